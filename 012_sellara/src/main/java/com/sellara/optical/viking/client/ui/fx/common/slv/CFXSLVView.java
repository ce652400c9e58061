/*
 * Builds and keeps current a JavaFX shelf-level view of one network element (NE). redraw turns the
 * displayed shelves into nested panes, placed side by side in one HBox: shelf holders, slot panes,
 * circuit-pack panels, passive lists or error boxes. The three mouse handlers built in the
 * constructor are handed to every panel. They share listPanelHovered, which feeds the tooltip, and
 * panelSelection with its single rectangleSelection overlay, and they open the context menus.
 * setContext moves the NE listener registration, and the listener callbacks find the displayed
 * shelves again by key and redraw on the FX thread.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CNEListener;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CShelf;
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
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

import javax.swing.SwingUtilities;

/**
 * Neither constructor path draws anything; content only appears once one of the redraw methods
 * runs.
 */
public class CFXSLVView extends XFXView implements CNEListener, ShelfLevelViewFxResourceAdapter{

	/**
	 * Display settings read by redraw, createSlotPane and setSelection, and passed by reference to
	 * every panel that is created.
	 */
	public static class Options {
		public enum AlarmDisplayType {
			None,
			Outline,
			Filled
		}

		protected boolean showTitle = true;
		protected boolean showTooltips = true;


		protected AlarmDisplayType alarmDisplayType = AlarmDisplayType.Outline;
		protected boolean showStates = true;


		protected CircuitPackType circuitPackType = CircuitPackType.Provisioned_and_Physical;
		protected boolean showPorts = true;
		protected boolean showLEDs = false;
		protected boolean showPassives = false;
		protected boolean showSlotsOverlayed = true;
		protected boolean showImages = false;
		protected boolean showSelection = false;

		/**
		 * Sets showPassives, showImages and showSelection to true, so their field initializers of
		 * false never apply, while showLEDs stays false.
		 */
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

		public boolean isShowPassives() {
			return showPassives;
		}

		public void setShowSlotsOverlayed(boolean slotsOverlayed) {
			showSlotsOverlayed = slotsOverlayed;
		}

		public boolean isSlotOverlayed() {
			return showSlotsOverlayed;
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

		public void setShowSelection(boolean showSelection) {
			this.showSelection = showSelection;
		}
	}

	/**
	 * Filter value passed to CFXSLVPanelCircuitPack.findCircuitPack for each slot; toString turns
	 * Provisioned_and_Physical into "Provisioned and Physical".
	 */
	public enum CircuitPackType {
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
			return super.toString().replace('_', ' ');
		}
	}

	public static String ZOOMMAINSHELF = "Zoom Main Shelf";

	protected static final double OFFSET_EXT_X = 0;
	protected static final double OFFSET_EXT_Y = 0;

	/**
	 * Inner spacing used for the view padding, the shelf margins and the x advance; an error box,
	 * for example, advances x by 0*2 + 400 + 15*2 = 430.
	 */
	protected static final double OFFSET_INT_X = 15;
	protected static final double OFFSET_INT_Y = 15;

	protected CNE ne;
	protected List<CShelf> shelvesDisplayed;
	protected Options options = new Options();

	/**
	 * Reset to null at the start of each redraw and then set by each non-CPL shelf in turn, so
	 * after a multi-shelf redraw it holds the last one built.
	 */
	protected CFXSLVPanelShelf panelShelf;
	protected CFXSLVPanel panelSelection;
	protected Rectangle rectangleSelection;
	
	protected CFXContextMenu contextMenuCFX;

	protected CFXTooltip tooltip;

	/**
	 * Stack of the panels under the mouse: entering pushes, leaving pops the top or clears it all,
	 * and the tooltip shows the top entry.
	 */
	protected ArrayList<CFXSLVPanel> listPanelHovered;

	protected EventHandler<MouseEvent> handlerMouseClickedCFX;
	protected EventHandler<MouseEvent> handlerMouseEnteredCFX;
	protected EventHandler<MouseEvent> handlerMouseExitedCFX;

	
	
	
	public CFXSLVView() {
		this(null);
	}

	public CFXSLVView(CNE ne) {
		this(ne, getShelfList(ne));
	}

	/**
	 * The one-element list may hold null, and redraw then draws an error box for that entry.
	 */
	public CFXSLVView(CNE ne, CShelf shelf) {
		this(ne, getShelfList(shelf));
	}

	public CFXSLVView(CNE ne, List<CShelf> shelvesDisplayed) {
		this(ne, shelvesDisplayed, true);
	}

	public CFXSLVView(CNE ne, List<CShelf> shelvesDisplayed, boolean useImages) {
		super();
		setPadding(new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));



		tooltip = new CFXTooltip();
		tooltip.setConsumeAutoHidingEvents(true);
		// Runs when the tooltip shows, not at construction, so listPanelHovered is assigned before
		// it is read; with nothing hovered the tooltip element is null.
		tooltip.setOnShowing(event -> {
			CFXSLVPanel panel = listPanelHovered.size() > 0 ? listPanelHovered.get(listPanelHovered.size() - 1) : null;
			CNEContainer neContainer = panel != null ? panel.neContainer : null;

			tooltip.setElement(neContainer);
		});

		listPanelHovered = new ArrayList<>();

		// Only one overlay exists; setSelection moves it between panels, and making it
		// mouse-transparent lets clicks reach the panel underneath.
		rectangleSelection = new Rectangle(2, 2, 0, 0);
		rectangleSelection.setMouseTransparent(true);
		rectangleSelection.setFill(null);
		rectangleSelection.setStroke(new Color(0.5647058823529412d, 0.9333333333333333d, 0.5647058823529412d, 0.8d));
		rectangleSelection.setStrokeWidth(2);

		
		handlerMouseClickedCFX = event -> {
			// Ctrl+Shift clicks are ignored here completely, and the event is not consumed.
			if (event.isControlDown() && event.isShiftDown())
				return;

			Object target = event.getTarget();
			Object obj = event.getSource();
			// A click on a TitledPane is treated as a click on its content, so a title resolves to
			// the panel it wraps.
			if (obj instanceof TitledPane) {
				target = ((TitledPane)obj).getContent();
			}

			if (MouseButton.PRIMARY == event.getButton()) {

				hideContextMenuXFX();
				hideContextMenuCFX();

				if (event.getClickCount() == 1) {
					// A single click selects only when its screen position equals the last release
					// position kept by XFXView, so a drag that ends elsewhere changes nothing.
					if (event.getScreenX() - xPointReleased == 0 && event.getScreenY() - yPointReleased == 0) {
						CFXSLVPanel panel = getSLVPanel(target);
						// NUMBER-type slot labels pass the selection to their enclosing panel, if
						// there is one.
						if (panel instanceof CFXSLVPanelCircuitPack && ((CFXSLVPanelCircuitPack)panel).type == CGraphicSubShelf.Type.NUMBER) {
							CFXSLVPanel p = getSLVPanel(panel.getParent());
							if (p != null)
								panel = p;
						}

						setSelection(panel);
					}
				} else if (event.getClickCount() == 2) {
					CFXSLVPanel panel = getSLVPanel(target);
					if (panel != null) {
						Point2D pt = getOrigin(panel);
	
						// Ports and LEDs get a 25 px margin on every side; a 20x10 port at
						// (100,50) is fitted to (75,25,70,60).
						if (panel instanceof CFXSLVPanelPort || panel instanceof CFXSLVPanelLED)
							fit(pt.getX() - 25, pt.getY() - 25, panel.getWidth() + 50, panel.getHeight() + 50, ZoomType.Fit);
						else
							fit(pt.getX(), pt.getY(), panel.getWidth(), panel.getHeight(), ZoomType.Fit);
					}
				}
			} else if (MouseButton.SECONDARY == event.getButton()) {
				hideContextMenuXFX();
				hideContextMenuCFX();

				CFXSLVPanel panel = getSLVPanel(target);
				// A panel with an NE container gets the element menu at the cursor; empty space or
				// an unbacked panel gets the view's generic contextMenuXFX.
				if (panel != null && panel.neContainer != null) {
					contextMenuCFX = getContextMenu(panel != null ? panel.neContainer : null);

					if (contextMenuCFX != null)
						contextMenuCFX.show(panel, event.getScreenX(), event.getScreenY());
				} else {
					contextMenuXFX.show(CFXSLVView.this, event.getScreenX(), event.getScreenY());
				}

		    	// Consuming right clicks keeps enclosing panels that share this handler from
		    	// opening a second menu.
		    	event.consume();
			}
		};

		handlerMouseEnteredCFX = event -> {
			Object target = event.getTarget();
			Object obj = event.getSource();
			if (obj instanceof TitledPane) {
				target = ((TitledPane)obj).getContent();
			}

			tooltip.setElement(target instanceof CFXSLVPanel ? ((CFXSLVPanel)target).neContainer : null);

			if (target instanceof CFXSLVPanel) {
				CFXSLVPanel panel = (CFXSLVPanel)target;
				listPanelHovered.add(panel);

				// The contains check matters because JavaFX rejects a node added twice to the same
				// parent.
				if (panel.rectangleHighlight != null && !panel.getChildren().contains(panel.rectangleHighlight))
					panel.getChildren().add(panel.rectangleHighlight);
			}
		};

		handlerMouseExitedCFX = event -> {
			Object target = event.getTarget();
			Object obj = event.getSource();
			if (obj instanceof TitledPane) {
				target = ((TitledPane)obj).getContent();
			}

			tooltip.setElement(target instanceof CFXSLVPanel ? ((CFXSLVPanel)target).neContainer : null);

			if (target instanceof CFXSLVPanel) {
				CFXSLVPanel panel = (CFXSLVPanel)target;
				// Leaving the shelf panel clears the whole stack, which also covers any inner
				// exits that were missed; any other panel pops only the top entry.
				if (panel instanceof CFXSLVPanelShelf)
					listPanelHovered.clear();
				else if (listPanelHovered.size() > 0)
					listPanelHovered.remove(listPanelHovered.size() - 1);

				if (panel.getChildren().contains(panel.rectangleHighlight))
					panel.getChildren().remove(panel.rectangleHighlight);
			}
		};


		// Any change to the view's layout bounds refits the zoom to the new size.
		layoutBoundsProperty().addListener(new ChangeListener<Bounds>() {
			@Override
			public void changed(ObservableValue<? extends Bounds> observable, Bounds oldBounds, Bounds newBounds) {
				CFXSLVView.this.zoomFit();
			}
		});


		// Runs on the Swing event thread after the constructor returns, apart from the FX thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
	    		CFXContextMenu.createContextMenu(null);
	    	}
		});

		setContext(ne, shelvesDisplayed);
	}

	public Options getOptions() {
		return options;
	}

	public ContextMenu getContextMenuCFX() {
		return contextMenuCFX;
	}

	/**
	 * Only a menu that is still showing is hidden and dropped; a menu that is not showing keeps
	 * its reference.
	 */
	public void hideContextMenuCFX() {
		if (contextMenuCFX != null && contextMenuCFX.isShowing()) {
			contextMenuCFX.hide();
			contextMenuCFX = null;
		}
	}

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
	 * Whenever ne is null the shelf list becomes null, whatever shelf was passed, and a later
	 * redraw then draws the single error box.
	 */
	public void setContext(CNE ne, CShelf shelf) {
		setContext(ne, ne != null ? getShelfList(shelf) : null);
	}

	/**
	 * Moves the listener from the previous NE to the new one, then only stores the values; the
	 * caller must redraw to show them.
	 */
	public void setContext(CNE ne, List<CShelf> shelvesDisplayed) {
		CNetwork.getInstance().removeNEListener(this.ne, this);
		CNetwork.getInstance().addNEListener(ne, this);

		this.ne = ne;
		this.shelvesDisplayed = shelvesDisplayed;
	}

	/**
	 * Order of items: the element's own items, "Find in Tree" only inside a CFXSLVManager, the fit
	 * items, then super-user extras. Separators are added without conditions, so repeated ones are
	 * removed at the end.
	 */
	public CFXContextMenu getContextMenu(CElement element) {
		CFXContextMenu contextMenu = CFXContextMenu.createContextMenu(element);

		CFXSLVManager manager = XFXUtil.getParent(CFXSLVView.this, CFXSLVManager.class);
		if (manager != null) {
			contextMenu.getItems().add(new SeparatorMenuItem());

			MenuItem menuItem;
			contextMenu.getItems().add(menuItem = new MenuItem("Find in Tree"));
			menuItem.setOnAction(event -> {
				XFXTreeView<CWrapper> treeView = manager.getTreePane().getTreeView();
				if (treeView instanceof CFXTreeViewResource) {
					// The search starts at the tree root; when the element is found, its item is
					// expanded, selected and scrolled into view, and otherwise nothing happens.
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

		MenuItem menuItem;
		contextMenu.getItems().add(menuItem = new MenuItem("Fit"));
		menuItem.setOnAction(event -> zoomFit());
		contextMenu.getItems().add(menuItem = new MenuItem("Horizontal Fit"));
		menuItem.setOnAction(event -> zoomFitHorizontal());
		contextMenu.getItems().add(menuItem = new MenuItem("Vertical Fit"));
		menuItem.setOnAction(event -> zoomFitVertical());
		if (CUtil.isSuperUser()) {
			contextMenu.getItems().add(menuItem = new MenuItem("Zoom 100%"));
			menuItem.setOnAction(event -> zoom100());
			contextMenu.getItems().add(menuItem = new MenuItem("Center"));
			menuItem.setOnAction(event -> center());
			contextMenu.getItems().add(menuItem = new MenuItem("Redraw"));
			menuItem.setOnAction(event -> redraw());

			contextMenu.getItems().add(new SeparatorMenuItem());
			contextMenu.getItems().add(menuItem = new MenuItem("Copy Image to Clipboard"));
			menuItem.setOnAction(event -> copyImageToClipboard());
		}

		XFXUtil.removeDuplicateMenuItemSeparators(contextMenu.getItems());

		return contextMenu;
	}

	public CFXSLVPanel getSelection() {
		return panelSelection;
	}

	/**
	 * With showSelection off, the call does nothing, and panelSelection is not updated either. A
	 * panel without a rectangle becomes the selection but gets no overlay.
	 */
	public void setSelection(CFXSLVPanel slvSelection) {
		if (options.showSelection) {
			if (panelSelection != null && panelSelection.getChildren().contains(rectangleSelection))
				panelSelection.getChildren().remove(rectangleSelection);

			panelSelection = slvSelection;
			if (slvSelection != null && panelSelection.rectangle != null) {
				if (slvSelection instanceof CFXSLVPanelPort || slvSelection instanceof CFXSLVPanelLED) {
					rectangleSelection.setWidth(panelSelection.rectangle.getWidth());
					rectangleSelection.setHeight(panelSelection.rectangle.getHeight());
					slvSelection.getChildren().add(rectangleSelection);
				} else {
					// Non-port panels get an overlay 6 px smaller than their rectangle, so a
					// 40x200 card gets a 34x194 frame drawn from (2,2).
					rectangleSelection.setWidth(panelSelection.rectangle.getWidth() - 6);
					rectangleSelection.setHeight(panelSelection.rectangle.getHeight() - 6);
					slvSelection.getChildren().add(rectangleSelection);
				}
			}
		}
	}

	@Override
	public void redraw() {
		redraw(shelvesDisplayed);
	}

	/**
	 * A null shelf gives an empty list, which redraw shows as the single error box.
	 */
	public void redraw(CShelf shelf) {
		List<CShelf> shelves = new ArrayList<>(1);
		if (shelf != null)
			shelves.add(shelf);
		
		redraw(shelves);
	}

	/**
	 * Rebuilds everything from scratch each time, replacing the stored shelf list and every child
	 * of the view, and logs the time taken.
	 */
	public void redraw(List<CShelf> shelvesDisplayed) {
		long time = System.nanoTime();

		HBox allPane = new HBox();

		this.shelvesDisplayed = shelvesDisplayed;

		allPane.getChildren().clear();

		// blow the current content away
		getChildren().clear();

		panelShelf = null;
		// A null or empty list gives one "<unknown>" title and an error box numbered -1, which
		// shows the loading-problem text.
		if (shelvesDisplayed == null || shelvesDisplayed.size() < 1) {
			VBox vbox = new VBox();
			vbox.relocate(0, 0);

			if (options.showTitle)
				vbox.getChildren().add(new XFXTitledPane("<unknown>"));

			vbox.getChildren().add(createErrorPane(-1));

			allPane.getChildren().add(vbox);

			getChildren().add(allPane);

		} else {
			int x = 0;
			int y = 0;
			List<CShelf> shelves = CShelf.getShelfOrdered(shelvesDisplayed);

			for (CShelf shelf : shelves) {
				// A missing or unavailable shelf gets an error box; a real shelf number selects
				// the "no association" text, and -1 the loading-problem text.
				if (shelf == null || !shelf.getAvailability()) {
					VBox vbox = new VBox();
					vbox.relocate(x + OFFSET_EXT_X, y + OFFSET_EXT_Y);

					if (options.showTitle) {
						if (shelf != null)
							vbox.getChildren().add(createTitledPane(shelf.getDisplayString()));
						else
							vbox.getChildren().add(createTitledPane(null));
					}

					vbox.getChildren().add(createErrorPane(shelf != null ? shelf.getNumber() : -1));

					allPane.getChildren().add(vbox);

					x += (int)(OFFSET_EXT_X * 2 + 400 + OFFSET_INT_X * 2);			
					continue;
				}

				CGraphic graphic = shelf.getGraphic();

				HBox hbox = new HBox();
				hbox.setMargin(hbox, new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));
				hbox.setAlignment(Pos.CENTER);
				hbox.relocate(x + OFFSET_EXT_X, y + OFFSET_EXT_Y);

				// A shelf whose graphic is not a CGraphicShelf adds nothing and does not advance
				// x.
				if (graphic instanceof CGraphicShelf) {
				    Pane paneShelf = createShelfPane(shelf, graphic);
					StackPane.setMargin(paneShelf, new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));

					paneShelf.setStyle("-fx-border-color: lightgray; -fx-border-width: 3; -fx-border-radius: 3;");

					String typeOfShelf = graphic.getType().name();
					// Every graphic type but CPL is drawn slot by slot; a CPL shelf shows its CPL
					// circuit packs as a vertical list, and nothing at all when that list is
					// empty.
					if (!typeOfShelf.equals("CPL")) {
						List<CGraphicSubShelf> subShelves = ((CGraphicShelf)graphic).getSubShelves();
						if (subShelves != null) {
							for (CGraphicSubShelf gSubShelf : subShelves) {
								paneShelf.getChildren().add(createSlotPane(this, shelf, gSubShelf));
							}
						}

						panelShelf = new CFXSLVPanelShelf(shelf, options, options.showTooltips ? tooltip : null,
							getHandlerMouseClickedCFX(), getHandlerMouseEnteredCFX(), getHandlerMouseExitedCFX());

						panelShelf.getChildren().add(paneShelf);


						VBox vbox = new VBox();
						if (options.showTitle)
							vbox.getChildren().add(createTitledPane(shelf.getDisplayString()));

						vbox.getChildren().add(panelShelf);

						hbox.getChildren().add(vbox);
					
						// A missing Width property counts as 0; a width of 500 advances x by 0 +
						// 500 + 30 = 530.
						Double width = graphic.getProperty("Width", Double.class);

						x += (int)(OFFSET_EXT_X * 2 + (width != null ? width.doubleValue() : 0)  + OFFSET_INT_X * 2);

						if (options.showPassives) {
							ObservableList<CCircuitPack> list = FXCollections.observableArrayList();
							// Passive packs that are AP, CTM or SM are left out, and the passive
							// column appears only when at least one pack remains.
							for (CCircuitPack cp : shelf.getPassiveCircuitPacks()){
								if ( ! cp.isAP() && !cp.isCTM() && !cp.isSM()){
									list.add(cp);
								}
							}

							if (list.size() > 0) {
								// now render the list of cards
								VBox vbPassive = new VBox();
	
								if (options.showTitle)
									vbPassive.getChildren().add(createTitledPane("Passive Components"));
	
								CFXSLVVerticalShelfPanel panelPassives = new CFXSLVVerticalShelfPanel(this, list, shelf);
								vbPassive.getChildren().add(panelPassives);
	
								hbox.getChildren().add(vbPassive);
							}
						}

						allPane.getChildren().add(hbox);
					} else if (typeOfShelf.equals("CPL")) {
						ObservableList<CCircuitPack> list = FXCollections.observableArrayList(shelf.getCPLCircuitPacks());
						if (list.size() > 0) {
							// now render the list of cards
							VBox vbPassive = new VBox();

							if (options.showTitle)
								vbPassive.getChildren().add(createTitledPane(shelf.getDisplayString()));

							CFXSLVVerticalShelfPanel panelPassives = new CFXSLVVerticalShelfPanel(this, list, shelf);

							vbPassive.getChildren().add(panelPassives);

							allPane.getChildren().add(vbPassive);
						}
					}
				}
			}

			getChildren().add(allPane);
		}

		CUtil.printDuration("CFXSLVView:redraw", time, true);
	}

	@Override
	public void cleanUp() {
		super.cleanUp();

		CNetwork.getInstance().removeNEListener(ne, this);
	}

	/*****************************************************************
	 * CNEListener
	 *****************************************************************/

	@Override
	public void neChanged(CNE ne) {
		// A refreshed NE object may hold new shelf instances, so each displayed shelf is looked up
		// again by key. Shelves no longer found, or no longer CShelf, are dropped before the
		// redraw, which runs on the FX thread while holding the NE's lock.
		if (CUtil.isSuperUser())
			System.err.println("CFXSLVView:neChanged: " + ne.getDisplayString());

		XFXUtil.runFXTask(() -> {
			synchronized (ne) {
				ArrayList<CShelf> shelves = new ArrayList<>();
				for (CShelf shelf : shelvesDisplayed) {
					CElement element = ne.findElementWithKey(shelf.getKey(), true);
					if (element instanceof CShelf)
						shelves.add((CShelf)element);
				}

				setContext(ne, shelves);
				redraw();
			}
		});
	}


	@Override
	public void neDisposed(CNE ne) {
		if (CUtil.isSuperUser())
			System.err.println("CFXSLVView:neDisposed: " + ne.getDisplayString());

		// Unregisters, clears the context, then redraws an empty list, which leaves only the error
		// box.
		XFXUtil.runFXTask(() -> {
			if (ne != null) {
				CNetwork.getInstance().removeNEListener(ne, this);
			}

			setContext(null, (CShelf)null);
			redraw(new ArrayList<>(0));
		});
	}

	@Override
	public void neError(CNE ne) {
		if (CUtil.isSuperUser())
			System.err.println("CFXSLVView:neError: " + ne.getDisplayString());
	}

	@Override
	public void neRefreshed(CNE ne) {
		if (CUtil.isSuperUser())
			System.err.println("CFXSLVView:neRefreshed: " + ne.getDisplayString());

		// Same lookup as neChanged, but it passes the rebuilt list to redraw directly.
		XFXUtil.runFXTask(() -> {
			synchronized (ne) {
				ArrayList<CShelf> shelves = new ArrayList<>();
				for (CShelf shelf : shelvesDisplayed) {
					CElement element = ne.findElementWithKey(shelf.getKey(), true);
					if (element instanceof CShelf)
						shelves.add((CShelf)element);
				}

				setContext(ne, shelves);
				redraw(shelves);
			}
		});
	}


	/*****************************************************************
	 * Static Methods
	 *****************************************************************/

	public static StackPane createErrorPane(int number) {
		Label noAssociationLB = new Label();
		noAssociationLB.setPrefSize(400, 200);
		noAssociationLB.setAlignment(Pos.CENTER);
		noAssociationLB.setText(number < 0 ? "There was a problem loading the Shelf Level View" : "There is no association to this member shelf in the consolidated TID");

		StackPane paneInside = new StackPane();
		paneInside.setStyle("-fx-background-color: " + CFXAlarmUtil.getCSSColorCritical() + ";");
		paneInside.getChildren().add(noAssociationLB);
		StackPane.setMargin(paneInside, new Insets(OFFSET_INT_Y, OFFSET_INT_X, OFFSET_INT_Y, OFFSET_INT_X));

		StackPane paneOutside = new StackPane();
		paneOutside.setStyle("-fx-background-color: #707070;");
		paneOutside.getChildren().add(paneInside);

		return paneOutside;
	}

	/**
	 * Always a list of one element, even when shelf is null.
	 */
	public static List<CShelf> getShelfList(CShelf shelf) {
		ArrayList<CShelf> shelves = new ArrayList<>(1);
		shelves.add(shelf);

		return shelves;
	}

	/**
	 * Returns the NE's shelves sorted by COMPARATOR_AID, or null for a null NE.
	 */
	public static List<CShelf> getShelfList(CNE ne) {
		List<CShelf> list = ne != null ? ne.getElements(CShelf.class, false) : null;
		if (list != null)
			Collections.sort(list, CStatic.COMPARATOR_AID);

		return list;
	}

	/**
	 * A null name is shown as "<unknown>".
	 */
	public static XFXTitledPane createTitledPane(String displayName) {
		return new XFXTitledPane(displayName != null ? displayName : "<unknown>", 12, 150, 25);
	}

	public static Pane createShelfPane(CShelf shelf, CGraphic graphic) {
		CGraphic.Direction direction = graphic.getDirection();
		// LEFT_TO_RIGHT gives a horizontal holder and any other direction a vertical one;
		// createSlotPane advances x or y by that same holder type.
		Pane pane = direction == CGraphic.Direction.LEFT_TO_RIGHT ? new CFXSLVHolderHorizontal(shelf) : new CFXSLVHolderVertical(shelf);
		double width = 0.4d;

		pane.setStyle("-fx-border-color: black; -fx-border-width: " + width + ";");
		pane.setStyle("-fx-background-color: #707070;");

		return pane;
	}

	/**
	 * Recurses through nested sub-shelves; a leaf splits its length evenly between its components.
	 * For example, a LEFT_TO_RIGHT leaf 300 wide with 10 components gives each slot w = 30 at x =
	 * 0, 30, 60 and so on, and with no components the size is 0.
	 */
	public static Pane createSlotPane(CFXSLVView view, CShelf shelf, CGraphicSubShelf gSubShelf) {
		List<String> components = gSubShelf.getComponents();

		Pane shelfPane = createShelfPane(shelf, gSubShelf);

		if (gSubShelf.getSubShelves() != null && gSubShelf.getSubShelves().size() > 0) {
			for (CGraphicSubShelf gss : gSubShelf.getSubShelves()) {
				shelfPane.getChildren().add(createSlotPane(view,shelf, gss));
			}
		} else {
			Double x = 0d;
			Double y = 0d;
			Double w = gSubShelf.getWidth();
			Double h = gSubShelf.getHeight();
			Double rotation = shelf.getGraphic().getRotation();

			CGraphicSubShelf.Type type = gSubShelf.getProperty("Type", CGraphicSubShelf.Type.class);
			CGraphic.Direction direction = gSubShelf.getDirection();
			String imageName = gSubShelf.getProperty("Image Name", String.class);

			if (direction == CGraphic.Direction.LEFT_TO_RIGHT)
				w = components.size() > 0 ? w.doubleValue() / components.size() : 0;
			else
				h = components.size() > 0 ? h.doubleValue() / components.size() : 0;


			// When not rotated, or for PWR, a card 3 slots wide sets slotWidth to 3. The next two
			// components decrement it to 2 and 1 and are skipped, and the third reaches 0 and is
			// drawn. The starting value of 1 keeps the first component from being skipped.
			int slotWidth = 1;
			for (String number : components) {
				// skip the slots covered by a preceding multi-slot card
				if ((rotation == 0 || type.equals(CGraphicSubShelf.Type.PWR)) && --slotWidth > 0)
					continue;

				// The lookup is filtered by the view's circuitPackType; a null result still gets
				// an empty slot panel.
				CNEContainer neContainer = CFXSLVPanelCircuitPack.findCircuitPack(shelf, number, type, view.options.circuitPackType);

				if ((type.equals(CGraphicSubShelf.Type.CARD) || type.equals(CGraphicSubShelf.Type.PWR)) && neContainer != null) {
					neContainer.addProperty("Rotate", rotation);

					/*
					 * a rotated card wider than one slot replaces the slots added before it
					 */
					slotWidth = neContainer.getSlotWidth();
					// Rotated example with h = 20: slots 1 and 2 sit at y = 0 and 20, and a 2-slot
					// card in slot 3 removes one pane and moves y back to 20. It is drawn there,
					// then y advances by 20 and by another 20 to 60 for slot 4.
					if (rotation != 0 && slotWidth > 1  && type.equals(CGraphicSubShelf.Type.CARD)){
						/*
						 * remove those previously added
						 */
						for (int i=0; i<slotWidth-1; i++){
							shelfPane.getChildren().remove(shelfPane.getChildren().size()-1);
						}
						y = y - h*(slotWidth-1);
					}
				}
				CFXSLVPanelCircuitPack containerPane = new CFXSLVPanelCircuitPack(neContainer, view.options, new XRectangle(x, y, w, h),
					0.0d, view.options.showTooltips ? view.tooltip : null, view.getHandlerMouseClickedCFX(),
					view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX(), type, number, imageName);
				shelfPane.getChildren().add(containerPane);

				if (shelfPane instanceof CFXSLVHolderHorizontal)
					x += w;
				else
					y += h;

				/*
				 * a rotated card advances by its full slot width
				 */
				slotWidth = containerPane.getSlotWidth();
				if (rotation != 0d && type.equals(CGraphicSubShelf.Type.CARD)){
					y = y + h*(slotWidth-1);
				}
			}
		}

		return shelfPane;
	}

	/**
	 * Returns the object itself when it is a panel, otherwise its nearest CFXSLVPanel ancestor,
	 * and null for anything that is not a Node.
	 */
	public static CFXSLVPanel getSLVPanel(Object object) {
    	if (object instanceof CFXSLVPanel)
    		return (CFXSLVPanel)object;

    	return object instanceof Node ? (CFXSLVPanel)XFXUtil.getParent((Node)object, CFXSLVPanel.class) : null;
	}

}
