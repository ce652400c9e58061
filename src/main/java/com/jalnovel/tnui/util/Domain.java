package com.jalnovel.tnui.util;

import com.jalnovel.common.widgets.ResourceAdapter;

/*****************************************************************************
 * Domain
 */
public class Domain
{

  /** aggregator with visibility into the subclasses of Domain. */
  public final Constant[] allValues;

  /**
   * Constructor
   * 
   * @param elements element constant array
   */
  public Domain(Constant[] elements)
  {
    // The array is kept as given and is not copied.
    allValues = elements;
  }

  /**
   * Constructor
   * 
   * @param keys keys array
   * @param bundleMgr resource bundle manager
   */
  public Domain(String[] keys, ResourceAdapter bundleMgr)
  {
    // One Constant per key, in key order, with its display text looked up from the bundle.
    allValues = new Constant[keys.length];
    for (int i = 0; i < keys.length; i++)
    {
      allValues[i] = new Constant(keys[i], bundleMgr.getString(keys[i]));
    }
  }

  /**
   * Constructor
   * 
   * @param keys keys array
   * @param bundleMgr resource bundle manager
   */
  public Domain(String[] keys, ResourceBundleAdapter bundleMgr)
  {
    allValues = new Constant[keys.length];
    for (int i = 0; i < keys.length; i++)
    {
      allValues[i] = new Constant(keys[i], bundleMgr.getString(keys[i]));
    }
  }

  /**
   * search the AllValues and return the element whose key matches the parameter.
   * 
   * @param target target search elements
   * @return results of found Constant unless null not found
   */
  public Constant find(String target)
  {
    // Linear search that returns the first match. A null target throws.
    for (int i = 0; i < allValues.length; i++)
    {
      if (target.equals(allValues[i].key))
      {
        return allValues[i];
      }
    }
    return null;
  }

}
