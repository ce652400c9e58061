package com.jalnovel.common.save;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * FileFilterRTF is a file filter for the RTF file types.
 * It extends the FileFilter interface, and accepts RTF files.
 */
public class FileFilterRTF extends FileFilter
{

    ////////////////////////////////////////////////////
    // CONSTANTS
    ////////////////////////////////////////////////////
	private static final String DOT = SaveResource.sbundle.getStringSafely("Save.Dot"),
								RTF_EXT = SaveResource.sbundle.getStringSafely("Save.RTF"),
								RTF_FILTER_DESC = SaveResource.sbundle.getStringSafely("Save.Filter.RTF");
    
    ////////////////////////////////////////////////////
    // FILEFILTER METHOD OVERRIDES
    ////////////////////////////////////////////////////
    
    /** 
     * Accept all directories and RTF files.
     */
    @Override
    public boolean accept(File aFile)
    {
        //Check for invalid file object
        if (aFile == null)
        {
            // A null file is rejected instead of raising an exception.
            return false;
        }

        //Accept directories
        if(aFile.isDirectory())
        {
            return true;
        }

        //Get the extension of this file
        String extension = getExtension(aFile);
        
        //Return whether it is accepted or not based on extension
		if (extension != null)
		{
		    // getExtension lowercases its result, so File.RTF matches as well as file.rtf.
		    return extension.equals(RTF_EXT);
		}
	
		return false;
    }
    
    /**
     * Get the description for directories of RTF files.
     */
    @Override
    public String getDescription()
    {
        return RTF_FILTER_DESC;
    }
    
    /**
     * Returns the lowercased text after the last dot, or null for names with no dot, a leading dot
     * only, as in .rtf, or a trailing dot, as in a. with nothing after it.
     */
    public static String getExtension(File f)
    {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf(DOT);

        if(i > 0 &&  i < s.length() - 1)
        {
            ext = s.substring(i+1).toLowerCase();
        }

        return ext;
    }
}
