/*
 * Checks that StepTableModel, given a model whose getResponse returns one RTRV-CRS-OCH line, shows
 * the wavelength as the last dash-separated field of the AIDs and shows fromaid in the from
 * column.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.retrieveConnections;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import java.lang.reflect.Proxy;
import org.junit.jupiter.api.Test;

/**
 * The retrieved connections table shows each connection's wavelength, the last field of its AIDs,
 * beside its from and to end points.
 */
class RetrieveConnectionsTableTest {

    @Test
    void theWavelengthColumnShowsTheWavelengthOfTheConnection() {
        TL1ResponseLine line = new TL1ResponseLine();
        line.addParm("fromaid", "OCH-1-2-8-153033");
        line.addParm("toaid", "OCH-1-2-5-153033");
        TL1Response response = new TL1Response("RTRV-CRS-OCH");
        response.addLine(line);
        // Only getResponse answers; every other method of the proxied model returns null.
        NetworkReconfigModelI model = (NetworkReconfigModelI) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {NetworkReconfigModelI.class},
                (proxy, method, args) -> "getResponse".equals(method.getName()) ? response : null);

        StepTableModel table = new StepTableModel(null, new StepTableView());
        table.setData(model);

        // Both AIDs end in 153033, so the expected wavelength is 153033 whichever AID the table
        // takes it from.
        assertEquals("153033", table.getValueAt(0, "wavelength"));
        assertEquals("OCH-1-2-8-153033", table.getValueAt(0, "from"));
    }
}
