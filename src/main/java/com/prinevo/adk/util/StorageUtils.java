package com.prinevo.adk.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on the device.
 */
public class StorageUtils {

    /**
     * Free bytes of internal storage.
     */
    public static long getRemainInternalStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
