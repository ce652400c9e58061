/*
 * Drives the edit dialog and the facility table for a PTP facility on a 100G OCLD card.
 * handleEditButton builds a FacilityEditDialog, prunes and enables its fields from the equipment's
 * PROVPEC, EQPTPROFILE and type and from sibling loopback state, then shows it. Its OK/Apply
 * handler takes the changed fields, runs a chain of confirmation checks, and sends the edit. On a
 * prime card it also sends a derived wavelength edit to the paired member facility, which is found
 * through the MATEEQPT1..4 attributes. The helpers share facProvPanel and the first facility
 * selected in the EFP utilities, and refresh and postEditFacility re-apply the Tx mode and
 * power-reduction rules.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ENMHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OCLD100GFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class PTPon100GOCLDFacilityController extends PTPFacilityController {

	JComboBox<Object> txmode = null;

	/**
	 * Compared with equals against the OCHTXMODE combo selection and the saved OCHTXMODE value, so
	 * a match depends on Constant equality. MANUAL, in contrast, is matched by case-insensitive
	 * text.
	 */
	private static final Constant AUTO = new Constant("AUTOMATIC");

	private static final Constant MANUAL = new Constant("MANUAL");

	/**
	 * Its key is "OFF" and its display label comes from the equipment.OCHTXMODE resource bundle.
	 * handleOchTxOffMode adds this value to the OCHTXMODE combo or removes it, depending on the
	 * facility's saved mode.
	 */
	static final Constant OFF = new Constant("OFF",
			new ResourceAdapter("equipment.OCHTXMODE",
					OCLD100GFacilityController.class.getClassLoader())
					.getStringSafely("OFF"));

	/**
	 * Dispersion value used for E-Series PECs. It is also the starting value that
	 * getTxDispersionValueAndState returns when no other branch replaces it.
	 */
	private static final Constant ESERIES_MANUAL_DEFAULT_VALUE = new Constant(
			"0");

	/**
	 * Dispersion shown for non-E-Series PECs while the compensation mode combo is set to
	 * Automatic.
	 */
	private static final Constant DEFAULT_VALUE = new Constant("30000");

	/**
	 * Wavelength keys are compared in quoted form: an entry whose text is A(12) is turned into
	 * "\"A\"" before it is matched against a facility value.
	 */
	private static final String QUOTATION = "\"";

	private static final String BPSK_MEMBER_ERROR = "In 2xBPSK100G - The Tx Wavelength on the Member cannot be less than the Prime.";

	public PTPon100GOCLDFacilityController(
			EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	@Override
	public void setButtonStates() {
		// The base states are set first, so the member check below has the last word. A member
		// card's facility never leaves the delete button enabled.
		super.setButtonStates();
		if (eqpFacModel.getEFPUtils().isMemberEqp(equipment)) {
			(eqpFacModel.getEFPUtils().getDeleteButton()).setEnabled(false);
		}
	}

	@Override
	protected void handleEditButton() {
		// This snapshot of the selection is used to build the panel and to gate the loopback check
		// further down.
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

		// An anonymous dialog subclass. It routes status refreshes to this controller and adds the
		// PTP-specific checks before an edit is sent.
		facOperationsDialog = new FacilityEditDialog(eqpFacModel, this) {

			@Override
			public void setStatusForPTP() {

				// Delegates to the outer updateStatusForPTP, so dialog-driven refreshes apply the
				// same enable and editable rules as the controller.
				updateStatusForPTP();

			}

			@Override
			protected void handleOkApplyButton() {

				// Stays false when nothing was sent. In that case the dialog is cleaned up and the
				// button states are reset at the end.
				boolean updateSent = false;
				// The dialog is marked busy for the whole check-and-send sequence. Every early
				// return below clears the busy state again.
				provDialog.setBusy(true);

				// get the data from the panel for editing
				try {

					// Without a facility rate there is no command verb or family to send, so the
					// dialog is only cleaned up.
					if (cardController.getFacilityRate() != null) {

						FacProvPanel editPanel = (FacProvPanel) provDialog
								.getContent();

						List<FacilityI> facSelected = eqpFacModel
								.getEFPUtils().getSelectedFacs();

						FacilityI currentFac = facSelected.get(0);

						// Holds the field values collected from the panel for the first selected
						// facility. An empty map sends nothing.
						HashMap<String, ConstantI> data = getData(currentFac);

						if (data.size() > 0) {

							PrimaryStateI newPrimaryState = null;
							// A primary-state change is confirmed here before anything else, so
							// declining it leaves every other field unsent.
							JComboBox primaryStateCombo = (JComboBox) editPanel
									.getObject("PRIMARY_STATE");

							if (primaryStateCombo != null) {

								Object obj = primaryStateCombo
										.getSelectedItem();
								if (obj instanceof PrimaryStateI) {
									newPrimaryState = (PrimaryStateI) obj;

									PrimaryStateI oldPrimaryState = null;
									List<FacilityI> facList = eqpFacModel
											.getEFPUtils().getSelectedFacs();

									FacilityI[] selectedFacs = (FacilityI[]) facList
											.toArray();
									if (selectedFacs != null) {

										oldPrimaryState = selectedFacs[0]
												.getPrimaryState();
									}

									// The warning appears only when the state really changes to a
									// value that is not blank and not in service. For example,
									// going from in service to an out-of-service state asks the
									// user, while reselecting the current state does not.
									if (newPrimaryState != BLANK_CONST
											&& newPrimaryState != null
											&& oldPrimaryState != null
											&& !newPrimaryState
													.equals(oldPrimaryState)) {
										if (!newPrimaryState.isInService()) {
											warningDialog = new WarningDialog(
													provDialog,
													EquipFacResourcesI.WARNING_TITLE,
													EquipFacResourcesI.WARNING_OOS,
													new Object[] { Options.yes, Options.no },
													Options.no,
													OptionDialog.WARNING);
											warningDialog.setVisible(true);
											// Only an explicit answer other than No continues. No
											// selection, No, or the CLOSED result all abort the
											// edit and clear the busy state.
											if (warningDialog
													.getSelectedOption() == null
													|| warningDialog
															.getSelectedOption() == Options.no
													|| warningDialog
															.getSelectedOption() == "CLOSED") {
												warningDialog = null;
												provDialog.setBusy(false);
												return;
											} else {
												warningDialog = null;
											}
										}
									}
								}
							}

							// In case of 2xBPSK100G, if member card - check
							// for condition that Tx wavelength cannot be less
							// than
							// Prime.
							if (eqpFacModel.getEFPUtils().isMemberEqp(
									PTPon100GOCLDFacilityController.this.equipment)
									&& !data.isEmpty()) {

								// The ordering check runs only when the member's wavelength is
								// part of the edit; otherwise the member passes through unchecked.
								if (data.containsKey("OCHTXWVLNGTHPROV")) {

									if (isTxWlValueForMemberEditable(
											data.get("OCHTXWVLNGTHPROV"),
											cardController.getFacilityRate())) {

										// This dialog offers only OK. So OK, closing it, or making
										// no selection all abort, and the member edit is never
										// sent.
										warningDialog = new WarningDialog(
												provDialog,
												ERROR_TITLE,
												BPSK_MEMBER_ERROR,
												new Object[] { Options.ok },
												Options.ok, OptionDialog.ERROR);
										warningDialog.setVisible(true);
										if (warningDialog.getSelectedOption() == null
												|| warningDialog
														.getSelectedOption() == Options.ok
												|| warningDialog
														.getSelectedOption() == "CLOSED") {
											warningDialog = null;
											provDialog.setBusy(false);
											return;
										} else {
											warningDialog = null;
										}
									}
								}
							}

							// Only re-evaluates whether the power-reduction combo is enabled,
							// based on saved values. It never blocks the edit.
							if (data.containsKey("OCHTXB"))
								handleOchTxBCombo();

							// Turning channel contention (OCHCCDA) OFF needs confirmation. If
							// declined, the method clears the busy state and returns, like
							// the other early exits.
							if (data.containsKey("OCHCCDA")) {
								if (data.get("OCHCCDA").toString()
										.equalsIgnoreCase("OFF")) {

									// warningForCCDAOff returns true only when the user confirms.
									// Any other outcome returns false.
									if (!warningForCCDAOff(provDialog)) {
										provDialog.setBusy(false);
										return;
									}
								}
							}

							// Manual mode combined with a changed OCHTXDISPPROV value needs its
							// own confirmation. Automatic mode, or an edit without a dispersion
							// change, skips it.
							JComboBox txCompModeCombo = (JComboBox) editPanel
									.getObject("OCHTXMODE");
							// warning logic when OCHTXMODE is Manual
							if (txCompModeCombo != null) {

								if (MANUAL
										.toString()
										.equalsIgnoreCase(
												txCompModeCombo
														.getSelectedItem()
														.toString())
										&& data.containsKey("OCHTXDISPPROV")) {
									warningDialog = new WarningDialog(
											provDialog,
											EquipFacResourcesI.WARNING_TITLE,
											EquipFacResourcesI.WARNING_OOS,
											new Object[] { Options.yes, Options.no },
											Options.no, OptionDialog.WARNING);
									warningDialog.setVisible(true);
									if (warningDialog.getSelectedOption() == null
											|| warningDialog
													.getSelectedOption() == Options.no
											|| warningDialog
													.getSelectedOption() == "CLOSED") {
										warningDialog = null;
										provDialog.setBusy(false);
										return;
									} else {
										warningDialog = null;
									}
								}
							}

							// The edit goes to every selected facility with the collected data and
							// the panel. The member follow-up below reuses the same data map
							// afterwards.
							cardController.getEfpContext().showStatus(
									EDIT_FAC);

							eqpFacModel.editFacility(
									cardController,
									cardController.getEquipment().getType(),
									cardController.getFacilityRate()
											.getCommandVerb(),
									eqpFacModel.getEFPUtils().getSelectedFacs(),
									cardController.getFacilityRate()
											.getFamily(),
									data,
									cardController.getEquipment().getType()
											.getAssociatedFacilityRate(),
									(FacProvPanel) provDialog.getContent());

							// Edit the members Tx Wavelength also if current
							// equipment card is a Prime
							if (eqpFacModel.getEFPUtils()
									.isPrimeEqp(
											PTPon100GOCLDFacilityController.this.equipment)) {
								// Runs after the prime edit because editMemberFac clears the data
								// map and refills it with only the derived wavelength.
								editMemberFac(editPanel, data, cardController);
							}
							updateSent = true;
						}
						// Reached only when the data map was empty.
						if (!updateSent) {
							cleanUp();
							setButtonStates();
						}

					} else {

						cleanUp();

					}

				} catch (Exception exception) {
					// Any exception is logged and the busy state is cleared, leaving the dialog
					// open. This includes a malformed wavelength that fails to parse in the member
					// check.
					Context.logError(
							"Edit facility operation could not be completed",
							exception);
					provDialog.setBusy(false);
				}// try close

			}// method close

		};// facOperationsDialog close

		// The panel has to exist before updateStatusForPTP and the combo adjustments below,
		// because they all read their fields from facProvPanel.
		facProvPanel = ((FacilityEditDialog) facOperationsDialog)
				.getPanel(selectedFacs);

		updateStatusForPTP();

		JComboBox primaryCombo = (JComboBox) facProvPanel
				.getObject("PRIMARY_STATE");
		if (selectedFacs.length > 0) {
			// Loopback secondary state is available only for the Out of Service
			// primary state. So disable the In-Service primary state if there
			// is a card already in loopback.
			if (null != primaryCombo && primaryCombo.getItemCount() > 0) {
				// Scans every facility on the equipment, not only the selected ones, for an LPBK
				// secondary state.
				boolean hasAnySiblingInLoopback = false;

				for (FacilityI sibling : getEquipment().getFacilities()) {
					for (ConstantI secState : sibling.getSecondaryState()
							.getSecondaryStates()) {
						if ("LPBK".equals(secState.getKey())) {
							hasAnySiblingInLoopback = true;
						}
					}
				}

				if (hasAnySiblingInLoopback) {
					int size = primaryCombo.getItemCount();
					// Removes just the first in-service entry and then stops. The break also keeps
					// the loop from indexing past the list after the removal.
					for (int i = 0; i < size; i++) {
						PrimaryStateI state = (PrimaryStateI) primaryCombo
								.getItemAt(i);
						if (state.isInService()) {
							primaryCombo.removeItemAt(i);
							break;
						}
					}
				}
			}
		}

		// The PROVPEC text decides membership in the PEC lists used below for field visibility.
		String curEqpProvPec = equipment.getAttributes()
				.getPropertyValue("PROVPEC").toString();

		JComboBox ochtxwvlngthprovCombo = (JComboBox) facProvPanel
				.getObject("OCHTXWVLNGTHPROV");
		if (null != ochtxwvlngthprovCombo
				&& ochtxwvlngthprovCombo.getItemCount() > 0) {
			// A prime card drops the "1566.72" entry and a member card drops the "1528.77" entry.
			// getIndexOf relies on Constant equality and returns -1 when the entry is absent, so
			// nothing is removed in that case.
			if (eqpFacModel.getEFPUtils().isPrimeEqp(equipment)) {
				Object txWl92ndChannel = new Constant("1566.72");
				int index = ((DefaultComboBoxModel) ochtxwvlngthprovCombo
						.getModel()).getIndexOf(txWl92ndChannel);
				if (index != -1)
					ochtxwvlngthprovCombo.removeItemAt(index);
			}
			if (eqpFacModel.getEFPUtils().isMemberEqp(equipment)) {
				Object txWl93rdChannel = new Constant("1528.77");
				int index = ((DefaultComboBoxModel) ochtxwvlngthprovCombo
						.getModel()).getIndexOf(txWl93rdChannel);
				if (index != -1)
					ochtxwvlngthprovCombo.removeItemAt(index);
			}
		}

		// Compensation Mode combo changes
		JComboBox txModeCombo = (JComboBox) facProvPanel
				.getObject("OCHTXMODE");
		if (txModeCombo != null) {
			// The listener is registered before the OFF handling runs. The mode field is hidden
			// for PECs in the specific provisioning list.
			facOperationsDialog.addFieldListener(txModeCombo,
					new TxCompModeListener());

			handleOchTxOffMode();

			eqpFacModel.getEFPUtils().setFieldVisibility(
					!getSpecificProvPecList().contains(curEqpProvPec),
					"OCHTXMODE", facProvPanel);
		}

		// OCHTXDISPPROV Editablity logic
		if (null != facProvPanel.getObject("OCHTXDISPPROV")) {
			// Sets the dispersion field's visibility, value and editability from the mode
			// currently selected in the combo.
			handleTxCompModeCombo();
		}

		// OCHDIFFERENTIALENCODING Editablity logic
		if (null != facProvPanel.getObject("OCHDIFFERENTIALENCODING")) {
			// Applies the PEC- and profile-based pruning to the differential encoding list.
			handleDifferentialEncodingCombo();
		}

		// OCHENMPROV Editablity logic
		if (null != facProvPanel.getObject("OCHENMPROV")) {
			// The ENM field rules are handed to ENMHandler, which is built around the panel, the
			// equipment and the first selected facility.
			ENMHandler enmHandler = new ENMHandler(
					1, facProvPanel, equipment,
					this.getSelectedFacility());
			enmHandler.handleENMCombo();
		}

		// The power-balance fields stay visible only for PECs in the PTP PEC list; for every other
		// PEC each of them is hidden.
		if (!getSpecificPTPPecList().contains(curEqpProvPec)) {
			// hide the PTP specific provisionable fields
			for (String ptpParam : getSpecificPTPParamList()) {
				eqpFacModel.getEFPUtils().setFieldVisibility(false, ptpParam,
						facProvPanel);
			}
		}

		// hide the Optimize Mode provisionable field for TYPE1 equipment
		if (null != facProvPanel.getObject("OCHOPTIMIZEMODE")
				&& eqpFacModel.getEFPUtils().getType(equipment) != null
				&& eqpFacModel.getEFPUtils().getType(equipment)
						.equals("TYPE1"))
			eqpFacModel.getEFPUtils().setFieldVisibility(false,
					"OCHOPTIMIZEMODE", facProvPanel);
		((FacilityEditDialog) facOperationsDialog).show();

	}

	/**
	 * Shows a modal Yes/No warning before channel contention is turned off. It returns true only
	 * for a confirming answer; no selection, No, or the CLOSED result all give false.
	 */
	protected boolean warningForCCDAOff(GenericEditDialog provDialog) {
		WarningDialog warningDialog = new WarningDialog(provDialog,
				EquipFacResourcesI.WARNING_TITLE,
				CHANNEL_CONTENTION_OFF_WARNING_MSG, new Object[] { Options.yes,
						Options.no }, Options.no, OptionDialog.WARNING);
		warningDialog.setVisible(true);
		if (warningDialog.getSelectedOption() == null
				|| warningDialog.getSelectedOption() == Options.no
				|| warningDialog.getSelectedOption() == "CLOSED") {
			warningDialog = null;
			return false;
		} else {
			warningDialog = null;
			return true;
		}
	}

	/*
	 * Disable Tx Power Reduction field when In-Service status and Tx power
	 * Reduction is OFF & viceversa
	 */
	private void handleOchTxBCombo() {
		// Works from the saved OCHTXB value, not the panel's current choice. The combo is disabled
		// only when the facility is in service and its saved value is OFF; every other case
		// enables it. Nothing changes when the equipment, the selection or the panel is missing.
		FacilityI selectedFac = getSelectedFacility();
		if (equipment != null && selectedFac != null && facProvPanel != null) {

			JComboBox ochTxbCombo = (JComboBox) facProvPanel
					.getObject("OCHTXB");

			Object ochTxModeObject = selectedFac.getAttributes()
					.getPropertyValue("OCHTXB");

			if (ochTxbCombo != null
					&& selectedFac.getPrimaryState().isInService()
					&& ochTxModeObject.toString().equalsIgnoreCase(
							"OFF")) {
				// disable Tx Power Reduction
				ochTxbCombo.setEnabled(false);
			} else if (ochTxbCombo != null)// enable
			{
				ochTxbCombo.setEnabled(true);
			}

		}
	}

	/**
	 * This method will add/remove Tx Compensation Mode: Off value based on
	 * OCHTXMODE property real time value on the InServ Trunk
	 */
	private void handleOchTxOffMode() {

		// Applies only when EQPTPROFILE contains QPSK100G or 2xBPSK100G. OFF is offered only if
		// the facility's saved mode already is OFF, so a user cannot newly choose OFF from another
		// mode. When the value had to be added back, it is also selected.
		FacilityI selectedFac = getSelectedFacility();
		if (equipment != null && selectedFac != null && facProvPanel != null) {
			Object ochTxModeObject = selectedFac.getAttributes()
					.getPropertyValue("OCHTXMODE");

			if (null != ochTxModeObject) {
				String ochTxModeVal = ochTxModeObject.toString();

				JComboBox ochTxmodeCombo = (JComboBox) facProvPanel
						.getObject("OCHTXMODE");
				if (null != ochTxmodeCombo) {

					Object eqpProf = equipment.getAttributes()
							.getPropertyValue("EQPTPROFILE");

					if (eqpProf != null
							&& (eqpProf.toString().contains("QPSK100G") || eqpProf
									.toString().contains("2xBPSK100G"))) {

						if (ochTxModeVal != null
								&& OFF.getKey().equalsIgnoreCase(ochTxModeVal)) {

							// Add OFF value if it's missing
							if (EquipmentAndFacilityUtil.addValueToCombo(
									"OCHTXMODE", OFF, facProvPanel)) {
								ochTxmodeCombo.setSelectedItem(OFF);
							}
						} else {
							// remove Tx Compensation Mode: Off value from the
							// combo
							EquipmentAndFacilityUtil.removeValueFromCombo(
									"OCHTXMODE", OFF, facProvPanel);
						}
					}
				}
			}
		}
	}

	@Override
	public void refresh() {
		// Re-applies the OFF-mode and power-reduction rules after the base refresh, because the
		// saved facility values may have changed.
		super.refresh();
		handleOchTxOffMode();
		handleOchTxBCombo();
	}

	/**
	 * This method is used to edit Differential Encoding based on the
	 * EQUIPMENT.PROVPEC type and the property EQUIPMENT.EQPTPROFILE
	 */
	private void handleDifferentialEncodingCombo() {

		// TYPE2 and TYPE3 disable the combo outright, while TYPE4 prunes its values by profile and
		// PEC. For example, a TYPE4 card whose profile contains 16QAM200G loses HARD, SOFT and XD,
		// and the combo is disabled. Removal matches by Constant equality, so a value already
		// missing is simply skipped.
		Constant curEqpProvPec = (Constant) equipment.getAttributes()
				.getPropertyValue("PROVPEC");
		String curEqpProvPecType = EquipmentAndFacilityUtil
				.getType(equipment);

		if (curEqpProvPec != null && curEqpProvPecType != null) {

			// disable for these type combinations
			if (curEqpProvPecType.equals("TYPE2")
					|| curEqpProvPecType.equals("TYPE3")) {
				JComboBox diffEncodeCombo = (JComboBox) facProvPanel
						.getObject("OCHDIFFERENTIALENCODING");
				if (diffEncodeCombo != null)
					diffEncodeCombo.setEnabled(false);
			}

			if (curEqpProvPecType.equals("TYPE4")) {
				Object eqpProf = equipment.getAttributes().getPropertyValue(
						"EQPTPROFILE");
				JComboBox diffEncodeCombo = (JComboBox) facProvPanel
						.getObject("OCHDIFFERENTIALENCODING");

				// Removing droplist values for the PEC combinations which
				// have 2xBPSK100G in the property EQUIPMENT.EQPTPROFILE,
				// except NTK539QN

				if (diffEncodeCombo != null) {

					// Profiles containing 2xBPSK100G lose HARD, SOFT and XD, except on the one
					// excluded PEC.
					if (eqpProf != null
							&& eqpProf.toString().contains("2xBPSK100G")
							&& !(curEqpProvPec.getKey()
									.equalsIgnoreCase("NTK539QN"))) {

						DefaultComboBoxModel<Constant> model = ((DefaultComboBoxModel<Constant>) diffEncodeCombo
								.getModel());
						model.removeElement(new Constant("HARD"));
						model.removeElement(new Constant("SOFT"));
						model.removeElement(new Constant("XD"));
					}

					// On QPSK100G profiles, two PECs lose HARD and XD and four others lose only
					// XD. Any other PEC keeps the full list.
					if (eqpProf != null && eqpProf.toString().contains("QPSK100G")) {

						if (curEqpProvPec.getKey().equalsIgnoreCase("NTK539QL")
								|| curEqpProvPec.getKey().equalsIgnoreCase(
										"NTK539QM")) {
							DefaultComboBoxModel model = ((DefaultComboBoxModel) diffEncodeCombo
									.getModel());

							model = ((DefaultComboBoxModel<Constant>) diffEncodeCombo
									.getModel());
							model.removeElement(new Constant("HARD"));
							model.removeElement(new Constant("XD"));
						}

						if (curEqpProvPec.getKey().equalsIgnoreCase("NTK539QJ")
								|| curEqpProvPec.getKey().equalsIgnoreCase(
										"NTK539QG")
								|| curEqpProvPec.getKey().equalsIgnoreCase(
										"NTK539QK")
								|| curEqpProvPec.getKey().equalsIgnoreCase(
										"NTK539QN")) {

							DefaultComboBoxModel<Constant> model = ((DefaultComboBoxModel<Constant>) diffEncodeCombo
									.getModel());
							model.removeElement(new Constant("XD"));

						}
					}

					if (eqpProf != null && eqpProf.toString().contains("16QAM200G")) 
					{

						DefaultComboBoxModel<Constant> model = ((DefaultComboBoxModel<Constant>) diffEncodeCombo
								.getModel());
						model.removeElement(new Constant("HARD"));
						model.removeElement(new Constant("SOFT"));
						model.removeElement(new Constant("XD"));

						diffEncodeCombo.setEnabled(false);

					
					}

				}

			}

		}

	}

	/**
	 * @param memberTxWlValue
	 * @param facilityRate
	 * 
	 *            <br>
	 *            For a member card in a 2xBPSK100G - TxWavelength cannot less
	 *            than Prime. Returns true if the member value violates this.
	 */
	private boolean isTxWlValueForMemberEditable(Object memberTxWlValue,
			FacilityRateI facilityRate) {
		// Returns true when the member's channel is not allowed against the prime's channel. The
		// prime's channel is read from the text between the parentheses of its saved wavelength.
		// The member's channel comes from the domain entry whose quoted wavelength equals the
		// member's new key. The flag is never reset, so a single matching clause makes the result
		// true.
		boolean flag = false;

		// Get Prime Tx wavelength value
		Object objPrimTxWl = getTxWavelengthValueOfPrime();
		Object primTxWlChannel = objPrimTxWl.toString().substring(
				objPrimTxWl.toString().indexOf("(") + 1,
				objPrimTxWl.toString().indexOf(")"));

		// Get Member Tx wavelength value
		Object memTxWlChannel = null;
		ConstantI txWavelength = new Constant("OCHTXWVLNGTHPROV");
		List parmDomain = (List) eqpFacModel.getOTNDataWrapper()
				.getFacilityDomainAsList(this.equipment, null, facilityRate,
						txWavelength.getKey(), null);
		List<Constant> sortedTxWlengthList = getSortedTxWlList(parmDomain);

		for (Constant txWl : sortedTxWlengthList) {

			String memTxWlVal = ((Constant) memberTxWlValue).getKey();
			String txWlValueStr = QUOTATION
					+ txWl.toString().substring(0, txWl.toString().indexOf("("))
					+ QUOTATION;

			if (memTxWlVal.equalsIgnoreCase(txWlValueStr)) {

				Constant objMemTxWl = null;
				// The lookup returns the matched entry itself, so its channel is read from txWl's
				// text.
				int txWlIndex = sortedTxWlengthList.indexOf(txWl);

				if (txWlIndex < sortedTxWlengthList.size()) {
					objMemTxWl = sortedTxWlengthList.get(txWlIndex);
					memTxWlChannel = objMemTxWl.toString().substring(
							objMemTxWl.toString().indexOf("(") + 1,
							objMemTxWl.toString().indexOf(")"));
					break;
				}
			}
		}

		// Now, do the comparison between Prime and Member Tx wavelength value
		int primeChannel = Integer.parseInt(primTxWlChannel.toString());
		int memberChannel = Integer.parseInt(memTxWlChannel.toString());

		// Traced cases: prime 10 and member 10 give true (same channel); prime 96 and member 94
		// give true; prime 50 and member 40 give true; prime 40 and member 93 give true; prime 95
		// and member 94 give true. Prime 50 and member 60 give false, and so does prime 92 with
		// member 93, because no clause matches.
		if (primeChannel == memberChannel
				|| (primeChannel == 96 && memberChannel > 92)
				|| (primeChannel < 92 && ((memberChannel > 92 && memberChannel <= 96) || (memberChannel < 92 && memberChannel < primeChannel)))
				|| ((memberChannel > 92 && memberChannel <= 96) && memberChannel < primeChannel)) {

			flag = true;
		}

		return flag;
	}

	/*
	 * This method is to get the Tx Wavelength value of Prime equipment
	 */
	public Object getTxWavelengthValueOfPrime() {
		// Only a member card resolves a prime; any other card returns null. The prime is the other
		// entry of the MATEEQPT pair that contains this equipment, chosen by comparing the entries
		// with the equipment's text. The prime facility is the one whose AID before the first "-"
		// matches the selected facility's. For example, "ABC-1-3" matches on "ABC".
		Object primeEqpt = null;
		if (eqpFacModel.getEFPUtils().isMemberEqp(this.equipment)) {

			Object matedEqpt1 = equipment.getAttributes()
					.getPropertyValue("MATEEQPT1");
			Object matedEqpt2 = equipment.getAttributes()
					.getPropertyValue("MATEEQPT2");

			Object matedEqpt3 = equipment.getAttributes()
					.getPropertyValue("MATEEQPT3");
			Object matedEqpt4 = equipment.getAttributes()
					.getPropertyValue("MATEEQPT4");

			if (matedEqpt3 != null && matedEqpt4 != null) {
				if (equipment.getAID().equals(matedEqpt3.toString())
						|| equipment.getAID().equals(matedEqpt4.toString())) {
					primeEqpt = (matedEqpt3.toString()
							.equalsIgnoreCase(equipment.toString()) ? matedEqpt4
							: matedEqpt3);

				} else if ((matedEqpt1 != null && matedEqpt2 != null
						&& equipment.getAID().equals(matedEqpt1.toString()))
						|| equipment.getAID().equals(matedEqpt2.toString())) {
					primeEqpt = (matedEqpt1.toString().equalsIgnoreCase(
							equipment.toString()) ? matedEqpt2 : matedEqpt1);

				}
			} else if (matedEqpt3 != null && matedEqpt4 == null) {
				EquipmentI eqpt = this.eqpFacModel
						.getEquipment(new VikingId(matedEqpt3.toString(),
								false, true));
				Object eqptProfile2 = eqpt.getAttributes().getPropertyValue(
						"EQPTPROFILE2");
				// When only MATEEQPT3 is set and that equipment is tagged MEMBER2 in EQPTPROFILE2,
				// MATEEQPT2 is taken as the prime.
				if (eqptProfile2 != null
						&& "MEMBER2".equalsIgnoreCase(eqptProfile2.toString()))
					primeEqpt = matedEqpt2;
				else if ((matedEqpt1 != null && matedEqpt2 != null
						&& equipment.getAID().equals(matedEqpt1.toString()))
						|| equipment.getAID().equals(matedEqpt2.toString())) {
					primeEqpt = (matedEqpt1.toString().equalsIgnoreCase(
							equipment.toString()) ? matedEqpt2 : matedEqpt1);
				}
			} else if (matedEqpt1 != null && matedEqpt2 != null) {
				primeEqpt = (matedEqpt1.toString().equalsIgnoreCase(
						equipment.toString()) ? matedEqpt2 : matedEqpt1);
			}

			EquipmentI eqpt = this.eqpFacModel.getEquipment(new VikingId(
					primeEqpt.toString(), false, true));

			FacilityI[] facilities = eqpt.getFacilities();

			for (FacilityI fac : facilities) {
				if (getSelectedFacility() != null
						&& getSelectedFacility().getAID().split("-")[0]
								.equals(fac.getAID().split("-")[0])) {

					Object txWavelength = fac.getAttributes()
							.getPropertyValue("OCHTXWVLNGTHPROV");
					// Returns the prime facility's saved wavelength. If no facility prefix
					// matches, the method returns null.
					return txWavelength;
				}
			}
		}
		return null;
	}

	/**
	 * <br>
	 * For Prime equipment, after editing Prime Tx Wavelength, edit member Tx
	 * Wavelength value
	 */
	public void editMemberFac(FacProvPanel editPanel,
			HashMap<String, ConstantI> data, FacilityControllerAdapter cardController) {

		// Derives the member's wavelength from the prime's new key using the channel-sorted domain
		// list, then sends it as an edit to the member facility. With the sorted list [A(1), B(2),
		// C(3)], a prime choice of "\"B\"" gives the member "\"C\"". A prime choice of "\"0.00\""
		// gives the member the 0.00 entry. A choice at the last index gives the member the entry
		// equal to Constant("1530.33").
		if (data.containsKey("OCHTXWVLNGTHPROV")) {

			// Returns null unless this is a prime card with an exact 2xBPSK100G profile and a
			// MEMBER2 mate. In that case nothing is sent.
			FacilityI memberFac = getMemberFac();

			if (memberFac != null) {
				List<String> selectedMemberAIDs = new ArrayList<String>();
				Object txWdata = data.get("OCHTXWVLNGTHPROV");
				selectedMemberAIDs.add(memberFac.toString());
				ConstantI txWavelength = new Constant(
						"OCHTXWVLNGTHPROV");
				List parmDomain = (List) eqpFacModel.getOTNDataWrapper()
						.getFacilityDomainAsList(this.equipment, null,
								cardController.getFacilityRate(),txWavelength.getKey(), null);

				List<Constant> sortedTxWlengthList = getSortedTxWlList(parmDomain);

				for (Constant txWl : sortedTxWlengthList) {

					String txWlVal = ((Constant) txWdata).getKey();
					String txWlValueStr = QUOTATION
							+ txWl.toString().substring(0,
									txWl.toString().indexOf("(")) + QUOTATION;

					if (txWlVal.equalsIgnoreCase(txWlValueStr)) {

						Constant objTxW = null;
						int txWlIndex = sortedTxWlengthList.indexOf(txWl);

						if (txWlVal.equalsIgnoreCase("\"0.00\"")) {
							txWlIndex = sortedTxWlengthList
									.indexOf(new Constant("0.00"));
							objTxW = sortedTxWlengthList.get(txWlIndex);
						} else if (txWlIndex < sortedTxWlengthList.size() - 1) {
							objTxW = sortedTxWlengthList.get(txWlIndex + 1);
						} else {
							txWlIndex = sortedTxWlengthList
									.indexOf(new Constant("1530.33"));
							objTxW = sortedTxWlengthList.get(txWlIndex);
						}

						String newTxWVal = QUOTATION
								+ objTxW.toString().substring(0,
										objTxW.toString().indexOf("("))
								+ QUOTATION;

						ConstantI txWlvalue = new Constant(newTxWVal.toString());

						// The map is cleared so the member edit carries only the derived
						// wavelength, not the prime's other changed fields.
						data.clear();
						data.put("OCHTXWVLNGTHPROV", txWlvalue);
						break;
					}
				}
				selectedMemberAIDs.add(memberFac.toString());
				// The member edit uses the prime card's command verb, family and associated rate,
				// with the member's AID list in place of the selection.
				eqpFacModel.editFacility(cardController, cardController
						.getEquipment().getType(), cardController
						.getFacilityRate().getCommandVerb(),
						selectedMemberAIDs, cardController.getFacilityRate()
								.getFamily(), data, cardController
								.getEquipment().getType()
								.getAssociatedFacilityRate(), editPanel);
			}
		}
	}

	/**
	 * For sorting the Tx Wavelength List by channel number
	 * 
	 * @param paramList
	 * @return the Tx Wavelength values sorted by channel
	 */
	public List<Constant> getSortedTxWlList(List paramList) {
		// The TreeMap key is the number between the parentheses, so values come out in ascending
		// channel order. For example, "B(7)" and "A(3)" give [A(3), B(7)]. A later entry with the
		// same channel replaces the earlier one, and a non-numeric channel throws
		// NumberFormatException.
		Map<Integer, Constant> sortedTxWl = new TreeMap<Integer, Constant>();
		for (Object txWlVal : paramList) {
			String txWlStr = txWlVal.toString().substring(
					txWlVal.toString().indexOf("(") + 1,
					txWlVal.toString().indexOf(")"));

			sortedTxWl.put(Integer.parseInt(txWlStr), (Constant) txWlVal);
		}
		return new ArrayList<Constant>(sortedTxWl.values());
	}

	/**
	 * return member facility
	 * 
	 * @return the member facility matching the selected facility, or null
	 */
	private FacilityI getMemberFac() {

		// Unlike the contains checks elsewhere, the profile here must equal 2xBPSK100G exactly.
		// The candidate mate is accepted only if its EQPTPROFILE2 is MEMBER2, and its facility is
		// then matched by the AID text before the first "-".
		if (eqpFacModel.getEFPUtils().isPrimeEqp(this.equipment)) {

			ConstantI eqpProfile = (ConstantI) equipment.getAttributes()
					.getPropertyValue("EQPTPROFILE");

			if (eqpProfile != null
					&& ("2xBPSK100G".equals(eqpProfile.toString()))) {

				Object memberEqpt = null;
				Object matedEqpt1 = this.equipment.getAttributes()
						.getPropertyValue("MATEEQPT1");
				Object matedEqpt2 = this.equipment.getAttributes()
						.getPropertyValue("MATEEQPT2");

				Object matedEqpt3 = this.equipment.getAttributes()
						.getPropertyValue("MATEEQPT3");
				Object matedEqpt4 = this.equipment.getAttributes()
						.getPropertyValue("MATEEQPT4");

				if (matedEqpt3 != null && matedEqpt4 != null) {
					if (this.equipment.getAID().equals(matedEqpt3.toString())
							|| this.equipment.getAID().equals(
									matedEqpt4.toString())) {
						memberEqpt = (matedEqpt3.toString().equalsIgnoreCase(
								this.equipment.toString()) ? matedEqpt4
								: matedEqpt3);

					} else if ((matedEqpt1 != null && matedEqpt2 != null
							&& this.equipment.getAID().equals(
									matedEqpt1.toString()))
							|| this.equipment
									.getAID().equals(matedEqpt2.toString())) {
						memberEqpt = (matedEqpt1.toString().equalsIgnoreCase(
								this.equipment.toString()) ? matedEqpt2
								: matedEqpt1);

					}
				} else if (matedEqpt3 != null && matedEqpt4 == null) {
					EquipmentI eqpt = this.eqpFacModel
							.getEquipment(new VikingId(matedEqpt3.toString(),
									false, true));
					Object eqptProfile2 = eqpt.getAttributes()
							.getPropertyValue("EQPTPROFILE2");
					if (eqptProfile2 != null
							&& "MEMBER2".equalsIgnoreCase(eqptProfile2
									.toString()))
						memberEqpt = matedEqpt3;
					else if ((matedEqpt1 != null && matedEqpt2 != null
							&& this.equipment.getAID().equals(
									matedEqpt1.toString()))
							|| this.equipment
									.getAID().equals(matedEqpt2.toString())) {
						memberEqpt = (matedEqpt1.toString().equalsIgnoreCase(
								this.equipment.toString()) ? matedEqpt2
								: matedEqpt1);
					}
				} else if (matedEqpt1 != null && matedEqpt2 != null) {
					memberEqpt = (matedEqpt1.toString().equalsIgnoreCase(
							this.equipment.toString()) ? matedEqpt2
							: matedEqpt1);
				}

				EquipmentI eqpt = eqpFacModel.getEquipment(new VikingId(
						memberEqpt.toString(), false, true));

				Object eqptProfile2 = eqpt.getAttributes().getPropertyValue(
						"EQPTPROFILE2");
				if (eqptProfile2 != null
						&& "MEMBER2".equalsIgnoreCase(eqptProfile2.toString())) {
					FacilityI[] facilities = eqpt.getFacilities();

					FacilityI currentFac = getSelectedFacility();
					for (FacilityI fac : facilities) {
						if (currentFac != null
								&& currentFac.getAID().split("-")[0]
										.equals(fac.getAID().split("-")[0])) {
							return fac;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * @return the first selected facility, or null if none is selected
	 */
	protected FacilityI getSelectedFacility() {
		// Returns null for a null or empty selection; otherwise it returns the first selected
		// facility.
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI selectedFac = null;
		if (null != facList && !facList.isEmpty()) {

			selectedFac = facList.get(0);
		}
		return selectedFac;
	}

	/**
	 * ItemListener Class of Tx Compensation Mode Combobox
	 * 
	 */
	protected class TxCompModeListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {

			// JComboBox fires an item event for the deselected item as well as the selected one,
			// so one change normally runs this twice. The result is the same both times because it
			// reads the combo's current selection.
			handleTxCompModeCombo();
		}
	}

	private void handleTxCompModeCombo() {
		// PECs in the specific provisioning list hide the dispersion field entirely. For other
		// PECs the field is shown, and its value and editability are set only when both computed
		// entries are non-null.
		Constant curEqpProvPec = (Constant) equipment.getAttributes()
				.getPropertyValue("PROVPEC");
		JMarginTextField txDispProv = (JMarginTextField) facProvPanel
				.getObject("OCHTXDISPPROV");
		JComboBox txModeCombo = (JComboBox) facProvPanel
				.getObject("OCHTXMODE");

		if (txDispProv != null && txModeCombo != null) {

			if (getSpecificProvPecList().contains(curEqpProvPec.getKey())) {

				eqpFacModel.getEFPUtils().setFieldVisibility(false,
						"OCHTXDISPPROV", facProvPanel);

			} else {
				eqpFacModel.getEFPUtils().setFieldVisibility(true,
						"OCHTXDISPPROV", facProvPanel);

				Object[] values = getTxDispersionValueAndState(txModeCombo,
						curEqpProvPec);
				if (values[0] != null && values[1] != null) {
					txDispProv.setItem((Constant) values[0]);
					txDispProv.setEditable((Boolean) values[1]);
					txDispProv.setEnabled((Boolean) values[1]);
				}
			}
		}
	}

	/**
	 * Returns the OCHTXDISPPROV value and its editable state.
	 * OCHTXMODE=Automatic - OCHTXDISPPROV is 30000 (0 for E-Series PECs
	 * NTK539BE, NTK539UE, NTK539QN, NTK539BN) and not editable.
	 * OCHTXMODE=Manual - OCHTXDISPPROV is the current value (0 for E-Series
	 * PECs when the current mode is Automatic) and editable.
	 * 
	 * @param txModeCombo
	 * @param curEqpProvPec
	 * @return the value and the editable state
	 */
	private Object[] getTxDispersionValueAndState(JComboBox txModeCombo,
			Constant curEqpProvPec) {

		// The result starts as {E-Series default, editable}. With Automatic selected, the value is
		// 30000 for non-E-Series PECs and the E-Series default for E-Series PECs, and the field is
		// locked in both cases. With Manual on a non-E-Series PEC, the saved OCHTXDISPPROV is
		// shown and stays editable.
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI currentFac = facList.get(0);
		Object[] objects = new Object[] { ESERIES_MANUAL_DEFAULT_VALUE,
				Boolean.TRUE };

		if (currentFac != null) {

			if (AUTO.equals(txModeCombo.getSelectedItem())) {
				if (!getESeriesProvPecList().contains(curEqpProvPec.getKey()))
					objects[0] = DEFAULT_VALUE;

				objects[1] = Boolean.FALSE;
			} else if (getESeriesProvPecList().contains(curEqpProvPec.getKey())) {

				Constant CURRENTVALUE = (Constant) currentFac.getAttributes()
						.getPropertyValue("OCHTXMODE");

				// A facility whose saved mode is Automatic has no manual dispersion yet, so the
				// E-Series default is offered instead of its saved value.
				if (AUTO.equals(CURRENTVALUE)) {
					objects[0] = ESERIES_MANUAL_DEFAULT_VALUE;
					objects[1] = Boolean.TRUE;
				} else {
					objects[0] = currentFac.getAttributes().getPropertyValue(
							"OCHTXDISPPROV");
					objects[1] = Boolean.TRUE;
				}

			} else {
				objects[0] = currentFac.getAttributes().getPropertyValue(
						"OCHTXDISPPROV");
			}

		}
		return objects;
	}

	protected void updateStatusForPTP() {

		// Uses the first selected facility, or null when nothing is selected.
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI currentFac = null;
		if (null != facList && !facList.isEmpty()) {
			currentFac = facList.get(0);
		}

		if (null != facProvPanel
				&& facProvPanel.getObject("OCHTXWVLNGTHPROV") != null) {


			JComboBox txWlength = (JComboBox) facProvPanel
					.getObject("OCHTXWVLNGTHPROV");

			// OCHTXDISPPROV Editablity logic
			JMarginTextField txDispProv = (JMarginTextField) facProvPanel
					.getObject("OCHTXDISPPROV");

			if (facProvPanel.getObject("OCHTXMODE") != null) {
				JComboBox compensationCombo = (JComboBox) facProvPanel
						.getObject("OCHTXMODE");

				// With Automatic selected, the dispersion field is read-only because
				// getTxDispersionValueAndState fixes its value.
				if (facProvPanel.getObject("OCHTXDISPPROV") != null
						&& AUTO.equals(compensationCombo.getSelectedItem())) {
					txDispProv.setEditable(false);
				}
			}

			// A member whose saved mode is Automatic also gets a read-only dispersion field,
			// whatever the combo now shows.
			if (eqpFacModel.getEFPUtils().isMemberEqp(this.equipment)
					&& currentFac != null) {
				if (AUTO.equals(currentFac.getAttributes().getPropertyValue(
						"OCHTXMODE")))
					if (txDispProv != null)
						txDispProv.setEditable(false);
			}

			JComboBox primaryStateCombo = (JComboBox) facProvPanel
					.getObject("PRIMARY_STATE");

			if (primaryStateCombo != null) {

				if (eqpFacModel.getEFPUtils().getSelectedFacs() != null
						&& eqpFacModel.getEFPUtils().getSelectedFacs().size() > 0) {

					Object obj = null;
					if (primaryStateCombo != null)
						obj = primaryStateCombo.getSelectedItem();

					// An in-service choice locks the wavelength combo. The exception is when the
					// current wavelength text starts with "0.00", which keeps it editable; any
					// other primary state enables it.
					if (obj != null && obj instanceof PrimaryStateI
							&& ((PrimaryStateI) obj).isInService()) {
						txWlength.setEnabled(false);
						if (txWlength.getSelectedItem().toString()
								.startsWith("0.00")) {
							txWlength.setEnabled(true);
						}

					} else {
						txWlength.setEnabled(true);

					}

				}

				// enables/disable Tx Power Reduction
				if (currentFac.getPrimaryState().isInService()
						&& equipment != null
						&& (facProvPanel.getObject("OCHTXB") != null)) {

					// Driven by the saved OCHTXB value: OFF disables the combo and ON enables it.
					// Any other value leaves the enabled state as it was.
					JComboBox txPowerReductionBox = (JComboBox) facProvPanel
							.getObject("OCHTXB");

					// disable Tx Power Reduction field
					if (currentFac.getAttributes()
							.getPropertyValue("OCHTXB").toString()
							.equalsIgnoreCase("OFF")) {
						txPowerReductionBox.setEnabled(false);
					} else if (currentFac.getAttributes()
							.getPropertyValue("OCHTXB").toString()
							.equalsIgnoreCase("ON"))
						txPowerReductionBox.setEnabled(true);
				}

			}
		}

	}

	@Override
	public void postEditFacility(boolean success, Object error) {

		// The base handling runs first, and the field rules are re-applied only after a successful
		// edit.
		super.postEditFacility(success, error);

		if (success)
			updateStatusForPTP();
	}

	@Override
	public void refreshTableModel() {
		// Rebuilds the table from the base display parameters. For a PEC outside the PTP PEC list,
		// the power-balance columns are removed and the table is refreshed a second time with the
		// pruned list. Removal matches by Constant equality.
		super.refreshTableModel();

		String curEqpPEC = equipment.getAttributes()
				.getPropertyValue("PROVPEC").toString();

		EquipmentI carrierEquipment = eqpFacModel
				.getCarrierEquipment(equipment.getId());

		List<Constant> displayParams = eqpFacModel.getOTNDataWrapper()
				.getFacilityDisplayParameters(carrierEquipment, null, this.rate);

		// Hide PTP specific parameters when PEC doesn't belong to the PTP PEC
		// list
		if (displayParams != null && !getSpecificPTPPecList().contains(curEqpPEC)) {
			for (String ptpParam : getSpecificPTPParamList()) {
				displayParams.remove(new Constant(ptpParam));
			}

			refreshTableModel(displayParams);

		}

	}

	private List<String> getESeriesProvPecList() {
		// PECs that get the E-Series dispersion default. Each call builds a new fixed-size list.
		List<String> eSeriesProvPecList = Arrays.asList("NTK539BE", "NTK539UE",
				"NTK539QN", "NTK539BN");
		return eSeriesProvPecList;
	}

	private List<String> getSpecificProvPecList() {
		// PECs for which the compensation mode and dispersion fields are hidden.
		List<String> specificProvPecList = Arrays.asList("NTK539UA",
				"NTK539UC", "NTK539UD", "NTK539UR", "NTK539QL", "NTK539QM");
		return specificProvPecList;
	}

	private List<String> getSpecificPTPPecList() {
		// The only PECs that keep the power-balance fields and columns.
		List<String> specificPTPPecList = Arrays.asList("NTK539TA", "NTK539TE",
				"NTK539TJ", "NTK539TK", "NTK539TL", "NTK539TM", "NTK539TN");
		return specificPTPPecList;
	}

	private List<String> getSpecificPTPParamList() {
		// The power-balance parameters hidden for every PEC outside the PTP PEC list.
		List<String> specificPTPParamList = Arrays.asList("OCHPWRBALCTLR",
				"OCHPWRBALOFFSET", "OCHPWRBALACTOFFSET");
		return specificPTPParamList;
	}

	@Override
	protected List<Constant> getDisplayParams() {
		// Drops each parameter whose unsupported-PEC list contains this equipment's PROVPEC. The
		// loop iterates the base list while removing from a copy, so the removals don't disturb
		// the iteration. The base list is returned unchanged when it is null or empty, or when the
		// equipment, rate or model is missing.
		List<Constant> dispParams = super.getDisplayParams();
		List output = dispParams;
		if (null != dispParams && !dispParams.isEmpty() && null != equipment
				&& null != rate && null != eqpFacModel) {
			output = new ArrayList<Constant>(dispParams);
			for (Object paramObj : dispParams) {
				Constant param = (Constant) paramObj;
				List pecList = eqpFacModel.getOTNDataWrapper()
						.getParamUnsupportedPECS(equipment, rate,
								param.getKey(), eqpFacModel);

				if (null != pecList && !pecList.isEmpty()) {
				Constant currentEquipPEC = (Constant) equipment.getAttributes()
						.getPropertyValue("PROVPEC");
				if (null != currentEquipPEC
						&& pecList.contains(currentEquipPEC)) {
					output.remove(param); 
				}
				}

			}

		}
		return output;
	}

}
