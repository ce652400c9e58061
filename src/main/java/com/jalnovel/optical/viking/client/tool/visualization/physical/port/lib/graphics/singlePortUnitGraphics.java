package com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.GraphicsManager;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.TextObject;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Graphics for a single port unit in a front-panel service port view.
 * */
public class singlePortUnitGraphics extends PhysicalPortGraphics implements
		VikingVisualizationResource {
	/** Default graphics dimensions. */
	public static final float DEFAULT_WIDTH = 15f;
	public static final float DEFAULT_HEIGHT = 160f;
	public static Color PORT_GRAPHICS_COLOR = new Color(240, 240, 240);
	private final Color portGraphicsColor;

	/**
	 * Constructor for unit graphics. Applies default values to the unit based
	 * on constants defined in this file.
	 * 
	 * @param type
	 *            the type of view (REAR/FRONT).
	 * @param external
	 *            external Graphics representation.
	 * @param slotLabel
	 *            Label for unit.
	 * @param rotation
	 *            Rotation angle of the label.
	 * @param AlarmColor
	 *            Color used for the port graphics.
	 */
	public singlePortUnitGraphics(ViewType type, boolean external,
			String slotLabel, Rotation rotation, Color AlarmColor) {
		// Uses the same fixed 15 by 160 size as the blank slot graphics.
		super(type, external, DEFAULT_WIDTH, DEFAULT_HEIGHT);
		this.setScale(1.0f);
		this.slotLabel = slotLabel;
		this.labelRotation = rotation;
		// Each instance keeps its own color for drawing.
		portGraphicsColor = AlarmColor;

	}

	/**
	 * Same drawing order as the blank slot: face plate, raised border, icon, label, then slot
	 * strings. Later entries are drawn over earlier ones.
	 */
	@Override
	public ArrayList<VisualObject> getGraphics(String parentName, float parentX,
			float parentY) {
		// figure the xy origin of the unit.
		minX = 0.5f;
		minY = 0.0f;
		this.parentX = parentX;
		this.parentY = parentY;
		// The unit graphics start at 0.5, 0
		float defaultX = minX;
		float defaultY = minY;
		// The port offsets, text size and font size are passed to this getRectangle overload
		// together with the port color.
		float offsetXPort = 62f;
		float offsetYPort = 5f;
		float textSizePort = 1;
		int Font_size = 14;
		ArrayList<VisualObject> graphics = new ArrayList<VisualObject>();
		// face plate
		// subtract a little from the width to prevent stitch artifacts
		VisualObject faceplate = getRectangle(parentName, defaultX, defaultY,
				width - .5f, height, textSizePort, offsetXPort, offsetYPort,
				Font_size, portGraphicsColor);
		graphics.add(faceplate);

		// A raised border, half a unit taller than the face plate so it covers the face plate's
		// bottom edge.
		ArrayList<VisualObject> border = getRaisedBorder(defaultX, defaultY,
				width, height + 0.5f,
				GraphicsManager.getColor(GraphicsManager.GraphicConstant.BACKGROUND), 3);
		graphics.addAll(border);

		Rectangle2D.Float cageRect = new Rectangle2D.Float(defaultX, defaultY, width,
				height);

		// Icon
		Orientation iconOrientation = Orientation.SOUTH;
		ArrayList<VisualObject> cardGraphics = super
				.getIconGraphics(cageRect, iconOrientation);
		graphics.addAll(cardGraphics);

		// Slot Label
		if (slotLabel != null) {
			@SuppressWarnings("boxing")
			int textSizeToUse = Math.max(textSize, 1);
			float startingX = defaultX + textSizeToUse;
			float perCharacterAdjustment = .3125f * textSizeToUse;
			float slotLabelAdjustment = -(slotLabel.length() * perCharacterAdjustment);
			startingX += slotLabelAdjustment;
			TextObject slotLabelTextObject = getTextObject("",
					startingX, defaultY + height / 2.0f, slotLabel,
					textSizeToUse, false);

			// Unlike the blank slot, a NONE rotation still goes through rotate, using its theta.
			if (labelRotation != null) {
				slotLabelTextObject.rotate(labelRotation.getTheta());
			}

			graphics.add(slotLabelTextObject);
		}
		graphics.addAll(getSlotStringGraphics(defaultX, defaultY, width, height));
		return graphics;
	}

}
