/*
 * Turns the difference between the old and new key pairs into a list of TL1 commands, run as one
 * multiple operation with one operation at a time and aborting on failure. Each command carries
 * the new pair's key type and size. A final retrieval of the shelf's public keys reloads the model
 * with the pairs it returns and records its completion time as the refresh time.
 */
package com.jalnovel.optical.viking.manageKeys.sshKeys;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.doc.MultipleOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;

import java.util.ArrayList;

/**
 * Changes the SSH keys of a shelf to the new key pair: the keys entered are set with
 * SET-SSH-PRIVKEY and SET-SSH-PUBKEY; with no key entered, or only the type or size changed, keys
 * of the new type and size are created with CRTE-SSH-KEYS. The shelf's keys are then retrieved
 * again into the model.
 */
class EditSSHKeysOperation extends MultipleOperation implements SSHKeysResource {

    EditSSHKeysOperation(final SSHKeysModel model, VikingSecurity security, SSHKeyPair oldKeyPair,
            SSHKeyPair newKeyPair) {
        super(model.getSession(), sshAdapter.getStringSafely("dialog.title.edit"));
        setModel(model);
        String aid = newKeyPair.getAid().getIdWithType();
        // A key counts as changed only when its new text is non-blank and differs from the old
        // text.
        boolean privateKeyChanged = isChanged(newKeyPair.getPrivateKey(), oldKeyPair.getPrivateKey());
        boolean publicKeyChanged = isChanged(newKeyPair.getPublicKey(), oldKeyPair.getPublicKey());
        // True when either new key holds non-blank text, whether or not that text changed.
        boolean keyEntered = isChanged(newKeyPair.getPrivateKey(), null) || isChanged(newKeyPair.getPublicKey(), null);
        boolean parametersChanged = isChanged(newKeyPair.getKeyType(), oldKeyPair.getKeyType())
                || newKeyPair.getKeySize() != oldKeyPair.getKeySize();
        if (privateKeyChanged) {
            addOperation(setKey("SET-SSH-PRIVKEY", aid, newKeyPair, "PRIVKEY", newKeyPair.getPrivateKey()));
        }
        if (publicKeyChanged) {
            addOperation(setKey("SET-SSH-PUBKEY", aid, newKeyPair, "PUBKEY", newKeyPair.getPublicKey()));
        }
        // Keys are created only when nothing was set above and either no key text remains or the
        // type or size changed; e.g. unchanged keys with the size moved from 1024 to 2048 create
        // keys, two cleared key areas create keys of the same type and size, and unchanged keys
        // with an unchanged type and size send only the retrieval.
        if (!privateKeyChanged && !publicKeyChanged && (!keyEntered || parametersChanged)) {
            addOperation(setKey("CRTE-SSH-KEYS", aid, newKeyPair, null, null));
        }
        final RtrvSSHPubKey retrieve = new RtrvSSHPubKey(model.getSession());
        retrieve.setAID(aid);
        retrieve.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object userObject) {
                // Each outcome removes the listener, so it acts on one run of the retrieval at
                // most.
                operation.remove(this);
                model.addKeyPairs(new ArrayList<KeyPairI>(retrieve.getSSHKeys()));
                model.setRefreshTime(retrieve.getCompletionTime());
            }

            public void operationFailed(Operation operation, OperationError error, Object userObject) {
                operation.remove(this);
            }

            public void operationCancelled(Operation operation, Object userObject) {
                operation.remove(this);
            }

            public void operationProgress(Operation operation, String progress, Object userObject) {
            }

            public void operationStarted(Operation operation, Object userObject) {
            }
        });
        addOperation(retrieve);
        setParallelOperations(1);
        setAbortOnFailure(true);
    }

    private static boolean isChanged(String newKey, String oldKey) {
        // A null or whitespace-only new value never counts as changed; e.g. "  " gives false even
        // when the old value differs.
        return newKey != null && newKey.trim().length() > 0 && !newKey.equals(oldKey);
    }

    private BasicTL1Operation setKey(String command, String aid, SSHKeyPair keyPair, String keyName, String key) {
        BasicTL1Operation op = new BasicTL1Operation(getSession());
        op.setCommand(command);
        op.setAID(aid);
        op.setParameter("KEYTYPE", keyPair.getKeyType());
        op.setParameter("KEYSIZE", Integer.toString(keyPair.getKeySize()));
        if (keyName != null) {
            // Only the set commands carry key text, quoted by the operation; for CRTE-SSH-KEYS the
            // key name is null and only the type and size are sent.
            op.setParameter(keyName, op.getQuotedString(key));
        }
        return op;
    }
}
