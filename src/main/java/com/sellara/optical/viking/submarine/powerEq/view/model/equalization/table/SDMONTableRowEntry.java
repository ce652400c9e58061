/*
 * Holds one table row as nine independently settable text columns, each a JavaFX string property
 * exposed both as a public field and through plain get/set methods that read or write its value.
 * Rows are built by calling the setters in any order, and isEmpty reports whether any of the nine
 * columns holds text.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import javafx.beans.property.SimpleStringProperty;

import org.apache.commons.lang3.StringUtils;

/**
 * Model for SDMON table rows
 *
 */
public class SDMONTableRowEntry {

    /**
     * Every column starts out null, and isEmpty counts an unset column as empty.
     */
    public SimpleStringProperty freqSdmon = new SimpleStringProperty();
    /**
     * Like freqSdmon, each column is a public property, so callers can reach it directly to bind
     * or listen, besides using the String accessors.
     */
    public SimpleStringProperty powerTxSdmon = new SimpleStringProperty();
    public SimpleStringProperty powerRxSdmon = new SimpleStringProperty();
    public SimpleStringProperty powerTxNormSdmon = new SimpleStringProperty();
    public SimpleStringProperty powerRxNormSdmon = new SimpleStringProperty();
    public SimpleStringProperty pfibSdmon = new SimpleStringProperty();
    public SimpleStringProperty gainEvolSdmon = new SimpleStringProperty();
    /**
     * The two baseline columns take part in isEmpty just like the measurement columns.
     */
    public SimpleStringProperty baselineSdmonTx = new SimpleStringProperty();
    public SimpleStringProperty baselineSdmonRx = new SimpleStringProperty();

    /**
     * Returns the property's current value, which is null until a setter or a direct property
     * write stores something.
     */
    public String getBaselineSdmonRx() {
        return baselineSdmonRx.get();
    }

    /**
     * Storing null or "" here makes this column count as empty again in isEmpty.
     */
    public void setBaselineSdmonRx(String baselineSdmonRx) {
        this.baselineSdmonRx.set(baselineSdmonRx);
    }

    public String getBaselineSdmonTx() {
        return baselineSdmonTx.get();
    }

    public void setBaselineSdmonTx(String baselineSdmonTx) {
        this.baselineSdmonTx.set(baselineSdmonTx);
    }

    /**
     * Unlike the NMCC row, there is no catch here; unset columns count as empty.
     */
    public boolean isEmpty() {
    	// All nine columns, baselines included, must be unset or zero-length text for the row to
    	// count as empty.
    	if (!(StringUtils.isEmpty(getFreqSdmon()) &&
                StringUtils.isEmpty(getPowerTxSdmon()) &&
                StringUtils.isEmpty(getPowerRxSdmon()) &&
                StringUtils.isEmpty(getPowerTxNormSdmon()) &&
                StringUtils.isEmpty(getPowerRxNormSdmon()) &&
                StringUtils.isEmpty(getPfibSdmon()) &&
                StringUtils.isEmpty(getGainEvolSdmon()) &&
                StringUtils.isEmpty(getBaselineSdmonTx()) &&
                StringUtils.isEmpty(getBaselineSdmonRx()) )) {
			// One non-empty column is enough to count the row as holding data.
			return false;
		}
		// Reached only when every column is null or "". StringUtils.isEmpty does not trim, so a
		// column holding " " counts as data and makes the row non-empty.
		return true;
	}

    /**
     * The frequency column follows the same pattern as the others, and it reads null until it is
     * set.
     */
    public String getFreqSdmon() {
        return freqSdmon.get();
    }

    public void setFreqSdmon(String freqSdmon) {
        this.freqSdmon.set(freqSdmon);
    }

    public String getPowerTxSdmon() {
        return powerTxSdmon.get();
    }

    public void setPowerTxSdmon(String powerTxSdmon) {
        this.powerTxSdmon.set(powerTxSdmon);
    }

    public String getPowerRxSdmon() {
        return powerRxSdmon.get();
    }

    public void setPowerRxSdmon(String powerRxSdmon) {
        this.powerRxSdmon.set(powerRxSdmon);
    }

    public String getPowerTxNormSdmon() {
        return powerTxNormSdmon.get();
    }

    public void setPowerTxNormSdmon(String powerTxNormSdmon) {
        this.powerTxNormSdmon.set(powerTxNormSdmon);
    }

    public String getPowerRxNormSdmon() {
        return powerRxNormSdmon.get();
    }

    public void setPowerRxNormSdmon(String powerRxNormSdmon) {
        this.powerRxNormSdmon.set(powerRxNormSdmon);
    }

    public String getPfibSdmon() {
        return pfibSdmon.get();
    }

    public void setPfibSdmon(String pfibSdmon) {
        this.pfibSdmon.set(pfibSdmon);
    }

    public String getGainEvolSdmon() {
        return gainEvolSdmon.get();
    }

    /**
     * Like the other setters, this replaces the property value in place and keeps the same
     * property object, so anything already bound to gainEvolSdmon sees the change.
     */
    public void setGainEvolSdmon(String gainEvolSdmon) {
        this.gainEvolSdmon.set(gainEvolSdmon);
    }

}
