/*
 * Separate BaseTerminal window that shows the view's FPGA inventory slot table in a scroll pane,
 * with a menu of save, print and close. The constructor builds that panel and then sets up the
 * menu, the title from the product id, the keyboard shortcuts, and a fixed 1200 by 520 size.
 * Hiding through close(), the close item or setVisible(false) re-enables the view's FPGA inventory
 * upgrade button. Hiding does not dispose the window, so the same instance can be shown again.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.save.SaveAsFunction;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.tnui.comms.terminal.bus.plugin.LogBuffer;
import com.jalnovel.tnui.comms.terminal.gui.BaseTerminal;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public  class UpgradeManagementInventoryTerminal extends BaseTerminal implements UpgradeResource
{
  public boolean suspended = false;
  protected LogBuffer suspendData = new LogBuffer( 2500 );
  
  JMenu terminalMenu;
  JMenu windowMenu;
  
  private UpgradeView view;
  private JPanel panel = null;
  
  JMenuItem reverse;
  JMenuItem returntoparent;
  
  Viking vikingProduct = null;

  public UpgradeManagementInventoryTerminal( UpgradeView view,Viking product )
  {
    this.view = view;
    this.vikingProduct = product;

    // create a new panel with the view's inventory slot table
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    JScrollPane slotTableScrollPane =new JScrollPane(view.getInventorySlotTable() );
    
    panel.add(slotTableScrollPane);
    // The local panel shadows the field, and this assignment is what stores it.
    this.panel = panel;
    initializeLogTerminal();
  }

  private void initializeLogTerminal()
  {
    createMenuBar();
    if ( view != null )
    {
      // Only view is checked for null, so vikingProduct must be non-null whenever view is.
      setTitle( vikingProduct.getId());
    }
    setLocale();
    setShortcutsEnabled( true );
    getWindow().pack();
    // pack() lays the window out first, then setSize replaces the packed size with a fixed 1200 by
    // 520.
    getWindow().setSize( 1200, 520 );

  }

  @Override
  public void cleanUp()
  {
    super.cleanUp();
  }

  @Override
  public void close()
  {
    setVisible(false);
  }

  @Override
  protected void createMenuBar()
  {
    // Save opens the shared SaveAsFunction for this terminal's frame. The listener is also kept in
    // the inherited actionSave field.
    save.addActionListener( actionSave = new ActionListener()
    {
      public void actionPerformed( ActionEvent ae )
      {
        SaveAsFunction saveAsFunction = SaveAsFunction.getSaveAsFunction();
        saveAsFunction.saveAs( getFrame() );
      }
    } );

    close.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent ae )
      {
        // Routes through the overridden setVisible, so hiding also re-enables the view's inventory
        // button.
        setVisible( false );
      }
    } );

    baseMenu.add( save );
    baseMenu.add( print );
    baseMenu.addSeparator();
    baseMenu.add( close );
    menubar.add( baseMenu );
    
    getFrame().setJMenuBar( menubar );

  }

  protected void help()
  {
    HelpSystem.showHelpFor( view, null );
  }

  private void setShortcutsEnabled( boolean isShortcuts )
  {
    if ( isShortcuts )
    {
      // Ctrl+P prints and Ctrl+S saves. The mnemonics F, A, P and C select the menu and its save,
      // print and close items.
      print.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_P, KeyEvent.CTRL_MASK ) );
      save.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_S, KeyEvent.CTRL_MASK ) );

      baseMenu.setMnemonic( KeyEvent.VK_F );
      save.setMnemonic( KeyEvent.VK_A );
      print.setMnemonic( KeyEvent.VK_P );
      close.setMnemonic( KeyEvent.VK_C );

    }
    else
    {
      print.setAccelerator( null );
      save.setAccelerator( null );

      baseMenu.setMnemonic( -1 );
      save.setMnemonic( -1 );
      print.setMnemonic( -1 );
      close.setMnemonic( -1 );
    }
  }

  public void setVisible( boolean visible )
  {
    getWindow().setVisible( visible );
    
    if(!visible){
      // Only hiding re-enables the view's button that opens this window; showing leaves it as it
      // is.
      view.getViewFPGAInventoryUpgradeButton().setEnabled(true);
    }
  }
  
  public void setTitle(String newtitle){
    // The product id is appended to a fixed prefix. For example, an id of "NE1" gives "Slot
    // Upgrade - FPGA Inventory - NE1".
    StringBuffer modifiedNewTitle = new StringBuffer("Slot Upgrade - FPGA Inventory");
    modifiedNewTitle.append(" - ");
    modifiedNewTitle.append(newtitle);
    
    frame.setTitle(modifiedNewTitle.toString());
  }
  
  public void dispose()
  {
    // super.dispose runs first, then cleanUp, which only calls the base cleanUp.
    super.dispose();
    cleanUp();
  }
 
}
