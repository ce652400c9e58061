/*
 * Runs the software-install screen for one network element. The constructor binds the controller
 * to the element's load model and registers it with the element. The view is built on first
 * request and then wired to button, combo-box, shelf-selector and model listeners. Model and
 * operation callbacks arrive off the Swing thread and are passed to it through LoadUtilities,
 * where they refresh the table, the release list, the status panels and button states. The install
 * button sends a SoftwareInstallOperation for one shelf or all shelves after a confirmation
 * dialog. cleanUp detaches every listener and drops the NE and view references.
 */
package com.jalnovel.optical.viking.client.app.softwareinstall;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingReleaseList;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilitiesI;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;
import com.jalnovel.optical.viking.server.app.releasemanagement.ModelChangedEvent;
import com.jalnovel.optical.viking.server.app.softwareinstall.SoftwareInstallOperation;
import com.jalnovel.optical.viking.server.app.upgrade.precheck.IPStaticRouteData;
import com.jalnovel.optical.viking.server.app.upgrade.precheck.NetmaskProvCheckListenerI;
import com.jalnovel.optical.viking.util.EventListenerI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import net.jcip.annotations.GuardedBy;

public final class SoftwareInstallController implements Application, EventListenerI, LoadUtilitiesI, NetmaskProvCheckListenerI {
    /**
     * Listeners are held in fields so addListenersToModelAndView can pass the very same instances
     * when registering and when removing them; a fresh instance on removal would not match the
     * registered one.
     */
    private ActionListener softwareInstallButtonListener = new SoftwareInstallButtonListener();
    
    private ActionListener refreshButtonListener = new SoftwareInstallRefreshButtonListener();
    
    private ItemListener softwareInstallToComboActionListener= new SoftwareInstallToComboActionListener();

    private ItemListener appliedProvisioningComboActionListener= new AppliedProvisioningComboActionListener();       
    
    /**
     * Reassigned on every isSoftwareInstallButtonEnable call and then read by checkProvisioning,
     * so checkProvisioning depends on that method having set it first.
     */
    private MemberShelf currentShelf = null;
    
    /**
     * Makes repeated start or stop calls no-ops, and tells modelRefreshed and modelError whether
     * to post status text.
     */
    private boolean applicationVisible = false;
    
    public SoftwareInstallView view;
    
    private Viking ne;
    
    private final LoadUtilities utils = new LoadUtilities(this);
    
    private ModelListenerI<ModelChangedEvent, LoadModel> softwareInstalltModelListener = new LoadModelListener();
    
    private SoftwareInstallCommandListener softwareInstallOperationListener = new SoftwareInstallOperationListener();
    
    /**
     * Fixed at construction from the security object. A read-only session never gets the install
     * button or combo listeners, and reevaluateButtons keeps the install button disabled for it.
     */
    private final boolean isAuthorized;

	private final LoadModel model;

	/**
	 * Set only at the end of the constructor, after every validation has passed.
	 */
	private boolean applicationCreated = false;
	/**
	 * Injected through setSoftwareControllerMap; cleanUp removes this controller's entry, keyed by
	 * its NE, and then drops the map.
	 */
	private ConcurrentHashMap<Viking, SoftwareInstallController> softwareControllerMap;
	/**
	 * Entries are removed by shelf AID when an install operation completes or fails; an operation
	 * with an empty AID clears the whole set.
	 */
	private HashSet<String> softwareInstallinProgress = new HashSet<String>();
	

	/**
	 * A collection of all currently running operations.
	 */
	@GuardedBy("itself")
	private final Vector<Operation> runningOperations;

	/**
	 * Stays null while the application runs in a tab rather than its own window;
	 * showToolFrameStatus and the confirmation dialogs read it as it stands.
	 */
	private SoftwareInstallToolFrame softwareInstallToolFrame = null;
    
    /**
     * security.isReadOnly is called before the NE checks, so a null security object fails with
     * NullPointerException rather than IllegalArgumentException.
     */
    public SoftwareInstallController(final Viking aNE, final VikingSecurity security) throws IllegalArgumentException {
    	ne =  aNE;
        isAuthorized = !security.isReadOnly();
        if (ne == null) {
            throw new IllegalArgumentException("Software Install needs a valid NE");
        }
        if (ne.getShelfModel() == null) {
            throw new IllegalArgumentException("Software Install needs a NE with a valid shelf model");
        }
        // The cast requires getShelfModel to return a ShelfModel; any other type throws
        // ClassCastException here.
        final ShelfModel shelfModel = (ShelfModel) ne.getShelfModel();
        model = shelfModel.getLoadModel();
        if (model == null) {
            throw new IllegalArgumentException("Software Install needs a valid Load Model");
        }           
        runningOperations = new Vector<Operation> ();
        applicationCreated = true;
        // Registration comes last, so a failed check never leaves a half-built controller
        // registered with the NE.
        aNE.registerForSoftwareInstall(this);
    }
    
	/**
	 * Builds the frame once and caps its status panel at 20 entries. Closing the window runs
	 * cleanUp and resets the field, so a later call builds a new frame.
	 */
	public SoftwareInstallToolFrame getSoftwareInstallToolFrame() {
		if (softwareInstallToolFrame == null) {
			softwareInstallToolFrame = new SoftwareInstallToolFrame(this, ne);
			softwareInstallToolFrame.getStatusPanel().setMaxEntries(20);
			final WindowListener windowListener = new WindowAdapter() {
				@Override
				public void windowClosed(final WindowEvent e) {
					try {
						// cleanUp runs before the field is cleared; if it throws, the exception is
						// printed and the field keeps the disposed frame.
						cleanUp();
						softwareInstallToolFrame = null;
					} catch (final Exception ex) {
						ex.printStackTrace();
					}
				}
			};
			softwareInstallToolFrame.addWindowListener(windowListener);
		}
		return softwareInstallToolFrame;
	} 

	/**
	 * Adds the message to the status of the tool window, when the application runs in one (opened
	 * by SoftwareInstallAction); in the nodal manager's tab the view's status panel shows it.
	 */
	private void showToolFrameStatus(String message) {
		if (softwareInstallToolFrame != null) {
			softwareInstallToolFrame.getStatusPanel().addStatusItem(message);
		}
	}
    
    /**
     * Disposing the frame lets the window listener added in getSoftwareInstallToolFrame run
     * cleanUp; stop then clears the visible flag. Exceptions are printed, not rethrown.
     */
    @Override
	public void disconnect() {
		try {
			if (softwareInstallToolFrame != null) {
				softwareInstallToolFrame.dispose();
			}
			stop();
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}
    
	@Override
    public String getTitle() {
        return getViewInstance().getTitle();
    }
    
    /**
     * Locking on this makes concurrent first calls build one view and register listeners only
     * once.
     */
    private SoftwareInstallView getViewInstance() {
        synchronized (this) {
            if (view == null) {
                view = new SoftwareInstallView(ne, this, utils);
                addListenersToModelAndView(true);
            }
        }
        return view;
    }
    
    /**
     * Passing true registers and false removes the same listener instances. Install-related
     * listeners exist only for authorized users. The model listeners are handled even when no view
     * exists.
     */
    private void addListenersToModelAndView(final boolean add) {
        if (view != null) {
            if (isAuthorized) {
            	view.addListenerToSoftwareInstallButton(softwareInstallButtonListener, add);
            	view.addListenerToSoftwareInstallToComboBox(softwareInstallToComboActionListener, add);
            	view.addListenerToAppliedProvisiongComboBox(appliedProvisioningComboActionListener, add);
            }
            view.addListenerToRefreshButton(refreshButtonListener, add);
            view.addListenerToShelfSelector(shelfSelectorListener, add);           
        }
        model.addEventListener(this, add);
        model.addModelListener(softwareInstalltModelListener, add);
        model.addCommandListener(SoftwareInstallOperation.class, softwareInstallOperationListener, add);        
    }

    @Override
    public Component getView() {
        return getViewInstance();
    }
    
    /**
     * The first call builds the view and sets button states. A populated model is rendered
     * directly; otherwise a fetch starts. Later calls do nothing until stop resets the flag.
     */
    @Override
    public void start() {
        if (!applicationVisible) {
            applicationVisible = true;
            getViewInstance();
            reevaluateButtons();
            utils.updateCursor();
            if (model.isPopulated()) {
                updateView();
            }
            else {
                refresh();
            }
        }
    }
    
    /**
     * The refresh button is disabled on the calling thread. model.refresh runs off the Swing
     * thread, and the status text, cursor and button updates are queued to Swing once it returns.
     * The button comes back on through reevaluateButtons when the shelf is communicating and
     * retrieval has finished.
     */
    private void refresh() {
        getViewInstance().enableRefreshButton(false);
        final Runnable notWithSwing = new Runnable() {
            @Override
            public void run() {
                model.refresh();
                final Runnable withSwing = new Runnable() {
                    @Override
                    public void run() {
                        view.getStatusPanel().showStatus("Retrieving software install data...");
                        showToolFrameStatus("Retrieving software install data...");
                        utils.updateCursor();
                        reevaluateButtons();
                    }
                };
                LoadUtilities.runThisOnSwingThread(withSwing);
            }
        };
        LoadUtilities.runThisNotWithSwingThread(notWithSwing);
    }
    
    private class SoftwareInstallRefreshButtonListener implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent event) {
            refresh();
        }
    }

    @Override
    public boolean isApplicationVisible() {
        return applicationVisible;
    }
    
    /**
     * Only a visible application changes state; the cursor is updated to match.
     */
    @Override
    public void stop() {
        if (applicationVisible) {
            applicationVisible = false;
            utils.updateCursor();
        }
    }
    
    @Override
    public void netmaskProvCheckCompleted(boolean checkPass, Vector<IPStaticRouteData> badRouteList, boolean callByLoad) {
        
    }

  
	@Override
	public LoadModel getModel() {
		return model;
	}
    
	@Override
	public Viking getNe() {
		return ne;
	}
    
	@Override
	public ApplicationI getApplication() {
		return this;
	}
    
	/**
	 * Returns null until the view has been built.
	 */
	@Override
	public MemberShelf getCurrentMemberShelf() {
		if (view == null) return null;
		return view.getShelfSelector().getSelectedItem();
	}
	
	@Override
	public boolean isApplicationCreated() {
		return applicationCreated;
	}
	
	/**
	 * The three-argument form only prints the stack trace of a new RuntimeException; nothing is
	 * thrown to the caller.
	 */
	@Override
	public void eventReceived(final String condType, final String condDescr, final Date receivedTime) {
		final String error = "SHOULD NOT BE CALLED: SoftwareInstallController.eventReceived(" + condType + ", " + condDescr + ", " + receivedTime + ")";
		final Exception e = new RuntimeException(error);
		e.printStackTrace();
	}

    @Override
    public void eventReceived(final String shelfAid, final String condType, final String condDescr, final Date receivedTime) {
        // Only SWFTDWN conditions reach the status log, prefixed with their shelf AID; all other
        // condition types are dropped.
        if ("SWFTDWN".equals(condType)) {
        	addStatusMessage(shelfAid, condDescr);
        }

    }

    /**
     * Id reports Integer.MAX_VALUE when the AID yields no shelf, which becomes null here, so
     * callers unboxing the result must check for null.
     */
    public Integer getShelfNumberFromAid(final String aid) {
        final Id id = new Id(aid, true);
        final int shelfNumber = id.getShelfId();
        if (shelfNumber == Integer.MAX_VALUE) {
            return null;
        }
        return shelfNumber;
    }
    
    /**
     * The order matters: the map entry is removed while ne, its key, is still set, and listeners
     * are removed while the view and listener fields still hold the registered instances. After
     * this, methods that use ne or view throw NullPointerException.
     */
    public void cleanUp() {
        if (softwareControllerMap != null && ne != null ) {
            softwareControllerMap.remove(ne);
            softwareControllerMap = null;
        }
        addListenersToModelAndView(false);
        if (view != null) {
            view.getLogTerminal().dispose();
            view.cleanUp();
        }
        // Clean up references to allow GC
        ne = null;
        softwareInstalltModelListener = null;
        softwareInstallButtonListener = null;
        softwareInstallOperationListener = null;
        refreshButtonListener = null;
        view = null;                
    }
      
   
    private boolean isUpgradeNotInProgress() {
    	new UpgradeStateMatchI()  {
			@Override
			public boolean isStateOneOf(final NEStage upgradeState) {
				return NEStage.UPGRADESTATE_CHECK_FAIL.equals(upgradeState);
			}        	
        };
		return true;
	}

    /**
     * Test of an NEStage against a set of states, supplied as an anonymous class.
     */
    interface UpgradeStateMatchI {
		boolean isStateOneOf(final NEStage upgradeState);
    }
    
    /**
     * The install button needs authorization, a communicating selected shelf, finished retrieval
     * and the release rules to pass. Refresh needs only communication and finished retrieval.
     * isSoftwareInstallButtonEnable runs even when its result is ignored, so it always updates
     * currentShelf and may change the tooltip.
     */
    public void reevaluateButtons() {
    	SoftwareInstallView view = getViewInstance();
    	view.enableClearButton(true);
        final boolean communicating = utils.isSelectedShelfCommunicating();
        final boolean modelRetrievalFinished = model.isRetrievalFinished();
        final boolean enable = isSoftwareInstallButtonEnable();
        if (isAuthorized && communicating && modelRetrievalFinished) {

                view.enableSoftwareInstallButton(enable);
            
        }
        else {
        	view.enableSoftwareInstallButton(false);

        }
        view.enableRefreshButton(communicating && modelRetrievalFinished);
    }

    
    /**
     * Collects the releases of the included shelves into a TreeSet, which sorts them by
     * VikingRelease ordering and keeps one copy of each. With no selected shelf an empty list is
     * set.
     */
    private void updateSoftwareInstallToReleaseList() {
    	final TreeSet<VikingRelease> newUpgradeToList = new TreeSet<VikingRelease>();
        final MemberShelf selectedShelf = getCurrentMemberShelf();
        if (selectedShelf == null) {
        	getViewInstance().setReleaseList(newUpgradeToList);
            return;
        }
        final Collection<ShelfLoadData> listOfShelves = model.getData();
        final Iterator<ShelfLoadData> shelfIterator = listOfShelves.iterator();
        while (shelfIterator.hasNext()) {
            final ShelfLoadData shelfData = shelfIterator.next();
            // The all-shelves entry includes every shelf; any other entry includes only the shelf
            // whose AID matches.
            final boolean includeShelf = (selectedShelf.isAllShelves() || selectedShelf.getAID().equals(shelfData.getShelfAid()));
            if (includeShelf) {
                final Collection<VikingRelease> releaseList = shelfData.getReleaseList().getDataCopy();
                final Iterator<VikingRelease> releaseIterator = releaseList.iterator();
                while (releaseIterator.hasNext()) {
                    final VikingRelease release = releaseIterator.next();
                    if (!newUpgradeToList.contains(release)) {
                        newUpgradeToList.add(release);
                    }
                }
            }
        }
        getViewInstance().setReleaseList(newUpgradeToList);

    }
    
    /**
     * The work runs on the Swing thread. The table is replaced only when table data is non-null.
     * Any exception is printed and skips the remaining steps, including the refresh date.
     */
    private void updateView() {
        final Runnable runOnSwingThread = new Runnable() {
            @Override
            public void run() {
                final MemberShelfModel myMemberShelfModel = ((ShelfModel)ne.getShelfModel()).getMemberShelfModel();
                Vector<SoftwareInstallTableData> tableData = null;
                try {
                    tableData = SoftwareInstallTableModel.getTableData(model, myMemberShelfModel
                            .getAllShelves());
                    if (tableData != null) {
                        view.setSoftwareInstallTableData(tableData);
                    }
                    updateSoftwareInstallToReleaseList() ;
                    reevaluateButtons();
                    utils.updateCursor();
                    view.setLastRefreshDate(model.getRefreshTime());
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        };
        LoadUtilities.runThisOnSwingThread(runOnSwingThread);
    }
    
    /**
     * Each public callback moves its work to the Swing thread and calls a matching rel hook that
     * subclasses may override. The three messages are fixed per subclass through the constructor.
     */
    private abstract class SoftwareInstallCommandListener implements CommandListenerI {

        private final String startedMsg;
        private final String completionMsg;
        private final String failureMsg;

        SoftwareInstallCommandListener(final String inProgressMsg, final String completionMsg, final String failureMsg) {
            startedMsg = inProgressMsg;
            this.completionMsg = completionMsg;
            this.failureMsg = failureMsg;
        }

        @Override
        public void operationStarted(final Operation operation, final Object obj) {
            final Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationStarted(operation, obj);
                }
            };
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }

        /**
         * The started message goes to the view's log, the tool-frame status and the view's status
         * line.
         */
        void relOperationStarted(final Operation operation, final Object obj) {
        	addStatusMessage(startedMsg);
            showToolFrameStatus(startedMsg);
            view.getStatusPanel().showStatus(startedMsg);
            utils.updateCursor();
        }

        @Override
        public final void operationProgress(final Operation operation, final String progressText, final Object obj) {
            final Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationProgress(operation, progressText, obj);
                }
            };
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }

        /**
         * Only an OperationErrorHash payload is shown, as an error dialog; the progress text
         * itself is not displayed.
         */
        void relOperationProgress(final Operation operation, final String msg, final Object obj) {
            if (obj instanceof OperationErrorHash) {
                utils.displayError(obj.toString());
            }
            utils.updateCursor();
        }

        @Override
        public final void operationCompleted(final Operation operation, final Object obj) {
            // Removal happens on the calling thread before the Swing hop, so checks that run
            // meanwhile already see the operation gone.
            runningOperations.remove(operation);
            final Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationCompleted(operation, obj);
                }
            };
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }

        void relOperationCompleted(final Operation operation, final Object obj) {
        	if ( operation instanceof SoftwareInstallOperation) {
        		updateCommitProgressSet(operation);
        	}
        	addStatusMessage(completionMsg);
        	showToolFrameStatus(completionMsg);
        	utils.updateCursor();
        	view.getStatusPanel().showStatus(completionMsg);
        }
        
        /**
         * An empty AID marks an all-shelves install, as set in executeSoftwareInstall, so the
         * whole set is cleared; otherwise only that shelf's AID is removed.
         */
        private void updateCommitProgressSet(final Operation operation) {
        	if ( ((SoftwareInstallOperation) operation).getAID().equals(""))
        		softwareInstallinProgress.clear();
        	else 
        		softwareInstallinProgress.remove(((SoftwareInstallOperation) operation).getAID());  
        }

        @Override
        public final void operationFailed(final Operation operation, final OperationError operationError, final Object obj) {
            runningOperations.remove(operation);
            final Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationFailed(operation, operationError, obj);
                }
            };
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }

        /**
         * An OperationErrorHash payload takes precedence; operationError is shown only when the
         * payload is something else.
         */
        void relOperationFailed(final Operation operation, final OperationError operationError, final Object obj) {
        	addStatusMessage(failureMsg);
        	showToolFrameStatus(failureMsg);
        	view.getStatusPanel().showStatus(failureMsg);
            utils.updateCursor();
            if ( operation instanceof SoftwareInstallOperation) {
        		updateCommitProgressSet(operation);
        	}
            if (obj instanceof OperationErrorHash) {
                utils.displayError(obj.toString());
            }
            else if (operationError != null) {
                utils.displayError(operationError);
            }
        }

        @Override
        public final void operationCancelled(final Operation operation, final Object obj) {
            runningOperations.remove(operation);
            final Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationCancelled(operation, obj);
                }
            };
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }

        void relOperationCancelled(final Operation operation, final Object obj) {
            utils.updateCursor();
        }
    }

    /**
     * A null message is ignored; otherwise it goes to the view's log, building the view if needed.
     */
    private void addStatusMessage(final String msg) {
        if (msg == null) return;
        getViewInstance().addStatusMessage(msg);     
    }

    /**
     * While the log terminal is suspended, the raw message is buffered with a newline appended and
     * without the shelf prefix. Otherwise a leading newline is moved in front of the prefix:
     * shelfAid "SHELF-2" and msg "\nDone" give "\nSHELF-2: Done". Only the first character is
     * checked for a newline.
     */
    private void addStatusMessage(final String shelfAid, String msg) {
        if (msg == null) return;  
        if(!((SoftwareInstallView) getView()).getLogTerminal().suspended)
        {
        	if(shelfAid == null)
        	{
        		addStatusMessage(msg);
        		return;
        	}
            final String separator = ": ";
            final StringBuilder newMsg = new StringBuilder(shelfAid.length() + separator.length() + msg.length());
            String cr="";
            if(msg.indexOf("\n")==0)
            {
            	msg=msg.substring(1);
            	cr="\n";
            }
            // With bay IDs supported, the prefix is ne.appendBayId(shelfAid) in place of the bare
            // AID.
            if (ne.isBayIDSupported())  {            	
                newMsg.append(cr).append(ne.appendBayId(shelfAid)).append(separator).append(msg);
            }
            else {            	
                newMsg.append(cr).append(shelfAid).append(separator).append(msg);
            }
            addStatusMessage(newMsg.toString());
        }
        else
        {
        	((SoftwareInstallView) getView()).getLogTerminal().suspendData.add(msg+"\n");
        }     
    }
 
    /**
     * A change of selection redraws the whole view and puts the status text area back into the
     * scroll pane. Shelf session gain or loss re-evaluates the buttons. Shelf add, change and
     * removal are ignored.
     */
    private ShelfSelectorListenerI shelfSelectorListener = new ShelfSelectorListenerI(){

		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			updateView();
		    view.getStatusPanel().getScrollPane().setViewportView(view.getStatusPanel().getStatusTextArea());
		    view.getStatusPanel().getClearStatusButton().setEnabled(true);
			
		}

		public void shelfAdded(MemberShelf shelfAdded) {			
		}

		public void shelfChanged(MemberShelf shelf) {						
		}

		public void shelfRemoved(MemberShelf shelfRemoved) {		
		}

		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			reevaluateButtons();			
		}

		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			reevaluateButtons();			
		}    
    	
    };
    
    private class LoadModelListener implements ModelListenerI<ModelChangedEvent, LoadModel> {

        @Override
        public void modelChanged(final LoadModel notifyingModel, final ModelChangedEvent modelChangedEvent) {
            // Identity comparison: events from any other LoadModel instance are ignored.
            // modelRefreshed and modelError do not filter like this.
            if (notifyingModel != model) {
                return;
            }
          
            updateView();
            checkRunningOperations();
        }

        @Override
        public void modelDisposed(final LoadModel aModel, final Object obj) {
            // don't care
        }

        @Override
        public void modelRefreshed(final LoadModel aModel, final Object obj) {
            updateView();
            if (isApplicationVisible()) {
                // A String or OperationErrorHash payload signals a failed retrieval; any other
                // payload, null included, counts as success.
                if ((obj instanceof OperationErrorHash) || ( obj instanceof String)) {
                    utils.displayError(obj.toString());
                    view.getStatusPanel().showStatus("Retrieving software install data... failed. ");
                    showToolFrameStatus("Retrieving software install data... failed. ");
                }             
                else {                  
                	showToolFrameStatus("Retrieving software install data... done.");
                    view.getStatusPanel().showStatus("Retrieving software install data... done.");
                }
            }          
            checkRunningOperations();
        }

        @Override
        public void modelError(final LoadModel aModel, final Object obj) {
            updateView();
            if (isApplicationVisible()) {
                showToolFrameStatus("Retrieving software install data... failed. ");
                view.getStatusPanel().showStatus("Retrieving software install data... failed. ");
            }
            // The error dialog is shown even while the application is not visible; only the status
            // text depends on visibility.
            if (obj instanceof OperationErrorHash || obj instanceof String) {
                utils.displayError(obj.toString());
            }
        }
    }

	/**
	 * The list is cleared only when the model reports nothing in progress. The lock on the vector
	 * matches its GuardedBy annotation.
	 */
	private void checkRunningOperations() {

		if (!model.isAnythingInProgress()) {
			synchronized (runningOperations) {
				runningOperations.clear();
			}
		}
	}
	
	/**
	 * On top of the shared handling, a completed install triggers refresh so the shelves' new load
	 * data is fetched.
	 */
	private class SoftwareInstallOperationListener extends SoftwareInstallCommandListener {
		private SoftwareInstallOperationListener() {
			super(UpgradeResource.PERFORM_COMMIT, UpgradeResource.PERFORM_COMMIT_COMPLETED, UpgradeResource.STATUS_AREA_PERFORM_COMMIT_FAILED);
		}

		@Override
		void relOperationCompleted(final Operation operation, final Object obj) {
			super.relOperationCompleted(operation, obj);
			// Runs after the superclass has updated the in-progress set and the status messages.
			refresh();
		}
	}
	

    /**
     * The warning text depends on the provisioning code, and the install runs only if the user
     * answers yes. The dialog's parent is the tool frame, which is null when the application runs
     * in a tab.
     */
    private class SoftwareInstallButtonListener implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent event) {
            
        	boolean proceed = false;
         	String tl1provisioning= appliedProvisioning();
         	     	
        	if ((tl1provisioning != null) && (tl1provisioning.equals("COMMS"))) {
        		
        		proceed = utils.showConfirmationWarningDialogYesNo(softwareInstallToolFrame,
                        "This operation will take all traffic down and loss of provisioning. \n Are you sure you want to proceed with the operation ?");

        		
        	} else if ((tl1provisioning != null) && (tl1provisioning.equals("RELDB"))) {
        		
        		proceed = utils.showConfirmationWarningDialogYesNo(softwareInstallToolFrame,
                        "This operation will cause an extended traffic outage.  \n Are you sure you want to proceed with the operation ?");


        	} else {
        		
        		proceed = utils.showConfirmationWarningDialogYesNo(softwareInstallToolFrame,
                        "This operation will take all traffic down and loss of provisioning, including external access to the shelf. \n Are you sure you want to proceed with the operation ?");

        	}
           	

        	if(proceed) 
        		executeSoftwareInstall(tl1provisioning);
        }
    }
    
    /**
     * Maps the combo text to an operation code: "Preserve External Comms Access" gives "COMMS",
     * "Release Database" gives "RELDB", and anything else, null included, gives "NONE".
     */
    private String appliedProvisioning(){
    
    	String provisioning= (String)getViewInstance().getApplyProvisioningComboBox().getSelectedItem();
    	
    	if ((provisioning != null) && ( (provisioning.equals("Preserve External Comms Access")))) {
    		provisioning = "COMMS";
    	} else if ((provisioning != null) && ( (provisioning.equals("Release Database")))) {
    		provisioning = "RELDB";
    	} else provisioning = "NONE";
    	
    	return provisioning;
    }
    
     
    /**
     * The selected shelf's AID goes onto the operation. "ALL" or "SHELF-ALL", in any case, becomes
     * an empty AID. A null AID leaves the operation's AID as constructed.
     */
    private void executeSoftwareInstall(final String appliedProvisioning) 
    {
        final String releaseName = getViewInstance().getSoftwareInstallToReleaseName();
        final String shelfAid = view.getShelfSelector().getSelectedItem().getAID();             
        final SoftwareInstallOperation operation = new SoftwareInstallOperation(ne, releaseName, appliedProvisioning );
        
             
        if (shelfAid != null) {
            if (!shelfAid.equalsIgnoreCase("ALL") && !shelfAid.equalsIgnoreCase("SHELF-ALL")) {
                operation.setAID(shelfAid);
            }
            else {
            	operation.setAID("");// make AID empty so that TL1 command can be executed all Shelf.
            }
        }
        // Tells the operation how many shelf responses utils expects for the current selection.
        operation.setMaxExpectedRespondingShelves(utils.getExpectedResponseCount());
        // Added before execution so that completion or failure callbacks, which remove it, find it
        // in the list.
        runningOperations.add(operation);
        utils.executeOperation(operation);
    }
    
    
    /**
     * Any item event on the target-release combo re-applies isSoftwareInstallButtonEnable
     * directly, without the authorization, communication and retrieval checks in
     * reevaluateButtons.
     */
    protected class SoftwareInstallToComboActionListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
                        
        		view.enableSoftwareInstallButton(isSoftwareInstallButtonEnable());
                       
        }
    }
    
    /**
     * Same behaviour as the release combo listener, for the provisioning combo.
     */
    protected class AppliedProvisioningComboActionListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
                        
    		view.enableSoftwareInstallButton(isSoftwareInstallButtonEnable());
                       
        }
    }
    
    /**
     * Returns false when an install is in progress on the selection, when nothing is selected, or
     * on any exception. Otherwise it branches first on an "All" selection, decided by the NE's
     * release, and then on the selected shelf's release and sub-release against the target.
     * Example: a shelf running 12.80 with target digits "1272" gives major 12, sub 72; the button
     * is enabled when no upgrade failure is seen, some shelf holds the release, and provisioning
     * is not Release Database.
     */
    private boolean isSoftwareInstallButtonEnable()
    {
    
    	try {
    		boolean    softwareInstallButtonEnable = false;
			boolean    upgradeStateFailed = false;
    			
    		NEStage upgradeState=	view.getSelectedUpgradeState();
		
			if (upgradeState != null)
				upgradeStateFailed = "Upgrade Failed".equals(upgradeState);
	
			// Only a property equal to Boolean true counts; a missing property gives false.
			final Object tidcEnabled = ne.getProductProperty("TIDc");
			final boolean isTIDC = (tidcEnabled == null) ? false : tidcEnabled.equals(true);
		
			//get the current shelf
			currentShelf = view.getShelfSelector().getSelectedShelf();
		
			// Returning here skips the tooltip reset below, so an earlier tooltip stays on the
			// button.
			if ( isCurrentShelfSoftInstallInProgress()) 
				return false;
				
			final VikingRelease selectedRel = (VikingRelease) getViewInstance().getSoftwareInstallToComboBox().getSelectedItem();
		
			// The provisioning combo is dereferenced before the null check. A null selection
			// throws here and reaches the catch, which returns false.
			final String selectedProvisioning = getViewInstance().getApplyProvisioningComboBox().getSelectedItem().toString() ;
        
			if ((selectedRel == null) || (selectedProvisioning == null))
				return false;
			
			String selectedRelease = selectedRel.toString();
			
			// Characters 3 to 6 of the release name become the target release, split into
			// two-digit halves. Example: a name whose characters 3 to 6 are "1510" gives major 15
			// and sub 10. A name shorter than seven characters, or with non-digits there, throws
			// and lands in the catch below, which disables the button.
			String targetRel = selectedRelease.substring(3,7);
			int majorVersion = Integer.parseInt((targetRel.substring(0,2)));
			int subVersion= Integer.parseInt((targetRel.substring(2,4)));
			
			// Cleared before deciding, so only checkProvisioning can set a new tooltip in this
			// pass.
			view.getSoftwareInstallButton().setToolTipText(""); 
			
			boolean allSelected=false;
			// The "All" entry is recognised by its display text, ignoring case.
			if(currentShelf.toString().equalsIgnoreCase("All"))
            {
				allSelected=true;   
            }


			// With all shelves selected, the NE's own release decides the allowed targets. NE
			// 12.85 or later allows 12.80 or later, and NE 15.10 or later allows exactly 15.10.
			// Each also needs Release Database provisioning and checkProvisioning to pass for
			// every available shelf.
			if (allSelected == true)	{
				if (ne.getReleaseObject().getRelease() == 12 && ne.getReleaseObject().getSubRelease() >= 85) {
					if (majorVersion == 12 && subVersion >= 80) {
						if (selectedProvisioning.equals("Release Database"))
							softwareInstallButtonEnable = checkProvisioning();
						else
							softwareInstallButtonEnable = false;
					} else
						softwareInstallButtonEnable = false;
				} else if (ne.getReleaseObject().getRelease() == 15 && ne.getReleaseObject().getSubRelease() >= 10) {
					
					if (majorVersion == 15 && subVersion ==10) {
						if (selectedProvisioning.equals("Release Database"))
							softwareInstallButtonEnable = checkProvisioning();
						else
							softwareInstallButtonEnable = false;
					} else
						softwareInstallButtonEnable = false;
				} else if (ne.getReleaseObject().getRelease() == 16 && ne.getReleaseObject().getSubRelease() >= 0) {
					if ( (majorVersion == 15 && subVersion ==10) || (majorVersion == 16 && subVersion ==0))
					
						if (selectedProvisioning.equals("Release Database"))
							softwareInstallButtonEnable = checkProvisioning();
						else
							softwareInstallButtonEnable = false;
					} else
						softwareInstallButtonEnable = false; 
			}
		
			else if ((currentShelf.getRelease() == 12  && currentShelf.getSubRelease() < 80)||(currentShelf.getRelease() == 14) ||(currentShelf.getRelease() == 13) ) {
				// Shelves on 12.x below sub-release 80, or on release 13 or 14, cannot start an
				// install from here.
				softwareInstallButtonEnable = false;
				
			} else if ((currentShelf.getRelease() == 12 && currentShelf.getSubRelease() == 80) || (currentShelf.getRelease() == 15 && currentShelf.getSubRelease() == 0)) {
				if (isTIDC == true && (currentShelf.toString().equalsIgnoreCase("All"))) {
					softwareInstallButtonEnable = false;
				}
				// && binds tighter than ||, so this reads (12 and sub 72) or any 14.x target.
				if (majorVersion == 12 && subVersion == 72 || majorVersion == 14) {
					// On a multi-shelf TIDc system, primary or member shelves stay disabled for
					// these older targets.
					if (isMultiShelfTIDC() == true || currentShelf.toString().equalsIgnoreCase("All")) {
						if (currentShelf.isPrimaryShelf() || currentShelf.isMemberShelf())
							softwareInstallButtonEnable = false;
					} else if (!upgradeStateFailed && isReleasePresentOnShelf()) {
						// On a single shelf, any 14.x target is allowed, while 12.72 is allowed
						// only when provisioning is not Release Database.
						if (majorVersion == 14)
							softwareInstallButtonEnable = true;
						else if (selectedProvisioning.equals("Release Database") == false)
							softwareInstallButtonEnable = true;
					} else {
						softwareInstallButtonEnable = false;
					}
				} else if (majorVersion == 12 && subVersion == 80 || majorVersion == 15 && subVersion == 0) {
					// For 12.80 or 15.00 targets on a multi-shelf TIDc system, the shelf must be
					// primary or member, with no upgrade failure, the release present and Release
					// Database provisioning.
					if (isMultiShelfTIDC() == true || currentShelf.toString().equalsIgnoreCase("All")) {
						if ((currentShelf.isPrimaryShelf() || currentShelf.isMemberShelf())
								&& !upgradeStateFailed && isReleasePresentOnShelf() && selectedProvisioning.equals("Release Database")) {
							softwareInstallButtonEnable = true;
						}
					} else if (!upgradeStateFailed && isReleasePresentOnShelf()) {
						softwareInstallButtonEnable = true;
					} else {
						softwareInstallButtonEnable = false;
					}
				}
			} else if ((currentShelf.getRelease() == 12 && currentShelf.getSubRelease() >= 85)
					|| (currentShelf.getRelease() >= 15 && currentShelf.getSubRelease() >= 10)) {

				// The shelf's release must be at least the target major: a shelf on 15 may take 14
				// or 15, but not 16.
				if (currentShelf.getRelease() >= majorVersion) {
					
					// Older targets: a 14.10 target also needs checkProvisioning; other 14.x
					// targets are enabled outright when the other conditions hold.
					if (majorVersion == 12 && subVersion == 72 || majorVersion == 14) {
						if (isMultiShelfTIDC() == true || currentShelf.toString().equalsIgnoreCase("All")) {
							if ((currentShelf.isPrimaryShelf() || currentShelf.isMemberShelf())
									&& !upgradeStateFailed && isReleasePresentOnShelf()){
								if (majorVersion == 14){
									if (subVersion == 10) 
										softwareInstallButtonEnable = checkProvisioning();
									else
										softwareInstallButtonEnable = true;
								}
							}
						} else if (!upgradeStateFailed && isReleasePresentOnShelf()) {
							// On a single shelf, only 14.x targets with provisioning other than
							// Release Database are enabled here.
							if (selectedProvisioning.equals("Release Database") == false && majorVersion == 14){
								 if (subVersion == 10) 
									softwareInstallButtonEnable = checkProvisioning();
								 else 
									softwareInstallButtonEnable = true;
							}
						} else
							softwareInstallButtonEnable = false;
					} else if (majorVersion == 12 && subVersion >= 80 || majorVersion >= 15) {
						// Targets of 12.80 or later, or 15 or later, on a single non-multi-shelf
						// selection go through checkProvisioning, except 15.10 with Release
						// Database. A TIDc primary or member shelf goes through checkProvisioning
						// as well.
						if (isMultiShelfTIDC() == false && !currentShelf.toString().equalsIgnoreCase("All")
								&& !((majorVersion == 15 && subVersion ==10) && selectedProvisioning.equals("Release Database"))) {
							if (!upgradeStateFailed && isReleasePresentOnShelf() && (selectedProvisioning != null))
								softwareInstallButtonEnable = checkProvisioning();
						} else if ((currentShelf.isPrimaryShelf() || currentShelf.isMemberShelf()) && isTIDC == true) {

							softwareInstallButtonEnable = checkProvisioning();

						}
					}

				} else
					softwareInstallButtonEnable = false;

			}
			else if (currentShelf.getRelease() >= 16 && currentShelf.getSubRelease() >= 0) {
				// Shelves on 16 or later accept only 16.00 or 15.10 targets, subject to the same
				// shelf-type and provisioning checks.
				if ( (majorVersion == 16 && subVersion ==0) || (majorVersion == 15 && subVersion ==10)){
		
					if (isMultiShelfTIDC() == true || currentShelf.toString().equalsIgnoreCase("All")) {
				
						if ((currentShelf.isPrimaryShelf() || currentShelf.isMemberShelf()) && isTIDC == true) 
							softwareInstallButtonEnable = checkProvisioning();	
					} else if (!upgradeStateFailed && isReleasePresentOnShelf()) {
				
						if (selectedProvisioning != null) 
							softwareInstallButtonEnable = checkProvisioning();	
					} else
						softwareInstallButtonEnable = false;
				}	
			}
								
			return softwareInstallButtonEnable;
				
		} catch (Exception e) {
    		// Any exception during evaluation, such as a short release name or a null selection,
    		// leaves the button disabled.
    		return false;
    	}
    	
    }
    
    /**
     * Only Release Database provisioning is checked; other provisioning returns true. A
     * release-database entry matches when it contains the target release's full name as a
     * substring. Example: with "All" selected and shelves 1, 2 and 3 where shelf 2 lacks a match,
     * the scan stops at shelf 2, the tooltip names Shelf-2 and false is returned. If no shelves
     * are available, the tooltip names Shelf-0.
     */
    private boolean checkProvisioning()
    {
    	String tooltip = "";
    	int shelfWithError = 0;
    	boolean isReleaseDBPresent = false;
    	boolean softwareInstallButtonEnable = true;
    	
    	// Looked up for the current shelf number even in the "All" case, where the loop below
    	// replaces it for each shelf.
    	List<String> currentReleaseList= model.getReleaseDB( "SHELF-" + currentShelf.getShelfNumber());
    	
     	String selectedProvisioning = getViewInstance().getApplyProvisioningComboBox().getSelectedItem().toString() ;
     	
    	  VikingRelease selectedRel=(VikingRelease) getViewInstance().getSoftwareInstallToComboBox().getSelectedItem();       
          String targetRel = selectedRel.toString();
          
    	if (selectedProvisioning.equals("Release Database") ) {
    	     			
	    	if ( currentShelf.toString().equalsIgnoreCase("All")) {
				
	    		List<MemberShelf> shelfList =  model.getMemberShelfModel().getAvailable();
	    		
	    		for (MemberShelf shelf : shelfList)
	    		{
	    			// Reset for each shelf, so one shelf's match cannot carry over to the next.
	    			isReleaseDBPresent=false;
	    			currentReleaseList= model.getReleaseDB( "SHELF-" + shelf.getShelfNumber());
	    			
	    			if (currentReleaseList != null) {
	    				
						for (String relDB: currentReleaseList) {
							if (relDB.contains(targetRel)) {
								isReleaseDBPresent = true;
								break;
							}
						}
					}
	        
					if (isReleaseDBPresent == false) 
					{
						shelfWithError = shelf.getShelfNumber();
						break;
					}
				}
     			
	    	} else {
				// Check if release database contains the target release or not.
				
				shelfWithError = currentShelf.getShelfNumber();
				if (currentReleaseList != null) {
					
					for (String relDB: currentReleaseList) {
						if (relDB.contains(targetRel)) {
							isReleaseDBPresent = true;
							break;
						}
					}
				}
			}
	    		
			if (isReleaseDBPresent == false) {
				tooltip = "Target Release Database " + targetRel + " is not present on Shelf-" + shelfWithError;
				view.getSoftwareInstallButton().setToolTipText(tooltip);
	        	softwareInstallButtonEnable = false;
			}
    	}
    	return softwareInstallButtonEnable;
    }
    
    /**
     * True only when the TIDc property is Boolean true and the selector lists more than two
     * entries.
     */
    public boolean isMultiShelfTIDC() {
        final Object tidcEnabled = ne.getProductProperty("TIDc");
        if (tidcEnabled != null && tidcEnabled.equals(true)) {
            final int numberOfShelves = view.getShelfSelector().getAllShelves().size();
            if (numberOfShelves > 2) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Searches every shelf in the model, not only the selected one, comparing release names.
     */
    private boolean isReleasePresentOnShelf() {

    	try {
			final VikingRelease selectedRel = (VikingRelease) getViewInstance().getSoftwareInstallToComboBox().getSelectedItem();
			
	        boolean isReleasePresent = false;
	        
	        Collection<ShelfLoadData> shelfDataCopy = model.getData();    
	        Iterator<ShelfLoadData> shelfIterator = shelfDataCopy.iterator();
	        // Scanning stops at the first shelf that holds the release, so a match on an earlier
	        // shelf is kept even if a later shelf lacks the release.
	        while (!isReleasePresent && shelfIterator.hasNext()) {
	            final ShelfLoadData loadData = shelfIterator.next();
	            final VikingReleaseList releaseList = loadData.getReleaseList();
	            // Shelves without a release list are skipped.
	            if (releaseList == null) {
	                continue;
	            }
	            final Collection<VikingRelease> releases = releaseList.getDataCopy();
	            final Iterator<VikingRelease> releaseIterator = releases.iterator();
	            while (releaseIterator.hasNext()) {
	                VikingRelease release = releaseIterator.next();
	                if (release.getName().equals(selectedRel.getName())) {
	                    isReleasePresent = true;
	                    break;
	                }
	            }
	        }
	        return isReleasePresent;
    	} catch (Exception e) {
    		// Errors such as a null selection count as present, the opposite default to
    		// isSoftwareInstallButtonEnable.
    		return true;
    	}
		
	}
    
    /**
     * For one shelf, the state of the first data entry with a matching AID decides, and no match
     * gives false. For all shelves, any entry whose upgrade state is in progress gives true.
     */
    private boolean isCurrentShelfSoftInstallInProgress() {
    	
    	MemberShelf selectedShelf = getCurrentMemberShelf();
        if (selectedShelf == null) {
            return false;
        }
        
        if (!selectedShelf.isAllShelves()) {
          
            final Collection<ShelfLoadData> allShelvesData = model.getData();
            Iterator<ShelfLoadData> i = allShelvesData.iterator();
            while ( i.hasNext()) {
                ShelfLoadData data = i.next();
                if (data.getShelfAid().equals(selectedShelf.getAID())) {
                    return data.getUpgradeState().isInProgress();                    
                }              
            } 
            return false;
            
        } else {
        	final Collection<ShelfLoadData> allShelvesData = model.getData();
            Iterator<ShelfLoadData> i = allShelvesData.iterator();
            while ( i.hasNext()) {
            	ShelfLoadData data = i.next();
            	if (data != null  && data.getUpgradeState() != null) {
            		if (data.getUpgradeState().isInProgress()) 
            			return true;
                }                
            
            }
            return false;
        }

		
	}

	/**
	 * Supplies the map that cleanUp removes this controller from.
	 */
	public void setSoftwareControllerMap(ConcurrentHashMap<Viking, SoftwareInstallController> controllerMap) {
		softwareControllerMap  = controllerMap;
	    
	}

}
