/*
 * Implements the Application lifecycle for the info screen: getTitle reads its text from the
 * shared InfoScrAdapter resources, and disconnect calls destroy, which in turn calls
 * deRegisterHelp.
 */
package com.jalnovel.tnui.app.infoscreen;

import com.jalnovel.tnui.product.Application;

import java.awt.Component;

public class InfoScreenController implements Application
{
   public static boolean firstTime = true;
  
   public InfoScreenController()
   {
   } 
               
   @Override
   public void start()
   {
   }
   
   @Override
   public void stop()
   {
   }
   
   @Override
   public Component getView()
   {
       // No component is built here, so callers receive null as the view.
       return null;
   }
   
   @Override
   public String getTitle()
   {
       return InfoScrAdapter.resources.getString("InfoScr.NodeInfo");
   }
   
   public void connect()
   {
   }

   
   @Override
   public void disconnect()
   {
       destroy();
   } 
   
   public void destroy()
   {
      deRegisterHelp();
   }
   
   
   public void deRegisterHelp()
   {
   }
   
}
