package com.jalnovel.common.widgets;

/**
 * Interface to implement in classes that want to provide a copy facility
 */
public interface CopyI {

  /**
   * implements the copy command
   */
  public void copy();
}
