/*
 * Builds a dialog in which the user enters the remote endpoint of a photonic SNC. Like the local
 * selector, it shows the controller's node type and endpoint type in disabled combo boxes. Instead
 * of an equipment and facility choice, it offers a free-text field that starts with "ADJ-" and is
 * limited by a character filter. The constructor builds the widgets, installs the filter, stores
 * the controller and then loads the type lists, in that order. Callers read isSelectionApplied and
 * getSNCEndpointValue after OK or Cancel closes the dialog. getSNCEndpointEquipment always returns
 * null here.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Class to capture remote endpoint details
 */
public class PhotonicSNCRemoteEndPointSelector extends JBusyDialog implements SNCEndPointSelectorI {

    /**
     * Serial version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Main content panel
     */
    private final JPanel contentPanel = new JPanel();

    /**
     * Constant to denote OK text
     */
    private static final String OK = "OK";

    /**
     * Constant to denote Cancel text
     */
    private static final String CANCEL = "Cancel";

    /**
     * Constant to denote Help text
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
     * Combo box to denote end point type
     */
    private JComboBox<String> endPointTypeComboBox;

    /**
     * Label to denote equipment
     */
    private JLabel equipmentLabel;

    /**
     * Endpoint text field to capture endpoint value
     */
    private JMarginTextField endPointTextField;

    /**
     * Controller of dialog
     */
    private PhotonicSNCEndpointController controller;

    /**
     * Flag to denote whether the selection is applied
     */
    private boolean isSelectionApplied;

    /**
     * Frame associated with dialog
     */
    private JFrame remoteEndPointDialogFrame;

    /**
     * Title of the dialog
     */
    private static final String TITLE = "Select end point";

    /**
     * Constructor
     *
     * @param frame
     *            parent frame
     * @param controller
     *            controller of dialog
     */
    public PhotonicSNCRemoteEndPointSelector(Frame frame, PhotonicSNCEndpointController controller) {
        // The parent frame and true are passed to the superclass before any widgets are built.
        super(frame, true);
        // initialize must run before setFilterdocument, because the filter is attached to
        // endPointTextField, which initialize creates.
        initialize();
        setFilterdocument();
        // The controller must be set before setComponentValues, which calls it. The help listener
        // reads it only when clicked.
        this.controller = controller;
        setComponentValues();
        // Registers the help ID found under the bundle key "remote.endPoint.helpId", separate from
        // the local dialog's key.
        HelpSystem.setHelpIDForAll(this, ServiceProvisioningConstants.bundle.getStringSafely("remote.endPoint.helpId"));
    }

    /**
     * Method to initialize all components of the dialog
     */
    private void initialize() {
        // Uses the same position and 300 by 330 size as the local selector.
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
                // The flag is set before dispose so that callers checking it after the dialog
                // closes can tell OK from Cancel.
                isSelectionApplied = true;
                dispose();
            }
        });
        buttonPane.add(okButton);
        // Enter in the dialog triggers OK, because OK is the root pane's default button.
        getRootPane().setDefaultButton(okButton);
        this.cancelButton = new JButton(CANCEL);
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel clears the flag, so a later read of isSelectionApplied reports no
                // selection.
                isSelectionApplied = false;
                dispose();
            }
        });
        buttonPane.add(cancelButton);
        this.helpButton = new JButton(HELP);
        helpButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens help through the controller with the REMOTE endpoint kind.
                controller.showHelpForDialog(PhotonicSNCEndpointController.ENDPOINT.REMOTE);
            }

        });
        buttonPane.add(helpButton);
        JPanel mainPanel = new JPanel();
        getContentPane().add(mainPanel, BorderLayout.NORTH);
        GridBagLayout gbl_mainPanel = new GridBagLayout();
        // Four columns and five rows, with column 1 the only one that has weight, so the input
        // widgets take the extra width.
        gbl_mainPanel.columnWidths = new int[] { 0, 0, 0, 0 };
        gbl_mainPanel.rowHeights = new int[] { 0, 0, 0, 0, 0 };
        gbl_mainPanel.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
        gbl_mainPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
        mainPanel.setLayout(gbl_mainPanel);
        nodeTypeLabel = new JLabel("Node type:");
        GridBagConstraints gbc_nodeTypeLabel = new GridBagConstraints();
        gbc_nodeTypeLabel.insets = new Insets(10, 5, 5, 5);
        gbc_nodeTypeLabel.anchor = GridBagConstraints.EAST;
        gbc_nodeTypeLabel.gridx = 0;
        gbc_nodeTypeLabel.gridy = 0;
        mainPanel.add(this.nodeTypeLabel, gbc_nodeTypeLabel);
        this.nodeTypeComboBox = new JComboBox<>();
        // The fixed preferred size (168 by 20) on the first combo box sets the minimum width of
        // column 1, which the fields below fill.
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
        // Row 2 holds a free-text field, where the local dialog has an equipment combo box.
        this.equipmentLabel = new JLabel("Photonic End Point:");
        GridBagConstraints gbc_equipmentLabel = new GridBagConstraints();
        gbc_equipmentLabel.anchor = GridBagConstraints.EAST;
        gbc_equipmentLabel.insets = new Insets(0, 5, 5, 5);
        gbc_equipmentLabel.gridx = 0;
        gbc_equipmentLabel.gridy = 2;
        mainPanel.add(this.equipmentLabel, gbc_equipmentLabel);
        this.endPointTextField = new JMarginTextField();
        GridBagConstraints gbc_endPointTextField = new GridBagConstraints();
        gbc_endPointTextField.insets = new Insets(0, 0, 5, 5);
        gbc_endPointTextField.fill = GridBagConstraints.HORIZONTAL;
        gbc_endPointTextField.gridx = 1;
        gbc_endPointTextField.gridy = 2;
        // The prefix "ADJ-" is written before the constructor calls setFilterdocument, so this
        // initial text is not checked by the filter installed there.
        endPointTextField.setText("ADJ-");
        mainPanel.add(endPointTextField, gbc_endPointTextField);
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

        // Returns the raw field text, including the prefix. If the user changed nothing, it is
        // just "ADJ-", and it can be empty if the user cleared it.
        return endPointTextField.getText();
    }

    /**
     * Method to set the values of the combo box
     */
    private void setComponentValues() {
        // Both type lists are copied into their combo boxes and then disabled for display only. A
        // null or empty list leaves its box empty.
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
        // This dialog has no equipment choice, so callers must accept a null equipment for the
        // remote endpoint.
        return null;
    }

    /**
     * Method to set filter document for the end point text field
     */
    public void setFilterdocument() {
        // Installs a document filter built from SNCConstants.ALLOWED_CHARS_PHOTONIC_END_PT on the
        // text field, the same set the local dialog uses for facilities.
        ControlPlaneHelper.setDocumentFilter(endPointTextField, SNCConstants.ALLOWED_CHARS_PHOTONIC_END_PT, null);
    }

    public JFrame getRemoteEndPointDialogFrame() {
        return remoteEndPointDialogFrame;
    }

    /**
     * Stores the frame that dispose closes along with this dialog.
     */
    public void setRemoteEndPointDialogFrame(JFrame localEndPointDialogFrame) {
        this.remoteEndPointDialogFrame = localEndPointDialogFrame;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.Window#dispose()
     */
    @Override
    public void dispose() {
        // OK and Cancel both end here, so the registered frame, if any, is disposed before the
        // dialog itself.
        if (getRemoteEndPointDialogFrame() != null) {
            getRemoteEndPointDialogFrame().dispose();
        }
        super.dispose();
    }

    /**
     * Gets the OK button of dialog
     *
     * @return OK button
     */
    public JButton getOkButton() {
        // Exposes the OK button, for example so other code can add listeners or trigger it.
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
