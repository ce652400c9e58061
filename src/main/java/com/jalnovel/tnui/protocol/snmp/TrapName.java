package com.jalnovel.tnui.protocol.snmp;

/**
 * Instances of TrapName represent the symbolic identifier of the trap.
 */
public class TrapName
{
    
    /**
     * UNKNOWN uses the one-argument constructor, so its trap index is the default 0, the same as
     * coldStart; compare by name, not by index.
     */
    public static final TrapName UNKNOWN = 
        new TrapName("UNKNOWN");

    /**
     * the trap name for GENERIC COLD_START trap
     */
    public static final TrapName COLD_RESTART = new TrapName("coldStart",0);

    /**
     * the trap name for GENERIC WARM_START trap
     */
    public static final TrapName WARM_RESTART = new TrapName("warmStart",1);

    /**
     * the trap name for GENERIC LINK_DOWN trap
     */
    public static final TrapName LINK_DOWN = new TrapName("linkDown",2);

    /**
     * the trap name for GENERIC LINK_UP trap
     */
    public static final TrapName LINK_UP = new TrapName("linkUp",3);

    /**
     * the trap name for GENERIC AUTHENTICATION_FAILURE trap
     */
    public static final TrapName AUTHENTICATION_FAILURE = 
        new TrapName("authenticationFailure",4);
    

    /**
     * The name string
     */
    protected String trapName_;

	/**
	 * Two trap names are equal when their names are equal.
	 */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof TrapName)) return false;
        // Equality ignores trapIndex_, and hashCode is not overridden, so equal names can still
        // land in different hash buckets; a null name throws here.
        if (((TrapName)obj).getName().equals(this.getName())) return true;
        return false;
    }
    
	/**
	 * Returns the trap name; unique for the trap type
	 * 
	 * @return trap name
	 */
	public String getName()
	{
		return trapName_;
	}

	public String toString() 
	{
		return trapName_;
	}

	/**
	 * @param trapName
	 */
	protected TrapName(String trapName)
	{
	    trapName_ = trapName;
	}
    /**
     * Constructor
     */
    public TrapName(String trapName, int trapIndex)
    {
        trapName_ = trapName;
        trapIndex_ = trapIndex;
    }
    public int getTrapIndex()
    {
        return this.trapIndex_;
    }
    
    private int trapIndex_;

}
