/*
 * One city from the city list reply: its id and name.
 */
package pelrovik.com.Model;

public class City_model
{
    String id, name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
