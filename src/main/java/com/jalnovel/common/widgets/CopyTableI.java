package com.jalnovel.common.widgets;

/**
 * Interface to implement in classes that want to provide a copy table facility
 */
public interface CopyTableI {

  /**
   * implements the copy table command
   */
  public void copyTable();
}
