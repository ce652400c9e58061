/*
 * A combo box whose setBackground also recolours the first arrow button inside it; findComponent
 * is the depth-first search that locates that button and works on any component tree.
 */
package com.jalnovel.tnui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

//CLASS JBFComboBox
//  A JComboBox which can have its background colour changed
//
//
public class JBFComboBox extends JComboBox {
  public JBFComboBox () {
    super();
  }
  public JBFComboBox (final Object[] items) {
    super(items);
  }
  public JBFComboBox (Vector items) {
    super(items);
  }
  public JBFComboBox (ComboBoxModel aModel) {
    super(aModel);
  }

  /**
   * Pre-order search: the component itself is tested first, then each child in container order,
   * and the first match is returned; null when nothing in the tree is assignable to
   * componentClass.
   */
  public static Component findComponent(
        Component comp, Class componentClass) {
    if (componentClass.isAssignableFrom(comp.getClass())) {
        return comp;
    }
    if (comp instanceof Container) {
        Container                       container = (Container)comp;
        int                             ncomponents = container.getComponentCount();
        Component[]                     component = container.getComponents();

        for (int i=0; i < ncomponents; i++) {
            Component                       incomp;

            incomp = findComponent(component[i], componentClass);

            if (incomp != null) {
                return incomp;
            }
        }
    }

    return null;
  }

  public void setBackground(Color bg) {
    super.setBackground(bg);
    try {
        // The arrow class is looked up by name, so if it is absent the exception is caught and
        // only the combo's own background changes.
        Class arrowClass = Class.forName("javax.swing.plaf.basic.BasicArrowButton");
        // set the background colour on the arrow object and it's children
        Component c = findComponent(this, arrowClass);
        // The arrow always gets light grey, not bg; null means the look and feel built no such
        // button.
        if (c != null)
          c.setBackground(Color.lightGray);
    } catch (ClassNotFoundException e) {
        // ignore and don't set new colour for the arrow
    }
  }
}
