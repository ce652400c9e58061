/*
 * Builds element tooltips and keeps one of them on screen. showTooltip hides any visible tooltips,
 * builds a new tooltip for the element and stores it with its anchor node and screen point. A
 * daemon timer then shows that stored tooltip again once a second on the JavaFX thread, but only
 * while tooltips are enabled and the scene's window has focus. hideTooltips only hides windows and
 * leaves the stored tooltip in place.
 */
package com.sellara.optical.viking.client.ui.fx.common;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.BlurType;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.Light;
import javafx.scene.effect.Lighting;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;
import javafx.stage.Window;

public  class CFXTooltipManager
{
	protected CFXTooltipManager INSTANCE;
	/**
	 * Set only by the constructor; when false, showTooltip stores nothing and the timer shows
	 * nothing.
	 */
	protected boolean useTooltips;
	/**
	 * When true, it stops showTooltip from storing a new tooltip and stops the timer from showing
	 * the stored one.
	 */
	protected boolean disable = false;
	
	protected Scene scene;
	
	protected Timer timer;
	/**
	 * The last tooltip stored by showTooltip, together with the node and screen coordinates below;
	 * the timer task reads all four on every tick.
	 */
	protected Tooltip tooltip;
	protected Node node;
	protected double x;
	protected double y;
	
    
	public CFXTooltipManager (
			Scene scene,
			boolean useTooltipManager
			)
	{
		// Save the scene
		this.scene = scene;
		useTooltips = useTooltipManager;
		
		// Create the timer and redisplay every second
		timer = new Timer(true);
		// The timer was created as a daemon, so it does not keep the JVM alive. The task first
		// runs after 1000 ms and then every 1000 ms, so a stored tooltip that gets hidden comes
		// back within about a second.
		timer.schedule(new TimerTask() {
		    @Override
		    public void run() {
		        // Timer tasks run on the timer's own thread, so showing the tooltip is handed to
		        // the JavaFX application thread, where window changes must happen.
		        Platform.runLater(new Runnable() {
		            @Override
		            public void run() {
		                // Make sure we don't try to show tool tips when the application has lost focus
		            	if ( useTooltips && (!disable) && tooltip != null && node != null && CFXTooltipManager.this.scene != null && CFXTooltipManager.this.scene.getWindow() != null && CFXTooltipManager.this.scene.getWindow().isFocused())
		            	{
		            		tooltip.show(node, x, y);
		            	}
		            }
		        });
		    }
		}, 1000, 1000);
	}
	
	/**
	 * A null element stores a null tooltip, so the timer stops showing anything. When tooltips are
	 * off or disabled, the old tooltip is hidden but stays stored.
	 */
	public void showTooltip (
			final CElement element,  
			final Node node, 
			final double x, 
			final double y
			) 
	{
		// Remove old tooltips first
		hideTooltips();
		
		// Create and show a new tooltip
		if ( useTooltips && !disable )
		{
			// getTooltip does not read the element; the element only decides whether any tooltip
			// is stored at all.
			final Tooltip tt = element != null ? getTooltip(element) : null; 
			showTooltip (tt, node, x, y);
		}
	}
	
	/**
	 * Only records state. The tooltip is displayed by the next timer tick, up to a second later.
	 */
	private void showTooltip (
			Tooltip tooltip,
			Node node, 
			double x, 
			double y
			)
	{
		this.tooltip = tooltip;
		this.node = node;
		this.x = x;
		this.y = y;
	}

    public void hideTooltips() {
        scene.getWindow();
        // Window.getWindows lists every open JavaFX window, so this hides any showing tooltip, not
        // just the stored one. Each hide is deferred with runLater, so the list is never changed
        // while it is being walked.
        final Iterator<Window> winIter = Window.getWindows().iterator();
        while (winIter.hasNext()) {
            final Window t = winIter.next();
            if (t instanceof Tooltip
                    && ((Tooltip) t).isShowing()) {
                Platform.runLater(new Runnable() {
                    @Override public void run() {
                        ((Tooltip) t).hide();
                    }
                });
            }
        }

    }	
	/**
	 * Create a alarm panel counter to display in the alarm box for a tooltip
	 */
	static Pane getTooltipAlarmPane (
			HBox countsBox,
			String severity,
			int count,
			Color color
			)
	{
    	StackPane pane = new StackPane(); 
    	Rectangle box = new Rectangle (48, 36); 
                                
    	box.setArcHeight (15);
    	box.setArcWidth (15);
    	                                    
    	// Example: a count of 3 with "M" gives "   3 M", and a count of 0 gives "   - M".
    	Label text = new Label ("   " + (count >= 1 ? String.valueOf(count) + " " + severity : "- " +  severity));   
    	text.setFont (Font.font ("Verdana", 12));  
    	text.setPrefSize (48, 36);  
    	text.setTextAlignment (TextAlignment.CENTER); 
             	
    	// A zero count leaves the box unfilled, so only severities that have alarms get a coloured
    	// badge.
    	box.setFill (count >= 1 ? color : null); 
    	pane.getChildren().add (box);   
    	pane.getChildren().add (text); 
    	countsBox.getChildren().add (pane); 
                                    
    	// A 24-pixel vertical line with 1-pixel side margins follows every badge, including the
    	// last one.
    	Line vertLine = new Line(); 
    	vertLine.setStartX (0); 
    	vertLine.setStartY (0); 
    	vertLine.setEndX (0); 
    	vertLine.setEndY (24); 
    	HBox.setMargin (vertLine, new Insets (0, 1, 0, 1));  
    	countsBox.getChildren().add (vertLine); 
                     	
    	return pane;
	}
	
    /**
     * Builds a new tooltip on every call. Auto-hide lets the popup close by itself when it loses
     * focus.
     */
    protected static Tooltip getTooltip (
    		CElement element
    		)
    {
        Tooltip theTip = new Tooltip();
        theTip.setAutoHide (true);

        VBox tooltipPanel = new VBox();

        Light.Distant light = new Light.Distant();
        light.setAzimuth(280);

        Lighting lighting = new Lighting();
        lighting.setLight(light);

        DropShadow shadow = new DropShadow();
        shadow.setInput(lighting);
        shadow.setOffsetX(10);
        shadow.setOffsetY(10);
        shadow.setRadius(5);
        shadow.setBlurType(BlurType.GAUSSIAN);
        shadow.setColor(Color.color(0,0,0,0.85));
        
        Label ctypeInfo = new Label ("MY CTYPE");
        ctypeInfo.setWrapText (true);
        ctypeInfo.setFont(Font.font("Verdana", 10));  
        ctypeInfo.setPrefSize(200, 60);  
        ctypeInfo.setAlignment(Pos.CENTER); 
        ctypeInfo.setTextAlignment(TextAlignment.CENTER); 
        
        DropShadow dropShadow = new DropShadow();  
        dropShadow.setRadius(5.0);  
        dropShadow.setOffsetX(3.0);  
        dropShadow.setOffsetY(3.0);  
        dropShadow.setColor(Color.color(0.4, 0.5, 0.5));  
        
        Label pecInfo = new Label ("MY PEC"); 
		pecInfo.setFont(Font.font("Verdana", 12));  
		pecInfo.setPrefSize(200, 20);  
		pecInfo.setAlignment(Pos.CENTER); 
		pecInfo.setTextAlignment(TextAlignment.CENTER); 

        // The header stacks the two labels, each with a 5-pixel margin, in a 200 by 80 area.
        VBox topPane = new VBox(); 
        VBox.setMargin (ctypeInfo, new Insets (5, 5, 5, 5) ); 
        topPane.getChildren().add (ctypeInfo);  
        VBox.setMargin (pecInfo, new Insets (5, 5, 5, 5) ); 
        topPane.getChildren().add (pecInfo);  
        topPane.setPrefSize (200, 80); 
        
        tooltipPanel.getChildren().add (topPane); 
                            
        // A 5-pixel black rule, 200 pixels wide, separates the header from the alarm counts.
        Line divider = new Line(); 
        divider.setStartX (0); 
        divider.setStartY (0); 
        divider.setEndX (200); 
        divider.setEndY (0); 
        divider.setStrokeWidth (5); 
        divider.setStroke (Color.BLACK);                           

        tooltipPanel.getChildren().add (divider);                                    
       
        StackPane countsStackPane = new StackPane(); 
       	HBox countsBox = new HBox(); 
       	countsBox.setPrefSize (190, 36); 
      
 		// Four badges in the order critical, major, minor, warning, each with a count of 1, so all
 		// four are drawn filled.
 		getTooltipAlarmPane (countsBox, "C", 1, CFXAlarmUtil.getColorCritical());
     	getTooltipAlarmPane (countsBox, "M", 1, CFXAlarmUtil.getColorMajor());
     	getTooltipAlarmPane (countsBox, "m", 1, CFXAlarmUtil.getColorMinor());
     	getTooltipAlarmPane (countsBox, "W", 1, CFXAlarmUtil.getColorWarning()); 
                                                    
     	countsStackPane.getChildren().add (countsBox);  
       	tooltipPanel.getChildren().add (countsStackPane); 
        
        tooltipPanel.setEffect(dropShadow);
        
        theTip.setGraphic(tooltipPanel);
        
        // The "ttip" style class lets a stylesheet target these tooltips.
        theTip.getStyleClass().add ("ttip");

        return theTip;
    }
}
