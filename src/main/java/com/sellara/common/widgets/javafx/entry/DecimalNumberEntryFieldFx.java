package com.sellara.common.widgets.javafx.entry;

/**
 * DecimalNumberEntryFieldFx
 * 
 * Allows digits, periods, and negative and positive signs only. In addition,
 * a range can be set for the entry of numbers that when exceeded results
 * in the field being marked as invalid.
 * 
 * Usage notes:
 *    . Single period is allowed anywhere in the string.
 *    . A range with a negative minimum keeps the regex that allows any valid number.
 *    . A range with a non-negative minimum restricts the regex to positive numbers.
 */
public class DecimalNumberEntryFieldFx extends NumberEntryFieldFx {

  /**
   * The group [0-9]+ is a run of one or more digits, so an empty string or a lone sign does not
   * match.
   */
  static private String AnyDecimalNumberPattern = "[-+]?[0-9]+(\\.[0-9]+)?";
  static private String PositiveOnlyDecimalNumberPattern = "[+]?[0-9]+(\\.[0-9]+)?";

  public DecimalNumberEntryFieldFx()
  {
    super();
    init();
  }

  public DecimalNumberEntryFieldFx(int maxLength)
  {
    super(maxLength);
    init();
  }

  public DecimalNumberEntryFieldFx(String sText)
  {
    super(sText);
    init();
  }

  public DecimalNumberEntryFieldFx(String sText, int maxLength)
  {
    super(sText, maxLength);
    init();
  }

  @Override
  protected void init() {
	    validateNumberRange = false;
	    positiveNumberOnly = false;
	    setValidRegex(AnyDecimalNumberPattern);
	}
  
  /**
   * Text that cannot be parsed, including "", "-" and null, gives 0.0.
   */
  @Override
  public Double getDoubleValue(String toCheck) {
    Double result;
    try {
        result = new Double(toCheck);
    } catch (Exception e) {
        result = new Double(0);
    }
    return result;
  }

  @Override
  public Long getLongValue()
  {
    return getDoubleValue(this.getText()).longValue();
  }

  /**
   * Integer parsing fails for "1.5", so this returns 0 for any fractional text. getLongValue
   * truncates instead, so "1.5" gives 1.
   */
  @Override
  public Integer getValue()
  {
    Integer result;
    try {
    	result = new Integer(this.getText());
    } catch (Exception e) {
    	result = new Integer(0);
    }    
    return result;
  }

  /**
   * A negative minimum keeps the signed pattern. Unlike the base class, both fields only set the
   * regex when the minimum is 0 or more.
   */
  @Override
  public void setRange(double minValue, double maxValue) {
    minNumber = minValue;
    maxNumber = maxValue;
    validateNumberRange = true;
    if (minNumber >= 0){
    	positiveNumberOnly = true;
    	this.setValidRegex(PositiveOnlyDecimalNumberPattern);
    	validateContent();
    }
  } 
  
  /**
   * The base format check fails on partial input such as "1." or "-". This fallback still accepts
   * those while the user types, allowing only digits, signs and at most one period. For example,
   * "1.2.3" is rejected.
   */
  @Override
  protected boolean hasValidFormat(String newText) {
      if (super.hasValidFormat(newText)) {
    	  return true;
      } else {
          // Make sure to only allow valid decimal number characters
    	  if (this.getMaxLength() > 0) {
    		  if (newText.length() > this.getMaxLength())
    			  return false;	  
    	  }
    	  
    	  for(int place=0;place < newText.length();place++){
    		  if (!(Character.isDigit(newText.charAt(place)) || '.'==newText.charAt(place)
    	               || '+'==newText.charAt(place) || '-'==newText.charAt(place)))
    			  return false;
    	  }
    	  
    	  if (newText.indexOf(".") != newText.lastIndexOf("."))
    		  return false;
    	  
    	  return true;
      }
  }
}
