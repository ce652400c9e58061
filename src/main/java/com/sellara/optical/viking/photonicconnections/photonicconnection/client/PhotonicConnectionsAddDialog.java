/*
 * Drives a modal-style dialog for adding one photonic connection, with two pairs of end-point
 * panels: fromPanel/toPanel and nmcFromPanel/nmcToPanel, chosen by whether the rate combo shows
 * the cc.NMC string. The constructor registers end-point listeners on both pairs, and add() then
 * fills the rate, connection-type and panel models before popping the dialog up. Every end-point,
 * panel or type change funnels into provisioningValidation, which drives the error panel and the
 * OK/Apply buttons through the model's registered add dialog. getCrossConnects turns the current
 * end points into a single PhotonicConnectionData. dispose unhooks the listeners and clears static
 * sequencing state in PhotonicConnectionLogic.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.sellara.optical.viking.photonicconnections.common.PhotonicConnectionUtil;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionLogic;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionModel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionsDialog;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.client.Util;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.HashMap;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Panels, panel models, buttons, smBundle, cmdEquipList and the band range arrays used below are
 * inherited from PhotonicConnectionsDialog; this class only wires and validates them.
 */
public class PhotonicConnectionsAddDialog extends PhotonicConnectionsDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Created by initializeForConnectionID and shown when bandwidth is missing;
     * validationForPhotonicCrossConnects treats its visibility as a failure flag, so it must exist
     * before displayEndPoints or validation runs.
     */
    private JLabel noBandwidthLabel;

    /**
     * Holds the most recent warning dialog; it is cleared only when the user answers ok, otherwise
     * dispose hides it.
     */
    private WarningDialog confirmationDlg;

    /**
     * This references the help system for the product.
     */
    private String[] helpReference = null;
    
    /**
     * Created once in the constructor and returned by getConnectionRate, so add() and
     * getCrossConnects both work with this same instance.
     */
    private PhotonicPayloadRate conRate;

    /**
     * Same model handed to the superclass; add() registers this dialog on it, and handleErrorState
     * later reaches the dialog back through the model.
     */
    private PhotonicConnectionModel photonicModel = null;
    
    /** Reference to viking 
     * **/
	private Viking product ;


    /**
     * Instance field initializers run after super() returns, so the two photonic listener fields
     * already hold their objects when they are registered below. The same from-listener goes on
     * both from panels and the same to-listener on both to panels, so a change in either pair
     * reaches provisioningValidation.
     */
    public PhotonicConnectionsAddDialog(EquipmentModelI eqp,
            PhotonicConnectionModel photonicConnectionModel, String[] helpRef,
           ApplicationI app, EquipmentI fromEqp, EquipmentI toEqp,
            String title) {
        super(eqp, photonicConnectionModel, app);
        photonicModel = photonicConnectionModel;
        this.product = (Viking) photonicConnectionModel.getCurSession();
        this.helpReference = product.getHelpReference();
        conRate = new PhotonicPayloadRate();
        fromPanel.addEndPointPanelListener(fromEndPointPanelListenerForPhotonic);
        fromPanel.addSelectionChangedListener(fromEndPointPanelListenerForPhotonic);
        toPanel.addEndPointPanelListener(toEndPointPanelListenerForPhotonic);
        toPanel.addSelectionChangedListener(toEndPointPanelListenerForPhotonic);
        nmcFromPanel.addEndPointPanelListener(fromEndPointPanelListenerForPhotonic);
        nmcFromPanel.addSelectionChangedListener(fromEndPointPanelListenerForPhotonic);
        nmcToPanel.addEndPointPanelListener(toEndPointPanelListenerForPhotonic);
        nmcToPanel.addSelectionChangedListener(toEndPointPanelListenerForPhotonic);
        setIntialvalues(fromEqp, toEqp);
        applyButton.setVisible(true);
        setTitle(title);

        // Must run before add() or displayEndPoints, because it creates noBandwidthLabel, which
        // both of them dereference.
        initializeForConnectionID();
        getConnectionTypeComboBox().setVisible(true);
        getConnectionTypeLabel().setVisible(true);
        setModel(photonicConnectionModel);
        // The panel models get the cross-connect model only after setModel, so both panels and the
        // dialog share one model.
        fromPanelModel.setCrossConnectModel(photonicConnectionModel);
        toPanelModel.setCrossConnectModel(photonicConnectionModel);

        // Help system calls
        HelpSystem.setHelpIDForAll(this, helpReference, "sm.ome.r5.connections.photonic.adddialog");
    }

    private void setIntialvalues(EquipmentI fromEqp, EquipmentI toEqp) {
        if (fromEqp != null && toEqp != null) {
            return;
        }
    }

	/**
	 * Runs in a fixed order: register with the model, refresh it, build the type choices, push
	 * rate and type into all four panel models, check that equipment exists, set defaults,
	 * validate the displayed state, and only then pop up. Either warning path returns before
	 * popUp, so the dialog is not shown. Any exception is logged and the dialog is also not shown.
	 */
	public void add() {
        try {
            PayloadRateI rate = getConnectionRate();
            // Registered before the refresh so that handleErrorState, which goes through
            // getModel().getAddDialog(), finds this dialog.
            photonicModel.setAddDialog(this);
            photonicModel.updateAddConnectionDialog();
            if (rate == null) {
                displayWarningMessage(smBundle
                        .getStringSafely("cc.noFacilitiesAtAll"));
                return;
            }

            // keepSelection is false, so the first offered connection type is selected and then
            // read back on the next line.
            updateCrossConnectTypeChooser(rate, getModel(), false);
            CrossConnectType ccType = (CrossConnectType) getConnectionTypeComboBox()
                    .getSelectedItem();
            fromPanelModel.setRateAndConnectionTypeAndupdateChoices(rate,
                    ccType);
            nmcFromPanelModel.setRateAndConnectionTypeAndupdateChoices(rate, ccType);
            // The to side is seeded with the from side's end point before its own choices are
            // recomputed for the same rate and type.
            toPanelModel.setEndPoint(fromPanelModel.getEndPoint());
            nmcToPanelModel.setEndPoint();
            toPanelModel.setRateAndConnectionTypeAndupdateChoices(rate, ccType);
            nmcToPanelModel.setRateAndConnectionTypeAndupdateChoices(rate, ccType);
            if (fromPanelModel != null
                    && fromPanelModel.getEquipmentCmbModel().getSize() > 0
                    && toPanelModel != null
                    && toPanelModel.getEquipmentCmbModel().getSize() > 0) {
                // With both equipment lists filled, payload changes on the from panel are
                // forwarded to the to panel's listener; dispose removes this link again.
                fromPanel.addPayloadPanellistener(toPanel
                        .getEndpointPayloadPanelListner());
            } else if (nmcFromPanelModel != null
                    && nmcFromPanelModel.getEquipmentCmbModel().getSize() > 0
                    && nmcToPanelModel != null
                    && nmcToPanelModel.getEquipmentCmbModel().getSize() > 0) {
                // Only NMC equipment is present; nothing extra to wire up.
            } else {
                displayWarningMessage(smBundle
                        .getStringSafely("cc.noCardsPresentAtAll"));
                return;
            }
            setDefaultEqptValNmcPanel();
            setDefaultFreqWidth();
            displayEndPoints();
            isAccepted = false;
            setActiveComboState();
            checkForPayloadIdState();
            // Buttons start disabled; only validation with complete, in-range input enables them.
            setOkApplyButtonState(false);
            popUp();

        } catch (Exception ex) {

            // The localized message and the cause are concatenated directly with no separator.
            Context.logError("Error initializing the PhotonicConnection."
                    + ex.getLocalizedMessage() + ex.getCause());
            ex.printStackTrace();
        }
    }

    /**
     * The first active option is always selected, but the active panel is only shown here for the
     * cc.NMC rate and is never hidden here. A null selected rate would throw at the equals call.
     */
    private void setActiveComboState() {
        getActiveComboBox().setSelectedIndex(0);

        if (getRateComboBox().getSelectedItem().equals(smBundle.getStringSafely("cc.NMC"))) {
            getActivePanel().setVisible(true);
        }
    }

	/**
	 * To set the Default Frequncy and Width for Center frequency
	 */
	private void setDefaultFreqWidth() {
		// Components 1 and 3 of the frequency/width panel must be text fields, otherwise the casts
		// throw. The width default 37.500 matches setDefaultWidth and the 37.5 passed in
		// setToolTipOnField.
		JTextField centerFreqField = (JTextField) getFrequencyWidthPanel()
				.getComponent(1);
		JTextField widthField = (JTextField) getFrequencyWidthPanel()
				.getComponent(3);
		centerFreqField.setText("");
		widthField.setText("37.500");
	}

    /**
     * Only the from combo's count is checked; the to combo is expected to have items whenever the
     * from combo does.
     */
    private void setDefaultEqptValNmcPanel() {
		if (nmcFromPanel.equipmentCombo.getItemCount()>0) {
			nmcFromPanel.equipmentCombo.setSelectedIndex(0);
			nmcToPanel.equipmentCombo.setSelectedIndex(0);
		}
	}
    /**
     * Same rule as the panel method above, applied to the fromPanel/toPanel equipment combos.
     */
    private void setDefaultEqptValOchPanel() {
		if (fromPanel.equipmentValue.getItemCount()>0) {
			fromPanel.equipmentValue.setSelectedIndex(0);
			toPanel.equipmentValue.setSelectedIndex(0);
		}
	}

	/**
	 * Both end-point listeners end in provisioningValidation; handleCrossConnectTypeChange and the
	 * panel-change handlers also call them directly to force a revalidation.
	 */
	private EndPointPanelListenerForPhotonic fromEndPointPanelListenerForPhotonic = new EndPointPanelListenerForPhotonic() {
        @Override
		public void endPointChanged() {
            handleFromEndPointChange();
        }
    };

    private EndPointPanelListenerForPhotonic toEndPointPanelListenerForPhotonic = new EndPointPanelListenerForPhotonic() {
        @Override
		public void endPointChanged() {
            handleToEndPointChange();
        }
    };

    /**
     * Routes from-panel facility combo actions to handleFromPanelChange; dispose removes this
     * listener if the combo exists.
     */
    protected ActionListener fromPanelFacListener = new ActionListener() {
        @Override
		public void actionPerformed(ActionEvent e) {
            handleFromPanelChange(e);
        }
    };

    protected ActionListener toPanelFacListener = new ActionListener() {
        @Override
		public void actionPerformed(ActionEvent e) {
            handleToPanelChange(e);
        }
    };

    /**
     * Disables the payload panel when either selected equipment is a CMD equipment.
     */
    private void checkForPayloadIdState() {
    	// With bay IDs supported, the combo holds display strings that are looked up in the
    	// panel's bay/shelf map; otherwise the selected item is cast to EquipmentI directly. A
    	// string missing from the map yields null, which keeps the payload panel enabled.
    	EquipmentI fromEqp;
    	EquipmentI toEqp;

    	HashMap<String, Object> bayMapToPanel = new HashMap<String, Object>();
    	HashMap<String, Object> bayMapFromPanel = new HashMap<String, Object>();

    	bayMapToPanel = toPanel.getEndPointPanelModel().getBayShelfMapping();
		bayMapFromPanel  = fromPanel.getEndPointPanelModel().getBayShelfMapping();

		if (product.isBayIDSupported() && fromPanel.equipmentValue.getSelectedItem() != null) {
			fromEqp = (EquipmentI) bayMapFromPanel.get(fromPanel.equipmentValue.getSelectedItem().toString());
		} else
			fromEqp = (EquipmentI) fromPanel.equipmentValue.getSelectedItem();

		if (product.isBayIDSupported() && toPanel.equipmentValue.getSelectedItem() != null) {
			toEqp = (EquipmentI) bayMapToPanel.get(toPanel.equipmentValue.getSelectedItem().toString());
		} else
			toEqp = (EquipmentI) toPanel.equipmentValue.getSelectedItem();

		// Disabled when at least one side is in cmdEquipList; if either side resolved to null, the
		// payload panel stays enabled.
		if (toEqp != null
				&& fromEqp != null
				&& (cmdEquipList.contains(toEqp.getEqpBaseString()) || cmdEquipList
						.contains(fromEqp.getEqpBaseString()))) {
			this.fromPanel.getPayloadPanel().setEnable(false, 0);
		} else
			this.fromPanel.getPayloadPanel().setEnable(true, 0);
    }



    /**
     * Compare two payload rates. Return 0 if they are equal, 1 if the first arg
     * is higher than the second arg, -1 otherwise.
     */
    public int compare(PayloadRateI rate1, PayloadRateI rate2) {
        // For example, if rate1 is not equal to rate2 and rate1.higher(rate2) is false, the result
        // is -1, even if the two rates are not otherwise ordered.
        if (rate1.equals(rate2)) {
            return 0;
        } else if (rate1.higher(rate2)) {
            return 1;
        }
        return -1;
    }


    /**
     * Shows both panels, titled borders, a hidden label and enabled buttons only when both panels
     * are valid and both models report bandwidth. Both failing branches end in
     * setNoBandwidthAvailable, so in either case the panels are hidden, the label is shown and the
     * buttons are off.
     */
    private void displayEndPoints() {
        CrossConnectType cct = (CrossConnectType) getConnectionTypeComboBox()
                .getSelectedItem();
        if (fromPanel.isValidPanel() && toPanel.isValidPanel()) {
            if (fromPanelModel.isBandwidthAvailable
                    && toPanelModel.isBandwidthAvailable) {
                this.fromPanel.setComponentsVisible(true);
                this.toPanel.setComponentsVisible(true);
                fromPanel.setBorder(new TitledBorder(smBundle
                        .getStringSafely(fromPanelModel.getPanelTitle())));
                toPanel.setBorder(new TitledBorder(smBundle
                        .getStringSafely(toPanelModel.getPanelTitle())));
                // The second panel pair reuses the titles of the first pair's models.
                nmcFromPanel.setBorder(new TitledBorder(smBundle
                        .getStringSafely(fromPanelModel.getPanelTitle())));
                nmcToPanel.setBorder(new TitledBorder(smBundle
                        .getStringSafely(toPanelModel.getPanelTitle())));
                noBandwidthLabel.setVisible(false);
                okButton.setEnabled(true);
                applyButton.setEnabled(true);
            } else {
                this.fromPanel.setComponentsVisible(false);
                this.toPanel.setComponentsVisible(false);
                noBandwidthLabel.setVisible(true);
                okButton.setEnabled(false);
                applyButton.setEnabled(false);
                setNoBandwidthAvailable(cct);
            }
        } else {
            this.fromPanel.setComponentsVisible(true);
            this.toPanel.setComponentsVisible(true);
            okButton.setEnabled(false);
            applyButton.setEnabled(false);
            setNoBandwidthAvailable(cct);
        }
    }

    /**
     * Puts the dialog into the no-bandwidth state; the type argument has no influence on the
     * result.
     */
    private void setNoBandwidthAvailable(CrossConnectType cct) {
        this.fromPanel.setComponentsVisible(false);
        this.toPanel.setComponentsVisible(false);
        noBandwidthLabel.setVisible(true);
        okButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * A new dialog is created for each warning and replaces any earlier reference.
     */
    protected void displayWarningMessage(String message) {
        confirmationDlg = new WarningDialog(WidgetUtilities.getActiveFrame(),
                smBundle.getStringSafely("cc.noFacilityTitle"), message,
                Options.OK, OptionDialog.WARNING);
        confirmationDlg.show();
        if (confirmationDlg.getSelectedOption() == Options.ok) {
            confirmationDlg = null;
        }
    }

    /**
     * Listeners are removed first so the panels stop calling into this dialog. The static
     * sequencing fields are cleared last; because they are static, this affects every user of
     * PhotonicConnectionLogic, not only this dialog.
     */
    @Override
	public void dispose() {
    	HelpSystem.setHelpIDForAll(dialogContentPane, helpReference, null);
        this.fromPanel.removeEndPointPanelListener();
        this.fromPanel.removePayloadPanellistener(toPanel
                .getEndpointPayloadPanelListner());
        if (fromPanel.getFacilityComboBox() != null
                && fromPanelFacListener != null) {
            fromPanel.getFacilityComboBox().removeActionListener(
                    fromPanelFacListener);
        }
        this.toPanel.removeEndPointPanelListener();
        if (toPanel.getFacilityComboBox() != null && toPanelFacListener != null) {
            toPanel.getFacilityComboBox().removeActionListener(
                    toPanelFacListener);
        }

        if (confirmationDlg != null) {
            confirmationDlg.setVisible(false);
        }
        super.dispose();
        PhotonicConnectionLogic.otsSlotSequencingController = null;
        PhotonicConnectionLogic.otsSlotSequencingModel = null;
    }

    /**
     * Uses the same shared rate as add() and the currently selected connection type.
     */
    @Override
	public PhotonicConnectionData[] getCrossConnects() {
        PhotonicConnectionData[] xcons = null;
        PayloadRateI rate = getConnectionRate();
        CrossConnectType type = (CrossConnectType) getConnectionTypeComboBox()
                .getSelectedItem();
        xcons = getSingleCrossConnect(type, rate);
        return xcons;
    }

    @Override
	protected void handleCrossConnectTypeChange(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            setBandwidthAvailable(true);
            CrossConnectType type = (CrossConnectType) getConnectionTypeComboBox()
                    .getSelectedItem();
            if (getRateComboBox().getSelectedItem().equals(smBundle.getStringSafely("cc.NMC"))) {
            	nmcFromPanelModel.setConnectionType(type);
                nmcToPanelModel.setConnectionType(type);
            } else {
            	 fromPanelModel.setConnectionType(type);
                 toPanelModel.setConnectionType(type);
                 displayEndPoints();
                 fromEndPointPanelListenerForPhotonic.endPointChanged();
                 toEndPointPanelListenerForPhotonic.endPointChanged();
            }
        }
        UtilPhotonicConn.refresh(dialogContentPane);
    }

    @Override
	public void handleHelpButton() {
        // Uses the same help ID that the constructor assigns to every component.
        HelpSystem
                .showHelpFor(
                        helpReference,
						"sm.ome.r5.connections.photonic.adddialog",
                        this);
    }

    /**
     * Places the rate panel in row 0 and the hidden no-bandwidth label in row 1 of
     * connectionPanel. Calling it again would add duplicate components and replace the label
     * reference.
     */
    public void initializeForConnectionID() {
        connectionPanel.add(getRatePanel(), Util.getConstraints(0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
				0, 0, 5, 4, GridBagConstraints.WEST, 1.0, 1.0));

        noBandwidthLabel = new JLabel(smBundle.getStringSafely("cc.noBandwidth"));
        connectionPanel.add(noBandwidthLabel,
                UtilPhotonicConn.getConstraints(0, 1, 1, 1,
                        GridBagConstraints.NONE, 2, 0,
                        0, 0, GridBagConstraints.CENTER, 0.0, 0.0));
        noBandwidthLabel.setVisible(false);
    }

    /**
     * The label sits in column 0 with no weight, and the rate combo sits in column 1 with weight
     * 1.0, so the combo takes any extra space.
     */
    private Component getRatePanel() {
    	JPanel ratePanel = new JPanel(new GridBagLayout());
    	ratePanel.add(new JLabel(smBundle.getStringSafely("cc.payloadRate")) ,
    			UtilPhotonicConn.getConstraints(0, 0, 1, 1,
                        GridBagConstraints.BOTH, 0, 0,
                        0, 0, GridBagConstraints.WEST, 0.0, 0.0));
    	
    	ratePanel.add(getRateComboBox(),  Util.getConstraints(1, 0, 1, 1, GridBagConstraints.BOTH,
                        0, 0, 0, 0, GridBagConstraints.NORTH, 1.0, 1.0));
    	
        return ratePanel;
        
	}

	/**
	 * Component 0 of errorPanel must be a JLabel. Only one message is shown at a time, so the
	 * latest caller's text wins; the caller controls visibility.
	 */
	public JPanel getErrorPanel(String errorText) {
        ((JLabel)errorPanel.getComponent(0)).setText(errorText);
        return errorPanel;
    }

    /**
     * After an apply on the cc.NMC path, equipment, frequency and width are reset and the buttons
     * disabled; on the other path only the first equipment is reselected in each combo.
     */
    public void updateAfterApply() {
    	isAccepted = false;
    	if (getRateComboBox().getSelectedItem().equals(smBundle.getStringSafely("cc.NMC"))) {
    		setDefaultEqptValNmcPanel();
			setDefaultFreqWidth();
			setOkApplyButtonState(false);
		}
		else
			setDefaultEqptValOchPanel();
    }

    /**
     * DefaultComboBoxModel.getElementAt returns null for an out-of-range index, so an empty choice
     * list leaves a null selection. With keepSelection true, the old selection is kept when an
     * equal element exists in the new list. For example, if the old type is at index 2 of the new
     * choices, it stays selected instead of the first entry. The item listener is detached during
     * the model swap so that handleCrossConnectTypeChange does not fire for it.
     */
    private void updateCrossConnectTypeChooser(PayloadRateI rate,
            PhotonicConnectionModel photonicConnectionModel, boolean keepSelection) {
        ComboBoxModel newModel = new DefaultComboBoxModel<>(
        		PhotonicConnectionLogic.getCrossConnectTypeChoices(rate, photonicConnectionModel));
        JComboBox conn = getConnectionTypeComboBox();
        Object selection = newModel.getElementAt(0);
        newModel.setSelectedItem(selection);
        
        if (keepSelection) {
            selection = conn.getModel().getSelectedItem();
            if (selection != null) {
                int modelSize = newModel.getSize();
                for (int i = 0; i < modelSize; i++) {
                    if (newModel.getElementAt(i).equals(selection)) {
                        newModel.setSelectedItem(selection);
                    }
                }
            }
        }
        conn.removeItemListener(connectionTypeListener);
        conn.setModel(newModel);
        conn.setSelectedItem(selection);
        conn.addItemListener(connectionTypeListener);
    }

    // Validates the selected end points and equipment and updates the error panel and buttons
	public void provisioningValidation() {
		// The cc.NMC path validates band compatibility and frequency/width input; the other path
		// validates payload IDs and cmdEquipList rules.
		if (getRateComboBox().getSelectedItem().equals(smBundle.getStringSafely("cc.NMC"))) {
			EquipmentI nmcToEqp;
			EquipmentI nmcFromEqp;

			HashMap<String, Object> bayMapToPanel = new HashMap<String, Object>();
			HashMap<String, Object> bayMapFromPanel = new HashMap<String, Object>();

			bayMapToPanel = nmcToPanel.getNmcPanelModel().getBayShelfMapping();
			bayMapFromPanel = nmcFromPanel.getNmcPanelModel().getBayShelfMapping();

			if (product.isBayIDSupported() && nmcToPanel.equipmentCombo.getSelectedItem() != null) {
				nmcToEqp = (EquipmentI) bayMapToPanel.get(nmcToPanel.equipmentCombo.getSelectedItem().toString());
			} else
				nmcToEqp = (EquipmentI) nmcToPanel.equipmentCombo.getSelectedItem();

			if (product.isBayIDSupported() && nmcFromPanel.equipmentCombo.getSelectedItem() != null) {
				nmcFromEqp = (EquipmentI) bayMapFromPanel.get(nmcFromPanel.equipmentCombo.getSelectedItem().toString());
			} else
				nmcFromEqp = (EquipmentI) nmcFromPanel.equipmentCombo.getSelectedItem();

			// Combo entries are mapped to model equipment; if either side has none, validation
			// stops with no change to errors or buttons.
			EquipmentI fromEquipment = PhotonicConnectionUtil.getEquipment(nmcFromEqp,photonicModel.getEquipmentModel());
			EquipmentI toEquipment = PhotonicConnectionUtil.getEquipment(nmcToEqp, photonicModel.getEquipmentModel());
			if(fromEquipment == null || toEquipment == null)
			{
				return;
			}
			// Mismatched bands are an error unless either side is CCMD64. For example, an L-band
			// from side with a C-band CCMD64 to side passes.
			if (PhotonicConnectionUtil.isLbandEqpt(fromEquipment) != PhotonicConnectionUtil
					.isLbandEqpt(toEquipment)) {
				if(!checkVccmd64Equipment(fromEquipment,toEquipment)){
					handleErrorState(true, smBundle
							.getStringSafely("cc.equipmentBandMismatch"));
					return;
				}
			}
			// Reached only when the bands are compatible, so the band-mismatch error is cleared
			// before the ranges are applied.
			handleErrorState(false, smBundle.getStringSafely("cc.equipmentBandMismatch"));

			setToolTipOnField((JTextField) getFrequencyWidthPanel()
					.getComponent(1), fromEquipment, toEquipment, true);
			setToolTipOnField((JTextField) getFrequencyWidthPanel()
					.getComponent(3), fromEquipment, toEquipment, false);

			setDefaultWidth(fromEquipment);
			
			// OK and Apply are enabled only when no field is empty and every value is within its
			// range.
			setOkApplyButtonState(!checkEmptyField() && checkValInRange());
		} else{

			PhotonicEndPoint fromEndPoint = fromPanel.get();
			PhotonicEndPoint toEndPoint = toPanel.get();

			// With equipment missing on either end point, only the equipment-missing check runs;
			// it raises an error only when the from combo is empty.
			if(fromEndPoint.getEquipment() == null || toEndPoint.getEquipment() == null)
			{
				checkOchEquipmentCombo();
				return;
			}

	    	EquipmentI fromEqp;
	    	EquipmentI toEqp;

	    	HashMap<String, Object> bayMapToPanel = new HashMap<String, Object>();
	    	HashMap<String, Object> bayMapFromPanel = new HashMap<String, Object>();

	    	bayMapToPanel = toPanel.getEndPointPanelModel().getBayShelfMapping();
			bayMapFromPanel  = fromPanel.getEndPointPanelModel().getBayShelfMapping();

			if (product.isBayIDSupported() && toPanel.equipmentValue.getSelectedItem() != null) {
				toEqp = (EquipmentI) bayMapToPanel.get(toPanel.equipmentValue.getSelectedItem().toString());
			} else
				toEqp = (EquipmentI) toPanel.equipmentValue.getSelectedItem();

			if (product.isBayIDSupported() && fromPanel.equipmentValue.getSelectedItem() != null) {
				fromEqp = (EquipmentI) bayMapFromPanel.get(fromPanel.equipmentValue.getSelectedItem().toString());
			} else
				fromEqp = (EquipmentI) fromPanel.equipmentValue.getSelectedItem();


			// Neither side has a payload, counting the from panel's selected values as a from
			// payload: port-exhausted error, refresh of the OCH list for the to equipment, then
			// stop.
			if ((fromEndPoint.getPayloadId() == null && fromPanel.getPayloadPanel().getSelectedValues() == null) && toEndPoint.getPayloadId() == null) {

				displayErrorForPortExhausted(true);
				getModel().updateOCHList(toEqp);
				return ;
			}

			// Both sides have a payload: the from endpoint's ID is compared as a string with the
			// to ID, and if it is absent the from selector's item is used instead. A match clears
			// the wavelength error only if the to panel also accepts the payload.
			if (toEndPoint.getPayloadId() != null && (fromEndPoint.getPayloadId() != null || (fromPanel.getPayloadPanel().getSelectedValues() != null))) {

				if ((fromEndPoint.getPayloadId() == null ? fromPanel.getPayloadPanel().getSelectors().getSelectedItem()
						.toString().equals(toEndPoint.getPayloadId().toString()) : fromEndPoint.getPayloadId()
						.toString().equals(toEndPoint.getPayloadId().toString()))
						&& toPanel.isValidPayload(toEndPoint)) {
					displayError(false);
				} else
					displayError(true);
			} else if (toEndPoint.getPayloadId() == null || (fromEndPoint.getPayloadId() == null && (fromPanel.getPayloadPanel().getSelectedValues() == null))) {
				if(toEndPoint.getFacility() == null || fromEndPoint.getFacility() == null)
				{
					displayErrorForPortExhausted(true);
				}
				getModel().updateOCHList(toEqp);
				return ;
			}


			// Exactly one side is in cmdEquipList: the from payload panel is disabled. When the to
			// side is the listed one, the from wavelength combo follows the to facility's selected
			// item.
			if(toEqp != null
					&& fromEqp != null
					&& (cmdEquipList.contains(toEqp.getEqpBaseString()) || cmdEquipList
							.contains(fromEqp.getEqpBaseString()))
							&& !(cmdEquipList.contains(toEqp.getEqpBaseString()) && cmdEquipList
									.contains(fromEqp.getEqpBaseString()))){

				this.fromPanel.getPayloadPanel().setEnable(false, 0);

				if(cmdEquipList.contains(toEqp.getEqpBaseString())){
					fromPanel.handleWavelengthCombo(toEqp,getModel(),toPanel.facilityValue.getSelectedItem().toString());
				}
			}
			else if(cmdEquipList.contains(toEqp.getEqpBaseString())
					&& cmdEquipList.contains(fromEqp.getEqpBaseString())){
				this.fromPanel.getPayloadPanel().setEnable(false, 0);
			}
			else
				this.fromPanel.getPayloadPanel().setEnable(true,0);

			// Either end point invalid keeps OK and Apply disabled; otherwise the OCH list is
			// refreshed for the to equipment.
			if (fromEndPoint == null || !fromEndPoint.isValid() || toEndPoint == null
					|| (toEndPoint == null ? false : !toEndPoint.isValid())) {
				// Disabled the OK and Apply buttons.
				okButton.setEnabled(false);
				applyButton.setEnabled(false);		
			} 
			else 
			{
				if (fromEndPoint.getPayloadId() == null
						&& fromPanel.getPayloadPanel().getSelectors().getSelectedItem() != null) {
					fromPanel.getPayloadPanel().getSelectors()
							.setSelectedItem(
									fromPanel.getPayloadPanel()
											.getSelectors().getSelectedItem());
				}
				getModel().updateOCHList(toEqp);
			}
		}
	}
	
	/*
	 * Set the Default width value as per the equipment type
	 */
	private void setDefaultWidth(EquipmentI fromEquipment) {
		// For example, SLIC gives width 12.5, a refilled idler combo, and a disabled port combo
		// and width field. Any other base string gives 37.500 with both controls enabled.
		String defaultWidth = "37.500";
		if(fromEquipment.getEqpBaseString().equals("SLIC")){
			defaultWidth = "12.5";
			populatedIdlerFacilityCombo(fromEquipment);
			nmcFromPanel.portCombo.setEnabled(false);
			((JTextField) getFrequencyWidthPanel().getComponent(3)).setEnabled(false);
		}
		else{
			nmcFromPanel.portCombo.setEnabled(true);
			((JTextField) getFrequencyWidthPanel().getComponent(3)).setEnabled(true);
		}
		((JTextField) getFrequencyWidthPanel().getComponent(3)).setText(defaultWidth);
	}
	
	/*
	 * Populated the Idler Facility information
	 */
	private void populatedIdlerFacilityCombo(EquipmentI fromEquipment) {
	   // Component 1 of the idler panel is cast to a String combo; it is emptied and refilled from
	   // the model's list, with bay IDs appended when they are supported.
	   JComboBox<String> idlerCombo = (JComboBox<String>) (nmcFromPanel.getIdlerCtpPanel().getComponent(1));
	   if(idlerCombo.getItemCount()>0)
		   idlerCombo.removeAllItems();
       for(String slicFacId : getModel().getSLicFacilityList(fromEquipment)){
    	   if(product.isBayIDSupported())
    		   slicFacId = product.appendBayId(slicFacId);
           idlerCombo.addItem(slicFacId);
       }
	}

	/*
	 * Returns true if either the source or the destination equipment is a CCMD64.
	 */
	private boolean checkVccmd64Equipment(EquipmentI fromEquipment, EquipmentI toEquipment) {
		// Exact, case-sensitive match on the base string, unlike the prefix test for SLIC in
		// setToolTipOnField.
		if(fromEquipment.getEqpBaseString().equals("CCMD64") || toEquipment.getEqpBaseString().equals("CCMD64"))
			return true;
		return false;
	}

	public void displayError(boolean enable)
	{
		handleErrorState(enable, smBundle.getStringSafely("cc.wlMismatchMessage"));
	}

	public void displayErrorForPortExhausted(boolean enable)
	{
		handleErrorState(enable, smBundle.getStringSafely("cc.portExhaustedMessage"));
	}

	/**
	 * Works through the model's registered add dialog rather than this, so add() must have called
	 * setAddDialog first. The buttons are always set to the inverse of the error panel's
	 * visibility.
	 */
	private void handleErrorState(boolean enable, String errMessage) {
		getModel().getAddDialog().getErrorPanel(errMessage).setVisible(enable);
		getModel().getAddDialog().getApplyButton().setEnabled(!enable);
		getModel().getAddDialog().getOkButton().setEnabled(!enable);
	}

	protected void handleFromEndPointChange() {
		provisioningValidation();
    }

    protected void handleToEndPointChange() {
		provisioningValidation();
    }


    /**
     * Does nothing but refresh while no connection type is selected. The active panel can be
     * hidden here when the model does not require it, but is never re-shown here.
     */
    protected void handleFromPanelChange(ActionEvent e) {
        if (getConnectionTypeComboBox().getSelectedIndex() != -1) {
            displayEndPoints();
            fromEndPointPanelListenerForPhotonic.endPointChanged();            
            toEndPointPanelListenerForPhotonic.endPointChanged();
            if (!fromPanel.getEndPointPanelModel().getCrossConnectModel()
                    .isActiveRequired()) {
                getActivePanel().setVisible(false);
            }
        }
        UtilPhotonicConn.refresh(dialogContentPane);
    }

    /**
     * Same as the from handler, without the active-panel check.
     */
    protected void handleToPanelChange(ActionEvent e) {
        if (getConnectionTypeComboBox().getSelectedIndex() != -1) {
            displayEndPoints();
            fromEndPointPanelListenerForPhotonic.endPointChanged();            
            toEndPointPanelListenerForPhotonic.endPointChanged();
        }
        UtilPhotonicConn.refresh(dialogContentPane);
    }

    private void setBandwidthAvailable(boolean flag) {
        fromPanelModel.isBandwidthAvailable = flag;
        toPanelModel.isBandwidthAvailable = flag;
    }

    /**
     * Translates the selected end points into a single cross connect.
     *
     * @param type
     *            Type of the connections being made.
     * @param rate
     *            Payload rate specifying the cross connect rate.
     * @return An array of cross connects, or null if no connections to be made.
     */
    private PhotonicConnectionData[] getSingleCrossConnect(
            CrossConnectType type, PayloadRateI rate) {

        // Returns null if either panel yields no end point. If either end point is invalid, the
        // result is a one-element array holding null, because createCrossConnect returns null.
        PhotonicConnectionData[] xcons = null;
        PhotonicEndPoint from = fromPanel.get();
        PhotonicEndPoint to = toPanel.get();
        if (from != null && to != null) {
            xcons = new PhotonicConnectionData[1];

            xcons[0] = createCrossConnect(type, from, to, rate);
        } else {
            return null;
        }

        return xcons;
    }

    private PhotonicConnectionData createCrossConnect(CrossConnectType type,
            PhotonicEndPoint from, PhotonicEndPoint to, PayloadRateI rate) {
        PhotonicConnectionData xcon = null;
        if (from.isValid() && to.isValid()) {
            xcon = new PhotonicConnectionData(from, to, type, rate);
            // The active state is copied as the combo's selected string.
            xcon.setActive((String) getActiveComboBox().getSelectedItem());
        }

        return xcon;
    }

    /**
     * End points of invalid panels stay null and count as valid; only a present but invalid end
     * point fails. For example, with an invalid from panel, a valid to end point and a hidden
     * no-bandwidth label, the result is true and both buttons are enabled.
     */
    @SuppressWarnings("unused")
    public boolean validationForPhotonicCrossConnects() {

        PhotonicEndPoint fromEndPoint = null;
        PhotonicEndPoint toEndPoint = null;
        CrossConnectType cct = (CrossConnectType) getConnectionTypeComboBox()
                .getSelectedItem();
        if (fromPanel != null && fromPanel.isValidPanel()) {
            fromEndPoint = fromPanel.get();
        }
        if (toPanel != null && toPanel.isValidPanel()) {
            toEndPoint = toPanel.get();
        }
        boolean valid = true;
        if (fromEndPoint != null && !fromEndPoint.isValid() || toEndPoint != null
                && !toEndPoint.isValid()) {
            valid = false;
        }
        if (valid) {
            valid = !noBandwidthLabel.isVisible();
        }

        okButton.setEnabled(valid);
        applyButton.setEnabled(valid);

        return valid;
    }

    @Override
    protected void handleConnectionIDChange() {
    }

    private PhotonicPayloadRate getConnectionRate()
    {
    	return conRate;
    }

    /**
     *
     * @param rate set the rate
     */
    public void setRateCombo(String rate)
    {
    	// For a non-editable combo, a string not in the list leaves the selection unchanged.
    	getRateComboBox().setSelectedItem(rate);
    }


    /**
     *
     * @param itemEvent To change the add dialog state
     */
	@Override
	protected void changeAddDialogState(ItemEvent itemEvent) {
		// cc.NMC shows the second panel pair and the frequency/width panel, pushes the connection
		// type, resets defaults, clears errors and disables the buttons. Any other item shows the
		// first pair; defaults are set and errors cleared only when the from equipment combo has
		// items.
		if (itemEvent.getItem().equals(smBundle.getStringSafely("cc.NMC"))) {
			nmcFromPanel.setVisible(true);
			nmcToPanel.setVisible(true);
			fromPanel.setVisible(false);
			toPanel.setVisible(false);
			frequencyWidthPanel.setVisible(true);
			updateEqptForType();
			setDefaultEqptValNmcPanel();
			setDefaultFreqWidth();
			displayError(false);
			setOkApplyButtonState(false);
			setActiveComboState();
		} else
		{
			fromPanel.setVisible(true);
			toPanel.setVisible(true);
			nmcFromPanel.setVisible(false);
			nmcToPanel.setVisible(false);
			frequencyWidthPanel.setVisible(false);
			if(checkOchEquipmentCombo())
			{

				setDefaultEqptValOchPanel();
				displayError(false);
			}

		}
	}

	/**
	 * Only the from combo is checked, and success does not clear an error shown earlier.
	 */
	private boolean checkOchEquipmentCombo() {
		if (fromPanel.equipmentValue.getItemCount() <= 0) {
			handleErrorState(true,smBundle.getStringSafely("cc.equipmentMissingMessage"));
			return false;
		}
		return true;
	}


	private void updateEqptForType() {
		// A null type leaves both models unchanged.
		CrossConnectType type = (CrossConnectType) getConnectionTypeComboBox().getSelectedItem();
		if(type!=null) {
			nmcFromPanelModel.setConnectionType(type);
			nmcToPanelModel.setConnectionType(type);
		}
	}

	/**
	 * Both sides CCMD64: the range runs from the L-band lower bound to the C-band upper bound.
	 * Otherwise the band comes from the non-CCMD64 side, or from the from side, and
	 * isLBandEquipmentSelected is updated, except in the both-CCMD64 case where it keeps its
	 * previous value. Example: from SLIC, to CCMD64 gives eqp = SLIC, the range of SLIC's band and
	 * 4 decimal places on the frequency field. The width field always gets 3 decimals and passes
	 * 37.5, the same value as the default width text.
	 */
	protected void setToolTipOnField(JTextField field, EquipmentI fromEquipment, EquipmentI toEquipment, boolean isFrequencyField) {
		double minVal = 0.0, maxVal = 0.0;
		// Equipment that decides the band; the non-CCMD64 side when only one is a CCMD64
		EquipmentI eqp = fromEquipment;
		if (fromEquipment.getEqpBaseString().equals("CCMD64") && toEquipment.getEqpBaseString().equals("CCMD64")) {
			if (isFrequencyField) {
				minVal = L_BAND_FREQUENCY_RANGE[0];
				maxVal = C_BAND_FREQUENCY_RANGE[1];
			} else {
				minVal = L_BAND_WIDTH_RANGE[0];
				maxVal = C_BAND_WIDTH_RANGE[1];
			}
		} else {
			if (fromEquipment.getEqpBaseString().equals("CCMD64")) {
				eqp = toEquipment;
			}
			
			if (PhotonicConnectionUtil.isLbandEqpt(eqp)) {
				isLBandEquipmentSelected = true;
				if (isFrequencyField) {
					minVal = L_BAND_FREQUENCY_RANGE[0];
					maxVal = L_BAND_FREQUENCY_RANGE[1];
				} else {
					minVal = L_BAND_WIDTH_RANGE[0];
					maxVal = L_BAND_WIDTH_RANGE[1];
				}
			} else {
				isLBandEquipmentSelected = false;
				if (isFrequencyField) {
					minVal = C_BAND_FREQUENCY_RANGE[0];
					maxVal = C_BAND_FREQUENCY_RANGE[1];
				} else {
					minVal = C_BAND_WIDTH_RANGE[0];
					maxVal = C_BAND_WIDTH_RANGE[1];
				}
			}
		}
		int decimalPlaces = 6;
		if (eqp.getEqpBaseString().startsWith("SLIC")) {
			decimalPlaces = 4;
		}
		if (isFrequencyField) {
			UtilPhotonicConn.setRangeParamValues(field, minVal, maxVal, 0.0, false, decimalPlaces,
					false);
		} else {
			UtilPhotonicConn.setRangeParamValues(field, minVal, maxVal, 37.5, false, 3,
					false);
		}
	}
}
