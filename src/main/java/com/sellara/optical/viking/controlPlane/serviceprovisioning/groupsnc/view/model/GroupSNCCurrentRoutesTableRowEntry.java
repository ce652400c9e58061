/*
 * Stores one row of a current-routes table as six JavaFX string properties built from the
 * constructor's strings. A table column passes its header text to getValue and gets back the
 * matching property to observe. The typed getters unwrap the current string, while the setters
 * swap in whole property objects.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

import javafx.beans.property.SimpleStringProperty;

public class GroupSNCCurrentRoutesTableRowEntry
{
	private SimpleStringProperty sncID;
	private SimpleStringProperty fromNode;
	private SimpleStringProperty fromLink;
	private SimpleStringProperty toNode;
	private SimpleStringProperty toLink;
	private SimpleStringProperty regenAID;

	// sncID, fromNode, fromLink, toNode, toLink, Regen Port AID(Ingress:Egress)

	public GroupSNCCurrentRoutesTableRowEntry(String sncID, String fromNode, String fromLink, String toNode, String toLink, String regenPort)
	{
		this.sncID = new SimpleStringProperty(sncID);
		this.fromNode = new SimpleStringProperty(fromNode);
		this.fromLink = new SimpleStringProperty(fromLink);
		this.toNode = new SimpleStringProperty(toNode);
		this.toLink = new SimpleStringProperty(toLink);
		this.regenAID = new SimpleStringProperty(regenPort);
	}

	/**
	 * Unlike the other getters, this returns the property itself rather than its string.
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
	 * Replaces the property object instead of calling set on it, so a cell already holding the old
	 * property from getValue keeps showing the old value.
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
	 * Header matching is exact and case-sensitive, and a null column throws NullPointerException
	 * from the string switch.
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
			// Any other header, including one for the SNC ID, gets a fresh empty property that is
			// not tied to this row.
			value = new SimpleStringProperty("");
		}

		return value;
	}
}
