package com.jalnovel.optical.viking.manageKeys;

import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;

import java.util.Collection;
import java.util.List;

/**
 * The keys of one Manage Keys tab, and the table model that shows them.
 */
public interface KeysModelI {

    void addKeyPairs(Collection<KeyPairI> keyPairs);

    /**
     * Element i is row i of the table; ManageKeysTableModel counts its rows from this list.
     */
    List<? extends KeyPairI> getData();

    void removeKeyPair(KeyPairI keyPair);

    void clearKeyPairs();

    CommonManageKeysTableModel getTableModel();
}
