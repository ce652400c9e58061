package com.jalnovel.optical.viking.util;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * A TL1 command given by its verb and AID, with named input parameters. Each response line is
 * read by parseBlocks into one VikingProperties, collected in getPropList().
 */
public class GenericTL1Operation extends TL1Operation
{
    protected final ResourceAdapter resources;
    private final List<VikingProperties> propList = new ArrayList<VikingProperties>();

    public GenericTL1Operation(String command, String aid, Session session, Object model,
            CommandListenerI listener, ResourceAdapter resources, String propertiesBundle)
    {
        super(session, model);
        this.resources = resources;
        setCommand(command);
        setAID(aid);
        // A null listener is allowed; the operation then starts with no listener.
        if (listener != null)
        {
            add(listener);
        }
    }

    public void setInputParms(VikingProperties parms)
    {
        setInputParms(parms, COMMAND_DEFAULT_ND_BLOCKNUM);
    }

    public void setInputParms(VikingProperties parms, int block)
    {
        if (parms != null)
        {
            // Each call appends, so parameters from earlier calls stay; null parms adds nothing.
            getParameters().addAll(buildTL1NamedParameters(parms, block));
        }
    }

    public List<VikingProperties> getPropList()
    {
        // This is the live list, which keeps growing as lines are parsed.
        return propList;
    }

    @Override
    protected void parseLine(TL1Line line)
    {
        // There is one VikingProperties per response line, in arrival order, so index i of
        // getPropList() is line i.
        VikingProperties props = new VikingProperties();
        parseBlocks(line, props);
        propList.add(props);
    }

    /**
     * Reads the AID and the name=value items of one response line; values are translated through
     * the resources when there are some.
     */
    public void parseBlocks(TL1Line line, VikingProperties props)
    {
        props.setPropertyValue("AID", line.getAID());
        // The AID is set on both paths; with resources, parseAttributes reads the items and the
        // plain name=value loop is skipped.
        if (resources != null)
        {
            parseAttributes(line, props, resources);
            return;
        }
        while (line.hasMoreNameItems())
        {
            TL1Token token = line.getNextNameItem();
            props.setPropertyValue(token.key, token.value);
        }
    }
}
