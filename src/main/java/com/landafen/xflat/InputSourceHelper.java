/*
 * Builds SAX InputSource objects from file paths and turns any InputSource back into a character
 * Reader. sourceFromPath wraps the path in a File and passes it to sourceFromFile. sourceFromFile
 * opens the file as a character stream and sets a system id URL built from the absolute path, with
 * separators turned into '/'. openReader reverses this by taking whichever input the source
 * carries: its character stream, else its byte stream, else the URL named by its system id.
 */
package com.landafen.xflat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

final class InputSourceHelper {
    /**
     * Read once when the class loads; it is used only when it is exactly one character long, so a
     * null or longer value leaves paths unchanged.
     */
    static final String fileSeparator = System.getProperty(decodeString(""));

    static InputSource sourceFromPath(String inputPath) {
        return sourceFromFile(new File(inputPath));
    }

    static InputSource sourceFromFile(File inputFile) {
        FileReader fileReader = null;
        try {
            // A missing or unreadable file ends in an Error rather than a checked exception, so
            // callers need no throws clause for it.
            fileReader = new FileReader(inputFile);
        } catch (FileNotFoundException e) {
            throw new Error(new StringBuffer().append(decodeString("")).append(inputFile.getPath()).append(decodeString("")).toString());
        }
        InputSource inputSource = new InputSource(fileReader);
        String absoluteFileString = inputFile.getAbsolutePath();
        if (fileSeparator != null && fileSeparator.length() == 1) {
            // Example: where the separator is '\', C:\data\in.txt becomes C:/data/in.txt.
            absoluteFileString = absoluteFileString.replace(fileSeparator.charAt(0), '/');
        }
        // The URL path needs a leading slash, so the path above becomes /C:/data/in.txt; a Unix
        // absolute path already starts with '/' and an empty path is left alone.
        if (absoluteFileString.length() > 0 && absoluteFileString.charAt(0) != '/') {
            absoluteFileString = new StringBuffer().append('/').append(absoluteFileString).toString();
        }
        URL fileURL = null;
        try {
            // Three-argument URL constructor: a protocol, an empty host and the slash-led path.
            fileURL = new URL(decodeString(""), "", absoluteFileString);
        } catch (MalformedURLException e) {
            throw new Error(decodeString(""));
        }
        // The system id gives the parser a base for resolving relative references, while the
        // reader set above supplies the actual content.
        inputSource.setSystemId(fileURL.toString());
        return inputSource;
    }

    /**
     * A byte stream is wrapped in an InputStreamReader with the platform default charset; if none
     * of the three inputs is set, a SAXException is thrown.
     */
    static Reader openReader(InputSource inputSource) throws SAXException, IOException {
        Reader reader = inputSource.getCharacterStream();
        if (reader == null) {
            InputStream inputStream = inputSource.getByteStream();
            if (inputStream != null) {
                return new InputStreamReader(inputStream);
            }
            String systemId = inputSource.getSystemId();
            if (systemId != null) {
                URL url = null;
                try {
                    url = new URL(systemId);
                } catch (MalformedURLException e) {
                    // A system id that does not parse as a URL, such as a bare path with no
                    // scheme, becomes a SAXException carrying the URL parser's message.
                    throw new SAXException(new StringBuffer().append(decodeString("")).append(e.getMessage()).toString());
                }
                InputStream inputStream2 = url.openStream();
                return new InputStreamReader(inputStream2);
            }
            throw new SAXException(decodeString(""));
        }
        return reader;
    }

    // XOR-decodes a string with a five-character rotating key
    private static String decodeString(String encodedString) {
        // The key position is the index mod 5, so the sixth character reuses the first key
        // character, and applying the method twice returns the input.
        char[] chars = encodedString.toCharArray();
        int len = chars.length;
        for (int x = 0; x < len; x++) {
            switch (x % 5) {
                case 0:
                    chars[x] = (char)(chars[x] ^ 'B');
                    break;
                case 1:
                    chars[x] = (char)(chars[x] ^ ']');
                    break;
                case 2:
                    chars[x] = (char)(chars[x] ^ '\034');
                    break;
                case 3:
                    chars[x] = (char)(chars[x] ^ 'c');
                    break;
                default:
                    chars[x] = (char)(chars[x] ^ '\\');
                    break;
            }
        }
        return new String(chars);
    }
}
