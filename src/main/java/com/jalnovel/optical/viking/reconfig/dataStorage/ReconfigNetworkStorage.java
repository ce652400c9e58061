/*
 * Keeps one XML DOM per tool ID that maps Network, then Node by SiteId, then Shelf by
 * LogicalShelfNumber, then one element per TL1 command holding Line elements whose attributes are
 * response parameters, and converts TL1Response objects to and from it. The constructor loads a
 * classpath resource into the in-memory document. getDefineShelfElement, getFields,
 * addResponseToShelfElement and clearResponseFromDom edit that in-memory document, and
 * writeDomToFile saves it to docFilePath. getShelfElement, getResponseFromDom,
 * getShelfResponsesFromDom and the getTid methods instead re-parse the file at docFilePath through
 * getNetDoc on every call, so they see only what was last written or loaded from disk. All
 * instance methods are synchronized on the instance, so one storage object serves a single caller
 * at a time.
 */
package com.jalnovel.optical.viking.reconfig.dataStorage;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class ReconfigNetworkStorage implements ReconfigNetworkStorageI {

	/**
	 * One storage object per tool ID, and the map is created lazily by whichever factory method
	 * runs first.
	 */
	private static HashMap<String,ReconfigNetworkStorage> instances = null;

	private Document doc = null;           // The DOM object representing the file.
	/**
	 * Set only by initNetworkStorageFileLocal or writeDomToFile when given a non-null name; the
	 * constructor's resource load leaves it null, so disk-based reads return null or empty until
	 * one of those runs.
	 */
	private String docFilePath = null;
	/**
	 * A fresh XPath is created from this factory for each query built from method arguments.
	 */
	XPathFactory factory = null;
	XPath xpathLableCreator = null;
	XPathExpression lable = null;
	XPathExpression name = null;
	XPathExpression parmExpression = null;
	/**
	 * Selects the Line children of a command element; it is shared across calls, which the
	 * synchronized methods serialize.
	 */
	XPathExpression lineExpression = null;


	@SuppressWarnings("javadoc")
	public static ReconfigNetworkStorageI getInstance(String networkDataFileName, String toolID) 
	{
		if (instances == null) 
			instances = new HashMap<String,ReconfigNetworkStorage>();

		if (!instances.containsKey(toolID))
			instances.put(toolID, new ReconfigNetworkStorage(networkDataFileName));

		return (ReconfigNetworkStorageI)instances.get(toolID);
	}

	@SuppressWarnings("javadoc")
	public static ReconfigNetworkStorageI getNewInstance(String networkDataFileName, String toolID) 
	{
		if (instances == null) 
			instances = new HashMap<String,ReconfigNetworkStorage>();

		if (instances.containsKey(toolID))
			instances.remove(toolID);

		instances.put(toolID, new ReconfigNetworkStorage(networkDataFileName));

		return (ReconfigNetworkStorageI)instances.get(toolID);
	}


	/**
	 * Exceptions are only printed, so the object is still created even when the resource could not
	 * be loaded and doc stays null.
	 */
	private ReconfigNetworkStorage(String networDataFileName) 
	{
		try
		{
			initNetworkStorageFileLocalResource(networDataFileName);

			factory = XPathFactory.newInstance();
			xpathLableCreator = factory.newXPath();

			// The leading "./" makes these expressions relative to whatever context element is
			// later passed to evaluate.
			lable = xpathLableCreator.compile("./param_name/@label"); 
			name = xpathLableCreator.compile("./param_pos/@name");
			parmExpression = xpathLableCreator.compile("./param");
			lineExpression = xpathLableCreator.compile("./Line");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#initNetworkStorageFileLocal(java.lang.String)
	 */
	@Override
	public synchronized void initNetworkStorageFileLocal(String initFileName) 
	{
		DocumentBuilder dBuilder = null;
		InputStream inStream = null;

		// A null name falls back to the previously stored path and reloads that file; the method
		// gives up only when both are null.
		if (initFileName == null)
		{
			System.err.println("Reconfig Error: initFileName is null.");
			if (docFilePath == null)
			{
				System.err.println("Reconfig Error: xmlFileNameOut and docFilePath are null.");
				return;
			}
		}
		else
			docFilePath = initFileName;

		try
		{
			// Reads from the filesystem path, not the classpath; doc is assigned only after parse
			// succeeds, so a failed parse keeps the previous DOM.
			inStream = new FileInputStream(docFilePath);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// External entities are never resolved while parsing.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dBuilder = dbFactory.newDocumentBuilder();

			doc = dBuilder.parse(inStream);

			doc.getDocumentElement().normalize();
		}
		catch (Exception e)
		{
			System.err.println("Reconfig Error: initNetworkStorageFileLocal exception.");
			e.printStackTrace();;
		}

		// Runs after both the success and the exception path, so the stream is closed either way.
		if (inStream != null)
			try { inStream.close(); } catch (IOException e) { e.printStackTrace(); }
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#initNetworkStorageFileLocalResource(java.lang.String)
	 */
	@Override
	public synchronized void initNetworkStorageFileLocalResource(String initFileName) 
	{
		// The name is resolved through the class loader; if no resource matches, res is null, the
		// open below throws, the exception is printed and doc is left unchanged. docFilePath is
		// not updated here.
		URL res = getClass().getClassLoader().getResource(initFileName);
		InputStream inStream = null;

		try 
		{
			inStream = res.openStream();

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// External entities are never resolved while parsing.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

			doc = dBuilder.parse(inStream);

			doc.getDocumentElement().normalize();
		}
		catch (Exception e)
		{
			e.printStackTrace();;
		}

		if (inStream != null)
			try { inStream.close(); } catch (IOException e) { e.printStackTrace(); }
	}


	/**
	 * Returns a newly parsed copy of the file rather than doc, so edits to the returned document
	 * reach neither doc nor the file; it returns null if the path is unset or parsing fails.
	 */
	public synchronized Document getNetDoc() 
	{
		Document retDoc = null;
		InputStream inStream = null;

		if (docFilePath == null)
		{
			System.err.println("Reconfig Error: getNetDoc() but docFilePath is null.");
			return null;
		}

		try
		{
			inStream = new FileInputStream(docFilePath);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// External entities are never resolved while parsing.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

			retDoc = dBuilder.parse(inStream);

			retDoc.getDocumentElement().normalize();
		}
		catch (Exception e)
		{
			e.printStackTrace();;
		}

		if (inStream != null)
			try { inStream.close(); } catch (IOException e) { e.printStackTrace(); }

		return retDoc;
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#unloadXmlFile()
	 */
	@Override
	public synchronized void unloadXmlFile()
	{
		// Only the DOM is dropped; docFilePath is kept, so getNetDoc-based reads still work and
		// initNetworkStorageFileLocal(null) can reload the same file.
		doc = null;
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#writeDomToFile(java.lang.String)
	 */
	@Override
	public synchronized void writeDomToFile(String xmlFileNameOut) 
	{
		FileWriter fstream = null;
		BufferedWriter out =  null;

		// Same fallback as loading: a non-null name becomes the new docFilePath, so later
		// disk-based reads use the file just written.
		if (xmlFileNameOut == null)
		{
			System.err.println("Reconfig Error: xmlFileNameOut is null.");
			if (docFilePath == null)
			{
				System.err.println("Reconfig Error: xmlFileNameOut and docFilePath are null.");
				return;
			}
		}
		else
			docFilePath = xmlFileNameOut;

		try 
		{
			TransformerFactory transfac = TransformerFactory.newInstance();
			Transformer trans = transfac.newTransformer();	
			trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "No");
			trans.setOutputProperty(OutputKeys.INDENT, "yes");

			// The whole document is serialized to a string before the FileWriter is created, so a
			// transform failure leaves the existing file untouched.
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			DOMSource source = new DOMSource(doc);
			trans.transform(source, result);
			String xmlString = sw.toString();

			// Write the result to a file
			fstream = new FileWriter(docFilePath);
			out = new BufferedWriter(fstream);
			out.write(xmlString);

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.err.println("Error: " + e.getMessage());
		}
		// Closing the BufferedWriter flushes the text and closes the FileWriter; the second close
		// of an already closed writer has no effect.
		if (out != null)
			try { out.close(); } catch (IOException e) { e.printStackTrace(); }
		if (fstream != null)
			try { fstream.close(); } catch (IOException e) { e.printStackTrace(); }
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#getDefineShelfElement(java.lang.String, int)
	 */
	@Override
	public synchronized Element getDefineShelfElement(String tid, int shelfID)
	{
		Object result = null;

		try
		{
			XPath shelfQueryXpath = factory.newXPath();
			XPathExpression expr = shelfQueryXpath.compile(
					"//Node[@SiteId='" + tid + "']/Shelf[@LogicalShelfNumber='" + shelfID + "']");      //a shelf tid (node)
			result = expr.evaluate(doc, XPathConstants.NODE);
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}

		// result is null when nothing matched or the query threw; either case falls through to
		// creating the missing elements.
		if (result == null)
		{
			try
			{
				XPath nodeQueryXpath = factory.newXPath();
				XPathExpression expr = nodeQueryXpath.compile(
						"//Node[@SiteId='" + tid + "']");      //a shelf tid (node)
				result = expr.evaluate(doc, XPathConstants.NODE);
				Element node = (Element) result;
				Element shelf;
				// With no matching Node, a new one is appended under the first Network element;
				// without a Network element nothing is created and null is returned.
				if (node == null)
				{
					//create new node
					XPath networkQueryXpath = factory.newXPath();
					XPathExpression expr1 = networkQueryXpath.compile(
							"//Network");
					result = expr1.evaluate(doc, XPathConstants.NODE);
					Element network = (Element) result;
					if (network == null)
					{
						return null;
					}
					node = doc.createElement("Node");
					network.appendChild(node);

					node.setAttribute("SiteId", tid);
				}
				// The new Shelf is appended after any existing shelves of that Node.
				shelf = doc.createElement("Shelf");
				node.appendChild(shelf);

				shelf.setAttribute("LogicalShelfNumber", Integer.toString(shelfID));

				return shelf;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return (Element) result;
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#getFields(java.lang.String, int, java.lang.String, java.lang.String)
	 */
	@Override
	public synchronized NodeList getFields(String tid, int shelfID, String cmd, String field)
	{
		// Because getDefineShelfElement is used, asking about an unknown shelf adds an empty Node
		// and Shelf to the in-memory document.
		Element shelf = getDefineShelfElement(tid, shelfID);
		if (shelf == null)
		{
			return null;
		}

		try
		{
			// cmd and field are raw XPath steps; for example cmd "RTRV-EQPT" and field "AID" give
			// ./RTRV-EQPT/Line/@AID, which returns that attribute from every Line of the command.
			XPathExpression fieldsExpression = xpathLableCreator.compile("./" + cmd + "/Line/@" + field);

			Object fieldsResult = fieldsExpression.evaluate(shelf, XPathConstants.NODESET);
			NodeList fields = (NodeList)fieldsResult;

			return fields;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#addResponseToShelfElement(java.lang.String, int, com.jalnovel.optical.viking.reconfig.tl1.TL1Response, com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd)
	 */
	@Override
	public synchronized void addResponseToShelfElement(String tid, int shelfID, TL1Response response, TL1Cmd cmd)
	{
		Element CommandChild = null;

		// The shelf, and if needed its Node, is created when missing, as in getDefineShelfElement.
		Element shelfElement = getDefineShelfElement(tid, shelfID);
		try
		{
			XPath TL1CommandQueryXpath = factory.newXPath();
			XPathExpression TL1CommandQueryExpr = TL1CommandQueryXpath.compile(
					new String("./" + cmd.cmdStr)); 			//		a tl1 command
			Object TL1CommandQueryResult = TL1CommandQueryExpr.evaluate(
					shelfElement, 
					XPathConstants.NODE);  

			// An existing command element is reused, so new Line elements are appended after the
			// old ones; call clearResponseFromDom first to replace a response instead of
			// accumulating it.
			if (TL1CommandQueryResult == null) //if tl1 command doesn't exist, create a new tl1 command
			{
				CommandChild = doc.createElement(cmd.cmdStr);
				shelfElement.appendChild(CommandChild);
			}
			else
			{
				CommandChild = (Element) TL1CommandQueryResult;
			}

			// One Line per response line. Attribute names come from blocks_response, and null
			// names or null values from getParm are skipped; for example names
			// {{"AID"},{"TYPE",null}} with a line giving only AID "1-1" yield Line AID="1-1".
			for (int lineCounter=0; lineCounter<response.lines.size(); ++lineCounter)
			{
				//	Adds elements for each line of the response to cmd.
				Element child = doc.createElement("Line"); 
				CommandChild.appendChild(child);

				for (int block = 0; block<cmd.blocks_response.length; ++block)
				{
					for (int parms = 0; parms<cmd.blocks_response[block].length; ++parms)
					{
						String parmName = cmd.blocks_response[block][parms];

						if (parmName != null)
						{
							String parmValue = 
									response.lines.get(lineCounter).getParm(parmName);
							if (parmValue != null)
							{
								child.setAttribute(parmName, 
										parmValue);
							}
						}
					}
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#getResponseFromDom(java.lang.String, int, com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd)
	 */
	@Override
	public synchronized TL1Response getResponseFromDom (String tid, int shelfID, TL1Cmd cmd)
	{
		// Reads from a fresh parse of the file via getShelfElement, so responses added but not yet
		// written are not found. It returns null for a missing shelf, command or Line, and on an
		// exception it returns whatever lines were gathered so far.
		TL1Response response = new TL1Response(cmd.cmdStr);
		Element cmdChild = null;
		Element shelf = getShelfElement(tid, shelfID);
		if (shelf == null)
		{
			return null;
		}

		try
		{
			XPath TL1CommandQueryXpath = factory.newXPath();
			XPathExpression TL1CommandQueryExpr = TL1CommandQueryXpath.compile(
					new String("./" + cmd.cmdStr)); 			//		a tl1 command
			Object TL1CommandQueryResult = TL1CommandQueryExpr.evaluate(
					shelf, 
					XPathConstants.NODE);  

			if (TL1CommandQueryResult == null) //if tl1 command doesn't exist, return null
			{
				return null;
			}
			else
			{
				cmdChild = (Element)TL1CommandQueryResult;
			}

			Object lineQueryResult = lineExpression.evaluate(
					cmdChild, 
					XPathConstants.NODESET);  
			NodeList nodes = (NodeList) lineQueryResult;

			if (nodes.getLength()==0)
			{
				return null;
			}

			for (int lineCounter = 0; lineCounter<nodes.getLength(); ++lineCounter)
			{
				// Every attribute of the Line becomes a parameter, in the order the DOM's
				// attribute map gives, not necessarily the order in the file.
				NamedNodeMap nodeMap = nodes.item(lineCounter).getAttributes();
				TL1ResponseLine line = new TL1ResponseLine();
				for (int attrib = 0; attrib<nodeMap.getLength(); ++attrib)
				{
					line.addParm(nodeMap.item(attrib).getNodeName(), nodeMap.item(attrib).getNodeValue());
				}
				response.addLine(line);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return response;
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#getShelfResponsesFromDom(java.lang.String, int)
	 */
	@Override
	public synchronized  ArrayList<TL1Response> getShelfResponsesFromDom (String tid, int shelfID)
	{
		// Each child element of the shelf is treated as one command whose name is the element
		// name, and it becomes one TL1Response.
		Element shelf = getShelfElement(tid, shelfID);
		if (shelf == null)
		{
			return null;
		}

		ArrayList<TL1Response> responseList = new ArrayList<TL1Response>();
		try
		{
			String xpathStr = "./*";
			XPath TL1CommandQueryXpath = factory.newXPath();
			XPathExpression TL1CommandQueryExpr = TL1CommandQueryXpath.compile(xpathStr); 
			Object TL1CommandQueryResult = TL1CommandQueryExpr.evaluate(
					shelf, 
					XPathConstants.NODESET);  

			if (TL1CommandQueryResult == null) //if no tl1 commands were found, return null
			{
				return null;
			}

			NodeList tl1CmdList = (NodeList) TL1CommandQueryResult;

			for (int cmdIdx=0 ; cmdIdx<tl1CmdList.getLength(); ++cmdIdx)
			{
				String cmdName = tl1CmdList.item(cmdIdx).getNodeName();
				TL1Response cmdResponse = new TL1Response(cmdName);

				Object lineQueryResult = lineExpression.evaluate(
						(Element) tl1CmdList.item(cmdIdx), 
						XPathConstants.NODESET);  
				NodeList nodes = (NodeList) lineQueryResult;

				// If any command element has no Line children, the whole call returns null and the
				// responses already collected are discarded.
				if (nodes.getLength()==0)
				{
					return null;
				}

				for (int lineCounter = 0; lineCounter<nodes.getLength(); ++lineCounter)
				{
					NamedNodeMap nodeMap = nodes.item(lineCounter).getAttributes();
					TL1ResponseLine line = new TL1ResponseLine();
					for (int attrib = 0; attrib<nodeMap.getLength(); ++attrib)
					{
						line.addParm(nodeMap.item(attrib).getNodeName(), nodeMap.item(attrib).getNodeValue());
					}
					cmdResponse.addLine(line);
				}
				responseList.add(cmdResponse);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return responseList;
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#clearResponseFromDom(java.lang.String, int, com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd)
	 */
	@Override
	public synchronized void clearResponseFromDom(String tid, int shelfID, TL1Cmd cmd)
	{
		// Works on the in-memory document and may create the shelf. Only the first command element
		// with this name is removed, because NODE evaluation returns the first match.
		Element cmdChild = null;

		Element shelf = getDefineShelfElement(tid, shelfID);
		if (shelf == null)
		{
			return;
		}

		try
		{
			XPath TL1CommandQueryXpath = factory.newXPath();
			XPathExpression TL1CommandQueryExpr = TL1CommandQueryXpath.compile(
					new String("./" + cmd.cmdStr)); 			//		a tl1 command
			Object TL1CommandQueryResult = TL1CommandQueryExpr.evaluate(
					shelf, 
					XPathConstants.NODE);  

			if (TL1CommandQueryResult == null) //if tl1 command doesn't exist, there is nothing to clear
			{
				return;
			}
			else
			{
				cmdChild = (Element)TL1CommandQueryResult;
				cmdChild.getParentNode().removeChild(cmdChild);
				cmdChild = null;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#getTids()
	 */
	@Override
	public synchronized ArrayList<String> getTids()
	{
		ArrayList<String> tidList = new ArrayList<String>();

		// Site IDs come from the file on disk in document order, and a SiteId repeated on several
		// Node elements appears once per Node.
		Document netDoc = getNetDoc();

		try
		{
			XPath queryXpath = factory.newXPath();
			XPathExpression expr = queryXpath.compile("//Node/@SiteId");      //a shelf tid (node)
			Object tidNamesListObj = expr.evaluate(netDoc, XPathConstants.NODESET);

			if (tidNamesListObj == null)
			{
				return tidList;
			}

			NodeList tidNamesList =  (NodeList) tidNamesListObj;
			for (int tidIdx=0 ; tidIdx<tidNamesList.getLength(); ++tidIdx)
			{
				tidList.add(tidNamesList.item(tidIdx).getNodeValue());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return tidList;
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#getTidsThatDefineCmd(com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd)
	 */
	@Override
	public synchronized ArrayList<String> getTidsThatDefineCmd(TL1Cmd cmd)
	{
		ArrayList<String> tidsWithCmndList = new ArrayList<String>();

		// A site is added once for each of its shelves that has the command, so a site with two
		// matching shelves appears twice.
		Document netDoc = getNetDoc();

		try
		{
			XPath queryXpath = factory.newXPath();
			XPathExpression expr = queryXpath.compile("//Node/@SiteId");      //a shelf tid (node)
			Object siteIdListObj = expr.evaluate(netDoc, XPathConstants.NODESET);

			if (siteIdListObj == null)
			{
				return tidsWithCmndList;
			}

			NodeList siteIdList =  (NodeList) siteIdListObj;
			for (int tidIdx=0; tidIdx<siteIdList.getLength(); ++tidIdx)
			{
				String siteId = siteIdList.item(tidIdx).getNodeValue();

				// Shelf numbers are gathered per site ID, so all Node elements sharing that SiteId
				// contribute shelves.
				String shelfIdXpathStr = "//Node[@SiteId='" + siteId + "']/Shelf/@LogicalShelfNumber"; 
				XPath shelfIdQueryXpath = factory.newXPath();
				XPathExpression shelfIdExpr = shelfIdQueryXpath.compile(shelfIdXpathStr);
				Object shelfIdListObj = shelfIdExpr.evaluate(netDoc, XPathConstants.NODESET);

				if (shelfIdListObj != null)
				{
					NodeList shelfIdList = (NodeList)shelfIdListObj;
					for (int shelfIdIdx=0; shelfIdIdx<shelfIdList.getLength(); ++shelfIdIdx)
					{
						String shelfId = shelfIdList.item(shelfIdIdx).getNodeValue();

						String cmdXpathStr = "//Node[@SiteId='" + siteId + "']/Shelf[@LogicalShelfNumber='" + shelfId + "']/" + cmd.cmdStr;
						XPath cmdQueryXpath = factory.newXPath();
						XPathExpression cmdExpr = cmdQueryXpath.compile(cmdXpathStr);
						Object cmdObj = cmdExpr.evaluate(netDoc,XPathConstants.NODE);

						if (cmdObj != null)
						{
							tidsWithCmndList.add(siteId);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return tidsWithCmndList;
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#getTidShelves(java.lang.String)
	 */
	@Override
	public synchronized ArrayList<Integer> getTidShelves(String tidId)
	{
		// Shelf numbers are parsed with Integer.valueOf. A non-numeric or missing
		// LogicalShelfNumber throws, the exception is printed, and the shelves collected before it
		// are returned.
		ArrayList<Integer> shelfList = new ArrayList<Integer>();

		Document netDoc = getNetDoc();

		try
		{
			String xpathStr = "//Node[@SiteId='" + tidId + "']/Shelf";
			XPath queryXpath = factory.newXPath();
			XPathExpression expr = queryXpath.compile(xpathStr);      //the shelves of a tid (node)
			Object shelfElemListObj = expr.evaluate(netDoc, XPathConstants.NODESET);
			if (shelfElemListObj == null)
			{
				return shelfList;
			}

			NodeList shelfElemList =  (NodeList) shelfElemListObj;
			for (int tidIdx=0 ; tidIdx<shelfElemList.getLength(); ++tidIdx)
			{
				Element aShelf = (Element)shelfElemList.item(tidIdx);
				Integer shelfId = Integer.valueOf(aShelf.getAttribute("LogicalShelfNumber"));
				shelfList.add(shelfId);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return shelfList;
	}
	
	
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#getTidShelvesThatDefineCmd(java.lang.String, com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd)
	 */
	@Override
	public synchronized ArrayList<Integer> getTidShelvesThatDefineCmd(String tidId, TL1Cmd cmd)
	{
		// A shelf qualifies only when it has a direct child element named exactly cmd.cmdStr.
		// Numbers are parsed as in getTidShelves, with the same partial result on a bad value.
		ArrayList<Integer> shelfList = new ArrayList<Integer>();

		Document netDoc = getNetDoc();

		try
		{
			String xpathStr = "//Node[@SiteId='" + tidId + "']/Shelf";
			XPath queryXpath = factory.newXPath();
			XPathExpression expr = queryXpath.compile(xpathStr);      //the shelves of a tid (node)
			Object shelfElemListObj = expr.evaluate(netDoc, XPathConstants.NODESET);
			if (shelfElemListObj == null)
			{
				return shelfList;
			}

			NodeList shelfElemList =  (NodeList) shelfElemListObj;
			for (int tidIdx=0 ; tidIdx<shelfElemList.getLength(); ++tidIdx)
			{
				Element aShelf = (Element)shelfElemList.item(tidIdx);
				
				XPath cmdQueryXpath = factory.newXPath();
				XPathExpression cmdExpr = cmdQueryXpath.compile("./" + cmd.cmdStr);
				Object cmdObj = cmdExpr.evaluate(aShelf,XPathConstants.NODE);
				
				if (cmdObj != null)
				{
					Integer shelfId = Integer.valueOf(aShelf.getAttribute("LogicalShelfNumber"));
					shelfList.add(shelfId);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return shelfList;
	}
	
	
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI#getShelfElement(java.lang.String, int)
	 */
	@Override
	public synchronized Element getShelfElement(String tid, int shelfID) 
	{
		// The returned Element belongs to a freshly parsed copy of the file, not to doc, so
		// changing it alters neither the in-memory DOM nor the file.
		Object result = null;

		Document netDoc = getNetDoc();

		try
		{
			XPath shelfQueryXpath = factory.newXPath();
			XPathExpression expr = shelfQueryXpath.compile(
					"//Node[@SiteId='" + tid + "']/Shelf[@LogicalShelfNumber='" + shelfID + "']");      //a shelf tid (node)
			result = expr.evaluate(netDoc, XPathConstants.NODE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return (Element) result;
	}

}
