package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics;

import com.sellara.optical.viking.visualization.zui.data.ToolTipUpdateMessage;
import com.sellara.optical.viking.visualization.zui.data.ZuiEvent;
import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.engine.HierarchicalVisualItem;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvasMouseEvent;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.engine.actions.ActionableVisualItem;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmCount;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmableVisualItem;
import com.sellara.optical.viking.visualization.zui.engine.tooltip.ToolTipManager;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.GroupedGraphics;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.PhysicalShelfModule;
import com.jalnovel.optical.viking.client.tool.visualization.shared.BasicStrokeType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.GraphicsUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base graphics for a shelf module; all drawing reads properties from the backing module each time
 * instead of caching them.
 */
public abstract class PhysicalShelfModuleGraphics extends GroupedGraphics
		implements HierarchicalVisualItem, AlarmableVisualItem, ActionableVisualItem
{
	/** Default graphics color for the physical shelf graphics objects */
	public static final Color DEFAULT_GRAPHICS_COLOR = new Color(171, 171, 171);
	
	/** The model instance backing the graphics, used to retrieve properties each time the graphic is drawn */
	protected final PhysicalShelfModule module;
	protected final List<VisualItem> childGraphics = new ArrayList<VisualItem>();
	
	/**
	 * Creates a new physical shelf module graphics object.
	 * @param theModule the model instance for this graphic
	 * @param left the left location
	 * @param top the top location
	 */
	public PhysicalShelfModuleGraphics(final PhysicalShelfModule theModule, final float left, final float top) {
		// Width and height are taken from the module once at construction; only the id string
		// names this graphic.
		super(theModule.getId().getIdString(), left, top, theModule.getWidth(), theModule.getHeight());
		this.module = theModule;
	}
	
	@Override
	public abstract void drawAllGraphics(Graphics2DFacade g2d);

	/**
	 * Draws an inverted border for the default card graphics.
	 * @param g2D the graphics object to draw on
	 */
	protected void drawLoweredBorder(final Graphics2DFacade g2D) {
		final BasicStrokeType borderLineStroke = getBorderStroke();
		final float borderLineWidth = borderLineStroke.getLineWidth();
		final Color outlineColor = DEFAULT_GRAPHICS_COLOR;

		// draw base fill
		g2D.setPaint(outlineColor);
		g2D.fillRect(getX(), getY(), getWidth(), getHeight());

		// draw sunken border
		GraphicsUtil.drawSunkenBorder(g2D, borderLineStroke, getX(), getY(), getWidth(), getHeight());
		
		// draw the alarm edge if the module is alarmed, and alarming is enabled, and there is a highest alarm info to display
		if ((module.getAlarmCount() != null) && module.getShelfViewContext().isAlarmDisplayEnabled() && (module.getAlarmCount().getHighestAlarmInfo() != null)) {
			final Color alarmColor = module.getAlarmCount().getHighestAlarmInfo().color;
			g2D.setPaint(alarmColor);
			// The alarm edge is inset by two stroke widths on each side (four in total per
			// dimension), so it sits inside the sunken border.
			GraphicsUtil.drawBorder(g2D, borderLineStroke, getX() + (borderLineWidth * 2), getY() + (borderLineWidth * 2),
					getWidth() - (borderLineWidth * 4), getHeight() - (borderLineWidth * 4));			
		}

	}

	/**
	 * Returns the stroke to use for drawing the border of module's graphics
	 * @return the stroke to use for drawing the border of module's graphics<br>
	 */
	protected BasicStrokeType getBorderStroke() {
		return BasicStrokeType.WIDTH_64;
	}

	/**
	 * Draws a raised border for the default card graphics.
	 * @param g2D the graphics object to draw on
	 */
	protected void drawRaisedBorder(final Graphics2DFacade g2D) {
		// The fill is painted first so the raised border and the alarm edge are drawn on top of
		// it.
		g2D.setPaint(DEFAULT_GRAPHICS_COLOR);
		g2D.fillRect(getX(), getY(), getWidth(), getHeight());
		final BasicStrokeType borderLineStroke = getBorderStroke();
		final float borderLineWidth = borderLineStroke.getLineWidth();
		GraphicsUtil.drawRaisedBorder(g2D, borderLineStroke, getX(), getY(), getWidth(), getHeight());
		// draw the alarm edge if the module is alarmed, and alarm display enabled
		if ((module.getAlarmCount() != null) && module.getShelfViewContext().isAlarmDisplayEnabled() && (module.getAlarmCount().getHighestAlarmInfo() != null)) {
			final Color alarmColor = module.getAlarmCount().getHighestAlarmInfo().color;
			g2D.setPaint(alarmColor);
			GraphicsUtil.drawBorder(g2D, borderLineStroke, getX() + (borderLineWidth * 2), getY() + (borderLineWidth * 2),
					getWidth() - (borderLineWidth * 4), getHeight() - (borderLineWidth * 4));
		}
	}

	/**
	 * Draw equidistant slot strings given the total size for the module. <br>
	 * This works by using an array of strings, one per card slot, in the array order. 
	 * The drawing location is based on the orientation of the slot enum (north, south, east or west). 
	 * The calculation attempts to center the string horizontally for north and south or vertically for east and west within the area assigned for the slot. 
	 * Equidistant slot strings are drawn if the array provided is not null and not empty. 
	 * @param g2d the graphics object to draw on
	 * @param slotTopX the x position of the non-offset top left
	 * @param slotTopY the y position of the non-offset top left
	 */
	public void drawSlotString(final Graphics2DFacade g2d, final float slotTopX, final float slotTopY) {
		final String[] slots = module.getSlotStringArray();
		// if orientation is not found or slots are not defined, don't paint them
		final Orientation slotOrientation = module.getSlotOrientation();
		if ((slots == null) || (slots.length < 1) || (slotOrientation == null)) {
			return;
		}
		// Font size is clamped to at least 1, so a zero or negative text size still yields a
		// usable font.
		final Font font = FontCache.get(FontType.ARIAL, Font.PLAIN, Math.max(module.getTextSize(), 1));
		g2d.setFont(font);
		g2d.setPaint(Color.BLACK);
		// Text height is estimated as three quarters of the font size, e.g. size 40 gives 30.
		final float textHeight = (font.getSize2D() * 3) / 4;
		// setup the card slot string
		float adjust = 0;
		switch (slotOrientation) {
		case NORTH:
		case SOUTH:
			// the string will be centered in the slot width, and placed on either the top or bottom border
			adjust = getWidth() / slots.length;
			break;
		case EAST:
		case WEST:
			// the height is broken into segments for each slot. The string will be centered and placed on the left or right border
			adjust = getHeight() / slots.length;
			break;
		default:
			break;
		}
		// draw the strings that are not null
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				System.err.println("PhysicalShelfModuleGraphics Error: null slot entry index: " + i + ",id=" + getId());
				continue;
			}
			// approximate text length from the font size
			final float textLength = (font.getSize2D() / 2) * slots[i].length();
			final float borderWidth = getBorderStroke().getLineWidth();
			switch (slotOrientation) {
			case NORTH:
				// Baseline sits one border width above the top, so north strings are drawn outside
				// the module.
				g2d.drawString(slots[i], slotTopX + (i * adjust) + (adjust / 2) - (textLength / 2), slotTopY - borderWidth);
				break;
			case SOUTH:
				// South strings add the text height because drawString places the baseline, not
				// the top, at y.
				g2d.drawString(slots[i], slotTopX + (i * adjust) + (adjust / 2) - (textLength / 2), slotTopY + getHeight()
						+ borderWidth + textHeight);
				break;
			case EAST:
				g2d.drawString(slots[i], slotTopX + getWidth() + borderWidth * 2, slotTopY + (i * adjust) + (adjust / 2)
						+ (textHeight / 2));
				break;
			case WEST:
				// West strings are right-aligned against the left border by subtracting the
				// estimated text length.
				g2d.drawString(slots[i], slotTopX - (borderWidth * 2) - textLength, slotTopY + (i * adjust) + (adjust / 2)
						+ (textHeight / 2));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void drawHighlight(final Graphics2DFacade g2d) {
		// The highlight stroke is five times the border stroke width, so it stays wider than the
		// border.
		final float outlineStroke = getBorderStroke().getLineWidth() * 5;
		GraphicsUtil.drawHighlight(g2d, BasicStrokeType.getStroke(outlineStroke), getX(), getY(), getWidth(), getHeight());
	}

	@Override
	public Component getToolTip(final Point2D.Float atPoint) {
		final JLabel toolTipLabel = new JLabel(ToolTipUpdateMessage.getLabelText(ToolTipUpdateMessage.Alignment.CENTER, module.getTooltipText()));
		final JPanel toolTipPanel = new JPanel();
		toolTipPanel.add(toolTipLabel);
		toolTipPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		return ToolTipManager.createAlarmDisplay(toolTipPanel, module.getAlarmCount());
	}

	@Override
	public AlarmCount getDeltaAlarmCount() {
		return module.getDeltaAlarmCount();
	}

	@Override
	public void clearDeltaCount() {
		// Clearing sets the delta to null rather than to an empty count.
		module.setDeltaAlarmCount(null);
	}

	@Override
	public GenericModuleId getGenericModuleId() {
		return module.getId();
	}

	@Override
	public List<Action> getActions(final Point2D.Float atPoint) {
		return module.getActions();
	}
	
	
	
	@Override
	public boolean mouseClicked(final VisualCanvasMouseEvent event) {
		module.fireEvent(new ZuiEvent(getGenericModuleId(),  ZuiEvent.EventType.MODULE_SELECTED));
		// Returning true marks the click as handled after the selection event is fired.
		return true;
	}

	@Override
	public List<VisualItem> getChildGraphics() {
		// The live list is returned, so callers that change it change this graphic's children.
		return childGraphics;
	}

}
