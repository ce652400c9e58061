package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;

import java.util.List;

/**
 * This matching strategy finds the node with the best feature match:
 * <ul>
 *   <li>APSID - given highest weight</li>
 *   <li>TID - given a medium weight</li>
 *   <li>AID - given the lowest weight, for an exact match of the AID of its port to the next node
 *             and for an exact match of the AID of its port to the previous node. If there is no
 *             exact AID match, then loose matching may be attempted in which case the AID of possible
 *             candidate's its port to the next node only needs to match to the AID of the target node's
 *             port to the previous node and vice-versa (typically used in evaluating opposite node
 *             in 4 fiber configuration)</li>
 * </ul>
 * 
 */
public class BestMatchNodeMatchingStrategy implements MatchingStrategy<Node> {

    /**
     * APSID outweighs TID plus both AIDs (16 > 10 + 4 + 4 is false, 18), so an APSID match alone
     * does not beat TID and two AIDs; 16 only beats TID plus one AID (14).
     */
    private static final int APSID_WEIGHT = 16;
    private static final int TID_WEIGHT   = 10;
    private static final int AID_WEIGHT   = 4;
    
    private int targetAPSID                 = -1;
    private String targetTID                = null;
    private String targetAIDOfPortToNextNode = null;
    private String targetAIDOfPortToPrevNode = null;

    private int candidateAPSID                 = -1;
    private String candidateTID                = null;
    private String candidateAIDOfPortToNextNode = null;
    private String candidateAIDOfPortToPrevNode = null;

    /**
     * Mismatch flags of the best candidate so far; they describe the last indexOf call only and
     * are shared state, so one instance must not be used by two searches at once.
     */
    private boolean tidMismatched = false;
    private boolean apsidMismatched = false;
    private boolean toNextAidMismatched = false;
    private boolean toPrevAidMismatched = false;

    /**
     * Scratch flags set by computeMatchingMetric for the current candidate and copied to the
     * fields above only when that candidate becomes the best.
     */
    private boolean tidMismatched_tmp = false;
    private boolean apsidMismatched_tmp = false;
    private boolean toNextAidMismatched_tmp = false;
    private boolean toPrevAidMismatched_tmp = false;

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.server.app.topology.blsr.MatchingStrategy#indexOf(java.lang.Object, java.util.List, int)
     */
    @Override
    public int indexOf(Node targetObj, List<Node> objList, int startIndex) {

        // An empty list also yields -1, since neither loop runs and maxMetric stays 0.
        if ((targetObj == null) || (objList == null)) return -1;

        int aSize = objList.size();
        // An out-of-range start is treated as 0, so the whole list is scanned from the end down.
        if ((startIndex < 0) || (startIndex >= aSize)) {
            startIndex = 0;
        }

        int maxMetric = 0;
        int matchIndex = -1;
        Node candidateObj;

        setTargetNodeAttributes(targetObj);

        // Scans indexes below startIndex first, downward; with startIndex 3 in a list of 6 the
        // order is 2, 1, 0, then 5, 4, 3.
        for (int index = startIndex-1; index >= 0; index--) {
            candidateObj = objList.get(index);
            setCandidateNodeAttributes(candidateObj);

            /** If target object and candidate object are the same, then they should match on
             * both ports. If they are different but have same APSID and TID, then it is likely
             * that they are matching the opposite object in a 4-fiber configuration. In this case
             * we can do "loose" matching of the ports - we have already matched the APSID and TID
             * of the target and candidate objects; for loose port matching, the AID of the a
             * target object's port to the next node only needs to match the AID of the candidate
             * object's port to the previous node AND the AID of the target object's port to the
             * previous node only needs to match the AID of the candidate object's port to the
             * next node. Note also that we are weighing 16 higher for a matching APSID.
             */

            int aidMetric = computeMatchingMetric(true);
            // Using >= lets a later-scanned candidate with an equal metric win, so ties go to the
            // last visited index; in the second loop that is the lowest index at or above
            // startIndex.
            if ((aidMetric > 0) && (aidMetric >= maxMetric)) {
                maxMetric = aidMetric;
                matchIndex = index;
                tidMismatched = tidMismatched_tmp;
                apsidMismatched = apsidMismatched_tmp;
                toNextAidMismatched = toNextAidMismatched_tmp;
                toPrevAidMismatched = toPrevAidMismatched_tmp;
            }
        }

        for (int index = aSize-1; index >= startIndex; index--) {
            candidateObj = objList.get(index);
            setCandidateNodeAttributes(candidateObj);

            int aidMetric = computeMatchingMetric(true);
            if ((aidMetric > 0) && (aidMetric >= maxMetric)) {
                maxMetric = aidMetric;
                matchIndex = index;
                tidMismatched = tidMismatched_tmp;
                apsidMismatched = apsidMismatched_tmp;
                toNextAidMismatched = toNextAidMismatched_tmp;
                toPrevAidMismatched = toPrevAidMismatched_tmp;
            }
        }

        // matchIndex is -1 whenever maxMetric stayed 0, so this guard only restates that.
        return (maxMetric > 0) ? matchIndex : -1;
    }

    /**
     * Method that matches this node management domain extension Port based on its APSID info
     * @return - index of the best matching Port object, otherwise -1 if nothing matches
     */
    public int indexOf(Port targetObj, List<Port> objList, int startIndex) {

        if ((targetObj == null) || (objList == null)) return -1;

        int aSize = objList.size();
        // Unlike the Node search, a too-large start returns -1 rather than wrapping; a negative
        // start is not checked and makes objList.get throw.
        if (startIndex >= aSize) {
            return -1;
        }

        int maxMetric = 0;
        int matchIndex = -1;
        Port candidateObj;

        setTargetPortAttributes(targetObj);

        // Only indexes from startIndex to the end are scanned, from the end down; entries before
        // startIndex are never considered.
        for (int index = aSize-1; index >= startIndex; index--) {
            candidateObj = objList.get(index);
            setCandidatePortAttributes(candidateObj);

            // Loose AID matching is off for ports, so each target AID is compared only with the
            // candidate AID on the same side.
            int aidMetric = computeMatchingMetric(false);
            if ((aidMetric > 0) && (aidMetric >= maxMetric)) {
                maxMetric = aidMetric;
                matchIndex = index;
                tidMismatched = tidMismatched_tmp;
                apsidMismatched = apsidMismatched_tmp;
                toNextAidMismatched = toNextAidMismatched_tmp;
                toPrevAidMismatched = toPrevAidMismatched_tmp;
            }
        }

        return (maxMetric > 0) ? matchIndex : -1;
    }

    /**
     * This should be called only after {@link indexOf} has been called.
     * @return {@code true} if APSID didn't match for the node selected by {@link indexOf}
     */
    public boolean isApsidMismatched() {
        return apsidMismatched;
    }

    /**
     * This should be called only after {@link indexOf} has been called.
     * @return {@code true} if TID didn't match for the node selected by {@link indexOf}
     */
    public boolean isTidMismatched() {
        return tidMismatched;
    }

    /**
     * This should be called only after {@link indexOf} has been called.
     * @return {@code true} if either of the the AID(s) didn't match for the port selected by {@code indexOf}
     */
    public boolean isToNextAidMismatched() {
        return toNextAidMismatched;
    }

    /**
     * This should be called only after {@link indexOf} has been called.
     * @return {@code true} if either of the the AID(s) didn't match for the port selected by {@link indexOf}
     */
    public boolean isToPrevAidMismatched() {
        return toPrevAidMismatched;
    }

    /**
     * Sets this class's members related to target node object to its corresponding attributes
     * in the target node domain extension
     */
    private void setTargetNodeAttributes(Node targetObj) {
        // Reset first so attributes from a previous target never leak into this one when the node
        // has no BLSR extension.
        targetAPSID = -1;
        targetTID = null;
        targetAIDOfPortToNextNode = null;
        targetAIDOfPortToPrevNode = null;

        if (targetObj == null) return;

        NodeExtentionInterface targetNodeExt = targetObj.getDomainExtention();
        if (!(targetNodeExt instanceof BLSRNode)) return;

        BLSRNode targetBLSRNode = (BLSRNode)targetNodeExt;
        targetAPSID = targetBLSRNode.getAPSID();
        targetTID = targetBLSRNode.getName();

        // Port 0 is read as the port to the next node and port 1 as the port to the previous node;
        // a node with fewer ports leaves the missing AID null.
        List<Port> targetPorts = targetBLSRNode.getNode().getPorts();
        if (targetPorts.size() > 0) {
            targetAIDOfPortToNextNode = targetPorts.get(0).getCanonicalId();
        }
        if (targetPorts.size() > 1) {
            targetAIDOfPortToPrevNode = targetPorts.get(1).getCanonicalId();
        }
    }

    /**
     * Sets this class's candidate node related members to its corresponding attributes
     * in the candidate node domain extension
     */
    private void setCandidateNodeAttributes(Node candidateObj) {
        // Reset first so a candidate without a BLSR extension keeps APSID -1 and null AIDs instead
        // of the previous candidate's values.
        candidateAPSID = -1;
        candidateTID   = null;
        candidateAIDOfPortToNextNode = null;
        candidateAIDOfPortToPrevNode = null;

        if (candidateObj == null) return;

        NodeExtentionInterface candidateNodeExt = candidateObj.getDomainExtention();
        if (!(candidateNodeExt instanceof BLSRNode)) return;

        BLSRNode candidateBLSRNode = (BLSRNode)candidateNodeExt;
        candidateAPSID = candidateBLSRNode.getAPSID();
        candidateTID = candidateBLSRNode.getName();

        List<Port> candidatePorts = candidateBLSRNode.getNode().getPorts();
        if (candidatePorts.size() > 0) {
            candidateAIDOfPortToNextNode = candidatePorts.get(0).getCanonicalId();
        }
        if (candidatePorts.size() > 1) {
            candidateAIDOfPortToPrevNode = candidatePorts.get(1).getCanonicalId();
        }
    }

    /**
     * Sets this class's members related to target port object to its corresponding attributes
     * in the target node domain extension and as well as opposite port attributes
     */
    private void setTargetPortAttributes(Port portToNext) {
        targetAPSID = -1;
        targetTID = null;
        targetAIDOfPortToNextNode = null;
        targetAIDOfPortToPrevNode = null;

        if (portToNext == null) return;

        Node targetNode = portToNext.getNode();
        // The opposite port supplies the previous-side AID; it stays null when there is none.
        Port portToPrev = portToNext.getOppositePort();

        targetAIDOfPortToNextNode = portToNext.getCanonicalId();
        if (portToPrev != null) {
            targetAIDOfPortToPrevNode = portToPrev.getCanonicalId();
        }

        NodeExtentionInterface targetNodeExt = null;
        if (targetNode != null) {
            targetNodeExt = targetNode.getDomainExtention();
        }

        // The AIDs are kept even when the node is not a BLSR node; only APSID and TID stay unset.
        if (!(targetNodeExt instanceof BLSRNode)) return;

        BLSRNode targetBLSRNode = (BLSRNode)targetNodeExt;
        targetAPSID = targetBLSRNode.getAPSID();
        targetTID = targetBLSRNode.getName();
    }

    /**
     * Sets this class's candidate port related members to its corresponding attributes
     * in the candidate node domain extension and as well as opposite port attributes
     */
    private void setCandidatePortAttributes(Port portToNext) {
        candidateAPSID = -1;
        candidateTID   = null;
        candidateAIDOfPortToNextNode = null;
        candidateAIDOfPortToPrevNode = null;

        if (portToNext == null) return;

        Node candidateNode = portToNext.getNode();
        Port portToPrev = portToNext.getOppositePort();

        candidateAIDOfPortToNextNode = portToNext.getCanonicalId();
        if (portToPrev != null) {
            candidateAIDOfPortToPrevNode = portToPrev.getCanonicalId();
        }

        NodeExtentionInterface candidateNodeExt = null;
        if (candidateNode != null) {
            candidateNodeExt = candidateNode.getDomainExtention();
        }

        if (!(candidateNodeExt instanceof BLSRNode)) return;

        BLSRNode candidateBLSRNode = (BLSRNode)candidateNodeExt;
        candidateAPSID = candidateBLSRNode.getAPSID();
        candidateTID = candidateBLSRNode.getName();
    }

    /**
     * Computes the matching metric based on this class's target and candidate members.
     * Target members of this class are based on the target object's MDE and MDE of its ports.
     * Candidate members of this class are based on the candidate object's MDE and MDE of its ports.
     * @param allowLooseAIDMatching whether a target AID may also match the candidate's AID on the other side
     * @return - Returns the matching metric; higher metric indicates better match. Returns
     *           0 if nothing matched. Returns positive integer as long as there's something
     *           that matched.
     */
    private int computeMatchingMetric(boolean allowLooseAIDMatching) {

        // Cleared per candidate so flags from an earlier candidate cannot carry over.
        tidMismatched_tmp = false;
        apsidMismatched_tmp = false;
        toNextAidMismatched_tmp = false;
        toPrevAidMismatched_tmp = false;

        int metric = 0;

        // Match the APSID; two unset APSIDs (-1) neither score nor mismatch.
        if (targetAPSID != -1 && targetAPSID == candidateAPSID) {
            metric += APSID_WEIGHT;
        } else if (targetAPSID != candidateAPSID) {
            apsidMismatched_tmp = true;
        }

        // Match the TID
        if ((targetTID != null) && (targetTID.length() > 0)
                && (candidateTID != null) && (candidateTID.length() > 0)) {
            if (targetTID.equals(candidateTID)) {
                metric += TID_WEIGHT;
            } else {
                tidMismatched_tmp = true;
            }
        }

        // Match the AID of the port to next node
        boolean candidateToNextAidMatched = false;
        // These record which candidate AID the next-side target AID used, so the previous-side
        // check cannot reuse the same candidate port and score it twice.
        boolean candidateToPrevAidMatched = false;
        if ((targetAIDOfPortToNextNode != null) && (targetAIDOfPortToNextNode.length() > 0)) {

            if (targetAIDOfPortToNextNode.equals(candidateAIDOfPortToNextNode)) {
                // Match the next candidate AID to its next
                candidateToNextAidMatched = true;
                metric += AID_WEIGHT;
            } else if (allowLooseAIDMatching && (targetAIDOfPortToNextNode.equals(candidateAIDOfPortToPrevNode))) {
                // Match the next candidate AID to its prev
                candidateToPrevAidMatched = true;
                metric += AID_WEIGHT;
            } else {
                toNextAidMismatched_tmp = true;
            }
        }

        // Match the AID of the port to prev node
        if ((targetAIDOfPortToPrevNode != null) && (targetAIDOfPortToPrevNode.length() > 0)) {
            // Example with loose matching: target next A, prev B against candidate next B, prev A
            // gives 4 via the loose branch above and 4 via the loose branch below, 8 in all.
            if (!candidateToPrevAidMatched && (targetAIDOfPortToPrevNode.equals(candidateAIDOfPortToPrevNode))) {
                // Match the prev candidate AID to its prev
                metric += AID_WEIGHT;
            } else if (allowLooseAIDMatching && !candidateToNextAidMatched && (targetAIDOfPortToPrevNode.equals(candidateAIDOfPortToNextNode))) {
                // Match the prev candidate AID to its next
                metric += AID_WEIGHT;
            } else {
                toPrevAidMismatched_tmp = true;
            }
        }

        // A candidate with no AID on a side is not reported as mismatched on that side, even
        // though it added no weight.
        if ((candidateAIDOfPortToNextNode == null) || (candidateAIDOfPortToNextNode.length() == 0)) {
            toNextAidMismatched_tmp = false;
        }
        if ((candidateAIDOfPortToPrevNode == null) || (candidateAIDOfPortToPrevNode.length() == 0)) {
            toPrevAidMismatched_tmp = false;
        }
        

        return metric;
    }

}
