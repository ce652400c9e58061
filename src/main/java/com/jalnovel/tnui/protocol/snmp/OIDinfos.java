package com.jalnovel.tnui.protocol.snmp;

/**
 * This class shall store three pieces of information related to a particular OIDvariable
 */
public class OIDinfos
{
	/**
	 * A plain holder for the three strings; no value is checked, so any of them may be null.
	 */
	public OIDinfos(String mibFileName, String mibModuleName, String OIDvariableName)
	{
		this.mibFileName     = mibFileName;
		this.mibModuleName    = mibModuleName;
		this.OIDvariableName = OIDvariableName;
	}

	/**
	 * return the file name for the OIDvariableName
	 */
	public String getMibFileName()
	{
		return mibFileName;
	}

	/**
	 * return the module name for the mibFileName resides in
	 */
	public String getMibModuleName()
	{
		return mibModuleName;
	}

	/**
	 * the OBJECT identifiers(OID) to be used in SnmpVarBind
	 */
	public String getOIDvariableName()
	{
		return OIDvariableName;
	}

	private String mibFileName = null;
	private String mibModuleName = null;
	private String OIDvariableName = null;
	
}
