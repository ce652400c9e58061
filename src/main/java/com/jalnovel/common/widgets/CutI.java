package com.jalnovel.common.widgets;

/**
 * Interface to implement in classes that want to provide a cut facility
 */
public interface CutI {

  /**
   * implements the cut command
   */
  public void cut();
}
