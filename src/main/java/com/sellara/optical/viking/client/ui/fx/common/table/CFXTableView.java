package com.sellara.optical.viking.client.ui.fx.common.table;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.ui.fx.common.CFXCleanable;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltipManager;
import com.sellara.optical.viking.client.ui.fx.common.CFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * 
 * Class for Table Views
 * <p>
 * This class is the base table view for elements. A right click shows the
 * context menu of the focused element.
 * 
 */
public class CFXTableView<T extends CElement> extends TableView<T> implements CFXCleanable {
	protected static HashMap<Class<? extends CElement>, CFXContextMenu> map = new HashMap<>();
	protected ContextMenu contextMenu;
	protected CFXTooltipManager tooltipManager;

	public CFXTableView() {
		setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);
		setTableMenuButtonVisible(true);
		getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
		// A primary click closes and forgets an open menu; a secondary click opens the menu of the
		// focused row, which may differ from the row under the pointer.
		setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent me) {
				if (MouseButton.PRIMARY == me.getButton()) {
					if ((contextMenu != null) && contextMenu.isShowing()) {
						contextMenu.hide();
						contextMenu = null;
					}
				}
				if (MouseButton.SECONDARY == me.getButton()) {
					if ((contextMenu != null) && contextMenu.isShowing()) {
						contextMenu.hide();
					}
					CElement element = getFocusModel().getFocusedItem();
					// This local shadows the field, so a menu shown here is never stored in it and
					// the primary-click branch cannot hide it.
					CFXContextMenu contextMenu = CFXContextMenu.getContextMenu(element);
					// Elements without a context menu get none, and the click is ignored.
					if (contextMenu == null) {
						return;
					}
					contextMenu.show((Node) me.getSource(), me.getScreenX(), me.getScreenY());
				}
			}
		});
	}

	/**
	 * @param key
	 * @return the {@link CFXTableColumn} with the given key, or null
	 */
	public CFXTableColumn<T, ?> getTableColumn(String key) {
		// Only CFXTableColumn entries are searched; the first column with a matching key wins.
		if ((key == null) || key.isEmpty()) {
			return null;
		}
		for (TableColumn<T, ?> column : getColumns()) {
			if (column instanceof CFXTableColumn<?, ?>) {
				CFXTableColumn<T, ?> columnCfx = (CFXTableColumn<T, ?>) column;
				if (key.equals(columnCfx.getKey())) {
					return columnCfx;
				}
			}
		}
		return null;
	}

	public void setTableColumnValues() {
		getColumns().clear();
	}

	public void setTableColumnValues(CElement element) {
		getColumns().clear();
	}

	/**
	 * This method replaces all rows (elements) of the table and refreshes the
	 * sort order and the display of the columns.
	 * 
	 * @param elements
	 */
	public void setRows(List<T> elements) {
		// Items are cleared even for a null list, so null empties the table.
		getItems().clear();
		if (elements != null) {
			getItems().addAll(FXCollections.observableArrayList(elements));
			// The first column is cast to CFXTableColumn below, so every first column must be of
			// that type or the cast fails.
			if (!getColumns().isEmpty() && getColumns().get(0) != null) {
				// re-apply the sort order to the new rows
				ArrayList<TableColumn<T, ?>> sortOrder = new ArrayList<>(getSortOrder());
				getSortOrder().clear();
				getSortOrder().addAll(sortOrder);
				// toggle the first column's visibility to force a redraw
				boolean visible = ((CFXTableColumn<?, ?>) getColumns().get(0)).isVisible();
				((CFXTableColumn<?, ?>) getColumns().get(0)).setVisible(!visible);
				((CFXTableColumn<?, ?>) getColumns().get(0)).setVisible(visible);
			}
		}
	}

	@Override
	public void cleanUp() {
		// Columns are cleaned before the list is cleared, since they are no longer reachable
		// afterwards.
		for (TableColumn<T, ?> column : getColumns()) {
			if (column instanceof CFXCleanable) {
				((CFXCleanable) column).cleanUp();
			}
		}
		CFXUtil.clearUserDataInMap(this);
		getColumns().clear();
		setOnMouseClicked(null);
	}
}
