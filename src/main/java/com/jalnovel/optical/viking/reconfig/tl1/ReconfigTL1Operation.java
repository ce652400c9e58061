package com.jalnovel.optical.viking.reconfig.tl1;

import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Sends one reconfiguration command to the shelf of a reconfig model. Each reply line is parsed
 * into a response line after the response blocks of the command; on completion the response is
 * put into the model, under the command string, before the listeners hear of it.
 */
public class ReconfigTL1Operation extends TL1Operation {

    public TL1Cmd cmd;
    private TL1Response response;

    public ReconfigTL1Operation(NetworkReconfigModelI model, TL1Cmd cmd) {
        super(model.getCurSession(), model);
        this.cmd = cmd;
        // An empty response for the command string. It is replaced after each completion.
        response = new TL1Response(cmd.cmdStr);
    }

    public String getFromAid() {
        return fromAid;
    }

    public String getToAid() {
        return toAid;
    }

    /**
     * A named response parameter is looked up by name in its block; any other is taken by its
     * position in the block.
     */
    @Override
    protected void parseLine(TL1Line line) {
        TL1ResponseLine respLine = new TL1ResponseLine();
        for (int block = 0; block < cmd.blocks_response.length; block++) {
            String[] items = line.getItems(block);
            for (int pos = 0; pos < cmd.blocks_response[block].length; pos++) {
                String name = cmd.blocks_response[block][pos];
                // The named lookup comes first. The position is used only when that item has no
                // '=', so a named item of another parameter is never taken by position. For
                // example, with names {A, B} and items ["x", "C=y"], A gets "x" and B gets
                // nothing.
                String value = line.getNamedItemValueFromBlock(name, block);
                if (value == null && items != null && pos < items.length && items[pos].indexOf('=') < 0) {
                    value = items[pos];
                }
                // Parameters with no value are left out of the line rather than stored as null.
                if (value != null) {
                    respLine.addParm(name, value);
                }
            }
        }
        // A line is added even when none of its parameters were found.
        response.addLine(respLine);
    }

    @Override
    protected void commandCompleted() {
        // The response is stored before the listeners hear of completion, so they find it in the
        // model.
        storeResponse();
        super.commandCompleted();
    }

    @Override
    protected void commandCompleted(Object partialError) {
        storeResponse();
        super.commandCompleted(partialError);
    }

    private void storeResponse() {
        // Commands without response blocks store nothing. The response is still reset, so the next
        // completion starts empty.
        if (cmd.blocks_response.length > 0) {
            ((NetworkReconfigModelI) model).addResponseToModel(response);
        }
        response = new TL1Response(cmd.cmdStr);
    }
}
