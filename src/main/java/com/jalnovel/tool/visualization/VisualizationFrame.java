package com.jalnovel.tool.visualization;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.jalnovel.tnui.MenuControlI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JProgressBar;

public class VisualizationFrame extends ToolFrame implements
		VisualizationResource {

	private static final long serialVersionUID = 1L;

	protected JMenu viewMenu = null;

	/**
	 * Sets the fields of this {@code VisualizationFrame} object to the
	 * parameter object's fields.
	 * 
	 * @param oApp
	 *            the visualization controller
	 */
	public VisualizationFrame(VisualizationController oApp) {
		super(oApp);
		// A 0x0 minimum lets the frame be shrunk freely instead of being held to a minimum set
		// elsewhere.
		setMinimumSize(new Dimension(0, 0));
	}

	/**
	 * Sets the viewport in the scroll area.
	 * 
	 * @param newView
	 */
	public void setScrollArea(Component newView) {
		// Before the scroll area exists, or after cleanUp has nulled it, the call is silently
		// ignored.
		if (this.scrollArea == null) {
			return;
		}
		this.scrollArea.setViewportView(newView);
	}

	/**
	 * @see javax.swing.JFrame#setTitle(String)
	 */
	@Override
	public void setTitle(String newTitleText) {
		String applicationTitle = newTitleText;
		// Null or blank titles become empty; otherwise the title is trimmed, so only the
		// management-system suffix may remain.
		if ((applicationTitle == null) || (applicationTitle.trim().length() == 0)) {
			applicationTitle = "";
		} else {
			applicationTitle = applicationTitle.trim();
		}

		String managementTitle = WidgetUtilities.getTitleManagementSystem();
		// The " - " separator is added only when a management-system title exists, e.g. "View" and
		// "NMS" give "View - NMS".
		if ((managementTitle == null) || (managementTitle.trim().length() == 0)) {
			managementTitle = "";
		} else {
			managementTitle = " - "
					+ managementTitle.trim();
		}

		super.setTitle(applicationTitle + managementTitle);
	}

	/**
	 * Brings this frame to the front by unminimizing and focusing.
	 */
	public void bringToFront() {
		// Only a frame that is showing is brought forward; a hidden frame is left alone.
		if (isShowing()) {
			// An iconified frame must be restored first, or toFront would have no visible effect.
			if (getState() == Frame.ICONIFIED) {
				setState(Frame.NORMAL);
			}
			requestFocusInWindow();
			toFront();
		}
	}

	/**
	 * Creates the menu bar for this frame.
	 * 
	 * @return the menu bar
	 */
	@Override
	protected JMenuBar createMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		menuBar
				.setBorder(BorderFactory
						.createEmptyBorder(0, 0, 2, 0));

		// The order of these calls sets the left-to-right order of the menus.
		addMenuToMenuBar(getFileMenu(), menuBar);
		addMenuToMenuBar(getEditMenu(), menuBar);
		addMenuToMenuBar(getViewMenu(), menuBar);
		addMenuToMenuBar(getWindowMenu(), menuBar);
		addMenuToMenuBar(getHelpMenu(), menuBar);
		return menuBar;

	}

	/**
	 * @param menu
	 * @param menuBar
	 */
	private void addMenuToMenuBar(JMenu menu, JMenuBar menuBar) {
		if (menu == null) {
			System.err.println(VisualizationFrame.class.getName()
					+ "$addMenuToMenuBar(JMenu, JMenuBar) - "
					+ visualizationBundle.getStringSafely("ERROR.MENU_NULL"));
			return;
		}

		if (menuBar == null) {
			System.err.println(VisualizationFrame.class.getName()
					+ "$addMenuToMenuBar(JMenu, JMenuBar) - "
					+ visualizationBundle
							.getStringSafely("ERROR.MENU_BAR_NULL"));
			return;
		}

		menuBar.add(menu);
	}

	/**
	 * Returns the edit menu for this frame.
	 * 
	 * @return the 'Edit' menu
	 */
	@Override
	protected JMenu getEditMenu() {
		// Built once; later calls return the cached menu, so the Find item is added only once.
		if (editMenu == null) {
			editMenu = super.getEditMenu();

			// This should never happen, but just in case...
			if (!(application instanceof VisualizationController)) {
				System.err
						.println(VisualizationFrame.class.getName()
								+ "$getEditMenu() - "
								+ visualizationBundle
										.getStringSafely("ERROR.NOT_VISUALIZATION_CONTROLLER"));
				return editMenu;
			}

			VisualizationController visualizationController = (VisualizationController) application;
			editMenu.add(visualizationController.getFindMenuItem());
		}
		return editMenu;
	}

	/**
	 * Returns the view menu for this frame.
	 * 
	 * @return the 'View' menu
	 */
	protected JMenu getViewMenu() {
		if (viewMenu == null) {
			// The ViewControl is not kept; only its menu is stored, so the ViewControl's clean()
			// is never called from here.
			viewMenu = createViewControl(this, getViewMenuItems())
					.createMenu(true);
		}
		return viewMenu;
	}

	/**
	 * Returns a new list of the view menu items.
	 * 
	 * @return a list of the menu items in the view menu
	 */
	private List<Component> getViewMenuItems() {
		// Matches the six items added below.
		final int menuSize = 6;
		List<Component> viewMenuItems = new ArrayList<Component>(menuSize);

		// This should never happen, but just in case...
		if (!(application instanceof VisualizationController)) {
			System.err
					.println(VisualizationFrame.class.getName()
							+ "$getViewMenuItems() - "
							+ visualizationBundle
									.getStringSafely("ERROR.NOT_VISUALIZATION_CONTROLLER"));
			// Returns an empty list and not null, so the View menu is still created, only empty.
			return viewMenuItems;
		}

		VisualizationController visualizationController = (VisualizationController) application;
		viewMenuItems.add(visualizationController.getRefreshMenuItem());
		viewMenuItems.add(visualizationController.getRecenterMenuItem());
		viewMenuItems.add(visualizationController.getZoomInMenuItem());
		viewMenuItems.add(visualizationController.getZoomOutMenuItem());
		viewMenuItems.add(visualizationController.getOverlaysMenuItem());
		viewMenuItems.add(visualizationController.getViewModesMenu());
		return viewMenuItems;
	}

	/**
     * Creates and returns the view menu control for a frame.
     *
     * @param srcFrame the frame running the application/tool
     * @param menuItems the view menu items
     *
     * @return View menu control for the frame
     */
    private MenuControlI createViewControl(Frame srcFrame, List<Component> menuItems) {
        return new ViewControl(srcFrame, menuItems);
    }

	public JProgressBar getProgressBar() {
		return this.statusPanel.getProgressBar();
	}

	/**
	 * @see com.jalnovel.tnui.product.ApplicationFrame#cleanUp()
	 */
	@Override
	protected void cleanUp() {
		// The menus are emptied and dropped before super.cleanUp so they no longer hold the
		// controller's menu items.
		if (viewMenu != null) {
			viewMenu.removeAll();
			viewMenu = null;
		}
		if (editMenu != null){
			editMenu.removeAll();
			editMenu = null;
		}
		if (this.statusPanel != null) {
			this.statusPanel.cleanUp();
			this.statusPanel = null;
		}
		if (this.scrollArea != null) {
			// scrollArea is nulled after removal, so setScrollArea becomes a no-op.
			this.scrollArea.removeAll();
            this.scrollArea = null;
		}
		super.cleanUp();
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		VisualizationFrame frame = new VisualizationFrame(
				VisualizationController.getInstance());
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		frame.toFront();
	}

}
