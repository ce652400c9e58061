/*
 * Wraps the root XML element so JAXB can unmarshal a document whose repeated FeatureManagement
 * children are collected into one list, which is read and replaced through the accessor pair
 * below.
 */
package com.sellara.product.licensedapp;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "FeatureManagements")
public class FeatureManagements {
   List<FeatureManagement> featureManagementList;

   @XmlElement(name = "FeatureManagement")
   public List<FeatureManagement> getFeatureManagementList() {
       return featureManagementList;
   }
   
   public void setFeatureManagementList(List<FeatureManagement> value) {
       this.featureManagementList=value;
   }
   
}
