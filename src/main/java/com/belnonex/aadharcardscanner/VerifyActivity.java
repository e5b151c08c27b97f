/*
 * Shows a screen of four tappable rows, each opening a fixed https page in whatever app handles
 * ACTION_VIEW for web links, plus a toolbar whose back arrow closes the screen. onCreate finds the
 * rows and registers the activity itself as the click listener for all four, so onClick has to
 * tell them apart by view id.
 */
package com.belnonex.aadharcardscanner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

public class VerifyActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlVerifyAadhaar,rlVerifyEmailMobileNumber,rlLockUnlockBiometrics,rlAadhaarLinking;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        Toolbar toolbar=findViewById(R.id.vtoolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran just before;
        // the two display flags make the toolbar show its up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow goes to onBackPressed, so it acts like the system back key instead of
        // navigating to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

         rlVerifyAadhaar=findViewById(R.id.rlVerifyAadhaar);
         rlVerifyAadhaar.setOnClickListener(this);

         rlVerifyEmailMobileNumber=findViewById(R.id.rlVerifyEmailMobileNumber);
        rlVerifyEmailMobileNumber.setOnClickListener(this);

        rlLockUnlockBiometrics=findViewById(R.id.rlLockUnlockBiometrics);
        rlLockUnlockBiometrics.setOnClickListener(this);

        rlAadhaarLinking=findViewById(R.id.rlAadhaarLinking);
        rlAadhaarLinking.setOnClickListener(this);

    }




    @Override
    public void onClick(View v) {
        // Each case builds a VIEW intent for one page and starts it; an id not listed here passes
        // through the switch and does nothing.
        switch (v.getId())
        {
            case R.id.rlVerifyAadhaar:
                String verifyAadhaar="https://resident.uidai.gov.in/aadhaarverification";
                Intent va=new Intent(Intent.ACTION_VIEW, Uri.parse(verifyAadhaar));
                startActivity(va);
                break;

            case R.id.rlVerifyEmailMobileNumber:
                String verifyEmailMobile="https://resident.uidai.gov.in/verify-email-mobile";
                Intent vem=new Intent(Intent.ACTION_VIEW, Uri.parse(verifyEmailMobile));
                startActivity(vem);
                break;

            case R.id.rlLockUnlockBiometrics:
                String lockUnlockBiometrics="https://resident.uidai.gov.in/biometric-lock";
                Intent lub=new Intent(Intent.ACTION_VIEW, Uri.parse(lockUnlockBiometrics));
                startActivity(lub);
                break;

            case R.id.rlAadhaarLinking:
                String aadhaarLinking="https://resident.uidai.gov.in/bank-mapper";
                Intent al=new Intent(Intent.ACTION_VIEW, Uri.parse(aadhaarLinking));
                startActivity(al);
                break;
        }
    }
}
