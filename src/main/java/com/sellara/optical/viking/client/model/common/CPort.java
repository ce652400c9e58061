/*
 * Port node of the NE model tree. Every constructor forwards to CNEContainer; the CAID form keys
 * the port by the AID key and stores the AID as a property.
 */
package com.sellara.optical.viking.client.model.common;

import java.util.HashMap;

/**
 * Uses only the CNEContainer behaviour, with no added state.
 */
public class CPort extends CNEContainer
{
	public CPort()
	{
		this(null, (HashMap <String, Object>)null);
	}

	public CPort(String key)
	{
		this(key, (HashMap <String, Object>)null);
	}

	public CPort(String key, HashMap <String, Object> properties)
	{
		this(key, properties, null);
	}

	public CPort(String key, HashMap <String, Object> properties, HashMap <String, CElement> map)
	{
		super(key, properties, map);
	}

	public CPort(CAID aid)
	{
		super(aid);
	}
}
