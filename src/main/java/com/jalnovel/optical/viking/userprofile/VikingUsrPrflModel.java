package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.userprofile.UserProfile;
import com.jalnovel.tnui.app.userprofile.UsrPrflResource;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user profiles of a network element, one row each, and the users whose last command failed
 * with the error code of that failure.
 */
public class VikingUsrPrflModel extends BasicTableModel implements UsrPrflResource {

    /** Where the self-description says which optional user parameters the element takes. */
    static final String SECURITY_ROOT = "NE_LEVEL_INFO/SECURITY/";

    /** The controller showing this model, or null when none is attached. */
    VikingUsrPrflController.ModelControllerAdapter mcAdapter;

    /**
     * The network element is also the session that the user profile screens send through, as
     * getSession shows.
     */
    private final Viking viking;

    private final List<UserProfile> users = new ArrayList<UserProfile>();

    private final Map<UserProfile, String> erroredUsers = new LinkedHashMap<UserProfile, String>();

    public VikingUsrPrflModel(Viking viking) {
        this.viking = viking;
        addColumn(usrPrflResources.getStringSafely("userId"));
        addColumn(usrPrflResources.getStringSafely("upc"));
        addColumn(usrPrflResources.getStringSafely("user"));
    }

    public Session getSession() {
        return viking;
    }

    public synchronized int getRowCount() {
        return users.size();
    }

    /**
     * Any column past 1 gives the user type. Reads hold the lock, so a concurrent setUsers is
     * never seen half done.
     */
    public synchronized Object getValue(int row, int column) {
        UserProfile user = users.get(row);
        switch (column) {
        case 0:
            return user.getUserId();
        case 1:
            return user.getPrivilegeCode();
        default:
            return user.getUserType();
        }
    }

    /** Shows the users given in place of those shown. */
    void setUsers(List<UserProfile> retrieved) {
        // The lock is held only while the list is swapped. Listeners are told after it is
        // released.
        synchronized (this) {
            users.clear();
            users.addAll(retrieved);
        }
        modelChanged();
    }

    /** @return the user of the row of the model */
    synchronized UserProfile getUser(int row) {
        return users.get(row);
    }

    /** Adds the user; with notify, the controller hears that the add completed. */
    void addUser(UserProfile user, boolean notify) {
        synchronized (this) {
            users.add(user);
        }
        modelChanged();
        if (notify && mcAdapter != null) {
            mcAdapter.getController().addCompleted();
        }
    }

    /** Puts the user in place of the user of the given ID. */
    void editUser(String userId, UserProfile user) {
        synchronized (this) {
            // A row matching both the ID and the type wins. Failing that, the first row of the ID
            // is replaced. With no row at all, the list is unchanged, but listeners are still
            // told.
            int row = findUser(userId, user.getUserType());
            if (row < 0) {
                row = findUser(userId, null);
            }
            if (row >= 0) {
                users.set(row, user);
            }
        }
        modelChanged();
    }

    /**
     * An out-of-range row is ignored. No change event is fired here, so the caller must call
     * modelChanged.
     */
    synchronized void deleteUser(int row) {
        if (row >= 0 && row < users.size()) {
            users.remove(row);
        }
    }

    int findUserLocation(UserProfile user) {
        return findUser(user.getUserId(), user.getUserType());
    }

    /** The row of the user of the ID (and of the type, when one is given), or -1. */
    synchronized int findUser(String userId, String userType) {
        for (int row = 0; row < users.size(); row++) {
            UserProfile user = users.get(row);
            // The ID is compared case-sensitively and the type ignoring case. A null userId
            // matches no row.
            if (user.getUserId().equals(userId)
                    && (userType == null || userType.equalsIgnoreCase(user.getUserType()))) {
                return row;
            }
        }
        return -1;
    }

    void modelChanged() {
        fireTableDataChanged();
    }

    synchronized void addErroredUser(UserProfile user, String error) {
        // A user already present gets the new error but keeps its first place in the order.
        erroredUsers.put(user, error);
    }

    synchronized Map<UserProfile, String> getErroredUsers() {
        // The copy lets callers iterate without the lock, in the order the users failed.
        return new LinkedHashMap<UserProfile, String>(erroredUsers);
    }

    synchronized void clearErroredUsers() {
        erroredUsers.clear();
    }

    /**
     * Whether the network element takes the optional user parameter (such as
     * SECU_USER_USEDEFAULTS), as its self-description says; false when it does not say.
     */
    boolean isExtraParameterSupported(String parameter) {
        Object shelfModel = viking.getShelfModel();
        // Anything other than a ShelfModel counts as having no self-description.
        NESelfDescription description = shelfModel instanceof ShelfModel
                ? ((ShelfModel) shelfModel).getNESelfDescriptionData() : null;
        if (description == null) {
            return false;
        }
        // For example, the path "NE_LEVEL_INFO/SECURITY/SECU_USER_USEDEFAULTS". A missing entry
        // gives null, which counts as false.
        Boolean supported = new SDRequest(description).getBoolean(SECURITY_ROOT + parameter);
        return supported != null && supported.booleanValue();
    }
}
