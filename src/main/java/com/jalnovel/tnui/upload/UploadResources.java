/*
 * Supplies the upload strings and the mnemonic character as a ListResourceBundle.
 */
package com.jalnovel.tnui.upload;

import java.util.ListResourceBundle;

public class UploadResources
  extends ListResourceBundle
{

  private static Object[][] contents;

  protected Object[][] getContents()
  {
    // The table is built on the first call and kept in a static field shared by every instance.
    if (contents == null) {
      Object[][] translations = { { "Upload.Loading", "Loading ..." },
        { "Upload.done", "Done" },
        { "Upload.mnemonic", new Character('U') },
        { "Upload.menuItem", "Upload/Download " } };
      this.contents = translations;
    }
    return this.contents;
  }

}
