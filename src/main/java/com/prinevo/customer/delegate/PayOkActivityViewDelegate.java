/*
 * Fills the pay-result screen. showPayInfo sets the delivery text, arms the scratch card and loads
 * the pay-ok banner from the local database. showRandomCoupon shows the won or lost coupon state,
 * showCouponDialog opens the rule dialog and greys out the take button, and showRecommend fills a
 * three-column product grid. The view fields are bound by the matching _ViewBinding class before
 * any of these run, and unbind sets them back to null.
 */
package com.prinevo.customer.delegate;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.PayOkActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.adapter.CartRecommendAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.coupon.CouponWrap;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.ScratchView;
import com.prinevo.customer.view.dialog.CouponRuleDialog;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * 付款成功 viewDelegate
 */
public class PayOkActivityViewDelegate extends BaseViewDelegate {
  @BindView(R.id.tv_desc)
  TextView mTvDesc;
  @BindView(R.id.tv_check_order)
  TextView mTvCheckOrder;
  @BindView(R.id.tv_go_around)
  TextView mTvGoAround;
  @BindView(R.id.tv_state)
  TextView mTvState;
  @BindView(R.id.tv_content)
  TextView mTvContent;
  @BindView(R.id.tv_take)
  TextView mTvTake;
  /**
   * Erasable cover over the coupon result. showScratchCard makes it visible, and the complete
   * callback set in showPayInfo fades it out and then removes it.
   */
  @BindView(R.id.scratchView)
  ScratchView mScratchView;
  @BindView(R.id.tv_scratch)
  TextView mTvScratch;
  @BindView(R.id.ll_scratch)
  LinearLayout mLlScratch;
  @BindView(R.id.ll_random_coupon)
  LinearLayout mLlRandomCoupon;
  @BindView(R.id.tv_label)
  TextView mTvLabel;
  @BindView(R.id.rv_rec)
  RecyclerView mRvRec;
  @BindView(R.id.ll_rec)
  LinearLayout mLlRec;
  @BindView(R.id.rl_banner)
  RelativeLayout mRlBanner;
  @BindView(R.id.iv_banner)
  ImageView mIvBanner;

  /**
   * Created on the first showRecommend call and reused after that, so later calls only replace its
   * data.
   */
  private CartRecommendAdapter recAdapter;

  @Override
  public int getRootLayoutId() {
    return R.layout.activity_pay_ok;
  }

  /**
   * 显示付款信息布局
   */
  public void showPayInfo(PayOkActivity.PayResultInfo info) {
    mTvLabel.setText(R.string.label_all_buy);

    long time = info.createTime;

    // Minutes from server time to createTime, found by truncating division. For example, a
    // createTime 1,800,000 ms after server time gives 30, and a createTime in the past gives a
    // negative number.
    long minutes = (time - ServerTimeUtils.getServerTime(false)) / 1000 / 60;

    String content = "";
    // The gift branch shows the relative minute count, while the other branch shows createTime
    // formatted as a date and minute.
    if (info.isGift) {
      content = "付款成功\n预计" + minutes + "分钟后送达";
    } else {
      content = "付款成功\n预计送达时间：" + DateUtils.formatDateMinute(time);
    }

    SpannableString spannableString = new SpannableString(content);

    // Both spans look up the "付款成功" prefix by its text, so the colour and the 18dp size apply to
    // that first line only and not to the time line.
    UiUtils.setColorSpan(spannableString, "付款成功", UiUtils.colorPrimary);

    UiUtils.setSizeSpan(spannableString, "付款成功", UiUtils.dp2px(18));

    mTvDesc.setText(spannableString);

    // The cover drawable and the erase listener are set again on every showPayInfo call.
    mScratchView.setCoverLayerDrawable(R.drawable.bg_scratch_card_top_gray);

    mScratchView.setEraseStatusListener(new ScratchView.EraseStatusListener() {
      @Override
      public void onScratchProgress(int percent) {

      }

      @Override
      public void onScratchComplete(View v) {
        // When erasing completes, alpha fades from 1 to 0 over 300 ms and the whole view is hidden
        // when the fade ends.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mScratchView, "alpha", 1F, 0F);
        anim.setDuration(300);
        anim.addListener(new android.animation.Animator.AnimatorListener() {

          @Override
          public void onAnimationStart(android.animation.Animator animator) {
          }

          @Override
          public void onAnimationRepeat(android.animation.Animator animator) {
          }

          @Override
          public void onAnimationEnd(android.animation.Animator animator) {
            // The animation can end after unbind has set the field to null, so the field is
            // checked before it is used.
            if (mScratchView != null) {
              mScratchView.setVisibility(View.GONE);
            }
          }

          @Override
          public void onAnimationCancel(android.animation.Animator animator) {
          }
        });
        anim.start();
      }
    });

    // The banner is only loaded from here, so it is refreshed only when showPayInfo runs.
    loadBanner();
  }

  private void loadBanner() {
    // Reads the locally stored banners whose positionType matches the PAY_OK id.
    List<BannerData> data = SQLite.select().from(BannerData.class).where(BannerData_Table.positionType.eq(BannerPositionTypeEnum.PAY_OK.getTypeId())).queryList();
    // Only the first row is used, and an empty result or a null first row hides the banner
    // container.
    if (data != null && data.size() > 0 && data.get(0) != null) {
      final BannerData banner = data.get(0);
      mRlBanner.setVisibility(View.VISIBLE);
      ImageLoader.loadImageRect(getActivity(), mIvBanner, banner.getImgUrl());
      // The click handler keeps the selected banner, so a tap always opens the banner that is
      // shown.
      mIvBanner.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BannerNavigator.handleBannerClick(getActivity(), banner);
        }
      });
    } else {
      mRlBanner.setVisibility(View.GONE);
    }
  }

  /**
   * 显示获取优惠券弹窗
   */
  public void showCouponDialog(CouponWrap couponData) {
    CouponRuleDialog couponDialogPage = new CouponRuleDialog();
    Bundle bundle = new Bundle();
    // The dialog receives the coupon entity under the key "data". couponData must not be null.
    bundle.putSerializable("data", couponData.getEntity());
    couponDialogPage.setArguments(bundle);
    couponDialogPage.show(getActivity().getFragmentManager(), "CouponDialogFragment");

    // The take button is marked as claimed, greyed and made unclickable, so a second claim cannot
    // be started from it.
    mTvTake.setText("已领取");
    mTvTake.setBackgroundColor(UiUtils.getColor(R.color.cor_b2b2b2));
    mTvTake.setClickable(false);
  }

  /**
   * 显示领取红包或引导用户去刮刮卡
   */
  public void showRandomCoupon(HttpDataResponse<CouponWrap> responseWrap) {
    // A null response, null data or data that is not enabled hides the whole coupon block and
    // leaves the other text unchanged.
    if (responseWrap == null || responseWrap.getData() == null || !responseWrap.getData().isEnabled()) {
      //不显示红包
      mLlRandomCoupon.setVisibility(View.GONE);
      return;
    }
    mLlRandomCoupon.setVisibility(View.VISIBLE);
    CouponWrap data = responseWrap.getData();
    // A non-null entity means a coupon was won, and only in that case is the take button shown.
    if (data.getEntity() != null) {
      mTvState.setText("恭喜你，中奖啦！");
      // The rule's discountAmount is shown through UiUtils.formatPrice followed by the currency
      // word.
      int discountAmount = data.getEntity().getRule().getDiscountAmount();
      mTvContent.setText("获得一张" + UiUtils.formatPrice(discountAmount) + "元优惠劵");
      mTvTake.setVisibility(View.VISIBLE);
    } else {
      //没中奖
      mTvState.setText("很可惜，未中奖！");
      mTvContent.setText("好运转到下次喽");
      mTvTake.setVisibility(View.GONE);
    }
  }

  public void showScratchCard() {
    // Hides the scratch prompt layout and shows the cover layer that the user can erase.
    mLlScratch.setVisibility(View.GONE);
    mScratchView.setVisibility(View.VISIBLE);
  }

  /**
   * 展示推荐列表
   */
  public void showRecommend(HttpDataListResponse<ProductInfo> response) {
    mLlRec.setVisibility(View.VISIBLE);

    // The adapter, click listener and layout manager are set up once, and later calls skip
    // straight to setNewData.
    if (recAdapter == null) {
      recAdapter = new CartRecommendAdapter();
      recAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          ProductInfo item = (ProductInfo) adapter.getItem(position);
          // The detail screen is started with the clicked item, the request value 1000 and a
          // source label naming this screen.
          ProductDetailActivity.start(getActivity(), item, 1000, "付款成功推荐");
        }
      });

      // The three-column grid does not scroll vertically, so the rows are laid out at full height.
      GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      };

      mRvRec.setLayoutManager(layoutManager);
      mRvRec.setAdapter(recAdapter);
    }
    // response must not be null, and its list replaces whatever the grid showed before.
    recAdapter.setNewData(response.getDataList());
  }

  public void initToolbar(final PayOkActivity.PayResultInfo payResultInfo) {
    setTitle("付款结果");

    getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The back arrow opens the main screen when backToMain is set and otherwise just closes
        // this activity.
        if (payResultInfo.backToMain) {
          MainPresenterActivity.start(getActivity());
        } else {
          getActivity().finish();
        }
      }
    });
  }
}
