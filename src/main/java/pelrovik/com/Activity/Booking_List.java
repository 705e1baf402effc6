package pelrovik.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import pelrovik.com.Adapter.Pager_tab;
import pelrovik.com.R;
import pelrovik.com.Util.RS_Application;

/**
 * The user's bookings in six tabs, in Pager_tab's order: pending, selected, picked, in progress,
 * completed, cancelled. The String extra "pos" ("0".."5") picks the tab that opens; none opens 0.
 */
public class Booking_List extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_list);
        RS_Application.set(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tabLayout.addTab(tabLayout.newTab().setText("Pending"));
        tabLayout.addTab(tabLayout.newTab().setText("Selected"));
        tabLayout.addTab(tabLayout.newTab().setText("Picked"));
        tabLayout.addTab(tabLayout.newTab().setText("In Progress"));
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));
        tabLayout.addTab(tabLayout.newTab().setText("Cancelled"));

        // Pager_tab has no page titles, so the tabs keep their own and the two are linked by
        // listeners instead of setupWithViewPager.
        Pager_tab adapter = new Pager_tab(Booking_List.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        String pos = getIntent().getStringExtra("pos");
        if (pos == null || pos.equalsIgnoreCase("")) {
            pos = "0";
        }
        viewPager.setCurrentItem(Integer.parseInt(pos));
    }

    // Callers such as the cancel of Confirm_Booking leave their own screen below, so back goes
    // to Home, as BookingConfirm's back does.
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Booking_List.this, Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
