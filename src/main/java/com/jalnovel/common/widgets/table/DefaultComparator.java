package com.jalnovel.common.widgets.table;

import java.util.Comparator;

/**
 * Comparator used when comparing a Number object to another Number object or when comparing a String Object to another String object. This comparator will
 * convert a String to a Number or Number to a String, on the fly, and try to get meaningful results. For example:<br>
 * Row 6 has value 6.320 which is convertable to a Number Row7 has value Flob which is not convertable to a Number. Using compare operator [Row6Column3 compare
 * Row7Column3] will return -1 (i.e. First is before second) [6.320 is less than or is before Flob] Using compare operator [Row7Column3 compare Row6Column3] will
 * return +1 (i.e. First is after second) [Flob is greater than or after 6.320] Using compare operator [Row6Column3 compare Row6Column3] will return 0 (i.e.
 * First is at the same location as second) Using compare operator [Row7Column3 compare Row7Column3] will return 0 (i.e. First is at the same location as second)
 * The end result is that all columns can be correctly sorted using the natural ordering of a Number & String comparison.
 */
public class DefaultComparator implements Comparator {

  /**
   * Compares by double value. NaN is neither equal nor less, so it compares as 1, even against
   * itself.
   */
  private int compare(Number firstNumber, Number nextNumber) {
    double first = firstNumber.doubleValue();
    double second = nextNumber.doubleValue();
    if (first == second) {
      return 0;
    }
    if (first < second) {
      return -1;
    }
    return 1;
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * The compare method implements the Comparator interface.
   */
  // ////////////////////////////////////////////////////////////////////////////
  public int compare(Object first, Object second) {
    // Nulls sort before every other value.
    if (first == null && second == null) {
      return 0;
    }
    if (first == null) {
      return -1;
    }
    if (second == null) {
      return 1;
    }

    // numbers sort before non-numbers

    if (isNumber(first)) {
      // Number objects and digit strings compare by value, so "10" sorts after 9.
      if (isNumber(second)) {
        // compare as Numbers
        return compare(getNumber(first), getNumber(second));
      }
      return -1;
    }
    else if (isNumber(second)) {
      return 1;
    }
    else {
      // compare as Strings
      return getString(first).compareTo(getString(second));
    }
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * This method will always return a number. If the Object to be converted is an instanceof Number, its double value will be returned, otherwise the string
   * equivalent of the Object will be converted to return a numeric Object. If the string is "" (empty), then Double.MIN_VALUE will be returned.
   */
  // ////////////////////////////////////////////////////////////////////////////
  private Double getNumber(Object object) {
    // compare never passes "" here, because isNumber rejects it. Double.MIN_VALUE is the smallest
    // positive double, not a negative one.
    if (object instanceof Double) {
      return (Double) object;
    }
    if (object instanceof Number) {
      return new Double(((Number) object).doubleValue());
    }
    String string = object.toString();
    if (string.equals("")) {
      return new Double(Double.MIN_VALUE);
    }
    // Accepts whatever isNumber passed: digits with at most one period, such as "6.320", "5." or
    // ".5".
    return Double.valueOf(string);
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * This method will always return a string for the object being converted.
   */
  // ////////////////////////////////////////////////////////////////////////////
  private String getString(Object object) {
    if (object != null) {
      return object.toString();
    }
    return "";
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * This method will converts an object to a String and then calls isNumber(String intputString).
   */
  // ////////////////////////////////////////////////////////////////////////////
  private boolean isNumber(Object object) {
    if (object instanceof Number) {
      return true;
    }
    // compare has already excluded null before this toString call.
    return isNumber(object.toString());
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * This method will test to see if the intput string is convertable to a Number.
   * 
   * @return boolean (true) if the string is convertable to a Number. (false) if the string is not convertable to a Number. "" (empty string) will always
   *         return false.
   */
  // ////////////////////////////////////////////////////////////////////////////
  private boolean isNumber(String string) {
    // No sign or exponent is accepted, so "-3" and "1e5" count as strings and sort after all
    // numbers. A lone "." is also rejected.
    if (string.length() == 0) {
      return false;
    }
    boolean gotPeriod = false;
    for (int i = 0; i < string.length(); i++) {
      char character = string.charAt(i);
      if (character == '.') {
        if (gotPeriod) {
          return false;
        }
        if (string.length() == 1) {
          return false;
        }
        gotPeriod = true;
      }
      else {
        if (Character.isDigit(character) == false) {
          return false;
        }
      }
    }
    return true;
  }
}
