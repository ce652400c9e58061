package com.sellara.optical.viking.client.ui.fx.c65.linkdata;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingCommonNodalModel;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;

/**
 * Opens the link data application of a network element from the shelf level view: the
 * application the network element registers under {@link VikingCommonNodalModel#KEY_LINK_DATA},
 * as the facility screens open it.
 */
public class CFX65LinkData {

    private final C65NE ne;

    public CFX65LinkData(C65NE ne) {
        this.ne = ne;
    }

    /** @return the action that shows the link data application, or null when none is registered */
    public ApplicationAction getLinkDataAction() {
        Viking viking = ne.getViking();
        // An NE without a Viking is handled like one with nothing registered: the call logs and
        // returns null.
        ApplicationAction action = viking == null ? null
                : viking.getApplicationAction(VikingCommonNodalModel.KEY_LINK_DATA);
        if (action == null) {
            Context.logError("No link data application registered for " + ne);
        }
        return action;
    }

    /**
     * @param security the security of the user on the network element; the registered action
     *            applies it when it opens the application
     * @return the link data application, to be given its facility before the action runs
     */
    public Application getLinkDataApplication(VikingSecurity security) {
        ApplicationAction action = getLinkDataAction();
        // Null when no action is registered, so callers must check before giving it a facility.
        return action == null ? null : action.getApplication();
    }
}
