/*
 * A growable NodeList, kept in insertion order, that XmlUtils.selectNodes fills with matches; item
 * throws for an index out of range.
 */
package com.quamera.common;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NodeCollection implements NodeList
{
	private Vector nodes = new Vector();
	
	public final void add(Node p_node)
	{
		nodes.add(p_node);
	}
	
	public int getLength()
	{
		return nodes.size();
	}

	public Node item(int index)
	{
		return (Node)nodes.elementAt(index);
	}
}
