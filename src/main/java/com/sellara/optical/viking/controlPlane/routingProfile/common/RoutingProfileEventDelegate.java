/*
 * Applies autonomous database-change events from the device to the four routing profile models:
 * routes, cascaded routes, routing lists and non-viable lists. The event framework passes in the
 * product through setProduct and the event through setData. setCaller then loads the models from
 * the product's shelf model. update dispatches on the event's command code: it parses the first
 * AID and the name/value items into a data object, adds, edits or removes that object in the
 * matching model, and fires a change. Non-viable list events are applied for every session, while
 * all other events are skipped when they came from this same session.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModelChanged;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RoutingProfileEventDelegate implements ModelEventDelegateI, RoutingProfileConstants {
    // This is the data from the autonomous event.
    private DBCHGEventReport data = null;
	/**
	 * update reads these model fields directly, not through the getters, so setCaller must run
	 * before the first update.
	 */
	private RoutesModel routesModel = null;
	private CascadedRoutesModel cascadedRoutesModel = null;
	private RoutingListsModel routingListsModel = null;
	private NonViableListsModel nvListsModel = null;
	/**
	 * Overwritten by each getter that loads a model; nothing else here reads it.
	 */
	private VikingShelfModel shelfModel;
	private Product product = null;

	/**
	 * The caller argument is ignored. The call only forces all four models to load, which needs
	 * setProduct to have supplied a Viking product first.
	 */
	public void setCaller(Object caller) {	 	    
		getRoutesModel();
	    getCascadedRoutesModel();
	    getRoutingListModel();
	    getNVListModel();
	}
	
    public RoutesModel getRoutesModel() {
        // Loaded once from the product's shelf model and then cached, so later calls return the
        // same model even if the product changes.
        if (routesModel == null) {
            shelfModel = (VikingShelfModel) ((Viking) product).getShelfModel();
            routesModel = shelfModel.getRoutesModel();
        }
        return routesModel;
    }

    public CascadedRoutesModel getCascadedRoutesModel() {
        if (cascadedRoutesModel == null) {
            shelfModel = (VikingShelfModel) ((Viking) product).getShelfModel();
            cascadedRoutesModel = shelfModel.getCascadedRoutesModel();
        }
        return cascadedRoutesModel;
    }
	
    public RoutingListsModel getRoutingListModel() {
        if (routingListsModel == null) {
            shelfModel = (VikingShelfModel) ((Viking) product).getShelfModel();
            routingListsModel = shelfModel.getRoutingListsModel();
        }
        return routingListsModel;
    }
    
    public NonViableListsModel getNVListModel() {
        if (nvListsModel == null) {
            shelfModel = (VikingShelfModel) ((Viking) product).getShelfModel();
            nvListsModel = shelfModel.getNVListsModel();
        }
        return nvListsModel;
    }   

	/* (non-Javadoc)
	 * @see com.jalnovel.common.autonomousevents.ModelEventDelegateI#setData(AutoEventReport)
	 */
	public void setData(AutoEventReport data) {
		// The cast means only DBCHG reports can be delegated here.
		this.data = (DBCHGEventReport) data;
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.common.autonomousevents.ModelEventDelegateI#setProduct(Product)
	 */
	public void setProduct(Product product) {
		this.product = product;
	}

	/**	
	 * Parses the TL1 line for the routes data.
	 * @param report a TL1 response. 
	 * @return RoutesData containing the associated data.
	 */
	private RoutesData parseTL1ForRoutes(DBCHGEventReport report) {
	    TL1Line line = report.getData();
	    String[] aids = report.getAids();
	    // Only the first AID of the report is used; any further AIDs are ignored.
	    Map<String, String> routesRow = getDataRow(line);

	    return new RoutesData(aids[0], routesRow);
	}

	/** 
	 * Parses the TL1 line for the routing lists data.
	 * @param report a TL1 response. 
	 * @return RoutingListsData containing the associated data. 
	 */
	private RoutingListsData parseTL1ForRoutingLists(DBCHGEventReport report) {
	    TL1Line line = report.getData();
	    String[] aids = report.getAids();
	    Map<String, String> dataRow = getDataRow(line);
	    
	    return new RoutingListsData(aids[0], dataRow, product);
	}
	
	/** 
	 * Parses the TL1 line for the cascaded routes.
	 * @param report a TL1 response. 
	 * @return CascadedRoutesData containing the associated data. 
	 */
	private CascadedRoutesData pasrseCascRoutes(DBCHGEventReport report) {
	    TL1Line line = report.getData();
        String[] aids = report.getAids();
        Map<String, String> dataRow = getDataRow(line);
        
        return new CascadedRoutesData(aids[0], dataRow);
	}

	/** 
	 * Parses the TL1 line for the non viable lists.
	 * @param report a TL1 response. 
	 * @return NVListsData containing the associated data. 
	 */
	private NVListsData parseTL1ForNVLists(DBCHGEventReport report) {
	    TL1Line line = report.getData();
	    String[] aids = report.getAids();
	    Map<String, String> dataRow = getDataRow(line);

	    return new NVListsData(aids[0], dataRow, product);
	}
	/**
     * Collects the name/value items of the event data into a map.
     * @param line the TL1 line of the event
     * @return the parsed name/value pairs
     */
    private Map<String, String> getDataRow(TL1Line line) {
        // Parse the TL1 message
        Map<String, String> dataMap = new HashMap<String, String>();
        // Every name/value item of the line goes into a HashMap, so a key that appears twice keeps
        // its last value.
        while (line.hasMoreNameItems()) {
                TL1Token token = line.getNextNameItem();
                dataMap.put(token.key, token.value);
        }
        return dataMap;
    }
	/**	
	 *  @see com.jalnovel.common.autonomousevents.ModelEventDelegateI#update()
	 */

	public void update() {
	    // Autonomous events for Non Viable list
        if (("ENT-NVDTL-SET").equals(data.getCmdCode()))
        {
                // A new non-viable list is added to the model, and a DBCHANGE event lets views
                // redraw it.
                NVListsData info = parseTL1ForNVLists(data);
                nvListsModel.addNVListsData(info);
                nvListsModel.fireModelChanged("DBCHANGE"); 
        }
        else if (("ED-NVDTL-SET").equals(data.getCmdCode()))
        {
            // Edits are not patched in place. The old entry is dropped by AID and the list is
            // fetched again through retrieveNVList.
            NVListsData info = parseTL1ForNVLists(data);
            nvListsModel.removeDataFromModelData(info.getAid());
            nvListsModel.retrieveNVList(info.getAid());
        }
        else if (("DLT-NVDTL-SET").equals(data.getCmdCode()))
        {
            NVListsData info = parseTL1ForNVLists(data);
            // Removal and the change event happen only when the model already holds an equal
            // entry, so a delete for an unknown list is ignored.
            if (nvListsModel.getNVListsData().contains(info)){
                    nvListsModel.removeDataFromModelData(info.getAid());
                    nvListsModel.fireModelChanged("DBCHANGE"); 
            }
        }
        // Check if this event is being delegated to the session
	    // that originated it.
	    if (data.isSameSession()) {
	        // For events raised by this session's own commands, processing stops here. Non-viable
	        // lists were already handled above, so only the remaining command codes are skipped.
	        return;
	    }
        if (("ENT-DTL").equals(data.getCmdCode()))
		{
			RoutesData info = parseTL1ForRoutes(data);
			routesModel.addRoutesData(info);
			// RoutesModelChanged takes three lists. As the three branches here show, a new route
			// goes in the first, an edited route in the second and a deleted route in the third.
			routesModel.fireModelChanged(new RoutesModelChanged(new ArrayList<RoutesData>(Arrays.asList(info)),
					new ArrayList<RoutesData>(), new ArrayList<RoutesData>()));			
		}
		else if (("DLT-DTL").equals(data.getCmdCode()))
		{
			RoutesData info = parseTL1ForRoutes(data);
			routesModel.removeDataFromModelData(info.getAid());
			routesModel.fireModelChanged(new RoutesModelChanged(new ArrayList<RoutesData>(),
					new ArrayList<RoutesData>(), new ArrayList<RoutesData>(Arrays.asList(info))));
		}
		else if (("ED-DTL").equals(data.getCmdCode())) {
            RoutesData info = parseTL1ForRoutes(data);
            // An edit updates the model's existing route object in place with the new row, and
            // that object is what the change reports. If no route has this AID, the event is
            // dropped and no change is fired.
            RoutesData rData = routesModel.getRoutesData(info.getAid());
            if (rData != null) {
                rData.updateRoutesData(info.getRoutesRow());
                routesModel.fireModelChanged(new RoutesModelChanged(new ArrayList<RoutesData>(),
                        new ArrayList<RoutesData>(Arrays.asList(rData)), new ArrayList<RoutesData>()));
            }
        } 
		else if (("ENT-DTL-SET").equals(data.getCmdCode()))
		{
			RoutingListsData info = parseTL1ForRoutingLists(data);
			routingListsModel.addRoutingListsData(info);
			routingListsModel.fireModelChanged("DBCHANGE");
		}
		else if (("DLT-DTL-SET").equals(data.getCmdCode()))
		{
			RoutingListsData info = parseTL1ForRoutingLists(data);
			// As with non-viable lists, a delete only takes effect when an equal routing list is
			// already in the model.
			if (routingListsModel.getData().contains(info)){
				routingListsModel.removeDataFromModelData(info.getAid());
				routingListsModel.fireModelChanged("DBCHANGE"); 
			}			
		}	
		else if (("ED-DTL-SET").equals(data.getCmdCode()))
		{
			RoutingListsData info = parseTL1ForRoutingLists(data);
			// The edited routing list is removed and fetched again from the device, not updated
			// from the event row.
			routingListsModel.removeDataFromModelData(info.getAid());
			routingListsModel.retrieveRoutingList(info.getAid());
		}
		else if (("ENT-CASCDTL").equals(data.getCmdCode()))
        {
		    CascadedRoutesData cascRoutes = pasrseCascRoutes(data);
		    cascadedRoutesModel.addRoutesData(cascRoutes);
		    cascadedRoutesModel.fireModelChanged("DBCHANGE");            
        }
        else if ("ED-CASCDTL".equals(data.getCmdCode()))
        {
            CascadedRoutesData cascRoutes = pasrseCascRoutes(data);
            // Same in-place update as for routes. An AID the model does not hold leaves the model
            // unchanged and fires nothing.
            CascadedRoutesData cascData = cascadedRoutesModel.getRoutesData(cascRoutes.getAid());
            if (cascData != null) {
                cascData.updateRoutesData(cascRoutes.getRoutesRow());
                cascadedRoutesModel.fireModelChanged("DBCHANGE"); 
            }
        }
        else if (("DLT-CASCDTL").equals(data.getCmdCode()))
        {
            CascadedRoutesData cascRoutes = pasrseCascRoutes(data);
            // Unlike the list deletes, there is no check here, and a change is fired whether or
            // not an entry with that AID existed.
            cascadedRoutesModel.removeDataFromModelData(cascRoutes.getAid());
            cascadedRoutesModel.fireModelChanged("DBCHANGE"); 
        }         
	}

}
