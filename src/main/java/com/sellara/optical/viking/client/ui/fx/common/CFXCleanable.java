package com.sellara.optical.viking.client.ui.fx.common;

/**
 * This must be implemented by any visual component that needs to be cleaned up when it is no longer needed
 */
public interface CFXCleanable
{
	/**
	 * Called once a component is no longer needed, so it can release listeners and timers.
	 */
	void cleanUp();
}
