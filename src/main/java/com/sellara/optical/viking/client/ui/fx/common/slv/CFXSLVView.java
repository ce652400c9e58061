/*
 * Builds a JavaFX shelf level view of one network element: each displayed shelf becomes a bordered
 * holder pane filled with nested sub-shelf and circuit-pack panels, with passive components in a
 * column beside it, a CPL shelf becomes a vertical column of its circuit packs, and a missing or
 * unavailable shelf becomes an error pane. The constructor creates one click, enter and exit
 * handler set and one tooltip, and these are handed to the shelf and circuit-pack panels.
 * Selection, hover highlighting, tooltips, double-click zoom and context menus therefore all run
 * through this view's state. A selection moves a single shared rectangle and rebuilds the
 * equipment detail pane. setContext registers the view as the NE listener; change and refresh
 * notifications re-resolve the displayed shelves by key, redraw them and restore the selection,
 * and cleanUp releases panels, listener and handlers.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CNEListener;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicShelf;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;
import com.sellara.optical.viking.client.ui.fx.common.XFXTitledPane;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.XFXView;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.sellara.optical.viking.client.ui.fx.common.equipmentdetails.EquipmentDetails;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;
import com.sellara.optical.viking.client.ui.fx.common.tree.CFXTreeViewResource;
import com.sellara.optical.viking.client.ui.fx.common.tree.XFXTreeView;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxResourceAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

import javax.swing.SwingUtilities;

/**
 * Shelf Level View Pane controller
 *
 */
@SuppressWarnings("unchecked")
public class CFXSLVView extends XFXView implements CNEListener, ShelfLevelViewFxResourceAdapter {

    public static String ZOOMMAINSHELF  ="Zoom Main Shelf";


    /**
     * Outer offset 0 and inner offset 15 in both axes; the inner value pads the view and sets the
     * margin around each shelf row, shelf pane and error pane, and each shelf advances x by twice
     * the inner value.
     */
    protected static final double OFFSET_EXT_X = 0, OFFSET_EXT_Y = OFFSET_EXT_X;
    protected static final double OFFSET_INT_X = 15, OFFSET_INT_Y = OFFSET_INT_X;

    /**
     * Set by neDisposed; while it is true, setContext and redraw skip the stack dump they
     * otherwise print for an empty shelf list.
     */
    private boolean isNEDisposed = false;

    /**
     * Options for the view
     *
     */
    public static class Options {
        public static enum AlarmDisplayType {
            None,
            Outline,
            Filled
        }

        /**
         * Defaults: titles, tooltips, states, ports, LEDs, overlayed slots, passives, images and
         * selection are on, LED outlines are off, alarms are outlined, and circuit packs are
         * filtered to provisioned and physical. The view reads these fields directly, e.g.
         * showSelection gates setSelection and showTooltips decides whether panels get the shared
         * tooltip.
         */
        protected boolean showTitle 				= true;
        protected boolean showTooltips 			= true;
        protected AlarmDisplayType alarmDisplayType = AlarmDisplayType.Outline;
        protected boolean showStates 				= true;
        protected CircuitPackType circuitPackType 	= CircuitPackType.Provisioned_and_Physical;
        protected boolean showPorts 				= true;
        protected boolean showLEDs 				= true;
        protected boolean showLEDsOutline 			= false;
        protected boolean showPassives;
        protected boolean showSlotsOverlayed = true;
        protected boolean showImages;
        protected boolean showSelection;


        public Options() {
            showPassives = true;
            showImages = true;
            showSelection = true;
        }
        public boolean isShowTitle() {
            return showTitle;
        }
        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }
        public boolean isShowTooltips() {
            return showTooltips;
        }
        public void setShowTooltips(boolean showTooltips) {
            this.showTooltips = showTooltips;
        }
        public CircuitPackType getCircuitPackType() {
            return circuitPackType;
        }
        public void setCircuitPackType(CircuitPackType circuitPackType) {
            this.circuitPackType = circuitPackType;
        }
        public boolean isShowStates() {
            return showStates;
        }
        public void setShowStates(boolean showStates) {
            this.showStates = showStates;
        }
        public AlarmDisplayType getAlarmDisplayType() {
            return alarmDisplayType;
        }
        public void setAlarmDisplayType(AlarmDisplayType alarmDisplayType) {
            this.alarmDisplayType = alarmDisplayType;
        }
        public boolean isShowPorts() {
            return showPorts;
        }
        public void setShowPorts(boolean showPorts) {
            this.showPorts = showPorts;
        }
        public boolean isShowLEDs() {
            return showLEDs;
        }
        public void setShowLEDs(boolean showLEDs) {
            this.showLEDs = showLEDs;
        }
        public boolean isShowLEDsOutline() {
            return showLEDsOutline;
        }
        public void setShowLEDsOutline(boolean showLEDsOutline) {
            this.showLEDsOutline = showLEDsOutline;
        }

        public boolean isShowPassives() {
            return showPassives;
        }
        public void setShowSlotsOverlayed(boolean slotsOverlayed) {
            this.showSlotsOverlayed = slotsOverlayed;
        }

        /**
         * Reads showSlotsOverlayed, the value written by setShowSlotsOverlayed.
         */
        public boolean isSlotOverlayed() {

            return this.showSlotsOverlayed;

        }

        public void setShowPassives(boolean showPassives) {
            this.showPassives = showPassives;
        }
        public boolean isShowImages() {
            return showImages;
        }
        public void setShowImages(boolean showImages) {
            this.showImages = showImages;
        }
        public boolean isShowSelection() {
            return showSelection;
        }
        /**
         * When false, setSelection returns without doing anything, so neither the selection
         * rectangle nor the detail pane changes.
         */
        public void setShowSelection(boolean showSelection) {
            this.showSelection = showSelection;
        }
    }

    /**
     * Type of CircuitPack filtering.
     *
     */
    public static enum CircuitPackType {
        /**
         * Filter passed through Options.circuitPackType to CFXSLVPanelCircuitPack.findCircuitPack
         * when slot panes are built.
         */
        All,
        Provisioned_and_Physical,
        Provisioned,
        Physical,
        Empty,
        Unknown,
        None
            ;

        @Override
        public String toString() {
            // Shows underscores as spaces, e.g. Provisioned_and_Physical reads as "Provisioned and
            // Physical".
            return super.toString().replace('_', ' ');
        }
    }
    /**
     * Network element whose shelves are shown; setContext registers this view as its listener.
     */
    protected CNE ne;
    /**
     * Shelves to draw. setContext and redraw replace the list, NE change or refresh re-resolves it
     * by key, and cleanUp empties it in place.
     */
    protected List<CShelf> shelvesDisplayed;
    protected Options options = new Options();
    /**
     * Wraps the most recent non-CPL shelf drawn; each redraw first resets it to null.
     */
    protected CFXSLVPanelShelf panelShelf;
    /**
     * Panel that currently holds rectangleSelection; null when nothing is selected.
     */
    protected CFXSLVPanel panelSelection;
    /**
     * One rectangle shared by every selection and moved between panels by setSelection; it is
     * mouse-transparent so it never takes clicks from the panel underneath.
     */
    protected Rectangle rectangleSelection;

    /**
     * Element menu currently open; hideContextMenuCFX drops it, so each right click builds a fresh
     * one.
     */
    protected CFXContextMenu contextMenuCFX;

    /**
     * Tooltip shared by every panel; its onShowing handler fills it from the innermost hovered
     * panel.
     */
    protected CFXTooltip tooltip;

    // Panels currently hovered, the last one is the innermost; used for showing tooltips
    protected ArrayList<CFXSLVPanel> listPanelHovered;

    // Single clicks processed since the mouse last moved, entered or exited a panel
    private int mouseClickCount=0;


    /**
     * Starts from the element's own menu. It adds Find in Tree only when the view sits inside a
     * CFXSLVManager, adds the three fit items for every user, and adds zoom, center, redraw and
     * image copy only for a super user.
     */
    public CFXContextMenu getContextMenu(final CElement element) {
        final CFXContextMenu contextMenu = CFXContextMenu.createContextMenu(element);

        // get the tree and add the "Find in tree" to the menu if there is a tree
        final CFXSLVManager manager = XFXUtil.getParent(this, CFXSLVManager.class);
        if (manager != null) {

            contextMenu.getItems().add(new SeparatorMenuItem());
            // Find in tree
            MenuItem menuItem;
            contextMenu.getItems().add(menuItem = new MenuItem("Find in Tree"));
            // Find in Tree works only with a CFXTreeViewResource tree. It searches from the root
            // for the item of this element, expands and selects it and scrolls to the selected
            // row; when no item is found it does nothing.
            menuItem.setOnAction(e -> {
                XFXTreeView<CWrapper> treeView = manager.getTreePane().getTreeView();
                if (treeView instanceof CFXTreeViewResource) {
                    TreeItem<CWrapper> treeItem = ((CFXTreeViewResource)treeView).findTreeItem(treeView.getRoot(), element);
                    if (treeItem != null) {
                        treeItem.setExpanded(true);
                        treeView.getSelectionModel().select(treeItem);
                        treeView.scrollTo(treeView.getSelectionModel().getSelectedIndex());
                    }
                }
            });
        }

        contextMenu.getItems().add(new SeparatorMenuItem());

        // Fit
        MenuItem menuItem;
        contextMenu.getItems().add(menuItem = new MenuItem("Fit"));
        menuItem.setOnAction(e -> zoomFit());

        // Horizontal Fit
        contextMenu.getItems().add(menuItem = new MenuItem("Horizontal Fit"));
        menuItem.setOnAction(e -> zoomFitHorizontal());

        // Vertical Fit
        contextMenu.getItems().add(menuItem = new MenuItem("Vertical Fit"));
        menuItem.setOnAction(e -> zoomFitVertical());

        if (CUtil.isSuperUser()) {
            // Zoom 100
            contextMenu.getItems().add(menuItem = new MenuItem("Zoom 100%"));
            menuItem.setOnAction(e -> zoom100());

            // Center
            contextMenu.getItems().add(menuItem = new MenuItem("Center"));
            menuItem.setOnAction(e -> center());

            // Redraw
            contextMenu.getItems().add(menuItem = new MenuItem("Redraw"));
            menuItem.setOnAction(e -> redraw());

            // Copy To clipboard
            contextMenuXFX.getItems().add(new SeparatorMenuItem());
            contextMenuXFX.getItems().add(menuItem = new MenuItem("Copy Image to Clipboard"));
            menuItem.setOnAction(e -> copyImageToClipboard());
        }
        // A separator is added before each section whatever precedes it; this call removes the
        // duplicates that can result.
        XFXUtil.removeDuplicateMenuItemSeparators(contextMenu.getItems());
        return contextMenu;
    }

    /**
     * Shared handlers passed to every panel that redraw and createSlotPane build; cleanUp sets
     * them to null.
     */
    protected EventHandler<MouseEvent> handlerMouseClickedCFX;
    protected EventHandler<MouseEvent> handlerMouseEnteredCFX;
    protected EventHandler<MouseEvent> handlerMouseExitedCFX;

    /**
     * Creates an empty view. getShelfList(null) yields null, so no context or listener is set
     * until setContext is called.
     */
    public CFXSLVView() {
        this(null);
    }

    /**
     * Shows every shelf of the NE, sorted by AID.
     */
    public CFXSLVView(CNE ne) {
        this(ne, getShelfList(ne));
    }

    /**
     * Shows a single shelf of the NE.
     */
    public CFXSLVView(CNE ne, CShelf shelf) {
        this(ne, getShelfList(shelf));
    }

    public CFXSLVView(CNE ne, List<CShelf> shelvesDisplayed) {
        this(ne, shelvesDisplayed, true);
    }

    /**
     * Builds the tooltip, the selection rectangle and the three shared handlers before calling
     * setContext, because panels built later take these objects. This constructor does not call
     * redraw itself.
     */
    public CFXSLVView(CNE ne, List<CShelf> shelvesDisplayed, boolean useImages) {

        setPadding(new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));

        tooltip = new CFXTooltip();
        tooltip.setConsumeAutoHidingEvents( true );
        // Just before the tooltip appears, it takes the innermost hovered panel. If that panel's
        // element should get no tooltip, the tooltip is uninstalled from the panel instead of
        // being filled.
        tooltip.setOnShowing(e->{
            CFXSLVPanel panel = listPanelHovered.size()>0?listPanelHovered.get(listPanelHovered.size()-1):null;
            CNEContainer neContainer = panel!=null?panel.neContainer:null;
            if(isShowToolTip(neContainer)){
                tooltip.setElement(neContainer);
            }else  {
                Tooltip.uninstall(panel, tooltip);
            }
        });

        listPanelHovered = new ArrayList<>();
        // Drawn at 2,2 inside the selected panel with a 2-unit stroke; setSelection sets its size.
        rectangleSelection = new Rectangle(2, 2, 0, 0);
        rectangleSelection.setMouseTransparent(true);
        rectangleSelection.setFill(null);
        rectangleSelection.setStroke(new Color(0.56470590829849243, 0.93333333730697632, 0.56470590829849243, 0.800000011920929));
        rectangleSelection.setStrokeWidth(2);


        handlerMouseClickedCFX = e -> {
            // Ctrl+Shift clicks are ignored completely.
            if(e.isControlDown()&&e.isShiftDown()){
                return;
            }
            Object target = e.getTarget();
            Object obj = e.getSource();
            // When the handler sits on a TitledPane, its content becomes the target, so the click
            // resolves to the panel inside the pane.
            if(obj instanceof TitledPane){
                // use the content of the titled pane as target
                target = ((TitledPane)obj).getContent();
            }

            if (MouseButton.PRIMARY == e.getButton()) {
                hideContextMenuXFX();
                hideContextMenuCFX();
                // Both menus close on any primary click.
                if (e.getClickCount() == 1) {

                    // process only the first single click until the counter is reset
                    if(mouseClickCount>0){
                        return;
                    }
                    // Primary clicks are not consumed, so they bubble through the same handler on
                    // enclosing panels; the counter makes those later runs return above, and only
                    // the innermost panel acts.
                    mouseClickCount++;


                    // The selection changes only when the click's screen point equals
                    // xPointReleased and yPointReleased from the base view.
                    if (e.getScreenX() - xPointReleased == 0 && e.getScreenY() - yPointReleased == 0) {

                        // click is processed if on the same pane, e.g. there was no drag
                        CFXSLVPanel panel = getSLVPanel(target);

                        // For circuit pack numbers, select the parent panel instead
                        if (panel instanceof CFXSLVPanelCircuitPack && ((CFXSLVPanelCircuitPack)panel).type == CGraphicSubShelf.Type.NUMBER) {
                            CFXSLVPanel p = getSLVPanel(panel.getParent());
                            if (p != null) {
                                panel = p;
                            }
                        }

                        // Resetting the index of tabs on which selection will occur to Zero
                        CStatic.CURRENT_FACILITY_DISPLAY_INDEX = 0;
                        CStatic.CURRENT_DETAIL_DISPLAY_INDEX   = 0;
                        // A target with no enclosing panel gives null, which clears the selection.
                        setSelection(panel);
                    }
                } else if (e.getClickCount() == 2) {
                    // A double click zooms to the panel's bounds in view coordinates. Ports and
                    // LEDs get 25 units of margin on each side, e.g. a 10 by 10 port at 100,200
                    // fits the area at 75,175 sized 60 by 60.
                    final CFXSLVPanel panel = getSLVPanel(target);
                    if (panel != null) {
                        final Point2D pt = getOrigin(panel);
                        if (panel instanceof CFXSLVPanelPort || panel instanceof CFXSLVPanelLED) { // zoom in on ports
                            fit(pt.getX() - 25, pt.getY() - 25, panel.getWidth() + 50, panel.getHeight() + 50, ZoomType.Fit);
                        } else {
                            fit(pt.getX(), pt.getY(), panel.getWidth(), panel.getHeight(), ZoomType.Fit);
                        }

                    }
                }
            } else if (MouseButton.SECONDARY == e.getButton()) {// right click
                hideContextMenuXFX();
                hideContextMenuCFX();
                // the background pane shows the view's context menu,
                // a sub-pane shows the context menu of its element
                CFXSLVPanel panel = getSLVPanel(target);

                // Only panels with an element get the element menu; any other target falls back to
                // the view's own contextMenuXFX.
                if (panel != null && panel.neContainer != null) {
                    contextMenuCFX = getContextMenu(panel != null ? panel.neContainer : null);
                    // show the menu
                    if(contextMenuCFX != null){
                        contextMenuCFX.show(panel, e.getScreenX(), e.getScreenY());
                    }
                } else {
                    contextMenuXFX.show(this, e.getScreenX(), e.getScreenY());
                }

                // Consumed so the same handler on enclosing panels does not open another menu for
                // this right click.
                e.consume();
            }
        };
        // Entering a panel resets the click counter, fills or removes the tooltip, pushes the
        // panel onto listPanelHovered and highlights it.
        handlerMouseEnteredCFX = e ->{
            // For tooltip
            //mouse click count being initialized to zero everytime a new panel is entered.
            mouseClickCount=0;
            Object target = e.getTarget();
            Object obj = e.getSource();

            if(obj instanceof TitledPane){
                // use the content of the titled pane as target
                target = ((TitledPane)obj).getContent();
            }

            // The tooltip gets the entered panel's element, or null for a target that is not a
            // panel, unless isShowToolTip rejects it; in that case the tooltip is uninstalled from
            // the target.
            if(isShowToolTip(target instanceof CFXSLVPanel ? ((CFXSLVPanel)target).neContainer : null)){
                tooltip.setElement(target instanceof CFXSLVPanel ? ((CFXSLVPanel)target).neContainer : null);
            }else{
                //To remove the tool tip when user hover on card on OMC2 card.
                Tooltip.uninstall((Node) target, tooltip);

            }

            if (target instanceof CFXSLVPanel) {
                final CFXSLVPanel panel = (CFXSLVPanel)target;
                listPanelHovered.add(panel);
                if (panel.rectangleHighlight != null) {
                    // The highlight is added only once. LEDs and ports draw their own hover state
                    // instead of the highlight rectangle.
                    if (!panel.getChildren().contains(panel.rectangleHighlight)) {
                        // handle mouse event for LED and PORTS and
                        // handle selection and highlighting mouse events accordingly
                        if(panel instanceof CFXSLVPanelLED){
                            ((CFXSLVPanelLED)panel).handleMouseHoverEvent(true);
                            // If this LED also holds the selection rectangle, the rectangle moves
                            // to the back of the LED's children so the LED's hover drawing stays
                            // on top.
                            if(panelSelection!=null &&panelSelection.getChildren().contains(rectangleSelection)&&panel.getChildren().contains(rectangleSelection)){
                                panel.getChildren().get(panel.getChildren().indexOf(rectangleSelection)).toBack();
                            }

                        }
                        else if(panel instanceof CFXSLVPanelPort){
                            ((CFXSLVPanelPort)panel).handleMouseHoverEvent(true);
                        }
                        else{
                            panel.getChildren().add(panel.rectangleHighlight);
                        }

                    }
                }
            }
        };
        // Exiting mirrors entering: it resets the counter, updates the tooltip, ends LED and port
        // hover states, pops the hover stack and removes the highlight.
        handlerMouseExitedCFX = e -> {
            // For tooltip
            mouseClickCount=0;
            Object target = e.getTarget();
            Object obj = e.getSource();

            if(obj instanceof TitledPane){
                // use the content of the titled pane as target
                target = ((TitledPane)obj).getContent();
            }

            if(tooltip != null && isShowToolTip(target instanceof CFXSLVPanel ? ((CFXSLVPanel)target).neContainer : null)){
                tooltip.setElement(target instanceof CFXSLVPanel ? ((CFXSLVPanel)target).neContainer : null);
            }else{
                //To remove the tool tip when user hover on card on OMC2 card.
                Tooltip.uninstall((Node) target, tooltip);
            }

            if (target instanceof CFXSLVPanel) {
                final CFXSLVPanel panel = (CFXSLVPanel)target;
                // handle mouse event for LED and PORTS and
                // handle selection and highlighting mouse events accordingly
                if(panel instanceof CFXSLVPanelLED){
                    ((CFXSLVPanelLED)panel).handleMouseHoverEvent(false);
                }
                else if(panel instanceof CFXSLVPanelPort){
                    ((CFXSLVPanelPort)panel).handleMouseHoverEvent(false);
                }
                // remove exited pane from list hovered

                if(listPanelHovered!=null){
                    // Leaving the shelf panel empties the whole stack. Leaving any other panel
                    // pops the last entry, which is the innermost panel when exits arrive in
                    // reverse order of entries.
                    if(panel instanceof CFXSLVPanelShelf){
                        listPanelHovered.clear();
                    }
                    else if(listPanelHovered.size()>0){
                        listPanelHovered.remove(listPanelHovered.size()-1);
                    }
                }
                // LEDs and ports never had the highlight added, so for them this check finds
                // nothing.
                if (panel.getChildren().contains(panel.rectangleHighlight)) {
                    panel.getChildren().remove(panel.rectangleHighlight);
                }
            }
        };

        setOnMouseMoved( new EventHandler<MouseEvent>() {
            @Override
            public void handle (MouseEvent me) {
                // Any mouse movement over the view lets the next single click be processed again.
                mouseClickCount =0;
            }

        });

        layoutBoundsProperty().addListener( new ChangeListener<Bounds>() {
            @Override
            public void changed ( ObservableValue<? extends Bounds> observableValue, final Bounds oldBounds, Bounds newBounds ) {
                // Each change of the view's layout bounds refits the zoom, so resizing keeps the
                // shelves fitted.
                zoomFit();
            }
        } );

        // create a context menu once on the Swing thread
        SwingUtilities.invokeLater ( new Runnable() {
            @Override
            public void run () {
                // Builds a context menu for no element on the Swing event thread; the result is
                // not kept.
                CFXContextMenu.createContextMenu( null);
            }
        });

        if (ne != null) {
            setContext(ne, shelvesDisplayed);
        }
    }

    public BorderPane getPaneFacility() {
        // The detail pane that setSelection refills; it is null after cleanUp.
        return paneEquipmentDetail;
    }

    public Options getOptions() {
        return options;
    }

    public ContextMenu getContextMenuCFX() {
        return contextMenuCFX;
    }

    public void hideContextMenuCFX() {
        // Hides and forgets the element menu only while it is showing; a menu that was built but
        // never shown stays referenced.
        if (contextMenuCFX != null && contextMenuCFX.isShowing()) {
            contextMenuCFX.hide();
            contextMenuCFX = null;
        }
    }

    /**
     * Panels are built with the handlers from these getters; after cleanUp they return null.
     */
    public EventHandler<MouseEvent> getHandlerMouseClickedCFX() {
        return handlerMouseClickedCFX;
    }
    public EventHandler<MouseEvent> getHandlerMouseEnteredCFX() {
        return handlerMouseEnteredCFX;
    }

    public EventHandler<MouseEvent> getHandlerMouseExitedCFX() {
        return handlerMouseExitedCFX;
    }

    /**
     * Sets the shelf
     *
     * @param ne
     * @param shelf
     */
    public void setContext(CNE ne, CShelf shelf) {
        // A null NE gives a null shelf list, which the other setContext treats as empty.
        setContext(ne, ne != null ? getShelfList(shelf) : null);
    }

    /**
     * Sets the NE and the shelves displayed
     * @param ne
     * @param shelvesDisplayed
     */
    public void setContext(CNE ne, List<CShelf> shelvesDisplayed) {
        // Moves the listener registration from the previous NE to the new one; either may be null,
        // as on first use or after neDisposed.
        CNetwork.getInstance().removeNEListener(this.ne, this);
        CNetwork.getInstance().addNEListener(ne, this);

        // A null or empty shelf list is still stored. Unless isNEDisposed is set, a marker line
        // and the current stack trace go to standard error, with an extra line when the NE is null
        // as well.
        if(shelvesDisplayed == null || shelvesDisplayed.isEmpty()){
            boolean printStackTrace = true;
            for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
                if(isNEDisposed){
                    printStackTrace = false;
                    break;
                }
            }
            if(printStackTrace){
                if(ne==null)System.err.println("*****************NE is also null********************");
                System.err.println("****************The Shelves List in the Set Context method has been set null or Empty. Below is the stack trace**************");
                for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
                    System.err.println(ste);
                }
                isNEDisposed = false;
            }
        }
        this.ne = ne;
        this.shelvesDisplayed = shelvesDisplayed;
    }

    public CFXSLVPanel getSelection() {
        return panelSelection;
    }


    /**
     * Moves the shared rectangle from the previous selection to the new panel and rebuilds the
     * detail pane for that panel's element; passing null clears both.
     */
    public void setSelection(CFXSLVPanel slvSelection) {
        if (options.showSelection) {
            this.currentSelection = slvSelection;

            // unselect
            if (panelSelection != null && panelSelection.getChildren().contains(rectangleSelection)) {
                panelSelection.getChildren().remove(rectangleSelection);
            }

            // select
            panelSelection = slvSelection;
            if (slvSelection != null && panelSelection.rectangle != null && rectangleSelection != null) {
                // Ports and LEDs get a rectangle the size of their drawn rectangle. LEDs insert it
                // at child index 0, behind their other content, while ports put it on top.
                if (slvSelection instanceof CFXSLVPanelPort || slvSelection instanceof CFXSLVPanelLED) {
                    rectangleSelection.setWidth(panelSelection.rectangle.getWidth());
                    rectangleSelection.setHeight(panelSelection.rectangle.getHeight());
                    if(slvSelection instanceof CFXSLVPanelLED){
                        slvSelection.getChildren().add(0,rectangleSelection);
                    }
                    else{
                        slvSelection.getChildren().add(rectangleSelection);
                    }
                } else {
                    // Other panels get it 6 units smaller, e.g. a 100 by 50 outline gives 94 by
                    // 44, which with the 2,2 offset stays inside the panel edge.
                    rectangleSelection.setWidth(panelSelection.rectangle.getWidth() - 6);
                    rectangleSelection.setHeight(panelSelection.rectangle.getHeight() - 6);
                    slvSelection.getChildren().add(rectangleSelection);
                }
            }
            // The detail pane is rebuilt on every selection, including a cleared one, with the NE
            // and the shelf list as context.
            paneEquipmentDetail.getChildren().clear();
            paneEquipmentDetail.setCenter(getEquipmentDetailPanel(panelSelection!=null?panelSelection.neContainer:null, ne,shelvesDisplayed));
        }
    }

    /**
     * Creates the detail implementation by reflection, uses it through the EquipmentDetails
     * interface, passes it the element, NE and shelves and returns its pane. If the class cannot
     * be loaded or instantiated, the trace is printed and an empty BorderPane is returned.
     */
    private BorderPane getEquipmentDetailPanel(CElement element,CNE ne,List<CShelf> shelfs){
        BorderPane pane = new BorderPane();
        try {
            EquipmentDetails equpDetails = (EquipmentDetails) Class
                    .forName("com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.CFX65SLVEquipmentAndFacilityView").newInstance();
            equpDetails.setElement(element);
            equpDetails.setNe(ne);
            equpDetails.setShelf(shelfs);
            pane = equpDetails.getDetailsPane();
        } catch (InstantiationException e) {

            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        }
        return pane;
    }

    /**
     * Redraws whatever shelvesDisplayed currently holds.
     */
    @Override
    public void redraw() {
        redraw(this.shelvesDisplayed);
    }

    public void redraw(CShelf shelf) {
        List<CShelf> shelves = new ArrayList<CShelf>(1);
        // A null shelf gives an empty list, which redraw treats as having no shelves.
        if (shelf != null) {
            shelves.add(shelf);
        }
        redraw(shelves);
    }

    /**
     * Clears the view and rebuilds it. Shelves are put in order; each available shelf with a shelf
     * graphic becomes a titled shelf pane filled from its sub-shelves, with passives beside it,
     * while null or unavailable shelves become error panes. One HBox then holds every shelf
     * column.
     */
    public void redraw(List<CShelf> shelvesDisplayed) {

        // Same stack dump to standard error as in setContext, again skipped once isNEDisposed is
        // set.
        if(shelvesDisplayed == null || shelvesDisplayed.isEmpty()){
            boolean printStackTrace = true;
            for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
                if (isNEDisposed) {
                    printStackTrace = false;
                }
            }
            if(printStackTrace){
                System.err.println("******************The Shelves List is Either null or Empty. Below is the stack trace********************");
                for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
                    System.err.println(ste);
                }
                isNEDisposed = false;
            }
        }


        final long time = System.nanoTime();

        // the pane containing all the shelves
        final HBox allPane;
        allPane = new HBox();

        // Stored first, so the given list becomes the view's state even when it is empty.
        this.shelvesDisplayed = shelvesDisplayed;

        // Flashing LEDs of the old panels are cleaned up before those panels are dropped.
        CFXFlashLED.getCfxFlashLED().cleanUp();

        allPane.getChildren().clear();
        getChildren().clear();
        panelShelf = null;

        // Without shelves, only a placeholder VBox is built, holding an unknown title and the
        // loading-problem error pane.
        if (shelvesDisplayed == null || shelvesDisplayed.size() < 1) {
            final VBox vbox = new VBox();
            vbox.relocate(0, 0);
            if (options.showTitle) {
                vbox.getChildren().add(new XFXTitledPane("<unknown>"));
            }
            vbox.getChildren().add(createErrorPane(-1));
            allPane.getChildren().add(vbox);
        } else {

            {

                // x tracks the next shelf position and y stays 0; both are passed to relocate on
                // each shelf box.
                int x = 0, y = 0;

                // re-order the shelves to make "1,10,11,12" show up in the correct order
                final List<CShelf> shelves = CShelf.getShelfOrdered(shelvesDisplayed);

                for (CShelf shelf : shelves) {

                    // missing or not available
                    if (shelf == null || !shelf.getAvailability()) {
                        // display shelf as a "problem" shelf
                        final VBox vbox = new VBox();
                        vbox.relocate(x + OFFSET_EXT_X, y + OFFSET_EXT_Y);
                        if (options.showTitle) {
                            if (shelf != null) {
                                vbox.getChildren().add(createTitledPane(shelf.getDisplayString()));
                            } else {
                                vbox.getChildren().add(createTitledPane(null));
                            }
                        }
                        // A null shelf passes -1 and gets the loading-problem text; an unavailable
                        // shelf passes its number and gets the association text.
                        vbox.getChildren().add(createErrorPane((shelf != null) ? shelf.getNumber() : -1));
                        allPane.getChildren().add(vbox);
                        // Advances x by 430 after an error pane.
                        x += 400 + 20 + 10;
                        continue;
                    }

                    {

                        final CGraphic graphic = shelf.getGraphic();

                        final HBox hbox = new HBox();
                        HBox.setMargin(hbox, new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));
                        hbox.setAlignment(Pos.CENTER);
                        hbox.relocate(x + OFFSET_EXT_X, y + OFFSET_EXT_Y);

                        // A shelf whose graphic is not a CGraphicShelf is skipped and adds nothing
                        // to the view.
                        if (graphic instanceof CGraphicShelf) {
                            final Pane paneShelf = createShelfPane(shelf, graphic);
                            StackPane.setMargin(paneShelf, new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));
                            paneShelf.setStyle("-fx-border-color: lightgray; -fx-border-width: 3; -fx-border-radius: 3;");


                            // To display the Passive Components on the left or right side of the shelf.
                            String typeOfShelf = graphic.getType().name();
                            //Check all the shelfs except for the CPL(Optical Switch shelf)
                            if(!typeOfShelf.equals("CPL")){
                                // Each top-level sub-shelf becomes a nested slot pane, built
                                // recursively by createSlotPane.
                                final List<CGraphicSubShelf> subShelves = ((CGraphicShelf)graphic).getSubShelves();
                                if (subShelves != null) {
                                    for (CGraphicSubShelf gSubShelf : subShelves) {
                                        paneShelf.getChildren().add(createSlotPane(this, shelf, gSubShelf));
                                    }
                                }
                                // Adding shelf level view panel
                                panelShelf = new CFXSLVPanelShelf(shelf, options, options.showTooltips?tooltip:null, getHandlerMouseClickedCFX(), getHandlerMouseEnteredCFX(), getHandlerMouseExitedCFX());
                                // panelShelf takes the shared handlers and, when tooltips are on,
                                // the shared tooltip, and wraps the shelf pane; with several
                                // shelves it ends up holding the last one.
                                panelShelf.getChildren().add(paneShelf);

                                final VBox vbox = new VBox();

                                if (options.showTitle) {
                                    vbox.getChildren().add(createTitledPane(shelf.getDisplayString()));
                                }
                                vbox.getChildren().add(panelShelf);

                                hbox.getChildren().add(vbox);

                                // position of next shelf
                                Double width = graphic.getProperty("Width", Double.class);
                                // Example: a Width property of 500 moves x by 500 + 0 + 15*2 + 0 =
                                // 530; a missing Width counts as 0.
                                x += (width != null ? width : 0.0) + OFFSET_EXT_X + OFFSET_INT_X * 2 + OFFSET_EXT_X;

                                if (options.showPassives)
                                {
                                    final ObservableList<CCircuitPack> list = FXCollections.<CCircuitPack>observableArrayList();
                                    for (CCircuitPack cp : shelf.getPassiveCircuitPacks()) {
                                        // AP, CTM and SM circuit packs are left out. The passive
                                        // column is added only when something remains after that.
                                        if (!cp.isAP() && !cp.isCTM() && !cp.isSM()) {
                                            list.add(cp);
                                        }
                                    }
                                    if (list.size() > 0) {
                                        final VBox vbPassive = new VBox();
                                        if (options.showTitle) {
                                            vbPassive.getChildren().add(createTitledPane("Passive Components"));
                                        }

                                        // Passive components are drawn in a vertical panel in the
                                        // same HBox as the shelf, beside it.
                                        final CFXSLVVerticalShelfPanel panelPassives = new CFXSLVVerticalShelfPanel(this, list, shelf);
                                        vbPassive.getChildren().add(panelPassives);

                                        hbox.getChildren().add(vbPassive);
                                    }
                                }

                                allPane.getChildren().add(hbox);
                            }//Below condition is for drawing CPL(Optical Switch shelf) which is different from other shelfs.
                            else if(typeOfShelf.equals("CPL")){
                                // A CPL shelf draws only its CPL circuit packs, in a vertical
                                // panel titled with the shelf name, with no shelf pane and no
                                // panelShelf; an empty list adds nothing.
                                ObservableList<CCircuitPack> list = FXCollections.observableArrayList(shelf.getCPLCircuitPacks());
                                if (list.size() > 0) {
                                    final VBox vbPassive = new VBox();
                                    if (options.showTitle) {
                                        vbPassive.getChildren().add(createTitledPane(shelf.getDisplayString()));
                                    }

                                    final CFXSLVVerticalShelfPanel panelPassives = new CFXSLVVerticalShelfPanel(this, list, shelf);
                                    vbPassive.getChildren().add(panelPassives);

                                    allPane.getChildren().add(vbPassive);
                                }
                            }
                        }

                    }

                }

                getChildren().add(allPane);
            }
        }


        // Logs how long the rebuild took, measured from the start of this method.
        CUtil.printDuration("CFXSLVView:redraw", time, true);
    }

    private void clearAllPanel(ObservableList<Node> allPanel){
        // Walks the node tree depth-first and calls clean on every circuit-pack panel at any depth
        // below the given children.
        for(Node node : allPanel){
            if(node instanceof CFXSLVPanelCircuitPack){
                ((CFXSLVPanelCircuitPack)node).clean();
            }
            if(node instanceof Pane){
                clearAllPanel(((Pane)node).getChildren());
            }
        }
    }

    @Override
    public void cleanUp() {
        // Stops LED flashing and cleans the panels before the base class cleans up, then drops the
        // NE listener and releases every list, menu, handler and pane the view holds.
        CFXFlashLED.getCfxFlashLED().cleanUp();
        clearAllPanel(this.getChildren());
        super.cleanUp();

        CNetwork.getInstance().removeNEListener(ne, this);

        // The list is emptied in place, so any caller sharing it sees it emptied too.
        if (shelvesDisplayed != null) {
            shelvesDisplayed.clear();
        }
        shelvesDisplayed = null;

        if (panelShelf != null) {
            panelShelf.clean();
            panelShelf.getChildren().clear();
        }

        panelShelf = null;

        if (panelSelection != null) {
            panelSelection.clean();
            panelSelection.getChildren().clear();
        }

        panelShelf = null;
        if (contextMenuCFX != null) {
            contextMenuCFX.getItems().clear();
        }

        hideContextMenuCFX();
        // The tooltip, the hover stack and the shared handlers are released, so the handler
        // getters return null from here on.
        tooltip = null;
        if(listPanelHovered!=null){
            listPanelHovered.clear();
        }

        listPanelHovered = null;
        handlerMouseClickedCFX = null;
        handlerMouseEnteredCFX = null;
        handlerMouseExitedCFX = null;

        // The last selected panel is cleaned as well.
        if (currentSelection != null) {
            currentSelection.clean();
            currentSelection.getChildren().clear();
        }


        // clean up all resources from the equipment details panel
        if(paneEquipmentDetail!=null){
            paneEquipmentDetail.getChildren().clear();
        }

        paneEquipmentDetail = null;

        this.getChildren().clear();
    }

    // Re-selects the current selection, or its parent if it is no longer in the NE, to refresh the details panel
    private void updateDetailsPanel(CNE ne){
        boolean found =false;
        if(currentSelection!=null && currentSelection.neContainer!=null){
            // Searches the NE's provisioned elements for one whose AID key equals the selected
            // element's key; the loop keeps scanning after a match.
            List<CElement> allProvisionedElement = ne.getElements(true);
            for(CElement element : allProvisionedElement){
                if(element.getAID().getKey().equals(currentSelection.neContainer.getAID().getKey())){
                    found = true;
                }
            }
            CNEContainer currentNEContainer = currentSelection.neContainer;
            // If the element is gone, its parent container is used instead, one level up only.
            if(!found&&(currentNEContainer.getParent() instanceof CNEContainer)){
                currentNEContainer = (CNEContainer)currentNEContainer.getParent();
            }
            // Panels are found through a node id equal to the container key; the lookup covers
            // this view and its descendants and yields nothing when no such panel was drawn.
            Node node = this.lookup("#"+currentNEContainer.getKey());
            if(node instanceof CFXSLVPanel){
                currentSelection = (CFXSLVPanel) node;
                // setSelection then places the rectangle and rebuilds the detail pane for the
                // panel found.
                setSelection(getSLVPanel(currentSelection));
            }

        }
    }

    ///////////////////////////////////////////////////////////////// CNEListener interface //////////////////////////////////////

    @Override
    public void neChanged(CNE ne) {
        // Logs for super users, then, through XFXUtil.runFXTask and while holding the NE's lock,
        // re-resolves each displayed shelf by key in the changed NE, drops shelves no longer
        // found, redraws, and restores the selection.
        if (CUtil.isSuperUser()) {
            System.err.println("CFXSLVView:neChanged: " + ne.getDisplayString());
        }
        XFXUtil.runFXTask(() -> {
            synchronized (ne) {
                ArrayList<CShelf> shelves = new ArrayList<CShelf>();
                {

                    // find the displayed shelves again in the current NE
                    for (CShelf shelf : shelvesDisplayed) {

                        // Matching by key picks up the shelf objects of the changed NE, not the
                        // previous ones.
                        CElement element = ne.findElementWithKey(shelf.getKey(), true);

                        if (element instanceof CShelf) {
                            shelves.add((CShelf)element);
                        }
                    }

                }

                // setContext stores the new list before redraw reads it back from
                // shelvesDisplayed.
                setContext(ne, shelves);
                redraw();
                updateDetailsPanel(ne);
            }

        });
    }

    @Override
    public void neDisposed(CNE ne) {

        // Sets isNEDisposed so the empty-shelf stack dumps that follow are skipped, drops the
        // listener, clears the NE and draws with an empty shelf list.
        if (CUtil.isSuperUser()) {
            System.err.println("CFXSLVView:neDisposed: " + ne.getDisplayString());
        }

        XFXUtil.runFXTask(() -> {
            isNEDisposed = true;

            if (ne != null) {
                CNetwork.getInstance().removeNEListener(ne, this);
            }
            // With a null NE, setContext gets a null shelf list and moves the registration to
            // null.
            setContext(null, (CShelf) null);
            redraw(new ArrayList(0));
        });
    }

    @Override
    public void neError(CNE ne) {
        // Errors are only logged for super users; the view does not change.
        if (CUtil.isSuperUser()) {
            System.err.println("CFXSLVView:neError: " + ne.getDisplayString());
        }
    }

    @Override
    public void neRefreshed(CNE ne) {
        // Works like neChanged, except the re-resolved list is passed to redraw directly.
        if (CUtil.isSuperUser()) {
            System.err.println("CFXSLVView:neRefreshed: " + ne.getDisplayString());
        }
        XFXUtil.runFXTask(() -> {
            synchronized (ne) {
                ArrayList<CShelf> shelves = new ArrayList<CShelf>();
                {

                    // find the displayed shelves again in the current NE
                    for (CShelf shelf : shelvesDisplayed) {

                        CElement element = ne.findElementWithKey(shelf.getKey(), true);

                        if (element instanceof CShelf) {
                            shelves.add((CShelf)element);
                        }
                    }

                }
                setContext(ne, shelves);
                redraw(shelves);
                updateDetailsPanel(ne);
            }
        });
    }

    ///////////////////////////////////////////////////// helpers ///////////////////////////////////////

    public static StackPane createErrorPane(int number) {
        // A number below 0 gives the loading-problem text; any other number gives the association
        // text. The 400 by 200 centered label sits on the critical alarm colour, padded by the
        // inner offset inside a gray outer pane.
        final Label noAssociationLB = new Label();
        noAssociationLB.setPrefSize(400, 200);
        noAssociationLB.setAlignment(Pos.CENTER);
        noAssociationLB.setText(number < 0 ? "There was a problem loading the Shelf Level View" : "There is no association to this member shelf in the consolidated TID");

        final StackPane paneInside = new StackPane();
        paneInside.setStyle("-fx-background-color: " + CFXAlarmUtil.getCSSColorCritical() + ";");

        paneInside.getChildren().add(noAssociationLB);
        StackPane.setMargin(paneInside, new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));

        final StackPane paneOutside = new StackPane();
        paneOutside.setStyle("-fx-background-color: #707070;");

        paneOutside.getChildren().add(paneInside);

        return paneOutside;
    }

    public static List<CShelf> getShelfList(CShelf shelf) {
        // Wraps one shelf in a list; a null shelf gives a list holding null, which redraw shows as
        // an error pane.
        final ArrayList<CShelf> shelves = new ArrayList<>(1);
        shelves.add(shelf);
        return shelves;
    }

    public static List<CShelf> getShelfList(CNE ne) {
        // return shelf list
        List<CShelf> list = ne != null ? ne.<CShelf>getElements(CShelf.class, false) : null;
        if (list != null) {
            Collections.sort(list, CStatic.COMPARATOR_AID);
        }
        return list;
    }

    public static XFXTitledPane createTitledPane(String displayName) {
        // A null name shows as <unknown>.
        return new XFXTitledPane(displayName != null ? displayName : "<unknown>", 12, 150, 25);
    }

    /**
     * Creates a shelf pane. Sets the shelf property in the pane.
     *
     * @param shelf
     * @param graphic
     * @return
     */
    public static Pane createShelfPane(CShelf shelf, CGraphic graphic) {
        final CGraphic.Direction direction = graphic.getDirection();
        // Left-to-right graphics get a horizontal holder; any other direction gets a vertical one.
        Pane pane = (direction == CGraphic.Direction.LEFT_TO_RIGHT) ? new CFXSLVHolderHorizontal(shelf) :new CFXSLVHolderVertical(shelf);
        final double width = (0.4);
        pane.setStyle("-fx-border-color: black; -fx-border-width: "+width+";");
        pane.setStyle("-fx-background-color: #707070;");
        return pane;
    }

    /**
     *
     * @param view
     * @param shelf
     * @param gSubShelf
     * @return
     */
    public static Pane createSlotPane(CFXSLVView view, CShelf shelf, CGraphicSubShelf gSubShelf) {

        // Builds one sub-shelf as a holder pane. A sub-shelf with children recurses into them; a
        // leaf sub-shelf gets one circuit-pack panel per component number, sized by splitting the
        // sub-shelf along its direction.
        final List<String> components = gSubShelf.getComponents();

        final Pane shelfPane = createShelfPane(shelf, gSubShelf);

        // a sub-shelf either contains nested sub-shelves or a list of components
        if (gSubShelf.getSubShelves() != null && gSubShelf.getSubShelves().size() > 0) { // loop through the children

            for (final CGraphicSubShelf gss : gSubShelf.getSubShelves()) {
                final Pane panel = createSlotPane(view, shelf, gss);
                shelfPane.getChildren().add(panel);
            }

        } else {// no children

            // add children
            Double x = 0.0;
            Double y = 0.0;
            Double w = gSubShelf.getWidth();
            Double h = gSubShelf.getHeight();
            final Double rotation = shelf.getGraphic().getRotation();
            final CGraphicSubShelf.Type type = gSubShelf.getProperty("Type", CGraphicSubShelf.Type.class);
            final CGraphic.Direction direction = gSubShelf.getDirection();
            final String imageName = gSubShelf.getProperty("Image Name", String.class);

            // width of slot depends on the direction
            if (direction == CGraphic.Direction.LEFT_TO_RIGHT) {
                // Example: a left-to-right sub-shelf 300 wide with 10 components gives slots 30
                // wide at full height; with no components the slot size becomes 0.
                w = components.size() > 0 ? w / components.size() : 0.0;
            } else {
                h = components.size() > 0 ? h / components.size() : 0.0;
            }

            // components covered by a multi-slot card are skipped
            int slotWidth =1;
            for (final String number : components) {
                // slotWidth counts down the slots that a multi-slot card still covers. Without
                // rotation, or in PWR sub-shelves, a component gets a panel only when the
                // decrement reaches 0, e.g. after a 2-slot card the next component is skipped and
                // the one after it is drawn. With rotation, every non-PWR component is drawn.
                if((((rotation!=0 && !type.equals(CGraphicSubShelf.Type.PWR)) || --slotWidth<=0))){
                    CNEContainer neContainer = CFXSLVPanelCircuitPack.findCircuitPack(shelf, number, type, view.options.circuitPackType);
                    // Component number 9999 always maps to the shelf itself, whatever the lookup
                    // returned.
                    if(number.equals("9999")){
                        neContainer = shelf;
                    }
                    // For cards and power units that were found, the rotation is stored on the
                    // container as Rotate and its slot width is read.
                    if ((type.equals(CGraphicSubShelf.Type.CARD) || type.equals(CGraphicSubShelf.Type.PWR)) && neContainer != null) {
                        neContainer.addProperty("Rotate", rotation);// Rotation property added for calculating rotation from container itself
                        slotWidth = neContainer.getSlotWidth();
                        if (rotation!=0 && slotWidth>1 && type.equals(CGraphicSubShelf.Type.CARD))// Only for CARD Type
                        {
                            // For a rotated multi-slot card, the last slotWidth-1 panes are
                            // removed and y moves back by that many slot heights so the card
                            // covers them, e.g. a width of 2 with h 20 removes one pane and moves
                            // y back 20.
                            for (int i = 0; i < (slotWidth-1); i++) {
                                shelfPane.getChildren().remove(shelfPane.getChildren().size() - 1);// removes last panel.
                            }
                            y = y-h*(slotWidth-1);// Take that much space for a multi-slot card
                        }
                    }

                    // Every panel gets the shared handlers and, when tooltips are on, the shared
                    // tooltip; a slot with no element found still gets a panel.
                    final CFXSLVPanelCircuitPack containerPane = new CFXSLVPanelCircuitPack(neContainer, view.options, new XRectangle(x, y, w, h), 0.0, (view.options.showTooltips?view.tooltip:null), view.getHandlerMouseClickedCFX(), view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX(), type, number, imageName);
                    shelfPane.getChildren().add(containerPane);

                    // Advances one slot along the holder's axis.
                    if (shelfPane instanceof CFXSLVHolderHorizontal) {
                        x = x + w;
                    } else {
                        y = y + h;
                    }
                    // The new panel's slot width starts the countdown for the components that
                    // follow.
                    slotWidth=containerPane.getSlotWidth();
                    if (rotation!=0 && type.equals(CGraphicSubShelf.Type.CARD))// Only for CARD Type
                    {
                        // Rotated cards also move y past their extra slots, e.g. a width of 2 with
                        // h 20 adds another 20.
                        y = y + h*(slotWidth-1);// Take that much space for a multi-slot card
                    }

                }
            }
        }

        return shelfPane;
    }

    public static CFXSLVPanel getSLVPanel(final Object object) {
        // Returns the object itself when it is a panel, otherwise its nearest CFXSLVPanel
        // ancestor, and null for null or for anything that is not a Node.
        return object instanceof CFXSLVPanel ? (CFXSLVPanel)object : (object instanceof Node) ? XFXUtil.<CFXSLVPanel>getParent((Node)object, CFXSLVPanel.class) : null;
    }

    private boolean isShowToolTip(CNEContainer neContainer) {
        // A slot gives false if any circuit pack inside is a special passive card, and true
        // otherwise, including an empty slot. A circuit pack whose AID type contains OMC2 gives
        // false. Any other element, or null, gives true.
        if (neContainer instanceof CSlot) {
            List<CCircuitPack> cps = neContainer.getElements(CCircuitPack.class, true);
            if (cps != null && !cps.isEmpty()) {
                for (CCircuitPack cp : cps) {
                    if (CUtil.isSpecialPassiveCard(cp)) {
                        return false;
                    }
                }
                return true;
            }
        }
        else
        {
            if (neContainer instanceof CCircuitPack && neContainer.getAIDType().contains("OMC2"))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Panel last selected; updateDetailsPanel reselects it after NE changes, and cleanUp cleans
     * it.
     */
    private CFXSLVPanel currentSelection;

    /** The details of the selected element, shown beside the shelves. */
    private BorderPane paneEquipmentDetail = new BorderPane();

}
