/*
 * Gson type token that captures Map<String, String> for generic deserialization.
 */
package in.ralvito.staffnote.data.local;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class Converters$1 extends TypeToken<Map<String, String>> {}
