/*
 * Provides the 'Show Facilities...' action for C65 ports and provisioned circuit packs. For a
 * port, isVisible checks that facilities exist that match its drawn port label or number. For a
 * card, it checks that the card holds facilities of a kind the slot rules accept. execute runs on
 * the JavaFX application thread: it resolves the equipment and facility container and picks a
 * facility list by HLINK key, 'P' label, virtual port or port number. It hands that list to
 * whichever of three controller types the factory returns, and warns when none applies. The
 * private helpers filter CFacility elements into the FacilityI objects stored under their 'Object'
 * property.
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
import com.sellara.optical.viking.client.model.common.CSlot;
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
 * Show Facilities...
 */
public class CFX65ActionFacilities extends CFXAction {
	
	public CFX65ActionFacilities() {
    	super("Show Facilities...");
    }
	
	@Override 
	public boolean isVisible(CElement element) {
		
		// A port is offered the action only when facilities under its parent card match it; a card
		// needs the slot rules to pass and a directly held CFacility.
		if (element instanceof C65Port) {
			return isFacilityExistOnPort((CNEContainer) element);
		}
		if (element instanceof C65CircuitPackProvisioned) {
			if (isShowFacilityVisibleOnSlot(element)) {
				C65CircuitPackProvisioned cardPort = (C65CircuitPackProvisioned) element;
				return cardPort.containsElementClass(CFacility.class, false);
			}
			else
			return false;
		}
        
        return false;
    }
	/**
	 * Looks only at facilities directly under the element. An HLINK element with any facility
	 * passes; otherwise some facility must be on port 100 or above, or be a LOC facility under a
	 * CCMD12 parent. When the element sits in a CSlot under a provisioned pack with the fixed PEC,
	 * any facility is enough, because that test does not look at the facility.
	 */
	private boolean isShowFacilityVisibleOnSlot(CElement element) {
		List<CFacility> facilities = null;

		facilities = element instanceof CContainer ?
				((CContainer) element).getElements(CFacility.class, false) : null;
				
     	if (element.getKey().contains("HLINK")) {
     		if (facilities!=null && facilities.size() > 0) {
     		return true;
     		}
     	}
     	if (facilities!=null && facilities.size() > 0) {
     		int port = 0;
     		for(CFacility facility: facilities) {
     		   port = facility.getAID().getPort();
     		   if (port >= 100 || (facility.getAIDType() != null && facility.getAIDType().equals("LOC")
     				&& facility.getParent() != null && facility.getParent().getAIDType() != null 
     				&& facility.getParent().getAIDType().equals("CCMD12"))) {   
     			return true;
     		   }
     		   else if (element.getParent() instanceof CSlot && element.getParent().getParent() instanceof C65CircuitPackProvisioned
     				  && element.getParent().getParent().getPEC().equals("NTK690AA")) {
     			  return true;
     		  }
     		}
     	}
		return false;
	}

	/**
	 * Searches the parent card recursively, then matches the port's drawn label. A label
	 * containing 'P' is compared with each facility's TL1 port string; any other label must parse
	 * to a non-zero number that a facility uses. Example: label '3' passes only if a facility on
	 * port 3 is neither HLINK nor LOC under CCMD12. A missing label, a non-numeric label or no
	 * match gives false.
	 */
	private boolean isFacilityExistOnPort(CNEContainer neContainer) {
		CNEContainer contParent = null;
		List<CFacility> facilities = null;

        // get all facilities of type CFacility
		contParent = (CNEContainer) neContainer.getParent();
		facilities = contParent instanceof CContainer ?
				contParent.getElements(CFacility.class, true) : null;
           
	    if (facilities != null && !facilities.isEmpty()) {	
	    	String portStr = getPortNumber(neContainer);
	    	if ( portStr!=null) {
	    		if (portStr.contains("P")) {
	    			if (getMatchingFacilitiesForPort(facilities, portStr) == null || 
	    					getMatchingFacilitiesForPort(facilities, portStr).isEmpty()) {
	    			return false;
	    			}
	    		}
	    		else {	            
	    		    try {
	    		    	int portNumber = Integer.parseInt(portStr);	    		    	
						if (portNumber == 0 || getMatchingFacilitiesForPort(facilities, portNumber) == null || 
								 getMatchingFacilitiesForPort(facilities, portNumber).isEmpty()) {
								return false;
						}
					} catch (NumberFormatException e) {						
						return false;
					}	    		
	    		}
	    		return true;
	    	}
	    }
        return false;
    }
	
	@Override
    public boolean execute(CElement element, final String menuItemName) {
		// The work is queued on the JavaFX thread and true is returned at once; any exception
		// inside is caught and printed, so a failure shows no dialog.
		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				try {
					if (element instanceof CNEContainer) {
						CNEContainer neContainer = (CNEContainer) element;
						CAID aid = neContainer.getAID();
						CNE ne = neContainer.getNE();

						if (aid != null && ne != null) {
							// The Viking comes from the NE's 'Object' property; without it nothing
							// happens.
							Viking viking = ne.getProperty("Object", Viking.class); 

							if (viking != null) {
								VikingEquipment equipment = null;
								List<CFacility> facilities = null;
								CNEContainer portContainer = null;
								int portNumber = 0;
								String portStr = null;
								if (neContainer instanceof C65Port) {
									// A port prefers its own equipment and falls back to the
									// parent card's; facilities are then looked up under the card.
									// A label that does not parse leaves portNumber at 0.
									if (((C65Port) neContainer).getProperty("Object",VikingEquipment.class)!=null)
										equipment = ((C65Port) neContainer).getProperty("Object", VikingEquipment.class);
									else 
										equipment = neContainer.getParent().getProperty("Object", VikingEquipment.class);
									portContainer = (CNEContainer) neContainer.getParent();
									portStr = getPortNumber(neContainer);
									try {
		    		    		    	portNumber = Integer.parseInt(portStr);		    		    	
		    						} catch (NumberFormatException e) {						
		    					    }	
								}
								else if (neContainer instanceof C65CircuitPackProvisioned){									
									// For a card, the card itself is the container and its AID
									// port is the port number, so a negative value leads to the
									// virtual-port list unless the key contains HLINK.
									equipment = ((C65CircuitPackProvisioned) neContainer).getProperty("Object",VikingEquipment.class);									
									portContainer = neContainer;
									portNumber = neContainer.getAID().getPort();									
								}
								
								if (equipment != null) {			
								  facilities = portContainer instanceof CContainer ?
										portContainer.getElements(CFacility.class, true) : null;
                                  if (equipment != null && facilities != null && !facilities.isEmpty()) {
								    SLVFacilityController slvFacilityController = new SLVFacilityController(viking, 
											CFX65Application.getMainApplication().getVikingSecurity());
								    FacilityControllerFactory factory = slvFacilityController.getFacilityControllerFactory();
								    List<FacilityI> list = null;
								
									// Selection order: an HLINK key takes all facilities, a 'P'
									// label matches TL1 ports, a negative number takes facilities
									// off the drawn ports, and any other number matches exactly.
									// Example: a non-HLINK card whose AID port is -1 gets the
									// virtual-port list, and the dialog's final flag is true.
									if (neContainer.getKey().contains("HLINK")) {
										list = getFacilitiesForHLINK(facilities);
									} 
									else if (portStr!=null && portStr.contains("P")) {
										 list = getMatchingFacilitiesForPort(facilities, portStr);
									} 
									else {
										if(portNumber < 0) 
										   list = getFacilitiesOnVirtualPorts(facilities, portContainer);
										else 
											list = getMatchingFacilitiesForPort(facilities, portNumber);
									}	
								    // Whatever was chosen above is replaced for an element in a
								    // CSlot under a provisioned pack with the fixed PEC: then
								    // every non-HLINK facility is listed.
								    if (element.getParent() instanceof CSlot && element.getParent().getParent() instanceof C65CircuitPackProvisioned
  		    		                       && element.getParent().getParent().getPEC().equals("NTK690AA")) {
								    	list= getMatchingFacilitiesForDIMModule(facilities);
								    }
													
						    		// The factory picks a controller for the equipment from the
						    		// facility model; each of the three supported types gets
						    		// events enabled before its dialog opens, and the last
						    		// argument marks a negative port number.
						    		FacilityControllerAdapter facilityControllerAdapter = (FacilityControllerAdapter) 
						    				factory.getController(slvFacilityController.getEqpFacModel(), equipment);
						    		if (facilityControllerAdapter instanceof DefaultFacilityController) {
						    			DefaultFacilityController facCtrl = (DefaultFacilityController)facilityControllerAdapter;						    		
									    facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
									    facCtrl.showSLVFxShowFacilitiesDialog(equipment, list, 
											CFX65Application.getMainFrame(), portNumber < 0);
						    		   }
							    	  else if(facilityControllerAdapter instanceof GenericCardController) {
							    		GenericCardController facCtrl = (GenericCardController)facilityControllerAdapter;						    		
										facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
										facCtrl.showSLVFxShowFacilitiesDialog(equipment, list, 
												CFX65Application.getMainFrame(), portNumber < 0 );
							    	  }
							    	  else if(facilityControllerAdapter instanceof HybridCardController) {
								    		HybridCardController facCtrl = (HybridCardController)facilityControllerAdapter;						    		
											facCtrl.enableEventsForSLVFxShowFacilitiesDialog(true);
											facCtrl.showSLVFxShowFacilitiesDialog(equipment, list, 
													CFX65Application.getMainFrame(), portNumber< 0);
								    	  }
							    	  else {
							    		 // Any other controller type gets only a warning message.
							    		 CFXDialog.showSwingMessageDialogWarning(
												CFX65Application.getMainFrame(), 
												"No facilities exist for selected port!", 
												"Show Facilities - Warning");
							    	  }
                                 }	
							 }
							}						
						} 
					}				
				}
				catch(Exception x) {
					x.printStackTrace();
				}
			}
		});
		
        return true;
    }

	// get port number string from neContainer
	private String getPortNumber(CNEContainer neContainer) {
		// Casts to C65Port, so callers must pass a port. The label is the 'Number' property of the
		// port's CGraphicPort graphic; it is null when that graphic is absent or of another kind.
		if ((((C65Port) neContainer).getProperty("Graphic") != null) && 
				( ((C65Port) neContainer).getProperty("Graphic") instanceof  CGraphicPort)) {
			CGraphicPort port = (CGraphicPort) ((C65Port) neContainer).getProperty("Graphic");	
	        return port.getProperty("Number", String.class);
		}
		return null;
	}


	/**
	 * Collects the numbers drawn on the card's graphic ports, skipping labels that do not parse.
	 * It then keeps facilities whose port is not among them, plus LOC facilities under a CCMD12
	 * parent. Example: drawn ports 1 to 4 keep a facility on port 101 and drop one on port 2.
	 * Returns null when the graphic is not a circuit pack or there are no facilities.
	 */
	private List<FacilityI> getFacilitiesOnVirtualPorts(List<CFacility> facilities, CNEContainer portContainer) {
		CGraphic graphic = portContainer.getGraphic();
		if (graphic instanceof CGraphicCircuitPack) {
			CGraphicCircuitPack gcp = (CGraphicCircuitPack) graphic;
			CGraphicPort[] gports = gcp.getGraphicPorts();
			List<Integer> graphicPortList = new ArrayList<Integer>();
			if (gports != null && gports.length != 0) {
				for (CGraphicPort gp : gports) {
					try {
						Integer number = Integer.parseInt(gp.getProperty("Number", String.class));
						graphicPortList.add(number);

					} catch (NumberFormatException ex) {
						
					}
				}
			}
			if (facilities != null && !facilities.isEmpty()) {
			   List<FacilityI> matchingFac = new ArrayList<FacilityI>(); 
			   FacilityI fac = null;
			
			    for(CFacility facility : facilities) {
			    	fac = facility.getProperty("Object", FacilityI.class);
			    	if (fac != null && ( !graphicPortList.contains(fac.getId().getPort()) || 
			    			facility.getAIDType() != null && facility.getAIDType().equals("LOC")
		     				&& facility.getParent() != null && facility.getParent().getAIDType() != null 
		     				&& facility.getParent().getAIDType().equals("CCMD12") ) ) {
			    		
			    	   matchingFac.add(fac);
			    	}
			    } 
			    return matchingFac;
			}
		}
		return null;
	}

	/**
	 * Keeps every facility object except those with an HLINK key; null for null or empty input,
	 * otherwise a possibly empty list.
	 */
	private List<FacilityI> getMatchingFacilitiesForDIMModule(List<CFacility> facilities) {
		  if (facilities != null && !facilities.isEmpty()) {
			   List<FacilityI> matchingFac = new ArrayList<FacilityI>(); 
			   FacilityI fac = null;
			
			    for(CFacility facility : facilities) {
			    	if (facility.getKey().contains("HLINK")) {
			    		continue;
			    	}		    	
			    	fac = facility.getProperty("Object", FacilityI.class);		    	
			    	if (fac != null) {		
			    	   matchingFac.add(fac);
			    	}
			    } 
			    return matchingFac;
			}		
       return null;
	}

	/**
	 * Skips HLINK facilities and LOC facilities under CCMD12. A negative port number keeps
	 * facilities on port 100 or above, and any other number needs an exact match. Returns null for
	 * null or empty input, which callers treat the same as an empty result.
	 */
	private List<FacilityI> getMatchingFacilitiesForPort(List<CFacility> facilities, int portNumber) {
		
		if (facilities != null && !facilities.isEmpty()) {
		   List<FacilityI> matchingFac = new ArrayList<FacilityI>(); 
		   FacilityI fac = null;
		
		    for(CFacility facility : facilities) {
		    	if (facility.getKey().contains("HLINK")) {
		    		continue;
		    	}
		    	if (facility.getAIDType() != null && facility.getAIDType().equals("LOC")
		     		&& facility.getParent() != null && facility.getParent().getAIDType() != null 
		     		&& facility.getParent().getAIDType().equals("CCMD12")) {
		    		continue;
		    	}
		    	fac = facility.getProperty("Object", FacilityI.class);
		    	if (fac != null) {
		    	  if (portNumber < 0 && fac.getId().getPort() >= 100) {				
			    	   matchingFac.add(fac);			    	    
		    	  }			    	
		    	  else if (fac.getId().getPort() == portNumber) 
			    	   matchingFac.add(fac);			    	
		    	}
		    } 
		 return matchingFac;
		}
		
       return null;
	}
	
	/**
	 * Compares the label with each facility's TL1 port string, skipping facilities without an
	 * object; null for null or empty input.
	 */
	private List<FacilityI> getMatchingFacilitiesForPort(List<CFacility> facilities, String portNumber) {
		if (facilities != null && !facilities.isEmpty()) {
		   List<FacilityI> matchingFac = new ArrayList<FacilityI>(); 
		   FacilityI fac = null;
		
		    for(CFacility facility : facilities) {
		    	fac = facility.getProperty("Object", FacilityI.class);
		    	if (fac != null && portNumber.equals(fac.getId().getTL1Port())) {
		    		matchingFac.add(fac);
		    	}
		    } 
		    return matchingFac;
		}
		
	   return null;
	}
	
	/**
	 * Takes every facility unfiltered; a facility without an 'Object' property adds a null entry,
	 * and the input must not be null.
	 */
	private List<FacilityI> getFacilitiesForHLINK(List<CFacility> facilities) {
		List<FacilityI> matchingFac = new ArrayList<FacilityI>();
		for(CFacility facility : facilities) {
			matchingFac.add(facility.getProperty("Object", FacilityI.class));
		}
		return matchingFac;
	}
}
