/*
 * Builds fixed BLSR ring configurations as test data and can load a selection of them into a
 * TopologyModel. Every builder follows the same order: create a BLSRConfiguration for a source
 * type, take its Configuration and ConfigurationSource, create BLSRNode and BLSRPort wrappers,
 * link ports into a ring, add the nodes, and finally clear the modified flag. The LOCAL_FILE
 * builders mostly describe a ring alone. The NE_PROV builders, and one LOCAL_FILE builder, also
 * attach a source NE to the ConfigurationSource, and getConfZero attaches only that.
 * populateModelWithFakeData stores five of these, and main prints the three-node ring through
 * BLSRUtilities.
 */
package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationSource;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceType;
import com.jalnovel.common.server.app.topology.base.TopologyModel;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Holds only static factory methods with no fields, so no state is shared between calls. Each
 * method constructs its own configuration, nodes and ports from scratch and returns a new
 * Configuration every time it is called.
 */
public class BLSRTestConfig {
	
	
	  // -----------------
	 // getConf Two
	// -----------------
	public static Configuration getConfTwo()
	{
		// The source type chosen here is what separates these builders from the NE_PROV ones
		// below. The wrapper is kept only long enough to set the ring name and hand out the
		// underlying Configuration.
		BLSRConfiguration  blsrConf = new BLSRConfiguration(SourceType.LOCAL_FILE);	
		// The ring name is set on the wrapper before getConfiguration is called. getConfTwo, the
		// four Odd/Even variants and getConfTwo_sourceAID_aps_only all use this same ring name;
		// they differ in source name, source NE and which ports are named.
		blsrConf.setRingName("2_NODES_RING");
		// From here on only the plain Configuration and its source are used; the BLSRConfiguration
		// wrapper is not touched again.
		Configuration theConf = blsrConf.getConfiguration();
		
		ConfigurationSource source = theConf.getSource();
		// Only the display name of the source is set; this builder attaches no source NE.
		source.setName(  "My_2_NodesRing" );
	
		// Each BLSRNode wraps a Node created under the given identifier. The plain Node is kept
		// for linking and for addNode, while the APS ID and name are set through the wrapper. APS
		// IDs run 1, 2, ... in the same order the nodes are linked around the ring.
		BLSRNode  blsrNode1 = new BLSRNode( "n1" );
		Node node1 = blsrNode1.getNode();
		blsrNode1.setAPSID(1);		
		blsrNode1.setName("Node_One");
		
		BLSRNode  blsrNode2 = new BLSRNode( "n2" );
		Node node2 = blsrNode2.getNode();
		blsrNode2.setAPSID(2);
		blsrNode2.setName("Node_Two");
		
		// Each node gets two ports, held in variables called odd and even. A port is tied to its
		// node through the constructor argument. Port identifiers p1..p4 are unique across the
		// whole configuration, not per node.
		BLSRPort oddBlsrPortNode1 = new BLSRPort( "p1", node1 );
		Port oddPortNode1 = oddBlsrPortNode1.getPort();
		oddBlsrPortNode1.setName("OC192-1-5-1");
		
		BLSRPort evenBlsrPortNode1 = new BLSRPort( "p2", node1 );
		Port evenPortNode1 = evenBlsrPortNode1.getPort();
		evenBlsrPortNode1.setName("OC192-1-6-1");
		
		BLSRPort oddBlsrPortNode2 = new BLSRPort( "p3", node2 );
		Port oddPortNode2 = oddBlsrPortNode2.getPort();
		oddBlsrPortNode2.setName("OC192-1-9-1");
		
		BLSRPort evenBlsrPortNode2 = new BLSRPort( "p4", node2 );
		Port evenPortNode2 = evenBlsrPortNode2.getPort();
		evenBlsrPortNode2.setName("OC192-1-10-1");
		
	
		// Each span is set from both ends, so both of its ports have their partner. Node 1's odd
		// port meets node 2's even port, and node 2's odd port comes back to node 1's even port.
		// That gives two spans between the same pair of nodes, which closes a two-node ring.
		oddPortNode1.setTwoPointsLink( evenPortNode2 );
		evenPortNode2.setTwoPointsLink( oddPortNode1 );
		
		oddPortNode2.setTwoPointsLink( evenPortNode1 );
		evenPortNode1.setTwoPointsLink( oddPortNode2 );		
	
		// Only nodes are added to the configuration; ports are never added directly and are
		// reached only through the node passed to their constructor.
		theConf.addNode(node1);
		theConf.addNode(node2);

		// The flag is cleared after every node has been added, so whatever those additions do to
		// it, the returned configuration reports no pending changes.
		theConf.setModified(false);
		
		return theConf;
	}

	  // -----------------
	 // getConf Three
	// -----------------
	public static Configuration getConfThree()
	{
		// Same build order as getConfTwo, extended to three nodes with APS IDs 1 to 3.
		BLSRConfiguration  blsrConf = new BLSRConfiguration(SourceType.LOCAL_FILE);	
		blsrConf.setRingName("THREE_NODES_RING");
		Configuration theConf = blsrConf.getConfiguration();
		
		ConfigurationSource source = theConf.getSource();
		// The source name contains spaces, unlike getConfTwo's underscore-joined name.
		source.setName(  "My 3 Nodes Test Ring" );

		BLSRNode  blsrNode1 = new BLSRNode( "n1" );
		Node node1 = blsrNode1.getNode();
		blsrNode1.setAPSID(1);		
		blsrNode1.setName("Node_One");
		
		BLSRNode  blsrNode2 = new BLSRNode( "n2" );
		Node node2 = blsrNode2.getNode();
		blsrNode2.setAPSID(2);
		blsrNode2.setName("Node_Two");

		BLSRNode  blsrNode3 = new BLSRNode( "n3" );
		Node node3 = blsrNode3.getNode();
		blsrNode3.setAPSID(3);
		blsrNode3.setName("Node_Three");
	
		BLSRPort oddBlsrPortNode1 = new BLSRPort( "p1", node1 );
		Port oddPortNode1 = oddBlsrPortNode1.getPort();
		oddBlsrPortNode1.setName("OC48-1-5-1");
		
		BLSRPort evenBlsrPortNode1 = new BLSRPort( "p2", node1 );
		Port evenPortNode1 = evenBlsrPortNode1.getPort();
		evenBlsrPortNode1.setName("OC48-1-6-1");
		
		BLSRPort oddBlsrPortNode2 = new BLSRPort( "p3", node2 );
		Port oddPortNode2 = oddBlsrPortNode2.getPort();
		oddBlsrPortNode2.setName("OC48-1-9-1");
		
		BLSRPort evenBlsrPortNode2 = new BLSRPort( "p4", node2 );
		Port evenPortNode2 = evenBlsrPortNode2.getPort();
		// Port names are not uniform across this ring. Node 1's ports and node 2's odd port share
		// one prefix, node 2's even port uses another, and node 3's ports a third.
		evenBlsrPortNode2.setName("OC192-1-10-1");
		
		BLSRPort oddBlsrPortNode3 = new BLSRPort( "p5", node3);
		Port oddPortNode3 = oddBlsrPortNode3.getPort();
		oddBlsrPortNode3.setName("STM16-1-11-1");
		
		BLSRPort evenBlsrPortNode3 = new BLSRPort( "p6", node3);
		Port evenPortNode3 = evenBlsrPortNode3.getPort();
		evenBlsrPortNode3.setName("STM16-1-12-1");		
		
		// Spans pair the odd port of node k with the even port of node k+1, and node 3's odd port
		// wraps back to node 1's even port. Traced: 1→2, 2→3, 3→1, three spans with every port
		// used exactly once.
		oddPortNode1.setTwoPointsLink( evenPortNode2 );
		evenPortNode2.setTwoPointsLink( oddPortNode1 );
		
		oddPortNode2.setTwoPointsLink( evenPortNode3 );
		evenPortNode3.setTwoPointsLink( oddPortNode2 );
		
		oddPortNode3.setTwoPointsLink( evenPortNode1 );
		evenPortNode1.setTwoPointsLink( oddPortNode3 );		

		theConf.addNode(node1);
		theConf.addNode(node2);
		theConf.addNode(node3);
		
		theConf.setModified(false);
		
		return theConf;
	}


	  // -----------------
	 // getConf Four
	// -----------------
	public static Configuration getConfFour()
	{
		// Four-node LOCAL_FILE ring with the same wiring pattern. Here some nodes also fill
		// optional Node fields that the other builders leave unset.
		BLSRConfiguration  blsrConf = new BLSRConfiguration(SourceType.LOCAL_FILE);	
		blsrConf.setRingName("4_NODES_RING");
		Configuration theConf = blsrConf.getConfiguration();
		
		ConfigurationSource source = theConf.getSource();
		source.setName(  "My_4_NodesRing" );

		BLSRNode  blsrNode1 = new BLSRNode( "n1" );
		Node node1 = blsrNode1.getNode();
		blsrNode1.setAPSID(1);		
		blsrNode1.setName("CAR_LAB10_001");	
		// Only node 1 gets gateway settings, gateway and node types, a layout position, visibility
		// and free user text. The other nodes set only a name and APS ID, and node 2 also gets an
		// earth coordinate.
		node1.setGatewayAddress("localhost");
		node1.setGatewayPort(10001);
		node1.setGatewayType("OME");
		node1.setNodeType("OME");
		// The layout position is an integer java.awt.Point, while the earth coordinate below is a
		// Point2D.Double pair of doubles.
		node1.setLayoutCoordinate(new Point(50,100));
		node1.setVisible(true);
		node1.setEarthCoordinate(new Point2D.Double(-75.8549472,45.3518194));
		node1.setUserText("This node is in the basement, in room L54.");
		
		
		BLSRNode  blsrNode2 = new BLSRNode( "n2" );
		Node node2 = blsrNode2.getNode();
		blsrNode2.setAPSID(2);
		blsrNode2.setName("OCONNOR_002");
		node2.setEarthCoordinate(new Point2D.Double(-75.7000111,45.4205556));

		BLSRNode  blsrNode3 = new BLSRNode( "n3" );
		Node node3 = blsrNode3.getNode();
		blsrNode3.setAPSID(3);
		blsrNode3.setName("Node_Three");
	
		BLSRNode  blsrNode4 = new BLSRNode( "n4" );
		Node node4 = blsrNode4.getNode();
		blsrNode4.setAPSID(4);
		blsrNode4.setName("Node_Four");
	
		// Port identifiers p1..p8 follow node order, two per node: node k owns p(2k-1) as its odd
		// port and p(2k) as its even port.
		BLSRPort oddBlsrPortNode1 = new BLSRPort( "p1", node1 );
		Port oddPortNode1 = oddBlsrPortNode1.getPort();
		oddBlsrPortNode1.setName("OC192-1-5-1");
		
		BLSRPort evenBlsrPortNode1 = new BLSRPort( "p2", node1 );
		Port evenPortNode1 = evenBlsrPortNode1.getPort();
		evenBlsrPortNode1.setName("OC192-1-6-1");
		
		BLSRPort oddBlsrPortNode2 = new BLSRPort( "p3", node2 );
		Port oddPortNode2 = oddBlsrPortNode2.getPort();
		oddBlsrPortNode2.setName("OC192-1-9-1");
		
		BLSRPort evenBlsrPortNode2 = new BLSRPort( "p4", node2 );
		Port evenPortNode2 = evenBlsrPortNode2.getPort();
		evenBlsrPortNode2.setName("OC192-1-10-1");
		
		BLSRPort oddBlsrPortNode3 = new BLSRPort( "p5", node3);
		Port oddPortNode3 = oddBlsrPortNode3.getPort();
		oddBlsrPortNode3.setName("STM64-55-11-1");
		
		BLSRPort evenBlsrPortNode3 = new BLSRPort( "p6", node3);
		Port evenPortNode3 = evenBlsrPortNode3.getPort();
		evenBlsrPortNode3.setName("STM64-55-12-1");		
		
		BLSRPort oddBlsrPortNode4 = new BLSRPort( "p7", node4);
		Port oddPortNode4 = oddBlsrPortNode4.getPort();
		oddBlsrPortNode4.setName("STM64-1-3-1");
		
		BLSRPort evenBlsrPortNode4 = new BLSRPort( "p8", node4);
		Port evenPortNode4 = evenBlsrPortNode4.getPort();
		evenBlsrPortNode4.setName("STM64-1-4-1");		
			
		// Four spans: 1→2, 2→3, 3→4, and 4→1 closing the ring. The odd port of node k always meets
		// the even port of node (k mod 4)+1, each span set from both ends.
		oddPortNode1.setTwoPointsLink( evenPortNode2 );
		evenPortNode2.setTwoPointsLink( oddPortNode1 );
		
		oddPortNode2.setTwoPointsLink( evenPortNode3 );
		evenPortNode3.setTwoPointsLink( oddPortNode2 );

		oddPortNode3.setTwoPointsLink( evenPortNode4 );
		evenPortNode4.setTwoPointsLink( oddPortNode3 );
		
		oddPortNode4.setTwoPointsLink( evenPortNode1 );
		evenPortNode1.setTwoPointsLink( oddPortNode4 );		
		
		theConf.addNode(node1);
		theConf.addNode(node2);	
		theConf.addNode(node3);
		theConf.addNode(node4);

		theConf.setModified(false);
		
		return theConf;
	}

	  // -----------------
	 // get conf zero
	// -----------------
	public static Configuration getConfZero()
	{
		// NE_PROV configuration that is the only builder here with no ring name set, and it sets
		// no source name either.
		BLSRConfiguration  blsrConf = new BLSRConfiguration(SourceType.NE_PROV);	
		Configuration theConf = blsrConf.getConfiguration();
		
		ConfigurationSource source = theConf.getSource();
		
		// Only a source NE is built: one node with two named ports, no APS ID and no links. No
		// addNode call follows, so the configuration holds no ring nodes at all.
		BLSRNode  blsrNode1Src = new BLSRNode( "n1" );
		Node node1Src = blsrNode1Src.getNode();	
		blsrNode1Src.setName("OCONNOR_002");
		node1Src.setEarthCoordinate(new Point2D.Double(-75.8549472,45.3518194));
		
		BLSRPort oddBlsrPortNode1Src = new BLSRPort( "p1", node1Src );
		// The port is tied to node1Src by its constructor, and no link is set on it.
		oddBlsrPortNode1Src.getPort();
		oddBlsrPortNode1Src.setName("STM16-1-11-1");
		
		BLSRPort evenBlsrPortNode1Src = new BLSRPort( "p2", node1Src );
		evenBlsrPortNode1Src.getPort();
		evenBlsrPortNode1Src.setName("STM16-1-12-1");
		
		// The source node is attached to the ConfigurationSource instead of being passed to
		// addNode, which keeps it apart from any ring nodes.
		source.setSourceNe(node1Src);
		theConf.setModified(false);
		
		return theConf;
	}


	  // -----------------------
	 // get fourNE node 1 data
	// -----------------------
	public static Configuration getConfFour_node1()
	{
		// Four-node ring described from a source NE. The source node is built first and set on the
		// source, then four ring nodes with APS IDs 1 to 4 are built, linked and added as in
		// getConfFour.
		BLSRConfiguration  blsrConf = new BLSRConfiguration(SourceType.NE_PROV);	
		blsrConf.setRingName("4_NODES_RING");
		Configuration theConf = blsrConf.getConfiguration();
		
		ConfigurationSource source = theConf.getSource();
				
		// The source node uses identifier N1 and the ring nodes use n2..n5, so no identifier is
		// shared. The source node still carries the same name and earth coordinate as the ring
		// node with APS ID 1.
		BLSRNode  blsrNode1Src = new BLSRNode( "N1" );
		Node node1Src = blsrNode1Src.getNode();	
		blsrNode1Src.setName("CAR_LAB10_001");
		node1Src.setEarthCoordinate(new Point2D.Double(-75.8549472,45.3518194));
		
		BLSRPort oddBlsrPortNode1Src = new BLSRPort( "p1", node1Src );
		oddBlsrPortNode1Src.getPort();
		// The source ports carry the same names as the ports of ring node APS 1, so the source
		// node matches that ring node by port names too.
		oddBlsrPortNode1Src.setName("OC192-1-9-1");
		
		BLSRPort evenBlsrPortNode1Src = new BLSRPort( "p2", node1Src );
		evenBlsrPortNode1Src.getPort();
		evenBlsrPortNode1Src.setName("OC192-1-10-1");
		
		source.setSourceNe(node1Src);
		
		// Variable numbering restarts here. node1..node4 are the ring nodes with identifiers
		// n2..n5, not the source node.
		BLSRNode  blsrNode1 = new BLSRNode( "n2" );
		Node node1 = blsrNode1.getNode();
		blsrNode1.setAPSID(1);		
		blsrNode1.setName("CAR_LAB10_001");
		node1.setEarthCoordinate(new Point2D.Double(-75.8549472,45.3518194));	
		
		BLSRNode  blsrNode2 = new BLSRNode( "n3" );
		Node node2 = blsrNode2.getNode();
		blsrNode2.setAPSID(2);
		blsrNode2.setName("OCONNOR_002");
		node2.setEarthCoordinate(new Point2D.Double(-75.7000111,45.4205556));

		BLSRNode  blsrNode3 = new BLSRNode( "n4" );
		Node node3 = blsrNode3.getNode();
		blsrNode3.setAPSID(3);
		blsrNode3.setName("Node_Three");
	
		BLSRNode  blsrNode4 = new BLSRNode( "n5" );
		Node node4 = blsrNode4.getNode();
		blsrNode4.setAPSID(4);
		blsrNode4.setName("Node_Four");
	
		// Port identifiers continue after the source's p1 and p2. Node 1 takes p3 and p4, node 2
		// takes p5 and p10, node 3 p6 and p7, node 4 p8 and p9. They are unique but not in node
		// order.
		BLSRPort oddBlsrPortNode1 = new BLSRPort( "p3", node1 );
		Port oddPortNode1 = oddBlsrPortNode1.getPort();
		oddBlsrPortNode1.setName("OC192-1-9-1");
		
		BLSRPort evenBlsrPortNode1 = new BLSRPort( "p4", node1 );
		Port evenPortNode1 = evenBlsrPortNode1.getPort();
		evenBlsrPortNode1.setName("OC192-1-10-1");
		
		BLSRPort oddBlsrPortNode2 = new BLSRPort( "p5", node2 );
		Port oddPortNode2 = oddBlsrPortNode2.getPort();
		oddBlsrPortNode2.setName("OC192-1-5-1");
		
		BLSRPort evenBlsrPortNode2 = new BLSRPort( "p10", node2 );
		Port evenPortNode2 = evenBlsrPortNode2.getPort();
		evenBlsrPortNode2.setName("OC192-1-6-1");
		
		BLSRPort oddBlsrPortNode3 = new BLSRPort( "p6", node3);
		Port oddPortNode3 = oddBlsrPortNode3.getPort();
		oddBlsrPortNode3.setName("STM64-1-11-1");
		
		BLSRPort evenBlsrPortNode3 = new BLSRPort( "p7", node3);
		Port evenPortNode3 = evenBlsrPortNode3.getPort();
		evenBlsrPortNode3.setName("STM64-1-12-1");		
		
		BLSRPort oddBlsrPortNode4 = new BLSRPort( "p8", node4);
		Port oddPortNode4 = oddBlsrPortNode4.getPort();
		oddBlsrPortNode4.setName("STM64-1-3-1");
		
		BLSRPort evenBlsrPortNode4 = new BLSRPort( "p9", node4);
		Port evenPortNode4 = evenBlsrPortNode4.getPort();
		evenBlsrPortNode4.setName("STM64-1-4-1");		
			
		// Same ring wiring as getConfFour, 1→2, 2→3, 3→4, 4→1, with each span set from both ends.
		// The source node's ports take no part in the links.
		oddPortNode1.setTwoPointsLink( evenPortNode2 );
		evenPortNode2.setTwoPointsLink( oddPortNode1 );
		
		oddPortNode2.setTwoPointsLink( evenPortNode3 );
		evenPortNode3.setTwoPointsLink( oddPortNode2 );

		oddPortNode3.setTwoPointsLink( evenPortNode4 );
		evenPortNode4.setTwoPointsLink( oddPortNode3 );
		
		oddPortNode4.setTwoPointsLink( evenPortNode1 );
		evenPortNode1.setTwoPointsLink( oddPortNode4 );		
		
		theConf.addNode(node1);
		theConf.addNode(node2);	
		theConf.addNode(node3);
		theConf.addNode(node4);

		theConf.setModified(false);
		
		return theConf;
	}

	
	  // --------------------------
	 // get fourNE node 2 data
	// --------------------------
	public static Configuration getConfFour_node2()
	{
		// Same shape as getConfFour_node1. Here the source NE's name, earth coordinate and port
		// names match ring node APS 2 instead of APS 1, and the ring name contains spaces.
		BLSRConfiguration  blsrConf = new BLSRConfiguration(SourceType.NE_PROV);	
		blsrConf.setRingName("Ottawa East OC192 Ring");		
		Configuration theConf = blsrConf.getConfiguration();
		
		ConfigurationSource source = theConf.getSource();
		
		// The source node reuses identifier n1 in lower case, while the ring nodes below again use
		// n2..n5.
		BLSRNode  blsrNode1Src = new BLSRNode( "n1" );
		Node node1Src = blsrNode1Src.getNode();	
		blsrNode1Src.setName("OCONNOR_002");
		node1Src.setEarthCoordinate(new Point2D.Double(-75.7000111,45.4205556));
		
		BLSRPort oddBlsrPortNode1Src = new BLSRPort( "p1", node1Src );
		oddBlsrPortNode1Src.getPort();
		oddBlsrPortNode1Src.setName("OC192-1-5-1");
		
		BLSRPort evenBlsrPortNode1Src = new BLSRPort( "p2", node1Src );
		evenBlsrPortNode1Src.getPort();
		evenBlsrPortNode1Src.setName("OC192-1-6-1");		
		
		source.setSourceNe(node1Src);
		
		BLSRNode  blsrNode1 = new BLSRNode( "n2" );
		Node node1 = blsrNode1.getNode();
		blsrNode1.setAPSID(1);		
		blsrNode1.setName("CAR_LAB10_001");
		node1.setEarthCoordinate(new Point2D.Double(-75.8549472,45.3518194));	
		
		BLSRNode  blsrNode2 = new BLSRNode( "n3" );
		Node node2 = blsrNode2.getNode();
		blsrNode2.setAPSID(2);
		blsrNode2.setName("OCONNOR_002");
		node2.setEarthCoordinate(new Point2D.Double(-75.7000111,45.4205556));

		BLSRNode  blsrNode3 = new BLSRNode( "n4" );
		Node node3 = blsrNode3.getNode();
		blsrNode3.setAPSID(3);
		blsrNode3.setName("Node_Three");
	
		BLSRNode  blsrNode4 = new BLSRNode( "n5" );
		Node node4 = blsrNode4.getNode();
		blsrNode4.setAPSID(4);
		blsrNode4.setName("Node_Four");
	
		// Here the ring port identifiers run p3..p10 strictly in node order, two per node, after
		// the source's p1 and p2.
		BLSRPort oddBlsrPortNode1 = new BLSRPort( "p3", node1 );
		Port oddPortNode1 = oddBlsrPortNode1.getPort();
		oddBlsrPortNode1.setName("OC192-1-9-1");
		
		BLSRPort evenBlsrPortNode1 = new BLSRPort( "p4", node1 );
		Port evenPortNode1 = evenBlsrPortNode1.getPort();
		evenBlsrPortNode1.setName("OC192-1-10-1");
		
		BLSRPort oddBlsrPortNode2 = new BLSRPort( "p5", node2 );
		Port oddPortNode2 = oddBlsrPortNode2.getPort();
		oddBlsrPortNode2.setName("OC192-1-5-1");
		
		BLSRPort evenBlsrPortNode2 = new BLSRPort( "p6", node2 );
		Port evenPortNode2 = evenBlsrPortNode2.getPort();
		evenBlsrPortNode2.setName("OC192-1-6-1");
		
		BLSRPort oddBlsrPortNode3 = new BLSRPort( "p7", node3);
		Port oddPortNode3 = oddBlsrPortNode3.getPort();
		oddBlsrPortNode3.setName("STM64-1-11-1");
		
		BLSRPort evenBlsrPortNode3 = new BLSRPort( "p8", node3);
		Port evenPortNode3 = evenBlsrPortNode3.getPort();
		evenBlsrPortNode3.setName("STM64-1-12-1");		
		
		BLSRPort oddBlsrPortNode4 = new BLSRPort( "p9", node4);
		Port oddPortNode4 = oddBlsrPortNode4.getPort();
		oddBlsrPortNode4.setName("STM64-1-3-1");
		
		BLSRPort evenBlsrPortNode4 = new BLSRPort( "p10", node4);
		Port evenPortNode4 = evenBlsrPortNode4.getPort();
		evenBlsrPortNode4.setName("STM64-1-4-1");		
			
		// Ring wiring is identical to getConfFour_node1; only identifiers and names differ between
		// the two builders.
		oddPortNode1.setTwoPointsLink( evenPortNode2 );
		evenPortNode2.setTwoPointsLink( oddPortNode1 );
		
		oddPortNode2.setTwoPointsLink( evenPortNode3 );
		evenPortNode3.setTwoPointsLink( oddPortNode2 );

		oddPortNode3.setTwoPointsLink( evenPortNode4 );
		evenPortNode4.setTwoPointsLink( oddPortNode3 );
		
		oddPortNode4.setTwoPointsLink( evenPortNode1 );
		evenPortNode1.setTwoPointsLink( oddPortNode4 );		
		
		theConf.addNode(node1);
		theConf.addNode(node2);	
		theConf.addNode(node3);
		theConf.addNode(node4);

		theConf.setModified(false);
		
		return theConf;
	}

	  // ----------------------
	 // Four NE Ring Data
	// ----------------------
	public static Configuration getNEDataConfFour()
	{
		// NE_PROV ring that sets a source name but no source NE. Only ring node 1 is named, given
		// an earth coordinate and has named ports. Nodes 2 to 4 carry just APS IDs and unnamed
		// ports.
		BLSRConfiguration  blsrConf = new BLSRConfiguration(SourceType.NE_PROV);	
		blsrConf.setRingName("NE_Data_Four_NODES_RING");
		Configuration theConf = blsrConf.getConfiguration();
		
		ConfigurationSource source = theConf.getSource();
		source.setName(  "My 4 Nodes Test Ring" );
		
		BLSRNode  blsrNode1 = new BLSRNode( "n1" );
		Node node1 = blsrNode1.getNode();
		blsrNode1.setAPSID(1);		
		blsrNode1.setName("CAR_LAB10_001");
		node1.setEarthCoordinate(new Point2D.Double(-75.8549472,45.3518194));	
		
		BLSRNode  blsrNode2 = new BLSRNode( "n2" );
		Node node2 = blsrNode2.getNode();
		blsrNode2.setAPSID(2);

		BLSRNode  blsrNode3 = new BLSRNode( "n3" );
		Node node3 = blsrNode3.getNode();
		blsrNode3.setAPSID(3);
	
		BLSRNode  blsrNode4 = new BLSRNode( "n4" );
		Node node4 = blsrNode4.getNode();
		blsrNode4.setAPSID(4);
	
		BLSRPort oddBlsrPortNode1 = new BLSRPort( "p1", node1 );
		Port oddPortNode1 = oddBlsrPortNode1.getPort();
		oddBlsrPortNode1.setName("OC192-1-5-1");
		
		BLSRPort evenBlsrPortNode1 = new BLSRPort( "p2", node1 );
		Port evenPortNode1 = evenBlsrPortNode1.getPort();
		evenBlsrPortNode1.setName("OC192-1-6-1");
		
		BLSRPort oddBlsrPortNode2 = new BLSRPort( "p3", node2 );
		Port oddPortNode2 = oddBlsrPortNode2.getPort();
		
		BLSRPort evenBlsrPortNode2 = new BLSRPort( "p4", node2 );
		Port evenPortNode2 = evenBlsrPortNode2.getPort();
		
		BLSRPort oddBlsrPortNode3 = new BLSRPort( "p5", node3);
		Port oddPortNode3 = oddBlsrPortNode3.getPort();
		
		BLSRPort evenBlsrPortNode3 = new BLSRPort( "p6", node3);
		Port evenPortNode3 = evenBlsrPortNode3.getPort();		
		
		BLSRPort oddBlsrPortNode4 = new BLSRPort( "p7", node4);
		Port oddPortNode4 = oddBlsrPortNode4.getPort();
		
		BLSRPort evenBlsrPortNode4 = new BLSRPort( "p8", node4);
		Port evenPortNode4 = evenBlsrPortNode4.getPort();		
			
		// Same four-span wiring as the other four-node builders, so a ring with mostly unnamed
		// nodes and ports is still fully linked.
		oddPortNode1.setTwoPointsLink( evenPortNode2 );
		evenPortNode2.setTwoPointsLink( oddPortNode1 );
		
		oddPortNode2.setTwoPointsLink( evenPortNode3 );
		evenPortNode3.setTwoPointsLink( oddPortNode2 );

		oddPortNode3.setTwoPointsLink( evenPortNode4 );
		evenPortNode4.setTwoPointsLink( oddPortNode3 );
		
		oddPortNode4.setTwoPointsLink( evenPortNode1 );
		evenPortNode1.setTwoPointsLink( oddPortNode4 );		
		
		theConf.addNode(node1);
		theConf.addNode(node2);	
		theConf.addNode(node3);
		theConf.addNode(node4);

		theConf.setModified(false);
		
		return theConf;
	}		
	
	  // ------------------
	 // getConf Two Odd_On_1
	// ------------------
	public static Configuration getConfTwo_OddOn1()
	{
		// Same two-node ring as getConfTwo, but only node 1's odd port gets a name; the other
		// three ports stay unnamed.
		BLSRConfiguration  blsrConf = new BLSRConfiguration(SourceType.LOCAL_FILE);	
		blsrConf.setRingName("2_NODES_RING");
		Configuration theConf = blsrConf.getConfiguration();
		
		ConfigurationSource source = theConf.getSource();
		source.setName(  "My 2 Nodes Test Ring" );
	
		BLSRNode  blsrNode1 = new BLSRNode( "n1" );
		Node node1 = blsrNode1.getNode();
		blsrNode1.setAPSID(1);		
		blsrNode1.setName("Node_One");
		
		BLSRNode  blsrNode2 = new BLSRNode( "n2" );
		Node node2 = blsrNode2.getNode();
		blsrNode2.setAPSID(2);
		blsrNode2.setName("Node_Two");
		
		BLSRPort oddBlsrPortNode1 = new BLSRPort( "p1", node1 );
		Port oddPortNode1 = oddBlsrPortNode1.getPort();
		oddBlsrPortNode1.setName("OC192-1-5-1");
		
		BLSRPort evenBlsrPortNode1 = new BLSRPort( "p2", node1 );
		Port evenPortNode1 = evenBlsrPortNode1.getPort();
		
		BLSRPort oddBlsrPortNode2 = new BLSRPort( "p3", node2 );
		Port oddPortNode2 = oddBlsrPortNode2.getPort();
		
		BLSRPort evenBlsrPortNode2 = new BLSRPort( "p4", node2 );
		Port evenPortNode2 = evenBlsrPortNode2.getPort();
		
	
		oddPortNode1.setTwoPointsLink( evenPortNode2 );
		evenPortNode2.setTwoPointsLink( oddPortNode1 );
		
		oddPortNode2.setTwoPointsLink( evenPortNode1 );
		evenPortNode1.setTwoPointsLink( oddPortNode2 );		
	
		theConf.addNode(node1);
		theConf.addNode(node2);

		theConf.setModified(false);
		
		return theConf;
	}
	
	  // ------------------
	 // getConf Two EvenOn1
	// ------------------
	public static Configuration getConfTwo_EvenOn1()
	{
		// Same two-node ring again, but only node 1's even port, p2, is named.
		BLSRConfiguration  blsrConf = new BLSRConfiguration(SourceType.LOCAL_FILE);	
		blsrConf.setRingName("2_NODES_RING");
		Configuration theConf = blsrConf.getConfiguration();
		
		ConfigurationSource source = theConf.getSource();
		source.setName(  "My 2 Nodes Test Ring" );
	
		BLSRNode  blsrNode1 = new BLSRNode( "n1" );
		Node node1 = blsrNode1.getNode();
		blsrNode1.setAPSID(1);		
		blsrNode1.setName("Node_One");
		
		BLSRNode  blsrNode2 = new BLSRNode( "n2" );
		Node node2 = blsrNode2.getNode();
		blsrNode2.setAPSID(2);
		blsrNode2.setName("Node_Two");
		
		BLSRPort oddBlsrPortNode1 = new BLSRPort( "p1", node1 );
		Port oddPortNode1 = oddBlsrPortNode1.getPort();
		
		BLSRPort evenBlsrPortNode1 = new BLSRPort( "p2", node1 );
		Port evenPortNode1 = evenBlsrPortNode1.getPort();
		evenBlsrPortNode1.setName("STM16-1-6-1");
		
		BLSRPort oddBlsrPortNode2 = new BLSRPort( "p3", node2 );
		Port oddPortNode2 = oddBlsrPortNode2.getPort();
		
		BLSRPort evenBlsrPortNode2 = new BLSRPort( "p4", node2 );
		Port evenPortNode2 = evenBlsrPortNode2.getPort();
	
		oddPortNode1.setTwoPointsLink( evenPortNode2 );
		evenPortNode2.setTwoPointsLink( oddPortNode1 );
		
		oddPortNode2.setTwoPointsLink( evenPortNode1 );
		evenPortNode1.setTwoPointsLink( oddPortNode2 );		
	
		theConf.addNode(node1);
		theConf.addNode(node2);

		theConf.setModified(false);
		
		return theConf;
	}	
	
		  // ------------------
		 // getConf Two OddOn2
		// ------------------
		public static Configuration getConfTwo_OddOn2()
		{
			// Same two-node ring, but only node 2's even port, p4, is named.
			BLSRConfiguration  blsrConf = new BLSRConfiguration(SourceType.LOCAL_FILE);	
			blsrConf.setRingName("2_NODES_RING");
			Configuration theConf = blsrConf.getConfiguration();
			
			ConfigurationSource source = theConf.getSource();
			source.setName(  "My 2 Nodes Test Ring" );
		
			BLSRNode  blsrNode1 = new BLSRNode( "n1" );
			Node node1 = blsrNode1.getNode();
			blsrNode1.setAPSID(1);		
			blsrNode1.setName("Node_One");
			
			BLSRNode  blsrNode2 = new BLSRNode( "n2" );
			Node node2 = blsrNode2.getNode();
			blsrNode2.setAPSID(2);
			blsrNode2.setName("Node_Two");
			
			BLSRPort oddBlsrPortNode1 = new BLSRPort( "p1", node1 );
			Port oddPortNode1 = oddBlsrPortNode1.getPort();
			
			BLSRPort evenBlsrPortNode1 = new BLSRPort( "p2", node1 );
			Port evenPortNode1 = evenBlsrPortNode1.getPort();
			
			BLSRPort oddBlsrPortNode2 = new BLSRPort( "p3", node2 );
			Port oddPortNode2 = oddBlsrPortNode2.getPort();
			
			BLSRPort evenBlsrPortNode2 = new BLSRPort( "p4", node2 );
			Port evenPortNode2 = evenBlsrPortNode2.getPort();
			evenBlsrPortNode2.setName("OC48-1-10-1");
			
		
			oddPortNode1.setTwoPointsLink( evenPortNode2 );
			evenPortNode2.setTwoPointsLink( oddPortNode1 );
			
			oddPortNode2.setTwoPointsLink( evenPortNode1 );
			evenPortNode1.setTwoPointsLink( oddPortNode2 );		
		
			theConf.addNode(node1);
			theConf.addNode(node2);

			theConf.setModified(false);
			
			return theConf;
		}

			  // ------------------
			 // getConf Two EvenOn2
			// ------------------
			public static Configuration getConfTwo_EvenOn2()
			{
				// Same two-node ring, but only node 2's odd port, p3, is named.
				BLSRConfiguration  blsrConf = new BLSRConfiguration(SourceType.LOCAL_FILE);	
				blsrConf.setRingName("2_NODES_RING");
				Configuration theConf = blsrConf.getConfiguration();
				
				ConfigurationSource source = theConf.getSource();
				source.setName(  "My 2 Nodes Test Ring" );
			
				BLSRNode  blsrNode1 = new BLSRNode( "n1" );
				Node node1 = blsrNode1.getNode();
				blsrNode1.setAPSID(1);		
				blsrNode1.setName("Node_One");
				
				BLSRNode  blsrNode2 = new BLSRNode( "n2" );
				Node node2 = blsrNode2.getNode();
				blsrNode2.setAPSID(2);
				blsrNode2.setName("Node_Two");
				
				BLSRPort oddBlsrPortNode1 = new BLSRPort( "p1", node1 );
				Port oddPortNode1 = oddBlsrPortNode1.getPort();
				
				BLSRPort evenBlsrPortNode1 = new BLSRPort( "p2", node1 );
				Port evenPortNode1 = evenBlsrPortNode1.getPort();
				
				BLSRPort oddBlsrPortNode2 = new BLSRPort( "p3", node2 );
				Port oddPortNode2 = oddBlsrPortNode2.getPort();
				oddBlsrPortNode2.setName("OC48-1-9-1");
				
				BLSRPort evenBlsrPortNode2 = new BLSRPort( "p4", node2 );
				Port evenPortNode2 = evenBlsrPortNode2.getPort();
			
				oddPortNode1.setTwoPointsLink( evenPortNode2 );
				evenPortNode2.setTwoPointsLink( oddPortNode1 );
				
				oddPortNode2.setTwoPointsLink( evenPortNode1 );
				evenPortNode1.setTwoPointsLink( oddPortNode2 );		
			
				theConf.addNode(node1);
				theConf.addNode(node2);

				theConf.setModified(false);
				
				return theConf;
			}
			
			  // ---------------
			 // aps Aid only
			// --------------
			public static Configuration getConfTwo_sourceAID_aps_only()
			{
				// LOCAL_FILE ring that still sets a source NE. The source node n1 has a single
				// named port. The two ring nodes n2 and n3 carry only APS IDs 1 and 2, with no
				// names and unnamed ports.
				BLSRConfiguration  blsrConf = new BLSRConfiguration(SourceType.LOCAL_FILE);	
				blsrConf.setRingName("2_NODES_RING");
				Configuration theConf = blsrConf.getConfiguration();
				
				// No source name is set here, unlike getConfTwo and its Odd/Even variants.
				ConfigurationSource source = theConf.getSource();
			
				BLSRNode  blsrNodeSrc = new BLSRNode( "n1" );
				Node nodeSrc = blsrNodeSrc.getNode();
				
				BLSRPort oddBlsrPortNodeSrc = new BLSRPort( "p1", nodeSrc );
				oddBlsrPortNodeSrc.getPort();
				oddBlsrPortNodeSrc.setName("OC192-1-5-1");
				
				// The source node is set on the source before the ring is built and is never
				// passed to addNode.
				source.setSourceNe(nodeSrc);
				
				BLSRNode  blsrNode1 = new BLSRNode( "n2" );
				Node node1 = blsrNode1.getNode();
				blsrNode1.setAPSID(1);		
				
				BLSRNode  blsrNode2 = new BLSRNode( "n3" );
				Node node2 = blsrNode2.getNode();
				blsrNode2.setAPSID(2);
				
				// Ring port identifiers start at p2 because p1 is already used by the source
				// node's only port.
				BLSRPort oddBlsrPortNode1 = new BLSRPort( "p2", node1 );
				Port oddPortNode1 = oddBlsrPortNode1.getPort();
				
				BLSRPort evenBlsrPortNode1 = new BLSRPort( "p3", node1 );
				Port evenPortNode1 = evenBlsrPortNode1.getPort();
				
				BLSRPort oddBlsrPortNode2 = new BLSRPort( "p4", node2 );
				Port oddPortNode2 = oddBlsrPortNode2.getPort();
				
				BLSRPort evenBlsrPortNode2 = new BLSRPort( "p5", node2 );
				Port evenPortNode2 = evenBlsrPortNode2.getPort();			
			
				// Same two-span wiring as getConfTwo: node 1 odd with node 2 even, and node 2 odd
				// with node 1 even.
				oddPortNode1.setTwoPointsLink( evenPortNode2 );
				evenPortNode2.setTwoPointsLink( oddPortNode1 );
				
				oddPortNode2.setTwoPointsLink( evenPortNode1 );
				evenPortNode1.setTwoPointsLink( oddPortNode2 );		
			
				theConf.addNode(node1);
				theConf.addNode(node2);

				theConf.setModified(false);
				
				return theConf;
			}
	
	  //--------------------
	 // populate Model
	//--------------------
	public static void populateModelWithFakeData(TopologyModel model)
	{
		// Stores five configurations in this order. getConfThree, getNEDataConfFour,
		// getConfTwo_sourceAID_aps_only and the Odd/Even variants are not stored here. Each call
		// builds fresh objects, so the model receives separate configurations even where two share
		// a ring name, as getConfFour and getConfFour_node1 do.
		model.storeConfiguration(getConfTwo());
		model.storeConfiguration(getConfFour());
		
		model.storeConfiguration(getConfFour_node1());		
		model.storeConfiguration(getConfFour_node2());
		model.storeConfiguration(getConfZero());
	}
	
	
	  // -----------------
     // Main
    // -----------------
	public static void main(String[] args) 
	{
		
			// Builds the three-node ring and passes it to BLSRUtilities.dumpBLSRConf; the
			// command-line arguments are not read.
			Configuration theConf = BLSRTestConfig.getConfThree();
			
			BLSRUtilities.dumpBLSRConf(theConf);
			
		
	}
	
	
}
