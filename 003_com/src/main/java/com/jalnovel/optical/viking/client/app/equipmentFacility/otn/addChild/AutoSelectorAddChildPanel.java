package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.Arrays;
import java.util.Set;

public class AutoSelectorAddChildPanel extends AddChildPanel {

	private static final long serialVersionUID = -6319054506151094950L;

	public AutoSelectorAddChildPanel(final EquipmentFacilityModelI eqpFacModel, final ParentModel parentModel,
			final String parentAid, final EditPanelListener panelListener) {
		super(eqpFacModel, parentModel, parentAid, panelListener);
	}

	/**
	 * This should be called whenever the payload selection changes. It will make sure that all the necessary changes
	 * are made so that the slot selection matches the intent of the auto selection.
	 */
	@Override
	public void selectorUpdated() {
		if (!modelValid) {
			selectorValid = false;
			panelListener.panelStateChanged(false);
			return;
		}

		Set<UsageHolder> result = payloadSelector.getResult();

		String equipType = getEquimentSMType();
		// For a TRM of SM type TYPE2, auto selection is skipped, so the user's timeslot choice is
		// kept as it is. For a USSM of TYPE1 or TYPE3, the grouping is always applied.
		if (null != result && !result.isEmpty()
				&& (!(isEquimentType("TRM") && "TYPE2".equals(equipType))
						|| (isEquimentType("USSM")
								&& ("TYPE1".equals(equipType) || "TYPE3".equals(equipType))))) {

			// Only the first holder in the set's iteration order drives the auto selection.
			autoSelectSlots(result, ((UsageHolder[]) result.toArray(new UsageHolder[0]))[0],
					currentOduModel.numTimeSlots);

			FacilityI fac = eqpModel.getEqpModel().getFacilityModel().getFacility(parentAid);

			if ((isEquimentType("TRM") && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(
					getFacilityType()))
					|| (isEquimentType("USSM") && fac != null
							&& fac.getAttributes().getPropertyValue("RATE").toString().contains("ODUC"))) {

				final UsageHolder usageHolder = ((UsageHolder[]) result.toArray(new UsageHolder[0]))[0];
				Integer[] timeslots = usageHolder.getStartingTimeslots();
				if (timeslots.length > 0) {
					// The trib port default is keyed by the lowest starting timeslot, so the array
					// is sorted first.
					Arrays.sort(timeslots);
					if (isEquimentType("USSM") && "TYPE3".equals(equipType)) {
						tribPortCombo.setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCN_USSM.get(timeslots[0]));
					}
					else {
						tribPortCombo.setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM.get(timeslots[0]));
					}
				}
			}
			payloadSelector.updateLabels();
		}

		if (isEquimentType("TRM") && "TYPE2".equals(getEquimentSMType())) {
			payloadSelector.updateLabels();
		}

		// Flexible ODUs need at least the minimum number of slots. Fixed ODUs need exactly their
		// full group size.
		int minNumTimeSlotsToBeSelected = currentOduModel.isFlexible ? currentOduModel.minNumTimeSlots
				: currentOduModel.numTimeSlots;
		selectorValid = (payloadSelector.getSelectedCount() >= minNumTimeSlotsToBeSelected);

		// This check runs after the count check so that it can override a valid result to false.
		handleOduflexRate();
		panelListener.panelStateChanged(modelValid && selectorValid);
	}

	/**
	 * Method to auto select the timeslots.
	 * 
	 * @param result
	 *            Set<UsageHolder>
	 * @param usageHolder
	 *            UsageHolder
	 * @param numTimeSlots
	 *            the number of time slots of the selected ODU rate
	 * @return <code>false</code> if the group of timeslots was selected, <code>true</code> otherwise
	 */
	public static boolean autoSelectSlots(final Set<UsageHolder> result, final UsageHolder usageHolder,
			final int numTimeSlots) {
		Integer[] startingTimeslots = usageHolder.getStartingTimeslots();
		boolean noneSelected = true;
		int num = usageHolder.getNum();
		if (num == 1) {
			// Slots are grouped into aligned blocks of numTimeSlots. For example, with
			// numTimeSlots 4 and slot 6 clicked, the group is 1, so slots 5 to 8 are selected.
			int timeslotGroup = (startingTimeslots[0] - 1) / numTimeSlots;

			// Select all which are within the same union as the requested slot
			int startIndex = numTimeSlots * timeslotGroup + 1;
			int endIndex = numTimeSlots * (timeslotGroup + 1);
			for (Integer payload = startIndex; payload <= endIndex; payload++) {
				UsageHolder.add(result, usageHolder.getRate(), payload, null);
			}
			noneSelected = false;
		}
		else if (num != numTimeSlots) {
			// Some timeslots have been selected, but it's not all and not just 1
			// Completely deselect it!
			for (Integer payload : startingTimeslots) {
				UsageHolder.remove(result, usageHolder.getRate(), payload);
			}
			noneSelected = true;
		}
		return noneSelected;
	}

	@Override
	public void refreshChildModel() {
		// The parent's selector update runs before the model is refreshed, and panel validity is
		// then reported with the new modelValid.
		super.selectorUpdated();
		modelValid = doRefreshChildModel();
		repaint();

		panelListener.panelStateChanged(modelValid && selectorValid);
	}

	private void handleOduflexRate() {
		if (isEquimentType("TRM") && "TYPE2".equals(getEquimentSMType())) {
			String selectedRate = getOduRateCombo().getSelectedItem().toString();
			if (null != selectedRate && selectedRate.equals("ODUFLEX")
					&& (payloadSelector.getSelectedCount() == 4 || payloadSelector.getSelectedCount() == 5)) {
				selectorValid = false;
			}
		}
	}
}
