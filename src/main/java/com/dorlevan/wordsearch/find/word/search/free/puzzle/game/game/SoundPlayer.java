/*
 * Plays short sound effects through one SoundPool shared across the app. loadSounds creates the
 * pool on a background thread, loads a fixed set of raw resources, records the resource-to-sample
 * ids in a map, and reads the "sound" preference. That thread takes the class lock that the static
 * synchronized playSound also uses, so playSound never sees a half-filled map. playSound starts a
 * load when there is no pool or map and no load was ever started; it plays a sound only when sound
 * is on and the sample id is known and positive.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

import java.util.HashMap;

public class SoundPlayer {

    private static SoundPool soundPool;
    /**
     * Keys are R.raw resource ids and values are the sample ids that SoundPool.load returned, so
     * callers pass plain resource ids.
     */
    private static HashMap<Integer, Integer> soundIds;
    /**
     * Set on the calling thread outside any lock and never cleared. After the first load starts,
     * playSound never starts another one.
     */
    private static volatile boolean loading;
    /**
     * The loader thread overwrites this with the stored "sound" preference once loading ends.
     */
    public static boolean soundEnabled = true;

    public static void loadSounds(final Context context) {
        loading = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // playSound holds this same monitor, so a load started from inside playSound waits
                // until that call returns. That first call therefore plays nothing.
                synchronized (SoundPlayer.class) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        buildSoundPool21();
                    else
                        buildSoundPoolLegacy();


                    // If the pool cannot be built, the map stays null and every later playSound is
                    // skipped silently.
                    if(soundPool != null) {
                        soundIds = new HashMap<>();

                        // Sounds
                        soundIds.put(R.raw.victory, soundPool.load(context, R.raw.victory, 1));
                        soundIds.put(R.raw.click, soundPool.load(context, R.raw.click, 1));
                        soundIds.put(R.raw.hint, soundPool.load(context, R.raw.hint, 1));
                        soundIds.put(R.raw.earned_hints, soundPool.load(context, R.raw.earned_hints, 1));
                        soundIds.put(R.raw.victory, soundPool.load(context, R.raw.victory, 1));
                        soundIds.put(R.raw.hint_finished, soundPool.load(context, R.raw.hint_finished, 1));
                        soundIds.put(R.raw.stamp, soundPool.load(context, R.raw.stamp, 1));
                        soundIds.put(R.raw.tictac, soundPool.load(context, R.raw.tictac, 1));
                        soundIds.put(R.raw.time_is_up, soundPool.load(context, R.raw.time_is_up, 1));

                        soundIds.put(R.raw.s_1, soundPool.load(context, R.raw.s_1, 1));
                        soundIds.put(R.raw.s_2, soundPool.load(context, R.raw.s_2, 1));
                        soundIds.put(R.raw.s_3, soundPool.load(context, R.raw.s_3, 1));
                        soundIds.put(R.raw.s_4, soundPool.load(context, R.raw.s_4, 1));
                        soundIds.put(R.raw.s_5, soundPool.load(context, R.raw.s_5, 1));
                        soundIds.put(R.raw.s_6, soundPool.load(context, R.raw.s_6, 1));
                        soundIds.put(R.raw.s_7, soundPool.load(context, R.raw.s_7, 1));
                        soundIds.put(R.raw.s_8, soundPool.load(context, R.raw.s_8, 1));
                        soundIds.put(R.raw.s_9, soundPool.load(context, R.raw.s_9, 1));

                        soundIds.put(R.raw.w_0, soundPool.load(context, R.raw.w_0, 1));
                        soundIds.put(R.raw.w_1, soundPool.load(context, R.raw.w_1, 1));
                        soundIds.put(R.raw.w_2, soundPool.load(context, R.raw.w_2, 1));
                        soundIds.put(R.raw.w_3, soundPool.load(context, R.raw.w_3, 1));
                        soundIds.put(R.raw.w_4, soundPool.load(context, R.raw.w_4, 1));
                        soundIds.put(R.raw.w_5, soundPool.load(context, R.raw.w_5, 1));
                        soundIds.put(R.raw.w_6, soundPool.load(context, R.raw.w_6, 1));
                        soundIds.put(R.raw.w_7, soundPool.load(context, R.raw.w_7, 1));
                        soundIds.put(R.raw.w_8, soundPool.load(context, R.raw.w_8, 1));
                    }

                    // Read even when the pool is null, so the preference still applies to later
                    // calls.
                    soundEnabled = PrefsHelper.getBoolean(context, "sound", true);
                }
            }
        }).start();
    }

    /**
     * If nothing is loaded or loading yet, this starts a load and usually plays nothing this time,
     * because loading runs on another thread.
     */
    public static synchronized void playSound(Context context, int soundId) {
        if((soundPool == null || soundIds == null) && !loading) {
            loadSounds(context);
        }

        // Any sample id of 0 or below is treated as not loaded and skipped.
        if(soundEnabled && soundPool != null && soundIds != null && soundIds.get(soundId) != null && soundIds.get(soundId) > 0) {
            try {
                // Plays at full volume on both channels with priority 1, no looping (0), and
                // normal rate (1).
                soundPool.play(soundIds.get(soundId), 1, 1, 1, 0, 1);
            }
            catch(Exception e) {
                e.printStackTrace();
                Log.d("wordsearch", "Error playing audio: " + e.getMessage());
            }
        }
    }


    private static void buildSoundPool21() {
        // Marks the audio as game sound effects, so the system routes it as game sonification.
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        // The pool uses the builder's default limit on simultaneous streams.
        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
    }


    @SuppressWarnings("deprecation")
    private static void buildSoundPoolLegacy() {
        // Before API 21 the pool allows up to 9 sounds at once on the music stream; 0 is the
        // quality argument.
        soundPool = new SoundPool(9, AudioManager.STREAM_MUSIC, 0);
    }

}
