/*
 * Builds an ordered chain of TL1 operations for one edited line. It first compares the edited
 * values with the line stored in the model, and the chain always ends with a retrieve of that
 * line. Steps run one at a time, and the chain stops at the first failure. operationCompleted
 * keeps the first line returned by the retrieve as editedLine, then passes each completion on to
 * the base class.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Edit the line, then refresh it and update the table.
 *
 */
public class EditRetrieveLineOperation extends RefreshMultipleOperation implements LineContants {

    /** Saved edited line */
    private LineData editedLine;

    public EditRetrieveLineOperation(Session s, LineModel model, LineData line, CPTypeInfo cpTypeInfo) {
        super(s, model);

        // Run in serial mode, stop if one fails
        setParallelOperations(1);
        setAbortOnFailure(true);

        // Any non-empty primary state counts as a state change, even one equal to the current
        // state.
        boolean isPSTChange = false;
        boolean isOtherValueChange = false;
        int oldLineDownTime = 0;
        int editedLineDownTime = 0;

        if ((line.getPrimaryState() != null) && !line.getPrimaryState().equals("")) {
            isPSTChange = true;
        }
        // Both hold-off times default to 0, and an empty string leaves them at 0. Example: a
        // stored "10" and an edited "" compare as 10 against 0 and count as a change. A
        // non-numeric value throws NumberFormatException.
        if ((null != model.getLineData(line.getAid(), cpTypeInfo).getLineDownHoldOffTime())
                && (null != line.getLineDownHoldOffTime())) {
            if (!model.getLineData(line.getAid(), cpTypeInfo).getLineDownHoldOffTime().equals("")) {
                oldLineDownTime = Integer.parseInt(model.getLineData(line.getAid(), cpTypeInfo).getLineDownHoldOffTime());
            }
            if (!line.getLineDownHoldOffTime().equals("")) {
                editedLineDownTime = Integer.parseInt(line.getLineDownHoldOffTime());
            }
        }
        // Only the label is compared with the stored line. Each other field counts as changed
        // whenever it is non-empty.
        if ((!line.getLabel().equals(model.getLineData(line.getAid(), cpTypeInfo).getLabel())) || (!line.getCommonId().equals(""))
                || (!line.getOOBCommonId().equals("")) || (!line.getOsrpLink().equals("")) || (!line.getSpanLossValue().equals(""))
                || (!line.getBwLockOut().isEmpty()) || (!line.getIgnoreFaultValue().isEmpty()) || (oldLineDownTime != editedLineDownTime)
                || (!line.getMajorHighFiberLossActionValue().isEmpty()) || (!line.getAPRActionValue().isEmpty()) || (!line.getUnblockValue().isEmpty())
                || (!line.getPSNCMismatchActionValue().isEmpty())) {
            isOtherValueChange = true;
        }
        // With both kinds of change, IS sends the edit and then a reset, while OOS sends a remove
        // and then the edit. Any other state value adds nothing here, leaving only the retrieve.
        if (isPSTChange && isOtherValueChange) {
            if (line.getPrimaryState().equals("IS")) {
                // If IS is selected
                addOperation(new EditLineOperation(s, model, line, cpTypeInfo));
                // Sends Reset Line Operation
                addOperation(new ResetLineOperation(s, model, line, cpTypeInfo));
            } else if (line.getPrimaryState().equals("OOS")) {
                addOperation(new RemoveLineOperation(s, model, line, cpTypeInfo));
                // Sends Edit Line Operation
                addOperation(new EditLineOperation(s, model, line, cpTypeInfo));
            }
        } else if (isPSTChange) {
            if (line.getPrimaryState().equals("IS")) {
                // Sends Reset Line Operation

                addOperation(new ResetLineOperation(s, model, line, cpTypeInfo));

            } else if (line.getPrimaryState().equals("OOS")) {
                // Sends Remove Line Operation
                addOperation(new RemoveLineOperation(s, model, line, cpTypeInfo));

            }
        } else if (isOtherValueChange) {
            addOperation(new EditLineOperation(s, model, line, cpTypeInfo));
        }
        // Always added, using the same verb-dash-AID form that EditLineOperation uses for its AID.
        addOperation(new RetrieveLineOperation(s, model, OSRPLINEVerb.getOSRPLineVerb(cpTypeInfo) + '-' + line.getAid()));

    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        if (operation instanceof RetrieveLineOperation) {
            // A null or empty result leaves editedLine as it was, which is null if no rows have
            // ever come back.
            if ((((RetrieveLineOperation) operation).getLineData() != null) && (((RetrieveLineOperation) operation).getLineData().size() > 0)) {
                editedLine = ((RetrieveLineOperation) operation).getLineData().get(0);
            }

        }
        super.operationCompleted(operation, obj);
    }

    /**
     * Stays null until a retrieve has returned at least one line.
     */
    LineData getEditedLine() {
        return editedLine;
    }

}// EditRetrieveLineOperation
