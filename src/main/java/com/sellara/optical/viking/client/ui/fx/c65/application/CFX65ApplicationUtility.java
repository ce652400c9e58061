/*
 * Holds the state shared across the shelf view in one lazily created instance: the running
 * application, its main frame and its loopback manager. CFX65Application.start registers itself
 * here and fills in the frame once, and stop or disconnect set these fields back to null.
 */
package com.sellara.optical.viking.client.ui.fx.c65.application;

import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackManager;

import javax.swing.JFrame;

public class CFX65ApplicationUtility {

	private static CFX65ApplicationUtility INSTANCE = null;

	private CFX65Application application;
	private JFrame mainFrame;
	private LoopbackManager loopbackManager;

	private CFX65ApplicationUtility() {
	}

	/**
	 * Synchronized, so concurrent first calls still create just one instance.
	 */
	public synchronized static CFX65ApplicationUtility getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CFX65ApplicationUtility();
		}
		return INSTANCE;
	}

	public CFX65Application getApplication() {
		return application;
	}

	/**
	 * Passing null clears the registration, after which getMainApplication returns null.
	 */
	public void setApplication(CFX65Application application) {
		this.application = application;
	}

	public JFrame getMainFrame() {
		return mainFrame;
	}

	public void setMainFrame(JFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	/**
	 * @return the loopbackManager
	 */
	public synchronized LoopbackManager getLoopbackManager() {
		return loopbackManager;
	}

	/**
	 * @param loopbackManager
	 *            the loopbackManager to set
	 */
	public synchronized void setLoopbackManager(LoopbackManager loopbackManager) {
		this.loopbackManager = loopbackManager;
	}

}
