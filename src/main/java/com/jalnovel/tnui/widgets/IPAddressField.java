package com.jalnovel.tnui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

//
//  IPAddressField is a component that can be in 2 different modes for input.
//      Numeric Mode:
//          If in numeric mode then it shows 4 seperate text fieds where the users
//          can input in the IP. This is this mode where you can call the conversion
//          methods.
//          This makes use of the KeyListener's keyTyped method to move to the next
//          field when '.' is typed.
//
//      String            :
//          IF this mode is used then a single text field is added to the panel.
//          No IP conversion methods can be performed. The IP address is just
//          a String with just validation.
//
//
public class IPAddressField extends JPanel {
  /**
   * Any mode other than STRING_MODE builds the four-field layout, but methods test for
   * NUMERIC_MODE, so pass only one of these two values.
   */
  public static final int NUMERIC_MODE = 0;
  public static final int STRING_MODE = 1;
  private NumberEntryField moIP1;
  private NumberEntryField moIP2;
  private NumberEntryField moIP3;
  private NumberEntryField moIP4;
  private MarginTextField moIPFull;

  /**
   * Typing '.' moves focus to the next octet, so an address can be typed in one go. The fourth
   * field has no listener, so focus stays there.
   */
  private class KeyListener extends KeyAdapter {
    public void keyTyped(KeyEvent e) {
      if (e.getKeyChar() == '.')
        ((Component)e.getSource()).transferFocus();
    }
  }

  /**
   * Stays -1 until the constructor sets it; overridden setters may run during JPanel construction,
   * before that happens.
   */
  private int miMode = -1;

  // ***********
  // CONSTRUCTOR
  // ***********
  public IPAddressField(int iIPMode) {
    // Lay all fields out in a FlowLayout
    setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

    // Set the mode and decide which type of LAF to brew
    miMode = iIPMode;
    // In string mode the four octet fields stay null and the getField methods return null.
    if (miMode == STRING_MODE) {
      moIPFull = new MarginTextField(13);
      add(moIPFull);
    } else {
      KeyListener oListener = new KeyListener();
      moIP1 = new NumberEntryField(3);
      moIP1.setRange(0L, 255L);
      moIP1.setHorizontalAlignment(SwingConstants.RIGHT);
      moIP1.addKeyListener(oListener);
      add(moIP1);
      // The dots are plain labels and are never part of any field's text; getIPAddress adds them
      // back.
      add(new JLabel("."));
      moIP2 = new NumberEntryField(3);
      moIP2.setRange(0L, 255L);
      moIP2.setHorizontalAlignment(SwingConstants.RIGHT);
      moIP2.addKeyListener(oListener);
      add(moIP2);
      add(new JLabel("."));
      moIP3 = new NumberEntryField(3);
      moIP3.setRange(0L, 255L);
      moIP3.setHorizontalAlignment(SwingConstants.RIGHT);
      moIP3.addKeyListener(oListener);
      add(moIP3);
      add(new JLabel("."));
      moIP4 = new NumberEntryField(3);
      moIP4.setRange(0L, 255L);
      moIP4.setHorizontalAlignment(SwingConstants.RIGHT);
      add(moIP4);

      // Fix the borders so that they are all merged into one
      EmptyBorder oBorder = new EmptyBorder(0, 0, 0, 0);
      moIP1.setBorder(oBorder);
      moIP2.setBorder(oBorder);
      moIP3.setBorder(oBorder);
      moIP4.setBorder(oBorder);

      // Place a border around the whole composite object
      setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white,
                                Color.lightGray, Color.darkGray,
                                Color.darkGray));
      super.setBackground(WidgetConstants.EDIT_COLOUR);
    }
  }

  // ********************************
  // NAME: setIPAddress
  // DESCRIPTION: Sets the IP address
  //      If screen is set to String mode then IP address is posted to
  //      the alphanumeric field. Otherwise the address is broken into 4
  //      individual numerical components
  // INPUTS: sIP -IP Address to post
  // ********************************
  public void setIPAddress(String sIP) {
    // Null or empty input clears every field of the current mode.
    if (sIP == null || sIP.length() == 0) {
      if (miMode == NUMERIC_MODE) {
        moIP1.setText("");
        moIP2.setText("");
        moIP3.setText("");
        moIP4.setText("");
      }
      else
        moIPFull.setText("");
    }
    else if (miMode == NUMERIC_MODE) {
      // Break the IP address into 4 components (tokens). Fill in on the
      // input
      StringTokenizer oST = new StringTokenizer(sIP, ".");
      if (oST.hasMoreTokens())
        moIP1.setText(oST.nextToken());
      if (oST.hasMoreTokens())
        moIP2.setText(oST.nextToken());
      if (oST.hasMoreTokens())
        moIP3.setText(oST.nextToken());
      if (oST.hasMoreTokens())
        moIP4.setText(oST.nextToken());
    }
    else
      moIPFull.setText(sIP);
  }

  // **********************************************************
  // NAME: validateAddress
  // DESCRIPTION: Makes sure that the address is correct
  // INPUTS: None
  // RETURNS: True if the IP address is in the correct format -
  //  If it is in NUMERIC mode then it validates the 4 numerical values
  //  from 0-255
  //  If in STRING mode then it just checks that if there is an entry in there
  //  It should be in the format xxx.xxx.xxx.xxx
  // *********************************************************
  public boolean validateAddress() {
    if (miMode == NUMERIC_MODE) {
      // Blank is also valid
      if (getIPAddress().length() == 0)
        return true;
      if (moIP1.getText().length() == 0 || !moIP1.validateNumber() ||
          moIP2.getText().length() == 0 || !moIP2.validateNumber() ||
          moIP3.getText().length() == 0 || !moIP3.validateNumber() ||
          moIP4.getText().length() == 0 || !moIP4.validateNumber())
        return false;
      return true;
    }
    else {
      if (moIPFull.getText().length() == 0)
        return true;
      String sIP = moIPFull.getText();
      // Text with no dot at all is accepted unchecked, so a bare host name passes in string mode.
      if (sIP.indexOf('.') == -1)
        return true;
      StringTokenizer oST = new StringTokenizer(sIP, ".");
      // StringTokenizer skips empty tokens, so "1..2.3.4" has four tokens and is checked as
      // 1.2.3.4.
      if (oST.countTokens() != 4)
        return false;
      try {
        while (oST.hasMoreTokens()) {
          // A non-numeric token throws, and the catch below turns that into invalid.
          int iTest = Integer.valueOf(oST.nextToken());
          if (iTest < 0 || iTest > 255)
            return false;
        }
      } catch (Exception e) {
        return false;
      }
    }

    return true;
  }

  // ***********************************************************
  // NAME: getIPAddress
  // DESCRIPTION: Returns the IP address
  // INPUTS: None
  // RETURNS: IP Address
  // **********************************************************
  public String getIPAddress() {
    if (miMode == NUMERIC_MODE) {
      StringBuffer oIP = new StringBuffer(moIP1.getText());
      oIP.append('.');
      oIP.append(moIP2.getText()).append('.');
      oIP.append(moIP3.getText()).append('.');
      oIP.append(moIP4.getText());
      // Only an all-empty address gives "", e.g. "..." becomes "". A partial one keeps its dots,
      // e.g. "10...".
      if (oIP.length() == 3) // only '.'
        return "";
      return oIP.toString();
    }
    else
      return moIPFull.getText();
  }

  // *******************************************************
  // NAME: requestFocus
  // DESCRIPTION: If in NUMERIC mode then moves focus to the
  //   first entry field
  // INPUTS: None
  // ******************************************************
  public void requestFocus() {
    if (miMode == NUMERIC_MODE)
      moIP1.requestFocus();
    else
      moIPFull.requestFocus();
  }

  // ****************************************************
  // NAME: setFont
  // DESCRIPTION: Set the font for the Panel
  // INPUTS: The font
  //
  public void setFont(Font oFont) {
    // Order is IMP here as setFont might be called in the constructor
    if (miMode == NUMERIC_MODE && moIP1 != null) {
      moIP1.setFont(oFont);
      moIP2.setFont(oFont);
      moIP3.setFont(oFont);
      moIP4.setFont(oFont);
    }
    else if (moIPFull != null)
      moIPFull.setFont(oFont);
  }

  // **************************************************
  // NAME: setEditable
  // DESCRIPTION: Sets the editability of the fields
  // INPUTS: True if it is to be editable. False otherwise
  // *************************************************
  public void setEditable(boolean bEnable) {
    // Order is IMP here as setFont might be called in the constructor
    if (miMode == NUMERIC_MODE && moIP1 != null) {
      moIP1.setEditable(bEnable);
      moIP2.setEditable(bEnable);
      moIP3.setEditable(bEnable);
      moIP4.setEditable(bEnable);
      // The panel background follows the editable state so it matches the borderless fields inside
      // it.
      if (bEnable)
        super.setBackground(WidgetConstants.EDIT_COLOUR);
      else
        super.setBackground(WidgetConstants.NON_EDIT_COLOUR);
    }
    else if (moIPFull != null)
      moIPFull.setEditable(bEnable);
  }

  // ************************************************
  // NAME: setBackground
  // DESCRIPTION: overides superclass method
  // INPUTS: The new background colour
  // ***************************************************
  public void setBackground(Color oColour) {
    // Order is IMP here as setFont might be called in the constructor
    if (miMode == NUMERIC_MODE && moIP1 != null) {
      moIP1.setBackground(oColour);
      moIP2.setBackground(oColour);
      moIP3.setBackground(oColour);
      moIP4.setBackground(oColour);
      super.setBackground(oColour);
    }
    else if (moIPFull != null)
      moIPFull.setBackground(oColour);
  }

  // ************************************************
  // NAME: setForeground
  // DESCRIPTION: overides superclass method
  // INPUTS: The new foreground colour
  // ***************************************************
  public void setForeground(Color oColour) {
    // Order is IMP here as setFont might be called in the constructor
    if (miMode == NUMERIC_MODE && moIP1 != null) {
      moIP1.setForeground(oColour);
      moIP2.setForeground(oColour);
      moIP3.setForeground(oColour);
      moIP4.setForeground(oColour);
      super.setForeground(oColour);
    }
    else if (moIPFull != null)
      moIPFull.setForeground(oColour);
  }

  // ***************************************************
  // NAME: setEnabled
  // DESCRIPTION: If in NUMERIC mode it enables or disables
  //   all 4 qidgets. Otherwise the enablr only affects the
  //   main textfield
  // INPUTS: True to enable the valud. False to 'gray' out the
  //   value
  // **************************************************
  public void setEnabled(boolean bEnabled) {
    // There is no null guard here, so this must not run before the constructor has built the
    // fields.
    if (miMode == NUMERIC_MODE) {
      moIP1.setEnabled(bEnabled);
      moIP2.setEnabled(bEnabled);
      moIP3.setEnabled(bEnabled);
      moIP4.setEnabled(bEnabled);
      if (bEnabled)
        super.setBackground(WidgetConstants.EDIT_COLOUR);
      else
        super.setBackground(WidgetConstants.NON_EDIT_COLOUR);
    }
    else
      moIPFull.setEnabled(bEnabled);
  }

  // ***********************************************
  // NAME: getField1
  //       getField2
  //       getField3
  //       getField4
  // DESCRIPTION: Returns each of the 4 fields in the
  //   order of the IP address. These are only
  //   usefull if in NUMERIC_MODE
  // RETURNS: The field itself
  // *********************************************
  public NumberEntryField getField1() {
    return moIP1;
  }

  public NumberEntryField getField2() {
    return moIP2;
  }

  public NumberEntryField getField3() {
    return moIP3;
  }

  public NumberEntryField getField4() {
    return moIP4;
  }

}
