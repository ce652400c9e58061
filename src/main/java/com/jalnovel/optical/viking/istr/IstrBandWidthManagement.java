package com.jalnovel.optical.viking.istr;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnect;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

/**
 * The bandwidth of the rolled port: the cross-connects on it, and whether the VT1.5 and VT2
 * channels of an STS on it are free to take rolled traffic.
 */
public class IstrBandWidthManagement {

    private final IstrPanel istrPanel;

    private final CrossConnectModel xcModel;

    private final int shelfId;

    public IstrBandWidthManagement(IstrPanel istrPanel, CrossConnectModel xcModel, int shelfId) {
        this.istrPanel = istrPanel;
        this.xcModel = xcModel;
        this.shelfId = shelfId;
    }

    /** The cross-connects of the shelf with an end on the facility chosen in the rolled filter. */
    public Collection<CrossConnect> getData() {
        // Empty when no facility is selected, since getConnections returns nothing for null.
        return getConnections(istrPanel.getRolledFilter().getSelectedFac());
    }

    public boolean isAllVT1Channelsfree(FacilityI initialFac, FacilityI rolledFac, String sts) {
        // Only the rolled facility is checked.
        return isFree(rolledFac, sts, "VT1");
    }

    public boolean isAllVT2Channelsfree(FacilityI initialFac, FacilityI rolledFac, String sts) {
        return isFree(rolledFac, sts, "VT2");
    }

    /** True when no cross-connect of the VT rate uses the STS of the facility. */
    private boolean isFree(FacilityI fac, String sts, String vtRate) {
        // The STS must be a decimal integer; surrounding blanks are allowed. Anything else throws
        // NumberFormatException.
        int stsValue = Integer.parseInt(sts.trim());
        for (CrossConnect xc : getConnections(fac)) {
            // Only cross-connects whose rate key starts with the VT rate block the STS. Example:
            // with a VT2 cross-connect on STS 3 of the facility, " 3 " makes isAllVT2Channelsfree
            // false but leaves isAllVT1Channelsfree true.
            if (xc.getRate() != null && xc.getRate().getKey().startsWith(vtRate)
                    && (usesSts(xc.from, fac, stsValue) || usesSts(xc.to, fac, stsValue))) {
                return false;
            }
        }
        return true;
    }

    private static boolean usesSts(EndPoint end, FacilityI fac, int sts) {
        PayloadIdI id = end == null ? null : end.getPayloadId();
        // The end must be on the same facility and carry a payload id with that STS value.
        return id != null && fac.equals(end.getFacility()) && id.getSTSValue() == sts;
    }

    private Collection<CrossConnect> getConnections(FacilityI fac) {
        Collection<CrossConnect> result = new ArrayList<CrossConnect>();
        Enumeration<CrossConnect> all = xcModel.getData(shelfId);
        // A null facility or null enumeration gives an empty result.
        while (fac != null && all != null && all.hasMoreElements()) {
            CrossConnect xc = all.nextElement();
            // A cross-connect counts when either of its ends is on the facility.
            if ((xc.from != null && fac.equals(xc.from.getFacility())) || (xc.to != null && fac.equals(xc.to.getFacility()))) {
                result.add(xc);
            }
        }
        return result;
    }
}
