package pelrovik.com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pelrovik.com.R;

/**
 * Drawer menu of Home for any other Login_Type (10 items, no "Change Password"). A tap hands
 * the position to Home's listener, which opens the matching screen.
 */
public class Adapter_menu1 extends RecyclerView.Adapter<Adapter_menu1.ViewHolder> {
    Context context;
    ListenerOnMenuItemClick listenerOnMenuItemClick;
    String[] menu = {"My Bookings", "Profile", "Wallet", "SOS", "Share",
            "Refer & Earn", "About Us", "Contact Us", "Terms & Conditions", "Logout"};

    public interface ListenerOnMenuItemClick {
        void Item(int position);
    }

    public Adapter_menu1(Context context, ListenerOnMenuItemClick listenerOnMenuItemClick) {
        this.context = context;
        this.listenerOnMenuItemClick = listenerOnMenuItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.txt_menu.setText(menu[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerOnMenuItemClick.Item(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menu.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_menu;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_menu = (TextView) itemView.findViewById(R.id.txt_menu);
        }
    }
}
