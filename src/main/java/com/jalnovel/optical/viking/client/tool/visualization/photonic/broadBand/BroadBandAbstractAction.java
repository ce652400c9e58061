/*
 * Turns clicks on visual objects into module ids, and fires a subclass action when a selected
 * module is followed by a click on a focal bus unit. setController stores the controller and
 * registers this action for controller events. eventOccured empties the remembered ids on every
 * event and keeps the id from a MODULE_SELECTED event as the oldest entry. visualActionPerformed
 * resolves the clicked object through the controller's module repository and appends its id. When
 * the newest id starts with FocalBusUnit, it passes the oldest id to zuiActionPerformed.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand;

import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiEventServicesI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiListenerI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleRepositoryI;
import com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction;
import com.sellara.optical.viking.visualization.zui.data.ZuiActionEvent;
import com.sellara.optical.viking.visualization.zui.data.ZuiEvent;
import com.sellara.optical.viking.visualization.zui.engine.ZuiLogger;
import com.sellara.optical.viking.visualization.zui.engine.ZuiUtils;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.awt.event.ActionEvent;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.Icon;

public abstract class BroadBandAbstractAction extends ZuiAbstractAction
		implements ZuiListenerI {

	private ZuiControllerI controller = null;
	/**
	 * Ids are kept in insertion order: the first entry is the anchor module and the last entry is
	 * the most recent click.
	 */
	private LinkedHashSet<GenericModuleId> storeBroadBandObject = new LinkedHashSet<GenericModuleId>();
	
	
	public BroadBandAbstractAction() {
		super();
	}

	
	/**
	 * @param actionString
	 */
	public BroadBandAbstractAction(String actionString) {
		super(actionString);
	}

	
	/**
	 * @param actionString
	 * @param actionIcon
	 */
	public BroadBandAbstractAction(String actionString, Icon actionIcon) {
		super(actionString, actionIcon);
	}

	
	@Override
	public void setController(ZuiControllerI controller) {
		this.controller = controller;
		// The controller is stored before the event-services check, so lookups still work without
		// event services, but eventOccured is then never called.
		ZuiEventServicesI eventServices = controller.getZuiEventServicesI();

		if (eventServices == null) {
			return;
		}

		eventServices.register(this);

	}
	
	/**
	 * This routine does the actual VisualObject to GenericModuleId conversion.
	 * 
	 * @param vo is your VisualObject
	 * @return the GenericModuleId, or null if it cannot be found
	 */
	private GenericModuleId convertVisualObjectToGenericModuleId(VisualObject vo){
		
		if(vo != null){
			
			if (controller == null) {
				ZuiLogger.error("Unable to performObject lookup with a null controller");
				return null;
			}
			
			// The controller's module source must be a GenericModuleRepositoryI, and the first
			// module that owns the object's id as a sub-component wins.
			GenericModuleRepositoryI repository = (GenericModuleRepositoryI) controller.getZuiModuleI();
			List<GenericModule> cleanModuleList = ZuiUtils.cleanListOfNulls(repository.getAllModules(), true);
			for (GenericModule currentModule : cleanModuleList) {
				if (currentModule.getSubComponent(vo.getId()) != null) {
					// The new id reuses the owning module's id parts split on '-', with the
					// object's id as the sub-component; a module id OtsModule-S1-T1 gives the
					// parts OtsModule, S1 and T1.
					String[] splitIdString = currentModule.getId().getIdString().split("-");
					return new GenericModuleId(splitIdString, vo.getId());
				}
			}
			ZuiLogger.error("Could no find the specified object");
			return null;	
		}
		else{
			return null;
		}
	}
	
	@Override
	public final void visualActionPerformed(VisualObject vo, ActionEvent e) {
		
		// A null id, from a null object or a failed lookup, is ignored and not stored.
		GenericModuleId gmId = convertVisualObjectToGenericModuleId(vo);	
		if (gmId == null) {
			return;
		}
		// Removing first moves a repeated id to the end of the insertion order, because add alone
		// would leave it in its old place.
		storeBroadBandObject.remove(gmId);
		storeBroadBandObject.add(gmId);
		
		if(storeBroadBandObject.size() >= 2){
			GenericModuleId firstGMId = null;
			GenericModuleId secondGMId = null;
			int count = 0;
			
			// The loop leaves firstGMId as the oldest entry and secondGMId as the newest, whatever
			// the size; with entries A, B, C it yields A and C.
			for(GenericModuleId id : storeBroadBandObject){
				if(count == 0){
					firstGMId = id;
				}
				else{
					secondGMId = id;
				}
				count++;
			}
			
			// The action fires only when the latest click is a FocalBusUnit and an earlier id is
			// still held.
			if(secondGMId != null && secondGMId.toString().startsWith("FocalBusUnit")){
				zuiActionPerformed(new ZuiActionEvent(firstGMId, e));
			}
		}
	}
	
	@Override
	public void eventOccured(ZuiEvent event) {
		
		// Every event, not only a selection, empties the set, so clicks made before an event never
		// pair with clicks made after it.
		storeBroadBandObject.clear();
		
		ZuiEvent.EventType eType = event.getType();
		
		if(eType.equals(ZuiEvent.EventType.MODULE_SELECTED)){
			
			GenericModuleId selectedModuleId = event.getId();
			storeBroadBandObject.add(selectedModuleId);
			
		}
	}

	@Override
	public abstract void zuiActionPerformed(ZuiActionEvent event);
}
