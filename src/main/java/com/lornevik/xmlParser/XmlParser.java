/*
 * Builds the element tree in one pass over the pull parser's events, using a stack of open
 * elements and a parallel stack of text buffers. A start tag hangs a new node under the top of the
 * stack, text is appended to the top buffer, and an end tag pops both stacks and stores the
 * trimmed text on the popped node. One shared instance is created lazily.
 */
package com.lornevik.xmlParser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reads an XML document into a tree of XmlNodeBean with the platform's pull parser.
 */
public class XmlParser {
    private static XmlParser pullParser;

    private XmlParser() {
    }

    /**
     * Synchronized so that two simultaneous first calls cannot create two instances.
     */
    public static synchronized XmlParser getPullHashMapParser() {
        if (pullParser == null) {
            pullParser = new XmlParser();
        }
        return pullParser;
    }

    /**
     * The root element of the UTF-8 document; the stream is closed afterwards.
     */
    public XmlNodeBean readXml(InputStream inputStream) throws IOException, XmlPullParserException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            Deque<XmlNodeBean> stack = new ArrayDeque<>();
            Deque<StringBuilder> texts = new ArrayDeque<>();
            XmlNodeBean root = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    XmlNodeBean node = new XmlNodeBean(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.getAttrBeans().add(new XmlAttrBean(parser.getAttributeName(i), parser.getAttributeValue(i)));
                    }
                    if (stack.isEmpty()) {
                        root = node;
                    } else {
                        // Children are added as their start tags arrive, so childNodes keeps
                        // document order.
                        stack.peek().getChildNodes().add(node);
                    }
                    stack.push(node);
                    texts.push(new StringBuilder());
                } else if (eventType == XmlPullParser.TEXT && !texts.isEmpty()) {
                    texts.peek().append(parser.getText());
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Text split by child elements is joined into one string: for <a>x<b/>y</a>, a
                    // gets the text "xy", while b keeps its own text.
                    stack.pop().setText(texts.pop().toString().trim());
                }
                eventType = parser.next();
            }
            // root stays null if no start tag is seen before the end of the document.
            return root;
        } finally {
            // The stream is closed in finally, so it is closed even when parsing throws.
            inputStream.close();
        }
    }
}
