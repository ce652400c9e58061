/*
 * Drives a Swing viewer window for one topology Configuration. setConfiguration derives the window
 * title from the configuration's source and the viewer title from a BLSR ring name, then builds
 * one NodeModule per ring port. Each node is bound to its module as its graphical delegate. The
 * JFrame is created lazily by getFrame on the first setVisible(true), so titles set earlier are
 * only stored and applied when the frame appears.
 */
package com.jalnovel.common.client.app.multinodesblsr.viewer;

import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.blsr.BLSRConfiguration;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;

public class ConfigurationViewerControler {

	private JFrame frame = null;
	private String windowTitle = "";
	private String viewerTitle = "";
	private Configuration configuration = null;
	ViewerButtonsListener viewerButtonsListener = null;


	public ConfigurationViewerControler() {


	}

	public void cleanup() {

	}

	/**
	 * Works before any frame exists: the title is kept in the field and getFrame applies it when
	 * it builds the frame. Afterwards the live frame is retitled directly. setConfiguration passes
	 * null here for a null configuration.
	 */
	public void setWindowTitle(String configName) {
		windowTitle = configName;
		if (frame != null) {
			frame.setTitle(windowTitle);
		}
	}

	public void setViewerTitle(String ringName) {
		viewerTitle = ringName;
	}

	/**
	 * A null configuration resets both titles to null, calls clear and returns early, so
	 * setModules is only ever reached with a non-null configuration.
	 */
	public void setConfiguration(Configuration aConfiguration) {
		configuration = aConfiguration;

		if (configuration == null) {
			this.setWindowTitle(null);
			setViewerTitle(null);
            clear();
			return;
		}

		// The window title is the source's name with its index.
		setWindowTitle(configuration.getSource().getNameWithIndex());
		// The ring name is shown only when the domain extension is a BLSRConfiguration; any other
		// extension, or none, clears the viewer title.
		ConfigurationExtentionInterface extension = configuration.getDomainExtention();
		setViewerTitle(extension instanceof BLSRConfiguration
				? ((BLSRConfiguration) extension).getRingName() : null);
		setModules(configuration);

	}

	/**
	 * Modules are built only when the domain extension is a BLSRConfiguration; any other extension
	 * leaves everything as it was. A node count of zero calls clear and returns before any module
	 * exists. Otherwise that count is passed as both the shelf and the domain limit.
	 */
	private void setModules(Configuration aConfiguration){
            ConfigurationExtentionInterface objConfiguration= aConfiguration.getDomainExtention() ;
            if (objConfiguration instanceof BLSRConfiguration){
                BLSRConfiguration blsrConfiguration = (BLSRConfiguration)objConfiguration;
                List<Port> portList = blsrConfiguration.getOrderedListOfPortToNext();
                int nodeCount=aConfiguration.getNodeCount();
                if (nodeCount == 0){clear(); return;}
                ConfigurationModule configurationNode = new ConfigurationModule(aConfiguration, nodeCount,nodeCount);

                //create nodes
                Vector<NodeModule>modules=new Vector<NodeModule>(portList.size());
                // Walks the ports in the ring order returned by getOrderedListOfPortToNext and
                // creates one NodeModule for each port's node. The node's graphical delegate is
                // set to that module before the connection pass below reads delegates back.
                for (Port aPort :portList){
                    Node node=aPort.getNode();
                    NodeModule module =new NodeModule(node);
                    node.setGraphicalDelegate(module);
                    configurationNode.addShelf(module);
                    modules.add(module);
                }

                //find connections
                for (Port aPort :portList){
                Node localNode=aPort.getNode();
                Node remoteNode=aPort.getFirstRemotePort().getNode();
                localNode.getGraphicalDelegate();
                remoteNode.getGraphicalDelegate();
            }

        }

	}

	private void clear() {



	}

	/**
	 * Built on first use with a 620 by 570 size, and the stored window title is applied if it is
	 * not null.
	 */
	private JFrame getFrame() {
		if (frame == null) {
			frame = new JFrame();
			frame.setSize(new Dimension(620, 570));

			if (windowTitle != null) {
				frame.setTitle(windowTitle);
			}
			if (viewerTitle != null) {
			}
			frame.addWindowListener(new WindowAdapter() {

				public void windowClosing(WindowEvent event) {

				}
			});
		}
		return frame;
	}

	/**
	 * Showing creates the frame if needed. Hiding never creates one, so hiding before the first
	 * show does nothing.
	 */
	public void setVisible(boolean flag) {
		if (flag) {
			this.getFrame().setVisible(true);

		} else {
			if (frame != null) {
				frame.setVisible(false);
			}
		}

	}

	class ViewerButtonsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

		}
	}

	public static void main(String[] args) {

	}
}
