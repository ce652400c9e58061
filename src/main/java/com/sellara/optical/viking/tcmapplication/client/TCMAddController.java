/*
 * Drives the add TCM dialog as a cascade of choices. showDialog loads the facilities that support
 * TCM, grouped by shelf and by "shelf-slot-port" key, fills the shelf combo and the fixed enum
 * combos, and then starts handleFilterAction. Each handler refills the next combos from the
 * choices made so far: shelf gives slots, slot gives ports, port gives parent facilities, parent
 * gives TCM types, type gives rates and modes, rate gives trib ports, and mode gives free levels
 * and delay measurement. filteredShelf and filteredSlot remember the last choices, and
 * supportedTypes carries the parent's types into the type handler. OK and Apply both send the
 * dialog's TCMInfo through TCMController.add.
 */
package com.sellara.optical.viking.tcmapplication.client;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;
import com.sellara.optical.viking.tcmapplication.common.CardHandler;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMConditioningType;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMDelayMeasurement;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLevel;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLtcactMode;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLtcalmMode;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMMode;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMRxConditioningTrigger;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMTxConditioningType;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType;
import com.sellara.optical.viking.tcmapplication.common.TCMUtils;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The add TCM dialog: shelf, slot and port of the facilities that support TCM, then the parent
 * facility, type, rate, mode, trib port and a free level, and the addition on the network element.
 */
public class TCMAddController {

    private final TCMController tcmController;

    private final Viking viking;

    private final TCMAddDialog dialog;

    /**
     * Maps each listed parent facility's AID, with the bay id appended, to that facility. The map
     * is rebuilt at each facility retrieval.
     */
    private final Map<String, FacilityI> bayMap = new HashMap<>();

    /**
     * Maps shelf to "shelf-slot-port" key to the facilities on that port. It is replaced on each
     * showDialog.
     */
    private Map<String, Map<String, List<FacilityI>>> facilities = new HashMap<>();

    /**
     * Holds the validated TCM types of the selected parent facility, and is empty when no parent
     * is chosen.
     */
    private List<TCMType> supportedTypes = new ArrayList<>();

    /**
     * The last shelf whose slots were loaded. A repeated choice of the same shelf does not rebuild
     * and reset the combos below it.
     */
    private String filteredShelf;

    /**
     * The last slot whose ports were loaded. It is reset to null whenever the shelf changes.
     */
    private String filteredSlot;

    public TCMAddController(TCMController tcmController, Frame frame) {
        this.tcmController = tcmController;
        this.viking = (Viking) tcmController.getModel().getSession();
        // The dialog is created once per controller and is given this controller so that its
        // actions reach the handlers.
        dialog = new TCMAddDialog(frame, this, null, viking);
    }

    public void showDialog() {
        // The facilities are reloaded on every opening, so a reopened dialog reflects the current
        // equipment model.
        facilities = TCMUtils.getFacilitiesSupportingTCM(getModel().getEquipmentModel(), tcmController);
        List<String> shelves = new ArrayList<>(facilities.keySet());
        shelves.sort(TCMUtils.numericComparator);
        dialog.addShelfValues(shelves);
        dialog.clearTCMTxConditioningTypeCombo();
        dialog.addTCMTxConditioningTypeValues(Arrays.asList(TCMTxConditioningType.values()));
        dialog.clearTCMConditioningTypeCombo();
        dialog.addTCMConditioningTypeValues(Arrays.asList(TCMConditioningType.values()));
        dialog.clearTCMRxConditionTriggerCombo();
        dialog.addTCMRxCondtionTriggerValues(Arrays.asList(TCMRxConditioningTrigger.values()));
        dialog.clearTCMLtcactModeCombo();
        dialog.addTCMLtcactModeValues(Arrays.asList(TCMLtcactMode.values()));
        dialog.clearTCMLtcalmCombo();
        dialog.addTCMLtcalmModeValues(Arrays.asList(TCMLtcalmMode.values()));
        // The cascade starts from whatever shelf the dialog holds as selected after filling.
        handleFilterAction();
        dialog.setVisible(true);
    }

    public TCMModel getModel() {
        return tcmController.getModel();
    }

    public Map<String, FacilityI> getBayMap() {
        return bayMap;
    }

    public String getSuitableShelf(String shelf) {
        return viking.checkAndGetBayShelfID(shelf);
    }

    public String getShelffromBayShelfFormat(String shelf) {
        // A null shelf is returned as null without being passed to Viking.
        return shelf == null ? null : viking.checkAndGetLogicalShelID(shelf);
    }

    /** Keys "shelf-slot-port" of the shelf's facilities that support TCM. */
    private Set<String> getPortKeys(String shelf) {
        Map<String, List<FacilityI>> ports = facilities.get(shelf);
        // An unknown shelf, including null, yields an empty set, so the loops that use it run zero
        // times.
        return ports == null ? Collections.emptySet() : ports.keySet();
    }

    /**
     * The TreeSets below collect distinct values in string order, where "10" sorts before "2".
     * Those values are re-sorted here with TCMUtils.numericComparator for display.
     */
    private static List<String> sorted(Set<String> values) {
        List<String> list = new ArrayList<>(values);
        list.sort(TCMUtils.numericComparator);
        return list;
    }

    public void handleFilterAction() {
        String shelf = dialog.getSelectedShelf();
        // A new shelf refills the slots and resets filteredSlot. The next slot is then reloaded
        // even if its name equals the last slot of the previous shelf.
        if (shelf != null && !shelf.equals(filteredShelf)) {
            filteredShelf = shelf;
            filteredSlot = null;
            Set<String> slots = new TreeSet<>();
            for (String key : getPortKeys(shelf)) {
                // For the key "1-3-2", split gives ["1","3","2"], so the slot is "3" and the port
                // is "2".
                slots.add(key.split("-")[1]);
            }
            dialog.clearSlotValues();
            dialog.addSlotValues(sorted(slots));
        }
        String slot = dialog.getSelectedSlot();
        if (slot != null && !slot.equals(filteredSlot)) {
            filteredSlot = slot;
            Set<String> ports = new TreeSet<>();
            for (String key : getPortKeys(shelf)) {
                String[] fields = key.split("-");
                if (fields[1].equals(slot)) {
                    ports.add(fields[2]);
                }
            }
            dialog.clearPortValues();
            dialog.addPortValues(sorted(ports));
        }
        // Parent facilities are rebuilt on every call, because a change of port alone is not
        // tracked.
        handleFacilityRetrieveAction();
    }

    public void handleFacilityRetrieveAction() {
        dialog.clearParentFacilityValues();
        bayMap.clear();
        List<FacilityI> parents = new ArrayList<>();
        // The lookup key joins the filtered shelf with the current slot and port, for example
        // "1-3-2". With no slot or port chosen, the key contains "null" and usually matches no
        // list.
        if (facilities.containsKey(filteredShelf)) {
            List<FacilityI> onPort = facilities.get(filteredShelf).get(
                    filteredShelf + "-" + dialog.getSelectedSlot() + "-" + dialog.getSelectedPort());
            if (onPort != null) {
                parents.addAll(onPort);
            }
        }
        parents.sort(TCMUtils.faciltyComparator);
        for (FacilityI parent : parents) {
            // Parents are sorted before they are keyed and shown, so the dialog lists them in
            // TCMUtils.faciltyComparator order.
            bayMap.put(viking.appendBayId(parent.getAID()), parent);
        }
        // With no parents, the type chain and the OK/Apply state are re-evaluated directly, which
        // clears the dependent combos.
        if (parents.isEmpty()) {
            handleFacilitySelection();
            handleTCMOKAndApplyButton();
        } else {
            dialog.setFacilityValues(parents);
        }
    }

    public void handleFacilitySelection() {
        FacilityI parent = dialog.getSelectedParentFacility();
        dialog.clearTCMTypeValues();
        // The types are reset before the parent is checked, so a null parent leaves none of the
        // previous parent's types for handleTCMTypeSelection.
        supportedTypes = new ArrayList<>();
        if (parent != null) {
            CardHandler handler = tcmController.getCardHandler(parent);
            supportedTypes = TCMUtils.validateSupportedTCMTypes(parent, getModel().getEquipmentModel(),
                    handler.getSupportedTCMTypes(parent));
        }
        // If two types give the same display value, that value is listed once, and the order of
        // first appearance is kept.
        Set<String> types = new LinkedHashSet<>();
        for (TCMType type : supportedTypes) {
            types.add(TCMType.getTCMValue(type));
        }
        if (types.isEmpty()) {
            dialog.clearTCMModes();
            dialog.clearTCMRateValues();
            dialog.clearTribPortValues();
            dialog.clearTCMLevels();
        } else {
            dialog.setTCMTypeValues(types);
        }
    }

    public void handleTCMTypeSelection() {
        FacilityI parent = dialog.getSelectedParentFacility();
        String type = dialog.getSelectedTCMType();
        List<String> rates = getRates(parent);
        dialog.clearTCMRateValues();
        dialog.setTCMRateValue(rates);
        // The first rate is preselected, or null when there are none.
        dialog.setSelectedTCMRate(rates.isEmpty() ? null : rates.get(0));
        List<TCMMode> modes = new ArrayList<>();
        for (TCMType supported : supportedTypes) {
            // MCTP maps to monitored mode and every other type to terminated. Only types whose
            // display value equals the chosen type add their mode, and each mode is added once.
            // For example, MCTP and TCTP under the chosen value yield two modes and enable the
            // choice.
            TCMMode mode = supported == TCMType.MCTP ? TCMMode.MONITORED : TCMMode.TERMINATED;
            if (TCMType.getTCMValue(supported).equals(type) && !modes.contains(mode)) {
                modes.add(mode);
            }
        }
        dialog.clearTCMModes();
        if (!modes.isEmpty()) {
            dialog.setTCMModes(modes);
        }
        // A choice is offered only when more than one mode applies. Otherwise the single mode, or
        // none, stays fixed.
        if (modes.size() > 1) {
            dialog.enableTCMModeSelection();
        } else {
            dialog.disableTCMModeSelection();
        }
    }

    /** The rates of the ODU facilities under the parent facility, else the parent's own rate. */
    private List<String> getRates(FacilityI parent) {
        // For children ODU2, ODU0 and a TCM facility at ODU2, the result is ["ODU0","ODU2"]. With
        // no qualifying child, the parent's own rate is used if it has one.
        Set<String> rates = new TreeSet<>();
        if (parent != null) {
            FacilityI[] children = getModel().getFacilityModel().getFacilities(parent.getId());
            // A null child array is treated as no children.
            for (FacilityI child : children == null ? new FacilityI[0] : children) {
                String rate = TCMUtils.getRateFromFacility(child);
                if (rate != null && rate.startsWith("ODU") && !TCMUtils.isTcmFacility(child)) {
                    rates.add(rate);
                }
            }
            if (rates.isEmpty() && TCMUtils.getRateFromFacility(parent) != null) {
                rates.add(TCMUtils.getRateFromFacility(parent));
            }
        }
        return new ArrayList<>(rates);
    }

    public void handleTCMRateSelection() {
        FacilityI parent = dialog.getSelectedParentFacility();
        String rate = dialog.getSelectedTCMRate();
        Set<String> tribPorts = new TreeSet<>();
        // Trib ports are gathered only for OTN parents. They come from children at the chosen rate
        // whose AID yields a trib port.
        if (parent != null && rate != null && TCMUtils.isOTNFacility(parent)) {
            FacilityI[] children = getModel().getFacilityModel().getFacilities(parent.getId());
            for (FacilityI child : children == null ? new FacilityI[0] : children) {
                if (rate.equals(TCMUtils.getRateFromFacility(child)) && TCMUtils.getTribPortFromAid(child.getAID()) != null) {
                    tribPorts.add(TCMUtils.getTribPortFromAid(child.getAID()));
                }
            }
        }
        // With none found, "1" is offered, so the list is never empty and get(0) below always has
        // an element.
        if (tribPorts.isEmpty()) {
            tribPorts.add("1");
        }
        List<String> ports = sorted(tribPorts);
        dialog.clearTribPortValues();
        dialog.setTribPortValues(ports);
        dialog.setSelectedTribPort(ports.get(0));
        // Levels and delay measurement are reloaded for the new rate and trib port.
        handleTCMModeSelection();
    }

    private TCMType getSelectedType() {
        // The display value "TCMTTP" means TTP whatever the mode. Otherwise a monitored mode gives
        // MCTP, and any other mode, including null, gives TCTP.
        if ("TCMTTP".equals(dialog.getSelectedTCMType())) {
            return TCMType.TTP;
        }
        return dialog.getSelectedTCMMode() == TCMMode.MONITORED ? TCMType.MCTP : TCMType.TCTP;
    }

    public void handleTCMModeSelection() {
        FacilityI parent = dialog.getSelectedParentFacility();
        dialog.clearTCMLevels();
        dialog.clearTCMDelayMeasurement();
        // If any of the five choices is missing, levels and delay measurement stay cleared.
        if (parent == null || dialog.getSelectedTCMType() == null || dialog.getSelectedTCMMode() == null
                || dialog.getSelectedTCMRate() == null || dialog.getSelectedTribPort() == null) {
            return;
        }
        TCMType type = getSelectedType();
        CardHandler handler = tcmController.getCardHandler(parent);
        List<TCMLevel> levels = TCMUtils.getAvailableTCMLevels(parent, type, getModel().getEquipmentModel(),
                handler.getSupportedLevels(parent, type), dialog.getSelectedTCMMode(), null,
                dialog.getSelectedTCMRate(), dialog.getSelectedTribPort(), handler);
        dialog.setTCMLevels(levels);
        // The first free level is preselected. A null or empty list leaves no level selected.
        if (levels != null && !levels.isEmpty()) {
            dialog.setSelectedTCMLevel(levels.get(0));
        }
        boolean dmSupported = TCMUtils.isDMSupported(parent, type, getModel().getEquipmentModel(), handler);
        // A card that supports delay measurement offers DISABLED and ENABLED. Otherwise only NA is
        // offered, and the control is set to the unsupported state.
        dialog.addTCMDelayMeasurementValues(dmSupported
                ? Arrays.asList(TCMDelayMeasurement.DISABLED, TCMDelayMeasurement.ENABLED)
                : Collections.singletonList(TCMDelayMeasurement.NA));
        dialog.setStateForTCMDelayMeasurement(dmSupported);
    }

    public void handleTCMOKAndApplyButton() {
        // OK and Apply are enabled together, only when a parent, a level and a mode are all
        // chosen.
        if (dialog.getSelectedParentFacility() != null && dialog.getSelectedTCMLevel() != null
                && dialog.getSelectedTCMMode() != null) {
            dialog.enableAddTCMOKButton();
            dialog.enableAddTCMApplyButton();
        } else {
            dialog.disableAddTCMOKButton();
            dialog.disableAddTCMApplyButton();
        }
    }

    public void handleApplyButtonAction() {
        // The dialog stays busy until TCMController's listener runs the callback on the event
        // thread. The callback then recomputes levels and buttons for the current choices.
        dialog.setBusy(true);
        TCMInfo info = dialog.getData();
        tcmController.add(info, () -> {
            dialog.setBusy(false);
            handleTCMModeSelection();
            handleTCMOKAndApplyButton();
        });
    }

    public void handleOkButtonAction() {
        dialog.setAccepted(true);
        // The data is read before dispose, and the add gets no callback because the dialog is
        // gone.
        TCMInfo info = dialog.getData();
        dialog.dispose();
        tcmController.add(info, null);
    }

    public void handleCancelButtonAction() {
        dialog.setAccepted(false);
        dialog.dispose();
    }

    public void handleHelpButtonAction() {
        HelpSystem.showHelpFor("sm.ome.r9.tcm.addtcm", dialog);
    }
}
