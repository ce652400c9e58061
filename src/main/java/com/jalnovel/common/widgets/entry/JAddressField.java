package com.jalnovel.common.widgets.entry;

import com.jalnovel.tnui.TnuiResources;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Basic implementation of the address editor, derived from the base JTextField component.
 * Provides the base features for the editor but needs a filter document
 * configuration service to allow use. Other aspects, such as sizing, needs
 * attention.
 *  
 */
public class JAddressField extends JTextField implements DocumentListener
{
    /** Property guard value. */
    protected String		property;
    /** Value of previous state kept to check new state with. */
    protected String oldValue;

    /** Base property definition for the field. */
    public static String ADDRESS_VALUE_CHANGED = "ADDRESS_VALUE_CHANGED";

    /** Base filter. */
    protected FieldFilterDocument	doc;
    /** Space method. */
    private String         space = " ";
    /** Empty space definition. */
    private String         emptyAddress  = "";
    
    /**
     * So the copy, cut and paste commands work as expected on the PC
     */
    final JTextComponent.KeyBinding   defaultBindings[] = {
                       new JTextComponent.KeyBinding(
                           KeyStroke.getKeyStroke(KeyEvent.VK_C, TnuiResources.CTRL_CMD),
                           "copy-to-clipboard"
                           ),
                       new JTextComponent.KeyBinding(
                           KeyStroke.getKeyStroke(KeyEvent.VK_V, TnuiResources.CTRL_CMD),
                           "paste-from-clipboard"
                           ),
                       new JTextComponent.KeyBinding(
                           KeyStroke.getKeyStroke(KeyEvent.VK_X, TnuiResources.CTRL_CMD),
                           "cut-to-clipboard"
                           )
                   };

    /**
     * Most general setup, use this always via more specific constructor.
     * @param aProperty string that defined the property name, set to NULL if
     *        Default is to be used.
     */
    public JAddressField(String aProperty)
    {
        // A null property name falls back to ADDRESS_VALUE_CHANGED, so the property name is never
        // null.
        property = JAddressField.ADDRESS_VALUE_CHANGED;
        if( aProperty != null )
            property = aProperty;

        // Enable the copy/paste/cut shortcuts for internationalized UI
        Keymap k = getKeymap();
        // The copy, cut and paste bindings are placed on the shared keymap for this field, and use
        // TnuiResources.CTRL_CMD as the modifier.
        loadKeymap(k, defaultBindings, getActions());

    } // end constructor



    /**
     * Handles document change, this is called back via a listener as
     * it must be setup by the user for themselves.
     * @param e see DocumentEvent for description.
     */
    public void changedUpdate(DocumentEvent e)
    {
       fireDocumentChangedEvent();
    } // end method


    /**
     * Handles a insertion into the editor.
     * @see JAddressField#changedUpdate(DocumentEvent)
     * @param e see DocumentEvent for description.
     */
    public void insertUpdate(DocumentEvent e)
    {
        fireDocumentChangedEvent();
    } // end method

    /**
     * Handles a removal.
     * @see JAddressField#changedUpdate(DocumentEvent)
     * @param e see DocumentEvent for description.
     */
    public void removeUpdate(DocumentEvent e)
    {
        fireDocumentChangedEvent();
    } // end method


    /**
     * Provides the core signalling to external features via property
     * change, listener must be on this for that to happen.
     */
    private void fireDocumentChangedEvent()
    {
       // Thread safety not needed for var as it is only set by calling thread.
       firePropertyChange(property, oldValue, getAddress());
       // oldValue is read after firing, so the next event reports this address as its old value;
       // the first event has a null old value.
       oldValue = getAddress();
    } // end method



    /**
     * Allow formatting on focus change or transfer, keeping the caret
     * at the start of the current field when editable.
     *
     */
    protected void formatField()
    {
        if( doc != null )
        {
        	// Keep current field position so can move cursor back on if moving fields.
            if (isEditable())
            {
                // The field index is read before formatting, because formatting can change text
                // length and so move the caret offsets.
                int fieldIndex = doc.getFieldIndex(getCaretPosition());
                doc.format();
                int fieldPos = doc.getFieldPosition(fieldIndex, true);
                // When no position is found for that field, the caret goes to the end of the text,
                // or to 0 if there is no text.
                if (fieldPos == -1)
                    fieldPos = (getText() != null) ? getText().length() :0;
                setCaretPosition(fieldPos);
            }
            else
            {
                doc.format();
            }
        }
    }

    /**
     * Returns the cleaned up version of the address in the field.
     * Uses get Text to resolve to the parent method call.
     * @return string containing the address.
     */
    public String getAddress()
    {
        String address = getText();
        if( address != null  )
            address = address.replaceAll(space,"");

        return address;
    } // end method

    /**
     * Returns the cleaned up version of the address selected in the field - if
     * one is selected.
     * @return String containing the selected address.
     */
    public String getSelectedText()
    {
        String address = super.getSelectedText();
        if( address != null  )
            address = address.replaceAll(space,"");

        return address;
    } // end method


    /**
     * Resolves to the override method, document = attached filter fetches this.
     * This may be NULL if not yet setup so set to FALSE, valid == true.
     * @return boolean returns is status of address.
     */
    public boolean isAddressValid()
    {
        // Before a filter document is attached, the address is always reported invalid.
        if( doc == null )
            return false;

        return doc.isAddressValid();
    } // end method


    /**
     * Moves the focus to the next or last field in the address editor
     *
     * @param fieldOffset describes the field to jump; next field is 1, last field is -1
     * @return indicates if focus should move out of the component
     */
    private boolean moveToField(int fieldOffset)
    {
        // A read-only field never selects fields; focus always passes straight on.
        if( !isEditable() )
            return true;
        
        boolean btransferFocus = false;

    	int caretPosition = getCaretPosition();

        // -1 means there is no field at that offset, so the caret goes back to the start and focus
        // leaves the component.
        int fieldStart = doc.getFieldPosition(caretPosition, true, fieldOffset);
        if (fieldStart == -1)
        {
            setCaretPosition(0);
        	btransferFocus = true;
        }
        else
        {
            // The end position is inclusive, so 1 is added to select the whole field, its last
            // character included.
            int fieldEnd = doc.getFieldPosition(caretPosition, false, fieldOffset) + 1;

            // The caret is set first, then the selection, so the field ends up selected with the
            // caret at its end.
            setCaretPosition(fieldEnd);
            setSelectionStart(fieldStart);
            setSelectionEnd(fieldEnd);
        }
    	
        return btransferFocus;
    }


    /**
     * Sets text into the filter, again this is actually over ridden
     * and calls into the code used.
     *
     * @param text data that is to be loaded into the field, if includes cruft,
     *             it will be removed and handled correctly.
     */
    public void setAddress(String text)
    {
        setText(text);
    } // end method


    /**
     * Not used, one needs to use the super class document to set in once called
     * This is almost functional as the field is setup, added and the return is
     * available.
     *
     * @param doc document to be attached to the editor, it MUST be a filter
     *            to work as required.
     *
     * @see FieldFilterDocument
     */
    public void setDocument(Document doc)
    {
        // Do nothing please.
    } // end method


    /**
     * This is called intenrally to configure the setup once per object.
     * Its not re-callable and will ignore other attempts to change things
     * once initially synced up.
     * @param document needs to be your type of filter and not a normal one.
     */
    public void setFieldFilterDocument(FieldFilterDocument document)
    {
         // Do nothing please, if it is setup then leave it alone.
         if( doc != null )
             return;

         // Grab config from the doc we have.
         space = document.SPACE;
         // Spacing and the empty template are copied from the document so getAddress and setText
         // match its padding rules.
         emptyAddress  = document.EMPTY_ADDRESS;
         doc = document;

         // To handle document change and fire property change for use.
         doc.addDocumentListener(this);

         // The superclass setter is called directly because setDocument in this class deliberately
         // does nothing.
         super.setDocument(doc);
         setColumns( doc.MAX_CHARS_IN_ADDRESS );

         // Setup the input verifier
         setInputVerifier( new InputVerifier() {
                 public boolean verify( JComponent comp ) {
                                                // The verifier always returns true; it only formats
                                                // the text on focus loss and never keeps focus.
                                                formatField();
                                               return true;
                                         }
                             } );

         // Add a focus listener to select the current field when the component is focused
         addFocusListener(
                     new FocusListener() {
                                            public void focusGained(FocusEvent e) {
                                                	// Don't respond if the focus change was only temporary
                                                	if( e.isTemporary() ) return;
                                                	
                                                	// Select the current field if editable
                                                	if( doc != null && isEditable() ) {
                                                        int position = getCaretPosition();
                                                        int start = doc.getFieldPosition(position, true, 0);
                                                        int end = doc.getFieldPosition(position, false, 0);
                                                        // End positions are inclusive, so 1 is added, but
                                                        // never past the document length.
                                                        if (end < doc.getLength())
                                                        	++end;
                                                        setCaretPosition(end);
                                                        setSelectionStart(start);
                                                        setSelectionEnd(end);
                                                	}
                                            	}

                                             public void focusLost(FocusEvent e) {
                                             }
                     }
         );

     } // end method




    /**
     * This handles the actual setting of address data. It does once only
     * setting up the field and able to handle issues off input that is to be
     * captured, whether filterable or not.
     *
     * @param text address text that is input for the fields.
     */
    public void setText(String text)
    {
        // Null or empty text loads the empty template instead of an empty string, so the padded
        // field layout is kept.
        if( text == null || "".equals(text) ) {
            super.setText(emptyAddress);
        }
        else
        {
            super.setText(text);
            // doc is used without a null check, so non-empty text must only be set after
            // setFieldFilterDocument.
            doc.format();
        }
    	// The caret always goes back to the start after text is set, whatever the input.
    	setCaretPosition(0);
    }


    /**
     * To cope with the internals working properly, the call is always deferred
     * to the parent, but this performs policing for us prior.
     * Selects the previous field, focus only leaves the component when
     * there is no previous field.
     */
     public void transferFocusBackward()
    {
        // The field is formatted before moving, so field positions are worked out from the padded
        // layout.
        formatField();
        
        // Focus only leaves the component when there is no previous field to select.
        if (moveToField(-1))
        	super.transferFocusBackward();
    }


    /**
     * To cope with the internals working properly, the call is always deferred
     * to the parent, but this performs policing for us prior.
     * Selects the next field, focus only leaves the component when
     * there is no next field.
     */
    public void transferFocus()
    {
        formatField();
        // Focus only leaves the component when there is no next field to select.
        if (moveToField(+1))
        	super.transferFocus();
    }

} // end class
