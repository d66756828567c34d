package tk.dalrivan;

import android.app.Application;
import android.os.Build;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import muan.com.utils.Tools.MessageUtils;
import muan.com.utils.Tools.PreferenceUtils;
import tk.dalrivan.baidumap.YTrace;
import tk.dalrivan.utils.SystemUtils;

/** The application: starts the libraries the screens use and gives them the application context. */
public class App extends Application {

    /** City of the last location fix. */
    public static String CITY;

    /** The drivers' positions, shared by the screens that follow a driver. */
    public YTrace yTrace;

    private static App sDefault;
    private String user_agent;

    public static App getDefault() {
        return sDefault;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sDefault = this;
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        MessageUtils.init(this);
        PreferenceUtils.init(this);
        yTrace = new YTrace(this, null);
    }

    /** "package/version (Android release; model)", sent as the HTTP user-agent. */
    public String getUser_agent() {
        if (user_agent == null) {
            user_agent = getPackageName() + "/" + SystemUtils.getVersionName(this)
                    + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return user_agent;
    }
}
