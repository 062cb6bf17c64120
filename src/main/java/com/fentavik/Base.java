/*
 * Static handles shared across the program; the constructor casts currActivity to Fad, so
 * currActivity must be set before it runs.
 */
package com.fentavik;

import android.app.Activity;

/**
 * The parts that the activity hands its work to. Girls.onCreate sets currActivity, then constructs Base.
 */
public class Base {
    public static Activity currActivity;
    public static Fiap iap;
    public static Fad ad;

    public Base() {
        iap = new Fiap();
        ad = (Fad) currActivity;
    }
}
