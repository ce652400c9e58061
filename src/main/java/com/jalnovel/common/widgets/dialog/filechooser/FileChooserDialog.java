package com.jalnovel.common.widgets.dialog.filechooser;

import java.awt.Frame;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser to save or load a file, or to select a directory.
 */
public class FileChooserDialog extends com.jalnovel.tnui.widgets.FileChooserDialog {

    /**
     * type is passed on unchanged to the superclass.
     */
    public FileChooserDialog(final Frame parent, final FileFilter[] filter, final String aTitle, final int type) {
        super(parent, filter, aTitle, type);
    }

    /**
     * @param mode JFileChooser.FILES_ONLY, DIRECTORIES_ONLY or FILES_AND_DIRECTORIES
     */
    public FileChooserDialog(final Frame parent, final FileFilter[] filter, final String aTitle, final int type,
            final int mode) {
        super(parent, filter, aTitle, type, mode);
    }

    /**
     * @param use whether the chooser also offers its filter of all files
     */
    public void setAcceptAllFileFilter(final boolean use) {
        // With false, the chooser offers only the filters given to the constructor.
        fileChooser.setAcceptAllFileFilterUsed(use);
    }
}
