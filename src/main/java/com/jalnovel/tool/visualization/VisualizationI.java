package com.jalnovel.tool.visualization;

/**
 * {@code VisualizationI} is a Java interface class that must be implemented by 
 * any components that wish to use the Visualization service.
 *
 */
public interface VisualizationI {

    /**
     * Gets a registration notice from the specified product.
     *
     * @param supportedProduct the product registering
     * for Visualization services
     */
    public void register(VisualizationSupportedProductI supportedProduct);

    /**
     * Gets notification of the specified product's
     * deregistration for Visualization services.
     *
     * @param supportedProduct the product deregistering
     * for Visualization services
     */
    public void deregister(VisualizationSupportedProductI supportedProduct);
}
