/*
 * Routes database-change autonomous events to the OSRP-related models: the OSRP model itself,
 * nodes, links, lines, the two SNC detail models and LAG. setProduct must be called before
 * setCaller, because every lazy getter casts the product to Viking to reach the shelf model, and a
 * null product fails with an exception that setCaller does not catch. setCaller casts the caller
 * to OsrpModel and resolves most sub-models at once, while the LAG model is fetched on the first
 * LAG event. setData stores the report, and update dispatches on its trimmed command code, parsing
 * named TL1 items into LinksData, LineData or LagData where a model needs a row.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.LagModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.LagModelI;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.data.LagData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineDetailsSncModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinkDetailsSncModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

public class OsrpEventDelegate implements ModelEventDelegateI, OsrpConstants {

    /**
     * Set by setCaller; stays null when the caller is not an OsrpModel or a cast fails, and update
     * then does nothing.
     */
    private OsrpModel osrpModel;
    private Product product = null;
    /**
     * Last report passed to setData; update reads it without a null check, so setData must run
     * before update.
     */
    private DBCHGEventReport eventReport = null;
    private NodesModel nodesModel = null;
    private LinksModel linksModel = null;
    private LineModel lineModel = null;

    private LinkDetailsSncModel linkDetailsSncModel;
    private LineDetailsSncModel lineDetailsSncModel;
    private ControlPlaneFSMModel controlPlaneFSMModel;

    /**
     * Shelf model reached through the product; each lazy getter except the FSM one reassigns it.
     */
    private VikingShelfModel shelfModel;
    private LagModelI lagModel = null;

    @Override
    public void setCaller(Object caller) {
        try {
            osrpModel = (OsrpModel) caller;
            // These must be resolved here because update uses the nodesModel, linksModel,
            // lineModel and SNC detail fields directly instead of their getters.
            getNodesModel();
            getLinksModel();
            getLineModel();
            getLinkDetailsSncModel();
            getLineDetailsSncModel();
            getControlPlaneFSMModel();

        } catch (ClassCastException e) {
            e.printStackTrace();
            osrpModel = null;
        }
    }

    /**
     * Lazy getter: resolves from the shelf model only while the field is null, then returns the
     * cached instance.
     */
    public NodesModel getNodesModel() {

        if (nodesModel == null) {
            shelfModel = (VikingShelfModel)((Viking) product).getShelfModel();
            nodesModel = shelfModel.getOsrpNodeModel();
        }
        return nodesModel;
    }

    public LinksModel getLinksModel() {

        if (linksModel == null) {
            shelfModel = (VikingShelfModel)((Viking) product).getShelfModel();
            linksModel = (LinksModel) shelfModel.getLinksModel() ;
        }
        return linksModel;
    }

    public LineModel getLineModel() {

        if (lineModel == null) {
            shelfModel = (VikingShelfModel)((Viking) product).getShelfModel();
            lineModel = (LineModel) shelfModel.getLineModel() ;
        }
        return lineModel;
    }

    /**
     * This method returns LinkDetailsSncModel
     */
    public LinkDetailsSncModel getLinkDetailsSncModel(){
        if(linkDetailsSncModel == null){
            shelfModel = (VikingShelfModel)((Viking) product).getShelfModel();
            linkDetailsSncModel = shelfModel.getLinkDetailsSncModel();
        }
        return linkDetailsSncModel;
    }

    /**
     * This method returns LineDetailsSncModel
     */
    public LineDetailsSncModel getLineDetailsSncModel(){
        if(lineDetailsSncModel == null){
            shelfModel = (VikingShelfModel)((Viking) product).getShelfModel();
            lineDetailsSncModel = shelfModel.getLineDetailsSncModel();
        }
        return lineDetailsSncModel;
    }

    /**
     * Unlike the other getters, it does not store the shelf model in shelfModel.
     */
    public ControlPlaneFSMModel getControlPlaneFSMModel() {
        if (controlPlaneFSMModel == null) {
            controlPlaneFSMModel = ((VikingShelfModel)((Viking) product).getShelfModel()).getControlPlaneFSMModel();
        }
        return controlPlaneFSMModel;
    }

    /**
     * Not called in setCaller, so the LAG model is first resolved when a LAG event arrives.
     */
    public LagModelI getLagModel() {
        if (lagModel == null) {
            shelfModel = (VikingShelfModel)((Viking) product).getShelfModel();
            lagModel = shelfModel.getOsrpLagModel();
        }
        return lagModel;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.jalnovel.common.autonomousevents.ModelEventDelegateI#setData(com.jalnovel
     * .common.autonomousevents.AutoEventReport)
     */
    @Override
    public void setData(AutoEventReport data) {

        // A report that is not a DBCHGEventReport throws ClassCastException here, and nothing in
        // this method catches it.
        eventReport = (DBCHGEventReport) data;

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.jalnovel.common.autonomousevents.ModelEventDelegateI#setProduct(com
     * .jalnovel.tnui.product.Product)
     */
    @Override
    public void setProduct(com.jalnovel.tnui.product.Product product) {

        this.product = product;

    }

    /**
     * Uses only the first AID, so the report must carry at least one, plus every named item of the
     * TL1 line.
     */
    private LinksData parseTL1ForLinks(DBCHGEventReport report) {

        TL1Line line = (TL1Line) report.getData();
        String[] aids = report.getAids();
        Map<String, String> linkRow = getDataRow(line);
        LinksData lData = new LinksData(aids[0], linkRow, product);
        return lData;
    }

    private LineData parseTL1ForLines(DBCHGEventReport report) {
        TL1Line line = (TL1Line) report.getData();
        String[] aids = report.getAids();
        Map<String, String> lineRow = getDataRow(line);
        LineData lData = new LineData(aids[0], lineRow);
        return lData;
    }

    /**
     * Copies each named item into a map; if a key repeats, the later value replaces the earlier
     * one.
     */
    private Map<String, String> getDataRow(TL1Line line) {

        Map<String, String> dataMap = new HashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            dataMap.put(token.key, token.value);
        }
        return dataMap;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.common.autonomousevents.ModelEventDelegateI#update()
     */
    @Override
    public void update() {

        // Without an OSRP model, every event is ignored.
        if (osrpModel == null) {
            return;
        }

        // Events flagged as coming from this same session are dropped.
        if (eventReport.isSameSession())
            return;

        // A report with no command code is ignored; otherwise surrounding spaces are trimmed
        // before matching.
        String cmdCode = eventReport.getCmdCode();
        if (cmdCode == null)
            return;
        cmdCode = cmdCode.trim();
        // Read before dispatch, so every accepted report must have at least one AID, even for
        // commands that do not use it.
        String aid = eventReport.getAids()[0];
        // Entry and edit of the OSRP itself both go through a refresh, while deletion clears the
        // model data and fires DBCHANGE directly.
        if ("ENT-OSRP".equals(cmdCode)) {
            osrpModel.handleRefreshRequest(cmdCode);
        } else if ("ED-OSRP".equals(cmdCode)) {
            osrpModel.handleRefreshRequest(cmdCode);
        } else if ("DLT-OSRP".equals(cmdCode)) {
            osrpModel.removeDataFromModelData();
            osrpModel.fireModelChanged("DBCHANGE");
        } else if ("ED-OSRP-NODE".equals(cmdCode)) {
            // The control-plane type for the node AID is looked up first and passed with the
            // refresh.
            CPTypeInfo cpTypeInfo = getControlPlaneFSMModel().getCPTypeInfofromAid(aid);
            nodesModel.handleRefreshRequest(cmdCode, aid,cpTypeInfo);
        } else if ("ENT-OSRP-LINK".equals(cmdCode)) {
            LinksData info = parseTL1ForLinks(eventReport);
            // Entry and edit use the same add call with true and "LOCAL", then fire DBCHANGE so
            // listeners reload.
            linksModel.addLinksData(info, true, "LOCAL");
            linksModel.fireModelChanged("DBCHANGE");
        } else if ("DLT-OSRP-LINK".equals(cmdCode)) {
            LinksData info = parseTL1ForLinks(eventReport);
            linksModel.removeDataFromModelData(info.getAid());
            linksModel.fireModelChanged("DBCHANGE");
        } else if ("ED-OSRP-LINK".equals(cmdCode)) {
            // Update local model
            LinksData info = parseTL1ForLinks(eventReport);
            linksModel.addLinksData(info, true, "LOCAL");
            linksModel.fireModelChanged("DBCHANGE");
            // If Metrics specific parameters are modified, handle metric params change handling with linkMetrics
            CPTypeInfo cpTypeInfo = getControlPlaneFSMModel().getCPTypeInfofromAid(info.getAid());
            // The metrics handler runs only when the report's key parameters include a
            // link-metrics parameter; other edits stop after the model update.
            if(LinksContants.LinkMetricsSupportedParams.isLinkMetricsParameter(eventReport.getKeyParams())){
            	linksModel.handleLinkMetricsParamChange(info,cpTypeInfo);
            }
        } else if ("ENT-SNC".equals(cmdCode) || "ED-SNC".equals(cmdCode) || "DLT-SNC".equals(cmdCode)) {
            // SNC changes alter no link or line data here; each SNC detail model just fires its
            // own change event.
            linkDetailsSncModel.fireModelChanged("LINKS_SNC_DBCHANGE");
            lineDetailsSncModel.fireModelChanged("LINES_SNC_DBCHANGE");
        } else if ("ENT-OSRP-LINE".equals(cmdCode)) {
            // Refresh the line model for the added OSRPLINE
            parseTL1ForLines(eventReport);
            // The parsed LineData is discarded; the line is refreshed from the report's first AID.
            lineModel.handleRefreshLineRequest(aid);
        } else if ("ED-OSRP-LINE".equals(cmdCode) || "RMV-OSRP-LINE".equals(cmdCode)
                || "RST-OSRP-LINE".equals(cmdCode)) {
            // Update local model

            LineData info = parseTL1ForLines(eventReport);
            // The returned AID is unused; the refresh below uses the aid read earlier.
            info.getAid();

            lineModel.handleRefreshLineRequest(aid);
        } else if ("DLT-OSRP-LINE".equals(cmdCode)) {
            LineData info = parseTL1ForLines(eventReport);
            String lineAid = info.getAid();
            // Deletion uses both the short AID and the complete line AID from the parsed row.
            lineModel.removeLineData(lineAid, true, info.getCompleteLineAid());
        } else if ("STCHG-OSRPLINE".equals(cmdCode)) {
            String lineAid = eventReport.getAids()[0];
            CPTypeInfo cpTypeInfo = getControlPlaneFSMModel().getCPTypeInfofromAid(lineAid);
            // Strips the verb for this control-plane type plus a hyphen from the start of the AID;
            // with a verb V, the AID "V-5" gives the line ID "5".
            String lineId = lineAid.substring((LineContants.OSRPLINEVerb.getOSRPLineVerb(cpTypeInfo)+'-').length(), lineAid.length());

            LineData lineData = lineModel.getLineData(lineId,cpTypeInfo);
            String [] paramsToCheck = eventReport.getPositionParams() ;

            // When the position parameters are a single empty string, the key parameters are
            // checked instead.
            if(paramsToCheck.length == 1 && paramsToCheck[0].isEmpty()){
                paramsToCheck = eventReport.getKeyParams();
            }

            // The primary state is written into the cached row in place before the refresh event
            // is fired for it.
            setPrimaryState(lineData, paramsToCheck);
            lineModel.fireModelRefreshed(lineData);
        }


        // LAG commands are matched in a second chain after the first; the codes differ from all
        // codes above, so an event triggers at most one branch.
        if ("ENT-LAG-OSRP".equals(cmdCode)) {
            LagData info = parseTL1ForLag(eventReport);
            ((LagModel) getLagModel()).handleDBChangeforAdd(info);
        } else if ("DLT-LAG-OSRP".equals(cmdCode)) {
            LagData info = parseTL1ForLag(eventReport);
            ((LagModel) getLagModel()).handleDBChangeforDelete(info);
        }  else if ("ED-LAG-OSRP".equals(cmdCode)) {
            LagData info = parseTL1ForLag(eventReport);
            ((LagModel) getLagModel()).handleDBChangeforEdit(info);
        }

    }


    /***
     * This method sets the primary state into the line row data.
     * @param rowData
     * @param posParams
     */
    private void setPrimaryState(LineData rowData,String []  posParams){

        // Stores a primary state only when exactly one non-empty parameter is present: ["X"]
        // writes "X" under "pst", while [""] or ["A","B"] change nothing.
        if(rowData != null && posParams.length==1 && posParams[0] != null && !"".equals(posParams[0])){
            rowData.getLineRow().put("pst", posParams[0]);
        }
    }

    /**
     * Reads the five LAG fields by name; the row is not copied into a map as it is for links and
     * lines.
     */
    private LagData parseTL1ForLag(DBCHGEventReport report) {
    	TL1Line line = (TL1Line) report.getData();
    	String[] aids = report.getAids();

    	LagData lagData = new LagData(aids[0],
                line.getNamedItemValue("LABEL"),
                line.getNamedItemValue("HSTATE"),
                line.getNamedItemValue("SNC"),
                line.getNamedItemValue("ACTIVE"),
                line.getNamedItemValue("RSRVD"));

    	return lagData;
    }
}
