/*
 * Drives the app from its launcher intent the way a user's start would. It opens each screen with
 * Screens and saves a PNG of it, then waits for the next screen it starts, stopping once
 * TBC_Main_Activity appears. If a screen starts nothing within the wait in Screens.nextStarted,
 * that call returns null, the loop ends and the run fails with an error.
 */
package com.lanbenor.photoscanner.dublicatephotoremover;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Main_Activity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test; the README's start command runs it): taps the launcher icon, lets
 * each screen's handlers and delays run and starts every activity it asks for, until the main
 * screen is up. Prints each screen that opens and saves a picture of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so the first screen is whatever
        // that entry names.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = Screens.open(intent);
            System.out.println("Screen opened: " + activity.getClass().getSimpleName());
            save(activity);
            if (activity instanceof TBC_Main_Activity) {
                return;
            }
            intent = Screens.nextStarted();
        }
        throw new AssertionError("the main screen did not open");
    }

    private static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the screen's class, so a screen opened twice overwrites its
        // earlier picture.
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
