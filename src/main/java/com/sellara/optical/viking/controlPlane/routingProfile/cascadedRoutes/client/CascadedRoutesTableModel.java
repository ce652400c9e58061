/*
 * Holds the list of cascaded routes shown in the main cascaded routes table and maps each column
 * key to a field of the row's CascadedRoutesData. The Viking product is taken from the controller
 * once, in the constructor, and decides whether route IDs get a bay ID. populateTable must run
 * before the service type column is read, because that column comes from the CPTypeInfo it stores.
 * Every change replaces or shrinks the list and then tells each listener through modelChanged.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model for cascaded routes table.
 * 
 * 
 */
public class CascadedRoutesTableModel implements RoutingProfileConstants,
		TableDataModel {

	private static final long serialVersionUID = -1384957923871529828L;
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	private List<CascadedRoutesData> data = new ArrayList<CascadedRoutesData>();
	private CascadedRoutesController cascController = null;
	/**
	 * One value for the whole table, so the service type column shows the same text on every row.
	 */
	private CPTypeInfo cpTypeInfo = null;
	private Viking viking;

	/**
	 * Constructor
	 */
	public CascadedRoutesTableModel(CascadedRoutesController controller) {
		this.cascController = controller;
		// The controller must already know its product here, since the product is never updated
		// afterwards.
		this.viking = cascController.getProduct();
	}

	/**
	 * Set the data for the table.
	 * 
	 * @param parameterList
	 */
	public void populateTable(List<CascadedRoutesData> parameterList,
			CPTypeInfo cpTypeInfo) {
		this.cpTypeInfo = cpTypeInfo;
		data.clear(); // Cleanup for the next populate.
		data.addAll(parameterList);
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}

	/**
	 * Remove an entry from the table
	 */
	public void remove(int rowIndex) {
		// Removes by position, so rowIndex must be between 0 and size minus 1; callers that need
		// to remove several rows must allow for the later rows moving down by one each time.
		data.remove(rowIndex);
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}

	/**
	 * Returns the number of rows
	 * 
	 * @return int
	 */
	@Override
	public int getRowCount() {
		return data != null ? data.size() : 0;
	}

	/**
	 * Returns the data for the table.
	 * 
	 * @return List
	 */
	public List<CascadedRoutesData> getData() {
		return data;
	}

	/**
	 * Add data model listener
	 */
	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);
	}

	/**
	 * Returns the cell value
	 * 
	 * @param rowIndex
	 * @param modelKey
	 * @return Object
	 */
	@Override
	public Object getValueAt(Integer rowIndex, String modelKey) {
		if (data.size() > 0) {
			if (modelKey.equals("ID")) {
				if (viking != null && viking.isBayIDSupported()) {
					return viking.appendBayId(data.get(rowIndex).getAid());
				} else {
					return data.get(rowIndex).getAid();
				}
			} else if (modelKey.equals("Label")) {
				return data.get(rowIndex).getDtlLabel();
			} else if (modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE)) {
				// Ignores rowIndex, since the type belongs to the whole table rather than to one
				// route.
				return cpTypeInfo.getCpType();
			} else if (modelKey.equals("Number Of Hops")) {
				return data.get(rowIndex).getNumberOfHops();
			} else if (modelKey.equals("Destination")) {
				return data.get(rowIndex).getDestinationNode();
			} else if (modelKey.equals("Usage Type")) {
				// Only the exact string "NONE" maps to "None"; any other value, including null, is
				// shown as "Manual Switch To Protect".
				if ("NONE".equals(data.get(rowIndex)
						.getDtlType())) {
					return "None";
				} else {
					return "Manual Switch To Protect";
				}
			}
		}
		// A key that matches no column returns the row's whole CascadedRoutesData object instead
		// of a display string.
		return (Object) data.get(rowIndex);
	}
}
