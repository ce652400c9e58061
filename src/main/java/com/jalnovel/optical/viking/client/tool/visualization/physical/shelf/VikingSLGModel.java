/*
 * Adds to the generic SLG model a DsmModelManager reference, which stays null until
 * setDsmModelManager stores one.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.slg.model.GenSLGModel;

public class VikingSLGModel extends GenSLGModel {
    private DsmModelManager modelManager;

    public VikingSLGModel() {
    }
    public DsmModelManager getDsmModelManager() {
        return modelManager;
    }
    public void setDsmModelManager(DsmModelManager newModelManager) {
        modelManager = newModelManager;
    }
    
}
