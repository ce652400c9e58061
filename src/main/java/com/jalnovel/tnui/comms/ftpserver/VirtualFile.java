/*
 * Backs an FTP VirtualObject with a local file or directory. The path is kept in '/' form for the
 * user's access checks and converted to the native separator for the File. Each operation pairs a
 * can* test (file type, filesystem permission, readOnly flag, user access) with the action itself.
 * Listing expands patterns, reads stream bytes with optional CR insertion and a resume offset, and
 * writes create, append, or overwrite at an offset. Failures of mkdir, delete and rename are
 * reported as FTPDException.
 */
package com.jalnovel.tnui.comms.ftpserver;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.util.Date;
import java.util.Vector;

public class VirtualFile extends VirtualObject
{

    File file;    /* File on which we are doing operation. */
    String path;    /*
                     * path of the file, used to perform method invocation during any FTP Operation.
                     */
    boolean readOnly;    /* defines if the file is readonly or readwrite. */
    FTPDUser user;    /* FTPDUser */
    /**
     * Used by list to apply homeSubstitution to each expanded pattern.
     */
    FTPDaemon server;    /* the ftpserver */

    VirtualFile(String _path, FTPDUser _user, boolean _readOnly, FTPDaemon daemon)
    {
        // Use UNIX path separators
        path = _path;
        file = new File(path.replace('/', File.separatorChar));
        readOnly = _readOnly;
        user = _user;
        server = daemon;
    }

    protected boolean canList()
    {
        return file.isDirectory() && user.verifyReadAccess(path);
    }

    @SuppressWarnings("unchecked")
    // it use Vector(not Vector<String>)
    protected void list(PrintWriter out, String patt, boolean verbose) throws FTPDException
    {
        String[] list;
        if (patt == null)
            list = file.list();
        else
        {
            Vector vector = new Vector();

            // patt can contain Korn Shell-like substitution of type
            // {A,B,C/D/{G,H,}}

            String[] pat_list = FileMatchingPattern.expand(patt);

            for (int i = 0; i < pat_list.length; i++)
            {
                pat_list[i] = server.homeSubstitution(pat_list[i], user.getName());
                FileMatchingPattern list2 = new FileMatchingPattern(pat_list[i]);
                list2.list(file, vector);
            }
            Vector readable = new Vector();
            for (int i = 0; i < vector.size(); i++)
            {
                String entry = (String) vector.elementAt(i);
                if (!isAbsolutePath(entry) || user.verifyReadAccess(entry))
                {
                    readable.addElement(entry);
                }
            }
            list = new String[readable.size()];
            readable.copyInto(list);
        }
        // File.list returns null when this is not a listable directory, and then nothing is
        // written.
        if (list == null) return;

        File ent;
        String rw;

        for (int i = 0; i < list.length; i++)
        {
            if (verbose)
            {
                // Absolute entries are opened as they stand; relative ones are resolved against
                // this directory.
                if (list[i].startsWith("/") || (list[i].length() >= 2 && list[i].charAt(1) == ':'))
                ent = new File(list[i].replace('/', File.separatorChar));
                else
                    ent = new File(file, list[i].replace('/', File.separatorChar));

                // Three-character permission text: a readable but not writable file gives "r--",
                // and the third character is always '-'.
                rw = ent.canRead() ? "r" : "-";
                rw += ent.canWrite() ? "w" : "-";
                rw += "-";
                out.write(formatLsString(ent.isDirectory(), rw, "generic", new Date(ent
                        .lastModified()), ent.length(), list[i]));
                out.write("\r\n");
            }
            else
            {
                out.write(list[i]);
                out.write("\r\n");
            }
        }

        out.flush();
    }

    private static boolean isAbsolutePath(String name)
    {
        return name.startsWith("/") || (name.length() >= 2 && name.charAt(1) == ':');
    }

    protected boolean canRead()
    {
        return !file.isDirectory() && file.canRead() && user.verifyReadAccess(path);
    }

    /**
     * Mode 0 with offset 0 inserts CR before each LF not already preceded by one. Any non-zero
     * offset seeks there and sends raw bytes whatever the mode.
     */
    protected void read(OutputStream out, int mode, long offset) throws IOException, FTPDException
    {
        byte[] buffer = new byte[8192];
        FileInputStream in;
        RandomAccessFile raf;
        int r;
        if (offset == 0L)
        {
            in = new FileInputStream(file);

            try
            {
                // insert CR before bare LF
                if (mode == 0)
                {
                    // flagCR carries across buffer reads, so a CR ending one chunk still
                    // suppresses the insert for an LF that starts the next. Example: "a\nb" is
                    // sent as "a", "\r", then "\nb".
                    boolean flagCR = false;

                    // Buffered wrapper around the caller's stream; the flush after the loop pushes
                    // out what is left.
                    out = new BufferedOutputStream(out);

                    while ((r = in.read(buffer)) > 0)
                    {
                        int start = 0;

                        for (int i = 0; i < r; i++)
                        {
                            int c = buffer[i];
                            if (c == '\n' && !flagCR)
                            {
                                out.write(buffer, start, i - start);
                                out.write('\r');
                                start = i;
                            }
                            flagCR = c == '\r';
                        }
                        // Unmatched part
                        if (start < r) out.write(buffer, start, r - start);
                    }
                }
                else
                {
                    while ((r = in.read(buffer)) > 0)
                        out.write(buffer, 0, r);
                }

            }
            catch (IOException e)
            {
                if (in != null) in.close();
                throw e;
            }

            out.flush();
            in.close();
        }
        else
        /* Resumed read */
        {
            raf = new RandomAccessFile(file, "r");
            try
            {
                raf.seek(offset);
                while ((r = raf.read(buffer)) > 0)
                    out.write(buffer, 0, r);
            }
            catch (IOException e)
            {
                if (raf != null) raf.close();
                throw e;
            }

            out.flush();
            raf.close();
        }
    }

    /**
     * A non-directory also needs its parent directory to exist. Otherwise writing requires not
     * readOnly, a missing or writable file, and write access for the user.
     */
    protected boolean canWrite()
    {
        // cannot write if no parent
        if (!file.isDirectory())
        {
            String parent = file.getParent();
            if (!(new File(parent).exists())) return false;
        }
        return !readOnly && (!file.exists() || file.canWrite()) && user.verifyWriteAccess(path);
    }

    protected void write(InputStream in, int mode, long offset) throws IOException, FTPDException
    {
        byte[] buffer = new byte[8192];
        FileOutputStream out;
        RandomAccessFile raf;

        // Negative offset appends, zero creates or truncates, and positive overwrites in place
        // from that byte without truncating. Example: writing 50 bytes at offset 100 into a
        // 300-byte file leaves bytes 150 to 299 unchanged.
        boolean append = (offset < 0);

        if (offset <= 0L)
        { /* Avoids creating a new file on resume */
            out = new FileOutputStream(file.getAbsolutePath(), append);
            try
            {
                int r;
                while ((r = in.read(buffer)) > 0)
                    out.write(buffer, 0, r);
            }
            catch (IOException e)
            {
                if (out != null) out.close();
                throw e;
            }
            out.close();

        }
        else
        {
            raf = new RandomAccessFile(file, "rw");
            try
            {
                raf.seek(offset);

                int r;
                while ((r = in.read(buffer)) > 0)
                    raf.write(buffer, 0, r);
            }
            catch (IOException e)
            {
                if (raf != null) raf.close();
                throw e;
            }
            raf.close();
        }
    }

    /**
     * Opens ".annot" inside this directory, or returns null if it is unreadable or cannot be
     * opened. The caller owns the returned Reader.
     */
    protected Reader getAnnotationReader()
    {
        File annot = new File(file, ".annot");

        if (annot.canRead())
        {
            try
            {
                return new FileReader(annot);
            }
            catch (Exception e)
            {
            }
        }
        return null;
    }

    protected long size() throws FTPDException
    {
        return file.length();
    }

    protected long lastModified() throws FTPDException
    {
        return file.lastModified();
    }

    protected String getMimeType()
    {
        return getMimeType(file.getName());
    }

    /**
     * Creates one directory level only, so it fails when the parent is missing or the name already
     * exists.
     */
    protected void mkdir() throws FTPDException
    {
        if (!file.mkdir())
            throw new FTPDException("'" + file.getName() + "': cannot create.");
        return;
    }

    protected void delete() throws FTPDException
    {
        if (!file.delete())
            throw new FTPDException("'" + file.getName() + "': cannot delete.");
        return;
    }

    /**
     * Only another VirtualFile can be a destination, because renaming works on its File.
     */
    protected void renameTo(VirtualObject dest) throws FTPDException
    {
        if (dest instanceof VirtualFile)
        {
            if (!file.renameTo(((VirtualFile) dest).file))
            {
                throw new FTPDException("'" + file.getName() + "': cannot rename.");
            }
        }
        else
            throw new FTPDException("Cannot rename File to " + dest.getClass().getName() + ".");
        return;
    }

}
