package com.jalnovel.tnui.comms.terminal.bus.plugin;

import com.jalnovel.tnui.comms.terminal.bus.Plugin;
import com.jalnovel.tnui.comms.terminal.bus.PluginBus;
import com.jalnovel.tnui.comms.terminal.bus.VisualTransferPlugin;
import com.jalnovel.tnui.comms.terminal.bus.event.ConfigurationListener;
import com.jalnovel.tnui.comms.terminal.bus.event.TerminalDisplayDataListener;
import com.jalnovel.tnui.comms.terminal.bus.event.TerminalTransmitData;
import com.jalnovel.tnui.packaging.Build;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * This class is the base class for terminal the plugin.
 * It is an abstract class. 
 */
public abstract class TerminalBase extends Plugin implements VisualTransferPlugin, ClipboardOwner, TerminalDisplayDataListener
{	
	/** Name of the terminal configuration file */
	protected static final String CONFIG_FILE_NAME = "terminal.config";
	
	/** Menu of the plugin */
	protected JMenu terminalMenu;

	/** Panel of the terminal */
	protected JPanel tPanel;

	/** Fonts menu item to select the fonts of the terminal */
	protected JMenuItem fonts;

	/** Reverse menu item to reverse the colors of the terminal */
	protected JMenuItem reverse;

	/** True if the terminal is suspended */
	protected boolean suspended = false;
	
	/** Maximum buffer size available when suspend feature is turned on */
	protected static final int SUSPEND_MAX_BUFFER_SIZE = 2500; 
	
	/** Data received from the modem stored into a buffer when suspended */
	protected LogBuffer suspendData = new LogBuffer(SUSPEND_MAX_BUFFER_SIZE); 

	/**
	 * Constructor
	 * 
	 * Initialize the Terminal component
	 * Create and add the elements of the panel of this plugin
	 * Add Action listeners to the menu
	 * Set locale for multiple language feature
	 */
	protected TerminalBase(PluginBus bus) {
		super(bus); 	
		// The plugin registers itself, then a separate configuration listener that forwards to
		// configure().
		bus.registerPluginListener(this);
		
		tPanel = new JPanel(new BorderLayout());
		
		createMenu();
		addActionListeners();
		// setLocale must run after createMenu, since it sets text on reverse and terminalMenu.
		setLocale();
		
		bus.registerPluginListener(new ConfigurationListener() {
				public void setConfiguration(Properties config) {
					configure(config);
				}
		});


	}
	
	/**
	 * Create the menu of the terminal
	 */
	protected void createMenu() {
		terminalMenu = new JMenu();
		
		fonts = new JMenuItem();
		// fonts is created but never added to the menu here; only reverse is shown.
		reverse = new JMenuItem();
		terminalMenu.add(reverse);
	}
	
	/**
	 * Add the action listener to the menu 
	 */
	protected void addActionListeners() {
		reverse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				reverseColors();
			}
		});

	}

	/**
	 * Copy the displayed string to the clipboard
	 */
	public abstract void copy(Clipboard clipboard);
	
	/**
	 * Paste the clipboard (string) into the terminal.
	 * Write the data to the modem
	 * 
	 * @param clipboard
	 */
	public void paste(Clipboard clipboard)
	{
		// A null clipboard is silently ignored.
		if(clipboard == null) {
			return;
		}
		
		Transferable t = clipboard.getContents(this);

		try {
			// getBytes uses the platform default charset, so non-ASCII clipboard text is encoded
			// per the host system.
			byte[] buffer = ((String)(t.getTransferData(DataFlavor.stringFlavor))).getBytes();
			write(buffer);
		} catch(Exception e) {
            System.err.println("TerminalBase: Error while pasting data");
     	    e.printStackTrace();
		}
	}

	/**
	 * Implement the lostOwnership from ClipboardOwner interface
	 * Not used at this time
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
	}

	/**
	 * Get functions which return menu and component for this plugin
	 */
    public JMenu getPluginMenu() {
        return terminalMenu;
    }
    public Component getPluginVisual() {
        return tPanel;
    }
	
	/**
	 * Display some data. 
	 */
	public abstract void displayData(String data);
	
	/**
	 * Return the contents of the terminal.
	 * This method is implemented by the TerminalPlugin.
	 */
	public abstract String getDisplayedString();

	/**
	 * Reverse the colors of Foreground and Background of the terminal
	 */
	public abstract void reverseColors();

	/**
	 * Suspend or unsuspend the terminal display
	 * 
	 * @param isSuspended
	 */
	public void setSuspended(boolean isSuspended)
	{
		if (isSuspended)
		{
			if (!suspended)
			{
				suspended = true;
				// Suspending clears the buffer so only data arriving during this suspension is
				// replayed.
				suspendData.removeAllElements();
			}
		} //if suspended
		else
		{
			if (suspended)
			{
				suspended = false;
				displayData(suspendData.getAllData());
			}
		} //if not suspended
	}

	/**
	 * Clear the terminal and the associated screen buffer.  
	 */
	public abstract void clear();

	/**
	 * Perform cleanup of the plugin
	 */
	public void cleanUp(){
		// After cleanUp, fonts and reverse are null, so calling setLocale or addActionListeners
		// again would throw.
		fonts = null;
		reverse = null;
	}

	/**
	 * Update the configuration of the terminal.
	 * 
	 * @param config properties to add to persistent configuration information
	 */
	protected abstract void setConfiguration(Properties config);
	
	/**
	 * Explore the configuration of the property set to configure this plugin
	 * @param config
	 */
	protected abstract void configure(Properties config);
	
	/**
	 * Build the context banner for the current session. This information 
	 * is intended to help identify the data specific to a given session
	 * also, may apply to file logging context banners.
	 * 
	 * @return String banner to be used
	 */
	public String getContextBanner() {
		StringBuffer result = new StringBuffer();

		result.append("\n******** Context : ");
		result.append(Build.getBuildFullProductName_OneLine());
		result.append(" - ");
		result.append(DateFormat.getDateInstance().format(new Date()));
		result.append(" ");
		result.append(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
		result.append(" ********\n\n");

		return result.toString();
	}
	
	/**
	 * Select the language for IH locales.
	 */
	public void setLocale() {
		
		ResourceBundle resourceBundle = ResourceBundle.getBundle("com.jalnovel.tnui.comms.terminal.bus.plugin.PluginResources");
		
		/* Set labels for plugin */
		reverse.setText(resourceBundle.getString("REVERSE"));
		
		terminalMenu.setText(resourceBundle.getString("TERMINAL"));
	}
	
	/**
	 * Broadcast data to be transmitted
	 */
	public void write(byte[] data) {
		bus.broadcast(new TerminalTransmitData(data));
	}
}
