package com.sellara.optical.viking.submarine.powerEq.view.control.configuration;

/**
 * The SSC parameters of one SSC row as read or imported, before they are applied: its AID, base
 * target power and reference bandwidth.
 */
public class SSCParameterTemporaryStorageMap {

    /**
     * The values are kept as text, unparsed and unchecked, and stay null until set. The AID has a
     * setter only.
     */
    private String tableColumnSSCAID;
    private String tableColumnBaseTarPwr;
    private String tableColumnRefBW;

    public void setTableColumnSSCAID(String tableColumnSSCAID) {
        this.tableColumnSSCAID = tableColumnSSCAID;
    }

    public String getTableColumnBaseTarPwr() {
        return tableColumnBaseTarPwr;
    }

    public void setTableColumnBaseTarPwr(String tableColumnBaseTarPwr) {
        this.tableColumnBaseTarPwr = tableColumnBaseTarPwr;
    }

    public String getTableColumnRefBW() {
        return tableColumnRefBW;
    }

    public void setTableColumnRefBW(String tableColumnRefBW) {
        this.tableColumnRefBW = tableColumnRefBW;
    }
}
