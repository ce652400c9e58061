/*
 * Swing action behind the Visualization menu item. The constructor sets its label and mnemonic
 * from visualizationBundle and, by loading each product class that Build names and testing it
 * against VisualizationSupportedProductI, marks the action "UNSUPPORTED" when none qualifies.
 * Selecting the action, register and deregister each pass their work to VisualizationAction or
 * VisualizationController on the event dispatch thread: directly when already on it, otherwise
 * queued with invokeLater.
 */
package com.jalnovel.tool.visualization;

import com.jalnovel.tnui.packaging.Build;

import java.awt.event.ActionEvent;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * This class executes the code required when the Visualization menu item is selected.
 */

public class VisualizationToolAction extends AbstractAction implements VisualizationI, VisualizationResource
{

    private static final long serialVersionUID = 1L;

    public VisualizationToolAction()
    {

        putValue(Action.NAME, visualizationBundle.getStringSafely("MENU_ITEM.VISUALIZATION"));

        try
        {
            // Swing expects an int key code here; upper-casing first makes a letter equal its
            // KeyEvent code, e.g. 'v' becomes 'V', which is 86, the value of VK_V. If the lookup
            // fails or yields null (unboxing then throws NullPointerException), the error is
            // logged, no mnemonic is set, and construction carries on.
            putValue(Action.MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(
                    visualizationBundle.getCharacter("MNEMONIC.VISUALIZATION"))));
        }
        catch (NullPointerException n)
        {
            System.err.println(VisualizationToolAction.class.getName() + "$VisualizationToolAction()");
            n.printStackTrace();
        }
        catch (MissingResourceException me)
        {
            System.err.println(VisualizationToolAction.class.getName() + "$VisualizationToolAction()");
            me.printStackTrace();
        }
        catch (ClassCastException cc)
        {
            System.err.println(VisualizationToolAction.class.getName() + "$VisualizationToolAction()");
            cc.printStackTrace();
        }

        // Support is checked once, at construction; the flag is only ever added, never set to
        // false, so its absence means at least one product class qualifies.
        boolean supported = isSupported();
        if (!supported)
        {
            putValue("UNSUPPORTED", Boolean.TRUE);
        }
    }

    /**
     * Returns {@code true} if at least one product class named by {@code Build} implements {@code
     * VisualizationSupportedProductI}. Otherwise the action is marked as unsupported.
     */

    private boolean isSupported()
    {
        boolean ret_bool = false;

        String[] products = com.jalnovel.tnui.packaging.Build.getProductClassNames();
        // The loop returns at the first class that qualifies; an empty list leaves ret_bool false.
        for (int i = 0, nWay = products.length; i < nWay; i++)
        {
            if (isSupported(products[i]))
            {
                return true;
            }
        }
        return ret_bool;
    }

    /**
     * Returns {@code true} if the class specified in {@code
     * fqn} implements {@code VisualizationSupportedProductI}.
     * 
     * @return {@code true} if the class implements {@code VisualizationSupportedProductI}
     */

    private boolean isSupported(String fqn)
    {

        // A null or empty name is skipped without logging and counts as unsupported.
        if (!(fqn == null || fqn.length() == 0))
        {
            try
            {
                // forName loads and initializes the class, so its static initializers run here;
                // only the two exceptions below are caught, each logged with the name counted as
                // unsupported.
                Class product = Class.forName(fqn);
                // isAssignableFrom is also true for the interface itself and for any type that
                // implements it indirectly.
                return (VisualizationSupportedProductI.class.isAssignableFrom(product));
            }
            catch (ClassNotFoundException ce)
            {
                System.err.println(VisualizationToolAction.class.getName() + "$isSupported(String)");
                ce.printStackTrace();
            }
            catch (SecurityException s)
            {
                System.err.println(VisualizationToolAction.class.getName() + "$isSupported(String)");
                s.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Runs the Visualization tool action on the event dispatch thread.
     */

    public void actionPerformed(ActionEvent e)
    {
        Runnable ActionPerformedRunnable = new Runnable()
        {
            public void run()
            {
                VisualizationAction.actionPerformed(VisualizationActionType.TOOL);
            }
        };

        // Off the event dispatch thread this only queues the work and returns at once, before the
        // tool action has run.
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(ActionPerformedRunnable);
        }
        else
        {
            ActionPerformedRunnable.run();
        }
    }

    /**
     * Deregisters the product with the Visualization controller on the event dispatch thread.
     */
    public void deregister(VisualizationSupportedProductI supportedProduct)
    {
        Deregister deregisterRunnable = new Deregister(supportedProduct);
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(deregisterRunnable);
        }
        else
        {
            deregisterRunnable.run();
        }
    }

    /**
     * Registers the product with the Visualization controller on the event dispatch thread.
     */
    public void register(VisualizationSupportedProductI supportedProduct)
    {
        Register registerRunnable = new Register(supportedProduct);
        // As in actionPerformed, a call from another thread returns before the controller has
        // received the product.
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(registerRunnable);
        }
        else
        {
            registerRunnable.run();
        }

    }

    private class Deregister implements Runnable
    {
        private VisualizationSupportedProductI product;

        Deregister(VisualizationSupportedProductI visProduct)
        {
            product = visProduct;
        }

        public void run()
        {
            VisualizationController.deRegister(product);
            // The reference is dropped after the controller call so the runnable does not keep the
            // product reachable once it has run.
            product = null;
        }
    }

    private class Register implements Runnable
    {
        private VisualizationSupportedProductI product;

        Register(VisualizationSupportedProductI visProduct)
        {
            product = visProduct;
        }

        public void run()
        {
            VisualizationController.register(product);
            // Cleared for the same reason as in Deregister.
            product = null;
        }
    }
}
