package com.jalnovel.tnui.tl1cmdbldr;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.jalnovel.common.print.PrintData;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.ProgressDialog;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.preferences.GeneralPreferenceUtilities;
import com.jalnovel.tnui.product.Authentication;
import com.jalnovel.tnui.product.DialogAction;
import com.jalnovel.tnui.product.DialogApplication;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.Release;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.tl1cmdbldr.commissioning.InputScriptParser;
import com.jalnovel.tnui.widgets.FileFilterAll;
import com.jalnovel.tnui.widgets.FileFilterText;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

/**
 * <code>TL1CmdBldrController</code> manages the widgets and events of the TL1 Command Builder active panel
 */
public class TL1CmdBldrController extends DialogAction implements TL1CmdBldrResource, TnuiResource {

	/**
	 * Set by the constructor so the static issueXMLFileWarning() can reach the most recently
	 * created controller; stays null until one is built.
	 */
	private static TL1CmdBldrController sharedInstance = null;

	/**
	 * class MyRunnable is a nested class used run ACT-USER asynchronously
	 */
	class MyRunnable implements Runnable {
		ProductI product;

		String user;

		String password;

		boolean singleCommand;

		String fullCommand;

		Authentication anAuthenticationScheme;

		/**
		 * MyRunnable Constructor
		 * 
		 * @param aProduct
		 *            represents the product (tl1 session)
		 * @param aUser
		 *            user id in p1 parameter
		 * @param aPassword
		 *            user password in p2 parameter
		 * @param isSingleCommand
		 *            flag - true for a single command
		 * @param afullCommand
		 *            the full ACT-USER command typed by user
		 * 
		 */
		public MyRunnable(ProductI aProduct, String aUser, String aPassword, boolean isSingleCommand,
				String afullCommand) {
			product = aProduct;
			user = aUser;
			password = aPassword;
			singleCommand = isSingleCommand;
			fullCommand = afullCommand;
		}

		/**
		 * MyRunnable Constructor
		 * 
		 * @param aProduct
		 *            represents the product (tl1 session)
		 * @param aUser
		 *            user id in p1 parameter
		 * @param aPassword
		 *            user password in p2 parameter
		 * @param isSingleCommand
		 *            flag - true for a single command
		 * @param afullCommand
		 *            the full ACT-USER command typed by user
		 * @param authenticationScheme
		 *            authentication scheme
		 * 
		 */
		public MyRunnable(ProductI aProduct, String aUser, String aPassword, boolean isSingleCommand,
				String afullCommand, Authentication authenticationScheme) {
			product = aProduct;
			user = aUser;
			password = aPassword;
			singleCommand = isSingleCommand;
			fullCommand = afullCommand;
			anAuthenticationScheme = authenticationScheme;
		}

		/**
		 * Waits 1.5 seconds, logs in with blocking, then posts the result to the event thread. In
		 * a stepwise (non-continuous) script it also advances to the next command.
		 */
		public void run() {
			//
			// Wait a moment before issuing the ACT-USER
			//
			try {
				Thread.sleep(1500);
			}
			catch (InterruptedException e) {
				// sleep interrupted: don't care!
			}
			//
			// Now issue the ACT-USER
			//
			Context.getProductServicesI().startLoginAndBlock(product, user, password, anAuthenticationScheme);

			// Report the login result on the event thread
			Runnable actUserResponseRunnable = new Runnable() {
				public void run() {
					StringBuffer result = new StringBuffer();
					result.append(TX).append(fullCommand).append(CR);

					if (product.isLoggedIn()) {
						result.append(TL1CmdBldrResource.tl1CmdBldrResources.getString("LOGIN_SUCCESS")).append(CR);
						setResult(CR + result.toString());
					}
					else {
						result.append(TL1CmdBldrResource.tl1CmdBldrResources.getString("LOGIN_FAILED")).append(CR);
						handleError(result.toString());
						setResult(CR + result.toString());
					}

					// Only a stepwise script is advanced from here. A continuous script has
					// already dispatched every line, and a single command has no next line.
					if (!isContinuous() && !isScriptStopped() && (singleCommand == false)) {
						sendNext();
					}
				}
			};
			// Swing widgets and the script state are touched only on the event thread, so the
			// report is queued rather than run here.
			SwingUtilities.invokeLater(actUserResponseRunnable);
		}
	}

	/**
	 * Counts a script delay macro down in one-second ticks and drives the progress dialog. The
	 * loop ends when isDelayCanceled is set or when delaySec is reached, which disposes the dialog
	 * and sets stopDelay.
	 */
	class Delay extends Thread {
		int delaySec;

		int usedDelay;

		int progress;

		boolean stop;

		private ProgressDialog progressDialog;

		String msg = TL1CmdBldrResource.tl1CmdBldrResources.getString("DELAY_MSG");

		Delay(int sec, ProgressDialog prgDialog) {
			delaySec = sec;
			progressDialog = prgDialog;
		}

		public void setDelay(int sec) {
			delaySec = sec;
		}

		public synchronized void run() {
			usedDelay = 0;
			progress = 0;
			try {
				if (progressDialog != null) {
					progressDialog.setMessage(msg + delaySec + "...");
					while (isDelayCanceled == false) {
						sleep(1000);
						usedDelay++;
						// Percent complete as an integer. For example, with delaySec = 4 the ticks
						// give 25, 50, 75 and 100.
						progress = (usedDelay * 100) / delaySec;
						if (progressDialog != null)
							progressDialog.setProgress(progress);
						// Fires once the full delay has elapsed. Disposing the dialog is what lets
						// handleDelay() continue.
						if (usedDelay == delaySec) {
							if (progressDialog != null) {
								progressDialog.dispose();
								usedDelay = 0;
								stopDelay = true;
							}
							break;
						}
					}
					progress = 0;
					usedDelay = 0;
				}
			} // try
			catch (InterruptedException ex) {
				if (progressDialog != null) {
					progressDialog.dispose();
					usedDelay = 0;
					progress = 0;
					stopDelay = true;
				}
			} // catch
		}
	}

	/**
	 * Marker text that identifies a saved script header. Its presence decides whether a save
	 * prepends a new header.
	 */
	private static final String SCRIPT_HDR_START = tl1CmdBldrResources.getStringSafely("TL1ScriptHeader_Start");

	private static String TRM = ";";

	/**
	 * A line beginning with this escaped quote is treated as a macro, not as a TL1 command.
	 */
	private static String COM = "\\\"";

	/**
	 * Newline character (10). It separates script lines when the script is parsed and saved.
	 */
	private static char CR = 10;

	public static final String GENERIC_TID = "GenTID";

	public static final String GENERIC_AID = "GenAID";

	public static final String TX = "TX:=> ";

	public static final String COLON = ":";

	/**
	 * Parameter positions passed to getDomainFor() for the first and second AID in block 2.
	 */
	private static final int AID_POZ1 = 1;

	private static final int AID_POZ2 = 2;

	/**
	 * Index of the block that holds passwords and named parameters (block 4).
	 */
	private static final int PASS_POZ = 4;

	public static final int FILTER_ALL = 0;

	public static final int FILTER_GROUP = 1;

	public static final int FILTER_VERB = 2;

	public static final int FILTER_STRING = 3;

	/*
	 * String of magic words for FTP password encryption
	 */
	public static String URL = "URL=";

	public static String FTP = "ftp";

	public static String SFTP = "sftp";

	protected Delay delayThread;

	private boolean isViewReady;

	protected ArrayList<Release> defaultReleases = new ArrayList<Release>(1);

	private static TL1CmdBldrModel tl1Model;

	private Hashtable tl1ModelTable;

	TL1CmdBldrView myView;

	private String windowName;

	private FileManager fileManager;

	FileFilter[] filters = { new FileFilterBch(), new FileFilterText(), new FileFilterJson(), new FileFilterAll() };

	private File selectedFile;

	private File selectedResultsFile;

	protected boolean isFileSaved;

	protected boolean isResultsSaved;

	private String currentDirectory;

	private boolean stopScript;

	private boolean pauseScript;

	private BasicTable genTIDtable;

	private ParamTableModel genTIDtableModel;

	private BasicTable genAIDtable;

	private ParamTableModel genAIDtableModel;

	private BasicTable genPASStable;

	private ParamTableModel genPASStableModel;

	private Vector loginNEs;

	private String neType;

	private String previousNEType;

	private Release relType;

	private Release previousRelType;

	private TL1CommandModel cmdModel;

	private TL1ParameterModel param;

	private Vector commands;

	private int currentCommand = 0;

	private int offset = 0;

	private String line;

	private int filterMode = FILTER_ALL;

	private ActionListener bRunScriptListener;

	private ActionListener bPauseListener;

	private ActionListener bResumeListener;

	private ActionListener bStopListener;

	private ActionListener bClearListener;

	private ActionListener bSaveResultsListener;

	private ActionListener bEditListener;

	private ActionListener bDeleteListener;

	private ActionListener bMoveUpListener;

	private ActionListener bMoveDownListener;

	private ListSelectionListener scriptListListener;

	private ItemListener tidItemListener;

	private ItemListener shelfItemListener;

	private ProgressDialog progressDialog;

	private ScriptEditDialog scriptEdit;

	boolean isDelayCanceled;

	private String lastCommand = "";

	private TL1CmdBldrSecurity oSecurity;

	private final String AID_ALL = "ALL";

	InputScriptParser jsonScriptParser;

	private final String TL1_COMMAND_BUILDER_TITLE = "TL1 Command Builder";

	private TL1CmdBldrTidSelectDialog tidSelectionDialog = null;

	private boolean stopDelay;

	private ProgressDialog pd;

	public void addActionListeners() {

		// Clears any earlier stop request first; otherwise a script stopped before would end at
		// once.
		bRunScriptListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setStopScript(false);
				runScript();
			}
		};
		myView.getBRunScript().addActionListener(bRunScriptListener);

		bPauseListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pause();
				showStatus(TL1CmdBldrResource.tl1CmdBldrResources.getStringSafely("SCRIPT_PAUSED"));
			}
		};
		myView.getBPause().addActionListener(bPauseListener);

		bResumeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showStatus(TL1CmdBldrResource.tl1CmdBldrResources.getStringSafely("SCRIPT_RUN"));

				resume();
			}
		};
		myView.getBResume().addActionListener(bResumeListener);

		bStopListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopScript();
			}
		};
		myView.getBStop().addActionListener(bStopListener);

		bClearListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myView.clearResult();
			}
		};
		myView.getBClear().addActionListener(bClearListener);

		bEditListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Edit script
				editScriptCommand();
				updateCmdList();
			}
		};
		myView.getBEdit().addActionListener(bEditListener);

		// Each edit of the list marks the file unsaved and rebuilds the command buffer from the
		// editor text.
		bDeleteListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myView.deleteSelectedScript();
				isFileSaved = false;
				updateCmdList();
			}
		};
		myView.getBDelete().addActionListener(bDeleteListener);

		bMoveUpListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myView.moveUpSelectedScript();
				isFileSaved = false;
				updateCmdList();
			}
		};
		myView.getBMoveUp().addActionListener(bMoveUpListener);

		bMoveDownListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myView.moveDownSelectedScript();
				isFileSaved = false;
				updateCmdList();
			}
		};
		myView.getBMoveDown().addActionListener(bMoveDownListener);

		bSaveResultsListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveResults();
			}
		};
		myView.getBSaveResults().addActionListener(bSaveResultsListener);

	}

	public void addListListeners() {

		// Guarded so repeated calls do not attach duplicate listeners.
		if (scriptListListener == null) {
			scriptListListener = new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					//
					// Update the status of the script list related
					// menu items and buttons
					//
					myView.updateScriptButtons();
					myView.updateEditScriptMenu();
				}
			};
			myView.getScriptList().addListSelectionListener(scriptListListener);
		}
	}

	public void addItemListeners() {
		// tid
		if (tidItemListener == null) {
			tidItemListener = new ItemListener() {
				public void itemStateChanged(ItemEvent arg0) {
					if (arg0.getStateChange() == ItemEvent.SELECTED) {
						updateShelfValues();
					}
				}
			};
		}
		// tidSelectionDialog must already exist; parseFile() creates it before calling this
		// method.
		tidSelectionDialog.getTIDComboBox().addItemListener(tidItemListener);

		// shelf
		if (shelfItemListener == null) {
			shelfItemListener = new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						updateProvisioningValues();
					}
				}
			};
		}
		tidSelectionDialog.getShelfComboBox().addItemListener(shelfItemListener);

	}

	/**
	 * addCommand to command buffer
	 * 
	 */
	public void addCommand(String newCommand) {
		if (commands == null) {
			commands = new Vector();
		}
		commands.addElement(newCommand);
		// Run Script is enabled only on the first command added, and only for a privileged user.
		if (this.hasPriviledge()) {
			if (commands != null && commands.size() == 1) {
				myView.getBRunScript().setEnabled(true);
			}
		}
	}

	/**
	 * Index of the PID to mask: that of a named PID= field when there is one, so a PID inside the
	 * verb or another name is skipped, else the first PID.
	 */
	static int indexOfPID(String command) {
		int i = command.indexOf(",PID=");
		if (i < 0) {
			i = command.indexOf(":PID=");
		}
		return i < 0 ? command.indexOf("PID") : i + 1;
	}

	/**
	 * 
	 * This method is used to encrypt the password contained in URL parameter of PRV-SW/ PRV-FTPOP commands.
	 */
	public static String getEncryptedPassWord(String command) {
		try {
			String subStr = "";
			if (command.contains(URL + "\"")) {
				// The offset 5 is the length of URL=" (quoted form) and 4 is the length of URL=.
				// Without a quote, the value ends at the next ',' or, failing that, at ';'.
				subStr = command.substring(command.indexOf(URL) + 5);
				subStr = (subStr.substring(0, subStr.indexOf("\"") - 1)).trim();
			} else if (command.contains(URL)) {
				subStr = command.substring(command.indexOf(URL) + 4);
				if ((subStr.indexOf(",")) < 0) {
					subStr = (subStr.substring(0, subStr.indexOf(";") - 1)).trim();
				} else {
					subStr = (subStr.substring(0, subStr.indexOf(",") - 1)).trim();
				}
			}

			/*
			 * If ftp or sftp is an element from our list we will parse the string to separate password and encrypt
			 */
			if (subStr.startsWith(FTP) || subStr.startsWith(SFTP)) {
				URLModel url = new URLModel(subStr);
				url.parse();
				String temp = url.formatUrl(1 /* 1=password encrypted */, true /* Display all fields */);
				// Quoted so that characters in the URL, such as '.', '?' or '+', are matched
				// literally by replaceAll and not read as regex syntax.
				subStr = Pattern.quote(subStr);
				command = command.replaceAll(subStr, temp);
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return command;
	}

	// Connect View observers to Control Panel Selector Models
	private void addSelectionObserver() {
		NavigationServicesI nsi = Context.getNavigationServicesI();
		nsi.addNavigationChangeListener(myView.getNESelector());
		myView.getModeSelector().addObserver(myView.getNESelector());

		// hook up the observers
		myView.getNESelector().addObserver(myView.getModeSelector());
		myView.getNESelector().addObserver(myView.getNETypeSelector());
		myView.getAppSelector().addObserver(myView.getCmdOptionPanel().getCommandList());
		myView.getCmdOptionPanel().getCommandList().addListSelectionListener(
				myView.getCmdOptionPanel().getParamListTable());
		myView.getNETypeSelector().addObserver(myView.getReleaseSelector());
		myView.getReleaseSelector().addObserver(myView.getFilterSelector());
		myView.getFilterSelector().addObserver(myView.getAppSelector());
		myView.getMacroSelector().addObserver(myView.getMacroValueSelector());
	}

	/**
	 * Detaches the navigation listener and every button listener so that a disposed view is not
	 * kept alive or called back. myView must still be non-null here.
	 */
	public void cleanUp() {

		fileManager = null;
		NavigationServicesI nsi = Context.getNavigationServicesI();
		nsi.removeNavigationChangeListener(myView.getNESelector());

		if (tl1Model != null) {
			tl1Model.cleanUp();
		}
		tl1Model = null;
		if (myView != null) {
			myView.cleanUp();
		}
		cleanUpGenTable();
		loginNEs.removeAllElements();
		loginNEs = null;
		cmdModel = null;
		param = null;
		fileManager = null;
		oSecurity = null;

		if (bRunScriptListener != null) {
			myView.getBRunScript().removeActionListener(bRunScriptListener);
			bRunScriptListener = null;
		}
		if (bPauseListener != null) {
			myView.getBPause().removeActionListener(bPauseListener);
			bPauseListener = null;
		}
		if (bResumeListener != null) {
			myView.getBResume().removeActionListener(bResumeListener);
			bResumeListener = null;
		}
		if (bStopListener != null) {
			myView.getBStop().removeActionListener(bStopListener);
			bStopListener = null;
		}
		if (bClearListener != null) {
			myView.getBClear().removeActionListener(bClearListener);
			bClearListener = null;
		}
		if (bEditListener != null) {
			myView.getBEdit().removeActionListener(bEditListener);
			bEditListener = null;
		}
		if (bDeleteListener != null) {
			myView.getBDelete().removeActionListener(bDeleteListener);
			bDeleteListener = null;
		}
		if (bMoveUpListener != null) {
			myView.getBMoveUp().removeActionListener(bMoveUpListener);
			bMoveUpListener = null;
		}
		if (bMoveDownListener != null) {
			myView.getBMoveDown().removeActionListener(bMoveDownListener);
			bMoveDownListener = null;
		}
		if (bSaveResultsListener != null) {
			myView.getBSaveResults().removeActionListener(bSaveResultsListener);
			bSaveResultsListener = null;
		}

		if (scriptListListener != null) {
			myView.getScriptList().removeListSelectionListener(scriptListListener);
			scriptListListener = null;
		}

	}

	/**
	 * Set all objects for the generic TID, AID and PASS tables to null. This is done to ensure no "old" tables are being
	 * accessed/modified by the Command Builder.
	 */
	public void cleanUpGenTable() {

		genTIDtableModel = null;
		genTIDtable = null;
		genAIDtableModel = null;
		genAIDtable = null;
		genPASStableModel = null;
		genPASStable = null;

	}

	/**
	 * Closes the input file, empties the editor and the command buffer, and resets the script
	 * cursor. Batch buttons end up disabled.
	 */
	public void closeFile() {
		if (fileManager != null) {
			RandomAccessFile input = fileManager.getInputFile();
			if (input != null) {
				try {
					input.close();
					input = null;
				} catch (IOException ex) {
					Context.logError(ex);
					handleError(tl1CmdBldrResources.getStringSafely("ERROR.FILE_CLOSE"));
				}
			}
		}

		myView.clearScriptArea(); // clears the cmdList
		myView.setScriptName(""); // clears the name of the script file
		cleanUpGenTable();
		if (commands != null) {
			commands.removeAllElements();
		}
		currentCommand = 0;
		offset = 0;
		disableBatchMode();
		if (this.hasPriviledge()) {
			if (isBatchMode()) {
				myView.getBRunScript().setEnabled(true);
			}
		}

	}

	/**
	 * 
	 * Prompt to Save Confirmation.
	 * 
	 * @return true if operation is complete. User may have canceled the Save As dialog.
	 */

	public boolean confirmFileClose() {
		// Returns false when the user cancels or when the save was not completed, and callers then
		// abort their open, new or exit. "No" discards the editor content.
		if (!isFileSaved) {
			// popup dialog asking to save, cancel or not
			String selection = (String) showSaveConfirmationDialog();
			if (Options.yes.equals(selection)) {
				// save & continue open
				saveFile();
				if (!isFileSaved) {
					// if still not saved then cancel
					return false;
				}
			} else if (Options.no.equals(selection)) {
				// discard changes; just clear script
				myView.clearScript();
			} else {
				// cancel - exit with false so open does not happen
				return false;
			}
		}
		return true;
	}

	/**
	 * Disable batch mode widgets
	 * 
	 */
	public void disableBatchMode() {
		if (isImmediateMode()) {
			myView.getBAddToScript().setEnabled(false);
		}

		myView.getBRunScript().setEnabled(false);
		myView.getBPause().setEnabled(false);
		myView.getBResume().setEnabled(false);
		myView.getBStop().setEnabled(false);
		// disable menu batchmode menu
		myView.enableBatchModeMenu(false);
	}

	/**
	 * Enable batch mode widgets according to the user privilege
	 * 
	 */
	public void enableBatchMode() {

		if (this.hasPriviledge()) {
			myView.getBRunCommand().setEnabled(true);
			myView.getBAddToScript().setEnabled(true);
			if (myView.getScriptText().trim().length() > 0) {
				myView.getBRunScript().setEnabled(true);
			}

			myView.getBPause().setEnabled(false);
			myView.getBResume().setEnabled(false);
			myView.getBStop().setEnabled(false);
			// enable menu batchmode menu
			myView.enableBatchModeMenu(true);
		} else {
			myView.getBRunCommand().setEnabled(false);
			myView.getBAddToScript().setEnabled(true);
			myView.getBRunScript().setEnabled(false);
			myView.getBPause().setEnabled(false);
			myView.getBResume().setEnabled(false);
			myView.getBStop().setEnabled(false);
			// disable menu batchmode menu
			myView.enableBatchModeMenu(false);
		}
		myView.getBClear().setEnabled(true);
	}

	/**
	 * Enable immediate mode
	 * 
	 */
	public void enableImmediateMode() {

		if (this.hasPriviledge()) {
			myView.getBRunCommand().setEnabled(true);
		}

		disableBatchMode();
	}

	/**
	 * Handles errors by displaying message
	 */

	Object errorHandler(String title, String message, Object opt[]) {
		Object[] options = opt;
		if (opt == null) {
			options = Options.OK;
		}
		return WarningDialog.showError(myView, title, tl1CmdBldrResources.getStringSafely(message), options,
				OptionDialog.ERROR);
	}

	public Object errorCmdHandler(String message, Object opt[]) {
		tl1CmdBldrResources.getStringSafely(message);
		final com.jalnovel.common.widgets.dialog.WarningDialog d = new com.jalnovel.common.widgets.dialog.WarningDialog(
				myView, tl1CmdBldrResources.getString("CMD_BLDR_ERROR"), tl1CmdBldrResources.getString("CMD_FAILED")
						+ CR + lastCommand, opt, null, com.jalnovel.common.widgets.dialog.WarningDialog.ERROR, true);
		d.setScrollableMessage(message);
		d.setVisible(true);
		return d.getSelectedOption();
	}

	/**
	 * Aborts without closing if the user cancels the save prompt. Otherwise it records the
	 * directory for the next session, releases listeners and disposes the view.
	 */
	public void exit() {

		if (!confirmFileClose()) {
			return;
		}
		closeFile();
		TL1CmdBldrDialogFactory.setDialogClosed(true);
		TL1CmdBldrDialogFactory.setCurrentDirectory(currentDirectory);
		this.cleanUp();
		myView.dispose();
		myView = null;
	}

	/**
	 * Returns an array of all possible generic entity AIDs.
	 */
	public String[] getAIDsList() {

		return tl1Model.getGenericEQPIDsList();
	}

	/**
	 * Returns an array of all possible generic passwords
	 */
	public String[] getPASSList() {

		return tl1Model.getGenericPASSList();
	}

	public BasicTable getAIDtable() {
		if (genAIDtable == null) {
			// Create the component
			String[] idList = getAIDsList();

			genAIDtableModel = new ParamTableModel(idList);
			genAIDtable = new BasicTable(genAIDtableModel);
			// set table name
			genAIDtable.setName(tl1CmdBldrResources.getString("tableNames.AID"));
		}
		return genAIDtable;
	}

	public BasicTable getPASStable() {
		if (genPASStable == null) {
			// Create the component
			String[] idList = getPASSList();

			genPASStableModel = new ParamTableModel(idList);
			genPASStable = new BasicTable(genPASStableModel);
			// set table name
			genPASStable.setName(tl1CmdBldrResources.getString("tableNames.PASS"));
		}
		return genPASStable;
	}

	public TL1CmdBldrModel getCmdBldrModel() {
		return tl1Model;
	}

	/**
	 * Splits a TL1 command into its first five colon-separated blocks; the terminating character is dropped.
	 * 
	 */
	public static String[] getCommandBlocks(String command) {
		String block[] = new String[5];
		if (command == null || "".equals(command)) {
			return block;
		}
		int index = 0;
		int i = 0;
		while ((index = command.indexOf(COLON)) != -1) {
			if (i == 4) {
				block[i] = command.substring(0, command.length() - 1);
				return block;
			}
			block[i++] = command.substring(0, index);
			command = command.substring(index + 1);
		}
		// for the case blk5 is missing
		block[i] = command.substring(0, command.length() - 1);
		return block;
	}

	public DialogApplication getDialog() {
		return (DialogApplication) this;
	}

	public GenericParamDialog getGenericParameterDialog(GenericParamDialog.DialogType type) {
		String title = "";
		if (type == GenericParamDialog.AID) {
			title = tl1CmdBldrResources.getString("genDialog.ASSIGN_GENERIC_AID");
		}
		if (type == GenericParamDialog.TID) {
			title = tl1CmdBldrResources.getString("genDialog.ASSIGN_GENERIC_TID");
		}
		if (type == GenericParamDialog.PWD) {
			title = tl1CmdBldrResources.getString("genDialog.ASSIGN_GENERIC_PASS");
		}
		return new GenericParamDialog(myView, title, type, this);
	}

	public ProductI getNavTreeSelectedNE() {
		ProductI selected = Context.getNavigationServicesI().getSelectedProduct();
		if (selected != null && selected.isTL1CmdBldrSupported()) {
			return selected;
		}
		return null;
	}

	// The method used for population of the Login List (TID)
	public synchronized Vector getNEsList() {

		return getAllNEsList();
	}

	// get all NEs from the navigation services
	private Vector getAllNEsList() {
		List allProducts;
		// When launched from the management platform, only logged-in NEs are offered; otherwise
		// every known NE is.
		if (SiteManager.oneControlLaunch) {

			allProducts = Context.getNavigationServicesI().getLoggedInProducts();
		} else {
			allProducts = Context.getNavigationServicesI().getAllProducts();
		}
		return new Vector(allProducts);

	}

	public int getFilterMode() {
		return filterMode;
	}

	public Release[] getNESupportedReleases() {

		return defaultReleases.toArray(new Release[0]);
	}

	/**
	 * Linear lookup by id among all listed NEs. Returns null for a null or unknown TID.
	 */
	public ProductI getProduct(String tid) {
		ProductI prod = null;

		if (tid == null) {
			return null;
		}

		if (getNEsList() != null) {
			int size = getNEsList().size();
			for (int i = 0; i < size; i++) {
				prod = (ProductI) getNEsList().elementAt(i);
				if (prod != null && tid.equals(prod.getId())) {
					return prod;
				}
			}
		}
		return null;
	}

	public Release getSelectedRelease() {

		return myView.getReleaseSelector().getSelectedItem();
	}

	/**
	 * Returns the ids of NEs that support the command builder, or null when there are none.
	 */
	private String[] getTIDsDomain() {

		String domain[] = null;
		Vector nes = getNEsList();
		Vector validNEs = null;

		// filter NEs that can send tl1 commands
		if (nes != null && nes.size() > 0) {
			validNEs = new Vector(nes.size());
			Iterator iter = nes.iterator();
			while (iter.hasNext()) {
				ProductI prod = (ProductI) iter.next();
				if (prod.isTL1CmdBldrSupported()) {
					validNEs.add(prod);
				}
			}
		}

		if (validNEs == null || validNEs.size() == 0) {
			return null;
		}

		int i = 0;
		Enumeration nesEnum = validNEs.elements();
		domain = new String[validNEs.size()];
		while (nesEnum.hasMoreElements()) {
			domain[i++] = ((ProductI) nesEnum.nextElement()).getId();
		}
		return domain;
	}

	/**
	 * Returns an array of all possible generic entity TIDs.
	 */
	public String[] getTIDsList() {

		return tl1Model.getGenericTIDsList();
	}

	public BasicTable getTIDtable() {

		if (genTIDtable == null) {
			// Create the component
			String[] idList = getTIDsList();

			genTIDtableModel = new ParamTableModel(idList);
			genTIDtable = new BasicTable(genTIDtableModel);
			// set table name
			genTIDtable.setName(tl1CmdBldrResources.getString("tableNames.TID"));
		}
		return genTIDtable;
	}

	public TL1CmdBldrModel getTL1Model() {
		return tl1Model;
	}

	public TL1CmdBldrView getView() {
		return myView;
	}

	/**
	 * Shows a progress dialog with Cancel while a Delay thread counts down. A delay of zero or
	 * less does nothing. Cancel sets isDelayCanceled, which ends the thread's loop.
	 */
	public void handleDelay(int delay) {
		if (delay > 0) {
			Object[] opt;
			Object msg = tl1CmdBldrResources.getString("DELAY_MSG") + delay;
			JButton cancel = new JButton(Options.cancel);
			Object opt2[] = { cancel };
			opt = opt2;
			isDelayCanceled = false;
			ActionListener bCancelDelayListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					isDelayCanceled = true;
					stopDelay = true;
					progressDialog.dispose();
				}
			};
			cancel.addActionListener(bCancelDelayListener);
			stopDelay = false;
			progressDialog = new ProgressDialog(myView, tl1CmdBldrResources.getString("USER_ALERT_DELAY"), msg, opt);
			delayThread = new Delay(delay, progressDialog);
			showStatus(tl1CmdBldrResources.getStringSafely("SCRIPT_DELAYED"));
			delayThread.start();
			progressDialog.show();

			// Block until the delay is done or is canceled
			stopDelay = true;

			progressDialog = null;
			delayThread = null;
			cancel.removeActionListener(bCancelDelayListener);
			cancel = null;
		}
	} // handle Delay

	/**
	 * Handles errors by displaying message
	 */

	void handleError(String error) {
		// Halt-on-error always stops the script. Otherwise a stepwise run lets the user choose
		// Stop, and a continuous run shows no dialog at all.
		if (isHaltOnError()) {
			Object[] option = Options.OK;
			errorHandler(tl1CmdBldrResources.getString("TL1CommandBuilder.Application"), error, option);
			stopScript();
			showStatus(tl1CmdBldrResources.getStringSafely("SCRIPT_HALTED"));
		} else if (!isContinuous()) {
			String stop_Script = tl1CmdBldrResources.getString("STOP_SCRIPT");
			Object[] option = { Options.ok, stop_Script };
			Object user_input = errorHandler(tl1CmdBldrResources.getString("TL1CommandBuilder.Application"), error,
					option);

			// Compared by identity, because errorHandler returns the option object that was
			// chosen.
			if (user_input == option[1]) {
				stopScript();
			}
		}
	}

	public void handleCmdError(String error) {
		if (isHaltOnError()) {
			Object[] option = Options.OK;
			errorCmdHandler(error, option);
			stopScript();
			showStatus(tl1CmdBldrResources.getStringSafely("SCRIPT_HALTED"));
		} else if (!isContinuous()) {
			String stop_Script = tl1CmdBldrResources.getString("STOP_SCRIPT");
			Object[] option = { Options.ok, stop_Script };
			Object user_input = errorCmdHandler(error, option);

			if (user_input == option[1]) {
				stopScript();
			}
		}
	}

	/**
	 * This method handles the GenAID, GenEQPAID and GenFACAID tags. If a value is in the cell, it's returned,
	 * otherwise a dialog box to be displayed.
	 */
	public String handleGenericAID(String genAID, String domain[]) {
		String myAID = genAID;
		String rowStr;
		String tag;
		int row;
		genAIDtable = getAIDtable();
		// Extract the values depending on the type of GenericAID(Eqpt,
		// Facility, Gen Card),
		if (genAID.startsWith(GENERIC_AID)) {
			rowStr = genAID.substring(GENERIC_AID.length());
		} else if (genAID.startsWith("GenEQPAID")) {
			rowStr = genAID.substring("GenEQPAID".length());
			tag = GENERIC_AID;
			genAID = tag + rowStr;
		} else if (genAID.startsWith("GenFACAID")) {
			rowStr = genAID.substring("GenFACAID".length());
			tag = GENERIC_AID;
			genAID = tag + rowStr;
		} else {
			Context.logError("TL1CmdBldrController.handleGenericAID(): " + "Unexpected GenericAID tag: " + myAID);
			return genAID;
		}

		// Get the row number
		try {
			Integer rowNumber = new Integer(rowStr);
			// Invalid specification - too big or too small
			if (rowNumber.intValue() < 1 || rowNumber.intValue() > 18) {
				return myAID;
			}
			row = rowNumber.intValue() - 1;
		} catch (NumberFormatException ex) {
			return myAID;
		}

		// Get the actual AID value for the row
		int rowV = genAIDtable.convertRowIndexToView(row);
		int rowM = genAIDtable.convertRowIndexToModel(row);
		rowM++;
		String actualAID = (String) ((ParamTableModel) genAIDtable.getModel()).getValueAt(rowV, 1);
		// A value left empty after the dialog is returned as empty or null, not as the tag.
		if (actualAID == null || actualAID.equals("")) {
			// Prompt for the actual AID
			GenericParamDialog genParamDialog = getGenericParameterDialog(GenericParamDialog.AID);

			genParamDialog.setVisible(true);
			// Now get the actual AID
			actualAID = (String) ((ParamTableModel) genAIDtable.getModel()).getValueAt(rowV, 1);
		}

		return actualAID;
	}

	/**
	 * This method handles the GenericAID for a command parameter of type name=GenericAID. If a value is in
	 * the cell, it's returned, otherwise a dialog box to be displayed.
	 */
	public String handleGenericParamID(String genItem, String domain[]) {
		String myAID;
		String rowStr;
		String tag;
		String name = "";
		int row;
		int format;

		// Separate any parameter name from the Generic AID value in the item
		genItem = genItem.trim();
		int index = 0;

		if ((index = genItem.indexOf('=')) == -1) {
			// No paramter name
			myAID = genItem;
			format = 1;
		} else {
			myAID = genItem.substring(index + 1);
			name = genItem.substring(0, index + 1);
			format = 2;
		}

		genAIDtable = getAIDtable();
		// Extract the values depending on the type of GenericAID(Eqpt,
		// Facility, Gen Card),
		if (myAID.startsWith(GENERIC_AID)) {
			rowStr = myAID.substring(GENERIC_AID.length());
		} else if (myAID.startsWith("GenEQPAID")) {
			rowStr = myAID.substring("GenEQPAID".length());
			tag = GENERIC_AID;
			myAID = tag + rowStr;
		} else if (myAID.startsWith("GenFACAID")) {
			rowStr = myAID.substring("GenFACAID".length());
			tag = GENERIC_AID;
			myAID = tag + rowStr;
		} else {
			Context.logError("TL1CmdBldrController.handleGenericParamID: " + "Unexpected GenericAID tag: " + genItem);
			return genItem;
		}

		// Get the row number
		try {
			Integer rowNumber = new Integer(rowStr);
			// Invalid specification - too big or too small
			if (rowNumber.intValue() < 1 || rowNumber.intValue() > 18) {
				return genItem;
			}
			row = rowNumber.intValue() - 1;
		} catch (NumberFormatException ex) {
			return genItem;
		}
		// Get the actual AID value for the row
		int rowV = genAIDtable.convertRowIndexToView(row);
		int rowM = genAIDtable.convertRowIndexToModel(row);
		rowM++;
		String actualAID = (String) ((ParamTableModel) genAIDtable.getModel()).getValueAt(rowV, 1);
		if (actualAID == null || actualAID.equals("")) {
			// Prompt for the actual AID
			GenericParamDialog genParamDialog = getGenericParameterDialog(GenericParamDialog.AID);
			genParamDialog.setVisible(true);
			// Now get the actual AID
			actualAID = (String) ((ParamTableModel) genAIDtable.getModel()).getValueAt(rowV, 1);
		}

		if (format == 1) {
			return actualAID;
		}
		return name + actualAID;
	}

	/**
	 * This method handles the GenericTID (GenTIDXX). If a value is in the cell, it's returned, otherwise a dialog box
	 * to be displayed.
	 */
	public String handleGenericTid(String genTID) {
		String rowStr;
		int row;

		genTIDtable = getTIDtable();
		// Get the value to the right of GenTID
		rowStr = genTID.substring(GENERIC_TID.length());
		// Get the row number
		try {
			Integer rowNumber = new Integer(rowStr);
			// Invalid specification - too big or too small
			if (rowNumber.intValue() < 1 || rowNumber.intValue() > 16) {
				return genTID;
			}
			row = rowNumber.intValue() - 1;
		} catch (NumberFormatException ex) {
			return genTID;
		}

		// Get the actual TID value for the row
		int rowV = genTIDtable.convertRowIndexToView(row);
		int rowM = genTIDtable.convertRowIndexToModel(row);
		rowM++;
		String actualTID = (String) ((ParamTableModel) genTIDtable.getModel()).getValueAt(rowV, 1);
		if (actualTID == null || actualTID.equals("")) {
			// If only one NE is logged in, use the selected NE as the generic TID
			if (Context.getNavigationServicesI().getLoggedInProducts().size() == 1) {
				TL1Product product = (TL1Product) myView.getNESelector().getSelectedProd();
				if (product != null) {
					actualTID = product.getId();
					((ParamTableModel) genTIDtable.getModel()).setDataAt(actualTID, rowV, 1);
				}
			} else {
				GenericParamDialog genParamDialog = getGenericParameterDialog(GenericParamDialog.TID);
				genParamDialog.show();
				// Now get the actual TID
				actualTID = (String) ((ParamTableModel) genTIDtable.getModel()).getValueAt(rowV, 1);
				if (actualTID == null || actualTID.equals("")) {
					actualTID = genTID;
				}
			}
		}
		return actualTID;
	}

	/**
	 * This method handles the generic password (PASSWORD1-PASSWORD18). If a value is in the cell, it's returned,
	 * otherwise a dialog box to be displayed.
	 */
	public String handleGenericPassword(String genItem, String domain[], TL1Product product) {
		String myPass;
		String rowStr;
		String name = "";
		int row;
		int format;

		// Get the parameter name, if any
		genItem = genItem.trim();
		int index = 0;
		if ((index = genItem.indexOf('=')) == -1) {
			// No paramter name
			myPass = genItem;
			format = 1;
		} else {
			myPass = genItem.substring(index + 1);
			name = genItem.substring(0, index + 1);
			format = 2;
		}

		genPASStable = getPASStable();
		if (!myPass.startsWith("PASSWORD")) {
			Context.logError("TL1CmdBldrController.handleGenericPassword: " + "Unexpected GenericPassword tag: ");
			return genItem;
		}
		String tag = "PASSWORD";
		// Get the value to the right of PASSWORD
		rowStr = myPass.substring(tag.length());

		// Get the row number
		try {
			Integer rowNumber = new Integer(rowStr);
			// Invalid specification - too big or too small
			if (rowNumber.intValue() < 1 || rowNumber.intValue() > 18) {
				return genItem;
			}
			row = rowNumber.intValue() - 1;
		} catch (NumberFormatException ex) {
			return genItem;
		}

		// Get the actual PASS value for the row
		int rowV = genPASStable.convertRowIndexToView(row);
		String actualPass = (String) ((ParamTableModel) genPASStable.getModel()).getValueAt(rowV, 1);

		if (actualPass == null || actualPass.trim().equals("")) {
			// Prompt for the actual PASS
			GenericParamDialog genParamDialog = getGenericParameterDialog(GenericParamDialog.PWD);
			genParamDialog.setVisible(true);

			// Now get the actual PASS
			actualPass = (String) ((ParamTableModel) genPASStable.getModel()).getValueAt(rowV, 1);
			if (actualPass != null) {
				actualPass = actualPass.trim();
			}
		}

		if (product != null) {
			actualPass = product.stringToTL1(actualPass);
		}

		if (format == 1) {
			return actualPass;
		} else {
			return name + actualPass;
		}
	}

	/**
	 * verify if user has the required privilege
	 * 
	 */
	public boolean hasPriviledge() {
		return oSecurity.isAllowed();
	}

	/**
	 * Builds the generic model under the key "Generic", creates the view only once, then sets the
	 * initial button states. Script editing buttons stay disabled until a selection enables them.
	 */
	public void initialize() {
		loginNEs = new Vector();

		Context.showActivity(true);
		if (!Context.getNavigationServicesI().isEmpty()) {
			loginNEs = new Vector(Context.getNavigationServicesI().getLoggedInProducts());
		}

		if (tl1ModelTable == null) {
			tl1ModelTable = new Hashtable();
		}

		ProductI selectedNE = getNavTreeSelectedNE();

		tl1Model = TL1CmdBldrModelFactory.createModel(null, null);
		tl1ModelTable.put("Generic", tl1Model);

		if (myView == null) {
			myView = new TL1CmdBldrView(windowName, this);
			addSelectionObserver();
		}

		if (selectedNE != null) {
			myView.getNETypeSelector().fireNETypeSelectionChanged();
		}

		addActionListeners();
		addListListeners();

		// Initial states
		enableBatchMode();
		// Disable certain widgets into they are enabled by conditions
		myView.getBRunScript().setEnabled(false);
		myView.getBEdit().setEnabled(false);
		myView.getBDelete().setEnabled(false);
		myView.getBMoveUp().setEnabled(false);
		myView.getBMoveDown().setEnabled(false);
		Context.showActivity(false);
		isViewReady = true;
		String type = myView.getNETypeSelector().getSelectedItem();
		// An NE type that is preselected but unsupported is reported once, and then the flag is
		// cleared.
		if (!"".equals(type) && !myView.getNETypeSelector().isTypeSupported(type)) {
			myView.getNETypeSelector().unsupportedTypeDialog(type);
			myView.getNETypeSelector().setUnsuportedType(false);
		}
	}

	public boolean isBatchMode() {

		// With no view, batch mode is assumed.
		if (myView == null) {
			return true;
		}
		String selection = (String) myView.getModeSelector().getComboBox().getSelectedItem();
		if (tl1CmdBldrResources.getString("ModeItem.Batch").equals(selection)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get whether halt script on error is enabled.
	 */
	public boolean isHaltOnError() {
		if (myView != null) {
			return myView.isHaltOnError();
		}
		return false;
	}

	/**
	 * Get whether continuous run is enabled.
	 */
	public boolean isContinuous() {
		if (myView != null) {
			return myView.isContinuous();
		}
		return false;
	}

	/**
	 * The TL1 Command Builder can be in one of the two Modes. The user can select in the Mode Selector the Batch or the
	 * Immediate Mode
	 * 
	 * @return it determines if the TL1 Command Builder is in the Immediate Mode, so for the Immediate Mode the method
	 *         return true, false otherwise
	 */
	public boolean isImmediateMode() {
		String selection = (String) myView.getModeSelector().getComboBox().getSelectedItem();
		if (tl1CmdBldrResources.getString("ModeItem.Immediate").equals(selection)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isScriptPaused() {
		return pauseScript;
	}

	public boolean isScriptStopped() {
		return stopScript;
	}

	public void newFile() {

		if (!confirmFileClose()) {
			return;
		}

		cleanUpGenTable(); // reset generic tids,aids, pass's list

		myView.clearScript();
		fileManager = new FileManager(myView, filters, 0, tl1CmdBldrResources.getString("New.MenuItem"), 1);
		// set currentDirectory
		if (currentDirectory != null) {
			fileManager.setCurrentDirectory(new File(currentDirectory));
		}

		fileManager.newFile();

		myView.setScriptName(tl1CmdBldrResources.getString("UNTITLED"));
		selectedFile = null;
		isFileSaved = true;

		if (commands != null) {
			commands.removeAllElements();
		}

		if (this.hasPriviledge()) {
			if (this.isBatchMode()) {
				myView.getBRunScript().setEnabled((myView.isScriptEmpty() == false));
			} else {
				myView.getBRunScript().setEnabled(false);
			}
		} else {
			myView.getBRunScript().setEnabled(false);
		}
		showStatus("");

	} // new file

	/**
	 * Text scripts are read as one command per line. Each line must have its ';' before the
	 * newline, and the final command must end with ';' as its last character. Any other layout
	 * rejects the whole file and clears the script. JSON files go to the TID/shelf selection
	 * dialog instead.
	 */
	public void openFile() {
		if (!confirmFileClose()) {
			return;
		}

		cleanUpGenTable();

		StringBuffer buff = new StringBuffer();
		commands = new Vector();
		int index = 0;
		int index_trm = 0;

		fileManager = new FileManager(myView, filters, 0, tl1CmdBldrResources.getString("Open.MenuItem"), 1);
		File defaultFile = new File(GeneralPreferenceUtilities.getDefaultDataDirectory());
		fileManager.setCurrentDirectory(defaultFile);
		defaultFile = null;

		if (currentDirectory != null) {
			fileManager.setCurrentDirectory(new File(currentDirectory));
		}

		buff = fileManager.openFile();
		// Cancelling clears the flag so the next open starts clean, and rebuilds the buffer from
		// the current editor text.
		if (buff == null && fileManager.cancelledByUser == true) {
			// User Cancelled...
			fileManager.cancelledByUser = false;
			updateCmdList();
			return;
		} else if (fileManager.isJsonFile()) {
			parseFile(fileManager.getSelectedFile());
		} else if (buff != null) {
			// Parse the file and put it into the script list
			String bchText = buff.toString();
			myView.clearScriptArea();
			while (bchText.length() > 1) {
				index = bchText.indexOf(CR);
				index_trm = bchText.indexOf(TRM);// search by ;
				if (index != -1 && index_trm != -1 && index_trm < index) {
					String line = bchText.substring(0, index).trim();
					myView.addToScript(line);
					bchText = bchText.substring(index + 1).trim();
				} else if (index_trm == (bchText.length() - 1)) {
					myView.addToScript(bchText); // add last item
					break;
				} else {
					myView.clearScript();
					commands.removeAllElements();
					myView.clearScriptArea();
					myView.getBRunScript().setEnabled(false);
					errorHandler(tl1CmdBldrResources.getString("TL1CommandBuilder.Application"),
							tl1CmdBldrResources.getStringSafely("INVALID_FILE"), null);
					showStatus("");
					return;
				}
			}
		}

		selectedFile = fileManager.getSelectedFile();
		if (selectedFile != null) {
			currentDirectory = fileManager.getSelectedFile().getPath();
		}
		if (buff != null && buff.length() > 1) {
			myView.setScriptName(fileManager.getSelectedFile().getName());
			String modeSelectedItem = myView.getModeSelector().getSelectedItem();
			if (modeSelectedItem.equalsIgnoreCase(tl1CmdBldrResources.getString("ModeItem.Batch"))) {
				myView.getBRunScript().setEnabled(true);
			}

			isFileSaved = true;
			buff = null;
		} else {
			myView.getBRunScript().setEnabled(false);
		}
		showStatus("");
	} // open file

	/**
	 * Parses a JSON provisioning file and opens the TID/shelf/sequence chooser. Item listeners are
	 * added before the TID combo is filled, so selecting index 0 cascades into the shelf list.
	 */
	public void parseFile(File file) {
		try {
			jsonScriptParser = new InputScriptParser(file.getAbsolutePath());
			tidSelectionDialog = new TL1CmdBldrTidSelectDialog(myView, this, tl1CmdBldrResources
					.getString("Select.Dialog"), true);
			addItemListeners();
			updateTIDValues();
			tidSelectionDialog.setEnabled(true);
			tidSelectionDialog.setVisible(true);
		} catch (JsonSyntaxException e) {
			errorHandler(tl1CmdBldrResources.getString("TL1CommandBuilder.Application"),
					tl1CmdBldrResources.getStringSafely("INVALID_FILE"), null);
			e.printStackTrace();
		} catch (JsonIOException e) {
			errorHandler(tl1CmdBldrResources.getString("TL1CommandBuilder.Application"),
					tl1CmdBldrResources.getStringSafely("ERROR.FILE_OPEN"), null);
			System.err.println("Unable to Read JSON File");
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			errorHandler(tl1CmdBldrResources.getString("TL1CommandBuilder.Application"),
					tl1CmdBldrResources.getStringSafely("ERROR.NOT_FOUND"), null);
			System.err.println("Unable to find json file at the selcted location");
			e.printStackTrace();
		}

	}

	public void updateTIDValues() {

		Iterator<String> iter = jsonScriptParser.getAllTidName().iterator();
		while (iter.hasNext()) {
			tidSelectionDialog.getTIDComboBox().addItem(iter.next());
		}
		// Assumes the file lists at least one TID; selecting index 0 on an empty combo throws.
		tidSelectionDialog.getTIDComboBox().setSelectedIndex(0);

	}

	public void updateShelfValues() {
		String tid = (String) tidSelectionDialog.getTIDComboBox().getSelectedItem();
		tidSelectionDialog.getShelfComboBox().removeAllItems();
		Iterator<String> iter = jsonScriptParser.getShelves(tid).iterator();
		while (iter.hasNext()) {
			String shelf = iter.next();
			tidSelectionDialog.getShelfComboBox().addItem(shelf);
		}

	}

	public void updateProvisioningValues() {
		String tid = (String) tidSelectionDialog.getTIDComboBox().getSelectedItem();
		String shelf = (String) tidSelectionDialog.getShelfComboBox().getSelectedItem();
		tidSelectionDialog.getProvisioningTypeComboBox().removeAllItems();
		Iterator<String> iter = jsonScriptParser.getSequneces(tid, shelf).iterator();
		while (iter.hasNext()) {
			tidSelectionDialog.getProvisioningTypeComboBox().addItem(iter.next());
		}

	}

	/**
	 * Use to determine if AID is GEN. and if so replace it with the assigned value
	 * 
	 * @param cmdBlocks[]all blocks of 5 from a command in the editor
	 * @return the AID block with generic AIDs replaced
	 * 
	 */
	private String parseAID(String[] cmdBlocks) {
		final String GEN = "Gen";
		StringBuffer newBlk2 = new StringBuffer();
		String aid1 = null, aid2 = null;
		String cmd = cmdBlocks[0];
		String[] domainValues = null;
		TL1CommandModel cmdModel = null;
		String blk2 = cmdBlocks[2];

		boolean aidFormat2 = false;
		if (cmdBlocks[2] == null || "".equals(cmdBlocks[2])) {
			return cmdBlocks[2];
		}

		int index = blk2.indexOf(",");
		if (index != -1) { // format is aid1/aid2
			aid1 = blk2.substring(0, index);
			aid2 = blk2.substring(index + 1);
			aidFormat2 = true;
		} else {
			aid1 = blk2;
		}

		if ((aid1 != null && aid1.startsWith(GEN)) || (aid2 != null && aid2.startsWith(GEN))) {
			TL1Group cmdGroup = tl1Model.getGroupForCommand(cmd);
			if (cmdGroup == null) {
				return cmdBlocks[2];
			}

			cmdModel = cmdGroup.findCommandModelFor(cmd, tl1Model.getReleaseCode(getSelectedRelease()));
		}

		if (aid1 != null && aid1.startsWith(GEN)) {
			int paramPoz = AID_POZ1;
			if (cmdModel != null) {
				domainValues = cmdModel.getDomainFor(paramPoz);
			}
			aid1 = handleGenericAID(aid1, domainValues);
		}

		if (aid2 != null && aid2.startsWith(GEN)) {
			int paramPoz = AID_POZ2;
			if (cmdModel != null) {
				domainValues = cmdModel.getDomainFor(paramPoz);
			}
			aid2 = handleGenericAID(aid2, domainValues);
		}

		if (aidFormat2) {
			if (aid1.equals(AID_ALL)) {
				if (aid2.equals("")) {
					newBlk2 = newBlk2.append(aid1);
				} else {
					newBlk2 = newBlk2.append(aid1).append(",").append(aid2);
				}
			} else {
				newBlk2 = newBlk2.append(aid1).append(",").append(aid2);
			}
		} else {
			newBlk2 = newBlk2.append(aid1);
		}

		return newBlk2.toString();
	}

	/**
	 * Use to determine if block 4 contains GEN. items and if so replace them with the assigned values
	 * 
	 * @param cmdBlocks[]all blocks of 5 from a command in the editor
	 * @return the block 4 with generic items and passwords replaced
	 * 
	 */
	private String parseAID4(String[] cmdBlocks) {
		int i = 0;
		final String GEN = "Gen";
		boolean foundGEN = true;
		int indexGen = 0;
		StringBuffer newBlk4 = new StringBuffer();

		String blk4 = cmdBlocks[PASS_POZ];
		String cmd = cmdBlocks[0];
		String[] domainValues = null;
		String actualItem = "";
		char ch = ' ';

		if (blk4 == null || "".equals(blk4.trim())) {
			return blk4;
		}

		if ((indexGen = blk4.indexOf(GEN)) == -1) {
			foundGEN = false;
		}

		if (!foundGEN) {
			newBlk4.append(blk4);
			return parsePASSWD4(cmdBlocks, newBlk4.toString()); // try to determine if PASSWORD string
		}

		TL1Group cmdGroup = tl1Model.getGroupForCommand(cmd);
		if (cmdGroup != null) {
			// Sets the cmdModel field, not a local variable.
			cmdModel = cmdGroup.findCommandModelFor(cmd, tl1Model.getReleaseCode(myView.getReleaseSelector()
					.getSelectedItem()));
		} else {
			Context.logError("ERROR - TL1CmdBdrController.parseAID(): "
					+ "Unexpected TL1 group: " + cmd);
			return blk4;
		}

		/*
		 * At this point we have started to process the para4. The parameter has more than one 'items' separated by
		 * ':'and within an 'item' there are two parts separated by ','
		 */
		int size = blk4.length();
		ch = blk4.charAt(0);
		while (true) {
			StringBuffer itemBuff = new StringBuffer();
			while (ch != ':' && ch != ',') {
				itemBuff = itemBuff.append(ch);
				i++;
				if (i >= size) { // just one char from end
					break;
				}
				ch = blk4.charAt(i);
			}

			String item = itemBuff.toString(); // here we have one 'item'
			// without , and or :
			if (item.indexOf(GEN) != -1) {
				domainValues = new String[1];
				domainValues[0] = " ";
				actualItem = handleGenericParamID(item, domainValues);
				newBlk4 = newBlk4.append(actualItem);
			} else {
				newBlk4 = newBlk4.append(item);
			}

			if (ch == ':' || ch == ',') {
				newBlk4.append(ch);
			}
			i++;// position to the next char
			if (i >= size) { // just one char from end
				item = null;
				break;
			}
			ch = blk4.charAt(i);
		}

		return parsePASSWD4(cmdBlocks, newBlk4.toString());
	}

	/**
	 * Use to determine if block 4 contains a generic password and if so replace it with the assigned value
	 * 
	 * @param cmdBlocks[]all blocks of 5 from a command in the editor
	 * @return a changed block 4 or the original
	 * 
	 */
	private String parsePASSWD4(String[] cmdBlocks, String block4) {
		int i = 0;
		String blk4 = block4;
		StringBuffer newBlk4 = new StringBuffer();
		String cmd = cmdBlocks[0];
		String[] domainValues = null;
		String actualItem = "";
		char ch = ' ';

		String PASSWD = "PASSWORD";
		int indexPASSWD = blk4.indexOf(PASSWD);
		if (indexPASSWD == -1) {
			return blk4;
		}

		TL1Group cmdGroup = tl1Model.getGroupForCommand(cmd);
		if (cmdGroup != null) {
			cmdModel = cmdGroup.findCommandModelFor(cmd, tl1Model.getReleaseCode(myView.getReleaseSelector()
					.getSelectedItem()));
		} else {
			Context.logError("ERROR - TL1CmdBdrController.parsePASSWD4():"
					+ " Unexpected TL1 group!");
			return blk4;
		}

		int size = blk4.length();
		ch = blk4.charAt(0);
		while (true) {
			StringBuffer itemBuff = new StringBuffer();
			while (ch != ':' && ch != ',') {
				itemBuff = itemBuff.append(ch);
				i++;
				if (i >= size) { // just one char from end
					break;
				}
				ch = blk4.charAt(i);
			}

			String item = itemBuff.toString(); // here we have one 'item'
			// without , and or :
			if (item.indexOf(PASSWD) != -1) { // parse List of generics
				domainValues = new String[1];
				domainValues[0] = " ";
				if (getProduct(cmdBlocks[1]) instanceof TL1Product) {
					actualItem = handleGenericPassword(item, domainValues, (TL1Product) getProduct(cmdBlocks[1]));
				} else {
					actualItem = handleGenericPassword(item, domainValues, null);
				}
				newBlk4 = newBlk4.append(actualItem);
			} else {
				newBlk4 = newBlk4.append(item.trim());
			}

			if (ch == ':' || ch == ',') {
				newBlk4.append(ch);
			}
			i++;// position to the next char
			if (i >= size) { // just one char from end
				item = null;
				break;
			}
			ch = blk4.charAt(i);
		}

		return newBlk4.toString();
	}

	protected void pause() {
		pauseScript = true;
		myView.getBPause().setEnabled(false);
		myView.getBResume().setEnabled(true);
		myView.getBStop().setEnabled(true);
	}

	public void print() {
		ArrayList tables = new ArrayList();
		String heading = bundle.getStringSafely("StartupWindow.titleAllInOneLine");
		String title = tl1CmdBldrResources.getStringSafely("TL1CommandBuilder.Application");
		String productId = myView.getNESelector().getSelectedProd().toString();
		Frame frame = myView;
		Window aWindow = WidgetUtilities.getActiveWindow();
		if (aWindow != null) {
			tables = WidgetUtilities.getVisibleComponents(aWindow, JTable.class);
		}
		new PrintData(frame, heading, productId, title, tables);
	}

	/**
	 * Resume a paused script with the next command.
	 */
	protected void resume() {

		pauseScript = false;
		sendNext();
	}

	/**
	 * Run command, it checks for logged-in and mandatory fields
	 * 
	 * @param fullCmd
	 *            represents the full tl1 command minus <CR> <LF>
	 * @param singleCommand
	 *            true when the command is not part of a running script
	 */
	public void runCommand(String fullCmd, boolean singleCommand) {

		// Shadows the newline constant with the platform separator for the result text.
		final String CR = System.getProperty("line.separator");

		lastCommand = fullCmd;
		String[] block = getCommandBlocks(fullCmd);

		// Hide the encrypt passsord if ftp or sftp(secure ftp) is in the commad
		// string.
		// temporary for lastCommand, will be encrypted while sending with
		// correct pwd.
		String tempStr = fullCmd.toString();
		String subStr = "";
		if (tempStr.contains(URL + "\"")) {
			subStr = tempStr.substring(tempStr.indexOf(URL) + 5);
			subStr = (subStr.substring(0, subStr.indexOf("\"") - 1)).trim();
		} else if (tempStr.contains(URL)) {
			subStr = tempStr.substring(tempStr.indexOf(URL) + 4);
			if ((subStr.indexOf(",")) < 0) {
				subStr = (subStr.substring(0, subStr.indexOf(";") - 1)).trim();
			} else {
				subStr = (subStr.substring(0, subStr.indexOf(",") - 1)).trim();
			}
		}
		if (subStr.startsWith(FTP) || subStr.startsWith(SFTP)) {
			lastCommand = getEncryptedPassWord(fullCmd);
		}

		// Mask passwords
		/**
		 * SET-SECU-LOGIN::::::PID=<current_pass>,PS=<password>; SET-PID::::::PSO=<priv>,OPID=<userid>,PID=<password>;
		 */
		if (lastCommand.contains("PID")) {
			int i = indexOfPID(lastCommand);
			String subStr1 = lastCommand.substring(i + 4);
			if ((subStr1.indexOf(",")) < 0) {
				subStr1 = (subStr1.substring(0, subStr1.indexOf(";"))).trim();
			} else {
				subStr1 = (subStr1.substring(0, subStr1.indexOf(","))).trim();
			}
			String start = lastCommand.substring(0, i + 4);
			String end = lastCommand.substring((i + 4) + subStr1.length());
			StringBuffer mask = new StringBuffer();
			for (int x = 0; x < subStr1.length(); x++) {
				mask.append('*');
			}
			String mask_string = mask.toString();
			lastCommand = start + mask_string + end;

		}

		String cmd = block[0];
		String tid = block[1];
		// A missing command or TID, such as a blank line, is reported as an error and the script
		// continues.
		if (cmd == null || tid == null) {
			// This case is for blank lines.
			handleError(tl1CmdBldrResources.getString("INVALID_COMMAND_MSG") + fullCmd);
			if (!isContinuous()) {
				if (!isHaltOnError()) {
					if (!isScriptStopped()) {
						if (singleCommand == false) {
							sendNext();
						}
					}
				}
			}
			return;
		}

		// Replace genTIDs
		if (tid.startsWith(GENERIC_TID)) {
			tid = handleGenericTid(tid);
		}

		Session session = (Session) getProduct(tid);
		if (session == null) {

			String error = TX + cmd + COLON + tid + CR + tid + tl1CmdBldrResources.getString("IS_UNAVAILABLE") + CR;

			handleError(error);
			setResult(CR + error);

			if (!isContinuous()) {
				if (!isScriptStopped()) {
					if (singleCommand == false) {
						sendNext();
					}
				}
			}
			return;
		}

		// Handle ACT-USER, and ERROR due to not logged in
		if ("ACT-USER".equals(cmd.toUpperCase())) {

			// ACT-USER and CANC-USER are refused under a platform launch, where the platform
			// handles logins.
			if (SiteManager.oneControlLaunch) {

				String msg = CR + TX + fullCmd + CR + tid + "Command is not supported";
				setResult(msg);
				if (!isContinuous()) {
					if (!isScriptStopped()) {
						if (singleCommand == false) {
							sendNext();
						}
					}
				}

			} else if (getProduct(tid).isLoggedIn()) {
				// already logged-in, ignore the command and add error
				// message to the result

				String msg = CR + TX + fullCmd + CR + tid + tl1CmdBldrResources.getStringSafely("ALREADY_LOGGED_IN")
						+ " " + tl1CmdBldrResources.getStringSafely("COMMAND_IGNORED") + CR;
				setResult(msg);
				if (!isContinuous()) {
					if (!isScriptStopped()) {
						if (singleCommand == false) {
							sendNext();
						}
					}
				}
			} else {// send ACT-USER command

				MyRunnable actUserRunnable = null;

				// Handle the optional DOMAIN parameter
				String domain_value = null;
				boolean isDomainParam = false;
				String user = block[2];
				if (user.startsWith("GenAID")) {
					String domain[] = new String[1];
					domain[0] = " ";
					user = handleGenericAID(user, domain);
				}

				String password;
				String block4 = block[PASS_POZ];
				// The DOMAIN= value starts 7 characters later. The password is the text before it,
				// less the separator, with the remaining ':' blanked and trimmed.
				int domainIndex = block4.indexOf("DOMAIN=");
				if (domainIndex >= 0) {
					String domain_param = block4.substring(domainIndex);
					domain_value = domain_param.substring(7);
					if (domain_value.startsWith("GenAID")) {
						String domain[] = new String[1];
						domain[0] = " ";
						domain_value = handleGenericAID(domain_value, domain);
					}
					isDomainParam = true;
					password = block4.substring(0, domainIndex - 1);
					password = password.replace(':', ' ').trim();
				} else {
					// Clean up format :password:: into a UI displayable
					// form of a simple password
					password = block[PASS_POZ];
					password = password.replace(':', ' ').trim();
				}

				if (password.startsWith("PASSWORD")) {
					String domain[] = new String[1];
					domain[0] = " ";
					if (session instanceof TL1Product) {
						password = handleGenericPassword(password, domain, (TL1Product) session);
					} else {
						password = handleGenericPassword(password, domain, null);
					}
				}

				// Only Remote, Local and Challenge are accepted. Any other domain leaves
				// actUserRunnable null, and the login is then reported as failed.
				if (isDomainParam) {
					if (domain_value.equalsIgnoreCase("Remote")) {
						actUserRunnable = new MyRunnable(getProduct(tid), user, password, singleCommand, fullCmd,
								Authentication.REMOTE);
					} else if (domain_value.equalsIgnoreCase("Local")) {
						actUserRunnable = new MyRunnable(getProduct(tid), user, password, singleCommand, fullCmd,
								Authentication.LOCAL);
					} else if (domain_value.equalsIgnoreCase("Challenge")) {
						actUserRunnable = new MyRunnable(getProduct(tid), user, password, singleCommand, fullCmd,
								Authentication.CHALLENGE_RESPONSE);
					}
				}

				// No domain parameter present
				else {
					if (getProduct(tid).getFamily().equalsIgnoreCase("Viking")) {
						List product_tid = Context.getNavigationServicesI().getProductI(tid);
						if (product_tid == null) {
							String failed = TX + fullCmd + CR + tl1CmdBldrResources.getStringSafely("LOGIN_FAILED") + CR;
							handleError(failed);
							setResult(CR + failed);
							return;
						}
						// In continuous mode the family login is started without waiting. The
						// script has already moved on, so no runnable is queued.
						if (isContinuous()) {
							Context.getProductServicesI().startLogin(product_tid, user, password);
							return;
						} else {
							ProductI aproduct = (ProductI) (product_tid.get(0));

							actUserRunnable = new MyRunnable(aproduct, user, password, singleCommand, fullCmd);
						}
					} else {

						actUserRunnable = new MyRunnable(getProduct(tid), user, password, singleCommand, fullCmd);
					}
				}
				// Bring the main window to the top
				getView().toFront();

				if (actUserRunnable == null) {
					String failed = TX + fullCmd + CR + tl1CmdBldrResources.getStringSafely("LOGIN_FAILED") + CR;
					handleError(failed);
					setResult(CR + failed);
				} else {
					Thread actUserThread = new Thread(actUserRunnable);
					try {
						actUserThread.start();
					} catch (IllegalThreadStateException ex) {
						// The thread may have crashed..
					}
				}
			}
			return;
		}

		// CANC-USER::userid:::::
		// Handle CANC-USER, and ERROR due to not logged in

		if ("CANC-USER".equals(cmd.toUpperCase())) {

			if (SiteManager.oneControlLaunch) {

				String msg = CR + TX + fullCmd + CR + tid + "Command is not supported";
				setResult(msg);
				if (!isContinuous()) {
					if (!isScriptStopped()) {
						if (singleCommand == false) {
							sendNext();
						}
					}
				}

			} else {

				if (!getProduct(tid).isLoggedIn() || !getProduct(tid).isTL1CmdBldrSupported()) {
					// logged-out, ignore the command and add error message to the result

					String msg = CR + TX + fullCmd + CR + tid + tl1CmdBldrResources.getStringSafely("ALREADY_LOGGED_OUT")
							+ " " + tl1CmdBldrResources.getStringSafely("COMMAND_IGNORED") + CR;
					myView.setResult(msg);
					if (!isContinuous()) {
						if (!isScriptStopped()) {
							if (singleCommand == false) {
								sendNext();
							}
						}
					}
					return;
				} else {
					// Get the userID of the login user

					String userCmd = block[2];

					Product prod = (Product) (getProduct(tid));
					String user = prod.getUserId();

					// Logs out only when the CANC-USER user matches the logged-in user. Otherwise
					// the command falls through to the normal send path.
					if (user.equals(userCmd)) {
						getProduct(tid).startLogout();
						setResult(CR + TX + fullCmd + CR + tl1CmdBldrResources.getString("LOGOUT_SUCCESS") + CR);
						if (!isContinuous()) {
							if (!isScriptStopped()) {
								if (singleCommand == false) {
									sendNext();
								}
							}
						}
						return;
					}
				}
			}
		}

		if (!getProduct(tid).isLoggedIn()) {
			// error and continue

			String error = TX + cmd + COLON + tid + CR + tid + tl1CmdBldrResources.getString("NOT_LOGGED_IN") + CR;

			handleError(error);
			setResult(CR + error);
			if (!isContinuous()) {
				if (!isScriptStopped()) {
					if (singleCommand == false) {
						sendNext();
					}
				}
			}
			return;
		}

		// Handle the Generic AID and generic password,if any.
		if (block[2] == null) {
			block[2] = "";
		} else {
			block[2] = parseAID(block);
		}

		if (block[3] == null) {
			block[3] = "";
		}

		if (block[4] == null) {
			block[4] = "";
		} else {
			// need to check password for generic password
			block[4] = parseAID4(block);
		}

		// create the full command before sending it
		StringBuffer buff = new StringBuffer();
		buff = buff.append(block[0]).append(COLON).append(block[1]).append(COLON).append(block[2]).append(COLON);
		buff = buff.append(block[3]).append(COLON).append(block[4]).append(";");
		String newCmd = buff.toString();
		fullCmd = newCmd;

		// Send the TL1 command via previously derived product
		if (session != null) {
			int multiplier = getView().getTimeOutMultiplier();
			TL1CommandHandler cmdHandler = new TL1CommandHandler(block[0], fullCmd, session, multiplier, true,
					singleCommand, this);
			cmdHandler.send(false);
		}
	}

	/**
	 * This method runs a script macro. A macro line begins with the COM string. A PROMPT macro shows its message in a
	 * warning dialog with OK and Cancel; Cancel stops the script. A Delay Time macro delays the script for the given
	 * number of seconds. A Date and Time macro sends an ED-DAT command with the current GMT date and time to the
	 * selected NE.
	 */
	private void runMacro(String macro) {
		Object opt[] = Options.OK;

		myView.setResult(">>>>Macro = " + macro + CR);

		macro = macro.substring(COM.length()); // remove COM from macro

		int index; // index of macro

		if ((index = macro.indexOf("PROMPT=")) != -1) {
			macro = macro.substring("PROMPT=".length(), macro.length() - 3);

			Object msg = macro;

			com.jalnovel.common.widgets.dialog.WarningDialog warningDialog = new com.jalnovel.common.widgets.dialog.WarningDialog(
					myView, tl1CmdBldrResources.getString("USER_ALERT_PROMPT"), msg, Options.OK_CANCEL,
					OptionDialog.WARNING);

			warningDialog.show();

			if (warningDialog.getSelectedOption() != null && warningDialog.getSelectedOption().equals(Options.cancel)) {
				stopScript();
				return;
			}
		} else if ((index = macro.indexOf("Delay Time (seconds)=")) != -1) {
			macro = macro.substring("Delay Time (seconds)=".length(), macro.length() - 3);
			macro = macro.trim(); // remove any spaces entered by the user

			try {
				// An empty value, or the text "null", means no delay. Non-numeric text stops the
				// script and shows a warning.
				if (macro == null || "".equals(macro.trim()) || "null".equals(macro)) {
					macro = "0";
				}

				Integer value = new Integer(macro);
				int delay = value.intValue();
				handleDelay(delay);
			}

			catch (NumberFormatException ex) {
				stopScript();
				Object msg = tl1CmdBldrResources.getString("DELAY_ERROR");

				WarningDialog.showWarning(myView, tl1CmdBldrResources.getString("USER_ALERT_PROMPT"), msg, opt,
						OptionDialog.WARNING);

			}
		} else if ((macro.indexOf("Date and Time")) != -1) {
			Date date = new Date();
			// Formats the current time in GMT as yy-MM-dd,HH-mm-ss for ED-DAT. The comma is quoted
			// as a literal.
			DateFormat dateFormat = new SimpleDateFormat("yy-MM-dd','HH-mm-ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			String dateTime = dateFormat.format(date);
			String tid = getView().getNESelector().getSelectedProd().getId();

			runCommand("ED-DAT:" + tid + "::CTAG::" + dateTime + ";", true);
		} else {
			macro = macro.substring(COM.length(), macro.length() - 3);
		}

		if (!isContinuous()) {
			sendNext();
		}

		return;
	}

	/**
	 * Runs the entire script, calls the runCommand method for each command in the buffer. Runs continuous or not
	 * depending on whether the continuous mode is selected.
	 * 
	 */
	protected void runScript() {

		if (!isFileSaved) {
			updateCmdList();
		}

		if (commands == null || commands.size() == 0) {
			return;
		}

		TL1Product tl1Product = (TL1Product) myView.getNESelector().getSelectedProd();

		if (tl1Product != null) {
			tl1Product.setScriptRunning(true);
		}
		myView.setScriptRunning(true);
		myView.enableHaltBox(false); // disable haltOnError

		currentCommand = 0;
		offset = 0;
		myView.resetResultBuffWarn();

		myView.getBRunScript().setEnabled(false);
		myView.getBResume().setEnabled(false);
		myView.getBPause().setEnabled(true);
		myView.getBStop().setEnabled(true);

		if (isContinuous() && !isHaltOnError()) {

			Thread lastCommandThread = null;
			while (currentCommand < commands.size()) {
				// A pause returns with currentCommand kept, so resume() continues from the next
				// line.
				if (pauseScript) {
					return; // resume later
				}
				line = (commands.elementAt(currentCommand)).toString();
				if (stopScript) {
					break;
				}

				// Display Running / No Italic
				showStatus(tl1CmdBldrResources.getStringSafely("SCRIPT_RUN"));

				if (line.startsWith(COM)) {
					runMacro(line); // run macro
				} else if (line.equalsIgnoreCase(";")) {
					// skip empty lines
				} else {
					class CommandThread extends Thread {
						private String cmd;

						private Thread previous;

						CommandThread(String theCmd, Thread thePrevious) {
							super("Cmd Builder - cmd exec - " + theCmd);
							cmd = theCmd;
							previous = thePrevious;
						}

						public void run() {
							// Each line waits for the thread of the line before it, so the lines
							// reach the event queue in script order.
							try {
								if (previous != null) {
									previous.join();
								}
							} catch (InterruptedException e) {
								// join interrupted: don't care!
							}
							String[] block = getCommandBlocks(cmd);
							if (block == null || block.length == 0) {
								return;
							}

							String aCmd = block[0];
							if (aCmd == null) {
								return;
							}
							class CmdRunnable implements Runnable {
								public void run() {
									runCommand(cmd, false);
								}

							}
							EventQueue.invokeLater(new CmdRunnable());
							if ("ACT-USER".equals(aCmd.toUpperCase())) {
								// Delays the event-queue post of the lines after ACT-USER so the login is
								// not raced by the commands dispatched right after it.
								try {
									Thread.sleep(1500);
								} catch (InterruptedException e) {
									// sleep interrupted: don't care!
								}
							}
						}
					}
					CommandThread ct = new CommandThread(line, lastCommandThread);
					lastCommandThread = ct;
					ct.setDaemon(true);
					ct.start();
				}

				currentCommand++;
			} // while

			if (currentCommand == commands.size()) {
				// DONE
				showStatus(tl1CmdBldrResources.getStringSafely("SCRIPT_RUN")
						+ tl1CmdBldrResources.getStringSafely("SCRIPT_DONE"));
				line = null;
				resetAfterRunScript();
			}
			return;

		} else { // non-continuous mode

			showStatus(tl1CmdBldrResources.getStringSafely("SCRIPT_RUN"));
			getView().getScriptList().setSelectedIndex(0);

			JList theList = getView().getScriptList();
			Object obj = theList.getSelectedValue();
			theList.setSelectedValue(obj, true);

			if (stopScript) {
				return;
			}
			// Set to -1 because sendNext() increments before it reads, so the first command sent
			// is index 0.
			currentCommand = -1;
			sendNext();
		}
		return;
	}

	/**
	 * Generate the script header markup
	 * 
	 */
	private String getScriptHeader() {
		StringBuffer header = new StringBuffer();
		Date currentDate = new Date();
		header.append(SCRIPT_HDR_START);
		header.append(Build.getBuildFullProductName_OneLine());
		header.append(" - ");
		header.append(DateFormat.getDateInstance().format(currentDate));
		header.append(" ");
		header.append(tl1CmdBldrResources.getString("TL1ScriptHeader_End"));
		return header.toString();

	}

	/**
	 * Save the script to a file chosen by the user.
	 */
	public void saveAsFile() {
		fileManager = new FileManager(myView, filters, 0, tl1CmdBldrResources.getString("SaveAs.Dialog"), 0);

		if (selectedFile != null) {
			fileManager.setCurrentFile(selectedFile);
		} else {
			File defaultFile = new File(GeneralPreferenceUtilities.getDefaultDataDirectory());
			fileManager.setCurrentDirectory(defaultFile);
			defaultFile = null;
		}

		String commandString = myView.getScriptText();

		// set currentDirectory
		if (currentDirectory != null) {
			fileManager.setCurrentDirectory(new File(currentDirectory));
		}

		int script_version_index = commandString.indexOf(SCRIPT_HDR_START);

		if (script_version_index >= 0) { // SCRIPT_HDR_START is already present
			fileManager.saveAsFile(commandString, getTitle());
		} else { // no version header is present; add one
			fileManager.saveAsFile(getScriptHeader() + commandString, getTitle());
		}

		if (fileManager.getSelectedFile() == null) {
			isFileSaved = false;
			showStatus("");
		} else {
			isFileSaved = true;
			currentDirectory = fileManager.getSelectedFile().getPath();
			selectedFile = fileManager.getSelectedFile();

			myView.setScriptName(fileManager.getSelectedFile().getName());

			showStatus(tl1CmdBldrResources.getStringSafely("SCRIPT_SAVED"));

			updateCmdList();
			if (hasPriviledge()) {
				getView().getBRunScript().setEnabled(true);
			}
		}
	}

	/**
	 * Save a named file if already saved before else just call saveAsFile.
	 */
	public void saveFile() {
		if (myView.getScriptName().equals("")
				|| myView.getScriptName().equalsIgnoreCase(tl1CmdBldrResources.getString("UNTITLED"))) {

			saveAsFile();
		} else {
			// Save the File

			fileManager = new FileManager(myView, filters, 0, tl1CmdBldrResources.getString("Save.MenuItem"), 0);
			String commandString = myView.getScriptText();

			// set currentDirectory
			if (currentDirectory != null) {
				fileManager.setCurrentDirectory(new File(currentDirectory));
			} else {
				File defaultFile = new File(GeneralPreferenceUtilities.getDefaultDataDirectory());
				fileManager.setCurrentDirectory(defaultFile);
				defaultFile = null;
			}

			int script_version_index = commandString.indexOf(SCRIPT_HDR_START);
			if (script_version_index >= 0) { // SCRIPT_HDR_START is already present
				fileManager.saveFile(selectedFile, commandString);
			} else { // no version header is present; add one
				String script_header = getScriptHeader();
				fileManager.saveFile(selectedFile, script_header + commandString);

			}

			fileManager.cancel();

			if (fileManager.getSelectedFile() == null) { // canceled
				isFileSaved = false;
			} else {
				currentDirectory = fileManager.getSelectedFile().getPath();
				selectedFile = fileManager.getSelectedFile();
				isFileSaved = true;
				showStatus(tl1CmdBldrResources.getStringSafely("SCRIPT_SAVED"));

				// rebuild the command list from the saved editor text
				updateCmdList();
				myView.setScriptName(fileManager.getSelectedFile().getName());
				if (hasPriviledge()) {
					getView().getBRunScript().setEnabled(true);
				}

			}
		}
	}

	/**
	 * Save the results text to a file chosen by the user.
	 * 
	 */
	public void saveResults() {
		fileManager = new FileManager(myView, filters, 1, tl1CmdBldrResources.getString("SaveResults.Dialog"), 0);

		if (selectedResultsFile != null) {
			fileManager.setCurrentFile(selectedResultsFile);
		} else {
			File defaultFile = new File(GeneralPreferenceUtilities.getDefaultDataDirectory());
			fileManager.setCurrentDirectory(defaultFile);
			defaultFile = null;
		}

		String resultsString = myView.getResultsText();

		// set currentDirectory
		if (currentDirectory != null) {
			fileManager.setCurrentDirectory(new File(currentDirectory));
		}
		fileManager.saveResultsFile(resultsString);
		if (fileManager.getSelectedFile() == null) { // canceled
			isResultsSaved = false;
			showStatus("");
		} else {
			isResultsSaved = true;

			currentDirectory = fileManager.getSelectedFile().getPath();
			selectedResultsFile = fileManager.getSelectedFile();

			myView.setScriptName(fileManager.getSelectedFile().getName());
			showStatus(tl1CmdBldrResources.getStringSafely("RESULTS_SAVED"));
		}
	}

	/**
	 * Advances to the next command and runs it, or finishes and resets the buttons once the buffer
	 * is used up. Lines that are empty or just ";" are skipped without advancing further.
	 */
	protected void sendNext() {
		if (commands == null || myView == null) {
			return;
		}

		currentCommand++;

		if (currentCommand >= commands.size()) {
			// DONE
			showStatus(tl1CmdBldrResources.getStringSafely("SCRIPT_RUN")
					+ tl1CmdBldrResources.getStringSafely("SCRIPT_DONE"));
			line = null;
			resetAfterRunScript();
			return;
		}

		if (!isContinuous()) {
			JList theList = getView().getScriptList();
			theList.setSelectedIndex(currentCommand);
			theList.ensureIndexIsVisible(currentCommand);
			theList.repaint();
		}

		myView.enableHaltBox(false); // disable haltOnError
		myView.getBRunScript().setEnabled(false);
		myView.getBPause().setEnabled(true);
		myView.getBStop().setEnabled(true);
		myView.getBResume().setEnabled(false);

		line = (commands.elementAt(currentCommand)).toString();

		if (line != null && line.length() != 0) {
			if (!line.equalsIgnoreCase(";")) {
				if (line.startsWith(COM)) {
					runMacro(line); // run macro
				} else {
					runCommand(line, false); // send command
				}
			}
		}
	}

	/**
	 * Set the release type and select it in the release selector, adding it if needed
	 * 
	 * @param relType
	 *            release
	 */

	public void setReltype(Release relType) {

		this.relType = relType;

		JComboBox myComboBox = getMyView().getReleaseSelector().getComboBox();

		boolean exists = false;

		for (int index = 0; (index < myComboBox.getItemCount()) && (!exists); index++) {
			if (relType != null && relType.equals(myComboBox.getItemAt(index))) {
				exists = true;
			}
		}

		if (!exists && relType != null) {
			// A release missing from the combo is added only when its sub-version does not end in
			// "0"; it is selected either way.
			if (!relType.getSubVersion().endsWith("0")) {
				myComboBox.addItem(relType);
			}
		}

		// the code to select a matching releaseType
		myComboBox.setSelectedItem(relType);

	}

	/**
	 * Updates the Result text field.
	 * 
	 * @param result
	 *            is a String
	 * 
	 */
	public void setResult(String result) {
		if (myView != null) {
			myView.setResult(result);
		}
	}

	public void setFilterMode(int mode) {
		// Values outside FILTER_ALL..FILTER_STRING are ignored.
		if (mode < FILTER_ALL || mode > FILTER_STRING) {
			return;
		}

		filterMode = mode;
	}

	public void setStopScript(boolean stop) {
		stopScript = stop;
	}

	/**
	 * Display the save confirmation dialog.
	 * 
	 * @return the selected option.
	 */
	public Object showSaveConfirmationDialog() {
		Object[] options = Options.YES_NO_CANCEL;
		Object msg = tl1CmdBldrResources.getString("SAVE_CONFIRMATION_MSG");
		return OptionDialog.showWarning(myView, tl1CmdBldrResources.getString("Save.MenuItem"), msg, options);

	}

	/**
	 * Displays a String on the status bar.
	 * 
	 * @param text
	 *            is a String
	 */
	public void showStatus(String text) {
		if (myView != null) {
			myView.showStatus(text);
		}
	}

	// Implements [STOP] button
	public void stopScript() {
		showStatus(tl1CmdBldrResources.getStringSafely("SCRIPT_STOPPED"));
		pauseScript = false;
		setStopScript(true);
		resetAfterRunScript();
	}

	/**
	 * convert the content of the editor to a commands array
	 */
	private void updateCmdList() {

		if (commands == null) {
			commands = new Vector();
		} else {
			commands.removeAllElements();
		}

		int stop = 0;
		String singleCmd;
		String commandString = myView.getScriptText();
		int temp = 0;

		while (temp < commandString.length()) {
			stop = commandString.indexOf(CR, temp);
			if (stop < 0 || stop > commandString.length()) {
				// indexOf returns -1 when there is no ';', so stop becomes 0.
				stop = commandString.indexOf(';', temp) + 1;
			}

			if (stop < 0 || stop > commandString.length()) {
				Context
						.logError("WARNING: TL1CmdBldrController.updateCmdList() - Wrong line format. ';' may be  missing");
				Context.logError("Line ignored.");
				return;
			} else {
				singleCmd = commandString.substring(temp, stop).trim();

				if (!singleCmd.equals("")) {
					commands.addElement(singleCmd);
				}

				temp = stop + 1;
			}
		}

	}

	/**
	 * Reloads the XML model only when isRefreshRequired() says so; otherwise it reuses the cached
	 * model for the NE type. The listener is called in both cases.
	 */
	public void updateModel(ModelUpdateListener listener) {

		Context.showActivity(true);

		if (isRefreshRequired()) {
			updateLastSelection();
			loadTl1Model(neType, listener);
		} else {
			updateLastSelection();
			tl1Model = (TL1CmdBldrModel) tl1ModelTable.get(neType);
			listener.modelUpdated();
		}

		Context.showActivity(false);

	}

	/**
	 * Build the selected NE list (in navigation tree + selection observer) Called when an NE state changes.
	 */
	public void updateNEsList() {
		myView.getNESelector().nesListChanged(getAllNEsList());
	}

	public void warningHandler(String title, String message, Object opt[]) {
		Object msg = message;
		Object options[] = opt;
		com.jalnovel.common.widgets.dialog.WarningDialog dialog = new com.jalnovel.common.widgets.dialog.WarningDialog(
				myView, title, msg, options, OptionDialog.WARNING);
		com.jalnovel.tnui.widgets.WidgetUtilities.center(myView, dialog);
		dialog.show();
	}

	public boolean isViewReady() {
		return isViewReady;
	}

	public String getCurrentDirectory() {
		return currentDirectory;
	}

	public void editScriptCommand() {
		scriptEdit = new ScriptEditDialog(myView, tl1CmdBldrResources.getString("Edit.Dialog"), true, this);
		scriptEdit.setEnabled(true);
		scriptEdit.initScriptEditButtons();
		scriptEdit.setVisible(true);

	}

	public static void issueXMLFileWarning() {
		if (sharedInstance != null) {
			sharedInstance.issueTL1XMLFileWarning();
		}
	}

	public void issueTL1XMLFileWarning() {
		// Warn the user about TL1 XML preferences
		Object[] options = Options.OK;
		warningHandler(tl1CmdBldrResources.getStringSafely("TL1CommandBuilder.Application"),
				tl1CmdBldrResources.getStringSafely("TL1_XML_FILE_ERROR_MSG"), options);

	}

	public TL1CmdBldrController(String name, String group, Character myShortcut, TL1CmdBldrSecurity security,
			String currentDir) {
		// The controller registers itself for the static warning hook before initialize() builds
		// the view.
		super("TL1CmdBldr", null, name, group, myShortcut, security, false);

		sharedInstance = this;

		windowName = name;
		oSecurity = security;
		TL1CmdBldrDialogFactory.setDialogClosed(false);
		TL1CmdBldrDialogFactory.setCurrentDirectory(currentDirectory);
		isFileSaved = true;
		currentDirectory = currentDir;
		initialize();
	}

	public Hashtable getTL1ModelTable() {
		return tl1ModelTable;
	}

	// Update Menu items, disable pause, resume, and stop, and and enable run
	private void resetAfterRunScript() {
		currentCommand = 0;
		offset = 0;
		if (myView != null) {
			myView.selectInputCommand(0, 0);
			myView.enableHaltBox(true); // enable haltOnError.

			myView.getBRunScript().setEnabled(true);
			myView.getBPause().setEnabled(false);
			myView.getBResume().setEnabled(false);
			myView.getBStop().setEnabled(false);
			myView.setScriptRunning(false);

			TL1Product product = (TL1Product) myView.getNESelector().getSelectedProd();
			if (product != null) {
				product.setScriptRunning(false);
			}
		}
	}

	/**
	 * Parses the command set on a worker thread while a progress dialog shows. The model itself is
	 * created on the event thread. The finally block notifies the listener and closes the dialog,
	 * even after a failure.
	 */
	private void loadTl1Model(final String ne, final ModelUpdateListener listener) {

		// Shows a status message and sets the view cursor on the event thread
		class LoadModelRunnable implements Runnable {

			private String message;

			private Cursor cursor;

			LoadModelRunnable(String aMessage, Cursor aCursor) {
				message = aMessage;
				cursor = aCursor;
			}

			public void run() {
				if (message != null) {
					showStatus(message);
				}
				if (cursor != null && myView != null) {
					myView.setCursor(cursor);
				}
			}
		}

		class LoadModelThread extends Thread {

			Runnable runnable;

			public void run() {
				try {

					if (myView != null) {
						myView.getStatusPanel().getProgressBar().setIndeterminate(true);
					}
					runnable = new LoadModelRunnable("Parsing TL1 command set ...", new Cursor(Cursor.WAIT_CURSOR));
					EventQueue.invokeAndWait(runnable);

					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							if (myView != null) {
								tl1Model = TL1CmdBldrModelFactory
										.createModel(ne, relType, myView.getNESelector().getSelectedProd());
							} else {
								tl1Model = TL1CmdBldrModelFactory.createModel(ne, relType, null);
							}
							// Cleared once consumed, so a later load does not reuse a stale
							// release.
							relType = null;
							tl1ModelTable.put(ne, tl1Model);
						}
					});
					runnable = new LoadModelRunnable("Parsing TL1 command set ... Done.", null);

					EventQueue.invokeAndWait(runnable);

				} catch (Exception e0) {
					System.err.println("Exception loading command set.");
					e0.printStackTrace();
				} finally {
					if (myView != null) {
						myView.getStatusPanel().getProgressBar().setIndeterminate(false);

						runnable = new LoadModelRunnable(null, new Cursor(Cursor.DEFAULT_CURSOR));
						try {
							SwingUtilities.invokeAndWait(new Runnable() {
								public void run() {
									listener.modelUpdated();
								}
							});
						} catch (Exception e0) {
							System.err.println("Exception notifying modelupdate listener.");
							e0.printStackTrace();
						}
						EventQueue.invokeLater(runnable);
					}
					if (pd != null) {
						pd.setVisible(false);
						pd.dispose();
						pd = null;
					}
				}
			}
		}

		Thread t = new LoadModelThread();
		t.start();

		Frame f = Context.getFrame();
		if (getView().isShowing()) {
			f = getView();
		}

		pd = new ProgressDialog(f, tl1CmdBldrResources.getString("LOADING_TITLE"), tl1CmdBldrResources
				.getString("LOADING_MESSAGE"), null, true);
		// Shown after the loader has started; the worker disposes it in its finally block.
		pd.setIndeterminate(true);
		pd.setVisible(true);
	}

	/**
	 * This method will add the default releases based on the type.
	 */
	public void addDefaultRelease(Object obj) {

		if (this.getMyView().getReleaseSelector().getComboBox() != null) {
			this.getMyView().getReleaseSelector().getComboBox().removeAllItems();
			if (obj.toString().equals("6500")) {
				defaultReleases.clear();
				defaultReleases.add(emptyRelease);
				defaultReleases.add(OME1005);
				defaultReleases.add(OME1011);
				defaultReleases.add(OME102);
				defaultReleases.add(OME110);
				defaultReleases.add(OME111);
				defaultReleases.add(OME112);
				defaultReleases.add(OME113);
				defaultReleases.add(OME115);
				defaultReleases.add(OME116);
				defaultReleases.add(OME120);
				defaultReleases.add(OME121);
				defaultReleases.add(OME122);
				defaultReleases.add(OME123);
				defaultReleases.add(OME124);
				defaultReleases.add(OME125);
				defaultReleases.add(OME126);
				defaultReleases.add(OME127);
				defaultReleases.add(OME1273);
				defaultReleases.add(OME128);
				defaultReleases.add(OME130);
				defaultReleases.add(OME132);
				defaultReleases.add(OME133);
				defaultReleases.add(OME140);
				defaultReleases.add(OME141);
				defaultReleases.add(OME150);
				defaultReleases.add(OME151);
				defaultReleases.add(HD110);
				defaultReleases.add(HD111);
				defaultReleases.add(HD112);
				defaultReleases.add(HD113);
				defaultReleases.add(HD116);
				defaultReleases.add(HD120);
				defaultReleases.add(HD121);
				defaultReleases.add(HD122);
				defaultReleases.add(HD123);
				defaultReleases.add(HD124);
				defaultReleases.add(HD125);
				defaultReleases.add(HD126);
				defaultReleases.add(HD127);
				defaultReleases.add(HD1273);
				defaultReleases.add(HD128);
				defaultReleases.add(HD130);
				defaultReleases.add(HD132);
				defaultReleases.add(HD133);
				defaultReleases.add(HD140);
				defaultReleases.add(HD141);
				defaultReleases.add(HD150);
				defaultReleases.add(HD151);
				for (int i = 0; i < defaultReleases.size(); i++) {
					this.getMyView().getReleaseSelector().getComboBox().addItem(defaultReleases.get(i));
				}
				this.getMyView().getReleaseSelector().getComboBox().setEnabled(true);
			} else if (obj.toString().equals("Common Photonic Layer")) {
				defaultReleases.clear();
				defaultReleases.add(emptyRelease);
				defaultReleases.add(CPL1005);
				defaultReleases.add(CPL1011);
				defaultReleases.add(CPL102);
				defaultReleases.add(CPL110);
				defaultReleases.add(CPL111);
				defaultReleases.add(CPL112);
				defaultReleases.add(CPL113);
				defaultReleases.add(CPL115);
				defaultReleases.add(CPL116);
				defaultReleases.add(CPL120);
				defaultReleases.add(CPL121);
				defaultReleases.add(CPL122);
				defaultReleases.add(CPL123);
				defaultReleases.add(CPL124);
				defaultReleases.add(CPL125);
				defaultReleases.add(CPL126);
				defaultReleases.add(CPL127);
				defaultReleases.add(CPL130);
				defaultReleases.add(CPL132);
				defaultReleases.add(CPL133);
				defaultReleases.add(CPL140);
				defaultReleases.add(CPL141);
				defaultReleases.add(CPL150);
				for (int i = 0; i < defaultReleases.size(); i++) {
					this.getMyView().getReleaseSelector().getComboBox().addItem(defaultReleases.get(i));
				}
				this.getMyView().getReleaseSelector().getComboBox().setEnabled(true);
			}
		}
	}

	public TL1CmdBldrView getMyView() {
		return myView;
	}

	public void getCommands(String tid, String shelf, String sequence) {
		List<String> commands = jsonScriptParser.getCommands(tid, shelf, sequence);
		myView.clearScriptArea();
		Iterator<String> iter = commands.iterator();
		while (iter.hasNext()) {
			myView.addToScript(iter.next());
		}
	}

	/**
	 * Check if loading of TL1 XML model is required based on the neType and the relType
	 */
	private boolean isRefreshRequired() {
		neType = getView().getNETypeSelector().getSelectedItem();
		relType = getView().getReleaseSelector().getSelectedItem();
		if (neType == null) {
			// A null type becomes " ", so the check below can only fail on the release.
			neType = " ";
		}

		if (neType == null || relType == null) {
			return false;
		}

		if (!tl1ModelTable.containsKey(neType)) {
			return true;
		}

		if (neType.equals(previousNEType) && !relType.equals(previousRelType)) {
			if (neType.equalsIgnoreCase("6500")) {
				if (isOMEBackwardrelease(relType) == true && isOMEBackwardrelease(previousRelType) == true) {
					return false;
				}
				updateLastSelection();
				return true;
			}
			if (neType.equalsIgnoreCase("Common Photonic Layer")) {
				if (isCPLBackwardrelease(relType) == true && isCPLBackwardrelease(previousRelType) == true) {
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Check if release enum is CPL backward release
	 */
	private boolean isCPLBackwardrelease(Release rel) {
		if (rel.getRelease() < CPL_SUPPORTED_RELEASE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check if release enum is OME backward release
	 */
	private boolean isOMEBackwardrelease(Release rel) {
		if (rel.getRelease() == OME_SUPPORTED_RELEASE && rel.getSubRelease() >= OME_SUPPORTED_SUBRELEASE)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Update the last ne type and release
	 */
	private void updateLastSelection() {
		previousNEType = neType;
		previousRelType = relType;
	}

	/**
	 * Return title of this panel.
	 */
	public String getTitle() {

		return TL1_COMMAND_BUILDER_TITLE;
	}
}
