package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;

/**
 * This is the TL1RtrvShelf which uses GeneralTL1Command to execute the TL1 command. It can be cancelled by the controller class and
 * notifies the owning operation when the command completes.
 * 
 */
class TL1RtrvShelf extends GeneralTL1Command {

    private boolean cancelled = false;

    /**
     * Constructor for the TL1RtrvShelf
     * 
     * @param aOperation
     * @param mySession
     * @param multiplier
     * @param inAwt
     */
    public TL1RtrvShelf(RefreshShelfOperation aOperation, Session mySession, int multiplier, boolean inAwt) {
        super("RTRV-SHELF", mySession, multiplier, inAwt, aOperation);
    }

    void cancel() {
        this.cancelled = true;
    }

    protected void handleError(String error) {
        // Once cancelled, every reply path returns without touching the model or firing events.
        if (this.cancelled) {
            return;
        }
        // IENE means no shelf exists; the model is reset to a non-consolidated state with an
        // unknown shelf number and completes instead of failing.
        if ("IENE".equals(error)) {
            // no entry found, ie there is not a shelf so stop refresh
            ShelfInfoModel model = (ShelfInfoModel) getCommonModelOperation().getModel();
            if (model != null) {
                model.setData(new HashMap<String, String>());
                // "" normalises to the unknown shelf number, so isShelfNumberValid turns false.
                model.setData(ShelfInfoModel.SHELF_NUMBER, ""); // not actually an empty string but been used so kept it that way
                model.setData(ShelfInfoModel.TIDC, "DISABLE");
                model.setData(ShelfInfoModel.PRIMARY, "DISABLE");
                // update time
                model.setRefreshTime(response.getDate());
            }
            getCommonModelOperation().fireOperationCompleted(getCommonModelOperation().getModel());

        } else {
            // something went wrong
            super.handleError(error);
        }
    }

    protected void flowControlled() {
        if (this.cancelled) {
            return;
        }
        super.flowControlled();
    }

    protected void handleTimeOut() {
        if (this.cancelled) {
            return;
        }
        super.handleTimeOut();
    }

    protected void parse() {

        if (this.cancelled) {
            return;
        }

        ShelfInfoModel model = (ShelfInfoModel) getCommonModelOperation().getModel();

        // clear the previous data with empty hashmap
        model.setData(new HashMap<String, String>());

        try {
            while (this.parsedReplies.hasMoreElements()) {
                TL1Line line = this.parsedReplies.nextElement();
                
                try {
                    String[] lineItemCompound = line.getCompoundItems(0, 0);
                    String shelfNumber = null;
                    // Expects the first item as a two-part compound, with the shelf number second;
                    // any other form falls back to shelf 1.
                    if (lineItemCompound != null && lineItemCompound.length== 2) {
                        shelfNumber = lineItemCompound[1];
                    } else {
                        StringBuffer msg = new StringBuffer();
                        msg.append("RTRV-SHELF has returned an invalid response. Unknown Shelf value from NE:' ");
                        if (lineItemCompound != null) {
                            msg.append(lineItemCompound[0]);
                            msg.append("'. \nSiteManager will set/assume the Shelf id to 1.");
                        }
                        System.err.println(msg.toString());
                        // Default this value to 1 and ignore the error.
                        shelfNumber = "1";
                    }
                    model.setData(ShelfInfoModel.SHELF_NUMBER, shelfNumber);

                } catch (RuntimeException e) {
                    // just ignore the data  
                    e.printStackTrace();
                }

                // Name-value items are set even when the shelf number could not be read, since
                // that error is caught inside the line.
                while (line.hasMoreNameItems()) {
                    TL1Token token = line.getNextNameItem();
                    model.setData(token.key, token.value);
                }
            }
        } catch (RuntimeException e) {
            // just ignore the data, shelf id was not found in this shelf, maybe there is not shelf number so just
            // ignore the entire line
            e.printStackTrace();
        }

        // update the time if success
        if (this.response.isComplete()) {
            model.setRefreshTime(this.response.getDate());
        }

        getCommonModelOperation().fireOperationCompleted(getCommonModelOperation().getModel());

    }

}
