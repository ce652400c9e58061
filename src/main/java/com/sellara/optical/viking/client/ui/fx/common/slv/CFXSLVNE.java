/*
 * Builds a shelf-level picture of a network element inside a pannable, zoomable CFXSLVView.
 * setShelf turns each shelf that has a CGraphicShelf graphic into a CFXSLVShelf pane.
 * createSlotPane then walks the sub-shelf graphic tree recursively. At each leaf it splits the
 * space evenly among the components and fills each cell with an image, a number box or a border,
 * chosen by the sub-shelf type. Images come from getImage, which maps element data to a resource
 * key and keeps loaded images in CFXImageCache. Every cell gets the shared highlight handlers from
 * the options, so the enter and exit behaviour is the same across the whole view.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicShelf;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.ui.fx.common.CFXCleanable;
import com.sellara.optical.viking.client.ui.fx.common.CFXImageCache;

import java.util.ArrayList;
import java.util.List;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeType;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

public class CFXSLVNE extends CFXSLV implements CFXCleanable {

    //---------------------------------- Operation ---------------------------------------------//

    public Pane getGridPane() {
        return pane;
    }
    
    public void setShelf(CShelf shelf) {
        // Clears earlier content first, so calling setShelf again replaces the picture instead of
        // adding to it.
        getGridPane().getChildren().clear();
        
        List<CShelf> shelves = new ArrayList<CShelf>();

        // With a null shelf, neContainer is cast to CNE and all of its shelves are drawn.
        // Otherwise only the given shelf is drawn.
        if (shelf == null) {
            for (CShelf s : ((CNE)neContainer).getElements(CShelf.class, true)) {
                shelves.add(s);
            }
        } else {
            shelves.add(shelf);
        }

        int x = 0, y = 0;
        
        int rowMax = (int) Math.ceil(Math.sqrt(15));
        
        for (CShelf s : shelves) {
            
            CGraphic graphic = s.getGraphic();
            
            // Shelves without a CGraphicShelf graphic are skipped and do not take up a column. The
            // graphic is non-null here, so CFXSLVShelf always builds its pane.
            if (graphic instanceof CGraphicShelf) {
                CGraphicShelf gShelf = (CGraphicShelf) graphic;
                
                CFXSLVShelf slvShelf = new CFXSLVShelf(s, options, gShelf);
                // Shelves sit in one row 500 px apart with a 15 px margin; y stays 0, so the first
                // is at (15,15) and the second at (515,15).
                slvShelf.getPane().relocate(x + 15, y + 15);
                
                pane.getChildren().add(slvShelf.getPane());
                
                x += 500;
                
                for (CGraphicSubShelf gSubShelf : gShelf.getSubShelves()) {
                    slvShelf.getPane().getChildren().add(createSlotPane(s, gSubShelf, options.handlerMouseEntered, options.handlerMouseExited));
                }
            }
            
        }
        
        getGridPane().getChildren().add(new Rectangle(-100, -100, 100, 100));
    }

    @Override 
    public void cleanUp() {
    }
    
    //--------------------------------------- Accessors --------------------------------------//
    
    public static Pane createShelfPane(CGraphic gShelf) {
        
        // Stays null when no graphic is given.
        Pane pane = null;
        
        if (gShelf != null) {
            CGraphic.Direction direction = gShelf.getProperty("Direction", CGraphic.Direction.class);
            // Left-to-right gives a horizontal box. Any other direction, including a missing one,
            // gives a vertical box.
            if (direction == CGraphic.Direction.LEFT_TO_RIGHT) {
                pane = new HBox();
                ((HBox) pane).setAlignment(Pos.TOP_LEFT);
            } else {
                pane = new VBox();
                ((VBox) pane).setAlignment(Pos.TOP_CENTER);
            }
        }
        
        return pane;
    }
   
    public static Pane createSlotPane(CShelf shelf, CGraphicSubShelf gSubShelf, EventHandler<MouseEvent> handlerMouseEntered, EventHandler<MouseEvent> handlerMouseExited) {
        
        List<String> components = gSubShelf.getComponents();
        
        Pane pane =  createShelfPane(gSubShelf);
        
        // Inner nodes only nest the panes of their children. Only leaves, which have no
        // sub-shelves, read geometry and build cells.
        if ((gSubShelf.getSubShelves() != null) && (gSubShelf.getSubShelves().size() > 0)) {
            for (CGraphicSubShelf gss : gSubShelf.getSubShelves()) {
                pane.getChildren().add(createSlotPane(shelf, gss, handlerMouseEntered, handlerMouseExited));
            }
        } else {
            int x = gSubShelf.getProperty("X", Integer.class);
            int y = gSubShelf.getProperty("Y", Integer.class);
            int w = gSubShelf.getProperty("Width", Integer.class);
            int h = gSubShelf.getProperty("Height", Integer.class);
            CGraphicSubShelf.Type type = gSubShelf.getProperty("Type", CGraphicSubShelf.Type.class);
            CGraphic.Direction direction = gSubShelf.getProperty("Direction", CGraphic.Direction.class);
            
            // Divides the space along the layout axis evenly, so a horizontal leaf 300 wide with 3
            // components gives cells 100 wide.
            if (pane instanceof HBox) {
                w = w / components.size();
            } else {
                h = h / components.size();
            }
            for (String s : components) {
                StackPane spane = new StackPane();
                
                // The width and height setters that follow replace the values given to each
                // size-pair call, so each cell ends up fixed at w by h.
                spane.setMinSize(x, y);
                spane.setMinHeight(h);
                spane.setMinWidth(w);
                spane.setPrefSize(x, y);
                spane.setPrefHeight(h);
                spane.setPrefWidth(w);
                spane.setMaxSize(x, y);
                spane.setMaxHeight(h);
                spane.setMaxWidth(w);
                
                spane.setOnMouseEntered(handlerMouseEntered);
                spane.setOnMouseExited(handlerMouseExited);
                pane.getChildren().add(spane);
                
                if (type == CGraphicSubShelf.Type.CARD) {
                    // The slot key is built from the shelf number in the shelf's AID and the
                    // component name, so component "3" on shelf 1 gives "SLOT-1-3".
                    String aid = "SLOT-" + shelf.getAID().getShelf() + "-" + s;
                    CElement element = shelf.findElementWithKey(aid);
                    if (element instanceof CSlot) {
                        // Show only the first physical circuit pack in the slot
                        for (CCircuitPack circuitPack : ((CSlot) element).getElements(CCircuitPack.class, false)) {
                            if (circuitPack.getKey().endsWith("PHYS")) {
                                addPane(spane, circuitPack, w, h, direction);
                                break;
                            }
                        }
                    }
                } else if (type == CGraphicSubShelf.Type.ACCESS) {
                    addPane(spane, shelf.getAccessPanel(), w, h, direction);
                } else if (type == CGraphicSubShelf.Type.FAN) {
                    // A fan is looked up directly by its physical key. Its image is always drawn
                    // with the horizontal "-H" variant.
                    String aid = "FAN-" + shelf.getAID().getShelf() + "-" + s + "-PHYS";
                    CElement element = shelf.findElementWithKey(aid);
                    if (element instanceof CCircuitPack) {
                        CGraphic graphic = ((CCircuitPack)element).getGraphic();
                        spane.getChildren().add(createImageView(graphic != null ? graphic.getProperty("Image Name", String.class) : null, element.getAIDType(), element.getPEC(), w, h, false));
                    }
                } else if (type == CGraphicSubShelf.Type.FIBERMGMT) {
                    // The five-argument overload supplies the image name. The "FIBER" pec then
                    // selects the FIBER image key ahead of that name.
                    spane.getChildren().add(createImageView("FIBER", "FIBER", w, h, false));
                } else if (type == CGraphicSubShelf.Type.NUMBER) {
                    // The number box is 5 px smaller on each axis than its cell, so a 40x20 cell
                    // holds a 35x15 box.
                    spane.getChildren().add(createNumberPane(s, w-5, h-5));
                } else {
                    spane.setStyle("-fx-border-color: black; ");
                }
                
                if (pane instanceof HBox) {
                    x += w;
                } else {
                    y += h;
                }
            }
        }
                
        return pane;
    }
    
    /**
     * Does nothing unless the target pane exists and the element is a CNEContainer. The PEC is
     * read as the "PEC" property, and the image is the vertical one only when the direction is
     * left to right.
     */
    public static void addPane(Pane pane, CElement element, int w, int h, CGraphic.Direction direction) {
        
        if (pane != null && element instanceof CNEContainer) {
            
            CGraphic graphic = ((CNEContainer)element).getGraphic();
            
            pane.getChildren().add(createImageView(graphic != null ? graphic.getProperty("Image Name", String.class) : null, 
                    element.getAIDType(), 
                    element.getProperty("PEC", String.class), 
                    w, 
                    h, 
                    direction == CGraphic.Direction.LEFT_TO_RIGHT));
        }
    }
    
    
    public static StackPane createNumberPane(String number, double width, double height) {
        
        StackPane spane = new StackPane();
        Rectangle rect = new Rectangle(width, height);
        rect.setStrokeWidth(1);
        rect.setStroke(Color.BLACK);
        rect.setFill(Color.rgb(250, 250, 250));
        // The stroke is drawn inside the shape, so the border does not grow the box beyond width
        // by height.
        rect.setStrokeType(StrokeType.INSIDE);
        spane.getChildren().add(rect);
        
        Label label = new Label(number);
        label.setAlignment(Pos.CENTER);
        label.setPrefWidth(25);
        label.setFont(Font.font("Verdana", 8));
        label.setTextAlignment(TextAlignment.CENTER);

        spane.getChildren().add(label);

        return spane;
    }
    
    /**
     * Picks a resource key in a fixed order of priority. An "EMPTY" pec comes first, then a FILLER
     * AID type, then the FIBER and NTK557ES pecs, then the image name. When none of these match,
     * the EMPTY image is used. All comparisons ignore case. For example, pec "EMPTY" with image
     * name "X" still yields slv/EMPTY. A non-vertical request adds "-H", so FIBER becomes
     * slv/FIBER-H.png.
     */
    public static Image getImage(String imageName, String aidType, String pec, boolean vertical) {
        
        Image image = null;

        String suffix = !vertical ? "-H" : "";
        
        String key = null;
        
        if (pec != null && pec.equalsIgnoreCase("EMPTY")) {
            key = "slv/EMPTY";
        } else if (aidType != null && aidType.equalsIgnoreCase("FILLER")) {
            key = "slv/NTK505YA";
        } else if (pec != null && pec.equalsIgnoreCase("FIBER")) {
            key = "slv/FIBER";
        } else if (pec != null && pec.equalsIgnoreCase("NTK557ES")) {
            key = "slv/NTK557ES";
        } else if (imageName != null) {
            key = "slv/" + imageName;
        }  else {
            key = "slv/EMPTY";
        }
                    
        // The cache key includes the suffix, so each orientation is cached separately.
        image = CFXImageCache.getInstance().getImage(key + suffix);
        // If loading throws, a message is printed, null is returned and nothing is cached, so the
        // next call tries to load the image again.
        if (image == null) {
            try {
                image = new Image(CFXSLVNE.class.getClassLoader().getResourceAsStream(key + suffix + ".png"));
                CFXImageCache.getInstance().putImage(key + suffix, image);                    
                System.err.println("New Image - Name: " + key + suffix + ".png");
            } catch (Exception ex) {
                System.err.println("SLV image not available for: " + key + suffix + ".png");
            }
        }
        
        return image;
    }
    
    public static ImageView createImageView(String aidType, String pec, double width, double height, boolean vertical) {
        return createImageView("", aidType, pec, width, height, vertical);
    }
    
    public static ImageView createImageView(String imageName, String aidType, String pec, double width, double height, boolean vertical) {

        Image image = getImage(imageName, aidType, pec, vertical);
        
        ImageView imageView = new ImageView();
        imageView.setImage(image);
        // ImageView does not keep the aspect ratio by default, so the image is stretched to
        // exactly width by height.
        imageView.setFitWidth(width);
        imageView.setFitHeight(height);
        imageView.setSmooth(true);
        
        return imageView;
        
    }
    
    //---------------------------------- Protected Members -------------------------------------//
    
    protected CFXSLVOptions options;
    
    //------------------------------ Constructors and Initialization ---------------------------//
    
    public CFXSLVNE() {
        this(null);
    }
    
    public CFXSLVNE(CNE ne) {
        this(ne, true);
    }
    
    public CFXSLVNE(CNE ne, boolean useImage) {
        super(ne);
        
        options = new CFXSLVOptions(useImage);
        
        // The pane must exist before setShelf runs, because setShelf clears it and fills it. The
        // constructor therefore draws every shelf straight away.
        pane =  new CFXSLVView();
        pane.setPadding(new Insets(15, 15, 15, 15));
        setShelf(null);
    }
}
