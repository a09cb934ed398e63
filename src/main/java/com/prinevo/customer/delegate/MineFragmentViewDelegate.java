/*
 * Drives the account screen's views. It builds a pull-to-zoom scroll view from three inflated
 * layouts (header, zoom area, content) and caches child views from the header and content. It then
 * offers show methods that a caller invokes with fresh data. initWidget must run before any show
 * method, because the cached child-view fields stay null until initHeadViews and initContentViews
 * fill them. showUserInfo and showLoggedOut switch the header and exit row between the two login
 * states, while the count methods toggle badges. loadBanner reads a stored banner from the local
 * DBFlow database and routes its clicks to BannerNavigator.
 */
package com.prinevo.customer.delegate;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.OrdersCount;
import com.prinevo.customer.bean.UserInfo;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class MineFragmentViewDelegate extends BaseViewDelegate {

    /**
     * Set by the binding class from R.id.scroll_view before initWidget uses it; every inflated
     * layout is attached to this view.
     */
    @BindView(R.id.scroll_view)
    PullToZoomScrollViewEx mExScrollView;
    /**
     * The header child views are looked up inside this view, so it must be inflated before
     * initHeadViews runs.
     */
    private View headerView;
    private View contentView;

    //HeaderView中的View
    private LinearLayout nicknamePhoneLayout;
    private TextView tvPhone;
    private TextView tvNickname;
    private ImageView headerImg;
    private TextView tvLoginReg;

    //ContentView中的View
    private TextView tvUnpayOrder;
    private TextView tvWaitReceiveOrder;
    private TextView tvWaitRating;
    private TextView tvUsableCouponNum;
    private RelativeLayout rlExit;
    private TextView tvOnlineMsg;
    private RelativeLayout rlBanner;
    private ImageView ivBanner;

    @Override
    public void initWidget() {
        super.initWidget();

        mExScrollView.setParallax(false);

        // With a null parent and attachToRoot false, the view comes back detached, and
        // setHeaderView then gives it its parent.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mine_head_view,null,false);
        mExScrollView.setHeaderView(headerView);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mine_zoom_view, null, false);
        mExScrollView.setZoomView(view);

        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mine_content_view,null,false);
        mExScrollView.setScrollContentView(contentView);

        // These lookups must follow the inflation above, because they search headerView and
        // contentView, not the root layout.
        initHeadViews();
        initContentViews();
    }

    private void initHeadViews(){
        nicknamePhoneLayout = (LinearLayout) headerView.findViewById(R.id.ll_nickname_telnum);
        tvPhone = (TextView) headerView.findViewById(R.id.tv_phone);
        tvNickname = (TextView) headerView.findViewById(R.id.tv_nickname);
        headerImg = (ImageView) headerView.findViewById(R.id.header_img);
        tvLoginReg = (TextView) headerView.findViewById(R.id.tv_login_reg);
    }

    private void initContentViews(){
        rlExit = (RelativeLayout) contentView.findViewById(R.id.rl_exit);
        tvUnpayOrder = (TextView) contentView.findViewById(R.id.tv_unpay_order);
        tvWaitReceiveOrder = (TextView) contentView.findViewById(R.id.tv_wait_receive_order);
        tvWaitRating = (TextView) contentView.findViewById(R.id.tv_wait_rating);
        tvUsableCouponNum = (TextView) contentView.findViewById(R.id.tv_usable_coupon_num);
        rlBanner = (RelativeLayout) contentView.findViewById(R.id.rl_banner);
        ivBanner = (ImageView) contentView.findViewById(R.id.iv_banner);
        tvOnlineMsg = (TextView) contentView.findViewById(R.id.tv_online_msg);
    }

    //订单个数
    public void showOrdersCount(List<OrdersCount> list){
        // Matches each entry's name exactly against three fixed labels. An entry whose name
        // matches none changes nothing, an empty list leaves every badge as it was, and if a name
        // repeats, the last entry wins. A value above zero shows the badge with that number; for
        // example, value 3 sets the text to "3". Zero or less hides the badge with INVISIBLE,
        // which keeps its space, unlike the GONE used by showLoggedOut.
        for(OrdersCount ordersCount : list){

            if(ordersCount.getName().equals("待支付")){
                if(ordersCount.getValue()>0){
                    tvUnpayOrder.setVisibility(View.VISIBLE);
                    tvUnpayOrder.setText(String.valueOf(ordersCount.getValue()));
                }else{
                    tvUnpayOrder.setVisibility(View.INVISIBLE);
                }
            }

            if(ordersCount.getName().equals("待收货")){
                if(ordersCount.getValue()>0){
                    tvWaitReceiveOrder.setVisibility(View.VISIBLE);
                    tvWaitReceiveOrder.setText(String.valueOf(ordersCount.getValue()));
                }else{
                    tvWaitReceiveOrder.setVisibility(View.INVISIBLE);
                }
            }

            if(ordersCount.getName().equals("待评价")){
                if(ordersCount.getValue()>0){
                    tvWaitRating.setVisibility(View.VISIBLE);
                    tvWaitRating.setText(String.valueOf(ordersCount.getValue()));
                }else{
                    tvWaitRating.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    //用户信息
    public void showUserInfo(UserInfo userInfo){
        // A null userInfo is ignored, so the header keeps its current state and does not fall back
        // to the logged-out view.
        if(userInfo!=null){

            tvLoginReg.setVisibility(View.GONE);
            rlExit.setVisibility(View.VISIBLE);
            nicknamePhoneLayout.setVisibility(View.VISIBLE);

            String nickname = userInfo.getNickName();
            String phone = userInfo.getPhone();
            tvPhone.setText(phone);

            // The nickname line is hidden when the nickname is empty or equal to the phone, so the
            // same text is not shown twice.
            if(TextUtils.isEmpty(nickname) || nickname.equals(phone)){
                tvNickname.setVisibility(View.GONE);
            }else{
                tvNickname.setVisibility(View.VISIBLE);
                tvNickname.setText(nickname);
            }

            // With no avatar URL the current image stays, which may be the default set by
            // showLoggedOut.
            if(!TextUtils.isEmpty(userInfo.getAvatar())){
                ImageLoader.loadImageBird(getActivity(),headerImg,userInfo.getAvatar());
            }
        }
    }

    //未登录状态
    public void showLoggedOut() {
        // Resets the header to the login prompt and default image, and hides the exit row and the
        // order and coupon badges; the message count and banner are left as they are.
        nicknamePhoneLayout.setVisibility(View.GONE);
        tvLoginReg.setVisibility(View.VISIBLE);

        headerImg.setImageDrawable(UiUtils.getDrawable(R.drawable.default_image_pupu_bird));
        rlExit.setVisibility(View.GONE);
        tvUnpayOrder.setVisibility(View.GONE);
        tvWaitReceiveOrder.setVisibility(View.GONE);
        tvUsableCouponNum.setVisibility(View.GONE);
        tvWaitRating.setVisibility(View.GONE);
    }

    /**
     * 可用优惠券数量
     * @param couponCount
     */
    public void showUsableCouponNum(int couponCount) {
        // Any nonzero count shows the badge, including a negative one; only zero hides it.
        if(couponCount != 0){
            tvUsableCouponNum.setVisibility(View.VISIBLE);
            tvUsableCouponNum.setText(String.valueOf(couponCount));
        }else{
            tvUsableCouponNum.setVisibility(View.GONE);
        }
    }

    /**
     * 显示未读消息数量
     * @param onlineMsgCount
     */
    public void showOnlineMsgCount(int onlineMsgCount) {
        // Only a positive count shows the badge; zero or a negative value hides it with GONE.
        if(onlineMsgCount>0){
            tvOnlineMsg.setVisibility(View.VISIBLE);
            tvOnlineMsg.setText(String.valueOf(onlineMsgCount));
        }else{
            tvOnlineMsg.setVisibility(View.GONE);
        }
    }

    /**
     * The DBFlow query runs synchronously on the calling thread. It selects every banner row whose
     * positionType equals the personal-centre type id, and only the first row is used.
     */
    public void loadBanner() {
        // 查询个人中心位置的广告
        List<BannerData> bannerDatas = SQLite.select(new IProperty[0])
                .from(BannerData.class)
                .where(new SQLOperator[]{BannerData_Table.positionType.eq(BannerPositionTypeEnum.PERSONAL_CENTER.getTypeId())})
                .queryList();
        // Shows the banner only for a non-empty list whose first element is non-null. Otherwise
        // the container is hidden, so a banner from an earlier call does not stay visible.
        if (bannerDatas != null && bannerDatas.size() > 0 && bannerDatas.get(0) != null) {
            rlBanner.setVisibility(View.VISIBLE);
            // Final so that the click listener captures this row; each call replaces the listener
            // with one bound to the newly read banner.
            final BannerData banner = bannerDatas.get(0);
            ImageLoader.loadImageRect(getActivity(),ivBanner, banner.getImgUrl());
            ivBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerNavigator.handleBannerClick(getActivity(), banner);
                }
            });
        }else{
            rlBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_mine;
    }
}
