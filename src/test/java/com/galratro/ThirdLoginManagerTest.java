/*
 * Drives ThirdLoginManager through init, activate and login, with the SIM state set on
 * Robolectric's TelephonyManager shadow, and then through the AuthPageActivity that login starts.
 * Each callback appends its stage name and code to events, plus the result text for loginResult,
 * so the tests check order, codes and texts rather than inner state. Init and activate report
 * their results later, so those results are awaited with waitFor, while start stages and several
 * login outcomes are logged during the call itself. The ticker test reads an account's claim from
 * the local backend started in setUp.
 */
package com.galratro;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.manager.ThirdLoginManager;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.stub.BackendStandIn;
import com.galratro.ui4.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.galratro.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginManagerTest {
    /**
     * Stage log in call order; the login tests match the result text that follows the code in
     * loginResult entries.
     */
    private final List<String> events = new ArrayList<>();
    private Application application;
    private BackendStandIn backend;
    private ThirdLoginManager manager;

    @Before
    public void setUp() throws Exception {
        backend = SdkTestSupport.startBackend();
        application = RuntimeEnvironment.getApplication();
        // Each test starts with the SIM ready; the SIM_STATE_ABSENT cases show the outcomes that
        // change without it.
        setSimState(TelephonyManager.SIM_STATE_READY);
        manager = new ThirdLoginManager();
        manager.setThirdLoginCallBacK(new ThirdLoginManager.ThirdLoginCallBack() {
            public void initStart() { events.add("initStart"); }
            public void initResult(int code, String result) { events.add("initResult " + code); }
            public void preLoginStart() { events.add("preLoginStart"); }
            public void preLoginResult(int code, String result) { events.add("preLoginResult " + code); }
            public void loginStart() { events.add("loginStart"); }
            public void loginResult(int code, String result) { events.add("loginResult " + code + " " + result); }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void setSimState(int state) {
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
    }

    /** Init, then login: the auth page that the SDK stand-in starts. */
    private ActivityController<AuthPageActivity> openAuthPage() throws Exception {
        // Login is only tried after init has reported 1022, and the page is built from the start
        // request that login records on the shadow application.
        manager.init(application);
        waitFor(() -> events.contains("initResult 1022"));
        manager.login(application);
        return Robolectric.buildActivity(AuthPageActivity.class, shadowOf(application).getNextStartedActivity()).setup();
    }

    @Test
    public void initAndActivateReportEachStage() throws Exception {
        // init logs initStart and preLoginStart during the call itself, and initResult arrives
        // only after the looper has run.
        manager.init(application);
        assertEquals(List.of("initStart", "preLoginStart"), events);
        waitFor(() -> events.size() == 3);
        assertEquals("initResult 1022", events.get(2));
        // With the SIM ready, activate ends with preLoginResult 1022 and isSupport turns true.
        manager.activate();
        waitFor(() -> events.size() == 4);
        assertEquals("preLoginResult 1022", events.get(3));
        assertTrue(manager.isSupport());

        // Without a SIM, activate ends with some other pre-login result and isSupport turns false.
        setSimState(TelephonyManager.SIM_STATE_ABSENT);
        manager.activate();
        waitFor(() -> events.size() == 5);
        assertFalse(events.get(4).equals("preLoginResult 1022"));
        assertFalse(manager.isSupport());
        // After isSupport has turned false, login logs 1011 with an empty result during the call
        // and starts no activity; in openFailureGivesItsCode, where no activate follows the SIM
        // change, login gives 1023 instead.
        manager.login(application);
        assertEquals("loginResult 1011 ", events.get(5));
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void loginButtonGivesTheTokenOnce() throws Exception {
        ActivityController<AuthPageActivity> page = openAuthPage();
        TextView button = findByText(page.get().getWindow().getDecorView(), "本机号码一键登录");
        button.performClick();
        // Back after the success must not add a second login result; exactly one loginResult entry
        // is allowed.
        page.get().onBackPressed();
        List<String> results = new ArrayList<>();
        for (String event : events) {
            if (event.startsWith("loginResult")) {
                results.add(event);
            }
        }
        assertEquals(1, results.size());
        // The result passed on is the bare token, 36 hex digits and dashes in the form of a UUID
        // string, with no wrapping text.
        assertTrue(results.get(0).matches("loginResult 1000 [0-9a-f-]{36}"));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void backCancelsTheLogin() throws Exception {
        ActivityController<AuthPageActivity> page = openAuthPage();
        page.get().onBackPressed();
        assertEquals("loginResult 1011 user cancelled", events.get(events.size() - 1));
    }

    @Test
    public void openFailureGivesItsCode() throws Exception {
        manager.init(application);
        waitFor(() -> events.contains("initResult 1022"));
        // The SIM goes away after init succeeded and with no activate since, so login is still
        // tried and logs 1023 with "SIM not ready".
        setSimState(TelephonyManager.SIM_STATE_ABSENT);
        manager.login(application);
        assertEquals("loginResult 1023 SIM not ready", events.get(events.size() - 1));
    }

    @Test
    public void otherWayOpensTheAccountScreen() throws Exception {
        ActivityController<AuthPageActivity> page = openAuthPage();
        findByText(page.get().getWindow().getDecorView(), "其他方式登录").performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void tickerShowsTheClaimWithItsAmountColoured() throws Exception {
        // The backend keeps claims per app id, so registering tiger88 under this id gives exactly
        // one claim to show.
        SdkInfo.getInstance().setAppId("app-ticker");
        UserInfo userInfo = new UserInfo();
        userInfo.setUserAccount("tiger88");
        userInfo.setPassword("pw-123");
        // Registration puts the claim "tiger88" + "领取了<#ff5a00>新人红包</>" on the backend, colour
        // markup included.
        new AccountManager().register(userInfo, new UnionCallBack<String>() {
            public void onSuccess(String result) { events.add("registered"); }
            public void onFailure(String msg) { events.add(msg); }
        });
        waitFor(() -> events.contains("registered"));
        AuthPageActivity page = openAuthPage().get();
        TextView second = page.findViewById(UIManager.getID(page, "zk_new_main_vf_top_second"));
        waitFor(() -> second.getText().length() > 0);
        // The markup is parsed away: "tiger88" (7 chars) plus "领取了" (3) plus "新人红包" (4) gives 14
        // chars, with one #ff5a00 span covering positions 10 to 14.
        assertEquals("tiger88领取了新人红包", second.getText().toString());
        Spanned text = (Spanned) second.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.parseColor("#ff5a00"), spans[0].getForegroundColor());
        assertEquals("新人红包", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }

    /**
     * Searches depth-first, checking each view before its children, and returns the first TextView
     * (a Button counts, being one) whose characters equal the text, ignoring styling; returns null
     * when there is none.
     */
    private static TextView findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
