package com.sellara.optical.viking.client.ui.fx.c65.application;

import com.sellara.optical.viking.client.model.common.ApplicationListenerI;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Base TNUI application that embeds a JavaFX scene in a Swing panel; subclasses supply the scene
 * by overriding getScene() and may extend start() and stop().
 */
public class CFX65Application implements Application {

	// Class data members
	protected boolean isBusy = false;

	protected boolean isRunning = false;

	// GUI panel/container

	protected JPanel panelSwing; // The TNUI comes here

	protected JFXPanel panelFX; // The FX on Swing component

	// Pointer to the NE instance's scene
	protected Scene scene;

	// The product instance...
	protected Viking product;

	// Has this ever been run before - used to determine if we should pause to
	// allow board tables to populate the first time or not
	protected boolean slvFirsttime = false;
	protected boolean firedAllowLEDAO = false;
	protected VikingSecurity security;
	/**
	 * Starts as null and is set to an empty Optional in the constructor, so isPresent() is only
	 * safe to call after construction has finished.
	 */
	protected Optional<CWrapper> currentShelf = null;
	protected List<ApplicationListenerI> applicationListeners = new ArrayList<>();

	public void removeApplicationListener(ApplicationListenerI applicationListener) {
		applicationListeners.remove(applicationListener);
	}

	public void addApplicationListener(ApplicationListenerI applicationListener) {
		applicationListeners.add(applicationListener);
	}

	/**
	 * CFX65Application constructor comment.
	 *
	 * @param product
	 *            the product instance
	 * @param security
	 *            All security data
	 */
	public CFX65Application(Viking product, VikingSecurity security) {
		super();

		// Save the product we are connecting to
		this.product = product;

		// Save the user credentials
		this.security = security;
		// Init the panelSwing to which CFXPanel will be attached.
		panelSwing = new JPanel();
		panelSwing.setLayout(new BorderLayout());

		// An empty Optional rather than null, so that a shelf is only restored onto the NE once
		// one has been saved during clean-up.
		currentShelf = Optional.ofNullable(null);
	}

	/**
	 * Returns the Application object.
	 *
	 * @return The application
	 */
	public static CFX65Application getMainApplication() {
		return CFX65ApplicationUtility.getInstance().getApplication();
	}

	/**
	 * Return the main frame.
	 *
	 * Note that this may not yet be available...
	 *
	 * @return The main (base) JFrame
	 */
	public static JFrame getMainFrame() {
		return CFX65ApplicationUtility.getInstance().getMainFrame();
	}

	public Viking getViking() {
		return product;
	}

	public VikingSecurity getVikingSecurity() {
		return security;
	}

	/**
	 * Method to initialize the FX components and embed them in the Swing panel.
	 */
	protected void initFxAndEmbedInSwing() {

		/**
		 * Create a JFXPanel for the JavaFX components.
		 */
		panelSwing.setPreferredSize(new Dimension(100, 100));
		// Creating a JFXPanel starts the JavaFX runtime if it is not already running, so this must
		// happen before any FX work is queued.
		panelFX = new JFXPanel();

		// Need this set for proper shutdown processing
		Platform.setImplicitExit(false);

		// Now add the FX panel to the Swing panel
		panelSwing.add(panelFX, BorderLayout.CENTER);

		// Now that we have the panelFX in Swing, we can actually set
		// the scene
		XFXUtil.runFXTask(new Runnable()

		{
			// Runs on the FX thread because getScene() builds FX nodes; the scene field is
			// assigned and attached to the panel in one step.
			public void run() {
				// Pick up the scene - we hold onto this so we know what NE we
				// are working with
				panelFX.setScene(CFX65Application.this.scene = getScene());
			}
		});

	}

	/**
	 * Creates the scene and embeds it in the Swing panel.
	 * subclasses should override this method to perform the initialization specific to the product.
	 *
	 */
	public void createScene() {
		initFxAndEmbedInSwing();
	}

	/**
	 * Return the scene objects associated with this app.<br>
	 * Subclasses should override this to perform the specific product
	 * initialization and return a scene.
	 *
	 * @return A scene, or null,
	 */
	public Scene getScene() {
		return null;
	}

	/**
	 * Shows the status immediately, then again on the Swing event thread so the change is applied
	 * after any pending UI work.
	 */
	public static void setStatus(final String newStatus) {
		// Set status directly
		Context.showStatus(newStatus);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Context.showStatus(newStatus);
			}
		});
	}

	public void setBusy(final boolean isItBusy) {
		// Set Busy status if needed....
		if (isItBusy != isBusy) {
			// On Mac the busy flag is never updated, so every later call repeats this check and
			// also returns early.
			if (System.getProperty("os.name").toLowerCase().indexOf("mac") != -1)
				return; // no activity on Mac OS X
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					Context.showActivity(CFX65Application.this, isItBusy);
				}
			});
			// Recorded here, while showActivity runs later on the event thread, so isBusy can be
			// ahead of what is displayed.
			isBusy = isItBusy;
		}
	}

	/**
	 *
	 * @see com.jalnovel.tnui.product.Application#disconnect()
	 */
	@Override
	public void disconnect() {
		CFX65ApplicationUtility.getInstance().setApplication(null);
	}

	/**
	 * @see com.jalnovel.tnui.product.Application#getTitle()
	 */
	@Override
	public String getTitle() {
		return "<Unknown>";
	}

	@Override
	public Component getView() {
		return panelSwing;
	}

	/**
	 * @see com.jalnovel.tnui.product.Application#start()
	 */
	@Override
	public void start() {
		// Save this - as a singleton
		CFX65ApplicationUtility.getInstance().setApplication(this);

		// The scene is only queued onto the FX thread here, so it may not exist yet when start()
		// returns.
		createScene();

		// Make sure we have set the mainFrame with a Frame
		// We wait until we have the scene as only by then can we resolve our
		// connection to the getWindowAncestor()
		// which requires that the swing component be attached to the swing window tree
		if (CFX65ApplicationUtility.getInstance().getMainFrame() == null)
			CFX65ApplicationUtility.getInstance()
			.setMainFrame((JFrame) SwingUtilities
					.getWindowAncestor(panelSwing));

		// Hiding and then showing the panel forces Swing to lay it out again and repaint it with
		// the new FX content.
		panelSwing.setVisible(false);
		panelSwing.setVisible(true);

	}

	/**
	 * @see com.jalnovel.tnui.product.Application#stop()
	 */
	@Override
	public void stop() {
		// Clear the registered application
		CFX65ApplicationUtility.getInstance().setApplication(null);

	}

}
