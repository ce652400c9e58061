package com.jalnovel.tnui.tl1cmdbldr;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Class ParamListTableModel creates a table column model for any given 
 * parameter of its core command
 */
@SuppressWarnings("rawtypes")
public class ParamListTableModel extends AbstractTableModel implements TL1CmdBldrResource
{

	public static final int PARAMETER_COLUMN_IDX            = 0;
	public static final int MANDATORY_COLUMN_IDX            = 1;
	public static final int VALUE_COLUMN_IDX                = 2;

	public static final String PARAMETER_COLUMN_NAME        = "ParamListTable.ParamColName";
	public static final String MANDATORY_COLUMN_NAME        = "ParamListTable.MandColName";
	public static final String VALUE_COLUMN_NAME            = "ParamListTable.ValueColName";
	/**
	 * The headings are read from resources once, when the class is loaded; their order must match
	 * the column index constants.
	 */
	private static String[] columnIdentifiers = 
							  {tl1CmdBldrResources.getString(PARAMETER_COLUMN_NAME),
								tl1CmdBldrResources.getString(MANDATORY_COLUMN_NAME),
								tl1CmdBldrResources.getString(VALUE_COLUMN_NAME)};
	
	private ArrayList parameterList = new ArrayList();
	private TL1CmdBldrController controller;	

	/**
	 * Method ParamListTableModel is a method to initialize  
	 * the table model for the given command
	 */
	public ParamListTableModel(TL1CmdBldrController theController)
	{
		controller = theController;
	}
	
	/**
	 * constructor with the list of parameters to display
	 */
	public ParamListTableModel(ArrayList theList, 
							   TL1CmdBldrController theController)
	{
		// The list is held as given, so later changes made by the table through this reference
		// show in the model.
		parameterList = theList;
		controller = theController;
	}
	
	public String getColumnName(int column)
	{
			return columnIdentifiers[column];
	}
	
	@Override 
	public int getColumnCount()
	{
		return columnIdentifiers.length;
	}
	
	/**
	 * returns correct values for parameters list at specified location in table
	 */
	public Object getValueAt(int row, int col)
	{
		TL1ParameterModel paramModel =
			(TL1ParameterModel)parameterList.get(row);
		String paramLabel = paramModel.getLabel();
		String[] domain = paramModel.getDomain();
		if ( col == PARAMETER_COLUMN_IDX ) { 			// label
			return paramLabel;
		} else if ( col == MANDATORY_COLUMN_IDX ) { 	// optional?
			if (paramModel.isOptional()) {
				return "N";
			} else {
				return "Y";
			}
		} else if ( col == VALUE_COLUMN_IDX ) {			// value
			if (paramModel.getSelectedObject() != null) {
				return paramModel.getSelectedObject();
			} else if (paramModel.isPassword()) {
				Object obj = controller.getCmdBldrModel().getGenericPASSList()[0];
				paramModel.setSelectedObject(obj);
				return obj;
			} else if (domain != null && domain.length > 0){
				return domain[0];
			}
		}
		// Any other case, including an empty domain, gives an empty string.
		return "";
	}

	/** The number of rows of data in the parameter list of the model
	 * @return the number of rows in the model of the current command
	 */
	public int getRowCount()
	{
			return parameterList.size();
	}

	public Class getColumnClass(int col)
	{
		// Reads row 0, so with an empty list this throws IndexOutOfBoundsException.
		return getValueAt(0,col).getClass();
	}
	
	/**
	 * returns if the cell is editable or not
	 */
	public boolean isCellEditable(int row, int col)
	{
		if ( col != VALUE_COLUMN_IDX ) {
			return false;
		}
		// Row -1 is checked before indexing the list, which would throw on it.
		if ( row == -1 ) {
			return false;
		}
		TL1ParameterModel parameterModel = 
			(TL1ParameterModel)parameterList.get(row);
		return(parameterModel.isEditable());
	}
}
