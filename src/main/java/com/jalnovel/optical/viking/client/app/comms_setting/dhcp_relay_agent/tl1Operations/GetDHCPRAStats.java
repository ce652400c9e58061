/*
 * Sends RTRV-RASTATS-DHCP for "SHELF-n" and keeps the raw text of each response line, in arrival
 * order. setTL1Parameters can add named parameters starting at position 6. getDHCPRAStatsList
 * returns the live list, which cleanUp empties, so callers must read it before cleanup.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.DHCPRAStatsData;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

import net.jcip.annotations.GuardedBy;

public class GetDHCPRAStats extends TL1Operation implements OperationI {

	@GuardedBy("itself")
	private final ArrayList<String> statsData = new ArrayList<>();

	public GetDHCPRAStats(TL1Product product, int shelfNo,
			CommandListenerI aListener) {
        super(product);
		add(aListener);
		setCommand("RTRV-RASTATS-DHCP");
		setAID("SHELF-" + shelfNo);
		statsData.clear();
	}

	@Override
	protected void parseLine(TL1Line line) {
		try { 
			// Each line is wrapped in DHCPRAStatsData, and the stored string is whatever
			// getSummary returns for the line data.
			DHCPRAStatsData data = new DHCPRAStatsData();			
			data.setSummary(line.getLineData());
			// Add the data to the statsData list
			statsData.add(data.getSummary());
		} catch (RuntimeException e) {
			Context.logError(
					"RTRV-RASTATS-DHCP: encountered problems parsing response",
					e);
		}
	}

	@GuardedBy("itself")
	public ArrayList<String> getDHCPRAStatsList() {
		return statsData;
	}

	/**
	 * Call this before executeOperation. A null argument leaves the current parameters unchanged.
	 */
	public void setTL1Parameters(VikingProperties tl1Properties) {
		if (tl1Properties == null) {
			return;
		}
		final int STARTPOS = 6; // Starting parameter position in TL1 Message.
		ArrayList<TL1CommandParameter> params = new ArrayList<>();
		params.addAll((ArrayList) buildTL1NamedParameters(tl1Properties, STARTPOS));
		setParameters(params);
	}

	@Override
	protected void cleanUp() {
		// Empty out the list we accumulated
		statsData.clear();
		// And call the base class cleanUp() method
		super.cleanUp();
	}

	@Override
	public void setUserOperationType() {
		setUserObject("RETRIEVE");
	}

	@Override
	public void executeOperation() {
		execute();
	}

}
