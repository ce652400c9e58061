package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.Domain;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.blsr.BLSRProvState;

/**
 * Class is a wrapper for the configuration object specific to the Add Ring Mapping table. Gives the table model control over
 * the configuration, actually adds the status value in addition to the other elements in the specific column.
 * 
 * Class for storing the boolean value and status in addition to the configuration object. The status value is used when node
 * ring mapping operation is performed.
 * 
 */
public class AddRingMapConfigWrapper
{
    private Configuration _config = null;
    private Boolean _select = null;
    private BLSRProvState _status = null;

    /**
     * Add Ring Map Config Wrapper
     * 
     * @param theConfig
     *            configuration object
     * @param select
     *            boolean value(select / unselect)
     * @param status
     *            provisioning state (unknown/success/failed/none)
     */
    public AddRingMapConfigWrapper(Configuration theConfig, Boolean select, BLSRProvState status)
    {
        super();
        _config = theConfig;
        _select = select;
        _status = status;
    }

    /**
     * Method to fetch the configuration object
     * 
     * @return the configuration object for this wrapper
     */
    public Configuration getConfiguration()
    {
        return _config;
    }

    /**
     * Method to set the configuration object
     * 
     * @param config
     *            configuration object
     */
    void setConfiguration(Configuration config)
    {
        _config = config;
    }

    /**
     * Method to check whether the object has been selected for ring map operation
     * 
     * @return boolean value
     */
    public Boolean getSelect()
    {
        return _select;
    }

    /**
     * Method used to set the select state of the configuration object
     * 
     * @param select
     *            value(selected / unselected)
     */
    void setSelect(Boolean select)
    {
        _select = select;
    }

    /**
     * Method to fetch the status (unknown/success/failed/none)
     * 
     * @return BLSR Prov State object
     */
    public BLSRProvState getStatus()
    {
        return _status;
    }

    /**
     * Method to set the status (unknown/success/failed/none)
     * 
     * @param status
     *            BLSR Prov state enumeration object
     */
    void setStatus(BLSRProvState status)
    {
        _status = status;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object wrapper)
    {
        // Only the source NE counts for equality. The select flag and the status are ignored, so a
        // row with a new status still equals the old one.
        if (!(wrapper instanceof AddRingMapConfigWrapper))
        {
            return false;
        }

        AddRingMapConfigWrapper aWrapper = (AddRingMapConfigWrapper) wrapper;

        // The argument's configuration must be in the BLSR domain. This side's domain is not
        // checked, so the relation is not always symmetric.
        if (Domain.BLSR != aWrapper.getConfiguration().getDomain())
        {
            return false;
        }

        // A wrapper whose configuration has no source NE is never equal to anything.
        SourceNeInterface aSourceNe = aWrapper.getConfiguration().getSource().getSourceNe();
        if (aSourceNe == null)
        {
            return false;
        }

        SourceNeInterface thisSourceNe = _config.getSource().getSourceNe();
        if (aSourceNe.isSameSource(thisSourceNe))
        {
            return true;
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // equals compares only the source NE through isSameSource, so the hash cannot depend on the
        // configuration. A constant keeps equal wrappers in the same bucket of hashed collections.
        return 0;
    }
}
