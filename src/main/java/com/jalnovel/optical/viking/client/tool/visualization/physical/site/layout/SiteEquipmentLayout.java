/*
 * Positions the child modules of a site on a fixed-size grid of cells anchored at an offset from
 * the parent's coordinate. apply delegates to layoutSiteWithBayConfig and turns any
 * RuntimeException into a logged OPERATION_FAILED status. Each layout pass builds a new
 * GridManager in a shared field and walks the children in list order, giving each the location of
 * the current cell. Only children whose first id segment names the bay module class move the
 * cursor forward.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.site.layout;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.data.ZuiStatus;
import com.sellara.optical.viking.visualization.zui.lib.AbstractLayoutManager;
import com.sellara.optical.viking.visualization.zui.lib.Cell;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.GridManager;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.PhysicalUtilities;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.SiteEquipmentApplication;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.List;

/**
 * Layout manager that places the bays of a site on a grid.
 */
public class SiteEquipmentLayout extends AbstractLayoutManager {

    public static final int BASE_CELL_HEIGHT = 70;
    public static final int MAX_ROWS = 36;
    public static final int MAX_COLS = 36;
    public static final int BASE_CELL_WIDTH = 40;
    public static final int X_OFFSET = 33225;
    public static final int Y_OFFSET = 114800;

    private final int cellWidth;
    private final int cellHeight;

    private GridManager gridManager = null;

    /**
     * Without a view type, cells keep the base size of 40 by 70.
     */
    public SiteEquipmentLayout() {
        super();
        cellWidth = BASE_CELL_WIDTH;
        cellHeight = BASE_CELL_HEIGHT;
    }

    public SiteEquipmentLayout(ViewType vt, Viking product) {
        super();
        // Cell size is divided by the preferred zoom and truncated, so a zoom of 2.0 gives 20 by
        // 35 and a zoom of 3.0 gives 13 by 23.
        if (vt != null && vt.getPreferredZoom() > 0F) {
            cellWidth = (int) (BASE_CELL_WIDTH / vt.getPreferredZoom());
            cellHeight = (int) (BASE_CELL_HEIGHT / vt.getPreferredZoom());
        } else {
            VisualizationLogger.warn("Invalid viewtype used");
            cellWidth = BASE_CELL_WIDTH;
            cellHeight = BASE_CELL_HEIGHT;
        }
    }

    @Override
    public ZuiStatus apply(GenericModuleDelegateI parent, ZuiControllerI zuiController) {
        try {

            // Exceptions thrown by the grid, the controller or the children are caught here
            // instead of reaching the caller.
            return layoutSiteWithBayConfig(parent, zuiController);
        } catch (RuntimeException ex) {
            VisualizationLogger.error(ex);
            return new ZuiStatus(ZuiStatus.StatusType.OPERATION_FAILED);
        }
    }

    /**
     * Places the children of the parent on the grid, called from apply().
     *
     * @param parent
     * @param zuiController
     * @return
     */
    public ZuiStatus layoutSiteWithBayConfig(GenericModuleDelegateI parent, ZuiControllerI zuiController) {
        ViewType vType = new ViewType(SiteEquipmentApplication.class);
        List<GenericModuleId> childrenIds = parent.getChildren(vType);
        int bayCount = 0;
        // With no children, no grid is built and no coordinate changes.
        if (childrenIds.size() == 0) {
            return new ZuiStatus(ZuiStatus.StatusType.OPERATION_FAILED_INVALID_STATE);
        }
        Coordinate parentStartCoordinates = parent.getCoordinate();
        GenericModuleDelegateI bayModule = null;
        Coordinate coordinate;
        Cell newCell;

        // The grid is rebuilt on every pass, so a change in cell size takes effect on the next
        // layout.
        gridManager = new GridManager(SiteEquipmentLayout.MAX_ROWS, SiteEquipmentLayout.MAX_COLS, cellWidth, cellHeight);

        // Offseting the block from the parent coordinate
        gridManager.setGridOffset(parentStartCoordinates.getX() + SiteEquipmentLayout.X_OFFSET, parentStartCoordinates
                .getY()
                + SiteEquipmentLayout.Y_OFFSET);

        // Bays are placed 17 per row; after each full row the next one starts two rows further down
        int currentX = 0;
        int currentY = 0;
        for (GenericModuleId moduleId : childrenIds) {
            bayModule = zuiController.getZuiModuleI().getDelegate(moduleId);
            // The row index comes first, so currentY selects the row and currentX the column.
            newCell = gridManager.getCell(currentY, currentX);
            coordinate = newCell.getLocation();
            bayModule.setCoordinate(coordinate);
            // A child that is not a bay still gets the current cell, but the cursor stays put, so
            // the next child lands on the same cell.
            if (PhysicalUtilities.BAYMODULECLASS.getSimpleName().equals(moduleId.getIdSegment(0))) {
                currentX++;
                bayCount++;
                // The 17th bay fills column 16 of row 0, so the 18th bay goes to row 2, column 0,
                // and row 1 stays empty.
                if (bayCount >= 17) {
                    currentY += 2;
                    currentX = 0;
                    bayCount = 0;
                }
            }
        }
        return new ZuiStatus(ZuiStatus.StatusType.OPERATION_SUCCESSFUL);
    }
}
