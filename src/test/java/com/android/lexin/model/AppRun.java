/*
 * A manual run rather than an assertion test. It starts the launcher activity and follows each
 * activity the previous one starts, idling 1.5 s after each so that delayed starts happen. It then
 * prints the last activity's class with its visible fragments and texts, and saves a picture of
 * it. Native graphics mode lets the screen be drawn into the PNG.
 */
package com.android.lexin.model;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the launcher activity, follows the screens it opens, then prints the screen reached with
 * its visible texts and writes target/screen.png. Run by StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.idle(1500);
        Intent next;
        // Stops at the first activity that has started nothing once its idle time has passed.
        while ((next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Screens.start(next);
            Screens.idle(1500);
        }
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    screen.append(" / ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        System.out.println("screen: " + screen);
        System.out.println("texts: " + Screens.texts(activity));
        // The output path comes from the screen.png system property and defaults to
        // target/screen.png.
        Screens.writePng(activity, System.getProperty("screen.png", "target/screen.png"));
        System.out.println("picture: " + System.getProperty("screen.png", "target/screen.png"));
    }
}
