package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Retrieve the OSRP Link metrics.
 */
public class RetrieveLinkMetricsOperation extends BasicTL1Operation implements LinksContants {

	/**
	 * Filled row by row in parseLine and handed to the model on completion; set to null by
	 * cleanUp.
	 */
	private List<LinksMetricsData> linkMetricsList = new ArrayList<LinksMetricsData>();
	
	protected String profileIndex;

	/**
	 * Construct RetrieveLinkMetricsOperation operation.
	 * 
	 * @param session
	 *            TL1 session
	 * @param model
	 *            LinksMetricsModel
	 */
	public RetrieveLinkMetricsOperation(Session session, Object model, int shelf) {
		super(session, model);
		
		setCommand("RTRV-OSRPLINK-METRICS");
		// Requests every link on one shelf, e.g. shelf 2 gives the AID OSRPLINK-2-ALL.
		setAID(new StringBuilder().append("OSRPLINK").append("-")
				.append(shelf).append("-").append("ALL").toString());
	}

    /**
     * The operation command has completed.
     * Adds the retrieved link metrics to the model.
     */
    @Override
    public void commandCompleted() {
    	// The list is null after cleanUp, which skips the model update. The model also adds these
    	// rows again through its listener, where equal entries are replaced rather than
    	// duplicated.
    	if (linkMetricsList != null) {
    		LinksMetricsModel linksMetricsModel = (LinksMetricsModel) model;
    		linksMetricsModel.addLinkMetrics(linkMetricsList, "Local");
    		linksMetricsModel.setDateAndTime(getCompletionTime());
    	}
        super.commandCompleted();
    }
	
    /**
     * The operation command has completed.
     *
     * @param aObj The error detail object
     */
    @Override
    protected void commandCompleted(Object aObj) {
    	// Error-detail completion still pushes any rows parsed so far into the model.
    	if (linkMetricsList != null) {
    		LinksMetricsModel linksMetricsModel = (LinksMetricsModel) model;
    		linksMetricsModel.addLinkMetrics(linkMetricsList, "Local");
    		linksMetricsModel.setDateAndTime(getCompletionTime());
    	}
        super.commandCompleted(aObj);
    }
    
    @Override
    public void cleanUp() {
    	if(linkMetricsList != null){
    		linkMetricsList.clear();
    		linkMetricsList = null;
    	}
    	super.cleanUp();
    }
    
    public List<LinksMetricsData> getLinksMetricsData(){
        return linkMetricsList;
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
		
		// Each row's AID becomes its profile index and is kept as a field, so it holds the AID of
		// the last line parsed.
		profileIndex = getProfileIndex(line);
		
		Map<String, String> linkMetricsRow = getLinkMetricsRow(line);

		LinksMetricsData linkMetrics = new LinksMetricsData(profileIndex, linkMetricsRow, ((Session)session));

		linkMetricsList.add(linkMetrics);
		
		// The model is updated once the command is completed.
	}

	protected String getProfileIndex(TL1Line line) {
		return line.getAID();
	}
	
	private Map<String, String> getLinkMetricsRow(TL1Line line) {
		
		Map<String, String> linkMetricsMap = new HashMap<String, String>();
		
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            // a "-" value is stored as empty
            if ("-".equals(token.value)) {
            	// Normalizes the placeholder dash to an empty string so views show a blank cell.
            	linkMetricsMap.put(token.key, "");
            } else {
            	linkMetricsMap.put(token.key, token.value);
            }
            
        }
        
        // Tags each row as local; this tag overwrites any field of the same name sent by the node.
        linkMetricsMap.put("LINKTYPE", "Local");
		
		return linkMetricsMap;
	}

}
