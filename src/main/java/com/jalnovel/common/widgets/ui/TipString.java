package com.jalnovel.common.widgets.ui;

/*****************************************************************************

  Short class to help display tooltips in a combobox

*****************************************************************************/
public class TipString {

    /**
     Our string
    */
    private String string;

    /**
     * Creates a tip string holding the given text.
     */
    public TipString(String string){
        this.string=string;
    }

    /**
     Returns the tooltip, the tool tip handling system looks for this as well.
    */
    public String getToolTipText(){
        return string;
    }

    /**
     * This is what is returned from the renderer.
     *@return - the held string
     */
    public String toString(){
        return string;
    }

}
