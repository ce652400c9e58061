package com.jalnovel.optical.snmp;

import com.jalnovel.optical.snmp.vars.SnmpInt;
import com.jalnovel.optical.snmp.vars.SnmpOID;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to handle some table operations.
 * 
 */
public class SnmpTable {

    public SnmpTable() {
    }

    /**
     * Walks a table column-wise and returns one inner list per row, each holding numberOfCols
     * varbinds in the order of oids. maxRptr 0 means plain GETNEXT with no row limit; any other
     * value uses GETBULK and stops after about maxRptr rows. oids must not be empty, or the first
     * varbind lookup fails.
     */
    public List<List<SnmpVarBind>> get(final SnmpSession session, final List<SnmpOID> oids,
            final int maxRptr) throws SnmpException {

        List<List<SnmpVarBind>> snmpVarBindList = new ArrayList<List<SnmpVarBind>>();

        // Number of columns. A column is a snmp object representing
        // a single element in a table row.
        int numberOfCols = oids.size();
        int maxRepeat = maxRptr;

        // Zero selects GETNEXT, so max-repetitions is set only for GETBULK below.
        SnmpMessageType command = maxRptr == 0 ? SnmpMessageType.GETNEXT_REQ_MSG
                : SnmpMessageType.GETBULK_REQ_MSG;

        // Base varbinds to start the table fetch from.
        SnmpPDU pdu = session.createPDU(command, new ArrayList<SnmpVarBind>(oids.size()));
        if (maxRptr != 0) {
            pdu.setMaxRptr(maxRptr);
        }
        // Add first set of varbinds to the request.
        for (SnmpOID element : oids) {
            pdu.addNull(element);
        }
        // Used to detect if we have run out of rows in the table.
        // Assumes the first varbind in the list is from the table we're
        // trying to fetch.
        final int[] request = pdu.getVariables().get(0).getOid().getValue();

        // Should be a list of vars. The list should map to the original
        // oid list.
        pdu.setCommand(command);
        SnmpPDU resp = session.send(pdu);
        // Each pass either breaks or sends the next request built from the varbinds in resp.
        while (true) {
            if (resp.getError() != ErrorCode.NOERROR) {
                throw new SnmpException(resp, "Failed table fetch");
            }

            if (command == SnmpMessageType.GETNEXT_REQ_MSG) {
                SnmpVarBind vb = resp.getVariables().get(0);
                // A returned OID outside the first column's subtree, or endOfMibView, means the
                // walk has left the table.
                if (vb.getOid().startsWith(request) && vb.getError() != ErrorCode.ENDOFMIBVIEW) {
                    addElement(resp.getVariables(), 0, numberOfCols, snmpVarBindList);
                } else {
                    break;
                }

            } else if (command == SnmpMessageType.GETBULK_REQ_MSG) {

                List<SnmpVarBind> vbl = resp.getVariables();
                // Chop off partial entries (possibly)
                int max = vbl.size();
                // GETBULK may cut a reply mid-row; trailing varbinds are dropped so every row is
                // whole. Example: 3 columns and 8 varbinds keep 6, which is 2 rows.
                int partial = max % numberOfCols;
                if (partial != 0) {
                    max = (max / numberOfCols) * numberOfCols;
                    List<SnmpVarBind> newList = vbl.subList(0, max);
                    vbl = newList;
                }

                // Decrement repeat counter
                maxRepeat = maxRepeat - max / numberOfCols;

                boolean foundEndOfTable = false;

                // Collect table elements.
                for (int i = 0; i < max; i += numberOfCols) {
                    SnmpOID oid = vbl.get(i).getOid();
                    // Only the first column of each row is checked against the table prefix.
                    if (!oid.startsWith(request) || vbl.get(i).getError() == ErrorCode.ENDOFMIBVIEW) {
                        foundEndOfTable = true;
                        break;
                    }
                    addElement(vbl, i, numberOfCols, snmpVarBindList);
                }
                if (foundEndOfTable) {
                    break;
                }

                // Once the requested row count is used up, no further request is sent, even if the
                // table has more rows.
                if (maxRepeat <= 0) {
                    // Finished requesting copies.
                    break;
                } else {
                    // Next varbind list is last chunk of current.
                    List<SnmpVarBind> newList = vbl.subList(max - numberOfCols, max);
                    vbl = newList;

                    // Build the base of the next request.
                    pdu = new SnmpPDU(session, resp.getCommand(), vbl);
                    pdu.setMaxRptr(maxRepeat);
                    // resp here is only a template for sendNextRequest, which copies its OIDs and
                    // max-repetitions.
                    resp = pdu;
                }
            }
            // Send next request
            resp = sendNextRequest(session, resp, command);
        }

        return snmpVarBindList;
    }

    /**
     * Reads the row count from the scalar maxRptr and then walks that many rows with GETBULK. A
     * count of 0 returns an empty list without a walk.
     */
    public List<List<SnmpVarBind>> get(final SnmpSession session, final List<SnmpOID> oids,
            final SnmpOID maxRptr) throws SnmpException {

        SnmpPDU pdu = session.createPDU(SnmpMessageType.GET_REQ_MSG, new ArrayList<SnmpVarBind>());
        pdu.addNull(maxRptr);

        int max = 0;
        SnmpPDU response = session.send(pdu);

        if (response != null && response.getError(0) == ErrorCode.NOERROR) {
            // Assumes the scalar is an integer type; anything else raises ClassCastException.
            max = ((SnmpInt) response.getVar(0)).getValue();
            if (max == 0) {
                return new ArrayList<List<SnmpVarBind>>();
            } else {
                return get(session, oids, max);
            }
        } else {
            // A null response also ends up here, so the exception may carry no PDU.
            throw new SnmpException(response, "Failed to fetch table size from "
                    + maxRptr.toString());
        }
    }

    /**
     * Copies numberOfCols consecutive varbinds starting at offset into a new row appended to
     * snmpVarBindList.
     */
    private void addElement(List<SnmpVarBind> vbl, int offset, int numberOfCols,
            List<List<SnmpVarBind>> snmpVarBindList) {
        List<SnmpVarBind> l = new ArrayList<SnmpVarBind>();
        if (numberOfCols == 1) {
            // Reduce complexity for singular callers
            l.add(vbl.get(offset));
        } else {
            for (int i = 0; i < numberOfCols; i++) {
                l.add(vbl.get(offset + i));
            }
        }
        snmpVarBindList.add(l);
    }

    // Builds a new request from the oids of the varbinds in the given pdu
    // and sends it.
    private SnmpPDU sendNextRequest(final SnmpSession session, final SnmpPDU pdu,
            final SnmpMessageType command) throws SnmpException {
        // Set up next request.
        SnmpProductReleaseMarker prm = session.getPrm();

        // Build next request
        List<SnmpVarBind> vars = new ArrayList<SnmpVarBind>(pdu.getVariables().size());
        for (SnmpVarBind v : pdu.getVariables()) {
            // Each varbind is rebuilt with no value, so the next request carries the OIDs as null
            // values.
            vars.add(new SnmpVarBind(v.getOid(), prm));
        }

        SnmpPDU newPdu = new SnmpPDU(pdu.getSession(), command, vars);
        // max-repetitions is carried over only when set, which keeps GETNEXT requests free of it.
        if (pdu.getMaxRptr() != 0) {
            newPdu.setMaxRptr(pdu.getMaxRptr());
        }

        // Send new pdu and return next value.
        return session.send(newPdu);
    }
}
