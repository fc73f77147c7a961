/*
 * Mutable static settings shared across the app; IntroActivity sets both ad flags from the
 * subscription state that billing reports.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game;

public class AppFlags {
    public static boolean adsEnabled = true;
    public static boolean interstitialEnabled = true;
    public static int wordLimit = 10;
    public static int hintCount = 3;
    public static int timerSeconds = 3;
    public static int retryCount = 3;
    public static int rateLaunchCount = 3;
    public static int rateDaysDelay = 3;
}
