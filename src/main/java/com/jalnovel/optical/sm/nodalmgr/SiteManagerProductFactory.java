package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.optical.nodalmanager.interfaces.Product;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Image;
import java.util.List;

/**
 * Creates the Site Manager product menu items.
 */
public class SiteManagerProductFactory implements ProductFactoryI, TnuiResource
{
    /**
     * Creates the product and updates the contents for the product.
     *
     * @return a product.
     */
    protected NMProduct createProduct()
    {
        // The final true is passed on every product built here; subclasses change only the title,
        // image, menu and startup data.
        return new NMProduct(
                getTitle(),
                getImage(),
                getStaticMenuData(),
                getStaticNodalAppStartup(),
                true);
    }

    /**
     *  Returns the product with data from the supplied product.
     *
     * @param aProductI product which contains data.
     * @return the product.
     */
    public Product getProduct(ProductI aProductI)
    {
        NMProduct theViewProduct = createProduct();

        // Set even when null, so the product always reflects the supplied ProductI.
        theViewProduct.setProductI(aProductI);

        if (aProductI != null)
        {
            // When no factory exists for the product key, the model class name stays as NMProduct
            // set it.
            NodalModelFactoryI realFactory = Build.createNodalModelFactory(Build.getProductKey(aProductI));

            if (realFactory != null)
            {
                theViewProduct.setNodalModelClassName(realFactory.getNodalModelName(aProductI));
            }

            String defaultKey = aProductI.getDefaultApplicationKey();

            // A null or empty default key leaves the startup application keys untouched.
            if ( (defaultKey != null) && (defaultKey.length() != 0))
            {
                theViewProduct.setStartupApplicationKeys(new String[] {defaultKey});
            }
        }

        return theViewProduct;
    }

    /**
     * Subclass to override.
     * @return null
     */
    protected List getStaticMenuData()
    {
    	return null;
    }

    /**
     * Subclass to override.
     * @return null
     */
    protected List getStaticNodalAppStartup()
    {
        return null;
    }

    /**
     * @return title of product
     */
    protected String getTitle()
    {
        return bundle.getStringSafely("MainWindow.title");
    }

    /**
     * @return Image for product
     */
    protected Image getImage()
    {
        try
        {
            // A missing or bad icon resource is logged and the product gets a null image rather
            // than failing construction.
            return bundle.getImage("MainWindow.window icon");
        }
        catch (RuntimeException re)
        {
            re.printStackTrace();
        }

        return null;
    }
}
