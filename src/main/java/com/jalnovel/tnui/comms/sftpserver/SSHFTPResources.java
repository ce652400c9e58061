package com.jalnovel.tnui.comms.sftpserver;

import java.util.ListResourceBundle;

/**
 * The resource bundle holding the texts used by the SFTP server views and
 * dialogs.
 */
public class SSHFTPResources extends ListResourceBundle {

    /**
     * The contents to be used in the Resource File
     */
    private static Object[][] contents = 
                { { "View.Title", "SFTP Server" }, 
                  { "View.Applied", "on the next startup of the SFTP Server" },
                  { "View.KeyPairBorderTitle", "Public/Private Key Pair" },
                  { "View.TypeLabel", "Type:" }, 
                  { "View.SizeLabel", "Size:" }, 
                  { "View.FingerprintLabel", "Fingerprint:" },
                  { "View.PublicKeyLabel", "Public Key:" }, 
                  { "View.SSHFtpServer.DefaultSshFtpTimeout", "10" },
                  { "View.TimeoutLabel", "Server Session Timeout (min):" },
                  { "View.TimeoutField", "10" }, { "DSA", "DSA" },
                  { "RSA", "RSA" }, 
                  { "fingerprint.invalid", "Invalid key" },
                  { "publicKey.invalid", "Invalid Public Key" },
                  
                  { "generate.error.InvalidKeys",
                             "The supplied key parameters were not valid, or the new " 
                                     + "key file could not be created.\n" },
                  { "generate.error.inUse", 
                             "The SFTP Server cannot be configured while it is in use.\n" },
                  { "generate.error.notInstalled", 
                             "The SFTP Server in not correctly installed, configuration " 
                                     + "is not possible.\n" },
                  { "generate.error.unknown", 
                                 "The SFTP Server configuration encountered an error.\n"} };


    /**
     * Return the contents of this resource bundle.
     * 
     * @return the contents of this resource bundle.
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    protected Object[][] getContents() {
        // The same array is returned on every call, and the ListResourceBundle class reads it to
        // build its lookup table.
        return contents;
    }

} // class
