package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits an equipment, changing its primary state as asked: an equipment taken out of service is
 * removed (RMV-EQPT) before it is edited (ED-EQPT), one put in service is restored (RST-EQPT)
 * after; the operations given after them run last. The state changes accept the errors given as
 * success (SAMS, SAIS: the equipment is already in that state). One operation runs at a time and
 * the first failure stops the others.
 */
public class EditEqpRetreiveOperation extends RefreshMultipleOperation {

    private static final String PRIMARY_STATE = "PRIMARY_STATE";

    /**
     * @param ses the session of the NE
     * @param aid the AID of the equipment
     * @param parameters the parameters to edit, PRIMARY_STATE being the new primary state (IS or
     *            OOS), if any
     * @param followingOperations operations run after the edit (facility edits...), may be empty
     * @param allowableErrors the errors of the state changes taken as success
     * @param eqpModel the equipment model (refreshed by the listener of the operation)
     */
    public EditEqpRetreiveOperation(Session ses, String aid, Map<String, ConstantI> parameters,
            List<? extends Operation> followingOperations, List<String> allowableErrors, EquipmentModelI eqpModel) {
        super(ses);
        setParallelOperations(1);
        // If RMV-EQPT fails, the edit and everything after it are stopped, so the equipment is not
        // edited while still in service.
        setAbortOnFailure(true);
        // A copy, so PRIMARY_STATE is removed from this map and not from the caller's.
        Map<String, ConstantI> editParameters = new HashMap<String, ConstantI>(parameters);
        ConstantI primaryState = editParameters.remove(PRIMARY_STATE);
        String state = primaryState == null ? null : primaryState.getKey();
        // Any state beginning with "IS" counts as in service. Any other non-null state counts as
        // taken out of service.
        boolean inService = state != null && state.startsWith("IS");
        ArrayList<Operation> operations = new ArrayList<Operation>();
        // Removal comes before the edit and restore comes after it. To OOS: RMV-EQPT, ED-EQPT. To
        // IS: ED-EQPT, RST-EQPT. With no state: ED-EQPT only.
        if (state != null && !inService) {
            operations.add(new StateChange(ses, "RMV-EQPT", aid, allowableErrors));
        }
        // No ED-EQPT is sent when the primary state was the only parameter.
        if (!editParameters.isEmpty()) {
            operations.add(new EditEqpOperation(ses, aid, editParameters));
        }
        if (inService) {
            operations.add(new StateChange(ses, "RST-EQPT", aid, allowableErrors));
        }
        // A null list is treated like an empty one.
        if (followingOperations != null) {
            operations.addAll(followingOperations);
        }
        setOperations(operations);
    }

    /**
     * The listener of the operation reads the model itself once the equipment is retrieved again.
     */
    @Override
    protected void fireModelEvent(boolean success) {
        // no model event from here
    }

    /**
     * Removes or restores the equipment; the errors allowed end it as a success.
     */
    private static final class StateChange extends BasicTL1Operation {

        private final List<String> allowableErrors;

        StateChange(Session session, String command, String aid, List<String> allowableErrors) {
            super(session);
            // A null list means no error is accepted.
            this.allowableErrors = allowableErrors == null ? new ArrayList<String>() : allowableErrors;
            setCommand(command);
            setAID(aid);
        }

        @Override
        public void fireOperationFailed(OperationError operationError, Object data) {
            // A null error always fails.
            if (operationError != null && isAllowed(operationError)) {
                fireOperationCompleted(data);
            } else {
                super.fireOperationFailed(operationError, data);
            }
        }

        private boolean isAllowed(OperationError error) {
            for (String code : allowableErrors) {
                // A code matches if it appears anywhere within either text, not only as the whole
                // text.
                if ((error.errorLogText != null && error.errorLogText.contains(code))
                        || (error.userErrorText != null && error.userErrorText.contains(code))) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected String getLocalizedCommand() {
            return CommandResourceAdapter.resources.getStringSafely(commandStr);
        }
    }
}
