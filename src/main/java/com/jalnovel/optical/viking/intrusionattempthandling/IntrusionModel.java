package com.jalnovel.optical.viking.intrusionattempthandling;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The lockouts of the shelf selected: the users (or channel addresses) whose failed login attempts
 * the NE counted, retrieved with the lockout retrieve command. A user can be cleared from the
 * list (which unlocks it), or all the locked channels unlocked at once; the list is retrieved
 * again after either.
 */
public class IntrusionModel extends SharedModel implements IntrusionResourceAdapter {

    /** The operations reported to the observers (their status texts are status.&lt;operation&gt;). */
    public static final String UNLOCK = "UNLOCK";

    /**
     * Operation names passed to observers in fireOperationCompleted and in ModelError.
     */
    public static final String UNLOCKALL = "UNLOCKALL";

    /**
     * Operation name given to retrieval errors only.
     */
    private static final String RETRIEVE = "RETRIEVE";

    /**
     * Replaced as a whole, and only when a retrieve reply is complete.
     */
    private final Vector<IntrudedUser> users = new Vector<IntrudedUser>();

    private MemberShelf currentShelf;

    public IntrusionModel(Session session) {
        super(session);
    }

    public void setShelf(MemberShelf shelf) {
        this.currentShelf = shelf;
    }

    public MemberShelf getCurrentShelf() {
        return currentShelf;
    }

    /** The AID of the shelf the commands address, or "" for the shelf of the session. */
    private String shelfAid() {
        // "" both when no shelf is selected and when the shelf has no AID.
        return currentShelf == null || currentShelf.getAID() == null ? "" : currentShelf.getAID();
    }

    @Override
    public Enumeration getData() {
        // A copy, so a retrieval that replaces the list does not change an enumeration already
        // handed out.
        return new Vector<IntrudedUser>(users).elements();
    }

    @Override
    public int getSize() {
        return users.size();
    }

    @Override
    protected void retrieve() {
        new RetrieveLockouts().send();
    }

    /**
     * Clears a user from the lockout list, unlocking it.
     *
     * @param user the user name
     * @param userType the type of the user, as shown
     * @param shelfAid the AID of the shelf, or "" for that of the session
     */
    public void unlockUser(String user, String userType, String shelfAid) {
        LockoutCommand command = new LockoutCommand(intrusionBundle.getStringSafely("TL1.CLEAR_USER"), UNLOCK);
        // A null or "" argument falls back to the selected shelf's AID.
        command.setAID(shelfAid == null || shelfAid.isEmpty() ? shelfAid() : shelfAid);
        command.setParameter(6, intrusionBundle.getStringSafely("TL1.USERID"), user);
        // The user type is sent only when one is given.
        if (userType != null && !userType.isEmpty()) {
            command.setParameter(6, intrusionBundle.getStringSafely("TL1.USERTYPE"), userType);
        }
        command.send();
    }

    /** Unlocks all the locked channels of the shelf. */
    public void unlockChannels() {
        LockoutCommand command = new LockoutCommand(intrusionBundle.getStringSafely("TL1.UNLOCK_CHANNELS"), UNLOCKALL);
        command.setAID(shelfAid());
        command.send();
    }

    /** Retrieves the lockouts of the shelf. */
    private class RetrieveLockouts extends InputCommand {

        /**
         * Rows gather over every call to parse. The shown list is replaced only once the response
         * is complete, so a partial reply leaves the previous list in place.
         */
        private final Vector<IntrudedUser> read = new Vector<IntrudedUser>();

        RetrieveLockouts() {
            super(intrusionBundle.getStringSafely("TL1.RTRV_LOCKOUT"), IntrusionModel.this.getSession());
            setAID(shelfAid());
        }

        @Override
        protected void parse() {
            while (parsedReplies.hasMoreElements()) {
                TL1Line line = parsedReplies.nextElement();
                String lockState = line.getNamedItemValue(intrusionBundle.getStringSafely("TL1.LOCKED"));
                read.add(new IntrudedUser(line.getNamedItemValue(intrusionBundle.getStringSafely("TL1.ADDRESS")),
                        line.getNamedItemValue(intrusionBundle.getStringSafely("TL1.USERID")),
                        line.getNamedItemValue(intrusionBundle.getStringSafely("TL1.USERTYPE")),
                        line.getNamedItemValue(intrusionBundle.getStringSafely("TL1.ATTEMPTS")),
                        "Y".equalsIgnoreCase(lockState) || "LOCKED".equalsIgnoreCase(lockState)
                                || "YES".equalsIgnoreCase(lockState),
                        line.getNamedItemValue(intrusionBundle.getStringSafely("TL1.REMAINING"))));
            }
            if (response.isComplete()) {
                users.clear();
                users.addAll(read);
                setRefreshTime(response.getDate());
                fireRetrievalCompleted();
            }
        }

        @Override
        protected void handleError(String errorCode) {
            // An error is reported once, when the response is complete.
            if (response.isComplete()) {
                fireRetrievalError(new ModelError(errorCode, session.handleError(errorCode), "", RETRIEVE));
            }
        }

        @Override
        protected void flowControlled() {
            // Flow control and time-out are reported at once, whatever the state of the response.
            fireRetrievalError(new ModelError("flow controlled", intrusionBundle.getStringSafely("error.flow"), "",
                    RETRIEVE));
        }

        @Override
        protected void handleTimeOut() {
            fireRetrievalError(new ModelError("time out", intrusionBundle.getStringSafely("error.timeout"), "",
                    RETRIEVE));
        }
    }

    /** Unlocks a user or the channels; the observers are told the operation. */
    private class LockoutCommand extends InputCommand {

        private final String operation;

        LockoutCommand(String command, String operation) {
            super(command, IntrusionModel.this.getSession());
            this.operation = operation;
        }

        @Override
        protected void parse() {
            while (parsedReplies.hasMoreElements()) {
                // The reply lines are drained but not used; only completion matters here.
                parsedReplies.nextElement();
            }
            if (response.isComplete()) {
                // Observers get UNLOCK or UNLOCKALL, so they can tell which request finished.
                fireOperationCompleted(operation);
            }
        }

        @Override
        protected void handleError(String errorCode) {
            if (response.isComplete()) {
                fireOperationError(new ModelError(errorCode, session.handleError(errorCode), "", operation));
            }
        }

        @Override
        protected void flowControlled() {
            fireOperationError(new ModelError("flow controlled", intrusionBundle.getStringSafely("error.flow"), "",
                    operation));
        }

        @Override
        protected void handleTimeOut() {
            fireOperationError(new ModelError("time out", intrusionBundle.getStringSafely("error.timeout"), "",
                    operation));
        }
    }
}
