package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RTRVAttrInventoryOperation extends BasicTL1Operation
{

    /**
     * Each operation collects its own map, which is given to the model only if it completes as the
     * model's current operation.
     */
    private Map<Id, Map<String, java.util.List<Constant>>> transmodeLnkOptModeData = new HashMap<Id, Map<String, java.util.List<Constant>>>();

    /** Mode lists that already hold their default mode at index 0. */
    private Set<java.util.List<Constant>> listsWithDefaultMode =
            Collections.newSetFromMap(new IdentityHashMap<java.util.List<Constant>, Boolean>());

    public RTRVAttrInventoryOperation(Session session, Object model, String aid)
    {
        super(session, model);
        ((AttrInventoryModel) model).setValidOperation(this);
        setAID(aid);

        setCommand("RTRV-ATTR-INVENTORY");
        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(2);
        // Requests only the TRANSMODE attribute type.
        parms.add(new TL1CommandParameter(6, "ATTRTYPE", "TRANSMODE"));
        setParameters(parms);
    }

    @Override
    protected void parseLine(TL1Line line)
    {
        Id eqptId = new VikingId(line.getAID(), false, true, (Viking) session);
        if (!eqptId.isValidId() || eqptId.getType() == null
                || eqptId.getType().length() == 0)
        {
            Context.logError("Error parsing " + toString() + ". Invalid aid " + aid);
            return;
        }

        if (line.getBlockCount() < 1)
        {
            return;
        }

        String transmode = line.getItem(1, 0);
        // Link optical modes are read only when block 1 has exactly three items: transmode,
        // default mode and one further mode.
        String defaultLnkOptMode =
                (line.getItems(1) != null) && (line.getItems(1).length == 3) ? line.getItem(1, 1) : null;
        String lnkOptmode =
                (line.getItems(1) != null) && (line.getItems(1).length == 3) ? line.getItem(1, 2) : null;

        // at index 0 the default LnkOptMode is put.
        if (null != defaultLnkOptMode && !defaultLnkOptMode.isEmpty()
                && listsWithDefaultMode.add(getLnkOptmodes(eqptId, transmode)))
        {
            // Inserting at index 0 keeps the default mode first whatever order the lines arrive
            // in.
            getLnkOptmodes(eqptId, transmode).add(0, new Constant(defaultLnkOptMode, defaultLnkOptMode));
        }

        // further link optical modes are put after the default LinkOptMode (index 1, 2, ...)
        if (null != lnkOptmode && !lnkOptmode.isEmpty())
        {
            getLnkOptmodes(eqptId, transmode).add(new Constant(lnkOptmode));
        }
    }

    /****************************************************************************************
     * Return the AID-transmodeLnkOptModeData Map that references collections of Transmode &
     * LnkOpticalModes objects for each Id with TLnkOptModeData.
     * 
     * @return transmodeLnkOptModeData two-level hashmap of transmodeLnkopt modes
     ****************************************************************************************/
    public Map<Id, Map<String, java.util.List<Constant>>> getAIDTransmodeLnkOptModeData()
    {
        if (transmodeLnkOptModeData == null)
        {
            transmodeLnkOptModeData =
                    new HashMap<Id, Map<String, java.util.List<Constant>>>();
        }
        return transmodeLnkOptModeData;
    }

    /**
     * Return the mapping between TransMode Strings & collections of Transmode & link optical Modes
     * objects for each id.
     * 
     * @param eqptId Id of the eqpt to get mapping for
     * @return hashmap of transmode to link optical modes for the given id
     ****************************************************************************************/
    public Map<String, java.util.List<Constant>> getTransmodeLnkOptmodeMap(Id eqptId)
    {
        // Creates and stores an empty map on first use, so asking for an unseen id adds an entry.
        if (transmodeLnkOptModeData.get(eqptId) == null)
        {
            Map<String, java.util.List<Constant>> transmodeLnkoptModePair =
                    new HashMap<String, java.util.List<Constant>>();
            transmodeLnkOptModeData.put(eqptId, transmodeLnkoptModePair);
            return transmodeLnkoptModePair;
        }
        else
        {
            return transmodeLnkOptModeData.get(eqptId);
        }
    }

    /**********************************************************************************************
     * Return the collection of LinkOpticalMode objects for specified transMode.
     * 
     * @param eqptId Id associated with the Actual equipment
     * @param transmode String for specified transmode
     * @return List of LinkOpticalMode objects
     **********************************************************************************************/
    public java.util.List<Constant> getLnkOptmodes(Id eqptId, String transmode)
    {
        Map<String, java.util.List<Constant>> transmodeLnkOptmodeMap = getTransmodeLnkOptmodeMap(eqptId);
        if (transmodeLnkOptmodeMap.get(transmode) == null)
        {
            transmodeLnkOptmodeMap.put(transmode, new ArrayList<Constant>());
        }

        return transmodeLnkOptmodeMap.get(transmode);
    }

    /**
     * @see com.jalnovel.optical.viking.util.BasicTL1Operation#commandCompleted()
     */
    @Override
    public void commandCompleted()
    {
        // Results of operations replaced by a newer one are dropped, and so never start a retry.
        if (this.equals(((AttrInventoryModel) model).getValidOperation()))
        {
            // An empty result counts as a failure and starts the retry schedule.
            if (!transmodeLnkOptModeData.isEmpty())
            {
                // A retrieve of all equipment replaces the model's data; one of a single slot is
                // added to the data of the other equipment.
                if ("ALL".equals(aid) || ((AttrInventoryModel) model).getTransmodeLnkOptModeData() == null)
                {
                    ((AttrInventoryModel) model).setTransmodeLnkOptModeData(transmodeLnkOptModeData);
                }
                else
                {
                    ((AttrInventoryModel) model).getTransmodeLnkOptModeData().putAll(transmodeLnkOptModeData);
                }
                ((AttrInventoryModel) model).commandSuccessful();
            }
            else
            {
                ((AttrInventoryModel) model).commandUnsuccessful();
            }
        }

    }

    /**
     * @see com.jalnovel.optical.viking.util.BasicTL1Operation#commandFailed(com.jalnovel.common.model.OperationError,
     *      java.lang.Object)
     */
    @Override
    protected void commandFailed(OperationError errs, Object reason)
    {
        if (this.equals(((AttrInventoryModel) model).getValidOperation()))
        {
            ((AttrInventoryModel) model).commandUnsuccessful();
            // A failed retrieve of a single slot leaves the data of the other equipment.
            if ("ALL".equals(aid))
            {
                ((AttrInventoryModel) model).setTransmodeLnkOptModeData(null);
            }
        }
    }
}
