package com.landafen.xflat;

import java.io.IOException;
import java.io.Reader;

/**
 * Buffers a reader and adds mark, reset and unread support.
 */
class MarkableReader {
    private Reader reader;
    private char[] buf;           
    private int capacity;         
    private int pos = 0;          
    private int count = 0;        
    private boolean marked = false;
    private boolean markValid = false;
    private int markedPos;
    private int readAheadLimit;  
    private final static int DEFAULT_BUFFER_SIZE = 16384;
    private boolean open = true;
    private boolean eof = false;
    
    
    
    /**
     * Constructor for MarkableReader.
     * @param wrappedReader the wrapped reader to decorate with a mark/unread capability.
     */
    MarkableReader(Reader wrappedReader) {
        if (wrappedReader == null) {
            throw new IllegalArgumentException(decrypt(""));      
        }
        reader = wrappedReader;
        capacity = DEFAULT_BUFFER_SIZE;
        buf = new char[DEFAULT_BUFFER_SIZE];   
    };
    /**
     * Closes the stream.
     */
    void close() throws IOException { 
        if (open) {
        	open = false;
        	reader.close(); 
        }
    }
    /**
     * Sets a mark up to the following readAheadLimit characters read.
     * @param readAheadLimit the maximum number of characters to be read before the mark is invalidated. Note that if the limit is 
     * exceeded a later reset() call will not be successful.
     */
    void mark(int readAheadLimit) throws IOException { 
        ensureOpen();
        if (readAheadLimit < 0) {
            throw new IllegalArgumentException(decrypt("")); 
        }
        this.readAheadLimit = readAheadLimit;
        marked = true;
        markValid = true;
        markedPos = pos;
        // if the read ahead limit is greater than our capacity resize
        if (this.readAheadLimit > capacity) {
            char[] newbuf = new char[this.readAheadLimit];
            System.arraycopy(buf, 0, newbuf, 0, count);
            buf = newbuf;
            capacity = this.readAheadLimit;
        }
    }
    /**
     * Reads and returns the next character from the stream. Returns -1 if there are no more characters available.
     * @return a character, or -1 if there are no more.
     */
    int read() throws IOException {
        ensureOpen();

        if (pos >= count) {
           fill();	//	Buffer is exhausted
           if (pos >= count) {
        	   return -1;	//	No more chars available
           }
        }
        return buf[pos++];
    }
    /**
     * Returns a character already read to the stream.
     */
    void unread() throws IOException { 
        if (!marked || !markValid) {
            throw new IOException(decrypt(""));
        }
        if (pos <= 0) {
            throw new IOException(decrypt(""));	//	nothing in the buffer to push back
        }
        this.pos--;	//	pushes read back
    }
    /**
     * Returns the stream to the mark point. If the mark is invalidated or was never established an IOException will be raised.
     */
    void reset() throws IOException {
    	ensureOpen();
        if (!marked) {
            throw new IOException(decrypt("")); 
        }
        if (!markValid) {
            throw new IOException(decrypt("")); 
        }
        if (pos > markedPos + readAheadLimit) {	//	if we've read too much... discard
            markValid = false;
            throw new IOException(decrypt("")); 
        }
        pos = markedPos;	//	resume from last mark
    }
    /**
     * Tests that the stream is open. Throws an IOException if the stream is closed.
     */
    private final void ensureOpen() throws IOException {
        if (!open) {
            throw new IOException(decrypt(""));
        }
    }
    /**
     * Fills the buffer with more characters. While a valid mark exists the characters from the mark on are kept.
     */
    private final void fill() throws IOException {
        int dst;
        int len;
        ensureOpen();
        
        //	a fill for the character past the read-ahead limit invalidates the mark
        if (marked && markValid && pos >= markedPos + readAheadLimit) {
            markValid = false;
        }
        // characters are still buffered
        if (pos < count) {	
        	return;
        }
        if (eof) {
            return;	//	job done
        }
        if (marked && markValid) {
            // if there are characters to the left of the mark
            if (markedPos > 0) {
                int delta = count - markedPos;
                System.arraycopy(buf, markedPos, buf, 0, delta);
                markedPos = 0;
                count = delta;
                dst = delta;
                len = capacity - count;
            } else {
                // the mark is at the buffer start, append after pos
                dst = pos;
                len = capacity - pos;
            }
        } else {
            dst = 0;
            len = capacity;
        }

        // fill as much as possible
        int n;
        do {
            n = reader.read(buf, dst, len);
        } while (n == 0);
        if (n == -1) {
            eof = true;
            n = 0;
        }
        count = dst + n;
        pos = dst;
    }

    // XOR-decodes a string with a five-value repeating key.
    private static String decrypt(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
