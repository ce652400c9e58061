/*
 * Splits one TL1 token string into sub-tokens: a run of letters, a run of digits, or a single
 * separator character. next moves a cursor forward, comparing each character with the first
 * character of the current run. getTokenAttributeList drains the remaining sub-tokens into a list
 * that translation code indexes by position. toString always returns the whole token, however far
 * the cursor has moved.
 */
package com.jalnovel.common.tl1.translator.sonet_sdh;

import java.util.ArrayList;

/*
 * This class is used to tokenize a TL1 token into its sub tokens, e.g. 'STS192C-3-2-4'
 * is split into runs of letters, runs of digits and single separator characters.
 */
public class TL1SubToken implements TL1TokenTokenizerI
{
  protected  boolean DEBUG = false;

  private String _message;
  private int _currentIndex;
  private int _lastPostion;
  private ArrayList _attributeList;
  public static int nextMinimumAttribute = 0;
  public TL1SubToken (String message)
  {
    _message = message;
    _currentIndex = 0;
    _attributeList = new ArrayList(10);
  }

  /**
   * A character continues the current run when it is in the same letter or digit class as the
   * run's first character, or is '+'; anything else ends the run. Example: 'STS192C-3-2-4' yields
   * STS, 192, C, -, 3, -, 2, -, 4, while 'A+B' stays one run.
   */
  private boolean isSeparator (char c)
  {
    char d = _message.charAt(_lastPostion);

    if ((Character.isLetter(c)) && (Character.isLetter(d)))
      return false;

    if ((Character.isDigit(c)) && (Character.isDigit(d)))
      return false;

    if (c == '+')
      return false;

    if ('_' == c  || '-' == c)
            return true;

    return true;
  }

  public String toString()
  {
    return _message;
  }

  public boolean needTranslation()
  {
    return true;
  }

  public boolean hasNext()
  {
    if (_message != null)
    {
      return  _currentIndex < _message.length();
    }
    else return  false;
  }

  /**
   * Precondition: hasNext is true. The first character is tested against itself, so a letter, a
   * digit or '+' opens a run, while any other character is returned alone.
   */
  public String next()
  {
    _lastPostion = _currentIndex;
    /* if it is a separator char, then return this character */
    if (isSeparator (_message.charAt (_currentIndex)))
    {
      _currentIndex ++;
      return _message.substring(_lastPostion, _lastPostion + 1);
    }
    else
    {
      _currentIndex++;
      while (hasNext())
      {
        if (isSeparator (_message.charAt (_currentIndex)))
          break;
        else
          _currentIndex ++;
      }

     return _message.substring (_lastPostion, _currentIndex);
    }
  }

  /**
   * Appends every sub-token not yet read and returns the same list object, so a later call returns
   * it unchanged.
   */
  public ArrayList getTokenAttributeList()
  {
    while (hasNext())
    {
      _attributeList.add(_attributeList.size(), next());
    }

    return _attributeList;
  }

  /**
   * Counts entries from currentTokenIndex up to, but not including, the first "-" entry, or up to
   * the end; for [STS, 192, C, -, 3] starting at 0 it returns 3.
   */
  public static int getNextMinimumAttribute (ArrayList token, int currentTokenIndex)
  {
    int nextMinimumAttribute = 0;

    for (int i = currentTokenIndex; i < token.size(); i ++)
    {
      if ( token.get(i).toString().equals("-"))
        return nextMinimumAttribute;
      nextMinimumAttribute ++;
    }

    return nextMinimumAttribute;
  }

  /**
   * Prints each sub-token of a sample token on its own line.
   */
  public static void main (String[] args)
  {
    String testString_ = "STS192C-3-2-4" ;
    TL1SubToken myToken_ = new TL1SubToken( testString_);

    while (myToken_.hasNext())
      System.out.println (myToken_.next() );
  }
}
