/* Replacement for CRest's ObjectToJSONSerializer, which CRest 1.0.1 lacks: not the real class. Jackson 1.x writes
 * the object as JSON. */
package org.codegist.crest.serializer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;

public class ObjectToJSONSerializer implements Serializer<Serializable> {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public String serialize(Serializable object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
