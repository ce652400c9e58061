/*
 * Keeps a JTree of product nodes under a hidden root, and beside it a JList whose model has one
 * cell per visible tree row, so each alarm cell lines up with its row. The package-private methods
 * change the tree model, then refresh the list model and fire named property changes through one
 * PropertyChangeSupport; NavigationServicesLauncher registers its listeners here. Tree selection
 * changes fire SELECTION, and expanding or collapsing a row refreshes the list. A right click
 * builds a popup menu from the login and Nodal Manager action arrays set from outside. addProduct,
 * removeAllProducts and select do their tree work inside Utilities.showAndWait.
 */
package com.jalnovel.tnui;

import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree of the products the launcher knows, with the alarm counts of each row beside it.
 * It holds the navigation state that NavigationServicesLauncher serves: the products, the
 * selection and the listeners to changes of either.
 */
public class NavigationArea extends JPanel
{
    /**
     * The root is never shown, so its direct children are the top rows; isEmpty and getTopNodes
     * look only at them.
     */
    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    private final DefaultTreeModel treeModel = new DefaultTreeModel(root);
    private final JTree tree = new JTree(treeModel);
    /**
     * List index i stands for tree row i, so alarmCountList shows only the rows the tree shows
     * right now.
     */
    private final AlarmRows alarmRows = new AlarmRows();
    private final JList<TreeNode> alarmCountList = new JList<TreeNode>(alarmRows);
    /**
     * Every event fired from here has this panel as its source and null old and new values.
     */
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    /**
     * Both arrays start empty, so the popup and the double-click handler have something to loop
     * over before the setters run.
     */
    private Action[] loginActions = new Action[0];
    private Action[] nodalManagerActions = new Action[0];

    /**
     * The rows of the tree that are shown, for the alarm count list.
     */
    private final class AlarmRows extends AbstractListModel<TreeNode>
    {
        /**
         * The size follows the rows shown, so the children of a collapsed node get no alarm cell.
         */
        public int getSize()
        {
            return tree.getRowCount();
        }

        public TreeNode getElementAt(int row)
        {
            TreePath path = tree.getPathForRow(row);
            // getPathForRow gives null for a row outside the tree's range; the list renderer draws
            // a blank panel for that case.
            return path == null ? null : (TreeNode) path.getLastPathComponent();
        }

        void rowsChanged()
        {
            // One change event covers every row. With no rows the size is 0, and Math.max turns
            // the end index -1 into 0 so the range stays valid.
            fireContentsChanged(this, 0, Math.max(0, getSize() - 1));
        }
    }

    public NavigationArea()
    {
        super(new BorderLayout());
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        // The tree's row height matches the list's fixed cell height, which keeps each alarm cell
        // level with its row.
        tree.setRowHeight(TreeNode.HEIGHT);
        // Several rows can be selected, even if they are apart; getSelectedProducts returns the
        // product of each one.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // A non-null tooltip registers the tree with the ToolTipManager, so the tooltip each row's
        // renderer sets is shown.
        tree.setToolTipText("");
        tree.setCellRenderer(new DefaultTreeCellRenderer()
        {
            @Override
            public Component getTreeCellRendererComponent(JTree aTree, Object value, boolean selected,
                    boolean expanded, boolean leaf, int row, boolean hasFocus)
            {
                // super sets the text and icon; a TreeNode then gets its own border and tooltip.
                // Any other value keeps the default look.
                super.getTreeCellRendererComponent(aTree, value, selected, expanded, leaf, row, hasFocus);
                if (value instanceof TreeNode) {
                    TreeNode node = (TreeNode) value;
                    setBorder(node.getBorder(hasFocus));
                    setToolTipText(node.getCustomToolTip());
                }
                return this;
            }
        });
        // Every selection change, including one made by select, reaches listeners as SELECTION.
        tree.addTreeSelectionListener(e -> fire(NavigationServicesI.SELECTION));
        // Expanding or collapsing changes the number of rows, so the alarm list must be refreshed
        // or its cells drift away from their rows.
        tree.addTreeExpansionListener(new TreeExpansionListener()
        {
            public void treeExpanded(TreeExpansionEvent event)
            {
                alarmRows.rowsChanged();
            }

            public void treeCollapsed(TreeExpansionEvent event)
            {
                alarmRows.rowsChanged();
            }
        });
        // The popup is checked on both press and release, because platforms differ on which of
        // these reports isPopupTrigger.
        tree.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                showPopup(e);
            }

            @Override
            public void mouseClicked(MouseEvent e)
            {
                // A double click runs only the first Nodal Manager action, and only if that action
                // exists and is enabled; it gets a null ActionEvent.
                if (e.getClickCount() == 2 && nodalManagerActions.length > 0
                        && nodalManagerActions[0].isEnabled()) {
                    nodalManagerActions[0].actionPerformed(null);
                }
            }
        });

        alarmCountList.setFixedCellHeight(TreeNode.HEIGHT);
        alarmCountList.setFixedCellWidth(TreeNode.ALARM_WIDTH);
        // The list takes no focus, so keyboard focus and selection stay with the tree.
        alarmCountList.setFocusable(false);
        alarmCountList.setCellRenderer(new ListCellRenderer<TreeNode>()
        {
            public Component getListCellRendererComponent(JList<? extends TreeNode> list, TreeNode node,
                    int index, boolean selected, boolean focus)
            {
                if (node == null) {
                    return new JPanel();
                }
                // The node's own alarm label is returned, and its tooltip is set again each time
                // the cell is painted.
                node.getAlarmLabel().setToolTipText(node.getAlarmToolTipText());
                return node.getAlarmLabel();
            }
        });

        // The tree and the list share one panel inside a single scroll pane, so they scroll
        // together.
        JPanel rows = new JPanel(new BorderLayout());
        rows.add(tree, BorderLayout.CENTER);
        rows.add(alarmCountList, BorderLayout.EAST);
        add(new JScrollPane(rows), BorderLayout.CENTER);
    }

    private void showPopup(MouseEvent e)
    {
        if (!e.isPopupTrigger()) {
            return;
        }
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        // A right click on an unselected row selects only that row. A click on a row that is
        // already selected keeps the whole selection, so the actions apply to all of it. A click
        // on empty space leaves the selection as it is.
        if (path != null && !tree.isPathSelected(path)) {
            tree.setSelectionPath(path);
        }
        JPopupMenu popup = new JPopupMenu();
        for (Action action : loginActions) {
            popup.add(Utilities.createItem(action));
        }
        // The separator is added only when both groups of actions have items.
        if (loginActions.length > 0 && nodalManagerActions.length > 0) {
            popup.addSeparator();
        }
        for (Action action : nodalManagerActions) {
            popup.add(Utilities.createItem(action));
        }
        popup.addPopupMenuListener(new PopupMenuListener()
        {
            public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
            {
                // A new menu is built for each popup, and each of its items goes through
                // Utilities.cleanupMenuItem when the menu hides.
                for (Component item : popup.getComponents()) {
                    if (item instanceof JMenuItem) {
                        Utilities.cleanupMenuItem((JMenuItem) item);
                    }
                }
            }

            public void popupMenuWillBecomeVisible(PopupMenuEvent event)
            {
            }

            public void popupMenuCanceled(PopupMenuEvent event)
            {
            }
        });
        // With no actions at all, no menu is shown.
        if (popup.getComponentCount() > 0) {
            popup.show(tree, e.getX(), e.getY());
        }
    }

    private void fire(String property)
    {
        // Because both old and new values are null, PropertyChangeSupport does not treat them as
        // equal and skip the event, so every call reaches the listeners.
        changes.firePropertyChange(new PropertyChangeEvent(this, property, null, null));
    }

    public JTree gettree()
    {
        return tree;
    }

    public JList<TreeNode> getalarmCountList()
    {
        return alarmCountList;
    }

    /** Autologin, Login As and Logout, offered on the menu of the tree. */
    public void setLoginActions(Action[] actions)
    {
        loginActions = actions;
    }

    /** Show, close and open in a new window the Nodal Manager; the first runs on a double click. */
    public void setNodalManagerActions(Action[] actions)
    {
        nodalManagerActions = actions;
    }

    /**
     * Tells the focus policy which product to bring forward when the focus leaves the tree.
     */
    public ProductI getComponentAfter(Component aComponent)
    {
        return aComponent == tree ? getSelectedProduct() : null;
    }

    void nodeChildrenChanged(TreeNode node)
    {
        // nodeStructureChanged rebuilds the node's rows. The row count may change, so the alarm
        // list is refreshed before STATE_CHANGED is fired.
        treeModel.nodeStructureChanged(node);
        alarmRows.rowsChanged();
        fire(NavigationServicesI.STATE_CHANGED);
    }

    void nodeDisplayChanged(TreeNode node)
    {
        // Only the node's look changes; the rows stay the same, so the alarm list model is not
        // refreshed.
        treeModel.nodeChanged(node);
        fire(NavigationServicesI.NODE_CHANGED);
    }

    /**
     * A product was logged out; a reason other than the user's request is shown in the status.
     */
    void nodeLoggedOut(TreeNode node, String message)
    {
        treeModel.nodeChanged(node);
        // A null or empty message leaves the status as it is.
        if (message != null && message.length() > 0) {
            Context.showStatus(node.product() + ": " + message);
        }
    }

    void firePendingDisconnect()
    {
        fire(NavigationServicesI.DISCONNECT_PENDING);
    }

    void fireLoginChange()
    {
        fire(NavigationServicesI.LOGIN_STATE_CHANGE);
        // The alarm cells are repainted after the event is fired; the rows themselves have not
        // changed.
        alarmCountList.repaint();
    }

    void addNavigationChangeListener(String property, PropertyChangeListener listener)
    {
        // A null property subscribes the listener to every property name; the one-argument methods
        // of NavigationServicesLauncher rely on this.
        if (property == null) {
            changes.addPropertyChangeListener(listener);
        } else {
            changes.addPropertyChangeListener(property, listener);
        }
    }

    void removeNavigationChangeListener(String property, PropertyChangeListener listener)
    {
        if (property == null) {
            changes.removePropertyChangeListener(listener);
        } else {
            changes.removePropertyChangeListener(property, listener);
        }
    }

    /**
     * Adds a product at the top of the tree, once; then it may be selected.
     */
    void addProduct(final ProductI product)
    {
        Utilities.showAndWait(new Runnable()
        {
            public void run()
            {
                // Only the top nodes are checked. A product already among them is skipped, and no
                // event is fired.
                if (TreeNode.findNodeFor(product, getTopNodes()) != null) {
                    return;
                }
                TreeNode node = new TreeNode(product, NavigationArea.this);
                treeModel.insertNodeInto(node, root, root.getChildCount());
                // The new node is put at the end and expanded at once, so its children's rows and
                // alarm cells appear straight away.
                tree.expandPath(new TreePath(node.getPath()));
                alarmRows.rowsChanged();
                fire(NavigationServicesI.STATE_CHANGED);
                // SELECTABLE_PROPERTY_KEY is fired after STATE_CHANGED, once the node exists and
                // select can find it.
                fire(ProductI.SELECTABLE_PROPERTY_KEY);
            }
        });
    }

    /**
     * Logs out and drops every product.
     */
    void removeAllProducts()
    {
        // The top nodes are copied into an array and each is disconnected on the calling thread,
        // before the tree is emptied inside showAndWait.
        TreeNode[] nodes = getTopNodes();
        for (TreeNode node : nodes) {
            node.disconnect(true, true);
        }
        Utilities.showAndWait(new Runnable()
        {
            public void run()
            {
                // removeAllChildren does not notify the model, so reload is needed for the tree to
                // drop its rows.
                root.removeAllChildren();
                treeModel.reload();
                alarmRows.rowsChanged();
                fire(NavigationServicesI.STATE_CHANGED);
            }
        });
    }

    private TreeNode[] getTopNodes()
    {
        TreeNode[] nodes = new TreeNode[root.getChildCount()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = (TreeNode) root.getChildAt(i);
        }
        return nodes;
    }

    private List<TreeNode> getAllNodes()
    {
        List<TreeNode> nodes = new ArrayList<TreeNode>();
        TreeNode.fetchAllNodes(nodes, getTopNodes());
        return nodes;
    }

    List<ProductI> getAllProducts()
    {
        List<ProductI> products = new ArrayList<ProductI>();
        for (TreeNode node : getAllNodes()) {
            // A product can sit on more than one node; contains compares with equals, so each
            // product is listed once, in the order its first node was found.
            if (!products.contains(node.product())) {
                products.add(node.product());
            }
        }
        return products;
    }

    List getProductI(String name)
    {
        List<TreeNode> nodes = getAllNodes();
        return TreeNode.findProductFor(name, nodes.toArray(new TreeNode[nodes.size()]));
    }

    boolean isEmpty()
    {
        return root.getChildCount() == 0;
    }

    /**
     * Selects the node of the product, or the first node whose product has the name.
     *
     * @return false if there is no such node.
     */
    boolean select(final ProductI product, final String name)
    {
        // A one-element array lets the Runnable pass back its result, which is read after
        // showAndWait returns.
        final boolean[] found = new boolean[1];
        Utilities.showAndWait(new Runnable()
        {
            public void run()
            {
                for (TreeNode node : getAllNodes()) {
                    // A node matches if it holds the same product object, or if name equals its
                    // product's toString. The first match in getAllNodes order becomes the only
                    // selection and is scrolled into view.
                    if (node.product() == product || (name != null && name.equals(node.product().toString()))) {
                        TreePath path = new TreePath(node.getPath());
                        tree.setSelectionPath(path);
                        tree.scrollPathToVisible(path);
                        found[0] = true;
                        return;
                    }
                }
            }
        });
        return found[0];
    }

    List<ProductI> getSelectedProducts()
    {
        List<ProductI> products = new ArrayList<ProductI>();
        // getSelectionPaths gives null when nothing is selected; the result is then an empty list.
        TreePath[] paths = tree.getSelectionPaths();
        if (paths != null) {
            for (TreePath path : paths) {
                if (path.getLastPathComponent() instanceof TreeNode) {
                    products.add(((TreeNode) path.getLastPathComponent()).product());
                }
            }
        }
        return products;
    }

    ProductI getSelectedProduct()
    {
        List<ProductI> products = getSelectedProducts();
        // The result is the product of the first selection path, or null when nothing is selected.
        return products.isEmpty() ? null : products.get(0);
    }
}
