package com.km.sltc.acty_user;

import android.os.Bundle;

/**
 * The activity of a message or a push ("ActivityID" as text): its detail, enrolment and people,
 * as the activities page shows them.
 */
public class NotifyActivityInfoActy extends UserActivityDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra("ActivityID");
        // This runs before super.onCreate, so the int "id" extra is already set when the parent's
        // onCreate runs. A missing ActivityID gives 0. Text that is not an integer throws
        // NumberFormatException.
        getIntent().putExtra("id", id == null ? 0 : Integer.parseInt(id));
        super.onCreate(savedInstanceState);
    }
}
