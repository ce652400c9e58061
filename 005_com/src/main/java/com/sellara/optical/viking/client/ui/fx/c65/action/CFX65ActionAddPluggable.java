/*
 * Offers an "Add Pluggable..." menu action on an unprovisioned C65 port and opens the
 * pluggable-equipment dialog for it. isVisible checks the port and its card and fetches the plug
 * descriptions for that card and port position. The action is shown only when some plugs exist and
 * the user is not read-only. execute resolves the shelf and card objects and takes the dialog
 * controller from the node model. It then opens the dialog on the Swing event thread, passing the
 * card's other port numbers. dispose releases that controller.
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
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableDataControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Add Pluggable - present dialog allowing for addition of a pluggable and
 * then initiate addition using the selected PEC.
 */
public class CFX65ActionAddPluggable extends CFXAction {
    
    CFX65Application application;
    /**
     * Filled by isVisible with the plug descriptions for the selected port's card and position.
     * Holds null when the card has no PEC, and is rewritten on every visibility check.
     */
    protected Map<String, EquipmentDescriptionI> mapPlugs;
    /**
     * Set by execute from the node model and kept so that dispose can clean it up. Stays null
     * until execute gets past its shelf and card checks.
     */
    PluggableDataControllerI controller;
    
    public CFX65ActionAddPluggable() {
        super("Add Pluggable...");
    }
    
    @Override
    public void dispose() {
        super.dispose();
        // Guards the case where the menu was built but execute never got as far as fetching a
        // controller.
        if (controller != null) {
            controller.cleanUp();
        }
    }
    
    @Override
    public boolean isVisible(final CElement element) {
        // Visible only for a port that sits directly in a C65CircuitPack, is not provisioned,
        // belongs to a C65NE, and whose card has at least one plug description for this position.
        // Every other path falls through to false.
        if (element instanceof C65Port) {
            CNEContainer neContainer = (CNEContainer) element;
            final CContainer container = element.getParent();
            if (container instanceof C65CircuitPack) {
                
                String pec = container.getPEC();
                // A provisioned port is rejected before the proxy lookup, so no plug query is made
                // for it.
                if (neContainer.isProvisioned()) {
                    return false;
                }
                if(pec!=null && !pec.isEmpty()) {
                    // AID component 2 is the same value execute compares against the card's port
                    // numbers, so the query is made for this port position.
                    mapPlugs = C65Proxy.getPlugs(pec,element.getAID().getInteger(2));
                 }
                 else {
                     mapPlugs = null;
                 }
                
                if (mapPlugs != null && !mapPlugs.isEmpty()) {
                    // We need this only for C65
                    CNE ne = ((C65Port)element).getNE();
                    if (ne instanceof C65NE) {
                        // When no main application exists yet, the action is offered and
                        // execute creates one.
                        final CFX65Application mainApp = CFX65Application.getMainApplication();
                        return mainApp == null || !mainApp.getVikingSecurity().isReadOnly();
                    }
                }
            }
        }
        return false;
    }
    
    
    @Override
    public boolean execute(final CElement element, final String menuItemName) {
        CNE ne = ((CNEContainer) element).getNE();
        final CNEContainer neContainer = (CNEContainer) element;

        if (ne instanceof C65NE) {
            final Viking viking = ((C65NE)ne).getViking();
            if (viking != null) {
                C65Port port = (C65Port) element;
                // Both the shelf and the card ancestor must exist and wrap MemberShelf and
                // VikingEquipmentI objects. Otherwise execute does nothing but still returns true.
                final C65Shelf shelf = port.getParent(C65Shelf.class, true);
                final C65CircuitPack cp = port.getParent(C65CircuitPack.class, true);
                if (shelf != null && cp != null) {
                    final Object objectShelf = shelf.getObject();
                    final Object objectCP = cp.getObject();
                    if (objectShelf instanceof MemberShelf && objectCP instanceof VikingEquipmentI) {
                        // The controller is fetched before invokeLater so that dispose can reach
                        // it even if the dialog has not opened yet.
                        controller = ((VikingNodalModel)viking.getModel()).getPluggableEquipmentController();
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // The other ports are every port number the card's PEC defines
                                // except this one. For example, ports [1, 2, 3, 4] with this port
                                // at 2 give [1, 3, 4].
                                List<Integer> otherPorts = new ArrayList<Integer>();
                                List<Integer> portSize = CFX65SLVHelper.getPorts(element.getParent().getPEC());
                                for(int count = 0; count < portSize.size(); count++) {
                                    int portNo = portSize.get(count);
                                    if(neContainer.getAID().getInteger(2) != portNo) {
                                        otherPorts.add(portNo);
                                    }
                                }
                                // When no main application exists yet, one is built here. The
                                // dialog then receives whatever getMainApplication returns after
                                // that step.
                                if (CFX65Application.getMainApplication() == null) {
                                    application = new CFX65Application(viking, new VikingSecurity(1, 2));
                                }
                                controller.showDialog((CFX65Application.getMainApplication()), (MemberShelf) objectShelf, (VikingEquipmentI) objectCP, otherPorts);
                            }
                        });
                    }
                }
            }
        }
        return true;
    }
}
