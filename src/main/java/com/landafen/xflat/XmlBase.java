package com.landafen.xflat;

import org.xml.sax.SAXException;

/**
* Base class with an overridable default text and a verification hook
*/
class XmlBase {

	String getText(){
		return decodeString("");
	}

	void verify() throws SAXException{}

	// XOR-decodes an obfuscated string literal
	private static String decodeString( String param_o )  {
		char[] o = param_o.toCharArray();
		int szo = o.length;
		for(int i=0; i<szo; i++) {
			switch(i%5) {
					case 0:
					{
						o[i] ^= 85;
						break;
					}
					case 1:
					{
						o[i] ^= 14;
						break;
					}
					case 2:
					{
						o[i] ^= 67;
						break;
					}
					case 3:
					{
						o[i] ^= 17;
						break;
					}
					default:
					{
						o[i] ^= 102;
						break;
					}
				}
		}
		return new String(o);
	}
}
