/*
 * Builds a dialog in which the user picks the local endpoint of a photonic SNC. The node type and
 * endpoint type come from the controller and are shown read-only. Equipment is chosen from the
 * controller's list, and each choice refills an editable facility combo box with that equipment's
 * facilities. The constructor must build the widgets, install the facility character filter, store
 * the controller and only then load data. After OK or Cancel closes the dialog, callers read
 * isSelectionApplied, getSNCEndpointValue and getSNCEndpointEquipment. dispose also closes any
 * frame registered with setLocalEndPointDialogFrame.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.photonics.common.PhotonicsUtil;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Class to capture local endpoint details
 */
public class PhotonicSNCLocalEndPointSelector extends JBusyDialog implements SNCEndPointSelectorI {

    /**
     * Serial version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Main content panel
     */
    private final JPanel contentPanel = new JPanel();

    /**
     * Constant for OK button
     */
    private static final String OK = "OK";

    /**
     * Constant for Cancel button
     */
    private static final String CANCEL = "Cancel";

    /**
     * Constant for help button
     */
    private static final String HELP = "Help";

    /**
     * OK button
     */
    private JButton okButton;

    /**
     * Cancel button
     */
    private JButton cancelButton;

    /**
     * Help button
     */
    private JButton helpButton;

    /**
     * Label to denote node type
     */
    private JLabel nodeTypeLabel;

    /**
     * Combo box to select node type
     */
    private JComboBox<String> nodeTypeComboBox;

    /**
     * Label to denote end point type
     */
    private JLabel endPointTypeLabel;

    /**
     * Combo box to select end point type
     */
    private JComboBox<String> endPointTypeComboBox;

    /**
     * Label to denote equipment
     */
    private JLabel equipmentLabel;

    /**
     * Combo box to select equipment
     */
    private JComboBox<EquipmentI> equipmentComboBox;

    /**
     * Label to denote facility
     */
    private JLabel facilityLabel;

    /**
     * Combo box to select facility
     */
    private JComboBox<String> facilityComboBox;

    /**
     * Title of the dialog
     */
    private static final String TITLE = "Select end point";

    /**
     * Tooltip renderer
     */
    private ComboboxToolTipRenderer toolTipRenderer = new ComboboxToolTipRenderer();

    /**
     * Flag indicating whether the value is applied
     */
    private boolean isSelectionApplied;

    /**
     * Controller for this dialog
     */
    private PhotonicSNCEndpointController controller;

    /**
     * Frame associated with dialog
     */
    private JFrame localEndPointDialogFrame;

    /**
     * Action listener on equipment selection
     */
    private ActionListener equipmentSelectionListener = new ActionListener() {

        // Fires whenever the equipment selection changes, including the explicit
        // setSelectedIndex(0) in setComponentValues, so the facility list always matches the
        // equipment shown.
        @Override
        public void actionPerformed(ActionEvent e) {
            // Clears the old facilities first so that entries from the previous equipment do not
            // pile up. If the new selection is null, the box stays empty and keeps its previous
            // enabled state.
            facilityComboBox.removeAllItems();
            EquipmentI selectedEquipment = (EquipmentI) equipmentComboBox.getSelectedItem();
            if (selectedEquipment != null) {
                List<String> facilities = controller.getSupportedFacilities(selectedEquipment);

                if ((facilities != null) && (!facilities.isEmpty())) {
                    for (String facilityAid : facilities) {
                        // Each facility AID is added in the form returned by the product's
                        // checkAndAppendBayShelfID, so the stored item and the value later
                        // returned by getSNCEndpointValue are that adjusted string.
                        facilityComboBox.addItem(controller.getSncModel().getProduct().checkAndAppendBayShelfID(facilityAid));
                    }
                }
                // A null or empty facility list disables the box, so the user cannot type a
                // facility for equipment that reports none.
                if ((facilities == null) || facilities.isEmpty()) {
                    facilityComboBox.setEnabled(false);
                } else {
                    facilityComboBox.setEnabled(true);
                }
            }
        }
    };

    /**
     * Constructor
     *
     * @param frame
     *            parent frame
     * @param controller
     *            controller for this dialog
     */
    public PhotonicSNCLocalEndPointSelector(Frame frame, PhotonicSNCEndpointController controller) {
        // The superclass is given the parent frame and true before any widgets exist.
        super(frame, true);
        // initialize must run before setFilterdocument, because the filter reads
        // facilityComboBox's editor and the field is null until initialize creates it.
        initialize();
        setFilterdocument();
        // The controller is stored before setComponentValues, which calls it for every list. The
        // help button and the equipment listener also read this field, but only when they fire.
        this.controller = controller;
        setComponentValues();
        // Registers the help ID found under the bundle key "local.endPoint.helpId" for this
        // dialog.
        HelpSystem.setHelpIDForAll(this, ServiceProvisioningConstants.bundle.getStringSafely("local.endPoint.helpId"));
    }

    /**
     * Method to initialize the dialog
     */
    private void initialize() {
        // Places the dialog at 100,100 with a size of 300 by 330 pixels.
        setBounds(100, 100, 300, 330);
        setTitle(TITLE);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setLayout(new FlowLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
        getContentPane().add(buttonPane, BorderLayout.SOUTH);
        this.okButton = new JButton(OK);
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Sets the flag before dispose, so a caller that reads isSelectionApplied after
                // the dialog closes sees true only when OK was pressed.
                isSelectionApplied = true;
                dispose();
            }
        });
        buttonPane.add(this.okButton);
        // Makes OK the root pane's default button, so pressing Enter in the dialog acts like
        // clicking OK.
        getRootPane().setDefaultButton(this.okButton);
        this.cancelButton = new JButton(CANCEL);
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel sets the flag to false, so a cancelled dialog reports no selection even
                // if it was reused after an earlier OK.
                isSelectionApplied = false;
                dispose();

            }
        });
        buttonPane.add(this.cancelButton);
        this.helpButton = new JButton(HELP);
        helpButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Help is routed through the controller with the LOCAL endpoint kind. The remote
                // dialog passes REMOTE.
                controller.showHelpForDialog(PhotonicSNCEndpointController.ENDPOINT.LOCAL);
            }

        });
        buttonPane.add(this.helpButton);

        JPanel mainPanel = new JPanel();
        // The form grid sits in the NORTH region, above the button row in SOUTH.
        getContentPane().add(mainPanel, BorderLayout.NORTH);
        GridBagLayout gbl_mainPanel = new GridBagLayout();
        // The layout declares four columns and five rows. Only column 1 has a non-zero weight, so
        // the combo boxes take any extra width while the labels keep their natural size.
        gbl_mainPanel.columnWidths = new int[] { 0, 0, 0, 0 };
        gbl_mainPanel.rowHeights = new int[] { 0, 0, 0, 0, 0 };
        gbl_mainPanel.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
        gbl_mainPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
        mainPanel.setLayout(gbl_mainPanel);

        this.nodeTypeLabel = new JLabel("Node type:");
        GridBagConstraints gbc_nodeTypeLabel = new GridBagConstraints();
        // Only the first row gets a 10-pixel top inset, which gives the whole form its top margin.
        gbc_nodeTypeLabel.insets = new Insets(10, 5, 5, 5);
        gbc_nodeTypeLabel.anchor = GridBagConstraints.EAST;
        gbc_nodeTypeLabel.gridx = 0;
        gbc_nodeTypeLabel.gridy = 0;
        mainPanel.add(this.nodeTypeLabel, gbc_nodeTypeLabel);
        this.nodeTypeComboBox = new JComboBox<>();
        // Only this combo box has a preferred size (168 by 20). Because the other combo boxes fill
        // horizontally in the same column, they end up at least as wide.
        this.nodeTypeComboBox.setPreferredSize(new Dimension(168, 20));
        GridBagConstraints gbc_nodeTypeComboBox = new GridBagConstraints();
        gbc_nodeTypeComboBox.insets = new Insets(10, 0, 5, 5);
        gbc_nodeTypeComboBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_nodeTypeComboBox.gridx = 1;
        gbc_nodeTypeComboBox.gridy = 0;
        mainPanel.add(this.nodeTypeComboBox, gbc_nodeTypeComboBox);

        this.endPointTypeLabel = new JLabel("End point type:");
        GridBagConstraints gbc_endPointTypeLabel = new GridBagConstraints();
        gbc_endPointTypeLabel.anchor = GridBagConstraints.EAST;
        gbc_endPointTypeLabel.insets = new Insets(0, 5, 5, 5);
        gbc_endPointTypeLabel.gridx = 0;
        gbc_endPointTypeLabel.gridy = 1;
        mainPanel.add(this.endPointTypeLabel, gbc_endPointTypeLabel);
        this.endPointTypeComboBox = new JComboBox<>();
        GridBagConstraints gbc_endPointTypeComboBox = new GridBagConstraints();
        gbc_endPointTypeComboBox.insets = new Insets(0, 0, 5, 5);
        gbc_endPointTypeComboBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_endPointTypeComboBox.gridx = 1;
        gbc_endPointTypeComboBox.gridy = 1;
        mainPanel.add(this.endPointTypeComboBox, gbc_endPointTypeComboBox);

        this.equipmentLabel = new JLabel("Equipment:");
        GridBagConstraints gbc_equipmentLabel = new GridBagConstraints();
        gbc_equipmentLabel.anchor = GridBagConstraints.EAST;
        gbc_equipmentLabel.insets = new Insets(0, 5, 5, 5);
        gbc_equipmentLabel.gridx = 0;
        gbc_equipmentLabel.gridy = 2;
        mainPanel.add(this.equipmentLabel, gbc_equipmentLabel);
        this.equipmentComboBox = new JComboBox<>();
        GridBagConstraints gbc_equipmentComboBox = new GridBagConstraints();
        gbc_equipmentComboBox.insets = new Insets(0, 0, 5, 5);
        gbc_equipmentComboBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_equipmentComboBox.gridx = 1;
        gbc_equipmentComboBox.gridy = 2;
        mainPanel.add(this.equipmentComboBox, gbc_equipmentComboBox);

        this.facilityLabel = new JLabel("Facility:");
        GridBagConstraints gbc_facilityLabel = new GridBagConstraints();
        gbc_facilityLabel.anchor = GridBagConstraints.EAST;
        gbc_facilityLabel.insets = new Insets(0, 5, 0, 5);
        gbc_facilityLabel.gridx = 0;
        gbc_facilityLabel.gridy = 3;
        mainPanel.add(this.facilityLabel, gbc_facilityLabel);
        this.facilityComboBox = new JComboBox<>();
        // The facility box is editable, so the user may type a value that is not in the list. The
        // editor text then becomes the selected item returned by getSNCEndpointValue.
        facilityComboBox.setEditable(true);

        GridBagConstraints gbc_facilityComboBox = new GridBagConstraints();
        gbc_facilityComboBox.insets = new Insets(0, 0, 0, 5);
        gbc_facilityComboBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_facilityComboBox.gridx = 1;
        gbc_facilityComboBox.gridy = 3;
        mainPanel.add(this.facilityComboBox, gbc_facilityComboBox);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client. SNCEndPointSelectorI#isSelectionApplied()
     */
    @Override
    public boolean isSelectionApplied() {
        return isSelectionApplied;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client. SNCEndPointSelectorI#getSNCEndpointValue()
     */
    @Override
    public String getSNCEndpointValue() {
        // Returns the list entry or the typed text, which is null when nothing was chosen or
        // typed.
        return (String) facilityComboBox.getSelectedItem();
    }

    /**
     * Method to set the content for the combo boxes in the dialog
     */
    private void setComponentValues() {
        // The node and endpoint type boxes are filled and then disabled, so they only display the
        // controller's values. A null or empty list leaves a box empty.
        List<String> nodeTypes = controller.getNodeTypes();
        if ((nodeTypes != null) && (!nodeTypes.isEmpty())) {
            for (String nodeType : nodeTypes) {
                nodeTypeComboBox.addItem(nodeType);
            }
        }
        nodeTypeComboBox.setEnabled(false);
        List<String> endPointTypes = controller.getEndPointTypes();

        if ((endPointTypes != null) && (!endPointTypes.isEmpty())) {
            for (String endPointType : endPointTypes) {
                endPointTypeComboBox.addItem(endPointType);
            }
        }
        endPointTypeComboBox.setEnabled(false);
        // Equipment items and their tooltip strings are added in the same loop, so tooltip index i
        // describes combo item i. The renderer depends on that match.
        List<EquipmentI> equipments = controller.getSupportedEquipments();
        List<String> toolTipList = new ArrayList<>();

        if ((equipments != null) && (!equipments.isEmpty())) {
            for (EquipmentI equipment : equipments) {
                equipmentComboBox.addItem(equipment);
                // The tooltip is the display value of the BandInfo entry found by the string form
                // of the equipment's band type.
                toolTipList.add(OsrpConstants.BandInfo.getBandInfo(PhotonicsUtil.getEqptBandType(equipment).toString()).getDisplayValue());
            }
            // The listener is attached only after all items are added, so filling the box does not
            // trigger facility lookups. The explicit select of index 0 then fires it once for the
            // first equipment.
            equipmentComboBox.addActionListener(equipmentSelectionListener);
            equipmentComboBox.setSelectedIndex(0);
            toolTipRenderer.setTooltips(toolTipList);
            // With a null or empty equipment list, no listener or renderer is installed and the
            // facility box stays empty.
            equipmentComboBox.setRenderer(toolTipRenderer);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client. SNCEndPointSelectorI#
     * getSNCEndpointEquipment()
     */
    @Override
    public EquipmentI getSNCEndpointEquipment() {
        // Returns the equipment currently shown, or null if the controller supplied none.
        return (EquipmentI) equipmentComboBox.getSelectedItem();

    }

    /**
     * Method to set filter document for facility combo box
     */

    public void setFilterdocument() {
        // Casts the combo box editor's component to JTextField. This needs the box to exist
        // already and the editor to be a text field, as with Swing's default combo box editor.
        JTextField textfield = (JTextField) facilityComboBox.getEditor().getEditorComponent();
        // Installs a document filter built from SNCConstants.ALLOWED_CHARS_PHOTONIC_END_PT on the
        // text the user types as a facility.
        ControlPlaneHelper.setDocumentFilter(textfield, SNCConstants.ALLOWED_CHARS_PHOTONIC_END_PT, null);
    }

    /**
     * Compound Renderer for Equipment ComboBox
     */
    class ComboboxToolTipRenderer extends DefaultListCellRenderer {
        /**
         * Serial Version Id of Class
         */
        private static final long serialVersionUID = 1L;

        /**
         * Tooltip strings set by setComponentValues, indexed like the equipment combo items.
         */
        List<String> tooltips;

        @SuppressWarnings("rawtypes")
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            JComponent comp = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // Index -1 is used when the closed combo box draws its current value, so the tooltip
            // is changed only for popup rows. It calls tooltips.get(index) with the list row
            // index.
            if (-1 < index && null != value && null != tooltips) {
                list.setToolTipText(tooltips.get(index));
            }

            // For VikingEquipment values with non-empty text, the label shows toString passed
            // through checkAndAppendBayShelfID. Other values keep the default text that the
            // superclass renders.
            if ((null != value) && (!"".equals(value.toString())) && (value instanceof VikingEquipment)) {
                setText(controller.getSncModel().getProduct().checkAndAppendBayShelfID(value.toString()));
            }

            // Returns the component from the superclass, which is this renderer itself, now
            // carrying any replaced text.
            return comp;
        }

        public void setTooltips(List<String> tooltips) {
            this.tooltips = tooltips;
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.Window#dispose()
     */
    @Override
    public void dispose() {
        // OK and Cancel both close through this method, so a registered companion frame is
        // disposed along with the dialog.
        if (getLocalEndPointDialogFrame() != null) {
            getLocalEndPointDialogFrame().dispose();
        }
        super.dispose();
    }

    public JFrame getLocalEndPointDialogFrame() {
        return localEndPointDialogFrame;
    }

    /**
     * The frame is supplied from outside the class, and dispose closes it.
     */
    public void setLocalEndPointDialogFrame(JFrame localEndPointDialogFrame) {
        this.localEndPointDialogFrame = localEndPointDialogFrame;
    }

    /**
     * Gets the OK button of dialog
     *
     * @return OK button
     */
    public JButton getOkButton() {
        return okButton;
    }

    /**
     * Gets cancel button of dialog
     *
     * @return cancel button
     */
    public JButton getCancelButton() {
        return cancelButton;
    }

}
