/*
 * Checks the static c2d_ methods that Fentavik exposes, mostly after Launch.start has created the
 * activity they read from; device facts are set first through Robolectric shadows and Settings.
 * The language test changes the JVM default locale, so restoreLocale puts back the one captured
 * when the test instance was made, leaving other tests unaffected.
 */
package com.fentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void device_and_build_facts() throws Exception {
        Fentavik activity = Launch.start();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("0a:1b:2c:3d:4e:5f");

        // The SIM operator string comes back as an int: "46001" gives 46001.
        assertEquals(46001, Fentavik.c2d_operator());
        assertEquals("a1b2c3", Fentavik.c2d_get_only_id());
        assertEquals("0a:1b:2c:3d:4e:5f", Fentavik.c2d_get_mac_id());
        // No shadow sets these, so they come from the app's own version and channel values.
        assertEquals("1.0", Fentavik.c2d_get_game_version());
        assertEquals("1", Fentavik.c2d_get_game_code());
        assertEquals("fentavik", Fentavik.c2d_get_umeng_channel());

        // With an empty operator, the bridge answers 0 rather than failing to parse.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("");
        assertEquals(0, Fentavik.c2d_operator());
    }

    @Test
    public void the_game_language_splits_chinese_by_country() {
        // Each row is language, country and expected answer. Chinese is split by country for CN,
        // HK and TW only, so zh-SG falls to "unknow"; other languages give the bare language code,
        // e.g. en-US gives "en"; an empty locale also gives "unknow".
        String[][] cases = {{"zh", "CN", "zh-cn"}, {"zh", "HK", "zh-hk"}, {"zh", "TW", "zh-tw"},
                {"zh", "SG", "unknow"}, {"en", "US", "en"}, {"", "", "unknow"}};
        for (String[] c : cases) {
            Locale.setDefault(new Locale(c[0], c[1]));
            assertEquals(c[2], Fentavik.c2d_get_game_language());
        }
    }

    @Test
    public void feature_switches_come_from_the_manifest() throws Exception {
        Launch.start();

        assertEquals(1, Fentavik.c2d_get_cando_iap());
        assertEquals(1, Fentavik.c2d_get_cando_ow());
        assertEquals(1, Fentavik.c2d_get_cando_ad());
        assertEquals(0, Fentavik.c2d_get_cando_sns());
    }

    @Test
    public void the_message_box_shows_and_its_button_closes_it() throws Exception {
        Launch.start();

        Fentavik.c2d_msgbox("提示", "hello");
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(box.isShowing());
        assertEquals("提示", shadowOf(box).getTitle());
        assertEquals("hello", shadowOf(box).getMessage());
        assertEquals("确定", box.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // idle runs anything the click posted before the dialog is checked.
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertFalse(box.isShowing());
    }

    @Test
    public void links_open_the_store_pages() throws Exception {
        Fentavik activity = Launch.start();

        Fentavik.c2d_android_comment();
        // getNextStartedActivity takes started intents in order and removes each, so every
        // assertion sees the intent from the call just before it.
        assertEquals("market://details?id=cn.fentavik.Girls", shadowOf(activity).getNextStartedActivity().getDataString());
        Fentavik.c2d_moregames();
        assertEquals("market://search?q=pub:fentavik", shadowOf(activity).getNextStartedActivity().getDataString());
        Fentavik.c2d_redeem();
        assertEquals("https://play.google.com/redeem", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void points_come_from_the_preferences() throws Exception {
        Fentavik activity = Launch.start();

        // With nothing stored, the points read as 0; the value lives under "integration" in the
        // package's preferences file.
        assertEquals(0, Fentavik.c2d_get_integration());
        activity.getSharedPreferences("cn.fentavik.Girls", Context.MODE_PRIVATE).edit().putInt("integration", 120).commit();
        assertEquals(120, Fentavik.c2d_get_integration());
    }

    @Test
    public void exit_finishes_and_ends_the_process() throws Exception {
        Fentavik activity = Launch.start();

        Fentavik.c2d_exit();
        assertTrue(activity.isFinishing());
        // ShadowProcess only records the kill, so the test JVM keeps running and can check it.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void the_timer_is_the_game_timer() throws Exception {
        Launch.start();

        int before = Layer.getTimer();
        // 1100 ms is just over one second, long enough for a timer counting whole seconds to have
        // advanced.
        Thread.sleep(1100);
        assertTrue(Layer.getTimer() > before);
    }
}
