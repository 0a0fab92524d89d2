/*
 * Checks the smaller screens one at a time: the policy page, the exit prompt, the start tiles, the
 * result screen and the no-file screen. Each is judged by its visible state and by what it starts
 * or whether it finishes.
 */
package com.lanbenor.photoscanner.dublicatephotoremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Exit_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_No_File_Activiy;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Policy_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Result_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Scan_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Start_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void policyLoadsItsPageWithProgressUntilFinished() {
        // The page loads with JavaScript enabled, and the progress bar stays visible until the web
        // client is told the page has finished.
        TBC_Policy_Activity policy = Screens.launch(TBC_Policy_Activity.class);
        WebView page = policy.findViewById(R.id.wv_privacy_policy);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("https://privacy-policy.example/", shadow.getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        View progress = policy.findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The client's onPageFinished is called by hand, and it hides the progress bar.
        shadow.getWebViewClient().onPageFinished(page, "https://privacy-policy.example/");
        assertEquals(View.GONE, progress.getVisibility());

        policy.findViewById(R.id.back).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void exitPromptRatesSubmitsOrGoesBack() {
        TBC_Exit_Activity exit = Screens.launch(TBC_Exit_Activity.class);
        ((RatingBar) exit.findViewById(R.id.rate)).setRating(4);
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + exit.getPackageName()), store.getData());

        // Submit and cancel each finish the prompt; cancel is tried on a fresh instance because
        // the first one is already finishing.
        exit.findViewById(R.id.submit).performClick();
        assertTrue(exit.isFinishing());

        TBC_Exit_Activity cancelled = Screens.launch(TBC_Exit_Activity.class);
        cancelled.findViewById(R.id.cancel).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void startTilesOpenTheScanScreenWithTheirType() {
        TBC_Start_Activity start = Screens.launch(TBC_Start_Activity.class);
        // The tile order matches the type numbers sent: image 1, video 2, audio 3, document 4,
        // files 5.
        int[] tiles = {R.id.image, R.id.video, R.id.audio, R.id.document, R.id.files};
        for (int i = 0; i < tiles.length; i++) {
            start.findViewById(tiles[i]).performClick();
            // Reading the next started activity also removes it, so each tile's intent is checked
            // on its own.
            Intent scan = shadowOf(start).getNextStartedActivity();
            assertEquals(TBC_Scan_Activity.class.getName(), scan.getComponent().getClassName());
            assertEquals(i + 1, scan.getIntExtra("type", 0));
        }
    }

    @Test
    public void resultShowsHowManyWereDeletedAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TBC_Result_Activity.class).putExtra("value", 3);
        TBC_Result_Activity result = Screens.launch(TBC_Result_Activity.class, intent);
        // The count 3 comes from the value extra, and the screen builds its sentence around it.
        assertEquals("3 Duplicate Files are Deleted", ((TextView) result.findViewById(R.id.number)).getText().toString());
        result.findViewById(R.id.back).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void noFileScreenGoesBack() {
        TBC_No_File_Activiy noFile = Screens.launch(TBC_No_File_Activiy.class);
        // The no-file screen shows its image as soon as it opens.
        assertEquals(View.VISIBLE, noFile.findViewById(R.id.iv_good).getVisibility());
        noFile.findViewById(R.id.back).performClick();
        assertTrue(noFile.isFinishing());
    }
}
