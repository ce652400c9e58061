/*
 * Describes one fragment file; release is the first underscore-separated part of the name and
 * identifier the third, so R5_SM_ABC.xml gives R5 and ABC.xml.
 */
package com.jalnovel.optical.viking.selfdescription.sdfragments;

import java.io.File;

public class FragmentFileData
{
  public String pathname;
  public String filename;
  public File file;
  public File path;
  public String sourceEntry;
  public String identifier;
  public String release;
  
  public FragmentFileData(String aPath, String aFilename, String zipEntry) {
    pathname = aPath;
    filename = aFilename;
    release = aFilename.split("_")[0];
    identifier = aFilename.split("_")[2];
    path = new File(pathname);
    file = new File(path, filename);
    sourceEntry = zipEntry;
  }
}
