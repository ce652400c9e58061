/*
 * Lays the dialog out in three bands: the type combo on top, a card panel in the middle, and the
 * four buttons below. The card panel holds a blank card and the two edit views. Controllers reach
 * the widgets through getters and switch cards by index, and each switch repacks the window.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The synchronization edit dialog: the kind of edit is chosen at the top, the edit view of that
 * kind is shown below it (1 the timing mode and references, 3 the BITS Out references), with OK,
 * Cancel, Apply and Help.
 */
public class SyncEditDialog extends JBusyDialog implements SyncResourceConstant {

    private static final long serialVersionUID = 1L;

    /**
     * Its items are the edit types that SyncEditController adds, and its action events decide
     * which view is shown.
     */
    private final JComboBox typeComboBox = new JComboBox();

    private final TimingModeReferenceEditView timingModeReferenceEditPanel = new TimingModeReferenceEditView();

    private final BITSOutEditView bitsOutEditPanel = new BITSOutEditView();

    private final CardLayout cards = new CardLayout();

    private final JPanel cardPanel = new JPanel(cards);

    private final JButton okButton = new JButton(syncBundle.getStringSafely("OK"));

    private final JButton cancelButton = new JButton(syncBundle.getStringSafely("Cancel"));

    private final JButton applyButton = new JButton(syncBundle.getStringSafely("Apply"));

    private final JButton helpButton = new JButton(syncBundle.getStringSafely("Help"));

    public SyncEditDialog(Frame owner) {
        super(owner, syncBundle.getStringSafely("Edit"), true);
        JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        typePanel.add(new JLabel(syncBundle.getStringSafely("Edit type")));
        typePanel.add(typeComboBox);
        // The blank card is added first, so CardLayout shows it until showPanel picks another.
        cardPanel.add(new JPanel(), "0");
        cardPanel.add(timingModeReferenceEditPanel, "1");
        // The card names must match the strings that showPanel builds from its index.
        cardPanel.add(bitsOutEditPanel, "3");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(applyButton);
        buttons.add(helpButton);
        getContentPane().add(typePanel, BorderLayout.NORTH);
        getContentPane().add(cardPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Closing by the window frame disposes the window, but the object stays and can be shown
        // again, since SyncEditController keeps and reuses it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /** Shows the edit view of the index given (1 timing, 3 BITS Out); any other shows none. */
    public void showPanel(int index) {
        cards.show(cardPanel, index == 1 || index == 3 ? String.valueOf(index) : "0");
        // CardLayout sizes the panel to its largest card, so repacking gives the dialog the same
        // size whichever card is shown.
        pack();
    }

    public JComboBox getTypeComboBox() {
        return typeComboBox;
    }

    public TimingModeReferenceEditView getTimingModeReferenceEditPanel() {
        return timingModeReferenceEditPanel;
    }

    public BITSOutEditView getBITSOutEditPanel() {
        return bitsOutEditPanel;
    }

    public JButton getOKButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }
}
