/*
 * Gson type token that captures List<String> so generic lists deserialize correctly.
 */
package in.ralvito.staffnote.data.local;

import com.google.gson.reflect.TypeToken;

import java.util.List;

 class Converters$2 extends TypeToken<List<String>> {}
