/*
 * Holds the English text and key bindings for the terminal emulator window, its Find dialog, its
 * keyboard options dialog and its menus. Callers look each entry up by key through the standard
 * resource bundle methods. Most values are Strings. The Find menu accelerator is a KeyStroke and
 * its mnemonic is a Character, so those two must be read with getObject rather than getString.
 * Several messages embed the build product name.
 */
package com.jalnovel.tnui.comms.terminal.gui;

import com.jalnovel.tnui.TnuiResources;
import com.jalnovel.tnui.packaging.Build;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * GUIResources is the resource class for the terminal emulator.  This is
 * the English language resource class.
 */
public class GUIResources extends ListResourceBundle {

    /**
     * NAME is declared above contents on purpose. Static fields initialise in the order they
     * appear, so moving it below contents would splice "null" into every message that uses it. Its
     * value is also fixed once, when this class loads.
     */
    private static String NAME = Build.getBuildProductName();

  /**
   * Each row is a {key, value} pair. Keys are case-sensitive and must be unique within the array.
   * The "No match was found for " message ends with a space, so text can be appended to it
   * directly.
   */
  public static final Object[][] contents = {
    {"MainWindow.window icon", "sellara_globemark_16.gif"},
    {"Main Window Exit.commlog warning",
        "Data has been received in the CommLog "
        + "that has not been logged or saved to a file.  Do you wish to save "
        + "the CommLog before you exit " + NAME + "?"},
    {"Save.ReadOnly.Err.Title", "File or directory is Read Only"},
    {"Save.ReadOnly.Err.Text",
        "File or directory is read only, cannot continue saving to file."},
    {"Save.General.Err.Title", "File I/O Error Occurred"},
    {"Save.General.Err.Text",
        "File I/O error occurred, cannot continue saving to file."},
    {"setup.dialog.menuitem", "Keyboard Options..."},
    {"setup.dialog.title", "Keyboard Options"},
    {"setup.dialog.buttongroup.bordertitle",
       "Send Enter key as:  "},
    {"setup.dialog.linefeed", "<LF> Carriage Return and Linefeed"},
    {"setup.dialog.carriagereturn", "<CR> Carriage Return"},
    {"setup.dialog.linefeed.carriagereturn",
     "<CR><LF> Carriage Return and Linefeed"},
//Find dialog
    {"FindDialog.MainTitle", "Find Dialog"},
    {"FindDialog.MenuItemText", "Find"},
    {"FindDialog.MenuAccelerator",
        KeyStroke.getKeyStroke(KeyEvent.VK_F, TnuiResources.CTRL_CMD)},
    {"FindDialog.MenuMnemonic", new Character('F')},
    {"FindDialog.FindNextButtonLabel", "Find Next"},
    {"FindDialog.FindWhatLabel", "Find: "},
    {"FindDialog.OptionsGroupTitle", "Options"},
    {"FindDialog.DirectionGroupTitle", "Direction"},
    {"FindDialog.MatchWholeWordCheckBox", "Match whole word"},
    {"FindDialog.MatchCaseCheckBox", "Case sensitive"},
    {"FindDialog.WrapSearchCheckBox", "Wrap search"},
    {"FindDialog.UpRadioLabel", "Up"},
    {"FindDialog.DownRadioLabel", "Down"},
    {"FindDialog.NoMatchFoundDialogTitle", "No Match Found"},
    {"FindDialog.NoMatchFoundDialogMessage",
        "\n\rNo match was found for "},

    {"BREAK", "Send Break"},
    {"CANCEL", "Cancel"},
    {"CLEAR", "Clear"},
    {"CLOSE", "Close"},
    {"COMM_LOG", "CommLog"},
    {"CONNECT", "Connect..."},
    {"CONNECT2", "Connect"},
    {"CLOSE_CONNECTION", "Close Connection"},
    {"COPY", "Copy"},
    {"DISCONNECT", "Disconnect"},
    {"CLOSE_TITLE", "Disconnect Warning"},
    {"CLOSE_MSG",
    "If network elements are not logged out before disconnecting, they will remain logged in. \n\nDo you want to continue disconnecting?"},
    {"EDIT", "Edit"},
    {"EXIT", "Exit"},
    {"FILE", "File"},
    {"MANUAL_CONNECT", "Not Connected - Manual Connection - " + NAME},
    {"PASTE", "Paste"},
    {"PRINT", "Print..."},
    {"RETURN_TO_SM", "Return to " + NAME},
    {"SAVE_AS", "Save As..."},
    {"SAVE_COMM_LOG", "Save Comm Log"},
    {"SAVE_TERMINAL", "Save Terminal Session"},
    {"SEND_BREAK", "Send Break"},
    {"SUSPEND", "Suspend"},
    {"TERMINAL", "Terminal"},

    {"LOGFILE", "Log to File"},
    {"FIND", "Find..."},
    {"FONTS", "Fonts..."},
    {"LOCAL_ECHO", "Local echo"},
    {"RELEASEMANAGEMENT", "ReleaseManagement"},
    {"RELEASEMANAGEMENTLOG", "Release Management Log"},
  };

  /**
   * Returns the shared static array itself. ListResourceBundle reads it to build its key lookup
   * the first time any key is requested.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }
}
