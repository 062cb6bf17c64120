/*
 * Runs a banner ad and an interstitial ad through one Handler. The public methods and lifecycle
 * hooks only post message codes, and handleMessage does the view and ad work. Create posts code 5,
 * which builds a hidden container with a banner pinned to its bottom. Codes 2 and 4 then show or
 * hide that container, and code 3 loads a new interstitial that shows itself once loaded.
 */
package com.fentavik;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.fentavik.Girls.Girls;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Fad extends Girls implements Girls.LifeCycle {
    private InterstitialAd interstitial;
    private AdView adView;
    RelativeLayout parentLayput;
    RelativeLayout.LayoutParams parentLayputParams;
    RelativeLayout.LayoutParams layoutParams;

    /**
     * Created without a Looper, so it runs on the thread that constructs this object. Codes 2 and
     * 4 use parentLayput, which only code 5 assigns, so they need the Create message to be handled
     * first.
     */
    Handler adHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1)
                Toast.makeText(Base.currActivity, "广告加载失败",
                        Toast.LENGTH_SHORT).show();
            if (msg.what == 2)
                parentLayput.setVisibility(View.VISIBLE);
            if (msg.what == 3) {
                // 创建插页式广告
                interstitial = new InterstitialAd(Base.currActivity);
                interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
                // 创建广告请求
                AdRequest inadRequest = new AdRequest.Builder().build();
                // 启动插页式广告
                interstitial.loadAd(inadRequest);
                // The listener is attached after loadAd is called, and onAdLoaded shows the ad
                // right away.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitial.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // For example, ERROR_CODE_NO_FILL gives "onAdFailedToLoad (No fill)".
                        String message = String.format("onAdFailedToLoad (%s)",
                                getErrorReason(errorCode));
                        Log.d("Interstitial", message);
                        Toast.makeText(Base.currActivity, message,
                                Toast.LENGTH_SHORT).show();
                    }
                });

            }
            // INVISIBLE keeps the container's layout space, unlike the GONE used at setup.
            if (msg.what == 4)
                parentLayput.setVisibility(View.INVISIBLE);
            if (msg.what == 5) {
                parentLayput = new RelativeLayout(Base.currActivity);
                parentLayputParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT);

                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                adView = new AdView(Base.currActivity);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId("YOUR_AD_UNIT_ID");
                // The container fills the whole activity on top of the existing content.
                Base.currActivity.addContentView(parentLayput, parentLayputParams);

                // Pins the banner to the bottom of the container.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                parentLayput.addView(adView, layoutParams);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                // Starts as GONE, so the banner loads out of sight until code 2 arrives.
                parentLayput.setVisibility(View.GONE);
            }

        }
    };


    public void android_open_ad() {
        System.out.println("open ad");
        // Only makes the container visible; the banner was already requested when code 5 was
        // handled.
        adHandler.sendEmptyMessage(2);
    }

    public void android_show_popup_ad() {
        adHandler.sendEmptyMessage(3);

    }

    public void android_close_ad() {
        Log.i("fentavik", "android_close_ad");
        adHandler.sendEmptyMessage(4);
    }

    @Override
    public void Create() {
        // Posting the message sends the view building to the handler's thread instead of doing it
        // here.
        adHandler.sendEmptyMessage(5);
    }

    @Override
    public void Start() {

    }

    @Override
    public void Resume() {

    }

    @Override
    public void Pause() {

    }

    @Override
    public void Restart() {

    }

    @Override
    public void Stop() {

    }

    @Override
    public void Destory() {
        // Still null if the code 5 message has not been handled yet.
        if (adView != null) {
            adView.destroy();
        }
    }
    
    @Override
    public void ActivityResult(int request, int resualt, Intent intent) {

    }

    /**
     * Maps the four known AdRequest error codes to text; any other code gives an empty string.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }

}
