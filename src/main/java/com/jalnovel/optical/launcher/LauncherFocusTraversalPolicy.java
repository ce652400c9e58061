/*
 * Delegates all focus ordering to a wrapped policy and adds side effects only on forward
 * traversal. Before answering getComponentAfter, it lets the window manager react, then asks the
 * navigation area for a product and, if one comes back, tells the window manager to focus that
 * product. Either helper may be null and is then skipped; the wrapped policy is required, as every
 * method calls it directly.
 */
package com.jalnovel.optical.launcher;

import com.jalnovel.tnui.NavigationArea;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;

/**
 * Launcher Focus Traversal Policy implementation. Wraps another policy and,
 * when focus moves forward, lets the window manager and the navigation area
 * react so the component in the work area can take the focus.
 * 
 */
class LauncherFocusTraversalPolicy extends FocusTraversalPolicy {

    /**
     * Supplies every component this class returns; the other two fields only add side effects.
     */
    private FocusTraversalPolicy policy;
    private WindowManager windowManager;
    private NavigationArea navigationArea;

    public LauncherFocusTraversalPolicy(WindowManager windowManager, NavigationArea navigationArea, FocusTraversalPolicy policy) {
        this.policy = policy;
        this.windowManager = windowManager;
        this.navigationArea = navigationArea;
    }

    @Override
    public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
        
        // The window manager's own result is ignored; only what the call does to the window
        // manager matters.
        if (this.windowManager != null) 
            this.windowManager.getComponentAfter(aComponent);
        
        if (this.navigationArea != null) {
            // A non-null product is handed to the window manager to focus; null means nothing
            // changes.
            ProductI product = this.navigationArea.getComponentAfter(aComponent);
            if (product != null && this.windowManager != null)
                this.windowManager.setFocusOnProduct(product);
        }
        
        // The wrapped policy's answer is returned regardless of the calls above, so the traversal
        // order itself is unchanged.
        return this.policy.getComponentAfter(focusCycleRoot, aComponent);
    }

    /**
     * Backward and all other traversal queries pass straight through with no side effects.
     */
    @Override
    public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
        return this.policy.getComponentBefore(focusCycleRoot, aComponent);
    }

    @Override
    public Component getDefaultComponent(Container c) {
        return this.policy.getDefaultComponent(c);
    }

    @Override
    public Component getLastComponent(Container c) {
        return this.policy.getLastComponent(c);
    }

    @Override
    public Component getFirstComponent(Container c) {
        return this.policy.getFirstComponent(c);
    }

    @Override
    public Component getInitialComponent(Window window) {
        return this.policy.getInitialComponent(window);
    }
}
