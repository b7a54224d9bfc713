/*
 * Stand-in for the ad-id service, which no registry serves: the id is the one the device holds
 * in the secure setting "oaid".
 */
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.provider.Settings;

public class AdvertisingIdClient {

    /**
     * The device's ad id, or null when it holds none.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), "oaid");
        return id == null ? null : new Info(id);
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
