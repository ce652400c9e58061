package com.sellara.optical.viking.submarine.powerEq.model.data;

/**
 * The inventory of a card taking part in the power equalization: the PEC the card reports and its
 * revision.
 */
public class PEQDataInventory implements PEQDataI {

    /**
     * Both values stay null until set; this class reads nothing from the card.
     */
    private String pecCode;
    private String revisionNumber;

    public String getPecCode() {
        return pecCode;
    }

    public void setPecCode(String pecCode) {
        this.pecCode = pecCode;
    }

    public String getRevisionNumber() {
        return revisionNumber;
    }

    public void setRevisionNumber(String revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    @Override
    public String toString() {
        return "PEQDataInventory [pecCode=" + pecCode + ", revisionNumber=" + revisionNumber + "]";
    }
}
