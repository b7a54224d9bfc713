/*
 * Runs RegisterActivity, the SDK's account screen, against the local HTTP backend that
 * SdkTestSupport starts for each test and assigns to Url.BASE_URL. When the backend accepts what
 * the fields hold, the screen closes and a LoginResponse reaches the static
 * UnionSDK.sLoginInnerCallback, which setUp points at logins. Replies arrive later, so tests wait
 * with SdkTestSupport.waitFor, which steps the main looper until a condition holds. Other tests
 * cover checks made before any request, the field icons and the agreement links.
 */
package com.galratro;

import android.app.Application;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.constants.Url;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.stub.BackendStandIn;
import com.galratro.ui4.activity.RegisterActivity;
import com.galratro.ui4.activity.protocol.ProtocolDetailDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.galratro.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Only successful logins are kept; the callback drops failures, so a refused attempt shows
     * only as a toast.
     */
    private final List<LoginResponse> logins = new ArrayList<>();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // A new backend for each test, so accounts registered in one test are gone in the next.
        backend = SdkTestSupport.startBackend();
        // The backend keeps its accounts and claims per app id.
        SdkInfo.getInstance().setAppId("app-register");
        UnionSDK.sLoginInnerCallback = new UnionCallBack<LoginResponse>() {
            public void onSuccess(LoginResponse result) { logins.add(result); }
            public void onFailure(String msg) { }
        };
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The account screen as the SDK opens it. */
    private RegisterActivity openScreen() {
        Application application = RuntimeEnvironment.getApplication();
        // Under Robolectric, the start request is only recorded on the shadow application; the
        // next line builds and resumes the activity from that recorded intent.
        new com.galratro.core.action.UiAction().invokeLoginActivityUI(application);
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
    }

    private static <T extends View> T view(RegisterActivity screen, String id) {
        return screen.findViewById(UIManager.getID(screen, id));
    }

    private static void register(RegisterActivity screen, String account, String password) {
        ((EditText) view(screen, "zk_new_main_edt_account")).setText(account);
        ((EditText) view(screen, "zk_new_main_edt_pwd")).setText(password);
        view(screen, "zk_new_main_tv_account_login").performClick();
    }

    @Test
    public void registerLogsStraightInAndATakenAccountIsRefused() throws Exception {
        RegisterActivity screen = openScreen();
        register(screen, "wolf_2024", "pass-1");
        // A second tap while the first is still in flight; the count of two requests below shows
        // that this tap sent nothing.
        view(screen, "zk_new_main_tv_account_login").performClick();
        waitFor(() -> logins.size() == 1);
        assertEquals(2, backend.getRequestCount());
        assertTrue(screen.isFinishing());
        assertEquals("快速注册登录成功～", ShadowToast.getTextOfLatestToast());
        assertEquals("wolf_2024", logins.get(0).getAccount());
        // The backend hands out a random token, so only its presence is checked.
        assertFalse(logins.get(0).getToken().isEmpty());

        // Same backend and app id, so the account now exists; trying it again with another
        // password is refused, the screen stays open and no login follows.
        RegisterActivity again = openScreen();
        register(again, "wolf_2024", "pass-2");
        waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(1, logins.size());
    }

    @Test
    public void phoneNumberIsRefusedWithoutARequest() throws Exception {
        RegisterActivity screen = openScreen();
        register(screen, "13812345678", "pass-1");
        waitFor(() -> "手机号无需注册，可直接手机登录".equals(ShadowToast.getTextOfLatestToast()));
        // The phone-shaped account is turned away on the device: the backend received no request
        // at all.
        assertEquals(0, backend.getRequestCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void clearIconsEyeAndBackIcon() {
        RegisterActivity screen = openScreen();
        EditText account = view(screen, "zk_new_main_edt_account");
        EditText password = view(screen, "zk_new_main_edt_pwd");
        View accountClear = view(screen, "zk_new_main_iv_account_close");
        View passwordClear = view(screen, "zk_new_main_iv_pwd_close");
        // The account clear icon is hidden while the field is empty and shows once the field has
        // text.
        assertEquals(View.GONE, accountClear.getVisibility());
        account.setText("fox");
        password.setText("secret");
        assertEquals(View.VISIBLE, accountClear.getVisibility());
        // Clearing the password leaves the account as it was and hides the password's own clear
        // icon.
        passwordClear.performClick();
        assertEquals("fox", account.getText().toString());
        assertEquals(View.GONE, passwordClear.getVisibility());
        password.setText("secret");
        // Clearing the account empties the password too, which is checked by joining both texts.
        accountClear.performClick();
        assertEquals("", account.getText().toString() + password.getText());

        password.setText("secret");
        // The eye shows the password as plain text and keeps the cursor at the end (6 is the
        // length of "secret"); a second tap masks it again.
        view(screen, "zk_new_iv_eye").performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(6, password.getSelectionEnd());
        view(screen, "zk_new_iv_eye").performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        view(screen, "zk_new_main_redpackage_iv_back").performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void agreementTipOpensEachPage() {
        RegisterActivity screen = openScreen();
        TextView tip = view(screen, "zk_new_main_tv_quick_protocol_tip");
        assertEquals("我已阅读并同意《用户协议》和《隐私政策》", tip.getText().toString());
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        // links[0] must open the user agreement and links[1] the privacy page, matched to these
        // URLs by index.
        String[] urls = {Url.USER_PROTOCOL_URL, Url.PRIVACY_PROTOCOL_URL};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(tip);
            screen.getFragmentManager().executePendingTransactions();
            ProtocolDetailDialog detail = (ProtocolDetailDialog) screen.getFragmentManager().findFragmentByTag("ProtocolDetailDialog");
            FrameLayout container = detail.getView().findViewById(UIManager.getID(screen, "zk_new_protocol_detail_web_container"));
            assertEquals(urls[i], shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
            // The close button dismisses each page, so no detail dialog is showing before the next
            // click.
            detail.getView().findViewById(UIManager.getID(screen, "zk_new_protocol_detail_close")).performClick();
            screen.getFragmentManager().executePendingTransactions();
        }
    }
}
