package pelrovik.com.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Google Directions answer. One list per route: [0] {"distance": first leg's distance
 * text}, [1] {"duration": first leg's duration text}, then one {"lat","lng"} entry per point of
 * every step's encoded polyline, in order. An answer without routes gives an empty list.
 */
public class DirectionsJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {

        List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();

        try {
            JSONArray jRoutes = jObject.getJSONArray("routes");

            for (int i = 0; i < jRoutes.length(); i++) {
                JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();

                HashMap<String, String> hmDistance = new HashMap<String, String>();
                hmDistance.put("distance", jLegs.getJSONObject(0).getJSONObject("distance").getString("text"));
                path.add(hmDistance);

                HashMap<String, String> hmDuration = new HashMap<String, String>();
                hmDuration.put("duration", jLegs.getJSONObject(0).getJSONObject("duration").getString("text"));
                path.add(hmDuration);

                for (int j = 0; j < jLegs.length(); j++) {
                    JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                        decodePoly(polyline, path);
                    }
                }
                routes.add(path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return routes;
    }

    /**
     * Encoded polyline format: each coordinate is the difference to the previous one in 1e-5
     * degrees, zig-zag signed, written in 5-bit chunks (low first) plus 63, 0x20 marking that more
     * chunks follow.
     */
    private void decodePoly(String encoded, List<HashMap<String, String>> path) {
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("lat", Double.toString(lat / 1E5));
            hm.put("lng", Double.toString(lng / 1E5));
            path.add(hm);
        }
    }
}
