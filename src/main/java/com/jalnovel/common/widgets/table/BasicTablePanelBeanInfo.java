/*
 * Describes BasicTablePanel to JavaBeans tools: a display name and one "text" property, which
 * introspection binds to the panel's getText and setText. An IntrospectionException is rethrown as
 * an Error.
 */
package com.jalnovel.common.widgets.table;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BasicTablePanelBeanInfo extends SimpleBeanInfo {
  private final static Class beanClass = BasicTablePanel.class;

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(beanClass);
    bd.setDisplayName("Basic Table Panel");
    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor textPD = new PropertyDescriptor("text", beanClass);

      PropertyDescriptor[] rv = { textPD };
      return rv;

    }
    catch (IntrospectionException e) {
      throw new Error(e.toString());
    }
  }
}
