package com.jalnovel.tnui.comms.ftpserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Base class for representation of the server abstractions
 */
public class VirtualObject {

    /**
     * Constructor does nothing
     */
    protected VirtualObject() {
    }

    /**
     * Is list supported
     */
    protected boolean canList() {
        // Subclasses override the can* checks together with the matching operation; the base
        // refuses everything.
        return (false);
    }

    /**
     * List the virtual directory information
     */
    protected void list(PrintWriter out, String patt, boolean verbose) throws FTPDException {
        throw (new FTPDException("list: not implemented"));
    }

    /**
     * Is read supported
     */
    protected boolean canRead() {
        return (false);
    }

    /**
     * Read method. Note offset is specified for restart capability. Byte at
     * offset is first byte written.
     */
    protected void read(OutputStream out, int mode, long offset) throws IOException, FTPDException {
    }

    /**
     * Is write supported
     */
    protected boolean canWrite() {
        return (false);
    }

    /**
     * Write method. Note offset is specified for restart capability.
     */
    protected void write(InputStream inp, int mode, long offset) throws IOException, FTPDException {
    }

    /**
     * Get file size
     */
    protected long size() throws FTPDException {
        return (0L);
    }

    /**
     * Get file date
     *
     * @exception FTPDException file date unknown
     */
    protected long lastModified() throws FTPDException {
        // With no known date the current time is reported, so callers never see this default fail.
        return (System.currentTimeMillis());
    }

    /**
     * Get MIME content type. Returns "unknown/unknown" by default
     */
    protected String getMimeType() {
        return ("unknown/unknown");
    }

    /**
     * Get optional annotation file
     */
    protected Reader getAnnotationReader() {
        return (null);
    }

    /**
     * Make directory
     */
    protected void mkdir() throws FTPDException {
        throw (new FTPDException(getClass().getName() + ": mkdir not implemented"));
    }

    /**
     * Delete file
     */
    protected void delete() throws FTPDException {
        throw (new FTPDException(getClass().getName() + ": delete not implemented"));
    }

    /**
     * Rename file
     */
    protected void renameTo(VirtualObject dest) throws FTPDException {
        throw (new FTPDException(getClass().getName() + ": rename not implemented"));
    }

    static String[] uniformMonth = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov",
            "Dec" };

    /**
     * Formats a list-string output in the style of a Unix "ls -l" line. The
     * same read/write flags are used for owner, group and others.
     * 
     * @param dir
     *            if true indicate object is a directory
     * @param rw
     *            Unix read/write flags, ie "rw-" or "r--"
     * @param user
     *            ownership attribution
     * @param date
     *            Date or a valid date as for Date(long)
     * @param size
     *            file/directory size
     * @param name
     *            file/directory name
     */
    protected static String formatLsString(boolean dir, String rw, String user, Object date, long size, String name) {
        StringBuffer userBuf = new StringBuffer();
        if (user == null)
            user = "unknown";
        // Padding right-aligns the owner in a 20-character field; a name of 20 or more characters
        // gets no padding and widens the line rather than being truncated.
        int padding = 20 - user.length();
        for (int i = 0; i < padding; i++)
            userBuf.append(' ');
        userBuf.append(user);
        StringBuffer sizeBuf = new StringBuffer();
        String sz = Long.toString(size);
        // Size is right-aligned in 14 characters, e.g. size 512 gives eleven spaces then "512";
        // longer numbers push the date column right.
        padding = 14 - sz.length();
        for (int i = 0; i < padding; i++)
            sizeBuf.append(' ');
        sizeBuf.append(sz);
        Calendar cal = Calendar.getInstance();
        NumberFormat twoDigits = NumberFormat.getInstance();
        twoDigits.setGroupingUsed(false);
        twoDigits.setMinimumIntegerDigits(2);
        // Any date that is neither a Date nor a Long, including null, is listed as the present
        // time, so the listing never fails on a missing date.
        if (!(date instanceof Date)) {
            if (date instanceof Long) {
                date = new Date(((Long) date).longValue());
            } else // just use present time
            {
                date = new Date();
            }
        }
        cal.setTime((Date) date);
        long diff = System.currentTimeMillis() - ((Date) date).getTime();
        String dateBuf;
        // 28512000000 ms is 330 days (330 * 86400000); older entries show the year in place of the
        // time, as "ls -l" does, and future dates always show the time.
        if (diff > 28512000000l) // greater than 330 days
        {
            // Two spaces before the year keep the year form the same width as the "HH:MM" form, so
            // columns stay aligned.
            dateBuf = uniformMonth[cal.get(Calendar.MONTH)] + " " + twoDigits.format(cal.get(Calendar.DAY_OF_MONTH))
                    + "  " + cal.get(Calendar.YEAR);
        } else {
            dateBuf = uniformMonth[cal.get(Calendar.MONTH)] + " " + twoDigits.format(cal.get(Calendar.DAY_OF_MONTH))
                    + " " + twoDigits.format(cal.get(Calendar.HOUR_OF_DAY)) + ":"
                    + twoDigits.format(cal.get(Calendar.MINUTE));
        }
        // The same rw triple is repeated for owner, group and others; the link count is fixed at 3
        // for directories and 1 for files.
        String res = (dir ? "d" : "-") + rw + rw + rw + "  " + (dir ? "3 " : "1 ") + userBuf + " " + sizeBuf + " "
                + dateBuf + " " + name;
        return (res);
    }

    /**
     * Return MIME type of file based on file extension
     * 
     * @param name
     *            of file
     * @return MimeType
     */
    protected static String getMimeType(String name) {
        // Matching is case-insensitive; a name with no dot at all is treated as plain text, and
        // anything unmatched falls back to octet-stream.
        name = name.toLowerCase();
        if (name.endsWith(".ps")) {
            return ("application/postscript");
        } else if (name.endsWith(".pcl")) {
            return ("application/x-pcl");
        } else if (name.endsWith(".tif") || name.endsWith(".tiff") || name.endsWith(".etx")) {
            return ("image/tiff");
        } else if (name.endsWith(".gif")) {
            return ("image/gif");
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return ("image/jpeg");
        } else if (name.endsWith(".htm") || name.endsWith(".html")) {
            return ("text/html");
        } else if (name.endsWith(".txt") || name.indexOf('.') < 0) {
            return ("text/plain");
        }
        return ("application/octet-stream");
    }

} // end of class VirtualObject
