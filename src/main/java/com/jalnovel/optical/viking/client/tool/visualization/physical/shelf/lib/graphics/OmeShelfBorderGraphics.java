/*
 * Draws a shelf outline as a thick rectangle, cyan and twice as thick when the module's isLoaState
 * is true, black otherwise, with the module's slot label near the top-left. It also exposes the
 * module's delta alarm count to the alarm machinery and clears it by setting the module's count to
 * null. Any click selects the shelf by firing a module-selected event with the module's id.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics;

import com.sellara.optical.viking.visualization.zui.data.ZuiEvent;
import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvasMouseEvent;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmCount;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmableVisualItem;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.GroupedGraphics;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.OmeShelfBorder;
import com.jalnovel.optical.viking.client.tool.visualization.shared.BasicStrokeType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.GraphicsUtil;

import java.awt.Color;
import java.awt.Font;

public class OmeShelfBorderGraphics extends GroupedGraphics implements AlarmableVisualItem {

    private final OmeShelfBorder module;

    public OmeShelfBorderGraphics(final OmeShelfBorder theModule, final float x, final float y) {
        super(theModule.getId().getIdString(), x, y, theModule.getWidth(), theModule.getHeight());
        module = theModule;
    }

    @Override
    public void drawAllGraphics(final Graphics2DFacade g2d) {
        BasicStrokeType borderStroke = BasicStrokeType.WIDTH_64;
        if (module.isLoaState()) {
            g2d.setPaint(Color.CYAN);
            borderStroke = BasicStrokeType.getStroke(128f);
        } else {
            g2d.setPaint(Color.BLACK);
        }
        GraphicsUtil.drawBorder(g2d, borderStroke, getX(), getY(), getWidth(), getHeight());
        drawShelfLabel(g2d);
    }

    @Override
    public void drawHighlight(final Graphics2DFacade g2d) {
        // The highlight outline is five times the normal 64 border width, 320, so it stands out
        // around the thick frame.
        final float outlineStroke = 64f * 5;
        GraphicsUtil.drawHighlight(g2d, BasicStrokeType.getStroke(outlineStroke), getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public AlarmCount getDeltaAlarmCount() {
        return module.getDeltaAlarmCount();
    }

    @Override
    public void clearDeltaCount() {
        // The pending delta is reset by setting it to null on the module, not by zeroing a count.
        module.setDeltaAlarmCount(null);
    }

    private void drawShelfLabel(final Graphics2DFacade g2D) {
        final String slotLabel = module.getSlotLabel();
        if (slotLabel == null) {
            // no label
            return;
        }
        // The minimum font size here is 12, not 1 as in the unit graphics, and the label sits a
        // fixed 800 units in from the top-left corner whatever the shelf size.
        final Font font = FontCache.get(FontType.ARIAL, Font.PLAIN, Math.max(module.getTextSize(), 12));
        g2D.setFont(font);
        g2D.setPaint(Color.BLACK);

        final float labelX = getX() + 800f;
        final float labelY = getY() + 800f;
        g2D.drawString(slotLabel, labelX, labelY);
    }

    @Override
    public boolean mouseClicked(final VisualCanvasMouseEvent event) {
        // The event uses the module's own id, and the click is always consumed.
        module.fireEvent(new ZuiEvent(module.getId(),ZuiEvent.EventType.MODULE_SELECTED));
        return true;
    }

}
