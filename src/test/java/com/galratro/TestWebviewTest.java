/*
 * Checks the package's launcher activity, TestWebview, whose layout is a column holding a URL
 * field, a load button and a WebView, in the child order the test relies on. A tap with the field
 * empty shows a toast and loads nothing; with text in the field, the WebView loads exactly that
 * string.
 */
package com.galratro;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestWebviewTest {

    @Test
    public void loadTapLoadsTheTypedUrlAndRefusesAnEmptyField() {
        // The manifest's launch intent for the package must point at TestWebview.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.galratro");
        assertEquals(TestWebview.class.getName(), launch.getComponent().getClassName());
        TestWebview activity = Robolectric.buildActivity(TestWebview.class, launch).setup().get();
        ViewGroup column = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        EditText field = (EditText) column.getChildAt(0);
        View load = column.getChildAt(1);
        WebView webView = (WebView) column.getChildAt(2);

        load.performClick();
        assertEquals("url地址不能为null", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(webView).getLastLoadedUrl());

        field.setText("https://game.example/news");
        load.performClick();
        assertEquals("https://game.example/news", shadowOf(webView).getLastLoadedUrl());
    }
}
