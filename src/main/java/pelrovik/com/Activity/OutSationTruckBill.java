package pelrovik.com.Activity;

import pelrovik.com.R;

/**
 * Fare details of an outstation truck booking (vehicle 1 or 2, driver vehicle type not "0"):
 * days, base amount, GST, booking charge, helper, insurance, driver allowance, extra km and minute charges,
 * discount and the final amount. "ousationtruckbill" (sic) = "10": the booking is row "pos" of
 * the list in "array" (Bookinglist_Adapter); "20": flat extras (BillingScreen.getBookingDetils).
 * Shown as Booking_Details shows a booking, with this screen's fare lines.
 */
public class OutSationTruckBill extends Booking_Details {

    @Override
    int layout() {
        return R.layout.activity_outsation_truck_bill;
    }

    @Override
    String flag() {
        return "ousationtruckbill";
    }
}
