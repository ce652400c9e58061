/*
 * Lets a Swing file chooser list directories alone: accept tests only isDirectory, and the
 * description is looked up by key in the WidgetResource bundle.
 */
package com.jalnovel.common.widgets.dialog.filechooser;

import com.jalnovel.common.widgets.WidgetResource;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter that accepts directories only.
 */
public class FileFilterDirectory extends FileFilter implements WidgetResource {

    @Override
    public boolean accept(final File f) {
        return f.isDirectory();
    }

    @Override
    public String getDescription() {
        return bundle.getStringSafely("FileChooser.Filter.Directory");
    }
}
