/*
 * Reply of Api.getCity: the cities as a list of City_model entries.
 */
package pelrovik.com.Model;

import java.util.ArrayList;

public class Grid_Model
{
    ArrayList<City_model> city;

    public ArrayList<City_model> getCity() {
        return city;
    }
}
