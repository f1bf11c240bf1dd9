/*
 * Receives values from an element-based media parser. getKind classifies an element id,
 * startElement opens an element, and the typed put methods or readData deliver its content. These
 * calls may throw ParserException on bad input.
 */
package o;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.common.ParserException;

import java.io.IOException;

public interface ParsedDataListener {
    int getKind(int id);

    void putLong(int id, long value) throws ParserException;

    void putLong(int id, long offset, long size) throws ParserException;

    void putValue(int id, double value) throws ParserException;

    void putValue(int id, String value) throws ParserException;

    void readData(int id, int size, ExtractorInput input) throws IOException;

    boolean isSet(int id);

    void startElement(int id) throws ParserException;
}
