/*
 * Builds LinkDataModel with an anonymous LinkDataControllerI whose callbacks push results into a
 * blocking queue, so the test can wait for each asynchronous outcome. The first test retrieves
 * link data for two facilities with the same form, expecting success for PTP-1-5-1 and failure for
 * PTP-1-9-1. The second saves to an FTP URL for PTP-1-9-1 and expects the reported error to begin
 * with the resource text for the IIAC code.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.linkData;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataControllerI;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Link Data's Retrieve asks the facility its button opens it on for its link data. */
class LinkDataTest {

    @Test
    void theLinkDataOfTheFacilityAreAskedFor() throws Exception {
        BlockingQueue<Boolean> retrieved = new LinkedBlockingQueue<>();
        LinkDataModel model = new LinkDataModel(StandIn.shared(), new LinkDataControllerI() {
            public void postRetrieveLinkData(boolean success, Object err) { retrieved.add(success); }
            public void postSaveLinkData(boolean success, Object err) { }
            public void postCancelRetrieval(boolean success, Object err) { }
        });
        HashMap<String, String> form = new HashMap<>();
        form.put("PMD", "yes");
        form.put("INTERVAL", "1000");
        model.retriveLinkData("PTP-1-5-1", form);
        // poll waits up to 10 seconds and returns null if no callback arrives. Unboxing that null
        // Boolean for assertTrue then throws NullPointerException instead of failing the
        // assertion.
        assertTrue(retrieved.poll(10, TimeUnit.SECONDS));
        model.retriveLinkData("PTP-1-9-1", form);
        // The same form is reused, so only the facility AID differs between the successful and the
        // failed retrieval.
        assertFalse(retrieved.poll(10, TimeUnit.SECONDS));
    }

    @Test
    void aDeniedSaveShowsTheMessageOfItsCode() throws Exception {
        BlockingQueue<Object> saved = new LinkedBlockingQueue<>();
        LinkDataModel model = new LinkDataModel(StandIn.shared(), new LinkDataControllerI() {
            public void postRetrieveLinkData(boolean success, Object err) { }
            // On failure the error object itself is queued, so String.valueOf renders its text for
            // the prefix check. A success queues saved, which fails that check.
            public void postSaveLinkData(boolean success, Object err) { saved.add(success ? "saved" : err); }
            public void postCancelRetrieval(boolean success, Object err) { }
        });
        model.saveLinkData("PTP-1-9-1", new URLModel("ftp://ADMIN@localhost:21/tmp/linkdata.txt"));
        String shown = String.valueOf(saved.poll(10, TimeUnit.SECONDS));
        // The message is passed as the assertion text, so a failure shows what was actually
        // reported.
        assertTrue(shown.startsWith(CommandResourceAdapter.resources.getStringSafely("IIAC")), shown);
    }
}
