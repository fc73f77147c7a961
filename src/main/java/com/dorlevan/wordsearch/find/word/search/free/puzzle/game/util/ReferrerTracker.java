/*
 * Reads the Play install referrer at most once per install. checkReferrer returns early if a
 * preference flag is set, otherwise it builds a client and runs a ReferrerTask on a single-thread
 * executor, which calls back through handleReferrerClient into readInstallReferrer. That method
 * connects to the referrer service, parses the referrer into key=value pairs, sends them as
 * OneSignal tags and an analytics event, then sets the flag and closes the connection.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util;

import android.app.Activity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.onesignal.OneSignal;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.WSApp;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.push.AnalyticsHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Play Store üzerinden gelen install referrer bilgilerini ilk açılışta okuyup
 * etiket olarak ve AnalyticsHelper üzerinden olay olarak yollar.
 */
public final class ReferrerTracker {

    /**
     * Stored through PrefsHelper with the application context; once true, later checkReferrer
     * calls return before any client is built.
     */
    private final String checkedKey = "checkedInstallReferrer";

    public final void checkReferrer(Activity activity) {
        try {

            // Daha önce yolladıysak tekrar yollama
            boolean alreadyChecked = PrefsHelper.getBoolean(WSApp.appContext, checkedKey, false);
            if (alreadyChecked) return;

            final InstallReferrerClient client = InstallReferrerClient.newBuilder(activity).build();
            // One executor per call; shutdown right after execute still lets the queued task run,
            // then lets the thread end.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new ReferrerTask(client, this, activity));
            executor.shutdown();
        } catch (Exception ignored) {
        }
    }

    private final void readInstallReferrer(final InstallReferrerClient client) {
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // On any non-OK code the method returns before the flag is written and without
                // ending the connection, so the next checkReferrer call tries again.
                if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                    return;
                }
                try {
                    HashMap<String, String> params = new HashMap<>();
                    ReferrerDetails response = client.getInstallReferrer();

                    if (response != null) {
                        String referrer = response.getInstallReferrer();
                        if (referrer != null) {
                            // Splits on '&' case-sensitively with no limit;
                            // "utm_source=google&utm_medium=cpc" yields "utm_source=google" and
                            // "utm_medium=cpc".
                            Iterable<String> pairs = StringsKt.split(referrer, new String[]{"&"}, false, 0);
                            if (pairs != null) {
                                Iterator<String> pairIterator = pairs.iterator();

                                while (pairIterator.hasNext()) {
                                    String pair = pairIterator.next();
                                    List<String> keyValue = StringsKt.split(pair, new String[]{"="}, false, 0);
                                    // A pair without '=' gives one part and "a=b=c" gives three,
                                    // so both are dropped; a repeated key keeps its last value.
                                    if (keyValue.size() == 2) {
                                        params.put(keyValue.get(0), keyValue.get(1));
                                    }
                                }
                            }
                        }
                    }

                    // With no parsed pairs nothing is sent, yet the flag below is still set.
                    if (!params.isEmpty()) {
                        OneSignal.sendTags(new JSONObject(params));

                        AnalyticsHelper.instance.logEvent("install_referrer", params);
                    }
                } catch (Exception ignored) {
                }

                // Runs after the try, so even if parsing or sending throws, the referrer counts as
                // checked and is not read again.
                PrefsHelper.putBoolean(WSApp.appContext, checkedKey, true);
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * Static entry used by ReferrerTask to reach the private reader.
     */
    public static final void handleReferrerClient(ReferrerTracker tracker, InstallReferrerClient client) {
        tracker.readInstallReferrer(client);
    }
}
