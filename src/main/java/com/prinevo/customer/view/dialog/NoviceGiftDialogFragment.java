/*
 * Shows a list of gift products passed in the arguments and lets the user pick one. The first
 * product starts selected. Tapping a row's select control moves the selection and rebinds the
 * list, while the image and cart areas open that product's detail screen. The add-to-cart button
 * reports the chosen product to the target fragment through GiftSelectListener, and the no-need
 * button reports null. Either button then dismisses the dialog.
 */
package com.prinevo.customer.view.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinevo.customer.R;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;

import java.util.ArrayList;

/**
 * 赠品赠送弹框
 */
public class NoviceGiftDialogFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {
    public static final String TAG = "NoviceGiftDialogFragment";
    public static final String ARG_DATA = "data";
    /**
     * The current choice, shared by the row binding, the child click handler and onClick. It is
     * set to the first product when a list is present.
     */
    private ProductInfo selectedProduct;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Requesting the feature has to happen before the dialog's content is set, which is why it
        // comes first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_novice_gift, null);
        TextView tvAddCart = (TextView) ButterKnife.findById(view, R.id.tv_add_cart);
        TextView tvNoNeed = (TextView) ButterKnife.findById(view, R.id.tv_no_need);
        tvAddCart.setOnClickListener(this);
        tvNoNeed.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) ButterKnife.findById(view, R.id.rv_novice_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        @SuppressWarnings("unchecked")
        final ArrayList<ProductInfo> products = (ArrayList<ProductInfo>) getArguments().get(ARG_DATA);
        if (products != null) {
            selectedProduct = products.get(0);
            com.chad.library.adapter.base.BaseQuickAdapter<ProductInfo, com.chad.library.adapter.base.BaseViewHolder> carAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<ProductInfo, com.chad.library.adapter.base.BaseViewHolder>(R.layout.rv_item_novice_gift, products) {
                @Override
                protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ProductInfo item) {
                    TextView select = (TextView) helper.getView(R.id.tv_select);
                    // Selection is matched by product ID, so any row that shares the chosen ID
                    // also shows as selected.
                    select.setSelected(selectedProduct.getProductId().equals(item.getProductId()));
                    TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                    ImageView iv_image = (ImageView) helper.getView(R.id.iv_image);
                    ImageLoader.loadImage(NoviceGiftDialogFragment.this.getContext(), iv_image, item.getMainImage());
                    tv_name.setText(item.getName());
                    TextView tv_market_price = (TextView) helper.getView(R.id.tv_market_price);//市场价格
                    tv_market_price.setText(UiUtils.formatPrice((long) item.getMarketPrice()));
                    // setFlags replaces every paint flag with strike-through, which is why
                    // anti-aliasing is switched back on in the next line.
                    tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_market_price.getPaint().setAntiAlias(true);//抗锯齿
                    TextView tv_price = (TextView) helper.getView(R.id.tv_price);//现货价格
                    tv_price.setText(UiUtils.formatPriceTrimmed((long) item.getPrice()));
                    View v_bottom = helper.getView(R.id.v_bottom);
                    // The bottom spacer is visible only under the last row.
                    if (products.size()-1 == helper.getAdapterPosition()) {
                        v_bottom.setVisibility(View.VISIBLE);
                    } else {
                        v_bottom.setVisibility(View.GONE);
                    }
                    // Registers these child views so that taps on them reach the child click
                    // listener below.
                    helper.addOnClickListener(R.id.tv_select)
                            .addOnClickListener(R.id.rl_image)
                            .addOnClickListener(R.id.ll_shop_cart);
                }
            };
            // Whole-row taps do nothing; only the registered child views react.
            carAdapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) null);//没有RecyclerView点击事件
            carAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    ProductInfo productInfo = (ProductInfo) adapter.getItem(position);
                    if (productInfo != null) {
                        switch (view.getId()) {
                            case R.id.tv_select:
                                // Tapping the product that is already chosen does nothing. A new
                                // choice rebinds every row so the old mark is cleared.
                                if (!selectedProduct.getProductId().equals(productInfo.getProductId())) {
                                    selectedProduct = productInfo;
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            case R.id.ll_shop_cart:
                            case R.id.rl_image:
                                ProductDetailActivity.start(getActivity(),productInfo);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            recyclerView.setAdapter(carAdapter);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The target fragment must implement GiftSelectListener, or the cast throws
        // ClassCastException. Both buttons close the dialog after reporting.
        switch (v.getId()) {
            case R.id.tv_no_need:
                ((GiftSelectListener)getTargetFragment()).onGiftSelected(null);
                break;
            case R.id.tv_add_cart:
                ((GiftSelectListener)getTargetFragment()).onGiftSelected(selectedProduct);
                break;
        }
        this.dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog with its own transaction, committed with commitAllowingStateLoss so that
        // showing it after the activity saved its state does not throw. The isAdded check keeps
        // the same instance from being added twice.
        android.support.v4.app.FragmentTransaction ft = manager.beginTransaction();
        if (!isAdded()) {
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

   /**
    * The target fragment implements this to receive the choice; a null argument means the user
    * declined the gift.
    */
   public interface GiftSelectListener {
        void onGiftSelected(ProductInfo giftProduct);
    }

    private void onProductChosen(ProductInfo item) {

    }
}
