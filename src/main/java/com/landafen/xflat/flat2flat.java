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
            formatFlatOutput = true;
            remainingArgIndex = 0 + 1;
            maxArguments = 4 + 1;
        }
        if (args.length <= maxArguments) {
            if (args.length < remainingArgIndex + 3) {
                System.err.println(decodeString(""));
                System.exit(1);
            }
        } else {
            System.err.println(decodeString(""));
            System.exit(1);
        }
        String fileName = args[remainingArgIndex];
        String copybookName = args[remainingArgIndex + 1];
        String layoutName = args[remainingArgIndex + 2];
        String targetName = null;
        if (args.length == remainingArgIndex + 4) {
            targetName = args[remainingArgIndex + 3];
        }
        FileWriter outWriter = null;
        File inputFile = new File(fileName);
        checkReadable(inputFile, decodeString(""));
        File sourceDefinition = new File(layoutName);
        checkReadable(sourceDefinition, decodeString(""));
        File targetDefinition = new File(copybookName);
        checkReadable(targetDefinition, decodeString(""));
        String inputNameCanonical = inputFile.getCanonicalPath();
        String targetNameCanonical = targetName;
        if (inputNameCanonical.equals(sourceDefinition.getCanonicalPath())) {
            sourceDefinition = inputFile;
        }
        if (targetNameCanonical == null) {
            try {
                outWriter = new FileWriter(FileDescriptor.out);
            } catch (Exception e) {
                System.err.println(new StringBuffer().append(decodeString("")).append(e.toString()).toString());
                System.exit(1);
            }
        } else {
            File outputFile = new File(targetName);
            String outputNameCanonical = outputFile.getCanonicalPath();
            if (outputNameCanonical.equals(inputFile.getCanonicalPath())) {
                System.err.println(new StringBuffer().append(decodeString("")).append(inputFile.getPath()).append(decodeString("")).append(outputFile.getPath()).append(decodeString("")).toString());
                System.exit(1);
            }
            if (outputNameCanonical.equals(targetDefinition.getCanonicalPath())) {
                System.err.println(new StringBuffer().append(decodeString("")).append(targetDefinition.getPath()).append(decodeString("")).append(outputFile.getPath()).append(decodeString("")).toString());
                System.exit(1);
            }
            if (outputNameCanonical.equals(sourceDefinition.getCanonicalPath())) {
                System.err.println(new StringBuffer().append(decodeString("")).append(sourceDefinition.getPath()).append(decodeString("")).append(outputFile.getPath()).append(decodeString("")).toString());
                System.exit(1);
            }
            if (outputFile.isDirectory()) {
                System.err.println(new StringBuffer().append(decodeString("")).append(outputFile.getPath()).append(decodeString("")).toString());
                System.exit(1);
            }
            try {
                outWriter = new FileWriter(outputFile);
            } catch (Exception e) {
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
            new XmlConvert(inputFile, formatFlatOutput).flatToFlat3(targetDefinition, sourceDefinition, outWriter);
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
