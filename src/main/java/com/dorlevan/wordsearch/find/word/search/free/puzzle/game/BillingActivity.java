/*
 * Base activity that connects a BillingProcessor to the activity lifecycle and reports
 * subscription state to subclasses through onPurchaseStateChanged. onCreate reads the subscription
 * key and creates and initializes the processor, but only when the billing service is available.
 * The library then calls onBillingInitialized, which reports whether the stored subscription is
 * auto-renewing, and onProductPurchased, which reports true. startPurchase launches the
 * subscription flow, and onActivityResult passes results to the processor first. If the service is
 * unavailable, the helper stays null and each method that uses it skips that work.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

public abstract class BillingActivity extends AppCompatActivity
        implements BillingProcessor.IBillingHandler {

    /**
     * Null when the billing service was unavailable at onCreate; each use below checks for that.
     */
    private BillingProcessor billingHelper;
    /**
     * Subscription product id from resources, used both to start the purchase and to look up its
     * transaction.
     */
    private String subscribeKey;

    /**
     * Opens the subscription flow for subscribeKey and does nothing when billing could not be set
     * up; the result comes back through onActivityResult.
     */
    protected void startPurchase() {
        if (billingHelper == null) {
            return;
        }

        // The payload is the app name followed by " Payload", sent with the subscription request.
        String developerPayload = getString(R.string.app_name) + " Payload";

        billingHelper.subscribe(BillingActivity.this, subscribeKey, developerPayload);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Falls through to super when there is no helper or its handleActivityResult returns false
        // for this result.
        if (billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // handled by the billing helper
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingInitialized() {
        if (billingHelper == null) {
            return;
        }

        // Refreshes owned purchases before reading the subscription, so the lookup below sees
        // current data.
        billingHelper.loadOwnedPurchasesFromGoogle();
        boolean purchased = false;
        // purchased stays false unless the details, purchase info and purchase data all exist and
        // autoRenewing is set; any missing link reports false.
        TransactionDetails sub = billingHelper.getSubscriptionTransactionDetails(subscribeKey);
        if (sub != null && sub.purchaseInfo != null) {
            PurchaseInfo details = sub.purchaseInfo;
            if (details.purchaseData != null) {
                PurchaseData data = details.purchaseData;
                purchased = data.autoRenewing;
            }
        }

        onPurchaseStateChanged(purchased);
    }

    @Override
    public void onProductPurchased(String gid, TransactionDetails ph) {
        if (billingHelper == null) {
            return;
        }

        onPurchaseStateChanged(true);
    }

    /**
     * The default does nothing; IntroActivity overrides it to update the ad flags and views.
     */
    protected void onPurchaseStateChanged(boolean purchased) {
        // notify subclasses of purchase state change
    }

    @Override
    protected void onCreate(Bundle stateBundle) {
        super.onCreate(stateBundle);
        subscribeKey = getString(R.string.subscribe_key);
        // When the service is missing, a toast is shown and billingHelper stays null, which
        // disables purchases for this activity.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            Toast.makeText(this, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT).show();
            return;
        }

        String licenseKey = getString(R.string.play_console_licence_key);
        billingHelper = new BillingProcessor(this, licenseKey, this);
        // The subscription state arrives later through onBillingInitialized.
        billingHelper.initialize();
    }

    @Override
    protected void onDestroy() {
        // Releases the processor before the activity is torn down.
        if (billingHelper != null) {
            billingHelper.release();
        }
        super.onDestroy();
    }
}
