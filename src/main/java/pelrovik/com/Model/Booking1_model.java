/*
 * Bean for one booking: 53 string fields with getters and setters and no logic, so nothing here
 * computes or checks a value. It implements Serializable, so a whole booking can travel in an
 * Intent extra or a Bundle and be read back on another screen.
 */
package pelrovik.com.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes it, and a stream written with the older shape then fails with
 * InvalidClassException.
 */
public class Booking1_model implements Serializable
{
    /**
     * All fields are package-private Strings with no defaults, so each getter returns null until a
     * value is set. Numbers and flags stay as text, and every reader parses them itself, as in
     * Double.parseDouble("12.50").
     */
    String id, booking_id, status, user_id, user_name, user_mno, from_address, to_address, km, minutes,
            booking_date, booking_time, vehicle_id, vehicle_name, vehicle_base_fare, vehicle_km_charge,
            vehicle_min_charge, driver_id, driver_name, driver_mno, driver_profile_pic, driver_vehicle_color,
            driver_vehicle_number, driver_vehicle_type, driver_vehicle_name, rate, amount, gst_per, gst_amt,
            final_amt, payment_type, payment_status, booking_chrge, insur_charge, insurance_status,
            driver_allowance, helper_charge, helper_status, days, discount_amt, coupon_code, journey_km,
            journey_time, extra_km_chrge, extra_min_chrge, cancellation_reason, start_otp, end_otp,
            booking_type, advanced_datetime, bidding_count, review, success;

    /**
     * id and booking_id are separate fields; nothing here links one to the other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    /**
     * status has a setter but no getter, so code outside this package cannot read it back through
     * a method.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * user_name and user_mno have getters only, so they hold a value only when the field is
     * written directly, for example by reflection; otherwise they return null.
     */
    public String getUser_name() {
        return user_name;
    }

    public String getUser_mno() {
        return user_mno;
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

    /**
     * km and minutes are stored exactly as given; no unit conversion or rounding happens here.
     */
    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    /**
     * Date and time are kept as two strings; combining or formatting them is left to the reader.
     */
    public String getBooking_date() {
        return booking_date;
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }

    public String getBooking_time() {
        return booking_time;
    }

    public void setBooking_time(String booking_time) {
        this.booking_time = booking_time;
    }

    public String getVehicle_id() {
        return vehicle_id;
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

    /**
     * The three vehicle charge strings are stored on their own; no fare is worked out from them
     * here, so any total is computed by the reader.
     */
    public String getVehicle_base_fare() {
        return vehicle_base_fare;
    }

    public void setVehicle_base_fare(String vehicle_base_fare) {
        this.vehicle_base_fare = vehicle_base_fare;
    }

    public String getVehicle_km_charge() {
        return vehicle_km_charge;
    }

    public void setVehicle_km_charge(String vehicle_km_charge) {
        this.vehicle_km_charge = vehicle_km_charge;
    }

    public String getVehicle_min_charge() {
        return vehicle_min_charge;
    }

    public void setVehicle_min_charge(String vehicle_min_charge) {
        this.vehicle_min_charge = vehicle_min_charge;
    }

    /**
     * The driver fields are filled one setter at a time, so a booking can hold some driver details
     * and null for the rest.
     */
    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_mno() {
        return driver_mno;
    }

    public void setDriver_mno(String driver_mno) {
        this.driver_mno = driver_mno;
    }

    /**
     * Keeps whatever string the setter received; nothing here loads or checks it.
     */
    public String getDriver_profile_pic() {
        return driver_profile_pic;
    }

    public void setDriver_profile_pic(String driver_profile_pic) {
        this.driver_profile_pic = driver_profile_pic;
    }

    public String getDriver_vehicle_color() {
        return driver_vehicle_color;
    }

    public void setDriver_vehicle_color(String driver_vehicle_color) {
        this.driver_vehicle_color = driver_vehicle_color;
    }

    public String getDriver_vehicle_number() {
        return driver_vehicle_number;
    }

    public void setDriver_vehicle_number(String driver_vehicle_number) {
        this.driver_vehicle_number = driver_vehicle_number;
    }

    public String getDriver_vehicle_type() {
        return driver_vehicle_type;
    }

    public void setDriver_vehicle_type(String driver_vehicle_type) {
        this.driver_vehicle_type = driver_vehicle_type;
    }

    public String getDriver_vehicle_name() {
        return driver_vehicle_name;
    }

    public void setDriver_vehicle_name(String driver_vehicle_name) {
        this.driver_vehicle_name = driver_vehicle_name;
    }

    /**
     * rate, amount, gst_per, gst_amt and final_amt are independent. Setting gst_per does not
     * update gst_amt or final_amt; with gst_per "18" and amount "100", gst_amt stays null until
     * setGst_amt is called.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGst_per() {
        return gst_per;
    }

    public void setGst_per(String gst_per) {
        this.gst_per = gst_per;
    }

    public String getGst_amt() {
        return gst_amt;
    }

    public void setGst_amt(String gst_amt) {
        this.gst_amt = gst_amt;
    }

    public String getFinal_amt() {
        return final_amt;
    }

    public void setFinal_amt(String final_amt) {
        this.final_amt = final_amt;
    }

    /**
     * No check limits payment_type or payment_status to particular values, and the two are set
     * independently.
     */
    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    /**
     * Each charge is stored apart from its status field, so setting insurance_status or
     * helper_status does not clear or fill insur_charge or helper_charge.
     */
    public String getBooking_chrge() {
        return booking_chrge;
    }

    public void setBooking_chrge(String booking_chrge) {
        this.booking_chrge = booking_chrge;
    }

    public String getInsur_charge() {
        return insur_charge;
    }

    public void setInsur_charge(String insur_charge) {
        this.insur_charge = insur_charge;
    }

    public String getInsurance_status() {
        return insurance_status;
    }

    public void setInsurance_status(String insurance_status) {
        this.insurance_status = insurance_status;
    }

    public String getDriver_allowance() {
        return driver_allowance;
    }

    public void setDriver_allowance(String driver_allowance) {
        this.driver_allowance = driver_allowance;
    }

    public String getHelper_charge() {
        return helper_charge;
    }

    public void setHelper_charge(String helper_charge) {
        this.helper_charge = helper_charge;
    }

    public String getHelper_status() {
        return helper_status;
    }

    public void setHelper_status(String helper_status) {
        this.helper_status = helper_status;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * discount_amt and coupon_code are set independently; a coupon code does not fill in a
     * discount, and the discount is not taken off final_amt here.
     */
    public String getDiscount_amt() {
        return discount_amt;
    }

    public void setDiscount_amt(String discount_amt) {
        this.discount_amt = discount_amt;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    /**
     * journey_km and journey_time are kept apart from km and minutes; this class does not keep the
     * two pairs consistent.
     */
    public String getJourney_km() {
        return journey_km;
    }

    public void setJourney_km(String journey_km) {
        this.journey_km = journey_km;
    }

    public String getJourney_time() {
        return journey_time;
    }

    public void setJourney_time(String journey_time) {
        this.journey_time = journey_time;
    }

    public String getExtra_km_chrge() {
        return extra_km_chrge;
    }

    public void setExtra_km_chrge(String extra_km_chrge) {
        this.extra_km_chrge = extra_km_chrge;
    }

    public String getExtra_min_chrge() {
        return extra_min_chrge;
    }

    public void setExtra_min_chrge(String extra_min_chrge) {
        this.extra_min_chrge = extra_min_chrge;
    }

    public String getCancellation_reason() {
        return cancellation_reason;
    }

    public void setCancellation_reason(String cancellation_reason) {
        this.cancellation_reason = cancellation_reason;
    }

    /**
     * start_otp and end_otp are plain strings; any comparison with an entered code happens in the
     * reader.
     */
    public String getStart_otp() {
        return start_otp;
    }

    public void setStart_otp(String start_otp) {
        this.start_otp = start_otp;
    }

    public String getEnd_otp() {
        return end_otp;
    }

    public void setEnd_otp(String end_otp) {
        this.end_otp = end_otp;
    }

    /**
     * booking_type and advanced_datetime are stored apart; no rule here requires one when the
     * other is set.
     */
    public String getBooking_type() {
        return booking_type;
    }

    public void setBooking_type(String booking_type) {
        this.booking_type = booking_type;
    }

    public String getAdvanced_datetime() {
        return advanced_datetime;
    }

    public void setAdvanced_datetime(String advanced_datetime) {
        this.advanced_datetime = advanced_datetime;
    }

    /**
     * Kept as text, so null (never set) and "0" are different values to a reader.
     */
    public String getBidding_count() {
        return bidding_count;
    }

    public void setBidding_count(String bidding_count) {
        this.bidding_count = bidding_count;
    }

    /**
     * Like user_name, review and success have getters only, and stay null unless the field is
     * written directly.
     */
    public String getReview() {
        return review;
    }

    public String getSuccess() {
        return success;
    }
}
