package uk.co.belbemex.bookingapplibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

// The README's start command: BookMe in its host, Robolectric, against the dispatch server stand-in on this
// machine (started here unless one is running). Prints each screen it reaches; -Dseconds=N sets how long it runs.
public class StartApp extends AppTest {

    @Test
    public void run() {
        launch();
        moveTo(54.6861, -1.2121);
        String shown = "";
        // Runs for the number of seconds in the seconds property, 10 by default.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 10);
        while (System.currentTimeMillis() < end) {
            // Posted work runs only when the main looper is idled; the sleep gives network replies
            // real time to arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String now = "screen " + app.getSupportActionBar().getTitle();
            if (app.findViewById(R.id.tvSplash) != null) now += ": " + text(R.id.tvSplash) + " / " + text(R.id.tvSplashID);
            // A line is printed only when the screen or splash text changes.
            if (!now.equals(shown)) System.out.println(shown = now);
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
    }
}
