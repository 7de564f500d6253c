/*
 * Contract for screens driven by ClsScreenController, covering layout id, name, and hooks for
 * setup, updates, timer ticks and commands.
 */
package uk.co.belbemex.bookingapplibrary;

import android.app.Activity;

public interface InfScreens {
    void SetMi(Activity Mi, ClsScreenController Sc);

    int layout();

    String ScrName();

    void Ready();

    void Update(int UpdateCode);

    void Timer();

    void Refresh();

    void StatusChange(int i);

    void Command(int Cmd);

    void Finish();

    void MenuOveride();

}
