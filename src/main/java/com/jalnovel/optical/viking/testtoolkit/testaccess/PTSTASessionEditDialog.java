/*
 * An edit dialog for an existing test access session in which only the mode and TAP2 can change.
 * The endpoint and TAP1 are locked to the old session's facilities. showDialog fills the combos
 * and selects the old mode. A TAP2 listener reruns enableDisableButtons on each selection change
 * until dispose removes it. On OK, the selections are compared with the old session: if nothing
 * changed the dialog closes, otherwise getTASession builds the replacement and the controller must
 * confirm before model.edit runs.
 */
package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.testtoolkit.TestToolKitApplication;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class PTSTASessionEditDialog extends PTSTASessionDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * The session being edited, which supplies the fixed endpoint and TAP1 and is the baseline for
	 * every change check.
	 */
	private TestAccessSession oldTASession;

	private ItemListener tap2ItemListener = new ItemListener() {
		
		@Override
		public void itemStateChanged(ItemEvent e) {
			enableDisableButtons();
			
		}
	};
	
	/** Constructor */
	public PTSTASessionEditDialog(TestAccessConnectionModel model,
			ApplicationI app, String[] helpRef, TestAccessSession oldTaSession) {
		super(model, app, helpRef, oldTaSession,
				"EDIT");
		// This is assigned only after super returns, so overrides reached from the superclass
		// constructor would see it as null.
		this.oldTASession = oldTaSession;

		setHelpIDs(bundle.getStringSafely("ta.TestAccessEditHelpID"));
	}

	@Override
	public void handleHelpButton() {
		HelpSystem.showHelpFor(helpReference, bundle.getStringSafely("ta.TestAccessEditHelpID"), this);
	}

	@Override
	protected void handleOkApplyButton(ActionEvent e) {
		TestAccessMode oldMode = oldTASession.getMode();
		FacilityI oldTap2 = oldTASession.getTestAccessPortEndPoint().getFacility();

		JComboBox<TestAccessMode> tapModeCombo = getTapModeComboBox();
		TestAccessMode newMode = (TestAccessMode) tapModeCombo
				.getSelectedItem();
		// With no TAP2 selected, newTap2 is null and the equality check below fails, so the edit
		// path runs.
		FacilityI newTap2 = (FacilityI)getTap2SearchBox().getFilterComboBox().getSelectedItem();
		
		// There is no change; close the dialog
		if (oldMode.equals(newMode) && oldTap2.equals(newTap2)) {
			dispose();
			return;
		}

		TestAccessSessionsController taController = ((TestToolKitApplication) app)
				.getTestAccessApp().getTAController();

		TestAccessSession newTASession = getTASession();
		// The dialog stays open if the controller's warning is declined; the screen is frozen
		// before the edit is started.
		if (taController.showEditWarning(oldTASession, newTASession)) {
			taController.freezeScreen(bundle.getStringSafely("ta.editMessage"));
			model.edit(oldTASession, newTASession);
			dispose();
		}
	}

	/** Show Dialog */
	@Override
	protected void showDialog() {
		setTitle("ta.editTitle");

		setVisibleRateFilter(false);
		setVisibleEquipmentFilter(false);
		// The listener is attached before the combos are filled, so selection changes made while
		// filling also refresh the OK button.
		getTap2SearchBox().getFilterComboBox().addItemListener(tap2ItemListener);
		// TAP facilities are set before TAP1 and the endpoint are locked to the old session's
		// facilities.
		setTAPFacs();
		populateTap1ComboBox();
		populateEndpointComboBox();

		TestAccessMode mode = oldTASession.getMode();
		JComboBox<TestAccessMode> tapModeCombo = getTapModeComboBox();
		if (tapModeCombo != null) {
			tapModeCombo.setSelectedItem(mode);
			handleTapModeComboChange(mode);
		}

		WidgetUtilities.center(Context.getFrame(app), this);
		setVisible(true);
	}

	/** Populate the TestAccessSession from the selected panels */
	@Override
	protected TestAccessSession getTASession() {

		FacilityI tap2Fac = (FacilityI)getTap2SearchBox().getFilterComboBox().getSelectedItem();

		// Endpoint and TAP1 always come from the old session; only TAP2 and the mode are read from
		// the widgets.
		EndPoint xConEndpoint = oldTASession.getConnectionEndPoint();
		EndPoint tap1 = oldTASession.getTestAccessPortEndPoint();
		TestAccessMode newMode = (TestAccessMode) getTapModeComboBox()
				.getSelectedItem();
		EndPoint tap2 = null;

		EquipmentModelI eqpModel = model.getEqptModel();
		// With no TAP2 selected, the new session gets a null TAP2 endpoint.
		if (tap2Fac != null) {
			EquipmentI tap2Eqp = eqpModel.findEquipment(tap2Fac);
			// The rate is looked up by the facility rate's string form through the concrete
			// EquipmentModel adapter.
			PayloadRateI tap2FacRate = ((EquipmentModel) eqpModel)
					.getAdapter().getPayloadRate(
							tap2Fac.getRate().toString());
			// The null payload id makes TAP2 a whole-facility endpoint.
			tap2 = new EndPoint(tap2Eqp, tap2Fac, null, tap2FacRate);
		}

		// The payload rate is reused from the old connection endpoint.
		TestAccessSession taSession = new TestAccessSession(tap1, tap2,
				xConEndpoint, newMode, xConEndpoint.getPayloadRate(),
				null);

		return taSession;
	}

	@Override
	protected void populateEndpointComboBox() {
		SearchComboBoxPanel<FacilityI> endPointCombo = getEndPointSearchBox();
		if (endPointCombo != null) {
			endPointCombo.removeAllItems();
			// The endpoint combo holds just the old facility and cannot be changed.
			endPointCombo.addItem(oldTASession.getConnectionEndPoint().getFacility());
			endPointCombo.setEnabled(false);
		}
	}
	
	/**
	 * Fills the TAP2 combo box with the facilities that are usable as a
	 * second TAP for the selected endpoint and TAP1.
	 */
	@Override
	protected void populateTap2ComboBox() {

		SearchComboBoxPanel<FacilityI> comboBox = getTap2SearchBox();

		if (comboBox != null && comboBox.isEnabled()) {
			// The current selection is saved before clearing so it can be restored afterwards.
			FacilityI selectedTap2 = (FacilityI)comboBox.getFilterComboBox().getSelectedItem();
			comboBox.removeAllItems();
			
			List<FacilityI> tap2Facs = new ArrayList<FacilityI>();
			FacilityI selectedEndpoint = 
					(FacilityI) getEndPointSearchBox().getFilterComboBox().getSelectedItem();
			FacilityI selectedTap1 = 
					(FacilityI) getTap1SearchBox().getFilterComboBox().getSelectedItem();

			List<FacilityI> usedTap2 = getUsedTap2();
			// tap2Fac is dropped from the used list so it is not filtered out as taken.
			usedTap2.remove(tap2Fac);
			if ((selectedEndpoint !=null) && (selectedTap1 != null)) {
				// A facility is a candidate if it passes validateEndpointAndTapsProperties for the
				// endpoint, differs from TAP1, and is not already used.
				tapFacs.values().forEach(facs -> facs.forEach(fac ->{
				
					if (validateEndpointAndTapsProperties(fac, selectedEndpoint)
							&& !fac.equals(selectedTap1) 
							&& !usedTap2.contains(fac)) {
					tap2Facs.add(fac);
				}
			}));
			}
			comboBox.setModel(tap2Facs);
			// The prior selection is restored if there was one; otherwise the selection falls back
			// to tap2Fac.
			comboBox.setSelectedItem(selectedTap2 != null ? selectedTap2 
					: tap2Fac);
		}
	}

	@Override
	protected void populateTap1ComboBox() {
		// When tap1Fac is null, the TAP1 combo is left as it is.
		if (tap1Fac != null) {
			SearchComboBoxPanel<FacilityI> tap1Combo = getTap1SearchBox();
			tap1Combo.removeAllItems();
			tap1Combo.addItem(oldTASession.getTestAccessPortEndPoint().getFacility());
			tap1Combo.setEnabled(false);
		}
	}
	
	/**
	 * Disables the OK button when neither the mode nor TAP2 changed, or when
	 * a mode needing TAP2 has none selected.
	 */
	@Override
	protected void enableDisableButtons() {
		super.enableDisableButtons();
		FacilityI selectedTap2Fac =(FacilityI)getTap2SearchBox().getFilterComboBox().getSelectedItem();
		TestAccessMode selectedMode = (TestAccessMode) getTapModeComboBox()
				.getSelectedItem();
		TestAccessMode mode = oldTASession.getMode();
		
		boolean isTap2Changed = selectedTap2Fac !=null && !selectedTap2Fac.equals(tap2Fac);
		boolean isModeChanged = !mode.equals(selectedMode);
		
		// For example, if the mode is unchanged and TAP2 is cleared, both flags are false and OK
		// is disabled. For MONEF, SPLTAB or SPLTEF with a TAP2 selected, the button keeps the
		// state set by super; any other changed mode enables it.
		if (isModeChanged || isTap2Changed) {
			if ((Constants.MONEF.toString().equals(selectedMode.toString())
					|| Constants.SPLTAB.toString().equals(selectedMode.toString()))
					|| Constants.SPLTEF.toString().equals(selectedMode.toString())) {
				if (selectedTap2Fac == null) {
					getOkButton().setEnabled(false);
				}
			}
			else { getOkButton().setEnabled(true);}
		}
		else {getOkButton().setEnabled(false);}
	}
	
	@Override
	public void dispose() {
		// The listener is removed before super.dispose so the disposed dialog stops reacting to
		// the TAP2 combo.
		getTap2SearchBox().getFilterComboBox().removeItemListener(tap2ItemListener);
		super.dispose();
	}
}
