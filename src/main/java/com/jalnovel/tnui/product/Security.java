package com.jalnovel.tnui.product;

/**
 * An instance of this interface <i>encapsulates</i> the rights of the session.
 * Components use this to implement features like read only mode, enable and
 * disable, privileges and so on. This is used by custom framework components
 * and good to use when writing custom components that need to adapt to the
 * environment.
 */
public interface Security {
	  /**
	   * Implementations take session data through setInfo; callers then read isAllowed to decide
	   * enablement.
	   */
	  public void setInfo(Object obj);
	  public boolean isAllowed();
	  public boolean isReadOnly();
}
