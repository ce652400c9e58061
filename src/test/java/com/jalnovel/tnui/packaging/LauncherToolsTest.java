package com.jalnovel.tnui.packaging;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.client.app.multinodesblsr.prov.RingProvAction;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.slat.BasicSlatAction;
import com.jalnovel.optical.viking.slat.CPLSlatAction;
import com.jalnovel.optical.viking.slat.SlatAction;
import com.jalnovel.tnui.commissioningTool.CommissioningToolAction;
import com.jalnovel.tnui.upload.UploadAction;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The launcher's Tools entries that the packaging data names: the base tools and those of each product. */
class LauncherToolsTest {

    /**
     * Classes of the custom actions for this packaging key, in the order they are given.
     */
    private static List<Class<?>> tools(String key) {
        List<Class<?>> classes = new ArrayList<>();
        for (Object action : new BuildServices().getCustomActions(key)) {
            classes.add(action.getClass());
        }
        return classes;
    }

    @Test
    void uploadIsABaseToolAndTheSlatAndNodeSetupToolsBelongToTheirProducts() throws Exception {
        StandIn.context();
        assertTrue(tools("base").contains(UploadAction.class));
        // List equality, so the order of a product's tools is checked as well as their presence.
        assertEquals(List.of(SlatAction.class, BasicSlatAction.class, CommissioningToolAction.class, RingProvAction.class),
                tools("product.Viking"));
        assertEquals(List.of(CPLSlatAction.class), tools("product.CPL"));
    }

    /** SLAT and Node Setup start the launcher of the element's release with its address, port and tool type. */
    @Test
    void slatAndNodeSetupStartTheLauncherOfTheRelease() throws Exception {
        Viking viking = StandIn.session();
        // the login's last step, which the node window's setup makes
        viking.setLoginState(true, null);
        StandIn.select(viking);
        // The launched tools print their arguments. System.out is captured for that and restored
        // in finally, even if an action throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            new SlatAction().actionPerformed(null);
            new CommissioningToolAction().actionPerformed(null);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // The advanced tool prints numbered arguments 1 to 5. The basic one is checked from
        // argument 3 on.
        assertTrue(text.contains("1: localhost\n2: blah\n3: " + StandIn.port() + "\n4: 0\n5: advanced\n"), text);
        assertTrue(text.contains("3: " + StandIn.port() + "\n4: 0\n5: basic\n"), text);
    }
}
