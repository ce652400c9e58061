package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CShelf;

import javafx.scene.layout.VBox;

/**
 * The pane holding the slots of a shelf or sub-shelf drawn top to bottom, one after the other.
 */
public class CFXSLVHolderVertical extends VBox {

    private CShelf shelf;

    /**
     * This leaves the shelf null, so getShelf then returns null.
     */
    public CFXSLVHolderVertical() {
    }

    public CFXSLVHolderVertical(CShelf shelf) {
        this.shelf = shelf;
    }

    public CShelf getShelf() {
        return shelf;
    }
}
