/*
 * Builds an ED-DTL TL1 operation that sends only the route fields the caller flags as changed: the
 * label and, on PHOTONIC or PROV_S control planes, the transmission info list. send runs the
 * operation through BasicTL1Operation.execute. commandFailed turns a failure into an
 * OperationError keyed by this operation. The AddRoutesData the operation was built from stays
 * available through getAddRoutesData.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

public class EditRoutesOperation extends BasicTL1Operation implements RoutingProfileConstants {

    private Viking mySession = null;
    private AddRoutesData addRoutesData;

    /**
     * CTOR - set up
     *
     * @param aModel
     * @param aSession
     */
    public EditRoutesOperation(RoutesModel aModel, Session aSession, AddRoutesData data, boolean isLabelChanged, boolean isTxInfoChanged, CPTypeInfo cpTypeInfo) {
        super(aModel.getSession());
        mySession = (Viking) aSession;
        String txInfoData = "";
        ArrayList<TL1CommandParameter> parms = new ArrayList<>(3);

        // A changed label is still skipped when it is null, and an unchanged label is never sent.
        if (isLabelChanged && data.getDtlLabel() != null) {
            parms.add(new TL1CommandParameter(6, "LABEL", addQuotes(data.getDtlLabel())));
        }

        // TXINFODATA is sent only when isTxInfoChanged is true, on a PHOTONIC or PROV_S control
        // plane.
        if (isTxInfoChanged && (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)
                || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType()))) {
            if ((null != data.getTxinfoData()) && !"".equals(data.getTxinfoData())) {
                /* txinfo list is not empty */
                String txInfo = data.getTxinfoData();
                // The list holds '&'-separated entries, each a comma-separated row. Splitting with
                // -1 keeps trailing empty fields so indexes stay fixed, and each row needs at
                // least nine fields because fields 1 and 8 are read.
                String[] edList = txInfo.substring(0, (txInfo.length())).split("&");

                for (String entry : edList) {

                    String[] tl1Data = entry.split(",", -1);

                    // When field 1 is a known transmission mode key, fields 1 and 8 are replaced
                    // by their TL1 values from transModes and linkOptModes; rows with other modes
                    // are sent as they are.
                    if (transModes.tl1TransModeVal.containsKey(tl1Data[1])) {
                        String tl1ValueforTransMode = transModes.getTl1TransModeValue(tl1Data[1]);
                        String tl1ValueforLOM = linkOptModes.getTl1LinkOptModeVal(tl1Data[8]);
                        entry = entry.replace(tl1Data[1], tl1ValueforTransMode);
                        entry = entry.replace(tl1Data[8], tl1ValueforLOM);
                    }
                    // Each entry gets a trailing ampersand, and the last one is cut off below, so
                    // entries A and B give "A&B".
                    txInfoData = (txInfoData + entry + "&");
                }
                String tl1TxInfo = txInfoData.substring(0, (txInfoData.length() - 1));
                // Any text "null" in the rows is removed before conversion, so missing values go
                // out as empty fields.
                parms.add(new TL1CommandParameter(6, "TXINFODATA",
                        addQuotes(tl1TxInfo.replace("null", ""))));
            } else {
                // An emptied list is sent as one quoted row of ten empty fields, written already
                // in TL1 form so it skips addQuotes.
                txInfoData = "\",,,,,,,,,\"";
                parms.add(new TL1CommandParameter(6, "TXINFODATA", txInfoData));
            }
        }
        this.addRoutesData = data;
        // sets the parameter and the command
        setParameters(parms);
        setCommand("ED-DTL");
    }

    private String addQuotes(String raw) {
        return mySession.stringToTL1(raw);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void commandCompleted() {
        super.commandCompleted();
    }

    /**
     * Send the parameter data
     *
     * @param editroutesData the user entered parameter data
     */
    public void send(RoutesData editroutesData, int shelfId) {
        // Nothing is sent when the data is null.
        if (editroutesData != null) {
            super.execute();
        }
    }

    /**
     * An error has occurred in the edit operation
     *
     * @param rawError
     * @param errorDescription
     */
    @Override
    protected void commandFailed(String rawError, String errorDescription) {
        // Joins the raw error and the description with a newline, and drops the description when
        // the raw text already contains it. For raw "X" and description "Y" the user message is
        // "X\nY"; with both null it stays null.
        String userError = null;
        if (rawError != null) {
            userError = rawError;
        }
        if (errorDescription != null && (userError == null || !userError.contains(errorDescription))) {
            userError = userError == null ? errorDescription : userError + "\n" + errorDescription;
        }
        final OperationError err = new OperationError(rawError, userError);
        // The single error is also placed in a hash keyed by this operation for the overloaded
        // commandFailed.
        OperationErrorHash errHash = new OperationErrorHash();
        errHash.put(this, err);
        commandFailed(err, errHash);
    }

    /**
     * @return the route data this operation was built from
     */
    public AddRoutesData getAddRoutesData() {
        return addRoutesData;
    }

}
