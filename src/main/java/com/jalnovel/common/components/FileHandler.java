package com.jalnovel.common.components;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilePermission;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * A class to offer general file access.<br/>
 * <br/>
 * This class provides an interface to a File object.
 */
@ThreadSafe
public final class FileHandler
{
    private final String lineDelimiter;

    /**
     * The writer and lock exist only between lockFileForWrite and unlockFileForWrite, within one
     * writeStringToFile call.
     */
    private @GuardedBy("this")
    BufferedWriter myBufWriter;

    private @GuardedBy("this")
    FileLock myFileLock;

    private final File myFile;

    /**
     * Instantiates an instance of the FileHandler class.
     * 
     * @param pathname - The path of the file that is being controlled. Must not be null.
     * @param recordDelimiter - The character or sequence of characters that separates records in the file (e.g. \n).
     * @throws NullPointerException if <code>pathname<code> is null.
     */
    public FileHandler(String pathname, String recordDelimiter) throws NullPointerException
    {
        // The delimiter may be null; it is then appended as the text "null" after each record.
        lineDelimiter = recordDelimiter;
        if (pathname == null)
        {
            throw new NullPointerException("FileHandler encountered a null pathname.");
        }
        myFile = new File(pathname);
    }

    /**
     * Reads the contents of file into a StringBuffer and returns it as a String.
     * 
     * @return The file contents as a String. If the file does not exist or cannot be opened, then an empty String is returned.
     * @throws SecurityException if a security manager exists and its SecurityManager (check Read).
     * @throws IOException if an I/O error occurs
     */
    public String readFileIntoString() throws SecurityException, IOException
    {
        StringBuffer fileContents = new StringBuffer();
        if (!myFile.exists())
        {
            return fileContents.toString();
        }
        String record;
        BufferedReader myBufReader;
        try
        {
            myBufReader = new BufferedReader(new InputStreamReader(new FileInputStream(myFile)));
        }
        catch (FileNotFoundException f)
        {
            return fileContents.toString();
        }
        if (myBufReader != null)
        {
            try
            {
                // readLine removes the line terminators, and the configured delimiter is added
                // after every record, including the last one.
                while ((record = myBufReader.readLine()) != null)
                {
                    fileContents.append(record + lineDelimiter);
                    record = null;
                }
            }
            catch (IOException ioe)
            {
                throw ioe;
            }
            finally
            {
                if (myBufReader != null)
                {
                    myBufReader.close();
                }
            }
        }
        return fileContents.toString();
    }

    /**
     * Writes the contents of fileContents to filePath. This method will overwrite any data that was previously in filePath.
     * 
     * @param fileContents the file contents to write to filePath
     * @return true if all of fileContents was written without errors.
     * @throws SecurityException if a security manager exists and its SecurityManager (check Write).
     * @throws IOException if an I/O error occurs
     */
    public boolean writeStringToFile(String fileContents) throws SecurityException, IOException
    {
        boolean retVal = true;
        // Locking on myFile keeps the check, lock, write and unlock steps of concurrent writes on
        // this instance from interleaving; the inner state is also guarded by this.
        synchronized (myFile)
        {
            if (myFile.exists())
            {
                if (!myFile.canWrite())
                {
                    retVal = false;
                    System.err.println("FileHandler " + myFile.getAbsolutePath() + " could not write to file.");
                }
            }
            else if (!makeDirectory())
            {
                retVal = false;
                System.err.println("FileHandler " + myFile.getAbsolutePath() + " could not access parent directory "
                        + myFile.getParent());
            }
            if (!retVal)
            {
                return retVal;
            }
            // lockFileForWrite truncates the file only once the lock is obtained.
            if (!lockFileForWrite())
            {
                return false;
            }
            BufferedWriter bufWriter;
            synchronized (this)
            {
                bufWriter = myBufWriter;
            }
            try
            {
                if (bufWriter == null)
                {
                    return false;
                }
                bufWriter.write(fileContents);
            }
            catch (IOException ioe)
            {
                retVal = false;
                throw ioe;
            }
            finally
            {
                // The unlock runs on every path after the lock is taken, so the writer is closed
                // and flushed here; close errors can throw from here.
                unlockFileForWrite();
            }
        }
        return retVal;
    }

    /**
     * Determines if the file exists.
     * 
     * @return True if the file exists, and method construction and checking did not throw an exception.
     */
    public boolean exists()
    {
        synchronized (myFile)
        {
            try
            {
                return myFile.exists();
            }
            catch (SecurityException e)
            {
                return false;
            }
        }
    }

    /**
     * Determines if a file is read only.
     * 
     * @return true if the file cannot be written to or access is denied, false if the file can be written to.
     */
    public boolean isReadOnly()
    {
        synchronized (myFile)
        {
            try
            {
                return !myFile.canWrite();
            }
            catch (SecurityException e)
            {
                return true;
            }
        }
    }

    private boolean makeDirectory() throws SecurityException
    {
        File dirFile = myFile.getParentFile();
        // A path with no parent component is reported as an inaccessible directory.
        if (dirFile == null)
        {
            return false;
        }
        if (!dirFile.exists() && !dirFile.mkdirs())
        {
            return false;
        }
        new FilePermission(dirFile.getAbsolutePath(), "read, write");
        return true;
    }

    private synchronized boolean lockFileForWrite() throws SecurityException, IOException
    {
        FileOutputStream myFOS = new FileOutputStream(myFile, true);
        if (myFOS != null)
        {
            FileChannel myFileChannel = myFOS.getChannel();
            if ((myFileChannel != null) && myFileChannel.isOpen())
            {
                try
                {
                    // tryLock returns null when another process holds the lock, and throws
                    // OverlappingFileLockException when this JVM already holds one; either way the
                    // method returns false.
                    myFileLock = myFileChannel.tryLock();
                    if ((myFileLock != null) && myFileLock.isValid())
                    {
                        myFileChannel.truncate(0);
                        myBufWriter = (new BufferedWriter(new OutputStreamWriter(myFOS)));
                        return true;
                    }
                }
                catch (OverlappingFileLockException e)
                {
                    e.printStackTrace(System.out);
                }
            }
            myFOS.close();
        }
        myBufWriter = null;
        myFileLock = null;
        return false;
    }

    private synchronized void unlockFileForWrite() throws IOException
    {
        try
        {
            if ((myFileLock != null) && myFileLock.isValid())
            {
                // The lock is released before the writer is closed, and both fields are cleared
                // even if release or close throws.
                myFileLock.release();
            }
        }
        finally
        {
            myFileLock = null;
            try
            {
                if (myBufWriter != null)
                {
                    myBufWriter.close();
                }
            }
            finally
            {
                myBufWriter = null;
            }
        }
    }

    /**
     * Returns the absolute pathname string of the file.
     * 
     * @return The absolute path of the file, or null if access to it is not allowed.
     */
    public String getAbsolutePath()
    {
        try
        {
            return myFile.getAbsolutePath();
        }
        catch (SecurityException e)
        {
            return null;
        }
    }
}
