package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.testtoolkit.testAccessChannel.TestAccessChannel;
import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Abstract TL1 command associated with a test access session.
 * 
 */
public abstract class TL1TestAccessCommand extends TIDCBroadcastInputCommand
        implements ResourceAdapter {

    protected TestAccessConnectionModel model;
    protected TASessionEvent operationTemplate;
    private static final String ATM     = "ATM";
    private static final String AU4     = "AU4";

    /**
     * @param cmd
     * @param model
     */
    public TL1TestAccessCommand(String cmd, TestAccessConnectionModel model) {
        super(cmd, model.getSession());
        this.model = model;
    }

    /**
     * Convert an error code name to a user friendly message.
     * 
     * @param code
     *            The error code name.
     * @return A user friendly message to be displayed to the user.
     */
    public static String convertErrorCode(String code) {
        // Returns null for codes that are not listed here, so callers can fall back to other
        // sources.
        String message = null;

        // have a config sync happen on OptiX
        // user must retrieve the connections
        if ("SROF".equalsIgnoreCase(code)) {
            message = bundle.getStringSafely("ta.operation.error");
        } else if ("SDNC".equalsIgnoreCase(code)) {
            // XC already exist
            message = bundle.getStringSafely("ta.operation.error");
        } else if ("IENE".equalsIgnoreCase(code)) {
            // incomplete endpoint
            message = bundle.getStringSafely("ta.operation.error");
        } else if ("SNVC".equalsIgnoreCase(code)) {
            // cross connect endpoints used by
            // test access facilities.
            message = bundle.getStringSafely("ta.operation.error");
        } else if ("SRCI".equalsIgnoreCase(code)) {
            // the above error has more info
            // we could parse the message and display it
            message = bundle.getStringSafely("ta.operation.srci.error");
        } else if ("SAIS".equalsIgnoreCase(code)) {
            // Error for both setup or teardown.
            // The user can retry the operation.

            // it means NE could not contact optical controller
            // The SAIS reason code probably explains which problem
            // occured.
            message = bundle.getStringSafely("ta.operation.error");
        }
        return message;
    }

    public void flowControlled() {
        // The operation is dequeued before the error is fired so listeners see the queue without
        // it.
        model.dequeueOperation(getOperation());
        String errorLogMsg = "Test access session operation flow controlled. Operation "
                + "failed.";
        model.fireOperationError(new ModelError(errorLogMsg, bundle
                .getString("ta.operation.flowControlled")));
    }

    public void genericHandleError(String error) {
        // Fire a more informative error to the people
        // curious enough to open up the log
        String errorLogMsg = "Error in test access session operation.  Operation "
                + "failed.";

        String message = null;

        // Message precedence: the summary code user error first, then a known error code, then the
        // session's own handler.
        if ((message = getSummaryCodeUserError()) == null) {
            message = convertErrorCode(error);
        }

        if (message == null) {
            // Try the superclass for a reason code
            // in case the error code is unknown.
            message = model.getSession().handleError(error);
        }

        // If every source returned null, the message becomes the literal text "null" followed by
        // the description.
        if (errorDescription != null) {
            // Strip the comment delimiters from the description
            message = message + "\n"
                    + errorDescription.replaceAll("/\\*", "").replaceAll("\\*/", "");
        }

        // Display the operation error
        model.fireOperationError(new ModelError(errorLogMsg, message));
    }

    public void handleError(String error) {

        // The summary comment must be parsed before genericHandleError so getSummaryCodeUserError
        // sees it.
        model.dequeueOperation(getOperation());

        // Set up summary code and error group
        parseTIDCSummaryComment(error);
        genericHandleError(error);
    }

    public void handleTimeOut() {

        model.dequeueOperation(getOperation());
        String errorLogMsg = "Test access session operation timed out.  Operation failed.";
        model.fireOperationError(new ModelError(errorLogMsg, bundle
                .getStringSafely("ta.operation.timeout")));

    }

    /**
     * Parse a test access session.
     * 
     * @param model
     * @param line
     * @return
     */
    protected TestAccessSession parseTestAccessSessions(
            TestAccessConnectionModel model, TL1Line line) {

        // Parse AID
        String tapAid = line.getItem(0, 0);

        // Parse Mode
        TestAccessMode mode = null;
        // An unknown mode name leaves mode null; the session is still built.
        mode = (TestAccessMode) Constants.testAccesModes.find(line
                .getItem(0, 1));

        // Parse endpoint
        String endPoint = line.getItem(0, 2);

        // Parse timeout
        String timeout = line.getItem(0, 3);

        // YES and NO are shown as localized words; any other value is kept as it is.
        if (timeout != null) {
            if ("YES".equalsIgnoreCase(timeout)) {
                timeout = bundle.getStringSafely("ta.yes");
            } else if ("NO".equalsIgnoreCase(timeout)) {
                timeout = bundle.getStringSafely("ta.no");
            }
        }

        PayloadRateI rate = null;
        rate = extractPayloadRate(endPoint);

        PayloadRateI tapRate = null;
        // The TAP rate is taken from the session endpoint AID, not from the TAP AID.
        tapRate = extractPayloadRate(endPoint);

        // Build endpoints
        EndPoint tap = parseEndPoint(tapAid, tapRate, model.getXcModel());

        EndPoint TestSessionEndpoint = parseEndPoint(endPoint, rate, model
                .getXcModel());

        // Returns null when either endpoint is unknown to the equipment model, so only sessions on
        // discovered facilities are kept.
        if (tap == null || (!tap.isValid()) || TestSessionEndpoint == null
                || (!TestSessionEndpoint.isValid())) {
            // We had something wrong
            return null;
        }

        // Only maintain test access sessions for endpoints
        // that have already been discovered on the cross connect
        // model.
        TestAccessSession taSession = new TestAccessSession(tap,
                TestSessionEndpoint, mode, rate, timeout);

        return taSession;
    }

    /**
     * Parse a PTS test access session.
     * 
     * @param model
     * @param line
     * @return
     */
    protected TestAccessSession parsePTSTestAccessSessions(
            TestAccessConnectionModel model, TL1Line line) {

        // Parse TAPs
        String tap1Aid = line.getNamedItemValueFromBlock("TAP1", 2);
        String tap2Aid = line.getNamedItemValueFromBlock("TAP2", 2);

        // Parse Mode
        String modeVal = line.getNamedItemValueFromBlock("MODE", 2);
        TestAccessMode mode = null;
        mode = (TestAccessMode) Constants.testAccesModes.find(modeVal);

        String endPoint = line.getNamedItemValueFromBlock("TACCAID", 2);

        PayloadRateI rate = null;
        rate = extractPayloadRate(endPoint);

        PayloadRateI tapRate = null;
        tapRate = extractPayloadRate(endPoint);

        // Build endpoints
        EndPoint tap1 = parseEndPoint(tap1Aid, tapRate, model.getXcModel());
        // TAP2 is optional; a missing or invalid TAP2 gives a session with one TAP.
        EndPoint tap2 = parseEndPoint(tap2Aid, tapRate, model.getXcModel());

        EndPoint TestSessionEndpoint = parseEndPoint(endPoint, rate, model
                .getXcModel());

        if (tap1 == null || (!tap1.isValid()) || TestSessionEndpoint == null
                || (!TestSessionEndpoint.isValid())) {
            // We had something wrong
            return null;
        }

        // Only maintain test access sessions for endpoints
        // that have already been discovered on the cross connect
        // model.
        TestAccessSession taSession;
        if(tap2 != null && tap2.isValid()) {
        	taSession = new TestAccessSession(tap1, tap2,
                    TestSessionEndpoint, mode, rate, null);
        } else {
        	taSession = new TestAccessSession(tap1,	TestSessionEndpoint, mode, rate, null);
        }

        return taSession;
    }

    /**
     * @param model
     * @param rates
     * @param line
     * @return
     */
    protected TestAccessChannel[] parseTestAccessChannel(
            TestAccessConnectionModel model, PayloadRateI rates, TL1Line line) {
        // Parse AID
        String tacAid = line.getItem(0, 0);
        EndPoint tac = parseEndPoint(tacAid, rates, model.getXcModel());

        // An unparsable channel gives an empty array rather than null.
        if (tac == null || (rates == null)) {
            return new TestAccessChannel[0];
        }

        TestAccessChannel[] taChannel = new TestAccessChannel[1];

        taChannel[0] = new TestAccessChannel(tac, rates);

        return taChannel;

    }

    /**
     * Extract a payload rate and test access rate
     * 
     * @param endPoint
     *            Full endPoint of test access connection
     * @return A payload rate
     */
    protected PayloadRateI extractPayloadRate(String endPoint) {

        PayloadRateI rate;
        int hasExt = 0;
        int extlength = 0;

        // Handle Full AIDs
        hasExt = getTypeextensionIndex(endPoint);
        extlength = getExtensionLength(endPoint);

        // Handle Full AIDs
        if (hasExt != -1) {
            rate = parseRate(endPoint
                    .substring(0, hasExt)
                    + endPoint.substring(hasExt + extlength));
        } else {
            rate = parseRate(endPoint);
        }
        return rate;
    }

    /**
     * Get extension length of the AID
     * 
     * @param endPoint
     * @return
     */
    private int getExtensionLength(String endPoint) {
        int extlenght = 0;
        // Checking "DS3" and "DS1" before "E3" and "E1" matters because "DS3" does not contain
        // "E3", so the 3-character and 2-character lengths stay distinct. The order here differs
        // from getTypeextensionIndex, so an AID containing two of these types can pair an index
        // with the other type's length.
        if ((endPoint.indexOf(AU4) > -1) || (endPoint.indexOf("DS3") > -1)
                || (endPoint.indexOf("DS1") > -1)) {
            extlenght = 3;
        } else if ((endPoint.indexOf("E3") > -1)
                || (endPoint.indexOf("E1") > -1)) {
            extlenght = 2;
        }
        return extlenght;
    }

    /**
     * Get type extension index of the AID
     * 
     * @param endPoint
     * @return
     */
    private int getTypeextensionIndex(String endPoint) {
        int hasExt = -1;
        if (endPoint.indexOf(AU4) > -1) {
            hasExt = endPoint.indexOf(AU4);
        } else if (endPoint.indexOf("DS1") > -1) {
            hasExt = endPoint.indexOf("DS1");
        } else if (endPoint.indexOf("E1") > -1) {
            hasExt = endPoint.indexOf("E1");
        } else if (endPoint.indexOf("DS3") > -1) {
            hasExt = endPoint.indexOf("DS3");
        } else if (endPoint.indexOf("E3") > -1) {
            hasExt = endPoint.indexOf("E3");
        }
        return hasExt;
    }

    /**
     * Set the AID header
     * 
     * @param cmd
     *            The command whose AID is set
     * @param session
     */
    public static void setTestAccessHeader(InputCommand cmd,
            TestAccessSessionI session) {
        // Build AID
        cmd.setAID(session.getConnectionEndPoint().getPayloadAID());
    }

    /**
     * Method setEthTestAccessHeader. Sets the AID of the command to the whole
     * ConnectionEndPoint AID of the session.
     * 
     * @param cmd
     * @param session
     */
    public static void setEthTestAccessHeader(
            InputCommand cmd, TestAccessSessionI session) {

        final TestAccessSession testAccessSession = (TestAccessSession) session;
        // Build AID
        cmd.setAID(testAccessSession.getConnectionEndPoint().toString());
    }

    /**
     * Method getOperation.
     * 
     * @return TASessionEvent
     */
    public TASessionEvent getOperation() {
        // The event is created lazily and reused, so enqueue and dequeue use the same object.
        if (operationTemplate == null) {
            operationTemplate = new TASessionEvent(command);
        }
        return operationTemplate;
    }

    /**
     * Always returns null.
     */
    public PayloadRateI getRate() {
        PayloadRateI rate = null;
        // Because rate is never assigned anything other than null, this returns null whatever the
        // command holds; the tokens are read but not used.
        StringTokenizer tok = new StringTokenizer(command, "-");
        try {
            // Skip the verb and object
            tok.nextToken();
            tok.nextToken();
            rate = null;
        } catch (NoSuchElementException e) {
        }
        return rate;
    }

    public abstract void parse();

    /**
     * Set up the model operations before the command is sent.
     */
    @Override
    public void send() {
        // Enqueue the operation
        model.enqueueOperation(getOperation());
        // The operation must be queued before sending so that replies or errors arriving later can
        // dequeue it.
        super.send();
    }

    /**
     * Parse an endpoint.
     * 
     * @param pldString
     * @return
     */
    public EndPoint parseEndPoint(String pldString, PayloadRateI rate,
            CrossConnectModel xcmodel) {

        if (pldString == null) {
            return null;
        }
        
        // ATM payloads are not handled
        if (pldString.indexOf(ATM) != -1) {
            return null;
        }
        
        // An AID containing AU4 is treated as AU4-mapped; all others are treated as AU3-mapped.
        boolean au3Mapped = true;
        if (pldString.indexOf(AU4) != -1) {
            au3Mapped = false;
        }

        FacilityI fac = findFacility(pldString);

        if (fac == null) {
            // We need to ignore these facilities. We only want to process
            // those available in the Viking database.
            return null;
        }

        EquipmentI eqp = xcmodel.getEquipmentModel().findEquipment(fac);

        PayloadIdI pld = null;

        // Check if the user has entered only the port.
        String tempPayloadString = getEndPointAID(pldString, fac);

        // When the AID equals the facility AID, this is a port-only endpoint and pld stays null.
        if (!tempPayloadString.equals(fac.getAID())) {
            // we have a line, scanner or port and payloads
            // convert the payload string to the right format if we have a STS
            // emulated AU3 port
            if (!au3Mapped) {
            	tempPayloadString = convertFromAU4MappedPayloadString(fac,
                        tempPayloadString);
            }

            if (fac.getBandwidth() != null
                    && fac.getBandwidth().createPayloadId(rate) != null) {
                // The payload part is the text after the facility AID and its following '-'
                // separator.
                pld = fac.getBandwidth()
                        .createPayloadId(
                                rate,
                                tempPayloadString.substring(fac.getAID()
                                        .length() + 1));
            }
        }

        return new EndPoint(eqp, fac, pld, rate, xcmodel
                .hasBLSRProtection(fac), xcmodel.has4FBLSRProtection(fac),
                xcmodel.hasUPSRProtection(fac), xcmodel
                        .has1plus1Protection(fac), au3Mapped, xcmodel
                        .isAuMappedSupported());
    }

    /**
     * Parse a rate from a TL/1 formatted name
     * 
     * @param string
     * @return
     */
    private PayloadRateI parseRate(String string) {
        EquipmentModel em = (EquipmentModel) model.getEqptModel();

        // Parse the rate
        IdI payload = new Id(string);
        return em.getAdapter().getPayloadRate(payload.getType());
    }

    /**
     * This returns the optical level facility for a specific tl1 formatted
     * payload string. ie - the facility upon which the payload in question
     * resides.
     * 
     * @param payloadString
     *            - tl1 formatted name of a payload.
     * @return
     */
    public FacilityI findFacility(String payloadString) {
        // Facility Id = "NodeId-primaryShelf-primarySlot-primaryIndex"
        // This matches against the own id's of the facilities.
        // So for a line this will yeild the line.
        // Also, for a scanner, this will yeild scanner pi's.
        // An example of a payload string would be :
        // NodeId-primaryShelf-primarySlot-primaryIndex-payloadIndex-app1:payloadIndex-app2:...
        // - The top token is the facility id which is part of the payloadstring.
        // It is the lower level tokens (i.e after the 1st facility holding token) that specify the
        // sub units.
        FacilityI[] fac = null;
        FacilityI facility = null;

        // All facilities matching the id are scanned, and the first one that fits the family rules
        // below is returned; if none fits, the result is null.
        Id id = new VikingId(payloadString, false, true);

        fac = model.getEqptModel().getFacilityModel().getFacilities(id);
        if (fac != null) {
            for (int i = 0; i < fac.length; i++) {
                int family = fac[i].getFamily();

                 if (fac[i].getRate().getSupportedPayloads() != null) {
                     // Family 142 is returned at once, before any other family check.
                     if (family == 142) {
                       facility = fac[i];
                       return facility;
                    } else if ((fac[i].getRate()
                           .getSupportedPayloads().length == 0)
                           && (family != 1)) {

                       // if it is a vt1 or ds1 rate
                       // then ds1_e1_g (vt/ds) which
                       // is a family 3 facility could have multiple min_ring_links
                       // grab fac index's link id
                       if (fac[i].getId().getHLinkId() != null
                             && fac[i].getFamily() == 3) {
                          if ("VT1".equalsIgnoreCase(id.getType())) {
                             facility = fac[i];
                             return facility;
                          }
                       }
                    } else { // a super payload
                       if (family == 1) {// DS3 or E3
                          facility = fac[i];
                          return facility;
                       } 
                       else if (family == 7) {// Super au3x3c facility
                          // Family 7 is skipped so that another match can be chosen.
                          continue;
                       }
                       else {
                          // family = 13, 14, 16 or 17, facility held at equipment
                          // level, Could be protection facilities(older) and port facilities.
                          // Return the port facility which is always of the same name prefixed.
                          // with type.
                          if (model.getEqptModel()
                                .findEquipmentforFac(fac[i].getId()).getType()
                                .getKey().equals("TMUX")
                                && (family == 13 || family == 4
                                      || family == 16 || family == 17 || family == 14)) {
                             if (fac[i].getId().toString().equals(id.toString())) {
                                facility = fac[i];
                                return facility;
                             }
                          } else if (fac[i].getFamily() == 3
                                && fac[i].getId().getHLinkId() != null) {// vc1,vc3,vc4,vc4 etc
                                                                            // rates.
                           // grab fac index's id
                           if ((fac[i].getId()).equals(id)) {
                              facility = fac[i];
                              return facility;
                           }
                       } else if (fac[i].getId().getHLinkId() == null) {
                          facility = fac[i];
                          return facility;
                       }
                     }
                  }
               }
            }
        }
        return facility;
    }

    /**
     * @param payloadAid
     * @param fac
     * @return payloadAid to be in Taker format.
     */
    public String getEndPointAID(String payloadAid, FacilityI fac) {
        // The first token of the facility AID replaces the first token of the payload AID, and the
        // rest of the payload is kept, including the '-' separators.
        StringTokenizer token1 = new StringTokenizer(fac.getAID(), "-", true);
        StringBuilder strBldr = new StringBuilder();
        strBldr.append(token1.nextToken());

        StringTokenizer token2 = new StringTokenizer(payloadAid, "-", true);
        token2.nextToken();
        while (token2.hasMoreTokens()) {
            strBldr.append(token2.nextToken());
        }
        return strBldr.toString();
    }

    /**
     * Convert the Optical Controller TL1 payload AID format to SONET AID
     * format.
     * 
     * @param fac
     * @param tempPayloadString
     * @return
     */
    public String convertFromAU4MappedPayloadString(final FacilityI fac,
            final String tempPayloadString) {

        final String tempAid = tempPayloadString
                .substring(fac.getAID().length() + 1);
        final String tempFacAid = tempPayloadString.substring(0, (fac.getAID()
                .length()));

        final Id id = new Id(tempAid);
        int[] idValue = id.getValue();

        final StringBuffer buf = new StringBuffer();
        buf.append(tempFacAid);

        if (idValue.length > 1) {
            // The first two id values (AU4, TUG3) are folded into one STS number. For example,
            // 2-3-1 becomes 6-1.
            final int stsValue = (idValue[0] - 1) * 3 + idValue[1];
            buf.append('-').append(stsValue);

            for (int i = 2; i < idValue.length; i++) {
                buf.append('-').append(idValue[i]);
            }
            return buf.toString();
        } else {
            // something bad happened
            // log the error
            Context.logError(this.getClass()
                    + " Unable to convert to sonet id : " + tempPayloadString);
            // When the id has fewer than two values, the input string is returned unchanged after
            // the error is logged.
            return tempPayloadString;
        }
    }

    /**
     * Overrides the base class user error. Adds a check for specific test
     * access error codes.
     * 
     * @param rawError
     * @return
     */
    @Override
    protected String getUserError(String rawError) {
        String error;
        // Test access codes take priority; other codes fall through to the superclass message.
        if ((error = convertErrorCode(rawError)) == null) {
            error = super.getUserError(rawError);
        }

        return error;
    }

}
