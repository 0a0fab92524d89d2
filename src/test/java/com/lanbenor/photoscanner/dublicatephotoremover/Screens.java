/*
 * Starts screens through Robolectric and follows the activities they start, letting posted work
 * and background threads move forward between checks.
 */
package com.lanbenor.photoscanner.dublicatephotoremover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs screens as the app does: launches them and follows what they start. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume; idling the main looper then
        // runs what those steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Lets handlers, delays and background tasks run until a screen is started; null if none in 20 s. */
    static Intent nextStarted() throws InterruptedException {
        // Each round sleeps 20 ms of real time so background threads can progress, then moves the
        // looper clock on by 100 ms; 200 rounds give 20 s of looper time. Started intents are read
        // from the application, so a start by any screen is seen.
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** Starts the screen that an intent names, as Android would. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the component's class by name, so an intent with no component, or one naming a
        // missing class, fails here.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Walks depth-first, parent before children, so views come back in layout order, with the root
     * included when its id matches.
     */
    static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
