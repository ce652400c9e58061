package com.jalnovel.optical.viking.server.app.equipmentFacility.storm;

/**
 * The settings of a facility as the retrieve of the dispersion compensation screen read them: the
 * recovery mode, the network configuration, the link dispersions of the two paths and in total,
 * the transmitter pre-compensation, whether the retrieve succeeded and its error if not.
 */
public class StormTL1ResponseObject {

    private final boolean operation;
    private final String recoveryMode;
    private final String networkConfiguration;
    private final String totalLinkDispersionValue;
    private final String linkDispersionPath1;
    private final String linkDispersionPath2;
    private final String txPreDispComp;
    /**
     * The error of a failed retrieve, of whatever type the caller passed in.
     */
    private final Object errorObject;

    /**
     * Every value is kept as given: the dispersions and the pre-compensation stay the text the
     * retrieve read, and nothing is parsed or checked here.
     */
    public StormTL1ResponseObject(boolean operation, String recoveryMode, String networkConfiguration,
            String totalLinkDispersionValue, String linkDispersionPath1, String linkDispersionPath2,
            String txPreDispComp, Object errorObject) {
        this.operation = operation;
        this.recoveryMode = recoveryMode;
        this.networkConfiguration = networkConfiguration;
        this.totalLinkDispersionValue = totalLinkDispersionValue;
        this.linkDispersionPath1 = linkDispersionPath1;
        this.linkDispersionPath2 = linkDispersionPath2;
        this.txPreDispComp = txPreDispComp;
        this.errorObject = errorObject;
    }

    /** Whether the retrieve succeeded. */
    public boolean getOperation() {
        return operation;
    }

    public String getRecoveryMode() {
        return recoveryMode;
    }

    public String getNetworkConfiguration() {
        return networkConfiguration;
    }

    public String getTotalLinkDispersionValue() {
        return totalLinkDispersionValue;
    }

    public String getLinkDispersionPath1() {
        return linkDispersionPath1;
    }

    public String getLinkDispersionPath2() {
        return linkDispersionPath2;
    }

    public String getTxPreDispComp() {
        return txPreDispComp;
    }

    /**
     * Read this only when getOperation() is false; on success it holds whatever the caller passed.
     */
    public Object getErrorObject() {
        return errorObject;
    }
}
