/*
 * Supplies the Swing user interface with its visible text, icon file names, menu mnemonics,
 * keyboard shortcuts and alarm-severity colours, all as one Java resource bundle. When the class
 * loads, its static fields are set up from top to bottom. The shortcut modifier and the three
 * product-name strings come first. The contents table comes next and bakes those values into its
 * strings and KeyStroke objects. The lookup methods inherited from ResourceBundle then read that
 * table through getContents, so callers fetch each entry by its string key and cast the result to
 * the type they expect.
 */
package com.jalnovel.tnui;

import com.jalnovel.tnui.packaging.Build;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * Most keystrokes use CTRL_CMD, but the Autologin and Login As accelerators use fixed masks,
 * Shift+Alt+L and Shift+Ctrl+L, so they stay on Ctrl even on macOS. Each modifier mask is a
 * separate bit, so adding two of them gives the same value as combining them with OR. The Critical
 * and Major entries have the same red background and white foreground, so only their labels C and
 * M tell them apart. As a worked pattern, with NAME "X" and arguments "host" and "NE1",
 * "MainWindow.title.connected, connection info, id" formats to "X -[Connected to host - NE1]".
 */
public class TnuiResources extends ListResourceBundle
{	
	/**
	 * Platform menu-shortcut modifier, so the editing keystrokes below use Command on macOS and
	 * Ctrl elsewhere. It is public and non-final, so it must be set before the contents table is
	 * built, which static initialization order guarantees because it is declared first.
	 */
	public static int CTRL_CMD = java.awt.GraphicsEnvironment.isHeadless() ? java.awt.Event.CTRL_MASK : Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
	
	/**
	 * These product names are read once, when the class loads; the strings built from them in the
	 * table below never change afterwards.
	 */
	static private String NAME = Build.getBuildProductName();
	/**
	 * Full product name. It is used only twice: as the StartupWindow.title text and as the
	 * AboutDialogProductName.text text. The three Build getters run in the order they are
	 * declared, during static initialisation. If any of them throws, class initialisation fails
	 * with ExceptionInInitializerError and the bundle cannot be loaded at all.
	 */
	static private String FULLNAME = Build.getBuildFullProductName();
	/**
	 * Single-line form of the full product name, feeding only the StartupWindow.titleAllInOneLine
	 * entry. Unlike NAME, which is checked for null or blank only in the TL1CommandBuilder entry,
	 * none of these names is checked before it is joined into the table. The TL1CommandBuilder
	 * entry gives "TL1 Command Builder - X" for a name X, and plain "TL1 Command Builder" when
	 * NAME is null or only whitespace.
	 */
	static private String FULLNAME_ONELINE = Build.getBuildFullProductName_OneLine();
	
	/**
	 * Key/value table served through ListResourceBundle. The keys are the lookup strings used by
	 * the UI, so renaming one breaks every caller that asks for it. Several keys appear twice
	 * ("Help", "Help.mnemonic", "Port:", "default", "Autologin.menuItem"); the bundle keeps only
	 * one value per key, so editing one copy of a duplicate may have no visible effect. Lookups
	 * are case-sensitive, so "AutoLogin.mnemonic" and "Autologin.mnemonic" are separate entries.
	 * Strings holding {0}, {1} or {2} are MessageFormat patterns and need their arguments filled
	 * in by the caller. Key and label letters such as "C", "M", "m", "w" and "A" are severity
	 * codes that map both to display names and to colour pairs. Mnemonic values are Character
	 * objects, and keystroke and accelerator values are KeyStroke objects, so callers have to cast
	 * them to those types.
	 */
	static private Object contents[][] =
	{
		{ "StartupWindow.icon", "sellara_startup.gif" },
		{ "StartupWindow.legal text", "This software is protected by copyright laws " +
			"as described in Help About." },
		{ "StartupWindow.title", FULLNAME },
		{ "StartupWindow.titleAllInOneLine", FULLNAME_ONELINE },
		{ "MainWindow.window icon", "sellara_globemark_16.gif" },
		{ "MainWindow.title.unconnected", NAME },
		{ "MainWindow.title.connected, unknown id", NAME + " -[Connected to <unknown>]" },
		{ "MainWindow.title.connected, id", NAME + " -[Connected to {0}]" },
		{ "MainWindow.title.connected, connection info, unknown id", NAME + " -[Connected to {0} - <unknown>]" },
		{ "MainWindow.title.connected, connection info, id", NAME + " -[Connected to {0} - {1}]" },
		{ "MainWindow.title, shown after id", " - " + NAME},
		{ "NodalManager.title.Format", "{0} - {1}"},
		{ "NodalApp.title.Format", "{0} - {1} - {2}"},
		{ "MainWindow.title", NAME },
		{ "Commlog.unknownid", " <unknown>"},
		{ "Commlog.disconnected", " - Disconnected"},
		{ "Main Window Exit.title", "Exit" },
		{ "Main Window Exit.logged in warning",  "Exit " + NAME +  "?\n\n(" + NAME + " will log out of all nodes.)"},
		{ "Main Window Exit_1C.logged in warning", "Closing window.\n\nAre you sure?"},
		{ "Main Window Exit.warning", "Exit " + NAME +"?" },
		{ "Main Window Exit.commlog warning", "Data has been received in the CommLog that has not been logged or saved to a file.  Do you wish to save the CommLog before you exit " + NAME +"?" },
		{ "Connection Lost.title", "Connection Lost" },
		{ "Connection Lost.message", "The connection was dropped. Please check the connection before attempting to re-connect." },
		{ "Association lost.title", "Association Lost" },
		{ "MainWindow Logout Progress.title", "Logging Out" },
		{ "MainWindow Logout Progress.message", "Logging out..." },
		{ "productservices.connectionLost.message", "The connection to {0} has been lost.\n\n"},
		{ "productservices.connectionLost.noid", "the network element"},
		{ "File", "File" },
		{ "File.mnemonic", new Character('F')},
		{ "Edit", "Edit" },
		{ "Edit.mnemonic", new Character('E')},
		{ "Tools", "Tools" },
		{ "View", "View" },
		{ "View.mnemonic", new Character('v')},
		{ "Tools.mnemonic", new Character('l')},
		{ "Faults", "Faults" },
		{ "Faults.mnemonic", new Character('t')},
		{ "Configuration", "Configuration" },
		{ "Configuration.mnemonic", new Character('C')},
		{ "Performance", "Performance" },
		{ "Performance.mnemonic", new Character('P')},
		{ "Security", "Security" },
		{ "Security.mnemonic", new Character('S')},
		{ "Protection", "Protection" },
		{ "Protection.mnemonic", new Character('r')},
		{ "Help", "Help" },
		{ "Help.mnemonic", new Character('H')},
		{ "Login.menuItem", "Login..." },
		{ "Login.mnemonic", new Character('L')},
		{ "Autologin.menuItem", "Autologin" },
		{ "AutoLogin.mnemonic", new Character('n')},
		{ "LoginManager.menuItem", "Login Manager" },
		{ "LoginManager.mnemonic", new Character('M')},
		{ "Disconnect.menuItem", "Disconnect" },
		{ "Disconnect.mnemonic", new Character('D')},
		{ "CommLog", "CommLog" },
		{ "CommLog.mnemonic", new Character('C')},
		{ "TrapProxy.menuItem", "Trap Proxy" },
		{ "TrapProxy.mnemonic", new Character('P')},
		{ "SaveAs.menuItem", "Save As..." },
		{ "SaveAs.mnemonic", new Character('A')},
		{ "SaveAs.keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_S, TnuiResources.CTRL_CMD)},
		{ "SaveAs.errorTitle", "Saving Error" },
		{ "Print.menuItem", "Print..." },
		{ "Print.mnemonic", new Character('P')},
		{ "Print.keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_P, TnuiResources.CTRL_CMD)},
		{ "Print.errorTitle", "Printing Error" },
		{ "Exit", "Exit" },
		{ "Exit.mnemonic", new Character('x')},
		{ "Cut", "Cut" },
		{ "Cut.mnemonic", new Character('t')},
		{ "Cut.keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_X, TnuiResources.CTRL_CMD)},
		{ "Copy", "Copy" },
		{ "Copy.mnemonic", new Character('c')},
		{ "Copy.keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_C, TnuiResources.CTRL_CMD)},
		{ "CopyTable", "Copy Table" },
		{ "CopyTable.mnemonic", new Character('o')},
		{ "CopyTable.keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_T, TnuiResources.CTRL_CMD)},
		{ "Paste", "Paste" },
		{ "Paste.mnemonic", new Character('p')},
		{ "Paste.keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_V, TnuiResources.CTRL_CMD)},
		{ "Preferences...", "Preferences..." },
		{ "Preferences.mnemonic", new Character('f')},
		{ "Help", "Help"},
		{ "Help.mnemonic", new Character('h') },
		{ "Help.CurrentWindow", "Current Window          F1"},
		{ "Help.CurrentWindow.mnemonic", new Character('c')},
		{ "Help.Contents", "Contents and Index" },
		{ "Help.Contents.mnemonic", new Character('i')},
		{ "Help.technicalDocumentationOME", "6500 Technical Documentation"},
		{ "Help.technicalDocumentationCPL", "CPL Technical Documentation"},
		{ "Help.TechnicalDocumentation.mnemonic", new Character('t')},
		{"Help.Using", "How to use Help"},
		{"Help.Using.mnemonic", new Character('u')},
		{"Help.About", "About " + NAME + "..."},
		{"Help.TechnicalDocumentation.title", " Technical Documentation Error "},
		{"Help.TechnicalDocumentation.message", " Unable to find Technical Documentation." +
			"Please install the Technical Documentation and try again."},
		{"Help.About.mnemonic", new Character('a') },
		{"AboutDialog.title", "About - " + NAME },
		{"AboutDialogProductName.text", FULLNAME },
		{"AboutDialogCopyright.text", "CONFIDENTIALITY AND LIMITED USE\n\n" +
		"This software, including any software of third parties embodied herein, contains information and concepts " +
		"which are confidential to Acme Networks and such third parties. This software is licensed for use solely in accordance " +
		"with the terms and conditions of the applicable license agreement with Acme Networks.\n\n" +
		"Any reproduction or redistribution of the Software not in accordance with the applicable license agreement is expressly prohibited by law, " +
		"and may result in severe civil and criminal penalties, and will be prosecuted to the maximum extent possible under law.\n\n" +
		"All Acme Networks software is commercial computer software and the use, duplication and disclosure by the U.S. government is governed by Acme Networks' standard commercial " +
		"license in accordance with U.S. Federal Regulations at 48 C.F.R. Sections 12.212 (for non-DoD entities) and 48 C.F.R. 227.7202 (for DoD entities).\n\n" +
		"Copyright 2000-2022 Acme Networks.\nAll rights reserved." },
		{"AboutDialog.graphic", "sellara_startup.gif"},
		{"HelpButtonTitle", "Help"},
		{ "Open", "Open In New Window" },
		{ "Open.mnemonic", new Character('O')},
		{"Window", "Window" },
		{"Window.mnemonic", new Character('W')},
		{"Close", "Close"},
		{"Close.mnemonic", new Character('C')},
		{"PresideSiteManager", NAME},
		{"Autologin.menuItem", "Autologin" },
		{"Autologin.mnemonic", new Character('n')},
		{"Autologin.accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.SHIFT_MASK + KeyEvent.ALT_MASK)},
		{"Login As.menuItem", "Login As..." },
		{"Login As.mnemonic", new Character('i')},
		{"Login As.accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.SHIFT_MASK + KeyEvent.CTRL_MASK)},
		{"Logout.menuItem", "Logout" },
		{"Logout.mnemonic", new Character('u')},
		{"ConnectionDialog.title", "Connect to Network" },
		{"ConnectionDialog.graphic", "sellara_login_logo.gif" },
		{"ConnectionDialog.node type", "Node Type:"},
		{"ConnectionDialog.connect", "Connect"},
		{"ConnectionDialog.cancel", "Cancel"},
		{"ConnectionDialog.help", "Help"},
		{"ConnectionPanel.connection type", "Connection Type:" },
		{"ConnectionPanel.Network", "Network" },
		{"ConnectionPanel.Serial", "Direct Cable" },
		{"ConnectionPanel.Modem", "Modem" },
		{"ConnectionPanel.Craft", "Craft Ethernet" },
		{"LoginToDialog.title", "Login"},
		{"LoginToDialog.graphic", "sellara_login_logo.gif"},
		{"Node ID:", "Node ID:" },
		{"Node Type:", "Node Type:"},
		{"Password:", "Password:"},
		{"User ID:", "User ID:"},
		{"Find...", "Find..."},
		{"Login", "Login"},
		{"Cancel", "Cancel"},
		{"Help", "Help"},
		{"Login to Network Element", "Login to Network Element"},
		{"FindDialog.title", "Find Node"},
		{"AlarmBanner.clear button image", "clear.gif"},
		{"AlarmBanner.clear button text", "Clear"},
		{"AlarmBanner.clear button tooltip", "Clear Highlighting" },
		{"Critical.background color", new Color(255,0,0)},
		{"Critical.foreground color", Color.white},
		{"Critical.label", "C"},
		{"Major.background color", new Color(255,0,0)},
		{"Major.foreground color", Color.white},
		{"Major.label", "M"},
		{"Minor.background color", new Color(255,178,0)},
		{"Minor.foreground color", Color.black},
		{"Minor.label", "m"},
		{"Warning.background color", new Color(255,204,0)},
		{"Warning.foreground color", Color.black},
		{"Warning.label", "w"},
		{ "Alert.background color", new Color(255,204,0)},
		{ "Alert.foreground color", Color.black},
		{"Alert.label", "A"},
		{"Alert.text", "*"},
		{"A", "Alert"},
		{"C", "Critical"},
		{"M", "Major"},
		{"m", "minor"},
		{"w", "warning"},
		{"Default.background color", new Color(224,224,224) },
		{"Inaccurate.background color", Color.cyan},
		{"Inaccurate.foreground color", Color.black},
		{"Inaccurate.text", "?"},
		{"Clear.background color", Color.white},
		{"Clear.foreground color", Color.black},
		{"No Alarms.text", "-"},
		{"Other Alarms.text", "+"},
		{"PreferenceDialog.title", "Edit Preferences"},
		{"General Preferences.title", "General"},
		{"OC-48 network element display", "OC-48 network element display"},
		{"NE names", "NE names"},
		{"NE numbers", "NE numbers (<NE number>)"},
		{"Enhanced NE numbers", "Enhanced NE numbers (<Network ID>.<System ID>.<NE number>)"},
		{"Name/Id Disclaimer", "Changes to this preference will take effect the next time " + NAME + " is started." },
		{"Network Preferences.title", "Network"},
		{"IP Address:", "IP Address:"},
		{"Port:", "Port:"},
		{"default", "< default >"},
		{"Direct Cable Preferences.title", "Direct Cable"},
		{"Bit Rate:", "Bit Rate:"},
		{"Data Bits:", "Data Bits:"},
		{"Handshake:", "Handshake:"},
		{"Parity:", "Parity:"},
		{"Port:", "Port:"},
		{"Stop Bits:", "Stop Bits:"},
		{"default", "< default >"},
		{"COM1", "COM1"},
		{"COM2", "COM2"},
		{"/dev/ttyR1", "/dev/ttyR1"},
		{"HS_NONE", "NONE"},
		{"HS_XONXOFF", "XONXOFF"},
		{"HS_CTSRTS", "CTSRTS"},
		{"HS_CTSDTR", "CTSDTR"},
		{"HS_DSRDTR", "DSRDTR"},
		{"PY_NONE", "NONE"},
		{"PY_ODD", "ODD"},
		{"PY_EVEN", "EVEN"},
		{"PY_MARK", "MARK"},
		{"Modem Preferences.title", "Modem"},
		{"Initialize:", "Initialize:"},
		{"Dial Using:", "Dial Using:"},
		{"Telephone Number:", "Telephone Number:"},
		{"Secure", "Manual Connect"},
		{"Tone", "Tone"},
		{"Pulse", "Pulse"},
		{"SiteManager.generalError.title", NAME + " Startup Error" },
		{"SiteManager.generalError.message", "General Exception upon startup.  Could not start " + NAME + "."},
		{"SiteManager.connectError.title", NAME + " Product Creation Error" },
		{"SiteManager.connectError.message", "Could not connect or login to the product with the supplied parameters."},
		{"SiteManager.loginError.title", NAME + " Login Error" },
		{"SiteManager.loginError.message", "Could not login to a node with the supplied parameters."},
		{"SiteManager.loginError.missingParams", "Following parameters are missing or empty: "},
		{"SiteManager.loginError.ipUndefined", "IP Address of selected NE is undefined. It needs to be accessed from its GNE."},	
		{"DisconnectDialog.title", "Disconnecting"},
		{"DisconnectDialog.message", "You are about to disconnect from the network.  Do you wish to proceed?"},
		{"ReuseConnDialog.title", "Reuse Connection" },
		{"ReuseConnDialog.message", "A connection already exists for the supplied connection information.\n\n" +
				"When logging into the network element, do you want to reuse the existing connection?" },
		{"MEMORY_TITLE", "Out of Memory" },
		{"MEMORY_MESSAGE", NAME + " has run out of memory. " +
				"Applications that are open behave unpredictably unless you make more memory available for " + NAME + " to use.\n\n" +
				"You can make more memory available by logging out of this and any other network elements.  " +
				"If the problem persists, exit " + NAME + " and restart the application again." },
		{"WARNING_MEMORY_TITLE", "Low on Memory" },
		{"WARNING_MEMORY_MESSAGE", NAME + " is running low on memory. You can make more memory available by logging out of one or more network elements.  " +
				"If " + NAME + " runs out of memory,  exit " + NAME + " and restart the application again. " },
		{"TL1CommandBuilder.Application", "TL1 Command Builder" + (((NAME != null) && (NAME.trim().length() != 0))?  " - " + NAME : "")},
		{"UnsupportedNETypeDialog.title", "Unsupported Product Type" },
		{"UnsupportedNETypeDialog.message", "The Product type is not supported in this version of " + NAME + "." },
		{"UnsupportedGatewayTypeDialog.title", "Unsupported Gateway Type" },
		{"UnsupportedGatewayTypeDialog.message", "The Gateway type is not supported in this version of " + NAME + "." },
		{"SessionDropped.title", "Session Dropped" },
		{"PrefsNotAvail.title", "User Preferences Unavailable" },
		{"PrefsNotAvail.message", "User preferences cannot be modified. The home directory for this account "+
		"does not exist, the home directory's permission is read-only, " +
		"or the preferences file itself is read-only.\n\nDefault preference values will be applied." },
		{"Legend.hidden", "Hidden"},
		{"Legend.visible", "Visible"},
		{"Legend.window", "Window"},
		{"Legend.title", "Legend"},
		{"Launcher.show", "Show" },
		{"Launcher.openinnewwindow", "Open in New Window" },
		{"Launcher.returntomainwindow", "Return to Parent Window" },
		{"Launcher.returntomainwindowmnemonic", new Character('W') },
		{"Launcher.returntonodalmanager", "Return to Parent Window" },
		{"Launcher.returnallapplications", "Return All to Parent Window" },
		{"Launcher.shownodalmanager", "Show Nodal Manager" },
		{"Launcher.closenodalmanager", "Close Nodal Manager" },
		{"Launcher.close", "Close" },
		{"Launcher.AlarmBannerTitle", "Alarm Banner" },
		{"Launcher.managing", "Managing "},
		{"Launcher.morewindows", "More Windows"},
		{"NodalMgr.Status.Format","{0} - {1}"},
		{"LockWindow.icon", "lock.png"},
		{"LockWindow.text", "<html><b>OneControl is locked</b><br>Unlock to re-enable this window.</html>"},
		{"ITS.icon image", "TXRXIMAGE.png"}
		};
	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents()
	{
		// The same shared array is handed back on every call; ListResourceBundle loads it into its
		// own lookup table.
		return contents;
	}
}
