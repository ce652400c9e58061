/*
 * Offers an "Add Module..." menu action on a provisioned C65 card in a slot and opens the
 * pluggable-equipment dialog to place a module on it. isVisible counts the card positions already
 * taken by pluggables and sub-slotted equipment and compares that count with the number of ports
 * the card's PEC defines. The action is shown only when free positions remain, the user may write
 * and the card type supports modules. execute later lists the taken position numbers themselves.
 * It hands them, with the shelf and card objects, to the controller from the node model on the
 * Swing event thread. dispose cleans up that controller.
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
import com.jalnovel.optical.viking.VikingSecurity;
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

/**
 * Add Module - present dialog allowing for addition of a module and
 * then initiate addition using the selected PEC.
 */
public class CFX65ActionAddModule extends CFXAction {
    
    CFX65Application application;
    protected Map<String, EquipmentDescriptionI> mapPlugs;
    /**
     * Written by isVisible from the card's NE each time the action is checked.
     */
    Viking viking;
    /**
     * Set by execute and cleaned up in dispose. Stays null until execute finds a MemberShelf.
     */
    PluggableDataControllerI controller;
    
    public CFX65ActionAddModule() {
        super("Add Module...");
    }
    
    @Override
    public void dispose() {
        super.dispose();
        if (controller != null) {
            controller.cleanUp();
        }
    }
    
    @Override
    public boolean isVisible(final CElement element) {
        if (element instanceof C65CircuitPackProvisioned) {
            CNEContainer neContainer = (CNEContainer) element;
            final CContainer container = element.getParent();
            if (container instanceof C65Slot) {
                // The card's equipment is read from its provisioned element. A missing
                // VikingEquipment hides the action.
                VikingEquipmentI equip = neContainer.getProvisioned().getProperty("Object", VikingEquipment.class);
                CNE ne = ((C65CircuitPackProvisioned)element).getNE();
                if(equip == null) {
                    return false;
                }
                String pec = equip.getEquipmentPEC();
                if (ne instanceof C65NE) {
                    viking = ((C65NE)ne).getViking();
                    if(CFX65SLVHelper.cardHasPlugs(pec)) {
                        int usedPorts = 0;
                        int maxPorts = 0;
                        // Builds a facility controller just to query the equipment in this card's
                        // slot.
                        SLVFacilityController slvFacilityController = new SLVFacilityController(viking, new VikingSecurity(1, 2));
                        EquipmentFacilityModelI eqpFacModel = slvFacilityController.getEqpFacModel();
                         // A PEC with no port list leaves maxPorts at 0, which keeps the action
                         // hidden.
                         List<Integer> portsPossibleOnPEC = CFX65SLVHelper.getPorts(pec);
                         if (portsPossibleOnPEC != null) {
                             maxPorts = portsPossibleOnPEC.size();
                         }

                        EquipmentI[] slotEqps = eqpFacModel.getEquipmentforSlot(equip.getId()); 
                        // Each pluggable takes one position, and each equipment with a sub-slot
                        // above 0 adds its slot width. For example, on a 4-port card, one
                        // pluggable in sub-slot 0 plus a module of width 2 gives 3 used positions,
                        // so the action can still show.
                        for(EquipmentI eqp : slotEqps)  {
                            if(eqp.getType().isPluggable()) {
                                usedPorts++;
                            }
                            if (eqp.getId().getSubSlotForRelease11AndAbove() > 0) {
                                int slotWidth = ((VikingEquipment)eqp).getEquipmentDescription().getSlotWidth();
                                for(int extra = 1; extra <= slotWidth; extra++) {
                                    usedPorts++;
                                }
                            }
                        }
                        eqpFacModel = null;      
                         
                         
                        // May create the main application as a side effect of a visibility check,
                        // because its security is read just below.
                        if (CFX65Application.getMainApplication() == null) {
                            application = new CFX65Application(viking, new VikingSecurity(1, 2));
                        }
                        
                        // Free ports remain, the user may write and the card supports modules
                        if (usedPorts < maxPorts && !(CFX65Application.getMainApplication()).getVikingSecurity().isReadOnly() &&
                                ((VikingEquipmentTypeI)equip.getType()).isModuleSupported()) {
                            return true;
                        }
                    }
                }
                
            }
        }
        return false;
    }
    
    
    @Override
    public boolean execute(final CElement element, final String menuItemName) {
        // Relies on the card's provisioned element carrying a VikingEquipment, which isVisible
        // checks before the menu item is shown.
        CNE ne = ((CNEContainer) element).getNE();
        final CNEContainer neContainer = (CNEContainer) element;

        if (ne instanceof C65NE) {
            final Viking viking = ((C65NE)ne).getViking();
            if (viking != null) {
                C65CircuitPackProvisioned port = (C65CircuitPackProvisioned) element;
                final C65Shelf shelf = port.getParent(C65Shelf.class, true);
                if (shelf != null) {
                    final Object objectShelf = shelf.getObject();
                    if (objectShelf instanceof MemberShelf) {
                        // The controller is stored before invokeLater so that dispose can reach
                        // it.
                        controller = ((VikingNodalModel)viking.getModel()).getPluggableEquipmentController();
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                VikingEquipmentI equip = neContainer.getProvisioned().getProperty("Object", VikingEquipment.class);
                                ArrayList<Integer> usedPorts = new ArrayList<Integer>();
                                SLVFacilityController slvFacilityController = new SLVFacilityController(viking, new VikingSecurity(1, 2));
                                EquipmentFacilityModelI eqpFacModel = slvFacilityController.getEqpFacModel();
                                 
                                VikingEquipmentI[] slotEqps = eqpFacModel.getEquipmentforSlot(equip.getId()); 
                                // Lists actual position numbers rather than a count. A pluggable
                                // adds its port number. A sub-slotted item adds slotWidth
                                // consecutive numbers starting at its sub-slot, so sub-slot 3 with
                                // width 2 adds 3 and 4.
                                for(VikingEquipmentI eqp : slotEqps)  {
                                    if(eqp.getType().isPluggable()) {
                                        usedPorts.add(eqp.getId().getPort());
                                    }
                                    if (eqp.getId().getSubSlotForRelease11AndAbove() > 0) {
                                        int slotWidth = eqp.getEquipmentDescription().getSlotWidth();
                                        int subSlot = eqp.getId().getSubSlotForRelease11AndAbove();
                                        for(int extra = 1; extra <= slotWidth; extra++) {
                                            usedPorts.add(subSlot);
                                            subSlot = subSlot + 1;
                                        }
                                    }
                                }  
                                eqpFacModel = null;      
                                
                                // Ensures a main application exists before it is passed to the
                                // dialog.
                                if (CFX65Application.getMainApplication() == null) {
                                    application = new CFX65Application(viking, new VikingSecurity(1, 2));
                                }
                                controller.showDialog((CFX65Application.getMainApplication()), (MemberShelf) objectShelf, equip, usedPorts);
                            }
                        });
                    }
                }
            }
        }
        return true;
    }
}
