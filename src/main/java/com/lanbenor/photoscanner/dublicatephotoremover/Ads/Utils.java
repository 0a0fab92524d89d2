/*
 * Static ad unit ids shared across screens; each stays null until the splash assigns it.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Ads;

/**
 * Ad unit ids of the current run, as the splash fetched them.
 */
public class Utils {
    public static String nativeAd;
    public static String banner;
    public static String full;
    public static String reward;
    public static String open;
}
