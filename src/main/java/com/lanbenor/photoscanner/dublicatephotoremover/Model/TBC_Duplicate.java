/*
 * Holds one file of a group together with its TBC_TypeFile kind and whether it is ticked for
 * deletion.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Model;

import java.io.File;

/**
 * One file of a duplicate group. A file starts ticked, so it is offered for deletion unless the
 * scan or the user unticks it.
 */
public class TBC_Duplicate {
    private File file;
    private int typeFile;
    private boolean checked = true;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * One of the TBC_TypeFile constants. It is 0, which equals IMAGE, until setTypeFile is called.
     */
    public int getTypeFile() {
        return typeFile;
    }

    public void setTypeFile(int typeFile) {
        this.typeFile = typeFile;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
