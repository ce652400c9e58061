/*
 * Builds the Help menu once, in its constructor, in a fixed order: the help-system items and a
 * separator, then About, then the technical document items. Each item comes from a public static
 * factory that returns an Action, which Utilities.createItem turns into a menu item, so the
 * factories can also be used without a menu. Each action is kept in a field next to its item, so
 * that cleanUp can detach and release them. The two technical document actions build a PDF path
 * under the install directory and hand it to an external viewer process.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Help menu. Current-window, Contents and How-to-use items appear only when the help system is
 * supported; About is always present; the technical document items depend on the build's supported
 * types.
 */
public class HelpMenu extends JMenu implements TnuiResource {

    public HelpMenu(HelpMenuSupported oHelpSupport) {
        super(bundle.getStringSafely("Help"));
        setMnemonic(bundle.getChar("Help.mnemonic"));

        // Must be stored before the help-system branch below, which passes this field to
        // createCurrentWindowAction.
        moHelpSupport = oHelpSupport;

        // When help is not supported, these three items and the separator are skipped and their
        // fields stay null, so About becomes the first item.
        if (HelpSystem.isSupported()) {
            currentWindowAction = createCurrentWindowAction(moHelpSupport);
            currentWindowMenuItem = Utilities.createItem(currentWindowAction);
            add(currentWindowMenuItem);

            helpContentsAction = createContentsAndIndexAction();
            helpContentsMenuItem = Utilities.createItem(helpContentsAction);
            add(helpContentsMenuItem);

            helpUsingAction = createHowToUseAction();
            helpUsingMenuItem = Utilities.createItem(helpUsingAction);
            add(helpUsingMenuItem);

            addSeparator();
        }

        // Added in every case, so the menu is never empty.
        helpAboutAction = createHelpAboutAction();
        helpAboutMenuItem = Utilities.createItem(helpAboutAction);
        add(helpAboutMenuItem);

        // Build type 6 brings the CPL documentation, type 5 the OME documentation
        if (Context.getBuildServicesI().isSupported(6)
                && Context.getBuildServicesI().isSupported(5)) {
            // With both types supported, the CPL item is placed above the OME item; with only one
            // type, only that item is added; with neither, both technical fields stay null.
            helpTechDocGuideActionCPL = createCPLHelpTechDocGuideAction();
            helpTechnicalDocumentationMenuItemCPL = Utilities.createItem(helpTechDocGuideActionCPL);
            add(helpTechnicalDocumentationMenuItemCPL);

            helpTechDocGuideActionOME = createOMEHelpTechDocGuideAction();
            helpTechnicalDocumentationMenuItemOME = Utilities.createItem(helpTechDocGuideActionOME);
            add(helpTechnicalDocumentationMenuItemOME);
        } else if (Context.getBuildServicesI().isSupported(5)) {
            helpTechDocGuideActionOME = createOMEHelpTechDocGuideAction();
            helpTechnicalDocumentationMenuItemOME = Utilities.createItem(helpTechDocGuideActionOME);
            add(helpTechnicalDocumentationMenuItemOME);
        } else if (Context.getBuildServicesI().isSupported(6)) {
            helpTechDocGuideActionCPL = createCPLHelpTechDocGuideAction();
            helpTechnicalDocumentationMenuItemCPL = Utilities.createItem(helpTechDocGuideActionCPL);
            add(helpTechnicalDocumentationMenuItemCPL);
        }
    }

    // /CLOVER:OFF
    public void cleanUp() {
        // For each action and item pair that was created, the action is removed as a listener from
        // its item and both fields are set to null; pairs left null by skipped branches are passed
        // over, so a second call does nothing more. The items themselves are not removed from the
        // menu.
        moHelpSupport = null;
        if (currentWindowMenuItem != null) {
            currentWindowMenuItem.removeActionListener(currentWindowAction);
            currentWindowMenuItem = null;
            currentWindowAction = null;
        }
        if (helpContentsMenuItem != null) {
            helpContentsMenuItem.removeActionListener(helpContentsAction);
            helpContentsMenuItem = null;
            helpContentsAction = null;
        }
        if (helpUsingMenuItem != null) {
            helpUsingMenuItem.removeActionListener(helpUsingAction);
            helpUsingMenuItem = null;
            helpUsingAction = null;
        }
        if (helpAboutMenuItem != null) {
            helpAboutMenuItem.removeActionListener(helpAboutAction);
            helpAboutMenuItem = null;
            helpAboutAction = null;
        }
        if (helpTechnicalDocumentationMenuItemOME != null) {
            helpTechnicalDocumentationMenuItemOME
                    .removeActionListener(helpTechDocGuideActionOME);
            helpTechnicalDocumentationMenuItemOME = null;
            helpTechDocGuideActionOME = null;
        }
        if (helpTechnicalDocumentationMenuItemCPL != null) {
            helpTechnicalDocumentationMenuItemCPL
                    .removeActionListener(helpTechDocGuideActionCPL);
            helpTechnicalDocumentationMenuItemCPL = null;
            helpTechDocGuideActionCPL = null;
        }
    }

    // /CLOVER:ON
    public static Action createCurrentWindowAction(HelpMenuSupported oHelpSupport) {
        // The action is disabled when help is unsupported; the constructor only calls this when
        // help is supported, so there it is always enabled.
        Action anAction = new HelpCurrentWindowAction(oHelpSupport);
        anAction.setEnabled(HelpSystem.isSupported());

        return anAction;
    }

    /**
     * Shows the contents topic, passing null as the second argument; enabled only when the help
     * system is supported.
     */
    public static Action createContentsAndIndexAction() {
        Action anAction = new AbstractAction(
                bundle.getStringSafely("Help.Contents")) {
            public void actionPerformed(ActionEvent anEvent) {
                HelpSystem.showHelpFor(
                        "tnui.express.r1.contentsandindex.menu", null);
            }
        };
        anAction.setEnabled(HelpSystem.isSupported());
        anAction.putValue(Action.MNEMONIC_KEY, bundle
                .getCharacter("Help.Contents.mnemonic"));

        return anAction;
    }

    /**
     * Same pattern as the Contents action, with the how-to-use topic and the "Help.Using" keys.
     */
    public static Action createHowToUseAction() {
        Action anAction = new AbstractAction(
                bundle.getStringSafely("Help.Using")) {
            public void actionPerformed(ActionEvent anEvent) {
                HelpSystem.showHelpFor("tnui.express.r1.howtousehelp.menu",
                        null);
            }
        };
        anAction.setEnabled(HelpSystem.isSupported());
        anAction.putValue(Action.MNEMONIC_KEY, bundle
                .getCharacter("Help.Using.mnemonic"));

        return anAction;
    }

    /**
     * No setEnabled call is made, so About stays enabled whether or not the help system is
     * supported.
     */
    public static Action createHelpAboutAction() {

        Action anAction = new AbstractAction(bundle
                .getStringSafely("Help.About")) {
            public void actionPerformed(ActionEvent anEvent) {
                // Each click builds a new dialog owned by Context.getFrame(); no earlier instance
                // is reused.
                new AboutDialog(Context.getFrame()).setVisible(true);
            }
        };
        anAction.putValue(Action.MNEMONIC_KEY, bundle
                .getCharacter("Help.About.mnemonic"));

        return anAction;
    }

    public static Action createOMEHelpTechDocGuideAction() {

        // Path relative to the install directory, built with the platform separator.
        final StringBuilder filePath = new StringBuilder();
        // For example, on Unix with an install directory of /opt/app, the full path becomes
        // /opt/app/HELP/OME/TechnicalDocumentation/6500_TechnicalDocumentIndex.pdf.
        filePath.append(File.separator);
        filePath.append("HELP");
        filePath.append(File.separator);
        filePath.append("OME");
        filePath.append(File.separator);
        filePath.append("TechnicalDocumentation");
        filePath.append(File.separator);
        filePath.append("6500_TechnicalDocumentIndex.pdf");

        Action anAction = new AbstractAction(
                bundle.getStringSafely("Help.technicalDocumentationOME")) {
            public void actionPerformed(ActionEvent anEvent) {
                try {
                    // The install directory is read on each click, not when the action is created;
                    // only the relative part is fixed in the captured builder.
                    File file = new File(Build.getInstallDirectory("")
                            + filePath.toString());

                    // Opens the document only if it exists, is not empty and can be read;
                    // otherwise it logs the path and shows an error dialog.
                    if (file.exists() && file.length() > 0 && file.canRead()) {
                        final String os = System.getProperty("os.name");
                        final Runtime rt = Runtime.getRuntime();
                        Process process = null;
                        // Windows opens the file with the system's default handler; other systems
                        // run acroread with the absolute path.
                        if (os.startsWith("Windows")) {
                            // Runtime.exec(String) splits the command at whitespace, which works
                            // here because File.toURI percent-encodes spaces, so the URI stays a
                            // single token.
                            process = rt.exec("rundll32 url.dll,FileProtocolHandler " + file.toURI());
                            // waitFor blocks the calling thread, which is the Swing event thread
                            // for a menu action, until the viewer process ends.
                            process.waitFor();
                        } else {
                            // The array form passes the path as one argument, so spaces in it are
                            // kept; unlike the Windows branch, this branch does not wait for the
                            // process.
                            final String[] unixCommand = {
                                "acroread", Build.getInstallDirectory("") + filePath.toString() };
                            process = rt.exec(unixCommand);
                        }
                    } else {
                        // Only the path and the existence result are logged, so an empty or
                        // unreadable file shows up as "File exists:true".
                        Context.logError("File Path:" + Build.getInstallDirectory("")
                                + filePath.toString());
                        Context.logError("File exists:" + file.exists());
                        // Both technical document actions use the same title and message keys, so
                        // the error dialog does not say which document is missing.
                        OptionDialog
                                .showErrorInSwingThread(
                                        bundle
                                                .getStringSafely("Help.TechnicalDocumentation.title"),
                                        bundle
                                                .getStringSafely("Help.TechnicalDocumentation.message"),
                                        Options.OK);
                    }
                } catch (Exception exp) {
                    // Any failure, such as an IOException from exec when the viewer program cannot
                    // be found, or an interruption in waitFor, is only printed; the user sees no
                    // dialog.
                    exp.printStackTrace();
                }

            }
        };
        // Enabled only when the help system is supported, even though the action opens a PDF and
        // does not use the help system.
        anAction.setEnabled(HelpSystem.isSupported());
        // The CPL action reads the same mnemonic key, so when both items are present they share
        // one mnemonic.
        anAction.putValue(Action.MNEMONIC_KEY,
                bundle.getCharacter("Help.TechnicalDocumentation.mnemonic"));

        return anAction;
    }

    /**
     * Same as the OME action except for the directory and file name.
     */
    public static Action createCPLHelpTechDocGuideAction() {

        // The same install-directory prefix is added at click time, as in the OME action.
        final StringBuilder filePath = new StringBuilder();
        filePath.append(File.separator);
        filePath.append("HELP");
        filePath.append(File.separator);
        filePath.append("CPL");
        filePath.append(File.separator);
        filePath.append("TechnicalDocumentation");
        filePath.append(File.separator);
        filePath.append("CPL_TechnicalDocumentIndex.pdf");

        Action anAction = new AbstractAction(
                bundle.getStringSafely("Help.technicalDocumentationCPL")) {
            public void actionPerformed(ActionEvent anEvent) {
                try {
                    File file = new File(Build.getInstallDirectory("")
                            + filePath.toString());

                    if (file.exists() && file.length() > 0 && file.canRead()) {
                        final String os = System.getProperty("os.name");
                        final Runtime rt = Runtime.getRuntime();
                        Process process = null;
                        if (os.startsWith("Windows")) {
                            // Uses the same single-string command and blocking wait as the OME
                            // action.
                            process = rt.exec("rundll32 url.dll,FileProtocolHandler " + file.toURI());
                            process.waitFor();
                        } else {
                            final String[] unixCommand = {
                                "acroread", Build.getInstallDirectory("") + filePath.toString() };
                            // Not waited for, as in the OME action.
                            process = rt.exec(unixCommand);
                        }
                    } else {
                        Context.logError("File Path:" + Build.getInstallDirectory("")
                                + filePath.toString());
                        Context.logError("File exists:" + file.exists());
                        OptionDialog
                                .showErrorInSwingThread(
                                        bundle
                                                .getStringSafely("Help.TechnicalDocumentation.title"),
                                        bundle
                                                .getStringSafely("Help.TechnicalDocumentation.message"),
                                        Options.OK);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }

            }
        };
        // Enabled only when the help system is supported, as in the OME action.
        anAction.setEnabled(HelpSystem.isSupported());
        anAction.putValue(Action.MNEMONIC_KEY,
                bundle.getCharacter("Help.TechnicalDocumentation.mnemonic"));

        return anAction;
    }

    /**
     * Used only to build the current window action; cleanUp sets it to null.
     */
    private HelpMenuSupported moHelpSupport;
    /**
     * Each action and item pair below is null when its constructor branch was skipped, and again
     * after cleanUp.
     */
    private JMenuItem currentWindowMenuItem;
    private Action currentWindowAction;

    private JMenuItem helpContentsMenuItem;
    private Action helpContentsAction;

    private JMenuItem helpUsingMenuItem;
    private Action helpUsingAction;

    private JMenuItem helpAboutMenuItem;
    private Action helpAboutAction;

    /**
     * Set when build type 5 is supported.
     */
    private JMenuItem helpTechnicalDocumentationMenuItemOME;
    private Action helpTechDocGuideActionOME;
    
    /**
     * Set when build type 6 is supported.
     */
    private JMenuItem helpTechnicalDocumentationMenuItemCPL;
    private Action helpTechDocGuideActionCPL;

}
