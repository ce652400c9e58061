package com.jalnovel.common.widgets.table;

import com.jalnovel.common.widgets.WidgetConstantsI;

/**
 * This class redefines table model to set column names and allow retrieving
 * values using parameter and value
 * 
 */
public class ParameterMultiValueTableModel extends CachedTableModel
{

    private static final long serialVersionUID = 4758337113794681578L;

    /**
     * Creates the Table model for the ParameterValue Table.
     */
    public ParameterMultiValueTableModel()
    {
        super();
        initialize();
    }

    /**
     * Creates the Table model for the ParameterValue Table.
     */
    public ParameterMultiValueTableModel(String column1, String column2)
    {
        super();
        initialize(column1, column2);
    }

    /**
     * Initialize method to be called
     */
    protected void initialize()
    {
        addColumn(WidgetConstantsI.PARAMETER, 200);
        addColumn(WidgetConstantsI.VALUE, 400);
        // Both value columns share the default VALUE heading; use the two-name constructor for
        // distinct headers.
        addColumn(WidgetConstantsI.VALUE, 400);
    }

    /**
     * Initialize method to be called
     */
    public void initialize(String column1, String column2)
    {
        addColumn(WidgetConstantsI.PARAMETER, 200);
        addColumn(column1, 400);
        addColumn(column2, 400);
    }

    /**
     * To represent a matrix, we must be know what row and column number the
     * matrix elements is located. If element is out of bound then an empty
     * string is returned.
     * 
     * @return Object the element of the matrix.
     */
    @Override
    public Object getValue(int row, int column)
    {
        // Only the upper row bound is checked; a negative row is passed on to getRow.
        if (row < getRowCount())
        {
            // Every row in this model must hold a ParameterMultiValue or this cast throws
            // ClassCastException.
            ParameterMultiValue aPair = (ParameterMultiValue) getRow(row);
            switch (column)
            {
                case 0:
                    return aPair.getParameter();
                case 1:
                    return aPair.getValue1();
                case 2:
                    return aPair.getValue2();
            }
        }
        // Out-of-range rows and any column beyond 2 display as an empty string.
        return "";
    }

}
