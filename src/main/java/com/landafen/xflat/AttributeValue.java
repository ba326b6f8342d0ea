package com.landafen.xflat;

/**
* Contains text of an attribute value
* Trys to convert to number as well, based on provided type
*/

class AttributeValue {
	static final int TYPE_STRING = 0;
	static final int TYPE_INTEGER = 1;
	static final int TYPE_FLOAT = 2;

	private boolean		empty	= false;
	private String		text	= "";
	private Integer		intValue	= null;
	private Float		floatValue	= null;
	private int		type;

	/*
	* set the value as string, try conversion if required
	* returns null on success, error string on failure.
	*/
	String parse(int in_type, String in_value){
		if (in_value != null)
			text = in_value;

		if (!isValidType(in_type)){
			// unknown type
			return decodeString("");
		}
		type = in_type;

		if ((in_value == null) || in_value.length() == 0){
			// empty values are only flagged; they sort before
			// non-empty values at comparison time
			empty = true;
			return null;
		}

		if (in_type == TYPE_INTEGER){
			try{
				intValue = new Integer(in_value);
			}catch(NumberFormatException e){
				return new StringBuffer().append(decodeString("")).append(in_value).append(decodeString("")).toString();
			}
		}else if (in_type == TYPE_FLOAT){
			try{
				floatValue = new Float(in_value);
			}catch(NumberFormatException e){
				return new StringBuffer().append(decodeString("")).append(in_value).append(decodeString("")).toString();
			}
		}

		return null;
	}

	static final boolean isValidType(int in_type){
		if (in_type < TYPE_STRING || in_type > TYPE_FLOAT){
			return false;
		}
		return true;
	}

	final String getText(){
		return text;
	}

	final Integer getIntValue(){
		return intValue;
	}

	final Float getFloatValue(){
		return floatValue;
	}

	final int getType(){
		return type;
	}

	final boolean isEmpty(){
		return empty;
	}

	/*
	* compare this object as value with the given object
	*/
	final int compareValue(AttributeValue in_other){
		if (empty){
			if (in_other.isEmpty()){
				return 0;
			}
			return -1;
		}
		if (in_other.isEmpty()){
			return 1;
		}

		int o_type = in_other.getType();

		if (type == TYPE_INTEGER && o_type == TYPE_INTEGER){
			return Integer.compare(intValue.intValue(), in_other.getIntValue().intValue());
		}else if (type == TYPE_FLOAT && o_type == TYPE_FLOAT){
			float diff = floatValue.floatValue() - in_other.getFloatValue().floatValue();
			if(diff < 0){
				return -1;
			}
			if(diff > 0){
				return 1;
			}
			return 0;
		}
		return (text.compareTo(in_other.getText()));
	}

	private static String decodeString( String param_o )  {
		char[] o = param_o.toCharArray();
		int szo = o.length;
		for(int i=0; i<szo; i++) {
			switch(i%5) {
					case 0:
					{
						o[i] ^= 19;
						break;
					}
					case 1:
					{
						o[i] ^= 57;
						break;
					}
					case 2:
					{
						o[i] ^= 98;
						break;
					}
					case 3:
					{
						o[i] ^= 18;
						break;
					}
					default:
					{
						o[i] ^= 34;
						break;
					}
				}
		}
		return new String(o);
	}
}
