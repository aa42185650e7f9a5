/*
 * Builds the category rows from the categories string array and passes the adapter a flag, read
 * from preferences, that decides whether the locked rows open. Billing runs in steps that depend
 * on each other. setupBilling creates and connects the client, and purchase queries the product
 * and launches the flow on that client. Play Billing then reports the result to
 * onPurchasesUpdated, because this activity is the listener given to the builder. A purchased
 * result stores the flag and swaps in a new adapter, so the rows open at once and on later starts.
 */
package com.Obtera;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the categories through CategoryAdapter. The locked ones open once the in-app product
 * PRODUCT_ID is bought through Play Billing; the purchase is remembered in SharedPreferences.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Id of the one-time in-app product that purchase() queries and buys.
     */
    static final String PRODUCT_ID = "unlock";
    /**
     * Key in the "prefs" file; it is only ever written as true, and a missing key reads as false.
     */
    static final String PREF_PURCHASED = "purchased";

    /**
     * Null until setupBilling() first runs; purchase() and onPurchasesUpdated() expect it to exist
     * already.
     */
    BillingClient billingClient;
    /**
     * Filled once in onCreate in string-array order; the same list goes to every adapter, so row
     * positions stay the same after unlocking.
     */
    List<DataModule> games = new ArrayList<>();
    SharedPreferences prefs;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Opened before the adapter is built because the adapter's unlock flag is read from it.
        this.prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        for (String name : getResources().getStringArray(R.array.categories)) {
            this.games.add(new DataModule(name));
        }
        this.recyclerView = findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The third argument is the stored flag, false when the key was never written, so a first
        // start keeps the locked rows closed.
        this.recyclerView.setAdapter(new CategoryAdapter(this.games, this, this.prefs.getBoolean(PREF_PURCHASED, false)));
    }

    /** Builds the billing client once and (re)connects it while it is not ready. */
    public void setupBilling() {
        // Built only once; later calls reuse the client and at most reconnect it.
        if (this.billingClient == null) {
            // setListener(this) sends every purchase result to onPurchasesUpdated on this
            // activity.
            this.billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        }
        // A ready client is left alone, so repeated calls start no second connection; a dropped
        // one reconnects here.
        if (!this.billingClient.isReady()) {
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override // com.android.billingclient.api.BillingClientStateListener
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // purchase() asks again on the next tap; an unready client answers it with an error.
                }

                @Override // com.android.billingclient.api.BillingClientStateListener
                public void onBillingServiceDisconnected() {
                    // setupBilling() reconnects on the next tap.
                }
            });
        }
    }

    /** Launches the purchase flow of PRODUCT_ID once Play Billing has found it. */
    public void purchase() {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_ID).setProductType(BillingClient.ProductType.INAPP).build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build();
        // The answer arrives asynchronously, so the billing flow is launched from the callback
        // rather than after this call.
        this.billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override // com.android.billingclient.api.ProductDetailsResponseListener
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                // A failed query or an unknown product id ends silently, and nothing is shown.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list.isEmpty()) {
                    return;
                }
                BillingFlowParams.ProductDetailsParams details = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(list.get(0)).build();
                // Launches the flow for the first product returned; its outcome reaches
                // onPurchasesUpdated, not this callback.
                MainActivity.this.billingClient.launchBillingFlow(MainActivity.this,
                        BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(details)).build());
            }
        });
    }

    /** A bought product is acknowledged, remembered and unlocks the list. */
    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed flows come with a non-OK code and the list may be null; both return
        // before anything is stored.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending and other unfinished states are skipped, so only a completed purchase
            // unlocks.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // Acknowledges only what is still unacknowledged; the response is not awaited, so the
            // unlock below does not depend on it.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                this.billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
                    public void onAcknowledgePurchaseResponse(BillingResult result) {
                    }
                });
            }
            // apply() updates the in-memory value at once, so a new activity in the same process
            // already reads true.
            this.prefs.edit().putBoolean(PREF_PURCHASED, true).apply();
            // A new adapter with the flag set replaces the old one, so the visible rows unlock
            // without a restart.
            this.recyclerView.setAdapter(new CategoryAdapter(this.games, this, true));
        }
    }
}
