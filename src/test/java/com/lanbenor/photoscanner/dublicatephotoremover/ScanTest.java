/*
 * Runs TBC_Scan_Activity over files written to emulated external storage. It checks which groups
 * are found, which screen opens next, that a running scan refuses a second one, and how file
 * contents are compared. The write, scan and groups helpers are shared with DuplicateScreenTest.
 */
package com.lanbenor.photoscanner.dublicatephotoremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Duplicate_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_No_File_Activiy;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Scan_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Model.TBC_DataModel;
import com.lanbenor.photoscanner.dublicatephotoremover.Model.TBC_Duplicate;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * Creates the parent folders first, so nested paths such as DCIM/Camera work; an existing file
     * is overwritten.
     */
    static File write(String path, byte[] content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    static File write(String path, String content) throws IOException {
        return write(path, content.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts a scan of the given type as the start screen does; returns the screen it opens. */
    static Intent scan(int type) throws InterruptedException {
        // Type 1 is images, the value the start screen's first tile sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TBC_Scan_Activity.class).putExtra("type", type);
        Screens.launch(TBC_Scan_Activity.class, intent);
        // Returns the intent of the next screen started, or null if the scan starts none in time.
        return Screens.nextStarted();
    }

    /** The files of each group found, as sets, and that only the first file of each is unticked. */
    static Set<Set<File>> groups() {
        Set<Set<File>> groups = new HashSet<>();
        for (TBC_DataModel group : TBC_Scan_Activity.mListData) {
            Set<File> files = new HashSet<>();
            for (TBC_Duplicate duplicate : group.getListDuplicate()) {
                files.add(duplicate.getFile());
                // The first file of each group must be unticked and every other file ticked, so
                // deleting all ticked files keeps one copy.
                assertEquals(duplicate != group.getListDuplicate().get(0), duplicate.isChecked());
            }
            // Sets of sets make the check independent of group order and file order.
            groups.add(files);
        }
        return groups;
    }

    @Test
    public void findsCopiesOfTheChosenTypeAndOpensTheDuplicatesScreen() throws Exception {
        // Copies with the same content in DCIM, Pictures and DCIM/Camera still group together, so
        // folders don't keep copies apart.
        File a1 = write("DCIM/a1.jpg", "photo one"), a2 = write("Pictures/a2.jpg", "photo one");
        File b1 = write("DCIM/b1.png", "second picture"), b2 = write("DCIM/Camera/b2.png", "second picture");
        write("DCIM/c.jpg", "photo two");
        File d1 = write("DCIM/d1.jpg", "photo six"), d2 = write("Pictures/d2.jpg", "photo six");
        // This mp4 pair shares content with a1 but is video, so an image scan leaves it out.
        write("Movies/v1.mp4", "photo one");
        write("Movies/v2.mp4", "photo one");
        // Upper-case JPG is not an image extension, so this pair is skipped too.
        write("DCIM/U1.JPG", "upper case");
        write("DCIM/U2.JPG", "upper case");

        Intent next = scan(1);
        assertEquals(TBC_Duplicate_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Duplicate Images", next.getStringExtra("title_tool_bar"));
        // Only the a, b and d pairs are expected; c has no copy.
        assertEquals(new HashSet<>(Arrays.asList(new HashSet<>(Arrays.asList(a1, a2)), new HashSet<>(Arrays.asList(b1, b2)),
                new HashSet<>(Arrays.asList(d1, d2)))), groups());
    }

    @Test
    public void withoutCopiesOpensTheNoFileScreen() throws Exception {
        write("DCIM/a.jpg", "photo one");
        write("DCIM/b.jpg", "photo two");
        // With no pair found, the no-file screen opens and no group is kept.
        assertEquals(TBC_No_File_Activiy.class.getName(), scan(1).getComponent().getClassName());
        assertTrue(TBC_Scan_Activity.mListData.isEmpty());
    }

    @Test
    public void aTypeOutsideOneToFiveScansEveryBucketUnderTheAppName() throws Exception {
        write("Movies/v1.mp4", "same");
        write("Movies/v2.mp4", "same");
        write("Download/t1.txt", "some text");
        write("Download/t2.txt", "some text");
        // Type 9 is outside 1 to 5, so every bucket is scanned and the title falls back to the app
        // name. Both the video pair and the text pair are found.
        Intent next = scan(9);
        assertEquals(TBC_Duplicate_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), next.getStringExtra("title_tool_bar"));
        assertEquals(2, groups().size());
    }

    @Test
    public void refusesASecondScanWhileOneRuns() {
        // The paused executor never runs the background task of the scan that launching starts, so
        // that scan is still running when scanFile is called.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        TBC_Scan_Activity scan = Screens.launch(TBC_Scan_Activity.class);
        scan.scanFile(2);
        assertEquals(scan.getString(R.string.scan_wait), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comparesSmallFilesWholeAndLargeFilesByStartMiddleAndEnd() throws Exception {
        // These are 100-byte arrays. s3 differs only at byte 50, and it must still be told apart
        // from s1 and s2.
        byte[] small = new byte[100];
        byte[] smallOther = small.clone();
        smallOther[50] = 1;
        byte[] large = new byte[10000];
        Arrays.fill(large, (byte) 7);
        byte[] lastByteOther = large.clone();
        // l3 differs only in its last byte, which is inside the sampled end.
        lastByteOther[9999] = 1;
        byte[] unsampledOther = large.clone();
        // l4 differs only at byte 2000, outside the sampled parts, so it is expected in the group
        // with l1 and l2.
        unsampledOther[2000] = 1;
        // Bytes that aren't valid UTF-8 must still compare byte for byte.
        byte[] binary = new byte[8000];
        for (int i = 0; i < binary.length; i++) {
            binary[i] = (byte) (i * 31 + 3);
        }
        byte[] binaryOther = binary.clone();
        binaryOther[7999]++;
        // longer.dat is small plus one extra zero byte; its different length keeps it out of every
        // group.
        List<File> files = Arrays.asList(write("s1.dat", small), write("s2.dat", small), write("s3.dat", smallOther),
                write("l1.dat", large), write("l2.dat", large), write("l3.dat", lastByteOther),
                write("l4.dat", unsampledOther), write("longer.dat", Arrays.copyOf(small, 101)),
                write("b1.dat", binary), write("b2.dat", binary), write("b3.dat", binaryOther));

        // Called directly on an activity that is built but not created, so only the comparison
        // runs.
        HashMap<Long, ArrayList<File>> found = Robolectric.buildActivity(TBC_Scan_Activity.class).get()
                .findExactDuplicates(new ArrayList<>(files));
        assertEquals(3, found.size());
        Set<Set<File>> groups = new HashSet<>();
        for (ArrayList<File> group : found.values()) {
            groups.add(new HashSet<>(group));
        }
        // Indices 8 and 9 are b1 and b2, 0 and 1 are s1 and s2, and 3, 4 and 6 are l1, l2 and l4.
        assertEquals(new HashSet<>(Arrays.asList(new HashSet<>(files.subList(8, 10)), new HashSet<>(files.subList(0, 2)),
                new HashSet<>(Arrays.asList(files.get(3), files.get(4), files.get(6))))), groups);
    }
}
