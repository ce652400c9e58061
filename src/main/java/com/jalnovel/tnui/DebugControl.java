/*
 * Holds a global debug switch plus named debug flags, builds a hidden Debug menu with an
 * activity-log window, and handles Alt+Shift debug keystrokes. A named flag counts as enabled only
 * while the global switch is on, so the SHOW_COMMLOGS_AUTO flag set in the constructor has no
 * effect until debugging is turned on. Alt+Shift+D opens a login dialog whose id and password are
 * compared with packaging strings; on success it shows the menu, turns on the switch and sets
 * SHOW_COMMLOGS_AUTO from the dialog's checkbox. The P, S and Z keys toggle tracing only while
 * debugging is on, and M prints heap figures at any time.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.widgets.dialog.LoginAsDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.zmodem.ZModemPort;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.Gateway;
import com.jalnovel.tnui.protocol.tl1.engine.Acknowledgment;
import com.jalnovel.tnui.util.SignalledEvent;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DebugControl implements TnuiResource
{
	/**
	 * A named on/off flag stored in properties under its name; starts disabled.
	 */
	class DebugProperty
	{
		private String name;
		private boolean enabled = false;

		public DebugProperty(String aName)
		{
			name = aName;
		}

		public boolean isEnabled()
		{
			return enabled;
		}

		public void setEnabled(boolean newState)
		{
			enabled = newState;
		}

		public String toString()
		{
			return "Debug:" + name + " - " + enabled;
		}
	};

	/**
	 * Login dialog that inserts a panel with the auto-show checkbox at grid row 1 and moves the
	 * control panel down to row 3.
	 */
	class DebugLoginDialog extends LoginAsDialog
	{
		private static final long serialVersionUID = 1L;
		private JPanel debugPanel;
		private JCheckBox showCommLogsCheckBox;

		public DebugLoginDialog(Frame frame)
		{
			super(frame, true, false, false);
		}

		protected GridBagConstraints getControlPanelConstraints()
		{
			GridBagConstraints constraints = super.getControlPanelConstraints();
			constraints.gridy = 3;
			return constraints;
		}

		protected void initializeContentPane()
		{
			super.initializeContentPane();
			GridBagConstraints gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(4, 12, 0, 12), 0, 0);
			this.getContentPane().add(this.getDebugPanel(), gbc);
		}

		private JPanel getDebugPanel()
		{
			if (this.debugPanel == null)
			{
				this.debugPanel = new JPanel();
				this.debugPanel.setName("debugPanel");
				this.debugPanel.setLayout(new GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
				this.debugPanel.add(this.getShowCommLogsCheckBox(), gbc);
			}
			return this.debugPanel;
		}

		private JCheckBox getShowCommLogsCheckBox()
		{
			if (this.showCommLogsCheckBox == null)
			{
				this.showCommLogsCheckBox = new JCheckBox("Display CommLogs Automatically");
				this.showCommLogsCheckBox.setName("showCommLogsCB");
				// Checked by default, so accepting the login without touching it keeps commlogs
				// auto-shown.
				this.showCommLogsCheckBox.setSelected(true);
			}
			return this.showCommLogsCheckBox;
		}

		boolean isShowCommLogsCheckBoxSelected()
		{
			return this.getShowCommLogsCheckBox().isSelected();
		}
	}

	public static final String SHOW_COMMLOGS_AUTO = "SHOW_COMMLOGS_AUTO";

	private Map properties = new HashMap();
	private boolean debugEnabled = false;

	private JMenu debugMenu;
	private JMenuItem showLog;
	private ActivityLog log = new ActivityLog();

	private static final int TOOLBAR_HEIGHT_FUDGE_FACTOR = 35;

	DebugControl()
	{
		// By default, show the commlogs.
		properties.put(SHOW_COMMLOGS_AUTO, new DebugProperty(SHOW_COMMLOGS_AUTO));
		this.setDebugEnabled(SHOW_COMMLOGS_AUTO, true);
	}

	void setDebugEnabled(boolean newEnabledState)
	{
		this.debugEnabled = newEnabledState;
	}

	/**
	 * A null property sets the global switch; otherwise the flag is looked up by toString() and
	 * created on first use, e.g. setDebugEnabled("X", true) adds an enabled "X" entry.
	 */
	void setDebugEnabled(Object aProperty, boolean newEnabledState)
	{
		if (aProperty == null)
		{
			this.setDebugEnabled(newEnabledState);
		}
		else
		{
			DebugProperty dp = (DebugProperty) properties.get(aProperty.toString());
			if (dp == null)
			{
				dp = new DebugProperty(aProperty.toString());
				properties.put(aProperty.toString(), dp);
			}
			dp.setEnabled(newEnabledState);
		}
	}

	boolean isDebugEnabled()
	{
		return debugEnabled;
	}

	/**
	 * Returns false whenever the global switch is off; with it on, null yields true and an
	 * unregistered name yields false.
	 */
	boolean isDebugEnabled(Object aProperty)
	{
		if (!this.isDebugEnabled())
		{
			return false;
		}
		if (aProperty == null)
		{
			return this.isDebugEnabled();
		}
		DebugProperty dp = (DebugProperty) this.properties.get(aProperty.toString());
		return (dp != null && dp.isEnabled());
	}

	private void createDebugMenuItems()
	{
		showLog = new JMenuItem("Activity Log...");
		showLog.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
					if ((log.getState() & Frame.ICONIFIED) == Frame.ICONIFIED)
					{
						log.setState(Frame.NORMAL);
					}
				log.show();
			}
		});
	}

	protected void clean()
	{
		if (debugMenu != null)
		{
			debugMenu.removeAll();
			debugMenu = null;
		}
		showLog = null;
		if (log != null)
		{
			log.setVisible(false);
			log = null;
		}
	}

	/**
	 * Built lazily; visibility and enabled state copy debugEnabled at creation time only.
	 */
	protected JMenu getDebugMenu()
	{
		if (debugMenu == null)
		{
			createDebugMenuItems();

			debugMenu = new JMenu("Debug");
			debugMenu.setMnemonic('b');
			debugMenu.setVisible(debugEnabled);
			debugMenu.setEnabled(debugEnabled);

			debugMenu.add(showLog);
		}
		return debugMenu;
	}

	/**
	 * When called off the event dispatch thread, it reschedules itself there through invokeLater.
	 */
	protected void showDebugWindows()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			if (debugMenu != null)
			{
				debugMenu.setVisible(true);
				debugMenu.setEnabled(true);
			}
			debugEnabled = true;
			if (log != null)
			{
				// Puts the log at the bottom-left edge: with a 1080-pixel screen and a 300-pixel
				// log, y = 1080 - 300 - 35 = 745.
				log.setLocation(0, Toolkit.getDefaultToolkit().getScreenSize().height - log.getSize().height
						- TOOLBAR_HEIGHT_FUDGE_FACTOR);
				log.show();
			}
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					showDebugWindows();
				}
			});
		}
	}

	/**
	 * Always returns an array of length one; its element stays null unless debugging is on and the
	 * log still exists.
	 */
	Window[] getDebugWindows()
	{
		Window[] windows = new Window[1];
		if (debugEnabled && log != null)
		{
			windows[0] = log;
		}
		return windows;
	}

	protected void validateDebugKeyStroke(KeyEvent event)
	{
		// This is to enable debug options
		if (event.isAltDown() && event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_D && !Context.isDebugEnabled())
		{
			DebugLoginDialog debugLogin = new DebugLoginDialog(Context.getFrame());
			debugLogin.show();
			if (debugLogin.accepted && debugLogin.id.equals(Build.getPackagingSupport().getString("debug.login.id"))
					&& debugLogin.password.equals(Build.getPackagingSupport().getString("debug.login.password")))
			{
				debugMenu.setVisible(true);
				debugMenu.setEnabled(true);
				this.debugEnabled = true;
				this.setDebugEnabled(SHOW_COMMLOGS_AUTO, debugLogin.isShowCommLogsCheckBoxSelected());
			}
		}
		if (event.isAltDown() && event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_P && debugEnabled)
		{
			System.out.println("TL1 Parsing information toggled.");
			Acknowledgment.toggleTL1Parse();
		}
		if (event.isAltDown() && event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_S && debugEnabled)
		{
			System.out.println("TL1 Parsing information toggled, fine granularity.");
			Gateway.toggleParseState();
			SignalledEvent.logEvents();
		}
		if (event.isAltDown() && event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_Z && debugEnabled)
		{
			System.out.println("Zmodem Debug send.log toggle.");
			ZModemPort.toggleDebug();
		}
		if (event.isAltDown() && event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_M)
		{
			long currentHeapSize = Runtime.getRuntime().totalMemory();
			long freeHeap = Runtime.getRuntime().freeMemory();
			// Used heap is total minus free, e.g. 256 MB total and 100 MB free gives 156 MB.
			long used = currentHeapSize - freeHeap;
			System.err.println(" Total Heapsize = " + currentHeapSize + " Free HeapSize =" + freeHeap + " Used HeapSize="
					+ used);
		}

	}
}
