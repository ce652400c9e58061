package com.jalnovel.optical.viking.selfdescription;

import java.io.File;
import java.io.FileFilter;

/** A typical implementation of a {@link java.io.FileFilter}. Supplied to a File as a means of restricting the list
 * of files returned. */
class SpecificFileFilter implements FileFilter {
    private VikingSelfDescriptionFactory.FileData[] fileData;

    /** Constructor.
     * @param aData Limits the files that can be accepted
     */
    SpecificFileFilter(VikingSelfDescriptionFactory.FileData[] aData) {
        fileData = aData;
    }

    @Override
    public boolean accept(File aPathname) {
        // A null path, or a null or empty list, rejects every file.
        if (aPathname == null || (fileData == null) || (fileData.length == 0)) {
            return false;
        } else {
            for (int i = 0; i < fileData.length; i++) {
                // File.compareTo compares whole abstract path names, so only an exact path match
                // is accepted, not just a matching file name.
                if (aPathname.compareTo(fileData[i].file) == 0) {
                    return true;
                }
            }
            return false;
        }
    }
}
