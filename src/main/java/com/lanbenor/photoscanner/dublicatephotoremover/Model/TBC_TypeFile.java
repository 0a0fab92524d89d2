/*
 * Maps a file path to a kind constant by the text after its last dot.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Model;

/**
 * Kind of a file, from its extension, as TBC_ItemRecycler_Adapter picks the row's picture and
 * the way the file is opened. Extensions match case-sensitively, like the scan's buckets.
 */
public class TBC_TypeFile {
    public static final int IMAGE = 0;
    public static final int AUDIO = 1;
    public static final int VIDEO = 2;
    public static final int APK = 3;
    /** Hidden marker files (.nomedia, .emptyshow): no picture. */
    public static final int MARKER = 4;
    public static final int ZIP = 5;
    public static final int CONTACT = 6;
    public static final int DOCUMENT = 7;
    /**
     * Returned for any extension not listed, including upper-case forms of listed ones.
     */
    public static final int UNKNOWN = -1;

    /**
     * With no dot, lastIndexOf gives -1, so the whole path becomes the extension. A dot only in a
     * folder name, as in "/a.b/c", gives "b/c". Both cases fall to UNKNOWN.
     * "/storage/DCIM/.nomedia" yields "nomedia", so MARKER, while "A.JPG" yields "JPG", which
     * matches nothing.
     */
    public static int getType(String path) {
        String ext = path.substring(path.lastIndexOf(".") + 1);
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "png":
            case "bmp":
            case "gif":
                return IMAGE;
            case "mp3":
            case "aac":
            case "amr":
            case "m4a":
            case "ogg":
            case "wav":
            case "flac":
                return AUDIO;
            case "3gp":
            case "mp4":
            case "mkv":
            case "webm":
                return VIDEO;
            case "apk":
                return APK;
            case "nomedia":
            case "emptyshow":
                return MARKER;
            case "zip":
                return ZIP;
            case "vcf":
                return CONTACT;
            case "doc":
            case "docx":
            case "html":
            case "pdf":
            case "txt":
            case "xml":
            case "xlsx":
                return DOCUMENT;
            default:
                return UNKNOWN;
        }
    }
}
