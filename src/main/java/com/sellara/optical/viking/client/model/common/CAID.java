package com.sellara.optical.viking.client.model.common;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The CAID class is a helper class to assist in navigating and manipulating the AID information
 * 
 *
 */
public class CAID implements Comparable<CAID> {

  /**
   * Controls if the software should handle the SUBSLOT information
   */
  public static boolean SUPPORT_SUB_SLOT = true;
  
  /**
   * Used for pattern matching an iOPS port id of the format "NP#", such as "1P4": a one or
   * two-digit port number, 'P', and one digit
   */
  private static String iOPSPortPattern = "\\d{1,2}P\\d{1}";

  public enum Extension {
    NONE, PHYS, PROV, FIXED
  }

  /**
   * the key of the AID (the original AID, or type-extension-id)
   */
  protected String key;

  /**
   * the extension associated with the AID
   */
  protected Extension extension;

  /**
   * the original identifier
   */
  protected String aidOriginal;

  /**
   * the original id portion of the identifier
   */
  protected String idOriginal;

  /**
   * if the id contains a subslot
   */
  protected boolean subslot;

  /**
   * the number of leading non-numeric type tokens
   */
  protected int split;

  /**
   * all the tokens in the string
   */
  protected String[] tokens;

  /**
   * Provides basic information for the aid
   * 
   * @param id
   */
  public CAID(String id) {
    this(id, Extension.NONE);
  }

  /**
   * Provides basic information for an aid and its related extension
   * 
   * @param id
   * @param extension
   */
  public CAID(String id, Extension extension) {
    this.extension = extension;
    this.subslot = false;
    aidOriginal = id != null ? id.trim() : "";
    initialize();
  }

  /**
   * Initializes the tokens, the subslot information and the key
   */
  public void initialize() {
    // tokenize the identifier
    tokens = aidOriginal != null ? aidOriginal.split("-") : new String[0];

    // Counts leading non-integer tokens as the type part; the first token that parses as an int
    // starts the id part, even if later tokens are non-numeric. Example: "OTM-1-5-3" gives split
    // 1.
    split = 0;
    for (String token : tokens) {
      if (token == null) {
        token = new String();
      }
      try {
        Integer.parseInt(token.trim());
        // it was able to break because we found an integer
        break;
      } catch (NumberFormatException e) {
        // do nothing
      }
      // this is a non-integer
      split++;
    }

    // create storage for the id
    idOriginal = getID();

    // check if there is an subslot associated
    int i = getID().indexOf('S');
    // Index must be above 1, so an 'S' at the very start of the id string is not taken as a
    // subslot. Example: id "1-5S2-3" is split into tokens 1, 5, 2, 3.
    if (i > 1) {
      subslot = true;
      // if there is a subslot we need to insert it into the id
      ArrayList<String> list = new ArrayList<String>();

      for (String item : getTypes()) {
        list.add(item);
      }

      for (String item : getIDs()) {
        String vals[] = item.split("S");

        // if it doesn't contain any 'S' it isn't something we care about
        if (vals.length == 1) {
          list.add(item);
        } else {
          for (String value : vals) {
            list.add(value);
          }
        }
      }

      // Tokens are rebuilt with the subslot as its own token, but idOriginal was captured above
      // and keeps the unsplit form.
      tokens = list.toArray(tokens);
    }

    if (extension == Extension.NONE) {
      key = aidOriginal;
    } else {
      // Keys for PHYS/PROV/FIXED differ from the plain AID, which lets
      // comparePhysicalVsProvisioned find the extension name inside the key.
      key = getType() + "-" + extension.toString() + "-"
          + getID();
    }
  }

  /**
   * @return Returns the key
   */
  public String getKey() {
    return key;
  }

  /**
   * @return the extension
   */
  public Extension getExtension() {
    return extension;
  }

  /**
   * Returns the original id
   * 
   * @return the original id
   */
  public String getIDOriginal() {
    return idOriginal;
  }

  /**
   * @return Returns the aidOriginal.
   */
  public String getAIDOriginal() {
    return aidOriginal;
  }

  /**
   * @return the tokens
   */
  public String[] getTokens() {
    return tokens;
  }

  // type

  /**
   * @return the type
   */
  public String getType() {
    return makeString(getTypes());
  }

  /**
   * @param index
   * @return the type at the specified index
   */
  public String getType(int index) {
    String[] s = getTypes();
    return (index < s.length) ? s[index] : "";
  }

  /**
   * @return the type length
   */
  public int getTypeLength() {
    return split;
  }

  /**
   * @return the types
   */
  public String[] getTypes() {
    String[] s = new String[getTypeLength()];
    for (int i = 0; i < getTypeLength(); ++i) {
      s[i] = tokens[i];
    }
    return s;
  }

  // id

  /**
   * @return the id
   */
  public String getID() {
    return makeString(getIDs());
  }

  /**
   * @param index
   * @return the id at the specified index
   */
  public String getID(int index) {
    String[] s = getIDs();
    // Out-of-range returns the literal "<null>", which getInteger turns into -1.
    return (index < s.length) ? s[index] : "<null>";
  }

  /**
   * @return the id length
   */
  public int getIDLength() {
    return tokens.length - split;
  }

  /**
   * @return the ids
   */
  public String[] getIDs() {
    String[] s = new String[getIDLength()];
    for (int i = 0; i < getIDLength(); ++i) {
      s[i] = tokens[i + split];
    }
    return s;
  }

  /** @return true if the identifier has a subslot component */
  public boolean hasSubSlot() {
    return subslot;
  }

  // abbr

  /**
   * Get the integer from a specific index
   * 
   * @param index
   * @return the integer, or -1 if it is not numeric
   */
  public int getInteger(int index) {
    try {
      String id = getID(index);
      // Checks if id has iOPSPort pattern (ex: "1P4" or 5P2") so that port value ("1") can be
      // returned
      if (id.contains("P") && Pattern.matches(iOPSPortPattern, id)) {
        String[] tok = id.split("P");
        if (null != tok && tok.length > 0) {
          id = tok[0];
        }
      }
      return Integer.parseInt(id);
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /**
   * Get the id as a string from the given index
   * 
   * @param index
   * @return the id at the specified index
   */
  public String getIntegerAsString(int index) {
    return getID(index);
  }

  /**
   * @return the shelf as a string
   */
  public String getShelfAsString() {
    return getID(0);
  }

  /**
   * @return the shelf as an integer
   */
  public int getShelf() {
    return getInteger(0);
  }

  /**
   * @return the slot as a string
   */
  public String getSlotAsString() {
    return getID(1);
  }

  /**
   * @return the slot as an integer
   */
  public int getSlot() {
    return getInteger(1);
  }

  /**
   * @return the port as a string
   */
  public String getPortAsString() {
    // With a subslot the port moves one position to the right, after the subslot token.
    return subslot && tokens.length > 3 ? getID(3) : getID(2);
  }

  /**
   * @return the port as an integer
   */
  public int getPort() {
    return subslot && tokens.length > 3 ? getInteger(3) : getInteger(2);
  }

  /**
   * @return the parent identifier
   */
  public CAID getParent() {
    String t = makeString(getTypes());
    // Keeps all ids but the last one; for a single-id AID this yields just the type part.
    String i = makeString(getIDs(), getIDLength() - 2);
    return new CAID(t + (i.isEmpty() ? "" : t.isEmpty() ? i : "-" + i));
  }

  /**
   * @param aid
   * @return true if aid is child, else false
   */
  public boolean isChild(CAID aid) {
    if (aid == null || getIDLength() <= 1 || getIDLength() <= aid.getIDLength()) {
      return false;
    }
    // same levels
    return compareArraysWithIntegers(getParent().getIDs(), aid.getIDs()) == 0;
  }

  /**
   * @param aid
   * @return true if aid is parent else false
   */
  public boolean isParent(CAID aid) {
    if (aid == null || aid.getIDLength() <= 1 || getIDLength() >= aid.getIDLength()) {
      return false;
    }
    // same levels
    return compareArraysWithIntegers(getIDs(), aid.getParent().getIDs()) == 0;
  }

  /**
   * Equality and hashCode both use aidOriginal, so two AIDs with the same text and
   * different extensions are equal and hash alike.
   */
  @Override
  public boolean equals(Object value) {
    if (value instanceof CAID) {
      CAID toFind = (CAID) value;
      return toFind.aidOriginal.equals(aidOriginal);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return aidOriginal.hashCode();
  }

  @Override
  public int compareTo(CAID o) {
    // AIDs with a subslot always sort before those without, regardless of ids.
    if (subslot == o.subslot) {
      int id = 0;
      int compare = 0;

      // When exactly one side has type "LED", the LED sorts after the other.
      if (("LED".equals(getType())
          || "LED".equals(o.getType()))
          && !getType().equals(o.getType())) {
        if ("LED".equals(getType())) {
          id = 1;
        }
        if ("LED".equals(o.getType())) {
          id = -1;
        }
        compare = id;
      } else {
        id = compareArraysWithIntegers(getIDs(), o.getIDs());
        compare = (id == 0 ? compareArrays(getTypes(), o.getTypes()) : id);
      }

      // The PROV-before-PHYS order only decides when the id/type comparison is a tie.
      int finalCompare =
          comparePhysicalVsProvisioned(this.getKey(), o.getKey());
      if (finalCompare != 0) {
        return compare != 0 ? compare : finalCompare;
      }

      return compare;
    }
    return subslot ? -1 : 1;
  }

  @Override
  public String toString() {
    return extension == Extension.NONE ? aidOriginal
        : aidOriginal + " " + "["
            + extension + "]";
  }

  /**
   * @return the AID as the network element writes it
   */
  public String toVikingString() {
    return aidOriginal;
  }

  /**
   * @return the display string of the AID, without bay shelves
   */
  public String toDisplayString() {
    return toDisplayString(false);
  }

  /**
   * returns the Display String of CAID corresponding to Bay Architecture
   * 
   * @param isBayIDSupported
   * @return the display string
   */
  public String toDisplayString(boolean isBayIDSupported) {
    if (isBayIDSupported) {
      if (aidOriginal.contains("HLINK"))
        return CStatic.makeDisplayAIDForHLINK(CStatic.makeAIDInBayFormat(makeString(tokens)));
      else
        return CStatic.makeAIDInBayFormat(makeString(tokens));
    } else {
      if (aidOriginal.contains("HLINK"))
        return CStatic.makeDisplayAIDForHLINK(makeString(tokens));
      else
        return makeString(tokens).replaceAll("_",
            "-");
    }

  }

  /**
   * Performs an natural comparison between two arrays, with numeric values compared appropriately
   * 
   * @param array1
   * @param array2
   * @return the comparison result
   */
  protected static int compareArraysWithIntegers(String[] array1, String[] array2) {
    // Compares numerically where both entries parse as ints, otherwise lexically; a shorter array
    // that is a prefix sorts first.
    for (int i = 0; i < Math.max(array1.length, array2.length); ++i) {
      if (i >= array1.length)
        return -1;
      if (i >= array2.length)
        return 1;

      int value1, value2;
      try {
        value1 = Integer.parseInt(array1[i]);
        value2 = Integer.parseInt(array2[i]);
        if (value1 == value2)
          continue;
      } catch (NumberFormatException e) {
        int comp = array1[i].compareTo(array2[i]);
        if (comp != 0)
          return comp;
        continue;
      }
      return (value1 > value2) ? 1 : -1;

    }
    return 0;
  }

  /**
   * Performs an basic comparison between two arrays, with numeric values NOT compared numerically
   * 
   * @param array1
   * @param array2
   * @return the comparison result
   */
  protected static int compareArrays(String[] array1, String[] array2) {
    // Length is compared before content, so fewer type tokens always sort first.
    if (array1.length != array2.length) {
      return (array1.length > array2.length) ? 1 : -1;
    }
    for (int i = 0; i < array1.length; ++i) {
      int comp = array1[i].compareTo(array2[i]);
      if (comp != 0) {
        return comp;
      }
    }
    return 0;
  }
  

  /**
   * Orders a provisioned key before a physical key; returns 0 in every other case.
   * 
   * @param str1
   * @param str2
   * @return -1, 0 or 1
   */
  protected static int comparePhysicalVsProvisioned(String str1, String str2) {
    // Plain substring checks, so a key whose own text contains "PROV" or "PHYS" also matches.
    if (str1 != null && str1.contains(Extension.PROV.name()) && str2 != null
        && str2.contains(Extension.PHYS.name())) {
      return -1;
    }
    if (str1 != null && str1.contains(Extension.PHYS.name()) && str2 != null
        && str2.contains(Extension.PROV.name())) {
      return 1;
    }
    return 0;
  }

  /**
   * Takes a string array of AID and converts it to a string.
   * @param array
   * @return the hyphen-joined string
   */
  public static String makeString(String[] array) {
    return makeString(array, array != null ? array.length - 1 : -1);
  }

  /**
   * Takes a string array of AID and converts it to a string.
   * @param array
   * @param max the last index to include
   * @return the hyphen-joined string
   */
  public static String makeString(String[] array, int max) {
    int count = 0;
    StringBuffer result = new StringBuffer();
    if (array != null) {
      for (String s : array) {
        // max is the last index included; a negative max yields an empty string, and null elements
        // are appended as "null".
        if (count > max) {
          break;
        }
        if (result.length() != 0) {
          result.append("-");
        }
        result.append(s);
        count++;
      }
    }
    return new String(result);
  }

  /**
   * Gets the value of the SubSlot, if found
   * 
   * @return the value of the SubSlot, default to 0 if the SubSlot isn't present
   */
  public int getSubSlot() {
    int subslot = 0;
    if (hasSubSlot() && getIDLength() > 2) {
      subslot = getInteger(2);
    }
    // Negative results from getInteger (non-numeric subslot) are reported as 0.
    return subslot > 0 ? subslot : 0;
  }

}
