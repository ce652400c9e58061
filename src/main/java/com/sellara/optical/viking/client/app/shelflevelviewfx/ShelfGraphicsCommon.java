package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfGraphicI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxControllerI;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;

import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import javafx.scene.effect.BlurType;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.Light;
import javafx.scene.effect.Lighting;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;

/**
 * This Class contains common methods which are applicable to every shelf
 * graphic object of type {@link ShelfGraphicI}.
 * 
 */
public abstract class ShelfGraphicsCommon implements ShelfGraphicI {

    GridPane shelfPane;/* This variable holds the grid layout of the shelf */
    ShelfLevelViewFxControllerI theController;/*
                                             * This variable holds the object of
                                             * theController .
                                             */
    String theTID;/* This variable holds TID of the node */
    Float sizeMultiplier = new Float(1.0);
    private DropShadow slvFxDropShadow; /*
                                         * This variable holds drop shadow
                                         * effect details of the shelf.
                                         */
    List<CardGraphic> slotList; /*
                                 * This variable holds the list of cards in the
                                 * shelf.
                                 */
    String shelfAID; /* This variable holds the shelf AID */
    String shelfDisplayName; /*
                              * This variable holds the shelf name
                              */
    int shelfNumber; /* This variable holds the shelf Number. */
    Hashtable<CircuitPackI, String> cpTable = null; /*
                                                     * This variable holds the
                                                     * hashtable of
                                                     * <CircuitPackI PECCODE>
                                                     * pair.
                                                     */
    ShefLevelFxUtils slvFxUtil = null; /*
                                        * This variable holds the shelf level
                                        * view utility object.
                                        */
    ShelfDataI.SHELFTYPE currentShelfType; /*
                                            * This variable holds the type of
                                            * shelf.
                                            */

    public ShelfGraphicsCommon(ShelfLevelViewFxControllerI theController,
            String theTID, String shelfAID, String shelfDisplayName,
            Viking product) {
        this.theController = theController;
        this.theTID = theTID;
        this.shelfAID = shelfAID;
        this.shelfDisplayName = shelfDisplayName;

        // The AID is split on hyphens and the second token is taken as the shelf number, so
        // "SHELF-3" gives 3. With fewer than two tokens shelfNumber stays 0, and a non-numeric
        // second token throws NumberFormatException out of the constructor.
        StringTokenizer shelfTokenizer = new StringTokenizer(shelfAID, "-");
        if (shelfTokenizer.countTokens() > 1) {
            shelfTokenizer.nextToken();
            shelfNumber = Integer.parseInt(shelfTokenizer.nextToken());
        }
        shelfPane = new GridPane();
        // A new utility object is built for this shelf and handed to the controller, so the
        // controller always holds the utility of the most recently constructed shelf graphic.
        slvFxUtil = new ShefLevelFxUtils(product, this.shelfAID);
        theController.setSlvFxUtils(slvFxUtil);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfGraphicI
     * #getShelfDisplayName()
     */
    @Override
    public String getShelfDisplayName() {
        return shelfDisplayName;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfGraphicI
     * #getShelfNumber()
     */
    @Override
    public int getShelfNumber() {
        return shelfNumber;
    }

    public ShefLevelFxUtils getSlvFxUtil() {
        return slvFxUtil;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfGraphicI
     * #showPhotos(boolean)
     */
    @Override
    public void showPhotos(boolean showPhotos) {
        // Calls made before setSlotList, or with an empty list, do nothing.
        if (slotList == null || slotList.size() == 0) {
            return;
        }
        for (CardGraphic nextSlot : slotList) {
            nextSlot.showPhotos(showPhotos);
        }
    }

    public void setSlotList(List<CardGraphic> list) {
        slotList = list;
    }

    /**
     * This method is used to get drop shadow effect.
     * 
     * @return The drop shadow effect, created on first use.
     */
    public DropShadow getEffect() {
        // The effect is built once and then shared, so every node using it sees later changes made
        // to the returned object.
        if (slvFxDropShadow == null) {

            // Create light source
            Light.Distant light = new Light.Distant();
            light.setAzimuth(10.0);

            // Create light effect
            Lighting lighting = new Lighting();
            lighting.setLight(light);

            // Create drop shadow effect
            slvFxDropShadow = new DropShadow();
            slvFxDropShadow.setInput(lighting);
            slvFxDropShadow.setOffsetX(10.0);
            slvFxDropShadow.setOffsetY(10.0);
            slvFxDropShadow.setRadius(5.0);
            slvFxDropShadow.setBlurType(BlurType.GAUSSIAN);
            // Black at 0.8 opacity, offset 10 pixels right and down with a 5 pixel Gaussian blur.
            slvFxDropShadow.setColor(Color.color(0, 0, 0, 0.8));
        }
        return slvFxDropShadow;
    }

    /**
     * This method is used to get shelf details from ShelfDataI.
     * */
    public ShelfDataI getShelfData() {
        String pec = null;
        Hashtable<CircuitPackI, String> invTable = slvFxUtil
                .getInventoryCardsMap();

        // The shelf's own pack is the inventory entry whose text equals the shelf AID plus a
        // trailing hyphen, compared without case. If none matches, pec stays null and null is
        // passed on to the controller.
        for (CircuitPackI pack : invTable.keySet()) {
            if (pack.toString().equalsIgnoreCase(shelfAID + "-")) {
                pec = invTable.get(pack);
                break;
            }
        }
        return this.theController.getShelfData(pec);
    }

    /**
     * This method is used to get scale factor for the provided card details.
     * 
     * @param cardType The type of the card
     * @param pec The PEC details of the card.
     * @return The scale factor information.
     */
    public int getScaleFactor(String cardType, String pec) {
        // Filler cards always take one slot. Unknown PECs also default to one slot.
        if (cardType.equals("FILLER")) {
            return 1;
        }
        EquipmentDescriptionI pecData = EquipmentCatalog.getPecData(pec);
        if (pecData == null) {
            return 1;
        }
        return pecData.getSlotWidth();
    }

    /**
     * This method is used to get card height for the provided card details,
     * taken from the default width of the card data.
     * 
     * @param equipType The type of card.
     * @param pec The PEC information of the card.
     * @return The height of the card.
     */
    public int getCardHight(String equipType, String pec) {
        // The card's default width from the card data is used as the graphic's height, and any
        // failure in the lookup, including a null result, leaves 25.
        int hight = 25;
        try {
            hight = this.theController.getCardData(equipType, pec)
                    .getDefaultWidth();
        } catch (Exception ex) {
            // keep the default height
        }
        return hight;
    }

    /**
     * This method is used to get card width for the provided card details,
     * taken from the default height of the card data.
     * 
     * @param equipType The type of the card.
     * @param pec The PEC of the card.
     * @return The width of the card.
     */
    public int getCardWidth(String equipType, String pec) {
        // The card's default height from the card data is used as the graphic's width, and any
        // failure in the lookup leaves 268.
        int width = 268;
        try {
            width = this.theController.getCardData(equipType, pec)
                    .getDefaultHeight();
        } catch (Exception ex) {
            // keep the default width
        }
        return width;
    }
}
