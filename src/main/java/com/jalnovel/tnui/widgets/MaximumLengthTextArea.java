package com.jalnovel.tnui.widgets;

import java.util.StringTokenizer;

import javax.swing.JTextArea;

/**
 * JTextArea with Maximum Length enforcement
 */

public class MaximumLengthTextArea extends JTextArea
{
	  /**
	   * Maximum count of non-empty lines, not characters; defaults to 0.
	   */
	  private int maxLength;


	  /**
	   * Constructor for the MaximumLengthTextArea object
	   */
	  public MaximumLengthTextArea()
	  {
	  }


	  /**
	   * Constructor for the MaximumLengthTextArea object
	   */
	  public MaximumLengthTextArea( int length )
	  {
		  maxLength = length;
	  }


	  /**
	   * Logic: Get the length
	   */
	  public int getLength()
	  {
		  return maxLength;
	  }


	  /**
	   * Logic: Only accept the new text if the resulting number of
	   *        non-empty lines does not exceed the maximum length.
	   */
      public void replaceSelection(String newText) {
          // count the lines the text would have after the insertion
          String text = getText();
          StringTokenizer strTok = new StringTokenizer(text.substring(0, getSelectionStart()) + newText
                  + text.substring(getSelectionEnd()), "\n");

          // Blank lines are not tokens, so they are not counted, and any selected text is left out
          // because it is replaced by the new text.
          if (strTok.countTokens() <= maxLength) {
              super.replaceSelection(newText);
          }
      }
	  /**
	   * Logic: Set the length
	   */
	  public void setLength( int length )
	  {
		  maxLength = length;
	  }
}
