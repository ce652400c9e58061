/*
 * Builds the "Add Routes" dialog, where a route is entered as form fields on the left and a hop
 * path on the right. The hop area has an available-hops table, an included-hops table, two mover
 * buttons and a neighbor selector. The constructor builds the whole layout once, through
 * getAddRoutesDialogPanel and the lazy getters it calls. The control-plane type info chosen at
 * construction decides which rows are shown, so SONET_SDH, L0 and other layers get different
 * forms. No listeners are attached here: widgets and table models are exposed through public
 * getters. getAddRoutesData reads the widgets and the controller's hop data into an AddRoutesData.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * Widget fields stay null until their getter or the panel build creates them. Once the constructor
 * has built the panel without error, every field the layout uses is set and each getter returns
 * the same instance on every call.
 */
public class AddRoutesDialogView extends JBusyDialog implements RoutingProfileConstants {
	
	private static final long serialVersionUID = 82768283615634921L;
	/**
	 * Backs idComboBox and is created by getIdComboModel with the entries 1 and 2.
	 */
	private IdComboModel idComboModel;
	private JPanel addRoutesDialogPanel;
	private JButton addDownButton;
	private JButton applyButton;
	private JButton wavelengthGridButton;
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
	private EditableAutoSelectCombo idComboBox;
	private JPanel includedTablePane;
	private JLabel labelLabel;
	private ControlPlaneHelper.CPJTextField wavelengthText;
	private JLabel wavelengthLabel;
	private JTextField labelText;
	private Box.Filler leftPanelFiller;
	private JPanel neighborSelectionPane;
	private JButton oKButton;
	private JButton removeLastUpButton;
	private JPanel routesDetailsLeftPanel;
	private JLabel shelfLabel;
	private JTextField shelfText;
	private JPanel tableMoverButtonPanel;
	private JComboBox usageTypeCombo;
	private JLabel usageTypeLabel;
	private JComboBox startingNodeCombo;
	private JLabel startingNodeLabel;
	/**
	 * transient keeps both tables out of Java serialization of the dialog. They are created by
	 * getIncludedHopsTable and getAvailableHopsTable, not by their own null checks.
	 */
	private transient SMTable includeTable;
	private transient SMTable availabletable;
	private JComboBox selectNeighborCombo;
	private JLabel selectNeighborLabel;
	private JLabel ovpnIdLabel = null;
	private JTextField ovpnIdText = null;
	/**
	 * Also acts as the creation flag for getIncludedHopsTable: the table is built only while this
	 * is still null.
	 */
	private IncludedHopsTableModel includedtableModel;
	private AvailableHopsTableModel availableTableModel;
	/**
	 * Used only by getAddRoutesData, which asks it for the DTL data and the terminal node, so it
	 * must be non-null before that method runs.
	 */
	private RoutesController controller = null;
	/**
	 * Read during the panel build to pick the ID label text and which rows are visible, so it has
	 * to be assigned before initialize runs.
	 */
	private ControlPlaneHelper.CPTypeInfo cpTypeInfo = null;
	
    /**
     * Constructor class accepts the parent frame control and boolean control to define the dialog box
     */
	public AddRoutesDialogView(JFrame parent, boolean modal,RoutesController aController, ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
		// cpTypeInfo is stored before initialize because building the panel reads it. The
		// controller is only needed later, by getAddRoutesData.
		super(parent,modal);
		this.cpTypeInfo = cpTypeInfo;
		controller = aController;
		initialize();
	}
	
	/**
	 * Initialize the required properties of the dialog box
	 * 
	 * @see #getAddRoutesDialogPanel()
	 */
	private void initialize() {
		// A RuntimeException thrown while building is printed by handleException and swallowed, so
		// construction completes even with a partly built content pane.
		try {
			setResizable(false);
			setTitle("Add Routes");
			setContentPane(getAddRoutesDialogPanel());
			// pack sizes the dialog to the preferred sizes set on the panels. With resizing turned
			// off, that size stays fixed.
			pack();
		} catch (final java.lang.RuntimeException ivjExc) {
			handleException(ivjExc);
		}
		// Runs outside the try and after the super call, so the dialog ends up modal whatever
		// value the constructor's modal argument had.
		setModal(true);
	}
	
	//Service method checks which kind of interface that is applicable for and then builds the GUI based upon the interface chosen
	private JPanel getAddRoutesDialogPanel() {
	      

		// Built at most once. The field is assigned before any child is added, so the nested calls
		// to this same method (when the left panel, button panel and hops panel are attached)
		// return the panel under construction instead of starting another build.
		if (this.addRoutesDialogPanel == null) {
            try {

		this.addRoutesDialogPanel = new JPanel();
		
		this.addRoutesDialogPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = null;
    	this.routesDetailsLeftPanel = new JPanel();
    	this.idLabel = new JLabel();
    	this.labelLabel = new JLabel();
    	this.wavelengthLabel = new JLabel();
    	this.usageTypeLabel = new JLabel();
    	this.usageTypeCombo = new JComboBox();
    	this.startingNodeLabel = new JLabel();
    	this.assocFailureHopPanel = new JPanel();
    	this.assocFailureHopOSRPNodeLabel = new JLabel();
    	this.assocFailureHopOSRPLinkLabel = new JLabel();
    	this.shelfLabel = new JLabel();
    	this.leftPanelFiller = new Box.Filler(new Dimension(5, 5), new Dimension(5, 5), new Dimension(5, 5));
    	this.buttonPanel = new JPanel();
    	this.hopsPanel = new JPanel();
    	this.availableTablePane = new JPanel();
    	this.tableMoverButtonPanel = new JPanel();
    	this.includedTablePane = new JPanel();
    	this.neighborSelectionPane = new JPanel();
    	this.selectNeighborLabel = new JLabel();

    	// With DISPOSE_ON_CLOSE, closing the window releases the dialog instead of hiding it, so
    	// showing the form again needs a new instance.
    	this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setTitle("Add Routes");
		this.getContentPane().setLayout(new GridBagLayout());

		// The left column is a fixed 300 by 320 form. Its rows are placed by gridy: shelf 0, ID 1,
		// label 2, usage type 4, OVPN ID 5, failure-hop box 6, wavelength 7, starting node 8, with
		// a filler at 9.
		this.routesDetailsLeftPanel.setMinimumSize(new Dimension(300, 320));
		this.routesDetailsLeftPanel.setPreferredSize(new Dimension(300, 320));
		this.routesDetailsLeftPanel.setLayout(new GridBagLayout());

		// Only the label text depends on the layer, through getIdLabel. The values a user can pick
		// come from the combo model.
		this.idLabel.setText(getIdLabel());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 10, 5, 0);
		this.routesDetailsLeftPanel.add(this.idLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 10);
		// getIdCombo creates the wrapper on first use. Its Swing component, not the wrapper
		// itself, is what goes into the grid.
		this.routesDetailsLeftPanel.add(this.getIdCombo().getComponent(), gridBagConstraints);

		this.labelLabel.setText("Label:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 5, 0);
		this.routesDetailsLeftPanel.add(this.labelLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 10);
		this.routesDetailsLeftPanel.add(this.getLabelText(), gridBagConstraints);

		// Row 3 has no component. GridBagLayout gives empty rows no height, so usage type sits
		// directly under the label row.
		this.usageTypeLabel.setText("Usage type:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 5, 0);
		this.routesDetailsLeftPanel.add(this.usageTypeLabel, gridBagConstraints);

		// A DefaultComboBoxModel built from an array selects its first entry, so "None" is
		// selected at start. getChangedValue and getAddRoutesData compare against this exact text,
		// so renaming it changes their results.
		this.usageTypeCombo.setModel(new DefaultComboBoxModel<String> (new String[] { "None",
			"Manual Switch To Protect" }));
		this.usageTypeCombo.setMinimumSize(new Dimension(140, 20));
		this.usageTypeCombo.setPreferredSize(new Dimension(140, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 10);
		this.routesDetailsLeftPanel.add(usageTypeCombo, gridBagConstraints);

		// Label and field are created here unconditionally and then hidden below for SONET_SDH and
		// L0, so only other layers show them.
		ovpnIdLabel = new JLabel("OVPN ID:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 5, 0);
		this.routesDetailsLeftPanel.add(ovpnIdLabel, gridBagConstraints);
	
		// Both calls return the same lazily created field, so the preferred size set here is kept
		// when it is added on the next lines.
		getOVPNIdTextField().setPreferredSize(new Dimension(140,20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 10);
		this.routesDetailsLeftPanel.add(getOVPNIdTextField(), gridBagConstraints);
		
		// A two-row sub-grid for node and link. It is hidden as a whole for SONET_SDH below, and
		// callers can toggle it through setAssociatedFailureHopsPanelVisible.
		this.assocFailureHopPanel.setBorder(BorderFactory.createTitledBorder("Associated Failure Hop"));
		this.assocFailureHopPanel.setMinimumSize(new Dimension(200, 70));
		this.assocFailureHopPanel.setPreferredSize(new Dimension(200, 70));
		this.assocFailureHopPanel.setRequestFocusEnabled(false);
		this.assocFailureHopPanel.setLayout(new GridBagLayout());

		this.assocFailureHopOSRPNodeLabel.setText("OSRP node:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 5, 0);
		this.assocFailureHopPanel.add(this.assocFailureHopOSRPNodeLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 5);
		this.assocFailureHopPanel.add(this.getAssocFailureHopOSRPNodeCombo(), gridBagConstraints);

		this.assocFailureHopOSRPLinkLabel.setText("OSRP link ID:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 5, 0);
		this.assocFailureHopPanel.add(this.assocFailureHopOSRPLinkLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 5);
		this.assocFailureHopPanel.add(this.getAddDialogAssocFailHopOSRPLinkCombo(), gridBagConstraints);
		// The link combo starts disabled and nothing in this class enables it.
		this.getAddDialogAssocFailHopOSRPLinkCombo().setEnabled(false);

		// The box spans both form columns at row 6 so its titled border lines up with the label
		// and field columns above.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 10, 8);
		this.routesDetailsLeftPanel.add(this.assocFailureHopPanel, gridBagConstraints);

		this.wavelengthLabel.setText("Wavelength grid:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 5, 0);
		this.routesDetailsLeftPanel.add(this.wavelengthLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 10);
		// Creating the wavelength field here, and the grid button and starting node combo just
		// after, is required before setCompVisibiltyForPhotonics runs, because it uses those
		// fields without null checks.
		this.routesDetailsLeftPanel.add(this.getWavelengthText(), gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// The negative left inset pulls the "..." button 10 pixels left, next to the wavelength
		// field in column 1.
		gridBagConstraints.insets = new Insets(0, -10, 5, 0);
		this.routesDetailsLeftPanel.add(this.getWavelenthGridButton(), gridBagConstraints);

		this.startingNodeLabel.setText("Starting node:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 5, 0);
		this.routesDetailsLeftPanel.add(this.startingNodeLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 10);
		this.routesDetailsLeftPanel.add(this.getStartingNodeCombo(), gridBagConstraints);

		// Shelf is added last but given gridy 0, so it appears above ID. GridBagLayout orders
		// cells by their constraints, not by the order of add calls.
		this.shelfLabel.setText("Shelf:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(10, 10, 5, 0);
		this.routesDetailsLeftPanel.add(this.shelfLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 5, 5, 10);
		this.routesDetailsLeftPanel.add(this.getShelfText(), gridBagConstraints);
		// The filler in column 2, row 9, takes all spare weight in both directions, which keeps
		// the real rows packed at the top left of the fixed-size panel.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		this.routesDetailsLeftPanel.add(this.leftPanelFiller, gridBagConstraints);
		// The left form occupies column 0, rows 0 to 4 of the main grid. The hops panel takes
		// column 1 and the buttons take row 6.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 10, 5, 5);
		this.getAddRoutesDialogPanel().add(this.routesDetailsLeftPanel, gridBagConstraints);

		// Button Panel
		this.buttonPanel.setMinimumSize(new Dimension(700, 30));
		this.buttonPanel.setPreferredSize(new Dimension(700, 30));
		this.buttonPanel.setLayout(new GridBagLayout());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		this.buttonPanel.add(this.getOkButton(), gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		this.buttonPanel.add(this.getCancelButton(), gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		this.buttonPanel.add(this.getApplyButton(), gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		this.buttonPanel.add(this.getHelpButton(), gridBagConstraints);
		// Row 6, spanning three columns, lies below both the left form (rows 0 to 4) and the hops
		// panel (rows 0 to 5), so the Ok/Cancel/Apply/Help row is at the bottom.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		this.getAddRoutesDialogPanel().add(this.buttonPanel, gridBagConstraints);
		// "Hops" panel
		this.hopsPanel.setBorder(BorderFactory.createTitledBorder(""));
		// Inner grid of the hops panel: neighbor selector at row 0, available table at row 1,
		// mover buttons at row 2 and included table at row 3.
		this.hopsPanel.setMinimumSize(new Dimension(380, 360));
		this.hopsPanel.setPreferredSize(new Dimension(380, 360));
		this.hopsPanel.setRequestFocusEnabled(false);
		this.hopsPanel.setLayout(new GridBagLayout());

		// Add available hop's table
		this.availableTablePane.setBorder(BorderFactory.createTitledBorder(null,"Available hops",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, null));
		this.availableTablePane.setMinimumSize(new Dimension(360, 130));
		this.availableTablePane.setName("Available table");
		this.availableTablePane.setPreferredSize(new Dimension(360, 130));
		// getAvailableHopsTable builds its model and table on the first of these calls. Later
		// calls return the same table, so both size settings land on one component.
		this.getAvailableHopsTable().getComponent().setMinimumSize(new Dimension(340, 95));
		this.getAvailableHopsTable().getComponent().setPreferredSize(new Dimension(340, 95));
		this.availableTablePane.add(this.getAvailableHopsTable().getComponent());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 10, 0, 10);
		this.hopsPanel.add(this.availableTablePane, gridBagConstraints);

		// Button Panel
		this.tableMoverButtonPanel.setMinimumSize(new Dimension(370, 30));
		this.tableMoverButtonPanel.setPreferredSize(new Dimension(370, 30));
		this.tableMoverButtonPanel.setLayout(new GridBagLayout());

		// addDown button
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		this.tableMoverButtonPanel.add(this.getAddDownButton(), gridBagConstraints);

		// removeLastUpButton button
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		this.tableMoverButtonPanel.add(this.getRemoveLast(), gridBagConstraints);
		// The mover row spans two columns at row 2, between the available table above and the
		// included table below.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		this.hopsPanel.add(this.tableMoverButtonPanel, gridBagConstraints);

		// Add included hop's table
		this.includedTablePane.setBorder(BorderFactory.createTitledBorder(null,"Included hops", TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, null));
		this.includedTablePane.setMinimumSize(new Dimension(360, 130));
		this.includedTablePane.setName("Included table");
		this.includedTablePane.setPreferredSize(new Dimension(360, 130));
		// As with the available table, the first call here builds the included model and table.
		// This happens before any outside caller can reach getIncludedHopsTableModel, which keeps
		// the table from being skipped.
		this.getIncludedHopsTable().getComponent().setMinimumSize(new Dimension(340, 95));
		this.getIncludedHopsTable().getComponent().setPreferredSize(new Dimension(340, 95));
		this.includedTablePane.add(this.getIncludedHopsTable().getComponent());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 10, 0, 10);
		this.hopsPanel.add(this.includedTablePane, gridBagConstraints);

		// Select neighbor selection component
		this.neighborSelectionPane.setMinimumSize(new Dimension(250, 25));
		this.neighborSelectionPane.setPreferredSize(new Dimension(250, 25));
		this.neighborSelectionPane.setLayout(new GridBagLayout());
		this.selectNeighborLabel.setText("Select neighbor:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(10, 10, 10, 0);
		this.neighborSelectionPane.add(this.selectNeighborLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(10, 0, 10, 10);
		this.neighborSelectionPane.add(this.getSelectNeighborCombo(), gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(10, 0, 10, 0);
		this.hopsPanel.add(this.neighborSelectionPane, gridBagConstraints);
		// The hops panel sits in column 1 and spans rows 0 to 5, beside the left form.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 6;
		gridBagConstraints.insets = new Insets(10, 0, 0, 10);
		this.getAddRoutesDialogPanel().add(this.hopsPanel, gridBagConstraints);

		//Single method service to control the visibility of controls based on OTN layers and Photonics layers
		setCompVisibiltyForPhotonics(false);

		//GUI will be build based upon the interface as chosen by the user like L0 or L1.
		if(cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.SONET_SDH.getLayer())){

			// SONET_SDH layer, matched ignoring case: the failure-hop box, usage type and OVPN ID
			// rows are hidden, and the photonic rows stay hidden from the call above. The hidden
			// usage combo still holds "None", so getAddRoutesData still reads the failure-hop
			// combos.
			this.assocFailureHopPanel.setVisible(false);
			// Usage type and OVPN ID do not apply to this layer
			getUsageTypeComboBox().setVisible(false);
			usageTypeLabel.setVisible(false);
			
			ovpnIdLabel.setVisible(false);
			getOVPNIdTextField().setVisible(false); 
		}else if(ControlPlaneHelper.isApplicableForL0(cpTypeInfo)){
			// For layers where ControlPlaneHelper.isApplicableForL0 is true, OVPN ID is hidden and
			// the starting node and wavelength rows are shown. Any other layer keeps every row
			// except those photonic ones.
			ovpnIdLabel.setVisible(false);
			getOVPNIdTextField().setVisible(false); 
			setCompVisibiltyForPhotonics(true);
		}

		} catch (final java.lang.RuntimeException ivjExc) {
			// The field was assigned at the start, so after a failure later calls return the
			// partly built panel and the build is never retried.
			handleException(ivjExc);
		}
		}

		return this.addRoutesDialogPanel;
	}
	
	/**
	 * This method will act as the single method service in setting the visibility of the controls based on OTN and PHOTONIC layer.
	 */
	private void setCompVisibiltyForPhotonics(boolean isVisible){
		// Uses the five fields directly, so it may run only after getStartingNodeCombo,
		// getWavelengthText and getWavelenthGridButton have created them, as the panel build does
		// first.
		startingNodeCombo.setVisible(isVisible);
		startingNodeLabel.setVisible(isVisible);
		wavelengthText.setVisible(isVisible);
		wavelengthLabel.setVisible(isVisible);
		wavelengthGridButton.setVisible(isVisible);

	}
	/**
	 * return label based upon the interface selected.
	 */
	private String getIdLabel() {
		// For example, an L0 type shows "ID(1-8192):" and any other type shows "ID(1-4096):". This
		// is display text only and does not limit the combo entries.
		if(ControlPlaneHelper.isApplicableForL0(cpTypeInfo)){
			return "ID(1-8192):";
		}
		return "ID(1-4096):";
	}
	
	/**
	 * Return the idCombo property value.
	 * 
	 * @return EditableAutoSelectCombo
	 */
	public EditableAutoSelectCombo getIdCombo() {
		// Made non-editable, so the user can choose only entries already in getIdComboModel. The
		// model is built first because the wrapper is constructed around it.
		if (idComboBox == null) {
			try {
				idComboBox = new EditableAutoSelectCombo(getIdComboModel());
				idComboBox.getComponent().setEditable(false);
				idComboBox.getComponent().setMinimumSize(new Dimension(140, 20));
				idComboBox.getComponent().setPreferredSize(new Dimension(140, 20));
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return idComboBox;
	}
	
	/**
	 * Togles the visiblity of a set of UI components that have to do with the Associated
	 * Failure Hop group box.
	 */
	public void setAssociatedFailureHopsPanelVisible(boolean flag) {
		// Sets the children as well as the panel, so their own visibility flags match the panel
		// when it is shown again. It needs the panel build to have created all five fields.
		assocFailureHopOSRPLinkCombo.setVisible(flag);
		assocFailureHopOSRPLinkLabel.setVisible(flag);
		assocFailureHopOSRPNodeCombo.setVisible(flag);
		assocFailureHopOSRPNodeLabel.setVisible(flag);
		assocFailureHopPanel.setVisible(flag);
	}
	
	/**
	 * Return the selectNeighborCombo property value.
	 */
	public JComboBox getSelectNeighborCombo() {
		// Created once. Items a caller adds later stay in this same instance, because the null
		// check is never true again.
		if (selectNeighborCombo == null) {
			try {
				selectNeighborCombo = new JComboBox();
				selectNeighborCombo.setMinimumSize(new Dimension(150, 20));
				selectNeighborCombo.setPreferredSize(new Dimension(150, 20));
				// ControlPlaneHelper.setTtipOnComboBox is applied to this combo, the starting node
				// combo and the OSRP node combo, but not to the OSRP link combo.
				ControlPlaneHelper.setTtipOnComboBox(selectNeighborCombo);
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return selectNeighborCombo;
	}
	/**
	 * Return the startingNodeCombo property value.
	 */
	public JComboBox getStartingNodeCombo() {
		if (startingNodeCombo == null) {
			try {
				startingNodeCombo = new JComboBox();
				startingNodeCombo.setMinimumSize(new Dimension(150, 20));
				startingNodeCombo.setPreferredSize(new Dimension(150, 20));
				ControlPlaneHelper.setTtipOnComboBox(startingNodeCombo);
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return startingNodeCombo;
	}
	
	
	/**
	 * Return the assocFailureHopOSRPLinkCombo property value.
	 * 
	 * @return javax.swing.JComboBox
	 */
	public JComboBox getAddDialogAssocFailHopOSRPLinkCombo() {
		// Fully qualified type on creation, but the same lazy pattern: one instance, shared with
		// the panel build and getAddRoutesData.
		if (assocFailureHopOSRPLinkCombo == null) {
			try {
				assocFailureHopOSRPLinkCombo = new javax.swing.JComboBox();
				assocFailureHopOSRPLinkCombo.setMinimumSize(new Dimension(150, 20));
				assocFailureHopOSRPLinkCombo.setPreferredSize(new Dimension(150, 20));
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return assocFailureHopOSRPLinkCombo;
	}
	
	/**
	 * Return the assocFailureHopOSRPNodeCombo property value.
	 * 
	 * @return javax.swing.JComboBox
	 */
	public JComboBox getAssocFailureHopOSRPNodeCombo() {
		if (assocFailureHopOSRPNodeCombo == null) {
			try {
				assocFailureHopOSRPNodeCombo = new javax.swing.JComboBox();
				assocFailureHopOSRPNodeCombo.setMinimumSize(new Dimension(150, 20));
				assocFailureHopOSRPNodeCombo.setPreferredSize(new Dimension(150, 20));
				ControlPlaneHelper.setTtipOnComboBox(assocFailureHopOSRPNodeCombo);
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return assocFailureHopOSRPNodeCombo;
	}
	
	/**
	 * Return the labelText property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getLabelText() {
		// Label text for the route, read by getAddRoutesData.
		if (labelText == null) {
			try {
				labelText = new javax.swing.JTextField();
				labelText.setMinimumSize(new Dimension(140, 20));
				labelText.setPreferredSize(new Dimension(140, 20));
				FilterDocument filterDoc = new FilterDocument();
				// The FilterDocument caps entry at 64 characters. It is installed with
				// setDocument, replacing the default document, so it governs all later typing and
				// setText calls.
				filterDoc.setMaxChars(64);
				labelText.setDocument(filterDoc);
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelText;
	}
	
	/**
	 * Returns the wavelengthText property value.
	 */
	public JTextField getWavelengthText() {
		// The field is a ControlPlaneHelper.CPJTextField returned as a plain JTextField, so
		// callers cannot reach its extra methods without a cast.
		if (wavelengthText == null) {
			try {
				wavelengthText = new ControlPlaneHelper.CPJTextField();
				wavelengthText.setMinimumSize(new Dimension(150, 20));
				wavelengthText.setPreferredSize(new Dimension(150, 20));
				// The input filter is built from WavelengthDialog.ALLOWED_CHARS and the other
				// arguments shown. The default value is set afterwards, so it is the field's
				// starting text.
				ControlPlaneHelper.setDocumentFilter(wavelengthText, WavelengthDialog.ALLOWED_CHARS, Integer.valueOf(96), true);
				wavelengthText.setText(WavelengthDialog.DEF_HEX_VALUES);

			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return wavelengthText;
	}
	
	/**
	 * Return the wavelengthGridButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getWavelenthGridButton() {
		// Unlike the other getters this one has no try/catch, so a RuntimeException here
		// propagates to the panel build's handler.
		if (wavelengthGridButton == null) {
			wavelengthGridButton = new JButton();
			wavelengthGridButton.setText("...");
			wavelengthGridButton.setMinimumSize(new Dimension(50, 20));
			wavelengthGridButton.setToolTipText(SNCConstants.LABEL_WAVELENGTHGRID_BUTTON);
		}
		return wavelengthGridButton;
	}
	
	/**
	 * Prints an exception caught while building the dialog.
	 * 
	 * @param exception
	 *            java.lang.RuntimeException
	 */
	private void handleException(final RuntimeException exception) {
		// Prints to standard error and returns, so each calling getter goes on to return whatever
		// it managed to create, which may still be null.
		exception.printStackTrace(System.err);
	}
	
	/**
	 * Returns true when the selected usage type is "None".
	 */
	public boolean getChangedValue() {

		// Worked cases: "None" selected gives true, "Manual Switch To Protect" gives false, and no
		// selection gives false.
		boolean changedValue = false;

		final Object selected = usageTypeCombo.getSelectedItem();
		if (selected != null && selected.toString().equals("None")) {
			changedValue = true;

		}

		return changedValue;
	}
	
    /**
     * This accessor provides access to the Usage Type combo box instance.
     */
    public JComboBox getUsageTypeComboBox() {
        // Returns the field with no lazy creation. It is null until the panel build has run, which
        // the constructor does.
        return this.usageTypeCombo;
    }
    
	/**
	 * Return the includeTable property value.
	 * 
	 * @return SMTable
	 */
	public SMTable getIncludedHopsTable() {
			// Creation is keyed on the model field, not on includeTable. If
			// getIncludedHopsTableModel ran first, this method would skip building and return
			// null. The panel build calls this first, so the table exists after construction.
			if (includedtableModel == null) {
				includedtableModel = new IncludedHopsTableModel();
				// Column definitions are read from the "routingProfiles.general" bundle under the
				// "Routes4." prefix. The available table uses "Routes3.".
				final ResourceAdapter bundle =
						new ResourceAdapter("routingProfiles.general", getClass().getClassLoader());
				TableViewDefinition viewDefinition = null;
				try {
					viewDefinition = new PropertiesTableView(bundle,"Routes4.");
				}
				catch (Exception e) {
					// If reading the view fails, viewDefinition stays null and that null is still
					// passed to SiteManagerTable.
					e.printStackTrace();
				}
				// include Table
				includeTable = new SiteManagerTable(viewDefinition,
						includedtableModel, null);
				// Row selection is off, and no automatic row sorter is created, so view rows stay
				// in model order for the included hop path.
				includeTable.getTable().setRowSelectionAllowed(false);
				includeTable.getTable().setAutoCreateRowSorter(false);
			}
		return includeTable;
	}
	
	/**
	 * Return the includedHopsTableModel property value.
	 */
	public IncludedHopsTableModel getIncludedHopsTableModel() {
		// Creates only the model and never the table. Calling this before getIncludedHopsTable
		// would stop that getter from building its table.
		if (includedtableModel == null) {
			includedtableModel = new IncludedHopsTableModel();
		}
		return includedtableModel;
	}
	
	/**
	 * Return the availableTable property value.
	 * 
	 * @return SMTable
	 */
	public SMTable getAvailableHopsTable() {
			// Same keying as the included table: the table is built only while availableTableModel
			// is null, so this must run before getAvailableHopsTableModel.
			if (availableTableModel == null) {
				availableTableModel = new AvailableHopsTableModel();
				final ResourceAdapter bundle =
						new ResourceAdapter("routingProfiles.general", getClass().getClassLoader());
				TableViewDefinition viewDefinition = null;
				try {
					viewDefinition = new PropertiesTableView(bundle,"Routes3.");
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				availabletable = new SiteManagerTable(viewDefinition,
						availableTableModel, null);
				// JTable.getColumn throws IllegalArgumentException if no column has this
				// identifier, and this code does not catch it. removeColumn only drops the column
				// from the view, so the model still holds OVPN ID values.
				TableColumn tColumn = availabletable.getTable().getColumn("OVPN ID");
		        availabletable.getTable().removeColumn(tColumn);

			}
		return availabletable;
	}
	
	/**
	 * Return the availableHopsTableModel property value.
	 */
	public AvailableHopsTableModel getAvailableHopsTableModel() {
		// Builds only the model. If this runs before getAvailableHopsTable, that getter returns
		// null from then on.
		if (availableTableModel == null) {
			try {
				availableTableModel = new AvailableHopsTableModel();
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return availableTableModel;
	}	
	
	/**
	 * Return the shelfText property value.
	 */
	public JTextField getShelfText() {
		// Read-only, so shelf text comes only from code calling setText. getAddRoutesData copies
		// it as is.
		if (shelfText == null) {
			try {
				shelfText = new javax.swing.JTextField();
				shelfText.setEditable(false);
				shelfText.setMinimumSize(new Dimension(180, 20));
				shelfText.setPreferredSize(new Dimension(180, 20));
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return shelfText;
	}
	
	/**
	 * Return the addDown button of the Add Route dialog.
	 */
	public JButton getAddDownButton() {
		if (addDownButton == null) {
			try {
				// The icon is looked up by key through resources. Zero margins and a fixed 60 by
				// 23 size keep the icon button compact in the mover row.
				addDownButton = new javax.swing.JButton(resources.getIcon("Routes.AddDownButton.Image"));
				addDownButton.setAlignmentX(0.5f);
				addDownButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
				addDownButton.setMaximumSize(new Dimension(60, 23));
				addDownButton.setMinimumSize(new Dimension(60, 23));
				addDownButton.setPreferredSize(new Dimension(60, 23));
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return addDownButton;
	}
	
	/**
	 * Return the removeLastUp button of the Add Route dialog.
	 */
	public JButton getRemoveLast() {
		if (removeLastUpButton == null) {
			try {
				// Its maximum width is 104 while its minimum and preferred widths are 99, so
				// GridBagLayout, which uses minimum and preferred sizes, lays it out at 99.
				removeLastUpButton = new JButton(resources.getIcon("Routes.RemoveLastUpButton.Image"));
				removeLastUpButton.setAlignmentX(0.5f);
				removeLastUpButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
				removeLastUpButton.setMaximumSize(new Dimension(104, 23));
				removeLastUpButton.setMinimumSize(new Dimension(99, 23));
				removeLastUpButton.setPreferredSize(new Dimension(99, 23));
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return removeLastUpButton;
	}
	
	/**
	 * Return the cancelButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getCancelButton() {
		if (cancelButton == null) {
			try {
				cancelButton = new javax.swing.JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMaximumSize(new Dimension(80, 23));
				cancelButton.setMinimumSize(new Dimension(80, 23));
				cancelButton.setPreferredSize(new Dimension(80, 23));
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return cancelButton;
	}
	
	/**
	 * Return the applyButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getApplyButton() {
		if (applyButton == null) {
			try {
				applyButton = new javax.swing.JButton();
				applyButton.setText("Apply");
				applyButton.setMaximumSize(new Dimension(80, 23));
				applyButton.setMinimumSize(new Dimension(80, 23));
				applyButton.setPreferredSize(new Dimension(80, 23));
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return applyButton;
	}
	/**
	 * Return the okButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getOkButton() {
		// The four bottom buttons share the fixed 80 by 23 size, so they keep equal width in the
		// button row.
		if (oKButton == null) {
			try {
				oKButton = new javax.swing.JButton();
				oKButton.setText("Ok");
				oKButton.setMaximumSize(new Dimension(80, 23));
				oKButton.setMinimumSize(new Dimension(80, 23));
				oKButton.setPreferredSize(new Dimension(80, 23));
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return oKButton;
	}
	
	/**
	 * Return the helpButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getHelpButton() {
		if (helpButton == null) {
			try {
				helpButton = new JButton();
				helpButton.setText("Help");
				helpButton.setMaximumSize(new Dimension(80, 23));
				helpButton.setMinimumSize(new Dimension(80, 23));
				helpButton.setPreferredSize(new Dimension(80, 23));
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return helpButton;
	}
	
	/**
	 * Return the idComboModel property value.
	 */
	public IdComboModel getIdComboModel() {
		// Seeds the model with exactly two IDs, 1 and 2. Since the ID combo is non-editable, these
		// are the only choices unless a caller changes the model.
		if (idComboModel == null) {
			try {
				ArrayList<Integer> idData = new ArrayList<Integer>();
				idData.add(Integer.valueOf(1));
				idData.add(Integer.valueOf(2));
				idComboModel = new IdComboModel(idData);
			} catch (final java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return idComboModel;
	}
	
	/**
	 * Gets AddRoutesData from the Add dialog with all the Entries.
	 * @return the entered route data
	 */
	public AddRoutesData getAddRoutesData(){
		// Every value starts as an empty string, so fields that are skipped below reach
		// AddRoutesData as "" rather than null.
		String shelf = "";
		String id = "";
		String label = "";
		String asfailhop = "";
		String dtlType = "";
		String dtlData = "";
		String termNode = "";
		String node = "";
		String linkId = "";
		String wavelengthGrid = "";

		if(getShelfText().getText() != null){
			shelf = getShelfText().getText().toString();
		}
		if(getLabelText().getText() != null){
			label = getLabelText().getText().toString();
		}
		// The ID is the selected item's text, for example "2" when the second seeded entry is
		// chosen, or "" with no selection.
		if(getIdCombo().getComponent().getSelectedItem() != null){
			id = getIdCombo().getComponent().getSelectedItem().toString();
		}
		
		// isVisible checks this field's own flag, set by setCompVisibiltyForPhotonics. For non-L0
		// layers it is false, so wavelengthGrid stays "" even though the field holds a default
		// value.
		if (getWavelengthText().isVisible() && getWavelengthText().getText().toString() != null) {
			wavelengthGrid = getWavelengthText().getText().toString();
		}
		// Both values come from the controller rather than from the tables in this dialog.
		dtlData = controller.getDTLData();

		termNode = controller.getTerminalNode();

		// Requires a selected usage type, since toString runs on the selection directly. The
		// initial "None" selection meets this.
		dtlType = usageTypeCombo.getSelectedItem().toString();
		if(dtlType != null && dtlType.toString().equals("None")){
			// Example: node "A" and link "3" give asfailhop "A,3". With node "A" and no link
			// selected, asfailhop stays "" while node is still "A".
			node = getAssocFailureHopOSRPNodeCombo().getSelectedItem() != null ? getAssocFailureHopOSRPNodeCombo().getSelectedItem().toString() : "";
			if(getAddDialogAssocFailHopOSRPLinkCombo().getSelectedItem() != null){
				linkId = getAddDialogAssocFailHopOSRPLinkCombo().getSelectedItem().toString();
				asfailhop = node + "," + linkId;
			}
		}else{
			// For "Manual Switch To Protect", asfailhop is "" and node keeps its initial "".
			asfailhop = "";
		}
		// linkId is not passed separately and reaches AddRoutesData only inside asfailhop.
		// termNode comes from the controller and node from the failure-hop combo.
		return new AddRoutesData(shelf, id, label, asfailhop, dtlType, dtlData, termNode, node, wavelengthGrid);

	}
	
	/**
     * @return Returns the ovpnIdText.
     */
	public JTextField getOVPNIdTextField() {
		// Created lazily like the other widgets. It is also called during the panel build, so the
		// field exists after construction.
		if (ovpnIdText == null) {
			ovpnIdText =  new JTextField();
			// The filter gets 0.0, 255.0 and OVPN_ID_REGEX. The starting text "0" is set after the
			// filter is installed.
			ControlPlaneHelper.setOvpnIdDocumentFilter(0.0,255.0,ovpnIdText,OVPN_ID_REGEX);
			ovpnIdText.setText("0");
		}
		return ovpnIdText;
	}
}
