// Stand-in for Google Mobile Ads (not served here): a banner that shows a plain placeholder once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Nothing is checked here; the real AdView throws IllegalStateException when the ad size or ad
     * unit ID is unset.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(0xF0, 0xC0, 0x30));
        setTextColor(Color.BLACK);
        setText("AD");
    }

    public void destroy() {
        destroyed = true;
        setText("");
    }

    /** For tests: whether the banner was destroyed. */
    public boolean isDestroyed() {
        return destroyed;
    }
}
