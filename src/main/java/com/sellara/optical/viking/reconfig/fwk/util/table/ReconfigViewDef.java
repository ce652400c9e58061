package com.sellara.optical.viking.reconfig.fwk.util.table;

import com.jalnovel.common.widgets.smtable.TableColumnSortInfo;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.smtable.TableViewDefinitionListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;

/**
 * Base view definition. Subclasses fill columns; the table allows single selection and sorts every
 * column ascending by default.
 */
public abstract class ReconfigViewDef implements ReconfigViewDefInterface {
	
	protected boolean isTableSortable = false;

	/**
     * List of column names, their qualities and a representative value
     * object
     */
    protected List<TableViewColumn> columns = new ArrayList<TableViewColumn>();
    
    protected TblCellAlignmentRenderer   centerAlignCellRenderer = new TblCellAlignmentRenderer(SwingConstants.CENTER);
    protected TblCellAlignmentRenderer   leftAlignCellRenderer = new TblCellAlignmentRenderer(SwingConstants.LEFT);
    protected TblCellAlignmentRenderer   rightAlignCellRenderer = new TblCellAlignmentRenderer(SwingConstants.RIGHT);
	
    protected TblCellCheckBoxRenderer checkBoxRendererTbl1 = new TblCellCheckBoxRenderer();
	protected TblCellCheckBoxEditor checkBoxEditorTbl1 = new TblCellCheckBoxEditor(new JCheckBox());
	
	protected TblCellCheckBoxRenderer checkBoxRendererTbl2 = new TblCellCheckBoxRenderer();
	protected TblCellCheckBoxEditor checkBoxEditorTbl2 = new TblCellCheckBoxEditor(new JCheckBox());
	
	protected ReconfigViewDef() {
		// do nothing
	}
	
    /**
     * Return a List of TableViewColumnProperties describing the columns of
     * the table in order they should appear, left to right.
     */
    public List<TableViewColumn> getColumns(){
        return columns;
    }
    /**
     * This View Definition does not support listeners
     */
    public void addViewDefinitionListener(TableViewDefinitionListener l) {
        // This View Definition does not support listeners
    }
    /**
     * Provide the selection mode for the table
     * @return the single selection mode
     */
    public TableViewDefinition.SelectionMode getSelectionMode() {
        return TableViewDefinition.SelectionMode.SINGLE_SELECTION;
    }
    /**
     * Provide an initial sort order for the table: every column ascending
     */
    public List<TableColumnSortInfo> getInitialSortOrder() {
        // One key per column in column order, so column 0 sorts first and later columns only break
        // ties. For example, three columns give keys 0, 1, 2, all ascending.
        List<TableColumnSortInfo> sortKeys = new ArrayList<TableColumnSortInfo>();
        for (int colIdx = 0; colIdx < columns.size(); colIdx++) {
            sortKeys.add(new TableColumnSortInfo(colIdx, SortOrder.ASCENDING));
        }
        return sortKeys;
        
    }
    /**
     * Indicate whether the table client will override the Table Facility
     * sorting capability. If true, sorting will be performed. If false,
     * the client will override sorting. 
     */
    public boolean isSortable() {
        // Default to Table Facility based sorting
        return true;
    }
    /**
     * The client may remove a column from the view
     */
    public void removeColumn(int index) {
        // The client may remove a column from the view
    }
    /**
     * The client may insert a new column to the view
     */
    public void insertColumn(int index, TableViewColumn properties) {
        // The client may insert a new column to the view
    }

    /**
     * An ordered list of the model keys of the column definition.
     * @return An array of model keys, empty if there are no columns
     */
    @Override
    public String[] getColumnKeys() {
    	// The array length equals the column count, so it is empty, not null, when no columns are
    	// defined.
    	String[] columnKeys = new String[columns.size()];
    	for (int idx=0; idx<columns.size(); idx++) {
    		columnKeys[idx] = columns.get(idx).getModelKey();
    	}
        return columnKeys;
    }

    /**
     * Return the column index of the requested model key, or null if not found
     */
    @Override
 public Integer getColumnIndex(String modelKey) {
	 // A linear scan that returns the first match, so duplicate model keys resolve to the lowest
	 // index. The result is boxed and may be null, so callers must check before unboxing.
	 for (int idx=0; idx<columns.size(); idx++) {
		 if (columns.get(idx).getModelKey().equals(modelKey)) {
			 return idx;
		 }
	 }
     return null;
 }
 
 /**
  * Return the cell value for the requested row and model key.
  * Not implemented; always returns null.
  */
public String getColumnValue(int row, String modelKey) {
	for (int idx=0; idx<columns.size(); idx++) {
		if(columns.get(idx).getModelKey().equals(modelKey)) {
			// no implementation
		}
	}
	return null;
}

}
