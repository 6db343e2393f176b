/*
 * Settings screen that stores the notification switch and a one-time rating in Pref, and runs a
 * remove-ads in-app purchase through an anjlab BillingProcessor. onCreate creates the processor
 * with this activity as its callback handler, binds the views, then wires the listeners. The
 * library then calls back into onBillingInitialized, onPurchaseHistoryRestored and
 * onProductPurchased, which store the purchase state as an int under "PREF_PURCHASED" and set the
 * price label. onActivityResult hands results to the processor, and onDestroy releases it.
 */
package com.cyretec.soundmachinesleeprelax.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.cyretec.soundmachinesleeprelax.R;
import com.cyretec.soundmachinesleeprelax.utils.CommonUtils;
import com.cyretec.soundmachinesleeprelax.utils.Pref;

public class SettingsActivity extends BaseActivity implements BillingProcessor.IBillingHandler {
    /**
     * Created in onCreate and released in onDestroy; its events arrive on the IBillingHandler
     * methods below.
     */
    BillingProcessor billingProcessor;

    public View imvBack;
    View lnRating;
    SimpleRatingBar ratingBar;

    public SwitchCompat swNoti;
    public TextView tvRemoveAds;

    public static void startActivity(MainActivity mainActivity) {
        Intent intent = new Intent(mainActivity, SettingsActivity.class);
        mainActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        billingProcessor = new BillingProcessor(this,"YOUR_LICENSE_KEY", this);
        setContentView(R.layout.activity_settings);
        imvBack = findViewById(R.id.imv_back);
        lnRating = findViewById(R.id.ln_app_rating);
        ratingBar = findViewById(R.id.rating_bar);
        swNoti = findViewById(R.id.sw_active_noti);

        tvRemoveAds = findViewById(R.id.tv_remove_ads);
        tvRemoveAds.setVisibility(View.GONE);

        setListener();

        // Defaults to true when the key was never written, so notifications count as on until the
        // user turns them off.
        boolean isActive = Pref.getBoolean(this,"PREF_NOTIFICATION_ACTIVE", true);
        // The saved state is applied before the listener is attached, so restoring it here does
        // not write the preference back.
        swNoti.setChecked(isActive);
        swNoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Pref.setBoolean(SettingsActivity.this,"PREF_NOTIFICATION_ACTIVE", isChecked);
            }
        });


        // The rating row is shown only while "is_rating" is false; after any rating the flag is
        // stored and the row stays hidden on later visits.
        boolean isRating = Pref.getBoolean(this,  "is_rating", false);
        if (!isRating) {
            lnRating.setVisibility(View.VISIBLE);

            ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                    // A full 5 stars opens the Play Store page, while anything lower, such as 4.5,
                    // only shows a thank-you toast; both paths then set the flag and hide the row.
                    if (rating < 5f) {
                        Toast.makeText(SettingsActivity.this, "Thanks for your rating !", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(SettingsActivity.this, "Rate Sleep Machine on Google play !", Toast.LENGTH_LONG).show();
                        CommonUtils.openGGplay(SettingsActivity.this, "com.cyretec.soundmachinesleeprelax");
                    }

                    Pref.setBoolean(SettingsActivity.this,"is_rating", true);
                    lnRating.setVisibility(View.GONE);
                }
            });
        }
    }

    private void setListener() {

        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the purchase flow; a successful purchase comes back through
                // onProductPurchased.
                billingProcessor.purchase(SettingsActivity.this, "com.truatvl.sleepmachine.removeads");
            }
        });
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        tvRemoveAds.setVisibility(View.GONE);
        // Stores 2; onBillingInitialized only acts on a stored 3, so after this no price lookup
        // happens.
        Pref.setInt(this, "PREF_PURCHASED", 2);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Restored history decides the stored state: 2 when the product is owned, otherwise 3,
        // plus the listed price in the label when its details are available.
        if (billingProcessor.isPurchased("com.truatvl.sleepmachine.removeads")) {
            tvRemoveAds.setVisibility(View.GONE);
            Pref.setInt(this, "PREF_PURCHASED", 2);
        } else {
            Pref.setInt(this, "PREF_PURCHASED", 3);
            SkuDetails skuDetails = billingProcessor.getPurchaseListingDetails("com.truatvl.sleepmachine.removeads");

            if(skuDetails != null)
                tvRemoveAds.setText("Remove Ads for " + skuDetails.priceText);
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        // Default 1 covers a never-written key; only a stored 3 triggers the price lookup once
        // billing is ready.
        if (Pref.getInt(this, "PREF_PURCHASED", 1) == 3) {
            SkuDetails skuDetails = billingProcessor.getPurchaseListingDetails("com.truatvl.sleepmachine.removeads");

            if(skuDetails != null)
                tvRemoveAds.setText("Remove Ads for " + skuDetails.priceText);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first; only results it does not claim go to the
        // default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection; the null check covers a processor that was never
        // created.
        if (billingProcessor != null) {
            billingProcessor.release();
        }

        super.onDestroy();
    }
}
