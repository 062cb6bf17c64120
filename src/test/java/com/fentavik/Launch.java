/*
 * Shared start-up helper for the other tests. host supplies what a device and installer would
 * give, then builds the class the manifest's launcher intent names. start drives it to resumed and
 * drains the main looper, so work posted during launch is done before a test looks. Tests call
 * start before any static bridge call, because the launch sets the activity-wide statics those
 * calls read.
 */
package com.fentavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: does the host's part (the device's GLES version, the app's data folder), then starts the
 * manifest's launcher activity and prints what the screen holds and what the launch did.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** The host's part, then the manifest's launcher activity, built but not yet created. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Fentavik> host(boolean gles2) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 is GLES 2.0 and
        // 0x10000 is 1.0; the false case lets a test see the launch turn down older devices.
        info.reqGlEsVersion = gles2 ? 0x20000 : 0x10000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        // The launch copies database.sqlite into this folder, so the folder has to exist first;
        // mkdirs does nothing when it already does.
        new File("/data/data/" + app.getPackageName()).mkdirs();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is resolved by name, so the test follows whatever the manifest declares; the
        // unchecked cast assumes it is Fentavik.
        Class<?> activity = Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity((Class<Fentavik>) activity, launcher);
    }

    /** Starts the program on a GLES 2.0 device through create, start and resume, and runs the main looper. */
    public static Fentavik start() throws Exception {
        Fentavik activity = host(true).setup().get();
        idle();
        return activity;
    }

    /** Runs the work posted to the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start_program() throws Exception {
        Fentavik activity = start();
        print(activity.getWindow().getDecorView(), "");
        // File.length gives 0 when the file is missing, so the printed size also shows whether the
        // copy happened.
        File database = new File("/data/data/" + activity.getPackageName() + "/database.sqlite");
        System.out.println("database copied: " + database + " (" + database.length() + " bytes)");
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            System.out.println("broadcast sent: " + sent.getAction() + " " + sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        }
    }

    /**
     * Walks the tree depth first, indenting two spaces per level; a view that has not been laid
     * out prints as 0x0.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
