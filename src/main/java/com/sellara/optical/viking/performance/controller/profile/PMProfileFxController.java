/*
 * Drives the PM profile views of one shelf through a PMProfileModel created by this controller.
 * registerControl picks a shelf and offers its profile types; the type choice then drives the
 * retrieval of profiles, a profile's thresholds and the active profiles. Each request to the model
 * receives a Consumer from done, which gets null on success or an error text, switches to the
 * JavaFX thread, clears busy and shows the error or runs the next step. Changes to several
 * facilities are sent one at a time by applyToFacilities, and afterwards the active profiles are
 * retrieved again.
 */
package com.sellara.optical.viking.performance.controller.profile;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.common.SONETSDHTranslatorWrap;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.model.data.profile.FacilityActiveProfileData;
import com.sellara.optical.viking.performance.model.profile.PMProfileModel;
import com.sellara.optical.viking.performance.model.profile.PMProfileModel.ActiveProfileData;
import com.sellara.optical.viking.performance.model.profile.PMProfileModel.PMProfileData;
import com.sellara.optical.viking.performance.model.profile.PMProfileModel.PMProfileThresholdData;
import com.sellara.optical.viking.performance.view.control.profile.ActiveProfilesTabViewControl;
import com.sellara.optical.viking.performance.view.control.profile.PmProfileTabViewControl;
import com.sellara.optical.viking.performance.view.control.profile.ProfileContentTabViewControl;
import com.sellara.optical.viking.performance.view.control.profile.dialogs.CopyProfileDialogControl;
import com.sellara.optical.viking.performance.view.control.profile.dialogs.MonitorModeDialogControl;
import com.sellara.optical.viking.performance.view.control.profile.dialogs.SetAsActiveProfileDialogControl;
import com.sellara.optical.viking.performance.view.model.profile.ActiveProfilesTableRowEntry;
import com.sellara.optical.viking.performance.view.model.profile.ProfileContentTableRowEntry;
import com.sellara.optical.viking.performance.view.model.profile.ProfilesTableRowEntry;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Consumer;

import javafx.collections.ObservableList;

import javax.swing.JFrame;

/**
 * The PM profiles tab of the performance application: the profiles of a shelf and facility type,
 * the thresholds of the selected one, the default profile, copies between profiles, and the
 * profile and monitor mode active on the facilities. The requests go to the network element
 * through the PM profile model; their results are put in the views on the JavaFX thread.
 */
public class PMProfileFxController {

    /**
     * ALL is appended to a level list and matches any value as a filter. MULTIPLE_SELECTION is the
     * dialog choice that means "the rows selected in the table".
     */
    private static final String ALL = "ALL";
    private static final String NONE = "NONE";
    private static final String MULTIPLE_SELECTION = "Multiple Selection";

    private final Viking product;
    private final VikingSecurity security;
    private final Application application;
    /**
     * Created with the controller, so it exists before any tab registers.
     */
    private final PMProfileModel modelPMProfile;
    /**
     * Null until registerControl and again after disconnect. The monitor mode methods dereference
     * it, so they need a registered tab.
     */
    private PmProfileTabViewControl controlPmProfileTab;
    private MemberShelf selectedShelf;
    /**
     * Volatile so that a read of isTablePopulated from another thread sees the latest value. It is
     * false from the start of a profiles retrieval until its rows are in the table.
     */
    private volatile boolean tablePopulated;

    public PMProfileFxController(Viking product, VikingSecurity security, Application application) {
        this.product = product;
        this.security = security;
        this.application = application;
        this.modelPMProfile = new PMProfileModel(product);
    }

    public Viking getProduct() {
        return product;
    }

    public VikingSecurity getSecurity() {
        return security;
    }

    public PMProfileModel getModelPMProfile() {
        return modelPMProfile;
    }

    public JFrame getParentWindow() {
        return (JFrame) Context.getFrame(application);
    }

    private VikingShelfModel getShelfModel() {
        return (VikingShelfModel) product.getShelfModel();
    }

    private void setBusy(boolean busy) {
        Context.showActivity(application, busy);
    }

    /** Ends a request: not busy, and the error, if any, shown. */
    private Consumer<String> done(Runnable onSuccess) {
        // A null error means success. For a non-null error the dialog is shown and onSuccess is
        // skipped, and busy is cleared in both cases.
        return error -> PerformanceUtil.runFXTask(() -> {
            setBusy(false);
            if (error != null) {
                PerformanceUtil.showErrorDialog(PerformanceUtil.getPerformanceApplicationMenuTitle(), null, error);
            } else {
                onSuccess.run();
            }
        });
    }

    /** Shows the shelves in the profiles tab and selects the requested one, else the first. */
    public void registerControl(PmProfileTabViewControl controlPmProfileTab) {
        this.controlPmProfileTab = controlPmProfileTab;
        // The TreeSet sorts the shelves, so the fallback is the first in their natural order.
        SortedSet<MemberShelf> shelves = new TreeSet<>(getShelfModel().getMemberShelfModel().getAvailable());
        controlPmProfileTab.getModelPmProfileTabView().getShelves().setAll(shelves);
        // A requested shelf is used even if it is not among the available ones.
        MemberShelf shelf = controlPmProfileTab.getRequestedShelf() != null ? controlPmProfileTab.getRequestedShelf()
                : shelves.isEmpty() ? null : shelves.first();
        if (shelf != null) {
            setSelectedShelf(shelf);
            // Must follow setSelectedShelf, because getShelfFacilities filters on selectedShelf.
            updateTypeComboData(controlPmProfileTab);
            controlPmProfileTab.setSelectShelfCombo(shelf);
        }
    }

    /** Back on the tab, the profiles of the type are retrieved again. */
    public void setPMProfileTabFocused(boolean focused) {
        // Needs a registered tab and a type already chosen; focus loss does nothing.
        if (focused && controlPmProfileTab != null && modelPMProfile.getSelectedType() != null) {
            retrievePMProfiles(controlPmProfileTab);
        }
    }

    public MemberShelf getSelectedShelf() {
        return selectedShelf;
    }

    public void setSelectedShelf(MemberShelf shelf) {
        selectedShelf = shelf;
        // The model keeps the shelf number as a string, and a null shelf would throw here.
        modelPMProfile.setSelectedShelf(String.valueOf(shelf.getShelfNumber()));
    }

    public String getSelectedShelfId() {
        return modelPMProfile.getSelectedShelf();
    }

    public String getSelectedType() {
        return modelPMProfile.getSelectedType();
    }

    public void setSelectedType(String type) {
        modelPMProfile.setSelectedType(type);
    }

    public PMProfileData getSelectedProfile() {
        return modelPMProfile.getSelectedProfile();
    }

    public void setSelectedProfile(String name) {
        modelPMProfile.setSelectedProfile(name);
    }

    public boolean isShelfEditable() {
        return selectedShelf != null && selectedShelf.isAvailable();
    }

    public boolean isTablePopulated() {
        return tablePopulated;
    }

    public String getShelfMode() {
        return String.valueOf(getShelfModel().getShelfMode());
    }

    /** The TL1 type of a shown type: the SONET name of "STS1 / VC3", VT1 for VT1.5. */
    public String getTranslatedFacilityTypeForTL1(String displayType) {
        // Keeps the part before " / " and renames VT1.5. For example, "STS1 / VC3" becomes "STS1",
        // "VT1.5" becomes "VT1", and any other value is returned unchanged.
        if (displayType == null) {
            return null;
        }
        String type = displayType.contains(" / ") ? displayType.substring(0, displayType.indexOf(" / ")) : displayType;
        return "VT1.5".equals(type) ? "VT1" : type;
    }

    public String getTooltipStringForShelf(MemberShelf shelf) {
        return shelf == null ? "NA" : shelf.getName();
    }

    public String getTooltipStringForSlot(String shelf, String slot) {
        return getShelfModel().getPMCountsModel().getEquipmentString(shelf, slot);
    }

    /** The facilities of the selected shelf whose rate has PMs, with the profile type each belongs to. */
    private List<FacilityI> getShelfFacilities() {
        List<FacilityI> facilities = new ArrayList<>();
        // Only rates with a PM data template count, and the template keys are compared with the
        // rate's string form.
        Set<String> pmTypes = getShelfModel().getPMAdapter().getPMDataTemplates().keySet();
        for (Object data : getShelfModel().getEquipmentModel().getFacilityModel().getData()) {
            // Entries that are not facilities are skipped, and with no shelf selected the list is
            // empty.
            if (data instanceof FacilityI && selectedShelf != null) {
                FacilityI facility = (FacilityI) data;
                if (facility.getId().getShelfId() == selectedShelf.getShelfNumber()
                        && pmTypes.contains(facility.getRate().toString())) {
                    facilities.add(facility);
                }
            }
        }
        return facilities;
    }

    /**
     * The same conversion as the type combo, then the TL1 translation, so the result compares with
     * the model's selected type.
     */
    private String getProfileType(FacilityI facility) {
        return getTranslatedFacilityTypeForTL1(PerformanceUtil.convertFacilityTypeForPMProfile(facility.getRate().toString()));
    }

    /** Offers the profile types of the shelf's facilities and selects the requested, else the current, else the first. */
    public void updateTypeComboData(PmProfileTabViewControl controlPmProfileTab) {
        // Several rates that convert to one profile type appear once, because the display strings
        // are collected in a sorted set.
        SortedSet<String> types = new TreeSet<>();
        for (FacilityI facility : getShelfFacilities()) {
            types.add(PerformanceUtil.getFacilityTypeDisplayString(product,
                    PerformanceUtil.convertFacilityTypeForPMProfile(facility.getRate().toString())));
        }
        ObservableList<String> shown = controlPmProfileTab.getModelPmProfileTabView().getTypes();
        shown.setAll(types);
        // The profiles table is emptied here, so rows of the previous type never show under the
        // new one.
        controlPmProfileTab.getModelPmProfileTabView().getProfilesTableList().clear();
        String type = controlPmProfileTab.getRequestedType();
        // A requested type is used only if the shelf offers it. Otherwise the offered type whose
        // TL1 form equals the current selected type is chosen; if several do, the last one wins.
        if (type == null || !shown.contains(type)) {
            type = null;
            for (String candidate : shown) {
                if (getTranslatedFacilityTypeForTL1(candidate).equals(getSelectedType())) {
                    type = candidate;
                }
            }
        }
        if (type == null && !shown.isEmpty()) {
            // If neither of those gives a type, the first offered type is chosen.
            type = shown.get(0);
        }
        if (type != null) {
            // Clearing first makes selecting the type that was already shown a change of selection
            // again.
            controlPmProfileTab.getComboType().getSelectionModel().clearSelection();
            controlPmProfileTab.setSelectTypeCombo(type);
        } else {
            // Reached only when the shelf has no facility type with PMs.
            PerformanceUtil.showWarningDialog(PerformanceUtil.getPerformanceApplicationMenuTitle(), null,
                    PerformanceUtil.getValueFromResource(
                            "performance.warning.dialog.message.facility.type.not.supported.for.pmprofile"));
        }
    }

    /** Retrieves the profiles of the shelf and type into the profiles table. */
    public void retrievePMProfiles(PmProfileTabViewControl controlPmProfileTab) {
        // If the retrieval fails, done skips the step below, so the flag stays false.
        tablePopulated = false;
        setBusy(true);
        modelPMProfile.retrieveProfiles(done(() -> {
            List<ProfilesTableRowEntry> rows = new ArrayList<>();
            // Only the default profile gets the resource text in the default column; the others
            // get an empty string.
            for (PMProfileData profile : modelPMProfile.getProfiles()) {
                rows.add(new ProfilesTableRowEntry(profile.getProfileName(), profile.isDefault()
                        ? PerformanceUtil.getValueFromResource("performance.pmprofile.profiles.table.column.default.profile.value")
                        : ""));
            }
            controlPmProfileTab.getModelPmProfileTabView().getProfilesTableList().setAll(rows);
            tablePopulated = true;
        }));
    }

    /** Retrieves the thresholds of the selected profile into the content tab. */
    public void retrievePMProfileContent(ProfileContentTabViewControl controlProfileContentTab) {
        // Nothing is requested until a profile is selected.
        if (modelPMProfile.getSelectedProfile() == null) {
            return;
        }
        setBusy(true);
        modelPMProfile.retrieveContent(done(() -> {
            List<ProfileContentTableRowEntry> rows = new ArrayList<>();
            for (PMProfileThresholdData threshold : modelPMProfile.getContent()) {
                // The monitor type is shown twice: as retrieved and translated to its SDH name.
                rows.add(new ProfileContentTableRowEntry(threshold.getMonitorType(),
                        SONETSDHTranslatorWrap.translateToRequestedMode(product, "SDH", threshold.getMonitorType()),
                        threshold.getLocation(), threshold.getDirection(), threshold.getPeriod(), threshold.getValue()));
            }
            controlProfileContentTab.getModelProfileContentTabView().getProfileContentTableData().setAll(rows);
            controlProfileContentTab.getModelProfileContentTabView().getRefreshTime()
                    .set(format(modelPMProfile.getContentRefreshTime()));
        }));
    }

    /** Sets the threshold of the content row of the selected profile to the value, then shows the content again. */
    public void editThresholdValue(ProfileContentTabViewControl controlProfileContentTab, int row, String value) {
        setBusy(true);
        // The row indexes the model's current content list, so it must be in range. After success
        // the content, and with it the refresh time, is retrieved again.
        modelPMProfile.editThreshold(modelPMProfile.getSelectedProfile(), modelPMProfile.getContent().get(row), value,
                done(() -> retrievePMProfileContent(controlProfileContentTab)));
    }

    private static String format(Date date) {
        // A null time shows as empty text; otherwise the default locale's date-time format is
        // used.
        return date == null ? "" : DateFormat.getDateTimeInstance().format(date);
    }

    /** Makes the profile selected in the table the default one of its type. */
    public void setPMDefaultProfile(PmProfileTabViewControl controlPmProfileTab) {
        // The profile is found by the name in the selected table row, so a row must be selected.
        // Success retrieves the profiles again, which moves the default marker.
        PMProfileData profile = modelPMProfile.getProfile(controlPmProfileTab.getSelectedProfile().getProfileNameColumnValue());
        if (profile != null) {
            setBusy(true);
            modelPMProfile.setDefaultProfile(profile, done(() -> retrievePMProfiles(controlPmProfileTab)));
        }
    }

    public void initializeCopyProfileDialogView(CopyProfileDialogControl dialog) {
        PMProfileData source = modelPMProfile.getSelectedProfile();
        dialog.getTextSourceProfile().setText(source == null ? "" : source.getProfileName());
        dialog.getComboTargetProfile().getItems().clear();
        for (PMProfileData profile : modelPMProfile.getProfiles()) {
            // The comparison is by identity, so only the source profile itself is left out. With
            // no source every profile is offered.
            if (profile != source) {
                dialog.getComboTargetProfile().getItems().add(profile.getProfileName());
            }
        }
        // Selects nothing if no target is offered.
        dialog.getComboTargetProfile().getSelectionModel().selectFirst();
    }

    /** Gives the profile chosen in the dialog the thresholds of the selected profile. */
    public void copyProfile(CopyProfileDialogControl dialog) {
        // On success only a status line with the title and the target's name is shown; the tables
        // are not refreshed.
        PMProfileData target = modelPMProfile.getProfile(dialog.getComboTargetProfile().getValue());
        if (target != null) {
            setBusy(true);
            modelPMProfile.copyContent(target, done(() -> Context.showStatus(application,
                    PerformanceUtil.getValueFromResource("performance.pmprofile.dialog.copy.profile.title") + ": "
                            + target.getProfileName())));
        }
    }

    /** Offers in the active profiles tab the facility types of the shelf that the selected profile type covers. */
    public void updateActiveProfileTabFilter(ActiveProfilesTabViewControl controlActiveProfilesTab) {
        SortedSet<String> types = new TreeSet<>();
        for (FacilityI facility : getShelfFacilities()) {
            // Lists the rates of the shelf's facilities whose profile type is the selected type.
            // Two rates sharing that profile type both appear.
            if (getProfileType(facility).equals(getSelectedType())) {
                types.add(PerformanceUtil.getFacilityTypeDisplayString(product, facility.getRate().toString()));
            }
        }
        // The rows of the previous type are cleared before the type list is replaced.
        controlActiveProfilesTab.getModelActiveProfilesTabView().getActiveProfilesData().clear();
        controlActiveProfilesTab.getModelActiveProfilesTabView().getFacilityTypes().setAll(types);
        controlActiveProfilesTab.getComboFacilityType().getSelectionModel().selectFirst();
    }

    /** Whether the facility is of the tab's facility type and matches each given level filter (null or ALL match any). */
    private boolean matches(FacilityI facility, ActiveProfilesTabViewControl tab, String... filters) {
        if (!facility.getRate().toString().equals(tab.getSelectedFacilityType())) {
            return false;
        }
        // Levels and filters are compared position by position: shelf, slot, sub-slot, port,
        // sub-port.
        return ShelfLevelInput.matches(ShelfLevelInput.levels(facility), filters);
    }

    /** The values of one level, and ALL when they are not only NONE, of the tab type's facilities matching the filters. */
    private List<String> getLevelValues(ActiveProfilesTabViewControl tab, int level, String... filters) {
        // Distinct values are collected, sorted by the shelf-level order, and followed by ALL
        // unless they are only NONE. For example, {"2", "1"} gives ["1", "2", "ALL"], while
        // {"NONE"} stays ["NONE"].
        SortedSet<String> values = new TreeSet<>();
        for (FacilityI facility : getShelfFacilities()) {
            if (matches(facility, tab, filters)) {
                values.add(ShelfLevelInput.levels(facility)[level]);
            }
        }
        List<String> list = new ArrayList<>(values);
        PerformanceUtil.sortListShelfLevelInputs(list);
        if (!list.isEmpty() && !(list.size() == 1 && NONE.equals(list.get(0)))) {
            list.add(ALL);
        }
        return list;
    }

    public void getSlots(String shelf, ActiveProfilesTabViewControl tab) {
        // Index 1 is the slot, filtered by the shelf. Each getter below reads one level deeper and
        // passes one more filter.
        tab.getModelActiveProfilesTabView().getSlots().setAll(getLevelValues(tab, 1, shelf));
    }

    public void getSubSlots(String shelf, String slot, ActiveProfilesTabViewControl tab) {
        tab.getModelActiveProfilesTabView().getSubSlots().setAll(getLevelValues(tab, 2, shelf, slot));
    }

    public void getPorts(String shelf, String slot, String subSlot, ActiveProfilesTabViewControl tab) {
        tab.getModelActiveProfilesTabView().getPorts().setAll(getLevelValues(tab, 3, shelf, slot, subSlot));
    }

    public void getSubPorts(String shelf, String slot, String subSlot, String port, ActiveProfilesTabViewControl tab) {
        tab.getModelActiveProfilesTabView().getSubPorts().setAll(getLevelValues(tab, 4, shelf, slot, subSlot, port));
    }

    /** The payloads of a port: the AID fields of its facilities after the port, such as 4-5 of VT1-1-2-3-4-5. */
    public void getPayloadFilters(String shelf, String slot, String subSlot, String port, String subPort,
            ActiveProfilesTabViewControl tab) {
        SortedSet<String> payloads = new TreeSet<>();
        for (FacilityI facility : getShelfFacilities()) {
            if (matches(facility, tab, shelf, slot, subSlot, port, subPort)) {
                payloads.add(getPayload(facility.getAID(), tab));
            }
        }
        List<String> list = new ArrayList<>(payloads);
        // Payloads keep the sorted set's string order, and ALL is added under the same rule as the
        // levels.
        if (!list.isEmpty() && !(list.size() == 1 && NONE.equals(list.get(0)))) {
            list.add(ALL);
        }
        tab.getModelActiveProfilesTabView().getPayloads().setAll(list);
    }

    private static String getPayload(String aid, ActiveProfilesTabViewControl tab) {
        // Counts shelf, slot and port, plus the sub-slot and sub-port when the tab has them
        // chosen; the +1 below skips the leading rate field. For "VT1-1-2-3-4-5" with no
        // sub-levels, fields is 3, the payload starts at index 4 and gives "4-5". An AID with no
        // fields past that point gives NONE.
        int fields = 3 + (NONE.equals(tab.getSelectedSubSlot()) || tab.getSelectedSubSlot() == null ? 0 : 1)
                + (NONE.equals(tab.getSelectedSubPort()) || tab.getSelectedSubPort() == null ? 0 : 1);
        String[] parts = aid.split("-");
        if (parts.length <= fields + 1) {
            return NONE;
        }
        StringBuilder payload = new StringBuilder();
        for (int i = fields + 1; i < parts.length; i++) {
            payload.append(payload.length() == 0 ? "" : "-").append(parts[i]);
        }
        return payload.toString();
    }

    /** Retrieves the active profiles of the tab's facility type and shows those of the facilities its filters select. */
    public void retrieveFaciltiesActiveProfiles(ActiveProfilesTabViewControl tab) {
        String type = tab.getSelectedFacilityType();
        // Nothing is requested until a facility type is chosen.
        if (type == null) {
            return;
        }
        setBusy(true);
        modelPMProfile.retrieveActiveProfiles(type, done(() -> {
            List<ActiveProfilesTableRowEntry> rows = new ArrayList<>();
            for (FacilityActiveProfileData data : modelPMProfile.getActiveProfiles()) {
                ActiveProfileData active = (ActiveProfileData) data;
                // A row whose AID is not in the facility model is dropped.
                FacilityI facility = getShelfModel().getEquipmentModel().getFacilityModel().getFacility(active.getFacilty());
                // The shelf filter is the model's shelf id. A null or ALL payload choice matches
                // any payload.
                if (facility != null && matches(facility, tab, getSelectedShelfId(), tab.getSelectedSlot(),
                        tab.getSelectedSubSlot(), tab.getSelectedPort(), tab.getSelectedSubPort())
                        && (tab.getSelectedPayload() == null || ALL.equals(tab.getSelectedPayload())
                                || tab.getSelectedPayload().equals(getPayload(active.getFacilty(), tab)))) {
                    // The facility AID fills both of the first two columns. An unknown monitor
                    // mode shows "-", and the last flag records whether a mode is known.
                    rows.add(new ActiveProfilesTableRowEntry(active.getFacilty(), active.getFacilty(),
                            getProfileName(active.getProfileAid()),
                            active.getMonitorMode() == null ? "-" : PerformanceUtil.getDisplayMonitorMode(active.getMonitorMode()),
                            active.getMonitorMode() != null));
                }
            }
            tab.getModelActiveProfilesTabView().getActiveProfilesData().setAll(rows);
            tab.getModelActiveProfilesTabView().getRefreshTime().set(format(modelPMProfile.getActiveProfilesRefreshTime()));
            // Disabled only after a successful retrieval.
            tab.getButtonRetrieve().setDisable(true);
        }));
    }

    /**
     * A profile AID that is not among the retrieved profiles is shown as is, and a null one as
     * "-".
     */
    private String getProfileName(String profileAid) {
        for (PMProfileData profile : modelPMProfile.getProfiles()) {
            if (profile.getAid().equals(profileAid)) {
                return profile.getProfileName();
            }
        }
        return profileAid == null ? "-" : profileAid;
    }

    private String getInstanceText(ActiveProfilesTabViewControl tab) {
        ObservableList<ActiveProfilesTableRowEntry> selected = tab.getAllSelectedActiveProfiles();
        // Gives one row's facility, or a count for any other number of rows, zero included.
        return selected.size() == 1 ? selected.get(0).getFacility() : selected.size() + " facilities";
    }

    public void initializeSetAsActiveProfileDialogView(SetAsActiveProfileDialogControl dialog) {
        ActiveProfilesTabViewControl tab = dialog.getControlActiveProfilesTab();
        // Names are added to the dialog's list without clearing it first.
        for (PMProfileData profile : modelPMProfile.getProfiles()) {
            dialog.getModelSetAsActiveProfileDialog().getProfiles().add(profile.getProfileName());
        }
        dialog.getTextType().setText(tab.getComboFacilityType().getValue());
        dialog.getLabelInstance().setText(getInstanceText(tab));
        if (tab.getSelectedActiveProfile() != null) {
            dialog.getComboProfile().getSelectionModel().select(tab.getSelectedActiveProfile().getActiveProfile());
        }
    }

    /** The facilities a dialog's choice names: the selected rows, or the one wildcard AID chosen. */
    private static List<String> getFacilities(ActiveProfilesTabViewControl tab, List<String> choices) {
        List<String> aids = new ArrayList<>();
        // MULTIPLE_SELECTION expands to the AIDs of the selected rows; any other choice is taken
        // as an AID itself.
        if (choices.contains(MULTIPLE_SELECTION)) {
            for (ActiveProfilesTableRowEntry row : tab.getAllSelectedActiveProfiles()) {
                aids.add(row.getFacilityAid());
            }
        } else {
            aids.addAll(choices);
        }
        return aids;
    }

    /** Applies a request to each facility in turn, then retrieves the active profiles again. */
    private void applyToFacilities(ActiveProfilesTabViewControl tab, List<String> aids, int index,
            RequestForFacility request) {
        // Each request is sent only from the success step of the one before. A failure shows its
        // error and ends the chain without retrieving again. An empty list goes straight to the
        // retrieval.
        if (index == aids.size()) {
            retrieveFaciltiesActiveProfiles(tab);
            return;
        }
        setBusy(true);
        request.send(aids.get(index), done(() -> applyToFacilities(tab, aids, index + 1, request)));
    }

    private interface RequestForFacility {
        void send(String facilityAid, Consumer<String> done);
    }

    public void setAsActiveProfile(SetAsActiveProfileDialogControl dialog) {
        PMProfileData profile = modelPMProfile.getProfile(dialog.getSelectedProfile());
        ActiveProfilesTabViewControl tab = dialog.getControlActiveProfilesTab();
        if (profile != null) {
            List<String> choices = new ArrayList<>();
            // A single facility choice from the dialog, expanded by getFacilities.
            choices.add(dialog.getSelectedFacilityCombination());
            applyToFacilities(tab, getFacilities(tab, choices), 0,
                    (aid, done) -> modelPMProfile.setActiveProfile(aid, profile, done));
        }
    }

    public void initializeMonitorModeDialog(MonitorModeDialogControl dialog) {
        // Reads the active profiles tab through the registered profiles tab, so registerControl
        // must have run.
        ActiveProfilesTabViewControl tab = controlPmProfileTab.getControlActiveProfilesTab();
        dialog.getTextType().setText(tab.getComboFacilityType().getValue());
        dialog.getLabelInstance().setText(getInstanceText(tab));
        dialog.getTextNote().setText(PerformanceUtil.getValueFromResource(
                "performance.pmprofile.active.profiles.tab.monitor.mode.dialog.warning"));
    }

    public void setMonitorMode(MonitorModeDialogControl dialog) {
        ActiveProfilesTabViewControl tab = controlPmProfileTab.getControlActiveProfilesTab();
        String mode = dialog.getSelectedMonitorMode();
        // The dialog's facility choices are copied into a new list before being expanded.
        applyToFacilities(tab, getFacilities(tab, new ArrayList<>(dialog.getSelectedFacilityCombination())), 0,
                (aid, done) -> modelPMProfile.setMonitorMode(aid, mode, done));
    }

    public void disconnect() {
        // Only the tab is dropped; the model and the selected shelf are kept.
        controlPmProfileTab = null;
    }
}
