/*
 * Shows the duplicate groups that TBC_Scan_Activity left in its static mListData and deletes the
 * files ticked in them. onCreate counts the ticked files into selectedFileCount and tvsize, then
 * hands that same list object to TBC_GroupAdapter, whose checkboxes flip the ticks in place and
 * keep both statics current. deleteCheckedFiles reads the ticks again through checkedFiles, so it
 * acts on whatever the rows show at that moment, then opens TBC_Result_Activity with the number
 * removed.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenor.photoscanner.dublicatephotoremover.Adapter.TBC_GroupAdapter;
import com.lanbenor.photoscanner.dublicatephotoremover.Model.TBC_DataModel;
import com.lanbenor.photoscanner.dublicatephotoremover.Model.TBC_Duplicate;
import com.lanbenor.photoscanner.dublicatephotoremover.R;

import java.util.ArrayList;

/**
 * Lists the groups found by TBC_Scan_Activity. The row checkboxes keep selectedFileCount and
 * tvsize up to date; delete removes every ticked file and shows how many went.
 */
public class TBC_Duplicate_Activity extends AppCompatActivity {
    /**
     * Static so the adapter can change it when a box is ticked. Each new screen recounts it in
     * onCreate, so a value left by an earlier screen is replaced.
     */
    public static int selectedFileCount = 0;
    public static TextView tvsize;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbc_activity_duplicate);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title_tool_bar"));
        // Counted before the adapter exists, from the ticks the scan left: two groups of two
        // files, with one file unticked in each, give "2 Files".
        tvsize = findViewById(R.id.tvsize);
        selectedFileCount = checkedFiles().size();
        tvsize.setText(String.valueOf(selectedFileCount) + " Files");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TBC_GroupAdapter(this, TBC_Scan_Activity.mListData));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TBC_Duplicate_Activity.this.onBackPressed();
            }
        });
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteCheckedFiles();
            }
        });
    }

    /**
     * Only files whose delete call returns true are counted, so a file that can't be removed stays
     * on disk and is left out of the number shown. finish keeps back from returning to rows whose
     * files are gone.
     */
    private void deleteCheckedFiles() {
        int deleted = 0;
        for (TBC_Duplicate duplicate : checkedFiles()) {
            if (duplicate.getFile().delete()) {
                deleted++;
            }
        }
        Intent intent = new Intent(this, TBC_Result_Activity.class);
        intent.putExtra("value", deleted);
        startActivity(intent);
        finish();
    }

    /**
     * Walks the groups and their rows in list order on every call, so the result always matches
     * the current ticks. Every group's list must be set, since it is read without a null check.
     */
    private ArrayList<TBC_Duplicate> checkedFiles() {
        ArrayList<TBC_Duplicate> checked = new ArrayList<>();
        for (TBC_DataModel group : TBC_Scan_Activity.mListData) {
            for (TBC_Duplicate duplicate : group.getListDuplicate()) {
                if (duplicate.isChecked()) {
                    checked.add(duplicate);
                }
            }
        }
        return checked;
    }
}
