/*
 * Drives MainActivity under Robolectric by laying out the list, clicking rows and reading the next
 * started intent or the latest toast. FREE and LOCKED split the fourteen positions into rows that
 * open Games at once and rows that show the unlock toast until a purchase. Purchases are simulated
 * by calling onPurchasesUpdated directly with Purchase objects built from JSON. A second
 * setupActivity within one test checks whether the unlock was stored in SharedPreferences.
 */
package com.Obtera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Together with LOCKED these cover positions 0 to 13, each exactly once.
     */
    static final int[] FREE = {0, 1, 3, 4, 5, 9, 12, 13};
    static final int[] LOCKED = {2, 6, 7, 8, 10, 11};

    /** The row at position, laid out tall enough to hold all rows. */
    static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Robolectric does not lay views out by itself, so the list is measured and laid out here
        // before a view holder is requested.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row and returns the activity it started, or null. */
    static Intent tap(MainActivity activity, int position) {
        row(activity, position).performClick();
        // getNextStartedActivity consumes the intent, so each tap is checked only against what it
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpensGames(MainActivity activity, int position) {
        Intent intent = tap(activity, position);
        assertEquals(Games.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.games.get(position).getName(), intent.getStringExtra("name"));
    }

    static void assertLocked(MainActivity activity, int position) {
        // Reset first so the asserted toast comes from this tap and not an earlier one.
        ShadowToast.reset();
        assertNull(tap(activity, position));
        assertEquals("unlock , to view", ShadowToast.getTextOfLatestToast());
    }

    static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    @Test
    public void showsTheCategories() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.getSupportActionBar());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("Action", ((TextView) row(activity, 0).findViewById(R.id.tvname)).getText().toString());
        assertEquals("Sports", ((TextView) row(activity, 13).findViewById(R.id.tvname)).getText().toString());
    }

    @Test
    public void freeRowsOpenGames() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int position : FREE) {
            assertOpensGames(activity, position);
        }
        // Tapping rows is expected to have created the billing client.
        assertNotNull(activity.billingClient);
    }

    @Test
    public void gamesShowsTheNameItWasGiven() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The intent from tapping position 9 is handed straight to Games, so the title travels
        // through the same "name" extra the list sets.
        Games games = Robolectric.buildActivity(Games.class, tap(activity, 9)).setup().get();
        assertEquals("Puzzle", games.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void lockedRowsAskForThePurchaseAndStayLocked() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int position : LOCKED) {
            assertLocked(activity, position);
        }
        // The client exists but is not connected here; the extra tap checks that the row still
        // stays locked then.
        assertEquals(false, activity.billingClient.isReady());
        assertLocked(activity, 2);
    }

    @Test
    public void aCompletedPurchaseUnlocksTheRowsAlsoAfterARestart() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertLocked(activity, 2);
        // Built from JSON so onPurchasesUpdated can be driven without Play Billing.
        Purchase purchase = new Purchase("{\"productId\":\"unlock\",\"purchaseToken\":\"token\",\"purchaseState\":1}", "");
        activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
        for (int position : LOCKED) {
            assertOpensGames(activity, position);
        }
        // A fresh activity reads the stored flag, so the unlock outlasts the first activity.
        assertOpensGames(Robolectric.setupActivity(MainActivity.class), 2);
    }

    @Test
    public void aCancelledOrPendingPurchaseUnlocksNothing() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertLocked(activity, 2);
        Purchase bought = new Purchase("{\"purchaseToken\":\"token\",\"purchaseState\":0}", "");
        Purchase pending = new Purchase("{\"purchaseToken\":\"token\",\"purchaseState\":4}", "");
        // The first call is refused by its response code, the second by the purchase's state.
        activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), Collections.singletonList(bought));
        activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(pending));
        assertLocked(activity, 2);
        // A fresh activity also stays locked, so neither call stored the flag.
        assertLocked(Robolectric.setupActivity(MainActivity.class), 2);
    }
}
