package com.jalnovel.tnui.comms;

import java.awt.Window;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the transports to a network element. A subclass opens its connection in open(); the
 * adapter then reads on its own thread and hands the text to its listeners.
 */
public abstract class CommAdapter implements Runnable
{
    private static final int READ_BUFFER_SIZE = 4096;
    private static final char CTRL_N = 14;

    protected static boolean logCommAdapter = false;

    protected final Object writeLock = new Object();
    /**
     * This is volatile because the read thread tests it in its loop while disconnect and
     * fireConnectionDropped clear it from other threads.
     */
    protected volatile boolean isOpen = false;
    /** Connection timeout in milliseconds; 0 or less waits without limit. */
    protected int timeout = 0;
    /** Milliseconds the last open spent waiting on the user. */
    protected long promptTime = 0;
    protected Window parentWindow;
    protected int readSize = READ_BUFFER_SIZE;
    public boolean needsManualConnection = false;

    private InputStream input;
    private OutputStream output;
    private CommAdapterWriter writer = new CommAdapterDefaultWriter();
    private Thread readThread;
    private boolean readHeld = false;
    private boolean writeToDebug = false;
    private ConnectionDropListener dropListener;
    /**
     * Copy-on-write lists let listeners be added or removed while the read thread is iterating
     * over them, without locking.
     */
    private final List<CommAdapterListener> listeners = new CopyOnWriteArrayList<CommAdapterListener>();
    private final List<CommAdapterListener> debugListeners = new CopyOnWriteArrayList<CommAdapterListener>();

    protected abstract void open() throws CommAdapterException;

    protected abstract void close();

    /**
     * Reads what is available into buf; runs on the read thread only.
     *
     * @return the number of bytes read, or -1 when the connection is gone.
     */
    protected abstract int read(byte[] buf);

    public abstract void write(String s);

    public abstract void sendBreak() throws CommAdapterException;

    public abstract String summaryString();

    public abstract String connectedToString();

    public abstract boolean isConnected();

    public void connect(long lTimeoutMS) throws CommAdapterException
    {
        synchronized (this) {
            // Timeouts above Integer.MAX_VALUE milliseconds are clamped instead of wrapping
            // negative; for example, Long.MAX_VALUE becomes 2147483647.
            timeout = (int) Math.min(lTimeoutMS, Integer.MAX_VALUE);
        }
        connect();
    }

    public void connect() throws CommAdapterException
    {
        if (isOpen) {
            return;
        }
        // If open throws, isOpen stays false and no read thread starts, so connect can be tried
        // again.
        open();
        synchronized (writeLock) {
            writer.connect(getOutputStream());
        }
        // This must be set before the thread starts; otherwise run would find isOpen false and
        // return at once.
        isOpen = true;
        readThread = new Thread(this, toString() + " Reader");
        // As a daemon, a reader blocked in read does not keep the JVM running.
        readThread.setDaemon(true);
        readThread.start();
    }

    public synchronized void disconnect()
    {
        if (isOpen) {
            // The flag is cleared before close, so the read loop stops and fireConnectionDropped
            // reports no drop for this deliberate close.
            isOpen = false;
            close();
        }
    }

    /**
     * The read loop: hands everything read to the listeners until the connection ends.
     */
    public void run()
    {
        byte[] buffer = new byte[READ_BUFFER_SIZE];
        while (isOpen) {
            synchronized (this) {
                // holdRead takes effect before the next read, not during one. resumeRead wakes
                // this wait, and an interrupt ends the thread.
                while (readHeld && isOpen) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            int count = read(buffer);
            // A negative count ends the loop, but the loop itself reports no drop.
            if (count < 0) {
                break;
            }
            if (count > 0) {
                fireDataReceived(buffer, count);
            }
        }
    }

    protected void fireDataReceived(byte[] data, int available)
    {
        // ISO-8859-1 maps each byte to one char from 0 to 255, so any bytes convert without loss,
        // and write(byte[]) uses the same mapping.
        String text = new String(data, 0, available, StandardCharsets.ISO_8859_1);
        if (logCommAdapter) {
            System.out.println("\nCA from port: " + text);
        }
        for (CommAdapterListener listener : listeners) {
            listener.received(text);
        }
        notifyDebugListeners(text);
    }

    /**
     * Reports a lost connection to the drop listener. A null exception reports a drop that the
     * caller made itself; after disconnect() a failing read is not reported.
     */
    protected void fireConnectionDropped(IOException e)
    {
        // Only the first call while open closes the connection; later calls see isOpen false and
        // just skip the close.
        boolean wasOpen = isOpen;
        if (wasOpen) {
            isOpen = false;
            close();
        }
        ConnectionDropListener listener = dropListener;
        // A drop with a null exception is reported even when the connection is already closed.
        if (listener != null && (wasOpen || e == null)) {
            listener.connectionDropped(e);
        }
    }

    public void write(byte[] data)
    {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        write(text);
        if (writeToDebug) {
            notifyDebugListeners(text);
        }
    }

    protected CommAdapterWriter getWriter()
    {
        return writer;
    }

    /**
     * Makes writes go out one character at a time, delay milliseconds apart.
     */
    public void setWriteDelay(int delay)
    {
        synchronized (writeLock) {
            // This replaces whatever writer is in use. If no stream is set yet, connect() attaches
            // the new writer later.
            writer = new CommAdapterDelayedWriter(delay);
            if (getOutputStream() != null) {
                writer.connect(getOutputStream());
            }
        }
    }

    /** Sends the sequence that toggles the echo and prompt of the TL1 interpreter. */
    public void toggleEcho()
    {
        StringBuilder toggle = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            toggle.append(CTRL_N);
        }
        // The sequence is ten CTRL_N characters followed by ';'.
        write(toggle.append(';').toString());
    }

    /** Switches whether data written as bytes is shown to the debug listeners. */
    public synchronized void toggleCommAdapterWrite()
    {
        writeToDebug = !writeToDebug;
    }

    protected synchronized void holdRead()
    {
        readHeld = true;
    }

    protected synchronized void resumeRead()
    {
        readHeld = false;
        notifyAll();
    }

    protected boolean isReadThread()
    {
        return Thread.currentThread() == readThread;
    }

    public int getReadBufferSize()
    {
        return READ_BUFFER_SIZE;
    }

    protected synchronized InputStream getInputStream()
    {
        return input;
    }

    protected synchronized void setInputStream(InputStream in)
    {
        input = in;
    }

    protected synchronized OutputStream getOutputStream()
    {
        return output;
    }

    protected synchronized void setOutputStream(OutputStream out)
    {
        output = out;
    }

    /** Gives adapter the settings this adapter shares with its copies. */
    protected synchronized void copy(CommAdapter adapter)
    {
        // Only these three settings are copied; streams, listeners and the open state are not.
        adapter.timeout = timeout;
        adapter.needsManualConnection = needsManualConnection;
        adapter.parentWindow = parentWindow;
    }

    public String getCommsStatus()
    {
        if (!isConnected()) {
            return "";
        }
        return CommsResources.getAdapter().getStringSafely("adapter.connected.to") + " "
            + connectedToString();
    }

    public synchronized long getPromptTime()
    {
        return promptTime;
    }

    public synchronized void setParentFrame(Window parent)
    {
        parentWindow = parent;
    }

    public boolean getManualConnection()
    {
        return needsManualConnection;
    }

    public void setManualConnection(boolean manual)
    {
        needsManualConnection = manual;
    }

    public void setConnectionDropListener(ConnectionDropListener listener)
    {
        dropListener = listener;
    }

    public void addCommAdapterListener(CommAdapterListener listener)
    {
        listeners.add(listener);
    }

    public void removeCommAdapterListener(CommAdapterListener listener)
    {
        listeners.remove(listener);
    }

    public void addCommAdapterDebugListener(CommAdapterListener listener)
    {
        debugListeners.add(listener);
    }

    public void removeCommAdapterDebugListener(CommAdapterListener listener)
    {
        debugListeners.remove(listener);
    }

    public void notifyDebugListeners(String text)
    {
        for (CommAdapterListener listener : debugListeners) {
            listener.received(text);
        }
    }
}
