/*
 * Declares what a slot sequencing engine offers: a lifecycle reported by init, isPopulated and
 * hasInitFailed, lookups of configuration groups and specs by name, role or group, and checks that
 * compute add and drop candidates and validity for a proposed sequence.
 */
package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigGroup;
import com.jalnovel.optical.equipment.EquipmentI;

import java.util.List;
import java.util.Map;

public interface SequenceEngine {
	public boolean isPopulated();
	public boolean hasInitFailed();
	public void init();
	public List<ConfigGroupUI> getConfigGroups();
	/** The configuration group of the name, null when there is none. */
	public ConfigGroup getConfigGroup(String name);
    public List<ConfigGroupUI> getOtsConfigGroups();
	public List<ConfigSpecUI> getConfigSpecsFor(final String roleName,
	        final String primarySt);
	public List<ConfigSpecUI> getConfigSpecsFrom(
	        final ConfigGroupUI configGroup);
    public List<ConfigSpecUI> getConfigSpecsFrom(
            final ConfigGroup configGroup);
	public ConfigSequencesUI getCreateOtsSequences(final String roleName,
	        final int line);
	/**
	 * Looks up equipment for a role, given a map of OTS cards already in use keyed by a string.
	 */
	public List<EquipmentI> getEquipmentFromRole(String roleName, Map<String, List<EquipmentI>> inUseOTSCardsInOTNLMap);
	AddDropCandidateNodes getCandidates(final int index,
			final String prevType, final EquipmentI nextNode,
			final int nextSlot, final EquipmentI[] addNodes,
			final EquipmentI[] dropNodes, final int configSelected);
	/**
	 * Two overloads of the validity check: this one takes the add and drop sides as UI candidate
	 * nodes, the next one as plain equipment arrays.
	 */
	AddDropSequenceNodes getSequenceValidity(final int line, final String nodeType,
			final EquipmentI nextNode, final int direction,
			final CandidateNodeUI[] addNodes, final CandidateNodeUI[] dropNodes);
	AddDropSequenceNodes getSequenceValidity(int line, String nodeType, EquipmentI nextNode, int direction,
        EquipmentI[] addSequence, EquipmentI[] dropSequence);
	public void testFileReading(final int testCase);
	
	/** Is this Equipment a candidate for TID Sequencing Rules? */
	boolean isTidSeqForAddDirection(EquipmentI eq, int index);
}
