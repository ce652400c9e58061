/*
 * Application that also accepts a manager context together with its nodal application.
 */
package com.jalnovel.tnui.product;

import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;

public interface ExtendedApplication extends Application
{
	public void setManagerContext(ManagerContext connectionContext, NodalApplication nodalApplication);
}
