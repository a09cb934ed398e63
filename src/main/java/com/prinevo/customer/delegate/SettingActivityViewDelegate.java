/*
 * Drives the settings screen, showing a cache-size string and a switch whose every change is
 * written straight to a config preference.
 */
package com.prinevo.customer.delegate;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.util.PreferenceUtils;

public class SettingActivityViewDelegate extends BaseViewDelegate {
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.Switch)
    SwitchCompat mSwitch;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferenceUtils.putConfigBoolean("turn_on_place_reminder",isChecked);
            }
        });
    }

    /**
     * Setting the checked state from code also fires the listener when the state changes, so this
     * writes the same value back to the preference.
     */
    public void setSwitchChecked(boolean switchChecked) {
        mSwitch.setChecked(switchChecked);
    }

    public void setCacheText(String cache) {
        mTvCache.setText(cache);
    }
}
