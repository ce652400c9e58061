/*
 * Sends RST-LOCALDB and leaves it to the event-driven base class to collect REPT EVT COM events.
 * Success, failure and command errors each go to restoreLocalDBCompleted, and each one then calls
 * cleanUp, which unregisters for events.
 */
package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.tnui.product.Product;

/**
 * Execute the RST LOCALDB command
 */
class RestoreLocalDBOperation extends EventDrivenOperation
{

  protected RestoreLocalDBOperation(Product ne, OperationListener opListener)
  {
    super("RST-LOCALDB", ne, opListener);
  }

  @Override
  public String getUICommandName()
  {
    return brmBundle.getStringSafely("OP.RESTORE-LOCAL-DB");
  }

  @Override
  protected String getUniqueOpSubString() {
    return "RESTORELOCALDB";
  }

	@Override
	protected void handleFullSuccess(String shelf)
	{
	  if (opListener != null) {
      opListener.restoreLocalDBCompleted(true, null);
    }
    cleanUp();
	}

	/**
	 * Nothing is reported here. With one expected event, the first event already decides between
	 * full success and full failure.
	 */
	@Override
	protected void handlePartialSuccess(String locMsg)
	{
	  // only one success event expected, or full failure
	}

	@Override
	protected void handleFullFailure(String locMsg)
	{
	  if (opListener != null) {
      opListener.restoreLocalDBCompleted(false, locMsg);
    }
    cleanUp();
	}

  /**
   * The error "SNVS" gets the prefix "RLDB_", so the bundle lookup uses a key for this command;
   * other codes are localized as they are.
   */
  @Override
  protected void handleError(String error) {
    if (opListener != null) {
      if (error.equals("SNVS")) {
        error = "RLDB_" + error;
      }
      opListener.restoreLocalDBCompleted(false, localizeError(error));
    }
    cleanUp();
  }

}
