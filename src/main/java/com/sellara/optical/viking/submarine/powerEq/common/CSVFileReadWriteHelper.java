/*
 * Writes lists of objects to comma-separated files and reads them back, using reflection over each
 * class's public fields as the columns. Writing puts a header of field names first, then one line
 * per row with each field's value as text. The map variant lays several classes side by side in
 * every row. Reading takes the first line as the header, maps column positions to field names, and
 * builds one new instance per later line, parsing each token by its field's type. Rows are read
 * only when the header names every public field of the target class.
 */
package com.sellara.optical.viking.submarine.powerEq.common;

import com.jalnovel.tnui.app.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.beans.property.SimpleStringProperty;

public class CSVFileReadWriteHelper implements PEQConstantsI
{
   /**
    * Returns true once all rows are written and false after logging an IOException. Header and
    * rows both iterate the same unmodified key set, so their class order matches. Example: class A
    * with two fields and three objects beside class B with one field and one object gives three
    * rows, and rows two and three leave B's cell empty.
    */
   public static boolean writeObjectsToCSVFile(String filePath, Map<Class<?>, List<?>> allObjectsMap)
   {
      FileWriter fileWriter = null;
      try
      {   
         fileWriter = new FileWriter(filePath);
         fileWriter.append(createFileHeader(allObjectsMap.keySet()));
         fileWriter.append("\n");

         // An empty map makes Collections.max throw NoSuchElementException, which the IOException
         // handler below does not catch.
         final int longestListSize = findLongestListSize(allObjectsMap);
         
         for(int row=0; row<longestListSize; row++)
         {
            for(Class<?> aClass : allObjectsMap.keySet())
            {
               Field[] objectFields = aClass.getFields();
               for (Field field : objectFields)
               {
                  // A shorter list has no object at this row, so no value is written, but the
                  // comma below still goes out to keep later classes' columns aligned.
                  if(row < allObjectsMap.get(aClass).size())
                  {
                     String fieldValue;
                     fieldValue = getFieldValue(allObjectsMap.get(aClass).get(row), field);
                     
                     if(fieldValue == null)
                     {
                        // If field value is null then add empty string
                        fieldValue = "";
                     }
                     
                     // If field has special character comma (,) then replace it by other character
                     if(fieldValue.contains(","))
                     {
                        // The pattern is a literal comma, so "1,5" becomes "1;5" and cannot split
                        // into an extra column when read back; reading does not turn it back into
                        // a comma.
                        fieldValue = fieldValue.replaceAll(",", ";");
                     }
                     
                     fileWriter.append(fieldValue);
                     
                  }
                  // Every cell, filled or empty, is followed by a comma, so each data row ends
                  // with one more comma than the header.
                  fileWriter.append(",");
               }
            }
            fileWriter.append("\n");
         }
         
         return true;
      }//try
      catch (IOException e)
      {
         Context.logError(e);
         return false;
      }//catch
      finally
      {
         try
         {
            if (fileWriter != null)
            {
               fileWriter.flush();
               // The return value was already set before this block runs, so an error while
               // flushing or closing is only logged and the method still returns true.
               fileWriter.close();
            }
         }
         catch (IOException e)
         {
            Context.logError(e);
         }// catch()
      }//finally

   }
   
   private static int findLongestListSize(Map<Class<?>, List<?>> allObjectsMap)
   {
      List<Integer> listSizes = new ArrayList<Integer>();
      for(Map.Entry<Class<?>, List<?>> classEntry : allObjectsMap.entrySet())
      {
         listSizes.add(classEntry.getValue().size());
      }
      
      return Collections.max(listSizes);
   }

   /**
    * Like the map version, this writes the header and the values from the class's public fields,
    * so the two counts match.
    */
   public static void writeObjectsToCSVFile(String filePath, List<?> objectList, Class<?> objectClass)
   {
      FileWriter fileWriter = null;
      try
      {   
         fileWriter = new FileWriter(filePath);
         fileWriter.append(createFileHeader(objectClass));
         fileWriter.append("\n");
         // The newline is written only after the last field, so a class with no public fields
         // produces no data lines at all.
         for(Object object : objectList)
         {
            Field[] objectFields = objectClass.getFields();
            int length = objectFields.length;
            int count = 0;
            for (Field field : objectFields)
            {
               // Unlike the map version, commas inside values are not replaced here, and a null
               // value is written by Writer.append as the text "null".
               fileWriter.append(getFieldValue(object, field));
               if (++count < length)
               {
                  fileWriter.append(",");
               }
               else
               {
                  fileWriter.append("\n");
               }
            }
         }
      }//try
      catch (Exception e)
      {
         e.printStackTrace();
      }//catch
      finally
      {
         try
         {
            if (fileWriter != null)
            {
               fileWriter.flush();
               fileWriter.close();
            }
         }
         catch (IOException e)
         {
            e.printStackTrace();
         }// catch()
      }//finally
   }

   /**
    * Returns every object built before reading stopped. A missing file or a header lacking any
    * public field gives an empty list. An exception mid-file keeps the rows already added.
    */
   @SuppressWarnings("unchecked")
   public static List<Object> readObjectsFromCsvFile(String filePath, Class<?> objectClass)
   {
      BufferedReader fileReader = null;
      List<Object> objectsCreated = new ArrayList<Object>();
      try
      {
         fileReader = new BufferedReader(new FileReader(filePath));

         // first header line
         boolean isHeader = true;
         final String COMMA_DELIMITER = ",";
         Map<Integer, String> indexToFieldMap = new HashMap<Integer, String>();
         String line = "";
         boolean isAllFieldsAvailableInCsv = false;
         while ((line = fileReader.readLine()) != null)
         {
            // Get all tokens available in line
            String[] tokens = line.split(COMMA_DELIMITER,line.length());
            int countToken = 0;
            Object objectCreated = null;
            
            if(isHeader)
            {
               // The header check runs once; its result carries over to every later line.
               isAllFieldsAvailableInCsv = checkIfAllFieldsAvailable(tokens,objectClass);
            }

            // If important fields are not available in select csv file then don't proceed
            if(!isAllFieldsAvailableInCsv)
            {
               break;
            }

            if(!isHeader)
            {
               // Needs a public no-argument constructor; otherwise the exception ends the read in
               // the outer handler.
               objectCreated = objectClass.newInstance();
            }

            for (String token : tokens)
            {
               if (isHeader)
               {
                  indexToFieldMap.put(countToken, token);
               }
               else
               {
                  String fieldName = indexToFieldMap.get(countToken);
                  // A data line with more tokens than the header has no field name for the extra
                  // positions, and those tokens are skipped.
                  if (fieldName != null)
                  {
                     // A token that does not parse for its field's type, such as an empty cell for
                     // an int field, throws and stops the whole read at this row.
                     setFieldValue(fieldName, token, objectCreated);
                  }
               }
               countToken++;
            }

            if (!isHeader)
            {
               objectsCreated.add(objectCreated);
            }
            isHeader = false;
         }
      }
      catch (Exception e)
      {
         Context.logError(e);
      }
      finally
      {
         try
         {
            if (fileReader != null)
               fileReader.close();
         }
         catch (IOException e)
         {
            Context.logError(e);
         }
      }
      return objectsCreated;
   }
   
   /**
    * Extra header columns are allowed; each public field name must match a token exactly, case
    * included.
    */
   private static boolean checkIfAllFieldsAvailable(String[] tokensFieldNames,Class<?> objectClass)
   {
      boolean allFieldsAvailable = true;
      List<String> tokenList =Arrays.asList(tokensFieldNames);
      for(Field field : objectClass.getFields())
      {
         if(!tokenList.contains(field.getName()))
         {
            allFieldsAvailable = false;
            break;
         }
      }
      
      return allFieldsAvailable;
   }
   
   /**
    * Checks if all mandatory fields are available in selected csv file
    */
   public static boolean checkIfAllFieldsAvailableInFileHeader(String filePath,Class<?> objectClass)
   {
      // An empty file returns false, and a class with no public fields passes any header. Any read
      // failure is logged and reported as false.
      boolean allFieldsAvailable = true;
      BufferedReader fileReader = null;
      try
      {
         fileReader = new BufferedReader(new FileReader(filePath));
         String line = fileReader.readLine();
         if (line == null)
         {
            return false;
         }
         String[] tokensFieldNames = line.split(",");
         List<String> tokenList =Arrays.asList(tokensFieldNames);
         
         for(Field field : objectClass.getFields())
         {
            if(!tokenList.contains(field.getName()))
            {
               allFieldsAvailable = false;
               break;
            }
         }
      }
      catch (FileNotFoundException exFNF)
      {
         Context.logError(exFNF);
         return false;
      }
      catch (SecurityException exSE)
      {
         Context.logError(exSE);
         return false;
      }
      catch (IOException e)
      {
         Context.logError(e);
         return false;
      }
      finally
      {
         try
         {
            if (fileReader != null)
               fileReader.close();
         }
         catch (IOException e)
         {
            Context.logError(e);
         }
      }
      
      return allFieldsAvailable;
   }

   // write to field
   @SuppressWarnings("unchecked")
   private static void setFieldValue(String fieldName, String value, Object object) throws NoSuchFieldException,
            IllegalAccessException
   {
      // Returning on a missing field lets header columns that name no public field be ignored.
      Field field = null;
      try
      {
         field = object.getClass().getField(fieldName);
      }
      catch (NoSuchFieldException noSuchEx)
      {
         return;
      }
      catch (SecurityException e)
      {
         e.printStackTrace();
         return;
      }
      // Only primitive types, SimpleStringProperty and types that accept a String are handled. A
      // boxed field such as Double falls to the last branch, where Field.set rejects the String.
      // An empty value throws for char and the numeric types.
      if (field.getType() == char.class)
      {
         field.set(object, value.charAt(0));
      }
      else if (field.getType() == short.class)
      {
         field.set(object, Short.parseShort(value));
      }
      else if (field.getType() == int.class)
      {
         field.set(object, Integer.parseInt(value));
      }
      else if (field.getType() == long.class)
      {
         field.set(object, Long.parseLong(value));
      }
      else if (field.getType() == float.class)
      {
         field.set(object, Float.parseFloat(value));
      }
      else if (field.getType() == double.class)
      {
         field.set(object, Double.parseDouble(value));
      }
      else if (field.getType() == byte.class)
      {
         field.set(object, Byte.parseByte(value));
      }
      else if (field.getType() == boolean.class)
      {
         // Boolean.parseBoolean yields true only for "true" in any case; every other value, empty
         // included, becomes false.
         field.set(object, Boolean.parseBoolean(value));
      }
      else if(field.getType() == SimpleStringProperty.class)
      {
         field.set(object, new SimpleStringProperty(value));
      }
      else
      {
         field.set(object, value);
      }

   }

   // get field from object
   private static String getFieldValue(Object object, Field field)
   {
      // Returns null when the value is null or the lookup fails, and each failure is only printed.
      // A SimpleStringProperty is unwrapped to its string; anything else goes through toString.
      String fieldName = field.getName();
      Object fieldValue = null;
      try
      {
         // Looks up the public field by name on the runtime class, fields inherited from a
         // superclass included.
         fieldValue = object.getClass().getField(fieldName).get(object);
      }
      catch (IllegalArgumentException e)
      {
         e.printStackTrace();
      }
      catch (IllegalAccessException e)
      {
         e.printStackTrace();
      }
      catch (NoSuchFieldException e)
      {
         System.out.println("Exception for fieldName=" + fieldName);
         e.printStackTrace();
      }
      catch (SecurityException e)
      {
         e.printStackTrace();
      }
      if(fieldValue != null)
      {
         if(fieldValue instanceof SimpleStringProperty)
         {
            return ((SimpleStringProperty) fieldValue).get();
         }
         else
         {
            return fieldValue.toString();
         }
      }
      return null;
   }
   
   /**
    * Joins each class's header with commas in the set's iteration order, the same order the map
    * writer uses for the data cells.
    */
   private static String createFileHeader(Set<Class<?>> objectClasses)
   {
      StringBuffer FILE_HEADER = new StringBuffer();
      int size = objectClasses.size();
      int count = 0;
      
      for(Class<?> objectClass : objectClasses)
      {
         String fileHeader = createFileHeader(objectClass);
         FILE_HEADER.append(fileHeader);
         count++;
         if(count < size)
         {
            FILE_HEADER.append(",");
         }
      }
      
      return FILE_HEADER.toString();
   }

   /**
    * Gives one column name per public field, comma-separated with no trailing comma, in the order
    * getFields returns them; the writers call getFields again for each row and rely on that order
    * staying the same.
    */
   private static String createFileHeader(Class<?> objectClass)
   {
      StringBuffer FILE_HEADER = new StringBuffer();
      Field[] Object_fields = objectClass.getFields();
      int length = Object_fields.length;
      int count = 0;
      
      for (Field field : Object_fields)
      {
         FILE_HEADER = FILE_HEADER.append(field.getName());
         if (++count < length)
         {
            FILE_HEADER.append(",");
         }
      }
      return FILE_HEADER.toString();
   }
}
