/*
 * Edits the status and the service-affecting and non-service-affecting severities of the alarm
 * points selected in the content view. Each combo shows the keys of ALARMSTATUS or SEVERITY, whose
 * values are the TL1 codes. fill maps a point's current code back to its key, and value maps the
 * chosen key forward to its code. The getters take the current code as an argument so that the
 * blank entry can fall back to it. OK hands this dialog to the controller's editAlarmPoints and
 * then disposes it.
 */
package com.sellara.optical.viking.alarms.alarmprofile.view.control.dialogs;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.controller.AlarmProfileFxController;
import com.sellara.optical.viking.alarms.alarmprofile.view.control.AlarmProfileContentViewControl;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.ProfileContentTableRowEntry;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;

/**
 * Dialog to set the status and the service affecting and non service affecting severities of the
 * alarm points selected in the profile content; with several points selected, a value left at
 * "no change" keeps each point's own.
 */
public class EditAlarmPointDialogControl extends PerformanceAbstractDialogControl implements AlarmProfileConstantI {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/alarms/alarmprofile/view/control/dialogs/fxml/EditAlarmPointDialog.fxml";

    private AlarmProfileFxController controllerAlarmProfileFx;

    @FXML
    private Label labelAlarmPoint;
    @FXML
    private ComboBox<String> comboStatus;
    @FXML
    private ComboBox<String> comboSaSeverity;
    @FXML
    private ComboBox<String> comboNsaSeverity;
    @FXML
    private CheckBox checkboxMultipleShelves;

    public EditAlarmPointDialogControl() throws IOException {
        super();
    }

    public void initialize(AlarmProfileContentViewControl contentView, AlarmProfileFxController controller) {
        controllerAlarmProfileFx = controller;
        ObservableList<ProfileContentTableRowEntry> points = contentView.getAllSelectedAlarmPoints();
        // There is a single point only when exactly one is selected. With none or several
        // selected, the label shows MULSELECTION_CONST and every combo starts at the blank entry.
        ProfileContentTableRowEntry single = points.size() == 1 ? points.get(0) : null;
        labelAlarmPoint.setText(single != null ? single.getAlarmPoint() : MULSELECTION_CONST);
        fill(comboStatus, ALARMSTATUS, single == null ? null : single.getStatus());
        fill(comboSaSeverity, SEVERITY, single == null ? null : single.getSaSeverity());
        fill(comboNsaSeverity, SEVERITY, single == null ? null : single.getNsaSeverity());
        // The multiple-shelves checkbox is disabled unless the model has shelf sync enabled.
        checkboxMultipleShelves.setDisable(!controller.getModelAlarmProfile().isShelfSyncEnabled());
    }

    /** Offers the values of the mapping, and "no change" first when no single value is current. */
    private static void fill(ComboBox<String> combo, Map<String, String> values, String current) {
        // The blank no-change entry is offered only when there is no single current value. For one
        // point the combo has no blank, and that point's own value is selected.
        if (current == null) {
            combo.getItems().add(BLANK_CONST);
        }
        // The keys are sorted in natural string order through the TreeSet, whatever order the
        // mapping uses.
        combo.getItems().addAll(new TreeSet<String>(values.keySet()));
        String shown = current;
        // This reverse lookup ignores case, and if several keys share one code, the last one
        // iterated wins. A null current matches nothing, so shown stays null.
        for (Map.Entry<String, String> value : values.entrySet()) {
            if (value.getValue().equalsIgnoreCase(current)) {
                shown = value.getKey();
            }
        }
        // If the current code matches no value, shown stays the code itself, which is not in the
        // items. The first item is then selected: the blank entry when several points are
        // selected, or the first sorted key for a single point.
        if (shown != null && combo.getItems().contains(shown)) {
            combo.getSelectionModel().select(shown);
        } else {
            combo.getSelectionModel().selectFirst();
        }
    }

    /** The TL1 value chosen in the combo, or the current one when "no change" is chosen. */
    private static String value(ComboBox<String> combo, Map<String, String> values, String current) {
        String chosen = combo.getSelectionModel().getSelectedItem();
        // When the blank entry is chosen or nothing is selected, the point's current code is used.
        if (chosen == null || BLANK_CONST.equals(chosen)) {
            chosen = current;
        }
        // A chosen key is turned into its code. A fallback code that is not itself a key is
        // returned unchanged. For example, with blank chosen and current MJ, the result is MJ
        // unless MJ is also a key.
        return values.containsKey(chosen) ? values.get(chosen) : chosen;
    }

    public String getStatus(String current) {
        return value(comboStatus, ALARMSTATUS, current);
    }

    public String getSaSeverity(String current) {
        return value(comboSaSeverity, SEVERITY, current);
    }

    public String getNsaSeverity(String current) {
        return value(comboNsaSeverity, SEVERITY, current);
    }

    public boolean isAppliedForMultipleShelves() {
        return checkboxMultipleShelves.isSelected();
    }

    @FXML
    void buttonOkAction(ActionEvent event) {
        // The edit is handed over before disconnect, because disconnect clears the controller
        // reference.
        controllerAlarmProfileFx.editAlarmPoints(this);
        disconnect();
    }

    @FXML
    void buttonCancelAction(ActionEvent event) {
        disconnect();
    }

    @FXML
    void buttonHelpAction(ActionEvent event) {
        // The help is shown inside a Swing task run through XFXUtil, not directly in this JavaFX
        // handler.
        XFXUtil.runSwingTask(new Runnable() {
            public void run() {
                HelpSystem.showHelpFor("sm.ome.r1210.editalarmpoint.dialog", getPmCountDialog());
            }
        });
    }

    @Override
    protected ResourceBundle getResources() {
        return null;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // The controller is dropped and the dialog disposed. Both OK and Cancel end here.
        controllerAlarmProfileFx = null;
        dispose();
    }
}
