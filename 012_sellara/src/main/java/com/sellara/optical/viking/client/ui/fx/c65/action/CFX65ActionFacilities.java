/*
 * Offers a "Show Facilities..." menu action for C65 ports and provisioned circuit packs, and opens
 * a facilities dialog filtered to the chosen port. isVisible decides this from the facilities
 * found under the card, using getPortNumber and getMatchingFacilitiesForPort. execute repeats that
 * lookup on the JavaFX thread, asks a factory for a facility controller and hands it the filtered
 * list. A negative port number switches to getFacilitiesOnVirtualPorts, which keeps only
 * facilities with no drawn port on the card. The controller kept in facilityControllerAdapter is
 * shared with dispose, which closes the dialog that controller last opened.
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

public class CFX65ActionFacilities extends CFXAction {
	
	/**
	 * Set by each execute run on the JavaFX thread and read by dispose; it stays null until an
	 * execute run has found both equipment and facilities.
	 */
	FacilityControllerAdapter facilityControllerAdapter;
	
	public CFX65ActionFacilities() {
		super("Show Facilities...");
	}

	@Override
	public boolean isVisible(CElement element) {
		
		// A port gets the action only when a facility on its card has the port's drawn number; a
		// provisioned card also needs a facility at port 100 or above.
		if (element instanceof C65Port) { 
			return isFacilityExistOnPort((CNEContainer) element);
		} else if ((element instanceof C65CircuitPackProvisioned) && (isShowFacilityVisibleOnSlot(element))) { 
			return ((C65CircuitPackProvisioned) element).containsElementClass(CFacility.class, false);
		} 
		return false;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		if (facilityControllerAdapter != null) { 
			// Only the dialog tracked by the last controller is closed; if execute never got as
			// far as a controller, there is nothing to close here.
			if (facilityControllerAdapter.getCurrentRightClickSLVFxShowFacilitiesDialog() != null) {
				facilityControllerAdapter.getCurrentRightClickSLVFxShowFacilitiesDialog().dispose();
			}
		}
	}
	
	/**
	 * Scans the card's facility list and returns true at the first facility whose AID port is 100
	 * or above; for ports 1, 2 and 101 it returns true on the third. A non-container element or an
	 * empty list gives false.
	 */
	private boolean isShowFacilityVisibleOnSlot(CElement element) {
		
		List<CFacility> facilities = null;
		if (element instanceof CContainer) { 
			facilities = ((CContainer) element).getElements(CFacility.class, false);
		}
		if ((facilities != null) && (facilities.size() > 0)) { 
			int port = 0;
			for (CFacility facility : facilities) { 
				port = facility.getAID().getPort();
				if (port >= 100) { 
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Looks one level up from the port to its card, collects the facilities there, and answers
	 * true only when at least one facility object has the port's drawn number.
	 */
	private boolean isFacilityExistOnPort(CNEContainer neContainer) {
		
		CNEContainer portContainer = (CNEContainer) neContainer.getParent();
		List<CFacility> facilities = null;
		if(portContainer instanceof CContainer) { 
			facilities = portContainer.getElements(CFacility.class, true);
		}
		
		if ((facilities == null) || (facilities.isEmpty())) { 
			return false;
		} 
		
		// A port without a CGraphicPort reads as number 0, and it is then treated as having no
		// facilities.
		int portNumber = getPortNumber(neContainer);
		if (portNumber == 0) {
			return false;
		}
		
		// The match list is built twice here; any non-empty result makes the action visible.
		if ((getMatchingFacilitiesForPort(facilities, portNumber) != null) && (!getMatchingFacilitiesForPort(facilities, portNumber).isEmpty())) {
			return true;
		}
		
		
		return false;
	}

	@Override
	public boolean execute(CElement element, String menuItemName) {
		
		// The work is queued on the JavaFX thread, so execute returns true at once, before any
		// dialog or warning appears. Every failure inside either ends the run early or prints a
		// stack trace.
		Platform.runLater(new Runnable() { 

			@Override
			public void run() {
				
				try {
					
					if (element instanceof CNEContainer) {
						
						CNEContainer neContainer = (CNEContainer) element;
						CAID aid = neContainer.getAID();
						CNE ne = neContainer.getNE();
						
						if (aid == null || ne == null) {
							return;
						}
						
						Viking viking = ne.getProperty("Object", Viking.class);
						if (viking == null) {
							return;
						}
						
						VikingEquipment equipment = null;
						CNEContainer portContainer = null;
						int portNumber = 0;
						// A port's equipment comes from its own Object property, falling back to
						// the card's; facilities are then searched on the card, and the port
						// number comes from the port graphic.
						if (neContainer instanceof C65Port) {
							if (((C65Port) neContainer).getProperty("Object", VikingEquipment.class) != null) { 
								equipment = ((C65Port) neContainer).getProperty("Object", VikingEquipment.class);
							} else { 
								equipment = neContainer.getParent().getProperty("Object", VikingEquipment.class);
							}
							portContainer = (CNEContainer) neContainer.getParent();
							portNumber = getPortNumber(neContainer);
						} else if (neContainer instanceof C65CircuitPackProvisioned) { 
							equipment = ((C65CircuitPackProvisioned) neContainer).getProperty("Object", VikingEquipment.class);
							portContainer = neContainer;
							portNumber = neContainer.getAID().getPort();
						}
						if (equipment == null) { 
							return;
						}

						List<CFacility> facilities = null;
						if (portContainer instanceof CContainer) {
							facilities = portContainer.getElements(CFacility.class, true);
						}
						if ((equipment == null) || (facilities == null) || (facilities.isEmpty())) { 
							return;
						}

						// A new controller and factory are built on each run; the factory picks
						// the adapter for this equipment, and the list then goes to whichever of
						// the three dialog-capable types it returns.
						SLVFacilityController slvFacilityController = new SLVFacilityController(viking, CFX65Application.getMainApplication().getVikingSecurity());
						FacilityControllerFactory factory = slvFacilityController.getFacilityControllerFactory();
						List<FacilityI> list = null;
						// Example: a card whose graphic draws ports 1 and 2, with facilities on
						// ports 1 and 150, passes only the port 150 facility when its number is
						// negative.
						if (portNumber < 0) {  
							list = getFacilitiesOnVirtualPorts(facilities, portContainer);
						} else { 
							list = getMatchingFacilitiesForPort(facilities, portNumber);
						}
						facilityControllerAdapter = (FacilityControllerAdapter) factory.getController(slvFacilityController.getEqpFacModel(), equipment);
						if(facilityControllerAdapter instanceof DefaultFacilityController){
							DefaultFacilityController facCtrl = ((DefaultFacilityController) facilityControllerAdapter);
							// Events are switched on before the dialog is shown; the last argument
							// is true only in the negative-port case.
							facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
							facCtrl.showSLVFxShowFacilitiesDialog(equipment, list, CFX65Application.getMainFrame(), (portNumber < 0));
						}else if(facilityControllerAdapter instanceof GenericCardController){
							GenericCardController facCtrl = ((GenericCardController) facilityControllerAdapter);
							facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
							facCtrl.showSLVFxShowFacilitiesDialog(equipment, list, CFX65Application.getMainFrame(), (portNumber < 0));
						}else if(facilityControllerAdapter instanceof HybridCardController){
							HybridCardController facCtrl = ((HybridCardController)facilityControllerAdapter);
							facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
							facCtrl.showSLVFxShowFacilitiesDialog(equipment, list, CFX65Application.getMainFrame(), (portNumber < 0));
						}else {
							// Any other adapter type, including null, ends in this warning instead
							// of a dialog.
							CFXDialog.showSwingMessageDialogWarning(CFX65Application.getMainFrame(), "No facilities exist for selected port!", "Show Facilities - Warning");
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
	 * Reads the port's Graphic property and parses its Number text; without a CGraphicPort the
	 * result is 0. The container is cast to C65Port without a check, so callers pass ports only,
	 * and Number text that isn't an integer makes parseInt throw NumberFormatException.
	 */
	private int getPortNumber(CNEContainer neContainer) {

		int portNumber = 0;
		if ((((C65Port) neContainer).getProperty("Graphic") != null)
				&& (((C65Port) neContainer).getProperty("Graphic") instanceof CGraphicPort)) {
			CGraphicPort port = (CGraphicPort) ((C65Port) neContainer).getProperty("Graphic");
			portNumber = Integer.parseInt(port.getProperty("Number", String.class));
		} 
		
		return portNumber;
	}
	
	/**
	 * Collects the numbers of all ports drawn on the card, skipping any whose Number doesn't
	 * parse, and returns the facilities whose object's port is not among them. Facilities without
	 * a FacilityI object are dropped. Returns null when the card has no CGraphicCircuitPack or
	 * there are no facilities.
	 */
	private List<FacilityI> getFacilitiesOnVirtualPorts(List<CFacility> facilities, CNEContainer portContainer) {

		/*
		 * There could be virtual ports associated with the facilities. That
		 * means there will be no Graphic for those ports on shelf.
		 * Filter out those facilities
		 */
		CGraphic graphic = portContainer.getGraphic();
		if ((graphic instanceof CGraphicCircuitPack)) {
			CGraphicCircuitPack gcp = (CGraphicCircuitPack) graphic;
			/* Populate the graphics ports available on this CP. */
			CGraphicPort[] gports = gcp.getGraphicPorts();
			List<Integer> graphicPortList = new ArrayList<Integer>();

			if ((gports != null) && (gports.length != 0)) {
				for (CGraphicPort gp : gports) {
					try {
						Integer number = Integer.parseInt(gp.getProperty("Number", String.class));
						graphicPortList.add(number);
					} catch (NumberFormatException e) {
					}
				}
			}
			
			if ((facilities != null) && (!facilities.isEmpty())) {
				List<FacilityI> matchingFac = new ArrayList<FacilityI>();
				FacilityI fac = null;
				for (CFacility facility : facilities) {
					fac = facility.getProperty("Object", FacilityI.class);
					if ((fac != null) && (!graphicPortList.contains(fac.getId().getPort()))) {
						matchingFac.add(fac);
					}
				}
				return matchingFac;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns null for a null or empty input and otherwise a possibly empty list. A negative
	 * portNumber collects every facility at port 100 or above; any other number keeps exact
	 * matches only, so port 3 keeps only facilities on port 3.
	 */
	private List<FacilityI> getMatchingFacilitiesForPort(List<CFacility> facilities, int portNumber) { 
		if ((facilities == null) || (facilities.isEmpty())) {
			return null;
		}
		List<FacilityI> matchingFac = new ArrayList<FacilityI>();
		FacilityI fac = null;
		for (CFacility facility : facilities) {
			fac = facility.getProperty("Object", FacilityI.class);
			if (fac != null) {
				if ((portNumber < 0) && (fac.getId().getPort() >= 100)) {
					matchingFac.add(fac);
				} else if (fac.getId().getPort() == portNumber) {
					matchingFac.add(fac);
				}
			}
		}
		return matchingFac;
	}
}
