package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.SharedModel;

/**
 * Test access sessions of the test toolkit: keeps the screen frozen while a session operation
 * runs on the network element and confirms session edits with the user.
 */
public class TestAccessSessionsController implements OperationObserver, ResourceAdapter {

    private final ApplicationI app;

    private boolean frozen = false;

    public TestAccessSessionsController(ApplicationI app, TestAccessConnectionModel model) {
        this.app = app;
        model.add((OperationObserver) this);
    }

    public void freezeScreen(String message) {
        frozen = true;
        Context.setBusyAll(app, true);
        Context.showStatus(app, message);
    }

    private void unfreezeScreen(String message) {
        if (frozen) {
            frozen = false;
            Context.setBusyAll(app, false);
            Context.showStatus(app, message);
        }
    }

    public boolean showEditWarning(TestAccessSession oldSession, TestAccessSession newSession) {
        Object answer = OptionDialog.showWarning(Context.getFrame(app), bundle.getStringSafely("ta.editTitle"),
                bundle.format("ta.editWarning", new Object[] {oldSession.getConnectionEndPoint(),
                        oldSession.getMode(), newSession.getMode()}), Options.YES_NO, Options.no);
        return Options.yes.equals(answer);
    }

    @Override
    public void operationCompleted(SharedModel model, Object result) {
        unfreezeScreen("");
    }

    @Override
    public void operationError(SharedModel model, ModelError error) {
        unfreezeScreen(error.userErrorText);
        OptionDialog.showError(Context.getFrame(app), bundle.getStringSafely("ta.operation.error"),
                error.userErrorText, Options.OK);
    }
}
