package com.jalnovel.tnui.app.alarms;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Same keyed list and top-N sort as the SNMP list, but for TL1 events.
 */
public class TL1EventList implements Cloneable {
	protected Hashtable events;
	private TL1Event[] sortedEvents;
	private String field;

	/**
	 * Constructor.
	 */
	public TL1EventList() {
		events = new Hashtable(50);
	}

	/**
	 * Constructor.
	 * @param h Hashtable
	 */

	public TL1EventList(Hashtable h) {
		// The given table is used directly, not copied, so changes show up through both
		// references.
		events = h;
	}

	/**
	 * Append an alarm list.
	 * @param list TL1EventList
	 */

	public void append(TL1EventList list) {
		TL1Event temp;
		Enumeration e = list.elements();

		while (e.hasMoreElements()) {
			temp = (TL1Event) e.nextElement();
			// Entries with the same key replace existing ones, so the appended list wins.
			put(temp);
		}
	}

	/**
	 * Removes all of the elements from this list.
	 */

	public void clear() {
		events.clear();
	}

	/**
	 * Create and return an independant copy of this object.
	 */
	@Override
	public Object clone() {

		try {
			// Copying is shallow: the table is new, but the events are shared.
			TL1EventList newList = (TL1EventList) super.clone();

			newList.events = new Hashtable(50);

			Enumeration elts = events.keys();

			while (elts.hasMoreElements()) {
				Object key = elts.nextElement();

				newList.events.put(key, events.get(key));
			}
			return newList;
		} catch (Exception e) {
			// A failed clone returns null.
			return null;
		}
	}

	/**
	 * Compares its two arguments by the string value of the current sort field,
	 * in descending order.
	 * @param key1 first alarm
	 * @param key2 second alarm
	 * @return a negative integer, zero, or a positive integer
	 */

	private int compare(TL1Event key1, TL1Event key2) {
		// Arguments are swapped to give descending order; a null field value on either event
		// throws.
		return key2.getValue(field).toString().compareTo(key1.getValue(field).toString());
	}

	/**
	 * Returns an enumeration of all elements contained in this list.
	 * @return an Enumeration of all elements contained in this list
	 */
	public Enumeration elements() {
		return events.elements();
	}

	/**
	 * Returns the event with the key.
	 * @param key String: the primary key of the event
	 * @return the event
	 */
	public TL1Event get(String key) {
		return (TL1Event) events.get(key);
	}

	/**
	 * Returns the number of a field value.
	 * @param field String: the field of warning or alarm
	 * @param value String: the value of a field
	 * @return the number of a field value
	 */
	public int getCount(String field, String value) {
		String temp;
		int count = 0;
		Enumeration enu = events.elements();
		TL1Event event;

		while (enu.hasMoreElements()) {
			event = (TL1Event) enu.nextElement();
			// Deleted events are still present until tidy runs, but they are not counted.
			if (!event.isDeleted()) {
				Object fieldValue = event.getValue(field);
				temp = (fieldValue == null) ? null : fieldValue.toString();
				if ((temp != null) && (temp.equals(value)))
					count++;
			}
		}
		return count;
	}

	/*
	 * Returns the event count.
	 * @see java.util.Map#size()
	 */
	public int getEventsCount() {
		return (events.keySet().size());
	}

	/**
	 * Returns whether this collection contains no events.
	 * @return isEmpty
	 */
	public boolean isEmpty() {
		return events.isEmpty();
	}

	/**
	 *  Add in an event.
	 *
	 */

	public void put(TL1Event event) {
		events.put(event.getKey(), event);
	}

	/**
	 * Removes and returns the event with the key.
	 * @param key String: the primary key of the event
	 */
	public TL1Event remove(String key) {
		return (TL1Event) events.remove(key);
	}

	/**
	 * Merge sorts the range [low, high) of from into to.
	 */
	private void shuttlesort(TL1Event[] from, TL1Event[] to, int low, int high) {
		if (high - low < 2) {
			return;
		}
		// The halves swap from and to roles at each level, so both arrays must hold the same
		// elements on entry.
		int middle = (low + high) / 2;

		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);

		int p = low;
		int q = middle;

		/*
		 * This is an optional short-cut; at each recursive call, check to see if the
		 * elements in this subset are already ordered. If so, no further comparisons
		 * are needed; the sub-array can just be copied. The array must be copied rather
		 * than assigned otherwise sister calls in the recursion might get out of sinc.
		 * When the number of elements is three they are partitioned so that the first
		 * set, [low, mid), has one element and and the second, [mid, high), has two.
		 * We skip stratght to the at which there are more then two elements. The idea
		 * is that in a case with a really small number of elements it is not worth
		 * the overhead of reordering to essentially save&epsilon; steps.
		 */

		if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0) {
			for (int i = low; i < high; i++) {
				to[i] = from[i];
			}
			return;
		}

		/*
		 * A normal (unoptimized) Merge sort.
		 */

		for (int i = low; i < high; i++) {
			// Ties take the left element first, which keeps the sort stable.
			if (q >= high || (p < middle && compare(from[p], from[q]) <= 0)) {
				to[i] = from[p++];
			} else {
				to[i] = from[q++];
			}
		}
	}

	/**
	 * Sorts the sorted events array in place.
	 */
	private void sort(Object sender) {

		/*
		 * The clone isn't important here. We could use "from" for both source and
		 * destination. Using clone simply assures that shuttlesort doesn't
		 * inadvertently set references to null.
		 */
		shuttlesort(sortedEvents.clone(), sortedEvents, 0, sortedEvents.length);
	}

	/**
	 * Sorts the alarms.
	 * @param field String: the field to sort with
	 * @param numberOfEvents int: the number of alarms to keep
	 */
	public void sortByField(String field, int numberOfEvents) {
		this.field = field;
		Enumeration anEnum = events.elements();
		sortedEvents = new TL1Event[events.size()];

		int index = 0;

		while (anEnum.hasMoreElements()) {
			sortedEvents[index] = (TL1Event) anEnum.nextElement();
			index++;
		}
		// The list is ranked in descending order of the field's string value.
		sort(sortedEvents);
		// Keeps only the top numberOfEvents entries; a count of zero or less empties the list.
		trimEvents(numberOfEvents);
	}

	/**
	 * Tidies up the list.
	 */

	public void tidy() {
		Enumeration enu = events.elements();
		TL1Event event;

		while (enu.hasMoreElements()) {
			event = (TL1Event) enu.nextElement();
			// The new flag is cleared on every event, including ones about to be removed.
			event.isNew = false;
			if (event.isDeleted()) {
				events.remove(event.getKey());
			}
		}
	}

	/**
	 * Trims the list to the number of events.
	 * @param numberOfEvents int: the number of events to keep
	 */

	public void trimEvents(int numberOfEvents) {
		// sortByField must have run first, or sortedEvents is null.
		for (int i = numberOfEvents; i < sortedEvents.length; i++)
			events.remove(sortedEvents[i].getKey());
	}

}
