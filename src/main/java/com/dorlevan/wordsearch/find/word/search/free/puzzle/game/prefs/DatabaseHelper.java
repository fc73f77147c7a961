/*
 * Keeps the game's words in one SQLite table of language and word rows. The first open of words.db
 * runs onCreate, which creates the table and loads one asset file per language code. prepare
 * forces that first open early, and getWords then queries one language at a time.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The word store. On first use the table is filled from assets/words/<language>.txt, one word a
 * line, for every language in R.array.language_codes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "words.db";
    private final Context context;

    public DatabaseHelper(Context context) {
        // Schema version 1. onCreate runs only when words.db does not yet exist, so later edits to
        // the asset files reach only a freshly created database.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Opens the database once, so the word table is created and filled before the game needs it.
     */
    public void prepare() {
        // The returned handle is discarded. The call is made only for its side effect of creating
        // and filling the database, which is the slow part on first run.
        getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE words (lang TEXT NOT NULL, word TEXT NOT NULL)");
        for (String lang : context.getResources().getStringArray(R.array.language_codes)) {
            // Each file is read as UTF-8 so non-ASCII letters survive, and the reader is closed
            // even if an insert throws.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("words/" + lang + ".txt"), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    ContentValues values = new ContentValues();
                    values.put("lang", lang);
                    // Surrounding whitespace, such as a trailing carriage return, is trimmed
                    // before insert.
                    values.put("word", line.trim());
                    db.insert("words", null, values);
                }
            } catch (IOException e) {
                // A missing or unreadable file aborts onCreate with this unchecked exception.
                // SQLiteOpenHelper runs onCreate inside a transaction, so no half-filled table is
                // kept.
                throw new IllegalStateException("missing word list for " + lang, e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The words of the language, in random order.
     */
    public List<String> getWords(String lang) {
        List<String> words = new ArrayList<>();
        // ORDER BY RANDOM() reshuffles on every call, and an unknown language returns an empty
        // list. The cursor is closed by try-with-resources.
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT word FROM words WHERE lang = ? ORDER BY RANDOM()", new String[]{lang})) {
            while (c.moveToNext()) words.add(c.getString(0));
        }
        return words;
    }
}
