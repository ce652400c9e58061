package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.PhysicalShelfModule;

import java.awt.Color;
import java.awt.Font;

/**
 * The graphics for a warning message, drawn as a text line offset from the module's position.
 */
public class WarningMessageGraphics extends PhysicalShelfModuleGraphics {

	/** The warning message to be displayed */
	private final String statusMessage;

	/**
	 * Creates a new warning message graphics for the module
	 * @param theModule the module this graphics object is associated with
	 * @param left the left location
	 * @param top the top location
	 * @param statusMessage the warning message to display
	 */
	public WarningMessageGraphics(final PhysicalShelfModule theModule, final float left, final float top, final String statusMessage) {
		super(theModule, left, top);
		this.statusMessage = statusMessage;
	}

	@Override
	public void drawAllGraphics(final Graphics2DFacade g2d) {
		g2d.setPaint(Color.DARK_GRAY);
		g2d.setFont(FontCache.get(FontType.ARIAL, Font.PLAIN, 5));
		// The text is drawn at a fixed offset from the module's top-left corner in the same units
		// as the module coordinates, with a fixed font size of 5 regardless of the module's text
		// size.
		g2d.drawString("Mode :" + statusMessage, getX() + 4200, getY() + 2000);
	}

}
