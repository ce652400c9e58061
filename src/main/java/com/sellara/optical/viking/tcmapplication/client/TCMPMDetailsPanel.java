/*
 * Swing panel that shows performance-monitoring counts for one TCM facility by driving a
 * FacilityPMController. Construction builds a table over the controller view's table model, and
 * that step creates and starts the controller through getPMController. A caller then passes a
 * TCMInfo to setTcm, which records its AID, and calls startPolling. startPolling selects shelf,
 * type, facility, location and direction in the controller's view before monitoring begins;
 * stopPolling and clearDataAndStopPolling end it. Polling is skipped unless every selection
 * succeeds and the facility type supports physical PMs.
 */
package com.sellara.optical.viking.tcmapplication.client;

import com.sellara.optical.viking.tcmapplication.common.TCMInfo;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.pm.common.PMFacility;
import com.jalnovel.optical.viking.pm.common.PMTableModel;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityHistoryModel;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMController;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMModel;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TCMPMDetailsPanel extends JPanel 
{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Created lazily by getPMController; in practice it is set during construction, because
	 * initialize needs its view's table model.
	 */
	private FacilityPMController pmController = null;
	/**
	 * Set only when this panel starts monitoring; stopPolling treats it as the sign that there is
	 * monitoring to stop.
	 */
	private PMTableModel tableModel = null;
	private VikingId tcmVikingAid = null;
	private TCMApplication application = null;
	
	public TCMPMDetailsPanel(TCMApplication application) throws Exception {
		super();
		setName( TCMConstants.PM_PANEL_TITLE );
		
		this.application = application;
		initialize();
	}
	
	public void clearDataAndStopPolling(){
		// stopPolling runs before the table is cleared, and both are skipped when no controller
		// exists.
		if (pmController != null) {
			stopPolling();
			getPMController().getPMTableModel().clearTable();
		}
	}
	
	private FacilityPMController getPMController() {
		if ( pmController == null ) {
			Viking product = application.getSession();
			VikingShelfModel shelfModel = (VikingShelfModel)product.getShelfModel();
		
			PMAdapter pmAdapter = shelfModel.getPMAdapter();
			
			CrossConnectModel crossConnectModel = shelfModel.getCrossConnectModel();
			EquipmentModelI equipmentModel = shelfModel.getEquipmentModel();
			
			FacilityPMModel pmModel = new FacilityPMModel(pmAdapter, equipmentModel, crossConnectModel, product);//PM Count Panel
  		    // The controller is started as soon as it is built, before any facility is selected.
  		    pmController = new FacilityPMController(pmAdapter, pmModel, new FacilityHistoryModel(pmModel),  new VikingSecurity(1, 2)); 
  			pmController.start();
			
		}
		
		return pmController;
	}
	
	protected Component getTable(){
		
		 
		// The new table wraps the controller view's own model, so rows the controller writes show
		// up here.
		BasicTableModel tableModel = (BasicTableModel)getPMController().getPMView().getScrollPaneTable().getModel();
      
		BasicTable table = new BasicTable(tableModel);
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setAutoscrolls(true) ;
        scrollPane.setViewportView(table);
        scrollPane.getViewport().setBackground(table.getBackground());
		
        return scrollPane;
        
	}

	private void initialize(){
		
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
	                new Insets(12, 6, 12, 6), 0, 0);
		
		add(getTable(),gbc);
		
	}
	   
	public void setTcm(TCMInfo tcm){
		
		// A null TCMInfo or AID leaves the previously recorded AID in place rather than clearing
		// it.
		if (tcm != null && tcm.aid != null){
			tcmVikingAid = new VikingId(tcm.aid.getAID(),false,true);
		}
    }
	
	public void startPolling(){
		
		// Called for its side effect of creating and starting the controller if needed, before the
		// AID check.
		getPMController();
		if (tcmVikingAid == null){
			return;
		}
		
		boolean isPMViewParamsSetOk = setPMViewParameters();
		
		if (isPMViewParamsSetOk){
    		// The table model is chosen from the facility type before monitoring starts. If
    		// monitoring is already running it is not restarted, and tableModel keeps its old
    		// value.
    		pmController.setPMTableModel(this.tcmVikingAid.getType());           
    		if( !pmController.isMonitoringInProgress() ) {  			
    			pmController.startMonitoringPMCounts();
    			tableModel = (PMTableModel)pmController.getPMView() .getScrollPaneTable().getModel();
    		}
    	}
		
	}
	
	private boolean setPMViewParameters(){
		
		Viking product = application.getSession();
		VikingShelfModel shelfModel = (VikingShelfModel)product.getShelfModel();
		// The shelf is looked up from the shelf id inside the AID and selected by its string form.
		MemberShelf memberShelf = shelfModel.getMemberShelfModel().getMemberShelf(this.tcmVikingAid.getShelfId());		
		pmController.getPMView().setSelectedItemForShelfCB(memberShelf.toString());
		
		boolean select_FacType = pmController.getPMView().setSelectedItemForTypeCB(tcmVikingAid.getType());		   
		boolean select_Fac_AID = pmController.getPMView().setSelectedItemForFacCB(tcmVikingAid.getDisplay());
		
		JComboBox typeCombo = pmController.getPMView().getType2ComboBox();
		// A null type2 selection ends the setup with false; otherwise it is cast to PMFacility for
		// the location and direction steps.
		Object tempType2Value = pmController.getType2ComboSelection(typeCombo.getSelectedItem());
        if( tempType2Value == null ) {		
          return false;	 	
		}

        PMFacility pmFacility = (PMFacility)tempType2Value;
        boolean isSettingLocationSuccess =  populateLocationInfo(pmFacility);
        boolean isSettingDirectionSuccess = populateDirectionCb(pmFacility);
        // Location and direction are set even when the type or facility selection failed; the
        // combined check below decides only afterwards.
        boolean isPhysicalFacility = false;
        
        if (  !(   select_FacType && select_Fac_AID && 
				   isSettingLocationSuccess && isSettingDirectionSuccess ) ) {
          return false;	
        }
        
        // Even with all selections made, a facility type without physical PM support is rejected.
        isPhysicalFacility = pmController.getPMModel().isPhysicalPMsSupported(tcmVikingAid.getType());
        if (isPhysicalFacility == false){
           return false;	
        }
        
        return true;
		
	}
	
	public void stopPolling(){
		if (tcmVikingAid == null){
			return;
		}
		if (tableModel == null) {
			return;
		}
		pmController.stopMonitoringPMCounts();
	}

	private boolean populateLocationInfo(PMFacility newPMFacility) {
		
		JComboBox locationCb = pmController.getPMView().getLocationComboBox();		
		int locationCbSize = locationCb.getModel().getSize();
		// Example: an empty location list fails, three or more entries select ALL, and one or two
		// entries select Near End.
		if( locationCbSize == 0) {
			return false;
		} else if( locationCbSize > 2) {
			// New facility supports ALL besides NEAR END
			//and FAR END
			pmController.getPMView().setSelectedItemForLocnCB("ALL"); 
		} else {
			//Location line in facility supports only 2
			//range Near End and Far End 
			pmController.getPMView().setSelectedItemForLocnCB("Near End");
		}
		return true;	
	}

	private boolean populateDirectionCb(PMFacility newPMFacility) {
		
		List directionList = new ArrayList();		
		Map directionMap = newPMFacility.getDirections();
		
		if( directionMap.isEmpty() ) {
			return false;	
		} 
		
		List directionSortOrderList = newPMFacility.getDirectionsSortOrder();
		//Sort direction set according to order specified in
		//directionSortOrderList
		directionList = pmController.getPMModel().getSortedDirectionsList(directionMap, directionSortOrderList);
		
		if(directionList.size() > 0 ) {
			// ALL is preferred. If the view cannot select it, the first direction in sort order is
			// tried, and that result is returned.
			boolean isSucess = pmController.getPMView().setSelectedItemForDirnCB("ALL");
			if(isSucess) {
				return true;
			} else {
				Object directionObject = directionList.get(0);
				return pmController.getPMView().setSelectedItemForDirnCB(directionObject);
			}
		} 
		return false;	
	}
	
	
	
}
