/*
 * Shows the about screen with a fixed title and, during initWidget, fills the version text view
 * with the app's version name.
 */
package com.prinevo.customer.delegate;

import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.util.AppUtils;

public class SharePupuDelegate extends BaseViewDelegate {
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_share_pupu;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("关于示例商城");
        String version = AppUtils.getAppVersionName();
        mTvVersion.setText(version);
    }

}
