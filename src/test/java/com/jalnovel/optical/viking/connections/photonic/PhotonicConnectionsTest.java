/*
 * Drives a photonic connection model through a full cycle against the shared Viking from StandIn.
 * It refreshes the shelf's OTS model, then its equipment and facilities, filters connections to
 * shelf 1, removes the one connection found, adds it back and edits its ACTIVE value. The model's
 * data changes asynchronously, so each command is followed by a poll of 50 ms sleeps with a fixed
 * pass limit. Each step depends on the state the previous step left, so the order can't be
 * changed.
 */
package com.jalnovel.optical.viking.connections.photonic;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelFilter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.common.CrossConnectionsRateFilter;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilter;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicPayloadRate;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Photonic Connections: the shelf's channel cross-connects, retrieved through the shelf filter, one deleted, added back and edited. */
class PhotonicConnectionsTest {

    @Test
    void listsTheShelfsConnectionsDeletesOneAddsItBackAndEditsIt() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        shelf.getOTSModel().refresh(null);
        // Waits at most 600 passes of 50 ms, thirty seconds, for the OTS model to report
        // populated. A timeout doesn't fail here; it falls through to the asserts further on.
        for (int i = 0; i < 600 && !shelf.getOTSModel().isPopulated(); i++) {
            Thread.sleep(50);
        }
        // The OCH facilities that the next loop waits for are polled only after this equipment and
        // facility refresh has run.
        StandIn.run(new RefreshEqpFacOperation(viking, shelf.getEquipmentModel()));
        PhotonicConnectionModel model = shelf.getPhotonicConnectionModel();
        for (int i = 0; i < 100 && model.getAllOCHfacilities().isEmpty(); i++) {
            Thread.sleep(50);
        }

        PhotonicConnectionDataFilter filter = new PhotonicConnectionDataFilter();
        filter.addProperty(CrossConnectionsRateFilter.RATE, new PhotonicPayloadRate());
        filter.addProperty(CrossConnectionsRateFilter.SHELF, "1");
        filter.addProperty(CrossConnectionsRateFilter.SLOT, ModelFilter.ALL);
        filter.addProperty(CrossConnectionsRateFilter.PORT, ModelFilter.ALL);
        // The filter keeps the photonic payload rate on shelf 1 across every slot and port.
        model.applyFilter(this, filter, true);
        for (int i = 0; i < 200 && model.getData().isEmpty(); i++) {
            Thread.sleep(50);
        }
        List<PhotonicConnectionDataI> data = model.getData();
        // Exactly one connection is expected, and its two AIDs are checked so the same connection
        // can be recognised after it is added back.
        assertEquals(1, data.size());
        PhotonicConnectionDataI xcon = data.get(0);
        assertEquals("OCH-1-2-8-153033", xcon.getFromAid());
        assertEquals("OCH-1-2-5-153033", xcon.getToAid());

        // The same xcon object is passed to remove and later to add, so its AIDs and attributes
        // are what get re-added.
        model.remove(xcon);
        for (int i = 0; i < 200 && !model.getData().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(model.getData().isEmpty());

        // added and edited as the dialogs do: the element's change report brings each into the data, with no new retrieve
        model.add(xcon);
        for (int i = 0; i < 200 && model.getData().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("OCH-1-2-8-153033", model.getData().get(0).getFromAid());
        assertEquals("TRUE", model.getData().get(0).getActive());
        // The change is wrapped in a HashMap so the map handed to editCommand is mutable, which
        // Map.of alone is not.
        model.editCommand(model.getData().get(0), new HashMap<String, String>(Map.of("ACTIVE", "FALSE")));
        // Polls on the ACTIVE value rather than on emptiness, because the row stays present while
        // it is edited; get(0) relies on the re-added connection being the only row.
        for (int i = 0; i < 200 && !"FALSE".equals(model.getData().get(0).getActive()); i++) {
            Thread.sleep(50);
        }
        assertEquals("FALSE", model.getData().get(0).getActive());
    }
}
