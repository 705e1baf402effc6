package pelrovik.com.Model;

/**
 * One saved place, with all five fields kept as strings. id and user_id have setters only, and the
 * coordinates stay as unparsed text, which AddressAdapterGps copies as is.
 */
public class AddressModel
{
    String id, user_id, address_detail, latitute, longitude;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    /**
     * Keep the text form here, because AddressAdapterGps copies these strings straight into Const
     * without parsing them.
     */
    public String getLatitute() {
        return latitute;
    }

    public void setLatitute(String latitute) {
        this.latitute = latitute;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
