/*
 * Stand-in for the media-report SDK, which no registry serves: it only logs the events it is
 * given.
 */
package com.zkyouxi.media;

import android.util.Log;

import java.util.Arrays;

public class ZKMeidaManager {
    private static final ZKMeidaManager instance = new ZKMeidaManager();

    public static ZKMeidaManager getSingleInstance() {
        return instance;
    }

    public void register(String[] params) {
        Log.d("ZKMeidaManager", "register " + Arrays.toString(params));
    }
}
