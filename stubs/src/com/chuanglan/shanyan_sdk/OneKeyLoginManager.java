/*
 * Stand-in for the carrier one-key login SDK, which no registry serves. A sign-in service is not
 * rebuilt: init accepts any non-empty app id, the phone pre-fetch succeeds when the device's SIM is
 * ready, and the auth page (AuthPageActivity) hands out a fresh random token.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * A single shared instance handles every call. init keeps the application context only for a
 * non-empty appId, clearing any earlier one otherwise, and posts its status to the main thread.
 * getPhoneInfo and openLoginAuth both need that context plus a ready SIM. getPhoneInfo posts its
 * result, while openLoginAuth either reports failure at once or stores both listeners and starts
 * AuthPageActivity as a new task.
 */
public class OneKeyLoginManager {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INIT_SUCCESS = 1022;
    public static final int CODE_CANCEL = 1011;
    public static final int CODE_FAIL = 1023;
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    ShanYanUIConfig portraitConfig;
    ShanYanUIConfig landscapeConfig;
    OpenLoginAuthListener openLoginAuthListener;
    OneKeyLoginListener oneKeyLoginListener;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    /**
     * The stand-in has no debug output of its own.
     */
    public void setDebug(boolean debug) {
    }

    public void init(Context context, final String appId, final InitListener listener) {
        final boolean valid = !TextUtils.isEmpty(appId);
        this.context = valid ? context.getApplicationContext() : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    listener.getInitStatus(CODE_INIT_SUCCESS, "init success");
                } else {
                    listener.getInitStatus(CODE_FAIL, "appId is empty");
                }
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        final String failure = checkReady();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.getPhoneInfoStatus(CODE_INIT_SUCCESS, "pre-fetch success");
                } else {
                    listener.getPhoneInfoStatus(CODE_FAIL, failure);
                }
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        this.portraitConfig = portraitConfig;
        this.landscapeConfig = landscapeConfig;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String failure = checkReady();
        if (failure != null) {
            openListener.getOpenLoginAuthStatus(CODE_FAIL, failure);
            return;
        }
        openLoginAuthListener = openListener;
        oneKeyLoginListener = loginListener;
        Intent intent = new Intent(context, AuthPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Null when initialised with a ready SIM, else the reason.
     */
    private String checkReady() {
        if (context == null) {
            return "not initialised";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "SIM not ready";
        }
        return null;
    }
}
