package com.jalnovel.common.widgets;

import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;

/**
 * OidEntryField is a text entry field.
 * It allows only numbers to be typed in.
 */
public class OidEntryField extends JMarginTextField implements ComboBoxEditor {
    /**
     * The KeyListener class captures the users key request.
     */
    private class KeyListener extends KeyAdapter {
        /**
         * This method is used to check each typed key before it is inserted.
         * @param e java.awt.event.KeyEvent 
         * @return void
         */
        public void keyTyped(KeyEvent e) {
            keyEntered(e);
        }
    }
    
    /**
     * The range and sign fields are stored but not read by the key filter below.
     */
    private long mlMinValue=0;
    private long mlMaxValue=0;
    private boolean mbRangeOption=false;
    private boolean mbPositiveOnly=false;

    /**
     * Creates the field.  When a key is pressed it verifies that it is a
     * legal value.
     */
    public OidEntryField() {
        super();
        init();
    }

    /**
     * OidEntryField
     * @param cols int
     */
    public OidEntryField(int cols) {
        super(cols);
        init();
    }

    /**
     * OidEntryField
     * @param pattern java.lang.String
     */
    public OidEntryField(String pattern) {
        super(pattern);
        init();
    }

    /**
     * OidEntryField
     * @param pattern java.lang.String
     * @param cols int
     */
    public OidEntryField(String pattern, int cols) {
        super(pattern, cols);
        init();
    }

    /**
     * This method adds a java.awt.event.ActionListener
     * @param l java.awt.event.ActionListener
     * @return 
     */
    public void addActionListener(ActionListener l) {
        super.addActionListener(l);
    }

    /**
     * This method returns a Component
     * @return java.awt.Component
     */
    public Component getEditorComponent() {
        return this;
    }

    /**
     * This method returns in Object
     * @return java.lang.Object
     */
    public Object getItem() {
        return this.getText();
    }

    /**
     * This method converts the value of the OidEntryField to a Long
     * @return java.lang.Long
     */
    public Long getLongValue() {
        Long lValue;
        
        try {
            // Text that is empty or not a valid long yields 0, so 0 cannot be told apart from bad
            // input.
            lValue = new Long(this.getText());
        } catch(Exception oException) {
            lValue = new Long(0);
        }
        return lValue;
    }

    /**
     * This method converts the value of the OidEntryField to a Integer
     * @return java.lang.Integer
     */
    public Integer getValue() {
        Integer iValue;
        
        try {
            // Text that is empty or out of int range yields 0.
            iValue = new Integer(this.getText());
        } catch(Exception oException) {
            iValue = new Integer(0);
        }
        return iValue;
    }

    /**
     * This is my initializer method
     * @return void
     */
    private void init() {
        this.addKeyListener(new OidEntryField.KeyListener());
    }

    /**
     * This method is called whenever a key is typed in the field.
     * It processes the key pressed by the user:
     * if the key pressed is not a number 0-9, '.' or a backspace then
     * the key is discarded.
     * @param oKey java.awt.event.KeyEvent
     */
    protected void keyEntered(KeyEvent oKey) {
        try {
            char cKey;

            cKey = oKey.getKeyChar();
        
            String sCurText = super.getText();
            int iSelTextLen = 0;
            // if the character was a delete, the previous text can contain delete
            // characters, so quit.
            if(cKey == KeyEvent.VK_BACK_SPACE) {
                return;
            }

            // remove all of the selected characters if a selection exists
             if(getSelectedText() != null) {
                // sCurText is rebuilt as it would read once the typed key replaces the selection.
                sCurText = sCurText.substring(0, getSelectionStart()) + sCurText.substring(getSelectionEnd());
                iSelTextLen = getSelectedText().length();
            }

            int iCarPos = getCaretPosition();

            // if caretPos is ahead of Text we have selected text
            // that was deleted (i.e. T<caretPos>ext) don't subtract
            // off the carets position.
            if(iCarPos >= iSelTextLen) {
                iCarPos -= iSelTextLen;
            }

            // see if the key entered is a digit or a period or backspace
            String sResult = sCurText.substring(0, iCarPos);
            sResult += cKey;

            // if there was more text in the line other than the char pressed
            // and the caret was not at the end, then append the rest.
            if(sCurText.length() > iCarPos) {
                sResult += sCurText.substring(iCarPos);
            }

            // A period is always accepted, so entries can be dotted numbers.
            if(cKey == '.') {
                return;
            }

            try {
                String sTest = Character.toString(cKey);
                // Only a single decimal digit parses; any other key is consumed and never reaches
                // the text.
                int iValue = Integer.parseInt(sTest);
                return ;
            } catch(NumberFormatException e) {
                //ignore the non-numbers
                oKey.consume();
            }
        } catch(Exception oException) {
            // Any failure while checking rejects the key rather than letting it in.
            oKey.consume();    // if something did not work, toss this key.
        }
    }

    /**
     * This method is used to remove a ActionListener
     * @param l java.awt.event.ActionListener
     * @return 
     */
    public void removeActionListener(ActionListener l) {
        super.removeActionListener(l);
    }

    /**
     * This method selects all of the text in the field.
     * @return 
     */
    public void selectAll() {
        super.selectAll();
    }

    /**
     * This method sets the item of this field.
     * @param anObject java.lang.Object
     * @return 
     */
    public void setItem(Object anObject) {
        // A non-String item causes a ClassCastException.
        this.setText((String)anObject);
    }

    /**
     * This method allows the OidEntry Field to be used on items
     * that dont use negative numbers
     * @param bEnable boolean
     * @return 
     */
    public void setPositiveOnly(boolean bEnable) {
        mbPositiveOnly=bEnable;
    }

    /**
     * This method is used when default values are being associated with this
     * field
     */
    public void setRange(long _lMinValue, long _lMaxValue) {
        mlMinValue=_lMinValue;
        mlMaxValue=_lMaxValue;
        mbRangeOption=true;

        //
        //Future, could this be ABS(_lMinValue)
        //because this will be enabled by default
        //
        if(mlMinValue>=0) {
            mbPositiveOnly=true;
        }
    }
}
