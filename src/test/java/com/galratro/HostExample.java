/*
 * Runs a host game's use of the SDK in one test. It sets SdkInfo and the login callback, then
 * drives the launcher web screen. Next it prepares a device with a brand, an ad id and a ready
 * SIM, and stores the id through HonorOaid. It then walks one-key login through two auth pages
 * into RegisterActivity, and finally shows and accepts the consent dialog. Each asynchronous step
 * is awaited with waitFor before the next begins, and the backend started first is stopped on the
 * last line.
 */
package com.galratro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.honor.oaid.HonorOaid;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.manager.ThirdLoginManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.stub.BackendStandIn;
import com.galratro.ui4.activity.RegisterActivity;
import com.galratro.ui4.activity.protocol.ProtocolDialogV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.galratro.SdkTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: a host game's part, run on Robolectric's device by `mvn -q test -Dtest=HostExample`.
 * It prints what the SDK gives back and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The backend is started before any SDK call that reaches it and stopped at the end of the
        // run.
        BackendStandIn backend = SdkTestSupport.startBackend();
        // The app id must be set before any request, because AccountManager.register reads it from
        // SdkInfo when it builds its fields.
        SdkInfo.getInstance().setAppId("demo-game");
        SdkInfo.getInstance().setUnionAnalysisId("demo-channel");
        SdkInfo.getInstance().setRegisterType("account");
        // The callback is assigned before the account login below, and its two methods print that
        // login's outcome.
        UnionSDK.sLoginInnerCallback = new UnionCallBack<LoginResponse>() {
            public void onSuccess(LoginResponse result) { System.out.println("game got login: " + result); }
            public void onFailure(String msg) { System.out.println("game got login failure: " + msg); }
        };

        // The launcher activity, with a URL typed and 加载 tapped.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // setup() drives the activity through create, start and resume, so its views exist before
        // they are looked up.
        Activity webTest = Robolectric.buildActivity(TestWebview.class, launch).setup().get();
        // The content view's first child is treated as a column whose children are the URL field,
        // the load button and the web view, in that order. The indices below depend on that
        // layout.
        ViewGroup column = (ViewGroup) ((ViewGroup) webTest.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) column.getChildAt(0)).setText("https://game.example/notice");
        column.getChildAt(1).performClick();
        // Robolectric's WebView shadow records the last loadUrl, showing what the button loaded
        // without any network fetch.
        System.out.println("web test screen loaded: " + shadowOf((WebView) column.getChildAt(2)).getLastLoadedUrl());

        // The device: a HONOR phone holding an ad id, with a ready SIM.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HONOR");
        // This fills the secure setting named "oaid", the same one HonorOaidTest uses.
        Settings.Secure.putString(application.getContentResolver(), "oaid", "demo-oaid-0001");
        // The SIM is marked ready on the shadow TelephonyManager before the one-key login manager
        // is initialised.
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        HonorOaid.getHonorOaid(application);
        // Waits until the id has been written under "zkOaid" in the SDK's preferences before
        // reading it back.
        waitFor(() -> application.getSharedPreferences(PreferenceUtil.SP_NAME, Context.MODE_PRIVATE).contains("zkOaid"));
        System.out.println("zkOaid stored: " + application.getSharedPreferences(PreferenceUtil.SP_NAME, Context.MODE_PRIVATE).getString("zkOaid", null));

        ThirdLoginManager manager = ThirdLoginManager.getInstance();
        // A one-element array lets the anonymous callback update it. Each print records the latest
        // stage name, and the waits below poll its prefix.
        final String[] lastStage = {""};
        manager.setThirdLoginCallBacK(new ThirdLoginManager.ThirdLoginCallBack() {
            public void initStart() { print("initStart"); }
            public void initResult(int code, String result) { print("initResult " + code + " " + result); }
            public void preLoginStart() { print("preLoginStart"); }
            public void preLoginResult(int code, String result) { print("preLoginResult " + code + " " + result); }
            public void loginStart() { print("loginStart"); }
            public void loginResult(int code, String result) { print("loginResult " + code + " " + result); }

            private void print(String stage) {
                lastStage[0] = stage;
                System.out.println("one-key login: " + stage);
            }
        });
        manager.init(application);
        // Each step waits for its result stage, so activate runs only after initResult and login
        // only after preLoginResult.
        waitFor(() -> lastStage[0].startsWith("initResult"));
        manager.activate();
        waitFor(() -> lastStage[0].startsWith("preLoginResult"));
        // The auth page: its login button, then on a second login its 其他方式登录 link to the account screen.
        manager.login(application);
        ViewGroup page = openedPage(application);
        page.getChildAt(0).performClick();
        manager.login(application);
        page = openedPage(application);
        // Taking the last child relies on that link being added after the page's other views.
        page.getChildAt(page.getChildCount() - 1).performClick();
        // The intent the tap queued is built into a set-up RegisterActivity so its account and
        // password fields can be filled and its login view clicked.
        Activity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.zk_new_main_edt_account)).setText("demo_player");
        ((EditText) register.findViewById(R.id.zk_new_main_edt_pwd)).setText("demo-pass");
        register.findViewById(R.id.zk_new_main_tv_account_login).performClick();
        // The test waits until the screen is finishing after the login, then reads the latest
        // toast.
        waitFor(register::isFinishing);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        // The consent dialog on the game's activity, agreed to.
        Activity gameActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ProtocolDialogV2 consent = new ProtocolDialogV2();
        // The context is set before show(), since the SDK's dialog fragments read mContext while
        // building their views.
        consent.setContext(gameActivity);
        consent.setMain_title("用户协议与隐私政策");
        consent.setMain_content("请阅读<a href=\"https://h5.sdk.example/terms.html\">《用户协议》</a>和<a href=\"https://h5.sdk.example/privacy.html\">《隐私政策》</a>");
        consent.setAgree_button("同意");
        consent.setDisagree_button("不同意");
        // A raw UnionCallBack is used, so onSuccess receives an Object.
        consent.setCallBack(new UnionCallBack() {
            public void onSuccess(Object result) { System.out.println("consent: agreed"); }
            public void onFailure(String msg) { System.out.println("consent: " + msg); }
        });
        consent.show(gameActivity.getFragmentManager(), "ProtocolDialogV2");
        // show() only queues the fragment transaction. Executing pending transactions creates the
        // dialog and its view now, so getDialog() and getView() are usable on the next lines.
        gameActivity.getFragmentManager().executePendingTransactions();
        System.out.println("consent dialog showing: " + consent.getDialog().isShowing());
        consent.getView().findViewById(R.id.zk_new_union_common_protocol_v2_agree_btn).performClick();
        // "isAgree" is read from the SDK's preferences after the tap; the call gives false if
        // nothing was written.
        System.out.println("isAgree stored: " + application.getSharedPreferences(PreferenceUtil.SP_NAME, Context.MODE_PRIVATE).getBoolean("isAgree", false));
        backend.stop();
    }

    /**
     * Builds the activity from the next started intent, which also removes it from the queue, and
     * returns the first child of its content view.
     */
    private static ViewGroup openedPage(Application application) {
        Activity page = Robolectric.buildActivity(AuthPageActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
        return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }
}
