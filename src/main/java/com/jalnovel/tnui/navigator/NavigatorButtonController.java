package com.jalnovel.tnui.navigator;

import com.jalnovel.optical.sm.login.manager.ProfileProduct;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;

/**
 * Implement the logic to process events for the Navigator buttons.
 */
public class NavigatorButtonController implements PropertyChangeListener
{
    // View container for this class
    private NavigatorButtonPanel navBtnPanel;

    /**
     * Listener for Add Node button clicks in Navigator.
     */
    private ActionListener addBtnListener;

    /**
     * Listener for Delete Node button clicks in Navigator.
     */
    private ActionListener deleteBtnListener;

    /** responds to (property changed event) */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only these three events change which buttons apply; any other property change is
        // ignored.
        if (evt.getPropertyName().equals("NavigationStateChanged") || evt.getPropertyName().equals("LoginStateChange")
            || evt.getPropertyName().equals("NavigationSelection"))
        {
            updateButtonState();
        }
    }

    /**
     * Return the panel for the Navigator Buttons.
     * 
     * @return NavigatorButtonPanel - the navigator button panel.
     */
    public NavigatorButtonPanel getView()
    {
        // Lazily created once; listeners are attached only here, so each button gets exactly one
        // of each.
        if (navBtnPanel == null)
        {
            navBtnPanel = new NavigatorButtonPanel();
            navBtnPanel.getAddBtn().addActionListener(getAddBtnListener());
            navBtnPanel.getDeleteBtn().addActionListener(getDeleteBtnListener());
        }
        return navBtnPanel;
    }

    /** Updates the button state for the "Add Node >>" and Delete Node >>" buttons */
    private void updateButtonState()
    {
        String currentProductKey;

        // With no products at all, both buttons are disabled in the else branch below.
        if (!Context.getNavigationServicesI().getAllProducts().isEmpty())
        {
            boolean enableAddButton = false;
            boolean enableDeleteBtn = false;

            List products = Context.getNavigationServicesI().getAllProducts();
            // Determine if the add node button needs to be enabled or disabled.
            for (int i = 0; i < products.size() && !enableAddButton; i++)
            {
                final ProductI currentProduct = (ProductI) products.get(i);
                currentProductKey = Build.getProductKey(currentProduct);
                if (currentProductKey != null && currentProductKey.length() > 0)
                {
                    // Or-assign so one product supporting multiple nodes is enough; the loop stops
                    // as soon as this becomes true.
                    enableAddButton |= Context.getBuildServicesI().isSupported(currentProductKey, "Supports_Multiple_Nodes");
                }
                // A product named "New Profile" with no product key still allows adding,
                // regardless of build support.
                if (currentProduct.getId().equalsIgnoreCase("New Profile") && currentProductKey == null)
                {
                    enableAddButton = true;
                }
            }

            getView().getAddBtn().setEnabled(enableAddButton);

            // determine if the delete node button needs to be enabled or disabled.

            List productsDelete = Context.getNavigationServicesI().getSelectedProducts();

            // An empty selection leaves the delete button disabled.
            for (Object i : productsDelete)
            {
                if (i instanceof Product)
                {
                    Product p = (Product) i;
                    // A logged-in or subordinate product anywhere in the selection disables delete
                    // and ends the scan.
                    if (p.isLoggedIn() == true || p.isSubordinate())
                    {
                        enableDeleteBtn = false;
                        break;
                    }
                    // Otherwise the last plain Product seen decides: deletable only if it has a
                    // parent.
                    ProductI parent = Product.getParentProduct((ProductI) i);
                    if (parent == null)
                        enableDeleteBtn = false;
                    else
                        enableDeleteBtn = true;
                }
                else if (i instanceof ProfileProduct)
                {
                    // No need to process the profileproduct for the deletion
                    enableDeleteBtn = false;
                    break;
                }
            }
            getView().getDeleteBtn().setEnabled(enableDeleteBtn);
        }
        else
        {
            getView().getAddBtn().setEnabled(false);
            getView().getDeleteBtn().setEnabled(false);
        }
    }

    /**
     * Method that creates the listener for when the Add Node button is pressed.
     * 
     * @return actionListener
     */
    private ActionListener getAddBtnListener()
    {
        // Cached so the same listener instance is reused on every call.
        if (addBtnListener == null)
        {
            addBtnListener = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    handleAddBtn();
                }
            };
        }
        return addBtnListener;
    }

    /**
     * Method that creates the listener for when the Delete Node button is pressed.
     * 
     * @return actionListener
     */
    private ActionListener getDeleteBtnListener()
    {
        if (deleteBtnListener == null)
        {
            deleteBtnListener = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    handleDeleteBtn();
                }
            };
        }
        return deleteBtnListener;
    }

    /**
     * Method that handles when the Add Node button is clicked
     */
    private void handleAddBtn()
    {
        List products = Context.getNavigationServicesI().getAllProducts();

        ProfileProduct navProfile = null;
        // Nothing to add to when there are no products.
        if (products.isEmpty())
        {
            return;
        }
        Iterator i = products.iterator();
        // The first ProfileProduct in the product list receives the add request.
        while (i.hasNext())
        {
            ProductI p = (ProductI) i.next();
            if (p instanceof ProfileProduct)
            {
                navProfile = (ProfileProduct) p;
                break;
            }
        }
        if (navProfile != null)
        {
            navProfile.handleNodeAddBtn();
        }
        else
        {
            Context.logError("ProfileProduct=null; Add Node dialog could not be invoked");
        }
    }

    /**
     * Method that handles when the delete node button is clicked
     */
    private void handleDeleteBtn()
    {
        List prouctsDeleted = Context.getNavigationServicesI().getSelectedProducts();
        ProfileProduct navProfile = null;
        ProductI parent = null;
        Product prd = null;

        // Only the first selected Product is deleted; prd stays null if none is selected.
        for (Object i : prouctsDeleted)
        {
            if (i instanceof Product)
            {
                prd = (Product) i;
                break;
            }
        }
        parent = Product.getParentProduct(prd);

        // Deletion is delegated only when the parent is a ProfileProduct; otherwise the click does
        // nothing.
        if (parent instanceof ProfileProduct)
        {
            navProfile = (ProfileProduct) parent;
        }
        if (navProfile != null)
        {

            navProfile.handleNodeDeleteBtn((ProfileProduct) parent, prd);
        }
    }

}
