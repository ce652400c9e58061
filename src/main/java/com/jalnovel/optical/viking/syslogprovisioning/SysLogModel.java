package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The Core SLSP(Syslog server) Model. The benefit of using this approach is the ability to refresh the entire SLSP model without refreshing the view simultaneously. This allows one model to be used in different "views".
 */
class SysLogModel extends SharedModel implements SysLogResourceAdapter
{
	private Vector<SyslogServer> serverList; // Vector of SLSP server objects

	// current selected shelf
	private MemberShelf shelf = null;

	SysLogController myController = null;


	SysLogModel(Session oNe, SysLogController oSLSPCont)
	{
		super(oNe);

		// The list must exist before any clear or add; it starts with room for two servers.
		this.initialize();
		this.myController = oSLSPCont;

	}


	/**
	 * Returns the set of data for this model. Required by SharedModel
	 */
	public Enumeration getData()
	{
		// Data is exposed through getServerList, not the SharedModel enumeration, so this returns
		// null and getSize returns 0.
		return null;
	}


	/**
	 * Returns the size of this model. Required by SharedModel.
	 */
	public int getSize()
	{
		return 0;
	}


	/**
	 * Method calls command set for RTRV-SYSLOG-SERVER
	 */
	protected void retrieve()
	{
		// The list is emptied before the new request, so the view shows only servers from the
		// latest reply.
		clear();
		SysLogServerRtrvCommandSet oSLSPRtv = new SysLogServerRtrvCommandSet(getModel());
		oSLSPRtv.addCommand();
		oSLSPRtv.send();
	}


	SysLogModel getModel()
	{
		return this;
	}


	/**
	 * Clears the data set for this model. Called in retrieve()
	 */
	void clear()
	{
		getServerList().clear();
	}


	// method calls the command set for editing the SLSPServer objects
	void editServer(SyslogServer newServer, MemberShelf oShelf)
	{
		// Edits target the shelf passed in, which may differ from the selected shelf.
		SetSyslogServer oSLSPSet = new SetSyslogServer(this, newServer, oShelf);
		oSLSPSet.send();

	}


	/**
	 * Builds the vector that stores the SLSP server list
	 */
	private void initialize()
	{
		this.serverList = new Vector<SyslogServer>(2);

	}


	void addSLSPServer(SyslogServer oSLSPServer)
	{
		getServerList().addElement(oSLSPServer);
	}


	SyslogServer getServer(int index)
	{
		return getServerList().elementAt(index);
	}


	Vector<SyslogServer> getServerList()
	{
		return serverList;
	}


	void setSelectedShelf(MemberShelf memberShelfObject)
	{
		this.shelf = memberShelfObject;
	}


	MemberShelf getSelectedShelf()
	{
		return this.shelf;
	}
}
