package com.sellara.optical.viking.controlPlane;

import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;

import java.util.Set;

import javax.swing.JComponent;

/**
 * A view whose components are shown or hidden according to the shelf type or control plane type.
 */
public interface DisplayableSwingComponent {

    void initializeComponents(Set<ComponentDecorator<? extends JComponent>> componentSet);

    /**
     * Does nothing unless overridden.
     */
    default void handleComponentDisplay(ControlPlaneHelper.CPShelfType shelfType) {
    }

    /**
     * The control plane type is reduced to its shelf type, so an implementation that overrides
     * only the shelf type variant still reacts to control plane types.
     */
    default void handleComponentDisplay(ControlPlaneType cpType) {
        handleComponentDisplay(ControlPlaneHelper.getShelfType(cpType));
    }
}
