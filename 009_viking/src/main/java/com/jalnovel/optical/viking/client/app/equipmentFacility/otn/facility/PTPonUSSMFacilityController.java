/*
 * Drives the Swing edit and add-child dialogs for PTP facilities on USSM cards, on top of
 * PTPFacilityController. handleEditButton builds the edit panel and attaches a listener to the
 * TRANSMODE combo. When the transmode changes, the listener reloads the LINKOPTMODE and
 * PATHDISPPROV choices to match it. The panel, the listener and the wavelength spacing handler are
 * created by handleEditButton, so the listener, updateStatusForPTP and the combo helpers only work
 * after an edit dialog has been built. The add-child methods describe the parent PTP, with a rate
 * derived from the transmode of a prime facility, and pick the key used to reload the
 * number-of-tribs choices.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class PTPonUSSMFacilityController extends PTPFacilityController {

	/**
	 * Service type keys of PTP facilities that may carry sub-ports; setButtonStates enables Add
	 * only for a PTP whose SERVICETYPE key is in this list.
	 */
	private List<String> supportedServiceForSubPort = new ArrayList<String>();
	/**
	 * Built by handleEditButton for the first selected facility; it stays null until an edit
	 * dialog is opened, which is why updateStatusForPTP checks it.
	 */
	private WaveLengthSpacingHandler wavelengthSpacingHandler;
	/*
	 * Action Listener for JComboBox
	 */
	protected ComponentListener componentListener = null;

	/**
	 * Acts only when exactly one facility is selected and the equipment is not pluggable. A
	 * TRANSMODE change first reloads LINKOPTMODE and then PATHDISPPROV, both keyed by the newly
	 * selected transmode.
	 */
	private class ComponentListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
			if (selectedFacs.size() != 1) {
				return;
			}
			FacilityI facilityI = selectedFacs.get(0);

			if (!equipment.getType().isPluggable()) {
				// The null check stops a null source from matching a missing TRANSMODE combo;
				// events from any other component are ignored.
				if (facProvPanel.getObject("TRANSMODE") != null && source == facProvPanel.getObject("TRANSMODE")) {
					handleLinkOptMode();
					handlePathDisProv(facilityI);

				}
			}

		}
	}

	// Handle linkOptmode based on transMode
	private void handleLinkOptMode() {
		// The old LINKOPTMODE key is read before refreshComponent replaces the choices. It is
		// reselected only if it is still offered, so a value invalid for the new transmode is
		// never forced back.
		String transmode = getSelectedValue("TRANSMODE");
		JComboBox component = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
		String preSelectedLinkOptmode = getSelectedValue("LINKOPTMODE");
		if (component != null) {
			eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", equipment, rate, transmode);
		} 
		if (component == null) {
			return;
		}
		boolean exists =false;
		for (int i = 0; i < component.getModel().getSize(); i++) {
			// The match compares each model element with a new Constant built from the key, so it
			// relies on Constant equality by key.
			if(component.getModel().getElementAt(i).equals(new Constant(preSelectedLinkOptmode))){
				exists = true;
				break;
			}
		}
		if(exists){
			component.setSelectedItem(new Constant(preSelectedLinkOptmode));
		}
	}

	public PTPonUSSMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
		this.supportedServiceForSubPort.add("ETH10G");
		this.supportedServiceForSubPort.add("OTU2");
		this.supportedServiceForSubPort.add("OTU2E");
		this.supportedServiceForSubPort.add("STM64");
		this.supportedServiceForSubPort.add("OC192");
		this.supportedServiceForSubPort.add("ETH10GFLEX");
		this.supportedServiceForSubPort.add("ETH10GPKT");
	}

	@Override
	public ParentData getParentData(String parentAid) {
		FacilityI facilityI = null;
		FacilityI[] facs = equipment.getFacilities();
		for (FacilityI fac : facs) {
			if (fac.getAID().equals(parentAid)) {
				facilityI = fac;
				break;
			}
		}
		if (facilityI == null) {
			return null;
		}
		EquipmentI carrierEqp;
		if (equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}

		boolean isInService = false;
		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}

		int port = 0;
		AddChildModel.PORT_TYPE portType = null;

		if (facilityI.getRate() == null) {
			portType = AddChildModel.PORT_TYPE.LINE;
		}
		if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
			port = facilityI.getId().getPort();

		}
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		// Port 1 of a non-pluggable card is the line port. Every other case is client, including
		// pluggables and facilities without an id port, where port stays 0.
		if (port == 1 && !equipment.getType().isPluggable()) {
			portType = AddChildModel.PORT_TYPE.LINE;
		} else {
			portType = AddChildModel.PORT_TYPE.CLIENT;
		}
		Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
		Object role = facilityI.getAttributes().getPropertyValue("ROLE");
		if (role != null && role.toString().equals("MEMBER")) {
			return null;
		}

		// USSM is the default. Only a PRIME facility on a TYPE1 carrier card gets a rate derived
		// from its transmode.
		AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.USSM;

		if (role != null && "PRIME".equalsIgnoreCase(role.toString()) && "TYPE1".equals(curEqpProvPecType)) {
			rate = getRateForPrimeFac(facilityI);
		}
		List<SiblingData> allSiblings = getAllSiblingData(parentAid);
		String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
		ParentData parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate,
				allSiblings, portType, equipment, curEqpProvPec) {

			@Override
			protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
				AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];
				types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP };
				types = removeUsedSupportedTypesFromList(types);
				return types;
			}
		};
		parentData.setCardType(curEqpProvPecType);
		if (transMode != null) {
			parentData.setTransmode(transMode.toString());
		}
		return parentData;
	}

	/*
	 * Based on the equipment type client types are decided
	 */
	@Override
	public String getExtraToFetchParams() {

		// For a pluggable with a PTP rate, TYPE7 is checked first and gives "CLIENT_TYPE7". An
		// SFP_PLUS plug type gives "CLIENT_SFP_PLUS", and any other plug gives "CLIENT". A non-PTP
		// or null rate falls through to the empty string. A non-pluggable card returns its own
		// type key.
		if (equipment.getType().isPluggable()) {
			ConstantI cType = (ConstantI) equipment.getAttributes().getPropertyValue("CTYPE");
			if (rate != null && "PTP".equals(rate.getKey())) {
				if(EquipmentAndFacilityUtil.getType(equipment).equalsIgnoreCase("TYPE7") ) {
					
					return "CLIENT_" + "TYPE7";
				}
			} 
			 if (rate != null && "PTP".equals(rate.getKey()) && cType != null
					&& VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS.equals(VikingEquipmentConstants.PLUG_TYPE.find_PLUG_TYPE(cType.getKey()))) {

				return "CLIENT_" + VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS.name();

			}else if (rate != null && "PTP".equals(rate.getKey())) {
				return "CLIENT";
			}

		} else

		{
			return EquipmentAndFacilityUtil.getType(equipment);
		}
		return "";
	}

	@Override
	protected void handleEditButton() {
		// A fresh listener is made before addActionListener attaches it to TRANSMODE.
		// selectedFacs[0] below assumes at least one facility is selected.
		componentListener = new ComponentListener();
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs= facList.toArray(new FacilityI[0]);
		facOperationsDialog = new PTPFacilityEditDialog(eqpFacModel, this);
		facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
		
		//tx wavelength spacing
		JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
		addActionListener("TRANSMODE");
		JComboBox linkOptmode = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
		JComboBox wavlengthSpacing = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
		wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel, selectedFacs[0],
				eqpFacModel.getEFPUtils().isMemberEqp(equipment));
		if (null != wavlengthSpacing) {
			wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
			wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
		}

		// Handle LINKOPTMODE based on transmode
		if (linkOptmode != null && selectedFacs.length == 1) {
			// The item shown before the refresh is put back afterwards, so opening the dialog does
			// not change the stored link optimisation mode.
			Object selectedLinkOptmode = linkOptmode.getSelectedItem();
			handleLinkOptMode();
			linkOptmode.setSelectedItem(selectedLinkOptmode);

		}

		// For a MEMBER facility, the primary state, the secondary state check boxes, the transmode
		// and the link optimisation mode are all locked.
		if (null != selectedFacs[0] && hasAttributeValue(selectedFacs[0], "ROLE", "MEMBER")) {
			JComboBox primaryStateCombo = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
			if (null != primaryStateCombo) {
				primaryStateCombo.setEnabled(false);
			}
			JPanel secStatePanel = (JPanel) facProvPanel.getObject("SECONDARY_STATE");
			if (null != secStatePanel) {
				for (Component comp : secStatePanel.getComponents()) {
					if (comp instanceof JCheckBox) {

						JCheckBox chkBox = (JCheckBox) comp;

						chkBox.setEnabled(false);
					}
				}
			}
			if (transmodeCombo != null) {
				transmodeCombo.setEnabled(false);
			}
			if (linkOptmode != null) {
				linkOptmode.setEnabled(false);
			}
		}
		//if the selected facility is not prime mated, refresh transmode with the NONMATED values and keep the selection
		if (transmodeCombo != null && null != selectedFacs[0]  && !eqpFacModel.getEFPUtils().isPrimeMatedFacility(selectedFacs[0])){
			// Each "PTP" in the AID becomes "OTUTTP" to find the matching OTU facility. The
			// NONMATED transmode choices are loaded only if that facility exists, and the current
			// selection is then reselected.
			String facId = selectedFacs[0].getAID().replace("PTP", "OTUTTP");
			FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(facId);
			if(facility != null){
				
				String transmodeSelected = getSelectedValue("TRANSMODE");
				eqpFacModel.getEFPUtils().refreshComponent(transmodeCombo, "TRANSMODE", equipment, rate,
                        "NONMATED");
				transmodeCombo.setSelectedItem(new Constant(transmodeSelected));
			}
					
		} 
		
		facOperationsDialog.disableAttributesForSPLIManagedYES();

		((FacilityEditDialog) facOperationsDialog).show();
	}

	/*
	 * Handling path dispersion provisioning when transmode changes
	 */
	private void handlePathDisProv(FacilityI facilityI) {

		// Unlike LINKOPTMODE, the path dispersion choices are reloaded without restoring the
		// previous selection.
		String transmode = getSelectedValue("TRANSMODE");
		Component pathDispProvComponent = facProvPanel.getObject("PATHDISPPROV");
		eqpFacModel.getEFPUtils().refreshComponent(pathDispProvComponent, "PATHDISPPROV", equipment, rate, transmode);
	}

	/**
	 * Compares the string form of the attribute without regard to case. A null facility or a
	 * missing attribute gives false.
	 */
	private boolean hasAttributeValue(FacilityI facilityI, String attributeName, String matchingAttributeValue) {

		if (facilityI != null) {
			Object attributeValue = facilityI.getAttributes().getPropertyValue(attributeName);
			if (attributeValue != null && matchingAttributeValue.equalsIgnoreCase(attributeValue.toString())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setButtonStates() {
		// The parent sets the base states first, and these branches only add to them. On a TYPE1
		// USSM card, the provisioning status button is shown and enabled if any facility has id
		// type PTP.
		super.setButtonStates();
		EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());

		if ("TYPE1".equals(EquipmentAndFacilityUtil.getType(equipment))
				&& "USSM".equals(equipment.getType().toString())) {
			 FacilityI[] facArray =  equipment.getFacilities();  
			 for(FacilityI fac :facArray){
				 if("PTP".equals(fac.getId().getType())){
					 eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
					 eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
				 }
			 }
		} else if ("TYPE2".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {

			 // On a TYPE2 carrier, Add is enabled for a supported PTP service while fewer than
			 // four PTP sub-ports are provisioned. For example, 3 provisioned ports enable it,
			 // while 4 leave the parent's state.
			 List<ConstantI> provisionedPorts =  EquipmentAndFacilityUtil.getProvisionedSubPorts(equipment, "PTP");
			FacilityI[] facArray =  equipment.getFacilities();
			
			for(FacilityI fac : facArray){
				if("PTP".equals(fac.getId().getType()) && supportedServiceForSubPort.contains(((ConstantI)fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())){
					if(provisionedPorts.size() < 4){
						eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
					}
				}
			}
			if(equipment.getType().isPluggable()){
				eqpFacModel.getEFPUtils().getQBasedButton().setVisible(false);
			}

		}

	}
	/*
	 * Finds the parent rate from the transmode of a PTP facility with role=PRIME
	 * and a known MAID
	 */
	private AddChildModel.PARENT_RATE getRateForPrimeFac(FacilityI facilityI) {

		// The role is read here as a ConstantI key, so a role of any other class leaves the rate
		// at USSM. A transmode that matches no case also keeps USSM.
		Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
		String transmode = null;
		if (transMode != null) {
			transmode = transMode.toString();
		}
		Object value = facilityI.getAttributes().getPropertyValue("ROLE");
		String role = null;
		if (value instanceof ConstantI) {
			role = ((ConstantI) value).getKey();

		}
		value = facilityI.getAttributes().getPropertyValue("MAID");
		AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.USSM;
		if (role != null && "PRIME".equals(role)) {

			// A missing MAID is treated like "Unknown", so no rate is derived from the transmode.
			if (transMode != null && (value != null) && !"Unknown".equals(value.toString())) {
				// A transmode with exactly one underscore is reduced to its second part. For
				// example, "MODE_150G" becomes "150G" and gives G300, twice the transmode figure.
				// A value with more parts is kept whole and stays USSM.
				if (transmode.split("_").length == 2) {
					transmode = transmode.split("_")[1];
				}
				switch (transmode) {
				case "400G":
					rate = AddChildModel.PARENT_RATE.G800;
					break;
				case "350G":
					rate = AddChildModel.PARENT_RATE.G700;
					break;
				case "300G":
					rate = AddChildModel.PARENT_RATE.G600;
					break;
				case "250G":
					rate = AddChildModel.PARENT_RATE.G500;
					break;
				case "200G":
					rate = AddChildModel.PARENT_RATE.G400;
					break;
				case "150G":
					rate = AddChildModel.PARENT_RATE.G300;
					break;
				case "100G":
					rate = AddChildModel.PARENT_RATE.G200;
					break;
				}
			}
		}
		return rate;
	}

	@Override
	protected boolean addChildModelisValid() {
		// Adds to the parent check: exactly one facility must be selected, and it must not have
		// role MEMBER.
		if (!super.addChildModelisValid()) {
			return false;
		}

		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
		if (selectedFacs.size() != 1) {
			return false;
		}
		FacilityI currentFac = selectedFacs.get(0);
		ConstantI role = (ConstantI) currentFac.getAttributes().getPropertyValue("ROLE");
		if (role != null && "MEMBER".equals(role.getKey())) {
			return false;
		}

		return true;
	}

	/*
	 * Updates the wavelength frequency status of the selected facility
	 */
	@Override
	public void updateStatusForPTP(FacProvPanel facProvPanel) {
		
		// Uses the first selected facility. Nothing happens until an edit dialog has created the
		// wavelength spacing handler.
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI currentFac = null;
		if (null != facList && !facList.isEmpty()) {
			currentFac = facList.get(0);

		}
		if (null != currentFac && null != wavelengthSpacingHandler) {
			wavelengthSpacingHandler.setWvlngthFreqStatus(currentFac);
		}

	}
	
	private String getSelectedValue(Object param){
		// Returns the key of the selected item in the named panel combo. It returns null when the
		// combo is absent, nothing is selected or the item is not a ConstantI.
		JComboBox transmodeBox = (JComboBox) facProvPanel.getObject(param);
		if( transmodeBox != null){
			Object selectedItem = transmodeBox.getSelectedItem();
			if (selectedItem instanceof ConstantI){
				return ((Constant)selectedItem).getKey();
			}
		}
		return null;
		
	}
	
	private void addActionListener(String param){
		// Attaches the shared componentListener, so it must run after handleEditButton has created
		// that listener. Components other than combo boxes are skipped.
		Component component = facProvPanel.getObject(param);
		if( component instanceof JComboBox){
			((JComboBox) component).addActionListener(componentListener);
		}
			

	}
	@Override
	public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility){
		// Reloads the NUMTS choices for the selected ODU rate. When no rate is selected, NUMTS is
		// left as it is.
		this.pPanel = addChildPanel;
		Map<String, JComponent> componentValues = addChildPanel.getExtraComponents();
		EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		JComboBox numtsBox = (JComboBox) componentValues.get("NUMTS");
		
		/* Based on the selected rate reset values in no of tribs box */
		Object selectedRate = addChildPanel.getOduRateCombo().getSelectedItem();
		if(null!=selectedRate){
			
			String rate = selectedRate.toString();
			// By default the key is the rate alone, which is what pluggables and parents without a
			// transmode use.
			String extra = rate;
			
			FacilityI parentPTPfacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(addChildPanel.getParentAID());
			
			Object transMode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
			if (transMode != null) {
				transMode = transMode.toString();
			}
			Object value = null;
			int ptpCount = 1;
			
			value = parentPTPfacility.getAttributes().getPropertyValue("MAID");
			
			if (transMode != null){
				

				if( value != null  && !"Unknown".equals(value.toString())){
					
					// A MAID that is blank after trimming leaves ptpCount at 1, just as a missing
					// or "Unknown" MAID does.
					if (value.toString().trim().length() > 0) {
						ptpCount = 2;
					}
				}else{
					ptpCount = 1;
				}
				
				if (equipment != null  && !equipment.getType().isPluggable() ){
					if(null != parentPTPfacility){
						if(ptpCount == 2){
							// On a non-pluggable card the key becomes transmode_rate, with "2_" in
							// front when the parent has a real MAID. For example, "MODE_200G" with
							// "ODU4" and a MAID set gives "2_MODE_200G_ODU4".
							extra =ptpCount+"_"+ transMode + "_" + rate;
						}else{
							extra = transMode + "_" + rate;
						}
						
					}
				}
				
			}
			// NUMTS is keyed by the carrier equipment and the child facility rate, not by this
			// controller's own rate.
			eqpFacModel.getEFPUtils().refreshComponent(numtsBox, "NUMTS", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment),
					extra);
		}
		
	}
}
