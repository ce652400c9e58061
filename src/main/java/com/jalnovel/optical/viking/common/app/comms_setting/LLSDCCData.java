/*
 * Carries the settings of one lower layer DCC between the node and the comms setting code. The AID
 * and the configured carrier go to the OpticalFacilityData base, and the other settings sit in
 * final fields here. One constructor takes raw AID strings and resolves them against the product,
 * another takes values that are already resolved, and a third copies an existing instance. Nothing
 * changes after construction.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_FCS_MODE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_L2SIDE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_OPER_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_OPER_L2SIDE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_PROTOCOL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_NETWORK_DOMAIN;

/**
 * One lower layer DCC (LLSDCC) as read from or written to the node. The mate, when there is one,
 * is held like the AID: as its facility when known, else as the AID given.
 */
public class LLSDCCData extends OpticalFacilityData {

    private final PARAM_LLSDCC_OPER_CARRIER operCarrier;
    private final PARAM_LLSDCC_PROTOCOL protocol;
    private final String l2Info;
    private final PARAM_LLSDCC_L2SIDE l2Side;
    private final PARAM_LLSDCC_OPER_L2SIDE operL2Side;
    /**
     * Typed Object rather than String so that getMateDisplayAid can return it as held, while
     * getMateTl1Aid converts it through toTl1Aid.
     */
    private final Object mate;
    private final PARAM_LLSDCC_FCS_MODE fcsMode;
    private final PARAM_NETWORK_DOMAIN netDomain;
    private final String lanPort;

    public LLSDCCData(String aid, PARAM_LLSDCC_CARRIER carrier, PARAM_LLSDCC_OPER_CARRIER operCarrier,
            PARAM_LLSDCC_PROTOCOL protocol, String l2Info, PARAM_LLSDCC_L2SIDE l2Side,
            PARAM_LLSDCC_OPER_L2SIDE operL2Side, Viking product, String mateAid,
            PARAM_LLSDCC_FCS_MODE fcsMode, PARAM_NETWORK_DOMAIN netDomain, String lanPort) {
        // The AID and the mate AID both go through findFacility with the same product before the
        // object constructor runs, so string input ends up in the same fields as resolved input.
        this(findFacility(aid, product), carrier, operCarrier, protocol, l2Info, l2Side, operL2Side,
                findFacility(mateAid, product), fcsMode, netDomain, lanPort);
    }

    public LLSDCCData(Object aid, PARAM_LLSDCC_CARRIER carrier, PARAM_LLSDCC_OPER_CARRIER operCarrier,
            PARAM_LLSDCC_PROTOCOL protocol, String l2Info, PARAM_LLSDCC_L2SIDE l2Side,
            PARAM_LLSDCC_OPER_L2SIDE operL2Side, Object mate, PARAM_LLSDCC_FCS_MODE fcsMode,
            PARAM_NETWORK_DOMAIN netDomain, String lanPort) {
        super(aid, carrier);
        this.operCarrier = operCarrier;
        this.protocol = protocol;
        this.l2Info = l2Info;
        this.l2Side = l2Side;
        this.operL2Side = operL2Side;
        this.mate = mate;
        this.fcsMode = fcsMode;
        this.netDomain = netDomain;
        this.lanPort = lanPort;
    }

    /**
     * Copies field by field and shares the referenced values with orig rather than cloning them;
     * the AID is passed as its held object, so it is not resolved again.
     */
    public LLSDCCData(LLSDCCData orig) {
        this(orig.getAIDObject(), orig.getCarrier(), orig.operCarrier, orig.protocol, orig.l2Info,
                orig.l2Side, orig.operL2Side, orig.mate, orig.fcsMode, orig.netDomain, orig.lanPort);
    }

    public PARAM_LLSDCC_OPER_CARRIER getOperCarrier() {
        return this.operCarrier;
    }

    public PARAM_LLSDCC_PROTOCOL getProtocol() {
        return this.protocol;
    }

    public String getL2Info() {
        return this.l2Info;
    }

    public PARAM_LLSDCC_L2SIDE getL2Side() {
        return this.l2Side;
    }

    public PARAM_LLSDCC_OPER_L2SIDE getOperL2Side() {
        return this.operL2Side;
    }

    public Object getMateDisplayAid() {
        return this.mate;
    }

    /**
     * Converts the held mate through toTl1Aid, whereas getMateDisplayAid returns it unchanged.
     */
    public String getMateTl1Aid() {
        return toTl1Aid(this.mate);
    }

    public PARAM_LLSDCC_FCS_MODE getFcsMode() {
        return this.fcsMode;
    }

    public PARAM_NETWORK_DOMAIN getNetDomain() {
        return this.netDomain;
    }

    public String getLanPort() {
        return this.lanPort;
    }
}
