/*
 * Shows a single full-screen guide image. Tapping it opens either the place selection screen or
 * the main screen, chosen by the JUMP_TO_SELECT_PLACE extra, and then closes the guide.
 */
package com.prinevo.customer.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prinevo.customer.R;
import com.umeng.analytics.MobclickAgent;

public class GuidePageActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String JUMP_TO_SELECT_PLACE = "JUMP_TO_SELECT_PLACE";

    /**
     * Set on the first tap, so repeat taps before finish do not open a second screen.
     */
    private boolean clicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示，隐藏顶部状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The fullscreen flag is added only on KitKat and later.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_guide);
        findViewById(R.id.iv_guide).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported to the Umeng analytics agent for session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        if (!clicked) {
            clicked = true;
            if (getIntent().getBooleanExtra(JUMP_TO_SELECT_PLACE, false)) {
                SelectPlaceActivity.start(this, SelectPlaceActivity.class, true);
            } else {
                MainPresenterActivity.start(this);
            }
            finish();
        }
    }
}
