package com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.GraphicsManager;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.TextObject;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Graphics for a genmulti blank slot. DON'T use to create the graphics for a 
 * regular physical unit view of a blank, this is only a special instance of the
 * genmulti blank card other implementations of physicalUnitGraphics should be used
 * for such a use case. 
 */
public class blankGraphics extends PhysicalPortGraphics {

	/** Default graphics dimensions. */
	public static final float DEFAULT_WIDTH = 15f;
	public static final float DEFAULT_HEIGHT = 160f;
	
	/**
	 * Constructor. Builds this graphics with default values.
	 * 
	 * @param type the type of view (REAR/FRONT).
	 * @param external external Graphics representation.
	 */
	public blankGraphics(ViewType type, boolean external) {
		// Delegates with no slot label and Rotation.NONE, so getGraphics draws no slot label and
		// the icon faces EAST.
		this(type, external, null, Rotation.NONE);
	}
	
	/**
	 * Constructor. This blankGraphics is a special use case for generating a ZUI icon
	 * for a genmulti blank card so this graphics is constrained to the precise requirement
	 * of that implementation and should not be generalized to perform other functions.
	 * 
	 * @param type The type of view (REAR/FRONT)
	 * @param external external Graphics representation.
	 * @param slotLabel Label for the slot, may be null.
	 * @param rotation Rotation of the label.
	 */
	public blankGraphics(ViewType type, boolean external, String slotLabel, Rotation rotation) {
		// Width and height are fixed at DEFAULT_WIDTH by DEFAULT_HEIGHT (15 by 160); all the
		// drawing below is laid out against those values.
		super(type, external, DEFAULT_WIDTH, DEFAULT_HEIGHT);
		this.setScale(1.0f);
		this.slotLabel = slotLabel;
		this.labelRotation = rotation;
	}

	/**
	 * Builds the visual elements in painting order: face plate, lowered border, icon, optional
	 * slot label, then slot string graphics. Later entries are drawn over earlier ones.
	 */
	public ArrayList<VisualObject> getGraphics(String parentName, int parentX, int parentY) {
		//figure the xy origin of the unit.
		minX = 0.5f;
		minY = 0.0f;
		this.parentX = parentX;
		this.parentY = parentY;
		
		// The unit graphics start at 0.5, 0
		float defaultX = minX;
		float defaultY = minY;
		
		ArrayList<VisualObject> graphics = new ArrayList<VisualObject>();

		// face plate
		// subtract a little from the width to prevent stitch artifacts
		VisualObject faceplate = getRectangle(parentName, defaultX, defaultY, 
				width - .5f, height, Color.YELLOW, DEFAULT_GRAPHICS_COLOR);
		graphics.add(faceplate);
		
		// The border is half a unit taller than the face plate so that it also covers the face
		// plate's bottom edge.
		ArrayList<VisualObject> border = getLoweredBorder(defaultX, defaultY, width, height + 0.5f,
				GraphicsManager.getColor(GraphicsManager.GraphicConstant.BACKGROUND), 3);
		graphics.addAll(border);
		
		Rectangle2D.Float cageRect = new Rectangle2D.Float(defaultX, defaultY, width, height);
		
		// Icon
		Orientation iconOrientation = getIconOrientation(labelRotation);
		ArrayList<VisualObject> cardGraphics = super
				.getIconGraphics(cageRect, iconOrientation);
		graphics.addAll(cardGraphics);

		// Slot Label
		if (slotLabel != null) {
			TextObject slotLabelTextObject;
			// Any rotation other than null or NONE gives a vertical label centred on the card's
			// height. Otherwise the label sits horizontally near the bottom.
			if ((labelRotation != null) && (!Rotation.NONE.equals(labelRotation))) {
				@SuppressWarnings("boxing")
				int textSizeToUse = Math.max(textSize, 1);
				float startingX = defaultX + textSizeToUse;
				float perCharacterAdjustment = .3125f * textSizeToUse;
				// Shifts the start left by 0.3125 of the text size per character. For example,
				// with text size 1 and the label "12": 0.5 + 1 - 0.625 = 0.875.
				float slotLabelAdjustment = -(slotLabel.length()
						* perCharacterAdjustment);
				startingX += slotLabelAdjustment;

				slotLabelTextObject = getTextObject("", startingX, defaultY
						+ height / 2.0f, slotLabel, textSizeToUse, false);
				slotLabelTextObject.rotate(labelRotation.getTheta());
			} else {
				// The unrotated label is placed 5 units in from the left and 15 units above the
				// bottom edge, using the raw textSize.
				slotLabelTextObject = getTextObject("", defaultX
						+ 5, defaultY + height - 15, slotLabel, textSize,
						false);
			}
			graphics.add(slotLabelTextObject);
		}
		
		// slot/port label
		graphics.addAll(getSlotStringGraphics(defaultX, defaultY, width, height));

		return graphics;
	}

	/**
	 * A helper method to determine the proper orientation for the icon to be
	 * displayed based on the rotation of the label in the parent graphics
	 * 
	 * @param labelRotation
	 *            Rotation of the label of the parent graphics
	 * @return Orientation for the icon
	 */
	private Orientation getIconOrientation(Rotation labelRotation) {
		Orientation rv;
		// A null rotation is treated the same as NONE.
		if ((labelRotation != null) && (!Rotation.NONE.equals(labelRotation))) {
			rv = Orientation.SOUTH;
		} else {
			rv = Orientation.EAST;
		}

		return rv;
	}

}
