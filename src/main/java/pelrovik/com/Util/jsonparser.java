package pelrovik.com.Util;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Makes one blocking HTTP request and reads the answer as a JSON object. Call it off the main
 * thread. The params go on the URL. A failed request (no connection, an HTTP error status, or a
 * body that is not a JSON object) gives an empty object.
 */
public class jsonparser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        JSONObject json = new JSONObject();
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (query.length() > 0) {
                    query.append("&");
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            if (query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            json = new JSONObject(sb.toString());
        } catch (Exception e) {
            Log.e("JSON Parser", "Error " + e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return json;
    }
}
