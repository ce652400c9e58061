/*
 * Lays out a tree view with a padded filter text field above it and forces single selection on the
 * tree. Callers reach both parts through the getters, and clean-up is passed to the tree view.
 */
package com.sellara.optical.viking.client.ui.fx.common.tree;

import com.sellara.optical.viking.client.ui.fx.common.XFXCleanable;

import javafx.geometry.Insets;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

/**
 * A tree with a filter field above it.
 */
public class XFXTreePane<T> extends BorderPane implements XFXCleanable {

    protected final BorderPane topPane = new BorderPane();
    protected final TextField treeFilter = new TextField();
    protected final XFXTreeView<T> treeView;

    public XFXTreePane(XFXTreeView<T> treeView) {
        setTop(topPane);
        // Ten pixels of padding on each side keep the filter field off the pane's edges.
        topPane.setPadding(new Insets(10, 10, 10, 10));
        topPane.setLeft(treeFilter);
        this.treeView = treeView;
        setCenter(treeView);
        treeView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
    }

    public TextField getTreeFilter() {
        return treeFilter;
    }

    public XFXTreeView<T> getTreeView() {
        return treeView;
    }

    @Override
    public void cleanUp() {
        // The tree view's cleanUp clears its mouse-click handler.
        treeView.cleanUp();
    }
}
