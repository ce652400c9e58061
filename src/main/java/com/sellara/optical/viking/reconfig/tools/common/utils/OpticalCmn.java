/*
 * Works out DOC topology and channel state for reconfiguration steps, using the per-TID network
 * models the controller holds. Topology lines and computed end points are cached in two fields,
 * filled on first get and kept until initializeData or clearPersistantDocLists resets them. End
 * points come from walking OTS neighbor links with findNeighbour until a chain end or a ring is
 * reached. getDocModelList turns those end points into one model per TID, and the channel-state
 * checks and retrieveDocs work over that map. Failures are reported through the controller (status
 * line, popup, step failure, log file) and returned to callers as null or false.
 */
package com.sellara.optical.viking.reconfig.tools.common.utils;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.ReconfigTL1Manager;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Package-private helper built by a CmnStepsUtils, which supplies tool state such as the source
 * and destination shelf TID and ID, the DOC filter flag, the popup flag and saved state data.
 */
class OpticalCmn {

	/**
	 * Owning step utility; every call that needs the source shelf, the DOC filter state or the
	 * popup flag reads it through this object at call time.
	 */
	private CmnStepsUtils toolStepsCmn =  null;
	/**
	 * Taken once in the constructor, so a controller set on toolStepsCmn later is not seen here.
	 */
	private ReconfigController controller = null;

	/**
	 * Cached result of advancedDocFindEndPoints; null means either not computed yet or the last
	 * computation failed, so a failed computation is retried on the next get call.
	 */
	private ArrayList<TL1ResponseLine> persitantAdvancedDocEndPoints = null;
	/**
	 * Cached RTRV-TOPO-OST lines; as with the end-point cache, null triggers a fresh read on the
	 * next get call.
	 */
	private ArrayList<TL1ResponseLine> persitantAllDocEntries = null;
	
	/**
	 * Separator used to split AIDs and neighbor strings into fields.
	 */
	private static final String tl1Delimiter = "-";
	
    // Constructor
	OpticalCmn(CmnStepsUtils toolStepsCmn) {
		// The controller is read from toolStepsCmn right away, so toolStepsCmn must already hold
		// it when this object is built.
		this.toolStepsCmn = toolStepsCmn;
		this.controller = toolStepsCmn.getReconfigController();
	}
	
	void initializeData() {

		// Both caches are dropped, so the next get call reads the models again;
		// clearPersistantDocLists has the same effect.
		persitantAdvancedDocEndPoints = null;
		persitantAllDocEntries = null;
	}
	
	String getDocFilterString() {
		// Label for the current filter state; getDocFilterActionString returns the opposite label
		// for the toggle action.
		return (toolStepsCmn.getUseAdvancedDoc() ? "DOC filter ON" : "DOC filter OFF");
	}

	String getDocFilterActionString() {
		return (toolStepsCmn.getUseAdvancedDoc() ? "DOC filter OFF" : "DOC filter ON");
	}
	
	/* Checks if the 2 CRS OCH AIDs passed in are equivalent */
	private boolean areCrsOchAidsPaired(String firstAid, String secondAid) {
		
		// A 2WAY pair counts as matched when both AIDs split into exactly five fields, start with
		// OCH, and agree in fields 1, 2 and 4; field 3 may differ. For example, OCH-1-2-3-5 and
		// OCH-1-2-9-5 pair, while OCH-1-2-3-5 and OCH-1-8-3-5 do not.
		String[] firstAidArr = firstAid.split(tl1Delimiter);
		String[] secondAidArr = secondAid.split(tl1Delimiter);
		// Any AID with more or fewer than five dash fields never pairs, whatever its content.
		if (firstAidArr.length != 5 || secondAidArr.length != 5) {
			return false;
		}
		
		if (firstAidArr[0].equals("OCH") && (firstAidArr[0].equals(secondAidArr[0])) 
				&& (firstAidArr[1].equals(secondAidArr[1]))	&& (firstAidArr[2].equals(secondAidArr[2])) 
				&& (firstAidArr[4].equals(secondAidArr[4]))) {
			return true;
		}
		
		return false;
	}
	
	/* Checks if the CRS OCH AID is already in the CRS OCH list */
	private boolean isCrsOchAidDefinedInList(String aid, ArrayList<TL1ResponseLine> list) {
		
		// A null list matches nothing; otherwise the first line whose fromaid equals aid ends the
		// scan.
		if (list == null) {
			return false;
		}
		
		for (TL1ResponseLine line : list) {
			if (line.getParm("fromaid").equals(aid)) {
				return true;
			}
		}
		return false;
	}
	
	/* Checks if the CRS OCH AID pairs with any AID in the CRS OCH list  */
	private boolean isCrsOchAidPairedInList(String aid, ArrayList<TL1ResponseLine> list) {
		
		// The AID is tested against each line's toaid, not its fromaid, so this finds the reverse
		// leg of a kept 2WAY connection.
		if (list == null) {
			return false;
		}
		
		for (TL1ResponseLine line : list) {
			if (areCrsOchAidsPaired(aid, line.getParm("toaid"))) {
				return true;
			}
		}
		return false;
	}
	
	/*
	 * Filters out derived cross connections and deletion of duplicate non-derived cross connections 
	 */
	ArrayList<TL1ResponseLine> getCrsOchSendCmdList(ArrayList<TL1ResponseLine> inList) {
		// Lines are kept in input order, and only lines already kept are checked, so which of two
		// duplicates survives depends on input order. Trace: a 2WAY line from OCH-1-2-3-5 to
		// OCH-1-2-9-5 is kept; a later 2WAY line from OCH-1-2-9-5 pairs with that kept toaid and
		// is skipped.
		ArrayList<TL1ResponseLine> outList = new ArrayList<TL1ResponseLine>();
		
		// Null input yields an empty list, never null.
		if (inList == null) {
			return outList;
		}
				
		for (TL1ResponseLine line : inList) {
			
			if (line == null) {
				continue;
			}
			
			// Derived connections are dropped first, before any duplicate check.
			if (line.getParm("DERIVED").equals("TRUE")) {
				continue;
			}
			else if (isCrsOchAidDefinedInList(line.getParm("fromaid"), outList)) {
				continue;
			}
			else if (line.getParm("cct").equals("2WAY")) {
				// check if any other cross connection is paired with this one
				if (isCrsOchAidPairedInList(line.getParm("fromaid"), outList)) {
					continue;
				}
			}
			
			outList.add(line);
		}
		return outList;
	}
	
	void clearPersistantDocLists() {
		// Same effect as initializeData; call after the topology or DOC data may have changed, or
		// stale cached lists are returned.
		persitantAllDocEntries = null;
		persitantAdvancedDocEndPoints = null;
	}
	
	ArrayList<TL1ResponseLine> getAllDocEntries(String tid) {
		// The cache is shared with the no-argument overload, so tid is used only when the cache is
		// empty; later calls return the cached list whatever TID is passed.
		if (persitantAllDocEntries == null) {
			persitantAllDocEntries = findAllDocEntries(tid);
		}
		return persitantAllDocEntries;
	}
	
	ArrayList<TL1ResponseLine> getAllDocEntries() {
		// Reads from the source shelf TID on first use; after that the cached list is returned,
		// even if the other overload filled it for a different TID.
		if (persitantAllDocEntries == null) {
			persitantAllDocEntries = findAllDocEntries();
		}
		return persitantAllDocEntries;
	}
	
	private ArrayList<TL1ResponseLine> findAllDocEntries(String tid) {
      
      // Reads the RTRV-TOPO-OST response held in the in-memory model, not the stored copy that
      // advancedDocFindEndPoints reads.
      NetworkReconfigModelI reconfigModel = controller.getNetworkReconfigModel(tid);
      
      // Retrieve topology From model
      TL1Response topoRes = reconfigModel.getResponse("RTRV-TOPO-OST");
      
      // Returning null leaves the cache empty, so the next get call reads the model again.
      if (topoRes == null) {
         controller.showStatusMessage("Error: Find All Docs, no topology data is available in model");
         return null;
      }
      
      return topoRes.getLines();
	}
	
	private ArrayList<TL1ResponseLine> findAllDocEntries() {
	      
	      // Same as the TID overload but for the source shelf, with its own status text.
	      String tid = toolStepsCmn.getSourceShelfTid();
	      
	      NetworkReconfigModelI reconfigModel = controller.getNetworkReconfigModel(tid);
	      
	      // Retrieve topology From model
	      TL1Response topoRes = reconfigModel.getResponse("RTRV-TOPO-OST");
	      
	      if (topoRes == null) {
	         controller.showStatusMessage("Error: No topology data is available in model");
	         return null;
	      }
	      
	      return topoRes.getLines();
	}
	
	ArrayList<TL1ResponseLine> getAdvancedDocEndPoints(String tid, int shelfID) {
	   // Shares its cache with the no-argument overload; the tid and shelfID passed here matter
	   // only when the cache is empty.
	   if (persitantAdvancedDocEndPoints == null) {	
		   persitantAdvancedDocEndPoints = advancedDocFindEndPoints(tid, shelfID);
	   }
	   return persitantAdvancedDocEndPoints;
	}
	
	ArrayList<TL1ResponseLine> getAdvancedDocEndPoints() {
	   // Fills the cache from the source shelf, adjusted for the shelf ID change tool, on first
	   // use or after a failed attempt.
	   if (persitantAdvancedDocEndPoints == null) {	
		   persitantAdvancedDocEndPoints = advancedDocFindEndPoints();
	   }
	   return persitantAdvancedDocEndPoints;
	}
	
	boolean isDocTopologyAvailable() {
		
	      // Tests the in-memory model response only, so true here does not by itself mean the
	      // stored topology read by advancedDocFindEndPoints exists.
	      String tid = toolStepsCmn.getSourceShelfTid();
	      
	      NetworkReconfigModelI reconfigModel = controller.getNetworkReconfigModel(tid);
	      
	      // Retrieve topology From model
	      TL1Response topoRes = reconfigModel.getResponse("RTRV-TOPO-OST");
	      
	      if (topoRes == null) {
	         return false;
	      } else {
	    	  return true;
	      }
	}
	
	// Finds the DOC end points for the source shelf. For the shelf ID change
	// tool the shelf ID is taken from the model instead.
	private ArrayList<TL1ResponseLine> advancedDocFindEndPoints() {
	      
	      ArrayList<TL1ResponseLine> topoList;
	      
	      String tid = toolStepsCmn.getSourceShelfTid();
	      // Throws NumberFormatException if the stored source shelf ID is not an integer.
	      int shelfID = Integer.parseInt(toolStepsCmn.getSourceShelfId());

	      // Change DOC shelf id value change if shelf swap
	      ResourceAdapter shelfIdChangeToolResources = ReconfigToolResources.resources;
		  // The shelf ID adjustment applies only when the running tool's ID equals the shelf ID
		  // change tool's resource value.
		  if (controller.getToolID().equals(shelfIdChangeToolResources.getStringSafely("Tool.ID"))) {
	         NetworkReconfigModelI reconfigModel = controller.getNetworkReconfigModel(tid);
	         int primaryShelfID = reconfigModel.getShelfId();
	         // If the model's shelf already carries the destination ID, the source ID is used
	         // instead; for example, model shelf 3, destination 3 and source 1 give 1, while model
	         // shelf 2 with destination 3 gives 2.
	         if (primaryShelfID == Integer.parseInt(toolStepsCmn.getDestShelfId())) {
	           primaryShelfID = Integer.parseInt(toolStepsCmn.getSourceShelfId());
	         }
	         shelfID = primaryShelfID;
	      }

	      topoList = advancedDocFindEndPoints(tid, shelfID);
	      return topoList;
	}

	private ArrayList<TL1ResponseLine> advancedDocFindEndPoints(String tid, int shelfID) {
		  
		  ArrayList<TL1ResponseLine> topoList = null;
		  String siteId = null;
	      
	      NetworkReconfigModelI reconfigModel = controller.getNetworkReconfigModel(tid);
	      
	      // Topology comes from stored responses keyed by TID and shelf. When it is missing, the
	      // user gets a warning popup rather than a step failure, because turning the filter off
	      // is a way to proceed.
	      TL1Response topoRes = reconfigModel.getStorage().getResponseFromDom(tid, shelfID, new RTRV_TOPO_OST());
	      if (topoRes == null
	    		  || (topoRes != null && topoRes.getLines() == null)) {
	          controller.showPopUp("DOC topology is not available. If this is expected you can proceed by turning the DOC filter off and then " + 
	        		  "clicking the 'Confirm completion' button.", "WARNING.");
	    	  return null;
	      }
	      
	      // The site ID is taken from the first RTRV-SHELF line only; a missing response, no
	      // lines, or no SITEID each fail the step.
	      TL1Response shelfRes = reconfigModel.getStorage().getResponseFromDom(tid, shelfID, new RTRV_SHELF());
	      if (shelfRes == null
	    		  || (shelfRes != null && shelfRes.getLines() == null)) {
	         controller.stepFailure("RTRV-SHELF: Data is not available. Please see log file.");
	         return null;
	      }
	      if (shelfRes.getLines().isEmpty()) {
	         controller.stepFailure("RTRV-SHELF: Entries are not available. Please see log file.");
	         return null;
	      }
	      
	      TL1ResponseLine shelfLine = shelfRes.getLines().get(0);
	      siteId = shelfLine.getParm("SITEID");
	      if (siteId == null) {
	    	  controller.stepFailure("RTRV-SHELF: No Site ID data is available.");
	    	  return null;
	      }
	      

	      // take out unwanted OTS entries from topology, the ones of other TIDs or sites, or with not applicable or unknown config
	      ArrayList<TL1ResponseLine> shelfPointLines = new ArrayList<TL1ResponseLine>();

	      // Keeps only lines whose TID equals the model's own TID (reconfigModel.getTid(), not the
	      // tid argument) and whose SITE equals the shelf's site ID, and drops lines with NOT
	      // APPLICABLE or UNKNOWN TOPOCONFIG.
	      for(TL1ResponseLine line : topoRes.getLines()) {
	         if (line != null) {
	            if (line.getParm("TID").equals(reconfigModel.getTid()) &&
	            	line.getParm("SITE").equals(siteId) &&
	            	!line.getParm("TOPOCONFIG").equals("NOT APPLICABLE") &&
	                !line.getParm("TOPOCONFIG").equals("UNKNOWN")) {
	            	shelfPointLines.add(line);
	            }
	         }
	      }      
	      
	      // calculate endpoints
	      topoList = new ArrayList<TL1ResponseLine>();
	      
	      // Each kept line is walked twice, first toward NEIGHBOR1 and then toward NEIGHBOR2.
	      // Every walk must end at a chain end or a ring DOC site; any walk that does neither
	      // aborts the whole computation with null.
	      Neighbor nb;
	      // find the end points from the DOC topology list
	      for(TL1ResponseLine line : shelfPointLines) {
	         if (line.getParm("NEIGHBOR1") != null || line.getParm("NEIGHBOR2") != null) {
	            // check neighbors
	            if (line.getParm("NEIGHBOR1") != null) {
	               // Starting from this line, next is the direction of travel and prev is the
	               // other side; findNeighbour advances nb in place.
	               nb = new Neighbor(line);
	               nb.next = line.getParm("NEIGHBOR1");
	               nb.prev = line.getParm("NEIGHBOR2");
	               // The empty body is intended: each true return has already moved nb one step
	               // along the chain.
	               while (findNeighbour(topoRes.getLines(), nb)) {
	                  // Loop through topology list
	               }
	               if (nb.isEndFound()) {
	            	  // Check if the end is not already in list
	                  if (nb.nextLine != null && !topoList.contains(nb.nextLine)) {
	                     // Ends are objects from the same topology list, so a chain end reached
	                     // from several start lines is added only once.
	                     topoList.add(nb.nextLine);
	                  }
	               } else if (nb.isRing() && nb.ringDocSite != null) {
	                  // The walk stopped because it came back around; ringDocSite, set during the
	                  // walk, stands in as the end point.
	                  topoList.add(nb.ringDocSite);
	               } else {
	                  // The step fails and the log records the line where the walk stopped, to
	                  // show where the chain broke.
	                  controller.stepFailure("DOC filter ON not supported, end point not found. Please see log file!");
	                  if (nb.currentLine != null) {
	                     controller.writeReconfigLogToFile("Error: Advanced topology not supported, end point not found for neighbor 1:\n" + 
	                		  "Site = " + nb.currentLine.getParm("SITE") +", TID = " + nb.currentLine.getParm("TID") +
	                		  ", SHELF = " + nb.currentLine.getParm("SHELF") + ", OTS = " + nb.currentLine.getParm("OTS") +
	                		  ", CONFIG = " + nb.currentLine.getParm("TOPOCONFIG"));
	                  }
	                  controller.writeReconfigLogToFile("Current DOC topology not supported. Turn off DOC filter to proceed manually.");
	                  return null;
	               }
	            }
	            else if (line != null) {
	               // Check if the end is not already in list
	               if (!topoList.contains(line)) {
	                  // No NEIGHBOR1 means this line itself ends the chain on that side, so it is
	                  // its own end point.
	                  topoList.add(line);
	               }
	            }
	            if (line.getParm("NEIGHBOR2") != null) {
	               // Mirror of the NEIGHBOR1 walk, with next and prev swapped.
	               nb = new Neighbor(line);
	               nb.next = line.getParm("NEIGHBOR2");
	               nb.prev = line.getParm("NEIGHBOR1");
	               while (findNeighbour(topoRes.getLines(), nb)) {
	                  // Loop through Topo list
	               }
	               if (nb.isEndFound()) {
	            	  // Check if the end is not already in list
	                  if (nb.nextLine != null && !topoList.contains(nb.nextLine)) {
	                	  topoList.add(nb.nextLine);
	                  }
	               } else if (nb.isRing() && nb.ringDocSite != null) {
	                  topoList.add(nb.ringDocSite);
	               } else {
	                  controller.stepFailure("DOC filter ON not supported, end point not found. Please see log file!");
	                  if (nb.currentLine != null) {
	                     controller.writeReconfigLogToFile("Error: Advanced topology not supported, end point not found for neighbor 2:\n" + 
	                		  "Site = " + nb.currentLine.getParm("SITE") +", TID = " + nb.currentLine.getParm("TID") +
	                		  ", SHELF = " + nb.currentLine.getParm("SHELF") + ", OTS = " + nb.currentLine.getParm("OTS") +
	                		  ", CONFIG = " + nb.currentLine.getParm("TOPOCONFIG"));
	                  }
	                  controller.writeReconfigLogToFile("Current DOC topology not supported. Turn off DOC filter to proceed manually.");
	                  return null;
	               }
	            }
	            else if (line != null) {
	            	// Check if the end is not already in list
	                if (!topoList.contains(line)) {
	                   // No NEIGHBOR2 means this line itself ends the chain on that side.
	                   topoList.add(line);
	                }
	            }
	         } else {
	            // both neighbors missing, topology is invalid
	            controller.stepFailure("DOC filter, DOC topology neighbor information invalid. Please see log file!");
	            // A line with no neighbors at all stops the whole computation, even if other lines
	            // were fine.
	            controller.writeReconfigLogToFile("Error: Advanced Topology, both neighbors are null.\n" +
	            		"Site = " + line.getParm("SITE") + ", TID = " + line.getParm("TID") +
	            		", SHELF = " + line.getParm("SHELF") + ", OTS = " + line.getParm("OTS") +
	            		", CONFIG = " + line.getParm("TOPOCONFIG"));
	            controller.writeReconfigLogToFile("Current DOC topology not supported. Turn off DOC filter to proceed manually.");
	            return null;
	         }
	      }
	      return topoList;
	}

	HashMap<String,LinkedHashSet<TL1ResponseLine>> getDocNodesFromNode(String tid, String shelf, String osid) {
	   // Returns a map from a direction key to the ordered lines walked that way. Keys are
	   // SITE:TID:SHELF:PATH plus :LEFT for the NEIGHBOR1 side or :RIGHT for the NEIGHBOR2 side,
	   // or UNDEFINED for a side with no neighbor; null means failure.
	   NetworkReconfigModelI model = controller.getNetworkReconfigModel(tid);
		if (model == null) {
	    	controller.showStatusMessage("Not logged to TID " + tid + " while trying to get two parts of split OSID.");
	    	return null;
	    }

		// Topology is loaded for the model's own shelf ID; the shelf argument only picks out the
		// start line below.
		TL1Response topoRes = model.getStorage().getResponseFromDom(tid, model.getShelfId(), new RTRV_TOPO_OST());
		if (topoRes == null
	    		 || (topoRes != null && topoRes.getLines() == null)
	    		 || topoRes.getLines().isEmpty()) {
	          controller.showPopUp("DOC topology is not available. If this is expected you can proceed by turning the DOC filter off and then " + 
	                  "clicking the 'Confirm completion' button.", "WARNING.");
	          return null;
	      }

		// Store the last matching OTS line that we find
		TL1ResponseLine startLine = null;
		// Every line is scanned without stopping, so when several lines match TID, SHELF and OSID,
		// the last one in the list becomes the start.
		for (TL1ResponseLine aRespLine : topoRes.getLines()) {
	    	if (aRespLine != null) {
	    		if (aRespLine.getParm("TID").equals(tid) && aRespLine.getParm("SHELF").equals(shelf) &&
	    			aRespLine.getParm("OSID").equals(osid) && !aRespLine.getParm("TOPOCONFIG").equals("NOT APPLICABLE") &&
	                !aRespLine.getParm("TOPOCONFIG").equals("UNKNOWN")) {
		        	startLine = aRespLine;
				}
			}
		}
		if (startLine ==  null) {
	        controller.writeReconfigLogToFile("ERROR: Failed to find OTS for TID " + tid + ", shelf " + shelf + 
	        		", OSID " + osid);
			return null;
		}

		// Key used when the walk starts at the start line itself.
		String startLineDataStr = startLine.getParm("SITE") + ":" + startLine.getParm("TID") + ":" + 
				startLine.getParm("SHELF") + ":" + startLine.getParm("PATH");
		String startLineTid = startLine.getParm("TID");
	    
	    HashMap<String,LinkedHashSet<TL1ResponseLine>> docNodes = new HashMap<String,LinkedHashSet<TL1ResponseLine>>();
	    
	    String neighbor1Param = startLine.getParm("NEIGHBOR1");
	    String neighbor2Param = startLine.getParm("NEIGHBOR2");
	     
	    // Verify that DOC neighbors exist
	    if (neighbor1Param != null || neighbor2Param != null) {

	    	// Check if the first neighbor exists
	    	if (neighbor1Param != null) {
	    		// The neighbor string is split by getNeighborParam into site, TID, shelf and path,
	    		// which are rebuilt with colons for the key.
	    		ArrayList<String> nbParamPartList = getNeighborParam(neighbor1Param);
	    	    String nbSite = nbParamPartList.get(0);
	  	        String nbTid = nbParamPartList.get(1);
	  	        String nbShelf = nbParamPartList.get(2);
	  	        String nbPath = nbParamPartList.get(3);
	  	        String neigh1DataStr = nbSite + ":" + nbTid + ":" + nbShelf + ":" + nbPath;

		     	Neighbor nb = null;	
		     	// Find the neighbor line associated with the doc neighbor
		     	TL1ResponseLine neigh1Line =  getFirstNeighborLine(topoRes, neighbor1Param);
		     	String firstLineDataStr = null;

		     	// Check if neighbor and the source have the same TID
		     	if (startLine.getParm("TID").equals(neigh1Line.getParm("TID"))) {
		     		firstLineDataStr = neigh1DataStr + ":" + "LEFT";
		     		// Initialize a new Neighbor with TL1Response Line of the first neighbor
		     		nb = new Neighbor(neigh1Line);
		     		// Get the other neighbors of line associated with the doc neighbor
		     		String nb1_neighbor1Param = neigh1Line.getParm("NEIGHBOR1");
		     		String nb1_neighbor2Param = neigh1Line.getParm("NEIGHBOR2");
		     		ArrayList<String> nb1_nb1ParamPartList = getNeighborParam(nb1_neighbor1Param);
		     		ArrayList<String> nb1_nb2ParamPartList = getNeighborParam(nb1_neighbor2Param);

		     		// Only the TID field is compared. The neighbor's link that names the start TID
		     		// becomes prev, so the walk heads away from it; if both links name that TID,
		     		// NEIGHBOR1 wins.
		     		if (!nb1_nb1ParamPartList.isEmpty() && startLineTid.equals(nb1_nb1ParamPartList.get(1))) {
		     			nb.prev = nb1_neighbor1Param;
		     			nb.next = nb1_neighbor2Param;
		     		}
		     		else if (!nb1_nb2ParamPartList.isEmpty() && startLineTid.equals(nb1_nb2ParamPartList.get(1))) {
			     	    nb.prev = nb1_neighbor2Param;
			     	    nb.next = nb1_neighbor1Param;
		     		}
		     		else {
		     			// Neither of the neighbor's links leads back to the start TID, so the
		     			// direction cannot be oriented.
		     			controller.stepFailure("Unable to find TID " + startLineTid + "as an expected neighbor.");
		     			return null;
		     		}
		     	// Handle all other TIDs
		     	} else {
		     		// For a neighbor on another TID, the walk starts at the start line itself,
		     		// heading through NEIGHBOR1.
		     		firstLineDataStr = startLineDataStr + ":" + "LEFT";
		     		nb = new Neighbor(startLine);
		     		nb.next = neighbor1Param;
		     		nb.prev = neighbor2Param;
		     	}
		     	
		     	while (findNeighbour(topoRes.getLines(), nb)) {
		     		// Loop through topology list
		     	}
		     	// The walk is accepted on a chain end or on a ring with a DOC site. A ring stores
		     	// getRingNeighborList, otherwise getNeighborList is stored.
		     	if (nb.isEndFound() || (nb.isRing() && nb.ringDocSite != null)) {
		     		docNodes.put(firstLineDataStr, nb.isRing() ? nb.getRingNeighborList() : nb.getNeighborList());
		     	} else {
		     		controller.stepFailure("DOC end point not found for OSID " + osid + ". Please see log file!");
		                  if (nb.currentLine != null) {
		                	  controller.writeReconfigLogToFile("ERROR: DOC end point not found for OSID " + osid + ", neighbor 1:\n" + 
			                		  "Site = " + nb.currentLine.getParm("SITE") +", TID = " + nb.currentLine.getParm("TID") +
			                		  ", SHELF = " + nb.currentLine.getParm("SHELF") + ", OTS = " + nb.currentLine.getParm("OTS") +
			                		  ", CONFIG = " + nb.currentLine.getParm("TOPOCONFIG"));
		                  } 
		                  return null;
		     		}
		     	} else {
		     		Neighbor nb = new Neighbor(startLine);
		     		// A missing NEIGHBOR1 is recorded under UNDEFINED with a walker built only
		     		// from the start line; the outer test ensures at most one side takes this
		     		// path.
		     		docNodes.put("UNDEFINED", nb.getNeighborList());
		     	}
	    	
		         // Check if the second neighbor exists
		         if (neighbor2Param != null) {

		        	 // Same steps as the NEIGHBOR1 side, keyed RIGHT and walking toward NEIGHBOR2.
		        	 ArrayList<String> nbParamPartList = getNeighborParam(neighbor2Param);
	    	    	 String nbSite = nbParamPartList.get(0);
	  	        	 String nbTid = nbParamPartList.get(1);
	  	        	 String nbShelf = nbParamPartList.get(2);
	  	        	 String nbPath = nbParamPartList.get(3);
	  	        	 String neigh2DataStr = nbSite + ":" + nbTid + ":" + nbShelf + ":" + nbPath;

		        	 Neighbor nb = null;	
		        	 // Find the neighbor line associated with the doc neighbor
		        	 TL1ResponseLine neigh2Line =  getFirstNeighborLine(topoRes, neighbor2Param);
		        	 String firstLineDataStr = null;
		        	 
		     	   // Check if neighbor and the source have the same TID
		        	 if (startLine.getParm("TID").equals(neigh2Line.getParm("TID"))) {
		        		 firstLineDataStr = neigh2DataStr + ":" + "RIGHT";
		        		 // Initialize a new Neighbor with TL1Response Line of the second neighbor
		        		 nb = new Neighbor(neigh2Line);
		        		 // Get the other neighbors of line associated with the doc neighbor
		        		 String nb2_neighbor1Param = neigh2Line.getParm("NEIGHBOR1");
		        		 String nb2_neighbor2Param = neigh2Line.getParm("NEIGHBOR2");
		        		 ArrayList<String> nb2_nb1ParamPartList = getNeighborParam(nb2_neighbor1Param);
		        		 ArrayList<String> nb2_nb2ParamPartList = getNeighborParam(nb2_neighbor2Param);
	
		        		 if (!nb2_nb1ParamPartList.isEmpty() && startLineTid.equals(nb2_nb1ParamPartList.get(1))) {
		        			 nb.prev = nb2_neighbor1Param;
		        			 nb.next = nb2_neighbor2Param;
		        		 } 
		        		 else if (!nb2_nb2ParamPartList.isEmpty() && startLineTid.equals(nb2_nb2ParamPartList.get(1))) {
		        			 nb.prev = nb2_neighbor2Param;
		        			 nb.next = nb2_neighbor1Param;
		        		 }
		        		 else {
		        			 controller.stepFailure("Unable to find TID " + startLineTid + "as an expected neighbor.");
		        			 return null;
		        		 }
		        	 // Handle all other TIDs
		        	 } else {
		        		 // For another TID, the walk starts at the start line, heading through
		        		 // NEIGHBOR2 with NEIGHBOR1 as prev.
		        		 firstLineDataStr = startLineDataStr + ":" + "RIGHT";
		        		 nb = new Neighbor(startLine);
		        		 nb.next = neighbor2Param;
		        		 nb.prev = neighbor1Param;
		        	 }
		        	 	
		        	while (findNeighbour(topoRes.getLines(), nb)) {
		        		// Loop through topology list
		        	}
		        	// Same acceptance rule as the LEFT side; a failure on either side discards the
		        	// whole map.
		        	if (nb.isEndFound() || (nb.isRing() && nb.ringDocSite != null)) {
		        		docNodes.put(firstLineDataStr, nb.isRing() ? nb.getRingNeighborList() : nb.getNeighborList());
		        	} else {
		        		controller.stepFailure("DOC end point not found for OSID " + osid + ". Please see log file!");
          		        if (nb.currentLine != null) {
                            controller.writeReconfigLogToFile("ERROR: DOC end point not found for OSID " + osid + ", neighbor 2:\n" + 
               		                "Site = " + nb.currentLine.getParm("SITE") +", TID = " + nb.currentLine.getParm("TID") +
               		                ", SHELF = " + nb.currentLine.getParm("SHELF") + ", OTS = " + nb.currentLine.getParm("OTS") +
               		                ", CONFIG = " + nb.currentLine.getParm("TOPOCONFIG"));
          		        }
		        		return null;
		        	}
		      } else {
		    	  Neighbor nb = new Neighbor(startLine);
		    	  // A missing NEIGHBOR2 is recorded under UNDEFINED, with the start line as its
		    	  // only walker.
		    	  docNodes.put("UNDEFINED", nb.getNeighborList());
		      }
	     } else {
	        // both neighbors missing, topology is invalid
	    	controller.stepFailure("DOC topology neighbor information invalid for OSID " + osid + ". Please see log file!");
	    	// Neither neighbor is set, so no direction can be walked and the step fails.
	    	controller.writeReconfigLogToFile("ERROR: Both neighbors are null in OSID " + osid + " for:\n" +
	    			"Site = " + startLine.getParm("SITE") + ", TID = " + startLine.getParm("TID") +
	    			", SHELF = " + startLine.getParm("SHELF") + ", OTS = " + startLine.getParm("OTS") +
	    			", CONFIG = " + startLine.getParm("TOPOCONFIG"));
	    	return null;
	    }
	    
	    return docNodes;
	}
	
	TL1ResponseLine getFirstNeighborLine(TL1Response topoRes, String nbParam) {
		// Returns the first line whose TID, SHELF, SITE and PATH all equal the parsed neighbor,
		// with no TOPOCONFIG filter; null if there is no topology or no match. nbParam must be
		// non-null, since the parsed fields are read by index.
		if (topoRes != null && topoRes.getLines() != null && !topoRes.getLines().isEmpty()) {
			ArrayList<String> nbParamPartsList = getNeighborParam(nbParam);
    		String site = nbParamPartsList.get(0);
    		String tid = nbParamPartsList.get(1);
    		String shelf = nbParamPartsList.get(2);
    		String path = nbParamPartsList.get(3);

	    	for (TL1ResponseLine aRespLine : topoRes.getLines()) {
	    		if (aRespLine != null) {
	        		if (aRespLine.getParm("TID").equals(tid) && aRespLine.getParm("SHELF").equals(shelf) &&
	        			aRespLine.getParm("SITE").equals(site) && aRespLine.getParm("PATH").equals(path)) {
	        			return aRespLine;
	        		}
	        	}
	        }
	    }
		return null;
	}
	
	private boolean compareNeighborToLine(String neighbor, TL1ResponseLine line) {
		// A null neighbor, null line or line without TID never matches.
		if (neighbor == null || line == null || line.getParm("TID") == null) {
	       return false;
	    }

		// Check if the line is associated with the neighbor
	    if (neighbor.contains(line.getParm("TID"))) {
	       // Removing "-TID-" leaves site, shelf and path, even for TIDs that contain dashes; for
	       // example, neighbor S1-NE-A-2-5 with line TID NE-A becomes S1-2-5, giving site S1,
	       // shelf 2 and path 5.
	       String modifiedNeighbor = neighbor.replace("-" + line.getParm("TID") + "-","-");
	       String[] result = modifiedNeighbor.split("-");
	       String site = result[0];
	       String shelf = result[1];
	       String path = result[2];

	       // Check if line attributes are the same as the parsed neighbor values
	       if (line.getParm("SITE").equals(site) && line.getParm("SHELF").equals(shelf) &&
	    	   line.getParm("PATH").equals(path) && !line.getParm("TOPOCONFIG").equals("NOT APPLICABLE") &&
	           !line.getParm("TOPOCONFIG").equals("UNKNOWN")) {
	          return true;
	       }
	    }
	    return false;
	}

	
	
	// Called repeatedly, returns true if it has a next neighbour
	// Returns false if End Point is found
	// For ring, returns false and sets DOC site to ringDocSite
	// Sets the next TL1ResponseLine on return
	boolean findNeighbour(ArrayList<TL1ResponseLine> lines, Neighbor nb) {
	   // A null or empty list, or no walker, returns false without changing the end-found state.
	   if (lines == null || lines.isEmpty() || nb == null) {
	      return false;
	   }
	   // Cleared each step, so after a false return nextLine is non-null only if this step found
	   // an end point.
	   nb.nextLine = null;
	   for (TL1ResponseLine line : lines) {
		  
	      // Every line is checked against nb.next. A line that matches but does not link back to
	      // nb.currentLine does not stop the scan, so a later line may still advance the walk.
	      if (compareNeighborToLine(nb.next, line)) {
	         // This is next neighbour
	         // Check if end of node
	         if (line.getParm("NEIGHBOR2") == null) {
	            // last neighbour if NEIGHBOR1 problem
	            if (line.getParm("NEIGHBOR1") == null) {
	               // invalid situation
	               nb.invalidTopology();
	               // end search
	               return false;
	            }
	            // last neighbour check NEIGHBOR1

	            if (compareNeighborToLine(line.getParm("NEIGHBOR1"), nb.currentLine)) {
	               // found end point
	                nb.foundDocEndPoint(line);
	               // end search
	                return false;
	            }

	         } else if (line.getParm("NEIGHBOR1") == null) {
	               // last neighbour if NEIGHBOR2 is not null and neighbour 1 is null
	            if (line.getParm("NEIGHBOR2") == null) {
	               // invalid situation
	               nb.invalidTopology();
	               // end search
	               return false;
	            }
	            // last neighbour found check NEIGHBOR2

	            if (compareNeighborToLine(line.getParm("NEIGHBOR2"), nb.currentLine)) {
	               // found end point
	               nb.foundDocEndPoint(line);
	               // end search
	               return false;
	            }
	         } else {
	            // not last neighbour
	            if (compareNeighborToLine(line.getParm("NEIGHBOR1"), nb.currentLine)) {
	               // NEIGHBOR2 is next neighbour
	               nb.setNext(line.getParm("NEIGHBOR2"), line);
	               // setNext may detect that the walk has come back around; stopping here keeps
	               // the caller's loop from cycling forever.
	               if (nb.isRing()) {
	                  // Ring detected, stop the search
	                  return false;
	               }
	               return true;
	            } else if (compareNeighborToLine(line.getParm("NEIGHBOR2"), nb.currentLine)) {
	               // NEIGHBOR1 is next neighbour
	               nb.setNext(line.getParm("NEIGHBOR1"), line);
	               if (nb.isRing()) {
	                  // Ring detected, stop the search
	                  return false;
	               }
	               return true;
	            }
	         }
	      }
	   }
	   
	   //Couldn't find last neighbour.
	   nb.setIsEndFound(false);
	   // Nothing matched and linked back, so the walk cannot go on; the caller sees neither an end
	   // nor a ring and reports failure.
	   return false;
	}
	
	// Parses the Neighbor AID string, splitting it into site, ne, shelf and path in an ArrayList
	ArrayList<String> getNeighborParam(String nbParam)  {
		// Returns an empty list for null input, so callers must check isEmpty before reading by
		// index.
		ArrayList<String> neighbor = new ArrayList<String>();
		if (nbParam == null) {
			return neighbor;
		}
		// The first field is taken as the site, and the last two as shelf and path.
		String[] nbParts = nbParam.split(tl1Delimiter);
		neighbor.add(nbParts[0]);
		String tid = nbParts[1];
		
		// Concatenate TIDs with delimiter if they contain 2 or more delimiters
		if (nbParts.length > 4) {
			// Loop bounds cover fields 2 up to length-3; field 1 already seeded tid.
			for (int idx = 2; idx < nbParts.length - 2; idx++) {
				tid += tl1Delimiter + nbParts[idx];
			}
		}
		neighbor.add(tid);
		neighbor.add(nbParts[nbParts.length - 2]);
		neighbor.add(nbParts[nbParts.length - 1]);
		return neighbor;
	}
	
	boolean isDocContainedInList(TL1ResponseLine doc, ArrayList<TL1ResponseLine> topoLines) {
		if (doc == null || topoLines == null) {
		    return false;
		}
		// The second and third dash fields of docaid are taken as shelf and OTS instance; a docaid
		// with fewer than three fields throws ArrayIndexOutOfBoundsException.
		String[] result = doc.getParm("docaid").split(tl1Delimiter);
		String shelf = result[1];
		String instance = result[2];
		for (TL1ResponseLine topoLine : topoLines) {
		    // Lines with NOT APPLICABLE or UNKNOWN TOPOCONFIG, or missing SHELF or OTS, never
		    // match.
		    if (!topoLine.getParm("TOPOCONFIG").equals("NOT APPLICABLE") && !topoLine.getParm("TOPOCONFIG").equals("UNKNOWN")) {
		    	if (topoLine.getParm("SHELF") != null && topoLine.getParm("OTS") != null) {
	         	   if (topoLine.getParm("SHELF").equals(shelf) && topoLine.getParm("OTS").equals(instance)) {
					return true;
	         	   }
		    	}
		    }
		}
		return false;
	}
	
	boolean areAllDocChansOptimized(boolean isAlertRequired) {

		// Collects a readable description of each channel whose COS does not start with the
		// optimized prefix, across every model from getDocModelList.
		ArrayList<String> nonOptimizedChanList = new ArrayList<String>();
		   
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

		// With no end points the model list is null, and this check then passes (returns true).
		if (modelList == null || modelList.entrySet() == null) {
		    return true;	
		}
		
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		
		for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model = modelMap.getValue();
			// Only the RTRV-DOC-CH response already in each model is read; no command is sent, so
			// retrieveDocsChannels must have run first for current data. A model without the
			// response adds nothing.
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			
			if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
			      for (TL1ResponseLine line : rtrvDocChRes.lines) {
			    	  
			    	  if (!line.getParm(RTRV_DOC_CH.COS).startsWith(CmnStepsUtils.DOC_CHAN_OPTIMIZED)) {
			    		  String chanStr = "AID [" + line.getParm(RTRV_DOC_CH.ncaid) + "], DOC Trail [" + 
			    				  line.getParm(RTRV_DOC_CH.NWCTDOCTRAIL) + "], Circuit ID [" + line.getParm(RTRV_DOC_CH.CKTID) + "]";
			    		  nonOptimizedChanList.add(chanStr);
			    	  }
			      }
			}
		}
		// The popup needs non-compliant channels, a request for an alert, and a false result from
		// the popup flag call.
		if (!nonOptimizedChanList.isEmpty() && isAlertRequired && !toolStepsCmn.getPopUpDisplayedFlagAndToggleIfNotDisplayed()) {
	
			String title = "Non-optimized DOC channels detected";
			String comment = "Please make sure that the following non-optimized\nDOC channels are optimized before continuing:\n\n";
			String nonOptChanList = "";
			
			for (String chanStr : nonOptimizedChanList) {
				// Joins entries with newlines, with no leading newline before the first.
				if (!nonOptChanList.equals("")) {
					nonOptChanList += "\n";
				}
				nonOptChanList += chanStr;
	        }
	         
	        comment += nonOptChanList;
				
	        controller.showPopUp(comment, title);
		}
		 
		// True only when every channel read has the optimized COS prefix, or when there were no
		// channels.
		return nonOptimizedChanList.isEmpty();	
	}
	
	boolean areAllDocChansNotOptimal(boolean isAlertRequired) {

		// Same pattern as areAllDocChansOptimized, but the required COS prefix is the not-optimal
		// one.
		ArrayList<String> nonNotOptimalChanList = new ArrayList<String>();
		   
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

		if (modelList == null || modelList.entrySet() == null) {
		    return true;	
		}
		
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		
		for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			
			if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
			      for (TL1ResponseLine line : rtrvDocChRes.lines) { 
			    	  // Any COS not starting with the not-optimal prefix, including optimized,
			    	  // counts as non-compliant here.
			    	  if (!line.getParm(RTRV_DOC_CH.COS).startsWith(CmnStepsUtils.DOC_CHAN_NOT_OPTIMAL)) {
			    		  String chanStr = "AID [" + line.getParm(RTRV_DOC_CH.ncaid) + "], DOC Trail [" + 
				    			  line.getParm(RTRV_DOC_CH.NWCTDOCTRAIL) + "], Circuit ID [" + line.getParm(RTRV_DOC_CH.CKTID) + "]";
			    		  nonNotOptimalChanList.add(chanStr);
			    	  }
			      }
			}
		}
		if (!nonNotOptimalChanList.isEmpty() && isAlertRequired && !toolStepsCmn.getPopUpDisplayedFlagAndToggleIfNotDisplayed()) {

			String title = "Non not-optimal DOC channels detected";
			String comment = "Please make sure that the following DOC\nchannels are not optimal before continuing:\n\n";
			String nonOptChanList = "";
			
			for (String chanStr : nonNotOptimalChanList) {
				if (!nonOptChanList.equals("")) {
					nonOptChanList += "\n";
				}
				nonOptChanList += chanStr;
		     }
			      
		     comment += nonOptChanList;
				
		     controller.showPopUp(comment, title);
		}					
		return nonNotOptimalChanList.isEmpty();	
	}
	
	// Returns true if all channels are either optimized or not optimal
	boolean areAllDocChansOptimizedOrNotOptimal(boolean isAlertRequired) {

		// A channel passes if its COS starts with either the optimized or the not-optimal prefix;
		// the popup text is the same as the optimized-only check.
		ArrayList<String> nonOptimizedChanList = new ArrayList<String>();
		   
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

		if (modelList == null || modelList.entrySet() == null) {
		    return true;	
		}
		
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		
		for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			
			if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
			      for (TL1ResponseLine line : rtrvDocChRes.lines) {
			    	  
			    	  if (!line.getParm(RTRV_DOC_CH.COS).startsWith(CmnStepsUtils.DOC_CHAN_OPTIMIZED)
			    			  && !line.getParm(RTRV_DOC_CH.COS).startsWith(CmnStepsUtils.DOC_CHAN_NOT_OPTIMAL)) {
			    		  String chanStr = "AID [" + line.getParm(RTRV_DOC_CH.ncaid) + "], DOC Trail [" + 
			    				  line.getParm(RTRV_DOC_CH.NWCTDOCTRAIL) + "], Circuit ID [" + line.getParm(RTRV_DOC_CH.CKTID) + "]";
			    		  nonOptimizedChanList.add(chanStr);
			    	  }
			      }
			}
		}
		if (!nonOptimizedChanList.isEmpty() && isAlertRequired && !toolStepsCmn.getPopUpDisplayedFlagAndToggleIfNotDisplayed()) {
	
			String title = "Non-optimized DOC channels detected";
			String comment = "Please make sure that the following non-optimized\nDOC channels are optimized before continuing:\n\n";
			String nonOptChanList = "";
			
			for (String chanStr : nonOptimizedChanList) {
				if (!nonOptChanList.equals("")) {
					nonOptChanList += "\n";
				}
				nonOptChanList += chanStr;
	        }
	         
	        comment += nonOptChanList;
				
	        controller.showPopUp(comment, title);
		}
		 
		return nonOptimizedChanList.isEmpty();	
	}
	
	boolean areAllDocChansInactive(boolean isAlertRequired) {

		ArrayList<String> nonInactiveChanList = new ArrayList<String>();
		   
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		// A null model list counts as all inactive.
		if (modelList == null || modelList.entrySet() == null) {
			return true;
		}
		
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		
		for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			
			if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
			      // Any COS not starting with the inactive prefix is listed.
			      for (TL1ResponseLine line : rtrvDocChRes.lines) { 
			    	  if (!line.getParm(RTRV_DOC_CH.COS).startsWith(CmnStepsUtils.DOC_CHAN_INACTIVE)) {
			    		  String chanStr = "AID [" + line.getParm(RTRV_DOC_CH.ncaid) + "], DOC Trail [" + 
				    			  line.getParm(RTRV_DOC_CH.NWCTDOCTRAIL) + "], Circuit ID [" + line.getParm(RTRV_DOC_CH.CKTID) + "]";
				    	  nonInactiveChanList.add(chanStr);
			    	  }
			      }
			}
		}
		// Unlike the other checks, the popup here also requires the DOC filter to be on.
		if (!nonInactiveChanList.isEmpty() && toolStepsCmn.getUseAdvancedDoc() && isAlertRequired && 
				!toolStepsCmn.getPopUpDisplayedFlagAndToggleIfNotDisplayed()) {

			String title = "Non-inactive DOC channels detected";
			String comment = "Please make sure that the following non-inactive\nDOC channels are inactive before continuing:\n\n";
			String nonInactChanList = "";
				
			for (String chanStr : nonInactiveChanList) {
				if (!nonInactChanList.equals("")) {
					nonInactChanList += "\n";
			    }
				nonInactChanList += chanStr;
			}
				      
			comment += nonInactChanList;
					
		    controller.showPopUp(comment, title);
		}					
		return nonInactiveChanList.isEmpty();	
	}
	
	// Returns true if any optimized or not optimal channel is found
	boolean areAnyDocChansOptimizedOrNotOptimal() {
		   
		// Returns at the first matching channel; a null model list also returns true.
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

		if (modelList == null || modelList.entrySet() == null) {
		    return true;	
		}
		
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		
		for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			
			if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
			      for (TL1ResponseLine line : rtrvDocChRes.lines) {
			    	  
			    	  // Either COS prefix is enough for a true result.
			    	  if (line.getParm(RTRV_DOC_CH.COS).startsWith(CmnStepsUtils.DOC_CHAN_OPTIMIZED)
			    			  || line.getParm(RTRV_DOC_CH.COS).startsWith(CmnStepsUtils.DOC_CHAN_NOT_OPTIMAL)) {
			    		  return true;
			    	  }
			      }
			}
		}
		
		return false;	
	}
	
	// Returns true if any inactive channel is found
	boolean areAnyDocChansInactive() {
		   
		// Also returns true when the model list is null, so a missing topology reads as channels
		// present.
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

		if (modelList == null || modelList.entrySet() == null) {
		    return true;	
		}
		
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		
		for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			
			if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
			      for (TL1ResponseLine line : rtrvDocChRes.lines) { 
			    	  // The first channel with the inactive COS prefix ends the scan.
			    	  if (line.getParm(RTRV_DOC_CH.COS).startsWith(CmnStepsUtils.DOC_CHAN_INACTIVE)) {
			    		  return true;
			    	  }
			      }
			}
		}
						
		return false;	
	}
	
	HashMap<String, NetworkReconfigModelI> getDocModelList() {
		
		// Builds one model per distinct TID among the cached end points, keyed by TID.
		HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
	    ArrayList<TL1ResponseLine> topoLines = null;
		
		// Uses the end-point cache, filling it if empty; null end points give a null map, which
		// the channel checks treat as passing.
		topoLines = getAdvancedDocEndPoints();
		if (topoLines == null) {
			return null;
		}
		
		for (TL1ResponseLine resItem : topoLines) {
			
	    	String tidStr = resItem.getParm("TID");
	    	String shelfID = resItem.getParm("SHELF");

	    	// End points with DOCSTATE NA are skipped; containsKey keeps the first model per TID.
	    	if (!resItem.getParm("DOCSTATE").equals(new String("NA")) && !modelList.containsKey(tidStr)) {
	    		NetworkReconfigModelI model = controller.getNetworkReconfigModel(tidStr);
	    		if (model == null) {
	    			// A TID with no logged-in model is skipped with a status message, so the map
	    			// can lack TIDs or be empty.
	    			controller.showStatusMessage("Error Not Logged Into TID: " + tidStr + " For Shelf " + shelfID);
	    			continue;
	            }
	    		modelList.put(tidStr, model);
	    	}
		}	
		
		return modelList;
	}
	
	void retrieveDocs(ReconfigTL1Manager tl1Mgr, boolean isToDeleteRespFromDom) {
		
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		
		if (modelList == null || modelList.entrySet() == null) {
		    return;	
		}
		
		// Both counters are reset before the loop; the model counter then goes up once per model
		// sent, one for each TID.
		tl1Mgr.setModelCtr(0);
		tl1Mgr.setTL1MsgCtr(0);
		
		for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model = modelMap.getValue();
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
				
			controller.showStatusMessage("Sending RTRV-DOC");
			// The old RTRV-DOC response is removed before sending, so later reads see only the new
			// reply; the stored copy is removed too when asked.
			model.deleteResponseFromModel(rtrvDocCmd);

			if (isToDeleteRespFromDom) {
				model.deleteResponseFromDom(rtrvDocCmd);
			}
			opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));

			tl1Mgr.incrModelCtr();	
			// Each model gets its own one-operation command set, keyed by the command string.
			tl1Mgr.sendCmdSet(opSet, "rtrvDocCmd", model);
		}
	}
	
	void retrieveDocs(NetworkReconfigModelI model, ReconfigTL1Manager tl1Mgr, boolean isToDeleteRespFromDom) {
		
			// Single-model form of retrieveDocs; it sets the model counter to 1 and leaves the TL1
			// message counter as it is.
			RTRV_DOC rtrvDocCmd = new RTRV_DOC();
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
				
			controller.showStatusMessage("Sending RTRV-DOC");
			model.deleteResponseFromModel(rtrvDocCmd);

			if (isToDeleteRespFromDom) {
				model.deleteResponseFromDom(rtrvDocCmd);
			}
			opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));
			
			tl1Mgr.setModelCtr(1);
			tl1Mgr.sendCmdSet(opSet, "rtrvDocCmd", model);
	}
	
	void retrieveDocsChannels(NetworkReconfigModelI model, ReconfigTL1Manager tl1Mgr) {
		
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		RTRV_DOC rtrvDoc = new RTRV_DOC();

		// The old channel response is always removed from the model; the stored copy is kept when
		// DOC data has been saved.
		model.deleteResponseFromModel(rtrvDocChCmd);

		if (!toolStepsCmn.getDocDataSaved()) {
			model.deleteResponseFromDom(rtrvDocChCmd);
		}
		
		// Channel retrievals are built from the RTRV-DOC response already in the model; without
		// it, nothing is sent.
		TL1Response res = model.getResponse(rtrvDoc.cmdStr);
			
		if (res != null && res.getLines() != null) {
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			
			for (TL1ResponseLine docResLine: res.getLines()) {			
				// One RTRV-DOC-CH per DOC line, addressed by that line's docaid.
				RTRV_DOC_CH rtrvDocChCmdLoop = new RTRV_DOC_CH();
				String docAid = docResLine.getParm("docaid");
				rtrvDocChCmdLoop.aid = docAid;
				// The key includes the running message counter, so each operation gets a distinct
				// key; the counter is not reset here, so the caller controls its starting value.
				opSet.put("Change to array" + tl1Mgr.getTL1MsgCtr(), model.getRetrieveOp(rtrvDocChCmdLoop));
	            tl1Mgr.incrTL1MsgCtr();
			}
			// Tests the shared counter rather than the size of opSet.
			if (tl1Mgr.getTL1MsgCtr() > 0) {
			   controller.showStatusMessage("RTRV-DOC-CH: ");
			   tl1Mgr.sendCmdSet(opSet, "rtrvDocChannels", model);
			} else {
				controller.showStatusMessage("No Docs to retrieve channels for.");
			}
		}
	}
	
	// Asks the user to confirm that the DOCs can be put in service
	boolean isSetDocsInServiceConfirmed() {
		String comment =
		  "DOCs should only be put in service after all required\n" +
		  "channels have been set 'not optimal' or are 'optimized'.\n" +
		  "Any channels that are left 'inactive' and should have\n" +
		  "been set 'not optimal' may be auto deleted by DOC.\n" +
		  "Please, read carefully all instructions on the screen.\n\n" +
		  "Are you sure that all required channels are 'not optimal'\n" +
		  "or 'optimized'?";
		  
		  // True only when the user answers yes to the traffic warning.
		  if (controller.isYesNoPopUpButton(comment, "TRAFFIC IMPACTING WARNING!!!")) {
		     return true;
		 }
		  return false;
	}
	
	// Initializes the source TID model from the saved responses
	void initializeSrcTIDModelFromSaved() {
		String sourceTIDStr = toolStepsCmn.getStateData().getFromNeTid();
		// Throws NumberFormatException if the saved source shelf ID is not an integer.
		int sourceShelfID = Integer.parseInt(toolStepsCmn.getStateData().getFromNeShelfID());
		 
		NetworkReconfigModelI model = controller.getNetworkReconfigModel(sourceTIDStr);
		if (model != null) {

			// RTRV-SHELF Initialize
			TL1Response rtrvShelfResponse = model.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
			// Copies the stored RTRV-SHELF and RTRV-TOPO-OST responses into the in-memory model,
			// where findAllDocEntries and isDocTopologyAvailable read them.
			model.addResponseToModel(rtrvShelfResponse);

			// RTRV-TOPO-OST Initialize
			TL1Response rtrvTopoResponse = model.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
			model.addResponseToModel(rtrvTopoResponse);
		} else {
			controller.showStatusMessage("ERROR: Can not initialize model " + sourceTIDStr);
			// Without a model for the source TID, the current step fails and nothing is loaded.
			controller.currentStepFailure("Please verify Login");
		}
	}
}
