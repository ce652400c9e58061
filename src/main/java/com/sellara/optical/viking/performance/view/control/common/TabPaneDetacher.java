/*
 * Moves a tab's content into a separate window when a tab drag ends outside its pane, and puts it
 * back when that window is hidden. makeTabsDetachable records the selected tab when a drag starts,
 * and dropTab acts on the mouse release. The tracked list keeps the pane's tab order, and reattach
 * uses it to find where a returning tab goes. The detached map links each moved tab to its window
 * until reattach removes it.
 */
package com.sellara.optical.viking.performance.view.control.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

/**
 * Lets the user drag a tab out of a tab pane into a window of its own; closing the window puts
 * the tab back at its place. Only the tabs handed to updateTabPaneDetacher that have content can
 * be dragged out.
 */
public class TabPaneDetacher {

    private final List<Tab> tabs = new ArrayList<>();

    private final Map<Tab, Stage> detached = new HashMap<>();

    private TabPane tabPane;

    private Tab draggedTab;

    private boolean alwaysOnTop;

    private TabPaneDetacher() {
    }

    public static TabPaneDetacher create() {
        return new TabPaneDetacher();
    }

    public TabPaneDetacher alwaysOnTop(boolean onTop) {
        alwaysOnTop = onTop;
        return this;
    }

    public TabPaneDetacher makeTabsDetachable(TabPane pane) {
        tabPane = pane;
        pane.setOnDragDetected(event -> draggedTab = pane.getSelectionModel().getSelectedItem());
        pane.setOnMouseReleased(this::dropTab);
        return this;
    }

    /** Tracks the given tabs, in the order of the pane, or stops tracking them. */
    public void updateTabPaneDetacher(List<Tab> changed, boolean add) {
        for (Tab tab : changed) {
            tabs.remove(tab);
            if (add) {
                tabs.add(tab);
            }
        }
        if (tabPane != null) {
            // Tabs that are not in the pane, such as detached ones, get Integer.MAX_VALUE in
            // index, so they sort to the end.
            tabs.sort((first, second) -> Integer.compare(index(first), index(second)));
        }
    }

    private int index(Tab tab) {
        int index = tabPane.getTabs().indexOf(tab);
        return index < 0 ? Integer.MAX_VALUE : index;
    }

    private void dropTab(MouseEvent event) {
        Tab tab = draggedTab;
        draggedTab = null;
        Bounds bounds = tabPane.localToScreen(tabPane.getBoundsInLocal());
        // A drop counts only outside the pane's screen bounds. Bounds are null when the pane is
        // not on screen.
        if (tab == null || !tabs.contains(tab) || tab.getContent() == null || bounds == null
                || bounds.contains(event.getScreenX(), event.getScreenY())) {
            return;
        }
        Node content = tab.getContent();
        // The node is cleared from the tab first because a node can have only one parent, and it
        // goes into the new scene next.
        tab.setContent(null);
        tabPane.getTabs().remove(tab);
        Stage stage = new Stage();
        stage.setTitle(tab.getText());
        stage.setAlwaysOnTop(alwaysOnTop);
        stage.setScene(new Scene(new BorderPane(content)));
        stage.setX(event.getScreenX());
        stage.setY(event.getScreenY());
        stage.setOnHidden(hidden -> reattach(tab, content));
        detached.put(tab, stage);
        stage.show();
    }

    private void reattach(Tab tab, Node content) {
        // This ignores a tab that is no longer in the map, so hiding a window a second time does
        // nothing.
        if (detached.remove(tab) == null) {
            return;
        }
        ((BorderPane) content.getParent()).setCenter(null);
        tab.setContent(content);
        // The tab goes after the tracked tabs before it that are still in the pane. With tracked
        // A, B, C, B returning and the pane holding A and C, position is 1, which puts B between A
        // and C.
        int position = 0;
        for (Tab tracked : tabs) {
            if (tracked == tab) {
                break;
            }
            if (tabPane.getTabs().contains(tracked)) {
                position++;
            }
        }
        tabPane.getTabs().add(Math.min(position, tabPane.getTabs().size()), tab);
        tabPane.getSelectionModel().select(tab);
    }

    /** Closes the windows of detached tabs, which returns the tabs, and stops tracking. */
    public void clean() {
        // This loops over a copy because each window's hide handler removes its entry from
        // detached.
        for (Stage stage : new ArrayList<>(detached.values())) {
            stage.close();
        }
        if (tabPane != null) {
            tabPane.setOnDragDetected(null);
            tabPane.setOnMouseReleased(null);
        }
        tabs.clear();
        tabPane = null;
    }
}
