package com.sellara.optical.viking.client.ui.fx.common.table;

import com.sellara.optical.viking.client.model.common.CContainer;
import com.sellara.optical.viking.client.model.common.CElement;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * 
 * Class for Table Views
 * <p>
 * This class implements a table view showing the elements of a
 * {@link CContainer} with the default columns.
 * 
 */
public class CFXTableViewElements extends CFXTableView<CElement> {
	public CFXTableViewElements() {
		this(null);
	}

	public CFXTableViewElements(CElement element) {
		setTableColumnValues(element);
	}

	/**
	 * This method sets the elements of the given container as rows of the table
	 * and adds the default columns. For other elements the table is left
	 * without columns.
	 * 
	 * @param element
	 */
	@Override
	public void setTableColumnValues(CElement element) {
		// Columns are always cleared; a non-container element leaves no columns and keeps the
		// previous items.
		getColumns().clear();
		if (element instanceof CContainer) {
			CContainer container = (CContainer) element;
			// Lists the container's elements as passed with the argument false, copied into a new
			// list that backs the table.
			ObservableList<CElement> observableList = FXCollections.observableArrayList(container.getElements(false));
			setItems(observableList);
			getColumns().addAll(CFXTableColumn.getDefaultTableColumns());
		}
	}
}
