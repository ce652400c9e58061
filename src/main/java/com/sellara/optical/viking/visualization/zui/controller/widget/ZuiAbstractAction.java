package com.sellara.optical.viking.visualization.zui.controller.widget;

import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleRepositoryI;
import com.sellara.optical.viking.visualization.zui.data.ZuiActionEvent;
import com.sellara.optical.viking.visualization.zui.engine.actions.ActionableVisualItem;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * An action offered on the modules of the ZUI. The event the action is performed with has the
 * visual item chosen as its source; the action is then performed on the module of that item.
 */
public abstract class ZuiAbstractAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setController is called. Without it, actions on a plain VisualObject are dropped.
     */
    private ZuiControllerI controller;

    public ZuiAbstractAction() {
        super();
    }

    public ZuiAbstractAction(String name) {
        super(name);
    }

    public ZuiAbstractAction(String name, Icon icon) {
        super(name, icon);
    }

    /**
     * Sets the controller whose modules the action works on.
     */
    public void setController(ZuiControllerI controller) {
        this.controller = controller;
    }

    /**
     * Performs the action on a module.
     */
    public abstract void zuiActionPerformed(ZuiActionEvent event);

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // An ActionableVisualItem carries its own module id, so no search over the modules runs
        // for it.
        if (source instanceof ActionableVisualItem) {
            zuiActionPerformed(new ZuiActionEvent(((ActionableVisualItem) source).getGenericModuleId(), e));
        } else if (source instanceof VisualObject) {
            visualActionPerformed((VisualObject) source, e);
        }
    }

    /**
     * Performs the action on the module that the shape belongs to, if one of the controller's
     * modules has it.
     */
    public void visualActionPerformed(VisualObject vo, ActionEvent e) {
        // Only a module layer that is also a repository can be searched. Otherwise the action is
        // silently dropped.
        if (controller == null || !(controller.getZuiModuleI() instanceof GenericModuleRepositoryI)) {
            return;
        }
        for (GenericModule module : ((GenericModuleRepositoryI) controller.getZuiModuleI()).getAllModules()) {
            // The first module that has the shape as a subcomponent wins. At most one event is
            // fired, and the remaining modules are not checked.
            if (module != null && module.getSubComponent(vo.getId()) != null) {
                zuiActionPerformed(new ZuiActionEvent(module.getId(), e));
                return;
            }
        }
    }
}
