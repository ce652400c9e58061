/*
 * Shows a modal dialog for adding startup applications for one product type to a preference list
 * model. showAddDialog checks the type, fills the combo model with one NeAppData per logged-in
 * product of that type, and blocks while the dialog is visible. While it is shown, a login-state
 * listener keeps the combo current. Choosing a product makes its NeAppData build the
 * startup-eligible applications from the product's nodal model and leave out those already in the
 * target model. Apply and OK copy the selected entries into that model, limited by its free room;
 * state is reset when the dialog closes, and cleanUp detaches the listeners and disposes the
 * dialog.
 */
package com.jalnovel.tnui.preferences;

import com.jalnovel.common.components.Reflection;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.nodalmanager.interfaces.ApplicationMenuData;
import com.jalnovel.optical.nodalmanager.interfaces.ExternalManagerI;
import com.jalnovel.optical.nodalmanager.interfaces.ExternalWindow;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplicationStartupI;
import com.jalnovel.optical.nodalmanager.interfaces.NodalModel;
import com.jalnovel.optical.nodalmanager.interfaces.Product;
import com.jalnovel.optical.sm.nodalmgr.ProductFactoryI;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.widgets.BasicComboBoxModel;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.MissingResourceException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class NodalMgrPrefAddControl implements PrefResource {
	/**
	 * Combo item wrapping one ProductI. Equality and hashCode go through productI, ordering goes
	 * by product id, and it owns the list model of applications that can still be added for that
	 * product.
	 */
	class NeAppData implements Comparable {
		private ProductI productI;
		private DefaultListModel appListModel;
		/**
		 * Cached by getAppDataFromProduct, where null means not built yet. updateAppListModel
		 * removes entries from this same list, so applications already added stay out of it for
		 * the life of this instance.
		 */
		private List nmpAppData; // does change after construction but only needs
		// generation from nodalModel once
		NeAppData(ProductI aProductI) throws IllegalArgumentException {
			// Null is rejected because equals, hashCode, compareTo and toString all dereference
			// productI without a check.
			if (aProductI == null) {
				throw new IllegalArgumentException("Null productI is not accepted.");
			}
			productI = aProductI;
			appListModel = new DefaultListModel();
		}

		/**
		 * Releases the cached data and the product. After this call productI is null, so the
		 * instance must not be compared, hashed or displayed again.
		 */
		void cleanUp() {
			if (nmpAppData != null) {
				nmpAppData.clear();
				nmpAppData = null;
			}
			if (productI != null) {
				productI = null;
			}
			// The list model is emptied but kept, so a JList still holding it shows no entries.
			if (appListModel != null) {
				appListModel.clear();
			}
		}

		@Override
		public int compareTo(Object o) {
			// Ids compare as strings, and a null id sorts before any non-null id. For example "A"
			// against null gives 1, null against null gives 0, and null against "A" gives -1. Any
			// argument that is not an NeAppData gives 1.
			if (o instanceof NeAppData) {
				String id = productI.getId();
				String otherId = ((NeAppData) o).productI.getId();
				if (id != null) {
					return (otherId == null) ? 1 : id.compareTo(otherId);
				} else if (otherId == null) {
					return 0;
				} else {
					return -1;
				}
			}
			return 1;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof NeAppData) {
				// Matches hashCode, so updateNEModel's contains check treats two wrappers of the
				// same product as duplicates.
				return productI.equals(((NeAppData) obj).productI);
			}
			return false;
		}

		DefaultListModel getAppListModel() {
			return appListModel;
		}

		/**
		 * Built lazily, once. The product factory is looked up by the class name of productI, then
		 * the Product, then a nodal model constructed by reflection from its class name,
		 * initialised with a stub context, and read by fillList. A null at any step or a
		 * RuntimeException leaves the empty list cached, so a failure is not retried on later
		 * calls.
		 */
		private List getAppDataFromProduct() {
			if (nmpAppData == null) {
				ProductFactoryI pfi = Build.createProductFactory(Build.getProductKey(productI.getClass().getName()));
				if (pfi != null) {
					Product nmProduct = pfi.getProduct(productI);
					if (nmProduct != null) {
						//								obtain nodalModel from nmProduct for this productI.
						NodalModel nodalModel = (NodalModel) Reflection.construct(nmProduct.getNodalModelClassName());
						if (nodalModel != null) {
							try {
								//									initialize the nodalModel using "preferences" object.
								nodalModel.create(new PrefManagerContext(nmProduct, nodalModel));

								// use the nodalModel to create a List of PrefApplicationData
								// for the startup eligible applications of the productI.
								nmpAppData = fillList(nodalModel.getMenuData(), nodalModel.getNodalApplicationStartupData());

								//									clean up the nodal model - frees up listeners created during create.
								nodalModel.cleanUp();
							} catch (RuntimeException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// Falls back to the shared immutable empty list so callers can always sort and
				// iterate the result without a null check.
				if (nmpAppData == null) {
					nmpAppData = Collections.EMPTY_LIST;
				}
			}
			return nmpAppData;
		}

		ProductI getProductI() {
			return productI;
		}

		@Override
		public int hashCode() {
			return productI.hashCode();
		}

		@Override
		public String toString() {
			// This text is what the combo displays; a null or empty string is shown as the UNKNOWN
			// resource text.
			String id = productI.toString();
			if ((id == null) || (id.length() == 0)) {
				id = UNKNOWN;
			}
			return id;
		}

		/**
		 * Sorts the cached list, which requires its elements to be mutually comparable. It then
		 * removes every entry equal to one already in the target model and copies the rest into
		 * appListModel. For example, a cache of [A, B, C] with B in the model shows A and C, and
		 * the cache itself becomes [A, C].
		 */
		void updateAppListModel() {
			List fill = getAppDataFromProduct();
			Collections.sort(fill);

			// Uses the outer model field, so it must be non-null here; callers reach this only
			// while a showAddDialog session has set it.
			ListIterator literate = model.getList().listIterator();
			while (literate.hasNext()) {
				// remove(Object) uses equals and drops only the first match.
				fill.remove(literate.next());
			}

			// Cleared and refilled in place so any JList already bound to this model updates
			// without being given a new model.
			appListModel.clear();
			literate = fill.listIterator();
			while (literate.hasNext()) {
				appListModel.addElement(literate.next());
			}
		}

		/**
		 * Collects every menu entry that carries a menu, first from the model's menu data and then
		 * from each startup's static menu data, into a map keyed by menu key. A later entry with
		 * the same key overwrites an earlier one. One preference item is then built for each
		 * startup-eligible application, holding its menu path, title and key.
		 */
		private List fillList(List menuData, NodalApplicationStartupI[] startup) {
			// With no startup data there is nothing eligible, so the shared empty list is returned
			// and menuData is not read.
			if ((startup == null) || (startup.length == 0)) {
				return Collections.EMPTY_LIST;
			}

			//				uses startup to create a list of menuData and 
			//				find the application to be added.
			HashMap onlyMenus = new HashMap();
			Iterator mIterate = menuData.iterator();
			ApplicationMenuData amd;
			while (mIterate.hasNext()) {
				amd = (ApplicationMenuData) mIterate.next();
				// the menu can be null in an amd where the action is not null so
				// it is
				// important to check what is being placed in the hash map.
				if (amd.getMenu() != null) {
					onlyMenus.put(amd.getMenuKey(), amd);
				}
			}

			for (int i = 0; i < startup.length; i++) {
				mIterate = startup[i].getStaticMenuData().iterator();
				while (mIterate.hasNext()) {
					amd = (ApplicationMenuData) mIterate.next();
					// the menu can be null in an amd where the action is not null
					// so it is
					// important to check what is being placed in the hash map.
					if (amd.getMenu() != null) {
						onlyMenus.put(amd.getMenuKey(), amd);
					}
				}
			}

			ArrayList data = new ArrayList(startup.length); // the length
			// of 'startup' is
			// never zero here.

			NodalApplicationStartupI appStartUpI;
			NodalMgrPrefApplicationData prefData = null;
			for (int i = 0; i < startup.length; i++) {
				appStartUpI = startup[i];
				if (appStartUpI.isStartupEligible()) { // should be included in
					// menu
					prefData = null;
					try {
						prefData = new NodalMgrPrefApplicationData(getMenuName(onlyMenus, appStartUpI), appStartUpI.getTitle(),
								appStartUpI.getKey());
					} catch (IllegalArgumentException e) {
						System.err.println("Product:" + productI.getId() + " has NULL key for isStartupEligible Application("
								+ appStartUpI.getTitle() + ")");
					}

					// Because && binds tighter than ||, this reads as: prefData is non-null and
					// either the key is neither SLV nor Visualization, or oneControlLaunch is set.
					// The keys are trimmed and compared ignoring case, so " slv " is also excluded
					// when the flag is false.
					if ((prefData != null)
							&& (!prefData.getKey().trim().equalsIgnoreCase("SLV")
									&& !prefData.getKey().trim().equalsIgnoreCase("Visualization")
									// SLV and Visualization are only offered for a One Control launch
									|| SiteManager.oneControlLaunch)) {
						data.add(prefData);
					}
				}
			}
			return data;
		}

		/**
		 * Uses the first static menu entry that has an action and builds the path from its parent
		 * key upward. It returns null when there is no menu data, no entry with an action, or that
		 * entry has no parent key.
		 */
		private String getMenuName(HashMap amdMenus, NodalApplicationStartupI startupI) {
			List appMenuData = startupI.getStaticMenuData();

			//Get the application's menu hierarchy
			if ((appMenuData == null) || appMenuData.isEmpty()) {
				return null;
			}
			Iterator appIterate = appMenuData.iterator();
			ApplicationMenuData amd;
			while (appIterate.hasNext()) {
				amd = (ApplicationMenuData) appIterate.next();
				if (amd.getAction() != null) {
					String parentKey = amd.getParentKey();
					if (parentKey == null) {
						return null;
					}
					return getMenuName(amdMenus, parentKey, "");
				}
			}
			return null;
		}

		/**
		 * Walks parent keys up through the menu-only map and puts each menu's text in front of the
		 * name built so far. For example, an application under Tools, with Tools under File, first
		 * gives "Tools" and then "File Tools" when FORMAT is null. Otherwise FORMAT is applied
		 * with the parent text as argument 0 and the accumulated name as argument 1. A key missing
		 * from the map ends the walk and returns the accumulated name.
		 */
		private String getMenuName(HashMap amdMenus, String parentKey, String menuName) {
			// product's java list of application menu data (a.k.a amd) - filtered
			// for menus only,
			// menuName is the string representation of subMenus for this
			// application.
			ApplicationMenuData amd = (ApplicationMenuData) amdMenus.get(parentKey);
			if (amd != null) {
				String menuText = amd.getMenu().getText();

				// On the first level nothing has been accumulated yet, so the menu's own text is
				// used unformatted.
				if (menuName.length() != 0) {
					if (FORMAT == null) {
						menuText = menuText + " " + menuName;
					} else {
						menuText = FORMAT.format(new Object[] { menuText, menuName });
					}
				}
				if (amd.getParentKey() != null) {
					return getMenuName(amdMenus, amd.getParentKey(), menuText);
				}
				return menuText;
			}
			return menuName;
		}
	}

	/**
	 * Minimal ManagerContext passed to NodalModel.create. Only getNodalModel and getProduct return
	 * real values. Every other query returns null, false or an empty list, and every command does
	 * nothing, so the model can be initialised without a running manager.
	 */
	private class PrefManagerContext implements ManagerContext {
		private Product localProduct;
		private NodalModel localModel;

		/**
		 * Tunnels the NodalModel and Product through the ManagerContext.
		 * 
		 * @param aProduct containing object for the Manager.
		 * @param aModel the nodal model created for the product.
		 */
		PrefManagerContext(Product aProduct, NodalModel aModel) {
			localProduct = aProduct;
			localModel = aModel;
		}

		@Override
		public NodalModel getNodalModel() {
			return localModel;
		}

		@Override
		public Product getProduct() {
			return localProduct;
		}

		@Override
		public NodalApplication getCurrentApplication() {
			return null;
		}

		@Override
		public List getNodalApplications() {
			return null;
		}

		@Override
		public boolean contains(Object nodalApp) {
			return false;
		}

		@Override
		public NodalApplication getNodalApplication(String appKey) {
			return null;
		}

		@Override
		public void enableAction(String actionName, boolean arg) {
		}

		@Override
		public void enableMenu(String menuKey, boolean arg) {
		}

		@Override
		public Thread createThread(String name, Runnable target) {
			return null;
		}

		@Override
		public JFrame getParentFrame(NodalApplication app) {
			return null;
		}

		@Override
		public JProgressBar getProgressBar(NodalApplication app) {
			return null;
		}

		@Override
		public void addStatusItem(NodalApplication app, String item) {
		}

		@Override
		public void blockMainFrame(NodalApplication app, boolean arg) {
		}

		@Override
		public void setBusyAll(boolean arg) {
		}

		@Override
		public void activateApplication(String appName, Object userObject) {
		}

		@Override
		public void deactivateApplication(String appName) {
		}

		@Override
		public JMenu addExternalWindow(ExternalWindow externalWindow) {
			return null;
		}

		@Override
		public void removeExternalWindow(ExternalWindow externalWindow) {
		}

		@Override
		public void blockAll(boolean arg) {
		}

		@Override
		public ExternalManagerI getExternalManager() {
			return null;
		}

		@Override
		public void closeApplication(NodalApplication app) {
		}

		@Override
		public List getApplicationKeysForPrefix(String key) {
			return Collections.EMPTY_LIST;
		}

		@Override
		public void startApplication(NodalApplication nodalApplication) {
		}
	}

	/**
	 * Static but reassigned by each constructor from the bundle. If the lookup fails it keeps its
	 * earlier value, possibly null, in which case menu names are joined with a space.
	 */
	private static MessageFormat FORMAT = null;
	/**
	 * Resolved once, when the class is initialised.
	 */
	private static final String UNKNOWN = pBundle.getStringSafely("View.Add.UnknownProductId");
	private Window parent;
	private JBusyDialog dialog;
	private String neTypeFQN; // should have value like
	// com.jalnovel.tnui.OME6500.OME/OTM/ClientProductI
	private String appSetKey;
	/**
	 * Target list for added applications. It is non-null only during a showAddDialog session,
	 * which is why apply and enableButtons check it.
	 */
	private NodalMgrPrefListModel model;
	// view widgets
	private JLabel neLabel;

	private JComboBox neComboBox;

	private BasicComboBoxModel neModel;

	private ChangeListener neModelListener;

	private PropertyChangeListener navListener;

	private JTextArea retrieveNote;

	private JLabel retrieveLabel;

	private JLabel appLabel;

	private JList appList;

	private JScrollPane appListScrollPane;

	private ListSelectionListener appListSelectionListener;

	private JPanel buttonPanel;

	private JButton applyButton;

	private ActionListener applyButtonListener;

	private JButton cancelButton;

	private ActionListener cancelButtonListener;

	private JButton helpButton;

	private ActionListener helpButtonListener;

	private JButton okButton;

	private ActionListener okButtonListener;

	/**
	 * Last warning shown, kept so cleanUp can hide it.
	 */
	private WarningDialog warning;

	/**
	 * @param aParent
	 */
	NodalMgrPrefAddControl(Window aParent) {
		super();
		try {
			// A missing format leaves menu paths joined with a single space instead of failing
			// construction.
			FORMAT = pBundle.getFormat("View.Nodal.MenuFormat");
		} catch (MissingResourceException e) {
			e.printStackTrace();
		}
		appSetKey = "DEFAULT";
		warning = null;
		parent = aParent;
	}

	/**
	 * Adds each selected value to the model in selection order, then clears the selection. It then
	 * rebuilds the current product's available list so the added applications disappear from it,
	 * and finally recomputes the button state. The buttons that call this are enabled only when
	 * the selection fits the model's free room.
	 */
	protected void apply() {
		if (model != null) {
			Object[] selections = getAppList().getSelectedValues();
			for (int i = 0; i < selections.length; i++) {
				model.add(selections[i]);
			}
			getAppList().clearSelection();

			//				update the list of available applications for the current NeAppData
			//				so that it is updated if the same productI is selected.
			NeAppData neData = (NeAppData) getNeModel().getSelectedItem();
			if (neData != null) {
				neData.updateAppListModel();
			}

			enableButtons();
		}
	}

	protected void cancel() {
		// Hiding the modal dialog makes the blocking setVisible call in showAddDialog return.
		// getDialog would build the dialog first if it did not exist.
		getDialog().setVisible(false);
	}

	/**
	 * Hides any warning. If a dialog exists, it also hides the dialog, detaches every listener
	 * attached in getDialog, cleans up every NeAppData, empties the combo model and disposes the
	 * dialog. A second call finds dialog null and skips all of this.
	 */
	void cleanUp() {
		// a non listener related reference to be removed.
		if (warning != null) {
			warning.setVisible(false);
			warning = null;
		}
		if (dialog != null) {
			// Hiding first lets a blocked showAddDialog run its own reset before the models are
			// emptied.
			if (dialog.isShowing()) {
				cancel();
			}

			// listeners
			getOkButton().removeActionListener(getOkButtonListener());
			getCancelButton().removeActionListener(getCancelButtonListener());
			getApplyButton().removeActionListener(getApplyButtonListener());
			getHelpButton().removeActionListener(getHelpButtonListener());
			HelpSystem.setHelpIDForAll(dialog, null);
			//				no Nav Listener was added to model. it is added to Nav Services.
			getAppList().removeListSelectionListener(getAppListSelectionListener());
			getNeModel().removeChangeListener(getNeModelListener());

			// cleanup
			Enumeration neEnum = getNeModel().elements();
			while (neEnum.hasMoreElements()) {
				((NeAppData) neEnum.nextElement()).cleanUp();
			}
			getNeModel().clear();

			// dialog
			dialog.dispose();
			dialog = null;
		}
	}

	/**
	 * The owner is chosen by the parent's type, and the content is a six-row grid bag: note,
	 * label, product label with combo, application label, application list and buttons. Only the
	 * list row has vertical weight, so it takes any extra height.
	 */
	private void createDialog() {
		if (parent instanceof Dialog) {
			dialog = new JBusyDialog((Dialog) parent);
		} else if (parent instanceof Frame) {
			dialog = new JBusyDialog((Frame) parent);
		} else {
			dialog = new JBusyDialog();
		}
		dialog.setTitle(pBundle.getStringSafely("View.Nodal.Add.Title"));
		dialog.setModal(true);
		// Closing the window only hides it, like Cancel, so the same dialog instance is reused by
		// later sessions.
		dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		dialog.getContentPane().setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 12, 4, 12),
				0, 0);
		dialog.getContentPane().add(getRetrieveNote(), gbc);

		gbc = new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 12, 2, 12), 0, 0);
		dialog.getContentPane().add(getRetrieveLabel(), gbc);

		gbc = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3, 12, 4, 4), 0, 0);
		dialog.getContentPane().add(getNeLabel(), gbc);

		gbc = new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 12), 0, 0);
		dialog.getContentPane().add(getNeComboBox(), gbc);

		gbc = new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 2, 12), 0, 0);
		dialog.getContentPane().add(getAppLabel(), gbc);

		gbc = new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 12, 12, 12), 0, 0);
		dialog.getContentPane().add(getAppListScrollPane(), gbc);

		gbc = new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 12, 12, 12), 0, 0);
		dialog.getContentPane().add(getButtonPanel(), gbc);

		// Cancel is the default button, so pressing Enter closes the dialog without adding
		// anything.
		dialog.getRootPane().setDefaultButton(getCancelButton());

		WidgetUtilities.setDialogSize(dialog);
	}

	/**
	 * For example, with a model maximum of 8 and 6 entries present, 2 selections are allowed and
	 * selecting 3 disables Apply and OK. With no model the allowance is 0, so both stay disabled.
	 */
	private void enableButtons() {
		//			the selection count must fit into the room left in the model.
		Object[] selected = getAppList().getSelectedValues();
		int maxAllowed = 0;
		if (model != null) { // allow cleanup to get this far.
			maxAllowed = model.getMaxSize() - model.getSize();
		}
		boolean enable = !getAppList().isSelectionEmpty() && (selected.length <= maxAllowed);
		getApplyButton().setEnabled(enable);
		getOkButton().setEnabled(enable);
	}

	private JLabel getAppLabel() {
		if (appLabel == null) {
			appLabel = new JLabel(pBundle.getStringSafely("View.Nodal.Add.AppLabel"));
			appLabel.setName("AppLabel");
		}
		return appLabel;
	}

	private JList getAppList() {
		if (appList == null) {
			appList = new JList();
			appList.setName("AppList");
			appList.setVisibleRowCount(10);
			appList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		return appList;
	}

	private JScrollPane getAppListScrollPane() {
		if (appListScrollPane == null) {
			appListScrollPane = new JScrollPane();
			appListScrollPane.setName("AppListScrollPane");
			appListScrollPane.setViewportView(getAppList());
		}
		return appListScrollPane;
	}

	private ListSelectionListener getAppListSelectionListener() {
		if (appListSelectionListener == null) {
			appListSelectionListener = new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					try {
						// Intermediate events during a drag selection are ignored; only the final
						// selection updates the buttons.
						if (!e.getValueIsAdjusting()) {
							enableButtons();
						}
					} catch (RuntimeException e1) {
						e1.printStackTrace();
					}
				}
			};
		}
		return appListSelectionListener;
	}

	private JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton(WidgetConstantsI.APPLY);
			applyButton.setName("ApplyButton");
			applyButton.setEnabled(false); // selection is empty upon construction
		}
		return applyButton;
	}

	private ActionListener getApplyButtonListener() {
		if (applyButtonListener == null) {
			applyButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						apply();
					} catch (RuntimeException re) {
						re.printStackTrace();
					}
				}
			};
		}
		return applyButtonListener;
	}

	/**
	 * GridLayout gives each of the four buttons an equal cell in this order with 4-pixel gaps.
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			// ordering of button creation matchWidth and display is important.
			JButton[] buttons = { getOkButton(), getCancelButton(), getApplyButton(), getHelpButton() };
			WidgetUtilities.matchWidth(buttons, 13, 21);

			buttonPanel = new JPanel();
			buttonPanel.setName("ButtonPanel");
			buttonPanel.setLayout(new GridLayout(1, buttons.length, 4, 4));
			for (int i = 0; i < buttons.length; i++) {
				buttonPanel.add(buttons[i]);
			}
		}
		return buttonPanel;
	}

	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton(WidgetConstantsI.CANCEL);
			cancelButton.setName("CancelButton");
		}
		return cancelButton;
	}

	private ActionListener getCancelButtonListener() {
		if (cancelButtonListener == null) {
			cancelButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						cancel();
					} catch (RuntimeException re) {
						re.printStackTrace();
					}
				}
			};
		}
		return cancelButtonListener;
	}

	/**
	 * The first call builds the dialog and attaches each listener exactly once; later calls return
	 * the same instance until cleanUp disposes it.
	 */
	private JBusyDialog getDialog() {
		if (dialog == null) {
			createDialog();

			//				 add listeners
			getNeComboBox().setModel(getNeModel());

			getAppList().addListSelectionListener(getAppListSelectionListener());

			getOkButton().addActionListener(getOkButtonListener());
			getCancelButton().addActionListener(getCancelButtonListener());
			getApplyButton().addActionListener(getApplyButtonListener());
			getHelpButton().addActionListener(getHelpButtonListener());

			HelpSystem.setHelpIDForAll(dialog, getHelpID());

			// initialize the state based on the model
			enableButtons();
		}
		return dialog;
	}

	private JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton(WidgetConstantsI.HELP);
			helpButton.setName("HelpButton");
		}
		return helpButton;
	}

	private ActionListener getHelpButtonListener() {
		if (helpButtonListener == null) {
			helpButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						HelpSystem.showHelpFor(getHelpID(), dialog);
					} catch (RuntimeException e1) {
						e1.printStackTrace();
					}
				}
			};
		}
		return helpButtonListener;
	}

	private String getHelpID() {
		return "sm.base.r2.addinitialapps.dialog";
	}

	/**
	 * Registered with navigation services only around the blocking setVisible in showAddDialog.
	 */
	PropertyChangeListener getNavListener() {
		if (navListener == null) {
			navListener = new PropertyChangeListener() {
				/*
				 * For every login state change we have to update the NeAppData models based on all logged in ProductI 
				 * adding combo items which are not yet in the model and removing combo items 
				 * which are logged out.
				 */
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					try {
						updateNEModel();

						// if the last product of the type we want has been
						// logged out.
						if (getNeModel().isEmpty()) {
							// When the last product of the wanted type logs out, the dialog is
							// hidden before the warning appears, so the user is not left with an
							// empty selector.
							cancel();
							showWarning(pBundle.getStringSafely("View.Nodal.Add.NoData"));
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return navListener;
	}

	JComboBox getNeComboBox() {
		if (neComboBox == null) {
			neComboBox = new JComboBox();
			neComboBox.setName("NEComboBox");
			// The prototype fixes the combo's preferred width regardless of the product names it
			// holds.
			neComboBox.setPrototypeDisplayValue(" WWWWWWWWWWWWWWWWWWWW ");
		}
		return neComboBox;
	}

	private JLabel getNeLabel() {
		if (neLabel == null) {
			neLabel = new JLabel(pBundle.getStringSafely("View.Nodal.Add.NeLabel"));
			neLabel.setName("NeLabel");
		}
		return neLabel;
	}

	/**
	 * Created lazily with its change listener attached, so the application list follows whichever
	 * NeAppData is selected.
	 */
	BasicComboBoxModel getNeModel() {
		if (neModel == null) {
			neModel = new BasicComboBoxModel();
			neModel.addChangeListener(getNeModelListener());
		}
		return neModel;
	}

	ChangeListener getNeModelListener() {
		if (neModelListener == null) {
			neModelListener = new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					try {
						// the model only holds null or NeAppData
						NeAppData data = (NeAppData) getNeModel().getSelectedItem();
						if (data != null) {
							data.updateAppListModel();
							getAppList().setModel(data.getAppListModel());
						} else {
							getAppList().setModel(new DefaultListModel());
						}
					} catch (RuntimeException e1) {
						e1.printStackTrace();
					}
				}
			};
		}
		return neModelListener;
	}

	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton(WidgetConstantsI.OK);
			okButton.setName("OkButton");
			okButton.setEnabled(false); // selection is empty upon construction
		}
		return okButton;
	}

	private ActionListener getOkButtonListener() {
		if (okButtonListener == null) {
			okButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						// OK applies and then hides the dialog; if apply throws, the dialog stays
						// open.
						apply();
						cancel();
					} catch (RuntimeException re) {
						re.printStackTrace();
					}
				}
			};
		}
		return okButtonListener;
	}

	/**
	 * Returns null for a null or empty name, an unknown class, or a class that does not implement
	 * ProductI. Class.forName also initialises the class when it loads it.
	 */
	private Class getProductIClass(String neTypeFullyQualifiedClassName) {
		if (neTypeFullyQualifiedClassName == null || neTypeFullyQualifiedClassName.length() == 0) {
			return null;
		}
		Class aClass = null;
		try {
			aClass = Class.forName(neTypeFullyQualifiedClassName);
			if (!ProductI.class.isAssignableFrom(aClass)) { // must ensure that
				// the class
				// is an
				// instance of
				// ProductI
				aClass = null;
			}
		} catch (ClassNotFoundException cnfe) {
			aClass = null;
		}
		return aClass;
	}

	private JTextArea getRetrieveNote() {
		if (retrieveNote == null) {
			retrieveNote = new JTextArea(pBundle.getStringSafely("View.Nodal.Add.RetrieveNoteLabel"));
			retrieveNote.setEditable(false);
			retrieveNote.setOpaque(false);
			retrieveNote.setLineWrap(true);
			retrieveNote.setWrapStyleWord(true);

			//				keep the read-only note out of the focus traversal.
			retrieveNote.setFocusable(false);
		}
		return retrieveNote;
	}

	private JLabel getRetrieveLabel() {
		if (retrieveLabel == null) {
			retrieveLabel = new JLabel(pBundle.getStringSafely("View.Nodal.Add.RetrieveLabel"));
			retrieveLabel.setName("RetrieveLabel");
		}
		return retrieveLabel;
	}

	/**
	 * Blocks until the dialog is hidden. Each early exit restores the idle state: no model, a null
	 * type and "DEFAULT" key, and then shows a warning.
	 */
	void showAddDialog(String neTypeFullyQualifiedClassName, String applicationSetKey, NodalMgrPrefListModel aModel) {
		if (aModel == null) {
			showWarning(pBundle.getStringSafely("View.Nodal.Add.Error"));
			return;
		}

		model = aModel;
		neTypeFQN = neTypeFullyQualifiedClassName; // should have value like
		// com.jalnovel.tnui.OME6500.OME/OTM/ClientProductI
		appSetKey = applicationSetKey;

		// create and test class
		Class neTypeClass = getProductIClass(neTypeFullyQualifiedClassName);
		if (neTypeClass == null) {
			neTypeFQN = null;
			appSetKey = "DEFAULT";
			model = null;
			showWarning(pBundle.getStringSafely("View.Nodal.Add.NETypeInvalid"));
			return;
		}
		updateNEModel();

		// if there is no loggedInNE of this type
		if (getNeModel().isEmpty()) {
			neTypeFQN = null;
			appSetKey = "DEFAULT";
			model = null;
			showWarning(pBundle.getStringSafely("View.Nodal.Add.NoLoggedInNE"));
			return;
		}

		// Packing before centring gives the dialog its final size, so centring uses the real
		// dimensions.
		getDialog().pack(); // sets the layout

		WidgetUtilities.center(parent, getDialog());

		getAppList().clearSelection();
		// Selects the first product, the one with the lowest id after sorting; the neModel
		// listener reacts to the selection by loading that product's applications.
		getNeModel().setSelectedItem(getNeModel().elementAt(0));
		// The listener is added only for the time the dialog is visible and removed right after it
		// closes.
		Context.getNavigationServicesI().addNavigationChangeListener("LoginStateChange", getNavListener());
		getDialog().setVisible(true); // blocks while the modal dialog is shown

		//			---------------------SHOWING------------------------------

		// Dialog is hidden again.
		Context.getNavigationServicesI().removeNavigationChangeListener("LoginStateChange", getNavListener());

		//			clean after dialog is closed
		neTypeFQN = null;
		appSetKey = "DEFAULT";
		model = null;
		// Clearing the selection before the items makes the model listener bind an empty list
		// model while the outer model is already null.
		getNeModel().setSelectedItem(null);
		getNeModel().clear();
	}

	private void showWarning(String message) {
		String title = pBundle.getStringSafely("View.Nodal.Add.ErrTitle");
		if (parent instanceof JDialog) {
			warning = new WarningDialog((JDialog) parent, title, message, Options.OK, Options.ok, OptionDialog.WARNING);
		} else if (parent instanceof Frame) {
			warning = new WarningDialog((Frame) parent, title, message, Options.OK, Options.ok, OptionDialog.WARNING);
		} else {
			warning = new WarningDialog(Context.getFrame(), title, message, Options.OK, Options.ok, OptionDialog.WARNING);
		}
		warning.show();
	}

	/**
	 * Splits the current items into those still logged in and those logged out, then removes and
	 * cleans each logged-out one. It adds a new NeAppData for each logged-in product of the wanted
	 * type that is not already present, sorts by id and rebuilds the combo. For example, with
	 * items A (logged in) and B (logged out, selected) and logged-in products A and C, B is
	 * removed and the selection cleared. The combo becomes A, C and A is selected.
	 */
	private void updateNEModel() {
		Enumeration elements = getNeModel().elements();
		ArrayList loggedOut = new ArrayList();
		ArrayList loggedInOfType = new ArrayList();
		while (elements.hasMoreElements()) {
			NeAppData neData = (NeAppData) elements.nextElement();
			if (neData.getProductI().isLoggedIn()) {
				loggedInOfType.add(neData);
			} else {
				loggedOut.add(neData);
			}
		}
		NeAppData selection = (NeAppData) getNeModel().getSelectedItem();
		Iterator iterate = loggedOut.iterator();
		while (iterate.hasNext()) {
			NeAppData neData = (NeAppData) iterate.next();
			getNeModel().removeElement(neData);
			// Compared by identity because the selected item is the exact instance held in the
			// model.
			if (neData == selection) { // ensures
				// proper selections in the NeAppData combo
				getNeModel().setSelectedItem(null);
			}
			// Cleaned only after removal, because cleanUp nulls productI and the model's removal
			// may compare items with equals.
			neData.cleanUp();
		}

		//			iterate through the logged in products and add an NeAppData
		//			for each valid one of the wanted type to the loggedInOfType list
		//			if not already present.
		iterate = Context.getNavigationServicesI().getLoggedInProducts().iterator();
		while (iterate.hasNext()) {
			ProductI aProductI = (ProductI) iterate.next();
			if (NodalMgrPrefControl.isLoggedInAndValid(aProductI, neTypeFQN, appSetKey)) {
				NeAppData neData = new NeAppData(aProductI);
				// Equality by productI keeps the existing instance with its cached application
				// list, and the new wrapper is discarded.
				if (!loggedInOfType.contains(neData)) {
					loggedInOfType.add(neData);
				}
			}
		}

		//		fill the list with those objects in sorted order
		Collections.sort(loggedInOfType);
		getNeModel().clear();
		iterate = loggedInOfType.iterator();
		while (iterate.hasNext()) {
			NeAppData neData = (NeAppData) iterate.next();
			getNeModel().addElement(neData);
		}

		// if there is no loggedInNE of this type
		if (getNeModel().isEmpty()) {
			getNeModel().setSelectedItem(null);
		} else {
			NeAppData selected = (NeAppData) getNeModel().getSelectedItem();
			// A selection that was cleared or removed falls back to the first item, which also
			// refreshes the application list through the model listener.
			if (!getNeModel().contains(selected)) {
				selected = (NeAppData) getNeModel().firstElement();
				getNeModel().setSelectedItem(selected);
			} else {
				if (selected != null) {
					// A kept selection is refreshed directly so its list drops applications added
					// to the model since it was last built.
					selected.updateAppListModel();
				}
			}
		}
	}
}
