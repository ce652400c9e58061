package com.jalnovel.optical.viking.intrusionattempthandling;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.security.SecurityDefaultsModel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The lockout list of a shelf: one row per user (user-based intrusion detection, UBIDON) or per
 * channel address (session-based detection), with the address, the user, its type as the NE gives
 * it (column 2), the failed attempts, whether it is locked and for how long still.
 */
public class LockoutTableModel extends CachedTableModel implements IntrusionResourceAdapter {

    private static final long serialVersionUID = 1L;

    private static final String UBIDON = "UBIDON";

    /**
     * Fixed at construction; a change of detection mode takes a new table model.
     */
    private final boolean userBased;

    private final Viking viking;

    public Viking getViking() {
        return viking;
    }

    /**
     * @param defaultsModel the security defaults of the shelves (their intrusion detection mode)
     * @param shelfNumber the shelf of the list
     * @param viking the session of the NE
     */
    public LockoutTableModel(SecurityDefaultsModel defaultsModel, int shelfNumber, Viking viking) {
        this.viking = viking;
        // Without a defaults model the mode is null, so the list is channel based.
        String mode = defaultsModel == null ? null : defaultsModel.get(shelfNumber, "IDSTATE");
        this.userBased = UBIDON.equalsIgnoreCase(mode);
        // The column order must match the cases of getValue (0 to 5).
        addColumn(intrusionBundle.getStringSafely("view.column.address"), 120);
        addColumn(intrusionBundle.getStringSafely("view.column.user"), 100);
        addColumn(intrusionBundle.getStringSafely("view.column.usertype"), 80);
        addColumn(intrusionBundle.getStringSafely("view.column.attempts"), 70);
        addColumn(intrusionBundle.getStringSafely("view.column.status"), 70);
        addColumn(intrusionBundle.getStringSafely("view.column.remaining"), 90);
    }

    /** Whether the list is of users (else of channel addresses). */
    public boolean isUserBased() {
        return userBased;
    }

    /**
     * Shows the lockouts given.
     */
    public void setRowData(Enumeration data) {
        Vector<IntrudedUser> rows = new Vector<IntrudedUser>();
        // A null enumeration gives an empty table. Entries that are not IntrudedUser are dropped.
        while (data != null && data.hasMoreElements()) {
            Object entry = data.nextElement();
            if (entry instanceof IntrudedUser) {
                rows.add((IntrudedUser) entry);
            }
        }
        super.setRowData(rows);
    }

    /** Whether a user or channel of the list is locked out. */
    public boolean hasInhibitedChannels() {
        for (int row = 0; row < getRowCount(); row++) {
            Object entry = getRow(row);
            // In user-based mode any row counts, locked or not. In channel mode only a locked row
            // counts.
            if (entry instanceof IntrudedUser && (((IntrudedUser) entry).isLocked() || userBased)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object getValue(int modelRow, int modelColumn) {
        Object entry = getRow(modelRow);
        if (!(entry instanceof IntrudedUser)) {
            // Rows of any other type show blank cells.
            return "";
        }
        IntrudedUser user = (IntrudedUser) entry;
        switch (modelColumn) {
        case 0:
            return user.getAddress();
        case 1:
            return user.getUser();
        case 2:
            return user.getUserType();
        case 3:
            return user.getAttempts();
        case 4:
            return intrusionBundle.getStringSafely(user.isLocked() ? "view.status.locked" : "view.status.unlocked");
        case 5:
            return user.getRemainingTime();
        default:
            return "";
        }
    }
}
