/*
 * Builds a shelf view screen for one network element: a tree of the element's contents beside a
 * zoomable drawing of its shelves, plus a toolbar whose selector picks which shelf to draw. The
 * constructor links these parts. Selecting in the tree highlights the matching drawn panel, and
 * double-clicking a tree item switches the shelf selector. A change of the selector redraws one
 * shelf or all of them. Toolbar checkboxes and, for superusers only, a view-options menu write
 * into the view's options object and then ask the view to redraw. setContext registers this object
 * as a listener on the element through the network singleton, and cleanUp removes it and nulls the
 * view and toolbar.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CNEListener;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.manager.CFXManager;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXTreePaneResource;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXTreeViewResource;
import com.sellara.optical.viking.client.ui.fx.common.tree.XFXTreePane;

import javafx.application.Platform;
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
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

import javax.swing.SwingUtilities;

public class CFXSLVManager extends CFXManager<CWrapper> implements CNEListener {

    protected StackPane   slvGlass;  // Receives the view's mouse handlers
    /**
     * Drawing of the displayed shelves; it is assigned in createRightPane, so getSlvView returns
     * null until that runs.
     */
    protected CFXSLVView  slvView;
    protected Button      zoomFitBT;
    protected Button      zoomInBT, zoomOutBT;
    /**
     * The three checkboxes and zoomFitBT are built for every user, unlike the menu items below.
     */
    protected CheckBox    showPassivesCHK;
    protected CheckBox    showAlarmsCHK;
    protected CheckBox    showTreeCHK;

    /**
     * View-option menu items are created only when CUtil.isSuperUser() is true, so for other users
     * every field from here down stays null.
     */
    protected CheckMenuItem tooltipsMI;
    protected CheckMenuItem titleMI;
    protected Menu        alarmMN;
    /**
     * These three check items act as one exclusive choice: each handler checks its own item and
     * clears the other two by hand.
     */
    protected CheckMenuItem alarmNoneMI;
    protected CheckMenuItem alarmOutlineMI;
    protected CheckMenuItem alarmRectangleMI;
    protected CheckMenuItem statesMI;
    protected Menu        circuitPackMN;
    /**
     * Radio items share one ToggleGroup built in the constructor, so at most one circuit-pack
     * filter is selected at a time.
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
    protected MenuItem    testMI;

    /**
     * The base class receives the element's first shelf as the starting shelf; the handlers
     * registered below read getSlvView() only when they fire, not while the constructor runs.
     */
    public CFXSLVManager(CNE ne) {
        super(ne, ne.getFirstShelf());

        // Listen for when the user selects a tree item then select the corresponding slvPanel too
        treePane.getTreeView().getSelectionModel().selectedItemProperty().addListener(
                (observable, treeItemOld, treeItemNew) -> {
                    // panel stays null when no drawn panel matches, and setSelection(null) then
                    // clears the highlight in the drawing.
                    CFXSLVPanel panel = null;
                    if ((treeItemNew != null) && (treeItemNew.getValue() != null)) {
                        CElement element = treeItemNew.getValue().getElement();
                        if (element instanceof CNEContainer) {
                            CNEContainer neContainer = (CNEContainer) element;
                            // A facility found under a container is mapped to its parent, so
                            // selecting a facility highlights the panel of the card or shelf that
                            // holds it.
                            if ((neContainer instanceof CFacility) && (neContainer.getParent() instanceof CNEContainer)) {
                                neContainer = (CNEContainer) element.getParent();
                            }
                            // Panels are found by node id, so this only matches when a panel's id
                            // equals its element's key; for example key "1-3" is looked up as
                            // "#1-3".
                            Node node = getSlvView().lookup("#" + neContainer.getKey());
                            if (node instanceof CFXSLVPanel) {
                                panel = (CFXSLVPanel) node;
                            }
                        }
                    }
                    // The null check covers selection events that arrive after cleanUp has set
                    // slvView to null.
                    if (null != getSlvView()) {
                        getSlvView().setSelection(panel);
                    }
                });

        // Add mouseClickHandler to the tree view to move to the corresponding shelf on a double click to an item
        treePane.getTreeView().addEventHandler(MouseEvent.MOUSE_CLICKED,
                e -> {
                    // Single clicks are left to the selection listener above; only a double click
                    // may change the displayed shelf.
                    if (e.getClickCount() == 2) {
                        TreeItem<CWrapper> treeItem = treePane.getTreeView().getSelectionModel().getSelectedItem();
                        if ((null != treeItem) && (null != treeItem.getValue())) {
                            CElement element = treeItem.getValue().getElement();
                            if (element instanceof CNEContainer) {
                                CShelf shelf = ((CNEContainer) element).getShelfParent();
                                if (null != shelf) {
                                    // Nothing happens when the shelf is already among those drawn,
                                    // so double-clicking an item on a visible shelf neither
                                    // redraws nor refits.
                                    if (!getSlvView().shelvesDisplayed.contains(shelf)) {
                                        // Selecting the wrapper in the combo fires the shelf
                                        // listener registered below, which redraws the view on a
                                        // later event-queue pass.
                                        toolBar.getShelfCB().getSelectionModel().select(new CWrapper(shelf));
                                        Node node = getSlvView().lookup("#" + element.getKey());
                                        if (node instanceof CFXSLVPanel) {
                                            getSlvView().setSelection((CFXSLVPanel) node);
                                        }
                                        // Forcing layout of the parent before zoomFit gives the
                                        // fit calculation the current size of the view.
                                        getSlvView().getParent().layout();
                                        getSlvView().zoomFit();
                                    }
                                }
                            }
                        }
                    }});

        // OK let's handle selecting another shelf
        toolBar.getShelfCB().valueProperty().addListener(
                (observable,  wrapperOld, wrapperNew) -> {
                    // A null value, which occurs when the combo is cleared, leaves the drawing
                    // unchanged.
                    if (wrapperNew != null) {
                        // The redraw is queued on the Swing event queue first and only then handed
                        // to the FX thread, so it runs after both queues have processed earlier
                        // events.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                Platform.runLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        CElement element = (wrapperNew != null) ? wrapperNew.getElement() : null;
                                        // The entry whose key is "All" redraws every CShelf the
                                        // element holds, and the toolbar info then shows the
                                        // element itself.
                                        if ((element != null) && "All".equals(wrapperNew.getElement().getKey())) {
                                            synchronized (ne) {
                                                getSlvView().redraw(CFXSLVManager.this.ne.getElements(CShelf.class, false));
                                                toolBar.setInfo(CFXSLVManager.this.ne);
                                            }
                                        } else {
                                            CElement selection = null;
                                            // Locking on the element keeps the key lookup and the
                                            // redraw from reading it while another thread that
                                            // also locks it is changing it.
                                            synchronized (ne) {
                                                selection = CFXSLVManager.this.ne.findElementWithKey(wrapperNew.getElement().getKey(), true);
                                                // When the key finds a shelf, the view draws the
                                                // list getShelfList builds for it; when it finds
                                                // anything else or nothing, redraw receives null and
                                                // the toolbar info receives null unless the match is
                                                // a container.
                                                getSlvView().redraw((selection instanceof CShelf) ? CFXSLVView.getShelfList((CShelf) selection) : null);
                                                toolBar.setInfo((selection instanceof CNEContainer) ? (CNEContainer) selection : null);
                                            }
                                        }
                                        // Fitting runs after both branches, so every shelf change
                                        // ends with the new content scaled to the visible area.
                                        getSlvView().zoomFit();
                                        getSlvView().layout();
                                    }
                                });
                            }
                        });
                    }});

        // Add more toolbar option buttons
        toolBar.getRightHB().getChildren().add(zoomFitBT = new Button("Fit"));
        zoomFitBT.setTooltip(new Tooltip("Fit the shelf horizontally or vertically to make sure that whole shelf should be visible."));
        zoomFitBT.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                getSlvView().zoomFit();
            }
        });

        toolBar.getRightHB().getChildren().add(showPassivesCHK = new CheckBox("Passives"));
        showPassivesCHK.setTooltip(new Tooltip("Show/Hide the passive components view"));
        showPassivesCHK.setSelected(true);
        // Each option control follows the same pattern: write the flag into the view's options,
        // then redraw so the drawing reflects it.
        showPassivesCHK.setOnAction(e -> {
            getSlvView().getOptions().setShowPassives(showPassivesCHK.isSelected());
            getSlvView().redraw();
        });

        toolBar.getRightHB().getChildren().add(showAlarmsCHK = new CheckBox("Alarms"));
        showAlarmsCHK.setTooltip(new Tooltip("Show/Hide the alarms"));
        showAlarmsCHK.setSelected(true);
        showAlarmsCHK.setOnAction(e -> {
            // The checkbox only switches between Outline and None; the Filled style is reachable
            // only through the superuser alarm menu.
            getSlvView().getOptions().setAlarmDisplayType(showAlarmsCHK.isSelected() ? CFXSLVView.Options.AlarmDisplayType.Outline : CFXSLVView.Options.AlarmDisplayType.None);
            getSlvView().redraw();
        });

        toolBar.getRightHB().getChildren().add(showTreeCHK = new CheckBox("Shelf Explorer"));
        showTreeCHK.setTooltip(new Tooltip("Show/Hide the shelf explorer view"));
        showTreeCHK.setSelected(true);
        showTreeCHK.setOnAction(e -> {
            // Turning the tree back on rebuilds the split pane from empty, with the tree first and
            // the divider at 0.10, so the tree takes a tenth of the width.
            if (showTreeCHK.isSelected()) {
                splitPane.getItems().clear();
                splitPane.setDividerPosition(0, 0.10);
                splitPane.getItems().addAll(treePane, getSlvView());
                setCenter(splitPane);
            } else {
                // Turning it off leaves only the drawing in the split pane; the tree pane is kept
                // in its field for when the box is checked again.
                splitPane.getItems().clear();
                splitPane.getItems().add(getSlvView());
            }
        });

        // Override the menu on the toolbar
        toolBar.getRightHB().getChildren().clear();
        toolBar.getRightHB().getChildren().add(showPassivesCHK);
        toolBar.getRightHB().getChildren().add(showAlarmsCHK);
        toolBar.getRightHB().getChildren().add(showTreeCHK);
        toolBar.getRightHB().getChildren().add(zoomFitBT);
        toolBar.getRightHB().getChildren().add(toolBar.getRefreshBT());

        if (CUtil.isSuperUser()) {
            // Add a menu button to control the view, this will only be shown with superUser is enabled
            toolBar.getRightHB().getChildren().add(toolBar.getViewOptionsBT());
        }

        // Everything in this block builds the view-options menu that the superuser button above
        // opens.
        if (CUtil.isSuperUser()) {
            // Create the menu item
            toolBar.getViewOptionsCM().getItems().add(tooltipsMI = new CheckMenuItem("Show Tooltips"));
            tooltipsMI.setSelected(true);
            tooltipsMI.setOnAction(e -> {
                getSlvView().getOptions().setShowTooltips(tooltipsMI.isSelected());
                getSlvView().redraw();
            });
            toolBar.getViewOptionsCM().getItems().add(titleMI = new CheckMenuItem("Show Shelf Title"));
            titleMI.setSelected(true);
            titleMI.setOnAction(e -> {
                getSlvView().getOptions().setShowTitle(titleMI.isSelected());
                getSlvView().redraw();
            });

            toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

            toolBar.getViewOptionsCM().getItems().add(alarmMN = new Menu("Show Alarms"));
            alarmMN.getItems().add(alarmNoneMI = new CheckMenuItem("None"));
            alarmMN.getItems().add(alarmOutlineMI = new CheckMenuItem("Outline"));
            alarmMN.getItems().add(alarmRectangleMI = new CheckMenuItem("Filled"));
            // Filled is the initial menu choice, set before any handler is attached, so no redraw
            // happens here.
            alarmRectangleMI.setSelected(true);
            // Re-checking the clicked item keeps a choice visible even when the user clicks the
            // item that was already checked, which would otherwise uncheck it.
            alarmNoneMI.setOnAction(e -> {
                alarmNoneMI.setSelected(true);
                alarmOutlineMI.setSelected(false);
                alarmRectangleMI.setSelected(false);
                getSlvView().getOptions().setAlarmDisplayType(CFXSLVView.Options.AlarmDisplayType.None);
                getSlvView().redraw();
            });
            alarmOutlineMI.setOnAction(e -> {
                alarmNoneMI.setSelected(false);
                alarmOutlineMI.setSelected(true);
                alarmRectangleMI.setSelected(false);
                getSlvView().getOptions().setAlarmDisplayType(CFXSLVView.Options.AlarmDisplayType.Outline);
                getSlvView().redraw();
            });
            alarmRectangleMI.setOnAction(e -> {
                alarmNoneMI.setSelected(false);
                alarmOutlineMI.setSelected(false);
                alarmRectangleMI.setSelected(true);
                getSlvView().getOptions().setAlarmDisplayType(CFXSLVView.Options.AlarmDisplayType.Filled);
                getSlvView().redraw();
            });

            toolBar.getViewOptionsCM().getItems().add(statesMI = new CheckMenuItem("Show States"));
            statesMI.setSelected(true);
            statesMI.setOnAction(e -> {
                getSlvView().getOptions().setShowStates(statesMI.isSelected());
                getSlvView().redraw();
            });

            toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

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
            // The default is selected before the listener is added, so this initial choice does
            // not trigger a redraw or tree rebuild.
            provisionedAndPhysicalMI.setSelected(true);

            toggleGroup.selectedToggleProperty().addListener((observable, toggle, newToggle) -> {
                // The instanceof test skips the null toggle reported when the group loses its
                // selection.
                if (newToggle instanceof RadioMenuItem) {
                    if (newToggle == allMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.All);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.All);
                    } else if (newToggle == provisionedAndPhysicalMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned_and_Physical);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned_and_Physical);
                    } else if (newToggle == provisionedMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Provisioned);
                    } else if (newToggle == physicalMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Physical);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Physical);
                    } else if (newToggle == emptyMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Empty);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Empty);
                    } else if (newToggle == unknownMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.Unknown);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.Unknown);
                    } else if (newToggle == noneMI) {
                        getSlvView().getOptions().setCircuitPackType(CFXSLVView.CircuitPackType.None);
                        getTreeView().setCircuitPackType(CFXSLVView.CircuitPackType.None);
                    }
                    getSlvView().redraw();
                    // The tree is rebuilt from its current root wrapper so that it applies the new
                    // circuit-pack filter in step with the drawing.
                    getTreeView().initialize(getTreeView().getWrapper());
                }});

            toolBar.getViewOptionsCM().getItems().add(portsMI = new CheckMenuItem("Show Ports Outline"));
            portsMI.setSelected(true);
            portsMI.setOnAction(e -> {
                getSlvView().getOptions().setShowPorts(portsMI.isSelected());
                getSlvView().redraw();
            });
            toolBar.getViewOptionsCM().getItems().add(ledsMI = new CheckMenuItem("Show LEDs Outline"));
            ledsMI.setSelected(false);
            ledsMI.setOnAction(e -> {
                getSlvView().getOptions().setShowLEDs(ledsMI.isSelected());
                getSlvView().redraw();
            });
            toolBar.getViewOptionsCM().getItems().add(slotsOverlayedMI = new CheckMenuItem("Show Overlayed Slots"));
            slotsOverlayedMI.setSelected(true);
            slotsOverlayedMI.setOnAction(e -> {
                getSlvView().getOptions().setShowSlotsOverlayed(slotsOverlayedMI.isSelected());
                getSlvView().redraw();
            });

            toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());

            toolBar.getViewOptionsCM().getItems().add(imagesMI = new CheckMenuItem("Show Images"));
            imagesMI.setSelected(true);
            imagesMI.setOnAction(e -> {
                getSlvView().getOptions().setShowImages(imagesMI.isSelected());
                getSlvView().redraw();
            });
            toolBar.getViewOptionsCM().getItems().add(selectionMI = new CheckMenuItem("Show Selection"));
            selectionMI.setSelected(true);
            selectionMI.setOnAction(e -> {
                getSlvView().getOptions().setShowSelection(selectionMI.isSelected());
                getSlvView().redraw();
            });

            toolBar.getViewOptionsCM().getItems().add(new SeparatorMenuItem());
            toolBar.getViewOptionsCM().getItems().add(testMI = new MenuItem("Test"));
            testMI.setOnAction(e -> {
                // Fires a disposal event for this element through the network singleton, which
                // reaches neDisposed below on every registered listener, including this manager.
                CNetwork.getInstance().fireNEDisposed(ne);
            });
        }

        addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
            // Clicks with both Ctrl and Shift held are ignored here, so this handler shows no
            // context menu for them.
            if (e.isControlDown() && e.isShiftDown()) {
                return;
            }
            if (MouseButton.SECONDARY == e.getButton()) {
                // The menu is anchored at the click's screen coordinates, with this manager as its
                // owner node.
                getSlvView().getContextMenuCFX().show(CFXSLVManager.this, e.getScreenX(), e.getScreenY());
            }

        });
        initialize();

        // Set the provided context
        setContext(ne, shelf);
    }

    public void initialize() {
    }

    /* (non-Javadoc)
     * @see com.sellara.optical.viking.client.ui.fx.common.manager.CFXManager#setContext(com.sellara.optical.viking.client.model.common.CNE, com.sellara.optical.viking.client.model.common.CShelf)
     */
    @Override
    public void setContext(CNE ne, CShelf shelf) {
        // The base class runs first; the rest runs only once toolBar exists, and when it is null
        // only the base class context is updated.
        super.setContext(ne, shelf);
        if (toolBar != null) {
            // Each call with a toolbar present registers this object with the network singleton
            // again; cleanUp removes it.
            CNetwork.getInstance().addNEListener(ne, this);
            toolBar.setNEContainer(shelf);
            // The tree is always rooted at the whole element, while the toolbar and the drawing
            // are set to the given shelf.
            treePane.getTreeView().initialize(new CWrapper(ne));
            getSlvView().setContext(ne, shelf);
        }
    }

    /* (non-Javadoc)
     * @see com.sellara.optical.viking.client.ui.fx.common.manager.CFXManager#createToolBar()
     */
    @Override
    public CFXToolBar createToolBar() {
        // A SHELF selector supplies the combo that the constructor listens to, and the superuser
        // flag is passed through to the toolbar.
        return new CFXToolBar(null, CFXToolBar.SelectorType.SHELF, CUtil.isSuperUser());
    }

    public CFXTreeViewResource<CWrapper> getTreeView() {
        // The casts hold only while the tree pane is the CFXTreePaneResource that createTreePane
        // builds.
        return (CFXTreeViewResource<CWrapper>)((CFXTreePaneResource) getTreePane()).getTreeView();
    }

    /* (non-Javadoc)
     * @see com.sellara.optical.viking.client.ui.fx.common.manager.CFXManager#createTreePane()
     */
    @Override
    public XFXTreePane<CWrapper> createTreePane() {
        // The tree view is built around the element held in the inherited ne field.
        return new CFXTreePaneResource(new CFXTreeViewResource<CWrapper>(ne));
    }

    public CFXSLVView getSlvView() {
        return slvView;
    }

    @Override
    public Pane createRightPane() {
    	slvView = new CFXSLVView();

        // The view sits inside a stack pane that owns its mouse and scroll handlers, and this
        // stack pane, not the view itself, is returned as the right pane.
        slvGlass = new StackPane();
        slvGlass.addEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
        slvGlass.addEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
        slvGlass.addEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
        slvGlass.addEventHandler(ScrollEvent.SCROLL, slvView.getHandlerMouseScrolledXFX());
        slvGlass.getChildren().add(slvView);

		return slvGlass;
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.client.ui.fx.common.manager.CFXManager#cleanUp()
	 */
	@Override
	public void cleanUp() {
		// The steps below call slvView getters, so they must run before the fields are nulled at
		// the end.
		super.cleanUp();
		CNetwork.getInstance().removeNEListener(ne, this);

		// removeEventHandler matches by handler instance, so removal only works if these getters
		// return the same objects that createRightPane registered.
		slvGlass.removeEventHandler(MouseEvent.MOUSE_CLICKED, slvView.getHandlerMouseClickedCFX());
		slvGlass.removeEventHandler(MouseEvent.MOUSE_PRESSED, slvView.getHandlerMousePressedXFX());
		slvGlass.removeEventHandler(MouseEvent.MOUSE_RELEASED, slvView.getHandlerMouseReleasedXFX());
		slvGlass.removeEventHandler(ScrollEvent.SCROLL, slvView.getHandlerMouseScrolledXFX());
		slvView.cleanUp();
		treePane.cleanUp();
		// After these assignments the manager cannot be used again; getSlvView returns null and
		// handlers guarded by null checks do nothing.
		toolBar = null;
		slvGlass = null;
		slvView = null;
	}

	// CNEListener Implementation
	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.client.model.common.CNEListener#neChanged(com.sellara.optical.viking.client.model.common.CNE)
	 */
	@Override
	public void neChanged(CNE ne) {
		// Only superusers get a log line on standard error; the view is not redrawn for a change
		// notice.
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVManager:neChanged:" + " " + ne.getDisplayString());
		}
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.client.model.common.CNEListener#neDisposed(com.sellara.optical.viking.client.model.common.CNE)
	 */
	@Override
	public void neDisposed(CNE ne) {
		// Disposal is only logged for superusers; the view and listener registration are left as
		// they are until cleanUp.
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVManager:neDisposed:" + " " + ne.getDisplayString());
		}
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.client.model.common.CNEListener#neError(com.sellara.optical.viking.client.model.common.CNE)
	 */
	@Override
	public void neError(CNE ne) {
		// Errors are only logged for superusers; nothing in the view reflects them.
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVManager:neError:" + " " + ne.getDisplayString());
		}
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.client.model.common.CNEListener#neRefreshed(com.sellara.optical.viking.client.model.common.CNE)
	 */
	@Override
	public void neRefreshed(CNE ne) {
		if (CUtil.isSuperUser()) {
			System.err.println("CFXSLVManager:neRefreshed:" + " " + ne.getDisplayString());
		}
		// The refresh button is re-enabled for every user once the element reports a refresh,
		// while the log line above appears only for superusers; the button change goes through
		// XFXUtil.runFXTask rather than running directly in this callback.
		XFXUtil.runFXTask(new Runnable() {
            @Override
            public void run() {
                // enable the refresh button
    			getToolBar().getRefreshBT().setDisable(false);
            }
        });
	}

}
