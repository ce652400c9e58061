/*
 * Builds client model objects in memory: alarms stamped with a fresh id and the current time, and
 * a fixed sample tree of NEs, shelves, slots and circuit packs. The four generic create methods
 * store the given name under both "Display String" and "Name", add the type, and pass that map to
 * the model constructor. The lettered methods call them and nest the results with addElement.
 * Every call builds new objects, so a shelf or slot that appears under two parents is two separate
 * instances with equal identifiers.
 */
package com.sellara.optical.viking.client.proxy.common;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSlot;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CProxy {

	/**
	 * Shared by all threads; incrementAndGet makes the first id 1, then 2, and so on, so no two
	 * calls in one run get the same value.
	 */
	private static final AtomicLong alarmID = new AtomicLong();

	/**
	 * @return a new alarm identifier, unique in this client
	 */
	public static long createAlarmID() {
		return alarmID.incrementAndGet();
	}

	/**
	 * Builds an alarm of the severity raised now on the unit.
	 */
	public static CAlarm createAlarm(CAlarm.Severity severity, CAID aid) {
		// The alarm's identifier is the decimal string of the counter value, e.g. "1" for the
		// first alarm made in this process.
		final CAlarm alarm = new CAlarm(String.valueOf(createAlarmID()));
		// The same AID object is stored under both "Unit" and "Unit Raw", so the two properties
		// refer to one instance.
		alarm.addProperty("Unit", aid);
		alarm.addProperty("Unit Raw", aid);
		alarm.addProperty("Severity", severity);
		// "Date" and "Time" each get their own Date, so the two can differ by the milliseconds
		// between the two constructor calls.
		alarm.addProperty("Date", new Date());
		alarm.addProperty("Time", new Date());
		return alarm;
	}

	public static CNE createNE(String identifier, String neName, String neType) {

		// These are the same three keys that the shelf, slot and circuit pack factories below use,
		// so all four kinds carry the same property names.
		final HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("Display String", neName);
		properties.put("Name", neName);
		properties.put("Type", neType);

		return new CNE(identifier, properties);
	}

	public static CShelf createShelf(String identifier, String shelfName, String shelfType) {

		final HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("Display String", shelfName);
		properties.put("Name", shelfName);
		properties.put("Type", shelfType);

		return new CShelf(identifier, properties);
	}

	public static CSlot createSlot(String identifier, String slotName, String slotType) {

		final HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("Display String", slotName);
		properties.put("Name", slotName);
		properties.put("Type", slotType);

		return new CSlot(identifier, properties);
	}

	public static CCircuitPack createCircuitPack(String identifier, String circuitPackName, String circuitPackType) {

		final HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("Display String", circuitPackName);
		properties.put("Name", circuitPackName);
		properties.put("Type", circuitPackType);

		return new CCircuitPack(identifier, properties);
	}

	/**
	 * Each call builds the whole subtree anew: shelf A holds slots B and C (4 + 6 = 10 packs),
	 * shelf B holds slots A, B and C (4 + 4 + 6 = 14 packs), so NE-A ends with 24 circuit packs.
	 */
	public static CNE createNEA() {

		final CNE ne = createNE("OME001", "NE-A", "6500");

		ne.addElement(createShelfA());
		ne.addElement(createShelfB());

		return ne;
	}

	public static CNE createNEB() {

		// Adds shelf C (slots A and B, 8 packs) to the NE-A layout, giving 32 circuit packs under
		// this NE.
		final CNE ne = createNE("OME002", "NE-B", "CPL");

		ne.addElement(createShelfA());
		ne.addElement(createShelfB());
		ne.addElement(createShelfC());

		return ne;
	}

	public static CNE createNEC() {

		// Uses the same identifier, name and type as createNEB but holds only shelf C, so it has 8
		// circuit packs.
		final CNE ne = createNE("OME002", "NE-B", "CPL");

		ne.addElement(createShelfC());

		return ne;
	}

	public static CShelf createShelfA() {

		final CShelf shelf = createShelf("SHELF-1", "Shelf A", "Type AAA");

		shelf.addElement(createSlotB());
		shelf.addElement(createSlotC());

		return shelf;
	}

	public static CShelf createShelfB() {

		final CShelf shelf = createShelf("SHELF-2", "Shelf B", "Type BBB");

		shelf.addElement(createSlotA());
		shelf.addElement(createSlotB());
		shelf.addElement(createSlotC());

		return shelf;
	}

	public static CShelf createShelfC() {

		final CShelf shelf = createShelf("SHELF-3", "Shelf C", "Type CCC");

		shelf.addElement(createSlotA());
		shelf.addElement(createSlotB());

		return shelf;
	}

	public static CSlot createSlotA() {

		final CSlot slot = createSlot("SLOT-1", "Slot A", "Type X");

		slot.addElement(createCIrcuitPackA());
		slot.addElement(createCIrcuitPackB());
		slot.addElement(createCIrcuitPackC());
		slot.addElement(createCIrcuitPackF());

		return slot;
	}

	public static CSlot createSlotB() {

		final CSlot slot = createSlot("SLOT-2", "Slot B", "Type Y");

		slot.addElement(createCIrcuitPackC());
		slot.addElement(createCIrcuitPackD());
		slot.addElement(createCIrcuitPackE());
		slot.addElement(createCIrcuitPackF());

		return slot;
	}

	public static CSlot createSlotC() {

		final CSlot slot = createSlot("SLOT-3", "Slot C", "Type Z");

		slot.addElement(createCIrcuitPackA());
		slot.addElement(createCIrcuitPackB());
		slot.addElement(createCIrcuitPackC());
		slot.addElement(createCIrcuitPackD());
		slot.addElement(createCIrcuitPackE());
		slot.addElement(createCIrcuitPackF());

		return slot;
	}

	/**
	 * Circuit packs get no children, so a slot's pack count equals its number of addElement calls,
	 * e.g. slot C has 6.
	 */
	public static CCircuitPack createCIrcuitPackA() {

		return createCircuitPack("CIRCUITPACK-1", "CIRCUITPACK A", "Type A");
	}

	public static CCircuitPack createCIrcuitPackB() {

		return createCircuitPack("CIRCUITPACK-2", "CIRCUITPACK B", "Type B");
	}

	public static CCircuitPack createCIrcuitPackC() {

		return createCircuitPack("CIRCUITPACK-3", "CIRCUITPACK C", "Type C");
	}

	public static CCircuitPack createCIrcuitPackD() {

		return createCircuitPack("CIRCUITPACK-4", "CIRCUITPACK D", "Type D");
	}

	public static CCircuitPack createCIrcuitPackE() {

		return createCircuitPack("CIRCUITPACK-5", "CIRCUITPACK E", "Type E");
	}

	public static CCircuitPack createCIrcuitPackF() {

		return createCircuitPack("CIRCUITPACK-6", "CIRCUITPACK F", "Type F");
	}
}
