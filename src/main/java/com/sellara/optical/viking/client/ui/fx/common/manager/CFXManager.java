package com.sellara.optical.viking.client.ui.fx.common.manager;

import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;
import com.sellara.optical.viking.client.ui.fx.common.tree.XFXTreePane;

import javafx.geometry.Orientation;
import javafx.scene.control.SplitPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;

/**
 * A view of one NE: its tool bar on top, then its explorer tree beside the pane the subclass
 * shows, and below them the pane of the details of the selection, which the subclass sets in
 * paneFacility while it creates its pane.
 *
 * @param <T> the items of the explorer tree
 */
public abstract class CFXManager<T> extends BorderPane {

    protected CNE ne;
    protected CShelf shelf;
    protected CFXToolBar toolBar;
    protected XFXTreePane<T> treePane;
    protected SplitPane splitPane;
    protected SplitPane splitPaneFacility;
    protected Pane paneFacility;

    /**
     * Sets the context first, then creates the tool bar, the tree and the right pane; a subclass's
     * setContext runs while they do not exist yet.
     */
    protected CFXManager(CNE ne, CShelf shelf) {
        // This runs before any create method, so those methods can read ne and shelf.
        setContext(ne, shelf);
        toolBar = createToolBar();
        treePane = createTreePane();
        // createRightPane may set paneFacility, so it must run before the check below.
        splitPane = new SplitPane(treePane, createRightPane());
        // The tree takes the leftmost tenth of the width.
        splitPane.setDividerPosition(0, 0.1);
        splitPaneFacility = new SplitPane(splitPane);
        splitPaneFacility.setOrientation(Orientation.VERTICAL);
        // Without a facility pane, the vertical split holds only the main split.
        if (paneFacility != null) {
            splitPaneFacility.getItems().add(paneFacility);
            // The main split keeps the top 70% of the height.
            splitPaneFacility.setDividerPositions(0.7);
        }
        setTop(toolBar);
        setCenter(splitPaneFacility);
    }

    public void setContext(CNE ne, CShelf shelf) {
        this.ne = ne;
        this.shelf = shelf;
    }

    public abstract CFXToolBar createToolBar();

    public abstract XFXTreePane<T> createTreePane();

    public abstract Pane createRightPane();

    public CFXToolBar getToolBar() {
        return toolBar;
    }

    public XFXTreePane<T> getTreePane() {
        return treePane;
    }

    /** Takes the panes out of the view; the subclass then releases what it created. */
    public void cleanUp() {
        setTop(null);
        setCenter(null);
        paneFacility = null;
    }
}
