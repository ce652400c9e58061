/*
 * Retrieves the SSL public keys of all shelves with an RTRV-SSL-PUBKEY command and turns each
 * response line into an SSLKeyPair. parseLine handles one TL1 line at a time and appends to an
 * internal collection, which getSSLKeys exposes as a read-only view.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

class RtrvSSLPubKey extends BasicTL1Operation {

  private final Collection<SSLKeyPair> sslKeys;

  RtrvSSLPubKey(Session mySession) {
    super(mySession);
    sslKeys = new Vector<SSLKeyPair>(16);
    setCommand("RTRV-SSL-PUBKEY");
    // get all shelves keys
    setAID("ALL");
  }

  protected void parseLine(TL1Line line) {
    if (line == null) {
      return;
    }

    // A line without an AID is dropped. A line with only one block yields a pair holding just the
    // AID and the public key.
    SSLKeyPair keyPair = new SSLKeyPair(null);
    String shelfAid = line.getAID();
    if (shelfAid != null) {
      keyPair.setAid(shelfAid);

      int blockCount = line.getBlockCount();

      //block 1 -- public key
      if (blockCount > 0) {
        keyPair.setPublicKey(line.getItem(1, 0));
      }

      //block 2 -- the parameters.
      if (blockCount > 1) {
        String keyType = line.getNamedItemValue("KEYTYPE");
        int keySize = 0;
        try {
          String keyValue = line.getNamedItemValue("KEYSIZE");
          // A non-numeric KEYSIZE such as "abc" leaves the size at 0; parseInt also throws
          // NumberFormatException for null.
          keySize = Integer.parseInt(keyValue);
        } catch (NumberFormatException e) {
          // do nothing, let the default keySize be 0; 
        }
        String commonName = line.getNamedItemValue("CMN");
        keyPair.setKeyParameters(keyType, keySize, commonName);
        keyPair.setFingerprint(line.getNamedItemValue("FINGERPRINT"));
        keyPair.setExpiry(line.getNamedItemValue("EXPIRY"));
        keyPair.setFingerprintType(line.getNamedItemValue("FPTALGO"));
      }
      sslKeys.add(keyPair);
    }
  }

  Collection<SSLKeyPair> getSSLKeys() {
    // Returns a live read-only view, so pairs parsed after this call also appear in it.
    return Collections.unmodifiableCollection(sslKeys);
  }
}
