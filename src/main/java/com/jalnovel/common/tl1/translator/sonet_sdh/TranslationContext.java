/*
 * Holds named string parameters that callers pass along with a message to the token translation
 * rules. Names and values are trimmed on the way in and must not be empty, while lookups and
 * removals use the name exactly as given.
 */
package com.jalnovel.common.tl1.translator.sonet_sdh;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TranslationContext
{
  HashMap map;

  public TranslationContext ()
  {
    map = new HashMap(5);
  }
  
  /**
   * Rejects a null or blank name or value with IllegalArgumentException; for example (" rate ", "
   * 2 ") is stored as rate -> 2.
   */
  public void addParameter (String paramName, String value)
  {
      if (paramName == null)
        throw  new IllegalArgumentException ("argument paramName is null");
      paramName = paramName.trim();

      if (paramName.length() == 0)
        throw  new IllegalArgumentException ("argument paramName is empty");

      if (value == null)
        throw  new IllegalArgumentException ("argument value is null");

      value = value.trim();

      if (value.length() == 0)
        throw  new IllegalArgumentException ("argument value is empty");

      // A repeated name replaces the earlier value.
      map.put (paramName, value);
  }
  
  public void removeParameter (String paramName)
  {
    map.remove(paramName);
  }
  
  /**
   * Returns null when the name is absent; the name is not trimmed here, so " rate" does not find a
   * stored "rate".
   */
  public String getParameterValue (String paramName)
  {
    Object val = map.get(paramName);
  
    if (val == null)
      return  null;
    else
      return  val.toString();
  }

  /**
   * Returns the map's live key set, so removing a key from it removes that parameter.
   */
  public Set paramSet ()
  {
    return  map.keySet();   
  } 

  public Set entrySet()
  {
    return  map.entrySet();
  }
  
  public void clear ()
  {
    map.clear();
  }
  
  public int size ()
  {
    return  map.size();
  }

  /**
   * Formats entries as "(a, 1) (b, 2)" in the HashMap's iteration order, which need not match
   * insertion order.
   */
  public String toString ()
  {
    StringBuffer buffer = new StringBuffer(100);

    for (Iterator it = map.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry entry = (Map.Entry)it.next();

      buffer.append ("(" + entry.getKey() + ", " + entry.getValue() + ")");

      if (it.hasNext())
        buffer.append (" ");
    }
  
    return  buffer.toString();
  }

  /**
   * Tries each of the four rejected inputs and prints the resulting exception.
   */
  public static void main (String args[])
  {
    TranslationContext appContext = new TranslationContext();

    try
    {
      appContext.addParameter(null, "1.9");
    }
    catch (IllegalArgumentException e)
    {
        e.printStackTrace();
        System.err.println("");
    }

    try
    {
      appContext.addParameter(" ", "1.9");
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
      System.err.println("");
    }

    try
    {
      appContext.addParameter("end-point-rate", null);
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
      System.err.println("");
    }

    try
    {
      appContext.addParameter("end-point-rate", " ");
    }
    catch (IllegalArgumentException e)
    {
        e.printStackTrace();
        System.err.println("");
    }
  }
}
