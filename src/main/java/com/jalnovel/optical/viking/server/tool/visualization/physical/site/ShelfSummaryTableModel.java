/*
 * Lists each available member shelf of the product as a four-column row (TID, shelf label, primary
 * state, secondary state) and maps selections back to row indexes. setCurrentProduct records the
 * product, its bay ID support and the login shelf's numeric site id, and setCurrentTID supplies
 * the first column. refresh then reads the member shelf model and stores one
 * ShelfSummaryInfoObject per available shelf, each with a GenericModuleId built from bay, site id,
 * TID and shelf numbers. getRowNumberForShelfNumber and getRowNumberForGenericModuleId search
 * those stored rows by shelf number or by GMID subcomponent string.
 */
package com.jalnovel.optical.viking.server.tool.visualization.physical.site;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.PhysicalUtilities;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VisualizationCommonTableModel;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.common.tool.visualization.physical.site.SiteEquipmentViewResourceAdapter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;

/**
 * Table model for the shelf summary panel. 
 */
public class ShelfSummaryTableModel
    extends VisualizationCommonTableModel<ShelfSummaryInfoObject>
    implements SiteEquipmentViewResourceAdapter {

    private static final long serialVersionUID = 1L;
    private Viking product = null;
    /**
     * Written into the first column of every row and into every row's GenericModuleId, so it
     * should be set before refresh.
     */
    private String currentTID = null;
    /**
     * Captured in setCurrentProduct; it decides how getRowNumberForShelfNumber reads the shelf
     * number back out of the shelf column.
     */
    private boolean bayIdSupport = false;
    private final static String SHELF = "SHELF-";
    /**
     * Site id used for shelves whose own SITEID is not numeric; empty when no login shelf is found
     * or its SITEID is not numeric.
     */
    private String loginSiteIdString = "";
    /**
     * Column 1 holds the shelf label; without bay support, token 1 of that label split on spaces
     * is parsed as the shelf number.
     */
    private final static int SHELF_COLUMN_INDEX = 1;
    private final static int SHELF_NUMBER_IN_STRING = 1;

    
    /**
     * Default constructor.
     */
    public ShelfSummaryTableModel() {
        initTableModel();
    }

    /**
     * Initialize the table model. 
     */
    protected void initTableModel() {
        // Each header is added only when its bundle text is non-blank.
        String ne = siteBundle.getStringSafely("Shelfsummary.table.column.NETWORK_ELEMENT");
        if(ne != null && !ne.trim().equals("")) {
            addColumn(ne);
        }
        String unit = siteBundle.getStringSafely("Shelfsummary.table.column.UNIT");
        if(unit != null && !unit.trim().equals("")) {
            addColumn(unit);
        }
        String state = siteBundle.getStringSafely("Shelfsummary.table.column.STATE");
        if(state != null && !state.trim().equals("")) {
            addColumn(state);
        }
        String secState = siteBundle.getStringSafely("Shelfsummary.table.column.SEC_STATE");
        
        if(secState != null && !secState.trim().equals("")) {
            addColumn(secState);
        }
    }

    /**
     * Set this model's product and set it's bayID support and site id string (if applicable). 
     * @param product
     */
    public void setCurrentProduct(Viking product) {
        this.product = product;
        if(this.product != null) {
            // The bay flag is only updated for a non-null product, while the login site id string
            // is recomputed either way.
            this.bayIdSupport = this.product.isBayIDSupported();
        }
        this.loginSiteIdString = getLoginSiteIdString(product);
    }

    private String getBayShelfInfo(MemberShelf shelf)
    {
        // The label is "SHELF-" followed by the display id, which depends on whether the product
        // supports bay IDs; product must be non-null here.
        return SHELF + PhysicalUtilities.getShelfDisplayId(shelf , this.product.isBayIDSupported());
    }

    private String getLoginSiteIdString(Viking product)	{
        MemberShelf loginShelf = VisualizationUtils.getLoginShelf(product);
        if(loginShelf == null)	{
            VisualizationLogger.error("Login Shelf cannot be null");
            return "";
        }
        // With an empty default, a non-numeric login SITEID yields an empty string.
        return getSiteIdString(loginShelf, "");
    }

    /**
     * Set the current TID for this model.
     * 
     * @param tid
     */
    public void setCurrentTID(String tid) {
        this.currentTID = tid;	
    }

    /**
     * @return the value of the given cell, or NO_VALUE_STR if it is empty.
     */
    public Object getValue(int row, int column) {
        Object returnValue = null;
        // A null info object, a null row list or a blank value all show as NO_VALUE_STR instead of
        // an empty cell.
        ShelfSummaryInfoObject infoObject = this.rows.get(row);
        if(infoObject != null && infoObject.getRowList() != null) {
            returnValue = infoObject.getRowList().get(column);
        }
        if(returnValue == null || returnValue.toString().trim().equals("")) {
            returnValue = NO_VALUE_STR;
        }
        return returnValue;
    }
    
    /**
     * Repopulate this model. 
     */
    public void refresh() {
        List<ShelfSummaryInfoObject> objectList = getShelfData();
        setData(objectList, new Date());
    }

    /**
     * @return List of ShelfSummaryInfoObjects
     */
    private List<ShelfSummaryInfoObject> getShelfData() {
        List<ShelfSummaryInfoObject> returnList = new ArrayList<ShelfSummaryInfoObject>();
        // A null member shelf model logs a warning and yields no rows. Otherwise shelves come in
        // the SortedSet's order and unavailable ones are skipped, so a row index need not equal a
        // shelf number.
        MemberShelfModel memberModel = VisualizationUtils.getMemberShelfModel(this.product);
        if(memberModel == null) {
            VisualizationLogger.warn("Member model is null nothing done");
            return returnList;
        }
        SortedSet<MemberShelf> shelves = memberModel.getData();
        for(MemberShelf shelf : shelves) {
            if(shelf.isAvailable()) {
                List<String> row = new ArrayList<String>();
                // Values are added in header order: TID, shelf label, PST, SST.
                row.add(this.currentTID);
                row.add(getBayShelfInfo(shelf));
                row.add(shelf.getPropertyString("PST"));
                row.add(shelf.getPropertyString("SST"));
                ShelfSummaryInfoObject infoObject = new ShelfSummaryInfoObject(row, createGenericModuleId(shelf,this.currentTID));
                returnList.add(infoObject);
            }
        }
        return returnList;
    }

    private GenericModuleId createGenericModuleId(MemberShelf memberShelf,String currentTid)	{
        // The site id is the shelf's own SITEID when numeric and otherwise the login shelf's; the
        // logical shelf number is passed as a decimal string.
        return PhysicalUtilities.getGMIdForShelf(memberShelf.getBayId(), 
                getSiteIdString(memberShelf, this.loginSiteIdString),currentTid,Integer.toString(memberShelf.getShelfNumber()),memberShelf.getPhysicalShelf());
    }

    private String getSiteIdString(MemberShelf memberShelf, String defaultString)	{
        String localSiteIdString = defaultString;
        if(memberShelf == null)	{
            return localSiteIdString;
        }
        try	{
            // parseInt only checks the text and its result is discarded: SITEID "12" is returned
            // as "12", while "A1" or null throws NumberFormatException and the default is
            // returned.
            localSiteIdString = memberShelf.getPropertyString("SITEID");
            Integer.parseInt(localSiteIdString);
        }
        catch(NumberFormatException ex)	{
            localSiteIdString = defaultString;
        }
        return localSiteIdString;
    }

    /**
     * Get the row number (as a zero based int) of the row containing the supplied shelf number. 
     * @param shelfId
     * @return The row number of the row containing the supplied shelf or -1 if no row is found.
     */
    public int getRowNumberForShelfNumber(int shelfId) {
        // The index counts each row visited in the list cleanListOfNulls returns, and -1 means no
        // row matched.
        int rowNumber = 0;
        List<ShelfSummaryInfoObject> cleanedRows = VisualizationUtils.cleanListOfNulls(this.rows, false);
        for(ShelfSummaryInfoObject currentInfoObject : cleanedRows) {
            List<String> row = currentInfoObject.getRowList();
            int shelfNumberFromTable;
            if(this.bayIdSupport)	{
                String bayShelf = row.get(SHELF_COLUMN_INDEX);
                // With bay support, the product maps the whole shelf label to a logical shelf
                // number.
                shelfNumberFromTable = new Integer(this.product.getLogicalShelf(bayShelf));
            }
            else
                shelfNumberFromTable = new Integer(row.get(SHELF_COLUMN_INDEX).split(" ")[SHELF_NUMBER_IN_STRING]);	
            // Without bay support, the label is split on spaces and its second token parsed, so a
            // label of the form "A 3" gives shelf 3.
            if(shelfNumberFromTable == shelfId) {
                return rowNumber;
            }
            rowNumber++;
        }	
        return -1;
    }

    public int getRowNumberForGenericModuleId(GenericModuleId gmId)	{
        int rowNumber = 0;
        List<ShelfSummaryInfoObject> cleanedRows = VisualizationUtils.cleanListOfNulls(this.rows, false);
        for(ShelfSummaryInfoObject currentInfoObject : cleanedRows) {
            GenericModuleId currentId = currentInfoObject.getShelfModuleId();
            // Rows match on the subcomponent id string alone, the same key the shelf and system
            // table models use for their maps.
            if(currentId.getSubComponentIdString().equals(gmId.getSubComponentIdString())) {
                return rowNumber;
            }
            rowNumber++;
        }	
        return -1;
    }
}
