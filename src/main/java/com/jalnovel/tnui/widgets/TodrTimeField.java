/*
 * Presents an hours-and-minutes entry for a time of day, using two NumberEntryField widgets given
 * ranges of 0-23 and 0-59 and laid out left-aligned with localized unit labels. Values leave the
 * widget in two shapes: getText builds a readable form from the bundle's unit words, and
 * getTL1Text gives zero-padded HH-MM, which setText(String) reads back in. Every read goes through
 * getHrsMins, which turns a blank field into 0 and any parse failure into 0 for both parts. The
 * ranges are applied again whenever the text is set or cleared.
 */
package com.jalnovel.tnui.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/***************************************************************************
 * Class to provide the user with a hours and minutes input to specify
 * the switch time referenced from midnight and the valid range of hours is
 * 0-23 and the valid range of minutes is 0-59.
 **************************************************************************/
public class TodrTimeField extends JPanel implements WidgetResource
{
  //-- Private Members -------------------------------------------------------
  private NumberEntryField   moHours;
  /**
   * Minutes entry, ranged 0 to 59.
   */
  private NumberEntryField   moMinutes;

  /**
   * Localized unit words looked up once in the constructor; they are used both as the on-screen
   * labels and inside formatAINS output.
   */
  private String             msHrs;
  private String             msMins;

  /**
   * One shared instance listens to both fields, so losing focus in either one calls
   * handleFocusLost.
   */
  private class FocusLostListener extends FocusAdapter
  {
    public void focusLost( FocusEvent e )
    {
      handleFocusLost( e );
    }
  }
  
  /**
   * Exposes the underlying entry field so callers can attach their own listeners or adjust it
   * directly; getMinutes does the same for the minutes part.
   */
  public NumberEntryField getHours() { return moHours; }
  
  public NumberEntryField getMinutes() { return moMinutes; }
  
  //--------------------------------------------------------------------------
  /***************************************************************************
   * Default constructor.
   **************************************************************************/
  public TodrTimeField(  )
  {
    super();
    FocusLostListener oListener = new FocusLostListener();
    moHours = new NumberEntryField(2);
    // The range is set here and set again in clearText and setText(int, int), so any change to the
    // limits must be made in all three places.
    moHours.setRange(0, 23);
    moHours.addFocusListener(oListener);
    moMinutes = new NumberEntryField(2);
    moMinutes.setRange(0, 59);
    moMinutes.addFocusListener(oListener);
    // getStringSafely comes from the WidgetResource bundle; the keys must match what formatAINS is
    // expected to show.
    msHrs = bundle.getStringSafely("HRS");
    msMins = bundle.getStringSafely("MIN");
    JLabel oHoursLabel = new JLabel(msHrs, SwingConstants.LEFT);
    JLabel oMinutesLabel = new JLabel(msMins, SwingConstants.LEFT);
    GridBagLayout oGb = new GridBagLayout();
    // The fields and labels sit in an inner GridBagLayout panel anchored WEST, and that panel is
    // placed on the WEST edge of a BorderLayout. The row therefore keeps its natural width and
    // does not stretch when the outer panel widens.
    JPanel oTempPanel = new JPanel();
    oTempPanel.setLayout(oGb);
    GridBagConstraints oGbc = new GridBagConstraints();
    oGbc.anchor = GridBagConstraints.WEST;
    // Gaps of 4 pixels after each number and 8 pixels after the hours label separate the two unit
    // groups; the last label has no gap.
    oGbc.insets = new Insets(0, 0, 0, 4);
    oGb.setConstraints(moHours, oGbc);
    oTempPanel.add(moHours);
    oGbc.insets = new Insets(0, 0, 0, 8);
    oGb.setConstraints(oHoursLabel, oGbc);
    oTempPanel.add(oHoursLabel);
    oGbc.insets = new Insets(0, 0, 0, 4);
    oGb.setConstraints(moMinutes, oGbc);
    oTempPanel.add(moMinutes);
    oGbc.insets = new Insets(0, 0, 0, 0);
    oGb.setConstraints(oMinutesLabel, oGbc);
    oTempPanel.add(oMinutesLabel);
    this.setLayout(new BorderLayout());
    this.add(BorderLayout.WEST, oTempPanel);
  }
  
  //--------------------------------------------------------------------------
  /***************************************************************************
   * Method to clear the hours and minutes.
   **************************************************************************/
  public void clearText(  )
  {
    // Empties both fields and restores the default ranges.
    moHours.setText("");
    moMinutes.setText("");
    moHours.setRange(0, 23);
    moMinutes.setRange(0, 59);
  }

  //--------------------------------------------------------------------------
  /**************************************************************************
   * Method to format the hours and minutes into an AINS string.
   **************************************************************************/
  public String formatAINS( int iHours, int iMinutes )
  {
    // Produces "<hours> <HRS> <minutes> <MIN>" with no zero padding; for example, 7 and 5 give "7
    // " + msHrs + " 5 " + msMins.
    StringBuffer oAINS = new StringBuffer();
    oAINS.append(iHours).append(' ').append(msHrs).append(' ');
    oAINS.append(iMinutes).append(' ').append(msMins);
    return oAINS.toString();
  }
  
  //--------------------------------------------------------------------------
  /***************************************************************************
   * Method to return an AINS formated string the hours and minutes. The
   * input string has to be in the form of HH-MM.
   **************************************************************************/
  public String formatAINS( String sAINS )
  {
    // Stays empty when the input cannot be parsed, so callers get "" rather than an exception.
    String sValue = "";
    try
    {
      // Hours are the first two characters and minutes everything after index 3. For "07-30" this
      // gives 7 and 30; the character at index 2 is not checked, so "07:30" reads the same way.
      int iHours = Integer.parseInt(sAINS.substring(0,2));
      int iMin = Integer.parseInt(sAINS.substring(3));
      sValue = formatAINS(iHours, iMin);
    }
    catch (Exception oException)
          {
    }
    return sValue;
  }
  
  //--------------------------------------------------------------------------
  /**************************************************************************
   * Method to get the hours and minutes.
   **************************************************************************/
  private void getHrsMins( int[] aiData )
  {
    // Both values are written into the caller's array on every path, so whatever the caller
    // preloaded is always overwritten.
    int iHrsVal;
    int iMinVal;
    try
    {
      String sHrs = moHours.getText();
      iHrsVal = 0;
      // A blank field counts as 0. For example, "5" and "" give {5, 0}.
      if (sHrs.length() > 0)
        iHrsVal = Integer.parseInt(moHours.getText());
      String sMins = moMinutes.getText();
      iMinVal = 0;
      if (sMins.length() > 0)
        iMinVal = Integer.parseInt(moMinutes.getText());
      aiData[0] = iHrsVal;
      aiData[1] = iMinVal;
    }
    catch(Exception oExcept)
    {
      // If either field fails to parse, both parts are reported as 0, not just the bad one.
      aiData[0] = 0;
      aiData[1] = 0;
    }
  }
  
  //--------------------------------------------------------------------------
  /***************************************************************************
   * Method to return the AINS hours and minutes as an AINS string.
   * If the text field is empty we return an empty string.
   **************************************************************************/
  public String getText(  )
  {
    // An all-zero time, whether typed as zeros or left blank, returns an empty string.
    String sValue = "";
    int[] aiData = new int[2];
    aiData[0] = 0;
    aiData[1] = 0;
    getHrsMins(aiData);
    if ( aiData[0] != 0 ||  aiData[1] != 0 )
    	sValue = formatAINS(aiData[0], aiData[1]);
    return sValue;
  }
  
  //--------------------------------------------------------------------------
  /***************************************************************************
   * Method to return the hours and minutes as a TL1 string of the form HH-MM.
   **************************************************************************/
  public String getTL1Text(  )
  {
    int[] aiData = new int[2];
    aiData[0] = 0;
    aiData[1] = 0;
    getHrsMins(aiData);
    StringBuffer oAINS = new StringBuffer();
    // The default-locale NumberFormat pads each part to at least two digits. For example, 7 and 5
    // give "07-05", and zero values give "00-00".
    NumberFormat oNumFormat = NumberFormat.getInstance();
    oNumFormat.setMinimumIntegerDigits(2);
    oAINS.append(oNumFormat.format(aiData[0])).append('-');
    oAINS.append(oNumFormat.format(aiData[1]));
    return oAINS.toString();
 }
  
  //--------------------------------------------------------------------------
  /**************************************************************************
   * Method to handle losing focus.
   **************************************************************************/
  private void handleFocusLost( FocusEvent oEvent )
  {
    int iHrsVal;
    int iMinVal;
    String sHrs = moHours.getText();
    iHrsVal = 0;
    if (sHrs.length() > 0)
      iHrsVal = Integer.parseInt(moHours.getText());
    String sMins = moMinutes.getText();
    iMinVal = 0;
    if (sMins.length() > 0)
      iMinVal = Integer.parseInt(moMinutes.getText());
  }
  
  //--------------------------------------------------------------------------
  /**************************************************************************
   * Method to check if the input is invalid when the OK button is pressed.
   **************************************************************************/
  public boolean isInputInvalid(  )
  {
    boolean bValue = false;
    String sHours = moHours.getText();               
    String sMinutes = moMinutes.getText();           
    if (sHours.length() < 0 || sMinutes.length() < 0)   
    	bValue = true;
    else if (getTL1Text().equals("")) 
    	bValue = true;    	                                                     
    return bValue;
  }

  //--------------------------------------------------------------------------
  /**************************************************************************
   * Overrides the JComponent setBackground method. Take the input colour
   * and update the component.
   **************************************************************************/
  public void setBackground( Color oColor )
  {
    // The JPanel constructor can call this override before the fields are created, so the guard is
    // needed. Only the two fields are recoloured, never the panel itself.
    if (moHours != null && moMinutes != null)
    {
      moHours.setBackground(oColor);
      moMinutes.setBackground(oColor);
    }
  }
  
  //--------------------------------------------------------------------------
  /**************************************************************************
   * Method to set the editable state.
   **************************************************************************/
  public void setEditable( boolean bEditable )
  {
    moHours.setEditable(bEditable);
    moMinutes.setEditable(bEditable);
  }
  
  //--------------------------------------------------------------------------
  /**************************************************************************
   * Method to set the disabled state.
   **************************************************************************/
  public void setEnabled( boolean bEnabled )
  {
    moHours.setEnabled(bEnabled);
    moMinutes.setEnabled(bEnabled);
  }
  
  //--------------------------------------------------------------------------
  /***************************************************************************
   * Method to set the text.
   **************************************************************************/
  public void setText( int iHours, int iMinutes )
  {
    // Values are written unpadded, so 7 shows as "7".
    moHours.setText(Integer.toString(iHours));
    moMinutes.setText(Integer.toString(iMinutes));
      moHours.setRange(0, 23);
      moMinutes.setRange(0, 59);
  }
  
  //--------------------------------------------------------------------------
  /***************************************************************************
   * Method to set the text.
   **************************************************************************/
  public void setText( String sAINS )
  {
    try
    {
      // Same layout as formatAINS(String): two hour digits, one separator, then the minutes. Any
      // failure, including a string shorter than 3 characters, falls through to clearText.
      int iHours = Integer.parseInt(sAINS.substring(0,2));
      int iMin = Integer.parseInt(sAINS.substring(3));
      setText(iHours, iMin);
    }
    catch (Exception oException)
          {
      clearText();
    }
  }
  
  //--------------------------------------------------------------------------
  /**************************************************************************
   * Method to validate the AINS input
   **************************************************************************/
  public boolean validateAINS( )
  {
    boolean bValid = false;
    String sHrs = moHours.getText();
    String sMins = moMinutes.getText();
    // Two blank fields count as valid; whitespace-only text is treated as blank because of the
    // trim.
    if ( sHrs.trim().length() == 0 && sMins.trim().length() == 0 )
    	return true;
    int[] aiData = new int[2];
    // The -1 placeholders are always replaced by getHrsMins, so the range check runs on parsed
    // values or on the 0/0 fallback.
    aiData[0] = -1;
    aiData[1] = -1;
    getHrsMins(aiData);
    // Accepts any hour from 0 to 23 with any minute from 0 to 59; for example, 23 and 59 pass, and
    // 24 and 0 fail.
    if (aiData[0] >= 0 && aiData[0] <= 23 &&
        aiData[1] >= 0 && aiData[1] <= 59)
      bValid = true;
    return bValid;
  }
  
  //==========================================================================
  
}
