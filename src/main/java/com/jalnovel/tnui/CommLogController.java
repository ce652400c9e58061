/*
 * Tracks one communication-log terminal per gateway and keeps a submenu of items that reopen those
 * terminals. getCommLogTerminal creates or reuses a CommlogTracker under commlogControllerLock and
 * queues a menu rebuild. Each tracker listens to its gateway: an ID change retitles the menu item
 * and terminal, and a dropped connection marks the log disconnected and moves its tracker from
 * commlogDataMap to commlogDataToRemove. Trackers waiting there are released by
 * disposeOldCommlogs, and cleanUp releases those and then every tracker left in the map.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.widgets.menu.NumberedMenuList;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.terminal.gui.CommLogTerminal;
import com.jalnovel.tnui.product.GatewayI;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * This class represents and manages the set of all currently open Commlogs in the Application.
 */
public class CommLogController implements TnuiResource
{

	/**
	 * Helper class that tracks the combination of a commlog, the menu item associated with the commlog and the action
	 * that opens the commlog.
	 */
	class CommlogTracker implements PropertyChangeListener
	{
		CommLogTerminal commlog;
		GatewayI gateway;
		AbstractButton commlogMenu;
		ActionListener commlogAction;
		volatile boolean disconnected = false;

		/**
		 * Registers as a property listener on the gateway and builds the terminal, its menu item
		 * and the reopen action; the adapter summary is used as the title only when the product
		 * name equals coreStream ignoring case, otherwise UNKNOWN.
		 */
		CommlogTracker(GatewayI aGateway)
		{
			this.gateway = aGateway;
			aGateway.addPropertyChangeListener(this);
			commlog = new CommLogTerminal(aGateway.getCommAdapter());
			if (gateway.getProductName().equalsIgnoreCase(coreStream))
			{
				commlogMenu = new JMenuItem(gateway.getCommAdapter().summaryString());
				commlog.setTitle(gateway.getCommAdapter().summaryString());
			}
			else
			{
				commlogMenu = new JMenuItem(UNKNOWN);
				commlog.setTitle(UNKNOWN);
			}
			commlogAction = getCommLogAction(commlog);
			commlogMenu.addActionListener(commlogAction);
		}

		/**
		 * The tracker lock is released before markLogToRemove takes the controller lock, because
		 * disposeOldCommlogs takes them in the opposite order and holding both here could
		 * deadlock.
		 */
		void markDisconnected()
		{
			synchronized (this)
			{
				disconnected = true;
				commlog.disconnect();
			}
			markLogToRemove(gateway);
			Utilities.showLater(new Runnable()
			{
				public void run()
				{
					// The suffix check keeps DISCONNECTED from being appended twice if the
					// connection drops more than once.
					if (commlogMenu.getText().indexOf(DISCONNECTED) == -1)
					{
						commlogMenu.setText(commlogMenu.getText() + DISCONNECTED);
						if (gateway.toString() != null && gateway.toString().length() != 0)
						{
							commlog.setTitle(gateway.toString() + DISCONNECTED);
						}
						else
						{
							commlog.setTitle(UNKNOWN + DISCONNECTED);
						}
					}
				}
			});
		}

		synchronized void cleanUp()
		{
			gateway.removePropertyChangeListener(this);
			commlogMenu.removeActionListener(this.commlogAction);
			commlog.disposeCommlogWhenClosed();
		}

		/**
		 * disconnected is volatile, so this listener reads it without taking the tracker lock.
		 */
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (evt.getPropertyName() == "ID_CHANGED")
			{
				String tempCommlogTitle;
				String tempActionTitle;
				if (gateway.toString() != null && gateway.toString().length() != 0)
				{
					tempCommlogTitle = gateway.toString();
					tempActionTitle = gateway.toString();
				}
				else
				{
					tempCommlogTitle = UNKNOWN;
					tempActionTitle = UNKNOWN;
				}
				if (disconnected)
				{
					tempActionTitle += DISCONNECTED;
					tempCommlogTitle += DISCONNECTED;
				}
				// The titles are copied into finals so the anonymous Runnable can capture them.
				final String actionTitle = tempActionTitle;
				final String commlogTitle = tempCommlogTitle;
				Utilities.showLater(new Runnable()
				{
					public void run()
					{
						if (commlogMenu != null)
						{
							commlogMenu.setText(actionTitle);
						}
						if (commlog != null)
						{
							commlog.setTitle(commlogTitle);
						}
					}
				});
			}
			else if (evt.getPropertyName() == "CONNECTION_STATE" && evt.getNewValue() == Boolean.FALSE)
			{
				markDisconnected();
			}
		}

	};

	private JMenuItem commLogMenu;

	/**
	 * Keyed by gateway; holds only live trackers, since markLogToRemove moves disconnected ones
	 * into commlogDataToRemove.
	 */
	private Map commlogDataMap = new HashMap(EXPECTED_COMMLOGS);
	private List commlogDataToRemove = new ArrayList(EXPECTED_COMMLOGS);
	private NumberedMenuList commLogMenuItems = new NumberedMenuList(EXPECTED_COMMLOGS);
	private Object commlogControllerLock = new Object();
	private final String coreStream = "CoreStream";
	private static final int EXPECTED_COMMLOGS = 17;
	private static final String DISCONNECTED = bundle.getStringSafely("Commlog.disconnected");
	private static final String UNKNOWN = bundle.getStringSafely("Commlog.unknownid");

	CommLogController()
	{
	}

	/**
	 * A menu rebuild is queued on every call, including when the tracker already exists.
	 */
	public CommLogTerminal getCommLogTerminal(GatewayI aGateway)
	{
		CommlogTracker aTracker = null;
		synchronized (commlogControllerLock)
		{
			if (commlogDataMap.containsKey(aGateway))
			{
				aTracker = (CommlogTracker) commlogDataMap.get(aGateway);
			}
			else
			{
				aTracker = new CommlogTracker(aGateway);
				commlogDataMap.put(aGateway, aTracker);
			}
		}

		if (aTracker != null)
		{
			addMenuItem(aTracker.commlogMenu);
			if (Context.isDebugEnabled(DebugControl.SHOW_COMMLOGS_AUTO))
			{
				showDebugCommLog(aTracker.commlog);
			}
		}
		else
		{
			System.err.println("Error creating commlog.");
		}
		return aTracker.commlog;
	}

	/**
	 * Pending removals are disposed first; the remaining trackers are then visited through a
	 * snapshot of the map values.
	 */
	void cleanUp()
	{
		disposeOldCommlogs();
		synchronized (commlogControllerLock)
		{
			if (!commlogDataMap.isEmpty())
			{
				Iterator iter = new ArrayList(commlogDataMap.values()).iterator();

				while (iter.hasNext())
				{
					CommlogTracker commLog = (CommlogTracker) iter.next();

					if (commLog != null)
					{
						commLog.cleanUp();
						removeMenuItem(commLog.commlogMenu);
					}
				}
			}
		}
	}

	/**
	 * Iterates a copy of the list; if a tracker's cleanUp throws, the loop stops before clear(),
	 * so the unvisited trackers stay queued for the next call.
	 */
	void disposeOldCommlogs()
	{
		synchronized (commlogControllerLock)
		{
			if (commlogDataToRemove.isEmpty())
			{
				return;
			}
			try
			{
				Iterator iter = new ArrayList(commlogDataToRemove).iterator();

				while (iter.hasNext())
				{
					CommlogTracker element = (CommlogTracker) iter.next();
					element.cleanUp();
					removeMenuItem(element.commlogMenu);
				}
				commlogDataToRemove.clear();
			}
			catch (RuntimeException rt)
			{
				rt.printStackTrace();
			}
		}

	}

	/**
	 * The submenu is fetched from ToolControl each time; it is disabled when no items exist,
	 * otherwise every item is added in NumberedMenuList order.
	 */
	private void populateCommLogMenu()
	{
		commLogMenu = ToolControl.getCommLogSubMenu();
		if (commLogMenu == null || commLogMenuItems == null)
		{
			return;
		}
		// disable menu if there are no commLogs
		if (commLogMenuItems.isEmpty())
		{
			commLogMenu.setEnabled(false);
		}
		else
		{
			commLogMenu.setEnabled(true);
			// add all commlog menu items
			java.util.List newMenus = new ArrayList(commLogMenuItems.toArray());
			Iterator iter = newMenus.iterator();
			while (iter.hasNext())
			{
				commLogMenu.add((AbstractButton) iter.next());
			}
		}

	}

	private void clearCommLogMenu()
	{
		commLogMenu = ToolControl.getCommLogSubMenu();
		if (commLogMenu != null)
		{
			List currentMenus = commLogMenuItems.toArray();
			Iterator iter = currentMenus.iterator();
			while (iter.hasNext())
			{
				JMenuItem element = (JMenuItem) iter.next();
				commLogMenu.remove(element);

			}
		}
	}

	/**
	 * Menu changes are queued through Utilities.showLater as clear, modify, repopulate, so the
	 * submenu always mirrors commLogMenuItems.
	 */
	private void addMenuItem(final AbstractButton aCommLogMenu)
	{
		Utilities.showLater(new Runnable()
		{
			public void run()
			{
				clearCommLogMenu();
				commLogMenuItems.add(aCommLogMenu);
				populateCommLogMenu();
			}
		});
	}

	private void removeMenuItem(final AbstractButton aCommLogMenu)
	{
		Utilities.showLater(new Runnable()
		{
			public void run()
			{
				clearCommLogMenu();
				commLogMenuItems.remove(aCommLogMenu);
				populateCommLogMenu();
			}
		});
	}

	void markLogToRemove(GatewayI aGateway)
	{
		synchronized (commlogControllerLock)
		{
			if (this.commlogDataMap.containsKey(aGateway))
			{
				CommlogTracker trackerToMove = (CommlogTracker) this.commlogDataMap.remove(aGateway);
				this.commlogDataToRemove.add(trackerToMove);
			}
		}
	}

	/**
	 * The state test masks ICONIFIED, so a minimized frame is restored to NORMAL before setVisible
	 * brings it up.
	 */
	private static ActionListener getCommLogAction(final CommLogTerminal aCommLog)
	{
		ActionListener aCommLogAction = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				Window theWindow = aCommLog.getWindow();
				
					if (theWindow instanceof JFrame)
					{
						JFrame theFrame = (JFrame) theWindow;
						if ((theFrame.getState() & JFrame.ICONIFIED) == JFrame.ICONIFIED)
						{
							theFrame.setState(JFrame.NORMAL);
						}
					}
				aCommLog.setVisible(true);
			}

		};
		return aCommLogAction;
	}

	/**
	 * Places the terminal at the screen origin and then brings the main frame to the front, so the
	 * auto-shown log does not cover it.
	 */
	private static void showDebugCommLog(final CommLogTerminal aCommLog)
	{
		Utilities.showLater(new Runnable()
		{

			public void run()
			{
				aCommLog.getFrame().setLocation(0, 0);
				aCommLog.setVisible(true);
				if (Context.getFrame() != null)
				{
					Context.getFrame().toFront();
				}
			}

		});
	}
}
