/*
 * Turns a database-change event report into updates on the OSRP model and its related node, link,
 * link metrics, line and connection detail models, choosing the target by the report's command
 * code. setProduct must come before setCaller, because setCaller fetches each related model
 * through the product's shelf model. setData must come before update, which reads the stored
 * report. Entities are parsed from the report's first AID and a map of the name-value items in its
 * data line. update does nothing when the caller was not an OsrpModel, when the report came from
 * the same session, or when it has no command code.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineDetailsSncModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinkDetailsSncModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDataChangeInfoI;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

public class OsrpEventDelegate implements ModelEventDelegateI, OsrpConstants {

	/**
	 * Set by setCaller. It stays null when the caller is not an OsrpModel, which makes update
	 * return at once.
	 */
	private OsrpModel  osrpModel;
	private Product product = null;
	private DBCHGEventReport eventReport = null;
	
	private NodesModel nodesModel = null;
	private LinksModel linksModel = null;
	private LinksMetricsModel linksMetricsModel = null;
	private LineModel lineModel = null ;
	private LinkDetailsSncModel linkDetailsSncModel;
	private LineDetailsSncModel lineDetailsSncModel;
	private ControlPlaneFSMModel controlPlaneFSMModel;
	
	
	private VikingShelfModel shelfModel;
	
	/**
	 * The last LinksData built by parseTL1ForLinksMetrics, read back through getLinksData.
	 */
	private LinksData lData;

	/**
	 * Casts the caller and then fetches every related model so that update can use the fields
	 * directly. A failed cast skips the fetches and leaves osrpModel null, and a null product
	 * makes the first fetch throw.
	 */
	public void setCaller(Object caller) {
		try {
			osrpModel = (OsrpModel) caller;
			getNodesModel();
			getLinksModel();
			getLinksMetricsModel();
			getLineModel();
			getLinkDetailsSncModel();
			getLineDetailsSncModel();
			getControlPlaneFSMModel();
		} catch (ClassCastException e) { e.printStackTrace();
			osrpModel = null;
		}
	}

	/**
	 * Fetches the model once from the product's shelf model and caches it. The other model getters
	 * follow the same pattern, and each also refreshes shelfModel except the control plane getter.
	 */
	public NodesModel getNodesModel() {
		if ( nodesModel == null ) {
				shelfModel = (VikingShelfModel) ( (Viking) product).getShelfModel();
				nodesModel = shelfModel.getOsrpNodeModel();
		}
		return nodesModel ;
	}
	
	public LinksModel getLinksModel() {
		if ( linksModel == null ) {
				shelfModel = (VikingShelfModel) ( (Viking) product).getShelfModel();
				linksModel = shelfModel.getLinksModel();
		}
		return linksModel ;
	}
	
	
	public LinksMetricsModel getLinksMetricsModel() {
		if ( linksMetricsModel == null ) {
				shelfModel = (VikingShelfModel) ( (Viking) product).getShelfModel();
				linksMetricsModel = shelfModel.getLinksMetricModel();
		}
		return linksMetricsModel ;
	}
	
	
	public LineModel getLineModel() {
		if ( lineModel == null ) {
				shelfModel = (VikingShelfModel) ( (Viking) product).getShelfModel();
				lineModel = shelfModel.getLineModel();
		}
		return lineModel ;
	}
	
	
	public LinkDetailsSncModel getLinkDetailsSncModel() {
		if ( linkDetailsSncModel == null ) {
				shelfModel = (VikingShelfModel) ( (Viking) product).getShelfModel();
				linkDetailsSncModel = shelfModel.getLinkDetailsSncModel();
		}
		return linkDetailsSncModel ;
	}
	
	
	public LineDetailsSncModel getLineDetailsSncModel() {
		if ( lineDetailsSncModel == null ) {
				shelfModel = (VikingShelfModel) ( (Viking) product).getShelfModel();
				lineDetailsSncModel = shelfModel.getLineDetailsSncModel();
		}
		return lineDetailsSncModel ;
	}
	
	
	public ControlPlaneFSMModel getControlPlaneFSMModel() {
		if ( controlPlaneFSMModel == null ) {
			controlPlaneFSMModel= ( (VikingShelfModel) ( (Viking) product )
					.getShelfModel()).getControlPlaneFSMModel();
		}
		return controlPlaneFSMModel ;
	}
	
   public void setData(AutoEventReport data) {
      eventReport = (DBCHGEventReport) data;
   }

   public void setProduct(Product product) {
      this.product = product;
   }
   

	/**
	 * Builds both a metrics record and a link record from one data row, keeping the link record in
	 * lData so the ED-OSRP-LINK branch can edit both from a single parse.
	 */
	private LinksMetricsData parseTL1ForLinksMetrics(DBCHGEventReport report) {
		TL1Line line = report.getData();
		String[] aids = report.getAids();
		Map<String, String> linkRow = getDataRow(line);

		LinksMetricsData lMetricsData = new LinksMetricsData(aids[0], linkRow, product);
		lData = new LinksData(aids[0], linkRow, product);
		return lMetricsData;

	}
   
	private LinksData getLinksData() {
		return lData;

	}   

	private LinksData parseTL1ForLinks(DBCHGEventReport report) {
		TL1Line line = report.getData();
		String[] aids = report.getAids();
		Map<String, String> linkRow = getDataRow(line);

        LinksData lData = new LinksData(aids[0], linkRow, product);
		return lData;
	}
	
	private LineData parseTL1ForLines(DBCHGEventReport report) {
		TL1Line line = report.getData();
		String[] aids = report.getAids();
		Map<String, String> lineRow = getDataRow( line );

		return new LineData(aids[0], lineRow);
	}

	private boolean isLinksMetricsDataDBchange(TL1Line line) {
		if (null != line && line.getBlockCount() >= 4)
			return (line.getBlock(4).contains("ADVBW"));

		return false;
	}

	/**
	 * Reads the remaining name-value items of the line into a new map; when a key repeats, its
	 * last value is kept.
	 */
	private Map<String, String> getDataRow(TL1Line line) {
		Map<String, String> dataMap = new HashMap<>();

		while (line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			dataMap.put(token.key, token.value);
		}
		return dataMap;
	}	
	

   public void update() {
      if (osrpModel == null)
         return;

      // Reports flagged as coming from the same session are skipped.
      if (eventReport.isSameSession())
         return;

	  String cmdCode = eventReport.getCmdCode();

      if ( cmdCode == null )
         return;

	  cmdCode = cmdCode.trim();
      // Takes the first AID, which the node and line branches use as the entity key.
      String aid = eventReport.getAids()[0];

		if ("ENT-OSRP".equals(cmdCode)) {
			osrpModel.handleRefreshRequest(cmdCode);
		} else if ("ED-OSRP".equals(cmdCode)) {
			osrpModel.handleRefreshRequest(cmdCode);
		} else if ("DLT-OSRP".equals(cmdCode)) {
			// Disable OSRP on the node
			osrpModel.removeDataFromModelData();
			osrpModel.fireModelChanged("DBCHANGE");
		} else if ("ED-OSRP-NODE".equals(cmdCode)) {
			// The control plane type found for this AID is passed along with the node refresh
			// request.
			CPTypeInfo cpTypeInfo = getControlPlaneFSMModel().getCPTypeInfofromAid(aid);
			nodesModel.handleRefreshRequest(cmdCode, aid, cpTypeInfo);
		}
		else if ( "ENT-OSRP-LINK".equals( cmdCode )) {
			LinksData info= parseTL1ForLinks( eventReport );
			// Adds the link with the LOCAL type, then notifies listeners with DBCHANGE.
			linksModel.addLinksData( info,true,"LOCAL");
			    linksModel.fireModelChanged ( "DBCHANGE" ); 
		}
	  else if ("DLT-OSRP-LINK".equals(cmdCode)) {
          LinksData info = parseTL1ForLinks(eventReport);
          // Only the AID of the parsed record is used to remove the link.
          linksModel.removeDataFromModelData(info.getAid());
          linksModel.fireModelChanged("DBCHANGE");
      } else if ("ED-OSRP-LINK".equals(cmdCode)) {
          TL1Line line = eventReport.getData();
          // Parses once into a metrics record and a link record. getLinksData on the next line
          // returns the link record from this parse, so the two lines must stay in this order.
          LinksMetricsData info = parseTL1ForLinksMetrics(eventReport);
          LinksData linksData = getLinksData();
          // When block 4 of the line contains ADVBW, the metrics model is edited and its listeners
          // are notified. If the row also carries HSTATE or CHILDVIRTLINKS, a second link record
          // built from the same row is edited into the links model.
          if (isLinksMetricsDataDBchange(line)) {
              linksMetricsModel.editLinksMetricsData(info);
              linksModel.fireModelChanged(info);

              if (info.getLinkMetricsRow().containsKey("HSTATE")
                      || info.getLinkMetricsRow()
                      .containsKey("CHILDVIRTLINKS")) {

                  LinksData data = new LinksData(info.getAid(), info.getLinkMetricsRow(), product);
                  linksModel.editLinksData(data, "LOCAL");
                  data.setChangetype("DBCHANGE");
                  linksModel.fireModelChanged(data);
              }
          }

          // Runs for every ED-OSRP-LINK report, whether or not the metrics branch ran, so the
          // links model can be edited twice for one report.
          linksModel.editLinksData(linksData, "LOCAL");
          linksData.setChangetype("DBCHANGE");
          linksModel.fireModelChanged(linksData);

      } else if ( "ENT-SNC".equals( cmdCode ) ||
                  "ED-SNC".equals( cmdCode ) ||
                  "DLT-SNC".equals( cmdCode)) {
          SNCData sncData = parseSNC(eventReport);
          // Wraps the parsed connection as a LINK_SNC_DBCHANGE with no error, operation or detail
          // message, while the line detail model is sent a plain change string.
          linkDetailsSncModel.fireModelChanged(new SNCDataChangeInfoI() {
              @Override
              public SNCDataChangeInfoI.ChangeType getChangeTye() {
                  return SNCDataChangeInfoI.ChangeType.LINK_SNC_DBCHANGE;
              }

              @Override
              public SNCData getChangeData() {
                  return sncData;
              }

              @Override
              public OperationError getOperationError() {
                  return null;
              }

              @Override
              public Operation getOperation() {
                  return null;
              }

              @Override
              public Object getDetailedMsg() {
                  return null;
              }
          });
          lineDetailsSncModel.fireModelChanged("LINES_SNC_DBCHANGE");
      } else if( "ENT-OSRP-LINE".equals(cmdCode) ) {
          LineData info = parseTL1ForLines(eventReport);
    	  // The line model refreshes the line by the report's first AID.
    	  lineModel.handleRefreshLineRequest(aid);
      } else if( "ED-OSRP-LINE".equals(cmdCode)|| 
              "RMV-OSRP-LINE".equals(cmdCode) ||
              "RST-OSRP-LINE".equals(cmdCode) ) {
    	  LineData info = parseTL1ForLines(eventReport);
    	  lineModel.handleRefreshLineRequest(aid);
      } else if( "DLT-OSRP-LINE".equals(cmdCode) ) {
          LineData info = parseTL1ForLines(eventReport);
          String lineAid = info.getAid();

          // Removes the line by the AID from the parsed row and also passes the complete line AID.
          lineModel.removeLineData(lineAid, true, info.getCompleteLineAid());
      }else if ("STCHG-OSRPLINE".equals(cmdCode)){
          String lineAid = eventReport.getAids()[0];
          CPTypeInfo cpTypeInfo = getControlPlaneFSMModel().getCPTypeInfofromAid(lineAid);
          // Strips the line verb for this control plane type, plus a hyphen, from the front of the
          // AID: with a verb V and an AID V-7, lineId is 7.
          String lineId = lineAid.substring((LineContants.OSRPLINEVerb.getOSRPLineVerb(cpTypeInfo)+'-').length(),
                  lineAid.length());
          LineData lineData = lineModel.getLineData(lineId, cpTypeInfo);
          String[] paramsToCheck = eventReport.getPositionParams();
          
          // an empty positional block means the state is carried in the key params
          if(paramsToCheck.length == 1 && paramsToCheck[0].isEmpty())
        	  paramsToCheck = eventReport.getKeyParams();
        	  
          // The primary state is set only when exactly one non-empty parameter remains, but the
          // refreshed event is fired either way.
          setPrimaryState(lineData, paramsToCheck);
         lineModel.fireModelRefreshed(lineData);
      }
   }


   
   /**
    * Works like getDataRow, except that a value of a single hyphen is stored as an empty string
    * and LINKTYPE is always set to LOCAL, overwriting any value read from the line.
    */
   private Map<String, String> getLinkMetricsRow(TL1Line line) {
		Map<String, String> linkMetricsMap = new HashMap<>();

		while (line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			if ("-".equals(token.value))
				linkMetricsMap.put(token.key, "");
			else
				linkMetricsMap.put(token.key, token.value);
		}

		linkMetricsMap.put("LINKTYPE", "LOCAL");
		return linkMetricsMap;
	}
   
   
   /**
    * Builds the connection record from the first AID and the line's name-value items.
    */
   private SNCData parseSNC ( DBCHGEventReport report ) {
	   	TL1Line line = report.getData();
	   	String[] aids = report.getAids();
		Map<String, String> sncRow = getDataRow(line);

		return new SNCData(aids[0], sncRow );
   }
   
   
   /**
    * Writes the parameter under pst in the line's row. A null line, a parameter count other than
    * one, or a null or empty parameter leaves the row unchanged.
    */
   private void setPrimaryState(LineData rowData, String[] posParams){
       if(rowData!=null && posParams.length ==1 && posParams[0] !=null && !"".equals(posParams[0]))
            rowData.getLineRow().put( "pst", posParams[0]);
   }   
   
   
}
