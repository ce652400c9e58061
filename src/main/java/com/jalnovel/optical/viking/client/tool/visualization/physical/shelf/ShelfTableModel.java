/*
 * Lists shelf details as name and value rows built from the current SLG model. Only GenericDetails
 * entries become rows; other entries are skipped.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.slg.model.GenericDetails;
import com.sellara.optical.viking.visualization.slg.model.NEDetailsData;

import java.util.ArrayList;
import java.util.List;

public class ShelfTableModel extends BasePhysicalTableModel<TableInfoObject> {
    private static final long serialVersionUID = 1L;
    public final static int NAME_IDX = 0;
    public final static int VALUE_IDX = 1;
    public final static int LOCAL_COLUMNS = 2;
    
    /**
     * Both labels are looked up once, when the class loads.
     */
    private static final String SHELF_LABEL = vik_vis_bundle.getStringSafely("Shelf.table.SHELF_LABEL");
    private static final String LOGICAL_SHELF_LABEL = vik_vis_bundle.getStringSafely("Shelf.table.LOGICAL_SHELF_LABEL");
    

    public ShelfTableModel() {
        // The superclass is given the column count of two, and initTableModel then names the
        // columns in index order.
        super(LOCAL_COLUMNS);
        initTableModel();

    }
    
    protected int initTableModel() {
        addColumn(vik_vis_bundle.getStringSafely("Shelf.table.column.NAME"));
        addColumn(vik_vis_bundle.getStringSafely("Shelf.table.column.VALUE"));
        return LOCAL_COLUMNS;
    }
    
    @Override
    protected List<TableInfoObject> createRowList() {
        // currentSlgModel is inherited and must be set before rows are built.
        NEDetailsData detailsData = currentSlgModel.getShelfDetails();
        // Capacity covers every entry, including those skipped below.
        List<TableInfoObject> rowList = new ArrayList<TableInfoObject>(detailsData.getData().size());
        
        for (Object detailsObject : detailsData.getData()) {
            if (detailsObject instanceof GenericDetails) {
                GenericDetails gd= (GenericDetails)detailsObject;
                String parameterLabel = gd.getLabel();
                // A detail whose label equals the shelf label is shown with the logical shelf
                // label instead; its value is left unchanged.
                if (SHELF_LABEL.equals(parameterLabel)) {
                    parameterLabel = LOGICAL_SHELF_LABEL;
                }
                
                TableInfoObject infoObject = new TableInfoObject(new String[] {parameterLabel,  gd.getValue()});
                rowList.add(infoObject);
            }
        }
        
        return rowList;
    }
}
