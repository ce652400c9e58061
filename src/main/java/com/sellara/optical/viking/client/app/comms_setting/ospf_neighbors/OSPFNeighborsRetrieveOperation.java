/*
 * Retrieves the OSPF adjacencies of every neighbor on one shelf with a single TL1
 * RTRV-OSPF-ADJACENCY command. Each response line becomes an OSPFNeighborsData object added to
 * dataLines, which the controller reads through getOSPFNeighborsData once the operation completes.
 */
package com.sellara.optical.viking.client.app.comms_setting.ospf_neighbors;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieve OSPFNeighbor info operation
 * 
 */

public class OSPFNeighborsRetrieveOperation extends TL1Operation implements OperationI {

    // List<Object> dataLines => list of data objects to be returned
    // from operation.
    private List<Object> dataLines = new ArrayList<Object>();

    public OSPFNeighborsRetrieveOperation(TL1Product product, int shelfNo, CommandListenerI aListener) {
        super(product);

        // Registers the listener before the command runs, so it can receive completion.
        add(aListener);

        setCommand("RTRV-OSPF-ADJACENCY");
        // For example, shelfNo 2 gives the AID "SHELF-2-ALL".
        this.setAID("SHELF-" + shelfNo + "-ALL");
        // discard the input data lines objects
        dataLines.clear();
    }

    @Override
    public void setUserOperationType() {
        setUserObject("RETRIEVE");
    }

    @Override
    public void executeOperation() {
        execute();
    }

    @Override
    protected void parseLine(TL1Line tl1Line) {
        // The neighbor's AID is taken from the first item of the line; the remaining fields are
        // looked up by parameter name.
        String aidShelf = tl1Line.getItem(0, 0);
        OSPFNeighborsData data = new OSPFNeighborsData(aidShelf, PARAM_OSPFNeighbors_ADJSTATE.getInstance(tl1Line
                .getNamedItemValue(PARAM_OSPFNeighbors_ADJSTATE.getTl1ParamName())), PARAM_LLSDCC_CARRIER.getInstance(tl1Line
                .getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName())), tl1Line.getNamedItemValue("NBRIP"),
                tl1Line.getNamedItemValue("NBRROUTERID"));
        // Rows are appended in response order, one per TL1 line.
        dataLines.add(data);
    }

    public ArrayList<Object> getOSPFNeighborsData() {
        // Returns the same list object, not a copy, so a later cleanUp empties it for any caller
        // still holding it.
        return (ArrayList<Object>) dataLines;
    }

    @Override
    protected void cleanUp() {
        // Clears the parsed rows before the base class cleanup runs.
        dataLines.clear();
        super.cleanUp();
    }
}
