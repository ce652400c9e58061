package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;

/**
 * Table model mapping generic parameter IDs to their actual values
 */
public class ParamTableModel
    extends BasicTableModel implements TL1CmdBldrResource {
    private String[] columnNames
        = { tl1CmdBldrResources.getString("genDialog.GENERIC"), tl1CmdBldrResources.getString("genDialog.ACTUAL") };
    private String[] idList;
    private String[][] data;

    /**
     * Default constructor, only creates the two columns
     */
    public ParamTableModel() {
        data = new String[0][2];
        addColumn(columnNames[0], 200);
        addColumn(columnNames[1], 250);
    }

    /**
     * Constructor for the ParamTableModel
     *
     * @param genericParamList an array of IDs for specific paramtable values
     */
    public ParamTableModel(String[] genericParamList) {
        idList = genericParamList;
        initialize();
    }

    /**
     * Constructor for the ParamTableModel
     *
     * @param genericParamList - the list of IDs for generic param table
     * @param map - the map of param table
     */
    public ParamTableModel(
        String[] genericParamList,
        SortedTableMap map) {
        super(map);
        idList = genericParamList;
        initialize();
    }

    /**
     * used to create model for non generic aids
     *
     * @param  idList  the list of ids for the entire table
     *
     * @return the parameter table model
     */
    public ParamTableModel createParamTableModel(String[] idList) {
        // The new model gets one row per id, filled in below.
        ParamTableModel model = new ParamTableModel();
        model.data = new String[idList.length][2];

        for (int i = 0; i < idList.length; i++) {
            model.data[i][0] = idList[i]; // set Column A
            model.data[i][1] = ""; // set column B
        }

        return model;
    }

    /**
     * get the list of generic ids for the PARAM tables
     *
     * @return the ids list for the params
     */
    public String[] getIDsList() {
        return idList;
    }

    /**
     * Method to return the number of rows
     * <p>
     * @return number of rows in table model
     */
    public int getRowCount() {
        return data.length;
    }

    /**
     * method to return the value at row, column passed in
     *
     * @param  row  the row to index into
     * @param  column  the column to index into
     *
     * @return the value stored at the point
     */
    public Object getValue(int row, int column) {
        return data[row][column];
    }

    /**
     * Method initialize... creates the columns and populates them
     * <p>
     */
    public void initialize() {
        // Columns are added on every call, so calling this again adds duplicate columns.
        addColumn(columnNames[0], 200);
        addColumn(columnNames[1], 250);
        setComparator(0, new IdComparator());
        setComparator(1, new IdComparator());

        // A null idList throws NullPointerException here.
        int size = idList.length;
        data = new String[size][2];

        for (int i = 0; i < size; i++) {
            data[i][0] = idList[i]; // set Column A
            // Actual values start empty; setDataAt fills them in.
            data[i][1] = ""; // set column B
        }

        fireTableDataChanged(); // let the table know data has changed
    }

    /**
     * sets the value which the table will display for generic paramter
     *
     * @param  value  should be a string value the value to set into the table
     * @param  row  the row to index into
     * @param  col  the col to index into
     */
    public void setDataAt(String value, int row, int col) {
        data[row][col] = value;
        fireTableDataChanged(); // let the table know data has changed
    }

    /**
     * returns if cell is editable
     *
     * @param  rowIndex  the row to index into
     * @param  columnIndex  the col to index into
     *
     * @return  is the row and column editable
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the actual-value column can be edited; the generic IDs cannot.
        return columnIndex == 1;
    }

}
