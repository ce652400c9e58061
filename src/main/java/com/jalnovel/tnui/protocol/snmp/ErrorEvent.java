package com.jalnovel.tnui.protocol.snmp;

/**
 * This object contains error information related to SNMP protocol errors or NE
 * application errors.
 */
public class ErrorEvent implements SnmpErrorResources
{

	/**
	 * possibly empty text error string
	 */
	private String errorString;

	/**
	 * index of varbind error that caused this error; 0 for entire PDU
	 */
	private int errorIndex;

	/**
	 * index of varbind error from SNMP stack; 0 for entire PDU
	 */
	private int snmpErrorIndex;

	/**
	 * error code; 0 if there is no error
	 */
	private int snmpErrorCode;

	/**
	 * the IP address of the host that sent this error
	 */
	private String agentHost;

	/**
	 * Constructor
	 */
	public ErrorEvent()
	{
		// Default event: no SNMP error code (0) and index 0, which stands for the whole PDU.
		errorString = "Unknown error";
		errorIndex = 0;
		snmpErrorIndex = 0;
		snmpErrorCode = 0;
		agentHost = "0.0.0.0";
	}

	/**
	 * Constructor
	 */
	public ErrorEvent(String errorString, int errorIndex, int snmpErrorIndex, int snmpErrorCode,
			String agentHost)
	{
		this.errorIndex = errorIndex;
		this.snmpErrorIndex = snmpErrorIndex;
		this.snmpErrorCode = snmpErrorCode;
		this.agentHost = agentHost;

		// retrieve the error string from the error bundle
		// always set the error string to the snmp error code if present
		if (snmpErrorCode != 0)
		{
			// A non-zero SNMP code always wins; errorIndex is then kept only as data and is not
			// used to pick the text.
			this.errorString = errorBundle.getSnmpErrorString(snmpErrorCode);
		}
		// only set the error string to the application error string
		// if the snmp error code is 0
		else
		{
			// With code 0 the text is looked up by errorIndex, so the index doubles as an
			// application error key here.
			this.errorString = errorBundle.getApplicationErrorString(errorIndex);
		}
	}

	/**
	 * @return String value of agent host
	 */
	public String getAgentHost()
	{
		return agentHost;
	}

	/**
	 * @return int
	 */
	public int getErrorIndex()
	{
		return errorIndex;
	}

	/**
	 * @return String value
	 */
	public String getErrorString()
	{
		return errorString;
	}

	public int getSnmpErrorCode()
	{
		return snmpErrorCode;
	}

	public int getSnmpErrorIndex()
	{
		return snmpErrorIndex;
	}

	public String toString() 
	{
		return errorString;
	}
	
	/**
	 * @param string
	 */
	public void setErrorString(String string) 
	{
		errorString = string;
	}
}
