package com.jalnovel.optical.viking.memberShelf;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * The request for member shelf data done via TL1 operation.
 * 
 */
public class RetrieveSysSystemParameters extends TL1Operation {
    Viking myViking = null;
    @GuardedBy("itself")
    private final Map<String, String> sysParam = Collections
            .synchronizedMap(new HashMap<String, String>());
    @GuardedBy("itself")
    private final Map<String, Map<String, String>> shelfSYSParam = Collections
            .synchronizedMap(new HashMap<String, Map<String, String>>());

    /**
     * Create a RTRV-SYS-SYSTEM operation for the given product and shelf aid.
     * 
     * @param product
     *            the product to retrieve from.
     * @param shelfAid
     *            the shelf aid to retrieve.
     */
    public RetrieveSysSystemParameters(TL1Product product, String shelfAid) {
        super(product);
        myViking = (Viking) product;
        setCommand("RTRV-SYS-SYSTEM");
        setAID(shelfAid);
        sysParam.clear();
        shelfSYSParam.clear();
    }

    /**
     * Parse a RTRV-SYS-SYSTEM response line, extracting SYSTEM-LEVEL parameters as
     * they arrive.
     * 
     * @param line
     *            the line to parse.
     */
    @Override
    protected void parseLine(TL1Line line) {
        try {
            // Built fresh for each line so every shelf gets its own map.
            Map<String, String> shelfMap = new HashMap<String, String>();
            // A line with no blocks, or with an empty second block, carries no shelf AID, so its
            // name items go to the system-wide map.
            if ((line.getBlockCount() == 0) || (line.getItemCount(1) == 0)) {
                while (line.hasMoreNameItems()) {
                    TL1Token token = line.getNextNameItem();
                    sysParam.put(token.key, token.value);
                }
            } else {
                String shelfAid = line.getItem(0, 0);
                while (line.hasMoreNameItems()) {
                    TL1Token token = line.getNextNameItem();
                    shelfMap.put(token.key, token.value);
                }
                // A repeated shelf AID replaces the earlier map for that shelf rather than merging
                // into it.
                shelfSYSParam.put(shelfAid, shelfMap);
            }
        } catch (RuntimeException e) {
            // A malformed line is logged and skipped so the rest of the response can still be
            // parsed.
            Context.logError(
                    "RetrieveShelf: encountered problems parsing response", e);
        }
    }

    /**
     * @return the sysParam for NE SYSTEM-LEVEL
     */
    @GuardedBy("itself")
    public Map<String, String> getSysParams() {
        // The live synchronized map is returned, not a copy; callers must lock on it while
        // iterating.
        return sysParam;
    }

    /**
     * @return the SYSTEM-LEVEL parameters for the shelf.
     */
    @GuardedBy("itself")
    public Map<String, Map<String, String>> getAllShelfSYSParam() {
        return shelfSYSParam;
    }

    /**
     * Override of TL1Operation's method.
     * 
     * Clears the collected parameters so that no data from an earlier
     * request is retained.
     */
    @Override
    protected void cleanUp() {
        // Both maps are emptied so a reused operation never shows data from an earlier response.
        shelfSYSParam.clear();
        sysParam.clear();
        super.cleanUp();
    }

    /**
     * Stamps the system and all shelf parameter maps with the completion
     * time of this operation before the completion event is fired.
     */
    @Override
    public void fireOperationCompleted(Object arg) {

        //Get the time that this operation completed
        Date completeTime = getCompletionTime();
        
        //Place this value in each sub part of the model
        if (completeTime != null){
            SimpleDateFormat df = new SimpleDateFormat(CommonDateFormat.getMgmtDatePattern());
            String timeStamp = df.format(completeTime);
            sysParam.put("TIMESTAMP", timeStamp);
            // Iterating a synchronized map's entry set is not atomic; a concurrent parse could
            // alter it during this loop.
            for (Map.Entry<String, Map<String, String>> entry: shelfSYSParam.entrySet()){
                // Every shelf map gets the same stamp as the system map, so all parts of one
                // response share one time.
                entry.getValue().put("TIMESTAMP", timeStamp);
            }
        }
        
        //Fire the completion event last
        super.fireOperationCompleted(arg);
    }
}
