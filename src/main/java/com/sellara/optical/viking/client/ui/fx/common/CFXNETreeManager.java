package com.sellara.optical.viking.client.ui.fx.common;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXTableViewAlarms;
import com.sellara.optical.viking.client.ui.fx.common.inventory.CFXTableViewInventory;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVNE;
import com.sellara.optical.viking.client.ui.fx.common.status.CFXStatusBar;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTablePane;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableTabPane;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXUtilTable;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXTreePane;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXTreeView;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXUtilTree;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Orientation;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TreeItem;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;

/**
 * This is the main layout for the Tree managers (shelf/Card)
 * <p>
 * It has a splitPane in the center with a tree in the left and tables (in tabs) on the right<br>
 * Up top is a toolbar that allows you to choose the shelf to view<br>
 * On the bottom is a statusbar<br>
 */
public class CFXNETreeManager extends BorderPane implements CFXCleanable
{
	/**
	 * The network element we are manager the tree for
	 */
	protected CNE ne;

	/**
	 * A toolbar which allows you to select the shelf
	 */
	protected CFXToolBar toolBar;

	/**
	 * The tree on the left
	 */
	protected CFXTreePane treePane;

	/**
	 * The splitPane
	 */
	protected SplitPane splitPane;

	/**
	 * Contains tabs for elements, inventory, alarms, and SLV
	 */
	protected TabPane tabPane;

	/**
	 * Tab for a another table of tables
	 */
	protected Tab tabElements;
	
	protected CFXTableTabPane tableTabPane;
	
	/**
	 * Tab for inventory
	 */
	protected Tab tabInventory;

	/**
	 * Table view for inventory
	 */
	protected CFXTablePane tablePaneInventory;

	/**
	 * Tab for alarms
	 */
	protected Tab tabAlarms;

	/**
	 * Table view for alarms
	 */
	protected CFXTablePane tablePaneAlarms;

	/**
	 * Tab for SLV view
	 */
	protected Tab tabSlv;

	/**
	 * Node/Shelf Face View
	 */
	protected CFXSLVNE nodeSlv;

	/**
	 * Bottom status bar
	 */
	protected CFXStatusBar statusBar;

	protected EventHandler<ActionEvent> eventHandlerRefresh;


	public CFXNETreeManager (
			CNE ne
			)
	{
		// Save the NE
		this.ne = ne;

		// Create a toolbar, which lets you choose which shelf
		toolBar = createToolBar (ne);
		setTop (toolBar);

		// Create the splitPane with the tree on the left and tables on the right
		splitPane = new SplitPane();
		splitPane.setOrientation(Orientation.HORIZONTAL);
		// The divider starts at 10% of the width, leaving most of the space for the tabs.
		splitPane.setDividerPositions(0.10);

		splitPane.getItems().add (treePane = new CFXTreePane (createTreeView (ne)));

		// Create the tab pane with tabs containing elements, inventory, alarms and SLV
		splitPane.getItems().add (tabPane = new TabPane());

		tabPane.getTabs().add (tabElements = new Tab ("Elements"));
		// Built directly rather than through createTableTabPane, so overriding that method has no
		// effect here.
		tabElements.setContent (tableTabPane= new CFXTableTabPane());
		
		tabPane.getTabs().add (tabInventory = new Tab("Inventory"));
		tabInventory.setContent ( tablePaneInventory = new CFXTablePane(createTableViewInventory()) );

		tabPane.getTabs().add (tabAlarms = new Tab("Alarms"));
		tabAlarms.setContent ( tablePaneAlarms = new CFXTablePane(createTableViewAlarms(), "Alarms") );

		// Slot view
		tabPane.getTabs().add (tabSlv = new Tab ("SLV"));
		nodeSlv = new CFXSLVNE(ne);
		tabSlv.setContent (nodeSlv.getPane());

		setCenter (splitPane);

		// Create the statusbar at the bottom
		statusBar = new CFXStatusBar(ne);
		setBottom (statusBar);

		// Add an event listener to the combo box to update this view
		toolBar.getShelfCB().valueProperty().addListener(new ChangeListener<CWrapper>()
		{
			@Override
			public void changed (
					ObservableValue<? extends CWrapper> o,
					CWrapper wrapperOld,
					CWrapper wrapperNew
					)
			{
				// If 'All' is selected then restore the tree to its initial state
				if ("All".equals (wrapperNew.toString()))
				{
					// Re-initialized the tree view with the NE;
					treePane.getTreeView().initialize (CFXNETreeManager.this.ne);
					
					// Nothing to relate to the SLV view, as every thing is relevant
					nodeSlv.setShelf (null);
				}
				else
				{
					// Find the shelf that has been selected
					CElement selection = CFXNETreeManager.this.ne.findElementWithKey (wrapperNew.getElement().getKey());
					
					// Render our tree with the shelf
					treePane.getTreeView().initialize (selection);
					
					// Set shelf for shelf view
					nodeSlv.setShelf (selection instanceof CShelf ? (CShelf)selection : null);
				}
			}
		});

		// Add an event listener to the tree to update this view
		treePane.getTreeView().getSelectionModel().selectedItemProperty().addListener(new ChangeListener<TreeItem<CWrapper>>()
		{
			@Override
			public void changed (
					ObservableValue<? extends TreeItem<CWrapper>> observable,
					TreeItem<CWrapper> oldValue,
					TreeItem<CWrapper> newValue
					)
			{
				// Get the model object that was selected in the tree
				CElement element = newValue != null ? newValue.getValue().getElement() : null;

				// Pass the selected model object to the inventory table to create content
				tablePaneInventory.getTableViewInventory().setTableColumnValues (element);

				// Initialize the table with the selected filter
				CFXUtilTable.setTableViewFilter (tablePaneInventory.getTableView(), tablePaneInventory.getTableView().getItems(), tablePaneInventory.getTableFilter(), tablePaneInventory, tablePaneInventory.getTableStatus());

				// Auto-size the column widths
				tablePaneInventory.getTableView().autosize();
				
				// Pass the selected model object to the alarms table to create content
				tablePaneAlarms.getTableViewAlarms().setTableColumnValues (element);

				// Initialize the table with the selected filter
				CFXUtilTable.setTableViewFilter (tablePaneAlarms.getTableView(), tablePaneAlarms.getTableView().getItems(), tablePaneAlarms.getTableFilter(), tablePaneAlarms, tablePaneAlarms.getTableStatus());

				// Auto-size the column widths
				tablePaneAlarms.getTableView().autosize();
			}
		});

		// Add a filter listener to apply the filter to the tree
		treePane.getTreeFilter().setOnKeyReleased (new EventHandler<KeyEvent>()
		{
			@Override public void handle(KeyEvent ke)
			{
				// Get the current root of the tree
				TreeItem<CWrapper> rootItem = treePane.getTreeView().getRoot();

				// Re-initlize the tree with the original data
				treePane.getTreeView().initialize (rootItem.getValue());

				// Filter the newly constructed tree
				CFXUtilTree.filterTreeItems (treePane.getTreeFilter().getText(), treePane.getTreeView().getRoot());

				// Set all the tree items to expanded
				CFXUtilTree.setTreeItemExpanded (treePane.getTreeView().getRoot(), true);
			}
		});
	}

	public CFXToolBar createToolBar (
			CNE ne
			)
	{
		// Assumes the NE holds at least one shelf; with none, get(0) throws. The cast requires
		// that shelf to be a CNEContainer.
		return new CFXToolBar ((CNEContainer)ne.getElements(CShelf.class, true).get(0), CFXToolBar.SelectorType.SHELF);
	}

	public CFXTreeView createTreeView (
			CNE ne
			)
	{
		return new CFXTreeView (ne);
	}
	
	public CFXTableTabPane createTableTabPane ()
	{
		return new CFXTableTabPane();
	}

	public CFXTableView createTableViewInventory ()
	{
		return new CFXTableViewInventory();
	}

	public CFXTableView createTableViewAlarms ()
	{
		return new CFXTableViewAlarms();
	}

	public CFXStatusBar createStatusBar (
			CNE ne
			)
	{
		return new CFXStatusBar(ne);
	}
	
	@Override
	public void cleanUp()
	{
		// Each child that holds resources is cleaned up in turn; the tables and tab pane have no
		// cleanUp.
		toolBar.cleanUp();
		treePane.cleanUp();
		nodeSlv.cleanUp();
		statusBar.cleanUp();
	}

}
