/*
 * Lays out the dialog for editing ACL rules and hands its parts to a controller. The rule table
 * fills the center, six edit buttons stack on the right, and the refresh panel with the commit,
 * cancel and help buttons runs along the bottom. The view wires only the refresh button itself, to
 * controller.refresh(). Callers reach the table and buttons through the getters and attach or
 * detach ActionListeners through the add/remove pairs. Every component is built in the
 * constructor, and pack() runs once at its end, so the dialog's size reflects only what the
 * constructor adds.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * Dialog to edit the rules of a packet ACL list: the rule table, the buttons that change it and
 * the refresh panel of its last retrieval.
 */
public class PacketAclListEditDialogView extends JBusyDialog implements WidgetConstantsI, PacketACLResourceI {

    private static final long serialVersionUID = 1L;

    /** the dialog to insert or edit a rule, while it is open */
    PacketACLListEditInsertDialog multiPurposeDialog;

    /** owner of the dialogs opened from this one */
    final Frame pFrame;

    /**
     * No table model is set here, so whoever fills the table supplies it; the constructor allows
     * any combination of rows to be selected.
     */
    private final BasicTable aclListInfoTable = new BasicTable();
    private final JRefreshPanel refreshPanel;
    /**
     * These labels come from bundle by resource key, while cancel and help use the CANCEL and HELP
     * texts; as field initializers they exist before the constructor body runs, so the layout code
     * can use them.
     */
    private final JButton insertButton = new JButton(bundle.getStringSafely("InsertButton"));
    private final JButton editButton = new JButton(bundle.getStringSafely("EditButton"));
    private final JButton deleteButton = new JButton(bundle.getStringSafely("DeleteButton"));
    private final JButton swapButton = new JButton(bundle.getStringSafely("SwapButton"));
    private final JButton moveUpButton = new JButton(bundle.getStringSafely("MoveUpButton"));
    private final JButton moveDownButton = new JButton(bundle.getStringSafely("MoveDownButton"));
    private final JButton commitButton = new JButton(bundle.getStringSafely("CommitButton"));
    private final JButton cancelButton = new JButton(CANCEL);
    private final JButton helpButton = new JButton(HELP);

    public PacketAclListEditDialogView(String title, String refreshButtonName,
            PacketAclListEditDialogController controller, Frame owner) {
        super(owner, title, false);
        pFrame = owner;
        // Built in the constructor rather than with the other fields, because its button text
        // comes from the refreshButtonName argument.
        refreshPanel = new JRefreshPanel(bundle.getStringSafely("LastUpdated"), refreshButtonName);
        // The controller is kept only in this lambda; every other button gets its listener from
        // outside through the add methods.
        refreshPanel.addActionListener(e -> controller.refresh());

        // Several rows, adjacent or not, can be selected; the button listeners decide how to
        // handle a multi-row selection.
        aclListInfoTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JScrollPane scrollPane = new JScrollPane(aclListInfoTable);
        // The preferred size is set on the scroll pane, not on the table, and it decides how much
        // room pack() gives the table area.
        scrollPane.setPreferredSize(new Dimension(760, 300));

        JButton[] editButtons = {insertButton, editButton, deleteButton, swapButton, moveUpButton, moveDownButton};
        // The grid has one column, one row per button and a 4-pixel gap, so every edit button gets
        // the same size; adding a button to the array grows the grid.
        JPanel editPanel = new JPanel(new GridLayout(editButtons.length, 1, 0, 4));
        for (JButton button : editButtons) {
            editPanel.add(button);
        }
        JPanel sidePanel = new JPanel(new BorderLayout());
        sidePanel.setBorder(new EmptyBorder(0, 6, 0, 0));
        // Placing the grid at NORTH keeps the buttons at their natural height at the top instead
        // of stretching them over the table's height.
        sidePanel.add(editPanel, BorderLayout.NORTH);

        JPanel dialogButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dialogButtons.add(commitButton);
        dialogButtons.add(cancelButton);
        dialogButtons.add(helpButton);
        WidgetUtilities.matchWidth(new JButton[] {commitButton, cancelButton, helpButton}, 75, 21);
        JPanel southPanel = new JPanel(new BorderLayout());
        // The refresh panel sits on the left of the bottom row and the dialog buttons on the
        // right.
        southPanel.add(refreshPanel, BorderLayout.WEST);
        southPanel.add(dialogButtons, BorderLayout.EAST);

        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(new EmptyBorder(8, 8, 8, 8));
        content.add(scrollPane, BorderLayout.CENTER);
        content.add(sidePanel, BorderLayout.EAST);
        content.add(southPanel, BorderLayout.SOUTH);
        getContentPane().add(content);
        // pack() comes after all components are added so the dialog takes their preferred sizes;
        // setLocationRelativeTo then centers it on the owner, or on the screen when the owner is
        // null.
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * The getters let the controller reach the table and buttons, and the view never needs to know
     * what they do.
     */
    public BasicTable getACLListInfoTable() {
        return aclListInfoTable;
    }

    public JRefreshPanel getRefreshPanel() {
        return refreshPanel;
    }

    public JButton getInsertButton() {
        return insertButton;
    }

    public JButton getEditButton() {
        return editButton;
    }

    public JButton getDeleteButton() {
        return deleteButton;
    }

    public JButton getSwapButton() {
        return swapButton;
    }

    public JButton getMoveUpButton() {
        return moveUpButton;
    }

    public JButton getMoveDownButton() {
        return moveDownButton;
    }

    public JButton getCommitButton() {
        return commitButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }

    /**
     * Each add/remove pair must be given the same listener instance; Swing notifies a listener
     * once for each time it was added, so a listener added twice needs two removes.
     */
    public void addInsertButtonListener(ActionListener l) {
        insertButton.addActionListener(l);
    }

    public void removeInsertButtonListener(ActionListener l) {
        insertButton.removeActionListener(l);
    }

    public void addEditButtonListener(ActionListener l) {
        editButton.addActionListener(l);
    }

    public void removeEditButtonListener(ActionListener l) {
        editButton.removeActionListener(l);
    }

    public void addDeleteButtonListener(ActionListener l) {
        deleteButton.addActionListener(l);
    }

    public void removeDeleteButtonListener(ActionListener l) {
        deleteButton.removeActionListener(l);
    }

    public void addSwapButtonListener(ActionListener l) {
        swapButton.addActionListener(l);
    }

    public void removeSwapButtonListener(ActionListener l) {
        swapButton.removeActionListener(l);
    }

    public void addMoveUpButtonListener(ActionListener l) {
        moveUpButton.addActionListener(l);
    }

    public void removeMoveUpButtonListener(ActionListener l) {
        moveUpButton.removeActionListener(l);
    }

    public void addMoveDownButtonListener(ActionListener l) {
        moveDownButton.addActionListener(l);
    }

    public void removeMoveDownButtonListener(ActionListener l) {
        moveDownButton.removeActionListener(l);
    }

    public void addCommitButtonListener(ActionListener l) {
        commitButton.addActionListener(l);
    }

    public void removeCommitButtonListener(ActionListener l) {
        commitButton.removeActionListener(l);
    }

    public void addCancelButtonListener(ActionListener l) {
        cancelButton.addActionListener(l);
    }

    public void removeCancelButtonListener(ActionListener l) {
        cancelButton.removeActionListener(l);
    }

    public void addHelpButtonListener(ActionListener l) {
        helpButton.addActionListener(l);
    }

    public void removeHelpButtonListener(ActionListener l) {
        helpButton.removeActionListener(l);
    }
}
