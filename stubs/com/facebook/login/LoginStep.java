// Stand-in for a Facebook login step posted by the dispatcher: there is no sign-in here, so it does nothing.
package com.facebook.login;

public class LoginStep {
    public void run() {}
}
