/*
 * Command-line entry point that converts a flat file described by one schema into flat output
 * described by a target schema. main reads an optional leading flag, then three or four positional
 * arguments: schema, flat file, target schema and an optional output path. It checks each input
 * with checkReadable and refuses an output path that resolves to any input. It then opens a
 * FileWriter on that path or on standard output. XmlConvert.flatToFlat does the conversion; every
 * failure prints to standard error and exits with status 1, and success exits with 0.
 */
package com.landafen.xflat;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileWriter;
import java.io.IOException;

public class flat2flat {
    private static final String emptyString = "";

    public static void main(String[] args) throws IOException {
        int remainingArgIndex = 0;
        boolean formatFlatOutput = false;
        int argsLength = args.length;
        int maxArguments = 4;
        // An optional leading option shifts the positional arguments by one
        if (argsLength > 1 && args[0].compareTo(decodeString("")) == 0) {
            // This boolean becomes the second argument of the XmlConvert constructor below.
            formatFlatOutput = true;
            remainingArgIndex = 1;
            maxArguments = 5;
        }
        // Example: without the flag, 3 or 4 arguments pass; with it, 4 or 5 pass. Two plain
        // arguments fail the inner check, and six fail the outer one.
        if (args.length <= maxArguments) {
            if (args.length < remainingArgIndex + 3) {
                System.err.println(decodeString(""));
                System.exit(1);
            }
        } else {
            System.err.println(decodeString(""));
            System.exit(1);
        }
        String schemaName = args[remainingArgIndex];
        String flatFileName = args[remainingArgIndex + 1];
        String targetSchemaName = args[remainingArgIndex + 2];
        String outputName = null;
        // The upper bound above already rules out extra arguments, so exactly one positional
        // argument after the target schema is the output path.
        if (args.length == remainingArgIndex + 4) {
            outputName = args[remainingArgIndex + 3];
        }
        FileWriter outWriter = null;
        File schemaFile = new File(schemaName);
        // checkReadable exits the process on any failure, so the code after these calls can assume
        // all three inputs exist, are not directories and are readable.
        checkReadable(schemaFile, decodeString(""));
        File targetSchemaFile = new File(targetSchemaName);
        checkReadable(targetSchemaFile, decodeString(""));
        File flatFile = new File(flatFileName);
        checkReadable(flatFile, decodeString(""));
        String schemaNameCanonical = schemaFile.getCanonicalPath();
        // Canonical paths resolve relative forms such as ./a.xml and a.xml to the same string, so
        // one File object then serves as both source and target schema.
        if (schemaNameCanonical.equals(targetSchemaFile.getCanonicalPath())) {
            targetSchemaFile = schemaFile;
        }
        if (outputName == null) {
            try {
                // A FileWriter on FileDescriptor.out writes to standard output in the platform
                // default encoding.
                outWriter = new FileWriter(FileDescriptor.out);
            } catch (Exception e) {
                System.err.println(new StringBuffer().append(decodeString("")).append(e.toString()).toString());
                System.exit(1);
            }
        } else {
            File outputFile = new File(outputName);
            String outputNameCanonical = outputFile.getCanonicalPath();
            // Opening a FileWriter truncates its file, so comparing canonical paths first keeps a
            // differently spelled name for the schema from emptying it before it is read; the next
            // two checks do the same for the flat file and the target schema.
            if (outputNameCanonical.equals(schemaFile.getCanonicalPath())) {
                System.err.println(new StringBuffer().append(decodeString("")).append(schemaFile.getPath()).append(decodeString("")).append(outputFile.getPath()).append(decodeString("")).toString());
                System.exit(1);
            }
            if (outputNameCanonical.equals(flatFile.getCanonicalPath())) {
                System.err.println(new StringBuffer().append(decodeString("")).append(flatFile.getPath()).append(decodeString("")).append(outputFile.getPath()).append(decodeString("")).toString());
                System.exit(1);
            }
            if (outputNameCanonical.equals(targetSchemaFile.getCanonicalPath())) {
                System.err.println(new StringBuffer().append(decodeString("")).append(targetSchemaFile.getPath()).append(decodeString("")).append(outputFile.getPath()).append(decodeString("")).toString());
                System.exit(1);
            }
            // A directory path is rejected here with its own message instead of surfacing as a
            // FileWriter failure.
            if (outputFile.isDirectory()) {
                System.err.println(new StringBuffer().append(decodeString("")).append(outputFile.getPath()).append(decodeString("")).toString());
                System.exit(1);
            }
            try {
                outWriter = new FileWriter(outputFile);
            } catch (Exception e) {
                // When the open fails, an existing non-writable file gets a dedicated message; any
                // other cause falls through to the generic message, which includes the exception
                // text.
                if (outputFile.exists()) {
                    if (!outputFile.canWrite()) {
                        System.err.println(new StringBuffer().append(decodeString("")).append(outputFile.getPath()).append(decodeString("")).toString());
                        System.exit(1);
                    }
                }
                System.err.println(new StringBuffer().append(decodeString("")).append(outputFile.getPath()).append(decodeString("")).append(e.toString()).toString());
                System.exit(1);
            }
        }
        try {
            // An XflatException prints only its message, while any other exception prints its
            // toString, which is the class name plus the message.
            new XmlConvert(schemaFile, formatFlatOutput).flatToFlat(flatFile, targetSchemaFile, outWriter);
        } catch (Exception e) {
            if (e instanceof XflatException) {
                System.err.println(e.getMessage());
            } else {
                System.err.println(e.toString());
            }
            System.exit(1);
        }
        System.exit(0);
    }

    /**
     * The checks run in the order directory, existence, readability, and the first failure exits
     * with status 1. Each bad file therefore yields one message, built from the role text passed
     * in as type and the file's path.
     */
    private static void checkReadable(File file, String type) {
        if (file.isDirectory()) {
            System.err.println(new StringBuffer().append(decodeString("")).append(type).append(decodeString("")).append(file.getPath()).append(decodeString("")).toString());
            System.exit(1);
        }
        if (!file.exists()) {
            System.err.println(new StringBuffer().append(decodeString("")).append(type).append(decodeString("")).append(file.getPath()).append(decodeString("")).toString());
            System.exit(1);
        }
        if (!file.canRead()) {
            System.err.println(new StringBuffer().append(decodeString("")).append(type).append(decodeString("")).append(file.getPath()).append(decodeString("")).toString());
            System.exit(1);
        }
    }

    // XOR-decodes a string with a five-character rotating key
    private static String decodeString(String encodedString) {
        char[] chars = encodedString.toCharArray();
        int len = chars.length;
        for (int x = 0; x < len; x++) {
            switch (x % 5) {
                case 0:
                    chars[x] = (char)(chars[x] ^ 8);
                    break;
                case 1:
                    chars[x] = (char)(chars[x] ^ 'f');
                    break;
                case 2:
                    chars[x] = (char)(chars[x] ^ 26);
                    break;
                case 3:
                    chars[x] = (char)(chars[x] ^ 'G');
                    break;
                default:
                    chars[x] = (char)(chars[x] ^ 'v');
                    break;
            }
        }
        return new String(chars);
    }
}
