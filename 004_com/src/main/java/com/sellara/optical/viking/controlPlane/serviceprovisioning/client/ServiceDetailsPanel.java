/*
 * Shows the details of one SNCData record in a read-only Swing panel, with local end point and
 * remote end point sections side by side above a section of SNC attributes, each built from nested
 * GridBagLayouts. The constructor builds every widget in initialize() and then blanks them with
 * setDefaultValues(). After that, setData() fills the fields from a record and decides which
 * buttons are enabled. setDefaultValues() can be called again to clear the panel. Each button
 * forwards its click to the ServiceProvisioningController, and the grid button also passes the
 * text currently shown in the wavelength grid field.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import static com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants.bundle;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The panel keeps no data of its own: what it shows lives only in its text fields and in the
 * enabled state of its buttons.
 */
public class ServiceDetailsPanel extends JPanel {

    /**
     * JPanel is Serializable, so a fixed serialVersionUID keeps the serialized form stable when
     * fields are added or removed.
     */
    private static final long serialVersionUID = 1L;
    //LOCAL_END_POINT
    private JLabel localEndPointTypeLabel, localEndPointLabel, wavelengthLabel, wavelengthGridLabel;
    /**
     * The local end point widgets are all created in initialize(), and the text fields are made
     * non-editable there. Only setData() and setDefaultValues() change their text.
     */
    private JMarginTextField localEndPointTypeTextField, localEndPointTextField, wavelengthTextField, wavelengthGridTextField;
    //REMOTE_END_POINT
    private JLabel remoteEndPointLabel,remoteNodeLabel, remoteEndPointLabel_2;
    /**
     * remoteEndPointTypeTextField is not read from the record; setData() derives it from the local
     * end point state.
     */
    private JMarginTextField remoteEndPointTypeTextField,  remoteNodeTextField, remoteEndPointTextField;
    //SNC Attributes
    private JLabel sncIdLabel, sncLabel, primaryStateLabel, secondaryStateLabel, sncStateLabel, dataPathFaultAlarmTimeLabel;
    /**
     * These fields show the SNC attribute values copied from the record, and all of them are set
     * non-editable.
     */
    private JMarginTextField sncIdTextField, labelTextField, primaryStateTextField, secondaryStateTextField, sncStateTextField;
    /**
     * This field is declared as a JTextField but built as a JMarginTextField, so only the plain
     * JTextField API is used on it.
     */
    private JTextField dataPathFaultAlarmTimeField;

    /**
     * The containers nest this way: panel holds endPointPanel in row 0 and sncAttributesPanel in
     * row 1, and endPointPanel holds localEndPointPanel in column 0 and remoteEndPoint in column
     * 1.
     */
    private JPanel remoteEndPoint, localEndPointPanel, sncAttributesPanel, endPointPanel, panel;
    /**
     * These buttons start disabled via setDefaultValues(); setData() later enables them depending
     * on the end point state of the record.
     */
    private JButton sncRouteButton, displayGridButton, statusDiagnosticButton, endToEndDiagnosticButton;

    /**
     * Receives every button action; the panel itself never opens a dialog.
     */
    private ServiceProvisioningController controller;

    /**
     * initialize() must run before setDefaultValues(), because the latter dereferences the fields
     * that initialize() creates; swapping the two calls would throw a NullPointerException.
     */
    public ServiceDetailsPanel(ServiceProvisioningController controller) {
        this.controller = controller;
        initialize();
        setDefaultValues();
    }

    private void initialize() {
    // A GridLayout with 1 row and 0 columns allows any number of columns. Because panel is the
    // only child, it fills the whole area.
    setLayout(new GridLayout(1, 0, 0, 0));
    setName(bundle.getStringSafely("detailsPanel.name"));
    //END POINT PANEL
    panel = new JPanel();
    add(panel);
    // The last entry of each weight array here, Double.MIN_VALUE, sits one past the real column
    // and row. Row 0 has a minimum height of 142 and weight 0, so it keeps its size. Row 1 has
    // weight 1.0, so all extra vertical space goes to the SNC attributes section.
    GridBagLayout gbl_panel = new GridBagLayout();
    gbl_panel.columnWidths = new int[]{0, 0};
    gbl_panel.rowHeights = new int[]{142, 0, 0};
    gbl_panel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
    gbl_panel.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
    panel.setLayout(gbl_panel);

    endPointPanel = new JPanel();
    GridBagConstraints gbc_endPointPanel = new GridBagConstraints();
    // The 5-pixel bottom inset separates the end point row from the SNC attributes row below it.
    gbc_endPointPanel.insets = new Insets(0, 0, 5, 0);
    gbc_endPointPanel.fill = GridBagConstraints.BOTH;
    gbc_endPointPanel.gridx = 0;
    gbc_endPointPanel.gridy = 0;
    panel.add(endPointPanel, gbc_endPointPanel);
    GridBagLayout gbl_endPointPanel = new GridBagLayout();
    // Column 0 has a minimum width of 351. Both columns have weight 1.0, so extra width is split
    // equally between the local and remote sections.
    gbl_endPointPanel.columnWidths = new int[]{351, 0, 0};
    gbl_endPointPanel.rowHeights = new int[]{0, 0};
    gbl_endPointPanel.columnWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
    gbl_endPointPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
    endPointPanel.setLayout(gbl_endPointPanel);

    //LOCAL_END_POINT_PANEL
    localEndPointPanel = new JPanel();
    // Passing null as the border lets TitledBorder use the look-and-feel default border around the
    // titled box.
    localEndPointPanel.setBorder(new TitledBorder(null, bundle.getStringSafely("detailsPanel.localEndPointLabel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
    GridBagConstraints gbc_localEndPointPanel = new GridBagConstraints();
    gbc_localEndPointPanel.insets = new Insets(0, 0, 0, 5);
    gbc_localEndPointPanel.fill = GridBagConstraints.BOTH;
    gbc_localEndPointPanel.gridx = 0;
    gbc_localEndPointPanel.gridy = 0;
    endPointPanel.add(localEndPointPanel, gbc_localEndPointPanel);
    GridBagLayout gbl_localEndPointPanel = new GridBagLayout();
    // Column 2 has a minimum width of 106 and is the only weighted column, so the text fields take
    // all extra width. Column 3 holds the grid button, and column 0 holds no component. No
    // component is placed in row 0, since the labels start at gridy 1.
    gbl_localEndPointPanel.columnWidths = new int[]{0, 0, 106, 0, 0};
    gbl_localEndPointPanel.rowHeights = new int[]{0, 0, 0, 0, 0, 0};
    gbl_localEndPointPanel.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
    gbl_localEndPointPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
    localEndPointPanel.setLayout(gbl_localEndPointPanel);

    //LOCAL_END_POINT_PANEL_LABELS
    localEndPointTypeLabel = new JLabel(bundle.getStringSafely("detailsPanel.typeLabel"));
    GridBagConstraints gbc_localEndPointTypeLabel = new GridBagConstraints();
    // Labels get 5 pixels below and to the right, and they are anchored EAST so they sit
    // right-aligned against their fields in column 2.
    gbc_localEndPointTypeLabel.insets = new Insets(0, 0, 5, 5);
    gbc_localEndPointTypeLabel.anchor = GridBagConstraints.EAST;
    gbc_localEndPointTypeLabel.gridx = 1;
    gbc_localEndPointTypeLabel.gridy = 1;
    localEndPointPanel.add(localEndPointTypeLabel, gbc_localEndPointTypeLabel);
    // Each text field here is set non-editable, so users can read or copy values but cannot change
    // what setData() wrote.
    localEndPointTypeTextField = new JMarginTextField();
    localEndPointTypeTextField.setEditable(false);
    GridBagConstraints gbc_localEndPointTypeTextField = new GridBagConstraints();
    gbc_localEndPointTypeTextField.insets = new Insets(0, 0, 5, 5);
    gbc_localEndPointTypeTextField.fill = GridBagConstraints.HORIZONTAL;
    gbc_localEndPointTypeTextField.gridx = 2;
    gbc_localEndPointTypeTextField.gridy = 1;
    localEndPointPanel.add(localEndPointTypeTextField, gbc_localEndPointTypeTextField);
    localEndPointLabel = new JLabel(bundle.getStringSafely("detailsPanel.endPointLabel"));
    GridBagConstraints gbc_localEndPointLabel = new GridBagConstraints();
    gbc_localEndPointLabel.insets = new Insets(0, 0, 5, 5);
    gbc_localEndPointLabel.anchor = GridBagConstraints.EAST;
    gbc_localEndPointLabel.gridx = 1;
    gbc_localEndPointLabel.gridy = 2;
    localEndPointPanel.add(localEndPointLabel, gbc_localEndPointLabel);
    localEndPointTextField = new JMarginTextField();
    localEndPointTextField.setEditable(false);
    GridBagConstraints gbc_localEndPointTextField = new GridBagConstraints();
    gbc_localEndPointTextField.insets = new Insets(0, 0, 5, 5);
    gbc_localEndPointTextField.fill = GridBagConstraints.HORIZONTAL;
    gbc_localEndPointTextField.gridx = 2;
    gbc_localEndPointTextField.gridy = 2;
    localEndPointPanel.add(localEndPointTextField, gbc_localEndPointTextField);
    wavelengthLabel = new JLabel(bundle.getStringSafely("detailsPanel.wavelengthLabel"));
    GridBagConstraints gbc_wavelengthLabel = new GridBagConstraints();
    gbc_wavelengthLabel.insets = new Insets(0, 0, 5, 5);
    gbc_wavelengthLabel.anchor = GridBagConstraints.EAST;
    gbc_wavelengthLabel.gridx = 1;
    gbc_wavelengthLabel.gridy = 3;
    localEndPointPanel.add(wavelengthLabel, gbc_wavelengthLabel);
    wavelengthTextField = new JMarginTextField();
    wavelengthTextField.setEditable(false);
    GridBagConstraints gbc_wavelengthTextField = new GridBagConstraints();
    gbc_wavelengthTextField.insets = new Insets(0, 0, 5, 5);
    gbc_wavelengthTextField.fill = GridBagConstraints.HORIZONTAL;
    gbc_wavelengthTextField.gridx = 2;
    gbc_wavelengthTextField.gridy = 3;
    localEndPointPanel.add(wavelengthTextField, gbc_wavelengthTextField);
    wavelengthGridLabel = new JLabel(bundle.getStringSafely("detailsPanel.wavelengthGridLabel"));
    GridBagConstraints gbc_wavelengthGridLabel = new GridBagConstraints();
    // This is the last row of the section, so the bottom inset is 0 instead of the 5 used on the
    // rows above.
    gbc_wavelengthGridLabel.insets = new Insets(0, 0, 0, 5);
    gbc_wavelengthGridLabel.anchor = GridBagConstraints.EAST;
    gbc_wavelengthGridLabel.gridx = 1;
    gbc_wavelengthGridLabel.gridy = 4;
    localEndPointPanel.add(wavelengthGridLabel, gbc_wavelengthGridLabel);
    wavelengthGridTextField = new JMarginTextField();
    wavelengthGridTextField.setEditable(false);
    GridBagConstraints gbc_wavelengthGridTextField = new GridBagConstraints();
    gbc_wavelengthGridTextField.insets = new Insets(0, 0, 0, 5);
    gbc_wavelengthGridTextField.fill = GridBagConstraints.HORIZONTAL;
    gbc_wavelengthGridTextField.gridx = 2;
    gbc_wavelengthGridTextField.gridy = 4;
    localEndPointPanel.add(wavelengthGridTextField, gbc_wavelengthGridTextField);
    // The text comes from the "button.ellipsis" bundle key. The button sits in column 3 next to
    // the wavelength grid field.
    displayGridButton = new JButton(bundle.getStringSafely("button.ellipsis"));
    displayGridButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The grid text is read at click time, so the dialog gets whatever setData() last
            // wrote. When the state is "Terminating" the field shows "Not Applicable", but the
            // button is disabled in that case, so that text is never passed.
            controller.launchWavelengthDisplayDialog(wavelengthGridTextField.getText());
        }
    });
    GridBagConstraints gbc_displayGridButton = new GridBagConstraints();
    gbc_displayGridButton.gridx = 3;
    gbc_displayGridButton.gridy = 4;
    localEndPointPanel.add(displayGridButton, gbc_displayGridButton);

    //REMOTE_END_POINT_PANEL
    remoteEndPoint = new JPanel();
    // This section gets the same titled default border as the local section, with its own bundle
    // title.
    remoteEndPoint.setBorder(new TitledBorder(null, bundle.getStringSafely("detailsPanel.remoteEndPointLabel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
    GridBagConstraints gbc_remoteEndPoint = new GridBagConstraints();
    gbc_remoteEndPoint.fill = GridBagConstraints.BOTH;
    gbc_remoteEndPoint.gridx = 1;
    gbc_remoteEndPoint.gridy = 0;
    endPointPanel.add(remoteEndPoint, gbc_remoteEndPoint);
    GridBagLayout gbl_remoteEndPoint = new GridBagLayout();
    // Column 2 has a minimum width of 147 and weight 1.0, so the remote text fields stretch. This
    // section has no fourth column for buttons.
    gbl_remoteEndPoint.columnWidths = new int[]{0, 0, 147, 0};
    gbl_remoteEndPoint.rowHeights = new int[]{0, 0, 0, 0, 0};
    gbl_remoteEndPoint.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
    gbl_remoteEndPoint.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
    remoteEndPoint.setLayout(gbl_remoteEndPoint);

    //REMOTE_END_POINT_PANEL_LABELS
    remoteEndPointLabel = new JLabel(bundle.getStringSafely("detailsPanel.typeLabel"));
    GridBagConstraints gbc_remoteEndPointLabel = new GridBagConstraints();
    gbc_remoteEndPointLabel.insets = new Insets(0, 0, 5, 5);
    gbc_remoteEndPointLabel.anchor = GridBagConstraints.EAST;
    gbc_remoteEndPointLabel.gridx = 1;
    gbc_remoteEndPointLabel.gridy = 1;
    remoteEndPoint.add(remoteEndPointLabel, gbc_remoteEndPointLabel);
    remoteEndPointTypeTextField = new JMarginTextField();
    remoteEndPointTypeTextField.setEditable(false);
    GridBagConstraints gbc_remoteEndPointType = new GridBagConstraints();
    // The right inset is 0 because column 2 is the rightmost component column in this section.
    gbc_remoteEndPointType.insets = new Insets(0, 0, 5, 0);
    gbc_remoteEndPointType.fill = GridBagConstraints.HORIZONTAL;
    gbc_remoteEndPointType.gridx = 2;
    gbc_remoteEndPointType.gridy = 1;
    remoteEndPoint.add(remoteEndPointTypeTextField, gbc_remoteEndPointType);
    remoteNodeLabel = new JLabel(bundle.getStringSafely("detailsPanel.nodeLabel"));
    GridBagConstraints gbc_remoteNodeLabel = new GridBagConstraints();
    gbc_remoteNodeLabel.anchor = GridBagConstraints.EAST;
    gbc_remoteNodeLabel.insets = new Insets(0, 0, 5, 5);
    gbc_remoteNodeLabel.gridx = 1;
    gbc_remoteNodeLabel.gridy = 2;
    remoteEndPoint.add(remoteNodeLabel, gbc_remoteNodeLabel);
    remoteNodeTextField = new JMarginTextField();
    remoteNodeTextField.setEditable(false);
    GridBagConstraints gbc_remoteNodeTextField = new GridBagConstraints();
    gbc_remoteNodeTextField.insets = new Insets(0, 0, 5, 0);
    gbc_remoteNodeTextField.fill = GridBagConstraints.HORIZONTAL;
    gbc_remoteNodeTextField.gridx = 2;
    gbc_remoteNodeTextField.gridy = 2;
    remoteEndPoint.add(remoteNodeTextField, gbc_remoteNodeTextField);
    remoteEndPointLabel_2 = new JLabel(bundle.getStringSafely("detailsPanel.endPointLabel"));
    GridBagConstraints gbc_remoteEndPointLabel_2 = new GridBagConstraints();
    gbc_remoteEndPointLabel_2.anchor = GridBagConstraints.EAST;
    gbc_remoteEndPointLabel_2.insets = new Insets(0, 0, 0, 5);
    gbc_remoteEndPointLabel_2.gridx = 1;
    gbc_remoteEndPointLabel_2.gridy = 3;
    remoteEndPoint.add(remoteEndPointLabel_2, gbc_remoteEndPointLabel_2);
    remoteEndPointTextField = new JMarginTextField();
    remoteEndPointTextField.setEditable(false);
    GridBagConstraints gbc_remoteEndPointTextField = new GridBagConstraints();
    gbc_remoteEndPointTextField.fill = GridBagConstraints.HORIZONTAL;
    gbc_remoteEndPointTextField.gridx = 2;
    gbc_remoteEndPointTextField.gridy = 3;
    remoteEndPoint.add(remoteEndPointTextField, gbc_remoteEndPointTextField);

    //SNC ATTRIBUTES PANEL
    sncAttributesPanel = new JPanel();
    GridBagConstraints gbc_sncAttributesPanel = new GridBagConstraints();
    gbc_sncAttributesPanel.fill = GridBagConstraints.BOTH;
    gbc_sncAttributesPanel.gridx = 0;
    gbc_sncAttributesPanel.gridy = 1;
    panel.add(sncAttributesPanel, gbc_sncAttributesPanel);
    // BorderLayout with a single CENTER child gives sncInnerPanel all of the space that
    // sncAttributesPanel receives in row 1 of panel.
    sncAttributesPanel.setLayout(new BorderLayout(0, 0));

    JPanel sncInnerPanel = new JPanel();
    sncAttributesPanel.add(sncInnerPanel, BorderLayout.CENTER);
    GridBagLayout gbl_sncInnerPanel = new GridBagLayout();
    // Column 1 holds the labels, with a minimum width of 88, and column 2 holds the fields, with a
    // minimum width of 253. Column 3 holds the route and status buttons. Columns 2 and 3 both have
    // weight 1.0, so extra width is shared between them.
    gbl_sncInnerPanel.columnWidths = new int[]{0, 88, 253, 0, 0};
    gbl_sncInnerPanel.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0};
    gbl_sncInnerPanel.columnWeights = new double[]{0.0, 0.0, 1.0, 1.0, Double.MIN_VALUE};
    gbl_sncInnerPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
    sncInnerPanel.setLayout(gbl_sncInnerPanel);
    // Unlike the end point sections, this section starts its rows at gridy 0.
    sncIdLabel = new JLabel(bundle.getStringSafely("detailsPanel.sncIdLabel"));
    GridBagConstraints gbc_sncIdLabel = new GridBagConstraints();
    gbc_sncIdLabel.anchor = GridBagConstraints.EAST;
    gbc_sncIdLabel.insets = new Insets(0, 0, 5, 5);
    gbc_sncIdLabel.gridx = 1;
    gbc_sncIdLabel.gridy = 0;
    sncInnerPanel.add(sncIdLabel, gbc_sncIdLabel);
    sncIdTextField = new JMarginTextField();
    sncIdTextField.setEditable(false);
    GridBagConstraints gbc_sncIdTextField = new GridBagConstraints();
    gbc_sncIdTextField.insets = new Insets(0, 0, 5, 5);
    gbc_sncIdTextField.fill = GridBagConstraints.HORIZONTAL;
    gbc_sncIdTextField.gridx = 2;
    gbc_sncIdTextField.gridy = 0;
    sncInnerPanel.add(sncIdTextField, gbc_sncIdTextField);
    sncLabel = new JLabel(bundle.getStringSafely("detailsPanel.sncLabel"));
    GridBagConstraints gbc_sncLabel = new GridBagConstraints();
    gbc_sncLabel.insets = new Insets(0, 0, 5, 5);
    gbc_sncLabel.anchor = GridBagConstraints.EAST;
    gbc_sncLabel.gridx = 1;
    gbc_sncLabel.gridy = 1;
    sncInnerPanel.add(sncLabel, gbc_sncLabel);
    labelTextField = new JMarginTextField();
    labelTextField.setEditable(false);
    GridBagConstraints gbc_labelTextField = new GridBagConstraints();
    gbc_labelTextField.insets = new Insets(0, 0, 5, 5);
    gbc_labelTextField.fill = GridBagConstraints.HORIZONTAL;
    gbc_labelTextField.gridx = 2;
    gbc_labelTextField.gridy = 1;
    sncInnerPanel.add(labelTextField, gbc_labelTextField);
    primaryStateLabel = new JLabel(bundle.getStringSafely("detailsPanel.primaryStateLabel"));
    GridBagConstraints gbc_primaryStateLabel = new GridBagConstraints();
    gbc_primaryStateLabel.anchor = GridBagConstraints.EAST;
    gbc_primaryStateLabel.insets = new Insets(0, 0, 5, 5);
    gbc_primaryStateLabel.gridx = 1;
    gbc_primaryStateLabel.gridy = 2;
    sncInnerPanel.add(primaryStateLabel, gbc_primaryStateLabel);
    primaryStateTextField = new JMarginTextField();
    primaryStateTextField.setEditable(false);
    GridBagConstraints gbc_primaryStateTextField = new GridBagConstraints();
    gbc_primaryStateTextField.insets = new Insets(0, 0, 5, 5);
    gbc_primaryStateTextField.fill = GridBagConstraints.HORIZONTAL;
    gbc_primaryStateTextField.gridx = 2;
    gbc_primaryStateTextField.gridy = 2;
    sncInnerPanel.add(primaryStateTextField, gbc_primaryStateTextField);
    secondaryStateLabel = new JLabel(bundle.getStringSafely("detailsPanel.secondaryStateLabel"));
    GridBagConstraints gbc_secondaryStateLabel = new GridBagConstraints();
    gbc_secondaryStateLabel.anchor = GridBagConstraints.EAST;
    gbc_secondaryStateLabel.insets = new Insets(0, 0, 5, 5);
    gbc_secondaryStateLabel.gridx = 1;
    gbc_secondaryStateLabel.gridy = 3;
    sncInnerPanel.add(secondaryStateLabel, gbc_secondaryStateLabel);
    secondaryStateTextField = new JMarginTextField();
    secondaryStateTextField.setEditable(false);
    GridBagConstraints gbc_secondaryStateTextField = new GridBagConstraints();
    gbc_secondaryStateTextField.insets = new Insets(0, 0, 5, 5);
    gbc_secondaryStateTextField.fill = GridBagConstraints.HORIZONTAL;
    gbc_secondaryStateTextField.gridx = 2;
    gbc_secondaryStateTextField.gridy = 3;
    sncInnerPanel.add(secondaryStateTextField, gbc_secondaryStateTextField);
    // The route button shares row 3 with the secondary state field and is anchored WEST, so it
    // stays next to that field while column 3 widens.
    sncRouteButton = new JButton(bundle.getStringSafely("detailsPanel.routesButton"));
    sncRouteButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The dialog is opened without arguments, so the controller has to know which SNC is
            // current; the panel does not pass it.
            controller.launchSNCRoutesDialog();
        }
    });
    GridBagConstraints gbc_sncRouteButton = new GridBagConstraints();
    gbc_sncRouteButton.anchor = GridBagConstraints.WEST;
    gbc_sncRouteButton.insets = new Insets(0, 0, 5, 0);
    gbc_sncRouteButton.gridx = 3;
    gbc_sncRouteButton.gridy = 3;
    sncInnerPanel.add(sncRouteButton, gbc_sncRouteButton);
    sncStateLabel = new JLabel(bundle.getStringSafely("detailsPanel.sncStateLabel"));
    GridBagConstraints gbc_sncStateLabel = new GridBagConstraints();
    gbc_sncStateLabel.anchor = GridBagConstraints.EAST;
    gbc_sncStateLabel.insets = new Insets(0, 0, 5, 5);
    gbc_sncStateLabel.gridx = 1;
    gbc_sncStateLabel.gridy = 4;
    sncInnerPanel.add(sncStateLabel, gbc_sncStateLabel);
    sncStateTextField = new JMarginTextField();
    sncStateTextField.setEditable(false);
    GridBagConstraints gbc_sncStateTextField = new GridBagConstraints();
    gbc_sncStateTextField.insets = new Insets(0, 0, 5, 5);
    gbc_sncStateTextField.fill = GridBagConstraints.HORIZONTAL;
    gbc_sncStateTextField.gridx = 2;
    gbc_sncStateTextField.gridy = 4;
    sncInnerPanel.add(sncStateTextField, gbc_sncStateTextField);
    // Both the label and the field below it carry tooltips from the bundle.
    dataPathFaultAlarmTimeLabel = new JLabel(bundle.getStringSafely("label.dataPathFaultAlarmTimer"));
    dataPathFaultAlarmTimeLabel.setToolTipText(bundle.getStringSafely("tooltip.dataPathFaultAlarmTimer"));
    GridBagConstraints gbc_dataPathFaultAlarmTimeLabel = new GridBagConstraints();
    gbc_dataPathFaultAlarmTimeLabel.anchor = GridBagConstraints.EAST;
    gbc_dataPathFaultAlarmTimeLabel.insets = new Insets(0, 0, 5, 5);
    gbc_dataPathFaultAlarmTimeLabel.gridx = 1;
    gbc_dataPathFaultAlarmTimeLabel.gridy = 5;
    sncInnerPanel.add(dataPathFaultAlarmTimeLabel, gbc_dataPathFaultAlarmTimeLabel);
    dataPathFaultAlarmTimeField = new JMarginTextField();
    dataPathFaultAlarmTimeField.setToolTipText(bundle.getStringSafely("tooltip.dataPathFaultAlarmTimerText"));
    dataPathFaultAlarmTimeField.setEditable(false);
    GridBagConstraints gbc_dataPathFaultAlarmTimeField = new GridBagConstraints();
    gbc_dataPathFaultAlarmTimeField.insets = new Insets(0, 0, 5, 5);
    gbc_dataPathFaultAlarmTimeField.fill = GridBagConstraints.HORIZONTAL;
    gbc_dataPathFaultAlarmTimeField.gridx = 2;
    gbc_dataPathFaultAlarmTimeField.gridy = 5;
    sncInnerPanel.add(dataPathFaultAlarmTimeField, gbc_dataPathFaultAlarmTimeField);
    // The status button sits in column 3 of row 4, beside the SNC state field.
    statusDiagnosticButton = new JButton(bundle.getStringSafely("detailsPanel.statusDiagnosticButton"));
    statusDiagnosticButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            controller.launchSNCStatusDiagnosticDialog();
        }
    });
    GridBagConstraints gbc_statusDiagnosticButton = new GridBagConstraints();
    gbc_statusDiagnosticButton.anchor = GridBagConstraints.WEST;
    gbc_statusDiagnosticButton.insets = new Insets(0, 0, 5, 0);
    gbc_statusDiagnosticButton.gridx = 3;
    gbc_statusDiagnosticButton.gridy = 4;
    sncInnerPanel.add(statusDiagnosticButton, gbc_statusDiagnosticButton);
    // The end-to-end button is placed in column 2 of row 6 with no fill and the default CENTER
    // anchor, so it keeps its natural size and is centred under the fields.
    endToEndDiagnosticButton = new JButton(bundle.getStringSafely("detailsPanel.endToEndDiagnosticButton"));
    endToEndDiagnosticButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            controller.launchSNCEndToEndDiagnosticDialog();
        }
    });
    GridBagConstraints gbc_endToEndDiagnosticButton = new GridBagConstraints();
    gbc_endToEndDiagnosticButton.insets = new Insets(0, 0, 0, 5);
    gbc_endToEndDiagnosticButton.gridx = 2;
    gbc_endToEndDiagnosticButton.gridy = 6;
    sncInnerPanel.add(endToEndDiagnosticButton, gbc_endToEndDiagnosticButton);
    // A fixed 1x1 filler goes in row 7, below the end-to-end button, so that row holds a
    // component.
    Box.Filler fill = new Box.Filler(new Dimension(1, 1), new Dimension(1, 1), new Dimension(1, 1));
    // A fresh GridBagConstraints object is assigned to the existing variable, so the constraints
    // already used for the end-to-end button are not changed.
    gbc_endToEndDiagnosticButton = new GridBagConstraints();
    gbc_endToEndDiagnosticButton.insets = new Insets(0, 0, 0, 5);
    gbc_endToEndDiagnosticButton.gridx = 2;
    gbc_endToEndDiagnosticButton.gridy = 7;
    gbc_endToEndDiagnosticButton.fill = GridBagConstraints.BOTH;
    sncInnerPanel.add(fill, gbc_endToEndDiagnosticButton);

    }

    public void setData(SNCData data) {
        if (data == null){
            return;
        }
        localEndPointTypeTextField.setText(data.getSNCepState());
        localEndPointTextField.setText(data.getLEP());
        // This match is case-sensitive, while the two checks further down ignore case. With
        // "Terminating", the grid field shows "Not Applicable" and the grid button is disabled.
        // With any other state, the real grid value is shown and the button is enabled.
        if(data.getSNCepState().equals("Terminating")) {
            wavelengthGridTextField.setText("Not Applicable");
            displayGridButton.setEnabled(false);
        } else {
            wavelengthGridTextField.setText(data.getWavelengthGrid());
            displayGridButton.setEnabled(true);
        }
        // The wavelength text is not copied directly; SNCHelper.getTooltip builds it from the
        // wavelength and its number.
        wavelengthTextField.setText(SNCHelper.getTooltip(data.getWavelength(), data.getWavelengthNo()));

        // The remote type is the opposite of the local state. "Originating" in any case, for
        // example "ORIGINATING", gives "Terminating". Any other value, including "Terminating",
        // gives "Originating".
        remoteEndPointTypeTextField.setText(data.getSNCepState().equalsIgnoreCase("Originating") ? "Terminating" : "Originating");
        remoteNodeTextField.setText(data.getRMTNODE());
        remoteEndPointTextField.setText(data.getRemoteEndPoint());

        sncIdTextField.setText(data.getAid());
        labelTextField.setText(data.getLabel());
        primaryStateTextField.setText(data.getPrimaryState());
        secondaryStateTextField.setText(data.getSecondaryState());
        sncStateTextField.setText(data.getActualSNCState());
        // The literal is on the left, so this comparison would return false instead of throwing if
        // the state were null. Every button below depends on this flag.
        boolean isSNCOriginating = "Originating" .equalsIgnoreCase(data.getSNCepState());
        // The route and status diagnostic buttons are enabled only for an originating end point.
        // For a "Terminating" record both stay disabled.
        sncRouteButton.setEnabled(isSNCOriginating);
        statusDiagnosticButton.setEnabled(isSNCOriginating);
        // The end-to-end button also needs SNCHelper to accept the state and primary state pair.
        // For example, an originating record whose primary state the helper rejects gets routes
        // and status enabled but this button disabled.
        endToEndDiagnosticButton.setEnabled(isSNCOriginating && SNCHelper.isEndToEndDiagnosticSupported(data.getSNCepState(), data.getPrimaryState()));

        dataPathFaultAlarmTimeField.setText(data.getDataPathFaultAlarmTimer());
    }

    /**
     * This method resets every text field to an empty string and disables all four buttons, which
     * puts the panel back to how the constructor leaves it. It is public, so callers can clear the
     * panel when nothing is selected.
     */
    public void setDefaultValues() {
        localEndPointTypeTextField.setText("");
        localEndPointTextField.setText("");
        wavelengthTextField.setText("");
        wavelengthGridTextField.setText("");
        displayGridButton.setEnabled(false);
        remoteEndPointTypeTextField.setText("");
        remoteNodeTextField.setText("");
        remoteEndPointTextField.setText("");
        sncIdTextField.setText("");
        labelTextField.setText("");
        primaryStateTextField.setText("");
        secondaryStateTextField.setText("");
        sncRouteButton.setEnabled(false);
        sncStateTextField.setText("");
        statusDiagnosticButton.setEnabled(false);
        endToEndDiagnosticButton.setEnabled(false);
        dataPathFaultAlarmTimeField.setText("");
    }
}
