/*
 * Shows the fields of one scanned Aadhaar QR code. onCreateView reads a User from the fragment
 * arguments and walks its raw XML text with a pull parser. Attributes of the
 * PrintLetterBarcodeData element are copied into String fields, and the uid is put on the
 * clipboard. displayScannedData then copies those fields into the TextViews, and the share button
 * builds a plain-text summary from what those TextViews show.
 */
package com.belnonex.aadharcardscanner.frags;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.aadharcardscanner.DBHandler;
import com.belnonex.aadharcardscanner.R;
import com.belnonex.aadharcardscanner.User;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Detail extends Base {
    /**
     * Parsed attribute values; each stays null when the XML lacks that attribute or the whole
     * element.
     */
    String uid, careOf,name,gender,yearOfBirth;
    String street,address,villageTehsil,postOffice,district,state,postCode,city;

    Button btnShare,btnCancel;
    TextView txtName,txtUiD, txtGender, txtDob, txtAddress,txtStreet, txtVillage,txtPinCode,txtDistrict,txtState,txtCity;

    /**
     * Key under which the caller must store the serialized User in the fragment arguments.
     */
    public final static String QR_EXTRA = "qrmodel";
    User qr = new User();
    DBHandler dbHandler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.detailfragment, container, false);
        dbHandler = new DBHandler(getActivity());
        txtName = view.findViewById(R.id.txtName);
        txtUiD = view.findViewById(R.id.txtUiD);
        txtGender = view.findViewById(R.id.txtGender);
        txtDob = view.findViewById(R.id.txtDob);
        txtStreet = view.findViewById(R.id.txtStreet);
        txtAddress = view.findViewById(R.id.txtAddress);
        txtVillage = view.findViewById(R.id.txtVillage);
        txtDistrict = view.findViewById(R.id.txtDistrict);
        txtState = view.findViewById(R.id.txtState);
        txtPinCode = view.findViewById(R.id.txtPinCode);
        txtCity = view.findViewById(R.id.txtCity);
        btnShare = view.findViewById(R.id.btnShare);
        btnCancel = view.findViewById(R.id.btnCancel);


        //Getting the raw aadhar card qr code data here
        qr = (User) getArguments().getSerializable(QR_EXTRA);

        // Without arguments, or without a User under QR_EXTRA, this dereference throws a
        // NullPointerException before any view is filled.
        String data = qr.getQr_content();

        //parsing the received xml data from QR code
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            // Namespace processing is off, so the attribute lookups below pass a null namespace
            // and match by plain name.
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xpp.setInput(new StringReader(data));
            int eventType = xpp.getEventType();
            // Walks every event up to END_DOCUMENT, and only the START_TAG of
            // PrintLetterBarcodeData carries data; the other branches just log. If several such
            // elements appear, the last one's values win and the clipboard is written once per
            // element.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_DOCUMENT) {
                    Log.d("Aadhar code","Start document");
                } else if(eventType == XmlPullParser.START_TAG) {
                    if("PrintLetterBarcodeData".equals(xpp.getName())){
                        uid = xpp.getAttributeValue(null, "uid");
                        name = xpp.getAttributeValue(null, "name");
                        gender = xpp.getAttributeValue(null, "gender");
                        // The "dob" attribute is stored as-is in yearOfBirth and later shown in
                        // the date-of-birth view.
                        yearOfBirth = xpp.getAttributeValue(null, "dob");
                        careOf = xpp.getAttributeValue(null, "co");
                        villageTehsil = xpp.getAttributeValue(null, "vtc");
                        postOffice = xpp.getAttributeValue(null, "po");
                        district = xpp.getAttributeValue(null, "dist");
                        state = xpp.getAttributeValue(null, "state");
                        postCode = xpp.getAttributeValue(null, "pc");
                        // "subdist" feeds city and "lm" feeds address.
                        city = xpp.getAttributeValue(null, "subdist");
                        address = xpp.getAttributeValue(null, "lm");
                        street = xpp.getAttributeValue(null, "street");
                        CopyToClipBoard(xpp.getAttributeValue(null, "uid"));
                    }
                } else if(eventType == XmlPullParser.END_TAG) {
                    Log.d("Aadhar code","End tag "+xpp.getName());
                } else if(eventType == XmlPullParser.TEXT) {
                    Log.d("Aadhar code","Text "+xpp.getText());
                }
                eventType = xpp.next();
            }
            // Runs only after the whole document is parsed; malformed XML throws, skips this call
            // and leaves the TextViews with their layout text.
            displayScannedData();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The summary reads back the TextViews instead of the parsed fields, so it matches
                // exactly what is on screen.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Name : "+txtName.getText()+"\nUID : "+txtUiD.getText()+"\nGender : "+ txtGender.getText()+"\nDate of Birth : "+txtDob.getText()+"\nStreet : "+txtStreet.getText()+"\nAddress : "+txtAddress.getText()+"\nVillage : "+txtVillage.getText()+"\nDistrict : "+txtDistrict.getText()+"\nState : "+txtState.getText()+"\nPincode : "+txtPinCode.getText()+"\nCity : "+txtCity.getText());

                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hands off to the host activity's back handling, using the mActivity that
                // Base set in onAttach.
                mActivity.onBackPressed();
            }
        });
        return view;
    }
    protected void processScannedData(String scanData) {
    }

    public void displayScannedData() {
        txtUiD.setText(uid);
        txtName.setText(name);
        txtGender.setText(gender);
        txtDob.setText(yearOfBirth);
        // Later setText calls on the same view replace earlier ones, so txtAddress ends with the
        // "lm" value and txtPinCode ends with the "pc" value.
        txtAddress.setText(careOf);
        txtVillage.setText(villageTehsil);
        txtPinCode.setText(postOffice);
        txtDistrict.setText(district);
        txtState.setText(state);
        txtPinCode.setText(postCode);
        txtCity.setText(city);
        txtAddress.setText(address);
        txtStreet.setText(street);
    }


    public void CopyToClipBoard(String content){
        // Requires the fragment to be attached, since getActivity() supplies both the clipboard
        // service and the toast context; the clip is labelled "QRCode" and holds only the given
        // text.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("QRCode", content);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(),getString(R.string.copiedtoclipboard),Toast.LENGTH_LONG).show();
    }

}
