/*
 * Drives the consent dialog ProtocolDialogV2 in a Robolectric activity and checks what it shows
 * and where each of its buttons and links leads. setUp fills every text of the dialog, shows it
 * under the tag "ProtocolDialogV2" and flushes the fragment transaction, so each test can read its
 * views at once. The callback turns each report into a "success …" or "failure …" entry in
 * results. Stored links and consent are read back from the preference file named by
 * PreferenceUtil.SP_NAME.
 */
package com.galratro;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.ui4.activity.protocol.ProtocolDetailDialog;
import com.galratro.ui4.activity.protocol.ProtocolDialogV2;
import com.galratro.ui4.activity.protocol.ProtocolV2DisagreeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogV2Test {
    private static final String USER_URL = "https://h5.sdk.example/terms.html";
    private static final String PRIVACY_URL = "https://h5.sdk.example/privacy.html";
    /**
     * Filled only by setUp's callback, which other dialogs reuse through getCallBack, so an empty
     * list means no dialog has reported anything.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private FragmentManager fragments;
    private ProtocolDialogV2 dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        fragments = activity.getFragmentManager();
        dialog = new ProtocolDialogV2();
        dialog.setContext(activity);
        dialog.setMain_title("用户协议与隐私政策");
        // The dialog shows only the anchor words and turns each of the two anchors into a
        // clickable span; the hrefs are what the first test expects stored and opened.
        dialog.setMain_content("请阅读<a href=\"" + USER_URL + "\">《用户协议》</a>和<a href=\"" + PRIVACY_URL + "\">《隐私政策》</a>");
        dialog.setAgree_button("同意");
        dialog.setDisagree_button("不同意");
        dialog.setConfirm_content("不同意将无法进入游戏");
        dialog.setReview_button("再看看");
        dialog.setExit_button("退出游戏");
        // A null result becomes "success null", the entry the agree test expects.
        dialog.setCallBack(new UnionCallBack() {
            public void onSuccess(Object result) { results.add("success " + result); }
            public void onFailure(String msg) { results.add("failure " + msg); }
        });
        dialog.show(fragments, "ProtocolDialogV2");
        // Without this flush the show stays queued, and getView would still be null when a test
        // looks up a view.
        fragments.executePendingTransactions();
    }

    /**
     * Resolves the id by its resource name through UIManager.getID; the fragment's view must
     * already exist, so callers flush transactions first.
     */
    private TextView view(android.app.Fragment fragment, String id) {
        return fragment.getView().findViewById(UIManager.getID(activity, id));
    }

    @Test
    public void linksAreStoredAndOpenTheirPages() {
        assertEquals("用户协议与隐私政策", view(dialog, "zk_new_union_common_protocol_v2_main_title").getText().toString());
        TextView content = view(dialog, "zk_new_union_common_protocol_v2_main_content");
        assertEquals("请阅读《用户协议》和《隐私政策》", content.getText().toString());
        // Showing the dialog is enough to have both hrefs written under their keys; no link has
        // been clicked yet.
        SharedPreferences preferences = activity.getSharedPreferences(PreferenceUtil.SP_NAME, Context.MODE_PRIVATE);
        assertEquals(USER_URL, preferences.getString("USER_PROTOCOL_URL", null));
        assertEquals(PRIVACY_URL, preferences.getString("PRIVACY_PROTOCOL_URL", null));

        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[1].onClick(content);
        // The span at index 1 is taken as the privacy anchor, the second one in the content; its
        // click queues a ProtocolDetailDialog, which this flush shows.
        fragments.executePendingTransactions();
        ProtocolDetailDialog detail = (ProtocolDetailDialog) fragments.findFragmentByTag("ProtocolDetailDialog");
        FrameLayout container = detail.getView().findViewById(UIManager.getID(activity, "zk_new_protocol_detail_web_container"));
        // The page's WebView is the container's first child, and its shadow records the last URL
        // it was told to load.
        assertEquals(PRIVACY_URL, shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void agreeReportsAndStoresConsent() {
        // Agree must report onSuccess with a null result, set "isAgree" to true and remove the
        // dialog from the fragment manager.
        view(dialog, "zk_new_union_common_protocol_v2_agree_btn").performClick();
        fragments.executePendingTransactions();
        assertEquals(List.of("success null"), results);
        assertTrue(activity.getSharedPreferences(PreferenceUtil.SP_NAME, Context.MODE_PRIVATE).getBoolean("isAgree", false));
        assertNull(fragments.findFragmentByTag("ProtocolDialogV2"));
    }

    @Test
    public void contentThatFailsIsNotTakenAsConsent() {
        // A dialog with only one anchor still opens, stays up and reports nothing.
        ProtocolDialogV2 oneLink = new ProtocolDialogV2();
        oneLink.setContext(activity);
        oneLink.setMain_content("请阅读<a href=\"" + USER_URL + "\">《用户协议》</a>");
        oneLink.setCallBack(dialog.getCallBack());
        oneLink.show(fragments, "oneLink");
        fragments.executePendingTransactions();
        assertTrue(oneLink.getDialog().isShowing());
        assertTrue(results.isEmpty());

        // With the main content never set, showing must report exactly one failure and leave
        // "isAgree" false, the default passed to getBoolean; the size of 1 also proves oneLink
        // stayed silent.
        ProtocolDialogV2 noContent = new ProtocolDialogV2();
        noContent.setContext(activity);
        noContent.setCallBack(dialog.getCallBack());
        noContent.show(fragments, "noContent");
        fragments.executePendingTransactions();
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("failure"));
        assertFalse(activity.getSharedPreferences(PreferenceUtil.SP_NAME, Context.MODE_PRIVATE).getBoolean("isAgree", false));
    }

    @Test
    public void disagreeOffersReviewAndExit() {
        assertEquals("不同意", view(dialog, "zk_new_union_common_protocol_v2_disagree_btn").getText().toString());
        view(dialog, "zk_new_union_common_protocol_v2_disagree_btn").performClick();
        fragments.executePendingTransactions();
        // The disagree dialog shares the main dialog's tag, and findFragmentByTag returns the
        // fragment added last under it, so this cast works only while the disagree dialog is on
        // top.
        ProtocolV2DisagreeDialog disagree = (ProtocolV2DisagreeDialog) fragments.findFragmentByTag("ProtocolDialogV2");
        assertFalse(disagree.isCancelable());
        assertEquals("不同意将无法进入游戏", view(disagree, "zk_new_union_common_protocol_v2_confirm_content").getText().toString());
        // Review closes only the disagree dialog: the main dialog keeps showing and no result is
        // reported.
        view(disagree, "zk_new_union_common_protocol_v2_review_btn").performClick();
        fragments.executePendingTransactions();
        assertFalse(disagree.isAdded());
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(results.isEmpty());

        view(dialog, "zk_new_union_common_protocol_v2_disagree_btn").performClick();
        fragments.executePendingTransactions();
        TextView exit = view(fragments.findFragmentByTag("ProtocolDialogV2"), "zk_new_union_common_protocol_v2_exit_btn");
        assertEquals("退出游戏", exit.getText().toString());
        // Exit finishes the host activity during the click, so no flush is needed before the
        // check.
        exit.performClick();
        assertTrue(activity.isFinishing());
    }
}
