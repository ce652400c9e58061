/*
 * Holds one OSPF circuit's settings for a facility as a read-only value: every field is set once
 * by a constructor and only read back through getters, as there are no setters. There are three
 * ways to build one: from a facility object and carrier, from a Viking instance and AID text, or
 * by copying another instance. Equality and hashing look only at the parent's AID object, so
 * instances for the same AID count as the same circuit whatever their OSPF settings differ in.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_AREA;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_NUMP2P;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_OPAQUE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PASSIVE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PASSWORDAUTH;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PRIMARYAREA;

public class OSPFCircuitData extends OpticalFacilityData {

    /**
     * Stored here as well as being passed to the parent by the facility-based and copy
     * constructors; the Viking-based constructor stores it only here.
     */
    private PARAM_LLSDCC_CARRIER carrier;

    private String netArea;

    /**
     * Numeric OSPF settings such as cost, intervals, delay and priority are held as text exactly
     * as given; nothing here parses or range-checks them.
     */
    private String cost;

    private String areaDefaultCost;

    private String deadInterval;

    private String helloInterval;

    private String retransmitInterval;

    private String transmitDelay;

    private String priority;

    private PARAM_OSPF_CIRCUIT_AREA area;

    private PARAM_OSPF_CIRCUIT_PRIMARYAREA primaryArea;

    /**
     * The null initializers on this and the following fields are always replaced, since each
     * constructor assigns every field, possibly with null.
     */
    private String password = null;

    private String status = null;

    private PARAM_OSPF_CIRCUIT_PASSWORDAUTH authType = null;

    /**
     * Two further password, id and status triples; like every other field they are only stored and
     * returned.
     */
    private String password1 = null;

    private String id1 = null;

    private String status1 = null;

    private String password2 = null;

    private String id2 = null;

    private String status2 = null;

    private PARAM_OSPF_CIRCUIT_OPAQUE opaque = null;

    private PARAM_OSPF_CIRCUIT_PASSIVE passive;

    private PARAM_OSPF_CIRCUIT_NUMP2P nump2p;

    /**
     * The carrier also goes to the parent; then each field is assigned straight from its argument
     * with no checks, so null arguments stay null.
     */
    public OSPFCircuitData(FacilityI aid, PARAM_LLSDCC_CARRIER carrier, String netArea,
            String cost, String areaDefaultCost, String deadInterval, String helloInterval,
            String retransmitInterval, String transmitDelay, String priority,
            PARAM_OSPF_CIRCUIT_AREA area, PARAM_OSPF_CIRCUIT_PRIMARYAREA primaryArea,
            String password, String status, PARAM_OSPF_CIRCUIT_PASSWORDAUTH authType,
            String password1, String id1, String status1, String password2, String id2,
            String status2, PARAM_OSPF_CIRCUIT_OPAQUE opaque, PARAM_OSPF_CIRCUIT_PASSIVE passive,
            PARAM_OSPF_CIRCUIT_NUMP2P nump2p)
    {

        super(aid, carrier);

        this.carrier = carrier;
        this.netArea = netArea;
        this.cost = cost;
        this.areaDefaultCost = areaDefaultCost;
        this.deadInterval = deadInterval;
        this.helloInterval = helloInterval;
        this.retransmitInterval = retransmitInterval;
        this.transmitDelay = transmitDelay;
        this.priority = priority;
        this.area = area;
        this.primaryArea = primaryArea;
        this.password = password;
        this.status = status;
        this.authType = authType;
        this.password1 = password1;
        this.id1 = id1;
        this.status1 = status1;
        this.password2 = password2;
        this.id2 = id2;
        this.status2 = status2;
        this.opaque = opaque;
        this.passive = passive;
        this.nump2p = nump2p;

    }

    /**
     * Makes the same field assignments as the facility-based constructor, but the parent receives
     * the AID text and the Viking instance instead of a facility object and carrier.
     */
    public OSPFCircuitData(Viking viking, String aid, PARAM_LLSDCC_CARRIER carrier, String netArea,
            String cost, String areaDefaultCost, String deadInterval, String helloInterval,
            String retransmitInterval, String transmitDelay, String priority,
            PARAM_OSPF_CIRCUIT_AREA area, PARAM_OSPF_CIRCUIT_PRIMARYAREA primaryArea,
            String password, String status, PARAM_OSPF_CIRCUIT_PASSWORDAUTH authType,
            String password1, String id1, String status1, String password2, String id2,
            String status2, PARAM_OSPF_CIRCUIT_OPAQUE opaque, PARAM_OSPF_CIRCUIT_PASSIVE passive,
            PARAM_OSPF_CIRCUIT_NUMP2P nump2p)
    {

        super(aid, viking);

        this.carrier = carrier;
        this.netArea = netArea;
        this.cost = cost;
        this.areaDefaultCost = areaDefaultCost;
        this.deadInterval = deadInterval;
        this.helloInterval = helloInterval;
        this.retransmitInterval = retransmitInterval;
        this.transmitDelay = transmitDelay;
        this.priority = priority;
        this.area = area;
        this.primaryArea = primaryArea;
        this.password = password;
        this.status = status;
        this.authType = authType;
        this.password1 = password1;
        this.id1 = id1;
        this.status1 = status1;
        this.password2 = password2;
        this.id2 = id2;
        this.status2 = status2;
        this.opaque = opaque;
        this.passive = passive;
        this.nump2p = nump2p;
    }

    /**
     * Reads each value through orig's getters, so the new instance shares the same string and
     * parameter objects. The parent is always built in the facility-and-carrier form, whichever
     * constructor produced orig. A null orig throws NullPointerException at the first getter call.
     */
    public OSPFCircuitData(OSPFCircuitData orig) {

        super(orig.getAIDObject(), orig.getCarrier());

        this.carrier = orig.getCarrier();
        this.netArea = orig.getNetArea();
        this.cost = orig.getCost();
        this.areaDefaultCost = orig.getAreaDefaultCost();
        this.deadInterval = orig.getDeadInterval();
        this.helloInterval = orig.getHelloInterval();
        this.retransmitInterval = orig.getRetransmitInterval();
        this.transmitDelay = orig.getTransmitDelay();
        this.priority = orig.getPriority();
        this.area = orig.getArea();
        this.primaryArea = orig.getPrimaryArea();
        this.password = orig.getPassword();
        this.status = orig.getStatus();
        this.authType = orig.getAuthType();
        this.password1 = orig.getPassword1();
        this.id1 = orig.getId1();
        this.status1 = orig.getStatus1();
        this.password2 = orig.getPassword2();
        this.id2 = orig.getId2();
        this.status2 = orig.getStatus2();
        this.opaque = orig.getOpaque();
        this.passive = orig.getPassive();
        this.nump2p = orig.getNump2p();

    }

    public PARAM_OSPF_CIRCUIT_AREA getArea() {

        return area;

    }

    public PARAM_OSPF_CIRCUIT_PRIMARYAREA getPrimaryArea() {

        return primaryArea;

    }

    public PARAM_OSPF_CIRCUIT_PASSIVE getPassive() {

        return passive;
    }

    public String getAreaDefaultCost() {

        return areaDefaultCost;

    }

    public String getCost() {

        return cost;

    }

    public String getDeadInterval() {

        return deadInterval;

    }

    public String getHelloInterval() {

        return helloInterval;

    }

    public String getNetArea() {

        return netArea;

    }

    public String getPriority() {

        return priority;

    }

    public String getRetransmitInterval() {

        return retransmitInterval;

    }

    public String getTransmitDelay() {

        return transmitDelay;

    }

    /**
     * Returns the carrier field stored by this class, not a value read back from the parent.
     */
    public PARAM_LLSDCC_CARRIER getCarrier() {

        return carrier;
    }

    public String getPassword() {

        return password;

    }

    public String getStatus() {

        return status;

    }

    public PARAM_OSPF_CIRCUIT_PASSWORDAUTH getAuthType() {

        return authType;

    }

    public String getPassword1() {

        return password1;

    }

    public String getId1() {

        return id1;

    }

    public String getStatus1() {

        return status1;

    }

    public String getPassword2() {

        return password2;

    }

    public String getId2() {

        return id2;

    }

    public String getStatus2() {

        return status2;

    }

    public PARAM_OSPF_CIRCUIT_OPAQUE getOpaque() {

        return opaque;

    }

    /**
     * Two circuits are equal when their AID objects are equal, regardless of their OSPF settings;
     * because instanceof is used, a subclass instance can also match. getAIDObject() must be
     * non-null on this instance.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof OSPFCircuitData)) {
            return false;
        }

        OSPFCircuitData ospfData = (OSPFCircuitData) obj;
        return getAIDObject().equals(ospfData.getAIDObject());
    }

    /**
     * Uses the same AID object as equals, so equal circuits hash alike and a hash-based set keeps
     * at most one entry per AID.
     */
    public int hashCode() {
        return getAIDObject().hashCode();
    }

    public PARAM_OSPF_CIRCUIT_NUMP2P getNump2p() {
        return nump2p;
    }

}
