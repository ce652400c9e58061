/*
 * Drives the facility view and its add, edit and ranges dialogs for a 100G transponder card whose
 * OTM4 rate is split by port into line, client and mapper facilities. A facility-type combo lists
 * the equipment's rates, plus OTM4 TX and OTM4 RX entries once an OTM4 line facility exists; each
 * selection gets its own cached table model. Button visibility and enablement follow the selected
 * facility's OTM type, its port and whether line and client facilities exist. Family 23 rates get
 * an OTR100G provisioning panel that wires dispersion, wavelength, port and encoding defaults.
 * After a successful add with the client option checked, a client facility on port 2 is added
 * automatically.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Overrides the parent's facility hooks and shares its state: currentEqp, currentFac,
 * currentFacRate, provMode, the combo model and the buttons.
 */
public class OTR100GFacilityController extends NGMWTFacilityController {

	// port number for Physical OTM facility
	protected final String LINE_PORT = "1";
	/**
	 * The literal 2 used for the client port in isClientProvisioned and addClientFacility must
	 * stay equal to this value.
	 */
	protected final String CLIENT_PORT = "2";

	/**
	 * Dispersion defaults are strings because getDispersionValue returns them as text for the
	 * dispersion field.
	 */
	protected final String DEFAULT_DISPERSION_FOR_AUTO = "30000";
	protected final String DEFAULT_DISPERSION_FOR_MANUAL = "0";
	/**
	 * For these PROVPEC keys, MANUAL mode starts from the AUTO default of 30000 instead of 0.
	 */
	private final List<String> PREMIMUM_ENHANCED_PEC = new ArrayList<String>() {
		{
			add("NTK538UJ");
			add("NTK538UK");
		}
	};
	protected final String DEFAULT_DISPERSION_FOR_MANUAL_PREMIMUM_ENHANCED = "30000";
	// Constant that represents an UNKNOWN wavelength
	static final Constant UNKNOWN = new Constant("UNKNOWN", "-");
	// The transmit and receive sides of the OTM4 line port, offered as facility types
	static final Constant OTM4_TX = new Constant("OTM4 TX");
	/**
	 * Both entries are added to the combo only after the OTM4 rate, and only when an OTM4 line
	 * facility exists. isOTM4TXRXFacility recognises them by their display text, so these names
	 * must not change.
	 */
	static final Constant OTM4_RX = new Constant("OTM4 RX");
	// Constant that represents the OFF transmit mode
	static final Constant OFF = new Constant("OFF",
			new ResourceAdapter("equipment.OCHTXMODE", OTR100GFacilityController.class.getClassLoader()).getStringSafely("OFF"));
	private List<String> offOchTxModeProvPecList = Arrays.asList("NTK538UJ", "NTK538UK", "NTK538UL", "NTK538UM");
	// a panel that contains the provisioning fields for adding facility
	FacProvPanel facProvPanel = null;
	/**
	 * Kept so setStatusForOTM can refresh the wavelength and frequency status on the panel built
	 * by createProvPanel.
	 */
	private WaveLengthSpacingHandler wavelengthSpacingHandler = null;
	ENMHandler enmHandler = null;

	/**
	 * enum of currently supported Virtual OTM facilities Under one physical OTM
	 * facility, the following Virtual OTM facility may be supported:
	 * OTM-LINE,OTM-CLIENT, OTM-MAPPER
	 */
	public static enum OTM_TYPE {
		/**
		 * getOTMType picks the type: port 1 is LINE, a mapper-rate facility on another port is
		 * MAPPER, and anything else is CLIENT.
		 */
		LINE, CLIENT, MAPPER
	}

	/**
	 * This key-value map is to keep supported applications for each OTM type
	 */
	private final HashMap<OTM_TYPE, List<JButton>> otmFacilitySupportedApplicationMap = new HashMap<OTM_TYPE, List<JButton>>();

	public OTR100GFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model,
			DefaultEquipmentController eqpControl) {
		super(view, model, eqpControl);
	}

	@Override
	public void init() {
		// The parent creates the buttons, so the lists below can only be built after super.init
		// has run.
		super.init();
		// setButtonStates hides any specific button missing from the list for the current OTM
		// type; lookup uses JButton identity, so these must be the same instances the view shows.
		otmFacilitySupportedApplicationMap.put(OTM_TYPE.LINE, new ArrayList<JButton>() {
			{
				add(otmFlagsButton);
				add(trailTraceButton);
				add(stormButton);
				add(linkDataButton);
				add(testButton);
				add(rangesButton);
				add(qBasedScanButton);
			}
		});
		otmFacilitySupportedApplicationMap.put(OTM_TYPE.CLIENT, new ArrayList<JButton>() {
			{
				add(testButton);
				add(trailTraceButton);
				add(rangesButton);
				add(otmFlagsButton);
				add(lanePowerButton);

			}
		});
		otmFacilitySupportedApplicationMap.put(OTM_TYPE.MAPPER, new ArrayList<JButton>() {
			{
				add(otmFlagsButton);
				add(trailTraceButton);
				add(otmInfoButton);
			}
		});

	}

	@Override
	protected void handleFacTypeCombo(Object model) {
		Object value = facTypeComboModel.getSelectedItem();
		// Only null or non-rate selections, such as the OTM4 TX and RX constants, are handled
		// here; real rates go to the parent.
		if (value == null || !(value instanceof FacilityRateI)) {
			ConstantI selected = (ConstantI) value;
			if (facTableModel != null) {
				// The row listener is detached while the table model is swapped and rows are
				// preselected, then reattached at the end.
				facTableModel.removeRowSelectionListener(facTableListener);
			}

			String tableTitle = FACILITY_TITLE + ":    ";

			if (selected != null) {
				String selectedItem = selected.toString();
				// For a TX or RX selection this resolves the OTM4 port 1 rate, so the title gets
				// the type name only when that rate is found.
				setCurrentFacilityRate();
				if (currentFacRate != null) {
					tableTitle = tableTitle.concat(selectedItem);
				}
				viewController.getLowerTable().setName(tableTitle);

				// The key includes the selected type's text, so OTM4 TX and OTM4 RX each keep
				// their own cached model rather than sharing the OTM4 one.
				String tableKey = getTableKey();
				facTableModel = tableModels.get(tableKey);
				if (facTableModel == null) {
					facTableModel = new FacilityTableModel(eqpFacModel, currentEqp, currentFacRate, selected.getKey());
					facTableModel.setVikingModel(viking);
					tableModels.put(tableKey, facTableModel);
				}
				facTableModel.setEquipment(currentEqp);
				refreshFacilityTable();

				setNumberOfProvisionedFacilitities();
				viewController.setLowerTableModel(facTableModel);

				// Preselects the first row when nothing is selected, so the detail handling below
				// always gets a facility when the table has rows.
				if (facTableModel.getSelectedRow() == -1 && facTableModel.getRowCount() > 0) {
					facTableModel.setSelectedRow(0);
				}
				handleFacilityChanged(facTableModel.getSelectedRows());

				setNumberOfProvisionedFacilitities();
				facTableModel.addRowSelectionListener(facTableListener);
			}
		} else {
			super.handleFacTypeCombo(model);
		}
	}

	@Override
	FacilityRateI[] getFacilityRates() {
		// For a TX or RX selection the only rate is the current one (the OTM4 port 1 rate);
		// otherwise the parent decides.
		FacilityRateI[] rates = new FacilityRateI[1];
		Object value = facTypeComboModel.getSelectedItem();
		if (value == null || !(value instanceof FacilityRateI)) {
			rates[0] = currentFacRate;
		} else {
			rates = super.getFacilityRates();
		}
		return rates;
	}

	@Override
	protected void populateFacilityTypeModel() {
		// The previous selection is saved to be restored after the rebuild, and the data listener
		// is removed so that clearing and refilling does not fire the selection handler.
		Object facType = facTypeComboModel.getSelectedItem();
		facTypeComboModel.removeListDataListener(facModelListener);
		facTypeComboModel.removeAllElements();

		FacilityRateI[] rates = currentEqp.getType().getAssociatedFacilityRate();
		String equipmentProfile = getEquipmentProfile();
		// With profile OTU4, or ETH100G_GMP before any facility exists, the ETH100G rate is
		// dropped from the list. For example, rates OTM4 and ETH100G with profile OTU4 leave only
		// OTM4. Only the first ETH100G match is removed.
		if ("OTU4".equalsIgnoreCase(equipmentProfile)
				|| ("ETH100G_GMP".equalsIgnoreCase(equipmentProfile) && !currentEqp.hasFacilities())) {
			List<FacilityRateI> temp = new ArrayList<FacilityRateI>(Arrays.asList(rates));
			for (FacilityRateI facRate : rates) {
				if ("ETH100G".equalsIgnoreCase(facRate.getKey())) {
					temp.remove(facRate);
					rates = temp.toArray(new FacilityRateI[0]);
					break;
				}
			}
		}

		for (FacilityRateI rate : rates) {
			// A rate is listed when it can be added on equipment that allows several rates at
			// once, or when facilities of that rate already exist.
			if ((currentEqp.getType().getSupportsMultipleConcurrentFacRates() && rate.getSupportsAdd())
					|| (currentEqp.getFacilities(rate).length > 0)) {
				if (currentEqp.getFacilities(rate).length > 0) {
					FacilityI fac = currentEqp.getFacilities(rate)[0];
					// A clone takes the first facility's mode, so the display mode is set on the
					// copy and not on the shared rate object.
					FacilityRateI fac_rate = (FacilityRateI) rate.clone();
					// set the mode of the facility
					fac_rate.setDisplayMode(fac.getMode());
					facTypeComboModel.addElement(fac_rate);

					if ("OTM4".equals(fac_rate.getKey()) && isOTMLineProvisioned()) {
						facTypeComboModel.addElement(OTM4_TX);
						facTypeComboModel.addElement(OTM4_RX);
					}
				} else {
					facTypeComboModel.addElement(rate);
				}
			}
		}
		// reset currentFacRate value to maintain with the current facility
		// selected
		if (isOTM4TXRXFacility()) {
			setCurrentFacilityRate();
		}

		// An existing current facility decides the rate, even if the TX/RX branch above set
		// another one.
		if (currentFac != null) {
			currentFacRate = currentFac.getRate();
		}
		// The matching element from the new model is selected, so a cloned rate with its display
		// mode replaces the old object. Without a match, the first item is selected.
		if (facType != null && facTypeComboModel.getIndexOf(facType) != -1) {
			facType = facTypeComboModel.getElementAt(facTypeComboModel.getIndexOf(facType));
			facTypeComboModel.setSelectedItem(facType);
		} else {
			if (facTypeComboModel.getSize() > 0) {
				facTypeComboModel.setSelectedItem(facTypeComboModel.getElementAt(0));
			}
		}
		facFilterPanel.updateView();
		facTypeComboModel.addListDataListener(facModelListener);
	}

	/*
	 * edit dialog should display only editable fields and not allow editing for
	 * fields that cannot be edited if port is in service
	 */
	@Override
	protected void setEditDialogAttributeState() {
		super.setEditDialogAttributeState();
		// For an in-service mapper facility, every provisioning field whose key is missing from
		// the rate's in-service editable list is disabled. A null or empty list leaves the fields
		// as the parent set them.
		if (null != facProvPanel && null != currentFacRate && isMapperFacility(currentFacRate)
				&& currentFac.getPrimaryState().isInService()) {
			List isEditableList = currentFacRate.getInserviceEditableList();
			if (isEditableList != null && !isEditableList.isEmpty()) {
				List params = facProvPanel.getParameterList();
				for (Object param : params) {
					String paramKey = ((Constant) param).getKey();
					if (!isEditableList.contains(paramKey)) {
						Component component = facProvPanel.getObject(((Constant) param).getKey());
						component.setEnabled(false);
					}
				}
			}
		}
	}

	/*
	 * For an OTM4 TX/RX selection the current facility rate is the OTM4 port 1
	 * rate; otherwise the default handling applies.
	 */
	@Override
	protected void setCurrentFacilityRate() {
		Object obj = facTypeComboModel.getSelectedItem();
		if (isOTM4TXRXFacility()) {
			// TX and RX rows are facilities of the OTM4 port 1 rate, so that rate becomes current.
			currentFacRate = getFacilityRateI("OTM4 PORT1");
		} else {
			super.setCurrentFacilityRate();
		}
	}

	@Override
	protected void refreshFacilityTable() {
		if (isOTM4TXRXFacility()) {
			// A TX or RX view shows just the current facility as a single row.
			FacilityI[] facs = {currentFac};
			facTableModel.refresh(facs);
		} else {
			super.refreshFacilityTable();
		}
	}

	@Override
	public void setButtonStates() {
		super.setButtonStates();
		// In read-only mode the parent's button states are kept unchanged.
		if (eqpController.security.isReadOnly()) {
			return;
		}
		if (null != currentFacRate) {
			// Without an available shelf the parent's states stand; the OTM-specific rules below
			// are skipped.
			if (currentShelf == null || !currentShelf.isAvailable() || eqpController.security.isReadOnly()) {
				return;
			}
			// disable unsupported applications according to the OTM facility
			// type
			if (isOTM4Facility() && null != getOTMType()) {
				OTM_TYPE otmType = getOTMType();
				// enable ranges when port based range parameters exist
				if (null != currentFac && null != rangesButton) {
					// Ranges is enabled whenever port-based range parameters exist for this
					// facility's port, whatever state the parent left.
					String port = String.valueOf(currentFac.getId().getPort());
					List params = eqpFacModel.getRangesFacilityParameterPortBasis(currentEqp, currentFacRate, port);
					if (null != params && !params.isEmpty()) {
						rangesButton.setEnabled(true);
					}
				}
				// Buttons outside the OTM type's list are disabled and hidden. Listed ones are
				// only made visible; their enabled state stays as already set.
				for (JButton currentButton : currentSpecificButtons) {
					if (!otmFacilitySupportedApplicationMap.get(otmType).contains(currentButton)) {
						currentButton.setEnabled(false);
						currentButton.setVisible(false);
					} else {
						currentButton.setVisible(true);
					}
				}
			} else {
				for (JButton currentButton : currentSpecificButtons) {
					currentButton.setVisible(true);
				}
			}
			// Add depends on free ports and, for ETH100G, on an existing OTM4 line facility.
			addButton.setEnabled(validateAddSupported());
			// The OTM4 line facility on port 1 cannot be deleted while a facility on port 2
			// exists; the client must go first.
			if ("OTM4".equalsIgnoreCase(currentFacRate.getKey()) && currentFac != null
					&& currentFac.getId().getPort() == Integer.valueOf(LINE_PORT).intValue() && isClientProvisioned()) {
				deleteButton.setEnabled(false);
			}

			// Mapper facilities of the OTM4 rate can never be deleted from here.
			if ("OTM4".equalsIgnoreCase(currentFacRate.getKey()) && isMapperFacility(currentFacRate)) {
				deleteButton.setEnabled(false);
			}
			// disable edit button when several facilities of family 23 are selected
			if (currentFacRate.getFamily() == 23 && facTableModel != null
					&& facTableModel.getSelectedRows().length > 1) {
				editButton.setEnabled(false);
			}
			// TX and RX views are read-only for adding.
			if (isOTM4TXRXFacility()) {
				addButton.setEnabled(false);
			}
			// For a client, test is disabled when the facility is in service and its secondary
			// state lacks MT. For example, in service with MT gives an enabled button; in service
			// without it gives a disabled one.
			if (isCurrentFacClient()) {
				if (currentFac.getPrimaryState().isInService() && !currentFac.getSecondaryState().contains("MT")) {
					testButton.setEnabled(false);
				} else {
					testButton.setEnabled(true);
				}
			}
			// Placed last so a multiple selection overrides any earlier enabling of delete and
			// edit.
			if (multipleSelection == true) {
				deleteButton.setEnabled(false);
				editButton.setEnabled(false);
			}
		}
	}

	@Override
	protected FacProvPanel createProvPanel(FacilityRateI rate) {
		FacProvPanel pPanel = null;
		// Only family 23 rates get the OTR100G panel; every other rate uses the parent's panel.
		if (rate.getFamily() == 23) {
			String panelFor = null;
			// In add mode an OTM4 panel targets CLIENT when the line facility exists, else LINE,
			// matching getDefaultPort. Other types pass a null target.
			if (provMode == 2) {
				Object value = facTypeComboModel.getSelectedItem();
				String str = value.toString();
				if (str.equalsIgnoreCase("OTM4")) {
					if (isOTMLineProvisioned()) {
						panelFor = OTM_TYPE.CLIENT.toString();
					} else {
						panelFor = OTM_TYPE.LINE.toString();
					}
				}
				pPanel = new OTR100GFacProvPanel(eqpFacModel, currentEqp, rate, currentShelf, provMode, this, panelFor);
				// Stored before the dispersion handling below, which reads facProvPanel.
				setFacProvPanel(pPanel);
				JComboBox ochTxMode = (JComboBox) pPanel.getObject("OCHTXMODE");
				if (null != ochTxMode) {
					addFieldListener(ochTxMode, new DispersionModeListener());
					// Passing true writes the default dispersion for the initially selected
					// transmit mode into the field.
					handleDispersionMode(true);
				}
				JComboBox wavlengthSpacing = (JComboBox) pPanel.getObject("OCHTXWVLNGTHSPACING");
				if (null != wavlengthSpacing) {
					wavelengthSpacingHandler = new WaveLengthSpacingHandler(pPanel, currentFac, false);
					addFieldListener(wavlengthSpacing, wavelengthSpacingHandler);
					wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
				}
			} else if (provMode == 1) {
				// Mode 1 works from the existing currentFac, so the panel target comes from that
				// facility's port and rate.
				panelFor = isOTM4Facility() ? getOTMType().toString() : null;
				pPanel = new OTR100GFacProvPanel(eqpFacModel, currentEqp, rate, currentShelf, provMode, this, panelFor);
				setFacProvPanel(pPanel);
				JComboBox ochTxMode = (JComboBox) pPanel.getObject("OCHTXMODE");
				if (null != ochTxMode) {
					addFieldListener(ochTxMode, new DispersionModeListener());
				}
				JComboBox wavlengthSpacing = (JComboBox) pPanel.getObject("OCHTXWVLNGTHSPACING");
				if (null != wavlengthSpacing) {
					wavelengthSpacingHandler = new WaveLengthSpacingHandler(pPanel, currentFac, false);
					addFieldListener(wavlengthSpacing, wavelengthSpacingHandler);
					wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
				}
				Component wavlngthProv = pPanel.getObject("OCHTXWVLNGTHPROV");
				if (null != wavlngthProv) {
					// Adds or removes the UNKNOWN wavelength item to match the facility's stored
					// value.
					handleUnknownWavelengthValue();
				}
				JComboBox enmCombo = (JComboBox) pPanel.getObject("OCHENMPROV");
				if (null != enmCombo) {
					ENMHandler enmHandler = new ENMHandler(provMode, pPanel, currentEqp, currentFac);
					enmHandler.handleENMCombo();
				}
			}

		} else {
			pPanel = super.createProvPanel(rate);
		}
		// Also records panels built by the parent, so the port and encoding helpers below work on
		// the panel just created.
		setFacProvPanel(pPanel);
		if (provMode == 2) {
			// Adding forces the default port, locks its combo, and may preset differential
			// encoding.
			handlePortNumber();
			handleDifferentialEncoding(2);
		}
		return pPanel;
	}

	@Override
	protected void loadEditView(FacProvPanel editPanel) {
		super.loadEditView(editPanel);
		// Client facilities need the secondary-state checkboxes rebuilt from the stored value
		// after the parent has loaded the view.
		if (currentFac != null && isCurrentFacClient()) {
			// we have to set the check box for secondary state for special case
			// for which for which we want the SS to be disabled
			Component editComp = editPanel.getObject("SECONDARY_STATE");
			if (null != editComp && editComp instanceof JPanel) {
				ConstantI paramValue = (ConstantI) currentFac.getAttributes().getPropertyValue("SECONDARY_STATE");
				// The panel's second and third children are taken as the TS and MT checkboxes.
				JCheckBox tsBox = (JCheckBox) ((JPanel) editComp).getComponent(1);
				JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
				if (mtBox != null && tsBox != null) {
					// TS is checked when the stored value contains TSGEN or TSMON.
					if (paramValue.toString().contains("TSGEN") || paramValue.toString().contains("TSMON")) {
						tsBox.setSelected(true);
					}
					// MT together with a TS flag is shown checked and locked; otherwise MT is only
					// set from whether MT appears at all.
					if (paramValue.toString().contains("MT")
							&& (paramValue.toString().contains("TSGEN") || paramValue.toString().contains("TSMON"))) {
						mtBox.setSelected(true);
						mtBox.setEnabled(false);
					} else {
						setMTSelected(paramValue.toString().contains("MT") == true);

					}
				}
			}
		}
	}

	/**
	 * Sets differential encoding to SOFT when adding a facility on NTK538UL and
	 * NTK538UM equipment
	 * 
	 * @param provMode
	 */
	private void handleDifferentialEncoding(int provMode) {
		// Only when the panel has the encoding field and PROVPEC is NTK538UL or NTK538UM, and only
		// when adding, is the combo set to a Constant with key SOFT.
		if (null != facProvPanel) {
			Object diffEncodingObject = (JComboBox) facProvPanel.getObject("OCHDIFFERENTIALENCODING");
			String curEqpProvPec = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
			if (null != diffEncodingObject && curEqpProvPec != null) {
				if ("NTK538UL".equalsIgnoreCase(curEqpProvPec) || "NTK538UM".equalsIgnoreCase(curEqpProvPec)) {
					JComboBox diffEncodeCombo = (JComboBox) diffEncodingObject;
					if (provMode == 2) {
						diffEncodeCombo.setSelectedItem(new Constant("SOFT"));
					}
				}
			}
		}

	}

	// return table key built from equipment type, facility type and equipment
	// profile
	@Override
	protected String getTableKey() {
		// Stays null when nothing is selected. For example, equipment key K, selection OTM4 TX and
		// profile OTU4 give "KOTM4_TXOTU4".
		String tableKey = null;
		EquipmentTypeI curEqpType = currentEqp.getType();
		String curEqpKey = curEqpType.getKey();
		Object value = facTypeComboModel.getSelectedItem();
		if (null != value) {
			tableKey = curEqpKey + (value.toString()).replaceAll(" ", "_");
			String equipmentProfile = getEquipmentProfile();
			tableKey += equipmentProfile;
		}
		return tableKey;
	}

	@Override
	protected void handleRangesButton() {
		// Mode 4 marks the ranges dialog.
		provMode = 4;
		String port = currentFac.getId().getPort() + "";
		RangesControlPanel rangesPanel = null;
		// OTM4 ranges are kept per port, so the facility's port is passed; other rates use
		// equipment-wide ranges.
		if (isOTM4Facility()) {
			rangesPanel = new RangesControlPanel(eqpFacModel, currentEqp, currentFacRate, port);
		} else {
			rangesPanel = new RangesControlPanel(eqpFacModel, currentEqp, currentFacRate);
		}
		loadRangesView(rangesPanel);

		StringBuffer sbDialogTitle = new StringBuffer(RANGES_DIALOG_TITLE);
		String rangeDialogTitle = "";
		if (viking != null && viking.isBayIDSupported() && currentFac != null) {
			rangeDialogTitle = viking.appendBayIdForEvents(currentFac.toString());
		} else {
			rangeDialogTitle = currentFac.toString();
		}
		sbDialogTitle.append(' ').append(ON_TITLE).append(' ').append(rangeDialogTitle);
		// Only close and the button at index 4 keep listeners; buttons 1 and 3 are hidden.
		provDialog = new GenericEditDialog(Context.getFrame(eqpController.myApplication), sbDialogTitle.toString(), true,
				rangesPanel);

		((JButton) provDialog.getObject(2)).setText(WidgetConstants.CLOSE);
		((JButton) provDialog.getObject(2)).addActionListener(dialogButtonListener);
		((JButton) provDialog.getObject(4)).addActionListener(dialogButtonListener);
		((JButton) provDialog.getObject(1)).setVisible(false);
		((JButton) provDialog.getObject(3)).setVisible(false);
		HelpSystem.setHelpIDForAll(provDialog, eqpFacModel.getHelpReference(), getHelpTag(currentFacRate, 3));

		// The teardown below removes the listeners added above, clears the help ID, cleans the
		// panel and disposes the dialog.
		provDialog.setVisible(true);
		removeAllFieldListeners();
		if (provDialog != null) {
			((JButton) provDialog.getObject(2)).removeActionListener(dialogButtonListener);
			((JButton) provDialog.getObject(4)).removeActionListener(dialogButtonListener);
			HelpSystem.setHelpIDForAll(provDialog, eqpFacModel.getHelpReference(), null);
			rangesPanel.cleanUp();
			provDialog.dispose();
			provDialog = null;

			// Leaves ranges enabled for the next opening.
			rangesButton.setEnabled(true);
		}
	}

	/**
	 * Null unless the rate is OTM4 and a facility with an ID is current.
	 */
	private OTM_TYPE getOTMType() {
		OTM_TYPE otmType = null;
		if (isOTM4Facility() && null != currentFac && null != currentFac.getId()) {
			int facport = currentFac.getId().getPort();
			if (facport == Integer.parseInt(LINE_PORT)) {
				otmType = OTM_TYPE.LINE;
			} else if (isMapperFacility(currentFacRate)) {
				otmType = OTM_TYPE.MAPPER;
			} else {
				otmType = OTM_TYPE.CLIENT;
			}
		}
		return otmType;
	}

	/**
	 * Compares the facilities of the current rate with a port limit. For OTM4 the limit is 2 with
	 * profile OTU4 (line and client) and 1 with ETH100G_GMP. For example, OTU4 with only the line
	 * facility gives 1 < 2, so adding is allowed.
	 */
	private boolean hasMorePorts() {
		int ports = 0;
		int maxSupported = 0;
		ports = currentEqp.getFacilities(currentFacRate).length;
		maxSupported = currentEqp.getMaxFacilityPorts(currentFacRate);
		String equipmentProfile = getEquipmentProfile();
		if ("OTM4".equalsIgnoreCase(currentFacRate.toString())) {
			if ("OTU4".equalsIgnoreCase(equipmentProfile)) {
				maxSupported = 2;
			} else if ("ETH100G_GMP".equalsIgnoreCase(equipmentProfile)) {
				maxSupported = 1;
			}
		}
		return ports < maxSupported;
	}

	/**
	 * This method validates whether the 'Add' option is enabled for the current
	 * facility. The Add button is enabled for ETH100G only if the OTM4 LINE port
	 * is provisioned
	 * 
	 * @return
	 */
	private boolean validateAddSupported() {
		// An ETH100G client can only be added after the OTM4 line facility exists.
		if (currentFacRate.getKey().equalsIgnoreCase("ETH100G")) {
			return hasMorePorts() && isOTMLineProvisioned();
		} else {
			return hasMorePorts();
		}
	}

	/**
	 * The EQPTPROFILE2 value drives the rate filter, table keys, port limits and the rate of the
	 * auto-added client.
	 */
	private String getEquipmentProfile() {
		return currentEqp.getAttributes().getPropertyValue("EQPTPROFILE2").toString();
	}

	private boolean isOTM4Facility() {
		return "OTM4".equals(currentFacRate.getKey());
	}

	/**
	 * This method validates whether the facility is CLIENT FACILITY
	 * 
	 * @return boolean true if current facility is CLIENT facility
	 */

	private boolean isCurrentFacClient() {
		boolean output = false;
		if (currentFac != null) {
			// ETH100G facilities also count as clients, besides OTM4 facilities off port 1 that
			// are not mappers.
			output = (getOTMType() == OTM_TYPE.CLIENT || ("ETH100G").equals(currentFacRate.getKey()));
		}
		return output;
	}

	private boolean isOTM4TXRXFacility() {
		boolean output = false;
		Object value = facTypeComboModel.getSelectedItem();
		// Compares the combo's display text, ignoring case, against the two TX and RX entry names.
		output = (null != value
				&& (("OTM4 TX").equalsIgnoreCase(value.toString()) || ("OTM4 RX").equalsIgnoreCase(value.toString())));
		return output;
	}

	/**
	 * This method checks whether OTM4 facility with LINE port is provisioned or
	 * not.
	 * 
	 * @return
	 */
	private boolean isOTMLineProvisioned() {
		boolean output = false;
		// Scans every facility on the equipment and returns at the first OTM4 facility on port 1;
		// a null or empty list gives false.
		FacilityI[] facList = currentEqp.getFacilities();
		if (facList != null && facList.length > 0) {
			for (FacilityI fac : facList) {
				if ("OTM4".equalsIgnoreCase(fac.getRate().getKey())
						&& fac.getId().getPort() == Integer.parseInt(LINE_PORT)) {
					output = true;
					return output;
				}
			}
		}
		return output;
	}

	/**
	 * This method checks whether a facility on the client port is provisioned on
	 * the current equipment
	 * 
	 * @return boolean true if a facility on port 2 exists
	 */
	private boolean isClientProvisioned() {
		boolean output = false;
		// Any facility on port 2 counts, whatever its rate.
		FacilityI[] facList = currentEqp.getFacilities();
		if (facList != null && facList.length > 0) {
			for (FacilityI fac : facList) {
				if (fac.getId().getPort() == 2) {
					output = true;
					return output;
				}
			}
		}
		return output;
	}

	protected String getDispersionValue(String mode) {
		// Upper-casing lets "auto" and "manual" match. Modes other than AUTO and MANUAL keep the
		// AUTO default.
		mode = mode.toUpperCase();
		Constant currentEquipPEC = (Constant) currentEqp.getAttributes().getPropertyValue("PROVPEC");
		String output = DEFAULT_DISPERSION_FOR_AUTO;
		switch (mode) {
		case "AUTO":
			output = DEFAULT_DISPERSION_FOR_AUTO;
			// AUTO yields 30000, except on PROVPEC NTK538UN, which yields 0.
			if ("NTK538UN".equalsIgnoreCase(currentEquipPEC.getKey())) {
				output = DEFAULT_DISPERSION_FOR_MANUAL;
			}
			break;
		case "MANUAL":
			// MANUAL starts at 30000 for the listed PECs and at 0 otherwise.
			output = PREMIMUM_ENHANCED_PEC.contains(currentEquipPEC.getKey()) ? DEFAULT_DISPERSION_FOR_AUTO
					: DEFAULT_DISPERSION_FOR_MANUAL;
			if (currentFac != null) {
				Constant currentTXMode = (Constant) currentFac.getAttributes()
						.getPropertyValue("OCHTXMODE");
				// When an existing facility's stored transmit mode is missing or not AUTO, its
				// stored dispersion replaces the default, or null if none is stored;
				// handleDispersionMode then leaves the text as it is.
				if (currentTXMode == null || !("AUTO").equals(currentTXMode.getKey())) {
					Object obj = currentFac.getAttributes().getPropertyValue("OCHTXDISPPROV");
					output = (obj != null) ? obj.toString() : null;
				}
			}
			break;
		}
		return output;
	}

	@Override
	protected HashMap getAddData(FacProvPanel editPanel) {
		// The selected port from facProvPanel's combo replaces the parent's PORT entry; with no
		// combo or no selection the data is unchanged.
		HashMap data = super.getAddData(editPanel);
		JComboBox port = ((JComboBox) facProvPanel.getObject("PORT"));
		if (port != null && port.getSelectedItem() != null) {
			data.put("PORT", new Constant(port.getSelectedItem().toString()));
		}
		return data;
	}

	protected String getDefaultPort() {
		String output = null;
		// for get the default port values at the time of addition of Virtual OTM
		if (isOTMLineProvisioned()) {
			output = CLIENT_PORT;
		} else {
			output = LINE_PORT;
		}
		return output;
	}

	protected void handleDispersionMode(boolean resetValue) {
		Component ochtxMode = facProvPanel.getObject("OCHTXMODE");
		Component dispersion = facProvPanel.getObject("OCHTXDISPPROV");
		// Works only when both fields exist with the expected widget types.
		if (null != dispersion && null != ochtxMode && ochtxMode instanceof JComboBox
				&& dispersion instanceof JMarginTextField) {
			String mode = ((JComboBox) ochtxMode).getSelectedItem().toString();
			String dispersionValue = getDispersionValue(mode);
			// resetValue false keeps the shown value and only updates enablement, as used by
			// setStatusForOTM.
			if (resetValue && null != dispersionValue) {
				((JMarginTextField) dispersion).setText(dispersionValue);
			}
			// Dispersion can only be typed in MANUAL mode.
			dispersion.setEnabled("MANUAL".equalsIgnoreCase(mode));
		}
	}

	/**
	 * A combo change fires both a deselect and a select event; each run recomputes from the
	 * current selection, so the result is the same.
	 */
	class DispersionModeListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			handleDispersionMode(true);

		}

	}

	private void handlePortNumber() {
		if (null != facProvPanel) {
			JComboBox port = (JComboBox) facProvPanel.getObject("PORT");
			// The default port string is selected and the combo locked, so the user cannot pick a
			// port other than getDefaultPort.
			port.setSelectedItem(getDefaultPort());
			port.setEnabled(false);
		}

	}

	@Override
	protected void setStatusForOTM() {
		// Runs only while the open dialog shows a provisioning panel; after the parent's update,
		// dispersion, wavelength, spacing and transmit power states are refreshed.
		if (provDialog != null && provDialog.getContent() instanceof FacProvPanel) {
			super.setStatusForOTM();
			FacProvPanel fpPanel = (FacProvPanel) provDialog.getContent();
			if (fpPanel != null) {
				// False keeps the values loaded for the facility and only sets enablement.
				handleDispersionMode(false);
				Component wvlngthProv = fpPanel.getObject("OCHTXWVLNGTHPROV");
				if (null != wvlngthProv) {
					handleUnknownWavelengthValue();
				}
				if (null != wavelengthSpacingHandler) {
					wavelengthSpacingHandler.setWvlngthFreqStatus(currentFac);
				}

				if (facProvPanel.getObject("OCHTXB") != null) {
					handleTxPowerRed();
				}
			}
		}
	}

	private void handleTxPowerRed() {
		// Applies only to in-service facilities whose AID contains OTM4. The combo is enabled when
		// the stored OCHTXB is ON, disabled when OFF, and left alone for other values.
		if (currentFac.getPrimaryState().isInService() && currentFac.getAID().contains("OTM4")) {
			JComboBox txPowerReductionBox = (JComboBox) ((FacProvPanel) provDialog.getContent())
					.getObject("OCHTXB");
			if (currentFac.getAttributes().getPropertyValue("OCHTXB").toString()
					.equalsIgnoreCase("OFF")) {
				txPowerReductionBox.setEnabled(false);
			} else if (currentFac.getAttributes().getPropertyValue("OCHTXB").toString()
					.equalsIgnoreCase("ON")) {
				txPowerReductionBox.setEnabled(true);
			}
		}
	}

	private void setFacProvPanel(FacProvPanel facProvpanel) {
		this.facProvPanel = facProvpanel;
	}

	/**
	 * Based on the OCHTXWVLNGTHPROV value, adds and selects the UNKNOWN item if
	 * the value is UNKNOWN, otherwise removes it
	 **/
	private void handleUnknownWavelengthValue() {
		// Without a current facility there is no stored wavelength to compare, so the combo is
		// left unchanged.
		if (null == currentFac) {
			return;
		}
		JComboBox ochTxWvlCombo = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
		if (null != ochTxWvlCombo) {
			Constant wavProv = (Constant) currentFac.getAttributes()
					.getPropertyValue("OCHTXWVLNGTHPROV");
			if (null != wavProv) {
				String waveLengthVal = wavProv.getKey();
				DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) ochTxWvlCombo.getModel();
				// When the stored value is UNKNOWN, the item is added and selected only if the add
				// reports success; otherwise it is removed so users cannot choose it.
				if (waveLengthVal != null && waveLengthVal.equalsIgnoreCase(UNKNOWN.getKey())) {
					if (EquipmentAndFacilityUtil.addValueToCombo("OCHTXWVLNGTHPROV", UNKNOWN, facProvPanel)) {
						ochTxWvlCombo.setSelectedItem(UNKNOWN);
					}
				} else {
					EquipmentAndFacilityUtil.removeValueFromCombo("OCHTXWVLNGTHPROV", UNKNOWN, facProvPanel);
				}
			}
		}
	}

	@Override
	protected boolean isRangeErrorDialogRequired(String param, ConstantI paramValue, double paramMin, double paramMax) {
		boolean output = super.isRangeErrorDialogRequired(param, paramValue, paramMin, paramMax);
		// For OCHTXFREQPROV, 0 is always accepted and any other value must lie in the range. For
		// example, with range 191 to 196, 0 or 193 give no dialog and 197 does. A non-numeric
		// value keeps the parent's result.
		if ("OCHTXFREQPROV".equalsIgnoreCase(param)) {
			try {
				double paramActual = Double.parseDouble(paramValue.getKey());
				output = ((paramActual != 0.0) && !((paramActual >= paramMin) && (paramActual <= paramMax)));
			} catch (NumberFormatException e) {
			}
		}
		return output;
	}

	@Override
	public void postAddFacility(boolean success, Object obj) {
		super.postAddFacility(success, obj);
		// Applies only after a successful add in add mode on an OTR100G panel whose client option
		// is checked.
		if (success && provMode == 2 && facProvPanel instanceof OTR100GFacProvPanel) {
			if (((OTR100GFacProvPanel) facProvPanel).isProvisionClientFacNeededChecked()) {
				((OTR100GFacProvPanel) facProvPanel).setOTMType(OTM_TYPE.CLIENT.toString());
				addClientFacility();
			}
		}
	}

	/**
	 * add CLIENT(OTM4 or ETH100G) facility for Virtual OTM structure
	 **/
	private void addClientFacility() {
		// Does nothing when a port 2 facility already exists.
		if (!isClientProvisioned()) {
			FacilityRateI[] rates = currentEqp.getType().getAssociatedFacilityRate();
			FacilityRateI rate = null;
			String equipmentProfile = getEquipmentProfile();
			List params = null;
			// The first rate matching the profile wins: ETH100G for ETH100G_GMP, or OTM4 with the
			// CLIENT parameter list for OTU4.
			for (FacilityRateI tempRate : rates) {
				if ("ETH100G_GMP".equalsIgnoreCase(equipmentProfile) && "ETH100G".equalsIgnoreCase(tempRate.getKey())) {
					rate = tempRate;
					params = eqpFacModel.getAddableFacilityParameters(currentEqp, rate);
					break;
				} else if ("OTU4".equalsIgnoreCase(equipmentProfile) && "OTM4".equalsIgnoreCase(tempRate.getKey())) {
					rate = tempRate;
					params = eqpFacModel.getAddableFacilityParameters(currentEqp, rate, OTM_TYPE.CLIENT.toString());
					break;
				}
			}

			ConstantI defPrimParm = null;
			Iterator i;
			i = params.iterator();
			Map data = new HashMap();
			while (i.hasNext()) {
				ConstantI parm = (ConstantI) i.next();
				defPrimParm = eqpFacModel.getDefaultFacilityParameter(currentEqp, rate, parm, null);
				// PORT is skipped because the client port comes from the AID built below.
				if ((parm.getKey().equals("PORT"))) {
					continue;
				}
				if (defPrimParm != null) {
					// The client's primary state follows the equipment: IS when the equipment is
					// in service, otherwise OOS-MA.
					if ("PRIMARY_STATE".equals(parm.getKey())) {
						// Set the primary state so when the secondary state attribute is set, it
						// doesn't
						// create a new primary state for us.
						PrimaryStateI pstate = currentEqp.getPrimaryState();
						if (pstate.isInService()) {
							data.put(parm.getKey(), new Constant("IS"));
						} else {
							data.put(parm.getKey(), new Constant("OOS-MA"));
						}
					} else {
						data.put(parm.getKey(), (Object) defPrimParm);
					}
				}
			}
			List aid = new ArrayList(1);
			// The AID is built for port 2, the client port.
			aid.add(buildAddAID(new Constant("2"), rate));

			eqpFacModel.addFacility(this, currentEqp.getType(), rate.getCommandVerb(), aid, rate.getFamily(), data,
					getFacilityRates());
		}
	}
}
