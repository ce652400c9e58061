package com.jalnovel.tnui.util;

/**
 * A class to manipulate Bits. Bits are passed in as a byte array to the constructor. Methods are available to return
 * the bits as boolean arrays.
 * 
 */
public class Bits
{

  /**
   * The caller's array is kept without copying, so external changes show through.
   */
  private byte[] _value;

  /**
   * Construct a Bits object.
   * 
   * @param newValue is a byte[] representation of the bits.
   */
  public Bits(byte[] newValue)
  {
    this._value = newValue;
  }

  /**
   * Transform the bit array into a boolean array. Each byte will result into a boolean[8]
   * 
   * @return the boolean[] representation of the bits.
   */
  public boolean[] booleanArrayValue()
  {
    byte byte_;
    // Each byte yields 8 flags, with bit i of byte j at index j*8+i, least significant first. For
    // example, byte 0x03 sets indexes 0 and 1.
    boolean[] myByte_ = new boolean[(_value.length * 8)];
    for (int j = 0; j < _value.length; j++) {
      byte_ = _value[j];
      for (int i = 7; i >= 0; i--) {
        // The byte is promoted to int with sign extension, but only bits 0 to 7 are tested, so
        // negative bytes work correctly.
        if ((1 << i & byte_) != 0) {
          myByte_[j * 8 + i] = true;
        }
      }
    }
    return myByte_;
  }

  /**
   * Allows bits to be used in a comparison.
   * 
   * @param obj the object to compare to this object.
   * @return true if the two objects are considered as being equal.
   */
  @Override
  public boolean equals(Object obj)
  {
    // Equal means the same length and the same bytes. hashCode is not overridden, so hash-based
    // collections do not treat equal Bits as equal.
    boolean result = false;
    if (obj instanceof Bits) {
      final Bits _tempObj = (Bits) obj;
      if (_value.length == _tempObj._value.length) {
        for (int i = 0; i < _value.length; i++) {
          if (_value[i] != _tempObj._value[i]) {
            return false;
          } // end if
        } // end for loop
        result = true;
      }
    }
    return result;
  }

  /**
   * Gets the byte array representation.
   * 
   * @return the byte[] representation of the bits.
   */
  public byte[] getValue()
  {
    return this._value;
  }

  // end getValue()

} // end Bits
