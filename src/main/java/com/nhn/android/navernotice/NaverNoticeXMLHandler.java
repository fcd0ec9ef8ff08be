/*
 * A SAX handler that builds one NaverNoticeData per notice element and passes each child's trimmed
 * text to the setter matched by the element name. Text is buffered from the most recent start tag.
 * At each notice's end tag, its validity is set from whether its seq is positive, and the notice
 * is added to the list. getNotices returns that list after the parse.
 */
package com.nhn.android.navernotice;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the notice list answer: one notice element per notice, whose child elements carry the
 * fields of NaverNoticeData under the same names.
 */
public class NaverNoticeXMLHandler extends DefaultHandler {

    private final List<NaverNoticeData> notices = new ArrayList<NaverNoticeData>();
    private final StringBuilder text = new StringBuilder();
    private NaverNoticeData current = null;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The notice element is matched ignoring case, while field names in set must match
        // exactly. The name is localName, or qName when localName is empty.
        if ("notice".equalsIgnoreCase(NewNoticeCountXMLHandler.name(localName, qName))) {
            current = new NaverNoticeData();
        }
        // Reset at every start tag, so a field's text is only its own content; characters can
        // arrive in several chunks, which is why they are appended.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = NewNoticeCountXMLHandler.name(localName, qName);
        // Elements outside a notice, such as the list wrapper, are ignored.
        if (current == null) {
            return;
        }
        if ("notice".equalsIgnoreCase(name)) {
            // Validity is decided here from seq, so a notice with no seq element or with seq 0 is
            // still listed but marked invalid.
            current.setValidNotice(current.getSeq() > 0);
            notices.add(current);
            current = null;
            return;
        }
        // Trimmed so line breaks and indentation around a value never reach the setters.
        String value = text.toString().trim();
        try {
            set(current, name, value);
        } catch (NumberFormatException e) {
            // a notice without a number where one belongs is not valid
            current.setValidNotice(false);
        }
    }

    private static void set(NaverNoticeData data, String name, String value) {
        // A name that matches no branch is ignored.
        if ("seq".equals(name)) data.setSeq(value);
        else if ("type".equals(name)) data.setType(value);
        else if ("closeOp".equals(name)) data.setCloseOp(value);
        else if ("provide".equals(name)) data.setProvide(value);
        else if ("title".equals(name)) data.setTitle(value);
        else if ("content".equals(name)) data.setContent(value);
        else if ("body".equals(name)) data.setBody(value);
        else if ("linkURL".equals(name)) data.setLinkURL(value);
        else if ("updateVersion".equals(name)) data.setUpdateVersion(value);
        else if ("required".equals(name)) data.setRequired(value);
        else if ("updateVersionName".equals(name)) data.setUpdateVersionName(value);
        else if ("osVersion".equals(name)) data.setOsVersion(value);
        else if ("expsStartDate".equals(name)) data.setExpsStartDate(value);
        else if ("expsEndDate".equals(name)) data.setExpsEndDate(value);
        else if ("expsStartTime".equals(name)) data.setExpsStartTime(value);
        else if ("expsEndTime".equals(name)) data.setExpsEndTime(value);
        else if ("appStoreYN".equals(name)) data.setAppStoreYN(value);
    }

    /**
     * The live list, not a copy; it is filled only once parse has run.
     */
    public List<NaverNoticeData> getNotices() {
        return notices;
    }
}
