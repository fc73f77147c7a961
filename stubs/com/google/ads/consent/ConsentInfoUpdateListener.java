// Stand-in for the Google ads consent library's ConsentInfoUpdateListener: no consent server
// here; the stand-in ConsentInformation reports the stored status through it.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
