package com.jalnovel.optical.viking.security;

import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.Hashtable;
import java.util.Map;

/**
 * Retrieves or edits the security defaults of the shelves for a SecurityDefaultsModel, one TL1
 * command after the other: the defaults with RTRV-ATTR-SECUDFLT and SET-ATTR-SECUDFLT, the custom
 * password rules with RTRV-SECU-PWDRLS and ED-SECU-PWDRLS.
 */
class SecuritySequentialSet extends SequentialCommandSet implements SecurityDefaultsResourceAdapter {

    /**
     * Named parameters of both set commands go in input block 6.
     */
    private static final int NAMED_BLOCK = 6;

    private static final String ALL_SHELVES = "ALL";

    private final SecurityDefaultsModel model;

    /**
     * Set by addCommand and never cleared. It decides whether completion and errors are reported
     * as a retrieval or as an edit.
     */
    private boolean retrieval = false;

    SecuritySequentialSet(SecurityDefaultsModel model) {
        super(model.getSession());
        this.model = model;
    }

    /**
     * Adds the retrieval of the defaults and the custom rules of every shelf.
     */
    void addCommand() {
        retrieval = true;
        // The defaults are read before the custom rules; each fills its own part of the model.
        add(new Retrieve("RTRV-ATTR-SECUDFLT", false));
        add(new Retrieve("RTRV-SECU-PWDRLS", true));
    }

    void addDefaultsCommand(Hashtable<String, String> newData, int shelf, boolean applyToAllShelves) {
        add(new Edit("SET-ATTR-SECUDFLT", newData, shelf, applyToAllShelves, false));
    }

    void addCustomCommand(Hashtable<String, String> newData, int shelf, boolean applyToAllShelves) {
        add(new Edit("ED-SECU-PWDRLS", newData, shelf, applyToAllShelves, true));
    }

    @Override
    protected void completed() {
        // Edits report to the model from their own parse, so completion is announced only for a
        // retrieval.
        if (retrieval) {
            model.fireRetrievalCompleted();
        }
    }

    @Override
    public void flowControlled(InputCommand command) {
        failed(command, session.handleFlowControl());
    }

    @Override
    public void handleError(InputCommand command, String errorDescription) {
        failed(command, session.handleError(errorDescription));
    }

    @Override
    public void handleTimeout(InputCommand command) {
        failed(command, session.handleTimeout());
    }

    /**
     * Drops the commands not yet sent and reports the failure to the model.
     */
    private void failed(InputCommand command, String message) {
        // abort drops the commands not yet sent, so no edit after a failure is applied.
        abort();
        // The short message is "COMMAND: message"; the full one is the session's message alone.
        ModelError error = new ModelError(command.getCommandText() + ": " + message, message);
        if (retrieval) {
            model.fireRetrievalError(error);
        } else {
            model.fireOperationError(error);
        }
    }

    /**
     * A command of this set; the set reports its errors.
     */
    private abstract class SecurityCommand extends InputCommand {

        SecurityCommand(String command) {
            super(command, model.getSession());
        }

        /**
         * These are left empty so each failure is reported once, by the set's handlers above.
         */
        @Override
        protected void handleError(String codes) {
        }

        @Override
        protected void flowControlled() {
        }

        @Override
        protected void handleTimeOut() {
        }
    }

    /**
     * Reads the settings of each shelf, one shelf a line: SHELF-n:NAME=VALUE,...
     */
    private class Retrieve extends SecurityCommand {

        private final boolean custom;

        Retrieve(String command, boolean custom) {
            super(command);
            this.custom = custom;
            setAID(ALL_SHELVES);
        }

        @Override
        protected void parse() {
            while (parsedReplies.hasMoreElements()) {
                TL1Line line = parsedReplies.nextElement();
                // For example, "SHELF-3" gives the items "SHELF" and "3"; the last item is the
                // shelf number.
                String[] aid = line.getCompoundItems(0, 0);
                int shelf;
                try {
                    shelf = Integer.parseInt(aid[aid.length - 1]);
                } catch (RuntimeException e) {
                    // A line whose AID does not end in a number, or has no items, is skipped
                    // rather than ending the parse.
                    continue;
                }
                while (line.hasMoreNameItems()) {
                    TL1Token token = line.getNextNameItem();
                    if (custom) {
                        model.addCustom(shelf, token.key, token.value);
                    } else {
                        model.addDefault(shelf, token.key, token.value);
                    }
                }
            }
        }
    }

    /**
     * Sets the given settings on one shelf or on all of them, and hands them to the model once
     * the network element has taken them.
     */
    private class Edit extends SecurityCommand {

        private final Hashtable<String, String> newData;
        private final int shelf;
        private final boolean applyToAllShelves;
        private final boolean custom;

        Edit(String command, Hashtable<String, String> newData, int shelf, boolean applyToAllShelves,
                boolean custom) {
            super(command);
            this.newData = newData;
            this.shelf = shelf;
            this.applyToAllShelves = applyToAllShelves;
            this.custom = custom;
            setAID(applyToAllShelves ? ALL_SHELVES : "SHELF-" + shelf);
            // Hashtable order is unspecified, so the order of the parameters in the command is
            // too.
            for (Map.Entry<String, String> entry : newData.entrySet()) {
                setParameter(NAMED_BLOCK, entry.getKey(), entry.getValue());
            }
        }

        @Override
        protected void parse() {
            // The model is updated only once the network element has completed the command, so a
            // denied edit leaves it unchanged.
            if (response.isComplete()) {
                if (custom) {
                    model.editCustomCompleted(newData, shelf, applyToAllShelves);
                } else {
                    model.editCompleted(newData, shelf, applyToAllShelves);
                }
            }
        }
    }
}
