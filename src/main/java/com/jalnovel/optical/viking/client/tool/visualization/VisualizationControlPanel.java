/*
 * Builds a left-aligned toolbar for the visualization. Its buttons are bound to the controller's
 * zoom-in, zoom-out, recenter and refresh actions. Its combo box of view modes reports selections
 * to the controller's view-modes action, which is used as an item listener. The container supplies
 * the controller at construction and supplies the list of views each time
 * populateViewModesComboBox runs. Every method that changes the combo box's items or selection
 * detaches that listener first and reattaches it afterwards, so only choices the user makes reach
 * the controller.
 */
package com.jalnovel.optical.viking.client.tool.visualization;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.tool.visualization.VisualizationController;

import java.awt.FlowLayout;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The control section of the visualization: the view modes, the zoom, recenter and refresh
 * buttons and the time of the last refresh.
 */
public class VisualizationControlPanel extends JPanel implements VikingVisualizationResource {

    private static final long serialVersionUID = 1L;

    private final VisualizationContainerI container;
    private final JComboBox<ViewSwitchObject> viewModesComboBox = new JComboBox<ViewSwitchObject>();
    private final JLabel lastRefreshLabel = new JLabel();
    /**
     * Kept in a field so the same instance can be removed and added again around changes the code
     * makes to the combo box.
     */
    private final ItemListener viewModesListener;

    public VisualizationControlPanel(VisualizationContainerI container) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.container = container;
        VisualizationController controller = container.getVisualizationController();
        viewModesListener = (ItemListener) controller.getViewModesAction();

        add(new JLabel(vik_vis_bundle.getStringSafely("CONTROL.VIEW_MODE")));
        add(viewModesComboBox);
        add(createButton(controller.getZoomInAction()));
        add(createButton(controller.getZoomOutAction()));
        add(createButton(controller.getRecenterAction()));
        add(createButton(controller.getRefreshAction()));
        add(lastRefreshLabel);
        // Registered after all components are added; the combo box is still empty here, so nothing
        // reaches the controller until the list is populated.
        viewModesComboBox.addItemListener(viewModesListener);
    }

    private JButton createButton(Action action) {
        JButton button = new JButton(action);
        // A button whose action has a small icon shows only the icon; an action without one keeps
        // its name as the button text.
        button.setHideActionText(action.getValue(Action.SMALL_ICON) != null);
        return button;
    }

    /**
     * Fills the combo box with the views that the container allows now.
     */
    public void populateViewModesComboBox() {
        // Detached first because removeAllItems, and adding to an empty box, change the selection
        // and fire item events that would otherwise switch the view.
        viewModesComboBox.removeItemListener(viewModesListener);
        viewModesComboBox.removeAllItems();
        // A null array and null entries are skipped, so the box can end up empty.
        ViewSwitchObject[] viewSwitchObjects = container.getViewSwitchObjects();
        if (viewSwitchObjects != null) {
            for (ViewSwitchObject viewSwitchObject : viewSwitchObjects) {
                if (viewSwitchObject != null) {
                    viewModesComboBox.addItem(viewSwitchObject);
                }
            }
        }
        viewModesComboBox.addItemListener(viewModesListener);
    }

    public int getViewModesComboBoxItemCount() {
        return viewModesComboBox.getItemCount();
    }

    public ViewType getSelectedViewMode() {
        ViewSwitchObject selected = (ViewSwitchObject) viewModesComboBox.getSelectedItem();
        return (selected == null) ? null : selected.getViewType();
    }

    /**
     * Shows the given view as selected without switching to it again.
     */
    public void setSelectedViewMode(ViewType viewType) {
        // When no item has the given view type, the selection stays as it was.
        viewModesComboBox.removeItemListener(viewModesListener);
        for (int i = 0; i < viewModesComboBox.getItemCount(); i++) {
            if (viewModesComboBox.getItemAt(i).getViewType().equals(viewType)) {
                viewModesComboBox.setSelectedIndex(i);
                break;
            }
        }
        viewModesComboBox.addItemListener(viewModesListener);
    }

    public void setLastRefreshTime(Date lastRefreshTime) {
        // A null time clears the label; otherwise the localized prefix is followed by the time in
        // the default locale's date-time format.
        lastRefreshLabel.setText((lastRefreshTime == null) ? ""
            : vik_vis_bundle.getStringSafely("CONTROL.LAST_REFRESH") + " "
                + DateFormat.getDateTimeInstance().format(lastRefreshTime));
    }

    public void cleanUp() {
        // Detaching before clearing keeps the removal of the selected item from sending a view
        // change to the controller.
        viewModesComboBox.removeItemListener(viewModesListener);
        viewModesComboBox.removeAllItems();
    }
}
