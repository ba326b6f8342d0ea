/*
 * Reads the command line (an optional leading flag, a schema path, an XML path and an optional
 * output path), checks the files, opens the output and runs XmlConvert.xmlToFlat. Every failure
 * prints to standard error and exits with status 1; success exits with 0.
 */
package com.landafen.xflat;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileWriter;
import java.io.IOException;

/**
* Command line entry point that converts an XML file into a flat file
* through XmlConvert
*/
public class xml2flat {

	private static final String EMPTY_STRING = "";

	/**
	* Gets arguments and does required checks and conversion
	*/
	public static void main(String[] args) throws IOException{
		// Counts the arguments consumed so far, which shifts the positional indexes by one when
		// the flag is present.
		int consume			= 0;
		boolean dontNormalize	= false;

		FileWriter writer = null;
		int argsLength = args.length;
		// The flag is recognised only as the first of at least two arguments and must match
		// exactly.
		if (argsLength > 1){
			if (args[0].compareTo(decodeString(EMPTY_STRING)) == 0){
				dontNormalize	= true;
				consume++;
			}
		}
		// Allows 2 or 3 positional arguments after the flag. For example, a flag plus 3
		// positionals gives 4 > 4, which is false, so they are accepted.
		if (argsLength > consume+3){
			//too many console arguments
			System.err.println(decodeString(EMPTY_STRING));
			System.exit(1);
		}
		if (args.length < consume+2){
			//all mandatory console arguments are not specified
			System.err.println(decodeString(EMPTY_STRING));
			System.exit(1);
		}
		// The pre-increment at the next check makes consume equal the argument count only when an
		// output path is present. For example, 3 arguments with no flag give consume=3, so the
		// output is args[2].
		String schemaName = args[consume++];
		String xmlName = args[consume++];
		String outputName = null;
		if (args.length == ++consume)
			outputName = args[consume-1];

		File schemaFile = new File(schemaName);
		// checkReadable exits on failure, so the code below can assume both inputs are readable
		// files.
		checkReadable(schemaFile, decodeString(EMPTY_STRING));

		File xmlFile = new File(xmlName);
		checkReadable(xmlFile, decodeString(EMPTY_STRING));

		File outputFile = null;
		// With no output path, the result goes to standard output.
		if (outputName == null){
			try{
				writer = new FileWriter(FileDescriptor.out);
			}catch(Exception e){
				System.err.println(new StringBuffer().append(decodeString(EMPTY_STRING)).append(e.toString()).toString());
				System.exit(1);
			}
		} else{
			outputFile = new File(outputName);

			// Canonical paths catch different spellings of the same file before FileWriter
			// truncates an input file.
			int ret = outputFile.getCanonicalPath().compareTo(schemaFile.getCanonicalPath());
			if (ret == 0){
				System.err.println(new StringBuffer().append(decodeString(EMPTY_STRING)).append(schemaFile.getPath()).append(decodeString(EMPTY_STRING)).append(outputFile.getPath()).append(decodeString(EMPTY_STRING)).toString());
				System.exit(1);
			}
			ret = outputFile.getCanonicalPath().compareTo(xmlFile.getCanonicalPath());
			if (ret == 0){
				System.err.println(new StringBuffer().append(decodeString(EMPTY_STRING)).append(xmlFile.getPath()).append(decodeString(EMPTY_STRING)).append(outputFile.getPath()).append(decodeString(EMPTY_STRING)).toString());
				System.exit(1);
			}

			if (outputFile.isDirectory()){
				System.err.println(new StringBuffer().append(decodeString(EMPTY_STRING)).append(outputFile.getPath()).append(decodeString(EMPTY_STRING)).toString());
				System.exit(1);
			}

			try{
				writer = new FileWriter(outputFile);
			}catch(Exception e){
				// Gives a separate message for an existing file that is not writable; otherwise it
				// prints the exception text.
				boolean exists = outputFile.exists();
				if (exists){
					if(!outputFile.canWrite()){
						System.err.println(new StringBuffer().append(decodeString(EMPTY_STRING)).append(outputFile.getPath()).append(decodeString(EMPTY_STRING)).toString());
						System.exit(1);
					}
				}
				System.err.println(new StringBuffer().append(decodeString(EMPTY_STRING)).append(outputFile.getPath()).append(decodeString(EMPTY_STRING)).append(e.toString()).toString());
				System.exit(1);
			}
		}
		try{
			XmlConvert xc = new XmlConvert(schemaFile, dontNormalize);
			xc.xmlToFlat(xmlFile, writer);
		}catch(Exception e){
			// XflatException messages print alone, while other exceptions print via toString,
			// which includes the class name.
			if (e instanceof XflatException){
				System.err.println(e.getMessage());
			} else{
				System.err.println(e.toString());
			}
			System.exit(1);
		}
		System.exit(0);
	}

	/**
	 * Check if file/directory is readable or not and report error if not
	 */
	private static void checkReadable(File argFile, String typeStr){
		// The checks run as directory, then existence, then readability, and the first failure
		// exits, so at most one message is printed.
		if (argFile.isDirectory()){
			System.err.println(new StringBuffer().append(decodeString(EMPTY_STRING)).append(typeStr).append(decodeString(EMPTY_STRING)).append(argFile.getPath()).append(decodeString(EMPTY_STRING)).toString());
			System.exit(1);
		}
		if (!argFile.exists()){
			System.err.println(new StringBuffer().append(decodeString(EMPTY_STRING)).append(typeStr).append(decodeString(EMPTY_STRING)).append(argFile.getPath()).append(decodeString(EMPTY_STRING)).toString());
			System.exit(1);
		}
		if (!argFile.canRead()){
			System.err.println(new StringBuffer().append(decodeString(EMPTY_STRING)).append(typeStr).append(decodeString(EMPTY_STRING)).append(argFile.getPath()).append(decodeString(EMPTY_STRING)).toString());
			System.exit(1);
		}
	}

	/**
	 * XORs each character with one of five keys, chosen by index modulo 5.
	 */
	private static String decodeString( String param_o )  {
		char[] o = param_o.toCharArray();
		int szo = o.length;
		for(int i=0; i<szo; i++) {
			switch(i%5) {
					case 0:
					{
						o[i] ^= 82;
						break;
					}
					case 1:
					{
						o[i] ^= 56;
						break;
					}
					case 2:
					{
						o[i] ^= 61;
						break;
					}
					case 3:
					{
						o[i] ^= 76;
						break;
					}
					default:
					{
						o[i] ^= 50;
						break;
					}
				}
		}
		return new String(o);
	}
}
