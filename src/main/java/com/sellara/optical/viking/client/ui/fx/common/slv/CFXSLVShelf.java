/*
 * A single-shelf view whose pane layout comes from the shelf graphic's direction. Left to right
 * gives a top-left aligned horizontal box, and any other direction gives a top-centred vertical
 * box. Both kinds get a black border.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.CShelf;

import javafx.geometry.Pos;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class CFXSLVShelf extends CFXSLV {

    //---------------------------------- Operation ---------------------------------------------//
    
    @Override 
    public void cleanUp() {
    }
    
    //------------------------------ Constructors and Initialization ---------------------------//

    public CFXSLVShelf(CShelf shelf, CFXSLVOptions options) {
        // Passes no graphic, so the pane stays null and getPane returns null.
        this(shelf, options, null);
    }
    
    public CFXSLVShelf(CShelf shelf, CFXSLVOptions options, CGraphic graphic) {
        super(shelf, options);
        
        // Without a graphic no pane is created.
        if (graphic != null) {
            CGraphic.Direction direction = graphic.getProperty("Direction", CGraphic.Direction.class);
            if (direction == CGraphic.Direction.LEFT_TO_RIGHT) {
                pane = new HBox();
                ((HBox) pane).setAlignment(Pos.TOP_LEFT);
            } else {
                pane = new VBox();
                ((VBox) pane).setAlignment(Pos.TOP_CENTER);
            }
            pane.setStyle("-fx-border-color: black; ");
        }
    }

}
