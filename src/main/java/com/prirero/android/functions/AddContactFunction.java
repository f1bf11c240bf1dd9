/*
 * Builds an ACTION_INSERT intent for a new raw contact from the function parameters and starts it
 * from the given fragment for a result. Each of the seven keys is read with toString, and a
 * missing key becomes an empty string. The name is first and last name joined with a space, and
 * phone and email are tagged as work entries.
 */
package com.prirero.android.functions;

import android.content.Intent;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Opens a contact creation intent, with all fields pre-populated.
 *
 */
class AddContactFunction extends PrireRoFunction {

    /**
     * Keys looked up in the map returned by getParameters.
     */
    private static final String firstNameKey = "fname";
    private static final String lastNameKey = "lname";
    private static final String companyKey = "company";
    private static final String positionKey = "position";
    private static final String phoneKey = "phone";
    private static final String emailKey = "email";
    private static final String notesKey = "notes";

    @Override
    public void execute(Fragment fragment) {

        Map<String, Object> params = getParameters();

        // A missing or null value becomes "", so no extra is null; any other object goes through
        // toString, so the number 42 becomes "42".
        Object firstNameValue = (params.get(firstNameKey));
        String firstName = firstNameValue == null ? "" : firstNameValue.toString();

        Object lastNameValue = (params.get(lastNameKey));
        String lastName = lastNameValue == null ? "" : lastNameValue.toString();

        Object companyValue = (params.get(companyKey));
        String company = companyValue == null ? "" : companyValue.toString();

        Object positionValue = (params.get(positionKey));
        String position = positionValue == null ? "" : positionValue.toString();

        Object phoneValue = params.get(phoneKey);
        String phone = phoneValue == null ? "" : phoneValue.toString();

        Object emailValue = (params.get(emailKey));
        String email = emailValue == null ? "" : emailValue.toString();

        Object notesValue = params.get(notesKey);
        String notes = notesValue == null ? "" : notesValue.toString();

        // With both name parts missing, NAME is a single space. The finishActivityOnSaveCompleted
        // extra asks the contacts editor to close after saving, so control comes back to this app.
        Intent addContactIntent = new Intent(Intent.ACTION_INSERT)
                .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.NAME, firstName + " " + lastName)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, company)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, position)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                .putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.NOTES, notes)
                .putExtra("finishActivityOnSaveCompleted", true);

        // Request code 27083 identifies the result in the fragment's onActivityResult;
        // AddToCalendarFunction uses the same code.
        fragment.startActivityForResult(addContactIntent, 27083);

    }
}
