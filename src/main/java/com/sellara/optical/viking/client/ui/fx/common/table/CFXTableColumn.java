package com.sellara.optical.viking.client.ui.fx.common.table;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.ui.fx.common.CFXCleanable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * 
 * Class Table Columns
 * <p>
 * This class represents a generic table column for the subclasses of
 * {@link CFXTableView}.
 * <p>
 * A column is defined by a key, which is a property of {@link CElement} and
 * represents the data for this table cell and a label to display the content of
 * the column.
 * <p>
 * The static map mapTableColumns holds the columns per class of
 * {@link CElement}; {@link #getTableColumns(Class)} returns null for classes
 * without an entry.
 */
public class CFXTableColumn<T, S> extends TableColumn<CElement, Object> implements CFXCleanable {
	/**
	 * Shared by all instances: the same column objects are handed out for a class, so a column
	 * listed here can sit in only one table at a time.
	 */
	protected static HashMap<Class<? extends CElement>, List<CFXTableColumn<CElement, Object>>> mapTableColumns = new HashMap<>();

	static {
		ArrayList<CFXTableColumn<CElement, Object>> list;
		mapTableColumns.put(CNE.class, list = new ArrayList<>());
		list.add(new CFXTableColumn<>("Key"));
		list.add(new CFXTableColumn<>("AID"));
		list.add(new CFXTableColumn<>("Name"));
		list.add(new CFXTableColumn<>("Type"));

		mapTableColumns.put(CShelf.class, list = new ArrayList<>());
		list.add(new CFXTableColumn<>("Key"));
		list.add(new CFXTableColumn<>("AID"));
		list.add(new CFXTableColumn<>("Name"));
		list.add(new CFXTableColumn<>("Type"));

		mapTableColumns.put(CCircuitPack.class, list = new ArrayList<>());
		list.add(new CFXTableColumn<>("Key"));
		list.add(new CFXTableColumn<>("AID"));
		list.add(new CFXTableColumn<>("Name"));
		list.add(new CFXTableColumn<>("Type"));
	}

	protected String key;

	public CFXTableColumn(String key) {
		this(key, key);
	}

	/**
	 * The label is the header text and the key selects the value; the one-argument constructor
	 * uses the key for both.
	 */
	public CFXTableColumn(String label, String key) {
		super(label);
		this.key = key;
		setCellValueFactory(new Callback<TableColumn.CellDataFeatures<CElement, Object>, ObservableValue<Object>>() {
			@Override
			public ObservableValue<Object> call(CellDataFeatures<CElement, Object> param) {
				// "Key" is served from the element's own key rather than from its property map.
				if ("Key".equals(getKey())) {
					return new ReadOnlyObjectWrapper<Object>(param.getValue().getKey());
				}
				if ("State".equals(getKey())) {
					System.out.println();
				}
				// Any other key is looked up as an element property; a missing property yields a
				// null cell.
				return new ReadOnlyObjectWrapper<Object>(param.getValue().getProperty(getKey()));
			}
		});
	}

	public String getKey() {
		return key;
	}

	@Override
	public void cleanUp() {
		// Clearing the factory releases the callback, which refers back to this column.
		setCellValueFactory(null);
	}

	/**
	 * Returns null for a null class and for any class without an entry; it does not fall back to
	 * the default columns.
	 */
	public static List<CFXTableColumn<CElement, Object>> getTableColumns(Class<? extends CElement> klass) {
		List<CFXTableColumn<CElement, Object>> tableColumns = null;
		if (klass != null) {
			tableColumns = mapTableColumns.get(klass);
		}
		return tableColumns;
	}

	/**
	 * Builds new column objects on every call, so each table gets its own instances.
	 */
	public static List<CFXTableColumn<CElement, Object>> getDefaultTableColumns() {
		List<CFXTableColumn<CElement, Object>> tableColumns = new ArrayList<>();
		tableColumns.add(new CFXTableColumn<>("Key"));
		tableColumns.add(new CFXTableColumn<>("AID"));
		tableColumns.add(new CFXTableColumn<>("Name"));
		tableColumns.add(new CFXTableColumn<>("Type"));
		return tableColumns;
	}
}
