package com.jalnovel.optical.viking.server.app.equipmentFacility.testFunction;

import com.jalnovel.common.model.DataModel;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.ITSMaincontroller;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.ITSConfigController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.ITSProperties;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSModelI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.tnui.protocol.Session;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The test configuration of the integrated test set of a facility: the test signal last retrieved
 * (RTRV-TSTSIG), and what the self-description allows for the equipment and rate of the facility.
 * <p>
 * The self-description lists, under TEST_SET (OTN/TEST_SET for an OTN card) /&lt;equipment
 * type&gt;/&lt;rate&gt;, the test modes in MODES/SUPPORTED and MODES/DEFAULT, and for each mode the
 * values of a parameter (GEN_A_PATTERN, MON_A_BERTH, ERROR_TYPE, ERROR_RATE ...) in
 * &lt;mode&gt;/&lt;parameter&gt;/SUPPORTED and its default in &lt;mode&gt;/&lt;parameter&gt;/DEFAULT.
 * The rate is looked up first by the basic rate of the facility, when it has one, then by its rate.
 */
public class ITSConfigModel extends DataModel<ITSProperties, Session> implements ITSModelI {

    /**
     * Guarded by this object's monitor, like every accessor here.
     */
    private ITSProperties retrievedData;

    public ITSConfigModel(Session session, FacilityI facility, ITSConfigController controller,
            ITSMaincontroller itsMaincontroller) {
        super(session);
    }

    /** The test signal last retrieved, or null. */
    public synchronized ITSProperties getRetrivedData() {
        return retrievedData;
    }

    public synchronized void setRetrivedData(ITSProperties data) {
        retrievedData = data;
    }

    @Override
    public synchronized Collection<ITSProperties> getData() {
        // Empty before the first retrieve and after dispose, otherwise exactly one element.
        return retrievedData == null ? Collections.<ITSProperties> emptyList()
                : Collections.singletonList(retrievedData);
    }

    @Override
    public synchronized void dispose() {
        // Clearing the inherited flag makes the model count as not populated, so the next request
        // retrieves again.
        retrievedData = null;
        populated = false;
    }

    public Domain getSupportedMode(EquipmentTypeI eqptType, String rate, boolean isOTN, String basicRate) {
        // Null when the shelf has no self-description or no path holds a list; an empty domain
        // means the path exists but is empty.
        return toDomain(getList(eqptType, rate, isOTN, basicRate, "MODES/SUPPORTED"));
    }

    public Domain getDefaultMode(EquipmentTypeI eqptType, String rate, boolean isOTN, String basicRate) {
        return toDomain(getList(eqptType, rate, isOTN, basicRate, "MODES/DEFAULT"));
    }

    public Domain getSupportedTestConfigData(EquipmentTypeI eqptType, String rate, String mode, String param,
            boolean isOTN, String basicRate) {
        // For example, mode "M" and parameter ERROR_TYPE give the leaf "M/ERROR_TYPE/SUPPORTED".
        return toDomain(getList(eqptType, rate, isOTN, basicRate, mode + "/" + param + "/SUPPORTED"));
    }

    /** The default value of the parameter in the mode, or null. */
    public ConstantI getDefaultTestConfigData(EquipmentTypeI eqptType, String rate, String mode, String param,
            boolean isOTN, String basicRate) {
        SDRequest request = getRequest();
        if (request == null) {
            return null;
        }
        // The first path with a value wins, so a default under the basic rate hides one under the
        // rate.
        for (String path : getPaths(eqptType, rate, isOTN, basicRate, mode + "/" + param + "/DEFAULT")) {
            String value = request.getString(path);
            if (value != null) {
                return new Constant(value);
            }
        }
        return null;
    }

    private List<String> getList(EquipmentTypeI eqptType, String rate, boolean isOTN, String basicRate,
            String leaf) {
        SDRequest request = getRequest();
        if (request == null) {
            return null;
        }
        for (String path : getPaths(eqptType, rate, isOTN, basicRate, leaf)) {
            // Any non-null list stops the search, even an empty one, so an empty list under the
            // basic rate is returned.
            List<String> values = request.getListOfString(path);
            if (values != null) {
                return values;
            }
        }
        return null;
    }

    private static List<String> getPaths(EquipmentTypeI eqptType, String rate, boolean isOTN, String basicRate,
            String leaf) {
        // For example, OTN, type key "K", rate "R", basic rate "B" and leaf "MODES/DEFAULT" give
        // "OTN/TEST_SET/K/B/MODES/DEFAULT" then "OTN/TEST_SET/K/R/MODES/DEFAULT".
        String root = (isOTN ? "OTN/TEST_SET/" : "TEST_SET/") + eqptType.getKey() + "/";
        String ratePath = root + rate + "/" + leaf;
        return basicRate == null ? Collections.singletonList(ratePath)
                : List.of(root + basicRate + "/" + leaf, ratePath);
    }

    private SDRequest getRequest() {
        // Built anew on each call from the current self-description. The casts need a Viking
        // session whose shelf model is a ShelfModel, or a ClassCastException is thrown.
        NESelfDescription sd = ((ShelfModel) ((Viking) session).getShelfModel()).getNESelfDescriptionData();
        return sd == null ? null : new SDRequest(sd);
    }

    /**
     * Null stays null, so callers can tell a path that is absent from an empty domain.
     */
    private static Domain toDomain(List<String> values) {
        if (values == null) {
            return null;
        }
        ConstantI[] constants = new ConstantI[values.size()];
        for (int i = 0; i < constants.length; i++) {
            constants[i] = new Constant(values.get(i));
        }
        return new Domain(constants);
    }
}
