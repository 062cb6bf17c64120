/*
 * Sends purchase requests to the BillingService under a SKU string and, when the store answers
 * later through purchaseListener, turns a paid SKU back into a Layer call. Create must run before
 * pay, active, infinate or SkuDetails, since store is only assigned there, and Destory disposes
 * it. A paid "infinite" is also kept as a preference flag, so isInfinite can replay it on a later
 * launch.
 */
package com.fentavik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.fentavik.Girls.Girls;

import com.android.vending.billing.BillingService;

/**
 * In-app purchases: asks the store's billing service for an item, and credits the game when it is paid.
 */
public class Fiap implements Girls.LifeCycle {
    private BillingService store;

    private final BillingService.PurchaseListener purchaseListener = new BillingService.PurchaseListener() {
        @Override
        public void onPurchaseFinished(String sku, boolean paid) {
            if (!paid) {
                Toast.makeText(Base.currActivity, "购买失败", Toast.LENGTH_SHORT).show();
            } else if (sku.equals("active")) {
                Layer.active();
            } else if (sku.equals("infinite")) {
                // The flag is written synchronously with commit, so isInfinite in the same or a
                // later run already sees it.
                preferences().edit().putBoolean("infinite", true).commit();
                Layer.infinate();
            } else {
                // Any other SKU is taken as "coin" plus a number: "coin3" gives Layer.pay(3); a
                // SKU whose tail is not a number throws NumberFormatException here.
                Layer.pay(Integer.parseInt(sku.substring("coin".length())));
            }
        }
    };

    // The package's preferences, the file that Girls uses.
    private SharedPreferences preferences() {
        return Base.currActivity.getSharedPreferences(Base.currActivity.getPackageName(), Context.MODE_PRIVATE);
    }

    public void pay(int coinIdentity) {
        store.purchase("coin" + coinIdentity, purchaseListener);
    }

    public void active() {
        store.purchase("active", purchaseListener);
    }

    public void infinate() {
        store.purchase("infinite", purchaseListener);
    }

    public void isInfinite() {
        if (preferences().getBoolean("infinite", false)) {
            Layer.infinate();
        }
    }

    public String SkuDetails(int id) {
        String price = store.getPrice("coin" + id);
        // SkuDetails(3) asks for "coin3"; when the store knows no price, the empty string comes
        // back.
        return price == null ? "" : price;
    }

    @Override
    public void Create() {
        store = new BillingService(Base.currActivity);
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
        store.dispose();
    }

    @Override
    public void ActivityResult(int request, int resualt, Intent intent) {

    }
}
