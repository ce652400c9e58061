/*
 * File filter that accepts every file and takes its description from the bundle key
 * FileChooser.Filter.All.
 */
package com.jalnovel.tnui.widgets;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileFilterAll extends FileFilter
        implements WidgetResource {

	@Override
	public boolean accept(final File f) {
        return true;
    }

    @Override
    public String getDescription() {
        return bundle.getStringSafely("FileChooser.Filter.All");
    }
}
