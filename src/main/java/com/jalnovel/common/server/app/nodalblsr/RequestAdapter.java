/*
 * Turns nodal BLSR request events into calls on NodalBLSRTopModel and turns the top model's
 * map-change notifications back into events. The constructor subscribes this object to nine
 * request event classes through a private EventSystemHandler. handleEvent drops events whose NE
 * the top model does not support, wraps each remaining event in an EventRequestContext, and picks
 * a top-model overload from the event's fiber configuration and from which identifiers it carries.
 * In the other direction, mapChanged re-keys the reported map set by working AID and posts one
 * MapChangedEvent through the global EventSystem.
 */
package com.jalnovel.common.server.app.nodalblsr;

import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.common.nodalblsr.NotificationListener;
import com.jalnovel.common.nodalblsr.events.AddAPSIDEvent;
import com.jalnovel.common.nodalblsr.events.AddMapEvent;
import com.jalnovel.common.nodalblsr.events.DeleteAPSIDEvent;
import com.jalnovel.common.nodalblsr.events.DeleteMapEvent;
import com.jalnovel.common.nodalblsr.events.EditAPSIDEvent;
import com.jalnovel.common.nodalblsr.events.GetMapEvent;
import com.jalnovel.common.nodalblsr.events.MapChangedEvent;
import com.jalnovel.common.nodalblsr.events.NodalBLSREvent;
import com.jalnovel.common.nodalblsr.events.RefreshMapEvent;
import com.jalnovel.common.nodalblsr.events.RenameMapEvent;
import com.jalnovel.common.nodalblsr.events.SwapAPSIDEvent;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.common.eventSystem.EventSystem;
import com.jalnovel.tnui.common.eventSystem.EventSystemHandler;
import com.jalnovel.tnui.common.events.BaseEvent;
import com.jalnovel.tnui.common.events.BaseEventListener;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A RequestAdapter connects classes that issue nodal BLSR requests to the top model that handles them.
 * 
 * Client classes post an event to the EventSystem. These events are consumed by handleEvent() in this class and then forwarded to the
 * NodalBLSRTopModel as a method call, together with an EventRequestContext for the request.
 */
public class RequestAdapter implements BaseEventListener, NotificationListener {

	/**
	 * Receives every forwarded request and also decides, through isSupportNE, which events are
	 * handled at all.
	 */
	private NodalBLSRTopModel topModel;
	/**
	 * Used only to subscribe to requests; outgoing MapChangedEvents go through the static
	 * EventSystem.getEventSystem(), not through this handler.
	 */
	private EventSystemHandler eventSystem;

	public RequestAdapter(NodalBLSRTopModel topModel) {
		this.topModel = topModel;

		// topModel is assigned before subscribing, so handleEvent can rely on it being set once
		// events arrive.
		initializeEvtentSystem();
	}

	private void initializeEvtentSystem() {
		eventSystem = new EventSystemHandler();

		// The nine classes registered here match the nine branches of handleEvent, so a new
		// request type needs both a registration here and a branch there.
		eventSystem.addEventListener(GetMapEvent.class, this, true);
		eventSystem.addEventListener(RefreshMapEvent.class, this, true);
		eventSystem.addEventListener(AddMapEvent.class, this, true);
		eventSystem.addEventListener(DeleteMapEvent.class, this, true);
		eventSystem.addEventListener(RenameMapEvent.class, this, true);
		eventSystem.addEventListener(AddAPSIDEvent.class, this, true);
		eventSystem.addEventListener(DeleteAPSIDEvent.class, this, true);
		eventSystem.addEventListener(EditAPSIDEvent.class, this, true);
		eventSystem.addEventListener(SwapAPSIDEvent.class, this, true);
	}

	/**
	 * Listener method for incoming nodal BLSR events. Events for NEs not supported by the top model are ignored.
	 */
	@Override
	public void handleEvent(BaseEvent event) {

		// Only NodalBLSREvent subtypes are filtered by NE support; any other event skips this
		// check and, matching no branch below, ends at the error message at the end.
		if (event instanceof NodalBLSREvent) {
			NodalBLSREvent blsrBaseEvent = (NodalBLSREvent) event;

			if (!topModel.isSupportNE(blsrBaseEvent.getTid())) {
				return;
			}
		}

		// forward to the top model.
		if (event instanceof GetMapEvent) {
			GetMapEvent blsrEvent = (GetMapEvent) event;

			// Each branch builds its own EventRequestContext from the event and passes it as the
			// last argument of the top-model call.
			EventRequestContext request = new EventRequestContext(blsrEvent);

			// A 4F event also passes the west working and west protection AIDs; the 2F overload
			// takes only the working and protection AIDs.
			if (blsrEvent.is4fConfig()) {
				topModel.getMap(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getWestWrkgAid(), blsrEvent.getProtaid(),
						blsrEvent.getWestProtAid(), request);
			} else {
				topModel.getMap(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getProtaid(), request);
			}
		} else if (event instanceof RefreshMapEvent) {
			RefreshMapEvent blsrEvent = (RefreshMapEvent) event;

			EventRequestContext request = new EventRequestContext(blsrEvent);

			if (blsrEvent.is4fConfig()) {
				topModel.refreshMap(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getWestWrkgAid(), blsrEvent.getProtaid(),
						blsrEvent.getWestProtAid(), blsrEvent.getRefreshProtectionGroups(), request);
			} else {
				// The refreshProtectionGroups flag is passed through unchanged in both the 2F and
				// the 4F form.
				topModel.refreshMap(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getProtaid(), blsrEvent.getRefreshProtectionGroups(),
						request);
			}
		} else if (event instanceof AddMapEvent) {
			AddMapEvent blsrEvent = (AddMapEvent) event;

			EventRequestContext request = new EventRequestContext(blsrEvent);

			// An AddMapEvent carries a whole BLSRMap, so unlike the other requests there is no
			// 2F/4F or AID/facility choice here.
			topModel.addMap(blsrEvent.getTid(), blsrEvent.getMap(), request);
		} else if (event instanceof DeleteMapEvent) {
			DeleteMapEvent blsrEvent = (DeleteMapEvent) event;

			EventRequestContext request = new EventRequestContext(blsrEvent);

			if (blsrEvent.is4fConfig()) {
				// The AID overload is used only when a working AID is present and no working
				// facility is set; for example, with wrkgaid set and workingFacility null the AID
				// form runs, while with both set, or both null, the facility overload runs.
				if (blsrEvent.getWrkgaid() != null && blsrEvent.getWorkingFacility() == null) {
					topModel.deleteMap(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getWestWrkgAid(), blsrEvent.getProtaid(), blsrEvent.getWestProtAid(),
							request);
				} else {
					topModel.deleteMap(blsrEvent.getTid(), blsrEvent.getWorkingFacility(), blsrEvent.getWestWorkingFacility(),
							blsrEvent.getProtectionFacility(), blsrEvent.getWestProtectionFacility(), request);
				}
			} else {
				// Same AID-versus-facility rule as the 4F case, applied to the two-fiber
				// overloads.
				if (blsrEvent.getWrkgaid() != null && blsrEvent.getWorkingFacility() == null) {
					topModel.deleteMap(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getProtaid(), request);
				} else {
					topModel.deleteMap(blsrEvent.getTid(), blsrEvent.getWorkingFacility(), blsrEvent.getProtectionFacility(), request);
				}
			}
		} else if (event instanceof RenameMapEvent) {
			RenameMapEvent blsrEvent = (RenameMapEvent) event;

			EventRequestContext request = new EventRequestContext(blsrEvent);

			if (blsrEvent.is4fConfig()) {
				if (blsrEvent.getWrkgaid() != null && blsrEvent.getWorkingFacility() == null) {
					topModel.renameMap(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getWestWrkgAid(), blsrEvent.getProtaid(),
							blsrEvent.getWestProtAid(), blsrEvent.getLabel(), request);
				} else {
					topModel.renameMap(blsrEvent.getTid(), blsrEvent.getWorkingFacility(), blsrEvent.getWestWorkingFacility(),
							blsrEvent.getProtectionFacility(), blsrEvent.getWestProtectionFacility(), blsrEvent.getLabel(), request);
				}
			} else {
				if (blsrEvent.getWrkgaid() != null && blsrEvent.getWorkingFacility() == null) {
					topModel.renameMap(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getProtaid(), blsrEvent.getLabel(), request);
				} else {
					topModel.renameMap(blsrEvent.getTid(), blsrEvent.getWorkingFacility(), blsrEvent.getProtectionFacility(), blsrEvent.getLabel(), request);
				}
			}
		} else if (event instanceof AddAPSIDEvent) {
			AddAPSIDEvent blsrEvent = (AddAPSIDEvent) event;

			EventRequestContext request = new EventRequestContext(blsrEvent);

			if (blsrEvent.is4fConfig()) {
				if (blsrEvent.getWrkgaid() != null && blsrEvent.getWorkingFacility() == null) {
					topModel.addAPSID(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getWestWrkgAid(), blsrEvent.getProtaid(),
							blsrEvent.getWestProtAid(), blsrEvent.getStartapsid(), blsrEvent.getNewapsid(), request);
				} else {
					// Only the facility-object overloads of addAPSID pass getNewsysid(); the AID
					// overloads have no system-id argument.
					topModel.addAPSID(blsrEvent.getTid(), blsrEvent.getWorkingFacility(), blsrEvent.getWestWorkingFacility(),
							blsrEvent.getProtectionFacility(), blsrEvent.getWestProtectionFacility(), blsrEvent.getStartapsid(), blsrEvent.getNewapsid(),
							blsrEvent.getNewsysid(), request);
				}
			} else {
				if (blsrEvent.getWrkgaid() != null && blsrEvent.getWorkingFacility() == null) {
					topModel.addAPSID(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getProtaid(), blsrEvent.getStartapsid(), blsrEvent.getNewapsid(),
							request);
				} else {
					topModel.addAPSID(blsrEvent.getTid(), blsrEvent.getWorkingFacility(), blsrEvent.getProtectionFacility(), blsrEvent.getStartapsid(),
							blsrEvent.getNewapsid(), blsrEvent.getNewsysid(), request);
				}
			}
		} else if (event instanceof DeleteAPSIDEvent) {
			DeleteAPSIDEvent blsrEvent = (DeleteAPSIDEvent) event;

			EventRequestContext request = new EventRequestContext(blsrEvent);

			if (blsrEvent.is4fConfig()) {
				if (blsrEvent.getWrkgaid() != null && blsrEvent.getWorkingFacility() == null) {
					topModel.deleteAPSID(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getWestWrkgAid(), blsrEvent.getProtaid(),
							blsrEvent.getWestProtAid(), blsrEvent.getApsid(), request);
				} else {
					topModel.deleteAPSID(blsrEvent.getTid(), blsrEvent.getWorkingFacility(), blsrEvent.getWestWorkingFacility(),
							blsrEvent.getProtectionFacility(), blsrEvent.getWestProtectionFacility(), blsrEvent.getApsid(), request);
				}
			} else {
				if (blsrEvent.getWrkgaid() != null && blsrEvent.getWorkingFacility() == null) {
					topModel.deleteAPSID(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getProtaid(), blsrEvent.getApsid(), request);
				} else {
					topModel.deleteAPSID(blsrEvent.getTid(), blsrEvent.getWorkingFacility(), blsrEvent.getProtectionFacility(), blsrEvent.getApsid(), request);
				}
			}
		} else if (event instanceof EditAPSIDEvent) {
			EditAPSIDEvent blsrEvent = (EditAPSIDEvent) event;

			EventRequestContext request = new EventRequestContext(blsrEvent);

			if (blsrEvent.is4fConfig()) {
				if (blsrEvent.getWrkgaid() != null && blsrEvent.getWorkingFacility() == null) {
					topModel.editAPSID(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getWestWrkgAid(), blsrEvent.getProtaid(),
							blsrEvent.getWestProtAid(), blsrEvent.getOldapsid(), blsrEvent.getNewapsid(), request);
				} else {
					// editAPSID follows the same pattern: old and new APS ids in every form, plus
					// the new system id only when facilities are used.
					topModel.editAPSID(blsrEvent.getTid(), blsrEvent.getWorkingFacility(), blsrEvent.getWestWorkingFacility(),
							blsrEvent.getProtectionFacility(), blsrEvent.getWestProtectionFacility(), blsrEvent.getOldapsid(),
							blsrEvent.getNewapsid(), blsrEvent.getNewsysid(), request);
				}
			} else {
				if (blsrEvent.getWrkgaid() != null && blsrEvent.getWorkingFacility() == null) {
					topModel.editAPSID(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getProtaid(), blsrEvent.getOldapsid(), blsrEvent.getNewapsid(),
							request);
				} else {
					topModel.editAPSID(blsrEvent.getTid(), blsrEvent.getWorkingFacility(), blsrEvent.getProtectionFacility(), blsrEvent.getOldapsid(),
							blsrEvent.getNewapsid(), blsrEvent.getNewsysid(), request);
				}
			}
		} else if (event instanceof SwapAPSIDEvent) {
			SwapAPSIDEvent blsrEvent = (SwapAPSIDEvent) event;

			EventRequestContext request = new EventRequestContext(blsrEvent);

			if (blsrEvent.is4fConfig()) {
				if (blsrEvent.getWrkgaid() != null && blsrEvent.getWorkingFacility() == null) {
					// swapAPSID passes the two APS ids in the same order in all four forms.
					topModel.swapAPSID(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getWestWrkgAid(), blsrEvent.getProtaid(),
							blsrEvent.getWestProtAid(), blsrEvent.getApsid1(), blsrEvent.getApsid2(), request);
				} else {
					topModel.swapAPSID(blsrEvent.getTid(), blsrEvent.getWorkingFacility(), blsrEvent.getWestWorkingFacility(),
							blsrEvent.getProtectionFacility(), blsrEvent.getWestProtectionFacility(), blsrEvent.getApsid1(), blsrEvent.getApsid2(), request);
				}
			} else {
				if (blsrEvent.getWrkgaid() != null && blsrEvent.getWorkingFacility() == null) {
					topModel.swapAPSID(blsrEvent.getTid(), blsrEvent.getWrkgaid(), blsrEvent.getProtaid(), blsrEvent.getApsid1(), blsrEvent.getApsid2(), request);
				} else {
					topModel.swapAPSID(blsrEvent.getTid(), blsrEvent.getWorkingFacility(), blsrEvent.getProtectionFacility(), blsrEvent.getApsid1(),
							blsrEvent.getApsid2(), request);
				}
			}
		} else {
			// Reached by any event that is not one of the nine registered request classes; the
			// event is reported on stderr and otherwise ignored.
			System.err.println(getClass().getName() + " - received unexpected event : " + event.getClass().getName());
		}
	}

	/**
	 * Callback for NotificationListener.
	 * 
	 * Posts a MapChangedEvent to the global EventSystem to notify all other interested listeners.
	 */
	@Override
	public void mapChanged(String tid, boolean wholeDataSet, Set blsrMaps, Date retrievedTime) {
		// The table is null when blsrMaps is null, and the MapChangedEvent is then built with a
		// null table.
		Map<String, BLSRMap> table = getMapFromBLSRMapSet(blsrMaps);

		MapChangedEvent response = new MapChangedEvent(tid, wholeDataSet, table, retrievedTime);

		// The response goes out as a new event rather than a direct call, so every listener of
		// MapChangedEvent on the global event system gets it.
		EventSystem.getEventSystem().post(response);
	}

	/**
	 * Re-keys the raw, untyped set into a table whose key is the AID of each map's working (east)
	 * facility; each element must be a BLSRMap or the cast throws ClassCastException.
	 */
	private Map<String, BLSRMap> getMapFromBLSRMapSet(Set blsrMaps) {
		Hashtable<String, BLSRMap> table = null;
		// A null set yields null rather than an empty table, so callers must tell "no data" apart
		// from "no maps".
		if (blsrMaps == null) {
			return null;
		}

		// Capacity is twice the set size, e.g. 5 maps give 10 initial slots, which leaves room
		// under Hashtable's default load factor so the table does not have to grow.
		table = new Hashtable<String, BLSRMap>(2 * blsrMaps.size());

		Iterator it = blsrMaps.iterator();

		while (it.hasNext()) {

			BLSRMap map = (BLSRMap) it.next();

			FacilityI eastFac = map.getWrkgFacility();
			// Maps without a working facility cannot be keyed and are left out of the result.
			if (eastFac == null) {
				continue;
			}

			// Two maps whose working facilities share an AID leave only the later one from the
			// iteration; getAID must not return null, because Hashtable throws
			// NullPointerException on null keys.
			table.put(eastFac.getAID(), map);
		}

		return table;
	}
}
