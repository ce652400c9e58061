package com.sellara.optical.viking.client.ui.fx.common;

import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.proxy.common.CProxy;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Test code for the Shelf layout manager
 * <p>
 * This manager should work for Network Element Manager (Nodes)
 */
public class CFXNETreeManagerMain extends Application
{
	public void start (
			Stage stage
			)
	{
		stage.setTitle("Sellara Common Tree Manager");

		CNE ne = CProxy.createNEA();

		// Add the network element to the network
		if (CNetwork.getInstance().containsElement (ne))
		{
			CNetwork.getInstance().removeElement (ne, false);
		}
		CNetwork.getInstance().addElement (ne);
		// Prints the network contents to standard error so the setup can be checked.
		System.err.println (CNetwork.getInstance().dump());

		// The tree manager becomes the whole scene; the stage size below is set before it is
		// shown.
		Scene scene = new Scene (new CFXNETreeManager (ne));
		stage.setScene (scene);

		stage.setWidth(900);
		stage.setHeight(500);
		stage.show();
	}

	public static void main(
			String[] args
			)
	{
		launch (args);
	}
}
