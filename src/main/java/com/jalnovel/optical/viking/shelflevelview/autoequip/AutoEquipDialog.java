/*
 * A modal dialog that reads one shelf's auto-equip setting when it opens and writes the checkbox
 * value back on OK. Both the read and the write go through run, which addresses a
 * BasicTL1Operation to the shelf AID, attaches a listener and executes it. The OK button and
 * checkbox stay disabled while an operation is outstanding. The listener re-enables them on the
 * Swing event thread once the operation completes, fails or is cancelled. A failure keeps the
 * dialog open and shows the error text under the checkbox.
 */
package com.jalnovel.optical.viking.shelflevelview.autoequip;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows and edits the auto equipping of one shelf: RTRV-AUTOEQUIP reads the AUTOEQUIP parameter
 * (ENABLE or DISABLE) of SHELF-n, OK sends ED-AUTOEQUIP with the new value.
 */
public class AutoEquipDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private static final ResourceAdapter bundle = new ResourceAdapter("shelflevelview.autoequip.general",
            AutoEquipDialog.class.getClassLoader());

    private static final String AUTOEQUIP = "AUTOEQUIP";

    private static final String ENABLE = "ENABLE";

    private static final String DISABLE = "DISABLE";

    private final Session session;

    private final String shelfAid;

    private final JCheckBox autoEquipBox = new JCheckBox(bundle.getStringSafely("AUTO_EQUIP"));

    private final JLabel statusLabel = new JLabel(" ");

    private final JButton okButton = new JButton(bundle.getStringSafely("OK"));

    public AutoEquipDialog(Frame owner, Session session, int shelf, Product product) {
        // The shelf number fills both the title pattern and the AID: shelf 3 gives "3" in the
        // title and "SHELF-3" as AID. String.valueOf keeps MessageFormat from grouping digits, so
        // 1000 is not shown as "1,000".
        super(owner, MessageFormat.format(bundle.getStringSafely("TITLE"), String.valueOf(shelf)), true);
        this.session = session;
        this.shelfAid = "SHELF-" + shelf;

        JButton cancelButton = new JButton(bundle.getStringSafely("CANCEL"));
        okButton.addActionListener(e -> editAutoEquip());
        cancelButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        JPanel center = new JPanel(new BorderLayout());
        center.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
        center.add(autoEquipBox, BorderLayout.NORTH);
        center.add(statusLabel, BorderLayout.SOUTH);

        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);

        // The read starts only after the layout is packed and placed, so the dialog shows disabled
        // controls until the operation ends.
        retrieveAutoEquip();
    }

    private void retrieveAutoEquip() {
        setBusy(true);
        BasicTL1Operation op = new BasicTL1Operation(session) {
            @Override
            protected void parseLine(TL1Line line) {
                // A reply line without AUTOEQUIP leaves the checkbox as it is. Any value other
                // than ENABLE, DISABLE included, clears it. The update goes through invokeLater
                // because Swing components belong to the event thread.
                final String value = line.getNamedItemValue(AUTOEQUIP);
                if (value != null) {
                    SwingUtilities.invokeLater(() -> autoEquipBox.setSelected(ENABLE.equals(value)));
                }
            }
        };
        run(op, "RTRV-AUTOEQUIP", false);
    }

    private void editAutoEquip() {
        // Disabling OK first keeps a second ED-AUTOEQUIP from being sent while one is pending. The
        // value sent is the checkbox state at the moment OK is pressed.
        setBusy(true);
        BasicTL1Operation op = new BasicTL1Operation(session);
        op.setParameter(AUTOEQUIP, autoEquipBox.isSelected() ? ENABLE : DISABLE);
        run(op, "ED-AUTOEQUIP", true);
    }

    /**
     * closeOnSuccess is true only for the edit, so a successful read leaves the dialog open and a
     * successful edit closes it.
     */
    private void run(BasicTL1Operation op, String command, final boolean closeOnSuccess) {
        op.setCommand(command);
        op.setAID(shelfAid);
        op.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object obj) {
                // The listener detaches itself before handling each of its three outcomes.
                operation.remove(this);
                SwingUtilities.invokeLater(() -> {
                    setBusy(false);
                    if (closeOnSuccess) {
                        dispose();
                    }
                });
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                operation.remove(this);
                // The message shown falls back from the user text to the log text. When there is
                // no error object it falls back to the command name, so a null error during the
                // read shows "RTRV-AUTOEQUIP".
                final String text = error == null ? command
                        : error.userErrorText != null ? error.userErrorText : error.errorLogText;
                SwingUtilities.invokeLater(() -> {
                    setBusy(false);
                    statusLabel.setText(text);
                    // pack resizes the dialog so that a longer error message fits.
                    pack();
                });
            }

            public void operationCancelled(Operation operation, Object obj) {
                operation.remove(this);
                // A cancel only re-enables the controls; the dialog stays open and shows no
                // message.
                SwingUtilities.invokeLater(() -> setBusy(false));
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationStarted(Operation operation, Object obj) {
            }
        });
        op.execute();
    }

    /**
     * Cancel is never disabled, so the dialog can still be closed while an operation is pending.
     */
    private void setBusy(boolean busy) {
        okButton.setEnabled(!busy);
        autoEquipBox.setEnabled(!busy);
    }
}
