// Stand-in for Google Mobile Ads (not served here): a load answers its listener later on the main looper,
// loaded unless a test's own call makes loads fail; show() opens a plain full-screen placeholder.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
    private static Integer loadError;

    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** For tests: later loads fail with this error code, or load again when null. */
    public static void failLoadsWith(Integer errorCode) {
        loadError = errorCode;
    }

    /**
     * The ID is ignored here; the real InterstitialAd throws IllegalStateException from loadAd
     * when no ad unit ID was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final Integer error = loadError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = error == null;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x30, 0x80, 0x40));
        // Shown as a Dialog here, while the real interstitial opens its own activity.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.show();
    }
}
