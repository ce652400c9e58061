package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Implementing RoutingProfileConstants makes its constants usable without a prefix, such as
 * USAGE_TYPE_NAME, OSRP_NODE, AVAILABLE_HOPS, LABEL_MAX_SIZE and the resources object that
 * supplies the mover button icons.
 */
public class AddRoutesDialogView extends JBusyDialog implements RoutingProfileConstants {
    private static final long serialVersionUID = 82768283615634921L;
    /**
     * Built by getIdComboModel with the two entries 1 and 2, then handed to the
     * EditableAutoSelectCombo that getIdCombo creates.
     */
    private IdComboModel idComboModel; // model to hold combo box data
    private JPanel addRoutesDialogPanel;
    private JButton addDownButton;
    private JButton applyButton;
    /**
     * The node and link combos of the associated failure hop; getAddRoutesData joins their
     * selected items as "node,link" when the usage type is "None" and a link is selected.
     */
    private JComboBox assocFailureHopOSRPLinkCombo;
    private JLabel assocFailureHopOSRPLinkLabel;
    private JComboBox assocFailureHopOSRPNodeCombo;
    private JLabel assocFailureHopOSRPNodeLabel;
    private JPanel assocFailureHopPanel;
    private JPanel availableTablePane;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JButton helpButton;
    private JPanel hopsPanel;
    private JLabel idLabel;
    /**
     * A wrapper around a Swing combo; getComponent returns the Swing JComboBox that is placed in
     * the panel and read in getAddRoutesData.
     */
    private EditableAutoSelectCombo idComboBox;
    private JPanel includedTablePane;
    private JLabel labelLabel;
    /**
     * Its document is a FilterDocument capped at LABEL_MAX_SIZE characters, set in getLabelText
     * before the field is shown.
     */
    private JTextField labelText;
    private Box.Filler leftPanelFiller;
    private JPanel neighborSelectionPane;
    private JButton oKButton;
    private JButton removeLastUpButton;
    private JPanel routesDetailsLeftPanel;
    private JLabel shelfLabel;
    /**
     * Not editable in the dialog, yet its text is still sent as the shelf value by
     * getAddRoutesData, so it is filled through getShelfText.
     */
    private JTextField shelfText;
    private JPanel tableMoverButtonPanel;
    /**
     * Created in getAddRoutesDialogPanel rather than by a lazy getter, so getChangedValue,
     * getUsageTypeComboBox and getAddRoutesData depend on that layout method having run, which the
     * constructor ensures.
     */
    private JComboBox usageTypeCombo;
    private JLabel usageTypeLabel;
    private JLabel capacityChangeModeLabel;
    /**
     * Created for every type, but only given a model, added to the layout and read by
     * getAddRoutesData when the type is PHOTONIC or PROV_S.
     */
    private JComboBox capacityChangeModeCombo;
    private JComboBox startingNodeCombo;// photonic switch cp
    private JLabel startingNodeLabel; // photonic switch cp
    /**
     * The tables are transient, so Java serialization of the dialog skips them; each is built
     * lazily together with its model.
     */
    private transient SMTable includeTable;
    private transient SMTable availabletable;
    private JComboBox selectNeighborCombo;
    private JLabel selectNeighborLabel;
    /**
     * Both panels are created in getAddRoutesDialogPanel; clearDialog sets them to null when the
     * dialog is disposed.
     */
    private JPanel txinfoTablePanel;
    private JPanel addTxInfoPanel;
    // TxInfo text fields
    private JTextField txInfoDropPortTextField;
    /**
     * These TxInfo fields are created on first use by their public getters and set to null again
     * by clearDialog.
     */
    private JTextField txInfoTransModeTextField;
    private JTextField txInfoFrequencyTextField;
    private JTextField txInfoMinDispersionTextField;
    private JTextField txInfoMaxDispersionTextField;
    private JTextField txInfoLowGBTextField;
    private JTextField txInfoHighGBTextField;
    private JTextField txInfoExpResTimeTextField;
    private JTextField txInfoLinkOptModeTextField;
    private JButton txinfoAddButton;
    private JButton txinfoDeleteButton;
    private JButton txinfoSelectDropPortButton;
    /**
     * For each of the three tables, the model field doubles as the marker for whether the table
     * has been built.
     */
    private IncludedHopsTableModel includedtableModel;
    private TxInfoTableModel txinfotableModel;
    private transient SMTable txinfotable;
    /**
     * A null value here makes getAvailableHopsTable build both this model and the table on its
     * next call.
     */
    private AvailableHopsTableModel availableTableModel;
    /**
     * Supplies the DTL data and terminal node for getAddRoutesData and is told by clearDialog to
     * drop this dialog; the constructor calls it straight away, so it must not be null.
     */
    private RoutesController controller = null;
    /**
     * Read throughout the layout code, by getIdLabel and by getAddRoutesData to pick sizes, rows,
     * visible widgets and which values are sent.
     */
    private CPTypeInfo cpTypeInfo = null;
    /**
     * Titled "Range"; holds the lower and upper frequency fields and is hidden or shown together
     * with the starting node widgets by setCompVisibiltyForPhotonics.
     */
    private JPanel frequencyRangePanel; // photonic switch cp
    private JLabel lowerFrequencyLabel; // photonic switch cp
    private JLabel upperFrequencyLabel; // photonic switch cp
    private JTextField lowerFreqText; // photonic switch cp
    private JTextField upperFreqText;
    /**
     * Character sets passed to ControlPlaneHelper.setDocumentFilter: digits plus '.' for frequency
     * and guardband fields, digits plus '-' for dispersion fields, and digits only for the
     * restoration time field.
     */
    private static char[] allowedFrequencyChar = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.' }; // photonic switch
                                                                                                            // cp
    private static char[] allowedNegativeChar = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '-' }; // photonic switch
                                                                                                            // cp
    private static char[] allowedChar = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' }; // photonic switch cp
    /**
     * Their models come from RoutingProfileConstants.transModes and linkOptModes; in the TxInfo
     * table, the matching cells are turned back into TL1 values by the same helpers in
     * getTxinfoData.
     */
    private JComboBox txInfoTransModeFieldCombo;
    private JComboBox txInfoLinkOptModeCombo;
    // egress regeneration port textfield
    private JTextField txInfoEgressRegenPortTextField;

    /**
     * The cpTypeInfo and controller fields are assigned before initialize because the layout code
     * reads cpTypeInfo at once; a null controller throws a NullPointerException at the getProduct
     * call.
     */
    public AddRoutesDialogView(JFrame parent, boolean modal, RoutesController aController, CPTypeInfo cpTypeInfo) {
        super(parent, modal);
        this.cpTypeInfo = cpTypeInfo;
        this.controller = aController;
        aController.getProduct();
        // All widgets are created and laid out here, inside the constructor, so every getter that
        // needs an existing field can be used as soon as the dialog has been constructed.
        initialize();
    }// end of constructor

    /**
     * Installs the panel built by getAddRoutesDialogPanel as the content pane and sizes the window
     * from the preferred sizes of its parts.
     */
    private void initialize() {
        try {
            // With resizing turned off, the fixed preferred sizes set on the panels below decide
            // the final window size.
            this.setResizable(false);
            this.setTitle("Add Routes");
            this.setContentPane(getAddRoutesDialogPanel());
            // pack must follow setContentPane, so that the size is computed from the new panel and
            // its type-dependent heights.
            pack();
        } catch (RuntimeException exception) {
            // A RuntimeException is only printed, and the steps after it in the try block are
            // skipped, so the dialog may be left without its panel or unpacked.
            handleException(exception);
        }
        // The dialog is always made modal here, whatever modal flag was passed to the constructor.
        this.setModal(true);
    }

    /**
     * Lazily builds the whole form once. The main panel has the details panel in column 0, rows 0
     * to 4, the hops panel in column 1, rows 0 to 5, and the button panel in row 7, spanning three
     * columns.
     */
    private JPanel getAddRoutesDialogPanel() {
        if (addRoutesDialogPanel == null) {

            try {

                // The field is assigned first, so the later calls to this same method inside the
                // block return this panel instead of starting a second build.
                addRoutesDialogPanel = new JPanel();
                addRoutesDialogPanel.setLayout(new GridBagLayout());
                routesDetailsLeftPanel = new JPanel();
                idLabel = new JLabel();
                labelLabel = new JLabel();
                usageTypeLabel = new JLabel();
                usageTypeCombo = new JComboBox();
                capacityChangeModeLabel = new JLabel();
                capacityChangeModeCombo = new JComboBox();
                startingNodeLabel = new JLabel();
                assocFailureHopPanel = new JPanel();
                frequencyRangePanel = new JPanel();
                addTxInfoPanel = new JPanel();
                assocFailureHopOSRPNodeLabel = new JLabel();
                assocFailureHopOSRPLinkLabel = new JLabel();
                lowerFrequencyLabel = new JLabel();
                upperFrequencyLabel = new JLabel();
                shelfLabel = new JLabel();
                // A fixed 5x5 filler; it is given weight later in column 2, row 9 and takes up
                // spare space, so the form rows stay packed toward the top left.
                leftPanelFiller = new Box.Filler(new Dimension(5, 5), new Dimension(5, 5), new Dimension(5, 5));
                buttonPanel = new JPanel();
                hopsPanel = new JPanel();
                availableTablePane = new JPanel();
                tableMoverButtonPanel = new JPanel();
                includedTablePane = new JPanel();
                txinfoTablePanel = new JPanel();
                neighborSelectionPane = new JPanel();
                selectNeighborLabel = new JLabel();
                // Closing the window therefore calls dispose, which this class overrides to clear
                // TxInfo state and notify the controller.
                setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                setTitle("Add Routes");
                getContentPane().setLayout(new GridBagLayout());
                // Default left panel size for types that do not get the capacity mode row or the
                // TxInfo entry panel.
                routesDetailsLeftPanel.setMinimumSize(new Dimension(390, 330));
                routesDetailsLeftPanel.setPreferredSize(new Dimension(390, 330));
                // PHOTONIC and PROV_S need a taller left panel (650 instead of 330) to fit the
                // capacity mode row and the TxInfo entry panel added further down.
                if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                    routesDetailsLeftPanel.setMinimumSize(new Dimension(400, 650));
                    routesDetailsLeftPanel.setPreferredSize(new Dimension(400, 650));
                }
                // Rows of the left panel: 0 shelf, 1 ID, 2 label, 4 usage type, 5 capacity mode, 6
                // associated failure hop, 7 starting node, 8 frequency range, 9 TxInfo entry
                // panel; row 3 holds nothing, so the layout gives it no height.
                routesDetailsLeftPanel.setLayout(new GridBagLayout());
                // The label text states the ID range for the current type, for example
                // "ID(1-8192):" for PHOTONIC; the ID combo itself still holds only the entries
                // from getIdComboModel.
                idLabel.setText(getIdLabel());
                // Each cell gets a fresh GridBagConstraints, so no setting such as fill or
                // gridwidth carries over from one component to the next.
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(5, 10, 5, 0);
                routesDetailsLeftPanel.add(idLabel, gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 5, 5, 10);
                // The combo is created here through getIdCombo, and its Swing component, not the
                // wrapper, is what goes into the panel.
                routesDetailsLeftPanel.add(getIdCombo().getComponent(), gridBagConstraints);
                labelLabel.setText("Label:");
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(0, 10, 5, 0);
                routesDetailsLeftPanel.add(labelLabel, gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 5, 5, 10);
                routesDetailsLeftPanel.add(getLabelText(), gridBagConstraints);
                // Labels sit in column 0 anchored EAST and fields sit in column 1 with horizontal
                // fill, so labels line up right against their fields.
                usageTypeLabel.setText(USAGE_TYPE_NAME);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 4;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(0, 10, 5, 0);
                routesDetailsLeftPanel.add(usageTypeLabel, gridBagConstraints);
                // The model selects its first entry, "None", by default; getChangedValue and
                // getAddRoutesData compare against these exact display strings, so renaming an
                // entry changes what they return and send.
                usageTypeCombo.setModel(new DefaultComboBoxModel(new String[] { "None", "Manual Switch To Protect" }));
                usageTypeCombo.setMinimumSize(new Dimension(140, 20));
                usageTypeCombo.setPreferredSize(new Dimension(140, 20));
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 4;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 5, 5, 10);
                routesDetailsLeftPanel.add(usageTypeCombo, gridBagConstraints);
                // The TxInfo table panel is hidden by default and is only made visible in the
                // PHOTONIC/PROV_S branch below. It is still added to the hops panel for every
                // type.
                txinfoTablePanel.setVisible(false);
                // The capacity change mode row exists only for PHOTONIC and PROV_S, the same types
                // that get the taller left panel.
                if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                    capacityChangeModeLabel.setText("Capacity Change Mode:");
                    gridBagConstraints = new GridBagConstraints();
                    gridBagConstraints.gridx = 0;
                    gridBagConstraints.gridy = 5;
                    gridBagConstraints.anchor = GridBagConstraints.EAST;
                    gridBagConstraints.insets = new Insets(0, 10, 5, 0);
                    routesDetailsLeftPanel.add(capacityChangeModeLabel, gridBagConstraints);
                    // getAddRoutesData maps these display strings to "MODE1", "MODE2" and "MODE3";
                    // "Mode 1" is selected by default, so an untouched combo sends "MODE1".
                    capacityChangeModeCombo.setModel(new DefaultComboBoxModel(new String[] { "Mode 1", "Mode 2", "Mode 3" }));
                    capacityChangeModeCombo.setMinimumSize(new Dimension(140, 20));
                    capacityChangeModeCombo.setPreferredSize(new Dimension(140, 20));
                    gridBagConstraints = new GridBagConstraints();
                    gridBagConstraints.gridx = 1;
                    gridBagConstraints.gridy = 5;
                    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                    gridBagConstraints.anchor = GridBagConstraints.WEST;
                    gridBagConstraints.insets = new Insets(0, 5, 5, 10);
                    routesDetailsLeftPanel.add(capacityChangeModeCombo, gridBagConstraints);
                    // For these two types the TxInfo table panel is shown again after being hidden
                    // just above.
                    txinfoTablePanel.setVisible(true);
                }
                // The associated failure hop panel has its own GridBagLayout: node label and combo
                // in row 0, link label and combo in row 1.
                assocFailureHopPanel.setBorder(BorderFactory.createTitledBorder("Associated Failure Hop"));
                assocFailureHopPanel.setMinimumSize(new Dimension(200, 70));
                assocFailureHopPanel.setPreferredSize(new Dimension(200, 70));
                assocFailureHopPanel.setRequestFocusEnabled(false);
                assocFailureHopPanel.setLayout(new GridBagLayout());
                // OSRP_NODE and OSRP_LINK_ID are label texts taken from RoutingProfileConstants.
                assocFailureHopOSRPNodeLabel.setText(OSRP_NODE);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(0, 10, 5, 0);
                assocFailureHopPanel.add(assocFailureHopOSRPNodeLabel, gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(0, 5, 5, 5);
                assocFailureHopPanel.add(getAssocFailureHopOSRPNodeCombo(), gridBagConstraints);
                assocFailureHopOSRPLinkLabel.setText(OSRP_LINK_ID);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(0, 10, 5, 0);
                assocFailureHopPanel.add(assocFailureHopOSRPLinkLabel, gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(0, 5, 5, 5);
                assocFailureHopPanel.add(getAddDialogAssocFailHopOSRPLinkCombo(), gridBagConstraints);
                // The link combo starts disabled; nothing in this class enables it.
                getAddDialogAssocFailHopOSRPLinkCombo().setEnabled(false);
                // Spanning three columns lets the titled panel take the full width of the left
                // panel in row 6.
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 6;
                gridBagConstraints.gridwidth = 3;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new Insets(5, 10, 10, 8);
                routesDetailsLeftPanel.add(assocFailureHopPanel, gridBagConstraints);
                // The starting node row is hidden afterwards by
                // setCompVisibiltyForPhotonics(false) and shown again only for PHOTONIC and
                // PROV_S.
                startingNodeLabel.setText(STARTING_NODE_NAME);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 7;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(0, 10, 5, 0);
                routesDetailsLeftPanel.add(startingNodeLabel, gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 7;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 5, 5, 10);
                routesDetailsLeftPanel.add(getStartingNodeCombo(), gridBagConstraints);
                // The frequency range panel lays out lower and upper fields in rows 0 and 1; its
                // fields start with the default values set in their getters.
                frequencyRangePanel.setBorder(BorderFactory.createTitledBorder("Range"));
                frequencyRangePanel.setMinimumSize(new Dimension(200, 90));
                frequencyRangePanel.setPreferredSize(new Dimension(200, 90));
                frequencyRangePanel.setRequestFocusEnabled(false);
                frequencyRangePanel.setLayout(new GridBagLayout());
                lowerFrequencyLabel.setText(LOWER_FREQ_LABEL_ADD_DIALOG);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(10, 10, 5, 0);
                frequencyRangePanel.add(lowerFrequencyLabel, gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(10, 5, 5, 10);
                frequencyRangePanel.add(getLowerFreqText(), gridBagConstraints);
                upperFrequencyLabel.setText(UPPER_FREQ_LABEL_ADD_DIALOG);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(0, 10, 5, 0);
                frequencyRangePanel.add(upperFrequencyLabel, gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 5, 5, 10);
                frequencyRangePanel.add(getUpperFreqText(), gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 8;
                gridBagConstraints.gridwidth = 3;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new Insets(0, 10, 0, 8);
                // Placed in row 8 across three columns, directly under the starting node row.
                routesDetailsLeftPanel.add(frequencyRangePanel, gridBagConstraints);
                // The TxInfo entry panel is added only for PHOTONIC and PROV_S; getAddTxInfoPanel
                // fills the addTxInfoPanel created at the top of this method, so it must run after
                // that creation.
                if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                    gridBagConstraints = new GridBagConstraints();
                    gridBagConstraints.gridx = 0;
                    gridBagConstraints.gridy = 9;
                    gridBagConstraints.gridwidth = 3;
                    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                    gridBagConstraints.insets = new Insets(5, 10, 10, 8);
                    // The TxInfo entry panel is placed in row 9, the same row as leftPanelFiller,
                    // which sits in column 2 so the two do not overlap.
                    routesDetailsLeftPanel.add(getAddTxInfoPanel(), gridBagConstraints);
                }
                // Shelf is added last but placed in row 0, so it appears at the top; the grid
                // position, not the order of the add calls, decides the layout.
                shelfLabel.setText("Shelf:");
                // The shelf label and field use a top inset of 10, matching their place as the
                // first row of the form.
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                gridBagConstraints.insets = new Insets(10, 10, 5, 0);
                routesDetailsLeftPanel.add(shelfLabel, gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(10, 5, 5, 10);
                routesDetailsLeftPanel.add(getShelfText(), gridBagConstraints);
                // The filler is the only cell of the left panel with both weights set to 1.0, so
                // it takes the spare space of the fixed 390x330 or 400x650 panel.
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 9;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.weighty = 1.0;
                routesDetailsLeftPanel.add(leftPanelFiller, gridBagConstraints);
                // The left panel spans five rows of the main panel with weights of 1.0 and
                // horizontal fill, so it keeps the extra width beside the hops panel.
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.gridheight = 5;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.weighty = 1.0;
                gridBagConstraints.insets = new Insets(10, 10, 5, 5);
                // getAddRoutesDialogPanel() is called again here. This does not recurse, because
                // the field was already set at the start of this block.
                getAddRoutesDialogPanel().add(routesDetailsLeftPanel, gridBagConstraints);
                // The button row is 700 pixels wide and sits in row 7 of the main panel, below
                // both the details and the hops panels.
                buttonPanel.setMinimumSize(new Dimension(700, 30));
                buttonPanel.setPreferredSize(new Dimension(700, 30));
                buttonPanel.setLayout(new GridBagLayout());
                // OK, Cancel, Apply and Help go into columns 0 to 3 with 10-pixel gaps; no action
                // listeners are added to them in this class, so their behaviour is attached
                // through the public getters.
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                buttonPanel.add(getOkButton(), gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 10, 0, 0);
                buttonPanel.add(getCancelButton(), gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 10, 0, 0);
                buttonPanel.add(getApplyButton(), gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 3;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 10, 0, 0);
                buttonPanel.add(getHelpButton(), gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 7;
                gridBagConstraints.gridwidth = 3;
                gridBagConstraints.insets = new Insets(10, 10, 10, 10);
                getAddRoutesDialogPanel().add(buttonPanel, gridBagConstraints);
                // The hops panel gets an empty titled border and a height of 360, or 610 for
                // PHOTONIC and PROV_S so the TxInfo table fits below the included hops.
                hopsPanel.setBorder(BorderFactory.createTitledBorder(""));
                hopsPanel.setMinimumSize(new Dimension(380, 360));
                hopsPanel.setPreferredSize(new Dimension(440, 360));
                if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                    hopsPanel.setMinimumSize(new Dimension(380, 610));
                    hopsPanel.setPreferredSize(new Dimension(440, 610));
                }
                hopsPanel.setRequestFocusEnabled(false);
                hopsPanel.setLayout(new GridBagLayout());
                // The available and included table panes share the same sizes, 360 to 420 wide and
                // 130 high, with their tables 340 to 400 wide and 95 high.
                availableTablePane.setBorder(BorderFactory.createTitledBorder(null, AVAILABLE_HOPS, TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, null));
                availableTablePane.setMinimumSize(new Dimension(360, 130));
                availableTablePane.setName("Available table");
                availableTablePane.setPreferredSize(new Dimension(420, 130));
                // Repeated calls return the same table, because the model field is set on the
                // first call and the table is only built then.
                getAvailableHopsTable().getComponent().setMinimumSize(new Dimension(340, 95));
                getAvailableHopsTable().getComponent().setPreferredSize(new Dimension(400, 95));
                availableTablePane.add(getAvailableHopsTable().getComponent());
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                // The negative side insets widen the titled pane by 8 pixels on each side within
                // the hops panel.
                gridBagConstraints.insets = new Insets(0, -8, 0, -8);
                // Rows of the hops panel: 0 neighbor selection, 1 available hops, 2 mover buttons,
                // 3 included hops, 4 TxInfo table.
                hopsPanel.add(availableTablePane, gridBagConstraints);
                // The two mover buttons sit side by side in a 370x30 strip between the available
                // and included tables.
                tableMoverButtonPanel.setMinimumSize(new Dimension(370, 30));
                tableMoverButtonPanel.setPreferredSize(new Dimension(370, 30));
                tableMoverButtonPanel.setLayout(new GridBagLayout());
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                // The add-down and remove-last buttons carry icons only; they get no text and no
                // listeners in this class.
                tableMoverButtonPanel.add(getAddDownButton(), gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 10, 0, 0);
                tableMoverButtonPanel.add(getRemoveLast(), gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.gridwidth = 2;
                gridBagConstraints.insets = new Insets(10, 10, 10, 10);
                hopsPanel.add(tableMoverButtonPanel, gridBagConstraints);
                // The included hops pane matches the available pane, but it also sets horizontal
                // fill in its cell.
                includedTablePane.setBorder(BorderFactory.createTitledBorder(null, INCLUDED_HOPS, TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, null));
                includedTablePane.setMinimumSize(new Dimension(360, 130));
                includedTablePane.setName("Included table");
                includedTablePane.setPreferredSize(new Dimension(420, 130));
                getIncludedHopsTable().getComponent().setMinimumSize(new Dimension(340, 95));
                getIncludedHopsTable().getComponent().setPreferredSize(new Dimension(400, 95));
                includedTablePane.add(getIncludedHopsTable().getComponent());
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new Insets(0, -8, 0, -8);
                hopsPanel.add(includedTablePane, gridBagConstraints);
                // Only for PHOTONIC and PROV_S is the TxInfo table built and placed; for other
                // types the panel stays empty and hidden.
                if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                    txinfoTablePanel.setBorder(BorderFactory.createTitledBorder(null, "TxInfo", TitledBorder.DEFAULT_JUSTIFICATION,
                        TitledBorder.DEFAULT_POSITION, null));
                    txinfoTablePanel.setMinimumSize(new Dimension(360, 210));
                    txinfoTablePanel.setName("Txinfo Table");
                    txinfoTablePanel.setPreferredSize(new Dimension(420, 210));
                    getTxinfoTable().getComponent().setMinimumSize(new Dimension(380, 150));
                    getTxinfoTable().getComponent().setPreferredSize(new Dimension(400, 150));
                    txinfoTablePanel.add(getTxinfoTable().getComponent());
                    // The panel keeps the default FlowLayout of JPanel, so the Delete button is
                    // laid out after the table in add order.
                    txinfoTablePanel.add(getTxInfoDeleteButton());
                }
                // The TxInfo panel is added to row 4 for every type; for types other than PHOTONIC
                // and PROV_S it stays hidden, so it takes no space.
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 4;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new Insets(15, -8, 0, -8);
                hopsPanel.add(txinfoTablePanel, gridBagConstraints);
                // The neighbor selection pane sits in row 0 of the hops panel, above the available
                // hops table.
                neighborSelectionPane.setMinimumSize(new Dimension(290, 25));
                neighborSelectionPane.setPreferredSize(new Dimension(290, 25));
                neighborSelectionPane.setLayout(new GridBagLayout());
                selectNeighborLabel.setText(SELECT_NEIGHBOR);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.insets = new Insets(10, 10, 10, 0);
                neighborSelectionPane.add(selectNeighborLabel, gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.gridwidth = 2;
                gridBagConstraints.insets = new Insets(10, 0, 10, 10);
                neighborSelectionPane.add(getSelectNeighborCombo(), gridBagConstraints);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.insets = new Insets(10, 0, 10, 0);
                hopsPanel.add(neighborSelectionPane, gridBagConstraints);
                // A gridheight of 6 lets the hops panel run beside the details panel's five rows
                // and the row under them.
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.gridheight = 6;
                gridBagConstraints.insets = new Insets(10, 0, 0, 10);
                getAddRoutesDialogPanel().add(hopsPanel, gridBagConstraints);
                // All photonic-only widgets start hidden. The type checks below then show them
                // again for PHOTONIC, and for PROV_S they re-show only the starting node and the
                // frequency range.
                setCompVisibiltyForPhotonics(false);
                // Runs for every type after both hop tables exist, since it reads them through
                // their getters.
                setOVPNIdColsVisibility(cpTypeInfo);
                // For provisioning-node and SONET_SDH types the associated failure hop and the
                // usage type are hidden. getChangedValue and getAddRoutesData still read the usage
                // combo, which keeps its first entry, "None".
                if (ControlPlaneHelper.isProvisioningNode(cpTypeInfo.getCpType())
                    || cpTypeInfo.getCpType().equals(ControlPlaneType.SONET_SDH)) {
                    // PROV_S counts as a provisioning-node type here, so it falls into this branch
                    // but gets back the starting node and frequency range that were hidden just
                    // above.
                    if (ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                        startingNodeCombo.setVisible(true);
                        startingNodeLabel.setVisible(true);
                        frequencyRangePanel.setVisible(true);
                    }
                    // Only the titled panel is hidden, not the combos inside it;
                    // setAssociatedFailureHopsPanelVisible is the method that toggles all of them.
                    assocFailureHopPanel.setVisible(false);
                    getUsageTypeComboBox().setVisible(false);
                    usageTypeLabel.setVisible(false);
                } else if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
                    // PHOTONIC keeps its usage type and associated failure hop and also gets the
                    // starting node and frequency range back.
                    setCompVisibiltyForPhotonics(true);
                }
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        // If a RuntimeException stopped the build part way, the partly filled panel is still
        // returned, and because the field is already set it is not rebuilt on later calls.
        return addRoutesDialogPanel;
    }

    /**
     * The OVPN ID column is hidden in both hop tables unless the type is OTN. The types are
     * compared by their string forms, ignoring case.
     */
    private void setOVPNIdColsVisibility(CPTypeInfo cpTypeInfo) {
        // For example an OTN type leaves both tables unchanged, while PHOTONIC or SONET_SDH has
        // the column hidden in the included and available hops tables.
        if (!(cpTypeInfo.getCpType().toString().equalsIgnoreCase(ControlPlaneType.OTN.toString()))) {
            ControlPlaneHelper.hideOvpnIdColumnForNonOtnShelves(getIncludedHopsTable());
            ControlPlaneHelper.hideOvpnIdColumnForNonOtnShelves(getAvailableHopsTable());
        }

    }

    /**
     * Starts disabled; nothing in this class enables it or attaches an action, so its state is
     * managed through this getter.
     */
    public JButton getTxInfoDeleteButton() {
        if (null == txinfoDeleteButton) {
            txinfoDeleteButton = new JButton();
            txinfoDeleteButton.setText("Delete");
            txinfoDeleteButton.setEnabled(false);
        }
        return txinfoDeleteButton;
    }

    /**
     * Fills the addTxInfoPanel created in getAddRoutesDialogPanel rather than creating a panel, so
     * it throws a NullPointerException if called before that or after clearDialog has cleared the
     * field; each call adds a fresh set of labels.
     */
    private JPanel getAddTxInfoPanel() {
        GridBagConstraints gridBagConstraints = null;

        JLabel txinfo_dropPortLabel = null;
        JLabel txinfo_transmodeLabel = null;
        JLabel txinfo_frequecyLabel = null;
        JLabel txinfo_minDispLabel = null;
        JLabel txinfo_maxDispLabel = null;
        JLabel txinfo_lowFreqGuardLabel = null;
        JLabel txinfo_highFreqGuardLabel = null;
        JLabel txinfo_expressTimeLabel = null;
        JLabel txinfo_lomLabel = null;
        JTextField txinfo_lomTextField = null;
        JLabel txinfo_egressRegenPortLabel = null;
        // Rows of the TxInfo panel: 0 drop port, 1 trans mode, 2 frequency, 3 min dispersion, 4
        // max dispersion, 5 low guardband, 6 high guardband, 7 restoration time, 8 link
        // optimization mode, 9 egress regen port, 10 the Add button.
        addTxInfoPanel.setBorder(BorderFactory.createTitledBorder("TxInfo Data"));
        addTxInfoPanel.setMinimumSize(new Dimension(360, 310));
        addTxInfoPanel.setPreferredSize(new Dimension(360, 310));
        addTxInfoPanel.setRequestFocusEnabled(false);
        addTxInfoPanel.setLayout(new GridBagLayout());
        // ***Tx Info Tab
        // ***Drop Port
        JPanel dropPortPanel = new JPanel();
        txinfo_dropPortLabel = new JLabel();
        txinfo_dropPortLabel.setText(TXINFO_DROPPORT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        addTxInfoPanel.add(txinfo_dropPortLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        // dropPortPanel keeps the default FlowLayout of JPanel, which ignores the
        // GridBagConstraints passed here; the text field and the ".." button are simply placed in
        // add order.
        dropPortPanel.add(getTxInfoDropPortTextField(), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        dropPortPanel.add(getTxinfoSelectDropPortButton(), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        // The drop port field and its button share column 1, row 0 as a single panel.
        addTxInfoPanel.add(dropPortPanel, gridBagConstraints);
        // ***Trans mode
        // ***Trans mode Label
        txinfo_transmodeLabel = new JLabel();
        txinfo_transmodeLabel.setText("Trans Mode:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        addTxInfoPanel.add(txinfo_transmodeLabel, gridBagConstraints);
        // ***Trans Mode combo box
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        // Trans mode is chosen from a combo, so its input is limited to the values of
        // RoutingProfileConstants.transModes.
        addTxInfoPanel.add(getTxInfoTransModeFieldCombo(), gridBagConstraints);
        // ***Frequency
        // ***Frequency Label
        txinfo_frequecyLabel = new JLabel();
        txinfo_frequecyLabel.setText("Frequency:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        addTxInfoPanel.add(txinfo_frequecyLabel, gridBagConstraints);
        // ***Frequency TextField
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        // The frequency field carries its allowed characters and tooltip from
        // getTxInfoFrequencyTextField.
        addTxInfoPanel.add(getTxInfoFrequencyTextField(), gridBagConstraints);
        // ***Min Dispersion
        // ***Min Dispersion Text
        txinfo_minDispLabel = new JLabel();
        txinfo_minDispLabel.setText("Min Dispersion:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        addTxInfoPanel.add(txinfo_minDispLabel, gridBagConstraints);
        // ***Min Dispersion text field
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        // Both dispersion fields accept only digits and '-', through the filter set in their
        // getters.
        addTxInfoPanel.add(getTxInfoMinDispersionTextField(), gridBagConstraints);
        // ***Max Dispersion
        // ***Max Dispersion Label
        txinfo_maxDispLabel = new JLabel();
        txinfo_maxDispLabel.setText("Max Dispersion:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        addTxInfoPanel.add(txinfo_maxDispLabel, gridBagConstraints);
        // ***Max Dispersion Text Field
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        addTxInfoPanel.add(getTxInfoMaxDispersionTextField(), gridBagConstraints);
        // ***Low Frequeny Guard
        // ***Low Frequeny Guard Label
        txinfo_lowFreqGuardLabel = new JLabel();
        txinfo_lowFreqGuardLabel.setText("Low Frequency Guardband:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        addTxInfoPanel.add(txinfo_lowFreqGuardLabel, gridBagConstraints);
        // ***Low Frequency Guard text field
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        // The two guardband fields share an 8-character limit and the same 0 to 4800.000 tooltip.
        addTxInfoPanel.add(getTxInfoLowGBTextField(), gridBagConstraints);
        // ***High Frequency Guard Band
        // ***High Frequency Guard Band Label
        txinfo_highFreqGuardLabel = new JLabel();
        txinfo_highFreqGuardLabel.setText("High Frequency Guardband:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        addTxInfoPanel.add(txinfo_highFreqGuardLabel, gridBagConstraints);
        // ***Hight Gurad Band Field
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        addTxInfoPanel.add(getTxInfoHighGBTextField(), gridBagConstraints);
        // ***Express Time
        // ***Expres Time Label
        txinfo_expressTimeLabel = new JLabel();
        txinfo_expressTimeLabel.setText("Expected Restoration Time:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        addTxInfoPanel.add(txinfo_expressTimeLabel, gridBagConstraints);
        // ***Express Time text field
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        // The restoration time field accepts up to five digits only.
        addTxInfoPanel.add(getTxInfoExpResTimeTextField(), gridBagConstraints);
        // ***Link Optimization Mode
        // ***LOM label
        txinfo_lomLabel = new JLabel();
        txinfo_lomLabel.setText("Link Optimization Mode:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        addTxInfoPanel.add(txinfo_lomLabel, gridBagConstraints);
        // ***LOM combo box
        txinfo_lomTextField = new JTextField();
        txinfo_lomTextField.setMinimumSize(new Dimension(120, 20));
        txinfo_lomTextField.setPreferredSize(new Dimension(120, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        // Link optimization mode is chosen from the combo built by getTxInfoLinkOptModeCombo.
        addTxInfoPanel.add(getTxInfoLinkOptModeCombo(), gridBagConstraints);

        // ***Egress regeneration port
        // ***egress regen port label
        txinfo_egressRegenPortLabel = new JLabel();
        txinfo_egressRegenPortLabel.setText("Egress Regen Port");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        addTxInfoPanel.add(txinfo_egressRegenPortLabel, gridBagConstraints);

        // ***egress regen port textfield
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        // The egress regen port field has no document filter, so any text can be entered.
        addTxInfoPanel.add(getTxInfoEgressRegenPortTextField(), gridBagConstraints);

        // ***Add butoon
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        // The Add button is built disabled by getAddTxInfoButton; it gets no action in this class.
        addTxInfoPanel.add(getAddTxInfoButton(), gridBagConstraints);
        return addTxInfoPanel;
    }

    /**
     * The ".." button next to the drop port field; no listener is attached to it in this class.
     */
    public JButton getTxinfoSelectDropPortButton() {
        if (null == txinfoSelectDropPortButton) {
            txinfoSelectDropPortButton = new JButton();
            txinfoSelectDropPortButton.setText("..");
        }
        return txinfoSelectDropPortButton;
    }

    /**
     * No document filter is set, so any text can be entered; the field is 150 pixels wide, wider
     * than the other TxInfo fields.
     */
    public JTextField getTxInfoDropPortTextField() {
        if (null == txInfoDropPortTextField) {
            txInfoDropPortTextField = new JTextField();
            txInfoDropPortTextField.setMinimumSize(new Dimension(150, 20));
            txInfoDropPortTextField.setPreferredSize(new Dimension(150, 20));
        }
        return txInfoDropPortTextField;
    }

    /**
     * Only the tooltip states a range here; no document filter limits what is typed.
     */
    public JTextField getTxInfoTransModeTextField() {
        if (null == txInfoTransModeTextField) {
            txInfoTransModeTextField = new JTextField();
            txInfoTransModeTextField.setMinimumSize(new Dimension(120, 20));
            txInfoTransModeTextField.setPreferredSize(new Dimension(120, 20));
            txInfoTransModeTextField.setToolTipText("Range: 0 to 99");
        }
        return txInfoTransModeTextField;
    }

    /**
     * Built on first use; the document filter is set before the field is returned, so typed text
     * is filtered from the start.
     */
    public JTextField getTxInfoFrequencyTextField() {
        if (null == txInfoFrequencyTextField) {
            txInfoFrequencyTextField = new JTextField();
            // The frequency fields allow only digits and '.', up to 10 characters, which fits a
            // value such as "191.325000".
            ControlPlaneHelper.setDocumentFilter(txInfoFrequencyTextField, allowedFrequencyChar, 10, true);
            txInfoFrequencyTextField.setMinimumSize(new Dimension(120, 20));
            txInfoFrequencyTextField.setPreferredSize(new Dimension(120, 20));
            txInfoFrequencyTextField
                .setToolTipText("L-Band Range: 186.325000 to 190.975000 Ghz\n C-Band Range: 191.325000 to 196.125000 Ghz");
        }
        return txInfoFrequencyTextField;
    }

    /**
     * Min and max dispersion fields are built the same way, each with its own filter.
     */
    public JTextField getTxInfoMinDispersionTextField() {
        if (null == txInfoMinDispersionTextField) {
            txInfoMinDispersionTextField = new JTextField();
            // Dispersion fields allow only digits and '-', up to 10 characters, which matches the
            // tooltip range; "9999999" is 7 characters long.
            ControlPlaneHelper.setDocumentFilter(txInfoMinDispersionTextField, allowedNegativeChar, 10, true);
            txInfoMinDispersionTextField.setMinimumSize(new Dimension(120, 20));
            txInfoMinDispersionTextField.setPreferredSize(new Dimension(120, 20));
            txInfoMinDispersionTextField.setToolTipText("Range: -999999 to 9999999");
        }
        return txInfoMinDispersionTextField;
    }

    public JTextField getTxInfoMaxDispersionTextField() {
        if (null == txInfoMaxDispersionTextField) {
            txInfoMaxDispersionTextField = new JTextField();
            ControlPlaneHelper.setDocumentFilter(txInfoMaxDispersionTextField, allowedNegativeChar, 10, true);
            txInfoMaxDispersionTextField.setMinimumSize(new Dimension(120, 20));
            txInfoMaxDispersionTextField.setPreferredSize(new Dimension(120, 20));
            txInfoMaxDispersionTextField.setToolTipText("Range: -999999 to 9999999");
        }
        return txInfoMaxDispersionTextField;
    }

    /**
     * Low and high guardband fields share the character set of the frequency fields but with a
     * shorter limit.
     */
    public JTextField getTxInfoLowGBTextField() {
        if (null == txInfoLowGBTextField) {
            txInfoLowGBTextField = new JTextField();
            // Guardband fields accept 8 characters, enough for "4800.000".
            ControlPlaneHelper.setDocumentFilter(txInfoLowGBTextField, allowedFrequencyChar, 8, true);
            txInfoLowGBTextField.setMinimumSize(new Dimension(120, 20));
            txInfoLowGBTextField.setPreferredSize(new Dimension(120, 20));
            txInfoLowGBTextField.setToolTipText("Range: 0 to 4800.000 Ghz");
        }
        return txInfoLowGBTextField;
    }

    public JTextField getTxInfoHighGBTextField() {
        if (null == txInfoHighGBTextField) {
            txInfoHighGBTextField = new JTextField();
            ControlPlaneHelper.setDocumentFilter(txInfoHighGBTextField, allowedFrequencyChar, 8, true);
            txInfoHighGBTextField.setMinimumSize(new Dimension(120, 20));
            txInfoHighGBTextField.setPreferredSize(new Dimension(120, 20));
            txInfoHighGBTextField.setToolTipText("Range: 0 to 4800.000 Ghz");
        }
        return txInfoHighGBTextField;
    }

    /**
     * Digits only, with no '.' or '-', since allowedChar has just the ten digits.
     */
    public JTextField getTxInfoExpResTimeTextField() {
        if (null == txInfoExpResTimeTextField) {
            txInfoExpResTimeTextField = new JTextField();
            // Five digit characters are allowed here even though the tooltip gives a range of
            // 0-255; the filter alone does not enforce that upper limit.
            ControlPlaneHelper.setDocumentFilter(txInfoExpResTimeTextField, allowedChar, 5, true);
            txInfoExpResTimeTextField.setMinimumSize(new Dimension(120, 20));
            txInfoExpResTimeTextField.setPreferredSize(new Dimension(120, 20));
            txInfoExpResTimeTextField.setToolTipText("Range: 0 to 255");
        }
        return txInfoExpResTimeTextField;
    }

    /**
     * Built like the other TxInfo text fields, with a 0 to 255 tooltip and no document filter.
     */
    public JTextField getTxInfoLinkOptModeTextField() {
        if (null == txInfoLinkOptModeTextField) {
            txInfoLinkOptModeTextField = new JTextField();
            txInfoLinkOptModeTextField.setMinimumSize(new Dimension(120, 20));
            txInfoLinkOptModeTextField.setPreferredSize(new Dimension(120, 20));
            txInfoLinkOptModeTextField.setToolTipText("Range: 0 to 255");
        }
        return txInfoLinkOptModeTextField;
    }

    /**
     * Reads the fields directly instead of calling their getters, so the starting node combo, its
     * label and the range panel must already exist; getAddRoutesDialogPanel creates them before
     * calling this.
     */
    private void setCompVisibiltyForPhotonics(boolean isVisible) {
        startingNodeCombo.setVisible(isVisible);
        startingNodeLabel.setVisible(isVisible);
        frequencyRangePanel.setVisible(isVisible);
    }

    /**
     * The text is used only as the label of the ID row; it does not change the entries of the ID
     * combo.
     */
    private String getIdLabel() {
        // Which ID range is shown depends on the type: provisioning nodes are checked first and
        // get 1-1024, PHOTONIC gets 1-8192, and every other type gets 1-4096.
        if (ControlPlaneHelper.isProvisioningNode(cpTypeInfo.getCpType())) {
            return "ID(1-1024):";
        } else if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
            return "ID(1-8192):";
        } else {
            return "ID(1-4096):";
        }
    }

    /**
     * The combo is built from getIdComboModel, and because it is made non-editable, only the
     * model's entries can be selected.
     */
    public EditableAutoSelectCombo getIdCombo() {

        if (idComboBox == null) {
            try {

                idComboBox = new EditableAutoSelectCombo(getIdComboModel());
                idComboBox.getComponent().setEditable(false);
                idComboBox.getComponent().setMinimumSize(new Dimension(140, 20));
                idComboBox.getComponent().setPreferredSize(new Dimension(140, 20));

            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }

        return idComboBox;
    }

    /**
     * This toggles the associated failure hop panel together with its combos and labels.
     */
    public void setAssociatedFailureHopsPanelVisible(boolean flag) {
        // The combos and labels are toggled along with the panel, so showing the panel again also
        // shows the widgets that the layout left visible inside it.
        assocFailureHopOSRPLinkCombo.setVisible(flag);
        assocFailureHopOSRPLinkLabel.setVisible(flag);
        assocFailureHopOSRPNodeCombo.setVisible(flag);
        assocFailureHopOSRPNodeLabel.setVisible(flag);
        assocFailureHopPanel.setVisible(flag);
    }

    /**
     * Get Select Neighbor combo box
     */
    public JComboBox getSelectNeighborCombo() {
        // Starts with an empty model; items are added by code outside this class through this
        // getter.
        if (selectNeighborCombo == null) {
            try {
                selectNeighborCombo = new JComboBox();
                selectNeighborCombo.setMinimumSize(new Dimension(192, 20));
                selectNeighborCombo.setPreferredSize(new Dimension(192, 20));
                ControlPlaneHelper.setTtipOnComboBox(selectNeighborCombo);

            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return selectNeighborCombo;
    }

    /**
     * Starts empty; it is shown only for PHOTONIC and PROV_S, but the getter builds it for every
     * type.
     */
    public JComboBox getStartingNodeCombo() {
        if (startingNodeCombo == null) {
            try {
                startingNodeCombo = new JComboBox();
                startingNodeCombo.setMinimumSize(new Dimension(150, 20));
                startingNodeCombo.setPreferredSize(new Dimension(150, 20));
                ControlPlaneHelper.setTtipOnComboBox(startingNodeCombo);
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return startingNodeCombo;
    }

    /**
     * Gets no tooltip helper, unlike the node combo, and starts empty.
     */
    public JComboBox getAddDialogAssocFailHopOSRPLinkCombo() {
        if (assocFailureHopOSRPLinkCombo == null) {
            try {
                assocFailureHopOSRPLinkCombo = new JComboBox();
                assocFailureHopOSRPLinkCombo.setMinimumSize(new Dimension(150, 20));
                assocFailureHopOSRPLinkCombo.setPreferredSize(new Dimension(150, 20));
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return assocFailureHopOSRPLinkCombo;
    }

    /**
     * The selected item is read by getAddRoutesData as the node, both inside asfailhop and on its
     * own.
     */
    public JComboBox getAssocFailureHopOSRPNodeCombo() {
        if (assocFailureHopOSRPNodeCombo == null) {
            try {
                assocFailureHopOSRPNodeCombo = new JComboBox();
                assocFailureHopOSRPNodeCombo.setMinimumSize(new Dimension(162, 20));
                assocFailureHopOSRPNodeCombo.setPreferredSize(new Dimension(162, 20));
                ControlPlaneHelper.setTtipOnComboBox(assocFailureHopOSRPNodeCombo);
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return assocFailureHopOSRPNodeCombo;
    }

    /**
     * The label field is built lazily, and its length limit comes from the FilterDocument set
     * here.
     */
    public JTextField getLabelText() {
        if (labelText == null) {
            try {
                labelText = new JTextField();
                labelText.setMinimumSize(new Dimension(140, 20));
                labelText.setPreferredSize(new Dimension(140, 20));
                // The document is replaced before any text is entered, so the limit applies to
                // every edit.
                FilterDocument filterDoc = new FilterDocument();
                // The label is limited to 64 characters through the document.
                filterDoc.setMaxChars(LABEL_MAX_SIZE);
                labelText.setDocument(filterDoc);
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return labelText;
    }

    /**
     * Like the TxInfo frequency field, this allows up to 10 digits and '.', and it starts with a
     * default value.
     */
    public JTextField getLowerFreqText() {
        if (lowerFreqText == null) {
            try {
                lowerFreqText = new JTextField();
                ControlPlaneHelper.setDocumentFilter(lowerFreqText, allowedFrequencyChar, 10, true);
                lowerFreqText.setMinimumSize(new Dimension(120, 20));
                lowerFreqText.setPreferredSize(new Dimension(120, 20));
                // The default range 191.325000-196.125000 matches the C-band bounds shown in the
                // TxInfo frequency tooltip.
                lowerFreqText.setText("191.325000");
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return lowerFreqText;
    }

    /**
     * The default upper bound is set after the filter is installed, so it must pass the filter's
     * allowed characters and length.
     */
    public JTextField getUpperFreqText() {
        if (upperFreqText == null) {
            try {
                upperFreqText = new JTextField();
                ControlPlaneHelper.setDocumentFilter(upperFreqText, allowedFrequencyChar, 10, true);
                upperFreqText.setMinimumSize(new Dimension(120, 20));
                upperFreqText.setPreferredSize(new Dimension(120, 20));
                upperFreqText.setText("196.125000");
            } catch (java.lang.RuntimeException e) {
                handleException(e);
            }
        }
        return upperFreqText;
    }

    /**
     * Exceptions from building the widgets are only printed, so a widget that failed to build can
     * leave its field null for the caller.
     */
    private void handleException(RuntimeException exception) {
        // Only prints the stack trace to standard error; callers carry on after it returns.
        exception.printStackTrace(System.err);
    }

    /**
     * This returns true only when "None" is selected, and false when nothing is selected.
     */
    public boolean getChangedValue() {
        // For example "Manual Switch To Protect" gives false; the match ignores case.
        Object selected = usageTypeCombo.getSelectedItem();
        if (selected != null && "None".equalsIgnoreCase(selected.toString())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the field as is, so it is null until getAddRoutesDialogPanel has run.
     */
    public JComboBox getUsageTypeComboBox() {
        return usageTypeCombo;
    }

    /**
     * The table is built the first time this is called, keyed on the model being null. If
     * getIncludedHopsTableModel runs first and creates the model, this call then returns a null
     * table; the same pairing applies to the available-hops and TxInfo tables and their model
     * getters.
     */
    public SMTable getIncludedHopsTable() {
        // The included hops model is built with cpTypeInfo, unlike the available hops and TxInfo
        // models, which take no arguments.
        if (includedtableModel == null) {
            includedtableModel = new IncludedHopsTableModel(cpTypeInfo);
            // All three tables load their view definition from the same bundle and differ only in
            // the key prefix: "Routes4." here, "Routes3." for available hops and "Routes.TxInfo."
            // for TxInfo.
            ResourceAdapter bundle = new ResourceAdapter("routingProfiles.general", getClass().getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                // If the view definition fails to load, the error is printed and the table is
                // still built with a null definition.
                viewDefinition = new PropertiesTableView(bundle, "Routes4.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The table is created even when viewDefinition is null, as the catch above leaves it.
            includeTable = new SiteManagerTable(viewDefinition, includedtableModel, null);
            // Rows cannot be selected and no row sorter is created, so the row order shown is the
            // order of the hops in the model.
            includeTable.getTable().setRowSelectionAllowed(false);
            // Unlike this table, the available hops and TxInfo tables keep their default row
            // selection and sorting settings.
            includeTable.getTable().setAutoCreateRowSorter(false);
        }
        return includeTable;
    }

    /**
     * Used when only the model is needed; it creates the model without building the table.
     */
    public IncludedHopsTableModel getIncludedHopsTableModel() {
        if (includedtableModel == null) {
            includedtableModel = new IncludedHopsTableModel(cpTypeInfo);
        }
        return includedtableModel;
    }

    /**
     * After clearDialog sets the model to null, the next call builds a new model and a new table.
     */
    public SMTable getTxinfoTable() {
        if (txinfotableModel == null) {
            txinfotableModel = new TxInfoTableModel();
            ResourceAdapter bundle = new ResourceAdapter("routingProfiles.general", getClass().getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(bundle, "Routes.TxInfo.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Wraps the new model; the delete and add buttons are separate widgets from their own
            // getters.
            txinfotable = new SiteManagerTable(viewDefinition, txinfotableModel, null);
        }
        return txinfotable;
    }

    /**
     * Its model takes no control plane type; the OVPN ID column of this table is hidden by
     * setOVPNIdColsVisibility for non-OTN types.
     */
    public SMTable getAvailableHopsTable() {
        if (availableTableModel == null) {
            availableTableModel = new AvailableHopsTableModel();
            ResourceAdapter bundle = new ResourceAdapter("routingProfiles.general", getClass().getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(bundle, "Routes3.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            availabletable = new SiteManagerTable(viewDefinition, availableTableModel, null);
        }
        return availabletable;
    }

    /**
     * The model is created without building its table; any RuntimeException from the constructor
     * is printed and null is returned.
     */
    public AvailableHopsTableModel getAvailableHopsTableModel() {
        if (availableTableModel == null) {
            try {
                availableTableModel = new AvailableHopsTableModel();
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return availableTableModel;
    }

    /**
     * getTxinfoData reads the txinfotableModel field directly, so rows count only when a model
     * exists through this getter or getTxinfoTable.
     */
    public TxInfoTableModel getTxInfoTableModel() {
        if (txinfotableModel == null) {
            try {
                txinfotableModel = new TxInfoTableModel();
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return txinfotableModel;
    }

    /**
     * The egress regen port field has no filter or tooltip, unlike most TxInfo fields.
     */
    public JTextField getTxInfoEgressRegenPortTextField() {
        if (null == txInfoEgressRegenPortTextField) {
            txInfoEgressRegenPortTextField = new JTextField();
            txInfoEgressRegenPortTextField.setMinimumSize(new Dimension(120, 20));
            txInfoEgressRegenPortTextField.setPreferredSize(new Dimension(120, 20));
        }
        return txInfoEgressRegenPortTextField;
    }

    public JTextField getShelfText() {
        if (shelfText == null) {
            try {
                shelfText = new JTextField();
                // The shelf is shown but cannot be typed into; its text is set through this
                // getter.
                shelfText.setEditable(false);
                shelfText.setMinimumSize(new Dimension(180, 20));
                shelfText.setPreferredSize(new Dimension(180, 20));
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return shelfText;
    }

    /**
     * The button shows only the icon loaded under "Routes.AddDownButton.Image", with zero margins
     * inside a fixed 60x23 size.
     */
    public JButton getAddDownButton() {
        if (addDownButton == null) {
            try {
                // The icon comes from resources, which is inherited from RoutingProfileConstants.
                addDownButton = new JButton(resources.getIcon("Routes.AddDownButton.Image"));
                addDownButton.setAlignmentX(0.5f);
                addDownButton.setMargin(new Insets(0, 0, 0, 0));
                addDownButton.setMaximumSize(new Dimension(60, 23));
                addDownButton.setMinimumSize(new Dimension(60, 23));
                addDownButton.setPreferredSize(new Dimension(60, 23));
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return addDownButton;
    }

    /**
     * Slightly wider than the add button: 99 pixels preferred, with a maximum of 104.
     */
    public JButton getRemoveLast() {
        if (removeLastUpButton == null) {
            try {
                removeLastUpButton = new JButton(resources.getIcon("Routes.RemoveLastUpButton.Image"));
                removeLastUpButton.setAlignmentX(0.5f);
                removeLastUpButton.setMargin(new Insets(0, 0, 0, 0));
                removeLastUpButton.setMaximumSize(new Dimension(104, 23));
                removeLastUpButton.setMinimumSize(new Dimension(99, 23));
                removeLastUpButton.setPreferredSize(new Dimension(99, 23));
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return removeLastUpButton;
    }

    /**
     * Starts disabled with the text "Add..."; enabling it and handling clicks are left to code
     * that uses this getter.
     */
    public JButton getAddTxInfoButton() {
        if (txinfoAddButton == null) {
            try {
                txinfoAddButton = new JButton();
                txinfoAddButton.setText("Add...");
                txinfoAddButton.setEnabled(false);
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return txinfoAddButton;
    }

    /**
     * Cancel, Apply, OK and Help share a fixed size of 80x23 pixels.
     */
    public JButton getCancelButton() {
        if (cancelButton == null) {
            try {
                cancelButton = new JButton();
                cancelButton.setText("Cancel");
                cancelButton.setMaximumSize(new Dimension(80, 23));
                cancelButton.setMinimumSize(new Dimension(80, 23));
                cancelButton.setPreferredSize(new Dimension(80, 23));
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return cancelButton;
    }

    public JButton getApplyButton() {
        if (applyButton == null) {
            try {
                applyButton = new JButton();
                applyButton.setText("Apply");
                applyButton.setMaximumSize(new Dimension(80, 23));
                applyButton.setMinimumSize(new Dimension(80, 23));
                applyButton.setPreferredSize(new Dimension(80, 23));
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return applyButton;
    }

    public JButton getOkButton() {
        if (oKButton == null) {
            try {
                oKButton = new JButton();
                oKButton.setText("Ok");
                oKButton.setMaximumSize(new Dimension(80, 23));
                oKButton.setMinimumSize(new Dimension(80, 23));
                oKButton.setPreferredSize(new Dimension(80, 23));
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return oKButton;
    }

    public JButton getHelpButton() {
        if (helpButton == null) {
            try {
                helpButton = new JButton();
                helpButton.setText("Help");
                helpButton.setMaximumSize(new Dimension(80, 23));
                helpButton.setMinimumSize(new Dimension(80, 23));
                helpButton.setPreferredSize(new Dimension(80, 23));
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return helpButton;
    }

    /**
     * The model is built once from a list with the two IDs; if its constructor throws, the
     * exception is printed and null is returned.
     */
    public IdComboModel getIdComboModel() {
        if (idComboModel == null) {

            try {
                ArrayList<Integer> idData = new ArrayList<Integer>();

                // The ID combo starts with only the IDs 1 and 2. Because the combo is not
                // editable, no other value can be typed in.
                idData.add(1); // default range
                idData.add(2);

                // IdComboModel receives the list of two Integers from just above.
                idComboModel = new IdComboModel(idData);

            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }

        return idComboModel;
    }

    /**
     * Turns each TxInfo table row, a map of column name to value, into ten comma-separated fields
     * and joins the rows into one string for AddRoutesData.
     */
    private String getTxinfoData() {
        StringBuilder sb = new StringBuilder();

        // Cleared by the first row of the loop, so an empty model path keeps it true and returns
        // the empty string below.
        boolean isTxinfodataEmpty = true;
        // Rows are joined with "&", and the ten fields of a row are joined with ","; a field that
        // is missing from a row's map is written as "null", not skipped.
        if (null != txinfotableModel && null != txinfotableModel.getTableData() && txinfotableModel.getTableData().size() > 0) {
            for (Map<String, String> map : txinfotableModel.getTableData()) {
                isTxinfodataEmpty = false;
                // Adj,TransModev,Freq,MinDisp,MAxDisp,Lgb,Hgb,ExpTime,Lom,Egressid&(with in one adjacency)
                sb.append(map.get("Adj")).append(",");
                // The display name in the "Transmission Mode" cell is turned into its TL1 value by
                // transModes before it is appended.
                sb.append(RoutingProfileConstants.transModes.getTl1TransModeValue(map.get("Transmission Mode"))).append(",");
                sb.append(map.get("Central Frequency")).append(",");
                sb.append(map.get("Minimum Dispersion")).append(",");
                sb.append(map.get("Maximum Dispersion")).append(",");
                sb.append(map.get("Low Guardband")).append(",");
                sb.append(map.get("High Guardband")).append(",");
                sb.append(map.get("Express Time")).append(",");
                // The "LOM" cell is converted the same way by linkOptModes; for a single row the
                // result is just its ten fields, since the one trailing "&" is removed below.
                sb.append(RoutingProfileConstants.linkOptModes.getTl1LinkOptModeVal(map.get("LOM"))).append(",");
                // The last field of a row has no comma after it; the "&" that follows marks the
                // end of the row.
                sb.append(map.get("Egress Regen Port"));
                sb.append("&");
            }
            // The loop appends a trailing "&" after every row, so the last one is removed here;
            // with two rows the result is "a,...,x&b,...,y". This line is only reached when the
            // table has at least one row, so lastIndexOf never returns -1 here.
            sb.deleteCharAt(sb.lastIndexOf("&"));
        }
        // An absent model, a null row list or an empty row list all give the empty string, never
        // "null".
        if (isTxinfodataEmpty) {
            // The empty string is what AddRoutesData receives when there is no TxInfo row.
            return "";
        } else {
            return sb.toString();
        }
    }

    /**
     * Collects every value of the form as strings; text fields and combos are read on the calling
     * thread, and the controller supplies DTL data and the terminal node.
     */
    public AddRoutesData getAddRoutesData() {

        // Each value starts as the empty string, so a value that is never set, such as ccmode for
        // non-photonic types, is sent as "" rather than null.
        String shelf = "";
        String id = "";
        String label = "";
        String asfailhop = "";
        String dtlType = "";
        String dtlData = "";
        String ccmode = "";
        String termNode = "";
        String node = "";
        String linkId = "";
        String minFreq = "";
        String maxFreq = "";
        String txinfoData = "";

        // getText on a JTextField with a plain document returns "" rather than null for an empty
        // field, so an empty shelf or label is sent as "".
        if (getShelfText().getText() != null) {
            shelf = getShelfText().getText().toString();
        }
        if (getLabelText().getText() != null) {
            label = getLabelText().getText().toString();
        }
        // This throws if the ID combo has no selection, because toString is called on the selected
        // item before the null check.
        if (getIdCombo().getComponent().getSelectedItem().toString() != null) {
            id = getIdCombo().getComponent().getSelectedItem().toString();
        }

        // DTL data and the terminal node are not in this dialog; the controller provides them at
        // the moment of the call.
        dtlData = controller.getDTLData();
        termNode = controller.getTerminalNode();

        // The combo starts with "None" selected, so this has a value even when the user has not
        // touched it.
        dtlType = usageTypeCombo.getSelectedItem().toString();

        // The displayed usage-type text is mapped to the value that is sent: "Manual Switch To
        // Protect" becomes MANUAL_SWITCH and "None" becomes NONE. Any other text is passed through
        // unchanged.
        if (dtlType != null && "Manual Switch To Protect".equalsIgnoreCase(dtlType.toString())) {
            dtlType = "MANUAL_SWITCH";
        } else if ("None".equalsIgnoreCase(dtlType.toString())) {
            dtlType = "NONE";
        }

        // dtlType has already been turned into "NONE" at this point; the check is
        // case-insensitive, so it still matches the "None" choice. The associated failure hop is
        // only filled in for that choice, and only when a link is selected; a node with no link
        // leaves asfailhop empty.
        if (dtlType != null && "None".equalsIgnoreCase(dtlType.toString())) {
            // An empty node selection becomes "", and node is also passed to AddRoutesData on its
            // own, separate from asfailhop.
            node = getAssocFailureHopOSRPNodeCombo().getSelectedItem() != null ? getAssocFailureHopOSRPNodeCombo().getSelectedItem().toString() : "";
            // With node "N1" and link "L1" selected, asfailhop becomes "N1,L1".
            if (getAddDialogAssocFailHopOSRPLinkCombo().getSelectedItem() != null) {
                linkId = getAddDialogAssocFailHopOSRPLinkCombo().getSelectedItem().toString();
                asfailhop = node + "," + linkId;
            }
        } else {
            asfailhop = "";
        }

        // The capacity change mode is only read for PHOTONIC and PROV_S, the only types whose
        // layout adds this combo. For every other type ccmode stays empty.
        if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType()) || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {

            // The model set in the layout selects "Mode 1" by default, so this is only read for
            // the types whose layout built that model.
            ccmode = capacityChangeModeCombo.getSelectedItem().toString();

            if (ccmode != null && "Mode 1".equalsIgnoreCase(ccmode.toString())) {
                ccmode = "MODE1";
            } else if (ccmode != null && "Mode 2".equalsIgnoreCase(ccmode.toString())) {
                ccmode = "MODE2";
            } else if (ccmode != null && "Mode 3".equalsIgnoreCase(ccmode.toString())) {
                ccmode = "MODE3";
            }
        }
        // The frequency range is read for every control plane type, even when its panel is hidden.
        // In that case it carries the defaults set on the text fields.
        if (getLowerFreqText().getText() != null) {
            minFreq = getLowerFreqText().getText();
        }
        if (getUpperFreqText().getText() != null) {
            maxFreq = getUpperFreqText().getText();
        }
        // The TxInfo rows are read from the model, not from the TxInfo entry fields; text typed
        // into those fields is not included unless it has been added to the table.
        txinfoData = getTxinfoData();

        // id is passed twice: once as the route ID and again in the position that follows node.
        // The linkId read above is only used inside asfailhop.
        return new AddRoutesData(shelf, id, label, asfailhop, dtlType, dtlData, ccmode, termNode, node, id, minFreq, maxFreq,
            txinfoData);
    }

    /**
     * Called on window close as well, because the layout sets DISPOSE_ON_CLOSE.
     */
    @Override
    public void dispose() {
        // super.dispose() runs first, so the window is released before the fields are cleared and
        // the controller lets go of this view.
        super.dispose();
        // Clearing runs after the window resources are released; the widgets outside the TxInfo
        // group keep their values.
        clearDialog();
    }

    /**
     * The TxInfo widgets and the TxInfo model are dropped so that their getters rebuild them on
     * next use. After that the controller is told to forget this dialog, but only when it still
     * has a routes view.
     */
    private void clearDialog() {
        // Only the TxInfo panels, fields, buttons and model are cleared; the other widgets,
        // including the TxInfo table and the two TxInfo combos, keep their references.
        this.txinfoTablePanel = null;
        this.addTxInfoPanel = null;
        this.txInfoDropPortTextField = null;
        this.txInfoTransModeTextField = null;
        this.txInfoFrequencyTextField = null;
        this.txInfoMinDispersionTextField = null;
        this.txInfoMaxDispersionTextField = null;
        this.txInfoLowGBTextField = null;
        this.txInfoHighGBTextField = null;
        this.txInfoExpResTimeTextField = null;
        this.txInfoLinkOptModeTextField = null;
        this.txinfoAddButton = null;
        this.txinfoDeleteButton = null;
        // With the model gone, getTxinfoData returns "" and getTxinfoTable builds a new model and
        // table on its next call.
        this.txinfotableModel = null;
        // The controller is told to clear its reference only when it still has a routes view;
        // otherwise clearDialog ends after the fields are cleared.
        if (null != controller.getRoutesView()) {
            controller.clearAddRoutesDialogView();
        }
    }

    /**
     * The combo is built once from transModes.getValues; its width of 200 is the widest field in
     * the TxInfo panel.
     */
    public JComboBox getTxInfoTransModeFieldCombo() {
        if (txInfoTransModeFieldCombo == null) {
            try {
                txInfoTransModeFieldCombo = new JComboBox();
                txInfoTransModeFieldCombo.setMinimumSize(new Dimension(200, 20));
                txInfoTransModeFieldCombo.setPreferredSize(new Dimension(200, 20));
                // The values array is handed to DefaultComboBoxModel, which selects its first
                // value by default.
                txInfoTransModeFieldCombo.setModel(new javax.swing.DefaultComboBoxModel(RoutingProfileConstants.transModes
                    .getValues()));
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return txInfoTransModeFieldCombo;
    }

    /**
     * Built the same way as the trans mode combo but from linkOptModes.getValues, and 150 pixels
     * wide.
     */
    public JComboBox getTxInfoLinkOptModeCombo() {
        if (txInfoLinkOptModeCombo == null) {
            try {
                txInfoLinkOptModeCombo = new JComboBox();
                txInfoLinkOptModeCombo.setMinimumSize(new Dimension(150, 20));
                txInfoLinkOptModeCombo.setPreferredSize(new Dimension(150, 20));
                txInfoLinkOptModeCombo.setModel(new javax.swing.DefaultComboBoxModel(RoutingProfileConstants.linkOptModes
                    .getValues()));
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return txInfoLinkOptModeCombo;
    }
}// end of class
