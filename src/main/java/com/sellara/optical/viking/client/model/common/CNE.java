package com.sellara.optical.viking.client.model.common;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * This class defines the NE data structure.
 *
 */
public class CNE extends CNEContainer
{
	/**
	 * NE - default constructor.
	 */
	public CNE() {
		this(null, null);
	}

	/**
	 * NE constructor.
	 *
	 * @param key
	 *            - key to assign to the object (optional)
	 */
	public CNE(final String key) {
		this(key, null);
	}

	/**
	 * NE constructor.<br>
	 * This version allows optional specification of the object properties.
	 *
	 * @param key
	 *            - key to assign to the object (optional)
	 * @param properties
	 *            - the properties to assign to the object
	 */
	public CNE(final String key, final HashMap<String, Object> properties) {
		this(key, properties, null);
	}

	/**
	 * NE constructor.<br>
	 * This version allows optional specification of the sub-objects of this
	 * object.
	 *
	 * @param key
	 *            - key to assign to the object (optional)
	 * @param properties
	 *            - the properties to assign to the object
	 * @param map
	 *            - the maps to assign to this object
	 */
	public CNE(final String key, final HashMap<String, Object> properties,
			final HashMap<String, CElement> map) {
		// Call the super class constructor.
		super(key, properties, map);

	}

	/**
	 * This method is used to get the primary shelf for this NE.
	 *
	 * @return returns the primary shelf for this NE
	 */
	public CShelf getPrimaryShelf() {
		// Returns the first shelf marked primary, in the order getElements gives, or null when
		// none is marked.
		return (getElements(CShelf.class, false).stream().filter(s -> s
				.isPrimary())
				.findFirst().orElse(null));
	}

	/**
	 * Returns the first shelf from the ordered output of getShelvesOrdered
	 * @return the first ordered shelf, or null if there is none
	 */
	public CShelf getFirstShelf() {
		List<CShelf> list = this.getShelvesOrdered();
		// Returns null when the ordered list is null or empty.
		return (list != null && list.size() > 0) ? list.get(0) : null;
	}
	/**
	 * Returns the shelves of this NE ordered by CShelf.getShelfOrdered.
	 * @return an ordered list of shelves
	 */
	public List<CShelf> getShelvesOrdered(){
		return CShelf.getShelfOrdered(this.getElements(CShelf.class, false));
	}
	
	/**
	 * This method is used to initialize an alarm for this object.
	 *
	 * @param shelf The shelf where we search for the element
	 * @param alarm the alarm to initialize.
	 */
	public void initializeAlarm(final CShelf shelf, final CAlarm alarm) {
		// Get the aid from the alarm.
		final CAID aid = alarm.getProperty("Unit Raw",
				CAID.class);

		// Assume that we can't find it.
		CElement element = null;

		// Is this for an access panel?
		if (shelf != null && "ENV".equals(aid.getType())) {
			// Get the access panel of the shelf.
			element = shelf.getAccessPanel();
		}

		// Verify if the element is not defined.
		if (element == null) {
			// Try to find the element by AID at the shelf level.
			element = (shelf != null) ? shelf.findElementWithAID(aid, true)
					: null;
		}

		// still not defined?
		if (element == null) {
			// Try to find the element by display name at the shelf level.
			element = (shelf != null) ? shelf.findElementWithDisplayName(aid,
					true) : null;
		}

		// Can the element contains this alarm?
		if (element instanceof CNEContainer) {
			// Cast it as an NEContainer.
			CNEContainer neContainer = (CNEContainer) element;

			// Is this a provisioned object?
			if (neContainer.getAIDExtension() == CAID.Extension.PHYS) {
				// Get the provisioned portion.
				CNEContainer prov = neContainer.getProvisioned();

				// Do we have a container?
				if (prov != null) {
					// Update the container.
					neContainer = prov;
				}
			}

			// Add the alarm to this container.
			neContainer.addAlarm(alarm);
		} else {
			// Do we have a shelf.
			if (shelf != null) {
				// Get the slot ID.
				final String aid1 = aid.getShelf() + "-" + aid.getSlot();

				// Unit is a PWR card?
				if ("PWR".equals(aid.getType())
						|| "PWRCARD".equals(aid.getType())) {
					// Look for the power card inside the shelf.
					element = shelf.findElementWithKey("SLOT-" + aid1, true);
				}
				// Is the unit a fan card or an access panel?
				else if ("FAN".equals(aid.getType())
						|| "AP".equals(aid.getType())) {
					// Look for the card inside the shelf.
					element = shelf.findElementWithKey("SLOT" + aid.getType()
							+ "-" + aid1, true);
				}

				// A PWR, PWRCARD, FAN or AP slot found by key takes the alarm. If nothing is found
				// the shelf takes it. A non-container match drops the alarm.
				if (element instanceof CNEContainer) {
					// Cast it as an NEContainer.
					CNEContainer c2 = (CNEContainer) element;

					// Add the alarm to this container.
					c2.addAlarm(alarm);
				} else if (element == null) {
					// Add the alarm to the shelf.
					shelf.addAlarm(alarm);
				}
			} else {
				// No shelf, add it to the NE.
				this.addAlarm(alarm);
			}
		}
	}

	/**
	 * This method is used to update an alarm for this object.
	 *
	 * @param shelf The shelf where we search for the element
	 * @param alarm the alarm to update.
	 * 
	 * @return the result of the update, or false if nothing was updated.
	 *
	 */
	public boolean updateAlarm(final CShelf shelf, final CAlarm alarm) {
		// Get the aid from the alarm.
		final CAID aid = alarm.getProperty("Unit Raw",
				CAID.class);

		// Assume that we can't find it.
		CElement element = null;

		// Is this for an access panel?
		if (shelf != null && "ENV".equals(aid.getType())) {
			// Get the access panel of the shelf.
			element = shelf.getAccessPanel();
		}

		// Verify if the element is not defined.
		if (element == null) {
			// Try to find the element by AID at the shelf level.
			element = (shelf != null) ? shelf.findElementWithAID(aid, true)
					: null;
		}

		// still not defined?
		if (element == null) {
			// Try to find the element by display name at the shelf level.
			element = (shelf != null) ? shelf.findElementWithDisplayName(aid,
					true) : null;
		}

		// Are we dealing with an alarmable element?
		if (element instanceof CNEContainer) {
			// Cast it as an NEContainer.
			CNEContainer neContainer = (CNEContainer) element;

			// Is this a provisioned object?
			if (neContainer.getAIDExtension() == CAID.Extension.PHYS) {
				// Get the provisioned portion.
				CNEContainer prov = neContainer.getProvisioned();

				// Do we have a container?
				if (prov != null) {
					// Update the container.
					neContainer = prov;
				}
			}

			// Update the alarm on this container.
			return neContainer.updateAlarm(alarm);
		} else {
			// Do we have a shelf?
			if (shelf != null) {
				// Get the slot ID.
				final String aid1 = aid.getShelf() + "-" + aid.getSlot();

				// Unit is a PWR card?
				if ("PWR".equals(aid.getType())
						|| "PWRCARD".equals(aid.getType())) {
					// Look for the power card inside the shelf.
					element = shelf.findElementWithKey("SLOT-" + aid1, true);
				}
				// Is the unit a fan card or an access panel?
				else if ("FAN".equals(aid.getType())
						|| "AP".equals(aid.getType())) {
					// Look for the card inside the shelf.
					element = shelf.findElementWithKey("SLOT" + aid.getType()
							+ "-" + aid1, true);
				}

				// This mirrors initializeAlarm: a PHYS element redirects to its provisioned part,
				// and the slot-key fallbacks are the same. A non-container key match returns
				// false.
				if (element instanceof CNEContainer) {
					// Cast it as an NEContainer.
					CNEContainer c2 = (CNEContainer) element;

					// Returns the container's own result, so false means that container did not
					// update the alarm.
					return c2.updateAlarm(alarm);
				} else if (element == null) {
					// Update the alarm on the shelf.
					return shelf.updateAlarm(alarm);
				}

				// Do nothing
				return false;
			}

			// No shelf found for this NE, update it with this NE.
			return this.updateAlarm(alarm);
		}
	}

	/**
	 * Utility method to initialize NE attributes so that they look correct.
	 *
	 * @param ne
	 *            - the NE to store attributes
	 *
	 * @return the NE that was passed in
	 */
	public static CNE createStubAttributes(CNE ne) {
		// Do we have a ne?
		if (ne != null) {
			// Set the aid attribute.
			ne.addProperty("AID", new CAID(ne.getKey()));

			// Set the display string attribute.
			ne.addProperty("Display String", ne.getKey());

			// Set the name from the key.
			ne.addProperty("Name", ne.getKey());
		}

		// The AID property is built from the key, so it should be called after the key is set. A
		// null argument is returned unchanged.
		return ne;
	}

	/**
	 * Only the NEs of a bay architecture say they are; see C65NE.
	 */
	@Override
	public boolean isBayIDSupported() {
		return false;
	}

	/**
	 * Empty when the property is missing or is not usable as a CWrapper.
	 */
	public Optional<CWrapper> getCurrentSelectedShelf(){
		return Optional.ofNullable(getProperty("CURRENT_SELECTED_SHELF", CWrapper.class));
	}
}
