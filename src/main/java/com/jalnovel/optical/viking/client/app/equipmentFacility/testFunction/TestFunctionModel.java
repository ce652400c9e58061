package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction;

import javax.swing.SwingUtilities;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.util.TL1CommandListener;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import com.jalnovel.optical.viking.util.TL1Model;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Sends the loopback commands of one facility for TestFunctionController:
 * <ul>
 * <li>operate: OPR-LPBK-&lt;rate&gt; on the facility AID with LPBKTYPE=&lt;direction&gt;
 * (command id {@link #OPERATE_LOOPBACK_ID});</li>
 * <li>release: RLS-LPBK-&lt;rate&gt; on the facility AID ({@link #RELEASE_LOOPBACK_ID});</li>
 * <li>retrieve: RTRV-&lt;rate&gt; on the facility AID, reading the LPBKTYPE of an active loopback
 * from the reply ({@link #RETRIEVE_LOOPBACK_ID}, which the controller tests for 4).</li>
 * </ul>
 * &lt;rate&gt; is the key of the facility rate (OC192, ETH10G, OTM2 ...). Each command reports
 * its end to the given listener on the Swing thread, as TL1Model does. The loopback directions
 * offered are FACILITY and TERMINAL.
 */
public class TestFunctionModel extends TL1Model implements TestFunctionResourcesI {

    /**
     * Operate and release ids are reported back in the TL1CommandResult so the listener can tell
     * the commands apart.
     */
    public static final int OPERATE_LOOPBACK_ID = 1;

    public static final int RELEASE_LOOPBACK_ID = 2;

    /** TestFunctionController treats id 4 as the end of the loopback retrieve. */
    public static final int RETRIEVE_LOOPBACK_ID = 4;

    public static final String LPBKTYPE = "LPBKTYPE";

    /** The equipment and facility model of the shelf; the controller reads it directly. */
    public EquipmentFacilityModelI eqpFacModel;

    private EquipmentI moEquipment;

    private FacilityI moFacility;

    private FacilityControllerAdapter moFacController;

    /**
     * Keys FACILITY and TERMINAL; each is sent as the LPBKTYPE value of an operate.
     */
    private final Domain moLBDirection = new Domain(new ConstantI[] {
            new Constant("FACILITY", FACILITY), new Constant("TERMINAL", TERMINAL) });

    /** The direction of the active loopback, or null when none is known. */
    private String loopbackDirection;

    public TestFunctionModel(Session session, EquipmentI equipment, FacilityI facility,
            FacilityControllerAdapter facController, EquipmentFacilityModelI eqpFacModel) {
        super(session);
        this.moEquipment = equipment;
        this.moFacility = facility;
        this.moFacController = facController;
        this.eqpFacModel = eqpFacModel;
    }

    public Session getSession() {
        return moSession;
    }

    public EquipmentI getEquipment() {
        return moEquipment;
    }

    public FacilityI getFacility() {
        return moFacility;
    }

    public FacilityControllerAdapter getFacilityController() {
        return moFacController;
    }

    /**
     * The loopback directions that can be operated (keys FACILITY and TERMINAL).
     */
    public Domain getMoLBDirection() {
        return moLBDirection;
    }

    /**
     * The key of the direction of the active loopback: the one read by the last retrieve, or the
     * one last operated; null after a release or when none is known.
     */
    public String getLoopbackDirection() {
        return loopbackDirection;
    }

    public void operateLoopBack(FacilityI facility, final String loopbackType, TL1CommandListener listener) {
        sendLoopbackCommand("OPR-LPBK-", facility, loopbackType, OPERATE_LOOPBACK_ID, listener);
    }

    public void releaseLoopBack(FacilityI facility, TL1CommandListener listener) {
        sendLoopbackCommand("RLS-LPBK-", facility, null, RELEASE_LOOPBACK_ID, listener);
    }

    public void retrieveLoopback(TL1CommandListener listener) {
        // Cleared first, so a failed retrieve, or a reply without LPBKTYPE, leaves null.
        loopbackDirection = null;
        sendLoopbackCommand("RTRV-", moFacility, null, RETRIEVE_LOOPBACK_ID, listener);
    }

    private void sendLoopbackCommand(String verbPrefix, FacilityI facility, final String loopbackType,
            final int commandId, final TL1CommandListener listener) {
        // Nothing is sent. The failure is still reported later on the Swing thread, like a reply
        // from the element.
        if (facility == null || facility.getRate() == null) {
            report(listener, new TL1CommandResult(commandId, false, ERROR_ENTITY_NOT_EXIST, listener));
            return;
        }
        BasicTL1Operation op = new BasicTL1Operation(moSession) {
            @Override
            protected void parseLine(TL1Line line) {
                // Only the retrieve reads reply lines. Empty values are ignored, and across
                // several lines the last non-empty value wins.
                if (commandId == RETRIEVE_LOOPBACK_ID) {
                    String type = line.getNamedItemValue(LPBKTYPE);
                    if (type != null && type.length() > 0) {
                        loopbackDirection = type;
                    }
                }
            }
        };
        // For a rate key of OC192 an operate sends OPR-LPBK-OC192 and a retrieve sends RTRV-OC192.
        op.setCommand(verbPrefix + facility.getRate().getKey());
        op.setAID(facility.getAID());
        if (loopbackType != null) {
            op.setParameter(LPBKTYPE, loopbackType);
        }
        op.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object obj) {
                // The listener removes itself, so each operation reports at most once.
                operation.remove(this);
                // The direction changes only on success; a failed operate or release keeps the
                // previous value.
                if (commandId == OPERATE_LOOPBACK_ID) {
                    loopbackDirection = loopbackType;
                } else if (commandId == RELEASE_LOOPBACK_ID) {
                    loopbackDirection = null;
                }
                report(listener, new TL1CommandResult(commandId, true, listener));
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                operation.remove(this);
                // userErrorText is preferred and errorLogText is the fallback; a null error gives
                // null text.
                String text = error != null ? (error.userErrorText != null ? error.userErrorText : error.errorLogText) : null;
                report(listener, new TL1CommandResult(commandId, false, text, listener));
            }

            public void operationCancelled(Operation operation, Object obj) {
                // A cancelled command reports nothing to the listener and leaves the direction as
                // it was.
                operation.remove(this);
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationStarted(Operation operation, Object obj) {
            }
        });
        op.execute();
    }

    private static void report(final TL1CommandListener listener, final TL1CommandResult result) {
        // With no listener the result is dropped, but the direction updates above still apply.
        if (listener == null) {
            return;
        }
        // Always delivered later on the Swing thread, even for the immediate failure, so the
        // listener never runs inside the calling method.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                listener.handleTL1Complete(result);
            }
        });
    }
}
