package com.jalnovel.optical.viking.client.app.multinodesblsr.viewer;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRConfiguration;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * The controller portion for the ring viewer
 * 
 */
public class ConfigurationViewerControler {

	private JFrame frame = null;

	// The title of the viewer window itself.
	private String windowTitle = "";

	// The title shown in the viewer.
	private String viewerTitle = "";

	// The configuration that needs to be drawn
	private Configuration configuration = null;

	ViewerButtonsListener viewerButtonsListener = null;

	public ConfigurationViewerControler() {

	}

	// method to cleanup
	public void cleanup() {
	}

	/**
	 * Updates the frame title at once only if the frame already exists; otherwise getFrame applies
	 * it when the frame is first created.
	 */
	public void setWindowTitle(String configName) {
		this.windowTitle = configName;
		if (frame != null) {
			this.frame.setTitle(windowTitle);
		}
	}

	public void setViewerTitle(String ringName) {
		this.viewerTitle = ringName;
	}

	/**
	 * Set the configuration for which we want the model for.
	 * 
	 * @param aConfiguration
	 *            - Configuration for which we need the model for.
	 */
	public void setConfiguration(Configuration aConfiguration) {
		// The configuration is stored before the titles are set, so both branches below see the
		// new value.
		this.configuration = aConfiguration;

		// A null configuration clears both titles and the view instead of leaving the previous
		// ring shown.
		if (configuration == null) {
			setWindowTitle(null);
			setViewerTitle(null);
			clear();
		} else {
			setWindowTitle(configuration.getSource().getNameWithIndex());
			// The ring name is shown only when the domain extension is a BLSRConfiguration; any
			// other extension, or none, clears the viewer title.
			ConfigurationExtentionInterface extension = configuration.getDomainExtention();
			setViewerTitle(extension instanceof BLSRConfiguration
					? ((BLSRConfiguration) extension).getRingName() : null);
			setModules(configuration);
		}
	}

	private void setModules(Configuration aConfiguration) {

		// Extensions that are not BLSRConfiguration produce no modules and leave the current view
		// unchanged.
		ConfigurationExtentionInterface objConfiguration = aConfiguration
				.getDomainExtention();
		if (objConfiguration instanceof BLSRConfiguration) {
			BLSRConfiguration blsrConfiguration = (BLSRConfiguration) objConfiguration;

			List<Port> portList = blsrConfiguration.getOrderedListOfPortToNext();

			int nodeCount = aConfiguration.getNodeCount();
			// Since the default is 0 shelves, if no nodes on the ring, return 
			if (nodeCount == 0) {
				clear();
				return;
			}

			// The node count is passed as both the shelf and the domain limit; for example, a ring
			// of 4 nodes gives 4 and 4.
			ConfigurationModule configurationNode = new ConfigurationModule(
					aConfiguration, nodeCount, nodeCount);

			Vector<NodeModule> modules = new Vector<NodeModule>(portList.size());

			// The first pass must give every node its graphical delegate before the second pass
			// reads the delegates of both ends of each link.
			for (Port aPort : portList) {
				Node node = aPort.getNode();
				NodeModule module = new NodeModule(node);
				node.setGraphicalDelegate(module);
				configurationNode.addShelf(module);
				modules.add(module);
			}

			for (Port aPort : portList) {
				Node localNode = aPort.getNode();

				// Assumes every port in the ordered list has a first remote port; a port without
				// one throws NullPointerException here.
				Node remoteNode = aPort.getFirstRemotePort().getNode();
				localNode.getGraphicalDelegate();
				remoteNode.getGraphicalDelegate();
			}

		}
	}

	private void clear() {

	}

	/**
	 * Creates the frame lazily at 620 by 570 and reuses it on later calls.
	 */
	private JFrame getFrame() {
		if (frame == null) {
			frame = new JFrame();
			Dimension size = new Dimension(620, 570);
			frame.setSize(size);

			if (windowTitle != null) {
				frame.setTitle(windowTitle);
			}

			if (viewerTitle != null) {
			}
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent event) {
					
				}
			});

		}
		return frame;
	}

	public void setVisible(boolean flag) {
		if (flag) {
			getFrame().setVisible(true);
		} else if (frame != null) {
			frame.setVisible(false);
		}
	}

	class ViewerButtonsListener implements ActionListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		public void actionPerformed(ActionEvent e) {

		}
	}

	public static void main(String[] args) {

	}
}
