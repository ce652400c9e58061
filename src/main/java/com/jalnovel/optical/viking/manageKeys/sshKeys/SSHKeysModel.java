package com.jalnovel.optical.viking.manageKeys.sshKeys;

import com.jalnovel.common.model.DataModel;
import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.manageKeys.CommonManageKeysTableModel;
import com.jalnovel.optical.viking.manageKeys.KeysModelI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The SSH keys of the shelves of one NE, one key pair per shelf, and the table that shows them.
 */
class SSHKeysModel extends DataModel implements KeysModelI {

    private final List<SSHKeyPair> keys = new ArrayList<SSHKeyPair>();

    private final SSHKeysTableModel tableModel;

    SSHKeysModel(Viking viking) {
        super(viking);
        tableModel = new SSHKeysTableModel(viking);
        tableModel.setKeysModel(this);
    }

    Viking getSession() {
        return (Viking) session;
    }

    /** Adds the key pairs, each replacing the one held for the same shelf. */
    public void addKeyPairs(Collection<KeyPairI> keyPairs) {
        // The lock covers both the lookup and the set or add, so two callers cannot both add the
        // same shelf.
        synchronized (keys) {
            for (KeyPairI keyPair : keyPairs) {
                // Any KeyPairI that is not an SSHKeyPair throws ClassCastException here. Pairs are
                // matched on the AID string alone, so a new pair replaces the one held for its
                // shelf whatever its key type.
                int index = getModelIndexForAid(((SSHKeyPair) keyPair).getAid().toString());
                if (index >= 0) {
                    keys.set(index, (SSHKeyPair) keyPair);
                } else {
                    keys.add((SSHKeyPair) keyPair);
                }
            }
        }
        // Fired outside the lock, once per batch, even when the collection is empty.
        fireDataChanged();
    }

    /**
     * Does not lock; callers must already hold the lock on keys.
     */
    private int getModelIndexForAid(String aid) {
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).getAid().toString().equals(aid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the row of the key pair whose AID and key type give the key, or -1
     */
    int getModelIndexForAidKey(String aidKey) {
        synchronized (keys) {
            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i).toString().equals(aidKey)) {
                    return i;
                }
            }
            return -1;
        }
    }

    public List<SSHKeyPair> getData() {
        synchronized (keys) {
            // Returns a copy, so callers can iterate it without the lock while the list changes.
            return new ArrayList<SSHKeyPair>(keys);
        }
    }

    /** The key pair shown in the table row, or null. */
    SSHKeyPair getKeyPairAt(int row) {
        synchronized (keys) {
            return row >= 0 && row < keys.size() ? keys.get(row) : null;
        }
    }

    public void removeKeyPair(KeyPairI keyPair) {
        synchronized (keys) {
            keys.remove(keyPair);
        }
        fireDataChanged();
    }

    public void clearKeyPairs() {
        synchronized (keys) {
            keys.clear();
        }
        fireDataChanged();
    }

    public CommonManageKeysTableModel getTableModel() {
        return tableModel;
    }

    private void fireDataChanged() {
        // Table events must run on the event dispatch thread. On that thread the event fires at
        // once; from any other thread it is queued.
        if (SwingUtilities.isEventDispatchThread()) {
            tableModel.fireTableDataChanged();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    tableModel.fireTableDataChanged();
                }
            });
        }
    }
}
