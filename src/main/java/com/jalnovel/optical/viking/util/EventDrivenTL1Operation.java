package com.jalnovel.optical.viking.util;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.product.Release;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import net.jcip.annotations.GuardedBy;

/**
 * A wrapper around re-used classes useful for executing operations that lead to
 * TL1 event completion by Viking.
 */
public class EventDrivenTL1Operation extends TL1Operation implements
        EventListenerI, ReportListener
{
    //
    // Data members
    // ============
    //

    private final ArrayList<String> completionPatternList = new ArrayList<String>(
            1);

    private final ArrayList<String> failurePatternList = new ArrayList<String>(
            1);

    /**
     * Upper bound callers can pass to setMaxExpectedRespondingShelves to allow responses from many
     * shelves.
     */
    public static final int MAX_EXPECTED_RESPONDING_SHELVES = 999;

    /**
     * Counts down as completions arrive; the operation finishes when it reaches zero or below.
     */
    private final AtomicInteger expectedResponseCount = new AtomicInteger(1);

    /**
     * The lock object is the Boolean field itself, and the field is reassigned inside the block;
     * after that, other callers lock a different Boolean instance.
     */
    @GuardedBy("itself")
    private Boolean expectedResponseCountSet = false;

    private final AtomicInteger maxExpectedRespondingShelves = new AtomicInteger(
            1);

    @GuardedBy("this")
    private OperationErrorHash errorHash = null;

    //
    // Constructors
    // ============
    //

    /**
     * Constructor for commands sent to Viking
     *
     * @param aSession Session to send command on
     */
    public EventDrivenTL1Operation(Session aSession)
    {
        super(aSession);
        // Do not discard the first response
        expectedResponseCount.set(1);
    }

    //
    // Methods
    // =======
    //

    /**
     * Retrieves or sets, as appropriate, the number of failures or successes
     * expected in the response to this operation. This determination takes into
     * account the number of shelves currently having communication with the
     * session shelf as well as any limit set on this operation. The resulting
     * number is a (locked) constant for subsequent requests.
     *
     * @return the number of responses expected
     */
    protected int setAndGetExpectedResponseCount()
    {
        // The count is fixed on first call; later calls and later executes return the remaining
        // count rather than recomputing it.
        synchronized (expectedResponseCountSet)
        {
            if (!expectedResponseCountSet)
            {
                int numCommunicatingShelves = getCommunicatingShelves();
                // Example: 4 communicating shelves with a limit of 1 expect 1 response; 4 shelves
                // with a limit of 999 expect 4.
                int smaller = getSmaller(numCommunicatingShelves,
                        maxExpectedRespondingShelves.get());
                expectedResponseCount.set(smaller);
                expectedResponseCountSet = true;
            }
        }
        return expectedResponseCount.get();
    }

    /**
     * Starts executing the assigned command.
     */
    public void execute()
    {
        synchronized (this)
        {
            // Clears errors collected by a previous run so they are not reported again.
            errorHash = null;
        }
        // set the expected response count
        setAndGetExpectedResponseCount();
        // Register to receive required events
        if (messageSequencingSupported())
        {
            registerForEvents("REPT EVT LOG", true);
            registerForEvents("REPT DBCHG", true);
        }
        else
        {
            registerForEvents("REPT EVT COM", true);
        }
        super.execute();
    }

    /**
     * This method should not be used because there is no way that it would
     * work. The interface matches but the source field is missing the info we
     * need to match events with commands.
     *
     * @see com.jalnovel.optical.viking.util.EventListenerI#eventReceived(java.lang.String,
     *      java.lang.String, java.util.Date)
     */
    @Deprecated
    public void eventReceived(String aCondType, String aCondDescr,
            Date aReceivedTime)
    {
        String error = "SHOULD NOT BE CALLED:"
                + " EventDrivenTL1Operation.eventReceived(" + aCondType + ", "
                + aCondDescr + ", " + aReceivedTime + ")";
        Exception e = new RuntimeException(error);
        e.printStackTrace();
    }

    /**
     * Parses the fields known to be of interest and passes the remainder along
     * to interested parties.
     *
     * @param condDescr Constant describing specific condition
     *
     * @see com.jalnovel.optical.viking.util.EventListenerI#eventReceived(java.lang.String,
     *      java.lang.String, java.lang.String, java.util.Date)
     */
    public synchronized void eventReceived(String shelf, String condType,
            String condDescr, Date receivedTime)
    {
        // Completion patterns are checked first, so an event matching both lists counts as
        // completion.
        if (isCompletionEvent(condDescr))
        {
            commandCompleted(condDescr);
        }
        else if (isFailureEvent(condDescr))
        {
            commandFailed(condDescr);
        }
        else
        {
            // If this is some other event, just pass it along
            fireOperationProgress(condDescr, null);
        }
    }

    /**
     * Provides for addition of more completion event patterns as required.
     *
     * @param pattern the regular expression for future matching against
     *        events.
     */
    public void addCompletionPattern(String pattern)
    {
        // Duplicates and nulls are ignored so each pattern is matched at most once.
        if ((pattern != null) && !completionPatternList.contains(pattern))
        {
            completionPatternList.add(pattern);
        }
    }

    /**
     * Provides for addition of more failure event patterns as required.
     *
     * @param pattern the regular expression for future matching against
     *        events.
     */
    public void addFailurePattern(String pattern)
    {
        if ((pattern != null) && !failurePatternList.contains(pattern))
        {
            failurePatternList.add(pattern);
        }
    }

    /**
     * Provides for removal of completion event patterns as required.
     *
     * @param pattern the regular expression for future matching against
     *        events.
     */
    public void removeCompletionPattern(String pattern)
    {
        if ((pattern != null) && completionPatternList.contains(pattern))
        {
            completionPatternList.remove(pattern);
        }
    }

    /**
     * @param pattern the failure pattern to remove.
     */
    public void removeFailurePattern(String pattern)
    {
        if ((pattern != null) && failurePatternList.contains(pattern))
        {
            failurePatternList.remove(pattern);
        }
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.util.TL1Operation#commandCompleted()
     */
    protected synchronized void commandCompleted()
    {
        commandRunning = false;
    }

    /**
     * Provides the capability of the using class to set the limit on expected
     * responding shelves. This constraint bounds the number of shelves thought
     * to be capable of responding.
     *
     * @param newValue to set
     */
    public void setMaxExpectedRespondingShelves(int newValue)
    {
        // Has no effect once the expected count has been fixed by setAndGetExpectedResponseCount.
        maxExpectedRespondingShelves.set(newValue);
    }

    //
    // Private Methods
    // ===============
    //
    /**
     * Returns the minimum of two invocation-time values.
     *
     * @param a the first number to be compared
     * @param b the second number to be compared.
     * @return either a or b, whichever is smaller
     */
    private int getSmaller(int a, int b)
    {
        return ((a <= b) ? a : b);
    }

    /**
     * Retrieves the count of shelves having communication with the session
     * shelf.
     *
     * @return the number of shelves communicating
     */
    private int getCommunicatingShelves()
    {
        // Any failure finding member shelves, including a non-Viking session, falls back to
        // expecting one shelf.
        try
        {
            MemberShelfModel localModel = ((ShelfModel) (((Viking) session)
                    .getShelfModel())).getMemberShelfModel();

            return localModel.getAvailable().size();
        }
        catch (RuntimeException ignored)
        {
            return 1;
        }
    }

    /**
     * Stubs out and signals a defined hook to be used in subclasses.
     */
    protected synchronized void stopFtpHook()
    {
    }

    /**
     * Handles processing when a command has been completed.
     *
     * @param obj the object (or objects) about which specifics are to be
     *        reported.
     */
    protected synchronized void commandCompleted(Object obj)
    {
        // An error hash counts once per entry, so one report can account for several shelves.
        if (obj instanceof OperationErrorHash)
        {
            // decrement the atomic int once per entry in the error hash
            OperationErrorHash errorHash = (OperationErrorHash) obj;
            for (Object operation : errorHash.keySet())
            {
                expectedResponseCount.decrementAndGet();
            }
            String errorStringToDisplay = obj.toString();
            // Intermediate errors are shown as progress until every expected response has arrived.
            if (expectedResponseCount.get() > 0)
            {
                fireOperationProgress(errorStringToDisplay, null);
            }
            else
            {
                stopFtpHook();
                // Compares by reference, so this relies on the operation type being the same
                // String instance.
                if (getOperationType() == "execute")
                {
                    fireOperationCompleted(errorStringToDisplay);
                }
                // Cleanup deregisters the event listeners; it runs whether or not completion is
                // fired.
                cleanUp();
            }
        }
        else
        {
            // decrement the atomic int by one
            if (expectedResponseCount.decrementAndGet() > 0)
            {
                // not there yet.
                return;
            }
            stopFtpHook();
            if (getOperationType() == "execute")
            {
                fireOperationCompleted(obj);
            }
            cleanUp();
        }
    }

    /**
     * Retrieves the current ErrorHash; if null, creates a new one as a
     * side-effect.
     *
     * @return the OperationErrorHash
     */
    private OperationErrorHash getErrorHash()
    {
        // Not synchronized itself; reached from commandFailed, which holds no lock.
        if (errorHash == null)
        {
            errorHash = new OperationErrorHash();
        }
        return errorHash;
    }

    /**
     * Handles a local command failure as centrally repetitive code avoidance
     * step.
     *
     * @see com.jalnovel.optical.viking.util.TL1Operation#commandFailed(com.jalnovel.common.model.OperationError, java.lang.Object)
     * @param errs Errors that triggered the failure
     * @param errorInfo Additional error info
     */
    protected void commandFailed(OperationError errs, Object errorInfo)
    {
        OperationErrorHash hash = getErrorHash();
        // Keyed by this operation, so repeated failures replace the previous error instead of
        // adding entries.
        hash.put(this, errs);
        super.commandFailed(errs, hash);
    }

    /**
     * Cleanup when the Operation has finished.
     */
    protected void cleanUp()
    {
        if (messageSequencingSupported())
        {
            registerForEvents("REPT EVT LOG", false);
            registerForEvents("REPT DBCHG", false);
        }
        else
        {
            registerForEvents("REPT EVT COM", false);
        }
        super.cleanUp();
    }

    /**
     * Catches events from TL1 reports sent to Viking and passes them on to
     * eventReceived() on this same object.
     *
     * @see com.jalnovel.tnui.protocol.tl1.ReportListener#received(com.jalnovel.tnui.protocol.tl1.Report)
     */
    public void received(Report report)
    {
        // Sanity check: report, status, our command id (ctag)
        String opCommandCode = getCommand();
        String opCtag = getCtag();
        // Without a command code and ctag, no report can be matched to this operation, so all are
        // ignored.
        if (report != null && opCommandCode != null && opCtag != null)
        {
            TL1Parser parser = new TL1Parser(report);

            parser.setData(report);
            String outputCode = report.getOutputCode();
            if (messageSequencingSupported())
            { // Message Sequencing is supported
                // Parsing message report.
                if ("REPT EVT LOG".equals(outputCode))
                {
                    if (parser.hasMoreElements())
                    {
                        TL1Line tl1Line = parser.nextElement();

                        int blockCount = tl1Line.getBlockCount();
                        // Block 2 holds the command code and block 4 the ctag of the logged event;
                        // block 8 carries failure details when present.
                        String eventCmdCode = tl1Line.getBlock(2);
                        String eventCtag = tl1Line.getBlock(4);
                        String failureString = null;

                        // Block 8 exists only when at least 9 blocks are present.
                        if (blockCount >= 9)
                        {
                            failureString = tl1Line.getBlock(8);
                        }

                        if (opCommandCode.equals(eventCmdCode)
                                && opCtag.equals(eventCtag))
                        {
                            String status = tl1Line.getNamedItemValueFromBlock(
                                    "STATUS", 1);
                            if ("COMPLD".equals(status))
                            {
                                // Operation finished (implicitly) successfully
                                commandCompleted(null);
                            }
                            else
                            {
                                // Operation failed
                                if (failureString == null)
                                {
                                    // Failed event without details
                                    commandFailed(status);
                                }
                                else
                                {
                                    // Failed event with details
                                    String userError = getUserError(status);
                                    // The detail text is appended after a blank line to the
                                    // user-facing error for the status.
                                    userError += "\n\n" + failureString.trim();
                                    OperationError operationError = new OperationError(
                                            status, userError);
                                    commandFailed(operationError, null);
                                }
                            }
                        }
                        else if (opCommandCode.equals(eventCmdCode)
                                && opCommandCode
                                        .equalsIgnoreCase("CHK-RELEASE")
                                && !opCtag.equals(eventCtag)
                                && (SiteManager.oneControlLaunch))
                        {
                            String status = tl1Line.getNamedItemValueFromBlock(
                                    "STATUS", 1);
                            if ("COMPLD".equals(status))
                            {
                                // Operation finished (implicitly) successfully
                                commandCompleted(null);
                            }
                            else
                            {
                                // Operation failed
                                if (failureString == null)
                                {
                                    // Failed event without details
                                    commandFailed(status);
                                }
                                else
                                {
                                    // Failed event with details
                                    String userError = getUserError(status);
                                    userError += "\n\n" + failureString.trim();
                                    OperationError operationError = new OperationError(
                                            status, userError);
                                    commandFailed(operationError, null);
                                }
                            }
                        }
                    }
                }
                else if ("REPT DBCHG".equals(outputCode))
                {
                    // events meant for other pending operations are disregarded
                    if (parser.hasMoreElements())
                    {
                        TL1Line tl1Line = parser.nextElement();
                        // For database changes the ctag is taken from the SOURCE item and the
                        // command code from block 1.
                        String eventCtag = tl1Line.getNamedItemValueFromBlock(
                                "SOURCE", 0);
                        String eventCommandCode = tl1Line.getBlock(1);
                        // Check for completion - rare occurrence here
                        if (opCommandCode.equals(eventCommandCode)
                                && opCtag.equals(eventCtag))
                        { // operation finished (implicitly) successfully
                            commandCompleted(null);
                        }
                    }
                }
            }
            else
            { // Message Sequencing not supported.
                // Parsing report.
                if ("REPT EVT COM".equals(outputCode))
                {
                    if (parser.hasMoreElements())
                    {
                        TL1Line tl1Line = parser.nextElement();
                        // Trimmed fields are passed on; a missing item or block throws here.
                        String shelf = tl1Line.getItem(0, 0).trim();
                        String condType = tl1Line.getItem(1, 0).trim();
                        String condDescr = tl1Line.getBlock(2).trim();
                        Date date = report.getDate();
                        eventReceived(shelf, condType, condDescr, date);
                    }
                }
            }
        }
    }

    /**
     * Register/un-register this event driven operation as an event listener.
     *
     * @param eventCode the TL1 output code to listen for
     * @param reg whether to actively listen
     */
    private void registerForEvents(String eventCode, boolean reg)
    {
        // Non-Viking sessions never register, so they receive no events.
        if (eventCode != null && session != null
                && session instanceof Viking)
        {
            Viking ne = (Viking) session;
            TL1Identifier tid = (TL1Identifier) ne.getIdentifier();
            String tidString = tid.getTID();
            // Registration is per target identifier, so only reports from this network element
            // reach this operation.
            TL1Engine tl1Engine = (TL1Engine) ne.getPath().getLanguageEngine();
            if (reg)
            {
                tl1Engine.register(eventCode, tidString, this);
            }
            else
            {
                tl1Engine.deregister(eventCode, tidString, this);
            }
        }
    }

    /**
     * Locates event among currently-held pattern list of completion events.
     *
     * @param eventString to search for in current collection
     * @return whether the event passed during invocation has been accepted as
     *         significant
     */
    private boolean isCompletionEvent(String eventString)
    {
        boolean result = false;

        // All patterns are scanned even after a match; a pattern that is not a valid regular
        // expression throws PatternSyntaxException.
        for (Iterator<String> iterator = completionPatternList.iterator(); iterator
                .hasNext();)
        {
            String pattern = iterator.next();

            if (eventString.matches(pattern))
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * Locates event among currently-held pattern list of failure events.
     *
     * @param eventString to search for in current collection
     * @return whether the event passed during invocation has been accepted as
     *         significant
     */
    private boolean isFailureEvent(String eventString)
    {
        boolean result = false;

        for (Iterator<String> iterator = failurePatternList.iterator(); iterator
                .hasNext();)
        {
            String pattern = iterator.next();

            if (eventString.matches(pattern))
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * Retrieves the Release associated with this Operation.
     *
     * @return the associated Release
     */
    private Release getRelease()
    {
        Release release = null;

        if ((session != null) && session instanceof Viking)
        {
            Viking viking = (Viking) session;
            release = viking.getReleaseObject();
        }
        return release;
    }

    /**
     * Generic method to determine whether this classification currently
     * supports Message Sequencing
     *
     * @return whether Message Sequencing is currently supported
     */
    public boolean messageSequencingSupported()
    {
        // Support is inferred solely from the session having a release object.
        boolean isSupported = false;
        Release release = getRelease();
        if (release != null)
        {
            isSupported = true;
        }
        return isSupported;
    }

}
