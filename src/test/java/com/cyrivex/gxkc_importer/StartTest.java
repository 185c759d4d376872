/*
 * Launches the app and checks that the first activity shown is LoginActivity, with both its
 * username and password fields present in the layout.
 */
package com.cyrivex.gxkc_importer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyrivex.gxkc_importer.activity.LoginActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void noStoredUserStartsAtTheLoginScreen() {
        Activity shown = launch();
        assertTrue(shown instanceof LoginActivity);
        assertNotNull(shown.findViewById(R.id.et_login_username));
        assertNotNull(shown.findViewById(R.id.et_login_password));
    }
}
