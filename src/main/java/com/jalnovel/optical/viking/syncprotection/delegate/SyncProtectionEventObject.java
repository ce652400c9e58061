/*
 * Classifies a TL1 database-change event by the second dash-separated token of its command code.
 * It stores the matching sync constant as the hierarchy, along with the event's AIDs. Callers read
 * getHierarchy to learn which synchronization area changed; null means the token matched nothing.
 */
package com.jalnovel.optical.viking.syncprotection.delegate;

import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.optical.viking.util.Constant;

import java.util.StringTokenizer;

public class SyncProtectionEventObject
{

	private Constant hierarchy;

	public static final Constant TMREFIN = new Constant("TMREFIN");

	public static final Constant BITSOUT = new Constant("BITS");

	public static final Constant SYNCSW = new Constant("SYNCSW");

	public static final Constant BITSOUTSW = new Constant("BITSOUTSW");

	public static final Constant EDSYS = new Constant("SYS");

	private String eventAid= null;
	// Parse TL1 EVENT to find hierarchy type
	public SyncProtectionEventObject(DBCHGEventReport oEvent)
	{
		parseTL1(oEvent);
	}


	private void parseTL1(DBCHGEventReport oEvent)
	{
		String _sParName = null;
		hierarchy = null;
		if (oEvent == null || oEvent.getCmdCode() == null)
			return;
		StringTokenizer querySplitter = new StringTokenizer(oEvent.getCmdCode(), "-");
		querySplitter.nextToken();
		_sParName = querySplitter.nextToken();
		// For example, a command code of ED-SYNCSW gives the token SYNCSW and so the SYNCSW
		// hierarchy. A code with fewer than two tokens makes nextToken throw
		// NoSuchElementException.
		if (_sParName.equals(TMREFIN.getKey()))
			hierarchy = TMREFIN;
		else if (_sParName.equals(BITSOUT.getKey()))
			hierarchy = BITSOUT;
		else if (_sParName.equals(SYNCSW.getKey()))
			hierarchy = SYNCSW;
		else if (_sParName.equals(BITSOUTSW.getKey()))
			hierarchy = BITSOUTSW;
		else if (_sParName.equals(EDSYS.getKey()))
		{
			// A SYS token counts only when some key parameter starts with BITSMODE; otherwise the
			// hierarchy stays null.
			String[] params = oEvent.getKeyParams();
			for (int i = 0; i < params.length; i++)
				if (params[i] != null && params[i].startsWith("BITSMODE"))
				{
					hierarchy = EDSYS;
					break;
				}
		}
		setAid(oEvent.getAidsAsString());
	}


	public Constant getHierarchy()
	{
		return hierarchy;
	}

	protected String getAid()
	{

		return eventAid;
	}


	protected void setAid(String oEventAid)
	{

		this.eventAid = oEventAid;
	}
}
