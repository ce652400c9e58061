package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CShelf;

import javafx.scene.layout.HBox;

/**
 * The pane holding the slots of a shelf or sub-shelf drawn left to right, one after the other.
 */
public class CFXSLVHolderHorizontal extends HBox {

    private CShelf shelf;

    /**
     * This leaves the shelf null, so getShelf then returns null.
     */
    public CFXSLVHolderHorizontal() {
    }

    public CFXSLVHolderHorizontal(CShelf shelf) {
        this.shelf = shelf;
    }

    public CShelf getShelf() {
        return shelf;
    }
}
