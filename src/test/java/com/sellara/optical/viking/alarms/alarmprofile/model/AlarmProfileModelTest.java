/*
 * Exercises AlarmProfileModel against a Viking from StandIn.session(). It waits for the shelf's
 * self-description data and builds the model from the shelf's submodels. It then runs three
 * asynchronous operations in turn: retrieving the EQPT profiles, setting an alarm point in profile
 * 2, and rereading the content of the profile named Quiet. Each operation reports through a
 * listener that completes a future with null only on success, so assertNull fails on an error or a
 * cancel. The reread must follow the edit because it checks the values the edit set.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.doc.DOCInstanceModelOME;
import com.jalnovel.optical.viking.ringmanagement.RingModel;
import com.jalnovel.optical.viking.server.app.espring.espRinglet.ESPRingletModel;
import com.jalnovel.optical.viking.server.app.ethOAM.ethOAMMA.EthOAMMAModel;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.AlarmProfileContentData;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.DefaultAlarmProfilesData;
import com.sellara.optical.viking.alarms.alarmprofile.model.selfdescription.AlarmProfileDataAdapter;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Alarm Profiles: the alarm classes of the shelf, the profiles of a class with its default, and an alarm point edited and read again. */
class AlarmProfileModelTest {

    @Test
    void classesAndProfilesOfTheShelf() throws Exception {
        Viking viking = StandIn.session();
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        // Polls up to 100 times at 50 ms. If the data never arrives, the loop just ends and the
        // model is built anyway.
        for (int i = 0; i < 100 && shelfModel.getNESelfDescriptionData() == null; i++) {
            Thread.sleep(50);
        }
        AlarmProfileModel model = new AlarmProfileModel(viking, shelfModel.getEquipmentModel(), new DOCInstanceModelOME(viking),
                shelfModel.getOTSModel(), new RingModel(viking), new EthOAMMAModel(viking), new ESPRingletModel(viking),
                new AlarmProfileDataAdapter(viking), shelfModel.getOTNProtectionProvModel(), shelfModel.getCrossConnectModel());
        // The classes and their order come from the shelf the session describes.
        assertEquals(List.of("EQPT", "OTUTTP", "PTP"), model.getAlarmClassesForSONET());
        CompletableFuture<Object> done = new CompletableFuture<>();
        model.operartionRetrieveAllProfiles("EQPT", listener(done));
        // get waits at most 10 seconds and throws on timeout; a failure yields the OperationError
        // instead of null.
        assertNull(done.get(10, TimeUnit.SECONDS));
        // The retrieval fills the map keyed by alarm class. Of the two EQPT profiles, the first,
        // named Default, is the only default.
        List<DefaultAlarmProfilesData> profiles = model.getProfileDataMap().get("EQPT");
        assertEquals(2, profiles.size());
        assertEquals("Default", profiles.get(0).getProfileName());
        assertTrue(profiles.get(0).isDefault());
        assertFalse(profiles.get(1).isDefault());

        CompletableFuture<Object> edited = new CompletableFuture<>();
        // Sets LOS in EQPT profile 2 to ENABLED with severities MN and CR. The reread of Quiet
        // below expects CR back as the service-affecting severity.
        model.operationSetAlarmPointValue("EQPT", "2", "LOS", "Loss of signal", "ENABLED", "MN", "CR", false, listener(edited));
        assertNull(edited.get(10, TimeUnit.SECONDS));
        CompletableFuture<Object> reread = new CompletableFuture<>();
        model.operartionRetrieveProfilesContent("EQPT", "Quiet", listener(reread));
        assertNull(reread.get(10, TimeUnit.SECONDS));
        // The first content entry of EQPT after the reread, expected to be the edited LOS point.
        AlarmProfileContentData point = model.getAlarmProfileContentDataMap().get("EQPT").get(0);
        assertEquals("ENABLED", point.getStatus());
        assertEquals("CR", point.getSaSeverity());
    }

    /**
     * complete keeps only the first value, so later callbacks for the same operation change
     * nothing. Progress and start callbacks are ignored.
     */
    private static CommandListenerI listener(CompletableFuture<Object> done) {
        return new CommandListenerI() {
            public void operationCancelled(Operation op, Object o) { done.complete("cancelled"); }
            public void operationCompleted(Operation op, Object o) { done.complete(null); }
            public void operationFailed(Operation op, OperationError e, Object o) { done.complete(e); }
            public void operationProgress(Operation op, String text, Object o) { }
            public void operationStarted(Operation op, Object o) { }
        };
    }
}
