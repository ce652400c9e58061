package com.jalnovel.tnui.widgets;

import java.awt.FontMetrics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Text field with preset margins and colours by editable state, which can show its full text as a
 * tooltip when it is too wide to display.
 */
public class MarginTextField extends JTextField {
    /**
     * KeyListener - Listens for the key events on the text field.
     */
    private class KeyListener extends KeyAdapter {
        public void keyReleased(KeyEvent oEvent) {
            MarginTextField.this.textChanged(oEvent);
        }
    }

    /**
     * ComponentListener - Listens for the component events on the text field.
     */
    private class ComponentListener extends ComponentAdapter {
        public void componentResized(ComponentEvent oEvent) {
            // Resizing changes whether the text fits, so the default tooltip is recomputed with
            // the current setting.
            MarginTextField.this.enableDefaultToolTip(MarginTextField.this.enableDefaultToolTip);
        }
    }

    /**
     * Default constructor Logic: Make a call to this classes own init method.
     */
    public MarginTextField() {
        super();
        init();
    }

    /**
     * Constructor for the MarginTextField Logic: Make a call to the super class constructor
     * within this constructor
     * 
     * @param int iCols The number of columns within this field.
     */
    public MarginTextField(int iCols) {
        super(iCols);
        init();
    }

    /**
     * Constructor for the MarginTextField Logic: Make a call to the super class constructor
     * within this constructor
     * 
     * @param Document
     *            oDoc Document representation of text within the field
     * @param String
     *            oText The text to be displayed by the JTextField
     * @param int iColumns Number of columns to display
     */
    public MarginTextField(Document oDoc, String sText, int iColumns) {
        super(oDoc, sText, iColumns);
        init();
    }

    /**
     * Constructor for the MarginTextField Logic: Make a call to the super class constructor
     * within this constructor
     * 
     * @param String
     *            sText The text to display by the JTextField
     */
    public MarginTextField(String sText) {
        super(sText);
        init();
    }

    /**
     * Constructor for the MarginTextField Logic: Make a call to the super class constructor
     * within this constructor
     * 
     * @param String
     *            sText The text to display by the JTextField
     * @param int iCols The number of columns to be set for the JTextField
     */
    public MarginTextField(String sText, int iCols) {
        super(sText, iCols);
        init();
    }

    /**
     * Override the cut method. Logic: Copy the text to the clipboard and remove the text if the
     * MarginTextField object is not set to read-only.
     */
    public void cut() {
        // A read-only field only copies, so cut never removes text the user cannot edit.
        if (isEditable() == false)
            copy();
        else
            super.cut();
    }

    /**
     * Enable/Disable Default ToolTipText for this component. If enabled, ToolTipText will be set to the text of the
     * component if its width allows. If the enable parameter is true, the default ToolTipText is recomputed. If the
     * enable parameter is false, ToolTipText will not be affected.
     * 
     * @param enable
     *            boolean, true if enabled, false otherwise
     */
    public void enableDefaultToolTip(boolean enable) {
        enableDefaultToolTip = enable;
        if (enableDefaultToolTip) {
            // Passing null makes setToolTipText compute the default tooltip from the text width.
            setToolTipText(null);
        }
    }

    /**
     * init() Logic: set the internal margin to a pre-defined margin set by the MARGIN_INSET static property
     */
    private void init() {
        setMargin(WidgetConstants.MARGIN_INSET);
        myKeyListener = new KeyListener();
        this.addKeyListener(myKeyListener);
        myComponentListener = new ComponentListener();
        this.addComponentListener(myComponentListener);
    }

    /**
     * To prevent memory leaks. Remove Listeners.
     */
    public void removeNotify() {
        // Listeners are removed when the component leaves the hierarchy, but init is not re-run,
        // so a field added back loses tooltip and key tracking.
        super.removeNotify();

        this.removeKeyListener(myKeyListener);
        this.removeComponentListener(myComponentListener);
    }

    /**
     * This is overriden to set the background colour of this text depending on the state. Logic: If the enable
     * parameter (bEnable) is set to true, then call this classes background colour to the EDIT_COLOUR. Otherwise set to
     * the NON_EDIT_COLOUR
     */
    public void setEnabled(boolean bEnable) {
        super.setEnabled(bEnable);
        if (bEnable)
            setBackground(WidgetConstants.EDIT_COLOUR);
        else
            setBackground(WidgetConstants.NON_EDIT_COLOUR);
        repaint();
    }

    /**
     * setEditable() Logic: Set the Editable state of this JTextComponent, Set the BackGround colour depending on
     * whether the bEditable parameter is true or false. repaint the TextBox
     * 
     * @param bEditable
     *            Toggle whether the field is editable or non-editable
     */
    public void setEditable(boolean bEditable) {
        super.setEditable(bEditable);

        if (bEditable) {
            setBackground(WidgetConstants.EDIT_COLOUR);
        } else {
            setBackground(WidgetConstants.NON_EDIT_COLOUR);
        }
        repaint();
    }

    /**
     * Override the setText method from JTextComponent. Logic: Call the underlying classes method with the super key
     * word, move the caret to the start and refresh the default tooltip
     * 
     * @param sText
     *            The text to be set on the text field
     */
    public void setText(String sText) {
        super.setText(sText);
        // Caret is moved to the start so long text shows its beginning.
        setCaretPosition(0);

        if (enableDefaultToolTip) {
            setToolTipText(null);
        }
    }

    /**
     * Set the ToolTipText of the component. If text is null, the super's ToolTipText will be set to null otherwise, it
     * will set to text. If a valid String is set, the default ToolTipText will be disabled.
     */
    public void setToolTipText(String sText) {
        java.awt.Dimension oSize = getSize();
        if (sText != null) {
            // Any explicit tooltip switches the default tooltip off until
            // enableDefaultToolTip(true) is called again.
            enableDefaultToolTip(false);
            super.setToolTipText(sText);
        } else if (enableDefaultToolTip) {
            FontMetrics myFontMetrics = getFontMetrics(getFont());
            int stringWidth = myFontMetrics.stringWidth(getText());
            // Tooltip appears only when text width reaches the usable width, field width less the
            // left and right margins.
            if (stringWidth >= (getSize().width - getMargin().left - getMargin().right)) {
                super.setToolTipText(getText());
            } else {
                super.setToolTipText(null);
            }
        } else {
            super.setToolTipText(null);
        }
    }

    /**
     * textChanged Convenience method that processes the key event and recycles tooltip
     */
    protected void textChanged(KeyEvent oKeyEvent) {
        if (enableDefaultToolTip) {
            setToolTipText(null);
        }
    }

    /**
     * Off by default, so the tooltip is only text-derived after enableDefaultToolTip(true).
     */
    private boolean enableDefaultToolTip = false;
    private KeyListener myKeyListener;
    private ComponentListener myComponentListener;
}
