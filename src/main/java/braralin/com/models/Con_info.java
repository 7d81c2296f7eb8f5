/*
 * Maps a JSON object whose user key holds a list of Con_detail records; PrefUtils persists it in
 * the my_con_info file.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Con_info {

    @SerializedName("user")
    private ArrayList<Con_detail> user;

    public ArrayList<Con_detail> getUser() {
        return user;
    }

    public void setUser(ArrayList<Con_detail> user) {
        this.user = user;
    }

}
