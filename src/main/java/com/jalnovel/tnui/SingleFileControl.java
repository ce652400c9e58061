/*
 * Extends the shared file control so that the file menu also offers Save As and Print, and adds
 * those two actions only once.
 */
package com.jalnovel.tnui;

import java.awt.Frame;
import java.util.List;

public
class SingleFileControl
extends FileControl
implements
    TnuiResource
{
    //= MEMBERS =====================================================================================


    private boolean listSetup = false;


    //= METHODS =====================================================================================


    //-----------------------------------------------------------------------------------------------
    // package
    //-----------------------------------------------------------------------------------------------


    SingleFileControl(Frame aFrame)
    {
        super(aFrame);
    }


    //-----------------------------------------------------------------------------------------------
    // public
    //-----------------------------------------------------------------------------------------------


    public List
    getMenuContents()
    {
        List fileMenuList = super.getMenuContents();
        // The flag appends the two actions on the first call only; later calls return the parent's
        // list without adding them again.
        if (!listSetup)
        {
            listSetup = true;

            add(fileMenuList, getSaveAsAction());
            add(fileMenuList, getPrintAction());
        }
        return fileMenuList;
    }


    @Override
    public void
    clean()
    {
        super.clean();
    }
}
