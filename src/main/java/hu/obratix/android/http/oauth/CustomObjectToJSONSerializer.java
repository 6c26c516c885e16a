/*
 * Delegates JSON encoding to CRest's ObjectToJSONSerializer and then appends CRLF, so {"a":1}
 * becomes {"a":1}\r\n.
 */
package hu.obratix.android.http.oauth;

import java.io.Serializable;

import org.codegist.crest.serializer.ObjectToJSONSerializer;

/**
 * A szerializált JSON után sorvéget fűz.
 */
public class CustomObjectToJSONSerializer extends ObjectToJSONSerializer {
	@Override
	public String serialize(Serializable object) {
		String ret = super.serialize(object);
		return ret + "\r\n";
	}
}
