/*
 * Shows a non-cancelable dialog asking the user to agree to protocol text, which the caller
 * supplies as HTML through setters before the dialog is shown. onCreateView fills the views from
 * those fields and turns each HTML link in the content into a tap target that opens
 * ProtocolDetailDialog. The URLs of the first two links are also saved to preferences. Agreeing
 * calls the callback's onSuccess, saves "isAgree" as true and dismisses. Disagreeing opens
 * ProtocolV2DisagreeDialog on top with the confirm, exit and review texts. If building the view
 * throws, the error goes to the callback's onFailure and the dialog closes.
 */
package com.galratro.ui4.activity.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.common.constants.Url;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.ui3.dialog.BaseDialogFragment;

public class ProtocolDialogV2 extends BaseDialogFragment {

    /**
     * Optional. Each call site checks it for null, so a dialog without a callback still works and
     * simply reports nothing.
     */
    private UnionCallBack callBack;
    String main_title;
    String main_content;
    String agree_button;
    String disagree_button;
    String confirm_content;
    String review_button;
    String exit_button;

    public UnionCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(UnionCallBack callBack) {
        this.callBack = callBack;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getMain_content() {
        return main_content;
    }

    public void setMain_content(String main_content) {
        this.main_content = main_content;
    }

    public String getAgree_button() {
        return agree_button;
    }

    public void setAgree_button(String agree_button) {
        this.agree_button = agree_button;
    }

    public String getDisagree_button() {
        return disagree_button;
    }

    public void setDisagree_button(String disagree_button) {
        this.disagree_button = disagree_button;
    }

    public String getConfirm_content() {
        return confirm_content;
    }

    public void setConfirm_content(String confirm_content) {
        this.confirm_content = confirm_content;
    }

    public String getReview_button() {
        return review_button;
    }

    public void setReview_button(String review_button) {
        this.review_button = review_button;
    }

    public String getExit_button() {
        return exit_button;
    }

    public void setExit_button(String exit_button) {
        this.exit_button = exit_button;
    }

    /**
     * Reads one manifest meta-data entry for the app's own package. It returns null if the package
     * cannot be resolved or has no meta-data bundle. For a key missing from an existing bundle,
     * String.valueOf(null) gives the four-letter text "null", not a null reference.
     */
    public String getMetaData(String key) {
        ApplicationInfo appInfo;
        try {
            appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (appInfo.metaData != null) {
            return String.valueOf(appInfo.metaData.get(key));
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is set, so this runs
        // before the view is built and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not dismiss the dialog, which leaves the two buttons
        // as the only way out.
        this.setCancelable(false);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets only the inflated layout's own drawing show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        try {
            View rootView = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_account_protocolv2"), container, false);
            TextView zk_new_union_common_protocol_v2_main_title = rootView.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_main_title"));
            TextView zk_new_union_common_protocol_v2_main_content = rootView.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_main_content"));
            Button zk_new_union_common_protocol_v2_disagree_btn = rootView.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_disagree_btn"));
            Button zk_new_union_common_protocol_v2_agree_btn = rootView.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_agree_btn"));
            zk_new_union_common_protocol_v2_agree_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before the agreement flag is saved and before the dialog
                    // is dismissed.
                    if (getCallBack() != null) {
                        getCallBack().onSuccess(null);
                    }
                    PreferenceUtil.putBoolean(mContext, "isAgree", true);
                    dismiss();
                }
            });
            zk_new_union_common_protocol_v2_disagree_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This dialog stays open underneath. The second dialog only gets the three
                    // strings that it shows.
                    ProtocolV2DisagreeDialog protocolV2DisagreeDialog = new ProtocolV2DisagreeDialog();
                    protocolV2DisagreeDialog.setContext(mContext);
                    protocolV2DisagreeDialog.setConfirm_content(confirm_content);
                    protocolV2DisagreeDialog.setExit_button(exit_button);
                    protocolV2DisagreeDialog.setReview_button(review_button);
                    protocolV2DisagreeDialog.show(((Activity) mContext).getFragmentManager(), "ProtocolDialogV2");
                }
            });
            // Stored in the inherited field before the texts are filled in.
            this.rootView = rootView;

            zk_new_union_common_protocol_v2_main_title.setText(main_title);
            // Html.fromHtml turns each anchor in the content into a URLSpan. The text must be set
            // before the next call, because that call reads the spans back from the TextView.
            zk_new_union_common_protocol_v2_main_content.setText(Html.fromHtml(main_content));
            handleHtmlClickAndStyle(mContext, zk_new_union_common_protocol_v2_main_content);
            zk_new_union_common_protocol_v2_agree_btn.setText(agree_button);
            zk_new_union_common_protocol_v2_disagree_btn.setText(disagree_button);

            return rootView;
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" before it reaches
            // onFailure.
            if (getCallBack() != null) {
                getCallBack().onFailure(String.valueOf(e.getMessage()));
            }
            // dismiss() clears the dialog, so the fragment must not go on to set it up.
            setShowsDialog(false);
            dismiss();
        }
        // Reached only after the catch block, once the dialog has been dismissed.
        return null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Rewrites the link spans already in the TextView's text. It saves the first two URLs and
     * swaps every URLSpan for a ClickableSpan over the same range. A tap then opens the in-app
     * detail dialog for that URL, instead of the URLSpan's default action of opening the link in
     * another app. Text that is not Spannable is left unchanged.
     */
    private void handleHtmlClickAndStyle(Context context, TextView tv_tip) {
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv_tip.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv_tip.getText();
            // Link order matters. The first link is stored as the user protocol URL and the second
            // as the privacy one. A link that the content lacks is not stored.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            Log.d("handleHtml", "" + urls.length);
            if (urls.length > 0) {
                Log.d("handleHtml=", urls[0].getURL());
                PreferenceUtil.putString(context, "USER_PROTOCOL_URL", urls[0].getURL());
            }
            if (urls.length > 1) {
                PreferenceUtil.putString(context, "PRIVACY_PROTOCOL_URL", urls[1].getURL());
            }

            // Copies the text along with its spans. The start and end of each swapped span are
            // read from the original sp, which still holds every URLSpan.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan url : urls) {
                style.removeSpan(url);
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openProtocolDetail(url.getURL());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // super.updateDrawState applies the link colour and underline. The
                        // underline is then turned off, and the highlight is cleared so a tap
                        // leaves no box.
                        tv_tip.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        ds.setUnderlineText(false);
                    }
                }, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Replaces the text with the rewritten spans. The LinkMovementMethod set at the top
            // routes taps to them.
            tv_tip.setText(style);
        }

    }

    /**
     * Places two fixed spans by searching for literal phrases in content. For content
     * "同意《用户协议》、《隐私政策》": the user span runs from 0+2=2 to indexOf("、《")=8, which covers 《用户协议》.
     * Then i=8-1=7, so the privacy span runs from 7 to 15, which covers "》、《隐私政策》". Both spans are
     * drawn without underline in #50c5f0.
     */
    private SpannableString handleHtmlClickAndStyleSpecial(Context context, String content) {
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan userProtocol = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                openProtocolDetail(Url.USER_PROTOCOL_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#50c5f0"));
            }
        };
        ClickableSpan privacyProtocol = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                openProtocolDetail(Url.PRIVACY_PROTOCOL_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#50c5f0"));
            }
        };

        int i = content.indexOf("、《隐私政策》") - 1;

        spannableString.setSpan(userProtocol, content.indexOf("同意《用户协议》") + 2, content.indexOf("、《"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyProtocol, i, i + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Each tap creates a new ProtocolDetailDialog. mContext must be an Activity, because its
     * fragment manager is taken by casting.
     */
    private void openProtocolDetail(String url) {
        ProtocolDetailDialog detailDialog = new ProtocolDetailDialog();
        detailDialog.setContext(mContext);
        detailDialog.setUrl(url);
        detailDialog.show(((Activity) mContext).getFragmentManager(), "ProtocolDetailDialog");
    }
}
