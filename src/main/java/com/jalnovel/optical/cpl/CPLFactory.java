package com.jalnovel.optical.cpl;

import com.jalnovel.common.components.Reflection;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.UnknownShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.Product;

/**
 * Factory for accessing shelf and model heirarchies in CPL NE's
 */
public class CPLFactory
{
    static final String FUNCTION_CPL_AMP = "AMP";
    static final String FUNCTION_CPL_CHA = "CHA";
    static final String FUNCTION_CPL_CCA = "CCA";
    static final String FUNCTION_OCP = "OCP";
    static final String FUNCTION_CNE = "CNE";

    /**
     * String that is 'common to all CPL model types' Used to check arbitrary
     * model string against CPL types
     */
    static final String MODEL_CPL_STARTSWITH = "Common Photonic Layer";
    /** Model value for CPLs living on 6500 shelflets */
    static final String MODEL_6500_STARTSWITH = "6500";
    /** Model value for CPLs on OME shelves, including 6500 */
    static final String MODEL_OME_STARTSWITH = "Optical Multiservice Edge";

    /**
     * Return true if the function string is one of our known CPL function types
     * and the model is a known CPL shelf model
     * 
     * @param modelType
     *            The string representing the NE type
     * @param function
     *            The function of the NE
     * @return true if the passed values represent a known CPL type
     */
    static boolean isCPLFunction(String modelType, String function)
    {
        // The short overload is used, so only "Common Photonic Layer" models qualify; OME and 6500
        // models never count as CPL functions here.
        if(!isCPLModelType(modelType) || function == null)
        {
            return false;
        }

        // OCP and CNE are not accepted here, although createNodalModel accepts them from release
        // 8.
        return FUNCTION_CPL_CHA.equals(function)
                || FUNCTION_CPL_AMP.equals(function)
                || FUNCTION_CPL_CCA.equals(function);
    }

    /**
     * Determine if the passed modelType represents one of the CPL shelf types
     * 
     * @param modelType
     *            The string representing the NE type
     * @return true if the passed value represents a known CPL shelf type
     */
    public static boolean isCPLModelType(String modelType)
    {
        return modelType != null && modelType.startsWith(MODEL_CPL_STARTSWITH);
    }

    /**
     * Determine if the passed modelType represents one of the CPL shelf types
     * 
     * @param modelType
     *            The string representing the NE type
     * @param product
     *            The product whose release is checked for OME and 6500 models
     * @return true if the passed value represents a known CPL shelf type
     */
    public static boolean isCPLModelType(String modelType, Viking product)
    {
        // OME and 6500 models count as CPL only from release 8. The sub-release check only rejects
        // negative values.
        return modelType != null
                && (modelType.startsWith(MODEL_CPL_STARTSWITH) || ((modelType
                        .startsWith(MODEL_OME_STARTSWITH) || modelType
                        .startsWith(MODEL_6500_STARTSWITH))
                        && product.getRelease() >= 8 && product.getSubRelease() >= 0));
    }

    /**
     * Returns a nodal model object for the specified function. This could be a
     * <code>NULL</code> or Unknown nodal model depending on the parameters
     * passed in.
     * <p/>
     * assumes CPL-type model (i.e. caller must check model is valid before
     * calling the nodal creation method)
     * 
     * @param aProduct
     *            The product this is for
     * @return The appropriate nodal model for that function
     */
    static NodalModel createNodalModel(CPL aProduct)
    {
        if(aProduct == null)
        {
            Context.logError("Can't create a nodal model without a product.");
            return null;
        }

        // OCP and CNE functions get a CPL nodal model only from release 8; every other function
        // gets the unknown model.
        if(FUNCTION_CPL_AMP.equals(aProduct.getFunction())
                || FUNCTION_CPL_CHA.equals(aProduct.getFunction())
                || FUNCTION_CPL_CCA.equals(aProduct.getFunction())
                || (FUNCTION_OCP.equals(aProduct.getFunction()) && aProduct
                        .getRelease() >= 8)
                || (FUNCTION_CNE.equals(aProduct.getFunction()) && aProduct
                        .getRelease() >= 8))
        {
            return constructNodalModel("com.jalnovel.optical.cpl.CPLNodalModel",
                    aProduct);
        } else
        {
            return new CPLUnknownNodalModel(aProduct);
        }
    }

    /**
     * Return a derived class implementing {@link NodalModel} Uses reflection to
     * create the appropriate derived class
     * 
     * @param fqn
     *            The fully qualified class name of the NE model we need
     * @param aProduct
     *            The current NE product
     * @return A Derived NE Type or an unknown ne type is derived class isn't
     *         found.
     */
    private static NodalModel constructNodalModel(String fqn, CPL aProduct)
    {
        Object model = null;
        // Without a release class loader nothing is constructed and the unknown model is returned,
        // with no error logged.
        if(aProduct.getReleaseClassLoader() != null)
        {
            // The constructor is looked up with a CPL parameter, whereas shelf models are looked
            // up with a Product parameter.
            model = Reflection.construct(fqn, new Class[] { CPL.class },
                    new Object[] { aProduct }, aProduct
                            .getReleaseClassLoader());
        }
        // A null from reflection, such as a class that could not be found, falls through to the
        // unknown model without a message.
        if(model != null)
        {
            if(model instanceof NodalModel)
            {
                return (NodalModel) model;
            } else
            {
                constructionError("CPLUnknownNodalModel", "NodalModel", fqn,
                        aProduct);
            }
        }
        return new CPLUnknownNodalModel(aProduct);
    }

    /**
     * Return a derived class implementing {@link NetworkNodeModel} Uses
     * reflection to create the appropriate derived class
     * 
     * @param fqn
     *            The fully qualified class name of the NE model we need
     * @param aProduct
     *            The current NE product
     * @return A Derived NE Type or an unknown ne type is derived class isn't
     *         found.
     */
    private static NetworkNodeModel constructNetworkNodeModel(String fqn,
            CPL aProduct)
    {
        Object model = null;
        if(aProduct.getReleaseClassLoader() != null)
        {
            model = Reflection.construct(fqn, new Class[] { Product.class },
                    new Object[] { aProduct }, aProduct
                            .getReleaseClassLoader());
        }
        if(model != null)
        {
            if(model instanceof NetworkNodeModel)
            {
                return (NetworkNodeModel) model;
            } else
            {
                constructionError("UnknownShelfModel", "NetworkNodeModel", fqn,
                        aProduct);
            }
        }
        return new UnknownShelfModel(aProduct);
    }

    /**
     * Creates a shelf model that matches the product's shelf type
     * 
     * @param aProduct
     *            The product this is for
     * @return concrete class deriving from NetworkNodeModel, or
     *         UnknownShelfModel or null depending on values passed in.
     */
    public static NetworkNodeModel createShelfModel(CPL aProduct)
    {
        if(aProduct == null)
        {
            Context.logError("Can't create a shelf model without a product.");
            return null;
        }
        if(isCPLModelType(aProduct.getShelfType(), aProduct))
        {
            NetworkNodeModel nnModel = constructNetworkNodeModel(
                    "com.jalnovel.optical.cpl.CPLShelfModel", aProduct);
            // A NetworkNodeModel that is not a ShelfModel is rejected, because callers cast the
            // result to ShelfModel.
            if(nnModel instanceof ShelfModel)
            {
                return nnModel;
            }
            // The error is also logged after an unknown model comes back from
            // constructNetworkNodeModel, so a missing loader or class is reported too.
            constructionError("UnknownShelfModel", "ShelfModel",
                    "com.jalnovel.optical.cpl.CPLShelfModel", aProduct);
        }
        // Non-CPL shelf types get the unknown shelf model without logging an error.
        return new UnknownShelfModel(aProduct);
    }

    /**
     * Reports that a replacement class was created because the constructed
     * class did not derive from the expected super class
     */
    private static void constructionError(String replacementClass,
            String superClass, String fqn, CPL aProduct)
    {
        StringBuilder bldr = new StringBuilder();
        bldr.append(replacementClass);
        bldr.append(" created, as ");
        bldr.append(superClass);
        bldr.append(" is not a super class of ");
        bldr.append(fqn);
        bldr.append(" for NE: ");
        bldr.append(aProduct.toString());
        bldr.append(" using ReleaseClassLoader: ");
        bldr.append(aProduct.getReleaseClassLoader());
        // The message is written to standard error, not the application log used for null
        // products.
        System.err.println(bldr.toString());
    }
}
