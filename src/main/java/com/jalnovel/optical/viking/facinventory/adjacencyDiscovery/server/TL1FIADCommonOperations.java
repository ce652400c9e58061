/*
 * Base for the TL1 commands that read facility inventory adjacency discovery data. The constructor
 * binds each command to the model's session. Errors and timeouts are turned into a ModelError and
 * fired on that model. parseFIADData turns one response line into AdjacencyDiscoveryData. It
 * resolves the matching facility through the shelf's equipment model, translates values through
 * resource bundles and splits the AID into a FIADAid. Subclasses supply parse() and can call
 * parseFIADData for each response line.
 */
package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery.server;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.facinventory.adjacencyDiscovery.AdjacencyDiscoveryData;
import com.jalnovel.optical.viking.facinventory.adjacencyDiscovery.FIADAid;
import com.jalnovel.optical.viking.facinventory.adjacencyDiscovery.FacInvAdjDisConstants;
import com.jalnovel.optical.viking.facinventory.adjacencyDiscovery.FacInvApplicationResourceBundle;
import com.jalnovel.optical.viking.facinventory.adjacencyDiscovery.FacInventoryAdjDisModel;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Parent class for all the FacInv AdjDis commands using the TL1 interface
 */
public abstract class TL1FIADCommonOperations extends InputCommand implements FacInvApplicationResourceBundle {
    /**
     * Supplies the session passed to the superclass and receives every error event fired by this
     * class.
     */
    public FacInventoryAdjDisModel fiadModel = null;

    /**
     * Default for every field in parseFIADData, so a key absent from the response keeps this
     * value; it is looked up once when the class loads.
     */
    private final static String EMPTY_STR = bundle.getStringSafely("AD.emptyString"); //$NON-NLS-1$

    public TL1FIADCommonOperations(String cmd, FacInventoryAdjDisModel fiadModel) {

        super(cmd, fiadModel.session, 1, false);
        this.fiadModel = fiadModel;
    }

    /**
     * Picks the user message in priority order. A three-entry response text block with a non-null
     * third entry is used first, then the converted error code, then the session's own handling if
     * both gave null.
     */
    public void genericHandleError(String error) {
        String errorLogMsg = bundle.getString("AD.errorLogMsg"); //$NON-NLS-1$
        String message = null;
        String[] blockMsg = response.getTextBlock();
        // The length and null checks guard the read of index 2 that buildErrorMessage depends on.
        if ((null != blockMsg) && (3 == blockMsg.length) && (null != blockMsg[2])) {
            message = FacInvAdjDisConstants.buildErrorMessage(blockMsg);
        } else {
            message = FacInvAdjDisConstants.convertErrorCode(error);
        }
        if (null == message) {
            message = fiadModel.session.handleError(error);
        }
        // The log text is the log prefix followed by the message, while the display text is the
        // message alone.
        fiadModel.fireOperationError(new ModelError(errorLogMsg + message, message, error, null));

    }

    /*
     * @see com.jalnovel.tnui.protocol.tl1.InputCommand#handleError(java.lang.String)
     */
    @Override
    public void handleError(String error) {
        // Delegates so that subclasses overriding handleError can still reach the shared handling.
        genericHandleError(error);
    }

    /*
     * @see com.jalnovel.tnui.protocol.tl1.InputCommand#handleTimeOut()
     */
    @Override
    public void handleTimeOut() {
        // A timeout has no error code or response block, so a fixed timeout text is fired instead.
        String errorLogMsg = bundle.getString("AD.errorLogMsg"); //$NON-NLS-1$
        fiadModel.fireOperationError(new ModelError(errorLogMsg, bundle.getString("AD.operation.timeout"))); //$NON-NLS-1$
    }

    /**
     * Splits on "-". Four parts give type, shelf, slot and port, and five parts add an integer
     * sub-port; any other count returns null. For example, "T-1-3-2" gives shelf 1, slot 3, port
     * "2", and "T-1-3-2-4" also gives sub-port 4. A non-numeric shelf, slot or sub-port throws
     * NumberFormatException out of Integer.parseInt.
     */
    private FIADAid getFIADAid(String aid) {

        FIADAid fiadAid = null;

        String[] aidSplitted = aid.split("-");

        if (4 == aidSplitted.length) {

            int shelfNumber = Integer.parseInt(aidSplitted[1]);

            String type = aidSplitted[0];
            int slot = Integer.parseInt(aidSplitted[2]);
            String port = aidSplitted[3];

            fiadAid = new FIADAid(type, shelfNumber, slot, port);
        }

        else if (5 == aidSplitted.length) {

            int shelfNumber = Integer.parseInt(aidSplitted[1]);

            String type = aidSplitted[0];
            int slot = Integer.parseInt(aidSplitted[2]);
            String port = aidSplitted[3];
            int subPort = Integer.parseInt(aidSplitted[4]);

            fiadAid = new FIADAid(type, shelfNumber, slot, port, subPort);
        }

        return fiadAid;
    }

    @Override
    public abstract void parse();

    /**
     * Builds a list that always holds exactly one entry, made from this line's header AID, its
     * first text block and its name=value items.
     */
    public List<AdjacencyDiscoveryData> parseFIADData(FacInventoryAdjDisModel fiadModel, TL1Line line) {
        List<AdjacencyDiscoveryData> adjDisDataList = new ArrayList<AdjacencyDiscoveryData>();

        // rsBundle maps facility property values to display text, and rsBundleForLayer does the
        // same for the layer name.
        ResourceAdapter rsBundle = new ResourceAdapter("equipment.general", TL1FIADCommonOperations.class //$NON-NLS-1$
                .getClassLoader());
        ResourceAdapter rsBundleForLayer = new ResourceAdapter("equipment.LAYER", //$NON-NLS-1$
                TL1FIADCommonOperations.class.getClassLoader());
        String AID = EMPTY_STR;
        String TYPE = EMPTY_STR;
        String LAYER = EMPTY_STR;
        String TX_VERSION = EMPTY_STR;
        String TX_TAG = EMPTY_STR;
        String RX_VERSION = EMPTY_STR;
        String RX_ACTUAL = EMPTY_STR;
        String RX_EXPECTED = EMPTY_STR;
        String RX_RELIABILITY = EMPTY_STR;
        String RECONFIG = EMPTY_STR;
        String MECHANISM = EMPTY_STR;
        String TX_MGMTADDR = EMPTY_STR;
        String RX_MGMTADDR = EMPTY_STR;
        String RX_CHASSIS_ID = EMPTY_STR;
        String RX_PORT_ID = EMPTY_STR;
        String RX_SYS_DESC = EMPTY_STR;
        String RX_MGMTADDR_IPV4 = EMPTY_STR;
        String RX_SYS_NAME = EMPTY_STR;
        String RX_PORT_DESC = EMPTY_STR;

        FIADAid fiadAid = null;

        // Get attributes from request header
        AID = line.getAID();
        // Get attributes from request text block 1

        String[] valuesInBlock = line.getBlock(1).split(","); //$NON-NLS-1$
        // TYPE and LAYER are the first and second comma-separated fields of block 1.
        if (null != valuesInBlock) {
            TYPE = valuesInBlock[0];
            LAYER = valuesInBlock[1];
        }

        FacilityI fac = null;
        // The facility is looked up first as an adjacency discovery facility matching both AID and
        // LAYER, then by AID alone. If the equipment model is null, fac stays null and raw
        // response values are kept.
        Object model = ((VikingShelfModel) (Object) ((Product) fiadModel.getProduct()).getShelfModel())
                .getEquipmentModel();
        if (model != null) {
            fac = ((EquipmentModel) model).getFacilityModel().getMatchedADFacility(AID, LAYER);
            if (fac == null)
                fac = ((EquipmentModel) model).getFacilityModel().getFacility(AID);

        }
        // When a facility is known, each item's value is replaced by that facility's property
        // value for the key, with the raw value passed in, and then translated to display text.
        // LAYER is run through the layer bundle on every item.
        while (line.hasMoreNameItems()) {
            TL1Token data = line.getNextNameItem();
            if (fac != null) {
                data = new TL1Token(data.key, rsBundle
                        .getStringSafely(fac.getAttributes().getPropertyValue(data.key, data.value).toString()));
                LAYER = rsBundleForLayer.getStringSafely(LAYER);
            }

            // Each key is tested on its own, so unknown keys are ignored, and for a repeated key
            // the last value wins.
            if ("TX_VERSION".equals(data.key)) { //$NON-NLS-1$
                TX_VERSION = data.value;
            }
            if ("TX_TAG".equals(data.key)) { //$NON-NLS-1$
                TX_TAG = data.value;
            }
            if ("RX_VERSION".equals(data.key)) { //$NON-NLS-1$
                RX_VERSION = data.value;
            }
            if ("RX_ACTUAL".equals(data.key)) { //$NON-NLS-1$
                RX_ACTUAL = data.value;
            }

            if ("RX_EXPECTED".equals(data.key)) { //$NON-NLS-1$
                RX_EXPECTED = data.value;
            }
            if ("RX_RELIABILITY".equals(data.key)) { //$NON-NLS-1$
                RX_RELIABILITY = data.value;
            }

            if ("RECONFIG".equals(data.key)) { //$NON-NLS-1$
                RECONFIG = data.value;
            }

            if ("MECHANISM".equals(data.key)) { //$NON-NLS-1$
                MECHANISM = data.value;
            }

            if ("TX_MGMTADDR".equals(data.key)) { //$NON-NLS-1$
                TX_MGMTADDR = data.value;
            }

            if ("RX_MGMTADDR".equals(data.key)) { //$NON-NLS-1$
                RX_MGMTADDR = data.value;
            }

            if ("RX_CHASSIS_ID".equals(data.key)) { //$NON-NLS-1$
                RX_CHASSIS_ID = data.value;
            }

            if ("RX_PORT_ID".equals(data.key)) { //$NON-NLS-1$
                RX_PORT_ID = data.value;
            }

            if ("RX_SYS_DESC".equals(data.key)) { //$NON-NLS-1$
                RX_SYS_DESC = data.value;
            }

            if ("RX_MGMTADDR_IPV4".equals(data.key)) { //$NON-NLS-1$
                RX_MGMTADDR_IPV4 = data.value;
            }

            if ("RX_SYS_NAME".equals(data.key)) { //$NON-NLS-1$
                RX_SYS_NAME = data.value;
            }

            if ("RX_PORT_DESC".equals(data.key)) { //$NON-NLS-1$
                RX_PORT_DESC = data.value;
            }

        }
        // With a facility, LAYER becomes the facility's LAYER property, falling back to the
        // current value, and the AID is parsed from the facility's string form. Without one, the
        // header AID is parsed only if non-empty; otherwise fiadAid stays null.
        if (fac != null) {
            LAYER = fac.getAttributes().getPropertyValue("LAYER", LAYER).toString();
            fiadAid = getFIADAid(fac.toString());
        } else {
            if (!AID.isEmpty() && AID.length() > 0) {
                fiadAid = getFIADAid(AID);
            }
        }

        // Arguments are positional; note that RECONFIG is passed before RX_RELIABILITY, unlike the
        // order the variables are declared in.
        adjDisDataList.add(new AdjacencyDiscoveryData(fiadAid, TYPE, LAYER, TX_VERSION, TX_TAG, RX_VERSION, RX_ACTUAL,
                RX_EXPECTED, RECONFIG, RX_RELIABILITY, MECHANISM, TX_MGMTADDR, RX_MGMTADDR, RX_CHASSIS_ID, RX_PORT_ID,
                RX_SYS_DESC, RX_MGMTADDR_IPV4, RX_SYS_NAME, RX_PORT_DESC));

        return adjDisDataList;
    }
}
