/*
 * Gathers static helpers shared by the control plane applications. Two kinds of state are kept per
 * session name. The first is a cache of each shelf's control plane type info, filled lazily by
 * CPTypeInfo.getCPTypeInfo and dropped by clearShelfTypeInfo. The second is the current shelf and
 * its selection listeners, set by setShelfIDForAppLevel and dropped by
 * clearShelfSelectionListenerInfo. Control plane types map to shelf types through toShelfType,
 * which ComponentDecorator and handleComponentDisplay use to show or hide view parts. The
 * remaining methods are stateless helpers for dialogs, threads, text filters, AID parsing, sorting
 * and bulk TL1.
 */
package com.sellara.optical.viking.controlPlane;

import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.AvailableSNCTableRowEntry;
import com.sellara.optical.viking.performance.common.PerformOperationI;
import com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs;
import com.sellara.optical.viking.todrprofiles.util.TODRConstants;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Shared helpers of the control plane applications: the control plane type of a shelf, the shelf
 * context shared between the applications of one session, dialogs, field filters and bulk TL1.
 */
public class ControlPlaneHelper {

    public static final int TIMER_RETRY_COUNT = 3;

    public static final String CP_SERVICE_TYPE = "ServiceType";

    /**
     * Maps the session's string form to a map of shelf id to cached info; every access
     * synchronizes on this outer map.
     */
    private static final Map<String, Map<String, com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo>> shelfTypeInfo = new HashMap<>();

    /**
     * Maps the session name to the listeners told of shelf changes. Its monitor also guards
     * currentShelfContext, so both maps change together.
     */
    private static final Map<String, List<ControlPlaneShelfSelectionListenerIntf>> shelfSelectionListeners = new HashMap<>();

    /**
     * Maps the session name to the shelf id last chosen at application level; getCurrentCpType
     * reads it.
     */
    private static final Map<String, String> currentShelfContext = new HashMap<>();

    /** Shelf type as the views show or hide their components for it. */
    public enum CPShelfType {
        OTN("OTN"), SONET_SDH("SONET/SDH"), PHOTONIC("Photonic"), PROVISIONING_ONLY("Provisioning Only");

        /**
         * The display text returned by getLayer and by CPTypeInfo.getCPLayer, for example
         * "SONET/SDH".
         */
        private final String layer;

        CPShelfType(String layer) {
            this.layer = layer;
        }

        public String getLayer() {
            return layer;
        }
    }

    /** Control plane type as OSRP reports it for a shelf. */
    public enum CPConfiguredType {
        DERIVED, PHOTONIC, PROV
    }

    /** Shelves a line component is shown for. */
    public enum ComponentVisiblity {
        OTN_ONLY, OTN_SONET_SDH
    }

    /** Standard TL1 error codes and their meaning. */
    public enum CPErrorCode {
        IIAC("Input, Invalid Access Identifier"), IICT("Input, Invalid Correlation Tag"),
        IIFM("Input, Invalid Data Format"), IISP("Input, Invalid Syntax or Punctuation"),
        IITA("Input, Invalid Target Identifier"), IPNV("Input, Parameter Not Valid"),
        IDNV("Input, Data Not Valid"), IDRG("Input, Data Range Error"), IENE("Input, Entity Does Not Exist"),
        IEAE("Input, Entity Already Exists"), ICNV("Input, Command Not Valid"),
        IIPG("Input, Invalid Parameter Grouping"), PICC("Privilege, Illegal Command Code"),
        PLNA("Privilege, Login Not Active"), SABT("Status, Aborted"), SDNR("Status, Data Not Ready"),
        SNVS("Status, Not in Valid State"), SROF("Status, Requested Operation Failed"),
        SRQN("Status, Invalid Request"), SAAS("Status, Already Assigned"), SAIS("Status, Already In Service"),
        SAOS("Status, Already Out of Service"), SSRE("Status, System Resources Exceeded"),
        ENEQ("Equipage, Not Equipped"), EQWT("Equipage, Wrong Type");

        private final String description;

        CPErrorCode(String description) {
            this.description = description;
        }

        /**
         * Matches the trimmed code ignoring case, so " iiac " finds IIAC; a null or unknown code
         * gives null.
         */
        private static CPErrorCode find(String code) {
            for (CPErrorCode errorCode : values()) {
                if (code != null && errorCode.name().equalsIgnoreCase(code.trim())) {
                    return errorCode;
                }
            }
            return null;
        }

        public static boolean isErrorDescriptionExist(String code) {
            return find(code) != null;
        }

        /**
         * Gives the empty string rather than null for an unknown code, so callers can append the
         * result directly.
         */
        public static String getErrorDescripition(String code) {
            CPErrorCode errorCode = find(code);
            return errorCode == null ? "" : errorCode.description;
        }
    }

    /** The control plane type of one shelf of a session; used as the key of the models' caches. */
    public static class CPTypeInfo {

        private final String shelfId;

        private final ControlPlaneType cpType;

        public CPTypeInfo(String shelfId, ControlPlaneType cpType) {
            this.shelfId = shelfId;
            this.cpType = cpType;
        }

        public static com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo getDefaultCPTypeInfo() {
            // A fresh, uncached info for shelf -1 with SONET_SDH, the same fallback that
            // getCPTypeInfo builds.
            return new com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo(-1, ControlPlaneType.SONET_SDH);
        }

        public static com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo getCPTypeInfo(Object session,
                int shelfNumber) {
            // Uses the same cache keyed by the decimal text, so shelf 3 and "3" share one entry.
            return getCPTypeInfo(session, String.valueOf(shelfNumber));
        }

        /**
         * The control plane FSM model's info of the shelf's first control plane type, kept until
         * clearShelfTypeInfo.
         */
        public static com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo getCPTypeInfo(Object session,
                String shelfId) {
            // The cache key is the session's string form; clearShelfTypeInfo must receive a
            // session with the same string form to drop the entry.
            String sessionName = String.valueOf(session);
            // The lock is held for the whole lookup, including the FSM model calls, so concurrent
            // first lookups of one shelf build its info once.
            synchronized (shelfTypeInfo) {
                Map<String, com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo> shelves = shelfTypeInfo
                        .computeIfAbsent(sessionName, k -> new HashMap<>());
                com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo info = shelves.get(shelfId);
                if (info == null) {
                    // A shelf id that is null or not all digits, such as "A", becomes shelf -1 and
                    // takes the SONET_SDH fallback.
                    int shelf = shelfId != null && shelfId.matches("\\d+") ? Integer.parseInt(shelfId) : -1;
                    // A Viking session is used directly; anything else is looked up among the
                    // products registered under its name.
                    Viking viking = session instanceof Viking ? (Viking) session : findViking(sessionName);
                    if (viking != null && shelf >= 0) {
                        ControlPlaneFSMModel fsmModel = ((VikingShelfModel) viking.getShelfModel())
                                .getControlPlaneFSMModel();
                        List<ControlPlaneType> types = fsmModel.getControlPlaneTypes(shelf);
                        // Only the first reported type is used, and a shelf that reports no types
                        // is treated as SONET_SDH.
                        info = fsmModel.getCPTypeInfo(shelf,
                                types == null || types.isEmpty() ? ControlPlaneType.SONET_SDH : types.get(0));
                    } else {
                        info = new com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo(shelf,
                                ControlPlaneType.SONET_SDH);
                    }
                    // The fallback is cached as well, so a lookup made before the shelf can be
                    // resolved keeps SONET_SDH until clearShelfTypeInfo runs.
                    shelves.put(shelfId, info);
                }
                return info;
            }
        }

        public static CPShelfType getCPShelfType(CPTypeInfo info) {
            // A null info maps to SONET_SDH through toShelfType.
            return toShelfType(info == null ? null : info.getCpType());
        }

        public String getShelfId() {
            return shelfId;
        }

        public ControlPlaneType getCpType() {
            return cpType;
        }

        public String getCPLayer() {
            return getCPShelfType(this).getLayer();
        }

        @Override
        public boolean equals(Object obj) {
            // Two infos are equal when their shelf ids match, both null included, and their types
            // are the same constant. hashCode uses the same two fields, so the info works as a map
            // key.
            return obj instanceof CPTypeInfo && Objects.equals(shelfId, ((CPTypeInfo) obj).shelfId)
                    && cpType == ((CPTypeInfo) obj).cpType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(shelfId, cpType);
        }

        @Override
        public String toString() {
            return shelfId + "-" + cpType;
        }
    }

    /** Empty implementation of CommandListenerI for listeners that handle only some events. */
    public static class CommandListenerAdapter implements CommandListenerI {

        @Override
        public void operationCancelled(Operation operation, Object obj) {
        }

        @Override
        public void operationCompleted(Operation operation, Object obj) {
        }

        @Override
        public void operationFailed(Operation operation, OperationError operationError, Object obj) {
        }

        @Override
        public void operationProgress(Operation operation, String changeState, Object obj) {
        }

        @Override
        public void operationStarted(Operation operation, Object obj) {
        }
    }

    /** Empty implementation of ShelfSelectorListenerI. */
    public static class ShelfSelectorListenerAdapter implements ShelfSelectorListenerI {

        @Override
        public void shelfAdded(MemberShelf shelfAdded) {
        }

        @Override
        public void shelfRemoved(MemberShelf shelfRemoved) {
        }

        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
        }

        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
        }

        @Override
        public void shelfChanged(MemberShelf newSettings) {
        }

        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
        }
    }

    /** Shows a component busy while an equipment refresh runs. */
    public static class EqptModelListener extends CommandListenerAdapter {

        private final Component component;

        public EqptModelListener(JBusyDialog dialog) {
            this.component = dialog;
        }

        public EqptModelListener(JComponent panel) {
            this.component = panel;
        }

        /**
         * A busy dialog shows its own busy state, any other component only swaps its cursor, and a
         * null component is ignored.
         */
        private void setBusy(boolean busy) {
            if (component instanceof JBusyDialog) {
                ((JBusyDialog) component).setBusy(busy);
            } else if (component != null) {
                component.setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
            }
        }

        @Override
        public void operationStarted(Operation operation, Object obj) {
            setBusy(true);
        }

        @Override
        public void operationCompleted(Operation operation, Object obj) {
            // Completion, failure and cancellation each clear the busy state, so the component is
            // not left busy whichever way the refresh ends.
            setBusy(false);
        }

        @Override
        public void operationFailed(Operation operation, OperationError operationError, Object obj) {
            setBusy(false);
        }

        @Override
        public void operationCancelled(Operation operation, Object obj) {
            setBusy(false);
        }
    }

    /** Runs a list of TL1 operations as one and keeps the errors of those that failed. */
    public static class BulkTL1Operation extends RefreshMultipleOperation {

        private final List<OperationError> errors = new ArrayList<>();

        public BulkTL1Operation(Session session) {
            super(session);
        }

        @Override
        public void operationFailed(Operation anOperation, OperationError operationError, Object data) {
            // Null errors are not recorded, so a failure reported without an error does not make
            // isAnyOperationFailed true.
            if (operationError != null) {
                errors.add(operationError);
            }
            super.operationFailed(anOperation, operationError, data);
        }

        public boolean isAnyOperationFailed() {
            return !errors.isEmpty();
        }

        public int getErrorSize() {
            return errors.size();
        }

        public OperationError getBulkTL1OperationalError() {
            // A single error is returned as it is. With none or several, a combined error is
            // built, and with none its texts are empty.
            return errors.size() == 1 ? errors.get(0) : getMultipleOperationFailureMessage();
        }

        public OperationError getMultipleOperationFailureMessage() {
            StringBuilder log = new StringBuilder();
            StringBuilder user = new StringBuilder();
            for (OperationError error : errors) {
                // Log texts are joined by commas and user texts by newlines, so two errors whose
                // log texts are A and B give the log text "A,B".
                log.append(log.length() > 0 ? "," : "").append(error.errorLogText);
                user.append(user.length() > 0 ? "\n" : "").append(error.userErrorText);
            }
            return new OperationError(log.toString(), user.toString());
        }
    }

    /**
     * Adds only a serial version to the TODR field, giving control plane code a type of its own.
     */
    public static class CPJTextField extends TODRConstants.CPJTextField {

        private static final long serialVersionUID = 1L;
    }

    public static class CPTODRTimeField extends CPJTextField {

        private static final long serialVersionUID = 1L;
    }

    /** A margin text field whose text is its tooltip while it is not editable. */
    public static class CPJMarginTextField extends JMarginTextField {

        private static final long serialVersionUID = 1L;

        @Override
        public void setText(String text) {
            super.setText(text);
            // A null text leaves the previous tooltip in place, while an empty text or an editable
            // field clears it. A change of editability takes effect only at the next setText.
            if (text != null) {
                setToolTipText(!text.isEmpty() && !isEditable() ? text : null);
            }
        }
    }

    public static class TODRTimeDocumentFilter extends TODRConstants.TODRTimeDocumentFilter {

        /**
         * Passes the field and the pattern straight to the TODR filter.
         */
        public TODRTimeDocumentFilter(JTextField todrTimeField, String regex) {
            super(todrTimeField, regex);
        }
    }

    /**
     * Returns the first Viking among the products registered under the session name, or null when
     * there is none.
     */
    private static Viking findViking(String sessionName) {
        List<?> products = Context.getNavigationServicesI().getProductI(sessionName);
        if (products != null) {
            for (Object product : products) {
                if (product instanceof Viking) {
                    return (Viking) product;
                }
            }
        }
        return null;
    }

    private static CPShelfType toShelfType(ControlPlaneType type) {
        // Null maps to SONET_SDH, and every type other than OTN, PHOTONIC and SONET_SDH falls to
        // PROVISIONING_ONLY, including PROV_S, PROV_T and PROV_CS.
        if (type == null) {
            return CPShelfType.SONET_SDH;
        }
        switch (type) {
        case OTN:
            return CPShelfType.OTN;
        case PHOTONIC:
            return CPShelfType.PHOTONIC;
        case SONET_SDH:
            return CPShelfType.SONET_SDH;
        default:
            return CPShelfType.PROVISIONING_ONLY;
        }
    }

    /**
     * Drops every cached shelf info of the session, so the next lookup asks the FSM model again.
     */
    public static void clearShelfTypeInfo(Object session) {
        synchronized (shelfTypeInfo) {
            shelfTypeInfo.remove(String.valueOf(session));
        }
    }

    public static String getServiceType(com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpTypeInfo) {
        // Gives the type's constant name, for example "OTN"; the info must not be null.
        return cpTypeInfo.getCpType().name();
    }

    private static boolean isL0(ControlPlaneType cpType) {
        // True only when the type reports layer L0; a null type is false.
        return cpType != null && CPLayer.L0.equals(cpType.getCPLayer());
    }

    public static boolean isApplicableForL0(CPTypeInfo cpTypeInfo) {
        return cpTypeInfo != null && isL0(cpTypeInfo.getCpType());
    }

    public static boolean isApplicableForL0(com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpTypeInfo) {
        return cpTypeInfo != null && isL0(cpTypeInfo.getCpType());
    }

    public static boolean isProvisioningNode(ControlPlaneType cpType) {
        // Only the three provisioning types count; PHOTONIC, OTN and SONET_SDH do not.
        return ControlPlaneType.PROV_S.equals(cpType) || ControlPlaneType.PROV_T.equals(cpType)
                || ControlPlaneType.PROV_CS.equals(cpType);
    }

    public static boolean isProvisioningOnlyShelf(CPTypeInfo cpTypeInfo) {
        return isProvisioningNode(cpTypeInfo.getCpType());
    }

    public static boolean isPhotonicsShelf(CPTypeInfo cpTypeInfo) {
        return ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType());
    }

    private static ControlPlaneType getCurrentCpType(String session) {
        // Null when no shelf has been chosen for the session, so isOTNShelf and isSONET_SDHShelf
        // are then both false.
        String shelfId = getCurrentShelfContext(session);
        return shelfId == null ? null : CPTypeInfo.getCPTypeInfo(session, shelfId).getCpType();
    }

    public static boolean isOTNShelf(String session) {
        return ControlPlaneType.OTN.equals(getCurrentCpType(session));
    }

    public static boolean isSONET_SDHShelf(String session) {
        return ControlPlaneType.SONET_SDH.equals(getCurrentCpType(session));
    }

    /** OVPN applies to the OTN layer; it is off when no shelf with OSRP runs an OTN control plane. */
    public static boolean isOvpnFeatureDisabled(Object shelfModel) {
        // Any other model, null included, counts as disabled.
        if (!(shelfModel instanceof VikingShelfModel)) {
            return true;
        }
        OsrpModel osrpModel = ((VikingShelfModel) shelfModel).getOsrpModel();
        // Stops at the first OSRP shelf whose type is OTN; with no OSRP shelves at all the feature
        // is disabled.
        for (Integer shelf : osrpModel.getShelvesWithOsrp()) {
            if (CPShelfType.OTN.equals(osrpModel.getShelfType(shelf))) {
                return false;
            }
        }
        return true;
    }

    public static OsrpModel getOsrpModel(Session session) {
        // The session must be a Viking whose shelf model is a VikingShelfModel, otherwise the
        // casts throw ClassCastException.
        return ((VikingShelfModel) ((Viking) session).getShelfModel()).getOsrpModel();
    }

    public static String getShelfIdFromAid(String aid) {
        return String.valueOf(new VikingId(aid, false, true).getShelfId());
    }

    /** The shelf of an OSRP line AID, with or without the line verb, for example "3" of "OSRPLINE-3-5". */
    public static String getShelfIdFromLineAid(String lineAid) {
        // Returns the first part made only of digits, or "" when no part is.
        for (String part : lineAid.split("-")) {
            if (part.matches("\\d+")) {
                return part;
            }
        }
        return "";
    }

    public static String checkAndAppendBayShelfIDForOSRP(Viking viking, String aid) {
        // The AID comes back unchanged when there is no Viking, no AID, or the product does not
        // support bay ids.
        if (viking == null || aid == null || !viking.isBayIDSupported()) {
            return aid;
        }
        // An AID that starts with a digit has no verb, so "OSRP-" is added for appendBayId to work
        // on and cut off again afterwards.
        if (!aid.isEmpty() && Character.isDigit(aid.charAt(0))) {
            return viking.appendBayId("OSRP-" + aid).substring("OSRP-".length());
        }
        return viking.checkAndAppendBayShelfID(aid);
    }

    public static boolean isCascDTL(String aid) {
        // Matches anywhere in the AID, ignoring case.
        return aid != null && aid.toUpperCase().contains("CASCDTL");
    }

    public static boolean isBaseLink(LinksData linksData) {
        String ovpnId = linksData.getOVPNId();
        // An OVPN id that is null, blank, or "0" once trimmed marks a base link.
        return ovpnId == null || ovpnId.trim().isEmpty() || "0".equals(ovpnId.trim());
    }

    /** The base link of a virtual link is the leading number of its id, for example "5" of "5.2". */
    public static String getBaseLnkIdFromVrtlLnkId(String virtualLinkId) {
        if (virtualLinkId == null) {
            return "";
        }
        // Counts the leading digits. An id with none, such as "L5", is returned whole, and ""
        // stays "".
        int end = 0;
        while (end < virtualLinkId.length() && Character.isDigit(virtualLinkId.charAt(end))) {
            end++;
        }
        return end == 0 ? virtualLinkId : virtualLinkId.substring(0, end);
    }

    public static boolean isEnabled(String choice) {
        // A null choice is not enabled.
        return choice != null && TODRConstants.Util.isEnabled(choice);
    }

    public static List<String> removeDelimiters(String value, char delimiter) {
        List<String> values = new ArrayList<>();
        if (value != null) {
            // The delimiter is quoted, so characters such as '.' or '|' split literally. Parts are
            // trimmed and blank ones dropped, so "a, ,b" with ',' gives [a, b].
            for (String part : value.split(Pattern.quote(String.valueOf(delimiter)))) {
                if (!part.trim().isEmpty()) {
                    values.add(part.trim());
                }
            }
        }
        return values;
    }

    /** Maps the selected rows of the old data to the rows holding the same items in the new data. */
    public static <T> List<Integer> getSelectedRowsAfterUpdation(List<Integer> selectedRows, List<T> oldData,
            List<T> newData) {
        List<Integer> rows = new ArrayList<>();
        if (selectedRows != null && oldData != null && newData != null) {
            for (Integer row : selectedRows) {
                // Null, negative and out-of-range old rows are skipped.
                if (row != null && row >= 0 && row < oldData.size()) {
                    // indexOf uses equals and takes the first match, so items must compare equal
                    // across both lists, and items missing from the new data lose their selection.
                    // Old rows [0, 2] over [x, y, z] with new data [z, x] give [1, 0].
                    int index = newData.indexOf(oldData.get(row));
                    if (index >= 0) {
                        rows.add(index);
                    }
                }
            }
        }
        return rows;
    }

    public static String getCTPMode(EquipmentModelI eqptModel, int shelfNumber, String aid) {
        // First looks the AID up as given.
        FacilityI facility = eqptModel == null || aid == null ? null : eqptModel.getFacilityModel().getFacility(aid);
        if (facility == null && aid != null && eqptModel != null) {
            // If that fails, the shelf number is put after the first dash, so AID "ETH-5" on shelf
            // 2 is retried as "ETH-2-5".
            int dash = aid.indexOf('-');
            if (dash > 0) {
                facility = eqptModel.getFacilityModel().getFacility(
                        aid.substring(0, dash + 1) + shelfNumber + aid.substring(dash));
            }
        }
        // Gives "" when neither lookup finds a facility or the facility has no CTPMODE value.
        Object mode = facility == null ? null : facility.getAttributes().getPropertyValue("CTPMODE");
        return mode == null ? "" : mode.toString();
    }

    /** A TL1 time such as "2021-03-04-10-20-30" as "2021-03-04 10:20:30"; other values as they are. */
    public static String getLineCleanTimeInCalendar(String tl1Time) {
        if (tl1Time == null) {
            return "";
        }
        // Splits on dashes and colons. The value is converted only when it has exactly six parts
        // and nothing but digits, dashes and colons; anything else comes back as it was.
        String[] parts = tl1Time.trim().split("[-:]");
        if (parts.length != 6 || !tl1Time.trim().matches("[\\d:-]+")) {
            return tl1Time;
        }
        int year = Integer.parseInt(parts[0]);
        Calendar calendar = Calendar.getInstance();
        // Clearing first keeps milliseconds and other fields of the current time out of the
        // result.
        calendar.clear();
        // Two-digit years are read as 20xx, so "21-03-04-10-20-30" gives 2021-03-04 10:20:30. The
        // month is lowered by one because Calendar months start at 0, and a lenient calendar rolls
        // out-of-range fields over, so month 13 becomes January of the next year.
        calendar.set(year < 100 ? 2000 + year : year, Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]),
                Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), Integer.parseInt(parts[5]));
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }

    /** A deep copy made through serialization. */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T copyObject(T object) {
        // The object and everything it references must be serializable; any failure is rethrown as
        // IllegalStateException wrapping the cause.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static BufferedImage convertToBufferedImage(Image image) {
        // A BufferedImage is returned as it is, not copied.
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        // The size is at least 1 by 1, because getWidth and getHeight give -1 while the size is
        // not yet known.
        BufferedImage buffered = new BufferedImage(Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = buffered.createGraphics();
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();
        return buffered;
    }

    public static void copyDataToSystemClipboard(String data) {
        StringSelection selection = new StringSelection(data);
        // The selection also acts as the clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    public static String getErrorMessage(OperationErrorHash errors) {
        StringBuilder message = new StringBuilder();
        // Only OperationError values are used, each on its own line as "log: user", in the map's
        // iteration order.
        for (Object value : errors.values()) {
            if (value instanceof OperationError) {
                OperationError error = (OperationError) value;
                message.append(message.length() > 0 ? "\n" : "").append(error.errorLogText).append(": ")
                        .append(error.userErrorText);
            }
        }
        return message.toString();
    }

    public static Comparator<String> getLagAidComparator() {
        return (first, second) -> {
            String[] a = first.split("-");
            String[] b = second.split("-");
            // Compares the dash-separated parts in turn, as numbers when both are all digits. So
            // "LAG-2-9" sorts before "LAG-2-10", where plain string order would reverse them.
            for (int i = 0; i < Math.min(a.length, b.length); i++) {
                int result = a[i].matches("\\d+") && b[i].matches("\\d+")
                        ? Long.compare(Long.parseLong(a[i]), Long.parseLong(b[i])) : a[i].compareTo(b[i]);
                if (result != 0) {
                    return result;
                }
            }
            // When all shared parts are equal, the AID with fewer parts comes first.
            return Integer.compare(a.length, b.length);
        };
    }

    public static Comparator<AvailableSNCTableRowEntry> getSNCAidComparator() {
        // Orders rows by SNC id with the same part-by-part rule.
        return (first, second) -> getLagAidComparator().compare(first.getSncId(), second.getSncId());
    }

    public static void runFXTask(Runnable task) {
        // Runs the task at once on the FX thread and queues it otherwise, so a caller off that
        // thread cannot expect it to have run on return.
        if (Platform.isFxApplicationThread()) {
            task.run();
        } else {
            Platform.runLater(task);
        }
    }

    public static void runSwingTask(Runnable task) {
        // Follows the same rule for the Swing event thread.
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeLater(task);
        }
    }

    private static Frame getFrame(Object parent) {
        // An application gives its own frame, a component gives the frame containing it, and
        // anything else gives the default frame.
        if (parent instanceof ApplicationI) {
            return Context.getFrame((ApplicationI) parent);
        }
        if (parent instanceof Component) {
            return JOptionPane.getFrameForComponent((Component) parent);
        }
        return Context.getFrame();
    }

    public static void showErrorDialog(Object parent, String title, String message) {
        OptionDialog.showError(getFrame(parent), title, message, Options.OK);
    }

    /**
     * Unlike the three-argument form, the caller chooses whether the dialog blocks; with modal
     * true, setVisible returns only when it closes.
     */
    public static void showErrorDialog(String title, String message, Object parent, boolean modal) {
        WarningDialog dialog = new WarningDialog(getFrame(parent), title, message, Options.OK, OptionDialog.ERROR);
        dialog.setModal(modal);
        dialog.setVisible(true);
    }

    public static void showInfoDialog(String title, String message, Object parent) {
        new WarningDialog(getFrame(parent), title, message, Options.OK, OptionDialog.INFORM).setVisible(true);
    }

    public static void showMessageDialog(String title, String message, Component parent) {
        // Delegates to showInfoDialog, so the message shows as information, not as an error.
        showInfoDialog(title, message, parent);
    }

    public static String showConfirmationDialog(String title, String message, Object parent) {
        // The answer comes back as text, with no as the default choice.
        return String.valueOf(OptionDialog.showWarning(getFrame(parent), title, message, Options.YES_NO, Options.no));
    }

    public static boolean popupConfirmation(String title, String message, Object parent) {
        // True only when that text equals Options.yes.
        return Options.yes.equals(showConfirmationDialog(title, message, parent));
    }

    public static void showFxErrorDialog(String title, String header, String message) {
        runFXTask(() -> {
            Alert alert = new Alert(Alert.AlertType.ERROR, message, ButtonType.OK);
            alert.setTitle(title);
            alert.setHeaderText(header);
            alert.showAndWait();
        });
    }

    /** Asks a yes or no question in JavaFX and hands the answer to the operation. */
    public static void showConfirmationDialog(PerformOperationI operation, String type, String title, String message) {
        runFXTask(() -> {
            Alert alert = new Alert(Alert.AlertType.CONFIRMATION, message, ButtonType.YES, ButtonType.NO);
            alert.setTitle(type);
            alert.setHeaderText(title);
            // Closing the alert without pressing a button counts as NO.
            boolean yes = alert.showAndWait().filter(ButtonType.YES::equals).isPresent();
            // The answer reaches the operation on the FX thread.
            operation.doConfirmOperation(yes ? PMFxAlertDialogs.Response.YES : PMFxAlertDialogs.Response.NO);
        });
    }

    public static void setHelpIdForAllComponentsUnderRootComponent(Component root, String helpId, JDialog dialog) {
        HelpSystem.setHelpIDForAll(root, helpId);
        if (dialog != null) {
            HelpSystem.setHelpIDForAll(dialog, helpId);
        }
    }

    public static void setTtipOnComboBox(JComboBox<?> comboBox) {
        // The tooltip follows each selection change; it stays unset until the first action event.
        comboBox.addActionListener(e -> comboBox.setToolTipText(
                comboBox.getSelectedItem() == null ? null : comboBox.getSelectedItem().toString()));
    }

    public static void hideOvpnIdColumnForNonOtnShelves(SMTable smTable) {
        JTable table = smTable.getTable();
        // Walks backwards, so removing a column does not shift the ones still to be checked.
        // Columns leave only the view's column model, and the table model keeps its data. Any
        // column headed "OVPN ID" is removed whenever this is called; the caller decides for which
        // shelves.
        for (int i = table.getColumnModel().getColumnCount() - 1; i >= 0; i--) {
            TableColumn column = table.getColumnModel().getColumn(i);
            if ("OVPN ID".equals(String.valueOf(column.getHeaderValue()))) {
                table.removeColumn(column);
            }
        }
    }

    /** Shows each component of the set only for the shelf types its decorator names. */
    public static void handleComponentDisplay(Set<ComponentDecorator<? extends JComponent>> componentSet,
            CPShelfType shelfType) {
        for (ComponentDecorator<? extends JComponent> decorator : componentSet) {
            // Null components are skipped, and a decorator with no types hides its component.
            if (decorator.getComponent() != null) {
                decorator.getComponent().setVisible(decorator.isApplicable(shelfType));
            }
        }
    }

    public static void handleComponentDisplay(Set<ComponentDecorator<? extends JComponent>> componentSet,
            ControlPlaneType cpType) {
        for (ComponentDecorator<? extends JComponent> decorator : componentSet) {
            if (decorator.getComponent() != null) {
                decorator.getComponent().setVisible(decorator.isApplicable(cpType));
            }
        }
    }

    /**
     * Package-visible, so ComponentDecorator uses the same mapping as the rest of this class.
     */
    static CPShelfType getShelfType(ControlPlaneType cpType) {
        return toShelfType(cpType);
    }

    public static FilterDocument setDocumentFilter(double min, double max, JTextField textField) {
        DoubleFilterDocument document = new DoubleFilterDocument();
        document.setMinValue(min);
        document.setMaxValue(max);
        // The field gets a new, empty document, so its earlier text and any listeners on the old
        // document are left behind.
        textField.setDocument(document);
        return document;
    }

    public static FilterDocument setDocumentFilter(JTextField textField, char[] allowedChars, Integer maxChars) {
        // This form always passes true for specialAllowed.
        return setDocumentFilter(textField, allowedChars, maxChars, true);
    }

    public static FilterDocument setDocumentFilter(JTextField textField, char[] allowedChars, Integer maxChars,
            boolean specialAllowed) {
        FilterDocument document = new FilterDocument();
        document.setSpecialChars(allowedChars);
        if (specialAllowed) {
            document.setSpecialAllowed();
        }
        if (maxChars != null) {
            // No length limit is set when maxChars is null.
            document.setMaxChars(maxChars);
        }
        textField.setDocument(document);
        return document;
    }

    /** A numeric range filter that also keeps the whole text matching the OVPN id pattern. */
    public static void setOvpnIdDocumentFilter(double min, double max, JTextField textField, String regex) {
        textField.setDocument(new DoubleFilterDocument() {

            private static final long serialVersionUID = 1L;

            @Override
            public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
                // Builds the text as it would read after the insertion. The insertion goes through
                // only if that whole text matches the regex or is exactly "0"; otherwise it is
                // silently dropped. Removals are not checked here.
                String current = getText(0, getLength());
                String result = current.substring(0, offset) + text + current.substring(offset);
                if (result.matches(regex) || "0".equals(result)) {
                    // An accepted insertion still passes through the numeric document's own
                    // handling, with the limits set below.
                    super.insertString(offset, text, attributes);
                }
            }
        });
        ((DoubleFilterDocument) textField.getDocument()).setMinValue(min);
        ((DoubleFilterDocument) textField.getDocument()).setMaxValue(max);
    }

    public static void addShelfIdSelectionListener(String session, ControlPlaneShelfSelectionListenerIntf listener) {
        synchronized (shelfSelectionListeners) {
            List<ControlPlaneShelfSelectionListenerIntf> listeners = shelfSelectionListeners.computeIfAbsent(session,
                    k -> new ArrayList<>());
            // A listener already registered for the session, judged by equals, is not added again.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void clearShelfSelectionListenerInfo(String session) {
        synchronized (shelfSelectionListeners) {
            // The shelf context is dropped with the listeners under the same lock, so a later
            // getCurrentShelfContext gives null.
            shelfSelectionListeners.remove(session);
            currentShelfContext.remove(session);
        }
    }

    public static String getCurrentShelfContext(String session) {
        synchronized (shelfSelectionListeners) {
            return currentShelfContext.get(session);
        }
    }

    /** Records the shelf chosen in one application and hands it to the others of the session. */
    public static void setShelfIDForAppLevel(String session, String shelfId) {
        List<ControlPlaneShelfSelectionListenerIntf> listeners;
        synchronized (shelfSelectionListeners) {
            // put stores the new shelf and returns the old one, and when they are equal no one is
            // notified. shelfId must not be null.
            if (shelfId.equals(currentShelfContext.put(session, shelfId))) {
                return;
            }
            // The listeners are copied under the lock and called outside it, on the caller's
            // thread and in registration order, so a listener may add or remove listeners while
            // being told.
            listeners = new ArrayList<>(shelfSelectionListeners.getOrDefault(session, new ArrayList<>()));
        }
        for (ControlPlaneShelfSelectionListenerIntf listener : listeners) {
            listener.appLevelShelfIDChanged(shelfId);
        }
    }

    /** Sends the operations as one bulk request through the model, which hands on its result. */
    public static void sendBulkTL1Request(List<Operation> operations, Session session, CommonModel<?, ?, ?, ?> model,
            boolean sequential) {
        BulkTL1Operation bulkOperation = new BulkTL1Operation(session);
        // The list is copied, so later changes to the caller's list do not reach the running
        // operation.
        bulkOperation.setOperations(new ArrayList<>(operations));
        if (sequential) {
            // Sequential mode allows one operation at a time; otherwise the parent's parallel
            // setting applies.
            bulkOperation.setParallelOperations(1);
        }
        // The caller learns the outcome through the model, and each failure with an error is also
        // collected in the bulk operation.
        model.execute(bulkOperation);
    }
}
