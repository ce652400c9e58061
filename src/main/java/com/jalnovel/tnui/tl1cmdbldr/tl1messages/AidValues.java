package com.jalnovel.tnui.tl1cmdbldr.tl1messages;

import java.util.HashMap;
import java.util.Map;

/**
 * AidValues represents a class that holds information about an aid value that was previously retrieved from the TL1 XML
 */
public class AidValues
{
  /**
   * Interning caches shared by every instance, so equal strings read from the XML end up as one
   * String object. The maps are unsynchronized and only ever grow.
   */
  private static final Map<String, String> ALL_CACHED_AID_NAMES = new HashMap<String, String>();
  private static final Map<String, String> ALL_CACHED_AID_DESC  = new HashMap<String, String>();

  /** Holds the aid name */
  public String aidValueName;
  /** Holds a description of the aid information */
  public String aidValueDesc;

  /**
   * Sets the name of the aid value
   * 
   * @param newAidId new id to set
   */
  public final void setAidValueName(String newAidId)
  {
    // A null name is stored as a key and left as null, because HashMap accepts null keys.
    String cachedValue = ALL_CACHED_AID_NAMES.get(newAidId);
    if (cachedValue == null) {
      ALL_CACHED_AID_NAMES.put(newAidId, newAidId);
      cachedValue = newAidId;
    }

    this.aidValueName = cachedValue;
  }

  /**
   * Sets a description of what the aid value represents
   * 
   * @param newAidDesc new aid value description to set
   */
  public final void setAidValueDesc(String newAidDesc)
  {
    // Same interning as the name, but kept in a separate map so names and descriptions never share
    // entries.
    String cachedValue = ALL_CACHED_AID_DESC.get(newAidDesc);
    if (cachedValue == null) {
      ALL_CACHED_AID_DESC.put(newAidDesc, newAidDesc);
      cachedValue = newAidDesc;
    }

    this.aidValueDesc = cachedValue;
  }

  /** generates a toString value for this value */
  public String toString()
  {
    // The name and the description are appended with no separator between them.
    StringBuilder sb = new StringBuilder();
    sb.append("AidValues:");
    sb.append(aidValueName);
    sb.append(aidValueDesc);
    return sb.toString();
  }

  /**
   * Returns the name of the aid value for this object
   * @return name of the aid value
   */
  public String getAidValueName()
  {
    return aidValueName;
  }

  /**
   * Returns a description of the aid value for this object
   * @return description of the aid value
   */
  public String getAidValueDesc()
  {
    return aidValueDesc;
  }

}
