package com.jalnovel.optical.viking.client.app.multinodesblsr.viewer;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;

import java.util.ArrayList;

/**
 * ConfigurationModule describes a topology configuration
 * 
 * @see com.jalnovel.optical.viking.server.app.topology.base.Configuration
 * 
 */
public class ConfigurationModule {

	// The maximum number of nodes allowed in the backplane. Default to 0.
	private int maxShelves = 0;

	// The current number of nodes allowed in the backplane.
	private int currentNumShelves = 0;

	// The maximum number of domains allowed in the backplane. Default to 0.
	private int maxDomains = 0;

	// The current number of domains allowed in the backplane.
	private int currentNumDomains = 0;

	// location of the shelves on the background.
	ArrayList<String> shelfLocation = new ArrayList<String>();

	// Size of the minimum grid layout.
	private final static int MIN_GRID_SIZE = 5;

	// Number of nodes that fit on the minimum grid.
	private final static int MAX_NODES_ON_MIN_GRID = 9;

	// is this a schematics diagram
	private boolean schematics = false;

	// The configuration that this model points to.
	Configuration configuration = null;

	/**
	 * Only the configuration is stored; maxShelves and maxDomains are not copied into the fields,
	 * so both limits stay 0 whatever is passed in.
	 */
	public ConfigurationModule(Configuration theConfiguration, int maxShelves,
			int maxDomains) {
		this.configuration = theConfiguration;

	}

	/**
	 * main method.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
	}

	/**
	 * Does nothing with the node yet, so shelfLocation and currentNumShelves are never changed by
	 * adding a shelf.
	 */
	public void addShelf(NodeModule node) {

	}

	public void clearConnections() {

	}

	/**
	 * Get the configuration.
	 * 
	 * @return configuration
	 */
	public Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Only records the flag; nothing in this class reads it back.
	 */
	public void setSchematics(boolean schematics) {
		this.schematics = schematics;
	}
}
