/*
 * Checks where the main screen's buttons lead, and how the screen handles the answer to its
 * storage permission request.
 */
package com.lanbenor.photoscanner.dublicatephotoremover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Exit_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Main_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Policy_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Start_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void buttonsStartTheirScreensAndBackOpensTheExitPrompt() {
        TBC_Main_Activity main = Screens.launch(TBC_Main_Activity.class);
        ShadowActivity screen = shadowOf(main);

        // Share wraps a send intent in a chooser, and its text contains the package id.
        main.findViewById(R.id.shareapp).performClick();
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + main.getPackageName()));

        // Rate opens the store page built from the package name.
        main.findViewById(R.id.rateapp).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName()),
                screen.getNextStartedActivity().getData());

        main.findViewById(R.id.policyapp).performClick();
        assertEquals(TBC_Policy_Activity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        // Start opens TBC_Start_Activity, where the scan type is chosen.
        main.findViewById(R.id.start).performClick();
        assertEquals(TBC_Start_Activity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        // Back starts the exit prompt instead of finishing the screen.
        main.onBackPressed();
        assertEquals(TBC_Exit_Activity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());
    }

    @Test
    public void asksForStorageAndClosesOnADenialOrAnEmptyAnswer() {
        TBC_Main_Activity main = Screens.launch(TBC_Main_Activity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The request uses code 0 and asks for write access, then read access, to storage in that
        // order.
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                request.requestedPermissions);

        // Grant results use the platform values 0 for granted and -1 for denied. Both granted
        // keeps the screen open; a single denial finishes it.
        main.onRequestPermissionsResult(0, request.requestedPermissions, new int[] {0, 0});
        assertFalse(main.isFinishing());
        main.onRequestPermissionsResult(0, request.requestedPermissions, new int[] {0, -1});
        assertTrue(main.isFinishing());

        TBC_Main_Activity interrupted = Screens.launch(TBC_Main_Activity.class);
        // An empty answer, which the platform gives when a request is interrupted, is treated like
        // a denial.
        interrupted.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertTrue(interrupted.isFinishing());
    }
}
