/*
 * Mutable record of one driver and vehicle together with its position, all stored as Strings
 * exactly as set, with no checks. A usable position needs both getLat and getLng parsed as
 * numbers, so a null or non-numeric value fails at the reader, not here. id, vehicle_image, color
 * and vehicle_name can be set but cannot be read back outside the package.
 */
package pelrovik.com.Model;

public class Nearest_Vehicle_model
{
    String id, name, mo_no, profile_pic, vehicle_image, vehicle_id, color, vehicle_name, vehicle_number, lat,
            lng;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMo_no() {
        return mo_no;
    }

    public void setMo_no(String mo_no) {
        this.mo_no = mo_no;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public void setVehicle_image(String vehicle_image) {
        this.vehicle_image = vehicle_image;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    /**
     * Returned as text; parse it, for example with Double.parseDouble, before using it as a
     * coordinate.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
