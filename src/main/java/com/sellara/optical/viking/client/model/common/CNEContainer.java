/*
 * Equipment node of an NE tree, from the NE down through shelves to ports and LEDs. Each node
 * keeps its own alarms in a separate alarm container made on the first addAlarm, and the recursive
 * alarm queries walk only the CNEContainer children. A node can be linked to physical and
 * provisioned views of the same equipment. When no state has been set, getState combines those
 * links with the secondary state text. Graphic, rotation, light state and similar display data
 * live in the property map, and the graphic is built and cached on first request.
 */
package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicCircuitPack;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class CNEContainer extends CContainer
{
	/**
	 * The values getState derives; a value stored through setState(State) overrides the
	 * derivation.
	 */
	public enum State {PRESENT_AND_PROV, MISMATCH, PRESENT_NOT_PROV, PROV_NOT_PRESENT, UNKNOWN_NOT_PROV, UNKNOWN_PROV, EMPTY}

	public enum LightState {ON, OFF, UNKNOWN}

	/**
	 * The alarms raised on this element itself; created on the first addAlarm.
	 */
	protected CContainer alarmList;

	/**
	 * The physical and the provisioned views of the same equipment that this element is linked to.
	 */
	protected List <CNEContainer> physicals    = new ArrayList <CNEContainer> ();
	protected List <CNEContainer> provisioneds = new ArrayList <CNEContainer> ();
	
	public CNEContainer()
	{
		this(null, (HashMap <String, Object>)null);
	}

	public CNEContainer(String key)
	{
		this(key, (HashMap <String, Object>)null);
	}

	public CNEContainer(String key, HashMap <String, Object> properties)
	{
		this(key, properties, null);
	}

	public CNEContainer(String key, HashMap <String, Object> properties, HashMap <String, CElement> map)
	{
		super(key, properties, map);
	}

	/**
	 * Keyed by the AID key, so the physical and provisioned views of one AID can sit side by side.
	 */
	public CNEContainer(CAID aid)
	{
		this(aid.getKey());
		addProperty(CStatic.AID, aid);
	}
	
	/**
	 * Walks up through CNEContainer parents until it finds a CNE; a parent of another kind, such
	 * as the network, ends the walk with null.
	 */
	public CNE getNE()
	{
		return (this instanceof CNE) ? (CNE)this :
			((parent instanceof CNEContainer) ? ((CNEContainer)parent).getNE() : null);
	}

	/**
	 * Finds the outermost shelf: a CShelf counts only when its parent is the NE, so a shelf nested
	 * in a shelf passes the question up.
	 */
	public CShelf getShelfParent()
	{
		return ((this instanceof CShelf) && (parent instanceof CNE)) ? (CShelf)this :
			((parent instanceof CNEContainer) ? ((CNEContainer)parent).getShelfParent() : null);
	}
	
	/**
	 * Joins main and sub, e.g. 12 and 1 give Release 12.1; when either is missing or empty the
	 * Release property keeps its earlier value.
	 */
	public void setRelease()
	{
		String release = getProperty(CStatic.RELEASE_MAIN, String.class);
		if ((release != null) && !release.isEmpty()) {
			String sub = getProperty(CStatic.RELEASE_SUB, String.class);
			if ((sub != null) && !sub.isEmpty()) {
				addProperty(CStatic.RELEASE, release + "." + sub);
			}
		}
	}
	
	/**
	 * Same rule for the version: only when both parts are non-empty is Version written.
	 */
	public void setVersion()
	{
		String version = getProperty(CStatic.VERSION_MAIN, String.class);
		if ((version != null) && !version.isEmpty()) {
			String sub = getProperty(CStatic.VERSION_SUB, String.class);
			if ((sub != null) && !sub.isEmpty()) {
				addProperty(CStatic.VERSION, version + "." + sub);
			}
		}
	}
	
	/**
	 * CNE overrides this to collect from its shelves instead.
	 */
	public Collection<CAlarm> getAlarms()
	{
		return getAlarms(false);
	}

	/**
	 * The alarms raised on this element, and with recursive also those on the elements below it.
	 */
	public Collection<CAlarm> getAlarms(boolean recursive)
	{
		ArrayList <CAlarm> alarms = new ArrayList <CAlarm> ();
		if (alarmList != null) {
			alarms.addAll(alarmList.getElements(CAlarm.class, false));
		}
		if (recursive) {
			// Recursion descends only through CNEContainer children; other child elements are not
			// searched.
			for (CNEContainer child : getElements(CNEContainer.class, false)) {
				alarms.addAll(child.getAlarms(recursive));
			}
		}
		return alarms;
	}

	/**
	 * Adds to this node only; parents see the alarm only through recursive queries.
	 */
	public void addAlarm(CAlarm alarm)
	{
		if (alarmList == null) {
			alarmList = new CAlarmContainer();
		}
		alarmList.addElement(alarm);
	}

	/**
	 * Replaces the held alarm of the same unit, description and condition by the given one, or
	 * removes it when the given alarm is no longer active.
	 *
	 * @return whether this element holds or held the alarm
	 */
	public boolean updateAlarm(CAlarm alarm)
	{
		// A held alarm matches when Unit Raw, description and condition type are all equal, two
		// nulls counting as equal; every match is removed, not just the first.
		boolean updated = false;
		if (alarmList != null) {
			for (CAlarm held : alarmList.getElements(CAlarm.class, false)) {
				if (Objects.equals(held.getProperty("Unit Raw"), alarm.getProperty("Unit Raw"))
						&& Objects.equals(held.getProperty(CStatic.DESCRIPTION), alarm.getProperty(CStatic.DESCRIPTION))
						&& Objects.equals(held.getProperty(CStatic.CONDITION_TYPE), alarm.getProperty(CStatic.CONDITION_TYPE))) {
					alarmList.removeElement(held, false);
					updated = true;
				}
			}
		}
		// A missing ACTIVE_ALARM counts as active; only Boolean.FALSE stops the add. So a cleared
		// alarm matching a held one returns true with nothing added, and a cleared alarm matching
		// none returns false.
		if (!Boolean.FALSE.equals(alarm.getProperty("ACTIVE_ALARM"))) {
			addAlarm(alarm);
			updated = true;
		}
		return updated;
	}

	/**
	 * Drops the whole alarm container; the next addAlarm builds a fresh one.
	 */
	public void clearAlarms(boolean recursive)
	{
		alarmList = null;
		if (recursive) {
			for (CNEContainer child : getElements(CNEContainer.class, false)) {
				child.clearAlarms(recursive);
			}
		}
	}

	/**
	 * Counts this node's alarms of exactly that severity, plus, with recursive, those of every
	 * CNEContainer below it.
	 */
	public int getSeverityCount(CAlarm.Severity severity, boolean recursive)
	{
		int count = 0;
		if (alarmList != null) {
			for (CAlarm alarm : alarmList.getElements(CAlarm.class, false)) {
				if (alarm.getSeverity() == severity) {
					count++;
				}
			}
		}
		if (recursive) {
			for (CNEContainer child : getElements(CNEContainer.class, false)) {
				count += child.getSeverityCount(severity, recursive);
			}
		}
		return count;
	}

	/**
	 * @return the most severe severity of the alarms, null when there are none
	 */
	public CAlarm.Severity getWorstSeverity(boolean recursive)
	{
		// Tries severities in enum declaration order and returns the first with a count, so that
		// order decides which one is worst; each try is a full count, recursive if asked.
		for (CAlarm.Severity severity : CAlarm.Severity.values()) {
			if (getSeverityCount(severity, recursive) > 0) {
				return severity;
			}
		}
		return null;
	}

	/**
	 * The graphic is cached in the Graphic property. A null result is not cached, so nodes without
	 * an AID or of type EMPTY, FIBER, FILLER or IO repeat these checks on every call.
	 */
	public CGraphic getGraphic()
	{
		CGraphic graphic = getProperty("Graphic", CGraphic.class);
		if (graphic != null) {
			return graphic;
		}
    	CAID aid = getAID();
    	if (aid == null) {
    		return null;
    	}
    	String aidType = aid.getType();
    	if (aidType.equals("EMPTY") || aidType.equals("FIBER") || aidType.equals("FILLER") || aidType.equals("IO")) {
    		return null;
    	}
    	setGraphic(graphic = new CGraphicCircuitPack("graphics.slv.", aidType, getProperty(CStatic.PEC, String.class)));
    	return graphic;
	}

	public void setGraphic(CGraphic graphic)
	{
		// addProperty ignores null, so passing null leaves the current graphic in place.
		addProperty("Graphic", graphic);
	}

	public Object getObject()
	{
		return getProperty("Object");
	}

	/**
	 * Gives "" without an AID, so two nodes lacking AIDs count as the same id in getCounterpart.
	 */
	public String getAIDID()
	{
		CAID aid = getAID();
		return (aid != null) ? aid.getIDOriginal() : "";
	}

	public CAID.Extension getAIDExtension()
	{
		CAID aid = getAID();
		return (aid != null) ? aid.getExtension() : null;
	}

	/**
	 * False without an AID, since the extension is then null; isProvisioned behaves the same way.
	 */
	public boolean isPhysical()
	{
		return getAIDExtension() == CAID.Extension.PHYS;
	}

	public boolean isProvisioned()
	{
		return getAIDExtension() == CAID.Extension.PROV;
	}

	/**
	 * The lists accept several links, and the same node more than once; getCounterpart picks among
	 * them.
	 */
	public void addPhysicalCircuitPack(CNEContainer physical)
	{
		physicals.add(physical);
	}

	public void addProvisionedCircuitPack(CNEContainer provisioned)
	{
		provisioneds.add(provisioned);
	}

	/**
	 * Unlike getProvisioned, there is no shortcut for a node that is itself physical; the links
	 * are searched.
	 */
	public CNEContainer getPhysical()
	{
		return getCounterpart(physicals);
	}

	/** The provisioned view of this element: a provisioned element is its own. */
	public CNEContainer getProvisioned()
	{
		if (isProvisioned()) {
			return this;
		}
		return getCounterpart(provisioneds);
	}

	/**
	 * The linked element of the same AID id, else the first linked one.
	 */
	private CNEContainer getCounterpart(List <CNEContainer> list)
	{
		// E.g. with links of ids 1 and 2 and this node's id 2, the second link is returned; with
		// no id match the first link; with no links null.
		for (CNEContainer container : list) {
			if (container.getAIDID().equals(getAIDID())) {
				return container;
			}
		}
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * addProperty ignores nulls, so passing null keeps the older state text instead of clearing
	 * it.
	 */
	public void setState(String primary, String secondary)
	{
		addProperty(CStatic.STATE_PRIMARY, primary);
		addProperty(CStatic.STATE_SECONDARY, secondary);
	}

	/**
	 * Once set, getState returns this value; a null state cannot clear it.
	 */
	public void setState(State state)
	{
		addProperty(CStatic.STATE, state);
	}

	/**
	 * The state set last, else the state that the physical and provisioned views give: an
	 * unequipped provisioned element is not present, a mismatched one (MEA) is a mismatch.
	 */
	public State getState()
	{
		State state = getProperty(CStatic.STATE, State.class);
		if (state != null) {
			return state;
		}
		// UEQ is tested before MEA, so a secondary state containing both gives PROV_NOT_PRESENT; a
		// provisioned node with no physical link is likewise not present.
		if (isProvisioned()) {
			String secondary = getProperty(CStatic.STATE_SECONDARY, String.class);
			CNEContainer physical = getPhysical();
			if (((secondary != null) && secondary.contains("UEQ")) || (physical == null) || physical.isEmpty()) {
				return State.PROV_NOT_PRESENT;
			}
			// Here the physical view is non-null and has a PEC.
			if (physical.isUnknown()) {
				return State.UNKNOWN_PROV;
			}
			return ((secondary != null) && secondary.contains("MEA")) ? State.MISMATCH : State.PRESENT_AND_PROV;
		}
		// Reached only by nodes that are not provisioned views; a missing or blank PEC gives EMPTY
		// before the physical test.
		if (isEmpty()) {
			return State.EMPTY;
		}
		if (isPhysical()) {
			CNEContainer provisioned = getProvisioned();
			if (isUnknown()) {
				return (provisioned != null) ? State.UNKNOWN_PROV : State.UNKNOWN_NOT_PROV;
			}
			// Takes the provisioned view's state; when that node is a provisioned view, its branch
			// above reads the physical link without calling getState again.
			return (provisioned != null) ? provisioned.getState() : State.PRESENT_NOT_PROV;
		}
		// A node with a PEC but neither extension counts as present and provisioned.
		return State.PRESENT_AND_PROV;
	}

	public void setLightState(LightState state)
	{
		addProperty("LightState", state);
	}

	/**
	 * Calls getGraphic, so it may build and cache the graphic; with no graphic the color is
	 * dropped.
	 */
	public void setLightColor(CGraphicLED.Color color)
	{
		CGraphic graphic = getGraphic();
		if (graphic != null) {
			graphic.addProperty(CGraphicLED.COLOR, color);
		}
	}

	/**
	 * Removes the ports and LEDs below this element.
	 */
	public void clearPortAndLED(boolean recursive)
	{
		// Ports and LEDs are removed without looking inside them; other children are searched only
		// with recursive.
		for (CNEContainer child : getElements(CNEContainer.class, false)) {
			if ((child instanceof CPort) || (child instanceof CLED)) {
				removeElement(child, false);
			} else if (recursive) {
				child.clearPortAndLED(recursive);
			}
		}
	}

	/**
	 * Defaults to 0 when Rotate is missing or not a Double.
	 */
	public Double getRotation()
	{
		Double rotation = getProperty("Rotate", Double.class);
		return (rotation != null) ? rotation : Double.valueOf(0d);
	}

	/**
	 * Base width of one slot; subclasses can override it.
	 */
	public int getSlotWidth()
	{
		return 1;
	}

	public boolean isSubModule()
	{
		// True only for Boolean.TRUE; a missing flag or the string "true" gives false.
		return Boolean.TRUE.equals(getProperty("SubModule"));
	}

	public int getSubmoduleCount()
	{
		Integer count = getProperty("Submodule Count", Integer.class);
		return (count != null) ? count : 0;
	}

	/**
	 * An image name from the graphic gets the slv/ prefix, e.g. X gives slv/X; without one the
	 * backplane image is used.
	 */
	public String getImageName()
	{
		CGraphic graphic = getGraphic();
		String image = (graphic != null) ? graphic.getProperty(CGraphic.IMAGE_NAME, String.class) : null;
		return (image != null) ? "slv/" + image : getImageNameBackplane();
	}

	/**
	 * The image of a slot with no equipment, which shows the backplane.
	 */
	public String getImageNameBackplane()
	{
		return "slv/EMPTY";
	}

	public String getImageNameUnknown()
	{
		return "slv/UNKNOWN";
	}

	public boolean isBayIDSupported()
	{
		// The NE itself gets false here, since getNE returns itself; nodes below it defer to their
		// NE's isBayIDSupported.
		CNE ne = getNE();
		return (ne != null) && (ne != this) && ne.isBayIDSupported();
	}

	/**
	 * Maps an element to the NE or shelf it belongs to: a CNE or CShelf is returned as is, other
	 * CNEContainers get their nearest CShelf ancestor or null, and any other element gives null.
	 */
	public static CNEContainer getNEContainer(CElement element)
	{
		CNEContainer neContainer = null;
		if (element instanceof CNEContainer) {
			neContainer = (element instanceof CNE) ? (CNEContainer)element : null;
			if (neContainer == null) {
				neContainer = (element instanceof CShelf) ? (CShelf)element : null;
				if (neContainer == null) {
					neContainer = ((CNEContainer)element).getParent(CShelf.class, true);
				}
			}
		}
		return neContainer;
	}

}
