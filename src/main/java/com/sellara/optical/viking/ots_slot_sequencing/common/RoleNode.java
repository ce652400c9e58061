/*
 * Wraps one RoleAdjacency as a node in a graph of equipment roles, deriving fixed flags from its
 * non-equipment role and from suffixes on its name. Callers link nodes through the next and
 * previous lists and read the next role names for each sequence direction from the adjacency; the
 * node itself builds no links.
 */
package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.sm.viking.sm_optnet_data_model.configs.NonEqptRole;
import com.sellara.sm.viking.sm_optnet_data_model.configs.RoleAdjacency;

import java.util.ArrayList;
import java.util.List;

public class RoleNode {

    public static final String START_BRANCH_SEQ_SUFFIX = "_BRANCH";

    public static final String END_BRANCH_SEQ_SUFFIX = "_BRANCH_TERM";

    public static final String ROLE_INTERSECTING = "_INTERSECTING";

    public static final String ROLE_INTERSECTING_SUFFIX = "_SS_INTERSECT_TERM";

    public static final String ROLE_ROOT_SUFFIX = "_ROOT";

    public static final String ROLE_ROOT_START_SUFFIX = "_ROOT_START";

    public static final String ROLE_ROOT_TERM_SUFFIX = "_ROOT_TERM";

    public static final String ROLE_INTERSECTING_START_SUFFIX = "_SS_INTERSECT_START";

    public static enum SeqDir {
        FROM_LINE, TO_LINE;
    }
	
	private final List<RoleNode> nextNodes = new ArrayList<RoleNode>();
	private final List<RoleNode> prevNodes = new ArrayList<RoleNode>();

	/**
	 * Every node starts optional; only setOptional changes it.
	 */
	private boolean optional = true;

	private final RoleAdjacency roleAdjacency;
	
	private final boolean start;
	private final boolean end;
	private final boolean mainSeq;
	private final boolean branchSeq;
	private boolean intersect=false;
	
	/**
	 * Start and end come from the role alone. When the name is null the constructor returns early
	 * with both sequence flags false and intersect false, which also keeps the later endsWith
	 * calls away from a null name.
	 */
	public RoleNode(final RoleAdjacency roleAdjacency) {
	    if (roleAdjacency == null) {
	        throw new IllegalArgumentException(
                    "The RoleAdjacency argument must not be null.");
	    }
		this.roleAdjacency = roleAdjacency;
		this.start = NonEqptRole.DIR_1_START == roleAdjacency.getNonEqptRole();
		this.end = NonEqptRole.DIR_1_END == roleAdjacency.getNonEqptRole();
		if (roleAdjacency.getName() == null) {
		    this.mainSeq = false;
		    this.branchSeq = false;
		    return;
		} // end if no name
		if (this.getName().endsWith(ROLE_INTERSECTING_SUFFIX) ||
		        this.getName().endsWith(ROLE_INTERSECTING_START_SUFFIX))
		    intersect=true;
		// Any root, branch or intersect suffix marks a branch sequence. The root start and term
		// forms need their own checks because, for example, "A_ROOT_TERM" does not end with
		// "_ROOT". A name ending in the intersect term suffix is both main and branch, while a
		// name with none of the suffixes is main only.
		if (
		        this.getName().endsWith(RoleNode.END_BRANCH_SEQ_SUFFIX) ||
				this.getName().endsWith(RoleNode.START_BRANCH_SEQ_SUFFIX) ||
				this.getName().endsWith(RoleNode.ROLE_ROOT_SUFFIX) ||
				this.getName().endsWith(RoleNode.ROLE_ROOT_START_SUFFIX) ||
				this.getName().endsWith(RoleNode.ROLE_ROOT_TERM_SUFFIX) ||
				this.getName().endsWith(RoleNode.ROLE_INTERSECTING_START_SUFFIX) ||
				this.getName().endsWith(RoleNode.ROLE_INTERSECTING_SUFFIX)	) {
			if(this.getName().endsWith(RoleNode.ROLE_INTERSECTING_SUFFIX)){
				this.mainSeq = true;
			}else{
				this.mainSeq=false;
			}
			this.branchSeq = true;
		
		}else {
			this.mainSeq = true;
			this.branchSeq = false;
		}
		
	}

	public NonEqptRole getNonEqptRole() {
	    return this.roleAdjacency.getNonEqptRole();
	}

	public boolean isNonEqptRole() {
	    return NonEqptRole.N_A != this.roleAdjacency.getNonEqptRole();
	}

	public boolean isStart() {
		return start;
	}

	public boolean isEnd() {
		return end;
	}

	public boolean isMainSeq() {
		return mainSeq;
	}

	public boolean isBranchSeq() {
		return branchSeq;
	}

	public boolean isEdge() {
		return start || end;
	}
	
	public boolean isIntersect(){
		return intersect;
	}
	
	/**
	 * Reads the from-line or to-line sequence of the adjacency and returns its next role names, or
	 * a new empty list when that sequence is absent.
	 */
	public List<String> getNextRoleNameListForDir(final SeqDir direction) {
	    if (direction == null) {
	        throw new IllegalArgumentException(
                    "The SeqDir argument must not be null.");
	    }
	    if (SeqDir.FROM_LINE.equals(direction)) {
	        if (this.getRoleAdjacency().getFromLineSequence() == null) {
	            return new ArrayList<String>(0);
	        }
	        return this.getRoleAdjacency().getFromLineSequence()
	                .getNextRoleName();
	    } else {
	        if (this.getRoleAdjacency().getToLineSequence() == null) {
                return new ArrayList<String>(0);
            }
	        return this.getRoleAdjacency().getToLineSequence().getNextRoleName();
	    } // end if to line
	}	

	public String getName() {
		return this.roleAdjacency.getName();
	}
	
	/**
	 * Returns the internal list itself, so changes made by the caller alter this node's links.
	 * Linking is one-way, so callers add the matching previous node themselves.
	 */
	public List<RoleNode> getNextNodes() {
		return nextNodes;
	}
	public void addNextNode(RoleNode newChild) {
		nextNodes.add(newChild);
	}
	public List<RoleNode> getPrevNodes() {
		return prevNodes;
	}
	public void addPrevNode(RoleNode newChild) {
		prevNodes.add(newChild);
	}
	public boolean isOptional() {
		return optional;
	}
	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public RoleAdjacency getRoleAdjacency() {
		return roleAdjacency;
	}
	
	@Override
	public String toString() {
		return this.getName();
	}

}
