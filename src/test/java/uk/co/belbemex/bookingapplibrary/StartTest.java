package uk.co.belbemex.bookingapplibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void startShowsTheSplashScreen() {
        launch();
        assertEquals("A23 Taxis Hartlepool", screen());
        assertEquals("A23 Taxis Hartlepool", app.getSupportActionBar().getTitle().toString());
        assertEquals("Vers A1.9 Lib 310", text(R.id.tvSplashID));
        assertEquals("Welcome", text(R.id.tvSplash));
    }
}
