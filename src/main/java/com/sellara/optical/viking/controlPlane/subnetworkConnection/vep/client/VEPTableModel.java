/*
 * Holds the VEP rows shown in a table. setTableData replaces the rows, records the product and
 * control-plane type, and tells each listener that the model changed. removeRow drops one row and
 * reports its index. getValueAt maps column keys to VEPData fields. Payload columns are translated
 * for display according to the shelf mode and the mode of the matching port.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.SONETSDHTranslatorWrapper;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.List;

public class VEPTableModel  implements TableDataModel,SNCConstants{

	private static final long serialVersionUID = -1384957943871529828L;
	private Viking myVikingProduct = null;
	/**
	 * Listeners are notified in the order they were added; duplicates are not filtered out, so a
	 * listener added twice is called twice.
	 */
	final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	private List<VEPData> data = new ArrayList<VEPData>();
	/**
	 * Shared by all rows, so the service-type column shows the same layer on every row.
	 */
	private ControlPlaneHelper.CPTypeInfo cpTypeInfo = null;

	/**
	 * Sets data to this table data model.
	 * 
	 * @param parameterList
	 *            the collection of data to be populated into table data model.
	 * @param myProduct
	 *            the product the data belongs to
	 * @param cpTypeInfo
	 *            the control plane type information
	 */
	public void setTableData(List<VEPData> parameterList, final Viking myProduct, ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
		this.cpTypeInfo = cpTypeInfo;
		myVikingProduct = myProduct;
		// Rows are copied into this model's own list, so later changes to the caller's list are
		// not seen here; parameterList must not be null.
		data.clear();
		for (VEPData obj : parameterList) {
			data.add(obj);
		}
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}

	/**
	 * Removes a row from the table model.
	 * 
	 * @param rowIndex
	 *            the row to be removed
	 */
	public void removeRow(int rowIndex) {
		// An out-of-range index throws from List.remove before any listener is told.
		data.remove(rowIndex);
		for (TableDataModelListener i : listeners) {
			i.rowRemoved(rowIndex);
		}
	}

	@Override
	public int getRowCount() {
		if (this.data != null) {
			return this.data.size();
		} else {
			return 0;
		}
	}

	public List<VEPData> getData() {
		return data;
	}

	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);
	}

	@Override
	public Object getValueAt(Integer rowIndex, String modelKey) {
		// With no rows every key yields null; otherwise rowIndex must be in range, and an unknown
		// key returns the whole VEPData.
		if (data.size() > 0) {
			if (modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE)) {
				return cpTypeInfo.getCPLayer();
			} else if (modelKey.equals("ID")) {
				return data.get(rowIndex).getAid();				
			} else if (modelKey.equals("LABEL")) {
				return data.get(rowIndex).getVepLabel();
			} else if (modelKey.equals("WORKINGPAYLOAD")) {
			    return getPayloadTranslateToDisplayMode(data.get(rowIndex).getWorkingPayload().toString());
			} else if (modelKey.equals("PROTECTIONPAYLOAD")) {
				return getPayloadTranslateToDisplayMode(data.get(rowIndex).getProtectionPayload().toString());
			} else if (modelKey.equals("AEND")) {
				return data.get(rowIndex).getAEND();
			} else if (modelKey.equals("ZEND")) {
				return data.get(rowIndex).getZEND();
			} else {
				return data.get(rowIndex);
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Chooses among three cases. STS1 payloads on an SDH shelf are rewritten: "STS1-1-2-3" splits
	 * into four parts, the first becomes "VC3" and the last becomes the SDH channel value for 3,
	 * and the parts are then rejoined with dashes. Any other non-empty split uses parts 1 to 3 as
	 * a facility id, so it needs at least four parts.
	 */
	private String getPayloadTranslateToDisplayMode(String payloadText){
		List<String> payLoadStrList = StringParser.split(payloadText, '-');
		//If payload is STS1 and the shelf is in SDH mode, 
		//convert it to the corresponding VC3 payload
		if(payLoadStrList.contains("STS1") 
				&& ShelfOperationMode.SDH.equals(((VikingShelfModel)myVikingProduct.getShelfModel()).getShelfMode())){
			StringBuilder newPayload = new StringBuilder();
			payLoadStrList.set(0, "VC3");
			// The last part must parse as an integer, or this throws.
			payLoadStrList.set(payLoadStrList.size()-1, String.valueOf(SONETSDHTranslatorWrapper.getSDHChannelValue(Integer.parseInt(payLoadStrList.get(payLoadStrList.size()-1)))));
			for(String payload : payLoadStrList){
				newPayload = newPayload.append(payload).append("-");
			}
			// Drops the trailing dash left by the join loop.
			return newPayload.substring(0, newPayload.length()-1);			
		} else if(!payLoadStrList.isEmpty()){
			String tempPayLoadStr = payLoadStrList.get(1)+"-"+payLoadStrList.get(2)+"-"+payLoadStrList.get(3);
			IdI id = new VikingId(tempPayLoadStr, true);
			ShelfOperationMode portMode = null; 
			FacilityI[] currentFacArr = 
					((VikingShelfModel)myVikingProduct.getShelfModel()).getEquipmentModel().getFacilityModel().getFacilities(id);
			// When no facility matches, portMode stays null, which counts as non-SONET, so the
			// payload is translated.
			if(currentFacArr.length>0){
				FacilityI currentFac = currentFacArr[0];
				portMode = currentFac.getMode();
			}
			//If port is in SONET mode, no need to translate the payload to SDH
			if(!(portMode!=null && ShelfOperationMode.SONET.equals(portMode))){
			    return SONETSDHTranslatorWrapper.getTranslator(myVikingProduct).translateSonettoSDH(payloadText);
			}else{
				return payloadText;
			}			
		}		
		// Reached only when the split list is empty.
		return SONETSDHTranslatorWrapper.translateToDisplayMode(myVikingProduct,payloadText);
	}



}
