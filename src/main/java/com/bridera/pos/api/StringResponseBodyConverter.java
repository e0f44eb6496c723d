/*
 * Retrofit converter that reads the whole response body byte by byte into memory and returns it as
 * a String decoded with the platform default charset; the finally block closes the body even when
 * reading fails.
 */
package com.bridera.pos.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            InputStream is = value.byteStream();
            final ByteArrayOutputStream bs = new ByteArrayOutputStream();
            int i;
            while ((i = is.read()) != -1) {
                bs.write(i);
            }
            return (T) bs.toString();
        } finally {
            value.close();
        }
    }
}
