/*
 * Picks the nodal manager product class for a product. getProduct stores the product before
 * delegating to the base factory, so a later createProduct can check it. For a Viking with a
 * release class loader, createProduct builds VikingNMProduct by reflection through that loader. In
 * every other case it uses the base implementation. createProductCPL builds a CPLNMProduct
 * directly.
 */
package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.common.components.Reflection;
import com.jalnovel.optical.nodalmanager.interfaces.Product;
import com.jalnovel.optical.sm.nodalmgr.NMProduct;
import com.jalnovel.optical.sm.nodalmgr.SiteManagerProductFactory;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ProductI;

import consolidation.nodalmgr.CPLNMProduct;

import java.awt.Image;
import java.util.List;

public class VikingNMProductFactory extends SiteManagerProductFactory
{
	/**
	 * Null until getProduct is first called, and createProduct then uses the base implementation.
	 */
	private ProductI productI;

	/**
	 * @see com.jalnovel.optical.sm.nodalmgr.SiteManagerProductFactory#createProduct()
	 */
	protected NMProduct createProduct()
	{
		// if the product is a Viking with a release class loader, the
		// VikingNMProduct is constructed through that class loader
		if ((productI != null) && (productI instanceof Viking))
		{
			Object nmProduct = null;
			// The fifth constructor argument is true here, while createProductCPL passes false in
			// the same position.
			if(((Viking) productI).getReleaseClassLoader() != null){
				nmProduct = Reflection.construct(
						"com.jalnovel.optical.viking.nodalmgr.VikingNMProduct",
						new Class[]
						{ String.class, Image.class, List.class, List.class, boolean.class },
						new Object[]
						{ getTitle(), getImage(), getStaticMenuData(),getStaticNodalAppStartup(), true },
						((Viking) productI).getReleaseClassLoader());
				// If Reflection.construct returns null or a non-NMProduct, control falls through
				// to the base product instead of a failed cast.
				if ((nmProduct != null) && (nmProduct instanceof NMProduct))
				{
					return (NMProduct) nmProduct;
				}
			}
		}
		return super.createProduct();
	}
	/**
	 * @see com.jalnovel.optical.sm.nodalmgr.SiteManagerProductFactory#createProduct()
	 */
	protected CPLNMProduct createProductCPL()
	{
		return new CPLNMProduct(getTitle(), getImage(), getStaticMenuData(),getStaticNodalAppStartup(), false);
	}

	/**
	 * @see com.jalnovel.optical.nodalmanager.interfaces.ProductFactory#getProduct(ProductI)
	 */
	public Product getProduct(ProductI aProductI)
	{
		// A second call replaces the stored product.
		productI = aProductI;
		return super.getProduct(aProductI);
	}
}
