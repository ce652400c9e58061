/*
 * Lays out and paints one equipment bay: a label strip on top and a 48-unit rack below it, holding
 * one child graphic per shelf. At construction the bay's shelves, plus the equipment of any CPL
 * shelf taken from the equipment model, are sorted by descending RUNUM and placed into the rack
 * manager's cells, either at their fixed RUNUM or at the next free cell. The filled cells are then
 * walked once, and each run of cells that belongs to one shelf becomes a BayShelfGraphics sized in
 * rack units. At paint time the label strip and rack frame are drawn. Outside the site equipment
 * view, the component list is rebuilt to print each component's rack unit and shelf id down a
 * left-hand column. The rack manager is filled only once, in the constructor, and callers reach it
 * through getRackManager.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib.graphics;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.engine.HierarchicalVisualItem;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.GroupedGraphics;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.PhysicalUtilities;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics.PhysicalShelfModuleGraphics;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib.Bay;
import com.jalnovel.optical.viking.client.tool.visualization.shared.BasicStrokeType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.GraphicsUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.tool.visualization.shared.RackBasedGraphics;
import com.jalnovel.optical.viking.common.tool.visualization.shared.RackComponent;
import com.jalnovel.optical.viking.common.tool.visualization.shared.RackComponentI;
import com.jalnovel.optical.viking.common.tool.visualization.shared.RackManager;
import com.jalnovel.optical.viking.common.tool.visualization.shared.RackManagerI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * BayGraphics creates the initial layout of a Bay.
 */
public class BayGraphics extends GroupedGraphics
        implements HierarchicalVisualItem,
                   RackBasedGraphics {

    // the height of one rack unit
    public static final int RU = 1600;

    // leave 4 rack units for the label
    public static final float BAY_LABEL_HEIGHT = 6400.0F;

    // define the height, in rack units, of a bay
    public static final int BAY_HEIGHT_IN_RU = 48;

    // define the width, in rack units, of a bay
    public static final int BAY_WIDTH_IN_RU = 14;

    // define the overall height of the bay, in digital units
    public static final float BAY_HEIGHT = 76800.0F;

    // define the overall width of the bay, in digital units
    public static final int BAY_WIDTH = 22400;

    // the height of a shelf, in rack units
    public static final float SHELF_HEIGHT_IN_RU = 13.0F;

    // the width of a shelf, in rack units
    public static final float SHELF_WIDTH_IN_RU = 11.0F;

    // the height of a shelf, in digital units
    public static final float SHELF_HEIGHT = 20800.0F;

    // the width of a shelf, in digital units
    public static final float SHELF_WIDTH = 17600.0F;

    /**
     * Holds the cell layout used for both the child shelf positions and the printed rack numbers.
     * Its origin sits below the label strip, so the Y values it returns are in the same digital
     * units as the bay.
     */
    private RackManagerI rackManager;
    /**
     * The Bay module represented by this graphics
     */
    Bay bayModule;

    /**
     * Shelves contained in this bay
     */
    List<VisualItem> childGraphics = new ArrayList<VisualItem>();

    /**
     * When true, the rack-unit/shelf-number column is not drawn, and the same flag is handed to
     * each shelf child as its showLabel, so the shelves print their own labels instead.
     */
    boolean isForSiteEqpView = false;

    /**
     * Creates a new BayGraphics object.
     * 
     * @param module the bay represented by this graphic
     * @param theX the x coordinate in digital units
     * @param theY the y coordinate in digital units
     */
    public BayGraphics(Bay module,
                       float theX,
                       float theY,
                       boolean isDual,
                       boolean isForSiteEqpView,
                       EquipmentModelI eqpModel) {

        // The bay module id string becomes this graphic's id; each shelf child appends "-" and its
        // shelf number to it.
        super(module.getId().toString(), theX, theY, BAY_WIDTH, BAY_HEIGHT);

        this.bayModule = module;
        this.isForSiteEqpView = isForSiteEqpView;
        // The dual flag is kept for formatting shelf display ids, both here and in every child.
        this.isBayShelfSupported = isDual;
        // These fields and the rack manager must be set before createChildGraphics runs, because
        // allocation reads eqpModel and writes into rackManager.
        this.eqpModel = eqpModel;
        rackManager = new RackManager(BAY_HEIGHT_IN_RU, BAY_WIDTH, BAY_WIDTH, RU);
        rackManager.setRackPosition((int) getX(), (int) (getY() + BAY_LABEL_HEIGHT));
        createChildGraphics(isDual);
    }

    /**
     * Only read when a shelf is a CPL shelf; it is then cast to EquipmentModel, so any other
     * implementation gives a ClassCastException for bays that hold CPL shelves.
     */
    EquipmentModelI eqpModel;
    boolean isBayShelfSupported;

    /**
     * Flattens the bay into one list: each CPL shelf contributes its individual equipment items,
     * in ascending slot order, and every other shelf contributes itself. The list is then ordered
     * by descending RUNUM. Collections.sort is stable, so items with equal RUNUM keep their slot
     * order.
     */
    @SuppressWarnings("unchecked")
    private List<Object> getRackCompsInDescRackNo() {
        List<Object> compList = new ArrayList<Object>();
        for (MemberShelf shelf : this.bayModule.getShelves()) {
            if (shelf.isCPLShelf()) {
                // The data is looked up by shelf number and cast unchecked to a list of equipment.
                List<VikingEquipmentI> eqpList = (List<VikingEquipmentI>) ((EquipmentModel) eqpModel)
                        .getData(shelf.getShelfNumber());
                Collections.sort(eqpList, PhysicalUtilities.getAscendingSlotEqpComparator());
                compList.addAll(eqpList);
            } else {
                compList.add(shelf);
            }
        }
        // sort in descending rack number.
        Collections.sort(compList, new DescRUCpComparator());
        return compList;
    }

    /**
     * Places every component into a rack cell. Because the list arrives in descending RUNUM order,
     * equipment with a fixed nonzero RUNUM claims its cells before the next-free-cell placements
     * for zero-RUNUM equipment and plain shelves are made.
     */
    @SuppressWarnings("unchecked")
    private void allocateCell() {

        for (Object component : getRackCompsInDescRackNo()) {
            RackComponentI rackComp = null;
            if (component instanceof EquipmentI) {

                // check if RUNUM attr is there, if yes then use the RUNUM value as rack Position
                // else insert at first free RU
                if (((EquipmentI) component).getAttributes().getPropertyValue("RUNUM") == null) {
                    // Equipment without RUNUM gets no cell, so it produces no shelf child and no
                    // rack number.
                    continue;
                }
                // Integer.parseInt throws NumberFormatException if the attribute's text is not an
                // integer, which aborts construction.
                int rackNum =
                        Integer.parseInt(((EquipmentI) component).getAttributes().getPropertyValue("RUNUM")
                                .toString());
                rackComp =
                        new RackComponent(((EquipmentI) component).getAID(),
                                          ((EquipmentI) component).getId().getShelfId(),
                                          ((EquipmentI) component).getType().getCardSpan(),
                                          rackNum);

                // A RUNUM of 0 means no fixed position, so the item goes to the next free cell
                // spanning its card span.
                if (rackNum != 0) {
                    rackManager.putCompInCell(1,
                                              rackNum,
                                              rackComp,
                                              ((EquipmentI) component).getType().getCardSpan());
                } else {
                    rackManager.putCompInNxtFreeCell(rackComp,
                                                     ((EquipmentI) component).getType()
                                                             .getCardSpan());
                }

            }

            // it's a shelf, insert it at the next free cell using the shelf's height in RU.
            else if (component instanceof MemberShelf) {

                // A shelf is keyed by its shelf number as a string; drawRackShelfNo later uses
                // that same string to find its cell.
                rackComp =
                        new RackComponent(String.valueOf(((MemberShelf) component)
                                .getShelfNumber()),
                                          ((MemberShelf) component).getShelfNumber(),
                                          PhysicalUtilities
                                                  .getHeightInRU((MemberShelf) component),
                                          0);

                rackManager.putCompInNxtFreeCell(rackComp, PhysicalUtilities
                        .getHeightInRU((MemberShelf) component));
            }
        }
    }

    /**
     * Allocation must come first, because createChildren reads only the rack manager's entries.
     */
    private void createChildAndallocateCell() {

        allocateCell();
        createChildren();

    }

    /**
     * Merges consecutive rack entries that share a shelf number into one BayShelfGraphics. Its
     * height runs from the first entry's key to the end of the last entry (key + size). For
     * example, entries at key 10 (size 2) and key 12 (size 1), both on shelf 3, give lastRackNo 13
     * and a height of (13 - 10) * 1600 = 4800. Only adjacent entries are merged, so a shelf whose
     * entries are split by another shelf's produces two graphics.
     */
    private void createChildren() {
        Map.Entry<Integer, RackComponentI> tempEntry = null;
        int lastRackNo = 0;

        for (Map.Entry<Integer, RackComponentI> rackEntry : rackManager.getRackEntries()) {

            if (tempEntry != null) {

                if (tempEntry.getValue().getShelfNumber() == rackEntry.getValue().getShelfNumber()) {
                    // same shelf: extend it, keeping its first entry
                    lastRackNo = rackEntry.getKey() + rackEntry.getValue().getSize();
                    continue;
                } else {
                    // A different shelf number closes the previous run, which is emitted at the Y
                    // of its first cell.
                    childGraphics
                            .add(new BayShelfGraphics(bayModule,
                                                      Integer.toString(tempEntry.getValue()
                                                              .getShelfNumber()),
                                                      getXForShelf(),
                                                      rackManager.getYForCell(1,
                                                                              tempEntry
                                                                                      .getKey()),
                                                      getShelfWidth(bayModule
                                                              .getMemberShelf(tempEntry
                                                                      .getValue()
                                                                      .getShelfNumber())),
                                                      (lastRackNo - tempEntry.getKey()) * RU,
                                                      isBayShelfSupported,
                                                      isForSiteEqpView));

                    lastRackNo = rackEntry.getKey() + rackEntry.getValue().getSize();
                }

            } else {
                // The first entry starts the first run.
                lastRackNo = rackEntry.getKey() + rackEntry.getValue().getSize();
            }

            tempEntry = rackEntry;
        }

        // The loop emits a run only when the next run begins, so the final run is emitted here;
        // with no entries, no child is created.
        if (tempEntry != null) {
            childGraphics.add(new BayShelfGraphics(bayModule,
                                                   Integer.toString(tempEntry.getValue()
                                                           .getShelfNumber()),
                                                   getXForShelf(),
                                                   rackManager
                                                           .getYForCell(1, tempEntry.getKey()),
                                                   getShelfWidth(bayModule
                                                           .getMemberShelf(tempEntry.getValue()
                                                                   .getShelfNumber())),
                                                   (lastRackNo - tempEntry.getKey()) * RU,
                                                   isBayShelfSupported,
                                                   isForSiteEqpView));
        }

    }

    /**
     * Runs on every paint and rebuilds the sorted component list each time, so the labels follow
     * the model's current data rather than the snapshot taken at construction.
     */
    private void drawRackShelfNo(Graphics2DFacade g2d) {

        int rackNo = 0;

        for (Object eqp : getRackCompsInDescRackNo()) {

            if (eqp instanceof EquipmentI) {

                if (((EquipmentI) eqp).getAttributes().getPropertyValue("RUNUM") == null) {
                    continue;
                }
                int rackNum =
                        Integer.parseInt(((EquipmentI) eqp).getAttributes().getPropertyValue("RUNUM")
                                .toString());
                if (rackNum == 0) {
                    // For unpositioned equipment, the label shows the cell the rack manager chose
                    // during allocation.
                    rackNum = rackManager.getCompCell(((EquipmentI) eqp).getAID());
                }
                // The Y always comes from the cell recorded under the equipment's AID, even when
                // RUNUM is nonzero.
                this.drawRackShelfNumber(g2d,
                                         rackNum,
                                         bayModule.getMemberShelf(((EquipmentI) eqp)
                                                 .getId().getShelfId()),
                                         rackManager.getYForCell(1,
                                                                 rackManager
                                                                         .getCompCell(((EquipmentI) eqp)
                                                                                 .getAID())));
            } else if (eqp instanceof MemberShelf) {
                // Shelves are found by the shelf-number string they were registered under in
                // allocateCell.
                rackNo =
                        rackManager.getCompCell(Integer.toString(((MemberShelf) eqp)
                                .getShelfNumber()));
                this.drawRackShelfNumber(g2d,
                                         rackManager.getCompCell(Integer
                                                 .toString(((MemberShelf) eqp)
                                                         .getShelfNumber())),
                                         (MemberShelf) eqp,
                                         rackManager.getYForCell(1, rackNo));
            }
        }
    }

    @Override
    public void drawAllGraphics(Graphics2DFacade g2d) {

        drawRaisedBorder(g2d);

        drawBayLabel(g2d);

        if (!isForSiteEqpView) {
            // With the constructed height of 76800 the font size is 480, so "Rack" and "Unit" sit
            // on two lines ending just above the rack area: baselines at label height minus 720
            // and minus 240.
            int fontSize = (int) getHeight() / 160;
            g2d.setFont(FontCache.get(FontType.COURIER, Font.BOLD, fontSize));
            g2d.drawString("Rack", getX() + (fontSize / 2), getY() + BAY_LABEL_HEIGHT
                    - (3 * fontSize / 2));
            g2d.drawString("Unit", getX() + (fontSize / 2), getY() + BAY_LABEL_HEIGHT
                    - (fontSize / 2));
            g2d.drawString("Shelf", getX() + RU + (fontSize / 2), getY() + BAY_LABEL_HEIGHT
                    - (fontSize / 2));
            drawRackShelfNo(g2d);
        }
    }

    /**
     * Prints one rack-unit number in the first RU-wide column and the shelf id just right of a
     * divider at x + RU + 32. The divider is redrawn on each call. For a height of 76800 the font
     * is 548, so both strings sit 548 below the cell's Y: the rack number at x + 800 and the shelf
     * id at x + 1600 + 274.
     */
    private void drawRackShelfNumber(Graphics2DFacade g2d, int rackNum, MemberShelf shelf, float y) {

        g2d.setStroke(BasicStrokeType.WIDTH_64);
        g2d.drawLine(getX() + RU + 32.0F, getY() + BAY_LABEL_HEIGHT,
                     getX() + RU + 32.0F, getY() + BAY_LABEL_HEIGHT + BAY_HEIGHT);

        int fontSize = (int) getHeight() / 140;
        g2d.setFont(FontCache.get(FontType.COURIER, Font.BOLD, fontSize));

        g2d.drawString(Integer.toString(rackNum), getX() + (0.5f * RU), y + fontSize);
        g2d.drawString(PhysicalUtilities.getShelfDisplayId(shelf, isBayShelfSupported),
                       getX() + RU + (fontSize / 2), y + fontSize);
    }

    /**
     * Orders components by RUNUM, highest first.
     */
    class DescRUCpComparator implements Comparator<Object> {

        /**
         * Sort on the basis of Rack Number descending
         */
        @Override
        public int compare(Object cp1, Object cp2) {

            int rackUnit1 = 0;
            int rackUnit2 = 0;

            // A shelf counts as rack unit 0, so it follows every equipment item with a positive
            // RUNUM and ties with RUNUM-0 equipment.
            if (cp1 instanceof MemberShelf) {
                rackUnit1 = 0;
            } else if (cp1 instanceof EquipmentI) {
                if (((EquipmentI) cp1).getAttributes().getPropertyValue("RUNUM") == null) {
                    // Equipment lacking RUNUM is placed before whatever it is compared with;
                    // allocateCell and drawRackShelfNo skip it anyway.
                    return -1;
                }
                rackUnit1 =
                        Integer.parseInt(((EquipmentI) cp1).getAttributes().getPropertyValue("RUNUM")
                                .toString());
            }

            if (cp2 instanceof MemberShelf) {
                rackUnit2 = 0;
            } else if (cp2 instanceof EquipmentI) {
                if (((EquipmentI) cp2).getAttributes().getPropertyValue("RUNUM") == null) {
                    return 1;
                }
                rackUnit2 =
                        Integer.parseInt(((EquipmentI) cp2).getAttributes().getPropertyValue("RUNUM")
                                .toString());
            }

            if (rackUnit1 < rackUnit2) {
                return 1;
            } else if (rackUnit1 > rackUnit2) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Uses a 3200-unit (2 RU) font with its baseline 4800 below the top, inside the 6400-unit
     * label strip, starting 5600 in from the left.
     */
    private void drawBayLabel(Graphics2DFacade g2d) {

        // the label is expected to span the width of the bay
        g2d.setPaint(Color.BLACK);
        g2d.setFont(FontCache.get(FontType.ARIAL, Font.BOLD, 2 * RU));
        // Bay numbers that PhysicalUtilities reports as invalid print just "BAY", with no number.
        if (PhysicalUtilities.isInvalidBay(bayModule.getBayNumber())) {
            g2d.drawString("BAY", getX() + (3.5f * RU), getY() + (3f * RU));
        } else {
            g2d.drawString("BAY-" + bayModule.getBayNumber(),
                           getX() + (3.5f * RU),
                           getY() + (3f * RU));
        }
    }

    /**
     * @return the list of children graphic associated with this bay
     */
    @Override
    public List<VisualItem> getChildGraphics() { // == VisualItem ==
        // The live list is returned, not a copy.
        return childGraphics;
    }

    /**
     * Get the generic module id for the <i>Bay</i> module.
     */
    public GenericModuleId getGenericModuleId() { // == HierarchicalVisualItem ==
        return bayModule.getId();
    }

    /**
     * Draw a filled rectangle, and then draw hi-lites and shadows to make the bay look "raised"
     * <p/>
     * 
     * @param g2D Graphics2D object to use
     */
    protected void drawRaisedBorder(Graphics2DFacade g2D) {

        // draw the top part...
        Color outlineColor = PhysicalShelfModuleGraphics.DEFAULT_GRAPHICS_COLOR;

        // give the interior of this graphic a solid color
        g2D.setPaint(outlineColor);

        // Only the label strip is filled solid; the rack area below gets a raised border but no
        // fill, so the shelf children show against it.
        g2D.fillRect(getX(), getY(), getWidth(), BAY_LABEL_HEIGHT);

        GraphicsUtil.drawRaisedBorder(g2D,
                                      BasicStrokeType.WIDTH_64,
                                      getX(),
                                      getY(),
                                      getWidth(),
                                      BAY_LABEL_HEIGHT);

        // draw the bay...
        GraphicsUtil.drawRaisedBorder(g2D,
                                      BasicStrokeType.WIDTH_64,
                                      getX(),
                                      getY() + BAY_LABEL_HEIGHT,
                                      getWidth(),
                                      getHeight());
    }

    /**
     * Create the graphics for the shelves.
     */
    private void createChildGraphics(boolean isBayShelfSupported) {

        // With no shelf list the bay gets no children and the rack manager stays empty; the error
        // goes to stderr and construction continues.
        if (null == bayModule.getShelves()) {
            System.err.print("No shelves listed in bay " + bayModule.getId());
            return;
        }

        createChildAndallocateCell();
    }

    /**
     * Every shelf gets the same width of 11 RU (17600), whatever shelf is passed.
     */
    private float getShelfWidth(MemberShelf shelf) {

        return SHELF_WIDTH;
    }

    private float getXForShelf() {

        // Shelves start 2 RU (3200) in from the bay's left edge, to the right of the rack-number
        // and shelf-id columns. With the 11 RU shelf width, that leaves 1 RU of the 14 RU bay on
        // the right.
        return getX() + RU * 2f;
    }

    @Override
    public RackManagerI getRackManager() {

        return this.rackManager;
    }
}
