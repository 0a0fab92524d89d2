/*
 * Drives the home screen. On creation it asks for storage read and write access, shows a native ad
 * in a placeholder frame, and wires four controls: share the app, open its store page, open the
 * policy screen, or start the scan flow behind an interstitial. Denying either permission closes
 * the screen through onRequestPermissionsResult. Back does not leave the screen directly but opens
 * the exit screen, which decides whether the app closes.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbenor.photoscanner.dublicatephotoremover.Ads.AdInterGD;
import com.lanbenor.photoscanner.dublicatephotoremover.Ads.bbc_Native_Ads;
import com.lanbenor.photoscanner.dublicatephotoremover.R;

import java.lang.reflect.Method;

public class TBC_Main_Activity extends AppCompatActivity {
    Context context;
    ImageView policyapp;
    ImageView rateapp;
    ImageView shareapp;
    ImageView start;
    /**
     * Both entries are requested together under request code 0, and each result is checked alike.
     */
    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbc_activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkPermissions();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Allow file:// URIs to be shared with other apps
            try {
                // The method is looked up by name through reflection; any failure in lookup or
                // call is printed, and startup carries on with the default policy.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        bbc_Native_Ads.getInstance().showNativeBigFixOne(this, frameLayout);

        this.context = this;
        this.shareapp = findViewById(R.id.shareapp);
        this.rateapp = findViewById(R.id.rateapp);
        this.policyapp = findViewById(R.id.policyapp);
        this.start = findViewById(R.id.start);
        this.shareapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey Check Out this Wonderful App\nnAvailble On Google Play Store You can Donwload Using Below Link\nhttps://play.google.com/store/apps/details?id=" + TBC_Main_Activity.this.getPackageName());
                // createChooser makes the system show a picker every time, even if the user set a
                // default app for sharing text.
                TBC_Main_Activity.this.startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });
        this.rateapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This uses an https store link, which a browser can also open, unlike the market:
                // link on the exit screen.
                TBC_Main_Activity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + TBC_Main_Activity.this.getPackageName())));
            }
        });
        this.policyapp.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                TBC_Main_Activity.this.startActivity(new Intent(TBC_Main_Activity.this, TBC_Policy_Activity.class));
            }
        });
        this.start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The scan screen opens only from the callback, so it waits until AdInterGD has
                // finished with the interstitial.
                AdInterGD.getInstance().showInter(TBC_Main_Activity.this, new AdInterGD.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(TBC_Main_Activity.this, TBC_Start_Activity.class));
                    }
                });
            }
        });
    }

    /**
     * super is not called, so back never finishes this screen itself; it stacks the exit screen on
     * top.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, TBC_Exit_Activity.class));
    }

    private void checkPermissions() {
        // Runtime permission requests exist from API 23, so older versions, which grant at
        // install, skip the request.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(this.permissions, 0);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // An empty result array, as when the request is interrupted, falls through to the
            // finish below. Example: results {GRANTED, DENIED} reach the second entry and finish,
            // while {GRANTED, GRANTED} reach the return after the loop and the screen stays.
            if (grantResults.length > 0) {
                for (int i : grantResults) {
                    // Any result other than granted for either permission finishes the activity.
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        finish();
                        return;
                    }
                }
                return;
            }
            finish();
        }
    }
}
