/*
 * Converts a pixel count to dp using the system display density, truncating the result: 100 px at
 * density 2.75 gives 36.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.extensions;

import android.content.res.Resources;

public final class DimensUtil {
    public static final int pxToDp(int px) {
        Resources resources = Resources.getSystem();
        return (int) (px / resources.getDisplayMetrics().density);
    }
}
