/*
 * Drives the SPLI info screen: it builds the view and model, tracks which member shelf the screen
 * shows, and reacts to shelf selection, shelf session changes, and refresh and delete clicks. A
 * refresh runs a multiple-operation wrapping the SPLI retrieval, and RetrieveSPLI hands its parsed
 * rows back through updateSPLIView and refreshPanel. A delete asks for confirmation and passes the
 * current shelf to the model. handleTL1Complete refreshes on success or reports the error. The
 * controller also registers for REPT DBCHG events keyed on DLT-SPLI, and currentShelf is the
 * shared state that retrievals and deletes target.
 */
package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.infoscreen.GeneralMultipleOperation;
import com.jalnovel.optical.viking.infoscreen.NodeInfoAdapter;
import com.jalnovel.optical.viking.infoscreen.NodeInfoController;
import com.jalnovel.optical.viking.infoscreen.spli.delegate.SPLIEventDelegate;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.TL1CommandListener;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.FormatTL1Date;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class SPLIController implements TL1CommandListener, NodeInfoAdapter
{
    private ResourceAdapter spliNib =
            new ResourceAdapter("infoscreen.spli.general", this.getClass().getClassLoader());
    SPLIView spliView;

    private static final String EVENT_CODE = "REPT DBCHG";
    private static final String[] spliKeys =
    { "DLT-SPLI" };
    private CommandListenerI refreshOpListener;

    private NodeInfoController appController;
    private SPLIModel spliModel;
    private ShelfSelector shelfSelector;
    private MemberShelf currentShelf; // Shelf associated with the SPLI info
    private ShelfSelectorListener shelfSelectorListener = new ShelfSelectorListener();
    private boolean buttonOverallEnable = true; // To decide on the delete
                                                // button enable/disable

    public SPLIController(NodeInfoController niCntrl)
    {
        appController = niCntrl;
        // The view is built first because the shelf selector, and the delete and refresh buttons
        // that the listeners below attach to, all come from it.
        spliView = new SPLIView(appController.getProduct());
        shelfSelector = spliView.getShelfSelectorPanel().getShelfSelector();
        shelfSelector.registerChanges();
        addShelfSelectionListener();
        addDeleteButtonListener();
        spliModel = new SPLIModel(appController.getProduct());
        addRefreshButtonListener();

        VikingShelfModel vikShelfModel = (VikingShelfModel) appController.getProduct().getShelfModel();

        // Subscribes to REPT DBCHG autonomous events for SPLIEventDelegate, using the criteria
        // built in getRequestCriteria.
        vikShelfModel.getAutoEventHandler().registerForEvents(SPLIEventDelegate.class,
                getRequestCriteria());
        // Set last, so the screen starts on whatever shelf the selector already shows.
        // RetrieveSPLI reads this value to set its AID.
        currentShelf = (MemberShelf) shelfSelector.getSelectedItem(); // initial

    }

    /**
     * Keeps currentShelf and the table in step with the shelf selector; added, removed and changed
     * shelves are ignored.
     */
    protected class ShelfSelectorListener implements ShelfSelectorListenerI
    {

        public void shelfAdded(MemberShelf shelfAdded)
        {
        }

        public void shelfRemoved(MemberShelf shelfRemoved)
        {
        }

        public void shelfLOA(MemberShelfSessionChanged sessionChange)
        {
            // Only a session change for the shown shelf matters. The table is cleared by passing
            // null, which leaves zero rows and so disables delete. currentShelf then takes the
            // event's shelf object, which compares equal to the old one.
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf()))
            {
                getSPLIView().getTableModel().refresh(null);
                handleDeleteButtonState();
                currentShelf = sessionChange.getMemberShelf();
            }
        }

        public void shelfGOA(MemberShelfSessionChanged sessionChange)
        {
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf()))
            {
                // For the shown shelf, retrieves its SPLI data again before taking the event's
                // shelf object.
                refresh();
                currentShelf = sessionChange.getMemberShelf();
            }
        }

        public void shelfChanged(MemberShelf shelf)
        {

        }

        public void selectedShelfChanged(MemberShelf newlySelectedShelf)
        {
            // A null selection is ignored and the previous shelf is kept.
            if (newlySelectedShelf != null)
            {
                currentShelf = newlySelectedShelf;
                refresh();
            }

        }

    } // end of class: ShelfSelectorListener

    public MemberShelf getCurrentShelf()
    {
        return currentShelf;
    }

    public void addShelfSelectionListener()
    {
        shelfSelector.addListener(shelfSelectorListener);
    } // end of addShelfSelectionListener()

    public void addRefreshButtonListener()
    {
        // Called once from the constructor; each further call would attach one more listener.
        spliView.getRefreshObject().addActionListener(getRefreshListener());
    }

    public ActionListener getRefreshListener()
    {
        return (new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // The busy indicator is turned off again by the refresh operation listener when
                // the operation ends.
                appController.showActivity(true);
                refresh();
            }
        });
    }

    public void handleDelete()
    {
        Object[] oOptions = Options.OK_CANCEL;
        // The dialog title gets the product id as context only when there is an app controller.
        String id = appController != null ? appController.getProduct().getId() : null;
        String title =
                WidgetUtilities.getDialogTitleWithContext(spliNib
                        .getStringSafely("Infoscr.Button.DELETE"), id);

        // The warning dialog offers OK_CANCEL and defaults to its second option.
        Object oResult =
                OptionDialog.showWarning(Context.getFrame(appController), title, spliNib
                        .getStringSafely("InfoScr.warning.Del.SPLI")
                        + "\n\n", oOptions, oOptions[1]);

        // Cancel or a closed dialog aborts; any other result counts as OK.
        if (oResult == Options.cancel || oResult == "CLOSED")
            return;

        // Do the delete

        appController.showActivity(true);

        // Passes this controller, which is a TL1CommandListener, together with the shelf the
        // screen currently shows.
        spliModel.deleteSPLI(this, currentShelf);

    } // end of handleDelete

    public void addDeleteButtonListener()
    {
        spliView.getDeleteButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                handleDelete();
            } // end of actionPerformed
        }); // end of ActionListener for DeleteButton

    } // end of addDeleteButtonListener()

    public SPLIView getSPLIView()
    {
        // Recreates the view lazily if the field is null.
        if (spliView == null)
            spliView = new SPLIView(appController.getProduct());

        return spliView;
    } // end of getSPLIView()

    public void updateSPLIView(List<ArrayList<String>> spliTableData)
    {
        // The table model keeps the given list itself, and then the delete button is re-evaluated
        // for the new row count.
        getSPLIView().getTableModel().refresh(spliTableData);
        handleDeleteButtonState();
    }

    protected void refreshPanel(String timeStamp)
    {
        // timeStamp is the TL1 response date and time, converted to a date for the refresh panel.
        getSPLIView().getRefreshObject().setDate(FormatTL1Date.formatToDate(timeStamp));
    }

    protected void setRefreshPanelEnabled(boolean state)
    {
        getSPLIView().getRefreshObject().setEnabled(state);
    }

    public void handleTL1Complete(TL1CommandResult result)
    {
        String sDisplayError;

        // On success the controller only runs a fresh retrieval; it does not edit the table
        // directly.
        if (result.mbSuccess)
        {
            refresh();
        }
        else
        {
            // The error text is chosen in priority order: flow control, then timeout, then the
            // node's own error. The node's error is translated by the product's handleError, and
            // the raw text is used when that returns null.
            if (result.mbFlowControlled)
            {
                sDisplayError = nib.getStringSafely("InfoScr.flowControlled");
            }
            else if (result.mbTimeOut)
            {
                sDisplayError = nib.getStringSafely("InfoScr.timeout");
            }
            // error from node
            else
            {
                sDisplayError = appController.getProduct().handleError(result.msErrorText);

                if (sDisplayError == null)
                {
                    sDisplayError = result.msErrorText;
                } // end of if (sDisplayError == null)

            }
            appController.showError(sDisplayError);
        } // end of if (result.mbSuccess)

        // Runs after both success and failure, so the button state and busy indicator are put back
        // either way.
        handleDeleteButtonState();
        appController.showActivity(false);

    } // end of handleTL1Complete

    public void setDeleteButtonState(boolean state)
    {
        getSPLIView().getDeleteButton().setEnabled(state);

    } // end of setDeleteButtonState()

    /**
     * Delete is enabled only when a security object exists, it is not read-only,
     * buttonOverallEnable is set and the table has at least one row. A null security object, or
     * null or empty data, disables it. For example, a read-write user with 2 rows gets an enabled
     * button, and after a shelfLOA clear the same user gets a disabled one.
     */
    public void handleDeleteButtonState()
    {
        List<ArrayList<String>> tableData = getSPLIView().getTableModel().getData();
        boolean buttonOpEnable = false;
        if (appController.getSecurity() != null)
        {
            buttonOpEnable = !appController.getSecurity().isReadOnly() && buttonOverallEnable;

        }

        boolean hasRows = false;
        if (tableData != null)
        {
            hasRows = tableData.size() > 0;
        }

        if (buttonOpEnable && (hasRows))
            setDeleteButtonState(true);
        else
            setDeleteButtonState(false);

    } // end of handleDeleteButtonState()

    public void refresh()
    {
        // Each refresh builds a new multiple-operation holding a single RefreshSPLIOperation, both
        // labelled with the same retrieval text.
        GeneralMultipleOperation refresh =
                new GeneralMultipleOperation(appController.getProduct(), nib
                        .getStringSafely("InfoScr.SPLI.RtrvOp"));

        RefreshSPLIOperation refreshSPLI =
                new RefreshSPLIOperation(appController.getProduct(), this, nib
                        .getStringSafely("InfoScr.SPLI.RtrvOp"));

        // The one cached listener is attached to each new operation. It detaches itself on cancel,
        // completion or failure, so re-adding it per refresh does not leave it on finished
        // operations.
        refresh.add(getRefreshOpListener());
        refresh.addOperation(refreshSPLI);

        refresh.execute();
    }

    /**
     * Routes REPT DBCHG events with the key DLT-SPLI to this controller as caller, to be parsed
     * with DBCHGEventParser.
     */
    private EventRequestCriteria getRequestCriteria()
    {
        // for event handling
        EventRequestCriteria criteria = new EventRequestCriteria();
        criteria.setReptType(EVENT_CODE);
        criteria.setKeys(spliKeys);
        criteria.setCaller(this);
        criteria.setParser(DBCHGEventParser.class);
        return criteria;
    }

    private CommandListenerI getRefreshOpListener()
    {
        // Built once and reused across every refresh.
        if (refreshOpListener == null)
        {
            refreshOpListener = new CommandListenerI()
            {
                public void operationCancelled(Operation aOperation, Object aObj)
                {
                    // Each end state detaches the listener and clears the busy indicator. Only
                    // completion posts a done status, and only failure shows an error.
                    aOperation.remove(this);
                    appController.showActivity(false);
                } // operationCancelled

                public void operationCompleted(Operation aOperation, Object aObj)
                {
                    aOperation.remove(this);
                    appController.showActivity(false);
                    appController.showStatus(NodeInfoAdapter.nib.getStringSafely("InfoScr.RtrvSPLI")
                            + NodeInfoAdapter.nib.getStringSafely("InfoScr.Done"));
                } // operationCompleted

                public void operationFailed(Operation aOperation, OperationError aOperationError,
                        Object aObj)
                {
                    aOperation.remove(this);
                    appController.showActivity(false);
                    appController.showError(aOperation.toString());
                }

                public void operationProgress(Operation aOperation, String aProgressText,
                        Object aObj)
                {
                } // end of operationProgress

                public void operationStarted(Operation aOperation, Object aObj)
                {
                    // Start only posts a status; the listener stays attached until an end state.
                    appController.showStatus(NodeInfoAdapter.nib.getStringSafely("InfoScr.RtrvSPLI"));
                } // end of operationStarted
            }; // end of new CommandListener()
        } // end of if (refreshOpListener == null)

        return refreshOpListener;
    }

}
