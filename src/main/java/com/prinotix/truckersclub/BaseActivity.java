/*
 * Provides the shared screen frame for the app's activities. onCreate sets a layout holding a
 * toolbar and an empty frame container, and subclasses then call inflateView to put their own
 * layout inside that container. The toolbar's own title is hidden and the activity title is shown
 * in a custom text view instead. Tapping the toolbar's home item acts like the back key.
 */
package com.prinotix.truckersclub;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Class which contains custom tool bar used as parent of all activity.**/

public class BaseActivity extends AppCompatActivity {
    FrameLayout frameLayout;
    TextView txtScreenTitle;
    DriversDetailsActivity driversDetailsActivity;
    NewFormActivity newFormActivity;
    DashBoardActivity dashBoardActivity;

    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        // The title view is looked up inside the toolbar, so the toolbar layout must contain
        // txtScreenTitle or the setText call below throws a NullPointerException.
        txtScreenTitle = (TextView) mToolBar.findViewById(R.id.txtScreenTitle);
        setSupportActionBar(mToolBar);
        driversDetailsActivity = new DriversDetailsActivity();
        newFormActivity = new NewFormActivity();
        dashBoardActivity = new DashBoardActivity();
        
        frameLayout = (FrameLayout) findViewById(R.id.frameContainer);
        // Hiding the built-in title keeps it from showing twice alongside txtScreenTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtScreenTitle.setText(getTitle());
        if (this instanceof NewFormActivity) {
            mToolBar.setNavigationIcon(R.drawable.left_arrow);
            Log.d("gfgfgf", "hhhh");
        }

        if (this instanceof DriversDetailsActivity) {
            mToolBar.setNavigationIcon(R.drawable.left_arrow);
        }
    }



    /**
     * frameLayout is only set in onCreate, so subclasses must call this after super.onCreate; each
     * call appends another view, so two calls stack two layouts in the frame.
     */
    public void inflateView(int layout) {
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(layout, null);
        frameLayout.addView(contentView);
    }

    public void isBackButtonVisible() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandle = false;
        int id = item.getItemId();
        // android.R.id.home is the toolbar's navigation button; any other item goes to the default
        // handling, whose result is returned.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                isHandle = true;
                break;
            default:
                isHandle = super.onOptionsItemSelected(item);
        }
        return isHandle;
    }
}
