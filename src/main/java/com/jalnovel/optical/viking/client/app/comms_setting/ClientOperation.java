package com.jalnovel.optical.viking.client.app.comms_setting;

/**
 * The retrieves a comms settings page asks the {@link DCNEventWrapper} for. Each names the TL1
 * command it sends; the pages use the value to pick their status and error texts.
 */
public enum ClientOperation {

    RTRV_LAN("RTRV-LAN"),
    RTRV_WSC("RTRV-WSC"),
    RTRV_LLSDCC("RTRV-LLSDCC"),
    RTRV_SLDD("RTRV-SLDD"),
    RTRV_SLDD_LIST("RTRV-SLDD-LIST"),
    /**
     * The constant name and the command differ: this one sends "RTRV-TL1GW".
     */
    RTRV_TL1GW_CONNECTIONS("RTRV-TL1GW"),
    CHK_USB("CHK-USB");

    private final String command;

    ClientOperation(String command) {
        this.command = command;
    }

    /**
     * @return the TL1 command this retrieve sends
     */
    public String getCommand() {
        return command;
    }

    /**
     * This returns the command, not the constant name, so valueOf(toString()) fails for every
     * constant.
     */
    @Override
    public String toString() {
        return command;
    }
}
