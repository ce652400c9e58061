package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.widgets.dialog.ProgressDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.Options;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Deletes several entries of a comms settings page one after the other, showing the progress in
 * a dialog the user can cancel. Each delete waits for the end of the one before; the page hears
 * once, when all are done, with the errors of the deletes that failed.
 */
public class BulkOperation implements ClientCompletionListenerI, DCNClientResource {

    private final ApplicationI application;

    private final List<Object> pending = new ArrayList<Object>();
    private final StringBuilder errors = new StringBuilder();

    private CommsPanelController deleter;
    private ProgressDialog progressDialog;
    private Object current;
    private int total;
    private int done;
    private boolean cancelled;

    /**
     * @param application the application whose frame owns the progress dialog
     */
    public BulkOperation(ApplicationI application) {
        this.application = application;
    }

    /**
     * Starts deleting the entries.
     *
     * @param entities the entries to delete, in order
     * @param deleter the page that deletes one entry at a time
     * @param dialogTitle the title of the progress dialog
     */
    public void doBulkDelete(List<?> entities, CommsPanelController deleter, String dialogTitle) {
        this.deleter = deleter;
        pending.clear();
        // The entries are copied into the queue, so the caller's list is not changed by the
        // removals below.
        pending.addAll(entities);
        errors.setLength(0);
        total = pending.size();
        done = 0;
        cancelled = false;

        // A modal-free dialog with only Cancel. Progress runs from 0 to 100.
        progressDialog = new ProgressDialog(Context.getFrame(application), dialogTitle, "", Options.CANCEL, false);
        progressDialog.setProgress(0);
        progressDialog.setVisible(true);
        // Only the first delete starts here; each later one starts from deleteCompleted.
        deleteNext();
    }

    /**
     * Stops after the delete that is running; the entries left are not deleted.
     */
    public void cancel() {
        cancelled = true;
    }

    private boolean isCancelled() {
        // Cancel comes from cancel() or from the dialog's Cancel button. It is checked only
        // between deletes, so the one already running is allowed to finish.
        return cancelled || (progressDialog != null && Options.cancel.equals(progressDialog.getSelectedOption()));
    }

    private void deleteNext() {
        // An empty list finishes at once, and the page hears deleteCompleted(null).
        if (pending.isEmpty() || isCancelled()) {
            finish();
            return;
        }
        current = pending.remove(0);
        progressDialog.setMessage(deleter.getEntityString(current));
        deleter.deleteEntity(current, this);
    }

    private void finish() {
        if (progressDialog != null) {
            progressDialog.setVisible(false);
            progressDialog.dispose();
            progressDialog = null;
        }
        pending.clear();
        // Null when every delete succeeded; otherwise one "entry: error" line per failure.
        String error = errors.length() == 0 ? null : errors.toString();
        if (deleter != null) {
            deleter.deleteCompleted(error);
        }
    }

    @Override
    public void deleteCompleted(final String localizedError) {
        // The rest runs on the event thread. current still holds the entry that just ended,
        // because the next one is only taken in deleteNext below.
        SwingUtilities.invokeLater(() -> {
            if (localizedError != null) {
                if (errors.length() > 0) {
                    errors.append('\n');
                }
                errors.append(deleter.getEntityString(current)).append(": ").append(localizedError);
            }
            done++;
            if (progressDialog != null && total > 0) {
                // The percentage uses integer division: 3 of 8 done shows 37. The total > 0 check
                // keeps it from dividing by zero.
                progressDialog.setProgress(done * 100 / total);
            }
            deleteNext();
        });
    }

    @Override
    public void dataReceived(int shelfId, Object[] data, Date retrieveTime, boolean dataFresh) {
        // Data goes to the page itself.
    }

    @Override
    public void retrieveCompleted(ClientOperation operation, String localizedError) {
        // Only deletes run through a bulk operation.
    }

    @Override
    public void addCompleted(String localizedError) {
        // Only deletes run through a bulk operation.
    }

    @Override
    public void editCompleted(String localizedError) {
        // Only deletes run through a bulk operation.
    }
}
