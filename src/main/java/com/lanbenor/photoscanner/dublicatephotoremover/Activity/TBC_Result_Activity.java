/*
 * Shows a fullscreen result screen with the number of deleted duplicates passed in by the caller,
 * an iv_good image sized through TBC_Utils.SetUILinear, and a back control.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbenor.photoscanner.dublicatephotoremover.R;
import com.lanbenor.photoscanner.dublicatephotoremover.utilts.TBC_Utils;

public class TBC_Result_Activity extends AppCompatActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbc_activity_result);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing value extra gives 0. With value 7 the text reads 7 Duplicate Files are
        // Deleted.
        int no = getIntent().getIntExtra("value", 0);
        ((TextView) findViewById(R.id.number)).setText(String.valueOf(no) + " Duplicate Files are Deleted");
        TBC_Utils.SetUILinear(this, findViewById(R.id.iv_good), 330, 330, 0);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Default back handling finishes this screen and returns to the caller.
                TBC_Result_Activity.this.onBackPressed();
            }
        });
    }
}
