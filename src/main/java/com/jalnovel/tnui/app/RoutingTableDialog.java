package com.jalnovel.tnui.app;

import com.jalnovel.tnui.help.HelpActionAdapter;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * Dialog that Lists all of the routing information associated
 * with the Routing Info Model.
 */
public class RoutingTableDialog extends FindDialog implements RetrievalObserver {
    
    private boolean displayed = false;
    
    private String helpTag;

    /**
     * @param title
     */
    public RoutingTableDialog(String title) {
        // Shares the single RoutingInfoModel with every other user.
        super(title);
        
        // OK button stays disabled until a row is selected.
        enableOKButton(false);
        
        RoutingInfoModel productRouteModel =
            RoutingInfoModelAdapter.getRoutingInfoModel();
        setRoutingInfoModel(productRouteModel);
    }

    /**
     * @param app
     * @param title
     */
    public RoutingTableDialog(ApplicationI app, String title) {
        super(Context.getFrame(app), title);
        
        // OK button stays disabled until a row is selected.
        enableOKButton(false);
        
        RoutingInfoModel productRouteModel =
            RoutingInfoModelAdapter.getRoutingInfoModel();
        setRoutingInfoModel(productRouteModel);
    }

    /**
     * Set the helpTag of this <code>Dialog</code>
     * @param tag
     */
    public void setHelpTag(String tag) {
        // set help tag for each component in the frame.
        helpTag = tag;
        HelpSystem.setHelpIDForAll(this, helpTag);
        
        // The old help listener is removed first so that Help does not open twice.
        if (helpListener != null) {
        	gethelpButton().removeActionListener(helpListener);
        }
        
        if (helpTag != null) {
        	helpListener = new HelpActionAdapter(helpTag, this);
        	gethelpButton().addActionListener(helpListener);
        }
    }

	/**
	 * @see com.jalnovel.tnui.app.FindDialog#close(boolean)
	 */
	protected void close(boolean accepted) {
		displayed = false;
		super.close(accepted);
	}

	/**
	 * @see com.jalnovel.tnui.app.FindDialog#raiseErrorDialog(java.lang.String)
	 */
	protected void raiseErrorDialog(String errorMsg) {
		// No error dialog while the dialog is still waiting for its first retrieval.
		if (displayed) {
			super.raiseErrorDialog(errorMsg);
		}
    }

    /**
     * @see com.jalnovel.tnui.product.RetrievalObserver#retrievalCompleted(SharedModel)
     */
    public void retrievalCompleted(SharedModel routingInfoModel) {
        super.retrievalCompleted(routingInfoModel);
        // The dialog is shown the first time a retrieval completes after a deferred
        // setVisible(true).
        if (!displayed) {
            displayed = true;
        	super.setVisible(true);
        }
    }

    /**
     * This method defines the column widths and sets the
     * table model.
     */
    protected void setTableModel() {
		int[] columnWidths = 
	        new int[]{  100, 100, 0 ,280 ,   180   , 0, 150 };
		tableModel= new FindTableModel(columnWidths);		
        getproductInfoTable().setModel(tableModel);
    }

    /**
     * Shows the dialog at once if routing info is cached, otherwise
     * waits for the retrieval to complete.
     */
    public void setVisible(boolean visible) {
    	if (visible) {
	        if (routingInfoModel.hasInfo()) {
	            displayed = true;
	            super.setVisible(true);
	        } else {
	            // Nothing is cached yet, so the dialog waits as an observer and retrievalCompleted
	            // shows it later.
	            routingInfoModel.add(this);
	        }
    	} else {
    		super.setVisible(false);
    	}
    }
    
    /**
     * Called whenever the value of the selection changes.
     * @param e the event that characterizes the change.
     */
    public void valueChanged(ListSelectionEvent e) {
        DefaultListSelectionModel listSelectionModel =
            (DefaultListSelectionModel)e.getSource();
        
        // disable the OK button if we have nothing selected, otherwise enable
        enableOKButton(!listSelectionModel.isSelectionEmpty());    
    }
}
