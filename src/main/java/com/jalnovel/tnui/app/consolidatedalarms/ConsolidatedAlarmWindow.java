/*
 * A JFrame that hosts the consolidated alarms view and presents itself to the launcher as an
 * external window. It uses the view's glass pane and lets the launcher swap in its own Window menu
 * through setWindowMenu.
 */
package com.jalnovel.tnui.app.consolidatedalarms;

import com.jalnovel.optical.launcher.LauncherContext;
import com.jalnovel.optical.launcher.LauncherExternalWindow;
import com.jalnovel.tnui.MultiWindow;
import com.jalnovel.tnui.WindowMenu;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class ConsolidatedAlarmWindow extends JFrame implements LauncherExternalWindow {
	  
  private LauncherContext context;
  
    public ConsolidatedAlarmWindow(ConsolidatedView view) {
      super();
      setGlassPane(view.getGlassSMPane());
    }
  
    /**
     * Replaces the Window menu in the menu bar with the passed in window menu.
     */
    public void replaceWindowMenu(JMenu windowMenu) {
      JMenuBar aMenuBar = getJMenuBar();

      if (aMenuBar == null) {
        return;
      }

      // The Window menu is replaced at the same index, so the other menus keep their order; if no
      // Window menu is found the bar is left unchanged.
      int windowIndex = getWindowMenuIndexFromBar(aMenuBar.getComponents());
      if (windowIndex != -1) {
        aMenuBar.remove(windowIndex);
        aMenuBar.add(windowMenu, windowIndex);
        // Revalidation is needed only for a visible frame, because a hidden one lays itself out
        // when shown.
        if (isVisible()) {
          aMenuBar.validate();
          validate();
          repaint();
        }
      }
    }

    private int getWindowMenuIndexFromBar(Object[] menuItems) {
      if (menuItems != null) {
        int iMenus = menuItems.length - 1;
        // Scans from the last menu backwards, so the rightmost menu of either WindowMenu type
        // wins.
        for (int i = iMenus; i >= 0; i--) {
          if (menuItems[i] instanceof WindowMenu) {
            return i;
          }
          if (menuItems[i] instanceof com.jalnovel.optical.nodalmanager.interfaces.WindowMenu) {
            return i;
          }
        }
      }
      return -1;
    }

	public Window getWindow() {
		return this;
	}

	public String getTitle() {
		return super.getTitle();
	}

	/**
	 * Hides the frame rather than disposing it, and always accepts the close.
	 */
	public boolean closeRequested() {
		if (this != null) {
			setVisible(false);
		}
		return true;
	}

	public void setBusyAll(boolean busy) {
		if (this instanceof MultiWindow) {
			((MultiWindow) this).setBusyAll(busy);
		}
	}

	public void setLauncherContext(LauncherContext context) {
		this.context = context;
	}

	public void setWindowMenu(JMenu windowMenu) {
		replaceWindowMenu(windowMenu);
	}
}
