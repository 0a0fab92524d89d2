/*
 * Shows a start screen of five category buttons. Tapping one first asks AdInterGD to show an
 * interstitial ad, then opens TBC_Scan_Activity with an integer "type" extra. onCreate inflates
 * the layout, switches to fullscreen, looks up the buttons and wires their listeners. It then
 * fills the ad placeholder with a native ad from bbc_Native_Ads. The launch happens inside the ad
 * callback, so no scan screen opens unless AdInterGD calls callbackCall.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbenor.photoscanner.dublicatephotoremover.Ads.AdInterGD;
import com.lanbenor.photoscanner.dublicatephotoremover.Ads.bbc_Native_Ads;
import com.lanbenor.photoscanner.dublicatephotoremover.R;

public class TBC_Start_Activity extends AppCompatActivity {
    /**
     * Set to this activity in setView and read by the ad callbacks to build the scan intent; it is
     * null until setView has run.
     */
    Context context;
    ImageView back_btn;
    ImageView images;
    ImageView videos;
    ImageView audios;
    ImageView documents;
    ImageView otherfiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbc_activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setView must run before setClick, because setClick calls setOnClickListener on the
        // fields that setView fills; in the reverse order the first listener call would throw a
        // NullPointerException.
        setView();
        setClick();
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        // The placeholder is looked up here rather than in setView and is handed, together with
        // this activity, to the shared bbc_Native_Ads instance.
        bbc_Native_Ads.getInstance().showNativeBigFixOne(this, fl_adplaceholder);
    }
    public void setView() {
        context = this;
        images = findViewById(R.id.image);
        videos = findViewById(R.id.video);
        audios = findViewById(R.id.audio);
        documents = findViewById(R.id.document);
        otherfiles = findViewById(R.id.files);
    }

    public void setClick() {
        // All five listeners follow one pattern: the tap only requests the interstitial, and the
        // intent is built and started in callbackCall, so what happens after a tap depends on when
        // AdInterGD invokes that callback.
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInterGD.getInstance().showInter(TBC_Start_Activity.this, new AdInterGD.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent i = new Intent(context, TBC_Scan_Activity.class);
                        // The button decides the extra: images 1, videos 2, audios 3, documents 4
                        // and other files 5, which is what TBC_Scan_Activity receives under the
                        // key "type".
                        i.putExtra("type", 1);
                        startActivity(i);
                    }

                });

            }
        });
        videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdInterGD.getInstance().showInter(TBC_Start_Activity.this, new AdInterGD.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent i = new Intent(context, TBC_Scan_Activity.class);
                        i.putExtra("type", 2);
                        startActivity(i);
                    }

                });

            }
        });
        audios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInterGD.getInstance().showInter(TBC_Start_Activity.this, new AdInterGD.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent i = new Intent(context, TBC_Scan_Activity.class);
                        i.putExtra("type", 3);
                        startActivity(i);
                    }

                });

            }
        });
        documents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInterGD.getInstance().showInter(TBC_Start_Activity.this, new AdInterGD.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent i = new Intent(context, TBC_Scan_Activity.class);
                        i.putExtra("type", 4);
                        startActivity(i);
                    }

                });

            }
        });
        otherfiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInterGD.getInstance().showInter(TBC_Start_Activity.this, new AdInterGD.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent i = new Intent(context, TBC_Scan_Activity.class);
                        i.putExtra("type", 5);
                        startActivity(i);
                    }

                });

            }
        });
    }
}
