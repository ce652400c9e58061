/*
 * Base for writers that send strings to an output stream; connect must set writer before write
 * uses it.
 */
package com.jalnovel.tnui.comms;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public abstract class CommAdapterWriter {
    protected Writer writer;

    public abstract void connect(OutputStream output);

    public abstract void write(String s)  throws IOException;
}
