/*
 * Menu action that passes a chosen connection service to a template controller, carrying the rate,
 * slots and per-equipment port data it was built with. When run, it applies a port template,
 * filling blank OCI facility types first, or, with no port data, asks the controller to create
 * cross connections.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.sellara.optical.viking.connections.templateService.ConnectionsTemplateServiceController;
import com.sellara.optical.viking.connections.templateService.PortData;

import java.util.Map;

import javafx.application.Platform;

/**
 * Connection service type action used to create required cross connections.
 */
public class CFX65ActionConnectionServiceType extends CFXAction{

	/**
	 * This map is the caller's own reference, and execute edits its PortData entries in place.
	 */
	private Map<String, Map<Integer, PortData>> eqptPortDataMap;
	private ConnectionsTemplateServiceController controller;

	private int startSlot = 0;
	private int ociSlot = 0;
	private String facRate = null;
	
	/**
	 * Constructor
	 * @param menuName Menu name
	 */
	public CFX65ActionConnectionServiceType(String menuName, String facRate, 
			Map<String, Map<Integer, PortData>> eqptPortDataMap, int startSlot, int ociSlot, ConnectionsTemplateServiceController controller) {
		super(menuName);
		this.controller = controller;
		this.eqptPortDataMap = eqptPortDataMap;
		this.facRate = facRate;
		this.startSlot = startSlot;
		this.ociSlot = ociSlot;
	}

	/**
	 * Returns true if enabled
	 * @param element   Associated element
	 * @return  true if enabled
	 */
	@Override
	public boolean isEnabled(CElement element)
	{
		return true;
	}

	@Override
	public void dispose()
	{
		super.dispose();
	}

	@Override
	public boolean execute(CElement element, String menuName)
	{
		// The work is deferred to the FX thread, so true is returned before the controller is
		// updated; the setters run before the apply or create call.
		Platform.runLater(new Runnable() {
			
			@Override
			public void run() {
				controller.setFacRate(facRate);
				controller.setStartSlot(startSlot);
				controller.setOciSlot(ociSlot);
				if(!eqptPortDataMap.isEmpty()){
					for (Map.Entry<String, Map<Integer, PortData>> entry : eqptPortDataMap.entrySet()){
						if (entry.getKey().startsWith("OCI")) {
							for (Map.Entry<Integer, PortData> e : entry.getValue().entrySet()) {
								PortData portData = e.getValue();
								// OCI ports without a facility type get the service rate, ETH100G maps to ETH40G
								if (portData.getFacilityType().isEmpty()) {
									// For example, with facRate ETH100G a blank OCI port becomes
									// ETH40G.
									if (facRate.equals("ETH100G")){
										portData.setFacilityType("ETH40G");
									}else
										portData.setFacilityType(facRate);
								}
							}
						}
					}

					controller.applyConnectionServieTemplate(eqptPortDataMap);
				}else{
					controller.createCrossConnections();
				}
			}
		});
		
		return true;
	}
}
