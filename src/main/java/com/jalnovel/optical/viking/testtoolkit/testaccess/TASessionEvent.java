package com.jalnovel.optical.viking.testtoolkit.testaccess;

/** A test access session operation waiting for its TL1 reply, by the command that runs it. */
public class TASessionEvent {

    private final String command;

    public TASessionEvent(String command) {
        this.command = command;
    }

    @Override
    public String toString() {
        // The command text.
        return command;
    }
}
