/*
 * Launches the activity through Launch and checks what creation leaves behind: the database copy,
 * the game's views, the shared statics, the GLES check, the one-time shortcut and the channel
 * preference. The later tests follow lifecycle calls into the GL view and the banner, and the
 * game's ad calls into the ad classes. Those classes answer on the main looper, so the tests idle
 * after each call before asserting.
 */
package com.fentavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void loadAdsAgain() {
        // failLoadsWith is static and outlives a test, so it is reset to null here, which makes
        // later loads succeed.
        InterstitialAd.failLoadsWith(null);
    }

    @Test
    public void launch_copies_the_database_lays_out_the_game_and_creates_its_parts() throws Exception {
        Fentavik activity = Launch.start();

        // The relative path is read against the working directory, the module root, and the copy
        // must match it byte for byte.
        byte[] asset = Files.readAllBytes(new File("src/main/assets/database.sqlite").toPath());
        byte[] copied = Files.readAllBytes(new File("/data/data/cn.fentavik.Girls/database.sqlite").toPath());
        assertArrayEquals(asset, copied);
        // The content view's first child is the game layout, with the text field at index 0 and
        // the GL view at 1; the lifecycle test below relies on that order.
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(game instanceof FrameLayout);
        assertTrue(game.getChildAt(0) instanceof Cocos2dxEditText);
        assertTrue(game.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity, Layer.C);
        assertSame(activity, Base.currActivity);
        assertSame(activity, Base.ad);
        assertTrue(Base.iap != null);
    }

    @Test
    public void without_gles2_the_launch_finishes() throws Exception {
        // Only create is run: with GLES 1.0, the activity finishes during onCreate and never sets
        // a content view.
        Fentavik activity = Launch.host(false).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void the_shortcut_is_sent_on_the_first_launch_only() throws Exception {
        Fentavik first = Launch.start();
        // Both launches share one application, so its broadcast list covers both and must still
        // hold a single entry.
        Launch.start();

        List<Intent> sent = shadowOf(first.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
        assertEquals("Girls", sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // Resource names read package:type/name.
        assertEquals("cn.fentavik.Girls:drawable/ic_launcher", icon.resourceName);
    }

    @Test
    public void the_channel_is_recorded_at_start() throws Exception {
        Fentavik activity = Launch.start();

        // The fallback "no" makes the check fail when the value was never written.
        assertEquals("yes", activity.getSharedPreferences("cn.fentavik.Girls", Context.MODE_PRIVATE).getString("channel", "no"));
    }

    @Test
    public void lifecycle_pauses_and_resumes_the_game_and_destroys_the_banner() throws Exception {
        ActivityController<Fentavik> controller = Launch.host(true).setup();
        Launch.idle();
        Fentavik activity = controller.get();
        Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) ((ViewGroup) ((ViewGroup) activity
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);

        controller.pause();
        // The activity's pause reaches the GL view's onPause, which the view records.
        assertTrue(view.isPaused());
        controller.stop().restart().start().resume();
        assertFalse(view.isPaused());
        controller.pause().stop().destroy();
        // destroy must reach the banner, the first child of parentLayput.
        assertTrue(((AdView) activity.parentLayput.getChildAt(0)).isDestroyed());
    }

    @Test
    public void the_banner_is_created_hidden_then_opened_and_closed_by_the_game() throws Exception {
        Fentavik activity = Launch.start();
        // The banner starts GONE, but closing leaves it INVISIBLE, so the two hidden states
        // differ.
        assertEquals(View.GONE, activity.parentLayput.getVisibility());
        assertTrue(activity.parentLayput.getChildAt(0) instanceof AdView);

        Fentavik.c2d_open_ad();
        // idle runs any work the open call posted before the visibility is read.
        Launch.idle();
        assertEquals(View.VISIBLE, activity.parentLayput.getVisibility());
        Fentavik.c2d_close_ad();
        Launch.idle();
        assertEquals(View.INVISIBLE, activity.parentLayput.getVisibility());
    }

    @Test
    public void the_full_screen_ad_is_shown_once_it_loads() throws Exception {
        Launch.start();

        Fentavik.c2d_open_ow();
        Launch.idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        // The load answers on the main looper, so the full-screen dialog exists only after idle.
        assertTrue(ad != null && ad.isShowing());
    }

    @Test
    public void a_failed_full_screen_ad_tells_its_reason() throws Exception {
        Launch.start();
        // Codes and reasons line up by index: NO_FILL gives "onAdFailedToLoad (No fill)", and the
        // unknown code 99 gives empty parentheses.
        int[] codes = {AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_INVALID_REQUEST,
                AdRequest.ERROR_CODE_NETWORK_ERROR, AdRequest.ERROR_CODE_NO_FILL, 99};
        String[] reasons = {"Internal error", "Invalid request", "Network Error", "No fill", ""};

        for (int i = 0; i < codes.length; i++) {
            InterstitialAd.failLoadsWith(codes[i]);
            Fentavik.c2d_open_ow();
            Launch.idle();
            assertEquals("onAdFailedToLoad (" + reasons[i] + ")", ShadowToast.getTextOfLatestToast());
        }
        // Failed loads never open a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void the_game_writes_and_reads_its_preference_string() throws Exception {
        Fentavik activity = Launch.start();

        Fentavik.c2d_write_preferences("level 3");
        assertEquals("level 3", Fentavik.c2d_read_preferences());
        // Clearing the preferences file makes the read fall back to "none".
        activity.getSharedPreferences("cn.fentavik.Girls", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("none", Fentavik.c2d_read_preferences());
    }
}
