/*
 * Runs the SPLI delete, enter and edit TL1 commands against a shelf's AID and passes each outcome
 * to a caller-supplied listener. Each method picks a verb and a fixed command id (110 delete, 111
 * enter, 112 edit). The methods that take a parameter Vector pass it to doCommand, which builds a
 * BasicTL1Operation on the inherited session, attaches a completion listener and executes it.
 * Results arrive through handleTL1Complete on the Swing event thread.
 */
package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandListener;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import com.jalnovel.optical.viking.util.TL1Model;
import com.jalnovel.tnui.protocol.Session;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Sends SPLI commands for the session given to the constructor.
 */
public class SPLIModel extends TL1Model
{
    private static final String DLT_SPLI = "DLT-SPLI";

    private static final String ENT_SPLI = "ENT-SPLI";

    private static final String ED_SPLI = "ED-SPLI";

    public SPLIModel(Session oSession)
    {
        super(oSession);
    } // end of SPLIModel()

    protected void deleteSPLI(TL1CommandListener cmdListener, MemberShelf currentShelf)
    {
        // Runs DLT-SPLI against the selected shelf's AID with the listener for completion.
        // currentShelf must not be null.
        doCommand(DLT_SPLI, currentShelf.getAID(), cmdListener, 110);
    } // end of deleteSPLI()

    /**
     * Same as the two-argument delete but also sends params. Their elements are expected to be
     * TL1CommandParameter, because doCommand's cast of the raw Vector does not check them.
     */
    protected void deleteSPLI(TL1CommandListener cmdListener, MemberShelf currentShelf, Vector params)
    {
        doCommand(DLT_SPLI, currentShelf.getAID(), params, cmdListener, 110);
    }

    protected void addSPLI(TL1CommandListener cmdListener, MemberShelf currentShelf, Vector params)
    {
        // Command id 111 lets the listener tell an ENT-SPLI result apart from delete (110) and
        // edit (112).
        doCommand(ENT_SPLI, currentShelf.getAID(), params, cmdListener, 111);
    }

    protected void editSPLI(TL1CommandListener cmdListener, MemberShelf currentShelf, Vector params)
    {
        doCommand(ED_SPLI, currentShelf.getAID(), params, cmdListener, 112);
    }

    /**
     * Sends the command with its TL1CommandParameter list and reports its end to the listener on
     * the Swing event thread.
     */
    private void doCommand(String verb, String aid, Vector params, final TL1CommandListener listener,
            final int commandId)
    {
        BasicTL1Operation op = new BasicTL1Operation(moSession);
        op.setCommand(verb);
        op.setAID(aid);
        op.setParameters((Vector<TL1CommandParameter>) params);
        op.add(new CommandListenerI()
        {
            public void operationCompleted(Operation operation, Object obj)
            {
                // Detaching on each end callback keeps this anonymous listener from firing again
                // for the same operation.
                operation.remove(this);
                report(new TL1CommandResult(commandId, true, listener));
            }

            public void operationFailed(Operation operation, OperationError error, Object obj)
            {
                operation.remove(this);
                // A failed result carries the error's log text so the listener can show why the
                // command was rejected.
                report(new TL1CommandResult(commandId, false, error.errorLogText, listener));
            }

            public void operationCancelled(Operation operation, Object obj)
            {
                // A cancelled command detaches but reports nothing, so the listener gets no result
                // in this case.
                operation.remove(this);
            }

            public void operationProgress(Operation operation, String progressText, Object obj)
            {
            }

            public void operationStarted(Operation operation, Object obj)
            {
            }

            private void report(final TL1CommandResult result)
            {
                // Hands the result to the event thread, whichever thread the operation calls back
                // on.
                SwingUtilities.invokeLater(() -> listener.handleTL1Complete(result));
            }
        });
        // The listener is attached before execute, so a completion is never missed.
        op.execute();
    }
}
