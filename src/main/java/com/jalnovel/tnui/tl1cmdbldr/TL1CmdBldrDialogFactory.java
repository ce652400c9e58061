/*
 * Hands out one TL1CmdBldrController at a time: createDialog builds a new controller only while
 * the static closed flag is true and otherwise returns the one it holds. Nothing here changes the
 * flag; while it stays true every call builds a new controller, so callers toggle it with
 * setDialogClosed. setCurrentDirectory sets the directory given to the next controller built.
 */
package com.jalnovel.tnui.tl1cmdbldr;

/**
 * Provide one dialog for TL1CmdBldr application
 * <p>
 *
 */
public class TL1CmdBldrDialogFactory {

    /**
     * Starts true, so the first createDialog call always builds a controller.
     */
    private static boolean isDialogClosed = true;
    private static String currentDirectory = null;

    private static TL1CmdBldrController dialog;

    private TL1CmdBldrDialogFactory() {
    }


    /**
     * createDialog
     *
     * @param name String
     * @param group String
     * @param myShortcut Character
     *
     * @return TL1CmdBldrController
     */
    public static TL1CmdBldrController createDialog(String name, String group,
            Character myShortcut) {
        // Built on every call, but only passed on when a new controller is created.
        TL1CmdBldrSecurity tl1CmdBldrSecurity =
                new TL1CmdBldrSecurity(1, 0);
        if (isDialogClosed) {
            dialog = new TL1CmdBldrController(name, group, myShortcut,
                    tl1CmdBldrSecurity, currentDirectory);
            return dialog;
        }
        return dialog;
    }


    /**
     * isDialogClosed
     *
     * @return boolean
     */
    public static boolean isDialogClosed() {
        return isDialogClosed;
    }

    public static void setDialogClosed(boolean closed) {
        isDialogClosed = closed;
    }

    public static void setCurrentDirectory(String currentDir) {
        currentDirectory = currentDir;
    }

}
