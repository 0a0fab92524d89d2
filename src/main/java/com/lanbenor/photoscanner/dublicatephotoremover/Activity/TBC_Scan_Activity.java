/*
 * Scans device storage for files whose contents match, in one category chosen by the "type" intent
 * extra, and passes the resulting groups on to the next screen. initView creates requiredContent
 * and starts ScanImagesAsyncTask. On the worker thread, doInBackground re-registers an empty list
 * per extension, then walks the primary external storage root and each extra volume through
 * checkFileOfDirectory, sorting every file into its extension's list. getMediaGroup then picks the
 * lists for the category, findExactDuplicates narrows each list to groups of same-length,
 * same-content files, and each group becomes a TBC_DataModel in the static mListData.
 * onPostExecute reads mListData to choose between the no-file screen and the duplicate screen,
 * then closes this one.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.EnvironmentCompat;

import com.bumptech.glide.Glide;
import com.lanbenor.photoscanner.dublicatephotoremover.Model.TBC_DataModel;
import com.lanbenor.photoscanner.dublicatephotoremover.Model.TBC_Duplicate;
import com.lanbenor.photoscanner.dublicatephotoremover.Model.TBC_TypeFile;
import com.lanbenor.photoscanner.dublicatephotoremover.R;
import com.lanbenor.photoscanner.dublicatephotoremover.utilts.TBC_Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class TBC_Scan_Activity extends AppCompatActivity {
    /**
     * Holds the groups built by the last scan. It is static, so one list is shared by every
     * instance of this activity and outlives finish(). scanFile empties it, doInBackground appends
     * to it on the worker thread, and onPostExecute only checks whether it is empty.
     */
    public static ArrayList<TBC_DataModel> mListData = new ArrayList<>();
    /**
     * Per-category maps over requiredContent, filled by getMediaGroup. They hold the same list
     * objects as requiredContent, not copies, and each map is reused, so a later call for the same
     * category overwrites its keys in place.
     */
    HashMap<String, ArrayList<File>> mListAudio = new HashMap<>();
    HashMap<String, ArrayList<File>> mListDoc = new HashMap<>();
    HashMap<String, ArrayList<File>> mListImage = new HashMap<>();
    HashMap<String, ArrayList<File>> mListOtherFile = new HashMap<>();
    HashMap<String, ArrayList<File>> mListVideo = new HashMap<>();
    /**
     * The last task started by scanFile, kept so that a second call can be refused while it is
     * still running.
     */
    ScanImagesAsyncTask mScanImagesAsyncTask;
    /**
     * Status text for the scan. scanFile hides it and sets it to the analyzing string,
     * onProgressUpdate writes the current group count, and onPostExecute blanks it.
     */
    TextView tvNumber;
    /**
     * Maps an extension string to the files found with it. It is created in initView before the
     * first scan starts.
     */
    public HashMap<String, ArrayList<File>> requiredContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbc_activity_scan);
        // Hides the status bar for this screen before the views are bound.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initView both binds the views and starts the scan, so a new scan starts each time
        // onCreate runs. The task field of a new instance is null, so the running check in
        // scanFile does not stop it.
        initView();
    }

    /**
     * Registers an empty list under each of the 32 extension keys. detectFileTypeAndAddInCategory
     * only adds to keys that already exist, so a file whose extension is not registered here is
     * dropped. Because put replaces any list already stored, calling this again resets every
     * category to empty.
     */
    public void collectRequiredFilesContent() {
        requiredContent.put(this.getString(R.string.apk), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.zip), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.vcf), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.mp3), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.aac), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.amr), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.m4a), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.ogg), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.wav), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.flac), new ArrayList<File>());
        requiredContent.put(this.getString(R.string._3gp), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.mp4), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.mkv), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.webm), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.jpg), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.jpeg), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.png), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.bmp), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.gif), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.doc), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.docx), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.html), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.pdf), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.txt), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.xml), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.xlsx), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.js), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.css), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.dat), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.cache), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.nomedia), new ArrayList<File>());
        requiredContent.put(this.getString(R.string.emptyshow), new ArrayList<File>());
    }

    /**
     * Picks a list by the first suffix in the chain that the file name ends with, and appends the
     * file to it. The match is case-sensitive, so "IMG.JPG" fits no branch. A name with no listed
     * suffix, or whose key was never registered, is ignored. Each suffix includes its dot, so
     * "a.docx" does not match ".doc" and "a.json" does not match ".js", while "a.tar.zip" goes to
     * the zip list.
     */
    private void detectFileTypeAndAddInCategory(File file) {
        ArrayList<File> temp = null;
        String fileName = file.getName();
        if (fileName.endsWith(".apk")) {
            temp = this.requiredContent.get(this.getString(R.string.apk));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".zip")) {
            temp = this.requiredContent.get(this.getString(R.string.zip));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".vcf")) {
            temp = this.requiredContent.get(this.getString(R.string.vcf));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".mp3")) {
            temp = this.requiredContent.get(this.getString(R.string.mp3));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".aac")) {
            temp = this.requiredContent.get(this.getString(R.string.aac));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".amr")) {
            temp = this.requiredContent.get(this.getString(R.string.amr));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".m4a")) {
            temp = this.requiredContent.get(this.getString(R.string.m4a));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".ogg")) {
            temp = this.requiredContent.get(this.getString(R.string.ogg));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".wav")) {
            temp = this.requiredContent.get(this.getString(R.string.wav));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".flac")) {
            temp = this.requiredContent.get(this.getString(R.string.flac));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".3gp")) {
            temp = this.requiredContent.get(this.getString(R.string._3gp));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".mp4")) {
            temp = this.requiredContent.get(this.getString(R.string.mp4));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".mkv")) {
            temp = this.requiredContent.get(this.getString(R.string.mkv));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".webm")) {
            temp = this.requiredContent.get(this.getString(R.string.webm));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".jpg")) {
            temp = this.requiredContent.get(this.getString(R.string.jpg));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".jpeg")) {
            temp = this.requiredContent.get(this.getString(R.string.jpeg));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".png")) {
            temp = this.requiredContent.get(this.getString(R.string.png));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".bmp")) {
            temp = this.requiredContent.get(this.getString(R.string.bmp));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".gif")) {
            temp = this.requiredContent.get(this.getString(R.string.gif));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".doc")) {
            temp = this.requiredContent.get(this.getString(R.string.doc));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".docx")) {
            temp = this.requiredContent.get(this.getString(R.string.docx));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".html")) {
            temp = this.requiredContent.get(this.getString(R.string.html));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".pdf")) {
            temp = this.requiredContent.get(this.getString(R.string.pdf));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".txt")) {
            temp = this.requiredContent.get(this.getString(R.string.txt));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".xml")) {
            temp = this.requiredContent.get(this.getString(R.string.xml));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".xlsx")) {
            temp = this.requiredContent.get(this.getString(R.string.xlsx));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".js")) {
            temp = this.requiredContent.get(this.getString(R.string.js));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".css")) {
            temp = this.requiredContent.get(this.getString(R.string.css));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".dat")) {
            temp = this.requiredContent.get(this.getString(R.string.dat));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".cache")) {
            temp = this.requiredContent.get(this.getString(R.string.cache));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".nomedia")) {
            temp = this.requiredContent.get(this.getString(R.string.nomedia));
            if (temp != null) {
                temp.add(file);
                return;
            }
            return;
        } else if (fileName.endsWith(".emptyshow")) {
            temp = this.requiredContent.get(this.getString(R.string.emptyshow));
            if (temp != null) {
                temp.add(file);
                return;
            }
        }
    }

    /**
     * Binds the views, sizes the animation, creates requiredContent, reads the scan type and
     * starts the scan. The "type" extra defaults to 1, the image category, when it is absent.
     */
    public void initView() {
        this.tvNumber = this.findViewById(R.id.tvNumber);
        ImageView giff = findViewById(R.id.giff);
        TextView title = findViewById(R.id.title);

        // Scales a 500-pixel box laid out for a 1080 x 1920 screen to the current display.
        // Multiplying before the integer division keeps precision: on a 720 x 1280 display this
        // gives 500 * 720 / 1080 = 333 by 500 * 1280 / 1920 = 333.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(500 * getResources().getDisplayMetrics().widthPixels / 1080, 500 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        giff.setLayoutParams(layoutParams);


        // Glide loads the drawable as an animated GIF into the resized view, and with(this) ties
        // the load to this activity's lifecycle.
        Glide.with(this).asGif().load(R.drawable.giff).into(giff);
        // This map must exist before scanFile runs, because the worker thread clears and refills
        // it.
        this.requiredContent = new HashMap<String, ArrayList<File>>();
        int type = getIntent().getIntExtra("type", 1);
        scanFile(type);

        // A type outside 1 to 5 leaves the layout's own title text. getTitleToolBar falls back to
        // the app name for such a type in the same way.
        if (type == 1) {
            title.setText("Scan Duplicate Images");
        } else if (type == 2) {
            title.setText("Scan Duplicate Videos");
        }
        if (type == 3) {
            title.setText("Scan Duplicate Audios");
        }
        if (type == 4) {
            title.setText("Scan Duplicate Documents");
        }
        if (type == 5) {
            title.setText("Scan Duplicate Files");
        }
        // This runs right after the task is started and does not wait for it, so the size logged
        // is mListData at that moment, not the scan's result.
        Log.e("ttt", "Myfiles list = " + mListData.size());

    }

    /**
     * Refuses to start while the previous task is RUNNING and shows a toast instead. A task that
     * is PENDING or FINISHED does not block a new one.
     */
    public void scanFile(int type) {
        if (mScanImagesAsyncTask != null && mScanImagesAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            Toast.makeText(this, getString(R.string.scan_wait), Toast.LENGTH_SHORT).show();
            return;
        }
        // Emptied here on the UI thread before the worker starts, so groups from an earlier scan
        // never carry into this one.
        mListData.clear();
        tvNumber.setVisibility(View.GONE);
        this.tvNumber.setText(this.getString(R.string.analyzing));

        mScanImagesAsyncTask = new ScanImagesAsyncTask(type);
        // The empty String array only satisfies execute's varargs; doInBackground ignores its
        // parameters.
        mScanImagesAsyncTask.execute(new String[0]);
    }

    /**
     * A depth-first walk: directories recurse through TBC_Utils.getFileList, and every other entry
     * goes to detectFileTypeAndAddInCategory. A null array, which File.listFiles returns for a
     * path it cannot list and which getSdCard passes straight in, is skipped. Recursion depth
     * follows the directory nesting.
     */
    public void checkFileOfDirectory(File[] list) {
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                if (list[i].isDirectory()) {
                    checkFileOfDirectory(TBC_Utils.getFileList(list[i].getPath()));
                } else {
                    detectFileTypeAndAddInCategory(list[i]);
                }
            }
        }
    }

    /**
     * Buckets files by length first, then compares every ordered pair inside each bucket, so the
     * cost is quadratic in the bucket size. The result is keyed by the position in arrayOfFile of
     * each group's first file, so only files with matching contents share a list. A null
     * argument yields an empty map.
     */
    public HashMap<Long, ArrayList<File>> findExactDuplicates(ArrayList<File> arrayOfFile) {
        HashMap<Long, ArrayList<File>> finalResult = new HashMap<Long, ArrayList<File>>();
        if (arrayOfFile != null) {
            // Only buckets of two or more same-length files come back, so a file with a unique
            // length is never opened.
            HashMap<Long, ArrayList<File>> result = findDuplicatesBySize(arrayOfFile);
            ArrayList<Long> listKey = new ArrayList<Long>(result.keySet());
            for (int i = 0; i < listKey.size(); i++) {
                // Each bucket holds at least two files, all of the same length.
                ArrayList<File> files = result.get(listKey.get(i));
                int size = files.size();
                for (int j = 0; j < size; j++) {
                    // Only the j file is added, to the group of its first partner k. As k counts up,
                    // the smaller of j and k is the first file of their group.
                    for (int k = 0; k < size; k++) {
                        // An exception from contentEquals, such as a read failure, is swallowed
                        // here. That pair then counts as not matching, and k moves on.
                        try {
                            if (j != k && (j < size) && (k < size)) {
                                // For a bucket [a, b, c] where only a and c match: j = 0 finds k =
                                // 2 and adds a under a's index; j = 1 finds nothing; j = 2 finds k
                                // = 0 and adds c under the same key. The result is one list [a,
                                // c]. A file with no partner is never added.
                                if (this.contentEquals(files.get(j), files.get(k))) {
                                    File file = files.get(j);
                                    // Keys come from positions in the caller's list, not in the
                                    // bucket, so groups from different length buckets cannot share
                                    // a key.
                                    Long group = Long.valueOf(arrayOfFile.indexOf(files.get(Math.min(j, k))));
                                    if (finalResult.containsKey(group)) {
                                        ArrayList<File> temp = finalResult.get(group);
                                        // This guard keeps a file that is passed in twice from
                                        // being listed twice.
                                        if (!temp.contains(file)) {
                                            temp.add(file);
                                        }
                                    } else {
                                        ArrayList<File> temp = new ArrayList<File>();
                                        temp.add(file);
                                        finalResult.put(group, temp);
                                    }
                                    // Stopping at the first partner files j under exactly one
                                    // group.
                                    break;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return finalResult;
    }

    /**
     * Buckets files by File.length(), then drops every bucket of one, since a file with a unique
     * length cannot match another. File.length() is 0 for a missing file, so missing and empty
     * files fall into one bucket. The keys are copied into a separate list first, so removing
     * entries does not disturb iteration over the map.
     */
    private HashMap<Long, ArrayList<File>> findDuplicatesBySize(ArrayList<File> files) {
        HashMap<Long, ArrayList<File>> result = new HashMap<Long, ArrayList<File>>();
        for (File file : files) {
            long size = file.length();
            if (result.containsKey(size)) {
                result.get(size).add(file);
            } else {
                ArrayList<File> temp = new ArrayList<File>();
                temp.add(file);
                result.put(size, temp);
            }
        }

        ArrayList<Long> listKeyRemove = new ArrayList<Long>(result.keySet());
        for (int j = 0; j < listKeyRemove.size(); j++) {
            try {
                ArrayList<File> temp = result.get(listKeyRemove.get(j));
                if (temp.size() == 1) {
                    result.remove(listKeyRemove.get(j));
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Two files match only if both exist and have the same length. Up to 3000 bytes the whole
     * contents are compared. Above that, only three 512-byte samples are compared, so larger files
     * that differ only outside the samples are reported as equal. Two empty files pass the size
     * check with length 0, get the full comparison, and match.
     */
    private boolean contentEquals(File file1, File file2)
            throws IOException {
        boolean result = true;
        if (file1.exists() && file2.exists()) {
            long fileSize = file1.length();
            if (fileSize != file2.length()) {
                return false;
            } else if (fileSize <= 3000) {
                try {
                    // FileUtils.contentEquals compares every byte. A read failure is printed and
                    // counts as not equal.
                    return FileUtils.contentEquals(file1, file2);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                // Larger files are compared by sampled 512-byte chunks only
                FileInputStream fis1 = null;
                FileInputStream fis2 = null;
                try {
                    if (!file1.exists()) {
                        return false;
                    }
                    fis1 = new FileInputStream(file1);
                    fis2 = new FileInputStream(file2);
                    // Each sample uses a fresh zeroed buffer, which IOUtils.read fills until it is
                    // full or the stream ends.
                    int MAX_NUMBER_BUFFER = 512;
                    byte[] byteFirst = new byte[MAX_NUMBER_BUFFER];
                    IOUtils.read(fis1, byteFirst, 0, MAX_NUMBER_BUFFER);
                    String bufferStartFis1 = new String(byteFirst, StandardCharsets.ISO_8859_1);
                    // The skip counts from the current stream position, after the first 512 bytes
                    // have been read. For a 10,000-byte file this skips 10000 / 2 - 256 = 4744
                    // bytes. The end sample is then read from an absolute position: the last 512
                    // bytes of each file.
                    IOUtils.skip(fis1, fileSize / 2 - MAX_NUMBER_BUFFER / 2);
                    byteFirst = new byte[MAX_NUMBER_BUFFER];
                    IOUtils.read(fis1, byteFirst, 0, MAX_NUMBER_BUFFER);
                    String bufferMidFis1 = new String(byteFirst, StandardCharsets.ISO_8859_1);
                    // After the earlier skip, the middle sample starts at fileSize / 2 + 256, for
                    // example 5256 for a 10,000-byte file. Moving the channel also moves the
                    // stream's own position, which is why the following IOUtils.read picks up
                    // there.
                    fis1.getChannel().position(fileSize - MAX_NUMBER_BUFFER);
                    byteFirst = new byte[MAX_NUMBER_BUFFER];
                    IOUtils.read(fis1, byteFirst, 0, MAX_NUMBER_BUFFER);
                    String bufferEndFis1 = new String(byteFirst, StandardCharsets.ISO_8859_1);
                    byte[] byteSecond = new byte[MAX_NUMBER_BUFFER];
                    IOUtils.read(fis2, byteSecond, 0, MAX_NUMBER_BUFFER);
                    String bufferStartFis2 = new String(byteSecond, StandardCharsets.ISO_8859_1);
                    // fis2 is sampled at the same offsets as fis1. Both use fileSize, which was
                    // already checked to be equal for the two files.
                    IOUtils.skip(fis2, fileSize / 2 - MAX_NUMBER_BUFFER / 2);
                    byteSecond = new byte[MAX_NUMBER_BUFFER];
                    IOUtils.read(fis2, byteSecond, 0, MAX_NUMBER_BUFFER);
                    String bufferMidFis2 = new String(byteSecond, StandardCharsets.ISO_8859_1);
                    fis2.getChannel().position(fileSize - MAX_NUMBER_BUFFER);
                    byteSecond = new byte[MAX_NUMBER_BUFFER];
                    IOUtils.read(fis2, byteSecond, 0, MAX_NUMBER_BUFFER);
                    String bufferEndFis2 = new String(byteSecond, StandardCharsets.ISO_8859_1);
                    // ISO-8859-1 turns each byte into one char, so the samples compare byte for
                    // byte. The result is true only when all three sample pairs match.
                    if (!(bufferStartFis1.equals(bufferStartFis2) && bufferMidFis1.equals(bufferMidFis2)
                            && bufferEndFis1.equals(bufferEndFis2))) {
                        try {
                            fis1.close();
                            fis2.close();
                        } catch (IOException e) {
                        }
                        result = false;
                    } else {
                        try {
                            fis1.close();
                            fis2.close();
                        } catch (IOException e) {
                        }
                    }
                } catch (IOException e) {
                    try {
                        fis1.close();
                        fis2.close();
                    } catch (IOException e1) {
                    }
                    return false;
                } finally {
                    try {
                        fis1.close();
                        fis2.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Maps the scan type to the title passed on as the "title_tool_bar" extra. A type outside 1 to
     * 5 gets the app name.
     */
    public String getTitleToolBar(int type) {
        if (type == 1) {
            return getString(R.string.scan_image_file);
        } else if (type == 2) {
            return getString(R.string.scan_video_file);

        } else if (type == 3) {
            return getString(R.string.scan_audio_file);
        } else if (type == 4) {
            return getString(R.string.scan_doc_file);
        } else if (type == 5) {
            return getString(R.string.scan_all_file);
        }

        return getString(R.string.app_name);
    }

    /**
     * Selects the extension lists for one category and returns them as a map from extension to
     * file list. Type 1 takes jpg, jpeg, png, bmp and gif; 2 takes 3gp, mp4, mkv and webm; 3 takes
     * the seven audio suffixes; 4 takes doc, docx, html, pdf, txt, xml and xlsx; 5 takes zip, apk,
     * vcf, js, css, dat and cache. Any other type returns requiredContent itself, and only then
     * are the nomedia and emptyshow lists searched.
     */
    public HashMap<String, ArrayList<File>> getMediaGroup(int type) {
        if (type == 1) {
            mListImage.put(getString(R.string.jpg), requiredContent.get(getString(R.string.jpg)));
            mListImage.put(getString(R.string.jpeg), requiredContent.get(getString(R.string.jpeg)));
            mListImage.put(getString(R.string.png), requiredContent.get(getString(R.string.png)));
            mListImage.put(getString(R.string.bmp), requiredContent.get(getString(R.string.bmp)));
            mListImage.put(getString(R.string.gif), requiredContent.get(getString(R.string.gif)));
            return mListImage;
        } else if (type == 2) {
            mListVideo.put(getString(R.string._3gp), requiredContent.get(getString(R.string._3gp)));
            mListVideo.put(getString(R.string.mp4), requiredContent.get(getString(R.string.mp4)));
            mListVideo.put(getString(R.string.mkv), requiredContent.get(getString(R.string.mkv)));
            mListVideo.put(getString(R.string.webm), requiredContent.get(getString(R.string.webm)));
            return mListVideo;
        } else if (type == 3) {
            mListAudio.put(getString(R.string.mp3), requiredContent.get(getString(R.string.mp3)));
            mListAudio.put(getString(R.string.aac), requiredContent.get(getString(R.string.aac)));
            mListAudio.put(getString(R.string.amr), requiredContent.get(getString(R.string.amr)));
            mListAudio.put(getString(R.string.m4a), requiredContent.get(getString(R.string.m4a)));
            mListAudio.put(getString(R.string.ogg), requiredContent.get(getString(R.string.ogg)));
            mListAudio.put(getString(R.string.wav), requiredContent.get(getString(R.string.wav)));
            mListAudio.put(getString(R.string.flac), requiredContent.get(getString(R.string.flac)));
            return mListAudio;
        }

        else if (type == 4) {
            mListDoc.put(getString(R.string.doc), requiredContent.get(getString(R.string.doc)));
            mListDoc.put(getString(R.string.docx), requiredContent.get(getString(R.string.docx)));
            mListDoc.put(getString(R.string.html), requiredContent.get(getString(R.string.html)));
            mListDoc.put(getString(R.string.pdf), requiredContent.get(getString(R.string.pdf)));
            mListDoc.put(getString(R.string.txt), requiredContent.get(getString(R.string.txt)));
            mListDoc.put(getString(R.string.xml), requiredContent.get(getString(R.string.xml)));
            mListDoc.put(getString(R.string.xlsx), requiredContent.get(getString(R.string.xlsx)));
            return mListDoc;
        } else if (type == 5) {
            mListOtherFile.put(getString(R.string.zip), requiredContent.get(getString(R.string.zip)));
            mListOtherFile.put(getString(R.string.apk), requiredContent.get(getString(R.string.apk)));
            mListOtherFile.put(getString(R.string.vcf), requiredContent.get(getString(R.string.vcf)));
            mListOtherFile.put(getString(R.string.js), requiredContent.get(getString(R.string.js)));
            mListOtherFile.put(getString(R.string.css), requiredContent.get(getString(R.string.css)));
            mListOtherFile.put(getString(R.string.dat), requiredContent.get(getString(R.string.dat)));
            mListOtherFile.put(getString(R.string.cache), requiredContent.get(getString(R.string.cache)));
            return mListOtherFile;
        }

        return requiredContent;
    }

    /**
     * Runs the scan on a worker thread and reports how many groups have been found so far.
     * typeScan picks the category and also the title given to the next screen.
     */
    public class ScanImagesAsyncTask extends AsyncTask<String, Integer, ArrayList<TBC_DataModel>> {
        int typeScan = 0;

        public ScanImagesAsyncTask(int typeScan) {
            this.typeScan = typeScan;
        }

        /**
         * The argument is null, because doInBackground returns null, so the outcome is read from
         * mListData instead. No groups leads to TBC_No_File_Activiy, otherwise to
         * TBC_Duplicate_Activity. Either way this activity finishes, so it is not left behind the
         * new screen.
         */
        @Override
        public void onPostExecute(ArrayList<TBC_DataModel> arrayList) {
            super.onPostExecute(arrayList);
            tvNumber.setText("");
            tvNumber.setVisibility(View.INVISIBLE);
            if (mListData.size() == 0) {
                Intent mIntent = new Intent(getApplicationContext(), TBC_No_File_Activiy.class);
                mIntent.putExtra("title_tool_bar", getTitleToolBar(typeScan));
                startActivity(mIntent);
                Log.e("ttt", "Myfiles list = " + mListData.size());
                TBC_Scan_Activity.this.finish();

            } else {
                Intent mIntent = new Intent(getApplicationContext(), TBC_Duplicate_Activity.class);
                mIntent.putExtra("title_tool_bar", getTitleToolBar(typeScan));
                startActivity(mIntent);
                finish();
                Log.e("ttt", "Myfiles list = " + mListData.size());
            }

        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the 1-based number of the group just built.
            tvNumber.setText(String.valueOf(values[0]));
        }

        @Override
        public ArrayList<TBC_DataModel> doInBackground(String... voids) {
            // Walks the primary external storage root first, then each volume found by getSdCard.
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();

            // Clearing and then re-registering the keys empties every list, so files from an
            // earlier scan are not counted twice.
            requiredContent.clear();
            collectRequiredFilesContent();
            checkFileOfDirectory(TBC_Utils.getFileList(root));
            getSdCard();
            // Lists are searched one extension at a time, so a .jpg and a .jpeg with the same
            // bytes are never compared or grouped together.
            HashMap<String, ArrayList<File>> mMap = getMediaGroup(typeScan);
            ArrayList<String> listKey = new ArrayList<String>(mMap.keySet());
            // Counts groups across all the extension lists, so the titles run on from 1 without
            // restarting per extension. Two groups in one list and one in the next become
            // "Duplicate : 1" to "Duplicate : 3", in the map's key order.
            int duplicateNumber = 1;
            for (int i = 0; i < listKey.size(); i++) {
                HashMap<Long, ArrayList<File>> images = findExactDuplicates(mMap.get(listKey.get(i)));
                // findExactDuplicates never returns null and gives an empty map for a null list,
                // so an extension key missing from the map is simply skipped here.
                if (images == null || images.size() <= 0) {
                } else {
                    ArrayList<Long> keys = new ArrayList<Long>(images.keySet());
                    for (Long key : keys) {
                        TBC_DataModel dataModel = new TBC_DataModel();
                        ArrayList<File> values = images.get(key);
                        if (values != null && values.size() > 0) {
                            dataModel.setTitleGroup("Duplicate : " + duplicateNumber);
                            ArrayList<TBC_Duplicate> list = new ArrayList<>();
                            for (int n = 0; n < values.size(); n++) {
                                TBC_Duplicate duplicate = new TBC_Duplicate();
                                duplicate.setFile(values.get(n));
                                duplicate.setTypeFile(TBC_TypeFile.getType(values.get(n).getPath()));
                                // Only the first file of each group is unchecked explicitly; the
                                // others are left as TBC_Duplicate constructs them.
                                if (n == 0) {
                                    duplicate.setChecked(false);
                                }
                                list.add(duplicate);
                            }
                            dataModel.setListDuplicate(list);
                            publishProgress(duplicateNumber);
                            duplicateNumber++;
                        }
                        // This sits outside the size check, but every list from
                        // findExactDuplicates holds at least one file, so each model added has a
                        // title and a list.
                        mListData.add(dataModel);
                    }
                }
            }
            return null;
        }

    }

    /**
     * Walks each extra storage root from getExternalStorageDirectories that exists. It calls
     * listFiles directly rather than TBC_Utils.getFileList, and checkFileOfDirectory skips a null
     * result.
     */
    public void getSdCard() {
        String[] sdCardPaths = getExternalStorageDirectories();
        if (sdCardPaths != null && sdCardPaths.length > 0) {
            for (String path : sdCardPaths) {
                File sdCardFile = new File(path);
                if (sdCardFile.exists()) {
                    checkFileOfDirectory(sdCardFile.listFiles());
                }
            }
        }
    }

    /**
     * Finds extra storage roots in two ways. From API 19, each app-specific external files
     * directory is cut at "/Android", so a path of the form <volume>/Android/data/<package>/files
     * gives <volume>. From API 21 only removable volumes are kept; on API 19 and 20 any mounted
     * one is. Only when this finds nothing does the method fall back to the shell. The result is
     * an empty array, not null, when nothing is found.
     */
    public String[] getExternalStorageDirectories() {
        List<String> results = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] externalDirs = getExternalFilesDirs("");
            if (externalDirs != null && externalDirs.length > 0) {
                for (File file : externalDirs) {
                    // getExternalFilesDirs puts null in the array for a volume that is not
                    // available at the moment.
                    if (file != null) {
                        // A path that does not contain "/Android" is kept whole.
                        String[] pathParts = file.getPath().split("/Android");
                        if (pathParts.length > 0) {
                            String path = pathParts[0];
                            boolean addPath = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                addPath = Environment.isExternalStorageRemovable(file);
                            } else {
                                addPath = Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
                            }
                            if (addPath) {
                                results.add(path);
                            }
                        }
                    }
                }
            }
        }
        // Fallback: runs mount through sh and keeps only the lines naming /dev/block/vold. Any
        // exception leaves output empty, so no path is added. The third space-separated field of
        // each remaining line is taken as a path.
        if (results.isEmpty()) {
            String output = "";
            try {
                Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold")
                        .redirectErrorStream(true).start();
                process.waitFor();
                InputStream is = process.getInputStream();
                byte[] buffer = new byte[1024];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    // Decodes each chunk of up to 1024 bytes with the platform default charset and
                    // appends it.
                    output = output + new String(buffer, 0, count);
                }
                is.close();
            } catch (Exception e) {
            }
            if (!output.trim().isEmpty()) {
                String devicePoints[] = output.split("\n");
                if (devicePoints.length > 0) {
                    for (String voldPoint : devicePoints) {
                        results.add(voldPoint.split(" ")[2]);
                    }
                }
            }
        }
        // Copies the list into an array. The array has zero length when no root was found, which
        // getSdCard treats as nothing to scan.
        String[] storageDirectories = new String[results.size()];
        for (int i = 0; i < results.size(); ++i) {
            storageDirectories[i] = results.get(i);
        }
        return storageDirectories;
    }
}
