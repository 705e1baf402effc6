package pelrovik.com.Adapter;

import android.content.Context;

/**
 * Drawer menu of Home for any other Login_Type: Adapter_menu's items without "Change Password"
 * (10 items). A tap hands the position to Home's listener, which opens the matching screen.
 */
public class Adapter_menu1 extends Adapter_menu {

    public Adapter_menu1(Context context, ListenerOnMenuItemClick listenerOnMenuItemClick) {
        super(context, listenerOnMenuItemClick);
        menu = new String[]{"My Bookings", "Profile", "Wallet", "SOS", "Share",
                "Refer & Earn", "About Us", "Contact Us", "Terms & Conditions", "Logout"};
    }
}
