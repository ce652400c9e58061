package com.jalnovel.common.server.app.topology.base;

import java.util.List;

/**
 * Receives changes of login states.
 */
public interface LoginStateChangeListener {
	/**
	 * @param loginStates The changed login states.
	 */
	public void loginStateChanged(List loginStates);
}
