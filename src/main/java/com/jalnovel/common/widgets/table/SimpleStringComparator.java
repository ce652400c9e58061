package com.jalnovel.common.widgets.table;

import java.util.Comparator;

/**
 * Compares objects by their string values; null sorts first.
 */
public class SimpleStringComparator implements Comparator {

  public int compare(Object first, Object second) {
    if (first == null || second == null) {
      // null against a value gives -1, a value against null gives 1, and two nulls give 0.
      return (first == null ? 0 : 1) - (second == null ? 0 : 1);
    }
    return first.toString().compareTo(second.toString());
  }
}
