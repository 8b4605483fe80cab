/*
 * Firebase database model for a player, where unknown stored properties are ignored on read.
 * Constructors fill different subsets, leaving the other fields null, zero or false, and toMap
 * builds a separate write payload.
 */
package br.com.beltarel.fastdigit.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class User {

    public String name;
    public String photo;
    public String typeTimer;
    public String id;
    public String os;
    public String flag;
    public Double speed;
    public Double speed30;
    public Double speed60;
    public Double speed120;
    public int countPlayed;
    public Object timeStamp;
    public boolean playing;

    /**
     * Firebase needs this no-argument constructor to deserialize.
     */
    public User() {
    }

    public User(String name, String photo, Double speed) {
        this.name = name;
        this.photo = photo;
        this.speed = speed;
    }

    public User(String name, String photo, String id, String os, String flag, Double speed, String typeTimer) {
        this.name = name;
        this.photo = photo;
        this.id = id;
        this.os = os;
        this.flag = flag;
        this.speed = speed;
        this.typeTimer = typeTimer;
    }

    /**
     * Argument order here is name, flag, os, photo, speed, unlike the three-argument constructor,
     * so swapping strings still compiles.
     */
    public User(String name, String flag, String os, String photo, Double speed) {
        this.name = name;
        this.photo = photo;
        this.os = os;
        this.flag = flag;
        this.speed = speed;
    }

    /**
     * Excluded so Firebase does not treat it as a property; the map holds eight keys and leaves
     * out typeTimer, the three timed speeds and playing.
     */
    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("id", id);
        result.put("name", name);
        // Placeholder that the server replaces with its own time when written.
        result.put("timeStamp", ServerValue.TIMESTAMP);
        result.put("flag", flag);
        result.put("os", os);
        result.put("speed", speed);
        result.put("photo", photo);
        result.put("countPlayed", countPlayed);

        return result;
    }
}
