/*
 * Builds the expected far-end address choices for ADJ facilities and adjusts provisioning
 * behaviour on top of the photonic facility controller. getExpFarEndAddrComboItems walks every
 * equipment in the equipment model twice over: it records far-end addresses already provisioned on
 * ADJ facilities in usedExpectedFarEndAdd, then adds candidate shelf-slot-port items to
 * expFarEndAddrMap according to the card's AID text and PEC. Several branches depend on inherited
 * state (currentEqp, currentFac, currentFacRate), so those must be set before the method runs.
 * loadEditView relies on getParamSpecificData to pick the ADJTYPE value set before handing off to
 * the superclass.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.sm.viking.sm_optnet_data_model.cards.Port;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FIMFacilityController extends PhotonicFacilityController {
    /**
     * Construct a FIM facility controller
     *
     * @param view Facility MDT view
     * @param model Facility MDT model
     * @param eqpControl Equipment controller
     */
    public FIMFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model,
            DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);
    }

    /*
     * Fills the expected far-end address combo items from the ADJ facilities of all equipment.
     */
    @Override
    protected void getExpFarEndAddrComboItems() {
        // Both collections are cleared first so each call rebuilds the choices from the current
        // equipment data instead of adding to the previous results.
        expFarEndAddrMap.clear();
        usedExpectedFarEndAdd.clear();

        EquipmentModel eqpModel = (EquipmentModel) eqpFacModel.getEqpModel();
        Collection<VikingEquipmentI> eqptList = eqpModel.getData();
        boolean isDropLim = false;
        // One builder is shared by every branch, and each branch resets its length to 0 after
        // creating an item, so any leftover text would become a prefix of the next address.
        StringBuilder shelfSlotPrt = new StringBuilder();
        String pecString = null;
        String shelf = null;
        String slot = null;
        for (EquipmentI eqp : eqptList) {
            FacilityI[] fac = null;
            FacilityRateI[] facRate = eqp.getType().getAssociatedFacilityRate();
            // Only the first facility rate whose command verb is ADJ is used. If the card has
            // none, fac stays null and every later loop over fac adds nothing.
            for (int i = 0; (facRate != null) && (i < facRate.length); i++) {
                if ("ADJ".equals(facRate[i].getCommandVerb())) {
                    fac = eqp.getFacilities(facRate[i]);
                    break;
                }
            }
            for (int j = 0; (fac != null) && (j < fac.length); j++) {
                ConstantI expFarEndAddr = (Constant) fac[j].getAttributes().getPropertyValue(PROVFEADDR.toString());
                if ((expFarEndAddr != null) && !expFarEndAddr.toString().equals("")) {
                    // On a card whose type key is FIM, loopback facilities do not count their
                    // address as used. On any other card type, every non-empty address is
                    // recorded.
                    if (!"FIM".equals(eqp.getType().getKey()) || !isLoopBack(eqp, fac[j])) {
                        usedExpectedFarEndAdd.add(expFarEndAddr.toString());
                    }
                }
            }

            // The AID must have at least three dash-separated fields. For example, an AID of the
            // form "X-1-5" gives shelf "1" and slot "5".
            shelf = eqp.getAID().split("-")[1];
            slot = eqp.getAID().split("-")[2];
            // pecString is reset for each equipment, so a card without PROVPEC is matched against
            // "" rather than the previous card's PEC.
            pecString = "";
            if (eqp.getAttributes().getPropertyValue("PROVPEC") != null) {
                pecString = eqp.getAttributes().getPropertyValue("PROVPEC").toString();
            }

            // Logic for determining the correct adjacency port based on
            // card PEC
            if (eqp.getAID().contains("CCMD8X16")) {
                // The map is built with currentFacRate, the rate of the facility being edited, not
                // this card's ADJ rate. Each subport of port 33 other than "N/A" becomes an item.
                // The subport is parsed as an int, so shelf 1, slot 5, subport "03" gives
                // "1-5-33-3".
                Map<String, Set<String>> portSubportMap = EquipmentAndFacilityUtil.getPortSubportMap(eqp, currentFacRate);

                if ((portSubportMap != null) && !portSubportMap.isEmpty()
                        && !portSubportMap.get("33").isEmpty()) {
                    Iterator<String> subportItr = portSubportMap.get("33").iterator();
                    String subport = null;
                    while (subportItr.hasNext()) {
                        subport = null;
                        subport = subportItr.next();
                        if (!subport.equals("N/A")) {
                            shelfSlotPrt.append(shelf).append("-").append(slot).append("-")
                                    .append("33");
                            shelfSlotPrt.append("-").append(Integer.parseInt(subport));
                            ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
                            if (comboItem != null) {
                                addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                            }
                            shelfSlotPrt.setLength(0);
                        }
                    }
                }
            } else if (eqp.getAID().contains("SMD") && "NTK553GC".equals(pecString)) {
                // These choices are offered only when the port of the facility being edited, on
                // the current equipment's PEC, is an MPO port. In that case ports 1 to 4 are
                // offered, for example "1-5-1" through "1-5-4".
                String currProvPec = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
                int currentPort = currentFac.getId().getPort();
                boolean isMPOport = ReadAdjPortDataModel.getInstance().isMPOport(currProvPec, currentPort);
                if (isMPOport) {
                    for (int j = 1; j <= 4; j++) {
                        shelfSlotPrt.append(shelf).append("-").append(slot);
                        shelfSlotPrt.append("-").append(j);
                        ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
                        if (comboItem != null) {
                            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                        }
                        shelfSlotPrt.setLength(0);
                    }
                }
            } else if (eqp.getAID().contains("PCXM")) {
                // Same scheme as the CCMD8X16 branch, but for the subports of port 36, so subport
                // "2" on shelf 1, slot 5 gives "1-5-36-2".
                Map<String, Set<String>> portSubportMap = EquipmentAndFacilityUtil.getPortSubportMap(eqp, currentFacRate);

                if ((portSubportMap != null) && !portSubportMap.isEmpty()
                        && !portSubportMap.get("36").isEmpty()) {
                    Iterator<String> subportItr = portSubportMap.get("36").iterator();
                    String subport = null;
                    while (subportItr.hasNext()) {
                        subport = null;
                        subport = subportItr.next();
                        if (!subport.equals("N/A")) {
                            shelfSlotPrt.append(shelf).append("-").append(slot).append("-")
                                    .append("36");
                            shelfSlotPrt.append("-").append(Integer.parseInt(subport));
                            ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
                            if (comboItem != null) {
                                addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                            }
                            shelfSlotPrt.setLength(0);
                        }
                    }
                }
            } else if (eqp.getAID().contains("PCFP")
                    || ((eqp.getAID().contains("PKTOTN") && "TYPE6".equals(EquipmentAndFacilityUtil.getType(eqp))))) {
                int port = 0;
                int subSlot = 0;
                // PCFP or type-6 PKTOTN equipment without an ADJ facility rate leaves fac null, so
                // the loop then runs over no facilities.
                for (FacilityI adjFac : (fac != null) ? fac : new FacilityI[0]) {
                    port = adjFac.getId().getPort();
                    subSlot = adjFac.getId().getSubSlotForRelease11AndAbove();
                    shelfSlotPrt.append(shelf).append("-").append(slot);
                    shelfSlotPrt.append("-").append(port);
                    ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);

                    // A non-zero subslot only selects the TID-SH-SL-SBSL-PRT address format. The
                    // item text itself is still shelf-slot-port.
                    if ((subSlot != 0) && (comboItem != null)) {
                        addAddrIntoExpFarEndAddrMap("TID-SH-SL-SBSL-PRT", comboItem);
                    } else if (comboItem != null) {
                        addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                    }
                    shelfSlotPrt.setLength(0);
                }
            }

            if (eqp.getAID().contains("USSM")) {
                int port = 0;
                int subSlot = 0;
                // USSM equipment is handled in its own if chain, so a USSM card can add items from
                // the branch above and from this one. Like that loop, it adds nothing when fac is null.
                for (FacilityI adjFac : (fac != null) ? fac : new FacilityI[0]) {
                    port = adjFac.getId().getPort();
                    subSlot = adjFac.getId().getSubSlotForRelease11AndAbove();
                    shelfSlotPrt.append(shelf).append("-").append(slot);
                    shelfSlotPrt.append("-").append(port);
                    ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);

                    // Unlike the branch above, a facility with subslot 0 adds nothing here.
                    if ((subSlot != 0) && (comboItem != null)) {
                        addAddrIntoExpFarEndAddrMap("TID-SH-SL-SBSL-PRT", comboItem);
                    }
                    shelfSlotPrt.setLength(0);
                }
            } else if (eqp.getAID().contains("FIM")
                    && !ReadAdjPortDataModel.getInstance().isMPOport(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp),
                            currentFac.getId().getPort())) {
                // This branch runs when the AID contains FIM but not USSM, and the port being
                // edited is not an MPO port. It offers only the card's LC ports whose photonic
                // direction is IN.
                List<Port> lcPortList = ReadAdjPortDataModel.getInstance().getAllLcPorts(pecString);
                for (Port itr : lcPortList) {
                    if ("IN".equals(itr.getPhotonicPort().getPortDir())) {
                        shelfSlotPrt.append(shelf).append("-").append(slot);
                        shelfSlotPrt.append("-").append(itr.getPortNumber());
                        ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
                        if (comboItem != null) {
                            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                        }
                        shelfSlotPrt.setLength(0);
                    }
                }
            } else if (eqp.getAID().contains("WSS") && "NTK553MA".equals(pecString)) {
                // Mirrors the SMD branch, but offers ports 5 to 8, for example "1-5-5" through
                // "1-5-8", and only when the port being edited is an MPO port.
                String currProvPec = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
                int currentPort = currentFac.getId().getPort();
                boolean isMPOport = ReadAdjPortDataModel.getInstance().isMPOport(currProvPec, currentPort);
                if (isMPOport) {
                    for (int j = 5; j <= 8; j++) {
                        shelfSlotPrt.append(shelf).append("-").append(slot).append("-");
                        shelfSlotPrt.append(j);
                        ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
                        if (comboItem != null) {
                            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                        }
                        shelfSlotPrt.setLength(0);
                    }
                } else {
                    // Nothing follows the if chain in the loop body, so this moves straight on to
                    // the next equipment.
                    continue;
                }
            } else if ("RLA".equals(eqp.getId().getType())) {
                // The type is read from the equipment id here, not from eqp.getType(). Only MPO
                // ports that have no photonic port entry are offered.
                List<Port> mpoPortList = ReadAdjPortDataModel.getInstance().getAllMpoPorts(pecString);
                for (Port itr : mpoPortList) {
                    if (itr.getPhotonicPort() == null) {
                        shelfSlotPrt.append(shelf).append("-").append(slot);
                        shelfSlotPrt.append("-").append(itr.getPortNumber());
                        ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
                        if (comboItem != null) {
                            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                        }
                        shelfSlotPrt.setLength(0);
                    }
                }
            } else if ("AMP4".equals(eqp.getId().getType()) && (fac != null) && (fac.length > 0)) {
                // Each ADJ facility's own display string becomes the item, but only for non-null
                // facilities with subport 0.
                for (FacilityI facility : fac) {
                    if ((facility != null) && (facility.getId().getSubPort() == 0)) {
                        ConstantI comboItem = createComboItem(facility.getId().getDisplay(), null);
                        if (comboItem != null) {
                            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                        }
                    }
                }
            }

        }
    }

    /*
     * Overridden to disable add and delete for selected facilities of family 103.
     */
    @Override
    public void setButtonStates() {
        // The superclass sets its states first. This override can only turn the buttons off, never
        // back on.
        super.setButtonStates();
        if ((currentFacRate != null) && (currentFacRate.getFamily() == 103) && (facTableModel.getSelectedRows().length > 0)) {
            deleteButton.setEnabled(false);
            addButton.setEnabled(false);
        }
    }

    /*
     * Returns "NTK504CD" when adding an ADJ facility on an NTK504CD card, otherwise defers to the superclass.
     */
    @Override
    protected String getParamSpecificData(FacProvPanel pPanel, String paramName) {
        String paramSpecific = null;
        // The rate key is compared ignoring case, while the PEC must match exactly. A null panel,
        // or any other combination, falls through to the superclass result.
        if ((pPanel != null) && (provMode == 1) && "ADJ".equalsIgnoreCase(pPanel.facRate.getKey())
                && "NTK504CD".equals(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp))) {
            paramSpecific = "NTK504CD";
        }
        return (paramSpecific != null) ? paramSpecific : super.getParamSpecificData(pPanel, paramName);
    }

    /*
     * Adds the ADJTYPE values for ADJ facilities before loading the edit view.
     */
    @Override
    protected void loadEditView(FacProvPanel editPanel) {
        if ((currentFacRate != null) && currentFacRate.getKey().equals("ADJ")) {
            // The ADJTYPE values are added before super.loadEditView so they are already present
            // when the view loads. This key check is case-sensitive, unlike the one in
            // getParamSpecificData.
            addValuesWithSetDefault(editPanel, new Constant("ADJTYPE"), getParamSpecificData(editPanel, "ADJTYPE"), null);
        }
        super.loadEditView(editPanel);
    }
}
