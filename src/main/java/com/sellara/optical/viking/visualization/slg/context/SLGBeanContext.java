package com.sellara.optical.viking.visualization.slg.context;

import java.beans.beancontext.BeanContextServicesSupport;

/**
 * The bean context a shelf level graphic model lives in: the product side adds the services
 * the model reads its data from (see the interfaces in the services package).
 */
public class SLGBeanContext extends BeanContextServicesSupport {

    private static final long serialVersionUID = 1L;

    /**
     * Services are registered through addService, inherited from BeanContextServicesSupport.
     */
    public SLGBeanContext() {
        super();
    }
}
