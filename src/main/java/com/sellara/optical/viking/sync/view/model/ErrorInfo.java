package com.sellara.optical.viking.sync.view.model;

/**
 * A failed synchronization command: the command, the AID it was sent to and the error.
 */
public class ErrorInfo {

    /**
     * All fields stay null until set. The error table reads them through the getters named
     * command, aid and error.
     */
    private String command;

    private String aid;

    private String error;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
