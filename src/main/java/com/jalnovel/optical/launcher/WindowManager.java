/*
 * Keeps a Swing tree and the Window menus in step with every open application manager, the
 * applications it hosts, and the extra windows opened beside them, and lets the user show, open,
 * dock, cascade, minimise or close them from that tree. Managers are registered with a product
 * through addNodalManager, and then report changes through processNodalWindowManagerEvent, which
 * edits the tree under that manager's node. Each change is followed by a rebuild of the per-window
 * menus through updateWindowMenus. Structural tree edits are wrapped in buildPaths and resetPaths
 * so that rows the user had expanded stay expanded. A shared title listener on every tracked frame
 * redraws the tree and asks each manager and the launcher to rebuild their menu bars whenever a
 * window title changes.
 */
package com.jalnovel.optical.launcher;

import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.optical.nodalmanager.AppManager;
import com.jalnovel.optical.nodalmanager.CascadeSupport;
import com.jalnovel.optical.nodalmanager.NodalWindowManagerEvent;
import com.jalnovel.optical.nodalmanager.interfaces.ExternalWindow;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.NodalWindowManagerListener;
import com.jalnovel.optical.nodalmanager.interfaces.WindowMenu;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.launcher.LauncherContextAdaptor;
import com.jalnovel.tnui.preferences.NodalMgrPreferenceUtilities;
import com.jalnovel.tnui.product.ProductI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Listens to each registered manager's window handler and reads its labels from bundle, which the
 * class reaches through the TnuiResource interface, alongside a second bundle loaded from
 * NMResources.
 */
public class WindowManager implements NodalWindowManagerListener, TnuiResource {

	/**
	 * Sits below the tree; the constructor gives it the legend title and the legend panel.
	 */
	private BirdBeak bbc = new BirdBeak();

	/**
	 * Maps each ProductI to its AppManager. Every lookup by manager scans the entries and compares
	 * them by identity, so each manager is expected under one product only.
	 */
	private Map activeNodalManagerMap = new HashMap(); // products and managers

	/**
	 * Launcher-level external windows in the order they were added; createMenu, updateWindowMenus
	 * and the minimise, restore and cascade passes all walk this list.
	 */
	private List externalWindows = new ArrayList();

	/**
	 * Gives each LauncherExternalWindow the JMenu created for it in addLauncherExternalWindow;
	 * updateWindowMenus clears and refills these menus.
	 */
	private Map menuOwnerMap = new HashMap();

	/**
	 * Replaced by a new map on each createMenu call; it links the menu items built there to their
	 * frames for menuItemListener.
	 */
	private Map itemToWindowMap;

	private LauncherUI launcher;

	private JTree windowTree;

	private DefaultMutableTreeNode root; // root node

	private DefaultTreeModel dtm;

	/**
	 * Acts only on the second click of a double-click; single clicks are left to clickListener.
	 */
	private MouseListener doubleListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 2) {
				processDoubleClick(e);
			}
		}
	};

	private JPanel treePanel;

	/**
	 * Passes every click on, and processClicked then ignores anything but the right button.
	 */
	private MouseListener clickListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			processClicked(e);
		}
	};

	/**
	 * Resolves the clicked item through itemToWindowMap, so it serves only items built by
	 * createMenu. An iconified frame is set back to NORMAL first, because setVisible alone would
	 * leave it minimised.
	 */
	private ActionListener menuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Frame frame;
			frame = (Frame) itemToWindowMap.get(e.getSource());
			if (frame.getState() == Frame.ICONIFIED)
				frame.setState(Frame.NORMAL);
			frame.setVisible(true);
		}
	};

	private Action showAction;

	private Action openAction;

	private Action returnManagerAction;

	private Action returnToManagerAction;

	private Action returnAllAction;

	private Action closeAction;

	private Action cascadeAction;

	private Action minimizeAction;

	private Action restoreAction;

	private Action moreWindowsAction;

	/**
	 * Caps the numbered window entries in each menu; the digit mnemonics run 1 to 9, and the tenth
	 * entry uses 0.
	 */
	private static int MAX_WINDOW_ENTRIES = 10;

	private static int ICON_SIZE = 10;

	/**
	 * Holds the expanded rows captured by buildPaths until resetPaths expands them again.
	 */
	private List pathList = new ArrayList();

	private ResourceBundle resources;

	/**
	 * Shared by every tracked frame's "title" property. Alarm banner frames are skipped because
	 * their menu and tree label is a fixed resource string, not the title. For any other frame the
	 * paths are saved, the whole tree is reloaded from the root, the paths are restored, and then
	 * every manager's menu bar and the launcher's menu bar are rebuilt so the numbered entries
	 * show the new title.
	 */
	private PropertyChangeListener titleChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			if ("title".equals(evt.getPropertyName())) {
				if (isAlarmBannerFrame(evt.getSource()))
					return;
				buildPaths();
				dtm.nodeStructureChanged(root);
				windowTree.revalidate();
				windowTree.repaint();
				resetPaths();
				AppManager appManager = null;
				Iterator it = getNodalManagers().iterator();
				while (it.hasNext()) {
					appManager = (AppManager) it.next();
					appManager.rebuildMenuBar();
				}
				launcher.rebuildMenuBar();
			}
		}
	};

	/**
	 * Builds the tree under a root labelled with the launcher frame's title, puts it into a scroll
	 * pane, and then builds the legend. createActions runs last because it reads resources, which
	 * is loaded at the start of the constructor.
	 */
	WindowManager(LauncherUI launcher) {
		this.launcher = launcher;
		resources = ResourceBundle.getBundle(
				"com.jalnovel.optical.nodalmanager.NMResources", Locale
						.getDefault(), getClass().getClassLoader());

		windowTree = new JTree();
		root = new DefaultMutableTreeNode(launcher.getLauncherFrame().getTitle());
		dtm = new DefaultTreeModel(root);
		windowTree.setModel(dtm);
		windowTree.setCellRenderer(new MyRenderer());
		windowTree.addMouseListener(clickListener);
		windowTree.addMouseListener(doubleListener);
		// A toggle count of 0 stops clicks from expanding or collapsing rows, so a double-click on
		// a manager shows it and leaves its children as they are.
		windowTree.setToggleClickCount(0);

		treePanel = new JPanel(new BorderLayout());
		JScrollPane scroller = new JScrollPane();
		scroller.getViewport().add(windowTree);
		treePanel.add(scroller, BorderLayout.CENTER);
		treePanel.add(bbc, BorderLayout.SOUTH);

		// icon states: 1 = hidden, 2 = separate window, 3 = visible
		JPanel legend = new JPanel(new GridBagLayout());
		JLabel label1 = new JLabel(bundle.getStringSafely("Legend.hidden"));
		label1.setIcon(new WindowIcon(ICON_SIZE, 1));
		JLabel label2 = new JLabel(bundle.getStringSafely("Legend.visible"));
		label2.setIcon(new WindowIcon(ICON_SIZE, 3));
		JLabel label3 = new JLabel(bundle.getStringSafely("Legend.window"));
		label3.setIcon(new WindowIcon(ICON_SIZE, 2));
		legend.add(label1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 13, 0, 0), 0, 0));
		legend.add(label2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 13, 0, 0), 0, 0));
		legend.add(label3, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 13, 0, 0), 0, 0));
		bbc.setText(bundle.getStringSafely("Legend.title"));
		bbc.setComponent(legend);

		createActions();
	}

	/**
	 * The manager's tree node is looked up before the switch; the close case at 6 ignores it and
	 * removes the whole manager instead. Types outside 0 to 6 are ignored.
	 */
	public void processNodalWindowManagerEvent(NodalWindowManagerEvent e) {

		DefaultMutableTreeNode targetNode = getTargetNodeForEvent(e);

		switch (e.getEventType()) {
		case 0: // external window added
			processExternalWindowAdded(targetNode, e);
			break;
		case 1: // external window removed
			processExternalWindowRemoved(targetNode, e);
			break;
		case 2: // nodal application added
			processNodalAppAdded(targetNode, e);
			break;
		case 3: // nodal application removed
			processNodalAppRemoved(targetNode, e);
			break;
		case 4: // tab added
			processTabAdded(targetNode, e);
			break;
		case 5: // nodal application closed
			processNodalAppClosed(targetNode, e);
			break;
		case 6: // nodal manager closed
			processNodalManagerClosed(e);
			break;
		}
	}

	/**
	 * Recomputes the icon state of every application under the manager's node. An app in its own
	 * window gets 2. Otherwise it gets 3, unless the manager is not in its own visible window and
	 * is also not the launcher's current manager, in which case it gets 1. For example, an app
	 * docked in a background manager shown inside the launcher ends up as 1.
	 */
	void updateNodalManagerWindowState(AppManager appManager) {

		DefaultMutableTreeNode node = null;
		Object obj = null;

		NodalApplicationTreeNode natn = null;
		NodalApplication app = null;

		DefaultMutableTreeNode dmtn = getTargetNodeForNodalManager(appManager);
		int cnt = dmtn.getChildCount();

		for (int x = 0; x < cnt; x++) {
			node = (DefaultMutableTreeNode) dmtn.getChildAt(x);
			obj = node.getUserObject();
			if (obj instanceof NodalApplicationTreeNode) {
				natn = (NodalApplicationTreeNode) obj;
				app = natn.getNodalApplication();
				if (appManager.isAppInSeparateWindow(app)) {
					natn.setState(2);
				} else {
					natn.setState(3);
					if (!isNodalManagerInWindow(appManager)) {
						if (appManager != launcher.getCurrentNodalManager())
							natn.setState(1);
					}
				}
			}
		}

		// The paths are saved before expandPath because expandPath fires nodeStructureChanged on
		// this node, which drops the expanded state of rows below it.
		windowTree.repaint();
		buildPaths();
		expandPath(dmtn);
		resetPaths();

		updateWindowMenus();
	}

	JPanel getTreePanel() {
		return treePanel;
	}

	/**
	 * Null arguments are reported with a stack dump and nothing is registered. Otherwise the
	 * manager is stored, this object subscribes to its window events, and a new top-level node is
	 * added.
	 */
	void addNodalManager(AppManager nodalManager, ProductI product) {
		if (nodalManager == null) {
			System.err.println("Trying to add null nodal manager");
			Thread.currentThread().dumpStack();
			return;
		}
		if (product == null) {
			System.err.println("Trying to add null productI");
			Thread.currentThread().dumpStack();
			return;
		}
		activeNodalManagerMap.put(product, nodalManager);
		nodalManager.getNodalWindowHandler().addNodalWindowManagerListener(this);

		DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode();
		dmtn.setUserObject(new NodalManagerTreeNode(product, nodalManager));
		// The expanded rows are captured before the node is added, because nodeStructureChanged on
		// the root collapses every expanded row below it.
		buildPaths();
		root.add(dmtn);
		dtm.nodeStructureChanged(root);
		windowTree.expandPath(new TreePath(root.getPath()));

		updateWindowMenus();

		resetPaths();
	}

	/**
	 * Finds the product entry whose value is this exact manager and takes it down. If the manager
	 * is not registered, only updateWindowMenus runs.
	 */
	void removeNodalManager(AppManager appManager) {

		Map.Entry entry = null;
		Iterator it = activeNodalManagerMap.entrySet().iterator();
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			if (entry.getValue() != appManager)
				continue;

			appManager.getContext().setBusyAll(false);
			// Removing from the map while iterating is only workable because the loop breaks right
			// after this branch, so the iterator is never advanced again.
			activeNodalManagerMap.remove((ProductI) entry.getKey());

			LauncherContextAdaptor.cleanUpNodalManager(appManager);

			appManager.getNodalWindowHandler().removeNodalWindowManagerListener(
					this);
			buildPaths();

			DefaultMutableTreeNode node = findNodeForNodalManager(appManager);
			root.remove(node);
			// Clearing the user object detaches the removed node from its manager, so the manager
			// is not kept through it.
			node.setUserObject(null);
			dtm.nodeStructureChanged(root);
			windowTree.expandPath(new TreePath(root.getPath()));

			resetPaths();

			// The size is stored only while the manager's own frame is showing, so a docked or
			// hidden manager does not overwrite the saved size.
			JFrame f = appManager.getJFrame();
			if (f.isVisible()) {
				NodalMgrPreferenceUtilities.setLastWindowSize(f.getSize());
			}
			break;
		}

		updateWindowMenus();
	}

	/**
	 * Does nothing for a product with no registered manager; otherwise it shows that manager
	 * together with its product.
	 */
	void setFocusOnProduct(ProductI product) {

		AppManager appManager = getNodalManagerForProduct(product);

		if (appManager == null)
			return;

		launcher.showNodalManager(appManager, getProductForNodalManager(appManager));

	}

	/**
	 * Records every visible row that is currently expanded. Callers run this before any change
	 * that fires nodeStructureChanged and call resetPaths afterwards, because JTree forgets the
	 * expanded state below a node whose structure changed.
	 */
	void buildPaths() {
		TreePath path = null;
		pathList.clear();
		int cnt = windowTree.getRowCount();
		for (int x = 0; x < cnt; x++) {
			path = windowTree.getPathForRow(x);
			if (windowTree.isExpanded(path)) {
				pathList.add(path);
			}
		}
	}

	/**
	 * Expands every path saved by the last buildPaths, restoring what the user had open.
	 */
	void resetPaths() {
		Iterator it = pathList.iterator();
		while (it.hasNext())
			windowTree.expandPath((TreePath) it.next());
	}

	/**
	 * Builds a fresh Window menu: minimise, restore and cascade, then a separator, then numbered
	 * items for each manager in its own visible window, then numbered items for external frames.
	 * itemToWindowMap is replaced, so only items from the latest menu resolve in menuItemListener.
	 */
	JMenu createMenu() {
		JMenu windowMenu = null;

		itemToWindowMap = new HashMap();
		int idx = 1;

		windowMenu = new JMenu(bundle.getStringSafely("Window"));
		windowMenu.getPopupMenu().setLightWeightPopupEnabled(false);
		// A missing mnemonic resource is tolerated, and the menu then has no mnemonic.
		try {
			windowMenu
					.setMnemonic(bundle.getCharacter("Window.mnemonic").charValue());
		} catch (MissingResourceException e) {
		}

		windowMenu.add(minimizeAction);
		windowMenu.add(restoreAction);
		windowMenu.add(cascadeAction);

		JSeparator sep = new JSeparator();
		windowMenu.add(sep);

		Map.Entry entry = null;
		AppManager appManager = null;
		Iterator it = activeNodalManagerMap.entrySet().iterator();
		Frame f = null;

		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			appManager = (AppManager) entry.getValue();
			if (isNodalManagerInWindow(appManager)) {
				f = appManager.getJFrame();
				configureMenuItem(windowMenu, idx, f);
				idx++;
			}
		}

		// Only external windows that are Frames get an entry; other Window types are passed over
		// without using up a number.
		LauncherExternalWindow lew;
		Iterator it2 = externalWindows.iterator();
		while (it2.hasNext()) {
			lew = (LauncherExternalWindow) it2.next();
			Window window = lew.getWindow();
			if (window instanceof Frame) {
				f = (Frame) window;
				configureMenuItem(windowMenu, idx, f);
				idx++;
			}
		}

		sep.setVisible(true);
		cascadeAction.setEnabled(true);
		restoreAction.setEnabled(true);
		minimizeAction.setEnabled(true);

		// idx still being 1 means no frame was listed, so the separator is hidden and the three
		// arrangement actions are disabled.
		if (idx == 1) {
			sep.setVisible(false);
			cascadeAction.setEnabled(false);
			restoreAction.setEnabled(false);
			minimizeAction.setEnabled(false);
		}

		// idx ends one past the last number handed out; with ten or more frames counted, idx
		// exceeds 10 and a link to the windows tab is appended.
		if (idx > MAX_WINDOW_ENTRIES) {
			windowMenu.add(new JSeparator());
			windowMenu.add(moreWindowsAction);
		}

		updateWindowMenus();

		return windowMenu;
	}

	/**
	 * Acts only while the tree itself is the given component and its panel is on screen. It shows
	 * whatever the lead selection names: a launcher external frame, a manager, an app (through the
	 * manager that contains it), or an external window.
	 */
	void getComponentAfter(Component currentComponent) {
		if (currentComponent != windowTree)
			return;
		if (!getTreePanel().isShowing())
			return;
		TreePath path = windowTree.getLeadSelectionPath();
		if (path == null)
			return;

		if (isLauncherExternalNode(path)) {
			showLauncherExternalWindow(getLauncherExternalTreeNodeForPath(path));
		} else if (isNodalManagerNode(path)) {
			NodalManagerTreeNode nmtn = getNodalManagerTreeNodeForPath(path);
			AppManager appManager = nmtn.getNodalManager();
			launcher.showNodalManager(appManager, getProductForNodalManager(appManager));
		} else {
			if (isApplicationNode(path)) {
				NodalApplicationTreeNode natn = getNodalApplicationTreeNodeForPath(path);
			Map.Entry entry = null;
			AppManager appManager = null;
			Iterator it = activeNodalManagerMap.entrySet().iterator();
				while (it.hasNext()) {
				entry = (Map.Entry) it.next();
					appManager = (AppManager) entry.getValue();
					if (appManager.contains(natn.getNodalApplication())) {
						showNodalApplication(appManager, natn.getNodalApplication());
						break;
				}
				}
			} else if (isExternalWindowNode(path)) {
				ExternalWindowTreeNode ewtn = getExternalWindowTreeNodeForPath(path);
				showExternalWindow(ewtn.getExternalWindow());
			}
		}
	}

	/**
	 * Returns null for a null product, or when the product was never registered.
	 */
	AppManager getNodalManagerForProduct(ProductI product) {
		if (product == null)
			return null;
		return (AppManager) activeNodalManagerMap.get(product);
	}

	/**
	 * Returns a new list of the registered managers in the map's iteration order, which HashMap
	 * leaves unspecified.
	 */
	public List getNodalManagers() {
		Map.Entry entry = null;
		List nodalManagers = new ArrayList();
		Iterator it = activeNodalManagerMap.entrySet().iterator();
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			nodalManagers.add(entry.getValue());
		}
		return nodalManagers;
	}

	/**
	 * Returns a copy, so callers can iterate over it while windows are being added or removed.
	 */
	List getExternalWindows() {
		return new ArrayList(externalWindows);
	}

	/**
	 * Unhooks the title listener first, then forgets the window and its menu. The tree node is
	 * matched by the frame's identity, and the loop stops at the first match, right after the
	 * removal shifts the child indices.
	 */
	void removeLauncherExternalWindow(LauncherExternalWindow lew) {
		DefaultMutableTreeNode dmtn = null;
		Object obj = null;
		LauncherExternalWindowTreeNode node = null;

		removeTitleListener(lew.getWindow());

		externalWindows.remove(lew);
		menuOwnerMap.remove(lew);

		int cnt = root.getChildCount();
		for (int x = 0; x < cnt; x++) {
			dmtn = (DefaultMutableTreeNode) root.getChildAt(x);
			obj = dmtn.getUserObject();
			if (obj instanceof LauncherExternalWindowTreeNode) {
				node = (LauncherExternalWindowTreeNode) obj;
				if (node.getExternalWindow() == lew.getWindow()) {
					root.remove(dmtn);
					buildPaths();
					expandPath(root);
					resetPaths();
					break;
				}
			}
		}

		updateWindowMenus();
	}

	/**
	 * Returns the new Window menu for a window seen for the first time, or null when the window
	 * was already known or lew is null. The window's getWindow() must be a Frame, or the cast when
	 * its tree node is built throws ClassCastException.
	 */
	JMenu addLauncherExternalWindow(LauncherExternalWindow lew) {
		if (lew == null)
			return null;

		JMenu windowMenu = null;
		if (!externalWindows.contains(lew)) {
			externalWindows.add(lew);

			// A local JMenu subclass that adds only the WindowMenu marker interface to JMenu.
			class TheWindowMenu extends JMenu implements WindowMenu {
				TheWindowMenu(String title) {
					super(title);
				}
			}
			windowMenu = new TheWindowMenu(bundle.getStringSafely("Window"));
			windowMenu
					.setMnemonic(bundle.getCharacter("Window.mnemonic").charValue());
			menuOwnerMap.put(lew, windowMenu);
		}

		DefaultMutableTreeNode node = new DefaultMutableTreeNode();
		LauncherExternalWindowTreeNode lewtn = new LauncherExternalWindowTreeNode(
				(Frame) lew.getWindow());
		node.setUserObject(lewtn);

		// containsNode compares the frames by identity, so re-adding a known window neither
		// duplicates its row nor refreshes the menus. The window is still brought to the front in
		// both cases.
		if (!containsNode(node)) {
			buildPaths();
			root.add(node);
			expandPath(root);
			windowTree.repaint();

			updateWindowMenus();

			resetPaths();
		}

		lew.getWindow().setVisible(true);
		lew.getWindow().toFront();
		return windowMenu;
	}

	/**
	 * Rebuilds the menu owned by each launcher external window. Each menu lists the launcher frame
	 * as entry 1, then the managers in their own visible windows, then every other external Frame
	 * except the window that owns the menu. Entries stop at MAX_WINDOW_ENTRIES. The mnemonic is 48
	 * plus the number, the character code of that digit, so entry 3 gets '3'. Entry 10 would give
	 * ':', so 48, the code of '0', is used instead.
	 */
	void updateWindowMenus() {

		LauncherExternalWindow lew = null;
		LauncherExternalWindow lew2 = null;
		JMenu windowMenu = null;
		AppManager appManager = null;
		Iterator it = externalWindows.iterator();
		Frame f = null;

		while (it.hasNext()) {

			// Numbering restarts for every menu, because each window's menu leaves out the window
			// itself.
			int idx = 1;

			lew = (LauncherExternalWindow) it.next();
			windowMenu = (JMenu) menuOwnerMap.get(lew);
			windowMenu.removeAll();

			// Each entry gets its own action bound to one window, so the entries do not need a
			// shared item-to-window map. An iconified frame is restored before being shown.
			class AnAction extends AbstractAction {
				private Window window;

				AnAction(Window window) {
					this.window = window;
				}

				public void actionPerformed(ActionEvent e) {
					if (window instanceof Frame) {
						Frame frame = (Frame) window;
						if (frame.getState() == Frame.ICONIFIED)
							frame.setState(Frame.NORMAL);
					}
					window.setVisible(true);
				}
			}

			Action launcherAction = new AnAction(launcher.getLauncherFrame());
			launcherAction.putValue(Action.NAME, idx + " "
					+ launcher.getLauncherFrame().getTitle());
			launcherAction.putValue(Action.MNEMONIC_KEY, new Integer(48 + idx));
			windowMenu.add(launcherAction);
			idx++;

			Iterator it2 = activeNodalManagerMap.entrySet().iterator();
			while (it2.hasNext()) {
				appManager = (AppManager) ((Map.Entry) it2.next()).getValue();
				if (!isNodalManagerInWindow(appManager))
					continue;
				Action nodalAction = new AnAction(appManager.getJFrame());
				nodalAction.putValue(Action.NAME, idx + " "
						+ appManager.getJFrame().getTitle());
				nodalAction.putValue(Action.MNEMONIC_KEY, new Integer(48 + idx));
				if (idx == MAX_WINDOW_ENTRIES)
					nodalAction.putValue(Action.MNEMONIC_KEY, new Integer(48));
				windowMenu.add(nodalAction);
				idx++;
				if (idx > MAX_WINDOW_ENTRIES)
					break;
			}
			// External windows are listed only if the manager entries left room. A non-Frame
			// window gets an action that is never added, and it uses up no number.
			if (idx <= MAX_WINDOW_ENTRIES) {
				Iterator it3 = externalWindows.iterator();
				while (it3.hasNext()) {
					lew2 = (LauncherExternalWindow) it3.next();
					if (lew2 == lew)
						continue;
					Action externalAction = new AnAction(lew2.getWindow());
					if (lew2.getWindow() instanceof Frame) {
						f = (Frame) lew2.getWindow();
						String title = f.getTitle();
						if (isAlarmBannerFrame(f))
							title = bundle.getStringSafely("Launcher.AlarmBannerTitle");
						externalAction.putValue(Action.NAME, idx + " " + title);
						externalAction.putValue(Action.MNEMONIC_KEY, new Integer(
								48 + idx));
						if (idx == MAX_WINDOW_ENTRIES)
							externalAction.putValue(Action.MNEMONIC_KEY, new Integer(
									48));
						windowMenu.add(externalAction);
						idx++;
						if (idx > MAX_WINDOW_ENTRIES)
							break;
					}
				}
			}

			// idx passes 10 only after the tenth entry, so the link to the windows tab appears
			// once ten windows are listed.
			if (idx > MAX_WINDOW_ENTRIES) {
				windowMenu.add(new JSeparator());
				windowMenu.add(moreWindowsAction);
			}

			windowMenu.revalidate();
			windowMenu.repaint();

		}
	}

	/**
	 * Reverse lookup by identity over the product map; returns null for an unregistered manager.
	 */
	ProductI getProductForNodalManager(AppManager appManager) {

		Map.Entry entry = null;
		Iterator it = activeNodalManagerMap.entrySet().iterator();
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			if (entry.getValue() == appManager)
				return (ProductI) entry.getKey();
		}
		return null;
	}

	/**
	 * Matches on the identity of each manager's JFrame and returns the first product found, or
	 * null.
	 */
	ProductI getProductByJFrame(JFrame frame) {
		Map.Entry entry = null;
		AppManager appManager = null;
		ProductI product = null;

		Iterator it = activeNodalManagerMap.entrySet().iterator();
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			appManager = (AppManager) entry.getValue();
			if (appManager.getJFrame() == frame) {
				product = (ProductI) entry.getKey();
				break;
			}
		}
		return product;
	}

	/**
	 * Recognises the alarm banner by a substring of its runtime class name, so any class whose
	 * name contains that text counts as one.
	 */
	private boolean isAlarmBannerFrame(Object source) {
		return source.getClass().getName().indexOf("AlarmBannerFrame") > -1;
	}

	/**
	 * Brings the manager forward first. A short-lived thread then queues the activation on the
	 * event dispatch thread, so it runs as its own later event rather than inside the current one.
	 */
	private void showNodalApplication(final AppManager appManager,
			final NodalApplication app) {
		launcher.showNodalManager(appManager, getProductForNodalManager(appManager));

		Thread t = new Thread() {
			public void run() {
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						appManager.activateApplication(app);
					}
				});
			}
		};
		t.start();
	}

	/**
	 * Runs on the event dispatch thread; an iconified Frame is set to NORMAL before being made
	 * visible, since setVisible does not restore a minimised frame.
	 */
	private void showExternalWindow(final ExternalWindow externalWindow) {

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				Window window = externalWindow.getWindow();
				if (window instanceof Frame) {
					Frame frame = (Frame) window;
					if (frame.getState() == Frame.ICONIFIED) {
						frame.setState(Frame.NORMAL);
					}
				}
				window.setVisible(true);
			}
		});

	}

	/**
	 * Requires the frame to be a JFrame and the first component in its focus traversal policy to
	 * be a JComponent, because both are cast before being handed to FocusSupport.
	 */
	private void showLauncherExternalWindow(LauncherExternalWindowTreeNode lewtn) {

		Frame frame = lewtn.getExternalWindow();

		final FocusSupport fs = new FocusSupport((JFrame) frame,
				(JComponent) frame.getFocusTraversalPolicy().getFirstComponent(
						frame));
		fs.start();
	}

	/**
	 * Builds one numbered item, using the fixed alarm banner label for that frame instead of its
	 * title. Item 10 gets the '0' mnemonic. Numbers from 11 up build an item but never add it, and
	 * never map it in itemToWindowMap.
	 */
	private void configureMenuItem(JMenu windowMenu, int cnt, Frame frame) {
		String title = cnt + " " + frame.getTitle();
		if (isAlarmBannerFrame(frame))
			title = cnt + " " + bundle.getStringSafely("Launcher.AlarmBannerTitle");
		JMenuItem item = new JMenuItem(title);
		item.setMnemonic(cnt + 48);
		item.addActionListener(menuItemListener);
		if (cnt == MAX_WINDOW_ENTRIES)
			item.setMnemonic(48);
		if (cnt < MAX_WINDOW_ENTRIES + 1) {
			windowMenu.add(item);
			itemToWindowMap.put(item, frame);
		}
	}

	/**
	 * Creates every tree and menu action once. The popup actions take their names from bundle.
	 * Minimise, restore and cascade take their names and mnemonics from resources and start
	 * disabled until createMenu finds a window to act on.
	 */
	private void createActions() {

		moreWindowsAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				launcher.setFocusOnWindowsTab();
			}
		};
		moreWindowsAction.putValue(Action.NAME, bundle
				.getString("Launcher.morewindows"));

		showAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				processShowAction();
			}
		};
		showAction.putValue(Action.NAME, bundle.getString("Launcher.show"));

		openAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				processOpenInNewWindow();
			}
		};
		openAction.putValue(Action.NAME, bundle
				.getString("Launcher.openinnewwindow"));

		returnManagerAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				processReturnToMainWindow();
			}
		};
		returnManagerAction.putValue(Action.NAME, bundle
				.getString("Launcher.returntomainwindow"));

		returnToManagerAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				processReturnToNodalManager();
			}
		};
		returnToManagerAction.putValue(Action.NAME, bundle
				.getString("Launcher.returntonodalmanager"));

		returnAllAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				processReturnAllApps();
			}
		};
		returnAllAction.putValue(Action.NAME, bundle
				.getString("Launcher.returnallapplications"));

		closeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				processCloseAction();
			}
		};
		closeAction.putValue(Action.NAME, bundle.getString("Launcher.close"));

		minimizeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				processMinimizeAll();
			}
		};
		minimizeAction.putValue(Action.NAME, resources.getString("MINIMIZE_ALL"));
		minimizeAction.putValue(Action.MNEMONIC_KEY, resources
				.getObject("MNEMONIC_MINIMIZE_ALL"));
		minimizeAction.setEnabled(false);

		restoreAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				processRestoreAll();
			}
		};
		restoreAction.putValue(Action.NAME, resources.getString("RESTORE_ALL"));
		restoreAction.putValue(Action.MNEMONIC_KEY, resources
				.getObject("MNEMONIC_RESTORE_ALL"));
		restoreAction.setEnabled(false);

		cascadeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				processCascadeAll();
			}
		};
		cascadeAction.putValue(Action.NAME, resources.getString("CASCADE_ALL"));
		cascadeAction.putValue(Action.MNEMONIC_KEY, resources
				.getObject("MNEMONIC_CASCADE_ALL"));
		cascadeAction.setEnabled(false);
	}

	/**
	 * Rows are checked in a fixed order: app, then manager, then external window, then launcher
	 * external window. An app that no registered manager contains falls through to the later
	 * checks, which do not match it.
	 */
	private void processDoubleClick(MouseEvent e) {

		// getRowForLocation returns -1 when the click lies below the last row.
		int row = windowTree.getRowForLocation(e.getPoint().x, e.getPoint().y);
		if (row == -1)
			return;

		TreePath thePath = windowTree.getPathForRow(row);
		if (thePath == null)
			return;

		if (isApplicationNode(thePath)) {
			NodalApplicationTreeNode natn = getNodalApplicationTreeNodeForPath(thePath);
			Map.Entry entry = null;
			AppManager appManager = null;
			Iterator it = activeNodalManagerMap.entrySet().iterator();
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				appManager = (AppManager) entry.getValue();
				if (appManager.contains(natn.getNodalApplication())) {
					showNodalApplication(appManager, natn.getNodalApplication());
					return;
				}
			}
		}

		if (isNodalManagerNode(thePath)) {
			NodalManagerTreeNode nmtn = getNodalManagerTreeNodeForPath(thePath);
			Map.Entry entry = null;
			Iterator it = activeNodalManagerMap.entrySet().iterator();
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				if (entry.getValue() == nmtn.getNodalManager()) {
					launcher.showNodalManager(nmtn.getNodalManager(), (ProductI) entry
							.getKey());
					break;
				}
			}
			return;
		}

		if (isExternalWindowNode(thePath)) {
			ExternalWindowTreeNode ewtn = getExternalWindowTreeNodeForPath(thePath);
			showExternalWindow(ewtn.getExternalWindow());
			return;
		}

		if (isLauncherExternalNode(thePath)) {
			LauncherExternalWindowTreeNode lewtn = getLauncherExternalTreeNodeForPath(thePath);
			showLauncherExternalWindow(lewtn);
		}
	}

	/**
	 * Managers minimise their own windows through processMinimizeAllRequest. External Frames are
	 * then iconified through setExtendedState, which requires each of them to be a JFrame for the
	 * cast.
	 */
	private void processMinimizeAll() {
		Map.Entry entry = null;
		Window window = null;

		Iterator it = activeNodalManagerMap.entrySet().iterator();
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			((AppManager) entry.getValue()).processMinimizeAllRequest();
		}

		Iterator it2 = externalWindows.iterator();
		while (it2.hasNext()) {
			window = ((LauncherExternalWindow) it2.next()).getWindow();
			if (window instanceof Frame) {
				((JFrame) window).setExtendedState(Frame.ICONIFIED);
			}
		}
	}

	/**
	 * The managers restore their own windows, and external JFrames are restored only if they are
	 * iconified. Focus is then handed back to the launcher frame through FocusSupport.
	 */
	private void processRestoreAll() {
		Map.Entry entry = null;
		Window window = null;
		JFrame frame = null;

		Iterator it = activeNodalManagerMap.entrySet().iterator();
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			((AppManager) entry.getValue()).processRestoreAllRequest();
		}

		Iterator it2 = externalWindows.iterator();
		while (it2.hasNext()) {
			window = ((LauncherExternalWindow) it2.next()).getWindow();
			if (window instanceof Frame) {
				frame = (JFrame) window;
				if (frame.getState() == Frame.ICONIFIED)
					frame.setExtendedState(Frame.NORMAL);
			}
		}

		FocusSupport fs = new FocusSupport(launcher.getLauncherFrame(),
				null, 50);

		fs.start();
	}

	/**
	 * Cascades every window from one running position. The point returned by each manager, and
	 * then by each external frame, becomes the starting point for the next. If the first manager
	 * returns p1, the second starts at p1, and the external frames continue from wherever the last
	 * manager left off.
	 */
	private void processCascadeAll() {
		Map.Entry entry = null;
		Window window = null;
		JFrame frame = null;

		CascadeSupport cascade = new CascadeSupport();
		Point startingPoint = cascade.getStartingPoint();

		Iterator it = activeNodalManagerMap.entrySet().iterator();
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			startingPoint = ((AppManager) entry.getValue())
					.processCascadeRequest(startingPoint);
		}

		Iterator it2 = externalWindows.iterator();
		while (it2.hasNext()) {
			window = ((LauncherExternalWindow) it2.next()).getWindow();
			if (window instanceof Frame) {
				frame = (JFrame) window;
				// The frame is de-iconified before being positioned, so the cascade moves a window
				// that can be seen.
				if (frame.getState() == Frame.ICONIFIED)
					frame.setState(Frame.NORMAL);
				startingPoint = cascade.cascadeWindow(frame, startingPoint);
			}
		}

		FocusSupport fs = new FocusSupport(launcher.getLauncherFrame(),
				null, 50);

		fs.start();
	}

	/**
	 * For each selected manager node, docks every app that sits in its own window and reports
	 * itself dockable. Selected app nodes are ignored here.
	 */
	private void processReturnAllApps() {

		NodalManagerTreeNode nmtn = null;
		NodalApplication[] apps = null;
		TreePath[] paths = windowTree.getSelectionPaths();

		for (int x = 0; x < paths.length; x++) {
			if (isNodalManagerNode(paths[x])) {
				nmtn = getNodalManagerTreeNodeForPath(paths[x]);
				apps = nmtn.getNodalManager().getNodalApplications();
				for (int y = 0; y < apps.length; y++) {
					if (nmtn.getNodalManager().isAppInSeparateWindow(apps[y])
							&& apps[y].isDockable()) {
						nmtn.getNodalManager().dockApplication(apps[y]);
					}
				}
			}
		}
	}

	/**
	 * For each selected app node, every manager that contains the app docks it, provided it is in
	 * its own window and dockable.
	 */
	private void processReturnToNodalManager() {

		NodalApplication app = null;
		Map.Entry entry = null;
		AppManager appManager = null;
		Iterator it = null;
		TreePath[] paths = windowTree.getSelectionPaths();

		for (int x = 0; x < paths.length; x++) {
			if (isApplicationNode(paths[x])) {
				app = getNodalApplicationTreeNodeForPath(paths[x])
						.getNodalApplication();
				it = activeNodalManagerMap.entrySet().iterator();
				while (it.hasNext()) {
					entry = (Map.Entry) it.next();
					appManager = (AppManager) entry.getValue();
					if (appManager.contains(app) && appManager.isAppInSeparateWindow(app)
							&& app.isDockable()) {
						appManager.dockApplication(app);
					}
				}
			}
		}
	}

	/**
	 * Runs in two passes. First, every selected manager that is in its own visible window goes
	 * back into the launcher's view area. Then the selected dockable apps that those managers
	 * contain are docked. Selected apps of managers that were not moved are left where they are.
	 */
	private void processReturnToMainWindow() {

		AppManager appManager = null;
		NodalApplicationTreeNode natn = null;
		NodalApplication app = null;
		List dockedManagers = new ArrayList();
		TreePath[] paths = windowTree.getSelectionPaths();

		for (int x = 0; x < paths.length; x++) {
			if (isNodalManagerNode(paths[x])) {
				appManager = getNodalManagerTreeNodeForPath(paths[x]).getNodalManager();
				if (isNodalManagerInWindow(appManager)) {
					launcher.returnToViewArea(appManager);
					dockedManagers.add(appManager);
				}
			}
		}

		Iterator it = dockedManagers.iterator();
		while (it.hasNext()) {
			appManager = (AppManager) it.next();
			for (int x = 0; x < paths.length; x++) {
				if (isApplicationNode(paths[x])) {
					natn = getNodalApplicationTreeNodeForPath(paths[x]);
					app = natn.getNodalApplication();
					if (appManager.contains(app) && app.isDockable())
						appManager.dockApplication(app);
				}
			}
		}
	}

	/**
	 * Managers go first: each selected manager still inside the launcher is opened in a new
	 * window. Then each selected app that is eligible for a new window and still docked is opened
	 * separately by the manager that contains it.
	 */
	private void processOpenInNewWindow() {

		NodalManagerTreeNode nmtn = null;
		AppManager appManager = null;
		NodalApplicationTreeNode natn = null;
		NodalApplication app = null;

		TreePath[] paths = windowTree.getSelectionPaths();
		if (paths == null || paths.length == 0)
			return;
		for (int x = 0; x < paths.length; x++) {
			if (isNodalManagerNode(paths[x])) {
				nmtn = getNodalManagerTreeNodeForPath(paths[x]);
				appManager = nmtn.getNodalManager();
				if (!isNodalManagerInWindow(appManager))
					launcher.processOpenInNewWindow(appManager);
			}
		}

		Map.Entry entry = null;
		Iterator it = null;
		for (int x = 0; x < paths.length; x++) {
			if (isApplicationNode(paths[x])) {
				natn = getNodalApplicationTreeNodeForPath(paths[x]);
				app = natn.getNodalApplication();
				if (app.isNewWindowEligible()) {
					it = activeNodalManagerMap.entrySet().iterator();
					while (it.hasNext()) {
						entry = (Map.Entry) it.next();
						appManager = (AppManager) entry.getValue();
						if (appManager.contains(app) && !appManager.isAppInSeparateWindow(app)) {
							appManager.openInNewWindow(app);
						}
					}
				}
			}
		}
	}

	/**
	 * Uses only the first selected path; processClicked disables this action whenever more than
	 * one row is selected. Apps, managers, external windows and launcher frames are checked in
	 * that order.
	 */
	private void processShowAction() {

		AppManager appManager = null;
		NodalApplicationTreeNode natn = null;
		Map.Entry entry = null;
		Iterator it = null;
		NodalManagerTreeNode nmtn = null;
		ExternalWindowTreeNode ewtn = null;

		TreePath[] paths = windowTree.getSelectionPaths();
		if (isApplicationNode(paths[0])) {
			natn = getNodalApplicationTreeNodeForPath(paths[0]);
			it = activeNodalManagerMap.entrySet().iterator();
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				appManager = (AppManager) entry.getValue();
				if (appManager.contains(natn.getNodalApplication())) {
					showNodalApplication(appManager, natn.getNodalApplication());
					return;
				}
			}
		}

		if (isNodalManagerNode(paths[0])) {
			nmtn = getNodalManagerTreeNodeForPath(paths[0]);
			it = activeNodalManagerMap.entrySet().iterator();
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				if (entry.getValue() == nmtn.getNodalManager()) {
					launcher.showNodalManager(nmtn.getNodalManager(), (ProductI) entry
							.getKey());
					return;
				}
			}
		}

		if (isExternalWindowNode(paths[0])) {
			ewtn = getExternalWindowTreeNodeForPath(paths[0]);
			showExternalWindow(ewtn.getExternalWindow());
			return;
		}

		if (isLauncherExternalNode(paths[0])) {
			showLauncherExternalWindow(getLauncherExternalTreeNodeForPath(paths[0]));
		}
	}

	/**
	 * Closes the selected items in four passes: apps through their manager's context, then
	 * external windows, then managers, then launcher external frames. Each item has its own try
	 * block, so one failure is printed and the rest still close. The launcher menu bar is rebuilt
	 * at the end.
	 */
	private void processCloseAction() {

		NodalApplicationTreeNode natn = null;
		AppManager appManager = null;
		Iterator it = null;
		Map.Entry entry = null;
		NodalManagerTreeNode nmtn = null;
		LauncherExternalWindowTreeNode lewtn = null;
		ExternalWindowTreeNode ewtn = null;

		TreePath[] paths = windowTree.getSelectionPaths();
		if (paths == null)
			return;

		for (int x = 0; x < paths.length; x++) {
			try {
				if (isApplicationNode(paths[x])) {
					natn = getNodalApplicationTreeNodeForPath(paths[x]);
					it = activeNodalManagerMap.entrySet().iterator();
					while (it.hasNext()) {
						entry = (Map.Entry) it.next();
						appManager = (AppManager) entry.getValue();
						if (appManager.contains(natn.getNodalApplication())) {
							appManager.getContext().closeApplication(
									natn.getNodalApplication());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (int x = 0; x < paths.length; x++) {
			try {
				if (isExternalWindowNode(paths[x])) {
					ewtn = getExternalWindowTreeNodeForPath(paths[x]);
					// A WINDOW_CLOSING event is posted first so the window's own close handling
					// runs, and a WINDOW_CLOSED event is posted after it, both through the system
					// event queue.
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
							new WindowEvent(ewtn.getExternalWindow()
									.getWindow(), WindowEvent.WINDOW_CLOSING));
					Toolkit
							.getDefaultToolkit()
							.getSystemEventQueue()
							.postEvent(
									new WindowEvent(ewtn
											.getExternalWindow().getWindow(),
											WindowEvent.WINDOW_CLOSED));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (int x = 0; x < paths.length; x++) {
			try {
				if (isNodalManagerNode(paths[x])) {
					nmtn = getNodalManagerTreeNodeForPath(paths[x]);
					launcher.closeNodalManager(nmtn.getNodalManager());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (int x = 0; x < paths.length; x++) {
			try {
				if (isLauncherExternalNode(paths[x])) {
					lewtn = getLauncherExternalTreeNodeForPath(paths[x]);
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
							new WindowEvent(lewtn
									.getExternalWindow(), WindowEvent.WINDOW_CLOSING));
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
							new WindowEvent(lewtn
									.getExternalWindow(), WindowEvent.WINDOW_CLOSED));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		launcher.rebuildMenuBar();
	}

	/**
	 * Returns the manager's top-level node, or null if it is not in the tree; managers sit
	 * directly under the root.
	 */
	private DefaultMutableTreeNode findNodeForNodalManager(AppManager appManager) {

		DefaultMutableTreeNode dmtn = null;
		NodalManagerTreeNode nmtn = null;

		int cnt = root.getChildCount();
		for (int x = 0; x < cnt; x++) {
			dmtn = (DefaultMutableTreeNode) root.getChildAt(x);
			Object obj = dmtn.getUserObject();
			if (obj instanceof NodalManagerTreeNode) {
				nmtn = (NodalManagerTreeNode) obj;
				if (nmtn.getNodalManager() == appManager)
					return dmtn;
			}
		}
		return null;
	}

	/**
	 * Same search as findNodeForNodalManager, done through an enumeration.
	 */
	private DefaultMutableTreeNode getTargetNodeForNodalManager(AppManager appManager) {

		DefaultMutableTreeNode dmtn = null;
		Object obj = null;
		NodalManagerTreeNode nmtn = null;

		Enumeration children = root.children();
		while (children.hasMoreElements()) {
			dmtn = (DefaultMutableTreeNode) children.nextElement();
			obj = dmtn.getUserObject();
			if (obj instanceof NodalManagerTreeNode) {
				nmtn = (NodalManagerTreeNode) obj;
				if (nmtn.getNodalManager() == appManager)
					return dmtn;
			}
		}
		return null;
	}

	/**
	 * Finds the node of the manager named by the event; returns null if that manager was never
	 * added.
	 */
	private DefaultMutableTreeNode getTargetNodeForEvent(NodalWindowManagerEvent event) {

		DefaultMutableTreeNode dmtn = null;
		Object obj = null;
		NodalManagerTreeNode nmtn = null;

		Enumeration children = root.children();
		while (children.hasMoreElements()) {
			dmtn = (DefaultMutableTreeNode) children.nextElement();
			obj = dmtn.getUserObject();
			if (obj instanceof NodalManagerTreeNode) {
				nmtn = (NodalManagerTreeNode) obj;
				if (nmtn.getNodalManager() == event.getNodalManager())
					return dmtn;
			}
		}
		return null;
	}

	/**
	 * Removing the manager updates the tree and the window menus; the launcher's menu bar is
	 * rebuilt separately afterwards.
	 */
	private void processNodalManagerClosed(NodalWindowManagerEvent event) {
		removeNodalManager(event.getNodalManager());
		launcher.rebuildMenuBar();
	}

	/**
	 * An app that moved into its own window gets state 2. If the app already has a row, only its
	 * state changes; otherwise a new row is added at the end of the manager's children.
	 */
	private void processNodalAppAdded(DefaultMutableTreeNode targetNode,
			NodalWindowManagerEvent event) {

		DefaultMutableTreeNode dmtn = null;
		Object obj = null;
		NodalApplicationTreeNode natn = null;

		Enumeration children = targetNode.children();
		while (children.hasMoreElements()) {
			dmtn = (DefaultMutableTreeNode) children.nextElement();
			obj = dmtn.getUserObject();
			if (obj instanceof NodalApplicationTreeNode) {
				natn = (NodalApplicationTreeNode) obj;
				if (natn.getNodalApplication() == event.getNodalApplication()) {
					natn.setState(2);
					expandPath(targetNode);
					return;
				}
			}
		}

		dmtn = new DefaultMutableTreeNode();
		natn = new NodalApplicationTreeNode(event.getNodalApplication());
		natn.setState(2);
		dmtn.setUserObject(natn);
		targetNode.add(dmtn);
		expandPath(targetNode);
	}

	/**
	 * An app that came back from its own window gets 3 when it can be seen: either its manager is
	 * in its own window, or the manager is the launcher's current one. Otherwise it gets 1. Every
	 * matching row is updated, and only a repaint follows, since no node is added or removed.
	 */
	private void processNodalAppRemoved(DefaultMutableTreeNode targetNode,
			NodalWindowManagerEvent event) {

		DefaultMutableTreeNode dmtn = null;
		NodalApplicationTreeNode natn = null;

		AppManager appManager = event.getNodalManager();
		int cnt = targetNode.getChildCount();

		for (int x = 0; x < cnt; x++) {
			dmtn = (DefaultMutableTreeNode) targetNode.getChildAt(x);
			if (!(dmtn.getUserObject() instanceof NodalApplicationTreeNode))
				continue;

			natn = (NodalApplicationTreeNode) dmtn.getUserObject();
			if (natn.getNodalApplication() != event.getNodalApplication())
				continue;

			if (!isNodalManagerInWindow(appManager)) {
				if (appManager == launcher.getCurrentNodalManager()) {
					natn.setState(3);
				} else {
					natn.setState(1);
				}
			} else {
				natn.setState(3);
			}

		}
		windowTree.repaint();
	}

	/**
	 * Removes the closed app's row. The loop stops right after the removal so the enumeration is
	 * not used over the changed child list.
	 */
	private void processNodalAppClosed(DefaultMutableTreeNode targetNode,
			NodalWindowManagerEvent event) {

		DefaultMutableTreeNode dmtn = null;
		Object obj = null;
		NodalApplicationTreeNode natn = null;

		Enumeration children = targetNode.children();
		while (children.hasMoreElements()) {
			dmtn = (DefaultMutableTreeNode) children.nextElement();
			obj = dmtn.getUserObject();
			if (!(obj instanceof NodalApplicationTreeNode))
				continue;

			natn = (NodalApplicationTreeNode) obj;
			if (natn.getNodalApplication() != event.getNodalApplication())
				continue;
			targetNode.remove(dmtn);
			buildPaths();
			expandPath(targetNode);
			resetPaths();
			break;
		}
	}

	/**
	 * Adds a row for the new external window without checking for an existing one; building the
	 * row node registers the title listener on a Frame.
	 */
	private void processExternalWindowAdded(DefaultMutableTreeNode targetNode,
			NodalWindowManagerEvent event) {
		DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode();
		dmtn.setUserObject(new ExternalWindowTreeNode(event.getExternalWindow()));
		targetNode.add(dmtn);
		expandPath(targetNode);
	}

	/**
	 * The title listener is removed before the row is dropped, so the shared listener stops firing
	 * for a window the tree no longer lists.
	 */
	private void processExternalWindowRemoved(DefaultMutableTreeNode targetNode,
			NodalWindowManagerEvent event) {

		DefaultMutableTreeNode dmtn = null;
		Object obj = null;
		ExternalWindowTreeNode ewtn = null;

		Enumeration children = targetNode.children();
		while (children.hasMoreElements()) {
			dmtn = (DefaultMutableTreeNode) children.nextElement();
			obj = dmtn.getUserObject();
			if (!(obj instanceof ExternalWindowTreeNode))
				continue;

			ewtn = (ExternalWindowTreeNode) obj;
			if (ewtn.getExternalWindow() != event.getExternalWindow())
				continue;

			removeTitleListener(ewtn.getExternalWindow().getWindow());

			targetNode.remove(dmtn);
			expandPath(targetNode);
			break;
		}
	}

	/**
	 * Non-Frame windows never had the listener added, so nothing is done for them; a failure while
	 * removing it is printed and does not stop the caller.
	 */
	private void removeTitleListener(Window window) {
		if (window instanceof Frame) {
			try {
				((Frame) window).removePropertyChangeListener("title", titleChangeListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A tab in the manager's main window counts as docked. An existing row gets 3 or 1 by the same
	 * rule as processNodalAppRemoved. A new row always starts at 3.
	 */
	private void processTabAdded(DefaultMutableTreeNode targetNode,
			NodalWindowManagerEvent event) {

		DefaultMutableTreeNode dmtn = null;
		Object obj = null;
		NodalApplicationTreeNode natn = null;
		AppManager appManager = event.getNodalManager();

		Enumeration children = targetNode.children();
		while (children.hasMoreElements()) {
			dmtn = (DefaultMutableTreeNode) children.nextElement();
			obj = dmtn.getUserObject();

			if (obj instanceof NodalApplicationTreeNode) {
				natn = (NodalApplicationTreeNode) obj;

				if (natn.getNodalApplication() == event.getNodalApplication()) {
					if (!isNodalManagerInWindow(appManager)) {
						if (appManager == launcher.getCurrentNodalManager()) {
							natn.setState(3);
						} else {
							natn.setState(1);
						}
					} else {
						natn.setState(3);
					}
					return;
				}
			}
		}

		dmtn = new DefaultMutableTreeNode();
		natn = new NodalApplicationTreeNode(event.getNodalApplication());
		natn.setState(3);
		dmtn.setUserObject(natn);
		targetNode.add(dmtn);
		expandPath(targetNode);
	}

	/**
	 * Tells the model that the subtree under the target changed, then expands the target itself so
	 * its new children are visible. Rows deeper down stay collapsed unless the caller saved and
	 * restored them.
	 */
	private void expandPath(DefaultMutableTreeNode targetNode) {
		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
				}
			});
		}

		dtm.nodeStructureChanged(targetNode);
		TreeNode[] path = targetNode.getPath();
		windowTree.expandPath(new TreePath(path));
		windowTree.revalidate();
		windowTree.repaint();
	}

	/**
	 * Compares user objects through the equals of the existing node, so each type decides for
	 * itself what counts as the same node. For LauncherExternalWindowTreeNode this is the same
	 * Frame. Only the root's direct children are checked.
	 */
	private boolean containsNode(DefaultMutableTreeNode testNode) {
		DefaultMutableTreeNode node = null;
		int cnt = root.getChildCount();
		for (int x = 0; x < cnt; x++) {
			node = (DefaultMutableTreeNode) root.getChildAt(x);
			if (node.getUserObject().equals(testNode.getUserObject()))
				return true;
		}
		return false;
	}

	/**
	 * Shows a context menu only for a right-click on a row that is already selected;
	 * right-clicking an unselected row does nothing. Each entry appears according to the kinds of
	 * node selected and is enabled according to the windows' current state. For example, one
	 * manager and one app selected together show Show disabled, because two rows are selected.
	 * Open, the two return actions and Return all are present, each enabled only if its check
	 * finds something to act on.
	 */
	private void processClicked(MouseEvent e) {

		boolean manager = false;
		boolean app = false;
		boolean external = false;
		boolean launcherExternal = false;
		int x;

		if (!SwingUtilities.isRightMouseButton(e))
			return;

		TreePath selectedPath = windowTree.getPathForLocation(e.getPoint().x,
				e.getPoint().y);
		// A click on empty space gives a null path, and a null path is never selected, so no popup
		// opens.
		if (!windowTree.getSelectionModel().isPathSelected(selectedPath))
			return;

		TreePath[] paths = windowTree.getSelectionPaths();

		for (x = 0; x < paths.length; x++) {
			if (isNodalManagerNode(paths[x]))
				manager = true;
			if (isApplicationNode(paths[x]))
				app = true;
			if (isExternalWindowNode(paths[x]))
				external = true;
			if (isLauncherExternalNode(paths[x]))
				launcherExternal = true;
		}

		JPopupMenu popup = null;
		popup = new JPopupMenu();
		popup.setLightWeightPopupEnabled(false);

		if (manager | app | external | launcherExternal)
			popup.add(showAction);

		if (manager | app)
			popup.add(openAction);
		if (app)
			popup.add(returnToManagerAction);
		if (manager) {
			popup.add(returnManagerAction);
			popup.add(returnAllAction);
		}
		if (manager | app | external | launcherExternal) {
			popup.add(closeAction);
		}

		openAction.setEnabled(false);
		returnToManagerAction.setEnabled(false);
		returnManagerAction.setEnabled(false);
		returnAllAction.setEnabled(false);

		showAction.setEnabled(true);
		if (paths.length > 1) { // show works only on one window
			showAction.setEnabled(false);
		}

		if (manager | app) {

			if (app) {
				if (isAnyAppDocked())
					openAction.setEnabled(true);
				if (isAnyAppInWindow())
					returnToManagerAction.setEnabled(true);
			}

			if (manager) {
				if (isNodalManagerDocked())
					openAction.setEnabled(true);
				if (isNodalManagerInWindow())
					returnManagerAction.setEnabled(true);
				if (isAppInWindow())
					returnAllAction.setEnabled(true);
			}
		}

		if (manager | external | app | launcherExternal)
			popup.show(windowTree, e.getPoint().x, e.getPoint().y);

	}

	/**
	 * True when some selected manager has at least one dockable app in its own window; this
	 * enables the action that returns all apps.
	 */
	private boolean isAppInWindow() {

		NodalManagerTreeNode nmtn = null;
		AppManager appManager = null;
		NodalApplication[] apps = null;
		TreePath[] paths = windowTree.getSelectionPaths();

		for (int x = 0; x < paths.length; x++) {
			if (isNodalManagerNode(paths[x])) {
				nmtn = getNodalManagerTreeNodeForPath(paths[x]);
				appManager = nmtn.getNodalManager();
				apps = appManager.getNodalApplications();
				for (int y = 0; y < apps.length; y++) {
					if (appManager.isAppInSeparateWindow(apps[y]) && apps[y].isDockable())
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when some selected app is active, in its own window and dockable, in a manager that
	 * contains it.
	 */
	private boolean isAnyAppInWindow() {

		NodalApplicationTreeNode natn = null;
		NodalApplication app = null;
		AppManager appManager = null;
		Map.Entry entry = null;
		Iterator it = null;
		TreePath[] paths = windowTree.getSelectionPaths();

		for (int x = 0; x < paths.length; x++) {

			if (isApplicationNode(paths[x])) {
				natn = getNodalApplicationTreeNodeForPath(paths[x]);
				app = natn.getNodalApplication();
				it = activeNodalManagerMap.entrySet().iterator();
				while (it.hasNext()) {
					entry = (Map.Entry) it.next();
					appManager = (AppManager) entry.getValue();
					if (appManager.contains(app) && appManager.isAppActive(app)
							&& appManager.isAppInSeparateWindow(app) && app.isDockable())
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when some selected app is active, still docked and eligible for a new window; this
	 * enables "open in new window" for apps.
	 */
	private boolean isAnyAppDocked() {

		NodalApplicationTreeNode natn = null;
		NodalApplication app = null;
		AppManager appManager = null;
		Map.Entry entry = null;
		Iterator it = null;
		TreePath[] paths = windowTree.getSelectionPaths();

		for (int x = 0; x < paths.length; x++) {

			if (isApplicationNode(paths[x])) {
				natn = getNodalApplicationTreeNodeForPath(paths[x]);
				app = natn.getNodalApplication();
				it = activeNodalManagerMap.entrySet().iterator();
				while (it.hasNext()) {
					entry = (Map.Entry) it.next();
					appManager = (AppManager) entry.getValue();
					if (appManager.contains(app) && appManager.isAppActive(app)
							&& !appManager.isAppInSeparateWindow(app)
							&& app.isNewWindowEligible())
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * An eligible manager counts as docked when its parent frame is the launcher frame, or when
	 * that frame is hidden.
	 */
	private boolean isNodalManagerDocked() {

		NodalManagerTreeNode nmtn = null;
		JFrame f = null;
		TreePath[] paths = windowTree.getSelectionPaths();

		for (int x = 0; x < paths.length; x++) {
			if (isNodalManagerNode(paths[x])) {
				nmtn = getNodalManagerTreeNodeForPath(paths[x]);
				if (nmtn.getNodalManager().isNewWindowEligible()) {
					f = nmtn.getNodalManager().getContext().getParentFrame(null);
					if (f == launcher.getLauncherFrame())
						return true;
					if (!f.isVisible())
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when any selected manager passes the single-manager check below.
	 */
	private boolean isNodalManagerInWindow() {
		NodalManagerTreeNode nmtn = null;
		TreePath[] paths = windowTree.getSelectionPaths();
		for (int x = 0; x < paths.length; x++) {
			if (isNodalManagerNode(paths[x])) {
				nmtn = getNodalManagerTreeNodeForPath(paths[x]);
				if (isNodalManagerInWindow(nmtn.getNodalManager()))
					return true;
			}
		}
		return false;
	}

	/**
	 * A manager counts as in its own window only when its parent frame is not the launcher frame
	 * and is visible. A hidden separate frame therefore counts as docked.
	 */
	private boolean isNodalManagerInWindow(AppManager appManager) {

		JFrame f = appManager.getContext().getParentFrame(null);
		if (f != launcher.getLauncherFrame()) {
			if (f.isVisible())
				return true;
		}
		return false;
	}

	/**
	 * The kind of a row is read from the user object of its last path component; the root's user
	 * object is a String, so the root matches none of the four checks.
	 */
	private boolean isNodalManagerNode(TreePath path) {
		Object node = path.getLastPathComponent();
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) node;
		if (dmtn.getUserObject() instanceof NodalManagerTreeNode)
			return true;
		return false;
	}

	private NodalManagerTreeNode getNodalManagerTreeNodeForPath(TreePath path) {
		Object node = path.getLastPathComponent();
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) node;
		return (NodalManagerTreeNode) dmtn.getUserObject();
	}

	private LauncherExternalWindowTreeNode getLauncherExternalTreeNodeForPath(
			TreePath path) {
		Object node = path.getLastPathComponent();
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) node;
		return (LauncherExternalWindowTreeNode) dmtn.getUserObject();
	}

	private boolean isApplicationNode(TreePath path) {
		Object node = path.getLastPathComponent();
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) node;
		if (dmtn.getUserObject() instanceof NodalApplicationTreeNode)
			return true;
		return false;
	}

	private NodalApplicationTreeNode getNodalApplicationTreeNodeForPath(TreePath path) {
		Object node = path.getLastPathComponent();
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) node;
		return (NodalApplicationTreeNode) dmtn.getUserObject();
	}

	private boolean isExternalWindowNode(TreePath path) {
		Object node = path.getLastPathComponent();
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) node;
		Object obj = dmtn.getUserObject();
		if (obj instanceof ExternalWindowTreeNode)
			return true;
		return false;
	}

	private ExternalWindowTreeNode getExternalWindowTreeNodeForPath(TreePath path) {
		Object node = path.getLastPathComponent();
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) node;
		return (ExternalWindowTreeNode) dmtn.getUserObject();
	}

	private boolean isLauncherExternalNode(TreePath path) {
		Object node = path.getLastPathComponent();
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) node;
		Object obj = dmtn.getUserObject();
		if (obj instanceof LauncherExternalWindowTreeNode)
			return true;
		return false;
	}

	/**
	 * Tree entry for a launcher-level external frame. Constructing it registers the shared title
	 * listener on that frame. Two entries are equal when they hold the same Frame instance.
	 */
	class LauncherExternalWindowTreeNode {

		private Frame externalWindow;

		LauncherExternalWindowTreeNode(Frame externalWindow) {
			this.externalWindow = externalWindow;
			externalWindow.addPropertyChangeListener("title", titleChangeListener);
		}

		Frame getExternalWindow() {
			return externalWindow;
		}

		/**
		 * DefaultMutableTreeNode displays its user object through toString, so this text is the
		 * row's label.
		 */
		@Override
		public String toString() {
			if (isAlarmBannerFrame(externalWindow))
				return bundle.getStringSafely("Launcher.AlarmBannerTitle");
			return externalWindow.getTitle();
		}

		@Override
		public boolean equals(Object obj) {

			if (!(obj instanceof LauncherExternalWindowTreeNode))
				return false;

			LauncherExternalWindowTreeNode lewtn = (LauncherExternalWindowTreeNode) obj;
			return lewtn.getExternalWindow() == externalWindow;
		}
	}

	/**
	 * Tree entry for a manager, labelled with its product's text. Two entries are equal when they
	 * hold the same manager instance.
	 */
	class NodalManagerTreeNode {

		private AppManager nodalManager;
		private ProductI product;

		NodalManagerTreeNode(ProductI product, AppManager nodalManager) {
			this.nodalManager = nodalManager;
			this.product = product;
		}

		AppManager getNodalManager() {
			return nodalManager;
		}

		@Override
		public String toString() {
			return product.toString();
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof NodalManagerTreeNode))
				return false;
			NodalManagerTreeNode nmtn = (NodalManagerTreeNode) obj;
			return nmtn.getNodalManager() == nodalManager;
		}
	}

	/**
	 * Tree entry for an application, with the icon state the renderer draws. The state stays -1
	 * until a handler sets it. Equality uses the application's key, so two wrappers for the same
	 * key match.
	 */
	class NodalApplicationTreeNode {

		private NodalApplication nodalApplication;
		private int state = -1;

		NodalApplicationTreeNode(NodalApplication nodalApplication) {
			this.nodalApplication = nodalApplication;
		}

		NodalApplication getNodalApplication() {
			return nodalApplication;
		}

		void setState(int newState) {
			state = newState;
		}

		int getState() {
			return state;
		}

		@Override
		public String toString() {
			return nodalApplication.getTitle();
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof NodalApplicationTreeNode))
				return false;
			NodalApplicationTreeNode natn = (NodalApplicationTreeNode) obj;
			return nodalApplication.getKey().equals(
					natn.getNodalApplication().getKey());
		}
	}

	/**
	 * Tree entry for a manager-owned external window. A Frame gets the shared title listener on
	 * construction. Equality compares the displayed titles, so two different windows with the same
	 * title count as equal.
	 */
	class ExternalWindowTreeNode {
		private ExternalWindow externalWindow;

		ExternalWindowTreeNode(ExternalWindow externalWindow) {
			this.externalWindow = externalWindow;
			Window window = externalWindow.getWindow();
			if (window instanceof Frame) {
				((Frame) window).addPropertyChangeListener("title", titleChangeListener);
			}
		}

		ExternalWindow getExternalWindow() {
			return externalWindow;
		}

		@Override
		public String toString() {
			return externalWindow.getTitle();
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof ExternalWindowTreeNode))
				return false;
			ExternalWindowTreeNode ewtn = (ExternalWindowTreeNode) obj;
			return this.toString().equals(ewtn.toString());
		}
	}

	/**
	 * Reuses one DefaultTreeCellRenderer for every row. The icon is cleared first, so the root and
	 * other rows of unknown kinds get no icon left over from an earlier row.
	 */
	class MyRenderer implements TreeCellRenderer {
		DefaultTreeCellRenderer dtcr = new DefaultTreeCellRenderer();

		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {

			JLabel label = (JLabel) dtcr.getTreeCellRendererComponent(tree, value,
					selected, expanded, leaf, row, hasFocus);
			label.setIcon(null);
			if (value instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) value;
				Object userObject = dmtn.getUserObject();
				if (userObject instanceof LauncherExternalWindowTreeNode) {
					label.setIcon(new WindowIcon(ICON_SIZE, 2));
				}
				if (userObject instanceof ExternalWindowTreeNode) {
					label.setIcon(new WindowIcon(ICON_SIZE, 2));
				}
				if (userObject instanceof NodalApplicationTreeNode) {
					NodalApplicationTreeNode natn = (NodalApplicationTreeNode) userObject;
					label.setIcon(new WindowIcon(ICON_SIZE, natn.getState()));
				}

				// A manager's icon follows its own JFrame: visible gives 2; otherwise 3 if it is
				// the launcher's current manager and 1 if not.
				if (userObject instanceof NodalManagerTreeNode) {
					NodalManagerTreeNode nmtn = (NodalManagerTreeNode) userObject;
					if (nmtn != null && nmtn.getNodalManager() != null
							&& nmtn.getNodalManager().getContext() != null) {
						JFrame frame = nmtn.getNodalManager().getContext()
								.getParentFrame(null);
						frame = nmtn.getNodalManager().getJFrame();
						if (frame.isVisible()) {
							label.setIcon(new WindowIcon(ICON_SIZE, 2));
						} else {
							if (launcher.getCurrentNodalManager() == nmtn
									.getNodalManager()) {
								label
										.setIcon(new WindowIcon(ICON_SIZE, 3));
							} else {
								label.setIcon(new WindowIcon(ICON_SIZE, 1));
							}
						}
					}
				}
			}

			// Both borders are one pixel wide, so the label keeps the same size when focus moves
			// onto the row or off it.
			if (hasFocus) {
				label.setBorder(BorderFactory.createLineBorder(
						Color.yellow, 1));
			} else {
				label.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
			}

			return label;
		}
	}

}
