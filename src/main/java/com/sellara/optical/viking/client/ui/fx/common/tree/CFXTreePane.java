/*
 * Puts a filter text field in a padded top bar above a tree view and limits the tree to single
 * selection; cleanUp passes on to the tree view.
 */
package com.sellara.optical.viking.client.ui.fx.common.tree;

import com.sellara.optical.viking.client.ui.fx.common.CFXCleanable;

import javafx.geometry.Insets;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

public class CFXTreePane extends BorderPane implements CFXCleanable
{
    protected BorderPane topPane;
    protected TextField treeFilter;
    protected CFXTreeView treeView;

    public CFXTreePane()
    {
        // The default tree view is built from a null element.
        this(new CFXTreeView());
    }

    public CFXTreePane(CFXTreeView treeView)
    {
        setTop(topPane = new BorderPane());
        topPane.setPadding(new Insets(10, 10, 10, 10));

        // This class attaches no listener to the filter field; callers reach it through
        // getTreeFilter.
        topPane.setLeft(treeFilter = new TextField());

        this.treeView = treeView;
        setCenter(treeView);
        treeView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
    }

    public TextField getTreeFilter()
    {
        return treeFilter;
    }

    public CFXTreeView getTreeView()
    {
        return treeView;
    }

    @Override
    public void cleanUp()
    {
        treeView.cleanUp();
    }
}
