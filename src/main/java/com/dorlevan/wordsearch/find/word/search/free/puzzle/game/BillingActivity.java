package com.dorlevan.wordsearch.find.word.search.free.puzzle.game;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.a.c_2;
import c.b.a.a.a.d_2;
import c.b.a.a.a.e_2;
import c.b.a.a.a.h_2;

/**
 * Base for activities that sell the subscription. Subclasses react by overriding
 * onPurchaseStateChanged. billingHelper stays null when the service check in onCreate fails, and
 * every entry point then returns early.
 */
public abstract class BillingActivity extends AppCompatActivity
        implements c_2.c_3 {

    private c_2 billingHelper;
    private String subscribeKey;

    protected void startPurchase() {
        if (billingHelper == null) {
            return;
        }

        // App name plus " Payload", e.g. "Word Search Payload" when app_name is "Word Search".
        String developerPayload = getString(R.string.app_name) + " Payload";

        billingHelper.a(BillingActivity.this, subscribeKey, developerPayload);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Falls through to super when there is no helper or its a(...) returns false for this
        // result.
        if (billingHelper != null && billingHelper.a(requestCode, resultCode, data)) {
            // handled by the billing helper
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void a(int i, Throwable throwable) {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
        if (billingHelper == null) {
            return;
        }

        billingHelper.e();
        // Stays false when the subscription record, its details or its data is null.
        boolean purchased = false;
        h_2 sub = billingHelper.b(subscribeKey);
        if (sub != null && sub.f != null) {
            e_2 details = sub.f;
            if (details.d != null) {
                d_2 data = details.d;
                purchased = data.i;
            }
        }

        onPurchaseStateChanged(purchased);
    }

    @Override
    public void a(String gid, h_2 ph) {
        if (billingHelper == null) {
            return;
        }

        // Reported as purchased without looking at gid or ph.
        onPurchaseStateChanged(true);
    }

    protected void onPurchaseStateChanged(boolean purchased) {
        // notify subclasses of purchase state change
    }

    @Override
    protected void onCreate(Bundle stateBundle) {
        super.onCreate(stateBundle);
        subscribeKey = getString(R.string.subscribe_key);
        // If the check fails, the toast shows and billingHelper stays null for the rest of the
        // activity's life.
        if (!c_2.a(this)) {
            Toast.makeText(this, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT).show();
            return;
        }

        String licenseKey = getString(R.string.play_console_licence_key);
        billingHelper = new c_2(this, licenseKey, this);
        billingHelper.c();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned before creating it.
        if (billingHelper != null) {
            billingHelper.f();
        }
        super.onDestroy();
    }
}
