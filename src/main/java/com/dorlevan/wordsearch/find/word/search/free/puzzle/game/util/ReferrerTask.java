/*
 * Runnable that carries an install referrer client, its tracker and an activity onto an executor
 * thread and, when run, hands the client to the tracker through the static handleReferrerClient so
 * the connection starts off the calling thread.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util;

import android.app.Activity;

import com.android.installreferrer.api.InstallReferrerClient;

final class ReferrerTask implements Runnable {
    final InstallReferrerClient client;
    final ReferrerTracker tracker;
    final Activity activity;

    ReferrerTask(InstallReferrerClient client, ReferrerTracker tracker, Activity activity) {
        this.client = client;
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ReferrerTracker.handleReferrerClient(tracker, client);
    }
}
