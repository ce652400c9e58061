/*
 * Extends ASCIIEntryField to uppercase each typed letter and reject any key that appears in a
 * configurable set of forbidden characters, which defaults to QuotedInvalidChars. keyEntered
 * filters keystrokes as they arrive, and validateTID rechecks the whole text afterwards: a length
 * of at most 20, no forbidden characters and no two consecutive hyphens.
 */
package com.jalnovel.tnui.widgets;

import java.awt.event.KeyEvent;

/**
* An ASCIIEntryField that rejects a set of special characters
* and converts entered letters to uppercase.
*/
public class UnquotedSpecialCharLimitField extends ASCIIEntryField
{
	/**
	 * Longest text that validateTID accepts.
	 */
	private final int MAX_CHAR = 20;

	/**
	* Create a new field rejecting the default invalid characters
	*/
	
	public UnquotedSpecialCharLimitField()
	{
		// With the default set, which includes '-', any hyphen is rejected both when typed and by
		// validateTID.
		this(QuotedInvalidChars);
	}
	
	public UnquotedSpecialCharLimitField(char[] ch)
	{
	  // The array is used directly as the forbidden set; every later scan reads its length.
	  spStringChar = ch;
	}
	/**
	* Uppercases the entered key and consumes it if it is one of
	* the rejected characters.
	*/
	public void keyEntered(KeyEvent oKey)
	{
		// The key character is replaced with its uppercase form before the scan, so the forbidden
		// set is compared against uppercase letters.
		char cKey = oKey.getKeyChar();
		boolean flag = false;		
		cKey = toUpper(cKey);
		oKey.setKeyChar(cKey);
		((String)getItem()).toUpperCase();
		// Linear scan of the forbidden set; a match consumes the event so the character never
		// reaches the field, and otherwise the key is passed on to ASCIIEntryField.
		for ( int i = 0; lengthStringChar() > i ; i++ )
		{
			if (spStringChar[i] == cKey)
			{
				flag = true;
				break;
			}
		}		
		if (!flag)
		{
			super.keyEntered(oKey);	
		}
		else
		{
			oKey.consume();
		}	
	}
	
	private int lengthStringChar()
	{
		return spStringChar.length;
	}

  public boolean	validateTID()
  {
    String tid = getText();
    int tidLength = tid.length();
    
    // For example, a 21-character text fails here before any character is examined.
    if (tidLength > MAX_CHAR)
    {
      return false;
    }
      
    for (int i = 0; tidLength > i; i++)
    {
      for (int j = 0; lengthStringChar() > j ; j++)
      {             
        if (tid.charAt(i) == spStringChar[j])
        {
          
          return false;
        }
      }
      // Catches a "--" pair. It can only trigger when '-' is missing from the forbidden set,
      // because the inner loop above already rejects any '-' in the set.
      if (tid.charAt(i) == '-' && i + 1 != tidLength && tid.charAt(i + 1) == '-')
      {
        
        return false;
      }
    }
    return true;
  }  
	
	/**
	* A constant character array defining allowed quoted character values
	*/
	public static final char[] QuotedChars = {'_', 'A','B','C','D','E','F','G','H','I','J','K','L','M',
	                                          'N','O','P','Q','R','S','T','U','V','W','X','Y','Z',
	                                          '0','1','2','3','4','5','6','7','8','9'};
	                                                                                                                                         
 	/**
 	 * Characters refused by the no-argument constructor.
 	 */
 	public static final char[] QuotedInvalidChars = { ' ','\\','\"','-','!','@','#','$','%','^','&','*','(',')','~',
 	                                                  '`','|','}','{',']','[',';',':','.',',','<','>'};
 	
 	private char[] spStringChar; 

	public void setText(String text)
	{
		super.setText(text);
	}

	/**
	 * Only the ASCII letters a to z are mapped; digits, punctuation and any other character are
	 * returned unchanged.
	 */
	private char toUpper(char k)
	{
		if (k == 'a')
		{
			return 'A';
		}
		else if (k == 'b')
		{
			return 'B';
		}
		else if (k == 'c')
		{
			return 'C';
		}
		else if (k == 'd')
		{
			return 'D';
		}
		else if (k == 'e')
		{
			return 'E';
		}
		else if (k == 'f')
		{
			return 'F';
		}
		else if (k == 'g')
		{
			return 'G';
		}
		else if (k == 'h')
		{
			return 'H';
		}
		else if (k == 'i')
		{
			return 'I';
		}
		else if (k == 'j')
		{
			return 'J';
		}
		else if (k == 'k')
		{
			return 'K';
		}
		else if (k == 'l')
		{
			return 'L';
		}
		else if (k == 'm')
		{
			return 'M';
		}
		else if (k == 'n')
		{
			return 'N';
		}
		else if (k == 'o')
		{
			return 'O';
		}
		else if (k == 'p')
		{
			return 'P';
		}
		else if (k == 'q')
		{
			return 'Q';
		}
		else if (k == 'r')
		{
			return 'R';
		}
		else if (k == 's')
		{
			return 'S';
		}
		else if (k == 't')
		{
			return 'T';
		}
		else if (k == 'u')
		{
			return 'U';
		}
		else if (k == 'v')
		{
			return 'V';
		}
		else if (k == 'w')
		{
			return 'W';
		}
		else if (k == 'x')
		{
			return 'X';
		}
		else if (k == 'y')
		{
			return 'Y';
		}
		else if (k == 'z')
		{
			return 'Z';
		}
		return k;
	}
}
