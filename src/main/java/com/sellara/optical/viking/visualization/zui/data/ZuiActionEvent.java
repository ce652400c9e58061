/*
 * Pairs a module id with the Swing event that chose the action, both fixed at construction.
 * ZuiAbstractAction builds it with the id of the chosen visual item or of the module owning the
 * shape.
 */
package com.sellara.optical.viking.visualization.zui.data;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.awt.event.ActionEvent;

/**
 * An action chosen on a module of the ZUI.
 */
public class ZuiActionEvent {

    private final GenericModuleId gmId;
    private final ActionEvent actionEvent;

    public ZuiActionEvent(GenericModuleId gmId, ActionEvent actionEvent) {
        this.gmId = gmId;
        this.actionEvent = actionEvent;
    }

    public GenericModuleId getGmId() {
        return gmId;
    }

    /**
     * Keeps the original event, so handlers can still read its source or command.
     */
    public ActionEvent getActionEvent() {
        return actionEvent;
    }
}
