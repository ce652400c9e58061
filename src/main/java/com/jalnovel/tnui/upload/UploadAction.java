/*
 * A Swing action, named and given a mnemonic from UploadResources, that opens a file chooser in
 * the working directory and resolves the chosen path.
 */
package com.jalnovel.tnui.upload;

import com.jalnovel.common.widgets.dialog.filechooser.FileChooserDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileFilterAll;
import com.jalnovel.tnui.app.Context;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.filechooser.FileFilter;

public class UploadAction
  extends AbstractAction
{

  private static final long serialVersionUID = 1L;

  public String             port;

  public FileChooserDialog  filechooser;

  public UploadResources    res              = null;

  protected int             selectionType    = 0;

  public UploadAction()
  {
    this.res = new UploadResources();
    // A missing or mistyped resource entry throws a RuntimeException, which is swallowed so the
    // action is still built, just without a name or mnemonic.
    try {
      this.putValue(AbstractAction.NAME, res.getString("Upload.menuItem"));
      this.putValue(AbstractAction.MNEMONIC_KEY, res.getObject("Upload.mnemonic"));
    } catch (RuntimeException e) {}
  }

  public void actionPerformed(ActionEvent aE)
  {
    FileFilter[] filter = null;
    if (filter == null) {
      filter = new FileFilter[1];
      filter[0] = new FileFilterAll();
    }
    // The chooser is built only when none exists, using the frame from Context.
    if (this.filechooser == null) {
      this.filechooser = new FileChooserDialog(Context.getFrame(), filter, res.getString("Upload.menuItem"),
        2, this.selectionType);
    }
    File startDirectory = null;
    if (startDirectory == null) {
      String smDirectory = System.getProperty("user.dir");
      startDirectory = new File(smDirectory);
    }
    if (startDirectory != null) {
      this.filechooser.setCurrentDirectory(startDirectory);
    }
    File result = this.filechooser.showDialog();
    // Only popdown state 0 resolves the path. A missing path is created with mkdirs, falling back
    // to the chooser's current directory if that fails. When selectionType is 1, an existing
    // non-directory is replaced by its parent folder, or by the current directory if it has no
    // parent.
    if (this.filechooser.getPopdownState() == 0) {
      if (result != null) {
        if (!result.exists()) {
          if (!result.mkdirs()) {
            result = this.filechooser.getCurrentDirectory();
          }
        } else {
          if (this.selectionType == 1 && !result.isDirectory()) {
            String parentName = result.getParent();
            if (parentName == null) {
              result = this.filechooser.getCurrentDirectory();
            } else {
              result = new File(parentName);
            }
          }
        }
      }
    }
    // Clearing the chooser makes the next call build a fresh dialog.
    this.filechooser = null;
  }

}
