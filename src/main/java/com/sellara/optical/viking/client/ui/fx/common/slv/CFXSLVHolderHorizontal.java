package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CShelf;

import javafx.scene.layout.Pane;

/**
 * The pane holding the slots of a shelf or sub-shelf drawn left to right; each slot panel places itself.
 */
public class CFXSLVHolderHorizontal extends Pane {

    private CShelf shelf;

    public CFXSLVHolderHorizontal() {
    }

    public CFXSLVHolderHorizontal(CShelf shelf) {
        this.shelf = shelf;
    }

    public CShelf getShelf() {
        return shelf;
    }
}
