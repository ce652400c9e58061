/*
 * Connects the alarm profile model with the JavaFX view controls of the main, content and active
 * profiles tabs and with the set-as-active and edit dialogs. Choosing a shelf offers its alarm
 * classes and choosing an alarm class starts retrieval of its profiles; both update the model's
 * selection and the facility types offered. User actions start model operations with this object
 * as listener, showing busy first, and the callbacks clear busy and then fill a table from the
 * model's data or, after a change, start a retrieval that refreshes it. The view controls are
 * attached after construction, and disconnect and unplugModel detach and drop every reference.
 */
package com.sellara.optical.viking.alarms.alarmprofile.controller;

import com.sellara.optical.viking.alarms.alarmprofile.AlarmProfileApplication;
import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmsProfileUtil;
import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProfileModel;
import com.sellara.optical.viking.alarms.alarmprofile.model.commands.edit.EditAlarmPointValueOperation;
import com.sellara.optical.viking.alarms.alarmprofile.model.commands.edit.SetAsActiveAlarmProfileOperation;
import com.sellara.optical.viking.alarms.alarmprofile.model.commands.retrieve.RetrieveAlarmProfileContentOperation;
import com.sellara.optical.viking.alarms.alarmprofile.model.commands.retrieve.RetrieveAlarmProfileOperation;
import com.sellara.optical.viking.alarms.alarmprofile.model.commands.retrieve.RetrieveFacilityActiveAlarmProfiles;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.AlarmActiveProfileFacilityData;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.AlarmProfileContentData;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.DefaultAlarmProfilesData;
import com.sellara.optical.viking.alarms.alarmprofile.view.control.AlarmActiveProfileViewControl;
import com.sellara.optical.viking.alarms.alarmprofile.view.control.AlarmProfileContentViewControl;
import com.sellara.optical.viking.alarms.alarmprofile.view.control.AlarmProfileMainViewControl;
import com.sellara.optical.viking.alarms.alarmprofile.view.control.dialogs.AlarmProfileSetAsActiveDialogControl;
import com.sellara.optical.viking.alarms.alarmprofile.view.control.dialogs.EditAlarmPointDialogControl;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.ActiveProfilesTableRowEntry;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.AlarmProfilesMainTableEntry;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.ProfileContentTableRowEntry;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Drives the alarm profile application: the shelf and alarm class chosen in the main view select
 * the profiles retrieved; the content and active profile tabs retrieve the alarm points of the
 * selected profile and the profiles active on facilities; the dialogs edit them on the NE.
 */
public class AlarmProfileFxController implements CommandListenerI, AlarmProfileConstantI {

    private Viking product;
    private VikingSecurity security;
    private AlarmProfileModel modelAlarmProfile;
    private AlarmProfileApplication application;
    private AlarmProfileMainViewControl controlAlarmMainView;
    private AlarmProfileContentViewControl controlAlarmContentView;
    private AlarmActiveProfileViewControl controlActiveProfileTabView;
    /**
     * Gates status messages only; the busy state is shown whether or not the tab has focus.
     */
    private boolean alarmProfileTabFocused;

    /**
     * Any change or refresh of the model recomputes the facility types offered; disposal and
     * errors are ignored here.
     */
    private final ModelListenerI modelListener = new ModelListenerI() {
        public void modelChanged(Object model, Object event) {
            refreshFacilityTypes();
        }

        public void modelRefreshed(Object model, Object data) {
            refreshFacilityTypes();
        }

        public void modelDisposed(Object model, Object event) {
        }

        public void modelError(Object model, Object error) {
        }
    };

    /**
     * The listener added here is removed by disconnect; model must not be null.
     */
    public AlarmProfileFxController(Viking product, VikingSecurity security, AlarmProfileModel model,
            AlarmProfileApplication application) {
        this.product = product;
        this.security = security;
        this.modelAlarmProfile = model;
        this.application = application;
        model.addModelListener(modelListener);
    }

    public AlarmProfileModel getModelAlarmProfile() {
        return modelAlarmProfile;
    }

    public VikingSecurity getSecurity() {
        return security;
    }

    public JFrame getParentWindow() {
        return (JFrame) Context.getDesktopServicesI().getSourceFrame();
    }

    public AlarmProfileMainViewControl getControlAlarmMainView() {
        return controlAlarmMainView;
    }

    public AlarmProfileContentViewControl getControlAlarmContentView() {
        return controlAlarmContentView;
    }

    public AlarmActiveProfileViewControl getControlActiveProfileTabView() {
        return controlActiveProfileTabView;
    }

    /**
     * The shelf list of the main view is replaced with the model's shelves as the control is
     * attached.
     */
    public void setMainControl(AlarmProfileMainViewControl control) {
        controlAlarmMainView = control;
        control.getModelAlarmProfileMainView().getShelves().setAll(modelAlarmProfile.getShelves());
    }

    public void setContentControl(AlarmProfileContentViewControl control) {
        controlAlarmContentView = control;
    }

    public void setActiveProfileControl(AlarmActiveProfileViewControl control) {
        controlActiveProfileTabView = control;
    }

    public void setAlarmProfileTabFocused(boolean focused) {
        alarmProfileTabFocused = focused;
    }

    /**
     * Posted to the Swing event thread with invokeLater; application is read when the task runs,
     * so after unplugModel nothing is shown. The busy state each action sets is cleared by
     * operationCompleted, operationFailed or operationCancelled.
     */
    public void setBusy(final boolean busy) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (application != null) {
                    Context.showActivity(application, busy);
                }
            }
        });
    }

    /**
     * Shown only if the alarm profile tab has focus when the task runs on the Swing event thread.
     */
    private void showStatus(final String status) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (application != null && alarmProfileTabFocused) {
                    Context.showStatus(application, status);
                }
            }
        });
    }

    /** Whether the selected shelf can be provisioned: it is connected. */
    public boolean isShelfEditable() {
        MemberShelf shelf = modelAlarmProfile.getSelectedSelf();
        return shelf != null && shelf.isAvailable();
    }

    public String getSelectedAlarmClass() {
        return modelAlarmProfile.getSelectedAlarmClass();
    }

    /**
     * Requires a selected shelf; with none this throws a NullPointerException.
     */
    public int getSelectedShelfId() {
        return modelAlarmProfile.getSelectedSelf().getShelfNumber();
    }

    /** A shelf was chosen: its alarm classes are offered. */
    public void shelfSelected(MemberShelf shelf) {
        // The model's selection is updated first because refreshFacilityTypes reads the shelf and
        // alarm class back from the model.
        modelAlarmProfile.setSelectedSelf(shelf);
        controlAlarmMainView.getModelAlarmProfileMainView().getAlarmClass()
                .setAll(modelAlarmProfile.getAlarmClasses(shelf));
        refreshFacilityTypes();
    }

    /** An alarm class was chosen: its profiles are retrieved. */
    public void alarmClassSelected(String alarmClass) {
        modelAlarmProfile.setSelectedAlarmClass(alarmClass);
        refreshFacilityTypes();
        retrieveAlarmProfiles();
    }

    /**
     * Does nothing until an alarm class is chosen; busy stays shown until the operation reports
     * back to this listener.
     */
    public void retrieveAlarmProfiles() {
        if (getSelectedAlarmClass() != null) {
            setBusy(true);
            modelAlarmProfile.operartionRetrieveAllProfiles(getSelectedAlarmClass(), this);
        }
    }

    /** Retrieves the alarm points of the profile selected in the main view. */
    public void retrieveAlarmProfileContent(AlarmProfileContentViewControl control) {
        // With no profile selected in the main view nothing is started.
        AlarmProfilesMainTableEntry profile = controlAlarmMainView.getSelectedProfile();
        if (profile != null) {
            setBusy(true);
            modelAlarmProfile.operartionRetrieveProfilesContent(getSelectedAlarmClass(),
                    profile.getProfileNameColumnValue(), this);
        }
    }

    /** Retrieves the profiles active on the facilities chosen in the active profiles view. */
    public void retrieveFaciltiesActiveProfiles(AlarmActiveProfileViewControl control) {
        String type = control.getSelectedType();
        // Needs a facility type and a selected shelf; the shelf number and the slot, sub-slot,
        // port and sub-port chosen in the view are turned into a TL1 facility AID for the chosen
        // type and alarm class.
        if (type == null || modelAlarmProfile.getSelectedSelf() == null) {
            return;
        }
        ShelfLevelInput input = new ShelfLevelInput(String.valueOf(getSelectedShelfId()), control.getSelectedSlot(),
                control.getSelectedSubSlot(), control.getSelectedPort(), control.getSelectedSubPort());
        setBusy(true);
        modelAlarmProfile.operationRetrieveFaciltiesActiveProfiles(type,
                AlarmsProfileUtil.createFacilityAidInTL1Format(input, type, getSelectedAlarmClass()),
                getSelectedAlarmClass(), this);
    }

    /** The facility types of the selected shelf and alarm class, offered by the active profiles view. */
    private void refreshFacilityTypes() {
        // Reads the types from the model on the calling thread and hands only the view update to
        // AlarmsProfileUtil.runFXTask; the view is checked again inside because unplugModel may
        // clear it before the task runs, and a null list from the model becomes an empty one.
        final MemberShelf shelf = modelAlarmProfile.getSelectedSelf();
        final String alarmClass = getSelectedAlarmClass();
        if (controlActiveProfileTabView == null || shelf == null || alarmClass == null) {
            return;
        }
        final List<String> types = modelAlarmProfile.getTypes(String.valueOf(shelf.getShelfNumber()), alarmClass);
        AlarmsProfileUtil.runFXTask(new Runnable() {
            public void run() {
                if (controlActiveProfileTabView != null) {
                    controlActiveProfileTabView.setTypes(types == null ? new ArrayList<String>() : types);
                }
            }
        });
    }

    /** The shelf as the model's tree of alarm units keys it: its number. */
    private String selectedShelfKey() {
        return String.valueOf(getSelectedShelfId());
    }

    /**
     * Each level narrows the one before: slots of a type, sub-slots of a slot, ports of a
     * sub-slot, sub-ports of a port, all under the selected shelf and alarm class, so a shelf must
     * be selected.
     */
    public List<String> getSlots(String type) {
        return modelAlarmProfile.getSlots(selectedShelfKey(), getSelectedAlarmClass(), type);
    }

    public List<String> getSubSlots(String type, String slot) {
        return modelAlarmProfile.getSubSlots(selectedShelfKey(), getSelectedAlarmClass(),
                type, slot);
    }

    public List<String> getPorts(String type, String slot, String subSlot) {
        return modelAlarmProfile.getPorts(selectedShelfKey(), getSelectedAlarmClass(), type,
                slot, subSlot);
    }

    public List<String> getSubPorts(String type, String slot, String subSlot, String port) {
        return modelAlarmProfile.getSubPorts(selectedShelfKey(), getSelectedAlarmClass(),
                type, slot, subSlot, port);
    }

    /** Makes the profile selected in the main view the default one of its alarm class. */
    public void setDefaultProfile(AlarmProfileMainViewControl control) {
        // With no profile selected nothing is started; the completion falls to the last branch of
        // operationCompleted, which re-retrieves the profiles, unless the model's operation is one
        // of the types tested before it.
        AlarmProfilesMainTableEntry profile = control.getSelectedProfile();
        if (profile != null) {
            setBusy(true);
            modelAlarmProfile.operationSetDefaultProfile(getSelectedAlarmClass(), profile.getProfileId(),
                    profile.getProfileNameColumnValue(), this);
        }
    }

    /** Offers the profiles of the selected alarm class in the set as active dialog. */
    public void initializeSetAsActiveProfileDialogView(AlarmProfileSetAsActiveDialogControl dialog) {
        // Profile names follow the main table's order and the first is preselected. The multiple
        // shelves box is enabled only when the facility combination is ALL and the model has shelf
        // sync enabled; any other combination disables it.
        List<String> names = new ArrayList<String>();
        for (AlarmProfilesMainTableEntry profile : controlAlarmMainView.getModelAlarmProfileMainView()
                .getProfilesTableList()) {
            names.add(profile.getProfileNameColumnValue());
        }
        dialog.getModelSetAsActiveProfileDialog().getProfiles().setAll(names);
        dialog.getComboProfile().getSelectionModel().selectFirst();
        dialog.getTextType().setText(getSelectedAlarmClass());
        dialog.getCheckboxMultipleShelves().setDisable(
                !ALL.equals(dialog.getSelectedFacilityCombination()) || !modelAlarmProfile.isShelfSyncEnabled());
    }

    /**
     * Activates the profile chosen in the dialog on the facility combination chosen, or on each
     * facility selected in the active profiles view when several are.
     */
    public void setAsActiveProfile(AlarmProfileSetAsActiveDialogControl dialog) {
        String profileName = dialog.getSelectedProfile();
        String combination = dialog.getSelectedFacilityCombination();
        if (profileName == null || combination == null) {
            return;
        }
        // With ALL and the multiple shelves box ticked, one operation goes out with the AID ALL;
        // with ALL unticked, or a combination starting with Multiple, one goes out per row
        // selected in the active profiles table, using its TL1 AID; any other combination is
        // itself the AID. Busy is set once for all, and each completion starts a new retrieval of
        // the active profiles.
        List<String> aids = new ArrayList<String>();
        if (ALL.equals(combination) && dialog.getCheckboxMultipleShelves().isSelected()) {
            aids.add(ALL);
        } else if (ALL.equals(combination) || combination.startsWith("Multiple")) {
            for (ActiveProfilesTableRowEntry row : controlActiveProfileTabView.getTableViewActiveProfiles()
                    .getSelectionModel().getSelectedItems()) {
                aids.add(row.getFacilityAidTL1Format());
            }
        } else {
            aids.add(combination);
        }
        setBusy(true);
        for (String aid : aids) {
            modelAlarmProfile.operationSetAsActiveProfile(controlActiveProfileTabView.getSelectedType(), aid,
                    profileName, modelAlarmProfile.getProfileId(profileName), this);
        }
    }

    /** Sets the values chosen in the dialog on the alarm points selected in the content view. */
    public void editAlarmPoints(EditAlarmPointDialogControl dialog) {
        AlarmProfilesMainTableEntry profile = controlAlarmMainView.getSelectedProfile();
        if (profile == null) {
            return;
        }
        // Each selected point gets its own operation, with every dialog getter given the point's
        // current status or severity; each completion starts a new retrieval of the profile
        // content, so three selected points lead to three retrievals.
        setBusy(true);
        for (ProfileContentTableRowEntry point : controlAlarmContentView.getAllSelectedAlarmPoints()) {
            modelAlarmProfile.operationSetAlarmPointValue(getSelectedAlarmClass(), profile.getProfileId(),
                    point.getAlmId(), point.getAlarmPoint(), dialog.getStatus(point.getStatus()),
                    dialog.getNsaSeverity(point.getNsaSeverity()), dialog.getSaSeverity(point.getSaSeverity()),
                    dialog.isAppliedForMultipleShelves(), this);
        }
    }

    /**
     * Formats the model's last refresh time for the tables, or gives EMPTY_STR when it has none.
     */
    private String refreshTime() {
        return modelAlarmProfile.getDateTimeLastRefresh() == null ? EMPTY_STR
                : CommonDateFormat.tableFormat(modelAlarmProfile.getDateTimeLastRefresh());
    }

    /** Shows the profiles of the selected alarm class, the default one marked. */
    private void showProfiles() {
        // Rows come from the model's data for the selected alarm class, with names looked up by
        // profile id; with no data for that class the table is emptied, since setAll gets an empty
        // list.
        List<AlarmProfilesMainTableEntry> rows = new ArrayList<AlarmProfilesMainTableEntry>();
        List<DefaultAlarmProfilesData> profiles = modelAlarmProfile.getProfileDataMap().get(getSelectedAlarmClass());
        if (profiles != null) {
            for (DefaultAlarmProfilesData profile : profiles) {
                rows.add(new AlarmProfilesMainTableEntry(profile.getProfileID(),
                        modelAlarmProfile.getProfileNameIdMap().get(profile.getProfileID()),
                        profile.isDefault() ? DEFAULT_PROFILE_VALUE : EMPTY_STR));
            }
        }
        controlAlarmMainView.getModelAlarmProfileMainView().getProfilesTableList().setAll(rows);
    }

    /**
     * Like showProfiles, keyed by the selected alarm class; the content view also gets the last
     * refresh time.
     */
    private void showProfileContent() {
        List<ProfileContentTableRowEntry> rows = new ArrayList<ProfileContentTableRowEntry>();
        List<AlarmProfileContentData> points = modelAlarmProfile.getAlarmProfileContentDataMap()
                .get(getSelectedAlarmClass());
        if (points != null) {
            for (AlarmProfileContentData point : points) {
                rows.add(new ProfileContentTableRowEntry(point.getAlmId(), point.getAlarmPoint(), point.getStatus(),
                        point.getSaSeverity(), point.getNsaSeverity()));
            }
        }
        controlAlarmContentView.getModelAlarmProfileContentView().getProfileContentTableData().setAll(rows);
        controlAlarmContentView.getModelAlarmProfileContentView().getRefreshTime().set(refreshTime());
    }

    /**
     * Each row keeps both the AID converted for display with the equipment model and the raw TL1
     * AID, which setAsActiveProfile sends back for selected rows.
     */
    private void showActiveProfiles() {
        List<ActiveProfilesTableRowEntry> rows = new ArrayList<ActiveProfilesTableRowEntry>();
        for (AlarmActiveProfileFacilityData facility : modelAlarmProfile.getActiveProfiles()) {
            rows.add(new ActiveProfilesTableRowEntry(AlarmsProfileUtil.convertFacilityTL1AidToDisplayFormat(
                    facility.getFacilityAid(), modelAlarmProfile.getEqptModel()), facility.getFacilityAid(),
                    facility.getProfileName()));
        }
        controlActiveProfileTabView.getModelActiveProfilesTabView().getActiveProfilesData().setAll(rows);
        controlActiveProfileTabView.getModelActiveProfilesTabView().getRefreshTime().set(refreshTime());
    }

    /**
     * Unregisters this listener, clears busy and reports done before anything else, then moves the
     * table work into AlarmsProfileUtil.runFXTask; nothing is shown once unplugModel has cleared
     * the main view. The first matching type wins: the three retrievals fill their tables, a
     * set-as-active or edit starts a fresh retrieval of what it changed, and any other operation
     * re-retrieves the profiles of the selected alarm class.
     */
    public void operationCompleted(final Operation operation, Object userObject) {
        operation.remove(this);
        setBusy(false);
        showStatus(STATUS_MESSAGE_DONE);
        AlarmsProfileUtil.runFXTask(new Runnable() {
            public void run() {
                if (controlAlarmMainView == null) {
                    return;
                }
                if (operation instanceof RetrieveAlarmProfileContentOperation) {
                    if (controlAlarmContentView != null) {
                        showProfileContent();
                    }
                } else if (operation instanceof RetrieveFacilityActiveAlarmProfiles) {
                    if (controlActiveProfileTabView != null) {
                        showActiveProfiles();
                    }
                } else if (operation instanceof RetrieveAlarmProfileOperation) {
                    showProfiles();
                } else if (operation instanceof SetAsActiveAlarmProfileOperation) {
                    if (controlActiveProfileTabView != null) {
                        retrieveFaciltiesActiveProfiles(controlActiveProfileTabView);
                    }
                } else if (operation instanceof EditAlarmPointValueOperation) {
                    if (controlAlarmContentView != null) {
                        retrieveAlarmProfileContent(controlAlarmContentView);
                    }
                } else {
                    retrieveAlarmProfiles();
                }
            }
        });
    }

    /**
     * Busy is cleared and the error's user text is shown in an error dialog along with the
     * product's string; no table is refreshed.
     */
    public void operationFailed(Operation operation, final OperationError error, Object userObject) {
        operation.remove(this);
        setBusy(false);
        AlarmsProfileUtil.runFXTask(new Runnable() {
            public void run() {
                PerformanceUtil.showErrorDialog(ERROR, product.toString(), error.userErrorText);
            }
        });
    }

    /**
     * Only the busy state is cleared; no status or dialog is shown.
     */
    public void operationCancelled(Operation operation, Object userObject) {
        operation.remove(this);
        setBusy(false);
    }

    /**
     * Progress text reaches the status bar only while the alarm profile tab has focus.
     */
    public void operationProgress(Operation operation, String progress, Object userObject) {
        showStatus(progress);
    }

    public void operationStarted(Operation operation, Object userObject) {
    }

    /**
     * Call before unplugModel: once the model reference is cleared this cannot remove the
     * listener.
     */
    public void disconnect() {
        if (modelAlarmProfile != null) {
            modelAlarmProfile.removeModelListener(modelListener);
        }
    }

    /**
     * Drops every reference; callbacks arriving afterwards find the views and application null and
     * skip the view updates.
     */
    public void unplugModel() {
        modelAlarmProfile = null;
        controlAlarmMainView = null;
        controlAlarmContentView = null;
        controlActiveProfileTabView = null;
        application = null;
        security = null;
        product = null;
    }
}
