package com.jalnovel.common.wizard;

/**
 *  A set of panels available to the WFW application.
 */
public class WFWOptionPanels
{
    /**
     * The name is the identity: equals and hashCode use it alone, and toString returns it.
     */
    private String panels;

    /** Only the step panel. */
    public static final WFWOptionPanels STEP_ONLY = new WFWOptionPanels("Step Only");
    /** Info panel. */
    public static final WFWOptionPanels INFO = new WFWOptionPanels("Info");
    /**
     * These constants are the only instances because the constructor is private.
     */
    public static final WFWOptionPanels TREE = new WFWOptionPanels("Tree");
    public static final WFWOptionPanels TALL_TREE = new WFWOptionPanels("Tall Tree");
    public static final WFWOptionPanels WIDE_INFO = new WFWOptionPanels("Wide Info");

    private WFWOptionPanels(String panels)
    {
        this.panels = panels;
    }

    @Override
	public boolean equals(Object aObject)
    {
        // This also returns false for null. Instances with the same name compare equal.
        if (!(aObject instanceof WFWOptionPanels))
        {
        	return false;
        }
        if (this.panels.equals(((WFWOptionPanels)aObject).panels))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * @return a hash code for this WFWOptionPanels.
     */
    @Override
	public int hashCode()
    {
        return panels.hashCode();
    }

    /** Returns the panels */
    @Override
	public String toString()
	{
    	return panels;
    }
}
