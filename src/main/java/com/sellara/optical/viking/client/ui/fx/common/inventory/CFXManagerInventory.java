/*
 * Lays out an inventory screen for a network element container. A toolbar with a shelf selector
 * sits on top, a filterable table of the container's circuit packs in the middle, and a status bar
 * below. The one-argument constructor builds these parts in that order through overridable factory
 * methods, wires listeners, then loads data with setInventory. setInventory needs tableView and
 * tablePane to be set already. The no-argument constructor creates none of the parts.
 */
package com.sellara.optical.viking.client.ui.fx.common.inventory;

import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.status.CFXStatusBar;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTablePane;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXUtilTable;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.layout.BorderPane;

public class CFXManagerInventory extends BorderPane {

	protected CNEContainer neContainer;
	protected CFXToolBar toolBar;
	protected CFXTableViewInventory tableView;
	protected CFXTablePane tablePane;
	protected CFXStatusBar statusBar;

	public CFXManagerInventory() {
		super();
	}

	/**
	 * Subclasses can override the create methods to swap parts. These methods run during this
	 * constructor, before any subclass field initializers.
	 */
	public CFXManagerInventory(final CNEContainer neContainer) {

		//
		// Create a new ToolBar
		//
		this.toolBar = createToolBar(neContainer);
		this.setTop(toolBar);
		//
		// Create a new TablePane and populate it with a TableView
		//
		this.tableView = createTableView();
		// The pane wraps the table and provides the filter and status that setInventory passes on.
		this.tablePane = new CFXTablePane(tableView);
		this.setCenter(tablePane);
		//
		// Create a new StatusBar
		//
		this.statusBar = createStatusBar(neContainer);
		this.setBottom(statusBar);
		//
		// Add listeners to the toolbar and the status bar
		//
		toolBar.getShelfCB().valueProperty().addListener(new ChangeListener<CWrapper>() {
			@Override public void changed(ObservableValue<? extends CWrapper > ov, CWrapper  oldValue, CWrapper  newValue) {
			}
		});
		statusBar.getStatusBT().setOnAction(new EventHandler<ActionEvent>() {
			@Override  public void handle(ActionEvent event) {
				System.err.println("Refresh button not yet implemented!!!");
			}
		});
		//
		// Load the inventory
		//
		setInventory(neContainer);
	}

	public void setInventory(final CNEContainer neContainer) {
		// Rows are reloaded before the filter is set up, so the filter works on the current item
		// list.
		tableView.setTableColumnValues(neContainer);
		CFXUtilTable.setTableViewFilter(tableView, tableView.getItems(),
				tablePane.getTableFilter(), tablePane, tablePane.getTableStatus());
	}
	public CFXToolBar createToolBar(final CNEContainer neContainer) {
		return new CFXToolBar(neContainer, CFXToolBar.SelectorType.SHELF);
	}
	public CFXTableViewInventory createTableView() {
		return new CFXTableViewInventory();
	}
	public CFXStatusBar createStatusBar(final CNEContainer neContainer) {
		return new CFXStatusBar(neContainer);
	}
}
