/*
 * Shares one resource bundle, and the strings looked up from it, with every class that implements
 * this interface. The table models here are such classes and use these names unqualified.
 */
package com.jalnovel.common.client.app.multinodesblsr.shared;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public interface MultiNodesBLSRResource
{

	/**
	 * The resources is the path and name of the properties file of this
	 * package.
	 */
	ResourceBundleAdapter bundle = new ResourceBundleAdapter(
			"com.jalnovel.common.client.app.multinodesblsr.resources.MultiNodesBLSRResources");

	final String EMPTY_STR = "";
	/**
	 * Interface fields are implicitly public static final, so each lookup runs once, when the
	 * interface is initialized.
	 */
	final String DIS_2FBLSR = bundle.getStringSafely("DIS_2FBLSR");
	final String DIS_4FBLSR = bundle.getStringSafely("DIS_4FBLSR");
	final String VAL_2FBLSR = bundle.getStringSafely("VAL_2FBLSR");
	final String VAL_4FBLSR = bundle.getStringSafely("VAL_4FBLSR");

	final String PRODUCT_DX = bundle.getStringSafely("Product.DX");
	final String PRODUCT_HDX = bundle.getStringSafely("Product.HDX");
	final String PRODUCT_OM3500 = bundle.getStringSafely("Product.OM3500");
	final String PRODUCT_OME6100 = bundle.getStringSafely("Product.OME6100");
	final String PRODUCT_OME6200 = bundle.getStringSafely("Product.OME6200");
	final String PRODUCT_6100 = bundle.getStringSafely("Product.6100");
	final String PRODUCT_OME6500 = bundle.getStringSafely("Product.OME6500");
	final String PRODUCT_UNKNOWN = bundle.getStringSafely("Product.UNKNOWN");
	
	final String AMPERSAND = "&";
	
}
