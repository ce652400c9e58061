/*
 * Drives the license-information tab: it builds a sortable table model and its view, wires the
 * refresh, retrieve and operate-audit buttons and the shelf selector to handlers, and sends
 * retrieve or operate-audit requests through the model for the current shelf. Two fields gate
 * every request: currentShelf, which the selector listener keeps up to date, and isOnlyCPLTid;
 * when every member shelf is CPL nothing is sent and the buttons are disabled, and selecting a CPL
 * shelf disables them too. The completion methods clear busy, update the refresh timestamp and
 * focus, and report status through the parent controller.
 */
package com.jalnovel.optical.viking.slprovisioning;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicTableHeader;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.slprovisioning.model.ShelfLicensingInformationTableModel;
import com.jalnovel.optical.viking.slprovisioning.view.ShelfLicensingInformationView;
import com.jalnovel.optical.viking.slprovisioning.view.ShelfLicensingViewI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class ShelfLicensingInformationController implements
		ShelfLicensingResourceI,
		ShelfLicensingControllerI,
		ApplicationI {
	
	private Session session;
	
	private ShelfLicensingProvisioningController parentController = null;
	
	private ShelfLicensingInformationView view;


	private MemberShelf currentShelf = null;
	
	private MemberShelf allShelves = null;
	
	/**
	 * Set once in the constructor from the security object: true unless it is read-only; every
	 * place that enables the operate-audit button uses this value instead of true.
	 */
	private boolean isOperateAuditButtonEnabled = false;
	
	private ShelfLicensingInformationTableModel model;
	
	private ActionListener retrieveButtonListener;
    
    private ActionListener refreshButtonListener;

    private ActionListener oaiButtonListener;
    
    private OptionDialog messageDialog;

    /**
     * True when the selector lists no member shelf other than CPL ones (see isOnlyCPL); retrieve
     * and operateAudit send nothing while it holds. Set in the constructor and again on each
     * shelfAdded.
     */
    private boolean isOnlyCPLTid = false;
	
	private ShelfSelectorListener shelfSelectorListener = new ShelfSelectorListener();
	
	public ShelfLicensingInformationController( Product oProduct,
            						            Security security,
            						            ShelfLicensingProvisioningController controller )
    {
        session = oProduct;

        parentController = controller;
        
        isOperateAuditButtonEnabled = !security.isReadOnly();
        
        // The model must exist before createView, which installs it on the view's table.
        createModel();
        
        createView();
        
        // The current shelf starts as the all-shelves entry of the shelf model, and allShelves
        // keeps that same entry.
        currentShelf = 
        ((VikingShelfModel)oProduct.getShelfModel()).getMemberShelfModel().getAllShelves();
        
        allShelves = currentShelf;
        
        // isOnlyCPL reads the shelf list from the view's selector, so it can only run after
        // createView.
        isOnlyCPLTid = isOnlyCPL();
    }
	
	private void createView()
    {     
        view = new ShelfLicensingInformationView( this );
        
        view.getTable().setModel(model);
        
        setHelpIds( "sm.ome.r121.shelflicensinginformation.window" );
        
        // Marks column 0 as the selected header column only when the table uses a
        // BasicTableHeader.
        if ( view.getTable().getTableHeader() instanceof BasicTableHeader ) 
    	{
    		((BasicTableHeader)view.getTable().getTableHeader()).setSelectedColumn( 0 , true );
    	}
        
        addListeners();
    
        // Runs after addListeners, so any selector callbacks the refresh triggers already reach
        // shelfSelectorListener.
        view.getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        
        view.getOAIButton().setEnabled( isOperateAuditButtonEnabled );
    }
	
	/**
	 * Sets the help id on the view through HelpSystem.setHelpIDForAll with the session's help
	 * reference, casting the session to Product; cleanUp calls this with null before disposing the
	 * view.
	 */
	private void setHelpIds( String helpString )
    {
        if ( session != null )
        {
            HelpSystem.setHelpIDForAll( view,
                								((Product)session).getHelpReference(),
                								helpString );
        }
    }
	
	public Session getSession()
    {
        return session;
    }
	
	public ShelfLicensingProvisioningController getParentController()
    {
        return parentController;
    }

	/**
	 * Clears any table selection and re-runs retrieve for the current shelf; the parent calls it
	 * on start and on tab switches, and the operate-audit completion handlers call it afterwards.
	 */
	public void refreshHandler()
	{
		//clear selections
		if ( view != null )
		{
			view.getTable().clearSelection();
		}
		
		retrieve( currentShelf );
	}
	
	public void setFeatureFilterValue( String string )
	{
		view.setFeatureFilterValue( string );
	}

	/**
	 * Sends a retrieve only when a current shelf is set and not every member shelf is CPL; with
	 * only CPL shelves it just disables the buttons via reevaluteButtons. The guard checks
	 * currentShelf while the request uses selectedShelf; every caller shown passes currentShelf.
	 */
	void retrieve( MemberShelf selectedShelf )
	{
		
		if ( currentShelf != null )
		{
			if ( isOnlyCPLTid == false )
			{
				if ( model != null)
				{
					// Old rows are cleared before the request, so the table stays empty until the
					// model fills it again.
					model.clear( );
					if ( parentController.isStarted() ) 
					{
						parentController.setStatus( bundle.getStringSafely( "status.SLLI.Retrieve" ) );
					}
					// Busy is set here and cleared by retrieveCompleted or
					// retrieveCompletedFailure.
					parentController.setBusy(true);
					// The feature filter text is passed unchanged to the model together with the
					// shelf.
					String feature = view.getFeatureFilterTextField().getText();
					model.sendTL1RetrieveCommand( selectedShelf , feature );
				}
			}
			else
			{
				reevaluteButtons();
			}
		}
	}
	
	/**
	 * Called when a retrieve succeeds: refreshes the timestamp, clears busy, moves focus and,
	 * while the parent is started, shows the done status.
	 */
	public void retrieveCompleted()
	{
		updateRefreshPanel();
		
		// Busy is cleared only while a view still exists; after cleanUp the view is null.
		if ( view != null ) 
		{
			parentController.setBusy(false);
		}
		
	    setFocus();
	    
		if ( parentController.isStarted() ) 
	    {
	        parentController.setStatus( bundle.getStringSafely( "status.SLLI.RetrieveDone" ) );		
	    }	
	}

	/**
	 * Same steps as retrieveCompleted, but the failed status and the disabled refresh panel happen
	 * only when the parent is started and a message was given; a null message leaves the panel
	 * enabled and the status unchanged.
	 */
	public void retrieveCompletedFailure( String errorMsg )
	{	
        updateRefreshPanel();
        
        if ( view != null ) 
        {
            parentController.setBusy(false);
        }
        
        setFocus();
 
        if ( parentController.isStarted() && errorMsg != null )
        {
            view.getRefreshPanel().setEnabled( false );                       
            parentController.setStatus( bundle.getStringSafely( "status.SLLI.RetrieveFailed" ) );
        }
	}
	
    /**
     * Sends an operate-audit request for the current shelf under the same guards as retrieve; the
     * busy state it sets is cleared by operateCompleted or operateAuditCompletedFailure.
     */
    void operateAudit()
    {
    	
        if ( currentShelf != null )
        {
    		if ( isOnlyCPLTid == false )
    		{	
	            if ( model != null )
	            {
	            	if ( parentController.isStarted() ) 
	    			{
	    				parentController.setStatus( bundle.getStringSafely( "status.SLLI.OperateAudit" ) );
	    			}
	    			parentController.setBusy(true);
	            	model.sendTL1OperateAuditCommand( currentShelf );
	            }
    		}
    		else
    		{
    			reevaluteButtons();
    		}
        }
    }
    
    /**
     * Enables the action buttons unless only CPL shelves are present or the
     * current shelf is a CPL shelf.
     */
    private void reevaluteButtons()
    {	
    	// Both conditions must hold to enable: with one CPL and one non-CPL member shelf
    	// isOnlyCPLTid is false, so choosing the non-CPL one enables all three controls and
    	// choosing the CPL one disables them and clears busy. currentShelf must be non-null here.
    	if ( isOnlyCPLTid == false && currentShelf.isCPLShelf() == false )
		{	
			view.getRetrieveButton().setEnabled( true );
			view.getOAIButton().setEnabled( isOperateAuditButtonEnabled );
			view.getRefreshPanel().setEnabled( true );
		}
    	else
		{
			view.getRetrieveButton().setEnabled( false );
			view.getOAIButton().setEnabled( false );
			view.getRefreshPanel().setEnabled( false );
			parentController.setBusy( false );
		}
    }

	/**
	 * Focus goes to the table when the model has at least one row, otherwise to the refresh
	 * panel's button; with no view or model nothing happens.
	 */
	private void setFocus()
    {
        if ( view != null && model != null ) 
        {  
            if ( model.getRowCount() > 0 )
            {
                view.getTable().requestFocusInWindow();
            }
            else
            {
                 view.getRefreshPanel().getButton().requestFocusInWindow();
            } 
        }
    }
    
    private void updateRefreshPanel()
    {
        if ( view != null && model != null ) 
        {
            // A null model timestamp clears the shown date instead of passing null to setDate.
            if ( model.getTimeStamp() == null )
            {
            	view.getRefreshPanel().clearDate(); 
            }
            else
            {
                view.getRefreshPanel().setDate( model.getTimeStamp() );
            }
        }
    }
    
    private void createModel()
    {
        // While the sorter's updateInProgress flag is set, a sort request only records the column
        // order through setSortOrder; otherwise it sorts at once.
        SortedTableMap aSorter = new SortedTableMap()
        {
            public void sort( int[] columns, boolean[] directions )
            {
                if ( updateInProgress )
                {
                    setSortOrder( columns, directions );
                }
                else
                {
                    super.sort( columns, directions );
                }
            }
        };
        
        // The model gets this controller and the session, so session must already be set, as the
        // constructor does before calling createModel.
        model = new ShelfLicensingInformationTableModel( this , session , aSorter );
    }

    /**
     * Builds a new model if none exists, such as after cleanUp has cleared it.
     */
    public ShelfLicensingInformationTableModel getModel()
    {
        if ( model == null )
        {
            createModel();
        }
        
        return model;
    }
    
    @SuppressWarnings( "boxing" )
    private void addListeners()
    {
        // Each listener comes from a caching getter, so removeListeners later passes the very same
        // instances that were added here.
        if ( view != null )
        {
        	view.getRefreshPanel().addActionListener( getRefreshButtonListener() );
        	view.getRetrieveButton().addActionListener( getRetrieveButtonListener() );
        	view.getShelfSelectorPanel().getShelfSelector().addListener( shelfSelectorListener );
        	view.getOAIButton().addActionListener( getOAIButtonListener() );        	
        }
    }
    
    @SuppressWarnings( "boxing" )
    private void removeListeners()
    {
        if ( view != null )
        {
        	view.getRefreshPanel().removeActionListener( getRefreshButtonListener() );
        	view.getRetrieveButton().removeActionListener( getRetrieveButtonListener() );
        	view.getShelfSelectorPanel().getShelfSelector().removeListener( shelfSelectorListener );
        	view.getOAIButton().removeActionListener( getOAIButtonListener() );   	
        }
    }
        
    /**
     * Created once and cached; a press that throws a RuntimeException is handed to handleException
     * instead of escaping the listener.
     */
    private ActionListener getRetrieveButtonListener()
    {
        if ( retrieveButtonListener == null )
        {
            retrieveButtonListener = new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    try
                    {
                        retrieve( currentShelf );
                    }
                    catch ( RuntimeException e1 )
                    {
                        handleException( e1 );
                    }
                }
            };
        }
        
        return retrieveButtonListener;
    }
    
    /**
     * Same pattern as the retrieve listener, running operateAudit.
     */
    private ActionListener getOAIButtonListener()
    {
        if ( oaiButtonListener == null )
        {
        	oaiButtonListener = new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    try
                    {
                    	operateAudit();
                    }
                    catch ( RuntimeException e1 )
                    {
                        handleException( e1 );
                    }
                }
            };
        }
        
        return oaiButtonListener;
    }
    
    /**
     * Same pattern, running refreshHandler, so the refresh panel also clears the table selection
     * first.
     */
    private ActionListener getRefreshButtonListener()
    {
        if ( refreshButtonListener == null )
        {
            refreshButtonListener = new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    try
                    {
                        refreshHandler();
                    }
                    catch ( RuntimeException e1 )
                    {
                        handleException( e1 );
                    }
                }
            };
        }
        
        return refreshButtonListener;
    }
    
    /**
     * Clean up data structures and references.
     */
    public void cleanUp()
    {  
        // removeListeners runs only when messageDialog is set; the dialog is then hidden, the
        // model and view are disposed and dropped, and the session is cleared, leaving the null
        // fields that later null checks rely on.
        if ( messageDialog != null )
        {
            removeListeners();
            messageDialog.setVisible( false );
        }
        
        if ( model != null )
        {
            model.dispose();
            model = null;
        }
        
        if ( view != null )
        {
            // Help ids are cleared while the view and session still exist, since setHelpIds needs
            // both.
            setHelpIds( null );
            view.dispose();
            view = null;
        }
        
        session = null;
    }

    
    public ShelfLicensingViewI getView()
    {
        return view;
    }

    public String getTitle()
    {
        return bundle.getStringSafely( "SLLIApplicationTitle" );  
    }
    
    /**
     * Prints the stack trace to standard error; the view is left as it was.
     */
    void handleException( RuntimeException exception )
    {
        exception.printStackTrace( System.err );
    }
    
	/**
	 * Keeps currentShelf and the view in step with the shelf selector's events.
	 */
	private class ShelfSelectorListener implements ShelfSelectorListenerI
	{
		public void shelfAdded( MemberShelf shelfAdded )
		{
			// The added shelf becomes current only when none is set yet or it is the current one;
			// if it is then unavailable the view is emptied right away.
			isOnlyCPLTid = isOnlyCPL();

			if ( currentShelf == null || currentShelf.equals( shelfAdded ) )
			{
				currentShelf = shelfAdded;

				if ( shelfAdded.isAvailable() == false )
				{
					removeViewOnLOA( );
				}
			}
		}

		/**
		 * Empties the view only if the removed shelf is the current one; currentShelf itself keeps
		 * the removed shelf.
		 */
		public void shelfRemoved( MemberShelf shelfRemoved )
		{
			if ( currentShelf != null && 
					currentShelf.equals( shelfRemoved ))
			{
				removeViewOnLOA( );
			}
		}
		
		public void shelfChanged( MemberShelf shelf )
		{
		}

		/**
		 * On a shelfLOA event for the current shelf, the event's shelf object replaces the equal
		 * current one and the view is emptied.
		 */
		public void shelfLOA( MemberShelfSessionChanged sessionChange )
		{
			if ( currentShelf != null && 
					currentShelf.equals( sessionChange.getMemberShelf()))
			{
				currentShelf = sessionChange.getMemberShelf();				
				removeViewOnLOA( );
			}
		}
		
		/**
		 * Re-enables all three controls for any shelf's event, without checking the current shelf
		 * or CPL status.
		 */
		public void shelfGOA( MemberShelfSessionChanged sessionChange )
		{
			view.getRetrieveButton().setEnabled( true );
			view.getOAIButton().setEnabled( isOperateAuditButtonEnabled );
			view.getRefreshPanel().setEnabled( true );
		}

		public void selectedShelfChanged( MemberShelf newlySelectedShelf )
		{
			
			// The new selection is stored first, since reevaluteButtons and retrieve both read
			// currentShelf.
			currentShelf = newlySelectedShelf;
			// Buttons are reevaluated first, and no request goes out for a CPL shelf.
            reevaluteButtons();
			if ( currentShelf.isCPLShelf() == false )
			{
				retrieve( currentShelf );
			}
		}
	}
	
	public MemberShelf getCurrentShelf()
    {
    	return currentShelf;
    }
	
	/**
	 * Counts selector entries other than the all-shelves entry and how many of them are CPL.
	 * Example: all-shelves, CPL A, CPL B gives 2 of 2, so true; adding a non-CPL shelf gives 2 of
	 * 3, so false. With no member shelves both counts are 0 and it returns true.
	 */
	private boolean isOnlyCPL()
    {
		Iterator<MemberShelf> itr = 
			view.getShelfSelectorPanel().getShelfSelector().getAllShelves().iterator();
		
		int memberShelfNumber = 0;
		int cplMemberShelfNumber = 0;
		while ( itr.hasNext() )
		{
			MemberShelf shelf = itr.next();
			if ( shelf.isAllShelves() == false )
			{
				memberShelfNumber++;
				if ( shelf.isCPLShelf() )
				{
					cplMemberShelfNumber++;
				}
			}
		}
    	if ( memberShelfNumber == cplMemberShelfNumber )
    	{
    		return true;
    	}
    	
    	return false;
    }
    
    /**
     * Like retrieveCompletedFailure, but when started with a message it shows the error in a
     * dialog, runs refreshHandler to retrieve again, then sets the failed status.
     */
    public void operateAuditCompletedFailure( String errorMsg )
    {
    	updateRefreshPanel();
        
        if ( view != null ) 
        {
            parentController.setBusy(false);
        }
        
        setFocus();
 
        if ( parentController.isStarted() && errorMsg != null )
        {
            view.getRefreshPanel().setEnabled( false );
            showError( errorMsg );
            refreshHandler();
            parentController.setStatus( bundle.getStringSafely( "status.SLLI.OperateAuditFailed" ) );
        }
    	
    }
    
    /**
     * Shown only while the parent is started; the title joins the dialog title and the session's
     * string form. messageDialog holds the dialog until show returns, which is when cleanUp can
     * hide it.
     */
    private void showError( String errorText )
    {
        if ( parentController.isStarted() ) 
        {      
            messageDialog = new WarningDialog( Context.getFrame( parentController ),
                    bundle.getStringSafely( "OperateAuditDialogTitle" ) + " - " + session ,
                    errorText,
                    Options.OK, 
                    WarningDialog.ERROR );
            
            messageDialog.show();
            
            messageDialog = null;
        }        
    }

	/**
	 * Clears busy and moves focus, then shows a plain message naming the current shelf and saying
	 * results may lag; refreshHandler then starts a new retrieve, so busy is set again right
	 * after.
	 */
	public void operateCompleted()
	{
		updateRefreshPanel();
        
        if ( view != null ) 
        {
            parentController.setBusy(false);
        }
        
        setFocus();
        
        JOptionPane.showMessageDialog( view,
				"Operate Audit for Shelf-" + getCurrentShelf( )
							+ " has been completed successfully.\n" + 
								"Audit results may be delayed. Please perform a manual refresh" +
								" \nto retrieve the updated license information",
				bundle.getStringSafely( "OperateAuditDialogTitle" ), 
				JOptionPane.PLAIN_MESSAGE );
        
        refreshHandler();

        if ( parentController.isStarted() ) 
	    {
	        parentController.setStatus( bundle.getStringSafely( "status.SLLI.OperateAuditDone" ) );
	    }
        
	}

	/**
	 * Disconnecting this tab is the same as cleanUp.
	 */
	public void disconnect()
	{
		cleanUp();
	}
	
    /**
     * Empties the model and table, clears the date and disables refresh, retrieve and operate
     * audit; unlike reevaluteButtons it leaves busy alone. Needs a live model and view.
     */
    void removeViewOnLOA( )
    {
		model.clear();
		view.getTable().removeAll();
		view.getRefreshPanel().setDate( null );
        view.getRefreshPanel().setEnabled( false );					
		view.getRetrieveButton().setEnabled( false );
		view.getOAIButton().setEnabled( false );
    }
}
