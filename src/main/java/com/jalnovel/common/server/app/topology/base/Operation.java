/*
 * Operations whose completion is reported through OperationCompletionListener.
 */
package com.jalnovel.common.server.app.topology.base;

public enum Operation {
	REFRESH, REFRESH_LOCAL_FILES, IMPORT, EXPORT, SAVE, SAVE_AS, DELETE,
}
