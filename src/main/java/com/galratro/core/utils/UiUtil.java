/*
 * UI helpers: dp conversion, a toast and a progress dialog handled on the main thread, and
 * password visibility. The progress dialog lives in one static slot, which showProgressDialog
 * fills and hideProgressDialogOnUiThread empties, so the two calls are used in pairs.
 */
package com.galratro.core.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.Toast;

public class UiUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static ProgressDialog sProgressDialog;

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showShortToastOnUiThread(final Context context, final String msg) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The toast is built on the application context rather than the passed one, and
                // the post lets any thread call this method.
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showProgressDialog(Context context) {
        // This runs on the caller's thread, so it must be called on the main thread. A second call
        // overwrites the static reference, so hide only reaches the newest dialog.
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setCancelable(false);
        sProgressDialog.show();
    }

    /**
     * The dismiss is posted to the main thread, so any thread may call this method. Nothing
     * happens when no dialog is showing, and the slot is cleared either way.
     */
    public static void hideProgressDialogOnUiThread(Context context) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sProgressDialog != null && sProgressDialog.isShowing()) {
                    sProgressDialog.dismiss();
                }
                sProgressDialog = null;
            }
        });
    }

    /**
     * Shows or hides the password text; the cursor stays at the end.
     */
    public static void setPasswordVisibility(boolean visible, EditText editText) {
        // HideReturnsTransformationMethod shows the text plainly, while
        // PasswordTransformationMethod masks each character.
        editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
    }
}
