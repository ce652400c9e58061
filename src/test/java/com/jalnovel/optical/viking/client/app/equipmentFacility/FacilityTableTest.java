/*
 * Tests equipment and facility provisioning on the shared Viking from StandIn.shared(). model()
 * refreshes the element's EquipmentModel and wraps it in an EquipmentFacilityModel, and card() and
 * facility() pick objects out by AID. The tests build facility and adjacency tables, ask the model
 * which parameters are shown, editable or addable and with which values, and run edits whose new
 * primary state is read back. They also drive controllers, an edit dialog and an add, either
 * through reflective proxies or through fake(). Edits and adds change the shared element, which is
 * why the add test deletes its facility in a finally block.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.operation.DeleteMultiFacOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacRetreiveOperation;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Equipment and Facility Provisioning: the facility table of a card, as a selection of the card shows it. */
class FacilityTableTest {

    /**
     * Every call refreshes the shared element's equipment again, and the refresh must succeed with
     * a null result. The trailing nulls include the third argument, which other tests fill with a
     * controller.
     */
    private static EquipmentFacilityModel model() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, equipment)));
        return new EquipmentFacilityModel(viking, equipment, null, null, null, null, null, null);
    }

    /**
     * Scans getEquipment for an exact AID match. An unknown AID fails the test with an
     * AssertionError naming it instead of returning null.
     */
    private static EquipmentI card(EquipmentFacilityModel model, String aid) {
        for (VikingEquipmentI eqp : model.getEquipment()) {
            if (aid.equals(eqp.getAID())) {
                return eqp;
            }
        }
        throw new AssertionError(aid);
    }

    @Test
    void eachCardShowsItsFacilities() throws Exception {
        EquipmentFacilityModel model = model();
        // Each listed card must give a table with at least one row and more than one column.
        for (String aid : List.of("OTSC-1-11", "SMUX-1-12", "L2SS-1-13", "LIM-1-2", "OSIC-1-4")) {
            EquipmentI card = card(model, aid);
            // The table takes the rate of the card's first facility, so a card with no facilities
            // would throw here.
            FacilityTableModel table = new FacilityTableModel(model, card, card.getFacilities()[0].getRate(), null);
            // The card is set before refresh fills the rows.
            table.setEquipment(card);
            table.refresh();
            assertTrue(table.getRowCount() > 0 && table.getColumnCount() > 1, aid);
        }
    }

    @Test
    void adjacenciesAreSortedByTheirPlace() throws Exception {
        EquipmentI card = card(model(), "CCMD12-1-1");
        // Takes the first facility whose rate key is ADJ; get() throws if the card has none.
        FacilityRateI adj = Arrays.stream(card.getFacilities()).map(FacilityI::getRate).filter(r -> "ADJ".equals(r.getKey())).findFirst().get();
        // This second model() call refreshes the element again, so the table's model is a
        // different object from the one the card came from.
        ADJTableModel table = new ADJTableModel(model(), card, adj);
        table.setEquipment(card);
        // assertTimeoutPreemptively runs refresh on another thread and abandons it after 10
        // seconds, so a hung sort fails the test instead of blocking the suite.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> table.refresh());
        // Row 0, column 0 must be ADJ-1-1-1, the first adjacency by place.
        assertEquals("ADJ-1-1-1", table.getValueAt(0, 0));
    }

    @Test
    void theColorlessMuxDemuxAddWithNoSubportChosenBuildsItsAid() throws Exception {
        EquipmentFacilityModel model = model();
        EquipmentI ccmd = card(model, "CCMD16X12-2-1");
        CCMD16X12FacilityController controller = new CCMD16X12FacilityController(null, model,
                new DefaultEquipmentController(StandIn.shared(), null, null));
        controller.setEquipment(ccmd);
        // With constant 5 and no second choice, the add AID for card CCMD16X12-2-1 comes out as
        // the single entry ADJ-2-1-5.
        assertEquals("[ADJ-2-1-5]", controller.buildAddAID(new Constant("5"), null,
                ccmd.getType().getAssociatedFacilityRate()[0]).toString());
    }

    private static FacilityI facility(EquipmentI card, String aid) {
        // Matches a facility by its toString text, which these tests give as the facility AID;
        // get() throws when nothing matches.
        return Arrays.stream(card.getFacilities()).filter(f -> aid.equals(f.toString())).findFirst().get();
    }

    @Test
    void eachFacilityTypeEditsItsPrimaryStateChosenFromItsValues() throws Exception {
        EquipmentFacilityModel model = model();
        // Each entry is a card AID and a facility AID split at the colon.
        for (String aid : List.of("OTSC-1-11:TCMTTP-1-11-1-2P1T1", "OTSC-1-11:ODUTTP-1-11-1", "OSIC-1-4:OTM2-1-4-1",
                "SMUX-1-12:OC48-1-12-1", "L2SS-1-13:ETH10G-1-13-1", "SMD-1-14:CHC-1-14-1-153033", "SMD-1-14:ADJ-1-14-1",
                "LIM-1-2:OPTMON-1-2-5", "CCMD12-1-1:ADJ-1-1-1")) {
            EquipmentI card = card(model, aid.split(":")[0]);
            FacilityRateI rate = facility(card, aid.split(":")[1]).getRate();
            // Every listed facility type must offer PRIMARY_STATE as its only editable parameter,
            // with exactly IS and OOS as its choices.
            assertEquals("[PRIMARY_STATE]", model.getEditableFacilityParameters(card, rate).stream().map(p -> ((Constant) p).getKey()).toList().toString(), aid);
            assertEquals("[IS, OOS]", model.getDomainForFacilityParameter(card, rate, new Constant("PRIMARY_STATE"), null).toString(), aid);
        }
        EquipmentI otsc = card(model, "OTSC-1-11");
        FacilityRateI tcm = facility(otsc, "TCMTTP-1-11-1-2P1T1").getRate();
        // The TCM facility is sent OOS, and after a fresh lookup it reads back as OOS-MA, so the
        // shown state is not the value sent.
        assertNull(StandIn.run(new EditFacRetreiveOperation(StandIn.shared(), tcm.getCommandVerb(), List.of("TCMTTP-1-11-1-2P1T1"),
                tcm.getFamily(), Map.of("PRIMARY_STATE", new Constant("OOS")), model.getEqpModel())));
        assertEquals("OOS-MA", facility(otsc, "TCMTTP-1-11-1-2P1T1").getPrimaryState().toString());
    }

    @Test
    void packetModuleAndAdjacencyTransmitSideFacilitiesFillAndEditTheirPrimaryState() throws Exception {
        EquipmentFacilityModel model = model();
        for (String aid : List.of("DIM-1-16:PTP-1-16-1", "DIM-1-16:ETH-1-16-1", "DIM-1-16:PKTIWF-1-16-1-2",
                "DIM-1-17:OPTMON-1-17-3P1", "CCMD12-1-1:ADJ-TX-1-1-1")) {
            EquipmentI card = card(model, aid.split(":")[0]);
            FacilityI fac = facility(card, aid.split(":")[1]);
            FacilityTableModel table = new FacilityTableModel(model, card, fac.getRate(), null);
            table.setEquipment(card);
            table.refresh();
            assertTrue(table.getRowCount() > 0 && table.getColumnCount() > 1, aid);
            assertEquals("[PRIMARY_STATE]", model.getEditableFacilityParameters(card, fac.getRate()).stream().map(p -> ((Constant) p).getKey()).toList().toString(), aid);
            // Here the facility object itself goes in the list, where the other edits pass its AID
            // string.
            assertNull(StandIn.run(new EditFacRetreiveOperation(StandIn.shared(), fac.getRate().getCommandVerb(), List.of(fac),
                    fac.getRate().getFamily(), Map.of("PRIMARY_STATE", new Constant("OOS")), model.getEqpModel())), aid);
            // A second refresh loads the edited state before the facility's row is found by
            // indexOf in getFacListFromModel.
            table.refresh();
            // Column 1 of that row holds the primary state.
            assertEquals("OOS-MA", table.getValue(Arrays.asList(table.getFacListFromModel()).indexOf(facility(card, aid.split(":")[1])), 1), aid);
        }
    }

    private static String keys(List<?> params) {
        // Turns parameters into a list string of their ConstantI keys, such as [PRIMARY_STATE]. A
        // null list gives null, so assertEquals reports a mismatch instead of the stream throwing.
        return params == null ? null : params.stream().map(p -> ((ConstantI) p).getKey()).toList().toString();
    }

    @Test
    void theOTM4sOfTheTransponderPluggableAndTheClientCardAndTheRamanTelemetryEditTheirPrimaryState() throws Exception {
        EquipmentFacilityModel model = model();
        EquipmentI pcfp = card(model, "PCFP-1-5-1");
        FacilityRateI otm4 = facility(pcfp, "OTM4-1-5-1").getRate();
        EquipmentI sra = card(model, "SRA-1-10");
        FacilityRateI telemetry = sra.getType().getAssociatedFacilityRate()[0];
        // The pluggable's OTM4 display parameters are asked for with its carrier card, and they
        // are name, both states and rate.
        assertEquals("[NAME, PRIMARY_STATE, SECONDARY_STATE, RATE]", keys(model.getOTNDataWrapper()
                .getFacilityDisplayParameters(model.getCarrierEquipment(pcfp.getId()), pcfp, otm4)));
        // All three rates must allow editing before their edit parameters are checked.
        assertTrue(otm4.getSupportsEdit() && telemetry.getSupportsEdit()
                && card(model, "OCI-1-6").getType().getAssociatedFacilityRate()[0].getSupportsEdit());
        assertEquals("[PRIMARY_STATE]", keys(model.getEditableFacilityParameters(pcfp, otm4)));
        // Unlike the facilities in the earlier test, this OTM4 also offers OOS-MA as a choice.
        assertEquals("[IS, OOS, OOS-MA]", model.getDomainForFacilityParameter(pcfp, otm4, new Constant("PRIMARY_STATE"), null).toString());
        // Besides its state, the telemetry facility edits four pulse and distance fields, and
        // DISTANCESHORT has four fixed values.
        assertEquals("[PRIMARY_STATE, PULSESHORT, DISTANCESHORT, PULSELONG, DISTANCELONG]",
                keys(model.getEditableFacilityParameters(sra, telemetry)));
        assertEquals("[4000, 8000, 16000, 40000]",
                model.getDomainForFacilityParameter(sra, telemetry, new Constant("DISTANCESHORT"), null).toString());
        // Each of the three facilities is sent OOS and read back as OOS-MA.
        for (String aid : List.of("PCFP-1-5-1:OTM4-1-5-1", "SRA-1-10:TELEMETRY-1-10-1", "OCI-1-6:OTM4-1-6-1")) {
            EquipmentI card = card(model, aid.split(":")[0]);
            FacilityRateI rate = facility(card, aid.split(":")[1]).getRate();
            assertNull(StandIn.run(new EditFacRetreiveOperation(StandIn.shared(), rate.getCommandVerb(), List.of(aid.split(":")[1]),
                    rate.getFamily(), Map.of("PRIMARY_STATE", new Constant("OOS")), model.getEqpModel())));
            assertEquals("OOS-MA", facility(card, aid.split(":")[1]).getPrimaryState().toString(), aid);
        }
    }

    @Test
    void theEquipmentAndFacilityColumnsAndTheTelemetryFieldsShowTheirTexts() throws Exception {
        EquipmentFacilityModel model = model();
        // Starts from the equipment columns, then adds each listed facility's columns and editable
        // parameters.
        List<Object> shown = new ArrayList<>(model.getEquipmentColumnData());
        for (String aid : List.of("OTSC-1-11:ODUTTP-1-11-1", "CCMD12-1-1:ADJ-1-1-1", "CCMD12-1-1:ADJ-TX-1-1-1", "SRA-1-10:TELEMETRY-1-10-1",
                "OTSC-1-11:TCMTTP-1-11-1-2P1T1", "SMD-1-14:CHC-1-14-1-153033")) {
            EquipmentI card = card(model, aid.split(":")[0]);
            FacilityRateI rate = facility(card, aid.split(":")[1]).getRate();
            shown.addAll(model.getFacilityColumnData(card, rate, null));
            shown.addAll(model.getEditableFacilityParameters(card, rate));
        }
        // Maps each key to its object's toString text; when a key repeats, the first text is kept.
        Map<String, String> texts = shown.stream().collect(Collectors.toMap(c -> ((ConstantI) c).getKey(), Object::toString, (a, b) -> a));
        // Collects every key whose text equals the key itself or that never appeared, since
        // getOrDefault then gives back the key. An empty list means each key has its own display
        // text.
        assertEquals("[]", List.of("PROVPEC", "CTYPE", "RATE", "SUPPTP", "PROVFEADDR", "WAVELENGTH", "LPBKWVL", "LPBKSTATUS", "TELEMODE", "PULSESHORT",
                "DISTANCESHORT", "PULSELONG", "DISTANCELONG",
                "LABEL", "TCMMODE", "SWSEL", "TARGLOSS").stream().filter(k -> k.equals(texts.getOrDefault(k, k))).toList().toString());
    }

    @Test
    void theTransponderPTPEditOpensOnItsOutOfServiceStateAfterAnEditToOOS() throws Exception {
        Viking viking = StandIn.shared();
        DefaultEquipmentController app = new DefaultEquipmentController(viking, null, null);
        // model().getEqpModel() refreshes the element first, and app goes in the controller
        // argument.
        EquipmentFacilityModel model = new EquipmentFacilityModel(viking, (EquipmentModel) model().getEqpModel(), app, null, null, null, null, null);
        EquipmentI trm = card(model, "TRM-1-5");
        FacilityRateI rate = facility(trm, "PTP-1-5-1").getRate();
        // The PTP is set to OOS before the dialog is opened.
        assertNull(StandIn.run(new EditFacRetreiveOperation(viking, rate.getCommandVerb(), List.of("PTP-1-5-1"),
                rate.getFamily(), Map.of("PRIMARY_STATE", new Constant("OOS")), model.getEqpModel())));
        FacilityI ptp = facility(trm, "PTP-1-5-1");
        PTPonTRMFacilityController controller = new PTPonTRMFacilityController(model, app);
        controller.setEquipment(trm);
        controller.setFacilityRate(rate);
        FacProvPanel panel = new OTNFacProvPanel(model, trm, rate, null, 1, controller);
        // loadEditView fills the panel from the chosen PTP.
        new FacilityEditDialog(model, controller).loadEditView(panel, new FacilityI[] {ptp});
        // The PRIMARY_STATE combo must select OOS-MA, the state read back after OOS was sent.
        assertEquals("OOS-MA", ((ConstantI) ((JComboBox<?>) panel.getObject("PRIMARY_STATE")).getSelectedItem()).getKey());
    }

    @Test
    void clientPluggableAndLineCardAddTheirFacilityReadBackBeforeTheStatusSaysDone() throws Exception {
        EquipmentFacilityModel shown = model();
        // Adding the first associated rate of either card must offer only PRIMARY_STATE.
        for (String aid : List.of("PXFP-1-6-4", "OCLD-1-7")) {
            EquipmentI card = card(shown, aid);
            assertEquals("[PRIMARY_STATE]", keys(shown.getAddableFacilityParameters(card, card.getType().getAssociatedFacilityRate()[0])), aid);
        }
        EquipmentI trm = card(shown, "TRM-1-5");
        // The provision status of the TRM's PTP rate shows NAME and OCHTXDISPPROV.
        assertEquals("[NAME, OCHTXDISPPROV]", keys(shown.getOTNDataWrapper().getProvisionStatusParameters(trm, facility(trm, "PTP-1-5-1").getRate(), null)));

        // the application, told by the model that the add ended
        Viking viking = StandIn.shared();
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        DefaultEquipmentController app = new DefaultEquipmentController(viking, null, null);
        CompletableFuture<Boolean> readBack = new CompletableFuture<>();
        // The proxy forwards each controller call to app by reflection. On postAddFacility it
        // completes the future with whether ETH10G-1-6-4 was already in the facility model when
        // that call began.
        EquipmentFacilityModel model = new EquipmentFacilityModel(viking, equipment, (EquipmentFacilityControllerI) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {EquipmentFacilityControllerI.class}, (proxy, m, args) -> {
                    // added is taken before app runs, so it reflects the facility model as it
                    // stood when the controller was called.
                    boolean added = equipment.getFacilityModel().getFacility("ETH10G-1-6-4") != null;
                    Object result = m.invoke(app, args);
                    if (m.getName().equals("postAddFacility")) {
                        readBack.complete(added);
                    }
                    return result;
                }), null, null, null, null, null);
        EquipmentI pxfp = card(model, "PXFP-1-6-4");
        FacilityRateI eth = pxfp.getType().getAssociatedFacilityRate()[0];
        try {
            // The status starts with the add text, so that its last value can be checked as Adding
            // facility...Done.
            app.showStatus(EquipFacResourcesI.ADD_FAC);
            model.addFacility(null, pxfp.getType(), eth.getCommandVerb(), List.of("ETH10G-1-6-4"), eth.getFamily(),
                    Map.of("PRIMARY_STATE", new Constant("IS")), pxfp.getType().getAssociatedFacilityRate());
            // Waits up to 30 seconds for postAddFacility. A true result means the facility was
            // read back before the add was reported as ended.
            assertTrue(readBack.get(30, TimeUnit.SECONDS));
            // The empty invokeAndWait lets status updates already queued on the event thread run
            // before the last status is read.
            SwingUtilities.invokeAndWait(() -> { });
            // Only the newest entry of StandIn.statuses is compared.
            assertEquals("Adding facility...Done", StandIn.statuses.get(StandIn.statuses.size() - 1));
        } finally {
            // The added facility is deleted even when an assert fails, so the shared element goes
            // back to its earlier facilities.
            assertNull(StandIn.run(new DeleteMultiFacOperation(viking, equipment, eth.getCommandVerb(), List.of("ETH10G-1-6-4"))));
        }
    }

    /** An object of the interface that answers each method named in answers with its value. */
    private static <T> T fake(Class<T> type, Map<String, Object> answers) {
        // Any method not named in answers returns null, and arguments are ignored, so
        // getPropertyValue gives the same value for any key.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> answers.get(m.getName())));
    }

    @Test
    void aProfile1MuxponderTakesAPtpOnPort5BesideAFoic1_4PtpOnAnotherPort() throws Exception {
        // A PTP on port 1 whose property lookups all give FOIC1_4.
        FacilityI ptp = fake(FacilityI.class, Map.of("getRate", fake(FacilityRateI.class, Map.of("getKey", "PTP")),
                "getId", fake(IdI.class, Map.of("getPort", 1)),
                "getAttributes", fake(PropertiesI.class, Map.of("getPropertyValue", new Constant("FOIC1_4")))));
        // The carrier card holds only that PTP and answers PROFILE1 to every property lookup.
        VikingEquipmentI card = fake(VikingEquipmentI.class, Map.of("getFacilities", new FacilityI[] {ptp},
                "getAttributes", fake(PropertiesI.class, Map.of("getPropertyValue", new Constant("PROFILE1")))));
        // The pluggable being added sits on port 5.
        EquipmentI plug = fake(EquipmentI.class, Map.of("getId", fake(IdI.class, Map.of("getPort", 5)),
                "getType", fake(EquipmentTypeI.class, Map.of("isPluggable", true))));
        Viking viking = StandIn.shared();
        // The override returns the fake card for any carrier lookup, whatever the id.
        EquipmentFacilityModel model = new EquipmentFacilityModel(viking, (EquipmentModel) model().getEqpModel(), null, null, null, null, null, null) {
            @Override
            public VikingEquipmentI getCarrierEquipment(IdI id) {
                return card;
            }
        };
        WL5eMOTR_TRMCardController controller = new WL5eMOTR_TRMCardController(model, new DefaultEquipmentController(viking, null, null));
        controller.setEquipment(plug);
        // After the blocking add handling for the card, the add button must be enabled, which
        // allows a PTP on port 5.
        controller.handleAddFacilityBlocking(card, null);
        assertTrue(model.getEFPUtils().getAddButton().isEnabled());
    }
}
