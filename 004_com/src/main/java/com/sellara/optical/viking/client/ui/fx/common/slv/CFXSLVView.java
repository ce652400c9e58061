/*
 * A pane that the user can pan by dragging with the primary mouse button and zoom with the scroll
 * wheel. The press handler stores the press point, and the release handler reads it to shift the
 * pane by the drag distance. Scroll events change the pane's scale on both axes by the same
 * factor. All three handlers are installed by the constructor and share state only through the
 * protected point fields.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

public class CFXSLVView extends Pane {

    //---------------------------------- AxisType ----------------------------------------------//

    public enum AxisType {
        None, X, Y, X_and_Y, X_plus_45, Y_plus_45, X_and_Y_plus_45, All; 
     
        @Override
        public String toString() {
            // Shows constant names with spaces, so X_and_Y_plus_45 prints as "X and Y plus 45".
            return super.toString().replace('_', ' ');
        }
    }
    
    //---------------------------------- Protected Members -------------------------------------//

    protected Color colorBackground;
    protected AxisType axisType;
    
    /**
     * Set on every press and read on release; -1 marks a press made with any button other than
     * primary.
     */
    protected double xPointPressed;
    protected double yPointPressed;
    protected double xPointReleased;
    protected double yPointReleased;
    
    /**
     * Pointer position of the latest scroll event.
     */
    protected double xPointWheel;
    protected double yPointWheel;
    
    protected double ratioWheel;
          
    protected ContextMenu menuContext;
    
    
    //------------------------------ Constructors and Initialization ---------------------------//

    public CFXSLVView() {

        setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                setCursor(Cursor.CLOSED_HAND);
                // A non-primary press stores -1 on both axes, which makes the release test below
                // fail, so no translation happens.
                xPointPressed = (event.getButton() == MouseButton.PRIMARY) ? (double) event.getX() : -1;
                yPointPressed = (event.getButton() == MouseButton.PRIMARY) ? (double) event.getY() : -1;
            }
        });
        
        setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                setCursor(Cursor.DEFAULT);
                
                // Moves only when both press coordinates are positive and both coordinates
                // changed. A drag that keeps the same x or the same y moves nothing.
                if ((xPointPressed > 0 && yPointPressed > 0) && 
                     (xPointPressed != event.getX() && yPointPressed != event.getY())) {
                    
                    xPointReleased = (double) event.getX();
                    yPointReleased = (double) event.getY();
                    
                    // Translation is added, not set, so each drag builds on the last offset
                    // instead of replacing it.
                    setTranslateX(getTranslateX() + xPointReleased - xPointPressed);
                    setTranslateY(getTranslateY() + yPointReleased - yPointPressed);
                }
            }
        });
        
        setOnScroll(new EventHandler<ScrollEvent>() {
            @Override
            public void handle(ScrollEvent event) {
                xPointWheel = (double) event.getX();
                yPointWheel = (double) event.getY();

                // Scrolling up multiplies the scale by 1.1, so 1.0 becomes 1.1. Any other delta,
                // zero included, divides by 1.1, so 1.0 becomes about 0.909.
                setScaleX((event.getDeltaY() > 0) ? getScaleX() * 1.1 : getScaleX() / 1.1); 
                setScaleY((event.getDeltaY() > 0) ? getScaleY() * 1.1 : getScaleY() / 1.1); 
            }
        });
    }
}
