package com.jalnovel.optical.viking.server.app.layer2Service;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementListenerI;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPoint;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPointFilter;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEFilter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The layer 2 services of the stand-in: end points, end points added on a port, entries and the cards they take. */
class ServiceManagementAdapterTest {

    private final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();

    /** The listener hears the entities of this request, the cards and the failures. */
    private ServiceManagementAdapter adapter(Object watched) throws Exception {
        Viking viking = StandIn.shared();
        ServiceManagementAdapter adapter = ((VikingShelfModel) viking.getShelfModel()).getServiceManagementAdapter();
        adapter.addListener(new ServiceManagementListenerI() {
            public void retrieved(Object request, List<VikingProperties> entities) {
                if (request.equals(watched)) {
                    heard.add(entities);
                }
            }

            public void equipmentAvailable(Collection<EquipmentI> equipment) {
                heard.add(equipment);
            }

            public void failed(Object request, String error) {
                heard.add(error);
            }
        });
        return adapter;
    }

    @SuppressWarnings("unchecked")
    private List<String> next(String... attributes) throws Exception {
        Object got = heard.poll(10, TimeUnit.SECONDS);
        assertTrue(got instanceof List, String.valueOf(got));
        return ((List<VikingProperties>) got).stream().map(e -> Arrays.stream(attributes)
                .map(a -> String.valueOf(e.getPropertyValue(a))).collect(Collectors.joining(" "))).collect(Collectors.toList());
    }

    @Test
    void theEndPointsOfAShelfAreRetrievedAndAgainAfterAnEdit() throws Exception {
        VCEndPointFilter shelf = new VCEndPointFilter("1", "All", "ALL");
        ServiceManagementAdapter adapter = adapter(shelf);
        adapter.requestEndPoints(shelf, false);
        assertEquals(List.of("ETH10G-1-13-1"), next("AID"));

        VCEndPoint changed = new VCEndPoint();
        changed.setDefaultProperties(new VCEndPoint() {
            {
                setPropertyValue("AID", new Constant("ETH10G-1-13-1"));
                setPropertyValue("IFTYPE", new Constant("UNI"));
            }
        });
        changed.setPropertyValue("IFTYPE", new Constant("NNI"));
        adapter.editEndPoint(changed);
        assertEquals(List.of("NNI"), next("IFTYPE"));
    }

    @Test
    void anEndPointAddedOnAPortIsListedInServiceAndASecondOnThatPortIsDenied() throws Exception {
        VCEndPointFilter all = new VCEndPointFilter("ALL", "ALL", "ALL");
        ServiceManagementAdapter adapter = adapter(all);
        adapter.requestEndPoints(all, false);
        next("AID");
        VCEndPoint added = new VCEndPoint();
        added.setPropertyValue("AID", new Constant("ETH10G-1-13-2"));
        added.setPropertyValue("IFTYPE", new Constant("UNI"));
        adapter.addEndPoint(added);
        assertEquals(List.of("ETH10G-1-13-1 IS", "ETH10G-1-13-2 IS"), next("AID", "PRIMARY_STATE"));

        adapter.addEndPoint(added);
        assertEquals("Status, Already Assigned", String.valueOf(heard.poll(10, TimeUnit.SECONDS)).trim());

        adapter.deleteEndPoint(added);
        assertEquals(List.of("ETH10G-1-13-1"), next("AID"));
    }

    @Test
    void theLayer2CardIsOfferedAndTheEntriesOfItsShelfAreRetrieved() throws Exception {
        PFEFilter slot = new PFEFilter("1", "13", "ALL");
        ServiceManagementAdapter adapter = adapter(slot);
        adapter.requestAvailableEndPointEquipment(2);
        Collection<?> cards = (Collection<?>) heard.poll(10, TimeUnit.SECONDS);
        assertEquals(List.of("L2SS-1-13", "20GL2SS-2-3"), cards.stream().map(c -> ((EquipmentI) c).getAID()).collect(Collectors.toList()));

        adapter.requestEndPoints(slot, false);
        assertEquals(List.of("OOS-MA"), next("PRIMARY_STATE"));
    }
}
