package com.jalnovel.optical.viking.adoptedEquipments;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

/**
 * Processor for the ADOPT event received.
 */
public class AdoptEqptModelEventDelegate implements ModelEventDelegateI
{

  // Item listener that executes when the check box is clicked.
  private ItemListener itemListener = null;
  // Holds the DBCHG event report being processed.
  private DBCHGEventReport dbchg;
  // Viking Session object associated with this listener
  private Viking viking;
  // Flag to use if the checkbox in confirm dialog is clicked
  private static boolean doNotadoptPecs = false;
  // The dialog to display
  private WarningDialogPecAdoption dialog = null;
  // Model associated with this broadcaster
  private AdoptedEquipmentsModel model = null;

  /**
   * Caller, data and product are supplied afterwards through the setters; update() relies on them.
   */
  public AdoptEqptModelEventDelegate()
  {
    super();

  }

  /**
   * Set the caller for this broadcaster
   * 
   * @param caller
   */
  public void setCaller(Object caller)
  {
    // Callers of any other type are ignored and leave the model unchanged.
    if (caller instanceof AdoptedEquipmentsModel)
    {
      model = (AdoptedEquipmentsModel) caller;
    }
  }

  /**
   * Set the event report for this broadcaster.
   * 
   * @param data
   * @see com.jalnovel.common.autonomousevents.ModelEventDelegateI#setData(com.jalnovel.common.autonomousevents.AutoEventReport)
   */
  public void setData(AutoEventReport data)
  {
    // Only DBCHG reports are kept; other reports leave the previous one in place.
    if (data instanceof DBCHGEventReport)
    {
      dbchg = (DBCHGEventReport) data;
    }
  }

  public void setProduct(Product product)
  {
    if (product instanceof Viking)
    {
      viking = (Viking) product;
    }
  }

  /**
   * If the ADOPT event is of interest, display a confirmation dialog to drop the session with the Viking Node,
   * since the new PECs have been adopted.
   * 
   * @see com.jalnovel.common.autonomousevents.ModelEventDelegateI#update()
   */
  public void update()
  {
    
	// The flag is static, so ticking the box in one dialog silences the prompt for every instance
	// until it is unticked.
	if(doNotadoptPecs)
	  return;
    TL1Line tl1Line = null;

    // Only an AUTO_STCHG report is filtered by command code; a null report or any other priority
    // falls through and still shows the dialog.
    if (dbchg != null )
    {
    	if(AdoptedUtils.PRIORITY.equals(dbchg.getPriority()))
	    {
	      tl1Line = dbchg.getData();
	      String eventCommandCode = tl1Line.getBlock(AdoptedUtils.DBHCG_COMMON_BLOCK);
	      if (!AdoptedUtils.EVENT_CODE.equals(eventCommandCode))
	      {
	        return;
	      }
	    }
    }
    this.dialog = new WarningDialogPecAdoption(Context.getFrame(), AdoptedUtils.ERR_DIALOG_TITLE,
        AdoptedUtils.MESSAGE_TEXT, Options.YES_NO, WarningDialog.ERROR);
    dialog.addItemListener(getCheckBoxListener());
    dialog.show();
    // Assumes show() blocks until the user chooses, so the selected option is ready here.
    Object result = dialog.getSelectedOption();
    if (Options.yes.equals(result))
    {
      // The session is dropped before cleanUp() nulls the Viking reference; reversing them would
      // make dropSession() do nothing.
      dropSession();
      this.dialog.setVisible(false);
      cleanUp();
    }
  	else if (Options.no.equals(result))
  	{
  		this.dialog.setVisible(false);
  	}
  }

  /**
   * Return the item listenr for the check box
   * 
   * @return
   */
  private ItemListener getCheckBoxListener()
  {
    if (itemListener == null)
    {
      // Built once and reused so each dialog gets the same listener.
      itemListener = new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          if (e.getStateChange() == ItemEvent.SELECTED)
          {
            doNotadoptPecs = true;
          }
          else if (e.getStateChange() == ItemEvent.DESELECTED)
          {
            doNotadoptPecs = false;
          }
        }
      };
    }
    return itemListener;
  }

  /**
   * Drops the session with the Viking node.
   */
  private void dropSession()
  {
    // Off the event thread the drop is deferred, and it uses the session captured here, so a
    // later cleanUp() does not affect it.
    if (SwingUtilities.isEventDispatchThread())
    {
      if (viking == null) return;
      viking.dropSession(true);
    }
    else
    {
      final Viking session = viking;
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          if (session == null) return;
          session.dropSession(true);
        }
      });
    }
  }

  /**
   * Clean up all resources held by this object
   */
  private void cleanUp()
  {
    // Clears every reference so the delegate keeps no session, report or model after the session
    // is dropped.
    viking = null;
    dbchg = null;
    model = null;
    if(dialog != null)
    {
      this.dialog.setVisible(false);
      this.dialog = null;
    }
  }
}
