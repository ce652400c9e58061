package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A retrieval of diagnostic lines of an SNC; each line becomes one data object made from its AID
 * and its named values.
 *
 * @param <DataType> the data of one line
 */
abstract class SNCDiagOperation<DataType> extends BasicTL1Operation {

    /**
     * Grows by one entry per parsed line and is never cleared, so one instance serves one
     * retrieval.
     */
    private final List<DataType> data = new ArrayList<DataType>();

    SNCDiagOperation(Object session, Object model, String command) {
        super(session, model);
        setCommand(command);
    }

    protected abstract DataType create(String aid, Map<String, String> values);

    @Override
    protected void parseLine(TL1Line line) {
        // LinkedHashMap keeps the names in line order. A name repeated on one line keeps its last
        // value.
        Map<String, String> values = new LinkedHashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            values.put(token.key, token.value);
        }
        data.add(create(line.getAID(), values));
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<DataType> getSNCData() {
        return data;
    }
}
