/*
 * Builds TL1 parameter maps from TCM info objects and runs facility operations for adding,
 * deleting, editing and retrieving TCM facilities. add translates every set field of one TCM into
 * command values. edit sends only the fields that differ between an original and a modified TCM.
 * delete removes a list of TCMs in one operation, and fetchTCMWithStatsInfo retrieves one TCM with
 * statistics requested. Each method creates an operation, attaches the listener and executes it;
 * none returns a value, so a caller that needs the outcome passes a CommandListenerI.
 */
package com.sellara.optical.viking.tcmapplication.client;

import com.sellara.optical.viking.tcmapplication.common.TCMInfo;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMConditioningType;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMDelayMeasurement;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMFetchStatsInfo;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLtcalmMode;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMMode;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMState;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMTxConditioningType;
import com.sellara.optical.viking.tcmapplication.common.TCMUtils;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.operation.AddChildFacRetreiveOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.DeleteMultiFacOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacRetreiveOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Responsible for execution of TL-1 Commands for creation, deletion and editing of TCM facility and retrieving a TCM with its stats info
 *
 */
public class TCMModel {

    /**
     * The constructor takes the facility model from this object, so a null equipment model fails
     * there.
     */
    private EquipmentModelI equipmentModel = null;
    private FacilityModelI  facilityModel  = null;
    private Session         session        = null;

    public TCMModel(final EquipmentModelI equipmentModel, final Session session) {
        super();
        this.session = session;
        this.equipmentModel = equipmentModel;
        this.facilityModel = this.equipmentModel.getFacilityModel();
    }

    /**
     * Each enum field is mapped through a switch, and a value with no matching case leaves its
     * parameter out of the map. Switching on a null enum throws, so aid, secondaryState and every
     * switched field must be non-null.
     */
    public void add(final TCMInfo info, final CommandListenerI listener) {
        Map<String, ConstantI> parameters = new HashMap<String, ConstantI>();

        // The label is quoted by TCMUtils before it is sent.
        Constant labelValue = new Constant(TCMUtils.getQuotedString(info.label));
        parameters.put("LABEL", labelValue);

        //TCM Mode can be one of terminated and monitor mode
        if (!info.aid.toString().startsWith("TCMTTP")) {
            Object tcmMode = info.getValue(TCMConstants.MODEL_KEY_TCM_MODE);
            if (null != tcmMode) {
                TCMMode mode = (TCMMode) tcmMode;
                Constant modeValue = null;
                switch (mode) {
                    case TERMINATED:
                        modeValue = new Constant("TERMINATED");
                        break;
                    case MONITORED:
                        modeValue = new Constant("MONITOR");
                        break;
                }
                if (null != modeValue) {
                    parameters.put("TCMMODE", modeValue);
                }
            }
        }

        //Delay measurement can be one of enable and disable mode
        Constant dmValue = null;
        switch (info.delayMeasurement) {
            case ENABLED:
                dmValue = new Constant("YES");
                break;
            case DISABLED:
                dmValue = new Constant("NO");
                break;
        }

        if (null != dmValue)
            parameters.put("DMENABLE", dmValue);

        // check secondary state for AINS/MT to set AINS/MT, now its possible to add TCM with secondary state AINS-DA&MT, AINS&MT, AINS-DA or AINS
        if (info.secondaryState.contains(TCMInfo.TCMState.AINS) && info.secondaryState.contains(TCMInfo.TCMState.MT)) {
            Constant c = new Constant("AINS&MT");
            parameters.put("SECONDARY_STATE", c);
            c = new Constant("OOS-MA");
            parameters.put("PRIMARY_STATE", c);
        } else if (info.secondaryState.contains(TCMInfo.TCMState.AINS)) {
            Constant c = new Constant("AINS");
            parameters.put("SECONDARY_STATE", c);
        } else if (info.secondaryState.contains(TCMInfo.TCMState.MT)) {
            Constant c = new Constant("AINS-DEA&MT");
            parameters.put("SECONDARY_STATE", c);
            c = new Constant("OOS-MA");
            parameters.put("PRIMARY_STATE", c);
        } else {
            Constant c = new Constant("AINS-DEA");
            parameters.put("SECONDARY_STATE", c);
        }

        //TX conditioning type can be one of odu ais and laser off
        Constant txConditioningType = null;
        switch (info.txConditioningType) {
            case ODU_AIS:
                txConditioningType = new Constant("ODUK_AIS");
                break;
            case LASER_OFF:
                txConditioningType = new Constant("LASEROFF");
                break;
        }

        if (null != txConditioningType)
            parameters.put("TXCONDTYPE", txConditioningType);

        //conditioning can be none or Mode1
        Constant conditioningType = null;
        switch (info.conditioningType) {
            case NONE:
                conditioningType = new Constant("NONE");
                break;
            case MODE1:
                conditioningType = new Constant("MODE1");
                break;
        }

        if (null != conditioningType)
            parameters.put("CONDTYPE", conditioningType);

        //RX conditioning Trigger
        Constant rxConditioningTrigger = null;
        // CF_EF_PO is the only trigger mapped, so any other value sends no RXCONDTRIG.
        switch (info.rxConditioningTrigger) {
            case CF_EF_PO:
                rxConditioningTrigger = new Constant("CLIENT_FAULT&EQPT_FAIL&PORT_OOS");
                break;
        }

        if (null != rxConditioningTrigger)
            parameters.put("RXCONDTRIG", rxConditioningTrigger);

        //LTCACTMODE
        Constant ltcactMode = null;
        // Only OFF is mapped, so any other mode sends no LTCACTMODE.
        switch (info.ltcactMode) {
            case OFF:
                ltcactMode = new Constant("OFF");
                break;
        }

        if (null != ltcactMode)
            parameters.put("LTCACTMODE", ltcactMode);

        //LTCALMMODE
        Constant ltcalmMode = null;
        switch (info.ltcalmMode) {
            case ON:
                ltcalmMode = new Constant("ON");
                break;
            case OFF:
                ltcalmMode = new Constant("OFF");
                break;
        }

        if (null != ltcalmMode)
            parameters.put("LTCALMMODE", ltcalmMode);

        AddChildFacRetreiveOperation operation = new AddChildFacRetreiveOperation(getSession(), "TCM", info.aid.getAID(), parameters, getEquipmentModel());
        // The listener is optional here; a null one is simply not attached.
        if (listener != null) {
            operation.add(listener);
        }
        operation.execute();
    }

    public void delete(List<String> tcmAidsToDelete, CommandListenerI listener) {
        // A null or empty list issues no command and never reaches the listener.
        if (tcmAidsToDelete != null && !(tcmAidsToDelete.isEmpty())) {
            // The equipment model is cast to the concrete EquipmentModel, so the constructor must
            // have received that type. All aids go into one operation.
            DeleteMultiFacOperation operation = new DeleteMultiFacOperation(getSession(), (EquipmentModel) getEquipmentModel(), "TCM", tcmAidsToDelete);

            if (listener != null) {
                operation.add(listener);
            }

            operation.execute();
        }

    }

    /**
     * From modified TCM info, it prepares a map of parameters which are changed. It then issues an Edit facility TL1 command with these set of parameters
     * and retrieves the changed TCM facility.
     */
    public void edit(final TCMInfo original, final TCMInfo modified, final CommandListenerI listener) {

        // A one-element list holding the modified TCM's aid, since the edit operation takes a list
        // of aids.
        List<String> aidList = new ArrayList<String>();
        aidList.add(modified.aid.getAID());

        // The facility must already be in the facility model, because its rate supplies the
        // command verb and its family is passed to the operation.
        FacilityI tcmFacility = getFacilityModel().getFacility(modified.aid.getAID());
        FacilityRateI facilityRate = tcmFacility.getRate();
        String facilityType = facilityRate.getCommandVerb();
        int family = tcmFacility.getFamily();

        // Left empty, so no command errors are listed as acceptable.
        ArrayList<String> acceptableErrors = new ArrayList<String>();

        Map<String, ConstantI> modifiedParams = new HashMap<String, ConstantI>();

        // check label
        if (!original.label.equals(modified.label)) {
            Constant c = new Constant(TCMUtils.getQuotedString(modified.label));
            modifiedParams.put("LABEL", c);
        }

        //check DM
        if (original.delayMeasurement != modified.delayMeasurement) {
            String value = modified.delayMeasurement == TCMDelayMeasurement.ENABLED ? "YES" : "NO";
            Constant c = new Constant(value);
            modifiedParams.put("DMENABLE", c);
        }

        // check secondary state for AINS/MT
        String mtValue = "";
        // AINS and MT are compared separately, so one edit can carry both a secondary and a
        // primary change. For example, original {AINS} and modified {MT} send SECONDARY_STATE
        // AINS-DEA and PRIMARY_STATE OOS, and pass MT as mtValue. Unlike add, entering MT here
        // sends OOS rather than OOS-MA.
        if (modified.secondaryState.contains(TCMState.AINS) && !original.secondaryState.contains(TCMState.AINS)) {
            Constant c = new Constant(TCMState.AINS.toString());
            modifiedParams.put("SECONDARY_STATE", c);
        } else if (!modified.secondaryState.contains(TCMState.AINS) && original.secondaryState.contains(TCMState.AINS)) {
            Constant c = new Constant("AINS-DEA");
            modifiedParams.put("SECONDARY_STATE", c);
        }

        if (modified.secondaryState.contains(TCMState.MT) && !original.secondaryState.contains(TCMState.MT)) {
            Constant c = new Constant("OOS");
            modifiedParams.put("PRIMARY_STATE", c);
            mtValue = TCMState.MT.toString();
        } else if (!modified.secondaryState.contains(TCMState.MT) && original.secondaryState.contains(TCMState.MT)) {
            Constant c = new Constant("IS");
            modifiedParams.put("PRIMARY_STATE", c);
        }

        // check TX conditioning types
        if (original.txConditioningType != modified.txConditioningType) {
            // Any value other than ODU_AIS sends LASEROFF.
            String value = modified.txConditioningType == TCMTxConditioningType.ODU_AIS ? "ODUK_AIS" : "LASEROFF";
            Constant c = new Constant(value);
            modifiedParams.put("TXCONDTYPE", c);
        }

        // check conditioning types
        if (original.conditioningType != modified.conditioningType) {
            // Any value other than NONE sends MODE1.
            String value = modified.conditioningType == TCMConditioningType.NONE ? "NONE" : "MODE1";
            Constant c = new Constant(value);
            modifiedParams.put("CONDTYPE", c);
        }

        // Check RX conditioning triggers
        if (original.rxConditioningTrigger != modified.rxConditioningTrigger) {
            // Any change, in either direction, sends the single trigger value that this class
            // maps.
            String value = "CLIENT_FAULT&EQPT_FAIL&PORT_OOS";
            Constant c = new Constant(value);
            modifiedParams.put("RXCONDTRIG", c);
        }

        // Check LTCACTMODE
        if (original.ltcactMode != modified.ltcactMode) {
            // Any change sends OFF, the only LTCACTMODE value this class sends.
            String value = "OFF";
            Constant c = new Constant(value);
            modifiedParams.put("LTCACTMODE", c);
        }

        // Check LTCALMMODE
        if (original.ltcalmMode != modified.ltcalmMode) {
            // Any value other than ON sends OFF.
            String value = modified.ltcalmMode == TCMLtcalmMode.ON ? "ON" : "OFF";
            Constant c = new Constant(value);
            modifiedParams.put("LTCALMMODE", c);
        }
        // The last argument is true only when the modified info's fetchStatsInfo is ENABLED.
        EditFacRetreiveOperation operation = new EditFacRetreiveOperation(session, facilityType, aidList, family, modifiedParams, acceptableErrors, equipmentModel, mtValue, modified.fetchStatsInfo
                .equals(TCMFetchStatsInfo.ENABLED));
        // Unlike add and delete, this method attaches the listener without a null check.
        operation.add(listener);
        operation.execute();

    }

    public void fetchTCMWithStatsInfo(final String aid, final CommandListenerI listener) {
        List<TL1CommandParameter> params = new ArrayList<TL1CommandParameter>(1);
        // The list holds a single parameter, STATSINFO set to YES.
        params.add(new TL1CommandParameter(6, "STATSINFO", "YES"));
        RetrieveFacOperation operation = new RetrieveFacOperation(session, this.equipmentModel, "TCM", aid, params);
        if (listener != null) {
            operation.add(listener);
        }
        operation.execute();
    }

    public EquipmentModelI getEquipmentModel() {
        return equipmentModel;
    }

    public FacilityModelI getFacilityModel() {
        return facilityModel;
    }

    public Session getSession() {
        return session;
    }

}
