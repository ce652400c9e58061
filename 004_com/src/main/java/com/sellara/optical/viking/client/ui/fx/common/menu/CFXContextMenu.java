/*
 * Supplies right-click menus for network model elements and lets menu-item handlers find the
 * element a menu was opened for. A static table maps an element's runtime class to a prebuilt
 * menu. getContextMenu looks up that menu and stores the element in it through setElement. A
 * handler later goes from its event source to the parent popup with getElementFromMenuItem and
 * reads the element back. One menu instance is shared by three classes, so the stored element is
 * whatever the last getContextMenu call set.
 */
package com.sellara.optical.viking.client.ui.fx.common.menu;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CShelf;

import java.util.HashMap;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.stage.WindowEvent;

public class CFXContextMenu extends ContextMenu {

  /**
   * Keyed by exact class, so a subclass of a registered class finds no menu unless it is
   * registered itself.
   */
  static protected HashMap<Class<? extends CElement>, CFXContextMenu> mapContextMenus = new HashMap<Class<? extends CElement>, CFXContextMenu>();
  
  static {
    CFXContextMenu contextMenu = new CFXContextMenu();
    MenuItem menuItem = new MenuItem("About");
    menuItem.setOnAction(new EventHandler<ActionEvent>() {
      @Override public void handle(ActionEvent e) {
        System.err.println("About");
      }
    }); 
    contextMenu.getItems().add(menuItem);
    mapContextMenus.put(CNE.class, contextMenu);
    mapContextMenus.put(CShelf.class, contextMenu);
    mapContextMenus.put(CCircuitPack.class, contextMenu);
  }
  
  protected CElement element;

  public CFXContextMenu() {
    super();
    setOnShowing(new EventHandler<WindowEvent>() {
      public void handle(WindowEvent we) {
      }
    });
    setOnHiding(new EventHandler<WindowEvent>() {
      public void handle(WindowEvent we) {
      }
    });
  }

  public CElement getElement() {
    return element;
  }

  /**
   * Relabels only when the first item is a CFXMenuItemLabeled. The shared default menu starts with
   * a plain About item, so for it only the stored element changes.
   */
  public void setElement(CElement element) {
    this.element = element;
    if (getItems().size() > 0) {
      MenuItem menuItem = getItems().get(0);
      if (menuItem instanceof CFXMenuItemLabeled) {
        ((CFXMenuItemLabeled)(menuItem)).setLabel((element != null) ? element.getKey() : "<unknown>");
      }
    }
  }
  
  static public CFXContextMenu getContextMenuFromMenuItem(Object source) {
    if (source instanceof MenuItem) {
      ContextMenu contextMenu = ((MenuItem)(source)).getParentPopup();
      if (contextMenu instanceof CFXContextMenu) {
        return (CFXContextMenu)(contextMenu);
      }
    }
    return null;
  }
  
  static public CElement getElementFromMenuItem(Object source) {
    CFXContextMenu contextMenu = getContextMenuFromMenuItem(source);
    if (contextMenu != null) return contextMenu.getElement();
    return null;
  }
  
  /**
   * Returns null for a null element or for a class with no registered menu.
   */
  static public CFXContextMenu getContextMenu(CElement element) {
    CFXContextMenu contextMenu = null;
    if (element != null) {
      contextMenu = mapContextMenus.get(element.getClass());
      if (contextMenu != null) contextMenu.setElement(element);
    }
    return contextMenu;
  }
}
