/*
 * Exception whose message text is looked up by key in the comms resources rather than taken
 * directly from the caller. It can also carry the underlying throwable and extra debug data.
 */
package com.jalnovel.tnui.comms;

import java.io.IOException;
import java.text.MessageFormat;

public class CommAdapterException
        extends IOException
{
    // The original throwable.
    public final Throwable source;
    
    public final Object debugInformation;

    public CommAdapterException(String errorMessageKey) {
        super(CommsResources.getAdapter().getStringSafely(errorMessageKey));
        this.debugInformation = null;
        this.source = null;
    }

    public CommAdapterException(String errorMessageKey, Object debug) {
        super(CommsResources.getAdapter().getStringSafely(errorMessageKey));
        this.debugInformation = debug;
        this.source = null;
    }

    public CommAdapterException(String errorMessageKey, Object debug, Throwable t) {
        super(CommsResources.getAdapter().getStringSafely(errorMessageKey));
        this.debugInformation = debug;
        this.source = t;
    }

    /**
     * t must not be null, because its message becomes the debug information.
     */
    public CommAdapterException(String errorMessageKey, Throwable t) {
        super(CommsResources.getAdapter().getStringSafely(errorMessageKey));
        this.source = t;
        this.debugInformation = t.getMessage();
    }

    /**
     * The message comes from a MessageFormat pattern looked up by the debug key, with parameters
     * filling its placeholders; source must not be null, since its message is read.
     */
    public CommAdapterException(Throwable source, String debug, Object[] parameters) {
        super(format(debug, parameters));
        this.source = source;
        this.debugInformation = source.getMessage();
    }

    private static String format(String formatKey, Object[] p) {
        MessageFormat format = CommsResources.getAdapter().getFormat(formatKey);
        return format.format(p);
    }

    public Throwable getSource() {
        return source;
    }

    /**
     * Returns only the resolved message, without the class name prefix that Throwable.toString
     * normally adds.
     */
    @Override
	public String toString() {
        return getMessage();
    }
}
