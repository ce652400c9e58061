package com.jalnovel.optical.viking.securityLogs;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * This class represents the Tl1operation object for security log retrieval.
 */
class RtrvAuditSeculog extends InputCommand implements ResourceAdapter {
    /**
     * Reference of SecurityLogEventsModel.
     */
    private SecurityLogEventsModel model;

    /**
     * Indicates the Progress count.
     */
    private int responseCount;

    /** Used to check if Bay ID is supported. */
    private boolean bayIdSupport = false;

    private Viking viking = null;
    /** Represents in String, the character "-". */
    private static final String DASH = "-";

    /** Represents in string, the character ",". */
    private static final String COMMA = ",";

    /** Represents in string, the empty string "". */
    private static final String EMPTY_STRING = "";

    /**
     * Date format variable.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yy-MM-dd,HH:mm:ss");

    /**
     * regEx is for AID to apply regular expression.
     */
    private String regEx = "\\d{1,2}S\\d{1}";

    /**
     * Constructor.
     *
     * @param m
     *            a reference of SecurityLogEventsModel.
     * @param aSession
     *            reference of session.
     */

    RtrvAuditSeculog(SecurityLogEventsModel m, Session aSession)

    {
        // Indicates the command name.
        super("RTRV-AUDIT-SECULOG", aSession);

        // Model instance.
        model = m;
        // Indicates count received for records.
        responseCount = 0;

        // Saves the session object.
        viking = (Viking) aSession;
        if (viking != null) {

            this.bayIdSupport = viking.isBayIDSupported();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.protocol.Operation#flowControlled()
     */
    protected void flowControlled() {
        // Call this method to inform the client that this operation has been
        // flow-controlled.
        model.retrieveCompletedFlowControlled();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.protocol.Operation#handleError(java.lang.String)
     */
    protected void handleError(String error) {
        // Invoke the method of model to handle the error message returned by
        // this operation.
        model.retrieveCompletedError(error);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.protocol.Operation#handleTimeOut()
     */
    protected void handleTimeOut() {
        // Invoke the method of model to handle the time out request
        // for this operation.
        model.retrieveCompletedTimeOut();
    }

    /**
     * getFormattedResource Helper method to formate resource text as per
     * requirement.
     *
     */
    private String getFormattedResource(String resource) {
        // Resources with no comma and no dash are returned unchanged.
        String result = resource;
        int count = 0;
        String tok[] = null;
        int facilityCount = 0;
        String facilityArr[] = null;
        String facilityPart = EMPTY_STRING;
        StringBuilder strBuilder = new StringBuilder();
        // Example: "4S1-2-11" becomes "4-1-2-11", because only the token "4S1" matches regEx and
        // has its S turned into a dash.
        if (resource.contains(COMMA) || resource.contains(DASH)) {
            // Each comma-separated AID is rebuilt on its own, so the result keeps the same comma
            // and dash layout as the input.
            facilityArr = resource.split(COMMA);
            facilityCount = facilityArr.length;

            for (int i = 0; i < facilityCount; i++) {

                facilityPart = facilityArr[i];

                if (facilityPart.contains(DASH)) {
                    tok = facilityPart.split(DASH);
                } else {
                    tok = new String[] { facilityPart };
                }
                for (count = 0; count < tok.length; count++) {
                    // Checks the regular expression
                    // as pattern matching based on "S".
                    // (ex- 4S1-2-11).
                    String temp = tok[count];
                    // Only tokens of one or two digits, S, then one digit are rewritten, so other
                    // tokens with an S are left alone.
                    if (temp.contains("S") && Pattern.matches(regEx, temp)) {
                        tok[count] = tok[count].replaceAll("S", DASH);
                    }
                    strBuilder.append(tok[count]);
                    // The last token of an AID gets a comma and the others get a dash, so the
                    // builder always ends with one extra comma.
                    if (count == (tok.length - 1)) {
                        strBuilder.append(COMMA);
                    } else {
                        strBuilder.append(DASH);
                    }
                }

            }
            result = strBuilder.toString();
            int length = result.length();
            // Drops that trailing comma. For example, "1S2,3" is built as "1-2,3," and returned as
            // "1-2,3".
            result = result.substring(0, length - 1);
        }
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.protocol.Operation#parse()
     */
    protected void parse() {
        // Parses the host response and stores details information.
        // Checks if the host response contains security logs details.

        try {
            /** Shelf identifier of the response. */
            String line1 = "";
            // Each reply line becomes one LogEvent. All fields are reset to null per line, so no
            // value carries over from the previous record.
            while (parsedReplies.hasMoreElements()) {
                String evenDescription = null;
                String date = null;
                String time = null;
                String timeStamp = null;
                String logName = null;
                String logEvent = null;
                String state = null;
                String uId = null;
                String portType = null;
                String portAddresses = null;
                String timeDate = null;
                String year = null;
                String resource = null;
                String upc = null;
                String entityPort = null;
                TL1Line line = parsedReplies.nextElement();

                while (line.hasMoreNameItems()) {
                    line1 = new String(line.getItem(0, 0));
                    date = new String(line.getItem(1, 0));
                    time = new String(line.getItem(1, 1));
                    TL1Token token = line.getNextNameItem();

                    // Assigns the received parameters to
                    // the respective variables

                    if ("LOGNAME".equals(token.key)) {
                        logName = new String(token.value);
                        continue;
                    }
                    // Assigns the received parameters to
                    // the respective variables

                    if ("LOGEVENT".equals(token.key)) {
                        logEvent = new String(token.value);
                        continue;
                    }
                    // Assigns the received parameters to
                    // the respective variables
                    if ("STATUS".equals(token.key)) {
                        state = new String(token.value);
                        continue;
                    }
                    // Assigns the received parameters to
                    // the respective variables
                    if ("UID".equals(token.key)) {
                        uId = new String(token.value);
                        continue;
                    }
                    // Assigns the received parameters to
                    // the respective variables
                    if ("UPC".equals(token.key)) {
                        upc = new String(token.value);
                        continue;
                    }
                    // Assigns the received parameters to
                    // the respective variables
                    if ("PORTTYPE".equals(token.key)) {
                        portType = new String(token.value);
                        continue;
                    }
                    // Assigns the received parameters to
                    // the respective variables
                    if ("PORTADDR".equals(token.key)) {

                        // A bracketed IPv6 address needs the utility to split it, since its colons
                        // would break the plain ':' split below.
                        String addr = new String(token.value);
                        if (com.jalnovel.optical.utilities.ipaddress.IPAddressUtlity
                                .getInstance()
                                .isInet6AddresswithBracket(addr)) {
                            entityPort = com.jalnovel.optical.utilities.ipaddress.IPAddressUtlity
                                    .getInstance().getPort(addr);
                            portAddresses = com.jalnovel.optical.utilities.ipaddress.IPAddressUtlity
                                    .getInstance().getIPAddress(addr);
                        } else {
                            // Otherwise the first ':' token is the address and the second is the
                            // port. Any further tokens are ignored.
                            StringTokenizer portaddr = new StringTokenizer(
                                    addr, ":");

                            if (portaddr.hasMoreTokens()) {
                                portAddresses = portaddr.nextToken();
                            }
                            if (portaddr.hasMoreTokens()) {
                                entityPort = portaddr.nextToken();
                            }

                        }
                        continue;
                    }
                    // Assigns the received parameters to
                    // the respective variables
                    if ("EVTDESCR".equals(token.key)) {
                        evenDescription = new String(token.value);
                        continue;
                    }
                    // Assigns the received parameters to
                    // the respective variables
                    if ("RESOURCE".equals(token.key)) {
                        resource = new String(token.value);
                        // The resource is stored in its reformatted form, so the bay ID step below
                        // sees dashes rather than S.
                        resource = getFormattedResource(resource);
                        continue;
                    }
                    if ("YEAR".equals(token.key)) {
                        year = new String(token.value);
                        continue;
                    }
                }
                // formats time
                if (time != null) {
                    timeStamp = time.replace('-', ':');
                }
                if (year != null) {
                    // YEAR replaces the first two characters of the date. For example, YEAR "2023"
                    // with date "23-05-01" gives "2023-05-01", which the yy pattern parses
                    // literally as the full year.
                    if (date != null && date.length() > 2) {
                        date = year.concat(date.substring(2));
                    }
                }
                if (date != null) {
                    timeDate = date.concat(COMMA).concat(timeStamp);
                }
                // The time is moved into the management calendar only when one is set. If parsing
                // fails, the unconverted text is kept.
                if (session.getMgmtCalendar() != null && timeDate != null) {
                    try {
                        Date parseDt = dateFormat.parse(timeDate);
                        Date convertedDate = CommonDateFormat.convert(
                                session.getMgmtCalendar(), parseDt);
                        if (convertedDate != null) {
                            timeDate = dateFormat.format(convertedDate);
                        }
                    } catch (ParseException e) {
                        System.err.println("Cannot parse date from " + timeDate);
                    }

                }

                // Every reply line is counted, including ones whose date could not be converted.
                responseCount++;

                // Sets default empty strings for upc and port.

                if (upc == null) {
                    upc = "";
                }
                if (entityPort == null) {
                    entityPort = "";
                }
                if (this.bayIdSupport) {

                    // With a comma present, the resource is split only at its first comma and the
                    // bay ID is added to each side.
                    if (resource != null && resource.length() > 1
                            && resource.contains(DASH)) {
                        if (resource.contains(COMMA)) {
                            String aid1 = resource.substring(0,
                                    resource.indexOf(COMMA));

                            String aid2 = resource.substring(
                                    resource.indexOf(COMMA) + 1,
                                    resource.length());
                            resource = viking.appendBayId(aid1)
                                    + COMMA
                                    + viking.appendBayId(aid2);
                        } else {
                            resource = viking.appendBayId(resource);
                        }
                    }
                }

                LogEvent logEvent2 = new LogEvent(logName, uId, logEvent,
                        state, portType, portAddresses, timeDate,
                        evenDescription, resource, upc, entityPort, line1);
                // Invokes the method of model to handle the security logs
                // details received by this operation.
                model.addLogEvent(logEvent2);
            }
            // Progress is reported after every batch of replies, but the table is refreshed and
            // completion reported only once the response is complete.
            model.updateProgress(responseCount);
            if (response.isComplete()) {
                model.fireTableDataChanged();
                model.setTimeStamp(response.getDate());
                model.retrieveCompleted();
            }
        } catch (Exception e) {
            // Any exception ends processing of this batch after the trace is printed. Records
            // already added stay in the model.
            e.printStackTrace();
            handleError(e.toString());
        }
    }
}
// end of class
