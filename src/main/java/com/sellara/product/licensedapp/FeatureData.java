package com.sellara.product.licensedapp;

public class FeatureData {

    /*
     * Enum list of Field (Header) for the Key values
     */
    public enum Fields {

        Fid("Feature Name"),
        Status("Status"),
        Description("Description");

        private final String fName;

        Fields(String fName) {
            this.fName = fName;
        }

        public String getField() {
            return fName;
        }
    }

    /*
     * Enum List of Key values
     */
    public enum Featureid {
        //  FID                                 Tl1 Value      Display Name
        FacilitiyBrowser          ("SM0001"   ,"Facility Browser..."),
        SubmarinePower            ("SM0002"   ,"Power Equalization"),
        OTSConversionTool         ("SM0003"   ,"OTS Conversion Tool"),
        DOCSplitTool              ("SM0004"   ,"DOC Split tool"),
        PerformanceSnapshot       ("SM0005"   ,"Performance Snapshot..."),
        DOCOOSChannelsInactiveTool("SM0006"   ,"DOCs OOS, Channels Inactive Tool");

        private final String tl1Value;
        private final String display;

        Featureid(String tl1Value, String display) {
            this.tl1Value = tl1Value;
            this.display = display;
        }

        public String getTl1Value() {
            return tl1Value;
        }
        
        public String getDisplay() {
            return display;
        }
    }
    
    /*
     * Key members
     */
    private Featureid fid = null;
    /**
     * Never assigned in this class, so getiD() returns null unless set elsewhere.
     */
    private String iD = null;
    
    /*
     * in-direct members
     */
    private String description = null;
    
    /*
     * Enum for all the Possible values for  Status
     */
    public enum StatusValues {
        /**
         * The tl1Value codes are not what LicensedMenusMain.getStatus compares; it checks the file
         * status text against "Enable".
         */
        Enable("Y"), Disable("N");
        private final String tl1Value;

        private StatusValues(String tl1Value) {
            this.tl1Value = tl1Value;
         }
        
        public String getTl1Value() {
            return tl1Value;
        }
    }

    /*
     * in-direct members
     */
    private StatusValues status = null;
   
    /**
     * @param fid
     * @param description
     * @param status
     */
    public FeatureData( Featureid fid, String description,
            StatusValues status) {
        // Values are stored as given; a null status is not mapped to Disable here, only in
        // setStatus.
        this.fid = fid;
        this.description = description;
        this.status = status;
    }

    /**
     * @param fid
     * @param status
     */
    public FeatureData(Featureid fid, StatusValues status) {
        // Leaves description null; unlike setDescription, nothing turns it into "".
        this.fid = fid;
        this.status = status;
    }

    /**
     * @return Returns the Description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * @param description
     */
    public void setDescription(String description) {
        // Null is stored as an empty string, so getDescription() returns null only if no
        // description was ever set.
        if (description == null) {
            this.description = "";
        } else {
            this.description = description;
        }
    }

    /**
     * @return Returns the Status field
     */
    public StatusValues getStatus() {
        return this.status;
    }

    /**
     * @param status
     * @return TRUE if the status changed
     */
    public Boolean setStatus(StatusValues status) {
        // A null status counts as Disable: it changes the value, and reports a change, only when
        // the current status is not already Disable.
        boolean statusChanged = Boolean.FALSE;
        if (status == null) {
            if (this.status != StatusValues.Disable) {
                this.status = StatusValues.Disable;
                statusChanged = Boolean.TRUE;
            }
        }
        else if (this.status != status) {
            this.status = status;
            statusChanged = Boolean.TRUE;
        }
        return statusChanged;
    }

    /**
     * @return Returns the Primary Key
     */
    public String getiD() {
        return this.iD;
    }
    
    /**
     * @return Returns the Primary Key
     */
    public Featureid getFiD() {
        return this.fid;
    }

    /**
     * @param field
     * @return Returns field of Interest
     */
    public Object getField(String field) {
        // Matches the enum constant names ("Fid", "Status", "Description"), not the header text
        // from getField(); case is ignored. A null field throws NullPointerException; an unknown
        // name returns null.
        if (field.toString().equalsIgnoreCase(Fields.Fid.toString())) {
            return getFiD();
        }
        else if (field.toString().equalsIgnoreCase(Fields.Status.toString())) {
            return getStatus();
        }
        else if (field.toString().equalsIgnoreCase(Fields.Description.toString())) {
            return getDescription();
        }
        return null;
    }
}
