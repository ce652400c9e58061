package com.jalnovel.optical.viking.client.app.upgrade;

/**
 * The data model for one row of the IXP Upgrade Table.
 *
 */
class IXPUpgradeTableData 
{
    /** The name of the shelf */
    private String shelf = null;
    private String ixpName = null;
    private String completeness =null;
    private String description =null;
    private String compatability =null;
    private String status =null;
    private String optionality =null;
    /**
     * IXPUpgradeTableData Constructor
     */
    public IXPUpgradeTableData() 
    {
        
    }
    
    /**
     * Constructor including the shelf specifier.
     *
     * @param thisshelf The shelf specifier
     */
    public IXPUpgradeTableData(String thisshelf) 
    {
        this();
        this.shelf = thisshelf;
    }

    
    /**
     * Unlike setIxpName, this setter keeps a null name as null; getIXPName and getIxpName read the
     * same field.
     */
    public String getIXPName() 
    {
        return ixpName;
    }

    public void setIXPName(String ixpRelease) 
    {
        this.ixpName = ixpRelease;
    }


    /**
     * @return the shelf
     */
    public String getShelf() {
        return shelf;
    }

    /**
     * @param shelf the shelf to set
     */
    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

    /**
     * @return the ixpName
     */
    public String getIxpName() {
        return ixpName;
    }

    /**
     * @param ixpName the ixpName to set
     */
    public void setIxpName(String ixpName) {
        if(ixpName == null)
            this.ixpName = ""; //$NON-NLS-1$
        else
            this.ixpName = ixpName;
    }

    /**
     * @return the completeness
     */
    public String getCompleteness() {
        return completeness;
    }

    /**
     * @param completeness the completeness to set
     */
    public void setCompleteness(String completeness) {
        if(completeness == null)
            this.completeness = ""; //$NON-NLS-1$
        else
            this.completeness = completeness;
        
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        if(description == null)
            this.description = ""; //$NON-NLS-1$
        else
            this.description = description;
    }

    /**
     * @return the compatability
     */
    public String getCompatability() {
        return compatability;
    }

    /**
     * @param compatability the compatability to set
     */
    public void setCompatability(String compatability) {
        this.compatability = compatability;
    }
    
	/**
	 * @return returns the status of the ixpReleaseList
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status of the ixpReleaseList
	 */
	public void setStatus(String status) {
		this.status = status;
	}

    /**
     * @return the optionality
     */
    public String getOptionality() {
        return optionality;
    }

    /**
     * @param optionality the optionality to set
     */
    public void setOptionality(String optionality) {
        this.optionality = optionality;
    }
}
