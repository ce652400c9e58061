/*
 * Builds a Swing panel for viewing routing-profile routes. Its parts are a top strip of shelf,
 * control-plane type, source node and destination node selectors with a Retrieve button, then a
 * routes table, Add/Edit/Delete buttons, and a tabbed detail area. That area holds a read-only
 * General form beside a hops table, plus a Tx Information table. The constructor first runs
 * createView, which builds every widget through lazy getters, and then initializeComponents, which
 * tags chosen widgets with control-plane types in componentSet for handleComponentDisplay to pass
 * to ControlPlaneHelper. Tables, models, buttons, combos and text fields are exposed through
 * getters so other code can fill and wire them, since no listener is attached here.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ComponentDecorator;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.DisplayableSwingComponent;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Satisfies DisplayableSwingComponent through initializeComponents and handleComponentDisplay, and
 * takes ROUTES_DESTINATION and ROUTES_USAGE_TYPE unqualified from RoutingProfileConstants for its
 * label text.
 */
public class RoutesView extends JPanel implements RoutingProfileConstants, DisplayableSwingComponent {

    private static final long serialVersionUID = 82768283615634921L;
    /**
     * Model behind the routes table. getTable tests this field, not table, to decide whether to
     * build, so the table is created only if getTable runs before getTableModel; the constructor's
     * createView calls getTable first.
     */
    private RoutesTableModel tableModel;
    /**
     * Model behind the hops table; like tableModel, its null check in getHopsTable decides whether
     * hopsTable is built, and getDetailsPanel, reached from the constructor, makes that call
     * before any outside code can call getHopsTableModel.
     */
    private HopsTableModel hopsTableModel;
    /**
     * Transient, so Java serialization skips it; it is assigned only inside getTable, together
     * with tableModel.
     */
    private transient SMTable table;
    /**
     * Transient like table and assigned only inside getHopsTable.
     */
    private transient SMTable hopsTable;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton retrieveRoutesButton;
    private JPanel mainPanel;
    private JPanel routesButtonPanel;
    /**
     * Built on first call to getRefreshPanelController; stays null if construction throws, so the
     * next call tries again.
     */
    private RefreshPanelController refreshPanelController = null;
    private JPanel shelfRetrievePanel;
    private JComboBox destinationNodeCombo;
    private JLabel destinationNodeLabel;
    private JPanel destiComboPanel;
    private JComboBox sourceNodeCombo;
    private JLabel sourceNodeLabel;
    private JPanel sourceComboPanel;
    private JScrollPane routesScrollPane;
    /**
     * Created on demand by getShelfSelectorFilter and handed to the shelf selector panel;
     * package-private and transient.
     */
    transient ShelfSelectorFilterI filter;
    /**
     * Replaced with a fresh pane on each call to getRoutesDetailTabbedPane; hideTxinformationTab
     * reads it, so createView must have run before that call, which the constructor guarantees.
     */
    private JTabbedPane routesDetailTabbedPane;

    private JPanel routeDetailTxInfoPanel;
    /**
     * Transient; assigned only in getRoutesTxInfoTable when txInfoTableModel is still null.
     */
    private transient SMTable routeTxInfoTable;
    private TxInfoTableModel txInfoTableModel;

    private JLabel labelLabel;
    private JTextField destinationNodeText;
    private JLabel routesDetailsLabelLabel;
    private JLabel routesDetailsAssocFailureHopOSRPLinkLabel;
    private JTextField routesDetailsAssocFailureHopOSRPLinkText;
    private JLabel routesDetailsAssocFailureHopOSRPNodeLabel;
    private JTextField routesDetailsAssocFailureHopOSRPNodeText;
    private JPanel routesDetailsAssocFailureHopPanel;
    private JLabel routesDetailsIdLabel;
    private JTextField routesDetailsIdText;
    private JTextField routesDetailsLabelText;
    private JPanel routesDetailsLeftPanel;
    private JPanel routesDetailsPanel;
    private JPanel routesDetailsTableScrollPane;
    private JLabel routesDetailsUsageTypeLabel;
    private JLabel capacityChangeModeLabel;
    private JTextField routesDetailsUsageTypeText;
    private JTextField capacityChangeModeText;
    private JLabel routesDetailsMinFreqLabel;
    private JTextField routesDetailsMinFreqText;
    private JLabel routesDetailsMaxFreqLabel;
    private JTextField routesDetailsMaxFreqText;
    /**
     * Used only to build the shelf selector filter and the shelf selector panel.
     */
    private Viking product;
    private JComboBox<String> cpTypeCombo;
    private JLabel cpTypeComboLabel;
    private JPanel cpTypeComboPanel;
    /**
     * Resource bundle "routingProfiles.general", loaded through this class's loader; each table
     * reads its column definitions from it under its own key prefix ("Routes1.", "Routes2.",
     * "Routes.TxInfo.").
     */
    private ResourceAdapter routes = new ResourceAdapter("routingProfiles.general", getClass().getClassLoader());
    /**
     * Created once by getShelfSelectorPanel; protected so subclasses can reach it directly.
     */
    protected ShelfSelectorPanel shelfIdPanel;
    /**
     * Filled once by the constructor through initializeComponents and read on each
     * handleComponentDisplay call; HashSet gives no order among the tagged widgets.
     */
    private Set<ComponentDecorator<? extends JComponent>> componentSet = new HashSet<>();

    /**
     * Order matters. mainPanel must exist before createView lays it out, and initializeComponents
     * must follow createView because the decorators wrap fields that only createView's getters
     * assign; run in the other order they would wrap null.
     */
    public RoutesView(Viking product) {
        this.product = product;
        mainPanel = new JPanel();
        createView();
        // The field componentSet is passed in, so the tags land where handleComponentDisplay later
        // reads them.
        initializeComponents(componentSet);
    }

    /**
     * Wraps selected detail widgets in ComponentDecorator objects, each listing the control-plane
     * types by chained withCPType calls, and adds them to the given set. Every wrapped field is
     * assigned during createView, so this must run after it. The label next to
     * capacityChangeModeText is not registered; its visibility goes through
     * setCapacityChangeVisibility instead. The destination panel, the control-plane type panel and
     * the ID, Label and destination text rows are not tagged at all.
     */
    @Override
    public void initializeComponents(Set<ComponentDecorator<? extends JComponent>> componentSet) {
        // The associated-failure-hop panel, its OSRP node and link labels and fields, and the
        // usage-type row are all tagged OTN and PHOTONIC.
        ComponentDecorator<? extends JComponent> routesDetailsAssocFailureHopPanelDec = new ComponentDecorator<>
        (routesDetailsAssocFailureHopPanel).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(routesDetailsAssocFailureHopPanelDec);

        ComponentDecorator<? extends JComponent> routesDetailsAssocFailureHopOSRPNodeLabelDec = new ComponentDecorator<>
        (routesDetailsAssocFailureHopOSRPNodeLabel).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(routesDetailsAssocFailureHopOSRPNodeLabelDec);

        ComponentDecorator<? extends JComponent> routesDetailsAssocFailureHopOSRPNodeTextDec = new ComponentDecorator<>
        (routesDetailsAssocFailureHopOSRPNodeText).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(routesDetailsAssocFailureHopOSRPNodeTextDec);

        ComponentDecorator<? extends JComponent> routesDetailsAssocFailureHopOSRPLinkLabelDec = new ComponentDecorator<>
        (routesDetailsAssocFailureHopOSRPLinkLabel).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(routesDetailsAssocFailureHopOSRPLinkLabelDec);

        ComponentDecorator<? extends JComponent> routesDetailsAssocFailureHopOSRPLinkTextDec = new ComponentDecorator<>
        (routesDetailsAssocFailureHopOSRPLinkText).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(routesDetailsAssocFailureHopOSRPLinkTextDec);

        ComponentDecorator<? extends JComponent> routesDetailsUsageTypeLabelDec = new ComponentDecorator<>
        (routesDetailsUsageTypeLabel).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(routesDetailsUsageTypeLabelDec);

        ComponentDecorator<? extends JComponent> routesDetailsUsageTypeTextDec = new ComponentDecorator<>
        (routesDetailsUsageTypeText).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(routesDetailsUsageTypeTextDec);

        // Capacity change mode is the only entry tagged with three types: PHOTONIC, PROV_S and
        // PROV_T.
        ComponentDecorator<? extends JComponent> capacityChangeModeTextDec = new ComponentDecorator<>
        (capacityChangeModeText).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_S)
        .withCPType(ControlPlaneType.PROV_T);
        componentSet.add(capacityChangeModeTextDec);
        
        // The lower and upper frequency rows, label and field alike, carry PHOTONIC and PROV_S.
        ComponentDecorator<? extends JComponent> minFreqLabel = new ComponentDecorator<>
        (routesDetailsMinFreqLabel).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_S);
        componentSet.add(minFreqLabel);
        
        ComponentDecorator<? extends JComponent> minFreqText = new ComponentDecorator<>
        (routesDetailsMinFreqText).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_S);
        componentSet.add(minFreqText);
        
        ComponentDecorator<? extends JComponent> maxFreqLabel = new ComponentDecorator<>
        (routesDetailsMaxFreqLabel).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_S);
        componentSet.add(maxFreqLabel);
        
        ComponentDecorator<? extends JComponent> maxFreqText = new ComponentDecorator<>
        (routesDetailsMaxFreqText).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_S);
        componentSet.add(maxFreqText);

        // Tagging the whole source panel covers both its label and the source node combo inside
        // it, with the same two types as the frequency rows.
        ComponentDecorator<? extends JComponent> sourceComponentPanel = new ComponentDecorator<>
        (sourceComboPanel).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_S);
        componentSet.add(sourceComponentPanel);

    }

    /**
     * Creates the control-plane shelf filter from product on first call and returns the same
     * instance afterwards.
     */
    public ShelfSelectorFilterI getShelfSelectorFilter() {
        if(filter == null) {
            this.filter = new ControlPlaneShelfSelectionFilter(product);
        }
        return filter;
    }

    /**
     * Builds the shelf selector panel once, with the shared filter and the label placed on the
     * left, and returns the cached panel on later calls.
     */
    public ShelfSelectorPanel getShelfSelectorPanel() {

        if (shelfIdPanel == null) {
            shelfIdPanel = new ShelfSelectorPanel(product, getShelfSelectorFilter(), ShelfSelectorPanel.LabelLocation.LEFT);
            // These two calls on the shelf selector run only when the panel is first created, not
            // on each getter call.
            shelfIdPanel.getShelfSelector().registerChanges();
            shelfIdPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }
        return shelfIdPanel;
    }

    /**
     * Builds the refresh panel controller on first call, names its panel and sets its button's
     * action command to "Refresh". Any Throwable is printed and null is returned, leaving the
     * field empty so a later call retries.
     */
    protected RefreshPanelController getRefreshPanelController() {
        if (refreshPanelController == null) {
            try {
                refreshPanelController = new RefreshPanelController(false, false);
                refreshPanelController.getRefreshPanel().setName("Refresh Panel");
                refreshPanelController.getRefreshPanel().getButton().setActionCommand("Refresh");
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return refreshPanelController;
    }

    /**
     * Handles every exception caught in the lazy getters by printing its stack trace to standard
     * output; nothing is rethrown.
     */
    private void handleException(java.lang.Throwable exception) {
        exception.printStackTrace(System.out);
    }

    /**
     * Lays out mainPanel as one GridBag column of five rows: row 0 the selector strip, row 1 the
     * routes table, row 2 the action buttons, row 3 the detail tabs, row 4 the refresh panel. It
     * then sets this panel to BorderLayout with mainPanel in the center. Calling it twice would
     * add the lazily cached parts again.
     */
    public void createView() {

        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(10, 5, 5, 5);
        add(getShelfRetrievePanel(), gbc);
        mainPanel.add(getShelfRetrievePanel(), gbc);

        // Only rows 1 and 3 have vertical weight (0.5 and 0.3), so extra height splits 5:3 between
        // them; for example 80 spare pixels give 50 to the routes table and 30 to the tabs.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = .5;
        gbc.weighty = .5;
        gbc.insets = new Insets(0, 5, 5, 5);
        // Fixes the table component at 220x80 minimum and preferred size before it is placed in
        // the 200x120 scroll pane below.
        getTable().getComponent().setMinimumSize(new Dimension(220, 80));
        getTable().getComponent().setPreferredSize(new Dimension(220, 80));
        mainPanel.add(getRoutesScrollPane(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(getRoutesButtonPanel(), gbc);

        // The detail tabs get full horizontal weight and fill both ways, so they widen with the
        // window.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.weightx = 1.0;
        gbc.weighty = .3;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(getRoutesDetailTabbedPane(), gbc);

        // The refresh panel sits alone in row 4, anchored to the right, with no fill and no
        // vertical weight.
        GridBagConstraints constraintsupdatePanel = new GridBagConstraints();
        constraintsupdatePanel.gridx = 0;
        constraintsupdatePanel.gridy = 4;
        constraintsupdatePanel.anchor = GridBagConstraints.EAST;
        constraintsupdatePanel.weightx = 1.0;
        constraintsupdatePanel.weighty = 0.0;
        constraintsupdatePanel.insets = new Insets(5, 6, 5, 5);
        mainPanel.add(getRefreshPanelController().getRefreshPanel(), constraintsupdatePanel);

        // Replaces the layout on this panel; from here on mainPanel fills the center region.
        setLayout(new BorderLayout());
        add("Center", mainPanel);

    }

    /**
     * Builds a new tabbed pane on each call, with General at index 0 and Tx Information at index
     * 1, and stores it in routesDetailTabbedPane. The General tab comes from getDetailsPanel,
     * which also builds a new panel each time.
     */
    private JTabbedPane getRoutesDetailTabbedPane() {
        this.routesDetailTabbedPane = new JTabbedPane();
        this.routesDetailTabbedPane.addTab("General",this.getDetailsPanel());
        this.routesDetailTabbedPane.addTab("Tx Information",this.getTxInfoPanel());
        return this.routesDetailTabbedPane;
    }
    
    /**
     * Removes the first tab whose title is exactly "Tx Information", the title used when the tab
     * was added. Does nothing if the tab is already gone; needs createView to have set
     * routesDetailTabbedPane.
     */
    public void hideTxinformationTab(){
        final int numOfTabs = this.routesDetailTabbedPane.getTabCount();
        // The break matters: numOfTabs is read once, so after a removal the loop would ask for a
        // title at an index equal to the new tab count, and getTitleAt rejects such an index.
        for (int i = 0; i < numOfTabs; i++){
            final String title = this.routesDetailTabbedPane.getTitleAt(i);
            if ("Tx Information".equals(title)){
                this.routesDetailTabbedPane.removeTabAt(i);
                break;
            }
        }
    }
    
    /**
     * Builds a new Tx information panel on each call and places the cached Tx info table component
     * in its single cell. The table is sized 600x250 while the panel is 570x250, so the table is
     * wider than its panel.
     */
    private JPanel getTxInfoPanel(){
        this.routeDetailTxInfoPanel = new JPanel();
        this.getRoutesTxInfoTable().getComponent().setMinimumSize(new Dimension(600, 250));
        this.getRoutesTxInfoTable().getComponent().setPreferredSize(new Dimension(600, 250));
        this.routeDetailTxInfoPanel.setMinimumSize(new Dimension(570, 250));
        this.routeDetailTxInfoPanel.setPreferredSize(new Dimension(570, 250));
        this.routeDetailTxInfoPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.routeDetailTxInfoPanel.add(this.getRoutesTxInfoTable().getComponent(), gridBagConstraints);
        return this.routeDetailTxInfoPanel;
    }
    
    /**
     * Builds the button strip once with Add, Edit and Delete in that order. Edit and Delete start
     * disabled and nothing in this class enables them. A Throwable during setup is printed and the
     * partly built panel is still returned.
     */
    private JPanel getRoutesButtonPanel() {

        if (routesButtonPanel == null) {
            try {
                routesButtonPanel = new JPanel();
                routesButtonPanel.setName("routesButtonPanel");
                routesButtonPanel.setLayout(getRoutesButtonPanelFlowLayout());
                // getRoutesButtonPanel here returns the field just assigned, not a new panel.
                // FlowLayout ignores the button name passed as the constraint, so order of
                // addition alone sets position.
                getRoutesButtonPanel().add(getAddButton(), getAddButton().getName());
                getRoutesButtonPanel().add(getEditButton(), getEditButton().getName());
                getEditButton().setEnabled(false);		
                getRoutesButtonPanel().add(getDeleteButton(), getDeleteButton().getName());
                getDeleteButton().setEnabled(false);		
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return routesButtonPanel;

    }

    /**
     * Builds a new left-aligned FlowLayout with 4-pixel gaps both ways.
     */
    private FlowLayout getRoutesButtonPanelFlowLayout() {
        FlowLayout routeButtonPanelFlowLayout = null;
        routeButtonPanelFlowLayout = new FlowLayout();
        routeButtonPanelFlowLayout.setAlignment(FlowLayout.LEFT);
        routeButtonPanelFlowLayout.setVgap(4);
        routeButtonPanelFlowLayout.setHgap(4);
        return routeButtonPanelFlowLayout;
    }

    /**
     * Wraps the routes table component in a scroll pane once. Both scroll bars are set to never
     * show, so rows beyond the visible area cannot be scrolled to from this pane.
     */
    private JScrollPane getRoutesScrollPane() {
        if (routesScrollPane == null) {
            routesScrollPane = new JScrollPane();
            routesScrollPane.setName("Routes ScrollPanel");
            routesScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            routesScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // Maximum and preferred sizes are both 200x120, while the table inside is sized
            // 220x80.
            routesScrollPane.setMaximumSize(new Dimension(200, 120));
            routesScrollPane.setPreferredSize(new Dimension(200, 120));
            routesScrollPane.setViewportView(getTable().getComponent());
        }
        return routesScrollPane;
    }

    /**
     * Builds the routes table and its model together on first call. Columns come from the resource
     * keys under "Routes1.". If PropertiesTableView throws, the error is printed and a null view
     * definition goes on to SiteManagerTable. Later calls return the cached table.
     */
    public SMTable getTable() {

        if (tableModel == null) {
            tableModel = new RoutesTableModel();
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(routes, "Routes1.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            table = new SiteManagerTable(viewDefinition, tableModel, null);
        }
        return table;
    }


    /**
     * Builds the Tx information table and model together on first call, from keys under
     * "Routes.TxInfo.", and returns the cached table afterwards. As with getTable, the null check
     * is on the model.
     */
    public SMTable getRoutesTxInfoTable() {

        if (txInfoTableModel == null) {
            txInfoTableModel = new TxInfoTableModel();
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(routes, "Routes.TxInfo.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.routeTxInfoTable = new SiteManagerTable(viewDefinition, txInfoTableModel, null);
            // Row selection and automatic row sorting are both turned off on the underlying
            // JTable, so the table is display-only and rows keep model order.
            this.routeTxInfoTable.getTable().setRowSelectionAllowed(false);
            this.routeTxInfoTable.getTable().setAutoCreateRowSorter(false);
        }
        return this.routeTxInfoTable;
    }

    /**
     * Returns the model shared with getRoutesTxInfoTable. After construction it is already the one
     * built there; it creates one itself only if the table was never built, and then
     * getRoutesTxInfoTable would no longer build its table.
     */
    public TxInfoTableModel getTxInfoTableModel() {

        if (txInfoTableModel == null) {
            try {
                txInfoTableModel = new TxInfoTableModel();
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return txInfoTableModel;
    }

    
    /**
     * Builds the hops table and model together on first call, from keys under "Routes2.", with row
     * selection and auto sorting off like the Tx information table. handleComponentDisplay may
     * hide one of its columns.
     */
    public SMTable getHopsTable() {

        if (hopsTableModel == null) {
            hopsTableModel = new HopsTableModel();
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(routes, "Routes2.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            hopsTable = new SiteManagerTable(viewDefinition, hopsTableModel, null);
            hopsTable.getTable().setRowSelectionAllowed(false);
            hopsTable.getTable().setAutoCreateRowSorter(false);
        }
        return hopsTable;
    }

    

    /**
     * Returns the routes model, creating it only if getTable has not. Creating it here first would
     * make getTable skip building the table, so after construction this just returns the model
     * from getTable.
     */
    public RoutesTableModel getTableModel() {
        if (tableModel == null) {
            try {
                tableModel = new RoutesTableModel();
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return tableModel;
    }



    /**
     * Returns the hops model under the same rule as getTableModel: if it is created here before
     * getHopsTable runs, the hops table is never built.
     */
    public HopsTableModel getHopsTableModel() {
        if (hopsTableModel== null) {
            try {
                hopsTableModel= new HopsTableModel();
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return hopsTableModel;
    }



    /**
     * Creates the Add button once with fixed 80x23 size (minimum, preferred and maximum all
     * equal). No action is attached here.
     */
    public JButton getAddButton() {
        if (addButton == null) {
            try {
                addButton = new JButton();
                addButton.setText("Add...");
                addButton.setMaximumSize(new Dimension(80, 23));
                addButton.setMinimumSize(new Dimension(80, 23));
                addButton.setPreferredSize(new Dimension(80, 23));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return addButton;
    }




    /**
     * Same fixed 80x23 sizing as Add; getRoutesButtonPanel disables it right after adding it.
     */
    public JButton getEditButton() {
        if (editButton == null) {
            try {
                editButton = new JButton();
                editButton.setText("Edit...");
                editButton.setMaximumSize(new Dimension(80, 23));
                editButton.setMinimumSize(new Dimension(80, 23));
                editButton.setPreferredSize(new Dimension(80, 23));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return editButton;
    }



    /**
     * Same fixed 80x23 sizing; also disabled when first placed in the button strip.
     */
    public JButton getDeleteButton() {
        if (deleteButton == null) {
            try {
                deleteButton = new JButton();
                deleteButton.setText("Delete");
                deleteButton.setMaximumSize(new Dimension(80, 23));
                deleteButton.setMinimumSize(new Dimension(80, 23));
                deleteButton.setPreferredSize(new Dimension(80, 23));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return deleteButton;
    }



    /**
     * Package-private: other code in this package reaches the Retrieve button this way, and it
     * sits in the last column of the selector strip.
     */
    JButton getRetrieveButton() {
        if (retrieveRoutesButton == null) {
            try {
                retrieveRoutesButton = new JButton("Retrieve");
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return retrieveRoutesButton;
    }


    /**
     * Creates the destination node combo once, empty and 140x22, with tooltip handling set up by
     * ControlPlaneHelper. It uses a raw JComboBox type, so callers may add any item type.
     */
    public JComboBox getDestinationNodeCombo() {
        if (destinationNodeCombo == null) {
            try {
                destinationNodeCombo = new JComboBox();
                destinationNodeCombo.setMinimumSize(new Dimension(140,22));
                destinationNodeCombo.setPreferredSize(new Dimension(140,22));
                ControlPlaneHelper.setTtipOnComboBox(destinationNodeCombo);
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return destinationNodeCombo;
    }



    /**
     * Builds the destination selector once: the ROUTES_DESTINATION label in column 0,
     * right-aligned, and the combo in column 1, filling horizontally.
     */
    private JPanel getDestinationNodePanel() {
        if (destiComboPanel == null) {
            try {
                destiComboPanel = new JPanel();
                destinationNodeLabel = new JLabel();
                destiComboPanel.setLayout(new GridBagLayout());
                destinationNodeLabel.setText(ROUTES_DESTINATION);
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(0, 10, 5, 0);
                destiComboPanel.add(destinationNodeLabel, gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 5, 5, 0);
                destiComboPanel.add(getDestinationNodeCombo(), gridBagConstraints);
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return destiComboPanel;
    }





    /**
     * Builds the top strip once in one GridBag row: column 0 shelf selector, 1 control-plane type,
     * 2 source node, 3 destination node, 4 a stretching filler, 5 the Retrieve button. Grid
     * positions, not the order of add calls, decide placement; the source panel is added after the
     * destination panel yet shows to its left.
     */
    private JPanel getShelfRetrievePanel() {
        if (shelfRetrievePanel == null) {
            try {
                shelfRetrievePanel = new JPanel(new GridBagLayout());
                GridBagConstraints constraintsPanel = new GridBagConstraints();
                constraintsPanel.gridx = 0;
                constraintsPanel.gridy = 0;
                constraintsPanel.anchor = GridBagConstraints.WEST;
                constraintsPanel.fill = GridBagConstraints.NONE;
                constraintsPanel.insets = new Insets(0, 0, 0, 0);
                // The shelf selector comes from getShelfSelectorPanel, so it is the same cached
                // panel that holds the shared filter.
                shelfRetrievePanel.add(getShelfSelectorPanel(), constraintsPanel);

                GridBagConstraints cpTypePanelConstraint = new GridBagConstraints();
                cpTypePanelConstraint.gridx = 1;
                cpTypePanelConstraint.gridy = 0;
                cpTypePanelConstraint.anchor = GridBagConstraints.WEST;
                cpTypePanelConstraint.fill = GridBagConstraints.NONE;
                cpTypePanelConstraint.insets = new Insets(0, 10, 0, 10);
                shelfRetrievePanel.add(getcpTypeComboPanel(), cpTypePanelConstraint);

                GridBagConstraints conDestinationNodePanel = new GridBagConstraints();
                conDestinationNodePanel.gridx = 3;
                conDestinationNodePanel.gridy = 0;
                conDestinationNodePanel.anchor = GridBagConstraints.WEST;
                conDestinationNodePanel.fill = GridBagConstraints.NONE;
                conDestinationNodePanel.insets = new Insets(0, 10, 0, 10);
                shelfRetrievePanel.add(getDestinationNodePanel(), conDestinationNodePanel);
                
                GridBagConstraints sourceNodeConstraint = new GridBagConstraints();
                sourceNodeConstraint.gridx = 2;
                sourceNodeConstraint.gridy = 0;
                sourceNodeConstraint.anchor = GridBagConstraints.WEST;
                sourceNodeConstraint.fill = GridBagConstraints.NONE;
                sourceNodeConstraint.insets = new Insets(0, 10, 0, 10);
                shelfRetrievePanel.add(getSourcePanelNode(), sourceNodeConstraint);

                // A 1x1 filler with weightx 1.0 is the only weighted cell in the row, so it takes
                // all spare width and pushes Retrieve to the right edge. Its gridheight of 2 spans
                // a second row that holds nothing.
                Box.Filler detailsPanelFiller = new Box.Filler(new Dimension(1, 1),new Dimension(1, 1), new Dimension(1, 1));
                GridBagConstraints constraintsFiller = new GridBagConstraints();
                constraintsFiller.gridx = 4;
                constraintsFiller.gridy = 0;
                constraintsFiller.gridheight=2;
                constraintsFiller.weightx = 1.0;
                shelfRetrievePanel.add(detailsPanelFiller, constraintsFiller);

                // Retrieve gets 5 pixels of left inset and no fill, so it keeps its natural size.
                GridBagConstraints conRetrievePanel = new GridBagConstraints();
                conRetrievePanel.gridx = 5;
                conRetrievePanel.gridy = 0;
                constraintsPanel.anchor = GridBagConstraints.EAST;
                conRetrievePanel.fill = GridBagConstraints.NONE;
                conRetrievePanel.insets = new Insets(0, 5, 0, 0);
                shelfRetrievePanel.add(getRetrieveButton(), conRetrievePanel);
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return shelfRetrievePanel;
    }



    /**
     * Builds a new General tab panel on each call (570x250): the cached left form in column 0 and
     * a titled "Hops Details" panel holding the hops table in column 1. Because the left panel and
     * hops table are cached, calling this again would move them into the new panel.
     */
    public JPanel getDetailsPanel() {
        this.routesDetailsPanel = new JPanel();
        this.routesDetailsPanel.setMinimumSize(new Dimension(570, 250));
        this.routesDetailsPanel.setPreferredSize(new Dimension(570, 250));
        this.routesDetailsPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.weighty = 0.3;
        gridBagConstraints.insets = new Insets(5, 5, 5, 10);
        this.routesDetailsPanel.add(getRoutesDetailsLeftPanel(), gridBagConstraints);

        // The hops table component is 260x190, 10 pixels narrower and 30 shorter than the 270x220
        // bordered panel around it.
        this.getHopsTable().getComponent().setMinimumSize(new Dimension(260, 190));
        this.getHopsTable().getComponent().setPreferredSize(new Dimension(260, 190));

        this.routesDetailsTableScrollPane = new JPanel();
        this.routesDetailsTableScrollPane.setBorder(BorderFactory.createTitledBorder("Hops Details"));
        this.routesDetailsTableScrollPane.setMinimumSize(new Dimension(270, 220));
        this.routesDetailsTableScrollPane.setPreferredSize(new Dimension(270, 220));
        this.routesDetailsTableScrollPane.setLayout(new GridBagLayout());
        this.routesDetailsTableScrollPane.setRequestFocusEnabled(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A gridheight of 0 equals GridBagConstraints.REMAINDER, so the table spans the remaining
        // rows of this one-cell panel.
        gridBagConstraints.gridheight = 0;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.routesDetailsTableScrollPane.add(this.getHopsTable().getComponent(), gridBagConstraints);    
 
        // Both columns fill their cells, and weights 0.3 and 1.0 give the hops panel most of any
        // extra width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.routesDetailsPanel.add(this.routesDetailsTableScrollPane, gridBagConstraints);

        return this.routesDetailsPanel;
    }

    /**
     * Builds the read-only form once: rows 0 to 6 are label/field pairs for ID, Label,
     * destination, usage type, capacity change mode, lower frequency and upper frequency. Row 7
     * spans both columns with the associated-failure-hop panel. Labels sit right-aligned in column
     * 0 and fields fill column 1.
     */
    public JPanel getRoutesDetailsLeftPanel() {
        if (this.routesDetailsLeftPanel == null) {
            // Every label, including the two OSRP labels used by the failure-hop panel, is created
            // here before any is used. getRoutesDetailsAssocFailureHopPanel sets text on those two
            // labels, so calling it first would hit null fields.
            this.routesDetailsLeftPanel = new JPanel();
            this.routesDetailsIdLabel = new JLabel();
            this.routesDetailsLabelLabel = new JLabel();
            this.routesDetailsUsageTypeLabel = new JLabel();
            this.capacityChangeModeLabel = new JLabel();
            this.routesDetailsAssocFailureHopOSRPNodeLabel = new JLabel();
            this.routesDetailsAssocFailureHopOSRPLinkLabel = new JLabel();
            this.labelLabel = new JLabel();
            this.routesDetailsMinFreqLabel = new JLabel();
            this.routesDetailsMaxFreqLabel = new JLabel();
            
            this.routesDetailsLeftPanel.setMinimumSize(new Dimension(270, 225));
            this.routesDetailsLeftPanel.setPreferredSize(new Dimension(270, 225));
            this.routesDetailsLeftPanel.setLayout(new GridBagLayout());

            this.routesDetailsIdLabel.setText("ID:");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(5, 10, 5, 0);
            this.routesDetailsLeftPanel.add(this.routesDetailsIdLabel, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 10);
            this.routesDetailsLeftPanel.add(this.getIdText(), gridBagConstraints);

            this.routesDetailsLabelLabel.setText("Label:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(5, 10, 5, 0);
            this.routesDetailsLeftPanel.add(this.routesDetailsLabelLabel, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 10);
            this.routesDetailsLeftPanel.add(this.getRoutesDetailsLabelText(), gridBagConstraints);

            // Row 2 uses labelLabel, captioned with the same ROUTES_DESTINATION text as the
            // destination combo, for the read-only destination field.
            this.labelLabel.setText(ROUTES_DESTINATION);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(5, 10, 5, 0);
            this.routesDetailsLeftPanel.add(this.labelLabel, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 10);
            this.routesDetailsLeftPanel.add(this.getDestinationText(), gridBagConstraints);

            this.routesDetailsUsageTypeLabel.setText(ROUTES_USAGE_TYPE);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(5, 10, 5, 0);
            this.routesDetailsLeftPanel.add(this.routesDetailsUsageTypeLabel, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 10);
            this.routesDetailsLeftPanel.add(this.getDetailsUsageTypeText(), gridBagConstraints);

            this.capacityChangeModeLabel.setText("Capacity Change Mode:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(5, 10, 5, 0);
            this.routesDetailsLeftPanel.add(this.capacityChangeModeLabel, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 10);
            this.routesDetailsLeftPanel.add(this.getCapacityChangeModeText(), gridBagConstraints);
            
            // The frequency fields omit weightx. GridBag uses the largest weight found in a
            // column, so rows 0 to 4 already give column 1 a weight of 1.0 and these rows stretch
            // the same way.
            this.routesDetailsMinFreqLabel.setText("Lower Frequency(THz):");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 5;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(5, 10, 5, 0);
            this.routesDetailsLeftPanel.add(this.routesDetailsMinFreqLabel, gridBagConstraints);
            
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 5;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 10);
            this.routesDetailsLeftPanel.add(this.getMinFreqText(), gridBagConstraints);
            
            this.routesDetailsMaxFreqLabel.setText("Upper Frequency(THz):");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(5, 10, 5, 0);
            this.routesDetailsLeftPanel.add(this.routesDetailsMaxFreqLabel, gridBagConstraints);
            
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 10);
            this.routesDetailsLeftPanel.add(this.getMaxFreqText(), gridBagConstraints);

            // gridwidth 2 lets the failure-hop panel span both the label and the field columns
            // below the last frequency row.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 7;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            this.routesDetailsLeftPanel.add(this.getRoutesDetailsAssocFailureHopPanel(), gridBagConstraints);
        }
        return this.routesDetailsLeftPanel;
    }

    /**
     * Creates the Label field once as a non-editable ControlPlaneHelper.CPJTextField, 140x20.
     */
    public JTextField getRoutesDetailsLabelText() {
        if (this.routesDetailsLabelText == null) {
            try {
                this.routesDetailsLabelText = new ControlPlaneHelper.CPJTextField();
                this.routesDetailsLabelText.setEditable(false);
                this.routesDetailsLabelText.setMinimumSize(new Dimension(140, 20));
                this.routesDetailsLabelText.setPreferredSize(new Dimension(140, 20));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return this.routesDetailsLabelText;
    }

    /**
     * Creates the destination field once as a non-editable CPJTextField, 140x20; it is separate
     * from the destination combo in the top strip.
     */
    public JTextField getDestinationText() {
        if (this.destinationNodeText == null) {
            try {
                this.destinationNodeText = new ControlPlaneHelper.CPJTextField();
                this.destinationNodeText.setEditable(false);
                this.destinationNodeText.setMinimumSize(new Dimension(140, 20));
                this.destinationNodeText.setPreferredSize(new Dimension(140, 20));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return this.destinationNodeText;
    }

    /**
     * Creates the ID field once as a plain non-editable JTextField, 140x20.
     */
    public JTextField getIdText() {
        if (this.routesDetailsIdText == null) {
            try {
                this.routesDetailsIdText = new JTextField();
                this.routesDetailsIdText.setEditable(false);
                this.routesDetailsIdText.setMinimumSize(new Dimension(140, 20));
                this.routesDetailsIdText.setPreferredSize(new Dimension(140, 20));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return this.routesDetailsIdText;
    }
    
    /**
     * Creates the lower-frequency field once, non-editable, 140x20; its label gives the unit as
     * THz.
     */
    public JTextField getMinFreqText() {
        if (this.routesDetailsMinFreqText == null) {
            try {
                this.routesDetailsMinFreqText = new JTextField();
                this.routesDetailsMinFreqText.setEditable(false);
                this.routesDetailsMinFreqText.setMinimumSize(new Dimension(140, 20));
                this.routesDetailsMinFreqText.setPreferredSize(new Dimension(140, 20));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
      return this.routesDetailsMinFreqText;
    }
    
    /**
     * Creates the upper-frequency field once, with the same settings as the lower-frequency field.
     */
    public JTextField getMaxFreqText() {
        if (this.routesDetailsMaxFreqText == null) {
            try {
                this.routesDetailsMaxFreqText = new JTextField();
                this.routesDetailsMaxFreqText.setEditable(false);
                this.routesDetailsMaxFreqText.setMinimumSize(new Dimension(140, 20));
                this.routesDetailsMaxFreqText.setPreferredSize(new Dimension(140, 20));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
      return this.routesDetailsMaxFreqText;
   }

    /**
     * Creates the usage-type field once, non-editable, 140x20; it is tagged for OTN and PHOTONIC
     * in initializeComponents.
     */
    public JTextField getDetailsUsageTypeText() {
        if (this.routesDetailsUsageTypeText == null) {
            try {
                this.routesDetailsUsageTypeText = new JTextField();
                this.routesDetailsUsageTypeText.setEditable(false);
                this.routesDetailsUsageTypeText.setMinimumSize(new Dimension(140, 20));
                this.routesDetailsUsageTypeText.setPreferredSize(new Dimension(140, 20));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return this.routesDetailsUsageTypeText;
    }

    /**
     * Creates the capacity change mode field once, non-editable, 140x20.
     */
    public JTextField getCapacityChangeModeText() {
        if (this.capacityChangeModeText == null) {
            try {
                this.capacityChangeModeText = new JTextField();
                this.capacityChangeModeText.setEditable(false);
                this.capacityChangeModeText.setMinimumSize(new Dimension(140, 20));
                this.capacityChangeModeText.setPreferredSize(new Dimension(140, 20));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return this.capacityChangeModeText;
    }
    /**
     * Shows or hides the capacity change label and field together. Both must exist, since the
     * label is only created in getRoutesDetailsLeftPanel and the field in
     * getCapacityChangeModeText; the constructor builds both.
     */
    public void setCapacityChangeVisibility(boolean visible) {
        this.capacityChangeModeLabel.setVisible(visible);
        this.capacityChangeModeText.setVisible(visible);
    }

    /**
     * Creates the OSRP node field of the failure-hop panel once as a non-editable CPJTextField,
     * 140x20.
     */
    public JTextField getDetailsAssocFailureHopOSRPNodeText() {
        if (this.routesDetailsAssocFailureHopOSRPNodeText == null) {
            try {
                this.routesDetailsAssocFailureHopOSRPNodeText = new ControlPlaneHelper.CPJTextField();
                this.routesDetailsAssocFailureHopOSRPNodeText.setEditable(false);
                this.routesDetailsAssocFailureHopOSRPNodeText.setMinimumSize(new Dimension(140, 20));
                this.routesDetailsAssocFailureHopOSRPNodeText.setPreferredSize(new Dimension(140, 20));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return this.routesDetailsAssocFailureHopOSRPNodeText;
    }

    /**
     * Creates the OSRP link field once as a plain non-editable JTextField, 140x20.
     */
    public JTextField getDetailsAssocFailureHopOSRPLinkText() {
        if (this.routesDetailsAssocFailureHopOSRPLinkText == null) {
            try {
                this.routesDetailsAssocFailureHopOSRPLinkText = new JTextField();
                this.routesDetailsAssocFailureHopOSRPLinkText.setEditable(false);
                this.routesDetailsAssocFailureHopOSRPLinkText.setMinimumSize(new Dimension(140, 20));
                this.routesDetailsAssocFailureHopOSRPLinkText.setPreferredSize(new Dimension(140, 20));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return this.routesDetailsAssocFailureHopOSRPLinkText;
    }

    /**
     * Builds the 240x80 "Associated Failure Hop" panel once, with OSRP Node on row 0 and OSRP Link
     * on row 1. It sets text on labels created in getRoutesDetailsLeftPanel, so that method must
     * have run first; normally it calls this one itself.
     */
    public JPanel getRoutesDetailsAssocFailureHopPanel() {
        if (this.routesDetailsAssocFailureHopPanel == null) {
            this.routesDetailsAssocFailureHopPanel = new JPanel();
            // Null border and null font arguments leave the titled border's look to the
            // look-and-feel defaults, with only the title text given.
            this.routesDetailsAssocFailureHopPanel.setBorder(BorderFactory.createTitledBorder(null, "Associated Failure Hop", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null));
            this.routesDetailsAssocFailureHopPanel.setMinimumSize(new Dimension(240, 80));
            this.routesDetailsAssocFailureHopPanel.setPreferredSize(new Dimension(240, 80));
            this.routesDetailsAssocFailureHopPanel.setRequestFocusEnabled(false);
            this.routesDetailsAssocFailureHopPanel.setLayout(new GridBagLayout());

            this.routesDetailsAssocFailureHopOSRPNodeLabel.setText("OSRP Node:");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(0, 10, 5, 0);
            this.routesDetailsAssocFailureHopPanel.add(this.routesDetailsAssocFailureHopOSRPNodeLabel, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 5, 5, 5);
            this.routesDetailsAssocFailureHopPanel.add(this.getDetailsAssocFailureHopOSRPNodeText(), gridBagConstraints);

            this.routesDetailsAssocFailureHopOSRPLinkLabel.setText("OSRP Link:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(0, 10, 5, 0);
            this.routesDetailsAssocFailureHopPanel.add(this.routesDetailsAssocFailureHopOSRPLinkLabel, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 5, 5, 5);
            this.routesDetailsAssocFailureHopPanel.add(this.getDetailsAssocFailureHopOSRPLinkText(), gridBagConstraints);
        }
        return this.routesDetailsAssocFailureHopPanel;
    }

    /**
     * Passes the tagged componentSet and the chosen type to ControlPlaneHelper, then applies the
     * hops-table column rule below. The column step runs for every non-OTN type, on each call.
     */
    @Override
    public void handleComponentDisplay(final ControlPlaneType controlPlaneType) {
        ControlPlaneHelper.handleComponentDisplay(componentSet, controlPlaneType);
        // The OVPN column of the hops table only applies to OTN routes.
        if (! (ControlPlaneType.OTN.equals(controlPlaneType))){
            ControlPlaneHelper.hideOvpnIdColumnForNonOtnShelves(getHopsTable());
        }
    }

    /**
     * Builds the source selector once: the "Source Node:" label in column 0 and the source combo
     * in column 1. initializeComponents tags this whole panel for PHOTONIC and PROV_S.
     */
    private JPanel getSourcePanelNode() {
        if (sourceComboPanel == null) {
            try {
                sourceComboPanel = new JPanel();
                sourceNodeLabel = new JLabel();
                sourceComboPanel.setLayout(new GridBagLayout());
                sourceNodeLabel.setText("Source Node:");
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(0, 10, 5, 0);
                sourceComboPanel.add(sourceNodeLabel, gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 5, 5, 0);
                sourceComboPanel.add(getSourceNodeCombo(), gridBagConstraints);
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return sourceComboPanel;
    }

    /**
     * Creates the source node combo once, empty and 140x22, with the same tooltip setup as the
     * destination combo.
     */
    public JComboBox getSourceNodeCombo() {
        if (sourceNodeCombo == null) {
            try {
                sourceNodeCombo = new JComboBox();
                sourceNodeCombo.setMinimumSize(new Dimension(140,22));
                sourceNodeCombo.setPreferredSize(new Dimension(140,22));
                ControlPlaneHelper.setTtipOnComboBox(sourceNodeCombo);
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return sourceNodeCombo;
    }

    /**
     * Creates the control-plane type combo once, empty and 140x22; no items or listeners are added
     * in this class.
     */
    public JComboBox<String> getCPTypeCombo() {
        if (cpTypeCombo == null) {
            try {
                cpTypeCombo = new JComboBox<>();
                cpTypeCombo.setMinimumSize(new Dimension(140,22));
                cpTypeCombo.setPreferredSize(new Dimension(140,22));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return cpTypeCombo;
    }


    /**
     * Builds the type selector once, captioned with OsrpConstants.SERVICETYPE, with the combo in
     * column 1 filling horizontally.
     */
    private JPanel getcpTypeComboPanel() {
        if (cpTypeComboPanel == null) {
            try {
                cpTypeComboPanel = new JPanel();
                cpTypeComboLabel = new JLabel();
                cpTypeComboPanel.setLayout(new GridBagLayout());
                cpTypeComboLabel.setText(OsrpConstants.SERVICETYPE);
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(0, 10, 5, 0);
                cpTypeComboPanel.add(cpTypeComboLabel, gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 5, 5, 0);
                cpTypeComboPanel.add(getCPTypeCombo(), gridBagConstraints);
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return cpTypeComboPanel;
    }


    /**
     * Exposes the routing-profile resource bundle that also supplies this view's table column
     * definitions.
     */
    public ResourceAdapter getRoutes() {
        return this.routes;
    }
}
