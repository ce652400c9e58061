package com.jalnovel.tnui.util;

/**
 * Manages bit manipulation.
 * 
 */
public class BitManipulation
{

  /** Construct a BitManipulation object. */
  public BitManipulation()
  {}

  /**
   * Expands the value into 64 bytes, one per bit, where index i holds bit i.
   * 
   * @param newValue the long representation.
   * @return the byte representation.
   */
  public static synchronized byte[] value(Long newValue)
  {
    // Unboxing a null Long throws a NullPointerException.
    return value(newValue.longValue());
  }

  /**
   * Expands the value into 64 bytes, one per bit, where index i holds bit i.
   * 
   * @param newValue the long representation.
   * @return the byte representation.
   */
  public static synchronized byte[] value(long newValue)
  {
    // The result is always 64 entries long, with index i holding bit i, least significant first.
    // For example, 5 sets indexes 0 and 2 to 1.
    byte[] myByte_ = new byte[64];
    for (int i = 63; i >= 0; i--) {
      if ((1L << i & newValue) != 0) {
        myByte_[i] = (byte) (1);
      } else {
        myByte_[i] = (byte) (0);
      }
    }
    return myByte_;
  }

};
