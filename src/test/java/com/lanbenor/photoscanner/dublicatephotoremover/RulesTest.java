/*
 * Pins down two plain rules: how an extension picks a file kind and how sizes print.
 */
package com.lanbenor.photoscanner.dublicatephotoremover;

import static org.junit.Assert.assertEquals;

import com.lanbenor.photoscanner.dublicatephotoremover.Model.TBC_TypeFile;
import com.lanbenor.photoscanner.dublicatephotoremover.utilts.TBC_Utils;

import org.junit.Test;

public class RulesTest {

    @Test
    public void typeFollowsTheExtensionAsTheRowsShowIt() {
        assertEquals(TBC_TypeFile.IMAGE, TBC_TypeFile.getType("/storage/DCIM/a.jpeg"));
        assertEquals(TBC_TypeFile.AUDIO, TBC_TypeFile.getType("/storage/Music/a.flac"));
        assertEquals(TBC_TypeFile.VIDEO, TBC_TypeFile.getType("/storage/Movies/a.3gp"));
        assertEquals(TBC_TypeFile.APK, TBC_TypeFile.getType("/storage/Download/a.apk"));
        assertEquals(TBC_TypeFile.MARKER, TBC_TypeFile.getType("/storage/DCIM/.nomedia"));
        assertEquals(TBC_TypeFile.ZIP, TBC_TypeFile.getType("/storage/Download/a.zip"));
        assertEquals(TBC_TypeFile.CONTACT, TBC_TypeFile.getType("/storage/a.vcf"));
        assertEquals(TBC_TypeFile.DOCUMENT, TBC_TypeFile.getType("/storage/Documents/a.pdf"));
        assertEquals(TBC_TypeFile.UNKNOWN, TBC_TypeFile.getType("/storage/a.cache"));
        // Matching is case-sensitive, so an upper-case JPG is UNKNOWN, not IMAGE.
        assertEquals(TBC_TypeFile.UNKNOWN, TBC_TypeFile.getType("/storage/A.JPG"));
    }

    @Test
    public void formatSizeUsesTheLargestWholeUnit() {
        assertEquals("1023 B", TBC_Utils.formatSize(1023));
        // 1536 / 1024 = 1.5, printed with two decimals.
        assertEquals("1.50 KB", TBC_Utils.formatSize(1536));
        assertEquals("2.00 MB", TBC_Utils.formatSize(2L * 1024 * 1024));
        // 3 GB plus 256 MB is 3.25 GB, since 256 MB is a quarter of a GB.
        assertEquals("3.25 GB", TBC_Utils.formatSize(3L * 1024 * 1024 * 1024 + 256L * 1024 * 1024));
    }
}
