package pelrovik.com.Activity;

import pelrovik.com.R;

/**
 * Fare details of a local truck booking (vehicle 1 or 2, driver vehicle type "0"): base amount,
 * GST, booking charge, helper, insurance, extra km and minute charges, discount and the final amount.
 * "localtruckbill" = "10": the booking is row "pos" of the list in "array" (Bookinglist_Adapter);
 * "20": flat extras (BillingScreen.getBookingDetils).
 * Shown as Booking_Details shows a booking, with this screen's fare lines.
 */
public class LocalTruckBill extends Booking_Details {

    @Override
    int layout() {
        return R.layout.activity_local_truck_bill;
    }

    @Override
    String flag() {
        return "localtruckbill";
    }
}
