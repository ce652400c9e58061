/*
 * Provides the 'Add Pluggable...' action for an unprovisioned port on a C65 circuit pack.
 * isVisible asks the proxy for plugs using the card's PEC and the AID's integer at index 2, and
 * stores the answer in mapPlugs. It shows the action only when that map is non-empty, the NE is a
 * C65 NE and the session is not read-only. execute needs both the member shelf and the card's
 * equipment. Then, on the Swing event thread, it passes the card's other port numbers to the
 * pluggable-equipment controller's dialog.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CContainer;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65SLVHelper;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingNodalModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableDataControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * If a C65 card has plugs then show 'Add Pluggable ...'
 * dialog to add a pluggable
 */
public class CFX65ActionAddPluggable extends CFXAction {
	
	/**
	 * Overwritten on every isVisible call that reaches a C65 circuit pack parent, and set to null
	 * when that card has no PEC; execute does not read it.
	 */
	protected Map<String, EquipmentDescriptionI> mapPlugs;
	PluggableDataControllerI controller;

	public CFX65ActionAddPluggable() {
		super("Add Pluggable...");
	}

	@Override
	public void dispose() {
		super.dispose();
		// Null when execute never reached a member shelf with card equipment, so there is nothing
		// to clean up.
		if (controller != null)
			controller.cleanUp();
	}

	@Override
	public boolean isVisible(CElement element) {

		if (element instanceof C65Port) {
			CNEContainer neContainer = (CNEContainer) element;
			CContainer container = element.getParent();
			if (container instanceof C65CircuitPack) {
				String pec = container.getPEC();
				if (neContainer.isProvisioned()) // port already provisioned
					return false;
				// An empty or missing PEC skips the proxy call, which keeps the action hidden.
				if (pec != null && !pec.isEmpty())
					mapPlugs = C65Proxy.getPlugs(pec, element.getAID().getInteger(2)); // check if card has plugs
				else mapPlugs = null;
				if (mapPlugs != null && !mapPlugs.isEmpty()) {

					// get NE from element
					CNE ne = ((C65Port) element).getNE();

					// check if NE is instance of C65NE
					if (ne instanceof C65NE)
						return !CFX65Application.getMainApplication()
								.getVikingSecurity().isReadOnly();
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

				C65Port port = (C65Port) element;
				C65Shelf shelf = port.getParent(C65Shelf.class, true);
				C65CircuitPack cp = port.getParent(C65CircuitPack.class, true);
				if (shelf != null && cp != null) {
					Object objectShelf = shelf.getObject();
					Object objectCP = cp.getObject();
					// Both ancestors must carry the expected objects, the shelf a MemberShelf and
					// the card a VikingEquipmentI; otherwise no dialog is scheduled, yet true is
					// still returned.
					if (objectShelf instanceof MemberShelf && objectCP instanceof VikingEquipmentI) {
						// Kept in the field so dispose can clean it up later.
						controller = ((VikingNodalModel)viking.getModel()).getPluggableEquipmentController();
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								
								List<Integer> otherPorts = new ArrayList<>();
								// Lists every port the helper gives for the parent card's PEC
								// except the selected port. Example: ports 1 to 4 with port 2
								// selected yields 1, 3 and 4.
								List<Integer> portSize = CFX65SLVHelper.getPorts(element.getParent().getPEC());
								for(int count = 0; count<portSize.size(); count++)
								{
									int portNo = portSize.get(count);
									
									if(neContainer.getAID().getPort() != portNo)
										otherPorts.add(portNo);
								}
								
								controller.showDialog(
										CFX65Application.getMainApplication(),
										(MemberShelf) objectShelf, (VikingEquipmentI) objectCP, otherPorts);
							}
						});
					}
				}
			}
		}
		return true;
	}

}
