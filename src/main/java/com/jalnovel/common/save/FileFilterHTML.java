package com.jalnovel.common.save;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * FileFilterHTML is a file filter for the HTML file types.
 * It accepts directories and HTML files.
 */
public class FileFilterHTML extends FileFilter
{
	/**
	 * Both strings come from the bundle, so the accepted extension changes with it.
	 */
	private static final String HTML_EXT = SaveResource.sbundle.getStringSafely("Save.HTML"),
								HTML_FILTER_DESC = SaveResource.sbundle.getStringSafely("Save.Filter.HTML");

    @Override
    public boolean accept(File aFile)
    {
        if (aFile == null)
        {
            return false;
        }
        // Directories are accepted so the chooser can still navigate into them.
        if (aFile.isDirectory())
        {
            return true;
        }
        // The match is case-sensitive; if getExtension returns null, the file is rejected.
        return HTML_EXT.equals(FileFilterRTF.getExtension(aFile));
    }

    @Override
    public String getDescription()
    {
        return HTML_FILTER_DESC;
    }
}
