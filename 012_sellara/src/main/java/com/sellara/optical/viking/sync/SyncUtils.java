package com.sellara.optical.viking.sync;

import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.sellara.optical.viking.sync.data.IncomingSyncStatus;
import com.sellara.optical.viking.sync.data.OutgoingSyncStatus;
import com.sellara.optical.viking.sync.data.TimingMode;
import com.sellara.optical.viking.sync.data.TimingReference;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Static helpers for the synchronization screens: argument checks, diffs of edited data into
 * parameter maps, and UI busy-state handling.
 */
public class SyncUtils {

    /**
     * One shared instance is needed so that setBusy(false) removes exactly the filter that
     * setBusy(true) added.
     */
    private static EventHandler<KeyEvent> KEY_HANDLER_DISCARD_ALL_EVENTS = new EventHandler<KeyEvent>() {
    @Override
    public void handle(final KeyEvent event) {
        event.consume();
    }
    };

    private static EventHandler<MouseEvent> MOUSE_HANDLER_DISCARD_ALL_EVENTS = new EventHandler<MouseEvent>() {
    @Override
    public void handle(final MouseEvent event) {
        event.consume();
    }
    };

    /**
     * throws a NPE if any argument provided are null
     * 
     * @param params the arguments to check
     */
    public static void assertNonNullArguments(Object... params) {
        // The index reported in the exception is the position in the varargs array, counting from
        // zero.
        int index = 0;
        for (Object param : params) {
            if (param == null) {
                throw new NullPointerException("Null Argument at index " + index);
            }
            index++;
        }
    }

    /**
     * throws a NPE if collection or any argument within the collection are null
     * 
     * @param collection the collection to check
     */
    public static void assertNonNullCollectionMembers(final Collection<? extends Object> collection) {
        if (collection == null) {
            // The message text is kept as it stands in case anything matches on it.
            throw new NullPointerException("Null Colleciton");
        }
        /* check for null contents */
        int index = 0;
        // Stops at the first null member; the index follows the collection's iteration order.
        for (Object param : collection) {
            if (param == null) {
                throw new NullPointerException("Null Argument at index " + index);
            }
            index++;
        }
    }

    /**
     * This method determines if provided equipment supports synchronization or not.
     * 
     * @param equipment the equipment
     * @return currently always true
     */
    public static boolean equipmentSupportsSync(EquipmentI equipment) {
        return true;
    }

    /**
     * This method determines if provided facility supports synchronization or not. The capability
     * of the parent equipment is returned.
     * 
     * @param equipment the equipment
     * @param facility the facility
     * @return the sync capability of the equipment
     */
    public static boolean facilitySupportsSync(VikingEquipmentI equipment, FacilityI facility) {
        return SyncUtils.equipmentSupportsSync(equipment);
    }

    /**
     * Returns null when the equipment has no attributes or no "EQPTGRP" value. Throws if equipment
     * itself is null.
     */
    public static String getEquipmentGroupName(EquipmentI equipment) {
        PropertiesI prop = equipment.getAttributes();
        if (prop != null) {
            Object equipmentGroupName = prop.getPropertyValue("EQPTGRP");
            if (equipmentGroupName != null) {
                String equipmentGroup = equipmentGroupName.toString();
                return equipmentGroup;
            }
        }
        return null;
    }

    /**
     * Returns only the changed fields, keyed by parameter name, and an empty map when nothing
     * differs. Both arguments and their getters must be non-null.
     */
    public static Map<String, String> getModifiedParamsAsMap(IncomingSyncStatus original, IncomingSyncStatus modified) {

        final Map<String, String> result = new HashMap<String, String>();

        if (!original.getOverride().equals(modified.getOverride())) {
            /*
             * if a data field has changed then we must also send the quality level. This is because
             * the quality level can be different and the data field is interpreted based on its
             * associated quality level
             */
            result.put("DUSOVERRIDE", modified.getOverride().toString());
            // Also covers the case where only the override changed and the quality stayed the
            // same.
            result.put("SYNC_STATUS", modified.getQuality().getTl1Value());
        }
        // Writing the same key twice is harmless because both puts store the same value.
        if (!original.getQuality().equals(modified.getQuality())) {
            result.put("SYNC_STATUS", modified.getQuality().getTl1Value());
        }

        return result;
    }

    /**
     * Same rule as the incoming version: a change to SSMTRANSMIT always carries SYNC_STATUS with
     * it.
     */
    public static Map<String, String> getModifiedParamsAsMap(OutgoingSyncStatus original, OutgoingSyncStatus modified) {

        final Map<String, String> result = new HashMap<String, String>();

        if (!original.getTransmittedSSM().equals(modified.getTransmittedSSM())) {
            /*
             * if a data field has changed then we must also send the quality level. This is because
             * the quality level can be different and the data field is interpreted based on its
             * associated quality level
             */
            result.put("SSMTRANSMIT", modified.getTransmittedSSM().toString());
            result.put("SYNC_STATUS", modified.getQuality().getTl1Value());
        }
        if (!original.getQuality().equals(modified.getQuality())) {
            result.put("SYNC_STATUS", modified.getQuality().getTl1Value());
        }

        return result;
    }

    public static Map<String, String> getModifiedParamsAsMap(TimingMode original, TimingMode modified) {

        final Map<String, String> result = new HashMap<String, String>();

        if (!original.equals(modified)) {
            result.put("MODE", modified.toString());
        }

        return result;
    }

    /**
     * Keys are the FIRST to FOURTH index names and values are the new reference AIDs. Each
     * reference of the original must be non-null, or equals() throws.
     */
    public static Map<String, String> getModifiedParamsAsMap(TimingReference original, TimingReference modified) {

        final Map<String, String> result = new HashMap<String, String>();

        if (!original.getReference(TimingReference.ReferenceIndex.FIRST)
                .equals(modified.getReference(TimingReference.ReferenceIndex.FIRST))) {
            result.put(SyncConstants.REFERENCE_INDEX_ENUM_FIRST_VALUE,
                    modified.getReference(TimingReference.ReferenceIndex.FIRST).getAid());
        }
        if (!original.getReference(TimingReference.ReferenceIndex.SECOND)
                .equals(modified.getReference(TimingReference.ReferenceIndex.SECOND))) {
            result.put(SyncConstants.REFERENCE_INDEX_ENUM_SECOND_VALUE,
                    modified.getReference(TimingReference.ReferenceIndex.SECOND).getAid());
        }
        if (!original.getReference(TimingReference.ReferenceIndex.THIRD)
                .equals(modified.getReference(TimingReference.ReferenceIndex.THIRD))) {
            result.put(SyncConstants.REFERENCE_INDEX_ENUM_THIRD_VALUE,
                    modified.getReference(TimingReference.ReferenceIndex.THIRD).getAid());
        }
        if (!original.getReference(TimingReference.ReferenceIndex.FOURTH)
                .equals(modified.getReference(TimingReference.ReferenceIndex.FOURTH))) {
            result.put(SyncConstants.REFERENCE_INDEX_ENUM_FOURTH_VALUE,
                    modified.getReference(TimingReference.ReferenceIndex.FOURTH).getAid());
        }

        return result;
    }

    /**
     * Turns null into the literal text "null" so callers can build strings without a null check.
     */
    public static String getStringValue(Object value) {
        if (value == null) {
            return "null";
        }
        return value.toString();
    }

    /**
     * Same pattern as getEquipmentGroupName, reading "TMGID" instead.
     */
    public static String getTimingGroupName(EquipmentI equipment) {
        PropertiesI prop = equipment.getAttributes();
        if (prop != null) {
            Object timingGroupName = prop.getPropertyValue("TMGID");
            if (timingGroupName != null) {
                String timingGroup = timingGroupName.toString();
                return timingGroup;
            }
        }
        return null;
    }

    public static String getTimingGroupName(EquipmentModelI equipmentModel, FacilityI facility) {
        // The cast throws ClassCastException if the model is not the concrete EquipmentModel type.
        // A null return means the facility has no carrier equipment or that equipment has no
        // timing group.
        EquipmentModel model = (EquipmentModel) equipmentModel;
        EquipmentI carrierEquipment = model.getCarrierEquipment(facility.getId());
        if (carrierEquipment != null) {
            return getTimingGroupName(carrierEquipment);
        }
        return null;
    }

    /**
     * Util Method used to check if the facility is a backplane one
     * 
     * @param aid the facility AID
     * @return true if the port number is 100, 200, 300 or 400
     */
    public static boolean isBackPlaneFacility(String aid) {
        // Only the port number is used. For example, an AID whose port is 200 returns true, while
        // one whose port is 201 returns false.
        VikingId id = new VikingId(aid, false, true);
        int portNumber = id.getPort();

        return portNumber == 100 || portNumber == 200 || portNumber == 300 || portNumber == 400;
    }

    /**
     * While busy, the filters consume every mouse and key event reaching the node or its children.
     * Calls should be paired, and this must run on the FX application thread.
     */
    public static void setBusy(final Node node, final boolean busy) {
        if (busy) {
            // Adding the same filter twice registers it twice, and one removal then leaves a copy
            // still attached, so the node stays blocked.
            node.addEventFilter(MouseEvent.ANY, MOUSE_HANDLER_DISCARD_ALL_EVENTS);
            node.addEventFilter(KeyEvent.ANY, KEY_HANDLER_DISCARD_ALL_EVENTS);
            node.setCursor(Cursor.WAIT);
        }
        else {
            node.removeEventFilter(MouseEvent.ANY, MOUSE_HANDLER_DISCARD_ALL_EVENTS);
            node.removeEventFilter(KeyEvent.ANY, KEY_HANDLER_DISCARD_ALL_EVENTS);
            node.setCursor(Cursor.DEFAULT);
        }
    }
    
    /**
     * Modal dialog owned by the application frame. Context.getFrame() must return a JFrame, or the
     * cast throws.
     */
    public static JDialog wrapInJDialog(JFXPanel panel, String title, int width, int height) {
        return CFXDialog.showSwingDialog(
                title,
                (JFrame) Context.getFrame(),
                panel,
                true,
                width,
                height);
    }
}
