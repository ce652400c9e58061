/*
 * Wraps one JFileChooser to show load, save or OK file dialogs whose approve button text and
 * mnemonic come from the resource bundle. Every constructor goes through initialize, which creates
 * the chooser and sets filters, title, button and selection mode, and under Webswing adds a
 * listener that keeps selections within the user's home directory. showDialog runs the chooser,
 * records the outcome in popdownState and, for save dialogs, appends the active filter's extension
 * and asks before overwriting an existing file; showDialogInSwingThread runs it on the event
 * dispatch thread.
 */
package com.jalnovel.tnui.widgets;

import com.jalnovel.tnui.preferences.GeneralPreferenceUtilities;

import java.awt.Component;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.webswing.toolkit.api.WebswingUtil;

public class FileChooserDialog implements WidgetResource {

    public static final int           SAVE                     = 0;
    public static final int           LOAD                     = 1;
    public static final int           OK                       = 2;

    /**
     * Each mnemonic constant takes the first character of its bundle string.
     */
    private static final String       SAVE_BUTTON              = bundle
                                                                   .getStringSafely("FileChooser.Save.Button");
    private static final char         SAVE_BMNEM               = bundle
                                                                   .getStringSafely("FileChooser.Save.Button.Mnemonic")
                                                                   .charAt(0);

    private static final String       LOAD_BUTTON              = bundle
                                                                   .getStringSafely("FileChooser.Load.Button");
    private static final char         LOAD_BMNEM               = bundle
                                                                   .getStringSafely("FileChooser.Load.Button.Mnemonic")
                                                                   .charAt(0);
    private static final String       OK_BUTTON                = bundle
                                                                   .getStringSafely("FileChooser.OK.Button");
    private static final char         OK_BMNEM                 = bundle
                                                                   .getStringSafely("FileChooser.OK.Button.Mnemonic")
                                                                   .charAt(0);

    /**
     * Holds only LOAD or SAVE after initialize; the OK type is stored as LOAD, so it gets no
     * extension or overwrite handling.
     */
    private int                       dialogType               = -1;

    /**
     * These values equal JFileChooser's own APPROVE_OPTION, CANCEL_OPTION and ERROR_OPTION
     * constants.
     */
    public static final int           CANCEL_OPTION            = 1;
    public static final int           APPROVE_OPTION           = 0;
    public static final int            ERROR_OPTION             = -1;

    /**
     * Holds -1, the ERROR_OPTION value, until showDialog first runs.
     */
    private int                       popdownState             = -1;

    public static final int           FILES_ONLY               = JFileChooser.FILES_ONLY;
    public static final int           DIRECTORIES_ONLY         = JFileChooser.DIRECTORIES_ONLY;
    public static final int           FILES_AND_DIRECTORIES    = JFileChooser.FILES_AND_DIRECTORIES;

    protected JFileChooser            fileChooser              = null;
    protected Component               parent                   = null;
    private FileFilter[]              filters                  = null;
    private String                    dialogTitle              = "";
    private String                    buttonTitle              = "";
    private char                      buttonMnemonic;
    private String                    buttonToolTip            = null;
    /**
     * Set while an overwrite warning is open so that cancel can dispose it; cleared once the user
     * answers.
     */
    private WarningDialog             warning;

    private static final String       saveOverwriteTitle       = bundle
                                                                   .getStringSafely("FileChooser.Overwrite.Warn.Title");
    private static final String       saveOverwriteText        = bundle
                                                                   .getStringSafely("FileChooser.Overwrite.Warn.Format");

    /**
     * Formatted in saveChecks with a single argument, the existing file's path.
     */
    private static final MessageFormat OVERWRITE               = new MessageFormat(
                                                                   saveOverwriteText);

    /**
     * Picks the load, OK or save button text and mnemonic from type, any value other than LOAD or
     * OK meaning save, and restricts selection to files.
     */
    public FileChooserDialog(final Frame parent, final FileFilter[] filter, final String aTitle, final int type) {
        if (type == LOAD) {
            initialize(parent, filter, aTitle, type, LOAD_BUTTON, LOAD_BMNEM,
                    null, JFileChooser.FILES_ONLY);
        } else if (type == OK) {
            initialize(parent, filter, aTitle, type, OK_BUTTON, OK_BMNEM, null,
                    JFileChooser.FILES_ONLY);
        } else
            initialize(parent, filter, aTitle, type, SAVE_BUTTON, SAVE_BMNEM,
                    null, JFileChooser.FILES_ONLY);
    }

    /**
     * Same choice of button as the constructor above, with the selection mode passed through.
     */
    public FileChooserDialog(final Frame parent, final FileFilter[] filter, final String aTitle, final int type,
            final int mode) {
        if (type == LOAD) {
            initialize(parent, filter, aTitle, type, LOAD_BUTTON, LOAD_BMNEM,
                    null, mode);
        } else if (type == OK) {
            initialize(parent, filter, aTitle, type, OK_BUTTON, OK_BMNEM, null,
                    mode);
        } else
            initialize(parent, filter, aTitle, type, SAVE_BUTTON, SAVE_BMNEM,
                    null, mode);
    }

    /**
     * Uses caller-supplied button text, mnemonic and tooltip with files-only selection.
     */
    public FileChooserDialog(final Frame parent, final FileFilter[] filter, final String localizedTitle,
            final int type, final String localizedButtonText, final char localizedButtonMnemonic,
            final String localizedButtonToolTip) {

        this(parent, filter, localizedTitle, type, localizedButtonText,
                localizedButtonMnemonic, localizedButtonToolTip,
                JFileChooser.FILES_ONLY);
    }

    public FileChooserDialog(final Frame parent, final FileFilter[] filter, final String localizedTitle,
            final int type, final String localizedButtonText, final char localizedButtonMnemonic,
            final String localizedButtonToolTip, final int mode) {
        initialize(parent, filter, localizedTitle, type, localizedButtonText,
                localizedButtonMnemonic, localizedButtonToolTip, mode);
    }

    /**
     * Cancels a visible chooser as if the user pressed Cancel and disposes any overwrite warning
     * still open.
     */
    public void cancel() {
        if (fileChooser != null && fileChooser.isVisible()) {
            fileChooser.cancelSelection();
        }
        if (warning != null) {
            warning.dispose();
            warning = null;
        }
    }

    /**
     * fileChooser is set by initialize in every constructor, so it is not null once construction
     * succeeds.
     */
    public File getCurrentDirectory() {
        return fileChooser.getCurrentDirectory();
    }

    /**
     * Creates the chooser on first use and returns the same instance afterwards.
     */
    private JFileChooser getFileChooser() {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }
        return fileChooser;
    }

    public int getPopdownState() {
        return popdownState;
    }

    private void initialize(final Frame aParent, final FileFilter[] aFilter, final String aTitle, final int type,
    		String aButtonText, final char aButtonMnemonic, String aButtonTooltip, final int mode) {
        final JFileChooser myFileChooser = getFileChooser();

        // A null parent throws after the chooser exists but before any field is set.
        if (aParent == null) {
            throw new NullPointerException();
        }

        if (type == LOAD || type == OK) {
            dialogType = LOAD;
        } else {
            dialogType = SAVE;
        }

        parent = aParent;
        filters = aFilter;
        dialogTitle = aTitle;

        if (dialogTitle == null) {
            dialogTitle = "";
        }

        buttonTitle = aButtonText;
        buttonMnemonic = aButtonMnemonic;
        buttonToolTip = aButtonTooltip;

        // The first filter becomes the active one and all are added to the list; the chooser's
        // built-in accept-all filter stays in place.
        if (filters != null) {

            if (filters.length > 0) {
                myFileChooser.setFileFilter(filters[0]);
            }

            for (int i = 0; i < filters.length; i++) {
                myFileChooser.addChoosableFileFilter(filters[i]);
            }
        }

		// Hidden files are shown under Webswing and hidden elsewhere.
		if (WebswingUtil.isWebswing()) {
			myFileChooser.setFileHidingEnabled(false);		
		} else {
			myFileChooser.setFileHidingEnabled(true);
		}

        myFileChooser.setDialogTitle(dialogTitle);
        myFileChooser.setApproveButtonText(buttonTitle);
        myFileChooser.setApproveButtonMnemonic(buttonMnemonic);
        myFileChooser.setApproveButtonToolTipText(buttonToolTip);
        myFileChooser.setFileSelectionMode(mode);

		if (WebswingUtil.isWebswing()) {
			// Web only listener on the selected file
			myFileChooser.addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// Under Webswing, selections are held to the user's home directory or its
					// children. An absolute path outside the home directory causes an error message
					// and the selection is reset to home. A bare default name is left to the chooser,
					// which places it in its current directory.
					if ("SelectedFileChangedProperty".equals(evt.getPropertyName()) && evt.getNewValue() != null) {
						File f = new File(evt.getNewValue().toString());
						if (f.isDirectory()) {
							// Normalizing removes ".." parts and Path.startsWith compares whole
							// name elements, so with home /home/u both /home/u/../v and /home/ux
							// fail this check.
							if (f.isAbsolute() && !f.toPath().normalize().startsWith(Paths.get(System.getProperty("user.home")))) {
								// A path whose text equals the home directory, ignoring case,
								// skips the message.
								if (!System.getProperty("user.home").equalsIgnoreCase(evt.getNewValue().toString())) {
									JOptionPane.showMessageDialog(myFileChooser, "User must provide the User's Home directory or\nUser's Home Child directory in the Folder name field.",
											"Folder Name Error", JOptionPane.ERROR_MESSAGE);
									// Selecting the home directory fires this listener again, but
									// that path passes the check, so the reset does not repeat.
									myFileChooser.setSelectedFile(new File(System.getProperty("user.home")));
								}
							}
						} else {
							// Plain file selections get the same check and reset as directories.
							if (f.isAbsolute() && !f.toPath().normalize().startsWith(Paths.get(System.getProperty("user.home")))) {
								if (!System.getProperty("user.home").equalsIgnoreCase(evt.getNewValue().toString())) {
									JOptionPane.showMessageDialog(myFileChooser, "User must provide the User's Home directory or\nUser's Home Child directory in the Folder name field.",
											"Folder Name Error", JOptionPane.ERROR_MESSAGE);
									myFileChooser.setSelectedFile(new File(System.getProperty("user.home")));
								}
							}
						}
					}
				}
			});
		}
    }

    /**
     * Returns true for a file that does not exist or when the user answers Yes to the overwrite
     * warning; any other answer returns false, which makes showDialog reopen the chooser.
     */
    private boolean saveChecks(final File selectedFile) {
        if (selectedFile.exists()) {
            final Object[] args = {
                new String(selectedFile.toString())
            };

            // parent always holds the Frame given to initialize, so the cast holds; the warning
            // offers Yes and No with No as the default.
            warning = new WarningDialog(
                    (Frame) parent,
                    saveOverwriteTitle,
                    OVERWRITE.format(args),
                    Options.YES_NO,
                    Options.no, OptionDialog.WARNING);
            warning.show();

            // warning is cleared on both paths so a later cancel does not dispose a dialog that
            // was already answered.
            if (warning.getSelectedOption() != Options.yes) {
                warning = null;
                return false;
            }
            warning = null;
            return true;
        }
        return true;
    }

    /**
     * A null file falls back to the default data directory from the preferences; any exception is
     * ignored.
     */
    public void setCurrentDirectory(final File aFile) {
        try {
            if (aFile != null) {
                if (aFile.getPath() == null) {
                    fileChooser.setCurrentDirectory(new File(GeneralPreferenceUtilities.getDefaultDataDirectory()));
                } else {
                    fileChooser.setCurrentDirectory(aFile);
                }
            } else {
                fileChooser.setCurrentDirectory(new File(GeneralPreferenceUtilities.getDefaultDataDirectory()));
            }
        } catch (final Exception e) {
            // Ignored.
        }
    }

    /**
     * Works like setCurrentDirectory but also selects the given file.
     */
    public void setCurrentFile(final File aFile) {
        try {
            if (aFile != null) {
                if (aFile.getPath() == null) {
                    fileChooser.setCurrentDirectory(new File(GeneralPreferenceUtilities.getDefaultDataDirectory()));
                } else {
                    fileChooser.setCurrentDirectory(aFile);
                }
                fileChooser.setSelectedFile(aFile);
            } else {
                fileChooser.setCurrentDirectory(new File(GeneralPreferenceUtilities.getDefaultDataDirectory()));
            }
        } catch (final Exception e) {
            // Ignored.
        }
    }

    public void setCurrentFile(final String aFileName) {
        setCurrentFile(new File(aFileName));
    }

    /**
     * Prints the parent path to standard output first; a file with no parent makes new File throw,
     * which is caught and ignored.
     */
    public void setCurrentParentDirectory(final File aFile) {
        try {
            System.out.println(aFile.getParent());
            setCurrentDirectory(new File(aFile.getParent()));
        } catch (final Exception e) {
            // Ignored.
        }
    }

    public File showDialog() {
        try {
            File selectedFile = null;

            // Rescans so files created since the chooser was last shown are listed.
            fileChooser.rescanCurrentDirectory();

            // Repeats only for save dialogs whose chosen file exists and whose overwrite the user
            // declined.
            do {
                final int returnVal = fileChooser.showDialog(parent,
                        buttonTitle);

                // Any result other than approve, including the chooser's own error value, is
                // reported as CANCEL_OPTION.
                if (returnVal != JFileChooser.APPROVE_OPTION) {
                    popdownState = CANCEL_OPTION;
                    return null;
                } else {
                    popdownState = APPROVE_OPTION;
                    selectedFile = fileChooser.getSelectedFile();

                    if (dialogType == SAVE) {
                        // Do not allow the user to save a file without an
                        // extension.
                        final FileFilter currentFilter = fileChooser
                                .getFileFilter();

                        // Example: with filter description "Text (*.txt)" and file "notes", the
                        // text from the last '.' up to the last ')' gives ".txt", lower-cased, so
                        // the file becomes "notes.txt". A description without a '.' before its
                        // last ')' makes substring throw, and the catch below reports
                        // ERROR_OPTION.
                        if (!currentFilter.accept(selectedFile)) {
                            final String filterDescription = currentFilter
                                    .getDescription();
                            final int beginExtension = filterDescription
                                    .lastIndexOf('.');
                            final int endExtension = filterDescription
                                    .lastIndexOf(')');
                            final String extension = filterDescription
                                    .substring(beginExtension, endExtension)
                                    .toLowerCase();

                            final File temp = selectedFile;
                            final String pathName = selectedFile.getPath()
                                    .concat(extension);
                            selectedFile = new File(pathName);
                        }
                    } else {
                        // Load and OK dialogs return the approved file with no further checks.
                        return selectedFile;
                    }
                }
            } while (saveChecks(selectedFile) == false);
            return selectedFile;
        } catch (final Exception e) {
            // Any exception, from the chooser, a filter or the overwrite warning, ends the dialog
            // with ERROR_OPTION and null.
            popdownState = ERROR_OPTION;
            return null;
        }
    }
    /**
     * Written by the runnable on the event dispatch thread and read by the caller after
     * invokeAndWait returns.
     */
    private File result = null;
	public File showDialogInSwingThread() throws InterruptedException
	{
		result = null;
		try
		{
			// On the event dispatch thread the dialog runs directly, since invokeAndWait cannot be
			// called from that thread.
			if (SwingUtilities.isEventDispatchThread())
			{
				result = showDialog();
			}
			else
			{
				Runnable r = new Runnable()
				{
					@Override
					public void run()
					{
						result = showDialog();
					}
				};
				// Blocks the calling thread until showDialog has finished; an interrupt while
				// waiting propagates as InterruptedException.
				SwingUtilities.invokeAndWait(r);
			}
		}
		catch (final InvocationTargetException x)
		{
			// An exception thrown inside the runnable is printed and the method returns null,
			// since result was cleared at the start.
			x.printStackTrace();
		}
		return result;
	}
}
