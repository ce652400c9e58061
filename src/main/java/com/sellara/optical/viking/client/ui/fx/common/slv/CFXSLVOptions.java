/*
 * Holds the image flag along with one highlight rectangle and a pair of mouse handlers that
 * CFXSLVNE attaches to every slot cell. Entering a StackPane cell adds the rectangle to it, and
 * exiting removes it. A JavaFX node can belong to only one parent, so the single rectangle
 * highlights at most one cell at a time. The port rectangle is only created and filled here.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import javafx.event.EventHandler;
import javafx.event.EventTarget;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

public class CFXSLVOptions {
 
    //---------------------------------- Accessors ---------------------------------------------//

    public boolean isUseImage() {
        return useImage;
    }
    
    //--------------------------------------- Mutators ---------------------------------------//
    
    public void setUseImage(boolean useImage) {
        this.useImage = useImage;
    }
    
    //---------------------------------- Protected Members -------------------------------------//
    
    protected EventHandler<MouseEvent> handlerMouseEntered, handlerMouseExited;
    protected Rectangle rectangleHighlight, rectangleHighlightPort;
    protected boolean useImage;
    
    //------------------------------ Constructors and Initialization ---------------------------//

    public CFXSLVOptions(boolean useImage) {
        this.useImage = useImage;

        rectangleHighlight = new Rectangle();
        rectangleHighlight.setFill(new Color(0.7215686274509804,0.7215686274509804,0.7215686274509804,0.4));
        // Mouse-transparent so the overlay does not take pointer events away from the cell beneath
        // it.
        rectangleHighlight.setMouseTransparent(true);

        rectangleHighlightPort = new Rectangle();
        rectangleHighlightPort.setFill(new Color(0,0,0,1.0));
        rectangleHighlightPort.setMouseTransparent(true);
        
        handlerMouseEntered = new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent e) {  
                EventTarget et = e.getTarget();
                // Acts only when the event's target is itself a StackPane; other targets are
                // ignored.
                if (et instanceof StackPane) {
                    StackPane pane = (StackPane) et;
                    // The check stops a repeated enter event from adding the rectangle twice. The
                    // fill set here replaces the one given in the constructor.
                    if (!pane.getChildren().contains(rectangleHighlight)) {
                        rectangleHighlight.setFill(new Color(0.4980392156862745,0.4980392156862745,0.4980392156862745,0.3));
                        rectangleHighlight.setX(pane.getLayoutX());
                        rectangleHighlight.setY(pane.getLayoutY());
                        // Sized from the cell's current width and height, so the overlay follows
                        // the cell after any resize.
                        rectangleHighlight.setWidth(pane.getWidth());
                        rectangleHighlight.setHeight(pane.getHeight());
                        pane.getChildren().add(rectangleHighlight);
                    }
                }
            }
        };
        
        handlerMouseExited = new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent e) {   
                EventTarget et = e.getTarget();
                if (et instanceof StackPane) {
                    StackPane pane = (StackPane) et;
                    if (pane.getChildren().contains(rectangleHighlight)) {
                        pane.getChildren().remove(rectangleHighlight);
                    }
                }
            }
        };
    }
}
