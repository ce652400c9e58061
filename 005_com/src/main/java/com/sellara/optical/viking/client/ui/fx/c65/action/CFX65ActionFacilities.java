/*
 * Offers a "Show Facilities..." menu action for a C65 port or a provisioned C65 circuit pack. It
 * then shows the matching facilities in a dialog from the node's facility controller. Facility
 * selection is driven by a port number: zero means the number could not be found, and a negative
 * value marks a virtual-port element. Facilities whose port number is 100 or more count as
 * virtual-port facilities. isVisible and execute share the same helpers, so the menu item appears
 * only when execute will find at least one candidate facility. The controller adapter chosen in
 * execute is kept in a field, so that dispose can close the dialog it opened.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityController;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CContainer;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicCircuitPack;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicPort;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.GenericCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card.HybridCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.equipment.VikingEquipment;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;

/**
 * Show Facilities - present the facilities associated with this slot.
 */
public class CFX65ActionFacilities extends CFXAction {
    
    /** Facility Controller adapter */
    FacilityControllerAdapter facilityControllerAdapter;
    
    public CFX65ActionFacilities() {
        super("Show Facilities...");
    }
    
    @Override
    public boolean isVisible(CElement element) {
        // For a port, visibility needs a readable graphic port number and at least one facility on
        // the parent card that matches it.
        if (element instanceof C65Port) {
            return isFacilityExistOnPort((CNEContainer)element);
        }
        else if (element instanceof C65CircuitPackProvisioned) {
            // A provisioned card needs a directly held facility on a port of 100 or more. The
            // containsElementClass call then checks again, non-recursively, that any facility is
            // present.
            if (isShowFacilityVisibleOnSlot(element)) {
                return ((C65CircuitPackProvisioned)element).containsElementClass(CFacility.class, false);
            }
            else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Dispose
     */
    @Override
    public void dispose() {
        super.dispose();
        // Dispose Facilities Controller
        if (facilityControllerAdapter != null)
        {
            // The adapter may exist without a dialog, for example when the factory returned an
            // adapter type that execute does not handle. Only an open dialog is disposed.
            if (facilityControllerAdapter.getCurrentRightClickSLVFxShowFacilitiesDialog() != null)
            {
                facilityControllerAdapter.getCurrentRightClickSLVFxShowFacilitiesDialog().dispose();
            }
        }
    }
    
    /**
     * Helper method to check if the slot has facilities on virtual ports (port number 100 and above).
     * @param element
     * @return boolean 
     */
    private boolean isShowFacilityVisibleOnSlot( final CElement element) {
        // Only facilities held directly by the element are examined (non-recursive), and a
        // non-container yields null.
        List<CFacility> facilities = 
                (element instanceof CContainer) ? ((CContainer)element).getElements(CFacility.class, false) : null;
                
        if ((facilities != null) && (facilities.size() > 0)) {
            int port = 0;
            // Returns on the first facility at port 100 or above. For example, facilities on ports
            // 1 and 102 give true, while ports 1 and 2 give false.
            for (CFacility facility : facilities) {
                port = (facility.getAID()).getPort();
                if (port >= 100) { 
                    return true;
                }
            }
        }
        return false;
    }     
    
    /**
     * Helper method to check if a facility exists on the selected port/virtual port.
     * @param neContainer
     * @return boolean
     */
    private boolean isFacilityExistOnPort(CNEContainer neContainer) {
        // Facilities are collected recursively from the port's parent card, so a port's facilities
        // are found wherever they sit under that card.
        CNEContainer portContainer = (CNEContainer) neContainer.getParent();
        
        List<CFacility> facilities = 
                (portContainer instanceof CContainer) ? portContainer.getElements(CFacility.class, true) : null;
                
        if((facilities != null) && !facilities.isEmpty()) {
            // Get the port number of the selected element - port/virtual port
            int portNumber = getPortNumber(neContainer);
            if (portNumber == 0) {
                // Something is wrong - its a port but we're not able to retrieve its graphic/port number
                return false;
            } else {
                // Get the facilities for the selected port/virtual port
                if ((getMatchingFacilitiesForPort(facilities, portNumber) != null) && !getMatchingFacilitiesForPort(facilities, portNumber).isEmpty()) {
                    return true;
                }
                return false;
            }
        }      
        return false;
    }             
    
    @Override
    public boolean execute(final CElement element, String menuItemName) {
        
        // All work runs later on the JavaFX application thread. Every exception is caught and
        // printed, so failures never reach the caller, and execute always returns true.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                try {
                    if (element instanceof CNEContainer) {
                        
                        CNEContainer neContainer = (CNEContainer) element;
                        CAID aid = neContainer.getAID();
                        CNE ne = neContainer.getNE();
                        if (aid != null && ne != null) {
                            // The Viking instance comes from the NE's "Object" property. Without
                            // it nothing is shown.
                            Viking viking = ne.getProperty("Object", Viking.class);
                            if (viking != null) {
                                VikingEquipment equipment = null;
                                CNEContainer portContainer = null;
                                int portNumber = 0;
                                
                                if (neContainer instanceof C65Port) {
                                    // A port's own "Object" equipment is preferred. When it is
                                    // missing, the parent card's equipment is used.
                                    if (((C65Port) neContainer).getProperty("Object", VikingEquipment.class) != null) {
                                        // In c65, both, Card and Port level will have the same equipment so lets use that for now
                                        // But is this good enough?? Will this always not be null??
                                        equipment = ((C65Port)neContainer).getProperty("Object", VikingEquipment.class);
                                    } else {
                                        equipment = neContainer.getParent().getProperty("Object", VikingEquipment.class);
                                    }
                                    portContainer = (CNEContainer) neContainer.getParent();
                                    // For a port, the number comes from its graphic. It is
                                    // negative for a virtual port and 0 when it cannot be read.
                                    portNumber = getPortNumber(neContainer);
                                } else if (neContainer instanceof C65CircuitPackProvisioned) {
                                    equipment = ((C65CircuitPackProvisioned) neContainer).getProperty("Object", VikingEquipment.class);
                                    portContainer = neContainer;
                                    // For a card, the AID's port field is used as the port number.
                                    portNumber = neContainer.getAID().getPort();
                                }
                                
                                if (equipment != null) {
                                    List<CFacility> facilities = (portContainer instanceof CContainer) ? 
                                        portContainer.getElements(CFacility.class, true) : null;                        
                                    // A missing or empty facility list stops here without any
                                    // dialog or warning.
                                    if ((equipment == null) || (facilities == null) || (facilities.isEmpty())) {
                                        return;
                                    }
                                    
                                    // This step needs a main application to exist, because its
                                    // security settings are read here.
                                    SLVFacilityController slvFacilityController = new SLVFacilityController(viking, (CFX65Application.getMainApplication()).getVikingSecurity());
                                    // Get the Facility controller factory
                                    FacilityControllerFactory factory = 
                                            slvFacilityController.getFacilityControllerFactory(); 
                                    
                                    List<FacilityI> list = null;
                                    // A negative port number routes to the virtual-port search,
                                    // which picks the card's facilities that do not sit on any
                                    // drawn port.
                                    if (portNumber < 0) {  // Virtual port
                                        list = getFacilitiesOnVirtualPorts(facilities, portContainer);
                                    } else {
                                        list = getMatchingFacilitiesForPort(facilities, portNumber);
                                    }
                                    
                                    
                                    // Get the facility controller instance and show the dialog
                                    facilityControllerAdapter = (FacilityControllerAdapter)
                                            factory.getController(slvFacilityController.getEqpFacModel(), equipment);
                                    
                                    // The three known controller types expose the same dialog
                                    // calls but share no common type, so each is cast separately.
                                    // Events are enabled before the dialog is shown, and the last
                                    // argument flags a virtual-port view.
                                    if (facilityControllerAdapter instanceof DefaultFacilityController) {
                                        DefaultFacilityController facCtrl = (DefaultFacilityController) facilityControllerAdapter;
                                        facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
                                        
                                        facCtrl.showSLVFxShowFacilitiesDialog(equipment,
                                                list, (CFX65Application.getMainFrame()), portNumber < 0);
                                    
                                    } else if (facilityControllerAdapter instanceof GenericCardController) {
                                        GenericCardController facCtrl = (GenericCardController) facilityControllerAdapter;
                                        facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
                                        
                                        facCtrl.showSLVFxShowFacilitiesDialog(equipment, list, CFX65Application.getMainFrame(), portNumber < 0);
                                        
                                    } else if (facilityControllerAdapter instanceof HybridCardController) {
                                        HybridCardController facCtrl = (HybridCardController) facilityControllerAdapter;
                                        facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
                                        
                                        facCtrl.showSLVFxShowFacilitiesDialog(equipment, list, CFX65Application.getMainFrame(), portNumber < 0);
                                    }
                                    else {
                                        // Any other adapter type, including null, only produces
                                        // this warning.
                                        CFXDialog.showSwingMessageDialogWarning((CFX65Application.getMainFrame()), "No facilities exist for selected port!", "Show Facilities - Warning");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }
        });
        
        
        return true;
    }
    
    /**
     * Get the port number associated with the given CNEContainer - port/virtual port
     * @param neContainer
     * @return portNumber
     */
    private int getPortNumber(CNEContainer neContainer) {
        // Requires a C65Port, since the element is cast without a check. The result stays 0 when
        // there is no CGraphicPort. A non-numeric "Number" property throws NumberFormatException
        // to the caller.
        int portNumber = 0;
        if (((C65Port) neContainer).getProperty("Graphic") != null &&
            (((C65Port) neContainer).getProperty("Graphic") instanceof CGraphicPort)) {
            CGraphicPort port = (CGraphicPort) ((C65Port) neContainer).getProperty("Graphic");
            portNumber = Integer.parseInt(port.getProperty("Number", String.class));
        }
        return portNumber;
    }
    
    /**
     * For a virtual port on a card, get the facilities for that virtual port
     * @param facilities
     * @param portContainer
     * @return List of facilities on the virtual port
     */
    private List<FacilityI> getFacilitiesOnVirtualPorts(List<CFacility> facilities, CNEContainer  portContainer) {
        
        // Only a card drawn as a CGraphicCircuitPack with at least one graphic port can be
        // searched. Otherwise the method returns null.
        CGraphic graphic = portContainer.getGraphic();
        if (graphic instanceof CGraphicCircuitPack) {
            CGraphicCircuitPack gcp = (CGraphicCircuitPack) graphic;
            CGraphicPort[] gports = gcp.getGraphicPorts();
            if ((gports != null) && (gports.length != 0)) {
                List<Integer> graphicPortList = new ArrayList<Integer>();
                Integer number;
                for (CGraphicPort gp : gports) {
                    try {
                        // Graphic ports whose "Number" property is not an integer are skipped and
                        // do not count as drawn ports.
                        number = Integer.parseInt(gp.getProperty("Number", String.class));
                        graphicPortList.add(number);
                        
                    } catch (NumberFormatException e) {
                    }
                }
                
                if ((facilities != null) && (!facilities.isEmpty())) {
                    List<FacilityI> matchingFac = new ArrayList<FacilityI>();
                    FacilityI fac = null;
                    for (CFacility facility : facilities) {
                        fac = facility.getProperty("Object", FacilityI.class);
                        // A facility is kept when its port is not one of the drawn port numbers.
                        // For example, with drawn ports 1 to 4 and facilities on ports 2 and 101,
                        // only the facility on 101 is returned.
                        if ((fac != null) && (!graphicPortList.contains(fac.getId().getPort())))
                        {
                            matchingFac.add(fac);
                        }
                    }
                    return matchingFac;
                }
            }
        }
        return null;
    }
    
    /**
     * Get the matching facilities on the port with the given port number
     * @param facilities
     * @param portNumber
     * @return List of facilities on the port number
     */
    private List<FacilityI> getMatchingFacilitiesForPort(List<CFacility> facilities, int portNumber) {
        // Returns null for a null or empty input, and an empty list when nothing matches.
        // Facilities without a FacilityI "Object" property are skipped.
        if((facilities != null) && (!facilities.isEmpty())) {
            List<FacilityI> matchingFac = new ArrayList<FacilityI>();
            FacilityI fac = null;
            for (CFacility facility : facilities) {
                fac = facility.getProperty("Object", FacilityI.class);
                if (fac != null) {
                    // With a port number of -1, facilities on ports 3, 100 and 105 give the two on
                    // 100 and 105. With a port number of 3, only the one on port 3 is returned.
                    if ((portNumber < 0) && (fac.getId().getPort() >= 100))
                    {
                        matchingFac.add(fac);
                    }else if (fac.getId().getPort() == portNumber)
                    {
                        matchingFac.add(fac);
                    }
                }
            }
            return matchingFac;
        }
        return null;
    }
}
