package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;

import java.util.Hashtable;

/**
 * Sets the timing references of the current timing group with SET-TMREFIN.
 */
public class SetTimingReference extends SyncCommand {

    /**
     * The names of the four reference parameters of SET-TMREFIN.
     */
    private static final String[] REFERENCES = { "FIRST", "SECOND", "THIRD", "FOURTH" };

    /**
     * Deprovisions every reference of the current timing group, setting each to NONE.
     */
    public SetTimingReference(Session owner, SyncModel syncModel) {
        this(owner, noReferences(), syncModel);
    }

    /**
     * @param references the references to set, by FIRST to FOURTH
     */
    public SetTimingReference(Session owner, Hashtable references, SyncModel syncModel) {
        super(owner, "SET-TMREFIN", 11, syncModel);
        // The timing group is fixed when the command is made. A later change of group does not
        // move it.
        setAID(syncModel.getCurrentTimingGroup());
        setBlk6Parameters(references);
    }

    private static Hashtable noReferences() {
        Hashtable references = new Hashtable(REFERENCES.length);
        for (String reference : REFERENCES) {
            // Each reference gets its own NONE constant.
            references.put(reference, new Constant("NONE"));
        }
        return references;
    }
}
