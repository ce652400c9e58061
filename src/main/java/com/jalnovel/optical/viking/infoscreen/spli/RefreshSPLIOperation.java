package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.RefreshLoginBannerOperation;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Refreshes the SPLI table of the info screen with RTRV-SPLI, and reports the end of the retrieve
 * to the listeners of the operation.
 */
public class RefreshSPLIOperation extends RefreshLoginBannerOperation {

    private final Viking product;

    private final SPLIController controller;

    public RefreshSPLIOperation(Viking product, SPLIController controller, String name) {
        // The parent gets null as its second argument. The SPLI controller is kept here and used
        // only by createCommand.
        super(product, null, name);
        this.product = product;
        this.controller = controller;
    }

    @Override
    protected InputCommand createCommand() {
        // A new RTRV-SPLI command is made for every refresh.
        return new RetrieveSPLI(product, controller);
    }
}
