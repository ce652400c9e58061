package com.jalnovel.tnui.comms.sshclient;

import com.maverick.ssh.components.jce.AbstractJCECipher;

import java.io.IOException;

/**
 * Implementation of a DES CBC SSH cipher using a JCE provider for the cipher
 * implementation. It uses the <ins>DES/CBC/NoPadding</ins> algorithm.
 */
public class DESCbc extends AbstractJCECipher {

    /**
     * Constructor. Creates a DES CBC cipher with an 8 byte key.
     * 
     * @throws IOException
     */
    public DESCbc() throws IOException {
        // NoPadding because SSH already pads each packet to a multiple of the cipher block size; 8
        // is the key length.
        super("DES/CBC/NoPadding", "DES", 8, "DES");
    }
}
