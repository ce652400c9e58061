/*
 * Pairs a comm adapter with the language engine that interprets its traffic, building a TL1 engine
 * on the adapter when none is given. close calls fireConnectionDropped with no cause, then cleans
 * up the engine and disconnects the adapter if it is still connected.
 */
package com.jalnovel.tnui.comms;

import com.jalnovel.tnui.protocol.LanguageEngine;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;

import java.io.IOException;

public class CommsPath {

    private final CommAdapter adapter;
    private final LanguageEngine language;

    public CommsPath(CommAdapter a) throws IOException {
        this.adapter = a;
        this.language = new TL1Engine(a);
    }

    public CommsPath(CommAdapter a, LanguageEngine l) {
        this.adapter = a;
        this.language = l;
    }

    public void close() {
        adapter.fireConnectionDropped(null);
        cleanUp();
    }

    public void cleanUp() {
        // The engine is null only when the second constructor was given null.
        if (language != null) {
            language.cleanUp();
        }
        if (adapter.isConnected()) {
            adapter.disconnect();
        }
    }

    public CommAdapter getCommAdapter() {
        return adapter;
    }

    public LanguageEngine getLanguageEngine() {
        return language;
    }

    /**
     * @return true if connection is direct.
     */
    public boolean isDirectConnection() {
        // Only a SerialPortAdapter counts as a direct connection.
        return (adapter instanceof SerialPortAdapter);
    }

    public TL1Engine getTL1Engine() {
        // The cast throws ClassCastException if the second constructor was given an engine that is
        // not a TL1Engine.
        return (TL1Engine) language;
    }
}
