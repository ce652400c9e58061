/*
 * Maps the part code of a facility's parent card to a card handler and caches one instance per
 * handler kind, so repeated lookups for cards of the same family return the same object. The
 * constructor stores the equipment model, and getCardHandler passes that model both to the
 * part-code lookup and to each handler it creates. Handlers are built only on first request and
 * are then kept for the life of the factory. A facility whose parent card has no part code yields
 * null.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;

/**
 * Factory class to return a Card handler based on the Card PEC.
 */
public class CardHandlerFactory {

    /**
     * Shared by the part-code lookup and by every handler this factory creates, except the
     * unsupported-card handler, which is built without it.
     */
    private EquipmentModelI equipmentModel;

    /**
     * One cached slot per handler kind: each starts null, is filled on the first matching lookup
     * and is never reset, so a factory builds at most one instance of each.
     */
    private CardHandlerFor40GMUX cardHandlerFor40GMUX;
    private CardHandlerFor100GMUX cardHandlerFor100GMUX;
    private CardHandlerForOTSC cardHandlerForOTSC;
    private CardHandlerFor40GOCI cardHandlerFor40GOCI;
    private CardHandlerFor100GOCI cardHandlerFor100GOCI;
    private CardHandlerForOTNFLEX cardHandlerForOTNFLEX;
    private CardHandlerForOTNXCIF cardHandlerForOTNXCIF;
    private CardHandlerForOTNFMOTR cardHandlerForOTNFMOTR;
    private CardHandlerForPKTOTN cardHandlerForPKTOTN;
    private CardHandlerForPKTOTNXCIF cardHandlerForPKTOTNXCIF;
    private CardHandlerForWLAI400G cardHandlerForWLAI400G;
    private CardHandlerForTRMOTNFlexMOTR cardHandlerForTRMOTNFlexMOTR;
    private CardHandlerForUnsupportedCard cardHandlerForUnsupportedCard;

    /**
     * The model is only stored here, so no handler exists until getCardHandler first asks for it.
     */
    public CardHandlerFactory(EquipmentModelI equipmentModel){
        this.equipmentModel = equipmentModel;
    }

    /**
     * Returns a CardHandler based on the PEC of the facility's parent equipment.
     * Handlers are created lazily and reused.
     *
     * @param facility the facility whose parent card is looked up
     * @return the matching handler, or null if the card PEC is unknown
     */
    public CardHandler getCardHandler(FacilityI facility) {
        // The part code comes from the equipment that contains the facility, so all facilities on
        // one card resolve to the same handler.
        String cardPec = TCMUtils.getParentEquipmentPEC(equipmentModel, facility);
        // A null part code skips the switch entirely; switching on a null String would throw a
        // NullPointerException.
        if (cardPec != null) {
            CardHandler cardHandler = null;
            // Matching is exact and case-sensitive, so a part code that differs only in letter
            // case falls through to the default branch.
            switch (cardPec) {
            case "NTK525CF":
                if (cardHandlerFor40GMUX == null) {
                    cardHandlerFor40GMUX = new CardHandlerFor40GMUX(equipmentModel);
                }
                cardHandler = cardHandlerFor40GMUX;
                break;
            case "NTK529BB":
                if (cardHandlerFor100GMUX == null) {
                    cardHandlerFor100GMUX = new CardHandlerFor100GMUX(equipmentModel);
                }
                cardHandler = cardHandlerFor100GMUX;
                break;
            case "NTK529SJ":
                if (cardHandlerFor40GOCI == null) {
                    cardHandlerFor40GOCI = new CardHandlerFor40GOCI(equipmentModel);
                }
                cardHandler = cardHandlerFor40GOCI;
                break;
            case "NTK529AC":
                if (cardHandlerFor100GOCI == null) {
                    cardHandlerFor100GOCI = new CardHandlerFor100GOCI(equipmentModel);
                }
                cardHandler = cardHandlerFor100GOCI;
                break;
            // Several part codes can share one handler: any of these six returns the same cached
            // OTSC handler instance.
            case "NTK530PM":
            case "NTK530PG":
            case "NTK530QA":
            case "NTK530QP":
            case "NTK530QM":
            case "NTK530QE":
                if (cardHandlerForOTSC == null) {
                    cardHandlerForOTSC = new CardHandlerForOTSC(equipmentModel);
                }
                cardHandler = cardHandlerForOTSC;
                break;
            case "NTK622AA":
                if (cardHandlerForOTNFLEX == null) {
                    cardHandlerForOTNFLEX = new CardHandlerForOTNFLEX(equipmentModel);
                }
                cardHandler = cardHandlerForOTNFLEX;
                break;
            case "NTK532DE":
            case "NTK532DA":
                if (cardHandlerForOTNFMOTR == null) {
                    cardHandlerForOTNFMOTR = new CardHandlerForOTNFMOTR(equipmentModel);
                }
                cardHandler = cardHandlerForOTNFMOTR;
                break;
            case "NTK620AA":
                if (cardHandlerForOTNXCIF == null) {
                    cardHandlerForOTNXCIF = new CardHandlerForOTNXCIF(equipmentModel);
                }
                cardHandler = cardHandlerForOTNXCIF;
                break;
            // This is the largest group. Adding a new part code to any family only needs another
            // case label here, because the shared handler is created and cached the same way
            // whichever label matched.
            case "NTK627AA":
            case "NTK667AA":
            case "NTK667AB":
            case "NTK668AB":
            case "NTK668CA":
            case "NTK760AA":
            case "NTK760BA":
            case "NTK760ML":
            case "NTK760MM":
            case "NTK760MK":
            case "NTK760MJ":
            case "NTK669AK":
            case "NTK669AJ":
            case "NTK669AL":
            case "NTK669AM":
            case "NTK762EA":
            case "NTK761AA":
            case "NTK762MA":
            case "NTK762VA":
            case "NTK668AM":
                if (cardHandlerForPKTOTN == null) {
                    cardHandlerForPKTOTN = new CardHandlerForPKTOTN(equipmentModel);
                }
                cardHandler = cardHandlerForPKTOTN;
                break;
            case "NTK665AA":
            case "NTK665AB":
                if (cardHandlerForPKTOTNXCIF == null) {
                    cardHandlerForPKTOTNXCIF = new CardHandlerForPKTOTNXCIF(equipmentModel);
                }
                cardHandler = cardHandlerForPKTOTNXCIF;
                break;
            case "NTK538FR":
            case "NTK538FS":
            case "NTK538DR":
            case "NTK538DS":
            case "NTK538DZ":
            case "NTK538GA":
            case "NTK538CR":
            case "NTK538CS":
            case "NTK538CT":
            case "NTK538DT":
                if (null == cardHandlerForWLAI400G) {
                    cardHandlerForWLAI400G = new CardHandlerForWLAI400G(equipmentModel);
                }
                cardHandler = cardHandlerForWLAI400G;
                break;
            case "NTK532GA":
            case "NTK532GN":
                if (null == cardHandlerForTRMOTNFlexMOTR) {
                    cardHandlerForTRMOTNFlexMOTR = new CardHandlerForTRMOTNFlexMOTR(equipmentModel);
                }
                cardHandler = cardHandlerForTRMOTNFlexMOTR;
                break;
            // Any non-null part code that no case lists gets the shared unsupported-card handler.
            // For a non-null code the method therefore never returns null, since every branch
            // assigns a handler.
            default:
                if (cardHandlerForUnsupportedCard == null) {
                    cardHandlerForUnsupportedCard = new CardHandlerForUnsupportedCard();
                }
                cardHandler = cardHandlerForUnsupportedCard;
                break;
            }
            // The returned handler is the cached instance, so state a caller leaves on it is seen
            // by later callers for the same card family.
            return cardHandler;
        }
        // Reached only when the parent part code is null.
        return null;
    }

}
