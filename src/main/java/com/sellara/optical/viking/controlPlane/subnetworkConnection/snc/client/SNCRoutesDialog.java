/*
 * Shows a non-resizable Swing dialog with the hops of a subnetwork connection's current, home and
 * protection routes, each in its own tab, under read-only ID and label fields plus, for OTN, a
 * name field. All data comes from the SNCRoutesController given to the constructor: the
 * control-plane type, which tabs appear, the table models the three tables render, the origin node
 * used for row sorting, and the product used to append bay and shelf IDs. Layout depends on the
 * control-plane type. OTN wraps the current and home tables with a DTL cost field, and every type
 * except SONET_SDH gets a protection tab with a route selector and failure-hop details. Callers
 * fill that selector through populateProtectionCombo, and each selection refills the protection
 * table model and the detail fields.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPJTextField;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNCComponentDetails;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRoutesData;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.tnui.help.HelpActionAdapter;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultRowSorter;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Widgets are created in initComponents or lazily by their getters. The protection combo and the
 * status, cost, OSRP node and OSRP link fields are created only in initProtectionDTLTab, so for
 * SONET_SDH they stay null and getProtectionComboBox returns null.
 */
public class SNCRoutesDialog extends javax.swing.JDialog implements SubNetworkResourceAdapter {

    private static final long serialVersionUID = 1L;
    private JPanel buttonPanel;
    private JButton cancelButton;
    public JPanel currentRoutePane;
    private JTable currentRouteTable;
    private JScrollPane currentRouteTableScrollPane;
    private JButton helpButton;
    public JPanel homeRoutePane;
    private JTable homeRouteTable;
    private JScrollPane homeRouteTableScrollPane;
    public JPanel protectionRoutePane;
    private JScrollPane protectionRouteScrollPane;
    private JTable protectionRouteTable;

    private JTabbedPane routesTabbedPane;
    private JLabel sncIdLabel;
    private JTextField sncIdText;
    private JLabel sncLabelLabel;
    private JTextField sncLabelText;
    private JComboBox protectionRoutesCombo = null;

    private JTextField dtlStatusField = null;
    private JTextField dtlCostField = null;
    private JTextField hmDtlCostField = null;
    private JTextField currentDtlCostField = null;
    private JTextField osrpLinkText = null;
    private CPJTextField osrpNodeText = null;

    private HelpActionAdapter helpListener = null;

    /**
     * One help ID serves two purposes: setHelpIDs tags the whole dialog with it, and
     * helpButtonListener passes it to the help button's adapter.
     */
    public static final String myHelpID_SNCROUTESDIALOG = "sm.6500.r10_2.sncroutesdialog.window";
    /**
     * The three SMTable fields are built lazily by getCurrentTable, getHomeTable and
     * getProtectionTable. initComponents is their first caller, so they exist before the dialog is
     * packed.
     */
    protected SMTable table;
    protected SMTable homeTable;
    protected SMTable protectionTable;
    private SNCRoutesController sncRoutesController; // controller class for snc
                                                     // routes
    private JLabel sncNameLabel = null;
    private CPJTextField sncNameText = null;
    /**
     * This string is both the protection tab's title and the key setProtectionRouteTab passes to
     * indexOfTab, so changing one changes the other.
     */
    private static String ROUTE_PROTECTION = "Protection Route";
    private CPTypeInfo cpTypeInfo = null;
    /**
     * Read only by initSNCNameFields, and only when the type is OTN. Other types never show the
     * name field, whatever this flag holds.
     */
    private boolean showName = true;

    /**
     * Creates new form SNCRoutesDialog
     * 
     * @param showName
     *            whether the SNC name field is shown for OTN
     */
    public SNCRoutesDialog(java.awt.Frame parent, boolean modal,
            SNCRoutesController sncRoutesController, boolean showName) {
        super(parent, modal);
        this.sncRoutesController = sncRoutesController;
        // cpTypeInfo and showName must both be assigned before initComponents runs, because
        // layout, table view selection and the name header all read them during construction.
        this.cpTypeInfo = sncRoutesController.getCPTypeInfo();
        this.setResizable(false);
        this.showName = showName;
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        sncIdLabel = new JLabel();
        sncIdText = new JTextField();
        sncLabelLabel = new JLabel();
        sncLabelText = new JTextField();

        routesTabbedPane = new JTabbedPane();
        currentRoutePane = new JPanel();
        currentRouteTableScrollPane = new JScrollPane();
        currentRouteTable = new JTable();
        homeRoutePane = new JPanel();
        homeRouteTableScrollPane = new JScrollPane();
        homeRouteTable = new JTable();
        protectionRoutePane = new JPanel();
        protectionRouteScrollPane = new JScrollPane();
        protectionRouteTable = new JTable();

        buttonPanel = new JPanel();
        cancelButton = new JButton();

        helpButton = new JButton();
        sncNameLabel = new JLabel(SNCComponentDetails.SNC_NAME.getLabelName());
        sncNameText = new CPJTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());
        // The header goes first and takes content-pane rows 0 and 1. The tabbed pane is then
        // placed at row 2 and the button panel at row 3, so the header sits on top.
        this.initSNCNameFields(cpTypeInfo.getCpType().equals(
                ControlPlaneType.OTN));

        routesTabbedPane.setMinimumSize(new java.awt.Dimension(600, 300));
        routesTabbedPane.setPreferredSize(new java.awt.Dimension(600, 300));

        currentRoutePane.setLayout(new GridBagLayout());

        currentRouteTable.setModel(new DefaultTableModel());
        currentRouteTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // These constraints put a table at row 1 of its tab pane with a 40-pixel bottom inset. The
        // same object is reused for the home tab in the non-OTN case, which gives both tabs the
        // same placement.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 40, 10);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // This is the first call to getCurrentTable, so it builds the SMTable around the
        // controller's current-route model. The 600x300 size holds for non-OTN types; the OTN
        // branch lowers it to 600x220 to make room for the cost row.
        getCurrentTable().getComponent().setMinimumSize(
                new java.awt.Dimension(600, 300));
        getCurrentTable().getComponent().setPreferredSize(
                new java.awt.Dimension(600, 300));
        // OTN places the table inside a panel that also holds a DTL cost field. Every other type
        // puts the bare table component into the tab.
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
            initHomeCurrentDTLCostPanel(false);
        } else {
            currentRoutePane.add(getCurrentTable().getComponent(),
                    gridBagConstraints);
        }
        // The tab pane is always built, so its table and fields exist even when the controller
        // hides the tab. Only the tab itself is left out of routesTabbedPane.
        if (sncRoutesController.isCurrentRouteTabVisible()) {
            routesTabbedPane.addTab("Current Route", currentRoutePane);
        }
        homeRoutePane.setLayout(new GridBagLayout());

        homeRouteTable.setModel(new DefaultTableModel());
        homeRouteTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getHomeTable().getComponent().setMinimumSize(
                new java.awt.Dimension(600, 300));
        getHomeTable().getComponent().setPreferredSize(
                new java.awt.Dimension(600, 300));

        if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
            initHomeCurrentDTLCostPanel(true);
        } else {
            homeRoutePane
                    .add(getHomeTable().getComponent(), gridBagConstraints);
        }
        if (sncRoutesController.isHomeRouteTabVisible()) {
            routesTabbedPane.addTab("Home Route", homeRoutePane);
        }

        protectionRoutePane.setLayout(new GridBagLayout());

        protectionRouteTable.setModel(new DefaultTableModel());
        protectionRouteTable
                .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getProtectionTable().getComponent().setMinimumSize(
                new java.awt.Dimension(600, 300));
        getProtectionTable().getComponent().setPreferredSize(
                new java.awt.Dimension(600, 300));

        // The full protection layout is used for every type except SONET_SDH: a route selector,
        // the table, and the failure-hop row. SONET_SDH gets only the table, with default
        // constraints.
        if (!cpTypeInfo.getCpType().equals(ControlPlaneType.SONET_SDH)) {
            initProtectionDTLTab();
        } else {
            protectionRoutePane.add(getProtectionTable().getComponent(),
                    new GridBagConstraints());
        }
        // If this tab is not added, indexOfTab later finds no protection tab, and
        // setProtectionRouteTab depends on that lookup.
        if (sncRoutesController.isProtectionRouteTabVisible()) {
            routesTabbedPane.addTab(ROUTE_PROTECTION, protectionRoutePane);
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(routesTabbedPane, gridBagConstraints);

        buttonPanel.setMinimumSize(new java.awt.Dimension(200, 20));
        buttonPanel.setPreferredSize(new java.awt.Dimension(200, 20));
        buttonPanel.setLayout(new GridBagLayout());

        cancelButton.setText(SNCConstants.LABEL_CLOSE);
        cancelButton.setMaximumSize(new java.awt.Dimension(80, 23));
        cancelButton.setMinimumSize(new java.awt.Dimension(80, 23));
        cancelButton.setPreferredSize(new java.awt.Dimension(80, 23));
        cancelButton
                .addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(
                            java.awt.event.ActionEvent evt) {
                        // The Close button's only action is to pass the event to the handler that
                        // disposes the dialog and the controller's frame.
                        cancelButtonsncStateDiagDialogCancelButtonActionPerformed(evt);
                    }
                });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);

        buttonPanel.add(cancelButton, gridBagConstraints);

        helpButton.setText("Help");
        helpButton.setMaximumSize(new java.awt.Dimension(80, 23));
        helpButton.setMinimumSize(new java.awt.Dimension(80, 23));
        helpButton.setPreferredSize(new java.awt.Dimension(80, 23));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);

        // getHelpButton replaces helpButton with a newly made button that carries the help
        // listener. That new button, not the one set up above, is the one added to the panel.
        buttonPanel.add(getHelpButton(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;

        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints);

        // pack sizes the dialog from the preferred sizes set above; the dialog is not resizable.
        // setHelpIDs runs after this, once every component is already in the dialog.
        pack();

        // function to set the helpIDs of the various elements in this dialog
        setHelpIDs();
    }

    /**
     * Builds the header above the tabs. For OTN with showName set, it uses two nested panels: row
     * 0 holds ID and name, row 1 holds the label. Otherwise it places the ID and label pairs
     * directly in a two-by-two grid of the content pane, with no name field.
     */
    private void initSNCNameFields(boolean isOTN) {
        if (isOTN && showName) {
            // SNC Name Panel
            JPanel sncNamePanel = new JPanel();
            sncNamePanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();

            sncIdLabel.setText("ID:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(10, 20, 5, 0);
            sncNamePanel.add(sncIdLabel, gridBagConstraints);
            // All header fields are read-only. Callers fill them through getRoutesIdText,
            // getLabelText and getSNCNameField.
            sncIdText.setEditable(false);
            sncIdText.setMinimumSize(new java.awt.Dimension(180, 20));
            sncIdText.setPreferredSize(new java.awt.Dimension(180, 20));

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

            gridBagConstraints.insets = new Insets(10, 5, 5, 5);
            sncNamePanel.add(getRoutesIdText(), gridBagConstraints);

            // These constraints reuse the column-1 object and override its position, fill, anchor
            // and insets to place the name label at column 2.
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.EAST;

            gridBagConstraints.insets = new Insets(10, 15, 5, 0);
            sncNamePanel.add(sncNameLabel, gridBagConstraints);
            sncNameText.setEditable(false);
            sncNameText.setMinimumSize(new java.awt.Dimension(205, 20));
            sncNameText.setPreferredSize(new java.awt.Dimension(205, 20));

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 0;
            // Only the name field has a horizontal weight, so it takes any extra width in the
            // header row.
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            gridBagConstraints.insets = new Insets(10, 5, 5, 5);
            sncNamePanel.add(sncNameText, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

            gridBagConstraints.insets = new Insets(10, 10, 0, 0);
            getContentPane().add(sncNamePanel, gridBagConstraints);

            // Label Panel
            JPanel sncLabelPanel = new JPanel();

            sncLabelLabel.setText("Label:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 5, 0);
            sncLabelPanel.add(sncLabelLabel, gridBagConstraints);
            sncLabelText.setEditable(false);
            sncLabelText.setMinimumSize(new java.awt.Dimension(480, 20));
            sncLabelText.setPreferredSize(new java.awt.Dimension(480, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(20, 0, 5, 0);
            sncLabelPanel.add(getLabelText(), gridBagConstraints);

            // add label panel to content pane
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            gridBagConstraints.insets = new Insets(0, 5, 0, 0);
            getContentPane().add(sncLabelPanel, gridBagConstraints);

        } else {
            // This branch covers non-OTN types and OTN with showName false. The name field and
            // label are created but never added, so getSNCNameField returns a field that is not on
            // screen.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();

            sncIdLabel.setText("ID:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;

            gridBagConstraints.insets = new Insets(10, 10, 5, 0);
            getContentPane().add(sncIdLabel, gridBagConstraints);
            sncIdText.setEditable(false);
            sncIdText.setMinimumSize(new java.awt.Dimension(180, 20));
            sncIdText.setPreferredSize(new java.awt.Dimension(180, 20));

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            gridBagConstraints.insets = new Insets(10, 0, 5, 0);
            getContentPane().add(getRoutesIdText(), gridBagConstraints);
            sncLabelLabel.setText("Label:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            gridBagConstraints.insets = new Insets(0, 10, 5, 0);
            getContentPane().add(sncLabelLabel, gridBagConstraints);
            sncLabelText.setEditable(false);
            sncLabelText.setMinimumSize(new java.awt.Dimension(465, 20));
            sncLabelText.setPreferredSize(new java.awt.Dimension(465, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            gridBagConstraints.insets = new Insets(0, 0, 5, 0);
            getContentPane().add(getLabelText(), gridBagConstraints);
        }

    }

    /**
     * function to add the DTL Cost field to the 'Current' and 'Home' tab.
     * 
     * @param isHome
     *            true for the 'Home' tab, false for the 'Current' tab
     */
    private void initHomeCurrentDTLCostPanel(boolean isHome) {
        // Builds a wrapper with the route table in row 0, spanning two columns, and a cost row in
        // row 1. The wrapper goes into the home or current tab, depending on isHome.
        JPanel dtlCostPanel = new JPanel();
        dtlCostPanel.setMinimumSize(new java.awt.Dimension(600, 300));
        dtlCostPanel.setMaximumSize(new java.awt.Dimension(600, 300));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        if (isHome) {
            homeRoutePane.add(dtlCostPanel, gridBagConstraints);
        } else {
            currentRoutePane.add(dtlCostPanel, gridBagConstraints);
        }
        // Setting the layout after adding the wrapper to its parent is harmless, because the
        // wrapper has no children yet; everything below is added under GridBagLayout.
        dtlCostPanel.setLayout(new GridBagLayout()); // parent layout

        // dtl panel contains costlabel and cost field
        JPanel dtlPanel = new JPanel();
        dtlPanel.setLayout(new GridBagLayout());
        dtlPanel.setMinimumSize(new java.awt.Dimension(600, 50));
        dtlPanel.setPreferredSize(new java.awt.Dimension(600, 50));

        JLabel costlbl = new JLabel(
                SNCComponentDetails.ROUTES_DIAG_DTLCOST.getLabelName());
        costlbl.setToolTipText(SNCComponentDetails.ROUTES_DIAG_DTLCOST
                .getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        dtlPanel.add(costlbl, gridBagConstraints);

        // Each tab gets its own cost field from a lazy getter, so the field a caller reads through
        // getHomeDtlCostField or getCurrentDtlCostField is the one shown here.
        if (isHome) {
            hmDtlCostField = getHomeDtlCostField();
            hmDtlCostField.setEditable(false);
            hmDtlCostField.setMinimumSize(new java.awt.Dimension(90, 20));
            hmDtlCostField.setPreferredSize(new java.awt.Dimension(90, 20));
        } else {
            currentDtlCostField = getCurrentDtlCostField();
            currentDtlCostField.setEditable(false);
            currentDtlCostField.setMinimumSize(new java.awt.Dimension(90, 20));
            currentDtlCostField
                    .setPreferredSize(new java.awt.Dimension(90, 20));
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The 100-pixel right inset keeps the 90-pixel cost field off the panel's right edge.
        gridBagConstraints.insets = new Insets(0, 0, 0, 100);
        if (isHome) {
            dtlPanel.add(hmDtlCostField, gridBagConstraints);
        } else {
            dtlPanel.add(currentDtlCostField, gridBagConstraints);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The table shrinks to 220 pixels high. With the 50-pixel cost row below it, the pair fits
        // in the 300-pixel tab.
        if (isHome) {
            getHomeTable().getComponent().setMinimumSize(
                    new java.awt.Dimension(600, 220));
            getHomeTable().getComponent().setPreferredSize(
                    new java.awt.Dimension(600, 220));
            dtlCostPanel.add(getHomeTable().getComponent(), gridBagConstraints);
        } else {
            getCurrentTable().getComponent().setMinimumSize(
                    new java.awt.Dimension(600, 220));
            getCurrentTable().getComponent().setPreferredSize(
                    new java.awt.Dimension(600, 220));
            dtlCostPanel.add(getCurrentTable().getComponent(),
                    gridBagConstraints);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;

        dtlCostPanel.add(dtlPanel, gridBagConstraints);

    }

    /**
     * Fills the protection tab with one panel in three grid rows: row 1 holds the route selector
     * and status, row 2 the protection table, and row 3 the failure-hop details. The combo's
     * listener ties them together by pushing the selected route into the table model and the
     * fields.
     */
    private void initProtectionDTLTab() {
        // initialize protection panel containing Associated Failure and Routes
        // border
        JPanel protectionRoutePanel = new JPanel();
        protectionRoutePanel.setMinimumSize(new java.awt.Dimension(600, 300));
        protectionRoutePanel.setPreferredSize(new java.awt.Dimension(600, 300));
        protectionRoutePanel.setLayout(new GridBagLayout()); // parent layout

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        protectionRoutePane.add(protectionRoutePanel, gridBagConstraints);

        // Add protection routes table to protection panel
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;

        // The protection table is 650 pixels wide, wider than the other two tables' 600.
        getProtectionTable().getComponent().setMinimumSize(
                new java.awt.Dimension(650, 300));
        getProtectionTable().getComponent().setPreferredSize(
                new java.awt.Dimension(650, 300));
        protectionRoutePanel.add(getProtectionTable().getComponent(),
                gridBagConstraints);

        // initialize panel and add to protection panel
        JPanel completePanel = new JPanel();
        completePanel.setMinimumSize(new java.awt.Dimension(600, 170));
        completePanel.setPreferredSize(new java.awt.Dimension(600, 170));
        completePanel.setLayout(new GridBagLayout());

        // Panel containing Associated failure hop and its details(OSRP Node,
        // OSRP Link, DTL Cost)
        final JPanel failHopPanel = new JPanel();
        failHopPanel.setLayout(new GridBagLayout());
        failHopPanel.setBorder(BorderFactory
                .createTitledBorder("Associated Failure Hop"));

        failHopPanel.setMinimumSize(new java.awt.Dimension(590, 50));
        failHopPanel.setPreferredSize(new java.awt.Dimension(590, 50));
        JLabel osrpNodeLabel = new JLabel(
                SNCComponentDetails.ROUTES_DIAG_OSRPNODE.getLabelName());
        osrpNodeLabel.setToolTipText(SNCComponentDetails.ROUTES_DIAG_OSRPNODE
                .getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);

        gridBagConstraints.anchor = GridBagConstraints.WEST;
        osrpNodeLabel.setMinimumSize(new java.awt.Dimension(70, 20));
        osrpNodeLabel.setPreferredSize(new java.awt.Dimension(70, 20));
        failHopPanel.add(osrpNodeLabel, gridBagConstraints);

        // This and the following text fields are created here and nowhere else. The combo listener
        // below writes to them on every selection.
        osrpNodeText = new CPJTextField();
        osrpNodeText.setEditable(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        osrpNodeText.setMinimumSize(new java.awt.Dimension(180, 20));
        osrpNodeText.setPreferredSize(new java.awt.Dimension(180, 20));
        failHopPanel.add(osrpNodeText, gridBagConstraints);

        JLabel osrpLinkLabel = new JLabel(
                SNCComponentDetails.ROUTES_DIAG_OSRPLINK.getLabelName());
        osrpLinkLabel
                .setToolTipText(SNCComponentDetails.ROUTES_DIAG_OSRPLINK
                        .getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;

        osrpLinkLabel.setMinimumSize(new java.awt.Dimension(60, 20));
        osrpLinkLabel.setPreferredSize(new java.awt.Dimension(60, 20));
        failHopPanel.add(osrpLinkLabel, gridBagConstraints);

        osrpLinkText = new JTextField();
        osrpLinkText.setEditable(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        osrpLinkText.setMinimumSize(new java.awt.Dimension(90, 20));
        osrpLinkText.setPreferredSize(new java.awt.Dimension(90, 20));
        failHopPanel.add(osrpLinkText, gridBagConstraints);

        JLabel dtlCostLabel = new JLabel(
                SNCComponentDetails.ROUTES_DIAG_DTLCOST.getLabelName());
        dtlCostLabel.setToolTipText(SNCComponentDetails.ROUTES_DIAG_DTLCOST
                .getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;

        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        // The cost label has a vertical weight and fills both directions, while the cost field
        // next to it takes the row's horizontal weight.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        dtlCostLabel.setMinimumSize(new java.awt.Dimension(55, 20));
        dtlCostLabel.setPreferredSize(new java.awt.Dimension(55, 20));
        failHopPanel.add(dtlCostLabel, gridBagConstraints);

        dtlCostField = new JTextField();
        dtlCostField.setEditable(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;

        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        dtlCostField.setMinimumSize(new java.awt.Dimension(90, 20));
        dtlCostField.setPreferredSize(new java.awt.Dimension(90, 20));
        failHopPanel.add(dtlCostField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

        completePanel.add(failHopPanel, gridBagConstraints); // added to
                                                             // completePanel

        // Add complete panel (failHopPanel) to protection panel
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        protectionRoutePanel.add(completePanel, gridBagConstraints);

        JLabel protectionRouteslabel = new JLabel(
                SNCComponentDetails.ROUTES_DIAG_PROTECTION_COMBO
                        .getLabelName());
        protectionRouteslabel
                .setToolTipText(SNCComponentDetails.ROUTES_DIAG_PROTECTION_COMBO
                        .getTTip());
        protectionRouteslabel.setMinimumSize(new java.awt.Dimension(105, 20));
        protectionRouteslabel.setPreferredSize(new java.awt.Dimension(105, 20));

        final JPanel ProtectionNamePanel = new JPanel();
        ProtectionNamePanel.setLayout(new GridBagLayout());
        ProtectionNamePanel.setMinimumSize(new java.awt.Dimension(590, 50));
        ProtectionNamePanel.setPreferredSize(new java.awt.Dimension(590, 50));
        // protectionNamePanel Starts
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 35, 0, 5);

        gridBagConstraints.anchor = GridBagConstraints.WEST;
        ProtectionNamePanel.add(protectionRouteslabel, gridBagConstraints);

        protectionRoutesCombo = new JComboBox();
        protectionRoutesCombo.setMinimumSize(new java.awt.Dimension(140, 20));
        protectionRoutesCombo.setPreferredSize(new java.awt.Dimension(140, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        ProtectionNamePanel.add(protectionRoutesCombo, gridBagConstraints);

        // The status field is disabled and starts as "Not Available". The combo listener switches
        // it between "Available" and "Not Available" based on the selected route.
        dtlStatusField = new JTextField();
        dtlStatusField.setEnabled(false);
        dtlStatusField.setText("Not Available");
        dtlStatusField.setMinimumSize(new java.awt.Dimension(90, 20));
        dtlStatusField.setPreferredSize(new java.awt.Dimension(90, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        ProtectionNamePanel.add(dtlStatusField, gridBagConstraints);

        JLabel dtlStatusLabel = new JLabel("Status:");
        dtlStatusLabel.setMinimumSize(new java.awt.Dimension(40, 20));
        dtlStatusLabel.setPreferredSize(new java.awt.Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        ProtectionNamePanel.add(dtlStatusLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        protectionRoutePanel.add(ProtectionNamePanel, gridBagConstraints);

        // Each time the selection changes, the protection table model is repopulated from the
        // selected route's node details and regen AIDs, combined with the controller's current
        // links data. The status, DTL cost, failure node and failure link fields are then
        // refreshed.
        protectionRoutesCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Code for properties Table starts
                ProtectionDTLsDetails pDetails = (ProtectionDTLsDetails) protectionRoutesCombo
                        .getSelectedItem();
                // The selection is null after populateProtectionCombo clears the combo, and there
                // is then nothing to show. The table and fields keep their earlier contents until
                // a route is selected.
                if (pDetails == null) {
                    return;
                }
                sncRoutesController.getProtectionRouteTableModel()
                        .populateTable(
                                pDetails.rData.getFromNodeDetails(),
                                sncRoutesController.getCurrentLinksData(),
                                pDetails.rData.getMapRegenAids(), cpTypeInfo);

                if (pDetails.rData.isAvailable()) {
                    dtlStatusField.setText("Available");
                } else {
                    dtlStatusField.setText("Not Available");
                }

                dtlCostField.setText(pDetails.rData.getDTLCost());
                osrpNodeText.setText(pDetails.rData.getFailHopNode());
                // A tooltip is set only when the node name is non-empty. An empty name clears the
                // tooltip instead of leaving an empty popup.
                if (!osrpNodeText.getText().isEmpty()) {
                    osrpNodeText.setToolTipText(osrpNodeText.getText());
                } else {
                    osrpNodeText.setToolTipText(null);
                }
                // Moving the caret to 0 scrolls the 180-pixel field to the start of the node name,
                // so a long name shows its beginning rather than its end.
                osrpNodeText.setCaretPosition(0);
                osrpLinkText.setText(pDetails.rData.getFailHopLinks());
            }
        });

    }

    /**
     * Pairs the label shown in the protection combo with the route data behind it. toString
     * returns the label, which is what JComboBox's default renderer displays, and the listener
     * reads rData from the selected item.
     */
    private static class ProtectionDTLsDetails {
        String protId = null;
        SNCRoutesData rData = null;

        public ProtectionDTLsDetails(String pId, SNCRoutesData sncRoutesData) {
            this.protId = pId;
            this.rData = sncRoutesData;
        }

        @Override
        public String toString() {
            return protId;
        }
    }

    /**
     * Function to populate the Protection routes combo interface. This in turn
     * populates the protection routes table for each combo selected.
     */
    public void populateProtectionCombo(List<SNCRoutesData> routesDataList) {

        // Clearing first keeps entries from an earlier call from piling up. Adding the first item
        // to the empty combo selects it, which fires the listener, so the table shows the first
        // route without any user action.
        protectionRoutesCombo.removeAllItems();
        // Only routes with a blank DTL name use the counter. For names "A", "", "B", "" the labels
        // become "A", "[Pre Computed-1]", "B", "[Pre Computed-2]", and each then passes through
        // checkAndAppendBayShelfID.
        int count = 1;
        for (SNCRoutesData routes : routesDataList) {
            String dtlName = routes.getDTLName();
            if (dtlName.isEmpty()) {
                dtlName = "[Pre Computed-" + count + "]";
                count++;
            }
            protectionRoutesCombo
                    .addItem(new ProtectionDTLsDetails(sncRoutesController.getSncModel().getProduct()
                            .checkAndAppendBayShelfID(dtlName), routes));
        }
    }

    /**
     * Disposes the dialog, then the controller's frame, then removes the controller's model
     * listener.
     */
    private void cancelButtonsncStateDiagDialogCancelButtonActionPerformed(
            java.awt.event.ActionEvent evt) {
        dispose(); // dispose the dialog
        sncRoutesController.getFrame().dispose();
        sncRoutesController.removeModelListener();
    }

    @SuppressWarnings("unused")
    private void helpButtonsncStateDiagDialogHelpButtonActionPerformed(
            java.awt.event.ActionEvent evt) {
    }

    /**
     * Function to set the helpIDs of the various elements in this dialog
     */
    void setHelpIDs() {
        HelpSystem.setHelpIDForAll(this, myHelpID_SNCROUTESDIALOG);
    }

    /**
     * Disposes the dialog through JDialog's own dispose, then hides the controller's frame if it
     * is visible and disposes it. Setting the local variable to null affects only this method.
     */
    private void cleanup() {
        super.dispose();
        JFrame routesFrame = sncRoutesController.getFrame();
        if (routesFrame != null) {
            if (routesFrame.isVisible())
                routesFrame.setVisible(false);
            routesFrame.dispose();
            routesFrame = null;
        }
    }

    /**
     * Creates the listener that opens the help for this dialog.
     */
    protected ActionListener helpButtonListener() {
        // Every call builds a new adapter bound to this dialog and the dialog's help ID, replacing
        // helpListener.
        helpListener = new HelpActionAdapter(myHelpID_SNCROUTESDIALOG, this);
        return helpListener;
    }

    public JButton getHelpButton() {
        // Each call makes a new button and adds a help listener to it. Any Throwable raised while
        // doing so is printed by handleException, and the field is returned as it stands.
        try {
            helpButton = new JButton();
            helpButton.setText("Help");
            helpButton.setName("HelpButton");
            helpButton.setPreferredSize(new Dimension(65, 21));
            helpButton.addActionListener(helpButtonListener());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        return helpButton;
    }

    /**
     * Prints a banner and the stack trace to standard output and does not rethrow, so construction
     * carries on.
     */
    protected void handleException(Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Builds the current-route table on first use and caches it. The property-file prefix picks
     * the column layout: "SNCDiag3." for OTN, "SNCDiag2." for PHOTONIC, "SNCDiag4." for every
     * other type. All three prefixes are read from the "SubNetworkConnection.general" bundle.
     */
    public SMTable getCurrentTable() {
        if (table == null) {
            ResourceAdapter bundle = new ResourceAdapter(
                    "SubNetworkConnection.general",
                    SNCRoutesDialog.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
                    viewDefinition = new PropertiesTableView(bundle,
                            "SNCDiag3.");
                } else if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo
                        .getCpType())) {
                    viewDefinition = new PropertiesTableView(bundle,
                            "SNCDiag2.");
                } else {
                    viewDefinition = new PropertiesTableView(bundle,
                            "SNCDiag4.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            table = new SiteManagerTable(viewDefinition,
                    sncRoutesController.getCurrentRouteTableModel(), null);
            // Sorting is set up on the JTable inside the SMTable, so the origin node appears first
            // before the user clicks any header.
            sortTableOnOriginNode(table.getTable());
            // Only PHOTONIC tables render column 4 through checkAndAppendBayShelfID. This relies
            // on the "SNCDiag2." view having at least five columns.
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                table.getTable().getColumnModel().getColumn(4)
                        .setCellRenderer(getTableCellRendererForBayShelf());
            }
        }

        return table;
    }

    /**
     * Same construction as getCurrentTable, but bound to the controller's home-route model and
     * cached in homeTable.
     */
    public SMTable getHomeTable() {

        if (homeTable == null) {
            ResourceAdapter bundle = new ResourceAdapter(
                    "SubNetworkConnection.general",
                    SNCRoutesDialog.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
                    viewDefinition = new PropertiesTableView(bundle,
                            "SNCDiag3.");
                } else if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo
                        .getCpType())) {
                    viewDefinition = new PropertiesTableView(bundle,
                            "SNCDiag2.");
                } else {
                    viewDefinition = new PropertiesTableView(bundle,
                            "SNCDiag4.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            homeTable = new SiteManagerTable(viewDefinition,
                    sncRoutesController.getHomeRouteTableModel(), null);
            sortTableOnOriginNode(homeTable.getTable());
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                homeTable.getTable().getColumnModel().getColumn(4)
                        .setCellRenderer(getTableCellRendererForBayShelf());
            }
        }
        return homeTable;
    }

    /**
     * Turns on JTable's automatic sorter and casts it to DefaultRowSorter to install a comparator
     * for column 0, then sorts immediately. The comparator is declared for Strings, so column 0
     * values must be Strings.
     */
    public void sortTableOnOriginNode(JTable table) {
        table.setAutoCreateRowSorter(true);
        DefaultRowSorter sorter = ((DefaultRowSorter) table.getRowSorter());
        sorter.setComparator(0, new Comparator<String>() {
            @Override
            public int compare(String nodeName1, String nodeName2) {
                // The origin node is fetched from the controller on every comparison, so a change
                // in the controller's answer shows up on the next sort. For example, with origin
                // "B", the values "C", "A", "B" sort as "B", "A", "C".
                String originNode = sncRoutesController.getOsrpNodeName(cpTypeInfo);

                // the origin node sorts before all other nodes
                if (nodeName1.equals(originNode))
                    return nodeName2.equals(originNode) ? 0 : -1;
                else if (nodeName2.equals(originNode))
                    return 1;
                else
                    return nodeName1.compareTo(nodeName2);
            }
        });
        sorter.sort();
    }

    /**
     * Same construction as getCurrentTable, but bound to the controller's protection-route model.
     * The combo listener repopulates that model, and this table shows the result.
     */
    public SMTable getProtectionTable() {
        if (protectionTable == null) {
            ResourceAdapter bundle = new ResourceAdapter(
                    "SubNetworkConnection.general",
                    SNCRoutesDialog.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
                    viewDefinition = new PropertiesTableView(bundle,
                            "SNCDiag3.");
                } else if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo
                        .getCpType())) {
                    viewDefinition = new PropertiesTableView(bundle,
                            "SNCDiag2.");
                } else {
                    viewDefinition = new PropertiesTableView(bundle,
                            "SNCDiag4.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            protectionTable = new SiteManagerTable(viewDefinition,
                    sncRoutesController.getProtectionRouteTableModel(),
                    null);
            sortTableOnOriginNode(protectionTable.getTable());
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                protectionTable.getTable().getColumnModel().getColumn(4)
                        .setCellRenderer(getTableCellRendererForBayShelf());
            }
        }
        return protectionTable;
    }

    /**
     * initSNCNameFields runs first and sets sncIdText, so the lazy branch applies only if the
     * field is null. In that case the field is created read-only at 140 pixels wide.
     */
    public JTextField getRoutesIdText() {
        if (sncIdText == null) {
            sncIdText = new JTextField();
            sncIdText.setEditable(false);
            sncIdText.setMinimumSize(new java.awt.Dimension(140, 20));
            sncIdText.setPreferredSize(new java.awt.Dimension(140, 20));
        }
        return sncIdText;
    }

    /**
     * The declared type is JTextField, but the lazy branch creates a CPJTextField, the same type
     * used for the name and OSRP node fields.
     */
    public JTextField getLabelText() {
        if (sncLabelText == null) {
            sncLabelText = new CPJTextField();
            sncLabelText.setEditable(false);
            sncLabelText.setMinimumSize(new java.awt.Dimension(140, 20));
            sncLabelText.setPreferredSize(new java.awt.Dimension(140, 20));
        }
        return sncLabelText;
    }

    public JComboBox getProtectionComboBox() {
        return protectionRoutesCombo;
    }

    /**
     * Creates the field on first call, so initHomeCurrentDTLCostPanel and outside callers share
     * one instance. For types other than OTN the field is never placed in the dialog.
     */
    public JTextField getHomeDtlCostField() {
        if (hmDtlCostField == null)
            hmDtlCostField = new JTextField();
        return hmDtlCostField;
    }

    public JTextField getCurrentDtlCostField() {
        if (currentDtlCostField == null)
            currentDtlCostField = new JTextField();
        return currentDtlCostField;
    }

    public JTextField getSNCNameField() {
        return sncNameText;
    }

    /**
     * Looks up the protection tab by its title. If the controller hid that tab, indexOfTab returns
     * -1 and setEnabledAt throws IndexOutOfBoundsException.
     */
    public void setProtectionRouteTab(boolean enable) {
        this.routesTabbedPane.setEnabledAt(
                routesTabbedPane.indexOfTab(ROUTE_PROTECTION), enable);

    }

    /**
     * Runs cleanup, which disposes the dialog and the controller's frame. Unlike the Close button,
     * it does not call removeModelListener.
     */
    public void disconnect() {
        cleanup();
    }

    /**
     * Each call returns a new renderer. super sets the colors and border for selection and focus,
     * then the text is replaced with the cell's value passed through checkAndAppendBayShelfID.
     */
    public DefaultTableCellRenderer getTableCellRendererForBayShelf() {
        return new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus,
                    int row, int column) {
                Component c = super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);
                // The text comes from table.getValueAt using the view row and column the renderer
                // receives, so it follows the sorted row order.
                String text = table.getValueAt(row, column).toString();
                setText(sncRoutesController.getSncModel().getProduct()
                        .checkAndAppendBayShelfID(text));
                return c;
            }
        };
    }

}
