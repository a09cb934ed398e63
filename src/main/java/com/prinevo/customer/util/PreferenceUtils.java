/*
 * Stores and reads app settings such as first-run flags, the user's location, the address reminder
 * and search history in SharedPreferences. The Config helpers fix the file name and the plain
 * helpers take it from the caller. Each call looks up its file again, and every write goes through
 * apply().
 */
package com.prinevo.customer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinevo.customer.global.App;

/**
 * Every value lives in app-private SharedPreferences reached through App.getInstance(). The Config
 * helpers use the "config" file; the plain put/get helpers take the file name.
 */
public class PreferenceUtils {

  /**
   * Every Config helper uses this file, so renaming it leaves values already saved under the old
   * file unreachable.
   */
  public static final String PREFS_NAME_CONFIG = "config";

  // 设备是否为新设备
  public static final String KEY_DEVICE_IS_NEW = "device_is_new";

  //是否已经显示过新手引导界面
  public static final String KEY_HAVE_SHOWED_NOVICE_VIEW = "have_showed_novice_view";

  //显示地址的时间
  public static final String KEY_SHOW_ADDRESS_TIME = "show_address_time";

  /**
   * 用户位置的纬度、经度
   **/
  public static final String KEY_USER_LOC_LAT = "user_loc_lat";
  public static final String KEY_USER_LOC_LNG = "user_loc_lng";

  //是否打开收货地址提醒
  public static final String KEY_TURN_ON_PLACE_REMINDER = "turn_on_place_reminder";

  /**
   * Only the key is fixed here; the format of the stored value is left to the caller.
   */
  public static final String KEY_SEARCH_HISTORY = "search_history";  //搜索历史记录

  public static void putConfigBoolean(String key, boolean value) {
    putBoolean(PREFS_NAME_CONFIG, key, value);
  }
  public static void putBoolean(String prefsName, String key, boolean value) {
    SharedPreferences shared = App.getInstance().getSharedPreferences(prefsName,
        Context.MODE_PRIVATE);
    // apply() updates the in-memory value at once and writes to disk in the background without
    // reporting failure; commit() would block and return a result.
    shared.edit().putBoolean(key, value).apply();
  }

  public static boolean getConfigBoolean(String key, boolean def) {
    return getBoolean(PREFS_NAME_CONFIG, key, def);
  }
  public static boolean getBoolean(String prefsName, String key, boolean def) {
    SharedPreferences shared = App.getInstance()
        .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    // def comes back when the key is missing; a value stored under the key as another type makes
    // getBoolean throw ClassCastException.
    return shared.getBoolean(key, def);
  }

  /**
   * Writes the same config file as putConfigBoolean, opened here directly rather than through a
   * file-name helper.
   */
  public static void putConfigInt(String key, int value) {
    SharedPreferences shared = App.getInstance().getSharedPreferences(PREFS_NAME_CONFIG,
        Context.MODE_PRIVATE);
    shared.edit().putInt(key, value).apply();
  }

  public static int getConfigInt(String key, int def) {
    SharedPreferences shared = App.getInstance()
        .getSharedPreferences(PREFS_NAME_CONFIG, Context.MODE_PRIVATE);
    return shared.getInt(key, def);
  }

  public static void putConfigLong(String key, long value) {
    SharedPreferences shared = App.getInstance().getSharedPreferences(PREFS_NAME_CONFIG,
        Context.MODE_PRIVATE);
    // Longs are stored apart from ints, so reading a putConfigLong value with getConfigInt throws
    // ClassCastException.
    shared.edit().putLong(key, value).apply();
  }

  public static long getConfigLong(String key, long def) {
    SharedPreferences shared = App.getInstance()
        .getSharedPreferences(PREFS_NAME_CONFIG, Context.MODE_PRIVATE);
    return shared.getLong(key, def);
  }

  public static void putConfigString(String key, String value) {
    putString(PREFS_NAME_CONFIG, key, value);
  }

  public static String getConfigString(String key, String def) {
    return getString(PREFS_NAME_CONFIG, key, def);
  }

  public static void putString(String prefsName, String key, String value) {
    SharedPreferences shared = App.getInstance().getSharedPreferences(prefsName,
        Context.MODE_PRIVATE);
    shared.edit().putString(key, value).apply();
  }

  public static String getString(String prefsName, String key, String def) {
    SharedPreferences shared = App.getInstance()
        .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    // Returns def, which may be null, when the key is absent.
    return shared.getString(key, def);
  }

}
