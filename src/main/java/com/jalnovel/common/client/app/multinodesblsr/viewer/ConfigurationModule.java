/*
 * Keeps a reference to the topology Configuration passed to its constructor and returns it from
 * getConfiguration. It also stores a schematics flag through setSchematics, and accepts shelf
 * nodes through addShelf.
 */
package com.jalnovel.common.client.app.multinodesblsr.viewer;

import com.jalnovel.common.server.app.topology.base.Configuration;

import java.util.ArrayList;

public class ConfigurationModule {
	private int maxShelves = 0; //max allowed
	private int currentNumShelves = 0;
	private int maxDomains = 0; //max allowed
	private int currentNumDomains = 0;

	ArrayList<String> shelfLocation = new ArrayList<String>();

	private static final int MIN_GRID_SIZE = 5;

	private static final int MAX_NODES_ON_MIN_GRID = 9;

	private boolean schematics = false;

	Configuration configuration = null;

	public ConfigurationModule(Configuration theConfiguration, int maxShelves,
			int maxDomains) {

		// The reference is stored as given, so it may be null, and getConfiguration returns it
		// unchanged.
		configuration = theConfiguration;

	}

	public Configuration getConfiguration() {
		return configuration;
	}
	public void addShelf(NodeModule node) {

	}

	public void clearConnections() {

	}

	public void setSchematics(boolean schematics) {
		this.schematics = schematics;
	}

	public static void main(String[] args) {

	}
}
