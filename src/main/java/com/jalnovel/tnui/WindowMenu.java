package com.jalnovel.tnui;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * This class extends JMenu by managing a list of windows also.  
 *
 */
public class WindowMenu extends JMenu implements TnuiResource
{
    // Frame associated with this Window Menu
    private Frame moMyFrame;
    // Table that maps MenuItems to Frames
    private Hashtable moItemWindowMap;
    // Listener that shows the associated window
    private WinListener moItemListener;
    // State indicator
    private boolean mbDesiredState;
    
    /**
     * Listener class that shows the window when the menuItem is
     * pressed.
     */ 
    private class WinListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Only items from setActiveWindowList carry this listener; a source missing from the
            // map, for example after cleanUp cleared it, gives a NullPointerException.
            Window oWin = (Window)moItemWindowMap.get(e.getSource());
            oWin.setVisible(true);
        }
    }
    
    /**
     * Constructor
     *
     * @param oMyFrame - Frame that the Menu is associated with
     */
    public WindowMenu(Frame oMyFrame)
    {
        super("Window"); //$NON-NLS-1$
        moMyFrame = oMyFrame;
        moMyFrame.addWindowListener(new WindowAdapter()
        {
            public void windowClosed(WindowEvent e)
            {
                cleanUp();
            }
        });
            
        moItemWindowMap = new Hashtable();
        moItemListener = new WinListener();
        setMnemonic('W'); // select the W for Window -NO I18N
        mbDesiredState = true;
        // super is called so the desired state stays true; the menu turns on once
        // setActiveWindowList adds items.
        super.setEnabled(false); // start disabled until we get something.
    }

    /**
     * Sets the current list of opened windows
     * 
     * @param oWindows - Vector of opened Window Objects
     */
    public void setActiveWindowList(Vector oWindows)
    {
        removeAll();
        moItemWindowMap.clear();
        
        int iWinSize = oWindows.size();
        int iMnemonicCount = 1;
        
        for (int i = 0; i < iWinSize; i++)
        {            
            // Every element must be a Frame, otherwise a ClassCastException is thrown. The owning
            // frame is left out of its own list.
            Frame oWindow = (Frame)oWindows.elementAt(i);
            
            if (oWindow != moMyFrame)
            {
                String sMnemonic = Integer.toString(iMnemonicCount++);
                
                StringBuffer oMenuTitle = new StringBuffer(sMnemonic);
                oMenuTitle.append(' ').append(oWindow.getTitle());

                JMenuItem oItem = new JMenuItem(oMenuTitle.toString());

                // a numeric menu mnemonic.
                oItem.setMnemonic(sMnemonic.charAt(0)); 
                    
                oItem.addActionListener(moItemListener);
                add(oItem);
                
                moItemWindowMap.put(oItem, oWindow);
            }
        }

        // The menu stays disabled while empty, whatever state callers asked for.
        if (getMenuComponentCount() == 0)
        {
            super.setEnabled(false);
        }
        else
        {
            super.setEnabled(mbDesiredState);
        }
    }
    
    
    /**
    * Updates the names of the Windows in the WindowMenu
    */
    public void updateNames()
    {
        JMenuItem oItem;
        Frame oWin;
        
        Enumeration oItemEnum = moItemWindowMap.keys();
        
        while (oItemEnum.hasMoreElements())
        {            
            oItem = (JMenuItem)oItemEnum.nextElement();
            oWin = (Frame)moItemWindowMap.get(oItem);
            // The number prefix from setActiveWindowList is not kept, so renamed items show only
            // the bare title.
            oItem.setText(oWin.getTitle());
        }
    }
    
    /**
     * Overrides the JMenu removeAll method to remove the associated listeners.
     */
    public void removeAll()
    {
        JMenuItem oItem;
        int iItems = getMenuComponentCount();
        
        for (int i = 0; i < iItems; i++)
        {
            oItem = getItem(i);
            // Detaches the shared listener before the items are dropped.
            oItem.removeActionListener(moItemListener);
        }
        
        super.removeAll();
    }
    
    /**
     * Set the enabled state of the Menu.  The menu state will be indicated by
     * this call; however, it will not be enabled unless there are menu items to
     * choose from.
     * 
     * @param bActive - new enabled state indicated by caller.
     */
    public void setEnabled(boolean bActive)
    {
        mbDesiredState = bActive;
        
        // Enabling here does not check for items; the empty-menu rule is applied only by
        // setActiveWindowList.
        super.setEnabled(bActive);
    }

    /**
     * Release resource associated with the object.  Called when the Frame
     * with which this is associated is closed.
     */
    public void cleanUp()
    {
        // Releases the frame and window references once the frame closes; the menu items
        // themselves remain.
        moMyFrame = null;
        moItemWindowMap.clear();
    }
}
