/*
 * Applies a shelf-1 monitoring filter to a DOC instance model and waits, through a model listener,
 * for the refresh or error the model reports. The data read back under that same filter must hold
 * the single DOC-1-1, and the model must then be populated.
 */
package com.jalnovel.optical.viking.doc;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommonModelChangedSafe;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstance;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstanceModel;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstanceMonitoringFilter;
import com.jalnovel.optical.metro.genericapps.doc.MonitoringModelFilterI;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The DOCs of a shelf, as the alarm profiles read them for their DOC alarm units. */
class DOCInstanceModelOMETest {

    @Test
    void filterOfAShelfRetrievesItsDOCs() throws Exception {
        DOCInstanceModelOME model = new DOCInstanceModelOME(StandIn.shared());
        // Completed by whichever of modelRefreshed or modelError comes first; later complete calls
        // are ignored, so the first outcome wins.
        CompletableFuture<Object> refreshed = new CompletableFuture<>();
        model.addModelListener(new ModelListenerI<CommonModelChangedSafe<DOCInstance>, DOCInstanceModel>() {
            public void modelChanged(DOCInstanceModel m, CommonModelChangedSafe<DOCInstance> o) { }
            public void modelDisposed(DOCInstanceModel m, Object o) { }
            // An error is passed on as text starting with "error", so the assert below prints what
            // the model reported instead of waiting out the timeout.
            public void modelError(DOCInstanceModel m, Object o) { refreshed.complete("error " + o); }
            public void modelRefreshed(DOCInstanceModel m, Object o) { refreshed.complete("refreshed"); }
        });
        DOCInstanceMonitoringFilter shelf = new DOCInstanceMonitoringFilter("1", MonitoringModelFilterI.ALL, 0);
        // The filter is applied under its own key, and the same filter object is later used to
        // read the data back.
        model.applyFilter(shelf.getKey(), (ModelFilterI) shelf, true);
        // Bounded at ten seconds; a timeout throws TimeoutException and fails the test.
        assertEquals("refreshed", refreshed.get(10, TimeUnit.SECONDS));
        @SuppressWarnings("unchecked")
        List<DOCInstance> docs = model.getData((ModelFilterI) shelf);
        assertEquals(1, docs.size());
        assertEquals("DOC-1-1", docs.get(0).getAID().getIdWithType());
        assertTrue(model.isPopulated());
    }
}
