/*
 * Encodes the params into a query string, sends it to the given address, reads the whole answer as
 * UTF-8 text and parses it as one JSON object. Any failure, whether in encoding, connecting,
 * reading or parsing, lands in the single catch, which logs it. The class keeps no state between
 * calls.
 */
package com.crystal.crystalapps;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

	// Calls a web service with the params in the query string and parses its answer.
	// Never returns null: an empty object when the call or the parse fails.
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				// The separator goes before every pair but the first, so params a=1 and b=2 become
				// "a=1&b=2".
				if (query.length() > 0) {
					query.append('&');
				}
				// A null value is sent as an empty one, so a null remark becomes "remark=".
				String value = param.getValue() == null ? "" : param.getValue();
				query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			// The params always travel in the URL, whatever method is passed; with no params the
			// URL ends in a bare "?".
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + query).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line endings, so a newline is put back; JSON parsing ignores that
				// whitespace.
				sb.append(line).append('\n');
			}
			reader.close();
			conn.disconnect();
			return new JSONObject(sb.toString());
		} catch (Exception e) {
			Log.e("JSON Parser", "Error calling " + url + ": " + e);
			return new JSONObject();
		}
	}
}
