/*
 * Drives the address-picker screen's views and switches among three display states: a populated
 * address list, an empty placeholder and a logged-out prompt. initWidget prepares the relocate
 * icon and a vertical, divided address list once. Callers then pick a state with showLogoutState,
 * showAddAddressState or updateAddressList. The state methods hide views with INVISIBLE rather
 * than GONE, so hidden views keep their layout space.
 */
package com.prinevo.customer.delegate;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.util.UiUtils;
import android.support.v7.widget.DividerItemDecoration;

import java.util.List;

public class SelectPlaceViewDelegate extends BaseViewDelegate {
    @BindView(R.id.ll_input_address_fake)
    LinearLayout mLlInputAddressFake;
    @BindView(R.id.tv_relocate)
    TextView mTvRelocate;
    @BindView(R.id.rv_relocate)
    RelativeLayout mRvRelocate;
    @BindView(R.id.tv_my_address)
    TextView mTvMyAddress;
    @BindView(R.id.rv_my_address)
    RecyclerView mRvMyAddress;
    @BindView(R.id.ll_logout)
    LinearLayout mLlLogout;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_select_place;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(R.string.select_address);
        Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.select_place_relocate);
        // setCompoundDrawables draws the drawable using the bounds it already has, so they must be
        // set first; here the icon is drawn 30 by 30 pixels.
        drawable1.setBounds(0, 0, 30, 30);
        mTvRelocate.setCompoundDrawables(drawable1, null, null, null);
        mRvMyAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(UiUtils.getDrawable(R.drawable.app_common_divider));
        mRvMyAddress.addItemDecoration(itemDecoration);
        mRvMyAddress.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    /**
     * Shows the address heading, hides the logout block and relabels the action text; it leaves
     * the list and the empty view untouched, so pair it with updateAddressList.
     */
    public void showAddAddressState() {
        mTvMyAddress.setVisibility(View.VISIBLE);
        mLlLogout.setVisibility(View.INVISIBLE);
        mTvAdd.setText("添加收货地址");
    }

    /**
     * Returns true and shows the list when addressList has entries; a null or empty list shows the
     * placeholder instead and returns false.
     */
    public boolean updateAddressList(List<ReceiverAddress> addressList) {
        boolean result = false;
        if (addressList != null && addressList.size() > 0) {
            result = true;
            showAddressListView();
        } else {
            result = false;
            mRvMyAddress.setVisibility(View.INVISIBLE);
            mLlEmpty.setVisibility(View.VISIBLE);
        }
        return result;
    }

    public void showAddressListView() {
        mRvMyAddress.setVisibility(View.VISIBLE);
        mLlEmpty.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the list, the heading and the placeholder together, leaving only the logout block and
     * the relabelled action text.
     */
    public void showLogoutState() {
        mLlLogout.setVisibility(View.VISIBLE);
        mLlEmpty.setVisibility(View.INVISIBLE);
        mRvMyAddress.setVisibility(View.INVISIBLE);
        mTvMyAddress.setVisibility(View.INVISIBLE);
        mTvAdd.setText("去登录");
    }

}
