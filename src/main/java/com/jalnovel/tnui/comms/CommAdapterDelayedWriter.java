package com.jalnovel.tnui.comms;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class CommAdapterDelayedWriter extends CommAdapterWriter {
    private int delay;

    public CommAdapterDelayedWriter(int delay) {
        this.delay = delay;
    }

    @Override
    public void connect(OutputStream os) {
        writer = new OutputStreamWriter(os);
    }

    @Override
	public synchronized void write(String message) throws IOException {
        // Sends one character at a time, flushing and pausing delay milliseconds after each, so a
        // message of n characters takes about n times delay.
        for (int i = 0; i < message.length(); ++i) {
            writer.write(message.charAt(i));
            writer.flush();
            try {
                // sleep keeps this object's lock during the pause, so no other thread can write
                // between characters; an interrupt only cuts the current pause short.
                Thread.sleep(delay);
            }
            catch (InterruptedException e) { }
        }
    }
}
