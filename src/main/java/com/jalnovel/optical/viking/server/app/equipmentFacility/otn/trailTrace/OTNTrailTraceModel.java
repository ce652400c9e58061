/*
 * Serves a trail-trace controller by working out, for a facility, the formats, ranges, event
 * choices and fail modes it supports, plus the facilities that support trail trace, from domain
 * paths built out of its equipment type and rate and looked up in the equipment model's adapter.
 * It also starts edit and retrieve operations on a facility and listens to them. Operation results
 * and model change events are moved onto the Swing event thread and then passed to the controller.
 * Nothing is forwarded until enableEvents(true) is called, and cleanUp drops every reference.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.otn.trailTrace;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.trailTrace.OTNTrailTraceController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacRetreiveOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * OTN Trail Trace Model class.
 * Retrieves OTN/Trail Trace stuff for OTN Trail Trace Controller.
 * 
 */

public class OTNTrailTraceModel implements ModelListenerI, CommandListenerI {
    /**
     * Held as the concrete session type. It is handed to every edit and retrieve operation and
     * cast again for the help reference.
     */
    private Viking session;

    /**
     * Used for equipment lookups, the domain adapter, facility data and listener registration. It
     * is null after cleanUp.
     */
    private EquipmentModel eqpModel;

    /**
     * Gates routeResult, and lets enableEvents skip repeated calls that ask for the state already
     * in force.
     */
    private boolean eventsActive = false;

    /**
     * Receives every forwarded result and change. Once cleanUp nulls it, routeResult and
     * fireFacilityChange do nothing.
     */
    private OTNTrailTraceController ttController;

    /*****************************************************************************************************************
     * The completion time of the last routed operation
     */
    private Date refreshTime;

    private static final String SLASH = "/";

    /**
     * Domain paths below take the form OTN/<slot type>/FACILITY_LEVEL/<rate>/TRAIL_TRACE/... For
     * example, slot type T and rate R give OTN/T/FACILITY_LEVEL/R/TRAIL_TRACE/SAPICHGEVT.
     */
    private static final String OTN = "OTN/";

    private static final String FACILITY_LEVEL_HIERARCHY = "/FACILITY_LEVEL";

    /**
     * The attribute keys from here on are the ones modelChanged tests for. This one also names the
     * resource bundle "equipment.TFMODE" used by getDomainForFailMode.
     */
    public static final String TTIFMODE = "TFMODE";

    public static final String LINEFAIL = "LINEFAIL";

    public static final String TIMEN = "TIMEN";

    public static final String TXOPER = "TXOPER";

    public static final String TXSAPI = "TXSAPI";

    public static final String TXDAPI = "TXDAPI";

    public static final String RXOPER = "RXOPER";

    public static final String RXSAPI = "RXSAPI";

    public static final String RXDAPI = "RXDAPI";

    public static final String EXOPER = "EXOPER";

    public static final String EXSAPI = "EXSAPI";

    public static final String EXDAPI = "EXDAPI";

    public static final String TCMMODE = "TCMMODE";

    public static final String CTPMODE = "CTPMODE";

    public static final String TIM_OPER_SPEC = "TIM_OPER_SPEC";

    public static final String SAPICHGEVT = "SAPICHGEVT";

    public static final String DAPICHGEVT = "DAPICHGEVT";

    public static final String OPERCHGEVT = "OPERCHGEVT";

    /**
     * Rebuilt on every getDomainForFailMode call and passed to the adapter's list lookup.
     */
    protected ResourceAdapter esdBundle;

    public static final String STRING = "STRING";

    /**
     * Joins msgType and extra in the fail-mode path.
     */
    public static final String UNDERSCORE = "_";

    /**
     * @param session The session object.
     * @param model The Model for the equipment
     * @param control The trail trace controller
     */

    public OTNTrailTraceModel(Session session, EquipmentModelI model,
            OTNTrailTraceController control) {
        // A Session of any other class makes this cast throw ClassCastException.
        this.session = (Viking) session;
        eqpModel = (EquipmentModel) model;
        ttController = control;
    }

    /**
     * Enables or disables command and model events from the equipment model.
     */

    public void enableEvents(boolean activate) {
        // Without this guard, a repeated activate would add the listeners twice, and a repeated
        // deactivate would remove listeners that were never added.
        if (eventsActive == activate) {
            return;
        }

        // The flag is set before the null check, so it tracks the requested state even after
        // cleanUp, when nothing can be registered.
        eventsActive = activate;

        if (eqpModel == null) {
            return;
        }

        if (activate) {
            // Only refresh results come through the model. Edit and retrieve operations attach
            // this listener to themselves directly.
            eqpModel.addCommandListener(RefreshEqpFacOperation.class, this);
            eqpModel.addModelListener(this);
        } else {
            eqpModel.removeCommandListener(RefreshEqpFacOperation.class, this);
            eqpModel.removeModelListener(this);
        }
    }

    public boolean isPopulated() {
        return eqpModel.isPopulated();
    }

    public Date getRefreshTime() {
        // Until a routed operation has completed, the model's own refresh time is reported
        // instead.
        if (refreshTime == null) {
            return eqpModel.getRefreshTime();
        }

        return refreshTime;
    }

    /**
     * Returns the numeric range for one format and message type, taken from the domain under
     * TTFORMAT/<format>/<msgType>. Unlike the domain methods, it always roots the path at the
     * carrier equipment.
     */
    public int[] getRangeValueForFormatForParameters(FacilityI fac,
            ConstantI format, String msgType) {

        EquipmentI eqp = eqpModel.findEquipment(fac);

        if (eqp == null) {
            // If no equipment is found, the default range {0, 255} is returned.
            int[] val = new int[2];
            val[0] = 0;
            val[1] = 255;
            return val;
        }

        EquipmentI slotEqp = eqpModel.getCarrierEquipment(eqp.getId());
        StringBuilder path = new StringBuilder(OTN);

        path.append(slotEqp.getType().getKey());

        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + fac.getRate().getKey());
        path.append("/TRAIL_TRACE/TTFORMAT/");
        path.append(format.getKey());
        path.append(SLASH + msgType);
        // The result may be null; see getRangeValueForFormat.
        return getRangeValueForFormat(path.toString());
    }

    private int[] getRangeValueForFormat(String path) {
        Domain rangeD = eqpModel.getAdapter().getDomain(path);
        // A missing or empty domain yields null, not an empty array, so callers must check for
        // null.
        if ((rangeD == null) || (rangeD.size() == 0)) {
            return null;
        }

        // One int is produced per domain value, in domain order. For example, values "1" and "64"
        // give {1, 64}.
        ConstantI vals[] = rangeD.getValues();
        int[] range = new int[vals.length];
        for (int i = 0; i < range.length; i++) {
            try {
                range[i] = Integer.parseInt(rangeD.getValues()[i].getKey());
            } catch (Exception e) {
                // An entry that does not parse becomes 0 and is logged, and the remaining entries
                // are still parsed.
                range[i] = 0;
                Context.logError("Error parsing Trail Trace range.", e);
            }
        }
        return range;
    }

    /**
     * Lists the trail-trace formats listed under TTFORMAT/SUPPORTED. If the facility's equipment
     * is not found, an empty list is returned.
     */
    public List getDomainForFormat(FacilityI fac) {

        EquipmentI eqp = eqpModel.findEquipment(fac);
        EquipmentI slotEqp = null;

        if (eqp == null) {
            return new ArrayList(0);
        }

        // A submodule roots the path at its own type; any other equipment uses its carrier's type.
        if (EquipmentAndFacilityUtil.isSubModule(eqp)) {
            slotEqp = eqp;
        } else {
            slotEqp = eqpModel.getCarrierEquipment(eqp.getId());
        }

        StringBuilder path = new StringBuilder(OTN);

        path.append(slotEqp.getType().getKey());

        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + fac.getRate().getKey());
        path.append("/TRAIL_TRACE/TTFORMAT/SUPPORTED");
        return eqpModel.getAdapter().getList(path.toString());

    }

    /**
     * Same lookup as getDomainForFormat, but for the OPERCHGEVT choices.
     */
    public List getDomainOperatorChEvt(FacilityI fac) {

        EquipmentI eqp = eqpModel.findEquipment(fac);
        EquipmentI slotEqp = null;

        if (eqp == null) {
            return new ArrayList(0);
        }

        if (EquipmentAndFacilityUtil.isSubModule(eqp)) {
            slotEqp = eqp;
        } else {
            slotEqp = eqpModel.getCarrierEquipment(eqp.getId());
        }

        StringBuilder path = new StringBuilder(OTN);

        path.append(slotEqp.getType().getKey());

        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + fac.getRate().getKey());
        path.append("/TRAIL_TRACE/OPERCHGEVT");
        return eqpModel.getAdapter().getList(path.toString());

    }

    /**
     * Same lookup, but for the SAPICHGEVT choices.
     */
    public List getDomainForSapiCHEVT(FacilityI fac) {

        EquipmentI eqp = eqpModel.findEquipment(fac);
        EquipmentI slotEqp = null;

        if (eqp == null) {
            return new ArrayList(0);
        }

        if (EquipmentAndFacilityUtil.isSubModule(eqp)) {
            slotEqp = eqp;
        } else {
            slotEqp = eqpModel.getCarrierEquipment(eqp.getId());
        }

        StringBuilder path = new StringBuilder(OTN);

        path.append(slotEqp.getType().getKey());

        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + fac.getRate().getKey());
        path.append("/TRAIL_TRACE/SAPICHGEVT");
        return eqpModel.getAdapter().getList(path.toString());

    }

    /**
     * Same lookup, but for the DAPICHGEVT choices.
     */
    public List getDomainForDapiCHEvt(FacilityI fac) {

        EquipmentI eqp = eqpModel.findEquipment(fac);
        EquipmentI slotEqp = null;

        if (eqp == null) {
            return new ArrayList(0);
        }

        if (EquipmentAndFacilityUtil.isSubModule(eqp)) {
            slotEqp = eqp;
        } else {
            slotEqp = eqpModel.getCarrierEquipment(eqp.getId());
        }

        StringBuilder path = new StringBuilder(OTN);

        path.append(slotEqp.getType().getKey());

        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + fac.getRate().getKey());
        path.append("/TRAIL_TRACE/DAPICHGEVT");
        return eqpModel.getAdapter().getList(path.toString());
    }

    /**
     * Path ends in TRAIL_TRACE/<msgType>, or in TRAIL_TRACE/<msgType>_<extra> when extra is given.
     * For example, msgType M with extra E gives M_E. An empty list is returned when the equipment
     * is not found.
     */
    public List getDomainForFailMode(FacilityI fac, String msgType, String extra) {

        EquipmentI eqp = eqpModel.findEquipment(fac);
        EquipmentI slotEqp = null;

        if (eqp == null) {
            return new ArrayList(0);
        }

        if (EquipmentAndFacilityUtil.isSubModule(eqp)) {
            slotEqp = eqp;
        } else {
            slotEqp = eqpModel.getCarrierEquipment(eqp.getId());
        }

        List info = null;
        StringBuilder path = new StringBuilder(OTN);

        path.append(slotEqp.getType().getKey());

        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + fac.getRate().getKey());

        if (extra == null) {
            path.append("/TRAIL_TRACE/" + msgType);
        } else {
            path.append("/TRAIL_TRACE/" + msgType + UNDERSCORE + extra);
        }

        esdBundle = new ResourceAdapter("equipment." + TTIFMODE, OTNTrailTraceModel.class.getClassLoader());

        // The list comes from the adapter together with the bundle. It is filtered below and then
        // returned.
        info = eqpModel.getAdapter().getList(path.toString(), esdBundle);

        // Removing ALMONLY & LINEFAIL from the valid values for OSRP OTN
        // facilities
        if ((info != null) && (fac != null) && (fac.getRate() != null)
                && (fac.getRate().getKey().equals("TCMTTP"))
                && (fac.getAttributes() != null)
                && (fac.getAttributes().getPropertyValue("OWNER") != null)) {

            // Each remove matches by Constant equality, takes out the first match and does nothing
            // if the value is absent. This happens only for a TCMTTP rate whose OWNER attribute
            // reads OSRPLINE; the checks above stop the calls here from running on null values.
            if ((fac.getAttributes().getPropertyValue("OWNER").toString())
                    .equals("OSRPLINE")) {
                info.remove(new Constant("ALMONLY"));
                info.remove(new Constant(LINEFAIL));
            }
        }
        return info;
    }

    /**
     * Collects the facilities of one shelf, or of all shelves, whose rate supports trail trace and
     * whose key is in the adapter's OTN rate list. A null shelf gives an empty list.
     */
    public List getFacilities(MemberShelf newShelf) {
        List facList = new ArrayList();
        if (newShelf != null) {
            Iterator itr;
            if (newShelf.isAllShelves()) {
                itr = eqpModel.getFacilityModel().getData().iterator();
            } else {
                itr = eqpModel.getFacilityModel().getData(newShelf.getShelfNumber()).iterator();
            }
            while (itr.hasNext()) {
                FacilityI fac = (FacilityI) itr.next();
                FacilityRateI fac_rate = fac.getRate();
                // The OTN rate list is read again for each facility and matched by comparing the
                // rate key with each entry's toString.
                List otnFacs = eqpModel.getAdapter().getOTNFacilityRates();
                Object otnRate[] = otnFacs.toArray();
                // Both tests must pass: trail-trace support first, then membership in the OTN
                // list, where the loop stops at the first match.
                if (fac_rate.getSupportsTrailTrace()) {
                    for (Object rate : otnRate) {
                        if (fac_rate.getKey().equals(rate.toString())) {
                            facList.add(fac);
                            break;
                        }
                    }
                }
            }
        }
        return facList;
    }

    /**
     * Edit the facility
     * 
     * @param facType The type of the facility to edit.
     * @param aid The port location.
     * @param family The family of the complex type.
     * @param parameters A Map of (parameter,value) pairs.
     */

    public void editFacility(String facType, String aid, int family, Map parameters) {
        List<String> aidList;

        // Changes the caller's map in place, so the caller also sees the quoted TX and EX values
        // after this returns.
        formatTrailTraceStrings(parameters);

        aidList = new ArrayList<String>(1);
        // The operation takes a list of AIDs; here it holds just the one.
        aidList.add(aid);

        EditFacRetreiveOperation op = new EditFacRetreiveOperation(
                session,
                facType,
                aidList,
                family,
                parameters,
                eqpModel);

        // The listener is attached before execute, so the result reaches routeResult and then
        // postFacilityEdit.
        op.add(this);
        op.execute();
    }

    /**
     * Retrieve the facility
     * 
     * @param facRate The rate of the facility to retrieve.
     * @param aid The port location.
     */
    public void retrieveFacility(FacilityRateI facRate, String aid) {
        // The four family codes listed send one extra parameter, STATSINFO=YES; every other family
        // is retrieved with no extra parameters.
        if ((facRate.getFamily() == 124) || (facRate.getFamily() == 123)
                || (facRate.getFamily() == 126) || (facRate.getFamily() == 125)) {
            List<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(1);
            parms.add(new TL1CommandParameter(6, "STATSINFO", "YES"));
            RetrieveFacOperation op = new RetrieveFacOperation(
                    session,
                    eqpModel,
                    facRate.getCommandVerb(),
                    aid,
                    parms);
            op.add(this);
            op.execute();
        } else {
            RetrieveFacOperation op = new RetrieveFacOperation(
                    session,
                    eqpModel,
                    facRate.getCommandVerb(),
                    aid);
            // The result reaches routeResult and then postFacilityRefresh.
            op.add(this);
            op.execute();
        }
    }

    /**
     * For each of the six TX and EX keys present, the value is replaced by a Constant whose key is
     * a quote, the escaped text and a quote, and whose second argument is the unquoted text. For
     * example, ABC becomes "ABC" when nothing needs escaping. Absent keys are left alone, and the
     * same map is returned.
     */
    public Map formatTrailTraceStrings(Map oData) {
        // Holds the two characters to escape: the double quote and the backslash.
        final String escapedChars = "\"\\";

        Constant sTransmitted_OPER = (Constant) oData.get("TXOPER");
        Constant sTransmitted_SAPI = (Constant) oData.get("TXSAPI");
        Constant sTransmitted_DAPI = (Constant) oData.get("TXDAPI");

        if ((sTransmitted_OPER != null)) {
            // The key is removed and then put again with the quoted Constant built from the value
            // read above.
            oData.remove("TXOPER");
            oData.put("TXOPER", new Constant("\""
                    + WidgetUtilities.escapeCharacters(sTransmitted_OPER.toString(),
                            escapedChars) + "\"", sTransmitted_OPER.toString()));
        }
        if ((sTransmitted_SAPI != null)) {
            oData.remove("TXSAPI");
            oData.put("TXSAPI", new Constant("\""
                    + WidgetUtilities.escapeCharacters(sTransmitted_SAPI.toString(),
                            escapedChars) + "\"", sTransmitted_SAPI.toString()));
        }
        if ((sTransmitted_DAPI != null)) {
            oData.remove("TXDAPI");
            oData.put("TXDAPI", new Constant("\""
                    + WidgetUtilities.escapeCharacters(sTransmitted_DAPI.toString(),
                            escapedChars) + "\"", sTransmitted_DAPI.toString()));
        }
        // The expected values are read and rewritten in the same way as the transmitted ones.
        Constant sExpected_OPER = (Constant) oData.get("EXOPER");
        Constant sExpected_SAPI = (Constant) oData.get("EXSAPI");
        Constant sExpected_DAPI = (Constant) oData.get("EXDAPI");

        if ((sExpected_OPER != null)) {
            oData.remove("EXOPER");
            oData.put("EXOPER", new Constant("\""
                    + WidgetUtilities.escapeCharacters(sExpected_OPER.toString(), escapedChars) + "\"",
                    sExpected_OPER.toString()));
        }
        if ((sExpected_SAPI != null)) {
            oData.remove("EXSAPI");
            oData.put("EXSAPI", new Constant("\""
                    + WidgetUtilities.escapeCharacters(sExpected_SAPI.toString(), escapedChars) + "\"",
                    sExpected_SAPI.toString()));
        }
        if ((sExpected_DAPI != null)) {
            oData.remove("EXDAPI");
            oData.put("EXDAPI", new Constant("\""
                    + WidgetUtilities.escapeCharacters(sExpected_DAPI.toString(), escapedChars) + "\"",
                    sExpected_DAPI.toString()));
        }
        return oData;
    }

    /**
     * Routes an operation result to the controller while events are active.
     * 
     * @param success
     * @param operation
     * @param obj
     */

    void routeResult(boolean success, Operation operation, Object obj) {
        // Results are dropped while events are disabled or after cleanUp.
        if (ttController == null || !eventsActive) {
            return;
        }

        Class operationClass = operation.getClass();
        // The time is recorded for every routed operation, including one whose class matches no
        // branch below.
        refreshTime = operation.getCompletionTime();

        // Classes are compared exactly, so a subclass of these operations matches no branch.
        if (operationClass == RefreshEqpFacOperation.class) {
            ttController.postModelRefresh(success, obj);
        } else if (operationClass == EditFacRetreiveOperation.class) {
            // Edit and retrieve operations report once, so the listener is removed. The refresh
            // listener stays and is managed by enableEvents.
            operation.remove(this);
            ttController.postFacilityEdit(success, obj);
        } else if (operationClass == RetrieveFacOperation.class) {
            operation.remove(this);
            ttController.postFacilityRefresh(success, obj);
        }
    }

    /**
     * Cancellation is not forwarded, so the controller gets no post for a cancelled edit or
     * retrieve.
     */
    @Override
    public void operationCancelled(Operation operation, final Object obj) {
    }

    @Override
    public void operationCompleted(final Operation operation, final Object obj) {
        // Routing is deferred to the Swing event thread, so routeResult and the controller run
        // there whatever thread reports completion.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                routeResult(true, operation, obj);
            }
        });
    }

    @Override
    public void operationFailed(Operation operation, OperationError operationError,
            final Object obj) {
        // Same as completion but with success false. The OperationError itself is not passed on.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                routeResult(false, operation, obj);
            }
        });
    }

    /**
     * Progress and start notices are ignored.
     */
    @Override
    public void operationProgress(Operation operation, String progressText,
            Object obj) {
    }

    @Override
    public void operationStarted(Operation operation, Object obj) {
    }

    /*****************************************************************************************************************
     * Gets the help reference
     * 
     * @return the help reference
     * @see com.jalnovel.tnui.product.ProductI#getHelpReference()
     */
    public String[] getHelpReference() {
        // The session must also implement ProductI, or this cast throws.
        return ((ProductI) session).getHelpReference();
    }

    /**
     * Cleans up the model
     */
    public void cleanUp() {
        // Listeners are not removed here, and once eqpModel is null, enableEvents(false) cannot
        // remove them, so it must be called before cleanUp.
        session = null;
        eqpModel = null;
        ttController = null;
        refreshTime = null;
    }

    /**
     * A model trigged a change event
     * 
     * @param aModel the model
     * @see com.jalnovel.common.model.ModelListenerI#modelChanged(Object, Object)
     */
    @Override
    public void modelChanged(Object aModel, Object data) {
        // Objects added to or deleted from the model
        if (data instanceof EquipmentModelChanged) {
            // Any added or deleted object triggers one facility-change notice, and the method
            // stops there.
            EquipmentModelChanged eqpChange = (EquipmentModelChanged) data;
            if (eqpChange.getAddedObjs().size() > 0 || eqpChange.getDeletedObjs().size() > 0) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        fireFacilityChange();
                    }
                });
                return;
            }

            // This will tell us of any attribute changes in the facilities
            if (eqpChange.getAttributesChangesObjs().size() > 0) {
                // Non-facility entries are skipped. The first facility carrying any of the
                // fourteen listed trail-trace attributes triggers one notice, and the loop ends.
                // The test only asks whether the attribute is present, not whether its value
                // changed.
                List changeAttribs = eqpChange.getAttributesChangesObjs();
                Iterator facIter = changeAttribs.iterator();
                while (facIter.hasNext()) {
                    Object nextFac = facIter.next();
                    if (nextFac instanceof FacilityI) {
                        FacilityI curFac = (FacilityI) nextFac;
                        PropertiesI props = curFac.getAttributes();
                        if (props.getPropertyValue(TTIFMODE) != null
                                || props.getPropertyValue(TIMEN) != null
                                || props.getPropertyValue(TXOPER) != null
                                || props.getPropertyValue(TXSAPI) != null
                                || props.getPropertyValue(TXDAPI) != null
                                || props.getPropertyValue(RXSAPI) != null
                                || props.getPropertyValue(RXDAPI) != null
                                || props.getPropertyValue(RXOPER) != null
                                || props.getPropertyValue(EXSAPI) != null
                                || props.getPropertyValue(EXDAPI) != null
                                || props.getPropertyValue(EXOPER) != null
                                || props.getPropertyValue(SAPICHGEVT) != null
                                || props.getPropertyValue(DAPICHGEVT) != null
                                || props.getPropertyValue(OPERCHGEVT) != null) {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    fireFacilityChange();
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Notifies the controller of a facility change
     */
    void fireFacilityChange() {
        // A task queued before cleanUp can still run afterwards; the controller is then null and
        // the change is dropped.
        if (ttController == null) {
            return;
        }
        // The controller re-reads facility data on its own.
        ttController.postFacilityChange();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.common.model.ModelListenerI#modelDisposed(java.lang.Object, java.lang.Object)
     */
    @Override
    public void modelDisposed(Object aModel, Object obj) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.common.model.ModelListenerI#modelRefreshed(java.lang.Object, java.lang.Object)
     */
    @Override
    public void modelRefreshed(Object aModel, Object obj) {
        // Every refresh triggers a facility-change notice on the Swing thread, whatever its
        // content.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireFacilityChange();
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.common.model.ModelListenerI#modelError(java.lang.Object, java.lang.Object)
     */
    @Override
    public void modelError(Object aModel, Object obj) {
    }

    /**
     * @return the eqpModel
     */
    public EquipmentModel getEqpModel() {
        // Returns null after cleanUp.
        return eqpModel;
    }
}
