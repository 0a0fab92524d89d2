/*
 * Plain holder that pairs a group title with its list of duplicate files.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Model;

import java.util.ArrayList;

/**
 * One group of files with the same content. TBC_GroupAdapter shows it as a section titled
 * titleGroup, with one row per file.
 */
public class TBC_DataModel {
    private String titleGroup;
    private ArrayList<TBC_Duplicate> listDuplicate;

    public String getTitleGroup() {
        return titleGroup;
    }

    public void setTitleGroup(String titleGroup) {
        this.titleGroup = titleGroup;
    }

    /**
     * Returns the stored list itself, so a tick changed on one of its rows is seen by everyone
     * holding the group. It is null until set.
     */
    public ArrayList<TBC_Duplicate> getListDuplicate() {
        return listDuplicate;
    }

    public void setListDuplicate(ArrayList<TBC_Duplicate> listDuplicate) {
        this.listDuplicate = listDuplicate;
    }
}
