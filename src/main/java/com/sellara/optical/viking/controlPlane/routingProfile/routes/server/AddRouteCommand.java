/*
 * Builds TL1 entry commands for a route. One constructor issues ENT-DTL from a RoutesData, and the
 * other issues ENT-CASCDTL from a CascadedRoutesData; each fills named parameters through
 * setParameter. Free-text values pass through the Viking session's stringToTL1 before they are
 * set, while the type parameter is reduced to MANUAL_SWITCH or NONE. Replies carry no data to
 * parse, so parseLine hands back the response unchanged.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.fsm.FSMCommand;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.List;

public class AddRouteCommand extends FSMCommand<Response> implements RoutingProfileConstants {

    public AddRouteCommand(Session session, RoutesData data) {

        super("ENT-DTL", session, data.getAid());
        setParameter(6, "DTLDATA",
                ((Viking) session).stringToTL1(data.getDtlData()));
        setParameter(6, "TERMNODENAME", ((Viking) session).stringToTL1(data.getTerminalNodeName()));

        // Any type other than exactly MANUAL_SWITCH, including an empty string, is sent as NONE.
        if ("MANUAL_SWITCH".equals(data.getDtlType())) {
            setParameter(6, "DTLTYPE", "MANUAL_SWITCH");
        } else {
            setParameter(6, "DTLTYPE", "NONE");
        }

        // ASFAILHOP is left out when the route has none; RoutesData returns an empty string for a
        // missing key, so the check is against "" rather than null.
        if (!"".equals(data.getAssociatedFailHop())) {
            setParameter(6, "ASFAILHOP", ((Viking) session).stringToTL1(data.getAssociatedFailHop()));
        }

        setParameter(6, "LABEL", ((Viking) session).stringToTL1(data.getDtlLabel()));

        // TXINFODATA, MINFREQ and MAXFREQ are optional and are added only when non-empty.
        if (null != data.getTxInfoLData() && !data.getTxInfoLData().isEmpty()) {
            setParameter(6, "TXINFODATA", addQuotes(data.
                    getTxInfoLData()));
        }
        if (!"".equals(data.getMinFreq())) {
            setParameter(6, "MINFREQ", data.getMinFreq());
        }
        if (!"".equals(data.getMaxFreq())) {
            setParameter(6, "MAXFREQ", data.getMaxFreq());
        }

    }

    public AddRouteCommand(Session session, CascadedRoutesData data) {

        super("ENT-CASCDTL", session, data.getAid());

        // Data naming an ADJ is sent as one string with an outer comma trimmed from each end;
        // otherwise the contained DTL names are joined, so the list DTL-1, DTL-2 becomes
        // DTL-1&DTL-2.
        if ((data.getDtlData().contains("ADJ"))) {
            setParameter(6, "CASCDTLDATA", addQuotes(removeTrailingCommas(data.getDtlData())));
        } else {
            setParameter(6, "CASCDTLDATA", addQuotesForDTL(
                    data.getContainedDTList()));
        }

        if (!"".equals(data.getAssociatedFailHop())) {
            setParameter(6, "ASFAILHOP", ((Viking) session).stringToTL1(data.getAssociatedFailHop()));
        }
        if ("MANUAL_SWITCH".equals(data.getDtlType())) {
            setParameter(6, "CASCDTLTYPE", "MANUAL_SWITCH");
        } else {
            setParameter(6, "CASCDTLTYPE", "NONE");
        }
        setParameter(6, "LABEL", ((Viking) session).stringToTL1(data.getDtlLabel()));

    }

    /**
     * Drops at most one comma from the start and one from the end, so ",A,B," gives "A,B" and
     * ",,A" gives ",A".
     */
    public String removeTrailingCommas(String dtlData) {

        StringBuffer data = new StringBuffer(dtlData);

        if (data.toString().startsWith(",")) {
            data.deleteCharAt(0);
        }
        if (data.toString().endsWith(",")) {
            data.deleteCharAt(data.length() - 1);
        }

        return data.toString();

    }

    /**
     * Requires at least one element, since the first entry seeds the result before the loop
     * appends each later one after an ampersand.
     */
    private String addQuotesForDTL(List<String> rList) {
        String dtl = "";

        dtl = rList.get(0);

        for (int index = 1; index < rList.size(); index++) {
            String route = rList.get(index);
            dtl = dtl + "&" + route;
        }
        return ((Viking) session).stringToTL1(dtl);
    }

    private String addQuotes(String raw) {
        return ((Viking) session).stringToTL1(raw);
    }

    @Override
    protected Response parseLine(TL1Line line) {
        // no parsing needed to be done
        return response;
    }

}
