/*
 * Sends RTRV-PORTFILTER-GNE for every port filter on one shelf and turns response lines into
 * GNEPortFilterData records. Each line handed to the overridden parseLine appends one record to
 * dataLines. getGNEPortFilterData returns that same list, so callers see records added later and
 * also the clearing done by cleanUp.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter.GNEPortFilterData;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

import net.jcip.annotations.GuardedBy;

/**
 * RTRV-PORTFILTER-GNE:uid:aid,Tid,CTAG;
 */
public class RetrieveGNEPortFilterOperation extends TL1Operation implements OperationI {

    /**
     * Records are kept in the order parseLine receives the lines.
     */
    @GuardedBy("itself")
    private final ArrayList<Object> dataLines = new ArrayList<>();

    public RetrieveGNEPortFilterOperation(TL1Product product,
            int shelfNo,
            CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("RTRV-PORTFILTER-GNE");
        // For shelf 2 the AID becomes "PORTFILTER-2-ALL", which asks for all filters on that
        // shelf.
        setAID("PORTFILTER-" + shelfNo + "-ALL");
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

    public ArrayList<Object> getGNEPortFilterData() {
        return dataLines;
    }

    @Override
    protected void parseLine(TL1Line tl1Line) {
        // Only the first item of the first position is read by index. The other fields are read by
        // parameter name, so their order in the line does not matter.
        String aidShelf = tl1Line.getItem(0, 0);

        GNEPortFilterData data = new GNEPortFilterData(aidShelf,
                tl1Line.getNamedItemValue("PROTO"),
                tl1Line.getNamedItemValue("DROPPORT"),
                tl1Line.getNamedItemValue("ACCESSCOLANX"),
                tl1Line.getNamedItemValue("ACCESSCOLANA"));
        dataLines.add(data);
    }

    @Override
    protected void cleanUp() {
        // The results are cleared before the superclass cleanup runs, so a list obtained earlier
        // from getGNEPortFilterData is empty afterwards.
        dataLines.clear();
        super.cleanUp();
    }
}
