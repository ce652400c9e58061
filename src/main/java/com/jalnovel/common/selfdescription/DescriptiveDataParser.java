package com.jalnovel.common.selfdescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;


/**
 * The DescriptiveDataParser parses XML Self Description files into a table
 * of descriptive data keyed by the hierarchical name of each value.
 */
public class DescriptiveDataParser extends DefaultHandler {
   // Contants
   private static final String CBRACE = "}";
   private static final String OBRACE = "{";
   private static final char   SLASH = '/';
   private static final String VERSION = "VERSION";
   private static final String LASTMODIFIED = "LASTMODIFIED";
   private static final String FILEINFO = "FILEINFO";
   private static final String EMPTY_LOCATION = "";

    // XML specific string
   private static final String XML_TAG_NAME = "Name";
   private static final String XML_TAG_VALUE = "Value";
   private static final String XML_TAG_HIERARCHY = "Hierarchy";
   private static final String XML_TAG_DESCRIPTION = "Description";


    /**
     * Reports parsing errors and rethrows them.
     */
   class MyErrorHandler implements ErrorHandler {
      public void error(SAXParseException err) throws SAXParseException {
        System.err.println("** Parsing Error, line " +
                            err.getLineNumber() + ", uri " + err.getSystemId());
        System.err.println("   " + err.getMessage());
        throw err;
      }

      public void warning(SAXParseException err) throws SAXParseException {
        System.err.println("** Warning, line " +
                            err.getLineNumber() + ", uri " + err.getSystemId());
        System.err.println("   " + err.getMessage());
        throw err;
      }

      public void fatalError(SAXParseException err) throws SAXParseException {
        System.err.println("** Fatal Parsing Error , line " +
                            err.getLineNumber() + ", uri " + err.getSystemId());
        System.err.println("   " + err.getMessage());
        throw err;
      }
   }

   // Tracks current attribute name reported in XML
   private String currentAttributeName = null;
   // Tracks current attribute type reported in XML
   private String currentAttributeType = null;
   // Tracks current attribute version field
   private String versionValue = null;
   // Tracks last modified value
   private String lastModifiedValue= null;
   // Builds the value of the XML element that we're working on.
   private final StringBuilder Element = new StringBuilder();
   // Hierarchy "path" component
   private final StringBuilder HierarchyName = new StringBuilder(128);
   // Used to identify the precise location of any parsing errors.
   private Locator saxLocator = null;
   // The main data store
   private HashMap<String, SelfDescriptiveData> table    = null;
   // In place substitution control.
   private String                  nodeToskip = null;
   private String                  nodeToReplace = null;
   private String                  nodeToReplaceNewValue;

   /**
    * Append the Name field to the end of the current HierarchyName.
    *
    * @param Name the name to be appended to the HierarchyName
    * @return the HierarchyName concatenated with the Name parameter.
    */
   private String buildName(String Name) {
      // The length is restored after building, so HierarchyName still holds only the enclosing
      // Hierarchy path. For example, path "A/B" and name " x " give "A/B/x" while HierarchyName
      // stays "A/B".
      int originalLength = HierarchyName.length();
      HierarchyName.append(SLASH);
      HierarchyName.append(Name.trim());
      String result = HierarchyName.toString();
      HierarchyName.setLength(originalLength);
      return result;
   }

   // used when the self Description data is to be re-named.
   private String buildNameWithReplacement(String Name) {
      StringBuilder RL = new StringBuilder( 64);
      // nodeToReplace is used as a regular expression by replaceAll, so characters such as '.' or
      // '[' in it act as pattern syntax and are not matched literally.
      RL.append(HierarchyName.toString().replaceAll(nodeToReplace, nodeToReplaceNewValue));
      RL.append(SLASH);
      RL.append(Name.trim());
      return RL.toString();
   }

   /**
    * Rebuild the self description's nested map from a vector of tokens that was
    * built by parseVector from the raw xml self description value. Curly brace
    * tokens delimit inner maps; the other tokens are alternating names and values.
    *
    * The braces are first checked for balance, then transformToMap builds the
    * nested HashMaps. The transformed vector must hold exactly one map.
    */
   public HashMap buildNestedMap(Vector v) throws Exception {
      Map                  h = null;
      int                  i = 0;

      if (v == null)
         throw new NullPointerException("Null Vector");
      else if (v.isEmpty())
         throw new Exception("empty vector");

      // test for parsing errors
      Stack<String> s = new Stack<String>(); //create Stack
      // Balance is checked before any map is built, so transformToMap only ever sees matched
      // braces. A close brace with nothing open ends up in the EmptyStackException handler.
      for (i = 0; i < v.size(); i++)
      {
         String c = (String) v.elementAt(i);
         if (c.equals(OBRACE))
            s.push(c);
         else if (c.equals(CBRACE))
            try
            {
               if (!s.pop().equals(OBRACE))
                  throw new IllegalArgumentException("Unexpected braces in map v=<"+v+">");
            }
            catch (EmptyStackException e)
            {
               throw new IllegalArgumentException("Missing/mismatched braces in map v=<"+v+">");
            }
      }
      if (!s.empty())
         throw new IllegalArgumentException("Extra/mismatched braces in map v=<"+v+">");

      s = null;   //quit with the stack stuff - we probably don't need to do this...

      // parsing seems to be OK so construct the map using transformToMap.
      v = transformToMap(v, 0);
      // Only one top-level entry may remain. Input such as {"a""1"}{"b""2"} leaves two maps and is
      // rejected.
      if (v.size() != 1)  // use this vector to build the return value
         throw new Exception("Mapping error, vector size !=1 V=<" + v + ">");

      //convert vector into map.
      h = new HashMap((HashMap) v.get(0));
      return (HashMap) h;
   }

   /**
    * Collects elements characters from the XML file into the Element StringBuilder.
    *
    * @param buf, Char buffer from the XML file containing an element.
    * @param offset, offset in buf.
    * @param len, length from offset of element.
    * @throws SAXException
    */
   public void characters(char[] buf, int offset, int len) throws SAXException {
      // SAX may deliver the text of one element in several chunks, so the pieces are appended
      // here. startElement clears the buffer.
      Element.append(buf, offset, len);
   }

   /**
    * Not implemented within our program.
    * @throws SAXException
    */
   public void endDocument() throws SAXException {
   }

   /**
    * Controls building of the hierarchical pathway field, and the relationship between
    * attribute values and names.
    *
    * @param namespaceURI,is unused, will be null.
    * @param name, raw XML element name
    * @param qName, if namespace processing is not being perfromed this
    *               will be an empty string, if so the qualified tag is the raw XML element name.
    * @throws SAXException
    */
   public void endElement(String namespaceURI, String name, String qName)
   throws SAXException {
      try {
        // Name must close before its Value, because Value builds its key from
        // currentAttributeName.
        if (XML_TAG_NAME.equals(qName))
         currentAttributeName = Element.toString();
        else if (XML_TAG_VALUE.equals(qName)) {
            String buildName = buildName(currentAttributeName);

            // Skipping and renaming apply only when both a skip node and a replace node are set.
            // An entry is skipped if it contains the skip text and not the replace text. Any entry
            // containing the replace text is renamed, even when it also contains the skip text.
            if (nodeToskip != null && nodeToReplace != null) {
               if (buildName.contains(nodeToskip) && !buildName.contains(nodeToReplace))
                  return;
               else if (buildName.contains(nodeToReplace))
                  buildName = buildNameWithReplacement(currentAttributeName);
            }

            // A later duplicate key overwrites the earlier entry. currentAttributeType comes from
            // the Value start tag, so a Value with no type attribute throws here and is only
            // logged.
            table.put( buildName,
                       map_type(currentAttributeType.trim(), Element.toString()) );
         } else if (XML_TAG_HIERARCHY.equals(qName)) {
            // This drops the last path segment when the Hierarchy closes. A top-level segment has
            // no slash, so the whole path is cleared.
            int lastSlash = HierarchyName.lastIndexOf("/");

            if (lastSlash == -1)
               HierarchyName.setLength(0);
            else
               HierarchyName.setLength(lastSlash);
         } else if (XML_TAG_DESCRIPTION.equals(qName)) {
            // These three reserved keys are rewritten each time a Description closes. A value
            // named VERSION at the top level would be overwritten.
            SelfDescriptiveData ver = new SelfDescriptiveData("String", versionValue, "");
            table.put(VERSION, ver);
            SelfDescriptiveData lastMod = new SelfDescriptiveData("String", lastModifiedValue, "");
            table.put(LASTMODIFIED, lastMod);

            StringBuilder location= new StringBuilder(64);
            if (saxLocator.getPublicId() != null) {
                location.append("PublicId=");
                location.append(saxLocator.getPublicId());
                location.append(' ');
            }
            location.append("system=");
            location.append(saxLocator.getSystemId());
            SelfDescriptiveData fileInfo = new SelfDescriptiveData("String", location.toString(), "");
            table.put(FILEINFO, fileInfo);
         }
      } catch (Exception e) {
         System.err.println("WARNING Exception in endElement()" + e);
         e.printStackTrace();
      }
   }

   /**
    * This method uses the type attribute to determine how to turn the string
    * contained in the value into an Object of the type declared in the file.
    *
    * @param type, value type.
    * @param value to be turned into an object.
    * @return an object of the correct type if possible.
    * @throws UnsupportedOperationException
    * @throws IllegalArgumentException
    * @throws SAXException
    */
   private SelfDescriptiveData map_type(String type, String value)
           throws IllegalArgumentException, UnsupportedOperationException, SAXException
   {
   // Type names are matched case-sensitively and must equal the strings in
   // NESelfDescription.convertClassToXMLType.
   if ("vector".equals(type))
   {
      List<String> v =  parseVector(value.intern());
      return new SelfDescriptiveData(type, Collections.unmodifiableList(v), "");
   } else if ("string".equals(type))
      return new SelfDescriptiveData(type, value.intern(), "");
   else if ("boolean".equals(type))
   {
      Boolean b = null;
      if (value != null &&
          (value.trim().equalsIgnoreCase("true") || value.trim().equalsIgnoreCase("false")))
         b = Boolean.valueOf(value.trim());
      else
         throw new IllegalArgumentException(
                 "Not a boolean expecting true/false got <" + value + "> instead");

      return new SelfDescriptiveData(type, b, "");
   } // Boolean
   else if ("integer".equals(type))
   {
      Integer i = Integer.valueOf(value.trim());
      return new SelfDescriptiveData(type, i, "");
   } else if ("float".equals(type))
   {
      Float f = Float.valueOf(value.trim());
      return new SelfDescriptiveData(type, f, "");
   } else if ("map".equals(type))
   {
      List<String> v = parseVector(value);
      // Values are taken as pairs. An odd number of quoted strings makes v.get(i + 1) throw on the
      // last key.
      Map<String, String> h = new HashMap<String, String>(v.size()/2);
      // Add each k/v to hash table
      for (int i = 0; i < v.size(); i += 2)
         h.put(v.get(i), v.get(i + 1));
      v = null;
      return new SelfDescriptiveData(type, Collections.unmodifiableMap(h), "");
   }     // map type
   else if ("nestedmap".equals(type))
   {
      List<String> v = parseVector(value);
      Map h = null;
      try
      {
         // buildNestedMap works on a vector, so
         // copy v into tempV and handle buildNestedMap throwing an exception
         Vector tempV = new Vector(v);
         h = buildNestedMap(tempV);
      } catch (Exception e)
      {
         // Structural errors become IllegalArgumentException so this method keeps its declared
         // exceptions.
         throw new IllegalArgumentException(e.toString());
      }
      return new SelfDescriptiveData(type, Collections.unmodifiableMap(h), "");
   } // map type
   else if ("MimeEncoded".equals(type))
      return new SelfDescriptiveData(type, value, "");
   else
      throw new UnsupportedOperationException(
              "XML element type <" + type + "> with value <" + value +
              "> unsupported");
   }

   /**
    * Kicks off the XML parsing.
    *
    * @param uri
    * @throws Exception
    */
   protected Map<String, SelfDescriptiveData> parse(String uri) throws Exception {
      try {
         // Get an instance of the parser
         XMLReader xmlReader = null;
         SAXParserFactory spf = SAXParserFactory.newInstance();

         // Validate the file against its grammar.
         spf.setValidating(true);
         SAXParser sp = spf.newSAXParser();
         xmlReader = sp.getXMLReader();

         // Hook up self as callback handler
         xmlReader.setContentHandler(this);
         xmlReader.setErrorHandler(new MyErrorHandler());
         // Parse file
         xmlReader.parse(uri);

         // The same table is returned, wrapped as read-only. The next parse on this instance
         // builds a new table in startDocument.
         Map<String, SelfDescriptiveData> result = Collections.unmodifiableMap(table);
         return result;
      } catch (SAXParseException err) {
         System.err.println("WARNING parsing failed " + err);
         throw err;
      }
   }

   /**
    * Test harness timing driver.
    *
    * @param args
    * @throws Exception
    */
   public static void main(String[] args) throws Exception {
      String sample = "\"PASSWORD_MIN\",\n" +
                      "\"PASSWORD_MAX\",\n" +
                      "\"CHALLENGE_SECRET_MIN\",\n" +
                      "\"CHALLENGE_SECRET_MAX\"\n" +
                      "\"RADIUS_SECRET_MIN\",\n" +
                      "\"RADIUS_SECRET_MAX\",\n" +
                      "\"COMPLEX_PASSWORD_RULES\"";
      Object res = null;
      System.out.println("startDate"+(new Date())+sample);
      for (int i=0; i<1; i++)
         new DescriptiveDataParser().parse("SD.xml");
      System.out.println("endDate"+(new Date())+"\n"+res);
      Thread.sleep(300000);

   }

   /**
    * Splits the input string into a list of the quoted strings it contains,
    * trimming off the quotes. Each curly brace is added as its own entry.
    */
   public static List<String> parseVector(String Input) throws SAXException {
      ArrayList<String> v = new ArrayList<String>(4);
      int begin = -1;

      // Text outside quotes, commas included, is ignored. Braces inside quotes still count as
      // braces. An unclosed quote drops its trailing text. For example, {"a","b"} gives [{, a, b,
      // }].
      for (int i = 0; i < Input.length(); i++) {
         char valChar = Input.charAt(i);
         switch (valChar) {
           case '{':
              v.add(OBRACE);
              break;
           case '}':
              v.add(CBRACE);
              break;
           case '"':
              if (begin == -1)
                 begin = i;
              else
              {
                 v.add(Input.substring(begin + 1, i).intern());
                 begin = -1;
              }
              break;
           }
      }
      return v;
   }

   /**
    * Figure out what to do with a processing instruction which not supported with
    * our XML definition.
    *
    * @param target
    * @param data
    * @throws SAXException
    */
   public void processingInstruction(String target, String data) throws SAXException {
      System.err.println("Found PI target: <" + target + "> data: <" + data + ">");
   }

    /**
     * Remember the SAX locator.
     *
     * @param l
     */
   public void setDocumentLocator(Locator l) {
      saxLocator = l;
   }

   /**
    * Builds the storage table.
    *
    * @throws SAXException
    */
   public void startDocument() throws SAXException {
      // A fresh table for each document keeps one parse's results separate from the next when an
      // instance is reused.
      table = new HashMap<String, SelfDescriptiveData>(1024);
   }

   /**
    * Remember node information.
    *
    * @param namespaceURI, is unused, will be null.
    * @param tag, raw XML element name
    * @param qName, if namespace processing is not being perfromed this
    *               will be an empty string, if so the qualified tag is the raw XML element name.
    * @throws SAXException
    */
   public void startElement(String namespaceURI, String tag, String qName,
                            Attributes attrs) throws SAXException {
      try {
         // Clearing here means the buffer holds only text since the latest start tag. Because of
         // that, Name and Value must contain no child elements.
         Element.setLength(0);
         if (attrs == null)
            return;

         if (XML_TAG_VALUE.equals(qName))
            currentAttributeType = attrs.getValue("type");
         else if (XML_TAG_NAME.equals(qName))
            ;
         else if (XML_TAG_HIERARCHY.equals(qName)) {
            // The slash separator is added only between segments, so a path never starts with a
            // slash. buildName then adds "/name" on top of it.
            if (HierarchyName.length() > 0)
               HierarchyName.append(SLASH);
            HierarchyName.append(attrs.getValue("name"));
         } else if (XML_TAG_DESCRIPTION.equals(qName)) {
            versionValue = attrs.getValue("version");
            lastModifiedValue = attrs.getValue("lastmodified");
         }
      } catch (Exception e) {
         System.err.println("WARNING Exception in startElement()" + e);
         throw new SAXException(e);
      }
   }

   /**
    * Tells the self description parser to skip just the skipNode
    * @param name
    */
   public void setSkipNode(String name) {
      nodeToskip = name;
   }

   /**
    * Tells the self description parser to replace the oldValue sub string
    * with the new valued sub string.
    * @param oldValue
    * @param newValue
    */
   public void setReplaceNode(String oldValue, String newValue) {
      nodeToReplace = oldValue;  // this defines a substring to be replaced.
      nodeToReplaceNewValue = newValue;  // this is the new value.
   }

   /**
    * Refactored and isolated from the public buildNestedMap.
    * Consumes the entries from pos onwards up to the matching closing brace
    * and puts the resulting map back at pos.
    */
   private Vector transformToMap(Vector v, int pos)
   throws Exception
   {
      Object               key = null;
      boolean              wantKey = true;    //true, we want to put the key; false, the value

      if (v == null)
         throw new NullPointerException("Null Vector");
      else if (pos > v.size() || pos < 0)
      {
         throw new ArrayIndexOutOfBoundsException("Position:"+pos+" Size="+v.size());
      }
      else if (v.isEmpty())
         return v;

      // Keys and values alternate from pos. A nested map takes the place of its OBRACE entry, so
      // it is read in turn as a key or a value.
      HashMap h1 = new HashMap(v.size()/2);

      // recursively call ourself to map up braced elements;
      // every pass removes the entry at i, so i stays put
      int i = pos;
      while (i < v.size()) {
         if (v.elementAt(i) instanceof String) {
            if (v.elementAt(i).equals(OBRACE)) {
               // recurse until we're empty or we find a CBRACE
               v.remove(i);
               // The recursive call collapses the inner braces into one HashMap at index i, which
               // the code below then treats as the current entry.
               v = transformToMap(v, i);
               if (v.isEmpty())
                  // found the mismatched brace! (see exception from buildNestedMap)
                  break;
            } else if (v.elementAt(i).equals(CBRACE)) {
               // The closing brace ends this level. The entries before it have already been
               // removed into h1.
               v.remove(i);
               break;
            }
         }
         // deal with the current vector entry...
         if (wantKey)
         {
            // A lone collapsed map with nothing around it is the whole result, not a key.
            if (h1.isEmpty() && i == v.size() - 1 && v.elementAt(i) instanceof HashMap)
               break;
            key = v.elementAt(i);
            v.remove(i);
            wantKey = false;
         }
         else
         {
            h1.put(key, v.elementAt(i));
            v.remove(i);
            wantKey = true;
         }
      }

      // An empty brace pair adds no map, so "{}" leaves the vector empty and buildNestedMap
      // rejects it.
      if (h1.isEmpty() == false)
         v.add(pos, h1);

      return v;
   }
}
