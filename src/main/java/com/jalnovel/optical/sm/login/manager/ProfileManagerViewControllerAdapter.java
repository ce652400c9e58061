package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;

/**
 * ProfileManagerViewControllerAdapter.java. Profile Manager view controller adapter class with
 * package private access. It provides access to the Profile Manager double table view controller.
 */
class ProfileManagerViewControllerAdapter {

    /**
     * Get the Profile Manager Double Table view controller.
     * 
     * @param aPMCtrl
     *            the owning Profile Manager controller.
     * @return the view controller.
     */
    static DoubleTableControllerI getProfileManagerViewController(ProfileManagerController aPMCtrl) {
        // A new controller is built on each call; ProfileManagerController caches the one it gets.
        return new ProfileManagerViewController(aPMCtrl);
    }
}
