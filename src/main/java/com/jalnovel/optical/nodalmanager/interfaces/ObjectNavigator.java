package com.jalnovel.optical.nodalmanager.interfaces;

import javax.swing.JComponent;

/**
 * Identifies an Object as an ObjectNavigator.
 */
public interface ObjectNavigator extends LifeCycle {
    /**
     * Returns the JComponent that can be embedded into an window.
     * @return [<code>JComponent</code>](@link JComponent)
     */
     public JComponent getComponent();
}
