/*
 * Collects and shows nineteen numeric values, grouped in four titled boxes labeled OTU2, OTU3,
 * OTU3E2 and OTU4, with one text field per ODU label, inside a modal busy dialog that has OK,
 * Cancel and Help buttons. The constructor creates every field before initialize() builds the
 * content pane, so the layout methods and setDocumentFilter can place and restrict fields that
 * already exist. Each field gets a ControlPlaneHelper filter with the bounds 0.0 and 1600.0.
 * Values leave the dialog through the four getXData methods as value:LABEL pairs joined by '&',
 * and populateBWFields reads that same format back into the fields by position.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A busy dialog holding four groups of bandwidth fields and a row of three buttons. Each group's
 * text fields are shared between three places: the layout code that places them, the data methods
 * that serialize them, and the field getters and setters.
 */
public class NodesOTNBWParamDialog extends JBusyDialog  implements OsrpResourceAdapter {
	
	/**
	 * The three buttons are created on first request by their getters. Code that runs before
	 * getButtonPanel should go through the getters, because these fields stay null until then.
	 */
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JButton helpButton = null;;
	/**
	 * Built once by getJBusyDialogContentPane, which caches it here so repeated calls return the
	 * same panel.
	 */
	private JPanel jBusyDialogContentPane = null;
	/**
	 * Cached by getButtonPanel. It also lets that method call itself safely while filling the
	 * panel.
	 */
	private JPanel buttonPanel = null;

	/**
	 * Each name gives its group and its ODU label. The position of a field within its group
	 * decides its slot in the serialized string, so the order in the getXData methods and in
	 * populateBWFields must match.
	 */
	private JTextField otu4Odu0TextField,otu4Odu1TextField,otu4Odu2TextField,otu4Odu2ETextField,otu4Odu3TextField,otu4Odu4TextField;
	private JTextField otu3EOdu0TextField,otu3EOdu1TextField,otu3EOdu2TextField,otu3EOdu2ETextField,otu3EOdu3TextField;
	private JTextField otu3Odu0TextField,otu3Odu1TextField,otu3Odu2TextField,otu3Odu2ETextField,otu3Odu3TextField;
	private JTextField otu2Odu0TextField,otu2Odu1TextField,otu2Odu2TextField;
	
	/**
	 * The modal flag goes to the superclass, but initialize() later calls setModal(true), so the
	 * dialog ends up modal even when false is passed here.
	 */
	public NodesOTNBWParamDialog(JFrame parent,boolean modal) {
		super(parent,modal);
		// All nineteen fields must exist before initialize() runs. getBWPanel adds them to panels
		// and setDocumentFilter configures them, and a null field there would throw inside
		// initialize's try block, where the exception is caught and dropped.
		otu4Odu0TextField = new JTextField();otu4Odu1TextField = new JTextField();otu4Odu2TextField = new JTextField();
		otu4Odu2ETextField = new JTextField();otu4Odu3TextField = new JTextField();otu4Odu4TextField = new JTextField();
		otu3EOdu0TextField = new JTextField();otu3EOdu1TextField = new JTextField();otu3EOdu2TextField = new JTextField();
		otu3EOdu2ETextField = new JTextField();otu3EOdu3TextField = new JTextField();
		otu3Odu0TextField = new JTextField();otu3Odu1TextField = new JTextField();otu3Odu2TextField = new JTextField();
		otu3Odu2ETextField = new JTextField();otu3Odu3TextField = new JTextField();
		otu2Odu0TextField = new JTextField();otu2Odu1TextField = new JTextField();otu2Odu2TextField = new JTextField();
		// Runs last, after every field is assigned.
		initialize();
	}
	
	/**
	 * Builds the whole dialog in a fixed order: the title, then the content pane (which creates
	 * the buttons), then pack(), which sizes the window from that content. Anything added to the
	 * content pane after pack() would not be included in the window size until pack() is called
	 * again.
	 */
	public void initialize() {		
		// A RuntimeException from any of these steps is caught and ignored. The steps after the
		// catch then still run, even if the content pane was never set.
		try {
			setResizable(false);
			// The title text comes from the resource bundle under a fixed key.
			setTitle(bundle.getStringSafely("Osrp.nodes.edit.bwthresholdsdialog.title"));		 		
			setContentPane(getJBusyDialogContentPane());
			// pack() must follow setContentPane, because it computes the window size from the
			// preferred sizes of the panels just installed.
			pack();			
			// Focus starts on Cancel.
			getCancelButton().requestFocus();
		} 
		catch (RuntimeException e) {
		}
		// Applies the help ID after the content pane exists, so the components built above are
		// present when the help system is set up.
		setHelpTag();
		// Forces the dialog modal no matter what flag reached the constructor.
		setModal(true);
		// Reads the button fields directly rather than through the getters. This works because
		// getJBusyDialogContentPane has already created all three buttons through getButtonPanel.
		Component[] buttons = { okButton, cancelButton, helpButton };
		// Runs after getButtonPanel's own matchWidth call, which used 80 and 21, so these values
		// of 75 and 21 are the last ones applied to the buttons.
		WidgetUtilities.matchWidth(buttons, 75, 21);
		// Making Cancel the root pane's default button means pressing Enter in the dialog triggers
		// Cancel, not OK.
		getRootPane().setDefaultButton(getCancelButton());
	}
	
	/**
	 * Creates the content pane once and returns the cached panel on every later call. Later calls
	 * never rebuild the field panels.
	 */
	private JPanel getJBusyDialogContentPane() {
		if (jBusyDialogContentPane == null) {
			jBusyDialogContentPane = new JPanel();
			// A single column: the bandwidth panel in row 1 above the button panel in row 2. Row 0
			// has no component, and GridBagLayout gives an empty row no height.
			jBusyDialogContentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraintsOsrptabPanel = new GridBagConstraints();				
			constraintsOsrptabPanel.gridx = 0;
			constraintsOsrptabPanel.gridy = 1;				
			// BOTH fill with weights of 1 lets the bandwidth panel take any extra space in both
			// directions.
			constraintsOsrptabPanel.fill = GridBagConstraints.BOTH;
			constraintsOsrptabPanel.weightx = 1;
			constraintsOsrptabPanel.weighty = 1;
			jBusyDialogContentPane.add(getBWPanel(), constraintsOsrptabPanel);

			GridBagConstraints constraintsButtonPanel = new GridBagConstraints();
			constraintsButtonPanel.gridx = 0;
			constraintsButtonPanel.gridy = 2;
			constraintsButtonPanel.gridwidth = 1;
			constraintsButtonPanel.gridheight = 1;
			// Anchored to the south with no fill, so the button panel keeps its preferred size and
			// sits at the bottom of its cell.
			constraintsButtonPanel.anchor = GridBagConstraints.SOUTH;
			constraintsButtonPanel.weightx = 0;
			constraintsButtonPanel.weighty = 1;
			// Gives 14 pixels above the buttons, 12 on each side and 10 below.
			constraintsButtonPanel.insets = new Insets(14, 12, 10, 12);			
			jBusyDialogContentPane.add(getButtonPanel(), constraintsButtonPanel);
		}
		return jBusyDialogContentPane;
	}
	
	/**
	 * Lays out the four group panels in a 2x2 grid: OTU2 and OTU3 in row 0, OTU3E2 and OTU4 in row
	 * 1. It builds a new panel on every call and re-adds the shared text fields, so it is meant to
	 * be called once; getJBusyDialogContentPane guarantees that through its null check.
	 */
	private JPanel getBWPanel() {
		JPanel bwPanel = new JPanel();
		bwPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // HORIZONTAL fill stretches each group box to the width of its grid column, so boxes in
        // the same column line up.
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        bwPanel.add(initOTU2Panel(),gridBagConstraints);
        
		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        bwPanel.add(initOTU3Panel(),gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        // Row 1 gets a top inset of 15 instead of 5, which puts extra space between the two rows
        // of group boxes.
        gridBagConstraints.insets = new Insets(15, 5, 5, 0);
        bwPanel.add(initOTU3E2Panel(),gridBagConstraints);
        
		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(15, 5, 5, 0);
        bwPanel.add(initOTU4Panel(),gridBagConstraints);

        // Filters go on after all four panels are built. Every field already exists from the
        // constructor, so this order changes nothing about which fields get a filter.
        setDocumentFilter();
		return bwPanel;
	}
	/**
	 * Builds the OTU2 group: one row of three label-and-field pairs in columns 0 to 5, for ODU0,
	 * ODU1 and ODU2.
	 */
	private JPanel initOTU2Panel() {
		JPanel otu2Panel = new JPanel();
		otu2Panel.setBorder(BorderFactory.createTitledBorder("OTU2"));
		otu2Panel.setLayout(new GridBagLayout());
		JLabel odu0Label = new JLabel("ODU0:");
		JLabel odu1Label = new JLabel("ODU1:");
		JLabel odu2Label = new JLabel("ODU2:");
		
		// Labels take a 5-pixel left inset and fields take none, so each field sits directly after
		// its label.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu2Panel.add(odu0Label,gridBagConstraints);
        
        // The ODU0 field's constraints set no insets, so they default to zero. The later fields
        // use a top and bottom inset of 5 instead.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Preferred, minimum and maximum sizes are all set to 40x16. GridBagLayout reads only the
        // preferred and minimum sizes, so the maximum has no effect inside these panels.
        otu2Odu0TextField.setPreferredSize(new Dimension(40, 16));
        otu2Odu0TextField.setMinimumSize(new Dimension(40, 16));
        otu2Odu0TextField.setMaximumSize(new Dimension(40, 16));
        otu2Panel.add(otu2Odu0TextField,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu2Panel.add(odu1Label,gridBagConstraints);

        otu2Odu1TextField.setPreferredSize(new Dimension(40, 16));
        otu2Odu1TextField.setMinimumSize(new Dimension(40, 16));
        otu2Odu1TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu2Panel.add(otu2Odu1TextField,gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu2Panel.add(odu2Label,gridBagConstraints);
        
        otu2Odu2TextField.setPreferredSize(new Dimension(40, 16));
        otu2Odu2TextField.setMinimumSize(new Dimension(40, 16));
        otu2Odu2TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu2Panel.add(otu2Odu2TextField,gridBagConstraints);
        
        // An empty label with a 40x16 preferred size in row 1 gives this box a second row. The
        // OTU3, OTU3E2 and OTU4 boxes each have two rows of fields.
        JLabel labelFiller = new JLabel("");
        labelFiller.setPreferredSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu2Panel.add(labelFiller,gridBagConstraints);
        return otu2Panel;
	}
	/**
	 * Builds the OTU3 group: ODU0, ODU1 and ODU2 in row 0, then ODU2E and ODU3 in row 1, each
	 * label followed by its field in the next column.
	 */
	private JPanel initOTU3Panel() {
		JPanel otu3Panel = new JPanel();
		otu3Panel.setBorder(BorderFactory.createTitledBorder("OTU3"));
		otu3Panel.setLayout(new GridBagLayout());
		JLabel odu0Label = new JLabel("ODU0:");
		JLabel odu1Label = new JLabel("ODU1:");
		JLabel odu2Label = new JLabel("ODU2:");
		JLabel odu2ELabel = new JLabel("ODU2E:");
		JLabel odu3Label = new JLabel("ODU3:");

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu3Panel.add(odu0Label,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        otu3Odu0TextField.setPreferredSize(new Dimension(40, 16));
        otu3Odu0TextField.setMinimumSize(new Dimension(40, 16));
        otu3Odu0TextField.setMaximumSize(new Dimension(40, 16));
        otu3Panel.add(otu3Odu0TextField,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu3Panel.add(odu1Label,gridBagConstraints);

        otu3Odu1TextField.setPreferredSize(new Dimension(40, 16));
        otu3Odu1TextField.setMinimumSize(new Dimension(40, 16));
        otu3Odu1TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu3Panel.add(otu3Odu1TextField,gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu3Panel.add(odu2Label,gridBagConstraints);
        
        otu3Odu2TextField.setPreferredSize(new Dimension(40, 16));
        otu3Odu2TextField.setMinimumSize(new Dimension(40, 16));
        otu3Odu2TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu3Panel.add(otu3Odu2TextField,gridBagConstraints);

        // The second row restarts at column 0. ODU2E therefore sits under ODU0 and ODU3 under
        // ODU1, leaving columns 4 and 5 of row 1 empty.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu3Panel.add(odu2ELabel,gridBagConstraints);
        
        otu3Odu2ETextField.setPreferredSize(new Dimension(40, 16));
        otu3Odu2ETextField.setMinimumSize(new Dimension(40, 16));
        otu3Odu2ETextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu3Panel.add(otu3Odu2ETextField,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu3Panel.add(odu3Label,gridBagConstraints);
        
        otu3Odu3TextField.setPreferredSize(new Dimension(40, 16));
        otu3Odu3TextField.setMinimumSize(new Dimension(40, 16));
        otu3Odu3TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu3Panel.add(otu3Odu3TextField,gridBagConstraints);
        return otu3Panel;
	}	
	/**
	 * Builds the OTU3E2 group. Its arrangement matches initOTU3Panel, but it uses the otu3E
	 * fields, which getOTU3E2Data reads.
	 */
	private JPanel initOTU3E2Panel() {
		JPanel otu3E2Panel = new JPanel();
		otu3E2Panel.setBorder(BorderFactory.createTitledBorder("OTU3E2"));
		otu3E2Panel.setLayout(new GridBagLayout());
		JLabel odu0Label = new JLabel("ODU0:");
		JLabel odu1Label = new JLabel("ODU1:");
		JLabel odu2Label = new JLabel("ODU2:");
		JLabel odu2ELabel = new JLabel("ODU2E:");
		JLabel odu3Label = new JLabel("ODU3:");

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu3E2Panel.add(odu0Label,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Same 40x16 size as every other field. Changing it here alone would make this box's
        // columns differ from its neighbors.
        otu3EOdu0TextField.setPreferredSize(new Dimension(40, 16));
        otu3EOdu0TextField.setMinimumSize(new Dimension(40, 16));
        otu3EOdu0TextField.setMaximumSize(new Dimension(40, 16));
        otu3E2Panel.add(otu3EOdu0TextField,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu3E2Panel.add(odu1Label,gridBagConstraints);

        otu3EOdu1TextField.setPreferredSize(new Dimension(40, 16));
        otu3EOdu1TextField.setMinimumSize(new Dimension(40, 16));
        otu3EOdu1TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu3E2Panel.add(otu3EOdu1TextField,gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu3E2Panel.add(odu2Label,gridBagConstraints);
        
        otu3EOdu2TextField.setPreferredSize(new Dimension(40, 16));
        otu3EOdu2TextField.setMinimumSize(new Dimension(40, 16));
        otu3EOdu2TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu3E2Panel.add(otu3EOdu2TextField,gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu3E2Panel.add(odu2ELabel,gridBagConstraints);
        
        otu3EOdu2ETextField.setPreferredSize(new Dimension(40, 16));
        otu3EOdu2ETextField.setMinimumSize(new Dimension(40, 16));
        otu3EOdu2ETextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu3E2Panel.add(otu3EOdu2ETextField,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu3E2Panel.add(odu3Label,gridBagConstraints);
        
        otu3EOdu3TextField.setPreferredSize(new Dimension(40, 16));
        otu3EOdu3TextField.setMinimumSize(new Dimension(40, 16));
        otu3EOdu3TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu3E2Panel.add(otu3EOdu3TextField,gridBagConstraints);
        return otu3E2Panel;
	}	
	/**
	 * Builds the OTU4 group: ODU0, ODU1 and ODU2 in row 0, and ODU2E, ODU3 and ODU4 in row 1. This
	 * is the only group that fills all six columns of both rows.
	 */
	private JPanel initOTU4Panel() {
		JPanel otu4Panel = new JPanel();
		otu4Panel.setBorder(BorderFactory.createTitledBorder("OTU4"));
		otu4Panel.setLayout(new GridBagLayout());
		JLabel odu0Label = new JLabel("ODU0:");
		JLabel odu1Label = new JLabel("ODU1:");
		JLabel odu2Label = new JLabel("ODU2:");
		JLabel odu2ELabel = new JLabel("ODU2E:");
		JLabel odu3Label = new JLabel("ODU3:");
		JLabel odu4Label = new JLabel("ODU4:");

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu4Panel.add(odu0Label,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        otu4Odu0TextField.setPreferredSize(new Dimension(40, 16));
        otu4Odu0TextField.setMinimumSize(new Dimension(40, 16));
        otu4Odu0TextField.setMaximumSize(new Dimension(40, 16));
        otu4Panel.add(otu4Odu0TextField,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu4Panel.add(odu1Label,gridBagConstraints);

        otu4Odu1TextField.setPreferredSize(new Dimension(40, 16));
        otu4Odu1TextField.setMinimumSize(new Dimension(40, 16));
        otu4Odu1TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu4Panel.add(otu4Odu1TextField,gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu4Panel.add(odu2Label,gridBagConstraints);
        
        otu4Odu2TextField.setPreferredSize(new Dimension(40, 16));
        otu4Odu2TextField.setMinimumSize(new Dimension(40, 16));
        otu4Odu2TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu4Panel.add(otu4Odu2TextField,gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu4Panel.add(odu2ELabel,gridBagConstraints);
        
        otu4Odu2ETextField.setPreferredSize(new Dimension(40, 16));
        otu4Odu2ETextField.setMinimumSize(new Dimension(40, 16));
        otu4Odu2ETextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu4Panel.add(otu4Odu2ETextField,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu4Panel.add(odu3Label,gridBagConstraints);
        
        otu4Odu3TextField.setPreferredSize(new Dimension(40, 16));
        otu4Odu3TextField.setMinimumSize(new Dimension(40, 16));
        otu4Odu3TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu4Panel.add(otu4Odu3TextField,gridBagConstraints);

        // The ODU4 pair fills columns 4 and 5 of row 1, which stay empty in the OTU3 and OTU3E2
        // boxes.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        otu4Panel.add(odu4Label,gridBagConstraints);
        
        otu4Odu4TextField.setPreferredSize(new Dimension(40, 16));
        otu4Odu4TextField.setMinimumSize(new Dimension(40, 16));
        otu4Odu4TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        otu4Panel.add(otu4Odu4TextField,gridBagConstraints);

		return otu4Panel;
	}		
	/**
	 * Lays the three buttons out left to right in columns 0 to 2 and caches the panel. Each button
	 * comes from its lazy getter, so the panel and the buttons are created together on the first
	 * call.
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraintsOKButton = new GridBagConstraints();
			constraintsOKButton.gridx = 0;
			constraintsOKButton.gridy = 0;
			constraintsOKButton.insets = new Insets(0, 0, 12, 4);

			// Calling getButtonPanel() from inside itself does not recurse endlessly: buttonPanel
			// was assigned just above, so the nested call skips the null branch and returns the
			// same panel.
			getButtonPanel().add(getOKButton(), constraintsOKButton);
			GridBagConstraints constraintsCancelButton = new GridBagConstraints();
			constraintsCancelButton.gridx = 1;
			constraintsCancelButton.gridy = 0;
			// OK and Cancel keep a 4-pixel right inset as a gap before the next button. Help, the
			// last button, has none.
			constraintsCancelButton.insets = new Insets(0, 0, 12, 4);

			getButtonPanel().add(getCancelButton(), constraintsCancelButton);
			GridBagConstraints constraintsHelpButton = new GridBagConstraints();
			constraintsHelpButton.gridx = 2;
			constraintsHelpButton.gridy = 0;
			constraintsHelpButton.insets = new Insets(0, 0, 12, 0);
			getButtonPanel().add(getHelpButton(), constraintsHelpButton);

			// Passes the three buttons with 80 and 21 to WidgetUtilities.matchWidth. initialize()
			// later calls it again with 75 and 21.
			Component[] components = new Component[] { getOKButton(), getCancelButton(), getHelpButton() };
			WidgetUtilities.matchWidth(components, 80, 21);
		}
		return buttonPanel;

	}
	/**
	 * Serializes the OTU2 fields as value:LABEL pairs joined by '&', in the order ODU0, ODU1,
	 * ODU2. For example, fields "10", "20" and an empty one give "10:ODU0&20:ODU1&:ODU2". An empty
	 * field leaves nothing before the colon, but its pair is still present.
	 */
	public String getOTU2Data() {
		return otu2Odu0TextField.getText()+":"+"ODU0"+
			   "&"+otu2Odu1TextField.getText()+":"+
			   "ODU1"+"&"+otu2Odu2TextField.getText()+":"+"ODU2";
	}
	/**
	 * Serializes the OTU3 fields as five pairs in the order ODU0, ODU1, ODU2, ODU2E, ODU3.
	 * populateBWFields reads them back by position, so this order must match the token indexes it
	 * uses for otu3Data.
	 */
	public String getOTU3Data() {
		return otu3Odu0TextField.getText()+":"+"ODU0"+"&"+otu3Odu1TextField.getText()+":"+
		       "ODU1"+"&"+otu3Odu2TextField.getText()+":"+"ODU2"+"&"+otu3Odu2ETextField.getText()+":"+
		       "ODU2E"+"&"+otu3Odu3TextField.getText()+":"+"ODU3";
	}
	/**
	 * Uses the same five-label layout as getOTU3E2Data's neighbor getOTU3Data, but reads the otu3E
	 * fields. Its output is what populateBWFields expects as otu3EData.
	 */
	public String getOTU3E2Data() {
		return otu3EOdu0TextField.getText()+":"+"ODU0"+"&"+otu3EOdu1TextField.getText()+":"+
	           "ODU1"+"&"+otu3EOdu2TextField.getText()+":"+"ODU2"+"&"+otu3EOdu2ETextField.getText()+":"+
	           "ODU2E"+"&"+otu3EOdu3TextField.getText()+":"+"ODU3";
	}
	/**
	 * Serializes the OTU4 fields as six pairs ending with ODU4, for example
	 * "1:ODU0&2:ODU1&3:ODU2&4:ODU2E&5:ODU3&6:ODU4".
	 */
	public String getOTU4Data() {
		return otu4Odu0TextField.getText()+":"+"ODU0"+"&"+otu4Odu1TextField.getText()+":"+
	           "ODU1"+"&"+otu4Odu2TextField.getText()+":"+"ODU2"+"&"+otu4Odu2ETextField.getText()+":"+
	           "ODU2E"+"&"+otu4Odu3TextField.getText()+":"+"ODU3"+"&"+otu4Odu4TextField.getText()+":"+
	           "ODU4";
	}
	/**
	 * Applies the same ControlPlaneHelper filter, with bounds 0.0 and 1600.0, to each of the
	 * nineteen fields. It acts on the objects held in the fields at the time it runs, so a field
	 * swapped in later through a setter does not get this filter here.
	 */
	private void setDocumentFilter() {
		// The two doubles are the lower and upper bounds passed to ControlPlaneHelper, and they
		// are the same for every field in the dialog.
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu2Odu0TextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu2Odu1TextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu2Odu2TextField);

		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu3Odu0TextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu3Odu1TextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu3Odu2TextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu3Odu2ETextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu3Odu3TextField);

		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu3EOdu0TextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu3EOdu1TextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu3EOdu2TextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu3EOdu2ETextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu3EOdu3TextField);

		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu4Odu0TextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu4Odu1TextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu4Odu2TextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu4Odu2ETextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu4Odu3TextField);
		ControlPlaneHelper.setDocumentFilter(0.0,1600.0,otu4Odu4TextField);
	}
	
	/**
	 * Fills the fields from strings in the getXData format, one string per group. An empty string
	 * skips its group and leaves those fields unchanged. Each argument must be non-null, because
	 * isEmpty is called on it directly.
	 */
	public void populateBWFields(String otu2Data, String otu3Data,
			String otu3EData, String otu4Data) {
		// A non-empty string must hold at least as many '&'-separated pairs as the group has
		// fields (three here). Fewer pairs make the indexing below throw
		// ArrayIndexOutOfBoundsException.
		if(otu2Data.isEmpty() == false) {
			// Pairs are matched to fields by position only, and the label after each colon is
			// never checked. A string whose pairs come in another order fills the wrong fields.
			String[] otuTokens = otu2Data.split("&");
			// Only element 0, the text before the first colon, is used. For ":ODU1", split gives
			// "" and "ODU1", so the field is set to an empty string. Anything after the first
			// colon is ignored.
			String[] odu0Tkns = otuTokens[0].split(":");
			String[] odu1Tkns = otuTokens[1].split(":");
			String[] odu2Tkns = otuTokens[2].split(":");
			// Tracing "5:ODU0&:ODU1&7.5:ODU2" through this branch sets the three OTU2 fields to
			// "5", "" and "7.5".
			this.otu2Odu0TextField.setText(odu0Tkns[0]);
			this.otu2Odu1TextField.setText(odu1Tkns[0]);
			this.otu2Odu2TextField.setText(odu2Tkns[0]);
		}
		// Requires at least five pairs, read in the order that getOTU3Data writes them.
		if(otu3Data.isEmpty() == false) {
			String[] otuTokens = otu3Data.split("&");
			String[] odu0Tkns = otuTokens[0].split(":");
			String[] odu1Tkns = otuTokens[1].split(":");
			String[] odu2Tkns = otuTokens[2].split(":");
			String[] odu2ETkns = otuTokens[3].split(":");
			String[] odu3Tkns = otuTokens[4].split(":");
			this.otu3Odu0TextField.setText(odu0Tkns[0]);
			this.otu3Odu1TextField.setText(odu1Tkns[0]);
			this.otu3Odu2TextField.setText(odu2Tkns[0]);
			this.otu3Odu2ETextField.setText(odu2ETkns[0]);
			this.otu3Odu3TextField.setText(odu3Tkns[0]);
		}
		// Fills the otu3E fields. The pair order and the count of five are the same as for
		// otu3Data.
		if(otu3EData.isEmpty() == false) {
			String[] otuTokens = otu3EData.split("&");
			String[] odu0Tkns = otuTokens[0].split(":");
			String[] odu1Tkns = otuTokens[1].split(":");
			String[] odu2Tkns = otuTokens[2].split(":");
			String[] odu2ETkns = otuTokens[3].split(":");
			String[] odu3Tkns = otuTokens[4].split(":");
			this.otu3EOdu0TextField.setText(odu0Tkns[0]);
			this.otu3EOdu1TextField.setText(odu1Tkns[0]);
			this.otu3EOdu2TextField.setText(odu2Tkns[0]);
			this.otu3EOdu2ETextField.setText(odu2ETkns[0]);
			this.otu3EOdu3TextField.setText(odu3Tkns[0]);
		}
		// Requires at least six pairs, the sixth being ODU4. A string with only five pairs fails
		// at index 5.
		if(otu4Data.isEmpty() == false) {
			String[] otuTokens = otu4Data.split("&");
			String[] odu0Tkns = otuTokens[0].split(":");
			String[] odu1Tkns = otuTokens[1].split(":");
			String[] odu2Tkns = otuTokens[2].split(":");
			String[] odu2ETkns = otuTokens[3].split(":");
			String[] odu3Tkns = otuTokens[4].split(":");
			String[] odu4Tkns = otuTokens[5].split(":");
			this.otu4Odu0TextField.setText(odu0Tkns[0]);
			this.otu4Odu1TextField.setText(odu1Tkns[0]);
			this.otu4Odu2TextField.setText(odu2Tkns[0]);
			this.otu4Odu2ETextField.setText(odu2ETkns[0]);
			this.otu4Odu3TextField.setText(odu3Tkns[0]);
			this.otu4Odu4TextField.setText(odu4Tkns[0]);
		}
	}
	
	/**
	 * Creates the OK button on the first call and returns the same instance after that. Its label
	 * comes from the bundle.
	 */
	public JButton getOKButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText(bundle.getStringSafely("dialog.button.ok"));
		}
		return okButton;
	}
	
	/**
	 * Created on first call like OK. initialize() also uses it for the initial focus and as the
	 * root pane's default button.
	 */
	public JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText(bundle
					.getStringSafely("dialog.button.cancel"));
		}
		return cancelButton;
	}
	
	/**
	 * Created on first call and cached in helpButton. Its label comes from the bundle.
	 */
	public JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton();
			helpButton.setText(
					bundle.getStringSafely("dialog.button.help"));
		}
		return helpButton;

	}

	/**
	 * Looks up the help ID in the resource bundle under the key "editNodesDialog" and registers it
	 * with HelpSystem for this dialog.
	 */
	private void setHelpTag() {
		HelpSystem.setHelpIDForAll(this, bundle.getStringSafely("editNodesDialog"));
	}

	/**
	 * Returns the field held right now. After a setter call, that can be a different object from
	 * the one shown in the dialog.
	 */
	public JTextField getOtu4Odu0TextField() {
		return otu4Odu0TextField;
	}

	/**
	 * Only replaces the reference. The field already placed in the OTU4 panel stays on screen,
	 * while getOTU4Data and populateBWFields switch to the new object, and the new field gets no
	 * document filter unless setDocumentFilter runs again. The other setters below follow the same
	 * rule.
	 */
	public void setOtu4Odu0TextField(JTextField otu4Odu0TextField) {
		this.otu4Odu0TextField = otu4Odu0TextField;
	}

	public JTextField getOtu4Odu1TextField() {
		return otu4Odu1TextField;
	}

	public void setOtu4Odu1TextField(JTextField otu4Odu1TextField) {
		this.otu4Odu1TextField = otu4Odu1TextField;
	}

	public JTextField getOtu4Odu2TextField() {
		return otu4Odu2TextField;
	}

	public void setOtu4Odu2TextField(JTextField otu4Odu2TextField) {
		this.otu4Odu2TextField = otu4Odu2TextField;
	}

	public JTextField getOtu4Odu2ETextField() {
		return otu4Odu2ETextField;
	}

	public void setOtu4Odu2ETextField(JTextField otu4Odu2ETextField) {
		this.otu4Odu2ETextField = otu4Odu2ETextField;
	}

	public JTextField getOtu4Odu3TextField() {
		return otu4Odu3TextField;
	}

	public void setOtu4Odu3TextField(JTextField otu4Odu3TextField) {
		this.otu4Odu3TextField = otu4Odu3TextField;
	}

	public JTextField getOtu4Odu4TextField() {
		return otu4Odu4TextField;
	}

	public void setOtu4Odu4TextField(JTextField otu4Odu4TextField) {
		this.otu4Odu4TextField = otu4Odu4TextField;
	}

	public JTextField getOtu3EOdu0TextField() {
		return otu3EOdu0TextField;
	}

	/**
	 * The parameter name differs from the field only in the case of one letter, so the assignment
	 * works without "this.". Renaming the parameter to match the field exactly would turn this
	 * into a self-assignment.
	 */
	public void setOtu3EOdu0TextField(JTextField otu3eOdu0TextField) {
		otu3EOdu0TextField = otu3eOdu0TextField;
	}

	public JTextField getOtu3EOdu1TextField() {
		return otu3EOdu1TextField;
	}

	/**
	 * As above, the lowercase "e" in the parameter name is what keeps it distinct from the otu3E
	 * field.
	 */
	public void setOtu3EOdu1TextField(JTextField otu3eOdu1TextField) {
		otu3EOdu1TextField = otu3eOdu1TextField;
	}

	public JTextField getOtu3EOdu2TextField() {
		return otu3EOdu2TextField;
	}

	public void setOtu3EOdu2TextField(JTextField otu3eOdu2TextField) {
		otu3EOdu2TextField = otu3eOdu2TextField;
	}

	public JTextField getOtu3EOdu2ETextField() {
		return otu3EOdu2ETextField;
	}

	public void setOtu3EOdu2ETextField(JTextField otu3eOdu2ETextField) {
		otu3EOdu2ETextField = otu3eOdu2ETextField;
	}

	public JTextField getOtu3EOdu3TextField() {
		return otu3EOdu3TextField;
	}

	public void setOtu3EOdu3TextField(JTextField otu3eOdu3TextField) {
		otu3EOdu3TextField = otu3eOdu3TextField;
	}

	/**
	 * Getters and setters for the OTU3 group follow. The panel built in initOTU3Panel keeps the
	 * fields that existed when the dialog was constructed.
	 */
	public JTextField getOtu3Odu0TextField() {
		return otu3Odu0TextField;
	}

	public void setOtu3Odu0TextField(JTextField otu3Odu0TextField) {
		this.otu3Odu0TextField = otu3Odu0TextField;
	}

	public JTextField getOtu3Odu1TextField() {
		return otu3Odu1TextField;
	}

	public void setOtu3Odu1TextField(JTextField otu3Odu1TextField) {
		this.otu3Odu1TextField = otu3Odu1TextField;
	}

	public JTextField getOtu3Odu2TextField() {
		return otu3Odu2TextField;
	}

	public void setOtu3Odu2TextField(JTextField otu3Odu2TextField) {
		this.otu3Odu2TextField = otu3Odu2TextField;
	}

	public JTextField getOtu3Odu2ETextField() {
		return otu3Odu2ETextField;
	}

	public void setOtu3Odu2ETextField(JTextField otu3Odu2ETextField) {
		this.otu3Odu2ETextField = otu3Odu2ETextField;
	}

	public JTextField getOtu3Odu3TextField() {
		return otu3Odu3TextField;
	}

	public void setOtu3Odu3TextField(JTextField otu3Odu3TextField) {
		this.otu3Odu3TextField = otu3Odu3TextField;
	}

	/**
	 * Getters and setters for the OTU2 group, the three fields that getOTU2Data serializes.
	 */
	public JTextField getOtu2Odu0TextField() {
		return otu2Odu0TextField;
	}

	public void setOtu2Odu0TextField(JTextField otu2Odu0TextField) {
		this.otu2Odu0TextField = otu2Odu0TextField;
	}

	public JTextField getOtu2Odu1TextField() {
		return otu2Odu1TextField;
	}

	public void setOtu2Odu1TextField(JTextField otu2Odu1TextField) {
		this.otu2Odu1TextField = otu2Odu1TextField;
	}

	public JTextField getOtu2Odu2TextField() {
		return otu2Odu2TextField;
	}

	/**
	 * Like the other setters, this changes only which object the data methods read. It does not
	 * change which field appears in the OTU2 panel.
	 */
	public void setOtu2Odu2TextField(JTextField otu2Odu2TextField) {
		this.otu2Odu2TextField = otu2Odu2TextField;
	}
}
