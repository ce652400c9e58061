/*
 * Gathers items from an array, Collection, Enumeration, Hashtable keys or Vector into a Vector. It
 * sorts them ascending by toString with an in-place quicksort and exposes the result as an
 * Enumeration. Array input is stored as the elements' strings, while other inputs keep the
 * original objects. The Vector constructor sorts and keeps the caller's Vector itself.
 * getUniqueList later removes adjacent entries with matching strings from that same Vector.
 */
package com.jalnovel.tnui.util;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class SortedList
{
  protected Vector vect = new Vector(25);
  protected Enumeration results;
  protected Object m_oPrivData = null;

  protected SortedList()
  {
  }

  public SortedList(Object[] a)
  {
    this(a,null);
  }  
  
  public SortedList(Object[] a,Object oPrivData)
  {
    m_oPrivData = oPrivData;
    if (a == null)
      {
      results = null;
      return;
    }

    int size = a.length;
    int pos = 0;

    // Elements must be non-null, since each is converted with toString before it is stored.
    while (pos < size)
      vect.addElement(a[pos++].toString());

    quickSort(vect, 0, vect.size() - 1);
    // results is built once and getList returns this same Enumeration, so it can be walked only
    // once.
    results = vect.elements();
  }

  public SortedList(Collection list)
  {
    // Unlike the other constructors, this one never sets m_oPrivData, so it stays null.
    if (list == null)
      {
      results = null;
      return;
      }
    for (Iterator listIterator = list.iterator(); listIterator.hasNext();)
	    {
	    vect.addElement(listIterator.next());
	    }
        
    quickSort(vect, 0, vect.size() - 1);
    results = vect.elements();
  }

  public SortedList(Enumeration list)
  {
    this(list,null);
  }  
  
  public SortedList(Enumeration list,Object oPrivData)
  {
    m_oPrivData = oPrivData;
    if (list == null)
      {
      results = null;
      return;
    }

    while (list.hasMoreElements())
      vect.addElement(list.nextElement());

    quickSort(vect, 0, vect.size() - 1);
    results = vect.elements();
  }

  public SortedList(Hashtable ht)
  {
    this(ht,null);
  }  
  
  public SortedList(Hashtable ht,Object oPrivData)
  {
    m_oPrivData = oPrivData;
    if (ht == null)
      {
      results = null;
      return;
    }

    Enumeration list = ht.keys();

    while (list.hasMoreElements())
      vect.addElement(list.nextElement());

    quickSort(vect, 0, vect.size() - 1);
    results = vect.elements();
  }

  public SortedList(Vector v)
  {
    this(v,null);
  }  
  
  public SortedList(Vector v,Object oPrivData)
  {
    m_oPrivData = oPrivData;
    if (v == null)
      {
      results = null;
      return;
    }

    vect = v;

    quickSort(vect, 0, vect.size() - 1);
    results = vect.elements();
  }

  public int compare(Object a, Object b)
  {
    if ((a.toString()).compareTo(b.toString()) > 0)
      return 1;
    else if ((a.toString()).compareTo(b.toString()) < 0)
      return -1;
    else
      return 0;
  }

  public Enumeration getList()
  {
    return results;
  }

  public Enumeration getUniqueList()
  {
    int size = vect.size();

    // An empty list, including one built from null input, returns null rather than an empty
    // Enumeration.
    if (size == 0)
      return null;

    if (size == 1)
      return results;
    
    int left = 0;
    int right = 1;

    while (right < size)
      {
      // Sorting makes duplicates adjacent; for example, [a, a, b] removes index 1, then compares a
      // with b, leaving [a, b].
      if (vect.elementAt(left).toString().equals(vect.elementAt(right).toString()))
        {
        vect.removeElementAt(right);
        size--;
      }
      else
        {
        left++;
        right++;
      }
    }

    return vect.elements();
  }

  /**
   * Hoare partition with the first element as pivot; for [c, a, b] it swaps c and b, stops with
   * start 2 and end 1, returns 1 and leaves [b, a, c].
   */
  private int partition(Vector a, int startPos, int endPos)
  {
    Object x = a.elementAt(startPos);
    int start = startPos - 1;
    int end = endPos + 1;

    do
      {
      do
        {
        end--;
      }
      while (compare(a.elementAt(end), x) > 0);

      do
        {
        start++;
      }
      while (compare(a.elementAt(start), x) < 0);

      if (start < end)
        {
        /*  Mimic a swap  */
          Object temp = a.elementAt(start);
        a.setElementAt(a.elementAt(end), start);
        a.setElementAt(temp, end);
      }
    }
    while (start < end);

    return (end);
  }

  protected void quickSort(Vector a, int start, int end)
  {
    int q;

    if (start < end)
      {
      q = partition(a, start, end);
      // Recursing on start..q and q+1..end relies on partition never returning endPos, so each
      // half is strictly smaller.
      quickSort(a, start, q);
      quickSort(a, q + 1, end);
    }
  }
}
