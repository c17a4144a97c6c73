/*
 * DOM helpers that parse a string into a namespace-aware Document, read a node's text and walk
 * slash-separated paths. The path walkers accept only element names and a final '@name' attribute
 * step, and on the way they follow the first child with each name; a leading '/' starts from the
 * owner document.
 */
package com.quamera.common;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlUtils
{
	/**
	 * For an attribute, returns its value; for an element, only its first child's value, and only
	 * when that child is text or CDATA. Any other node, and null, gives null.
	 */
	public static String getText(Node p_node)
	{
		String l_str = null;
		if (p_node != null)
		{
			short l_type = p_node.getNodeType();
			if (l_type == Node.ATTRIBUTE_NODE)
				l_str = p_node.getNodeValue();
			else if (l_type == Node.ELEMENT_NODE)
			{
				NodeList l_nodes = p_node.getChildNodes();
				if (l_nodes.getLength() > 0)
				{
					Node l_text = l_nodes.item(0);
					l_type = l_text.getNodeType();
					if (l_type == Node.TEXT_NODE || l_type == Node.CDATA_SECTION_NODE)
						l_str = l_text.getNodeValue();
				}
			}
		}
		return l_str;
	}
	
	public static Document parseXml(String p_xml)
	{
		Document l_doc = null;
    	try
    	{
	    	DocumentBuilderFactory l_factory = DocumentBuilderFactory.newInstance();
	        l_factory.setNamespaceAware(true);
	        // Refuse external entities where the parser supports it
	        try
	        {
	            l_factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            l_factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        }
	        catch (ParserConfigurationException e) {}
	        DocumentBuilder l_builder = l_factory.newDocumentBuilder();
	        // getBytes uses the platform default charset; any failure to set up or parse is
	        // swallowed, and null is returned.
	        l_doc = l_builder.parse(new ByteArrayInputStream(p_xml.getBytes()));
    	}
    	catch (Exception e) {}  
		return l_doc;
	}
	
	public static Node selectNode(Node p_doc, String p_query)
	{
		String[] l_tokens = p_query.split("/");
		Node l_node = p_doc;
		int l_t = 0;
		// A leading slash makes split give an empty first token, e.g. "/a/b" gives "", "a", "b". A
		// node with no owner document stays as the start.
		if (l_tokens[0].length() == 0) // absolute query
		{
			Node l_doc = l_node.getOwnerDocument();
			if (l_doc != null)
				l_node = l_doc;
			l_t = 1;
		}
		for (; l_t < l_tokens.length; l_t++)
		{
			if (l_tokens[l_t].startsWith("@"))
			{
				// An attribute step ends the walk, so any later tokens are ignored.
				l_node = l_node.getAttributes().getNamedItem(l_tokens[l_t].substring(1));
				break;
			}
			else
			{
				NodeList l_nodes = l_node.getChildNodes();
				int l_nodeCount = l_nodes.getLength();
				int l_i = 0;
				// l_node is overwritten by each child tried, so the next step starts from the
				// first child that matches.
				for (; l_i < l_nodeCount; l_i++)
				{
					l_node = l_nodes.item(l_i);
					if (l_node.getNodeName().equals(l_tokens[l_t]))
						break;
				}
				// no child of that name: the path leads nowhere
				if (l_i == l_nodeCount)
					return null;
			}
		}
		return l_node;
	}
	
	/**
	 * Collects every child with the last name, found under the first match for each earlier name;
	 * e.g. "a/b" on <a><b/><c/><b/></a> lists both b elements.
	 */
	public static NodeList selectNodes(Node p_doc, String p_query)
	{
		String[] l_tokens = p_query.split("/");
		Node l_node = p_doc;
		int l_t = 0;
		if (l_tokens[0].length() == 0) // absolute query
		{
			Node l_doc = l_node.getOwnerDocument();
			if (l_doc != null)
				l_node = l_doc;
			l_t = 1;
		}
		NodeCollection l_ret = new NodeCollection();
		for (; l_t < l_tokens.length; l_t++)
		{
			if (l_tokens[l_t].startsWith("@"))
			{
				l_ret.add(l_node.getAttributes().getNamedItem(l_tokens[l_t].substring(1)));
				break;
			}
			else
			{
				NodeList l_nodes = l_node.getChildNodes();
				int l_nodeCount = l_nodes.getLength();
				int l_i = 0;
				for (; l_i < l_nodeCount; l_i++)
				{
					l_node = l_nodes.item(l_i);
					if (l_node.getNodeName().equals(l_tokens[l_t]))
					{
						// Earlier steps stop at their first match; only the last step keeps
						// scanning and collecting.
						if (l_t < l_tokens.length - 1)
							break;
						l_ret.add(l_node);
					}
				}
				// no child of that name on the way: nothing matches
				if (l_i == l_nodeCount)
					break;
			}
		}
		return l_ret;
	}
}
