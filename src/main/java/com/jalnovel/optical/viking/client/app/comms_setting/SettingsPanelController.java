package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommsPanelControllerI;
import com.jalnovel.optical.viking.client.app.comms_setting.lan.LanInfoModel;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Controller of a comms settings page that shows settings of the selected shelf: it retrieves them
 * with the page's commands, on the shelf's AID unless the page names another, and its Edit opens a
 * {@link CommsDialog} on the page's parameter panel whose OK sends the page's edit commands and
 * retrieves the settings again.
 */
public abstract class SettingsPanelController implements CommsPanelControllerI, DCNClientResource {

    /**
     * Set by setShelfNumber; it stays -1 until then.
     */
    protected final Viking product;
    protected final Security security;
    protected final CommsSettingApplication application;
    protected final UpdatePanel refreshPanel;
    protected CommsDescriptionModel commsDescription;
    protected int shelfNo = -1;

    private int shelfShown = -1;
    private boolean dataOld = true;
    private Date date;
    private CommsDialog dialog;
    private boolean listening;

    protected SettingsPanelController(Viking product, CommsSettingApplication application, Security security,
            UpdatePanel refreshPanel) {
        this.product = product;
        this.application = application;
        this.security = security;
        this.refreshPanel = refreshPanel;
    }

    /** @return the page, made on first call */
    protected abstract JPanel getPanel();

    /** @return the Edit button of the page */
    protected abstract JButton getEditButton();

    /** @return the commands that retrieve the settings of the shelf, such as RTRV-HTTP */
    protected abstract String[] getRetrieveCommands();

    /** Shows the settings of the lines that the retrieve command answered. */
    protected abstract void show(String command, List<TL1Line> lines, Date retrieved);

    /** @return the panel of the edit dialog, filled with the settings shown; null when the page edits nothing */
    protected abstract JPanel getEditPanel();

    /**
     * @param editPanel the panel of the edit dialog
     * @return the edit commands to send, each with the keyed values changed; none when nothing
     *         changed
     */
    protected abstract Map<String, Map<String, String>> getEdits(JPanel editPanel);

    /** @return the title of the page's dialogs and errors, such as "HTTPS" */
    protected abstract String getTitle();

    @Override
    public void activate(JPanel container) {
        container.removeAll();
        JPanel panel = getPanel();
        // Listeners are added on the first activate only. Otherwise each activate would add
        // another, and one click would open several dialogs.
        if (!listening) {
            listening = true;
            getEditButton().addActionListener(e -> edit());
            if (getDeleteButton() != null) {
                getDeleteButton().addActionListener(e -> delete());
            }
        }
        container.add(panel, BorderLayout.CENTER);
        // Retrieves only when nothing was retrieved yet, the data was marked old, or another shelf
        // is selected. Otherwise the last retrieval time is shown again.
        if (date == null || dataOld || shelfShown != shelfNo) {
            refresh(false);
        } else {
            refreshPanel.setDate(date);
        }
        container.revalidate();
        container.repaint();
    }

    @Override
    public void refresh(boolean forced) {
        // The shelf is captured now, so shelfShown records the shelf that was retrieved even if
        // shelfNo changes before the answer comes.
        final int shelf = shelfNo;
        final String aid = getRetrieveAid();
        Context.showActivity(application, true);
        Context.showStatus(application, clientBundle.getStringSafely("Retrieving") + " " + getTitle());
        run(getRetrieveCommands(), aid, null, () -> {
            Context.showStatus(application, clientBundle.getStringSafely("DONE"));
            shelfShown = shelf;
            dataOld = false;
            refreshPanel.setDate(date);
        }, "Title.RetrieveError");
    }

    /**
     * Sends the commands on the AID one after the other, the keyed values of each when given; the
     * lines of a retrieve go to {@link #show(String, TL1Line, Date)}. Done runs when all ended
     * well; the first that fails shows its error.
     */
    private void run(String[] commands, String aid, Map<String, Map<String, String>> values, Runnable done,
            String errorTitleKey) {
        // A mutable copy, because the fixed-size list from Arrays.asList would throw on remove(0).
        final List<String> left = new ArrayList<String>(java.util.Arrays.asList(commands));
        // An empty list ends the chain: activity goes off and done runs. For an edit with nothing
        // changed, this closes the dialog and retrieves again without sending anything.
        if (left.isEmpty()) {
            Context.showActivity(application, false);
            done.run();
            return;
        }
        // Only the first command is sent here. The rest are sent by the recursive call once it
        // completes, so the commands go one at a time, in array order.
        final String command = left.remove(0);
        final List<TL1Line> lines = new ArrayList<TL1Line>();
        TL1Operation operation = new TL1Operation(product) {
            @Override
            protected void parseLine(TL1Line line) {
                lines.add(line);
            }
        };
        operation.setCommand(command);
        operation.setAID(aid);
        // A non-null values map marks an edit or delete, and it must hold an entry for every
        // command sent, even an empty one.
        if (values != null) {
            for (Map.Entry<String, String> value : values.get(command).entrySet()) {
                operation.setParameter(TL1Operation.COMMAND_DEFAULT_ND_BLOCKNUM, value.getKey(), value.getValue());
            }
        }
        operation.add(new CommandListenerI() {
            public void operationCompleted(final Operation op, Object userObject) {
                final Date completed = op.getCompletionTime() == null ? new Date() : op.getCompletionTime();
                // Hops to the event thread, so that show, the fields and the next send run there
                // whatever thread reports the completion.
                SwingUtilities.invokeLater(() -> {
                    // Only retrieves record the date and show their lines. The lines an edit
                    // answers are dropped.
                    if (values == null) {
                        date = completed;
                        show(command, lines, completed);
                    }
                    run(left.toArray(new String[left.size()]), aid, values, done, errorTitleKey);
                });
            }

            // A failure ends the chain: the commands left are not sent and done never runs, so the
            // edit dialog stays open over the error.
            public void operationFailed(Operation op, final OperationError error, Object userObject) {
                SwingUtilities.invokeLater(() -> {
                    Context.showActivity(application, false);
                    Context.showStatus(application, clientBundle.getStringSafely("FAILED"));
                    showError(clientBundle.getStringSafely(errorTitleKey),
                            error == null ? clientBundle.getStringSafely("FAILED") : error.userErrorText);
                });
            }

            // A cancel only clears the activity. No status or error is shown, and done does not
            // run.
            public void operationCancelled(Operation op, Object userObject) {
                SwingUtilities.invokeLater(() -> Context.showActivity(application, false));
            }

            public void operationProgress(Operation op, String text, Object userObject) {
            }

            public void operationStarted(Operation op, Object userObject) {
            }
        });
        operation.execute();
    }

    /** @return the Delete button of the page, null when the page deletes nothing */
    protected JButton getDeleteButton() {
        return null;
    }

    /** @return the command that deletes the entry selected, such as DLT-IP */
    protected String getDeleteCommand() {
        return null;
    }

    /**
     * Asks the user to confirm, then deletes the entry selected (its AID is the edit's) and
     * retrieves the settings again.
     */
    private void delete() {
        WarningDialog question = new WarningDialog(Context.getFrame(application),
                WidgetUtilities.getDialogTitleWithContext(clientBundle.getStringSafely("Warning"), product.getId()),
                clientBundle.getStringSafely("Warning Only"), Options.YES_NO, Options.no, OptionDialog.WARNING);
        question.setVisible(true);
        if (!Options.yes.equals(question.getSelectedOption())) {
            return;
        }
        // The delete sends no parameters, but run looks its command up in the map, so it gets an
        // empty entry. A non-null map also keeps the answer away from show.
        Map<String, Map<String, String>> none = edits();
        none.put(getDeleteCommand(), new LinkedHashMap<String, String>());
        Context.showActivity(application, true);
        run(new String[] { getDeleteCommand() }, getEditAid(), none, () -> {
            Context.showStatus(application, clientBundle.getStringSafely("DONE"));
            refresh(true);
        }, "Title.DeleteError");
    }

    /**
     * Opens the edit dialog; its OK sends the edits and, when they all ended well, closes it and
     * retrieves the settings again.
     */
    private void edit() {
        final JPanel editPanel = getEditPanel();
        if (editPanel == null) {
            return;
        }
        dialog = new CommsDialog(Context.getFrame(application),
                WidgetUtilities.getDialogTitleWithContext(clientBundle.getStringSafely("Title.Edit") + " " + getTitle(),
                        product.getId()), true);
        // Kept for the OK callback, because the field is cleared once the dialog is closed.
        final CommsDialog opened = dialog;
        dialog.setContent(editPanel);
        ((JComponent) dialog.getObject(CommsDialog.APPLY_BUT)).setVisible(false);
        ((JButton) dialog.getObject(CommsDialog.CANCEL_BUT)).addActionListener(e -> dialog.setVisible(false));
        ((JButton) dialog.getObject(CommsDialog.OK_BUT)).addActionListener(e -> {
            Map<String, Map<String, String>> edits = getEdits(editPanel);
            // A null result keeps the dialog open and sends nothing.
            if (edits == null) {
                return;
            }
            Context.showActivity(application, true);
            Context.showStatus(application, clientBundle.getStringSafely("Title.Edit") + " " + getTitle());
            // Sent in the order the edits were first put, since edits() keeps insertion order.
            run(edits.keySet().toArray(new String[edits.size()]), getEditAid(), edits, () -> {
                Context.showStatus(application, clientBundle.getStringSafely("DONE"));
                opened.setVisible(false);
                refresh(true);
            }, "Title.EditError");
        });
        dialog.pack();
        dialog.setLocationRelativeTo(Context.getFrame(application));
        dialog.setVisible(true);
        dialog.dispose();
        dialog = null;
    }

    /** @return the AID the retrieve commands name: the shelf's */
    protected String getRetrieveAid() {
        return "SHELF-" + shelfNo;
    }

    /** @return the AID the edit commands name: the shelf's */
    protected String getEditAid() {
        return "SHELF-" + shelfNo;
    }

    /**
     * @return a map for the edits of {@link #getEdits(JPanel)} that keeps their order
     */
    protected static Map<String, Map<String, String>> edits() {
        return new LinkedHashMap<String, Map<String, String>>();
    }

    /**
     * Puts the value in the edit of the command when it differs from the one shown.
     */
    protected static void changed(Map<String, Map<String, String>> edits, String command, String name, String shown,
            String value) {
        // Null or blank values are never put, so a setting can't be cleared through this. The
        // comparison is trimmed: shown "80" with value " 80 " adds nothing, while "8080" puts
        // "8080".
        if (value != null && !value.trim().isEmpty() && !value.trim().equals(shown)) {
            edits.computeIfAbsent(command, c -> new LinkedHashMap<String, String>()).put(name, value.trim());
        }
    }

    protected void showError(String title, String message) {
        String fullTitle = WidgetUtilities.getDialogTitleWithContext(title + " " + getTitle(), product.getId());
        // While the edit dialog is up, the error is parented to it so that it shows over the
        // dialog.
        if (dialog != null && dialog.isVisible()) {
            new WarningDialog(dialog, fullTitle, message, Options.OK, OptionDialog.ERROR).setVisible(true);
        } else {
            new WarningDialog(Context.getFrame(application), fullTitle, message, Options.OK, OptionDialog.ERROR)
                    .setVisible(true);
        }
    }

    @Override
    public void setShelfNumber(int shNo) {
        shelfNo = shNo;
    }

    @Override
    public void setCommsDescriptionData(CommsDescriptionModel commsDescription) {
        this.commsDescription = commsDescription;
    }

    @Override
    public void setIpableAIDS(Vector<Object> ipableAids) {
    }

    @Override
    public void setLanData(LanInfoModel lanInfoCachedModelData) {
    }

    @Override
    public void setLlSdccData(LLSDCCData[] llsdccCacheData) {
    }

    @Override
    public void setDataOld(boolean old) {
        // True makes the next activate retrieve again.
        dataOld = old;
    }

    @Override
    public void cleanup() {
        if (dialog != null) {
            dialog.setVisible(false);
        }
    }

    @Override
    public void deActivatePanel() {
    }

    @Override
    public void reActivatePanel() {
    }

    @Override
    public void update(String eventCommandCode) {
    }
}
