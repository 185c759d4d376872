package com.cyrivex.gxkc_importer;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the backend replacement, points
 * the app at it, starts the app as Android does and prints what the user sees. Not a test.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity shown = launch();
        idle();
        System.out.println("Backend: http://" + SERVER.host());
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        for (String text : visibleTexts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
