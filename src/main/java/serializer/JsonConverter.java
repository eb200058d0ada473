/*
 * Turns any object into JSON with a new default Gson on each call.
 */
package serializer;

import com.google.gson.Gson;

public class JsonConverter {
    public String toJson(Object data) {
        return new Gson().toJson(data);
    }
}
