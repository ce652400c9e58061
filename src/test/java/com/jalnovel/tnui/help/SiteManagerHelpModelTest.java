/*
 * Collects the map IDs of the model's combined main help set and checks that a release's alarm
 * help appears only after the product's help sets are added to it.
 */
package com.jalnovel.tnui.help;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import javax.help.Map;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The help sets that the help menu and the Alarm Advisor open, found where the program looks for them. */
class SiteManagerHelpModelTest {

    private static List<String> ids(SiteManagerHelpModel model) {
        List<String> ids = new ArrayList<>();
        // getAllIDs returns an Enumeration of Map.ID entries, and the id field of each is its
        // topic string.
        for (Object id : Collections.list(model.getMainHelpSet().getCombinedMap().getAllIDs())) {
            ids.add(((Map.ID) id).id);
        }
        return ids;
    }

    @Test
    void theGeneralHelpHoldsTheMenuTopicsAndTheReleasesHelpTheAlarmAdvisor() throws Exception {
        SiteManagerHelpModel model = new SiteManagerHelpModel();
        assertTrue(ids(model).contains("tnui.express.r1.contentsandindex.menu"));
        assertFalse(ids(model).contains("sm.ome.alarms.index"));
        // Reflection reaches Viking's declared getHelpSets, and setAccessible allows the call
        // whatever its access; the returned String array becomes the set passed to setHelpSets.
        Method helpSets = Viking.class.getDeclaredMethod("getHelpSets");
        helpSets.setAccessible(true);
        model.setHelpSets(new HashSet<>(Arrays.asList((String[]) helpSets.invoke(StandIn.shared()))));
        assertTrue(ids(model).contains("sm.ome.alarms.index"));
    }
}
