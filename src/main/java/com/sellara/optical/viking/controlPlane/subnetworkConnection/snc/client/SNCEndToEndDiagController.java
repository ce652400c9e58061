/*
 * Builds, fills and shows a JavaFX dialog of end-to-end diagnostics for one SNC, and refreshes it
 * on request. Only one controller is kept in a static field: getInstance disconnects the previous
 * one, and the new constructor builds the dialog, then starts a batched retrieval of remote links
 * and diagnostic rows. The listener's completion handler copies the returned rows. On the JavaFX
 * side it fills the forward and reverse tables and the per-node panels, and opens the window only
 * on the first retrieval. A refresh sets isRefresh, which drops the remote-links retrieval and
 * skips relaunching the window. Rows are walked in order for the forward direction, then reversed
 * in place for the reverse direction.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.RetrieveRmtLinksOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RemoteNodesData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.RetrieveSNCEEOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCEEDIAGMultipleOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCEEDStatusData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCEEDiagData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Session;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Insets;
import javafx.scene.layout.HBox;

import javax.swing.JFrame;

public class SNCEndToEndDiagController
{

	/**
	 * Help identifier handed to launchFxWindow together with the window title.
	 */
	private static final String helpID = "sm.6500.r10_2.sncendtoenddiagdialog.window";

	private CommonModel model;
	private Session session;
	private SNCEndToEndFXDialog sncEndToEndFXDialog;
	private SNCEndToEndTableModel tableModel = new SNCEndToEndTableModel();
	private SNCData sncData;

	private VikingShelfModel shelfModel = null;
	private CPTypeInfo cpTypeInfo;
	private LinksModel linkModel;
	private Application app;
	/**
	 * False until the first refresh and never reset afterwards. It decides whether the
	 * remote-links operation is queued and whether a completed retrieval opens the window.
	 */
	private boolean isRefresh = false;
	private SNCModel aSncModel;
	private Viking product;

	/**
	 * The current controller. getInstance replaces it and disconnect clears it.
	 */
	private static SNCEndToEndDiagController snceeDiagController = null;

	/**
	 * This function is to get the SNCEndToEndDiagController object
	 * 
	 * @return SNCEndToEndDiagController
	 */
	public static SNCEndToEndDiagController getSNCEndToEndDiagController()
	{
		// Returns null before the first getInstance call and after disconnect.
		return snceeDiagController;
	}

	/**
	 * Listener attached only to the diagnostic retrieval operation. Only the failed and completed
	 * callbacks do any work.
	 */
	private CommandListenerI retrieveEndToEndDiagListener = new CommandListenerI()
	{

		@Override
		public void operationStarted( com.jalnovel.common.model.Operation operation, Object identifier )
		{
		}

		@Override
		public void operationProgress( com.jalnovel.common.model.Operation operation, String progressText, Object identifier )
		{
		}

		@Override
		public void operationFailed( com.jalnovel.common.model.Operation operation, OperationError operationError, Object identifier )
		{
			// An error dialog appears only when the error code has a known description. Each
			// newline in the user text gets three spaces so that it lines up with the leading
			// indent.
			if ( ControlPlaneHelper.CPErrorCode.isErrorDescriptionExist( operationError.errorLogText ) )
			{
				ControlPlaneHelper.showErrorDialog( null, "Error", "   " + operationError.errorLogText + ":"
						+ " " + operationError.userErrorText.replace( "\n", "\n   " ) );
			}
			// Clears the busy indicator and re-enables refresh whether or not an error dialog was
			// shown.
			Context.showActivity( app, false );
			sncEndToEndFXDialog.getRefreshButton().setDisable( false );

		}

		@Override
		public void operationCompleted( com.jalnovel.common.model.Operation operation, Object identifier )
		{
			// This cast holds because the listener is added only to the RetrieveSNCEEOperation
			// built in retrieveEndToEndDiagnosticData.
			RetrieveSNCEEOperation sncDiagOperation = (RetrieveSNCEEOperation)operation;
			// The copy matters because setSNCEndToEndDiagTableData reverses its list in place, and
			// the copy keeps that from reordering the operation's own data.
			List<SNCEEDiagData> snclist = new ArrayList<>( sncDiagOperation.getSNCData() );
			// The UI updates go through runFXTask, the same helper initView uses to create the
			// dialog.
			ControlPlaneHelper.runFXTask( new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						setSNCEndToEndDiagTableData( snclist );
						Context.showActivity( false );
						// Only the first retrieval opens the window; a refresh reuses the stage
						// that is already showing.
						if ( !isRefresh )
						{
							launchSNCEndToEndDiagDialog();
						}

						sncEndToEndFXDialog.getRefreshButton().setDisable( false );

					}
					catch ( Exception e )
					{
						// Exceptions are printed and swallowed, and the refresh-button line above
						// is then skipped.
						e.printStackTrace();
					}
				}
			} );

			// Runs right after posting the task, so the indicator can clear before the table is
			// filled.
			Context.showActivity( app, false );

		}

		@Override
		public void operationCancelled( com.jalnovel.common.model.Operation operation, Object identifier )
		{
		}
	};

	/**
	 * This function disconnects any existing SNCEndToEndDiagController, creates a new instance and returns it
	 * 
	 * @param model
	 * @param session
	 * @param sncData
	 * @param cpTypeInfo
	 * @param app
	 * @return SNCEndToEndDiagController
	 * @throws IOException
	 */
	public static SNCEndToEndDiagController getInstance( CommonModel model, Session session, SNCData sncData,
			CPTypeInfo cpTypeInfo, Application app, SNCModel aSncModel ) throws IOException
	{
		if ( snceeDiagController != null )
		{
			snceeDiagController.disconnect();
			snceeDiagController = null;
		}
		// The constructor both builds the view and starts the retrieval, so calling getInstance is
		// what leads to the dialog appearing.
		snceeDiagController = new SNCEndToEndDiagController( model, session, sncData, cpTypeInfo, app, aSncModel );
		return snceeDiagController;
	}

	/**
	 * Private constructor, So that we can ensure only one instance.
	 * 
	 * @param model
	 * @param session
	 * @param sncData
	 * @param cpTypeInfo
	 * @param app
	 * @throws IOException
	 */
	private SNCEndToEndDiagController( CommonModel model, Session session, SNCData sncData, CPTypeInfo cpTypeInfo,
			Application app, SNCModel aSncModel ) throws IOException
	{
		this.model = model;
		this.session = session;
		this.cpTypeInfo = cpTypeInfo;
		this.sncData = sncData;
		this.app = app;
		this.aSncModel = aSncModel;
		// The session must be a Viking, because it is cast here for the shelf model and again for
		// product.
		shelfModel = (VikingShelfModel)( (Viking)session ).getShelfModel();
		linkModel = shelfModel.getLinksModel();
		product = (Viking)session;
		// Fields are assigned first because the view setup and the listener read them.
		initView();
		retrieveEndToEndDiagnosticData();

	}

	/**
	 * This function is to initialize view
	 */
	private void initView()
	{
		// The dialog is made on the JavaFX thread: the JavaFX runtime starts first, and keeps running
		// once the dialog, its only window, closes.
		new JFXPanel();
		Platform.setImplicitExit( false );
		ControlPlaneHelper.runFXTask( new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					sncEndToEndFXDialog = new SNCEndToEndFXDialog();
					sncEndToEndFXDialog.inititalize( SNCEndToEndDiagController.this );
				}
				catch ( IOException e )
				{
					// An IOException is only printed, so later calls use whatever
					// sncEndToEndFXDialog holds.
					e.printStackTrace();
				}
			}
		} );
	}

	/**
	 * This function is to set the table data to the table panel
	 * 
	 * @param diagData
	 * @throws Exception
	 */
	private void setSNCEndToEndDiagTableData( List<SNCEEDiagData> diagData ) throws Exception
	{

		// Rows run from the local node (first) to the remote node (last). The first pass builds
		// the forward table and one panel per row. The list is then reversed, and the second pass
		// fills the reverse table and each panel's reverse OTS text.
		String cascadedOTSInstance = "";
		String linkId = "";
		String nodeName = "";
		String adjString = "";
		List<SNCEEDNodesFXPanel> middleNodes = new ArrayList<>();

		SNCEEDStatusData forwardStatusData;
		SNCEEDStatusData reverseStatusData;

		// With fewer than four rows, the row of panels gets 160 of left padding.
		if ( diagData.size() < 4 )
		{
			sncEndToEndFXDialog.gethBox().setPadding( new Insets( 0, 0, 0, 160 ) );
		}

		SNCEEDLocalNodeFxPanel localNode = new SNCEEDLocalNodeFxPanel();
		SNCEEDRemoteNodeFxPanel remoteNode = null;

		// Panels are appended in row order. Each later panel gets a -35 left margin so that it
		// overlaps its neighbour.
		sncEndToEndFXDialog.gethBox().getChildren().add( localNode );

		for ( int i = 0; i < diagData.size(); i++ )
		{
			String statusString = diagData.get( i ).getProperty( "STATUS" );
			nodeName = diagData.get( i ).getProperty( "NODENAME" );

			// The split gives one element when no split is made and two otherwise. The forward
			// pass reads the second part and the reverse pass reads the first: "A/B" gives "B"
			// forward and "A" reverse.
			String[] status = splitStatusString( statusString );
			cascadedOTSInstance = getCascadedOTSInstance( nodeName );

			// The last row has no outgoing link, so it shows "Rx". Other rows use LINKID as
			// returned.
			if ( i == diagData.size() - 1 )
			{
				linkId = "Rx";
			} else
			{
				linkId = diagData.get( i ).getProperty( "LINKID" );
			}
			
			SNCEEDStatusData statusData;
			// true is passed throughout the forward pass and false throughout the reverse pass.
			if ( statusString.isEmpty() )
			{
				statusData = new SNCEEDStatusData( "", sncData, true );
			} else if ( status.length == 1 )
			{
				// An unsplit status is used as is on the first and middle rows. On the last row it
				// is replaced by "RX" and the link becomes "Rx".
				if ( i == 0 )
				{
					statusData = new SNCEEDStatusData( status[0], sncData, true );
				} else if ( i == diagData.size() - 1 )
				{
					linkId = "Rx";
					statusData = new SNCEEDStatusData( "RX", sncData, true );

				} else
				{
					statusData = new SNCEEDStatusData( status[0], sncData, true );
				}

			} else
			{
				// A second part starting with "RX" marks the link "Rx" even on a row that is not
				// last.
				if ( status[1].startsWith( "RX" ) )
				{
					linkId = "Rx";
				}

				// For any row but the first whose node name yields an "ADJ-" instance, that
				// instance string is passed in place of the direction flag.
				if ( !( cascadedOTSInstance.isEmpty() ) && ( i != 0 && i != diagData.size() ) )
				{

					statusData = new SNCEEDStatusData( status[1], sncData, cascadedOTSInstance );

				} else
				{

					statusData = new SNCEEDStatusData( status[1], sncData, true );

				}

			}

			forwardStatusData = statusData;

			// The forward table row shows the OTS instance raw, while its optical, fault and doc
			// statuses are looked up in the bundle.
			sncEndToEndFXDialog.getSncEEDTableDataForward().add(
					new SNCEETableRowEntry( linkId, nodeName, forwardStatusData.getOtsInstance(), SNCConstants.bundle
							.getStringSafely( forwardStatusData.getOpticalStatus() ), SNCConstants.bundle
							.getStringSafely( forwardStatusData.getFaultStatus() ), SNCConstants.bundle
							.getStringSafely( forwardStatusData.getDocStatus() ) ) );

			// Each panel's forward text is the OTS instance with the bay/shelf ID from product,
			// followed by "/" and the link ID.
			if ( i == 0 )
			{
				localNode.getLabelLocalNode().setText( nodeName );
				localNode.getTextOTSForward().setText(
						product.checkAndAppendBayShelfID( forwardStatusData.getOtsInstance() ) + "/" + linkId );
			} else if ( i == diagData.size() - 1 )
			{
				// The remote panel is created only on the last row. Besides the -35 overlap, it
				// gets a top margin of 9.
				remoteNode = new SNCEEDRemoteNodeFxPanel();
				sncEndToEndFXDialog.gethBox().getChildren().add( remoteNode );
				HBox.setMargin( remoteNode, new Insets( 9, 0, 0, -35 ) );
				remoteNode.getLabelRemoteNode().setText( nodeName );
				remoteNode.getTextOTSForward().setText(
						product.checkAndAppendBayShelfID( forwardStatusData.getOtsInstance() ) + "/Rx" );

			} else
			{
				SNCEEDNodesFXPanel node = new SNCEEDNodesFXPanel();
				sncEndToEndFXDialog.gethBox().getChildren().add( node );
				HBox.setMargin( node, new Insets( 0, 0, 0, -35 ) );
				node.getTextOTSForward().setText(
						product.checkAndAppendBayShelfID( forwardStatusData.getOtsInstance() ) + "/" + linkId );
				node.getLabelNode().setText( nodeName );
				// Middle panels are kept in forward order so they can be reversed along with the
				// rows.
				middleNodes.add( node );

			}

		}

		// Both lists are reversed so indexes line up. For rows L,M1,M2,R, middleNodes is [M1,M2];
		// after reversing, the rows are R,M2,M1,L and middleNodes is [M2,M1], so row i=1 (M2) maps
		// to middleNodes.get(0), which is M2.
		Collections.reverse( diagData );
		Collections.reverse( middleNodes );

		for ( int i = 0; i < diagData.size(); i++ )
		{
			String statusString = diagData.get( i ).getProperty( "STATUS" );
			nodeName = diagData.get( i ).getProperty( "NODENAME" );

			String[] status = splitStatusString( statusString );
			cascadedOTSInstance = getCascadedOTSInstance( nodeName );

			if ( i == diagData.size() - 1 )
			{
				linkId = "Rx";
			} else
			{
				// The reverse link ID comes from linkModel, using this node's name and the next
				// row's node name and LINKID, that is, the forward link arriving at this node.
				linkId = linkModel.getOrigLinkId( nodeName, diagData.get( i + 1 ).getProperty( "NODENAME" ),
						diagData.get( i + 1 ).getProperty( "LINKID" ), cpTypeInfo );
			}

			SNCEEDStatusData statusData;
			if ( statusString.isEmpty() )
			{
				statusData = new SNCEEDStatusData( "", sncData, false );
			} else if ( status.length == 1 && ( i == diagData.size() - 1 ) )
			{
				linkId = "Rx";
				statusData = new SNCEEDStatusData( "RX", sncData, false );

			} else
			{
				// The reverse direction checks the first part for "RX".
				if ( status[0].startsWith( "RX" ) )
				{
					linkId = "Rx";
				}

				if ( !( cascadedOTSInstance.isEmpty() ) && ( i != 0 && i != diagData.size() ) )
				{
					statusData = new SNCEEDStatusData( status[0], sncData, cascadedOTSInstance );
				} else
				{
					statusData = new SNCEEDStatusData( status[0], sncData, false );
				}

			}

			reverseStatusData = statusData;

			// After reversing, row 0 is the remote end and the last row is the local end.
			if ( i == 0 )
			{
				remoteNode.getTextOTSReverse().setText(
						product.checkAndAppendBayShelfID( reverseStatusData.getOtsInstance() ) + "/" + linkId );
			} else if ( i == diagData.size() - 1 )
			{
				localNode.getTextOTSReverse().setText(
						product.checkAndAppendBayShelfID( reverseStatusData.getOtsInstance() ) + "/Rx" );

			} else
			{
				middleNodes.get( i - 1 ).getTextOTSReverse()
						.setText( product.checkAndAppendBayShelfID( reverseStatusData.getOtsInstance() ) + "/" + linkId );
			}

			// Unlike the forward row, the reverse row also looks up its OTS instance through the
			// bundle.
			sncEndToEndFXDialog.getSncEEDTableDataReverse().add(
					new SNCEETableRowEntry( linkId, diagData.get( i ).getProperty( "NODENAME" ), SNCConstants.bundle
							.getStringSafely( reverseStatusData.getOtsInstance() ), SNCConstants.bundle
							.getStringSafely( reverseStatusData.getOpticalStatus() ), SNCConstants.bundle
							.getStringSafely( reverseStatusData.getFaultStatus() ), SNCConstants.bundle
							.getStringSafely( reverseStatusData.getDocStatus() ) ) );

		}

		// Tooltips are set only after both directions have filled the panel texts.
		localNode.setTooltip();
		remoteNode.setTooltip();

	}

	/**
	 * Strips the known remote OSRP node names from the node name and returns the remaining "ADJ-..." part, or an
	 * empty string if there is none.
	 */
	private String getCascadedOTSInstance( String nodeName )
	{
		// A null or empty name gives "". Every known remote OSRP node name is removed wherever it
		// occurs: with a known name "N1", "N1-ADJ-3" becomes "-ADJ-3", and "ADJ-3" is returned.
		if ( nodeName != null && !( nodeName.isEmpty() ) )
		{
			// The remote node list is fetched on every call, and each row calls this method once
			// per pass.
			List<RemoteNodesData> remoteNodesData = aSncModel.getRemoteOSRPNodesData( cpTypeInfo );
			for ( RemoteNodesData r : remoteNodesData )
			{
				if ( nodeName.contains( r.getosrpNodeName() ) )
				{
					nodeName = nodeName.replace( r.getosrpNodeName(), "" );
				}

			}

			if ( nodeName.startsWith( "-ADJ-" ) )
			{
				return nodeName.substring( 1 );
			}
		}

		return "";
	}

	/**
	 * Splits the status string at the first '/' that is not enclosed in square brackets; returns a single-element
	 * array when no such split is made.
	 */
	private String[] splitStatusString( String statusString )
	{
		// Two slots: the text before and after the chosen slash.
		String[] status = new String[2];
		int slashPos = -1;
		int openingBracketPos = -1;
		int closingBracketPos = -1;
		boolean slashInStatusString = false;

		// Tracks the last '/', '[' and ']' seen. The flag is set, and the scan stops, once the
		// last slash seen lies between the last '[' and ']' seen, as in "A[x/y]".
		for ( int i = 0; i < statusString.length(); i++ )
		{

			if ( statusString.charAt( i ) == '/' )
			{
				slashPos = i;
			}

			if ( statusString.charAt( i ) == '[' )
			{
				openingBracketPos = i;
			}

			if ( statusString.charAt( i ) == ']' )
			{
				closingBracketPos = i;
			}

			if ( ( slashPos != -1 ) && ( openingBracketPos != -1 ) && ( closingBracketPos != -1 ) )
			{
				if ( ( openingBracketPos < slashPos ) && ( closingBracketPos > slashPos ) )
				{
					slashInStatusString = true;
					break;
				}

			}

		}

		int count = 0;

		// Counts every slash, bracketed or not.
		for ( int i = 0; i < statusString.length(); i++ )
		{
			if ( statusString.charAt( i ) == '/' )
			{
				count++;
			}
		}

		// With no slash, the whole string stays in slot 0.
		if ( count == 0 )
		{
			status[0] = statusString;
		} else if ( ( count != 0 ) && ( slashInStatusString ) )
		{
			int posOfOpeningBracket = -1;
			int posOfClosingBracket = -1;

			// A single slash that sits inside brackets leaves the string unsplit.
			if ( count == 1 )
			{
				status[0] = statusString;
			} else if ( count > 1 )
			{
				for ( int i = 0; i < statusString.length(); i++ )
				{

					if ( statusString.charAt( i ) == '[' )
					{
						posOfOpeningBracket = i;
					} else if ( ( statusString.charAt( i ) ) == ']' )
					{

						posOfClosingBracket = i;
					} else if ( ( ( statusString.charAt( i ) ) == '/' ) && ( i != slashPos ) )
					{
						if ( posOfOpeningBracket == -1 )
						{
							status[0] = statusString.substring( 0, i );
							status[1] = statusString.substring( i + 1, statusString.length() );
							break;
						}

						else
						{
							// After a '[' a slash splits only once a ']' has been seen and the
							// slash lies outside that bracket pair.
							if ( ( posOfClosingBracket != -1 )
									&& !( i > posOfOpeningBracket && i < posOfClosingBracket ) )
							{
								status[0] = statusString.substring( 0, i );
								status[1] = statusString.substring( i + 1, statusString.length() );
								break;
							}

						}

					}
				}
			}

		} else if ( ( count >= 1 ) && ( !slashInStatusString ) )
		{
			int posOfOpeningBracket = -1;
			int posOfClosingBracket = -1;

			for ( int i = 0; i < statusString.length(); i++ )
			{

				if ( statusString.charAt( i ) == '[' )
				{
					posOfOpeningBracket = i;
				} else if ( ( statusString.charAt( i ) ) == ']' )
				{

					posOfClosingBracket = i;
				}

				else if ( ( statusString.charAt( i ) ) == '/' )
				{

					if ( posOfOpeningBracket == -1 )
					{
						status[0] = statusString.substring( 0, i );
						status[1] = statusString.substring( i + 1, statusString.length() );
						break;
					}

					else
					{
						if ( ( posOfClosingBracket != -1 ) && !( i > posOfOpeningBracket && i < posOfClosingBracket ) )
						{
							status[0] = statusString.substring( 0, i );
							status[1] = statusString.substring( i + 1, statusString.length() );
							break;
						}
					}

				}
			}

		}

		// When no split was made, a one-element array is returned, and callers use status.length
		// == 1 to test for this. Several slashes none of them bracketed are split at the first
		// slash that is not inside brackets.
		if ( status[1] == null )
		{
			String[] stat = new String[1];
			stat[0] = status[0];
			return stat;
		}

		return status;
	}

	/**
	 * This function is to retrieve the End-To-End Diagnostic data
	 */
	private void retrieveEndToEndDiagnosticData()
	{
		// Turned off again by the listener on failure or completion.
		Context.showActivity( app, true );

		SNCEEDIAGMultipleOperation sncEEDiagOperations = new SNCEEDIAGMultipleOperation( session );

		RetrieveSNCEEOperation rtrvDiag = new RetrieveSNCEEOperation( model, session );
		// The operation is set as its own user object.
		rtrvDiag.setUserObject( rtrvDiag );
		// The control-plane type used here is looked up from the SNC's AID, not taken from the
		// cpTypeInfo field.
		CPTypeInfo cpInfo = shelfModel.getControlPlaneFSMModel().getCPTypeInfofromAid( sncData.getAid() );
		rtrvDiag.setAID( SNCConstants.sncVerb.getSNCVerbByAid( sncData.getAid(), cpInfo ) );
		rtrvDiag.add( retrieveEndToEndDiagListener );

		RetrieveRmtLinksOperation rtrvOp = new RetrieveRmtLinksOperation( this.session, this.shelfModel.getLinksModel() );
		// The remote-links AID is the verb, then "-" and the SNC's shelf, then "-1".
		rtrvOp.setAID( LinksContants.OSRPRemoteLinkVerb.getOSRPRemoteLinkVerb( cpInfo ) + "-" + sncData.getShelf()
				+ "-" + 1 );
		// Remote links are retrieved only on the first load, ahead of the diagnostic retrieval.
		if ( !isRefresh )
		{
			sncEEDiagOperations.addOperation( rtrvOp );
		}
		sncEEDiagOperations.addOperation( rtrvDiag );
		// Results arrive only through retrieveEndToEndDiagListener, which is attached to rtrvDiag
		// alone.
		sncEEDiagOperations.execute();
	}

	/**
	 * This function is to launch the SNC End-To-End Diagnostics dialog
	 */
	public void launchSNCEndToEndDiagDialog()
	{
		// The title carries the SNC AID with its bay/shelf ID, and the owner is the application's
		// frame cast to JFrame.
		sncEndToEndFXDialog.launchFxWindow( "SNC End-To-End Diagnostics: "
				+ product.checkAndAppendBayShelfID( sncData.getAid() ), helpID, 865, 610,
				(javax.swing.JFrame)Context.getFrame( app ) );
		sncEndToEndFXDialog.getStage().show();
	}

	/**
	 * This function is used to refresh the SNC End-To-End Diagnostic details.
	 */
	void sncEndToEndRefreshAction()
	{
		// Set before retrieving, so the completion handler refills the tables without opening a
		// new window.
		isRefresh = true;
		retrieveEndToEndDiagnosticData();

	}

	/**
	 * This returns the SNC End To End table model
	 * 
	 * @return SNCEndToEndTableModel
	 */
	SNCEndToEndTableModel getTableModel()
	{
		return tableModel;
	}

	/**
	 * This functions returns the SNC End To End dialog
	 * 
	 * @return SNCEndToEndFXDialog
	 */
	public SNCEndToEndFXDialog getSNCEndToEndFXDialog()
	{
		return sncEndToEndFXDialog;
	}

	/**
	 * Disconnect
	 */
	public void disconnect()
	{
		// The dialog can still be null if its creation has not run. Clearing the static field
		// makes getSNCEndToEndDiagController return null.
		if ( sncEndToEndFXDialog != null )
		{
			sncEndToEndFXDialog.disconnect();
		}
		snceeDiagController = null;
	}

	public Viking getProduct()
	{
		// The same object as session, cast to Viking in the constructor.
		return this.product;
	}

}
