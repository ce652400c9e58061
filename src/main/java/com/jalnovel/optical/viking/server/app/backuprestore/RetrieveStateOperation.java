/*
 * Runs RTRV-PROV-STATE and turns each quoted reply line into a ProvState holding the shelf AID,
 * tag, configuration state, last-backup time and backup-required flag. parse may run for several
 * reply batches. Only when the response is complete are the accumulated list, the date and any
 * summary-code error sent to retrieveStateCompleted, after which cleanUp drops the list.
 * handleError instead reports a null list with the highest-priority error text available.
 */
package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.viking.common.app.backuprestore.ConfigState;
import com.jalnovel.optical.viking.common.app.backuprestore.ProvState;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Operation class that can be executed on the back-end
 * 
 * RTRV-PROV-STATE command is used
 * 
 */
class RetrieveStateOperation extends EventlessOperation {
    /**
     * A two-block quoted line has no shelf AID and its tag is in block 0; a three-block line has
     * the shelf AID in block 0 and the tag in block 1.
     */
    private static final int BLOCK_COUNT_NO_AID = 2;
    private static final int BLOCK_COUNT_WITH_AID = 3;
    /**
     * Static, so one formatter is shared by all instances; it reads two-digit year, month, day,
     * hour, minute and second, separated by hyphens.
     */
    private static final SimpleDateFormat backupDateFormat = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");
    private ArrayList<ProvState> backupResponseList = new ArrayList<ProvState>();

    public RetrieveStateOperation(Product ne, OperationListener opListener) 
    {
        super("RTRV-PROV-STATE", ne, opListener);
    }

    public String getUICommandName()
    {
        return brmBundle.getStringSafely("OP.RETRIEVE-PROV-STATE");
    }

    public void cleanUp()
    {
        if (backupResponseList != null)
        {
            backupResponseList.clear();
            backupResponseList = null;
        }
        super.cleanUp();
        return;
    }

    /**
     * The handleError method is used to process error events
     */
    @Override
	protected void handleError(String error) {
		parseTIDCSummaryComment(error);
		// Sources are tried in this order: summary-code error, then a non-empty error description,
		// then the localized user error taken from the raw error text.
		if (response.isComplete())
        {
            if (opListener != null)
            {
            	if(null != getSummaryCodeUserError()) //Summary code has higher priority
            		opListener.retrieveStateCompleted(null, getDate(), getSummaryCodeUserError());
                
            	else if(null != getErrorDescription() && !getErrorDescription().isEmpty()) //Error description has lower priority
            		opListener.retrieveStateCompleted(null, getDate(), getErrorDescription());
            	
            	else
            		opListener.retrieveStateCompleted(null, getDate(), localizeError(getUserError(error)));
            		
            }
            cleanUp();
        }
    }

    protected void parse()
    {
        while (parsedReplies.hasMoreElements())
        {
            TL1Line tl1Line = parsedReplies.nextElement();

            if (tl1Line.isQuotedLine())
            {
                String shelfAid = null;
                String tag = null;
                // With any other block count, shelfAid and tag both stay null, but the line is
                // still added.
                if (tl1Line.getBlockCount() == BLOCK_COUNT_NO_AID)
                {
                    shelfAid = "";
                    tag = tl1Line.getBlock(0);
                }
                else if (tl1Line.getBlockCount() == BLOCK_COUNT_WITH_AID)
                {
                    shelfAid = tl1Line.getBlock(0);
                    tag = tl1Line.getBlock(1);
                }
                // STATE, LASTBACKUP and BACKUPREQUIRED are read by name, so their position in the
                // line does not affect parsing.
                ConfigState configState = getConfigState(tl1Line);
                Date lastBackup = getLastBackup(tl1Line);
                Boolean backupRequired = getBackupRequired(tl1Line);
                ProvState oneBackup = new ProvState(shelfAid, tag, configState, lastBackup,
                        backupRequired);
                backupResponseList.add(oneBackup);
            }
            else
            {
            	parseTIDCSummaryComment(tl1Line);
            }
        }

        if ((response.isComplete()))
        {
            if (opListener != null)
            {
                String userError = getSummaryCodeUserError();
                opListener.retrieveStateCompleted(backupResponseList, getDate(), userError);
            }
            // cleanUp runs only once the response is complete, so partial batches keep adding to
            // the same list.
            cleanUp();
        }

    }

    private ConfigState getConfigState(TL1Line tl1Line)
    {
        String value = tl1Line.getNamedItemValue("STATE");
        return (ConfigState.getConfigState(value));
    }

    /**
     * Returns null when LASTBACKUP is absent or does not match the pattern. If the session has a
     * management calendar, the parsed time is converted to it, and the unconverted time is used
     * when conversion returns null.
     */
    private Date getLastBackup(TL1Line tl1Line)
    {
        String value = tl1Line.getNamedItemValue("LASTBACKUP");

        if (value == null)
        {
            return null;
        }
        try
        {
            Date backupDate = backupDateFormat.parse(value);
            if (session.getMgmtCalendar() == null)
            {
                return backupDate;
            }
            Date newDate = CommonDateFormat.convert(session.getMgmtCalendar(), backupDate);
            return (newDate != null) ? newDate : backupDate;
        }
        catch (ParseException e1)
        {
            return null;
        }

    }

    /**
     * Accepts T or F in either case and returns TRUE or FALSE; any other value, or a missing item,
     * returns null, so callers see three possible states.
     */
    private Boolean getBackupRequired(TL1Line tl1Line)
    {
        String value = tl1Line.getNamedItemValue("BACKUPREQUIRED");

        if (value != null)
        {
            if ("T".equalsIgnoreCase(value))
                return Boolean.TRUE;
            else if ("F".equalsIgnoreCase(value))
                return Boolean.FALSE;
        }

        return null;
    }
}
