package com.sellara.common.widgets.javafx.entry;

/**
 * Text control that is for display only, and can NOT be modified.
 */
public class TextFieldNonEditableFx extends MarginTextFieldFx
{
    //---------------------------------------------------------------------
    // Constructors
    //---------------------------------------------------------------------
    
    public TextFieldNonEditableFx()
    {
      super();
      this.makeNonEditable();
    }

    public TextFieldNonEditableFx(int columns)
    {
        super();
        this.setPrefColumnCount(columns);
        this.makeNonEditable();
    }
      
    public TextFieldNonEditableFx(String text)
    {
      super(text);
      this.makeNonEditable();
    }
 
    public TextFieldNonEditableFx(String text, int columns)
    {
    	super(text);
    	this.setPrefColumnCount(columns);
    	this.makeNonEditable();
    }
    
    //---------------------------------------------------------------------
    // Methods
    //---------------------------------------------------------------------
    /**
     * Turns off editing for this text field.
     */
    public void makeNonEditable()
    {
        // Turn off editability for this text field since this is a label
        // text field.
    	setEditable(false);
    }
 
}
