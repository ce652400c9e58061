/*
 * Wraps one TL1 command of the PM attributes application. When it is sent, each command listener
 * gets the command text. When the reply arrives, parse turns the quoted reply lines into
 * PMAttributeData, hands them to the model and stamps the model with the reply date. It then tells
 * command listeners before data-ready listeners. Errors, flow control and timeouts share one
 * failure path: command listeners get the session's message and data-ready listeners a data error.
 * Listeners are read when each event happens, so one added after send misses the send notice.
 */
package com.jalnovel.optical.viking.pmQuery.commands;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.pmQuery.common.PMQueryDataReadyListener;
import com.jalnovel.optical.viking.pmQuery.pmAttributes.PMAttributeData;
import com.jalnovel.optical.viking.pmQuery.pmAttributes.PMAttributeModel;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A TL1 command of the PM attributes application: its reply lines become the PM attribute data of
 * the model, and its listeners hear of its progress and of the data.
 */
abstract class PMQueryCommand extends InputCommand {

    protected final PMAttributeModel pmModel;
    private final List<PMQueryCommandListener> commandListeners = new ArrayList<PMQueryCommandListener>();
    private final List<PMQueryDataReadyListener> dataReadyListeners = new ArrayList<PMQueryDataReadyListener>();
    private String completionMsg;

    PMQueryCommand(String cmd, Viking session, PMAttributeModel pmModel, boolean inAWT) {
        super(cmd, session, 1, inAWT);
        this.pmModel = pmModel;
    }

    public void addCommandListener(PMQueryCommandListener listener) {
        commandListeners.add(listener);
    }

    public void addDataReadyListener(PMQueryDataReadyListener listener) {
        dataReadyListeners.add(listener);
    }

    public void setCompletionMsg(String completionMsg) {
        this.completionMsg = completionMsg;
    }

    @Override
    public void send() {
        super.send();
        // Listeners are told only after super.send() returns, so they hear of a command already
        // handed to the session.
        for (PMQueryCommandListener listener : commandListeners) {
            listener.commandSent(this, getCommandText());
        }
    }

    @Override
    protected void parse() {
        Vector<PMAttributeData> data = new Vector<PMAttributeData>();
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            // Only quoted reply lines become PMAttributeData; any other line is dropped.
            if (line.isQuotedLine()) {
                data.add(new PMAttributeData(line));
            }
        }
        // The model's answer decides between pmDataReady and pmDataError for every data-ready
        // listener. A reply with no quoted lines still hands the model an empty enumeration.
        boolean accepted = pmModel.addPMDataToModel(data.elements());
        // The model's date is set only when a response object exists.
        if (response != null) {
            pmModel.setDateTime(response.getDate());
        }
        for (PMQueryCommandListener listener : commandListeners) {
            // completionMsg is null unless setCompletionMsg was called before the reply was
            // parsed.
            listener.commandCompleted(this, completionMsg);
        }
        for (PMQueryDataReadyListener listener : dataReadyListeners) {
            if (accepted) {
                listener.pmDataReady(pmModel);
            } else {
                listener.pmDataError();
            }
        }
    }

    private void failed(String error) {
        for (PMQueryCommandListener listener : commandListeners) {
            listener.commandFailed(this, error);
        }
        for (PMQueryDataReadyListener listener : dataReadyListeners) {
            listener.pmDataError();
        }
    }

    @Override
    protected void handleError(String error) {
        // The session builds the text listeners receive from the command's error description and
        // the raw error.
        failed(((Viking) session).handleError(getErrorDescription(), error));
    }

    @Override
    protected void flowControlled() {
        failed(session.handleFlowControl());
    }

    @Override
    protected void handleTimeOut() {
        failed(session.handleTimeout());
    }
}
