/*
 * Offers a "Run Lamp Test..." action on C65 shelves, circuit packs and ports, and opens a lamp
 * test dialog for the selected element's network element. isVisible decides for each kind of
 * element, looking through provisioned elements to their physical ones and applying a shelf rule
 * for fans, fixed card codes and a "Supports Lamp Test" property. execute stores the selected AID
 * on the Viking and then builds the dialog on the Swing thread. It keeps the dialog in
 * lampTestDialog so that dispose can close it.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65PortProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.shelflevelview.VikingLampTestDialog;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class CFX65ActionLampTest extends CFXAction {
	
	/**
	 * Holds the most recently opened dialog; each execute replaces it and dispose closes it.
	 */
	protected VikingLampTestDialog lampTestDialog;

	public CFX65ActionLampTest() {
		super("Run Lamp Test...");
	}

	@Override
	public boolean isVisible(CElement element) {
		if (element instanceof C65Shelf) {
			return true;
		} else if (element instanceof C65CircuitPack) {
			
			// A provisioned pack is checked through its physical pack, whose property decides
			// support; a missing pack or a missing property means false.
			CNEContainer circuitPack = (CNEContainer) element;
			if(circuitPack instanceof C65CircuitPackProvisioned) {
				circuitPack = circuitPack.getPhysical();
			}
			
			if(element.isFan()) { 
				// The fan's grandparent is cast to C65Shelf; when the parent chain is shorter, the
				// fan falls through to the property check.
				if( (element.getParent() != null) && (element.getParent().getParent() != null) ) { 
					if (!((C65Shelf) element.getParent().getParent()).is6500T()) { 
						// Lamp test is not offered for fans outside 6500T shelves.
						return false;
					} 
				}
			}
			
			Boolean supports = (circuitPack != null) ? circuitPack.getProperty("Supports Lamp Test", Boolean.class)
					: Boolean.FALSE;
			return (supports != null) ? supports : Boolean.FALSE;
		} else if (element instanceof C65Port) {			
			CNEContainer port = (CNEContainer) element;
			String parentCard = port.getParent().getPEC();
			// For these parent card codes every port qualifies, and the physical port is not
			// looked up.
			if (parentCard.equals("NTK720BA") || parentCard.equals("NTK760MK")
					|| parentCard.equals("NTK760MJ") || parentCard.equals("NTK760BA")
					|| parentCard.contains("PCFP2")
					|| parentCard.equals("NTK760ML") || parentCard.equals("NTK760MM")
					|| parentCard.equals("NTK760BA") || parentCard.equals("NTK760AA")) {
				return true;
			}
			
			if(port instanceof C65PortProvisioned) { 
				port = port.getPhysical();
			}
			
			if (parentCard.equals("NTK723AA")
					|| parentCard.equals("NTK722AA")) {
				// For these two cards only the listed port numbers qualify: on NTK722AA, port 8
				// returns true and port 3 returns false, and a missing physical port returns
				// false.
				int CCMD_LED_PORT [] = { 1,3,4,5,7,9,11,13,15,17,19,21,23,41,42,43,44};
				int RLA_LED_PORT [] = { 2,4,8,12,21,22,23,24};
				
				int LED_PORT [] = null;
						
				if (parentCard.equals("NTK723AA")) { 
					LED_PORT = CCMD_LED_PORT;
				}else  if(parentCard.equals("NTK722AA")) { 
					LED_PORT = RLA_LED_PORT;
				}
				
				if(LED_PORT != null) { 
					
					if(port == null) { 
						return false;
					} 
					int c65port = port.getAID().getPort();  
					for(int num = 0; num < LED_PORT.length; num ++) { 
						if(c65port == LED_PORT[num]) { 
							return true;
						} 
					}
					return false;
				} 
			}
			
			// All other ports follow the port's own property, with null counting as false.
			Boolean supports = (port != null) ? port.getProperty("Supports Lamp Test", Boolean.class)
					: Boolean.FALSE;
			return (supports != null) ? supports : Boolean.FALSE;
		}
		return false;
	}

	@Override
	public void dispose() {
		super.dispose();
		if (lampTestDialog != null) {
			lampTestDialog.dispose();
		}
	}

	@Override
	public boolean execute(CElement element, String menuItemName) {
		if (element instanceof CNEContainer) {
			CNEContainer neContainer = (CNEContainer) element;
			CAID aid = neContainer.getAID();
			CNE ne = neContainer.getNE();

			if (aid == null || ne == null) {
				// Returns true even when nothing is opened, as every path of execute does.
				return true;
			}

			final Viking viking = ne.getProperty("Object", Viking.class);
			if (viking == null) {
				return true;
			}

			// The AID is stored on the Viking first, and the dialog is created later on the Swing
			// event thread.
			viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JFrame frame = new JFrame();
					frame.setSize(300, 300);
					WidgetUtilities.center(frame);
					lampTestDialog = new VikingLampTestDialog(CFX65Application.getMainFrame(), viking, viking.getModel(),
							"tnui.express.r9.lamptest.dialog");
					lampTestDialog.setVisible(true);
				}
			});
		}
		return true;
	}

}
