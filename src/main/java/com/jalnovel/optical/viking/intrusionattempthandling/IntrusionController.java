/*
 * Drives an intrusion-lockout screen by connecting the view's Unlock, Edit and Refresh buttons to
 * actions and reacting to retrieval and operation callbacks from two shared models. A refresh
 * first retrieves the security defaults model, and that model's callback then starts a retrieval
 * of the intrusion model. The intrusion model's callback rebuilds the view, fills the lockout
 * table and reports any error gathered across both steps through retrievalError. The controller
 * registers itself as an observer just before each request and removes itself in the matching
 * callback. The current shelf's IDSTATE default decides whether unlock clears one user or unlocks
 * all channels, and how the unlock button is labelled.
 */
package com.jalnovel.optical.viking.intrusionattempthandling;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.security.SecurityDefaultsModel;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;

/**
 * Serves as both retrieval and operation observer, so the callback that fires depends on which
 * model it was registered with and under which observer type.
 */
class IntrusionController implements 
			IntrusionResourceAdapter, 
			RetrievalObserver,
			OperationObserver
{
	private IntrusionView view;
	private IntrusionDefaultsController defaultsController;
	private SecurityDefaultsModel defaultsModel;
	private WarningDialog messageDialog;
	private IntrusionModel intrusionModel;


	private ActionListener unlockListener = null;
	private ActionListener editListener = null;
	private ActionListener refreshListener = null;

	private IntrusionApplicationManager application;
	/**
	 * Error text carried from the defaults retrieval into the intrusion retrieval that follows it;
	 * null means no error so far. It is reset before each refresh so that an earlier message does
	 * not reappear.
	 */
	private String retrievalError;

	/**
	 * Created lazily by getShelfSelectionListener; dispose removes this same instance from the
	 * view's shelf selector.
	 */
	private ShelfSelectorListenerI shelfSelectionListener = null;
	

    /**
     * IDSTATE values, compared case-insensitively: UBIDON selects the per-user clear, ON selects
     * unlock-all, and OFF hides the unlock button. NONADMIN and ALLREMUSRS are USRLCKOUTMDE
     * values, which are read only when the state is UBIDON.
     */
    static final String  UBIDON      = "UBIDON" ;
    static final String  SBIDON      = "ON" ;
    static final String  OFF         = "OFF" ;
    static final String  NONADMIN    = "NONADMIN" ;
    static final String  ALLREMUSRS  = "ALLREMUSRS" ;

	
	
	/**
	 * Cached on first use so that dispose can remove the exact instance that initialize added; a
	 * new instance would not match the registered one.
	 */
	private ActionListener getUnlockListener() {
		if (unlockListener == null) {
			unlockListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					performUnlockAction();
				}
			};
		}
		
		return unlockListener;
	}
	
    
	
	/**
	 * Runs once from the constructor, after the view exists, because it attaches listeners to the
	 * view and reads its shelf selector.
	 */
	private void initialize() {
		// add the listener in order to handle the action
		// for the unlock button
		view.addUnlockButtonListener(getUnlockListener());
		
    // add the listener in order to handle the action
    // for the edit button
		view.addEditButtonListener(getEditListener());
		
    // add the listener in order to handle the action
    // for the refresh button
		view.addRefreshButtonListener(getRefreshListener());

      
    // update the current shelf in the Intrusion model
    updateShelfInModel();
	}
	
	/**
	 * With no selection, the model keeps whatever shelf it had before, so getCurrentShelf may
	 * still return null afterwards.
	 */
	void updateShelfInModel()
	{
		MemberShelf selectedShelf =
			view.getShelfSelectorPanel().getShelfSelector().getSelectedItem();

		// update the shelf if one is selected
		if (selectedShelf != null)
		{
			intrusionModel.setShelf( selectedShelf );
		}
	}
	

	/**
	 * Reads the selected user and type, then branches on the current shelf's IDSTATE. UBIDON
	 * clears one user after a confirmation, and any other non-null state unlocks all channels
	 * after a confirmation. When IDSTATE is null, no command is sent, but a refresh still runs.
	 */
	private void performUnlockAction() {
        String title = "";
        String user = getView().selectedUser();
        String userType = getView().selectedUserType();
        try { 
            // operationCompleted and operationError remove this registration once the model
            // reports the outcome.
            intrusionModel.add( ( OperationObserver ) this );
            // A null current shelf throws here; the RuntimeException handler below catches it,
            // clears busy and only logs it.
            Integer shelfId=  intrusionModel.getCurrentShelf().getShelfNumber();
            if (defaultsModel.get(shelfId.intValue(), "IDSTATE") != null) {
                String s = defaultsModel.get(shelfId.intValue(), "IDSTATE");
                if (UBIDON.equalsIgnoreCase(s)){
							     // A one-element argument array, so the title format receives the
							     // session id as its only argument.
							     String[] tid = { intrusionModel.getSession().getId() } ;
                   MessageFormat formatString = intrusionBundle.getFormat("dialog.warning.unlock.title.tid");
                   title = formatString.format( tid ) ;
                   // A missing or empty user ends the action before setBusy, so the busy state is
                   // never turned on.
                   if(user == null  || "".equalsIgnoreCase(user)) {
                       showError( intrusionBundle.getStringSafely("dialog.error.title.UNLOCK"),
                       intrusionBundle.getStringSafely("dialog.error.msg.defaults.UserNotSelected"));
                       return;
                   }
                    
                   // showWarning also returns false when the application is stopped or the dialog
                   // fails, so the clear goes ahead only on an explicit yes.
                   if(!showWarning(title,
                                   WidgetUtilities.getDialogTitleWithContext("You are about to clear the selected user",user + 
                          " from the list. If user is locked, this action will unlock the user. This action cannot be undone.\n"
                                                + "\n"
                                                + "Are you sure you want to continue?"
                          ))) {
                                return;
                   }
		               // front-end is busy
		               setBusy( true );	
		
		               // update the status bar
		               showStatus( intrusionBundle.getStringSafely("status.UNLOCK"));
                   // Falls back to an empty string when any link of the view, selector, shelf or
                   // AID chain is null, so unlockUser always receives a non-null AID.
                   String selectedAid = null;
                   if ( getView() != null 
                          && getView().getShelfSelectorPanel().getShelfSelector() != null
                          && getView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf() != null
                          && getView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getAID() != null )
                   {
                      selectedAid = getView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getAID();
                   }
                   else
                   {
                      selectedAid = "";
                   }
                   // The result is delivered through operationCompleted or operationError, which
                   // update the table and clear busy.
                   intrusionModel.unlockUser( user, 
                                             userType,
                                             selectedAid );
                } 
                else {         
                    // Any non-null IDSTATE other than UBIDON takes this branch, ON for example.
                    String[] tid = { intrusionModel.getSession().getId() } ;
                    MessageFormat formatString = intrusionBundle.getFormat("dialog.warning.unlockall.title.tid");
                    title = formatString.format( tid ) ;
                    if ( ! showWarning(title, 
									intrusionBundle.getStringSafely( 
                                                 "unlock.address.title") ) ) 
							{
								return;
					    }
		             // front-end is busy
		             setBusy( true );	
		
		             // update the status bar
		             showStatus( intrusionBundle.getStringSafely("status.UNLOCKALL"));
         
		             // issue the unlock command to the model
                     intrusionModel.unlockChannels();
                }
            }
            // if the performUnlockAction is successful, then
            // perform the refresh action
            setBusy( false );
            // Runs right after the command is issued, and also when IDSTATE was null. It sets busy
            // again at once and starts a defaults retrieval.
            performRefreshAction();

        } catch ( RuntimeException e ) {
            // if any exception occurs, log the exception
            setBusy( false );
            // The error is only logged; busy has been cleared, but no dialog is shown.
            e.printStackTrace(System.err);
        }
	}
	/**
	 * Reacts to shelf selection and session changes, and works on the enclosing controller's model
	 * and view.
	 */
	protected class ShelfSelectorListener
		implements ShelfSelectorListenerI
	{
		/**
		 * The model's shelf is set even when the new shelf is null or unavailable, so
		 * getCurrentShelf always reflects the selection. Only an available shelf triggers a
		 * refresh and enables the view.
		 */
		public void selectedShelfChanged( MemberShelf newlySelectedShelf)
		{
			intrusionModel.setShelf( newlySelectedShelf );
			if ( newlySelectedShelf != null && 
					newlySelectedShelf.isAvailable() )
			{
				// refresh the model
				try
				{				
					// front-end is busy handling the request
					setBusy( true );
					
					// Null data leaves the table rows as they are and only re-evaluates the unlock
					// buttons against the new shelf.
					updateLockoutTableModel(null);
					
					// Cleared so that any error reported afterwards belongs to this retrieval
					// only.
					retrievalError = null;
					// register for model events and request
					intrusionModel.add( ( RetrievalObserver ) 
										 IntrusionController.this );
					  
					// Goes straight to the intrusion model and skips the defaults step that
					// performRefreshAction runs first; retrievalCompleted's IntrusionModel branch
					// handles the result.
					intrusionModel.refresh(); 
				}
				catch ( RuntimeException e )
				{
					e.printStackTrace( System.err );	
					
					// front-end is no longer busy
					setBusy( false );
				}
				// Runs even if the refresh threw, and its result is ignored here.
				updateViewSettings();
				// Enables Edit and Refresh; the unlock buttons are enabled only when the table has
				// inhibited channels.
				enableView(true);
			}
			else
			{
				// Null data keeps the rows; the unlock buttons are disabled together with the rest
				// of the view by enableView(false).
				updateLockoutTableModel(null);
				enableView(false);
			}
		}

		public void shelfAdded(MemberShelf shelfAdded)
		{
		}

		public void shelfChanged(MemberShelf shelf)
		{
		}
		   
		/**
		 * Acts only when the event's shelf equals the current shelf, adopting the event's instance
		 * and enabling the view; events for other shelves are ignored.
		 */
		public void shelfGOA( MemberShelfSessionChanged sessionChange ) 
		{
			MemberShelf gainedShelf = sessionChange.getMemberShelf();
			if ( gainedShelf != null && 
                        gainedShelf.equals(intrusionModel.getCurrentShelf()) ) 
			{
				intrusionModel.setShelf( gainedShelf );	
				enableView(true);
			}
		}
		   
		/**
		 * Mirror of shelfGOA: for the current shelf it adopts the event's instance and disables
		 * the view.
		 */
		public void shelfLOA( MemberShelfSessionChanged sessionChange ) 
		{
			MemberShelf lostShelf = sessionChange.getMemberShelf();
			if ( lostShelf != null && 
                 lostShelf.equals(intrusionModel.getCurrentShelf()) ) 
			{
				intrusionModel.setShelf( lostShelf );	
				enableView(false);
			}
		}
		   
		public void shelfRemoved(MemberShelf shelfRemoved)
		{
		}
	}
    
    /**
     * Cached for the same reason as the unlock listener, so dispose removes the registered
     * instance.
     */
    private ActionListener getEditListener() {
        if (editListener == null) {
            editListener = new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    performEditAction();
                }
            };    
        }
        return editListener;
    }
    
    /**
     * Opens the defaults editor for the current shelf, if there is one, then re-reads the
     * settings. The error dialog appears when the shelf is missing or unavailable, or when any
     * displayed setting resolved to "?".
     */
    private void performEditAction() {
        if (intrusionModel.getCurrentShelf() != null) {
              defaultsController.start( intrusionModel.getCurrentShelf() );     
        }
    	if (!updateViewSettings()) {
    		 showError( intrusionBundle.getStringSafely("dialog.error.title.defaults.RETRIEVE"),
           intrusionBundle.getStringSafely("dialog.error.msg.defaults.NotAvailable"));    		
    	}
		
    }
    
	/**
	 * Order matters: the view must exist before initialize, which attaches the listeners and reads
	 * the view's shelf selector.
	 */
	IntrusionController( IntrusionModel iModel, SecurityDefaultsModel defModel,
             				IntrusionApplicationManager manager ) {
		super();
		intrusionModel = iModel;
        defaultsModel = defModel;
        application = manager;
        defaultsController = new IntrusionDefaultsController( defaultsModel, application); 
		view = new IntrusionView( intrusionModel.getSession(), application );

        initialize();
    }
	
    /**
     * Removes listeners through the cached getters before nulling the fields, because after
     * nulling the getters would create new, unregistered instances.
     */
    void dispose()
	{
		if (view != null) {
			view.removeUnlockButtonListener(getUnlockListener());
			view.removeEditButtonListener(getEditListener());
			view.removeRefreshButtonListener(getRefreshListener());
			view.getShelfSelectorPanel().getShelfSelector().
                       removeListener(getShelfSelectionListener());
		   
		    unlockListener = null;	
		    editListener = null;
		    refreshListener = null;
		   view.dispose();
		   // Runs while view and defaultsModel are still set, since updateLockoutTableModel
		   // dereferences both.
		   updateLockoutTableModel(null);
		   view = null;
		}
		// messageDialog is non-null only while showError or showWarning is displaying it, so this
		// hides a dialog that is open at dispose time.
		if (messageDialog != null) {
			messageDialog.setVisible(false);
			messageDialog = null;
		}
		if (defaultsController != null) {
			defaultsController.cleanUp();
			defaultsController = null;
		}
		if (application != null) {
			application = null;
		}
		// Removes both observer registrations; any later callback is also stopped by the view !=
		// null guards.
		if (intrusionModel != null) {
			 intrusionModel.remove( (OperationObserver) this );
			 intrusionModel.remove( ( RetrievalObserver ) this );
			 intrusionModel = null;
		}
		if (defaultsModel != null) {
			defaultsModel.remove((RetrievalObserver) this);
			defaultsModel = null;
		}
	    retrievalError = null;
    }
    
	/**
	 * Cached for the same reason as the unlock listener.
	 */
	private ActionListener getRefreshListener() {
		
		if (refreshListener == null) {
			refreshListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					performRefreshAction();
				}
			};
		}
		
		return refreshListener;
	}

	
	IntrusionView getView() { return view; }

	/**
	 * The status key is built from op.toString(); for example, an op whose text is UNLOCK reads
	 * "status.UNLOCK" and then appends the "status.done" text. Busy is cleared even when an
	 * exception was logged.
	 */
	public void operationCompleted( SharedModel model, Object op ) {
		// ensure that the front-end has not been destroyed 
        if ( view != null ) {
			try { 
                intrusionModel.remove( ( OperationObserver ) this );
                updateLockoutTableModel(model.getData());
                showStatus(intrusionBundle.getStringSafely("status." + op.toString()) +
						   intrusionBundle.getStringSafely("status.done"));

				view.getRefreshPanel().getButton().requestFocusInWindow();

			} catch ( RuntimeException e ) {
				// if any exception occurs, log the exception
				e.printStackTrace( System.err );
			}
			
			// front-end is no longer busy
			setBusy( false );		

		}
	}

	/**
	 * The dialog title key is built from error.actionText, and the body is the model's
	 * userErrorText.
	 */
	public void operationError( SharedModel model, ModelError error ) {
		// ensure that the front-end has not been destroyed 
        if ( view != null ) {
			try { 
                intrusionModel.remove( ( OperationObserver ) this );
                showError(intrusionBundle.getStringSafely("dialog.error.title." +
                                                          error.actionText),
                          error.userErrorText );
			} catch ( RuntimeException e ) {
				// if any exception occurs, log the exception
				e.printStackTrace( System.err );
			}

			// front-end is no longer busy
			setBusy( false );		

		}
	}
	
	
     /*
	 * Starts a refresh by retrieving the defaults; the user list is
	 * retrieved once the defaults retrieval has finished.
	 */
	void performRefreshAction() {
		showStatus(intrusionBundle.getStringSafely("status.RETRIEVE"));
        setBusy( true );
		try {
			if ( view != null ) {
				view.repaint();
			}
            retrievalError = null;
            // Only the defaults model is observed here; its retrievalCompleted or retrievalError
            // branch chains the intrusion retrieval.
            defaultsModel.add( ( RetrievalObserver ) this );
            defaultsModel.refresh();
        } catch ( RuntimeException e ) {
			// if any exception occurs, log the exception
			e.printStackTrace( System.err );
			
            // Busy is cleared only on failure; otherwise it stays on until the intrusion
            // retrieval's callback.
            setBusy( false );
        }
	}
	
	/**
	 * Two branches: the IntrusionModel branch finishes a refresh, and any other model is taken as
	 * the defaults model, which then starts the intrusion retrieval.
	 */
	public void retrievalCompleted( SharedModel model ) {
		// ensure that the front-end has not been destroyed 
        if ( view != null ) {
            if (model instanceof IntrusionModel) {
			    try {
				    // Deregisters first so that this callback answers only the request that
				    // registered it.
				    intrusionModel.remove( ( RetrievalObserver ) this );
				    view.reset(true);
                    view.initialize();
                    // A null current shelf throws here; the throw is caught and logged, and busy
                    // is still cleared below.
                    Integer shelfId=  intrusionModel.getCurrentShelf().getShelfNumber();
                                      
                    // A null IDSTATE leaves the button label and visibility as view.initialize set
                    // them.
                    if (defaultsModel.get(shelfId.intValue(), "IDSTATE") != null) {
                        String s = defaultsModel.get(shelfId.intValue(), "IDSTATE");
                        if (UBIDON.equalsIgnoreCase(s)){
                            view.setUnlockButton(intrusionBundle.getStringSafely("view.button.clear"));
                            view.setUnlockStatusLabel(intrusionBundle.getStringSafely("view.UBID.tableName"));
                            view.getUnlockButton().setVisible(true);    
                        }   
                        else     
                        if (SBIDON.equalsIgnoreCase(s)){
                            view.setUnlockButton(intrusionBundle.getStringSafely("view.button.unlockall"));
                            view.setUnlockStatusLabel(intrusionBundle.getStringSafely("view.SBID.tableName"));
                            view. getUnlockButton().setVisible(true);
                            
                        }
                        else {
                            // OFF and any unknown state hide the unlock button and blank its label
                            // and the table border.
                            view.setUnlockButton("");
                            view. getUnlockButton().setVisible(false);;
                            view.setUnlockStatusLabel("");
                            view.clearScrollPaneBorder();
                        }
                    }                    
                    updateLockoutTableModel(model.getData());
					
				    // update the next refresh time to local time
                    
				    view.updateRefreshTime(model.getRefreshTime());
					// Focus goes to Unlock when it is enabled, that is, when
					// updateLockoutTableModel found inhibited channels on an available shelf.
					if( view.getUnlockButton().isEnabled() )
					{
						// default focus to the unlock button
						view.getUnlockButton().requestFocusInWindow();
					}
					else
					{
						// no inhibited channels - default focus to 
						// the edit button
						view.getEditButton().requestFocusInWindow();
					}

                    // A non-null retrievalError here comes from the defaults step, either from a
                    // failed retrieval or from incomplete settings.
                    if (retrievalError == null) {
				        showStatus(intrusionBundle.getStringSafely("status.RETRIEVE") +
						           intrusionBundle.getStringSafely("status.done"));
                    } 
                    else {
                        showError(intrusionBundle.getStringSafely("dialog.error.title.RETRIEVE"),
                                  retrievalError);
                    }                                      
			    } catch ( RuntimeException e ) {
				    // if any exception occurs, log the exception
				    e.printStackTrace( System.err );
			    }
			 	// front-end is no longer busy
			    setBusy( false );
            } else {
                try {  
                    defaultsModel.remove( ( RetrievalObserver ) this );
                    
                    // Only a complete set of settings updates the refresh time. Otherwise the
                    // message is stored, and the intrusion callback shows it after the user list
                    // loads.
                    if (updateViewSettings()) {
    		             // update the next refresh time to local time
				         view.updateRefreshTime(model.getRefreshTime());
                    } else {
                        retrievalError = intrusionBundle.getStringSafely("dialog.error.msg.defaults.NotAvailable");                   
                    }
			    } catch ( RuntimeException e ) {
				    // if any exception occurs, log the exception
				    e.printStackTrace( System.err );
			    }
                // Kept in a separate try so that the user list is still requested when the
                // settings update throws; busy stays on until the intrusion callback.
                try {
                    // After retrieiving the Defaults, retrieve the Users
				    intrusionModel.add( ( RetrievalObserver ) this );
				    intrusionModel.refresh();
                } catch ( RuntimeException e ) {
				    // if any exception occurs, log the exception
				    e.printStackTrace( System.err );
				    // front-end is no longer busy
					setBusy( false );
                }
            }
		}
	}
	
	public void retrievalError( SharedModel model, ModelError error ) {
		// ensure that the front-end has not been destroyed 
        if ( view != null ) {
            // In this branch model is the intrusion model, so model.remove drops the same
            // registration that intrusionModel.add made.
            if (model instanceof IntrusionModel) {
			    try {
                    model.remove( ( RetrievalObserver ) this );  
                    // The view is built as after a retrieval, so that its shelf selector and
                    // Refresh stay at hand after the error.
                    view.reset(true);
                    view.initialize();
                    // Merges messages: a defaults error "A" followed by an intrusion error "B"
                    // gives "A\nB", while "A" followed by "A" stays "A". The refresh time is
                    // cleared only when an earlier error existed.
                    if (retrievalError == null) {
                        retrievalError = error.userErrorText;
                    } else {
                        // dont report the same error twice
                        if ( !retrievalError.equals(error.userErrorText))
                           retrievalError = retrievalError + "\n" + error.userErrorText;
                        view.updateRefreshTime(null);
                    }
				    
					if( view.getUnlockButton().isEnabled() )
					{
						// default focus to the unlock button
						view.getUnlockButton().requestFocusInWindow();
					}
					else
					{
						// no inhibited channels - default focus to 
						// the edit button
						view.getEditButton().requestFocusInWindow();
					}
				    
                    showError(intrusionBundle.getStringSafely("dialog.error.title.RETRIEVE"), retrievalError );
                    
			    } catch ( RuntimeException e ) {
				    // if any exception occurs, log the exception
				    e.printStackTrace( System.err );
			    }
				// front-end is no longer busy
			    setBusy( false );
            } else {
                // A failed defaults retrieval still refreshes the settings display, which then
                // shows "?", and still chains the intrusion retrieval so that the user list loads.
                try {
				    defaultsModel.remove( ( RetrievalObserver ) this );  
                    // Overwrites directly because performRefreshAction cleared retrievalError
                    // before this retrieval began.
                    retrievalError = error.userErrorText;
                    updateViewSettings();
			    } catch ( RuntimeException e ) {
				    // if any exception occurs, log the exception
				    e.printStackTrace( System.err );
			    }
                try {
                    // After retrieiving the Defaults, retrieve the Users
				    intrusionModel.add( ( RetrievalObserver ) this );
				    intrusionModel.refresh();
                } catch ( RuntimeException e ) {
				    // if any exception occurs, log the exception
				    e.printStackTrace( System.err );
				    // front-end is no longer busy
				    setBusy( false );
                }
            }		
		}
	}
	
	
	/**
	 * Each field starts as "?" and is replaced only by a recognised value. The result is true only
	 * for an available shelf with all four fields resolved. For example, IDSTATE "ON", MXINV "3"
	 * and DURAL "60" give lock mode " " and true, while MXINV "abc" gives "?" and false. Without
	 * an available shelf, the view is not updated.
	 */
	private boolean updateViewSettings() {
		boolean retValue = false;
        String status = "?";
        String attempts = "?";
        String duration = "?";
        String lckMode = "?";
        
        if (intrusionModel.getCurrentShelf() != null && intrusionModel.getCurrentShelf().isAvailable()) {
            Integer shelfId=  intrusionModel.getCurrentShelf().getShelfNumber();
            if (defaultsModel.get(shelfId.intValue(), "IDSTATE") != null) {
                String s = defaultsModel.get(shelfId.intValue(), "IDSTATE");
                if (UBIDON.equalsIgnoreCase(s)){
                    status = intrusionBundle.getStringSafely("UBIDON");
                }   
                else     
                if (SBIDON.equalsIgnoreCase(s))
                    status = intrusionBundle.getStringSafely("ON");
                else
                if (OFF.equalsIgnoreCase(s))
                    status = intrusionBundle.getStringSafely("OFF");
                else {
                    status = "?";
                }
            }
        
            // Values stay as text; parseInt only checks that they are whole numbers.
            if (defaultsModel.get(shelfId.intValue(), "MXINV") != null) {
                attempts = defaultsModel.get(shelfId.intValue(), "MXINV");
                try {
                    Integer.parseInt(attempts);
                } catch (NumberFormatException e) {
                    attempts = "?";   
                }
            } 
    	      
            if (defaultsModel.get(shelfId.intValue(), "DURAL") != null) {
                duration = defaultsModel.get(shelfId.intValue(), "DURAL");
                try {
                    Integer.parseInt(duration);
                } catch (NumberFormatException e) {
                    duration = "?";          
                }
            }
            
            // Compares against the looked-up bundle text, not the raw IDSTATE. A missing
            // USRLCKOUTMDE leaves the lock mode as "?", which makes the result false.
            if (status.equalsIgnoreCase(intrusionBundle.getStringSafely("UBIDON"))){
                if (defaultsModel.get(shelfId.intValue(), "USRLCKOUTMDE") != null) {
                    String s = defaultsModel.get(shelfId.intValue(), "USRLCKOUTMDE");
                    if (NONADMIN.equalsIgnoreCase(s)){
                        lckMode = intrusionBundle.getStringSafely("NONADMIN"); 
                    }   
                    else     
                    if (ALLREMUSRS.equalsIgnoreCase(s)) {
                        // The bundle key is "All Remote Users" exactly as written, not the
                        // ALLREMUSRS constant.
                        lckMode = intrusionBundle.getStringSafely("All Remote Users");
                    }
                    else {
                        lckMode = "?";
                    }
                }    
            }
            // For ON and OFF, the lock mode is set to " ", which counts as resolved in the return
            // value.
            if (status.equalsIgnoreCase(intrusionBundle.getStringSafely("ON")) 
              || status.equalsIgnoreCase(intrusionBundle.getStringSafely("OFF"))){
                lckMode = " ";
            }
            view.updateSettings(status, attempts, duration, lckMode );   
            retValue = (!"?".equals(attempts) && !"?".equals(status) && !"?".equals(duration) && !"?".equals(lckMode));
        }
		return retValue;	
	}

	public void retrievalProgress( SharedModel model, String message ) {}
	
	/**
	 * Nothing is shown once the application is gone or stopped. The status bar is cleared first,
	 * and messageDialog is held only for the dialog's lifetime so that dispose can hide it.
	 */
	private void showError( String title, String text ) {
        if ( application != null && !application.isStopped() ) {
			showStatus("");
			messageDialog = new WarningDialog( Context.getFrame( application ),
					title, text, Options.OK, Options.OK, WarningDialog.ERROR);
			messageDialog.show();
			messageDialog = null;
        }
	}

	/**
	 * Defaults to No and returns true only when Yes is chosen; a stopped application or an
	 * exception also gives false.
	 */
	private boolean showWarning( String title, String text) {
		boolean result = false;
		try 
		{			
			if ( application != null && !application.isStopped() ) {
				messageDialog = new WarningDialog( Context.getFrame( application ),
						title, text, Options.YES_NO, Options.no, WarningDialog.WARNING);
				messageDialog.show();
				result = messageDialog.getSelectedOption() == Options.yes;  
				messageDialog = null;
			}
		} 
		catch ( RuntimeException e ) 
		{
			// if any exception occurs, log the exception
			e.printStackTrace( System.err );
		}	
		return result;
	}
	
    // Call this to cause the Intrusion front end to show through as busy.
    private void setBusy( boolean busy ) {
        // Does nothing after dispose, which nulls application.
        if ( application != null ) { application.setBusy(busy); }
    }
    
    // Convenience method.
    private void showStatus( String statusMsg ) {
         // Skipped after dispose or once the application is stopped.
         if ( application != null && !application.isStopped() ) {        
        	 Context.showStatus( application, statusMsg ); 
         }
    }
	
	
	/**
	 * Returns the ShelfSelectorListenerI that listens for
	 * changes in the currently selected shelf, creating it
	 * on first use.
	 * 
	 * @return  the shelfSelectionListener used to listen for 
	 *           changes in the currently selected shelf
	 */
	public ShelfSelectorListenerI getShelfSelectionListener()
	{
		if ( shelfSelectionListener == null )
		{
			// An inner-class instance, so its callbacks always act on this controller's current
			// fields.
			shelfSelectionListener = new ShelfSelectorListener();
		}
		
		return shelfSelectionListener;
	}
			
    /**
     * Does nothing without a view or before the defaults model is populated. Null data keeps the
     * existing rows, and the unlock buttons are enabled only when there are inhibited channels and
     * the current shelf is available.
     */
    void updateLockoutTableModel(Enumeration data) {
        if (getView() != null) {	
		    LockoutTableModel tableModel = getView().getLockoutTableModel();
            if( defaultsModel.isPopulated() )
            {    
               if (data!=null) {
                  tableModel.setRowData(data);
               }
                   boolean shelfAvailable = intrusionModel.getCurrentShelf() != null && intrusionModel.getCurrentShelf().isAvailable();
					getView().getUnlockButton().setEnabled(tableModel
							.hasInhibitedChannels() && shelfAvailable);						

					// setUnlockAllButtonEnabled is called on the IntrusionView class, not on this
					// controller's view instance.
					IntrusionView.setUnlockAllButtonEnabled(tableModel
							.hasInhibitedChannels() && shelfAvailable);	   
            }
        }
    }	
    
    /**
     * Requires a non-null view. Unlike updateLockoutTableModel, it checks neither shelf
     * availability nor whether the defaults are populated.
     */
    void enableView(boolean setStatus) {
        LockoutTableModel tableModel = getView().getLockoutTableModel();
        getView().getEditButton().setEnabled(setStatus);
        getView().getUnlockButton().setEnabled(tableModel.hasInhibitedChannels() && setStatus);
        IntrusionView.setUnlockAllButtonEnabled(tableModel.hasInhibitedChannels() && setStatus);
        getView().getRefreshPanel().setEnabled(setStatus);    
    }    
}
