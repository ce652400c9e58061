/*
 * Base for restart controllers: it keeps the gateway and target identifier, builds a table from
 * localized restart options to command keywords, and composes confirmation messages. Subclasses
 * supply the title, the dialog display and disconnect. The constructor fills the table at once, so
 * the resource bundle is read during construction.
 */
package com.jalnovel.tnui.app.initialize;

import com.jalnovel.tnui.product.DialogApplication;
import com.jalnovel.tnui.product.GatewayI;

import java.util.Hashtable;

public abstract class RestartController implements DialogApplication
{
	public RestartController(GatewayI aGateway, String theTid)
	{
		gateWay = aGateway;
		tid = theTid;
		initHashTable();
	}

	public Hashtable dataHashTable;

	public static final String TIMEOUT = "TIMEOUT";

	protected GatewayI gateWay;

	protected String tid;

	public abstract void disconnect();

	public abstract String getTitle();

	public String getGatewayMsg(String name)
	{
		// Joins the localized prefix, the node name, the gateway warning and the prompt to proceed
		// with no added spaces; the Opc variants below build the same text without the prompt.
		String msg = RestartAdapter.resources.getString("Restart.Restarting") + name
				+ RestartAdapter.resources.getString("Restart.GatewayWarningMsg")
				+ RestartAdapter.resources.getString("Restart.ProceedRestartMessage");
		return msg;
	}

	public String getNoneGatewayMsg(String name)
	{
		String msg = RestartAdapter.resources.getString("Restart.Restarting") + name
				+ RestartAdapter.resources.getString("Restart.NonGatewayWarningMsg")
				+ RestartAdapter.resources.getString("Restart.ProceedRestartMessage");
		return msg;
	}

	public String getOpcGatewayMsg(String name)
	{
		String msg = RestartAdapter.resources.getString("Restart.Restarting") + name
				+ RestartAdapter.resources.getString("Restart.GatewayWarningMsg");
		return msg;
	}

	public String getOpcNoneGatewayMsg(String name)
	{
		String msg = RestartAdapter.resources.getString("Restart.Restarting") + name
				+ RestartAdapter.resources.getString("Restart.NonGatewayWarningMsg");
		return msg;
	}

	public String getSPSecurityMsg(String name)
	{
		String msg = RestartAdapter.resources.getString("Restart.Restarting") + name
				+ RestartAdapter.resources.getString("Restart.SPLevel5WarningMsg")
				+ RestartAdapter.resources.getString("Restart.ProceedRestartMessage");
		return msg;
	}

	/**
	 * Maps the displayed restart options to their command keywords.
	 */
	public void initHashTable()
	{
		// Keys are the display strings, so if two localized options share the same text, the later
		// put replaces the earlier mapping; the entry keyed by the literal 1 does not depend on
		// the bundle.
		dataHashTable = new Hashtable();
		dataHashTable.put(RestartAdapter.resources.getString("Restart.immediateRestart"), "RBT");
		dataHashTable.put(RestartAdapter.resources.getString("Restart.delayedRestart"), "HALT");

		dataHashTable.put("1", "B");

		dataHashTable.put(RestartAdapter.resources.getString("Restart.warm"), "INIT-WARM");
		dataHashTable.put(RestartAdapter.resources.getString("Restart.cold"), "INIT-COLD");
		dataHashTable.put(RestartAdapter.resources.getString("Restart.reload"), "INIT-RLD");
	}

	/**
	 * @return boolean
	 * @param node
	 *            java.lang.String
	 */
	public boolean isGateway(String node)
	{
		// A null gateway id counts as no match, so every node is then treated as a non-gateway
		// node.
		if (gateWay.getId() != null)
		{
			return gateWay.getId().equals(node);
		}
		else
		{
			return false;
		}
	}

	public abstract void showDialog();
}
