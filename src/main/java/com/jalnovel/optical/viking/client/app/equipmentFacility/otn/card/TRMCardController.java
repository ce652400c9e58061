/*
 * Drives the facility side of a TRM card, or of a pluggable seated in one, in the equipment and
 * facility view. populateFacilityComboModel fills the inventory panel's rate combo with rates that
 * already have facilities, then with rates that can still be added, and swaps in a listener that
 * restores the default buttons when a rate loses its last facility. handleAddButton builds an add
 * dialog with one provisioning panel per addable rate and wires field behaviour by carrier card
 * type. Its OK/Apply handler composes one or more AIDs from rate key, shelf, slot, port and
 * subport and hands them to the model. postAddFacility then disposes or resets that dialog and
 * repopulates the combo.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OCnSelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PTPonTRMFacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.CBRTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ETTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ODUCTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ODUTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.OTUTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.STTPOnTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMCTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WANonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;

/**
 * Shares the fields equipment, eqpFacModel, efpContext, facOperationsDialog, facComboListener,
 * currentFacilityController, currentFac and lastSelectedFacility with its superclass. For a
 * pluggable, most type checks look at the carrier card fetched from the model, not at the
 * pluggable itself.
 */
public class TRMCardController extends GenericCardController {
	// ---------------------------------------------------------------------------------------------
	// Constructors
	// ---------------------------------------------------------------------------------------------

	/**
	 * Creates a <code>TRMCardController</code>.
	 * 
	 * @param eqpFacModel
	 * @param efpContext
	 *            application context
	 */
	public TRMCardController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	// ---------------------------------------------------------------------------------------------
	// Operations
	// ---------------------------------------------------------------------------------------------

	/**
	 * This listener is used to add default buttons when the last facility of
	 * the card has been deleted.
	 * 
	 */
	protected class TRMFacComboModelListener extends
			GenericCardController.FacComboModelListener {

		protected TRMFacComboModelListener() {
			super();
		}

		/**
		 * The superclass runs first. Then the rate of the current facility controller is checked
		 * on the card. When getFacilities returns null or an empty array for it, the panel gets
		 * the default buttons back and the filter panel redraws, so Add stays reachable after the
		 * last facility of that rate is deleted.
		 */
		@Override
		public void contentsChanged(ListDataEvent e) {
			super.contentsChanged(e);

			FacilityRateI facilityRate = currentFacilityController
					.getFacilityRate();

			if (equipment.getFacilities(facilityRate) == null
					|| equipment.getFacilities(facilityRate).length == 0) {

				// we set the default buttons only when there is no facility
				eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
						.setFacilityDefaultButtons(getDefaultButtons());
				eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
						.getFacilityFilterPanel().updateView();

			}

		}
	}

	@Override
	protected void handleAddButton() {
		// Computed once, before the dialog exists. The same list drives both the panels built in
		// getPanel and the wave length wiring after it.
		List<FacilityRateI> addableRates = getAddableFacilityRates();

		EquipmentI carrierEqp;
		// A pluggable's carrier is fetched from the model by the pluggable's id, and the model may
		// return null; a non-pluggable card is its own carrier. Later TYPE4 checks guard against a
		// null carrier.
		if (equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}
		// The anonymous dialog is stored in facOperationsDialog. The listeners below and
		// postAddFacility reach it through that field, so they act on whichever dialog is current
		// when they run.
		facOperationsDialog = new FacilityAddDialog(eqpFacModel, this) {
			@Override
			public SelectionPanel getPanel(List<FacilityRateI> addableFacRates) {
				FacProvPanel facilityProvPanel = null;
				selectionPanel = new OCnSelectionPanel(eqpFacModel,
						cardController.getEquipment());
				// Each addable rate gets its own PTPonTRMFacProvPanel. The panel is set up fully
				// before addSelectionType registers it under that rate, so the selection panel
				// only shows configured panels.
				for (FacilityRateI facRate : addableFacRates) {
					facilityProvPanel = new PTPonTRMFacProvPanel(eqpFacModel,
							cardController.getEquipment(), facRate,
							cardController.getShelf(),
							2, null);
					if (facilityProvPanel != null) {
						// Only the rate keyed "ADJ" gets the expected far-end address wiring: the
						// builder button, the address-form combo, and the PROVFEADDR text field.
						if (facRate.getKey().equals("ADJ")) {

							// The button is found in the edit panel list by attribute PADDRFORM
							// and its resource text. A click opens the builder through the card
							// controller, which receives the provisioning dialog and the session
							// cast to Viking.
							Component expFarEndAddButton = facilityProvPanel
									.getComponentFromEditPanelList("PADDRFORM",
											EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_BUTTONTEXT);
							if ((expFarEndAddButton != null)
									&& (expFarEndAddButton instanceof JButton)) {
								((JButton) expFarEndAddButton)
										.addActionListener(new ActionListener() {

											@Override
											public void actionPerformed(
													ActionEvent evt) {
												cardController
														.expectedFarEndAddressButtonHandler(
																provDialog,
																(Viking) eqpFacModel
																		.getSession());
											}

										});

							}
							Object feAddrTextField = facilityProvPanel
									.getObject("PROVFEADDR");
							String expFEAFLabel = facilityProvPanel
									.getAttributeLabel("PADDRFORM");
							// The form panel is looked up in the edit component map by the label
							// text of PADDRFORM, not by the attribute key. Its first child is
							// taken as the form combo.
							final JPanel expFarEndAddrFormPanel = (JPanel) facilityProvPanel
									.getEditComponentMap().get(expFEAFLabel);
							final Component expFarEndAddCombo = expFarEndAddrFormPanel
									.getComponent(0);
							if (expFarEndAddCombo != null
									&& expFarEndAddCombo instanceof JComboBox) {
								((JComboBox) expFarEndAddCombo)
										.addActionListener(new ActionListener() {

											@Override
											public void actionPerformed(
													ActionEvent evt) {
												// Choosing "NULL" disables the builder button and
												// makes the far-end address field read-only and
												// empty. Any other choice enables both again, but
												// the cleared text is not restored.
												if (((JComboBox) expFarEndAddCombo)
														.getSelectedItem()
														.toString()
														.equals("NULL")) {
													expFarEndAddButton
															.setEnabled(false);
													if (feAddrTextField instanceof JTextField) {
														((JTextField) feAddrTextField)
																.setEditable(false);
														((JTextField) feAddrTextField)
																.setText("");
													}
												} else {
													expFarEndAddButton
															.setEnabled(true);
													if (feAddrTextField instanceof JTextField) {
														((JTextField) feAddrTextField)
																.setEditable(true);
													}

												}

											}
										});
							}

							// Applies the initial button state from the panel, so it is right
							// before the user touches the combo.
							cardController
									.updateExpFarEndAddrButton(facilityProvPanel);
						}

						// ochTxPwr range for cards of an iOPS shelf
						if (EquipmentAndFacilityUtil
								.isiOPSPec(EquipmentAndFacilityUtil
										.getEquipmentPEC(TRMCardController.this.equipment))) {
							Object ochTxPwr = (JTextField) facilityProvPanel
									.getObject("OCHTXPWR");
							// The range is set only when EquipmentAndFacilityUtil.isiOPSPec
							// accepts the card's PEC and OCHTXPWR exists as a JTextField.
							// Otherwise the field keeps whatever limits the panel gave it.
							if ((null != ochTxPwr)
									&& (ochTxPwr instanceof JTextField)) {
								JTextField ochTxPwrTextField = (JTextField) ochTxPwr;
								EquipmentAndFacilityUtil.setRangeParamValues(
										ochTxPwrTextField, -9.0, -0.3, -9.0,
										true, 2, false);
							}

						}

						// For TYPE4 carriers the second dialog object follows
						// the link optimization mode
						if (carrierEqp != null
								&& "TYPE4"
										.equals(EquipmentAndFacilityUtil
												.getType(carrierEqp))) {
							// These two combos are fetched by the hashCode of their key names,
							// through a different getObject overload than the string lookups
							// elsewhere.
							final JComboBox linkOptModeCombo = (JComboBox) facilityProvPanel
									.getObject("LINKOPTMODE"
											.hashCode());
							final JComboBox transModeCombo = (JComboBox) facilityProvPanel
									.getObject("TRANSMODE"
											.hashCode());
							if (linkOptModeCombo != null) {
								linkOptModeCombo
										.addActionListener(new ActionListener() {
											@Override
											public void actionPerformed(
													ActionEvent arg0) {
												// Object index 1 of the provisioning dialog is
												// enabled for any non-NULL link optimization mode
												// and disabled for NULL. A null selection leaves it
												// as it is.
												if (linkOptModeCombo
														.getSelectedItem() != null) {
													if (!linkOptModeCombo
															.getSelectedItem()
															.equals(new Constant(
																	"NULL"))) {
														TRMCardController.this.facOperationsDialog
																.getProvDialog()
																.getObject(1)
																.setEnabled(
																		true);
													} else {
														TRMCardController.this.facOperationsDialog
																.getProvDialog()
																.getObject(1)
																.setEnabled(
																		false);
													}
												}
											}
										});
							}

							if (transModeCombo != null
									&& linkOptModeCombo != null) {
								transModeCombo
										.addActionListener(new ActionListener() {
											@Override
											public void actionPerformed(
													ActionEvent arg0) {
												// A TRANSMODE change can only disable object 1, and
												// only while link optimization mode is NULL. It
												// never enables it, so enabling stays with the
												// LINKOPTMODE listener.
												if (linkOptModeCombo
														.getSelectedItem() != null
														&& linkOptModeCombo
																.getSelectedItem()
																.equals(new Constant(
																		"NULL"))) {
													TRMCardController.this.facOperationsDialog
															.getProvDialog()
															.getObject(1)
															.setEnabled(
																	false);
												}

											}
										});
							}

						}

						// Loads the card's current values into the panel before it is registered.
						// The listeners added above then see those values once events fire.
						loadAddView(facilityProvPanel,
								cardController.getEquipment());
						selectionPanel.addSelectionType(facRate,
								facilityProvPanel);
					}
				}
				// Holds one panel per rate in addableFacRates. An empty list yields a selection
				// panel with no choices.
				return selectionPanel;
			}

			@Override
			protected void handleOkApplyButton() {
				// Only the catch block clears the busy state here. Any exception, including a PORT
				// selection that Integer.parseInt rejects, is logged and ends the add without a
				// request.
				provDialog.setBusy(true);
				try {
					if (provDialog.getContent() instanceof SelectionPanel) {
						FacilityRateI selectedRate = (FacilityRateI) ((SelectionPanel) provDialog
								.getContent()).getSelectedItem();
						// The AID starts as "<rate key>-<shelf>-<slot>-". For rate PTP on shelf 1,
						// slot 3, with port 2 from the PORT combo, this gives "PTP-1-3-2".
						Id id = new VikingId(cardController.getEquipment()
								.getAID(), false, true);
						StringBuilder aid = new StringBuilder(
								selectedRate.getKey()).append("-");
						aid.append(id.getShelfId()).append("-");
						aid.append(id.getSlot()).append("-");
						FacProvPanel facProvPanel = EquipmentAndFacilityUtil
								.getFacProvPanel(provDialog);
						JComboBox subPort = null;
						String subPortNumber = null;
						// A port already in the card's id, as on a pluggable, wins. Otherwise the
						// PORT combo's selection is used, and 1 is used when there is no panel or
						// no PORT combo.
						if (id.getPort() > 0) {
							aid.append(id.getPort());
						} else {
							int portNumber = 1;
							if (null != facProvPanel) {
								JComboBox port = (JComboBox) facProvPanel
										.getObject("PORT");
								if (null != port) {
									portNumber = Integer.parseInt(port
											.getSelectedItem().toString());
								}
							}
							aid.append(portNumber);
						}

						subPort = (JComboBox) facProvPanel
								.getObject("SUBPORT");

						// A subport counts only while its combo is visible and enabled. A hidden
						// or disabled SUBPORT leaves subPortNumber null, and the AID gets no
						// suffix.
						if (null != subPort && subPort.isVisible()
								&& subPort.isEnabled()) {
							subPortNumber = subPort.getSelectedItem()
									.toString();
						}

						List<StringBuilder> aidList = new ArrayList<StringBuilder>();
						// A single chosen subport is appended as "S<n>": "PTP-1-3-2" with subport
						// 4 becomes "PTP-1-3-2S4". "ALL" and "N/A" add nothing here.
						if (null != subPortNumber && !subPortNumber.equals("ALL")
								&& !subPort.getSelectedItem().toString()
										.equalsIgnoreCase("N/A")) {
							aid.append("S"+subPortNumber);
						}
						StringBuilder tempAid = null;
						// "ALL" expands to one AID per combo item except the ALL item itself.
						// Items ALL, 1 and 2 give "PTP-1-3-2S1" and "PTP-1-3-2S2". These copies
						// are taken now, so the PTP port changes below do not reach them.
						if (null != subPortNumber && subPortNumber.equals("ALL")) {
							for (int subPortnum = 0; subPortnum < subPort
									.getItemCount(); subPortnum++) {
								tempAid = new StringBuilder(aid + "S"
										+ subPort.getItemAt(subPortnum));
								if (!subPort.getItemAt(subPortnum).equals(
										new Constant("ALL"))) {
									aidList.add(tempAid);
								}

							}
						}

						// For PTP, the existing PTP facilities on the card are counted, and
						// usedPort keeps the port of the last one found. When isiOPSPec accepts
						// the card, the suffix is "P1" for the first PTP and "P2" after that:
						// "PTP-1-3-1" becomes "PTP-1-3-1P1".
						if ("PTP".equals(selectedRate
								.getKey())) {
							int count = 0;
							FacilityI ptpFacility = null;
							FacilityI[] facilities = TRMCardController.this.equipment.getFacilities();
							int usedPort = 0;
							for (FacilityI facility : facilities) {
								if (facility.getRate() != null
										&& facility.getRate().toString()
												.equals("PTP")) {
									count++;
									usedPort = facility.getId().getPort();
								}
							}
							if (EquipmentAndFacilityUtil
									.isiOPSPec(EquipmentAndFacilityUtil
											.getEquipmentPEC(TRMCardController.this.equipment))) {
								if (count < 1) {
									aid.append("P1");
								} else {
									aid.append("P2");
								}
							} else if ("TYPE5"
									.equals(EquipmentAndFacilityUtil
											.getType(eqpFacModel
													.getCarrierEquipment(TRMCardController.this.equipment
															.getId())))
							) {
								// use the port that is not taken by the
								// existing PTP facility
								if (count == 1) {
									// On a TYPE5 carrier with exactly one PTP, the new AID takes
									// the other port. "PTP-1-3-1" with a PTP on port 1 becomes
									// "PTP-1-3-2". Only the single character after the last '-' is
									// replaced, so a subport suffix such as "S4" stays in place.
									if (usedPort == 2) {
										aid.setCharAt(aid.lastIndexOf("-") + 1,
												'1');
									} else if (usedPort == 1) {
										aid.setCharAt(aid.lastIndexOf("-") + 1,
												'2');
									}
								}								
							}
						}
						// tempAid stays null unless ALL expanded at least one item. In that case
						// the single composed AID is the only entry in the list.
						if (tempAid == null) {
							aidList.add(aid);
						}
						cardController.getEfpContext().showStatus(ADD_FAC);
						// PORT and SUBPORT leave the changed data because they are already in the
						// AID. A PAID of "-" is dropped as well, so it is not sent as a value.
						Map<String, ConstantI> changedData = getData();
						changedData.remove("PORT");
						changedData.remove("SUBPORT");
						if (changedData
								.containsKey("PAID")) {
							if (changedData
									.get("PAID")
									.toString()
									.equals("-")) {
								changedData
										.remove("PAID");
							}
						}

						if ((null != facProvPanel)) {
							// The add request goes out only when facProvPanel exists and
							// validatePanelTextfieldRange returns false. A true result skips the
							// request and leaves the dialog open and busy.
							if (!validatePanelTextfieldRange(changedData,
									facProvPanel)) {

								eqpFacModel.addFacility(cardController,
										cardController.getEquipment().getType(),
										selectedRate.getCommandVerb(), aidList,
										selectedRate.getFamily(), changedData,
										cardController.getEquipment().getType()
												.getAssociatedFacilityRate());
							}
						}
					}
				}

				catch (Exception exception) {
					Context.logError("Add facility operation could not be completed", exception);
					provDialog.setBusy(false);
				}
			}

		};

		// Panels are built before the loop below, so each family-119 rate can fetch its own panel
		// from the selection panel.
		SelectionPanel selectionPanel = ((FacilityAddDialog) facOperationsDialog)
				.getPanel(addableRates);
		/*
		 * Wave length spacing handling of OTN: for facility rates of the OTN
		 * family the wave length spacing handler is attached, which also
		 * handles the deallocation of the channel plan when the last PTP
		 * facility is freed.
		 */
		for (FacilityRateI facilityRate : addableRates) {
			// For every rate of family 119, the card's PTP facilities are counted. The wave length
			// spacing handler is attached when the spacing combo exists and either no PTP exists
			// yet or the card's own type, not its carrier's, is TYPE5.
			if (facilityRate.getFamily() == 119) {
				FacProvPanel facProvPanel = (FacProvPanel) selectionPanel
						.getPanel(facilityRate);
				FacilityI[] facilities = equipment.getFacilities();
				int count = 0;
				for (FacilityI facility : facilities) {
					if (facility.getRate() != null
							&& facility.getRate().toString().equals("PTP")) {
						count++;
					}
				}
				JComboBox wavlengthSpacing = (JComboBox) facProvPanel
						.getObject("OCHTXWVLNGTHSPACING");
				if ((null != wavlengthSpacing)
						&& ((count < 1) || ("TYPE5"
								.equals(EquipmentAndFacilityUtil
										.getType(equipment))
						))) {
					// The handler is registered for later item changes and also called once, so
					// the panel starts in the state that matches the current spacing.
					WaveLengthSpacingHandler wavelengthSpacingHandler = new WaveLengthSpacingHandler(
							facProvPanel,
							currentFac, false);
					wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
					wavelengthSpacingHandler
							.handleTxWvLenghtSpacCombo(facProvPanel);
				} else if (count >= 1) {
					// Below code added to disable the WaveLength and Frequency
					// Fields if other PTP (1 FAC) is plugged
					JComboBox wlCombo = (JComboBox) facProvPanel
							.getObject("OCHTXWVLNGTHPROV");
					JMarginTextField txFreq = (JMarginTextField) facProvPanel
							.getObject("OCHTXFREQPROV");
					// Both fields must be present, otherwise neither is disabled.
					if (null != wlCombo && null != txFreq) {
						wlCombo.setEnabled(false);
						txFreq.setEnabled(false);
					}
				}

				// Runs for every family-119 panel, whichever branch ran above, so the
				// primary-state dependent fields match the current PRIMARY_STATE value.
				JComboBox primary = (JComboBox) facProvPanel
						.getObject("PRIMARY_STATE");
				facProvPanel.handlePriValueChange(primary);
			}
		}
		((FacilityAddDialog) facOperationsDialog).show();
		// After showing the dialog, a TYPE4 carrier whose LINKOPTMODE starts at "NULL" gets object
		// 1 disabled. The listeners above only react to later changes, so this covers the initial
		// selection.
		if (carrierEqp != null
				&& "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
			FacProvPanel facProvPanel = EquipmentAndFacilityUtil
					.getFacProvPanel(facOperationsDialog.getProvDialog());
			if(facProvPanel != null) {
				final JComboBox linkOptModeCombo = (JComboBox) facProvPanel
						.getObject("LINKOPTMODE");
				if (!(linkOptModeCombo == null)) {
					if (!(linkOptModeCombo.getSelectedItem() == null)
							&& (linkOptModeCombo.getSelectedItem().equals(new Constant("NULL")))) {
						facOperationsDialog.getProvDialog().getObject(1)
								.setEnabled(false);
					}
				}
			}
		}
	}
	
	/**
	 * 
	 * @see GenericCardController#populateFacilityComboModel()
	 */
	@Override
	protected void populateFacilityComboModel() {

		// The old listener is detached before a new one replaces it, so repeated calls never leave
		// two listeners on the model.
		eqpFacModel
				.getEFPUtils()
				.getFacilityInventoryPanel()
				.getFacilityComboBoxModel()
				.removeListDataListener(facComboListener);

		facComboListener = new TRMFacComboModelListener();

		eqpFacModel
				.getEFPUtils()
				.getFacilityInventoryPanel()
				.getFacilityComboBoxModel()
				.addListDataListener(facComboListener);

		EquipmentI equipment = getEquipment();

		VikingFacilityRate facType = null;
		if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
				.getFacilityComboBoxModel() != null) {

			// The selected rate is remembered before the model is cleared, so it can be selected
			// again after the rebuild.
			facType = (VikingFacilityRate) eqpFacModel.getEFPUtils()
					.getFacilityInventoryPanel().getFacilityComboBoxModel()
					.getSelectedItem();

			// Clean the combo model
			// Note that we don't remove the listener so the filter will be
			// updated
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
					.getFacilityComboBoxModel().removeAllElements();

		}
		boolean listenerRemoved = false;

		// Decides when the listener is detached in the loop below. When the remembered rate still
		// has facilities, it is detached before the first add. Otherwise the first added rate
		// still reaches the listener, and it is detached right after that add.
		boolean removeListenerFirst = ((facType != null)
				&& (equipment.getFacilities(facType) != null) && (equipment
				.getFacilities(facType).length != 0));

		String pluggable = null;
		EquipmentI carrierEqp;
		if (equipment.getType().isPluggable()) {
			pluggable = equipment.getType().getKey();
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}
		IdI eqpId = equipment.getId();
		int shelfNmbr = eqpId.getShelfId();
		// The OTN type is derived from the carrier type key, the pluggable key (null for a card),
		// the shelf number and the card's own type. The rates listed below come from it.
		VikingEquipmentType otnEqpType = eqpFacModel
				.getOTNDataWrapper()
				.convertToOTNEquipmentType(carrierEqp.getType().getKey(),
						pluggable, shelfNmbr,
						(VikingEquipmentType) getEquipment().getType());

		eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
				.getFacilityComboBoxModel().removeAllElements();
		// There are three outcomes. A card with facilities lists its rates. A card with none but
		// with addable rates gets the default buttons. Otherwise the inventory panel is torn down
		// and the method returns early.
		if (equipment.hasFacilities()) {

			FacilityRateI[] facilityRates = otnEqpType
					.getAssociatedFacilityRate();

			for (FacilityRateI facilityRate : facilityRates) {

				if ((equipment.getFacilities(facilityRate) != null)
						&& (equipment.getFacilities(facilityRate).length != 0)) {

					if (removeListenerFirst) {
						eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
								.getFacilityComboBoxModel()
								.removeListDataListener(facComboListener);
						listenerRemoved = true;
					}

					eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
							.getFacilityComboBoxModel()
							.addElement(facilityRate);

					if (!removeListenerFirst) {
						eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
								.getFacilityComboBoxModel()
								.removeListDataListener(facComboListener);
						listenerRemoved = true;
					}

				}
			}

			// set the default facility to select
			if (facType == null) {

				// Falls back to the last selected facility only when nothing was selected before
				// the rebuild.
				facType = getLastSelectedFacility();
			}

			// Addable rates come after the rates with facilities, skipping any already listed, so
			// no rate appears twice.
			for (FacilityRateI facilityRate : getAddableFacilityRates()) {
				if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
						.getFacilityComboBoxModel().getIndexOf(facilityRate) == -1) {
					eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
							.getFacilityComboBoxModel().addElement(facilityRate);
				}
			}

			if (null != eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
					.getFacilityFilterPanel()) {
				eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
						.getFacilityFilterPanel().updateView();
			}

		} else if (eqpFacModel.getEFPUtils().hasAnyAddableFacility(
				otnEqpType.getAssociatedFacilityRate())) {

			// we removed all facilities so we have to put back the default
			// buttons
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
					.setFacilityDefaultButtons(getDefaultButtons());

			// update filter panel this will have impact on added/deleted listner
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
					.getFacilityFilterPanel().updateView();

		} else {

			// there is no facilities and no addable facility so there is not
			// UI to show
			if ((eqpFacModel.getEFPUtils().getFacilityInventoryPanel() != null)
					&& (eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
							.getFacilityFilterPanel() != null)) {
				eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
						.getFacilityFilterPanel().updateView();
				eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
						.getFacilityFilterPanel()
						.setPrimaryFacilityComboModel(null);
				eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
						.removeLowerSidePanel();
				// The early return skips the re-attach and selection steps, because no inventory
				// panel remains to update.
				eqpFacModel.getEFPUtils().removeFacilityInventoryPanel();

			}

			return;

		}

		// The listener is re-attached only if the loop detached it, and only while the combo model
		// still exists.
		if (listenerRemoved) {

			if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
					.getFacilityComboBoxModel() != null) {
				eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
						.getFacilityComboBoxModel()
						.addListDataListener(facComboListener);
			}
		}

		// if facilities combobox model is not empty select what was
		// provisioned
		if ((eqpFacModel.getEFPUtils().getFacilityInventoryPanel() != null)
				&& (eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
						.getFacilityFilterPanel() != null)) {

			// Selection order: the remembered rate if it is still listed, else the first entry. An
			// empty model clears lastSelectedFacility so the next lookup is not stale.
			if ((facType != null)
					&& (eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
							.getFacilityComboBoxModel().getIndexOf(facType) != -1)) {
				eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
						.getFacilityComboBoxModel().setSelectedItem(facType);
			} else if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
					.getFacilityComboBoxModel().getSize() > 0) {
				eqpFacModel
						.getEFPUtils()
						.getFacilityInventoryPanel()
						.getFacilityComboBoxModel()
						.setSelectedItem(
								eqpFacModel.getEFPUtils()
										.getFacilityInventoryPanel()
										.getFacilityComboBoxModel()
										.getElementAt(0));
			} else {
				// force lastselectedFacility
				lastSelectedFacility = null;
			}

		}

	}

	/**
	 * Every button is hidden and disabled first. Then Add, Edit, Delete and Refresh are shown with
	 * only Add enabled, and handleAddFacilityBlocking may disable Add again. Returns those four
	 * buttons in that order.
	 */
	private List<JButton> getDefaultButtons() {
		List<JButton> defaultButtons = new ArrayList<JButton>();

		defaultButtons.add(eqpFacModel.getEFPUtils().getAddButton());
		defaultButtons.add(eqpFacModel.getEFPUtils().getEditButton());
		defaultButtons.add(eqpFacModel.getEFPUtils().getDeleteButton());
		defaultButtons.add(eqpFacModel.getEFPUtils().getRefreshButton());

		for (JButton button : eqpFacModel.getEFPUtils().getAllButtons()) {
			button.setEnabled(false);
			button.setVisible(false);
		}

		eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
		eqpFacModel.getEFPUtils().getAddButton().setVisible(true);
		eqpFacModel.getEFPUtils().getEditButton().setVisible(true);
		eqpFacModel.getEFPUtils().getDeleteButton().setVisible(true);
		eqpFacModel.getEFPUtils().getRefreshButton().setVisible(true);

		// disable add button based on the carrier card and the pluggable
		EquipmentI carrierEqp = null;
		String pluggable = null;
		if (equipment != null) {
			if (equipment.getType().isPluggable()) {
				pluggable = equipment.getType().getKey();
				carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
			} else {
				carrierEqp = equipment;
			}
		}
		handleAddFacilityBlocking(carrierEqp, pluggable);

		return defaultButtons;

	}

	/**
	 * carrierEqp must not be null, because its AID is read before the null checks below. Each
	 * branch can only disable Add and never enables it, so this must run after Add has been
	 * enabled.
	 */
	public void handleAddFacilityBlocking(EquipmentI carrierEqp, String pluggable) {
		int port = equipment.getId().getPort();
		String facID = carrierEqp.getAID().toString();
		// Builds a PTP AID on port 41 from the carrier's AID. Carrier "TRM-1-3" gives
		// "PTP-1-3-41". That facility is used only by the last branch.
		facID = facID.replace("TRM", "PTP");
		facID = facID + "-41";
		FacilityI facility1 = eqpFacModel.getEqpModel().getFacilityModel()
				.getFacility(facID);

		if (pluggable != null && carrierEqp != null
				&& "TYPE2"
						.equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
			// For a pluggable on a TYPE2 carrier, every pluggable in the carrier's slot is
			// checked. Add is disabled when one of its facilities sits in one port set,
			// TRM_TYPE2_PORTS_11_TO_16 or TRM_TYPE2_PORTS_41_AND_43, while this pluggable's port
			// is in the other.
			EquipmentI[] pluggableEqps = eqpFacModel
					.getEquipmentforSlot(carrierEqp.getId());
			for (EquipmentI pluggableEqp : pluggableEqps) {
				if (pluggableEqp.getType().isPluggable()
						&& pluggableEqp.hasFacilities()) {
					final FacilityI[] pluggableFacs = pluggableEqp
							.getFacilities();
					for (final FacilityI pluggableFac : pluggableFacs) {
						final int facilityPort = pluggableFac.getId()
								.getPort();
						final int pluggablePort = equipment.getId().getPort();
						if (VikingEquipmentConstants.TRM_TYPE2_PORTS_11_TO_16
								.contains(facilityPort)
								&& VikingEquipmentConstants.TRM_TYPE2_PORTS_41_AND_43
										.contains(pluggablePort)) {
							eqpFacModel.getEFPUtils().getAddButton()
									.setEnabled(false);
							// The break only stops the scan of this pluggable's facilities; the
							// next pluggable in the slot is still checked.
							break;
						} else if (VikingEquipmentConstants.TRM_TYPE2_PORTS_41_AND_43
								.contains(facilityPort)
								&& VikingEquipmentConstants.TRM_TYPE2_PORTS_11_TO_16
										.contains(pluggablePort)) {
							eqpFacModel.getEFPUtils().getAddButton()
									.setEnabled(false);
							break;
						}

					}
				}
				// Checked for each pluggable in the slot, with or without facilities. Any
				// pluggable present with a carrier EQPTPROFILE of "NONE" disables Add.
				if (pluggableEqp.getType().isPluggable()) {
					String equipmentProfile = carrierEqp.getAttributes()
							.getPropertyValue(
									"EQPTPROFILE")
							.toString();
					if ((null != equipmentProfile)
							&& (equipmentProfile.equalsIgnoreCase("NONE"))) {
						eqpFacModel.getEFPUtils().getAddButton()
								.setEnabled(false);
					}
				}

			}
		} else if (carrierEqp != null
				&& !equipment.getType().isPluggable()
				&& ("TYPE4".equals(EquipmentAndFacilityUtil
						.getType(carrierEqp))
						|| "TYPE7"
								.equals(EquipmentAndFacilityUtil
										.getType(carrierEqp))
						)) {
			// A card that is not a pluggable, on a TYPE4 or TYPE7 carrier, never gets Add enabled
			// from here.
			eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
		} else if (carrierEqp != null
				&& equipment.getType().isPluggable()
				&& "TYPE4".equals(EquipmentAndFacilityUtil
						.getType(carrierEqp))
				&& (port == 42 && facility1 != null)) {
			// A pluggable on port 42 of a TYPE4 carrier loses Add when the port-41 PTP facility
			// exists with TRANSMODE "32GBAUD_200G". Without that facility, Add stays as it was.
			Object transmodeValue = facility1.getAttributes().getPropertyValue(
					"TRANSMODE");
			if (transmodeValue != null
					&& "32GBAUD_200G"
							.equals(transmodeValue.toString())) {
				eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
			}
		}

	}

	// ---------------------------------------------------------------------------------------------
	// Override methods
	// ---------------------------------------------------------------------------------------------

	private List<GenericFacilityController> facilityControllers;

	@Override
	public List<GenericFacilityController> getFacilityControllers() {
		// Built on the first call and cached in the field, so each facility controller is created
		// once per card controller and later calls return the same list.
		if (facilityControllers == null) {
			facilityControllers = new ArrayList<GenericFacilityController>(6);
			facilityControllers.add(new GenericFacilityController(
					eqpFacModel, efpContext));
			facilityControllers.add(new PTPonTRMFacilityController(
					eqpFacModel, efpContext));
			facilityControllers.add(new OTUTTPonTRMFacilityController(
					eqpFacModel, efpContext));
			facilityControllers.add(new ETTPonTRMFacilityController(
					eqpFacModel, efpContext));
			facilityControllers.add(new WANonTRMFacilityController(
					eqpFacModel, efpContext));
			facilityControllers.add(new ODUTTPonTRMFacilityController(
					eqpFacModel, efpContext));
			facilityControllers.add(new ODUCTPonTRMFacilityController(
					eqpFacModel, efpContext));
			facilityControllers.add(new CBRTTPonTRMFacilityController(
					eqpFacModel, efpContext));
			facilityControllers.add(new STTPOnTRMFacilityController(
					eqpFacModel, efpContext));
			facilityControllers.add(new TCMCTPonTRMFacilityController(
					eqpFacModel, efpContext));
			facilityControllers.add(new TCMTTPonTRMFacilityController(
			        eqpFacModel, efpContext));
		}
		return facilityControllers;
	}

	public List<FacilityRateI> getAddableFacilityRates() {
		// returns a list of addable facility rates

		EquipmentI equipment = getEquipment();

		String pluggable = null;
		EquipmentI carrierEqp;
		if (equipment.getType().isPluggable()) {
			pluggable = equipment.getType().getKey();
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}
		// Takes the carrier type through toString here, whereas populateFacilityComboModel passes
		// getKey. Both then feed the same OTN conversion.
		VikingEquipmentType otnEqpType = eqpFacModel
				.getOTNDataWrapper()
				.convertToOTNEquipmentType(carrierEqp.getType().toString(),
						pluggable, equipment.getId().getShelfId(),
						(VikingEquipmentType) getEquipment().getType());

		List<FacilityRateI> facilityRates = eqpFacModel
				.getEFPUtils().getAddableFacilityRates(otnEqpType);

		List<FacilityRateI> addableFacilityRates = new ArrayList<FacilityRateI>();
		for (FacilityRateI facilityRate : facilityRates) {
		    
			int supportedNumberOfPorts = ((VikingFacilityRate) facilityRate)
					.getSupportedPorts();
			// getFacilities must return an array for every rate the model reports as addable,
			// because its length is read without a null check.
			int provisionedFacilities = equipment.getFacilities(facilityRate).length;
			
			// A rate stays addable while provisioned facilities are fewer than supported ports.
			// Two supported and one provisioned means addable; two and two falls through to the
			// subport check.
			if (supportedNumberOfPorts > provisionedFacilities) {
			    
			    addableFacilityRates.add(facilityRate);
			    
			}else if (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(
                    carrierEqp, equipment, facilityRate,
                    "SUBPORT","CLIENT") != null) {
			    
			    // A full rate is still addable when the SUBPORT domain for CLIENT has more than
			    // one entry. A domain of size 3 qualifies, and a size of 1 does not.
			    List lstFacilityDomain = (List) eqpFacModel.getOTNDataWrapper()
                        .getFacilityDomainAsList(
                        carrierEqp, equipment, facilityRate,
                        "SUBPORT","CLIENT");
			    
			    // still addable when more than one subport is available
			    if (lstFacilityDomain instanceof List) {
			        int i = lstFacilityDomain.size();
			        if (i > 1 && !addableFacilityRates.contains(facilityRate)) {
			            addableFacilityRates.add(facilityRate);
			        }
			    }
			}
		}

		return addableFacilityRates;

	}

	/**
	 * To get port type based on portid.
	 * 
	 * @param port
	 *            (PortId)
	 * @return PortType
	 * 
	 */
	public static AddChildModel.PORT_TYPE getPortType(int port, String curEqpProvPecType) {
		// Port 1 is CLIENT on TYPE4 and TYPE7 and LINE elsewhere. Port 2 is LINE only on TYPE5,
		// and ports 11 and 12 only on TYPE7. Everything else is CLIENT, so port 2 on TYPE4 gives
		// CLIENT.
		if (port == 1) {
			if ("TYPE4".equals(curEqpProvPecType)
					|| "TYPE7".equals(curEqpProvPecType)) {
				return AddChildModel.PORT_TYPE.CLIENT;
			}
			return AddChildModel.PORT_TYPE.LINE;
		} else if ((port == 2)
				&& ("TYPE5".equals(curEqpProvPecType))) {
			return AddChildModel.PORT_TYPE.LINE;
		}

		else if (((port == 11) || (port == 12))
				&& ("TYPE7".equals(curEqpProvPecType))) {
			return AddChildModel.PORT_TYPE.LINE;
		}

		return AddChildModel.PORT_TYPE.CLIENT;
	}

	public static boolean isLikePSFP(String eqpType, String plugType) {
		boolean isPSFPDeleted = false;
		// True only for eqpType TYPE4 with one of the eight listed plug keys. A null on either
		// argument gives false.
		if ((null != eqpType)
				&& ("TYPE4".equals(eqpType))
				&& ((null != plugType) && (("P2G5".equals(plugType))
						|| ("P155M".equals(plugType))
						|| ("PGE".equals(plugType))
						|| ("PCWDMS".equals(plugType))
						|| ("PGEFC".equals(plugType))
						|| ("P155622M".equals(plugType))
						|| ("P622M".equals(plugType)) || ("PGEFC200"
							.equals(plugType))))) {
			isPSFPDeleted = true;
		}
		return isPSFPDeleted;
	}
	
	
	
	@Override
	 public void postAddFacility(boolean success,Object error) {
	 
	    // Nothing happens when no add dialog is open. A success either disposes the dialog or
	    // resets it for another Apply and always repopulates the combo. A failure keeps the dialog
	    // open to show the error.
	    if (facOperationsDialog != null) {
	        if(success){
		        // This branch covers only a card that is not a pluggable, on a TYPE5 carrier. OK
		        // disposes the dialog; Apply decides below whether it stays open.
		        if("TYPE5".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))&& !equipment.getType().isPluggable()){
		      //If apply button is clicked.
		      if(facOperationsDialog.isApplyButtonClicked()){
		      
		          efpContext.showStatusComplete();
		          
		              // These rates come from the card's own type, not from the OTN type used by
		              // getAddableFacilityRates.
		              List<FacilityRateI> addableRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(equipment.getType());
		              
					for (FacilityRateI facilityRate : addableRates) {
						if (facilityRate.getFamily() == 119) {
							FacProvPanel facProvPanel = ((FacilityAddDialog) facOperationsDialog)
									.getAlreadyCreatedfacProvPanel(facilityRate);
							if (null == facProvPanel) {
							    // disposeDialog clears facOperationsDialog, so the loop must stop
							    // right after it or the next pass would use a null dialog.
							    disposeDialog();
							    break;
							}
							    
							    int count = 0;
								FacilityI[] facilities = equipment.getFacilities();
								for (FacilityI facility : facilities) {
									if (facility.getRate() != null
											&& facility.getRate().toString()
													.equals("PTP")) {
										count++;
									}
									
								}
								// Exactly one PTP on the card after this add also closes the
								// dialog. With any other count, cleanUp resets the panel and the
								// dialog stays open.
								if(count==1){
								    disposeDialog();
								    break;
								}
								
							    facOperationsDialog.cleanUp();
						}
					}
					
		          
		      }
		      //if apply button is not clicked.
		      else{
		          disposeDialog();
		          
		      }
		  
		    }else{
			  
		        // For every other card, the dialog is reset. Its reference survives only after
		        // Apply, so an OK leaves postAddFacility with nothing to handle on a later call.
		        efpContext.showStatusComplete();
		        facOperationsDialog.cleanUp();
	            if (!facOperationsDialog.isApplyButtonClicked()) {
	                facOperationsDialog = null;
	            }
		  
		        
		   }
		        // Runs on every success path, after the dialog is handled, so the combo lists the
		        // new facility's rate.
		        populateFacilityComboModel();
	    }else{
	      // The status text is cleared. The error is shown in the still-open dialog only when one
	      // was supplied.
	      efpContext.showStatus("");
	      // Displaying error message for add facility.
	      if (error != null) {
	        facOperationsDialog.displayError(error.toString(), error);
	      }
	    }
      }
	}
  

	
	/**
	 * Hides, removes listeners, disposes, then drops the reference. Callers must not use
	 * facOperationsDialog after this returns.
	 */
	private void disposeDialog(){
      efpContext.showStatusComplete();
      facOperationsDialog.getProvDialog().setVisible(false);
      facOperationsDialog.removeListeners();
      facOperationsDialog.getProvDialog().dispose();
      facOperationsDialog = null;
  }

}
