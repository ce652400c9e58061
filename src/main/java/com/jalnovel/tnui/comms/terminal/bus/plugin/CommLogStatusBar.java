/*
 * Builds a status row with the file-logging state on the left and the suspended state on the
 * right, taking its texts from the PluginResources bundle. The constructor registers an anonymous
 * FileLoggingStatusListener on the bus. A start event shows the enabled text followed by the log
 * file path, while stop and error events both restore the disabled text and ignore the reason or
 * exception passed in. The suspended label is set only by direct calls to setSuspended, not by bus
 * events.
 */
package com.jalnovel.tnui.comms.terminal.bus.plugin;

import com.jalnovel.tnui.comms.terminal.bus.Plugin;
import com.jalnovel.tnui.comms.terminal.bus.PluginBus;
import com.jalnovel.tnui.comms.terminal.bus.VisualPlugin;
import com.jalnovel.tnui.comms.terminal.bus.event.FileLoggingStatusListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;

public class CommLogStatusBar extends Plugin implements VisualPlugin {

    private JLabel loggingStatus;
    private JPanel sPanel;
    /**
     * Loaded when the object is created, so a missing bundle fails construction; a missing key
     * fails at the getString call that uses it.
     */
    private ResourceBundle resourceBundle = ResourceBundle.getBundle("com.jalnovel.tnui.comms.terminal.bus.plugin.PluginResources");
    private JLabel suspendedStatus;

    public CommLogStatusBar(PluginBus bus) {
        super(bus);
        sPanel = new JPanel(new BorderLayout());

        loggingStatus = new JLabel(resourceBundle.
            getString("LOGGINGDISABLED"), JLabel.CENTER);
        // Stays empty until setSuspended(true) is called.
        suspendedStatus = new JLabel("");
        // This class will be listening for file logging status changes.
        bus.registerPluginListener(
                new FileLoggingStatusListener() {
                    public void loggingStopped(String disabledReason) {
                        loggingStatus.setText(
                            resourceBundle.getString("LOGGINGDISABLED")
                        );
                    }

                    public void loggingStarted(File loggingLocation) {
                        // The path is appended directly, so any separator must come from the
                        // resource text.
                        loggingStatus.setText(
                            resourceBundle.getString("LOGGINGENABLED") +
                            loggingLocation.getPath()
                        );
                    }

                    public void loggingError(Exception e) {
                        loggingStatus.setText(
                            resourceBundle.getString("LOGGINGDISABLED")
                        );
                    }
                }
        );
        // The BorderLayout regions pin logging status to the left edge and suspended status to the
        // right edge.
        sPanel.add(loggingStatus, BorderLayout.WEST);
        sPanel.add(suspendedStatus, BorderLayout.EAST);

    }

    /**
     * Returns the menu for this plugin.
     */
    public JMenu getPluginMenu() {
        // A null return means this plugin contributes no menu.
        return null;
    }

    /**
     * Return the visual component for this plugin.
     */
    public Component getPluginVisual() {
        return sPanel;
    }

    /**
     * Set the current suspended state.
     * @param suspended true if we're suspended.
     */
    public void setSuspended(boolean suspended) {
        if (suspended) {
            suspendedStatus.setText(resourceBundle.getString("SUSPENDED"));
        } else {
            suspendedStatus.setText("");
        }
    }

}
