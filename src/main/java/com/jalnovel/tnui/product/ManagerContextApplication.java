/*
 * Lets a class receive a ManagerContext together with the NodalApplication it belongs to.
 */
package com.jalnovel.tnui.product;

import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;

public interface ManagerContextApplication {

    public void setManagerContext(ManagerContext mc, NodalApplication anApplication);
}
