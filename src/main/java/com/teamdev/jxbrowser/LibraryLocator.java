/*
 * Builds the list of NativeLibrary descriptors for one product id. It gathers candidate descriptor
 * sources next to the JNIWrapper native library and on the classpath, reads each one, and keeps
 * those whose product value equals productId. findLibraries drives the search. findFilesIn sets
 * targetDir before listing the directory, and accept, the FileFilter callback, reads that field,
 * so accept only works after findFilesIn has set it. Descriptor files that hold several blocks are
 * wrapped in LibraryEntry, whose loadEntries splits them into one decoder per block.
 */
package com.teamdev.jxbrowser;

import com.jniwrapper.Library;
import com.jniwrapper.LibraryNotFoundException;
import com.teamdev.product.LibraryProvider;
import com.teamdev.product.NativeLibrary;
import com.teamdev.product.StringDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A custom library locator that collects descriptors for the given product from
 * the JNIWrapper native libraries directory and from the classpath.
 */
final class LibraryLocator implements LibraryProvider, FileFilter {

    /**
     * Name of the descriptor file; may be overridden by a system property.
     */
    private static final String nativeLibraryName = resolveSystemProperty();

    /**
     * The sub-directory of JNIWrapper native libraries directory, where
     * external dynamic library should be found.
     */
    private String subDirName;

    /**
     * The process product identifier
     */
    private String productId;

    /**
     * Directory that accept matches against; it is set on each findFilesIn call and read during
     * the listFiles call there.
     */
    private File targetDir;


    /**
     * Reads the descriptor file name from a system property, falling back to the default name.
     */
    private static String resolveSystemProperty() {
	String value = null;
	// A failure while reading the property, such as a SecurityException, is swallowed and the
	// default name below is used.
	try {
	    value = System.getProperty(StringDecoder.decode("-3pfdgyy7iw30e180852lch6dp"));
	} catch (Exception e) {
	}

	if (value != null) {
	    return value;
	}

	// With no property set, the same literal used as the property key, once decoded, serves as the
	// file name.
	return StringDecoder.decode("-3pfdgyy7iw30e180852lch6dp");
    }

    /**
     * Constructs a new instance of LibraryLocator.
     * @param productId the process product identifier.
     * @param subDirName the sub-directory of JNIWrapper native libraries directory,
     * where external dynamic library should be found
     */
    public LibraryLocator(String productId, String subDirName) {
	this.productId = productId;
	this.subDirName = subDirName;
    }

    /**
     * {@inheritDoc}
     */
    public final List findLibraries() {
	List result = new LinkedList();

	File libDir = null;
	// The JNIWrapper library's own file anchors the search: its parent directory holds the
	// descriptor file and the sub-directory named by subDirName.
	final File libFile = Library.getDefaultLibraryLoader().findLibrary(Library.NATIVE_CODE);
	if (libFile == null) {
	    throw new LibraryNotFoundException("Cannot find JNIWrapper native library (" +
		    Library.NATIVE_NAME + ")");
	}
	libDir = libFile.getParentFile();

	List entries = new LinkedList();
	// The one-element array and the break make this a single check. The descriptor in libDir is
	// added as a LibraryEntry only if it exists, so its blocks are split later by loadEntries.
	final File[] file = new File[]{new File(libDir, nativeLibraryName)};
	for (int i = 0; i < file.length; i++) {
	    File file1 = file[i];
	    if (file1.exists() == false) {
		file1 = null;
	    }

	    if (file1 != null) {
		entries.add(new LibraryEntry(productId, file1));
	    }
	    break;
	}

	// Files from the directory listing are each read whole as one descriptor, unlike the
	// LibraryEntry above.
	entries.addAll(findFilesIn(subDirName, libDir));

	// An IOException from the classpath lookup also skips the sub-directory resource lookup, since
	// both share this try; entries already found on disk are kept.
	try {
	    entries.addAll(findClasspathResources());
	    entries.addAll(findResources(subDirName));
	} catch (IOException ex) {
	}

	// Each candidate is a File, URL or LibraryEntry, and each kind is read differently below; a
	// match needs the decoded product value to equal productId.
	final Iterator it = entries.iterator();

	while (it.hasNext()) {
	    StringDecoder fileInputStreamEx = null;
	    final Object descriptor = it.next();

	    InputStream stream = null;
	    // An IOException on one descriptor ends work on that descriptor alone, and the loop moves
	    // on to the next entry.
	    try {

		if (descriptor instanceof File) {
		    final File file1 = ((File) descriptor);
		    stream = new FileInputStream(file1);
		    final String path = file1.getAbsolutePath();
		    fileInputStreamEx = new CurrentStringDecoder(stream);
		    String product = fileInputStreamEx.getValue(StringDecoder.decode("1q7n272qd84"));
		    // A descriptor for another product is skipped, and a null product value gives no
		    // match.
		    if (productId.equals(product)) {
			final NativeLibrary library = new NativeLibrary(fileInputStreamEx, path);
			stream.close();
			result.add(library);
		    }

		} else {
		    if (descriptor instanceof URL) {
			final URL url = (URL) descriptor;

			stream = url.openStream();
			final String path = url.getFile();
			if (stream != null) {
			    fileInputStreamEx = new CurrentStringDecoder(stream);
			    String product = fileInputStreamEx.getValue(StringDecoder.decode("1q7n272qd84"));
			    if (productId.equals(product)) {
				final NativeLibrary library = new NativeLibrary(fileInputStreamEx, path);
				stream.close();
				result.add(library);
			    }
			}
		    } else {
			// A LibraryEntry has already filtered its blocks by product in loadEntries, so every
			// decoder it returns becomes a library, all sharing the entry's path.
			if (descriptor instanceof LibraryEntry) {
			    final LibraryEntry entry = (LibraryEntry) descriptor;
			    final List list = entry.loadEntries();
			    for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				StringDecoder stringDecoder = (StringDecoder) iterator.next();
				final NativeLibrary library = new NativeLibrary(stringDecoder, entry.path);
				result.add(library);
			    }
			}
		    }
		}

	    } catch (IOException e) {
		// continue
	    }
	}

	return result;
    }

    private static List findResources(String subDirName) throws IOException {
	final String path1 = StringDecoder.decode("-asu0f8zb2yey");
	// The resource name is a fixed prefix joined to subDirName by '/'. It is looked up through the
	// class loader of the JNIWrapper loader class, and every match on the classpath is returned as
	// a URL.
	final String resourceName = path1 + '/' + subDirName;
	final Enumeration en = Library.getDefaultLibraryLoader().getClass().getClassLoader().getResources(
		resourceName);
	final List result = new LinkedList();
	while (en.hasMoreElements()) {
	    final URL e = (URL) en.nextElement();
	    result.add(e);
	}
	return result;
    }

    private List findFilesIn(String subDir, File path) {
	final List result = new LinkedList();
	File libDir = path;
	targetDir = new File(libDir, subDir);
	// listFiles calls accept for each child of libDir, and accept compares against the targetDir
	// set just above.
	final File[] array = libDir.listFiles(this);
	for (int i = 0; i < array.length; i++) {
	    File file = array[i];
	    result.add(file);
	}

	return result;
    }


    public final boolean accept(File pathname) {
	final String s = pathname.getAbsolutePath();
	// The match is a case-insensitive substring test, so for targetDir /lib/ext both /lib/ext and
	// /lib/ext2 are accepted.
	if (s.toLowerCase().indexOf(targetDir.getAbsolutePath().toLowerCase()) != -1) {
	    return true;
	} else {
	    return false;
	}
    }

    private List findClasspathResources() throws IOException {
	String path2 = StringDecoder.decode("-asu0f8zb2yey");
	// Every copy of the descriptor on the classpath becomes its own LibraryEntry, so block parsing
	// applies to each copy.
	String resName = path2 + '/' + nativeLibraryName;

	final Enumeration resEnum =  Library.getDefaultLibraryLoader().getClass().getClassLoader().getResources(
		resName);
	final List instances = new LinkedList();
	while (resEnum.hasMoreElements()) {
	    URL urlResource = (URL) resEnum.nextElement();
	    LibraryEntry inst = new LibraryEntry(productId, urlResource);
	    instances.add(inst);
	}

	return instances;
    }


    /*
     * A part of library descriptor.
     *
     * Delivered through Classpath or file.
     */

    private final static class LibraryEntry {

	private String key;
	private URL url;

	/**
	 * Text form of the URL or file, passed to every NativeLibrary built from this entry.
	 */
	private String path;

	private File file;

	/**
	 * Exactly one of url and file is set per entry; a null key or url throws NullPointerException.
	 */
	private LibraryEntry(String product, URL url) {
	    this.key = product;
	    if (key == null) {
		throw new NullPointerException();
	    }

	    this.url = url;
	    if (this.url == null) {
		throw new NullPointerException();
	    }

	    this.path = this.url.toString();
	}

	/**
	 * A null file throws IllegalArgumentException here, while a null key still throws
	 * NullPointerException.
	 */
	private LibraryEntry(String product, File file) {
	    this.key = product;
	    if (this.key == null) {
		throw new NullPointerException();
	    }

	    this.file = file;
	    if (this.file == null) {
		throw new IllegalArgumentException();
	    }

	    this.path = this.file.toString();
	}

	/**
	 * Splits the descriptor into line blocks and returns one decoder for each block whose product
	 * value equals key.
	 */
	private List loadEntries() throws IOException {
	    final List instances = new LinkedList();
	    InputStream ins = null;
	    if (url != null) {
		ins = url.openStream();
	    } else {
		if (file != null) {
		    ins = new FileInputStream(file);
		} else {
		    throw new IOException();
		}
	    }

	    // --- PARSER TOOL IS HERE ---

	    BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
	    boolean boof = false;

	    while (!boof) {
		boolean _USE_OLD_DECRYPTION = false;
		StringBuffer s = new StringBuffer();
		boolean hasNext = true;
		// A block is 11 lines, and each line starting with the second marker adds 2 more, so a
		// block with one such line spans 13 lines.
		int blocks = 11;
		for (int l = 0; l < blocks; l++) {
		    String str;

		    // End of input in the middle of a block sets boof, and the partial block is then
		    // dropped by the check below.
		    if (null == (str = reader.readLine())) {
			boof = true;
			break;
		    }

		    // A line starting with this marker makes the whole block use the StringDecoder base
		    // class instead of CurrentStringDecoder.
		    if (str.startsWith(StringDecoder.decode("2s9ygje"))) {
			_USE_OLD_DECRYPTION = true;
		    }

		    if (str.startsWith(StringDecoder.decode("-1klba9o9enzdhkxsqlsitm8cm"))) {
			blocks += 2;
		    }

		    s.append(str).append('\n');
		}
		// block had no extra header lines: check the following line
		if (blocks == 11) {
		    String temp;
		    // An empty following line is the separator and clears hasNext. A line starting with
		    // the marker is instead taken into the block, together with the line after it.
		    if ((temp = reader.readLine()) != null) {
			hasNext = temp.length() != 0;
			if (temp.startsWith(StringDecoder.decode("-1klba9o9enzdhkxsqlsitm8cm"))) {
			    s.append(temp).append('\n');
			    s.append(reader.readLine()).append('\n');
			}
		    }
		}
		if (!boof) {
		    // getBytes uses the platform default charset to turn the assembled block back into
		    // bytes for the decoder.
		    ByteArrayInputStream fis = new ByteArrayInputStream(s.toString().getBytes());
		    StringDecoder dec;

		    if (_USE_OLD_DECRYPTION) {
			dec = new StringDecoder(fis);
		    } else {
			dec = new CurrentStringDecoder(fis);
		    }
		    // A decoder failure drops this block alone, and the loop starts on the next one.
		    try {
			String product = dec.getValue(StringDecoder.decode("1q7n272qd84"));
			if (key.equals(product)) {
			    instances.add(dec);
			}
			// When no empty separator was consumed above, one more line is read here as the
			// separator, and a null ends the loop.
			if (hasNext) {
			    boof = reader.readLine() == null;
			}
		    } catch (Exception ex) {
			// try next block
		    }
		}
	    }
	    return instances;
	}
    }

}
