/*
 * Callback through which a listener receives a new Vector of data.
 */
package com.jalnovel.tnui.app;

import java.util.Vector;

public interface UpdateDataModelListener {

  public void update(Vector data);
}
