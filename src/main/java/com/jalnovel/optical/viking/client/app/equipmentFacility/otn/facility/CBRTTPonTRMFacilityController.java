/*
 * Controls the CBRTTP facility workflow on a TRM: it builds the ParentData used to add child
 * facilities, tailors the facility edit dialog and sets the Delete and Test button states.
 * getParentData turns a parent facility's rate, service state, port and siblings into a
 * ParentData, and setButtonStates reuses it to decide whether Delete may stay enabled.
 * handleEditButton builds the edit panel and stores the panel, the FEC format combo and the two
 * pre-FEC threshold fields in instance fields. The private helpers read those fields, so they only
 * work after handleEditButton has filled them. The FEC format selection controls whether the
 * threshold fields can be edited and what values they hold.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Handles the workflow for CBRTTP facilities on a TRM.
 */

public class CBRTTPonTRMFacilityController extends GenericFacilityController {

	/**
	 * Attribute key for the facility rate; its value is compared as a string such as "14025" or
	 * "28050".
	 */
	private static final String RATE = "RATE";

	/**
	 * Filled from the edit panel in handleEditButton and left null when the panel has no such
	 * field; the helpers check for null before using them.
	 */
	JTextField prefecsdthField       = null;
	JTextField prefecsfthField       = null;


	/**
	 * Also acts as the guard in the dialog's setStatusForPTP override, because enableSdthandSfth
	 * dereferences it.
	 */
	JComboBox  fecFrmtCombo          = null;


	/**
	 * Panel of the most recently opened edit dialog; handleEnDisFecFormat and handleEnDisAN look
	 * components up in it.
	 */
	FacProvPanel facProvPanel ;



	public CBRTTPonTRMFacilityController (EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);


	}

	@Override
	public String getFacilityString(){
		return "CBRTTP";
	}

	/**
	 * Searches this equipment's facilities for an exact AID match and returns null when none
	 * matches or the parent rate cannot be determined.
	 */
	@Override
	public ParentData getParentData(String parentAid) {

		FacilityI facilityI = null;

		FacilityI[] facs = equipment.getFacilities();

		for (FacilityI fac : facs) {
			if(fac.getAID().equals(parentAid)) {
				facilityI = fac;

				break;
			}
		}

		if(facilityI==null) {
			// no facility matches the parent AID
			return null;
		}

		Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");

		AddChildModel.PARENT_RATE parentRate = null;

		if(rateObj!=null) {
			// The RATE attribute is a ConstantI, and its key is mapped onto the PARENT_RATE enum.
			parentRate = AddChildModel.PARENT_RATE.fromValues(((ConstantI)rateObj).getKey());


		}

		EquipmentI carrierEqp;
		// Pluggable equipment reports the carrier it sits in, so ParentData gets the carrier's
		// type; otherwise the equipment is its own carrier.
		if (equipment.getType().isPluggable()){
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}

		boolean isInService = false;

		// Without a primary state the parent counts as not in service.
		if(facilityI.getPrimaryState()!=null) isInService=facilityI.getPrimaryState().isInService();


		List <SiblingData> allSiblings = getAllSiblingData(parentAid);

		if(null == parentRate){

			return null;
		}

		int port = 0;
		AddChildModel.PORT_TYPE portType = null;
		if(facilityI.getRate()==null){
			portType = AddChildModel.PORT_TYPE.LINE;
		}
		// The port stays 0 when the facility has no id or a non-positive port.
		if (facilityI.getId() != null && facilityI.getId().getPort()>0){
			port = facilityI.getId().getPort();
		}
		// Only port 1 is LINE; every other value, including the default 0, gives CLIENT, so port 2
		// yields CLIENT.
		if(port == 1){
			portType = AddChildModel.PORT_TYPE.LINE;
		}else{
			portType = AddChildModel.PORT_TYPE.CLIENT;
		}
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		// The type key and PEC type come from the carrier equipment, while the equipment argument
		// is this controller's own equipment.
		return new ParentData(carrierEqp.getType().getKey(),
				parentAid,
				isInService,
				parentRate,
				null,
				null,
				null,
				allSiblings,
				portType,
				equipment,
				null,
				null,
				null,
				true,
				null,
				curEqpProvPecType);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void handleEditButton() {
		// Opens the edit dialog for the selected facilities and wires up the FEC related fields

		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows();
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
		// The override calls the helpers only after fecFrmtCombo has been found, because they
		// would fail on a null combo.
		facOperationsDialog = new FacilityEditDialog(eqpFacModel, this) {
			@Override
			public void setStatusForPTP() {
				if(CBRTTPonTRMFacilityController.this.fecFrmtCombo != null) {
					CBRTTPonTRMFacilityController.this.enableSdthandSfth();
					CBRTTPonTRMFacilityController.this.handleEnDisFecFormat();
					CBRTTPonTRMFacilityController.this.handleEnDisAN();
				}	
			}
		};
		// The panel must exist before any component lookup below.
		facProvPanel = ((FacilityEditDialog)facOperationsDialog).getPanel(selectedFacs);
		// For rate 14025 or 28050 the FEC format combo is disabled before the listener and
		// editability logic run.
		if(selectedFacs[0].getAttributes().getPropertyValue(RATE).toString().equals("14025") ||
			selectedFacs[0].getAttributes().getPropertyValue(RATE).toString().equals("28050") )
				{
				handleEnDisFecFormat();
				}
		if (facProvPanel.getObject("PREFECSDTHLEV") != null) {
			prefecsdthField = (JTextField)facProvPanel.getObject("PREFECSDTHLEV");	
		}
		if(facProvPanel.getObject("CONDTYPE") != null) {
			JComboBox conType = (JComboBox) facProvPanel.getObject("CONDTYPE");	
			conType.setEnabled(false);
		}
		if (facProvPanel.getObject("PREFECSFTHLEV") != null) {
			prefecsfthField  = (JTextField)facProvPanel.getObject("PREFECSFTHLEV");	
		}
		// Sets the initial editability, then recomputes the thresholds on every FEC format change.
		if(facProvPanel.getObject("FECFRMT") != null) {
			fecFrmtCombo = (JComboBox) facProvPanel.getObject("FECFRMT");
			enableSdthandSfth();
			fecFrmtCombo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					handleSdthAndSfth();
				}
			});
		}

		handleEnDisAN();
		((FacilityEditDialog)facOperationsDialog).show();

	}

	/**
	 * Fetches the combo again from facProvPanel instead of trusting the field, so it also works
	 * before the field is assigned.
	 */
	private void handleEnDisFecFormat() {
		fecFrmtCombo = (JComboBox) facProvPanel.getObject("FECFRMT");
		fecFrmtCombo.setEnabled(false);
	}

	/**
	 * Enables the AN combo for rate 28050 and disables it for 14025; any other rate, or a panel
	 * without AN, leaves it unchanged.
	 */
	private void handleEnDisAN() {

		
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
		
		JComboBox anCombo = (JComboBox) facProvPanel.getObject("AN");
		if(null != anCombo){
			
		if(selectedFacs[0].getAttributes().getPropertyValue(RATE).toString().equals("28050"))	{
			anCombo.setEnabled(true);}
		if(selectedFacs[0].getAttributes().getPropertyValue(RATE).toString().equals("14025"))	{
			anCombo.setEnabled(false);}
		}
	}
	/**
	 * When FEC is OFF in any letter case, the thresholds are set to 0.50 and 0.00; otherwise
	 * EFPUtils refreshes them using the carrier and the first selected facility's rate.
	 * Editability is updated last, so the field state matches the new selection.
	 */
	private void handleSdthAndSfth() {


		if(prefecsdthField != null ) {
			if ("OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase())) {
				prefecsdthField.setText("0.50");
			} else {
				eqpFacModel.getEFPUtils().refreshComponent(prefecsdthField,"PREFECSDTHLEV",
						eqpFacModel.getCarrierEquipment(equipment.getId()),
						eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), null);
			}			
		}
		if (prefecsfthField != null) {
			if ("OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase())) {
				prefecsfthField.setText("0.00");
			} else {
				eqpFacModel.getEFPUtils().refreshComponent(prefecsfthField,"PREFECSFTHLEV",
						eqpFacModel.getCarrierEquipment(equipment.getId()),
						eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), null);
			}
		}
		enableSdthandSfth();
	}
	/**
	 * The fields are editable only when FEC is not OFF; for example, "off" is upper-cased to
	 * "OFF", so both become read-only.
	 */
	private void enableSdthandSfth() {
		boolean isFecOff = "OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase());

		if(prefecsdthField != null ) {
			prefecsdthField.setEditable(!isFecOff);		
		}
		if(prefecsfthField!= null ) {
			prefecsfthField.setEditable(!isFecOff);		
		}		
	}
	
	// Delete and test button states
	@Override
	public void setButtonStates() {
		super.setButtonStates();
		List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();

		if(eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
			// The first selected facility is treated as a parent, and any existing child keeps
			// Delete disabled.
			ParentData pd = getParentData(selectedFacilities.get(0).getAID());
			List <SiblingData> getSibling = pd.getAllSiblings();
			if(!getSibling.isEmpty()) {
				eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
			}
		}

		// test button
		eqpFacModel.getEFPUtils().getTestButton().setVisible	(equipment.getType().isPluggable());
		// Enabled only for exactly one selected facility on pluggable equipment that has a
		// secondary state and is either not in service or has "MT" in that state. For example, an
		// in-service facility whose secondary state lacks "MT" keeps Test disabled.
		eqpFacModel.getEFPUtils().getTestButton().setEnabled (selectedFacilities != null  &&
				!selectedFacilities.isEmpty() && selectedFacilities.size() == 1 && equipment.getType().isPluggable() &&
				selectedFacilities.get(0).getSecondaryState() != null &&
				(!selectedFacilities.get(0).getPrimaryState().isInService() ||
						selectedFacilities.get(0).getSecondaryState().contains("MT")));
	}
}
