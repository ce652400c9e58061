/*
 * Builds the comm log's display panel from loaded plugins: a text plugin in the centre, a status
 * bar plugin below, plus a comm adapter plugin and a file logging plugin that both receive the
 * same CommAdapter. When the panel is built, file logging is switched on or off according to
 * launch mode, and two of those modes read a COMMLOGS_WRITE_TO_DISK entry from a gui.properties
 * file. Write mode, the paste popup item and the Ctrl+C accelerator change together, and write
 * mode can be entered but not left. cleanUp detaches the listeners added here and cleans up the
 * adapter, file logging and text plugins.
 */
package com.jalnovel.tnui.comms.terminal.gui;

import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.TnuiResources;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.terminal.bus.Plugin;
import com.jalnovel.tnui.comms.terminal.bus.PluginLoader;
import com.jalnovel.tnui.comms.terminal.bus.VisualPlugin;
import com.jalnovel.tnui.comms.terminal.bus.event.FileLoggingStatusListener;
import com.jalnovel.tnui.comms.terminal.bus.plugin.CommAdapterPlugin;
import com.jalnovel.tnui.comms.terminal.bus.plugin.CommLogPlugin;
import com.jalnovel.tnui.comms.terminal.bus.plugin.CommLogStatusBar;
import com.jalnovel.tnui.comms.terminal.bus.plugin.FileLoggingPlugin;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.webswing.toolkit.api.WebswingUtil;

class CommLogTerminalPanel extends BaseTerminalPanel {
	CommAdapter commAdapter;
	/**
	 * Kept as a generic Plugin and cast to CommAdapterPlugin wherever adapter or disconnect calls
	 * are made.
	 */
	private Plugin commAdapterPlugin;
	/**
	 * Cast to VisualPlugin for its component and to CommLogStatusBar for suspend updates.
	 */
	private Plugin commLogStatusBar;
	private FileLoggingPlugin fileLoggingPlugin;
	private FileLoggingStatusListener fileLoggingListener;
	boolean writeEnabled = false;
	/**
	 * Set only through setFileLoggingMenuItem; while it is null, a logging error has no menu item
	 * to uncheck.
	 */
	private JCheckBoxMenuItem fileLoggingMenuItem;

	CommLogTerminalPanel(JFrame owner) {
		super(owner);
		// setPanelAttributes and the status bar lookup below need terminal and commLogStatusBar,
		// which loadPlugins assigns, to be non-null by this point.
		setPanelAttributes();
		getDisplayPanel().add(vtPanel, BorderLayout.CENTER);
		getDisplayPanel().add(((VisualPlugin) commLogStatusBar)
				.getPluginVisual(), BorderLayout.SOUTH);
		initializeFileLog();
	}

	/**
	 * Chooses the starting logging state: One Control launches and WebSwing sessions ask
	 * gui.properties, and any other launch logs to disk unconditionally. An IOException from the
	 * plugin is printed and swallowed, so construction still completes.
	 */
	private void initializeFileLog() {

        try {
           // One Control: commlog writing is decided by gui.properties
           if (SiteManager.oneControlLaunch) {
              fileLoggingPlugin.setFileLogging(enableCommLog());
           }
           // WebSwing: commlog writing is decided by gui.properties
           else if (WebswingUtil.isWebswing()) {
              fileLoggingPlugin.setFileLogging(enableWebSwingCommLog());
           } else {           
                fileLoggingPlugin.setFileLogging(true);
           }
        } catch (IOException e) {
           e.printStackTrace();
        }
		
	}
	
	 /**
	  * Reads <user.dir>/base/gui.properties, so a user.dir of /opt/app gives
	  * /opt/app/base/gui.properties. Only a COMMLOGS_WRITE_TO_DISK value of false, ignoring case
	  * and surrounding spaces, returns false. A missing file, a missing key or any other value
	  * keeps the default true.
	  */
	 private boolean enableWebSwingCommLog() {
         boolean writeToDisk = true;
         String installpath = System.getProperty("user.dir");

         String basePath = installpath + File.separator + "base";

         String pathofGuiProperties = basePath + File.separator + "gui.properties";
         Properties properties = null;
         BufferedInputStream stream = null;

         try {
            properties = new Properties();            
            stream = new BufferedInputStream(new FileInputStream(pathofGuiProperties));
            properties.load(stream);
            String writeCommLogToDisk = properties.getProperty("COMMLOGS_WRITE_TO_DISK");
            if (writeCommLogToDisk != null && writeCommLogToDisk.trim().equalsIgnoreCase("false")) {
                  writeToDisk = false;
            }
         } catch (IOException e) {
            e.printStackTrace();
          } finally {
             try {
               if (stream != null)
                  stream.close();
             } catch (IOException e) {
            e.printStackTrace();
          }
         }
         
         return writeToDisk;
      }

	 
	/**
	 * Applies the same rule as enableWebSwingCommLog, but looks for the file in the parent of
	 * user.dir, so /opt/app/sm resolves to /opt/app/gui.properties.
	 */
	private boolean enableCommLog() {
		boolean writeToDisk = true;
		String installpath = System.getProperty("user.dir");
		int indexOfSMInstall = installpath.lastIndexOf(File.separator);
		String basePath = installpath.substring(0, indexOfSMInstall);
		int indexOfLastPathSeparator = installpath
				.lastIndexOf(File.separator);
		String pathofGuiProperties = installpath.substring(0,
				indexOfLastPathSeparator)
				+ File.separator + "gui.properties";
		Properties properties = null;
		BufferedInputStream stream = null;
		try {
			properties = new Properties();
			stream = new BufferedInputStream(new FileInputStream(pathofGuiProperties));
			properties.load(stream);
			
			String writeCommLogToDisk = properties.getProperty("COMMLOGS_WRITE_TO_DISK");
			if (writeCommLogToDisk != null && writeCommLogToDisk.trim().equalsIgnoreCase("false")) {
					writeToDisk = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return writeToDisk;
	}

	CommLogTerminalPanel(JFrame owner, CommAdapter anAdapter) {
		super(owner);
		setPanelAttributes();
		getDisplayPanel().add(vtPanel, BorderLayout.CENTER);
		getDisplayPanel().add(((VisualPlugin) commLogStatusBar)
				.getPluginVisual(), BorderLayout.SOUTH);
		// Both plugins get the adapter before initializeFileLog switches logging on.
		setCommAdapter(anAdapter);
		initializeFileLog();
	}

	//Write Enable paste feature
	protected void checkPaste(KeyEvent event) {
		// Ctrl+V pastes only when the text plugin itself reports write mode; the writeEnabled
		// field here is not consulted.
		if (((CommLogPlugin) terminal).isWriteEnabled()) {
			if (event.isControlDown()) {
				if (event.getKeyCode() == KeyEvent.VK_V) {
					paste();
				}
			}
		}
	}

	/**
	 * disconnect the adapter
	 */
	protected void disconnect() {
		((CommAdapterPlugin) commAdapterPlugin).disconnect();
		// Disconnecting also ends file logging through the plugin's cleanUp.
		fileLoggingPlugin.cleanUp();
	}

	public void cleanUp() {
		super.cleanUp();

		// remove listeners
		if (terminal != null) {
			((CommLogPlugin) terminal).getTextPane().removeMouseListener(
					getMouseListener());
			((CommLogPlugin) terminal).getTextPane().removeKeyListener(
					getKeyListener());
		}
		// Deregisters the same cached listener instance that loadPlugins registered.
		if (loader != null && fileLoggingListener != null) {
			loader.deregisterPluginListener(fileLoggingListener);
		}
		if (commAdapterPlugin != null)
			commAdapterPlugin.cleanUp();
		fileLoggingPlugin.cleanUp();

		// The text plugin is cleaned up last, after the listeners on its text pane have been
		// removed.
		terminal.cleanUp();
	}

	protected void createMenuAction() {
		super.createMenuAction();
		copyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				TnuiResources.CTRL_CMD));
	}

	protected void createPopupMenu() {
		super.createPopupMenu();
		popupSuspend = new JCheckBoxMenuItem();

		// Uses the inherited suspendListener rather than a listener of its own.
		popupSuspend.addItemListener(suspendListener);
		popup.add(popupSuspend);
	}

	protected String getHelpTag() {
		return "tnui.express.r1.commlog.window";
	}

	protected JMenu getMenu() {
		// Fetched from the plugin once and then cached; CommLogTerminal.setShortcutsEnabled later
		// replaces this 'T' mnemonic with 't' or clears it with -1.
		if (terminalMenu == null) {
			terminalMenu = ((VisualPlugin) terminal).getPluginMenu();
			terminalMenu.setMnemonic('T');
		}
		return terminalMenu;
	}

	JTextArea getTextArea() {
		return ((CommLogPlugin) terminal).getTextPane();
	}
	
	public boolean isFileLogging() {
		return fileLoggingPlugin.isFileLogging();
	}
	
	/**
	 * Specifies whether there are unsaved data in the commlog.
	 * 
	 * @return true/false if there are unsaved data
	 */
	public boolean isUnsavedData() {
		return fileLoggingPlugin.isUnsavedData();
	}
	
	/**
	 * Assigns the plugin fields that the constructors and cleanUp rely on; the file logging status
	 * listener is registered right after FileLoggingPlugin is added.
	 */
	protected void loadPlugins() {
		loader = new PluginLoader();
		commAdapterPlugin = loader.addPlugin("CommAdapterPlugin");
		terminal = loader.addPlugin("CommLogPlugin");
		fileLoggingPlugin = (FileLoggingPlugin) loader
				.addPlugin("FileLoggingPlugin");
		loader.registerPluginListener(getFileLoggingListener());
		commLogStatusBar = loader.addPlugin("CommLogStatusBar");
	}
	
	/**
	 * Created lazily and cached, so registration and deregistration use one instance.
	 */
	private FileLoggingStatusListener getFileLoggingListener() {
		if (fileLoggingListener == null) {
			fileLoggingListener = new FileLoggingStatusListener() {

				public void loggingStopped(String disabledReason) {
				}

				public void loggingStarted(File loggingLocation) {
				}

				// An error unchecks the linked menu item, if one is set, and prints the stack
				// trace; started and stopped events do nothing.
				public void loggingError(Exception e) {
					if (fileLoggingMenuItem != null)
						fileLoggingMenuItem.setState(false);
					e.printStackTrace();
				}
			};
		}
		return fileLoggingListener;
	}

	public void setCommAdapter(CommAdapter newCommAdapter) {
		commAdapter = newCommAdapter;
		((CommAdapterPlugin) commAdapterPlugin)
				.setCommAdapter(newCommAdapter);
		fileLoggingPlugin.setCommAdapter(newCommAdapter);
	}
	
	/**
	 * An IOException here propagates to the caller, unlike in initializeFileLog.
	 */
	public void setFileLogging(boolean enable) throws IOException {
		fileLoggingPlugin.setFileLogging(enable);
	}
	
	/**
	 * Set the menuItem to the UI listener of FileLoggingPlugin, used to
	 * uncheck the menu item in the occurence of any error.
	 * 
	 * @param newFileLoggingMenuItem JCheckBoxMenuItem
	 * 					fileLoggingMenuItem in CommLogTerminal.
	 */
	public void setFileLoggingMenuItem(JCheckBoxMenuItem newFileLoggingMenuItem) {
		fileLoggingMenuItem = newFileLoggingMenuItem;
	}

	/**
	 * Takes the font type and size from the dialog once show returns and stores them as the
	 * Terminal.font and Terminal.size session properties.
	 */
	protected void setFont() {
		JFontChooser fontDialog = new JFontChooser(ownerWindow, displayFont,
				displayFontSize);
		fontDialog.show();
		displayFont = fontDialog.getFontType();
		displayFontSize = fontDialog.getFontSize();
		Properties newProperties = new Properties();
		newProperties.setProperty("Terminal.font", fontDialog.getFontType());
		newProperties.setProperty("Terminal.size", fontDialog.getFontSize());
		setSessionProperties(newProperties);
	}

	//NOTE: vtPanel is inherited from BaseTerminalPanel
	protected void setPanelAttributes() {
		//keep a reference to this plugin
		vtPanel = (JComponent) ((VisualPlugin) terminal).getPluginVisual();
		// Default display font until a setFont call changes it.
		displayFont = "Monospaced";
		displayFontSize = "12";
		((CommLogPlugin) terminal).getTextPane().addMouseListener(
				getMouseListener());
	}

	/**
	 * Turning paste on inserts the paste item at popup index 1 and removes the Ctrl+C accelerator
	 * from copy; turning it off removes the item and restores the accelerator.
	 */
	private void setPasteEnabled(boolean isPaste) {
		if (isPaste == true) {
			popup.insert(pasteMenuItem, 1);
			copyMenuItem.setAccelerator(null);
		} else {
			popup.remove(pasteMenuItem);
			copyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
					TnuiResources.CTRL_CMD));
		}
	}

	public void setSuspended(boolean newSuspend) {
		// Mirrors the suspend state onto the status bar.
		super.setSuspended(newSuspend);
		((CommLogStatusBar) commLogStatusBar).setSuspended(newSuspend);
	}

	public void setUnsavedData(boolean newUnsavedData) {
		fileLoggingPlugin.setUnsavedData(newUnsavedData);
	}
	
	/**
	 * One-way: once the field is true, every later call returns early. A call with false while the
	 * field is still false only applies false again, which removes the paste item and restores the
	 * Ctrl+C accelerator.
	 */
	public void setWriteEnabled(boolean newWriteEnabled) {
		if (writeEnabled)
			return;
		writeEnabled = newWriteEnabled;
		((CommLogPlugin) terminal).setWriteEnabled(newWriteEnabled);
		setPasteEnabled(newWriteEnabled);
	}

	protected KeyListener getKeyListener() {
		if (keyListener == null) {
			// Cached so that cleanUp removes the same listener this method handed out; each key
			// press checks copy first, then paste.
			keyListener = new KeyAdapter() {
				public void keyPressed(KeyEvent ke) {
					checkCopy(ke);
					checkPaste(ke);
				}
			};
		}
		return keyListener;
	}
}
