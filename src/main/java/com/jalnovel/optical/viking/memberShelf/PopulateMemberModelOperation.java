package com.jalnovel.optical.viking.memberShelf;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.ShelfInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import net.jcip.annotations.GuardedBy;

/**
 * This class controls model population for member shelfs. The properties
 * of each shelf are collected by AID from the sub operations and added to
 * the model once all operations are done.
 */
public class PopulateMemberModelOperation
extends RefreshMultipleOperation {


	/**
	 * AID string to use for retrieving all
	 */
	protected static final String ALL_RETRIEVAL_AID = "ALL";

	/**
	 * Holds the result of whichever sys operation completed last; it is overwritten by each one.
	 */
	Map<String,Map<String,String>> shelfSystemParameters = null;


	/**
	 * A member shelf map stored by the AID that has a full set of parameters for a shelf
	 */
	@GuardedBy(value="itself")
	protected final Map<String,Map<String,String>> newMemberShelfList = Collections.<String,Map<String,String>>synchronizedMap( new HashMap<String,Map<String,String>>());


	/**
	 * True if this command has a special flag to refresh everything.
	 */
	protected final boolean isRefresh;


	/**
	 * Id of shelf we are currently logged into
	 */
	protected final int loginShelfId;

	/**
	 * True if the command is executed against the NMS for the first time
	 * e.g. at login
	 */
	protected boolean  isFirstLogin;


	/**
	 * AID to retrieve data for and populate using any available method
	 */
	protected final String retrievalShelfAID;

	/**
	 * Run as a second pass by allOperationsCompleted() when non-empty; it is then set to null so
	 * the pass runs once.
	 */
	@GuardedBy(value="this")
	protected ArrayList<Operation> singleOperations = null;

	/**
	 * Keeps the first pass's success so the final result still counts it after the second pass.
	 */
	@GuardedBy(value="this")
	protected boolean	firstPassAtLeastOneCompletes = false;

	/**
	 * Shelf/system object
	 */
	private Viking product = null;

    
    /**
     * The login shelf AID is this prefix plus the shelf id, e.g. shelf id 3 gives "SHELF-3".
     */
    private static final String SHELF_DASH	= "SHELF-";

	/**
	 * Creates a new populate shelf member information command.
	 *
     * @param populate The member shelf model to populate.
     * @param product
     * @param shelfAid The AID to retrieve data for; "ALL" requests a full refresh.
	 */
	public PopulateMemberModelOperation(
            final MemberShelfModel populate,
            final Viking product,
            final String shelfAid
	) {
		//shelf is the receiver parameter. A command needs a receiving object.
		super( product, populate );

		this.product = product;
		// Only the "ALL" AID turns on the refresh paths in execute and the fire methods.
		isRefresh = ALL_RETRIEVAL_AID.equals( shelfAid );
		loginShelfId = product.getShelfID();
		retrievalShelfAID = shelfAid;

		//run the operations one at a time
		setParallelOperations(1);
		// A failed operation does not stop the rest; each one adds its own properties.
		setAbortOnFailure( false );

		// The login shelf entry is made even when nothing is retrieved, so the model always gets
		// at least this shelf.
		final String loginAid = SHELF_DASH + loginShelfId;
		final Map<String,String> shelfProperties = getPropertiesForShelf( loginAid );
        shelfProperties.put( MemberShelfModel.AID, loginAid );
        shelfProperties.put( "SWVER", product.getVersion() );
        shelfProperties.put( MemberShelfModel.SESSION, MemberShelfModel.AVAILABLE );
        shelfProperties.put( "SHLFMODEL", product.getShelfType() );
        shelfProperties.put( "NETYPE", product.getFunction() );
		// Must come after SHLFMODEL is set, as setVariantType reads it and needs a non-empty map.
		setVariantType( loginAid );


		//only retrieve from the shelf if the model is not populated
		if (!populate.isPopulated()) {

			// The session's old shelf info model is used as the starting properties of the login
			// shelf.
			final ShelfInfoModel oldShelfModel = ((ShelfModel)product.getShelfModel()).getShelfModel();

			if (oldShelfModel != null) {
				shelfProperties.putAll( oldShelfModel.getMap() );

				//rtrv sys or rtrv-sys-system
				if( 
				    (product.getRelease() >= 12 && product.getSubRelease() >= 30) 
    				|| 
    				(product.getRelease() >= 13)) {
    				
    				// Release 12 from sub-release 30, and release 13 or later, use four separate
    				// sys retrievals. Other releases use one combined retrieval. Note 13.10 passes
    				// only through the second condition.
    				addOperation( new RetrieveSysSystemParameters(product,""));
    				addOperation( new RetrieveSysL0Parameters(product,""));
    				addOperation( new RetrieveSysServicesParameters(product,""));
    				addOperation( new RetrieveSysAlmParameters(product,""));
				} else {
				    addOperation( new RetrieveSystemParameters(product,""));
				}
                
            } else {
                // With no old shelf info no retrieval is added, and NEMODE marks the mode as
                // unknown.
                shelfProperties.put( "NEMODE", "UNKNOWN" );
            }
		}
	}


	/**
	 * Merges the parameters returned by a completed sub operation into the
	 * properties of the matching shelves.
	 */
	@Override
	public synchronized void operationCompleted(
			final Operation operation,
			final Object userObject
	) {
		// Each sys branch merges per-AID parameters into the matching shelf map and adds shelves
		// not seen before.
		if ( operation instanceof RetrieveSysSystemParameters) {
			
			final RetrieveSysSystemParameters rtrvSysOp = (RetrieveSysSystemParameters) operation;
			     
            this.shelfSystemParameters = rtrvSysOp.getAllShelfSYSParam();
            
            // The result map is locked first, then the shelf list, so it cannot change while it is
            // read.
            synchronized (this.shelfSystemParameters) {
                
                synchronized (newMemberShelfList) {
                
                    //for each shelf found, create a member shelf object
                	for(Map.Entry<String, Map<String, String>> shelfEntry : shelfSystemParameters.entrySet()){
                		String aid = shelfEntry.getKey();
                		Map<String,String> shelfProperties = getPropertiesForShelf( aid );
                		Map<String,String> sysParameters = shelfEntry.getValue();
                		
                		//Add the parameter list (from sys command) to the shelfProperties map
            			shelfProperties.putAll(sysParameters);
                	}
                }
            }


        } else if ( operation instanceof RetrieveSysL0Parameters ) {

			final RetrieveSysL0Parameters rtrvSysOp = (RetrieveSysL0Parameters) operation;
       
            this.shelfSystemParameters = rtrvSysOp.getAllShelfSYSParam();
            
            synchronized (this.shelfSystemParameters) {
                
                synchronized (newMemberShelfList) {
                
                    //for each shelf found, create a member shelf object
                	for(Map.Entry<String, Map<String, String>> shelfEntry : shelfSystemParameters.entrySet()){
                		String aid = shelfEntry.getKey();
                		Map<String,String> shelfProperties = getPropertiesForShelf( aid );
                		Map<String,String> sysParameters = shelfEntry.getValue();
                		
                		//Add the parameter list (from sys command) to the shelfProperties map
            			shelfProperties.putAll(sysParameters);
                	}
                }
            }
			
		} else if ( operation instanceof RetrieveSysServicesParameters ) {

			final RetrieveSysServicesParameters rtrvSysOp = (RetrieveSysServicesParameters) operation;
			
            this.shelfSystemParameters = rtrvSysOp.getAllShelfSYSParam();
            
            synchronized (this.shelfSystemParameters) {
                
                synchronized (newMemberShelfList) {
                
                    //for each shelf found, create a member shelf object
                	for(Map.Entry<String, Map<String, String>> shelfEntry : shelfSystemParameters.entrySet()){
                		String aid = shelfEntry.getKey();
                		Map<String,String> shelfProperties = getPropertiesForShelf( aid );
                		Map<String,String> sysParameters = shelfEntry.getValue();
                		
                		//Add the parameter list (from sys command) to the shelfProperties map
            			shelfProperties.putAll(sysParameters);
                	}
                }
            }

		} else if ( operation instanceof RetrieveSysAlmParameters ) {

			final RetrieveSysAlmParameters rtrvSysOp = (RetrieveSysAlmParameters) operation;

            this.shelfSystemParameters = rtrvSysOp.getAllShelfSYSParam();
            
            synchronized (this.shelfSystemParameters) {
                
                synchronized (newMemberShelfList) {
                
                    //for each shelf found, create a member shelf object
                	for(Map.Entry<String, Map<String, String>> shelfEntry : shelfSystemParameters.entrySet()){
                		String aid = shelfEntry.getKey();
                		Map<String,String> shelfProperties = getPropertiesForShelf( aid );
                		Map<String,String> sysParameters = shelfEntry.getValue();
                		
                		//Add the parameter list (from sys command) to the shelfProperties map
            			shelfProperties.putAll(sysParameters);
                	}
                }
            }

		} else if ( operation instanceof RetrieveSystemParameters) {

	
			final RetrieveSystemParameters rtrvSysOp = (RetrieveSystemParameters) operation;
			
            // Unlike the other branches this keeps the result in a local variable and leaves the
            // field unchanged.
            final Map<String,Map<String,String>> shelfSystemParameters = rtrvSysOp.getAllShelfSYSParam();

            synchronized (shelfSystemParameters) {
                
                synchronized (newMemberShelfList) {
                
                    //for each shelf found, create a member shelf object
        			for(Map.Entry<String, Map<String, String>> shelfEntry : shelfSystemParameters.entrySet()){
                		String aid = shelfEntry.getKey();
                		Map<String,String> shelfProperties = getPropertiesForShelf( aid );
                		Map<String,String> sysParameters = shelfEntry.getValue();
                		
                		//Add the parameter list (from sys command) to the shelfProperties map
            			shelfProperties.putAll(sysParameters);
                	}
                	
                }
            }
            

		} else if ( operation instanceof RetrieveRtgInfoParameters) {     
		    
            final RetrieveRtgInfoParameters rtrvRtgInfoOp = (RetrieveRtgInfoParameters) operation;
            final Map<String,String> rtgInfoParameters = rtrvRtgInfoOp.getRtgInfoParam();
            
            String shelfAid = rtrvRtgInfoOp.getAID();
            //fall back to the login shelf AID when none is known
            if(shelfAid == null || shelfAid.length() == 0){
                shelfAid = SHELF_DASH + loginShelfId;
            }
            
            synchronized (rtgInfoParameters) {
                
                synchronized (newMemberShelfList) {
                
                    final Map<String,String> shelfProperties = getPropertiesForShelf( shelfAid );
                    
                    shelfProperties.putAll( rtgInfoParameters );
                }
            }
        } else if ( operation instanceof RetrieveGNEParameter ) {    
            
            final RetrieveGNEParameter rtrvGneOp = (RetrieveGNEParameter) operation;
            final Map<String,String> gneParameters = rtrvGneOp.getGneParams();
            
            String shelfAid = rtrvGneOp.getAID();
            //fall back to the login shelf AID when none is known
            if(shelfAid == null || shelfAid.length() == 0){
                shelfAid = SHELF_DASH + loginShelfId;
            }
            
            synchronized (gneParameters) {
                
                synchronized (newMemberShelfList) {
                
                    final Map<String,String> shelfProperties = getPropertiesForShelf( shelfAid );
                   
                    // SUBNETNAME from this result is dropped, so an existing value for the shelf
                    // is kept. This also changes the operation's own map.
                    if(gneParameters.containsKey("SUBNETNAME"))
                    	gneParameters.remove("SUBNETNAME");
                    
                    shelfProperties.putAll( gneParameters );
                    
                }
            }
        } else if ( operation instanceof RetrieveIP6GNEParameter ) {
            
            final RetrieveIP6GNEParameter rtrvGneOp = (RetrieveIP6GNEParameter) operation;
            final Map<String,String> gneParameters = rtrvGneOp.getGneParams();
            
            String shelfAid = rtrvGneOp.getAID();
            //fall back to the login shelf AID when none is known
            if(shelfAid == null || shelfAid.length() == 0){
                shelfAid = SHELF_DASH + loginShelfId;
            }
            
            synchronized (gneParameters) {
                
                synchronized (newMemberShelfList) {
                
                    final Map<String,String> shelfProperties = getPropertiesForShelf( shelfAid );
                    
                    shelfProperties.putAll( gneParameters );
                    
                }
            }     
		}

		//ok so far, may not yet have all
		super.operationCompleted(operation, userObject);
	}


    /**
     * Return the mutable properties map for Shelf shelfAid. If there is none yet,
     * the key is mapped to an initialized map.
     *
     * @param shelfAid
     * @return the properties map of the shelf
     */
    protected Map<String,String> getPropertiesForShelf(final String shelfAid) {
        // The lookup and the insert hold one lock, so two callers cannot make two maps for one
        // AID.
        synchronized (newMemberShelfList) {
            
            Map<String,String> shelfProperties = newMemberShelfList.get( shelfAid);

            if (shelfProperties == null) {
                shelfProperties = new HashMap<String,String>();
                newMemberShelfList.put(shelfAid, shelfProperties);
            }
            return shelfProperties;

        }        
    }


    /**
	 * Runs the pending single operations if any, otherwise updates the model.
	 */
	@Override
    protected synchronized void allOperationsCompleted() {

		//execute sub commands if present
		if ( singleOperations != null && !singleOperations.isEmpty() ) {

			//remember whether the first pass had a success
			this.firstPassAtLeastOneCompletes = atLeastOneOperationComplete;

            // The pending operations replace the finished ones and start another pass. The model
            // is not updated until that pass ends.
            setOperations(singleOperations);
            singleOperations = null;
            doOperation();

		//else we must update
		} else {
			
			//for R5.90 and R7 or later, after the first login the model is
			//only updated when no operation failed
			if (product.getRelease() == 5 && product.getSubRelease() == 90 ||
					product.getRelease() >= 7){
				// For these releases, on a later pass the model is changed only if every operation
				// succeeded. At first login it is always updated.
				if (!isFirstLogin) {
					if(failedOperations == null || failedOperations.size() == 0){
						updateModel();
					}
				} else {
					updateModel();
				}
				
			} else{
				updateModel();
			}

			// The success of either pass counts before the base class reports the result.
			atLeastOneOperationComplete = (atLeastOneOperationComplete || firstPassAtLeastOneCompletes);
			super.allOperationsCompleted();

		}
	}


	/**
	 * Clear the shelf member list information.
	 */
    @Override
	protected void cleanUp() {
	    // The shelf list is cleared after every run, so each run builds its maps from scratch.
	    newMemberShelfList.clear();
        if (singleOperations != null) {
            singleOperations.clear();
            singleOperations = null;
        }
        super.cleanUp();
    }


    /**
	 * May be fired repeatedly if not the a refresh based command.
	 */
	@Override
    protected void fireModelEvent(final boolean success) {

	    // Only models with ModelSynchNoteI get an event. A refresh uses the base event, while
	    // other runs fire a change with null.
	    if ( model instanceof ModelSynchNoteI) {

	        //This should only fire an update in a full member refresh.
	        if (isRefresh) {
	            super.fireModelEvent(success);
	        } else {
	            ((ModelSynchNoteI)model).fireModelChanged(null);
	        }
		}
	}


	/**
	 * Builds the member shelves from the collected properties and adds them
	 * to the model.
	 */
    protected synchronized void updateModel() {
        
        // Sized before the lock is taken; the size is only a capacity hint.
        final ArrayList<MemberShelf> newShelves = new ArrayList<MemberShelf>(newMemberShelfList.size());
        synchronized (newMemberShelfList) {
            
            for(Map.Entry<String, Map<String, String>> shelfMemberEntry : newMemberShelfList.entrySet()){
                // The map key is written into the properties as AID, so each shelf carries its own
                // AID.
                shelfMemberEntry.getValue().put( MemberShelfModel.AID, shelfMemberEntry.getKey() );
                newShelves.add(new VikingMemberShelf(shelfMemberEntry.getValue()));
            }
        }
        
        ((UnknownMemberShelfModelImpl) model).addAllMembers(newShelves);
	}

	
	/**
	 * A refresh runs through the base class, otherwise the operations are
	 * run directly.
	 */
	@Override
	public void execute() {
		if (isRefresh) {
			super.execute();
		} else {
			// Without a refresh the base execute is skipped. Start is signalled here and the
			// operations run directly.
			fireOperationStarted(null);
			doOperation();
		}
	}


	/**
	 * Uses the base class for a refresh, otherwise notifies the listeners directly.
	 */
	@Override
	public void fireOperationCancelled( final Object userObject) {
		if (isRefresh) {
			super.fireOperationCancelled(userObject);
		} else {
			//iterate over a copy of the listeners
			Vector<CommandListenerI> listeners = (Vector<CommandListenerI>) listenerList.clone();
			Enumeration<CommandListenerI> e = listeners.elements();

			while (e.hasMoreElements()) {
				final CommandListenerI aListener = e.nextElement();
				aListener.operationCancelled( this , userObject);
			}
		}
	}


	/**
	 * Uses the base class for a refresh, otherwise notifies the listeners directly.
	 */
	@Override
	public void fireOperationCompleted( final Object userObject) {
		if (isRefresh) {
			super.fireOperationCompleted(userObject);
		} else {
			//iterate over a copy of the listeners
			Vector<CommandListenerI> listeners = (Vector<CommandListenerI>) listenerList.clone();
			Enumeration<CommandListenerI> e = listeners.elements();

			while (e.hasMoreElements()) {
				final CommandListenerI aListener = e.nextElement();
				aListener.operationCompleted( this , userObject);
			}
		}
	}


	/**
	 * Uses the base class for a refresh, otherwise notifies the listeners directly.
	 */
	@Override
	public void fireOperationFailed(final OperationError operationError, final Object userObject) {
		if (isRefresh) {
		    // A failed refresh still marks the model as populated, so later runs do not fetch it
		    // again.
		    if(this.model != null)
		        ((ModelOperationI)this.model).setModelPopulated( true );
			super.fireOperationFailed(operationError,userObject);
		} else {
			//iterate over a copy of the listeners
			Vector<CommandListenerI> listeners = (Vector<CommandListenerI>) listenerList.clone();
			Enumeration<CommandListenerI> e = listeners.elements();

			while (e.hasMoreElements()) {
				final CommandListenerI aListener = e.nextElement();
				aListener.operationFailed( this , operationError, userObject);
			}
		}
	}

	/**
	 * Set the variant type of this shelf
	 * @param shelfAid
	 */
	protected void setVariantType(final String shelfAid) {
		final Map<String,String> shelfProperties = getPropertiesForShelf(shelfAid);
		// "ALL" and shelves with no properties get no variant type.
		if (shelfAid.equals("ALL") || shelfProperties.size() == 0) {
			return;
		}
		
		// A shelf with properties but no SHLFMODEL makes the contains call throw
		// NullPointerException.
		String shelfType = shelfProperties.get("SHLFMODEL");
		// The order matters because later checks are substrings of earlier ones. "6500-7" must
		// come before "7", and "32", "T12" and "T24" before "2".
		if (shelfType.contains("6500-7")){
			  shelfProperties.put("VARIANTTYPE", "6500-7");
		}
		else if (shelfType.contains("32")) {
			shelfProperties.put("VARIANTTYPE", "32");
		}
		else if (shelfType.contains("7")) {
			shelfProperties.put("VARIANTTYPE", "7");
		}
		else if (shelfType.contains("6500 4-SLOT OPTICAL")) {
			shelfProperties.put("VARIANTTYPE", "6500 4-SLOT OPTICAL");
		}
		else if(shelfType.contains("T12")){
			shelfProperties.put("VARIANTTYPE", "T12");
		}
		else if(shelfType.contains("T24")){
			shelfProperties.put("VARIANTTYPE", "T24");
		}
		else if (shelfType.contains("2")) {
			shelfProperties.put("VARIANTTYPE", "2");
		}
		else {
			//default to 14
			shelfProperties.put("VARIANTTYPE", "14");
		}
	}
}
