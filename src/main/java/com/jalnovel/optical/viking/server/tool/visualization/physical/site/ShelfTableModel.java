/*
 * Shows name/value rows describing one member shelf, picked by GenericModuleId from a map that
 * callers fill. Callers register shelves with addMemberShelf, keyed by the GMID's subcomponent id
 * string, choose one with setCurrentShelfGMID and call refresh. refresh rebuilds the rows from
 * that shelf's numbers and properties, and with no current GMID or no matching entry the table
 * becomes empty.
 */
package com.jalnovel.optical.viking.server.tool.visualization.physical.site;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VisualizationCommonTableModel;
import com.jalnovel.optical.viking.common.tool.visualization.Pair;
import com.jalnovel.optical.viking.common.tool.visualization.physical.site.SiteEquipmentViewResourceAdapter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table model listing the details of the currently selected member shelf. 
 */
public class ShelfTableModel
    extends VisualizationCommonTableModel<Pair<Object, Object>>
    implements SiteEquipmentViewResourceAdapter {

    /**
     * Returned by getRowCount only while rows is null, as after dispose.
     */
    private int ROW_COUNT = 0;
    private final int NAME_IDX = 0;
    private final int VALUE_IDX = 1;
    /**
     * Keyed by subcomponent id string, so GMIDs with equal strings share one entry and a later
     * addMemberShelf replaces the earlier shelf.
     */
    private final Map<String,MemberShelf> memberShelfMap = new HashMap<String, MemberShelf>();
    private GenericModuleId currentShelfGMID = null;
    

    public ShelfTableModel() {
        super();
        initTableModel();
    }

    /**
     * Should always be called from the constructor. 
     */
    protected void initTableModel() {
        // Fixed header text, whose order must match NAME_IDX and VALUE_IDX.
        addColumn("Name");
        addColumn("Value");
    }

    public void addMemberShelf(GenericModuleId gmid, MemberShelf shelf) {
        this.memberShelfMap.put(gmid.getSubComponentIdString(), shelf);
    }

    public void clearMemberShelfMap() {
        this.memberShelfMap.clear();
    }

    public Object getValue(int row, int column) {
        Pair<Object, Object> obj = this.rows.get(row);
        Object returnObject = null;
        // Column 0 gives the pair's first object and column 1 its second; any other column, and
        // any null value, shows as NO_VALUE_STR.
        switch(column) {
        case NAME_IDX:
            returnObject = obj.getFirstObject();
            break;
        case VALUE_IDX:
            returnObject = obj.getSecondObject();
            break;
        default:
            break;
        }
        if(returnObject == null) {
            returnObject = NO_VALUE_STR;
        }
        return returnObject;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        // When rows is null, ROW_COUNT (0) is reported so the table shows no rows.
        if(this.rows != null) {
            return this.rows.size();
        }
        return ROW_COUNT;
    }

    /**
     * Remove current set of rows. *does not remove headers*
     */
    public void cleanUp() {
        if(this.rows != null) {
            this.rows.clear();
        }
    }

    public void dispose() {
        // After this, cleanUp does nothing and getRowCount returns 0.
        this.rows = null;
    }

    /**
     * @param currentShelfGMID the currentShelfGMID to set
     */
    public void setCurrentShelfGMID(GenericModuleId currentShelfGMID) {
        this.currentShelfGMID = currentShelfGMID;
    }

    public void refresh() {
        List<Pair<Object,Object>> objectList = getMemberShelfInfo();
        this.setData(objectList, new Date());
    }

    public List<Pair<Object, Object>> getMemberShelfInfo()	{
        List<Pair<Object,Object>> memberShelfInfoList = new ArrayList<Pair<Object,Object>>();
        // Both a current GMID and a map entry under its key are needed; otherwise the empty list
        // makes refresh clear the table.
        if(this.currentShelfGMID == null || this.memberShelfMap.get(this.currentShelfGMID.getSubComponentIdString()) == null )	{
            return memberShelfInfoList;
        }
        else
        {
            MemberShelf memberShelf = this.memberShelfMap.get(this.currentShelfGMID.getSubComponentIdString());
            Pair<Object, Object> shelfNumberObject = new Pair<Object, Object>("Logical Shelf number",memberShelf.getShelfNumber());
            Pair<Object, Object> phyShelfObject = new Pair<Object, Object>("Shelf number",memberShelf.getPhysicalShelf());
            Pair<Object, Object> bayNumberObject = new Pair<Object, Object>("Bay number",memberShelf.getBayId());
            Pair<Object, Object> subnetNameObject = new Pair<Object, Object>("Subnet name",memberShelf.getPropertyString("SUBNETNAME"));
            Pair<Object, Object> FICObject = new Pair<Object, Object>("Frame identification code",memberShelf.getPropertyString("FIC"));
            Pair<Object, Object> siteIdObject = new Pair<Object, Object>("Site Id",memberShelf.getPropertyString("SITEID"));
            Pair<Object, Object> siteNameObject = new Pair<Object, Object>("Site Name", memberShelf.getPropertyString("SITENAME"));
            // The display order differs from the build order: logical shelf, site id, site name,
            // physical shelf, bay, subnet name, FIC.
            memberShelfInfoList.add(shelfNumberObject);
            memberShelfInfoList.add(siteIdObject);
            memberShelfInfoList.add(siteNameObject);
            memberShelfInfoList.add(phyShelfObject);
            memberShelfInfoList.add(bayNumberObject);
            memberShelfInfoList.add(subnetNameObject);
            memberShelfInfoList.add(FICObject);
        }
        return memberShelfInfoList;
    }
}
