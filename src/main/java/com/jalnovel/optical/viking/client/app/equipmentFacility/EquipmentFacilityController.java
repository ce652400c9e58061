package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;

import javax.swing.SwingUtilities;

/**
 * Base of the Equipment &amp; Facility application controllers. It is the application the facility
 * controllers report to: it shows their status and errors, and it receives the results of the
 * equipment and facility requests the data model sends to the NE, handing each facility result to
 * the facility controller that asked for it.
 * <p>
 * One facility controller is active at a time, the one for the selected equipment.
 */
public abstract class EquipmentFacilityController
        implements Application, EquipmentFacilityControllerI, EquipFacApplicationContext, EquipFacResourcesI {

    /** The session of the NE being managed. */
    protected final Viking viking;

    /** What the user may do; read-only users may not add, edit or delete. */
    public final Security security;

    /** The data model of the equipment and facilities; set once, by the constructor or the subclass. */
    protected EquipmentFacilityModelI eqpFacModel;

    /** The facility controller of the selected equipment, or null when nothing is selected. */
    protected FacilityControllerI facilityController;

    protected EquipmentFacilityController(Viking viking, EquipmentFacilityModelI eqpFacModel, Security security) {
        this.viking = viking;
        this.eqpFacModel = eqpFacModel;
        this.security = security;
    }

    public Viking getVikingModel() {
        return viking;
    }

    public EquipmentFacilityModelI getEqpFacModel() {
        return eqpFacModel;
    }

    /**
     * Sets the data model when it could not be built before this controller (the model reports to
     * the controller, so a subclass may create it after calling the constructor).
     */
    protected void setEqpFacModel(EquipmentFacilityModelI eqpFacModel) {
        this.eqpFacModel = eqpFacModel;
    }

    @Override
    public Security getSecurity() {
        return security;
    }

    public FacilityControllerI getFacilityController() {
        return facilityController;
    }

    /**
     * Makes the given controller the active one: the previous one is deactivated, the new one is
     * activated. The same controller is left as it is.
     */
    public void setFacilityController(FacilityControllerI controller) {
        // Returning here keeps the same controller from being deactivated and activated again on a
        // repeated selection.
        if (controller == facilityController) {
            return;
        }
        // A null controller is allowed: clearing the selection only deactivates the previous one.
        if (facilityController != null) {
            facilityController.deactivate();
        }
        facilityController = controller;
        if (facilityController != null) {
            facilityController.activate();
        }
    }

    /**
     * Runs the task on the event dispatch thread: the data model reports from its command threads.
     */
    protected static void onEventThread(Runnable task) {
        // On the event thread the task runs at once, before this method returns; from any other
        // thread it is queued behind pending events.
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeLater(task);
        }
    }

    /**
     * Ends the status shown for a request; a failed request also shows its error.
     */
    protected void requestDone(boolean completed, Object result, String errorTitle) {
        // The status and activity end even when the request failed, so the window is not left
        // busy.
        showStatusComplete();
        showActivity(false);
        if (!completed) {
            // The result of a failed request is the error shown; displayError shows nothing for an
            // empty one.
            displayError(errorTitle, result);
        }
    }

    @Override
    public void postModelRefreshed(final boolean success, final Object result) {
        onEventThread(new Runnable() {
            public void run() {
                requestDone(success, result, ERROR_TITLE);
                // The views update with the result whether or not the refresh succeeded.
                update(result);
            }
        });
    }

    @Override
    public void postAddFacility(final FacilityControllerI facController, final boolean completed, final Object result) {
        onEventThread(new Runnable() {
            public void run() {
                // Facility results clear only the status line; the activity is left for the
                // facility controller to end.
                showStatusComplete();
                // With no controller to hand the result to, only the status is cleared.
                if (facController != null) {
                    facController.postAddFacility(completed, result);
                }
            }
        });
    }

    @Override
    public void postAddChildFacility(final FacilityControllerI facController, final boolean completed,
            final Object result) {
        onEventThread(new Runnable() {
            public void run() {
                showStatusComplete();
                if (facController != null) {
                    facController.postAddChildFacility(completed, result);
                }
            }
        });
    }

    @Override
    public void postEditFacility(final FacilityControllerI facController, final boolean completed, final Object result) {
        onEventThread(new Runnable() {
            public void run() {
                showStatusComplete();
                if (facController != null) {
                    facController.postEditFacility(completed, result);
                }
            }
        });
    }

    @Override
    public void postDeleteFacility(final FacilityControllerI facController, final boolean completed,
            final Object result) {
        onEventThread(new Runnable() {
            public void run() {
                showStatusComplete();
                // Unlike the other facility results, a delete stops the activity, which
                // deleteFacilityInProgress started.
                showActivity(false);
                if (facController != null) {
                    facController.postDeleteFacility(completed, result);
                }
            }
        });
    }

    @Override
    public void postOperateFacility(final FacilityControllerI facController, final boolean completed,
            final Object result) {
        onEventThread(new Runnable() {
            public void run() {
                showStatusComplete();
                if (facController != null) {
                    facController.postOperateFacility(completed, result);
                }
            }
        });
    }

    @Override
    public void postReleaseFacility(final FacilityControllerI facController, final boolean completed,
            final Object result) {
        onEventThread(new Runnable() {
            public void run() {
                showStatusComplete();
                if (facController != null) {
                    facController.postReleaseFacility(completed, result);
                }
            }
        });
    }

    /**
     * A delete of several facilities is under way: the activity shows until the delete is posted.
     */
    @Override
    public void deleteFacilityInProgress(final FacilityControllerI fc) {
        onEventThread(new Runnable() {
            public void run() {
                showActivity(true);
                // Only FacilityControllerAdapter controllers are told of the delete; others see
                // just the activity.
                if (fc instanceof FacilityControllerAdapter) {
                    ((FacilityControllerAdapter) fc).deleteFacilityInProgress();
                }
            }
        });
    }

    @Override
    public void updateBulkOperationDialog(final FacilityControllerI facController, final boolean init,
            final boolean completed, final Object result, final Object facilityOperation) {
        onEventThread(new Runnable() {
            public void run() {
                // Bulk progress reaches only FacilityControllerAdapter controllers; for any other
                // controller it is dropped.
                if (facController instanceof FacilityControllerAdapter) {
                    ((FacilityControllerAdapter) facController).updateBulkOperationProgressDialog(init, completed,
                            result, facilityOperation);
                }
            }
        });
    }

    @Override
    public void postAddEquipment(final boolean completed, final Object result) {
        onEventThread(new Runnable() {
            public void run() {
                // Equipment results end the status and activity here, as no facility controller
                // takes part.
                requestDone(completed, result, ERROR_TITLE);
                update(result);
            }
        });
    }

    @Override
    public void postEditEquipment(final boolean completed, final Object result) {
        onEventThread(new Runnable() {
            public void run() {
                requestDone(completed, result, ERROR_TITLE);
                update(result);
            }
        });
    }

    @Override
    public void postDeleteEquipment(final boolean completed, final Object result) {
        onEventThread(new Runnable() {
            public void run() {
                requestDone(completed, result, ERROR_TITLE);
                update(result);
            }
        });
    }

    /**
     * The equipment or facilities changed (a refresh, a request that completed, or an NE report):
     * the views show the data again.
     */
    @Override
    public abstract void update(Object state);

    // EquipFacApplicationContext: the status line and activity of the application window.

    @Override
    public void showStatus(String text) {
        Context.showStatus(this, text);
    }

    @Override
    public void showStatusComplete() {
        // An empty text clears the status line.
        Context.showStatus(this, "");
    }

    @Override
    public void showActivity(boolean active) {
        Context.showActivity(this, active);
    }

    /**
     * Shows the error of a request in a warning dialog; an empty error shows nothing.
     */
    @Override
    public void displayError(String title, Object error) {
        // A null or blank error shows no dialog, so such a failure leaves only the cleared status.
        if (error == null || error.toString().trim().isEmpty()) {
            return;
        }
        // The dialog belongs to this application's frame and offers only OK.
        WarningDialog dialog = new WarningDialog(Context.getFrame(this), title, error.toString(),
                new Object[] { Options.ok }, null);
        dialog.setVisible(true);
    }
}
