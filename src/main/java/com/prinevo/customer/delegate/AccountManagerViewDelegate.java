/*
 * Shows the signed-in user's account details. ButterKnife binds the avatar, nickname, phone and a
 * fourth text view from the layout that getRootLayoutId returns. bindUserInfo then copies values
 * from a UserInfo into the first three views.
 */
package com.prinevo.customer.delegate;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.UserInfo;
import com.prinevo.customer.util.ImageLoader;

/**
 * 账号管理界面
 */
public class AccountManagerViewDelegate  extends BaseViewDelegate{

    @BindView(R.id.header_img)
    ImageView mHeaderImg;

    @BindView(R.id.tv_nickname)
    TextView mTvNickname;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_wx)
    TextView mTvWx;


    public AccountManagerViewDelegate() {
    }

    //绑定用户信息
    public void bindUserInfo(UserInfo userInfo){

        // The avatar is loaded through loadImageBird only when its string is non-empty. An empty
        // or null avatar leaves the image view showing whatever the layout set.
        if (!TextUtils.isEmpty(userInfo.getAvatar())){
            ImageLoader.loadImageBird(getActivity(),mHeaderImg,userInfo.getAvatar());
        }

        // Nickname and phone are written as they come, without checks. Any value the bean returns,
        // empty included, replaces the view's text.
        String nickname = userInfo.getNickName();
        mTvNickname.setText(nickname);

        String phone = userInfo.getPhone();
        mTvPhone.setText(phone);

    }


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_account_manager;
    }
}
