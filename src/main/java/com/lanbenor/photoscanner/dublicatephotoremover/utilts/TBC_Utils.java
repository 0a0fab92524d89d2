/*
 * Small helpers for listing folders, printing file sizes and scaling views to the screen.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.utilts;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Locale;

public class TBC_Utils {
    /**
     * The entries of a folder, or null where it can't be listed.
     */
    public static File[] getFileList(String path) {
        return new File(path).listFiles();
    }

    /**
     * A size in bytes as the rows show it, e.g. "512 B" or "1.50 MB".
     */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches GB. 1536 gives 1.5 KB,
        // and 2048 GB stays "2048.00 GB" because GB is the last unit.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Whole bytes print without decimals, so 1023 gives "1023 B". A negative size also stays
        // here.
        if (unit == 0) {
            return size + " B";
        }
        // Locale.US fixes the decimal separator as a dot, whatever the device language.
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    /**
     * Sizes a view inside a LinearLayout from a 1080x1920 reference screen, as
     * TBC_Scan_Activity.initView scales the gif. n is the top margin on that reference.
     */
    public static void SetUILinear(Context context, View view, int width, int height, int n) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // The math is integer, so results round down: width 540 on a 720-pixel-wide screen gives
        // 540 * 720 / 1080 = 360.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * widthPixels / 1080, height * heightPixels / 1920);
        params.topMargin = n * heightPixels / 1920;
        view.setLayoutParams(params);
    }
}
