/*
 * Runs a command-line XSLT transformation whose source is a flat file rather than XML. main reads
 * the positional arguments: an optional leading flag, then the Xflat schema, the source and the
 * stylesheet, then an optional output path, then name=value stylesheet parameters. It checks the
 * files and configures an XSLProcessorImpl. setupParsers must run before transform, because the
 * processor reads the source through the flat-file parser that was given the schema. transform
 * picks the destination, and runTransform then loads the stylesheet before parsing the source.
 * Every failure prints to standard error and ends with exit status 1.
 */
package com.landafen.xflat;

import com.jclark.xsl.sax.Destination;
import com.jclark.xsl.sax.FileDescriptorDestination;
import com.jclark.xsl.sax.FileDestination;
import com.jclark.xsl.sax.OutputMethodHandlerImpl;
import com.jclark.xsl.sax.XSLProcessor;
import com.jclark.xsl.sax.XSLProcessorImpl;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * 
 * Command line driver that transforms a flat file with an XSLT stylesheet.
 * 
 */
public class flat2xt {
    private static final String EMPTY = "";
    /**
     * Read once when the class is initialised; toInputSource uses it only when it is exactly one
     * character long.
     */
    private static final String pathSeparatorProperty = System.getProperty(decrypt(""));
    private static final String emptySuffix = "";
    private static final String emptyPrefix = "";

    /**
     * 
     * Parses the command line, checks the files and runs the transformation.
     * 
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        // The flag is recognised only when there are at least two arguments and the first one
        // matches; it then shifts every positional index by one.
        int optionalArgCount = 0;
        boolean hasFlag = false;
        int argc = args.length;
        if (argc > 1) {
            if (args[0].equals(decrypt(""))) {
                hasFlag = true;
                optionalArgCount = 1;
            }
        }
        argc = args.length;
        // Three positional arguments are required, or four when the flag is present.
        int minArgCount = optionalArgCount + 3;

        if (argc < minArgCount) {
            System.err.println(decrypt(""));
            System.exit(1);
        }

        String xflatSchemaFile = args[optionalArgCount];
        String sourceFile = args[1+optionalArgCount];
        String userStyleFile = args[2+optionalArgCount];

        File xfs = new File(xflatSchemaFile);
        File src = new File(sourceFile);
        File stf = new File(userStyleFile);
        File outputPath = null;
        int firstParam = 3 + optionalArgCount;

        argc = args.length;
        // an optional fourth argument without '=' names the output file
        if (argc > (3 + optionalArgCount)) {
            String fourthArg = args[3 + optionalArgCount];
            if (fourthArg.indexOf('=') <= 0) {
                outputPath = new File(fourthArg);
                firstParam = 4 + optionalArgCount;
            }
        }

        // Each check exits the process on failure, so the code below can assume the three inputs
        // exist and are readable.
        checkInputFile(xfs, decrypt(""));
        checkInputFile(src, decrypt(""));
        checkInputFile(stf, decrypt(""));

        String canOutputPath;
        
        // The canonical paths are compared so that the output can never overwrite one of the
        // inputs, even when it is reached through a different relative path or alias.
        if (outputPath != null) {
            canOutputPath = outputPath.getCanonicalPath();
            if (canOutputPath.equals(xfs.getCanonicalPath())) {
                System.err.println(decrypt("") + xfs.getPath() + decrypt("") + outputPath.getPath() + decrypt(""));
                System.exit(1);
            }
            if (canOutputPath.equals(src.getCanonicalPath())) {
                System.err.println(decrypt("") + src.getPath() + decrypt("") + outputPath.getPath() + decrypt(""));
                System.exit(1);
            }
            if (canOutputPath.equals(stf.getCanonicalPath())) {
                System.err.println(decrypt("") + stf.getPath() + decrypt("") + outputPath.getPath() + decrypt(""));
                System.exit(1);
            }
            if (outputPath.isDirectory()) {
                System.err.println(decrypt("") + outputPath.getPath() + decrypt(""));
                System.exit(1);
            }
        }

        XSLProcessorImpl p = new XSLProcessorImpl();
        // This exits the process if the parsers cannot be created or the schema cannot be loaded.
        setupParsers(p, xfs, hasFlag);

        p.setErrorHandler(new ErrorLogHandler());

        int i = firstParam;
        while (i < args.length) {
            String arg = args[i];
            int separator = arg.indexOf('=');
            // The name must be non-empty. The split is at the first '=', so a=b=c gives the name a
            // and the value b=c, and a= gives an empty value.
            if (separator <= 0) {
                System.err.println(decrypt("") + args[i] + decrypt(""));
                System.err.println(decrypt(""));
                System.exit(1);
            }
            String paramName = arg.substring(0, separator);
            String paramValue = arg.substring(separator + 1);
            p.setParameter(paramName, paramValue);
            i++;
        }

        OutputMethodHandlerImpl om = new OutputMethodHandlerImpl(p);
        p.setOutputMethodHandler(om);
        // A successful run returns normally, so the exit status is 0. Any failure reported by
        // transform exits with 1.
        if (transform(p, om, src, stf, outputPath)) {
            return;
        }
        System.exit(1);
    }

    /**
     * 
     * Sets the output destination and runs the transformation.
     * 
     * @param p
     * @param om
     * @param src
     * @param stf
     * @param outputPath the output file, or null for standard output
     */
    static boolean transform(XSLProcessor p, OutputMethodHandlerImpl om, File src, File stf, File outputPath) {
        Destination dest;
        
        // With no output path, the result goes to standard output through its file descriptor.
        if (outputPath == null) {
            dest = new FileDescriptorDestination(FileDescriptor.out);
        } else {
            dest = new FileDestination(outputPath);
        }
        om.setDestination(dest);
        // The stylesheet source is passed before the data source, matching the order in which
        // runTransform uses them.
        return runTransform(p, toInputSource(stf), toInputSource(src));
    }

    /**
     * 
     * Loads the stylesheet and parses the source, reporting any error.
     * 
     * @param p
     * @param style
     * @param src
     */
    static boolean runTransform(XSLProcessor p, InputSource style,
            InputSource src) {
        // If the stylesheet fails to load, the method returns false before the source is touched.
        // Only stylesheet parse errors are printed with their location.
        try {
            p.loadStylesheet(style);
        } catch (SAXParseException e) {
            printParseError(e);
            return false;
        } catch (SAXException e) {
            System.err.println(e.getMessage());
            return false;
        } catch (IOException e) {
            System.err.println(e.toString());
            return false;
        }
        // The processor acts as a SAX parser, so parsing the source drives the transformation
        // through the parsers set in setupParsers. Errors here print only their message, with no
        // location.
        try {
            ((Parser) p).parse(src);
        } catch (SAXParseException e) {
            System.err.println(e.getMessage());
            return false;
        } catch (SAXException e) {
            System.err.println(e.getMessage());
            return false;
        } catch (Exception e) {
            System.err.println(e.toString());
            return false;
        }
        return true;
    }

    /**
     * 
     * Prints a parse error with its system id and line number.
     * 
     * @param e
     */
    static void printParseError(SAXParseException e) {
        String sysId = e.getSystemId();
        int lineNum = e.getLineNumber();
        if (sysId != null) {
            System.err.print(decrypt("") + sysId
                    + decrypt(""));
        }
        if (lineNum >= 0) {
            System.err.print(lineNum + "");
        }
        if (sysId != null || lineNum >= 0) {
            System.err.print(" ");
        }
        System.err.println(e.getMessage());
    }

    /**
     * 
     * Creates the source and stylesheet parsers and gives the flat file parser its
     * Xflat schema. Exits if that fails.
     * 
     * @param p
     * @param xfs
     * @param hasFlag
     */
    static void setupParsers(XSLProcessorImpl p, File xfs, boolean hasFlag) {
        try {
            // Both parsers are loaded by class name through reflection. The second one must be a
            // SaxFlatFileParser; otherwise the ClassCastException branch reports it.
            Object baseParser = Class.forName(decrypt("")).newInstance();
            Object eflatParser = Class.forName(decrypt("")).newInstance();
            InputSource eflss = toInputSource(xfs);
            ((SaxFlatFileParser) eflatParser).setXflatSchema(eflss, hasFlag);
            p.setParser((Parser) eflatParser, (Parser) baseParser);
            return;
        } catch (ClassNotFoundException e) {
            System.err.println(e.toString());
        } catch (InstantiationException e) {
            System.err.println(e.toString());
        } catch (IllegalAccessException e) {
            System.err.println(e.toString());
        } catch (ClassCastException e) {
            System.err.println(decrypt(""));
        } catch (SAXException e) {
            System.err.println(e.getMessage());
        }
        // This is reached only when one of the exceptions above was caught; the successful path
        // returns earlier.
        System.exit(1);
    }

    /**
     * 
     * Turns a file into an input source with a URL system id.
     * 
     * @param f
     */
    static InputSource toInputSource(File f) {
        // If the separator character is a backslash, C:\data\in.txt becomes /C:/data/in.txt,
        // because the separators are replaced and a leading slash is added.
        String path = f.getAbsolutePath();
        if (pathSeparatorProperty != null && pathSeparatorProperty.length() == 1) {
            path = path.replace(pathSeparatorProperty.charAt(0), '/');
        }
        if (path.length() > 0 && path.charAt(0) != '/') {
            path = '/' + path;
        }
        try {
            // The URL is built with an empty host. A MalformedURLException becomes an Error, so
            // callers do not have to handle it.
            return new InputSource((new URL(decrypt(""), "", path)).toString());
        } catch (MalformedURLException e) {
            throw new Error(decrypt(""));
        }
    }

    /**
     * 
     * Exits with a message if the file is a directory, does not exist or cannot be read.
     * 
     * @param file
     * @param type
     */
    static void checkInputFile(File file, String type) {
        // The checks run in order (directory, existence, readability), and each one exits on the
        // first failure. The type argument only labels the message.
        if (file.isDirectory()) {
            System.err.println(decrypt("") + type + decrypt("") + file.getPath() + decrypt(""));
            System.exit(1);
        }
        if (!file.exists()) {
            System.err.println(decrypt("") + type + decrypt("") + file.getPath() + decrypt(""));
            System.exit(1);
        }
        if (!file.canRead()) {
            System.err.println(decrypt("") + type + decrypt("") + file.getPath() + decrypt(""));
            System.exit(1);
        }
    }

    // XOR-decodes a string with a five-value repeating key.
    private static String decrypt(String encryptedString) {
        int keystreamByte;

        char[] chars = encryptedString.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            // The value depends on i % 5, so position 5 reuses the first value. Since XOR is its
            // own inverse, applying the method twice returns the input.
            switch (i % 5) {
            case 0:
                keystreamByte = 0x49;
                break;
            case 1:
                keystreamByte = 0x7a;
                break;
            case 2:
                keystreamByte = 0x6b;
                break;
            case 3:
                keystreamByte = 0x0e;
                break;
            default:
                keystreamByte = 0x23;
                break;
            }
            chars[i] = (char) (chars[i] ^ keystreamByte);
            i++;
        }

        return new String(chars);
    }

    
}
