package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Retrieve the OSRP remote links metrics.
 */
public class RetrieveRmtLinksMetricsOperation extends BasicTL1Operation implements LinksContants {
	
	/* list of remote links metrics */
	private ArrayList<LinksMetricsData> rmtLinksMetricsList = new ArrayList<LinksMetricsData>();
	
	protected String profileIndex;

	/**
	 * Construct RetrieveRmtLinksMetricsOperation operation.
	 * 
	 * @param session
	 *            TL1 session
	 * @param model
	 *            LinksMetricsModel
	 */
	public RetrieveRmtLinksMetricsOperation(Session session, Object model, int shelf) {
		super(session, model);
		
		setCommand("RTRV-OSRPRMTLINKS-METRICS");
		// Remote links are queried with a fixed trailing 1, e.g. shelf 2 gives OSRPRMTLINKS-2-1.
		setAID(new StringBuilder().append("OSRPRMTLINKS").append("-")
				.append(shelf).append("-").append("1").toString());
	}

	/** Queries the remote links of the shelf under the verb of its control plane type. */
	public RetrieveRmtLinksMetricsOperation(Session session, Object model, int shelf,
			com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo cpInfo) {
		this(session, model, shelf);
		setAID(LinksContants.OSRPRemoteLinkVerb.getOSRPRemoteLinkVerb(cpInfo) + "-" + shelf + "-1");
	}

    /**
     * The operation command has completed.
     * Adds the retrieved remote links metrics to the model.
     */
    @Override
    public void commandCompleted() {
    	// Same model push and timestamp as the local operation; this class has no error-detail
    	// variant, so that path uses the base class behaviour.
    	if (rmtLinksMetricsList != null) {
    		LinksMetricsModel linksMetricsModel = (LinksMetricsModel) model;
    		linksMetricsModel.addLinkMetrics(rmtLinksMetricsList, "Remote");
    		linksMetricsModel.setDateAndTime(getCompletionTime());
    	}
        super.commandCompleted();
    }
	
    @Override
    public void cleanUp() {
    	// After cleanUp the getter returns null, which the model listener treats the same as an
    	// empty result.
    	if(rmtLinksMetricsList != null){
			rmtLinksMetricsList.clear();
			rmtLinksMetricsList = null;
		}
    	super.cleanUp();
    }
    
    public ArrayList<LinksMetricsData> getRmtLinksMetricsData(){
        return rmtLinksMetricsList;
    }
    
	/**
	 * Parse a TL1 line in the command response.
	 * 
	 * @param line
	 *            TL1 line
	 */
	@Override
	protected void parseLine(TL1Line line) {

		if (line == null) {
			return;
		}
		
		profileIndex = getProfileIndex(line);
		
		Map<String, String> linkMetricsRow = getLinkMetricsRow(line);

		LinksMetricsData linkMetrics = new LinksMetricsData(profileIndex, linkMetricsRow, ((Session)session));

		rmtLinksMetricsList.add(linkMetrics);
		
		// The model is updated once the command is completed.
	}

	protected String getProfileIndex(TL1Line line) {
		return line.getAID();
	}
	
	private Map<String, String> getLinkMetricsRow(TL1Line line) {
		
		Map<String, String> linkMetricsMap = new HashMap<String, String>();
		
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            // Unlike local rows, a dash value is stored as it is.
            linkMetricsMap.put(token.key, token.value);
        }
        
        // Tags each row as remote and overwrites any field of the same name.
        linkMetricsMap.put("LINKTYPE", "Remote");
		
		return linkMetricsMap;
	}
}
