package com.jalnovel.common.widgets.table;

import com.jalnovel.common.widgets.WidgetConstantsI;

import java.util.Vector;

/**
 * This class redefines table model to set column names and allow retrieving
 * values using parameter and value
 */
public class ParameterValueTableModel extends CachedTableModel
{

    private static final long serialVersionUID = 6202381480054361857L;

    /**
     * Creates the Table model for the ParameterValue Table.
     */
    public ParameterValueTableModel()
    {
        super();
        initialize();

    }
    /**
     * Creates the table model with a custom value column name
     * @param value the value column name
     */
    public ParameterValueTableModel(String value)
    {
        super();
        initialize(value);

    }
    /**
     * Creates the table model with customized column headers
     * @param dataColumns the vector to hold one string for each column name
     */
    public ParameterValueTableModel(Vector dataColumns)
    {
        super();
        initialize(dataColumns);

    }

    protected void initialize()
    {
        // initializing column names: static
        addColumn(WidgetConstantsI.PARAMETER, 200);
        addColumn(WidgetConstantsI.VALUE, 700);
    }
    /**
     * initilize with a custom Value column header name
     * @param value
     */
    protected void initialize(String value)
    {
        // initializing column names: static
        addColumn(WidgetConstantsI.PARAMETER, 200);
        addColumn(value, 700);
    }

    /**
     * initialize the table with customized column names
     * @param dataColumns Vector containing Strings for each column name
     */
    protected void initialize(Vector dataColumns)
    {
        // adding column names as given in the vector
        for (int i = 0; i < dataColumns.size(); i++)
        {
            // Every custom column gets width 200, and getValue only fills columns 0 and 1; the
            // rest show empty.
            addColumn(dataColumns.get(i).toString(), 200);
        }
    }

    /**
     * To represent a matrix, we must be know what row and column number the
     * matrix elements is located. If element is out of bound then return an
     * empty string
     * 
     * @return Object the element of the matrix.
     */
    @Override
    public Object getValue(int row, int column)
    {

        // Only the upper row bound is checked; a negative row is passed on to getRow.
        if ((row < getRowCount()))
        {
            ParameterValue aPair;
            // Rows must be ParameterValue instances or this cast throws ClassCastException.
            aPair = (ParameterValue) getRow(row);

            switch (column)
            {
                case 0:
                    return aPair.getParameter();
                case 1:
                    return aPair.getValue();

            }
        }
        // Out-of-range rows and columns other than 0 and 1 display as an empty string.
        return "";

    }

}
