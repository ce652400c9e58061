package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.slg.common.SLGIdConverter;
import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.sellara.optical.viking.visualization.slg.model.GenSLGModel;
import com.sellara.optical.viking.visualization.slg.model.ShelfComponent;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.GroupModuleId;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.tool.visualization.VisualizationException;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper object to find and group I/O cards with their associated traffic
 * cards.
 * 
 */
public class IoGroupHelper {

	private final GenSLGModel slgModel;
	private final ZuiControllerI zui;
	private final ViewType viewType;

	/** Value used to express that a slot number isn't valid */
	private static final int INVALID_SLOT_NUMBER = -1;

	/**
	 * Every argument must be non-null; a null one throws VisualizationException with
	 * INVALID_ARGUMENT before any field is assigned.
	 */
	public IoGroupHelper(ViewType newViewType, GenSLGModel newModel, ZuiControllerI newController) {
		checkNull(newViewType, newModel, newController);
		viewType = newViewType;
		slgModel = newModel;
		zui = newController;
	}

	/**
	 * A null varargs array itself is reported separately from a null element, so a call passing a
	 * single null array is distinguished from a null argument.
	 */
	private void checkNull(Object... objects) {
		if (objects == null) {
			throw new VisualizationException("Invalid use of the check null method.",
					VisualizationException.ExceptionType.INVALID_ARGUMENT);
		}
		for (Object obj : objects) {
			if (obj == null) {
				throw new VisualizationException("Illegal Argument for the IoGroupHelper",
						VisualizationException.ExceptionType.INVALID_ARGUMENT);
			}
		}
	}

	/**
	 * Method to create the I/O pairings between the traffic cards and the I/O
	 * cards of the current model.
	 */
	public void createIoGroups() {
		// Without an I/O shelf component there is nothing to pair, so no groups are created.
		if (!hasIo()) {
			return;
		}

		Map<Integer, CircuitPack> availableIoMap = getAvailableIoMap();
		// Traffic cards are read from shelf component 1 while I/O cards come from component 3;
		// both numbers must stay in step with getAvailableIoMap and hasIo.
		ShelfComponent sc = slgModel.getShelfComponent(1);

		for (Object trafficObject : sc.getDynamicSlotData().values()) {
			if (trafficObject instanceof CircuitPack) {
				CircuitPack trafficPack = (CircuitPack) trafficObject;
				processTrafficPack(trafficPack, availableIoMap);
			} // end check for CircuitPack instance
		} // end loop over slots
	}

	/**
	 * Method to process a specific traffic card object.
	 * 
	 * @param trafficPack
	 *            the traffic card
	 * @param availableIoMap
	 *            a map of all available I/O cards by slot
	 */
	private void processTrafficPack(CircuitPack trafficPack, Map<Integer, CircuitPack> availableIoMap) {
		// Logs and does nothing rather than throwing, so one bad card does not stop the remaining
		// slots from being processed.
		if (trafficPack == null || availableIoMap == null) {
			VisualizationLogger.warn("Invalid null arguments, nothing done");
			return;
		}

		Map<String, int[]> associatedIoMap = trafficPack.getAssociatedIo();
		if (associatedIoMap == null) {
			return;
		}

		/* Get the starting slot and span */
		int startingSlot = getSlotSafely(trafficPack.getSLGId());
		// A card covering several slots is checked at each of them; for a starting slot of 4 and
		// span of 2, slots 4 and 5 are searched.
		int span = (int) trafficPack.getSpan();

		/* Search for related I/O card */
		for (String currentAssociatedIo : associatedIoMap.keySet()) {
			// When getSlotSafely returns -1, slots from -1 upward are searched; no I/O card is
			// keyed there unless its own host slot also failed to resolve.
			for (int currentSlot = startingSlot; currentSlot < (startingSlot + span); currentSlot++) {
				/* Look for a matching I/O card */
				CircuitPack ioPack = availableIoMap.get(currentSlot);
				if (ioPack != null && currentAssociatedIo.equals(ioPack.getName())) {
					processMatchingCards(trafficPack, ioPack);
					// Only the first matching slot is grouped per associated I/O name, so a card
					// spanning several slots is not grouped more than once.
					break; // Stop searching
				}
			} // end loop over contained slots
		} // end loop over associated I/O cards

	}

	/**
	 * Group two modules
	 * 
	 * @param trafficPack
	 *            The traffic card
	 * @param ioPack
	 *            The I/O card
	 */
	private void processMatchingCards(CircuitPack trafficPack, CircuitPack ioPack) {
		if (trafficPack == null || ioPack == null) {
			VisualizationLogger.warn("Invalid null arguments, nothing done");
			return;
		}

		// Both cards must already carry a GenericModuleId under this application data key;
		// otherwise no group is made and an error is logged.
		GenericModuleId trafficId = (GenericModuleId) trafficPack.getApplicationData("PhysicalShelfApp.GMID");
		GenericModuleId ioId = (GenericModuleId) ioPack.getApplicationData("PhysicalShelfApp.GMID");
		if (trafficId != null && ioId != null) {
			GroupModuleId groupId = zui.getZuiGroupI().group(viewType, GroupModuleId.GroupType.HIGHLIGHT, trafficId, ioId);
			// The grouped module is tagged so it can be recognised as an I/O highlight group.
			zui.getZuiModuleI().getDelegate(groupId).setAttribute("PhysicalShelfApp.IO_HIGHLIGHT", Boolean.TRUE);
		} else {
			VisualizationLogger.error("Could not find associated GenericModuleIds");
		}

	}

	/**
	 * Helper method to determine if this model has any IO cards.
	 * 
	 * @return true iff this model has an I/O shelf component
	 */
	private boolean hasIo() {
		// Shelf component 3 holds the I/O cards; its presence alone decides whether I/O exists.
		ShelfComponent ioComponent = slgModel.getShelfComponent(3);
		return (ioComponent != null);
	}

	/**
	 * Method used to get a map of all available IO cards. Note that the only
	 * valid keys are integers that represent the slot a card is inhabiting. All
	 * qualified CircuitPacks can use this integer to look up this model's card.
	 * 
	 * @return A map of I/O cards for each slot. Note that this map might not
	 *         have any entries.
	 */
	private Map<Integer, CircuitPack> getAvailableIoMap() {
		Map<Integer, CircuitPack> returnMap = new HashMap<Integer, CircuitPack>();
		/* Check if the model has I/O cards */
		if (!hasIo()) {
			return returnMap;
		}

		ShelfComponent sc = slgModel.getShelfComponent(3);
		for (Object ioPackObject : sc.getDynamicSlotData().values()) {
			if (ioPackObject instanceof CircuitPack) {
				CircuitPack ioPack = (CircuitPack) ioPackObject;
				int startingSlot = getHostSlotSafely(ioPack.getSLGIdConverter());
				int span = (int) ioPack.getSpan();

				/* Add every slot that this card covers */
				for (int currentSlot = startingSlot; currentSlot < (startingSlot + span); currentSlot++) {
					returnMap.put(currentSlot, ioPack);
				} // end loop over contained slots
			} // end check for correct instance
		} // end loop over all slots

		return returnMap;
	}

	/**
	 * Safely returns the slot as defined by an {@link SLGIdConverter}'s host object.
	 * 
	 * @return returns the slot as defined by an SLGIdConverter or {@link #INVALID_SLOT_NUMBER} if the slot cannot be retrieved as it currently stands
	 */
	public static int getHostSlotSafely(SLGIdConverter converter) {
		if (converter != null) {
			Object hostObject = converter.getHostId();
			// Any host id that is not an IdI yields -1 instead of throwing.
			if (hostObject instanceof IdI) {
				return ((IdI) hostObject).getSlot();
			}
		} 
		return INVALID_SLOT_NUMBER;
	}
	
	/**
	 * Safely returns the slot as defined by an {@link SLGId} by calling {@link SLGId#getContainerId()} and then {@link SLGId#getComponentNumber()}
	 * on the return.
	 * 
	 * @return returns the slot as defined by an SLGId or {@link #INVALID_SLOT_NUMBER} if the slot cannot be retrieved as it currently stands
	 */
	public static int getSlotSafely(SLGId cpId) {
		if (cpId != null) {
			SLGId containerId = cpId.getContainerId();
			if (containerId != null) {
				return containerId.getComponentNumber();
			}
		}
		return INVALID_SLOT_NUMBER;
		
	}
}
