/*
 * Drives the service table browser for subnetwork connections (SNCs) on the selected shelf. It
 * builds the table, details panel and action buttons, and turns add, edit, delete, refresh and
 * regroom actions into commands on the SNC model. It listens to the SNC model, and for PROV_CS
 * types to the link metrics model, so it can rebuild the table and refresh any open add or edit
 * dialog. The listeners and the button handlers share the addServiceDialog and editServiceDialog
 * fields and the cpTypeInfo and shelfId values. The table model must exist, created through
 * getTableModel or getTable, before setTableData or any selection lookup runs.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import com.sellara.optical.metro.genericapps.tablebrowser.SMTableBrowserApplication;
import com.sellara.optical.metro.genericapps.tablebrowser.SMTableBrowserApplicationExp;
import com.sellara.optical.metro.genericapps.tablebrowser.SMTableBrowserControllerExpI;
import com.sellara.optical.metro.genericapps.tablebrowser.SMTableBrowserView;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.WavelengthDialog;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SNCControllerI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkApplication;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCEndToEndDiagController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCRoutesController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCStateDiagController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCTableModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDataChangeInfoI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
 * This class performs all logic pertaining to manipulating data and driving the ServiceProvisioningView.
 * Which in turn either passes the normalized data to server side logic to
 * collect real data, or passes the data to the different ServiceProvisioningDialog's. It handles the assembly of the 
 * view which is essentially an SMTableBrowserView.
 */
public class ServiceProvisioningController implements SMTableBrowserControllerExpI,SNCControllerI {
	/**
	 * Reloaded from the SNC model each time the add or edit dialog is opened, then handed to that
	 * dialog's constructor.
	 */
	ArrayList <RoutingListsData> routingList;
	private SubNetworkApplication application;
	private SubNetworkController subNetworkController;
	private SNCModel sncModel;
	private SMTableBrowserApplication control;
	private SNCTableModel tableModel;
	private JPanel[] propertyPanels;
	private ServiceDetailsPanel serviceDetailsPanel;
	private SiteManagerTable table;
	private Viking product;
	/**
	 * Holds the result of isReadOnlyPermission taken once at construction. The add, edit, delete
	 * and regroom controls are enabled only while this flag is true and their own selection
	 * conditions also hold.
	 */
	private boolean isReadOnly;
	private CPTypeInfo cpTypeInfo;
	/**
	 * Shelf number read from the shelf selector at construction. updateView and
	 * processRetriveButtonAction read it again, and refreshes and add commands use it.
	 */
	private int shelfId;
	private LinksModel linksModel;
	private RoutesModel routesModel;
	private LinksMetricsModel linkMetricsModel;
	/**
	 * Non-null only while an add dialog is open. The model listeners read it to decide whether to
	 * refresh the dialog. OK, window closing and disconnect set it back to null.
	 */
	private AddServiceDialog addServiceDialog;
	/**
	 * Holds the edit dialog only until its setVisible call returns in handleEditService. The
	 * listeners and the edit apply/OK handlers read it during that time.
	 */
	private EditServiceDialog editServiceDialog;
	private WarningDialog warningDialog = null;
	private SNCStateDiagController stateDiagController = null;
	private SNCEndToEndDiagController endToEndDiagContr = null;
	private SNCRoutesController routesController = null;
	/**
	 * Most recent frame built by setDialogInFrame; each call replaces it.
	 */
	private JFrame frame;
	private JButton regroomButton;
	private ActionListener regroomButtonListener;

	/**
	 * The listener is registered before any refresh is requested, so the refresh result reaches
	 * setDataForView. The activity indicator turned on here is turned off by the modelRefreshed or
	 * modelError callback.
	 */
	public ServiceProvisioningController(SubNetworkApplication application, Viking product, SNCModel sncModel){
		this.product = product;
		this.application = application;
		this.subNetworkController = application.getController();
		this.sncModel = sncModel;
		linksModel = sncModel.getLinksModel();
		routesModel = sncModel.getRoutesModel();
		linkMetricsModel = sncModel.getLinksModel().getLinksMetricsModel();
		cpTypeInfo = subNetworkController.getCpTypeInfo();
		// sncModelListener is a field initializer, so it already exists here; instance
		// initializers run before the constructor body.
		this.sncModel.addModelListener(sncModelListener);
		isReadOnly =  subNetworkController.isReadOnlyPermission();
		// Reads the selected shelf with no null check, so a shelf must be selected before this
		// controller is built.
		shelfId = application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber();
		if(!this.sncModel.isPopulated()){
			Context.showActivity(this.application, true);
			sncModel.refreshShelfData(shelfId);
		}
		// Local link data is requested only when not yet populated; getLinkData and
		// getLinkMetricsData depend on it.
		if(!linksModel.isPopulated()){
			linksModel.refreshLocalLinkShelfData(shelfId);
		}
		// Only PROV_CS types listen for link metric changes, so the wavelength refreshes in open
		// dialogs happen only for that type.
		if(ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType())){
			linkMetricsModel.addModelListener(linkMetricsModelListener);
		}
		// getView builds the browser control and view and sets the initial enabled state of the
		// actions. The action fields it touches are already initialized at this point.
		HelpSystem.setHelpIDForAll(getView(), "sm.6500.r10_2.sncview.window");
		if(ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
			// Reordering the columns calls getTable, which creates the table if getView has not
			// already done so.
			setRestorationModeColumnPosition();
		}
		// The listener is attached only here, and getRegroomButtonListener returns one cached
		// instance.
		getRegroomButton().addActionListener(getRegroomButtonListener());
	}
	
	/**
	 * Disables the add action so only one add dialog can be open at a time; accepting OK or
	 * closing the window enables it again. The dialog's content is shown inside a separate JFrame
	 * built by setDialogInFrame.
	 */
	public void handleAddServiceButton() {
		getAddAction().setEnabled(false);
		routingList = sncModel.populateRoutingLists();
		
		addServiceDialog = new AddServiceDialog(Context.getFrame(application), this,application.getHelpReference(),routingList, cpTypeInfo);
		JFrame frame = setDialogInFrame(addServiceDialog,
				ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.title"));
		addServiceDialog.setAddServiceDialogFrame(frame);
		frame.setVisible(true);

           // Closing the frame disposes the dialog and clears the field, so the model listeners
           // stop trying to refresh it.
           frame.addWindowListener(new WindowAdapter() {
        	    
				public void windowClosing(WindowEvent e) {
					getAddAction().setEnabled(true);
					addServiceDialog.dispose();
					addServiceDialog= null;

				}
        		});
	}

	/**
	 * Does nothing unless the dialog reports it was accepted; in that case the dialog stays open
	 * and the add action stays disabled. The selected SNC id is passed to the model as a string.
	 */
	public void handleAddDialogOkButton() {
		if(addServiceDialog.isAccepted()){
			SNCData sncToCreate = addServiceDialog.getCreatedSNCData();
		sncModel.addSNCCommand(sncToCreate, shelfId, addServiceDialog.getSelectedSNCId().toString(), cpTypeInfo);
		addServiceDialog.dispose();
		getAddAction().setEnabled(true);
		addServiceDialog = null;
		}
	}

	
	/**
	 * The dialog gets the current selection and a freshly loaded routing list. The field is set
	 * back to null as soon as setVisible returns.
	 */
	public void handleEditService() {
		List<SNCData> selectedSNCs = getSelectedSNCList();
		routingList = sncModel.populateRoutingLists();
		editServiceDialog = new EditServiceDialog(Context.getFrame(application), this,application.getHelpReference(), selectedSNCs, routingList, cpTypeInfo);
		editServiceDialog.setVisible(true);
		editServiceDialog = null;
	}
	
	/**
	 * verifies ok to edit
	 * 
	 * @param editSNCDataList
	 * @return
	 */
	private boolean isPrimaryStateChangeOk(List<SNCData> editSNCDataList) {
		// Returns true for a null or empty list. Only the first element's primary state is
		// compared, without regard to case, to the bundle's OOS text. On a match the user must
		// confirm in a yes/no warning shown over the edit dialog; a null or "no" answer returns
		// false.
		boolean okToProceed = true;
		if(editSNCDataList != null && editSNCDataList.size() > 0 && editSNCDataList.get(0).getPrimaryState().equalsIgnoreCase(ServiceProvisioningConstants.bundle.getStringSafely("snc.primaryState.oos"))) {
			warningDialog = new WarningDialog(editServiceDialog,
					ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.warning_title"),
					ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.warning_oos"),
					new Object[] {Options.yes,Options.no}, Options.no, OptionDialog.WARNING);
			warningDialog.setVisible(true);
			if(warningDialog.getSelectedOption() == null || warningDialog.getSelectedOption() == Options.no || warningDialog.getSelectedOption() == "CLOSED") {
				okToProceed = false;
			}
			warningDialog = null;
		}
		return okToProceed;
	}
	
	/**
	 * With one SNC, an edit command is sent using that SNC's own aid. With several,
	 * editMutipleSNCs is called once with the whole list and the first element's primary state. A
	 * null or empty list sends nothing.
	 */
	private void executeEdit(List<SNCData> editSNCDataList) {
		if(editSNCDataList != null && !editSNCDataList.isEmpty()){
			if(editSNCDataList.size() == 1){
				sncModel.editSNCCommand(editSNCDataList.get(0), editSNCDataList.get(0).getAid(), cpTypeInfo);
			}else{
				sncModel.editMutipleSNCs(editSNCDataList, editSNCDataList.get(0).getPrimaryState());
			}
		}
	}
	
	/**
	 * Builds one listener on first use and returns it afterward; the listener only forwards to
	 * handleRegroomButtonAction.
	 */
	private ActionListener getRegroomButtonListener() {
		if (regroomButtonListener == null) {
			regroomButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleRegroomButtonAction();
				}
			};
		}
		return regroomButtonListener;
	}
	
	/**
	 * The confirmation text is the bundle message, then the selected SNC's aid passed through
	 * checkAndAppendBayShelfID, then " ?". The button is enabled only when exactly one row is
	 * selected, so getSelectedSNC is not expected to return null here.
	 */
	private void handleRegroomButtonAction() {
		boolean isAccepted = false;
		WarningDialog confirmationDlg = new WarningDialog(Context
				.getFrame(application),
				ServiceProvisioningConstants.bundle
				  .getStringSafely("InfoScr.warning_RegroomTitle"),
				  ServiceProvisioningConstants.bundle
				  .getStringSafely("InfoScr.warning_RegroomMessage")
						.concat(getProduct().checkAndAppendBayShelfID(getSelectedSNC()
								.getAid()))
								.concat(
										" ?"), Options.YES_NO,
										Options.no,
										OptionDialog.WARNING);

		confirmationDlg.show();

		// A null option, meaning the dialog closed without a choice, counts as declined.
		if (confirmationDlg.getSelectedOption() != null) {
			isAccepted = confirmationDlg.getSelectedOption() == Options.yes;
		}
		confirmationDlg = null;
		if (isAccepted) {
			// The command carries only RTEOPR=REGROOM. The SNCData is built from just the aid and
			// an empty attribute map, so no other attributes go with it.
			HashMap <String,String> newValues = new HashMap<String, String>();
			newValues.put("RTEOPR", "REGROOM");
			sncModel.regroomSNCCommand(newValues,
					new SNCData(
							getSelectedSNC().getAid(), new HashMap<String, String>()),
							getSelectedSNC().getAid(),
							getCPTypeInfo());
		}
	}

	/**
	 * method to handle the button state of all the actions
	 */
	private void handleButtonState(){
		// Edit needs every selected SNC to pass SNCHelper.isSNCEditable on its endpoint state.
		// Delete needs every one to pass isSNCDeletable on its endpoint and actual states. One
		// failing row turns a flag off for the whole selection. For example, with three rows where
		// only the second is not editable, edit is disabled and delete depends on all three rows.
		// An empty selection disables both.
		List<SNCData> selectedSNCList = getSelectedSNCList();
		boolean isEditApplicable = true;
		boolean isDeleteApplicable = true;
		boolean isRegroomApplicable = false;
		if(!selectedSNCList.isEmpty()) {
			for(SNCData data : selectedSNCList){
				//If all tunnels selected in the row and editable then enable.
				if(isEditApplicable && !SNCHelper.isSNCEditable(data.getSNCepState())){
					isEditApplicable = false;
				}
				//If all tunnels selected in the row and deletable then enable.
				if(isDeleteApplicable && !SNCHelper.isSNCDeletable(data.getSNCepState(),data.getActualSNCState() )){
					isDeleteApplicable = false;
				}
			}
		} else {
			isEditApplicable = false;
			isDeleteApplicable = false;
		}
		// Regroom applies only to PROV_S, only to exactly one row, and only when its grouped
		// status equals "NO", ignoring case.
		if(ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType()) && selectedSNCList.size() == 1 && 
				selectedSNCList.get(0).getGroupedStatus().equalsIgnoreCase("NO")) {
			isRegroomApplicable = true;
		}
		// Each control also requires isReadOnly to be true.
		getEditAction().setEnabled(isReadOnly && isEditApplicable);
		getDeleteAction().setEnabled(isReadOnly && isDeleteApplicable);
		getRegroomButton().setEnabled(isReadOnly && isRegroomApplicable);
	}

	/**
	 * The selection is read again after the confirmation closes, and deleteMultipleSNCs receives
	 * every row selected at that moment.
	 */
	public void handleDeleteService() {
		boolean isAccepted = false;
		WarningDialog confirmationDlg = new WarningDialog(Context
				.getFrame(application), ServiceProvisioningConstants.bundle
				.getStringSafely("dialog.deleteService.warning.dialog.title"),
				ServiceProvisioningConstants.bundle
						.getStringSafely("dialog.deleteService.warning.dialog.text"),
				Options.YES_NO, Options.no, OptionDialog.WARNING);

		confirmationDlg.show();

		if (confirmationDlg.getSelectedOption() != null) {
			isAccepted = confirmationDlg.getSelectedOption() == Options.yes;
		}
		confirmationDlg = null;
		if (isAccepted) {
			sncModel.deleteMultipleSNCs(getSelectedSNCList());
		}
	}

	public void handleRefresh() {
		// The activity indicator stays on until the listener's modelRefreshed or modelError
		// callback turns it off.
		Context.showActivity(application, true);
		sncModel.refreshShelfData(shelfId);
	}
	
	/**
	 * This browser uses no show panel, description or title; these getters return null and the
	 * listener registration methods ignore their argument.
	 */
	@Override
	public JPanel getShowPanel() {		
		return null;
	}
	@Override
	public String getShowDescription() {		
		return null;
	}
	@Override
	public String getShowPanelTitle() {		
		return null;
	}
	@Override
	public void addShowDescriptionListener(ChangeListener aListener) {		
	}
	@Override
	public void removeShowDescriptionListener(ChangeListener aListener) {
	}
	@Override
	public String getTableDescription() {
		return null;
	}
	@Override
	public TableDataModel getTableModel() {
		// Built on first use. setTableData, getSelectedSNC and getSelectedSNCList read the
		// tableModel field directly, so they rely on this method, or getTable, having run first.
		if (tableModel == null) {
			tableModel = new SNCTableModel(product, (VikingShelfModel) (Object) product.getShelfModel(),
					(EquipmentModel) sncModel.getEquipmentModel());
		}
		return tableModel;
	}
	/**
	 * Each action getter returns the single instance created as a field initializer. getView,
	 * handleButtonState and the add dialog flow set its enabled state.
	 */
	@Override
	public Action getAddAction() {
		return addAction;
	}
	@Override
	public Action getEditAction() {
		return editAction;
	}
	@Override
	public Action getDeleteAction() {
		return deleteAction;
	}
	@Override
	public Action getRefreshAction() {
		return refreshAction;
	}
	@Override
	public Action getPartialRefreshAction() {
		return null;
	}
	@Override
	public boolean isNETimestampUsed() {
		return false;
	}
	@Override
	public JPanel[] getPropertyPanels() {
		// Built once and holds one panel. The row listener writes to this same details panel
		// instance.
		if (propertyPanels == null) {
			propertyPanels = new JPanel[] {getSNCServiceDetailsPanel()};
		}
		return propertyPanels;
	}

	private ServiceDetailsPanel getSNCServiceDetailsPanel() {
		if (serviceDetailsPanel == null) {
			serviceDetailsPanel = new ServiceDetailsPanel(this);
		}
		return serviceDetailsPanel;
	}

	@Override
	public ChangeListener getPanelChangeListener() {
		return null;
	}
	/**
	 * Creates the table on first use and adds a table listener for when rows are selected.
	 */
	@Override
	public SMTable getTable() {

		// Columns come from bundle keys with the prefix "ServiceProvisioning.". Any exception is
		// logged. If the table constructor itself throws, the field stays null and the next call
		// tries again; if a later step throws, the table is kept but the row listener may not be
		// attached.
		if (table == null) {
			try {
				// Read table definition from the resource bundle.
				PropertiesTableView viewDefinition = new PropertiesTableView(ServiceProvisioningConstants.bundle,
						"ServiceProvisioning.");
				TableDataModel tableModel = getTableModel();

				// Create table.
				table = new SiteManagerTable(viewDefinition, tableModel, null);
				// Hide column 16
				table.getTable().getColumnModel().getColumn(16).setWidth(0);
				// Setting min and max width to zero hides the column while keeping it in the
				// column model; setWidth alone would be undone when the table resizes.
				table.getTable().getColumnModel().getColumn(16).setMinWidth(0);
				table.getTable().getColumnModel().getColumn(16).setMaxWidth(0);
				// Except for PROV_S, the capacity change mode column is hidden. It is found by its
				// exact HTML header text, and getColumnIndex throws IllegalArgumentException when
				// no header matches, which the catch below logs.
				if(!ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) { 
					int targetCol = table.getTable().getColumnModel().getColumnIndex("<html>Capacity Change<br>Mode</html>");
					table.getTable().getColumnModel().getColumn(targetCol).setWidth(0);
					table.getTable().getColumnModel().getColumn(targetCol).setMinWidth(0);
					table.getTable().getColumnModel().getColumn(targetCol).setMaxWidth(0);
				}
				// Attached last, so that only the finished table reports selection changes to the
				// details panel and button state.
				table.addTableRowListener(tableRowListener);
			} catch (Exception ex) {
				Context.logError(ex);
			}
		}
		return table;
	}

	@Override
	public JPanel getAlternateButtonPanel() {
		return null;
	}
	
	public SMTableBrowserApplication getControl() {
		if (control == null) {
			// Created once and reused by getView and by the refresh date update in the model
			// listener.
			control = new SMTableBrowserApplicationExp(this, 1, true, false);
		}
		return control;
	}
	
	public Component getView() {
		// Each call sets the preferred size again and, for PROV_S, adds the regroom button at the
		// position from getRegroomConstraints. Swing removes a component from its old parent
		// before adding it, so repeat calls do not duplicate the button.
		SMTableBrowserView view = getControl().getView();
		view.setPreferredSize(new Dimension(600, 500));
		if(ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
			view.getButtonPanel().add(getRegroomButton(), getRegroomConstraints());
			getRegroomButton().setEnabled(false);
		}
		// Add depends only on isReadOnly; edit and delete stay off until a row selection enables
		// them through handleButtonState.
		getAddAction().setEnabled(isReadOnly);
		getEditAction().setEnabled(false);
		getDeleteAction().setEnabled(false);
		return view;
	}
	
	/**
	 * The action fields are created before the constructor body runs, so the constructor's call to
	 * getView can use them.
	 */
	private Action addAction = new AbstractAction() {
		private static final long serialVersionUID = 1L;
		public void actionPerformed(ActionEvent e) {
			handleAddServiceButton();
		}
	};
	
	private Action editAction = new AbstractAction() {
		private static final long serialVersionUID = 1L;
		public void actionPerformed(ActionEvent e) {
			handleEditService();
		}
	};
	
	private Action deleteAction = new AbstractAction() {
		private static final long serialVersionUID = 1L;
		public void actionPerformed(ActionEvent e) {
			handleDeleteService();
		}
	};

	private Action refreshAction = new AbstractAction() {
		private static final long serialVersionUID = 1L;
		public void actionPerformed(ActionEvent e) {
			handleRefresh();
		}
	};
	
	/**
	 * Reports selections as model row indexes. Exactly one row loads that SNC into the details
	 * panel; zero or several rows reset it to defaults. The button state is recomputed in both
	 * cases.
	 */
	private TableRowListener tableRowListener = new TableRowListener() {
		@Override
		public void rowsVisible(int rowCount) {

		}

		@Override
		public void rowsSelected(List<Integer> modelRowIndexes) {
			if (modelRowIndexes.size() == 1) {
				serviceDetailsPanel.setData(getSelectedSNC());
			} else {
				serviceDetailsPanel.setDefaultValues();
			}
			handleButtonState();
		}
	};
	
    /**
     * A change rebuilds the table and updates any open add or edit dialog. A refresh rebuilds the
     * table and stamps the control with the model's refresh time. Both callbacks turn the activity
     * indicator on, then off again.
     */
    private ModelListenerI<SNCDataChangeInfoI, SNCModel> sncModelListener = new ModelListenerI<SNCDataChangeInfoI, SNCModel>() {			
		@Override
        public void modelChanged(SNCModel aModel, SNCDataChangeInfoI obj) {
           	Context.showActivity(application, true);
           	setDataForView();
           	refreshAddEditServiceDialog();
        	Context.showActivity(application, false);
        }
		@Override
		public void modelDisposed(SNCModel aModel, Object obj) {}

		@Override
		public void modelRefreshed(SNCModel aModel, Object obj) {
           	Context.showActivity(application, true);
        	setDataForView();
        	getControl().setRefreshDate(sncModel.getRefreshTime());
        	Context.showActivity(application, false);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void modelError(SNCModel aModel, Object obj) {
			Object detailedMsg;
			if (obj instanceof ArrayList) {
				ArrayList<Object> list = (ArrayList<Object>) obj;
				ControlPlaneHelper.showErrorDialog("Error",
						((OperationError) list.get(0)).userErrorText,
						application, true);
			  }else if (obj instanceof OperationError) {
				  ControlPlaneHelper.showErrorDialog(application,"Error", ((OperationError) obj).userErrorText);				
			  }else if (obj != null) {
				  SNCDataChangeInfoI myInfo = (SNCDataChangeInfoI) obj;
				  if (myInfo.getDetailedMsg() != null) {
					  detailedMsg = myInfo.getDetailedMsg();
					  if(detailedMsg instanceof OperationErrorHash) {
						  detailedMsg = ControlPlaneHelper.getErrorMessage((OperationErrorHash)detailedMsg);
					  }
				  } else {
					  detailedMsg = "Operation Failed";
				  }
				  if (myInfo.getOperation() != null) {
					  ControlPlaneHelper.showErrorDialog(application,"Error", detailedMsg.toString());
				  }
			}
			setAddEditDialogUnBusy();
		  	Context.showActivity(application, false);
		  }
	};
	
	@SuppressWarnings("rawtypes")
	private ModelListenerI linkMetricsModelListener = new ModelListenerI() {

		@Override
        public void modelChanged(Object aModel, Object obj) {
	           
	    	if(addServiceDialog != null) {
				if(addServiceDialog.isWavelengthSelectorDisplayed()) {
					ControlPlaneHelper.runSwingTask(new Runnable() {
						@Override
						public void run() {
							addServiceDialog.refreshWavelengthSelector();
						}
					});
				}else {
					ControlPlaneHelper.runSwingTask(new Runnable() {
						@Override
						public void run() {
							addServiceDialog.refreshWavelengthGrid();
						}
					});
					
				}
			}
			if(editServiceDialog != null) {
				if(editServiceDialog.isWavelengthSelectorDisplayed()){
					ControlPlaneHelper.runSwingTask(new Runnable() {
						@Override
						public void run() {
							editServiceDialog.refreshWavelengthSelector();
						}
					});
				}else if(editServiceDialog.isWavelengthSelectionModified()){
					ControlPlaneHelper.runSwingTask(new Runnable() {
						@Override
						public void run() {
							editServiceDialog.refreshWavelengthGrid();
						}
					});

				}
			}
			
		}

		@Override
		public void modelDisposed(Object aModel, Object obj) {}

		@Override
		public void modelRefreshed(Object aModel, Object obj) {}

		@Override
		public void modelError(Object aModel, Object obj) {}
	};
	
	/**
	 * launch the SNC routes dialog for the selected SNC
	 */
	void launchSNCRoutesDialog() {
			// Does nothing when no row is selected; otherwise it uses the first selected row and
			// keeps the controller returned by getInstance in routesController.
			SNCData sncData = getSelectedSNC();
			if(sncData != null) {
				routesController = SNCRoutesController.getInstance(sncModel,cpTypeInfo,"SNC",
						sncData.getAid(),sncData.getSNCName(),sncData.getLabel(),sncData.getMESHRST(),true);
				routesController.setFrame("SNC Routes").setVisible(true);
			}
	}

	/**
	 * launch SNC Status diag display dialog based on the selection
	 * of current SNC data
	 */
	void launchSNCStatusDiagnosticDialog() {
		// Passes the permission freshly taken from isReadOnlyPermission, not the isReadOnly value
		// cached at construction.
		SNCData sncData = getSelectedSNC();
		if(sncData != null) {
			stateDiagController = SNCStateDiagController.getInstance(sncModel, product, 
					"SNC",sncData.getAid(),sncData.getSNCName(),sncData.getLabel(),cpTypeInfo,
					subNetworkController.isReadOnlyPermission(),true);
			stateDiagController.setTitle("SNC Status Diagnostics");
			stateDiagController.launchSNCStatusDiagDialog();
       	}
	}
	
	/**
	 * launch SNC end-to-end diagnostics for the selected SNC
	 */
	void launchSNCEndToEndDiagnosticDialog() throws IOException {
			// Only obtains the controller from getInstance and keeps it; the SNC model is passed
			// in two argument positions.
			SNCData sncData = getSelectedSNC();
			if(sncData != null) {
				endToEndDiagContr= SNCEndToEndDiagController.getInstance(sncModel, product, sncData,
						getCPTypeInfo(),application, sncModel);
		
		}
	}

	public void setTableData(){
		// Reloads every row from the model for the current cpTypeInfo; tableModel must already
		// exist.
		tableModel.populateTable(sncModel.getData(cpTypeInfo),cpTypeInfo);
	}

	private SNCData getSelectedSNC() {
		// Uses the first selected model row, so the right SNC is found under sorting or filtering.
		// Returns null when nothing is selected.
		List<Integer> selectedModelIndexes = getTable().getSelectedModelRows();
		return selectedModelIndexes != null && !selectedModelIndexes.isEmpty() ? tableModel.getData().get(selectedModelIndexes.get(0)) : null;
	}
	
	private List<SNCData> getSelectedSNCList(){
		// Returns the SNCs in the order of the selected model rows, or an empty list when none are
		// selected.
		List<Integer> selectedModelIndexes = getTable().getSelectedModelRows();
		List<SNCData> selectedSNCs = new ArrayList<SNCData>();
		for(Integer modelIndex : selectedModelIndexes){
			selectedSNCs.add(tableModel.getData().get(modelIndex));
		}
		return selectedSNCs;
	}
	
	void launchWavelengthDisplayDialog(String text){
		// Shows link metrics from the local node to the selected SNC's remote node. The dialog
		// opens in DISPLAY mode with its select panel hidden. The selected SNC is used without a
		// null check.
		SNCData data = getSelectedSNC();
		LinksMetricsData linkMetricsData = getLinkMetricsData(getOSRPLocalNode(), data.getRMTNODE());
		WavelengthDialog dialog = new WavelengthDialog((JFrame)Context.getFrame(), "DISPLAY", text, linkMetricsData);
		dialog.setTitle("Wavelength");
		WidgetUtilities.center(Context.getFrame(), dialog);	
		dialog.hideSelectPanel();
		dialog.setVisible(true);
	}

	public Viking getProduct() {
		return product;
	}
	
	/**
	 * Sends the add command but leaves the dialog open for further input; the listener callbacks
	 * turn the activity indicator off.
	 */
	public void handleAddDialogApplyButton() {
		SNCData sncToCreate = addServiceDialog.getCreatedSNCData();
		sncModel.addSNCCommand(sncToCreate, shelfId, addServiceDialog.getSelectedSNCId().toString(), cpTypeInfo);
		Context.showActivity(application, true);
	}

	public void handleEditDialogApplyButton() {
		// After the confirmation and the edit, the dialog is marked not busy whatever the outcome.
		List<SNCData> editSNCDataList = editServiceDialog.getEditedSNCData();
		if(isPrimaryStateChangeOk(editSNCDataList) && editSNCDataList != null){
			executeEdit(editSNCDataList);
		}
		editServiceDialog.setBusy(false);		
	}

	public void handleEditDialogOkButton() {
		// Same as apply, but leaves the busy state alone.
		List<SNCData> editSNCDataList = editServiceDialog.getEditedSNCData();
		if(isPrimaryStateChangeOk(editSNCDataList) && editSNCDataList != null){
			executeEdit(editSNCDataList);
		}
	}
	
	/**
	 * Refresh AddEditServiceDialog after apply is clicked and data changes are pushed from server
	 * 
	 */
	private void refreshAddEditServiceDialog() {
		// The add dialog counts as open when it is visible or its host frame is active, since its
		// content is shown in that frame. After an apply, the dialog is reloaded and freed;
		// otherwise only its id combo model is updated. The edit dialog is reloaded from the
		// current selection only after an apply.
		if(addServiceDialog != null && (addServiceDialog.isVisible() || addServiceDialog.getAddServiceDialogFrame().isActive())){
			Runnable runnable = null;
			if(addServiceDialog.isApplyClicked()){
				runnable = new Runnable() {
					@Override
					public void run() {
						addServiceDialog.refreshDialogAfterApply();
						addServiceDialog.setBusy(false);
					}
				};
			}else{
				runnable = new Runnable() {
					@Override
					public void run() {
						addServiceDialog.updateIdComboModel();
					}
				};
			}
			ControlPlaneHelper.runSwingTask(runnable);
		}
		if(editServiceDialog != null && (editServiceDialog.isVisible())){
			Runnable runnable = null;
			if(editServiceDialog.isApplyClicked()){
				runnable = new Runnable() {
					@Override
					public void run() {
						editServiceDialog.setSNCData(getSelectedSNCList());
						editServiceDialog.setBusy(false);
					}
				};
			}
			ControlPlaneHelper.runSwingTask(runnable);
		}		
	}
	
	/**
	 * Provide user inputs for next action after changes are reverted by server
	 * 
	 */
	private void setAddEditDialogUnBusy(){
		// Called on model errors. Here the add dialog is detected by its frame being visible
		// rather than active. Each dialog is marked not busy only when its apply was clicked.
		if(addServiceDialog != null && (addServiceDialog.isVisible() || addServiceDialog.getAddServiceDialogFrame().isVisible())){
			Runnable runnable = null;
			if(addServiceDialog.isApplyClicked()){
				runnable = new Runnable() {
					@Override
					public void run() {
						addServiceDialog.setBusy(false);
					}
				};
			}
			ControlPlaneHelper.runSwingTask(runnable);
		}
		if(editServiceDialog != null && (editServiceDialog.isVisible())){
			Runnable runnable = null;
			if(editServiceDialog.isApplyClicked()){
				runnable = new Runnable() {
					@Override
					public void run() {
						editServiceDialog.setBusy(false);
					}
				};
			}
			ControlPlaneHelper.runSwingTask(runnable);
		}		
	}

	CPTypeInfo getCPTypeInfo() {
		return cpTypeInfo;
	}
	
	Application getApplication() {
		return application;
	}
	
	/**
	 * Returns the model's valid SNC ids for the current control plane type.
	 */
	List<Integer> getAvailableSNCIds(){
		return sncModel.getValidIdData(cpTypeInfo);
	}
	
	String getOSRPLocalNode(){
		return sncModel.populateOSRPLocalNodes(cpTypeInfo); 
	}
	
	List<String> getOSRPRemoteNodes(){
		// Removes the first occurrence of the local node from the returned list; for example [A,
		// B, C] with local node B becomes [A, C].
		List<String> allNodes = sncModel.populateOSRPNodes(cpTypeInfo);
		if(allNodes != null && !allNodes.isEmpty()){
			allNodes.remove(getOSRPLocalNode());
		}
		return allNodes;
	}
	
	LinksData getLinkData(String sourceNode, String destinationNode){
		// Looks for a local link between the two nodes. If there is none, it falls back to the
		// first link in the model, and returns null only when the model has no links.
		LinksData linksData = linksModel.getLinksDataForOrigAndNeighbour(sourceNode, destinationNode, LinksContants.LINK.LOCAL, cpTypeInfo);
		if(linksData == null){
			List<LinksData> links = linksModel.getLinksData(cpTypeInfo);
			if(links != null && !links.isEmpty()){
				linksData = links.get(0);
			}
		}
		return linksData;
	}
	
	LinksMetricsData getLinkMetricsData(String sourceNode, String destinationNode){
		LinksMetricsData result = null;
		LinksData linksData = getLinkData(sourceNode, destinationNode);
		if(linksData != null){
			// Metrics are looked up by the found link's aid; the result is null when no link was
			// found.
			result = linkMetricsModel.getLinkMetricsForSelectedLink(linksData.getAid(), cpTypeInfo);
	    }
		return result;
	}

	@Override
	public void processRetriveButtonAction() {
		
		// Reads the control plane type and shelf again, applies a filter built from the current
		// combo values, then reloads the table without the saved-selection handling of
		// setDataForView.
		cpTypeInfo = subNetworkController.getCpTypeInfo();
		shelfId = application.getSncTabbedView()
				.getShelfSelectorPanel().getShelfSelector()
				.getSelectedShelf().getShelfNumber();
		getTable().setFilter(getTableFilterPredicate());
		Context.showActivity(application, true);
		setTableData();
		Context.showActivity(application, false);
		
	}

	@Override
	public void stop() {
	
		// The listener is kept while an add dialog is open so the dialog keeps getting updates;
		// start adds it again.
		if(addServiceDialog==null){
			sncModel.removeModelListener(sncModelListener);
		}
	}
	
	@Override
	public void populateFilter() {
		// Runs later on the event thread. Both combos keep their current indexes only when both
		// have a selection; otherwise both are reset to index 0, which is "ALL".
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (application.getSncTabbedView().getPrimaryStateCombo().getSelectedIndex() != -1
						&& application.getSncTabbedView()
								.getEndPointTypeCombo().getSelectedIndex() != -1) {

					populateEndPointTypeFilter(application.getSncTabbedView()
							.getEndPointTypeCombo().getSelectedIndex());
					populatePrimaryStateFilter(application.getSncTabbedView()
							.getPrimaryStateCombo().getSelectedIndex());
				} else {
					populateEndPointTypeFilter(0);
					populatePrimaryStateFilter(0);
				}
			}
		});
	}
	
	/**
	 * The Shelf condition is always included, with an empty value when no shelf is selected. The
	 * End Point Type and Primary State conditions are added only when their combo is not "ALL",
	 * and each new predicate wraps the previous one with AND. For example, shelf 2, type ALL and
	 * state IS give Primary State=IS AND Shelf=2.
	 */
	private TableFilterPredicate getTableFilterPredicate(){
		String selShelf = "";
		String endPointType = "";
		String pst = "";
		TableFilterPredicate predicate = null;
		
		
		if(application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf() != null) {
			selShelf = String.valueOf(application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber());
		}
		if(application.getSncTabbedView().getEndPointTypeCombo().getSelectedItem()!=null){
			endPointType = application.getSncTabbedView().getEndPointTypeCombo().getSelectedItem().toString();
		}
		if(application.getSncTabbedView().getPrimaryStateCombo().getSelectedItem()!=null){
			pst = application.getSncTabbedView().getPrimaryStateCombo().getSelectedItem().toString();
		}
		
		predicate = new TableFilterPredicate("Shelf",TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,null);
		if(!"ALL".equalsIgnoreCase(endPointType))
			predicate = new TableFilterPredicate("End Point Type",TableFilterPredicate.Operator.EQUALS,endPointType,TableFilterPredicate.Conjunction.AND,predicate);
		if(!"ALL".equalsIgnoreCase(pst))
			predicate = new TableFilterPredicate("Primary State",TableFilterPredicate.Operator.EQUALS,pst,TableFilterPredicate.Conjunction.AND,predicate);
		return predicate;
	}


	@Override
	public void updateView() {
		// Reads the type and shelf again before rebuilding; the shelf selector must have a
		// selection.
		cpTypeInfo = subNetworkController.getCpTypeInfo();
		shelfId = application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber();
		setDataForView();   
	}

	/**
	 * set the table data and filter
	 */
	private void setDataForView() {
		// The selection is saved together with the old rows before the table is cleared and
		// reloaded. getSelectedRowsAfterUpdation then maps it onto the new rows. In launches with
		// a context SNC, selectContextSNC may replace that selection.
		populateFilter();
		List<Integer> selectedRows = getTable().getSelectedModelRows();
		List<SNCData> oldData = tableModel.getData();
		getTable().clearSelection();
		setTableData();
		//selecting the rows same as retained row per table
		List<SNCData> newData = tableModel.getData();
		getTable().setSelectedModelRows(ControlPlaneHelper.getSelectedRowsAfterUpdation(selectedRows, oldData, newData));
		if (SiteManager.oneControlLaunch == true) {
			selectContextSNC();
		}
	}

	private void populateEndPointTypeFilter(int selectedIndex) {
		// Clears the selection and items, then adds "ALL" followed by the distinct values from a
		// HashSet. The old index is restored only if it is still in range. Because adding the
		// first item to an empty combo selects it, an index of 3 with only 2 items leaves "ALL"
		// selected.
		application.getSncTabbedView().getEndPointTypeCombo().setSelectedIndex(-1);
		application.getSncTabbedView().getEndPointTypeCombo().removeAllItems();
		application.getSncTabbedView().getEndPointTypeCombo().addItem("ALL");
		Set<String> endPointTypeValues = new HashSet<String>();
		endPointTypeValues.addAll(sncModel.getEndPointTypeValues(cpTypeInfo));
		if (endPointTypeValues != null && !endPointTypeValues.isEmpty()) {

			for (String name : endPointTypeValues) {
				application.getSncTabbedView().getEndPointTypeCombo().addItem(name);

			}
		}
		if (selectedIndex < application.getSncTabbedView().getEndPointTypeCombo()
				.getItemCount()) {
			application.getSncTabbedView().getEndPointTypeCombo().setSelectedIndex(
					selectedIndex);
		}

	}

	private void populatePrimaryStateFilter(int selectedIndex) {
		// Rebuilds the primary state combo in the same way as the end-point type combo, including
		// the range check on the old index.
		application.getSncTabbedView().getPrimaryStateCombo().setSelectedIndex(-1);
		application.getSncTabbedView().getPrimaryStateCombo().removeAllItems();
		application.getSncTabbedView().getPrimaryStateCombo().addItem("ALL");
		Set<String> primaryStateValues = new HashSet<String>();
		primaryStateValues.addAll(sncModel.getPstValues(cpTypeInfo));
		if (primaryStateValues != null && !primaryStateValues.isEmpty()) {
			for (String name : primaryStateValues) {
				application.getSncTabbedView().getPrimaryStateCombo().addItem(
						name);

			}
		}
		if (selectedIndex < application.getSncTabbedView().getPrimaryStateCombo()
				.getItemCount()) {
			application.getSncTabbedView().getPrimaryStateCombo().setSelectedIndex(
					selectedIndex);
		}
	}

	@Override
	public void start() {
		// Adds the listener that stop may have removed, then rebuilds the view for the current
		// shelf and type.
		sncModel.addModelListener(sncModelListener);
		updateView();
	}

	@Override
	public void disconnect() {
		// Disposes any open add dialog before removing the listener.
		if(addServiceDialog != null){ 
			addServiceDialog.dispose();
			addServiceDialog = null;
		}

		sncModel.removeModelListener(sncModelListener);

	}

	EquipmentModel getEquipmentModel() {
		return (EquipmentModel) sncModel.getEquipmentModel();
	}

	public boolean enableExclusiveCheckBox() {
		return false;
	}
	
	public RoutesModel getRoutesModel() {
		return routesModel;
	}

	SNCModel  getSNCModel() {
		return sncModel;
	}
	

	/**
	 * Select a row in the snc table,if launched as one control application The
	 * row that has a snc name corresponding to the snc name that was selected
	 * before launching application is selected
	 */
	@Override
	public void selectContextSNC() {
		// Acts only when the context aid starts with "SNC". It selects the model row of the first
		// SNC whose aid matches exactly and scrolls to it, using row or column 0 when none is
		// selected. It then clears the static aid so the selection happens once. If nothing
		// matches, the aid is kept for a later call.
		if (SiteManager.oneControlContextAid != null
				&& SiteManager.oneControlContextAid.startsWith("SNC")) {
			String contextAID = SiteManager.oneControlContextAid;
			List<SNCData> sncList = ((SNCTableModel) this.getTableModel())
					.getData();
			List<SNCData> clonedSNCList = new ArrayList<SNCData>(sncList.size());
			for (SNCData snc : sncList) {
				clonedSNCList.add(snc);
			}
			Iterator<SNCData> iter = clonedSNCList.iterator();
			int count = 0;
			// count follows the loop position, which equals the model row index because the copy
			// keeps the table model's order.
			while (iter.hasNext()) {
				SNCData nextSNC = iter.next();
				if (contextAID.equals(nextSNC.getAid())) {
					List<Integer> selectList = new ArrayList<Integer>();
					selectList.add(Integer.valueOf(count));
					getTable().setSelectedModelRows(selectList);
					try {
                        int aRow = getTable().getTable().getSelectedRow();
                        if (aRow == -1) {
                            aRow = 0;
                        }
                        int aCol = getTable().getTable().getSelectedColumn();
                        if (aCol == -1) {
                            aCol = 0;
                        }
						getTable().getTable().scrollRectToVisible(
								getTable().getTable().getCellRect(
										aRow, aCol, true));
					} catch (RuntimeException e) {
						// scrolling to the selected row is best effort
					}
					SiteManager.oneControlContextAid = null;
					return;
				}
				count++;
			}
		}
	}
	
	/**
	 * Places the capacity change mode column right after the secondary state column. For example,
	 * with secondary state at 5 and capacity at 12, capacity moves to 6. Both headers must match
	 * exactly or getColumnIndex throws.
	 */
	private void setRestorationModeColumnPosition() {
		int targetCol = getTable().getTable().getColumnModel().getColumnIndex("<html>Secondary<br> State</html>");
		int col = getTable().getTable().getColumnModel().getColumnIndex("<html>Capacity Change<br>Mode</html>");
	    getTable().getTable().moveColumn(col, targetCol + 1);	
	}
	
	public JFrame setDialogInFrame(JDialog dialog, String title) {
		// Moves the dialog's content pane into a new frame, sizes it, sets a minimum size equal to
		// its preferred size and centers it on the screen. A window icon is set only if the
		// resource bundle has one. The caller makes the frame visible.
		frame = new JFrame();
		ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.tnui.TnuiResources", ServiceProvisioningController.class.getClassLoader());
		frame.setContentPane(dialog.getContentPane());
		frame.pack();
		frame.setMinimumSize(frame.getPreferredSize());
		frame.setLocationRelativeTo(null);
		frame.setFocusable(true);
		ImageIcon icon = bundle.getIcon("MainWindow.window icon");
		if (icon != null)
			frame.setIconImage(icon.getImage());
		frame.setTitle(title);
	    return frame;
	}
	
	public AddServiceDialog getdialog() {
		return addServiceDialog;
	}
	
	public JButton getRegroomButton() {
		// Created once and shared by the constructor, getView and handleButtonState.
		if(regroomButton == null) {
			regroomButton = new JButton("Regroom");
		}
		return regroomButton;
	}
	
	public GridBagConstraints getRegroomConstraints() {
		// Places the button in grid column 3 of the first row, without stretching, anchored west,
		// with a 4-pixel right inset.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 3;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.insets = new Insets(0,0,0,4);
		return constraints;
	}
}
