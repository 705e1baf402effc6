package pelrovik.com.Util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pelrovik.com.R;

/**
 * Requests a driving route from the Google Directions API and draws it on the map. distance, time
 * and polyline are static, so all instances share them.
 */
public class RoutePath {

    GoogleMap mMap;
    public static Polyline polyline;

    public static String distance,time;
    TextView distanceLabel, timeLabel, durationLabel;
    Context context;
    Activity activity;

    public RoutePath(Context context, GoogleMap map) {
        this.context=context;
        this.mMap=map;
    }

    /**
     * Only this overload assigns activity and the three labels, which getDirectionsUrl,
     * setDistance and setTime use.
     */
    public void setRoutePath(Activity act, LatLng mobile, LatLng driver_location, TextView duration, TextView timeText, TextView distance){

        activity = act;
        timeLabel=timeText;
        durationLabel=duration;
        distanceLabel=distance;
        String url = getDirectionsUrl(mobile,driver_location);

        DownloadTask downloadTask = new DownloadTask();

        // Start downloading json data from Google Directions API
        downloadTask.execute(url);

    }

    /**
     * Relies on activity and the labels having been set by an earlier call of the other overload
     * on this instance.
     */
    public void setRoutePath(LatLng mobile, LatLng driver_location){
        String url = getDirectionsUrl(mobile,driver_location);

        DownloadTask downloadTask = new DownloadTask();

        // Start downloading json data from Google Directions API
        downloadTask.execute(url);

    }

    // Fetches data from url passed
    public class DownloadTask extends AsyncTask<String, Void, String> {

        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            try{
                // Fetching the data from web service
                data = downloadUrl(url[0]);

                String waypoint_order;
                JSONObject json = new JSONObject(data);

                JSONArray jsonArray = new JSONArray();

                jsonArray.put(json.get("geocoded_waypoints"));

                for(int i=0;i<jsonArray.length();i++){

                    JSONArray jv = jsonArray.getJSONArray(i);

                    for(int j=0;j<jv.length();j++){

                        JSONObject jsonObject = jv.getJSONObject(j);

                        if(j==0){
                            waypoint_order = (String)jsonObject.get("place_id");
                        }
                        else if (j==1){
                            waypoint_order = (String)jsonObject.get("place_id");
                        }


                    }

                }

            }catch(Exception e){
                Log.d("Background Task",e.toString());
            }
            // The raw response is returned even if the waypoint loop throws, so parsing still runs
            // on it.
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            ParserTask parserTask = new ParserTask();

            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);

        }
    }

    /** A class to parse the Google Directions response in JSON format */
    public class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String,String>>> >{

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try{
                // A null or empty download makes the JSONObject constructor throw. routes then
                // stays null, and onPostExecute returns without drawing.
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            }catch(Exception e){
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points = null;
            PolylineOptions lineOptions = null;
            MarkerOptions markerOptions = new MarkerOptions();

            if(result == null){
                return;
            }

            // Traversing through all the routes
            for(int i=0;i<result.size();i++){
                points = new ArrayList<LatLng>();
                lineOptions = new PolylineOptions();

                // Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);

                // Fetching all the points in i-th route
                for(int j=0;j<path.size();j++){
                    HashMap<String,String> point = path.get(j);
                    double lat;
                    double lng;

                    // In each path, entries 0 and 1 hold distance and duration rather than
                    // coordinates, so map points start at index 2.
                    if(j==0){    // Get distance from the list
                        distance = point.get("distance");
                        setDistance(distance);
                        continue;
                    }else if(j==1){ // Get duration from the list
                        time = point.get("duration");
                        System.out.println("********time is *********");
                        System.out.println(time);
                        setTime(time);
                        continue;
                    }

                    lat = Double.parseDouble(point.get("lat"));
                    lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }

                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                // The width is in screen pixels, not dp.
                lineOptions.width(8);
                lineOptions.color(context.getResources().getColor(R.color.colorPrimary));
            }


            // Drawing the last route's polyline on the Google Map
            if(lineOptions != null) {

                // Overwrites the static reference without removing any polyline drawn earlier on
                // this map.
                polyline = mMap.addPolyline(lineOptions);
            }
        }
    }

    /**
     * A null origin returns an empty URL, and dest must not be null. Coordinates are joined with
     * Double.toString; for example, (12.5, 77.25) becomes "origin=12.5,77.25".
     */
    private String getDirectionsUrl(LatLng origin,LatLng dest){

        // Origin of route
        String str_origin = "";
        if(origin!=null){
            str_origin = "origin="+origin.latitude+","+origin.longitude;
        }
        else
            return "";

        // Destination of route
        String str_dest = "destination="+dest.latitude+","+dest.longitude;

        String key = "key="+activity.getResources().getString(R.string.googlekey_other);
        String sensor = "sensor=false";
        String mode = "mode=driving";


        // Building the parameters to the web service
        String parameters = str_origin+"&"+str_dest+"&"+sensor+"&"+mode+"&"+key;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/"+output+"?"+parameters;

        Log.e("URL","--->"+url);

        return url;
    }


    /** A method to download json data from url */
    public String downloadUrl(String strUrl) throws IOException{
        // Joins the lines without newlines, which leaves the JSON intact. Returns "" if anything
        // inside the try fails.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try{
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb  = new StringBuffer();

            String line = "";
            while( ( line = br.readLine())  != null){
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        }catch(Exception e){
            Log.d("Exdownloading url", e.toString());
        }finally{
            if (iStream != null) iStream.close();
            if (urlConnection != null) urlConnection.disconnect();
        }
        return data;
    }

    public void setDistance(String distanceText){
        distance = distanceText;
        distanceLabel.setText(distanceText);

    }

    public void setTime(String timeText){
        time = timeText;

        System.out.println("*********set time is *********");

        System.out.println(time);

        // Expects text with a space between value and unit: "15 mins" puts "15" in the duration
        // label and "mins" in the time label.
        durationLabel.setText(timeText.split(" ")[0]);
        timeLabel.setText(timeText.split(" ")[1]);
    }

    public String getDistance(){
        return distance;

    }

    public String getDuration(){
        System.out.println("*********get  time is *********");
        System.out.println(time);
        return time;
    }
}
