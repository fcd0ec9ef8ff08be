/*
 * A SAX handler that keeps the integer in the count element's trimmed text. A missing count leaves
 * 0, a non-numeric one sets 0, and when several count elements appear the last one wins.
 */
package com.nhn.android.navernotice;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the new notice count answer: the number in its count element.
 */
public class NewNoticeCountXMLHandler extends DefaultHandler {

    private final StringBuilder text = new StringBuilder();
    private boolean inCount = false;
    private int newNoticeCount = 0;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Any other start tag, even one nested inside count, clears the flag and the buffer.
        inCount = "count".equalsIgnoreCase(name(localName, qName));
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (inCount) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (inCount) {
            try {
                // For example, text " 3 " gives 3, while "3a" or an empty element gives 0.
                newNoticeCount = Integer.parseInt(text.toString().trim());
            } catch (NumberFormatException e) {
                newNoticeCount = 0;
            }
            inCount = false;
        }
    }

    /**
     * Parsers that are not namespace-aware may leave localName empty; then the qualified name is
     * used.
     */
    static String name(String localName, String qName) {
        return localName != null && localName.length() > 0 ? localName : qName;
    }

    public int getNewNoticeCount() {
        return newNoticeCount;
    }
}
