/*
 * Listens to a member shelf model and forwards each session change in a model change to the
 * controller given at construction, with one shelfLOAGOA call per change, in the order
 * getSessionChangedObjs returns them. Dispose, refresh and error events are ignored.
 */
package com.sellara.optical.viking.performance.common;

import com.sellara.optical.viking.performance.controller.common.PMFxControllerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;

/**
 * Passes the member shelves that lose or regain their session on to a performance controller.
 */
public class PMShelfListener implements MemberShelfModelListenerI {

    private final PMFxControllerI controller;

    public PMShelfListener(PMFxControllerI controller) {
        this.controller = controller;
    }

    @Override
    public void modelChanged(MemberShelfModel model, MemberShelfModelChanged change) {
        // A change that has no session changes makes no call to the controller.
        for (MemberShelfSessionChanged sessionChange : change.getSessionChangedObjs()) {
            controller.shelfLOAGOA(sessionChange);
        }
    }

    @Override
    public void modelDisposed(MemberShelfModel model, Object obj) {
    }

    @Override
    public void modelRefreshed(MemberShelfModel model, Object obj) {
    }

    @Override
    public void modelError(MemberShelfModel model, Object obj) {
    }
}
