package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;

/**
 * Adds a packet interworking (PKTIWF) test access session using the
 * CONN-TACC-PKTIWF command.
 */
public class TL1TestAccessPTSSessionAdd extends TL1TestAccessCommand implements
        ResourceAdapter {
    /**
     * TestAccessSession that this session is associated with.
     */
    protected TestAccessSession taSession;


    /**
     * Construct a TL1TestAccessPTSSessionAdd object.
     *  @param model The TL1Connection to do the work
     * @param session The test access session that defines this cross-connect
     */
    public TL1TestAccessPTSSessionAdd(TestAccessConnectionModel model,
            TestAccessSession session) {
        super("CONN-TACC-PKTIWF", model);
        taSession = session;
        setTestAccessHeader(this, taSession);
        // IWF session connecting to only one port
        String tap1 = taSession.getTestAccessPortEndPoint().getPayloadAID();
        // Slot 0 of parameter block 5 always holds the first test access port; slot 1 is filled
        // only when a second port is set.
        setParameter(5, 0, tap1);
        // IWF session connecting to Two ports
        EndPoint tap2 = taSession.getTestAccessPortEndPoint2();
        if (tap2 != null) {
            setParameter(5, 1, tap2.getPayloadAID());
        }

		String mode = taSession.getMode().getKey();
		// The mode is sent under the MODE name in parameter block 6, using its key.
		setParameter(6, "MODE", mode);

    }

    @Override
    public void parse() {
        // The model is updated and listeners are notified only once the response is complete, so a
        // partial response changes nothing.
        if (response == null || response.isComplete()) {
            model.setModifiedTime(response.getDate());
            model.insert(taSession);
            model.fireOperationCompleted(taSession);
        }
    }
}
