/*
 * Receives autonomous TL1 reports for one product and turns each data line into an
 * AutoEventReport, using a parser class chosen by the report's output code. It then hands each
 * report to the delegates registered for that report's key. Callers first call registerForEvents
 * with criteria naming a report type, parser class, keys and caller. After that, received runs
 * parseReport and then the dispatch loop in handleReport. Parsers and delegates are created by
 * reflection each time they are used, so their classes need an accessible no-argument constructor.
 * The product constructor subscribes with the TL1 engine, and cleanUp unsubscribes and drops all
 * maps.
 */
package com.jalnovel.common.autonomousevents;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommsPath;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.LanguageEngine;
import com.jalnovel.tnui.protocol.tl1.CommandEventQueue;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class AutoEventHandler implements ReportListener
{
   /**
    * Stays null with the no-argument constructor, which also skips initialize, so register and
    * deregister return at once and the maps are never created.
    */
   private Product myProduct = null;

   // contains report types and the registered callers map
   private HashMap registeredKeys;

   // contains the callers of the event class
   private HashMap registeredCallers;
   
   // contains ReportType and Parsers
   private HashMap reportParsers;

   /**
    * Output codes this handler subscribes to, under the product's id, in register and deregister.
    */
   private static final String DBCHG_EVENT_CODE = "REPT DBCHG";
   private static final String INVENTORY_EVENT_CODE = "REPT EVT INVENTORY";
   private static final String PATH_PROT_EVENT_CODE = "REPT PROTNSW";
   /**
    * Reassigned for every data line in parseReport; the error log reads it to name the parser that
    * failed.
    */
   private EventParserI parser = null;
   /**
    * Parses the command date and time a report carries, before it is moved to the management
    * calendar.
    */
   private static SimpleDateFormat dateFormat =
      new SimpleDateFormat("yy-MM-dd HH-mm-ss");
   /**
    * Pairs a delegate class with the caller object that registered it; a new delegate instance is
    * built from the class for every dispatched report.
    */
   private class DelegateModel
   {
      private DelegateModel(Class name, Object caller)
      {
         this.name = name;
         this.caller = caller;
      }

      private Class getClassName()
      {
         return name;
      }

      private Object getCaller()
      {
         return caller;
      }

      private Class name = null;
      private Object caller = null;
   }

   /**
    * List of DelegateModel entries for one key; registering the same class and caller twice adds
    * two entries and two updates.
    */
   private class RegisteredClasses
   {

      private RegisteredClasses()
      {
         callers = new ArrayList();
      }

      private void addCaller(Object caller)
      {
         callers.add(caller);
      }

      private void removeCaller(Object caller)
      {
         callers.remove(caller);
      }

      private ArrayList getCallers()
      {
         return callers;
      }

      private ArrayList callers;
   }

   public AutoEventHandler()
   {
   }

   /**
    * Subscribes before the maps exist, so reports are only handled once initialize has finished.
    */
   public AutoEventHandler(Product product)
   {
      myProduct = product;
      initialize();
   }

   /**
    * Unsubscribes first, then empties and nulls the maps; getParser then finds no map and returns
    * null, so no further lines are parsed.
    */
   public void cleanUp()
   {
      deregister();
      if (registeredCallers != null)
      {
         registeredCallers.clear();
         registeredCallers = null;
      }
      if (registeredKeys != null)
      {
         registeredKeys.clear();
         registeredKeys = null;
      }
      if (reportParsers != null)
      {
         reportParsers.clear();
         reportParsers = null;
      }
   }

   /**
    * Returns null if the class cannot be instantiated or does not implement ModelEventDelegateI;
    * the caller then skips that delegate.
    */
   private ModelEventDelegateI createEventDelegate(Class className)
   {
      ModelEventDelegateI delegate = null;
      try
      {
         Object obj = className.newInstance();
         delegate = (ModelEventDelegateI) obj;
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      return delegate;
   }

   private void initialize()
   {
      register();
      registeredCallers = new HashMap();
      registeredKeys = new HashMap();
      reportParsers = new HashMap();
   }

   /** Receives a single Report from the report listener
    */

   public void received(Report report)
   {
      handleReport(report);
   }

   private void handleReport(Report report)
   {
      AutoEventReport[] data = parseReport(report);
      if (data != null)
      {
         for (int reportCount = 0; reportCount < data.length; reportCount++)
         {
            // Unparsed lines leave null slots, so a null entry is skipped rather than dispatched.
            if (data[reportCount] != null)
            {
               // Only the last filled slot of a complete report is flagged as last. Trailing
               // slots may be null, since stored reports are packed at the front.
               if (((reportCount + 1) == data.length || data[reportCount + 1] == null)
                  && report.isComplete())
               {
                  data[reportCount].setLastReport(true);
               }

               String key = data[reportCount].getKey();

               // A null key matches no registration, so the report is dropped.
               if (key != null)
               {
                  RegisteredClasses rClasses = 
                                   (RegisteredClasses) registeredCallers.get(key);
                  if (rClasses != null)
                  {
                     ArrayList callers = rClasses.getCallers();
                     Iterator it = callers.iterator();
                     while (it.hasNext())
                     {
                        DelegateModel delegateModel = (DelegateModel) it.next();
                        if (delegateModel != null)
                        {
                           Class classes = delegateModel.getClassName();
                           // Each delegate gets the product, the report and its own caller before
                           // update runs, because update relies on all three being set.
                           ModelEventDelegateI delegate =
                              createEventDelegate(classes);
                           if (delegate != null)
                           {
                              delegate.setProduct(myProduct);
                              delegate.setData(data[reportCount]);
                              delegate.setCaller(delegateModel.getCaller());
                              delegate.update();
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Parse report will only parse reports whose type has a registered parser.
    * 
    * Use the getter methods of the event report to access the parsed data.
    */
   private AutoEventReport[] parseReport(Report report)
   {
      // Create an array based on the number of data lines returned
      AutoEventReport[] data =
         new AutoEventReport[report.getData().size()];

      // Index of the next free slot; it only advances when a line yields a report, so filled slots
      // stay packed at the front of the array.
      int lineCount = 0;
      if (report != null)
      {
         TL1Parser tl1Parser = new TL1Parser(report);
         // Iterate through each line of data and adds to list
         while (tl1Parser.hasMoreElements())
         {
            TL1Line line = tl1Parser.nextElement();

            // create specific parser based on the ReportType
            String type = report.getOutputCode();
            // Example: a "REPT DBCHG" report whose type was registered with DBCHGEventParser gets
            // a fresh parser for each line; an unregistered type yields null, and the line is
            // skipped.
            parser = getParser(type);
            if (parser != null)
            {
               try
               {
                  // On a RuntimeException the slot keeps its previous value, null unless an
                  // earlier line's conversion failed at this index.
                  data[lineCount] = parser.parse(line);
               }
               catch (RuntimeException e)
               {
                  Context.logError("Parser class: "
                     + parser.getClass().toString() + "\n" + "Problem parsing "
                     + "line: " + line.toString());
               }
               if (data[lineCount] != null)
               {
                  // With a management calendar, the report time is parsed with the management
                  // pattern, converted, and reformatted with the same pattern.
                  if (myProduct != null && myProduct.getMgmtCalendar() != null)
                  {
                     SimpleDateFormat df =
                        new SimpleDateFormat(
                           CommonDateFormat.getMgmtDatePattern());
                     Date stamp = null;
                  
                     try
                     {
                        stamp = df.parse(report.getDateAndTime());
                     }
                     catch( Exception e )
                     {
                        System.err.println("Could not parse time from stamp: " + report.getDateAndTime());
                        // A failure here leaves lineCount unchanged, so the next line reuses this
                        // slot and this report gets no sid or session flag.
                        continue;
                     }
                     Date newDate = null;
                     newDate =
                        CommonDateFormat.convert(myProduct.getMgmtCalendar(),
                           stamp);
                     // If the conversion gives null, the raw report time is kept as it was.
                     if (newDate != null)
                     {
                        try
                        {
                           data[lineCount].setTimeStamp(df.format(newDate));
                        }
                        catch( Exception e )
                        {
                           System.err.println("Could not format the timestamp: " + newDate);
                           continue;                           
                        }
                     }
                     else
                     {
                        data[lineCount].setTimeStamp(report.getDateAndTime());
                     }

                     // convert the cmd date and time to a management time                   
                     String cmdTime = data[lineCount].getCmdDateAndTime();                   
                     // The empty default from AutoEventReport fails this test, so reports without
                     // a command time are left alone.
                     if ( cmdTime != null  && 
                          cmdTime.length() >= 1)
                     {
                        try
                        {
                           // The command time is read with the fixed yy-MM-dd HH-mm-ss pattern but
                           // written back in the management pattern.
                           stamp = dateFormat.parse(cmdTime);
                        }

                        catch( Exception e )
                        {
                           System.err.println("Could not parse timestamp from time: " + cmdTime);
                           continue;  
                        }
                        newDate =
                           CommonDateFormat.convert(myProduct
                              .getMgmtCalendar(), stamp);
                        if ( newDate != null)
                        {
                           try
                           {
                              data[lineCount].setCmdDateAndTime(df.format(newDate));
                           }
                           catch( Exception e )
                           {
                              System.err.println("Could not format the timestamp: " + newDate);
                              continue;                              
                           }                        
                       }
                     }
                  }
                  else
                  {
                     // Without a product or calendar, the report's raw date and time are stored
                     // unchanged.
                     data[lineCount].setTimeStamp(report.getDateAndTime());
                  }
                  // set the sid
                  data[lineCount].setSid(report.getSid());
                  // Uses the sid set just above, so these two steps must stay in this order.
                  data[lineCount].setSameSession(isFromSameSession(data[lineCount]));
                  lineCount++;
               }
            } // if parser
         }
      }
      // Length equals the number of data lines; unused trailing slots are null.
      return data;
   }
   
     /**
    *  Gets the type of parser to use for the event report type.
    *  @return The parser that should be used for the reportType
    */
   private EventParserI getParser(String type)
   {
      EventParserI tmpParser = null;
      try
      {
         if (reportParsers != null)
         {
            // Looks up the parser class stored by registerForEvents for this output code.
            Class parserClass = (Class) reportParsers.get(type);
            if (parserClass != null)
            {
               tmpParser = (EventParserI)parserClass.newInstance();
            }
         }
      }
      catch (Exception e)
      {
         // this could happen if the parsers can not be read from the map
         // we probably have a logout in progress so don't log an error
         System.err.println("No parser found for this event, possible logout in progress");
      }
      return tmpParser;
   }

   /**
    * Registers a delegate class for autonomous messages. The delegate
    * will be informed of autonomous messages with attributes listed in the keys.
    */
   public void registerForEvents(Class eventDelegate,
      EventRequestCriteria criteria)
   {
      RegisteredClasses callers = null;
      // Every key is a lookup key for the reports' getKey values, shared across all report types.
      String[] verbs = criteria.getKeys();
      for (int i = 0; i < verbs.length; i++)
      {
         if (registeredCallers.containsKey(verbs[i]))
         {
            callers = (RegisteredClasses) registeredCallers.get(verbs[i]);
         }
         else
         {
            callers = new RegisteredClasses();
         }
         // Adds a new DelegateModel for each key, so one registration with three keys creates
         // three entries.
         callers.addCaller(new DelegateModel(eventDelegate, criteria
            .getCaller()));
         registeredCallers.put(verbs[i], callers);
      }
      // Every report type maps to the same registeredCallers map, so keys are not separated by
      // type.
      registeredKeys.put(criteria.getReptType(), registeredCallers);
      // The first parser registered for a report type wins; later criteria for the same type keep
      // it.
      if ( !reportParsers.containsKey(criteria.getReptType()) )
      {
         reportParsers.put(criteria.getReptType(), criteria.getParser());
      }
   }

   /**
    * Register this event handler to receive all autonomous report types
    */
   public void register()
   {
      // Returns quietly without a product, path, TL1 engine or product id, so registration can
      // silently do nothing.
      if (myProduct == null)
      {
         return;
      }
      CommsPath path = myProduct.getPath();
      if (path == null)
      {
         return;
      }
      LanguageEngine languageEngine = path.getLanguageEngine();
      if (languageEngine instanceof TL1Engine == false)
      {
         return;
      }
      TL1Engine engine = (TL1Engine) languageEngine;
      String tid = myProduct.getId();
      if (tid == null)
         return;
      engine.register(DBCHG_EVENT_CODE, tid, this);
      engine.register(INVENTORY_EVENT_CODE, tid, this);
      engine.register(PATH_PROT_EVENT_CODE, tid, this);

   }

   /**
    * Deregister this handler to the autonomous messages.
    */
   public void deregister()
   {
      if (myProduct == null)
      {
         return;
      }
      CommsPath path = myProduct.getPath();
      if (path == null)
      {
         return;
      }
      LanguageEngine languageEngine = path.getLanguageEngine();
      if (languageEngine instanceof TL1Engine == false)
      {
         return;
      }
      if (languageEngine != null)
      {
         TL1Engine engine = (TL1Engine) languageEngine;
         String tid = myProduct.getId();
         if (engine != null)
         {
            engine.deregister(DBCHG_EVENT_CODE, tid, this);
            engine.deregister(INVENTORY_EVENT_CODE, tid, this);
            engine.deregister(PATH_PROT_EVENT_CODE, tid, this);
         }
      }
   }
   
   /**
    * True when the report's object, sid and key value match an entry in the product's command
    * queue; a report with a null object is never from the same session.
    */
   private boolean isFromSameSession(AutoEventReport data)
   {
      CommandEventQueue commandQueue = myProduct.getCommandQueue();
      if (data.getObject() != null &&
          commandQueue.contains(data.getObject().toString(),
                                data.getSid(),
                                data.getKeyValue()
                                )
         )
      {
         return true;
      }
      return false;
   }

   /**
    * Returns the live map, keyed by event key, with RegisteredClasses values.
    */
   public HashMap getRegisteredCallers()
   {
      return registeredCallers;
   }
}
