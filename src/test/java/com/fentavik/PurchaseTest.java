/*
 * Drives the purchase bridge calls through Fiap into the billing service, and compares the native
 * game's counters before and after. The service answers on the main looper, so each call is
 * followed by idle; answerPaid is static, so it is set back to unpaid after every test.
 */
package com.fentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.android.vending.billing.BillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @After
    public void answerUnpaid() {
        BillingService.answerPaid(false);
    }

    @Test
    public void paid_coins_reach_the_game_and_unpaid_ones_do_not() throws Exception {
        Launch.start();
        int coins = NativeGame.count("coins");

        Fentavik.c2d_pay(2, 100);
        Launch.idle();
        // Unpaid by default: the count stays the same and the failure toast shows.
        assertEquals(coins, NativeGame.count("coins"));
        assertTrue(ShadowToast.showedToast("购买失败"));

        BillingService.answerPaid(true);
        Fentavik.c2d_pay(2, 100);
        Launch.idle();
        // A paid coin purchase raises the count by exactly one.
        assertEquals(coins + 1, NativeGame.count("coins"));
    }

    @Test
    public void a_paid_activation_reaches_the_game() throws Exception {
        Launch.start();
        int active = NativeGame.count("active");

        BillingService.answerPaid(true);
        Fentavik.c2d_active(1);
        Launch.idle();
        assertEquals(active + 1, NativeGame.count("active"));
    }

    @Test
    public void a_paid_infinite_is_remembered_for_a_later_run() throws Exception {
        Launch.start();
        int infinite = NativeGame.count("infinite");
        Fentavik.c2d_get_isInfinite();
        assertEquals(infinite, NativeGame.count("infinite"));

        BillingService.answerPaid(true);
        Fentavik.c2d_infinate(1);
        Launch.idle();
        assertEquals(infinite + 1, NativeGame.count("infinite"));

        // A second launch stands for a later run: the stored flag makes isInfinite tell the game
        // again, so the count ends two above where it began.
        Launch.start();
        Fentavik.c2d_get_isInfinite();
        assertEquals(infinite + 2, NativeGame.count("infinite"));
    }

    @Test
    public void a_coin_shows_the_price_the_store_gives() throws Exception {
        Launch.start();
        BillingService.setPrice("coin3", "US$0.99");

        assertEquals("US$0.99", Fentavik.c2d_get_game_coin(3));
        // coin4 has no price set, so the empty string comes back.
        assertEquals("", Fentavik.c2d_get_game_coin(4));
    }
}
