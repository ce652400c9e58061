package com.jalnovel.tnui.util;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.tnui.product.Equipment;
import com.jalnovel.tnui.product.Id;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Sub-class of SortedList used for sorting Ids.
 * 
 */
public class IdSortedList
  extends SortedList
{

  /**
   * Constructor.
   * 
   * @param e Contains elements to sort.
   */
  public IdSortedList(Enumeration<?> e)
  {
    super(e);
  }

  /**
   * Constructor.
   * 
   * @param v Contains Vector elements to sort.
   */
  public IdSortedList(Vector<?> v)
  {
    super(v);
  }

  /**
   * Compare.
   * 
   * @param a object to compare.
   * @param b object to compare.
   * @return 1 if greater than, 0 if equal, -1 if less than
   */
  @Override
  public int compare(Object a, Object b)
  {
    // Equipment with a null id sorts after those with an id.
    if (a instanceof Equipment && b instanceof Equipment) {
      Id idA = ((Equipment) a).id;
      Id idB = ((Equipment) b).id;
      if (idA == null) {
        if (idB == null) {
          return 0;
        }
        return 1;
      }
      if (idB == null) {
        return -1;
      }
      IdComparator comp = new IdComparator();
      return comp.compare(idA, idB);
    }
    // Anything that is not a pair of Equipment falls back to the SortedList comparison.
    return super.compare(a, b);
  }

}
