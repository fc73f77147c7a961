/*
 * A script more than a test, it asserts nothing: start opens the launcher activity, then for each
 * tap clicks the view on the window now on top and follows any activity that the click started.
 * The field top links the steps, because open sets it and both topWindow and the started-activity
 * check read it. settle follows every click and every open, so the printed texts and the picture
 * are final.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (kept out of the normal test run): starts the app from its launcher intent,
 * taps the views named in -Dtaps (id names, comma separated) on the top screen or dialog, then
 * prints the visible texts of the top window and writes its picture to target/screen.png.
 * Example: mvn -q test -Dtest=StartApp -Dtaps=button1,config_btn
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private Activity top;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Without -Dtaps the property is empty and the split gives a single empty name, which is
        // skipped, so the first screen is reported as it opened.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.trim().isEmpty()) continue;
            View root = topWindow();
            int id = app.getResources().getIdentifier(name.trim(), "id", app.getPackageName());
            // Ids of system dialogs (e.g. button1 of the consent form) come from the android package.
            View view = root.findViewById(id != 0 ? id : app.getResources().getIdentifier(name.trim(), "id", "android"));
            // The run ends here for a name unknown in both packages, or for a view that is not on
            // the top window.
            if (view == null) throw new IllegalArgumentException("no view '" + name + "' on the top window");
            System.out.println("tap " + name);
            view.performClick();
            settle();
            // getNextStartedActivity takes the intent off the queue of top. An implicit intent,
            // such as a link to view, has no component and is not followed.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) open(next);
        }
        View root = topWindow();
        print(root);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream os = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("picture: target/screen.png");
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        top = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("screen " + cls.getSimpleName());
        settle();
    }

    /** Lets worker threads, posted work and the entrance animations finish. */
    private void settle() throws InterruptedException {
        // Thirty rounds give 3 s of main-looper time (30 × 100 ms) for posted delays and
        // animations. They also give about 0.6 s of real time (30 × 20 ms) for worker threads to
        // post their results.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private View topWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so isShowing decides between it and the
        // activity.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        // A zero width means the decor view was never laid out. It is then measured at 720 px wide
        // and at most 1280 px high, the 360dp by 640dp screen at xhdpi density 2.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        return root;
    }

    private void print(View v) {
        // isShown also checks every ancestor, so a hidden subtree is skipped whole; texts print
        // depth first, parent before children.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
