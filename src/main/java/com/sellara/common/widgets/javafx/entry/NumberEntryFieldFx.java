/*
 * Whole-number text field built on CharLimitFieldFx. hasValidFormat decides which keystrokes are
 * accepted and lets partial entries, such as a lone "-" or empty text, through. validateContent
 * judges the complete text by length, pattern and leading zeros, and also by numeric range once
 * setRange has run. setRange with a non-negative minimum switches to a pattern with no minus sign
 * and revalidates at once. getDoubleValue, getLongValue and getValue return 0 for text that does
 * not parse.
 */
package com.sellara.common.widgets.javafx.entry;

/**
 * NumberEntryFieldFx
 * 
 * Restricts the entry to whole numbers. In addition, a range can be set
 * for the entry of numbers that when exceeded results in the field being
 * marked as invalid.
 */
public class NumberEntryFieldFx extends CharLimitFieldFx {
  protected double minNumber;
  protected double maxNumber;
  /**
   * Set true only by setRange; until then validateContent does no range check.
   */
  protected boolean validateNumberRange;  
  protected boolean positiveNumberOnly;
  
  /**
   * Requires a leading digit from 1 to 9, or a lone "0". So "0" and "10" match but "05" does not.
   */
  static private String AnyNumberPattern = "0|[-+]?[1-9]+[0-9]*";
  static private String PositiveOnlyNumberPattern = "0|[+]?[1-9]+[0-9]*";

  public NumberEntryFieldFx()
  {
    super();
    init();
  }

  public NumberEntryFieldFx(int maxLength)
  {
    super(maxLength);
    init();
  }

  public NumberEntryFieldFx(String sText)
  {
    super(sText);
    init();
  }

  public NumberEntryFieldFx(String sText, int maxLength)
  {
    super(sText, maxLength);
    init();
  }

  protected void init() {
    validateNumberRange = false;
    positiveNumberOnly = false;
    setValidRegex(AnyNumberPattern);
  }

  public Double getDoubleValue(String toCheck) {
    Double result;
    try {
        result = new Double(toCheck);
    } catch (Exception e) {
        result = new Double(0);
    }
    return result;
  }

  public Long getLongValue()
  {
    // The text is parsed through Double, so unparseable text such as "-" yields 0.
    return getDoubleValue(this.getText()).longValue();
  }

  public Integer getValue()
  {
    Integer result;
    try {
    	// Text outside the int range, such as "3000000000", fails to parse and yields 0.
    	result = new Integer(this.getText());
    } catch (Exception e) {
    	result = new Integer(0);
    }    
    return result;
  }

  public void setRange(double minValue, double maxValue) {
    minNumber = minValue;
    maxNumber = maxValue;
    validateNumberRange = true;
    // A negative minimum keeps the signed pattern and does not revalidate; for example,
    // setRange(-5, 5) leaves AnyNumberPattern in place.
    if (minNumber >= 0){
    	positiveNumberOnly = true;
    	this.setValidRegex(PositiveOnlyNumberPattern);
    	validateContent();
    }
  } 


  @Override
  protected boolean hasValidFormat(String newText) {
      if (super.hasValidFormat(newText)) {
          // clean up edge cases
          if ("-0".equals(newText)) {
              return false;
          } else if ("-".equals(newText) && !positiveNumberOnly) {
              return true;
          } else if (!"".equals(newText)) {
              if (!"0".equals(newText)) {
                  String theValidRegexToCheckAgainst = getValidRegex();
                  if (theValidRegexToCheckAgainst.length() > 0) {
                      if (!newText.matches(theValidRegexToCheckAgainst))
                          return false;
                  }
              }
          }
          return true;
      } else {
          return false;
      }
  }

  @Override
  protected void validateContent() {
    if (this.getMaxLength() > 0) {
        if (this.getText().length() > this.getMaxLength()) {
            setValidContent(false);
            return;
        }
    }

    String theValidRegexToCheckAgainst = getValidRegex();
    if (theValidRegexToCheckAgainst.length() > 0) {
        if (!this.getText().matches(theValidRegexToCheckAgainst)) {
            setValidContent(false);
            return;
        }
    }
      
    // Either built-in pattern has already rejected such text, so this check matters only after
    // setValidRegex installs a different pattern.
    if ((this.getText().startsWith("+00") || this.getText().startsWith("-00")) || this.getText().startsWith("00")) {
        setValidContent(false);
        return;
    }

    if (validateNumberRange) {
        Double currentValue = getDoubleValue(this.getText());
        // Example: with the range 1 to 10, "0" fails this test and is then rejected by the bounds
        // check below; with -5 to 5 it is accepted here.
        if (currentValue == 0){
            // check if a zero is valid in this range
            if (minNumber <= 0 && maxNumber >= 0){
                setValidContent(true);
                return;
            }
        }
        // Example: with the range 1 to 100, "150" is out of bounds and is marked invalid. Empty
        // text would parse to 0 but has already failed the pattern above.
        if (currentValue < minNumber ||
            currentValue > maxNumber){
            setValidContent(false);
            return;
        }
    }
    
    setValidContent(true);
  }
}
