/*
 * Adds URLSpan links for web URLs, email addresses, phone numbers and map addresses to a
 * Spannable, using Linkify's mask bits. On API 28 and later, all the work goes to Linkify. On
 * older versions, existing URLSpans are removed first and Linkify adds the phone links. Web, email
 * and address hits are then collected as LinkMatch records and merged with the spans now present.
 * Overlaps are resolved, and spans are set for the surviving new matches.
 */
package o;

import android.os.Build;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextLinkifier {
    private static final String[] EMPTY_PREFIXES = new String[0];
    // Orders matches by start offset; for equal starts the longer match comes first.
    private static final Comparator<LinkMatch> MATCH_ORDER = ( LinkMatch _match1, LinkMatch _match2 ) -> {
        if ( _match1.start < _match2.start) {
            return -1;
        } else if ( _match1.start > _match2.start) {
            return 1;
        } else {
            // For equal starts the end comparison is reversed, so (5,20) sorts before (5,10) and
            // the overlap pass sees the wider match first.
            return Integer.compare(_match2.end, _match1.end);
        }
    };

    public static boolean addLinks(Spannable _spannable, int _mask ) {
        if ( isApi28OrLater()) {
            return Linkify.addLinks(_spannable, _mask);
        } else if ( _mask == 0 ) {
            return false;
        } else {
            // Removing every URLSpan first means any span still present afterwards was just added
            // by the phone pass.
            URLSpan[] _spans = _spannable.getSpans(0, _spannable.length(), URLSpan.class);
            for ( int _i = _spans.length - 1; _i >= 0; --_i ) {
                _spannable.removeSpan(_spans[_i]);
            }
            if ( ( _mask & 4 ) != 0 ) {
                Linkify.addLinks(_spannable, 4);
            }
            ArrayList<LinkMatch> _arrayList = new ArrayList<>();
            if ( ( _mask & 1 ) != 0 ) {
                collectMatches(_arrayList, _spannable, LinkPatterns.WEB_URL, new String[]{"http://", "https://", "rtsp://"}, Linkify.sUrlMatchFilter, null);
            }
            if ( ( _mask & 2 ) != 0 ) {
                collectMatches(_arrayList, _spannable, LinkPatterns.EMAIL_ADDRESS, new String[]{"mailto:"}, null, null);
            }
            if ( ( _mask & 8 ) != 0 ) {
                collectGeoMatches(_arrayList, _spannable);
            }
            // After this call the list holds kept new matches and kept existing spans, sorted and
            // free of overlaps.
            removeOverlappingSpans(_arrayList, _spannable);
            // Existing spans count too, so phone links alone make the result true.
            if ( _arrayList.size() == 0 ) {
                return false;
            } else {
                Iterator<LinkMatch> _iter = _arrayList.iterator();
                while ( _iter.hasNext()) {
                    LinkMatch _match = _iter.next();
                    // Only new matches need a span; existing spans are kept as they are.
                    if ( _match.span == null ) {
                        addUrlSpan(_match.url, _match.start, _match.end, _spannable);
                    }
                }
                return true;
            }
        }
    }

    private static boolean isApi28OrLater() {
        return Build.VERSION.SDK_INT >= 28;
    }

    private static String applyPrefix(String _str, String[] _strings, Matcher _matcher, Linkify.TransformFilter _transformFilter) {
        String _url = _str;
        if (_transformFilter != null) {
            _url = _transformFilter.transformUrl(_matcher, _str);
        }

        boolean _match = false;
        int _length = _strings.length;
        for (int _i = 0; _i < _length; ++_i) {
            String _prefix = _strings[_i];
            if (_url.regionMatches(true, 0, _prefix, 0, _prefix.length())) {
                _match = true;
                if (_url.regionMatches(false, 0, _prefix, 0, _prefix.length())) {
                    break;
                }

                // Normalize the case of a prefix that only matched case-insensitively.
                _url = _prefix + _url.substring(_prefix.length());
                break;
            }
        }

        return !_match && _strings.length > 0 ? _strings[0] + _url : _url;
    }

    /**
     * Records each match that passes the optional filter, together with its offsets and prefixed
     * URL. Its span stays null, which marks it as new.
     */
    private static void collectMatches(ArrayList<LinkMatch> _arrayList, Spannable _spannable, Pattern _pattern, String[] _strings, Linkify.MatchFilter _matchFilter, Linkify.TransformFilter _transformFilter) {
        Matcher _matcher = _pattern.matcher(_spannable);
        while ( _matcher.find()) {
            int _start = _matcher.start();
            int _end = _matcher.end();
            String _str = _matcher.group(0);
            if ( _matchFilter != null && !_matchFilter.acceptMatch(_spannable, _start, _end)) {
                continue;
            }
            if ( _str != null ) {
                LinkMatch _match = new LinkMatch();
                _match.url = applyPrefix(_str, _strings, _matcher, _transformFilter);
                _match.start = _start;
                _match.end = _end;
                _arrayList.add(_match);
            }
        }
    }

    private static void addUrlSpan(String _str, int _start, int _end, Spannable _spannable) {
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not added
        // to the link.
        _spannable.setSpan(new URLSpan(_str), _start, _end, 33);
    }

    /**
     * Finds addresses one after another and cuts the searched string after each hit, while _i
     * tracks how much has been cut so offsets stay relative to the full text. In "xx ADDR yy",
     * with the address at index 3 and length 4, the match spans 3 to 7, _i becomes 7, and the
     * search continues on " yy".
     */
    private static void collectGeoMatches(ArrayList<LinkMatch> _arrayList, Spannable _spannable) {
        String _str = _spannable.toString();
        int _i = 0;
        try {
            String _address;
            while ((_address = findAddressText(_str)) != null) {
                int _index = _str.indexOf(_address);
                // The loop stops if the found text does not appear verbatim in the remaining
                // string.
                if (_index < 0) {
                    break;
                }

                LinkMatch _match = new LinkMatch();
                int _length = _address.length() + _index;
                _match.start = _index + _i;
                _i += _length;
                _match.end = _i;
                // Continue searching in the text after the found address.
                _str = _str.substring(_length);
                try {
                    // The address is URL-encoded into the geo query. If encoding fails, that match
                    // is skipped, but the search has already moved past it.
                    _address = URLEncoder.encode(_address, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    continue;
                }

                _match.url = "geo:0,0?q=" + _address;
                _arrayList.add(_match);
            }

            return;
        } catch (UnsupportedOperationException ignored) {
        }
    }

    private static String findAddressText( String _text ) {
        return Build.VERSION.SDK_INT >= 28 ? WebView.findAddress(_text) : AddressFinder.findAddress(_text);
    }

    private static void removeOverlappingSpans(ArrayList<LinkMatch> _arrayList, Spannable _spannable) {
        int _length = _spannable.length();
        // Existing spans join the list with their span set, so they compete with new matches in
        // the overlap pass.
        URLSpan[] _spans = _spannable.getSpans(0, _length, URLSpan.class);
        URLSpan[] _existingSpans = _spans;
        int _len = _spans.length;

        for (int _e = 0; _e < _len; ++_e) {
            URLSpan _span = _existingSpans[_e];
            LinkMatch _match = new LinkMatch();
            _match.span = _span;
            _match.start = _spannable.getSpanStart(_span);
            _match.end = _spannable.getSpanEnd(_span);
            _arrayList.add(_match);
        }

        java.util.Collections.sort(_arrayList, MATCH_ORDER);
        int _m = _arrayList.size();

        // Of two overlapping matches, drop the contained or shorter one.
        for (int _i = 0; _i < _m - 1; ++_i) {
            LinkMatch _pre = _arrayList.get(_i);
            LinkMatch _next = _arrayList.get(_i + 1);
            if (_pre.start <= _next.start && _pre.end > _next.start) {
                int _i2;
                // The second match is dropped if it lies inside the first or if the first is
                // longer, and the first is dropped if it is shorter. Partial overlaps of equal
                // length keep both. For (0,10) and (5,20), the second is longer, so (0,10) goes.
                if (_next.end <= _pre.end || _pre.end - _pre.start > _next.end - _next.start) {
                    _i2 = _i + 1;
                } else if (_pre.end - _pre.start < _next.end - _next.start) {
                    _i2 = _i;
                } else {
                    _i2 = -1;
                }

                if (_i2 != -1) {
                    URLSpan _span = _arrayList.get(_i2).span;
                    if (_span != null) {
                        // A dropped existing span is also removed from the text, so that no link
                        // remains without a list entry.
                        _spannable.removeSpan(_span);
                    }

                    _arrayList.remove(_i2);
                    --_m;
                    // Stepping back compares the same position again, so the survivor is checked
                    // against its new neighbour.
                    --_i;
                    continue;
                }
            }
        }

    }

     /**
      * One candidate link: span is null for a new match and holds the URLSpan for a link already
      * in the text.
      */
     static class LinkMatch {
        String url;
        URLSpan span;
        int start;
        int end;
    }
}
