/*
 * Sends RTRV-PWR for AID ALL and turns each reply line into zone or feed power maps for the shared
 * model. parse skips comment lines and classifies each remaining line by its AID prefix: SHELF,
 * PWRZONE or PWRFEED. It copies the line's name/value items into a sub-map and pushes the result
 * to the model under the line's shelf. After cancel() is called, error, flow-control and timeout
 * handling is silently dropped instead of going to the superclass.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.GeneralTL1Command;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;

class TL1RtrvPower extends GeneralTL1Command {

	private NodeInfoGeneralSystemModel model;
        /**
         * Set only by cancel(); each of the three overridden handlers returns early while it is
         * true.
         */
        private boolean cancelled = false;
		private int shelf;

	TL1RtrvPower(Viking aSession,NodeInfoGeneralSystemModel aModel) {
		 super("RTRV-PWR",aSession);
                setAID("ALL");
		 model = aModel;
	}
	TL1RtrvPower(Viking aSession,NodeInfoGeneralSystemModel aModel,int shelfId) {
		 super("RTRV-PWR",aSession);
		 shelf = shelfId;
                setAID("ALL");
		 model = aModel;
	}
protected void parse() {
    TL1Line line;
    try {
    	String shelfpowerAid = "";
    	String zonepowerAid = "";
    	String feedpowerAid = "";
    	String TYPE = "";
    	String ZONE = "-";
    	String FEED = "-";
    	String slot = "";
    	HashMap<String,HashMap> zonepowerMap = null;
    	HashMap<String,HashMap> feedpowerMap = null;
    	HashMap<String,String> zonepowersubMap = null;
    	HashMap<String,String> feedpowersubMap = null;
    	
    	while (parsedReplies.hasMoreElements())
   	    {
    		 zonepowerMap = new HashMap<String, HashMap>();
    		 feedpowerMap = new HashMap<String, HashMap>();
    		 zonepowersubMap = new HashMap<String, String>();
    		 feedpowersubMap = new HashMap<String, String>();
    		 
    		 line = parsedReplies.nextElement();

            if (line.isCommentLine())
            {
                continue;
            } 
            // Shelf-level lines are stored under zone key "0" with ZONE "-", so they share the
            // zone map with real zones.
            if(line.getAID().startsWith("SHELF")){
            	shelfpowerAid = line.getAID();
            	TYPE = "SHELF";
            	zonepowerAid = "0";
            	//found the shelf related data,lets put ZONE to -
            	zonepowersubMap.put("ZONE", "-");
            	zonepowersubMap.put("TYPE", TYPE);
            } else if(line.getAID().startsWith("PWRZONE")){
            	
            	// For an AID such as PWRZONE-1-2, this gives shelf "SHELF-1" and zone key "2".
            	shelfpowerAid = "SHELF-"+line.getAID().split("-")[1];
            	ZONE = line.getAID().split("-")[2];
            	zonepowerAid = line.getAID().split("-")[2];
            	TYPE = "ZONE";
            	zonepowersubMap.put("ZONE", ZONE);
            	zonepowersubMap.put("TYPE", TYPE);
            } else if(line.getAID().startsWith("PWRFEED")){
            	
            	shelfpowerAid = "SHELF-"+line.getAID().split("-")[1];
            	FEED = line.getAID().split("-")[3];
            	feedpowerAid = line.getAID().split("-")[3];
            	slot = line.getAID().split("-")[2];
            	TYPE = "FEED";
            	feedpowersubMap.put("SLOT", slot);
            	feedpowersubMap.put("FEED", FEED);
            	feedpowersubMap.put("TYPE", TYPE);
            }
          
            while (line.hasMoreNameItems())
            {
               com.jalnovel.tnui.util.TL1Token token = line.getNextNameItem();

            	 
            	// Routing uses the raw line data rather than the AID, so the items land in the
            	// sub-map chosen by the same prefixes.
            	if(line.getLineData().startsWith("PWRZONE") || line.getLineData().startsWith("SHELF")){
            		zonepowersubMap.put(token.key, token.value);
            	}else if(line.getLineData().startsWith("PWRFEED")){
            		feedpowersubMap.put(token.key, token.value); 
            	}
            }
          // The AID variables carry over between replies, so a non-empty AID alone does not mean
          // this line filled the map; the size check keeps empty sub-maps out.
          if(!zonepowerAid.isEmpty()){
        	  if(zonepowersubMap.size()==0){
            	  
              }else{
            	  zonepowerMap.put(zonepowerAid, zonepowersubMap);
              }
              }
          if(!feedpowerAid.isEmpty()){
        	  if(feedpowersubMap.size()==0){
            	  
              }else{
            	  feedpowerMap.put(slot+"-"+feedpowerAid,feedpowersubMap);
              }
              }
              	// Each reply gets fresh maps, so every call passes at most one entry per shelf.
              	model.setZonePowerData(shelfpowerAid,zonepowerMap);
              	model.setFeedPowerData(shelfpowerAid,feedpowerMap);
                 
    	    }
    } catch (RuntimeException e) {
        e.printStackTrace();

    }
  
        
    }



@Override
protected void handleError(String error)
{
    if (cancelled)
        return;

    super.handleError(error);
}

@Override
protected void flowControlled()
{
    if (cancelled)
        return;

    super.flowControlled();
}

@Override
protected void handleTimeOut()
{
    if (cancelled)
        return;

    super.handleTimeOut();
}

/**
 * Only stops error and timeout reporting; replies still reach parse.
 */
void cancel()
{
    cancelled = true;
}
}
