package com.jalnovel.optical.viking.shelflevelview;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import javax.swing.JComponent;

/**
 * An application shown in the shelf level view: it gives the details panel of the selected
 * module and the heads-up text of the view.
 */
public interface ShelfLevelViewApplicationI {

    /**
     * Called with the id of the selected module.
     */
    JComponent getDetailPanel(GenericModuleId context);

    String[] getHudText();
}
