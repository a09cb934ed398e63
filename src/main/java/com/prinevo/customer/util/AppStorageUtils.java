package com.prinevo.customer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Provides application storage paths
 */
public final class AppStorageUtils {
	/**
	 * Sizes are in bytes: 2 MB is 2,097,152 and 5 MB is 5,242,880.
	 */
	public static final int DISK_CACHE_MIN_SIZE = 2 * 1024 * 1024;//最小2M
	public static final int DISK_CACHE_MAX_SIZE =  5 * 1024 * 1024;//最大5M
    private static String TAG = "StorageUtils";
	private static final String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

	private AppStorageUtils() {
	}

	/**
	 * Returns application cache directory. Cache directory will be created on SD card
	 * <i>("/Android/data/[app_package_name]/cache")</i> if card is mounted and app has appropriate permission. Else -
	 * Android defines cache directory on device's file system.
	 *
	 * @param context
	 *            Application context
	 * @return Cache {@link File directory}.<br />
	 *         <b>NOTE:</b> Can be null in some unpredictable cases (if SD card is unmounted and
	 *         {@link Context#getCacheDir() Context.getCacheDir()} returns null).
	 */
	public static File getCacheDirectory(Context context) {
		File appCacheDir = null;
		// External storage is used only when it is mounted and write permission is granted to this
		// or the calling process.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasStoragePermission(context)) {
			appCacheDir = getExternalCacheDirectory(context);
		}
		// Falls back to internal cache when the external path is unusable; the result can still be
		// null.
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		if (appCacheDir == null) {
			Log.w(TAG, "Can't define system cache directory! The app should be re-installed.");
		}
		return appCacheDir;
	}

	private static File getExternalCacheDirectory(Context context) {
		// The path is built by hand: <external root>/Android/data/<package>/cache.
		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
		File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
		if (!appCacheDir.exists()) {
			// A failed mkdirs returns null so the caller falls back to internal cache.
			if (!appCacheDir.mkdirs()) {
				Log.w(TAG, "Unable to create external cache directory");
				return null;
			}
			try {
				// .nomedia, which keeps the media scanner out, is created only when the directory
				// is first made. A failure is only logged, and the directory is still returned.
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				Log.i(TAG, "Can't create \".nomedia\" file in application external cache directory");
			}
		}
		return appCacheDir;
	}

	private static boolean hasStoragePermission(Context context) {
		int perm = context.checkCallingOrSelfPermission(WRITE_STORAGE_PERMISSION);
		return perm == PackageManager.PERMISSION_GRANTED;
	}

	//获取可用的内部存储空间
	@SuppressWarnings("deprecation")
	public static long getAvailableDataBytes() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		// The long getters exist from API 18 and older versions use the int ones. The product is
		// computed as a long: 4096 × 1,000,000 = 4,096,000,000, which exceeds int.
		long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() : statFs.getBlockSize();
		long availableBlocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks();
		return blockSize * availableBlocks;
	}

	//获取可用的外部存储空间
	@SuppressWarnings("deprecation")
	public static long getAvailableExternalBytes() {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?  stat.getBlockSizeLong() : stat.getBlockSize();
			long availableBlocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getAvailableBlocksLong() : stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		}else {
			// -1 means the storage is not mounted, so callers can tell it apart from 0 bytes free.
			return -1;
		}
	}
}
