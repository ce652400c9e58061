/*
 * Pairs a Swing component with the shelf types and control plane types it belongs to, so
 * ControlPlaneHelper.handleComponentDisplay can show or hide it. Both withCPType forms add to one
 * shared set and return the decorator for chaining.
 */
package com.sellara.optical.viking.controlPlane;

import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;

/**
 * A view component with the shelf types or control plane types it is shown for.
 */
public class ComponentDecorator<T extends JComponent> {

    private final T component;

    private final Set<Object> types = new HashSet<>();

    public ComponentDecorator(T component) {
        this.component = component;
    }

    public ComponentDecorator<T> withCPType(ControlPlaneHelper.CPShelfType shelfType) {
        types.add(shelfType);
        return this;
    }

    public ComponentDecorator<T> withCPType(ControlPlaneType cpType) {
        types.add(cpType);
        return this;
    }

    public T getComponent() {
        return component;
    }

    public boolean isApplicable(ControlPlaneHelper.CPShelfType shelfType) {
        for (Object type : types) {
            // A shelf type matches directly, or through any stored control plane type that maps to
            // it, so a decorator given ControlPlaneType.OTN applies to CPShelfType.OTN.
            if (type == shelfType
                    || type instanceof ControlPlaneType && ControlPlaneHelper.getShelfType((ControlPlaneType) type) == shelfType) {
                return true;
            }
        }
        return false;
    }

    public boolean isApplicable(ControlPlaneType cpType) {
        // The reverse holds too: a decorator given CPShelfType.PROVISIONING_ONLY applies to
        // PROV_S, which maps to that shelf type. A decorator with no types applies to nothing.
        return types.contains(cpType) || types.contains(ControlPlaneHelper.getShelfType(cpType));
    }
}
