package com.jalnovel.common.tl1.translator.sonet_sdh;

public class TL1Token implements TL1MessageTokenizerI
{
  protected static boolean DEBUG = false;

  String _message = null;
  private int _currentIndex =0;

  public void setMessage(String message)
  {
      _message = message;
      _currentIndex =0;  // reset the position pointer
  }

  /**
   * Unlike TL1SubToken, letters and digits stay together here, so "STS3C-3-2-4" stays one token
   * and is split further by TL1SubToken.
   */
  private boolean isSeparator (char c)
  {
     /* Letters, digits, '_', '-' and '+' build a token; every other character
        (e.g. ',', ':', '"', ' ') is a separator and is returned as a token of its own.
     */
      if ('A' <= c &&  'Z' >= c)
        return false;
      if ('0' <= c && '9' >= c)
        return false;
      if ('a' <= c && 'z' >= c)
        return false;
      if ('_' == c  || '-' == c)
        return false;
      if ('+' == c)
         return false;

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

  public TL1TokenTokenizerI next()
  {
    // Every token, whether a single separator or a run, is wrapped in a TL1SubToken so the
    // translator can split it further.
    int lastPostion_ = _currentIndex;

    /* if it is a separator char, then return this character */
    if (isSeparator (_message.charAt (_currentIndex)))
    {
      _currentIndex ++;
      return new TL1SubToken (_message.substring(lastPostion_, lastPostion_ + 1));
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
      return new TL1SubToken (_message.substring(lastPostion_, _currentIndex));
    } 
  }

  public static void main (String[] args)
  {
    String testString_ = "STS3C-3-2-4, STS3C: MJ, AIS, SA, 07-15, 14-11-56, NE, RCV, : \\\"STS3C Rx Alarm Indication Signal\\\", :YEAR=2002,CORRELATION=2345, ALRMSTAT=SET"   ;

    TL1Token myToken_ = new TL1Token();
    myToken_.setMessage(testString_);

    while (myToken_.hasNext())
     System.out.println (myToken_.next() );
  }
}
