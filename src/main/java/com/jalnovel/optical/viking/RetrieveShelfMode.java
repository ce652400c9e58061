/*
 * Sends RTRV-SYS for a Viking and turns the reply's NEMODE value into the shelf model's operation
 * mode. On flow control, error or timeout, the owner is told first, the mode is set to UNKNOWN
 * when the model is a ShelfModel, and the command then destroys itself.
 */
package com.jalnovel.optical.viking;

import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class RetrieveShelfMode extends InputCommand {

    private Viking owner;

    public RetrieveShelfMode(Viking product) {
        super("RTRV-SYS", product, 1, false);
        owner = product;
    }

    public void destroy() {
        // Clearing the owner before super.destroy makes the handlers' null checks skip the owner
        // steps after destruction.
        owner = null;
        super.destroy();
    }

    public void flowControlled() {
        if (owner != null) {
            owner.handleFlowControl();
            final NetworkNodeModel model = owner.getShelfModel();
            if (model instanceof ShelfModel) {
                ((ShelfModel)model).handleShelfMode(ShelfOperationMode.UNKNOWN);
            }
        }
        destroy();
    }

    public void handleError(String aCode) {
        if (owner != null) {
            owner.handleError(aCode);
            final NetworkNodeModel model = owner.getShelfModel();
            if (model instanceof ShelfModel) {
                ((ShelfModel)model).handleShelfMode(ShelfOperationMode.UNKNOWN);
            }
        }
        destroy();
    }

    public void handleTimeOut() {
        if (owner != null) {
            owner.handleTimeout();
            final NetworkNodeModel model = owner.getShelfModel();
            if (model instanceof ShelfModel) {
                ((ShelfModel)model).handleShelfMode(ShelfOperationMode.UNKNOWN);
            }
        }
        destroy();
    }

    public void parse() {
        // Only the first parsed reply line is read. The owner is used without a null check, so
        // parse must run before destroy clears it.
        final TL1Line data = parsedReplies.nextElement();
        final String neMode = data.getNamedItemValue("NEMODE");
        final NetworkNodeModel model = owner.getShelfModel();
        // Any model that is not a ShelfModel is left unchanged.
        if (model instanceof ShelfModel) {
            ((ShelfModel)model).handleShelfMode(ShelfOperationMode.findMode(neMode));
        }
    }
}
