/*
 * Reply of Api.getDriverDetail: a driver's name, mo_no, picture, rate, vehicle and document
 * fields, all kept as Strings behind getters with no setters. Values are held exactly as received.
 * rate and similar fields are text, so a caller parses them before doing arithmetic.
 */
package pelrovik.com.Model;

public class Driver_detail_model
{
    /**
     * success is a status string, not a boolean. Because there are no setters, these
     * package-private fields can be filled only from inside the package or by reflection.
     */
    String success, name, mo_no, profile_pic, rate, vehicle_name, vehicle_number, vehicle_image,
            driving_license, rc_book, aadharcard_front, aadharcard_back;

    public String getSuccess() {
        return success;
    }

    public String getName() {
        return name;
    }

    public String getMo_no() {
        return mo_no;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getRate() {
        return rate;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public String getVehicle_image() {
        return vehicle_image;
    }

    public String getDriving_license() {
        return driving_license;
    }

    public String getRc_book() {
        return rc_book;
    }

    public String getAadharcard_front() {
        return aadharcard_front;
    }

    public String getAadharcard_back() {
        return aadharcard_back;
    }
}
