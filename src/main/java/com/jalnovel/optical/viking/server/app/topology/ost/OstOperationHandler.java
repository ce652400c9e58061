package com.jalnovel.optical.viking.server.app.topology.ost;

/**
 * Runs OST operations; call isSupported before excute to avoid UnsupportedOperationException.
 */
public interface OstOperationHandler {


	/**
	 * Checks whether the handler can execute the specified operation
	 * @param operation
	 * @return true if specified operation is supported by handler
	 */
	public boolean isSupported(OstOperation operation);


	/**
	 * Executes the specified operation
	 * @param operation
	 * @param context
	 * @throws UnsupportedOperationException if operation is not supported
	 */
	public boolean excute(OstOperation operation, OstOperationContext context) throws UnsupportedOperationException;

}
