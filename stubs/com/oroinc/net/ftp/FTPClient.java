/* Stand-in for the FTP client library that no registry serves under this name: the work is done by commons-net. */
package com.oroinc.net.ftp;

import java.io.IOException;

/**
 * An FTP client; its listings hold FTPFile objects of this package.
 */
public class FTPClient extends org.apache.commons.net.ftp.FTPClient {

    @Override
    public FTPFile[] listFiles(String pathname) throws IOException {
        org.apache.commons.net.ftp.FTPFile[] files = super.listFiles(pathname);
        FTPFile[] result = new FTPFile[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = new FTPFile(files[i]);
        }
        return result;
    }
}
