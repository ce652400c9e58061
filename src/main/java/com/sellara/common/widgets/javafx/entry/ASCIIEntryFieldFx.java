/*
 * Text field that accepts only printable ASCII from '!' to '~', which excludes spaces, on top of
 * CharLimitFieldFx's length limit. init runs after the superclass constructor, installs the
 * pattern and marks the content valid. hasValidFormat checks each edit against both the length and
 * the pattern before it is applied.
 */
package com.sellara.common.widgets.javafx.entry;

/**
 * Class purpose is to allow entry of text restricted to printable
 * ASCII characters without spaces.
 */
public class ASCIIEntryFieldFx extends CharLimitFieldFx 
{
  static private String ASCIIPatern = "[!-~]*";

  public ASCIIEntryFieldFx()
  {
    super();
    init();
  }

  public ASCIIEntryFieldFx(int maxLength)
  {
    super(maxLength);
    init();
  }

  public ASCIIEntryFieldFx(String sText)
  {
    super(sText);
    init();
  }

  public ASCIIEntryFieldFx(String sText, int maxLength)
  {
    super(sText, maxLength);
    init();
  }

  @Override
  protected boolean hasValidFormat(String newText) {
      if (super.hasValidFormat(newText)) {
          String theValidRegexToCheckAgainst = getValidRegex();
          if (theValidRegexToCheckAgainst.length() > 0) {
              // The empty string matches [!-~]*, so clearing the field is allowed.
              if (!newText.matches(theValidRegexToCheckAgainst))
                  return false;
          }
          return true;
      } else {
          return false;
      }
  }

  protected void init()
  {
    setValidRegex(ASCIIPatern);
    setValidContent(true);
  }
}
