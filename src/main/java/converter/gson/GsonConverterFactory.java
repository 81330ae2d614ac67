/*
 * Builds JSON converters for request and response bodies from one shared Gson instance. Each call
 * turns the requested Type into a TypeToken, asks Gson for the matching type adapter, and wraps
 * that adapter in a request-body or response converter. The factory keeps no state beyond the
 * Gson, so converters for all types share its settings.
 */
package converter.gson;

import in.ralvito.staffnote.app.database.tx.Gson;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import network.RetrofitClient;

import responses.GsonResponseConverter;

import converter.Converter;
import converter.ConverterFactory;

public final class GsonConverterFactory extends ConverterFactory {
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override // converter.ConverterFactory
    public final Converter requestBodyConverter(Type type) {
        TypeToken typeToken = TypeToken.get(type);
        Gson gson = this.gson;
        return new GsonRequestBodyConverter(gson, gson.getAdapter(typeToken));
    }

    @Override // converter.ConverterFactory
    public final Converter responseBodyConverter(Type type, Annotation[] annotationArr, RetrofitClient retrofit) {
        TypeToken typeToken = TypeToken.get(type);
        Gson gson = this.gson;
        return new GsonResponseConverter(gson, gson.getAdapter(typeToken));
    }
}
