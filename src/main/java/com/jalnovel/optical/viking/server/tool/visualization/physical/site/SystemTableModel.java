/*
 * Shows parameter/value rows for one shelf, taken from a NodeInfoGeneralSystemModel stored
 * together with that shelf's MemberShelf. addSystemInfo fills a map keyed by the GMID's
 * subcomponent id string, setCurrentShelfGMID picks the entry, and refresh asks that entry's
 * system model for the shelf's parameter values. A missing GMID, map entry or system model leaves
 * the table empty.
 */
package com.jalnovel.optical.viking.server.tool.visualization.physical.site;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.common.widgets.table.ParameterValue;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VisualizationCommonTableModel;
import com.jalnovel.optical.viking.common.tool.visualization.Pair;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.common.tool.visualization.physical.site.SiteEquipmentViewResourceAdapter;
import com.jalnovel.optical.viking.infoscreen.information.NodeInfoGeneralSystemModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table model listing the system parameters of the currently selected shelf. 
 */
public class SystemTableModel
    extends VisualizationCommonTableModel<ParameterValue>
    implements SiteEquipmentViewResourceAdapter, VikingVisualizationResource {

    /**
     * Returned by getRowCount only while rows is null, as after dispose.
     */
    private int ROW_COUNT = 0;
    private static final int PARAM_IDX = 0;
    private static final int VALUE_IDX = 1;
    /**
     * One pair per key string: adding again under an equal key replaces the pair, and
     * clearMemberShelfMap empties the whole map.
     */
    private final Map<String,Pair<MemberShelf,NodeInfoGeneralSystemModel>> systemInfoMap =
        new HashMap<String, Pair<MemberShelf,NodeInfoGeneralSystemModel>>();

    private GenericModuleId currentShelfGMID = null;
    

    public SystemTableModel() {
        super();
        initTableModel();
    }

    /**
     * Should always be called from the constructor. 
     */
    protected void initTableModel() {
        // Headers come from the bundle, and their order must match PARAM_IDX and VALUE_IDX.
        addColumn(vik_vis_bundle.getStringSafely("SITE_EQUIPMENT.PARAMETER"));
        addColumn(vik_vis_bundle.getStringSafely("SITE_EQUIPMENT.VALUE"));
    }

    public void addSystemInfo(GenericModuleId gmid, Pair<MemberShelf,NodeInfoGeneralSystemModel> shelfPair) {
        this.systemInfoMap.put(gmid.getSubComponentIdString(), shelfPair);
    }

    public void clearMemberShelfMap() {
        this.systemInfoMap.clear();
    }
    
    public Object getValue(int row, int column) {
        ParameterValue obj = this.rows.get(row);
        Object returnObject = null;
        // Reads the parameter and value fields of the ParameterValue directly; other columns and
        // null values show as NO_VALUE_STR.
        switch(column) {
        case PARAM_IDX:
            returnObject = obj.parameter;
            break;
        case VALUE_IDX:
            returnObject = obj.value;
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
        List<ParameterValue> objectList = getSystemInfo();
        this.setData(objectList, new Date());
    }

    /**
     * Get a list of {@link ParameterValue}s for the currently set shelf. 
     * @return the parameter values, empty if no shelf or system model is set
     */
    public List<ParameterValue> getSystemInfo()	{
        List<ParameterValue> paramValueList = new ArrayList<ParameterValue>();
        // Both a current GMID and a map entry under its key are needed; otherwise the empty list
        // makes refresh clear the table.
        if(this.currentShelfGMID == null ||
                this.systemInfoMap.get(this.currentShelfGMID.getSubComponentIdString()) == null )	{
            return paramValueList;
        } else {
            Pair<MemberShelf, NodeInfoGeneralSystemModel> shelfPair =
                this.systemInfoMap.get(this.currentShelfGMID.getSubComponentIdString());
            MemberShelf memberShelf = shelfPair.getFirstObject();
            NodeInfoGeneralSystemModel systemModel = shelfPair.getSecondObject();
            // A pair whose system model is null still gives an empty list; otherwise the stored
            // MemberShelf is passed to the system model to get its parameters.
            if(systemModel != null) {
                paramValueList = VisualizationUtils.cleanListOfNulls(
                        systemModel.getSystemParameterValues(memberShelf), true);
            }
        }
        return paramValueList;
    }
}
