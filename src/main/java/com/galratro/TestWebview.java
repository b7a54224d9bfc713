/*
 * Builds a bare test screen entirely in code: a white vertical layout holds a text field, a
 * tappable "加载" label and a BaseWebView. Tapping the label loads whatever the field contains as a
 * URL, and an empty field shows a long toast instead.
 */
package com.galratro;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galratro.ui.base.BaseWebView;

public class TestWebview extends Activity {
    private BaseWebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so the click listener can call loadUrl on it after onCreate has
        // returned.
        webView = new BaseWebView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText editText = new EditText(this);
        TextView textView = new TextView(this);
        textView.setText("加载");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected. Whitespace or text without a scheme is
                // passed to loadUrl as typed.
                if (editText.getText().toString().equals("")) {
                    Toast.makeText(TestWebview.this, "url地址不能为null", Toast.LENGTH_LONG).show();
                    return;
                }
                webView.loadUrl(editText.getText().toString());
            }
        });
        layout.addView(editText);
        layout.addView(textView);
        // Added last, so the web view sits below the field and the label in the vertical stack and
        // gets whatever height remains.
        layout.addView(webView);
        setContentView(layout);
    }
}
