/*
 * Writes whole strings to an output stream as characters, flushing after each write so nothing
 * waits in the buffer; connect must run before write.
 */
package com.jalnovel.tnui.comms;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class CommAdapterDefaultWriter extends CommAdapterWriter {
    public CommAdapterDefaultWriter() {
    }

    @Override
    public void connect(OutputStream os) {
        // No charset is given, so the platform default encoding turns characters into bytes.
        writer = new BufferedWriter(new OutputStreamWriter(os));
    }

    @Override
	public synchronized void write(String message) throws IOException {
        writer.write(message);
        writer.flush();
    }
}
