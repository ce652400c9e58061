/*
 * Reads and edits the fast-recovery dispersion settings of facilities over TL1 and hands the
 * results to the storm controller. retrieveFacility and retrieveAcutalTotalLinkDispersion both
 * build the same RTRV-<rate> operation through retrieve, which fills a per-call map from each
 * response line; editFacility builds an ED-<rate> operation from a parameter table. All three go
 * through send, whose listener calls post, and post queues the controller callback on the Swing
 * thread only while events are enabled. cleanUp clears both the populated flag and the event
 * switch, so enableEvents(true) must be called again before any result reaches the controller.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.storm;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.storm.StormControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.storm.StormModelI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The model of the dispersion compensation (storm) screen. The facilities that take part are the
 * ones with a fast recovery mode (OCHFRR). A retrieve (RTRV-&lt;rate&gt;) reads the recovery mode
 * (OCHFRR), the network configuration (OCHFRRCONFIG), the link dispersion of the two paths
 * (OCHFRRPATH1DISP, OCHFRRPATH2DISP), the actual total link dispersion (OCHTOTALDISP) and the
 * transmitter pre-compensation (OCHTXDISPPROV); an edit (ED-&lt;rate&gt;) sends the parameters
 * given. The results go to the controller on the Swing thread while the screen runs (events
 * enabled).
 */
public class StormModel implements StormModelI {

    /**
     * Used both by the retrieve parser and by the two retrieve callbacks, so the total dispersion
     * value is read back under the same key it was stored with.
     */
    private static final String TOTAL_DISPERSION = "OCHTOTALDISP";

    private final Viking viking;

    private final StormControllerI controller;

    /**
     * Resolved once in the constructor; a shelf model that is not a VikingShelfModel makes the
     * cast throw ClassCastException.
     */
    private final EquipmentModel eqpModel;

    /**
     * Set by a successful retrieveFacility and cleared by cleanUp, always under this object's
     * monitor.
     */
    private boolean populated;

    /**
     * Written by enableEvents and cleanUp and read by post on the operation's listener thread, all
     * under this object's monitor.
     */
    private boolean eventsEnabled;

    public StormModel(Viking viking, StormControllerI controller) {
        this.viking = viking;
        this.controller = controller;
        eqpModel = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
    }

    public String[] getHelpReference() {
        return viking.getHelpReference();
    }

    public EquipmentModelI getEquipmentModel() {
        return eqpModel;
    }

    /**
     * Keeps only VikingFacility entries with a non-null OCHFRR attribute, so facilities without
     * fast recovery never appear; a shelf without any gives an empty list.
     */
    public Collection<VikingFacility> getFacilities(MemberShelf shelf) {
        List<VikingFacility> facilities = new ArrayList<VikingFacility>();
        for (FacilityI fac : eqpModel.getFacilityModel().getData(shelf.getShelfNumber())) {
            if (fac instanceof VikingFacility && fac.getAttributes().getPropertyValue("OCHFRR") != null) {
                facilities.add((VikingFacility) fac);
            }
        }
        return facilities;
    }

    /** Populated once a facility was read, or the equipment model whose facilities it shows is. */
    public synchronized boolean isPopulated() {
        return populated || eqpModel.isPopulated();
    }

    public synchronized void enableEvents(boolean enable) {
        eventsEnabled = enable;
    }

    public void retrieveFacility(String rate, String aid) {
        // A Hashtable, whose methods are synchronized, because the parser fills it and the Swing
        // callback reads it; a key missing from the response leaves that field of the response
        // object null.
        final Map<String, String> values = new Hashtable<String, String>();
        send(retrieve(rate, aid, values), new Result() {
            public void done(boolean success, Object error) {
                synchronized (StormModel.this) {
                    // The |= means a later failed retrieve never clears a populated state an
                    // earlier success set.
                    populated |= success;
                }
                controller.setStormTL1ResponseObject(new StormTL1ResponseObject(success, values.get("OCHFRR"),
                        values.get("OCHFRRCONFIG"), values.get(TOTAL_DISPERSION), values.get("OCHFRRPATH1DISP"),
                        values.get("OCHFRRPATH2DISP"), values.get("OCHTXDISPPROV"), error));
            }
        });
    }

    public void retrieveAcutalTotalLinkDispersion(String rate, String aid) {
        final Map<String, String> values = new Hashtable<String, String>();
        send(retrieve(rate, aid, values), new Result() {
            public void done(boolean success, Object error) {
                // Same RTRV as retrieveFacility, but only OCHTOTALDISP is passed on, null when no
                // response line carried it.
                controller.postRetrieveTotalLinkDispersion(success, values.get(TOTAL_DISPERSION), error);
            }
        });
    }

    public void retrieveAcutalTotalLinkDispersion(String rate, String aid, boolean refresh) {
        // The refresh flag has no effect; both overloads send a fresh retrieve.
        retrieveAcutalTotalLinkDispersion(rate, aid);
    }

    public void editFacility(String rate, String aid, int family, Hashtable parameters) {
        BasicTL1Operation edit = new BasicTL1Operation(viking);
        edit.setCommand("ED-" + rate);
        edit.setAID(aid);
        // A ConstantI value is sent as its key, any other value as its toString() text, under the
        // parameter name given by the key's toString().
        for (Object entry : parameters.entrySet()) {
            Map.Entry parameter = (Map.Entry) entry;
            Object value = parameter.getValue();
            edit.setParameter(parameter.getKey().toString(),
                    value instanceof ConstantI ? ((ConstantI) value).getKey() : value.toString());
        }
        send(edit, new Result() {
            public void done(boolean success, Object error) {
                controller.postFacilityEdit(success, error);
            }
        });
    }

    /** The values of the parameter as TL1 sends them: each shows its key. */
    public Collection<ConstantI> getDomainForTrasmitValues(FacilityI facility, String parameter) {
        Collection<ConstantI> domain = getDomain(facility, parameter);
        if (domain == null) {
            return null;
        }
        // A facility without equipment or with an empty domain gives null here, not an empty list.
        List<ConstantI> values = new ArrayList<ConstantI>();
        for (ConstantI value : domain) {
            values.add(new Constant(value.getKey(), value.getKey()));
        }
        return values;
    }

    public Collection<ConstantI> getDomainForFormatDisplay(FacilityI facility, String parameter) {
        return getDomain(facility, parameter);
    }

    /** The values of the parameter that the self-description lists for the facility, or null. */
    private Collection<ConstantI> getDomain(FacilityI facility, String parameter) {
        EquipmentI eqp = eqpModel.findEquipment(facility);
        // No equipment found for the facility means no domain can be looked up, so null is
        // returned.
        if (eqp == null) {
            return null;
        }
        Domain domain = (Domain) eqpModel.getAdapter().getFacilityDomain(eqp.getType().getKey(),
                facility.getRate().getKey(), parameter, null, null, eqp.getId());
        // An empty domain is turned into null so callers test for one case only; otherwise a
        // fixed-size list view of the domain's values array.
        return domain.size() == 0 ? null : Arrays.asList(domain.getValues());
    }

    public synchronized void cleanUp() {
        // After this, post drops every result until enableEvents(true) is called again.
        populated = false;
        eventsEnabled = false;
    }

    private BasicTL1Operation retrieve(String rate, String aid, final Map<String, String> values) {
        BasicTL1Operation op = new BasicTL1Operation(viking) {
            @Override
            protected void parseLine(TL1Line line) {
                // Only these six named items are copied, and only when present; an item repeated
                // on several lines keeps the value of the last line parsed.
                for (String name : new String[] { "OCHFRR", "OCHFRRCONFIG", "OCHFRRPATH1DISP", "OCHFRRPATH2DISP",
                        TOTAL_DISPERSION, "OCHTXDISPPROV" }) {
                    String value = line.getNamedItemValue(name);
                    if (value != null) {
                        values.put(name, value);
                    }
                }
            }
        };
        // The rate given is appended to the verb, so the retrieve matches the facility's rate.
        op.setCommand("RTRV-" + rate);
        op.setAID(aid);
        return op;
    }

    /** What to tell the controller when an operation ends. */
    private interface Result {
        void done(boolean success, Object error);
    }

    private void send(BasicTL1Operation op, final Result result) {
        op.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object data) {
                // The listener removes itself on completion, failure and cancellation, so the
                // operation keeps no reference to it.
                operation.remove(this);
                post(result, true, null);
            }

            public void operationFailed(Operation operation, OperationError error, Object data) {
                operation.remove(this);
                // The failure data is preferred as the error; only when it is null is the user
                // error text of the OperationError used.
                post(result, false, data != null ? data : error.userErrorText);
            }

            public void operationCancelled(Operation operation, Object data) {
                // A cancelled operation posts nothing, so the controller never hears of it.
                operation.remove(this);
            }

            public void operationProgress(Operation operation, String progress, Object data) {
            }

            public void operationStarted(Operation operation, Object data) {
            }
        });
        op.execute();
    }

    private void post(final Result result, final boolean success, final Object error) {
        synchronized (this) {
            // The flag is read when the result is posted, not when the Swing task runs, so a
            // callback queued before cleanUp still reaches the controller.
            if (!eventsEnabled) {
                return;
            }
        }
        SwingUtilities.invokeLater(() -> result.done(success, error));
    }
}
