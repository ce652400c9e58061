/*
 * Holds the receive-side and transmit-side line identifiers as two observable lists that a view
 * can bind to, so added or removed entries show up directly.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.configuration;

import com.sellara.optical.viking.submarine.powerEq.model.data.PEQLineIdentifier;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class LineSelectionViewModel {

	private ObservableList<PEQLineIdentifier> receiveNodes = FXCollections.observableArrayList();
	private ObservableList<PEQLineIdentifier> transmitNodes = FXCollections.observableArrayList();

	/**
	 * Empties both lists in place and keeps the same list objects, so a view already bound to them
	 * stays bound.
	 */
	public void clean() {
		receiveNodes.clear();
		transmitNodes.clear();
	}

	public ObservableList<PEQLineIdentifier> getReceiveNodes() {
		return receiveNodes;
	}

	public ObservableList<PEQLineIdentifier> getTransmitNodes() {
		return transmitNodes;
	}
}
