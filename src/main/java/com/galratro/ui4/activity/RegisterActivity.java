/*
 * Runs an account-and-password quick registration screen. Views are looked up by resource name,
 * and each clear icon shows only while its field holds text. Tapping the submit text registers the
 * typed account through AccountManager, then logs in with the same credentials, and hands the
 * login result to UnionSDK.sLoginInnerCallback after finishing the top activity held by
 * SdkActivityStackManager. A progress dialog covers both network steps, and each failure hides it
 * and shows the error as a toast. Back presses are swallowed, so the screen is left through the
 * back icon or a successful login.
 */
package com.galratro.ui4.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.manager.SdkActivityStackManager;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.UiUtil;
import com.galratro.core.utils.ValidatorUtil;
import com.galratro.ui.base.BaseActivity;
import com.galratro.ui3.listener.CommonTextWatcher;
import com.galratro.ui3.listener.ZKViewOnClickListener;
import com.zkyouxi.media.ZKMeidaManager;

import java.lang.ref.WeakReference;

public class RegisterActivity extends BaseActivity {
    private Context mContext;
    private AccountManager mAccountManager;
    private ImageView zk_new_main_redpackage_iv_back;
    private EditText zk_new_main_edt_quick_account;
    private ImageView zk_new_main_iv_quick_account_close;
    private EditText zk_new_main_edt_quick_pwd;
    private ImageView zk_new_main_iv_quick_pwd_close;
    private CheckBox zk_new_cb_quick_pwd_eye;
    private TextView zk_new_main_tv_account_quick_login;
    private TextView zk_new_main_tv_quick_protocol_tip;
    private CheckBox zk_new_main_cb_quick_protocol;
    private TextView zk_new_main_tv_quick_protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initVariable and initListener, which pass mContext to UIManager, the
        // toasts and the progress dialog.
        mContext = this;
        // The layout has to be in place before initVariable, because findViewById looks in it.
        // initListener in turn needs the views that initVariable finds.
        setContentView(UIManager.getLayout(this, "zk_new_main_redpackage_register"));
        initVariable();
        initListener();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initVariable() {
        // Each screen gets its own AccountManager, and it is used for both register and the
        // following login.
        mAccountManager = new AccountManager();
        zk_new_main_redpackage_iv_back = findViewById(UIManager.getID(mContext, "zk_new_main_redpackage_iv_back"));
        zk_new_main_edt_quick_account = findViewById(UIManager.getID(this, "zk_new_main_edt_account"));
        zk_new_main_iv_quick_account_close = findViewById(UIManager.getID(this, "zk_new_main_iv_account_close"));
        zk_new_main_edt_quick_pwd = findViewById(UIManager.getID(this, "zk_new_main_edt_pwd"));
        zk_new_main_iv_quick_pwd_close = findViewById(UIManager.getID(this, "zk_new_main_iv_pwd_close"));
        zk_new_cb_quick_pwd_eye = findViewById(UIManager.getID(this, "zk_new_iv_eye"));
        zk_new_main_tv_account_quick_login = findViewById(UIManager.getID(this, "zk_new_main_tv_account_login"));
        zk_new_main_tv_quick_protocol_tip = findViewById(UIManager.getID(this, "zk_new_main_tv_quick_protocol_tip"));
        zk_new_main_cb_quick_protocol = findViewById(UIManager.getID(this, "zk_new_main_cb_quick_protocol"));
        zk_new_main_tv_quick_protocol = findViewById(UIManager.getID(this, "zk_new_main_tv_quick_protocol"));
    }

    @Override
    protected void initListener() {
        zk_new_main_tv_quick_protocol_tip.setMovementMethod(LinkMovementMethod.getInstance());
        // makeProtocolString, inherited from the base class, builds the protocol notice with its
        // links drawn in #50c5f0. The LinkMovementMethod set just above is what makes those links
        // respond to taps.
        zk_new_main_tv_quick_protocol_tip.setText(makeProtocolString(mContext, "#50c5f0"));
        // A transparent highlight keeps a tapped link from leaving a coloured box behind.
        zk_new_main_tv_quick_protocol_tip.setHighlightColor(getResources().getColor(android.R.color.transparent));
        zk_new_main_edt_quick_account.addTextChangedListener(new CommonTextWatcher(zk_new_main_edt_quick_account) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() != 0) {
                    zk_new_main_iv_quick_account_close.setVisibility(View.VISIBLE);
                } else {
                    zk_new_main_iv_quick_account_close.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the account also clears the password. Each setText("") reaches its watcher with
        // length 0, so both close icons become GONE.
        zk_new_main_iv_quick_account_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zk_new_main_edt_quick_account.setText("");
                zk_new_main_edt_quick_pwd.setText("");
            }
        });

        zk_new_main_edt_quick_pwd.addTextChangedListener(new CommonTextWatcher(zk_new_main_edt_quick_pwd) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() != 0) {
                    zk_new_main_iv_quick_pwd_close.setVisibility(View.VISIBLE);
                } else {
                    zk_new_main_iv_quick_pwd_close.setVisibility(View.GONE);
                }
            }
        });

        zk_new_main_iv_quick_pwd_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zk_new_main_edt_quick_pwd.setText("");
            }
        });

        zk_new_cb_quick_pwd_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked() already gives
                // the new state here. For example, the first tap on an unchecked eye passes true.
                UiUtil.setPasswordVisibility(zk_new_cb_quick_pwd_eye.isChecked(), zk_new_main_edt_quick_pwd);
            }
        });

        zk_new_main_redpackage_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the top entry off the SDK activity stack and finishes that activity.
                // Nothing happens when the stack returns null.
                WeakReference<Activity> activity = SdkActivityStackManager.getInstance().popActivity();
                if (activity != null) {
                    activity.get().finish();
                }
            }
        });

        // The submit flow lives in banTouch rather than onClick. The super call stays first, ahead
        // of the flow's own steps.
        zk_new_main_tv_account_quick_login.setOnClickListener(new ZKViewOnClickListener() {
            @Override
            public void banTouch() {
                super.banTouch();
                // If the protocol box is unchecked, performClick toggles it to checked, so the
                // flow then goes on as though the user had accepted.
                if (!zk_new_main_cb_quick_protocol.isChecked()) {
                    zk_new_main_cb_quick_protocol.performClick();
                }
                UserInfo userInfo = new UserInfo();
                userInfo.setUserAccount(zk_new_main_edt_quick_account.getText().toString());
                userInfo.setPassword(zk_new_main_edt_quick_pwd.getText().toString());
                // An account that passes the phone-number check is stopped here. A toast says that
                // phone numbers log in directly without registering, and no request is sent.
                if (ValidatorUtil.validatePhoneNum(userInfo.getUserAccount())) {
                    UiUtil.showShortToastOnUiThread(mContext, "手机号无需注册，可直接手机登录");
                    return;
                }

                // Shown only after validation passes. Each of the three outcomes below hides it
                // again.
                UiUtil.showProgressDialog(mContext);
                mAccountManager.register(userInfo, new UnionCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // The new account is reported to ZKMeidaManager with the tag "quick"
                        // before the automatic login starts.
                        ZKMeidaManager.getSingleInstance().register(new String[]{"quick", userInfo.getUserAccount()});
                        // Logs in right after registering, reusing the same UserInfo and passing 1
                        // as the third argument.
                        mAccountManager.login(mContext, userInfo, 1, new UnionCallBack<LoginResponse>() {
                            @Override
                            public void onSuccess(LoginResponse result) {
                                // On success, the stacked activity is finished, a success toast
                                // shows, and the dialog is hidden. Only then does the result reach
                                // the SDK's inner login callback.
                                WeakReference<Activity> activity = SdkActivityStackManager.getInstance().popActivity();
                                if (activity != null) {
                                    activity.get().finish();
                                }
                                UiUtil.showShortToastOnUiThread(mContext, "快速注册登录成功～");
                                UiUtil.hideProgressDialogOnUiThread(mContext);
                                UnionSDK.sLoginInnerCallback.onSuccess(result);
                            }

                            @Override
                            public void onFailure(String error) {
                                UiUtil.hideProgressDialogOnUiThread(mContext);
                                UiUtil.showShortToastOnUiThread(mContext, error);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        UiUtil.hideProgressDialogOnUiThread(mContext);
                        UiUtil.showShortToastOnUiThread(mContext, error);
                    }
                });
            }
        });
    }

    /**
     * Left empty on purpose, so the system back key cannot close the screen.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }
}
