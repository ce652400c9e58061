/*
 * Builds a GridPane that holds a small black triangular pointer in the top-left cell and an
 * unfilled 200 by 200 rectangle in the cell diagonally below and right of it. getNode hands out
 * that grid so callers can place it in a scene.
 */
package com.sellara.common.widgets.javafx;

import javafx.scene.Node;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Rectangle;

public class PopupBorder {
	
	private GridPane borderPane;
	Polygon        contextPointer;
	
	public PopupBorder(){
		init(); 
	}
	
	private void init(){
		borderPane = new GridPane();

		contextPointer = new Polygon();
		contextPointer.getPoints().addAll(new Double[] {
				0.0, 0.0,
		    	20.0, 10.0,
		    	10.0, 20.0 });
		contextPointer.setStroke(Color.BLACK);
		contextPointer.setFill(Color.BLACK);
		contextPointer.setStrokeWidth(5.0);
		
		Rectangle box = new Rectangle(200, 200);

		borderPane.add(contextPointer, 0, 0);
		// A null fill leaves the inside of the box transparent.
		box.setFill(null);
		borderPane.add(box, 1, 1);

	}
	
	public Node getNode(){
		return borderPane;
	}
	
}
