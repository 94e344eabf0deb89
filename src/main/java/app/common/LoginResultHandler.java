/*
 * Routes an activity result to the login manager with the stored login callback and reports the
 * result as handled whatever the request code.
 */
package app.common;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public class LoginResultHandler implements CallbackManagerImpl.Callback {

    public final com.facebook.login.LoginManager loginManager;
    public final LoginCallback callback;

    public LoginResultHandler(com.facebook.login.LoginManager manager, LoginCallback callback){
        this.loginManager = manager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int requestCode, Intent data) {
        this.loginManager.onActivityResult(requestCode, data, this.callback);
        return true;
    }
}
