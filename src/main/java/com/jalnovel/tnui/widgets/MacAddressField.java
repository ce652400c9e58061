package com.jalnovel.tnui.widgets;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * This widget has settable and gettable access to try manipulate Mac Address information. It also includes some
 * validation of user inputted information if used correctly.
 */
public class MacAddressField extends JPanel {
    // Declare the class constants
    private static final int byteNumber = 6;
    /**
     * Twelve hex digits make a six-byte address, two digits per field.
     */
    private static final int maxHexNumber = 12;

    // Create 6 Mac Address fields
    private JTextField moMacAddr1;
    private JTextField moMacAddr2;
    private JTextField moMacAddr3;
    private JTextField moMacAddr4;
    private JTextField moMacAddr5;
    private JTextField moMacAddr6;
    /**
     * Outside listeners registered on the panel; null until the first addKeyListener and reset to
     * null when the last is removed.
     */
    private Vector keyListeners;
    /**
     * Single shared forwarder attached to all six fields, so add and remove pass the same
     * instance.
     */
    private KeyListener fieldKeyListener;

    /**
     * Override the requestFocus method that was inherited by JPanel Logic: Set focus to the first Mac Address field
     */
    public void requestFocus() {
        moMacAddr1.requestFocus();
    }

    /**
     * Override the setFont method Logic: apply the font to the components
     */
    public void setFont(final Font oFont) {
        // Swing calls setFont and the colour setters from the JPanel constructor before the fields
        // exist, so the null guard is needed.
        if (moMacAddr1 != null) {
            moMacAddr1.setFont(oFont);
            moMacAddr2.setFont(oFont);
            moMacAddr3.setFont(oFont);
            moMacAddr4.setFont(oFont);
            moMacAddr5.setFont(oFont);
            moMacAddr6.setFont(oFont);
        }
    }

    /**
     * Override the setEditable method Logic: Set the state of the JTextField components with the setEditable method
     * 
     * @param bEditable
     *            The boolean value determining if the state of the JTextField components are editable
     */
    public void setEditable(final boolean bEditable) {
        if (moMacAddr1 != null) {
            moMacAddr1.setEditable(bEditable);
            moMacAddr2.setEditable(bEditable);
            moMacAddr3.setEditable(bEditable);
            moMacAddr4.setEditable(bEditable);
            moMacAddr5.setEditable(bEditable);
            moMacAddr6.setEditable(bEditable);

            // Sets underlying component to white when editable, light gray otherwise
            if (bEditable == true) {
                // Panel colour only; the fields keep whatever background setBackground gave them.
                super.setBackground(Color.white);
            }
            else {
                super.setBackground(Color.lightGray);
            }
        }
    }

    /**
     * Override the setBackground method Logic: Call the superclass setBackground method to set the background colour of
     * the user panel
     * 
     * @param oColour
     *            The colour by which to set the background of the user panel
     */
    public void setBackground(final Color oColour) {
        if (moMacAddr1 != null) {
            moMacAddr1.setBackground(oColour);
            moMacAddr2.setBackground(oColour);
            moMacAddr3.setBackground(oColour);
            moMacAddr4.setBackground(oColour);
            moMacAddr5.setBackground(oColour);
            moMacAddr6.setBackground(oColour);
            super.setBackground(oColour);
        }
    }

    /**
     * Override the setForeground method Logic: Set the colour of the foreground of the Mac Address fields
     * 
     * @param oColour
     *            The colour by which to set the foreground of the Mac Address fields
     */
    public void setForeground(final Color oColour) {
        if (moMacAddr1 != null) {
            moMacAddr1.setForeground(oColour);
            moMacAddr2.setForeground(oColour);
            moMacAddr3.setForeground(oColour);
            moMacAddr4.setForeground(oColour);
            moMacAddr5.setForeground(oColour);
            moMacAddr6.setForeground(oColour);
        }

    }

    /**
     * Unlike the other overrides this has no null guard, so it must only run after construction.
     */
    public void setEnabled(final boolean bEnabled) {
        moMacAddr1.setEnabled(bEnabled);
        moMacAddr2.setEnabled(bEnabled);
        moMacAddr3.setEnabled(bEnabled);
        moMacAddr4.setEnabled(bEnabled);
        moMacAddr5.setEnabled(bEnabled);
        moMacAddr6.setEnabled(bEnabled);
    }

    /**
     * Constructor of the MacAddressField widget Logic: Create the fields and labels Set the layouts
     */
    public MacAddressField() {
        // Sets the Layout to FlowLayout
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Create the MAC address fields
        MacAddressDocument oMacAddressDocument = new MacAddressDocument();
        // Each field gets its own document so the two-character limit and focus hand-off apply per
        // byte.
        moMacAddr1 = new JTextField(oMacAddressDocument, null, 2);
        // The document moves focus out of this field after its second digit, which steps the
        // cursor along the six fields.
        oMacAddressDocument.setComponent(moMacAddr1);
        moMacAddr1.setHorizontalAlignment(SwingConstants.RIGHT);
        add(moMacAddr1);
        add(new JLabel(":"));

        oMacAddressDocument = new MacAddressDocument();
        moMacAddr2 = new JTextField(oMacAddressDocument, null, 2);
        oMacAddressDocument.setComponent(moMacAddr2);
        moMacAddr2.setHorizontalAlignment(SwingConstants.RIGHT);
        add(moMacAddr2);
        add(new JLabel(":"));

        oMacAddressDocument = new MacAddressDocument();
        moMacAddr3 = new JTextField(oMacAddressDocument, null, 2);
        oMacAddressDocument.setComponent(moMacAddr3);
        moMacAddr3.setHorizontalAlignment(SwingConstants.RIGHT);
        add(moMacAddr3);
        add(new JLabel(":"));

        oMacAddressDocument = new MacAddressDocument();
        moMacAddr4 = new JTextField(oMacAddressDocument, null, 2);
        oMacAddressDocument.setComponent(moMacAddr4);
        moMacAddr4.setHorizontalAlignment(SwingConstants.RIGHT);
        add(moMacAddr4);
        add(new JLabel(":"));

        oMacAddressDocument = new MacAddressDocument();
        moMacAddr5 = new JTextField(oMacAddressDocument, null, 2);
        oMacAddressDocument.setComponent(moMacAddr5);
        moMacAddr5.setHorizontalAlignment(SwingConstants.RIGHT);
        add(moMacAddr5);
        add(new JLabel(":"));

        oMacAddressDocument = new MacAddressDocument();
        moMacAddr6 = new JTextField(oMacAddressDocument, null, 2);
        oMacAddressDocument.setComponent(moMacAddr6);
        moMacAddr6.setHorizontalAlignment(SwingConstants.RIGHT);
        add(moMacAddr6);

        // Declare local temp variables
        final EmptyBorder oBorder = new EmptyBorder(0, 0, 0, 0);

        // Remove each components border
        moMacAddr1.setBorder(oBorder);
        moMacAddr2.setBorder(oBorder);
        moMacAddr3.setBorder(oBorder);
        moMacAddr4.setBorder(oBorder);
        moMacAddr5.setBorder(oBorder);
        moMacAddr6.setBorder(oBorder);

        // Create the fields border(Lowered Bevel Border)
        setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white, Color.lightGray, Color.darkGray, Color.darkGray));

        // Sets the underlying component's background colour to white
        super.setBackground(Color.white);
    }

    /**
     * Method used to clear all of the Mac Address fields
     * 
     */
    public void clearMacAddress() {
        moMacAddr1.setText("");
        moMacAddr2.setText("");
        moMacAddr3.setText("");
        moMacAddr4.setText("");
        moMacAddr5.setText("");
        moMacAddr6.setText("");
    }

    /**
     * Get the first mac address field
     */
    public JTextField getField1() {
        return this.moMacAddr1;
    }

    /**
     * Get the second mac address field
     */
    public JTextField getField2() {
        return this.moMacAddr2;
    }

    /**
     * Get the third mac address field
     */
    public JTextField getField3() {
        return this.moMacAddr3;
    }

    /**
     * Get the fourth mac address field
     */
    public JTextField getField4() {
        return this.moMacAddr4;
    }

    /**
     * Get the fifth mac address field
     */
    public JTextField getField5() {
        return this.moMacAddr5;
    }

    /**
     * Get the sixth mac address field
     */
    public JTextField getField6() {
        return this.moMacAddr6;
    }

    /**
     * This will be used to make the MacAddressField behave like a JTextField.
     */
    public void addKeyListener(final KeyListener l) {
        if (keyListeners == null) {
            keyListeners = new Vector();

            // Forwarder is attached only once, on the first registration, so each key event
            // reaches a listener once.
            moMacAddr1.addKeyListener(getKeyListener());
            moMacAddr2.addKeyListener(getKeyListener());
            moMacAddr3.addKeyListener(getKeyListener());
            moMacAddr4.addKeyListener(getKeyListener());
            moMacAddr5.addKeyListener(getKeyListener());
            moMacAddr6.addKeyListener(getKeyListener());
        }

        keyListeners.add(l);
    }

    /**
     * This will be used to make the MacAddressField behave like a JTextField.
     */
    public void removeKeyListener(final KeyListener l) {
        if (keyListeners != null) {
            keyListeners.remove(l);

            // When the last listener goes, the forwarder is detached and both fields are cleared
            // so a later add starts fresh.
            if (keyListeners.size() == 0) {
                moMacAddr1.removeKeyListener(getKeyListener());
                moMacAddr2.removeKeyListener(getKeyListener());
                moMacAddr3.removeKeyListener(getKeyListener());
                moMacAddr4.removeKeyListener(getKeyListener());
                moMacAddr5.removeKeyListener(getKeyListener());
                moMacAddr6.removeKeyListener(getKeyListener());

                keyListeners = null;
                fieldKeyListener = null;
            }
        }
    }

    /**
     * Method to return the value contained by the six Mac Address fields.
     * Prior to return the value check that valid values were set into the fields. If invalid value, then throw
     * InvalidMacAddressException otherwise return the Mac Address as a string.
     * 
     * @return Return the Mac Address value located in each of the Mac Address fields
     * @exception InvalidMacAddressException
     */
    public String getMacAddressString() throws InvalidMacAddressException {
        // Declare local temp variables
        final String[] tmpFields = new String[byteNumber];

        tmpFields[0] = moMacAddr1.getText();
        tmpFields[1] = moMacAddr2.getText();
        tmpFields[2] = moMacAddr3.getText();
        tmpFields[3] = moMacAddr4.getText();
        tmpFields[4] = moMacAddr5.getText();
        tmpFields[5] = moMacAddr6.getText();

        // Fields are joined with no separator, for example "00", "1A", ... gives "001A...", twelve
        // characters.
        final StringBuffer oIP = new StringBuffer("");

        for (int i = 0; i < byteNumber; i++) {
            // The expression reduces to 2: every field must hold exactly two characters, and any
            // short or empty field throws.
            if (tmpFields[i].length() == byteNumber - byteNumber + 2) {
                oIP.append(tmpFields[i]);
            }
            else {
                throw new InvalidMacAddressException("Invalid MacAddress Exception");
            }
        }

        return oIP.toString();
    }

    /**
     * This method is designed to set Mac Addresses given a String sMac. Check that the Mac Address is
     * valid. If it is valid, then set the Mac Address, otherwise clear the fields and throw an
     * InvalidMacAddressException.
     * 
     * @param sMac
     *            The Mac Address to be set.
     * @exception InvalidMacAddressException
     */
    public void setMacAddress(final String sMac) throws InvalidMacAddressException {
        // Input must be twelve hex digits with no separators; on failure the fields are cleared
        // before the exception.
        if (validateMacAddress(sMac)) {
            moMacAddr1.setText(sMac.substring(0, 2));
            moMacAddr2.setText(sMac.substring(2, 4));
            moMacAddr3.setText(sMac.substring(4, 6));
            moMacAddr4.setText(sMac.substring(6, 8));
            moMacAddr5.setText(sMac.substring(8, 10));
            moMacAddr6.setText(sMac.substring(10, 12));
            requestFocus();
        }
        else {
            clearMacAddress();
            throw new InvalidMacAddressException("InvalidMacAddressException");
        }
    }

    /**
     * This method is set the macaddress with :
     * 
     * @param sMac
     *            String
     * @throws InvalidMacAddressException
     */

    public void setMacAddressWithColon(String sMac) throws InvalidMacAddressException {
        setMacAddress(changeSMacFormat(sMac));
    }

    private String changeSMacFormat(final String sMac) {
        // Expects six colon-separated parts; null or fewer parts gives null, which setMacAddress
        // rejects, and extra parts are ignored.
        if (sMac == null) {
            return null;
        }
        final StringTokenizer mac = new StringTokenizer(sMac, ":");
        if (mac.countTokens() < byteNumber) {
            return null;
        }
        String macAddress = mac.nextToken();
        macAddress += mac.nextToken();
        macAddress += mac.nextToken();
        macAddress += mac.nextToken();
        macAddress += mac.nextToken();
        macAddress += mac.nextToken();

        return macAddress;
    }

    /**
     * Method to validate the Mac Address string and returns true of false to the caller based on the result of the
     * validation
     * 
     * @return Returns true to the caller if Mac Address fields contain valid Mac Address data otherwise return false.
     */
    public static boolean validateMacAddress(final String oMacAddress) {
        // Null or any length other than 12 is rejected before the character checks.
        if (oMacAddress == null || oMacAddress.length() != maxHexNumber) {
            return false;
        }
        else {
            // Declare local temp variables
            final String[] tmpFields = new String[byteNumber];

            tmpFields[0] = oMacAddress.substring(0, 2);
            tmpFields[1] = oMacAddress.substring(2, 4);
            tmpFields[2] = oMacAddress.substring(4, 6);
            tmpFields[3] = oMacAddress.substring(6, 8);
            tmpFields[4] = oMacAddress.substring(8, 10);
            tmpFields[5] = oMacAddress.substring(10, 12);

            for (int i = 0; i < tmpFields.length; i++) {
                for (int j = 0; j < tmpFields[i].length(); j++) {
                    final char tempChar = tmpFields[i].charAt(j);

                    if (!(tempChar >= '0' && tempChar <= '9') && !(tempChar >= 'A' && tempChar <= 'F')
                            && !(tempChar >= 'a' && tempChar <= 'f')) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Method used to restore spaces in the mac address field
     * 
     * @return sMacAddress The new mac address with spaces
     */
    public String getMacAddressStringWithSpace() throws InvalidMacAddressException {
        // Declare local temp variables
        final String[] tmpFields = new String[byteNumber];

        tmpFields[0] = moMacAddr1.getText();
        tmpFields[1] = moMacAddr2.getText();
        tmpFields[2] = moMacAddr3.getText();
        tmpFields[3] = moMacAddr4.getText();
        tmpFields[4] = moMacAddr5.getText();
        tmpFields[5] = moMacAddr6.getText();
        final StringBuffer oIP = new StringBuffer("");

        for (int i = 0; i < byteNumber; i++) {
            if (tmpFields[i].length() == byteNumber - byteNumber + 2) {
                oIP.append(tmpFields[i]);
                // A space goes between bytes but not after the last, giving "00 1A 2B 3C 4D 5E".
                if (i < 5) {
                    oIP.append(" ");
                }
            }
            else {
                throw new InvalidMacAddressException("Invalid MacAddress Exception");
            }
        }

        return oIP.toString();
    }

    /**
     * Method to display the mac address in the following format
     * FA:FB:00:CC:08:90
     */
    public static String getDisplayMACAddressFormat(final String address) {
        int i;
        String temp = "";
        try {
            // only 6 bytes mac address
            if (address.trim().length() == byteNumber * 2) {
                // Twelve digits become "AA:BB:CC:DD:EE:FF"; the break at offset 10 stops a colon
                // after the last pair.
                for (i = 0; i < address.length(); i += 2) {
                    temp += address.substring(i, i + 2);
                    if (i == 10) {
                        break;
                    }
                    temp += ":";
                }
            }
            else if (address.trim().length() == 17) {
                // "-" and " " separators are replaced by ":"
                final char ch = address.charAt(2);

                // Separator type is read from the third character only, so mixed separators are
                // left as they are.
                if (ch == '-' || ch == ' ') {
                    return address.toUpperCase().replace(ch, ':');
                }
                return address.toUpperCase();
            }
            else {
                return address.toUpperCase();
            }
        }
        catch (final Exception ex) {
            // Any failure, such as a null address, returns the input upper-cased, which itself
            // throws for null.
            return address.toUpperCase();
        }

        return temp.toUpperCase();
    }

    private KeyListener getKeyListener() {
        if (fieldKeyListener == null) {
            fieldKeyListener = new KeyListener() {
                public void keyPressed(final KeyEvent oEvent) {
                    // Forwards to a snapshot of registered listeners; the null check covers events
                    // arriving after the last removal.
                    if (MacAddressField.this.keyListeners != null) {

                        for (final Iterator i = MacAddressField.this.keyListeners.iterator(); i.hasNext();) {
                            ((KeyListener) i.next()).keyPressed(oEvent);
                        }
                    }
                }

                public void keyReleased(final KeyEvent oEvent) {
                    if (MacAddressField.this.keyListeners != null) {

                        for (final Iterator i = MacAddressField.this.keyListeners.iterator(); i.hasNext();) {
                            ((KeyListener) i.next()).keyReleased(oEvent);
                        }
                    }
                }

                public void keyTyped(final KeyEvent oEvent) {
                    if (MacAddressField.this.keyListeners != null) {

                        for (final Iterator i = MacAddressField.this.keyListeners.iterator(); i.hasNext();) {
                            ((KeyListener) i.next()).keyTyped(oEvent);
                        }
                    }
                }
            };
        }

        return fieldKeyListener;
    }
}
