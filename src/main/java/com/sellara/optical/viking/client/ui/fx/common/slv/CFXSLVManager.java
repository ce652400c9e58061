/*
 * Builds the shelf-level view screen for one NE: a tree of the NE's elements, a drawing view of
 * its shelves (CFXSLVView) and a toolbar of display controls, all kept in step through listeners.
 * Choosing a shelf in the toolbar combo saves it on the NE as CURRENT_SELECTED_SHELF and redraws
 * the view with that shelf, or with every shelf for the "All" entry. Choosing a tree item selects
 * the matching panel in the view. Check boxes and, for super users, a view-options menu write into
 * the view's options and redraw it. The manager registers as an NE listener in setContext and
 * removes that registration, its handlers and its panes in cleanUp, after which the view and
 * toolbar references are null.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CNEListener;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.manager.CFXManager;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXTreePaneResource;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXTreeViewResource;
import com.sellara.optical.viking.client.ui.fx.common.tree.XFXTreePane;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

import javax.swing.SwingUtilities;

/**
 * Generic over CWrapper, the item type of both the tree and the shelf combo; as a CNEListener it
 * receives NE notifications once setContext has registered it with CNetwork.
 */
public class CFXSLVManager extends CFXManager<CWrapper> implements CNEListener {
    /**
     * StackPane returned as the right pane; it holds slvView and carries the view's mouse and
     * scroll handlers.
     */
    protected StackPane slvGlass;
    /**
     * Created once by createSLVView and set back to null by cleanUp, which is why several paths
     * check getSlvView for null before using it.
     */
    protected CFXSLVView slvView;
    protected Button zoomFitBT;
    protected Button zoomInBT;
    protected Button zoomOutBT;
    protected CheckBox showPassivesCHK;
    protected CheckBox showAlarmsCHK;
    protected CheckBox showLEDCHK;
    protected CheckBox showTreeCHK;
    /**
     * This item and every menu field down to testMI are created only for super users and stay null
     * otherwise.
     */
    protected CheckMenuItem tooltipsMI;
    protected CheckMenuItem titleMI;
    /**
     * The three alarm items are plain check items made to act as one exclusive choice by their own
     * handlers.
     */
    protected Menu alarmMN;
    protected CheckMenuItem alarmNoneMI;
    protected CheckMenuItem alarmOutlineMI;
    protected CheckMenuItem alarmRectangleMI;
    protected CheckMenuItem statesMI;
    protected Menu circuitPackMN;
    /**
     * Radio items bound to one ToggleGroup, each standing for one CFXSLVView.CircuitPackType.
     */
    protected RadioMenuItem allMI;
    protected RadioMenuItem provisionedAndPhysicalMI;
    protected RadioMenuItem provisionedMI;
    protected RadioMenuItem physicalMI;
    protected RadioMenuItem noneMI;
    protected RadioMenuItem emptyMI;
    protected RadioMenuItem unknownMI;
    protected CheckMenuItem portsMI;
    protected CheckMenuItem ledsMI;
    protected CheckMenuItem slotsOverlayedMI;
    protected CheckMenuItem imagesMI;
    protected CheckMenuItem selectionMI;
    protected MenuItem testMI;
    protected CheckBox showEquiDetailCHK;
    
    public CFXSLVManager(CNE ne) {
        // The NE's first shelf is handed to the base class as the starting shelf.
        super(ne, ne.getFirstShelf());        
        
        // The listener is kept in treeChangeListener so cleanUp can remove this same instance.
        getTreeView().getSelectionModel().selectedItemProperty().addListener(treeChangeListener = new ChangeListener<TreeItem<CWrapper>>() {
            @Override
            public void changed(ObservableValue<? extends TreeItem<CWrapper>> o, TreeItem<CWrapper> treeItemOld, TreeItem<CWrapper> treeItemNew) {
                CFXSLVPanel panel = null;
                if (null != treeItemNew && null != treeItemNew.getValue()) {
                    CElement element = treeItemNew.getValue().getElement();
                    
                    // Only containers can match a drawn panel; a facility whose parent is itself a
                    // container is shown through its parent's panel, so the parent's key is looked
                    // up instead.
                    if (element instanceof CNEContainer) {
                        CNEContainer neContainer = (CNEContainer) element;
                        if(neContainer instanceof CFacility && neContainer.getParent() instanceof CNEContainer) 
                            neContainer = (CNEContainer) element.getParent();
                        // Panels are found by node id, so a drawn panel is matched only when its
                        // id equals the element's key; a miss, or a node that is not a panel,
                        // leaves panel null.
                        Node node = getSlvView().lookup("#" + neContainer.getKey());
                        if (node instanceof CFXSLVPanel) {
                            panel = (CFXSLVPanel) node;
                        }
                    }
                }
                
                // Both display indices are reset to 0 on every selection change, before the view
                // is given the new panel, which may be null.
                if (null != getSlvView()) {
                    CStatic.CURRENT_FACILITY_DISPLAY_INDEX = 0;
                    CStatic.CURRENT_DETAIL_DISPLAY_INDEX = 0;
                    getSlvView().setSelection(panel);
                }
            }
        });
        
        // Also fires when the value is set in code, as at the end of the constructor; a null new
        // value does nothing.
        toolBar.getShelfCB().valueProperty().addListener((ObservableValue<? extends CWrapper> o, final CWrapper wrapperOld, final CWrapper wrapperNew) -> {
            if (null != wrapperNew) {
                // The work is queued on the Swing event thread and from there posted to the JavaFX
                // application thread, so it runs after tasks already queued on both; every view
                // and toolbar update below happens on the FX thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                                CElement element = (null != wrapperNew ? wrapperNew.getElement() : null);
                                // The "All" entry, which wraps no element, draws every shelf of
                                // the NE; any other entry draws only the shelf found under its key.
                                if (null != element && !"All".equals(element.getKey())) {
                                    // The NE's monitor is held while its elements are searched,
                                    // its property written and its shelves passed to the view.
                                    synchronized (ne) {
                                        // Searches the NE for the chosen key, passing true as the
                                        // second argument; the result may be a shelf, another
                                        // element, or null.
                                        CElement selection = CFXSLVManager.this.ne.findElementWithKey(wrapperNew.getElement().getKey(), true);
                                        
                                        // Saving the selected shelf.
                                        if (!ne.getCurrentSelectedShelf().isPresent()) {
                                            // With no shelf saved yet, the chosen wrapper is
                                            // stored straight away.
                                            ne.addProperty("CURRENT_SELECTED_SHELF", wrapperNew);
                                        }
                                        else {
                                            // Rewritten only when it differs by equals, so
                                            // choosing the same shelf again leaves the property
                                            // untouched.
                                            if (!ne.getCurrentSelectedShelf().get().equals(wrapperNew)) {
                                                ne.addProperty("CURRENT_SELECTED_SHELF", wrapperNew);
                                            }
                                        }

                                        if (null != selection) {
                                            if (null != getSlvView()) {
                                                // A shelf is expanded through
                                                // CFXSLVView.getShelfList; any other found element
                                                // makes the view redraw with null.
                                                getSlvView().redraw(selection instanceof CShelf ? CFXSLVView.getShelfList((CShelf)selection) : null);
                                            }
                                            if (null != toolBar) {
                                                // The info area gets the selection when it is a
                                                // container, and null otherwise.
                                                toolBar.setInfo(selection instanceof CNEContainer ? ((CNEContainer) selection) : null);
                                            }
                                        }
                                        else {
                                            // Nothing matched the key: returning here skips the
                                            // zoom fit and layout below, although the shelf
                                            // property may already have been saved above.
                                            return;
                                        }
                                    }
                                }
                                else {
                                    synchronized (ne) {
                                        if (null != getSlvView()) {
                                            // Redraws with every shelf of the NE, passing false to
                                            // getElements, and shows the NE itself in the info
                                            // area.
                                            getSlvView().redraw(CFXSLVManager.this.ne.getElements(CShelf.class, false));
                                        }
                                        toolBar.setInfo(CFXSLVManager.this.ne);
                                    }
                                }

                                if (null != getSlvView()) {
                                    // Reached after either branch that drew something: the view is
                                    // fitted to its new content and then laid out at once.
                                    getSlvView().zoomFit();
                                    getSlvView().layout();
                                }
                            }
                        });
                    }
                });
            }
        });
        
        // SLV Zoom Fit.
        toolBar.getRightHB().getChildren().add(zoomFitBT = new Button("Fit"));
        zoomFitBT.setTooltip(new Tooltip("Fit the shelf horizontally or vertically to make sure that whole shelf should be visible."));
        zoomFitBT.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                getSlvView().zoomFit();
            }
        });
        
        // Passives Check box.
        toolBar.getRightHB().getChildren().add(showPassivesCHK = new CheckBox("Passives"));
        showPassivesCHK.setTooltip(new Tooltip("Show/Hide the passive components view"));
        showPassivesCHK.setSelected(true);
        // Each check box and menu item handler from here on writes one flag into the view options
        // and then redraws so the change is shown.
        showPassivesCHK.setOnAction((e) -> {
            getSlvView().getOptions().setShowPassives(showPassivesCHK.isSelected());
            getSlvView().redraw();
        });
        
        // Alarms Check box.
        toolBar.getRightHB().getChildren().add(showAlarmsCHK = new CheckBox("Alarms"));
        showAlarmsCHK.setTooltip(new Tooltip("Show/Hide the alarms"));
        showAlarmsCHK.setSelected(true);
        showAlarmsCHK.setOnAction((e) -> {
            // The toolbar box offers only on and off: on maps to Outline and off to None, while
            // Filled can be chosen only from the super-user menu.
            getSlvView().getOptions().setAlarmDisplayType(showAlarmsCHK.isSelected() ? CFXSLVView.Options.AlarmDisplayType.Outline : CFXSLVView.Options.AlarmDisplayType.None);
            getSlvView().redraw();
        });
        
        // LED Check box.
        toolBar.getRightHB().getChildren().add(showLEDCHK = new CheckBox("LEDs"));
        // When LEDs are unsupported the box is still added but hidden, and gets no tooltip,
        // initial selection or handler.
        showLEDCHK.setVisible(CUtil.isLEDFeatureSupported());
        if (CUtil.isLEDFeatureSupported()) {
            showLEDCHK.setTooltip(new Tooltip("Show/Hide the LEDs"));
            showLEDCHK.setSelected(true);
            showLEDCHK.setOnAction((e) -> {
                getSlvView().getOptions().setShowLEDs(showLEDCHK.isSelected());
                getSlvView().redraw();
            });
        }

        // Shelf explorer Check box.
        toolBar.getRightHB().getChildren().add(showTreeCHK = new CheckBox("Shelf Explorer"));
        showTreeCHK.setTooltip(new Tooltip("Show/Hide the shelf explorer view"));
        showTreeCHK.setSelected(true);
        showTreeCHK.setOnAction((e) -> {
            if(showTreeCHK.isSelected()) {
                // The items are cleared and re-added so the tree always comes before the view; the
                // divider is reset to 0.1 each time, giving the tree about a tenth of the pane.
                splitPane.getItems().clear();
                splitPane.setDividerPosition(0, 0.1);
                splitPane.getItems().addAll(treePane, getSlvView());
            }
            else {
                splitPane.getItems().clear();
                splitPane.getItems().add(getSlvView());
            }
        });

        // EquiDetails Check box.
        toolBar.getRightHB().getChildren().add(showEquiDetailCHK = new CheckBox("Details"));
        showEquiDetailCHK.setTooltip(new Tooltip("Show/Hide the details of provisioned equipment."));
        showEquiDetailCHK.setSelected(true);
        showEquiDetailCHK.setOnAction((e) -> {
            if(showEquiDetailCHK.isSelected()) {
                // Shows the facility pane, which createSLVView takes from the view, next to the
                // main split pane; the divider at 0.7 leaves it roughly the last 30 percent.
                splitPaneFacility.getItems().clear();
                splitPaneFacility.setDividerPositions(new double[] { 0.7 });
                splitPaneFacility.getItems().addAll(splitPane, paneFacility);
            }
            else {
                splitPaneFacility.getItems().clear();
                splitPaneFacility.getItems().add(splitPane);
            }
        });
        
        // Re-ordering the toolbar controls.
        toolBar.getRightHB().getChildren().clear();
        toolBar.getRightHB().getChildren().add(showLEDCHK);
        toolBar.getRightHB().getChildren().add(showPassivesCHK);
        toolBar.getRightHB().getChildren().add(showAlarmsCHK);
        toolBar.getRightHB().getChildren().add(showTreeCHK);
        toolBar.getRightHB().getChildren().add(showEquiDetailCHK);
        toolBar.getRightHB().getChildren().add(zoomFitBT);
        toolBar.getRightHB().getChildren().add(toolBar.getRefreshBT());
        
        // View options button for super users.
        if (CUtil.isSuperUser()) {
            // Only super users get the view-options button; the menu it opens is filled in below
            // under the same check.
            toolBar.getRightHB().getChildren().add(toolBar.getViewOptionsBT());
        }
        
        // Initializing the options menu to show detailed options in the menu item.
        if (CUtil.isSuperUser()) {
            // Show tool tips.
            toolBar.getViewOptionsCM().getItems().add(tooltipsMI = new CheckMenuItem("Show Tooltips"));
            tooltipsMI.setSelected(true);
            tooltipsMI.setOnAction((e) -> {
                getSlvView().getOptions().setShowTooltips(tooltipsMI.isSelected());
                getSlvView().redraw();
            });
            
            // Show shelf title.
            toolBar.getViewOptionsCM().getItems().add(titleMI = new CheckMenuItem("Show Shelf Title"));
            titleMI.setSelected(true);
            titleMI.setOnAction((e) -> {
                getSlvView().getOptions().setShowTitle(titleMI.isSelected());
                getSlvView().redraw();
            });
            toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

            // Alarms.
            toolBar.getViewOptionsCM().getItems().add(alarmMN = new Menu("Show Alarms"));
            alarmMN.getItems().add(alarmNoneMI = new CheckMenuItem("None"));
            alarmMN.getItems().add(alarmOutlineMI = new CheckMenuItem("Outline"));
            alarmMN.getItems().add(alarmRectangleMI = new CheckMenuItem("Filled"));
            // Filled starts as the checked alarm entry in the menu.
            alarmRectangleMI.setSelected(true);
            // A CheckMenuItem flips its own check on each click, so each handler sets all three
            // marks itself: clicking the item that is already checked would otherwise uncheck it,
            // and the other two must be cleared to keep exactly one checked.
            alarmNoneMI.setOnAction((e) -> {
                alarmNoneMI.setSelected(true);
                alarmOutlineMI.setSelected(false);
                alarmRectangleMI.setSelected(false);
                getSlvView().getOptions().setAlarmDisplayType(CFXSLVView.Options.AlarmDisplayType.None);
                getSlvView().redraw();
            });
            alarmOutlineMI.setOnAction((e) -> {
                alarmNoneMI.setSelected(false);
                alarmOutlineMI.setSelected(true);
                alarmRectangleMI.setSelected(false);
                getSlvView().getOptions().setAlarmDisplayType(CFXSLVView.Options.AlarmDisplayType.Outline);
                getSlvView().redraw();
            });
            alarmRectangleMI.setOnAction((e) -> {
                alarmNoneMI.setSelected(false);
                alarmOutlineMI.setSelected(false);
                alarmRectangleMI.setSelected(true);
                getSlvView().getOptions().setAlarmDisplayType(CFXSLVView.Options.AlarmDisplayType.Filled);
                getSlvView().redraw();
            });

            // States.
            toolBar.getViewOptionsCM().getItems().add(statesMI = new CheckMenuItem("Show States"));
            statesMI.setSelected(true);
            statesMI.setOnAction((e) -> {
               getSlvView().getOptions().setShowStates(statesMI.isSelected());
               getSlvView().redraw();
            });
            toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

            // Circuit Pack.
            ToggleGroup toggleGroup = new ToggleGroup();
            toolBar.getViewOptionsCM().getItems().add(circuitPackMN = new Menu("Show Circuit Pack"));
            circuitPackMN.getItems().add(allMI = new RadioMenuItem(CFXSLVView.CircuitPackType.All.toString()));
            circuitPackMN.getItems().add(provisionedAndPhysicalMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Provisioned_and_Physical.toString()));
            circuitPackMN.getItems().add(physicalMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Physical.toString()));
            circuitPackMN.getItems().add(provisionedMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Provisioned.toString()));
            circuitPackMN.getItems().add(emptyMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Empty.toString()));
            circuitPackMN.getItems().add(unknownMI = new RadioMenuItem(CFXSLVView.CircuitPackType.Unknown.toString()));
            circuitPackMN.getItems().add(noneMI = new RadioMenuItem(CFXSLVView.CircuitPackType.None.toString()));
            allMI.setToggleGroup(toggleGroup);
            provisionedAndPhysicalMI.setToggleGroup(toggleGroup);
            physicalMI.setToggleGroup(toggleGroup);
            provisionedMI.setToggleGroup(toggleGroup);
            emptyMI.setToggleGroup(toggleGroup);
            unknownMI.setToggleGroup(toggleGroup);
            noneMI.setToggleGroup(toggleGroup);
            // Selected before the listener is attached, so this default triggers neither a redraw
            // nor a tree rebuild.
            provisionedAndPhysicalMI.setSelected(true);
            // newToggle is null when the group loses its selection, and the instanceof test skips
            // that case. Each branch sets the same type on the view options and on the tree view;
            // choosing Physical, for example, sets Physical on both, after which the view redraws
            // and the tree is re-initialized from its current root wrapper.
            toggleGroup.selectedToggleProperty().addListener((ObservableValue<? extends Toggle> ov, Toggle toggle, Toggle newToggle) -> {
                if (newToggle instanceof RadioMenuItem) {
                    if (newToggle == allMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.All);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.All);
                    }
                    else if (newToggle == provisionedAndPhysicalMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned_and_Physical);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned_and_Physical);
                    }
                    else if (newToggle == provisionedMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned);
                    }
                    else if (newToggle == physicalMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Physical);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Physical);
                    }
                    else if (newToggle == emptyMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Empty);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Empty);
                    }
                    else if (newToggle == unknownMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Unknown);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Unknown);
                    }
                    else if (newToggle == noneMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.None);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.None);
                    }
                    getSlvView().redraw();
                    getTreeView().initialize(getTreeView().getWrapper());
                }
            });
            
            // Ports.
            toolBar.getViewOptionsCM().getItems().add(portsMI = new CheckMenuItem("Show Ports Outline"));
            portsMI.setSelected(true);
            portsMI.setOnAction((e) -> {
                getSlvView().getOptions().setShowPorts(portsMI.isSelected());
                getSlvView().redraw();
            });
            
            // LEDs.
            toolBar.getViewOptionsCM().getItems().add(ledsMI = new CheckMenuItem("Show LEDs Outline"));
            // The LED outline is the only option in this menu that starts unchecked.
            ledsMI.setSelected(false);
            ledsMI.setOnAction((e) -> {
               getSlvView().getOptions().setShowLEDsOutline(ledsMI.isSelected());
               getSlvView().redraw();
            });
            
            // Overlayed border.
            toolBar.getViewOptionsCM().getItems().add(slotsOverlayedMI = new CheckMenuItem("Show Overlayed Slots"));
            slotsOverlayedMI.setSelected(true);
            slotsOverlayedMI.setOnAction((e) -> {
               getSlvView().getOptions().setShowSlotsOverlayed(slotsOverlayedMI.isSelected());
               getSlvView().redraw();
            });
            toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());
            
            // Images.
            toolBar.getViewOptionsCM().getItems().add(imagesMI = new CheckMenuItem("Show Images"));
            imagesMI.setSelected(true);
            imagesMI.setOnAction((e) -> {
               getSlvView().getOptions().setShowImages(imagesMI.isSelected());
               getSlvView().redraw();
            });
            
            // Selection.
            toolBar.getViewOptionsCM().getItems().add(selectionMI = new CheckMenuItem("Show Selection"));
            selectionMI.setSelected(true);
            selectionMI.setOnAction((e) -> {
               getSlvView().getOptions().setShowSelection(selectionMI.isSelected());
               getSlvView().redraw();
            });
            toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());
            
            // Adding menu item to test scenario on the fly.
            toolBar.getViewOptionsCM().getItems().add(testMI = new MenuItem("Test"));
            // Fires the disposed notification for this NE through CNetwork, so registered NE
            // listeners, this manager included once setContext has run, take their neDisposed
            // path.
            testMI.setOnAction((e) -> {
                // Fire the NE disposed notification.
                CNetwork.getInstance().fireNEDisposed(ne);
            });
        }
        
        // Show the context menu on a right-click.
        addEventHandler(MouseEvent.MOUSE_CLICKED, (e)-> {
            // Control+Shift clicks return here without consuming the event and without opening the
            // menu.
            if (e.isControlDown() && e.isShiftDown()) {
                return;
            }
            
            // Only the secondary button opens the view's context menu, anchored to this manager at
            // the click's screen position.
            if (MouseButton.SECONDARY == e.getButton()) {
                getSlvView().getContextMenuCFX().show(this, e.getScreenX(), e.getScreenY());
            }
        });
        
        // Instantiate any listeners here.
        initialize();
        
        // Runs after every control and handler exists, so setContext can reach the toolbar, tree
        // pane and view.
        setContext(ne, shelf);
        
        // Setting the selected shelf in combo-box.
        if (ne.getCurrentSelectedShelf().isPresent()) {
            // Restoring a saved shelf fires the combo listener above when the value changes, which
            // redraws the view with that shelf; nothing is set when no shelf was saved.
            toolBar.getShelfCB().valueProperty().set(ne.getCurrentSelectedShelf().get());
        }
    }
    
    /**
     * This method instantiate any listeners.
     */
    public void initialize() {
    }
    
    /**
     * Assigned inside the constructor's listener registration, and set to null in cleanUp once it
     * has been removed.
     */
    private ChangeListener<TreeItem<CWrapper>> treeChangeListener;    

    /**
     * @see com.sellara.optical.viking.client.ui.fx.common.manager.CFXManager#setContext(com.sellara.optical.viking.client.model.common.CNE, com.sellara.optical.viking.client.model.common.CShelf)
     */
    @Override
    public void setContext(CNE ne, CShelf shelf) {
        // The work after the base call runs only once the toolbar exists: the manager registers
        // for this NE's notifications, the toolbar is pointed at the shelf, the tree is rebuilt
        // with a new root wrapper for the NE, and the view gets the same NE and shelf.
        super.setContext(ne, shelf);
        if (null != toolBar) {
            CNetwork.getInstance().addNEListener(ne, this);
            toolBar.setNEContainer(shelf);
            treePane.getTreeView().initialize(new CWrapper(ne));
            getSlvView().setContext(ne, shelf);
        }
    }
    
    /**
     * @see com.sellara.optical.viking.client.ui.fx.common.manager.CFXManager#createToolBar()
     */
    @Override
    public CFXToolBar createToolBar() {
        // The toolbar is built with a shelf selector, which supplies the combo whose listener
        // drives the drawing; null is passed as the first argument.
        return new CFXToolBar(null, CFXToolBar.SelectorType.SHELF);
    }
    
    public CFXTreeViewResource<CWrapper> getTreeView() {
        // The casts hold because createTreePane builds a CFXTreePaneResource around a
        // CFXTreeViewResource.
        return (CFXTreeViewResource<CWrapper>) ((CFXTreePaneResource)this.getTreePane()).getTreeView();
    }
    
    /**
     * @see com.sellara.optical.viking.client.ui.fx.common.manager.CFXManager#createTreePane()
     */
    @Override
    public XFXTreePane<CWrapper> createTreePane() {
        // The tree view is built for the inherited ne field.
        return new CFXTreePaneResource(new CFXTreeViewResource<CWrapper>(ne));
    }
    
    public CFXSLVView getSlvView() {
        return slvView;
    }
    
    /**
     * @see com.sellara.optical.viking.client.ui.fx.common.manager.CFXManager#createRightPane()
     */
    @Override
    public Pane createRightPane() {
        // A new glass is made on each call, while createSLVView builds and adds the view only when
        // none exists yet.
        slvGlass = new StackPane();
        createSLVView();
        return slvGlass;
    }
    
    private void createSLVView() {
        if (null == slvView) {
            slvView = new CFXSLVView();
            // paneFacility, which the Details check box shows and hides, is taken from the view
            // here.
            paneFacility = slvView.getPaneFacility();
            // The view's handlers are attached to the glass, so they receive events that bubble up
            // from the view and its children; cleanUp removes these same handler objects.
            slvGlass.addEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
            slvGlass.addEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
            slvGlass.addEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
            slvGlass.addEventHandler(ScrollEvent.SCROLL, slvView.getHandlerMouseScrolledXFX());
            // Adding the view to the glass and making the glass visible is handed to
            // XFXUtil.runFXTask rather than done inline.
            XFXUtil.runFXTask(new Runnable() {
                @Override
                public void run() {
                    slvGlass.getChildren().add(slvView);
                    slvGlass.setVisible(true);
                }
            });
        }
    }
        
    public Pane createFacilityPane() {
        return new Pane();
    }
    
    @Override
    public void cleanUp() {
        super.cleanUp();
        if (null != getTreeView()) {
            // The listener is removed before the selection is cleared, so the clear does not push
            // a null selection into the view during teardown.
            getTreeView().getSelectionModel().selectedItemProperty().removeListener(treeChangeListener);
            getTreeView().getSelectionModel().clearSelection();
            getTreeView().cleanUp();
            treeChangeListener = null;
            treePane.cleanUp();
        }
                
        if (null != slvView) {
            // Each handler is removed only when non-null, passing the same instance that
            // createSLVView attached.
            if (null != slvView.getHandlerMouseClickedCFX()) {
                slvGlass.removeEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
            }
            if (null != slvView.getHandlerMousePressedXFX()) {
                slvGlass.removeEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
            }
            if (null != slvView.getHandlerMouseReleasedXFX()) {
                slvGlass.removeEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
            }
            if (null != slvView.getHandlerMouseScrolledXFX()) {
                slvGlass.removeEventHandler(ScrollEvent.SCROLL, slvView.getHandlerMouseScrolledXFX());
            }
            slvView.cleanUp();
        }
        
        if (null != toolBar) {
            toolBar.cleanUp();
        }        
        // Matches the registration made in setContext.
        CNetwork.getInstance().removeNEListener(ne, this);
        // Panes and children are emptied and the main references nulled, so getSlvView returns
        // null afterwards and the null checks elsewhere skip their work.
        splitPane.getItems().clear();
        splitPaneFacility.getItems().clear();
        getChildren().clear();
        toolBar = null;
        slvGlass = null;
        slvView = null;
        treePane = null;
    }
    
    public void startSLVView() {
        // Redraws with the view's current content and options; does nothing before the view exists
        // or after cleanUp.
        if (null != getSlvView()) {
            getSlvView().redraw();
        }
    }

    /**
     * @see com.sellara.optical.viking.client.model.common.CNEListener#neChanged(com.sellara.optical.viking.client.model.common.CNE)
     */
    @Override
    public void neChanged(CNE ne) {
        // This callback and the two below it only log to standard error, and only for super users.
        if (CUtil.isSuperUser()) {
            System.err.println("CFXSLVManager:neChanged: "+ne.getDisplayString());
        }
    }

    /**
     * @see com.sellara.optical.viking.client.model.common.CNEListener#neDisposed(com.sellara.optical.viking.client.model.common.CNE)
     */
    @Override
    public void neDisposed(CNE ne) {
        if (CUtil.isSuperUser()) {
            System.err.println("CFXSLVManager:neDisposed: "+ne.getDisplayString());
        }
    }

    /**
     * @see com.sellara.optical.viking.client.model.common.CNEListener#neError(com.sellara.optical.viking.client.model.common.CNE)
     */
    @Override
    public void neError(CNE ne) {
        if (CUtil.isSuperUser()) {
            System.err.println("CFXSLVManager:neError: "+ne.getDisplayString());
        }
    }

    /**
     * @see com.sellara.optical.viking.client.model.common.CNEListener#neRefreshed(com.sellara.optical.viking.client.model.common.CNE)
     */
    @Override
    public void neRefreshed(CNE ne) {
        if (CUtil.isSuperUser()) {
            System.err.println("CFXSLVManager:neRefreshed: "+ne.getDisplayString());
        }
        // Re-enables the toolbar's refresh button once the NE reports a refresh, so another
        // refresh can be requested; the change is handed to XFXUtil.runFXTask.
        XFXUtil.runFXTask(new Runnable() {
            @Override
            public void run() {
                getToolBar().getRefreshBT().setDisable(false);
            }
        });
    }
}
