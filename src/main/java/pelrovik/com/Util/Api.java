/*
 * Declares the server calls, and Retrofit builds their implementation at runtime. Each method
 * returns a Call that sends nothing until execute or enqueue; a Call runs only once, so a retry
 * needs clone(). Form methods send their @Field arguments as an x-www-form-urlencoded body, and
 * @GET methods put their @Query arguments in the URL. Replies are read into the model class named
 * in the Call. Several unrelated endpoints share Login_model, Home_cat_model or AboutUs_model as
 * their reply type.
 */
package pelrovik.com.Util;

import pelrovik.com.Model.AboutUs_model;
import pelrovik.com.Model.Booking1_model;
import pelrovik.com.Model.Chat_model;
import pelrovik.com.Model.Driver_detail_model;
import pelrovik.com.Model.Grid_Model;
import pelrovik.com.Model.Helper_inst_Model;
import pelrovik.com.Model.Home_cat_model;
import pelrovik.com.Model.Login_model;
import pelrovik.com.Model.OTP_Model;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Server calls. Methods on Comman_URL post to their own script; methods on comman_url that take an
 * action word post it as request_for to request.php; getOTP goes to the SMS gateway on msg_url.
 */
public interface Api {

    // ---- Comman_URL ----

    @FormUrlEncoded
    @POST("user_check_mobile.php")
    Call<Login_model> getcheckmoblienumber(@Field("mo_no") String mo_no);

    @FormUrlEncoded
    @POST("login.php")
    Call<Login_model> getLogin(@Field("mo_no") String mo_no, @Field("password") String password,
                               @Field("android_id") String android_id, @Field("token") String token);

    @FormUrlEncoded
    @POST("user_facebook_login.php")
    Call<Login_model> getFacebook(@Field("android_id") String android_id, @Field("token") String token,
                                  @Field("facebook_token") String facebook_token);

    /**
     * Differs from the preceding social sign-in call only in the name of its token field; both
     * reply with Login_model, as getLogin does.
     */
    @FormUrlEncoded
    @POST("user_google_login.php")
    Call<Login_model> getGoogle(@Field("android_id") String android_id, @Field("token") String token,
                                @Field("google_token") String google_token);

    /**
     * Ten form fields. Any argument passed as null, such as a social token the user does not have,
     * is dropped from the body. lat and lng are Strings, so the caller formats the coordinates
     * itself.
     */
    @FormUrlEncoded
    @POST("user_register.php")
    Call<Login_model> getRegister(@Field("name") String name, @Field("mo_no") String mo_no,
                                  @Field("password") String password, @Field("android_id") String android_id,
                                  @Field("lat") String lat, @Field("lng") String lng, @Field("token") String token,
                                  @Field("city_id") String city_id, @Field("facebook_token") String facebook_token,
                                  @Field("google_token") String google_token);

    /**
     * Logout replies with Home_cat_model, the same type that get_vehicle returns.
     */
    @FormUrlEncoded
    @POST("user_logout.php")
    Call<Home_cat_model> getLogout(@Field("user_id") String user_id);

    /**
     * A GET with no parameters; the result is read into Home_cat_model.
     */
    @GET("user_get_vehicle.php")
    Call<Home_cat_model> get_vehicle();

    @GET("user_helper_insurance.php")
    Call<Helper_inst_Model> gethelperandinstdata();

    /**
     * Thirty form fields, all Strings, so the caller formats every amount, coordinate, flag and
     * date before the call, and the server receives them exactly as given. Arguments are matched
     * by position, so a swapped pair such as lat and to_lat still compiles. When adding a field,
     * keep the parameter order and every call site in step.
     */
    @FormUrlEncoded
    @POST("user_confirm_booking.php")
    Call<Login_model> getConfimBooking(@Field("user_id") String user_id, @Field("vehicle_id") String vehicle_id,
                                       @Field("from_address") String from_address, @Field("to_address") String to_address,
                                       @Field("km") String km, @Field("booking_date") String booking_date,
                                       @Field("minutes") String minutes, @Field("lat") String lat, @Field("lng") String lng,
                                       @Field("amount") String amount, @Field("gst_per") String gst_per,
                                       @Field("to_lat") String to_lat, @Field("to_lng") String to_lng,
                                       @Field("payment_type") String payment_type, @Field("payment_status") String payment_status,
                                       @Field("vehicle_type") String vehicle_type, @Field("vehicle_trip") String vehicle_trip,
                                       @Field("vehicle_base_fare") String vehicle_base_fare,
                                       @Field("base_fare") String base_fare,
                                       @Field("coupon_code") String coupon_code, @Field("offer_type") String offer_type,
                                       @Field("discount") String discount, @Field("discount_amt") String discount_amt,
                                       @Field("days") String days, @Field("booking_type") String booking_type,
                                       @Field("advanced_datetime") String advanced_datetime,
                                       @Field("helper_charge") String helper_charge, @Field("helper_status") String helper_status,
                                       @Field("insur_charge") String insur_charge, @Field("insurance_status") String insurance_status);

    /**
     * Sends lat and lng for one booking_id; each repeated send needs a new Call or a clone().
     */
    @FormUrlEncoded
    @POST("user_current_booking.php")
    Call<Login_model> getCurrentlatlng(@Field("user_id") String user_id, @Field("lat") String lat,
                                       @Field("lng") String lng, @Field("booking_id") String booking_id);

    @FormUrlEncoded
    @POST("user_reinitiate_booking.php")
    Call<Login_model> getReintitiatebooking(@Field("user_id") String user_id, @Field("booking_id") String booking_id,
                                            @Field("vehicle_id") String vehicle_id, @Field("d_id") String d_id,
                                            @Field("lat") String lat, @Field("lng") String lng);

    /**
     * Sends driver_id, amount and payment_type against booking_id, and reads the reply into
     * Home_cat_model.
     */
    @FormUrlEncoded
    @POST("user_select_driver.php")
    Call<Home_cat_model> getSelect(@Field("user_id") String user_id, @Field("booking_id") String booking_id,
                                   @Field("driver_id") String driver_id, @Field("amount") String amount,
                                   @Field("payment_type") String payment_type);

    /**
     * The form key is the literal string cancle_charge; changing that string changes what is sent.
     * The reply is read as AboutUs_model.
     */
    @FormUrlEncoded
    @POST("user_cancel_booking.php")
    Call<AboutUs_model> getCancelBooking(@Field("booking_id") String booking_id,
                                         @Field("cancellation_reason") String cancellation_reason,
                                         @Field("cancle_charge") String cancle_charge);

    @FormUrlEncoded
    @POST("user_complete_booking.php")
    Call<Login_model> getComplete(@Field("booking_id") String booking_id);

    /**
     * The only call here whose reply is Booking1_model.
     */
    @FormUrlEncoded
    @POST("user_booking_details.php")
    Call<Booking1_model> getbookingdetails(@Field("booking_id") String booking_id);

    /**
     * The reply fills Driver_detail_model, whose fields have getters only.
     */
    @FormUrlEncoded
    @POST("user_driver_detail.php")
    Call<Driver_detail_model> getDriverDetail(@Field("driver_id") String driver_id);

    @FormUrlEncoded
    @POST("user_welcome.php")
    Call<Login_model> getWelcoome(@Field("status") String status);

    @FormUrlEncoded
    @POST("user_last_trip.php")
    Call<Login_model> getHomepageReviewRating(@Field("user_id") String user_id);

    // ---- comman_url ----

    @FormUrlEncoded
    @POST("request.php")
    Call<AboutUs_model> getservices(@Field("request_for") String request_for, @Field("user_id") String user_id);

    /**
     * getAboutUs, getCity and the calls that follow up to getReviewRating all post to request.php.
     * Only the request_for value the caller passes tells them apart, so a wrong action word
     * reaches the server with no compile-time error.
     */
    @FormUrlEncoded
    @POST("request.php")
    Call<AboutUs_model> getAboutUs(@Field("request_for") String request_for);

    /**
     * The reply is read as Grid_Model, a list of City_model entries.
     */
    @FormUrlEncoded
    @POST("request.php")
    Call<Grid_Model> getCity(@Field("request_for") String request_for);

    @FormUrlEncoded
    @POST("request.php")
    Call<Login_model> getforgotpassword(@Field("request_for") String request_for, @Field("mo_no") String mo_no);

    /**
     * Sends mo_no with the new password; this form has no field for the old password.
     */
    @FormUrlEncoded
    @POST("request.php")
    Call<Login_model> getchangepassword(@Field("request_for") String request_for, @Field("mo_no") String mo_no,
                                        @Field("password") String password);

    /**
     * Two SOS numbers and two emails; passing null for an unused one leaves its key out of the
     * body.
     */
    @FormUrlEncoded
    @POST("request.php")
    Call<Login_model> getsos(@Field("request_for") String request_for, @Field("user_id") String user_id,
                             @Field("sos_mno1") String sos_mno1, @Field("sos_mno2") String sos_mno2,
                             @Field("sos_email1") String sos_email1, @Field("sos_email2") String sos_email2);

    /**
     * lat, lng and sos_info are all sent as text, exactly as the caller formats them.
     */
    @FormUrlEncoded
    @POST("request.php")
    Call<Login_model> getsosdatasend(@Field("request_for") String request_for, @Field("user_id") String user_id,
                                     @Field("booking_id") String booking_id, @Field("lat") String lat,
                                     @Field("lng") String lng, @Field("sos_info") String sos_info);

    @FormUrlEncoded
    @POST("request.php")
    Call<Login_model> getWalletBalance(@Field("request_for") String request_for, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("request.php")
    Call<Login_model> getReviewRating(@Field("request_for") String request_for, @Field("user_id") String user_id,
                                      @Field("booking_id") String booking_id, @Field("review") String review,
                                      @Field("rate") String rate);

    /**
     * Although it is listed with the request.php calls, this call and those below it post to their
     * own scripts. profile_pic travels as a form string, not as a file part.
     */
    @FormUrlEncoded
    @POST("user_update_profile.php")
    Call<Login_model> getUpdate(@Field("user_id") String user_id, @Field("profile_pic") String profile_pic,
                                @Field("email_id") String email_id);

    @FormUrlEncoded
    @POST("user_refer_data.php")
    Call<Login_model> getReferdata(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("user_refer_apply.php")
    Call<Login_model> getReferandearn(@Field("user_id") String user_id, @Field("refer_code") String refer_code);

    @FormUrlEncoded
    @POST("user_online_payment.php")
    Call<Login_model> get_onlinepaymentstatus(@Field("booking_id") String booking_id);

    /**
     * Reading and adding messages share Chat_model as their reply type.
     */
    @FormUrlEncoded
    @POST("user_get_chat.php")
    Call<Chat_model> get_chatData(@Field("user_id") String user_id, @Field("booking_id") String booking_id,
                                  @Field("driver_id") String driver_id);

    /**
     * user_type is sent exactly as given. The chat_list items in the reply carry a user_type field
     * of their own.
     */
    @FormUrlEncoded
    @POST("user_add_chat.php")
    Call<Chat_model> get_add_chatdata(@Field("user_id") String user_id, @Field("user_type") String user_type,
                                      @Field("booking_id") String booking_id, @Field("driver_id") String driver_id,
                                      @Field("msg") String msg);

    // ---- msg_url (SMS gateway) ----

    @GET("send.php")
    Call<OTP_Model> getOTP(@Query("username") String username, @Query("password") String password,
                           @Query("mobile") String mobile, @Query("sender") String sender,
                           @Query("message") String message, @Query("flash") String flash,
                           @Query("type") String type);
}
