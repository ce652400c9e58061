/* Stand-in for the FTP client library that no registry serves under this name: the work is done by commons-net. */
package com.oroinc.net.ftp;

/**
 * A file of an FTP listing.
 */
public class FTPFile extends org.apache.commons.net.ftp.FTPFile {
    private static final long serialVersionUID = 1L;

    /**
     * The copy keeps only the name, size, type, timestamp and raw listing; the user, group,
     * permissions and link that commons-net parsed from the listing stay at their defaults.
     */
    FTPFile(org.apache.commons.net.ftp.FTPFile file) {
        setName(file.getName());
        setSize(file.getSize());
        setType(file.getType());
        setTimestamp(file.getTimestamp());
        setRawListing(file.getRawListing());
    }
}
