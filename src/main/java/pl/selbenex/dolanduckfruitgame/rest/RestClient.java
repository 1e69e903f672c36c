/*
 * Sends one HTTP request with HttpURLConnection. For POST with params it first writes them as a
 * UTF-8 form body; it then checks the status and reads the whole response as UTF-8 text.
 * disconnect runs on every way out, including the throws.
 */
package pl.selbenex.dolanduckfruitgame.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls one REST method over HTTP and returns the response body.
 */
public class RestClient {

	/**
	 * POST sends the params form-encoded; GET sends none. A status of 400 or above throws.
	 */
	public String invokeRestMethod(HTTPMethod method, String url, HashMap<String, String> params) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

		try {
			connection.setRequestMethod(method.getCode());

			// A GET, or a POST with a null map, sends no body.
			if (method == HTTPMethod.POST && params != null) {
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> param : params.entrySet()) {
					// The '&' goes only between pairs, so {a=1, b=x y} gives a=1&b=x+y, in the
					// HashMap's iteration order.
					if (form.length() > 0)
						form.append('&');
					form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}

				// Output and the content type must be set before getOutputStream connects.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
				out.close();
			}

			int status = connection.getResponseCode();
			if (status >= 400)
				throw new IOException(method.getCode() + " " + url + ": HTTP " + status);

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; )
				body.write(buffer, 0, n);
			in.close();

			// Decoding the whole body at once keeps intact any multibyte character that straddles
			// two 4096-byte reads.
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
