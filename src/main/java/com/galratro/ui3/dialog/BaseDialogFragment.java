package com.galratro.ui3.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;

/**
 * Base of the SDK's dialogs; the caller hands in the activity that shows it.
 */
public class BaseDialogFragment extends DialogFragment {
    protected Context mContext;
    protected View rootView;

    public void setContext(Context context) {
        this.mContext = context;
    }
}
