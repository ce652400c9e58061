/*
 * Paints one shelf rectangle inside a bay and routes the shelf's interactions to the owning Bay.
 * The graphic keeps only the bay and a shelf-number string, and each method parses that string to
 * fetch the MemberShelf again through the bay, so the bay must still hold that shelf whenever the
 * graphic is drawn or queried. Drawing fills a raised box, optionally adds the shelf label and
 * type, and outlines unavailable shelves in green. Actions, tooltip, alarm counts and click
 * selection are all delegated to the bay by shelf number.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib.graphics;

import com.sellara.optical.viking.visualization.zui.data.ZuiEvent;
import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvasMouseEvent;
import com.sellara.optical.viking.visualization.zui.engine.actions.ActionableVisualItem;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmCount;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmableVisualItem;
import com.sellara.optical.viking.visualization.zui.engine.tooltip.ToolTipManager;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.GroupedGraphics;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.PhysicalUtilities;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics.PhysicalShelfModuleGraphics;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib.Bay;
import com.jalnovel.optical.viking.client.tool.visualization.shared.BasicStrokeType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.GraphicsUtil;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.Action;

/**
 * BayShelfGraphics draws a shelf within a Bay.
 */
public class BayShelfGraphics extends GroupedGraphics
        implements VikingVisualizationResource,
                   ActionableVisualItem,
                   AlarmableVisualItem {

    /**
     * The Bay module containing this shelf
     */
    Bay bayModule;

    /**
     * Decimal text of the shelf number; it is parsed with Integer.parseInt on each use, so
     * non-numeric text throws NumberFormatException.
     */
    String shelfNumber;

    boolean isBayShelfSupported;
    /**
     * Set from the bay's site-equipment-view flag; when false, the bay prints shelf ids in its own
     * column instead.
     */
    private boolean showLabel;

    public BayShelfGraphics(Bay module,
                            String shelfNumber,
                            float left,
                            float top,
                            float theWidth,
                            float theHeight,
                            boolean isBayShelfSupported,
                            boolean showLabel) {
        // The id is the bay id plus "-" and the shelf number; getGenericModuleId reuses it.
        super(module.getId().toString() + "-" + shelfNumber, left, top, theWidth, theHeight);
        this.bayModule = module;
        this.shelfNumber = shelfNumber;
        this.isBayShelfSupported = isBayShelfSupported;
        this.showLabel = showLabel;
    }

    @Override
    public void drawAllGraphics(Graphics2DFacade g2d) {
        drawRaisedBorder(g2d);
        if (showLabel) {
            drawShelfLabel(g2d);
            drawShelfDescription(g2d);
        }

        // The green outline for an unavailable shelf is drawn last, so it lies over the fill and
        // the labels.
        if (!bayModule.getMemberShelf(Integer.parseInt(shelfNumber)).isAvailable()) {
            drawLOABorder(g2d);
        }
    }

    private void drawShelfDescription(Graphics2DFacade g2d) {

        g2d.setPaint(Color.BLACK);
        // Sizes scale with the shelf. For the 17600 width the font is 2514 and the text starts
        // 2200 in; the baseline sits three quarters down, e.g. 15600 below the top for a
        // 20800-high shelf.
        g2d.setFont(FontCache.get(FontType.ARIAL, Font.ITALIC, (int) getWidth() / 7));
        g2d.drawString(PhysicalUtilities.getShelfType(bayModule
                .getMemberShelf(Integer.parseInt(shelfNumber))),
                       getX() + ((int) getWidth() / 8),
                       getY() + ((3f * getHeight()) / 4f));
    }

    private void drawShelfLabel(Graphics2DFacade g2d) {
        g2d.setPaint(Color.BLACK);
        // The label font is width/6 (2933 for 17600), and its baseline is at half height, above
        // the description line.
        g2d.setFont(FontCache.get(FontType.ARIAL, Font.BOLD, (int) getWidth() / 6));

        g2d.drawString("SHELF-"
                               + PhysicalUtilities
                                       .getShelfDisplayId(bayModule
                                                                  .getMemberShelf(Integer
                                                                          .parseInt(shelfNumber)),
                                                          isBayShelfSupported),
                       getX() + ((int) getWidth() / 8),
                       getY() + ((int) getHeight() / 2));
    }

    /**
     * Draw a filled rectangle, and then draw hi-lites and shadows to make the shelf look "raised".
     * <p/>
     * 
     * @param g2D Graphics2D object to use
     */
    protected void drawRaisedBorder(Graphics2DFacade g2D) {

        // give the interior of this graphic a solid color
        g2D.setPaint(PhysicalShelfModuleGraphics.DEFAULT_GRAPHICS_COLOR);

        // The whole shelf area is filled, unlike the bay, which fills only its label strip.
        g2D.fillRect(getX(), getY(), getWidth(), getHeight());

        GraphicsUtil.drawRaisedBorder(g2D,
                                      getBorderThickness(),
                                      getX(),
                                      getY(),
                                      getWidth(),
                                      getHeight());

    }

    protected void drawLOABorder(Graphics2DFacade g2D) {

        // outline the shelf in green
        g2D.setPaint(Color.GREEN);

        GraphicsUtil.drawBorder(g2D, BasicStrokeType.WIDTH_64, getX(), getY(), getWidth(),
                                getHeight());

    }


    /**
     * @return a list of actions that can be applied to this graphic
     */
    @Override
    public List<Action> getActions(Point2D.Float atPoint) {


        // Actions come from the bay for this shelf, so the click point plays no part.
        return bayModule.getShelfActions(getMemberShelf());

    }

    @Override
    public Component getToolTip(Point2D.Float mousePoint) {

        // Wraps the bay's tooltip component for this shelf in an alarm display showing that
        // shelf's alarm count.
        return ToolTipManager.createAlarmDisplay(bayModule.getToolTipText(bayModule
                .getMemberShelf(Integer.parseInt(shelfNumber))).getComponent(), bayModule
                .getAlarmCount((bayModule.getMemberShelf(Integer.parseInt(shelfNumber)))
                .getShelfNumber()));
    }

    /**
     * Get the generic module id for this shelf.
     */
    @Override
    public GenericModuleId getGenericModuleId() {
        // Combines the bay's id segments with this graphic's id; mouseClicked sends this id in its
        // selection event.
        return new GenericModuleId(bayModule.getId().getIdSegments(), getId());
    }

    public MemberShelf getMemberShelf() {

        // Looked up fresh on each call, so this always reflects the bay's current shelf object for
        // this number.
        return bayModule.getMemberShelf(Integer.parseInt(shelfNumber));
    }

    @Override
    public boolean mouseClicked(VisualCanvasMouseEvent event) {

        // fire a module selected event for this shelf
        bayModule.fireEvent(new ZuiEvent(getGenericModuleId(), ZuiEvent.EventType.MODULE_SELECTED));
        return true;
    }

    @Override
    public AlarmCount getDeltaAlarmCount() {
        // Delta alarm counts are kept by the bay per shelf number; clearDeltaCount resets the same
        // entry.
        return bayModule.getDeltaAlarmCount(Integer.parseInt(shelfNumber));
    }

    @Override
    public void clearDeltaCount() {
        bayModule.clearDeltaCount(Integer.parseInt(shelfNumber));
    }

    @Override
    public void drawHighlight(Graphics2DFacade g2d) {


        float borderThickness = getBorderThickness().getLineWidth();
        // The highlight stroke is ten times the border's line width, so it stands out well beyond
        // the raised border.
        float outlineStroke = 10 * borderThickness;
        GraphicsUtil.drawHighlight(g2d,
                                   BasicStrokeType.getStroke(outlineStroke),
                                   getX(),
                                   getY(),
                                   getWidth(),
                                   getHeight());
    }

    private BasicStrokeType getBorderThickness() {

        return BasicStrokeType.WIDTH_64;
    }

}
