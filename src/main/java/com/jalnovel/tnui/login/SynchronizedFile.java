/*
 * Guards a file with two sibling marker files, a lock file and an ownership file, each held by
 * keeping an output stream open on it and released by closing and deleting it. lockFile and
 * markOwnership try to take their mark only when it is not already held, while locked and owner
 * report whether a stream is held. Every non-private method is synchronized on this instance, and
 * the wait between retries uses that same monitor.
 */
package com.jalnovel.tnui.login;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The lock and ownership marks are sibling files named after this path. Each is held for as long
 * as its stream stays open.
 */
class SynchronizedFile extends File
{
    private final static String MARKOWNERSHIPFILE = ".lockownership";
    private final static String LOCKFILE = ".lockfile";
    private File m_oMarkOwnershipFile = null;
    /**
     * A non-null stream means ownership is held; unmarkOwnership sets it back to null.
     */
    private OutputStream m_oMarkOwnershipStream = null;
    private File m_oLockFile = null;
    private OutputStream m_oLockFileStream = null;

    SynchronizedFile(File oFile)
    {
        super(oFile.getPath());

        initialize();
    }

    SynchronizedFile(String strFile)
    {
        super(strFile);

        initialize();
    }

    private void initialize()
    {
        // Example: the path "data.smr" gives "data.smr.lockownership" and "data.smr.lockfile".
        m_oMarkOwnershipFile = new File(getPath() + MARKOWNERSHIPFILE);
        m_oLockFile = new File(getPath() + LOCKFILE);
    }

    /**
     * Makes nRetries + 1 attempts, waiting between them. Example: nRetries 0 gives one attempt
     * with no wait. Returns the open stream, or null.
     */
    private OutputStream lock(File oFile, long lWaitInterval, int nRetries)
    {
        FileOutputStream oLockStream = null;
        // Starts at -1 so the first pass counts as attempt 0. Example: nRetries 2 gives attempts
        // 0, 1 and 2.
        int nRetryCnt = -1;

        while (oLockStream == null && nRetryCnt < nRetries)
        {
            nRetryCnt++;

            try
            {
                try
                {
                    // Creating and closing the file first makes sure it exists, so the delete
                    // below has something to remove.
                    oLockStream = new FileOutputStream(oFile);
                    oLockStream.close();
                    oLockStream = null;
                }
                catch (IOException oEx)
                {
                    oLockStream = null;
                }
            }
            catch (Throwable oEx)
            {
                oLockStream = null;
                throw oEx;
            }

            // The lock is held only if the file can be deleted and recreated
            if (oFile.delete())
            {
                try
                {
                    oLockStream = new FileOutputStream(oFile);
                }
                catch (IOException oEx)
                {
                }
            }

            boolean bLocked = oLockStream != null;

            // No wait follows the last attempt.
            if (!bLocked && nRetryCnt < nRetries)
            {
                try
                {
                    // wait needs this instance's monitor, which every caller holds by being
                    // synchronized. The monitor is released during the wait, and an interrupt only
                    // ends the wait early.
                    if (lWaitInterval > 0)
                        wait(lWaitInterval);
                }
                catch (InterruptedException oEx)
                {
                }

            }
        }

        return oLockStream;
    }

    synchronized boolean locked()
    {
        return m_oLockFileStream != null;
    }

    /**
     * A single attempt with no waiting.
     */
    synchronized boolean lockFile()
    {
        return lockFile(0, 0);
    }

    synchronized boolean lockFile(long lWaitInterval, int nRetries)
    {
        // A lock already held is kept, and no new attempt is made.
        if (!locked())
            m_oLockFileStream = lock(m_oLockFile, lWaitInterval, nRetries);

        return locked();
    }

    synchronized boolean markOwnership()
    {
        return markOwnership(0, 0);
    }

    synchronized boolean markOwnership(long lWaitInterval, int nRetries)
    {

        if (!owner())
            m_oMarkOwnershipStream = lock(m_oMarkOwnershipFile, lWaitInterval, nRetries);

        return owner();
    }

    synchronized boolean owner()
    {
        return m_oMarkOwnershipStream != null;
    }

    /**
     * Closes the stream and deletes the file. Callers must clear their own field.
     */
    private void unlock(OutputStream oStream, File oFile)
    {
        if (oStream != null)
            try
            {
                oStream.close();
            }
            catch (IOException oEx)
            {
            }
            finally
            {
                oStream = null;
                // Runs in finally, so the marker file is deleted even when close throws.
                oFile.delete();
            }
    }

    synchronized void unlockFile()
    {
        unlock(m_oLockFileStream, m_oLockFile);
        m_oLockFileStream = null;
    }

    synchronized void unmarkOwnership()
    {
        unlock(m_oMarkOwnershipStream, m_oMarkOwnershipFile);
        m_oMarkOwnershipStream = null;
    }
}
