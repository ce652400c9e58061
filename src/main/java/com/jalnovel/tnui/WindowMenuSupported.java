package com.jalnovel.tnui;

import java.util.Vector;

/** This interface should be implemented by any object wants to be WindowMenu
 aware. */

public interface WindowMenuSupported
{
    /**
     * Sets the current Windowlist for the object to use.
     * 
     * @param oWindows - Vector of opened Windows
     */
    public void setWindowList(Vector oWindows);
}
