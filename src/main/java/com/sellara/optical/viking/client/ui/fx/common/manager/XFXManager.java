/*
 * Lays out a horizontal split, with a tree pane on the left and a right pane beside it, as the top
 * half of a vertical split whose bottom is a facility pane; the whole is placed in the center. The
 * constructor calls createTreePane and createRightPane, so subclass overrides run before the
 * subclass's own fields are initialized. A key-released handler on the tree's filter field filters
 * and expands the tree on each keystroke, and cleanUp detaches it.
 */
package com.sellara.optical.viking.client.ui.fx.common.manager;

import com.sellara.optical.viking.client.ui.fx.common.XFXCleanable;
import com.sellara.optical.viking.client.ui.fx.common.XFXView;
import com.sellara.optical.viking.client.ui.fx.common.tree.XFXTreePane;
import com.sellara.optical.viking.client.ui.fx.common.tree.XFXTreeUtil;

import javafx.event.EventHandler;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TreeItem;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;

public class XFXManager<T> extends BorderPane implements XFXCleanable {
	protected SplitPane splitPane;
	protected SplitPane splitPaneFacility;
	protected EventHandler<MouseEvent> splitPaneListener;
	protected XFXTreePane<T> treePane;
	protected EventHandler<KeyEvent> treePaneFilterListener;

	protected Pane pane;
	protected Pane paneFacility;

	public XFXManager() {
		// If no context class loader is set -> use the JavaFX one
		try {
			// Only fills in a missing context class loader; an existing one is left untouched.
			if (Thread.currentThread().getContextClassLoader() == null) {
				Thread.currentThread().setContextClassLoader(BorderPane.class.getClassLoader());
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		// Split Pane
		this.splitPane = new SplitPane();
		this.splitPane.setOrientation(Orientation.HORIZONTAL);
		// A position of 0.1 gives the tree about 10% of the width.
		this.splitPane.setDividerPosition(0, 0.1);
		SplitPane.setResizableWithParent(this.splitPane, false);
		// The base createTreePane returns null, so a subclass must return a real pane, because
		// treePane is used below to install the filter handler.
		this.splitPane.getItems().addAll(new Node[] { treePane = createTreePane(),
				pane = createRightPane() });
		SplitPane.setResizableWithParent(this.treePane, false);

		// Split Pane Facility
		this.splitPaneFacility = new SplitPane();
		this.splitPaneFacility.setOrientation(Orientation.VERTICAL);
		// A position of 0.7 gives the tree and right-pane split about 70% of the height.
		this.splitPaneFacility.setDividerPositions(new double[] { 0.7D });
		// paneFacility is created here, unless a subclass has set it earlier, so that the bottom
		// item is never null.
		if (paneFacility == null) {
			paneFacility = new Pane();
		}
		this.splitPaneFacility.getItems().addAll(new Node[] { this.splitPane, paneFacility });
		SplitPane.setResizableWithParent(paneFacility, false);
		this.setCenter(this.splitPaneFacility);

		// Create listener
		treePane.getTreeFilter().setOnKeyReleased(treePaneFilterListener = new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				final TreeItem<T> rootItem = treePane.getTreeView().getRoot();

				if (rootItem != null) {
					treePane.getTreeView().initialize(rootItem.getValue());
					// The root is read again after initialize, not taken from rootItem, so
					// filtering and expanding act on whatever root initialize leaves in place.
					XFXTreeUtil.filterTreeItems(treePane.getTreeFilter().getText(), treePane.getTreeView().getRoot());
					XFXTreeUtil.setTreeItemExpanded(treePane.getTreeView().getRoot(), true);
				}
			}
		});
	}

	public XFXTreePane<T> createTreePane() {
		return null;
	}

	public XFXTreePane<T> getTreePane() {
		return this.treePane;
	}

	public Pane createRightPane() {
		return new XFXView();
	}

	public Pane getRightPane() {
		return this.pane;
	}

	public Pane getBottomPane() {
		return this.paneFacility;
	}

	@Override
	public void cleanUp() {
		// Removes only the handler set in the constructor; the treePaneFilterListener field still
		// holds it.
		this.treePane.getTreeFilter().setOnKeyReleased(null);
	}
}
