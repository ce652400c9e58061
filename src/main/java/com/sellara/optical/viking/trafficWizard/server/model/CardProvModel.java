/*
 * Provisions a card and its plugs through bulk TL1 ENT-EQPT requests built from values the wizard
 * stored in its context. configureService puts the card command, plus an edit-site DSM command for
 * remote equipment, into cardOpList, and puts the plug commands into plugPecOpList. It sends the
 * card batch first and holds the plugs back, or sends the plugs at once when there is no card
 * batch. operationCompleted runs when a bulk request finishes: it recognises the card batch by its
 * first AID, then either sends the held plugs and tells listeners "NOT_COMPLETED" or reports
 * "COMPLETED". Both lists are instance state shared by these calls, so overlapping runs would mix
 * their operations.
 */
package com.sellara.optical.viking.trafficWizard.server.model;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.trafficWizard.common.intf.ControllerIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ModelIntf;
import com.sellara.optical.viking.trafficWizard.util.EnFHelper;
import com.sellara.optical.viking.trafficWizard.util.WizardConstants;
import com.sellara.optical.viking.trafficWizard.util.WizardUtility;
import com.sellara.optical.viking.trafficWizard.util.WizardUtility.BulkTL1Operation;
import com.sellara.optical.viking.trafficWizard.util.WizardUtility.MutipleOperationListener;
import com.sellara.optical.viking.trafficWizard.util.WizardUtility.TrafficWizardTL1Command;
import com.sellara.optical.viking.trafficWizard.util.WizardUtility.WizardTL1Operation;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CardProvModel extends CommonModel implements ModelIntf {

    private MetroWizardContext wContext = null;
    /**
     * Every command built here, for the card and for each plug, uses this same command name.
     */
    private static String tl1Command = "ENT-EQPT";
    private Product aSession = null;
    private MutipleOperationListener multiOpListener = null;
    /**
     * Plug operations waiting to be sent; a new list is created on each configureService and
     * cleared once sent.
     */
    private ArrayList<Operation> plugPecOpList = null;
    /**
     * Card operations of the current run; configureService does not reset this list, only
     * clearCardInfo empties it after the card batch completes.
     */
    ArrayList<Operation> cardOpList = null;

    public CardProvModel(MetroWizardContext ctxt) {
        this.wContext = ctxt;
        aSession = ctxt.getProduct();
        multiOpListener = new MutipleOperationListener(this);
        this.plugPecOpList = new ArrayList<Operation>();
        this.cardOpList = new ArrayList<Operation>();

        // The listener is registered for BulkTL1Operation commands at construction, before any
        // request can be sent.
        addCommandListener(BulkTL1Operation.class, multiOpListener);
    }

    @Override
    public void configureService() {
        // A fresh plug list for each run, so plugs queued by an earlier run that were never sent
        // are dropped.
        this.plugPecOpList = new ArrayList<Operation>();

        Boolean addAllOp = (Boolean) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.ADD_ALL.toString());

        // A null ADD_ALL counts as false and gives a plug-only run.
        if (addAllOp != null && addAllOp) {

            CardProvisioningHelper.CardPecInfo cardPecInfo = (CardProvisioningHelper.CardPecInfo)
                    wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.CARD_PEC.toString());
            // operationCompleted later recognises the card batch by whether its first completed
            // AID starts with this PEC's type.
            String aid = EnFHelper.buildEqptProvisioningAID(wContext, cardPecInfo);
            TrafficWizardTL1Command command = new TrafficWizardTL1Command();
            command.setTl1Command(this.tl1Command);
            command.setAid(aid);
            command.getParamList().add(new TL1CommandParameter(5, 0,
                    cardPecInfo.getPecNo()));
            // The second value joins the TL1 form of the card primary state and the CARD_AINS
            // value with WizardConstants.COMMA between them.
            command.getParamList().add(new TL1CommandParameter(7, 0,
                    getCardPrimaryState() + WizardConstants.COMMA + (String) wContext.getAttributeValue
                            (CardProvisioningHelper.CardProvisioningKeys.CARD_AINS.toString())));
            includeCardProvParameters(command.getParamList());
            cardOpList.add(new WizardTL1Operation(this.aSession, command));

            // For remote equipment, an edit-site DSM command joins the same batch after the card
            // command, if the helper returns one.
            if (EnFHelper.isRemoteEquipmentSelected(cardPecInfo)) {
                TrafficWizardTL1Command siteEdDSMCmd = EnFHelper.getEditSiteDSMOperationCmd(aid, wContext);
                if (siteEdDSMCmd != null) {
                    cardOpList.add(new WizardTL1Operation(this.aSession, siteEdDSMCmd));
                }
            }
            // Plugs are only queued here; operationCompleted sends them once the card batch is
            // done.
            addPlugCommands(plugPecOpList);

        } else {
            // add plugs command if it exists
            addPlugCommands(plugPecOpList);
        }

        // The card batch goes first. A plug-only run sends its plugs at once and clears the list,
        // so its completion finds no plugs left and reports COMPLETED.
        if (cardOpList.size() != 0) {
            WizardUtility.sendBulkTL1Request(cardOpList, this.aSession, this);
        } else if (plugPecOpList.size() != 0) {
            WizardUtility.sendBulkTL1Request(plugPecOpList, this.aSession, this);
            plugPecOpList.clear();
        }
    }

    /**
     * Maps the stored primary-state choice to its TL1 value through
     * CardProvisioningHelper.PrimaryStates.
     */
    private String getCardPrimaryState() {
        return CardProvisioningHelper.PrimaryStates.getTL1Param((String)
                wContext.getAttributeValue(CardProvisioningHelper.
                        CardProvisioningKeys.CARD_PRIMARY_STATE.toString()));
    }

    private String getPlugPrimaryState() {
        return CardProvisioningHelper.PrimaryStates.getTL1Param((String)
                wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.
                        PLUG_PRIMARY_STATE.toString()));
    }

    /**
     * Builds one ENT-EQPT command per port key that has a non-null PlugPecInfo, with ports taken
     * in HashMap key order; a missing or empty plug map adds nothing.
     */
    private void addPlugCommands(ArrayList<Operation> opList) {
        HashMap<Integer, CardProvisioningHelper.PlugPecInfo> plugMap = (HashMap<Integer, CardProvisioningHelper.PlugPecInfo>)
                wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.PLUG_PEC_MAP.toString());
        Map<Integer, String> thirdPartyPlugSelection = (HashMap<Integer, String>) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.THIRD_PARTY_MAP.toString());

        TrafficWizardTL1Command command = null;

        if (plugMap != null && plugMap.size() != 0) {
            Iterator<Integer> itr = plugMap.keySet().iterator();
            while (itr.hasNext()) {
                Integer portKey = itr.next();
                CardProvisioningHelper.PlugPecInfo pecInfo = plugMap.get(portKey);

                if (pecInfo != null) {
                    // The port key goes into the AID, so each port gets its own command.
                    String plugAid = EnFHelper.buildPlugProvisioningAID(wContext, pecInfo, portKey.toString());
                    command = new TrafficWizardTL1Command();
                    command.setTl1Command(this.tl1Command);
                    command.setAid(plugAid);
                    command.getParamList().add(new TL1CommandParameter(5, 0,
                            pecInfo.getPecNo()));
                    command.getParamList().add(new TL1CommandParameter(7, 0,
                            getPlugPrimaryState() + WizardConstants.COMMA + (String) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.PLUG_AINS.toString())));

                    // A THIRDPARTY parameter is added only when the selection map exists,
                    // third-party support is enabled and this port has an entry. "YES" gives
                    // THIRDPARTY=YES, any other entry gives THIRDPARTY=NO, and no entry leaves the
                    // parameter out.
                    if (thirdPartyPlugSelection != null && EquipmentAndFacilityUtil.isThirdPartyEnabled()) {
                        String thirdPartyChecked = thirdPartyPlugSelection.get(portKey);
                        if (thirdPartyChecked != null) {
                            if (thirdPartyChecked.equals("YES")) {
                                String param = "THIRDPARTY=YES";
                                command.getParamList().add(new TL1CommandParameter(6,
                                        3,
                                        param));

                            } else { // any selection other than YES
                                String param = "THIRDPARTY=NO";
                                command.getParamList().add(new TL1CommandParameter(6,
                                        3, param));
                            }
                        }
                    }
                    opList.add(new WizardTL1Operation(this.aSession, command));
                }

            }
        }

    }


    /**
     * Adds up to three name/value parameters from the two equipment profiles and the provisioning
     * mode. Each non-empty value is expected as a name, WizardConstants.EQUAL and a value; only
     * the first two split parts are used, so text after a second separator is dropped.
     */
    private void includeCardProvParameters(ArrayList<TL1CommandParameter> paramList) {
        String equipProfile = (String) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.
                EQUIP_PROFILE_1.toString());
        String equipProfile2 = (String) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.
                EQUIP_PROFILE_2.toString());
        String provMode = (String) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.
                PROVISIOING_MODE.toString());

        if (equipProfile != null && !equipProfile.isEmpty()) {
            paramList.add(new TL1CommandParameter(6, equipProfile.split(WizardConstants.EQUAL)[0],
                    equipProfile.split(WizardConstants.EQUAL)[1]));
        }
        if (equipProfile2 != null && !equipProfile2.isEmpty()) {
            paramList.add(new TL1CommandParameter(6, equipProfile2.split(WizardConstants.EQUAL)[0],
                    equipProfile2.split(WizardConstants.EQUAL)[1]));
        }
        if (provMode != null && !provMode.isEmpty()) {
            paramList.add(new TL1CommandParameter(6, provMode.split(WizardConstants.EQUAL)[0],
                    provMode.split(WizardConstants.EQUAL)[1]));
        }
    }

    /**
     * Expects a BulkTL1Operation with at least one completed operation, the first being a
     * WizardTL1Operation. Trace for a card with two plugs: the first completion matches the PEC
     * type, clears the card state, sends the plugs and reports NOT_COMPLETED. On the second
     * completion both lists are empty, so either branch reports COMPLETED.
     */
    @Override
    public void operationCompleted(Operation operation, Object obj) {

        CardProvisioningHelper.CardPecInfo cardPecInfo = (CardProvisioningHelper.CardPecInfo)
                wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.CARD_PEC.toString());
        List<Operation> cList = ((BulkTL1Operation) operation).getCompletedOperationList();


        if (cardPecInfo != null &&
                ((WizardTL1Operation) cList.get(0)).getAid().startsWith(cardPecInfo.getPecType())) {
            // enclosure completed. proceed with creation of plugs
            if (cardOpList.size() != 0) {
                clearCardInfo();
            }

            if (plugPecOpList.size() != 0) {
                WizardUtility.sendBulkTL1Request(plugPecOpList, this.aSession, this);
                plugPecOpList.clear();

                super.operationCompleted(operation, "NOT_COMPLETED");
            } else {
                super.operationCompleted(operation, "COMPLETED");
            }
        } else {
            super.operationCompleted(operation, "COMPLETED");

        }

    }

    /**
     * Empties the card list and removes ADD_ALL from the wizard context, the key configureService
     * reads to decide whether to build a card command.
     */
    private void clearCardInfo() {
        cardOpList.clear();
        wContext.remove(CardProvisioningHelper.CardProvisioningKeys.ADD_ALL.toString());
    }

    /**
     * This model keeps no table data; results reach listeners only through operationCompleted.
     */
    @Override
    public Collection getData() {
        return null;
    }


    @Override
    public void addWizardModelListener(ModelListenerI listener) {
        addModelListener(listener);
    }

    /**
     * Left empty, so this model answers no retrieve requests.
     */
    @Override
    public void getRetrieveData(ControllerIntf callBack, String retrieveKey) {
    }

    /**
     * Expects the session product to also implement ProductI.
     */
    public String[] getHelpReference() {
        return ((ProductI) aSession).getHelpReference();
    }
}
