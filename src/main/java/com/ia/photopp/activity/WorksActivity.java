/*
 * Shows the user's works on three tabs ("Saved", "Favourites", "Downloads") through a pager whose
 * adapter receives a response string from the launching intent. onCreate reads that string, shows
 * a banner ad only when a connection is present, sets up the toolbar, and then builds the pager
 * and its tab strip. onResume asks the pager adapter to refresh, so the pages reflect changes made
 * on other screens.
 */
package com.ia.photopp.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ia.photopp.R;
import com.ia.photopp.adapter.WorksPagerAdapter;
import com.ia.photopp.tabs.SlidingTabLayout;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.GridViewPager;
import com.ia.photopp.utils.Utils;

public class WorksActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private Context context;
    /**
     * Page count given to the pager adapter; it matches the three titles.
     */
    private int totalPages =3;
    private int screenWidth,screenHeight;
    private SlidingTabLayout tabLayout;
    private GridViewPager gridViewPager;
    private WorksPagerAdapter worksPagerAdapter;
    private String[] titles = {"Saved","Favourites","Downloads"};
    private String response;

    /**
     * Creates the banner in code, puts it in the banner frame and makes both banner containers
     * visible before loading. Any exception is caught, so a failure here does not stop onCreate.
     */
    private void displayAd(){
        try {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_id));
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.lay_banner);
            frameLayout.addView(adView);
            frameLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.banner_lay).setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch(Exception npe) {
        }
    }
    private void setUpViewPager(String response){
        RelativeLayout tabLayoutRelative = (RelativeLayout) findViewById(R.id.tab_layout_relative);
        // converting dp to pixel
        int shadowRadius = Utils.convertDpToPixel(16);
        // The shadow is 16 dp on each side, so it is counted twice.
        int totalShadowWidth = shadowRadius * 2;
        tabLayoutRelative.getLayoutParams().width = screenWidth - totalShadowWidth;
        tabLayoutRelative.getLayoutParams().height = (screenHeight / 14);

        worksPagerAdapter = new WorksPagerAdapter(getSupportFragmentManager(),titles,totalPages, response);
        gridViewPager = (GridViewPager) findViewById(R.id.container);
        gridViewPager.setAdapter(worksPagerAdapter);
        gridViewPager.setPagingEnabled(false);

        // Splits the tab row evenly across the three tabs. For example, if convertDpToPixel(16)
        // gives 48, a 1080 px screen yields a 984 px row and 328 px per tab.
        int width = (screenWidth - totalShadowWidth) / 3;

        tabLayout = new SlidingTabLayout(context, width, screenHeight / 14);
        tabLayout.setDistributeEvenly(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayout.setLayoutParams(params);
        tabLayoutRelative.addView(tabLayout);

        // The tabs are bound after the pager has its adapter, so the strip can read the page
        // titles.
        tabLayout.setViewPager(gridViewPager);
         tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
             @Override
             public int getIndicatorColor(int position) {
                 return Color.WHITE;
             }

             @Override
             public int getDividerColor(int position) {
                 return getResources().getColor(R.color.tab_un_selected);
             }
         });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works);
        // To get the display metrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        Utils.activity = this;
        context = this;

        // Requires the launching intent to carry extras; this activity reads "response" from them
        // and passes it unchanged to the pager adapter.
        response = getIntent().getExtras().getString("response");

        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()){
            // Code to display banner ad
            displayAd();
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Works");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last, after the screen metrics are set, because the tab sizes depend on them.
        setUpViewPager(response);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("work_act","onResume");
        // gridViewPager is created in onCreate, which runs before onResume. Notifying here
        // rebuilds the pages whenever the screen comes back into view.
        gridViewPager.getAdapter().notifyDataSetChanged();
    }
}
