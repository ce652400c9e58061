package com.jalnovel.optical.viking.server.app.backuprestore;

/** 
 * An interface for a backup and restore operation.
 */
public interface BROperation {
  /**
   * Sends the operation to the NE.
   */
  public void send();
  
  /**
   * Causes the operation to be cancelled.
   */
  public void cancel();

  /**
   * Cleans up any artifacts of the operation.
   */
  public void cleanUp();
  
  /**
   * The UI command without aid or TL1 header.
   * @return The UI command without aid or TL1 header.
   */
  public String getUICommandName();
}
