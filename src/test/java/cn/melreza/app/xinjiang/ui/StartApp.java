package cn.melreza.app.xinjiang.ui;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;

import org.junit.Test;

/**
 * The start command (README): the server replacement in-process, then the app as the host opens
 * it (the Application, SplashActivity); agrees to the protocol as a user would, goes on to the
 * main screen and prints the texts it shows. Not part of the test suite (no *Test name).
 */
public class StartApp extends ServerTest {

    @Test
    public void start() {
        System.out.println("server replacement: " + server.baseUrl());
        SplashActivity splash = StartTest.open(SplashActivity.class, null);
        System.out.println("== SplashActivity\n" + String.join("\n", StartTest.texts(splash)));
        splash.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        MainActivity main = StartTest.next(splash, MainActivity.class);
        waitUntil(() -> StartTest.texts(main).contains("异地就医备案"));
        System.out.println("== MainActivity\n" + String.join("\n", StartTest.texts(main)));
    }
}
