package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CShelf;

import javafx.scene.layout.Pane;

/**
 * The pane holding the slots of a shelf or sub-shelf drawn top to bottom; each slot panel places itself.
 */
public class CFXSLVHolderVertical extends Pane {

    private CShelf shelf;

    public CFXSLVHolderVertical() {
    }

    public CFXSLVHolderVertical(CShelf shelf) {
        this.shelf = shelf;
    }

    public CShelf getShelf() {
        return shelf;
    }
}
