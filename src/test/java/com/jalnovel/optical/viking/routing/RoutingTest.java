package com.jalnovel.optical.viking.routing;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.tnui.product.ProductInfo;
import com.jalnovel.tnui.product.RoutingModel;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The network elements reachable through the one logged into, as the find dialog lists them. */
class RoutingTest {

    @Test
    void refreshListsEachReachableElement() throws Exception {
        RoutingModel model = new RoutingModel(StandIn.shared());
        model.setRetrieveOperation(RoutingUtilities.getRefreshOperation(StandIn.shared(), model));
        assertNull(StandIn.refresh(model));
        StringBuilder text = new StringBuilder();
        for (Object o : model.getProductInfo()) {
            ProductInfo info = (ProductInfo) o;
            text.append(info.protocol).append('|').append(info.tid).append('|').append(info.name).append('|').append(info.systemID)
                .append('|').append(info.ipAddress).append('|').append(info.typeDisplay).append('|').append(info.supportDisplay).append('\n');
        }
        assertEquals("IP|NE1|Site A|0011AA|127.0.0.1|Viking|Yes\n" + "OSI|NE2|Site B|0022BB||Viking|No\n"
            + "IP|NE3|Site C|0033CC|10.0.0.3|product.Other|No\n", text.toString());
    }
}
