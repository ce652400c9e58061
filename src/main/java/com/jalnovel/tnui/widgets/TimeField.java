/*
 * Builds a compact hour:minute entry panel from two two-column text fields with a colon label
 * between them. Each field has its own TimeDocument, which accepts only digits, rejects a value
 * above its maximum and moves focus on once no further digit can fit. The constructor gives the
 * first field a maximum of 12 (range 1 to 12) and the second a maximum of 60 (range 0 to 60), and
 * points each document at its own field so the focus transfer starts from there. The appearance
 * setters forward to both fields, and enabling or disabling also clears them.
 */
package com.jalnovel.tnui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TimeField extends JPanel
{
  //-- Private Members -------------------------------------------------------
  private JTextField   moMacAddr1;
  /**
   * Minutes part; its document's range is 0 to 60.
   */
  private JTextField   moMacAddr2;
  /**
   * Colon shown between the two fields; setEnabled recolours it along with the fields.
   */
  private JLabel       moLabel;
  //==========================================================================

public class TimeDocument extends PlainDocument
 {
	 /**
	  * Component whose transferFocus is called when a field fills; it must be set before any digit
	  * is typed, because the no-argument constructor leaves it null.
	  */
	 Component _field;
	 /**
	  * Bounds set by setRange; insertString compares the typed value against _max.
	  */
	 int _min, _max;
	 
	 public TimeDocument() {
	 }
	 
	 public TimeDocument(Component field) {
		 _field = field;
	 }
	 
	 /**
	  * Accepts digits only, beeps when the value would exceed the maximum
	  * and moves the focus on once no further digit can be added.
	  */
	 public void insertString( int offs, String str, AttributeSet a ) throws BadLocationException 
	 {  
	    // Holds the field's current digits plus the incoming one, so they can be checked against
	    // _max before anything is committed.
	    String tem_ = "";
	    // An empty insert goes straight to the document with no checks.
	    if (str.equalsIgnoreCase("")) super.insertString(offs, str, a);
			        
	    else  {    
        // Characters are handled in order, and the first rejected one stops the loop, so digits
        // before it in a pasted string are kept.
        for (int i=0; i<str.length(); i++)
        {     
          char tempChar = str.charAt(i); 
          if ((tempChar >= '0') && (tempChar <= '9'))
          {        
            if ( (Character.isJavaLetter(tempChar)) && (!Character.isUpperCase(tempChar)) )
              str = str.toUpperCase();
            // A Swing document's content always ends with an implicit newline, so a length of 2
            // means exactly one digit is already in the field.
            if (getContent().length() == 2) 
            {
              // trim drops the trailing newline. With range 1 to 12, "1" followed by '3' gives 13,
              // which exceeds 12 and beeps, while '2' gives 12, which is inserted and moves focus
              // on.
              tem_ = getContent().getString(0, getContent().length()).trim();
              tem_ = tem_ + tempChar; 
              if ( ( new Integer(tem_).intValue() ) > _max) 
              {
                Toolkit.getDefaultToolkit().beep();
                break;
              }
              super.insertString(offs, String.valueOf(tempChar), a);
              _field.transferFocus();
            } 
            else if (getContent().length() == 1)
            {
              // A length of 1 means the field is empty apart from the implicit newline.
              super.insertString(offs++, String.valueOf(tempChar), a);
              tem_ = getContent().getString(0, getContent().length()).trim();
              // If appending any further digit must exceed the maximum, focus moves on at once.
              // With a maximum of 12, typing '3' gives 30 > 12, so focus moves. With a maximum of
              // 60, '7' moves focus but '5' does not.
              if ( (new Integer(tem_).intValue()*10) > _max) 
              {
                _field.transferFocus();
              } 
            } 
            else
            {	
              // The field already holds two digits, so nothing more is accepted.
              Toolkit.getDefaultToolkit().beep();
              break;
            }
          }
          else
          {       	
            // Any non-digit beeps and ends processing of the inserted string.
            Toolkit.getDefaultToolkit().beep();    			  
            break;
          }        
        }	
      }
	 }
	 
	 public void setComponent(Component field) {
		 _field = field;
	 }
	 
	 public void setRange(int min, int max){
		 _min = min;
		 _max = max;
	 }
 }
  /***************************************************************************
   * Method to request focus
   **************************************************************************/
  public void requestFocus()
  {
    // Focus always lands on the hours part.
    moMacAddr1.requestFocus();
  }
  /***************************************************************************
   * Method to set the font
   **************************************************************************/
  public void setFont( Font oFont )
  {
    // These overrides can run from the JPanel constructor, before the fields exist, hence the null
    // guard.
    if (moMacAddr1 != null)
    {
      moMacAddr1.setFont(oFont);
      moMacAddr2.setFont(oFont);
    }
  }
  /***************************************************************************
   * Method to set the text field editability.
   **************************************************************************/
  public void setEditable( boolean bEditable )
  {
    if (moMacAddr1 != null)
    {
      moMacAddr1.setEditable(bEditable);
      moMacAddr2.setEditable(bEditable);
      if (bEditable)
        super.setBackground(Color.white);
      else
        super.setBackground(Color.lightGray);
    }
  }
  /***************************************************************************
   * Method to set the panel background colour
   **************************************************************************/
  public void setBackground( Color oColour )
  {
    if (moMacAddr1 != null)
    {
      moMacAddr1.setBackground(oColour);
      moMacAddr2.setBackground(oColour);
      super.setBackground(oColour);
    }
  }
  /***************************************************************************
   * Method to set the colour of the foreground text.
   **************************************************************************/
  public void setForeground( Color oColour )
  {
    if (moMacAddr1 != null)
    {
      moMacAddr1.setForeground(oColour);
      moMacAddr2.setForeground(oColour);
    }
  }
  /***************************************************************************
   * Method to set the enabled/disabled state.
   **************************************************************************/
  public void setEnabled( boolean bEnabled )
  {
    moMacAddr1.setEnabled(bEnabled);
    moMacAddr2.setEnabled(bEnabled);
    // Both enabling and disabling wipe any entered time.
    moMacAddr1.setText("");
    moMacAddr2.setText("");
    if (bEnabled)
    {
      moMacAddr1.setBackground(Color.white);
      moMacAddr2.setBackground(Color.white);
      moLabel.setBackground(Color.white);
      // Calls the overridden setBackground, which recolours both fields and the panel again.
      this.setBackground(Color.white);
    }
    else
    {
      moMacAddr1.setBackground(Color.lightGray);
      moMacAddr2.setBackground(Color.lightGray);
      moLabel.setBackground(Color.lightGray);
      this.setBackground(Color.lightGray);
    }
  }
  /***************************************************************************
   * Creates a new TimeField.
   **************************************************************************/
  public TimeField(  )
  {
    this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    // Each field needs its own document, because the range and the focus target differ per field.
    TimeDocument oMacAddressDocument = new TimeDocument();
    oMacAddressDocument.setRange(1, 12);
    // Constructing with null initial text inserts nothing, so the document can be given its
    // component afterwards.
    moMacAddr1 = new JTextField(oMacAddressDocument, null,2 );
    oMacAddressDocument.setComponent(moMacAddr1);
    moMacAddr1.setHorizontalAlignment(JTextField.RIGHT);
    this.add(moMacAddr1);
    moLabel = new JLabel(":");
    this.add(moLabel);
    oMacAddressDocument = new TimeDocument();  
    oMacAddressDocument.setRange(0, 60);
    moMacAddr2 = new JTextField(oMacAddressDocument, null,2 );
    oMacAddressDocument.setComponent(moMacAddr2);
    moMacAddr2.setHorizontalAlignment(JTextField.RIGHT);
    this.add(moMacAddr2);
    // The fields have no border of their own, so the single lowered bevel on the panel frames the
    // whole time as one box.
    EmptyBorder oBorder = new EmptyBorder(0, 0, 0, 0);
    moMacAddr1.setBorder(oBorder);
    moMacAddr2.setBorder(oBorder);
    this.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white, Color.lightGray, Color.darkGray, Color.darkGray));
    super.setBackground(Color.white);
  }
  /***************************************************************************
   * Method to return the first group of 2 characters.
   **************************************************************************/
  public JTextField getField1()
  {
    return moMacAddr1;
  }
  /***************************************************************************
   * Method to return the second group of 2 characters.
   **************************************************************************/
  public JTextField getField2()
  {
    return moMacAddr2;
  }
  /***************************************************************************
   * Method to clear the fields.
   **************************************************************************/
  public void clear()
  {
    moMacAddr1.setText("");
    moMacAddr2.setText("");
  }
  //==========================================================================
}
