/*
 * Fills a named Swing combo box on a panel with the OSC facilities of one shelf that an OTS can
 * still take. populateOscCombo stores the shelf, takes the shelf's OSC slots, and builds an AID
 * for each slot and port through constructOscComboItem. That method drops facilities that are
 * unprovisioned, already referenced by another OTS of the shelf, or of the wrong band. The shelf
 * field is read by every helper, so it must be set before any of them runs. Display text can carry
 * a bay ID and the plug's PEC and card type.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.photonics.common.ComponentToolkit;
import com.sellara.optical.viking.photonics.common.EquipFacModelHelper;
import com.sellara.optical.viking.photonics.common.OTSAidComboItem;
import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.sellara.optical.viking.photonics.common.PhotonicsUtil;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class CardUtil implements OTSParamResource {
    private final JPanel _panel;
    private final VikingShelfModel _vikingShelfModel;
    private final OTSModelI _otsModel;
    /**
     * Shelf number as text; set by populateOscCombo and read by all private helpers, which parse
     * it with Integer.valueOf.
     */
    private String _shelf;
    /**
     * The OTS model's TL1 session cast to Viking in the constructor; a session of another type
     * makes construction throw ClassCastException.
     */
    private Viking viking=null;
    /**
     * Read once at construction, so later changes to the session's bay ID support are not seen.
     */
    private boolean isBayIdSupported=false;

    public CardUtil(JPanel panel, VikingShelfModel vikingShelfModel,
            OTSModelI model) {
        _panel = panel;
        _vikingShelfModel = vikingShelfModel;
        _otsModel = model;
        viking = (Viking)_otsModel.getTL1Session();
        isBayIdSupported=viking.isBayIDSupported();
    }

    public void populateOscCombo(String subType, String param, String shelf, PhotonicsUtil.BAND_TYPE otsEqptBandType) {
        // Must come first: getSlots, isGmdBasedCPLShelf, isSPAP2Shelf and constructOscComboItem
        // all read _shelf.
        _shelf = shelf;
        JComboBox component = (JComboBox) ComponentToolkit.getComponentNamed(
                _panel, param);
        // A panel without a component named after param is left untouched.
        if (component == null) {
            return;
        }
        component.removeAllItems();
        List<Integer> slots = getSlots(param);
        for (int slotNum : slots) {
            if (param.equalsIgnoreCase("OSC")) {
                for (int portNum = 1; portNum <= 2; portNum++) {
                    OTSAidComboItem item = null;
                    // On a GMD-based CPL shelf the port becomes 21, which also ends the port loop
                    // after this single pass.
                    if (isGmdBasedCPLShelf()) {
                        // in case of GMD OSC
                        portNum = 21;
                        item = constructOscComboItem(slotNum, portNum, param, otsEqptBandType);
                    }
                    item = constructOscComboItem(slotNum, portNum, param, otsEqptBandType);
                    if (item != null)
                        component.addItem(item);
                }
            }
        }

        // Shelves with one of the two listed backplane PECs also offer ports 1 and 2 of slot 15,
        // checked by the same filters as the other slots.
        if (isSPAP2Shelf() == true && param.equalsIgnoreCase("OSC")) {
            // adding SPAP2 OSC cards
            for (int spap2portNum = 1; spap2portNum <= 2; spap2portNum++) {
                OTSAidComboItem item = constructOscComboItem(15, spap2portNum, param, otsEqptBandType);
                if (item != null)
                    component.addItem(item);
            }
        }
        // NONE is inserted at index 0 after all facilities are added and is selected, so no
        // facility is chosen by default.
        component.insertItemAt(OTSAidComboItem.NONE, 0);
        component.setSelectedIndex(0);
    }

    /**
     * Offers the OSC facilities of the shelf whatever their band.
     */
    public void populateCardCombo(String subType, String param, String shelf) {
        populateOscCombo(subType, param, shelf, PhotonicsUtil.BAND_TYPE.NONE);
    }

    /**
     * Adds the bay ID only when the session supports it; otherwise the AID is returned unchanged.
     */
    public String getDisplayValue(String value) {
        if(isBayIdSupported){
            value=viking.appendBayIdForEvents(value);
        }
        return value;
    }
    /**
     * Looks up the circuit pack "SHELF-<shelf>" in the inventory and compares its PEC property
     * with two fixed values; a missing pack gives false.
     */
    private boolean isSPAP2Shelf() {
        boolean isValid = false;
        CircuitPackI cPack = _vikingShelfModel.getInventoryModel()
                .findCircuitPack("SHELF-" + _shelf);
        if (cPack != null) {
            Object backPlanePEC = cPack.getAttributes().getPropertyValue("PEC");
            if (backPlanePEC.toString().equals("NTK503KA") || backPlanePEC.toString().equals("NTK503LA")) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Builds the AID param-shelf-slot-port; for example "OSC", shelf "1", slot 3, port 2 gives
     * "OSC-1-3-2". Returns null when the facility is unprovisioned, already used by another OTS,
     * or, unless the band is NONE, of another band. The caller skips null results.
     */
    private OTSAidComboItem constructOscComboItem(int slot, int port,
            String param, PhotonicsUtil.BAND_TYPE otsEqptBandType) {
        StringBuffer fac = new StringBuffer(param);
        // a port of -1 means the facility has no port part
        if (port == -1) {
            fac.append("-").append(_shelf).append("-").append(slot);
        } else {
            fac.append("-").append(_shelf).append("-").append(slot).append("-")
                    .append(port);
        }
        // check if facility is provisioned or not
        boolean isFacProvisioned = EquipFacModelHelper.isFacilityProvisioned(
                _vikingShelfModel, fac.toString());
        if (isFacProvisioned == false) {
            return null;
        }
        // check if facilities are already used
        boolean isOscInUse = isCardUsedByAnotherOTS(slot, port, param);
        if (isOscInUse) {
            return null;
        }
        EquipmentI oscPlugEqpt = PhotonicsUtil.getEquipment(viking, _shelf, slot, port);
        if (PhotonicsUtil.BAND_TYPE.NONE != otsEqptBandType) {
            if (!isOscBandTypeMatched(oscPlugEqpt, otsEqptBandType)) {
                return null;
            }
        }
        // The item keeps the raw AID as its value and shows the decorated text.
        return new OTSAidComboItem(fac.toString(), computeDisplayableOscValue(fac.toString(), oscPlugEqpt), isFacProvisioned);
    }

    /**
     * With both PROVPEC and CTYPE present the text is "<aid> (<pec>: <ctype>)". With either one
     * missing, or no equipment, only the AID is shown, plus the bay ID where supported.
     */
    public String computeDisplayableOscValue(String oscAid, EquipmentI oscPlugEqpt) {
        if (oscPlugEqpt != null) {
            Object pec = oscPlugEqpt.getAttributes().getPropertyValue("PROVPEC");
            Object cType = oscPlugEqpt.getAttributes().getPropertyValue("CTYPE");
            boolean displayPEC = pec != null & cType != null;
            return (displayPEC) ? getDisplayValue(oscAid) + " (" + pec.toString() + ": "
                    + cType.toString() + ")" : getDisplayValue(oscAid) ;
        }
        return getDisplayValue(oscAid) ;
    }

    private boolean isOscBandTypeMatched(EquipmentI oscPlugEqpt,
            PhotonicsUtil.BAND_TYPE otsEqptBandType) {
        // Missing equipment never matches, so a band filter rejects facilities that have no plug
        // equipment.
        if (oscPlugEqpt != null) {
            return otsEqptBandType == PhotonicsUtil.getEqptBandType(oscPlugEqpt);
        }
        return false;
    }

    /**
     * Reads the param attribute of each OTS AID on the shelf and parses it as a VikingId. It is
     * true on the first one with the same slot and port. Entries without the attribute are
     * skipped, and any param other than "OSC" gives false.
     */
    boolean isCardUsedByAnotherOTS(int slotNum, int portNum, String param) {
        int shelfNum = Integer.valueOf(_shelf);
        List<Id> otsAids = _otsModel.getAidsForShelf(shelfNum);
        for (Id id : otsAids) {
            PropertiesI p = _otsModel.getData(id);
            Object foundAttrValue = p.getPropertyValue(param);
            if (foundAttrValue == null) continue;
            VikingId foundAid = new VikingId(foundAttrValue.toString(),
                    false, true);
            if (param.equalsIgnoreCase("OSC")
                    && (foundAid.getSlot() == slotNum && foundAid.getPort() == portNum)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns no slots for any name other than "OSC".
     */
    private List<Integer> getSlots(String attrName) {
        List<Integer> slots = new ArrayList<Integer>();
        if (attrName.equalsIgnoreCase("OSC")) {
            // Passes the shelf's OSC equipment type to the helper, so the slot list depends on
            // that type.
            slots = EquipFacModelHelper.getSlotList(Integer.valueOf(_shelf).intValue(),_vikingShelfModel, EquipFacModelHelper.getOSCEquipment(_vikingShelfModel, Integer.valueOf(_shelf)));
        }
        return slots;
    }

    private boolean isGmdBasedCPLShelf() {
        boolean isGmdShelf = false;
        // Only CPL shelves are checked; the OSC equipment type is compared with "GMD" ignoring
        // case.
        if ((EquipFacModelHelper.isCplShelf(_otsModel, _shelf))) {
            // Get OSC type from OTS
            String oscEquip = EquipFacModelHelper.getOSCEquipment((OTSModel) _otsModel, Integer.valueOf(_shelf));
            if (oscEquip.equalsIgnoreCase("GMD"))
                isGmdShelf = true;
        }
        return isGmdShelf;
    }
}
