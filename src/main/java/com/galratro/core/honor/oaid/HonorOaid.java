/*
 * Reads the device's OAID through the Huawei HMS ads identifier client and stores it in
 * preferences under "zkOaid". The lookup only happens on devices whose Build.BRAND contains
 * "HONOR". getHonorOaid is the entry point and runs getOaid on a new thread, so the caller never
 * waits on the lookup.
 */
package com.galratro.core.honor.oaid;

import android.content.Context;
import android.os.Build;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.PreferenceUtil;

/**
 * 获取荣耀OAID
 */

public class HonorOaid {
    private static final String TAG = "===HonorOaid";

    public static void getHonorOaid(final Context context) {
        LogUtil.e(TAG, Build.BRAND);
        // The check is case-sensitive, so a brand reported as "Honor" skips the lookup and nothing
        // is stored.
        if (Build.BRAND.contains("HONOR")) {//荣耀机型，通过华为hms获取oaid
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getOaid(context);
                }
            }).start();
        }
    }

    /**
     * 使用华为hms ads 获取OAID，并保存到本地配置
     */
    private static void getOaid(Context context){
        LogUtil.d(TAG, "getOaid");
        if (context == null) {
            LogUtil.e(TAG, "invalid input param");
            return;
        }

                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (info != null) {
                        // 获取oaid
                       PreferenceUtil.putString(context, "zkOaid", info.getId());
                        LogUtil.d(TAG, "oaid saved");
                    }
                    else {
                        LogUtil.e(TAG, "oaid is null");
                    }
    }

}
