/*
 * Keeps a list of SSL key pairs, matched by their text, behind an SSLKeysTableModel that is handed
 * this model in the constructor. Adding, removing and clearing each lock the list, change it, then
 * notify the table on the Swing event thread; getData hands out a copy taken under the same lock.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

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
 * The SSL keys of the shelves of one NE, one key pair per shelf, and the table that shows them.
 */
class SSLKeysModel extends DataModel implements KeysModelI {

    private final List<SSLKeyPair> keys = new ArrayList<SSLKeyPair>();

    private final SSLKeysTableModel tableModel;

    SSLKeysModel(Viking viking) {
        super(viking);
        tableModel = new SSLKeysTableModel(viking);
        tableModel.setKeysModel(this);
    }

    Viking getSession() {
        return (Viking) session;
    }

    /** Adds the key pairs, each replacing the one held for the same shelf. */
    public void addKeyPairs(Collection<KeyPairI> keyPairs) {
        synchronized (keys) {
            for (KeyPairI keyPair : keyPairs) {
                // Matching is by toString, so a pair with the same text as a held one replaces it
                // in its row; two such pairs in one call leave only the second.
                int index = indexOf(keyPair.toString());
                if (index >= 0) {
                    keys.set(index, (SSLKeyPair) keyPair);
                } else {
                    keys.add((SSLKeyPair) keyPair);
                }
            }
        }
        // Fired after the lock is released.
        fireDataChanged();
    }

    private int indexOf(String aid) {
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).toString().equals(aid)) {
                return i;
            }
        }
        return -1;
    }

    public List<SSLKeyPair> getData() {
        synchronized (keys) {
            return new ArrayList<SSLKeyPair>(keys);
        }
    }

    /** The key pair shown in the table row, or null. */
    SSLKeyPair getKeyPairAt(int row) {
        synchronized (keys) {
            // Rows out of range, such as -1, give null rather than an exception.
            return row >= 0 && row < keys.size() ? keys.get(row) : null;
        }
    }

    public void removeKeyPair(KeyPairI keyPair) {
        synchronized (keys) {
            // Removes the first equal pair only; the table is notified even when nothing matched.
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
        // Listeners run at once on the event thread; from any other thread the notice is queued
        // onto that thread instead.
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
