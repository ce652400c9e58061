package com.jalnovel.optical.viking.server.app.equipmentFacility.linkData;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataControllerI;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Link Data of a facility, as the shelf level view opens it: the retrieve starts collecting the data. */
class LinkDataTest {

    @Test
    void theRetrieveOfAFacilitysLinkDataIsAccepted() throws Exception {
        CompletableFuture<Boolean> retrieved = new CompletableFuture<>();
        LinkDataModel model = new LinkDataModel(StandIn.shared(), new LinkDataControllerI() {
            public void postRetrieveLinkData(boolean success, Object err) { retrieved.complete(success); }
            public void postSaveLinkData(boolean success, Object err) { }
            public void postCancelRetrieval(boolean success, Object err) { }
        });
        HashMap<String, String> values = new HashMap<>();
        values.put("PMD", "Yes");
        values.put("INTERVAL", "1000");
        model.retriveLinkData("PTP-1-5-1", values);
        assertTrue(retrieved.get(10, TimeUnit.SECONDS));
    }
}
