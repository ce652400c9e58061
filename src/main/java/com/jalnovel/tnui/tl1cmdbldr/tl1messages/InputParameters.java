package com.jalnovel.tnui.tl1cmdbldr.tl1messages;

import java.util.List;

/**
 * A class used to build TL1 input parameter objects
 */
public class InputParameters
{

  /** Represents an enum type param */
  public static final int  ENUM    = 0;
  /** Represents an int type param */
  public static final int  INT     = 1;
  /** Represents an string type param */
  public static final int  STRING  = 2;
  /** Represents an ident type param */
  public static final int  IDENT   = 3;
  /** Represents an decimal type param */
  public static final int  DECIMAL = 4;
  /** Represents an date type param */
  public static final int  DATE    = 5;
  /** Represents an time type param */
  public static final int  TIME    = 6;
  /** Represents an ipaddress type param */
  public static final int  IPADDR  = 7;
  /** Represents an tid type param */
  public static final int  TID     = 8;
  /** Represents an aid type param */
  public static final int  AID     = 9;
  /** Represents an ctag type param */
  public static final int  CTAG    = 10;

  /**
   * Holds the last non-null name. setName ignores null, so this stays null only until a name is
   * set.
   */
  private String           name;
  private List<EnumValues> enumValues;
  private List<AidValues>  aidValues;
  private List<AidValues>  identAidValues;
  private String           desc;
  private boolean          optional;
  private int              type;
  /**
   * Positional and password default to off, and editable defaults to on.
   */
  private boolean          positional = false;
  private boolean          isPassword = false;
  /**
   * Defaults to the empty string and is never reset to null, because setKeyword skips null.
   */
  private String           keyword    = "";
  private boolean          editable   = true;

  public void setEditable(boolean arg)
  {
    this.editable = arg;
  }

  public boolean isEditable()
  {
    return this.editable;
  }

  public final List<EnumValues> getEnumValues()
  {
    return enumValues;
  }

  public final List<AidValues> getIdentAidValues()
  {
    return identAidValues;
  }

  public final List<AidValues> getAidValues()
  {
    return aidValues;
  }

  public final String getName()
  {
    return name;
  }

  public final boolean isOptional()
  {
    return optional;
  }

  public final void setOptional(boolean optionalParam)
  {
    this.optional = optionalParam;
  }

  public final void setDesc(String newDesc)
  {
    this.desc = newDesc;
  }

  public String getDesc()
  {
    return desc;
  }

  public void setEnumValues(List<EnumValues> newEnumValues)
  {
    this.enumValues = newEnumValues;
  }

  // method to set an identifiable AID value
  public void setIdentAidValues(List<AidValues> newidentAidValues)
  {
    this.identAidValues = newidentAidValues;
  }

  public void setAidValues(List<AidValues> newAidValues)
  {
    this.aidValues = newAidValues;
  }

  public final void setName(String newName)
  {
    if (newName != null) {
      this.name = newName;
    }
  }

  public void setKeyword(String key)
  {
    // Null is ignored, so the previous keyword is kept.
    if (key != null)
      this.keyword = key;
  }

  public final String getKeyword()
  {
    return keyword;
  }

  /** Sets the type of the parameter as a String */
  public final void setType(String newType)
  {
    // A null type, or a string that matches none of the branches below, leaves the current type
    // unchanged. The initial type is 0, which is ENUM.
    if (newType == null) {
      return;
    }

    if (newType.equalsIgnoreCase("ENUM")) {
      this.type = InputParameters.ENUM;
    } else if (newType.equalsIgnoreCase("INT")) {
      this.type = InputParameters.INT;
    } else if (newType.equalsIgnoreCase("STRING")) {
      this.type = InputParameters.STRING;
    } else if (newType.equalsIgnoreCase("IDENT")) {
      this.type = InputParameters.IDENT;
    } else if (newType.equalsIgnoreCase("DECIMAL")) {
      // DECIMAL is stored as DECIMAL here.
      this.type = InputParameters.DECIMAL;
    } else if (newType.equalsIgnoreCase("DATE")) {
      this.type = InputParameters.DATE;
    } else if (newType.equalsIgnoreCase("TIME")) {
      this.type = InputParameters.TIME;
    } else if (newType.equalsIgnoreCase("IPADDR")) {
      // IPADDR is stored as IDENT here, not as IPADDR.
      this.type = InputParameters.IDENT;
    } else if (newType.equalsIgnoreCase("TID")) {
      this.type = InputParameters.TID;
    } else if (newType.equalsIgnoreCase("AID")) {
      this.type = InputParameters.AID;
    } else if (newType.equalsIgnoreCase("CTAG")) {
      this.type = InputParameters.CTAG;
    }
  }

  public final void setType(int newType)
  {
    // Only 0 through 7 (ENUM to IPADDR) are accepted. TID, AID and CTAG (8 to 10) are silently
    // dropped, although the string overload can set them.
    if ((newType >= InputParameters.ENUM) && (newType <= InputParameters.IPADDR)) {
      this.type = newType;
    }
  }

  /**
   * Gets whether or not this parameter is a positional parameter or not.
   * @return true if this parameter is positional, false otherwise
   */
  public final boolean getPositional()
  {
    return this.positional;
  }

  /**
   * Sets whether or not this parameter is a positional parameter or not.
   * @param pos true if this parameter is positional, false otherwise
   */
  public final void setPositional(boolean pos)
  {
    this.positional = pos;
  }

  /**
   * Returns true if this parameter is a password
   * @return true if this parameter is a password, false otherwise
   */
  public final boolean isPassword()
  {
    return isPassword;
  }

  /**
   * Sets whether or not this parameter is a password.
   * @param password true if this parameter is a password, false otherwise
   */
  public final void setIsPassword(boolean password)
  {
    this.isPassword = password;
  }

  public final int getType()
  {
    return this.type;
  }

  public String toString()
  {
    // Fields are concatenated with no separators, and the lists use their own toString.
    StringBuilder sb = new StringBuilder();
    sb.append("InputParameters:");
    sb.append(name);
    sb.append(enumValues);
    sb.append(aidValues);
    sb.append(identAidValues);
    sb.append(desc);
    sb.append(optional);
    sb.append(type);
    sb.append(positional);
    sb.append(isPassword);
    sb.append(keyword);
    return sb.toString();
  }

}
