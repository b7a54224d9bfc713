package com.galratro.core.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galratro.ui4.activity.RegisterActivity;

/**
 * Opens the SDK's account screens.
 */
public class UiAction {

    public void invokeLoginActivityUI(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The account screen is the SDK's one login screen, so phone login opens it too.
     */
    public void invokePhoneLoginActivity(Context context, boolean isFromThirdLogin) {
        invokeLoginActivityUI(context);
    }
}
