package com.jalnovel.tnui.comms.terminal.bus.plugin;

import com.jalnovel.tnui.comms.terminal.bus.Plugin;
import com.jalnovel.tnui.comms.terminal.bus.PluginBus;
import com.jalnovel.tnui.comms.terminal.bus.VisualPlugin;
import com.jalnovel.tnui.comms.terminal.bus.event.OnlineStatusListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.util.ResourceBundle;

import javax.swing.JMenu;

/**
 * Status plugin showing the online state and the connected host.
 * This is strictly a UI component.
 */
public class Status extends Plugin implements VisualPlugin {

	/** Resource bundle used for IH locales */
	private ResourceBundle resourceBundle = ResourceBundle.getBundle("com.jalnovel.tnui.comms.terminal.bus.plugin.PluginResources");
	
	/** Status information is displayed here */
	private Label status;

	/** Panel where we present the status. */
	private Panel sPanel;
	
	/** Host name to display to the user. */
	private Label host;

	/** Debugging flag. */
	private static final int debug = 1;
	
	public Status(PluginBus bus) {
		super(bus);
		
		sPanel = new Panel(new BorderLayout());
		
		// The host label starts in the disconnected state until the bus delivers an online event.
		host = new Label(resourceBundle.getString("DISCONNECTED"), Label.LEFT);
		sPanel.add("Center", host);
		
		status = new Label(resourceBundle.getString("OFFLINE"), Label.CENTER);
		status.setBackground(new Color(160, 160, 160));

		
		bus.registerPluginListener(new OnlineStatusListener() {
			public void online(String connectedTo) {
				
				status.setText(resourceBundle.getString("ONLINE"));
				host.setText("  " + resourceBundle.getString("CONNECTED") + connectedTo);
 			}
			
			public void offline() {
				// This literal bypasses the resource bundle, unlike the other labels.
				status.setText("Offline");
				host.setText("  " + resourceBundle.getString("DISCONNECTED"));
			}
			
		});

		// Added after the listener is registered; layout order does not depend on that.
		sPanel.add("East", status);
		sPanel.setBackground(new Color(160, 160, 160));
		
	}


	/**
	 * Return a reference to the menu that was created.
	 * @return Always returns 'null'.  There is no menu associated with this plugin.
	 */
	public JMenu getPluginMenu(){
		return null;
	}

	/**
	 * Return a visualization for this plugin.
	 */
	public Component getPluginVisual() {
		return sPanel;
	}


}
