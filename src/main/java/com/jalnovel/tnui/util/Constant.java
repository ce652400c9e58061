package com.jalnovel.tnui.util;

/*****************************************************************************
 * Constant serves as the base class of all attribute values. It is the smallest item in an attribute domain (i.e. the
 * description) and is fully qualified by referring to its parent domain and element.
 */
public class Constant
  implements Cloneable, Comparable
{

  // MODEL ATTRIBUTES

  /**
   * key used for lookups and comparisons, unique to the containing domain.
   */
  public final String key;

  /** text we show the users. */
  public String       display;

  // MODEL OPERATIONS

  /**
   * Constructor
   * 
   * @param keys key to this enum
   * @param displayString text rep.
   */
  public Constant(String keys, String displayString)
  {
    this.key = keys;
    this.display = displayString;
  }

  // ------------------------------------------------------------

  /**
   * Two constants are equal when their keys are equal; the display string is not compared.
   * 
   * @param obj Constant to check
   * @return true if equal false otherwise
   */
  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if (obj == null) return false;
    if (!(obj instanceof Constant)) return false;
    final Constant other = (Constant) obj;
    // Only the key is compared. A null key throws here.
    return this.key.equals(other.key);
  }

  // ------------------------------------------------------------

  public String toString()
  {
    // Returns the display text rather than the key, so UI code shows the user-facing string.
    return this.display;
  }

  // ------------------------------------------------------------
  // Interface Cloneable
  // ------------------------------------------------------------

  public Object clone()
  {
    // A null key or display makes the String copy throw.
    final String localDisplay = new String(display);
    final String localKey = new String(key);
    return new Constant(localKey, localDisplay);
  }

  public void setDisplay(final String input)
  {
    this.display = input;
  }

  // ------------------------------------------------------------------------
  // Interface: java.lang.Comparable
  // ------------------------------------------------------------------------
  
  /**
   * Comparable implementation Compares numbers numerically and non numbers as strings
   * 
   * @param obj Constant this will be checked against
   * @return integer 0=equal, >0 if obj is less than this, <0 if obj is more than this
   */
  public int compareTo(Object obj)
  {
    // Null and non-Constant objects are ranked below this one.
    if (obj == null) return 1;
    if (!(obj instanceof Constant)) return 1;
    if (obj == this)
    {
      return 0;
    }
    try
    {
      // When both keys parse as integers they are compared numerically, so "9" comes before "10".
      // Otherwise they are compared as strings.
      final Integer key = Integer.valueOf(this.key);
      final Integer oKey = Integer.valueOf(((Constant) obj).key);
      return key.compareTo(oKey);
    }
    catch (NumberFormatException ex)
    {
      // ignore
    }
    // In a mixed pair, a numeric key compares against a non-numeric one as a string, so the
    // ordering can be non-transitive.
    return this.key.compareTo(((Constant) obj).key);
  }

}
