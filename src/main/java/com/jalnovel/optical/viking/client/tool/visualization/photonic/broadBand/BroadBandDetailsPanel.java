package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiOverlayI;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.tableModels.AlarmsTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.SwtTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.shared.ModuleType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VisualizationTabbedPane;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.pm.common.PMFacility;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityHistoryModel;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMController;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMModel;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMTableModel;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**  The Panel housing details such as SWT, ALARMS and PM
 * <code>BroadBandDetailsPanel</code>
 */
public class BroadBandDetailsPanel extends VisualizationTabbedPane implements VikingVisualizationResource {

	private static final long serialVersionUID = 1L;
	private AlarmsTableModel alarmsTableModel = null;
	private SwtTableModel swtTableModel = null;
	private ModuleType moduleIdType;
	private GenericModuleId selectedModule;
	private GenericModuleId lastSelectedModule;
	private Viking product;
	private ZuiControllerI zuiController;
	private ViewType viewType;
	private ListSelectionListener swtTableSelectionListener = null;
	private final BroadBandApplication application;
	private String lastSelectedPortTrail = "";
	private FacilityPMController pmController = null;
	private boolean isPhysicalFacility = false;
	private int pmTabIndex = -1;
	FacilityPMTableModel pmmodel = null;

    /**  Constructs an instance of the BB Details panel.
     * @param zui
     * @param viking
     * @param type
     * @param app BB Application
     */
	public BroadBandDetailsPanel(final ZuiControllerI zui, final Viking viking,
								 final ViewType type, final BroadBandApplication app) {
		zuiController = zui;
		product = viking;
		viewType = type;
		application = app;
		addChangeListener(new BroadBandDetailPanelTabChangeListener());

	}

    /**
     * Sets the panel's data model to those associated with the specified module id.
     * @param module  A <code>GenericModuleId</code> instance
     * @param  moduleType A <code>ModuleType</code> instance. The module type.
     */
	public void initPanel(final GenericModuleId module, final ModuleType moduleType) {
		selectedModule = module;
		// Picking the same module again returns early and keeps the current tabs and table data;
		// the id is still stored in selectedModule.
		if (selectedModule.equals(lastSelectedModule)) {
			return;
		}
		moduleIdType = moduleType;
		// All tabs are rebuilt, in order: Alarms at index 0, SWT at index 1 and, for DWDM units,
		// PM at index 2, which the tab listener relies on.
		removeAll();
		addTablePanel(vik_vis_bundle.getStringSafely("TAB.ALARMS"),  getAlarmsTableModel(product, module, moduleIdType));
		addTablePanel(vik_vis_bundle.getStringSafely("TAB.SWT"),  getSwtTable(product, module, moduleIdType, viewType));
		BasicTable table = getTable(vik_vis_bundle.getStringSafely("TAB.SWT"));
		if(table != null) {
			// The table models are reused across selections, so the SWT table may already carry
			// this listener from an earlier call.
			table.getSelectionModel().addListSelectionListener(getSwtTableSelectionListener());
		}
		if (application.isSwtTraceEnabled()) {
			drawSwtTrace();
		}
	    // The PM tab is added only for ids whose text starts with "DWDMUnit"; for other modules
	    // there is no tab at index 2.
	    if (module.toString().startsWith("DWDMUnit")) {
     		pmTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.PM"), getPMController(product).getPMTableModel());
     	}
		// Updated only after the tabs are built, so an exception above leaves the previous module
		// as the last one selected.
		lastSelectedModule = module;

	}

	/**   creates a SWT table and populates with the data.
	 * @param prod
	 * @param module
	 * @param moduleType
	 * @param type
	 */
	private  SwtTableModel getSwtTable(final Viking prod, final GenericModuleId module,
							  final ModuleType moduleType, final ViewType type) {
		// The model is created once and then refilled through addSwtData for each module, along
		// with the last selected OTS.
		if(swtTableModel == null) {
			swtTableModel  = new SwtTableModel();
		}
		swtTableModel.setSelectedOts(application.getLastSelectedOTS());
		swtTableModel.addSwtData(prod, zuiController, module, moduleType, type);
		return swtTableModel;
	}

	/**  creates a Alarms table and populates with the data.
	 * @param prod
	 * @param module
	 * @param moduleType
	 */
	private AlarmsTableModel getAlarmsTableModel(final Viking prod, final GenericModuleId module, final ModuleType moduleType) {
		if(alarmsTableModel == null) {
			alarmsTableModel  = new AlarmsTableModel();
		}
		alarmsTableModel.addAlarmData(prod, module, moduleType);
		return alarmsTableModel;
	}

	/**  @return the SWT table listener. This is a singleton */
	private ListSelectionListener getSwtTableSelectionListener() {
		// A single listener instance is created lazily and reused, so the same object is what gets
		// registered on the SWT table.
		if (swtTableSelectionListener == null) {
			swtTableSelectionListener = new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					if (application.isSwtTraceEnabled()) {
						drawSwtTrace();
					}
				}
			};
		}
		return swtTableSelectionListener;
	}

	/**
	 * @param enable  A <code>boolean</code> indicating whether to draw the trace or not.
     */
	public void enableSwtTrace(final boolean enable){
		if (!enable) {
			application.removeTrace();
		} else {
			// Enabling does nothing until an SWT table model exists.
			if (swtTableModel != null) {
				drawSwtTrace();
			}
		}
	}

	/**  Draws the trace for the port trail of the selected SWT table row. */
	private void drawSwtTrace() {
		ZuiOverlayI zuiOverlay = zuiController.getZuiOverlayI();
		if (zuiOverlay == null) {
			VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_OVERLAY_NULL"));
		} else {
			// Old traces for this view are cleared first, even when no row is selected, so
			// enabling with no selection leaves the view with no trace.
			zuiOverlay.removeTraces(viewType);
			if (swtTableModel == null) {
				VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.SWT_TABLE_NULL"));
			} else {
				BasicTable table = getTable(vik_vis_bundle.getStringSafely("TAB.SWT"));
				if (table == null) {
					VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.BASIC_TABLE_SWT_NULL"));
				} else {
					int selectedRow = table.getSelectedRow();
					if (selectedRow < 0) {
						return;
					}
					//get port trail info
					int portTrailIndex = table.convertColumnIndexToModel(table.getColumnModel().
											   getColumnIndex(vik_vis_bundle.getStringSafely("HEADER.SWT.PTRAIL")));
					// The column is looked up by its header text, so the lookup works even if the
					// user moves the column.
					String portTrail = swtTableModel.getPortTrail(table.getSelectedModelRow(), portTrailIndex);
					if (portTrail == null) {
						VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.PORT_TRAIL_NULL"));
						return;
					}
					lastSelectedPortTrail = portTrail;
					// A trail is a comma-separated list of slot-port pairs; each pair is then
					// split on '-' into at least two parts.
					List<String> nodesInTrail = StringParser.split(portTrail, ',', true);
					for (int index = 0; index < nodesInTrail.size(); index++) {
						List<String> slotPort = StringParser.split(nodesInTrail.get(index), '-', true);
						if (slotPort == null || slotPort.size() < 2) {
							VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.SWT_PORT_TRAIL_FORMAT"));
						} else {
							// Only pairs with slot at least 80 and port at most 88 are traced; for
							// example, "81-5" is traced and "12-3" is skipped. Integer.valueOf
							// throws NumberFormatException on parts that are not numbers.
							if (Integer.valueOf(slotPort.get(0)) >= 80 && Integer.valueOf(slotPort.get(1)) <= 88) {
								selectModules(nodesInTrail.get(index));
							} else {
								continue;
							}
						}
					}
					//repaint all modules in the trail
					zuiController.refreshView();
				}
			}
		}
	}

	/** Draw a trace on the BB view.
	 *  Find a facility and get its farend equipment.
	 *  To highlight the trace, select the modules and draw the trace through them.
	 * @param idString  A <code>string</code> instance containing slot-port info.
	 */
	private void selectModules(final String idString) {
		//get  the facility.
		List<String> splitAddress = StringParser.split(application.getLastSelectedOTS(), '-', true);

		// The facility AID is built as "ADJ-" plus the second-to-last '-' field of the last
		// selected OTS, plus the slot-port pair.
		VikingShelfModel shelfModel = (VikingShelfModel)product.getShelfModel();
		FacilityI fac = (shelfModel.getEquipmentModel().getFacilityModel()).
												getFacility("ADJ-" + splitAddress.get(splitAddress.size() - 2) + "-" + idString);
		if (fac == null) {
			return;
		}
		PropertiesI facAttributes = fac.getAttributes();
		Object addressFormat = facAttributes.getPropertyValue("PADDRFORM");
		if (addressFormat != null
			&& addressFormat.toString().equals("TID-SH-SL-PRT")) {
			Object farEndValue = facAttributes.getPropertyValue("PROVFEADDR");
			String farEndAddr = farEndValue == null ? null : farEndValue.toString();

			if(farEndAddr != null){
				//get its farend id.
				List<String> splitFarEndAddress = StringParser.split(farEndAddr, '-', true);
				int size = splitFarEndAddress.size();
				if(size < 3) return;
				// The last three '-' parts of the far-end address are used as shelf-slot-port; for
				// example, "TID-2-5-1" gives "2-5-1".
				Id id = new VikingId(splitFarEndAddress.get(size - 3) + "-" +
									 splitFarEndAddress.get(size - 2) + "-" +
									 splitFarEndAddress.get(size - 1),
									 false,
									 true);
				FacilityI [] facList = (shelfModel.getEquipmentModel().getFacilityModel()).getFacilities(id);
				//find the OTM facility in the returned list of facilities
				for( FacilityI tempFac : facList) {
					// Only the first facility whose AID starts with "OTM" is drawn; if none match,
					// nothing is drawn.
					if(tempFac.getAID().startsWith("OTM")){
						application.drawSWT(tempFac);
						return;
					}
				}
			}
		}
	}

	 /**
	  * inserts PM tables in to the DWDM Details panel
	  * @param product
	  * @param selectedModule
	  */
	 private FacilityPMTableModel insertPMTables(final Viking product, final GenericModuleId selectedModule) {
		getPMController(product);
		String facAid = getfacIdFromGMId(selectedModule);
		if (facAid == null) {
			return null;
		}
		//Get the shelf number and select
		List<String>splitfacAid = StringParser.split(facAid.toString().trim(), '-');
		// The shelf is the third '-' field from the end of the AID; AIDs with fewer than three
		// fields throw IndexOutOfBoundsException.
		String shelfNumber = splitfacAid.get(splitfacAid.size() - 3);

		pmController.getPMView().setSelectedItemForShelfCB(shelfNumber);

		//get the facility type
		String facilityType = splitfacAid.get(0);
		boolean select_FacType = pmController.getPMView().setSelectedItemForTypeCB(facilityType);

		boolean select_Fac_AID = pmController.getPMView().setSelectedItemForFacCB(facAid);

		JComboBox typeCombo = pmController.getPMView().getType2ComboBox();
		Object tempType2Value = pmController.getType2ComboSelection(typeCombo.getSelectedItem());
		if (tempType2Value == null) {
			return null;
		}
		PMFacility facility = (PMFacility) tempType2Value;
		boolean isSettingLocationSuccess = populateLocationInfo(facility);
		boolean isSettingDirectionSuccess = populateDirectionCb(facility);

		// PM monitoring starts only when all four combo selections succeeded and the facility type
		// supports physical PMs.
		if(select_FacType && select_Fac_AID &&  isSettingLocationSuccess && isSettingDirectionSuccess ) {
			isPhysicalFacility = pmController.getPMModel().isPhysicalPMsSupported(facilityType);
			if(!isPhysicalFacility) {
				return null;
			}
			if(!pmController.isMonitoringInProgress()) {
				pmController.startMonitoringPMCounts();
			}
			return (FacilityPMTableModel)pmController.getPMTableModel();
		}
		return null;
	}

    /**
     * populates location info for a facility in the PM table
     * @param facility
     * @return whether a location was selected
     */
    private boolean populateLocationInfo(final PMFacility facility) {
		//get the location count, if more than 2, select "ALL" , else select "Near End"
		JComboBox locationCb = pmController.getPMView().getLocationComboBox();
		int locationCbSize = locationCb.getModel().getSize();
		if (locationCbSize == 0 ) {
			return false;
		}
		// With more than two location choices "ALL" is selected; with one or two choices "Near
		// End" is selected.
		if(locationCbSize > 2) {
			pmController.getPMView().setSelectedItemForLocnCB("ALL");
			return true;
		}
		pmController.getPMView().setSelectedItemForLocnCB("Near End");
		return true;
	}

	/**  populates the direction combo box.*/
	private boolean populateDirectionCb(final PMFacility facility) {
		 Vector directionVec = new Vector();
		 boolean isSuccess = false;
		 //get the directions
		 Map directionMap = facility.getDirections();
		 if (directionMap.isEmpty()) {
			 return isSuccess;
		 }
		List directionSortOrderList = facility.getDirectionsSortOrder();
		//sorted vector returned
		directionVec = pmController.getPMModel().getSortedDirectionsList(directionMap, directionSortOrderList);

		// A direction is chosen only when exactly three sorted directions exist; the third one is
		// selected, and any other count reports failure.
		if (directionVec.size() == 3 ) {
			isSuccess = pmController.getPMView().setSelectedItemForDirnCB(directionVec.get(2));
		}
		return isSuccess;
	}

	/**  @return the FacilityPMController */
	private FacilityPMController getPMController(final Viking product) {
		// The controller is built and started once and then shared by both the PM tab and
		// insertPMTables.
		if  (pmController == null) {
			VikingShelfModel shelfModel = (VikingShelfModel)product.getShelfModel();
			PMAdapter pmAdapter = shelfModel.getPMAdapter();
			CrossConnectModel crossConnectModel  = shelfModel.getCrossConnectModel();
			EquipmentModelI equipmentModel = shelfModel.getEquipmentModel();
			FacilityPMModel pmModel =  new FacilityPMModel( pmAdapter, equipmentModel, crossConnectModel, product);
			pmController  = new FacilityPMController(pmAdapter, pmModel, new FacilityHistoryModel(pmModel),
				 new VikingSecurity(1, 2));
			pmController.start();

		}
		return pmController;
	}

	/** @return the facility id from GM Id
	 * @param selectedModuleId
	 */
	private String getfacIdFromGMId(final GenericModuleId selectedModuleId) {

		// parse the selected module id to get the facility AID parts
		List<String> splitAddress =StringParser.split(selectedModuleId.toString().trim(), '-');
		StringBuffer sb = new StringBuffer();
		// The AID is made from the 7th to 4th '-' fields from the end of the module id, joined
		// with '-'; ids with fewer than seven fields throw IndexOutOfBoundsException.
		sb.append(splitAddress.get(splitAddress.size() - 7)).append("-");
		sb.append(splitAddress.get(splitAddress.size() - 6)).append("-");
		sb.append(splitAddress.get(splitAddress.size() - 5)).append("-");
		sb.append(splitAddress.get(splitAddress.size() - 4));

		return sb.toString();
    }

	/** The Tab ChangeListener */
	private class BroadBandDetailPanelTabChangeListener implements ChangeListener {

		/**
		 * This handles change events.
		 * @param e
		 */
		@Override
		public void stateChanged(final ChangeEvent e) {
			int selectedTab = getSelectedIndex();
			// Index 2 is the PM tab only for DWDM units; the prefix check below keeps other
			// modules out of this branch.
			if (selectedTab == 2) { //PM TAB
				 if (selectedModule.toString().startsWith("DWDMUnit")) {
						pmmodel  =  insertPMTables(product, selectedModule);
						if(pmmodel == null) {
							// When PM setup fails, the shared table is cleared so it does not show
							// figures from an earlier facility.
							getPMController(product).getPMTableModel().clearTable();
						}
						if((isPhysicalFacility && pmmodel != null)) {
							application.showStatus(vik_vis_bundle.getStringSafely("STATUS.BB_START_RETRIEVE_PM"));
						} else {
							application.showStatus(vik_vis_bundle.getStringSafely("STATUS.BB_PHYSICAL_CARD_NOT_PRESENT"));
						}
					}
			} else {
				if (selectedModule.toString().startsWith("DWDMUnit")) {
					application.showStatus(vik_vis_bundle.getStringSafely(""));
					// pmmodel is null when PM setup did not finish, so monitoring is stopped only
					// when the last PM tab visit set up a model.
					if(pmmodel == null) {
						return;
					}
					pmController.stopMonitoringPMCounts();

				}
			}
		}
	}

	/**
	 * To clear tab resources
	 */
	public void destroy() {
		if (swtTableModel != null) {
			swtTableModel.destroy();
		}
		// The field is cleared so the next getSwtTable call builds a new model.
		swtTableModel = null;
	}

}
