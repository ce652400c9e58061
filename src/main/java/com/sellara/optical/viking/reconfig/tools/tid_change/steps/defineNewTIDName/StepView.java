/*
 * Collects the network element to rename, chosen from the logged-in TIDs, and its new TID, then
 * hands them to the step model on Save. Every edit of the text field revalidates, so Save follows
 * the input as it is typed. Save locks both inputs before the model runs, and enableGuiComponents
 * is the way to unlock them and revalidate.
 */
package com.sellara.optical.viking.reconfig.tools.tid_change.steps.defineNewTIDName;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;

import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The step choosing the network element to rename and its new TID, which must not be used in the
 * network yet.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final JComboBox<String> oldTIDComboBox = new JComboBox<String>();
    private final JTextField newTIDTextField = new JTextField(20);
    private final JButton saveButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>Select the network element whose TID changes and enter its new TID.</li>"
                + "<li>Click on the 'Save' button: the new TID is checked against the network elements of the "
                + "network.</li></ul>");
        stepModel = new StepModel(controller, this);
        JPanel panel = new JPanel(new GridLayout(2, 2, 10, 5));
        panel.add(new JLabel("Current TID:"));
        panel.add(oldTIDComboBox);
        panel.add(new JLabel("New TID:"));
        panel.add(newTIDTextField);
        addStepComponent(panel);
        // All three document callbacks revalidate, so typing, deleting or pasting each updates
        // Save at once.
        newTIDTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                validateScreen();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validateScreen();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                validateScreen();
            }
        });
        saveButton = addStepButton("Save", () -> {
            // While the inputs are disabled, validateScreen keeps Save off, because it requires
            // the text field to be enabled.
            oldTIDComboBox.setEnabled(false);
            newTIDTextField.setEnabled(false);
            stepModel.processSaveButton();
        });
    }

    @Override
    public void refreshScreen() {
        // A new combo model replaces the list on each refresh. DefaultComboBoxModel selects its
        // first TID, or nothing when the list is empty, and an empty selection keeps Save off.
        oldTIDComboBox.setModel(new DefaultComboBoxModel<String>(stepModel.getLoggedTIDList()));
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // Trimming makes a blank entry count as empty: '  ' gives '' and Save stays off.
        String newTid = newTIDTextField.getText().trim();
        // The new TID must differ from the selected one. The check is case-sensitive, so 'ne1'
        // against 'NE1' passes.
        enable(saveButton, oldTIDComboBox.getSelectedItem() != null && !newTid.isEmpty()
                && !newTid.equals(getOldTid()) && newTIDTextField.isEnabled(), "Enter a new TID");
    }

    void enableGuiComponents() {
        oldTIDComboBox.setEnabled(true);
        newTIDTextField.setEnabled(true);
        validateScreen();
    }

    JComboBox<String> getOldTIDComboBox() {
        return oldTIDComboBox;
    }

    JTextField getNewTIDTextField() {
        return newTIDTextField;
    }

    /**
     * Returns null when nothing is selected; validateScreen compares this value against the new
     * TID.
     */
    String getOldTid() {
        Object item = oldTIDComboBox.getSelectedItem();
        return item == null ? null : item.toString();
    }
}
