/*
 * Holds the packet ACL service state for one shelf: the service value, the current shelf taken
 * from the controller, and the time of the last successful retrieve or edit.
 * sendTL1RetrieveCommand and sendTL1EditCommand each build a new TL1 command bound to this model
 * and the session, address it by the shelf's AID and send it. The completion methods pass outcomes
 * to the controller: success records the given time and needs only a controller, while errors,
 * flow control and timeouts are first turned into a result by the session's matching handler and
 * are dropped if the controller or the session is null.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclService;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLModelI;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.tnui.protocol.Session;

import java.util.Date;

public class PacketAclServiceModel implements PacketACLResourceI, PacketACLModelI {

    private String Service;
    private PacketAclServiceController controller;
    private Session mySession;
    /**
     * Null until the first successful retrieve or edit; failures leave it unchanged.
     */
    private Date timeStamp = null;
    public static final String EMPTY_STRING = "";
    private MemberShelf currentShelf = null;

    /**
     * Constructor
     */
    PacketAclServiceModel(PacketAclServiceController packetAclServiceController,
            Session aSession) {
        controller = packetAclServiceController;
        // The controller is dereferenced here, so it must be non-null at construction even though
        // the later callbacks check for null. The shelf is captured once and never refreshed.
        currentShelf = controller.getCurrentShelf();
        mySession = aSession;
    }

    public MemberShelf getCurrentShelf() {
        return currentShelf;
    }

    /**
     * Adds the retrieved service value to the model.
     */
    void addData(String service) {
        setService(service);
    }

    /**
     * setService.
     * 
     * @param serv The Service to set.
     */
    void setService(String serv) {
        Service = serv;
    }

    /**
     * getService.
     * 
     * @return Service.
     */
    String getService() {
        return Service;
    }

    @Override
    public Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * The retrieval has completed properly.
     */
    void retrieveCompleted(Date retrievalTime) {

        setTimeStamp(retrievalTime);
        if (controller != null) {
            controller.retrieveCompleted();
        }
    }

    void retrieveCompletedError(String errorCode) {
        if (controller != null && mySession != null) {
            // handleError turns the raw error code into the value passed to the controller's
            // failure handler; the timestamp is not touched on failure.
            controller.retrieveCompletedFailure(mySession.handleError(errorCode));
        }
    }

    void retrieveCompletedFlowControlled() {
        if (controller != null && mySession != null) {
            controller.retrieveCompletedFailure(mySession.handleFlowControl());
        }
    }

    void retrieveCompletedTimeOut() {
        if (controller != null && mySession != null) {
            controller.retrieveCompletedFailure(mySession.handleTimeout());
        }
    }

    /**
     * Sends the TL1 retrieve command for the selected shelf.
     */
    void sendTL1RetrieveCommand(MemberShelf selectedShelf) {
        // Creates a new command per call that holds this model; selectedShelf must be non-null
        // because its AID is read.
        RtrvPacketACLService tl1RetrieveCommand = new RtrvPacketACLService(this, mySession);
        tl1RetrieveCommand.setAID(selectedShelf.getAID());
        tl1RetrieveCommand.send();
    }

    /**
     * Sends the TL1 edit command for the selected shelf.
     */
    void sendTL1EditCommand(MemberShelf selectedShelf) {
        CommitAclServiceOperation tl1EditCommand = new CommitAclServiceOperation(this, mySession);
        tl1EditCommand.setAID(selectedShelf.getAID());
        tl1EditCommand.send();

    }

    /**
     * @param timeAndDate the time stamp to set
     */
    private void setTimeStamp(Date timeAndDate) {
        timeStamp = timeAndDate;
    }

    /**
     * @return the controller
     */
    PacketAclServiceController getPacketAclServiceController() {
        return controller;
    }

    protected void removeShelfList(String aid) {

    }

    @Override
    public void dispose() {
    }

    void editCompletedFlowControlled() {
        if (controller != null && mySession != null) {
            controller.editCompletedFailure(mySession.handleFlowControl());
        }
    }

    void editCompleted(Date retrievalTime) {

        // A successful edit also moves the timestamp, so getTimeStamp reflects whichever of
        // retrieve or edit last succeeded.
        setTimeStamp(retrievalTime);
        if (controller != null) {
            controller.editCompleted();
        }
    }

    void editCompletedError(String errorCode) {
        if (controller != null && mySession != null) {
            controller.editCompletedFailure(mySession.handleError(errorCode));
        }
    }

    void editCompletedTimeOut() {
        if (controller != null && mySession != null) {
            controller.editCompletedFailure(mySession.handleTimeout());
        }
    }
}
