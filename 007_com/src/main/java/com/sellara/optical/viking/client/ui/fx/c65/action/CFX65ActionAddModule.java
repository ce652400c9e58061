/*
 * Provides the 'Add Module...' action for a provisioned C65 circuit pack in a slot. isVisible
 * counts the card's occupied ports against the number of ports its PEC allows. It offers the
 * action only while a port is free, the session is writable and the equipment type supports
 * modules. execute finds the member shelf and the pluggable-equipment controller, then on the
 * Swing event thread lists the occupied port numbers and opens the controller's dialog. dispose
 * later cleans that controller up.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityController;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.c65.C65Slot;
import com.sellara.optical.viking.client.model.common.CContainer;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65SLVHelper;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingNodalModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableDataControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFX65ActionAddModule extends CFXAction {
	
	protected Map<String, EquipmentDescriptionI> mapPlugs;
	/**
	 * Set by isVisible from the C65 NE it inspects; execute reads the NE's Viking into its own
	 * local instead of this field.
	 */
	Viking viking;
	/**
	 * Controller from the last execute that reached a member shelf, held here so dispose can call
	 * cleanUp on it.
	 */
	PluggableDataControllerI controller;

	public CFX65ActionAddModule() {
		super("Add Module...");
	}

	@Override
	public void dispose() {
		super.dispose();
		if (controller != null)
			controller.cleanUp();
	}

	@Override
	public boolean isVisible(CElement element) {
		
		// Only a provisioned circuit pack whose direct parent is a C65 slot can take a module;
		// every other element falls through to false.
		if (element instanceof C65CircuitPackProvisioned) {
			CNEContainer neContainer = (CNEContainer) element;
			CContainer container = element.getParent();
			if (container instanceof C65Slot) {
				VikingEquipmentI equip = neContainer.getProvisioned().getProperty("Object",VikingEquipment.class);
				CNE ne = ((C65CircuitPackProvisioned) element).getNE();

				//Check for Null EquipmentI
				if(equip==null)
					return false;
				
				String pec = equip.getEquipmentPEC();
				//Check if NE is instance of C65NE
				if (ne instanceof C65NE) {
					viking = ((C65NE) ne).getViking();
					if (CFX65SLVHelper.cardHasPlugs_Modules(pec)) {
						
						int usedPorts = 0;
						int maxPorts = 0;
						
		    			SLVFacilityController slvFacilityController = new SLVFacilityController(viking, ((C65NE) ne)
		    					.getSecurity());
		    			EquipmentFacilityModelI eqpFacModel = slvFacilityController.getEqpFacModel();
		    			
						// maxPorts is the count of port numbers the helper lists for the PEC; a
						// null list leaves it at 0, and since usedPorts never goes negative the
						// action then stays hidden.
						List<Integer> portsPossibleOnPEC = CFX65SLVHelper.getPorts(pec);
						if (portsPossibleOnPEC != null)
							maxPorts = portsPossibleOnPEC.size();
						
						EquipmentI[] slotEqps = eqpFacModel.getEquipmentforSlot(equip.getId());
						// Each pluggable counts one port, and each piece of equipment with a
						// sub-slot above 0 also counts its slot width. Example: one pluggable plus
						// a non-pluggable module at sub-slot 3 of width 2 gives usedPorts 3, so a
						// card with 4 ports still shows the action.
						for(EquipmentI eqp: slotEqps)
						{
							if (eqp.getType().isPluggable()) usedPorts++;
							if(eqp.getId().getSubSlotForRelease11AndAbove() > 0)
							{
								int slotWidth = ((VikingEquipment)eqp).getEquipmentDescription().getSlotWidth();
								for (int extra =1;extra<= slotWidth;extra++)
									usedPorts++;
							}
						}
						
						eqpFacModel = null;
						
						// All three must hold: a port is still free, the main application's
						// security is not read-only, and the card's equipment type reports module
						// support.
						if(usedPorts < maxPorts && !CFX65Application.getMainApplication()
								.getVikingSecurity().isReadOnly() && ((VikingEquipmentTypeI)equip.getType()).isModuleSupported())
								return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean execute(CElement element, String menuItemName) {

		CNE ne = ((CNEContainer) element).getNE();
		CNEContainer neContainer = (CNEContainer) element;
		if (ne instanceof C65NE) {

			Viking viking = ((C65NE) ne).getViking();
			if (viking != null) {

				C65CircuitPackProvisioned port = (C65CircuitPackProvisioned) element;
				C65Shelf shelf = port.getParent(C65Shelf.class, true);
				if (shelf != null) {
					Object objectShelf = shelf.getObject();
					if (objectShelf instanceof MemberShelf) {
						controller = ((VikingNodalModel)viking.getModel()).getPluggableEquipmentController();
						// The dialog work is queued on the Swing event thread, and the equipment
						// and slot contents are read again there, so they reflect the model when
						// it runs rather than when isVisible ran.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
				    			VikingEquipmentI equip = neContainer.getProvisioned().getProperty("Object", VikingEquipment.class);
								ArrayList<Integer> usedPorts = new ArrayList<Integer>();
				    			SLVFacilityController slvFacilityController = new SLVFacilityController(viking, ((C65NE) ne)
				    					.getSecurity());
				    			EquipmentFacilityModelI eqpFacModel = slvFacilityController.getEqpFacModel();
				    			VikingEquipmentI[] slotEqps = eqpFacModel.getEquipmentforSlot(equip.getId());
				    			for(VikingEquipmentI eqp: slotEqps)
								{
				    				// Unlike isVisible, this collects actual numbers: a pluggable
				    				// adds its port, and a module adds one number per unit of slot
				    				// width starting at its sub-slot. Example: sub-slot 3 with
				    				// width 2 adds 3 and 4.
				    				if (eqp.getType().isPluggable()) usedPorts.add(eqp.getId().getPort());
									if(eqp.getId().getSubSlotForRelease11AndAbove() > 0)
									{
										int slotWidth = eqp.getEquipmentDescription().getSlotWidth();
										int subSlot = eqp.getId().getSubSlotForRelease11AndAbove();
										for (int extra =1;extra<= slotWidth;extra++)
										{
											usedPorts.add(subSlot);
											subSlot++;
										}
									}
								}
				    			eqpFacModel = null;
								controller.showDialog(
										CFX65Application.getMainApplication(),
										(MemberShelf) objectShelf, equip, usedPorts);
							}
						});
					}
				}
			}
		}
		// Always true, whether or not a dialog was scheduled.
		return true;
	}

}
