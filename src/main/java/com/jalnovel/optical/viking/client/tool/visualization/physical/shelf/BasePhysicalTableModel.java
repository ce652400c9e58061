package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.slg.common.SLGIdConverter;
import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.sellara.optical.viking.visualization.slg.model.GenSLGModel;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VisualizationCommonTableModel;
import com.jalnovel.optical.viking.common.tool.visualization.Pair;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.shelflevelview.VikingSLVResourceAdapter;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A class to contain common code between the physical table models
 * but does not assume circuitpacks are part of the model.
 *
 */
public abstract class BasePhysicalTableModel<V extends TableInfoObject> extends VisualizationCommonTableModel<V> 
                                            implements VikingVisualizationResource,VikingSLVResourceAdapter {
    private static final long serialVersionUID = 1L;
    
    /** The model that we currently are using as the source for our rows */
    protected VikingSLGModel currentSlgModel = null;

    /** Number of columns. */
    protected int columns;

	/**
	 * The tab string used to build up the tab characters.
	 * @see #getTabs(CircuitPack)
	 */
	private static final String TAB = "    ";

    /**
     * Constructor.
     * 
     * @param columnNum
     *            number of columns.
     */
    public BasePhysicalTableModel(int columnNum) {
        this.columns = columnNum;
    }

    /**
     * Make sure that if all else fails we return NO_VALUE_STR.
     */
    public Object getValue(int row, int column) {
        try {
            if (rows == null || row < 0 || row >= rows.size()) {
                return NO_VALUE_STR;
            }
            String[] stringList = rows.get(row).getDisplayRow();
            String columnValue = getColumnValue(stringList, column);
            return getColumnReturnValueSafely(columnValue);
        }
        catch (Exception ex) {
            VisualizationLogger.error(ex);
            return NO_VALUE_STR;
        }
    }

    /**
     * A method that ensures that the strings being returned from the cell are
     * never null and are reasonable.
     * @param columnValue
     * @return The column value, or NO_VALUE_STR if it is null or blank.
     */
    private String getColumnReturnValueSafely(String columnValue) {
        // Whitespace-only values count as empty.
        if (columnValue == null || columnValue.trim().equals("")){
            return NO_VALUE_STR;
        }
        return columnValue;
    }
	
	/**
	 * Based on the {@link CircuitPack} associated with this row, the appropriate number of tabs
	 * will be added.
	 * 
	 * @return The string containing tabs associated with this row.
	 */
	protected String getTabs(CircuitPack subCircuitPack) {

		StringBuilder sb = new StringBuilder();

		// One tab per id level beyond the first. For example, an id value of length 3 gives 2 tabs
		// (8 spaces). An empty array gives -1, so no tabs are added.
		int totalTabs;
		int[] valueArray = getIdValueArray(subCircuitPack);
		totalTabs = valueArray.length - 1;

		int currentTabNum = 0;
		while (currentTabNum < totalTabs) {
			sb.append(TAB);
			++currentTabNum;
		}

		return sb.toString();
	}
    
	/**
	 * A utility method to safely extract values from the SLG model
	 * @param circuitPack The {@link CircuitPack} from which we wish to extract the 
	 * {@link IdI} value.
	 * @return The integer array represented by the {@link IdI} value. In the case of 
	 * null and other abnormal returns, an empty array will be returned.
	 */
	private int[] getIdValueArray(CircuitPack circuitPack) {

		if (circuitPack != null) {
			SLGIdConverter idConverter = circuitPack.getSLGIdConverter();
			if (idConverter != null) {
				Object idObject;
				idObject = idConverter.getHostId();

				if (idObject instanceof IdI) {
					int[] value = ((IdI) idObject).getValue();
					if (value != null) {
						return value;
					}
				}
			}
		}
		// The empty array signals "unknown id" to callers instead of null.
		VisualizationLogger.warn("Invalid circuitPack information");
		return new int[0];
	}

	/**
	 * Gets the column value for the specified column.
	 * 
	 * @param stringList
	 *            the display values of the row.
	 * @param columnNum
	 *            column number.
	 * @return column value.
	 * 
	 * @see CircuitPackInfoObject
	 */
	protected String getColumnValue(String[] stringList, int columnNum) {
	  if (stringList != null && columnNum >= 0 && columnNum < stringList.length) {
	      return stringList[columnNum];
	  }
	  return null;
	}

	/**
	 * Creates a pair of strings used for column information.
	 * @param mKey The M-Code
	 * @param intWidth The width
	 * @return A String-Integer pair of the NLS text and the associated width.
	 */
	protected Pair<String,Integer> createColumnPair(String mKey, int intWidth){
	    String columnName = vik_vis_bundle.getStringSafely(mKey);
	    // Any negative width falls back to a default of 75.
	    if (intWidth < 0) {
	        intWidth = 75;
	    }
	    return new Pair<String, Integer>(columnName, intWidth);
	}

	/**
	 * @return The SLG model that is the current source of data.
	 */
	public GenSLGModel getCurrentSlgModel() {
		return currentSlgModel;
	}

	/**
	 * @param currentSlgModel
	 *            The SLG model that is the current source of data.
	 */
	public void setCurrentSlgModel(VikingSLGModel currentSlgModel) {
		this.currentSlgModel = currentSlgModel;
	}

	/**
	 * Causes this table to reload its data.
	 */
	public void refresh() {
	    // Returning early keeps the existing data unchanged until a model is set.
	    if (currentSlgModel == null) {
	        // Do nothing with an invalid model. This happens
	        // whenever before this table has been setup with
	        // the proper data.
	        return;
	    }
		// initial data
		clearData();

		// Start building the table's cell information
		List<V> cleanRowList = null;
		try {
		    // Nulls are removed here so that row accessors can assume the entries are not null.
		    cleanRowList = VisualizationUtils.cleanListOfNulls(createRowList(), true);
		}catch(Exception ex) {
		    VisualizationLogger.error(ex);
		    cleanRowList = new ArrayList<V>();
		}

		setData(cleanRowList, new Date());
	}

	/**
	 * Creates the new row list specific to the right kind of table desired.
	 * @return The list of objects that have our row data.
	 */
	protected abstract List<V> createRowList();
}
