/*
 * Holds table rows as maps from column name to string and turns each cell into display text for
 * the table widget. The add, remove, populate and clear methods change the row list and then call
 * modelChanged on every registered listener. The first of addRow, removeRow or populateTable to
 * run stores the Viking product that getValueAt uses for the Adj and Egress Regen Port columns.
 * The row list stays null until addRow or populateTable runs.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TxInfoTableModel implements TableDataModel, RoutingProfileConstants {

	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	
	/**
	 * Null until the first addRow or populateTable call; populateTable keeps the caller's list
	 * itself, so later clearTable and removeRow calls change that same list.
	 */
	private List<Map<String,String>> data;
	
	/**
	 * Set only while still null, so the product passed to later mutator calls is ignored.
	 */
	private Viking viking;
	
	@Override
	public int getRowCount() {
		if(null != this.data && this.data.size()>0){

			return this.data.size();
		}
		else {
			return 0;
		}
	}

	@Override
	public Object getValueAt(Integer rowIndex, String modelKey) {
		// Needs data to be set and rowIndex to be below getRowCount(), or List.get throws before
		// any column is matched.
		Map<String,String> txInfo = this.data.get(rowIndex);
		if("Adj".equals(modelKey)){
			if(viking!=null && viking.isBayIDSupported()){
				return viking.appendBayId(txInfo.get("Adj"));
			}else{
				return txInfo.get("Adj");
			}
		}else if ("Transmission Mode".equals(modelKey)){
			// DEFAULT and an empty mode both show as a blank cell; the row must contain this key,
			// because equals is called on the value it returns.
			if(txInfo.get("Transmission Mode").equals("DEFAULT")) {
				return "";
			}else if(txInfo.get("Transmission Mode").equals("")) {
				return "";
			}else{
				return RoutingProfileConstants.transModes.getDisplayTransModeValue(txInfo.get("Transmission Mode"));
			}
		}else if ("Central Frequency".equals(modelKey)){
			return txInfo.get("Central Frequency");
		}else if ("Minimum Dispersion".equals(modelKey)){
			return txInfo.get("Minimum Dispersion");
		}else if ("Maximum Dispersion".equals(modelKey)){
			return txInfo.get("Maximum Dispersion");
		}else if ("Low Guardband".equals(modelKey)){
			return txInfo.get("Low Guardband");
		}else if ("High Guardband".equals(modelKey)){
			return txInfo.get("High Guardband");
		}else if ("Express Time".equals(modelKey)){
			return txInfo.get("Express Time");
		}else if ("LOM".equals(modelKey)){
			if(txInfo.get("LOM").equals("DEFAULT")) {
				return "";
			}else if(txInfo.get("LOM").equals("")) {
				return "";
			}else{
				return RoutingProfileConstants.linkOptModes.getDisplayLinkOptModeVal(txInfo.get("LOM"));
			}
		}else if ("Egress Regen Port".equals(modelKey)){
			// Unlike the Adj branch there is no null check here, so viking must already have been
			// set by a mutator call before this column is read.
			return viking.checkAndAppendBayShelfID(txInfo.get("Egress Regen Port"));
		} else {
			// Any column key not matched above shows as an empty string.
			return "";
		}
	}

	public void addDataModelListener(TableDataModelListener listener) {
		this.listeners.add(listener);

	}

	public void clearTable(){
		// The list is emptied in place, and listeners are notified even if there was no data.
		if(null != this.data){
			this.data.clear();
		}

		for(TableDataModelListener listener: this.listeners){
			listener.modelChanged();
		}
	}

	public List<Map<String,String>> getTableData(){

		return this.data;
	}

	/**
	 * removes the given rows from the table and notifies the listeners
	 *
	 **/
	public void removeRow(List<Map<String,String>> items,Viking product){

		if(viking==null){
			viking=product;
		}

		// Listeners are told only when rows existed; removeAll compares rows with Map.equals, so
		// every row with equal contents goes, duplicates included.
		if(null != this.data && this.data.size()>0){

			this.data.removeAll(items);

			for(TableDataModelListener listener: this.listeners){
				listener.modelChanged();
			}
		}
	}

	//adds a row to the table model
	public void addRow(Map<String,String> item,Viking product){
		if(viking==null){
			viking=product;
		}

		if( null == this.data ){
			this.data = new ArrayList<Map<String,String>>();
		}

		this.data.add(item);
		for(TableDataModelListener listener: this.listeners){
			listener.modelChanged();
		}

	}

	public void populateTable(List<Map<String,String>> TxInfoDataList,Viking product){
		if(viking==null){
			viking=product;
		}

		// The list reference is stored as given, not copied.
		this.data = TxInfoDataList;

		for(TableDataModelListener listener: this.listeners){
			listener.modelChanged();
		}
	}

}
