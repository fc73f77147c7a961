/*
 * Asks the ads consent SDK for the user's consent status under the app's publisher ID and, for
 * requests from the EEA or an unknown location, either opens a consent form or records the stored
 * choice in a shared static flag. requestConsent is the entry point and calls showConsentForm only
 * when no choice is stored yet. The form is built and loaded, then shown from its own loaded
 * callback, and its closed callback writes the same public flag.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util;

import android.app.Activity;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager {
    /**
     * Held statically so the anonymous listener can reach it in onConsentFormLoaded; it is
     * assigned before load() runs, and each call to showConsentForm replaces it.
     */
    private static ConsentForm consentForm;
    /**
     * 1 marks a non-personalized choice and 0 a personalized one; it starts at 0 and is changed
     * only inside the EEA-or-unknown branch or when the form closes.
     */
    public static int nonPersonalizedFlag = 0;

    public static void requestConsent(final Activity context) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {context.getResources().getString(R.string.admob_publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()){
                    // Reached only for EEA or unknown-location requests; elsewhere the flag keeps
                    // whatever value it already had.
                    if (consentStatus==ConsentStatus.UNKNOWN){
                        // UNKNOWN means the user has not chosen yet, so the form is opened instead
                        // of setting the flag.
                        showConsentForm(context);
                    }else if (consentStatus==ConsentStatus.NON_PERSONALIZED){
                        nonPersonalizedFlag = 1;
                    }else if (consentStatus==ConsentStatus.PERSONALIZED){
                        nonPersonalizedFlag = 0;
                    }
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    public static void showConsentForm(final Activity context){
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("http://");

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Showing happens here rather than after build(), so the form appears only
                        // once loading has finished.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only NON_PERSONALIZED changes the flag; any other result, including
                        // PERSONALIZED, leaves the previous value in place.
                        if (consentStatus==ConsentStatus.NON_PERSONALIZED){
                            nonPersonalizedFlag = 1;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d("consent_log", errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        // Starts loading; the listener above then shows the form, which is why consentForm is
        // assigned before this call.
        consentForm.load();

    }
}
