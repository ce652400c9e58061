package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.lib.module;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.lib.module.sd.GraphicObjectType;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Rectangle;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.TextObject;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/**
 * A card of the OTS schematic: a box of the size given, at the coordinate of the module, named by
 * the card type and its slot, with the card AID and PEC as tooltip. The ORIENTATION attribute
 * turns the box on its side (EAST or WEST) or keeps it upright (NORTH or SOUTH).
 */
public class CardModule extends GenericModule {

    /** The attribute holding the {@link Orientation} of the card. */
    public static final String ORIENTATION = "ORIENTATION";

    /**
     * Short side over long side of the box. At the default size of 100 an upright box is 100 wide
     * and 60 high, and a sideways one is 60 wide and 100 high.
     */
    private static final float HEIGHT_RATIO = 0.6F;

    private final Object context;

    private final Viking product;

    private final String cardType;

    private final String aid;

    private final String pec;

    private final String slot;

    private final GraphicObjectType graphicType;

    private float size = 100.0F;

    /**
     * @param context the schematic the card is in, or null
     * @param product the session of the NE, or null
     * @param cardType the type of the card (LIM, WSS, CMD...)
     * @param aid the AID of the card
     * @param pec the PEC of the card
     * @param slot the slot of the card
     * @param viewType the view the module is drawn in
     * @param id the id of the module
     * @param graphicType the symbol of the card, or null for a plain box
     */
    public CardModule(Object context, Viking product, String cardType, String aid, String pec, String slot,
            ViewType viewType, GenericModuleId id, GraphicObjectType graphicType) {
        super(viewType, id);
        this.context = context;
        this.product = product;
        this.cardType = cardType;
        this.aid = aid;
        this.pec = pec;
        this.slot = slot;
        // A null symbol falls back to BOX, so graphicType is never null after construction.
        this.graphicType = graphicType == null ? GraphicObjectType.BOX : graphicType;
        // The tooltip is set once, but aid and pec are final, so it cannot go out of date.
        setTooltipText(aid, pec);
    }

    /** @param size the length of the box */
    public void setSize(float size) {
        this.size = size;
        // The box and the label are derived from size, so the drawn graphics are invalidated to
        // follow the new value.
        invalidateGraphics();
    }

    public float getSize() {
        return size;
    }

    public String getCardType() {
        return cardType;
    }

    public String getAid() {
        return aid;
    }

    public String getPec() {
        return pec;
    }

    public String getSlot() {
        return slot;
    }

    public Object getContext() {
        return context;
    }

    public Viking getProduct() {
        return product;
    }

    @Override
    public List<VisualObject> getExternalGraphics() {
        List<VisualObject> graphics = new ArrayList<VisualObject>();
        Coordinate at = getCoordinate();
        // Any other value, no attribute included, keeps the box upright.
        boolean sideways = getAttribute(ORIENTATION) == Orientation.EAST || getAttribute(ORIENTATION) == Orientation.WEST;
        float width = sideways ? size * HEIGHT_RATIO : size;
        float height = sideways ? size : size * HEIGHT_RATIO;
        // The suffixes keep the box and label ids apart within one module and tie them to its id.
        Rectangle box = new Rectangle(getId() + "-box", at.getX(), at.getY(), width, height);
        box.setFill(true);
        box.setFillColor(new Color(0xE8, 0xEE, 0xF4));
        box.setLineColor(Color.DARK_GRAY);
        graphics.add(box);
        // A null type or slot is dropped. Type LIM with slot 5 gives "LIM 5"; a null type with
        // slot 5 gives " 5".
        String label = (cardType == null ? "" : cardType) + (slot == null ? "" : " " + slot);
        // The label sits 4 units in from the left edge, halfway down the box.
        TextObject text = new TextObject(getId() + "-label", at.getX() + 4, at.getY() + height / 2,
                label, new Font("Dialog", Font.PLAIN, Math.max(8, (int) (size / 10))));
        graphics.add(text);
        return graphics;
    }
}
