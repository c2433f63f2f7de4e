package core.lib.data.helper.manager;

import android.text.TextUtils;

import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.user.UserModelManger;

/**
 * The logged-in user for the newer screens; reads and writes go through UserModelManger, so both
 * see the same user.
 */
public class UserManager {
    private static final UserManager USER_MANAGER = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return USER_MANAGER;
    }

    public UserModule getUserModule() {
        return UserModelManger.getInstance().getUserModel();
    }

    public UserModule getUser() {
        return getUserModule();
    }

    public String getUserId() {
        return getUserModule().getUserId();
    }

    public String getToken() {
        return getUserModule().getToken();
    }

    /**
     * The user id, or "-999" when nobody is logged in, as the request interceptor sends it.
     */
    public String getOperatorId() {
        String userId = getUserId();
        return TextUtils.isEmpty(userId) ? "-999" : userId;
    }

    public void saveUserModule(UserModule userModule) {
        UserModelManger.getInstance().saveUserModel(userModule);
    }
}
