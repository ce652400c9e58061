/*
 * Builds an ED-OSRP TL1 command that sends only the OSRP settings differing from the data the
 * session's OSRP model already holds, and reports failures with the error description appended.
 * The constructor compares against the model's first entry, so that entry must exist before an
 * edit is built.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;

public class EditOSRPOperation extends BasicTL1Operation implements OsrpConstants {

    public EditOSRPOperation(Session aSession, OsrpData anOsrpData) {
        super(aSession);
        OsrpData oldOsrpData =ControlPlaneHelper.getOsrpModel(aSession).getData().get(0);

        // Photonic and provisioning-only control planes always send UDPPORT, even when unchanged;
        // other types send it only when non-empty and different.
        if(anOsrpData.getControlPlaneType().equals(OsrpConstants.OSRPCPType.PHOTONIC.toString()) ||
               anOsrpData.getControlPlaneType().equals(OsrpConstants.OSRPCPType.PROV.toString()) ) {
            setParameter(COMMAND_DEFAULT_ND_BLOCKNUM,"UDPPORT", ((TL1Product) session).stringToTL1(anOsrpData.getUdpPort()));
        } else if((anOsrpData.getUdpPort() != null) && !("").equals(anOsrpData.getUdpPort())) {
            if(!oldOsrpData.getUdpPort().equals(anOsrpData.getUdpPort())) {
                setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "UDPPORT", ((TL1Product) session).stringToTL1(anOsrpData.getUdpPort()));
            }
        }

        // The stored address must be non-null for this comparison; the address is sent only when
        // it changed.
        if(!oldOsrpData.getTL1IPAddr().equals(anOsrpData.getTL1IPAddr())) {
            setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "TL1IPADDR", anOsrpData.getTL1IPAddr());
        }
        this.setCommand("ED-OSRP");
    }

    @Override
    public void commandCompleted() {
        super.commandCompleted();
    }

    // Modify the user error to add the error description when it is not
    // already part of it.
    @Override
    protected void commandFailed(String rawError, String errorDescription) {
        String userError = getUserError(rawError);     
        if(errorDescription != null) {
          // Skipping text that is already present keeps the description from appearing twice in
          // the message shown to the user.
          if(!userError.contains(errorDescription))
              userError = userError + "\n" + errorDescription;
        }
        OperationError err = new OperationError(rawError, userError);
        OperationErrorHash errHash = new OperationErrorHash();
        // The error is keyed by this operation so the failure is tied to the command that raised
        // it.
        errHash.put(this, err);
        commandFailed(err, errHash);

    }
}
