/*
 * Builds small optical ring configurations in memory and can load a set of them into a
 * TopologyModel. Each factory method follows the same order. It wraps a new BLSRConfiguration,
 * takes its Configuration and ConfigurationSource, and creates BLSRNode and BLSRPort wrappers
 * whose underlying Node and Port objects are used for linking. Ports are cross-linked from both
 * ends so that each node's odd port meets the next node's even port. The ring nodes are then added
 * with addNode, and the modified flag is cleared last. Some variants also attach a separately
 * built source node through setSourceNe; that node is never passed to addNode. No state is shared
 * between methods, and every call builds new objects.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationSource;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModel;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Holds only static factories, a loader and a main method, with no fields. Two calls to the same
 * factory therefore return distinct Configuration graphs that can be changed independently.
 */
public class BLSRTestConfig {

	/*
	 * Two nodes ring: odd port of each node is linked to the even port of the other.
	 */
	public static Configuration getConfTwo() {

		 // A LOCAL_FILE source type is used here. The wrapper serves only to set the ring name and
		 // to hand out the Configuration that is filled in below.
		 BLSRConfiguration blsrConf=new BLSRConfiguration(SourceType.LOCAL_FILE);
		 blsrConf.setRingName("2_NODES_RING");

		 // The Configuration and its ConfigurationSource both come from the wrapper, so the ring
		 // name above and the source name below end up in the object graph returned at the end.
		 Configuration theConf=blsrConf.getConfiguration();
		 ConfigurationSource source=theConf.getSource();
		 source.setName("My_2_NodesRing");

		 // Each BLSRNode takes an identifier string and exposes its Node. The APS ID and name are
		 // set on the wrapper, while linking and addNode use the bare Node.
		 BLSRNode blsrNode1=new BLSRNode("n1");
		 Node node1=blsrNode1.getNode();
		 // In every ring built here, APS IDs are numbered 1 to n in the order the nodes are linked
		 // around the ring.
		 blsrNode1.setAPSID(1);
		 blsrNode1.setName("Node_One");

		 BLSRNode blsrNode2=new BLSRNode("n2");
		 Node node2=blsrNode2.getNode();
		 blsrNode2.setAPSID(2);
		 blsrNode2.setName("Node_Two");

		 // A port wrapper receives its owning Node at construction, and that is its only tie to a
		 // node. Ports are never added to the configuration directly. The name is set on the
		 // wrapper and the Port is kept for linking.
		 BLSRPort oddBlsrPortNode1=new BLSRPort("p1",node1);
		 Port oddPortNode1=oddBlsrPortNode1.getPort();
		 oddBlsrPortNode1.setName("OC192-1-5-1");

		 BLSRPort evenBlsrPortNode1=new BLSRPort("p2",node1);
		 Port evenPortNode1=evenBlsrPortNode1.getPort();
		 evenBlsrPortNode1.setName("OC192-1-6-1");

		 BLSRPort oddBlsrPortNode2=new BLSRPort("p3",node2);
		 Port oddPortNode2=oddBlsrPortNode2.getPort();
		 oddBlsrPortNode2.setName("OC192-1-9-1");

		 BLSRPort evenBlsrPortNode2=new BLSRPort("p4",node2);
		 Port evenPortNode2=evenBlsrPortNode2.getPort();
		 evenBlsrPortNode2.setName("OC192-1-10-1");



		 /*
			 * BLSR
			 */

		 oddPortNode1.setTwoPointsLink(evenPortNode2);
		 // Links are always set in both directions. If only one side were set, a walk starting
		 // from the other port would find no neighbour. Here node1 odd is linked to node2 even,
		 // and below node2 odd is linked to node1 even, which closes a two-node ring.
		 evenPortNode2.setTwoPointsLink(oddPortNode1);

		 oddPortNode2.setTwoPointsLink(evenPortNode1);
		 evenPortNode1.setTwoPointsLink(oddPortNode2);

		 // Only the two ring nodes are added, in APS ID order. Their four ports are not passed in
		 // separately.
		 theConf.addNode(node1);
		 theConf.addNode(node2);

		 // This is called after every node has been added, so any modified state set while
		 // assembling is cleared before the caller gets the configuration.
		 theConf.setModified(false);

		return theConf;
	}

	/*
     *   This ring is constructed as follow :
     *
     * 		   NODE 1                  NODE 2
     * 		    ------                  ------
     * 		 /--OC48-1               /---OC48-1
     * 		/   ------              /    ------
     *  OC48-2   ------        OC192-2  OC192-1
     *  	|     NODE 3            |      |
     *  STM16-1  ------      STM16-2   ------
     *  	 \--STM16-3--------------\
     */
	public static Configuration getConfThree() {

		 // The three nodes use identifiers n1 to n3 and APS IDs 1 to 3, and each has two ports, p1
		 // to p6, with odd before even. The name strings are passed through unchanged as labels.
		 BLSRConfiguration blsrConf=new BLSRConfiguration(SourceType.LOCAL_FILE);
		 blsrConf.setRingName("THREE_NODES_RING");

		 Configuration theConf=blsrConf.getConfiguration();
		 ConfigurationSource source=theConf.getSource();
		 source.setName("My 3 Nodes Test Ring");


		 BLSRNode blsrNode1=new BLSRNode("n1");
		 Node node1=blsrNode1.getNode();
		 blsrNode1.setAPSID(1);
		 blsrNode1.setName("Node_One");

		 BLSRNode blsrNode2=new BLSRNode("n2");
		 Node node2=blsrNode2.getNode();
		 blsrNode2.setAPSID(2);
		 blsrNode2.setName("Node_Two");

		 BLSRNode blsrNode3=new BLSRNode("n3");
		 Node node3=blsrNode3.getNode();
		 blsrNode3.setAPSID(3);
		 blsrNode3.setName("Node_Three");

		 BLSRPort oddBlsrPortNode1=new BLSRPort("p1",node1);
		 Port oddPortNode1=oddBlsrPortNode1.getPort();
		 oddBlsrPortNode1.setName("OC48-1-5-1");

		 BLSRPort evenBlsrPortNode1=new BLSRPort("p2",node1);
		 Port evenPortNode1=evenBlsrPortNode1.getPort();
		 evenBlsrPortNode1.setName("OC48-1-6-1");

		 BLSRPort oddBlsrPortNode2=new BLSRPort("p3",node2);
		 Port oddPortNode2=oddBlsrPortNode2.getPort();
		 oddBlsrPortNode2.setName("OC48-1-9-1");

		 BLSRPort evenBlsrPortNode2=new BLSRPort("p4",node2);
		 Port evenPortNode2=evenBlsrPortNode2.getPort();
		 // Node 2's even port gets a different name prefix from its odd port. setName stores
		 // whatever string it is given.
		 evenBlsrPortNode2.setName("OC192-1-10-1");

		 BLSRPort oddBlsrPortNode3=new BLSRPort("p5",node3);
		 Port oddPortNode3=oddBlsrPortNode3.getPort();
		 oddBlsrPortNode3.setName("STM16-1-11-1");

		 BLSRPort evenBlsrPortNode3=new BLSRPort("p6",node3);
		 Port evenPortNode3=evenBlsrPortNode3.getPort();
		 evenBlsrPortNode3.setName("STM16-1-12-1");

		 /*
		 *
		 * LINKS
		 */

		 // between node1 & node2
		 oddPortNode1.setTwoPointsLink(evenPortNode2);
		 // With three nodes the odd-to-even pattern runs n1 to n2, n2 to n3, then n3 back to n1.
		 // Every port therefore has exactly one partner.
		 evenPortNode2.setTwoPointsLink(oddPortNode1);

		 //node2 & node3
		 oddPortNode2.setTwoPointsLink(evenPortNode3);
		 evenPortNode3.setTwoPointsLink(oddPortNode2);

		 // node3 & node1
		 oddPortNode3.setTwoPointsLink(evenPortNode1);
		 // This final pair closes the ring. Without it, node 1's even port and node 3's odd port
		 // would have no partners.
		 evenPortNode1.setTwoPointsLink(oddPortNode3);

		 // Nodes are added in APS ID order, 1, 2, 3.
		 theConf.addNode(node1);
		 theConf.addNode(node2);
		 theConf.addNode(node3);

		 theConf.setModified(false);
		 
		return theConf;
	}

	
	/**
	 * Only node 1 gets gateway settings, node type, a layout position, visibility, an earth
	 * coordinate and user text. Node 2 gets only an earth coordinate, and nodes 3 and 4 only names
	 * and APS IDs. One configuration therefore mixes a fully populated node with sparse ones.
	 */
	public static Configuration getConfFour() {

		 BLSRConfiguration blsrConf=new BLSRConfiguration(SourceType.LOCAL_FILE);
		 blsrConf.setRingName("4_NODES_RING");

		 Configuration theConf=blsrConf.getConfiguration();
		 ConfigurationSource source=theConf.getSource();
		 source.setName("My_4_NodesRing");

		 BLSRNode blsrNode1=new BLSRNode("n1");
		 Node node1=blsrNode1.getNode();
		 blsrNode1.setAPSID(1);
		 blsrNode1.setName("CAR_LAB10_001");
		 node1.setGatewayAddress("localhost");
		 // The gateway port is a plain int passed as is; the gateway address is a separate string
		 // set just above.
		 node1.setGatewayPort(10001);
		 node1.setGatewayType("OME");
		 node1.setNodeType("OME");
		 
		 //Layout coordinate
		 node1.setLayoutCoordinate(new Point(50,100));
		 node1.setVisible(true);
		 
		 //Geo coordinate
		 node1.setEarthCoordinate(new Point2D.Double(-75.8549472,45.3518194));
		 node1.setUserText("This node is in the basement, in room L54.");
		 
		 BLSRNode blsrNode2=new BLSRNode("n2");
		 Node node2=blsrNode2.getNode();
		 blsrNode2.setAPSID(2);
		 blsrNode2.setName("OCONNOR_002");
		 // Node 2 gets an earth coordinate but no layout coordinate or visibility. Whatever Node
		 // holds by default is left in place.
		 node2.setEarthCoordinate(new Point2D.Double(-75.7000111,45.4205556));

		 BLSRNode blsrNode3=new BLSRNode("n3");
		 Node node3=blsrNode3.getNode();
		 blsrNode3.setAPSID(3);
		 blsrNode3.setName("Node_Three");

		 BLSRNode blsrNode4=new BLSRNode("n4");
		 Node node4=blsrNode4.getNode();
		 blsrNode4.setAPSID(4);
		 blsrNode4.setName("Node_Four");

		 BLSRPort oddBlsrPortNode1=new BLSRPort("p1",node1);
		 Port oddPortNode1=oddBlsrPortNode1.getPort();
		 oddBlsrPortNode1.setName("OC192-1-5-1");

		 BLSRPort evenBlsrPortNode1=new BLSRPort("p2",node1);
		 Port evenPortNode1=evenBlsrPortNode1.getPort();
		 evenBlsrPortNode1.setName("OC192-1-6-1");

		 BLSRPort oddBlsrPortNode2=new BLSRPort("p3",node2);
		 Port oddPortNode2=oddBlsrPortNode2.getPort();
		 oddBlsrPortNode2.setName("OC192-1-9-1");

		 BLSRPort evenBlsrPortNode2=new BLSRPort("p4",node2);
		 Port evenPortNode2=evenBlsrPortNode2.getPort();
		 evenBlsrPortNode2.setName("OC192-1-10-1");

		 BLSRPort oddBlsrPortNode3=new BLSRPort("p5",node3);
		 Port oddPortNode3=oddBlsrPortNode3.getPort();
		 oddBlsrPortNode3.setName("STM64-55-11-1");

		 BLSRPort evenBlsrPortNode3=new BLSRPort("p6",node3);
		 Port evenPortNode3=evenBlsrPortNode3.getPort();
		 evenBlsrPortNode3.setName("STM64-55-12-1");

		 BLSRPort oddBlsrPortNode4=new BLSRPort("p7",node4);
		 Port oddPortNode4=oddBlsrPortNode4.getPort();
		 oddBlsrPortNode4.setName("STM64-1-3-1");

		 BLSRPort evenBlsrPortNode4=new BLSRPort("p8",node4);
		 Port evenPortNode4=evenBlsrPortNode4.getPort();
		 evenBlsrPortNode4.setName("STM64-1-4-1");

		 /*
		 *
		 * LINKS
		 */

		 // between node1 & node2
		 oddPortNode1.setTwoPointsLink(evenPortNode2);
		 // Four pairs follow: 1 to 2, 2 to 3, 3 to 4, and 4 back to 1. Each pair is written from
		 // both ends, so the eight ports form one closed loop.
		 evenPortNode2.setTwoPointsLink(oddPortNode1);

		 //node2 & node3
		 oddPortNode2.setTwoPointsLink(evenPortNode3);
		 evenPortNode3.setTwoPointsLink(oddPortNode2);

		 // node3 & node4
		 oddPortNode3.setTwoPointsLink(evenPortNode4);
		 evenPortNode4.setTwoPointsLink(oddPortNode3);

		 // node4 & node1
		 oddPortNode4.setTwoPointsLink(evenPortNode1);
		 // This pair closes the four-node ring. Removing it would leave an open chain with two
		 // unpaired end ports.
		 evenPortNode1.setTwoPointsLink(oddPortNode4);


		 // All four ring nodes are added in APS ID order before the modified flag is cleared.
		 theConf.addNode(node1);
		 theConf.addNode(node2);
		 theConf.addNode(node3);
		 theConf.addNode(node4);

		 theConf.setModified(false);
		 
	    return theConf;	        
	}
	
	public static Configuration getConfZero() {

		 // This factory uses the NE_PROV source type, sets no ring name and no source name, and
		 // gives no APS ID. It adds no ring nodes, so the returned configuration holds a node only
		 // through its source.
		 BLSRConfiguration blsrConf=new BLSRConfiguration(SourceType.NE_PROV);

		 Configuration theConf=blsrConf.getConfiguration();
		 ConfigurationSource source=theConf.getSource();

		 // The source node's two ports are named but never linked, because there is no other node
		 // here to link them to.
		 BLSRNode blsrNode1Src=new BLSRNode("n1");
		 Node node1Src=blsrNode1Src.getNode();
		 blsrNode1Src.setName("OCONNOR_002");
		 node1Src.setEarthCoordinate(new Point2D.Double(-75.8549472,45.3518194));
		 
		 BLSRPort oddBlsrPortNode1Src=new BLSRPort("p1",node1Src);
		 Port oddPortNode1Src=oddBlsrPortNode1Src.getPort();
		 oddBlsrPortNode1Src.setName("STM16-1-11-1");

		 BLSRPort evenBlsrPortNode1Src=new BLSRPort("p2",node1Src);
		 Port evenPortNode1Src=evenBlsrPortNode1Src.getPort();
		 evenBlsrPortNode1Src.setName("STM16-1-12-1");

		 // The node is attached as the source NE only. It is not passed to addNode, so it sits
		 // outside the configuration's node list.
		 source.setSourceNe(node1Src);

		 // The flag is cleared even though nothing was added with addNode. The returned
		 // configuration still reports as unmodified.
		 theConf.setModified(false);
		 
		 return theConf;
	}
	
	// Build 4Nodes Configuration based on node1ID
    public static Configuration getConfFour_node1() {

		 // This factory builds a source node, identifier N1, apart from a four-node ring with
		 // identifiers n2 to n5. The source has the same name, earth coordinate and port names as
		 // the ring node with APS ID 1. The two are still distinct objects and are not linked to
		 // each other.
		 BLSRConfiguration blsrConf=new BLSRConfiguration(SourceType.NE_PROV);
		 blsrConf.setRingName("4_NODES_RING");

		 Configuration theConf=blsrConf.getConfiguration();
		 ConfigurationSource source=theConf.getSource();

		 BLSRNode blsrNode1Src=new BLSRNode("N1");
		 Node node1Src=blsrNode1Src.getNode();
		 blsrNode1Src.setName("CAR_LAB10_001");
		 node1Src.setEarthCoordinate(new Point2D.Double(-75.8549472,45.3518194));
	
		 BLSRPort oddBlsrPortNode1Src=new BLSRPort("p1",node1Src);
		 Port oddPortNode1Src=oddBlsrPortNode1Src.getPort();
		 oddBlsrPortNode1Src.setName("OC192-1-9-1");
	
		 BLSRPort evenBlsrPortNode1Src=new BLSRPort("p2",node1Src);
		 Port evenPortNode1Src=evenBlsrPortNode1Src.getPort();
		 evenBlsrPortNode1Src.setName("OC192-1-10-1");
	
		 // The source node is registered before the ring is built. Like every source node here, it
		 // is kept out of addNode.
		 source.setSourceNe(node1Src);

		 // The variable names node1 to node4 follow APS IDs 1 to 4, while the identifiers given to
		 // BLSRNode are n2 to n5. The identifier is always one higher than the variable suffix.
		 BLSRNode blsrNode1=new BLSRNode("n2");
		 Node node1=blsrNode1.getNode();
		 blsrNode1.setAPSID(1);
		 blsrNode1.setName("CAR_LAB10_001");
		 node1.setEarthCoordinate(new Point2D.Double(-75.8549472,45.3518194));
	
		 BLSRNode blsrNode2=new BLSRNode("n3");
		 Node node2=blsrNode2.getNode();
		 blsrNode2.setAPSID(2);
		 blsrNode2.setName("OCONNOR_002");
		 node2.setEarthCoordinate(new Point2D.Double(-75.7000111,45.4205556));
	
		 BLSRNode blsrNode3=new BLSRNode("n4");
		 Node node3=blsrNode3.getNode();
		 blsrNode3.setAPSID(3);
		 blsrNode3.setName("Node_Three");
	
		 BLSRNode blsrNode4=new BLSRNode("n5");
		 Node node4=blsrNode4.getNode();
		 blsrNode4.setAPSID(4);
		 blsrNode4.setName("Node_Four");
	
		 //N1
		 BLSRPort oddBlsrPortNode1=new BLSRPort("p3",node1);
		 Port oddPortNode1=oddBlsrPortNode1.getPort();
		 oddBlsrPortNode1.setName("OC192-1-9-1");
	
		 BLSRPort evenBlsrPortNode1=new BLSRPort("p4",node1);
		 Port evenPortNode1=evenBlsrPortNode1.getPort();
		 evenBlsrPortNode1.setName("OC192-1-10-1");
	
		 //N2
		 BLSRPort oddBlsrPortNode2=new BLSRPort("p5",node2);
		 Port oddPortNode2=oddBlsrPortNode2.getPort();
		 oddBlsrPortNode2.setName("OC192-1-5-1");
	
		 // Node 2's even port uses identifier p10, and nodes 3 and 4 take p6 to p9. Identifiers
		 // are not in ring order; ring order comes only from the links below.
		 BLSRPort evenBlsrPortNode2=new BLSRPort("p10",node2);
		 Port evenPortNode2=evenBlsrPortNode2.getPort();
		 evenBlsrPortNode2.setName("OC192-1-6-1");
	
		 //N3
		 BLSRPort oddBlsrPortNode3=new BLSRPort("p6",node3);
		 Port oddPortNode3=oddBlsrPortNode3.getPort();
		 oddBlsrPortNode3.setName("STM64-1-11-1");
	
		 BLSRPort evenBlsrPortNode3=new BLSRPort("p7",node3);
		 Port evenPortNode3=evenBlsrPortNode3.getPort();
		 evenBlsrPortNode3.setName("STM64-1-12-1");
	
		 //N4
		 BLSRPort oddBlsrPortNode4=new BLSRPort("p8",node4);
		 Port oddPortNode4=oddBlsrPortNode4.getPort();
		 oddBlsrPortNode4.setName("STM64-1-3-1");
	
		 BLSRPort evenBlsrPortNode4=new BLSRPort("p9",node4);
		 Port evenPortNode4=evenBlsrPortNode4.getPort();
		 evenBlsrPortNode4.setName("STM64-1-4-1");
	
		 /*
		  *
		  * LINKS
		  */
	
		 // between node1 & node2
		 oddPortNode1.setTwoPointsLink(evenPortNode2);
		 // These links follow the same odd-to-even pattern as getConfFour, using the Ports of the
		 // four ring nodes only.
		 evenPortNode2.setTwoPointsLink(oddPortNode1);
	
		 //node2 & node3
		 oddPortNode2.setTwoPointsLink(evenPortNode3);
		 evenPortNode3.setTwoPointsLink(oddPortNode2);
	
		 // node3 & node4
		 oddPortNode3.setTwoPointsLink(evenPortNode4);
		 evenPortNode4.setTwoPointsLink(oddPortNode3);
	
		 // node4 & node1
		 oddPortNode4.setTwoPointsLink(evenPortNode1);
		 // This closes the loop from node 4's odd port back to node 1's even port. The source
		 // node's ports are still left unlinked.
		 evenPortNode1.setTwoPointsLink(oddPortNode4);
	
		 // Only the four ring nodes are added. The source node stays reachable solely through the
		 // ConfigurationSource.
		 theConf.addNode(node1);
		 theConf.addNode(node2);
		 theConf.addNode(node3);
		 theConf.addNode(node4);
	
		 theConf.setModified(false);
		 
		 return theConf;
	}
    
    // Build 4Nodes Configuration based on node2ID
    public static Configuration getConfFour_node2() {

		 // This has the same ring shape as getConfFour_node1, but the source node, identifier n1,
		 // copies the name, earth coordinate and port names of the ring node with APS ID 2. The
		 // ring name here is set to its own string.
		 BLSRConfiguration blsrConf=new BLSRConfiguration(SourceType.NE_PROV);
		 blsrConf.setRingName("Ottawa East OC192 Ring");

		 Configuration theConf=blsrConf.getConfiguration();
		 ConfigurationSource source=theConf.getSource();

		 BLSRNode blsrNode1Src=new BLSRNode("n1");
		 Node node1Src=blsrNode1Src.getNode();
		 blsrNode1Src.setName("OCONNOR_002");
		 node1Src.setEarthCoordinate(new Point2D.Double(-75.7000111,45.4205556));
	
		 BLSRPort oddBlsrPortNode1Src=new BLSRPort("p1",node1Src);
		 Port oddPortNode1Src=oddBlsrPortNode1Src.getPort();
		 oddBlsrPortNode1Src.setName("OC192-1-5-1");
	
		 BLSRPort evenBlsrPortNode1Src=new BLSRPort("p2",node1Src);
		 Port evenPortNode1Src=evenBlsrPortNode1Src.getPort();
		 evenBlsrPortNode1Src.setName("OC192-1-6-1");
	
		 // The source node is set before the ring nodes are created. Its ports p1 and p2 are never
		 // linked.
		 source.setSourceNe(node1Src);

		 // The ring nodes again use identifiers n2 to n5 for APS IDs 1 to 4. This keeps them
		 // distinct from the source's n1, even where names match.
		 BLSRNode blsrNode1=new BLSRNode("n2");
		 Node node1=blsrNode1.getNode();
		 blsrNode1.setAPSID(1);
		 blsrNode1.setName("CAR_LAB10_001");
		 node1.setEarthCoordinate(new Point2D.Double(-75.8549472,45.3518194));
	
		 BLSRNode blsrNode2=new BLSRNode("n3");
		 Node node2=blsrNode2.getNode();
		 blsrNode2.setAPSID(2);
		 blsrNode2.setName("OCONNOR_002");
		 node2.setEarthCoordinate(new Point2D.Double(-75.7000111,45.4205556));
	
		 BLSRNode blsrNode3=new BLSRNode("n4");
		 Node node3=blsrNode3.getNode();
		 blsrNode3.setAPSID(3);
		 blsrNode3.setName("Node_Three");
	
		 BLSRNode blsrNode4=new BLSRNode("n5");
		 Node node4=blsrNode4.getNode();
		 blsrNode4.setAPSID(4);
		 blsrNode4.setName("Node_Four");
	
		 //N1
		 BLSRPort oddBlsrPortNode1=new BLSRPort("p3",node1);
		 Port oddPortNode1=oddBlsrPortNode1.getPort();
		 oddBlsrPortNode1.setName("OC192-1-9-1");
	
		 BLSRPort evenBlsrPortNode1=new BLSRPort("p4",node1);
		 Port evenPortNode1=evenBlsrPortNode1.getPort();
		 evenBlsrPortNode1.setName("OC192-1-10-1");
	
		 //N2
		 BLSRPort oddBlsrPortNode2=new BLSRPort("p5",node2);
		 Port oddPortNode2=oddBlsrPortNode2.getPort();
		 // Node 2's port names equal the source node's port names. Anything matching source to
		 // ring by port name would find these two ports.
		 oddBlsrPortNode2.setName("OC192-1-5-1");
	
		 BLSRPort evenBlsrPortNode2=new BLSRPort("p6",node2);
		 Port evenPortNode2=evenBlsrPortNode2.getPort();
		 evenBlsrPortNode2.setName("OC192-1-6-1");
	
		 //N3
		 BLSRPort oddBlsrPortNode3=new BLSRPort("p7",node3);
		 Port oddPortNode3=oddBlsrPortNode3.getPort();
		 oddBlsrPortNode3.setName("STM64-1-11-1");
	
		 BLSRPort evenBlsrPortNode3=new BLSRPort("p8",node3);
		 Port evenPortNode3=evenBlsrPortNode3.getPort();
		 evenBlsrPortNode3.setName("STM64-1-12-1");
	
		 //N4
		 BLSRPort oddBlsrPortNode4=new BLSRPort("p9",node4);
		 Port oddPortNode4=oddBlsrPortNode4.getPort();
		 oddBlsrPortNode4.setName("STM64-1-3-1");
	
		 BLSRPort evenBlsrPortNode4=new BLSRPort("p10",node4);
		 Port evenPortNode4=evenBlsrPortNode4.getPort();
		 evenBlsrPortNode4.setName("STM64-1-4-1");
	
		 /*
		  *
		  * LINKS
		  */
	
		 // between node1 & node2
		 oddPortNode1.setTwoPointsLink(evenPortNode2);
		 // The four link pairs repeat the odd-to-even pattern. Each ring port gets exactly one
		 // partner.
		 evenPortNode2.setTwoPointsLink(oddPortNode1);
	
		 //node2 & node3
		 oddPortNode2.setTwoPointsLink(evenPortNode3);
		 evenPortNode3.setTwoPointsLink(oddPortNode2);
	
		 // node3 & node4
		 oddPortNode3.setTwoPointsLink(evenPortNode4);
		 evenPortNode4.setTwoPointsLink(oddPortNode3);
	
		 // node4 & node1
		 oddPortNode4.setTwoPointsLink(evenPortNode1);
		 evenPortNode1.setTwoPointsLink(oddPortNode4);
	
		 // The four ring nodes are added in APS ID order, and the source node is not added.
		 theConf.addNode(node1);
		 theConf.addNode(node2);
		 theConf.addNode(node3);
		 theConf.addNode(node4);
	
		 theConf.setModified(false);
		 
		 return theConf;
	}

	/*
	 *  Four nodes ring as read from the NE: only node 1 and its ports are named.
	 */
	public static Configuration getNEDataConfFour() {

		 // This factory uses the NE_PROV source type and sets a source name but no source NE. Only
		 // node 1 and its two ports are named. Nodes 2 to 4 and their six ports keep whatever
		 // names BLSRNode and BLSRPort start with.
		 BLSRConfiguration blsrConf=new BLSRConfiguration(SourceType.NE_PROV);
		 blsrConf.setRingName("NE_Data_Four_NODES_RING");

		 Configuration theConf=blsrConf.getConfiguration();
		 ConfigurationSource source=theConf.getSource();
		 source.setName("My 4 Nodes Test Ring");

		 BLSRNode blsrNode1=new BLSRNode("n1");
		 Node node1=blsrNode1.getNode();
		 blsrNode1.setAPSID(1);
		 blsrNode1.setName("CAR_LAB10_001");
		 // Node 1 alone gets an earth coordinate; the other three nodes get only APS IDs.
		 node1.setEarthCoordinate(new Point2D.Double(-75.8549472,45.3518194));

		 BLSRNode blsrNode2=new BLSRNode("n2");
		 Node node2=blsrNode2.getNode();
		 blsrNode2.setAPSID(2);

		 BLSRNode blsrNode3=new BLSRNode("n3");
		 Node node3=blsrNode3.getNode();
		 blsrNode3.setAPSID(3);

		 BLSRNode blsrNode4=new BLSRNode("n4");
		 Node node4=blsrNode4.getNode();
		 blsrNode4.setAPSID(4);

		 BLSRPort oddBlsrPortNode1=new BLSRPort("p1",node1);
		 Port oddPortNode1=oddBlsrPortNode1.getPort();
		 oddBlsrPortNode1.setName("OC192-1-5-1");

		 BLSRPort evenBlsrPortNode1=new BLSRPort("p2",node1);
		 Port evenPortNode1=evenBlsrPortNode1.getPort();
		 evenBlsrPortNode1.setName("OC192-1-6-1");

		 // These ports get identifiers but no names. They are still linked below, so the ring is
		 // complete even though most of its ports are unnamed.
		 BLSRPort oddBlsrPortNode2=new BLSRPort("p3",node2);
		 Port oddPortNode2=oddBlsrPortNode2.getPort();

		 BLSRPort evenBlsrPortNode2=new BLSRPort("p4",node2);
		 Port evenPortNode2=evenBlsrPortNode2.getPort();

		 BLSRPort oddBlsrPortNode3=new BLSRPort("p5",node3);
		 Port oddPortNode3=oddBlsrPortNode3.getPort();

		 BLSRPort evenBlsrPortNode3=new BLSRPort("p6",node3);
		 Port evenPortNode3=evenBlsrPortNode3.getPort();

		 BLSRPort oddBlsrPortNode4=new BLSRPort("p7",node4);
		 Port oddPortNode4=oddBlsrPortNode4.getPort();

		 BLSRPort evenBlsrPortNode4=new BLSRPort("p8",node4);
		 Port evenPortNode4=evenBlsrPortNode4.getPort();

		 /*
		  *
		  * LINKS
		  */

		 // between node1 & node2
		 oddPortNode1.setTwoPointsLink(evenPortNode2);
		 // The linking matches getConfFour exactly, so the ring's shape matches it and only the
		 // names differ.
		 evenPortNode2.setTwoPointsLink(oddPortNode1);

		 //node2 & node3
		 oddPortNode2.setTwoPointsLink(evenPortNode3);
		 evenPortNode3.setTwoPointsLink(oddPortNode2);

		 // node3 & node4
		 oddPortNode3.setTwoPointsLink(evenPortNode4);
		 evenPortNode4.setTwoPointsLink(oddPortNode3);

		 // node4 & node1
		 oddPortNode4.setTwoPointsLink(evenPortNode1);
		 evenPortNode1.setTwoPointsLink(oddPortNode4);

		 // All four nodes are added, including the three without names.
		 theConf.addNode(node1);
		 theConf.addNode(node2);
		 theConf.addNode(node3);
		 theConf.addNode(node4);

		 theConf.setModified(false);

		 return theConf;
	}
	
	/*
	 *  Same ring as getConfTwo with only the odd port of node 1 named.
	 *  Used when the src node is not in the conf
	 */
	public static Configuration getConfTwo_OddOn1() {

		 // This builds the same two-node topology and node names as getConfTwo. Among the ports,
		 // only node 1's odd port, p1, gets a name.
		 BLSRConfiguration blsrConf=new BLSRConfiguration(SourceType.LOCAL_FILE);
		 blsrConf.setRingName("2_NODES_RING");

		 Configuration theConf=blsrConf.getConfiguration();
		 ConfigurationSource source=theConf.getSource();
		 source.setName("My 2 Nodes Test Ring");

		 BLSRNode blsrNode1=new BLSRNode("n1");
		 Node node1=blsrNode1.getNode();
		 blsrNode1.setAPSID(1);
		 blsrNode1.setName("Node_One");

		 BLSRNode blsrNode2=new BLSRNode("n2");
		 Node node2=blsrNode2.getNode();
		 blsrNode2.setAPSID(2);
		 blsrNode2.setName("Node_Two");

		 BLSRPort oddBlsrPortNode1=new BLSRPort("p1",node1);
		 Port oddPortNode1=oddBlsrPortNode1.getPort();
		 oddBlsrPortNode1.setName("OC192-1-5-1");

		 BLSRPort evenBlsrPortNode1=new BLSRPort("p2",node1);
		 // Node 1's even port has no name. It is still linked below to node 2's odd port.
		 Port evenPortNode1=evenBlsrPortNode1.getPort();

		 BLSRPort oddBlsrPortNode2=new BLSRPort("p3",node2);
		 Port oddPortNode2=oddBlsrPortNode2.getPort();

		 BLSRPort evenBlsrPortNode2=new BLSRPort("p4",node2);
		 Port evenPortNode2=evenBlsrPortNode2.getPort();

		 /*
		 * BLSR
		 */

		 oddPortNode1.setTwoPointsLink(evenPortNode2);
		 // The links are identical to getConfTwo, so only the port names differ between these
		 // variants.
		 evenPortNode2.setTwoPointsLink(oddPortNode1);

		 oddPortNode2.setTwoPointsLink(evenPortNode1);
		 evenPortNode1.setTwoPointsLink(oddPortNode2);

		 // Both ring nodes are added, and no source NE is set on the ConfigurationSource.
		 theConf.addNode(node1);
		 theConf.addNode(node2);

		 theConf.setModified(false);

		return theConf;
	}
	
	/*
	 *  Same ring as getConfTwo with only the even port of node 1 named.
	 *  Used when the src node is not in the conf
	 */
	public static Configuration getConfTwo_EvenOn1() {

		 // This matches getConfTwo_OddOn1 except that the only named port is node 1's even port,
		 // p2. Its name uses a different prefix from the one in getConfTwo.
		 BLSRConfiguration blsrConf=new BLSRConfiguration(SourceType.LOCAL_FILE);
		 blsrConf.setRingName("2_NODES_RING");

		 Configuration theConf=blsrConf.getConfiguration();
		 ConfigurationSource source=theConf.getSource();
		 source.setName("My 2 Nodes Test Ring");

		 BLSRNode blsrNode1=new BLSRNode("n1");
		 Node node1=blsrNode1.getNode();
		 blsrNode1.setAPSID(1);
		 blsrNode1.setName("Node_One");

		 BLSRNode blsrNode2=new BLSRNode("n2");
		 Node node2=blsrNode2.getNode();
		 blsrNode2.setAPSID(2);
		 blsrNode2.setName("Node_Two");

		 BLSRPort oddBlsrPortNode1=new BLSRPort("p1",node1);
		 Port oddPortNode1=oddBlsrPortNode1.getPort();

		 BLSRPort evenBlsrPortNode1=new BLSRPort("p2",node1);
		 Port evenPortNode1=evenBlsrPortNode1.getPort();
		 evenBlsrPortNode1.setName("STM16-1-6-1");

		 BLSRPort oddBlsrPortNode2=new BLSRPort("p3",node2);
		 Port oddPortNode2=oddBlsrPortNode2.getPort();

		 BLSRPort evenBlsrPortNode2=new BLSRPort("p4",node2);
		 Port evenPortNode2=evenBlsrPortNode2.getPort();

		 /*
		 * BLSR
		 */

		 oddPortNode1.setTwoPointsLink(evenPortNode2);
		 // The links are the same as in the other two-node variants: 1 odd to 2 even, and 2 odd to
		 // 1 even.
		 evenPortNode2.setTwoPointsLink(oddPortNode1);

		 oddPortNode2.setTwoPointsLink(evenPortNode1);
		 evenPortNode1.setTwoPointsLink(oddPortNode2);

		 // Both nodes are added, with no source NE set.
		 theConf.addNode(node1);
		 theConf.addNode(node2);

		 theConf.setModified(false);

		return theConf;
	}
	
	/*
	 *  Same ring as getConfTwo with only the even port of node 2 named.
	 *  Used when the src node is not in the conf
	 */
	public static Configuration getConfTwo_OddOn2() {

		 // In this variant the only named port is node 2's even port, p4; the other three ports
		 // stay unnamed.
		 BLSRConfiguration blsrConf=new BLSRConfiguration(SourceType.LOCAL_FILE);
		 blsrConf.setRingName("2_NODES_RING");

		 Configuration theConf=blsrConf.getConfiguration();
		 ConfigurationSource source=theConf.getSource();
		 source.setName("My 2 Nodes Test Ring");

		 BLSRNode blsrNode1=new BLSRNode("n1");
		 Node node1=blsrNode1.getNode();
		 blsrNode1.setAPSID(1);
		 blsrNode1.setName("Node_One");

		 BLSRNode blsrNode2=new BLSRNode("n2");
		 Node node2=blsrNode2.getNode();
		 blsrNode2.setAPSID(2);
		 blsrNode2.setName("Node_Two");

		 BLSRPort oddBlsrPortNode1=new BLSRPort("p1",node1);
		 Port oddPortNode1=oddBlsrPortNode1.getPort();

		 BLSRPort evenBlsrPortNode1=new BLSRPort("p2",node1);
		 Port evenPortNode1=evenBlsrPortNode1.getPort();

		 BLSRPort oddBlsrPortNode2=new BLSRPort("p3",node2);
		 Port oddPortNode2=oddBlsrPortNode2.getPort();

		 BLSRPort evenBlsrPortNode2=new BLSRPort("p4",node2);
		 Port evenPortNode2=evenBlsrPortNode2.getPort();
		 evenBlsrPortNode2.setName("OC48-1-10-1");

		 /*
		 * BLSR
		 */

		 oddPortNode1.setTwoPointsLink(evenPortNode2);
		 // Node 2's even port, the one that is named, is linked to node 1's odd port here, from
		 // both ends.
		 evenPortNode2.setTwoPointsLink(oddPortNode1);

		 oddPortNode2.setTwoPointsLink(evenPortNode1);
		 evenPortNode1.setTwoPointsLink(oddPortNode2);

		 // Both nodes are added, with no source NE set.
		 theConf.addNode(node1);
		 theConf.addNode(node2);

		 theConf.setModified(false);

		return theConf;
	}
	
	/*
	 *  Same ring as getConfTwo with only the odd port of node 2 named.
	 *  Used when the src node is not in the conf
	 */
	public static Configuration getConfTwo_EvenOn2() {

		 // In this variant the only named port is node 2's odd port, p3, and the other three stay
		 // unnamed.
		 BLSRConfiguration blsrConf=new BLSRConfiguration(SourceType.LOCAL_FILE);
		 blsrConf.setRingName("2_NODES_RING");

		 Configuration theConf=blsrConf.getConfiguration();
		 ConfigurationSource source=theConf.getSource();
		 source.setName("My 2 Nodes Test Ring");

		 BLSRNode blsrNode1=new BLSRNode("n1");
		 Node node1=blsrNode1.getNode();
		 blsrNode1.setAPSID(1);
		 blsrNode1.setName("Node_One");

		 BLSRNode blsrNode2=new BLSRNode("n2");
		 Node node2=blsrNode2.getNode();
		 blsrNode2.setAPSID(2);
		 blsrNode2.setName("Node_Two");

		 BLSRPort oddBlsrPortNode1=new BLSRPort("p1",node1);
		 Port oddPortNode1=oddBlsrPortNode1.getPort();

		 BLSRPort evenBlsrPortNode1=new BLSRPort("p2",node1);
		 Port evenPortNode1=evenBlsrPortNode1.getPort();

		 BLSRPort oddBlsrPortNode2=new BLSRPort("p3",node2);
		 Port oddPortNode2=oddBlsrPortNode2.getPort();
		 oddBlsrPortNode2.setName("OC48-1-9-1");

		 BLSRPort evenBlsrPortNode2=new BLSRPort("p4",node2);
		 Port evenPortNode2=evenBlsrPortNode2.getPort();

		 /*
		 * BLSR
		 */

		 oddPortNode1.setTwoPointsLink(evenPortNode2);
		 evenPortNode2.setTwoPointsLink(oddPortNode1);

		 // Node 2's odd port, the one that is named, is linked to node 1's even port from both
		 // ends.
		 oddPortNode2.setTwoPointsLink(evenPortNode1);
		 evenPortNode1.setTwoPointsLink(oddPortNode2);

		 // Both nodes are added, with no source NE set.
		 theConf.addNode(node1);
		 theConf.addNode(node2);

		 theConf.setModified(false);

		return theConf;
	}
	
	/**
	 * This Conf will have the sourceNE to be the one we selected (with APS port)
	 */
	public static Configuration getConfTwo_sourceAID_aps_only() {

        // This factory uses the LOCAL_FILE source type and sets no source name. The source node
        // has no name and a single named port. The two ring nodes have APS IDs but no names, and
        // all four ring ports are unnamed.
        BLSRConfiguration blsrConf=new BLSRConfiguration(SourceType.LOCAL_FILE);
        blsrConf.setRingName("2_NODES_RING");

        Configuration theConf=blsrConf.getConfiguration();
        ConfigurationSource source=theConf.getSource();

		 BLSRNode blsrNodeSrc=new BLSRNode("n1");
		 Node nodeSrc=blsrNodeSrc.getNode();

		 // The source node gets only this one port, p1, and no even port; that port is never
		 // linked.
		 BLSRPort oddBlsrPortNodeSrc=new BLSRPort("p1",nodeSrc);
		 Port oddPortNodeSrc=oddBlsrPortNodeSrc.getPort();
		 oddBlsrPortNodeSrc.setName("OC192-1-5-1");

		 // The source node is registered before the ring is built and is kept out of addNode.
		 source.setSourceNe(nodeSrc);

		// The ring nodes take identifiers n2 and n3, so the source's n1 stays unique within this
		// configuration.
		BLSRNode blsrNode1=new BLSRNode("n2");
		Node node1=blsrNode1.getNode();
		blsrNode1.setAPSID(1);

		BLSRNode blsrNode2=new BLSRNode("n3");
		Node node2=blsrNode2.getNode();
		blsrNode2.setAPSID(2);

		// Port identifiers continue at p2 to p5 after the source's p1, so no identifier repeats
		// inside this method.
		BLSRPort oddBlsrPortNode1=new BLSRPort("p2",node1);
		Port oddPortNode1=oddBlsrPortNode1.getPort();

		BLSRPort evenBlsrPortNode1=new BLSRPort("p3",node1);
		Port evenPortNode1=evenBlsrPortNode1.getPort();

		BLSRPort oddBlsrPortNode2=new BLSRPort("p4",node2);
		Port oddPortNode2=oddBlsrPortNode2.getPort();

		BLSRPort evenBlsrPortNode2=new BLSRPort("p5",node2);
		Port evenPortNode2=evenBlsrPortNode2.getPort();

		/*
		 * BLSR
		 */

		oddPortNode1.setTwoPointsLink(evenPortNode2);
		// The two ring nodes are linked odd to even in both directions, as in getConfTwo.
		evenPortNode2.setTwoPointsLink(oddPortNode1);

		oddPortNode2.setTwoPointsLink(evenPortNode1);
		evenPortNode1.setTwoPointsLink(oddPortNode2);

		// Only the two unnamed ring nodes are added to the configuration.
		theConf.addNode(node1);
		theConf.addNode(node2);

		theConf.setModified(false);

	   return theConf;
	}
	

	/**
	 * This stores five freshly built configurations, in this order. getConfThree,
	 * getNEDataConfFour and the two-node naming variants are not included. getConfFour and
	 * getConfFour_node1 set the same ring name, and getConfZero sets none. Each call builds new
	 * objects, so the model never receives shared instances.
	 */
	public static void populateModelWithFakeData(TopologyModel model) {
		model.storeConfiguration(getConfTwo());
		model.storeConfiguration(getConfFour());
		model.storeConfiguration(getConfFour_node1());
		model.storeConfiguration(getConfFour_node2());
		model.storeConfiguration(getConfZero());
	}
	
	/**
	 * This builds the three-node ring and hands it to BLSRUtilities.dumpBLSRConf. The args
	 * parameter is not used.
	 */
	public static void main(String[] args)
	{
		Configuration theConf = BLSRTestConfig.getConfThree();
		BLSRUtilities.dumpBLSRConf(theConf);
	}

}
