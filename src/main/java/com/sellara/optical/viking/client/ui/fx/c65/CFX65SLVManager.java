/*
 * Drives the shelf level view for one C65 network element, adding refresh behaviour and a
 * restricted layout to the shared shelf-view manager. The constructor hides the passives checkbox
 * on CPL shelves. It also wires the toolbar refresh button to an asynchronous NE refresh, whose
 * listener toggles the application-wide busy state and posts status text. initialize first lets
 * the base class build the view. Then, for users who are not super users, it removes tree options
 * and fixes the tree and shelf-view display settings.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVManager;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVView;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXTreePaneResource;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXTreeViewResource;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxResourceAdapter;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Class used to manage a 65 shelf level view.
 *
 */
public class CFX65SLVManager
        extends CFXSLVManager
        implements ShelfLevelViewFxResourceAdapter
{

	/**
	 * Constructor
	 * @param ne  NE this manager is managing
	 */
	public CFX65SLVManager(C65NE ne)
	{
		super(ne);

		// The NE must wrap a Viking object, or this cast throws ClassCastException; the passives
		// checkbox and toolbar used below are inherited from the base manager.
		Viking viking = (Viking) ne.getObject();
		if ( viking.isCPLShelf() )
		{
			showPassivesCHK.setVisible(false);
		}

		// setOnAction replaces any handler already on the button, so a click only starts the
		// C65Proxy refresh and reports back through the listener below.
		toolBar.getRefreshBT().setOnAction(new EventHandler<ActionEvent>()
		{
			@Override
			public void handle(ActionEvent event)
			{
				C65Proxy.refreshNE( ne,new CommandListenerI()
				{
					@Override
					public void operationCancelled(Operation operation, Object context)
					{
						// Each of the three terminal callbacks clears the busy flag set on start,
						// so the UI is released on any outcome; the status text is the shared
						// refreshing prefix plus an outcome suffix.
						Context.setBusyAll(false);
						Context.showStatus( CFX65Application.getMainApplication(),new StringBuffer(REFRESHING_SLV).append(CANCELLED).toString());
					}

					@Override
					public void operationCompleted(Operation operation, Object context)
					{
						Context.setBusyAll(false);
						Context.showStatus( CFX65Application.getMainApplication(),new StringBuffer(REFRESHING_SLV).append(DONE).toString());
					}

					@Override
					public void operationFailed(Operation operation, OperationError oError, Object context)
					{
						Context.setBusyAll(false);
						Context.showStatus( CFX65Application.getMainApplication(),new StringBuffer(REFRESHING_SLV).append(FAILED).toString());
					}

					@Override
					public void operationProgress(Operation operation, String message, Object context){}

					@Override
					public void operationStarted(Operation operation, Object context)
					{
						Context.setBusyAll(true);
						Context.showStatus( CFX65Application.getMainApplication(),"Refreshing SLV..." );
					}
				});
			}
		});
	}

	/**
	 * Initialize the view
	 */
	@Override
	public void initialize()
	{
		super.initialize();

		// Super users keep the layout built by the base class, while everyone else gets the fixed
		// tree and view settings below.
		if ( !CUtil.isSuperUser() )
		{
			toolBar.getRefreshBT().setVisible(true);
			CFXTreePaneResource treePane = (CFXTreePaneResource)getTreePane();
			treePane.removeSubShelfOption();
			treePane.removeSlotOption();
			treePane.removeLEDOption();
			treePane.removeFacilityOption();
			treePane.getButtonOptions().setVisible(false);

			@SuppressWarnings("unchecked")
			CFXTreeViewResource<CWrapper>treeView = (CFXTreeViewResource<CWrapper>)treePane.getTreeView();

			// set the shelf tree
			treeView.setShowEmpty(true);
			treeView.setShowFiller(true);
			treeView.setShowPEC(true);
			treeView.setShowSubmodule(false);

			treeView.setUseAOs( true );
			treeView.setHidden( treePane.getHiddenClasses() );
			// The display flags and hidden classes are set first so that the tree is built from
			// its current wrapper with them already in place.
			treeView.initialize( treeView.getWrapper() );

			// set the shelf view
			slvView.getOptions().setAlarmDisplayType( CFXSLVView.Options.AlarmDisplayType.Outline );
			slvView.getOptions().setShowImages(true);
			slvView.getOptions().setShowLEDs(false);
			slvView.getOptions().setShowPassives(true);
			slvView.getOptions().setShowPorts(false);
			slvView.getOptions().setShowSelection(true);
			slvView.getOptions().setShowSlotsOverlayed(true);
			slvView.getOptions().setShowStates(true);
			slvView.getOptions().setShowTitle(false);
		}
	}
}
