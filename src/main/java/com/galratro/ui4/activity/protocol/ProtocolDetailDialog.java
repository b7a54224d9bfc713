/*
 * A dialog fragment that shows one agreement page. The caller must call setContext with the
 * showing activity and setUrl before show(), since onCreateView reads both. onCreateView inflates
 * a named layout, adds a new BaseWebView to its container, loads url and makes the close view call
 * dismiss().
 */
package com.galratro.ui4.activity.protocol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.galratro.core.res.UIManager;
import com.galratro.ui.base.BaseWebView;
import com.galratro.ui3.dialog.BaseDialogFragment;

/**
 * Shows an agreement page in a web view, with a close button.
 */
public class ProtocolDetailDialog extends BaseDialogFragment {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the title must happen before the dialog's content is set, which occurs after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_protocol_detail"), container, false);
        FrameLayout zk_new_protocol_detail_web_container = rootView.findViewById(UIManager.getID(mContext, "zk_new_protocol_detail_web_container"));
        // A new web view is built on mContext each time the view is created, rather than on the
        // inflater's context.
        BaseWebView webView = new BaseWebView(mContext);
        zk_new_protocol_detail_web_container.addView(webView);
        // url is whatever setUrl received, such as Url.USER_PROTOCOL_URL when the dialog is opened
        // from BaseActivity's consent line.
        webView.loadUrl(url);
        rootView.findViewById(UIManager.getID(mContext, "zk_new_protocol_detail_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }
}
