/*
 * Sends the contact form to the server as a GET query. The send button returns early on a blank
 * message. Otherwise name, email and message are each passed through Uri.encode, and the URL is
 * run by an ApiCall whose callback toasts a confirmation and closes the screen.
 */
package com.zenvetec.oriyanews;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvetec.oriyanews.Other.ApiCall;
import com.zenvetec.oriyanews.Other.Constants;

public class ContactUsActivity extends AppCompatActivity {

    private EditText nameText, emailText, messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        nameText = findViewById(R.id.contact_name);
        emailText = findViewById(R.id.contact_email);
        messageText = findViewById(R.id.contact_message);
        findViewById(R.id.contact_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = messageText.getText().toString();
                // Whitespace-only text counts as blank; name and email are not checked.
                if (message.trim().isEmpty()) {
                    return;
                }
                // getData runs only when a body comes back, so a failed send leaves the form open
                // with its text.
                new ApiCall() {
                    @Override
                    public void getData(String data) {
                        Toast.makeText(ContactUsActivity.this, R.string.contact_sent, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }.execute(Constants.API_URL + Constants.SET_CONTACT + "name=" + Uri.encode(nameText.getText().toString())
                        + "&email=" + Uri.encode(emailText.getText().toString()) + "&message=" + Uri.encode(message));
            }
        });
    }
}
