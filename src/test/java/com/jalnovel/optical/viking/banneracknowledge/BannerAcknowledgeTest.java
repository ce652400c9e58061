/*
 * Sends RtrvBanner through the shared session and captures the list of lines that BannerModel
 * passes to fireOperationCompleted.
 */
package com.jalnovel.optical.viking.banneracknowledge;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The login banner to acknowledge is built from the numbered lines that RTRV-BANNER returns. */
class BannerAcknowledgeTest {

    @Test
    void aGapInTheLineNumbersKeepsTheLastLine() throws Exception {
        CompletableFuture<List<String>> shown = new CompletableFuture<>();
        // The anonymous subclass overrides the model's completion hook so that the banner goes to
        // the future.
        BannerModel model = new BannerModel(StandIn.shared()) {
            @Override
            void fireOperationCompleted(List<String> banner) {
                shown.complete(banner);
            }
        };
        new RtrvBanner(StandIn.shared(), model).send();
        // Empty strings count as lines, so the list has to match in both order and length.
        assertEquals(List.of("", "Authorized use only", "", "Line three"), shown.get(15, TimeUnit.SECONDS));
    }
}
