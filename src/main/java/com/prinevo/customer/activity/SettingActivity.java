/*
 * Shows the settings screen: the place-reminder switch starts from the stored boolean
 * "turn_on_place_reminder", which is true when unset. The size of the image cache folder under the
 * app's cache directory is shown as text. Tapping ll_cache deletes that folder and shows 0.00MB.
 */
package com.prinevo.customer.activity;

import android.view.View;

import com.prinevo.customer.R;
import com.prinevo.customer.delegate.SettingActivityViewDelegate;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.util.FileUtils;
import com.prinevo.customer.util.PreferenceUtils;

import java.io.File;

public class SettingActivity extends BaseActivityPresenter<SettingActivityViewDelegate> {

    /**
     * Set by loadCacheSize during initViewData. The cache click handler deletes whatever this
     * points to, so it depends on that having run.
     */
    private File imageCacheDir;

    @Override
    protected Class<SettingActivityViewDelegate> getDelegateClass() {
        return SettingActivityViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        setTitle("设置");

        boolean turnOnPlaceReminder= PreferenceUtils.
                getConfigBoolean("turn_on_place_reminder",true);
        viewDelegate.setSwitchChecked(turnOnPlaceReminder);
        String cacheSize = loadCacheSize();
        viewDelegate.setCacheText(cacheSize);
    }

    private String loadCacheSize(){
        File cacheDir=getCacheDir();
        imageCacheDir =new File(cacheDir,"image_manager_disk_cache");
        long size=FileUtils.getFolderSize(imageCacheDir);
        String sizeText=FileUtils.formatSize(size);
        return sizeText;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();

        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FileUtils.deleteFolder(imageCacheDir);
                }catch (Exception e){
                    e.printStackTrace();

                }
                viewDelegate.setCacheText("0.00MB");

            }
        },R.id.ll_cache);
    }


}
