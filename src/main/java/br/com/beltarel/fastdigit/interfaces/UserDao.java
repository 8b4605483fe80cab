/*
 * Contract for saving a User and setting an id's playing flag.
 */
package br.com.beltarel.fastdigit.interfaces;

import android.app.Activity;

import br.com.beltarel.fastdigit.model.User;

public interface UserDao {
    void save(User user, Activity activity);
    void playing(String id, boolean playing);
}
