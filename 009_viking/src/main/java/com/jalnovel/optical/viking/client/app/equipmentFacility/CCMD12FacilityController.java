/*
 * Adds CCMD12-specific behaviour to the photonic facility controller. For the AMP rate in mode 2
 * on CCMD12 equipment, createProvPanel keeps references to the panel's PORT and AMPMODE combos and
 * its input and output LOS threshold fields, and adds listeners to the two combos. A port change
 * reloads the threshold defaults and the amp-mode values, and an amp-mode change reloads the
 * TARGPOW range. getParamSpecificData supplies the qualifier ("PORT<n>", "GAINCLAMP", "TXMUX" or
 * "RXDEMUX") that these default and range lookups use. Separately, the expected far-end address
 * choices are rebuilt from free ADJ facilities, plus fixed port lists for port 26.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * CCMD12 specific behavior.
 * 
 */
public class CCMD12FacilityController extends PhotonicFacilityController {
	/**
	 * Returned by isBayIdSupportedForLoopback; nothing in this class assigns it, so that method
	 * reports false.
	 */
	private boolean isBayIdSupported = false;
	private ResourceAdapter resources = null;
	private ItemListener portComboListener = null;
	/**
	 * This field and the widget fields below are set only by createProvPanel when its AMP/CCMD12
	 * test passes, and stay null until then; the listeners and getParamSpecificData read them.
	 */
	private JComboBox portCombo = null;
	private javax.swing.JComboBox ampModeComboBox = null;
	private ItemListener ampModeComboListener = null;
	private javax.swing.JTextField INPUTLOSTHRESField = null;
	private javax.swing.JTextField OUTPUTLOSTHRESField = null;
	/**
	 * The most recent panel from createProvPanel, shared with both listeners, so they always act
	 * on the latest panel.
	 */
	private FacProvPanel pPanel = null;

	private static final String INPUTLOSTHRES = "INPUTLOSTHRES";
	private static final String OUTPUTLOSTHRES = "OUTPUTLOSTHRES";
	private static final String PORT = "PORT";

	public CCMD12FacilityController(final DoubleTableControllerI view,
			final EquipmentFacilityModelI model,
			final DefaultEquipmentController eqpControl) {
		
		super(view, model, eqpControl);
		resources = OpticalLoopbackResources.resources;
	}

	@Override
	protected FacProvPanel createProvPanel(final FacilityRateI rate) {

		// The parent builds and fills the panel; this override only captures widgets and adds
		// listeners to it.
		pPanel = super.createProvPanel(rate); // parent prov panel should be
												// used
		if (provMode == 2 && currentEqp != null && rate.getKey().equals("AMP")
				&& "CCMD12".equals(eqpFacModel.getCarrierEquipment(
						currentEqp.getId()).getType().getKey())) {
			// This block is reached only for the AMP rate in mode 2 when the current equipment's
			// carrier type key is CCMD12; otherwise the panel is returned as built.
			if (pPanel.getObject(PORT) instanceof JComboBox) {
				portCombo = (javax.swing.JComboBox) pPanel.getObject(PORT);
				// getPortComboListener returns one cached instance, so each new combo gets the
				// same listener, which reads the portCombo field rather than its event source.
				portCombo.addItemListener(getPortComboListener());
			}
			if (pPanel.getObject("AMPMODE") != null
					&& pPanel.getObject("AMPMODE") instanceof JComboBox) {
				ampModeComboBox = (javax.swing.JComboBox) pPanel
						.getObject("AMPMODE");
				ampModeComboBox.addItemListener(getAMPComboListener());
			}
			if (pPanel.getObject(INPUTLOSTHRES) instanceof JTextField) {
				INPUTLOSTHRESField = (javax.swing.JTextField) pPanel
						.getObject(INPUTLOSTHRES);
			}
			if (pPanel.getObject(OUTPUTLOSTHRES) instanceof JTextField) {
				OUTPUTLOSTHRESField = (javax.swing.JTextField) pPanel
						.getObject(OUTPUTLOSTHRES);
			}
		}
		return pPanel;
	}

	private ItemListener getPortComboListener() {
		if (portComboListener == null) {
			portComboListener = new ItemListener() { // resets the input and
														// output LOS threshold
														// defaults for the
														// selected port
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// The combo's selection is read through getSelectedItem, not through the
					// event's item.
					if (pPanel.getProvMode() == 2
							&& CCMD12FacilityController.this.currentEqp != null) {
						ConstantI defaultValue = null;
						String paramSpecific = null;
						ConstantI attribute = null;
						attribute = new Constant(INPUTLOSTHRES);
						// The item text is appended as is, e.g. item 3 gives "PORT3", whereas
						// getParamSpecificData parses the item as an integer first.
						paramSpecific = PORT + portCombo.getSelectedItem();
						defaultValue = eqpFacModel
								.getDefaultFacilityParameter(
										CCMD12FacilityController.this.currentEqp,
										pPanel.facRate, attribute,
										paramSpecific);
						// When no default exists, the field keeps whatever text it already has.
						if (defaultValue != null) {
							INPUTLOSTHRESField.setText(defaultValue.toString());
						}
						defaultValue = eqpFacModel
								.getDefaultFacilityParameter(
										CCMD12FacilityController.this.currentEqp,
										pPanel.facRate,
										new Constant(OUTPUTLOSTHRES),
										PORT
												+ portCombo.getSelectedItem());
						if (defaultValue != null) {
							OUTPUTLOSTHRESField.setText(defaultValue
									.toString());
						}
						// refresh the Amp Mode values
						handleAMPModeValues(pPanel);
					}
				}
			};
		}
		return portComboListener;
	}

	@Override
	protected void getExpFarEndAddrComboItems() {
		// Both collections are cleared first, so each call rebuilds the choices from the current
		// equipment data.
		expFarEndAddrMap.clear();
		usedExpectedFarEndAdd.clear();
		Collection<VikingEquipmentI> eqptList = ((EquipmentModel) eqpFacModel
				.getEqpModel()).getData();

		StringBuilder shelfSlotPrt = new StringBuilder();
		String shelf = null;
		String slot = null;
		String pecString = null;
		for (EquipmentI eqp : eqptList) {
			FacilityI[] fac = null;

			// get the adjunct facility rate
			FacilityRateI[] facRate = eqp.getType()
					.getAssociatedFacilityRate();
			// Only facilities of the first rate whose command verb is ADJ are examined; equipment
			// without such a rate leaves fac null and adds nothing, not even the fixed port lists.
			for (int i = 0; facRate != null && i < facRate.length; i++) {
				if ("ADJ".equals(facRate[i].getCommandVerb())) {
					fac = eqp.getFacilities(facRate[i]);
					break;
				}

			}

			for (int j = 0; fac != null && j < fac.length; j++) {
				ConstantI adjType = (Constant) fac[j].getAttributes()
						.getPropertyValue("ADJTYPE");
				ConstantI expFarEndAddr = (Constant) fac[j].getAttributes()
						.getPropertyValue(PROVFEADDR.toString());
				ConstantI actFarEndAddr = (Constant) fac[j].getAttributes()
						.getPropertyValue(DISCFEADDR.toString());
				// Every non-blank expected address is recorded as used, whatever the adjacency
				// type.
				if (expFarEndAddr != null && !expFarEndAddr.toString().equals("")) {
					usedExpectedFarEndAdd.add(expFarEndAddr.toString());
				}

				// A facility is offered as a choice only if it is TXRX, has no expected address,
				// and has an empty discovered address key.
				if (adjType.getKey().equals("TXRX")
						&& (expFarEndAddr == null || expFarEndAddr.toString().equals(""))
						&& actFarEndAddr.getKey().equals("")) {
					// The first four characters of the facility AID are dropped, and the rest
					// becomes the combo item text.
					String ShelfSlotPrt = fac[j].getAID().substring(4);
					ConstantI c = createComboItem(ShelfSlotPrt, null);
					// IOPS ports are filed under the TID-SH-SL-PRTLBL format key, and all other
					// ports under TID-SH-SL-PRT.
					Object id = fac[j].getId();
					VikingId vikingId = (VikingId) id;
					if (null != c && null != vikingId) { // we need to add this
															// c object only if
															// c is not null
						if (vikingId.isIOPSPort()) {
							addAddrIntoExpFarEndAddrMap(
									"TID-SH-SL-PRTLBL", c);
						} else {
							addAddrIntoExpFarEndAddrMap(
									"TID-SH-SL-PRT", c);
						}
					}
				}

				// Shelf and slot are the second and third dash-separated fields of the equipment
				// AID, e.g. "SMD-1-5" gives shelf 1 and slot 5. Because this runs inside the
				// facility loop, the port lists below are built once per ADJ facility of this
				// equipment.
				shelf = eqp.getAID().split("-")[1];
				slot = eqp.getAID().split("-")[2];
				pecString = EquipmentAndFacilityUtil.getEquipmentPEC(eqp);
				// With no current facility the port stays 0, so none of the port-26 branches
				// apply.
				int currentPort = 0;
				if (null != currentFac) {
					currentPort = currentFac.getId().getPort();
				}
				if (currentPort == 26
						&& eqp.getAID().contains("SMD")
						&& ("NTK553GA".equals(pecString) || "NTK553GB"
						.equals(pecString))) {

					// This adds the seven odd ports 11 to 23, e.g. "1-5-11" through "1-5-23".
					for (int i = 11; i <= 23; i += 2) {
						shelfSlotPrt.append(shelf).append("-")
								.append(slot)
								.append("-").append(i);
						ConstantI comboItem = createComboItem(shelfSlotPrt.toString(),
								null);
						if (null != comboItem) { // we need to add this
													// comboItems only if it is
													// not null
							addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT",
									comboItem);
						}
						// The builder is shared across iterations, so it is emptied here; without
						// this each item would carry the previous item's text.
						shelfSlotPrt.setLength(0);
					}
				} else if ((currentPort == 26)
						&& eqp.getAID().contains("SMD")
						&& "NTK553GC".equals(pecString)) {
					// This adds the seven odd ports 5 to 17.
					for (int i = 5; i <= 17; i += 2) {
						shelfSlotPrt.append(shelf).append("-")
								.append(slot)
								.append("-").append(i);
						ConstantI comboItem = createComboItem(shelfSlotPrt.toString(),
								null);
						if (null != comboItem) { // we need to add this
													// comboItems only if it is
													// not null
							addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
						}
						shelfSlotPrt.setLength(0);
					}
				} else if (currentPort == 26
						&& eqp.getAID().contains("FIM")
						&& "NTK504CD".equals(pecString)) {
					for (int i = 11; i <= 17;) {
						shelfSlotPrt.append(shelf).append("-")
								.append(slot)
								.append("-").append(i);
						// i jumps from 11 to 60, past the bound of 17, so this loop adds exactly
						// one item, port 11.
						i += 49;
						ConstantI comboItem = createComboItem(shelfSlotPrt.toString(),
								null);
						if (null != comboItem) { // we need to add this
													// comboItems only if it is
													// not null
							addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
						}
						shelfSlotPrt.setLength(0);
					}
				}
			}
		}
	}

	protected boolean isBayIdSupportedForLoopback() {
		return isBayIdSupported;
	}

	protected ResourceAdapter getResourceAdapter() {
		return resources;
	}

	/**
	 * In mode 1, for FREQUENCY on a facility of family 103, a dialog is required only when the
	 * value parses and lies outside [paramMin, paramMax] and is not 0. With bounds 10 and 20, "25"
	 * gives true, while "0", "15" and "abc" give false. All other cases defer to the parent.
	 */
	protected boolean isRangeErrorDialogRequired(final String param,
			final ConstantI paramValue, final double paramMin,
			final double paramMax) {
		boolean output = false;
		if (provMode == 1 && "FREQUENCY".equals(param)
				&& currentFac.getFamily() == 103) {
			double paramActual = 0;
			try {
				paramActual = Double.parseDouble(paramValue.getKey());
				if ((paramActual >= paramMin && paramActual <= paramMax)
						|| paramActual == 0)
					output = false;
				else
					output = true;
			} catch (NumberFormatException nfe) {
				output = false;
			}
		} else
			output = super.isRangeErrorDialogRequired(param, paramValue,
					paramMin, paramMax);
		return output;
	}

	@Override
	protected void loadAddView(FacProvPanel editPanel) {
		// The parent fills the panel first; the AMP extras then reload the amp-mode values and
		// both LOS threshold ranges.
		super.loadAddView(editPanel);
		if (currentFacRate != null
				&& currentFacRate.getKey().equals("AMP")) {
			handleAMPModeValues(editPanel);
			addRangeValuesAndSetDefault(editPanel, INPUTLOSTHRES);
			addRangeValuesAndSetDefault(editPanel, OUTPUTLOSTHRES);
		}
	}

	@Override
	protected void loadEditView(FacProvPanel editPanel) {
		super.loadEditView(editPanel);
		if (currentFacRate != null
				&& currentFacRate.getKey().equals("AMP")) {
			boolean handleAMPModeValues = true;
			// With several facilities selected, the loop stops as soon as both GAINCLAMP and GAIN
			// have been seen; it then hides the three target fields and skips the amp-mode reload.
			// For example, two GAIN facilities keep the fields, while one GAIN and one GAINCLAMP
			// hide them.
			if (multipleSelection) {
				boolean isAMPModeGainClamp = false;
				boolean isAMPModeGainOnly = false;
				for (Object currentFacility : facTableModel.getSelectedFacs()) {
					if (currentFacility != null
							&& currentFacility instanceof VikingFacilityI) {
						// This local shadows the currentFac field within the loop.
						VikingFacilityI currentFac = (VikingFacilityI) currentFacility;
						if (((ConstantI) ((currentFac.getAttributes())
								.getPropertyValue("AMPMODE"))).getKey()
								.toString().equalsIgnoreCase("GAINCLAMP")) {
							isAMPModeGainClamp = true;
						}
						if (((ConstantI) ((currentFac.getAttributes())
								.getPropertyValue("AMPMODE"))).getKey()
								.toString().equalsIgnoreCase("GAIN")) {
							isAMPModeGainOnly = true;
						}
						/*
						 * If the selected facilities mix the GAINCLAMP and GAIN
						 * amp modes, the target fields are hidden
						 */
						if (isAMPModeGainClamp && isAMPModeGainOnly) {
							EquipmentAndFacilityUtil.setFieldVisibility(false,
									"TARGGAIN", editPanel);
							EquipmentAndFacilityUtil.setFieldVisibility(false,
									"TARGPOW", editPanel);
							EquipmentAndFacilityUtil.setFieldVisibility(false,
									"TARGGAINTILT", editPanel);
							handleAMPModeValues = false;
							break;
						}
					}
				}
			}
			if (handleAMPModeValues) {
				handleAMPModeValues(editPanel);
			}
			addRangeValuesAndSetDefault(editPanel, INPUTLOSTHRES);
			addRangeValuesAndSetDefault(editPanel, OUTPUTLOSTHRES);
		}
	}

	/**
	 * AMPMODE is reloaded before TARGPOW because getParamSpecificData derives the TARGPOW
	 * qualifier from the AMPMODE combo's selection. The parameter shadows the pPanel field.
	 */
	protected void handleAMPModeValues(final FacProvPanel pPanel) {
		if (currentFacRate != null
				&& currentFacRate.getKey().equals("AMP")) {
			addValuesWithSetDefault(pPanel, new Constant("AMPMODE"),
					getParamSpecificData(pPanel, "AMPMODE"), null);
			addRangeValuesAndSetDefault(pPanel, "TARGPOW");
		}
	}

	/**
	 * In mode 2, for a single selection of family 106, AMPMODE gets "PORT" plus the parsed port,
	 * e.g. item "03" gives "PORT3". In mode 1, for a single LOC facility, TYPE gets TXMUX or
	 * RXDEMUX from the current facility. Otherwise, threshold parameters get the port qualifier,
	 * TARGPOW gets "GAINCLAMP" only when that mode is selected, and everything else gets null. Any
	 * exception, such as a null combo, a non-numeric port or a null currentFacRate, yields null.
	 */
	@Override
	protected String getParamSpecificData(final FacProvPanel pPanel,
			final String paramName) {
		try {
			if (provMode == 2) {
				if (!multipleSelection && currentFacRate != null
						&& currentFacRate.getFamily() == 106) {
					if ("AMPMODE".equals(paramName)) {
						return PORT + Integer.parseInt(portCombo.getSelectedItem().toString());
					}
				}
			} else if (provMode == 1) {
				if (!multipleSelection && "LOC".equalsIgnoreCase(pPanel.facRate.getKey())  
						&& "TYPE".equals(paramName)) {
					if ("TXMUX".equals(((Constant) currentFac
							.getAttributes().getPropertyValue(
									"TYPE"))
							.getKey())) {
						return "TXMUX";
					} else if ("RXDEMUX"
							.equals(((Constant) currentFac.getAttributes()
									.getPropertyValue(
											"TYPE"))
									.getKey())) {
						return "RXDEMUX";
					}

				}
			}
			// A multiple selection never gets a qualifier past this point, since the combos
			// describe a single facility.
			if (multipleSelection) {
				return null;
			}
			if (currentFacRate.getFamily() != 106) {
				return null;
			}
			if (INPUTLOSTHRES.equals(paramName)
					|| OUTPUTLOSTHRES.equals(paramName)) {
				return PORT + Integer.parseInt(portCombo.getSelectedItem().toString());
			} else if ("TARGPOW".equals(paramName)) {
				return ampModeComboBox.getSelectedItem() != null
						&& ((ConstantI) ampModeComboBox.getSelectedItem())
								.getKey().toString().equals("GAINCLAMP") ? "GAINCLAMP"
						: null;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	private ItemListener getAMPComboListener() {
		if (ampModeComboListener == null) {
			ampModeComboListener = new ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if ((pPanel.getProvMode() == 2)
							&& (CCMD12FacilityController.this.currentEqp != null)) {

						// When the amp mode changes, the TARGPOW range is reloaded using the new
						// qualifier ("GAINCLAMP" or null).
						addRangeValuesAndSetDefault(pPanel, "TARGPOW");
					}
				}
			};
		}
		return ampModeComboListener;
	}
}
