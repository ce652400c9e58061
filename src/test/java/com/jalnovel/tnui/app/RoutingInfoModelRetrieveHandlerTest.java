/*
 * Checks that RoutingInfoModel retrieves the routing of every product added to it, one after
 * another. node() builds a logged-in Product whose RoutingModel counts its retrieves and reports
 * completion inside retrieve itself. The second addProduct therefore comes after the first node's
 * whole retrieve cycle has already ended.
 */
package com.jalnovel.tnui.app;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.RoutingModel;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The routing information of the logged-in nodes is retrieved node after node. */
class RoutingInfoModelRetrieveHandlerTest {

    /** A logged-in node whose routing retrieve ends as soon as it starts; counts its retrieves. */
    private static Product node(String id, int[] retrieves) {
        // retrieve finishes synchronously, so completion is fired before the call that started the
        // retrieve returns.
        RoutingModel routing = new RoutingModel(null) {
            protected void retrieve() {
                retrieves[0]++;
                fireRetrievalCompleted();
            }
        };
        Product product = new Product(id, null) {
            protected AlarmCountsModel createAlarmCountsModel() { return null; }
            public void setAlarmCountsModel(AlarmCountsModel model) { }
            protected Object createTID(String tid) { return tid; }
            public boolean listenForAlarms() { return false; }
            protected void login(String userId, String password) { }
            protected void logout() { }
            public synchronized RoutingModel getRoutingModel() { return routing; }
        };
        // loggedIn is set directly because only logged-in nodes have their routing retrieved.
        product.loggedIn = true;
        return product;
    }

    @Test
    void aNodeAddedAfterOneWhoseRetrieveEndedAtOnceIsRetrieved() throws Exception {
        StandIn.context();
        RoutingInfoModel model = new RoutingInfoModel();
        int[] first = {0};
        int[] second = {0};
        model.addProduct(node("NE1", first));
        model.addProduct(node("NE2", second));
        // Each count must be exactly one; a zero for NE2 would mean NE1's at-once completion left
        // the next node waiting.
        assertEquals(1, first[0]);
        assertEquals(1, second[0]);
    }
}
