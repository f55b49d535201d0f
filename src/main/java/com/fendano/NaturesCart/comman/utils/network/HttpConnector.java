/*
 * Makes one blocking POST of a JSON body and reads the whole reply as UTF-8 JSON. Anything other
 * than HTTP 200, a network error or unparsable text ends in an unchecked exception, and the
 * connection is released on every path.
 */
package com.fendano.NaturesCart.comman.utils.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts a JSON object to the shop server and returns its JSON answer.
 */
public class HttpConnector {

    public static JSONObject getJSONObject(String url, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Connecting and reading each give up after 15 seconds and throw, which PostParseGet
            // reports as isOtherError.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the output stream completes the request body before the response code is
            // read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The response code is checked before reading. For example, a 500 reply throws "HTTP
            // 500 from" followed by the url.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // All bytes are collected before decoding, so a multi-byte UTF-8 character split
                // across two buffers still decodes correctly.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    text.write(buffer, 0, n);
                }
            }
            return new JSONObject(new String(text.toByteArray(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // Runtime exceptions, including the HTTP status error, pass through unchanged and keep
            // their message.
            throw e;
        } catch (Exception e) {
            // Checked exceptions such as IOException and org.json's JSONException are wrapped, so
            // the method declares none.
            throw new RuntimeException(e);
        } finally {
            if (connection != null) {
                // Disconnecting in finally frees the connection whether the call succeeds or
                // throws.
                connection.disconnect();
            }
        }
    }
}
