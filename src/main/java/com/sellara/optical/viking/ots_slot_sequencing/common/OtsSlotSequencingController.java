package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;

import java.awt.event.ActionEvent;

/**
 * Defines API for getting and setting common instance fields and methods for
 * the OTS and TID slot sequencing apps.
 * This interface extends the appropriate interfaces to facilitate the 
 * separation of the Controller from the UI.
 */
public interface OtsSlotSequencingController extends Application, ClosableApp, 
    OTSParamResource, OtsSlotSequencingResourceAdapter, OtsSlotSequencingParamResource,
    ShelfSelectorListenerI, ModelListenerI {

    /**
     * Handles the execution of the refresh request command. 
     * @param anEvent The button event.
     */
    void handleRefresh(ActionEvent anEvent);

    /** Method that sets the table data on the App table. */
    void setTableData();

    /**
     * Gets the model.
     * @return the model
     */
    OtsSlotSequencingModel getTopoSlotModel();

    /**
     * @param aBoolean boolean used to set busy or not.
     */
    void setBusy(boolean aBoolean);

    /**
     * Returns the title of the slot sequencing application.
     * @return the title of the slot sequencing application.
     */
    String getTitle();

    /**
     * Returns the table showing the shelf-level summary.
     */
    SMTable getSummaryTable();

    /**
     * @param startedBySiteOtsTopoApp
     *            the startedBySiteOtsTopoApp to set
     */
    void setStartedBySiteOtsApp(boolean startedBySiteOtsTopoApp);

    /**
     * @return the seqModelPopulated
     */
    boolean isSeqModelPopulated();

    /**
     * 
     * @param ctag -- anchor id.
     * @return if slot configuration is set on anchor equipment, return true that means slot configuration can be used.
     */
	boolean isDerivedSlotCfgMode(VikingId ctag);

	/**
	 * Updates anchor equipment in the slot sequencing list for both TID and OTS apps. 
	 */
	void updateTidSequenceAnchorEquipment();
}
