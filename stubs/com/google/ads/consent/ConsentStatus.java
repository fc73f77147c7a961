// Stand-in for the Google ads consent library's ConsentStatus: no consent server here; the
// status the user chose (or UNKNOWN before any choice).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
