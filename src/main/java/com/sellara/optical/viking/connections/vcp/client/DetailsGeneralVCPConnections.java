/*
 * Shows the general attributes of one VCP connection as a read-only form: base HO, ODUflex type,
 * bit rate, client type, trib slot count and tolerance. The constructor builds the layout once
 * through getInnerPanel, taking label texts from the bundle inherited through
 * OTNConnectionsResourceAdapter. Callers set the Viking model with setVikingModel and then pass
 * data to setFields. setFields first blanks every field through clearFields and refills them only
 * when both the model and the data are present. Bit rates are translated from their stored form
 * into display text through SNCConstants lookup tables.
 */
package com.sellara.optical.viking.connections.vcp.client;

import com.sellara.optical.viking.connections.otn.common.OTNConnectionsResourceAdapter;
import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.Viking;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DetailsGeneralVCPConnections extends JPanel implements OTNConnectionsResourceAdapter {

	private static final long serialVersionUID = 1L;

	// Viking Model
	protected Viking viking = null;

	/**
	 * All label strings are read from the bundle during field initialization, before initialize()
	 * runs, so they stay fixed for the life of the panel.
	 */
	private final String name = bundle.getStringSafely("vcp.cc.tab.general"); //$NON-NLS-1$

	private final String L_BASEHO          = bundle.getStringSafely("vcp.cc.tab.general.baseho");                 //$NON-NLS-1$
	private final String L_ODUFLEX         = bundle.getStringSafely("vcp.cc.tab.general.oduflex");                //$NON-NLS-1$
	private final String L_BITRATE         = bundle.getStringSafely("vcp.cc.tab.general.bitRate");                //$NON-NLS-1$

	private final String L_CLIENTTYPE      = bundle.getStringSafely("vcp.cc.tab.general.clientType");             //$NON-NLS-1$
	private final String L_TRIBSLOTS       = bundle.getStringSafely("vcp.cc.tab.general.tribSlots");              //$NON-NLS-1$

	private final String L_TOLERENCE       = bundle.getStringSafely("vcp.cc.tab.general.tolerence");              //$NON-NLS-1$

	private JLabel idBaseHoLabel     = new JLabel(L_BASEHO);
	private JLabel oduflexLabel      = new JLabel(L_ODUFLEX);
	private JLabel bitRateLabel      = new JLabel(L_BITRATE);

	private JLabel clientTypeLabel   = new JLabel(L_CLIENTTYPE);
	private JLabel tribSlotsLabel    = new JLabel(L_TRIBSLOTS);

	private JLabel tolerenceLabel    = new JLabel(L_TOLERENCE);

	private JMarginTextField idBaseHoText    = new JMarginTextField();
	private JMarginTextField oduflexText     = new JMarginTextField();
	private JMarginTextField bitRateText     = new JMarginTextField();

	private JMarginTextField clientTypeText  = new JMarginTextField();
	private JMarginTextField tribSlotsText   = new JMarginTextField();

	private JMarginTextField tolerenceText   = new JMarginTextField();

	private JPanel innerPanel;


	/**
	 * labels_lhs and labels_rhs are used only for width matching and text alignment; labels and
	 * text drive grid placement, pairing by index.
	 */
	private JLabel [] labels_lhs =
		{idBaseHoLabel, bitRateLabel, tribSlotsLabel};
	private JLabel [] labels_rhs = 
		{oduflexLabel, clientTypeLabel,tolerenceLabel};
	private JMarginTextField [] text =
		{idBaseHoText, oduflexText, bitRateText, clientTypeText, tribSlotsText,tolerenceText};
	/**
	 * This order puts tolerenceLabel in row 4 and tribSlotsLabel in row 5 on the first pass, while
	 * text puts tribSlotsText in row 4 and tolerenceText in row 5. getInnerPanel re-adds all four
	 * afterwards.
	 */
	private JLabel [] labels =
		{idBaseHoLabel, oduflexLabel, bitRateLabel, clientTypeLabel, tolerenceLabel, tribSlotsLabel};

	/**
	 * Constructor
	 */
	public DetailsGeneralVCPConnections() {
		super();
		initialize();
	}

	/**
	 * This method initializes this panel.
	 */
	private void initialize() {
		setName(name);
		setLayout(new GridBagLayout());
		// The inner panel sits in row 0 with zero weight. The empty label in row 1 takes weight
		// 1.0 on both axes with fill BOTH, so it absorbs all spare space and keeps the form pinned
		// at the top-left instead of centered.
		GridBagConstraints constraints = new GridBagConstraints(0,0,1,1,
				0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(12,6,12,6),0,0);
		add(getInnerPanel(),constraints);
		constraints.gridy = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		add(new JLabel(),constraints);
	}   


	private JPanel getInnerPanel() {
		// Built lazily once; later calls return the same panel.
		if( null == innerPanel ) {
			innerPanel = new JPanel();
			innerPanel.setLayout(new GridBagLayout());

			WidgetUtilities.matchWidth(labels_lhs,21,21);
			WidgetUtilities.matchWidth(labels_rhs,21,21);

			for(int i=0;i<labels_lhs.length;i++){
				labels_lhs[i].setHorizontalAlignment(JLabel.LEFT);
			}
			for(int i=0;i<labels_rhs.length;i++){
				labels_rhs[i].setHorizontalAlignment(JLabel.RIGHT);
			}
			// Every field is made non-editable because the panel only displays data.
			for(int i=0;i<text.length;i++) {
				text[i].setEditable(false);
			}
			GridBagConstraints labelConstraints = null;
			GridBagConstraints textConstraints = null;
			Insets internalTextInsets = new Insets(0,0,4,4);
			Insets externalTextInsets = new Insets(0,0,4,0);

			int gridy_label = 0;
			for(JLabel test:labels) {
				labelConstraints = new GridBagConstraints(0,gridy_label++,1,1,
						0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,0,4,4),0,0);
				innerPanel.add(test,labelConstraints);
			}

			int gridy_text = 0;
			for(JMarginTextField test1:text) {
				// Each field spans three columns at its row with weight 1.0, so rows 0 to 3
				// stretch across the panel.
				textConstraints = new GridBagConstraints(1,gridy_text++,3,1,
						1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,externalTextInsets,0,0);
				innerPanel.add(test1,textConstraints);
				// GridBagLayout copies the constraints when add is called, so these changes leave
				// the field just added untouched. They matter only for the last constraints
				// object, which the steps after the loop reuse with gridwidth 1.
				textConstraints.gridwidth = 1;
				textConstraints.insets = internalTextInsets;
				textConstraints.fill = GridBagConstraints.NONE;
			}

			labelConstraints.gridx = 0;
			textConstraints.gridx = 1;
			textConstraints.insets = externalTextInsets;
			textConstraints.fill = GridBagConstraints.HORIZONTAL;
			labelConstraints.gridy = 5;
			textConstraints.gridy = 5;

			// Adding a component that is already in the panel removes it first. This moves
			// tribSlotsText from row 4 to row 5 beside its label, which leaves row 4 empty and
			// therefore zero height.
			innerPanel.add(tribSlotsLabel,labelConstraints);
			innerPanel.add(tribSlotsText,textConstraints);

			labelConstraints.gridx = 0;
			textConstraints.gridx = 1;
			textConstraints.insets = externalTextInsets;
			textConstraints.fill = GridBagConstraints.HORIZONTAL;
			labelConstraints.gridy = 6;
			textConstraints.gridy = 6;

			// These values override the row 6 settings above, so the tolerance pair moves to row
			// 5, columns 2 and 3. It is left-anchored with a 20-pixel left inset so it sits beside
			// the trib slots pair.
			labelConstraints.anchor = GridBagConstraints.WEST;
			labelConstraints.insets = new Insets(0,20,4,4);
			labelConstraints.gridx = 2;
			textConstraints.gridx = 3;
			textConstraints.insets = externalTextInsets;
			textConstraints.fill = GridBagConstraints.HORIZONTAL;
			labelConstraints.gridy = 5;
			textConstraints.gridy = 5;

			innerPanel.add(tolerenceLabel,labelConstraints);
			innerPanel.add(tolerenceText,textConstraints);

		}
		return innerPanel;
	}

	/**
	 * @param viking
	 *            The viking to set.
	 */
	public void setVikingModel(Viking viking) {
		// Must be called before setFields, which leaves the fields cleared while this is null.
		this.viking = viking;
	}
    
	/**
	 * @param data VCP Data to set.
	 */
	public void setFields(VCPApplicationData data) 
	{

		// Clearing first means that null data or a missing model shows the placeholder text
		// instead of stale values from an earlier connection.
		clearFields();
		if( null == data ) {
			return;
		}
		
		if(null == viking || null == data) return;

		idBaseHoText.setText(data.getBaseHo());
		oduflexText.setText(data.getOduflexType());
		String bitRate = null;
		// A raw bit rate found in the ODU4 resize table is translated by that table, and any other
		// value goes through the standard CBR table. These are the reverse of the lookups
		// VCPAddDialog uses when building data.
		bitRate = SNCConstants.ResizeBitRateOptionsForODU4.containsResizeBitRateValInMap(data.getBitRate())?
				SNCConstants.ResizeBitRateOptionsForODU4.getResizeBitRateValForTl1(data.getBitRate()):
              SNCConstants.StandardCBRRates.getCBRRateValForTl1(data.getBitRate());
		bitRateText.setText(bitRate);
		clientTypeText.setText(data.getClientType());

		// getNumTribSlots must not return null here, since toString is called on it directly.
		tribSlotsText.setText(data.getNumTribSlots().toString());
		tolerenceText.setText(data.getTolerance());

	}

	/**
	 * Clear the panel.
	 */
	public void clearFields() {
		// Writes the bundle text for vcp.cc.tab.general.emptyString into all six fields.
		for(int i=0;i<text.length;i++) {
			text[i].setText(bundle.getStringSafely("vcp.cc.tab.general.emptyString")); //$NON-NLS-1$
		}
	}
    
	}
