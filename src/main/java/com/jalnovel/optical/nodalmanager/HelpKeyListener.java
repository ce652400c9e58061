/*
 * Opens help for the current application when F1 or the Help key is pressed, unless the product
 * reports that help is unsupported. It looks for a modal dialog starting at the component the key
 * event came from. That dialog and the current application's component are then passed to
 * showHelp.
 */
package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.Product;

import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class HelpKeyListener extends com.jalnovel.tnui.help.HelpKeyListener
{
    private ManagerContext context;

    HelpKeyListener(ManagerContext theContext)
    {
        this.context = theContext;
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        int keyCode = e.getKeyCode();
        if ((keyCode == KeyEvent.VK_HELP || keyCode == KeyEvent.VK_F1) && isHelpSupported())
        {

            Dialog modalDialog = findModalDialogInHierarchy(e.getComponent());
            // The context is non-null here, because isHelpSupported returns false for a null
            // context.
            NodalApplication nodalApp = context.getCurrentApplication();
            showHelp(modalDialog, nodalApp.getComponent());
        }
    }

    private boolean isHelpSupported()
    {
        if (context == null)
            return false;

        Product product = context.getProduct();
        if (product == null)
            return false;

        try
        {
            // The method is looked up by reflection because products need not declare
            // isHelpSupported; if it is missing, help stays enabled.
            Method method = product.getClass().getMethod("isHelpSupported");
            Object result = method.invoke(product);
            // A null or non-Boolean result falls through to the default of true.
            if (result instanceof Boolean)
            {
                return (Boolean) result;
            }
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            // Ignore, impls are not required to supply this
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }

        // A product that exists but gives no Boolean answer is treated as supporting help.
        return true;
    }

    public void cleanUp()
    {
        // After this, isHelpSupported returns false, so key presses no longer open help.
        context = null;
    }
}
