/*
 * Builds TL1 command templates for one shelf of a network element by walking three XML documents
 * held in static fields: an input object model of nodes and shelves, a mapping document of
 * commands with parameters and conditions, and a blueprint describing each TL1 message's input and
 * response blocks. A caller picks a shelf by TID and logical shelf number, and that shelf node
 * drives doTL1GenerationForShelfNode. That method looks up each named mapped command in the
 * blueprint, evaluates its conditions per instance, resolves parameter values through XPath refs
 * and places them into CommandTemplate blocks. Blueprint lookups use findDescendant, which matches
 * a fixed sequence of child element names instead of XPath. Because the documents are static, all
 * instances share them, and loading a modeler file replaces the input model for every caller.
 */
package com.sellara.util;

import com.jalnovel.tnui.protocol.tl1.CommandTemplate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TL1BlueprintUtils
{
   /**
    * Input object model searched by both shelf lookups and getAllTIDs; the three-argument
    * getCommandListForTIDShelf replaces it for all instances.
    */
   private static Document inputObjectXML;

   /**
    * Mapping document whose command elements carry name and element attributes plus parameter and
    * condition children; read by doTL1GenerationForShelfNode.
    */
   private static Document inputToTL1CommandsMappingXML;

   /**
    * Blueprint searched by findCommand for section/tl1_message elements whose name matches a
    * mapped command.
    */
   private static Document neTL1BlueprintXML;

   /**
    * Placed into output slot 3 of each generated command before any parameters are appended.
    */
   private static String ctagPlaceholder = ";CTAG;";

   private static XPathFactory factory = XPathFactory.newInstance();

   /**
    * Shared XPath with no variable resolver, used for relative expressions and for the refs taken
    * from the mapping document; the TID lookups build their own instance so they can bind $tid.
    */
   private static XPath xpath = factory.newXPath();

   /**
    * Provided a TID and the logical shelf number, it will return the command
    * list to add the shelf for that TID.
    * 
    * @param tid
    * @param logicalShelf
    * @throws ParserConfigurationException
    * @throws SAXException
    * @throws IOException
    * @throws XPathExpressionException
    */
   public ArrayList<CommandTemplate> getCommandListForTIDShelf(String tid, String logicalShelf)
      throws ParserConfigurationException, SAXException, IOException,
      XPathExpressionException
   {

      // Read the xml file into a DOM
      DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
      domFactory.setNamespaceAware(true); // never forget this!
      domFactory.newDocumentBuilder();

      /*
       * 1. Fetch the shelf list for the given TID 2. Loop through them one by one and generate commands
       */
      // The TID is passed as an XPath variable so it cannot alter the expression
      XPath tidXpath = factory.newXPath();
      // Only the variable named tid is bound, to the TID as a string; any other variable name
      // resolves to null.
      tidXpath.setXPathVariableResolver(name -> "tid".equals(name.getLocalPart()) ? String.valueOf(tid) : null);
      // Selects every Shelf child of any Node whose Name attribute equals the TID, anywhere in the
      // document.
      XPathExpression expr = tidXpath.compile("//Node[@Name=$tid]/Shelf");

      // Evaluated against the shared input model, so it searches whichever document was loaded
      // last.
      NodeList nodes = (NodeList) expr.evaluate(inputObjectXML, XPathConstants.NODESET);
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Element shelf = (Element) nodes.item(i);
         // Plain string comparison, so "1" does not match "01"; a shelf without the attribute
         // yields "" and matches only an empty logicalShelf.
         if (shelf.getAttribute("LogicalShelfNumber").equals(logicalShelf))
         {
            // The first matching shelf in document order wins; later shelves with the same number
            // are ignored.
            return doTL1GenerationForShelfNode(nodes.item(i));
         }
      }

      // null here means no shelf matched, whereas a matched shelf that produces nothing yields an
      // empty list.
      return null;
   }

   /**
    * Provided a TID and the logical shelf number, it will return the command
    * list to add the shelf for that TID.
    * 
    * @param tid
    * @param logicalShelf
    * @param modelerFile
    * @throws ParserConfigurationException
    * @throws SAXException
    * @throws IOException
    * @throws XPathExpressionException
    */
   public ArrayList<CommandTemplate> getCommandListForTIDShelf(String tid, String logicalShelf,
      String modelerFile) throws ParserConfigurationException, SAXException, IOException,
      XPathExpressionException
   {
      // Read the xml file into a DOM
      DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
      domFactory.setNamespaceAware(true); // never forget this!
      // Do not resolve external entities
      domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = domFactory.newDocumentBuilder();
      // Replaces the shared input model before the lookup, so later two-argument calls and
      // getAllTIDs read this file as well.
      inputObjectXML = builder.parse(modelerFile);

      // The TID is passed as an XPath variable so it cannot alter the expression
      XPath tidXpath = factory.newXPath();
      tidXpath.setXPathVariableResolver(name -> "tid".equals(name.getLocalPart()) ? String.valueOf(tid) : null);
      XPathExpression expr = tidXpath.compile("//Node[@Name=$tid]/Shelf");

      NodeList nodes = (NodeList) expr.evaluate(inputObjectXML, XPathConstants.NODESET);
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Element shelf = (Element) nodes.item(i);
         if (shelf.getAttribute("LogicalShelfNumber").equals(logicalShelf))
         {
            return doTL1GenerationForShelfNode(nodes.item(i));
         }
      }

      // Same result rules as the two-argument form: null when no shelf with this TID and number
      // exists.
      return null;

   }

   /**
    * For each named command in the mapping, tries instances 0, 1, 2 and so on, producing one
    * CommandTemplate per instance that sets at least one attribute; iteration for a command stops
    * on a no_instance result or an instance with zero attributes.
    */
   public ArrayList<CommandTemplate> doTL1GenerationForShelfNode(Node shelfnode)
      throws ParserConfigurationException, SAXException, IOException,
      XPathExpressionException
   {
      ArrayList<CommandTemplate> commandTemplateList = new ArrayList<CommandTemplate>();
      XPathExpression expr = xpath.compile("../@Name");

      //Iterate over mappings of Command
      expr = xpath.compile("//command");
      // The absolute path matches every command element in the mapping document, however deeply
      // nested, in document order.
      NodeList commands = (NodeList) expr.evaluate(inputToTL1CommandsMappingXML,
         XPathConstants.NODESET);
      for (int i = 0; i < commands.getLength(); i++)
      {
         Element command = (Element) commands.item(i);
         String commandname = command.getAttribute("name");
         // The element attribute is an XPath relative to the shelf selecting the repeated child
         // nodes; it becomes the child argument for conditions and values, and an empty one means
         // the shelf itself with instance 0 only.
         String commandelem = command.getAttribute("element");

         if (commandname == null || commandname.equals("")) continue;

         // Get attributes of the command
         int block = 0;
         int instance = 0;
         int numattr = 0;
         Node tl1cmd = null;
         // Commands absent from the blueprint are reported on standard output and produce no
         // templates.
         if ((tl1cmd = findCommand(commandname)) == null)
         {
            System.out.println(commandname + " not found in blueprint.  Skipping.");
            continue;
         }

         // The loop ends through the no_instance break or when an instance counts no attributes.
         boolean more = true;
         NodeList parameters;
         expr = xpath.compile("parameter");
         parameters = (NodeList) expr.evaluate(command, XPathConstants.NODESET);
         while (more)
         {
            CommandTemplate curTemplate = new CommandTemplate(commandname);
            // Slots are indexed by block number: 0 holds the command name, 2 the AID, 3 the CTAG
            // placeholder, and findParameterInfo places input parameters at block 5 and above.
            String output[] = { commandname, "", "", "", "", "", "", "", "", "", "", "", ""};
            // Tracks the highest block filled; it starts at 3 so the parameter string below spans
            // blocks 4 through this value.
            int blocks = 3;
            output[3] = ctagPlaceholder;
            // Command-level conditions judge the instance: no_instance means the child XPath has
            // no node at this index and ends the command, while false skips only this instance.
            String rc = checkConditions(command, shelfnode, commandelem, instance);
            if (rc.equals("no_instance")) break;
            if (rc.equals("false"))
            {
               instance++;
               continue;
            }

            numattr = 0;
            for (int j = 0; j < parameters.getLength(); j++)
            {
               Element parameter = (Element) parameters.item(j);

               String paramname = parameter.getAttribute("name");
               String paramtype;
               int position;
               String paramelem = parameter.getAttribute("element");
               // Parameter conditions use the same instance; no_instance stops the parameter loop
               // early, but values already set still count.
               rc = checkConditions(parameter, shelfnode, commandelem, instance);
               if (rc.equals("no_instance")) break;
               if (rc.equals("false")) continue;

               if (paramname == null || paramname.equals("")) continue;

               // Gives block, type, element name and position from the blueprint's cmd_input; a
               // parameter missing there is reported on standard error and skipped.
               Object[] paraminfo = findParameterInfo(tl1cmd, paramname);
               if (paraminfo == null)
               {
                  System.err.println(paramname + " not found in " + commandname);
                  continue;
               }

               block = (Integer) paraminfo[0];
               paramtype = (String) paraminfo[1];
               paramelem = (String) paraminfo[2];
               position = (Integer) paraminfo[3];

               if (block == 0)
               {
                  System.out.println(paramname + " not found in " + commandname);
                  continue;
               }

               // null comes back when a parameter sets both value and ref, or a ref has no node at
               // this instance; either ends the parameter loop for this instance.
               String paramvalue = getParameterValue(parameter, shelfnode, commandelem,
                  instance);
               if (paramvalue == null) break;
               // Counted before the empty-value check below, so a named parameter with an empty
               // value still keeps the instance loop going.
               numattr++;

               // Wraps STRING values in double quotes, e.g. ABC becomes "ABC"; an empty STRING
               // value becomes two quote characters and so passes the empty check below.
               if (paramtype.equals("STRING")) paramvalue = "\"" + paramvalue + "\"";

               String paramstring;

               // paramelem now holds the blueprint element name: param_name entries are set as
               // name=value pairs, others by position or as the AID.
               if (paramelem.equals("param_name"))
               {
                  if (paramvalue.equals("")) continue;

                  curTemplate.setParameter(block, paramname, paramvalue);

                  paramstring = paramname + "=" + paramvalue;
               }
               else
               {
                  // Block 2 is the AID; positional parameters in block 4 and up are set by their
                  // zero-based position within the block.
                  if (block >= 4)
                  {
                     curTemplate.setParameter(block, position, paramvalue);
                  }
                  else if (block == 2)
                  {
                     curTemplate.setAid(paramvalue);
                  }

                  paramstring = paramvalue;
               }

               // Entries sharing a block are comma-separated, e.g. values A then B in block 5 give
               // "A,B".
               if (output[block].length() != 0) paramstring = "," + paramstring;

               output[block] += paramstring;

               if (block > blocks) blocks = block;
            }

            if (numattr == 0) more = false;
            else
            {
               String CmdTIDAID = "";
               String Parameters = "";

               for (int j = 0; j < 3; j++)
               {
                  if (j != 0) CmdTIDAID += ":";
                  CmdTIDAID += output[j];
               }

               CmdTIDAID += ":";

               for (int j = 4; j <= blocks; j++)
                  Parameters += (":" + output[j]);

               Parameters += ";";

               // Templates are added in command order, then instance order.
               commandTemplateList.add(curTemplate);
            }

            instance++;
         }

      }
      return commandTemplateList;
   }

   /*
    * Return the node (element) index in all sibling nodes (element only)
    */
   private int getSiblingIndex(Node node) throws ParserConfigurationException,
      SAXException, IOException, XPathExpressionException
   {
      // Counts only preceding element siblings, skipping whitespace text, so the third param
      // element in a block gives 2.
      int index = 0;
      while ((node = node.getPreviousSibling()) != null)
      {
         if (node.getNodeType() == Node.ELEMENT_NODE) index++;
      }
      return index;
   }

   /**
    * Returns all the descendent parameters for a given command node.
    * 
    * @param command
    */
   public List<String> findAllParamsForCommand(Node command)
   {
      // Collects the attribute of every leaf matched on the AID, positional and named paths; the
      // helper returns null after scanning whenever an attribute is given, so each branch of the
      // chain runs and the list holds AID names, then positional names, then named labels.
      String paramelem;
      List<String> allParamsForCommand = new ArrayList<String>();

      String paramname = "ABC123";

      String[] cmdinputpath =
            new String[] { "tl1_message_type", "tl1_command", "cmd_input"};
      String[] aidpath = new String[] { "staging_block", "aid"};
      String[] positpath =
            new String[] { "param_block_series", "param_block", "param", "param_pos"};
      String[] namedpath =
            new String[] { "param_block_series", "param_block", "param", "param_name"};

      Node cmdinput = findDescendant(command, cmdinputpath);
      Node paramnode;
      int block = 0;
      String paramtype = "";
      int position = 0;
      if ((paramnode = findAllParamsInCommand(allParamsForCommand, cmdinput, aidpath,
         "name", paramname)) != null)
      {
         paramelem = "aid";
         paramtype = "IDENT";
         block = 2;
      }
      else if ((paramnode = findAllParamsInCommand(allParamsForCommand, cmdinput,
         positpath, "name", paramname)) != null)
      {
         paramelem = "param_pos";
      }
      else if ((paramnode = findAllParamsInCommand(allParamsForCommand, cmdinput,
         namedpath, "label", paramname)) != null)
      {
         paramelem = "param_name";
      }
      return allParamsForCommand;
   }

   /**
    * Returns the block, type (number/string), element name and position of a parameter
    * 
    * @param command
    * @param paramname
    */
   public Object[] findParameterInfo(Node command, String paramname)
      throws ParserConfigurationException, SAXException, IOException,
      XPathExpressionException
   {
      String paramelem;

      String[] cmdinputpath =
            new String[] { "tl1_message_type", "tl1_command", "cmd_input"};
      String[] aidpath = new String[] { "staging_block", "aid"};
      String[] positpath =
            new String[] { "param_block_series", "param_block", "param", "param_pos"};
      String[] namedpath =
            new String[] { "param_block_series", "param_block", "param", "param_name"};

      Node cmdinput = findDescendant(command, cmdinputpath);
      Node paramnode;
      int block = 0;
      String paramtype = "";
      int position = 0;
      // Search order is AID first, then positional parameters by name, then named parameters by
      // label, each compared case-insensitively, so a name present in several places resolves to
      // the first.
      if ((paramnode = findDescendant(cmdinput, aidpath, "name", paramname)) != null)
      {
         paramelem = "aid";
         paramtype = "IDENT";
         block = 2;
      }
      else if ((paramnode = findDescendant(cmdinput, positpath, "name", paramname)) != null)
      {
         paramelem = "param_pos";
      }
      else if ((paramnode = findDescendant(cmdinput, namedpath, "label", paramname)) != null)
      {
         paramelem = "param_name";
      }
      else
         return null;

      // Block is still 0 only for a positional or named match; an AID match keeps block 2 and
      // position 0.
      if (block == 0)
      {
         // parent is the param element: its element index within the param_block gives the
         // position and its type attribute gives the type.
         Node parent = paramnode.getParentNode();
         position = getSiblingIndex(parent);
         paramtype = ((Element) parent).getAttribute("type");
         paramelem = paramnode.getNodeName();

         // The first param_block counts as block 5 and each earlier param_block sibling adds one,
         // e.g. the third gives 7; whitespace text is skipped and any other element stops the
         // count.
         block = 5;
         parent = parent.getParentNode();
         while ((parent = parent.getPreviousSibling()) != null)
         {
            if (parent.getNodeName().equals("param_block"))
            {
               block++;
            }
            else if (parent.getNodeName().equals("#text"))
            {
               continue;
            }
            else
            {
               break;
            }
         }
      }

      return new Object[] { block, paramtype, paramelem, position};
   }

   /**
    * Returns the block, type (number/string), element name and position of a response parameter
    * 
    * @param command
    * @param paramname
    */
   public Object[] findResponseParameterInfo(Node command, String paramname)
      throws ParserConfigurationException, SAXException, IOException,
      XPathExpressionException
   {
      String paramelem;

      // Response lookups run under cmd_response, trying positional names, then named labels, then
      // named values.
      String[] cmdresponsepath =
            new String[] { "tl1_message_type", "tl1_command", "cmd_response"};
      String[] positpath =
            new String[] { "def_cmd_response", "response_block_series", "param_block",
                  "param", "param_pos"};
      String[] namedpath =
            new String[] { "def_cmd_response", "response_block_series", "param_block",
                  "param", "param_name"};

      Node cmdresponse = findDescendant(command, cmdresponsepath);

      Node paramnode;
      int block = 0;
      String paramtype = "";
      int position = 0;

      if ((paramnode = findDescendant(cmdresponse, positpath, "name", paramname)) != null)
      {
         paramelem = "param_pos";
      }
      else if ((paramnode = findDescendant(cmdresponse, namedpath, "label", paramname)) != null)
      {
         paramelem = "param_name";
      }
      else if ((paramnode = findDescendant(cmdresponse, namedpath, "value", paramname)) != null)
      {
         paramelem = "param_name";
      }
      else
         return null;

      if (block == 0)
      {
         Node parent = paramnode.getParentNode();
         position = getSiblingIndex(parent);
         paramtype = ((Element) parent).getAttribute("type");
         paramelem = paramnode.getNodeName();

         // Response blocks count from 0 for the first param_block, unlike input blocks, which
         // start at 5.
         block = 0;
         parent = parent.getParentNode();
         while ((parent = parent.getPreviousSibling()) != null)
         {
            if (parent.getNodeName().equals("param_block"))
            {
               block++;
            }
            else if (parent.getNodeName().equals("#text"))
            {
               continue;
            }
            else
            {
               break;
            }
         }
      }

      return new Object[] { block, paramtype, paramelem, position};
   }

   /**
    * Searches for the command in a given blueprint
    * 
    * @param bpDoc
    * @param name
    */
   public Node findCommandInDoc(Document bpDoc, String name)
      throws ParserConfigurationException, SAXException, IOException,
      XPathExpressionException
   {
      // Looks only at section children of the root and their tl1_message children, returning the
      // first whose name matches case-insensitively, or null.
      String[] path = new String[] { "section", "tl1_message"};
      // Find command from blueprint
      Node start = bpDoc.getDocumentElement();
      return findDescendant(start, path, "name", name);
   }

   /**
    * Searches for the command in the XML blueprint
    * 
    * @param name
    */
   private Node findCommand(String name) throws ParserConfigurationException,
      SAXException, IOException, XPathExpressionException
   {
      // Same search as findCommandInDoc, run against the shared blueprint.
      String[] path = new String[] { "section", "tl1_message"};
      // Find command from blueprint
      Node start = neTL1BlueprintXML.getDocumentElement();
      return findDescendant(start, path, "name", name);
   }

   private Node findDescendant(Node start, String[] path)
   {
      // Tolerates a null start, and with no attribute filter it returns the first node reached at
      // the end of the path.
      if (start != null) return findDescendant(start.getFirstChild(), path, null, null, 0);

      return null;
   }

   //Returns the list of TIDs
   public ArrayList<String> getAllTIDs() throws ParserConfigurationException,
      SAXException, IOException, XPathExpressionException
   {
      // Read the xml file into a DOM
      DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
      domFactory.setNamespaceAware(true); // never forget this!
      domFactory.newDocumentBuilder();

      var allTIDList = new ArrayList<String>(0);
      // Selects the text children of every child element of each Node, including whitespace-only
      // text between nested elements.
      XPathExpression expr = xpath.compile("//Node/*/text()");

      Object result = expr.evaluate(inputObjectXML, XPathConstants.NODESET);
      NodeList nodes = (NodeList) result;
      for (int j = 0; j < nodes.getLength(); j++)
      {
         // Each text node's next sibling supplies the TID value; a text node with no next
         // sibling supplies its own value.
         Node next = nodes.item(j).getNextSibling();
         // Values keep the order of the matched text nodes; when the next sibling is an element,
         // DOM gives null as its node value, and that null is added.
         allTIDList.add(next != null ? next.getNodeValue() : nodes.item(j).getNodeValue());
      }

      return allTIDList;
   }

   /**
    * Unlike the two-argument form, start must not be null because its first child is read at once.
    */
   private Node findDescendant(Node start, String[] path, String attribute, String value)
   {
      return findDescendant(start.getFirstChild(), path, attribute, value, 0);
   }

   /**
    * Depth-first walk: at each level it scans siblings for path[pathnum], recursing into children
    * until the last name, where it filters by attribute or takes the first node; earlier branches
    * in document order win.
    */
   private Node findDescendant(Node start, String[] path, String attribute, String value,
      int pathnum)
   {
      Node end = null;

      // Guards recursion past the path end, and also an empty path, which matches nothing.
      if (pathnum >= path.length) return null;

      while (end == null && start != null)
      {
         if (start.getNodeName().equals(path[pathnum]))
         {
            if (pathnum == path.length - 1)
            {
               if (attribute != null && attribute.length() > 0)
               {
                  // Only elements can carry a name equal to a path entry, since text nodes are
                  // named #text, so the cast holds.
                  String val = ((Element) start).getAttribute(attribute);
                  // A missing attribute reads as "", and equalsIgnoreCase returns false for a null
                  // value.
                  if (val.equalsIgnoreCase(value)) return start;
               }
               else
               {
                  return start;
               }
            }
            else
            {
               end = findDescendant(start.getFirstChild(), path, attribute, value,
                  pathnum + 1);
            }
         }

         start = start.getNextSibling();
      }

      return end;
   }

   private Node findAllParamsInCommand(List<String> paramList, Node start, String[] path,
      String attribute, String value)
   {
      return findAllParamsInCommand(paramList, start.getFirstChild(), path, attribute,
         value, 0);

   }

   /**
    * Same walk as findDescendant, but a leaf with an attribute adds that attribute's value and
    * scanning continues, so every matching leaf across all branches is collected in document
    * order; value is not compared.
    */
   private Node findAllParamsInCommand(List<String> paramList, Node start, String[] path,
      String attribute, String value, int pathnum)
   {
      Node end = null;

      if (pathnum >= path.length) return null;

      while (end == null && start != null)
      {
         if (start.getNodeName().equals(path[pathnum]))
         {
            if (pathnum == path.length - 1)
            {
               if (attribute != null && attribute.length() > 0)
               {
                  String val = ((Element) start).getAttribute(attribute);
                  paramList.add(val);
               }
               else
               {
                  return start;
               }
            }
            else
            {
               end = findAllParamsInCommand(paramList, start.getFirstChild(), path,
                  attribute, value, pathnum + 1);
            }
         }

         start = start.getNextSibling();
      }

      return end;

   }

   /**
    * The value attribute is a literal prefix, ref is an XPath on the instance node, and element
    * children are resolved recursively and appended; e.g. value "X-" with children giving "1" and
    * "A" yields "X-1A".
    */
   private String getParameterValue(Node parameter, Node node, String child, int instance)
      throws ParserConfigurationException, SAXException, IOException,
      XPathExpressionException
   {
      String value = ((Element) parameter).getAttribute("value");
      String ref = ((Element) parameter).getAttribute("ref");

      // Setting both value and ref returns null, which the caller treats as the end of parameters
      // for this instance.
      if (!value.equals("") && !ref.equals("")) return null;

      XPathExpression expr = xpath.compile("element");
      NodeList elements = (NodeList) expr.evaluate(parameter, XPathConstants.NODESET);

      if (elements.getLength() == 0)
      {
         // Without children or a ref, the literal value is returned, possibly "".
         if (!ref.equals("")) value = getNodeValue(ref, node, child, instance);
      }
      else
      {
         for (int i = 0; i < elements.getLength(); i++)
         {
            Node elem = elements.item(i);
            String portion = getParameterValue(elem, node, child, instance);
            if (portion == null) return null;
            if (value == null) value = "";
            value += portion;
         }
      }

      return value;
   }

   /**
    * With an empty child the shelf node itself is used and only instance 0 exists; otherwise the
    * child XPath selects candidates and instance picks one zero-based, with null past the end
    * driving no_instance.
    */
   private String getNodeValue(String ref, Node node, String child, int instance)
      throws ParserConfigurationException, SAXException, IOException,
      XPathExpressionException
   {
      if (child.equals(""))
      {
         if (instance != 0) return null;
      }
      else
      {
         XPathExpression expr = xpath.compile(child);
         NodeList nodes = (NodeList) expr.evaluate(node, XPathConstants.NODESET);
         if (instance + 1 > nodes.getLength()) { return null; }
         node = nodes.item(instance);
      }

      XPathExpression expr = xpath.compile(ref);
      // String evaluation yields "" when the ref matches nothing, so only a missing instance
      // produces null.
      return (String) expr.evaluate(node, XPathConstants.STRING);
   }

   /**
    * All conditions must hold: each condition is tested, then its nested condition elements, and
    * the first result other than "true" is returned as is.
    */
   private String checkConditions(Node element, Node node, String child, int instance)
      throws ParserConfigurationException, SAXException, IOException,
      XPathExpressionException
   {
      XPathExpression expr = xpath.compile("condition");
      NodeList conditions = (NodeList) expr.evaluate(element, XPathConstants.NODESET);
      if (conditions.getLength() == 0) return "true";
      for (int i = 0; i < conditions.getLength(); i++)
      {
         Node condition = conditions.item(i);
         String rc = checkCondition(condition, node, child, instance);
         if (!rc.equals("true")) return rc;
         rc = checkConditions(condition, node, child, instance);
         if (!rc.equals("true")) return rc;
      }
      return "true";
   }

   /**
    * Resolves the ref at this instance; an "equals" test needs an exact match and "not equals" a
    * mismatch, other test names are ignored, and no tests means "true"; e.g. value ACT with equals
    * ACT passes.
    */
   private String checkCondition(Node element, Node node, String child, int instance)
      throws ParserConfigurationException, SAXException, IOException,
      XPathExpressionException
   {
      String ref = ((Element) element).getAttribute("ref");
      String value = getNodeValue(ref, node, child, instance);
      if (value == null) return "no_instance";
      XPathExpression expr = xpath.compile("conditiontest");
      NodeList tests = (NodeList) expr.evaluate(element, XPathConstants.NODESET);
      for (int i = 0; i < tests.getLength(); i++)
      {
         Element test = (Element) tests.item(i);
         String conval = test.getAttribute("value");
         String contest = test.getAttribute("test");

         if (contest.equals("equals") && !conval.equals(value)) return "false";
         if (contest.equals("not equals") && conval.equals(value)) return "false";
      }

      return "true";
   }

   /**
    * Parses a blueprint file from the working directory, finds one command and looks up one
    * response parameter, discarding the result; any Throwable is printed.
    */
   public static void main(String[] args)
   {
      TL1BlueprintUtils parser = new TL1BlueprintUtils();
      // Read the xml file into a DOM

      DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
      domFactory.setNamespaceAware(true); // never forget this!
      DocumentBuilder builder = null;
      try
      {
         // Do not resolve external entities
         domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         builder = domFactory.newDocumentBuilder();
         Document blueprintDoc = builder.parse("OME-10.0.xml");
         Node commandNode = parser.findCommandInDoc(blueprintDoc, "RTRV-SHELF");
         parser.findResponseParameterInfo(commandNode, "SHELF");
      }
      catch (Throwable ex)
      {
         ex.printStackTrace();
      }
   }
}
