package com.jalnovel.tnui.util;

/***************************************************************************
 * BinaryDomain class is responsible for allowing two selected but non-exclusive items to exist in the same domain.
 */
public class BinaryDomain
{

  //MODEL ATTRIBUTES
  private Constant moDefault;
  /**
   * The domain holds exactly two constants, a default and one other.
   */
  private Constant moOther;

  //MODEL OPERATIONS

  /**
   * Creates a new instance of BinaryDomain
   * @param oDefault represent boolean return value of 'true' for the isDefault() method.
   * @param oOther represent boolean return value of 'false' for the isDefault() method.
   */
  public BinaryDomain(Constant oDefault, Constant oOther)
  {
    moDefault = oDefault;
    moOther = oOther;
  }

  /**
   * This method is responsible for determining if a given constant is the default
   * @param oConst contant to be checked
   * @return true if the given constant is the default, false otherwise
   */
  public boolean isDefault(Constant oConst)
  {
    // This is an identity comparison, not equals. An equal-keyed copy, for example from clone, is
    // not treated as the default.
    if (moDefault == oConst) {
      return true;
    }
    return false;
  }

  /**
   * This method will be responsable for returning the constant represented by the given boolean
   * @param bValue boolean value to represent a contant value for
   * @return the respective constant
   */
  public Constant getValue(boolean bValue)
  {
    if (bValue) {
      return moDefault;
    }
    return moOther;
  }

  /**
   * This method searches the domain and returns the element (if found) whose key matches the parameter.
   */
  public Constant find(String sTarget)
  {
    // The default is checked first, so if both keys match the default wins. A null member throws
    // here.
    if (moDefault.key.equals(sTarget)) {
      return moDefault;
    }
    if (moOther.key.equals(sTarget)) {
      return moOther;
    }
    return null;
  }

}
