package com.jalnovel.common.preferences.view;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

/**
 * Handles the preferences dialog.
 */
class PrefViewControl implements PreferenceResource
{

	/**
	 * Sorts the user objects of the tree nodes that are passed in as data.
	 * Objects that are not DefaultMutableTreeNodes with comparable user
	 * objects compare as equal.
	 */
	class UserObjectComparator implements Comparator
	{
		/**
		 * @see Comparator#compare(Object, Object)
		 */
		public int compare(Object o1, Object o2)
		{
			// Returning 0 for anything else keeps Collections.sort stable, so nodes without
			// comparable user objects keep their insertion order.
			if (o1 instanceof DefaultMutableTreeNode
					&& o2 instanceof DefaultMutableTreeNode)
			{
				Object uo1 = ((DefaultMutableTreeNode) o1).getUserObject();
				Object uo2 = ((DefaultMutableTreeNode) o2).getUserObject();
				if (uo1 instanceof Comparable && uo2 instanceof Comparable)
					return ((Comparable) uo1).compareTo(uo2);
			}
			return 0;
		}
	}

	/**
	 * Keeps its children node sorted as they are added.
	 */
	class SortableDTMN extends DefaultMutableTreeNode
	{
		private boolean sort = true;

		public SortableDTMN()
		{
			super();
		}

		public SortableDTMN(Object userObject)
		{
			super(userObject);
		}

		public SortableDTMN(Object userObject, boolean allowsChildren)
		{
			super(userObject, allowsChildren);
		}

		/**
		 * @see javax.swing.tree.DefaultMutableTreeNode#insert(MutableTreeNode,
		 *      int)
		 */
		public void insert(final MutableTreeNode newChild, final int childIndex)
		{
			super.insert(newChild, childIndex);

			// Sorting after every insert means the index given by the caller is not kept.
			// resetLevelOrder turns sorting off to pin a node at index 0.
			if (sort)
				Collections.sort(children, new UserObjectComparator());
		}

		/**
		 * Sets whether this node sorts its children after insertion.
		 * 
		 * @param toSort
		 */
		public void setSort(boolean toSort)
		{
			sort = toSort;
		}
	}

	/**
	 * Constant for 'Loaded' string, used for map values to track
	 * PreferenceViewI instances.
	 * 
	 * @see java.util.Map#put(Object, Object)
	 */
	private static final String LOADED = "Loaded"; //$NON-NLS-1$

	private static final String ERR_DIALOG_TITLE = 
		prefBundle.getStringSafely(
			"pref.errDialog.title"); //$NON-NLS-1$

	private static final String ERR_TEXT_START = 
		prefBundle.getStringSafely(
			"pref.result.err.start"); //$NON-NLS-1$

	private static final String ERR_UNKNOWN_TEXT = 
		prefBundle.getStringSafely(
			"pref.result.err.unknown"); //$NON-NLS-1$

	/**
	 * Collection of all nodes in preferences root.
	 */
	private Map allNodes = new HashMap();

	private String initialFirstViewFQN;

	/**
	 * The first fully qualified view title to be loaded in the dialog. Does not
	 * need to be set by the user.
	 */
	private String firstViewFQN;

	/**
	 * All views that are currently tracked for changes.
	 */
	private Map loadedViews = new HashMap();

	private ChangeListener viewChangeListener;

	/**
	 * Root of the tree.
	 */
	private SortableDTMN viewroot = new SortableDTMN(new ViewLink(
			null, null));

	private PreferenceDialog userDialog;

	private Window parent;

	/**
	 * ActionListener for apply button. The cancel button listener closes the
	 * dialog.
	 */
	private ActionListener applyListener;

	/**
	 * ActionListener for ok button. This applies the data and then cancels.
	 */
	private ActionListener okListener;

	/**
	 * ActionListener for cancel button. This hides the dialog.
	 */
	private ActionListener cancelListener;

	/**
	 * ActionListener for default button. This tells the selected view to reset
	 * its data to default values.
	 */
	private ActionListener defaultsListener;

	/**
	 * ActionListener for the dialog's help button.
	 */
	private ActionListener helpListener;

	/**
	 * TreeSelectionListener for the dialog's tree.
	 */
	private TreeSelectionListener treeSelectionListener;

	private WarningDialog error;

	/**
	 * ofViews maps each view FQN to the FQN it links against; null means top level. A given first
	 * view with no entry of its own is added with a null link and later moved to the front of the
	 * top level.
	 */
	PrefViewControl(String aFirstViewFQN, Map ofViews, Window owner)
	{
		parent = owner;
		initialFirstViewFQN = aFirstViewFQN;
		firstViewFQN = initialFirstViewFQN;

		// make sure start level is added to start with
		// never any children
		if (firstViewFQN != null)
			allNodes.put(firstViewFQN, null);

		if (ofViews != null)
			allNodes.putAll(ofViews);

		// if already exists, won't need to be pulled to top of hierarchy
		if (allNodes.get(firstViewFQN) != null)
			firstViewFQN = null;

		// now create the tree, mapping each node to the view it links against
		HashMap nodes = new HashMap(allNodes.size());
		for (Iterator iterator = allNodes.entrySet().iterator(); iterator
				.hasNext();)
		{
			Map.Entry entry = (Map.Entry) iterator.next();

			final ViewLink viewLink = new ViewLink((String) entry.getKey(),
					(String) entry.getValue());
			SortableDTMN node = new SortableDTMN(viewLink);

			nodes.put(node, viewLink.linkAgainstViewFQN);
		}

		createTree(viewroot, nodes);
		resetLevelOrder();
	}

	/**
	 * Saves the changed views. Successfully saved views that are not visible
	 * stop being tracked; errors are shown in a dialog.
	 */
	private void apply()
	{
		getUserDialog().setBusy(true);

		StringBuffer errorText = null;
		PreferenceResult result;
		// Read before saving, so the view the user is looking at stays tracked and is refreshed,
		// rather than being dropped.
		PreferenceViewI visiblePvi = getSelectedView();
		// work on a map copy, as the loop may remove tracked views
		for (Iterator ofViews = new HashMap(loadedViews).keySet()
				.iterator(); ofViews.hasNext();)
		{
			PreferenceViewI pvi = (PreferenceViewI) ofViews.next();
			if (!pvi.isChanged())
				continue;
			try
			{
				result = pvi.savePreferences();
			}
			catch (RuntimeException e)
			{
				// A failing view is reported as an error result, so the other views are still
				// saved.
				result = new PreferenceResult(pvi.getViewTitle(),
						ERR_UNKNOWN_TEXT);
				e.printStackTrace();
			}
			if (result.isSuccess())
			{
				if (pvi != visiblePvi)
					//non-visible view - remove from tracked data
					removeViewTracking(pvi);
				else
					//visible view - updateView,
					//so that user gets to see it.
					pvi.updateView();
				continue;
			}
			// Error texts are collected and shown in one dialog after busy mode ends; error is
			// held in a field so clean can hide it while it is open.
			if (errorText == null)
				errorText = new StringBuffer(ERR_TEXT_START);
			errorText.append(result.getErrorText());
		}

		getUserDialog().setBusy(false);

		if (errorText != null)
		{
			error = new WarningDialog(getUserDialog(),ERR_DIALOG_TITLE, errorText
					.toString(), Options.OK, Options.ok, WarningDialog.ERROR);
			error.show();
			error = null;
		}
	}

	/**
	 * Hides the dialog and stops tracking all loaded views.
	 */
	private void cancel()
	{
		getUserDialog().setVisible(false);
		getUserDialog().getTree().clearSelection();

		// Copied because removeViewTracking removes entries while this loop runs; clear afterwards
		// covers anything left over.
		for (Iterator ofViews = new HashMap(loadedViews).keySet()
				.iterator(); ofViews.hasNext();)
			removeViewTracking((PreferenceViewI) ofViews.next());
		loadedViews.clear();
	}

	/**
	 * Closes down the control and cleans up after itself.
	 */
	void clean()
	{
		// Views are cleaned only when a dialog was built; without one, no tree selection could
		// have loaded them.
		if (userDialog != null)
		{
			if (error != null) {
				error.setVisible(false);
			}
			// Called before the tree walk so change listeners are removed before each view is
			// cleaned up.
			cancel();

			setHelpListener(null);

			for (Enumeration allTreeNodes = viewroot
					.breadthFirstEnumeration(); allTreeNodes.hasMoreElements();)
			{
				Object treeNode = allTreeNodes.nextElement();
				PreferenceViewI pvi = getViewFromTreeNode(treeNode);

				// null test for non-loaded view
				if (pvi != null)
				{
					userDialog.setHelpKeyListener(pvi.getView(), false);
					pvi.cleanUp();
					((SortableDTMN) treeNode).setUserObject(null);
				}
			}

			// After this, viewroot is null, so updateControl and any later getUserDialog call
			// would fail; clean ends the control's life.
			viewroot = null;

			userDialog.dispose();
			userDialog = null;
		}

		allNodes.clear();
		firstViewFQN = null;
		initialFirstViewFQN = null;
		parent = null;
	}

	/**
	 * Builds the hierarchy breadth first: each examined node adopts the unplaced nodes whose link
	 * target equals its FQN. When no examined node remains but nodes are still unplaced, one is
	 * taken as a temporary root; temporary roots are later grafted under a node whose FQN they
	 * link against, or under initialRoot at the end. Each node is removed from the work map once
	 * placed, so the loop always ends.
	 */
	private void createTree(SortableDTMN initialRoot, HashMap nodes)
	{
		// Given the list of nodes to be added from the preference page
		// descriptors, sort them in a tree, one level at a time. If one of the
		// nodes has to link against another column that isn't in the original
		// list, merge the two trees together.

		// construct all root level nodes here
		HashMap tempRoots = new HashMap();

		// look to relationships from root to all other nodes
		ArrayList nodesToExamine = new ArrayList();
		nodesToExamine.add(initialRoot);

		SortableDTMN node = null;
		
		// get all 'root' tree's relationships in order
		while (!nodes.isEmpty())
		{
			// Handle empty case: take any remaining node as a temporary root.
			if (nodesToExamine.isEmpty())
			{
				// Takes just one arbitrary remaining node as a new temporary root; the break stops
				// after the first, and the break also keeps the iterator from being used after the
				// map was changed.
				for (Iterator getANode = nodes.keySet().iterator(); getANode
						.hasNext();)
				{
					Object aNode = getANode.next();
					nodesToExamine.add(aNode);
					tempRoots.put(aNode, nodes.get(aNode));
					nodes.remove(aNode);
					break;
				}
			}

			// examine one node per pass
			Iterator getANode = nodesToExamine.iterator();
			node = (SortableDTMN) getANode.next();

			// findNodes removes the found nodes from the given collection
			Collection nextLevel = findNodes((ViewLink) node
					.getUserObject(), nodes);

			addLevel(nextLevel, node);

			// remove from given collection
			nodesToExamine.remove(node);
			// now put all added into collection for next processing run
			nodesToExamine.addAll(nextLevel);
			// Temporary roots linking against this node are attached here, so subtrees built
			// before their parent was found are merged back in.
			nextLevel = findNodes((ViewLink) node
					.getUserObject(), tempRoots);

			if (!nextLevel.isEmpty())
			{
				// if the node is part of the tree to be added, don't add that
				// tree here, as it would create a cycle
				Collection noCycles = removeCycles(node, nextLevel);
				addLevel(noCycles, node);
				nextLevel.removeAll(noCycles);

				// re-add them to be looked over
				Iterator iterate = nextLevel.iterator();
				// Subtrees rejected for a cycle, and this node itself, go back to tempRoots keyed
				// by this node's link target, so they are placed later or end up under
				// initialRoot.
				String linkAgainst = ((ViewLink) node
						.getUserObject()).linkAgainstViewFQN;
				while (iterate.hasNext())
					tempRoots.put(iterate.next(), linkAgainst);

				// now add the top node, after everything under it
				tempRoots.put(node, linkAgainst);
			}

			node = null;
		}

		// finally create all hierarchy interconnections for custom preference
		// roots
		addLevel(tempRoots.keySet(), initialRoot);
	}

	/**
	 * Returns the members of nextLevel whose subtree does not contain node. nextLevel itself is
	 * not changed.
	 */
	private Collection removeCycles(SortableDTMN node, Collection nextLevel)
	{
		Collection data = new ArrayList(nextLevel);
		Collection dataToRemove = new ArrayList();
		SortableDTMN treeToCheck;
		Object nodeToCheck;
		for (Iterator nextLevelIiterate = nextLevel.iterator(); nextLevelIiterate
				.hasNext();)
		{
			treeToCheck = (SortableDTMN) nextLevelIiterate.next();
			for (Enumeration checkTree = treeToCheck.depthFirstEnumeration(); checkTree
					.hasMoreElements();)
			{
				nodeToCheck = checkTree.nextElement();

				if (nodeToCheck == node)
				{
					dataToRemove.add(treeToCheck);
					break;
				}
			}
		}

		data.removeAll(dataToRemove);
		return data;
	}

	/**
	 * A rejected add is only printed, so one bad link never stops the rest of the level from being
	 * attached.
	 */
	private void addLevel(Collection nextLevel, SortableDTMN root)
	{
		// wrap the calls to catch runtime exceptions
		// without putting them into the method signature.
		for (Iterator iterator = nextLevel.iterator(); iterator.hasNext();)
		{
			SortableDTMN node = (SortableDTMN) iterator.next();
			try
			{
				root.add(node);
			}
			catch (IllegalArgumentException iae)
			{
				iae.printStackTrace();
			}
		}
	}

	/**
	 * Set's the enabled setting of all relavant buttons.
	 * 
	 * @param override
	 *            if true, will check internal flags to see what the button
	 *            should be set to, otherwise will set the buttons to disabled.
	 */
	private void enableButtons(boolean override, PreferenceViewI selectedView)
	{
		boolean defaults = false;
		// A change counts only when it is in a writable view; a false override disables all three
		// buttons, for example while saving.
		boolean dataChanged = isValidDataChange() && override;

		if (selectedView != null)
			defaults = !selectedView.isDefault() && override;

		getUserDialog().getDefaultsButton().setEnabled(defaults);
		getUserDialog().getOKButton().setEnabled(dataChanged);
		getUserDialog().getApplyButton().setEnabled(dataChanged);
	}

	/**
	 * Returns whether the data has been changed in a writable preference page.
	 * This assumes every view is returning accurate data as to their
	 * 'readOnly' value (through both isReadOnly() and isChanged()).
	 * 
	 * @return true if a valid field has been changed, otherwise false;
	 */
	private boolean isValidDataChange()
	{
		boolean dataChanged = false;

		// Iterates a copy and stops at the first writable changed view.
		for (Iterator ofViews = new HashMap(loadedViews).keySet()
				.iterator(); ofViews.hasNext() && !dataChanged;)
		{
			PreferenceViewI pvi = (PreferenceViewI) ofViews.next();

			dataChanged = pvi.isChanged() && !pvi.isReadOnly();
		}

		return dataChanged;
	}

	/**
	 * Finds all nodes in given hashmap whose value matches the given view's
	 * FQN, and removes them from the map.
	 * 
	 * @param object
	 *            the view link whose FQN is looked for as the map's 'value'
	 * @param workingNodes
	 *            collection of node objects, each of which is a
	 *            SortableDTMN
	 * @return a Collection of all found SortableDTMNs
	 */
	private Collection findNodes(ViewLink object, HashMap workingNodes)
	{
		// map against the comparable object
		TreeMap resultData = new TreeMap();
		for (Iterator workingEntries = workingNodes.entrySet().iterator(); workingEntries
				.hasNext();)
		{
			Map.Entry anEntry = (Map.Entry) workingEntries.next();
			// Reference equality first lets a null link target match a null FQN; only the root
			// link has a null FQN, so top-level views with no link target land under the root.
			if (object.viewFQN == anEntry.getValue()
					|| (object.viewFQN != null && object.viewFQN
							.equals(anEntry.getValue())))
			{
				SortableDTMN node = (SortableDTMN) anEntry.getKey();
				// Keyed by the user object so the returned values come out in ViewLink order; this
				// relies on ViewLink being Comparable, and two equal links keep only the last
				// node.
				resultData.put(node.getUserObject(), node);
			}
		}

		// Found nodes are removed from the caller's map; createTree depends on this to shrink its
		// work map on every pass.
		workingNodes.keySet().removeAll(resultData.values());

		return resultData.values();
	}

	/**
	 * @see #applyListener
	 */
	private ActionListener getApplyListener()
	{
		if (applyListener == null)
		{
			applyListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						PreferenceViewI selectedView = getSelectedView();
						enableButtons(false, selectedView);
						apply();
						enableButtons(true, selectedView);
					}
					catch (RuntimeException e1)
					{
						e1.printStackTrace();
					}
				}
			};
		}

		return applyListener;
	}

	/**
	 * @see #cancelListener
	 */
	private ActionListener getCancelListener()
	{
		if (cancelListener == null)
		{
			cancelListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						PreferenceViewI selectedView = getSelectedView();
						enableButtons(false, selectedView);
						cancel();
					}
					catch (RuntimeException e1)
					{
						e1.printStackTrace();
					}
				}
			};
		}

		return cancelListener;
	}

	/**
	 * Returns the preference dialog's default listener. This listener sets the
	 * preference attributes of the selected view to the default values (has
	 * no effect on other views).
	 * 
	 * @return the defaultsListener
	 */
	private ActionListener getDefaultsListener()
	{
		if (defaultsListener == null)
		{
			defaultsListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						setDefaults();
					}
					catch (RuntimeException e1)
					{
						e1.printStackTrace();
					}
				}
			};
		}

		return defaultsListener;
	}

	/**
	 * @see #okListener
	 */
	private ActionListener getOkListener()
	{
		if (okListener == null)
		{
			okListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						PreferenceViewI selectedView = getSelectedView();
						enableButtons(false, selectedView);
						ok();
					}
					catch (RuntimeException e1)
					{
						e1.printStackTrace();
					}
				}
			};
		}

		return okListener;
	}

	/**
	 * @see #treeSelectionListener
	 */
	private TreeSelectionListener getTreeSelectionListener()
	{
		if (treeSelectionListener == null)
		{
			treeSelectionListener = new TreeSelectionListener()
			{
				public void valueChanged(TreeSelectionEvent e)
				{
					// Call method to get the pvi linked to the tree, disable
					// the buttons for their eventual use,
					PreferenceViewI pvi = getSelectedView();
					// Buttons are disabled while the view is switched; they are re-enabled only
					// after the new view is tracked, so its state is included.
					enableButtons(false, null);

					// show the selected view,
					getUserDialog().showView(pvi);

					// make sure new pvi is being listened to
					addViewTracking(pvi);
					enableButtons(true, pvi);
				}
			};
		}

		return treeSelectionListener;
	}

	/**
	 * Returns the PreferenceViewI for the currently selected view.
	 * 
	 * @return the PreferenceViewI for the currently selected view.
	 */
	private PreferenceViewI getSelectedView()
	{
		Object node = getUserDialog().getTree()
				.getLastSelectedPathComponent();

		return getViewFromTreeNode(node);
	}

	/**
	 * Returns the view associated with the given tree node, or null if there is
	 * none associated.
	 */
	private PreferenceViewI getViewFromTreeNode(Object node)
	{
		if (node instanceof SortableDTMN)
		{
			SortableDTMN dmtn = (SortableDTMN) node;

			if (dmtn.getUserObject() instanceof ViewLink)
				return ((ViewLink) dmtn.getUserObject()).getView();
		}

		return null;
	}

	/**
	 * If given view exists and is not currently tracked, it is given a
	 * ChangeListener and added to the tracked list. Has no effect if the valid
	 * pvi is already added.
	 * 
	 * This method also calls PreferenceViewI.updateView(), only when the view
	 * is newly added to the tracked views.
	 * 
	 * @param pvi
	 *            the pvi to add change tracking to
	 */
	private void addViewTracking(PreferenceViewI pvi)
	{
		if (pvi != null && !loadedViews.containsKey(pvi))
		{
			loadedViews.put(pvi, LOADED);
			// The same listener instance is shared by all views, so removeViewTracking can detach
			// it by identity.
			pvi.addChangeListener(getViewChangeListener());
			// Refreshes the view from its store only on first tracking, so edits in a view the
			// user left and came back to are kept.
			pvi.updateView();
		}
	}

	/**
	 * Removes the given PreferenceViewI from the collection of loaded views,
	 * removing it other lists inside itself. This can be a fail safe method,
	 * ensuring that the view is no longer tracked.
	 * 
	 * @param pvi
	 *            the pvi to remove tracking from
	 */
	private void removeViewTracking(PreferenceViewI pvi)
	{
		if (pvi != null && loadedViews.containsKey(pvi))
		{
			loadedViews.remove(pvi);
			pvi.removeChangeListener(getViewChangeListener());
		}
	}

	/**
	 * @see #viewChangeListener
	 */
	private ChangeListener getViewChangeListener()
	{
		if (viewChangeListener == null)
		{
			viewChangeListener = new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					if (e.getSource() instanceof PreferenceViewI)
						enableButtons(true,(PreferenceViewI) e.getSource());
				}
			};
		}
		return viewChangeListener;
	}

	PreferenceDialog getUserDialog()
	{
		// Built lazily; parent picks the dialog owner, and the tree model is set to whatever
		// viewroot is at that moment.
		if (userDialog == null)
		{
			if (parent instanceof Frame)
				userDialog = new PreferenceDialog((Frame) parent);
			else if (parent instanceof Dialog)
				userDialog = new PreferenceDialog((Dialog) parent);
			else
				userDialog = new PreferenceDialog();

			userDialog.addWindowListener(new WindowAdapter()
			{
				// Both close events cancel, so closing the window discards unsaved edits just like
				// the cancel button.
				public void windowClosed(WindowEvent e)
				{
					cancel();
				}

				public void windowClosing(WindowEvent e)
				{
					cancel();
				}
			});

			// add the listeners to the buttons and tree
			userDialog.getOKButton().addActionListener(getOkListener());
			userDialog.getCancelButton().addActionListener(
					getCancelListener());
			userDialog.getApplyButton()
					.addActionListener(getApplyListener());
			userDialog.getDefaultsButton().addActionListener(
					getDefaultsListener());
			userDialog.getTree().addTreeSelectionListener(
					getTreeSelectionListener());
			userDialog.getTree().setModel(
					new DefaultTreeModel(viewroot));
		}

		return userDialog;
	}

	/**
	 * As SortableDTMN will have sorted the hierarchy even if the custom start
	 * location isn't first in the alphabet, need to reset so that it (and its
	 * children) are first being displayed.
	 */
	private void resetLevelOrder()
	{
		if (firstViewFQN != null)
		{
			// just remove it and re-add it
			Enumeration firstLevelChildren;
			SortableDTMN node;

			viewroot.setSort(false);

			// check to make sure good tree
			if (viewroot.getChildCount() < 1)
			{
				System.err.println("Preferences: tree construction problem");
				return;
			}

			firstLevelChildren = viewroot.children();
			node = null;

			// find the node of the first view
			while (firstLevelChildren.hasMoreElements() && node == null)
			{
				node = (SortableDTMN) firstLevelChildren
						.nextElement();

				// Compares by reference: this only matches when the ViewLink holds the same String
				// instance that firstViewFQN came from, which both take from the allNodes keys.
				if (((ViewLink) node.getUserObject()).viewFQN != firstViewFQN)
					node = null;
			}

			if (node == null)
			{
				System.err.println("Preferences: first element not in tree!");
				return;
			}

			// put it to the front!
			if (node != viewroot.getChildAt(0))
			{
				viewroot.remove(node);
				viewroot.insert(node, 0);
			}
			viewroot.setSort(true);
		}
	}

	/**
	 * Applies the data and closes the dialog.
	 */
	private void ok()
	{
		apply();
		cancel();
	}

	/**
	 * Sets the default value for all preferences that change the preferences
	 * store and view for the selected preferences view.
	 * 
	 * @see PreferenceViewI#updateViewWithDefaults()
	 */
	private void setDefaults()
	{
		PreferenceViewI view = getSelectedView();
		if (view != null)
			view.updateViewWithDefaults();
	}

	/**
	 * Sets the help button listener.
	 * 
	 * @param helpActionListener
	 *            the lister to set. Can be null. If null, the dialog's help
	 *            listener is cleared.
	 */
	void setHelpListener(final ActionListener helpActionListener)
	{
		if (helpActionListener == null)
		{
			getUserDialog().setHelpListener(null);
			helpListener = null;
		}
		else
		{
			helpListener = helpActionListener;

			// prefer the selected view's help listener, falling back to the
			// given one
			getUserDialog().setHelpListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					ActionListener toCall = null;
					try
					{
						PreferenceViewI pvi = getSelectedView();

						if (pvi != null)
							toCall = pvi.getHelpListener();
					}
					catch (RuntimeException e2)
					{
						e2.printStackTrace();
					}

					if (toCall == null)
						toCall = helpListener;

					// call them to process appropriately
					try
					{
						toCall.actionPerformed(e);
					}
					catch (RuntimeException e1)
					{
						e1.printStackTrace();
					}
				}
			});

		}
	}

	/**
	 * Choose the first tree node as selected and show the view. Pack and show
	 * the dialog.
	 */
	void showDialog()
	{
		PreferenceViewI selectedView;

		// make sure that if in a busy state, will be freed up when
		// displaying the value
		getUserDialog().setBusy(false);
		// Row 0 is the first top-level node, which resetLevelOrder has made the first view when
		// one was given.
		getUserDialog().getTree().setSelectionRow(0);
		selectedView = getSelectedView();

		// force setting of the button's enabled status
		enableButtons(true, selectedView);

		getUserDialog().pack();
		if (parent == null)
			WidgetUtilities.center(getUserDialog());
		else
			WidgetUtilities.center(parent, getUserDialog());

		getUserDialog().setVisible(true);
	}

	/**
	 * Sort through the existing map and add any new views, rebuilding the tree
	 * if anything changed.
	 * 
	 * @param ofViews
	 */
	void updateControl(Map ofViews)
	{
		// Builds the new node set without touching allNodes, so the early return below leaves the
		// control unchanged.
		HashMap tempAllNodes = new HashMap(allNodes);
		String tempFirstViewFQN = initialFirstViewFQN;

		if (tempFirstViewFQN != null)
			tempAllNodes.put(tempFirstViewFQN, null);
		if (ofViews != null)
			tempAllNodes.putAll(ofViews);

		// if already exists, won't need to be pulled to top of hierarchy
		if (ofViews != null && ofViews.get(tempFirstViewFQN) != null)
			tempFirstViewFQN = null;

		// don't perform an update if nothing will change
		if (firstViewFQN == tempFirstViewFQN && tempAllNodes.equals(allNodes))
			return;

		// collect the existing view links, breadth first
		HashMap existingViewLinks = new HashMap(allNodes.size());
		// use this to remove the old user objects
		Enumeration allTreeNodes = viewroot.breadthFirstEnumeration();
		// used to store new viewlink
		ViewLink viewLink;

		while (allTreeNodes.hasMoreElements())
		{
			SortableDTMN node = (SortableDTMN) allTreeNodes
					.nextElement();
			viewLink = (ViewLink) node.getUserObject();
			// Keyed by FQN so already-loaded views keep their ViewLink, and with it any view
			// instance it holds, across the rebuild. The root's key is null.
			existingViewLinks.put(viewLink.viewFQN, viewLink);

			// Cleared so the old nodes, which are discarded, no longer hold the reused links.
			node.setUserObject(null);
		}

		// remove root view
		viewLink = (ViewLink) existingViewLinks.remove(null);
		if (viewLink == null)
			viewLink = new ViewLink(null, null);

		viewroot.setUserObject(viewLink);
		viewroot.removeAllChildren();

		// the map of nodes to be sorted into a tree
		allNodes = tempAllNodes;

		// create map to pass to createTree method
		HashMap nodes = new HashMap(allNodes.size());
		for (Iterator iterator = allNodes.entrySet().iterator(); iterator
				.hasNext();)
		{
			Map.Entry entry = (Map.Entry) iterator.next();

			// reuse existing view links where available
			if (existingViewLinks.containsKey(entry.getKey()))
			{
				viewLink = (ViewLink) existingViewLinks.remove(entry
						.getKey());
			}
			else
				viewLink = new ViewLink((String) entry.getKey(),
						(String) entry.getValue());

			SortableDTMN node = new SortableDTMN(viewLink);
			nodes.put(node, viewLink.linkAgainstViewFQN);
		}

		createTree(viewroot, nodes);
		resetLevelOrder();
	}

}
