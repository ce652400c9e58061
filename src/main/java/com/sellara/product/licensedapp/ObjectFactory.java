package com.sellara.product.licensedapp;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry found by JAXBContext.newInstance on this package, so it must stay in
 * com.sellara.product.licensedapp.
 */
@XmlRegistry
public class ObjectFactory {
    
    public ObjectFactory() {
        super();
    }
    
    public FeatureManagements createFeatureManagements(){
        return new FeatureManagements();
    }    

}
