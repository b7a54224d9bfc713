/*
 * Shows a message with two buttons after consent is declined. The caller sets mContext and the
 * three texts before show(). onCreateView inflates a named layout, copies the texts onto the
 * message and both buttons, then wires them. The review button only calls dismiss(); the exit
 * button dismisses and finishes the activity held in mContext.
 */
package com.galratro.ui4.activity.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.res.UIManager;
import com.galratro.ui3.dialog.BaseDialogFragment;

/**
 * Asked after the user declines the agreements: review goes back to the consent dialog, exit
 * closes the host activity.
 */
public class ProtocolV2DisagreeDialog extends BaseDialogFragment {
    /**
     * These package-private fields are filled by the setters. A text left null shows as empty,
     * since setText treats null as "".
     */
    String confirm_content;
    String review_button;
    String exit_button;

    public void setConfirm_content(String confirm_content) {
        this.confirm_content = confirm_content;
    }

    public void setReview_button(String review_button) {
        this.review_button = review_button;
    }

    public void setExit_button(String exit_button) {
        this.exit_button = exit_button;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do not close the dialog; the user has
        // to pick one of the buttons.
        this.setCancelable(false);
        rootView = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_account_protocolv2_disagree"), container, false);
        TextView zk_new_union_common_protocol_v2_confirm_content = rootView.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_confirm_content"));
        Button zk_new_union_common_protocol_v2_review_btn = rootView.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_review_btn"));
        Button zk_new_union_common_protocol_v2_exit_btn = rootView.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_exit_btn"));
        // The fields are read once here, so each setter must run before show() for its text to
        // appear.
        zk_new_union_common_protocol_v2_confirm_content.setText(confirm_content);
        zk_new_union_common_protocol_v2_review_btn.setText(review_button);
        zk_new_union_common_protocol_v2_exit_btn.setText(exit_button);
        zk_new_union_common_protocol_v2_review_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        zk_new_union_common_protocol_v2_exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity, or the cast on the next line throws
                // ClassCastException.
                dismiss();
                ((Activity) mContext).finish();
            }
        });
        return rootView;
    }
}
