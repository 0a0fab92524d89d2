/*
 * Runs an image scan over two pairs of identical files and checks the duplicates screen. The count
 * must follow the checkboxes, tapping a card must open its file through the app's content
 * provider, and delete must remove only the ticked files.
 */
package com.lanbenor.photoscanner.dublicatephotoremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Result_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Scan_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Model.TBC_DataModel;
import com.lanbenor.photoscanner.dublicatephotoremover.Model.TBC_Duplicate;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuplicateScreenTest {

    @Test
    public void countFollowsTicksAndDeleteRemovesJustTheTickedFiles() throws Exception {
        ScanTest.write("DCIM/a1.jpg", "photo one");
        ScanTest.write("DCIM/a2.jpg", "photo one");
        ScanTest.write("DCIM/b1.png", "second picture");
        ScanTest.write("DCIM/b2.png", "second picture");
        // The scan leaves the first file of each pair unticked, so two of the four files are
        // ticked, hence "2 Files".
        Activity screen = Screens.open(ScanTest.scan(1));
        TextView count = screen.findViewById(R.id.tvsize);
        assertEquals("2 Files", count.getText().toString());

        List<View> boxes = Screens.views(screen.getWindow().getDecorView(), R.id.checked);
        assertEquals(4, boxes.size());
        List<TBC_Duplicate> rows = new ArrayList<>();
        for (TBC_DataModel group : TBC_Scan_Activity.mListData) {
            rows.addAll(group.getListDuplicate());
        }
        int ticked = -1;
        for (int i = 0; i < boxes.size(); i++) {
            // Boxes come in layout order and rows in model order. Asserting that they agree pairs
            // index i of one with index i of the other, which the clicks below rely on.
            assertEquals(rows.get(i).isChecked(), ((CheckBox) boxes.get(i)).isChecked());
            if (rows.get(i).isChecked()) {
                ticked = i;
            }
        }
        // Clicking the last ticked box unticks its row and drops the count to one.
        boxes.get(ticked).performClick();
        assertFalse(rows.get(ticked).isChecked());
        assertEquals("1 Files", count.getText().toString());

        Screens.views(screen.getWindow().getDecorView(), R.id.rlCard).get(0).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", view.getData().getScheme());
        assertEquals(screen.getPackageName() + ".provider", view.getData().getAuthority());
        // The viewed URI ends with the first row's file name, so card 0 maps to row 0.
        assertTrue(view.getData().getPath().endsWith(rows.get(0).getFile().getName()));

        screen.findViewById(R.id.delete).performClick();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(TBC_Result_Activity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("value", 0));
        for (TBC_Duplicate row : rows) {
            // Each file survives exactly when it was unticked: one deleted and three kept,
            // matching the value 1 handed to the result screen.
            assertEquals(!row.isChecked(), row.getFile().exists());
        }
        assertTrue(screen.isFinishing());
    }
}
