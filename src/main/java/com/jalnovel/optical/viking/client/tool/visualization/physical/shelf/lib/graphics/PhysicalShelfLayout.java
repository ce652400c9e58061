package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.data.ZuiStatus;
import com.sellara.optical.viking.visualization.zui.lib.AbstractLayoutManager;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;

import java.util.List;

/**
 * Layout for physical shelf layouts.<br>
 * It will position all modules relative to the current parent position, keeping the same relative position (left,top corner) of the parent module.<br>
 * This class assumes the id list of cards is pre rendered correctly and only shifts the children by the parent's movement.
 */
@SuppressWarnings("serial")
public class PhysicalShelfLayout extends AbstractLayoutManager {

	/**
	 * The last coordinates of the parent this layout was applied to
	 */
	private final Coordinate lastParentCoordinate;

	// the amount to shift the card's position in order to center the graphics
	public static final int SCALED_GRAPHICS_X_OFFSET = -225;
	public static final int SCALED_GRAPHICS_Y_OFFSET = 1775;

	/**
	 * Creates a new physical shelf layout manager
	 * @param lastCoordinate the parent's coordinates for which this layout will be applied
	 * @param supportsBayId whether bay ids are supported (currently unused)
	 */
	public PhysicalShelfLayout(Coordinate lastCoordinate, boolean supportsBayId) {
		// The parent coordinate is copied, so later setX/setY calls on this field never move the
		// caller's coordinate object.
		lastParentCoordinate = new Coordinate(lastCoordinate);
	}

	@Override
	public ZuiStatus apply(GenericModuleDelegateI parentModuleDelegate, ZuiControllerI zuiController) {
		// Only x and y are compared and shifted; any other component of the parent coordinate is
		// ignored.
		final Coordinate currentParentCoordinate = parentModuleDelegate.getCoordinate();
		// copy only the x and y of the parent coordinate for the comparison
		final Coordinate currentP = new Coordinate(currentParentCoordinate.getX(), currentParentCoordinate.getY());
		// Children are moved only when the parent actually moved, so repeated applies at the same
		// position leave them where they are.
		if (!lastParentCoordinate.equals(currentP)) {
			// The offset is the parent's movement since the last apply, e.g. from (100,200) to
			// (150,180) gives (50,-20).
			final Coordinate offsetCoordinate = new Coordinate(currentP.getX() - lastParentCoordinate.getX(),
					currentP.getY() - lastParentCoordinate.getY());
			// shift every child by the same offset the parent moved
			final List<GenericModuleId> listOfChildren = parentModuleDelegate.getChildren();
			// Null child ids are dropped before the lookup, so a gap in the child list is skipped
			// rather than looked up.
			final List<GenericModuleId> cleanIdList = VisualizationUtils.cleanListOfNulls(listOfChildren, true);
			for (final GenericModuleId currentChildId : cleanIdList) {
				final GenericModuleDelegateI currentModuleDelegate = zuiController.getZuiModuleI().getDelegate(currentChildId);
				final Coordinate originalCoordinate = currentModuleDelegate.getCoordinate();
				final Coordinate newCoordinate = new Coordinate(originalCoordinate.getX() + offsetCoordinate.getX(),
						originalCoordinate.getY() + offsetCoordinate.getY());
				// Each child keeps its position relative to the parent's top-left corner, because
				// all children get the same offset.
				currentModuleDelegate.setCoordinate(newCoordinate);
			}
			// The stored coordinate is updated only after the children move, so the next apply
			// measures movement from this position.
			lastParentCoordinate.setX(currentP.getX());
			lastParentCoordinate.setY(currentP.getY());
		}
		return new ZuiStatus(ZuiStatus.StatusType.OPERATION_SUCCESSFUL);
	}
}
