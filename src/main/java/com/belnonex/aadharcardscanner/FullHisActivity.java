/*
 * Shows one saved scan on a detail screen and lets the user share it as plain text. onCreate binds
 * the toolbar, copies each field from the launching intent's extras into its TextView, and wires
 * the share button. The share text is built from the TextViews at click time, so it carries
 * exactly what is shown. The extra keys follow DBHandler's column names, so "lm" fills the address
 * view and "subdist" the city view.
 */
package com.belnonex.aadharcardscanner;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnonex.aadharcardscanner.latest.ActivityMain;

import java.util.ArrayList;

public class FullHisActivity extends AppCompatActivity {
    TextView txtName, txtUiD, txtGender, txtDob, txtStreet, txtAddress, txtVillage,
            txtDistrict, txtState, txtPinCode, txtCity;
    Button btnShare;
    ArrayList<User> user = new ArrayList<>();
    User qr = new User();
    DBHandler dbHandler;
    int string;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisfull);

        Toolbar htoolbar = findViewById(R.id.htoolbar);
        setSupportActionBar(htoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow behaves like the system back key and closes this screen.
        htoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ActivityMain.showInterstitial();
        dbHandler=new DBHandler(this);
        txtName = findViewById(R.id.txtHName);
        txtUiD = findViewById(R.id.txtHUiD);
        txtGender = findViewById(R.id.txtHGender);
        txtDob = findViewById(R.id.txtHDob);
        txtStreet = findViewById(R.id.txtHStreet);
        txtAddress = findViewById(R.id.txtHAddress);
        txtVillage = findViewById(R.id.txtHVillage);
        txtDistrict = findViewById(R.id.txtHDistrict);
        txtState = findViewById(R.id.txtHState);
        txtPinCode = findViewById(R.id.txtHPinCode);
        txtCity = findViewById(R.id.txtHCity);
        btnShare = findViewById(R.id.btnHShare);

        final Bundle bundle = getIntent().getExtras();

        // Without extras every view keeps its layout text, and sharing then sends that text.
        if (bundle != null) {
            txtName.setText(bundle.getString("name"));
            txtUiD.setText(bundle.getString("uid"));
            txtGender.setText(bundle.getString("gender"));
            txtDob.setText(bundle.getString("dob"));
            txtStreet.setText(bundle.getString("street"));
            txtAddress.setText(bundle.getString("lm"));
            txtVillage.setText(bundle.getString("vtc"));
            txtDistrict.setText(bundle.getString("dist"));
            txtState.setText(bundle.getString("state"));
            txtPinCode.setText(bundle.getString("pc"));
            txtCity.setText(bundle.getString("subdist"));
        }
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Labels and values are joined with newlines in display order, one line per field.
                // "Date of Birth" shows the dob extra and "City" shows the subdist extra.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Name : " + txtName.getText() + "\n" + "UID : " + txtUiD.getText() + "\n" + "Gender : " + txtGender.getText() + "\n" + "Date of Birth : " + txtDob.getText() + "\n" + "Street : " + txtStreet.getText() + "\n" + "Address : " + txtAddress.getText() +
                        "\n" + "Village : " + txtVillage.getText() + "\n" + "District : " + txtDistrict.getText() + "\n" +
                        "State : " + txtState.getText() + "\n" + "Pincode : " + txtPinCode.getText() + "\n" + "City : " + txtCity.getText());
                sendIntent.setType("text/plain");
                // No chooser is wrapped around the send intent, so the platform's own handling of
                // ACTION_SEND with text/plain decides which app receives it.
                FullHisActivity.this.startActivity(sendIntent);
            }
        });
    }

}
