package com.jalnovel.common.save;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * FileFilterCSV is a file filter for the CSV file types.
 * It accepts directories and CSV files.
 */
public class FileFilterCSV extends FileFilter
{
	/**
	 * Both strings come from the bundle, so the accepted extension changes with it.
	 */
	private static final String CSV_EXT = SaveResource.sbundle.getStringSafely("Save.CSV"),
								CSV_FILTER_DESC = SaveResource.sbundle.getStringSafely("Save.Filter.CSV");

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
        return CSV_EXT.equals(FileFilterRTF.getExtension(aFile));
    }

    @Override
    public String getDescription()
    {
        return CSV_FILTER_DESC;
    }
}
