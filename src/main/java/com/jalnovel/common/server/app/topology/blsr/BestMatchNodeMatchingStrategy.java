/*
 * Picks the list entry that best resembles a reference node or port by scoring each candidate on
 * shared APSID, TID and port AIDs, and records which of those attributes disagreed for the winner.
 * Each indexOf call loads the reference into the target fields. Then, for each candidate, it loads
 * the candidate fields and calls computeMatchingMetric, which scores the pair and sets the
 * temporary mismatch flags. When a candidate's score ties or beats the best so far, its index and
 * flags are kept, and the is...Mismatched getters expose those flags afterwards. All of this lives
 * in instance fields, so calls on one instance must not overlap.
 */
package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Port;

import java.util.List;

public class BestMatchNodeMatchingStrategy implements MatchingStrategy<Node>
{
    // Weights of the attributes in the matching metric
    private final static int APSID_WEIGHT = 16;
    /**
     * Any positive score counts as a match, so the weights only rank candidates. APSID plus TID
     * (26) beats TID plus both AIDs (18), which beats APSID alone (16), and the highest possible
     * score is 34.
     */
    private final static int TID_WEIGHT = 10;
    private final static int AID_WEIGHT = 4;
    /**
     * Joins node type and name into a TID. computeMatchingMetric splits the TID on ':' to compare
     * the part after the type, so the separator must keep its colon.
     */
    private final static String SEPARATOR = ": ";

    // Source reference attribute
    private int targetAPSID = -1;
    /**
     * Target fields describe the reference item, with -1 and null meaning the value could not be
     * read. They are cleared before each load, so nothing from an earlier search lingers.
     */
    private String targetTID = null;
    private String targetAIDOfPortToNextNode = null;
    private String targetAIDOfPortToPrevNode = null;
    
    // Reference attributes for the candidate of matching target
    private int candidateAPSID = -1;
    /**
     * Candidate fields are overwritten for each list entry and use the same -1/null conventions as
     * the target fields.
     */
    private String candidateTID = null;
    private String candidateAIDOfPortToNextNode = null;
    private String candidateAIDOfPortToPrevNode = null;
    
    // Result attributes
    private boolean tidMismatched = false;
    /**
     * Mismatch flags of the current best candidate. They are written only when a candidate becomes
     * best, so after a search that finds nothing they still hold values from an earlier search.
     */
    private boolean apsidMismatched = false;
    private boolean toNextAidMismatched = false;
    private boolean toPrevAidMismatched = false;

    // Temporal attributes to hold result attributes
    //    - these attributes get their value each time as calling the method
    //      computeMatchingMetric(), 
    //    - when the metric is not smaller than the current best matching
    //      metric then it is assigned to the above 4 result attributes
    private boolean tidMismatched_tmp = false;
    private boolean apsidMismatched_tmp = false;
    private boolean toNextAidMismatched_tmp = false;
    private boolean toPrevAidMismatched_tmp = false;

    /**
     * Scans every index, first fromIndex-1 down to 0 and then the last index down to fromIndex.
     * Ties replace the best, so among equal scores the last one scanned wins, which is the first
     * one met going forward from fromIndex and wrapping to 0. Example: size 5, fromIndex 2, scan
     * order 1,0,4,3,2; equal scores at 0 and 3 give 3.
     */
    @Override
    public int indexOf(Node item, List<Node> aList, int fromIndex)
    {
        if (item == null || aList == null)
            return -1;

        // An out-of-range start, including a negative one, falls back to 0, which empties the
        // first loop and makes the second loop cover the whole list.
        if (fromIndex < 0 || fromIndex >= aList.size())
            fromIndex = 0;

        int bestMetric = 0;
        int bestMatchingIndex = -1;

        // If the item is not a BLSR node, every target field stays unset, every score is 0 and the
        // search returns -1.
        setTargetNodeAttributes(item);

        // for path below fromIndex
        for (int index = fromIndex - 1; index >= 0; --index)
        {
            Node candidiate = aList.get(index);
            setCandidateNodeAttributes(candidiate);

            int matchMetric = computeMatchingMetric(true);
            // A score of 0 means nothing agreed, so such candidates are ignored and cannot change
            // the recorded flags.
            if (matchMetric <= 0)
                continue;

            // Using >= rather than > lets a later-scanned equal candidate take over, which
            // produces the wrap-around preference described above.
            if (matchMetric >= bestMetric)
            {
                bestMetric = matchMetric;
                bestMatchingIndex = index;
                tidMismatched = tidMismatched_tmp;
                apsidMismatched = apsidMismatched_tmp;
                toNextAidMismatched = toNextAidMismatched_tmp;
                toPrevAidMismatched = toPrevAidMismatched_tmp;
            }
        }

        // for path from fromIndex
        for (int index = aList.size() - 1; index >= fromIndex; --index)
        {
            Node candidiate = aList.get(index);
            setCandidateNodeAttributes(candidiate);

            int matchMetric = computeMatchingMetric(true);
            if (matchMetric <= 0)
                continue;

            if (matchMetric >= bestMetric)
            {
                bestMetric = matchMetric;
                bestMatchingIndex = index;
                tidMismatched = tidMismatched_tmp;
                apsidMismatched = apsidMismatched_tmp;
                toNextAidMismatched = toNextAidMismatched_tmp;
                toPrevAidMismatched = toPrevAidMismatched_tmp;
            }
        }

        // bestMetric is positive exactly when some candidate was recorded, so this yields -1 only
        // when no candidate scored.
        return (bestMetric <= 0) ? -1 : bestMatchingIndex;
    }

    /**
     * Overload for ports, not part of MatchingStrategy<Node>. It scans only from the last index
     * down to fromIndex, so entries before fromIndex are never considered and ties go to the
     * lowest index, the one nearest fromIndex. A start at or past the end returns -1 instead of
     * wrapping.
     */
    public int indexOf(Port item, List<Port> aList, int fromIndex)
    {
        if (item == null || aList == null)
            return -1;

        if (fromIndex >= aList.size())
            return -1;

        int bestMetric = 0;
        int bestMatchingIndex = -1;

        setTargetPortAttributes(item);

        // for path from fromIndex
        for (int index = aList.size() - 1; index >= fromIndex; --index)
        {
            Port candidiate = aList.get(index);
            setCandidatePortAttributes(candidiate);

            // Strict AID matching: the reference port's AID must equal the candidate port's AID,
            // and the same holds for their opposite ports, with no crossing between the two.
            int matchMetric = computeMatchingMetric(false);
            if (matchMetric <= 0)
                continue;

            if (matchMetric >= bestMetric)
            {
                bestMetric = matchMetric;
                bestMatchingIndex = index;
                tidMismatched = tidMismatched_tmp;
                apsidMismatched = apsidMismatched_tmp;
                toNextAidMismatched = toNextAidMismatched_tmp;
                toPrevAidMismatched = toPrevAidMismatched_tmp;
            }
        }

        return (bestMetric <= 0) ? -1 : bestMatchingIndex;
    }

    public boolean isApsidMismatched()
    {
        return apsidMismatched;
    }

    public boolean isTidMismatched()
    {
        return tidMismatched;
    }

    public boolean isToNextAidMismatched()
    {
        return toNextAidMismatched;
    }

    public boolean isToPrevAidMismatched()
    {
        return toPrevAidMismatched;
    }

    /**
     * Reads APSID and TID from the node's BLSR extension, plus the AIDs of port 0 (toward the next
     * node) and port 1 (toward the previous node). The ports come from the extension's getNode(),
     * not from the argument directly.
     */
    private void setTargetNodeAttributes(Node target)
    {
        // Reset first, because the early returns below would otherwise leave the previous target's
        // values in place.
        targetAPSID = -1;
        targetTID = null;
        targetAIDOfPortToNextNode = null;
        targetAIDOfPortToPrevNode = null;

        if (target == null)
            return;

        NodeExtentionInterface targetNodeExt = target.getDomainExtention();
        if (!(targetNodeExt instanceof BLSRNode))
            return;

        BLSRNode targetBLSRNode = (BLSRNode)targetNodeExt;

        this.targetAPSID = targetBLSRNode.getAPSID();
        this.targetTID = targetBLSRNode.getNode().getNodeType() + SEPARATOR
            + targetBLSRNode.getName();

        List<Port> targetPorts = targetBLSRNode.getNode().getPorts();

        // A node with fewer than two ports leaves the missing AID null, and computeMatchingMetric
        // then skips that comparison.
        if (targetPorts.size() > 0)
            this.targetAIDOfPortToNextNode = targetPorts.get(0).getCanonicalId();

        if (targetPorts.size() > 1)
            this.targetAIDOfPortToPrevNode = targetPorts.get(1).getCanonicalId();
    }

    /**
     * Mirrors setTargetNodeAttributes for a list entry. A null or non-BLSR candidate keeps every
     * field unset and so never scores: an unset APSID or AID never equals a set one, and TID is
     * skipped.
     */
    private void setCandidateNodeAttributes(Node candidate)
    {
        candidateAPSID = -1;
        candidateTID = null;
        candidateAIDOfPortToNextNode = null;
        candidateAIDOfPortToPrevNode = null;

        if (candidate == null)
            return;

        NodeExtentionInterface candidateNodeExt = candidate.getDomainExtention();
        if (!(candidateNodeExt instanceof BLSRNode))
            return;

        BLSRNode candidateBLSRNode = (BLSRNode)candidateNodeExt;

        this.candidateAPSID = candidateBLSRNode.getAPSID();
        this.candidateTID = candidateBLSRNode.getNode().getNodeType() + SEPARATOR
            + candidateBLSRNode.getName();

        List<Port> candidatePorts = candidateBLSRNode.getNode().getPorts();

        if (candidatePorts.size() > 0)
            this.candidateAIDOfPortToNextNode = candidatePorts.get(0).getCanonicalId();

        if (candidatePorts.size() > 1)
            this.candidateAIDOfPortToPrevNode = candidatePorts.get(1).getCanonicalId();
    }

    /**
     * The given port is treated as the one toward the next node and its opposite port as the one
     * toward the previous node. The AIDs are set before the BLSR check, so a port on a non-BLSR or
     * missing node can still match on AIDs alone.
     */
    private void setTargetPortAttributes(Port portToNext)
    {
        targetAPSID = -1;
        targetTID = null;
        targetAIDOfPortToNextNode = null;
        targetAIDOfPortToPrevNode = null;

        if (portToNext == null)
            return;

        Node targetNode = portToNext.getNode();

        Port portToPrev = portToNext.getOppositePort();

        this.targetAIDOfPortToNextNode = portToNext.getCanonicalId();
        if (portToPrev != null)
            this.targetAIDOfPortToPrevNode = portToPrev.getCanonicalId();

        NodeExtentionInterface targetNodeExt = null;
        if (targetNode != null)
            targetNodeExt = targetNode.getDomainExtention();

        if (!(targetNodeExt instanceof BLSRNode))
            return;

        BLSRNode targetBLSRNode = (BLSRNode)targetNodeExt;

        this.targetAPSID = targetBLSRNode.getAPSID();
        this.targetTID = targetBLSRNode.getNode().getNodeType() + SEPARATOR
            + targetBLSRNode.getName();
    }

    /**
     * Applies the same reading as setTargetPortAttributes to a candidate port, including filling
     * AIDs before the BLSR check.
     */
    private void setCandidatePortAttributes(Port portToNext)
    {
        candidateAPSID = -1;
        candidateTID = null;
        candidateAIDOfPortToNextNode = null;
        candidateAIDOfPortToPrevNode = null;

        if (portToNext == null)
            return;

        Node candidateNode = portToNext.getNode();

        Port portToPrev = portToNext.getOppositePort();

        this.candidateAIDOfPortToNextNode = portToNext.getCanonicalId();
        if (portToPrev != null)
            this.candidateAIDOfPortToPrevNode = portToPrev.getCanonicalId();

        NodeExtentionInterface candidateNodeExt = null;
        if (candidateNode != null)
            candidateNodeExt = candidateNode.getDomainExtention();

        if (!(candidateNodeExt instanceof BLSRNode))
            return;

        BLSRNode candidateBLSRNode = (BLSRNode)candidateNodeExt;

        this.candidateAPSID = candidateBLSRNode.getAPSID();
        this.candidateTID = candidateBLSRNode.getNode().getNodeType() + SEPARATOR
            + candidateBLSRNode.getName();
    }

    // Determine if the candidate is one for the target node instance,
    // and compute the matching metric; otherwise return value 0 (not matched)
    private int computeMatchingMetric(boolean allowLooseAIDMatching)
    {
        // Cleared for each candidate so flags from the previous candidate never leak; indexOf
        // copies them only when this candidate becomes the best.
        tidMismatched_tmp = false;
        apsidMismatched_tmp = false;
        toNextAidMismatched_tmp = false;
        toPrevAidMismatched_tmp = false;

        int metric = 0;

        // Two non-BLSR items both hold -1; an unset APSID neither scores nor mismatches.
        if (targetAPSID != -1 && targetAPSID == candidateAPSID)
            metric += APSID_WEIGHT;
        else if (targetAPSID != candidateAPSID)
            apsidMismatched_tmp = true;

        // Skip checking if targetTID is empty, or candidateTID is empty

        if (targetTID != null && targetTID.length() > 0 && candidateTID != null
            && candidateTID.length() > 0)
        {
            // Accepts either the full TID or the segment after the first colon. For example, 'A:
            // N1' and 'B: N1' both give ' N1' and score 10 despite their differing node types.
            if (targetTID.equals(candidateTID)
                || targetTID.split(":")[1].equals(candidateTID.split(":")[1]))
            {
                metric += TID_WEIGHT;
            }
            else
            {
                tidMismatched_tmp = true;
            }
        }

        // Mark if the candidate matches targetAIDOfPortToNextNode or not
        boolean candidateToNextAidMatched = false;

        // Mark if the candidate matches targetAIDOfPortToPrevNode or not
        boolean candidateToPrevAidMatched = false;

        // The two matched booleans record which candidate AID has already been used, so one
        // candidate AID is never counted for both target AIDs.
        if (targetAIDOfPortToNextNode != null && targetAIDOfPortToNextNode.length() > 0)
        {
            if (targetAIDOfPortToNextNode.equals(candidateAIDOfPortToNextNode))
            {
                candidateToNextAidMatched = true;
                metric += AID_WEIGHT;
            }
            else if (allowLooseAIDMatching && targetAIDOfPortToNextNode.equals(candidateAIDOfPortToPrevNode))
            {
                candidateToPrevAidMatched = true;
                metric += AID_WEIGHT;
            }
            else
            {
                toNextAidMismatched_tmp = true;
            }
        }

        // With loose matching, targetAIDOfPortToPrevNode may match either
        // candidateAIDOfPortToPrevNode or candidateAIDOfPortToNextNode,
        // as long as that candidate AID was not matched already.

        if (targetAIDOfPortToPrevNode != null && targetAIDOfPortToPrevNode.length() > 0)
        {
            // Example with loose matching: target next X and prev Y against candidate next Y and
            // prev X earns 4 for X via the candidate's prev AID and 4 for Y via its next AID. That
            // reversed candidate scores 8, like an aligned one. Target next X and prev X against
            // candidate next Z and prev X earns only the first 4.
            if (!candidateToPrevAidMatched && targetAIDOfPortToPrevNode.equals(candidateAIDOfPortToPrevNode))
            {
                metric += AID_WEIGHT;
            }
            else if (allowLooseAIDMatching && !candidateToNextAidMatched && targetAIDOfPortToPrevNode.equals(candidateAIDOfPortToNextNode))
            {
                metric += AID_WEIGHT;
            }
            else
            {
                toPrevAidMismatched_tmp = true;
            }
        }

        // Skip checking if candidateAIDOfPortToNextNode is empty

        if (candidateAIDOfPortToNextNode == null || candidateAIDOfPortToNextNode.length() == 0)
            toNextAidMismatched_tmp = false;

        // Skip checking if candiateAIDOfPortToPrevNode is empty

        if (candidateAIDOfPortToPrevNode == null || candidateAIDOfPortToPrevNode.length() == 0)
            toPrevAidMismatched_tmp = false;

        // The result lies between 0 and 34. The mismatch flags are not part of it and are reported
        // only through the getters.
        return metric;
    }

}
