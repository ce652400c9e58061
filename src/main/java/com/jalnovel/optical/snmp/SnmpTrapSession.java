/*
 * Receives traps as an SnmpSession subclass: handleTrap counts each trap, hands it to every
 * registered listener, and answers inform requests by sending the same PDU back as a response. The
 * listener list is locked on itself, so registering, removing and notifying can happen on
 * different threads.
 */
package com.jalnovel.optical.snmp;

import com.jalnovel.optical.utilities.logs.Log;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class SnmpTrapSession extends SnmpSession {
    private final List<SnmpTrapListenerIf> trapListeners;

    public SnmpTrapSession(InetAddress inetAddress, int remotePortNumber,
            SnmpSessionCredentials theCredentials, SnmpTraceCallBack cb, int localPortNumber,
            SnmpProductReleaseMarker productReleaseMarker) {
        super(inetAddress, remotePortNumber, theCredentials, cb, localPortNumber,
                productReleaseMarker);
        this.trapListeners = new ArrayList<SnmpTrapListenerIf>();
    }

    public void addTrapListener(SnmpTrapListenerIf trapListener) {
        synchronized (this.trapListeners) {
            this.trapListeners.add(trapListener);
        }
    }

    public void removeTrapListener(SnmpTrapListenerIf trapListener) {
        synchronized (this.trapListeners) {
            this.trapListeners.remove(trapListener);
        }
    }

    @Override
    protected void handleTrap(SnmpPDU pdu) {
        getStats().incTrapsReceived(1);

        notifyTrapListeners(pdu);

        // Informs are acknowledged with a response carrying the same pdu.
        if (pdu.getCommand() == SnmpMessageType.INFORM_REQ_MSG) {
            // Listeners have already run by this point, because the command is changed in place on
            // the same PDU object they received; a failed write is only logged.
            try {
                pdu.setCommand(SnmpMessageType.GET_RSP_MSG);
                writePDU(pdu, "Sending inform response");
            } catch (Exception ex) {
                Log.error("Reply to inform failed", ex);
            }
        }
    }

    private void notifyTrapListeners(SnmpPDU pdu) {
        synchronized (this.trapListeners) {
            for (SnmpTrapListenerIf l : this.trapListeners) {
                // Each listener's exception is caught and logged, so one failing listener does not
                // stop the rest from being notified.
                try {
                    l.trapReceived(this, pdu);
                } catch (Exception ex) {
                    Log.error("trapReceived " + pdu.toString(), ex);
                }
            }
        }
    }
}
