/*
 * Shows one booking's trip and fare on a bill screen whose layout and intent flag come from
 * layout() and flag(), which the truck bill screens override. onCreate binds every view, then
 * fills booking1Model from one of two sources: a serialized list row, or one string extra per
 * field. Each field is written through text(), which blanks null and "null". Distance and time
 * prefer the driven values through driven() and number(). setRow() shows or hides each optional
 * charge row depending on whether its charge parses to a number other than 0. The cancel reason
 * row shows only for status "3".
 */
package pelrovik.com.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import pelrovik.com.Model.Booking1_model;
import pelrovik.com.R;
import pelrovik.com.Util.RS_Application;

/**
 * Fare details of a booking of any vehicle other than the trucks (1 and 2): base amount, GST,
 * booking charge, insurance, driver allowance, extra km and minute charges, discount and the
 * final amount. "allbill" = "10":
 * the booking is row "pos" of the list in "array" (Bookinglist_Adapter); "20": flat extras
 * (BillingScreen.getBookingDetils). LocalTruckBill and OutSationTruckBill show the same way the
 * fare lines that their layouts hold.
 */
public class Booking_Details extends AppCompatActivity {
    /**
     * Filled once in onCreate from either source, then read by every setText that follows.
     */
    Booking1_model booking1Model;
    TextView txt_booking_id, txt_form, txt_to, txt_date, txt_vehical_name, txt_driver_name, txt_driver_call, txt_vehical_number, txt_km, txt_ride_time, txt_days;
    TextView txt_base_fare, txt_gst, txt_gst_amount, txt_booking_charge_amount, txt_helper_amount, txt_insurance_amount, txt_driver_allowances_amount, txt_local_minitus_extra_charge, txt_extra_km_charge, txt_discount, txt_price, txt_payment_type, txt_payment_status, txt_cancel_reason;
    /**
     * Rows that wrap an optional charge; a layout without one of them leaves the field null, and
     * setRow skips it.
     */
    LinearLayout liner_booking_charge, liner_helper_amount, liner_insurance_amount, liner_driver_allowances, liner_extra_min_charge, liner_extra_km_charge, liner_discount, liner_cancel_reason;

    /**
     * Subclasses return their own layout. It must hold every id that is set below without a null
     * check, such as txt_base_fare and txt_price, or the first setText on that view throws.
     */
    int layout() {
        return R.layout.activity_booking_details;
    }

    // The extra whose "10" says the booking comes from the list.
    String flag() {
        return "allbill";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() is read before any view lookup, so a subclass override decides which screen
        // every findViewById below searches.
        setContentView(layout());
        RS_Application.set(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txt_booking_id = findViewById(R.id.txt_booking_id);
        txt_form = findViewById(R.id.txt_form);
        txt_to = findViewById(R.id.txt_to);
        txt_date = findViewById(R.id.txt_date);
        txt_vehical_name = findViewById(R.id.txt_vehical_name);
        txt_driver_name = findViewById(R.id.txt_driver_name);
        txt_driver_call = findViewById(R.id.txt_driver_call);
        txt_vehical_number = findViewById(R.id.txt_vehical_number);
        txt_km = findViewById(R.id.txt_km);
        txt_ride_time = findViewById(R.id.txt_ride_time);
        txt_days = findViewById(R.id.txt_days);
        txt_base_fare = findViewById(R.id.txt_base_fare);
        txt_gst = findViewById(R.id.txt_gst);
        txt_gst_amount = findViewById(R.id.txt_gst_amount);
        txt_booking_charge_amount = findViewById(R.id.txt_booking_charge_amount);
        txt_helper_amount = findViewById(R.id.txt_helper_amount);
        txt_insurance_amount = findViewById(R.id.txt_insurance_amount);
        txt_driver_allowances_amount = findViewById(R.id.txt_driver_allowances_amount);
        txt_local_minitus_extra_charge = findViewById(R.id.txt_local_minitus_extra_charge);
        txt_extra_km_charge = findViewById(R.id.txt_extra_km_charge);
        txt_discount = findViewById(R.id.txt_discount);
        txt_price = findViewById(R.id.txt_price);
        txt_payment_type = findViewById(R.id.txt_payment_type);
        txt_payment_status = findViewById(R.id.txt_payment_status);
        txt_cancel_reason = findViewById(R.id.txt_cancel_reason);
        liner_booking_charge = findViewById(R.id.liner_booking_charge);
        liner_helper_amount = findViewById(R.id.liner_helper_amount);
        liner_insurance_amount = findViewById(R.id.liner_insurance_amount);
        liner_driver_allowances = findViewById(R.id.liner_driver_allowances);
        liner_extra_min_charge = findViewById(R.id.liner_extra_min_charge);
        liner_extra_km_charge = findViewById(R.id.liner_extra_km_charge);
        liner_discount = findViewById(R.id.liner_discount);
        liner_cancel_reason = findViewById(R.id.liner_cancel_reason);

        // Calling equalsIgnoreCase on the literal means a missing flag extra (null) falls to the
        // else branch instead of throwing.
        if ("10".equalsIgnoreCase(getIntent().getStringExtra(flag()))) {
            ArrayList<Booking1_model> arrayList = (ArrayList<Booking1_model>) getIntent().getSerializableExtra("array");
            // The list must hold the booking at index pos. parseInt throws on a missing or
            // non-numeric pos, and get throws when pos is out of range, e.g. pos "3" in a
            // three-row list.
            booking1Model = arrayList.get(Integer.parseInt(getIntent().getStringExtra("pos")));
        } else {
            // Each field comes from its own string extra; an absent extra leaves the field null,
            // which text() later shows as empty.
            booking1Model = new Booking1_model();
            booking1Model.setBooking_id(getIntent().getStringExtra("booking_id"));
            booking1Model.setFrom_address(getIntent().getStringExtra("from_address"));
            booking1Model.setTo_address(getIntent().getStringExtra("to_address"));
            booking1Model.setBooking_date(getIntent().getStringExtra("booking_date"));
            booking1Model.setBooking_time(getIntent().getStringExtra("booking_time"));
            booking1Model.setVehicle_name(getIntent().getStringExtra("vehicle_name"));
            booking1Model.setDriver_name(getIntent().getStringExtra("driver_name"));
            booking1Model.setDriver_mno(getIntent().getStringExtra("driver_mno"));
            booking1Model.setDriver_vehicle_number(getIntent().getStringExtra("driver_vehicle_number"));
            booking1Model.setKm(getIntent().getStringExtra("km"));
            booking1Model.setMinutes(getIntent().getStringExtra("minutes"));
            booking1Model.setAmount(getIntent().getStringExtra("amount"));
            booking1Model.setGst_per(getIntent().getStringExtra("gst_per"));
            booking1Model.setGst_amt(getIntent().getStringExtra("gst_amt"));
            booking1Model.setBooking_chrge(getIntent().getStringExtra("booking_chrge"));
            booking1Model.setInsur_charge(getIntent().getStringExtra("insur_charge"));
            booking1Model.setInsurance_status(getIntent().getStringExtra("insurance_status"));
            booking1Model.setHelper_charge(getIntent().getStringExtra("helper_charge"));
            booking1Model.setHelper_status(getIntent().getStringExtra("helper_status"));
            booking1Model.setDriver_allowance(getIntent().getStringExtra("driver_allowance"));
            booking1Model.setExtra_min_chrge(getIntent().getStringExtra("extra_min_chrge"));
            booking1Model.setDays(getIntent().getStringExtra("days"));
            booking1Model.setExtra_km_chrge(getIntent().getStringExtra("extra_km_chrge"));
            booking1Model.setJourney_km(getIntent().getStringExtra("journey_km"));
            booking1Model.setJourney_time(getIntent().getStringExtra("journey_time"));
            booking1Model.setDiscount_amt(getIntent().getStringExtra("discount_amt"));
            booking1Model.setFinal_amt(getIntent().getStringExtra("final_amt"));
            booking1Model.setPayment_type(getIntent().getStringExtra("payment_type"));
            booking1Model.setPayment_status(getIntent().getStringExtra("payment_status"));
        }

        txt_booking_id.setText("Booking id : " + booking1Model.getBooking_id());
        txt_form.setText(booking1Model.getFrom_address());
        txt_to.setText(booking1Model.getTo_address());
        txt_date.setText(booking1Model.getBooking_date() + " " + booking1Model.getBooking_time());
        txt_vehical_name.setText(booking1Model.getVehicle_name());
        txt_driver_name.setText(text(booking1Model.getDriver_name()));
        txt_driver_call.setText(text(booking1Model.getDriver_mno()));
        txt_vehical_number.setText(text(booking1Model.getDriver_vehicle_number()));
        // A driven trip shows the distance and time driven, others the booked ones.
        String km = driven(booking1Model.getJourney_km(), booking1Model.getKm());
        try {
            // Km are shown with at most one decimal: "12.34" becomes "12.3 Km" and "12" becomes
            // "12 Km". A null km makes Double.valueOf throw, and the catch shows the raw value
            // through text().
            txt_km.setText(new DecimalFormat("##.#").format(Double.valueOf(km)) + " Km");
        } catch (Exception e) {
            txt_km.setText(text(km));
        }
        txt_ride_time.setText(text(driven(booking1Model.getJourney_time(), booking1Model.getMinutes())) + " mins");
        // txt_days is looked up on every layout but exists only on those that show days, so it is
        // null elsewhere and skipped.
        if (txt_days != null) {
            txt_days.setText(text(booking1Model.getDays()));
        }

        txt_base_fare.setText("\u20B9 " + text(booking1Model.getAmount()));
        // For example, gst_per "18" reads "GST (18%)".
        txt_gst.setText("GST (" + text(booking1Model.getGst_per()) + "%)");
        txt_gst_amount.setText("\u20B9 " + text(booking1Model.getGst_amt()));
        setRow(liner_booking_charge, txt_booking_charge_amount, booking1Model.getBooking_chrge());
        // Helper and insurance charges count only when their status is "1". Any other status
        // passes null, which number() turns into 0, so the row hides.
        setRow(liner_helper_amount, txt_helper_amount, "1".equalsIgnoreCase(booking1Model.getHelper_status()) ? booking1Model.getHelper_charge() : null);
        setRow(liner_insurance_amount, txt_insurance_amount, "1".equalsIgnoreCase(booking1Model.getInsurance_status()) ? booking1Model.getInsur_charge() : null);
        setRow(liner_driver_allowances, txt_driver_allowances_amount, booking1Model.getDriver_allowance());
        setRow(liner_extra_min_charge, txt_local_minitus_extra_charge, booking1Model.getExtra_min_chrge());
        setRow(liner_extra_km_charge, txt_extra_km_charge, booking1Model.getExtra_km_chrge());
        setRow(liner_discount, txt_discount, booking1Model.getDiscount_amt());
        // The rupee sign prefixes the amount; a missing final amount leaves only the sign.
        txt_price.setText("\u20B9 " + text(booking1Model.getFinal_amt()));
        txt_payment_type.setText(text(booking1Model.getPayment_type()));
        txt_payment_status.setText(text(booking1Model.getPayment_status()));

        // Status "3" is the cancelled tab, whose rows carry the reason.
        if ("3".equalsIgnoreCase(getIntent().getStringExtra("status"))) {
            liner_cancel_reason.setVisibility(View.VISIBLE);
            txt_cancel_reason.setText(text(booking1Model.getCancellation_reason()));
        } else {
            liner_cancel_reason.setVisibility(View.GONE);
        }
    }

    // The list rows of some tabs lack a value (null), and the flat extras carry "null" for it.
    static String text(String value) {
        // equalsIgnoreCase also blanks "NULL" and "Null".
        if (value == null || value.equalsIgnoreCase("null")) {
            return "";
        }
        return value;
    }

    // The driven value once the trip has one (a number above 0), else the booked one.
    static String driven(String driven, String booked) {
        // For example, driven("14.2", "12") gives "14.2", while driven("0", "12") or driven(null,
        // "12") gives "12".
        return number(driven) > 0 ? driven : booked;
    }

    // The number a value holds; 0 when it holds none (empty, "null" or missing).
    static double number(String value) {
        // Every parse failure is caught: a NullPointerException for null, and a
        // NumberFormatException for "" or "null". Callers therefore never get an exception from
        // here.
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    // A charge row shows only when its charge applies (a number other than 0); a screen without the
    // row (null) has no such charge.
    static void setRow(LinearLayout row, TextView textView, String value) {
        // Checked before textView is touched, so a screen lacking the row never writes to a
        // missing TextView.
        if (row == null) {
            return;
        }
        // "0", "0.00", "", null and "null" all hide the row. A value such as "50" shows as the
        // rupee sign and "50", exactly as received, without formatting.
        if (number(value) == 0) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
            textView.setText("\u20B9 " + value);
        }
    }
}
