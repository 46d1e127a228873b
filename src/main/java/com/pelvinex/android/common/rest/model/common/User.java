/*
 * User record that inherits from Vuser and also holds a separate Vuser reference plus a user GUID
 * string, each set and read through plain accessors.
 */
package com.pelvinex.android.common.rest.model.common;

import com.pelvinex.android.common.rest.model.enrollment.Vuser;

/*
* User
*/

public class User extends Vuser {

    /**
     * vuser.
     */
    private Vuser vuser;

    /**
     * user guid
     */
    private String userGuid;

    /**
     * Returns the held Vuser, not this object's inherited Vuser state.
     */
    public Vuser getVuser() {
        return vuser;
    }

    public void setVuser(Vuser vuser) {
        this.vuser = vuser;
    }

    /**
     * get user guid
     */
    public String getUserGuid() {
        return userGuid;
    }

    /**
     * set user guid
     */
    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

}
