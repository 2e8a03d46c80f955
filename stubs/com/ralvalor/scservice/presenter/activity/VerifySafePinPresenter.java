/*
 * Stand-in for the key service app's PIN screen, started by SecuritySDKManager.startVerifyPinActivity.
 * It shows a PIN field (android.R.id.edit) and a button (android.R.id.button1); the button checks
 * the PIN against the simulated chip's PIN and sends the result through the Messenger found in
 * the extras under "bundle": what 0 and "" when it matches, else 40002 and its message. Then it
 * closes.
 */
package com.ralvalor.scservice.presenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvalor.safekeyservice.jarv2.bean.ErrorBean;

public class VerifySafePinPresenter extends Activity {

    /** The simulated security chip's PIN. */
    public static final String CHIP_PIN = "111111";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Messenger messenger = new Messenger(getIntent().getExtras().getBinder("bundle"));
        final EditText pin = new EditText(this);
        pin.setId(android.R.id.edit);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            boolean right = CHIP_PIN.equals(pin.getText().toString());
            try {
                messenger.send(Message.obtain(null, right ? 0 : ErrorBean.EC_VERIFY_PIN_FAIL,
                        right ? "" : ErrorBean.EM_VERIFY_PIN_FAIL));
            } catch (RemoteException ignored) {
                // the caller is gone
            }
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pin);
        layout.addView(ok);
        setContentView(layout);
    }
}
