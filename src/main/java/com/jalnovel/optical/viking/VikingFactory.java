package com.jalnovel.optical.viking;

import com.jalnovel.common.components.Reflection;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.Product;

/**
 * Factory class to create models for different types of nodes.
 */
public class VikingFactory {
    /** Function definitions. */
    static final String FUNCTION_OCP = "OCP";
    /** Function definitions. */
    static final String FUNCTION_OBP = "OBP";
    /** Function definitions. */
    static final String FUNCTION_CNE = "CNE";
    /** Function definition for OME Converged node. */
    static final String FUNCTION_POTS = "POTS";
    /** Function definitions. */
    static final String FUNCTION_CNEP = "CNEP";

    /** CPL Function Definitions - Gen 1. */
    static final String FUNCTION_CPL_COP = "COP";
    /** CPL Function Definitions - Gen 1. */
    static final String FUNCTION_CPL_AMP = "AMP";
    /** CPL Function Definitions - Gen 1. */
    static final String FUNCTION_CPL_CHA = "CHA";
    /** CPL Function Definitions - Gen 2. */
    static final String FUNCTION_CPL_CCA = "CCA";

    /** Model definitions - Gen 1. */
    static final String MODEL_OME_STARTSWITH = "Optical Multiservice Edge 6500";
    /** Model definitions - Gen 2. */
    static final String MODEL_6500_STARTSWITH = "6500";

    /** Model definition - Gen 1. */
    static final String MODEL_CPL_STARTSWITH = "Common Photonic Layer";

    /**
     * Logs the replacement class to console in case of error.
     * @param replacementClass the name of the class created instead.
     * @param superClass the expected super class name.
     * @param fqn the name of the class attempted to load.
     * @param aProduct the Viking of interest.
     */
    private static void constructionError(final String replacementClass, final String superClass, final String fqn, final Viking aProduct) {
        final StringBuilder bldr = new StringBuilder();
        bldr.append(replacementClass);
        bldr.append(" created, as ");
        bldr.append(superClass);
        bldr.append(" is not a super class of ");
        bldr.append(fqn);
        bldr.append(" for NE: ");
        bldr.append(aProduct.toString());
        bldr.append(" using ReleaseClassLoader: ");
        bldr.append(aProduct.getReleaseClassLoader());
        System.err.println(bldr.toString());
    }

    /**
     * Constructs fqn with aProduct as its one argument through the release class loader, so the
     * class matching the NE release is used.
     * @return the object, or null when the class could not be loaded or constructed
     */
    private static Object construct(final String fqn, final Class<?> argumentType, final Viking aProduct) {
        try {
            return Reflection.construct(fqn, new Class[] { argumentType }, new Object[] { aProduct },
                    aProduct.getReleaseClassLoader());
        } catch (final RuntimeException e) {
            System.err.println(VikingFactory.class.getName()
                    + ": ReleaseClassLoader - RuntimeException - could not load class " + fqn + " for " + aProduct);
            e.printStackTrace();
        } catch (final NoClassDefFoundError e) {
            System.err.println(VikingFactory.class.getName()
                    + ": ReleaseClassLoader - NoClassDefFoundError - could not load class " + fqn + " for "
                    + aProduct);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Attempts to construct a ShelfModel returning a generic ShelfModel if it fails.
     * @param fqn the name of the module to load
     * @param aProduct the Viking of interest
     * @return the NetworkNodeModel
     */
    private static NetworkNodeModel constructNetworkNodeModel(final String fqn, final Viking aProduct) {
        Object model = null;

        if (aProduct.getReleaseClassLoader() != null) {
            model = construct(fqn, Product.class, aProduct);
        }
        if (model != null) {
            if (model instanceof NetworkNodeModel) {
                return (NetworkNodeModel) model;
            }
            constructionError("UnknownShelfModel", "NetworkNodeModel", fqn, aProduct);
        }
        // Always returns a model: any load failure or wrong type yields UnknownShelfModel.
        return new UnknownShelfModel(aProduct);
    }

    /**
     * Attempts to construct a NodalModel.
     * @param fqn the name of the module to load
     * @param aProduct the Viking of interest
     * @return the NodalModel
     */
    private static NodalModel constructNodalModel(final String fqn, final Viking aProduct) {
        Object model = null;

        if (aProduct.getReleaseClassLoader() != null) {
            // As in the shelf model path, load failures are logged and the unknown model is used.
            model = construct(fqn, Viking.class, aProduct);
        }
        if (model != null) {
            if (model instanceof NodalModel) {
                return (NodalModel) model;
            }
            constructionError("VikingUnknownNodalModel", "NodalModel", fqn, aProduct);
        }
        // Reached when there is no release class loader, construction returned null, or the type
        // was wrong.
        return new VikingUnknownNodalModel(aProduct);
    }

    /**
     * Factory method for creating NodalModels.
     * @param aProduct the product of interest. The product should be logged in.
     * @return the NodalModel
     */
    public static NodalModel createNodalModel(final Viking aProduct) {
        if (aProduct == null) {
            Context.logError("Can't create a nodal model without a product.");
            return null;
        }
        // An unknown shelf model takes priority over the function, so no OCP model is built for
        // it.
        if (aProduct.getShelfModel() instanceof UnknownShelfModel) {
            return new VikingUnknownNodalModel(aProduct);
        } else if (FUNCTION_CNE.equals(aProduct.getFunction())) {
            return constructNodalModel("com.jalnovel.optical.viking.VikingNodalModel", aProduct);
        } else if (FUNCTION_POTS.equals(aProduct.getFunction())) {
            return constructNodalModel("com.jalnovel.optical.viking.VikingNodalModel", aProduct);
        } else if (FUNCTION_CNEP.equals(aProduct.getFunction())) {
            return constructNodalModel("com.jalnovel.optical.viking.VikingNodalModel", aProduct);

            /*
             * Checks if the connected TL1 device has FUNCTION_CCA for the release 5 or above.
             * FUNCTION_CCA is possible for only if release version is above R5.0
             */
        } else if (FUNCTION_OCP.equals(aProduct.getFunction())
                || FUNCTION_CPL_COP.equals(aProduct.getFunction())
                || FUNCTION_CPL_AMP.equals(aProduct.getFunction())
                || FUNCTION_CPL_CHA.equals(aProduct.getFunction())
                || (FUNCTION_CPL_CCA.equals(aProduct.getFunction()) && (aProduct.getRelease() >= 5))) {
            // CCA maps to the OCP model only from release 5; below that it falls through to the
            // unknown model.
            return constructNodalModel("com.jalnovel.optical.viking.VikingNodalModel", aProduct);
        }
        return new VikingUnknownNodalModel(aProduct);
    }

    /**
     * Factory method for creating ShelfModels.
     * @param aProduct the product of interest. The product should be logged in.
     * @return the ShelfModel
     */
    static NetworkNodeModel createShelfModel(final Viking aProduct) {
        if (aProduct == null) {
            Context.logError("Can't create a shelf model without a product.");
            return null;
        }
        if (isOMEModelType(aProduct.getShelfType(), aProduct)) {
            final NetworkNodeModel nnModel = constructNetworkNodeModel("com.jalnovel.optical.viking.VikingShelfModel",
                    aProduct);
            // The shelf must be a ShelfModel, not just a NetworkNodeModel, since callers cast it
            // to ShelfModel.
            if (nnModel instanceof ShelfModel) {
                return nnModel;
            }
            constructionError("UnknownShelfModel", "ShelfModel", "com.jalnovel.optical.viking.VikingShelfModel",
                    aProduct);
        }

        // Non-OME shelf types, and any construction failure, end here.
        return new UnknownShelfModel(aProduct);
    }

    /**
     * Returns true if the argument is a CPL model type and the function is supported.
     * @param modelType the _ACT_/_SCACT_/etc value from the ALM
     * @param function the _ACT_/_SCACT_/etc value from the ALM
     */
    static boolean isCPLFunction(final String modelType, final String function) {
        if (isCPLModelType(modelType)) {
            if (function != null) {
                // Only a CPL model type followed by one of the four CPL functions counts; a null
                // function is false.
                return (FUNCTION_CPL_CHA.equals(function) || FUNCTION_CPL_AMP.equals(function)
                        || FUNCTION_CPL_COP.equals(function) || FUNCTION_CPL_CCA.equals(function));
            }
        }
        return false;
    }

    /**
     * Returns true if the argument is a CPL model type supported by TNUI.
     * @param modelType the _ACT_/_SCACT_/etc value from the ALM
     */
    static boolean isCPLModelType(final String modelType) {
        return (modelType != null && modelType.startsWith(MODEL_CPL_STARTSWITH));
    }

    /**
     * Returns true if the argument is an OME model type and the function is supported. A null or empty modelType is
     * treated as an OME model type.
     * @param function the _ACT_/_SCACT_/etc value from the ALM
     * @param modelType the _ACT_/_SCACT_/etc value from the ALM
     */
    static boolean isOMEFunction(final String modelType, final String function) {
        if (isOMEModelType(modelType)) {
            if (function != null) {
                // The null or empty model type accepted by isOMEModelType also passes here.
                return (FUNCTION_OCP.equals(function) || FUNCTION_OBP.equals(function) || FUNCTION_CNE.equals(function));
            }
        }
        return false;
    }

    /**
     * Returns true if the argument is an OME model type || 6500 model type supported by TNUI.
     * @param modelType the _ACT_/_SCACT_/etc value from the ALM
     */
    static boolean isOMEModelType(final String modelType) {
        // Null or empty counts as OME, so a missing model type is treated as supported.
        return ((modelType != null && (modelType.startsWith(MODEL_OME_STARTSWITH) || modelType
                .startsWith(MODEL_6500_STARTSWITH)))) || modelType == null || modelType.length() == 0;
    }

    /**
     * Returns true if the argument is an OME model type || 6500 || CPL model type supported by TNUI.
     * @param modelType the _ACT_/_SCACT_/etc value from the ALM
     */
    static boolean isOMEModelType(final String modelType, final Viking product) {
        // CPL types count as OME only from release 5; the sub release test is true for any
        // non-negative value.
        return (modelType != null
                && (modelType.startsWith(MODEL_OME_STARTSWITH) || modelType.startsWith(MODEL_6500_STARTSWITH))
                || (modelType != null
                        && modelType.startsWith(MODEL_CPL_STARTSWITH)
                && product.getRelease() >= 5 && product.getSubRelease() >= 0)
                || modelType == null
                || modelType.length() == 0);
    }
}
