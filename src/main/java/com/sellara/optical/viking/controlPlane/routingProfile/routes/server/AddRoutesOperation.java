/*
 * Turns an AddRoutesData into an ENT-DTL TL1 operation. The constructor picks which parameters to
 * send from the entered values and the control plane type, then hands the list and command to
 * BasicTL1Operation. getRoutesData later rebuilds a RoutesData from the same values, without TL1
 * conversion, under the operation's AID.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AddRoutesOperation extends BasicTL1Operation
implements RoutingProfileConstants  {

    private AddRoutesData rData;
    private Viking mySession = null;

    /**
     * CTOR - set up
     * 
     * @param aModel
     * @param aSession
     * @param data
     * @param shelfId
     * @param cpTypeInfo
     */
    public AddRoutesOperation(RoutesModel aModel, Session aSession, AddRoutesData data, int shelfId, CPTypeInfo cpTypeInfo) {

        super(aModel.getSession());
        mySession = (Viking) aSession;
        rData = data;
        ArrayList<TL1CommandParameter> parms = new ArrayList<>(3);

        // The associated fail hop is sent only when hop data exists and the chosen fail node is
        // not the literal "None".
        if (!"".equals(data.getAssociatedHopsData()) && !"None".equals(data.getAssociatedFailNode())) {
            parms.add(new TL1CommandParameter(6, "ASFAILHOP", addQuotes(rData.getAssociatedHopsData()) ));
        }
        parms.add(new TL1CommandParameter(6, "DTLDATA", addQuotes(rData.getDTLData()) ));
        parms.add(new TL1CommandParameter(6, "DTLTYPE", rData.getDTLType()));

        // CCMODE, MINFREQ, MAXFREQ and TXINFODATA are added only for PHOTONIC or PROV_S control
        // planes; for other types they are left out even when filled in.
        if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType()) || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
            parms.add(new TL1CommandParameter(6, "CCMODE", rData.getCCmode()));
        }
        parms.add(new TL1CommandParameter(6, "LABEL", addQuotes(rData.getDtlLabel()) ));
        parms.add(new TL1CommandParameter(6, "TERMNODENAME", addQuotes(rData.getTerminalNode())) );

        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {

            // Null or empty frequencies and transmission info are left out rather than sent blank.
            if (rData.getMinFreq() != null && !rData.getMinFreq().isEmpty()) {
                parms.add(new TL1CommandParameter(6, "MINFREQ", rData.getMinFreq()));
            }

            if (rData.getMaxFreq() != null && !rData.getMaxFreq().isEmpty()) {
                parms.add(new TL1CommandParameter(6, "MAXFREQ", rData.getMaxFreq()));
            }

            if (null != rData.getTxinfoData() && !rData.getTxinfoData().isEmpty()) {
                parms.add(new TL1CommandParameter(6, "TXINFODATA",
                        addQuotes(rData.getTxinfoData())));
            }
        }
        // sets the parameter and the command
        setParameters(parms);
        setCommand("ENT-DTL");
    }

    private String addQuotes(String raw) {
        return mySession.stringToTL1(raw);
    }

    /**
     * Uses the same keys in insertion order but raw values, without stringToTL1. The ASFAILHOP
     * rule matches the constructor. CCMODE and TXINFODATA are put whatever the control plane type,
     * and MINFREQ and MAXFREQ are not put, so the result's getMinFreq and getMaxFreq return "".
     */
    public RoutesData getRoutesData(){

        Map<String,String> paramMap = new LinkedHashMap<String,String>();

        if (!"".equals(rData.getAssociatedHopsData()) && !"None".equals(rData.getAssociatedFailNode())) {
            paramMap.put("ASFAILHOP", rData.getAssociatedHopsData());
        }
        paramMap.put("DTLDATA", rData.getDTLData());
        paramMap.put("DTLTYPE", rData.getDTLType());
        paramMap.put("LABEL", rData.getDtlLabel());
        paramMap.put("TERMNODENAME", rData.getTerminalNode());
        paramMap.put("CCMODE", rData.getCCmode());
        paramMap.put("TXINFODATA", rData.getTxinfoData());
        return new RoutesData(getAID(), paramMap);
    }
}
