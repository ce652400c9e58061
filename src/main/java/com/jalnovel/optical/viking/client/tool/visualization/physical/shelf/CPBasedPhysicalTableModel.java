package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.slg.common.SLGIdConverter;
import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.sellara.optical.viking.visualization.slg.model.CircuitPackData;
import com.sellara.optical.viking.visualization.slg.model.GenericDetails;
import com.sellara.optical.viking.visualization.slg.model.ShelfComponent;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A table model class that assumes the existence of {@link CircuitPack}s when
 * putting information into the table.
 * 
 */

public abstract class CPBasedPhysicalTableModel extends BasePhysicalTableModel<CircuitPackInfoObject> {

	private static final long serialVersionUID = 1L;

	public static final String PORT = "Port";

	/**
	 * Constructor.
	 * 
	 * @param columnNum
	 *            number of columns.
	 */
	public CPBasedPhysicalTableModel(int columnNum) {
		super(columnNum);
	}

	/**
	 * A convenience method for the common set of code for this type of table. This
	 * method performs a NLS lookup and then extracts the GenericDetails field of
	 * the value from a {@link CircuitPack}.
	 * @param keyString The key whose value is desired.
	 * @param cp The {@link CircuitPack} whose details are to be searched for.
	 * @return The value associated with the desired key.
	 */
	public static String lookupDetail(String keyString, CircuitPack cp){
		// The key is first translated through the bundle. Details are then matched against that
		// translated label, so both must use the same text.
		String detailKey = slvBundle
                .getStringSafely(keyString);

		// Abort if the details key is invalid
		if (detailKey == null) {
			return null;
		}

		// Parse through the details looking for the desired key
		for (Object currentDetailsObject : cp.getDetails()) {
			if (currentDetailsObject instanceof GenericDetails) {
				GenericDetails currentDetails = (GenericDetails) currentDetailsObject;
				if (detailKey.equals(currentDetails.getLabel())){
					return currentDetails.getValue();
				}
			}
		}

		return null;
	}
	
	/**
	 * A convenience method for the common set of code for this type of table. This
	 * method performs a NLS lookup and then extracts the GenericDetails field of
	 * the value from a {@link CircuitPackData}.
	 * @param keyString The key whose value is desired.
	 * @param dsmData The {@link CircuitPackData} whose details are to be searched for.
	 * @return The value associated with the desired key.
	 */
	public static String lookupDetail(String keyString, CircuitPackData dsmData){
		// Same lookup as above, but reading the public details field of DSM data.
		String detailKey = slvBundle
                .getStringSafely(keyString);

		// Abort if the details key is invalid
		if (detailKey == null) {
			return null;
		}

		// Parse through the details looking for the desired key
		for (Object currentDetailsObject : dsmData.details) {
			if (currentDetailsObject instanceof GenericDetails) {
				GenericDetails currentDetails = (GenericDetails) currentDetailsObject;
				if (detailKey.equals(currentDetails.getLabel())){
					return currentDetails.getValue();
				}
			}
		}

		return null;
	}

	/**
	 * Creates the new row list specific to the right kind of table desired.
	 * 
	 * @return The list of objects that have our row data.
	 */
	@Override
	protected List<CircuitPackInfoObject> createRowList() {
		// Start building the table's cell information
		List<CircuitPackInfoObject> rowList = new ArrayList<CircuitPackInfoObject>();

		// Protect against null CPI data
		if ((currentSlgModel == null)||(currentSlgModel.getShelfComponents() == null)) {
			return rowList;
		}
		
		for (ShelfComponent shelfComponent : currentSlgModel.getShelfComponents().values()) {
			
			// Confirm that the HashTable is not null.
			if (shelfComponent.getDynamicSlotData() == null){
				continue;
			}
			
			for (CircuitPack circuitPack : shelfComponent.getDynamicSlotData().values()) {
				// only those circuit packs that are valid will be added
				if (isCircuitPackValid(circuitPack)) {
					// A pack that fails isCircuitPackValid contributes neither its own row nor its
					// sub-pack rows.
					rowList.add(createRow(circuitPack, false));
					// some of our rows may also need additional sub-rows of
					// information
					processSubCircuitData(circuitPack, rowList);
				}
			}
		}
		
		// The DSM-provided models are also added
		DsmModelManager dsmModelManager = currentSlgModel.getDsmModelManager();
		if (dsmModelManager != null) {
			List<CircuitPack> dsmInfo = dsmModelManager.getDsmInfo();
			for (CircuitPack currentCircuitPack : VisualizationUtils.cleanListOfNulls(dsmInfo, true))
					// only those circuit packs that are valid will be added
					if (isCircuitPackValid(currentCircuitPack)) {
						// DSM rows are flagged with dsmPack = true. Unlike slot packs, their
						// sub-packs are not expanded.
						rowList.add(createRow(currentCircuitPack, true));
					}
		}

		return rowList;
	}

	/**
	 * Sometimes circuitPacks may have other circuitPacks embedded within them
	 * and these sub circuitPacks need to be made available for this table. Any
	 * sub CircuitPacks will be detected and added to the provided row list.
	 * 
	 * @param parentPack The parent pack whose sub slots are to be searched.
	 * @param rowList The list of rows to which more rows are to be added
	 * @see #createRowList()
	 */
	private void processSubCircuitData(CircuitPack parentPack,
			List<CircuitPackInfoObject> rowList) {

		if ((parentPack == null)||(rowList == null)){
			VisualizationLogger.warn("Invalid parameters, nothing done");
			return;
		}
		
		// Each sub-pack row is built from both the parent and the child pack. The recursion then
		// uses the child as the new parent, so grandchildren are paired with their direct parent.
		Hashtable<SLGIdConverter, CircuitPack> subSlotCpData = parentPack.getSubSlotCpData();
		
		// Check for null
		if (subSlotCpData != null) {
		
			for (CircuitPack currentSubPack : subSlotCpData.values()) {
				rowList.add(createRow(parentPack, currentSubPack));
				// Recurse into any depth necessary for this circuitPack
				processSubCircuitData(currentSubPack, rowList);
			}
		}
	}

	/**
	 * Determines if this circuitPack is valid for this view. If not, the
	 * {@link CircuitPack} will not be added to the table.
	 * 
	 * @param cp
	 *            The circuitPack to be tested
	 * @return Whether or not this circuitPack is something that should be shown
	 *         in this view.
	 */
	protected boolean isCircuitPackValid(CircuitPack cp) {
		// the basic implementation assumes that all circuit packs should be
		// added
		return true;
	}

	protected CircuitPackInfoObject createRow(CircuitPack circuitPack, boolean dsmPack) {
		// A null pack still yields an empty row rather than null, so the row list never receives
		// null from this method.
		if (circuitPack == null) {
			VisualizationLogger.error("circuitPack should never be null");
			return new CircuitPackInfoObject(new String[0], null);
		}

		// get new row
		String[] row = new String[columns];
		for (int columnIndex = 0; columnIndex < columns; columnIndex++) {
			Object returnValue = getColumnValueFromCircuitPack(circuitPack, columnIndex);
			row[columnIndex] = (returnValue == null) ? NO_VALUE_STR
					: returnValue.toString();
		}
		return new CircuitPackInfoObject(row, circuitPack, dsmPack);
	}
	
	/**
	 * Creates a row with additional information beyond the circuitPack. In this case a sub circuitPack.
	 * @see #processSubCircuitData(CircuitPack, List)
	 * @param circuitPack The parent circuitPack
	 * @param subCircuitPack A child circuitPack
	 * @return The row representing these two circuitPack objects.
	 */
	protected CircuitPackInfoObject createRow(CircuitPack circuitPack, CircuitPack subCircuitPack) {
		if (circuitPack == null) {
			VisualizationLogger.error("circuitPack should never be null");
			return new CircuitPackInfoObject(new String[0], null);
		}
		if (subCircuitPack == null) {
			VisualizationLogger.error("circuitPack should never be null");
			return new CircuitPackInfoObject(new String[0], null);
		}

		// Obtain common information from these sources
		String[] row = new String[columns];
		for (int columnIndex = 0; columnIndex < columns; columnIndex++) {
			Object returnValue = getColumnValueFromSubCircuitPack(circuitPack, subCircuitPack, columnIndex);
			row[columnIndex] = (returnValue == null) ? NO_VALUE_STR : returnValue.toString();
		}
		
		// use object that takes both circuit packs into account
		return new CircuitPackInfoObject(row, circuitPack, subCircuitPack);
	}
	
	/**
	 * Based on the {@link CircuitPack} associated with this row and the
	 * corresponding column, return the appropriate object for insertion in the
	 * table.
	 * 
	 * @return The object in this cell.
	 */
	protected abstract Object getColumnValueFromCircuitPack(
			CircuitPack circuitPack, int columnNum);
	
	/**
	 * Some tables have a concept of sub circuitPacks, so information must also
	 * be passed on for these. If a particular table does not care about this,
	 * the implementation need not override this value.
	 * @param circuitPack The main circuitPack
	 * @param subCircuitPack The sub circuitPack whose data is to be extracted.
	 * @param columnNum The column for which we are getting data.
	 * @return The value to be populated in that cell. No value string by default.
	 */
	protected Object getColumnValueFromSubCircuitPack(CircuitPack circuitPack,
			CircuitPack subCircuitPack, int columnNum) {
	
		// The default fills every cell of a sub-pack row with NO_VALUE_STR.
		return NO_VALUE_STR;
	}

	/**
	 * Compares the given GenericModuleId with those known
	 * in this table throughout all the rows.
	 * 
	 * @return The view row index of the matching row, or -1 if none matches.
	 */
	public int getViewRowIndex(GenericModuleId id) {
		// If the incoming ID is null, make no changes
		if (id == null) {
			VisualizationLogger.warn("ERROR.NULL_GMID");
			return -1;
	    }
			
		// Start at the first row
		int currentRow = 0;
		
		// And go through all rows and try to find a match.
		List<CircuitPackInfoObject> cleanedRows = VisualizationUtils.cleanListOfNulls(rows, false);
		for (CircuitPackInfoObject currentInfoObject : cleanedRows) {
			CircuitPack cp = currentInfoObject.getCircuitPack();
			Object gmIdObject = null;
			if(cp != null) {
				// Port ids are matched through the sub-pack, using a key built from the last two
				// dash-separated parts of the id. For example, "...-3-2" gives "-3-2", which is
				// appended to the application data key. Other ids are matched against the parent
				// pack's GMID.
				if (id.getIdString().contains(PORT)) {
					CircuitPack scp = currentInfoObject.getSubCircuitPack();
					String[] subString = id.toString().split("-");
					String keyString = "-" + subString[subString.length - 2] + "-" + subString[subString.length - 1];
					if (scp != null) {
						gmIdObject = scp.getApplicationData("PhysicalPortApplication.GMID" + keyString);
					}
				} else {
					gmIdObject = cp.getApplicationData("PhysicalShelfApp.GMID");
				}
			}
			// Test the object to determine if it is a match
			if (gmIdObject != null){
				if (gmIdObject.equals(id)) {
					return convertRowIndexToView(currentRow);
				}
			} else {
				VisualizationLogger.warn("Could not find GenericModuleId associated with CircuitPack");
			}
			++currentRow;
		}
		VisualizationLogger.debug("No view row index found");
		// Return invalid index when no row index found
		return -1;
	}
	
}
