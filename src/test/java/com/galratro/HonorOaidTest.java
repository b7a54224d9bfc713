/*
 * Robolectric tests of HonorOaid.getHonorOaid. With the brand forced to "HONOR" and an id in the
 * secure "oaid" setting, the id must be stored under "zkOaid" and appear in no log line. With no
 * id, nothing is stored and "oaid is null" is logged under the tag "===HonorOaid". With another
 * brand string, nothing is stored. The first two tests wait with waitFor rather than checking
 * right after the call.
 */
package com.galratro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.galratro.core.honor.oaid.HonorOaid;
import com.galratro.core.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static com.galratro.SdkTestSupport.waitFor;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HonorOaidTest {
    private Context context;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The test reads the same file PreferenceUtil writes, so its assertions see exactly what
        // the SDK stored.
        preferences = context.getSharedPreferences(PreferenceUtil.SP_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void honorBrandStoresTheDeviceIdWithoutLoggingIt() throws Exception {
        // Build.BRAND is a static final field, so ReflectionHelpers overwrites it to make the
        // device report this brand.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HONOR");
        Settings.Secure.putString(context.getContentResolver(), "oaid", "oaid-7f3e");
        HonorOaid.getHonorOaid(context);
        waitFor(() -> "oaid-7f3e".equals(preferences.getString("zkOaid", null)));
        // Every captured message is scanned regardless of tag, so the id must not appear in any
        // log line.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains("oaid-7f3e"));
        }
    }

    @Test
    public void honorBrandWithoutAnIdStoresNothing() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HONOR");
        HonorOaid.getHonorOaid(context);
        waitFor(() -> ShadowLog.getLogsForTag("===HonorOaid").stream().anyMatch(item -> item.msg.equals("oaid is null")));
        assertFalse(preferences.contains("zkOaid"));
    }

    @Test
    public void otherBrandLooksNothingUp() throws Exception {
        // A brand that contains "honor" yet differs from "HONOR" must store nothing, even though
        // an id is available.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "honor-lite");
        Settings.Secure.putString(context.getContentResolver(), "oaid", "oaid-7f3e");
        HonorOaid.getHonorOaid(context);
        // With no event to wait for, a fixed 300 ms sleep gives any background write time to land
        // before absence is asserted.
        Thread.sleep(300);
        assertFalse(preferences.contains("zkOaid"));
    }
}
