/*
 * Runs the exit screen that the main screen opens on back. The rating bar sends the user to the
 * app's store listing, the submit control closes the app's activities through finishAffinity, and
 * the cancel control first hands off to AdInterGD.showInter and only returns to the previous
 * screen once that call's callback runs. The window stays fullscreen while this activity is shown.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbenor.photoscanner.dublicatephotoremover.Ads.AdInterGD;
import com.lanbenor.photoscanner.dublicatephotoremover.R;

public class TBC_Exit_Activity extends AppCompatActivity {
    RatingBar rtbar;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbc_activity_exit);
        // FLAG_FULLSCREEN is passed as both value and mask so only that bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.rtbar = findViewById(R.id.rate);
        // Every rating change, whatever its value, opens the store listing for this package,
        // unless no app handles store links.
        this.rtbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + TBC_Exit_Activity.this.getPackageName()));
                try {
                    TBC_Exit_Activity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        ImageView no = findViewById(R.id.cancel);
        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity, so the main screen beneath it closes as well.
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TBC_Exit_Activity.this.finishAffinity();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                AdInterGD.getInstance().showInter(TBC_Exit_Activity.this, new AdInterGD.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // onBackPressed is not overridden here, so it finishes this screen and the
                        // main screen below shows again.
                        onBackPressed();
                    }
                });
            }
        });
    }
}
