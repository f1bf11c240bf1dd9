/*
 * Holds a deque of weak references to XML pull parsers and two static checks on a parser's
 * position. isInclude is true only for a non-null parser other than stackParser that sits on an
 * include start tag. isAtEnd treats null, an end tag, the document end or a parser error as the
 * end.
 */
package o;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class XmlParserStack {
    final Deque<WeakReference<XmlPullParser>> stack;

    static boolean isInclude(final XmlPullParser stackParser, final XmlPullParser parser) {
        try {
            return !(parser == null || stackParser == parser) && parser.getEventType() == XmlPullParser.START_TAG &&
                    "include".equals(parser.getName());
        } catch (XmlPullParserException e) {
            return false;
        }
    }

    static boolean isAtEnd(final XmlPullParser parser) {
        try {
            return parser == null || parser.getEventType() == XmlPullParser.END_TAG || parser.getEventType() == XmlPullParser.END_DOCUMENT;
        } catch (XmlPullParserException e) {
            return true;
        }
    }

    XmlParserStack() {
        stack = new ArrayDeque<>();
    }
}
