/*
 * Base for the SDK's screens. onCreate registers each instance with SdkActivityStackManager, and
 * subclasses supply initView, initVariable and initListener. This class does not call those three
 * methods, so their order is up to each subclass. makeProtocolString builds the consent line, in
 * which the two bracketed titles are clickable ProtocolSpans.
 */
package com.galratro.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galratro.core.common.constants.Url;
import com.galratro.core.manager.SdkActivityStackManager;
import com.galratro.ui4.activity.protocol.ProtocolDetailDialog;

/**
 * Base of the SDK's screens: each one is kept on the SDK activity stack.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push comes after super.onCreate. The manager keeps only a weak reference, so the
        // stack does not by itself keep a screen alive.
        SdkActivityStackManager.getInstance().pushActivity(this);
    }

    protected abstract void initView();

    protected abstract void initVariable();

    protected abstract void initListener();

    /**
     * The agreement tip, whose two titles open their pages in a ProtocolDetailDialog.
     */
    public SpannableString makeProtocolString(Context context, String color) {
        // Each title includes its full-width brackets, so the clickable range covers the brackets
        // as well.
        String userProtocol = "《用户协议》";
        String privacyProtocol = "《隐私政策》";
        String content = "我已阅读并同意" + userProtocol + "和" + privacyProtocol;
        SpannableString spannableString = new SpannableString(content);
        // indexOf finds each title once; the two differ, so the spans do not overlap. The prefix
        // is 7 characters long, so the first title spans 7 to 13. After the one-character joiner,
        // the second spans 14 to 20.
        int userStart = content.indexOf(userProtocol);
        int privacyStart = content.indexOf(privacyProtocol);
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge stays outside the span. The
        // TextView must use a LinkMovementMethod for ClickableSpan clicks to fire.
        spannableString.setSpan(new ProtocolSpan(context, Url.USER_PROTOCOL_URL, color), userStart,
                userStart + userProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ProtocolSpan(context, Url.PRIVACY_PROTOCOL_URL, color), privacyStart,
                privacyStart + privacyProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Being a static nested class, the span holds no hidden reference to the outer activity, only
     * the context passed in.
     */
    private static class ProtocolSpan extends ClickableSpan {
        private final Context context;
        private final String url;
        private final String color;

        ProtocolSpan(Context context, String url, String color) {
            this.context = context;
            this.url = url;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            ProtocolDetailDialog detailDialog = new ProtocolDetailDialog();
            detailDialog.setContext(context);
            detailDialog.setUrl(url);
            // The cast requires context to be an Activity. The dialog is added through the
            // framework FragmentManager under the tag "ProtocolDetailDialog".
            detailDialog.show(((Activity) context).getFragmentManager(), "ProtocolDetailDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // This removes ClickableSpan's default underline and replaces the link colour. color
            // must be a string Color.parseColor accepts, such as "#FF6600", or drawing throws
            // IllegalArgumentException.
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(color));
        }
    }
}
