/*
 * Static helpers for the sync screens. They check arguments for nulls and read the equipment group
 * and timing group names from equipment attributes. They build maps of changed fields by comparing
 * an original and a modified sync object, keeping only the differences under fixed parameter keys,
 * and build add-parameter maps for clock and TMGTP entries. They also put JavaFX nodes into a busy
 * state and wrap a JavaFX panel in a Swing dialog. The clock and TMGTP builders check their
 * arguments with assertNonNullArguments and use isEmptyString to decide whether a field counts as
 * set. The only shared state is the two event-discarding handlers, which setBusy both adds and
 * removes.
 */
package com.sellara.optical.viking.sync;

import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.sellara.optical.viking.sync.data.IncomingSyncStatus;
import com.sellara.optical.viking.sync.data.OutgoingSyncStatus;
import com.sellara.optical.viking.sync.data.TimingMode;
import com.sellara.optical.viking.sync.data.TimingReference;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class SyncUtils {

    /**
     * One shared instance, so that removeEventFilter in setBusy matches the filter added earlier;
     * consuming in a filter stops each key event before handlers on the node or its children see
     * it.
     */
    private static EventHandler<KeyEvent> KEY_HANDLER_DISCARD_ALL_EVENTS =
            new EventHandler<KeyEvent>() {
                public void handle(KeyEvent event) {
                    event.consume();
                }
            };

    /**
     * Mouse counterpart of the key handler, shared for the same reason: removal needs the same
     * instance that was added.
     */
    private static EventHandler<MouseEvent> MOUSE_HANDLER_DISCARD_ALL_EVENTS = new EventHandler<MouseEvent>() {
        public void handle(MouseEvent event) {
            event.consume();
        }
    };

    /**
     * Throws on the first null found, and the message gives its zero-based position; for example
     * (a, null, b) fails with "Null Argument at index 1". An empty argument list passes.
     */
    public static void assertNonNullArguments(Object... params) {
        int index = 0;
        for (Object param : params) {
            if (param == null) {
                throw new NullPointerException("Null Argument at index " + index);
            }
            index++;
        }
    }

    /**
     * A null collection throws before iteration starts; otherwise the reported index counts
     * elements in iterator order, so for unordered collections it follows whatever order the
     * iterator yields.
     */
    public static void assertNonNullCollectionMembers(
            Collection<? extends Object> collection) {
        if (collection == null) {
            throw new NullPointerException("Null Colleciton");
        }
        int index = 0;
        for (Object param : collection) {
            if (param == null) {
                throw new NullPointerException("Null Argument at index "
                        + index);
            }
            index++;
        }
    }

    /**
     * The argument is not read, so every equipment, including null, is reported as supporting
     * sync.
     */
    public static boolean equipmentSupportsSync(EquipmentI equipment) {
        return true;
    }

    /**
     * The facility is not consulted; the result depends only on equipmentSupportsSync, which
     * returns true.
     */
    public static boolean facilitySupportsSync(VikingEquipmentI equipment,
            FacilityI facility) {
        return equipmentSupportsSync(equipment);
    }

    /**
     * Returns the "EQPTGRP" attribute as text, or null when the equipment has no attributes or the
     * property is absent; a null equipment throws.
     */
    public static String getEquipmentGroupName(EquipmentI equipment) {
        PropertiesI prop = equipment.getAttributes();
        if (prop != null) {
            Object equipmentGroupName = prop.getPropertyValue("EQPTGRP");
            if (equipmentGroupName != null) {
                return equipmentGroupName.toString();
            }
        }
        return null;
    }

    /**
     * Compares the override and the quality of the two statuses and keeps only changed fields. A
     * changed override also sends SYNC_STATUS with the modified quality, even when the quality
     * itself is unchanged. If only the quality differs, the map holds just SYNC_STATUS, and when
     * nothing differs it is empty. equals is called on the original's values, so they must be
     * non-null.
     */
    public static Map<String, String> getModifiedParamsAsMap(
            IncomingSyncStatus original, IncomingSyncStatus modified) {
        Map<String, String> result = new HashMap<>();

        if (!original.getOverride().equals(modified.getOverride())) {
            result.put("DUSOVERRIDE", modified.getOverride().toString());
            result.put("SYNC_STATUS", modified.getQuality().getTl1Value());
        }

        if (!original.getQuality().equals(modified.getQuality())) {
            result.put("SYNC_STATUS", modified.getQuality().getTl1Value());
        }

        return result;
    }

    /**
     * Same pattern as the incoming version, keyed on the transmitted SSM: a change puts
     * SSMTRANSMIT plus SYNC_STATUS, and a quality change alone puts SYNC_STATUS.
     */
    public static Map<String, String> getModifiedParamsAsMap(
            OutgoingSyncStatus original, OutgoingSyncStatus modified) {
        Map<String, String> result = new HashMap<>();

        if (!original.getTransmittedSSM().equals(modified.getTransmittedSSM())) {
            result.put("SSMTRANSMIT", modified.getTransmittedSSM().toString());
            result.put("SYNC_STATUS", modified.getQuality().getTl1Value());
        }

        if (!original.getQuality().equals(modified.getQuality())) {
            result.put("SYNC_STATUS", modified.getQuality().getTl1Value());
        }

        return result;
    }

    /**
     * Yields either an empty map or a single MODE entry holding the modified mode's text.
     */
    public static Map<String, String> getModifiedParamsAsMap(
            TimingMode original, TimingMode modified) {
        Map<String, String> result = new HashMap<>();

        if (!original.equals(modified)) {
            result.put("MODE", modified.toString());
        }

        return result;
    }

    /**
     * Compares each of the four reference slots on its own and puts only the changed slots, keyed
     * FIRST to FOURTH, with the modified reference's aid. For example, if only the second slot
     * changed, the result is {SECOND=its aid}. The original's references must be non-null, because
     * equals is called on them.
     */
    public static Map<String, String> getModifiedParamsAsMap(
            TimingReference original, TimingReference modified) {
        Map<String, String> result = new HashMap<>();

        if (!original.getReference(TimingReference.ReferenceIndex.FIRST).equals(
                modified.getReference(TimingReference.ReferenceIndex.FIRST))) {
            result.put("FIRST", modified
                    .getReference(TimingReference.ReferenceIndex.FIRST).getAid());
        }

        if (!original.getReference(TimingReference.ReferenceIndex.SECOND).equals(
                modified.getReference(TimingReference.ReferenceIndex.SECOND))) {
            result.put("SECOND", modified.getReference(
                    TimingReference.ReferenceIndex.SECOND).getAid());
        }

        if (!original.getReference(TimingReference.ReferenceIndex.THIRD).equals(
                modified.getReference(TimingReference.ReferenceIndex.THIRD))) {
            result.put("THIRD", modified.getReference(
                    TimingReference.ReferenceIndex.THIRD).getAid());
        }

        if (!original.getReference(TimingReference.ReferenceIndex.FOURTH).equals(
                modified.getReference(TimingReference.ReferenceIndex.FOURTH))) {
            result.put("FOURTH", modified.getReference(
                    TimingReference.ReferenceIndex.FOURTH).getAid());
        }

        return result;
    }

    /**
     * Returns the literal text "null" rather than a null reference, so the result can always be
     * concatenated or compared.
     */
    public static String getStringValue(Object value) {
        if (value == null) {
            return "null";
        }
        return value.toString();
    }

    /**
     * When attributes exist but have no "TMGID", the name falls back to "SHELF-" plus the shelf
     * id, so shelf 3 gives "SHELF-3". When the equipment has no attributes at all, the result is
     * null and not the fallback.
     */
    public static String getTimingGroupName(EquipmentI equipment) {
        PropertiesI prop = equipment.getAttributes();
        String timingGroup = null;
        if (prop != null) {
            Object timingGroupName =
                    prop.getPropertyValue("TMGID");
            if (timingGroupName != null) {
                timingGroup = timingGroupName.toString();
            } else {
                timingGroup = "SHELF-" + equipment.getId().getShelfId();
            }
        }
        return timingGroup;
    }

    /**
     * The cast means only EquipmentModel instances are accepted; any other implementation throws
     * ClassCastException. Returns null when no carrier equipment is found for the facility id.
     */
    public static String getTimingGroupName(EquipmentModelI equipmentModel, FacilityI facility) {
        EquipmentModel model = (EquipmentModel)equipmentModel;
        EquipmentI carrierEquipment = model.getCarrierEquipment(facility.getId());
        if (carrierEquipment != null) {
            return getTimingGroupName(carrierEquipment);
        }
        return null;
    }

    /**
     * Parses the aid with VikingId using the given flags and checks its port against 100, 200, 300
     * and 400; any other port gives false.
     */
    public static boolean isBackPlaneFacility(String aid) {
        VikingId id = new VikingId(aid, false, true);
        int portNumber = id.getPort();
        return portNumber == 100 || portNumber == 200
                || portNumber == 300 || portNumber == 400;
    }

    /**
     * Sets a normal JavaFX Node to be in a busy state.
     *
     * When the node is in the busy state it will consume all mouse and keyboard events
     * (by adding event filters) on that node.
     *
     * The busy state will also show activity for the given application.
     *
     * \note Currently there is no runtime detection for multiple-calls to busy() or not-busy().
     *
     * @param busy true for busy, false for not busy.
     */
    public static void setBusy(Application application, Node node, boolean busy) {
        if (busy) {
            node.addEventFilter(MouseEvent.ANY, MOUSE_HANDLER_DISCARD_ALL_EVENTS);
            node.addEventFilter(KeyEvent.ANY, KEY_HANDLER_DISCARD_ALL_EVENTS);
            Context.showActivity(application, true);
        } else {
            // Removal only affects the shared handler instances added in the busy branch, so busy
            // and not-busy calls must be paired on the same node to restore input.
            node.removeEventFilter(MouseEvent.ANY, MOUSE_HANDLER_DISCARD_ALL_EVENTS);
            node.removeEventFilter(KeyEvent.ANY, KEY_HANDLER_DISCARD_ALL_EVENTS);
            Context.showActivity(application, false);
        }
    }

    /**
     * Uses the application frame from Context as the owner, cast to JFrame, and returns the dialog
     * that CFXDialog builds around the panel with the given title and size.
     */
    public static JDialog wrapInJDialog(JFXPanel panel, String title, int width, int height) {
        return CFXDialog.showSwingDialog(title, (JFrame) Context.getFrame(), panel, true, width, height);
    }

    /**
     * DOMAIN is always put, even when it is null or empty. Every other field is added only when
     * non-empty, so for priority1 "128" and priority2 "" the map holds DOMAIN and PRIORITY1 only.
     * The announce receipt timeout goes under the key ANNTO.
     */
    public static Map<String, String> getAddClockParamsAsMap(ClockInfo info) {
        assertNonNullArguments(info);
        Map<String, String> result = new HashMap<>();

        result.put("DOMAIN", info.getDomain());

        if (!isEmptyString(info.getPriority1())) {
            result.put("PRIORITY1", info.getPriority1());
        }

        if (!isEmptyString(info.getPriority2())) {
            result.put("PRIORITY2", info.getPriority2());
        }

        if (!isEmptyString(info.getLocalPriority())) {
            result.put("LOCALPRIORITY", info.getLocalPriority());
        }

        if (!isEmptyString(info.getHoldoverTime())) {
            result.put("HOLDOVERTIME", info.getHoldoverTime());
        }

        if (!isEmptyString(info.getMaxStepsRemoved())) {
            result.put("MAXSTEPSREMOVED", info.getMaxStepsRemoved());
        }

        if (!isEmptyString(info.getAnnounceReceiptTimeout())) {
            result.put("ANNTO", info.getAnnounceReceiptTimeout());
        }

        return result;
    }

    /**
     * INTERFACE and PKTSYNC are always put, whatever their value. The remaining fields are added
     * only when non-empty, and the delay correction goes under the key DELAYASYMM.
     */
    public static Map<String, String> getAddTmgtpParamsAsMap(TMGTPInfo info) {
        assertNonNullArguments(info);
        Map<String, String> result = new HashMap<>();

        result.put("INTERFACE", info.getInterfaceId());
        result.put("PKTSYNC", info.getPacketSync());

        if (!isEmptyString(info.getClockAid())) {
            result.put("TMGCLK", info.getClockAid());
        }

        if (!isEmptyString(info.getLocalPriority())) {
            result.put("LOCALPRIORITY", info.getLocalPriority());
        }

        if (!isEmptyString(info.getMasterOnly())) {
            result.put("MASTERONLY", info.getMasterOnly());
        }

        if (!isEmptyString(info.getDelayCorr())) {
            result.put("DELAYASYMM", info.getDelayCorr());
        }

        if (!isEmptyString(info.getMcastAddr())) {
            result.put("MCASTADDR", info.getMcastAddr());
        }

        return result;
    }

    /**
     * Each field after DOMAIN is put when the old value is empty and the new one is set, or when
     * the new one is set and differs from the old. Clearing a field is therefore never reported:
     * old "128" and new "" give no entry, old "" and new "100" give PRIORITY1=100, and old "128"
     * and new "100" give PRIORITY1=100. DOMAIN alone is also put whenever the two values differ,
     * so old "5" and new "" puts DOMAIN="".
     */
    public static Map<String, String> getModifiedClockParamsAsMap(ClockInfo oldInfo, ClockInfo newInfo) {
        assertNonNullArguments(oldInfo);
        assertNonNullArguments(newInfo);

        Map<String, String> result = new HashMap<>();

        if ((isEmptyString(oldInfo.getDomain()) && !isEmptyString(newInfo.getDomain())) ||
                !oldInfo.getDomain().equals(newInfo.getDomain())) {
            result.put("DOMAIN", newInfo.getDomain());
        }
        if ((isEmptyString(oldInfo.getPriority1()) && !isEmptyString(newInfo.getPriority1())) ||
                (!isEmptyString(newInfo.getPriority1()) && !oldInfo.getPriority1().equals(newInfo.getPriority1()))) {
            result.put("PRIORITY1", newInfo.getPriority1());
        }

        if ((isEmptyString(oldInfo.getPriority2()) && !isEmptyString(newInfo.getPriority2())) ||
                (!isEmptyString(newInfo.getPriority2()) && !oldInfo.getPriority2().equals(newInfo.getPriority2()))) {
            result.put("PRIORITY2", newInfo.getPriority2());
        }
        if ((isEmptyString(oldInfo.getLocalPriority()) && !isEmptyString(newInfo.getLocalPriority())) ||
                (!isEmptyString(newInfo.getLocalPriority()) && !oldInfo.getLocalPriority().equals(newInfo.getLocalPriority()))) {
            result.put("LOCALPRIORITY", newInfo.getLocalPriority());
        }
        if ((isEmptyString(oldInfo.getHoldoverTime()) && !isEmptyString(newInfo.getHoldoverTime())) ||
                (!isEmptyString(newInfo.getHoldoverTime()) && !oldInfo.getHoldoverTime().equals(newInfo.getHoldoverTime()))) {
            result.put("HOLDOVERTIME", newInfo.getHoldoverTime());
        }
        if ((isEmptyString(oldInfo.getMaxStepsRemoved()) && !isEmptyString(newInfo.getMaxStepsRemoved())) ||
                (!isEmptyString(newInfo.getMaxStepsRemoved()) && !oldInfo.getMaxStepsRemoved().equals(newInfo.getMaxStepsRemoved()))) {
            result.put("MAXSTEPSREMOVED", newInfo.getMaxStepsRemoved());
        }
        if ((isEmptyString(oldInfo.getAnnounceReceiptTimeout()) && !isEmptyString(newInfo.getAnnounceReceiptTimeout())) ||
                (!isEmptyString(newInfo.getAnnounceReceiptTimeout()) && !oldInfo.getAnnounceReceiptTimeout().equals(newInfo.getAnnounceReceiptTimeout()))) {
            result.put("ANNTO", newInfo.getAnnounceReceiptTimeout());
        }

        return result;
    }

    /**
     * Applies the same set-or-changed rule as the clock version to each TMGTP field, so an emptied
     * field produces no entry. The clock aid is not compared here, so a change to it adds no
     * TMGCLK entry.
     */
    public static Map<String, String> getModifiedTmgtpParamsAsMap(TMGTPInfo oldInfo, TMGTPInfo newInfo) {
        assertNonNullArguments(oldInfo);
        assertNonNullArguments(newInfo);

        Map<String, String> result = new HashMap<>();
        if ((isEmptyString(oldInfo.getPacketSync()) && !isEmptyString(newInfo.getPacketSync())) ||
                (!isEmptyString(newInfo.getPacketSync()) && !oldInfo.getPacketSync().equals(newInfo.getPacketSync()))) {
            result.put("PKTSYNC", newInfo.getPacketSync());
        }
        if ((isEmptyString(oldInfo.getInterfaceId()) && !isEmptyString(newInfo.getInterfaceId())) ||
                (!isEmptyString(newInfo.getInterfaceId()) && !oldInfo.getInterfaceId().equals(newInfo.getInterfaceId()))) {
            result.put("INTERFACE", newInfo.getInterfaceId());
        }
        if ((isEmptyString(oldInfo.getLocalPriority()) && !isEmptyString(newInfo.getLocalPriority())) ||
                (!isEmptyString(newInfo.getLocalPriority()) && !oldInfo.getLocalPriority().equals(newInfo.getLocalPriority()))) {
            result.put("LOCALPRIORITY", newInfo.getLocalPriority());
        }
        if ((isEmptyString(oldInfo.getMasterOnly()) && !isEmptyString(newInfo.getMasterOnly())) ||
                (!isEmptyString(newInfo.getMasterOnly()) && !oldInfo.getMasterOnly().equals(newInfo.getMasterOnly()))) {
            result.put("MASTERONLY", newInfo.getMasterOnly());
        }
        if ((isEmptyString(oldInfo.getDelayCorr()) && !isEmptyString(newInfo.getDelayCorr()))||
                (!isEmptyString(newInfo.getDelayCorr()) && !oldInfo.getDelayCorr().equals(newInfo.getDelayCorr()))) {
            result.put("DELAYASYMM", newInfo.getDelayCorr());
        }
        if ((isEmptyString(oldInfo.getMcastAddr()) && !isEmptyString(newInfo.getMcastAddr())) ||
                (!isEmptyString(newInfo.getMcastAddr()) && !oldInfo.getMcastAddr().equals(newInfo.getMcastAddr()))) {
            result.put("MCASTADDR", newInfo.getMcastAddr());
        }
        return result;
    }

    /**
     * True only when all of these hold: the facility rate supports a timing reference; the carrier
     * equipment's "PROVPEC" is in the IEEE v2 ETTP interface PEC set; the rate text is "ETTP"; the
     * facility "MODE" is "TERMINATED"; and EFPUtils does not class the facility as METTP. For
     * timing-capable rates the carrier equipment, its attributes and both properties are
     * dereferenced without checks, so they must exist.
     */
    public static boolean facSupportsIEEEE(EquipmentModelI eqptModel, FacilityI fac) {
        if (fac.getRate().getSupportsTimingReference()) {
            EquipmentModel model = (EquipmentModel)eqptModel;
            EquipmentI carrierEquipment = model.getCarrierEquipment(fac.getId());
            if (IEEEConstants.IEEE_V2_ETTP_INTERFACE_PECS.contains(carrierEquipment.getAttributes().getPropertyValue("PROVPEC").toString()) &&
                    fac.getRate().toString().equals("ETTP") &&
                    fac.getAttributes().getPropertyValue("MODE").toString().equals("TERMINATED")) {
                if (EFPUtils.isFacilityMETTPFacility(fac)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Both null and "" count as empty, but whitespace such as " " does not.
     */
    public static boolean isEmptyString(String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        return false;
    }
}
