/*
 * Keeps one row of a protection-route table as six JavaFX string properties filled from the
 * constructor arguments. A table column asks getValue for the property behind its header and
 * watches it for changes. The getters return plain strings except the SNC ID getter, and the
 * setters install replacement property objects.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

import javafx.beans.property.SimpleStringProperty;

public class GroupSNCProtectionTableRowEntry
{
	private SimpleStringProperty sncID;
	private SimpleStringProperty fromNode;
	private SimpleStringProperty fromLink;
	private SimpleStringProperty toNode;
	private SimpleStringProperty toLink;
	private SimpleStringProperty regenAID;

	public GroupSNCProtectionTableRowEntry(String sncID, String fromNode, String fromLink, String toNode, String toLink, String regenPort)
	{
		this.sncID = new SimpleStringProperty(sncID);
		this.fromNode = new SimpleStringProperty(fromNode);
		this.fromLink = new SimpleStringProperty(fromLink);
		this.toNode = new SimpleStringProperty(toNode);
		this.toLink = new SimpleStringProperty(toLink);
		this.regenAID = new SimpleStringProperty(regenPort);
	}

	/**
	 * Returns the property object, so callers can bind to or change the SNC ID in place.
	 */
	public SimpleStringProperty getSncID()
	{
		return sncID;
	}

	public void setSncID(SimpleStringProperty sncID)
	{
		this.sncID = sncID;
	}

	public String getFromNode()
	{
		return fromNode.get();
	}

	/**
	 * The new object is stored as given, so a cell that took the old property from getValue no
	 * longer follows this field.
	 */
	public void setFromNode(SimpleStringProperty fromNode)
	{
		this.fromNode = fromNode;
	}

	public String getFromLink()
	{
		return fromLink.get();
	}

	public void setFromLink(SimpleStringProperty fromLink)
	{
		this.fromLink = fromLink;
	}

	public String getToNode()
	{
		return toNode.get();
	}

	public void setToNode(SimpleStringProperty toNode)
	{
		this.toNode = toNode;
	}

	public String getToLink()
	{
		return toLink.get();
	}

	public void setToLink(SimpleStringProperty toLink)
	{
		this.toLink = toLink;
	}

	public String getRegenAID()
	{
		return regenAID.get();
	}

	public void setRegenAID(SimpleStringProperty regen)
	{
		this.regenAID = regen;
	}

	/**
	 * A column header switches to one of five fields, and a null header throws
	 * NullPointerException.
	 */
	public SimpleStringProperty getValue(String column)
	{
		SimpleStringProperty value = null;
		switch (column)
		{
		case "From Node":
			value = this.fromNode;
			break;
		case "From Link":
			value = this.fromLink;
			break;
		case "To Node":
			value = this.toNode;
			break;
		case "To Link":
			value = this.toLink;
			break;
		case "Regen Port AID(Ingress:Egress)":
			value = this.regenAID;
			break;
		default:
			// Headers that are not listed, including one for the SNC ID, yield a fresh blank
			// property that is not linked to this row.
			value = new SimpleStringProperty("");
		}
		return value;
	}
}
