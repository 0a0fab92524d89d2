/*
 * Shows a fullscreen screen from the tbc_activity_no_file_activiy layout, sizes its iv_good image
 * through TBC_Utils.SetUILinear, and lets the back control leave it.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbenor.photoscanner.dublicatephotoremover.R;
import com.lanbenor.photoscanner.dublicatephotoremover.utilts.TBC_Utils;

public class TBC_No_File_Activiy extends AppCompatActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbc_activity_no_file_activiy);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TBC_Utils.SetUILinear(this, findViewById(R.id.iv_good), 330, 330, 0);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // onBackPressed is not overridden, so this finishes the screen and returns to the
                // one that started it.
                TBC_No_File_Activiy.this.onBackPressed();
            }
        });
    }
}
