/*
 * Carries the from and to endpoints, the cst, and the paired from and to endpoints of one loopback
 * connection, all set through the constructor; only cst has a setter for later changes.
 */
package com.sellara.optical.viking.opticalloopback;

public class LoopbackConnectionData {

    private String fromEndPoint = "";
    private String toEndPoint = "";
    private String cst = "";
    private String pairedFromEndPoint = "";
    private String pairedToEndPoint = "";
    private String porttrail="";

    public String getPorttrail() {
        return porttrail;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getPairedFromEndPoint() {
        return pairedFromEndPoint;
    }

    public String getPairedToEndPoint() {
        return pairedToEndPoint;
    }

    public String getFromEndPoint() {
        return fromEndPoint;
    }

    public String getToEndPoint() {
        return toEndPoint;
    }


    /**
     * Stores each argument as given, so a null argument replaces the empty-string default and the
     * matching getter then returns null.
     */
    public LoopbackConnectionData(String fromEndPoint , String toEndPoint , String cst , String pairedFromEndPoint , String pairedToEndPoint  ) {
        this.fromEndPoint = fromEndPoint;
        this.toEndPoint   = toEndPoint ;
        this.cst          = cst ;
        this.pairedFromEndPoint = pairedFromEndPoint;
        this.pairedToEndPoint =  pairedToEndPoint ;


    }
}
