/*
 * Decides whether a location result from the Baidu location library is usable by checking only its
 * result code. Codes in a fixed list or in the range 500 to 700 count as invalid; every other code
 * counts as valid.
 */
package com.prinevo.customer.util;

import com.baidu.location.BDLocation;

/**
 * @Description: 百度地图判断地理位置是否有效
 */

public class BaiduLocationChecker {

    /**
     * 判断地理位置是否有效
     * @param bdLocation
     * @return
     */
    public static boolean isLocationValid(BDLocation bdLocation) {
        int type = bdLocation.getLocType();
        LogUtils.info("LocationUtils", "百度尝试获取位置，返回码为：" + type);
        boolean validFlag = true;
        int invalidLocCodes[] = {62, 63, 162, 163, 164, 165, 166, 167};
        for (final int invalidLocCode : invalidLocCodes) {
            if (type == invalidLocCode) {
                validFlag = false;
                break;
            }
        }
        if (validFlag) {
            // The range is inclusive, so 500 and 700 are invalid while 499 and 701 pass. For
            // example, 600 fails here, while 161 passes both checks.
            for (int i = 500; i < 701; i++) {
                if (type == i) {
                    validFlag = false;
                    break;
                }
            }
        }
        return validFlag;
    }
}
