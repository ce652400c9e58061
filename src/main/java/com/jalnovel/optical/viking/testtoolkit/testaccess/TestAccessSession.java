/*
 * Holds the details of one test access session: one or two test access port endpoints, the
 * connection endpoint under test, payload rate, mode and a timeout string. Identity rests on the
 * first test access port alone, since equals and hashCode both use only that field, so two
 * sessions on the same port are equal whatever their other values. The isValidFor methods report
 * which fields a request needs for add, edit or delete.
 */
package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;

/**
 * Object for a TestAccess session details
 *
 */
public class TestAccessSession implements ResourceAdapter, TestAccessSessionI
{
    
    protected EndPoint testAccessPortEndPoint;
    /**
     * Second test access port, set only by the six-argument constructor and checked by no validity
     * method.
     */
    protected EndPoint testAccessPortEndPoint2;
    protected EndPoint connectionEndPoint;
    protected PayloadRateI rate;
    protected TestAccessMode mode;
    protected String timeout;


    /**
     * Single-port constructor, so testAccessPortEndPoint2 stays null.
     */
    public TestAccessSession(EndPoint tapAid, EndPoint fromAid, TestAccessMode mode, PayloadRateI rate, String timeout) 
    {
        this.testAccessPortEndPoint = tapAid;
        this.connectionEndPoint = fromAid;
        this.mode = mode;
        this.rate = rate;
        this.timeout = timeout;
    }

    public TestAccessSession(EndPoint tap1Aid, EndPoint tap2Aid, EndPoint fromAid, TestAccessMode mode, PayloadRateI rate, String timeout) 
    {
        this.testAccessPortEndPoint = tap1Aid;
        this.testAccessPortEndPoint2 = tap2Aid;
        this.connectionEndPoint = fromAid;
        this.mode = mode;
        this.rate = rate;
        this.timeout = timeout;
    }


    // Sessions are identified by their (first) test access port only
    protected boolean equals(TestAccessSession tasession)
    {
        // Delegates to EndPoint.equals on this session's first port, which must therefore be
        // non-null here.
        if (this.testAccessPortEndPoint.equals(tasession.testAccessPortEndPoint)) {
            return true;
       } else {
           return false;
       }
    }
    
    /**
     * hashCode is overridden to match, using the first test access port only.
     */
    public boolean equals(Object obj)
    {
        // instanceof is false for null, so equals(null) returns false without reaching the typed
        // overload.
        if (obj instanceof TestAccessSession)
        {
            return this.equals((TestAccessSession)obj);
        }
        else
        {
            return false;
        }
    }
    
    public int hashCode()
    {
        // A null first port hashes to 0, and the hash uses the same field that equals compares.
        return (this.testAccessPortEndPoint == null) ? 0 : this.testAccessPortEndPoint.hashCode();
    }
    
    public PayloadRateI getRate()
    {
        return this.rate;
    }
    
    public String getTimeout()
    {
        return this.timeout;
    }

	public EndPoint getConnectionEndPoint() {
		return connectionEndPoint;
	}

	public void setConnectionEndPoint(EndPoint connectionEndPoint) {
		this.connectionEndPoint = connectionEndPoint;
	}

	public TestAccessMode getMode() {
		return mode;
	}

	public void setMode(TestAccessMode mode) {
		this.mode = mode;
	}

	public EndPoint getTestAccessPortEndPoint() {
		return testAccessPortEndPoint;
	}

    public EndPoint getTestAccessPortEndPoint2() {
        return testAccessPortEndPoint2;
    }

	public void setRate(PayloadRateI rate) {
		this.rate = rate;
	}

	protected void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	/**
	 * Adding needs the first port, the connection endpoint and a mode; rate, timeout and the
	 * second port are not checked.
	 */
	public boolean isValidForAdd() {
		if (testAccessPortEndPoint == null || !(testAccessPortEndPoint instanceof EndPoint))
			return false;
		if (connectionEndPoint == null || !(connectionEndPoint instanceof EndPoint))
			return false;
		if (mode == null || !(mode instanceof TestAccessMode))
			return false;
		
		return true;
	}
	
    /**
     * Editing drops the connection endpoint requirement but still needs the first port and mode.
     */
    public boolean isValidForEdit() {
        if (testAccessPortEndPoint == null || !(testAccessPortEndPoint instanceof EndPoint))
            return false;
        if (mode == null || !(mode instanceof TestAccessMode))
            return false;
        
        return true;
    }
	
    /**
     * Deleting needs only the first port, the field that identifies a session.
     */
    public boolean isValidForDelete() {
        if (testAccessPortEndPoint == null || !(testAccessPortEndPoint instanceof EndPoint))
            return false;
        
        return true;
    }

    /**
     * Changes the session's identity and hash, so a session already held in a hash-based
     * collection would no longer be found under its old hash.
     */
    public void setTestAccessPortEndPoint(EndPoint atestAccessPortEndPoint) {
        this.testAccessPortEndPoint = atestAccessPortEndPoint;       
    }
}
