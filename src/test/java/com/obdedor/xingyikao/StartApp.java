/*
 * Drives the app in one Robolectric test from its welcome screen, through password login, to the
 * home screen. After each main step it saves a PNG through save, which numbers the files in call
 * order using the shot counter.
 */
package com.obdedor.xingyikao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): `mvn test -Dtest=StartApp` starts the backend stand-in, launches the
 * launcher activity and goes the way a first-time user goes, saving a PNG of each screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends JobTestBase {
    /**
     * Incremented before use, starting from 0, so the first file is 1-welcome.png and file names
     * sort in the order the screens were taken.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        System.out.println("backend stand-in at " + com.obdedor.xingyikao.network.GetHttpsByte.prefix);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        // The welcome window and its dialog are passed together so that save draws the dialog on
        // top of the activity in one image.
        save("welcome", welcome.getWindow().getDecorView(), latestDialog().getWindow().getDecorView());
        click(latestDialog().findViewById(R.id.constraintLayout72));
        LoginRegistActivity regist = follow(LoginRegistActivity.class);
        save("login-choice", regist.getWindow().getDecorView());
        click(regist, R.id.constraintLayout16);
        click(latestDialog().findViewById(R.id.agree));
        LoginPhoneLogInActivity login = follow(LoginPhoneLogInActivity.class);
        type(login, R.id.phone, PHONE);
        type(login, R.id.editTextTextPersonName5, PASSWORD);
        click(login, R.id.linear_agree);
        save("password-login", login.getWindow().getDecorView());
        click(login, R.id.constraintLayout17);
        MainActivity home = follow(MainActivity.class);
        // Waiting until both static fields are set keeps the home screenshot from showing the
        // screen before its data arrives.
        waitUntil("home data", () -> MainActivity.students != null && MainActivity.weatherTempure != null);
        save("home", home.getWindow().getDecorView());
    }

    private void save(String name, View... layers) throws IOException {
        View base = layers[0];
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View layer : layers) {
            canvas.save();
            // Centers each layer on the first one. For example, a 1080x1920 base and a 900x600
            // dialog give an offset of 90, 660.
            canvas.translate((base.getWidth() - layer.getWidth()) / 2f, (base.getHeight() - layer.getHeight()) / 2f);
            layer.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + (++shot) + "-" + name + ".png");
        // Creates target/screens on the first save, since opening the output stream needs the
        // folder to exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
    }
}
