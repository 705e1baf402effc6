/*
 * Mutable record of a driver and vehicle paired with one trip offer: amount, bidding_status, from
 * and to addresses, rate, gst and payment_type. Every value is a String stored as given, with no
 * parsing, trimming or null checks, so numbers such as amount, km or lat must be parsed by whoever
 * reads them. Several fields have a setter but no getter, so code outside the package can write
 * them but never read them back.
 */
package pelrovik.com.Model;

public class Driver_model
{
    /**
     * id and driver_id are separate fields and nothing here keeps them in step, so a caller must
     * set each one itself.
     */
    String id, name, mo_no, profile_pic, vehicle_id, vehicle_name, vehicle_number, vehicle_image, color, km,
            lat, lng, amount, driver_id, bidding_status, from_address, to_address, rate, gst, payment_type;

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

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public void setVehicle_image(String vehicle_image) {
        this.vehicle_image = vehicle_image;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * amount stays text; a caller that compares bids or adds gst must parse it first.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getBidding_status() {
        return bidding_status;
    }

    public void setBidding_status(String bidding_status) {
        this.bidding_status = bidding_status;
    }

    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * gst has no getter here, so only code in this package can read back what is stored.
     */
    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }
}
