package com.prinevo.customer.delegate;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.RemarkAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.util.SimpleTextWatcher;
import com.prinevo.customer.util.UiUtils;

/**
 * Remark editor: free text capped at 100 characters, plus a row of remark entries laid out left to
 * right by a flexbox manager.
 */
public class OrderRemarkActivityDelegate extends BaseViewDelegate {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.edit_text)
    EditText mEditText;
    @BindView(R.id.tv_num_hint)
    TextView mTvNumHint;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("编辑订单备注");
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRecyclerView.setLayoutManager(mFlexboxLayoutManager);
        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    // setText puts the cursor at the start, so it is moved to the end. The counter
                    // uses the same length, so "少放辣；" shows "4 / 100". Emptied text shows
                    // "0 / 100".
                    int selection = str.length();
                    mEditText.setSelection(selection);
                    mTvNumHint.setText(selection + " / 100");
                } else mTvNumHint.setText("0 / 100");
            }
        });
    }

    /**
     * Appends a remark and a separator to the current text, capped at 100 characters.
     *
     * @param orderRemark remark to append
     */
    public void appendRemark(String orderRemark) {
        // An empty remark leaves the text alone and resets the hint to max_text_num.
        if (!TextUtils.isEmpty(orderRemark)) {
            // Each remark ends with a full-width "；". The result is cut to its first 100
            // characters, so 98 existing characters plus "少放辣；" keep only "少放".
            String mString = mEditText.getText().toString() + orderRemark + "；";
            mEditText.setText(mString.length() >= 100 ? mString.substring(0, 100) : mString);
        } else mTvNumHint.setText(R.string.max_text_num);
    }

    /**
     * Replaces the text with the given remark unless it is the input prompt, capped at 100 characters.
     *
     * @param orderRemark existing remark
     */
    public void setRemark(String orderRemark) {
        if (!TextUtils.isEmpty(orderRemark)) {
            // The input prompt is never copied into the field. Any other remark replaces the
            // current text rather than appending to it.
            if (!orderRemark.equals(UiUtils.getString(R.string.please_input_order_remark))) {
                String mString = orderRemark + "；";
                mEditText.setText(mString.length() >= 100 ? mString.substring(0, 100) : mString);
            }
        } else mTvNumHint.setText(R.string.max_text_num);
    }

    /**
     * @return remark
     */
    public String getRemark() {
        // Returned exactly as typed, including trailing "；" separators.
        return mEditText.getText().toString();
    }

    public void setAdapter(RemarkAdapter remarkAdapter) {
        mRecyclerView.setAdapter(remarkAdapter);
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_order_remarks;
    }
}
