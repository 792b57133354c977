package com.cyrarex.cricket;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

// Fetches a JSON object from the web service.
public class JSONParser {

	// Requests url with the given method, params in the query, and parses the answer's body.
	// On a failed request or an unreadable body it returns an empty object.
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				query.append(query.length() == 0 ? "" : "&")
						.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			if (query.length() > 0) {
				// Params join an existing query with & rather than a second ?: a?x=1 plus y=2
				// gives a?x=1&y=2.
				url += (url.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Params stay in the query whatever the method; no request body is written.
				connection.setRequestMethod(method);
				// An error status makes this throw IOException, so that case also ends in the
				// empty object.
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				return new JSONObject(body.toString("UTF-8"));
			} finally {
				connection.disconnect();
			}
		} catch (IOException | JSONException e) {
			Log.e("JSONParser", "Request to " + url + " failed", e);
			return new JSONObject();
		}
	}
}
