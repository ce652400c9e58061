/*
 * Declares what a load controller needs from its view. The controller can read the release number
 * and the alarm and manual-invoke check states. It can attach and detach ActionListeners on each
 * button, on the loads combo box and on both check boxes. It can also clear the status area, start
 * and stop the view, and show load, invoke and commit confirmation dialogs that each return a
 * boolean.
 */
package com.jalnovel.optical.viking.client.app.loadmngt;

import java.awt.event.ActionListener;

/**
 * Lets a load controller communicate with its view without depending on the details of a particular view.
 */
public interface ControllerToViewInterface {

    String getReleaseNumber();

    boolean getAlarmsFlag();

    boolean isManualInvokeChecked();
    
    /**
     * Each addListenerTo method has a removeListenerFrom counterpart that takes the same
     * ActionListener instance, so a controller can detach exactly what it attached.
     */
    void addListenerToCheckButton(ActionListener actionListener);

    void addListenerToLoadButton(ActionListener actionListener);

    void addListenerToInvokeButton(ActionListener actionListener);

    void addListenerToCommitButton(ActionListener actionListener);

    void addListenerToClearStatusButton(ActionListener actionListener);

    void addListenerToRefreshButton(ActionListener actionListener);

    void addListenerToLoadsComboBox(ActionListener actionListener);

    void addListenerToAlarmCheckBox(ActionListener actionListener);
    
    void addListenerToManualInvokeCheckBox(ActionListener actionListener);

    void removeListenerFromCheckButton(ActionListener actionListener);

    void removeListenerFromLoadButton(ActionListener actionListener);

    void removeListenerFromInvokeButton(ActionListener actionListener);

    void removeListenerFromCommitButton(ActionListener actionListener);

    void removeListenerFromClearStatusButton(ActionListener actionListener);

    void removeListenerFromRefreshButton(ActionListener actionListener);

    void removeListenerFromLoadsComboBox(ActionListener actionListener);

    void removeListenerFromAlarmCheckBox(ActionListener actionListener);
    
    void removeListenerFromManualInvokeCheckBox(ActionListener actionListener);

    void clearStatusArea();

    String getTitle();

    void start();

    void stop();

    boolean displayLoadConfirmationDialog();

    boolean displayInvokeConfirmationDialog();

    boolean displayCommitConfirmationDialog();

}
