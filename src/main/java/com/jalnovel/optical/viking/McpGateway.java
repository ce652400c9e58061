/*
 * Makes a VikingGateway that talks through a RestAdapter built from the connection data. The only
 * connection type it offers is HTTP on port 443. On disconnect the superclass side is shut down
 * first and the adapter after.
 */
package com.jalnovel.optical.viking;

import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.optical.sm.login.advanced.HttpConnTypeController;
import com.jalnovel.tnui.comms.RestAdapter;
import com.jalnovel.tnui.login.PropertyList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class McpGateway extends VikingGateway {

    private String prompt = "<";

    private final String defaultPort = Integer.toString(443);

    @Override
    public synchronized void disconnect(IOException anIOException) {
        super.disconnect(anIOException);
            if (adapter != null) {
                adapter.disconnect();
            }
    }

    public McpGateway(PropertyList aConnectionData) throws IOException {
        super(aConnectionData);
    }

    /**
     * Echo toggling does nothing for this gateway.
     */
    protected void toggleEcho() {
        return;
    }

    protected String getTL1Prompt() {
        return prompt;
    }

    protected synchronized void createCommAdapter(PropertyList aConnectionData) throws IOException  {
        // The prompt is reset to "<" each time an adapter is created, and getTL1Prompt returns it.
        prompt = "<";
        adapter = new RestAdapter(aConnectionData);
    }

    public boolean isSupported(int aProperty) {
        // Property 12 is always reported unsupported and 14 always supported; any other value is
        // decided by the superclass.
        if (aProperty == 12) {
            return false;
        } else if (aProperty == 14) {
            return true;
        }
        return super.isSupported(aProperty);
    }

    /**
     * The list of valid connection types.
     *
     * @return the connectionTypeControllers
     */
    @Override
    public synchronized List<ConnectionTypeControllerI> getConnectionTypeControllers() {
        // Built once, lazily, under the method's lock; later calls return the same list, so the
        // isSupported(14) check runs only on the first call.
        if (connTypeControllers == null) {
            connTypeControllers = new ArrayList<ConnectionTypeControllerI>();
            if (isSupported(14)) {
                connTypeControllers.add(new HttpConnTypeController(defaultPort, "15"));
            }
        }
        return connTypeControllers;
    }

}
