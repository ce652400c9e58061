/*
 * Picks a CardHandler for a facility by looking up the PEC string of the facility's parent
 * equipment and matching it against fixed lists of codes. Each handler kind is created on its
 * first request and kept in a field, so later requests mapping to the same kind get that same
 * instance. All handlers but one are built with the equipment model passed to the constructor. Any
 * listed or unlisted non-null PEC yields a handler, with unlisted codes sharing an
 * unsupported-card handler, while a null PEC yields null.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;

public class CardHandlerFactory {

    /**
     * Used both to resolve the facility's parent PEC and as the constructor argument for every
     * handler except the unsupported one.
     */
    private EquipmentModelI equipmentModel;

    /**
     * Each cache field stays null until the first facility whose PEC maps to that handler, after
     * which the stored instance is reused for the life of this factory.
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
    /**
     * Built with no arguments, unlike the other handlers, so it does not see the equipment model.
     */
    private CardHandlerForUnsupportedCard cardHandlerForUnsupportedCard;
    private CardHandlerForWL5eMOTR cardHandlerForWL5eMOTR;

    /**
     * Only the model reference is stored here; no handler is built until getCardHandler asks for
     * one.
     */
    public CardHandlerFactory(EquipmentModelI equipmentModel) {
        this.equipmentModel = equipmentModel;
    }

    /**
     * Either returns null when the parent PEC is null, or a non-null handler chosen by the switch.
     * For example, facilities under "NTK530QA" and later "NTK530PM" both receive the single OTSC
     * handler created on the first of those calls.
     */
    public CardHandler getCardHandler(FacilityI facility) {
        String cardPec = TCMUtils.getParentEquipmentPEC(equipmentModel, facility);
        CardHandler cardHandler = null;
        // Switching on a null String throws NullPointerException, so the null PEC case has to be
        // kept out of the switch.
        if (cardPec != null) {
            switch (cardPec) {
                case "NTK525CF":
                    if (cardHandlerFor40GMUX == null)
                        cardHandlerFor40GMUX = new CardHandlerFor40GMUX(equipmentModel);
                    cardHandler = cardHandlerFor40GMUX;
                    break;
                case "NTK529BB":
                    if (cardHandlerFor100GMUX == null)
                        cardHandlerFor100GMUX = new CardHandlerFor100GMUX(equipmentModel);
                    cardHandler = cardHandlerFor100GMUX;
                    break;
                case "NTK529SJ":
                    if (cardHandlerFor40GOCI == null)
                        cardHandlerFor40GOCI = new CardHandlerFor40GOCI(equipmentModel);
                    cardHandler = cardHandlerFor40GOCI;
                    break;
                case "NTK529AC":
                    if (cardHandlerFor100GOCI == null)
                        cardHandlerFor100GOCI = new CardHandlerFor100GOCI(equipmentModel);
                    cardHandler = cardHandlerFor100GOCI;
                    break;
                // These six codes fall through to one branch and so share one handler instance.
                case "NTK530PM":
                case "NTK530PG":
                case "NTK530QA":
                case "NTK530QP":
                case "NTK530QM":
                case "NTK530QE":
                    if (cardHandlerForOTSC == null)
                        cardHandlerForOTSC = new CardHandlerForOTSC(equipmentModel);
                    cardHandler = cardHandlerForOTSC;
                    break;
                case "NTK622AA":
                    if (cardHandlerForOTNFLEX == null)
                        cardHandlerForOTNFLEX = new CardHandlerForOTNFLEX(equipmentModel);
                    cardHandler = cardHandlerForOTNFLEX;
                    break;
                case "NTK532DE":
                case "NTK532DA":
                    if (cardHandlerForOTNFMOTR == null)
                        cardHandlerForOTNFMOTR = new CardHandlerForOTNFMOTR(equipmentModel);
                    cardHandler = cardHandlerForOTNFMOTR;
                    break;
                case "NTK620AA":
                    if (cardHandlerForOTNXCIF == null)
                        cardHandlerForOTNXCIF = new CardHandlerForOTNXCIF(equipmentModel);
                    cardHandler = cardHandlerForOTNXCIF;
                    break;
                // This is the longest group; a new code of this family must be added here, or it
                // drops to the default branch.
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
                case "NTK763VA":
                    if (cardHandlerForPKTOTN == null)
                        cardHandlerForPKTOTN = new CardHandlerForPKTOTN(equipmentModel);
                    cardHandler = cardHandlerForPKTOTN;
                    break;
                // NTK665AA and NTK665AB are written as separate cases, but both fill and return
                // the same cached field, so they share one instance exactly as a fall-through
                // would.
                case "NTK665AA":
                    if (cardHandlerForPKTOTNXCIF == null)
                        cardHandlerForPKTOTNXCIF = new CardHandlerForPKTOTNXCIF(equipmentModel);
                    cardHandler = cardHandlerForPKTOTNXCIF;
                    break;
                case "NTK665AB":
                    if (cardHandlerForPKTOTNXCIF == null)
                        cardHandlerForPKTOTNXCIF = new CardHandlerForPKTOTNXCIF(equipmentModel);
                    cardHandler = cardHandlerForPKTOTNXCIF;
                    break;
                // Unlike the branches above, this and the following branches test null on the left
                // and use braces; the behaviour is the same lazy create-then-reuse.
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
                // Two NTK532 codes and one NTK537 code map to the same handler, so a handler may
                // serve codes with different prefixes.
                case "NTK532GA":
                case "NTK532GN":
                case "NTK537BA":
                    if (null == cardHandlerForTRMOTNFlexMOTR) {
                        cardHandlerForTRMOTNFlexMOTR = new CardHandlerForTRMOTNFlexMOTR(equipmentModel);
                    }
                    cardHandler = cardHandlerForTRMOTNFlexMOTR;
                    break;
                case "NTK540AC":
                case "NTK540AD":
                case "NTK540AE":
                case "NTK540BC":
                case "NTK540BD":
                case "NTK540BE":
                case "NTK540BF":
                case "NTK540CC":
                case "NTK540CD":
                case "NTK540CE":
                case "NTK540CB":
                    if (null == cardHandlerForWL5eMOTR) {
                        cardHandlerForWL5eMOTR = new CardHandlerForWL5eMOTR(equipmentModel);
                    }
                    cardHandler = cardHandlerForWL5eMOTR;
                    break;
                // Any non-null PEC not listed above lands here, so an unrecognised code gets the
                // shared unsupported handler rather than null or an exception.
                default:
                    if (cardHandlerForUnsupportedCard == null) {
                        cardHandlerForUnsupportedCard = new CardHandlerForUnsupportedCard();
                    }
                    cardHandler = cardHandlerForUnsupportedCard;
                    break;
            }
            // At this point cardHandler has been set by exactly one branch, so it is never null
            // here.
            return cardHandler;
        }
        // Reached only when the PEC lookup returned null; callers must handle a null handler
        // themselves.
        return null;
    }
}
