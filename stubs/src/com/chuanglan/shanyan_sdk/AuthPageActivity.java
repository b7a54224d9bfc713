/*
 * Stand-in for the carrier one-key login SDK's auth page, which no registry serves: it shows the
 * login button and the app's custom views; the button hands out a fresh random token.
 */
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.UUID;

public class AuthPageActivity extends Activity {
    private OneKeyLoginManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = OneKeyLoginManager.getInstance();
        ShanYanUIConfig config = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? manager.landscapeConfig : manager.portraitConfig;
        RelativeLayout layout = new RelativeLayout(this);
        Button loginButton = new Button(this);
        loginButton.setText(config.getLogBtnText());
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(loginButton, buttonParams);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = "{\"token\":\"" + UUID.randomUUID() + "\"}";
                manager.oneKeyLoginListener.getOneKeyLoginStatus(OneKeyLoginManager.CODE_SUCCESS, result);
                finish();
            }
        });
        for (final ShanYanUIConfig.CustomView customView : config.getCustomViews()) {
            if (customView.view.getParent() != null) {
                ((ViewGroup) customView.view.getParent()).removeView(customView.view);
            }
            layout.addView(customView.view);
            customView.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customView.listener.onClick(AuthPageActivity.this, v);
                    if (customView.isFinish) {
                        finish();
                    }
                }
            });
        }
        setContentView(layout);
        manager.openLoginAuthListener.getOpenLoginAuthStatus(OneKeyLoginManager.CODE_SUCCESS, "auth page opened");
    }

    @Override
    public void onBackPressed() {
        manager.oneKeyLoginListener.getOneKeyLoginStatus(OneKeyLoginManager.CODE_CANCEL, "user cancelled");
        finish();
    }
}
