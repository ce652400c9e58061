package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.tnui.app.alarms.AlarmCountsMediator;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.product.ProductI;

import net.jcip.annotations.GuardedBy;

/**
 * This class allows controllers to manage communication between the different panels.
 * 
 */
public class VikingAlarmCountsMediator extends AlarmCountsMediator
{
    
    /** the model the alarm counts panel is attached to */
    public VikingNECountsModel neCountsModel;

    /** the model the alarm counts panel is attached to */
    public VikingCircuitPackCountsModel cpCountsModel;

    /**
     * Synchronization condition
     */
    @GuardedBy("this")
    private boolean isController = false;

    /** member shelf model and listener waiting for it to be populated, if any */
    private MemberShelfModel pendingMemberModel;
    private ModelListenerI<MemberShelfModelChanged, MemberShelfModel> pendingListener;

    public VikingAlarmCountsMediator(ProductI product)
    {
        super(product);
    }

    /**
     * Cleans up the connection to the counts panel.
     */
    @Override
    public void clear()
    {
        if (dataModel != null)
        {
            ((VikingAlarmsModel)dataModel).registerForAutoEvents(false);
        }
        super.clear();
    }

    /**
     * returns the model for the Circuit Count Panel.
     * 
     * @return The circuit pack counts model.
     */
    public VikingCircuitPackCountsModel getCPCountsModel()
    {
        if (cpCountsModel == null)
        {
            // The counts model shares the data model created by getDataModel, which may create it
            // on this call.
            cpCountsModel = new VikingCircuitPackCountsModel(getDataModel());
        }
        return cpCountsModel;
    }

    /**
     * returns the data model to the controller to allow for synchronization
     * 
     * @return The data model
     */
    @Override
    public AlarmsModel getDataModel()
    {
        if (dataModel == null)
        {
            // The model is created lazily and kept, so every counts model and controller sees the
            // same instance.
            dataModel = new VikingAlarmsModel(this);
        }
        return dataModel;
    }

    /**
     * returns the model for the NE Counts panel.
     * @return The NE counts model.
     */
    public VikingNECountsModel getNECountsModel()
    {
        if (neCountsModel == null)
        {
            neCountsModel = new VikingNECountsModel(getDataModel(),getProduct());
        }
        return neCountsModel;
    }

    /**
     * Synchronized because the deferred listener reads this flag later, possibly on another
     * thread.
     */
    synchronized boolean isController()
    {
        return isController;
    }

    synchronized void setController(boolean isForController)
    {
        isController = isForController;
    }

    @Override
    public void initialize(boolean controller)
    {
        // The flag is stored first so that deferred initialization uses the value requested here.
        setController(controller);
        MemberShelfModel memberModel = getShelfModel().getMemberShelfModel();
        // Superclass initialization and event registration wait until member shelves are known,
        // since alarms are mapped to shelves.
        if (memberModel.isPopulated())
        {
            super.initialize(isController());
            // Setting auto event registration to true
            // after the active view component is initialized 
            registerForAutoEvents(true);
        }
        else
        {
            // defer initialization until the member shelf model is populated
            pendingMemberModel = memberModel;
            pendingListener = new ModelListenerI<MemberShelfModelChanged, MemberShelfModel>()
            {

                @Override
                public void modelChanged(MemberShelfModel model, MemberShelfModelChanged obj)
                {
                   // Nothing for now, as this will not have any impact on active alarms ....
                }

                @Override
                public void modelDisposed(MemberShelfModel model, Object obj)
                {
                    // The listener removes itself on disposal and starts nothing, so
                    // initialization never happens for a disposed model.
                    model.removeModelListener(this);
                }

                @Override
                public void modelRefreshed(MemberShelfModel model, Object obj)
                {
                    // The listener is removed before initializing, so a later refresh cannot
                    // initialize or register a second time.
                    model.removeModelListener(this);
                    VikingAlarmCountsMediator.super.initialize(isController());
                    registerForAutoEvents(true);
                }

                @Override
                public void modelError(MemberShelfModel model, Object obj)
                {
                    model.removeModelListener(this);
                    // An error still completes initialization, so the alarm views are not left
                    // uninitialized.
                    VikingAlarmCountsMediator.super.initialize(isController());
                    registerForAutoEvents(true);
                }
            };
            memberModel.addModelListener(pendingListener);
        }
    }

    /**
     * Add or remove this as a listener for alarm events.
     * 
     * @param registerFlag
     *            true to register,false to remove as a listener
     */
    public void registerForAutoEvents(boolean registerFlag)
    {
        ((VikingAlarmsModel)getDataModel()).registerForAutoEvents(registerFlag);
    }

    @Override
    public void cleanUp()
    {
        if (pendingListener != null)
        {
            pendingMemberModel.removeModelListener(pendingListener);
            pendingListener = null;
            pendingMemberModel = null;
        }
        super.cleanUp();
        if (dataModel != null)
        {
            // The time and event list are cleared before clear(), which unregisters auto events;
            // dataModel itself is kept for reuse.
            dataModel.setLastUpdateTime(null);
            dataModel.getEventList().clear();
        }
        clear();
    }

    public ShelfModel getShelfModel()
    {
        // This cast assumes the product is always a Viking.
        return (ShelfModel)((Viking)getProduct()).getShelfModel();
    }
}
