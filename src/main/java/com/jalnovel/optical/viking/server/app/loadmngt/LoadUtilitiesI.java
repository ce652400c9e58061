package com.jalnovel.optical.viking.server.app.loadmngt;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.ApplicationI;

/**
 * Gets data from the client.
 */
public interface LoadUtilitiesI {
	/** Returns the load management client application title. */
	public String getTitle();
	/** Returns the model of the client. */
	public LoadModel getModel();
	/** Returns NE of the LoadModel */
	public Viking getNe();
	/** Returns the parent application */
	public ApplicationI getApplication();
	/** Returns the currently selected shelf in the NE model. */
	public MemberShelf getCurrentMemberShelf();
	/** Returns <code>true</code> if the LoadMgt application is created. */
	public boolean isApplicationCreated();
	/** Returns <code>true</code> if application is currently visible. */
	public boolean isApplicationVisible();
}
