package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.ots_slot_sequencing.client.PhotonicConfMgmtViewImpl;
import com.google.inject.ImplementedBy;
import com.jalnovel.common.widgets.JRefreshPanel;

import javax.swing.JPanel;

/**
 * The main view of the photonic configuration management application: the OTS sequencing tab and
 * the TID sequencing tab under a refresh panel.
 */
@ImplementedBy(PhotonicConfMgmtViewImpl.class)
public interface PhotonicConfMgmtView extends OtsSlotSequencingResourceAdapter {

    /**
     * Extending the resource adapter gives implementations the bundle constants without a prefix;
     * Guice supplies PhotonicConfMgmtViewImpl by default.
     */
    JPanel getView();

    JRefreshPanel getRefreshPanel();

    OtsSlotSequencingView getOtsSeqTabView();

    TidSlotSequencingView getTidSeqTabView();
}
