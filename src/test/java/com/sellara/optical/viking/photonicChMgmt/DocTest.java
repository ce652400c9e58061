/*
 * Refreshes all DOCs through DocFxController, waits for DOC-1-1 to read DOCAUTOADD Enabled, and
 * checks its mode and primary state. It then edits DOCAUTOADD to DISABLE, refreshes just that DOC
 * and waits for Disabled. The finally block sends ENABLE again whether or not the assertion
 * passes, so DOC-1-1 ends the test with auto add enabled.
 */
package com.sellara.optical.viking.photonicChMgmt;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.photonicChMgmt.controller.DocFxController;
import com.sellara.optical.viking.photonicChMgmt.model.DocModel;
import com.sellara.optical.viking.photonicChMgmt.model.PhotonicControllerData;
import java.util.Map;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Photonic channel management: the DOCs of the network element, and the edit of a DOC's settings. */
class DocTest {

    /**
     * Polls DOC-1-1 up to 100 times at 50 ms, about 5 s, until it shows the value. After that it
     * returns the row as it is, which may be null or hold another value.
     */
    private static PhotonicControllerData doc(DocFxController controller, String value) throws Exception {
        for (int i = 0; i < 100; i++) {
            PhotonicControllerData doc = controller.getDocModel().getDocTableRowEntry("DOC-1-1");
            if (doc != null && value.equals(doc.getValue("DOCAUTOADD"))) {
                return doc;
            }
            Thread.sleep(50);
        }
        return controller.getDocModel().getDocTableRowEntry("DOC-1-1");
    }

    @Test
    void retrievesTheDocsAndEditsOne() throws Exception {
        Viking viking = StandIn.shared();
        DocFxController controller = new DocFxController(viking, new DocModel(viking));
        controller.refreshDocData("ALL");
        PhotonicControllerData doc = doc(controller, "Enabled");
        assertEquals("Foreign Line", doc.getValue("DOCMODE"));
        assertEquals("IS", doc.getPrimaryState());

        controller.editDoc("DOC-1-1", Map.of("DOCAUTOADD", "DISABLE"));
        controller.refreshDocData("DOC-1-1");
        try {
            assertEquals("Disabled", doc(controller, "Disabled").getValue("DOCAUTOADD"));
        } finally {
            controller.editDoc("DOC-1-1", Map.of("DOCAUTOADD", "ENABLE"));
        }
    }
}
