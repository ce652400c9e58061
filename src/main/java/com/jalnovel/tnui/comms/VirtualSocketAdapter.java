/*
 * Gives a socket adapter with no network connection: its output stream feeds its own input stream
 * through an in-memory pipe, so bytes written to it can be read back from it. open, close and run
 * do nothing, and isConnected reports the inherited isOpen flag, which nothing in this class sets.
 */
package com.jalnovel.tnui.comms;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/** Socket adapter backed by an in-memory pipe instead of a real connection. */
public class VirtualSocketAdapter extends SocketAdapter {
    public VirtualSocketAdapter() {
        // Loopback address and port 23 are only handed to the superclass; no connection is ever
        // made to them.
        this("127.0.0.1", 23);
    }

    public VirtualSocketAdapter(String host, int hostPort) {
        super(host, hostPort);

        try {
            PipedOutputStream pos;
            pos = new PipedOutputStream();

            // The output end is created first because the PipedInputStream constructor connects to
            // it.
            this.setOutputStream(pos);
            this.setInputStream(new PipedInputStream(pos));
        } catch (IOException ioe) {
            // If the pipe cannot be connected, only a message is printed and construction still
            // completes.
            System.err.println("Error creating VirtualCommAdapter");
        }
    }

    protected void close() {
        //do nothing
    }

    public VirtualSocketAdapter copy() {
        VirtualSocketAdapter adapter =
        				new VirtualSocketAdapter(getAddress(), getPort());

        // The new adapter builds its own pipe in its constructor; the two setters below then
        // replace it with this adapter's streams, so both adapters share one pipe.
        super.copy(adapter);
        adapter.setInputStream(getInputStream());
        adapter.setOutputStream(getOutputStream());

        return adapter;
    }

    public String toString(){
		StringBuffer 	debugString = new StringBuffer();

		debugString.append("VirtualSocketAdapter [");
		debugString.append(getAddress());
		debugString.append(", ");
		debugString.append(getPort());
		debugString.append("]");

		return debugString.toString();
	}


    protected void open() throws CommAdapterException {
        //do nothing
    }

    protected int read(byte[] buffer) {
        return 1;
    }

    public void run() {
        //do nothing here.
    }

    public synchronized boolean isConnected() {
        return isOpen;
    }

	public String summaryString() {
		return "OPENetwork";
	}

    public void write(String command) {
        // writeLock keeps concurrent writes from interleaving; an IOException is printed and not
        // passed to the caller.
        synchronized (writeLock) {
            try {
                getWriter().write(command);

                if (logCommAdapter)
                    System.out.println("\nCA to port: " + command);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
}
