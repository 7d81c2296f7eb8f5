package braralin.com;

import org.junit.Test;

/**
 * The app's start in its host here: the stand-in server, then the launcher activity, whose screen
 * it prints. Run with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        System.out.println("Server: " + server.baseUrl());
        System.out.println("Screen SplashActivity:\n" + screenText(launch()));
    }
}
