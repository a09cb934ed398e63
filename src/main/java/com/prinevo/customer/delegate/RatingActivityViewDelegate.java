/*
 * Drives an order rating screen. It has a delivery section showing the courier and delivery time,
 * a rating bar with tag chips and a comment box for shipping, the same for quality, and a list of
 * ordered products that can each be marked good or bad. initWidget must run first, because it
 * loads the description arrays and installs the layout managers. The owner then supplies the
 * logistics task, order items and tag adapters, and reports rating changes through
 * showShippingRatingDesc and showQualityRatingDesc. On submit, the getters read the scores and
 * comments, and buildProductRecommendations turns each product row's radio choice into a
 * RecommendStoreProduct.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.CommentTagAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.order.CommentTag;
import com.prinevo.customer.bean.order.LogisticsTask;
import com.prinevo.customer.bean.order.OrderItem;
import com.prinevo.customer.bean.order.RecommendStoreProduct;
import com.prinevo.customer.enums.ProductRecommendTypeEnum;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.view.LabelTextView;
import com.prinevo.customer.view.RatingBar;
import com.prinevo.customer.view.picker.time.DeliveryTimePicker;

import java.util.ArrayList;
import java.util.List;

public class RatingActivityViewDelegate extends BaseViewDelegate {

    @BindView(R.id.header_img)
    ImageView mHeaderImg;
    @BindView(R.id.tv_shipping_man)
    LabelTextView mTvShippingMan;
    @BindView(R.id.tv_shipping_time)
    LabelTextView mTvShippingTime;
    @BindView(R.id.tv_correct_time)
    TextView mTvCorrectTime;
    @BindView(R.id.ll_shipping)
    LinearLayout mLlShipping;
    @BindView(R.id.rb_shipping)
    RatingBar mRbShipping;
    @BindView(R.id.tv_shipping_rating_desc)
    TextView mTvShippingRatingDesc;
    @BindView(R.id.rv_shipping_rating_tag)
    RecyclerView mRvShippingRatingTag;
    @BindView(R.id.et_shipping_comment)
    EditText mEtShippingComment;
    @BindView(R.id.fl_quality)
    FrameLayout mFlQuality;
    @BindView(R.id.rb_quality)
    RatingBar mRbQuality;
    @BindView(R.id.tv_quality_rating_desc)
    TextView mTvQualityRatingDesc;
    @BindView(R.id.rv_quality_rating_tag)
    RecyclerView mRvQualityRatingTag;
    @BindView(R.id.et_quality_comment)
    EditText mEtQualityComment;
    @BindView(R.id.ll_rating)
    FrameLayout mLlRating;
    @BindView(R.id.rv_item_rating)
    RecyclerView mRvItemRating;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.fl_item_rating)
    FrameLayout mFlItemRating;
    @BindView(R.id.sv_wrap)
    ScrollView mSvWrap;

    /**
     * Filled in initWidget from string-array resources and indexed directly by the rating index,
     * so an index outside the array length throws.
     */
    private String[] shippingRatingDescs;
    private String[] qualityRatingDescs;

    private ArrayList<CommentTag> shippingTags;
    private ArrayList<CommentTag> qualityTags;

    private List<CommentTag> selectedShippingTags;
    private List<CommentTag> selectedQualityTags;

    private int shippingChoice = -1;
    private int qualityChoice = -1;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_rating;
    }

    public void setShippingTags(List<CommentTag> shippingTags) {
        selectedShippingTags = shippingTags;
    }

    public void setQualityTags(List<CommentTag> qualityTags) {
        selectedQualityTags = qualityTags;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        shippingRatingDescs = getActivity().getResources().getStringArray(R.array.delivery_rating);
        qualityRatingDescs = getActivity().getResources().getStringArray(R.array.quality_rating);

        // Turning off vertical scrolling keeps the product list from scrolling on its own inside
        // the outer ScrollView. buildProductRecommendations later looks up each row's view by
        // position, so each row must be laid out when it runs.
        mRvItemRating.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The flexbox manager lays the tags out left to right and centers each line of tags.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getActivity());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.CENTER);
        mRvShippingRatingTag.setLayoutManager(manager);

        // A second manager is needed because one LayoutManager instance cannot be attached to two
        // RecyclerViews; RecyclerView throws if that is tried.
        FlexboxLayoutManager manager1 = new FlexboxLayoutManager(getActivity());
        manager1.setFlexDirection(FlexDirection.ROW);
        manager1.setJustifyContent(JustifyContent.CENTER);
        mRvQualityRatingTag.setLayoutManager(manager1);

        // Letting the ScrollView take focus before its children, and requesting focus on every
        // touch, pulls focus away from an EditText when the user taps elsewhere. Returning false
        // still lets the ScrollView handle the touch, for example to scroll.
        mSvWrap.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mSvWrap.setFocusable(true);
        mSvWrap.setFocusableInTouchMode(true);
        mSvWrap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocusFromTouch();
                return false;
            }
        });
    }

    /**
     * The commit button is enabled only once both bars have an index above -1 (no choice yet); it
     * is never disabled here. For example, if shipping is rated first, the quality index is still
     * -1, so nothing changes. When quality is rated later, showQualityRatingDesc sees a shipping
     * index of 0 or more and enables the button.
     */
    public void showShippingRatingDesc(int index) {
        mTvShippingRatingDesc.setText(shippingRatingDescs[index]);
        if (mRbQuality.getIndex() > -1) {
            mTvCommit.setEnabled(true);
        }
    }

    /**
     * Mirrors showShippingRatingDesc with the two bars swapped. Here the enable check runs before
     * the description text is set.
     */
    public void showQualityRatingDesc(int index) {
        if (mRbShipping.getIndex() > -1) {
            mTvCommit.setEnabled(true);
        }
        mTvQualityRatingDesc.setText(qualityRatingDescs[index]);
    }

    public void setLogisticsTask(LogisticsTask logisticsTask) {
        // A null task leaves the courier and time fields as they were.
        if (logisticsTask != null) {
            mTvShippingMan.setContentText(logisticsTask.getExecuterName());
            mTvShippingTime.setContentText(DateUtils.formatDateMinute(logisticsTask.getTimeUpdate()));
        }
    }

    public void setOrderItems(ArrayList<OrderItem> orderItems) {

        // Each row's recommend choice and comment live only in that row's RadioGroup and EditText,
        // not in the OrderItem. That is why buildProductRecommendations reads them back from the
        // row views.
        mRvItemRating.setAdapter(new com.chad.library.adapter.base.BaseQuickAdapter<OrderItem, com.chad.library.adapter.base.BaseViewHolder>(R.layout.rv_item_product_rating, orderItems) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, OrderItem item) {
                helper.setText(R.id.tv_product_name, item.getProductName());
                RadioGroup group = (RadioGroup) helper.getView(R.id.rg_rating);
                final EditText productComment = (EditText) helper.getView(R.id.et_product_comment);
                // The listener is set again on every bind, which replaces any listener left on a
                // reused row.
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                        //show product edittext
                        if (productComment.getVisibility() == View.GONE) {
                            productComment.setVisibility(View.VISIBLE);
                            productComment.requestFocus();
                        }
                    }
                });
            }
        });
    }

    public long getShippingScore() {
        return mRbShipping.getScore();
    }

    public long getQualityScore() {
        return mRbQuality.getScore();
    }

    public String getShippingComment() {
        return mEtShippingComment.getText().toString();
    }

    public String getQualityComment() {
        return mEtQualityComment.getText().toString();
    }

    public String getShippingTime() {
        return mTvShippingTime.getContentText();
    }

    public List<RecommendStoreProduct> buildProductRecommendations(String orderId) {
        List<RecommendStoreProduct> recs = new ArrayList<>();
        // The raw cast assumes the adapter installed by setOrderItems. If setOrderItems has not
        // run, getAdapter returns null and this line throws.
        ArrayList items = (ArrayList) ((com.chad.library.adapter.base.BaseQuickAdapter) mRvItemRating.getAdapter()).getData();
        RecyclerView.LayoutManager layoutManager = mRvItemRating.getLayoutManager();
        for (int i = 0; i < items.size(); i++) {
            OrderItem item = (OrderItem) items.get(i);
            // findViewByPosition returns null for a position that is not laid out, so every row
            // must have a view at this point.
            View view = layoutManager.findViewByPosition(i);
            RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_rating);
            EditText productComment = (EditText) view.findViewById(R.id.et_product_comment);
            // NONE is kept when neither button is checked, since getCheckedRadioButtonId then
            // matches neither id.
            long recommendType = ProductRecommendTypeEnum.NONE.getType();
            if (group.getCheckedRadioButtonId() == R.id.tv_rating_good) {
                recommendType = ProductRecommendTypeEnum.RECOMMEND.getType();
            } else if (group.getCheckedRadioButtonId() == R.id.tv_rating_bad) {
                recommendType = ProductRecommendTypeEnum.NOT_RECOMMEND.getType();
            }

            RecommendStoreProduct rec = new RecommendStoreProduct();
            rec.setOrderId(orderId);
            rec.setOrderItemId(item.getId());
            rec.setProductId(item.getProductId());
            rec.setStoreProductId(item.getStoreProductId());
            rec.setProductRecommendType(recommendType);
            // The comment is read even if the box was never revealed, in which case the text is
            // whatever the box already holds.
            rec.setDescription(productComment.getText().toString());

            recs.add(rec);
        }

        return recs;
    }

    public void showTimePicker(DeliveryTimePicker.TimeCorrectionListener listener) {
        // The picker allows times from 06:00 to 23:59 only, does not wrap around from the end back
        // to the start, and cannot be dismissed without a selection.
        final DeliveryTimePicker timeCorrection = new DeliveryTimePicker(getActivity(), 3);
        timeCorrection.setRangeStart(6, 0);
        timeCorrection.setRangeEnd(23, 59);
        timeCorrection.setCanLoop(false);
        timeCorrection.setCancelable(false);
        // If a shipping time is already shown, the picker opens on its hour and minute, taken from
        // the displayed text; otherwise it keeps its own default.
        if (!TextUtils.isEmpty(mTvShippingTime.getContentText())) {
            timeCorrection.setSelectedItem(DateUtils.getHourOfTime(mTvShippingTime.getContentText()), DateUtils.getMinuteOfTime(mTvShippingTime.getContentText()));
        }
        timeCorrection.setOnTimeSelectListener(listener);
        timeCorrection.show();
    }

    public void setShippingTime(long date, String hour, String minute) {
        // Joins the formatted date with the hour and minute exactly as given, with no padding
        // added. For example, hour "09" and minute "30" produce the date followed by " 09:30".
        mTvShippingTime.setContentText(DateUtils.formatDateOnly(date) + " " + hour + ":" + minute);
    }

    /**
     * The tag list and comment box are revealed the first time an adapter is set; later calls only
     * swap the adapter.
     */
    public void setShippingTagAdapter(CommentTagAdapter shippingTagAdapter) {
        mRvShippingRatingTag.setAdapter(shippingTagAdapter);
        if (mRvShippingRatingTag.getVisibility() == View.GONE) {
            mRvShippingRatingTag.setVisibility(View.VISIBLE);
        }
        if (mEtShippingComment.getVisibility() == View.GONE) {
            mEtShippingComment.setVisibility(View.VISIBLE);
        }
    }

    public void setQualityTagAdapter(CommentTagAdapter qualityTagAdapter) {
        mRvQualityRatingTag.setAdapter(qualityTagAdapter);
        if (mRvQualityRatingTag.getVisibility() == View.GONE) {
            mRvQualityRatingTag.setVisibility(View.VISIBLE);
        }
        if (mEtQualityComment.getVisibility() == View.GONE) {
            mEtQualityComment.setVisibility(View.VISIBLE);
        }

        // The product rating list and its container are revealed together with the quality
        // section, and only if the list is still GONE.
        if (mRvItemRating.getVisibility() == View.GONE) {
            mRvItemRating.setVisibility(View.VISIBLE);
            mFlItemRating.setVisibility(View.VISIBLE);
        }
    }
}
