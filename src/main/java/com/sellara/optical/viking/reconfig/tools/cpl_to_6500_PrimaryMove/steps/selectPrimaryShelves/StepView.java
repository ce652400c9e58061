/*
 * Builds the shelf selection step: a source and a destination combo box and two radio buttons
 * choosing which TID is kept, laid out in a three-row grid, plus a Save button. The destination
 * list is rebuilt from StepModel whenever a source is present, and each combo change revalidates
 * Save. Pressing Save locks every input and shows the busy cursor before
 * StepModel.processSaveButton runs. The inputs, and Save with them, stay locked until StepModel
 * calls enableGuiComponents. The package-private getters let StepModel read the choices.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.selectPrimaryShelves;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The step choosing the source TIDc primary shelf, the destination shelf that becomes the new
 * primary, and which of the two TIDs the merged network element keeps.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final JComboBox<String> sourceComboBox = new JComboBox<String>();
    private final JComboBox<String> destinationComboBox = new JComboBox<String>();
    private final JRadioButton srcTidRadioButton = new JRadioButton("Keep the source TID", true);
    private final JRadioButton destTidRadioButton = new JRadioButton("Keep the destination TID");
    private final JButton saveButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>Select the source TIDc primary shelf and the destination shelf that becomes "
                + "the new primary shelf.</li>"
                + "<li>Select which TID the network element keeps, then click on the 'Save' button.</li></ul>");
        stepModel = new StepModel(controller, this);
        // The ButtonGroup makes the two TID choices exclusive, and the source choice starts
        // selected, so one of them is always chosen.
        ButtonGroup group = new ButtonGroup();
        group.add(srcTidRadioButton);
        group.add(destTidRadioButton);
        JPanel panel = new JPanel(new GridLayout(3, 2, 10, 5));
        panel.add(new JLabel("Source primary shelf:"));
        panel.add(sourceComboBox);
        panel.add(new JLabel("Destination shelf:"));
        panel.add(destinationComboBox);
        panel.add(srcTidRadioButton);
        panel.add(destTidRadioButton);
        addStepComponent(panel);
        sourceComboBox.addActionListener(e -> {
            // A null item means the source list is empty. The destination list is then left as it
            // was, and Save stays off because isShelf rejects null.
            if (sourceComboBox.getSelectedItem() != null) {
                destinationComboBox.setModel(new DefaultComboBoxModel<String>(stepModel.getDestinationShelves()));
            }
            validateScreen();
        });
        destinationComboBox.addActionListener(e -> validateScreen());
        saveButton = addStepButton("Save", () -> {
            // Inputs are locked before StepModel runs, so the selection cannot change during the
            // save. The validateScreen call inside setGuiComponentsEnabled also turns Save off,
            // because the source box is now disabled.
            setGuiComponentsEnabled(false);
            reconfigController.setBusyCursor();
            stepModel.processSaveButton();
        });
    }

    @Override
    public void refreshScreen() {
        sourceComboBox.setModel(new DefaultComboBoxModel<String>(stepModel.getSourceShelves()));
        if (sourceComboBox.getSelectedItem() != null) {
            destinationComboBox.setModel(new DefaultComboBoxModel<String>(stepModel.getDestinationShelves()));
        }
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // Save also needs the source box enabled. That keeps Save off while a save is in progress
        // and the inputs are locked.
        enable(saveButton, isShelf(sourceComboBox) && isShelf(destinationComboBox) && sourceComboBox.isEnabled(),
                "Select a source and a destination shelf");
    }

    private static boolean isShelf(JComboBox<String> comboBox) {
        Object item = comboBox.getSelectedItem();
        // An entry counts as a shelf only if a comma appears after at least its first character.
        // For example "ABC,1" passes with index 3, ",1" gives 0 and fails, and an entry with no
        // comma gives -1 and fails.
        return item != null && item.toString().indexOf(',') > 0;
    }

    private void setGuiComponentsEnabled(boolean enabled) {
        sourceComboBox.setEnabled(enabled);
        destinationComboBox.setEnabled(enabled);
        srcTidRadioButton.setEnabled(enabled);
        destTidRadioButton.setEnabled(enabled);
        validateScreen();
    }

    void enableGuiComponents() {
        setGuiComponentsEnabled(true);
    }

    JComboBox<String> getSourceComboBox() {
        return sourceComboBox;
    }

    JComboBox<String> getDestinationComboBox() {
        return destinationComboBox;
    }

    JRadioButton getSrcTidRadioButton() {
        return srcTidRadioButton;
    }

    JRadioButton getDestTidRadioButton() {
        return destTidRadioButton;
    }

    String getSrcShelfTidFromComboBox() {
        // Callers need a selected item: toString on a null selection would fail.
        // ReconfigShelf.getTidStr takes the TID out of the entry's text.
        return ReconfigShelf.getTidStr(sourceComboBox.getSelectedItem().toString());
    }

    String getDestShelfTidFromComboBox() {
        return ReconfigShelf.getTidStr(destinationComboBox.getSelectedItem().toString());
    }
}
