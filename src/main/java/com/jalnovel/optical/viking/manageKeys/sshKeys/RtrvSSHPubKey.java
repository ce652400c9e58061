package com.jalnovel.optical.viking.manageKeys.sshKeys;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

/**
 * The RTRV-SSH-PUBKEY command will retrieve all the SSH public keys present on
 * the network element
 * 
 */
class RtrvSSHPubKey extends BasicTL1Operation {

	/**
	 * Collects one key pair per parsed line that has an AID. It holds results across all lines of
	 * the response.
	 */
	private final Collection<SSHKeyPair> sshKeys = new Vector<SSHKeyPair>(16);

	/**
	 * Constructor
	 * 
	 * @param mySession
	 *            Viking session
	 */
	RtrvSSHPubKey(Session mySession) {
		super(mySession);

		// Set up the command
		setCommand("RTRV-SSH-PUBKEY");
		// The aid is always set to all
		setAID("ALL");
	}

	/**
	 * Lines without an AID are dropped. Block 1, item 0 is taken as the public key, and the named
	 * fields are read only when a second block exists.
	 */
	@Override
	protected void parseLine(TL1Line line) {

		// No line, bail
		if (line == null) {
			return;
		}

		// Create a new SSHKeyPair object
		SSHKeyPair keyPair = new SSHKeyPair(null);
		// Set the shelf
		final String shelfAid = line.getAID();
		if (shelfAid != null) {
			keyPair.setAid(shelfAid);
			// 1st and 2nd blocks of the data are needed to populate the
			// rest of the object.
			// Retrieve the number of blocks
			final int blockCount = line.getBlockCount();
			if (blockCount > 0) {
				// Set the public key. The 0 block is for title data of the shelf
				keyPair.setPublicKey(line.getItem(1, 0));
			}
			if (blockCount > 1) {
				// Set the keytype
				final String keyType = line.getNamedItemValue("KEYTYPE");
				int keySize = 0;
				try {
					// A missing or non-numeric KEYSIZE leaves the size at 0. No supported size is
					// 0, so setKeyParameters then rejects it and the key type stays unset.
					keySize = Integer.parseInt(line.getNamedItemValue("KEYSIZE"));
				} catch (NumberFormatException nfe) {
				}
				// Key size is useless without knowing the key type. Just pass
				// both values into setKeyParameters to set them.
				keyPair.setKeyParameters(keyType, keySize);
				keyPair.setFingerprint(line.getNamedItemValue("FINGERPRINT"));
				keyPair.setFingerprintType(line.getNamedItemValue("FPTALGO"));
			}

			// Add the key
			sshKeys.add(keyPair);
		}
	}

	/**
	 * Returns any found SSH keys. The returning collection is unmodifiable.
	 * 
	 * @return Collection of SSH Keys
	 */
	Collection<SSHKeyPair> getSSHKeys() {
		// A read-only view of the live collection, so later parses will show through it.
		return Collections.unmodifiableCollection(sshKeys);
	}
}
