package com.sellara.optical.viking.client.ui.fx.common.tree;

import com.sellara.optical.viking.client.ui.fx.common.XFXCleanable;

import javafx.scene.control.TreeView;

/**
 * A tree of the items of a manager, built again from its root value.
 */
public abstract class XFXTreeView<T> extends TreeView<T> implements XFXCleanable {

    /**
     * Builds the tree under the value.
     */
    public abstract void initialize(T value);

    @Override
    public void cleanUp() {
        // This drops the click handler, so an overriding cleanUp should still call it.
        setOnMouseClicked(null);
    }
}
