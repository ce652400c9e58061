/*
 * Holds one enumerated value string and its description, and passes each through a static map so
 * that equal strings set on any instance end up sharing one String object.
 */
package com.jalnovel.tnui.tl1cmdbldr.tl1messages;

import java.util.HashMap;
import java.util.Map;

public class EnumValues
{

  private static final Map<String, String> ALL_CACHED_ENUM_VALUES = new HashMap<String, String>();
  private static final Map<String, String> ALL_CACHED_ENUM_DESC   = new HashMap<String, String>();

  private String enumValue;
  private String desc;

  public String getDesc()
  {
    return desc;
  }

  public String getEnumValue()
  {
    return enumValue;
  }

  public final void setDesc(String newDesc)
  {
    // The first string seen is stored as both key and value, and later equal strings are swapped
    // for that first instance. The maps are shared by all instances and are never cleared.
    String cachedValue = ALL_CACHED_ENUM_DESC.get(newDesc);
    if (cachedValue == null) {
      ALL_CACHED_ENUM_DESC.put(newDesc, newDesc);
      cachedValue = newDesc;
    }

    this.desc = cachedValue;
  }

  public final void setEnumValue(String newEnumValue)
  {
    String cachedValue = ALL_CACHED_ENUM_VALUES.get(newEnumValue);
    if (cachedValue == null) {
      ALL_CACHED_ENUM_VALUES.put(newEnumValue, newEnumValue);
      cachedValue = newEnumValue;
    }

    this.enumValue = cachedValue;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("EnumValues:");
    sb.append(desc);
    sb.append(enumValue);
    return sb.toString();
  }

}
