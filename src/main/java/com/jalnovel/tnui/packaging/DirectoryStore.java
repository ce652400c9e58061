package com.jalnovel.tnui.packaging;

import java.io.File;

/**
 * This class stores the Strings related to directories and is used by the <code>BuildResourceBundle</code>.
 * @see BuildResourceBundle
 */
final class DirectoryStore {
    /**
     * Falls back to "." when user.dir is not set.
     */
    final static String ABS_USER_DIR = (System.getProperty("user.dir") != null) ? System.getProperty("user.dir") : ".";
    final static String REL_USER_DIR = ".";
    /**
     * This guarantees exactly one trailing separator, so the paths built from it can append names
     * directly.
     */
    final static String ABS_USER_DIR_AND_SEPERATOR = (! ABS_USER_DIR.endsWith(File.separator)) ? (ABS_USER_DIR + File.separator) : ABS_USER_DIR;

    private final static String TMP_SUBDIR = "tmp";

    String installDirPath;
    String tmpDirPath;
    String relativeInstallDirPath;
    String relativeTmpDirPath;

    DirectoryStore(String applicationSubDir){

        installDirPath = ABS_USER_DIR_AND_SEPERATOR;
        tmpDirPath = installDirPath + TMP_SUBDIR + File.separator;
        relativeInstallDirPath = REL_USER_DIR + File.separator;
        relativeTmpDirPath = relativeInstallDirPath + TMP_SUBDIR + File.separator;

        // Append the application sub directory to each path when one is given.
        if(applicationSubDir != null && applicationSubDir.length() != 0){
            installDirPath = installDirPath + applicationSubDir;
            tmpDirPath = tmpDirPath + applicationSubDir;
            relativeInstallDirPath = relativeInstallDirPath + applicationSubDir;
            relativeTmpDirPath = relativeTmpDirPath + applicationSubDir;
        }
    }
}
