/*
 * Builds a dialog for picking a free VCP identifier and describing a connection: GEP flag and
 * name, label, connection type, and, for ODUFLEX only, base HO, tributary slots, ODUflex type,
 * client type and a GFP or CBR bit rate. Both constructors set the model and then call initialize,
 * which builds the field panel and the button row. The panel's getters fill the free-id list from
 * the model and the application's controller. Listeners on the type combo, radio buttons, GEP
 * checkbox and id combo show, hide or fill fields as the user edits. Subclasses supply help and
 * connection-id handling, and callers read isAccepted after the dialog closes.
 */
package com.sellara.optical.viking.connections.vcp.client;

import com.sellara.optical.viking.connections.otn.common.UtilOTNConnections;
import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;
import com.sellara.optical.viking.connections.vcp.common.VCPResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.client.Util;
import com.jalnovel.optical.viking.util.ConnIDSpecialCharLimitFieldExtended;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/*******************************************************************************
 * This class is for the VCP dialog box
 */
public abstract class VCPDialog extends JBusyDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Main content pane
	 */
	protected JPanel dialogContentPane;

	/** Ok, cancel, apply and help buttons. */
	protected JButton okButton, cancelButton,applyButton, helpButton;

	/** Cross-connect data panel. */
	protected JPanel connectionDataPanel;

	/** Cross-connect type combo box; E.G., ODU0, ODU1, etc */
	private JComboBox crossConnectionTypeCombo;

	/** Cross-connect type display field */
	protected JTextFieldNonEditable crossConnectTypeDisplay;

	/** Panel containing the VCP data */
	protected JPanel connectionPanel;

	/** VCP ID */
	protected JTextField vcpidTestField;

	/** VCP NUmberic Entry Field */
	protected NumberEntryField numEntryField;

	/** Automatic Selection Combo box*/
	protected EditableAutoSelectCombo vcpIdComboBox;

	/**VCP Combo box*/
	protected JComboBox vcpIdCB;

	/** GEP Check Box*/
	protected JCheckBox gepChkBox;

	/** GEP Name text field */
	protected JTextField gepName;
	
	/** Label  text field */
	protected JTextField label;
	 
	/** Bit rate combo box **/
	private JComboBox<String> bitRateCombo;
	
	/** Bit rate for GFP **/
	private JComboBox<String> gfpBitRateCombo;
	
	/** Bit rate for CBR **/
	private JComboBox<String> cbrBitRateCombo;
	

	/**ODUFlex type combo box**/
	private JComboBox oduFlexTypeCombo;
	
	/**Client type combo box **/
	private JComboBox clientTypeCombo;

	/** BASE HO combo box **/
	private JComboBox baseHoCombo;

	/** Label for BASE HO combo box **/
	private JLabel baseHoLabel;

	/** Number of tributary slots combo box **/
	private JComboBox numtsCombo;

	/** Label for number of tributary slots combo box **/
	private JLabel numtsLabel;

	/** Label for Oduflex Type combo box **/
	private JLabel oduFlexLabel;

	/** Label for Client Type combo box **/
	private JLabel clientTypeLabel;

	/** Label for bit rate combo boxes **/
	private JLabel bitRateLabel;
	
	/**
	 * The GFP and CBR radio buttons are not in a ButtonGroup; their listeners keep them exclusive
	 * and decide which of the two bit-rate combos is visible.
	 */
	private JRadioButton gfpRadioButton;
	private JRadioButton cbrRadioButton;
	private JComboBox oduFlexCombo;


	/**
	 * Maps each ODUflex type label shown in the combo to the value returned by
	 * getOduFlexTypeCombo. A HashMap gives no fixed order, so the combo lists these keys in hash
	 * iteration order, not in the order they are put here.
	 */
	private static final Map<String,String> oduflexTypeMap = new HashMap<>(); 
	static {
	    oduflexTypeMap.put("Unselected" , "Unselected");
		oduflexTypeMap.put("Framed GFP", "GFP_F");
	    oduflexTypeMap.put("Constant Bit Rate", "CBR");
	} 
	
	/**
	 * Maps each client type label shown in the combo to its returned value, for example "10G
	 * InfiniBand" to "10G_IB". "Constant Bit Rate" maps to "OTHER" here but to "CBR" in the
	 * ODUflex map, so the two maps must not be mixed.
	 */
	private static final Map<String,String> clientTypeMap = new HashMap<>(); 
	static {
	    clientTypeMap.put("NONE" , "NONE");
	    clientTypeMap.put("2.5G InfiniBand" , "2G5_IB");
	    clientTypeMap.put("5G InfiniBand" , "5G_IB");
	    clientTypeMap.put("10G InfiniBand" , "10G_IB");
	    clientTypeMap.put("20G InfiniBand" , "20G_IB");
	    clientTypeMap.put("30G InfiniBand" , "30G_IB");
	    clientTypeMap.put("40G InfiniBand" , "40G_IB");
	    clientTypeMap.put("60G InfiniBand" , "60G_IB");
	    clientTypeMap.put("80G InfiniBand" , "80G_IB");
	    clientTypeMap.put("Fibre Channel 400" , "FC400");
	    clientTypeMap.put("Fibre Channel 800" , "FC800");
	    clientTypeMap.put("Fibre Channel 1600" , "FC1600");
	    clientTypeMap.put("3G SDI NTSC" , "3GSDI_NTSC");
	    clientTypeMap.put("3G SDI PAL" , "3GSDI_PAL");
	    clientTypeMap.put("10G SDI NTSC" , "10GSDI_NTSC");
	    clientTypeMap.put("10G SDI PAL" , "10GSDI_PAL");
	    clientTypeMap.put("CPRI Level 4" , "CPRIL4");
	    clientTypeMap.put("CPRI Level 5" , "CPRIL5");
	    clientTypeMap.put("CPRI Level 6" , "CPRIL6");
	    clientTypeMap.put("Constant Bit Rate" , "OTHER");
	} 
	/** True if user clicked OK, false if user clicked Cancel or Help. */
	public boolean isAccepted = false;
	/** Model used by this dialog. */
	protected VCPModel ccModel;

	/** Owning application. */
	protected ApplicationI app;

	/**
	 * viking application instance
	 */
	protected Viking viking = null;
	/**
	 * List to store VCP Id -List of Integers (number generated)
	 */
	private ArrayList<Integer> vcpidList;

	/**
	 * Constructs a new VCPDialog.
	 * 
	 * @param appI
	 *            Owning application.
	 */
	public VCPDialog(final ApplicationI appI) {
		// The model is set before initialize because initialize builds the VCP id combo, and that
		// reads the model's shelf data and used-id list. If appI is not a VCPApplication, ccModel
		// stays null when initialize runs.
		super(Context.getFrame(appI), true);
		this.app = appI;
		if( appI instanceof VCPApplication ){
			viking = ((VCPApplication)app).getSession();
			setModel(((VikingShelfModel) viking.getShelfModel()).getVCPModel());
		}
		initialize();
		setResizable(false);
	}

	/**
	 * Detaches this dialog's listeners from its widgets before the superclass dispose, then clears
	 * the content pane's layout.
	 */
	@Override
	public void dispose() {
		okButton.removeActionListener(okActionListener);
		cancelButton.removeActionListener(cancelActionListener);
		helpButton.removeActionListener(helpActionListener);
		crossConnectIdentifierTextFieldExtd.removeKeyListener(connectionIDKeyListenerExtd);
		crossConnectionTypeCombo.removeActionListener(crossConnectionTypeComboActionListener);
		dialogContentPane.setLayout(null);
		super.dispose();
	}

	/**
	 * Builds the panel holding the VCP connection fields.
	 * @return connectionPanel
	 */
	public JPanel getConnectionPanel() {
		// Built once and cached. The grid puts labels in column 0 and fields in column 1, with
		// rows 0 to 6 for connection id, GEP, GEP name, label, connection type, the GFP/CBR radio
		// pair and the bit rate.
		if (connectionPanel != null)
			return connectionPanel;



		connectionPanel = new JPanel(new GridBagLayout());

		connectionPanel.add(new JLabel(VCPResourceAdapter.CONNECTIONID), Util
				.getConstraints(0, 0, 1, 1, 0, 4, 0, 0, 3, 13,
						0.0, 0.0));

		connectionPanel.add(getVCPIdCB().getComponent(), Util.getConstraints(1, 0, 2, 1,
				2, 4, 0, 0, 3, 17,
				.33, 0.0));

		connectionPanel.add(new JLabel(VCPResourceAdapter.GEP), Util.getConstraints(0, 1, 1, 1,
				0, 4, 0, 0, 3, 13, 0.0, 0.0));

		connectionPanel.add(getGEPCheckBox(), Util.getConstraints(1, 1, 1, 1, 2,
				4, 0, 0, 0, 17, 0.0, 0.0));

		connectionPanel.add(new JLabel(VCPResourceAdapter.GEPNAME), Util.getConstraints(0, 2, 1, 1,
				0, 4, 0, 0, 3, 13, 0.0, 0.0));

		connectionPanel.add(getGEPNameTextField(), Util.getConstraints(1, 2, 2, 1,
				2, 4, 0, 0, 3, 17,
				.33, 0.0));
		
		connectionPanel.add(new JLabel(VCPResourceAdapter.LABEL), Util.getConstraints(0, 3, 1, 1,
				0, 4, 0, 0, 3, 13, 0.0, 0.0));

		connectionPanel.add(getLabelTextField(), Util.getConstraints(1, 3, 2, 1,
				2, 4, 0, 0, 3, 17,
				0.0, 0.0));

		connectionPanel.add(new JLabel(VCPResourceAdapter.bundle.getString("vcp.cc.connectionType")),
				Util.getConstraints(0, 4, 1, 1, 0, 4, 0, 0, 3,
						13, 0.0, 0.0));

		// Building the type combo fires its listener while the items are added, before any buttons
		// exist; see enableOkApplyButtons.
		connectionPanel.add(getConnectionTypeComboBox(), Util.getConstraints(1, 4, 2, 1,
				2, 4, 0, 0, 3, 17,
				0.0, 0.0));
		
		JPanel cbrGefInnerPanel = new JPanel();
		cbrGefInnerPanel.add(getJRadioGFP() );
		cbrGefInnerPanel.add(Box.createRigidArea(new Dimension(0, 0)));
		cbrGefInnerPanel.add(getJRadioCBR() );

		connectionPanel.add(cbrGefInnerPanel, Util.getConstraints(1, 5, 1, 1,
				10, 5, 0, 0, 3,
				17, 0.10, 0.0));

		connectionPanel.add(getJLabelBitRate(), Util.getConstraints(0, 6, 1, 1,
				0, 10, 0, 0, 3, 17, 0.0, 0.0));
	        
	        //add these two to the same position in connection panel so that we can manage the visibility
		connectionPanel.add(getGFPBitRateCombo(), Util.getConstraints(1, 6, 1, 1, 2,
				5, 0, 0, 0, 17, .1, 0.0));
	
		// The CBR combo goes into the same cell as the GFP combo, row 6, column 1. The radio and
		// type listeners keep at most one of them visible.
		connectionPanel.add(getCBRBitRateCombo(), Util.getConstraints(1, 6, 1, 1, 2,
						5, 0, 0, 3, 17, .1, 0.0));


		Util.refresh(connectionPanel);

		return connectionPanel;
	}

	/**
	 * Makes a new field each call and replaces gepName, so it is meant to be called once, from
	 * getConnectionPanel. The name is capped at 92 characters and starts read-only; only the GEP
	 * checkbox listener makes it editable.
	 */
	protected JTextField getGEPNameTextField() {

		gepName = new JTextField();
		FilterDocument doc = new FilterDocument();
		doc.setMaxChars(92);
		gepName.setDocument(doc);
		gepName.setEditable(false);
		return gepName;
	}
	
	/**
	 * Makes a new 10-column field each call and replaces label. Input is capped at 64 characters
	 * by the filter document.
	 */
	protected JTextField getLabelTextField() {

		label = new JTextField(10);
		FilterDocument doc = new FilterDocument();
		doc.setMaxChars(64);
		label.setDocument(doc);
		return label;
	}

	/**
	 * Created lazily and empty; it is not placed on the connection panel built here.
	 */
	public JComboBox<String> getBitRateCombo() {
		if( bitRateCombo == null ) {
			bitRateCombo = new JComboBox<String>();
		}
			
		return bitRateCombo;
	}
	
	public JComboBox<String> getGFPBitRateCombo() {
		if( gfpBitRateCombo == null ) {
			// Built lazily from the ODU4 resize bit-rate options and cannot be edited, so only
			// listed rates can be chosen.
			gfpBitRateCombo = new JComboBox<String>( SNCConstants.ResizeBitRateOptionsForODU4.getValues() );
		}
			
		return gfpBitRateCombo;
	}

	public JComboBox<String> getCBRBitRateCombo() {
		if( cbrBitRateCombo == null ) {
			cbrBitRateCombo = new JComboBox<String>( SNCConstants.StandardCBRRates.getValues() );
			// Editable, so the user can type a rate not in the standard CBR list.
			cbrBitRateCombo.setEditable(true);
		}
			
		return cbrBitRateCombo;
	}


    protected JLabel getJLabelBaseHo() {
        if (baseHoLabel != null)
            return baseHoLabel;

        // Like the other label getters below, builds the label from the resource bundle on first
        // call and returns the same instance after that.
        baseHoLabel = new JLabel(VCPResourceAdapter.bundle.getString("vcp.cc.label.baseho"));

        return baseHoLabel;
    }

    protected JLabel getJLabelNumts() {
        if (numtsLabel != null)
            return numtsLabel;

        numtsLabel = new JLabel(VCPResourceAdapter.bundle.getString("vcp.cc.label.tribSlots"));

        return numtsLabel;
    }

    protected JLabel getJLabelOduflexType() {
        if (oduFlexLabel != null)
            return oduFlexLabel;

        oduFlexLabel = new JLabel(VCPResourceAdapter.bundle.getString("vcp.cc.label.oduflex"));

        return oduFlexLabel;
    }

    protected JLabel getJLabelClientType() {
        if (clientTypeLabel != null)
            return clientTypeLabel;

        clientTypeLabel = new JLabel(VCPResourceAdapter.bundle.getString("vcp.cc.label.clientType"));

        return clientTypeLabel;
    }

    protected JLabel getJLabelBitRate() {
        if (bitRateLabel != null)
            return bitRateLabel;

        bitRateLabel = new JLabel(VCPResourceAdapter.bundle.getString("vcp.cc.label.bitRate"));

        return bitRateLabel;
    }

    protected JRadioButton getJRadioGFP() {
    	if( gfpRadioButton != null ) {
    		return gfpRadioButton;
    	}
        
    	gfpRadioButton = new JRadioButton( VCPResourceAdapter.bundle.getString("vcp.cc.label.GFPbitRate") );
    	// GFP starts selected, to match the type listener, which shows the GFP combo and hides the
    	// CBR combo when ODUFLEX is chosen.
    	gfpRadioButton.setSelected( true );
    	gfpRadioButton.addActionListener( new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// A click toggles this ungrouped button. Clicking GFP while it is selected
				// deselects it, so CBR becomes selected and the CBR combo is shown. setSelected
				// fires no action event, so the CBR listener does not run in response.
				cbrRadioButton.setSelected( !gfpRadioButton.isSelected() );
				getGFPBitRateCombo().setVisible( gfpRadioButton.isSelected() );
				getCBRBitRateCombo().setVisible( cbrRadioButton.isSelected() );
			}
		});
    	
        return gfpRadioButton;
    }

    protected JRadioButton getJRadioCBR() {
    	if( cbrRadioButton != null ) {
    		return cbrRadioButton;
    	}
    	
    	cbrRadioButton = new JRadioButton( VCPResourceAdapter.bundle.getString("vcp.cc.label.CBRbitRate") );
    	// CBR starts unselected.
    	cbrRadioButton.setSelected( false );
    	cbrRadioButton.addActionListener( new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				gfpRadioButton.setSelected( !cbrRadioButton.isSelected() );
				// Each CBR click resets the CBR combo to its first standard rate, discarding any
				// typed value. A GFP click leaves the GFP combo's choice as it was.
				getCBRBitRateCombo().setSelectedIndex( 0 );
				getGFPBitRateCombo().setVisible( gfpRadioButton.isSelected() );
				getCBRBitRateCombo().setVisible( cbrRadioButton.isSelected() );
			}
		});
    	
        return cbrRadioButton;
    }

	protected EditableAutoSelectCombo getVCPIdCB() {
		// Built once. The check is on vcpIdCB, but the value returned is the wrapper
		// vcpIdComboBox. If building throws, the error is logged and the method returns whatever
		// vcpIdComboBox holds.
		if (vcpIdCB == null) {

			try {
				ArrayList VCPIdlist = getVCPIdList();
				JMarginTextField editor = new JMarginTextField();
				DoubleFilterDocument doc = new DoubleFilterDocument();
				// The editor accepts numbers from 1 to 1024, the same range getVCPIdList offers as
				// free ids.
				doc.setMaxValue(1024.0);
				doc.setMinValue(1.0);

				editor.setDocument(doc);
				IdComboModel idComboModel = new IdComboModel(VCPIdlist);

				// The first free ID is preselected only when one exists.
				if (!VCPIdlist.isEmpty()) {
					idComboModel.setSelectedItem(VCPIdlist.get(0).toString());
				}

				vcpIdCB = new JComboBox();
				vcpIdCB.setModel(idComboModel);
				vcpIdCB.setEditor(editor);
				vcpIdCB.setEditable(true);
				vcpIdCB.setPreferredSize(new Dimension(100, 20));
				// The wrapper shares the id model with vcpIdCB. The GEP-name listener is attached
				// to the wrapper's component so that changing the id refreshes the name.
				vcpIdComboBox = new EditableAutoSelectCombo(idComboModel, vcpIdCB);
				vcpIdComboBox.getComponent().addActionListener(vcpComboBoxActionListener);
			} catch (RuntimeException e) {
				Context.logError(e);
			}
		}

		return vcpIdComboBox;
	}

	/**
	 * Updates the GEP name when the selected VCP id changes.
	 */
	private ActionListener vcpComboBoxActionListener = new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
			// A name is derived only when an id is selected and the GEP box is checked. Otherwise
			// the GEP name field is cleared and made non-editable and disabled.
			if (vcpIdComboBox.getComponent().getSelectedItem() != null && gepChkBox.isSelected()) {
				getGepNameValue();
			} else {
				gepName.setEditable(false);
				gepName.setEnabled(false);
				gepName.setText("");
			}
		}
	};

	/**
	 * Fills the GEP name from the selected table row, or from the add dialog's
	 * data when no row is selected.
	 */
	private void getGepNameValue() {
		VCPApplicationData oldVCPData =null;
		// Holds the number of selected table rows, not a row index. One or more selected rows take
		// the first branch, and no selection takes the add-dialog branch.
		int selectedRow = ((VCPApplication) app).getControl().getTable().getSelectedModelRows().size();
		if (selectedRow != -1 && selectedRow != 0) {
			oldVCPData = ((VCPApplication) app)
					.getVCPController().getVCPTableModel().getdata().get(((VCPApplication) app)
							.getControl().getTable().getSelectedModelRows().get(0));
			// Uses the first selected row's AID text as the GEP name and also writes it into that
			// row's data object, so the table data changes even if the dialog is cancelled.
			gepName.setText(oldVCPData.getAID().toString());
			oldVCPData.setGepName(oldVCPData.getAID().toString());
		} else if (selectedRow == 0) {
			// With no row selected, the name comes from the add dialog's data for the controller's
			// current shelf. If that data is null, the field keeps its current text.
			VCPApplicationData vcpData = ((VCPApplication) app)
					.getVCPController().getAddDialog().getVcpData(((VCPApplication) app)
							.getVCPController().getCurrentSelectedShelf());
			if (null != vcpData) {
				gepName.setText(vcpData.getAID().toString());
			}
		}

	}

	protected JCheckBox getGEPCheckBox() {
		// Makes a new checkbox each call and attaches the listener again, so it is meant to be
		// called once, from getConnectionPanel.
		gepChkBox = new JCheckBox();
		gepChkBox.setEnabled(true);
		gepChkBox.addActionListener(gepChkBoxActionListener);
		return gepChkBox;
	}

	private ActionListener gepChkBoxActionListener = new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
			if (gepChkBox.isSelected()) {
				gepName.setEditable(true);
				// The field is made editable but left disabled, so it shows the derived name while
				// the user cannot type into it.
				gepName.setEnabled(false);
				getGepNameValue();
			} else {
				// Unchecking clears the name and locks the field again, the same as the id
				// listener's else branch.
				gepName.setEditable(false);
				gepName.setEnabled(false);
				gepName.setText("");
			}

		}

	};
	
	public JButton getApplyButton(){
		return applyButton;
	}

	protected JComboBox getConnectionTypeComboBox() {
		if (crossConnectionTypeCombo != null)
			return crossConnectionTypeCombo;
		// The listener is attached before the items are added. The first addItem selects "ODU0"
		// and fires it, so the ODUFLEX-only fields start hidden.
		crossConnectionTypeCombo = new JComboBox();
		crossConnectionTypeCombo.setPreferredSize(new Dimension(140, 20));
		crossConnectionTypeCombo.setEditable(false);
		crossConnectionTypeCombo.addActionListener(crossConnectionTypeComboActionListener);
		crossConnectionTypeCombo.addItem("ODU0");
		crossConnectionTypeCombo.addItem("ODU1");
		crossConnectionTypeCombo.addItem("ODU2");
		crossConnectionTypeCombo.addItem("ODU2E");
		crossConnectionTypeCombo.addItem("ODU3");
		crossConnectionTypeCombo.addItem("ODU4");
		// Only "ODUFLEX" shows the extra fields; the listener compares the type name without
		// regard to case.
		crossConnectionTypeCombo.addItem("ODUFLEX");

		return crossConnectionTypeCombo;
	}

    /** Action listener for connection type combo box. */
    private ActionListener crossConnectionTypeComboActionListener = new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
            if (getcrossConnectionTypeCombo()!= null) {
    			// ODUFLEX shows base HO, tributary slots, ODUflex type, client type and the
    			// bit-rate controls, with GFP shown and CBR hidden by default. This branch leaves
    			// the OK/Apply enabled state as it is.
    			if (getcrossConnectionTypeCombo().equalsIgnoreCase("ODUFLEX")) {
    				getJLabelBaseHo().setVisible(true);
    				getBaseHoComboBox().setVisible(true);
    				getJLabelNumts().setVisible(true);
    				getNumtsComboBox().setVisible(true);

    				getJLabelOduflexType().setVisible(true);
    				getOduFlexTypeComboBox().setVisible(true);
    				getJLabelBitRate().setVisible(true);
    				getJRadioGFP().setVisible( true );
    				getJRadioCBR().setVisible( true );
    				getGFPBitRateCombo().setVisible( true );	// default to GFP
    				getCBRBitRateCombo().setVisible( false );
    				
    				getJLabelClientType().setVisible(true);
    				getClientTypeComboBox().setVisible(true);
    			} else {
    				// Any other type hides all ODUflex-only controls and re-enables OK and Apply.
    				getJLabelBaseHo().setVisible(false);
    				getBaseHoComboBox().setVisible(false);
    				getJLabelNumts().setVisible(false);
    				getNumtsComboBox().setVisible(false);

    				getJLabelOduflexType().setVisible(false);
    				getOduFlexTypeComboBox().setVisible(false);
    				getJLabelBitRate().setVisible(false);
    				getJRadioGFP().setVisible( false );
    				getJRadioCBR().setVisible( false );
    				getGFPBitRateCombo().setVisible( false );
    				getCBRBitRateCombo().setVisible( false );
    				
    				getJLabelClientType().setVisible(false);
    				getClientTypeComboBox().setVisible(false);
    				enableOkApplyButtons();
    			}
            }
            else {
				// With no type selected, this hides the same controls as above except the two
				// radio buttons, and leaves the buttons as they are.
				getJLabelBaseHo().setVisible(false);
				getBaseHoComboBox().setVisible(false);
				getJLabelNumts().setVisible(false);
				getNumtsComboBox().setVisible(false);

				getJLabelOduflexType().setVisible(false);
				getOduFlexTypeComboBox().setVisible(false);
				getJLabelBitRate().setVisible(false);
				getGFPBitRateCombo().setVisible( false );
				getCBRBitRateCombo().setVisible( false );
				getJLabelClientType().setVisible(false);
				getClientTypeComboBox().setVisible(false);

			}
        }
    };


	/**
	 * 
	 * @return JComboBox with Oduflex types
	 */

	protected JComboBox getOduFlexTypeComboBox() {
		if (oduFlexTypeCombo != null)
			return oduFlexTypeCombo;

        // Built lazily. Items come from the ODUflex map keys, so the first one in hash order
        // becomes the initial selection.
        oduFlexTypeCombo = new JComboBox();
        oduFlexTypeCombo.setPreferredSize(new Dimension(140, 20));
		oduFlexTypeCombo.setEditable(false);
		
		for (String values : oduflexTypeMap.keySet()) {
			oduFlexTypeCombo.addItem(values);
		}
		
		return oduFlexTypeCombo;
	}
	
	/**
	 * 
	 * @return selected oduflex type
	 */
	public String getOduFlexTypeCombo() {
		// Needs getOduFlexTypeComboBox to have run first, because it reads the field directly.
		// Returns the mapped value, for example "Framed GFP" gives "GFP_F", and null if nothing is
		// selected.
		String selectedValue = (String)oduFlexTypeCombo.getSelectedItem();
		return oduflexTypeMap.get(selectedValue);
	}

	/**
	 * 
	 * @return JComboBox with Client types
	 */
	protected JComboBox getClientTypeComboBox() {
		if (clientTypeCombo != null)
			return clientTypeCombo;

		// Built lazily from the client map keys, then "NONE" is selected explicitly because the
		// hash order would otherwise choose the first item.
		clientTypeCombo = new JComboBox();
		clientTypeCombo.setPreferredSize(new Dimension(140, 20));
		clientTypeCombo.setEditable(false);
		
		for (String values : clientTypeMap.keySet()) {
			clientTypeCombo.addItem(values);
		}

		clientTypeCombo.setSelectedItem("NONE");

		return clientTypeCombo;
	}
	/**
	 * 
	 * @return selected client type
	 */
	public String getClientTypeCombo() {
		// Needs getClientTypeComboBox to have run first. Maps the label to its value, for example
		// "CPRI Level 5" gives "CPRIL5".
		String selectedValue = (String)clientTypeCombo.getSelectedItem();
		return clientTypeMap.get(selectedValue);
	}
	
	
	/**
	 * 
	 * @param selectedValue
	 * @return String key for Oduflextype
	 */
	public String getOduFlexTypeComboKey(String selectedValue) {
		// Reverse lookup from an ODUflex value to its label, for example "CBR" gives "Constant Bit
		// Rate". An unknown or null value returns "". If two labels shared a value, the last one
		// in hash order would win.
		String key ="";
		for (String keyValue : oduflexTypeMap.keySet()) {
		    if (oduflexTypeMap.get(keyValue).equals(selectedValue)) {
		    	key=keyValue;
		    }
		} 
		return key;		
	}
	/**
	 * 
	 * @param selectedValue
	 * @return String key for ClientType
	 */
	public String getClientTypeComboKey(String selectedValue) {
		// Reverse lookup over the client map, for example "OTHER" gives "Constant Bit Rate". It
		// returns "" when nothing matches.
		String key ="";
		for (String keyValue : clientTypeMap.keySet()) {
		    if (clientTypeMap.get(keyValue).equals(selectedValue)) {
		    	key=keyValue;
		    }
		} 
		return key;		
	}


	protected JComboBox getBaseHoComboBox() {
		if (baseHoCombo != null)
			return baseHoCombo;

		baseHoCombo = new JComboBox();
		baseHoCombo.setPreferredSize(new Dimension(140, 20));
		baseHoCombo.setEditable(false);

		// The base HO choices are ODU2, ODU3 and ODU4, and ODU2 is selected first.
		baseHoCombo.addItem("ODU2");
		baseHoCombo.addItem("ODU3");
		baseHoCombo.addItem("ODU4");

		return baseHoCombo;
	}

	/**
	 * 
	 * @return baseHo
	 */
	public String getBaseHoCombo() {
		return (String) baseHoCombo.getSelectedItem();
	}

	protected JComboBox getNumtsComboBox() {
		if (numtsCombo != null)
			return numtsCombo;

		numtsCombo = new JComboBox();
		numtsCombo.setPreferredSize(new Dimension(140, 20));
		numtsCombo.setEditable(false);

		// Adds Integer items from 3 to 80 inclusive, 78 slot counts, with 3 selected first.
		// getNumtsCombo relies on this by casting the selection to Integer.
		for (int i = 3; i <= 80; i++) {
			numtsCombo.addItem(i);
		}

		return numtsCombo;
	}

	/**
	 * 
	 * @return Numts
	 */
	public Integer getNumtsCombo() {
		return (Integer) numtsCombo.getSelectedItem();

	}

	public String getcrossConnectionTypeCombo() {
		// Reads the type combo field directly and returns null when nothing is selected; the type
		// listener handles that case in its outer else branch.
		return (String) crossConnectionTypeCombo.getSelectedItem();

	}

	/**
	 * @return crossConnectTypeDisplay
	 */
	protected JTextFieldNonEditable getConnectionTypeTextField() {
		if (crossConnectTypeDisplay != null)
			return crossConnectTypeDisplay;

		crossConnectTypeDisplay = new JTextFieldNonEditable("test");

		return crossConnectTypeDisplay;
	}

	/**
	 * Returns the ccModel.
	 * 
	 * @return The ccModel.
	 */
	public VCPModel getModel() {
		return ccModel;
	}

	/**
	 * Called by the Help listener, which clears isAccepted but leaves the dialog visible.
	 */
	public abstract void handleHelpButton();

	/** Action listener for the OK button. */
	private ActionListener okActionListener = new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
			// Callers read isAccepted after the dialog is hidden; only this listener sets it to
			// true.
			isAccepted = true;
			setVisible(false);
		}
	};

	/** Action listener for the Cancel button. */
	private ActionListener cancelActionListener = new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
			// Cancel hides the dialog the same way OK does, but marks it as not accepted.
			isAccepted = false;
			setVisible(false);
		}
	};

	/** Action listener for the Help button. */
	private ActionListener helpActionListener = new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
			isAccepted = false;
			handleHelpButton();
		}
	};

	/**
	 * Initializes this dialog. This method is called from the constructor.
	 */
	private void initialize() {
		// This runs from the constructor after the listener fields are assigned, because field
		// initializers run before the constructor body, so the buttons get non-null listeners.
		setSize(new Dimension(400, 400));
		dialogContentPane = new JPanel();
		dialogContentPane.setLayout(new GridBagLayout());
		dialogContentPane
				.add(getConnectionPanel(), Util.getConstraints(0, 0, 3, 1, 1,
						0, 10, 0, 10, 10, 1.0, 1.0));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());

		okButton = new JButton(VCPResourceAdapter.OK);
		okButton.addActionListener(okActionListener);
		buttonPanel.add(okButton, Util.getConstraints(0, 0, 1, 1, 0,
				0, 5, 5, 0, 10, 1.0, 0.0));

		cancelButton = new JButton(VCPResourceAdapter.CANCEL);
		cancelButton.addActionListener(cancelActionListener);
		buttonPanel.add(cancelButton, Util.getConstraints(1, 0, 1, 1, 0,
				0, 5, 5, 0, 10, 1.0, 0.0));
		
		applyButton = new JButton(VCPResourceAdapter.APPLY);
		// Apply is hidden and has no listener here. It is still sized with the other buttons, and
		// disableOkApplyButtons and enableOkApplyButtons still toggle it.
		applyButton.setVisible(false);
		buttonPanel.add(applyButton,  Util.getConstraints(2 , 0, 1, 1, 0,
				0, 5, 5, 0, 10, 1.0, 0.0));
		

		helpButton = new JButton(VCPResourceAdapter.HELP);
		helpButton.addActionListener(helpActionListener);
		buttonPanel.add(helpButton, Util.getConstraints(4, 0, 1, 1, 0,
				0, 5, 5, 0, 10, 1.0, 0.0));

		// Set all the buttons to same width/height.
		Dimension size = Util.getPreferredSize();
		// All four buttons are set to the shared preferred width and height from Util.
		Component[] buttons = new Component[] { cancelButton, helpButton, okButton, applyButton };
		WidgetUtilities.matchWidth(buttons, size.width, size.height);

		dialogContentPane
				.add(buttonPanel, Util.getConstraints(0, 1, 4, 1, 0,
						10, 0, 10, 0, 10, 0.0, 0.0));

		setContentPane(dialogContentPane);

		Util.refresh(dialogContentPane);
	}

	/**
	 * Pop this dialog open on the screen.
	 */
	public void popUp() {
		// Centres the dialog over the application frame and shows it, then refreshes the content
		// pane once show returns.
		WidgetUtilities.center(Context.getFrame(app), this);
		show();

		UtilOTNConnections.refresh(dialogContentPane);
	}

	/**
	 * Set the model for the dialog.
	 * 
	 * @param model
	 *            The model for this dialog.
	 */
	public void setModel(final VCPModel model) {
		ccModel = model;
	}

	/** Action listener for the connectionIdentifier combo. */
	protected ActionListener connectionIDListener = new ActionListener() {
		// Passes each action to the subclass's handleConnectionIDChange.
		public void actionPerformed(final ActionEvent e) {
			handleConnectionIDChange();
		}
	};

	/** Stored Connection Identifier field for extended cross-connect naming scheme. */
	protected ConnIDSpecialCharLimitFieldExtended crossConnectIdentifierTextFieldExtd;


	/**
	 * Constructs a new VCPDialog.
	 * 
	 * @param vcpModel
	 *            The model for this VCPDialog.
	 * @param appl
	 *            Owning application.
	 */
	public VCPDialog(final VCPModel vcpModel, final ApplicationI appl) {
		// Unlike the other constructor, this one takes the model as given, even when appl is a
		// VCPApplication. The model is still set before initialize, which needs it to build the
		// free-id list.
		super(Context.getFrame(appl), true);
		this.app = appl;
		if( appl instanceof VCPApplication ){
			viking = ((VCPApplication)appl).getSession();
		}
		setModel(vcpModel);
		initialize();
		setResizable(false);
	}

	/**
	 * @return Stored Connection Identifier field for extended cross-connect naming scheme.
	 */
	protected JTextField getConnectionIDTextField() {
		if (crossConnectIdentifierTextFieldExtd != null)
			return crossConnectIdentifierTextFieldExtd;
		// Built lazily from the model's session, so getModel must not be null when this is first
		// called. The key listener attached here is the one dispose removes.
		crossConnectIdentifierTextFieldExtd = new ConnIDSpecialCharLimitFieldExtended(getModel().session);
		crossConnectIdentifierTextFieldExtd.setText("");
		crossConnectIdentifierTextFieldExtd.setEditable(true);
		crossConnectIdentifierTextFieldExtd.addKeyListener(connectionIDKeyListenerExtd);

		return crossConnectIdentifierTextFieldExtd;
	}

	protected ArrayList getVCPIdList() {
		// Builds a new free-id list each call and stores it in vcpidList.
		ArrayList<VCPApplicationData> vcpdataList = null;
		// get the shelf vcp data
		vcpdataList = getModel().getShelfData(getCurrentSelectedShelf());
		// list contains the Integers from 1-1024
		vcpidList = new ArrayList<Integer>();
		// populate the list from 1 to 1024
		for (int row = 1; row <= 1024; row++) {
			// Starts from every id from 1 to 1024, the same range the id editor accepts.
			vcpidList.add(row);
		}
		// removing already created vcp id from the list
		for (int num = 0; num < ((vcpdataList != null) ? vcpdataList.size() : 0); num++) {
			for (int row = 1; row <= 1024; row++) {
				// Drops the VCP id of each existing entry on the shelf. An id outside 1 to 1024
				// matches no row, so nothing is removed for it.
				if (vcpdataList.get(num).getAID().getVcpID() == row) {
						// Boxing to Integer makes this call remove(Object), which deletes the
						// value, not remove(int), which would delete by index. For example, with
						// ids 3 and 7 already on the shelf, the list becomes 1, 2, 4, 5, 6, 8 and
						// so on.
						vcpidList.remove(new Integer(row));
					break;
				}
			}
		}

		// get the vcpIds being used by CC and remove them from available
		// vcpIds
		List<Integer> usedVcpIdList = getModel().getUsedVcpIdList();

		if (!vcpidList.isEmpty() && !usedVcpIdList.isEmpty()) {
			// Also removes ids the model reports as used by cross-connects. If 5 is used, the
			// example above becomes 1, 2, 4, 6, 8 and so on.
			vcpidList.removeAll(usedVcpIdList);
		}

		return vcpidList;
	}

	protected EditableAutoSelectCombo getConnectionIdCombo() {

		// Makes a new wrapper from the current free ids each call and replaces vcpIdComboBox. This
		// one gets no numeric editor and no GEP-name listener.
		IdComboModel idComboModel = new IdComboModel(getVCPIdList());
		vcpIdComboBox = new EditableAutoSelectCombo(idComboModel);
		vcpIdComboBox.getComponent().setMinimumSize(new Dimension(140, 20));
		vcpIdComboBox.getComponent().setPreferredSize(new Dimension(140, 20));
		return vcpIdComboBox;
	}

	/** Called when connection ID is changed. */
	protected abstract void handleConnectionIDChange();

	/**
	 * KeyListener to handle case of user typing a valid value into the
	 * connection ID field.
	 */
	protected KeyListener connectionIDKeyListenerExtd = new KeyListener() {
		// A single keystroke usually produces pressed, typed and released events, so
		// handleConnectionIDChange can run up to three times per key. Each time, the event is also
		// passed on to the field's keyEntered.
		public void keyPressed(final KeyEvent event) {
			handleConnectionIDChange();
			crossConnectIdentifierTextFieldExtd.keyEntered(event);
		}

		public void keyReleased(final KeyEvent event) {
			handleConnectionIDChange();
			crossConnectIdentifierTextFieldExtd.keyEntered(event);
		}

		public void keyTyped(final KeyEvent event) {
			handleConnectionIDChange();
			crossConnectIdentifierTextFieldExtd.keyEntered(event);
		}
	};
	
	/**
	 * Get current selected shelf
	 * @return the selected shelf, or Integer.MAX_VALUE if it cannot be parsed
	 */
	protected int getCurrentSelectedShelf() {
		// Integer.MAX_VALUE is the fallback when the controller throws NumberFormatException. A
		// value that large is passed as is to getShelfData in getVCPIdList.
		int currentShelf = Integer.MAX_VALUE;
		try {
			currentShelf = ((VCPApplication) app).getVCPController().getCurrentSelectedShelf();
		} catch (NumberFormatException ex) {
			currentShelf = Integer.MAX_VALUE;
		}
		return currentShelf;
	}
	
	protected void disableOkApplyButtons(){
		// The null checks matter because the type combo listener can call enableOkApplyButtons
		// while getConnectionPanel runs inside initialize, before the buttons are created. In that
		// case the call does nothing.
		if(null != okButton && null != applyButton){
			okButton.setEnabled(false);
			applyButton.setEnabled(false);
		}
	}
	
	protected void enableOkApplyButtons(){
		if(null != okButton && null != applyButton){
			okButton.setEnabled(true);
			applyButton.setEnabled(true);
		}
	}
}
