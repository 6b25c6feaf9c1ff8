/*
 * Drives Robolectric activities the way the framework would. The idle helpers repeatedly run the
 * paused main looper with short sleeps, so results that background threads post are handled. next
 * waits for an activity to record a started Intent and builds that activity through start. texts
 * walks the visible view tree and collects non-empty TextView text. writePng draws the decor view
 * into a bitmap and saves it as a PNG.
 */
package com.android.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives screens as the framework would: runs the main looper while network calls finish,
 * follows started activities, reads what is shown.
 */
public final class Screens {
    /**
     * The class only holds static helpers.
     */
    private Screens() {
    }

    /** Runs the main looper for about ms milliseconds, letting background results arrive. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The do-while runs at least once, even for ms 0; for ms 100 it makes about ten
        // idle-and-sleep rounds.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        } while (System.currentTimeMillis() < end);
        // A last idle handles whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until check is true or 10 s have passed. */
    public static boolean idleUntil(java.util.concurrent.Callable<Boolean> check) {
        // Returns false after 10 s instead of failing, so the caller chooses the message; an
        // exception from check becomes an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (check.call()) {
                    return true;
                }
                sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The Intent must name a component; that class is loaded and built with the Intent
            // through setup(), which runs the activity up to visible.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one, then starts that one. */
    public static Activity next(final Activity from) {
        // A one-element array lets the lambda keep the Intent, because getNextStartedActivity
        // removes each Intent it returns.
        final Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (started[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(started[0]);
    }

    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static void collect(View view, List<String> out) {
        // A view that is not VISIBLE skips its whole subtree; the rest is collected depth first in
        // child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void writePng(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects zero sizes, as for a decor
        // view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of throwing, so the waiting loops carry on.
            Thread.currentThread().interrupt();
        }
    }
}
