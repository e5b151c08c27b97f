/*
 * Shows three switches and keeps each one in step with a boolean stored under its own
 * SessionManager key. onCreateView inflates the layout and passes every switch to bindSwitch,
 * which sets the switch from the store and then writes every later change back.
 */
package com.belnonex.aadharcardscanner.frags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.belnonex.aadharcardscanner.R;

/**
 * Settings screen: turns the scanner's autofocus, beep and vibrate on and off. Each is stored
 * through SessionManager, on by default, and read by ScanFragment when it next starts the scanner.
 */
public class QRSettingsFragment extends Base {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        bindSwitch(view.findViewById(R.id.swAutofocus), SessionManager.KEY_AUTOFOCUS);
        bindSwitch(view.findViewById(R.id.swBeep), SessionManager.KEY_BEEP);
        bindSwitch(view.findViewById(R.id.swVibrate), SessionManager.KEY_VIBRATE);
        return view;
    }

    private void bindSwitch(Switch setting, final String key) {
        // The stored state is set before the listener is attached, so loading it does not write it
        // back. A key that was never stored reads as true.
        setting.setChecked(session.getBooleanUserDetailsByKey(key, true));
        setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Each toggle is written as it happens, so nothing needs saving when the screen
                // closes.
                session.UpdateBooleanDetailsByKey(key, isChecked);
            }
        });
    }
}
