package com.jalnovel.common.widgets.entry;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This is the main entry field for editing IP addresses of all types, it is a combination
 * of the common work (address based) and the itself. Using the address filter to handle
 * user entry and then converts it out to the user. Very specific purpose, if used
 * incorrectly, bad results may occur.
 *
 * Uses the base filter for dynamic editing and calls back for signalling.
 * 
 * @see JNewAddressField
 * @see HexaDecimalFilterDocument
 * @see IPv4FilterDocument
 */
public class JIPAddressField extends JNewAddressField implements DocumentListener
{
    String         EMPTY_ADDRESS    = "";
    public static String IP_VALUE_CHANGED = "IP_VALUE_CHANGED";
    
    /**
     * Most general setup, use this always via more specific constructor.
     * @param v6 true if IPv6 mode required, false if default (IPv4) mode.
     * @param text new text to be setuped into it, might need formatting.
     * @param initialZeroAllowed not used.
     */
    public JIPAddressField(boolean v6, String text, boolean initialZeroAllowed)
    {
        super(IP_VALUE_CHANGED);
        
        if( v6 ) {
            // The document must be set before the column count and before setAddress, which both
            // rely on it.
            setDocument(new HexaDecimalFilterDocument(this));
        } else {
            setDocument(new IPv4FilterDocument(this));
        }

        char SPACE_CHAR = ' ';
        // The result of this call is thrown away.
        String.valueOf(SPACE_CHAR);
        char    []filler       = new char[4];
        Arrays.fill(filler, SPACE_CHAR);
        // Four spaces make one block; four blocks give a 16-character empty address.
        String SPACES = String.valueOf(filler);
        StringBuffer empty = new StringBuffer();

        for(int i = 0; i < 4; i++)
            empty.append(SPACES);

        EMPTY_ADDRESS = empty.toString();
        // MAX_CHARS is 4 * 4 = 16 spaces, and is used only as the IPv6 column count.
        int MAX_CHARS = EMPTY_ADDRESS.length();

        // Set Document must happen first.
        if( !v6 ) {
            setColumns( 15 );
        } else {
            setColumns(MAX_CHARS);
        }

        // setAddress runs after EMPTY_ADDRESS is built, so null or empty text gets the 16-space
        // template.
        setAddress(text);
    }

    /** Default call, no address. */
    public JIPAddressField(boolean v6) {
    	this(v6, null, true);
    }
    
    /**
     * Settable address call
     * @param v6 true if IPv6 setup
     * @param text to be used in initial setting.
     */
    public JIPAddressField(boolean v6, String text)
    {
    	this(v6, text, true);
    }
    
    /** Default call, no address, IPv4. */
    public JIPAddressField()
    {
        // This calls the (String, boolean) constructor, so it gives IPv4 with no initial address.
        this(null, true);
    }
    
    /**
     * Setup for entry.
     * @param text
     */
    public JIPAddressField(String text)
    {
        this(text, true);
    }
    
    /**
     * Provides an IPv4 entry point with just the text.
     * @param text
     * @param initialZeroAllowed
     */
    public JIPAddressField(String text, boolean initialZeroAllowed)
    {
        this(false, text, initialZeroAllowed);
    } 


    /** 
     * Overidden to force the blank string if empty is passed in.
     * @see javax.swing.text.JTextComponent#setText(String).
     *  
     * @param text string to be uses as contents for the field.
     */
    public void setAddress(String text)
    {
        // Null or empty text is replaced with the template of spaces; any other text goes to
        // super.setText unchanged.
        if( text == null || "".equals(text) )
            super.setText(EMPTY_ADDRESS);
        else
            super.setText(text);
    } // end method


    /**
     * Simple wrapper just calls up to the parent's method.
     *  
     * @return the IP address held in the box.
     */
    public String getIPAddress()
    {
        return getAddress();
    } // end method


    /** 
     * Informs of if the IP address is held in the address that is valid. This information
     * will change as the field is edited, so use that notification to ensure
     * accuracy. Only fully valid addresses are accpeted.
     *  
     * @return true if the editor is valid.
     */
    public boolean isIPAddressValid()
    {
        if( getDocument() instanceof HexaDecimalFilterDocument ) {
            // Validation is taken from the text of the document's _field, not from this field's
            // cached value.
            return ((HexaDecimalFilterDocument)getDocument()).isIPAddressValide(((JTextField)((HexaDecimalFilterDocument)getDocument())._field).getText());
        } else if (getDocument() instanceof IPv4FilterDocument) {
            // The IPv4 check takes the same path with the IPv4 document type.
            return ((IPv4FilterDocument)getDocument()).isIPAddressValide(((JTextField)((IPv4FilterDocument)getDocument())._field).getText());
        } else
            return false;
    } // end method

    /** Overidden to get real address value internally.
     * @see JNewAddressField#isAddressValid()
     *  
     * @return true if the filter has put edit into valid state.
     */
    public boolean isAddressValid()
    {
        return isIPAddressValid();
    }

    /**
     * Zeros at the leading position are never reported as permitted.
     *  
     * @return always false.
     */
    public boolean isZeroAllowed()
    {
         // This is always false whatever setZeroAllowed was given, so the "Zero" boxes in main
         // always start unchecked.
         return false;
    } // end method

    /** Convenience call to the real filler for the end user.
     * @param text string to be converted to IP address.
     */
    public void setIPAddress(String text)
    {
        setText(text);
    }

    /**
     * Ignored; the zero permission cannot be changed on this field.
     * 
     * @param initialZeroAllowed not used.
     */
    public void setZeroAllowed(boolean initialZeroAllowed)
    {
    	// Do nothing
    } // end method
    

    /**
     * Test code at present.
     *
     * @param args arguments for the operation.
     */
    public static void main(String args[])
    {
        String lnfName = UIManager.getSystemLookAndFeelClassName();
        try
        {
            UIManager.setLookAndFeel(lnfName);
            Object[] defaults = { "TextFieldUI","com.jalnovel.common.widgets.ui.FocusTextFieldUI"};
            UIManager.getDefaults().putDefaults(defaults);
        }
        catch (ClassNotFoundException e1)          { e1.printStackTrace(); }
        catch (InstantiationException e1)          { e1.printStackTrace(); }
        catch (IllegalAccessException e1)          { e1.printStackTrace(); }
        catch(UnsupportedLookAndFeelException UE)  { UE.printStackTrace(); }

        JFrame   test = new JFrame("IP Address Tester");
        // IP address with no content
        JIPAddressField ip1 = new JIPAddressField();
        // With this content
        JIPAddressField ip2 = new JIPAddressField("127.0.0.0");
        // Can write into this with text.
        JIPAddressField ip3 = new JIPAddressField("203.0.113.1");

        // The first two fields are read-only, so only ip3 allows typing and field-by-field tab
        // moves.
        ip1.setEditable(false);
        ip2.setEditable(false);
        class KL implements KeyListener
        {
            private String start = "";

            KL( String aStart)
            {
              start = aStart;
            }

            public void keyTyped(KeyEvent e) {}
            public void keyPressed(KeyEvent e) {}
            public void keyReleased(KeyEvent e)
            {
              System.out.println(start + e.getKeyChar());
            }
        }

        ip3.addKeyListener(new KL("IP: "));


        JCheckBox c1 = new JCheckBox("", ip1.isIPAddressValid());
        c1.setEnabled(false);
        JCheckBox c2 = new JCheckBox("", ip2.isIPAddressValid());
        c2.setEnabled(false);
        JCheckBox c3 = new JCheckBox("", ip3.isIPAddressValid());
        c3.setEnabled(false);

        class Validator implements DocumentListener
        {
             private JCheckBox check;

             Validator(JCheckBox cb)
             {
                 check = cb;
             }

            public void changedUpdate(DocumentEvent e){ validate(e);     }
            public void insertUpdate(DocumentEvent e) { validate(e);     }
            public void removeUpdate(DocumentEvent e){  validate(e);     }

            private void validate(DocumentEvent e)
            {
                // The document is taken as the IP filter type here.
                check.setSelected(((IPFilterDocument) e.getDocument()).isAddressValid());
            }
        } // end class name

        ip1.getDocument().addDocumentListener(new Validator(c1));
        ip2.getDocument().addDocumentListener(new Validator(c2));
        ip3.getDocument().addDocumentListener(new Validator(c3));

        JCheckBox z1 = new JCheckBox("Zero", ip1.isZeroAllowed());
        JCheckBox z2 = new JCheckBox("Zero", ip2.isZeroAllowed());
        JCheckBox z3 = new JCheckBox("Zero", ip3.isZeroAllowed());

        class ZeroSet implements ChangeListener
        {
            private JIPAddressField field;

            ZeroSet(JIPAddressField aField)
            {
                field = aField;
            }

            public void stateChanged(ChangeEvent e)
            {
                // setZeroAllowed does nothing on this field, so these checkboxes change no
                // behaviour.
                field.setZeroAllowed(((JCheckBox) e.getSource()).isSelected());
            }
        } // end class sel

        z1.addChangeListener(new ZeroSet(ip1));
        z2.addChangeListener(new ZeroSet(ip2));
        z3.addChangeListener(new ZeroSet(ip3));

        final JTextField jtf = new JTextField();
        jtf.setEditable(true);
        jtf.setColumns(15);
        jtf.addKeyListener(new KL("Plain: "));

        Container contentPane = test.getContentPane();
        contentPane.setLayout(new GridBagLayout());

        GridBagConstraints gbc;

        gbc = new GridBagConstraints(0, 0, 1,1, 1.0, 1.0,
                             GridBagConstraints.EAST, GridBagConstraints.NONE,
                             new Insets(0,0,4,2),0,0);
        contentPane.add(new JLabel("IP Display 3:"), gbc);
        gbc = new GridBagConstraints(1, 0, 1,1, 0.0, 0.0,
                GridBagConstraints.WEST , GridBagConstraints.NONE,
                new Insets(0,0,4,0),0,0);
        contentPane.add(ip3, gbc);

        gbc = new GridBagConstraints(2, 0, 1,1, 0.0, 0.0,
                GridBagConstraints.WEST , GridBagConstraints.NONE,
                new Insets(0,0,4,0),0,0);
        contentPane.add(c3, gbc);

        gbc = new GridBagConstraints(3, 0, 1,1, 0.0, 0.0,
                GridBagConstraints.WEST , GridBagConstraints.NONE,
                new Insets(0,6,4,0),0,0);
           contentPane.add(z3, gbc);

        gbc = new GridBagConstraints(0, 1, 1,1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0,0,4,2),0,0);
        contentPane.add(new JLabel("IP Display 2:"), gbc);
        gbc = new GridBagConstraints(1, 1, 1,1, 0.0, 0.0,
                GridBagConstraints.WEST , GridBagConstraints.NONE,
                new Insets(0,0,4,0),0,0);
        contentPane.add(ip2, gbc);
        gbc = new GridBagConstraints(2, 1, 1,1, 0.0, 0.0,
                GridBagConstraints.WEST , GridBagConstraints.NONE,
                new Insets(0,0,4,0),0,0);
        contentPane.add(c2, gbc);

        gbc = new GridBagConstraints(3, 1, 1,1, 0.0, 0.0,
                GridBagConstraints.WEST , GridBagConstraints.NONE,
                new Insets(0,6,4,0),0,0);
        contentPane.add(z2, gbc);


        gbc = new GridBagConstraints(0, 2, 1,1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,4,2),0,0);
        contentPane.add(new JLabel("IP Editor 1:"), gbc);
        gbc = new GridBagConstraints(1, 2, 1,1, 0.0, 0.0,
                GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets(0,0,4,0),0,0);
        contentPane.add(ip1, gbc);

        gbc = new GridBagConstraints(2, 2, 1,1, 0.0, 0.0,
                GridBagConstraints.WEST , GridBagConstraints.NONE,
                new Insets(0,0,4,0),0,0);
        contentPane.add(c1, gbc);

        gbc = new GridBagConstraints(3, 2, 1,1, 0.0, 0.0,
                GridBagConstraints.WEST , GridBagConstraints.NONE,
                new Insets(0,6,4,0),0,0);
        contentPane.add(z1, gbc);

        gbc = new GridBagConstraints(0, 3, 1,1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0,0,4,2),0,0);
        contentPane.add(new JLabel("String Set:"), gbc);

        gbc = new GridBagConstraints(1, 3, 1,1, 0.0, 0.0,
                GridBagConstraints.WEST , GridBagConstraints.NONE,
                new Insets(0,0,4,0),0,0);
        contentPane.add(jtf, gbc);

        gbc = new GridBagConstraints(2, 3, 2,1, 0.0, 1.0,
                GridBagConstraints.CENTER , GridBagConstraints.NONE,
                new Insets(0,0,4,2),0,0);

        final JButton setIP = new JButton("Set Displays");
        contentPane.add(setIP, gbc);
        // Define Call functionality.
        setIP.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
                 // Basic use of the button to hit the value
                 String text = jtf.getText();
                 System.out.println("Set: "+text);
                 // Only ip1 and ip2 are updated; ip3 keeps what the user typed.
                 ip1.setIPAddress(text);
                 ip2.setIPAddress(text);
             }

        } // end method
        );


        test.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        test.pack();
        // Focus is requested before the frame is shown, so it only takes effect once the window
        // appears.
        ip3.requestFocus();
        test.setVisible(true);
    } // end method


    public void setPreferredSize(Dimension dimension)
    {
        // Clear the column count so the given preferred size is used for layout.
        setColumns(0);
        super.setPreferredSize(dimension);
    }

} // End of class
