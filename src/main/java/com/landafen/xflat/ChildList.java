package com.landafen.xflat;

import java.util.Vector;

/**
 * A list of FieldFormatter children.
 */
final class ChildList {
    private IndexedNumericField owner;
    private Vector children = null;
    
    /**
     * Constructor for ChildList.
     * @param owner the parent node of this list.
     */
    ChildList(IndexedNumericField owner) {
        this.owner = owner;
        children = new Vector();
    }
    /**
     * Returns the parent field.
     * @return the parent field.
     */
    final IndexedNumericField getOwner() {
        if (owner == null) {
            DebugPrinter.print(decrypt(""));
        }
        return owner;
    }
    /**
     * Adds a FieldFormatter to the list.
     * @param ffv the field to add.
     */
    final void add(FieldFormatter ffv) {
        children.addElement(ffv);
    }
    /**
     * Returns a FieldFormatter item.
     * @param p the index of the item to get.
     * @return a FieldFormatter item.
     */
    final FieldFormatter get(int p) {
        return (FieldFormatter) children.elementAt(p);
    }
    /**
     * Returns the number of children.
     * @return the number of children.
     */
    final int size() {
        if (children == null) {
            return 0;
        } else {
            return children.size();
        }
    }
    /**
     * Returns the text of all the rendered children of the list followed by the owner's text.
     * @return the text of all the rendered children of the list followed by the owner's text.
     */
    final String render() {
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < children.size(); i++) {
            String text = get(i).getDisplayText();
            buffer.append(text);
        }
        buffer.append(owner.getTerminator());
        return buffer.toString();
    }

    // XOR-decodes a string with a five-value repeating key.
    private static String decrypt(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
