/*
 * Callback told of changes to the login list and nes list, each passed as a Vector.
 */
package com.jalnovel.tnui;

import java.util.Vector;

public interface LoginObserver {
    void loginListChange(Vector loginList);
    void nesListChanged(Vector nesList);
}
