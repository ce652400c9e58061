package com.jalnovel.optical.viking;

import com.jalnovel.tnui.comms.OneControlTL1GatewayRMIAdapter;
import com.jalnovel.tnui.login.PropertyList;

import java.io.IOException;

/**
 * Gateway that sends TL1 through an RMI adapter to a One Control gateway.
 */
public class OneControlVikingGateway extends VikingGateway {

    private String prompt = "<";

    @Override
    public synchronized void disconnect(IOException anIOException) {
        super.disconnect(anIOException);
        // The adapter is cleared after disconnecting so it is never used again; createCommAdapter
        // makes a new one.
        if (adapter != null) {
            adapter.disconnect();
            adapter = null;
        }
    }

    public OneControlVikingGateway(PropertyList aConnectionData) throws IOException {
        super(aConnectionData);
    }

    /**
     * Answers the well-known name of that kind of product that this object
     * represents.
     *
     * @return The well-known product name for this type of product.
     */
    public String getProductName() {
        return "One Control Viking";
    }

    protected void toggleEcho() {
        return;
    }

    protected String getTL1Prompt() {
        return prompt;
    }

    protected synchronized void createCommAdapter(PropertyList aConnectionData) throws IOException  {
        prompt = "<";
        adapter = new OneControlTL1GatewayRMIAdapter(aConnectionData);
    }

}
