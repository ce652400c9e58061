/*
 * Lets a Swing file chooser list .txt files and also directories, so the user can still browse
 * folders; the description is looked up by key in the bundle.
 */
package com.jalnovel.common.widgets.dialog.filechooser;

import com.jalnovel.common.widgets.WidgetResource;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter that accepts directories and text (.txt) files.
 */
public class FileFilterText extends FileFilter implements WidgetResource {

    @Override
    public boolean accept(final File f) {
        // The name is lowered first, so NOTES.TXT matches as well.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".txt");
    }

    @Override
    public String getDescription() {
        return bundle.getStringSafely("FileChooser.Filter.Text");
    }
}
