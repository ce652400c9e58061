package com.sellara.optical.viking.visualization.zui.engine.visualelements;

import com.jalnovel.optical.viking.client.tool.visualization.shared.BasicStrokeType;
import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.engine.ToolTipInfoI;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.geom.Point2D;

/**
 * A shape of the ZUI: its outline, optionally filled, and a tool tip. The current line colour and
 * thickness are what is drawn; they differ from the set ones while the shape is highlighted.
 */
public abstract class VisualObject extends VisualItem {

    private Color lineColor = Color.BLACK;
    private Color currentLineColor = Color.BLACK;
    private float lineThickness = 1f;
    private float currentLineThickness = 1f;
    private boolean fill = false;
    private Color fillColor = Color.WHITE;
    private boolean visible = true;
    private ToolTipInfoI toolTip;

    protected VisualObject(String id, float x, float y, float width, float height) {
        super(id, x, y, width, height);
    }

    public Color getLineColor() {
        return lineColor;
    }

    /**
     * Also sets the current colour, which ends any highlight.
     */
    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
        this.currentLineColor = lineColor;
    }

    public float getLineThickness() {
        return lineThickness;
    }

    /**
     * Also sets the current thickness that draw uses.
     */
    public void setLineThickness(float lineThickness) {
        this.lineThickness = lineThickness;
        this.currentLineThickness = lineThickness;
    }

    /**
     * Changes only what is drawn; getLineColor still gives the set colour to restore.
     */
    public void setCurrentLineColor(Color currentLineColor) {
        this.currentLineColor = currentLineColor;
    }

    public void setCurrentLineThickness(float currentLineThickness) {
        this.currentLineThickness = currentLineThickness;
    }

    public boolean isFill() {
        return fill;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setToolTip(ToolTipInfoI toolTip) {
        this.toolTip = toolTip;
    }

    @Override
    public Component getToolTip(Point2D.Float atPoint) {
        // Null means no tool tip for this shape.
        return toolTip == null ? null : toolTip.getComponent();
    }

    /**
     * Draws the shape with its current line colour and thickness, unless it is hidden.
     */
    @Override
    public void draw(Graphics2DFacade g) {
        if (!visible) {
            return;
        }
        // The fill is drawn first, so the outline stays on top of it.
        if (fill) {
            g.setPaint(fillColor);
            fillShape(g);
        }
        g.setPaint(currentLineColor);
        // Uses the current thickness, not the set one.
        g.setStroke(BasicStrokeType.getStroke(currentLineThickness));
        drawOutline(g);
    }

    protected abstract void fillShape(Graphics2DFacade g);

    protected abstract void drawOutline(Graphics2DFacade g);

    /**
     * @return the kind of shape and its id, such as "Pipe:pipe of CMD unit"
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + getId();
    }
}
