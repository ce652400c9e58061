package com.jalnovel.tnui.util;

import java.util.Hashtable;

/**
 * MacAddress has methods that convert Integers into Hex numbers and makes Mac address of 6 hex numbers.
 * 
 */
public class MacAddress
{

  private Hashtable         myHexTable = new Hashtable();

  public MacAddress()
  { // create a table of 0 to 15 and used to create HEX String
    myHexTable.put("0", "0");
    myHexTable.put("1", "1");
    myHexTable.put("2", "2");
    myHexTable.put("3", "3");
    myHexTable.put("4", "4");
    myHexTable.put("5", "5");
    myHexTable.put("6", "6");
    myHexTable.put("7", "7");
    myHexTable.put("8", "8");
    myHexTable.put("9", "9");
    myHexTable.put("10", "A");
    myHexTable.put("11", "B");
    myHexTable.put("12", "C");
    myHexTable.put("13", "D");
    myHexTable.put("14", "E");
    myHexTable.put("15", "F");
    myHexTable.put("0", "0");
  }

  public String getHexValue(int b)
  {
    // Maps a signed byte to 0 to 255, so -1 becomes 255, which is "FF". The input is assumed to be
    // in the range -256 to 255.
    if (b < 0) b = 256 + b;
    String first = String.valueOf(b);
    String second = "";
    int remainder;
    // Splits the value into a high and a low nibble. For example, 171 gives 10 and 11, which is
    // "AB".
    if (b > 15) {
      remainder = b % 16;
      b = b / 16;
    } // end if
    else {
      remainder = b;
      b = 0;
    }// end else
    first = String.valueOf(b);
    second = String.valueOf(remainder);
    return myHexTable.get(first).toString() + myHexTable.get(second).toString();
  } // end getHexValue

  public String getMacAddress(String mac)
  {
    String myMac[] = new String[6];
    String retVal = "";

    // Uses the platform charset, and needs at least 6 bytes or an ArrayIndexOutOfBoundsException
    // is thrown. Only the first 6 bytes are used.
    byte[] bTemp = mac.getBytes();
    int myByte[] = new int[6];

    for (int i = 0; i < myByte.length; i++)
      myByte[i] = (int) bTemp[i];

    for (int i = 0; i < myByte.length; i++)
      myMac[i] = getHexValue(myByte[i]);

    for (int i = 0; i < myMac.length; i++) {
      // Produces six two-digit hex pairs joined by colons, for example 00:1A:2B:3C:4D:5E.
      if (i > 0) retVal += ":";
      retVal += myMac[i];
    }

    return retVal;
  }
}
