/*
 * Presents the alarm profile screen as a Swing panel that embeds a JavaFX scene, and connects the
 * host's lifecycle, close and save-as hooks to an AlarmProfileFxController. The constructor builds
 * the controller first and then the panel. The scene and its AlarmProfileMainViewControl are
 * created inside a task passed to PerformanceUtil.runFXTask, so that view control can still be
 * null just after construction. start marks the controller busy while the model is unpopulated and
 * syncs the view to any SELECTED_AID product property. saveAlarmProfile collects whichever tables
 * the controller currently holds, and disconnect tears down the controller and view inside another
 * FX task.
 */
package com.sellara.optical.viking.alarms.alarmprofile;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmsProfileUtil;
import com.sellara.optical.viking.alarms.alarmprofile.controller.AlarmProfileFxController;
import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProfileModel;
import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProvisionalUnitData;
import com.sellara.optical.viking.alarms.alarmprofile.view.control.AlarmProfileMainViewControl;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.ActiveProfilesTableRowEntry;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.AlarmProfilesMainTableEntry;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.ProfileContentTableRowEntry;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.SaveableApplication;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.io.IOException;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.control.TableView;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class AlarmProfileApplication implements Application, ClosableApp, SaveableApplication{

	private Viking product;
	private VikingSecurity security;
	private AlarmProfileModel modelAlrmProfile;
	private AlarmProfileFxController controllerAlarmProfile;
	/**
	 * Assigned only inside the FX task started by initializeView and reset to null by disconnect;
	 * showActiveProfilesforSLVContext relies on it being built.
	 */
	protected AlarmProfileMainViewControl controlAlarmProfileMainView;
	private JPanel alarmViewJPanel;
	private JFXPanel fxPanel;

	public AlarmProfileApplication(
			Viking product, VikingSecurity security, AlarmProfileModel alarmProfileModel) {
		this.product = product;
		this.security = security;
		modelAlrmProfile = alarmProfileModel;

		// The controller must exist before initializeView runs, because the view control is
		// initialized with it. setHelpId comes last because it reads the panel that getView
		// returns.
		initializeApplication();
	}
	
	private void initializeApplication() {
		
		controllerAlarmProfile = new AlarmProfileFxController(product,security,modelAlrmProfile,this);
		initializeView();
		setHelpId();
		
	}
	
	private void initializeView() {
		
		alarmViewJPanel = new JPanel();
		alarmViewJPanel.setLayout(new BorderLayout());
		fxPanel = new JFXPanel();
		// Keeps the JavaFX runtime alive when its last window closes, so the embedded panel and
		// later FX tasks in the same process keep working.
		Platform.setImplicitExit(false);
		alarmViewJPanel.add(fxPanel,BorderLayout.CENTER);
		PerformanceUtil.runFXTask(new Runnable() {
			
			@Override
			public void run() {
				try {
					controlAlarmProfileMainView = new AlarmProfileMainViewControl();
					controlAlarmProfileMainView.initialize(controllerAlarmProfile);
					Scene scene = new Scene(controlAlarmProfileMainView);
					fxPanel.setScene(scene);
				
				} catch (IOException e) {
		    		Context.logError(e);
					
				}catch(Exception ex){
		    		Context.logError(ex);
				}
				
			}
		});
	}

	/**
	 * Maps the unit's alarm class to a display string and then to a mapped class code. If the
	 * model's shelf differs from the shelf combo, only the shelf combo is changed. Otherwise the
	 * class combo is set only when the mapped code equals the model's selected class and the view
	 * offers it. If the view does not offer it, a warning is shown. Any other case changes
	 * nothing.
	 */
	private void showActiveProfilesforSLVContext(final String aid) {

		AlarmProvisionalUnitData alarmUnitData = modelAlrmProfile
				.getAlarmUnitData(aid);

		// An aid with no unit data in the model leaves the view untouched.
		if (alarmUnitData == null) {
			return;
		}

		String facilityType = alarmUnitData.getAlarmClass();
		String facilityTypeCode = PerformanceUtil.getFacilityTypeDisplayString(
				product, facilityType);
		final String slotTypeCode = AlarmsProfileUtil
				.getMappedAlarmClass(facilityTypeCode);
		if (!modelAlrmProfile.getSelectedSelf().equals(
				controlAlarmProfileMainView.getSelectedShelfCombo())) {
			controlAlarmProfileMainView.setSelectShelfCombo(modelAlrmProfile.getSelectedSelf());

		} else if (slotTypeCode.equals(modelAlrmProfile
				.getSelectedAlarmClass())) {
			if (controlAlarmProfileMainView.getModelAlarmProfileMainView()
					.getAlarmClass().contains(slotTypeCode)) {
				controlAlarmProfileMainView.setSelectAlarmClassCombo(slotTypeCode);
			} else {
	    		PerformanceUtil.showWarningDialog(
	    				"Warning",
	    				PerformanceUtil.getValueFromResource("performance.status.message.warning"),
	    				PerformanceUtil.getValueFromResource("performance.warning.dialog.message.facility.type.not.supported.for.pmprofile"));
			}
		}

	}

	private void setHelpId() {
		// Registers the alarm profiles help topic against the panel returned by getView.
		HelpSystem.setHelpIDForAll(getView(), product.getHelpReference(), "sm.ome.r1210.alarmprofiles.window");

	}

	
	@Override
	public String getTitle() {
		return null;
	}

	public void saveAs() {
		saveAlarmProfile();

	}

	/**
	 * The three optional views are checked in a fixed order, and each adds its list and its table
	 * together, so datalist and tables stay index-aligned. Example: with no content view, tables
	 * holds the profiles and active-profiles tables and datalist holds their two lists in the same
	 * order. Nothing is collected when there is no active window, and any exception is only
	 * logged.
	 */
	public void saveAlarmProfile() {
		try {
			final ArrayList<javafx.scene.control.TableView<?>> tables = new ArrayList<javafx.scene.control.TableView<?>>();
			Window activeWindow = WidgetUtilities.getActiveWindow();
			final ArrayList<ObservableList<?>> datalist = new ArrayList<ObservableList<?>>();
			if (activeWindow != null) {
					ObservableList<AlarmProfilesMainTableEntry> profiledata = null;
					if (controllerAlarmProfile.getControlAlarmMainView() != null) {
						profiledata = controllerAlarmProfile
								.getControlAlarmMainView()
								.getModelAlarmProfileMainView()
								.getProfilesTableList();
						datalist.add(profiledata);
						tables.add(controllerAlarmProfile
								.getControlAlarmMainView()
								.getTableViewProfiles());
					}
					ObservableList<ProfileContentTableRowEntry> contentdata = null;
					if (controllerAlarmProfile.getControlAlarmContentView() != null) {
						contentdata = controllerAlarmProfile
								.getControlAlarmContentView()
								.getModelAlarmProfileContentView()
								.getProfileContentTableData();
						datalist.add(contentdata);
						tables.add(controllerAlarmProfile
								.getControlAlarmContentView()
								.getTableViewProfileContent());
					}
					ObservableList<ActiveProfilesTableRowEntry> activedata = null;
					if (controllerAlarmProfile.getControlActiveProfileTabView() != null) {
						activedata = controllerAlarmProfile
								.getControlActiveProfileTabView()
								.getModelActiveProfilesTabView()
								.getActiveProfilesData();
						datalist.add(activedata);
						tables.add(controllerAlarmProfile
								.getControlActiveProfileTabView()
								.getTableViewActiveProfiles());
					}
					// The instance is not kept, so all of its work happens through this
					// constructor call, using the host's source frame cast to JFrame.
					new AlarmsOutputData(
							tables,
							datalist,
							(JFrame) Context.getDesktopServicesI()
									.getSourceFrame());
			}
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	public String saveAsError() {
		return null;
	}

	public boolean supportSaveAs() {
		return true;
	}

	// ClosableApp interface method
	@Override
	public void closeApp() {
		// Closing only clears the tab-focus flag, the same as stop.
		controllerAlarmProfile.setAlarmProfileTabFocused(false);		
	}

	@Override
	public Component getView() {
		return alarmViewJPanel;
	}

	// Application Interface Methods
	@Override
	public void start() {
		// An already populated model skips the busy state.
		if (!modelAlrmProfile.isPopulated()) {
			controllerAlarmProfile.setBusy(true);
		}
		// The aid comes from the product's SELECTED_AID property. A null value skips the context
		// sync, while the tab is still marked focused.
		final String aid = (String) product.getProductProperty("SELECTED_AID");
		if (aid != null) {
			PerformanceUtil.runFXTask(new Runnable() {
				
				@Override
				public void run() {
					showActiveProfilesforSLVContext(aid);
				}
			});		}
		controllerAlarmProfile.setAlarmProfileTabFocused(true);
		
	}

	@Override
	public void stop() {
		controllerAlarmProfile.setAlarmProfileTabFocused(false);		
	}

	@Override
	public void disconnect() {
		
		// The controller is disconnected and unplugged from its model before the main view is
		// released. Afterwards both the view control and fxPanel are null, and a failure in any
		// step is logged without reaching the caller.
		PerformanceUtil.runFXTask(new Runnable() {
			
			@Override
			public void run() {
				try{
			        controllerAlarmProfile.disconnect();
			        controllerAlarmProfile.unplugModel();
			        
			        
			        if(controlAlarmProfileMainView!=null){
				        controlAlarmProfileMainView.disconnect();
			        }
			        controlAlarmProfileMainView = null;
			        fxPanel = null;
				}catch(final Exception e){
					Context.logError(e);
				}				
			}
		});
	}	


}
