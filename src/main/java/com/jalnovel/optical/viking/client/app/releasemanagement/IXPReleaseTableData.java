/*
 * Holds one row of the IXP release table as plain strings, built row by row by the table model,
 * with every field starting as null.
 */
package com.jalnovel.optical.viking.client.app.releasemanagement;

class IXPReleaseTableData {

	private String shelf;

	// the name of the ixp
	private String ixpName;

	private String completeness;
	
	private String description;

	private String compatability;

	private String status;

	private String optionality;

	/**
     * Constructor for the IXPReleaseTableData. 
     */
	public IXPReleaseTableData() {

		shelf = null;
		ixpName = null;
		completeness = null;
		description = null;
		compatability = null;
		status = null;
		optionality = null;
	}

	/**
     * Constructor for the IXPReleaseTableData.
     * @param shelf
     */
	public IXPReleaseTableData(String shelf) {
		// Delegates to the no-argument constructor so all fields start null, then sets only the
		// shelf.
		this();
		this.shelf = shelf;
	}
	
	
	/**
	 * Reads the same field as getIxpName, so the two getters return the same value.
	 */
	public String getIXPName() {
		return ixpName;
	}

	public void setIXPName(String ixpRelease) {
		this.ixpName = ixpRelease;
	}
	
	public String getShelf() {
		return shelf;
	}

	public void setShelf(String shelf) {
		this.shelf = shelf;
	}
	
	/**
	 * Get the ixp name.
	 * @return The ixp name
	 */
	public String getIxpName() {
		return ixpName;
	}

	public String getCompleteness() {
		return completeness;
	}

	public void setCompleteness(String completeness) {
		// A null completeness is stored as an empty string, so after any call to this setter the
		// getter never returns null; before one it is still null.
		if (completeness == null)
			this.completeness = "";
		else
			this.completeness = completeness;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		if (description == null)
			this.description = "";
		else
			this.description = description;
	}
	
	public String getCompatability() {
		return compatability;
	}

	public void setCompatability(String compatability) {
		// Unlike completeness and description, compatability, status and optionality store a null
		// exactly as given.
		this.compatability = compatability;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOptionality() {
		return optionality;
	}

	public void setOptionality(String optionality) {
		this.optionality = optionality;
	}
}
